/*
 * Lists the court slots of a new order, one row per slot, and shows the rounded sum of their order
 * prices under the last row. The constructor first marks every entry in the caller's list with a
 * book count of 1. getView then labels each row from the shared venue name and sale time. As in
 * the other order adapter, binding the last row calls getAmount, which rebuilds the
 * position-to-price map from the whole list before summing, and getTotal returns the same figure
 * as text.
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
import com.welnenex.cloudsport.model.venues.VenueSellOrderMxEntity;
import com.welnenex.cloudsport.util.MetricsUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VenuesOrderNewAdapter extends BaseAdapter {
    private List<VenueSellOrderMxEntity> list;

    /**
     * saleTime is shared by every row, unlike the per-slot sale day in the other order adapter.
     */
    private String saleTime = "", venueName;
    /**
     * Maps position to rounded price. getAmount rebuilds it from the whole list, so the total
     * covers every row, one entry per position.
     */
    private HashMap<String, String> map = new HashMap<>();
    private Context mContext;
    private LayoutInflater inflater;
    private ILongClickCallback myListener;

    public VenuesOrderNewAdapter(Activity context, List<VenueSellOrderMxEntity> lists, String venueName, String saleTime) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = lists;

        this.venueName = venueName;
        this.saleTime = saleTime;
        MetricsUtil.getCurrentWindowMetrics(mContext);

        // This writes into the caller's entry objects, since lists is the same reference that is
        // kept in list; an empty list leaves nothing to mark.
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setBookCount(String.valueOf(1));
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_venues_order2, parent, false);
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
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MetricsUtil.setHeightLayoutParams(holder.view1, 200);
        MetricsUtil.setHeightLayoutParams(holder.view2, 120);
        MetricsUtil.setHeightLayoutParams(holder.view3, 120);
        MetricsUtil.setHeightLayoutParams(holder.viewTotal, 120);
        // A null or non-numeric order price throws here and fails the bind; "45.67" is stored as
        // 45.7.
        double price = Double.parseDouble(list.get(position).getOrderPrice());
        price = changeDouble(price);
        map.put("" + position, "" + price);

        String venType;
        // Only "1" means outdoor (室外场); every other value, including "2", is labelled indoor, and
        // a null type throws.
        if (list.get(position).getVenType().equals("1")) {
            venType = "室外场";
        } else {
            venType = "室内场";
        }
        holder.orderName.setText(venueName + "—" + saleTime + "—" + venType + "—" + list.get(position).getStartDate() + "-" + list.get(position).getEndDate());
        // The row shows the raw price text with 元 appended, so "45.67" reads 45.67元 while the
        // total counts 45.7.
        holder.orderPrice.setText(list.get(position).getOrderPrice() + "元");

        holder.addView.setText("1");
        // Only the last position shows the total; earlier rows set GONE, so a recycled view that
        // used to be last loses the block.
        if (position == list.size() - 1) {
            holder.orderTotalPrice.setText("合计：" + getAmount() + "元");
            holder.viewTotal.setVisibility(View.VISIBLE);
        } else {
            holder.viewTotal.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView orderName;
        private TextView orderPrice;
        private View viewTotal;
        private TextView orderTotalPrice;
        private View view1;
        private View view2;
        private View view3;
        private TextView addView;
    }

    /**
     * Rounds half-even to one decimal, so 45.67 becomes 45.7 and 12.25 becomes 12.2; Locale.US
     * keeps the dot separator that Double.parseDouble expects.
     */
    public double changeDouble(Double dou) {
        NumberFormat nf = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(Double.parseDouble(nf.format(dou)));
    }

    /**
     * 获取价格的总和
     */
    private double getAmount() {
        map.clear();
        for (int i = 0; i < list.size(); i++) {
            map.put("" + i, "" + changeDouble(Double.parseDouble(list.get(i).getOrderPrice())));
        }
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        double count = 0.0;
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();// 键
            String val = entry.getValue();// 值
            try {
                // The stored strings come from Double, such as "45.7" or "30.0", so
                // Integer.parseInt rejects them and Double.parseDouble adds them.
                count += Integer.parseInt(val);
            } catch (Exception e) {
                count += Double.parseDouble(val);
            }
        }
        // Rounding the sum again turns 0.1 plus 0.2, which is 0.30000000000000004, into 0.3; with
        // no rows the result is 0.0.
        return changeDouble(count);
    }

    public String getTotal() {
        return "" + getAmount();
    }

    public interface ILongClickCallback {
        void onGoodsChanger(int position);
    }

    public void setILongclickCallback(ILongClickCallback listener) {
        myListener = listener;
    }
}
