/*
 * Asks the user why they are leaving a club. Three fixed reasons act as a radio group, tracked in
 * isSelect and shown by swapping check images, and a free-text field offers an other reason.
 * Typing in the field clears the fixed choice, but picking a fixed reason afterwards does not
 * clear the text. Confirm needs either a fixed choice or non-blank text; it then closes and passes
 * "confirm" with a reason string to the listener. Cancel only closes.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.view.CustomToast;

public class ExitCommunityDialog extends Dialog implements View.OnClickListener{
	private ExitCommunityListener listener;
	private Context context;
	private TextView confirm,cancel;
	private View view1,view2,view3,view4;
	private ImageView image1,image2,image3;
	private EditText other;
	/**
	 * 0 means no fixed reason is chosen; 1 to 3 match view1 to view3.
	 */
	private int isSelect = 0;
	public ExitCommunityDialog(Context context, int theme,ExitCommunityListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit_community);
		initView();
	}

	private void initView() {
		view1 = findViewById(R.id.exit_community_view1);
		view2 = findViewById(R.id.exit_community_view2);
		view3 = findViewById(R.id.exit_community_view3);
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4 = findViewById(R.id.exit_community_view4);
		image1 = (ImageView) findViewById(R.id.exit_community_image1);
		image2 = (ImageView) findViewById(R.id.exit_community_image2);
		image3 = (ImageView) findViewById(R.id.exit_community_image3);
		other = (EditText) findViewById(R.id.exit_community_other);
		cancel = (TextView) findViewById(R.id.exit_community_cancel);
		confirm = (TextView) findViewById(R.id.exit_community_confirm);
		
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		// Only onTextChanged does anything; the other two callbacks are empty.
		other.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				String content = other.getText().toString();
				// Any non-empty text, even spaces, resets all three images and sets isSelect to 0,
				// so typing replaces a fixed choice. Deleting the text back to empty does not
				// bring back the earlier choice.
				if(content.length()!=0){
					image1.setBackgroundResource(R.drawable.check_state_2_1);
					image2.setBackgroundResource(R.drawable.check_state_2_1);
					image3.setBackgroundResource(R.drawable.check_state_2_1);
					isSelect = 0;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence pp, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	}
	public interface ExitCommunityListener{
		void refreshPriorityUI(String eventType,String otherReason);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each case marks its own image with check_state_2_2, resets the other two to
		// check_state_2_1, and records 1, 2 or 3.
		case R.id.exit_community_view1:	
			image1.setBackgroundResource(R.drawable.check_state_2_2);
			image2.setBackgroundResource(R.drawable.check_state_2_1);
			image3.setBackgroundResource(R.drawable.check_state_2_1);
			isSelect = 1;
			break;
		case R.id.exit_community_view2:
			image1.setBackgroundResource(R.drawable.check_state_2_1);
			image2.setBackgroundResource(R.drawable.check_state_2_2);
			image3.setBackgroundResource(R.drawable.check_state_2_1);
			isSelect = 2;
			break;
		case R.id.exit_community_view3:
			image1.setBackgroundResource(R.drawable.check_state_2_1);
			image2.setBackgroundResource(R.drawable.check_state_2_1);
			image3.setBackgroundResource(R.drawable.check_state_2_2);
			isSelect = 3;
			break;
		case R.id.exit_community_cancel:
			this.dismiss();
			break;
		case R.id.exit_community_confirm:	
			// Text is trimmed, so "   " with no fixed choice counts as empty. The toast then
			// shows, and break leaves the dialog open.
			if(other.getText().toString().trim()==null||other.getText().toString().trim().equals("")){
				if(isSelect!=1&&isSelect!=2&&isSelect!=3){
					CustomToast.getInstance(context).showToast("请选择退出社团的原因");
					break;
				}
			}			
			this.dismiss();
			// A fixed choice wins over the text. For example, type "x" and then tap view2:
			// isSelect is 2, so the second fixed reason is sent and "x" is ignored.
			if(isSelect==1){
				listener.refreshPriorityUI("confirm","社团缺乏吸引力");
			}else if(isSelect == 2){
				listener.refreshPriorityUI("confirm","最近比较忙，没有时间");
			}else if(isSelect == 3){
				listener.refreshPriorityUI("confirm","参加的社团太多了");
			}else{
				// Reached only when isSelect is 0 and the text is not blank. The trimmed text is
				// added after the "其它" prefix, so " gym " gives "其它gym".
				listener.refreshPriorityUI("confirm","其它"+other.getText().toString().trim());
			}
			break;
		}
	}
}
