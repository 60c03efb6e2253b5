/*
 * Shows a wheel of strings passed in the "myData" extra and returns the chosen index. Sure sends
 * it back under "newValue" with result code 10001, and Cancel finishes without setting a result.
 */
package com.welnenex.cloudsport.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.view.kankan.wheel.widget.OnWheelChangedListener;
import com.welnenex.cloudsport.view.kankan.wheel.widget.WheelView;
import com.welnenex.cloudsport.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.List;

public class ScreeningDataActivity extends BaseActivity {

	private WheelView data;
	private List<Object> list;
	/**
	 * Index of the last wheel position reached. It stays 0 if the wheel is never turned, which
	 * picks the first entry.
	 */
	private int newValue;
	String[] myData = { "北京", "山西", "陕西", "辽宁", "河南", "北京", "山西", "陕西", "辽宁",
			"河南", "北京", "山西", "陕西", "辽宁", "河南", "北京", "山西", "陕西", "辽宁", "河南" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_screening_data);
		// This replaces the array above, so the shown entries come only from the caller.
		myData = getIntent().getStringArrayExtra("myData");
		data = (WheelView) findViewById(R.id.data);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				myData);
		adapter.setTextColor(getResources().getColor(R.color.text3));
		adapter.setTextSize(15);
		data.setViewAdapter(adapter);
		data.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The outer field is named explicitly because the parameter hides it.
				ScreeningDataActivity.this.newValue = newValue;
			}
		});
		getActionBar().hide();
		findViewById(R.id.sf_timepicker_cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.sf_timepicker_sure).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The class named here does not route the result; it goes to whichever
						// activity started this one for a result.
						Intent intent = new Intent(
								ScreeningDataActivity.this,
								CzTrainAddressActivity.class);
						intent.putExtra("newValue", newValue);
						setResult(10001, intent);
						finish();
					}
				});
	}
}
