/*
 * Shows a paged list of tips matching the keyword passed in the searchName extra, with a header
 * pager of focus images. Each reply to request type 6601 appends its news page to the list and,
 * when it carries focus items, rebuilds the pager. Pulling up calls onLoadMore, which raises pnum
 * and requests the next page; a failed reply steps pnum back so the same page is asked for again.
 * Tapping a pager image opens HotPhotosActivity with that item.
 */
package com.welnenex.cloudsport.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.base.MyHotSpotList;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.hot.HotPhotosActivity;
import com.welnenex.cloudsport.adapter.main.HotSpotViewPageAdapter;
import com.welnenex.cloudsport.adapter.main.ListAdapterOne;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyViewPager;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function:进入运动贴士后面更多的界面
 */
public class SearchHotActivity extends BaseActivity implements XListView.IXListViewListener {

	private List<MyHotSpotList> focusList;
	private XListView listView;
	private ListAdapterOne mListAdapterOne;
	private HttpManger http;
	/**
	 * Collects every loaded page; the adapter is handed this same list after each non-empty page.
	 */
	private List<MyHotSpotList> newsList = new ArrayList<MyHotSpotList>();
	private MyHotSpotList mMyHotSpotList;

	private String searchName;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_search_hot);
		http = new HttpManger(this, bHandler, this);

		// An absent searchName key falls back to an empty keyword.
		searchName = getIntent().getExtras().getString("searchName", "");

		findViews();
		getHotData();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "运动贴士");
		mListAdapterOne = new ListAdapterOne();
		listView = (XListView) findViewById(R.id.search_hot_listView);
		// Load-more starts on and pull-to-refresh off; onRefresh does nothing.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(mListAdapterOne);
		// 添加头部布局里面的滚动广告
		View mHeadView = LayoutInflater.from(this).inflate(R.layout.main_adapter3_top, null);
		myViewPage = (MyViewPager) mHeadView.findViewById(R.id.hotspot_pager); // 滚动广告
		myViewPageTitle = (TextView) mHeadView.findViewById(R.id.hotspot_pager_title); // 滚动广告的标题
		// 添加头部布局
		listView.addHeaderView(mHeadView);
	}

	private void getHotData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		map.put("pageNum", "" + pnum);
		// A page size of 10 is what onPostHandle compares against to detect the last page.
		map.put("pageSize", "10");
		map.put("queryKeyWord", searchName);
		http.httpRequest(6601, map, false, MyHotSpotList.class, true, false);

	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 6601:
				mMyHotSpotList = (MyHotSpotList) response;
				focusList = mMyHotSpotList.getFocusList();
				List<MyHotSpotList> mNewsList = mMyHotSpotList.getNewsList();

				if (mNewsList != null && mNewsList.size() > 0) {
					// A page shorter than 10, or an empty one, is taken as the end and load-more
					// is turned off; e.g. 7 items on page 3 mean no page 4 is requested.
					if (mNewsList.size() < 10) {
						listView.setPullLoadEnable(false);
					}
					newsList.addAll(mNewsList);
					mListAdapterOne.setUrls(newsList, this);
				} else {
					listView.setPullLoadEnable(false);
				}
				mListAdapterOne.notifyDataSetChanged();
				// Ends the footer's loading state; the failure branch does the same.
				listView.stopLoadMore();

				// 添加轮播图片
				if (focusList != null && focusList.size() > 0) {
					addPageView(focusList);
				}
				break;
			}

		} else {
			listView.stopLoadMore();
			// Undoes the increment from onLoadMore so the next pull requests the failed page
			// again; pnum never drops below 1.
			if (pnum > 1) {
				pnum--;
			}
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	private MyViewPager myViewPage;
	private TextView myViewPageTitle;
	private List<MyHotSpotList> pagerFocusList;

	/**
	 * 设置滚动图片
	 */
	private void addPageView(List<MyHotSpotList> focusList) {
		// Makes one image per focus item, and clicking an image opens that item. The title is
		// written on every pass, so it shows the last item's title until a page is selected.
		LayoutInflater inflater = LayoutInflater.from(this);
		ArrayList<ImageView> views = new ArrayList<ImageView>();
		for (int i = 0; i < focusList.size(); i++) {
			final int thisPositon = i;
			ImageView myPageViewImg = (ImageView) inflater.inflate(R.layout.main_adapter_viewpage_img, null);
			myPageViewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ViewUtil.bindView(myPageViewImg, focusList.get(thisPositon).getImgBigUrl());
			ViewUtil.bindView(myViewPageTitle, focusList.get(thisPositon).getTitle());
			myPageViewImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoViewPageChild(focusList.get(thisPositon));
				}
			});
			views.add(myPageViewImg);
		}
		if (views == null || views.size() == 0) {
			myViewPage.setVisibility(View.GONE);
			findViewById(R.id.vierpager_layout).setVisibility(View.GONE);
		}
		// Stored so MyPageChange reads titles from the list this pager was built from.
		pagerFocusList = focusList;
		HotSpotViewPageAdapter mHotSpotViewPageAdapter = new HotSpotViewPageAdapter(views);
		myViewPage.setAdapter(mHotSpotViewPageAdapter);
		myViewPage.setOnPageChangeListener(new MyPageChange());
	}

	public class MyPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			myViewPage.setCurrentItem(position);
			// Reads the focus list the current pager was built from.
			myViewPageTitle.setText(pagerFocusList.get(position).getTitle());
		}

	}

	/**
	 * @function:进入滚动布局里的子界面
	 * @param mChildMyHotSpotList
	 */
	public void gotoViewPageChild(MyHotSpotList mChildMyHotSpotList) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, HotPhotosActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("myHotPhotoData", mChildMyHotSpotList);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}

	/**
	 * Page counter starting at 1; onLoadMore raises it and a failed reply lowers it.
	 */
	private int pnum = 1;

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		pnum++;
		getHotData();
	}

}
