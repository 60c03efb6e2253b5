/*
 * Shows the training course list under a banner of featured courses, both filled by two server
 * requests whose replies come back through onPostHandle, keyed by request code. The list is paged
 * by a createDate cursor. An empty cursor asks for the first page, and a pull-up sends the
 * createDate of the last row shown. List replies are appended to mList, which the adapter shares,
 * so every change to mList is followed by notifyDataSetChanged. Tapping a list row, the single
 * banner image or a banner page opens the course detail with that course's cultId.
 */
package com.welnenex.cloudsport.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.train.CzTrainListAdapter;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.train.CzTrain;
import com.welnenex.cloudsport.model.train.CzTrainHot;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CzTrainMainActivity extends BaseActivity {
	
	private HttpManger http;
	private PullToRefreshListView listView;
	private CzTrainListAdapter adapter;
	private List<CzTrain> mList;
	private List<CzTrainHot> hotFocusList;
	private View headView;
	
	private ViewPager viewPager;
	private ImageView viewImage;
	private View viewViewPager;
	/**
	 * Page views handed to the banner adapter: four views for two courses, otherwise one per
	 * course.
	 */
	List<View> pagerViews = new ArrayList<View>();
	/**
	 * Paging cursor sent as createDate; empty asks for the first page.
	 */
	private String createDate = "";

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_cz_train);
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		mList = new ArrayList<CzTrain>();
		findViews();
		initListener();
		// The views and the adapter are built before either request goes out, so a reply always
		// finds them in place.
		getListData();
		getViewPagerData();
	}
	
	private void findViews(){
		ViewUtil.bindView(findViewById(R.id.top_title), "培训");
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		// 获取由HeadLayout转化成View
		headView = LayoutInflater.from(this).inflate(R.layout.include_cmnt_main_headview, null, false);
		viewPager = (ViewPager) headView.findViewById(R.id.community_gallery);
		viewImage = (ImageView) headView.findViewById(R.id.community_image);
		viewViewPager = headView.findViewById(R.id.community_main_rl_viewpager);
		MetricsUtil.setHeightLayoutParams(viewViewPager, 394);
		headView.findViewById(R.id.tab).setVisibility(View.GONE);
		
		listView = (PullToRefreshListView) findViewById(R.id.cz_train_listView);
		adapter = new CzTrainListAdapter(this, mList);
		// BOTH enables pull-down (start over) and pull-up (next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The banner header is added before setAdapter, which ListView requires on older API
		// levels.
		listView.getRefreshableView().addHeaderView(headView);
		listView.setAdapter(adapter);
	}
	
	private void initListener(){
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down starts over. The cursor and the list are cleared before the request
				// so the reply is not appended to stale rows, and the list is told at once.
				createDate = "";
				if(mList!=null)
					mList.clear();
				adapter.notifyDataSetChanged();
				getListData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (mList != null && mList.size() > 0) {
					// A pull-up asks for the rows after the last one shown, 10 at a time. With an
					// empty list no request is sent, so the pull indicator is released here.
					createDate = mList.get(mList.size()-1).getCreateDate();
					getListData();
				} else {
					listView.onRefreshComplete();
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CzTrainMainActivity.this,CzTrainDetailActivity.class);
				// Positions count the rows ahead of the data, headView among them, so the first
				// course sits at position 2 and maps to mList index 0.
				intent.putExtra("trainId", mList.get(position-2).getCultId());
				startActivity(intent);
			}
		});
	}

	private void getViewPagerData(){
		Map<String, Object> mapParams = new HashMap<String, Object>();
		// The banner request sends no parameters.
		http.httpRequest(20013, mapParams, false,CzTrainHot.class, true, false);
	}
	
	private void getListData(){
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("cultName", "");
		mapParams.put("createDate", createDate);
		mapParams.put("psize", "10");
		http.httpRequest(20011, mapParams, false,CzTrain.class, true, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 20011:
				CzTrain czTrain = (CzTrain)response;
				List<CzTrain> list = czTrain.getQueryHomeSearchCultivate();
				// An empty or missing page adds nothing, but the indicator is still released so a
				// pull-up at the end of the list stops spinning.
				if(list != null && list.size() >0 ){
					mList.addAll(list);
				}
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				break;
			case 20013:
				CzTrainHot czTrainHot = (CzTrainHot)response;
				List<CzTrainHot> hotList = czTrainHot.getQueryCultivateFocusList();
				bindPagerViews(hotList);
				break;
			}
		} else {
			// Only the list request drives the pull indicator, so only its failure releases it.
			if (requestType == 20011) {
				listView.onRefreshComplete();
			}
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
	
	/**
	 * Banner rules. No items hides the whole banner area. One item shows a static image. Two or
	 * more show the looping pager. Two items get four pages (each image twice), so the pages left
	 * and right of the shown one are never the same view. hotFocusList keeps the same order as the
	 * pages, so a page index modulo its size picks the course.
	 */
	private void bindPagerViews(List<CzTrainHot> list){
		hotFocusList = new ArrayList<CzTrainHot>();
		if(list != null && list.size() >0){
			hotFocusList.addAll(list);
			viewViewPager.setVisibility(View.VISIBLE);
			if(list.size() == 1){
				viewImage.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(list.get(0).getFocusPicPath(), viewImage, MyValueFix.optionsDefault);
			}else{
				viewImage.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				if (list != null && list.size() != 0) {
					LayoutInflater inflater = LayoutInflater.from(this);
					// Example with two courses A and B: viewCount is 4, and i % 2 gives pages A,
					// B, A, B.
					int viewCount = list.size() == 2 ? 4 : list.size();
					for (int i = 0; i < viewCount; i++) {
						View view = inflater.inflate(R.layout.item_cmnt_viewpager, viewPager, false);
						ImageView iv = (ImageView) view.findViewById(R.id.community_focus_image);
						ImageLoader.getInstance().displayImage(list.get(i % list.size()).getFocusPicPath(),iv, MyValueFix.optionsDefault);
						pagerViews.add(view);
					}
					viewPager.setVisibility(View.VISIBLE);
				}
				viewPager.setAdapter(new MyViewPagerAdapter(pagerViews));
				// getCount is Integer.MAX_VALUE, so starting at size*100 leaves room to swipe
				// left. Because 100 is a multiple of the size, the first page shown is index 0.
				// With four pages that is item 400, and 400 % 4 = 0.
				viewPager.setCurrentItem(pagerViews.size() * 100);
			}
		}else{
			viewViewPager.setVisibility(View.GONE);
		}
		// The static image is visible only when there is one course, so index 0 is the only course
		// it can refer to.
		viewImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CzTrainMainActivity.this,CzTrainDetailActivity.class);
				intent.putExtra("trainId", hotFocusList.get(0).getCultId());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * ViewPager控件相关事件管理
	 * 
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是我们的页卡，这样比较方便。
		}

		@Override
		public int getCount() {
			// An effectively endless count makes the banner loop, and each position is folded back
			// onto a view with position % size.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).removeView(mListViews.get(position% mListViews.size()));
			((ViewPager) container).addView(mListViews.get(position% mListViews.size()), 0);
			View pageView = mListViews.get(position% mListViews.size());
			pageView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CzTrainMainActivity.this,CzTrainDetailActivity.class);
					// Same index rule as the pages. With courses A and B and four pages, position
					// 401 gives page 1 (B), and 401 % 2 = 1 (B).
					intent.putExtra("trainId", hotFocusList.get(position% hotFocusList.size()).getCultId());
					startActivity(intent);
				}
			});
			return mListViews.get(position % mListViews.size());

		}
	}
}
