/*
 * Shows a dynamic-detail screen filled from the launching intent rather than from the network:
 * title, content, relationName, a head image and optional local image paths. onCreate calls
 * getData before initView because initView reads the fields that getData sets. The date shown is
 * the current time at display, not a value passed in. The praise, comment and share views are
 * looked up but given no data or listeners.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.DynamicLocalPictureShowView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DynamicPreviewActivity extends BaseActivity {

	private ImageView userHead_dy;
	private TextView titleDY;
	private TextView contentDY;
	private TextView zanDY;
	private View share;
	private View comments;
	private DynamicLocalPictureShowView picView;
	private TextView actName;
	private TextView date;
	private TextView zanNum;

	/**
	 * These defaults are overwritten in getData, where getStringExtra yields null for any missing
	 * extra.
	 */
	private String title = "";
	private String content = "";
	private String relationName = "";
	private String userHead = "";

	private ArrayList<String> imagePathList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_preview);
		getData();
		initView();
	}

	private void getData() {
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		relationName = getIntent().getStringExtra("relationName");
		userHead = getIntent().getStringExtra("userHead");
		imagePathList = getIntent().getStringArrayListExtra("imagePathList");
	}

	private void initView() {
		((TextView) findViewById(R.id.top_title)).setText("动态详情");

		userHead_dy = (ImageView) findViewById(R.id.userHead_dy);
		ViewUtil.bindView(userHead_dy, userHead);
		titleDY = (TextView) findViewById(R.id.titleDY);
		titleDY.setText(title);
		actName = (TextView) findViewById(R.id.act_name);
		actName.setText(relationName);
		date = (TextView) findViewById(R.id.date);
		// Minute precision, for example 14:05 shown as "14:05" after the date.
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateTime = dateFm.format(new Date());
		date.setText(dateTime);
		contentDY = (TextView) findViewById(R.id.contentDY);
		contentDY.setText(content);
		picView = (DynamicLocalPictureShowView) findViewById(R.id.pic_view);

		// Pictures appear only for a non-null, non-empty list, and GONE removes the picture area
		// entirely otherwise.
		if (imagePathList != null && imagePathList.size() > 0) {
			picView.setPicList(imagePathList, this);
			picView.setVisibility(View.VISIBLE);
		} else {
			picView.setVisibility(View.GONE);
		}

		zanDY = (TextView) findViewById(R.id.zanDY);
		comments = findViewById(R.id.comments);
		share = findViewById(R.id.share);
		zanNum = (TextView) findViewById(R.id.zanNum);
	}
}
