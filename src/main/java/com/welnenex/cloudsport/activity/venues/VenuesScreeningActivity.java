/*
 * Lets the user pick a sport project from a server-provided grid and one of three sort orders,
 * then returns both to the caller. onCreate reads the current selection, sort order and module
 * type from the Intent. It then requests the project list with request 1015 and highlights the
 * current sort. When the response arrives, matching projects are marked selected and the grid is
 * filled. The sort tabs update sortType as they are clicked, and the top-right button puts checkId
 * and sortType into the result and finishes.
 */
package com.welnenex.cloudsport.activity.venues;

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

public class VenuesScreeningActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Sort codes returned in the "sortType" result. setSortShow highlights the tab for whichever
	 * one is current.
	 */
	public static final String SPORT_TYPE_LATEST = "1";
	public static final String SPORT_TYPE_LEVEL = "2";
	public static final String SPORT_TYPE_DISTANCE = "3";

	public static final String SPORT = "1001";
	public static final String VENUE = "1002";
	public static final String CLUB = "1003";
	public static final String COACH = "1004";

	private GridView gridView;

	private SportTypeSiteAdapter adapter;
	private HttpManger http;

	private ImageView rightButton;
	private TextView sort1, sort2, sort3;

	private String sortType = SPORT_TYPE_LATEST;
	private String checkId = "";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venues_screening);
		this.http = new HttpManger(this, bHandler, this);
		// initView must run before setSortShow, which sets backgrounds on the sort views that
		// initView looks up.
		initView();
		this.checkId = getIntent().getStringExtra("checkId");
		// If the caller omits "sortType", it becomes null and setSortShow leaves all three tabs
		// unhighlighted.
		this.sortType = getIntent().getStringExtra("sortType");
		getSportTypeData(getIntent().getStringExtra("type"));
		setSortShow(sortType);
	}

	private void initView() {
		ViewUtil.bindView(findViewById(R.id.top_title), "筛选");
		rightButton = (ImageView) this.findViewById(R.id.rightButton3);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		gridView = (GridView) this.findViewById(R.id.site_gridView);
		// Spacing is a scaled size times density over 160, truncated to int. A scaled value of 30
		// at density 240 gives 45.
		gridView.setVerticalSpacing((int) (MetricsUtil.getCurrentWidthSize(30)
				* MetricsUtil.CURRENT_DENSITY / 160.0));
		sort1 = (TextView) this.findViewById(R.id.screening_sort1);
		sort2 = (TextView) this.findViewById(R.id.screening_sort2);
		sort3 = (TextView) this.findViewById(R.id.screening_sort3);
		sort1.setOnClickListener(this);
		sort2.setOnClickListener(this);
		sort3.setOnClickListener(this);

	}

	/**
	 * 从服务器获取项目类型数据
	 */
	private void getSportTypeData(String type) {

		Map<String, String> map = new HashMap<String, String>();
		// The caller's "type" extra is sent unchanged as module.
		map.put("module",type);
		map.put("qurAtt", "0");
		http.httpRequest(1015, map, false,
				SportProjectList.class, true, false);

	}

	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			
			case 1015:
				SportProjectList mCodemxEntity = (SportProjectList) response;
				List<SportProjectList> list = mCodemxEntity.getCodemxList();
				// A null or empty list leaves adapter null and the grid empty.
				if (list != null && list.size() > 0) {
					// 没有传入选中项时，默认选择第一项
					if (checkId.equals("")) {
						list.get(0).setVisible(true);
					}
					// 如果取到的id是和传入参数相符合则设置为选中
					for (int i = 0; i < list.size(); i++) {
						// Every item whose code equals checkId is marked. With an empty checkId,
						// both the first item and any item with an empty code end up selected.
						if (list.get(i).getProsetCode().equals(checkId)) {
							list.get(i).setVisible(true);
						}
					}
					adapter = new SportTypeSiteAdapter(this, list, true);
					gridView.setAdapter(adapter);
				}
				break;
			}
		}
	}

	/**
	 * Resets all three tabs to their plain backgrounds first, so only the tab for mySortType is
	 * highlighted. An unknown code highlights none but is still stored in sortType.
	 */
	private void setSortShow(String mySortType) {
		sort1.setBackgroundResource(R.drawable.sport_site_time);
		sort2.setBackgroundResource(R.drawable.sport_sort);
		sort3.setBackgroundResource(R.drawable.sport_sort);
		this.sortType = mySortType;
		if (SPORT_TYPE_LATEST.equals(sortType)) {
			sort1.setBackgroundResource(R.drawable.sport_site_time_check);
		} else if (SPORT_TYPE_LEVEL.equals(sortType)) {
			sort2.setBackgroundResource(R.drawable.sport_sort_check);
		} else if (SPORT_TYPE_DISTANCE.equals(sortType)) {
			sort3.setBackgroundResource(R.drawable.sport_sort_check);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screening_sort1:
			setSortShow(SPORT_TYPE_LATEST);
			break;
		case R.id.screening_sort2:
			setSortShow(SPORT_TYPE_LEVEL);
			break;
		case R.id.screening_sort3:
			setSortShow(SPORT_TYPE_DISTANCE);
			break;
		case R.id.rightButton3:
			// adapter stays null until a 1015 response arrives with items. Until then the
			// checkId passed in is returned with the chosen sort order.
			try {
				Intent intent = new Intent(this, VenuesIndexActivity.class);
				intent.putExtra("checkId", checkId);
				if (adapter != null) {
					intent.putExtra("checkId", adapter.getNewCheckedId());
				}
				intent.putExtra("sortType", sortType);
				setResult(RESULT_OK, intent);
			} catch (Exception e) {
			}
			// finish runs even when building the result throws. In that case setResult was never
			// reached, so the caller gets RESULT_CANCELED.
			finish();
			break;
		}

	}

}
