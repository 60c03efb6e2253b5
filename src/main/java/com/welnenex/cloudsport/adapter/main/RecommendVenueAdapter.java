/*
 * Shows recommended venues as rows. getView inflates or recycles a row, caches its views in a
 * ViewHolder tag, and fills the image, sport type, name, address and prices from the VenueEntity
 * at that position. Tapping a row starts VenuesNewDetailActivity with the venue id under
 * "VenuesId".
 */
package com.welnenex.cloudsport.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.newvenues.VenuesNewDetailActivity;
import com.welnenex.cloudsport.model.dynamic.VenueEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * @ClassName: RecommendVenueAdapter
 * @Description: 推荐场馆Adapter
 */

public class RecommendVenueAdapter extends BaseAdapter {
    private Context mContext;
    private List<VenueEntity> venueList;
    private LayoutInflater mInflater;

    /**
     * The list is used as given and must not be null, since getCount, getItem and getView read it
     * without a check.
     */
    public RecommendVenueAdapter(Context context, List<VenueEntity> venueList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.venueList = venueList;
    }

    public List<VenueEntity> getVenueList() {
        return venueList;
    }

    /**
     * Swaps the list reference only; the rows refresh once notifyDataSetChanged is called.
     */
    public void setVenueList(List<VenueEntity> mList) {
        venueList = mList;
    }

    @Override
    public int getCount() {
        return venueList.size();
    }

    @Override
    public Object getItem(int position) {
        return venueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // 初始化
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot false lets the AdapterView add the row itself while the item layout's
            // parameters still apply.
            convertView = mInflater.inflate(
                    R.layout.dynamic_recommend_venue_item, parent, false);

            // 赋值
            holder.venueImage = (ImageView) convertView.findViewById(R.id.venue_image);
            holder.venueType = (TextView) convertView.findViewById(R.id.venue_type);
            holder.venueName = (TextView) convertView.findViewById(R.id.venue_name);
            holder.venueAddress = (TextView) convertView.findViewById(R.id.venue_address);
            holder.preferentialPrice = (TextView) convertView.findViewById(R.id.preferential_price);
            holder.originalCost = (TextView) convertView.findViewById(R.id.original_cost);
            holder.operationBtn = (ImageView) convertView.findViewById(R.id.operation_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewUtil.bindView(holder.venueImage, venueList.get(position).getVenueSmallPicPath());
        holder.venueType.setText(venueList.get(position).getSportType());
        holder.venueName.setText(venueList.get(position).getVenName());
        holder.venueAddress.setText(venueList.get(position).getVenuAddress());
        // Discount price after a yen sign and a space, e.g. a perPrice of 30 shows "¥ 30".
        holder.preferentialPrice.setText("\u00a5 " + venueList.get(position).getPerPrice());
        // Price range from the low and high price, e.g. 50 and 80 show "50-80元".
        holder.originalCost.setText(venueList.get(position).getLowPrice() + "-" + venueList.get(position).getHighPrice() + "元");

        holder.operationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The venue is looked up when the row is tapped, not when it is bound. The id sent is
        // whatever venueList holds at this position at tap time, so a list replaced through
        // setVenueList changes it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VenuesNewDetailActivity.class);
                intent.putExtra("VenuesId", venueList.get(position).getVenueId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holder for one row's child views, set as the row's tag so findViewById runs only when a row
     * is first inflated.
     */
    private static class ViewHolder {
        private ImageView venueImage;
        private TextView venueType;
        private TextView venueName;
        private TextView venueAddress;
        private TextView preferentialPrice;
        private TextView originalCost;
        private ImageView operationBtn;
    }
}
