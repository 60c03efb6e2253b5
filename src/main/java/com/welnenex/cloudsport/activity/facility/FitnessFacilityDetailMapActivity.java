/*
 * Shows one public fitness area on an AMap map, together with its picture, name, address,
 * equipment count and equipment list. onCreate reads the area id from the launching intent, sets
 * up the map and sends request 100802. onPostHandle turns the reply's maps into model objects,
 * fills the views and feeds the device list adapter. The marker is drawn by onMapLoaded, which
 * both the map and the reply handler call, so it appears whichever of the two finishes last. The
 * map reaches the device position through activate, which starts one location client;
 * onLocationChanged passes that client's successful fixes back to the map.
 */
package com.welnenex.cloudsport.activity.facility;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welnenex.cloudsport.adapter.facility.DeviceListAdapter;
import com.welnenex.cloudsport.model.facility.DeviceModel;
import com.welnenex.cloudsport.model.facility.FitnessFacilityDetailMap;
import com.welnenex.cloudsport.model.facility.FitnessFacilityModel;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共健身设施地图详情
 *
 */
public class FitnessFacilityDetailMapActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {

    private HttpManger httpManger;
    private ImageView areaImg;
    private TextView areaName;
    private TextView areaAddress;
    private TextView equipCount;
    private ListView deviceListView;
    private LinearLayout deviceListLayout;

    private MapView mapView;
    private AMap aMap;
    /**
     * Created lazily in activate and released in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Listener the map hands to activate; successful fixes are forwarded to it to move the
     * my-location layer.
     */
    private LocationSource.OnLocationChangedListener mListener;

    /**
     * Filled from the 100802 reply and null until then, which keeps onMapLoaded from drawing a
     * marker too early.
     */
    private FitnessFacilityModel fitnessFacilityModel;
    /**
     * Area id taken from the intent's "hAreaId" extra and sent as the only body field of the
     * detail request.
     */
    private String hAreaId;
    /**
     * Set once the map has loaded, so the reply handler knows it must draw the marker itself.
     */
    private boolean isMapLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_facility_detail_map);
        httpManger = new HttpManger(this, bHandler, this);
        hAreaId = getIntent().getStringExtra("hAreaId");
        initViews();
        startLocation();
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive the saved state before getMap is called on it below.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // aMap starts null in a new instance, so this branch configures the map and its listeners
        // once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // The request is asynchronous, and its result arrives in onPostHandle with request type
        // 100802.
        getHealthAreaInfo();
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
        // once the my-location layer is enabled below.
        aMap.setLocationSource(this);// 设置定位监听
        // Follow mode keeps the camera on the device position as fixes arrive.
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
        areaImg = (ImageView) findViewById(R.id.area_img);
        areaName = (TextView) findViewById(R.id.area_name);
        areaAddress = (TextView) findViewById(R.id.area_address);
        equipCount = (TextView) findViewById(R.id.equip_count);
        deviceListView = (ListView) findViewById(R.id.device_list);
        deviceListLayout = (LinearLayout) findViewById(R.id.device_list_layout);
    }

    private void getHealthAreaInfo() {
        Map<String, String> body = new HashMap<>();
        body.put("hAreaId", hAreaId);
        // If the intent carried no "hAreaId" extra, getStringExtra returned null and that null is
        // what is sent here.
        httpManger.httpRequest(100802, body, false, FitnessFacilityDetailMap.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 100802:
                    // A null parsed result leaves the whole screen as it was.
                    FitnessFacilityDetailMap fitnessFacilityDetailMap = (FitnessFacilityDetailMap) response;
                    if (fitnessFacilityDetailMap != null) {
                        // The reply's health map becomes the model that both the views and the
                        // marker read.
                        fitnessFacilityModel = (FitnessFacilityModel) MapToBeanUtil.toJavaBean(new FitnessFacilityModel(), fitnessFacilityDetailMap.getHealthMap());
                        // There are two possible orders. If the map loaded first, onMapLoaded
                        // already ran with a null model and drew nothing, so it is called again
                        // here. If the reply comes first, the flag is false and the map's own load
                        // event draws the marker.
                        if (isMapLoaded) {
                            onMapLoaded();
                        }
                        ViewUtil.bindView(areaImg, fitnessFacilityModel.getPicPath());
                        ViewUtil.bindView(areaName, fitnessFacilityModel.getAreaName());
                        ViewUtil.bindView(areaAddress, fitnessFacilityModel.getAreaAddress());
                        // The count is appended to a fixed label, so 5 gives "5种器材".
                        ViewUtil.bindView(equipCount, fitnessFacilityModel.getEquipCount() + "种器材");
                        List<Map<String, String>> equipMapList = fitnessFacilityDetailMap.getEquipMapList();
                        // A null or empty equipment list hides the whole device section instead of
                        // showing an empty list.
                        if (equipMapList != null && equipMapList.size() > 0) {
                            List<DeviceModel> mList = new ArrayList<>();
                            for (int i = 0; i < equipMapList.size(); i++) {
                                // Each entry becomes one DeviceModel, and the reply order is kept.
                                DeviceModel deviceModel = (DeviceModel) MapToBeanUtil.toJavaBean(new DeviceModel(), equipMapList.get(i));
                                mList.add(deviceModel);
                            }
                            if(mList!=null&&mList.size()>0){
                                deviceListLayout.setVisibility(View.VISIBLE);
                                DeviceListAdapter deviceListAdapter = new DeviceListAdapter(this, mList);
                                deviceListView.setAdapter(deviceListAdapter);
                            }else{
                                deviceListLayout.setVisibility(View.GONE);
                            }
                        }else{
                            deviceListLayout.setVisibility(View.GONE);
                        }

                    }
                    break;
                default:
                    break;
            }
        } else {
            // On failure the error text is shown as a toast only when one is supplied, and the
            // views keep their previous content.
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
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The base class handles the fix first; this override only forwards successful fixes to
        // the map.
        super.onLocationChanged(amapLocation);
        if (amapLocation != null) {
            // Fixes with any other error code are dropped, so the blue dot keeps its last
            // position.
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // 定位成功回调信息，设置相关消息
                if (mListener != null) {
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
            // Device_Sensors mode uses only the device's own positioning, and the 10000 ms
            // interval asks for a fix every 10 seconds.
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
    }

    /**
     * Runs when the map finishes loading, and again when the detail response arrives after that;
     * the marker is drawn only if the detail response has filled fitnessFacilityModel.
     */
    @Override
    public void onMapLoaded() {
        isMapLoaded = true;
        if (fitnessFacilityModel != null && aMap != null) {
            MarkerOptions option = new MarkerOptions();
            String lat = fitnessFacilityModel.getLatitude();
            String lng = fitnessFacilityModel.getLongitude();
            option.icon(BitmapDescriptorFactory.fromResource(R.drawable.activity_fitness_facility_map_map_icon));
            option.title(fitnessFacilityModel.getAreaName());
            // The coordinates arrive as strings and must parse as numbers, because
            // Double.parseDouble throws on null or non-numeric text. For example, latitude "30.5"
            // and longitude "114.3" give a marker at LatLng(30.5, 114.3).
            option.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
            option.perspective(true);
            // Across the two possible load orders this line is reached once per reply, so one
            // marker is added per reply.
            aMap.addMarker(option);
            // changeLatLng moves the camera centre to the area and keeps the current zoom.
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(fitnessFacilityModel.getLatitude()),
                    Double.parseDouble(fitnessFacilityModel.getLongitude()))));


        }
    }

}
