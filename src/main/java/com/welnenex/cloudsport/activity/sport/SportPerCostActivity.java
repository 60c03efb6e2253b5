/*
 * Lets the user choose between a free activity (range 1) and a typed per-person fee (range 2), and
 * hands the choice back to the caller as a "perCost" extra with result code 505. onCreate uses the
 * incoming "perCost" to choose the starting mode and to pre-fill the box, and showImage shows the
 * marker for the current range. The right title button checks the typed amount and trims it before
 * returning.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.eva.android.widget.BaseActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

/**
 * 人均费用
 */
public class SportPerCostActivity extends BaseActivity implements View.OnClickListener{

	private View back;
	private ImageView titleButton2;
	private View view1,view2;
	
	private View image1, image2;
	private EditText editText;
	String perCost;
	
	/**
	 * 1 means free and 2 means a typed fee; showImage and the confirm branch both depend on it.
	 */
	int range = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_percostk);
		ViewUtil.bindView(findViewById(R.id.top_title), "人均费用");
		
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		
		image1 = findViewById(R.id.image1);
		image2 = findViewById(R.id.image2);
		
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		
		titleButton2 = (ImageView)findViewById(R.id.rightButton1);
		titleButton2.setVisibility(View.VISIBLE);
		titleButton2.setOnClickListener(this);
		
		editText = (EditText) findViewById(R.id.editText);

		try {
			// A missing extra gives null, so perCost.equals throws, and the catch below falls back
			// to free.
			perCost = getIntent().getStringExtra("perCost");
			if(perCost.equals("0")){
				range = 1;
			}else {
				range = 2;
				editText.setText(perCost);
			}
		} catch (Exception e) {
			range = 1;
		}
		showImage();
	}
	
	@Override
	public void onClick(View v) {
		// Built on every click but used only as the result data for setResult; CreateSportActivity
		// is never started from here.
		Intent aintent = new Intent(this,CreateSportActivity.class);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.view1:
			range = 1;
			showImage();
			break;
		case R.id.view2:
			range = 2;
			showImage();
			break;
		case R.id.rightButton1:
			if(range == 1){
				aintent.putExtra("perCost", "0");
				setResult(505, aintent);
				finish();
			}else {
				if(!AbStrUtil.isEmpty(editText.getText().toString())){
					String perCost = editText.getText().toString();
					if(perCost.contains(".")){
						// More than one dot, for example "1.2.3", shows a toast and the break
						// keeps the screen open.
						if(perCost.indexOf(".") != perCost.lastIndexOf(".")){
							CustomToast.getInstance(this).showToast("请输入正确的活动金额~");
							break;
						}else {
							if(perCost.startsWith(".")){
								perCost = "0" + perCost;
							}
							if(perCost.endsWith(".")){
								perCost = perCost + "0";
							}else {
								// Keeps one digit after the dot: "12.345" becomes "12.3", ".5"
								// first becomes "0.5" and stays so, and "7." becomes "7.0".
								perCost = perCost.substring(0, perCost.indexOf(".") + 2);
							}
						}
					}
					// Amounts without a dot are returned exactly as typed.
					aintent.putExtra("perCost", perCost);
					setResult(505, aintent);
					finish();
				}else {
					CustomToast.getInstance(this).showToast("请输入活动金额~");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides both markers first, so at most one is visible; a range other than 1 or 2 leaves both
	 * hidden.
	 */
	private void showImage() {
		image1.setVisibility(View.GONE);
		image2.setVisibility(View.GONE);
		switch (range) {
		case 1:
			image1.setVisibility(View.VISIBLE);
			break;
		case 2:
			image2.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
