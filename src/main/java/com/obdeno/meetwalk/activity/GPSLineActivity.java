/*
 * Shows a map screen where the user picks one of four sport types, sees a GPS signal-level icon,
 * and starts a tracked session in GPSStepCountActivity. The activity is the map's LocationSource:
 * activate() starts a location client, and onLocationChanged() keeps the latest fix in
 * currentLatLonPoint, but it centres the camera, places the marker and records accuracy only on
 * the first fix after positionCount is reset. That recorded accuracy decides whether the start
 * button launches the session at once or first shows a full-screen overlay added through
 * WindowManager. GPSWindowIsShow tracks that overlay so that back, its buttons and onDestroy
 * remove it. deactivate() stops location before each jump to another screen, and onRestart()
 * starts it again.
 */
package com.obdeno.meetwalk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.obdeno.meetwalk.util.ConstantsQ;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.pgyersdk.crash.PgyCrashManager;

/**
 * Implements the map, click and location callbacks itself, so every event from the map, the
 * location client and all clickable views, overlay buttons included, arrives on this one instance.
 */
public class GPSLineActivity extends BaseActivity implements LocationSource, OnClickListener, OnMapClickListener, AMapLocationListener,
	OnCameraChangeListener,OnMapLoadedListener{
	
	private MapView mapView;
	private AMap aMap;
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private RelativeLayout mRl_gps_walk;
	private RelativeLayout mRl_gps_run;
	private RelativeLayout mRl_gps_cycling;
	private RelativeLayout mRl_gps_drive;
	private RelativeLayout mRl_stepCounter_walkStart;
	private ImageView mIv_gps_walk;
	private ImageView mIv_gps_run;
	private ImageView mIv_gps_cycling;
	private ImageView mIv_gps_drive;
	private LinearLayout mLl_type;
	private LinearLayout mLl_gps;
	private ImageView mIv_gps_level;
	private TextView mTv_start_btn;
	private ImageView mIv_myposition;
	private ImageView mIv_start_music;
	/**
	 * Set to "1" to "4" by the walk, run, cycling and drive tiles in onClick and sent as the
	 * "sportType" extra; the default "1" matches the walk icon that ininView shows as selected.
	 */
	private String sportType="1";
	private Dialog diaLogger;
	/**
	 * Set from ChooseMusicActivity's result under request code 1 and forwarded as the
	 * "playPosition" extra; stays 0 until a result arrives.
	 */
	private int playPosition=0;
	/**
	 * Latest successful fix; null until the first one, and filled with a fallback point by the
	 * start, my-position, map-loaded and restart paths when no fix exists.
	 */
	private LatLonPoint currentLatLonPoint;
	/**
	 * While true, camera moves do not hide the panels, so the camera animations run on load and on
	 * the first fix leave them up; a map click that hides the panels clears it and onRestart sets
	 * it again.
	 */
	private boolean isFirstIn=true;
	/**
	 * 0 means the next successful fix is handled as the first one (camera, marker, accuracy); it
	 * becomes 1 after that and is reset to 0 in onRestart.
	 */
	private int positionCount=0;
	public WindowManager.LayoutParams mWparams;
	public WindowManager mWm;
    public RelativeLayout gps_layout;
    /**
     * True between addView in showGPSWindowManager and a removeView; back handling and onDestroy
     * check it so they only remove an overlay that is attached.
     */
    private boolean GPSWindowIsShow=false;
	
	private Marker currentPositionmarker=null;
	/**
	 * Accuracy of the first fix, set in onGpsStatusChanged; 0 means no fix has been recorded, and
	 * the start button treats 0 as good enough to launch.
	 */
	float mAccuracy=0f;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps_line_start);
		mapView=(MapView) findViewById(R.id.mapView);
		// The MapView needs its lifecycle forwarded, beginning here with the saved state before
		// getMap(), and continuing in onResume, onPause, onSaveInstanceState and onDestroy.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		ininView();
		// With the GPS provider off, a dialog that cannot be cancelled makes the user either open
		// settings or leave.
		if (!isOPen(this)) {
			dialogGPS();
		}
		// The overlay code in showGPSWindowManager and every removeView call depend on this
		// WindowManager.
		mWm=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	private void setUpMap() {
		aMap.getUiSettings().setScaleControlsEnabled(false);	
		aMap.getUiSettings().setCompassEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// Registers this activity so the map's activate/deactivate calls reach the methods below;
		// the built-in location, zoom, compass and scale controls are switched off, and
		// iv_myposition does the job of the location button.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setOnMapClickListener(this);
		aMap.setMyLocationEnabled(false);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnCameraChangeListener(this);
	}
	
	
	private void ininView() {
		mLl_type=(LinearLayout) findViewById(R.id.ll_type);
		mRl_gps_walk=(RelativeLayout) findViewById(R.id.rl_gps_walk);
		mRl_gps_walk.setOnClickListener(this);
		mRl_gps_run=(RelativeLayout) findViewById(R.id.rl_gps_run);
		mRl_gps_run.setOnClickListener(this);
		mRl_gps_cycling=(RelativeLayout) findViewById(R.id.rl_gps_cycling);
		mRl_gps_cycling.setOnClickListener(this);
		mRl_gps_drive=(RelativeLayout) findViewById(R.id.rl_gps_drive);
		mRl_gps_drive.setOnClickListener(this);
		mIv_gps_walk=(ImageView) findViewById(R.id.iv_gps_walk);
		mIv_gps_run=(ImageView) findViewById(R.id.iv_gps_run);
		mIv_gps_cycling=(ImageView) findViewById(R.id.iv_gps_cycling);
		mIv_gps_drive=(ImageView)findViewById(R.id.iv_gps_drive);
		mLl_gps=(LinearLayout) findViewById(R.id.ll_gps);
		mIv_gps_level=(ImageView) findViewById(R.id.iv_gps_level);
		mTv_start_btn=(TextView) findViewById(R.id.tv_start_btn);
		mTv_start_btn.setOnClickListener(this);
		mIv_start_music=(ImageView) findViewById(R.id.iv_start_music);
		mIv_start_music.setOnClickListener(this);
		mIv_myposition=(ImageView) findViewById(R.id.iv_myposition);
		mIv_myposition.setOnClickListener(this);
		mRl_stepCounter_walkStart=(RelativeLayout) findViewById(R.id.rl_stepCounter_walkStart);
		// When checkSex() is false, the start button, the default walk selection and the music
		// button switch to the *_woman drawables.
		if (!checkSex()) {
			mTv_start_btn.setBackgroundResource(R.drawable.gps_backgroun_circle_woman);
			mIv_gps_walk.setBackgroundResource(R.drawable.gps_walk_clicked_woman);
			mIv_start_music.setBackgroundResource(R.drawable.gps_start_music_woman);
		}
	}


	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// The null check stops a second client from being built if activate runs twice; deactivate
		// nulls the field, so the next activate builds a new client.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			// Locates in device-sensor mode and asks for an update every 5000 ms.
			mLocationOption.setLocationMode(AMapLocationMode.Device_Sensors);
			mLocationOption.setInterval(5000);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			// The client is stopped and destroyed before the field is cleared, so the native
			// location work ends and is not merely dropped.
			mlocationClient.onDestroy();	
		}
		mlocationClient = null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each sport tile sets sportType, marks its own icon with the woman or man "clicked"
		// drawable according to checkSex(), and sets the other three to the man "unclick"
		// drawables.
		case R.id.rl_gps_walk:
			sportType="1";
			if (!checkSex()) {
				mIv_gps_walk.setBackgroundResource(R.drawable.gps_walk_clicked_woman);
			}else{
				mIv_gps_walk.setBackgroundResource(R.drawable.gps_walk_clicked_man);
			}
			mIv_gps_run.setBackgroundResource(R.drawable.gps_run_unclick_man);
			mIv_gps_cycling.setBackgroundResource(R.drawable.gps_cycling_unclick_man);
			mIv_gps_drive.setBackgroundResource(R.drawable.gps_drive_unclick_man);
			break;
		case R.id.rl_gps_run:
			sportType="2";
			mIv_gps_walk.setBackgroundResource(R.drawable.gps_walk_unclick_man);
			if (!checkSex()) {
				mIv_gps_run.setBackgroundResource(R.drawable.gps_run_clicked_woman);
			}else{
				mIv_gps_run.setBackgroundResource(R.drawable.gps_run_clicked_man);
			}
			mIv_gps_cycling.setBackgroundResource(R.drawable.gps_cycling_unclick_man);
			mIv_gps_drive.setBackgroundResource(R.drawable.gps_drive_unclick_man);
			break;
		case R.id.rl_gps_cycling:
			sportType="3";
			mIv_gps_walk.setBackgroundResource(R.drawable.gps_walk_unclick_man);
			mIv_gps_run.setBackgroundResource(R.drawable.gps_run_unclick_man);
			if (!checkSex()) {
				mIv_gps_cycling.setBackgroundResource(R.drawable.gps_cycling_clicked_woman);
			}else{
				mIv_gps_cycling.setBackgroundResource(R.drawable.gps_cycling_clicked_man);
			}
			mIv_gps_drive.setBackgroundResource(R.drawable.gps_drive_unclick_man);
			break;
		case R.id.rl_gps_drive:
			sportType="4";
			mIv_gps_walk.setBackgroundResource(R.drawable.gps_walk_unclick_man);
			mIv_gps_run.setBackgroundResource(R.drawable.gps_run_unclick_man);
			mIv_gps_cycling.setBackgroundResource(R.drawable.gps_cycling_unclick_man);
			if (!checkSex()) {
				mIv_gps_drive.setBackgroundResource(R.drawable.gps_drive_clicked_woman);
			}else{
				mIv_gps_drive.setBackgroundResource(R.drawable.gps_drive_clicked_man);
			}
			break;
		case R.id.tv_start_btn:
			// 精度过低时先弹出GPS信号提示窗口
			if (mAccuracy >= 80.0f && mAccuracy != 0) {
				showGPSWindowManager();
			}else{
				// Location updates are stopped before the session screen starts; onRestart turns
				// them back on when the user returns.
				deactivate();
				Intent inten=new Intent(this, GPSStepCountActivity.class);
				inten.putExtra("sportType", sportType);
				// With no fix yet, the ConstantsQ.NANJING point is used and kept, so later uses of
				// currentLatLonPoint see it.
				if (currentLatLonPoint==null) {
					currentLatLonPoint=new LatLonPoint(ConstantsQ.NANJING.latitude, ConstantsQ.NANJING.longitude);
				}
				inten.putExtra("latitude", currentLatLonPoint.getLatitude());
				inten.putExtra("longitude", currentLatLonPoint.getLongitude());
				inten.putExtra("playPosition",playPosition);
				startActivity(inten);
			}
			break;
		case R.id.iv_myposition:
			if (currentLatLonPoint!=null) {
				// A real position is shown at zoom 16; the fallback point below is shown wider, at
				// zoom 12.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()), 16));
			}else {
				currentLatLonPoint=new LatLonPoint(ConstantsQ.NANJING.latitude, ConstantsQ.NANJING.longitude);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()), 12));
			}
			break;
		case R.id.iv_start_music:
			deactivate();
			Intent intent=new Intent(this,ChooseMusicActivity.class);
			// Request code 1 is the one onActivityResult reads playPosition from.
			startActivityForResult(intent, 1);
			break;
		// The overlay's back icon only detaches the overlay and keeps the user on this screen.
		case R.id.iv_goback:
			GPSWindowIsShow=false;
            mWm.removeView(gps_layout);
			break;
		// The overlay's start button launches the session despite low accuracy, using the same
		// extras and fallback point as the direct start path.
		case R.id.bt_startStepCount:
			GPSWindowIsShow=false;
            mWm.removeView(gps_layout);
            deactivate();
            Intent inten=new Intent(this, GPSStepCountActivity.class);
			inten.putExtra("sportType", sportType);
			if (currentLatLonPoint==null) {
				currentLatLonPoint=new LatLonPoint(ConstantsQ.NANJING.latitude, ConstantsQ.NANJING.longitude);
			}
			inten.putExtra("latitude", currentLatLonPoint.getLatitude());
			inten.putExtra("longitude", currentLatLonPoint.getLongitude());
			inten.putExtra("playPosition",playPosition);
			startActivity(inten);
			break;
		default:
			break;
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		System.out.println("GPSLineActivity onDestroy..................");
		super.onDestroy();
		// A view still attached to the WindowManager when the activity is destroyed would leak its
		// window, so the overlay is detached here first.
		if (GPSWindowIsShow) {
			GPSWindowIsShow=false;
			mWm.removeView(gps_layout);
		}
		deactivate();
		mapView.onDestroy();
	}

	@SuppressLint("InflateParams")
	private void showGPSWindowManager(){
		 GPSWindowIsShow=true;
		 gps_layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.win_gps, null);
		 Button startStep=(Button) gps_layout.findViewById(R.id.bt_startStepCount);
		 if (!checkSex()) {
			 startStep.setBackgroundResource(R.drawable.gps_bt_backgroun_woman);
		 }
		 startStep.setOnClickListener(this);
		 ImageView iv_goback=(ImageView) gps_layout.findViewById(R.id.iv_goback);
		 iv_goback.setOnClickListener(this);
		 mWparams = new WindowManager.LayoutParams();
		 mWparams.width = BodyBuildingUtil.getScreen_With(this);
		 mWparams.height =BodyBuildingUtil.getScreen_Height(this);
		 mWparams.format = PixelFormat.RGBA_8888;
		 mWparams.windowAnimations = android.R.style.Animation_InputMethod;
		 mWm.addView(gps_layout,mWparams);
	}
	
    @Override
    public void onMapClick(LatLng latLng) {
    	// Toggles the panels, using mLl_gps's visibility as the state: hiding them also clears
    	// isFirstIn, so later camera moves may hide them as well.
    	if(mLl_gps.getVisibility()==View.VISIBLE){
    		isFirstIn=false;
    		mRl_stepCounter_walkStart.setVisibility(View.GONE);
    		mRl_stepCounter_walkStart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_hide));
    		mLl_type.setVisibility(View.GONE);
    		mLl_type.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_uphide));
    		mLl_gps.setVisibility(View.GONE);
    		mLl_gps.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_uphide));
    		mIv_start_music.setVisibility(View.GONE);
    		mIv_start_music.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_hide));
    	}else{
    		mLl_type.setVisibility(View.VISIBLE);
    		mLl_type.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_upshow));
    		mLl_gps.setVisibility(View.VISIBLE);
    		mLl_gps.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_upshow));
    		mRl_stepCounter_walkStart.setVisibility(View.VISIBLE);
    		mRl_stepCounter_walkStart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_show));
    		mIv_start_music.setVisibility(View.VISIBLE);
    		mIv_start_music.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_show));
    	}
    }
    

    /**
     * Stops location, shows a toast, and opens the system location settings under request code 0,
     * which onActivityResult handles.
     */
    public final void openGPS(Context context) {
        deactivate();
        CustomToast.getInstance(getApplicationContext()).showToast("请开启GPS");
        Intent intent = new Intent( "android.settings.LOCATION_SOURCE_SETTINGS" );
        startActivityForResult(intent,0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// After returning from settings the GPS check is repeated, so the dialog and settings
    	// steps repeat until GPS is on or the user cancels and the activity finishes.
    	if (requestCode==0) {
    		if (!isOPen(this)) {
    			dialogGPS();
    		}
		}else if(requestCode==1&&resultCode==RESULT_OK){
			 // Only a RESULT_OK reply from the music screen changes playPosition, and a missing
			 // extra gives 0.
			 playPosition=data.getIntExtra("playPosition", 0);
			 System.out.println("onActivityResult......................................................");
		}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean onKeyDown;
    	// Back while the overlay is shown only removes it and consumes the key; otherwise the
    	// normal back handling runs.
    	if (keyCode==KeyEvent.KEYCODE_BACK&&GPSWindowIsShow) {
    		GPSWindowIsShow=false;
            mWm.removeView(gps_layout);
            onKeyDown=true;
    	}else{
    		onKeyDown=super.onKeyDown(keyCode, event);
    	}
		return onKeyDown;
    }
    
	@SuppressLint("InflateParams")
	protected void dialogGPS() {
		diaLogger = new Dialog(this, R.style.Theme_no_back_dialog);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_exit_meetwalk, null);
		ImageView title_img=(ImageView) view.findViewById(R.id.title_img);
		title_img.setVisibility(View.INVISIBLE);
		TextView mTextViewOne=(TextView) view.findViewById(R.id.dialog_exit_text1);
		TextView mTextViewTwo=(TextView) view.findViewById(R.id.dialog_exit_text2);
		mTextViewOne.setText("必须打开GPS才能使用全部功能!");
		mTextViewTwo.setText("");
		diaLogger.setContentView(view);
		diaLogger.setCancelable(false);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView ok = (TextView) view.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				diaLogger.dismiss();
				openGPS(GPSLineActivity.this);
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				diaLogger.dismiss();
				finish();
			}
		});
		
		diaLogger.show();

	}
    public boolean isOPen(final Context context) {    
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);    
        // Only the GPS provider is checked, so network-based location being on does not count as
        // enabled.
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);    
        return gps;    
    }
    
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		System.out.println("位置变化了......."+(aLocation != null ? aLocation.getProvider() : null));
		// An error code of 0 marks a usable fix. On the first one (positionCount 0) the camera
		// moves to it at zoom 16, the marker is replaced and accuracy is recorded; later fixes
		// only update currentLatLonPoint, so the marker and mAccuracy reflect the first fix until
		// onRestart resets positionCount.
		if (aLocation != null&&aLocation.getErrorCode()==0&&positionCount==0) {
			positionCount++;
			currentLatLonPoint=new LatLonPoint(aLocation.getLatitude(),aLocation.getLongitude());
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aLocation.getLatitude(),aLocation.getLongitude()),16));
			// The previous marker is destroyed first so that only one current-position marker is
			// on the map.
			if (currentPositionmarker!=null) {
				currentPositionmarker.destroy();
			}
			onGpsStatusChanged(aLocation.getAccuracy());
			MarkerOptions positionmarkerOptions =new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_current_position))
					.position(new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()));
			currentPositionmarker=aMap.addMarker(positionmarkerOptions);
		}else if(aLocation != null&&aLocation.getErrorCode()==0){
			currentLatLonPoint=new LatLonPoint(aLocation.getLatitude(),aLocation.getLongitude());
		}
	}


	public void onGpsStatusChanged(float mAccuracy) {
		try {
			this.mAccuracy=mAccuracy;
			// 根据定位精度设置信号等级图标
			if (mAccuracy<20.0f) {
				mIv_gps_level.setBackgroundResource(R.drawable.gps_signal_level1_man);
			}else if(mAccuracy<80.0f){
				mIv_gps_level.setBackgroundResource(R.drawable.gps_signal_level2_man);
			}else{
				mIv_gps_level.setBackgroundResource(R.drawable.gps_signal_level3_man);
			}
		} catch (Exception e) {
			// Any failure while setting the icon is reported to the crash manager instead of being
			// thrown from the location callback.
			PgyCrashManager.reportCaughtException(this, e);
		}
	}
	
	@Override
	protected void onRestart() {
		// On return from another screen, first-fix handling and the panel guard are re-armed, the
		// camera moves to the inherited baseLat/baseLng at zoom 16, and location is restarted.
		isFirstIn=true;
		currentLatLonPoint=new LatLonPoint(baseLat, baseLng);
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()), 16));
		positionCount=0;
		activate(mListener);
		System.out.println("onRestart......................................................");
		super.onRestart();
	}
	
	@Override
	public void onCameraChange(CameraPosition arg0) {
		// Panels are hidden on camera movement only if they are showing and a map click has
		// already cleared isFirstIn.
		if(mLl_gps.getVisibility()==View.VISIBLE&&!isFirstIn){
    		mRl_stepCounter_walkStart.setVisibility(View.GONE);
    		mRl_stepCounter_walkStart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_hide));
    		mLl_type.setVisibility(View.GONE);
    		mLl_type.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_uphide));
    		mLl_gps.setVisibility(View.GONE);
    		mLl_gps.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_uphide));
    		mIv_start_music.setVisibility(View.GONE);
    		mIv_start_music.startAnimation(AnimationUtils.loadAnimation(this, R.anim.walkinfo_panel_hide));
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
	}

	@Override
	public void onMapLoaded() {
		// Once the map is ready it centres on a known fix at zoom 16, or on the inherited
		// baseLat/baseLng at zoom 12, keeping that point as the current one.
		if (currentLatLonPoint!=null) {
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()), 16));
		}else {
			currentLatLonPoint=new LatLonPoint(baseLat, baseLng);
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()), 12));
		}
	}
	
	private boolean checkSex(){
		boolean checkSex=false;
		// Returns true only when the logged-in entity's sex string is exactly "1"; null, empty or
		// any other value gives false.
		if(!(BodyBuildingUtil.mLoginEntity.getSex()==null)&&!BodyBuildingUtil.mLoginEntity.getSex().equals("")&&BodyBuildingUtil.mLoginEntity.getSex().equals("1")){
			checkSex=true;
		}
		return checkSex;
	}
}
