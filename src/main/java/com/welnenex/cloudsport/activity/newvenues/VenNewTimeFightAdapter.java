/*
 * Lists one row per Fight entry, each showing its week, its sale date and a status label. The
 * label is "预定" when getIsBook() equals "1" and "售罄" for any other value. Tapping a bookable row
 * marks it as the only selected entry and opens BookVenuesActivity. That screen receives the whole
 * list plus the venue's id, name, selection limits, cross-buy flag and org code. Rows reuse their
 * views through a ViewHolder kept in the view tag.
 */
package com.welnenex.cloudsport.activity.newvenues;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.venues.BookVenuesActivity;
import com.welnenex.cloudsport.model.venues.Fight;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class VenNewTimeFightAdapter extends BaseAdapter {

    /**
     * Held by reference. The selection flags set on tap change these same Fight objects, so they
     * persist in the adapter's data.
     */
    private List<Fight> list;
    private Context context;
    private Venues venues;

    public VenNewTimeFightAdapter(Context context, List<Fight> list, Venues venues) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ven_fight, parent, false);
            holder.week = (TextView) convertView.findViewById(R.id.item_fight_week);
            holder.date = (TextView) convertView.findViewById(R.id.item_fight_date);
            holder.fight = (TextView) convertView.findViewById(R.id.item_fight_ok);
            holder.fightView = convertView.findViewById(R.id.item_fightView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, recycled rows included, so each row's clickable area gets the width
        // value 259 passed to MetricsUtil.
        MetricsUtil.setWidthLayoutParams(holder.fightView, 259);
        ViewUtil.bindView(holder.week, list.get(position).getWeek());
        ViewUtil.bindView(holder.date, list.get(position).getSaleDateYr());
        // Only the exact string "1" counts as bookable. Every other value shows the sold-out
        // label.
        if (list.get(position).getIsBook().equals("1")) {
            ViewUtil.bindView(holder.fight, "预定");
        } else {
            ViewUtil.bindView(holder.fight, "售罄");
        }

        holder.fightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on rows that are not bookable do nothing, and no selection changes.
                if (list.get(position).getIsBook().equals("1")) {

                    // Exactly one entry ends up selected. Tapping row 2 of four sets rows 0, 1 and
                    // 3 to false and row 2 to true.
                    for (int i = 0; i < list.size(); i++) {
                        if(i == position){
                            list.get(i).setSelect(true);
                        } else {
                            list.get(i).setSelect(false);
                        }
                    }

                    Intent intent = new Intent(context, BookVenuesActivity.class);
                    // The whole list is sent, not just the tapped entry, so the receiving screen
                    // finds the chosen date through the select flags set above.
                    intent.putExtra("fightEntity", (Serializable) list);
                    intent.putExtra("venuesId", venues.getVenueId());
                    intent.putExtra("venueName", venues.getVenName());
                    // The maximum and minimum selection counts and the cross-buy flag come
                    // unchanged from the Venues given to the constructor.
                    intent.putExtra("maxSelect", venues.getVenSelCount());
                    intent.putExtra("minSelect", venues.getVenSelMinCount());
                    intent.putExtra("isCrossBuy", venues.getIsCrossBuy());
                    intent.putExtra("orgCode", venues.getOrgCode());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    class ViewHolder{

        TextView week;

        TextView date;

        TextView fight;

        View fightView;
    }
}
