/*
 * Pages consumption records from request 21001 into an XListView. Each request asks for 10 rows
 * (`psize`) using `createDate` as the cursor. Refresh clears the list and the cursor, and
 * load-more sets the cursor to the last loaded row's `createDate`. `onPostHandle` appends rows to
 * the list the adapter shares, enables load-more only after a full page, and stops both list
 * indicators whether the request succeeds or fails.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.my.wallet.Consumption;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ConsumptionActivity 
 * @Description: 钱包--消费记录
 * 
 */
public class ConsumptionActivity extends BaseActivity implements XListView.IXListViewListener{
	private List<Consumption> list;
	private HttpManger http;
	private XListView listView;
	private ConsumptionAdapter adapter;
	/**
	 * Paging cursor: empty asks for the first page; otherwise it holds the `createDate` of the
	 * last loaded row.
	 */
	private String createDate = "";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_record);
		http = new HttpManger(this,bHandler,this);
		findViews();
		getData();
	}
	private void findViews() {
		// The list is created before the adapter, so both hold the same instance and later appends
		// appear after `notifyDataSetChanged`.
		list = new ArrayList<>();
		ViewUtil.bindView(findViewById(R.id.top_title), "消费记录");
		listView = (XListView )findViewById(R.id.card_record_listview);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new ConsumptionAdapter(list);
		listView.setAdapter(adapter);
	}
	private void getData() {
		Map<String, String> body = new HashMap<>();
		body.put("psize", "10");
		body.put("createDate", createDate);
		http.httpRequest(21001, body, false,Consumption.class, true, false);
	}
	@Override
	protected void onPostHandle(int requestType, Object response,boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 21001:
				Consumption consumption=(Consumption)response;
				// The rows arrive in the response's `myMoneyTransDetailList`.
				List<Consumption> mlist=consumption.myMoneyTransDetailList;
				if (mlist!=null&&mlist.size()>0){
					list.addAll(mlist);
					// Fewer than 10 rows marks the last page, so 7 rows disables load-more.
					// Exactly 10 keeps it on, and if the next page is then empty, that reply
					// disables it.
					if (mlist.size()<10){
						listView.setPullLoadEnable(false);
					}else {
						listView.setPullLoadEnable(true);
					}
				}else {
					listView.setPullLoadEnable(false);
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}else{
			// A failure disables load-more until a later full page turns it back on.
			listView.setPullLoadEnable(false);
			listView.stopRefresh();
			listView.stopLoadMore();
			if(errorMsg!=null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
	@Override
	public void onRefresh() {
		// Clearing and notifying before the request removes stale rows right away.
		list.clear();
		adapter.notifyDataSetChanged();
		// refresh reloads from the first page
		createDate = "";
		getData();
	}
	@Override
	public void onLoadMore() {
		// With an empty list there is no cursor, so no request is sent.
		if (list!=null&&list.size()>0){
			createDate=list.get(list.size()-1).createDate;
			getData();
		}
	}
	@Override
	public void onPullToLoadMore() {
	}
	private class ConsumptionAdapter extends BaseAdapter{
		private List<Consumption> lists;
		
		public ConsumptionAdapter(List<Consumption> list) {
			lists = list;
		}
		@Override
		public int getCount() {
			return lists.size();
		}
		
		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ConsumptionActivity.this).inflate(R.layout.item_consumption, parent,false);
				holder.name = (TextView) convertView.findViewById(R.id.item_consumption_name);
				holder.date = (TextView) convertView.findViewById(R.id.item_consumption_date);
				holder.amount = (TextView) convertView.findViewById(R.id.item_consumption_amount);
				holder.category= (TextView) convertView.findViewById(R.id.item_consumption_category);
				convertView.setTag(holder); 
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads the activity's `list`, which is the same instance the adapter was given.
			holder.name.setText(list.get(position).transRemark);
			holder.date.setText(list.get(position).transDate);
			holder.amount.setText(list.get(position).transTotalAmt);
			holder.category.setText(list.get(position).transTypeName);
			return convertView;
		}
		class ViewHolder{
			private TextView name,date,amount,category;
		}
	}
}
