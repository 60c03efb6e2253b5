/*
 * Shows a paged list of days of sport records, where each day row holds a nested swipe list of
 * that day's single records. getData sends request 60004 with a fixed day count and the thisDay
 * cursor. onPostHandle appends the returned days to the list shared with the outer adapter and
 * stops the refresh and load indicators. Pulling down resets the cursor and list, and pulling up
 * uses the last loaded day as the cursor. Swiping a single record opens a one-item menu that sends
 * request 60005 through the same HttpManger, and a successful reply reloads everything from the
 * first page.
 */
package com.welnenex.cloudsport.activity.MyDays;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.mydays.SportRecord;
import com.welnenex.cloudsport.model.mydays.TodayRecords;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenu;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuCreator;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuItem;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuListView;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaysRecordActivity extends BaseActivity implements View.OnClickListener{

	private TextView rightBtn;

	private XListView listView;
	private DaysRecordAdapter adapter;
	private List<TodayRecords> list;

	private HttpManger httpManger;
	/**
	 * Paging cursor sent as thisDay: empty on the first load and after each reset, otherwise the
	 * day of the last loaded entry.
	 */
	private String createDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_days_sport_records);
		// Replies to requests made through this manager are handled in onPostHandle, keyed by
		// request type.
		httpManger = new HttpManger(this, bHandler,this);
		findViews();
		getData();
	}

	private void findViews() {
		// The list is created before the adapter and handed to it, so the activity and the adapter
		// share one instance, and every change to it must be followed by notifyDataSetChanged.
		list = new ArrayList<TodayRecords>();
		ViewUtil.bindView(findViewById(R.id.top_title), "运动记录");
		rightBtn = (TextView) findViewById(R.id.rightButton3);
		rightBtn.setText("图表");
		rightBtn.setVisibility(View.GONE);
		rightBtn.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.list);
		listView.setXListViewListener(xListener);
		listView.setPullLoadEnable(true);// 上拉加载更多
		listView.setPullRefreshEnable(true);// 下拉刷新
		// The adapter gets the same HttpManger, so delete requests sent from the nested menus come
		// back to this activity's onPostHandle as 60005.
		adapter = new DaysRecordAdapter(this, httpManger, list);
		listView.setAdapter(adapter);

	}

	private void getData() {
		Map<String, String> params = new HashMap<>();
		// The day count stays fixed at 20, and only thisDay changes between pages.
		params.put("days", 20 + "");
		params.put("thisDay", createDate);
		httpManger.httpRequest(60004, params,
				false, TodayRecords.class, true, false);
	}

	XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// Clears and redraws before the request, resets the cursor so the first page is
			// fetched, and turns load-more back on in case a short page had turned it off.
			list.clear();
			adapter.notifyDataSetChanged();
			createDate = "";
			listView.setPullLoadEnable(true);
			getData();
		}

		@Override
		public void onLoadMore() {
			// Uses the day of the last loaded entry as the paging cursor for the next request;
			// with no loaded entry there is no cursor, so nothing is requested.
			if (list.isEmpty()) {
				listView.stopLoadMore();
				return;
			}
			createDate = list.get(list.size() - 1).day;
			getData();
		}
	};

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		// Base handling runs first for every reply, successful or not.
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if(isSuccess){
			switch (requestType) {
			case 60004:
				TodayRecords entity = (TodayRecords) response;
				// Each element of myRecordList is itself a TodayRecords for one day, carrying day,
				// dayCalori and that day's result list.
				List<TodayRecords> mList = entity.myRecordList;
				if (mList != null && mList.size() > 0) {
					list.addAll(mList);
					// Fewer than 10 entries back means no further page, so pull-to-load is turned
					// off until the list is reloaded from the start. An empty or null list does the same.
					if(mList.size()<10){
						listView.setPullLoadEnable(false);
					}
				} else {
					listView.setPullLoadEnable(false);
				}
				// Both indicators are stopped because either a refresh or a load-more may have
				// sent this request.
				listView.stopRefresh();// 停止刷新、加载
				listView.stopLoadMore();
				adapter.notifyDataSetChanged();
				break;
			// A successful delete repeats the onRefresh steps, so the day list is rebuilt from a
			// fresh first page instead of being edited in place.
			case 60005:
				list.clear();
				adapter.notifyDataSetChanged();
				createDate = "";
				listView.setPullLoadEnable(true);
				getData();
				break;
			}
		}else{
			// On failure, show the message in errorMsg only if one was returned.
			if(errorMsg != null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	/**
	 * Outer adapter with one row per day, reading the list it was given without copying it.
	 */
	public static class DaysRecordAdapter extends BaseAdapter
	{
		private List<TodayRecords> list;
		private Context mcontext;
		private HttpManger http;
		
		public DaysRecordAdapter(Context context,HttpManger http,List<TodayRecords> list)
		{
			this.mcontext = context;
			this.http=http;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View reView, ViewGroup parent) {
			
			// A new SubRecordAdapter and menu setup are made on every call, even for a recycled
			// row, so the nested list always shows this position's records.
			final TodayRecords entity = list.get(position);
			ViewHolder hold = null;
			if(reView == null)
			{
				hold = new ViewHolder();
				reView = LayoutInflater.from(mcontext).inflate(R.layout.item_days_records, parent,false);
				hold.time = (TextView)reView.findViewById(R.id.time);
				hold.swipeListView=(SwipeMenuListView)reView.findViewById(R.id.listView);
				reView.setTag(hold);
			}else
				hold = (ViewHolder) reView.getTag();
			
			hold.time.setText("【 "+entity.day+"】 共消耗"+entity.dayCalori+"卡路里");
			SubRecordAdapter subRecordAdapter=new SubRecordAdapter(mcontext,entity.result);
			hold.swipeListView.setAdapter(subRecordAdapter);
			setListMeunItem(hold.swipeListView,entity.result,http,mcontext);
			// measure every row so the nested list shows at full height
			int totalHeight = 0;
		    for (int i = 0; i < subRecordAdapter.getCount(); i++) {
		        View listItem = subRecordAdapter.getView(i, null, hold.swipeListView);
		        // Passing 0 as both specs means MeasureSpec.UNSPECIFIED, so each row reports its
		        // natural height.
		        listItem.measure(0,0);  
		        totalHeight += listItem.getMeasuredHeight();  
		    }
		    ViewGroup.LayoutParams params = hold.swipeListView.getLayoutParams();
		    // For example, 3 rows of 80 px with a 1 px divider give 240 + 1 × 2 = 242 px, since
		    // dividers sit only between rows.
		    params.height = totalHeight + (hold.swipeListView.getDividerHeight() * (subRecordAdapter.getCount() - 1));
		    hold.swipeListView.setLayoutParams(params);
			return reView;
		}
		
		class ViewHolder
		{
			private TextView time;
			private SwipeMenuListView swipeListView;
		}
		private void setListMeunItem(SwipeMenuListView listView,final List<SportRecord> results,final HttpManger http,final Context context) {
			// Clears the touch position and touched view that a recycled nested list may still
			// hold from the day it showed before.
			listView.mTouchPosition=-1;
			listView.mTouchView=null;
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					menu.removeMenuItem();
					SwipeMenuItem openItem = new SwipeMenuItem(
							mcontext);
					openItem.setBackground(R.color.red_new);
					// 70 dp is converted to pixels for the current screen; at density 2.0 this is
					// 140 px.
					openItem.setWidth(dp2px(70));
					openItem.setTitle("退出");
					openItem.setTitleSize(15);
					openItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(openItem);
				}
			};
			listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(int position, SwipeMenu menu,
						int index) {

					// position indexes results, the same list the nested adapter shows. Only a
					// flag of "1" sends the delete with that record's id; any other value shows a
					// toast instead.
					if (results.get(position).isDeleteAllowed.equals("1")) {
					        Map<String, String> params = new HashMap<>();
					        params.put("recordId",results.get(position).id);
					        http.httpRequest(60005,
							params, false, TodayRecords.class, true, false);
					} else {
						CustomToast.getInstance(context).showToast("该项记录不能删除~");
					}
					return false;
				}
			});
			listView.setMenuCreator(creator);
		}
		private int dp2px(int dp) {
			// applyDimension multiplies dp by the display density, and the cast drops the
			// fraction, so 70 dp at density 1.5 gives 105 px.
			return (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dp, mcontext.getResources().getDisplayMetrics());
		}
		
	}
	
	/**
	 * Inner adapter with one row per single sport record of a day, used for both display and
	 * height measurement by the outer adapter.
	 */
	public static class SubRecordAdapter extends BaseAdapter{
		
		private Context mcontext;
		private LayoutInflater inflater;
		private List<SportRecord> results;
		public SubRecordAdapter(Context _context,List<SportRecord> results) {
			this.mcontext = _context;
			inflater = LayoutInflater.from(mcontext);
			this.results=results;
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View reView, ViewGroup parent) {
			final SportRecord entity = results.get(position);
			ViewHolder hold = null;
			if (reView == null) {
				hold = new ViewHolder();
				reView = inflater.inflate(R.layout.item_sub_days_records, parent,false);
				hold.head = (RoundImageView) reView.findViewById(R.id.img);
				hold.name = (TextView) reView.findViewById(R.id.name);
				hold.text1 = (TextView) reView.findViewById(R.id.txt1);
				hold.text2 = (TextView) reView.findViewById(R.id.txt2);
				hold.text3 = (TextView) reView.findViewById(R.id.txt3);
				hold.line = (TextView) reView.findViewById(R.id.line);
				reView.setTag(hold);
			} else
				hold = (ViewHolder) reView.getTag();

			// The separator is hidden only on the last row and set in both branches, because
			// recycled rows keep their previous visibility.
			if(results.size() - 1 == position){
				hold.line.setVisibility(View.GONE);
			}else{
				hold.line.setVisibility(View.VISIBLE);
			}
			ViewUtil.bindView(hold.head, entity.logoSmallUrl);
			ViewUtil.bindView(hold.name, entity.proName);
			
			// text1 depends on sportType: "1" shows nothing, "2" shows totalGroup, and any other
			// value, null included, shows totalKilomt; comparing from the literal side keeps a
			// null sportType from throwing.
			if("1".equals(entity.sportType)){
				ViewUtil.bindView(hold.text1, "");
			}else if("2".equals(entity.sportType)){
				ViewUtil.bindView(hold.text1, entity.totalGroup);
			}else{
				ViewUtil.bindView(hold.text1, entity.totalKilomt);
			}
			ViewUtil.bindView(hold.text2, entity.totalTime);
			// The calorie value is shown with a unit suffix appended, while time is bound as it
			// comes.
			ViewUtil.bindView(hold.text3, entity.calori + "大卡");
			return reView;
		}
		
		class ViewHolder {
			private RoundImageView head;
			private TextView name,text1,text2,text3;
			private TextView line;
		}
	}
}
