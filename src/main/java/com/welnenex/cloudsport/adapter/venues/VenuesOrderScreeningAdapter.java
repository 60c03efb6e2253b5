/*
 * Adapter for the venue order screen. Each row shows one sell order's name line, its price and its
 * booked count, and the last row also shows the order total. Construction resets every order's
 * book count to "1". getView binds rows through a cached ViewHolder and records each rounded price
 * in a position-keyed map. getAmount rebuilds that map from the full list, sums it and rounds to
 * one decimal, and getTotal returns that sum as text.
 */
package com.welnenex.cloudsport.adapter.venues;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.venues.SellOrderEntity;
import com.welnenex.cloudsport.util.MetricsUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VenuesOrderScreeningAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * The caller's entities are used directly: the constructor writes book counts into them and
	 * getView reads prices from them, so every order price must parse as a number.
	 */
	private List<SellOrderEntity> list;
	private ILongClickCallback myListener;
	private HashMap<String, String> map = new HashMap<String, String>();	
	private String venueName;
	
	/**
	 * 构造方法，初始化变量
	 * 
	 * @param context
	 * @param list
	 * @param venueName
	 */
	public VenuesOrderScreeningAdapter(Activity context,List<SellOrderEntity> list,String venueName) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.venueName = venueName;

		// 初始化屏幕尺寸
		MetricsUtil.getCurrentWindowMetrics(this.mContext);
		// Every entry starts with a book count of "1", which overwrites any count the caller had
		// set.
		for(int i =0;i<list.size();i++){
			list.get(i).setBookCount(String.valueOf(1));
		}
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
	
	/**
	 * 自定义抽象方法
	 * 主要是用来设置Item视屏变更步骤
	 * 
	 *
	 */
	public interface ILongClickCallback {
		public void onGoodsChanger(int addValue);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder stored as the view's tag, so the findViewById lookups
		// run once per inflated row.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_venues_order, parent, false);
			holder = new ViewHolder();
			holder.orderName = (TextView) convertView.findViewById(R.id.item_venues_order_name);
			holder.orderPrice = (TextView) convertView.findViewById(R.id.item_venues_order_price);
			holder.viewTotal = convertView.findViewById(R.id.item_venues_order_view5);
			holder.orderTotalPrice = (TextView) convertView.findViewById(R.id.item_venues_order_total_price);
			holder.view1 = convertView.findViewById(R.id.item_venues_order_view1);
			holder.view2 = convertView.findViewById(R.id.item_venues_order_view2);
			holder.view3 = convertView.findViewById(R.id.item_venues_order_view3);
			holder.addView = (TextView) convertView.findViewById(R.id.item_venues_order_number);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		MetricsUtil.setHeightLayoutParams(holder.view1, 200);
		MetricsUtil.setHeightLayoutParams(holder.view2, 120);
		MetricsUtil.setHeightLayoutParams(holder.view3, 120);
		MetricsUtil.setHeightLayoutParams(holder.viewTotal, 120);
		
		// Parsing throws if an order price is not numeric. The rounded value only goes into the
		// map; the price label below shows the raw string.
		double price = Double.parseDouble(this.list.get(position).getOrderPrice());
		price = changeDouble(price); 
		// Keyed by position, so drawing a row again replaces its price instead of adding it twice.
		// The total is rebuilt from the whole list each time it is computed.
		map.put(""+position, ""+price);
		holder.orderName.setText(venueName+"—"+this.list.get(position).getSaleDate()+"—"+this.list.get(position).getTicketName()+"—"+this.list.get(position).getStartDate()+"—"+this.list.get(position).getEndDate());
		holder.orderPrice.setText(this.list.get(position).getOrderPrice()+"元");
		TextView view = holder.addView;
		if(this.list.get(position).getBookCount() != null && !"".equals(this.list.get(position).getBookCount())){
			holder.addView.setText(this.list.get(position).getBookCount());
		}else{
			holder.addView.setText("1");
		}
		
		// Only the last row shows the total. The else branch must hide it again, because a
		// recycled view may come from a former last row where it was visible.
		if(position == this.list.size()-1){
			holder.orderTotalPrice.setText("合计："+getAmount()+"元");
			holder.viewTotal.setVisibility(View.VISIBLE);
		}else{
			holder.viewTotal.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		private TextView orderName;
		private TextView orderPrice;
		private View viewTotal;
		private TextView orderTotalPrice;
		private View view1;
		private View view2;
		private View view3;
		private TextView addView;
	}

	
	/*******************************************************************************
	 * 
	 * 方法功能： 对double类型的数据保留一位小数点
	 * 
	 *****************************************************************************/

	public double changeDouble(Double dou)
	{
		// US symbols keep the decimal separator a dot, so the formatted text parses back in any
		// locale; for example, 12.34 formats as "12.3" and returns 12.3.
		NumberFormat nf = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(Double.parseDouble(nf.format(dou)));
	}
	
	
	private double getAmount() {
		map.clear();
		for(int i =0;i<list.size();i++){
			map.put(""+i, ""+changeDouble(Double.parseDouble(list.get(i).getOrderPrice())));
		}
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		double count = 0;
		while (iter.hasNext()) {
			
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String val = entry.getValue();
			// Each value is a double's string form such as "12.3", which Integer.parseInt rejects,
			// so the catch branch adds it as a double.
			try {
				count = count + Integer.parseInt(val);				
			} catch (Exception e) {				
			count = count + Double.parseDouble(val);				
			}
		}
		// Rounding again trims floating-point residue: 0.1 + 0.2 = 0.30000000000000004 becomes
		// 0.3. An empty list sums to 0.0.
		return changeDouble(count);
	}
	
	
	public String getTotal(){
		return getAmount()+"";
		
	}
	
	public void setILongclickCallback(ILongClickCallback listener) {
		myListener = listener;
	}
}
