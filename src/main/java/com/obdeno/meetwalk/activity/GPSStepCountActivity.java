/*
 * Runs one GPS-tracked walk or run session: a three-second countdown, then live location fixes
 * that build a route, a distance, a speed and a calorie figure, plus music controls for a bound
 * player service. The mHandler countdown starts the chronometer, sets isSporting, creates the
 * gpsLastRunModule baseline and schedules saveGPSRunInfoTask. onLocationChanged filters each fix,
 * adds to walkDistance and appends a GPSPositionModule point that also drives the polylines and
 * markers. The save task writes the distance gained in each five-minute slot to the database.
 * Pause, resume and finish go through onClick, and finishing hands the points and photos to
 * GPSRouteActivity.
 */
package com.obdeno.meetwalk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.obdeno.meetwalk.db.GPSPositionModule;
import com.obdeno.meetwalk.db.GPSRunDao;
import com.obdeno.meetwalk.db.GPSRunModule;
import com.obdeno.meetwalk.model.Mp3Info;
import com.obdeno.meetwalk.model.PlayInfo;
import com.obdeno.meetwalk.model.RouteLinePhoto;
import com.obdeno.meetwalk.service.Mp3Iservice;
import com.obdeno.meetwalk.service.Mp3PlayerService;
import com.obdeno.meetwalk.util.MediaUtil;
import com.obdeno.meetwalk.util.StringUtil;
import com.obdeno.meetwalk.util.TimeUtil;
import com.mimetra.rtring_c.widget.GlowPadView;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.base.SystemBarTintManager;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GPSStepCountActivity extends BaseActivity implements AMapLocationListener, LocationSource, View.OnClickListener,AMap.OnMapLoadedListener,
		AMap.OnMapClickListener, GlowPadView.OnTriggerListener {
	public static final int METERS_PER_KILOMETER = 1000;

	/**
	 * Five minutes in milliseconds (300000). It is both the modulus used to align saves to
	 * wall-clock five-minute boundaries and the repeat interval of the save task.
	 */
	private final static int FIVE_MINS_MILL = 5 * 60 * 1000;
	
	/**
	 * One entry per accepted fix, in order. Index 0 is the start point, and the last entry feeds
	 * the current-position marker, the camera and photo timestamps.
	 */
	public List<GPSPositionModule> gpsPositionModules ;

	// 是否正在运动
	protected boolean isSporting;

	private List<RouteLinePhoto> photoLocPaths;

	private List<Mp3Info> mp3Infos;
	public Mp3Iservice myBinder;
	private MyConn conn;
	private String sportType;
	private PlayInfo playInfo;
	/*声明广播*/
	private MyBroadReceiver myBroadReceiver;

	/**
	 * Countdown value shown on screen. mHandler takes it 3, 2, 1, 0 ("GO"), -1, and resets it to 3
	 * at -1.
	 */
	private int count = 3;

	/**
	 * mHandler compares msg.arg1 against these values. Messages posted with
	 * sendEmptyMessageDelayed keep arg1 at 0, so they take the countdown branch.
	 */
	private final static int REMOVE_COUNT_DOWN_MESG = 0;
	private final static int UPDATE_SONG_INFO = 1;
	private RelativeLayout mRl_step_start;
	private TextView mTv_countdown;
	private Animation countdownAnim;

	private Chronometer mCt_time;
	private ImageView mIv_show_map_line;
	private RelativeLayout mRl_map_line;
	private TextView mTv_current_km;

	private TextView mTv_pause_restart_btn;
	private ImageView mIv_choose_music,mIv_myposition, mIv_go_back,mIv_start_camera;

	private TextView mTv_cal;
	private TextView mTv_finish;
	private ImageView mIv_lock_screen;

	private RelativeLayout mRl_sport_line;

	private ImageView mIv_pre_song;
	private ImageView mIv_next_song;
	private ImageView mIv_start_pause_song;
	private TextView mTv_song_info;
	private boolean isPlaying = false;

	private int playPosition = 0;
	/**
	 * Playback offset returned by pause(). It is passed back to play() so the track resumes where
	 * it stopped.
	 */
	private long position = 0;

	private GlowPadView mGlowPadView;

	private RelativeLayout rl_stepCounter_walkStart;

	private RelativeLayout mRl_step_host;
	private TextView mTv_restart_pause_btn;

	private String cityCode = "";

    private AMap aMap;
	private MapView mapView;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	LatLonPoint mCurrentLatLonPoint;
	/**
	 * Camera target used by onMapLoaded and the my-position button until a fix exists. It comes
	 * from the "latitude"/"longitude" extras, which default to 0.
	 */
	protected LatLng bakPosition;//如果获取不到位置就用bakPosition显示
	protected LatLonPoint currentLatLonPoint;
	private LatLonPoint lastWalkLatLonPoint;
	protected List<LatLonPoint> walkPathPoints;//记录点的坐标
	private Animation txtAnimation;
	private List<PolylineOptions> sportLines;
	
	private ImageView mIv_gps_level;
	
	/**
	 * Defaults of 65 and 170 apply when the login entity has no weight or height. onCreate derives
	 * mStepLength from them.
	 */
	private float weight=65;
	private float height=170;
	private float mStepLength;//步长
	
	
	/**
	 * Locale.US forces a '.' decimal separator, so the strings stored in GPSPositionModule can be
	 * read back with Double.parseDouble. Five decimals gives about one metre of resolution.
	 */
	private DecimalFormat dfposition=new DecimalFormat("#0.00000", new DecimalFormatSymbols(Locale.US));//格式化经纬度
	private DecimalFormat dfspeed=new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));//格式化速度


	/**
	 * Countdown driver. startAnim posts the first message after 1 s, and each tick reposts itself
	 * until count passes 0. At 0 the chronometer base is set to now and isSporting becomes true.
	 * At -1 the baseline record for database saves is built and the five-minute save task is
	 * scheduled.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == REMOVE_COUNT_DOWN_MESG) {
				count--;

				if (count == 0) {
					mTv_countdown.setText("GO");
					mHandler.sendEmptyMessageDelayed(REMOVE_COUNT_DOWN_MESG, 1000);
					mTv_countdown.startAnimation(countdownAnim);
					mRl_step_start.setVisibility(View.VISIBLE);
					mCt_time.setBase(SystemClock.elapsedRealtime());
					isSporting = true;
					mCt_time.start();
				} else if (count == -1) {
					mTv_countdown.setVisibility(View.GONE);
					count = 3;
					mTv_countdown.setText("3");
					mHandler.removeMessages(REMOVE_COUNT_DOWN_MESG);	
					
					// Baseline for InserGPSRunInfo. Each save subtracts this record's distance
					// (metres already saved) and takes its duration and currenttime as the slot's
					// length and start.
					gpsLastRunModule = new GPSRunModule();						
					String currentTime = sdf1.format(new Date(System.currentTimeMillis()));
					gpsLastRunModule.setStart_time(currentTime);// 开始时间
					gpsLastRunModule.setDistance(0);
					gpsLastRunModule.setDuration(300);
					// sportType must be a numeric string, because it is parsed here and again on
					// each save.
					gpsLastRunModule.setState(Integer.parseInt(sportType));
					gpsLastRunModule.setStep(0);
					gpsLastRunModule.setSync_to_server(0);
					// Floors the current time to the last five-minute boundary, keeping the
					// milliseconds. At 12:03:27.400, ms % 300000 is 207400, which becomes 207000
					// after the /1000*1000 step. The result is 12:00:00.400, formatted as
					// "12:00:00".
					gpsLastRunModule.setCurrenttime(sdf1.format(new Date(System.currentTimeMillis() - System.currentTimeMillis() % FIVE_MINS_MILL / 1000 * 1000)));
					
					// Delays the first save to the next boundary. With the example above this is
					// 300000 - 207400 = 92600 ms, so the first slot is partial while its recorded
					// duration stays 300.
					searchHandler.postDelayed(saveGPSRunInfoTask,FIVE_MINS_MILL-System.currentTimeMillis()%FIVE_MINS_MILL);
							
				} else {
					mTv_countdown.setText(""+count);
				
					mHandler.sendEmptyMessageDelayed(REMOVE_COUNT_DOWN_MESG, 1000);
					mTv_countdown.startAnimation(countdownAnim);
				}			
			} else if (msg.arg1 == UPDATE_SONG_INFO) {
				if (mp3Infos != null && mp3Infos.size() > 0) {
					mTv_song_info.setText(mp3Infos.get(playPosition).getMp3Name() + "   " + mp3Infos.get(playPosition).getSingerName());
				}
			}
		}
	};
	
	Handler searchHandler = new Handler();
	private GPSRunModule gpsLastRunModule;
	/**
	 * Saves the slot just ended, then reschedules itself every five minutes. onDestroy removes it.
	 */
	Runnable saveGPSRunInfoTask = new Runnable() {
		@Override
		public void run() {		
			InserGPSRunInfo();
			searchHandler.postDelayed(saveGPSRunInfoTask, FIVE_MINS_MILL);
		}
	};
	
	/**
	 * Active seconds shown on the chronometer, with paused time excluded.
	 */
	private long soprtTime = 0;
	private long lastPositionTime = 0;
	private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
	private double walkSpeed=0;

	private double walkDistance;
	/**
	 * Next whole-kilometre mark for split recording. It starts at 1 and becomes
	 * floor(walkDistance)+1 after each split.
	 */
	private int runIntDistance=1;
	/**
	 * Time of the last kilometre split, used to compute each split's seconds.
	 */
	private long intDistanceTime = 0;
	/**
	 * Number of consecutive low-accuracy fixes skipped so far.
	 */
	int getposition=0;
	
	private Marker lastPositionmarker=null;

	/**
	 * pauseTime sums all paused milliseconds. pauseCurrentTime holds the moment the current pause
	 * began.
	 */
	private long pauseTime = 0;
	private long pauseCurrentTime = 0;
	
	/**
	 * Set when the user pauses and consumed by the next accepted fix. That fix is marked as a
	 * pause point, and its jump from the previous point is not added to walkDistance.
	 */
	private boolean stopIsClicked=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps_step_count);
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.mapView);
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
		mapView.onCreate(savedInstanceState);
		// 初始化地图
		if (aMap == null) {
			// aMap is only null on the first creation, so setUpMap runs once per activity
			// instance.
			aMap = mapView.getMap();
			setUpMap();
		}

		// 闪动动画
		txtAnimation = new AlphaAnimation(1.0f, 0.3f);
		txtAnimation.setDuration(600);
		txtAnimation.setInterpolator(new LinearInterpolator());
		txtAnimation.setRepeatCount(Animation.INFINITE);
		txtAnimation.setRepeatMode(Animation.REVERSE);

		playPosition = getIntent().getIntExtra("playPosition", 0);
		sportType = getIntent().getStringExtra("sportType");
		// 传上一个页面的起始位置
        bakPosition = new LatLng(getIntent().getDoubleExtra("latitude", 0),  
        		getIntent().getDoubleExtra("longitude", 0));


		// Ensures gps.txt exists at the root of external storage.
		makeFilePath(Environment.getExternalStorageDirectory()+ File.separator, "gps.txt");
		
		// 初始化音乐列表
		mp3Infos = MediaUtil.getMp3Infos(this);
		walkPathPoints=new ArrayList<LatLonPoint>();
		gpsPositionModules = new ArrayList<GPSPositionModule>();
		photoLocPaths = new ArrayList<RouteLinePhoto>();
		initView();
		startAnim();
	
		// Weight and height arrive as strings from the login entity and are parsed only when
		// non-empty.
		if(StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getWeight())){
			weight= Float.parseFloat(BodyBuildingUtil.mLoginEntity.getWeight());
		}
		if(StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getHeight())){
			height= Float.parseFloat(BodyBuildingUtil.mLoginEntity.getHeight());
		}
		// 由身高估算步长
		mStepLength = (float) ( (height-132)/0.54);
		
		// The service is both started and bound. It therefore keeps running when unbound until
		// stopService is called, as onDestroy and the finish button do.
		Intent intent = new Intent(GPSStepCountActivity.this,Mp3PlayerService.class);
		startService(intent);
		
		Intent bindintent = new Intent(GPSStepCountActivity.this,Mp3PlayerService.class);
		bindintent.putExtra("playPosition", playPosition);
		bindintent.putExtra("mp3infos", mp3Infos.toArray());
		conn = new MyConn();
		bindService(bindintent, conn, BIND_AUTO_CREATE);
		
		// Status bar tinting is optional, so any failure is ignored.
		try {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.statusbar_bg3);// 设置背景
		} catch (Exception e) {
			
		}
		
	}
	
	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.gps_current_position_man));// 设置小蓝点的图标
		myLocationStyle.radiusFillColor(getResources().getColor(
				android.R.color.transparent));
		myLocationStyle.strokeWidth(10.0f);
		myLocationStyle.strokeColor(getResources().getColor(android.R.color.transparent));// 设置圆形的边框颜色

		aMap.getUiSettings().setScaleControlsEnabled(false);
		aMap.getUiSettings().setCompassEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationStyle(myLocationStyle);

		// Registering this activity as the location source makes the map call activate and
		// deactivate. Enabling the location layer below triggers activate and so starts the GPS
		// client.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setOnMapClickListener(this);
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setOnMapLoadedListener(this);
		aMap.getUiSettings().setTiltGesturesEnabled(false);
	}

	private void initView() {
		
		mIv_gps_level =(ImageView) findViewById(R.id.iv_gps_level);
		mRl_step_host = (RelativeLayout) findViewById(R.id.rl_step_host);
		mRl_step_start = (RelativeLayout) findViewById(R.id.rl_step_start);
		mRl_map_line = (RelativeLayout) findViewById(R.id.rl_map_line);
		mTv_countdown = (TextView) findViewById(R.id.tv_countdown);
		// 当前公里数
		mTv_current_km = (TextView) findViewById(R.id.tv_current_km);
		// 运动线路
		mIv_show_map_line = (ImageView) findViewById(R.id.iv_show_map_line);
		mIv_show_map_line.setOnClickListener(this);
		// 运动时间
		mCt_time = (Chronometer) findViewById(R.id.c_time);
		mCt_time.setOnChronometerTickListener(new WalkOnChronometerTickListener());
		mCt_time.setText("00:00:00");
		// 热量
		mTv_cal = (TextView) findViewById(R.id.tv_cal);
		// 暂停继续
		mTv_pause_restart_btn = (TextView) findViewById(R.id.tv_pause_restart_btn);
		mTv_pause_restart_btn.setOnClickListener(this);

		// 音乐
		mIv_choose_music = (ImageView) findViewById(R.id.iv_start_music);
		mIv_choose_music.setOnClickListener(this);
		// 相机
		mIv_start_camera = (ImageView) findViewById(R.id.iv_start_camera);
		mIv_start_camera.setOnClickListener(this);
		// 结束
		mTv_finish = (TextView) findViewById(R.id.tv_finish);
		mTv_finish.setOnClickListener(this);
		// 锁屏
		mIv_lock_screen = (ImageView) findViewById(R.id.iv_lock_screen);
		mIv_lock_screen.setOnClickListener(this);
		// 上一首
		mIv_pre_song = (ImageView) findViewById(R.id.iv_pre_song);
		mIv_pre_song.setOnClickListener(this);
		// 下一首
		mIv_next_song = (ImageView) findViewById(R.id.iv_next_song);
		mIv_next_song.setOnClickListener(this);
		// 开始暂停
		mIv_start_pause_song = (ImageView) findViewById(R.id.iv_start_pause_song);
		mIv_start_pause_song.setOnClickListener(this);
		// 歌曲信息
		mTv_song_info = (TextView) findViewById(R.id.tv_song_info);

		// Shows the track at the playPosition passed in the intent. Without music, the three
		// playback buttons are disabled instead.
		if (mp3Infos != null && mp3Infos.size() > 0) {
			mTv_song_info.setText(mp3Infos.get(playPosition).getMp3Name() + "   " + mp3Infos.get(playPosition).getSingerName());
		} else {
			mIv_next_song.setClickable(false);
			mIv_start_pause_song.setClickable(false);
			mIv_pre_song.setClickable(false);
		}

		// 地图线路
		mRl_sport_line = (RelativeLayout) findViewById(R.id.rl_sport_line);

		// 锁屏暂停
		mTv_restart_pause_btn = (TextView) findViewById(R.id.tv_restart_pause_btn);
		mTv_restart_pause_btn.setOnClickListener(this);

		// 地图定位(我的位置)
		mIv_myposition = (ImageView) findViewById(R.id.iv_myposition);
		mIv_myposition.setOnClickListener(this);
		// 关闭地图展示
		mIv_go_back = (ImageView) findViewById(R.id.iv_go_back);
		mIv_go_back.setOnClickListener(this);
				
		// Any sex value other than "1", including null or empty, selects the alternate drawables.
		if(BodyBuildingUtil.mLoginEntity.getSex() == null || BodyBuildingUtil.mLoginEntity.getSex().equals("") || !BodyBuildingUtil.mLoginEntity.getSex().equals("1")){
			mIv_choose_music.setBackgroundResource(R.drawable.gps_start_music_woman);
			mTv_restart_pause_btn.setBackgroundResource(R.drawable.gps_backgroun_circle_woman);
		}
		
		mGlowPadView = (GlowPadView) findViewById(R.id.glow_pad_view);
		mGlowPadView.setOnTriggerListener(this);
		// The glow pad serves as the lock-screen control. iv_lock_screen shows it, and onTrigger
		// hides it again on unlock.
		mGlowPadView.setShowTargetsOnIdle(true);
		rl_stepCounter_walkStart = (RelativeLayout) findViewById(R.id.rl_stepCounter_walkStart);
	}
	
	/**
	 * Writes one database row for the slot since the last save and then advances the baseline in
	 * gpsLastRunModule. Example: walkDistance 1.234 km with 800 m already saved gives a 434 m row.
	 * Steps are 434*100/70.37 ≈ 616 and calories are 65*1.25*0.434 ≈ 35.3.
	 */
	protected void InserGPSRunInfo() {
		// 插入数据库
		GPSRunModule gpsRunModule = new GPSRunModule();
		// Reloads the user from the database if the in-memory login has no user id, so the row has
		// an owner.
		checkLoginInfo();
		gpsRunModule.set_user_id(BodyBuildingUtil.mLoginEntity.getUserId());
		gpsRunModule.setCurrenttime(sdf1.format(new Date(System.currentTimeMillis())));// 记录时间
		gpsRunModule.setDistance((int) (walkDistance*METERS_PER_KILOMETER-gpsLastRunModule.getDistance()));
		gpsRunModule.setDuration(gpsLastRunModule.getDuration());
		// The row's start time is the previous slot's recorded time. For the first save, that is
		// the floored boundary set when the countdown ended.
		gpsRunModule.setStart_time(gpsLastRunModule.getCurrenttime());// 开始时间
		gpsRunModule.setState(Integer.parseInt(sportType));
		gpsRunModule.setStep((int) (gpsRunModule.getDistance() * 100 / mStepLength));
		gpsRunModule.setCalorie(weight*1.25*gpsRunModule.getDistance()/METERS_PER_KILOMETER+"");
		gpsRunModule.setSync_to_server(0);
		// Slots with no distance are not saved, but the baseline still moves forward. If saveInfos
		// returns false, the baseline is left as is, so the next save's delta also covers this
		// slot's metres.
		if (gpsRunModule.getDistance() > 0) {
			if (GPSRunDao.getInstance(this).saveInfos(gpsRunModule)) {
				gpsLastRunModule.setStart_time(sdf1.format(new Date(System.currentTimeMillis())));
				gpsLastRunModule.setDistance((int) (walkDistance*METERS_PER_KILOMETER));
				gpsLastRunModule.setDuration(FIVE_MINS_MILL/1000);
				gpsLastRunModule.setCurrenttime(sdf1.format(new Date(System.currentTimeMillis())));	
			}
		} else {
			gpsLastRunModule.setStart_time(sdf1.format(new Date(System.currentTimeMillis())));
			gpsLastRunModule.setDistance((int) (walkDistance*METERS_PER_KILOMETER));
			gpsLastRunModule.setDuration(FIVE_MINS_MILL/1000);
			gpsLastRunModule.setCurrenttime(sdf1.format(new Date(System.currentTimeMillis())));	
		}
	}

	 
	 /* 注册广播 */
    @Override
    protected void onStart(){
       // Registers the music-update receiver only once, even though onStart runs again each time
       // the activity returns to the foreground.
       if(myBroadReceiver==null){
            registerReceiver();
        }
       super.onStart();
    }
    
    /**
     * 注册广播
     */
    private void registerReceiver() {
        try{
        	 myBroadReceiver =new MyBroadReceiver();
        	 IntentFilter filter = new IntentFilter();
             filter.addAction("obdeno.action.UPDATE_ACTION");         
             registerReceiver(myBroadReceiver, filter);
        }catch(Exception e){
        	 Log.e("广播注册异常", e.getMessage());
        }         
    }
    

	@Override
	protected void onDestroy() {
		// Stops GPS and removes the pending countdown messages and the save task, so neither runs
		// after the activity is gone. Unbinding is wrapped because it fails if the binding no
		// longer exists.
		deactivate();//关闭gps连接	
		mHandler.removeCallbacksAndMessages(null);
		searchHandler.removeCallbacks(saveGPSRunInfoTask);
		if(myBroadReceiver != null) unregisterReceiver(myBroadReceiver);//关闭广播
		try {
			unbindService(conn);
		} catch (Exception e) {
			
		}
		 
		stop();//停止播放
		
		Intent intent = new Intent(GPSStepCountActivity.this,Mp3PlayerService.class);
		stopService(intent);
		
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		
		// Only fixes with error code 0 are used. Each one is first appended to a_gpsTest.txt as a
		// diagnostic record.
		if (aLocation != null&&aLocation.getErrorCode() == 0) {

			String temp2 = "time:" + DateUtil.getCurrentDate("yyyy/MM/dd HH:mm:ss")
			+ "\n精度:" + aLocation.getAccuracy()+"\ngetposition:"+getposition
			+ "\ngetLat:" + aLocation.getLatitude()+"\ngetLong:"+aLocation.getLongitude()
 					+"\n--------------------------------------------------------";
			writeTxtToFile(temp2, Environment.getExternalStorageDirectory()
					+ File.separator, "a_gpsTest.txt");
		
			// Shows the new accuracy beside mAccuracy, which at this point still holds the
			// previous fix's value.
			ViewUtil.bindView(findViewById(R.id.jingdu), aLocation.getAccuracy() + ","+mAccuracy);
			
			onGpsStatusChanged(aLocation.getAccuracy());
			
			// onGpsStatusChanged has just stored this fix's accuracy in mAccuracy, so the test
			// amounts to accuracy above 80 m. Example: accuracies 90, 95, 100 and 120 drop the
			// first three fixes (getposition 1, 2, 3), then accept the fourth and reset the
			// counter.
			if(aLocation.getAccuracy()>32.1&&mAccuracy>80
					&&getposition<3){//精度差时最多连续跳过3次
				getposition++;
				return;
			}else
				getposition=0;
			

			currentLatLonPoint  = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
			walkPathPoints.add(currentLatLonPoint);
			GPSPositionModule mGPSPositionModule=new GPSPositionModule();
			// The first accepted fix sets the reference times, the city code and a zero split. No
			// distance is added.
			if (lastWalkLatLonPoint == null) {
				walkDistance = 0;
				cityCode = aLocation.getCityCode();
				lastPositionTime = System.currentTimeMillis();
				intDistanceTime = System.currentTimeMillis();
				mGPSPositionModule.setT("0");
				mGPSPositionModule.setKm("0.0");
			} else {
				float[] _results = {0f};

				// distanceBetween returns metres in _results[0], which is converted to kilometres
				// to match walkDistance.
				Location.distanceBetween(lastWalkLatLonPoint.getLatitude(), lastWalkLatLonPoint.getLongitude(), currentLatLonPoint.getLatitude(),
						currentLatLonPoint.getLongitude(), _results);
				if (_results != null && _results.length > 0) {
					double mDistance = _results[0]/ METERS_PER_KILOMETER;
					
					// The first fix after a resume skips this block, so the straight-line gap
					// between the pause and resume positions is not counted.
					if (!stopIsClicked) {
						walkDistance += mDistance;

						// 每满一公里记录一次用时和距离
						if (walkDistance / runIntDistance >= 1) {
							mGPSPositionModule.setPauseP(true);
							runIntDistance = (int)walkDistance + 1;	
							mGPSPositionModule.setT((""+((System.currentTimeMillis() - intDistanceTime) / 1000)));
							mGPSPositionModule.setKm(""+walkDistance);
							intDistanceTime = System.currentTimeMillis();
						}else{
							mGPSPositionModule.setT("");
							mGPSPositionModule.setKm("");
						}
						
					}
								
					// 计算速度
					if ((System.currentTimeMillis() - lastPositionTime) / 1000 > 0)
						walkSpeed = 1000000d * mDistance / (System.currentTimeMillis() - lastPositionTime);
					else walkSpeed = 0;
					lastPositionTime = System.currentTimeMillis();

					updateCalAndKm();
				} else {
					walkDistance = 0;
				}
			}
			

			mGPSPositionModule.setLat(dfposition.format(aLocation.getLatitude()));
			mGPSPositionModule.setLng(dfposition.format(aLocation.getLongitude()));
			// Rounds speed to one decimal through dfspeed and stores it as a parsed double string.
			mGPSPositionModule.setSp(""+Double.parseDouble(dfspeed.format(walkSpeed)));
			mGPSPositionModule.setPauseP(stopIsClicked);
			if(stopIsClicked)
				stopIsClicked=false;
			mGPSPositionModule.setTs(""+System.currentTimeMillis());
			gpsPositionModules.add(mGPSPositionModule);
			
			lastWalkLatLonPoint = currentLatLonPoint;
			// On the first point, the start and current markers are placed and the polyline list
			// is created. Later points rely on sportLines being non-null.
			if (gpsPositionModules.size() == 1) {		
				startMarkWalkPath();
				sportLines=new ArrayList<PolylineOptions>();
				aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(aLocation.getLatitude(), aLocation.getLongitude())));
			} else {
				LatLng point=new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size()-1).getLat()), 
						Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size()-1).getLng()));
				
				// The last polyline is extended while the previous point is not a pause point. A
				// point after a pause point starts a new solid polyline from that pause point. The
				// dotted style is used only when the current point is a pause point and no
				// polyline can be extended.
				if (sportLines.size()>0&&!gpsPositionModules.get(gpsPositionModules.size()-2).isPauseP()) {
					sportLines.get(sportLines.size()-1).add(point);		
					aMap.addPolyline(sportLines.get(sportLines.size()-1));
				}else if(!gpsPositionModules.get(gpsPositionModules.size()-1).isPauseP()) {
					PolylineOptions polylineOptions = new PolylineOptions().color(getResources().getColor(R.color.gps_line_col)).width(13)
							.add(new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size()-2).getLat()), 
									Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size()-2).getLng())))
							.add(point).zIndex(Integer.MAX_VALUE);
					aMap.addPolyline(polylineOptions);
					sportLines.add(polylineOptions);
				}else {
					// 暂停后的一段用虚线
					PolylineOptions polylineOptions = new PolylineOptions().color(getResources().getColor(R.color.gps_line_dot_col)).width(13)
							.add(new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size()-2).getLat()), 
									Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size()-2).getLng())))
							.add(point).setDottedLine(true).zIndex(Integer.MAX_VALUE);
					aMap.addPolyline(polylineOptions);	
					sportLines.add(polylineOptions);
				}
				// Keeps a single current-position marker by destroying the previous one before
				// adding the new one.
				if(lastPositionmarker!=null)
					lastPositionmarker.destroy();
				MarkerOptions lastPositionmarkerOptions =new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_current_position))
						.position(new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLat()), 
								Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLng())));
				 lastPositionmarker = aMap.addMarker(lastPositionmarkerOptions);
				aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(aLocation.getLatitude(), aLocation.getLongitude())));
			}
		}
	}
	
	/**
	 * Runs on the first accepted fix. At that time the list holds one point, so the start marker
	 * and the current marker are placed at the same position. The my-location button is hidden
	 * from then on.
	 */
	public void startMarkWalkPath( ) {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		LatLng _walkStartPoint = new LatLng(Double.parseDouble(gpsPositionModules.get(0).getLat()), Double.parseDouble(gpsPositionModules.get(0).getLng()));
		MarkerOptions startMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_start_position));
        aMap.addMarker(startMarker).setPosition(_walkStartPoint);
        
		if(lastPositionmarker!=null)
			lastPositionmarker.destroy();
		MarkerOptions lastPositionmarkerOptions =new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_current_position))
				.position(new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLat()), 
						Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLng())));
		 lastPositionmarker = aMap.addMarker(lastPositionmarkerOptions);
	}

	

	// 更新卡路里,历程
	private void updateCalAndKm() {
		// Distance uses two decimals with a '.' separator, which produces the "0.00" text that the
		// finish and exit checks compare against. Calories are weight*1.25*km: 65 kg over 2 km
		// gives 162.
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		mTv_current_km.setText(""+df.format(walkDistance));
		mTv_cal.setText(""+(int)(weight * 1.25 * walkDistance));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_myposition://地图
			if(gpsPositionModules!=null&&gpsPositionModules.size()>0){
				aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLat()), 
																			Double.parseDouble(gpsPositionModules.get(gpsPositionModules.size() - 1).getLng()))));							
			}else
				aMap.animateCamera(CameraUpdateFactory.changeLatLng(bakPosition));
			break;
		case R.id.iv_start_music://选择音乐
			Intent intent = new Intent(this, ChooseMusicActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.iv_show_map_line://显示全部地图
			 mRl_map_line.setVisibility(View.VISIBLE);
			 mRl_step_host.setVisibility(View.GONE);	
			break;
		// Both pause buttons share this code through case fall-through. isSporting decides between
		// pausing and resuming.
		case R.id.tv_pause_restart_btn:
			//暂停继续
		case R.id.tv_restart_pause_btn:	
			if(isSporting){
				pauseCurrentTime = System.currentTimeMillis();
				mTv_restart_pause_btn.setText("继续");
				mIv_lock_screen.setVisibility(View.GONE);
				mTv_finish.setVisibility(View.VISIBLE);
				mTv_pause_restart_btn.setText("继续");
				stopIsClicked=true;
				
				// The chronometer's base is not reset on resume, so its elapsed time includes
				// pauses. The tick listener subtracts pauseTime to remove them.
				mCt_time.stop();
				isSporting = false;
				// Stops the location client, so no fixes arrive while paused.
				this.deactivate();


				// 闪动动画
				mTv_current_km.startAnimation(txtAnimation);
				mCt_time.startAnimation(txtAnimation);
				mTv_cal.startAnimation(txtAnimation);
			}else{
				// Adds this pause's length to the running total of paused milliseconds.
				pauseTime = pauseTime + System.currentTimeMillis() - pauseCurrentTime;
				mIv_lock_screen.setVisibility(View.VISIBLE);
				mTv_finish.setVisibility(View.GONE);
				mTv_pause_restart_btn.setText("暂停");
				mTv_restart_pause_btn.setText("暂停");
				isSporting = true;
				mCt_time.start();
				// deactivate set mListener to null, so null is passed here. A new location client
				// is still created because mlocationClient is null.
				this.activate(mListener);
				
				mTv_current_km.clearAnimation();
				mTv_cal.clearAnimation();
				mCt_time.clearAnimation();				
			}
			break;
		case R.id.iv_start_camera:
			Intent cameraIntent = new Intent(
					getApplicationContext(), com.obdeno.meetwalk.activity.CameraActivity.class);
			cameraIntent.putExtra("distance", mTv_current_km.getText().toString());
			cameraIntent.putExtra("calorie", mTv_cal.getText().toString());
			cameraIntent.putExtra("duration", mCt_time.getText().toString());
			startActivityForResult(cameraIntent, 99);
			break;
		case R.id.tv_finish:// 结束
			// The music service is stopped here only when nothing is playing. onDestroy stops it
			// anyway afterwards.
			if(!isPlaying){
				Intent intent1 = new Intent(this,Mp3PlayerService.class);
				stopService(intent1);
			} 
			// The route page opens only when the shown distance is non-zero. A non-zero distance
			// needs at least two fixes, so gpsPositionModules.get(0) below exists.
			if (!mTv_current_km.getText().toString().equals("0.00")&&!mTv_current_km.getText().toString().equals("0")) {
				// 跳到路线详情页
				Intent inten = new Intent(GPSStepCountActivity.this, GPSRouteActivity.class);
				inten.putExtra("gpsPositionModules", gpsPositionModules.toArray());	
				inten.putExtra("cityCode", cityCode);
				inten.putExtra("sportDistance", mTv_current_km.getText().toString());
				inten.putExtra("sportTime", mCt_time.getText().toString());
				inten.putExtra("sportType", sportType);
				// Photos taken before the first fix have an empty timestamp and get the first
				// point's timestamp instead.
				if(photoLocPaths!=null&&photoLocPaths.size()>0){//照片没有时间戳时用第一个定位点的
					for(RouteLinePhoto photoLocPath:photoLocPaths){
						if(!StringUtil.isNotEmpty(photoLocPath.getTs()))
							photoLocPath.setTs(gpsPositionModules.get(0).getTs());
					}
							
					inten.putExtra("photoLocPaths", photoLocPaths.toArray());	
				}
				startActivity(inten);

			}
			this.finish();
			break;
		case R.id.iv_lock_screen:// 锁屏
			// Lock mode hides the start controls and disables the route-map button until the glow
			// pad's unlock target is triggered.
			rl_stepCounter_walkStart.setVisibility(View.GONE);// 隐藏地图运动开始按钮
			mIv_show_map_line.setClickable(false);
			mGlowPadView.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_pre_song:// 上一首
			if (mp3Infos != null && mp3Infos.size() > 0) {
				presong();
			} else {
				CustomToast.getInstance(GPSStepCountActivity.this).showToast("您的手机中还没有音乐,赶快去下载吧！");
			}
			break;
		case R.id.iv_start_pause_song:// 暂停或开始
				// Resumes from the saved position and track, or pauses and stores the offset. With
				// no music, it only shows a hint.
				if (!isPlaying) {
					if (mp3Infos != null && mp3Infos.size() > 0) {
						play((int) position, playPosition);
						mIv_start_pause_song.setBackgroundResource(R.drawable.gps_pause_song);
					} else {
						CustomToast.getInstance(GPSStepCountActivity.this).showToast("您的手机中还没有音乐,赶快去下载吧！");
					}
				} else {
						pause();
						mIv_start_pause_song.setBackgroundResource(R.drawable.gps_start_song);
				}
			break;
		case R.id.iv_next_song:// 下一首
			if (mp3Infos != null && mp3Infos.size() > 0) {
				nextsong();
			} else {
				CustomToast.getInstance(GPSStepCountActivity.this).showToast("您的手机中还没有音乐,赶快去下载吧！");
			}
			break;
		case R.id.iv_go_back://关闭地图
			mRl_map_line.setVisibility(View.GONE);
			mRl_step_host.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back first closes the full-map overlay. Otherwise it goes through the exit dialog, which
		// asks for confirmation only when some distance has been covered.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mRl_map_line.getVisibility() == View.VISIBLE) {
				mRl_map_line.setVisibility(View.GONE);
				mRl_step_host.setVisibility(View.VISIBLE);
				consumed = true;
			} else {
				showExitDialog();
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}

	private Dialog diaLogger;

	private void showExitDialog() {
		// With zero distance, the activity simply finishes and nothing is passed on. Otherwise the
		// OK button performs the same hand-off to GPSRouteActivity as the finish button.
		if (!mTv_current_km.getText().toString().equals("0.00")&&!mTv_current_km.getText().toString().equals("0")) {
			diaLogger = new Dialog(GPSStepCountActivity.this,R.style.Theme_no_back_dialog);
			LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflate.inflate(R.layout.dialog_exit_meetwalk, null);
			TextView mTextViewOne = (TextView) view.findViewById(R.id.dialog_exit_text1);
			TextView mTextViewTwo = (TextView) view.findViewById(R.id.dialog_exit_text2);
			mTextViewOne.setText("恭喜，您已走完" + mTv_current_km.getText().toString() + "公里!");
			mTextViewTwo.setText("您确定退出计步吗?");
			diaLogger.setContentView(view);
			diaLogger.setCancelable(false);
			TextView cancel = (TextView) view.findViewById(R.id.cancel);
			TextView ok = (TextView) view.findViewById(R.id.ok);

			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(GPSStepCountActivity.this, GPSRouteActivity.class);
					intent.putExtra("gpsPositionModules", gpsPositionModules.toArray());
					intent.putExtra("cityCode", cityCode);
					intent.putExtra("sportType", sportType);
					intent.putExtra("sportDistance", mTv_current_km.getText().toString());
					intent.putExtra("sportTime", mCt_time.getText().toString());
					if(photoLocPaths!=null&&photoLocPaths.size()>0){//照片没有时间戳时用第一个定位点的
						for(RouteLinePhoto photoLocPath:photoLocPaths){
							if(!StringUtil.isNotEmpty(photoLocPath.getTs()))
								photoLocPath.setTs(gpsPositionModules.get(0).getTs());
						}
						intent.putExtra("photoLocPaths", photoLocPaths.toArray());
					}
					startActivity(intent);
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
		} else {
			finish();
		}
	}
	

	// 开启动画
	private void startAnim() {
		// Plays the first countdown animation and queues the first mHandler tick after one second.
		countdownAnim = AnimationUtils.loadAnimation(this, R.anim.count_down_exit);
		mTv_countdown.startAnimation(countdownAnim);
		mHandler.sendEmptyMessageDelayed(REMOVE_COUNT_DOWN_MESG, 1000);
	}

	/*播放MP3的方法，根据所暂停时保存的position和playposition.将要播放的数据赋值给PlayInfo类，将其返回*/  
	public PlayInfo play(int position, int playPosition) {
		// Asks the service to play track playPosition from offset position. It records isPlaying
		// so the toggle button knows the next press pauses.
		playInfo = myBinder.callPlay(position, playPosition);
		isPlaying = true;
		return playInfo;
	}

	public int pause() {
		isPlaying = false;
		// Stores the offset returned by the service so that the next play() can resume from it.
		position = myBinder.callPause();
		return (int) position;
	}

	public void stop() {
		myBinder.callStop();
	}

	/**
	 * Next and previous switch the button to the pause icon when playback was stopped, because the
	 * service call starts playing the new track.
	 */
	public void nextsong() {
		if (!isPlaying) {
			isPlaying = true;
			mIv_start_pause_song.setBackgroundResource(R.drawable.gps_pause_song);
		}
		playInfo = myBinder.callNextsong();
	}

	public void presong() {
		if (!isPlaying) {
			isPlaying = true;
			mIv_start_pause_song.setBackgroundResource(R.drawable.gps_pause_song);
		}
		playInfo = myBinder.callPresong();

	}
	
	/**
	 * Syncs playPosition with the service, since the track may change while this screen is not
	 * shown.
	 */
	public void getCurrentsongPos() {
		playPosition = myBinder.getPosition();
	}
	
	@Override
	protected void onResume() {
		// myBinder is null until onServiceConnected runs, so the sync is skipped on the first
		// resume.
		if(myBinder != null){
			getCurrentsongPos();
			if (mp3Infos != null && mp3Infos.size() > 0) {
				mTv_song_info.setText(mp3Infos.get(playPosition).getMp3Name() + "   " + mp3Infos.get(playPosition).getSingerName());
			}
		}
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}		
	
	@Override
	protected void onRestart() {
		getCurrentsongPos();
		if (mp3Infos != null && mp3Infos.size() > 0) {
			mTv_song_info.setText(mp3Infos.get(playPosition).getMp3Name() + "   " + mp3Infos.get(playPosition).getSingerName());
		}
		super.onRestart();
	}


	/**
	 * Creates the parent directory (one level only) and an empty file when either is absent.
	 * Errors are printed and the File is returned regardless.
	 */
	public File makeFilePath(String filePath, String fileName) {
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
	 * Appends one CRLF-terminated line by seeking to the current end of the file. The "rwd" mode
	 * writes the content synchronously to storage. Bytes use the platform default charset, and all
	 * exceptions are ignored.
	 */
	public void writeTxtToFile(String strcontent, String filePath, String fileName) {
		makeFilePath(filePath, fileName);
		String strFilePath = filePath + fileName;
		// 每次写入时，都换行写
		String strContent = strcontent + "\r\n";
		try {
			File file = new File(strFilePath);
			if (!file.exists()) {
				File dir = new File(file.getParent());
				dir.mkdirs();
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
	 * 对地图加载进行监听
	 */
	@Override
	public void onMapLoaded() {
		 // Zooms to level 16 on the latest fix, or on bakPosition if no fix has arrived yet.
		 if (currentLatLonPoint != null){
			 aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
					 new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()),16));
		 }else{
			 aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bakPosition,16));
		 }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the music chooser. A different track is played from offset 0, while picking
		// the current track changes nothing.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (mp3Infos != null && mp3Infos.size() > 0) {
				if (playPosition != data.getIntExtra("playPosition", 0)) {
					playPosition = data.getIntExtra("playPosition", 0);
					play(0, playPosition);
					mIv_start_pause_song.setBackgroundResource(R.drawable.gps_pause_song);
				}
			}
		} else if (requestCode == 99 && resultCode == RESULT_OK) {
			// Request 99 is the camera. Each photo path gets the latest point's timestamp, or an
			// empty one if no point exists yet; the finish path fills in empty ones later.
			Object[] photoInfos =  (Object[]) data.getSerializableExtra("photoPaths");
			/***1 获取所有的拍照信息**/
			if (photoInfos != null) {
				for (int i = 0; i < photoInfos.length; i++) {
					RouteLinePhoto routeLinePhoto = new RouteLinePhoto();
					routeLinePhoto.setLocPath((String) photoInfos[i]);
					routeLinePhoto.setUrlPath("");
					routeLinePhoto.setTs(gpsPositionModules.size()>0?gpsPositionModules.get(gpsPositionModules.size()-1).getTs():"");
					photoLocPaths.add(routeLinePhoto);
				}
			}
		}
	}	

	@Override
	public void onMapClick(LatLng arg0) {
			// Map taps toggle the route panel and the close button together, with matching show or
			// hide animations.
			if (mRl_sport_line.getVisibility() == View.VISIBLE) {
				mRl_sport_line.setVisibility(View.GONE);
				mRl_sport_line.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_hide));
				mIv_go_back.setVisibility(View.GONE);
				mIv_go_back.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_hide));
			} else {
				mRl_sport_line.setVisibility(View.VISIBLE);
				mIv_go_back.setVisibility(View.VISIBLE);
				mRl_sport_line.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_show));
				mIv_go_back.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_show));
			}
	}

	@Override
	public void onGrabbed(View v, int handle) {
		
	}

	@Override
	public void onReleased(View v, int handle) {

        // Re-plays the glow pad's hint animation after the handle is released.
        mGlowPadView.ping();
	}

	@Override
	public void onTrigger(View v, int target) {
		// Targets are identified by their drawable resource id. Unlock restores the controls
		// hidden by lock mode, and camera opens the same screen as the camera button.
		final int resId = mGlowPadView.getResourceIdForTarget(target);
        switch (resId) {
            case R.drawable.ic_item_unlock://解锁
                rl_stepCounter_walkStart.setVisibility(View.VISIBLE);
                mIv_show_map_line.setClickable(true);
                mGlowPadView.setVisibility(View.GONE);
                break;

            case R.drawable.ic_item_camera:
            	Intent cameraIntent = new Intent(
    					getApplicationContext(), com.obdeno.meetwalk.activity.CameraActivity.class);
    			cameraIntent.putExtra("distance", mTv_current_km.getText().toString());
    			cameraIntent.putExtra("calorie", mTv_cal.getText().toString());
    			cameraIntent.putExtra("duration", mCt_time.getText().toString());
    			startActivityForResult(cameraIntent, 99);
                break;
        }
    
	}

	@Override
	public void onGrabbedStateChange(View v, int handle) {
		
	}

	@Override
	public void onFinishFinalAnimation() {
		
	}
	
	class WalkOnChronometerTickListener implements Chronometer.OnChronometerTickListener {
		@SuppressLint("NewApi")
		@Override
		public void onChronometerTick(Chronometer chronometer) {

			// Elapsed seconds minus paused time. Example: a base 600 s ago with 120000 ms paused
			// gives 480, which TimeUtil formats for display.
			soprtTime = (SystemClock.elapsedRealtime() - chronometer.getBase() - pauseTime) / 1000;
			mCt_time.setText(TimeUtil.secondFormat(soprtTime));

		}
	}
	/**
	 * Builds bounds from the parsed coordinates of the recorded points and moves the camera to fit
	 * them with 5 px padding.
	 */
	private void formatMapLine() {
		double maxLatitude = 0, maxLongitude = 0;
		double minLatitude = 360, minLongitude = 360;
		for (int i = 0; i < gpsPositionModules.size(); i++) {

			if (Double.parseDouble(gpsPositionModules.get(i).getLat()) > maxLatitude)
				maxLatitude = Double.parseDouble(gpsPositionModules.get(i).getLat());
			else if (Double.parseDouble(gpsPositionModules.get(i).getLat()) < minLatitude)
				minLatitude = Double.parseDouble(gpsPositionModules.get(i).getLat());

			if (Double.parseDouble(gpsPositionModules.get(i).getLng()) > maxLongitude)
				maxLongitude = Double.parseDouble(gpsPositionModules.get(i).getLng());
			else if (Double.parseDouble(gpsPositionModules.get(i).getLng()) < minLongitude)
				minLongitude = Double.parseDouble(gpsPositionModules.get(i).getLng());
		}
		LatLngBounds bounds = new LatLngBounds.Builder().include(new LatLng(minLatitude, minLongitude)).include(new LatLng(maxLatitude, maxLongitude))
				.build();

		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 5));
	}
	
	/**
	 * 定位实现
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
			mListener = listener;
			// A client is created and started only when none exists. It uses device-sensor mode,
			// requests a fix every 10 s and delivers results to onLocationChanged.
			if (mlocationClient == null) {
				mlocationClient = new AMapLocationClient(this);
				mLocationOption = new AMapLocationClientOption();
				// 设置定位监听
				mlocationClient.setLocationListener(this);
				// 设置为仅设备定位模式
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
				mLocationOption.setInterval(10000);//10秒
				// 设置定位参数
				mlocationClient.setLocationOption(mLocationOption);
				// 按固定间隔持续发起定位请求，不需要时在deactivate()中停止
				mlocationClient.startLocation();
			}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
			// Stops and destroys the client and clears the field, so the next activate builds a
			// fresh client.
			mListener = null;
			if (mlocationClient != null) {
				mlocationClient.stopLocation();
				mlocationClient.onDestroy();
			}
			mlocationClient = null;
	}
	

	/**
	 * Accuracy in metres of the most recent successful fix. It is used by the skip test in
	 * onLocationChanged.
	 */
	float mAccuracy=0;
	/**
	 * 
	 * 确定定位状态
	 */
	public void onGpsStatusChanged(float accuracy){
		try {
			mAccuracy=accuracy;
			// Below 20 m shows level 1, below 80 m shows level 2, and anything else shows level 3.
			// For example, 25 m shows level 2.
			if(accuracy<20){
				mIv_gps_level.setBackgroundResource(R.drawable.gps_signal_level1_man);
			}else if (accuracy<80) {
				mIv_gps_level.setBackgroundResource(R.drawable.gps_signal_level2_man);
			} else {				
				mIv_gps_level.setBackgroundResource(R.drawable.gps_signal_level3_man);
			} 
			
		} catch (Exception e) {
			PgyCrashManager.reportCaughtException(this, e);
		}
		
	}

	public class MyConn implements ServiceConnection{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Keeps the binder for all playback calls and shows the track the service currently
			// holds.
			myBinder = (Mp3Iservice)service;
			playPosition = myBinder.getPosition();
			if (mp3Infos != null && mp3Infos.size() > 0) {
				mTv_song_info.setText(mp3Infos.get(playPosition).getMp3Name() + "   " + mp3Infos.get(playPosition).getSingerName());
			}	
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			
			
		}
		
	}
			
//接受广播：根据播放时所发出的intent所传输过来的playInfo数据，更新主界面的歌曲信息
	public class MyBroadReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
	           if ("obdeno.action.UPDATE_ACTION".equals(intent.getAction())) {
		            // 播放位置，获取从后台Service中传递过来的playInfo 
		            Object extra = intent.getSerializableExtra("playInfo");
		            // The broadcast is ignored unless it carries a PlayInfo. Its position is
		            // applied only when it is a valid index into mp3Infos.
		            if (!(extra instanceof PlayInfo)) {
		            	return;
		            }
		            playInfo = (PlayInfo) extra;
		            int newPosition = playInfo.getPlayposition();
		            //设置歌曲信息 
					if (mp3Infos != null && newPosition >= 0 && newPosition < mp3Infos.size()) {
						playPosition = newPosition;
						mTv_song_info.setText(mp3Infos.get(playPosition).getMp3Name() + "   " + mp3Infos.get(playPosition).getSingerName());
						
					}
	           }
		}
		
	}  
	
	public void checkLoginInfo(){
		// Reloads the user record from the local database when the in-memory login has an empty
		// user id.
		if(!StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId())){
			DataBaseManager databaseManager = new DataBaseManager(GPSStepCountActivity.this);
			BodyBuildingUtil.mLoginEntity = databaseManager.selectUserMessage();
		}
	}
}
