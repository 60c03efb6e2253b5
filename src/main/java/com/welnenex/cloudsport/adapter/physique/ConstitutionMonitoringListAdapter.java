/*
 * Lists ConstitutionMonitoringList entries as rows with a picture, name, distance and address, and
 * opens ConstitutionMonitoringDetailsActivity for the tapped entry. getView recycles rows through
 * a ViewHolder kept in the view tag, binds the four values through ViewUtil.bindView, and then
 * attaches a click listener. The listener sends only the entry's physiId as an extra, so the
 * detail screen is expected to look up everything else from that id.
 */
package com.welnenex.cloudsport.adapter.physique;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.physique.ConstitutionMonitoringDetailsActivity;
import com.welnenex.cloudsport.model.physique.ConstitutionMonitoringList;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class ConstitutionMonitoringListAdapter extends BaseAdapter {

    /**
     * Kept by reference; getCount and getView read it live, so the owner's list must not shrink
     * between a count and the binds that follow it.
     */
    private List<ConstitutionMonitoringList> phyMapList;
    private Context context;

    public ConstitutionMonitoringListAdapter(Context context, List<ConstitutionMonitoringList> phyMapList) {
        this.context = context;
        this.phyMapList = phyMapList;
    }

    @Override
    public int getCount() {
        return phyMapList.size();
    }

    @Override
    public Object getItem(int position) {
        return phyMapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Declared final so the click listener created below can capture it; each listener is
        // therefore tied to the entity bound at this call.
        final ConstitutionMonitoringList entity = phyMapList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_constitution_monitoring_list, parent, false);
            holder.monitoringImg = (ImageView) convertView.findViewById(R.id.constitution_monitoring);
            holder.monitoringName = (TextView) convertView.findViewById(R.id.tv_constitution_monitoring_position);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_constitution_length);
            holder.monitoringAddress = (TextView) convertView.findViewById(R.id.tv_constitution_location);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewUtil.bindView(holder.monitoringImg, entity.getPicPath());
        ViewUtil.bindView(holder.monitoringName, entity.getPhysiName());
        ViewUtil.bindView(holder.distance, entity.getByDistance());
        ViewUtil.bindView(holder.monitoringAddress, entity.getPointAddress());

        // A fresh listener is set on every bind, not only at inflation, because a recycled row
        // must open the entity it now shows rather than the one it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConstitutionMonitoringDetailsActivity.class);
                // The extra key "physiId" has to match the key the detail activity reads.
                intent.putExtra("physiId", entity.getPhysiId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView monitoringImg;
        private TextView monitoringName;
        private TextView distance;
        private TextView monitoringAddress;
    }
}
