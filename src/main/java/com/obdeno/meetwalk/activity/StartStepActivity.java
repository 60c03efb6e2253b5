/*
 * Runs one walking session. The session starts with a spoken 3-2-1 countdown once the audio
 * service binds, then starts a chronometer and adds up distance from AMap location updates, draws
 * the route as polylines, marks task points as reached and announces each whole kilometre with
 * joined voice clips. Pause and resume are tracked through isPaused, stopIsClicked and pauseTime,
 * and the tick listener subtracts pauseTime from elapsed time. Location updates flow from activate
 * into onLocationChanged, which appends GPSPositionModule records; getTimeConsum, calculateWholeKm
 * and the extras for the follow-up screens all read that list. Every voice prompt follows one
 * order: clear rawList and filePathList, fill one of them through setRawList or setFilePathList as
 * isDefault selects, then pass both to the bound service's play.
 */
package com.obdeno.meetwalk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.obdeno.meetwalk.db.GPSPositionModule;
import com.obdeno.meetwalk.db.GPSRunModule;
import com.obdeno.meetwalk.model.RouteLinePhoto;
import com.obdeno.meetwalk.model.SloganEntity;
import com.obdeno.meetwalk.model.StepRanking;
import com.obdeno.meetwalk.model.VoiceEntity;
import com.obdeno.meetwalk.util.StringUtil;
import com.obdeno.meetwalk.util.TimeUtil;
import com.mimetra.rtring_c.widget.GlowPadView;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.newsport.RunPoint;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.service.AudioPlayIService;
import com.welnenex.cloudsport.service.AudioPlayService;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.WheelIndicatorView.RingPercentView;
import com.welnenex.cloudsport.view.WheelIndicatorView.WheelIndicatorItem;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.residemenu.ResideMenu;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalDb;

/**
 * @描述: 走步运动中
 */
public class StartStepActivity extends BaseActivity implements
        View.OnClickListener, AMapLocationListener, LocationSource, AMap.OnMapClickListener, GlowPadView.OnTriggerListener, AMap.OnMapLoadedListener {

    /**
     * Serves as the divisor that turns the metres from Location.distanceBetween into kilometres,
     * and as the metre threshold for one kilometre in getTimeConsum and calculateWholeKm.
     */
    public static final int METERS_PER_KILOMETER = 1000;

    private ResideMenu resideMenu;

    private View restartView;
    private ImageView backGroundView1;
    private ImageView backGroundView2;
    /**
     * Mirrors the reside menu state through menuListener: true while the menu is closed. back()
     * reads it to choose between closing the menu and finishing the activity.
     */
    private boolean is_closed = true;
    private ImageView stepStop1;
    private ImageView stepStop2;
    private ImageView stepRestart;
    private ImageView stepMap;
    private RoundImageView stepRanking;
    private ImageView stepEnd;
    private Chronometer stepTime;
    private ImageView stepStop;
    private TextView stepZan;
    private TextView stepPace;
    private TextView stepKm;
    /**
     * Stays empty until the 22002 response arrives, then holds the photo-mood slogan text from
     * that response.
     */
    private String photoMoodContent = "";
    private TextView mTv_current_km;
    private ImageView lock;
    private ImageView musicBefore;
    private ImageView musicMenu;
    private ImageView musicPlay;
    private ImageView musicNext;
    private ImageView camera;
    private RingPercentView ringPercentView;
    private TextView paceIcon;
    private TextView timeIcon;

    private RankingAdapter rankingAdapter;
    private HttpManger http;

    // 运动时传递数据
    private String cityCode = "";
    /**
     * Parsed with Integer.parseInt when the run module is built at the end of the countdown, so it
     * must stay a decimal integer string. It is also passed as an extra to the finish and exit
     * screens.
     */
    private String sportType = "1";
    private List<StepRanking> runFriendsList;

    /**
     * Becomes true only when the countdown reaches its final tick and the chronometer starts.
     */
    protected boolean isSporting = false;
    private List<PolylineOptions> sportLines;
    private List<RunPoint> listRunPoint;
    private String isTryRun;
    private String fkId;
    private String isQualify;

    private TextView mTv_countdown;
    /**
     * Countdown value that the handler steps through 3, 2, 1, 0 (shown as GO) and -1. At -1 it is
     * reset to 3, ready for another run.
     */
    private int count = 3;
    private Animation countdownAnim;

    /**
     * Height and weight defaults. onCreate uses height to derive mStepLength: (170 - 132) / 0.54 ≈
     * 70.37.
     */
    private float height = 170;
    private float weight = 65;

    /**
     * Built fresh when the countdown ends, with the start time, zero distance and steps, a
     * duration of 300, the state from sportType and a sync flag of 0.
     */
    private GPSRunModule gpsLastRunModule;

    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * One five-minute slot, 300000 ms, used to round the run module's current time down to a slot
     * boundary.
     */
    private final int FIVE_MINS_MILL = 5 * 60 * 1000;

    private List<RouteLinePhoto> photoLocPaths;

    /**
     * Reloads the login entity from the local database when the cached user id is empty. Any
     * exception is only printed, so the cached entity stays as it was.
     */
    public void checkLoginInfo() {
        try {
            if (!StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId())) {
                BodyBuildingUtil.mLoginEntity = (new DataBaseManager(this)).selectUserMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 音频文件
     */
    public AudioPlayIService myBinder;
    /**
     * Connection used by bindService in onCreate and unbindService in onDestroy. Its
     * onServiceConnected callback is what starts the countdown.
     */
    private MyConn conn;
    private Intent bindIntent;
    /**
     * filePathList holds clip paths for a downloaded voice pack, and rawList holds descriptors of
     * bundled raw clips. Each prompt clears both and fills only the one that isDefault selects.
     */
    private List<String> filePathList = new ArrayList<>();
    private List<AssetFileDescriptor> rawList = new ArrayList<>();
    /**
     * True means the bundled raw clips are used. onCreate sets it to false only when a selected
     * voice entry points to a directory that holds at least one .m4a file.
     */
    private boolean isDefault = true;
    /**
     * Directory prefix for voice-pack clips, taken from the selected VoiceEntity. setFilePathList
     * adds the clip name directly after it with no separator.
     */
    private String localPath = "";

    /*
     * 启动倒计时
     * */
    private Handler mHandler = new Handler() {
        // Drives the countdown one tick per second. Every message posted here by
        // sendEmptyMessageDelayed has arg1 at its default of 0, so each tick takes the first
        // branch.
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                // Each tick lowers count by one, starting from the 3 that startAnim has already
                // spoken.
                count--;
                if (count == 0) {
                    // 0秒时 显示GO 并播放开始语音
                    mTv_countdown.setText("GO");
                    // Clearing both lists first keeps the previous prompt's clips from being
                    // replayed together with the GO clip.
                    rawList.clear();
                    filePathList.clear();
                    if (isDefault) {
                        setRawList(R.raw.start);
                    } else {
                        setFilePathList("start");
                    }
                    if (myBinder != null) {
                        myBinder.play(filePathList, rawList, isDefault);
                    }
                    // One more tick is scheduled so that count reaches -1 a second after GO and
                    // the session starts.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    mTv_countdown.startAnimation(countdownAnim);
                } else if (count == -1) {
                    // 倒计时结束 隐藏倒计时View ，启动计时器
                    count = 3;
                    mTv_countdown.setText("3");
                    mHandler.removeMessages(0);
                    // Creates the run record at the moment the countdown ends, so its start time
                    // matches the chronometer base set just below.
                    gpsLastRunModule = new GPSRunModule();
                    String currentTime = sdf1.format(new Date(System.currentTimeMillis()));
                    gpsLastRunModule.setStart_time(currentTime);
                    gpsLastRunModule.setDistance(0);
                    gpsLastRunModule.setDuration(300);
                    gpsLastRunModule.setState(Integer.parseInt(sportType));
                    gpsLastRunModule.setStep(0);
                    gpsLastRunModule.setSync_to_server(0);
                    // Rounds the current time down to the start of its five-minute slot. Example:
                    // if now % 300000 is 125678 ms, (125678 / 1000) * 1000 = 125000 ms is taken
                    // off, which leaves 678 ms past the slot start; formatted to whole seconds,
                    // that shows the slot start.
                    gpsLastRunModule.setCurrenttime(sdf1.format(new Date(System.currentTimeMillis() - (System.currentTimeMillis() % FIVE_MINS_MILL / 1000L) * 1000)));
                    // Hides the countdown overlay so that the session panel below it becomes
                    // visible.
                    findViewById(R.id.countdownView).setVisibility(View.GONE);
                    // Sets the base to now so the chronometer counts from zero. The tick listener
                    // measures time from this base minus pauseTime.
                    stepTime.setBase(SystemClock.elapsedRealtime());
                    isSporting = true;
                    stepTime.start();
                } else {
                    // Ticks for count 2 and 1: show the digit, speak its clip, then schedule the
                    // next tick.
                    mTv_countdown.setText(count + "");
                    if (rawList != null) {
                        rawList.clear();
                        filePathList.clear();
                        if (count == 2) {
                            if (isDefault) {
                                setRawList(R.raw.two);
                            } else {
                                setFilePathList("two");
                            }
                        } else if (count == 1) {
                            if (isDefault) {
                                setRawList(R.raw.one);
                            } else {
                                setFilePathList("one");
                            }
                        }
                        if (myBinder != null) {
                            myBinder.play(filePathList, rawList, isDefault);
                        }
                    }
                    // Keeps the countdown moving while count is still positive.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    mTv_countdown.startAnimation(countdownAnim);
                }
            } else if (msg.arg1 == 1) {

            }
        }
    };

    private int twinkleCount = 0;
    boolean isCanClick = true;
    private boolean isError = false;


    /**
     * Starts the countdown: it speaks three, plays the exit animation and posts the first delayed
     * tick. count is still 3 here, so the handler goes on to 2, 1, GO and then the start of the
     * session.
     */
    private void startAnim() {
        // Loads the countdown_exit animation once; the handler replays the same instance on every
        // tick.
        countdownAnim = AnimationUtils.loadAnimation(this, R.anim.count_down_exit);
        mTv_countdown.startAnimation(countdownAnim);
        rawList.clear();
        filePathList.clear();
        if (isDefault) {
            setRawList(R.raw.three);
        } else {
            setFilePathList("three");
        }
        if (myBinder != null) {
            myBinder.play(filePathList, rawList, isDefault);
        }
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * The countdown waits for the service binding: onServiceConnected stores the binder as
     * AudioPlayIService and only then calls startAnim. If the service never connects, the session
     * never starts.
     */
    public class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (AudioPlayIService) service;
            startAnim();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    /**
     * 生成音频对象,设置音频文件路径
     */
    private void setRawList(int raw) {
        // Opens the raw resource as an AssetFileDescriptor and appends it, so the clips play in
        // the order they were added.
        if (rawList != null) {
            AssetFileDescriptor fileDesc = this.getResources().openRawResourceFd(raw);
            rawList.add(fileDesc);
        }
    }

    /**
     * 设置音频文件路径
     */
    private void setFilePathList(String fileName) {
        // Builds the clip path as localPath + name + ".m4a". For example, the pause prompt uses
        // localPath followed by "pause.m4a".
        if (filePathList != null) {
            filePathList.add(localPath + fileName + ".m4a");
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        // Order matters here. findViews must run before the map setup because it assigns mapView,
        // and the lists used by onLocationChanged are created before onCreate returns.
        super.onCreate(icicle);
        setContentView(R.layout.activity_start_step);

        // The 22000 and 22002 requests issued below through this manager are handled in the switch
        // in onPostHandle.
        http = new HttpManger(this, bHandler, this);

        // Task points passed in by the caller. The extra may be missing, so every later use checks
        // it for null.
        listRunPoint = (List<RunPoint>) getIntent().getSerializableExtra("listRunPoint");
        isTryRun = getIntent().getStringExtra("isTryRun");
        fkId = getIntent().getStringExtra("fkId");
        isQualify = getIntent().getStringExtra("isQualify");

        // Picks the first selected voice entry whose directory exists, or can be created, and
        // contains an .m4a file. If none qualifies, or the table is empty, isDefault stays true
        // and the bundled clips are used.
        FinalDb db = FinalDb.create(this);

        List<VoiceEntity> selectVoiceList = db.findAll(VoiceEntity.class);
        if (null != selectVoiceList && selectVoiceList.size() > 0) {
            for (int i = 0; i < selectVoiceList.size(); i++) {
                if (selectVoiceList.get(i).isSelect()) {
                    localPath = selectVoiceList.get(i).getLocalPath();
                    // isExist may create the directory as a side effect; isHaveFile then needs at
                    // least one .m4a name inside it.
                    if (localPath != null && !localPath.isEmpty() && isExist(localPath) && isHaveFile(localPath)) {
                        isDefault = false;
                        break;
                    }
                }
            }
        } else {
            isDefault = true;
        }

        runFriendsList = new ArrayList<>();
        photoLocPaths = new ArrayList<>();

        Intent bindIntent = new Intent(this, AudioPlayService.class);

        conn = new MyConn();
        // BIND_AUTO_CREATE creates the service if it is not running. The countdown starts in
        // MyConn once the binding is delivered.
        bindService(bindIntent, conn, BIND_AUTO_CREATE);

        findViews();
        // Both requests are sent before any location update arrives. Their results fill the
        // ranking menu and the slogan text later, in onPostHandle.
        getRankingData();
        getSloganData();

        //初始化地图
        mapView.onCreate(icicle);
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        // onLocationChanged appends to both lists, and onClick, finishStep and getTimeConsum read
        // gpsPositionModules.
        walkPathPoints = new ArrayList<LatLonPoint>();
        gpsPositionModules = new ArrayList<>();

        Configuration mConfiguration = new Configuration(this);
        // Needs geoLat and geoLng stored as decimal strings; a missing or non-numeric value makes
        // parseDouble throw and stops onCreate.
        double lat = Double.parseDouble(mConfiguration.getString("geoLat"));
        double lng = Double.parseDouble(mConfiguration.getString("geoLng"));
        // Fallback centre used by onMapLoaded and the my-position button while no point has been
        // recorded.
        bakPosition = new LatLng(lat, lng);

        // The glow pad is the lock screen. Its unlock and camera targets are handled in onTrigger.
        mGlowPadView = (GlowPadView) findViewById(R.id.glow_pad_view);
        mGlowPadView.setOnTriggerListener(this);
        //设置零态显示targets
        mGlowPadView.setShowTargetsOnIdle(true);


        // Gives a step length of (170 - 132) / 0.54 ≈ 70.37 for the default height.
        mStepLength = (float) ((height - 132) / 0.54);
    }

    /**
     * Lists the directory and returns true at the first entry name that matches ".+\.m4a". Because
     * the match uses find, a name such as "a.m4a.bak" also counts. When the path is not a readable
     * directory, list() returns null, the loop does not run and the result is false.
     */
    private boolean isHaveFile(String path) {
        // 真实的文件存储地址
        File f = new File(path);
        // 拿到目录中所有的文件
        String[] str = f.list();
        // 正则
        Pattern p = Pattern.compile("(.+\\.m4a)");
        // 遍历整个文件目录，查找是否有 XXX.m4a 文件
        for (int i = 0; str != null && i < str.length; i++) {
            Matcher m = p.matcher(str[i]);
            if (m.find()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns true when the path already exists. Otherwise it tries mkdirs and returns whether
     * that created the directory, so calling it can create the voice directory.
     */
    private boolean isExist(String path) {
        File file = new File(path);
        if (file == null || !file.exists()) {
            if (!file.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops location updates through deactivate and destroys the map view before unbinding the
        // audio service.
        super.onDestroy();
        deactivate();
        mapView.onDestroy();
        // Unbinds the connection bound in onCreate, whether or not it was delivered yet.
        if (conn != null) {
            unbindService(conn);
            // Clearing the binder makes any later prompt code skip play, since every call site
            // checks it for null.
            myBinder = null;
        }
    }

    //AMap
    private ImageView mIv_myposition;
    /**
     * Map-screen controls. mIv_go_back is shown and hidden by map taps, and mIv_gps_level shows
     * the signal level chosen in onGpsStatusChanged.
     */
    private ImageView mIv_go_back;
    private ImageView mIv_gps_level;
    private MapView mapView;
    private AMap aMap;
    /**
     * rl_map_line is the full map screen and rl_stepCounter_walkStart is the main session panel;
     * the lock and map buttons swap these with other views.
     */
    private View rl_map_line;
    private RelativeLayout rl_stepCounter_walkStart;
    // 定位
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so a later activate
     * builds a new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    // 起始位置
    protected LatLng bakPosition;

    private GlowPadView mGlowPadView;
    /**
     * allView is hidden while the map screen shows. psView and timeView open the per-kilometre
     * split screen.
     */
    private View allView, psView, timeView;

    /**
     * 初始化AMap对象
     */
    private void setUpMap() {

        // Sets up the location dot with a transparent accuracy circle, hides the scale, compass
        // and zoom controls, and registers this activity as the location source. With
        // setMyLocationEnabled(true) the map then calls activate, which starts the location
        // client.
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_current_position_man));// 设置小蓝点的图标
        myLocationStyle.radiusFillColor(getResources().getColor(
                android.R.color.transparent));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(10f);// 设置圆形的边框粗细
        myLocationStyle.strokeColor(getResources().getColor(
                android.R.color.transparent));// 设置圆形的边框颜色

        aMap.getUiSettings().setScaleControlsEnabled(false);// 控制比例尺控件是否显示
        aMap.getUiSettings().setCompassEnabled(false);// 控制显示指南针

        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏地图缩放按钮
        // In follow mode the map view follows the location reported through the location source.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Map taps toggle the go-back button in onMapClick. The loaded callback centres the camera
        // in onMapLoaded.
        aMap.setOnMapClickListener(this);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setTiltGesturesEnabled(false);// 禁止地图倾斜

    }


    @Override
    protected void onResume() {
        // Forwards the resume to the map view, as the map view requires.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the map view, as the map view requires.
        mapView.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 is the camera screen launched from onClick and onTrigger. Each returned path
        // becomes a RouteLinePhoto stamped with the timestamp of the latest recorded point, or
        // with "" when none exists yet; finishStep later replaces that "" with the first point's
        // timestamp.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            Object[] photoInfos = (Object[]) (data.getSerializableExtra("photoPaths"));
            if (photoInfos != null) {
                for (int i = 0; i < photoInfos.length; i++) {
                    RouteLinePhoto routeLinePhoto = new RouteLinePhoto();
                    routeLinePhoto.setLocPath((String) photoInfos[i]);
                    routeLinePhoto.setUrlPath("");
                    routeLinePhoto.setTs(gpsPositionModules.size() > 0 ? gpsPositionModules.get(gpsPositionModules.size() - 1).getTs() : "");
                    photoLocPaths.add(routeLinePhoto);
                }
            }
        }
    }

    /**
     * Last accepted location. onMapLoaded centres on it when it is set.
     */
    protected LatLonPoint currentLatLonPoint;

    private void findViews() {
        // The right side of the reside menu holds the ranking list. Left swipes are disabled, so
        // only the right menu can be opened.
        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.drawable.achievement_bg_man1);
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        resideMenu.setScaleValue(0.6f);
        // disable swipe gesture
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

        // Requires a loaded login entity, because its picture path and nickname are read here with
        // no null check.
        resideMenu.setTitleShow(BodyBuildingUtil.mLoginEntity.getBigpicPath(), BodyBuildingUtil.mLoginEntity.getNickname());

        // The adapter shares the runFriendsList instance, so the addAll in onPostHandle followed
        // by notifyDataSetChanged refreshes the rows.
        rankingAdapter = new RankingAdapter(runFriendsList);

        //移动的背景1
        backGroundView1 = (ImageView) findViewById(R.id.backgroundView);
        //移动的背景2
        backGroundView2 = (ImageView) findViewById(R.id.backgroundView2);
        //点击暂停后显示的全屏View
        restartView = findViewById(R.id.step_stopView);
        //地图
        stepMap = (ImageView) findViewById(R.id.step_map);
        stepMap.setOnClickListener(this);
        //暂停/停止
        stepStop = (ImageView) findViewById(R.id.step_stop);
        stepStop1 = (ImageView) findViewById(R.id.step_stop1);
        stepStop2 = (ImageView) findViewById(R.id.step_stop2);
        stepStop.setOnClickListener(this);
        //头像排名
        stepRanking = (RoundImageView) findViewById(R.id.step_ranking);
        stepRanking.setOnClickListener(this);

        ViewUtil.bindView(stepRanking, BodyBuildingUtil.mLoginEntity.getBigpicPath());

        //继续
        stepRestart = (ImageView) findViewById(R.id.step_restart);
        stepRestart.setOnClickListener(this);

        stepTime = (Chronometer) findViewById(R.id.step_time);
        // Each tick recomputes elapsed time without paused time, together with the pace, in
        // WalkOnChronometerTickListener.
        stepTime.setOnChronometerTickListener(new WalkOnChronometerTickListener());
        // Initial text shown until the first tick replaces it.
        stepTime.setText("00:00:00");
        //配速
        stepPace = (TextView) findViewById(R.id.step_pace);
        paceIcon = (TextView) findViewById(R.id.step_pace_icon);
        timeIcon = (TextView) findViewById(R.id.step_time_icon);
        //总公里
        stepKm = (TextView) findViewById(R.id.step_km);
        //当前公里
        mTv_current_km = (TextView) findViewById(R.id.step_kmCount);
        mTv_current_km.setOnClickListener(this);
        //内容赞
        stepZan = (TextView) findViewById(R.id.step_zan);
        //右菜单锁
        lock = (ImageView) findViewById(R.id.step_lock);
        lock.setOnClickListener(this);
        //音乐控制
        musicBefore = (ImageView) findViewById(R.id.step_music_before);
        musicBefore.setOnClickListener(this);
        musicMenu = (ImageView) findViewById(R.id.step_music_menu);
        musicMenu.setOnClickListener(this);
        musicPlay = (ImageView) findViewById(R.id.step_music_play);
        musicPlay.setOnClickListener(this);
        musicNext = (ImageView) findViewById(R.id.step_music_next);
        musicNext.setOnClickListener(this);
        camera = (ImageView) findViewById(R.id.step_camera);
        camera.setOnClickListener(this);

        // The same asset font is applied to the distance, pace and time labels.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/abg.ttf");
        mTv_current_km.setTypeface(fontFace);
        stepPace.setTypeface(fontFace);
        stepTime.setTypeface(fontFace);


        ringPercentView = (RingPercentView) findViewById(R.id.ringPercentView);
        // Two wheel items, one at 100 and one at 0, both in the same colour. Tapping the ring
        // triggers the finish handling in onClick.
        WheelIndicatorItem wheelIndicatorItem1 = new WheelIndicatorItem(
                100f, Color.parseColor("#C93E3B"));

        WheelIndicatorItem wheelIndicatorItem2 = new WheelIndicatorItem(
                0f, Color.parseColor("#C93E3B"));

        List<WheelIndicatorItem> wheelIndicatorItems = new ArrayList<>();
        wheelIndicatorItems.add(wheelIndicatorItem1);
        wheelIndicatorItems.add(wheelIndicatorItem2);

        // The display density is read here and passed to the ring view together with the items.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        ringPercentView.setWheelIndicatorItems(wheelIndicatorItems,this, density);
        ringPercentView.setOnClickListener(this);
        psView = findViewById(R.id.psView);
        psView.setOnClickListener(this);
        timeView = findViewById(R.id.timeView);
        timeView.setOnClickListener(this);


        /******** 走步本地数据 ************/
        rl_stepCounter_walkStart = (RelativeLayout) findViewById(R.id.rl_stepCounter_walkStart);
        mIv_gps_level = (ImageView) findViewById(R.id.iv_gps_level);
        mIv_go_back = (ImageView) findViewById(R.id.iv_go_back);
        mIv_myposition = (ImageView) findViewById(R.id.iv_myposition);
        mIv_myposition.setOnClickListener(this);

        mIv_go_back.setOnClickListener(this);

        rl_map_line = findViewById(R.id.rl_map_line);

        allView = findViewById(R.id.allView);

        // Countdown label that the handler updates and animates on each tick.
        mTv_countdown = (TextView) findViewById(R.id.tv_countdown);

        // Assigned here, before onCreate calls mapView.onCreate and getMap.
        mapView = (MapView) findViewById(R.id.mapView);
    }

    /**
     * Formats walkDistance in kilometres with two decimals and US symbols, so the decimal point is
     * always '.'. calculatePace parses this text and finishStep and showExitDialog compare it with
     * "0.00". Example: 1.236 becomes "1.24".
     */
    private void updateCalAndKm() {
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        mTv_current_km.setText("" + df.format(walkDistance));
    }

    /**
     * Slogan request with an empty body; the result is read as SloganEntity in case 22002 of
     * onPostHandle.
     */
    private void getSloganData() {
        Map<String, String> map = new HashMap<>();
        http.httpRequest(22002, map, false, SloganEntity.class, true, false);
    }

    /**
     * Ranking request with an empty body; the result is read as StepRanking in case 22000 of
     * onPostHandle.
     */
    private void getRankingData() {
        Map<String, String> map = new HashMap<>();
        http.httpRequest(22000, map, false, StepRanking.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // The response is read when this flag is true. When it is false, errorMsg, if present, is
        // shown as a toast.
        if (isSuccess) {
            switch (requestType) {
                // Appends the returned friends to the shared list instead of replacing it, then
                // attaches the adapter to the menu.
                case 22000:
                    StepRanking stepRanking = (StepRanking) response;
                    List<StepRanking> runList = stepRanking.runFriendsList;
                    runFriendsList.addAll(runList);
                    rankingAdapter.notifyDataSetChanged();
                    resideMenu.setListViewAdapter(rankingAdapter);
                    break;
                // The top-level entity holds two nested entities: the slogan shown on stepZan and
                // the photo-mood text kept for later.
                case 22002:
                    SloganEntity sloganEntity = (SloganEntity) response;
                    SloganEntity slogan = sloganEntity.sloganEntity;
                    SloganEntity photoMood = sloganEntity.photoMoodEntity;
                    stepZan.setText(slogan.slogContent);
                    photoMoodContent = photoMood.slogContent;
                    break;
            }
        } else {
            if (null != errorMsg)
                CustomToast.getInstance(this).showToast(errorMsg.toString());
        }
    }

    /**
     * With true, plays the pause transition: the stop button halves slide apart, the restart view
     * appears, the ranking and map icons and the first background animate out, the right menu is
     * locked, and the time, pace and distance labels start a looping animation. With false, it
     * plays the reverse and unlocks the right menu only when the last background animation ends.
     */
    private void startToStepView(boolean isStart) {
        if (isStart) {
            stepStop1.setVisibility(View.INVISIBLE);
            stepStop2.setVisibility(View.INVISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(0,
                    MetricsUtil.getCurrentWidthSize(270 * MetricsUtil.CURRENT_DENSITY / 160), 0, 0);
            translateAnimation.setDuration(500);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            animationSet.addAnimation(translateAnimation);
            // Fill-after keeps the half at its moved position until onAnimationEnd clears the
            // animation.
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    stepStop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // bringToFront puts the restart view above its siblings before it becomes
                    // visible, so it receives the taps.
                    restartView.bringToFront();
                    restartView.setVisibility(View.VISIBLE);
                    stepStop.setVisibility(View.GONE);
                    stepStop1.clearAnimation();
                }
            });
            stepStop1.startAnimation(animationSet);

            AnimationSet animationSet2 = new AnimationSet(true);
            TranslateAnimation translateAnimation2 = new TranslateAnimation(0, MetricsUtil
                    .getCurrentWidthSize(-270 * MetricsUtil.CURRENT_DENSITY / 160), 0, 0);
            translateAnimation2.setDuration(500);
            translateAnimation2.setInterpolator(new AccelerateInterpolator());
            animationSet2.setFillAfter(true);
            animationSet2.addAnimation(translateAnimation2);
            animationSet2.cancel();
            animationSet2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    stepStop2.clearAnimation();
                }
            });
            stepStop2.startAnimation(animationSet2);

            // One a6 instance runs on three views. Its listener locks the right menu when it
            // starts and, when it ends, swaps to the second background and plays a7 on it.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.a6);
            stepRanking.startAnimation(animation);
            stepMap.startAnimation(animation);
            backGroundView1.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    resideMenu.setRightVisibility(false);
                    resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backGroundView1.setVisibility(View.GONE);
                    backGroundView2.setVisibility(View.VISIBLE);
                    final Animation animation1 = AnimationUtils.loadAnimation(StartStepActivity.this, R.anim.a7);
                    animation1.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            backGroundView2.setVisibility(View.VISIBLE);
                        }
                    });
                    backGroundView2.startAnimation(animation1);
                }
            });
            // The ranking and map icons are set to GONE straight after their animations start.
            stepRanking.setVisibility(View.GONE);
            stepMap.setVisibility(View.GONE);

            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.a5);
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            // A single a5 instance with a decelerate interpolator is shared by the time, pace and
            // distance labels.
            animation2.setInterpolator(new DecelerateInterpolator());
            // Repeats until the resume branch clears these animations.
            animation2.setRepeatCount(Animation.INFINITE);
            stepTime.startAnimation(animation2);
            stepPace.startAnimation(animation2);
            mTv_current_km.startAnimation(animation2);
        } else {
            // Resuming first stops the looping label animation started by the pause branch.
            stepTime.clearAnimation();
            stepPace.clearAnimation();
            mTv_current_km.clearAnimation();
            stepStop1.setVisibility(View.INVISIBLE);
            stepStop2.setVisibility(View.INVISIBLE);
            // The ring slides right. At its end the stop button is shown again and the restart
            // view is hidden.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, MetricsUtil.getCurrentWidthSize(270 * MetricsUtil.CURRENT_DENSITY / 160),
                    0, 0);
            translateAnimation.setDuration(500);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    stepStop.setVisibility(View.VISIBLE);
                    restartView.setVisibility(View.GONE);
                    stepStop.setVisibility(View.VISIBLE);
                    ringPercentView.clearAnimation();
                }
            });
            ringPercentView.startAnimation(translateAnimation);

            TranslateAnimation translateAnimation2 = new TranslateAnimation(0, MetricsUtil
                    .getCurrentWidthSize(-270 * MetricsUtil.CURRENT_DENSITY / 160), 0, 0);
            translateAnimation2.setDuration(500);
            translateAnimation2.setInterpolator(new AccelerateInterpolator());
            translateAnimation2.setFillAfter(true);
            translateAnimation2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    stepRestart.clearAnimation();
                }
            });
            // The restart button slides left and its animation is cleared when it ends.
            stepRestart.startAnimation(translateAnimation2);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.a4);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            // The ranking and map icons return with a4 and become visible at once.
            stepRanking.startAnimation(animation);
            stepMap.startAnimation(animation);
            stepRanking.setVisibility(View.VISIBLE);
            stepMap.setVisibility(View.VISIBLE);
            backGroundView2.setVisibility(View.VISIBLE);
            // Background sequence: a6 on the second background, then a swap to the first
            // background with a7, and only then are the right menu and its swipe enabled again.
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.a6);
            backGroundView2.startAnimation(animation2);
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backGroundView1.setVisibility(View.VISIBLE);
                    backGroundView2.setVisibility(View.GONE);
                    Animation animation3 = AnimationUtils.loadAnimation(StartStepActivity.this, R.anim.a7);
                    animation3.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            resideMenu.setRightVisibility(true);
                            resideMenu.setSwipeDirectionVisibite(ResideMenu.DIRECTION_RIGHT);
                            backGroundView1.setVisibility(View.VISIBLE);
                        }
                    });
                    backGroundView1.startAnimation(animation3);
                }
            });
        }
    }

    /**
     * Keeps is_closed in step with the reside menu's open and close callbacks.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            is_closed = false;
        }

        @Override
        public void closeMenu() {
            is_closed = true;
        }
    };

    /**
     * Ranking rows for the right menu. likedIds lives only in memory for this adapter, so liked
     * hearts stay red across view recycling until the activity is recreated. A heart tap is sent
     * at once and cannot be undone here.
     */
    private class RankingAdapter extends BaseAdapter {

        class ViewHolder {
            private RoundImageView head;
            private TextView name;
            private TextView stepCount;
            private ImageView wifi;
            private ImageView voice;
            private ImageView zan;
            private TextView line;
            /**
             * Keeps the layout's original heart drawable so a recycled row that showed a red heart
             * can be reset.
             */
            private android.graphics.drawable.Drawable zanDefault;
        }

        private List<StepRanking> list;
        private List<String> likedIds = new ArrayList<>();

        /**
         * Keeps the caller's list rather than a copy, so changes made by onPostHandle show up
         * after notifyDataSetChanged.
         */
        public RankingAdapter(List<StepRanking> list) {
            this.list = list;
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
            // The row position serves as the id, so ids are not stable if the list is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final StepRanking entity = list.get(position);
            // Inflates a row and caches its views in a ViewHolder stored as the tag only when no
            // recycled view is passed in.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(StartStepActivity.this).inflate(R.layout.item_ranking, parent, false);
                holder.head = (RoundImageView) convertView.findViewById(R.id.head);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.stepCount = (TextView) convertView.findViewById(R.id.step_count);
                holder.wifi = (ImageView) convertView.findViewById(R.id.wifi);
                holder.voice = (ImageView) convertView.findViewById(R.id.voice);
                holder.zan = (ImageView) convertView.findViewById(R.id.zans);
                holder.zanDefault = holder.zan.getDrawable();
                holder.line = (TextView) convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The divider is hidden only on the last row.
            if ((position + 1) == getCount()) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            final String userId = entity.runUserId;
            final ImageView zans = holder.zan;
            // The heart is set on every bind, because convertView may come from a row that was
            // liked.
            if (likedIds.contains(userId)) {
                holder.zan.setImageResource(R.drawable.step_ranking_red);
            } else {
                holder.zan.setImageDrawable(holder.zanDefault);
            }
            // A new listener is attached on each bind, capturing this row's user id and heart
            // view.
            holder.zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> body = new HashMap<>();
                    body.put("praUserId", userId);
                    // Request 22001 is sent with no response class. onPostHandle has no case for
                    // it, so only a failure toast can result.
                    http.httpRequest(22001, body, false, null, true, false);
                    // The id is recorded and the heart turns red at once, without waiting for the
                    // request. Tapping again sends another request and adds the id again.
                    likedIds.add(userId);
                    zans.setImageResource(R.drawable.step_ranking_red);
                }
            });
            ViewUtil.bindView(holder.head, entity.bigPicPath);
            ViewUtil.bindView(holder.name, entity.nickname);
            // The label is the Chinese prefix, the server's totalMileage value and a kilometre
            // suffix.
            ViewUtil.bindView(holder.stepCount, "今日公里：" + entity.totalMileage + "公里");

            return convertView;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on this window goes to ResideMenu first, and its return value is passed back
        // unchanged.
        return resideMenu.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Centres on the latest recorded point, parsed back from its five-decimal strings, or
            // on bakPosition when nothing is recorded yet.
            case R.id.iv_myposition:
                if (null != gpsPositionModules && gpsPositionModules.size() > 0) {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                            Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLat()), Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLng()))));
                } else {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(bakPosition));
                }
                break;
            // Leaves the map screen, shows the main panel again and enables the right swipe that
            // the step_map case turned off.
            case R.id.iv_go_back:
                rl_map_line.setVisibility(View.GONE);
                allView.setVisibility(View.VISIBLE);
                resideMenu.setSwipeDirectionVisibite(ResideMenu.DIRECTION_RIGHT);
                break;
            // All three labels open the split screen with the list of recorded points. The cast
            // relies on gpsPositionModules being the ArrayList created in onCreate.
            case R.id.step_kmCount:
            case R.id.psView:
            case R.id.timeView:
                Intent intent = new Intent(this, StepSubsectionActivity.class);
                intent.putExtra("gpsPositionModules", (Serializable) gpsPositionModules);
                startActivity(intent);
                break;
            // Opens the map screen and disables the right swipe until iv_go_back turns it back on.
            case R.id.step_map:
                allView.setVisibility(View.GONE);
                rl_map_line.setVisibility(View.VISIBLE);
                resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
                break;
            case R.id.step_ranking:
                resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                break;
            // Pause: isPaused stops distance from being added in onLocationChanged, and
            // pauseCurrentTime marks the start of the pause, which is added to pauseTime on
            // resume.
            case R.id.step_stop:
                startToStepView(true);
                pauseCurrentTime = System.currentTimeMillis();
                isPaused = true;
                stepTime.setTextColor(getResources().getColor(R.color.white));
                stepPace.setTextColor(getResources().getColor(R.color.white));
                stepKm.setTextColor(getResources().getColor(R.color.white));
                stepZan.setTextColor(getResources().getColor(R.color.white));
                // stop() only stops the display updates. The base stays where it was, so the
                // elapsed time keeps growing, and that is why the resume case subtracts the paused
                // span.
                stepTime.stop();
                rawList.clear();
                filePathList.clear();
                if (isDefault) {
                    setRawList(R.raw.pause);
                } else {
                    setFilePathList("pause");
                }

                if (myBinder != null) {
                    myBinder.play(filePathList, rawList, isDefault);
                }
                break;
            // Finish: with task points, the first incomplete one opens a confirm dialog whose
            // confirm button calls finishStep("2"). If all points are complete the status is "1",
            // and with no task points it is "0".
            case R.id.ringPercentView:
                if (null != listRunPoint && listRunPoint.size() > 0) {
                    boolean isComplete = true;
                    for (int i = 0; i < listRunPoint.size(); i++) {
                        if (!listRunPoint.get(i).isComplete) {
                            // Stored in a field so that the anonymous listeners can dismiss it.
                            // The loop breaks after the first incomplete point, so one dialog is
                            // built.
                            dialog = new ConfirmOrCancelDialog(
                                    this,
                                    "任务点尚未全部经过\n体能训练尚未完成\n确定结束吗?",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finishStep("2");
                                            dialog.dismissAlertDialog();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismissAlertDialog();
                                        }
                                    });
                            isComplete = false;
                            break;
                        }
                    }
                    if (isComplete) {
                        finishStep("1");
                    }
                } else {
                    finishStep("0");
                }

                break;
            // Resume: stopIsClicked makes the next accepted point skip the distance gap made
            // during the pause and be stored with pauseP true. Example: paused from 10:00:00.000
            // to 10:02:00.000, pauseTime grows by 120000 ms.
            case R.id.step_restart:
                startToStepView(false);
                stopIsClicked = true;
                isPaused = false;
                pauseTime += System.currentTimeMillis() - pauseCurrentTime;
                stepTime.setTextColor(getResources().getColor(R.color.black));
                stepPace.setTextColor(getResources().getColor(R.color.black));
                stepKm.setTextColor(Color.parseColor("#501B21"));
                stepZan.setTextColor(Color.parseColor("#501B21"));
                stepTime.start();
                rawList.clear();
                filePathList.clear();
                if (isDefault) {
                    setRawList(R.raw.movement_continue);
                } else {
                    setFilePathList("movement_continue");
                }
                if (myBinder != null) {
                    myBinder.play(filePathList, rawList, isDefault);
                }
                break;
            // Lock: hides the session panel, shows the glow pad and disables the right swipe. The
            // unlock target in onTrigger undoes all three.
            case R.id.step_lock:
                rl_stepCounter_walkStart.setVisibility(View.GONE);
                mGlowPadView.setVisibility(View.VISIBLE);
                resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
                break;
            // Calorie estimate = 1.25 × profile weight × km, truncated. Example: 60 kg over 2.5 km
            // gives 187. With no weight, 75 × km is used, and 2.5 km gives 187 as well. The result
            // comes back as request 99.
            case R.id.step_camera:
                Intent cameraIntent = new Intent(getApplicationContext(), CameraActivity.class);
                cameraIntent.putExtra("distance", mTv_current_km.getText().toString());
                if (StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getWeight())) {
                    // The stored weight must parse as a float; a non-numeric value makes
                    // parseFloat throw.
                    float weight = Float.parseFloat(BodyBuildingUtil.mLoginEntity.getWeight());
                    cameraIntent.putExtra("calorie", "" + (int) (1.25 * weight * walkDistance));
                } else {
                    cameraIntent.putExtra("calorie", "" + (int) (75 * walkDistance));
                }
                cameraIntent.putExtra("duration", stepTime.getText().toString());
                startActivityForResult(cameraIntent, 99);
                break;
            default:
                break;
        }
    }

    /**
     * Zero distance, shown as "0.00" or "0", ends the activity with no result screen. Otherwise
     * every figure goes to StepAchievementActivity: isOK carries the task status code passed in,
     * kcal is fixed at "0", and timeConsum comes from getTimeConsum.
     */
    private void finishStep(String isOk) {
        if (mTv_current_km.getText().toString().equals("0.00") || mTv_current_km.getText().toString().equals("0")) {
            finish();
        } else {
            Intent shareIntent = new Intent(this, StepAchievementActivity.class);
            // toArray turns the record list into an Object[] for the extra.
            shareIntent.putExtra("gpsPositionModules", gpsPositionModules.toArray());
            shareIntent.putExtra("cityCode", cityCode);
            shareIntent.putExtra("mileage", mTv_current_km.getText().toString());
            shareIntent.putExtra("sportDuration", stepTime.getText().toString());
            shareIntent.putExtra("finishData", DateUtil.getCurrentDate("yyyy年MM月dd日"));
            shareIntent.putExtra("kcal", "0");
            shareIntent.putExtra("qmrtb", (Serializable) listRunPoint);
            shareIntent.putExtra("isOK", isOk);
            shareIntent.putExtra("isTryRun", isTryRun);
            shareIntent.putExtra("fkId", fkId);
            shareIntent.putExtra("isQualify", isQualify);
            shareIntent.putExtra("sportType", sportType);
            shareIntent.putExtra("pace", stepPace.getText().toString());
            shareIntent.putExtra("timeConsum", getTimeConsum());

            if (null != photoLocPaths && photoLocPaths.size() > 0) {

                for (RouteLinePhoto photoLocPath : photoLocPaths) {
                    // Photos taken before any point was recorded have an empty timestamp; they get
                    // the first recorded point's timestamp here.
                    if (!StringUtil.isNotEmpty(photoLocPath.getTs())) {
                        photoLocPath.setTs(gpsPositionModules.get(0).getTs());
                    }
                }
                shareIntent.putExtra("photoLocPaths", photoLocPaths.toArray());
            }
            startActivity(shareIntent);
            finish();
        }
    }

    /**
     * Sums the distance in metres between consecutive recorded points. Each time the running sum
     * reaches 1000, it appends the milliseconds between that point's timestamp and the first
     * point's, separated by commas. Example: steps of 600 m and 500 m give 1100 and add one entry;
     * the sum then resets to 0, so the 100 m overshoot is dropped. Timestamps are wall-clock
     * times, so paused spans are included.
     */
    private String getTimeConsum() {
        StringBuffer strbuf = new StringBuffer("");
        double subsectionDistance = 0;
        String s = "";
        try {
            for (int i = 0; i < gpsPositionModules.size(); i++) {
                if (i > 0) {
                    double distance = GetDistance(Double.parseDouble(gpsPositionModules.get(i - 1).getLng()),
                            Double.parseDouble(gpsPositionModules.get(i - 1).getLat()), Double.parseDouble(gpsPositionModules.get(i).getLng()),
                            Double.parseDouble(gpsPositionModules.get(i).getLat()));
                    subsectionDistance += distance;
                    if (subsectionDistance >= METERS_PER_KILOMETER) {
                        subsectionDistance = 0;
                        long time = Long.parseLong(gpsPositionModules.get(i).getTs())
                                - Long.parseLong(gpsPositionModules.get(0).getTs());
                        if (strbuf.toString().length() == 0) {
                            strbuf.append(time);
                        } else {
                            strbuf.append(","+time);
                        }

                    }

                }
            }
        } catch (Exception e) {
            // Any parse failure on a coordinate or timestamp returns "" instead of the partial
            // list.
            return s;
        }
        s=strbuf.toString();
        return s;
    }

    /**
     * diaLogger is the exit dialog built in showExitDialog; dialog is the finish confirmation
     * built in onClick.
     */
    private Dialog diaLogger;
    ConfirmOrCancelDialog dialog;

    /**
     * With zero distance it just finishes. Otherwise it shows a dialog that cannot be dismissed
     * with back and states the distance: OK opens GPSRouteActivity with the recorded points and
     * this activity finishes, while Cancel only closes the dialog.
     */
    private void showExitDialog() {
        if (mTv_current_km.getText().toString().equals("0.00") || mTv_current_km.getText().toString().equals("0")) {
            finish();
        } else {
            diaLogger = new Dialog(this, R.style.Theme_no_back_dialog);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_exit_meetwalk, null);
            TextView mTextViewOne = (TextView) view.findViewById(R.id.dialog_exit_text1);
            TextView mTextViewTwo = (TextView) view.findViewById(R.id.dialog_exit_text2);
            mTextViewOne.setText("恭喜，您已走完" + mTv_current_km.getText().toString() + "公里!");
            mTextViewTwo.setText("您确定退出走跑吗?");
            diaLogger.setContentView(view);
            diaLogger.setCancelable(false);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView ok = (TextView) view.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StartStepActivity.this, GPSRouteActivity.class);
                    intent.putExtra("gpsPositionModules", gpsPositionModules.toArray());
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("sportType", sportType);
                    intent.putExtra("sportDistance", mTv_current_km.getText().toString());
                    intent.putExtra("sportTime", stepTime.getText().toString());
                    // isRecord is false on this exit path.
                    intent.putExtra("isRecord", false);
                    startActivityForResult(intent, 10000);
                    diaLogger.dismiss();
                    finish();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    diaLogger.dismiss();
                }
            });
            diaLogger.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and routed to the exit dialog; any other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Closes the reside menu when it is open, otherwise finishes.
     */
    private void back() {
        if (is_closed) {
            finish();
        } else {
            resideMenu.closeMenu();
        }
    }

    /**
     * Replaces the chronometer's own text with elapsed time minus paused time. Example: base
     * 1,000,000 ms, now 1,125,500 ms and pauseTime 20,000 ms give (125,500 − 20,000) / 1000 = 105
     * s, which TimeUtil.secondFormat formats, and the pace is recomputed.
     */
    private class WalkOnChronometerTickListener implements Chronometer.OnChronometerTickListener {
        @SuppressLint("NewApi")
        public void onChronometerTick(Chronometer chronometer) {

            soprtTime = (SystemClock.elapsedRealtime() - chronometer.getBase() - pauseTime) / 1000;
            stepTime.setText(TimeUtil.secondFormat(soprtTime));
            stepPace.setText(calculatePace());
        }
    }

    /**
     * Pace is the seconds per kilometre, truncated and shown as minutes'seconds" without zero
     * padding. Example: 750 s over 2.50 km gives 300 s, shown as 5'0". When the shown distance is
     * 0, the pace is 0'0".
     */
    private String calculatePace() {
        // Reads the displayed distance, so the value has two-decimal precision; the text must
        // parse as a double.
        double mileage = Double.parseDouble(mTv_current_km.getText()
                .toString());
        String pace = "";
        if (mileage > 0) {
            int time = (int) (soprtTime / mileage);
            int m = time / 60;
            int s = time % 60;
            pace = m + "'" + s + "\"";
        } else
            pace = "0'0\"";
        return pace;
    }

    /**
     * 定位服务启动时，该回调函数被调用
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        Log.e("test", "activate()");
        // The listener is stored but the client is created only once. A repeated activate while a
        // client exists keeps the running client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);// 设置定位监听
            // Device_Sensors mode uses only the device's own location source, with an interval of
            // 5 × 1000 × 2 − 2000 = 8000 ms.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);// 设置为仅设备定位模式
            mLocationOption.setInterval(5 * 1000 * 2 - 2000);
            mlocationClient.setLocationOption(mLocationOption);// 设置定位参数
            mlocationClient.startLocation();

        }
    }

    /**
     * 定位服务停止时，该回调函数被调用
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client and then nulls it, so the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 根据定位精度更新GPS信号图标
     */
    float mAccuracy = 0.0F;

    /**
     * Maps accuracy in metres to three icons: below 20 is level 1, below 80 is level 2, otherwise
     * level 3. Example: 35 gives level 2. mAccuracy keeps this value, and onLocationChanged reads
     * it right after calling this method. Exceptions are reported through PgyCrashManager.
     */
    public void onGpsStatusChanged(float accuracy) {
        try {
            mAccuracy = accuracy;
            if (mAccuracy < 20.0F) {
                mIv_gps_level.setBackgroundResource(R.drawable.gps_signal_level1_man);
            } else if (mAccuracy < 80.0F) {
                mIv_gps_level.setBackgroundResource(R.drawable.gps_signal_level2_man);
            } else {
                mIv_gps_level.setBackgroundResource(R.drawable.gps_signal_level3_man);
            }
        } catch (Exception e) {
            PgyCrashManager.reportCaughtException(this, e);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Each map tap toggles the go-back button and plays the matching show or hide animation.
        if (mIv_go_back.getVisibility() == View.VISIBLE) {
            mIv_go_back.setVisibility(View.GONE);
            mIv_go_back.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_hide));
        } else {
            mIv_go_back.setVisibility(View.VISIBLE);
            mIv_go_back.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_show));
        }

    }

    /**
     * 运动记录相关参数
     */
    private float mStepLength = 0;

    /**
     * Every accepted location in order, including those recorded while paused.
     */
    protected List<LatLonPoint> walkPathPoints;
    /**
     * Wall time of the previous accepted location, used as the divisor for speed.
     */
    private long lastPositionTime = 0;
    /**
     * Elapsed seconds without paused time. The tick listener writes it and calculatePace reads it.
     */
    private long soprtTime=0;

    /**
     * Previous accepted location. It is null until the first one, which is how the first-location
     * branch is chosen.
     */
    private LatLonPoint lastWalkLatLonPoint;

    @Override
    public void onLocationChanged(AMapLocation aLocation) {


        // Only locations with error code 0 are processed; all others are ignored.
        if (null != aLocation && aLocation.getErrorCode() == 0) {

            // Every valid location appends a text block to a_gpsTest.txt in the app's files
            // directory, holding the time, accuracy, drop counter and coordinates.
            String temp2 =
                    "time:" + DateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss")
                            + "\n精度:"+aLocation.getAccuracy()+ "\n" + "getposition:" + getposition + "\ngetLat:" + aLocation.getLatitude() + "\ngetLong:" + aLocation.getLongitude()
                            + "\n--------------------------------------------------------";
            writeTxtToFile(temp2, getFilesDir() + File.separator, "a_gpsTest.txt");

            // Shows the raw accuracy next to the stored mAccuracy in the jingdu view.
            ViewUtil.bindView(findViewById(R.id.jingdu), aLocation.getAccuracy()+","+mAccuracy);

            onGpsStatusChanged(aLocation.getAccuracy());
            GPSPositionModule mGPSPositionModule;
            // 精度较差时最多连续丢弃3个定位点
            if (aLocation.getAccuracy() > 32.1 && mAccuracy > 80 && getposition < 3) {
                getposition++;
            } else {
                getposition = 0;
                currentLatLonPoint = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
                walkPathPoints.add(currentLatLonPoint);


                // 检查是否经过任务点
                if (null != listRunPoint && listRunPoint.size() > 0) {
                    for (int i = 0; i < listRunPoint.size(); i++) {
                        if (!listRunPoint.get(i).isComplete) {
                            double distance = GetDistance(aLocation.getLongitude(), aLocation.getLatitude(),
                                    Double.parseDouble(listRunPoint.get(i).longiTude),
                                    Double.parseDouble(listRunPoint.get(i).latiTude));
                            if (distance <= Double.parseDouble(listRunPoint.get(i).effectRange)) {
                                listRunPoint.get(i).setComplete(true);
                                setMarker();
                            }
                        }
                    }
                }


                mGPSPositionModule = new GPSPositionModule();
                // First accepted location: distance, city code and both timers start here, and its
                // split fields are "0" and "0.0".
                if (lastWalkLatLonPoint == null) {

                    walkDistance = 0;
                    cityCode = aLocation.getCityCode();
                    lastPositionTime = System.currentTimeMillis();
                    intDistanceTime = System.currentTimeMillis();
                    mGPSPositionModule.setT("0");
                    mGPSPositionModule.setKm("0.0");
                } else {

                    // distance
                    float[] _results = {0};
                    Location.distanceBetween(lastWalkLatLonPoint.getLatitude(), lastWalkLatLonPoint.getLongitude(), currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude(), _results);
                    if (null != _results && _results.length > 0) {
                        // Turns metres into kilometres; for example 12.5 m becomes 0.0125.
                        double mDistance = _results[0] / METERS_PER_KILOMETER; // 除以1000为千米
                        // While paused, and on the first accepted location after a resume, the
                        // step is not added to the distance.
                        if (!stopIsClicked && !isPaused) {
                            walkDistance += mDistance;
                            // 计算每公里消耗时间
                            if ((walkDistance / runIntDistance) >= 1) {
                                mGPSPositionModule.setPauseP(true);
                                runIntDistance = (int) walkDistance + 1;
                                mGPSPositionModule.setT(((System.currentTimeMillis() - intDistanceTime) / 1000) + "");
                                mGPSPositionModule.setKm(walkDistance + "");
                                intDistanceTime = System.currentTimeMillis();
                            } else {
                                mGPSPositionModule.setT("");
                                mGPSPositionModule.setKm("");
                            }

                        }
                        // Speed in metres per second is km × 1,000,000 / ms, set only when at
                        // least one second has passed. Example: 0.012 km over 8000 ms gives 1.5
                        // m/s. lastPositionTime moves forward in both cases.
                        if (((System.currentTimeMillis() - lastPositionTime) / 1000) > 0) {
                            walkSpeed = mDistance * 1000000 / (System.currentTimeMillis() - lastPositionTime);
                        } else {
                            walkSpeed = 0;
                        }
                        lastPositionTime = System.currentTimeMillis();
                        updateCalAndKm();
                    } else {
                        walkDistance = 0;
                    }
                }

                // Coordinates are stored as five-decimal strings with '.', about a metre of
                // precision, and are parsed back by every later reader.
                mGPSPositionModule.setLat(dfposition.format(aLocation.getLatitude()));
                mGPSPositionModule.setLng(dfposition.format(aLocation.getLongitude()));
                // Speed is rounded to one decimal; for example 1.46 becomes "1.5".
                mGPSPositionModule.setSp(Double.parseDouble(dfspeed.format(walkSpeed)) + "");
                // This overwrites any earlier setPauseP on the record, so pauseP ends true only
                // for the first accepted location after a resume, and the flag is cleared after
                // that.
                mGPSPositionModule.setPauseP(stopIsClicked);
                if (stopIsClicked) {
                    stopIsClicked = false;
                }
                // Wall-clock milliseconds as a string. getTimeConsum and the photo timestamps
                // depend on it.
                mGPSPositionModule.setTs(System.currentTimeMillis() + "");
                gpsPositionModules.add(mGPSPositionModule);
                // Runs on every accepted location and rescans the whole list, so it sees the new
                // record just added.
                calculateWholeKm();

                lastWalkLatLonPoint = currentLatLonPoint;
                // The first record places the start and current markers and creates sportLines.
                // The else branch runs only from the second record on, so sportLines is always set
                // there.
                if (gpsPositionModules.size() == 1) {
                    startMarkWalkPath();
                    sportLines = new ArrayList<PolylineOptions>();
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(aLocation.getLatitude(), aLocation.getLongitude())));
                } else {
                    LatLng point = new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLat()),
                            Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLng()));
                    // If the previous record is not a resume point, the new point extends the
                    // newest segment. If the previous one was a resume point and this one is not,
                    // a new solid segment starts from it. When both are resume points, or there
                    // are no segments yet, a dotted segment is drawn.
                    if (sportLines.size() > 0 && !gpsPositionModules.get(gpsPositionModules.size() - 2).isPauseP()) {
                        sportLines.get(sportLines.size() - 1).add(point);
                        // Each call adds another polyline overlay from the same options object,
                        // which now holds every point of the segment.
                        aMap.addPolyline(sportLines.get(sportLines.size() - 1));
                    } else if (!gpsPositionModules.get(gpsPositionModules.size() - 1).isPauseP()) {
                        PolylineOptions polylineOptions = new PolylineOptions()
                                .color(getResources().getColor(R.color.gps_line_col))
                                .width(13)
                                .add(new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1 - 1).getLat()), Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1 - 1).getLng())))
                                .add(point)
                                .zIndex(Integer.MAX_VALUE);
                        aMap.addPolyline(polylineOptions);
                        sportLines.add(polylineOptions);
                    } else {
                        PolylineOptions polylineOptions = new PolylineOptions()
                                .color(getResources().getColor(R.color.gps_line_dot_col))
                                .width(13)
                                .add(new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1 - 1).getLat()), Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1 - 1).getLng())))
                                .add(point)
                                .setDottedLine(true)
                                .zIndex(Integer.MAX_VALUE);
                        aMap.addPolyline(polylineOptions);
                        sportLines.add(polylineOptions);
                    }


                    // The current-position marker is replaced rather than moved.
                    if (null != lastPositionmarker) {
                        lastPositionmarker.destroy();
                    }
                    MarkerOptions lastPositionmarkerOptions = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_current_position))
                            .position(new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLat()), Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLng())));
                    lastPositionmarker = aMap.addMarker(lastPositionmarkerOptions);

                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(aLocation.getLatitude(), aLocation.getLongitude())));


                }
            }
        }
    }

    /**
     * Sums the metres between all recorded points, without resetting, including points logged
     * while paused. Each time the sum passes (wholeKm + 1) × 1000 it saves the chronometer
     * seconds, works out this kilometre's split and queues an announcement: the already-run clip,
     * the count, the km clip, the per-km and average-time clips, then the split. Example: reaching
     * 1003 m with wholeKm 0 saves, say, 612 s and announces kilometre 1 with a 612 s split.
     */
    private void calculateWholeKm() {
        double subsectionDistance = 0;

        for (int i = 0; i < gpsPositionModules.size(); i++) {
            if (i > 0) {
                double distance = GetDistance(Double.parseDouble(gpsPositionModules.get(i - 1).getLng()),
                        Double.parseDouble(gpsPositionModules.get(i - 1).getLat()), Double.parseDouble(gpsPositionModules.get(i).getLng()),
                        Double.parseDouble(gpsPositionModules.get(i).getLat()));
                subsectionDistance += distance;
                if (subsectionDistance >= ((wholeKm + 1) * METERS_PER_KILOMETER)) {
                    Log.e("test", "subsectionDistance==" + subsectionDistance);
                    // Same elapsed-time formula as the tick listener, so paused time is left out
                    // of the split.
                    long sportTime = (SystemClock.elapsedRealtime() - stepTime.getBase() - pauseTime) / 1000;
                    Log.e("test", "sportTime==" + sportTime);
                    listTime.add(sportTime);
                    int size = listTime.size();
                    String perKmTime;
                    // A split is the difference of the last two saved times; the first kilometre
                    // uses its own time.
                    if (size > 1) {
                        Log.e("test", "size==" + size);
                        long time = listTime.get(size - 1) - listTime.get(size - 2);
                        Log.e("test", "listTime.get(size - 1)==" + String.valueOf(listTime.get(size - 1)));
                        Log.e("test", "listTime.get(size - 2)==" + String.valueOf(listTime.get(size - 2)));
                        perKmTime = TimeUtil.secondFormat(time);
                    } else {
                        perKmTime = TimeUtil.secondFormat(listTime.get(0));
                    }
                    Log.e("test", "wholeKm==" + wholeKm);
                    // wholeKm goes up before the count is spoken, so the spoken number is the
                    // kilometre just completed. The next comparison within the same scan uses the
                    // raised threshold.
                    wholeKm++;
                    rawList.clear();
                    filePathList.clear();
                    if (isDefault) {
                        setRawList(R.raw.already_run);
                        setKmVoice(wholeKm);
                        setRawList(R.raw.km);
                        setRawList(R.raw.per_km);
                        setRawList(R.raw.average_time);
                    } else {
                        setFilePathList("already_run");
                        setKmVoice(wholeKm);
                        setFilePathList("km");
                        setFilePathList("per_km");
                        setFilePathList("average_time");
                    }

                    // setTimeVoice needs perKmTime as three integer fields separated by colons.
                    setTimeVoice(perKmTime);
                    if (myBinder != null) {
                        myBinder.play(filePathList, rawList, isDefault);
                    }
                }
            }
        }
    }


    /**
     * 数字语音
     */
    private void setKmVoice(int number) {
        // Adds the clips that speak a number. 1–20 and the round tens 30–90 have their own clips,
        // and 2 uses liang. Any other value is built digit by digit according to its length.
        // Example: 23 gives twenty, three. Example: 105 gives one, hundred, zero, five. Example:
        // 110 gives one, hundred, yi_shi, and the units zero stays silent. Zero and negative
        // values add nothing.
        String num = String.valueOf(number);
        char[] chars = num.toCharArray();
        int length = chars.length;
        Log.e("test", "number==" + number);
        switch (number) {
            case 1:
                if (isDefault) {
                    setRawList(R.raw.one);
                } else {
                    setFilePathList("one");
                }
                break;
            case 2:
                if (isDefault) {
                    setRawList(R.raw.liang);
                } else {
                    setFilePathList("liang");
                }
                break;
            case 3:
                if (isDefault) {
                    setRawList(R.raw.three);
                } else {
                    setFilePathList("three");
                }
                break;
            case 4:
                if (isDefault) {
                    setRawList(R.raw.four);
                } else {
                    setFilePathList("four");
                }
                break;
            case 5:
                if (isDefault) {
                    setRawList(R.raw.five);
                } else {
                    setFilePathList("five");
                }
                break;
            case 6:
                if (isDefault) {
                    setRawList(R.raw.six);
                } else {
                    setFilePathList("six");
                }
                break;
            case 7:
                if (isDefault) {
                    setRawList(R.raw.seven);
                } else {
                    setFilePathList("seven");
                }
                break;
            case 8:
                if (isDefault) {
                    setRawList(R.raw.eight);
                } else {
                    setFilePathList("eight");
                }
                break;
            case 9:
                if (isDefault) {
                    setRawList(R.raw.nine);
                } else {
                    setFilePathList("nine");
                }
                break;
            case 10:
                if (isDefault) {
                    setRawList(R.raw.ten);
                } else {
                    setFilePathList("ten");
                }
                break;
            case 11:
                if (isDefault) {
                    setRawList(R.raw.eleven);
                } else {
                    setFilePathList("eleven");
                }
                break;
            case 12:
                if (isDefault) {
                    setRawList(R.raw.twelve);
                } else {
                    setFilePathList("twelve");
                }
                break;
            case 13:
                if (isDefault) {
                    setRawList(R.raw.thirteen);
                } else {
                    setFilePathList("thirteen");
                }
                break;
            case 14:
                if (isDefault) {
                    setRawList(R.raw.fourteen);
                } else {
                    setFilePathList("fourteen");
                }
                break;
            case 15:
                if (isDefault) {
                    setRawList(R.raw.fifteen);
                } else {
                    setFilePathList("fifteen");
                }
                break;
            case 16:
                if (isDefault) {
                    setRawList(R.raw.sixteen);
                } else {
                    setFilePathList("sixteen");
                }
                break;
            case 17:
                if (isDefault) {
                    setRawList(R.raw.seventeen);
                } else {
                    setFilePathList("seventeen");
                }
                break;
            case 18:
                if (isDefault) {
                    setRawList(R.raw.eighteen);
                } else {
                    setFilePathList("eighteen");
                }
                break;
            case 19:
                if (isDefault) {
                    setRawList(R.raw.nineteen);
                } else {
                    setFilePathList("nineteen");
                }
                break;
            case 20:
                if (isDefault) {
                    setRawList(R.raw.twenty);
                } else {
                    setFilePathList("twenty");
                }
                break;
            case 30:
                if (isDefault) {
                    setRawList(R.raw.thirty);
                } else {
                    setFilePathList("thirty");
                }
                break;
            case 40:
                if (isDefault) {
                    setRawList(R.raw.fourty);
                } else {
                    setFilePathList("fourty");
                }
                break;
            case 50:
                if (isDefault) {
                    setRawList(R.raw.fifty);
                } else {
                    setFilePathList("fifty");
                }
                break;
            case 60:
                if (isDefault) {
                    setRawList(R.raw.sixty);
                } else {
                    setFilePathList("sixty");
                }
                break;
            case 70:
                if (isDefault) {
                    setRawList(R.raw.seventy);
                } else {
                    setFilePathList("seventy");
                }
                break;
            case 80:
                if (isDefault) {
                    setRawList(R.raw.eighty);
                } else {
                    setFilePathList("eighty");
                }
                break;
            case 90:
                if (isDefault) {
                    setRawList(R.raw.ninety);
                } else {
                    setFilePathList("ninety");
                }
                break;
            default:
                Log.e("test", "length==" + length);
                // 按数位逐位拼接语音
                switch (length) {
                    // Two digits: the tens word, which already includes the ten, followed by the
                    // units digit. A units zero is silent because of the position-1 rule.
                    case 2: {
                        int tens = number / 10;
                        int ones = number % 10;
                        setTenDigitVoice(tens, 2, length, true);
                        setEachDigitVoice(ones, 1, length, false);
                        break;
                    }
                    // Three digits: a tens digit of 0 is spoken as zero only when the hundreds
                    // digit is not zero.
                    case 3: {
                        int hundreds = number / 100;
                        int tens = number % 100 / 10;
                        int ones = number % 10;
                        setEachDigitVoice(hundreds, 3, length, true);
                        setTenDigitVoice(tens, 2, length, hundreds == 0);
                        setEachDigitVoice(ones, 1, length, false);
                        break;
                    }
                    // Four digits: each isLastZero argument is whether the digit one place higher
                    // was 0, which keeps a run of zeros from being spoken more than once. Example:
                    // 1205 gives one, thousand, two, hundred, zero, five.
                    case 4: {
                        int thousands = number / 1000;
                        int hundreds = number % 1000 / 100;
                        int tens = number % 100 / 10;
                        int ones = number % 10;
                        setEachDigitVoice(thousands, 4, length, true);
                        setEachDigitVoice(hundreds, 3, length, thousands == 0);
                        setTenDigitVoice(tens, 2, length, hundreds == 0);
                        setEachDigitVoice(ones, 1, length, false);
                        break;
                    }
                    // Five digits: position 5 adds the ten_thousand clip after its digit.
                    case 5: {
                        int tenThousands = number / 10000;
                        int thousands = number % 10000 / 1000;
                        int hundreds = number % 1000 / 100;
                        int tens = number % 100 / 10;
                        int ones = number % 10;
                        setEachDigitVoice(tenThousands, 5, length, false);
                        setEachDigitVoice(thousands, 4, length, tenThousands == 0);
                        setEachDigitVoice(hundreds, 3, length, thousands == 0);
                        setTenDigitVoice(tens, 2, length, hundreds == 0);
                        setEachDigitVoice(ones, 1, length, false);
                        break;
                    }
                    // Six digits: position 6 uses the tens words with no unit of their own, so the
                    // first two digits are read as a tens count before the ten_thousand clip from
                    // position 5.
                    case 6: {
                        int hundredThousands = number / 100000;
                        int tenThousands = number % 100000 / 10000;
                        int thousands = number % 10000 / 1000;
                        int hundreds = number % 1000 / 100;
                        int tens = number % 100 / 10;
                        int ones = number % 10;
                        setTenDigitVoice(hundredThousands, 6, length, hundredThousands == 0);
                        setEachDigitVoice(tenThousands, 5, length, hundredThousands == 0);
                        setEachDigitVoice(thousands, 4, length, tenThousands == 0);
                        setEachDigitVoice(hundreds, 3, length, thousands == 0);
                        setTenDigitVoice(tens, 2, length, hundreds == 0);
                        setEachDigitVoice(ones, 1, length, false);
                        break;
                    }
                    // Seven and eight digits: positions 7 and 8 add the hundred and thousand
                    // clips, which are then followed by the ten-thousand group.
                    case 7: {
                        int millions = number / 1000000;
                        int hundredThousands = number % 1000000 / 100000;
                        int tenThousands = number % 100000 / 10000;
                        int thousands = number % 10000 / 1000;
                        int hundreds = number % 1000 / 100;
                        int tens = number % 100 / 10;
                        int ones = number % 10;
                        setEachDigitVoice(millions, 7, length, true);
                        setTenDigitVoice(hundredThousands, 6, length, millions == 0);
                        setEachDigitVoice(tenThousands, 5, length, hundredThousands == 0);
                        setEachDigitVoice(thousands, 4, length, tenThousands == 0);
                        setEachDigitVoice(hundreds, 3, length, thousands == 0);
                        setTenDigitVoice(tens, 2, length, hundreds == 0);
                        setEachDigitVoice(ones, 1, length, false);
                        break;
                    }
                    case 8: {
                        int tenMillions = number / 10000000;
                        int millions = number % 10000000 / 1000000;
                        int hundredThousands = number % 1000000 / 100000;
                        int tenThousands = number % 100000 / 10000;
                        int thousands = number % 10000 / 1000;
                        int hundreds = number % 1000 / 100;
                        int tens = number % 100 / 10;
                        int ones = number % 10;
                        setEachDigitVoice(tenMillions, 8, length, true);
                        setEachDigitVoice(millions, 7, length, tenMillions == 0);
                        setTenDigitVoice(hundredThousands, 6, length, millions == 0);
                        setEachDigitVoice(tenThousands, 5, length, hundredThousands == 0);
                        setEachDigitVoice(thousands, 4, length, tenThousands == 0);
                        setEachDigitVoice(hundreds, 3, length, thousands == 0);
                        setTenDigitVoice(tens, 2, length, hundreds == 0);
                        setEachDigitVoice(ones, 1, length, false);
                        break;
                    }
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Speaks only the non-zero fields, each followed by its unit clip. Example: "0:05:07" skips
     * the hour and speaks five, minute, seven, second. If all three fields are zero, nothing is
     * added, and fewer than three fields throws.
     */
    private void setTimeVoice(String time) {
        String[] times = time.split(":");
        int hour = Integer.parseInt(times[0]);
        int minutes = Integer.parseInt(times[1]);
        int second = Integer.parseInt(times[2]);
        if (hour != 0) {
            setKmVoice(hour);
            if (isDefault) {
                setRawList(R.raw.hour);
            } else {
                setFilePathList("hour");
            }

        }
        if (minutes != 0) {
            setKmVoice(minutes);
            if (isDefault) {
                setRawList(R.raw.minute);
            } else {
                setFilePathList("minute");
            }
        }
        if (second != 0) {
            setKmVoice(second);
            if (isDefault) {
                setRawList(R.raw.second);
            } else {
                setFilePathList("second");
            }
        }
    }

    /**
     * 单个数位语音（含百、千、万单位）
     */
    private void setEachDigitVoice(int eachDigit, int length, int maxLength, boolean isLastZero) {
        // eachDigit is the digit and length its position counted from the units (1). The digit
        // word is added, then the unit clip for positions 3 to 8. A zero is spoken only when the
        // digit above it was not 0 and it is not the units digit. A 2 in the leading position uses
        // liang; elsewhere it uses two.
        Log.e("test", "eachDigit==" + eachDigit + "  ;  length== " + length);
        switch (eachDigit) {
            case 0:
                if (!isLastZero && length != 1) {
                    if (isDefault) {
                        setRawList(R.raw.zero);
                    } else {
                        setFilePathList("zero");
                    }
                }
                break;
            case 1:
                if (isDefault) {
                    setRawList(R.raw.one);
                } else {
                    setFilePathList("one");
                }
                break;
            case 2:
                if (length == maxLength) {
                    if (isDefault) {
                        setRawList(R.raw.liang);
                    } else {
                        setFilePathList("liang");
                    }
                } else {
                    if (isDefault) {
                        setRawList(R.raw.two);
                    } else {
                        setFilePathList("two");
                    }
                }
                break;
            case 3:
                if (isDefault) {
                    setRawList(R.raw.three);
                } else {
                    setFilePathList("three");
                }
                break;
            case 4:
                if (isDefault) {
                    setRawList(R.raw.four);
                } else {
                    setFilePathList("four");
                }
                break;
            case 5:
                if (isDefault) {
                    setRawList(R.raw.five);
                } else {
                    setFilePathList("five");
                }
                break;
            case 6:
                if (isDefault) {
                    setRawList(R.raw.six);
                } else {
                    setFilePathList("six");
                }
                break;
            case 7:
                if (isDefault) {
                    setRawList(R.raw.seven);
                } else {
                    setFilePathList("seven");
                }
                break;
            case 8:
                if (isDefault) {
                    setRawList(R.raw.eight);
                } else {
                    setFilePathList("eight");
                }
                break;
            case 9:
                if (isDefault) {
                    setRawList(R.raw.nine);
                } else {
                    setFilePathList("nine");
                }
                break;
            default:
                break;
        }
        // The hundred, thousand and ten_thousand units follow only non-zero digits, so a zero in
        // position 3 adds neither zero nor hundred once isLastZero is true.
        switch (length) {
            case 3:
            case 7:
                if (eachDigit != 0) {
                    if (isDefault) {
                        setRawList(R.raw.hundred);
                    } else {
                        setFilePathList("hundred");
                    }

                }
                break;

            case 4:
            case 8:
                if (eachDigit != 0) {
                    if (isDefault) {
                        setRawList(R.raw.thousand);
                    } else {
                        setFilePathList("thousand");
                    }

                }
                break;
            case 5:
                if (eachDigit != 0) {
                    if (isDefault) {
                        setRawList(R.raw.ten_thousand);
                    } else {
                        setFilePathList("ten_thousand");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 十位语音
     */
    private void setTenDigitVoice(int tenDigit, int length, int maxLength, boolean isLastZero) {
        // Adds the word for a tens digit; these words include the ten, so no unit follows. A 1 in
        // the leading position is ten, as in 15 read as ten, five; elsewhere it is yi_shi. A 0 is
        // spoken only when the digit above it was not 0.
        Log.e("test", "tenDigit==" + tenDigit + "  ;  length== " + length);
        switch (tenDigit) {
            case 0:
                if (!isLastZero) {
                    if (isDefault) {
                        setRawList(R.raw.zero);
                    } else {
                        setFilePathList("zero");
                    }
                }
                break;
            case 1:
                if (length != maxLength) {
                    if (isDefault) {
                        setRawList(R.raw.yi_shi);
                    } else {
                        setFilePathList("yi_shi");
                    }

                } else {
                    if (isDefault) {
                        setRawList(R.raw.ten);
                    } else {
                        setFilePathList("ten");
                    }
                }
                break;
            case 2:
                if (isDefault) {
                    setRawList(R.raw.twenty);
                } else {
                    setFilePathList("twenty");
                }
                break;
            case 3:
                if (isDefault) {
                    setRawList(R.raw.thirty);
                } else {
                    setFilePathList("thirty");
                }
                break;
            case 4:

                if (isDefault) {
                    setRawList(R.raw.fourty);
                } else {
                    setFilePathList("fourty");
                }
                break;
            case 5:
                if (isDefault) {
                    setRawList(R.raw.fifty);
                } else {
                    setFilePathList("fifty");
                }
                break;
            case 6:
                if (isDefault) {
                    setRawList(R.raw.sixty);
                } else {
                    setFilePathList("sixty");
                }
                break;
            case 7:
                if (isDefault) {
                    setRawList(R.raw.seventy);
                } else {
                    setFilePathList("seventy");
                }
                break;
            case 8:
                if (isDefault) {
                    setRawList(R.raw.eighty);
                } else {
                    setFilePathList("eighty");
                }
                break;
            case 9:
                if (isDefault) {
                    setRawList(R.raw.ninety);
                } else {
                    setFilePathList("ninety");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Count of kilometres already announced. calculateWholeKm uses it as its threshold index.
     */
    public int wholeKm = 0;
    private Marker lastPositionmarker;
    /**
     * Speed in metres per second, stored on each record through dfspeed.
     */
    private double walkSpeed = 0;

    // 屏幕锁

    /**
     * 轨迹模型
     */
    public List<GPSPositionModule> gpsPositionModules;
    /**
     * Set by the resume button and cleared by the next accepted location, whose record is then
     * marked pauseP.
     */
    private boolean stopIsClicked = false;
    /**
     * True from a pause until the resume.
     */
    private boolean isPaused = false;

    /**
     * Both formats use US symbols so the stored strings always parse back with Double.parseDouble.
     */
    private DecimalFormat dfposition = new DecimalFormat("#0.00000", new DecimalFormatSymbols(Locale.US));
    private DecimalFormat dfspeed = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));

    /**
     * Chronometer seconds at each whole kilometre, in order; per-kilometre splits are the
     * differences between neighbouring entries.
     */
    List<Long> listTime = new ArrayList<>();

    @Override
    public void onGrabbed(View v, int handle) {
    }

    @Override
    public void onReleased(View v, int handle) {
        // Releasing the handle without reaching a target pings the glow pad.
        mGlowPadView.ping();
    }

    @Override
    public void onTrigger(View v, int target) {
        // Targets are told apart by their drawable id. Unlock undoes the lock in onClick, and
        // camera repeats the camera launch from onClick, including its calorie estimate.
        final int resId = mGlowPadView.getResourceIdForTarget(target);
        switch (resId) {
            case R.drawable.ic_item_unlock:
                rl_stepCounter_walkStart.setVisibility(View.VISIBLE);
                mGlowPadView.setVisibility(View.GONE);
                resideMenu.setSwipeDirectionVisibite(ResideMenu.DIRECTION_RIGHT);
                break;
            case R.drawable.ic_item_camera:
                Intent cameraIntent = new Intent(getApplicationContext(), CameraActivity.class);
                cameraIntent.putExtra("distance", mTv_current_km.getText().toString());
                if (StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getWeight())) {
                    float weight = Float.parseFloat(BodyBuildingUtil.mLoginEntity.getWeight());
                    cameraIntent.putExtra("calorie", "" + (int) (1.25 * weight * walkDistance));
                } else {
                    cameraIntent.putExtra("calorie", "" + (int) (75 * walkDistance));
                }
                cameraIntent.putExtra("duration", stepTime.getText().toString());
                startActivityForResult(cameraIntent, 99);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGrabbedStateChange(View v, int handle) {
    }

    @Override
    public void onFinishFinalAnimation() {
    }

    /**
     * Number of consecutive poor-accuracy locations dropped; it is reset to 0 whenever a location
     * is accepted.
     */
    int getposition = 0;

    /**
     * 绘制任务点标记
     */
    private void setMarker() {
        // Removes every marker that getMapScreenMarkers returns with a non-null title, which is
        // how the titled task markers are told apart from the untitled start and position markers.
        // It then redraws every task point with the completed or pending icon and opens its info
        // window.
        if (aMap != null) {
            List<Marker> markerList = aMap.getMapScreenMarkers();
            for (int i = 0; i < markerList.size(); i++) {
                if (null != markerList.get(i).getTitle()) {
                    markerList.get(i).remove();
                }

            }
        }

        if (null != listRunPoint && listRunPoint.size() > 0) {
            for (int i = 0; i < listRunPoint.size(); i++) {
                MarkerOptions option = new MarkerOptions();
                String lat = listRunPoint.get(i).latiTude;
                String lng = listRunPoint.get(i).longiTude;
                if (listRunPoint.get(i).isComplete) {
                    option.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.tast_6));
                } else {
                    option.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.tast_5_2));
                }
                option.title(listRunPoint.get(i).taskName);
                // Task coordinates are strings and must parse as doubles.
                option.position(new LatLng(Double.parseDouble(lat), Double
                        .parseDouble(lng)));
                Marker marker = aMap.addMarker(option);
                marker.showInfoWindow();
            }
        }
    }

    /**
     * 标记走的轨迹图
     */
    public void startMarkWalkPath() {
        // Called for the first record only. It hides the my-location button and places the start
        // marker at record 0 and the current marker at the last record, which are the same point
        // on that call.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        LatLng _walkStartPoint = new LatLng(Double.parseDouble(gpsPositionModules.get(0).getLat()), Double.parseDouble(gpsPositionModules.get(0).getLng()));
        MarkerOptions startMarker = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_start_position));
        aMap.addMarker(startMarker).setPosition(_walkStartPoint);

        if (null != lastPositionmarker) {
            lastPositionmarker.destroy();
        }
        MarkerOptions lastPositionmarkerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_current_position))
                .position(new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLat()), Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLng())));
        lastPositionmarker = aMap.addMarker(lastPositionmarkerOptions);
    }

    /**
     * 地图加载完成回调
     */
    @Override
    public void onMapLoaded() {
        //改变中心点位置
        if (null != currentLatLonPoint) {
            // Zoom 16 on the last accepted location, or on the stored fallback position when none
            // exists yet.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()), 16));
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bakPosition, 16));
        }

    }

    /**
     * 创建文件（先创建目录）
     */

    public File makeFilePath(String filePath, String fileName) {

        // Creates the directory with a single-level mkdir and then the file if it is missing. The
        // File is returned even when creation failed, and exceptions are only printed.
        File file = null;

        makeRootDirectory(filePath);

        try {

            file = new File(filePath + fileName);

            if (!file.exists()) {

                file.createNewFile();

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return file;

    }

    /**
     * Uses mkdir rather than mkdirs, so a missing parent directory is not created; failures are
     * ignored.
     */
    public void makeRootDirectory(String filePath) {

        File file = null;

        try {

            file = new File(filePath);

            if (!file.exists()) {

                file.mkdir();

            }

        } catch (Exception e) {

        }

    }

    /**
     * Appends the text plus CRLF at the end of the file. The RandomAccessFile opens in "rwd" mode
     * and seeks to the file length before writing, and the bytes use the platform's default
     * charset. All exceptions are swallowed.
     */
    public void writeTxtToFile(String strcontent, String filePath, String fileName) {

        //生成文件夹之后，再生成文件，不然会出错

        makeFilePath(filePath, fileName);

        // The path is plain concatenation, so filePath must end with a separator, as the caller's
        // getFilesDir() + File.separator does.
        String strFilePath = filePath + fileName;

        // 每次写入时，都换行写

        String strContent = strcontent + "\r\n";

        try {

            File file = new File(strFilePath);

            if (!file.exists()) {

                file.getParentFile().mkdirs();

                file.createNewFile();

            }

            RandomAccessFile raf = new RandomAccessFile(file, "rwd");

            raf.seek(file.length());

            raf.write(strContent.getBytes());

            raf.close();

        } catch (Exception e) {

        }

    }

    /**
     * Walked distance in kilometres, growing only while not paused. updateCalAndKm shows it and
     * the camera calorie estimate uses it.
     */
    private double walkDistance = 0;

    /**
     * Radius in metres used by GetDistance, so its results are in metres.
     */
    private double EARTH_RADIUS = 6378137.0;

    /**
     * Haversine distance with arguments in the order lng1, lat1, lng2, lat2, in degrees, returning
     * metres rounded to four decimals. Example: two points 0.001° of latitude apart on the same
     * longitude are about 111.32 m apart.
     */
    public double GetDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    private double rad(double d) {
        // Converts degrees to radians; for example 180 becomes π.
        return d * Math.PI / 180.0;
    }

    // 定位记录
    private int runIntDistance = 1;
    /**
     * Wall time at the last whole-kilometre mark in onLocationChanged, the start for that mark's T
     * value.
     */
    private long intDistanceTime = 0;
    /**
     * Total milliseconds spent paused, added to on each resume and subtracted from chronometer
     * time for the display and for splits.
     */
    private long pauseTime = 0;
    /**
     * Wall time when the current pause began; the resume case subtracts it to get the paused span.
     */
    private long pauseCurrentTime = 0;
}
