/*
 * Shows a two-level list of venues that can be joined. Each outer row is one group with its own
 * inner ListView of bookable slots, filled from request 11307. onCreate builds the HTTP helper,
 * the shared groupList and the views. onResume empties that list and requests again, and
 * onPostHandle appends the reply into the same list object the outer adapter holds, so the adapter
 * never has to be replaced. Tapping an inner row opens VenuesAddActivity with that slot's ids and
 * price.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.venues.FightVenueList;
import com.welnenex.cloudsport.model.venues.PayOrderEntity;
import com.welnenex.cloudsport.model.venues.PayOrderVenueEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择可拼的场地
 * 
 */
public class FightableVenuesActivity extends BaseActivity {

	private HttpManger		 http;
	/**
	 * Stays "" in this class and is sent unchanged as the createDate parameter of every request.
	 */
	private String createDate = "";
	private ListView list;
	private MyAdapter adapter;
	/**
	 * The same instance is handed to MyAdapter in initView, so it must be created before initView
	 * runs and must not be reassigned afterwards, or the adapter would keep showing the old list.
	 */
	private List<PayOrderEntity> groupList;
	private View nothingView;
	private View listV;
	private ImageView icon;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_fightable_venues);

		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		groupList = new ArrayList<PayOrderEntity>();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// groupList is always set by onCreate, so this clears old rows on every resume; without
		// it, coming back from VenuesAddActivity would append the reply a second time and
		// duplicate every group.
		if(groupList != null){
			groupList.clear();
			adapter.notifyDataSetChanged();
		}
		getData();
	}
	
	private void getData() {
		HashMap<String, String> body = new HashMap<String, String>();
		// Asks for up to 2000 entries in one request; no further pages are requested.
		body.put("psize", "2000");
		body.put("createDate", createDate);
		http.httpRequest(11307, body, false, FightVenueList.class, true, false);
	}

	private void initView() {
		ViewUtil.bindView(findViewById(R.id.top_title), "选择可拼的场地");
		
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		list = (ListView) findViewById(R.id.list);
		adapter = new MyAdapter(groupList);
		list.setAdapter(adapter);
		nothingView = findViewById(R.id.fight_venues_nothingView);
		listV = findViewById(R.id.fight_venues_View);
		icon = (ImageView) findViewById(R.id.fight_venues_icon);
		MetricsUtil.setMargins(icon, 0, 468, 0, 0);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode,
            Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

		// When isSuccess is false the list views are left as they were, and errorMsg, if present, is
		// shown as a toast.
		if (isSuccess) {
			switch (requestType) {
			case 11307:
				FightVenueList bean = (FightVenueList) response;
				List<PayOrderEntity> payOrderlist = bean.getFocusVenueList();
				//处理空列表样式
				if(payOrderlist != null && payOrderlist.size() > 0){
					groupList.addAll(payOrderlist);
					listV.setVisibility(View.VISIBLE);
					nothingView.setVisibility(View.GONE);
				}else{
					listV.setVisibility(View.GONE);
					nothingView.setVisibility(View.VISIBLE);
				}
				// Called in both branches so the ListView picks up the appended rows or drops the
				// ones cleared in onResume.
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}else{
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	/**
	 * 父adapter
	 * 
	 */
	private class MyAdapter extends BaseAdapter {

		/**
		 * Aliases the activity's groupList, so additions made in onPostHandle show up here after
		 * notifyDataSetChanged.
		 */
		private List<PayOrderEntity> payOrderlist;
		private LayoutInflater inflater;

		public MyAdapter(List<PayOrderEntity> groupList) {
			inflater = LayoutInflater.from(FightableVenuesActivity.this);
			payOrderlist = groupList;
		}

		@Override
		public int getCount() {
			return payOrderlist.size();
		}

		@Override
		public Object getItem(int position) {
			return payOrderlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_fightable_venues_activity, parent, false);
				holder = new ViewHolder();
				holder.venueName = (TextView) convertView.findViewById(R.id.groupName);
				holder.listView = (ListView) convertView.findViewById(R.id.groupList);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.venueName.setText(payOrderlist.get(position).getFkName());

			// A fresh SubAdapter is built on every bind because a recycled row may still hold the
			// previous group's inner adapter.
			SubAdapter adapter = new SubAdapter(payOrderlist.get(position).getPayOrderVenueList(), payOrderlist.get(position).getBigPicPath());
			holder.listView.setAdapter(adapter);
			//设置listView的高度
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, holder.listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = holder.listView.getLayoutParams();
			params.height = totalHeight + (holder.listView.getDividerHeight() * (adapter.getCount() - 1));
			holder.listView.setLayoutParams(params);
			
			// The listener is replaced on each bind; position is the outer group index captured
			// from this bind, and positions is the index of the tapped inner row.
			holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
					Intent intent = new Intent(FightableVenuesActivity.this, VenuesAddActivity.class);
					// All three extras come from the tapped slot; its per-person price is passed
					// under the key totalPrice.
					intent.putExtra("orderVenId", payOrderlist.get(position).getPayOrderVenueList().get(positions).getOrderVenId());
					intent.putExtra("totalPrice", payOrderlist.get(position).getPayOrderVenueList().get(positions).getPerPrice());
					intent.putExtra("sellOrderMxId", payOrderlist.get(position).getPayOrderVenueList().get(positions).getSellOrderMxId());
					startActivity(intent);
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * 子adapter
	 * 
	 */
	private class SubAdapter extends BaseAdapter {

		private List<PayOrderVenueEntity> childlist;
		private LayoutInflater inflater;
		/**
		 * One picture per group: the group's big picture path is shown on every child row of that
		 * group.
		 */
		private String venPic;

		public SubAdapter(List<PayOrderVenueEntity> list, String venPic) {
			inflater = LayoutInflater.from(FightableVenuesActivity.this);
			childlist = list;
			this.venPic = venPic;
		}

		@Override
		public int getCount() {
			return childlist.size();
		}

		@Override
		public Object getItem(int position) {
			return childlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ChildHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.child_item_fightable_venues_activity, parent, false);
				holder = new ChildHolder();
				holder.venueName = (TextView) convertView.findViewById(R.id.childName);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.venuePic = (ImageView) convertView.findViewById(R.id.pic);
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}
			ViewUtil.bindView(holder.venueName , childlist.get(position).getCertainVenuName());
			// Builds the time text as bookDate, a long dash, then startDate-endDate.
			ViewUtil.bindView(holder.time , childlist.get(position).getBookDate()+"—"+childlist.get(position).getStartDate()+"-"+childlist.get(position).getEndDate());
			ViewUtil.bindView(holder.venuePic, venPic);
			return convertView;
		}
	}
	
	/**
	 * Holds the views of one outer row so recycled rows skip findViewById.
	 */
	class ViewHolder {
		
		private TextView venueName;
		private ListView listView;
	}
	
	class ChildHolder {
		
		private TextView venueName;
		private TextView time;
		private ImageView venuePic;
	}
}
