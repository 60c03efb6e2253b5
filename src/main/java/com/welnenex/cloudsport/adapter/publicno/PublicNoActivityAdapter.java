/*
 * Shows PublicNoActivityEntity items as rows with an image, two date fields, a name and an
 * address, and opens SportDetailNewActivity for a tapped row. The LayoutInflater is fetched once
 * in the constructor and reused for every row. getView recycles rows through a tagged ViewHolder,
 * sets the text fields directly, and the click listener looks the entity up again by position when
 * the tap happens.
 */
package com.welnenex.cloudsport.adapter.publicno;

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
import com.welnenex.cloudsport.model.publicno.PublicNoActivityEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class PublicNoActivityAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created from the constructor's context and reused for every inflate, so it is not fetched
     * again on each getView call.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Shared by reference with the caller; every read below goes back to this list rather than to
     * a snapshot.
     */
    private List<PublicNoActivityEntity> publicNoActivityList;

    public PublicNoActivityAdapter(Context mContext, List<PublicNoActivityEntity> publicNoActivityList) {
        this.mContext = mContext;
        this.publicNoActivityList = publicNoActivityList;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return publicNoActivityList.size();
    }

    @Override
    public Object getItem(int i) {
        return publicNoActivityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated against viewGroup with attachToRoot false so the row's layout params come
            // from the parent while the adapter view manages attaching it.
            view = mLayoutInflater.inflate(R.layout.item_public_no_activity,viewGroup,false);
            holder = new ViewHolder();
            holder.activityImage = ((ImageView) view.findViewById(R.id.item_img));
            holder.day = ((TextView) view.findViewById(R.id.item_day));
            holder.month = ((TextView) view.findViewById(R.id.item_month));
            holder.activityName = ((TextView) view.findViewById(R.id.item_name));
            holder.activityAddress = ((TextView) view.findViewById(R.id.item_address));
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // The image is bound through ViewUtil, while the four text fields take the entity's
        // strings directly with setText.
        ViewUtil.bindView(holder.activityImage,publicNoActivityList.get(position).getSmallPicPath());
        // The day view takes getStartDateD and the month view takes getStartDate; both are set
        // unconditionally so a recycled row drops the previous item's dates.
        holder.day.setText(publicNoActivityList.get(position).getStartDateD());
        holder.month.setText(publicNoActivityList.get(position).getStartDate());
        holder.activityName.setText(publicNoActivityList.get(position).getActName());
        holder.activityAddress.setText(publicNoActivityList.get(position).getActAddress());
        // Reset on each bind so the listener always refers to the position this row now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SportDetailNewActivity.class);
                // The entity is fetched at click time by the captured position, so if the list has
                // changed since the bind, the id comes from whatever item is at that index now.
                intent.putExtra("actId",publicNoActivityList.get(position).getActId());
                mContext.startActivity(intent);
            }
        });
        return view;
    }


        class ViewHolder{
        private TextView day;
        private ImageView activityImage;
        private TextView month;
        private TextView activityName;
        private TextView activityAddress;
    }
}
