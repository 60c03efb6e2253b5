/*
 * Lets the user choose a sport type, a sort order and a time range, then returns them to the
 * caller as result extras. On start it reads which screen it serves from the "type" extra and
 * sends request 1015 for that screen's sport list, which fills a grid through
 * SportTypeSiteAdapter. The sort and time rows each act as a group: a tap resets the group's
 * backgrounds, highlights the tapped view and records its code. The confirm button returns
 * sportType from the adapter's checked id, together with sortType and timeType, which
 * CoachIndexNewActivity reads under its REQUEST_CODE.
 */
package com.welnenex.cloudsport.activity.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.sport.SportTypeSiteAdapter;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachScreeningActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Values of the "type" extra; each selects a module code in getSportTypeData.
	 */
	public static final int SPORT = 1;
	public static final int COACH = 2;
	public static final int VENUE = 3;
	public static final int CLUB = 4;

	private ImageView rightButton;
	private GridView gridView;
	private SportTypeSiteAdapter adapter;
	private TextView sort1, sort2, sort3;
	private TextView time1, time2, time3, time4;
	private HttpManger http;

	/**
	 * Stays 0 when the caller passes no type, and then no module parameter is sent.
	 */
	private int type = 0;

	/**
	 * These field defaults are overwritten in initView before any tap.
	 */
	private String sortType = "1";
	private String timeType = "1";

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_coach_screen);
		http = new HttpManger(this, bHandler, this);
		type = getIntent().getIntExtra("type", 0);
		initView();
		getSportTypeData();
	}

	private void initView() {
		ViewUtil.bindView(findViewById(R.id.top_title), "筛选");
		rightButton = (ImageView) findViewById(R.id.rightButton3);
		((ImageView) findViewById(R.id.rightButton)).setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.site_gridView);
		// The spacing from getCurrentWidthSize(30) is scaled by CURRENT_DENSITY divided by 160; at
		// density 320 the factor is 2.
		gridView.setVerticalSpacing((int) (MetricsUtil.getCurrentWidthSize(30) * MetricsUtil.CURRENT_DENSITY / 160.0));
		sort1 = (TextView) findViewById(R.id.screening_sort1);
		sort2 = (TextView) findViewById(R.id.screening_sort2);
		sort3 = (TextView) findViewById(R.id.screening_sort3);
		time1 = (TextView) findViewById(R.id.screening_time1);
		time2 = (TextView) findViewById(R.id.screening_time2);
		time3 = (TextView) findViewById(R.id.screening_time3);
		time4 = (TextView) findViewById(R.id.screening_time4);
		sort1.setOnClickListener(this);
		sort2.setOnClickListener(this);
		sort3.setOnClickListener(this);
		time1.setOnClickListener(this);
		time2.setOnClickListener(this);
		time3.setOnClickListener(this);
		time4.setOnClickListener(this);

		// The starting selection is sort1 with code "2" and time4 with code "1", the same codes
		// onClick sets for those views.
		sortType = "2";
		sort1.setBackgroundResource(R.drawable.sport_site_time_check);

		timeType = "1";
		time4.setBackgroundResource(R.drawable.sport_site_time_check);
	}
	
	private void getSportTypeData() {
		
		Map<String, String> map = new HashMap<String, String>();
		// Maps type to module: SPORT 1001, VENUE 1002, CLUB 1003, COACH 1004; any other type
		// leaves the key out.
		if (type == SPORT) {
			map.put("module", "1001");
		} else if (type == CLUB) {
			map.put("module", "1003");
		} else if (type == VENUE) {
			map.put("module", "1002");
		} else if (type == COACH) {
			map.put("module", "1004");
		}
		// qurAtt is sent as "0" whatever the type.
		map.put("qurAtt", "0");
		http.httpRequest(1015, map, false,
				SportProjectList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1015:
				SportProjectList mCodemxEntity = (SportProjectList) response;
				List<SportProjectList> list = mCodemxEntity.getCodemxList();
				// A null or empty list leaves adapter null, which makes the confirm button do
				// nothing.
				if (list != null && list.size() > 0) {
					// The first entry is set visible before the adapter is built.
					list.get(0).setVisible(true);
					adapter = new SportTypeSiteAdapter(this, list, true);
					gridView.setAdapter(adapter);
				}
				break;
			}
		}
	}

	private void setSortShow() {
		// sort1 has its own plain background while sort2 and sort3 share another, and their
		// checked states use different drawables too.
		sort1.setBackgroundResource(R.drawable.sport_site_time);
		sort2.setBackgroundResource(R.drawable.sport_sort);
		sort3.setBackgroundResource(R.drawable.sport_sort);
	}

	private void setTimeShow() {
		time1.setBackgroundResource(R.drawable.sport_site_time);
		time2.setBackgroundResource(R.drawable.sport_site_time);
		time3.setBackgroundResource(R.drawable.sport_site_time);
		time4.setBackgroundResource(R.drawable.sport_site_time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Codes per view: sort1 "2", sort2 "3", sort3 "1"; time1 "2", time2 "3", time3 "4", time4
		// "1".
		case R.id.screening_sort1:
			setSortShow();
			sort1.setBackgroundResource(R.drawable.sport_site_time_check);
			sortType = "2";
			break;
		case R.id.screening_sort2:
			setSortShow();
			sortType = "3";
			sort2.setBackgroundResource(R.drawable.sport_sort_check);
			break;
		case R.id.screening_sort3:
			setSortShow();
			sortType = "1";
			sort3.setBackgroundResource(R.drawable.sport_sort_check);
			break;
		case R.id.screening_time1:
			setTimeShow();
			timeType = "2";
			time1.setBackgroundResource(R.drawable.sport_site_time_check);
			break;
		case R.id.screening_time2:
			setTimeShow();
			timeType = "3";
			time2.setBackgroundResource(R.drawable.sport_site_time_check);
			break;
		case R.id.screening_time3:
			setTimeShow();
			timeType = "4";
			time3.setBackgroundResource(R.drawable.sport_site_time_check);
			break;
		case R.id.screening_time4:
			setTimeShow();
			timeType = "1";
			time4.setBackgroundResource(R.drawable.sport_site_time_check);
			break;
		case R.id.rightButton3:
			// With no sport list loaded there is nothing to return, so the screen stays open.
			if (adapter == null) {
				break;
			}
			// The intent only carries extras for setResult; the caller gets them in
			// onActivityResult along with RESULT_OK.
			Intent intent = new Intent(this, CoachIndexNewActivity.class);
			intent.putExtra("sportType", adapter.getNewCheckedId());
			intent.putExtra("sortType", sortType);
			intent.putExtra("timeType", timeType);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
