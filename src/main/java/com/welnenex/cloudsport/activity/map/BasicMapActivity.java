/*
 * Shows an AMap map whose behaviour is chosen by the integer "type" intent extra: tapping to pick
 * an address (3 and 33), labelled markers for lists of sports, communities or venues (10, 14, 15),
 * a single target place (44, 55, 13), or a competition address found by geocoding (20000).
 * onCreate reads type and the serializable "data" extra, then init sets up the map, the route
 * search and a start point from the stored geoLat and geoLng before the mode's switch case runs.
 * In pick modes a tap drops a pin and sends an asynchronous reverse geocode; onRegeocodeSearched
 * fills mMapBean and the address fields, and the confirm button returns mMapBean as the activity
 * result. In mode 55 the walk, bus and drive buttons set routeType and start a route search from
 * startPoint to endPoint, and the matching callback clears the map and draws the first path. Each
 * activity lifecycle call is forwarded to the MapView.
 */
package com.welnenex.cloudsport.activity.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.sport.CreateSportActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.MapBean;
import com.welnenex.cloudsport.model.club.ClubInfo;
import com.welnenex.cloudsport.model.club.Community;
import com.welnenex.cloudsport.model.match.CompetitionEntity;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.sport.Sport;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.Serializable;
import java.util.List;

/*
*   地图类
* */
public class BasicMapActivity extends BaseActivity implements
        AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener,
        AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {

    /**
     * Obtained once from mapView in init. Every marker, camera move and route overlay goes through
     * it, so init must run before any of them.
     */
    private AMap aMap;
    private TextView top_title;
    private MapView mapView;
    private ImageView titleButton;
    private GeocodeSearch geocoderSearch;
    private TextView address1;
    private EditText address2;
    /**
     * Address being picked in modes 3 and 33. getAddress creates it with coordinates,
     * onRegeocodeSearched fills province, city, district and building, every failed
     * reverse-geocode reply sets it to null, and the confirm button refuses to return while it is
     * null.
     */
    private MapBean mMapBean;
    /**
     * Point of the latest reverse-geocode request. isCurrentRegeocode compares each reply's query
     * point with it, so only the reply for the latest tap is applied.
     */
    private LatLonPoint regeocodePoint;
    /**
     * Mode read from the "type" intent extra. It selects the title, which listeners are
     * registered, how data is cast and what the confirm button does. With no extra it is 0, and no
     * case of the onCreate switch matches.
     */
    private int type;
    private View address;
    /**
     * Payload from the "data" intent extra. Its runtime type depends on type: a list of Sport,
     * Community or Venues for 10, 14 and 15, or a single ExerciseEntity, Venues, ClubInfo or
     * CompetitionEntity for 44, 55, 13 and 20000.
     */
    private Serializable data;
    private Button clean;

    //路径
    private LinearLayout routeTypeLayout;
    private RelativeLayout busLayout;
    private RelativeLayout driveLayout;
    private RelativeLayout walkLayout;
    private ImageView walkImage;
    private ImageView busImage;
    private ImageView driveImage;
    private BusRouteResult busRouteResult;// 公交模式查询结果
    private DriveRouteResult driveRouteResult;// 驾车模式查询结果
    private WalkRouteResult walkRouteResult;// 步行模式查询结果
    private RouteSearch routeSearch;
    /**
     * The three mode fields are passed unchanged as the mode argument of the bus, drive and walk
     * queries; nothing here changes them from 0.
     */
    private int busMode = 0;// 公交默认模式
    private int drivingMode = 0;// 驾车默认模式
    private int walkMode = 0;// 步行默认模式
    /**
     * Route kind chosen in onClick: 0 means none yet, 1 bus, 2 drive and 3 walk. searchRouteResult
     * sends no query while it is 0.
     */
    private int routeType = 0;
    /**
     * Route origin, parsed in init from the stored geoLat and geoLng values. It stays null if they
     * are missing or unparsable.
     */
    private LatLonPoint startPoint = null;
    /**
     * Route destination, set only by modes 44, 55 and 13 from the target's coordinates.
     */
    private LatLonPoint endPoint = null;

    /**
     * The annotation covers the unchecked casts of data to List in cases 10, 14 and 15.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basicmap_activity);
        MetricsUtil.getCurrentWindowMetrics(this);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        address = findViewById(R.id.address);
        address1 = (TextView) findViewById(R.id.address1);
        address2 = (EditText) findViewById(R.id.address2);
        top_title = (TextView) findViewById(R.id.top_title);
        titleButton = (ImageView)findViewById(R.id.rightButton1);
        titleButton.setOnClickListener(this);
        clean = (Button) findViewById(R.id.clean);
        clean.setOnClickListener(this);

        //线路选择部分
        routeTypeLayout = (LinearLayout) findViewById(R.id.route_type);
        // The walk, bus and drive selector is shown only in mode 55, so route searches can be
        // started only from the venue view.
        if (getIntent().getIntExtra("type", 0) == 55) {
            routeTypeLayout.setVisibility(View.VISIBLE);
        } else {
            routeTypeLayout.setVisibility(View.GONE);
        }
        walkLayout = (RelativeLayout) findViewById(R.id.route_type_walk);
        busLayout = (RelativeLayout) findViewById(R.id.route_type_bus);
        driveLayout = (RelativeLayout) findViewById(R.id.route_type_drive);
        walkLayout.setOnClickListener(this);
        busLayout.setOnClickListener(this);
        driveLayout.setOnClickListener(this);
        walkImage = (ImageView) findViewById(R.id.route_type_walk_icon);
        busImage = (ImageView) findViewById(R.id.route_type_bus_icon);
        driveImage = (ImageView) findViewById(R.id.route_type_drive_icon);

        // Kept in a field because onClick and onRegeocodeSearched test it later.
        type = getIntent().getIntExtra("type", 0);
        data = getIntent().getSerializableExtra("data");
        // init must come before the switch, because every case uses aMap directly or through
        // setUpMap and changeCamera.
        init();

        switch (type) {
            case 3:
                top_title.setText(R.string.activity_address);
                aMap.setOnMapClickListener(this);
                geocoderSearch = new GeocodeSearch(this);
                // Only types 3 and 33 create geocoderSearch and register map clicks, so getAddress
                // works only for those two types; getLatlon also for type 20000.
                geocoderSearch.setOnGeocodeSearchListener(this);
                break;
            case 33:
                // Only mode 33 makes the confirm button visible here; mode 3 registers the same
                // listeners but leaves the button's visibility as the layout sets it.
                titleButton.setVisibility(View.VISIBLE);
                top_title.setText(R.string.activity_address);
                aMap.setOnMapClickListener(this);
                geocoderSearch = new GeocodeSearch(this);
                geocoderSearch.setOnGeocodeSearchListener(this);
                break;
            case 10:
                top_title.setText(R.string.activity_mapType10);
                List<Sport> beans = (List<Sport>)data;
                if (null != beans) {
                    // Each item is parsed in its own try, so an item with a missing or non-numeric
                    // latitude or longitude loses only its own marker. For example, with three
                    // sports where the second has latitude "abc", the first and third still get
                    // markers.
                    for (int i = 0; i < beans.size(); i++) {
                        try {
                            LatLng latLon = new LatLng(Double.parseDouble(beans.get(i).getLatiTude()), Double.parseDouble(beans.get(i).getLongiTude()));
                            Log.e("asdasd",String.valueOf(beans.get(i).getActBigPicPath()));
                            // Labelled markers are added without clearing the map, so every item
                            // of the list stays visible together.
                            setUpMap(latLon, beans.get(i).getActName());
                        } catch (Exception e) {
                        	PgyCrashManager.reportCaughtException(this, e);
                        }
                    }
                }
                break;
            case 14:
                top_title.setText(R.string.activity_mapType10);
                List<Community> venuesBeans = (List<Community>)data;
                if (null != venuesBeans) {
                    for (int i = 0; i < venuesBeans.size(); i++) {
                        try {
                            LatLng latLon = new LatLng(Double.parseDouble(venuesBeans.get(i).getLatiTude()), Double.parseDouble(venuesBeans.get(i).getLongiTude()));
                            setUpMap(latLon, venuesBeans.get(i).getClubName());
                        } catch (Exception e) {
                        	PgyCrashManager.reportCaughtException(this, e);
                        }
                    }
                }
                break;
            case 15:
                top_title.setText(R.string.activity_mapType10);
                List<Venues> venBeans = (List<Venues>)data;
                if (null != venBeans) {
                    for (int i = 0; i < venBeans.size(); i++) {
                        try {
                            LatLng latLon = new LatLng(Double.parseDouble(venBeans.get(i).getLatiTude()), Double.parseDouble(venBeans.get(i).getLongiTude()));
                            setUpMap(latLon, venBeans.get(i).getVenName());
                        } catch (Exception e) {
                        	PgyCrashManager.reportCaughtException(this, e);
                        }
                    }
                }
                break;
            case 44:
                top_title.setText(R.string.activity_address);
                try {
                    // A failed cast or parse jumps to the catch for the whole case, leaving no
                    // marker, no endPoint and the camera on the stored location.
                    LatLng latLon = new LatLng(Double.parseDouble(((ExerciseEntity)data).latiTude), Double.parseDouble(((ExerciseEntity)data).longiTude));
                    setUpMap(latLon, ((ExerciseEntity)data).actName);
                    // endPoint takes the same coordinates as the marker so that a route search
                    // ends at it.
                    endPoint = new LatLonPoint(Double.parseDouble(((ExerciseEntity)data).latiTude), Double.parseDouble(((ExerciseEntity)data).longiTude));
                    changeCamera(latLon, null);
                } catch (Exception e) {
                	PgyCrashManager.reportCaughtException(this, e);
                }
                break;
            case 55:
                top_title.setText("场馆地址");
                try {
                    LatLng latLon = new LatLng(Double.parseDouble(((Venues)data).getLatiTude()), Double.parseDouble(((Venues)data).getLongiTude()));
                    endPoint = new LatLonPoint(Double.parseDouble(((Venues)data).getLatiTude()), Double.parseDouble(((Venues)data).getLongiTude()));
                    setUpMap(latLon, ((Venues)data).getVenName());
                    // changeCamera recentres on the venue after init has already centred on the
                    // stored location.
                    changeCamera(latLon, null);
                } catch (Exception e) {
                	PgyCrashManager.reportCaughtException(this, e);
                }
                break;
            case 13:
                top_title.setText("社团据点");
                try {
                    LatLng latLon = new LatLng(Double.parseDouble(((ClubInfo)data).getLatiTude()), Double.parseDouble(((ClubInfo)data).getLongiTude()));
                    endPoint = new LatLonPoint(Double.parseDouble(((ClubInfo)data).getLatiTude()), Double.parseDouble(((ClubInfo)data).getLongiTude()));
                    setUpMap(latLon, ((ClubInfo)data).getClubName());
                    changeCamera(latLon, null);
                } catch (Exception e) {
                	PgyCrashManager.reportCaughtException(this, e);
                }
                break;
            case 20000:
                top_title.setText("赛事地址");
                geocoderSearch = new GeocodeSearch(this);
                geocoderSearch.setOnGeocodeSearchListener(this);
                // Only this case calls getLatlon, so onGeocodeSearched, which casts data to
                // CompetitionEntity, is reached only in mode 20000.
                getLatlon(((CompetitionEntity)data).getCopetAddress());
                break;

        }
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        // The same FromAndTo pair serves whichever query routeType selects. The answer arrives
        // later on the matching onBusRouteSearched, onDriveRouteSearched or onWalkRouteSearched
        // callback.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        if (routeType == 1) {// 公交路径规划
            // The bus query also needs the city code stored in Configuration.
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
                    fromAndTo, busMode, new Configuration(this).getCityCode(), 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
            routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        } else if (routeType == 2) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, drivingMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == 3) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
                    fromAndTo, walkMode);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }
    private void init() {
        // The guard keeps the initial zoom of 14 and the load listener from being set a second
        // time if init runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            aMap.setOnMapLoadedListener(this);
        }
        // routeSearch is created here so the route buttons can use it through searchRouteResult;
        // its replies come back to this activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        Configuration mConfiguration = null;
        try {
            mConfiguration = new Configuration(this);
            // If geoLat or geoLng is not stored or is not a number, parseDouble throws and the
            // catch reports it. The camera then keeps its default centre, and startPoint stays
            // null.
            LatLng camera = new LatLng(Double.parseDouble(mConfiguration.getString("geoLat")), Double.parseDouble(mConfiguration.getString("geoLng")));
            startPoint = new LatLonPoint(Double.parseDouble(mConfiguration.getString("geoLat")), Double.parseDouble(mConfiguration.getString("geoLng")));
            changeCamera(camera, null);
        } catch (Exception e) {
        	PgyCrashManager.reportCaughtException(this, e);
        }
    }

    /**
     * 在地图上添加标记
     */
    private void setUpMap(LatLng latLng, String str) {
        MarkerOptions markerOptions;
        // A label means a list or target marker, drawn as a bitmap bubble and added beside
        // existing markers. No label means a tapped pick point: the map is cleared first so only
        // the latest pick shows, as a red default pin.
        if (!AbStrUtil.isEmpty(str)) {
            markerOptions = new MarkerOptions()
                    .position(latLng).icon(
                            BitmapDescriptorFactory.fromBitmap(getViewBitmap(str)));
        } else {
            aMap.clear();
            markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        }
        aMap.addMarker(markerOptions);
        // Registered again on each call; onMarkerClick returns false, which leaves the click to
        // the map's default handling.
        aMap.setOnMarkerClickListener(this);
    }

    public Bitmap getViewBitmap(String str) {
        // Inflated without a parent, so the bubble layout is measured on its own.
        View v = getLayoutInflater().inflate(R.layout.map_qp, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        tv.setText(str);
        // UNSPECIFIED lets the view take its natural size, so the bitmap width follows the label;
        // for example, a longer venue name yields a wider bubble.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The view is laid out at its measured size before its drawing cache is built, so the
        // cache covers the whole bubble.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }

    private void changeCamera(LatLng latLng, AMap.CancelableCallback callback) {
        // Only the centre moves; the zoom set in init stays as it was.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();// 此方法必须重写
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();// 此方法必须重写
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);// 此方法必须重写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        deactivate();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The pin appears at once, and the address for it arrives later in onRegeocodeSearched.
        setUpMap(latLng, null);
        getAddress(latLng);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Accepts only a successful code with at least one match, then uses the first match. For
        // example, an address resolving to three places is marked at the first one only.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
            LatLonPoint point = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
            LatLng latLon = new LatLng(point.getLatitude(), point.getLongitude());
            // The marker is labelled with the competition name, so this relies on data being a
            // CompetitionEntity, as in mode 20000.
            setUpMap(latLon, ((CompetitionEntity)data).getCompetName());
            changeCamera(latLon, null);
        } else {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.map_notData));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Every failure branch below sets mMapBean to null, so the confirm button then asks the
        // user to pick a point again.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName =
                        result.getRegeocodeAddress().getFormatAddress() + "附近";
                Log.e("getProvince()", result.getRegeocodeAddress().getProvince());
                Log.e("getCity()", result.getRegeocodeAddress().getCity());
                Log.e("getDistrict()", result.getRegeocodeAddress().getDistrict());
                Log.e("getTownship()", result.getRegeocodeAddress().getTownship());
                Log.e("getBuilding()", result.getRegeocodeAddress().getBuilding());
                Log.e("getNeighborhood()", result.getRegeocodeAddress().getNeighborhood());
                Log.e("FormatAddress()", result.getRegeocodeAddress().getFormatAddress());
                // mMapBean is created in getAddress before the query is sent. If a failed reply
                // has already reset it to null, the result is ignored here. A reply for an earlier
                // point is ignored as well.
                if (null != mMapBean && isCurrentRegeocode(result)) {
                    mMapBean.setProvince(result.getRegeocodeAddress()
                            .getProvince());
                    mMapBean.setCity(result.getRegeocodeAddress()
                            .getCity());
                    mMapBean.setDistrict(result.getRegeocodeAddress()
                            .getDistrict());
                    try {
                        // The building is the part of the formatted address after the township
                        // name. For example, with parts "P C D T rest", splitting on "T" gives ["P
                        // C D ", " rest"] and index 1 is " rest". split treats the township as a
                        // regular expression. Without a township name the whole formatted address
                        // is used.
                        String township = result.getRegeocodeAddress().getTownship();
                        mMapBean.setBuilding(AbStrUtil.isEmpty(township)
                                ? result.getRegeocodeAddress().getFormatAddress()
                                : result
                                .getRegeocodeAddress()
                                .getFormatAddress()
                                .split(township)[1]);
                    } catch (Exception e) {
                    	PgyCrashManager.reportCaughtException(this, e);
                        mMapBean.setBuilding(result
                                .getRegeocodeAddress()
                                .getTownship());
                    }
                    // address1 shows province, city and district joined by single spaces, for
                    // example "P C D".
                    address1.setText(mMapBean.getProvince() + " "
                            + mMapBean.getCity() + " "
                            + mMapBean.getDistrict());
                    // The building text goes into the editable field, where the user may change it
                    // before confirming; the cursor is placed at its end.
                    address2.setText(mMapBean.getBuilding());
                    address2.setSelection(mMapBean.getBuilding().length());
                    // The address panel becomes visible only in the two pick modes.
                    if (type == 3 ||  type == 33) {
                        address.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                CustomToast.getInstance(this).showToast(
                        getResources().getString(R.string.map_notData));
                mMapBean = null;
            }
        } else if (rCode == 27) {
            CustomToast.getInstance(this).showToast(
                    getResources().getString(R.string.net_error));
            mMapBean = null;
        } else if (rCode == AMapException.CODE_AMAP_INVALID_USER_SCODE) {
            CustomToast.getInstance(this).showToast(
                    getResources().getString(R.string.map_KeyError));
            mMapBean = null;
        } else {
            CustomToast.getInstance(this).showToast(
                    getResources().getString(R.string.get_fail));
            mMapBean = null;
        }
    }

    private boolean isCurrentRegeocode(RegeocodeResult result) {
        // Returns false when the reply carries no query point or no request has been sent yet.
        RegeocodeQuery query = result.getRegeocodeQuery();
        if (query == null || query.getPoint() == null || regeocodePoint == null) {
            return false;
        }
        // The comparison is exact because both sides come from the same doubles; a tap at 31.23,
        // 121.47 is stored and queried with those same values.
        return query.getPoint().getLatitude() == regeocodePoint.getLatitude()
                && query.getPoint().getLongitude() == regeocodePoint.getLongitude();
    }

    public void getLatlon(String name) {
        // The name is searched within the city code from Configuration, and the answer arrives in
        // onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(name, new Configuration(this).getCityCode());
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    public void getAddress(final LatLng latLng) {
        // A fresh MapBean is made for each tap, so fields from an earlier pick never carry over.
        // Coordinates are stored as strings; a tap at latitude 31.23, longitude 121.47 stores
        // "31.23" and "121.47".
        mMapBean = new MapBean();
        mMapBean.setLongitude(String.valueOf(latLng.longitude));
        mMapBean.setLatitude(String.valueOf(latLng.latitude));
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,
                latLng.longitude);
        // Stored before the query is sent, so a reply for an earlier tap no longer matches in
        // isCurrentRegeocode.
        regeocodePoint = latLonPoint;
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 20,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.route_type_walk:
                // Tapping the kind already selected does nothing, so a repeat tap sends no second
                // query. Otherwise the icons are swapped to mark the new kind, and a search runs
                // from startPoint to endPoint.
                if (routeType != 3) {
                    walkImage.setBackgroundResource(R.drawable.gps_walk_clicked_man);
                    busImage.setBackgroundResource(R.drawable.gps_cycling_unclick_man);
                    driveImage.setBackgroundResource(R.drawable.gps_drive_unclick_man);
                    routeType = 3;
                    searchRouteResult(startPoint, endPoint);
                }
                break;
            case R.id.route_type_bus:
                if (routeType != 1) {
                    walkImage.setBackgroundResource(R.drawable.gps_walk_unclick_man);
                    busImage.setBackgroundResource(R.drawable.gps_cycling_clicked_man);
                    driveImage.setBackgroundResource(R.drawable.gps_drive_unclick_man);
                    routeType = 1;
                    searchRouteResult(startPoint, endPoint);
                }
                break;
            case R.id.route_type_drive:
                if (routeType != 2) {
                    walkImage.setBackgroundResource(R.drawable.gps_walk_unclick_man);
                    busImage.setBackgroundResource(R.drawable.gps_cycling_unclick_man);
                    driveImage.setBackgroundResource(R.drawable.gps_drive_clicked_man);
                    routeType = 2;
                    searchRouteResult(startPoint, endPoint);
                }
                break;
            case R.id.clean:
                // Only the editable building text is cleared; mMapBean keeps its values until
                // confirmation overwrites the building.
                address2.setText("");
                break;
            case R.id.rightButton1:
                // Modes 3 and 33 confirm the same way, and any other mode does nothing on this
                // button.
                switch (type) {
                    case 3:
                        // A null mMapBean means no point has been tapped yet or the last reverse
                        // geocode failed.
                        if (mMapBean == null) {
                            CustomToast.getInstance(this).showToast(getResources().getString(R.string.map_qxzhddd));
                            return;
                        }
                        if (AbStrUtil.isEmpty(address2.getText().toString())) {
                            CustomToast.getInstance(this).showToast("活动地址不能为空");
                            return;
                        }
                        // The user's edited text replaces the building taken from the reverse
                        // geocode.
                        mMapBean.setBuilding(address2.getText().toString());
                        Intent aIntent = new Intent(this,
                                CreateSportActivity.class);
                        aIntent.putExtra("map", mMapBean);
                        // The result code is the mode itself, here 3, so the caller can tell which
                        // pick it is receiving.
                        setResult(type, aIntent);
                        finish();
                        break;
                    case 33:
                        if (mMapBean == null) {
                            CustomToast.getInstance(this).showToast(getResources().getString(R.string.map_qxzhddd));
                            return;
                        }
                        if (AbStrUtil.isEmpty(address2.getText().toString())) {
                            CustomToast.getInstance(this).showToast("活动地址不能为空");
                            return;
                        }
                        mMapBean.setBuilding(address2.getText().toString());
                        Intent bIntent = new Intent(this,
                                CreateSportActivity.class);
                        bIntent.putExtra("map", mMapBean);
                        // Here the result code is 33.
                        setResult(type, bIntent);
                        finish();
                        break;
                }
            // After the inner switch, control falls through into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false does not consume the click, so the map's default marker handling runs.
        return false;
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                // The whole result is kept, but only its first path is drawn.
                busRouteResult = result;
                BusPath busPath = busRouteResult.getPaths()
                        .get(0);
                // Clearing removes every marker, including the target marker, before the overlay
                // draws the route.
                aMap.clear();
                BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap,
                        busPath, busRouteResult.getStartPos(),
                        busRouteResult.getTargetPos());
                // removeFromMap then addToMap draws the overlay afresh, and zoomToSpan then fits
                // the camera to the route.
                routeOverlay.removeFromMap();
                routeOverlay.addToMap();
                routeOverlay.zoomToSpan();
            } else {
                CustomToast.getInstance(this).showToast(getResources().getString(R.string.map_notData));
            }
        } else if (rCode == 27) {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.net_error));
        } else if (rCode == AMapException.CODE_AMAP_INVALID_USER_SCODE) {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.map_KeyError));
        } else {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.get_fail));
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                driveRouteResult = result;
                DrivePath drivePath = driveRouteResult.getPaths()
                        .get(0);
                // Same steps as the bus callback: clear the map, draw the first path and fit the
                // camera to it.
                aMap.clear();
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        this, aMap, drivePath,
                        driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            } else {
                CustomToast.getInstance(this).showToast(getResources().getString(R.string.map_notData));
            }
        } else if (rCode == 27) {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.net_error));
        } else if (rCode == AMapException.CODE_AMAP_INVALID_USER_SCODE) {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.map_KeyError));
        } else {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.get_fail));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                walkRouteResult = result;
                WalkPath walkPath = walkRouteResult.getPaths()
                        .get(0);
                // Same steps as the other two route callbacks, for the first walking path.
                aMap.clear();
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath,
                        walkRouteResult.getStartPos(),
                        walkRouteResult.getTargetPos());
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
            } else {
                CustomToast.getInstance(this).showToast(getResources().getString(R.string.map_notData));
            }
        } else if (rCode == 27) {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.net_error));
        } else if (rCode == AMapException.CODE_AMAP_INVALID_USER_SCODE) {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.map_KeyError));
        } else {
            CustomToast.getInstance(this).showToast(getResources().getString(R.string.get_fail));
        }
    }

    // 骑行路线：所用检索 SDK 的 OnRouteSearchListener 要求实现，本界面不查骑行
    @Override
    public void onRideRouteSearched(com.amap.api.services.route.RideRouteResult result, int rCode) {
    }
}
