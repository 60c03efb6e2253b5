/*
 * Shows a list of nearby users who are exercising, and from each row lets the user open a chat or
 * pass that user's id to ToHisDynamicActivity. onCreate attaches the adapter to an empty backing
 * list and shows a locating progress dialog. When onLocationChanged receives a location, it sends
 * the user id and coordinates as request 5308 and dismisses the dialog. onPostHandle takes the
 * reply, replaces the backing list and tells the adapter to redraw. The adapter reads
 * nearSportManInfos on every call, so replacing that field and calling notifyDataSetChanged is how
 * new rows appear.
 */
package com.obdeno.meetwalk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.eva.android.widget.AProgressDialog;
import com.obdeno.meetwalk.model.NearSportManInfo;
import com.obdeno.meetwalk.model.NearSportManServiceReturn;
import com.obdeno.meetwalk.util.StringUtil;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：
 * 就近运动的人
 */
public class NearSportManActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private ImageView mIv_back;
    private RelativeLayout mRl_head_view;
    /**
     * Backing list that the adapter reads on every call; it starts empty in onCreate and is
     * replaced whole by a non-empty reply to request 5308.
     */
    private List<NearSportManInfo> nearSportManInfos;
    private HttpManger http;
    private MyAdapter myAdapter;
    private com.mimetra.rtring_c.widget.YeListView lv_sportman;
    /**
     * Locating dialog shown from onCreate and dismissed in onLocationChanged once a non-null
     * location arrives.
     */
    AProgressDialog progressDialog;
    /**
     * Holds a row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView ranking_item_step;
        RoundImageView user_icon;
        TextView tv_name;
        TextView tv_distance;
        TextView tv_sportdistance;
        TextView tv_sayhi;
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_near_man);
        lv_sportman=(com.mimetra.rtring_c.widget.YeListView)findViewById(R.id.lv_sportman);
        mIv_back = (ImageView) findViewById(R.id.main_fragment_little_logo);
        mIv_back.setOnClickListener(this);
        // 初始化网络请求类
        http = new HttpManger(this, bHandler, this);
        // Must exist before the adapter is attached, because getCount reads its size as soon as
        // the list asks for rows.
        nearSportManInfos=new ArrayList<>();
        myAdapter=new MyAdapter();
        lv_sportman.setAdapter(myAdapter);
        mRl_head_view = (RelativeLayout) findViewById(R.id.rl_head_view);
        // 非男性用户（含未设置性别）使用女性头部背景色
        if (BodyBuildingUtil.mLoginEntity.getSex() == null || BodyBuildingUtil.mLoginEntity.getSex().equals("")
                || !BodyBuildingUtil.mLoginEntity.getSex().equals("1")) {
            mRl_head_view.setBackgroundColor(getResources().getColor(R.color.wriststrap_head_menu_woman));
        }

        // The dialog stays up until onLocationChanged receives a non-null location.
        createProgressDialog();
    }

    //发送获取就近运动的人请求
    private void getNearSportManData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
        map.put("longitude",getIntent().getStringExtra("longitude"));
        map.put("latitude",getIntent().getStringExtra("latitude"));
        http.httpRequest(5308, map, false, NearSportManServiceReturn.class, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_fragment_little_logo:
                finish();
                break;

        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Row adapter over nearSportManInfos; each call reads the field afresh, so it follows the list
     * that onPostHandle swaps in.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return nearSportManInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return nearSportManInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // Inflates a row and builds a holder only when no recycled view is given; otherwise it
            // reuses the holder kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(NearSportManActivity.this).inflate(R.layout.listview_near_sportman, null);
                holder = new ViewHolder();
                holder.user_icon = (RoundImageView) convertView.findViewById(R.id.user_icon);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.tv_sportdistance = (TextView) convertView.findViewById(R.id.tv_sportdistance);
                holder.tv_sayhi=(TextView) convertView.findViewById(R.id.tv_sayhi);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With an image URL, the avatar gets a ring chosen by sex ("1" selects the male one)
            // and its image loads asynchronously. Without a URL, any pending load for this
            // recycled view is cancelled and the image and background are cleared, so a previous
            // row's avatar does not stay visible.
            if (!AbStrUtil.isEmpty(nearSportManInfos.get(position).getImgUrl())) {
                if (nearSportManInfos.get(position).getSex().equals("1")) {
                    holder.user_icon.setBackgroundResource(R.drawable.achievement_man_bg_circle);
                } else {
                    holder.user_icon.setBackgroundResource(R.drawable.achievement_woman_bg_circle);
                }
                ImageLoader.getInstance().displayImage(nearSportManInfos.get(position).getImgUrl(), holder.user_icon, MyValueFix.waterfall);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.user_icon);
                holder.user_icon.setImageDrawable(null);
                holder.user_icon.setBackgroundResource(0);
            }
            // The listener is set again on every bind and captures this row's position, so a
            // recycled view acts on the row it currently shows.
            holder.user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToHisDynamicActivity(nearSportManInfos.get(position).getUserId());
                }
            });

            if (AbStrUtil.isEmpty(nearSportManInfos.get(position).getNickName())) {
                holder.tv_name.setText("匿名");
            } else {
                holder.tv_name.setText(nearSportManInfos.get(position).getNickName());
            }
            // Distance is read as kilometres. Below 1 it is shown as whole metres, e.g. "0.356"
            // gives 356米. Below 100 the double is printed as is, e.g. 12.5公里. From 100 up the
            // fraction is dropped, e.g. 150.7 gives 150公里.
            if (Double.parseDouble(nearSportManInfos.get(position).getDistance()) < 1) {
                holder.tv_distance.setText((int) (Double.parseDouble(nearSportManInfos.get(position).getDistance()) * 1000) + "米");
            } else if (Double.parseDouble(nearSportManInfos.get(position).getDistance()) < 100) {
                holder.tv_distance.setText(Double.parseDouble(nearSportManInfos.get(position).getDistance()) + "公里");
            } else {
                holder.tv_distance.setText((int) Double.parseDouble(nearSportManInfos.get(position).getDistance()) + "公里");
            }
            // Any value that parses as zero, such as "0" or "0.0", counts as no sport
            // today. Other values use the same three ranges as the distance above.
            if (StringUtil.isNotEmpty(nearSportManInfos.get(position).getDaySportDistance()) && Double.parseDouble(nearSportManInfos.get(position).getDaySportDistance()) != 0) {
                // Example: a value of 0.8 gives 今天运动了800米.
                if (Double.parseDouble(nearSportManInfos.get(position).getDaySportDistance()) < 1) {
                    holder.tv_sportdistance.setText("今天运动了" + (int) (Double.parseDouble(nearSportManInfos.get(position).getDaySportDistance()) * 1000) + "米");
                } else if (Double.parseDouble(nearSportManInfos.get(position).getDaySportDistance()) < 100) {
                    holder.tv_sportdistance.setText("今天运动了" + Double.parseDouble(nearSportManInfos.get(position).getDaySportDistance()) + "公里");
                } else {
                    holder.tv_sportdistance.setText("今天运动了" + (int) Double.parseDouble(nearSportManInfos.get(position).getDaySportDistance()) + "公里");
                }
            }else {
                // Reached when the value is empty or parses as zero.
                holder.tv_sportdistance.setText("他今天还没有参加运动");
            }
            //发起聊天
            holder.tv_sayhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's user id to the chat screen as the userId extra.
                    startActivity(new Intent(NearSportManActivity.this, ChatActivity.class).putExtra("userId", nearSportManInfos.get(position).getUserId()));
                }
            });
            return convertView;
        }
    }

    /**
     * Runs after the base class has handled the reply; only request type 5308 is acted on.
     */
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {

        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 5308:
                    NearSportManServiceReturn mListBean = (NearSportManServiceReturn) response;
                    // A null or empty list keeps the current rows and only shows a toast; a
                    // non-empty list replaces the backing list before the redraw.
                    if (mListBean != null && mListBean.getList().size()>0) {
                        nearSportManInfos=mListBean.getList();
                        myAdapter.notifyDataSetChanged();
                    }else {
                        CustomToast.getInstance(this).showToast("没有查询到您附近的人");
                    }
                    break;

            }
        } else {
            // Any failed request, whatever its type, shows this failure toast.
            CustomToast.getInstance(this).showToast("获取附近的人信息失败！");
        }

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Each non-null location sends a new request 5308, with the coordinates turned into
        // strings by concatenation. When the network is unavailable, only a toast is shown. The
        // locating dialog is dismissed in both cases.
        if (location != null) {
            if (isNetworkAvailable(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
                map.put("longitude",location.getLongitude()+"");
                map.put("latitude",location.getLatitude()+"");
                http.httpRequest(5308, map, false, NearSportManServiceReturn.class, true, false);
            } else {
                CustomToast.getInstance(NearSportManActivity.this).showToast("请检查您的网络！");
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 创建进度对话框
     */
    protected Dialog createProgressDialog() {
        // Returns the shown dialog, or null if creating or showing it threw. The field is assigned
        // before show, so onLocationChanged can still dismiss it.
        Dialog dialog = null;
        try {
            String message = "正在定位...";
            progressDialog = new AProgressDialog(this, message);
            progressDialog.show();
            dialog = progressDialog;
        } catch (Exception e) {
            Log.e(NearSportManActivity.class.getSimpleName(), e.getMessage(), e);
        }
        return dialog;
    }


}
