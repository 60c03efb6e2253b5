/*
 * Builds a grid of bookable slots, with one row per name in conditionsName. Each row shows four
 * price cells taken from that name's inner map under four slot keys, chosen once from the key
 * argument. A cell with no goods description is open: tapping it flips the entity's selected flag
 * and redraws the list, which shows a check image and changes the text color. A cell with a
 * description appears in a booked style, with the description under the price, and ignores taps.
 * Selection state lives on the VenueSellOrderMxEntity objects inside the shared map.
 */
package com.welnenex.cloudsport.adapter.venues;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.venues.VenueSellOrderMxEntity;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.DhUtil;
import com.welnenex.cloudsport.util.MetricsUtil;

import java.util.List;
import java.util.Map;

public class VenueReservationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The outer key is a row name from conditionsName and the inner key is a slot key such as
     * "09". Every row's inner map must hold all four chosen slot keys, because getView
     * dereferences each lookup directly.
     */
    private Map<String, Map<String, VenueSellOrderMxEntity>> map;
    private Context mContext;
    private String dateKey1;
    private String dateKey2;
    private String dateKey3;
    private String dateKey4;
    private String key;
    /**
     * Sets row order: position n shows the entry stored under the n-th name.
     */
    private List<String> conditionsName;

    public VenueReservationAdapter(Activity context, Map<String, Map<String, VenueSellOrderMxEntity>> map, String key,
                                   List<String> conditionsName) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.map = map;
        this.conditionsName = conditionsName;
        // Each key picks four consecutive slot keys: "1" gives "09" to "12", "2" gives "13" to
        // "16", and "3" gives "17" to "20". Any other key leaves all four null.
        if (key.equals("1")) {
            dateKey1 = "09";
            dateKey2 = "10";
            dateKey3 = "11";
            dateKey4 = "12";
        } else if (key.equals("2")) {
            dateKey1 = "13";
            dateKey2 = "14";
            dateKey3 = "15";
            dateKey4 = "16";
        } else if (key.equals("3")) {
            dateKey1 = "17";
            dateKey2 = "18";
            dateKey3 = "19";
            dateKey4 = "20";
        }
        MetricsUtil.getCurrentWindowMetrics(mContext);
    }

    @Override
    public int getCount() {
        // The count comes from the map, while rows are addressed through conditionsName. Both must
        // therefore have the same size, with every name present in the map.
        return map.size();
    }

    @Override
    public Object getItem(int position) {
        return map.get(conditionsName.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The holder is tagged empty here; its views are looked up below on every bind,
            // whether the view is new or recycled.
            convertView = inflater.inflate(R.layout.venues_reservation_adapter, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.conditionsName = (TextView) convertView.findViewById(R.id.conditionsName);
        holder.time1 = (TextView) convertView.findViewById(R.id.time1);
        holder.time2 = (TextView) convertView.findViewById(R.id.time2);
        holder.time3 = (TextView) convertView.findViewById(R.id.time3);
        holder.time4 = (TextView) convertView.findViewById(R.id.time4);
        holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
        holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
        holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
        holder.image4 = (ImageView) convertView.findViewById(R.id.image4);

        // All four cells are reset to a transparent background and 12dip text first. This matters
        // because a recycled view may still carry the 10dip, tinted style of a booked cell from
        // another row.
        holder.time1.setBackgroundColor(Color.TRANSPARENT);
        holder.time2.setBackgroundColor(Color.TRANSPARENT);
        holder.time3.setBackgroundColor(Color.TRANSPARENT);
        holder.time4.setBackgroundColor(Color.TRANSPARENT);

        holder.time1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.time2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.time3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        holder.time4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        holder.conditionsName.setText(conditionsName.get(position));
        System.out.println(DhUtil.dip2px(mContext, 10));
        // Selected cells show image1 and the text2 color, while others hide it and use text8. The
        // booked branch below then overrides the color with text6.
        if (map.get(conditionsName.get(position)).get(dateKey1).isSelected()) {
            holder.image1.setVisibility(View.VISIBLE);
            holder.time1.setTextColor(mContext.getResources().getColor(R.color.text2));
        } else {
            holder.image1.setVisibility(View.GONE);
            holder.time1.setTextColor(mContext.getResources().getColor(R.color.text8));
        }
        // An empty goods description marks the slot as open. Tapping flips the entity's selected
        // flag in the shared map and calls notifyDataSetChanged, so every row rebinds. For key "2"
        // and row name A, a tap flips map.get(A).get("13"), and the redraw shows image1.
        if (AbStrUtil.isEmpty(map.get(conditionsName.get(position)).get(dateKey1).getGoodsDesc())) {
            holder.time1.setText(map.get(conditionsName.get(position)).get(dateKey1).getOrderPrice() + "元");
            holder.time1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    map.get(conditionsName.get(position)).get(dateKey1).setSelected(
                            !map.get(conditionsName.get(position)).get(dateKey1).isSelected());

                    notifyDataSetChanged();
                }
            });
        } else {
            // A slot with a description shows the price and the description on two lines, in the
            // smaller booked style.
            holder.time1.setText(map.get(conditionsName.get(position)).get(dateKey1).getOrderPrice() + "元" + "\n"
                    + map.get(conditionsName.get(position)).get(dateKey1).getGoodsDesc());
            holder.time1.setTextColor(mContext.getResources().getColor(R.color.text6));
            holder.time1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            holder.time1.setBackgroundColor(mContext.getResources().getColor(R.color.ef));
            // An empty listener, rather than none, replaces any toggle listener left on this
            // recycled view by an open slot in another row, so booked cells ignore taps.
            holder.time1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }

        // The second cell, keyed by dateKey2, follows the same selected and open-or-booked rules
        // as the first.
        if (map.get(conditionsName.get(position)).get(dateKey2).isSelected()) {
            holder.image2.setVisibility(View.VISIBLE);
            holder.time2.setTextColor(mContext.getResources().getColor(R.color.text2));
        } else {
            holder.image2.setVisibility(View.GONE);
            holder.time2.setTextColor(mContext.getResources().getColor(R.color.text8));
        }
        if (AbStrUtil.isEmpty(map.get(conditionsName.get(position)).get(dateKey2).getGoodsDesc())) {
            holder.time2.setText(map.get(conditionsName.get(position)).get(dateKey2).getOrderPrice() + "元");
            holder.time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener captures the position from this bind, so it always toggles the
                    // row this view was last bound to.
                    map.get(conditionsName.get(position)).get(dateKey2).setSelected(
                            !map.get(conditionsName.get(position)).get(dateKey2).isSelected());

                    notifyDataSetChanged();
                }
            });
        } else {
            holder.time2.setText(map.get(conditionsName.get(position)).get(dateKey2).getOrderPrice() + "元" + "\n"
                    + map.get(conditionsName.get(position)).get(dateKey2).getGoodsDesc());
            holder.time2.setTextColor(mContext.getResources().getColor(R.color.text6));
            holder.time2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            holder.time2.setBackgroundColor(mContext.getResources().getColor(R.color.ef));
            // This empty listener overrides a toggle attached during a previous binding.
            holder.time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }

        // The third cell uses dateKey3, for example "11" for key "1".
        if (map.get(conditionsName.get(position)).get(dateKey3).isSelected()) {
            holder.image3.setVisibility(View.VISIBLE);
            holder.time3.setTextColor(mContext.getResources().getColor(R.color.text2));
        } else {
            holder.image3.setVisibility(View.GONE);
            holder.time3.setTextColor(mContext.getResources().getColor(R.color.text8));
        }
        if (AbStrUtil.isEmpty(map.get(conditionsName.get(position)).get(dateKey3).getGoodsDesc())) {
            holder.time3.setText(map.get(conditionsName.get(position)).get(dateKey3).getOrderPrice() + "元");
            holder.time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    map.get(conditionsName.get(position)).get(dateKey3).setSelected(
                            !map.get(conditionsName.get(position)).get(dateKey3).isSelected());

                    notifyDataSetChanged();
                }
            });
        } else {
            holder.time3.setText(map.get(conditionsName.get(position)).get(dateKey3).getOrderPrice() + "元" + "\n"
                    + map.get(conditionsName.get(position)).get(dateKey3).getGoodsDesc());
            holder.time3.setTextColor(mContext.getResources().getColor(R.color.text6));
            holder.time3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            holder.time3.setBackgroundColor(mContext.getResources().getColor(R.color.ef));
            holder.time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }

        // The fourth cell uses dateKey4, the last key of the chosen group, for example "20" for
        // key "3".
        if (map.get(conditionsName.get(position)).get(dateKey4).isSelected()) {
            holder.image4.setVisibility(View.VISIBLE);
            holder.time4.setTextColor(mContext.getResources().getColor(R.color.text2));
        } else {
            holder.image4.setVisibility(View.GONE);
            holder.time4.setTextColor(mContext.getResources().getColor(R.color.text8));
        }
        if (AbStrUtil.isEmpty(map.get(conditionsName.get(position)).get(dateKey4).getGoodsDesc())) {
            holder.time4.setText(map.get(conditionsName.get(position)).get(dateKey4).getOrderPrice() + "元");
            holder.time4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    map.get(conditionsName.get(position)).get(dateKey4)
                            .setSelected(!map.get(conditionsName.get(position)).get(dateKey4).isSelected());

                    // Redraws the whole list, not just this row, so the image and colors of the
                    // fourth cell update.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.time4.setText(map.get(conditionsName.get(position)).get(dateKey4).getOrderPrice() + "元" + "\n"
                    + map.get(conditionsName.get(position)).get(dateKey4).getGoodsDesc());
            holder.time4.setTextColor(mContext.getResources().getColor(R.color.text6));
            holder.time4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            holder.time4.setBackgroundColor(mContext.getResources().getColor(R.color.ef));
            // As with the other cells, a booked slot gets a no-op listener so that a toggle left
            // by recycling cannot fire.
            holder.time4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        }

        return convertView;
    }

    /**
     * Holds the four price cells, their check images and the row label; its fields are refreshed
     * on each bind.
     */
    class ViewHolder {
        private TextView time1;
        private TextView time2;
        private TextView time3;
        private TextView time4;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private ImageView image4;
        private TextView conditionsName;
    }
}
