/*
 * Lets the user pick one of five charge options and, for the paid ones, enter an amount, then
 * hands the result to a SaveMoneyListener as one option string. Clicking an option row only
 * records the choice in selectTab and updates the check images; nothing is sent until the save
 * button is pressed. The save handler builds the option string from selectTab and the amount text.
 * On success it dismisses the dialog; otherwise it shows a toast and the dialog stays open.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;

public class ChargeFormDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private View btnView,view1,view2,view3,view4,view5,view6;
	private SaveMoneyListener listener;
	private EditText editMoney;
	private TextView confirm;
	private ImageView image1,image2,image3,image4,image5;
	/**
	 * 0 means nothing is chosen yet, and 1 to 5 match charge_form_view1 to charge_form_view5. Save
	 * rejects 0.
	 */
	private int selectTab = 0;	

	public ChargeFormDialog(Context context, int theme,
                            SaveMoneyListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Metrics are read here, before setContentView and initView, so this call has run before
		// initView passes 150 to MetricsUtil for the button bar.
		MetricsUtil.getCurrentWindowMetrics(context);
		this.setContentView(R.layout.dialog_charge_form);
		initView();
	}
	
	/**
	 * Must run after setContentView, because every field is looked up by id in the inflated
	 * layout. The view fields only receive clicks, while image1 to image5 show which option is
	 * selected.
	 */
	private void initView(){
		view1 = findViewById(R.id.charge_form_view1);
		view2 = findViewById(R.id.charge_form_view2);
		view3 = findViewById(R.id.charge_form_view3);
		view4 = findViewById(R.id.charge_form_view4);
		view5 = findViewById(R.id.charge_form_view5);
		view6 = findViewById(R.id.charge_form_view6);
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);
		view5.setOnClickListener(this);
		view6.setOnClickListener(this);
		
		image1 = (ImageView)findViewById(R.id.charge_form_image1);
		image2 = (ImageView)findViewById(R.id.charge_form_image2);
		image3 = (ImageView)findViewById(R.id.charge_form_image3);
		image4 = (ImageView)findViewById(R.id.charge_form_image4);
		image5 = (ImageView)findViewById(R.id.charge_form_image5);
		
		confirm = (TextView)findViewById(R.id.charge_form_save);
		confirm.setOnClickListener(this);
		editMoney = (EditText)findViewById(R.id.edit_charge_form_money);
		
		btnView = findViewById(R.id.charge_form_btn_view);
		MetricsUtil.setHeightLayoutParams(btnView, 150);
	}
	
	public interface SaveMoneyListener {
		void refreshPriorityUI(String changePriority, String option);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Option 1 shows image1 and resets images 2 to 5 to check_state_2_1. Options 2 to 5 hide
		// image1 and give only their own image check_state_2_2, so exactly one indicator looks
		// selected.
		case R.id.charge_form_view1:
			selectTab = 1;
			image1.setVisibility(View.VISIBLE);
			image2.setBackgroundResource(R.drawable.check_state_2_1);
			image3.setBackgroundResource(R.drawable.check_state_2_1);
			image4.setBackgroundResource(R.drawable.check_state_2_1);
			image5.setBackgroundResource(R.drawable.check_state_2_1);
			break;
			
		case R.id.charge_form_view2:
			selectTab = 2;
			image1.setVisibility(View.GONE);
			image2.setBackgroundResource(R.drawable.check_state_2_2);
			image3.setBackgroundResource(R.drawable.check_state_2_1);
			image4.setBackgroundResource(R.drawable.check_state_2_1);
			image5.setBackgroundResource(R.drawable.check_state_2_1);
			break;
			
		case R.id.charge_form_view3:
			selectTab = 3;
			image1.setVisibility(View.GONE);
			image2.setBackgroundResource(R.drawable.check_state_2_1);
			image3.setBackgroundResource(R.drawable.check_state_2_2);
			image4.setBackgroundResource(R.drawable.check_state_2_1);
			image5.setBackgroundResource(R.drawable.check_state_2_1);
			break;
			
		case R.id.charge_form_view4:
			selectTab = 4;
			image1.setVisibility(View.GONE);
			image2.setBackgroundResource(R.drawable.check_state_2_1);
			image3.setBackgroundResource(R.drawable.check_state_2_1);
			image4.setBackgroundResource(R.drawable.check_state_2_2);
			image5.setBackgroundResource(R.drawable.check_state_2_1);
			break;
			
		case R.id.charge_form_view5:
			selectTab = 5;
			image1.setVisibility(View.GONE);
			image2.setBackgroundResource(R.drawable.check_state_2_1);
			image3.setBackgroundResource(R.drawable.check_state_2_1);
			image4.setBackgroundResource(R.drawable.check_state_2_1);
			image5.setBackgroundResource(R.drawable.check_state_2_2);
			break;
			
		case R.id.charge_form_save:
			// Option 1 sends the fixed text 免费 and needs no amount. Options 2 to 5 need non-empty
			// text and send the option number minus one, a plus sign and the raw text, so option 3
			// with "50" sends "2+50". Any other case, including selectTab 0 or an empty amount,
			// shows the toast and leaves the dialog open.
			if (selectTab == 1) {
				listener.refreshPriorityUI("charge_form_save","免费");
				this.dismiss();
			} else if (selectTab == 2 && !editMoney.getText().toString().equals("")) {
				listener.refreshPriorityUI("charge_form_save","1+"+editMoney.getText().toString());
				this.dismiss();
			} else if (selectTab == 3 && !editMoney.getText().toString().equals("")) {
				listener.refreshPriorityUI("charge_form_save","2+"+editMoney.getText().toString());
				this.dismiss();
			} else if (selectTab == 4 && !editMoney.getText().toString().equals("")) {
				listener.refreshPriorityUI("charge_form_save","3+"+editMoney.getText().toString());
				this.dismiss();
			} else if (selectTab == 5 && !editMoney.getText().toString().equals("")) {
				listener.refreshPriorityUI("charge_form_save","4+"+editMoney.getText().toString());
				this.dismiss();
			}else {
				CustomToast.getInstance(context).showToast("请选择收费形式");
			}	
		}
	}
}
