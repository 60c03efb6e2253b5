/*
 * Fills the rows of the user's sport activities for SportNewMyActivity, showing each activity's
 * picture, name, start time, sport type and address. Rows are recycled through a ViewHolder kept
 * in the view tag, and all text comes from the Sport at that position.
 */
package com.welnenex.cloudsport.adapter.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.newsport.SportNewMyActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.sport.Sport;
import com.welnenex.cloudsport.net.HttpManger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySportAdapter extends BaseAdapter {
    /**
     * Typed as the concrete activity rather than Context; here it is only used to build the
     * inflater.
     */
    SportNewMyActivity mcontext;

    private List<Sport> list;
    LayoutInflater mLayoutInflater;
    private int actRelType;
    private HttpManger http;
    private boolean isMySport;

    public MySportAdapter(SportNewMyActivity context,
                          List<Sport> list, int actRelType, HttpManger http,
                          boolean isMySport) {
        this.mcontext = context;
        this.http = http;
        this.list = list;
        this.actRelType = actRelType;
        mLayoutInflater = LayoutInflater.from(mcontext);
        this.isMySport = isMySport;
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
        ViewHolder hold;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.my_sport_item, parent, false);
            hold = new ViewHolder();
            hold.upCB = (ImageView) convertView.findViewById(R.id.upCB);
            hold.head = (ImageView) convertView.findViewById(R.id.head);
            hold.actName = (TextView) convertView.findViewById(R.id.actName);
            hold.timeRange = (TextView) convertView.findViewById(R.id.timeRange);
            hold.actAddress = (TextView) convertView.findViewById(R.id.actAddress);
            hold.sportType = (TextView) convertView.findViewById(R.id.sportType);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        Sport myActivity = list.get(position);
        ImageLoader.getInstance().displayImage(myActivity.getActSmallPicPath(),
                hold.head, MyValueFix.optionsDefault);
        hold.actName.setText(myActivity.getActName());
        // New formatters are made on each bind: sf reads yyyy-MM-dd HH:mm and sf1 writes a month
        // and day form.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sf1 = new SimpleDateFormat("MM月dd日 HH:mm");
        // A parse failure in this block is only printed; the time text below is set either way.
        try {
            Date startTime = sf.parse(myActivity.getStartDate());
            sf1.format(startTime);
            Date endTime = sf.parse(myActivity.getEndDate());
            sf1.format(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The start time is parsed and formatted back with the same pattern. A value that parses
        // is shown in yyyy-MM-dd HH:mm form, and one that does not parse is shown raw after the
        // 时间： prefix.
        try {
            hold.timeRange.setText("时间："
                    + sf.format(sf.parse(myActivity.getStartDate())));
        } catch (ParseException e) {
            hold.timeRange.setText("时间：" + myActivity.getStartDate());
        }
        hold.sportType.setText(myActivity.getSportType());
        // The address joins city, district and street with no separators, and a null part appears
        // as the text null.
        hold.actAddress.setText("地址：" + myActivity.getCity()
                + myActivity.getDistrict() + myActivity.getActAddress());


        if (actRelType == 2) {

        }

        return convertView;
    }

    class ViewHolder {
        ImageView upCB;
        ImageView head;
        TextView actName;
        TextView timeRange;
        TextView actAddress;
        TextView sportType;

    }

}
