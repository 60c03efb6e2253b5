/*
 * Lists the court slots chosen for one order, one row per slot, and shows the rounded sum of their
 * prices under the last row. Each bind rounds the row's cost with changeDouble and records it in
 * the map. Binding the last row calls getAmount, which rebuilds the map from the whole list and
 * sums it, and getTotal exposes the same sum. A long press on any row passes its position to the
 * callback set through setILongclickCallback.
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
import com.welnenex.cloudsport.model.venues.SelectVenuesEntity;
import com.welnenex.cloudsport.util.MetricsUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VenuesOrderAdapter extends BaseAdapter {
    private List<SelectVenuesEntity> list;
    /**
     * venueName starts every row title and payType picks the payment label; getView calls equals
     * on payType, so payType must not be null.
     */
    private String venueName, payType;
    /**
     * Maps position to rounded price. getView fills it, and getAmount rebuilds it from the whole
     * list before summing. Keys are positions, so rebinding a row overwrites its entry instead of
     * adding another.
     */
    private HashMap<String, String> map = new HashMap<>();
    private Context mContext;
    private LayoutInflater inflater;
    private ILongClickCallback myListener;

    public VenuesOrderAdapter(Activity context, List<SelectVenuesEntity> lists, String venueName, String payType) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = lists;
        this.venueName = venueName;
        this.payType = payType;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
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
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MetricsUtil.setHeightLayoutParams(holder.view1, 200);
        MetricsUtil.setHeightLayoutParams(holder.view2, 120);
        MetricsUtil.setHeightLayoutParams(holder.view3, 120);
        MetricsUtil.setHeightLayoutParams(holder.viewTotal, 120);
        // Parsing the raw cost throws on null or non-numeric text, which fails the whole bind; a
        // cost of "12.34" is stored as 12.3.
        double price = Double.parseDouble(list.get(position).getPerCost());
        price = changeDouble(price);
        map.put("" + position, "" + price);

        String venType;
        // "1" gives 露天场, "2" gives 室内场, and anything else falls back to 中央空调场; a null venue type
        // throws here.
        if (list.get(position).getVenueType().equals("1")) {
            venType = "露天场";
        } else if (list.get(position).getVenueType().equals("2")) {
            venType = "室内场";
        } else {
            venType = "中央空调场";
        }
        holder.orderName.setText(venueName + "—" + list.get(position).getSaleDay() + "—" + venType + "—" + list.get(position).getStartDate() + "-" + list.get(position).getEndDate() + "—" + list.get(position).getCertainVenuName());
        // payType "0" labels the row as online payment and anything else as pay on meeting. The
        // amount shown is the raw cost, so "12.34" reads 12.34元 while the total counts 12.3.
        if (payType.equals("0")) {
            holder.orderPrice.setText("线上支付" + list.get(position).getPerCost() + "元");
        } else {
            holder.orderPrice.setText("见面支付" + list.get(position).getPerCost() + "元");
        }
        // The quantity is fixed at 1 for every slot.
        holder.addView.setText("1");
        // Only the last position shows the total block; the other rows set GONE, so a recycled
        // view that was the last row does not keep the block visible.
        if (position == list.size() - 1) {
            holder.orderTotalPrice.setText("合计：" + getAmount() + "元");
            holder.viewTotal.setVisibility(View.VISIBLE);
        } else {
            holder.viewTotal.setVisibility(View.GONE);
        }
        // A long press removes the slot through the screen's callback.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // position is captured at bind time and each bind sets a new listener, so a
                // recycled view reports the row it currently shows.
                myListener.onGoodsChanger(position);
                return true;
            }
        });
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
     * DecimalFormat "0.0" rounds half-even to one decimal, so 12.34 gives 12.3 and 12.25 gives
     * 12.2. Locale.US forces a dot as the separator, which Double.parseDouble needs to read the
     * text back.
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
            map.put("" + i, "" + changeDouble(Double.parseDouble(list.get(i).getPerCost())));
        }
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        double count = 0.0;
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();// 键
            String val = entry.getValue();// 值
            try {
                // The values are Double strings such as "12.3" or "12.0", which Integer.parseInt
                // rejects, so each one is added through Double.parseDouble.
                count += Integer.parseInt(val);
            } catch (Exception e) {
                count += Double.parseDouble(val);
            }
        }
        // Rounding the sum again removes float drift: rows of 0.1 and 0.2 add up to
        // 0.30000000000000004, which is returned as 0.3. An empty list returns 0.0.
        return changeDouble(count);
    }

    /**
     * The same rounded total as a string, e.g. "37.5". Every row in the list is counted.
     */
    public String getTotal() {
        return "" + getAmount();
    }

    public interface ILongClickCallback {
        void onGoodsChanger(int position);
    }

    /**
     * Must be called before the user long-presses a row, since the long-press handler uses the
     * listener without a null check.
     */
    public void setILongclickCallback(ILongClickCallback listener) {
        myListener = listener;
    }
}
