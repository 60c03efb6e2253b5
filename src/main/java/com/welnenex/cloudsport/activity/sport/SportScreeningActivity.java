/*
 * Filter screen that loads the sport types for the module chosen by the "type" extra and shows
 * them in a grid. The user picks one sort option and one time option, and the choices go back to
 * the caller. onCreate reads type, builds the views and sends request 1015; onPostHandle takes the
 * response and builds the grid adapter. Each sort or time tap resets its group's backgrounds,
 * highlights the tapped view and stores a code in sortType or timeType. The right title button
 * packs these into a RESULT_OK intent and finishes.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.newsport.SportIndexNewActivity;
import com.welnenex.cloudsport.adapter.sport.SportTypeSiteAdapter;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选
 * 
 */
public class SportScreeningActivity extends BaseActivity implements OnClickListener {

	private GridView gridView;
	private SportTypeSiteAdapter adapter;
	private TextView sort1,sort2,sort3,
			time1,time2,time3,time4,time5;
	/**
	 * The defaults match the highlights initView sets at start: sort1 is sort code "1", and time4,
	 * not time1, is time code "1".
	 */
	private String sortType = "1",
			timeType = "1";
	private ImageView rightButton;
	private HttpManger http;

	public static final int SPORT = 1,COACH = 2,VENUE = 3,CLUB = 4;
	/**
	 * Stays 0 when the "type" extra is absent; then no branch in getSportTypeData matches and no
	 * "module" key is sent.
	 */
	private int type = 0;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_screening);
		// The response for request type 1015 is handled in onPostHandle below.
		http = new HttpManger(this, bHandler, this);
		
		type = getIntent().getIntExtra("type", type);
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
		// Takes MetricsUtil's scaled size for 30, multiplies it by CURRENT_DENSITY/160.0 and
		// truncates the result to an int.
		gridView.setVerticalSpacing((int)(MetricsUtil.getCurrentWidthSize(30) * MetricsUtil.CURRENT_DENSITY/160.0));		
		sort1 = (TextView) findViewById(R.id.screening_sort1);
		sort2 = (TextView) findViewById(R.id.screening_sort2);
		sort3 = (TextView) findViewById(R.id.screening_sort3);
		time1 = (TextView) findViewById(R.id.screening_time1);
		time2 = (TextView) findViewById(R.id.screening_time2);
		time3 = (TextView) findViewById(R.id.screening_time3);
		time4 = (TextView) findViewById(R.id.screening_time4);
		time5 = (TextView) findViewById(R.id.screening_time5);
		
		sort1.setOnClickListener(this);
		sort2.setOnClickListener(this);
		sort3.setOnClickListener(this);
		time1.setOnClickListener(this);
		time2.setOnClickListener(this);
		time3.setOnClickListener(this);
		time4.setOnClickListener(this);
		time5.setOnClickListener(this);
		
		// The starting highlights match the defaults of sortType and timeType.
		sort1.setBackgroundResource(R.drawable.sport_site_time_check);
		time4.setBackgroundResource(R.drawable.sport_site_time_check);
	}

	private void getSportTypeData() {
		Map<String,String> map = new HashMap<String, String>();
		// The module codes do not follow the order of the constants: for example, VENUE (3) sends
		// "1002" and COACH (2) sends "1004".
		if(type == SPORT)
			map.put("module", "1001");
		else if(type == CLUB)
			map.put("module", "1003");
		else if(type == VENUE)
			map.put("module", "1002");
		else if(type == COACH)
			map.put("module", "1004");
		
		map.put("qurAtt", "0");
		http.httpRequest(1015, map, false, SportProjectList.class, true, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,boolean isSuccess, int errorCode, Object obj1,Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if(isSuccess){
			switch (requestType) {
			case 1015:
				SportProjectList mCodemxEntity = (SportProjectList) response;
				List<SportProjectList> list = mCodemxEntity.getCodemxList();
				
				// With a null or empty list the grid gets no adapter and adapter stays null.
				// Otherwise the first entry has setVisible(true) called on it before the adapter
				// is built.
				if (list != null && list.size() > 0) {
					list.get(0).setVisible(true);
					adapter = new SportTypeSiteAdapter(SportScreeningActivity.this, list,true);
					gridView.setAdapter(adapter);
				}
				break;		
			}
		}
	}
	
	/**
	 * sort1 goes back to sport_site_time, while sort2 and sort3 go back to sport_sort, which
	 * matches the check drawable each one uses when selected.
	 */
	private void setSortShow(){
		sort1.setBackgroundResource(R.drawable.sport_site_time);
		sort2.setBackgroundResource(R.drawable.sport_sort);
		sort3.setBackgroundResource(R.drawable.sport_sort);
	}
	
	private void setTimeShow(){
		time1.setBackgroundResource(R.drawable.sport_site_time);
		time2.setBackgroundResource(R.drawable.sport_site_time);
		time3.setBackgroundResource(R.drawable.sport_site_time);	
		time4.setBackgroundResource(R.drawable.sport_site_time);
		time5.setBackgroundResource(R.drawable.sport_site_time);	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screening_sort1:
			setSortShow();
			sort1.setBackgroundResource(R.drawable.sport_site_time_check);
			
			sortType = "1";
			break;
		case R.id.screening_sort2:
			setSortShow();			
			sortType = "2";
			
			sort2.setBackgroundResource(R.drawable.sport_sort_check);
			break;
		case R.id.screening_sort3:
			setSortShow();
			sortType = "3";
			sort3.setBackgroundResource(R.drawable.sport_sort_check);
			break;
		// Time views map to codes out of order: time1 sends "2", time2 sends "3", time3 sends "4",
		// time4 sends "1", and time5 sends "5".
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
		case R.id.screening_time5:
			setTimeShow();
			timeType = "5";
			
			time5.setBackgroundResource(R.drawable.sport_site_time_check);
			break;
		case R.id.rightButton3:
			// The target class is set, but the intent only carries the result for setResult;
			// nothing is started.
			Intent intent = new Intent(SportScreeningActivity.this,SportIndexNewActivity.class);
			// Returns RESULT_OK carrying the adapter's checked id as "sportType" (left out while no
			// sport list has loaded), plus sortType and timeType.
			if (adapter != null)
				intent.putExtra("sportType",adapter.getNewCheckedId());
			intent.putExtra("sortType",sortType);
			intent.putExtra("timeType", timeType);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
