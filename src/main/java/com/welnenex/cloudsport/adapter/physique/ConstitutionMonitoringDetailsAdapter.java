/*
 * Feeds a list view one row per ConstitutionMonitoringDetail, showing its small picture, item name
 * and description. getView inflates a row layout only when no recycled view is supplied, caches
 * its three child views in a ViewHolder stored as the view's tag, and then passes the entity's
 * values to ViewUtil.bindView.
 */
package com.welnenex.cloudsport.adapter.physique;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.physique.ConstitutionMonitoringDetail;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class ConstitutionMonitoringDetailsAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the owner makes to this list show in getCount and
     * getView after the list view refreshes.
     */
    private List<ConstitutionMonitoringDetail> physiqueDetail;
    private Context context;

    public ConstitutionMonitoringDetailsAdapter(Context context, List<ConstitutionMonitoringDetail> physiqueDetail) {
        this.context = context;
        this.physiqueDetail = physiqueDetail;
    }

    @Override
    public int getCount() {
        return physiqueDetail.size();
    }

    @Override
    public Object getItem(int position) {
        return physiqueDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ConstitutionMonitoringDetail entity = physiqueDetail.get(position);
        // A null convertView means no recycled row is available; in that case the layout is
        // inflated and its child lookups are cached once, instead of calling findViewById on every
        // bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_constitution_monitoring_details, parent, false);
            holder.physiqueSmallImg = (ImageView) convertView.findViewById(R.id.iv_monitoring_items_list);
            holder.physiqueSmallName = (TextView) convertView.findViewById(R.id.monitoring_items_list_title);
            holder.physiqueSmallContent = (TextView) convertView.findViewById(R.id.tv_monitoring_items_list_content);
            // The tag lets the else branch recover the holder when this view comes back recycled
            // for another position.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both branches so a recycled row is overwritten with the data for the
        // current position.
        ViewUtil.bindView(holder.physiqueSmallImg, entity.getSmallPicPath());
        ViewUtil.bindView(holder.physiqueSmallName, entity.getItemName());
        ViewUtil.bindView(holder.physiqueSmallContent, entity.getDescription());

        return convertView;
    }

    class ViewHolder {
        private ImageView physiqueSmallImg;
        private TextView physiqueSmallName;
        private TextView physiqueSmallContent;
    }
}
