/*
 * Shows a small status dialog with a message and an icon chosen by an int state. Text and state
 * come from the four-argument constructor and are applied in onCreate. Clicks are forwarded to the
 * CallBackInDialog set through setActivity.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

public class SprotDialog extends Dialog implements View.OnClickListener {
	protected TextView tv;
	protected ImageView img;
	Context context;
	private String text;
	private int state;
	private CallBackInDialog activity;

	public  CallBackInDialog getActivity() {
		return activity;
	}

	public void setActivity(CallBackInDialog activity) {
		this.activity = activity;
	}

	public SprotDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SprotDialog(Context context, int theme, String text, int state) {
		super(context, theme);
		this.context = context;
		this.text = text;
		this.state = state;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sf_smail_sport_dialog);
		img = (ImageView) findViewById(R.id.sf_dialog_img);
		tv = (TextView) findViewById(R.id.sf_dialog_text);

		// The trimmed text is compared, so a match padded with spaces still gets the fixed
		// replacement message; any other text is shown as given. For the icon, state 0 picks
		// sf_gou and any other value picks chats_close2.
		if("其他错误".equals(text.trim())){
			 tv.setText("支付取消");
		}else{
			 tv.setText(text);
		}
		// 判断该对话框的图片的展示
		img.setBackgroundResource(state == 0 ? R.drawable.sf_gou
				: R.drawable.chats_close2);
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			activity.onDialogClick(view);
		}
	}

	public interface CallBackInDialog {
		public void onDialogClick(View view);
	}

}
