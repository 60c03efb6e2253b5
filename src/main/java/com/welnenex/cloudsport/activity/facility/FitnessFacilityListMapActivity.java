/*
 * Shows the fitness areas passed in by the list screen on an AMap map, one marker per area, and
 * opens the detail screen for an area when its marker's info window is tapped. The rows and the
 * address text come from the launching intent, so onMapLoaded draws the markers without a network
 * call. Marker titles carry the area names, and onInfoWindowClick matches a tapped title against
 * those names to find the area id. activate starts a single location client, and onLocationChanged
 * forwards its successful fixes to the map's my-location layer.
 */
package com.welnenex.cloudsport.activity.facility;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.sport.SportScreeningActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.facility.FitnessFacilityMapList;
import com.welnenex.cloudsport.model.facility.FitnessFacilityModel;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共健身列表地图
 *
 */
public class FitnessFacilityListMapActivity extends BaseActivity implements View.OnClickListener,AMap.OnMapLoadedListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener  {

    private static final int SCREEN_RESULT = 102;

    private HttpManger httpManger;
    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mListener;

    /**
     * Replaced in onCreate by the intent's list, and null when the intent has no such extra; the
     * map callbacks check for that.
     */
    private List<FitnessFacilityModel> fitnessFacilityModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_facility_list_map);
        httpManger = new HttpManger(this, bHandler, this);
        fitnessFacilityModelList = (List<FitnessFacilityModel>) getIntent().getSerializableExtra("fitnessFacilityModelList");
        initViews();
        startLocation();
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive the saved state before getMap is called on it below.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and released before the map view, and the field is
        // cleared so that a later activate would build a new one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    private void setUpMap() {
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Making this activity the location source lets the map call activate with its listener
        // once the my-location layer is enabled.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setOnMapClickListener(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    private void initViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "公共健身设施");
        TextView address = (TextView) findViewById(R.id.address);
        // The address line is set once from the list screen, and location fixes here do not update
        // it.
        address.setText(getIntent().getStringExtra("address"));
    }

    private void getListData() {
        Map<String, String> body = new HashMap<>();
        Configuration mConfiguration = new Configuration(this);
        body.put("longitude", mConfiguration.getString("geoLng"));
        body.put("latitude", mConfiguration.getString("geoLat"));
        body.put("psize","10");
        httpManger.httpRequest(100801, body, false, FitnessFacilityMapList.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {

                default:
                    break;
            }
        } else {
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn:
                startLocation();
                break;
            case R.id.rightButton6:
                Intent intent = new Intent(FitnessFacilityListMapActivity.this, SportScreeningActivity.class);
                intent.putExtra("type", SportScreeningActivity.SPORT);
                startActivityForResult(intent, SCREEN_RESULT);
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
                // 定位成功回调信息，设置相关消息
                if (mListener != null) {
                    // Only fixes whose error code is LOCATION_SUCCESS move the blue dot; all
                    // others are dropped.
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                }
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only on the first activate; later calls just replace the stored
        // listener.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            // Device_Sensors mode uses only the device's own positioning, with a fix requested
            // every 10000 ms.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            mLocationOption.setInterval(10000);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();// 显示信息窗口
        // Returning false leaves AMap's default marker-click handling in place after the info
        // window is shown.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The tapped title is compared with every area name, and each match starts a detail screen
        // with that area's id, so two areas with the same name would open two screens.
        if (fitnessFacilityModelList != null && fitnessFacilityModelList.size() > 0 && aMap != null) {
            for (int i = 0; i < fitnessFacilityModelList.size(); i++) {
                if (marker.getTitle().equals(fitnessFacilityModelList.get(i).getAreaName())) {
                    Intent intent = new Intent(FitnessFacilityListMapActivity.this, FitnessFacilityDetailMapActivity.class);
                    intent.putExtra("hAreaId",fitnessFacilityModelList.get(i).gethAreaId());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // A null or empty list leaves the map with only the location layer.
        if (fitnessFacilityModelList != null && fitnessFacilityModelList.size() > 0 && aMap != null) {
            for (int i = 0; i < fitnessFacilityModelList.size(); i++) {
                MarkerOptions option = new MarkerOptions();
                String lat = fitnessFacilityModelList.get(i).getLatitude();
                String lng = fitnessFacilityModelList.get(i).getLongitude();
                option.icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_fitness_facility_map_map_icon));
                option.title(fitnessFacilityModelList.get(i).getAreaName());
                // The coordinates must parse as numbers, because Double.parseDouble throws on null
                // or non-numeric text. For example, "30.5" and "114.3" give LatLng(30.5, 114.3).
                option.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                option.perspective(true);
                Marker marker = aMap.addMarker(option);
                // Only the first area gets its info window opened and the camera moved to it, so
                // the view starts on the list's first row.
                if (i == 0) {
                    marker.showInfoWindow();
                    // changeLatLng recentres on the first area and keeps the current zoom.
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(fitnessFacilityModelList.get(i).getLatitude()),
                            Double.parseDouble(fitnessFacilityModelList.get(i).getLongitude()))));

                }

            }
        }
    }
}
