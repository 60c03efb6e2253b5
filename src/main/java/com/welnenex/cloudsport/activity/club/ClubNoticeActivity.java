/*
 * Shows a club's announcements in two stacked lists, today's and earlier ones, inside a scroll
 * view that loads further pages when pulled up from the end. Request 525 goes out with a page size
 * of 10 and a lastDate cursor. onPostHandle appends each reply to the two backing lists the
 * adapters share, resizes both ListViews, and decides from the reply size whether another page
 * exists and what the next cursor is. A manager (isManager "0") gets a button that opens the add
 * screen, and returning from it clears everything and reloads from the first page.
 */
package com.welnenex.cloudsport.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.club.ClubNoticeAdapter;
import com.welnenex.cloudsport.eventbus.EventBus;
import com.welnenex.cloudsport.model.club.HistoryNotice;
import com.welnenex.cloudsport.model.club.NoticeList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 俱乐部公告列表
 * 
 * @这个类主要用来处理公告列表
 */
public class ClubNoticeActivity extends BaseActivity {
	
	private PullToRefreshScrollView mScrollView;

	private ListView listView1;
	private ListView listView2;
	/**
	 * nothingView and listV swap visibility: the empty placeholder shows only when both backing
	 * lists are still empty after a reply.
	 */
	private View nothingView, listV;
	private TextView txt;
	private ImageView icon;

	private ImageView rightBtn;

	private ClubNoticeAdapter adapter1;
	private ClubNoticeAdapter adapter2;

	/**
	 * These lists are handed to the adapters in findViews, so they must exist before findViews
	 * runs and are only cleared or appended to, never replaced.
	 */
	private List<HistoryNotice> todayAnnounceList;
	private List<HistoryNotice> historyAnnounceList;

	private HttpManger http;
	private String clubId;
	private String isManager;
	/**
	 * Paging cursor sent as lastDate; the empty string asks for the first page, and after a full
	 * page it holds getTempDate of the last notice received.
	 */
	private String lastDate = "";
	/**
	 * True only when the last reply returned exactly 10 notices; the pull-up handler checks it
	 * before sending another request.
	 */
	private boolean hasMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_notices);
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		clubId = getIntent().getStringExtra("clubId");
		isManager = getIntent().getStringExtra("isManager");
		todayAnnounceList = new ArrayList<HistoryNotice>();
		historyAnnounceList = new ArrayList<HistoryNotice>();

		// findViews must run before getData because the reply handler uses the adapters and scroll
		// view it creates.
		findViews();
		getData();
	}

	private void getData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("clubId", clubId);
		map.put("psize", "10");
		map.put("lastDate", lastDate);
		http.httpRequest(525, map, false, NoticeList.class, true, false);
	}

	private void findViews() {
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		ViewUtil.bindView(findViewById(R.id.top_title), "公告动态");
		rightBtn = (ImageView) findViewById(R.id.rightButton5);
		mScrollView = (PullToRefreshScrollView)findViewById(R.id.mScrollView);
		// Only pulling up from the bottom is enabled, so onPullDownToRefresh is not expected to
		// run.
		mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// When no further page exists, the refresh indicator is closed at once instead of
				// sending a request.
				if (hasMore) {
					getData();
				} else {
					mScrollView.onRefreshComplete();
				}
			}
		});

		// isManager is read from the intent without a default and equals is called on it, so the
		// caller must pass it; "0" shows the add button.
		if (isManager.equals("0")) {
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.GONE);
		}
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClubNoticeActivity.this, ClubAddNoticeActivity.class);
				intent.putExtra("clubId", clubId);
				// Request code 10002 is matched in onActivityResult whatever the result code is.
				startActivityForResult(intent, 10002);
			}
		});
		listView1 = (ListView) findViewById(R.id.club_notice_today);
		listView2 = (ListView) findViewById(R.id.club_notice_ago);
		adapter1 = new ClubNoticeAdapter(this, "1", todayAnnounceList);
		adapter2 = new ClubNoticeAdapter(this,  "2", historyAnnounceList);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		nothingView = findViewById(R.id.my_club_nothingView);
		listV = findViewById(R.id.my_club_View);
		txt = (TextView) findViewById(R.id.my_club_text);
		icon = (ImageView) findViewById(R.id.my_club_icon);
		MetricsUtil.setMargins(icon, 0, 368, 0, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10002://更新公告
			// Clearing both lists and lastDate before getData makes the reply land as the first
			// page rather than after the old rows; pull-up is set again in case a short page
			// disabled it.
			todayAnnounceList.clear();
			historyAnnounceList.clear();
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			lastDate = "";
			mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			getData();
			// Posts a string event on the default EventBus after the reload request has been sent.
			EventBus.getDefault().post("公告有更新");
			break;
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {

			case 525:
				NoticeList list = (NoticeList) response;
				List<HistoryNotice> todayList = list.getTodayAnnounceList();
				List<HistoryNotice> historyList = list.getHistoryAnnounceList();
				if (todayList != null && todayList.size() > 0) {
					todayAnnounceList.addAll(todayList);
				}
				if (historyList != null && historyList.size() > 0) {
					historyAnnounceList.addAll(historyList);
				}
				
				adapter1.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
				// The lists sit inside a ScrollView, so their heights are recomputed from their
				// rows after every change.
				Utils.setListViewHeightBasedOnChildren(listView1);
				Utils.setListViewHeightBasedOnChildren(listView2);
				mScrollView.onRefreshComplete();
				
				hasMore = false;
				// Example: 4 today plus 6 history makes 10, so hasMore is set and the cursor comes
				// from the last history item; 10 today plus 0 history takes it from the last today
				// item; 3 plus 5 makes 8, so paging stops.
				int todaySize = todayList == null ? 0 : todayList.size();
				int historySize = historyList == null ? 0 : historyList.size();
				if (todaySize + historySize == 10) {
					hasMore = true;
					if (historySize > 0) {
						lastDate = historyList.get(historyList.size() - 1).getTempDate();
					} else {
						lastDate = todayList.get(todayList.size() - 1).getTempDate();
					}
				}
				
				if (!hasMore) {
					// Once disabled, pull-up stays off until the list is reloaded from the first
					// page, which sets PULL_FROM_END again.
					mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				if (!(todayAnnounceList != null && todayAnnounceList.size() > 0)
						&& !(historyAnnounceList != null && historyAnnounceList.size() > 0)) {
					listV.setVisibility(View.GONE);
					nothingView.setVisibility(View.VISIBLE);
				} else {
					listV.setVisibility(View.VISIBLE);
					nothingView.setVisibility(View.GONE);
				}
				break;
			}
		} else {
			if (requestType == 525) {
				// The pull indicator is closed on failure too, so the scroll view does not stay in
				// its loading state.
				mScrollView.onRefreshComplete();
			}
			if (errorMsg != null) {
				// On failure the message is taken from errorMsg and shown only when it is
				// non-null.
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

}
