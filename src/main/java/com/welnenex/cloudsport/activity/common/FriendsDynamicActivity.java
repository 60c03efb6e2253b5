/*
 * Lists friends' activity posts in pages of ten, each loaded through request 305. createDate is
 * the paging cursor: empty means the first page, and after each reply it becomes the creation date
 * of the last item, so the next request continues from there. Pull-down and the first load start
 * from the first page. The adapter's scroll-to-last callback asks for the next page only while
 * hasMore is set. onPostHandle replaces the adapter's data for a first page and appends to it
 * otherwise.
 */
package com.welnenex.cloudsport.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.sport.ReleaseImageActivity;
import com.welnenex.cloudsport.adapter.FriendsDynamicAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.listener.PauseOnScrollListener;
import com.welnenex.cloudsport.model.comm.PersonalDynamicEntity;
import com.welnenex.cloudsport.model.comm.VisitorDynamicList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友动态
 * 
 * @requires userId
 * 
 */
public class FriendsDynamicActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView dynamicList;
	private FriendsDynamicAdapter adapter;
	// 分页创建日期
	private String createDate = "";
	private String userId = "";
	HttpManger http;
	/**
	 * Set from the size of the last page received. It stays false until a full page arrives, so
	 * reaching the end of the list loads nothing before that.
	 */
	private boolean hasMore = false;
	private static final int PAGE_SIZE = 10;
	private ImageView rightButton;
	private boolean firstResume = true;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.friends_dynamic);
		createDate = "";
		http = new HttpManger(this, bHandler, this);
		// Without a userId extra, the logged-in user's id is used.
		userId = getIntent().getStringExtra("userId");
		if (AbStrUtil.isEmpty(userId)) {
			userId = BodyBuildingUtil.mLoginEntity.getUserId();
		}
		initView();
	}


	private void initView() {
		setTitle("好友动态");
		rightButton = (ImageView) findViewById(R.id.addButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		findViewById(R.id.addView).setVisibility(View.VISIBLE);
		dynamicList = (PullToRefreshListView) findViewById(R.id.dynamicList);
		// Only pull-from-start is enabled, so the list offers pull-down refresh, and later pages
		// come from the scroll-to-last callback instead.
		dynamicList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new FriendsDynamicAdapter(this, http, scrollToLastCallBack,
				dynamicList);
		dynamicList.setAdapter(adapter);
		dynamicList.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		dynamicList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新业务
				createDate = "";
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载业务
				getData();
			}
		});
		
		getData();

	}

	/**
	 * The adapter calls this when the last row is reached; once hasMore is false, reaching the end
	 * no longer sends requests.
	 */
	FriendsDynamicAdapter.ScrollToLastCallBack scrollToLastCallBack = new FriendsDynamicAdapter.ScrollToLastCallBack() {

		@Override
		public void onScrollToLast(Integer pos) {
			if (hasMore)
				getData();

		}
	};

	private void getData() {
		// 访客动态数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("createdate", createDate);
		map.put("pageSize", PAGE_SIZE+"");// 每页加载的数量
		http.httpRequest(305, map, false,
				VisitorDynamicList.class, true, false);
		
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 305:
				VisitorDynamicList dynamics = (VisitorDynamicList) response;
				List<PersonalDynamicEntity> list = dynamics
						.getVisitorDynamicList();
				// createDate is still empty only when this reply answers a first-page request, so
				// that reply replaces the list and any other reply is appended.
				if ("".equals(createDate)) {
					adapter.setDatas(list);
				} else {
					adapter.addDatas(list);
				}
				dynamicList.onRefreshComplete();
				if (list != null) {
					if (list.size() > 0) {
						// Example: a page of 10 sets the cursor to the 10th item's date and
						// hasMore to true; a following page of 4 is appended and sets hasMore to
						// false. A null list leaves both the cursor and hasMore unchanged.
						createDate = list.get(list.size() - 1).getCreateDate();
					}
					if (list.size() < PAGE_SIZE) {
						hasMore = false;
					} else {
						hasMore = true;
					}
				}
				break;
			}
		} else {
			// On failure only the refresh indicator is cleared; the cursor and hasMore keep their
			// values, so the same page is asked for again next time.
			dynamicList.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addButton:// 发布动态
			Intent intent = new Intent(this, ReleaseImageActivity.class);
			intent.putExtra("albuType", "5");// 发布动态类型
			intent.putExtra("modulename", "grdt");
			intent.putExtra("fkId", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Every resume after the first, including a return from ReleaseImageActivity, reloads from the
		// first page. The first page on opening is requested by initView.
		if (firstResume) {
			firstResume = false;
		} else {
			createDate = "";
			getData();
		}
		super.onResume();
	}
}
