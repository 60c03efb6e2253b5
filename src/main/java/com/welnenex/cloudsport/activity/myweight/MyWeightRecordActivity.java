/*
 * Lists the user's weight records 20 at a time in a pull-to-refresh XListView. getData sends
 * request 60007 using weightDate as a paging cursor: empty for the first page, and the weightDate
 * of the last loaded record for each later page. onPostHandle turns each raw map in weightInfoList
 * into a MyWeightRecord through MapToBeanUtil, appends the results to the list the adapter shares
 * by reference, and turns off load-more once a page comes back short or empty. DaysRecordAdapter
 * draws each record through a recycled ViewHolder.
 */
package com.welnenex.cloudsport.activity.myweight;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.myweight.MyWeightRecord;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWeightRecordActivity extends BaseActivity implements
		View.OnClickListener {

	private XListView listView;
	private TextView rightBtn;
	private HttpManger httpManger;

	/**
	 * The same list object is handed to the adapter, so clear and addAll here are what the adapter
	 * shows after notifyDataSetChanged.
	 */
	private List<MyWeightRecord> list;
	private DaysRecordAdapter adapter;

	/**
	 * Paging cursor; "" asks for the newest page.
	 */
	private String weightDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_days_sport_records);	
		httpManger = new HttpManger(this, bHandler, this);
		findViews();
		getData();
	}

	private void findViews() {
		list = new ArrayList<MyWeightRecord>();
		ViewUtil.bindView(findViewById(R.id.top_title), "体重记录");
		rightBtn = (TextView) findViewById(R.id.rightButton3);
		rightBtn.setText("图表");
		rightBtn.setVisibility(View.GONE);
		rightBtn.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.list);
		listView.setXListViewListener(xListener);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new DaysRecordAdapter(this, httpManger, list);
		listView.setAdapter(adapter);
	}

	XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			list.clear();
			// The list is cleared before the request, and the adapter is notified of the change
			// at once.
			adapter.notifyDataSetChanged();
			weightDate = "";
			// Re-enabled because an earlier short page may have turned load-more off.
			listView.setPullLoadEnable(true);
			getData();
		}

		@Override
		public void onLoadMore() {
			// Page on from the date of the last loaded record
			if (list != null && list.size() > 0) {
				weightDate = list.get(list.size() - 1).weightDate;
				getData();
			}
		}
	};

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// The page size here must match the 20 compared in onPostHandle, or the end-of-data test
		// misfires.
		map.put("psize", "20");
		map.put("weightDate", weightDate);
		httpManger.httpRequest(60007, map, false,
				MyWeightRecord.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 60007:
				Map<String, String> map;
				// The cast relies on getData passing MyWeightRecord.class as the response type.
				MyWeightRecord record = (MyWeightRecord) response;
				List<Map<String, String>> mapList = record.weightInfoList;
				List<MyWeightRecord> nwList = new ArrayList<MyWeightRecord>();
				if (mapList != null && mapList.size() > 0) {
					for (int i = 0; i < mapList.size(); i++) {
						map = mapList.get(i);
						MyWeightRecord ent = (MyWeightRecord) MapToBeanUtil.toJavaBean(
								new MyWeightRecord(), map);
						nwList.add(ent);
					}
					// A full page of 20 keeps load-more on, while 13 rows turns it off. If the
					// last page holds exactly 20 rows, one more request returns empty and the else
					// branch disables it.
					if (nwList.size() < 20) {
						listView.setPullLoadEnable(false);
					}
					list.addAll(nwList);
					adapter.notifyDataSetChanged();
				} else {
					listView.setPullLoadEnable(false);
				}
				// Both indicators are stopped whichever gesture started the request, since the
				// response does not say which one it was.
				listView.stopRefresh();
				listView.stopLoadMore();
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
			// Stopped on failure too, so the header or footer does not stay in its loading state.
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	public static class DaysRecordAdapter extends BaseAdapter {
		/**
		 * Shares the activity's list, so rows change only after the activity calls
		 * notifyDataSetChanged.
		 */
		private List<MyWeightRecord> list;
		private HttpManger http;
		private Context mcontext;

		public DaysRecordAdapter(Context context, HttpManger http,
				List<MyWeightRecord> list) {
			this.mcontext = context;
			this.http = http;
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
			// The position doubles as the id; ids are not stable across refreshes.
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			MyWeightRecord entity = list.get(position);
			ViewHolder hold;
			// A row is inflated only when no recycled view is offered; its ViewHolder is kept in
			// the tag so later calls skip findViewById.
			if (contentView == null) {
				hold = new ViewHolder();
				contentView = LayoutInflater.from(mcontext).inflate(
						R.layout.item_my_weight_records, parent, false);
				hold.time = (TextView) contentView.findViewById(R.id.item_time);
				hold.weight = (TextView) contentView
						.findViewById(R.id.item_weight);
				hold.bmi = (TextView) contentView.findViewById(R.id.item_bmi);
				hold.fatrate = (TextView) contentView
						.findViewById(R.id.item_fatrate); 
				contentView.setTag(hold);
			} else {
				hold = (ViewHolder) contentView.getTag();
			}
			// With showDate "A" and showTime "B" this reads "【 A】 B".
			hold.time.setText("【 " + entity.showDate + "】 "
					+ entity.showTime);
			hold.weight.setText("体重：" + entity.weightData);
			hold.bmi.setText("BMI：" + entity.bmiData);
			hold.fatrate.setText("体脂率：" + entity.fatData);
			return contentView;
		}

		class ViewHolder {
			private TextView time, weight, bmi, fatrate;
		}
	}
}
