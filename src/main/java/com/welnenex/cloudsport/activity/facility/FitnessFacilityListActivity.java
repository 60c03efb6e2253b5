/*
 * Lists nearby public fitness areas page by page in a pull-to-refresh list, and shows the current
 * address from location fixes. getListData sends the stored coordinates, a page size of 10 and the
 * page number pnum as request 100801. onPostHandle appends the converted rows to the list the
 * adapter was built with, and uses the page size to decide whether more can be loaded. onRefresh
 * and onLoadMore set pnum before each request, and failures or empty pages step it back. The map
 * button hands the rows loaded so far and the address text to the list map screen.
 */
package com.welnenex.cloudsport.activity.facility;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.facility.FitnessFacilityListAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.facility.FitnessFacilityMapList;
import com.welnenex.cloudsport.model.facility.FitnessFacilityModel;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共健身设施列表
 *
 */
public class FitnessFacilityListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private static final int SCREEN_RESULT = 102;

    private HttpManger httpManger;
    private TextView address;
    private ImageView refreshBtn;
    private ImageView repairBtn;
    private ImageView installBtn;

    private XListView listView;
    private FitnessFacilityListAdapter adapter;
    /**
     * Holds every row loaded since the last refresh; the adapter and the map screen are both given
     * this list.
     */
    private List<FitnessFacilityModel> fitnessFacilityModelList = new ArrayList<>();
    /**
     * One-based page number; it is advanced before a load and moved back when that page brings
     * nothing.
     */
    private int pnum = 1;//第几页

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_fitness_facility_list);
        httpManger = new HttpManger(this, bHandler, this);
        MetricsUtil.getCurrentWindowMetrics(this);
        findViews();
        startLocation();
        // The request reads whatever coordinates are stored under geoLng and geoLat at the moment
        // it is built.
        getListData();
    }

    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "公共健身设施");
        ImageView rightButton = (ImageView) findViewById(R.id.rightButton);
        rightButton.setImageResource(R.drawable.activity_fitness_facility_list_map_icon);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        address = (TextView) findViewById(R.id.address);
        refreshBtn = (ImageView) findViewById(R.id.refresh_btn);
        refreshBtn.setOnClickListener(this);
        repairBtn = (ImageView) findViewById(R.id.repair_btn);
        repairBtn.setOnClickListener(this);
        installBtn = (ImageView) findViewById(R.id.install_btn);
        installBtn.setOnClickListener(this);
        // Role type "0" shows the repair button and hides the install button; any other value,
        // including null, does the reverse.
        if (BodyBuildingUtil.mLoginEntity.getRoleType()!=null && "0".equals(BodyBuildingUtil.mLoginEntity.getRoleType())) {
            repairBtn.setVisibility(View.VISIBLE);
            installBtn.setVisibility(View.GONE);
        } else {
            repairBtn.setVisibility(View.GONE);
            installBtn.setVisibility(View.VISIBLE);
        }

        listView = (XListView) findViewById(R.id.list);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        adapter = new FitnessFacilityListAdapter(this, fitnessFacilityModelList);
        listView.setAdapter(adapter);
    }

    private void getListData() {
        Map<String, String> body = new HashMap<>();
        Configuration mConfiguration = new Configuration(this);
        body.put("longitude", mConfiguration.getString("geoLng"));
        body.put("latitude", mConfiguration.getString("geoLat"));
        // This page size of 10 must match the 10 that onPostHandle uses to detect the last page.
        body.put("psize", "10");
        body.put("pnum", "" + pnum);
        httpManger.httpRequest(100801, body, false, FitnessFacilityMapList.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 100801:
                    FitnessFacilityMapList mapList = (FitnessFacilityMapList) response;
                    List<Map<String, String>> healthMapList = mapList.getHealthMapList();
                    if (healthMapList != null && healthMapList.size() > 0) {
                        List<FitnessFacilityModel> mList = new ArrayList<>();
                        for (int i = 0; i < healthMapList.size(); i++) {
                            FitnessFacilityModel fitnessFacilityModel = (FitnessFacilityModel) MapToBeanUtil.toJavaBean(new FitnessFacilityModel(), healthMapList.get(i));
                            mList.add(fitnessFacilityModel);
                        }
                        if (mList != null && mList.size() > 0) {
                            fitnessFacilityModelList.addAll(mList);
                            // A page with fewer than 10 rows is taken as the last one. For
                            // example, 7 rows switch pull-to-load off, while exactly 10 keep it
                            // on.
                            if (mList.size() < 10) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (pnum > 1) {
                        pnum--;
                    }
                    // Both indicators are stopped because the same response serves both a refresh
                    // and a load-more.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    break;
                default:
                    break;
            }
        } else {
            // Only a failed list request with pnum above 1 undoes the increment, so failing on
            // page 3 leaves pnum at 2.
            if (requestType == 100801 && pnum > 1) {
                pnum--;
            }
            listView.stopRefresh();
            listView.stopLoadMore();
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    @Override
    public void onRefresh() {

        // Rows are cleared and the adapter is notified before the request, so the list stays empty
        // while the first page loads.
        fitnessFacilityModelList.clear();
        adapter.notifyDataSetChanged();
        pnum = 1;
        getListData();

    }

    @Override
    public void onLoadMore() {
        // pnum advances before the request; onPostHandle steps it back if that page is empty or
        // fails.
        pnum++;
        getListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn:
                startLocation();
                break;
            case R.id.rightButton:
                Intent intent = new Intent(FitnessFacilityListActivity.this, FitnessFacilityListMapActivity.class);
                // The list goes to the map screen as a Serializable extra, with every page loaded
                // so far; it is an ArrayList, so the cast holds.
                intent.putExtra("fitnessFacilityModelList", (Serializable) fitnessFacilityModelList);
                intent.putExtra("address", address.getText());
                startActivity(intent);
                break;
            case R.id.repair_btn:
                Intent repairIntent = new Intent(FitnessFacilityListActivity.this, FitnessFacilityRepairScanActivity.class);
                startActivity(repairIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        super.onLocationChanged(amapLocation);
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Only successful fixes update the address line; any other fix leaves the previous
                // text.
                address.setText(amapLocation.getAddress());
            }
        }
    }

}
