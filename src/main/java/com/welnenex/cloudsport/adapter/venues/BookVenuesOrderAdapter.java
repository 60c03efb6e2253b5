/*
 * Renders one row per SaleOrderMxList line of a venue order. Each row is labelled with the venue
 * name, sale time, court type, time range and specific venue, and also shows its formatted price
 * and a quantity of one. While binding, getView records each row's formatted price in a map keyed
 * by position, and the last row shows a total summed from that map. getTotal exposes the same sum
 * to callers.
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
import com.welnenex.cloudsport.model.venues.SaleOrderMxList;
import com.welnenex.cloudsport.util.MetricsUtil;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *  订单信息
 *
 */
public class BookVenuesOrderAdapter extends BaseAdapter {

	private Context mContext;
	private List<SaleOrderMxList> list;
	private LayoutInflater inflater;
	private ILongClickCallback myListener;
	private String venueName;
	private String saleTime = "";
	/**
	 * Holds the formatted price for each position, keyed by the position as a string and filled by
	 * getView. Rebinding a position overwrites its entry, so each position counts once in the sum.
	 */
	private HashMap<String, String> map = new HashMap<>();

	public BookVenuesOrderAdapter(Activity context, List<SaleOrderMxList> list, String venueName, String saleTime) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.venueName = venueName;
		this.saleTime = saleTime;
		MetricsUtil.getCurrentWindowMetrics(mContext);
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_venues_order2, parent, false);
			holder = new ViewHolder();
			holder.orderName = convertView.findViewById(R.id.item_venues_order_name);
			holder.orderPrice = convertView.findViewById(R.id.item_venues_order_price);
			holder.viewTotal = convertView.findViewById(R.id.item_venues_order_view5);
			holder.orderTotalPrice = convertView.findViewById(R.id.item_venues_order_total_price);
			holder.view1 = convertView.findViewById(R.id.item_venues_order_view1);
			holder.view2 = convertView.findViewById(R.id.item_venues_order_view2);
			holder.view3 = convertView.findViewById(R.id.item_venues_order_view3);
			holder.addView = convertView.findViewById(R.id.item_venues_order_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MetricsUtil.setHeightLayoutParams(holder.view1, 200);
		MetricsUtil.setHeightLayoutParams(holder.view2, 120);
		MetricsUtil.setHeightLayoutParams(holder.view3, 120);
		MetricsUtil.setHeightLayoutParams(holder.viewTotal, 120);

		// getOrderPrice is parsed as a double, so a non-numeric price throws NumberFormatException
		// here.
		double price = Double.parseDouble(list.get(position).getOrderPrice());
		map.put(position + "", changeDouble(price));

		String venType;
		// Type "1" is labelled as an outdoor court, and any other value as an indoor court.
		if (list.get(position).getVenType().equals("1")) {
			venType = "室外场";
		} else {
			venType = "室内场";
		}

		holder.orderName.setText(venueName + "—" + saleTime + "—" + venType + "—" + list.get(position).getStartDate()
				+ "-" + list.get(position).getEndDate() + "—" + list.get(position).getCertainVenuName());
		holder.orderPrice.setText(changeDouble(price) + "元");
		// The quantity field is set to 1 on every bind.
		holder.addView.setText("1");

		// Only the final position shows the total block. The total is computed when that row
		// binds, from whatever prices the map holds at that moment.
		if (position == list.size() - 1) {
			holder.orderTotalPrice.setText("合计：" + getAmount() + "元");
			holder.viewTotal.setVisibility(View.VISIBLE);
		} else {
			holder.viewTotal.setVisibility(View.GONE);
		}

		return convertView;
	}


	/**
	 * Formats with a US-locale NumberFormat without grouping, which keeps up to three fraction digits and
	 * drops trailing zeros. For example, 30.0 gives "30" and 12.3456 gives "12.346".
	 */
	public String changeDouble(Double dou) {
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setGroupingUsed(false);
		// The inner format rounds to at most three fraction digits and produces a plain string,
		// which is then parsed back and formatted again.
		return format.format(Double.parseDouble(format.format(dou)));
	}

	/**
	 * 获取所选订单的合计价格
	 */
	private String getAmount() {
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		double count = 0;
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			// 获取key
			String key = entry.getKey();
			// 获取value
			String val = entry.getValue();

			// Whole-number strings such as "30" parse as int, while "12.5" throws and is added as
			// a double instead. So entries "30" and "12.5" total 42.5, returned as "42.5".
			try {
				count += Integer.parseInt(val);
			} catch (Exception e) {
				count += Double.parseDouble(val);
			}
		}

		return changeDouble(count);
	}

	/**
	 * Returns the same sum as the total row, covering the positions bound so far.
	 */
	public String getTotal() {
		return getAmount();
	}


	public void setILongclickCallback(ILongClickCallback listener) {
		this.myListener = listener;
	}

	public interface ILongClickCallback {

		void onGoodsChanger(int position);

	}

	class ViewHolder {
		private TextView orderName;
		private TextView orderPrice;
		private View view1;
		private View view2;
		private View view3;
		private View viewTotal;
		private TextView orderTotalPrice;
		private TextView addView;

	}

}
