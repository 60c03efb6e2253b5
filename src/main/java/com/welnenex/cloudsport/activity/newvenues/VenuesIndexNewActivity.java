/*
 * Shows a venue screen with a header strip of booked venues above a paged, pull-to-refresh list of
 * venues. Loading is chained: getRelData sends request 70002, and its successful reply fills
 * headList and, while isFirst is set, calls getListData for request 70001, whose reply appends one
 * page to list. Paging state (pnum, minCreateDate) and filter state (checkId, currentSortType) are
 * fields shared by getListData, onLoadMore, onRefresh and onActivityResult, so each of those
 * resets or advances them before asking for data. Both adapters hold the activity's lists by
 * reference and redraw after notifyDataSetChanged.
 */
package com.welnenex.cloudsport.activity.newvenues;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.venues.VenuesScreeningActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.newvenues.VenuesIndexNew;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.HorizontalListView;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenuesIndexNewActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Sent as codeMx; onLoadMore pages values "2" and "3" by page number and value "1" by the last
	 * venue's createDate.
	 */
	private static final String DEFAULT_SORT_TYPE = "3";
	/**
	 * Request code that onActivityResult matches to the filter screen started from the right
	 * button.
	 */
	private static final int VENUES_SCREEN_REQUEST_CODE = 1;

	private VenuesNewIndexAdapter adapter;
	private HeadAdapter headAdapter;

	private HorizontalListView headListView;
	private XListView listView;
	private TextView rightButton;

	private List<Venues> list;
	private List<Venues> headList;
	private View headView;
	private View headMore;

	/**
	 * Sends numbered requests whose replies come back to onPostHandle under the same request type.
	 */
	private HttpManger httpManger;
	// 当前排序方式
	private String currentSortType = DEFAULT_SORT_TYPE;
	// 运动类型id
	private String checkId = "";
	// 最小创建时间
	private String minCreateDate = "";
	// 页码
	private int pnum = 1;
	/**
	 * Set while the next 70002 reply should also start the first venue-list request; cleared by
	 * that reply and set again by onRefresh.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venues_index_new);
		// Created before findViews and getRelData so the first request has a manager to go
		// through.
		httpManger = new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);
		findViews();

		getRelData();
	}

	private void findViews() {
		list = new ArrayList<Venues>();
		headList = new ArrayList<Venues>();
		ViewUtil.bindView(findViewById(R.id.top_title), "场地");
		rightButton = (TextView) findViewById(R.id.rightButton6);
		rightButton.setText("筛选");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		// Inflated with no parent because addHeaderView below attaches it to the venue list.
		headView = LayoutInflater.from(this).inflate(
				R.layout.activity_newvenues_index_head, null, false);
		headMore = headView.findViewById(R.id.head_more);
		headMore.setOnClickListener(this);
		headListView = (HorizontalListView) headView
				.findViewById(R.id.head_list);
		headAdapter = new HeadAdapter(this, headList);
		headListView.setAdapter(headAdapter);

		listView = (XListView) findViewById(R.id.list);
		// Stays hidden until a successful 70001 or 70002 reply makes it visible.
		listView.setVisibility(View.GONE);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// Added before setAdapter, which older Android versions require for header views.
		listView.addHeaderView(headView);
		adapter = new VenuesNewIndexAdapter(this, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 are treated as rows ahead of the venues, one of them headView,
				// so position 2 maps to list index 0; the try block drops a tap whose index is out
				// of range.
				if (position > 1) {
					try {
						Intent intent = new Intent(VenuesIndexNewActivity.this,
								VenuesNewDetailActivity.class);
						intent.putExtra("VenuesId", list.get(position - 2).getVenueId());
						startActivity(intent);
					} catch (Exception e) {

					}
				}
			}
		});
	}
 
	/**
	 * Request 70002 carries no parameters; its reply feeds the header strip, not the venue list.
	 */
	private void getRelData() {
		Map<String, String> params = new HashMap<String, String>();
		httpManger.httpRequest(70002, params, false, VenuesIndexNew.class,
				true, false);
	}

	/**
	 * Both cursors are always sent: pnum for the sort types paged by number and createDate for
	 * sort type "1"; with minCreateDate empty and pnum 1 this asks for the first page. Location
	 * comes from the stored geoLng and geoLat values, and psize 10 is the page size that
	 * onPostHandle compares against.
	 */
	private void getListData() {
		Map<String, String> params = new HashMap<String, String>();
		Configuration mConfiguration = new Configuration(this);
		params.put("longiTude", mConfiguration.getString("geoLng"));
		params.put("latiTude", mConfiguration.getString("geoLat"));
		params.put("sportType", checkId);
		params.put("codeMx", currentSortType);
		params.put("psize", "10");
		params.put("createDate", minCreateDate);
		params.put("pnum", pnum + "");
		httpManger.httpRequest(70001, params, false, VenuesIndexNew.class,
				true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
            boolean isSuccess, int errorCode, final Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Responses are parsed only when isSuccess is true. False is handled below as a failure.
		if (isSuccess) {
			VenuesIndexNew venuesIndexNew = null;
			switch (requestType) {
			case 70001:
				listView.setVisibility(View.VISIBLE);
				venuesIndexNew = (VenuesIndexNew) response;
				List<Map<String, String>> venueEntityList = venuesIndexNew.venueEntityList;
				if (venueEntityList != null && venueEntityList.size() > 0) {
					List<Venues> mList = new ArrayList<Venues>();
					for (int i = 0; i < venueEntityList.size(); i++) {
						Venues venues = new Venues();
						venues = (Venues) MapToBeanUtil.toJavaBean(venues,
								venueEntityList.get(i));
						mList.add(venues);
					}
					list.addAll(mList);
					
					// A page shorter than the requested 10 is taken as the last one: for example 7
					// venues disables pull-to-load, while 10 keeps it on. A null or empty list
					// also disables it.
					if(venueEntityList.size()<10){
						listView.setPullLoadEnable(false);
					}else{
						listView.setPullLoadEnable(true);
					}
				}else{
					listView.setPullLoadEnable(false);
				}
				// Both indicators are stopped because this reply may answer either a
				// pull-to-refresh or a load-more.
				listView.stopRefresh();
				listView.stopLoadMore();
				adapter.notifyDataSetChanged();
				break;
			case 70002:
				listView.setVisibility(View.VISIBLE);
				venuesIndexNew = (VenuesIndexNew) response;
				List<Map<String, String>> bookVenueList = venuesIndexNew.bookVenueList;
				if (bookVenueList != null && bookVenueList.size() > 0) {
					List<Venues> mList = new ArrayList<Venues>();
					for (int i = 0; i < bookVenueList.size(); i++) {
						Venues venues = new Venues();
						venues = (Venues) MapToBeanUtil.toJavaBean(venues,
								bookVenueList.get(i));
						mList.add(venues);
					}
					headList.addAll(mList);
					// The header row is shown only when at least one booked venue arrived;
					// head_title is found through the activity, not through headView.
					findViewById(R.id.head_title).setVisibility(View.VISIBLE);
					headListView.setVisibility(View.VISIBLE);
					headMore.setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.head_title).setVisibility(View.GONE);
					headListView.setVisibility(View.GONE);
					headMore.setVisibility(View.GONE);
				}
				// Called in both branches so a refresh that cleared headList redraws even when no
				// booked venues come back.
				headAdapter.notifyDataSetChanged();
				// Chains the list request after the header reply, so the first list page is only
				// asked for once the header request succeeds.
				if (isFirst) {
					isFirst = false;
					getListData();
				}
				break;
			default:
				break;
			}
		}else {//错误信息
			// A failed reply of either type ends any running refresh or load-more indicator.
			listView.stopRefresh();
			listView.stopLoadMore();
			// A failed page is asked for again on the next load-more.
			if (requestType == 70001 && pnum > 1) {
				// Example: load-more raised pnum from 2 to 3 and that request failed; pnum goes
				// back to 2, so the next load-more asks for page 3 again.
				pnum--;
			}
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resets both cursors and empties both lists, then sets isFirst so the 70002 reply starts
		// page 1 of the list again.
		minCreateDate = "";
		pnum = 1;
		headList.clear();
		list.clear();
		headAdapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
		isFirst = true;
		getRelData();
	}

	@Override
	public void onLoadMore() {
		// For sort "1" the cursor is the createDate of the last loaded venue and pnum stays as it
		// is; with an empty list the previous minCreateDate is sent again. A sort value other than
		// "1", "2" or "3" changes neither cursor.
		if ("1".equals(currentSortType)) {
			if (!list.isEmpty()) {
				minCreateDate = list.get(list.size() - 1).getCreateDate();
			}
		} else if ("2".equals(currentSortType)) {
			pnum++;
		} else if ("3".equals(currentSortType)) {
			pnum++;
		}
		getListData();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.head_more:
			intent = new Intent(this, VenuesNewMyActivity.class);
			startActivity(intent);
			break;
		// Passes the current filter so the screening screen can open with it; "type" 1002 is sent
		// as given.
		case R.id.rightButton6:
			intent = new Intent(this, VenuesScreeningActivity.class);
			intent.putExtra("type", "1002");
			intent.putExtra("sortType", currentSortType);
			intent.putExtra("checkId", checkId);
			startActivityForResult(intent, VENUES_SCREEN_REQUEST_CODE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new filter restarts paging from page 1 and clears the venue
		// list but keeps the header strip. data must carry checkId and sortType.
		if (requestCode == VENUES_SCREEN_REQUEST_CODE && resultCode == RESULT_OK) {
			minCreateDate = "";
			pnum = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			// These replace the old filter; getListData then asks for page 1 with them.
			checkId = data.getStringExtra("checkId");
			currentSortType = data.getStringExtra("sortType");
			getListData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing for a null model or a negative type; otherwise the model's type is passed both
	 * inside the model and as a separate argument.
	 */
	private void share(ShareModel shareModel, int shareMode) {
		if (shareModel != null && shareModel.getType() > -1) {
			ShareUtil.share(this, shareMode, shareModel, shareModel.getType());
		}
	}

	/**
	 * Adapter for the horizontal header strip; its list is the activity's headList, so additions
	 * and clears made by the activity show after notifyDataSetChanged.
	 */
	private class HeadAdapter extends BaseAdapter {
		private Context context;
		private List<Venues> list;

		public HeadAdapter(Context context, List<Venues> list) {
			this.context = context;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final Venues entity = list.get(position);
			HeadViewHolder holder;
			// Rows are inflated once and reused; the holder stored as the tag saves the
			// findViewById lookups on reuse.
			if (convertView == null) {
				holder = new HeadViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_venues_new_index_head, parent, false);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_img);
				holder.sportType = (TextView) convertView
						.findViewById(R.id.sportType);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.address = (TextView) convertView
						.findViewById(R.id.item_address);
				holder.newCost = (TextView) convertView
						.findViewById(R.id.item_new_cost);
				holder.oldCost = (TextView) convertView
						.findViewById(R.id.item_old_cost);
				holder.line = (TextView) convertView.findViewById(R.id.line);
				holder.operation = convertView
						.findViewById(R.id.item_operation);
				convertView.setTag(holder);
			} else {
				holder = (HeadViewHolder) convertView.getTag();
			}
			// Both branches are needed because a reused row keeps the separator visibility set for
			// its previous position.
			if (getCount() - 1 == position) { // 最后一条不显示分隔线
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
			ViewUtil.bindView(holder.imageView, entity.getVenueBigPicPath());
			ViewUtil.bindView(holder.sportType, entity.getSportType());
			ViewUtil.bindView(holder.name, entity.getVenName());
			ViewUtil.bindView(holder.address, entity.getVenuAddress());
			// The price gets a "¥ " prefix, while the old-cost text is shown as delivered.
			ViewUtil.bindView(holder.newCost, "¥ " + entity.getPerPrice());
			ViewUtil.bindView(holder.oldCost, entity.getLowPriceKz());

			final HeadViewHolder holder1 = holder;
			// Listeners are set on every bind so a reused row acts on the venue it now shows, not
			// the one it showed before.
			holder.operation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOrderPopWindow(holder1.operation, entity);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(VenuesIndexNewActivity.this,
							VenuesNewDetailActivity.class);
					intent.putExtra("VenuesId", entity.getVenueId());
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Opens a small popup near the operation button with one entry, which starts
		 * VenuesNewOrderActivity with this venue's name and id.
		 */
		private void showOrderPopWindow(View v, final Venues entity) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.group_cancel_list, null);

			// Size is 362 by 140 pixels; the placement computed below depends on these values.
			PopupWindow popupWindow = new PopupWindow(view, 362, 140);

			TextView tvContent = (TextView) view
					.findViewById(R.id.groupContent1);
			tvContent.setText("查看订单");
			tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.sport_my_people, 0, 0, 0);
			View group1 = view.findViewById(R.id.group1);
			group1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(VenuesIndexNewActivity.this,
							VenuesNewOrderActivity.class);
					intent.putExtra("name", entity.getVenName());
					intent.putExtra("venuesId", entity.getVenueId());
					startActivity(intent);
				}
			});

			// Focusable with outside touches enabled and a background set, so a touch outside the
			// popup closes it; older Android versions do this only when a background drawable is
			// present.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 获取按钮在屏幕上的坐标
			int[] location = new int[2];
			// Places the popup from the button's screen position: x moves left by 70 percent of
			// the width and y moves down by the full height, so an anchor at (600, 300) gives
			// (347, 440) for the 362 by 140 window.
			v.getLocationOnScreen(location);

			// 显示到屏幕上
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
					location[0] - (int) (popupWindow.getWidth() * 0.7),
					location[1] + popupWindow.getHeight() / 1);
		}

		/**
		 * Caches the views of one header row, found once when the row is inflated.
		 */
		class HeadViewHolder {
			private ImageView imageView;
			private TextView name;
			private TextView address;
			private TextView newCost;
			private TextView oldCost;
			private TextView sportType;
			private TextView line;
			private View operation;
		}
	}
}
