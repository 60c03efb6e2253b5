/*
 * Builds a per-kilometre split table from the GPS points passed in the intent extra
 * "gpsPositionModules". onCreate adds up the great-circle distances between consecutive points and
 * records timestamps into listTime: the first point's timestamp, then one each time the running
 * distance reaches 1000 m. ListViewAdapter reads listTime directly. Row 0 is a header, and row n
 * shows kilometre n, the time elapsed since the start, that kilometre's pace, and how it compares
 * with the previous kilometre. A missing extra or an unparsable coordinate or timestamp is caught
 * and logged, and the list is then left without an adapter.
 */
package com.obdeno.meetwalk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdeno.meetwalk.db.GPSPositionModule;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class StepSubsectionActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private TextView imageView1;
    private ListView listView;
    private List<GPSPositionModule> listGps;
    /**
     * Index 0 is the start time; index n is the timestamp at which kilometre n was completed.
     */
    List<Long> listTime;
    /**
     * In metres, so GetDistance returns metres.
     */
    private double EARTH_RADIUS = 6378137;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_step_sub);

        imageView1 = (TextView) findViewById(R.id.imageView1);
        imageView1.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);

        // 取出传递过来的对象集合
        listGps = (List<GPSPositionModule>) getIntent().getSerializableExtra("gpsPositionModules");
        try {
            // 存放时间集合
            listTime = new ArrayList<Long>();
            double fenDistance = 0;
            for (int i = 0; i < listGps.size(); i++) {
                if (i > 0) {
                    double jl = GetDistance(Double.parseDouble(listGps.get(i - 1).getLng()), Double.parseDouble(listGps.get(i - 1).getLat()), Double.parseDouble(listGps.get(i).getLng()), Double.parseDouble(listGps.get(i).getLat()));
                    fenDistance = fenDistance + jl;
                    // 当距离大于=1000M时，存放当前时间
                    if (fenDistance >= 1000) {
                        // Resets to 0 instead of subtracting 1000, so any overshoot is dropped.
                        // For example, 980 m followed by a 50 m segment records a timestamp and
                        // restarts at 0, not at 30.
                        fenDistance = 0;
                        listTime.add(Long.parseLong(listGps.get(i).getTs()));
                    }
                }
                // The first point's timestamp is always the first entry, which is why row 0 can
                // serve as the header.
                if (i == 0) {
                    listTime.add(Long.parseLong(listGps.get(i).getTs()));
                }
            }

            // With only the start timestamp, the list shows just the header row.
            if (listTime.size() > 0) {
                listView.setAdapter(new ListViewAdapter());
            }
        } catch (Exception e) {
            Log.e("Error:", "error:" + e.toString());
        }

    }

    /*
     * 计算两点之间距离
     *
     * @return 米
     */
    public double GetDistance(double longitude1, double latitude1,
                              double longitude2, double latitude2) {
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;// 两点纬度之差
        double b = rad(longitude1) - rad(longitude2); // 经度之差
        // Haversine form: central angle times the radius. For example, two points 0.001° of
        // latitude apart on one meridian give about 111.32 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));// 计算两点距离的公式
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, i.e. tenths of a millimetre.
        s = Math.round(s * 10000) / 10000.0; // 弧长乘地球半径,单位为米

        return s;
    }

    /**
     * Converts degrees to radians.
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1:
                finish();
                break;
        }
    }

    /**
     * Splits the milliseconds into units. Days and leftover milliseconds are computed but never
     * printed. Hours appear only when above 0, minutes always appear, and seconds appear only when
     * above 0; each printed unit is zero-padded to two digits. For example, 3,725,000 gives
     * "01:02:05" and 65,000 gives "01:05".
     */
    public String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second
                * ss;

        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
            }
            sb.append(hour + ":");
        }
        if (minute >= 0) {
            if (minute < 10) {
                sb.append("0");
            }
            sb.append(minute + ":");
        }
        if (second > 0) {
            if (second < 10) {
                sb.append("0");
            }
            sb.append(second);
        }
        return sb.toString();
    }

    /**
     * Prints whole minutes with ' and the remaining seconds with ", each omitted when zero. For
     * example, 330,000 gives 5'30" and 300,000 gives 5'; anything under 1,000 gives an empty
     * string.
     */
    public String formatPaceTime(Long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;

        Long minute = ms / mi;
        Long second = ms / ss % 60;

        StringBuffer sb = new StringBuffer();
        if (minute > 0) {
            sb.append(minute + "'");
        }
        if (second > 0) {
            sb.append(second + "\"");
        }
        return sb.toString();
    }

    class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater = LayoutInflater
                .from(StepSubsectionActivity.this);

        public ListViewAdapter() {

        }

        @Override
        public int getCount() {
            // One row per timestamp, so the header row plus one row for each completed kilometre.
            return listTime.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Reuses recycled rows through the holder stored in the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(
                        R.layout.activity_start_step_sub_item, null);
                viewHolder.tv1 = (TextView) convertView
                        .findViewById(R.id.tv1);
                viewHolder.tv2 = (TextView) convertView
                        .findViewById(R.id.tv2);
                viewHolder.tv3 = (TextView) convertView
                        .findViewById(R.id.tv3);
                viewHolder.tv4 = (TextView) convertView
                        .findViewById(R.id.tv4);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Log.e("test", position + "  time"
                    + String.valueOf(listTime.get(position)));

            // tv2 is cumulative time since the start, and tv4 is the time for this kilometre
            // alone.
            if (position > 0) {
                ViewUtil.bindView(viewHolder.tv1, position + "公里");
                ViewUtil.bindView(viewHolder.tv2, formatTime(listTime.get(position)
                        - listTime.get(0)));

                // 配速时间
                ViewUtil.bindView(viewHolder.tv4, formatPaceTime(listTime
                        .get(position) - listTime.get(position - 1)));

                // The first kilometre has no previous kilometre to compare with.
                if (position == 1) {
                    ViewUtil.bindView(viewHolder.tv3, "-");
                    viewHolder.tv3.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    // 第n公里时间
                    Long cz1 = listTime.get(position) - listTime.get(position - 1);
                    // 第n-1公里时间
                    Long cz2 = listTime.get(position - 1)
                            - listTime.get(position - 2);

                    // A slower kilometre shows "+" in red and a faster one "-" in green. For
                    // example, 345,000 ms after 330,000 ms shows +15".
                    if (cz1 > cz2) {
                        ViewUtil.bindView(viewHolder.tv3, "+"
                                + formatPaceTime(cz1 - cz2));
                        viewHolder.tv3.setTextColor(Color.parseColor("#ff0101"));
                    } else if (cz1 < cz2) {
                        ViewUtil.bindView(viewHolder.tv3, "-"
                                + formatPaceTime(cz2 - cz1));
                        viewHolder.tv3.setTextColor(Color.parseColor("#31E60C"));
                    } else {
                        ViewUtil.bindView(viewHolder.tv3, "-");
                        viewHolder.tv3.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
            } else {
                ViewUtil.bindView(viewHolder.tv1, "公里");
                ViewUtil.bindView(viewHolder.tv2, "耗时");
                ViewUtil.bindView(viewHolder.tv3, "差值");
                ViewUtil.bindView(viewHolder.tv4, "配速");
                // The colour is reset because a recycled row may still carry red or green from an
                // earlier position.
                viewHolder.tv3.setTextColor(Color.parseColor("#FFFFFF"));
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
        }
    }

    /**
     * Both list callbacks are empty: the data is fixed once onCreate finishes.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
