/*
 * Binds a grid of court slots, each showing a status icon and a court name, from a list that the
 * caller can swap through setList. The status string picks one of three backgrounds. The isRadio
 * flag comes from the constructor and is only stored here and returned by isRadio() for the
 * caller.
 */
package com.welnenex.cloudsport.adapter.venues;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.venues.SellOrderEntityForCZ;
import com.welnenex.cloudsport.util.MetricsUtil;

import java.util.List;

public class VenuesGridAdapter extends BaseAdapter {
    private List<SellOrderEntityForCZ> list;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Defaults to true, but the only constructor always overwrites it with its argument.
     */
    private boolean isRadio = true;

    public VenuesGridAdapter(Activity context, List<SellOrderEntityForCZ> lists, boolean isRadio) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = lists;
        this.isRadio = isRadio;
        MetricsUtil.getCurrentWindowMetrics(mContext);
    }

    public List<SellOrderEntityForCZ> getList() {
        return list;
    }

    /**
     * Replaces the list reference only; nothing here calls notifyDataSetChanged, so the caller
     * must call it for the grid to show the new list.
     */
    public void setList(List<SellOrderEntityForCZ> list) {
        this.list = list;
    }

    public boolean isRadio() {
        return isRadio;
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
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_venues_reservation_grid, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.select_icon);
            holder.siteName = (TextView) convertView.findViewById(R.id.venues_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // "0" shows the optional background, "1" the sold one and "2" the selected one. Putting
        // the literal first keeps a null status from throwing. Any other value sets nothing, so a
        // recycled cell keeps the background of the row it showed before.
        if ("0".equals(list.get(position).getIsSale())) {
            holder.icon.setBackgroundResource(R.drawable.venues_grid_optional);
        } else if ("1".equals(list.get(position).getIsSale())) {
            holder.icon.setBackgroundResource(R.drawable.venues_grid_sold);
        } else if ("2".equals(list.get(position).getIsSale())) {
            holder.icon.setBackgroundResource(R.drawable.venues_grid_selected);
        }

        holder.siteName.setText(list.get(position).getVenName());
        return convertView;
    }

    static class ViewHolder {
        private ImageView icon;// 选择场地状态
        private TextView siteName;// 场地名称
    }
}
