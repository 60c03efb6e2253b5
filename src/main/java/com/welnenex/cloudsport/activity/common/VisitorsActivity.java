/*
 * Lists the visitors of one user in two lists, today's visitors and earlier ones, and loads more
 * pages when the user pulls up from the bottom of the scroll view. getData sends request 306 with
 * a paging cursor (createDate plus visitorFlag). onPostHandle appends each result to the two
 * backing lists, refreshes both adapters and re-measures both lists through Utils. It then moves
 * the cursor to the last visitor returned. The loading flag keeps requests from overlapping, and a
 * short page turns pulling off for good.
 */
package com.welnenex.cloudsport.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.my.PersonalVisitorEntity;
import com.welnenex.cloudsport.model.my.VisitorListEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorsActivity extends BaseActivity {

	/**
	 * Values sent as visitorFlag; the first request sends "0" together with an empty createDate.
	 */
	private static final String VISITOR_TODAY = "0";
	private static final String VISITOR_AGO = "1";
	private View back;
	private TextView title;
	private ListView visitorTodayList;
	private ListView visitorBeforeList;
	private PullToRefreshScrollView pullScrollView;
	/**
	 * Together with visitorFlag this is the paging cursor sent with every request; after each
	 * non-null response both are copied from the last visitor received.
	 */
	private String createDate = "";
	private String visitorFlag = VISITOR_TODAY;
	private HttpManger http;
	private String userId;
	/**
	 * Set after each non-null response: true when that response held at least PAGE_SIZE visitors
	 * in total.
	 */
	private boolean hasMore = false;
	/**
	 * True from getData until response 306 is handled; the pull-up listener checks it before
	 * sending another request.
	 */
	private boolean loading = false;
	/**
	 * Backing lists read live by the two adapters and the click listeners; they are only appended
	 * to, never replaced, so those references stay valid.
	 */
	private List<PersonalVisitorEntity> curVisitorList = new ArrayList<PersonalVisitorEntity>();
	private List<PersonalVisitorEntity> agoVisitorList = new ArrayList<PersonalVisitorEntity>();
	/**
	 * Page size sent to the server; a response with fewer entries, today's and earlier counted
	 * together, is treated as the last page.
	 */
	private static final int PAGE_SIZE = 6;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.visitors);
		initView();
		// initView must run first, because getData reads http and userId, which are set there.
		getData();
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("byvisitorUserId", userId);
		map.put("createDate", createDate);
		map.put("visitorFlag", visitorFlag);
		map.put("pageSize", PAGE_SIZE + "");
		// Set before the request goes out, so a pull-up while it is pending does not send a second
		// one.
		loading = true;
		http.httpRequest(306, map, false, VisitorListEntity.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Only request 306 is handled; isSuccess is not consulted, so any response object that is
		// not null is used.
		switch (requestType) {
		case 306:
			// The refresh indicator is stopped and loading cleared even for a null response, so a
			// later pull can try again.
			pullScrollView.onRefreshComplete();
			loading = false;
			VisitorListEntity entityList = (VisitorListEntity) response;
			// On a null response the lists, the cursor and the pull mode are left unchanged.
			if (entityList != null) {
				List<PersonalVisitorEntity> curList = entityList
						.getCurVisitorList();
				curVisitorList.addAll(curList);
				visitorTodayAdapter.notifyDataSetChanged();
				// The height is recomputed after the adapter is notified, so it counts the rows
				// just appended.
				Utils.setListViewHeightBasedOnChildren(visitorTodayList);
				List<PersonalVisitorEntity> agoList = entityList
						.getAgoVisitorList();
				agoVisitorList.addAll(agoList);
				visitorBeforeAdapter.notifyDataSetChanged();
				Utils.setListViewHeightBasedOnChildren(visitorBeforeList);
				// the next page continues after the last visitor received
				if (agoList.size() == 0) {
					// Example: no earlier visitors and 3 of today's arrive, so the cursor takes
					// the date and flag of the third; if both lists are empty the cursor is kept.
					if (curList.size() > 0) {
						createDate = curList.get(curList.size() - 1)
								.getCreateDate();
						visitorFlag = curList.get(curList.size() - 1)
								.getVisitorFlag();
					}
				} else {
					// When any earlier visitors arrived, the cursor takes the last of them in
					// preference to today's list.
					createDate = agoList.get(agoList.size() - 1).getCreateDate();
					visitorFlag = agoList.get(agoList.size() - 1)
							.getVisitorFlag();
				}
				// Example: 4 today plus 1 earlier makes 5 < 6, so pulling is disabled and never
				// re-enabled in this activity; 6 or more keeps it on.
				if (curList.size() + agoList.size() < PAGE_SIZE) {
					hasMore = false;
					pullScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
				} else {
					hasMore = true;
				}
			}
			break;
		default:
			break;
		}
	}

	private void initView() {
		// Requests made through http are answered in onPostHandle, matched by request type.
		http = new HttpManger(this, bHandler, this);
		// Requires extras with a "userId" entry; an intent with no extras makes getExtras() return
		// null, and this line throws.
		userId = getIntent().getExtras().getString("userId");
		title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.visitor);
		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		visitorTodayList = (ListView) findViewById(R.id.visitorTodayList);
		visitorTodayList.setAdapter(visitorTodayAdapter);
		// Sized once while the list is still empty, then again after each response.
		Utils.setListViewHeightBasedOnChildren(visitorTodayList);
		// Each listener is given the same list instance its adapter reads, so a clicked position
		// maps to the row shown.
		visitorTodayList
				.setOnItemClickListener(new ItemClickListener(curVisitorList));
		visitorBeforeList = (ListView) findViewById(R.id.visitorBeforeList);
		visitorBeforeList.setAdapter(visitorBeforeAdapter);
		Utils.setListViewHeightBasedOnChildren(visitorBeforeList);
		visitorBeforeList
				.setOnItemClickListener(new ItemClickListener(agoVisitorList));
		pullScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only pulling from the end loads more; the pull-down callback below does nothing.
		pullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// While a request is in flight, no new one is sent; its response ends the refresh.
						if (!loading) {
							getData();
						}
					}

				});
	}

	/**
	 * Adapter for today's visitors; counts and binds rows straight from curVisitorList.
	 */
	private BaseAdapter visitorTodayAdapter = new BaseAdapter() {

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return curVisitorList.get(position);
		}

		@Override
		public int getCount() {
			return curVisitorList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New rows are inflated and their child views cached in a ViewHolder tag; recycled
			// rows reuse that tag, and the time view is made visible once, at inflate.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(VisitorsActivity.this)
						.inflate(R.layout.item_person, parent, false);
				holder.headIcon = (ImageView) convertView
						.findViewById(R.id.headIcon);
				holder.nickname = (TextView) convertView
						.findViewById(R.id.nickname);
				holder.age = (TextView) convertView.findViewById(R.id.age);
				holder.level = (TextView) convertView.findViewById(R.id.level);
				holder.interest = (TextView) convertView
						.findViewById(R.id.interest);
				holder.content = (TextView) convertView
						.findViewById(R.id.signature);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.time.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PersonalVisitorEntity entity = curVisitorList.get(position);
			holder.age.setText(entity.getAge());
			holder.content.setText(entity.getSigNature());
			ImageLoader.getInstance().displayImage(entity.getSmallpicPath(),
					holder.headIcon,
					MyValueFix.optionsDefault);
			holder.interest.setText(entity.getHobbyProname());
			holder.level.setText("12");
			holder.nickname.setText(entity.getNickName());
			holder.time.setText(entity.getVisitorDate());
			// Sex "1" gets the boy background; any other value, null included, gets the girl
			// background.
			if ("1".equals(entity.getSex())) {
				holder.age.setBackgroundResource(R.drawable.coach_boy_bg);
			} else {
				holder.age.setBackgroundResource(R.drawable.coach_girl_bg);
			}
			return convertView;
		}

	};
	/**
	 * Same binding as visitorTodayAdapter, over agoVisitorList.
	 */
	private BaseAdapter visitorBeforeAdapter = new BaseAdapter() {

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return agoVisitorList.get(position);
		}

		@Override
		public int getCount() {
			return agoVisitorList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(VisitorsActivity.this)
						.inflate(R.layout.item_person, parent, false);
				holder.headIcon = (ImageView) convertView
						.findViewById(R.id.headIcon);
				holder.nickname = (TextView) convertView
						.findViewById(R.id.nickname);
				holder.age = (TextView) convertView.findViewById(R.id.age);
				holder.level = (TextView) convertView.findViewById(R.id.level);
				holder.interest = (TextView) convertView
						.findViewById(R.id.interest);
				holder.content = (TextView) convertView
						.findViewById(R.id.signature);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.time.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PersonalVisitorEntity entity = agoVisitorList.get(position);
			holder.age.setText(entity.getAge());
			holder.content.setText(entity.getSigNature());
			ImageLoader.getInstance().displayImage(entity.getSmallpicPath(),
					holder.headIcon,
					MyValueFix.optionsDefault);
			holder.interest.setText(entity.getHobbyProname());
			holder.level.setText("12");
			holder.nickname.setText(entity.getNickName());
			holder.time.setText(entity.getVisitorDate());
			if ("1".equals(entity.getSex())) {
				holder.age.setBackgroundResource(R.drawable.coach_boy_bg);
			} else {
				holder.age.setBackgroundResource(R.drawable.coach_girl_bg);
			}
			return convertView;
		}

	};

	/**
	 * Caches the child views of one item_person row so that binding skips findViewById.
	 */
	private class ViewHolder {
		ImageView headIcon;
		TextView nickname, age, level, interest, content, time;
	}

	/**
	 * Opens PersonalActivity for the clicked visitor's user id, looking the position up in the
	 * list given at construction.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		List<PersonalVisitorEntity> list;

		public ItemClickListener(List<PersonalVisitorEntity> list) {
			this.list = list;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PersonalVisitorEntity visitor = list.get(position);
			Intent intent = new Intent(VisitorsActivity.this, PersonalActivity.class);
			intent.putExtra("userId", visitor.getVisitorUserId());
			startActivity(intent);
		}

	}

}
