/*
 * Binds one list row per venue, with name, address, picture, distance, sport type, a new-activity
 * count and a price pair. Rows are inflated once and then recycled through a ViewHolder tag. Every
 * branch in getView sets both text and visibility, so a reused row drops what the previous venue
 * left. Empty or missing optional fields hide their views. Whether a per-person price exists
 * decides if the low price is drawn with the midline next to a current price, or alone without it.
 */
package com.welnenex.cloudsport.adapter.venues;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.MidLineTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VenuesListAdapter extends BaseAdapter {
    private List<Venues> list;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Takes any Context, whereas the other venue adapters require an Activity.
     */
    public VenuesListAdapter(Context context, List<Venues> lists) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = lists;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_venues_list, parent, false);
            holder.venName = (TextView) convertView.findViewById(R.id.item_venues_name);
            holder.venIcon = (ImageView) convertView.findViewById(R.id.item_venues_pic);
            holder.distance = (TextView) convertView.findViewById(R.id.item_venues_distance);
            holder.venAddress = (TextView) convertView.findViewById(R.id.item_venues_address);
            holder.actNum = (TextView) convertView.findViewById(R.id.item_venues_newact_num);
            holder.venType = (TextView) convertView.findViewById(R.id.item_venues_type);
            holder.originalPrice = (MidLineTextView) convertView.findViewById(R.id.item_venues_original_price);
            holder.currentPrice = (TextView) convertView.findViewById(R.id.item_venues_current_price);
            convertView.setTag(holder);
        } else {
            holder = (VenuesListAdapter.ViewHolder) convertView.getTag();
        }
        holder.venName.setText(list.get(position).getVenName());
        holder.venAddress.setText(list.get(position).getVenuAddress());
        // The count shows only when it is non-null, non-empty and not "0"; "3" renders as 新活动 3,
        // while "0" collapses the view with GONE.
        if (list.get(position).getVenueActNums() != null && !list.get(position).getVenueActNums().equals("") && !list.get(position).getVenueActNums().equals("0")) {
            holder.actNum.setVisibility(View.VISIBLE);
            holder.actNum.setText("新活动 " + list.get(position).getVenueActNums());
        } else {
            holder.actNum.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(list.get(position).getVenueBigPicPath(), holder.venIcon, MyValueFix.optionsDefault);
        // A distance of "1.2" becomes "1.2 km"; a null or empty one sets "", so a recycled row
        // does not keep the previous distance.
        if (list.get(position).getDistance() != null && !list.get(position).getDistance().equals("")) {
            holder.distance.setText(list.get(position).getDistance() + " km");
        } else {
            holder.distance.setText("");
        }
        if (list.get(position).getSportType() != null && !list.get(position).getSportType().equals("")) {
            holder.venType.setVisibility(View.VISIBLE);
            holder.venType.setText(list.get(position).getSportType());
        } else {
            holder.venType.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty is true for both null and "", so either one means there is no
        // per-person price: the current price is hidden and the midline is turned off.
        if (TextUtils.isEmpty(list.get(position).getPerPrice())) {
            holder.currentPrice.setVisibility(View.GONE);
            holder.originalPrice.setMidLine(false);
            holder.originalPrice.setText(TextUtils.isEmpty(list.get(position).getLowPriceKz())?"":list.get(position).getLowPriceKz());
        } else {
            holder.currentPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.setMidLine(true);
            holder.originalPrice.setText(TextUtils.isEmpty(list.get(position).getLowPriceKz())?"":list.get(position).getLowPriceKz());
            holder.currentPrice.setText("¥" + list.get(position).getPerPrice());
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView venIcon;
        private TextView venName;
        private TextView distance;
        private TextView venAddress;
        private TextView actNum;
        private TextView venType;
        private MidLineTextView originalPrice;
        private TextView currentPrice;
    }
}
