/*
 * Abstract base activity that measures the screen in onCreate, installs a custom action bar title
 * layout, wires its back area to finish and routes the right button to the overridable onClick_E.
 * getWidthBit and getHeightBit give the ratio of the real screen to a 720 by 1280 design size, for
 * scaling.
 */
package com.welnenex.cloudsport.activity.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

public abstract class PopularitryTitleActivity extends BaseActivity {
	// 获取当前应用的屏幕的宽度
	protected int screenWidth;
	// 获取当前应用的屏幕的高度
	protected int screenHeight;
	// 默认布局宽度
	private final int NI_WIDTH = 720;
	// 默认布局高度
	private final int NI_HEIGTH = 1280;
	protected LinearLayout lyBack;
	protected Button rightBtn = null;
	protected View back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Measured before initActionBar, so subclasses can use these values once super.onCreate
		// returns.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		initActionBar();

	}

	protected float getWidthBit() {
		// Float ratio of the real width to the design width; for example 1080 / 720 gives 1.5.
		return (float) screenWidth / NI_WIDTH;
	}

	protected float getHeightBit() {
		return (float) screenHeight / NI_HEIGTH;
	}

	/**
	 * 页面标题传递
	 * 
	 */
	protected void initText(int id) {
		// Needs the action bar set up first, since head_left_text comes from the custom title
		// layout.
		TextView head_left_text = (TextView) findViewById(R.id.head_left_text);
		head_left_text.setText(getString(id));
	}

	protected void initText(String title) {
		TextView head_left_text = (TextView) findViewById(R.id.head_left_text);
		head_left_text.setText(title);
	}

	protected void initBtnText(String title) {
		rightBtn.setText(title);
	}

	/**
	 * Needs an ActionBar; rightBtn and lyBack are looked up only after the custom view is set, so
	 * initBtnText must not be called before onCreate has run.
	 */
	protected void initActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.sf_popularity_title);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.show();
		rightBtn = (Button) this.findViewById(R.id.head_right_btn);
		lyBack = (LinearLayout) this.findViewById(R.id.sf_popularity_TitleBackBtn);
		lyBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 右边button的点击事件
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_E(v);
			}
		});
	}

	// 供子类重写
	public void onBack(View v) {
	}

	// 供子类重写
	public void onClick_E(View view) {
	}
}
