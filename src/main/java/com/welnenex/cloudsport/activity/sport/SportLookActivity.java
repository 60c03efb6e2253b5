/*
 * Lets the user pick one of three visibility ranges, marks the current choice with an image and
 * returns the pick to the caller. The start value comes from the "range" string extra. Choosing a
 * row sets range, updates the image and finishes with result code 404, carrying the range number
 * and its label as strings.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eva.android.widget.BaseActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.ViewUtil;

public class SportLookActivity extends BaseActivity implements
		View.OnClickListener {

	private View view1;
	private View view2;
	private View view3;
	private View back ; 
	private View image1;
	private View image2;
	private View image3;

	int range ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.sport_look);
		ViewUtil.bindView(findViewById(R.id.top_title), "可见范围") ;
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		back = findViewById(R.id.back) ; 
		back.setOnClickListener(this) ; 
		image1 = findViewById(R.id.image1);
		image2 = findViewById(R.id.image2);
		image3 = findViewById(R.id.image3);
		try {
			// A missing or non-numeric extra throws here and falls back to range 1.
			range = Integer.parseInt(getIntent().getStringExtra("range"));
		}catch(Exception e) {
			range = 1 ; 
		}
		showImage() ; 
	}

	@Override
	public void onClick(View v) {
		// 首先创建intent对象
		Intent aintent = new Intent(this, CreateSportActivity.class);
		// Back finishes without setting a result.
		switch (v.getId()) {
		case R.id.back:
			this.finish() ; 
			break;
		case R.id.view1:
			range = 1 ; 
			showImage() ; 
			aintent.putExtra("range", "1");
			aintent.putExtra("text", "公共");
			// The caller sees code 404 with "range" "1" and "text" as extras.
			setResult(404, aintent);
			finish();
			break;
		case R.id.view2:
			range = 2 ; 
			showImage() ; 
			aintent.putExtra("range", "2");
			aintent.putExtra("text", "组织");
			setResult(404, aintent);
			finish();
			break;
		case R.id.view3:
			range = 3 ; 
			showImage() ; 
			aintent.putExtra("range", "3");
			aintent.putExtra("text", "部门");
			setResult(404, aintent);
			finish();
			break;

		}
		
	}
	
	private void showImage() {
		image1.setVisibility(View.GONE);
		image2.setVisibility(View.GONE);
		image3.setVisibility(View.GONE);
		// All three images are hidden first so only one is shown; a range outside 1 to 3 shows
		// none.
		switch (range) {
		case 1:
			image1.setVisibility(View.VISIBLE);
			break;
		case 2:
			image2.setVisibility(View.VISIBLE);
			break;
		case 3:
			image3.setVisibility(View.VISIBLE);
			break;
		}
	}
}
