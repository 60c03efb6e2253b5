/*
 * Shows the user's past GPS sport records as a paged list, loaded from the server with request
 * type 5310 and received in onPostHandle. getGPSRouteHisData raises pageNum before each request,
 * and onPostHandle lowers it again on failure, so the next load asks for the same page. A page
 * whose size is not a multiple of 10 is treated as the last one and turns off load-more. MyAdapter
 * draws GPSRouteHiss with one date label per run of equal dates, and a km/h speed from
 * getSpeedPerHour that also picks the valid or invalid icon. onScroll keeps a pinned date header
 * in step with the first visible row, and tapping a row opens StepShareActivity with that record's
 * fields.
 */
package com.obdeno.meetwalk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdeno.meetwalk.model.GPSRouteHisInfo;
import com.obdeno.meetwalk.model.GPSRouteHisServiceReturn;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.XListView;
import com.welnenex.cloudsport.view.dialog.SportRecordHelpDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SportRecordIndexActivity extends BaseActivity implements AbsListView.OnScrollListener,View.OnClickListener {
    private RelativeLayout mRl_head_view;
    private HttpManger http;

    /**
     * 页索引
     */
    private int pageNum=0;
    private XListView listView;
    /**
     * Every record loaded so far, with pages appended in request order; the adapter, the row click
     * handler and onScroll all index into it.
     */
    private List<GPSRouteHisInfo> GPSRouteHiss;
    private MyAdapter myAdapter;
    /**
     * Container of the pinned date header; onScroll shows it only once the list has scrolled past
     * its first position.
     */
    private LinearLayout ll_invis;
    private TextView tv_sport_date_head;
    private ImageView mIv_back;
    private ImageView sportRecordHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_sport_record);
        listView = (XListView) findViewById(R.id.pull_refresh_list);
        tv_sport_date_head= (TextView) findViewById(R.id.tv_sport_date_head);
        ll_invis= (LinearLayout) findViewById(R.id.ll_invis);

        // Load-more is on and pull-to-refresh is off, so only the loading callbacks below normally
        // fire.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(this);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 matters because getGPSRouteHisData increments first, so the
                // refresh requests page 1 into an emptied list.
                GPSRouteHiss.clear();
                pageNum = 0;
                getGPSRouteHisData();
            }
            @Override
            public void onLoadMore() {
                getGPSRouteHisData();
            }

            @Override
            public void onPullToLoadMore() {
                getGPSRouteHisData();
            }

        });

        mIv_back= (ImageView) findViewById(R.id.main_fragment_little_logo);
        mIv_back.setOnClickListener(this);
        sportRecordHelp=(ImageView)findViewById(R.id.sport_record_help);
        sportRecordHelp.setOnClickListener(this);
        // Results of requests sent through this manager arrive in onPostHandle, tagged with their
        // request type.
        http = new HttpManger(this, bHandler, this);
        GPSRouteHiss = new ArrayList<>();
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent tent = new Intent(SportRecordIndexActivity.this, StepShareActivity.class);
                // List positions are used as one past the record index, so row position 1 reads
                // GPSRouteHiss.get(0); the same offset is used in onScroll.
                tent.putExtra("gps_id",GPSRouteHiss.get(position - 1).getGps_Id());
                tent.putExtra("finish_data",GPSRouteHiss.get(position - 1).getFinishDate());
                tent.putExtra("mileage",GPSRouteHiss.get(position - 1).getMileage());
                tent.putExtra("sportDistance",GPSRouteHiss.get(position - 1).getSportDuration());
                tent.putExtra("kcal",GPSRouteHiss.get(position - 1).getKcal());
                tent.putExtra("share_1",GPSRouteHiss.get(position - 1).getShare_1());
                tent.putExtra("share_2",GPSRouteHiss.get(position - 1).getShare_2());
                // The pace extra is the formatted km/h string, or the fallback text when the
                // duration is not in H:M:S form.
                String speed=getSpeedPerHour(GPSRouteHiss.get(position - 1).getMileage(),GPSRouteHiss.get(position - 1).getSportDuration());
                tent.putExtra("pace",speed);
                tent.putExtra("sportDuration",GPSRouteHiss.get(position - 1).getSportDuration());
                Log.e("1111111111","finish_data:"+GPSRouteHiss.get(position - 1).getFinishDate()+"\nsportDistance:"+GPSRouteHiss.get(position - 1).getMileage()+"\nkcal:"+GPSRouteHiss.get(position - 1).getKcal()+"\nshare_1:"+GPSRouteHiss.get(position - 1).getShare_1()+"\nshare_2:"+GPSRouteHiss.get(position - 1).getShare_2()+"\n");
                startActivity(tent);
            }
        });

        mRl_head_view= (RelativeLayout) findViewById(R.id.rl_head_view);
        // First load: pageNum goes from 0 to 1.
        getGPSRouteHisData();

    }

    /**
     * Increments pageNum before sending, so pageNum always holds the page most recently asked for;
     * the response is parsed as GPSRouteHisServiceReturn.
     */
    private void getGPSRouteHisData() {
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
        map.put("pageNum", pageNum+"");
        http.httpRequest(5310, map, false, GPSRouteHisServiceReturn.class, true, false);
    }
    /**
     * Converts a distance in km and a duration in "H:M:S" to km/h with two decimals. Example:
     * "5.0" and "0:30:00" give 1800 s, then 5000 / 1800 = 2.78 m/s, then 2.78 * 3600 / 1000 =
     * 10.00. A duration without exactly three parts returns the fallback text. Each part must be
     * an integer for parseInt. A total of zero seconds divides by zero in float and gives an
     * infinite or NaN speed rather than an exception.
     */
    private String getSpeedPerHour(String kilometers, String time){
        String resultStr="";
        String[] splitTime=time.split(":");
        if (splitTime.length!=3){
            //解析错误
            resultStr="错误";
        }else {
            //分别解析出小时，分钟，秒
            int hour=Integer.parseInt(splitTime[0]);
            int minute=Integer.parseInt(splitTime[1]);
            int second=Integer.parseInt(splitTime[2]);
            int secondNumber=hour*60*60+minute*60+second;
            float speed = Float.parseFloat(kilometers)*1000 / (float)secondNumber;
            // Turns meters per second into km/h: multiply by 3600 s, divide by 1000 m.
            speed = speed * 60 *60 /1000.0f ;
            // Locale.US forces '.' as the decimal separator, so getView can read the result back
            // with Double.parseDouble.
            DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            resultStr = decimalFormat.format(speed);
        }

        return resultStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_fragment_little_logo:
                this.finish();
                break;
            case R.id.sport_record_help:
                showHelpDialog();
                break;
            default:
                break;
        }
    }

    private void showHelpDialog() {
        final SportRecordHelpDialog dialog = new SportRecordHelpDialog(SportRecordIndexActivity.this,
                R.style.dialog_exit, R.layout.dialog_sport_record_help_item, "1", null, "知道了", new SportRecordHelpDialog.SportRecordHelpListener() {
            @Override
            public void refreshPriorityUI(String s) {

            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialog.show();
        dialog.setShowOneBtn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // Failures of any request type stop the refresh and show the same toast, but only 5310
        // rolls the page number back.
        if(!isSuccess){
            if (requestType == 5310) {
                // Undoes the increment from getGPSRouteHisData, so the next load retries this page
                // instead of skipping it.
                pageNum--;
            }
            listView.stopRefresh();
            CustomToast.getInstance(this).showToast("获取运动轨迹失败！");
        }else {
            switch (requestType) {
                case 5310:
                    listView.stopRefresh();
                    // Re-enabled on every success; the checks below turn it off again when this
                    // page is the last.
                    listView.setPullLoadEnable(true);
                    GPSRouteHisServiceReturn mListBean = (GPSRouteHisServiceReturn) response;
                    if (mListBean != null && mListBean.getHisSport().size() > 0) {
                        GPSRouteHiss.addAll(mListBean.getHisSport());
                        myAdapter.notifyDataSetChanged();
                        // A short page means the end. Example: 7 records gives 7 % 10 = 7, so
                        // loading stops; exactly 10 keeps it on. A final page of exactly 10 is
                        // then ended by an empty reply in the else branch.
                        if (mListBean.getHisSport().size() % 10 != 0) {
                            listView.setPullLoadEnable(false);
                        }
                        if (GPSRouteHiss.size()>0){
                            ll_invis.setVisibility(View.VISIBLE);
                        }
                    } else {
                        listView.setPullLoadEnable(false);
                        // pageNum above 1 means earlier pages did return data, so the message is
                        // "no more" rather than "none saved".
                        if (pageNum>1){
                            CustomToast.getInstance(this).showToast("没有更多运动轨迹了！");
                        } else {
                            CustomToast.getInstance(this).showToast("您还没有保存过运动轨迹！");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Uses the same one-off position mapping as the click handler. At position 0 the header
        // hides, because the first row shows its own date label.
        if (GPSRouteHiss!=null&&GPSRouteHiss.size()>0){
            if (firstVisibleItem>0) {
                ll_invis.setVisibility(View.VISIBLE);
                tv_sport_date_head.setText(GPSRouteHiss.get(firstVisibleItem-1).getFinishDate());
            }else {
                ll_invis.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws GPSRouteHiss rows, reusing recycled views through ViewHolder tags.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return GPSRouteHiss.size();
        }

        @Override
        public Object getItem(int position) {
            return GPSRouteHiss.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(SportRecordIndexActivity.this).inflate(R.layout.listview_sport_record, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_sporttype=(ImageView) convertView.findViewById(R.id.iv_sporttype);
                viewHolder.tv_sport_date = (TextView) convertView.findViewById(R.id.tv_sport_date);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
                viewHolder.tv_hours = (TextView) convertView.findViewById(R.id.tv_hours);
                viewHolder.tv_kcal = (TextView) convertView.findViewById(R.id.tv_kcal);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Rows are grouped by finish date: the label shows on the first row and whenever the
            // date differs from the row above. Visibility is set in both branches because recycled
            // views keep their old state.
            if (position == 0) {
                viewHolder.tv_sport_date.setText(GPSRouteHiss.get(position).getFinishDate());
                viewHolder.tv_sport_date.setVisibility(View.VISIBLE);
            } else {
                if (GPSRouteHiss.get(position).getFinishDate().equals(
                        GPSRouteHiss.get(position - 1).getFinishDate())) {
                    viewHolder.tv_sport_date.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_sport_date.setText(GPSRouteHiss.get(position).getFinishDate());
                    viewHolder.tv_sport_date.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.tv_time.setText(GPSRouteHiss.get(position).getFinishTime());
            viewHolder.tv_km.setText(GPSRouteHiss.get(position).getMileage());
            viewHolder.tv_hours.setText(GPSRouteHiss.get(position).getSportDuration());
            // The same speed string drives both the icon choice and the text in tv_kcal.
            String speed=getSpeedPerHour(GPSRouteHiss.get(position).getMileage(),GPSRouteHiss.get(position).getSportDuration());
            // Speeds below 28 get the valid icon; 28 or above, or no number, gets the invalid one.
            boolean validSpeed;
            try {
                validSpeed = Double.parseDouble(speed) < 28;
            } catch (NumberFormatException e) {
                validSpeed = false;
            }
            if (validSpeed){
                //速度大于28km/h无效
                viewHolder.iv_sporttype.setBackgroundResource(R.drawable.sport_record_valid);
            }else {
                viewHolder.iv_sporttype.setBackgroundResource(R.drawable.sport_record_invalid);
            }

            // Shows the computed speed text rather than a calorie value.
            viewHolder.tv_kcal.setText(speed);
            return convertView;
        }

    }

    /**
     * Caches a row's child views, stored as the view tag, so that rebinding skips findViewById.
     */
    static class ViewHolder {
        TextView tv_sport_date;
        TextView tv_time;
        TextView tv_km;
        TextView tv_hours;
        TextView tv_kcal;
        ImageView iv_sporttype;
    }
}
