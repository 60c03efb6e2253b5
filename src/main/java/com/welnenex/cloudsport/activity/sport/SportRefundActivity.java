/*
 * Refund request form with two info rows labelled fee and voucher, a pair of options for the
 * refund reason, a pair for the refund method, and a submit button. Every tap goes through
 * onClick. Within a pair, onClick swaps the check_state_2_2 and check_state_2_1 drawables so that
 * one item looks chosen. The choices are kept only in the images, and submit opens
 * SportRefundOverActivity without passing any of them.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;

/**
 * 
 * 【申请活动退款】
 */
public class SportRefundActivity extends BaseActivity implements OnClickListener{
	private TextView top_title;
	private View view1,view2,view3,view4,view5,view6;
	private TextView textKey1,textValue1;
	private TextView textKey2,textValue2;
	private ImageView image3,image4,image5,image6;
	private Button submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_refund);
		top_title = (TextView)findViewById(R.id.top_title);
		top_title.setText(R.string.sport_tel_sqhdtk);
		
		//退款内容
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		// Each row reuses the same child ids, so they are looked up inside the row; the value
		// views here use the id textview.
		textKey1 = (TextView) view1.findViewById(R.id.textKey);
		textValue1 = (TextView) view1.findViewById(R.id.textview);
		textKey1.setText("活动费用");
		
		textKey2 = (TextView) view2.findViewById(R.id.textKey);
		textValue2 = (TextView) view2.findViewById(R.id.textview);
		textKey2.setText("代金券");
		
		//退款原因
		view3 = findViewById(R.id.view3);
		view3.setOnClickListener(this);
		view4 = findViewById(R.id.view4);
		view4.setOnClickListener(this);
		image3 = (ImageView) findViewById(R.id.image3);
		image4 = (ImageView) findViewById(R.id.image4);
		
		//退款方式
		view5 = findViewById(R.id.view5);
		view5.setOnClickListener(this);
		view6 = findViewById(R.id.view6);
		view6.setOnClickListener(this);
		image5 = (ImageView) findViewById(R.id.image5);
		image6 = (ImageView) findViewById(R.id.image6);
		
		//提交申请
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.view3:
			// Reason pair: the tapped item gets check_state_2_2 and the other gets
			// check_state_2_1. The method pair below follows the same pattern.
			image3.setBackgroundResource(R.drawable.check_state_2_2);
			image4.setBackgroundResource(R.drawable.check_state_2_1);
			break;
		case R.id.view4:
			image3.setBackgroundResource(R.drawable.check_state_2_1);
			image4.setBackgroundResource(R.drawable.check_state_2_2);
			break;
		case R.id.view5:
			image5.setBackgroundResource(R.drawable.check_state_2_2);
			image6.setBackgroundResource(R.drawable.check_state_2_1);
			break;
			
		case R.id.submit:
			// Starts the completion screen without finishing this one, so going back returns to
			// the form.
			Intent intent = new Intent(this,SportRefundOverActivity.class);
			startActivity(intent);
			break;
		case R.id.view6:
			image5.setBackgroundResource(R.drawable.check_state_2_1);
			image6.setBackgroundResource(R.drawable.check_state_2_2);
			break;
		default:
			break;
		}
	}
}
