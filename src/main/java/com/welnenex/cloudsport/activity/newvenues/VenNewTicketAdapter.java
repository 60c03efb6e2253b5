/*
 * Shows a venue's tickets, one row per VenuesTicket, with its title, its price prefixed by "¥" and
 * its expiry date. Rows reuse their views through a ViewHolder stored in the view tag. The order
 * icon in each row opens VenuesUserInformationActivity with the tapped ticket plus the venue id,
 * name and org code, all taken from the Venues given to the constructor.
 */
package com.welnenex.cloudsport.activity.newvenues;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.venues.VenuesUserInformationActivity;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.model.venues.VenuesTicket;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class VenNewTicketAdapter extends BaseAdapter {

    /**
     * The list is held by reference and getCount reads its size each time, so changes the caller
     * makes show up after notifyDataSetChanged.
     */
    private List<VenuesTicket> list;
    private Context context;
    private Venues venues;


    public VenNewTicketAdapter(Context context, List<VenuesTicket> list, Venues venues) {
        // The return value of this call is not kept.
        MetricsUtil.getCurrentWindowMetrics(context);
        this.context = context;
        this.list = list;
        this.venues = venues;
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
        // A row is inflated and its holder cached only when there is no recycled view; otherwise
        // the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_venues_new_ticket, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.coast = (TextView) convertView.findViewById(R.id.item_cost);
            holder.date = (TextView) convertView.findViewById(R.id.item_date);
            holder.order = (ImageView) convertView.findViewById(R.id.item_order);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewUtil.bindView(holder.title, list.get(position).getTitle());
        // A price of 30, for example, is shown as "¥30".
        ViewUtil.bindView(holder.coast, "¥" + list.get(position).getPerperPrice());
        ViewUtil.bindView(holder.date, list.get(position).getExpireDate());

        // The listener is set again on every bind, so a recycled row opens the ticket at its
        // current position and not the one it first showed.
        holder.order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VenuesUserInformationActivity.class);
                // The ticket object goes through the extra as Serializable, and the venue fields
                // come from the Venues given at construction.
                intent.putExtra("ticket", (Serializable)list.get(position));
                intent.putExtra("venueId", venues.getVenueId());
                intent.putExtra("venName", venues.getVenName());
                intent.putExtra("orgCode", venues.getOrgCode());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder{

        TextView title;

        TextView date;

        TextView coast;

        ImageView order;
    }
}
