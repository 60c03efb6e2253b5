/*
 * Shows a card-usage list in an XListView whose adapter always reports three rows. Each row is
 * inflated from `item_card_record` with a holder, but no text is set. `getData` and the three list
 * callbacks have empty bodies, so no request is made.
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
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.XListView;

/**
 * @ClassName: CardRecordActivity 
 * @Description: 钱包--卡使用记录
 * 
 */
public class CardRecordActivity extends BaseActivity implements XListView.IXListViewListener{
	private HttpManger http;
	private XListView listView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_record);
		http = new HttpManger(this,bHandler,this);
		findViews();
		getData();
	}
	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "使用记录");
		listView = (XListView )findViewById(R.id.card_record_listview);
		RecordAdapter adapter = new RecordAdapter();
		listView.setAdapter(adapter);
	}
	private void getData() {
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
	}
	@Override
	public void onPullToLoadMore() {
	}
	/**
	 * Uses the holder pattern: a new row is inflated and its holder stored as the tag, and a
	 * recycled row gets its holder back through `getTag`.
	 */
	private class RecordAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The count is fixed at 3 regardless of any data, and `getItem` and `getItemId` return
			// null and 0.
			return 3;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(CardRecordActivity.this).inflate(R.layout.item_card_record, parent,false);
				holder.name = (TextView) convertView.findViewById(R.id.item_record_name);
				holder.date = (TextView) convertView.findViewById(R.id.item_record_date);
				holder.useValue = (TextView) convertView.findViewById(R.id.item_record_amount);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			return convertView;
		}
		class ViewHolder{
			private TextView name,date,useValue;
		}
	}
}
