/*
 * Lets the user pick a sport type and one of three sort orders, then hands them back to the
 * caller. On start it requests the sport type list (request 1015) and fills a grid with it,
 * marking the first entry as selected. The three sort labels act as a single choice: each click
 * resets all three backgrounds, highlights the clicked one and stores its code in sortType. The
 * right header button packs the grid's checked id and name plus sortType into a result with code
 * 10003 and finishes.
 */
package com.welnenex.cloudsport.activity.club;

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

/**
 * 筛选
 */
public class ClubScreeningActivity extends BaseActivity implements View.OnClickListener {

	public static final int SPORT = 1;
	public static final int COACH = 2;
	public static final int VENUE = 3;
	public static final int CLUB = 4;

	private GridView gridView;

	private ImageView rightButton;

	private HttpManger http;

	private SportTypeSiteAdapter adapter;

	private TextView sort0;

	private TextView sort1;

	private TextView sort2;

	/**
	 * Sort code sent back as codeMx; sort0, sort1 and sort2 map to "1", "4" and "5", and the
	 * starting "1" matches sort0 being highlighted in initView.
	 */
	private String sortType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screening_club);
		http = new HttpManger(this, bHandler, this);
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
		// Spacing is MetricsUtil.getCurrentWidthSize(30) multiplied by CURRENT_DENSITY / 160 and
		// truncated to int; if that size comes back as 30 at density 320, the spacing is 60.
		gridView.setVerticalSpacing((int) (MetricsUtil.getCurrentWidthSize(30) * MetricsUtil.CURRENT_DENSITY / 160.0));
		sort0 = (TextView) findViewById(R.id.screening_sort0);
		sort1 = (TextView) findViewById(R.id.screening_sort1);
		sort2 = (TextView) findViewById(R.id.screening_sort2);
		sort0.setOnClickListener(this);
		sort1.setOnClickListener(this);
		sort2.setOnClickListener(this);

		sort0.setBackgroundResource(R.drawable.club_sort_check);
	}

	/**
	 * 获取运动类型信息
	 */
	private void getSportTypeData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("module", "1003");
		map.put("qurAtt", "0");
		http.httpRequest(1015, map, false, SportProjectList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {

			case 1015:
				SportProjectList sportProjectList = (SportProjectList) response;
				List<SportProjectList> list = sportProjectList.getCodemxList();
				// With a null or empty list no adapter is set, so adapter stays null and the
				// confirm button does nothing.
				if (list != null && list.size() > 0) {
					// 设置第一项为默认选中
					list.get(0).setVisible(true);
					adapter = new SportTypeSiteAdapter(this, list, true);
					gridView.setAdapter(adapter);
				}
				break;
			}

		}
	}

	/**
	 * Puts all three labels back on the unselected background; each click case then highlights
	 * exactly one.
	 */
	private void setSortShow() {
		sort0.setBackgroundResource(R.drawable.club_sort);
		sort1.setBackgroundResource(R.drawable.club_sort);
		sort2.setBackgroundResource(R.drawable.club_sort);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screening_sort0:
			setSortShow();
			sort0.setBackgroundResource(R.drawable.club_sort_check);
			sortType = "1";
			break;
		case R.id.screening_sort1:
			setSortShow();
			sort1.setBackgroundResource(R.drawable.club_sort_check);
			sortType = "4";
			break;
		case R.id.screening_sort2:
			setSortShow();
			sortType = "5";
			sort2.setBackgroundResource(R.drawable.club_sort_check);
			break;
		case R.id.rightButton3:
			// Nothing is returned until the sport type list has loaded and the adapter exists.
			if (adapter == null) {
				break;
			}
			Intent result = new Intent(this, ClubIndexActivity.class);
			result.putExtra("sportType", adapter.getNewCheckedId());
			result.putExtra("sportName", adapter.getCheckName());
			result.putExtra("codeMx", sortType);
			// The caller receives these extras together with result code 10003 in its
			// onActivityResult.
			setResult(10003, result);
			finish();
			break;
		}
	}
}
