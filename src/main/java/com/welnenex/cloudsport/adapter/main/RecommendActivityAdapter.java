/*
 * Shows recommended activities as rows in an AdapterView. Each row is inflated once, its views are
 * cached in a ViewHolder tag, and then it is refilled from the ActivityEntity at its position
 * through ViewUtil.bindView. Tapping a row starts SportDetailNewActivity with that activity's id
 * under "actId", using the Context given to the constructor.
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
import com.welnenex.cloudsport.activity.newsport.SportDetailNewActivity;
import com.welnenex.cloudsport.model.dynamic.ActivityEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * @ClassName: RecommendActivityAdapter
 * @Description: 推荐活动Adapter
 */

public class RecommendActivityAdapter extends BaseAdapter {
    private Context mContext;
    private List<ActivityEntity> activityEntityList;
    private LayoutInflater mInflater;

    /**
     * The inflater and the Context come from the same context. The list is used as given and must
     * not be null, because getCount and getItem call it directly.
     */
    public RecommendActivityAdapter(Context context, List<ActivityEntity> activityEntityList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.activityEntityList = activityEntityList;
    }

    public List<ActivityEntity> getActivityList() {
        return activityEntityList;
    }

    /**
     * Replaces the backing list by reference only; the view shows the new list once
     * notifyDataSetChanged is called.
     */
    public void setActivityList(List<ActivityEntity> activityEntityList) {
        this.activityEntityList = activityEntityList;
    }

    @Override
    public int getCount() {
        return activityEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return activityEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Read once and captured final so the row click listener set below opens the entry bound
        // in this call. Each rebind of a recycled row installs a new listener.
        final ActivityEntity entity = activityEntityList.get(position);
        ViewHolder holder;
        // 初始化
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false keeps the layout parameters from
            // the item XML and lets the AdapterView attach the row itself.
            convertView = mInflater.inflate(
                    R.layout.dynamic_recommend_activity_item, parent, false);

            // 赋值
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
            holder.yue = (TextView) convertView.findViewById(R.id.item_yue);
            holder.date = (TextView) convertView.findViewById(R.id.item_date);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.address = (TextView) convertView.findViewById(R.id.item_address);
            holder.interest = (TextView) convertView.findViewById(R.id.item_interest);
            holder.operation = (ImageView) convertView.findViewById(R.id.item_operation);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewUtil.bindView(holder.imageView, entity.getBigPicPath());
        ViewUtil.bindView(holder.yue, entity.getStartDate());
        ViewUtil.bindView(holder.date, entity.getStartDateD());
        ViewUtil.bindView(holder.name, entity.getActName());
        ViewUtil.bindView(holder.address, entity.getActPosition());
        // Interested-user count plus a suffix, e.g. an attNum of 8 shows "8位用户感兴趣".
        ViewUtil.bindView(holder.interest, entity.getAttNum() + "位用户感兴趣");

        holder.operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SportDetailNewActivity.class);
                intent.putExtra("actId", entity.getActId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Cached child views for one row, stored as the row's tag so a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        private ImageView imageView;
        private TextView yue;
        private TextView date;
        private TextView line;
        private TextView name;
        private TextView address;
        private TextView interest;
        private ImageView operation;
    }
}
