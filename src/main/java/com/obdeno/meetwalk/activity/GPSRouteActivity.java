/*
 * Shows a finished walking or running route on the map and lets the user save it, attach up to
 * four route photos and share it. Position points come from the intent, from the local database or
 * from the server when gps_id is set, and onMapLoaded or the 6310 response draws them as a start
 * marker, coloured polylines and an end marker. Saving calls getTargets (5312), then an optional
 * target dialog or a speed check, then savePoints (5407). The 5407 handler then uploads pending
 * run data (6305) and writes the route to the local database. Sharing screenshots the map and
 * uploads each chosen photo in turn through mHandler, then sends 5309 and opens the share page.
 * The methods share the point list, the two photo lists and the counters choosePic, uploadCount
 * and chooseposition.
 */
package com.obdeno.meetwalk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.obdeno.meetwalk.db.GPSPositionDao;
import com.obdeno.meetwalk.db.GPSPositionModule;
import com.obdeno.meetwalk.db.GPSRunDao;
import com.obdeno.meetwalk.db.GpsData;
import com.obdeno.meetwalk.db.PhoneDataServiceReturn;
import com.obdeno.meetwalk.db.SportRecordData;
import com.obdeno.meetwalk.model.GPSRouteHisInfo;
import com.obdeno.meetwalk.model.JoinTargetServiceReturn;
import com.obdeno.meetwalk.model.RouteLinePhoto;
import com.obdeno.meetwalk.model.SaveRouteResult;
import com.obdeno.meetwalk.model.SubRouteLinePhoto;
import com.obdeno.meetwalk.model.TargetModel;
import com.obdeno.meetwalk.util.DensityUtil;
import com.obdeno.meetwalk.util.StringUtil;
import com.obdeno.meetwalk.util.route.Routine;
import com.mimetra.rtring_c.logic.model.PositionServiceReturnValue;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.net.HttpSubmitForm;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;
import com.welnenex.cloudsport.view.XListView;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 描述：运动轨迹 完成页面
 */
public class GPSRouteActivity extends BaseActivity  implements AMap.OnMapLoadedListener,
		View.OnClickListener {

	/**
	 * Taken from mapView once in onCreate; every marker, polyline and camera move in this class
	 * goes through it.
	 */
	private AMap aMap;
	private MapView mapView;
	// 布局初始化
	private ImageView mIm_pic1, mIm_pic2, mIm_pic3, mIm_pic4, mRemove1,
			mRemove2, mRemove3, mRemove4;
	private RelativeLayout mRl_pic1, mRl_pic2, mRl_pic3, mRl_pic4,
			mRl_save_bt;
	private TextView mTv_sport_km, mTv_sport_time, mTv_share_laber;
	private ImageView mIv_goback;
	private LinearLayout mLl_imgs;
	private TextView mTv_donotsave, mTv_dosave, mTv_doshare;

	protected boolean isSporting = false;
	protected boolean isLocationed = false;
	private boolean reEditRoute = false; // 重新编辑轨迹
	/**
	 * Set by onMapLoaded; lets the database load task redraw at once when the map is already
	 * ready, or leave the drawing to the onMapLoaded callback that is still to come.
	 */
	private boolean mapLoaded = false; // 地图是否已加载完毕
	private Marker startPositionmarker = null;

	/**
	 * Number of photos picked for sharing, 0 to 4, used as the case in showPic; raised once per
	 * picked photo in onActivityResult and lowered by each remove button, so it tracks
	 * sharephotos.size().
	 */
	private int choosePic = 0;

	/**
	 * Count of sharephotos already uploaded, which is also the index of the next one to upload;
	 * setDeleteImageViewShow hides the remove buttons of the first uploadCount slots.
	 */
	private int uploadCount = 0; // 上传成功的pic

	// 需要保存的对象
	private String sportType = "1";
	/**
	 * Default weight, replaced from the login entity for a new route; used in the local kcal value
	 * as km * weight * 1.25.
	 */
	float weight = 65;
	/**
	 * Read from the intent and replaced by the 5407 save result; share_2 is shown as the label and
	 * used as the share text, share_1 as the WeChat text.
	 */
	private String share_1 = "", share_2 = "";
	private String holdDay = "1";

	/**
	 * Empty for a route that is not yet saved, which selects the save path in onCreate; filled
	 * from the 5407 result and then used in the share link.
	 */
	private String gps_id = "";

	private LinearLayout mRl_share_bt;

	private Dialog targetDiaLogger; //目标列表dialog

	private List<TargetModel> targets; //目标列表

	private Dialog diaLogger;  //loading


	/**
	 * Palette for the gradient part of the route; startMarkWalkPath indexes it with col, which
	 * moves up and then back down across its 16 entries.
	 */
	private int[] lineCols = { -65279, -56320, -46847, -40703, -34559,
			-31743, -22527, -13311, -4095, -2949375, -4129023, -8388863,
			-14221566, -16711936, -15931380, -16207348 };

	/**
	 * Chosen in the target dialog; decides whether savePoints sends the selected target and team
	 * ids and which share link gotoSharePage builds.
	 */
	private boolean saveToTraget = false; //是否保存到目标 默认false

	/**
	 * Both lists are recreated by startMark and filled by startMarkWalkPath; sportLines1 gets at
	 * most one wider polyline that runs through the middle half of the route.
	 */
	private List<PolylineOptions> sportLines, sportLines1;

	/**
	 * Lat and lng are strings, and each is parsed with Double.parseDouble wherever it is used, so
	 * a value that is not a number throws NumberFormatException.
	 */
	private List<GPSPositionModule> gpsPositionModules;

	/**
	 * A urlPath of "1" marks a photo as picked and "" marks it as not picked; an upload replaces
	 * the urlPath of the entry in sharephotos with the server path.
	 */
	private List<RouteLinePhoto> photoLocPaths; // 轨迹图片(包含服务器路径)

	/**
	 * Picked photos in slot order: index 0 is shown in slot 1 and so on, so removing one shifts
	 * the later photos down one slot.
	 */
	private List<RouteLinePhoto> sharephotos; // 运动轨迹图片

	/**
	 * Built as "yyyy年MM月dd日 HH时mm分ss", which is exactly 20 characters, so substring(0, 20) keeps
	 * all of it; the 5407 handler cuts the date from 0 to 11 and "HH时mm分" from 12 to 18. Stays
	 * empty when an existing route is opened.
	 */
	private String finishGPSData = ""; //用于得到运动完成的时间

	private XListView listView;
	private MyAdapter myAdapter;  //目标列表的适配器

	/**
	 * Answers to its requests come back in onPostHandle, keyed by the request type number passed
	 * to httpRequest.
	 */
	private HttpManger http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps_sport_line);
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.mapView);
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，管理地图生命周期
		mapView.onCreate(savedInstanceState);
		// Created before any request is made, because both the database load path and the save
		// path send requests through it.
		http = new HttpManger(this, bHandler,this);
		// 初始化地图
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		gps_id = getIntent().getStringExtra("gps_id");//运动id,如果是新的在此处没有值
		share_1 = getIntent().getStringExtra("share_1");
		share_2 = getIntent().getStringExtra("share_2");
		sportType = getIntent().getStringExtra("sportType");
		gpsPositionModules = new ArrayList<>();
		// Both array extras arrive as Object[], so each element is cast one at a time into a new
		// list; a missing extra leaves the list empty.
		Object[] gpsPositions = (Object[]) getIntent()
				.getSerializableExtra("gpsPositionModules");
		if (gpsPositions != null) {
			for (int i = 0; i < gpsPositions.length; i++) {
				GPSPositionModule gpsPositionModule = (GPSPositionModule) gpsPositions[i];
				gpsPositionModules.add(gpsPositionModule);
			}
		}
		// 图片（轨迹里的）
		photoLocPaths = new ArrayList<>();
		sharephotos = new ArrayList<>();
		Object[] photoInfos = (Object[]) getIntent()
				.getSerializableExtra("photoLocPaths");
		if (photoInfos != null) {
			for (int i = 0; i < photoInfos.length; i++) {
				RouteLinePhoto photoInfo = (RouteLinePhoto) photoInfos[i];
				photoLocPaths.add(photoInfo);
			}
		}
		// Only the i == 0 pass does anything: it centres the camera on the first point until
		// formatMapLine frames the whole route. An empty list leaves the camera where it is.
		for (int i = 0; i < gpsPositionModules.size(); i++) {
			if (i == 0) {
				aMap.animateCamera(CameraUpdateFactory
						.changeLatLng(new LatLng(Double
								.parseDouble(gpsPositionModules.get(i).getLat()),
								Double.parseDouble(gpsPositionModules.get(i)
										.getLng()))));
			}
		}
		// Must run before the gps_id branch below, which uses mRl_save_bt and mRl_share_bt, the
		// views that init binds.
		init();
		// An existing route can only be shared, so the save buttons are swapped for the share
		// button.
		if (StringUtil.isNotEmpty(gps_id)) { //再次的进入，需要从数据库中拿出数据
			mRl_save_bt.setVisibility(View.GONE);
			mRl_share_bt.setVisibility(View.VISIBLE);
			new AsyncTask<Void, Void, List<GPSPositionModule>>() {
				@Override
				protected List<GPSPositionModule> doInBackground(Void... arg0) {
					// Runs off the main thread. When the local database has no points, it asks the
					// server instead; that 6310 answer is drawn by onPostHandle, not by
					// onPostExecute below.
					List<GPSPositionModule> positions = GPSPositionDao.getInstance(GPSRouteActivity.this)
							.getGPSLinePositions(gps_id); //从本地数据库拿出轨迹数据
					if (positions == null
							|| positions.size() <= 0) {
						getHisPositions();
					}
					return positions;
				}

				@Override
				protected void onPostExecute(List<GPSPositionModule> positions) {
					// Keeps the intent list when the database returns nothing. Redraws here only
					// if the map has already loaded; otherwise the later onMapLoaded call draws
					// the new list.
					if (positions != null && positions.size() > 0) {
						gpsPositionModules = positions;
						if (mapLoaded) {
							onMapLoaded();
						}
					}
				}

			}.execute();

		} else {
			// The last point of a new route becomes the position sent with the run data upload in
			// subGPSData.
			if (gpsPositionModules != null && gpsPositionModules.size() > 0) {
				baseLat = Double.parseDouble(gpsPositionModules.get(
						gpsPositionModules.size() - 1).getLat());
				baseLng = Double.parseDouble(gpsPositionModules.get(
						gpsPositionModules.size() - 1).getLng());
			}
			// Keeps the default of 65 when the profile has no weight; a weight that is not a
			// number would throw here.
			if (StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getWeight()))
				weight = Float.parseFloat(BodyBuildingUtil.mLoginEntity.getWeight());
			// Records the finish moment when the page opens for a new route; the 5407 handler
			// later stores it in the local history record.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy年MM月dd日 HH时mm分ss");
			finishGPSData = dateFormat.format(new Date()).substring(0, 20);
		}
	}

	/**
	 * Sends request 6310 with the user id and gps_id; onPostHandle smooths the returned points and
	 * draws them.
	 */
	private void getHisPositions() {  //从服务器中拿数据
		HashMap<String, String> map = new HashMap<String, String>();
		checkLoginInfo();
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		map.put("gps_id", gps_id);
		http.httpRequest(6310, map, false, PositionServiceReturnValue.class, true, false);
	}

	/**
	 * 上传GPS运动的轨迹信息
	 */
	private void subGPSData() {
		// Loads the run records for this user from GPSRunDao and sends them as JSON with request
		// 6305. The list stays in gpsDatas so that the 6305 success handler can mark the same
		// records as synced. Nothing is sent when there are no records.
		checkLoginInfo();
		gpsDatas = GPSRunDao.getInstance(this).getGPSRunPhoneDataInfo(
				BodyBuildingUtil.mLoginEntity.getUserId());
		if (gpsDatas.size() > 0) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
			map.put("cityCode", baseCityCode);
			map.put("longitude", "" + baseLng);
			map.put("latitude", "" + baseLat);
			map.put("gpsData", new Gson().toJson(gpsDatas));
			http.httpRequest(6305, map, false, PhoneDataServiceReturn.class, false, false);
		}
	}


	/**
	 * Binds the views and fills distance and time from the intent. The distance text is later
	 * parsed as kilometres by savePoints, the speed check and the kcal value, and the time text is
	 * split as H:M:S.
	 */
	private void init() {
		mTv_sport_km = (TextView) findViewById(R.id.tv_sport_km);
		mTv_sport_km.setText(getIntent().getStringExtra("sportDistance"));
		mTv_sport_time = (TextView) findViewById(R.id.tv_sport_time);
		mTv_sport_time.setText(getIntent().getStringExtra("sportTime"));
		mTv_doshare = (TextView) findViewById(R.id.tv_doshare);
		mTv_doshare.setOnClickListener(this);
		mTv_donotsave = (TextView) findViewById(R.id.tv_donotsave);
		mTv_donotsave.setOnClickListener(this);
		mTv_dosave = (TextView) findViewById(R.id.tv_dosave);
		mTv_dosave.setOnClickListener(this);
		mRl_share_bt = (LinearLayout) findViewById(R.id.rl_share_bt);
		mRl_save_bt = (RelativeLayout) findViewById(R.id.rl_save_line_bt);
		mIv_goback = (ImageView) findViewById(R.id.iv_goback);
		mIv_goback.setOnClickListener(this);
		mLl_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
		mTv_share_laber = (TextView) findViewById(R.id.tv_share_laber);
		mRl_pic1 = (RelativeLayout) findViewById(R.id.rl_pic1);
		mRl_pic2 = (RelativeLayout) findViewById(R.id.rl_pic2);
		mRl_pic3 = (RelativeLayout) findViewById(R.id.rl_pic3);
		mRl_pic4 = (RelativeLayout) findViewById(R.id.rl_pic4);
		mIm_pic1 = (ImageView) findViewById(R.id.im_pic1);
		mIm_pic2 = (ImageView) findViewById(R.id.im_pic2);
		mIm_pic3 = (ImageView) findViewById(R.id.im_pic3);
		mIm_pic4 = (ImageView) findViewById(R.id.im_pic4);
		mRemove1 = (ImageView) findViewById(R.id.remove1);
		mRemove2 = (ImageView) findViewById(R.id.remove2);
		mRemove3 = (ImageView) findViewById(R.id.remove3);
		mRemove4 = (ImageView) findViewById(R.id.remove4);
		mIm_pic1.setOnClickListener(this);
		mIm_pic2.setOnClickListener(this);
		mIm_pic3.setOnClickListener(this);
		mIm_pic4.setOnClickListener(this);
		mRemove1.setOnClickListener(this);
		mRemove2.setOnClickListener(this);
		mRemove3.setOnClickListener(this);
		mRemove4.setOnClickListener(this);
		// Slot 1 starts as an add button only when the route has photos; slots 2 to 4 stay hidden
		// until showPic opens them.
		if (photoLocPaths.size() > 0 && !reEditRoute) {
			mRl_pic1.setVisibility(View.VISIBLE);
			mIm_pic1.setBackgroundResource(R.drawable.add_pic2);
		} else {
			mRl_pic1.setVisibility(View.GONE);
		}
		mRl_pic2.setVisibility(View.GONE);
		mRl_pic3.setVisibility(View.GONE);
		mRl_pic4.setVisibility(View.GONE);
		mTv_share_laber.setText(share_2);
		// A null, empty or any value other than "1" selects the second set of button backgrounds.
		if (BodyBuildingUtil.mLoginEntity.getSex() == null
				|| BodyBuildingUtil.mLoginEntity.getSex().equals("")
				|| !BodyBuildingUtil.mLoginEntity.getSex().equals("1")) { // 运动员性别
			mTv_doshare.setBackgroundResource(R.drawable.bg_shareline_woman_bt);
			mTv_donotsave.setBackgroundResource(R.drawable.gps_bt_backgroun_woman);
			mTv_dosave.setBackgroundResource(R.drawable.gps_bt_backgroun_woman);
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Turns off location display, the map controls and the location button, and registers
		// onMapLoaded so drawing waits until the map is ready.
		MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.gps_current_position_man));// 设置定位蓝点的Style
		myLocationStyle.radiusFillColor(getResources().getColor(
				android.R.color.transparent));
		myLocationStyle.strokeWidth(10f);// 设置圆形的边框粗细
		myLocationStyle.strokeColor(getResources().getColor(
				android.R.color.transparent));
		aMap.getUiSettings().setScaleControlsEnabled(false);
		aMap.getUiSettings().setCompassEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
		aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
		aMap.setOnMapLoadedListener(this);// 设置渲染完成监听事件
	}

	@Override
	public void onClick(View v) {
		// Back and "do not save" both just close the page without sending anything.
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.tv_donotsave:
			finish();
			break;
		case R.id.tv_dosave:
			// Saving starts with the target list request; its answer in onPostHandle decides
			// between the target dialog, the speed warning and a direct save.
			if (isNetworkAvailable(this)) { //保存到服务器
				getTargets();
			} else {
				CustomToast.getInstance(this).showToast("请连接网络，否则数据无法保存到服务器。");
			}
			break;
		case R.id.im_pic1:
		case R.id.im_pic2:
		case R.id.im_pic3:
		case R.id.im_pic4:
			// Opens the picker only while some route photos are not yet picked. Each photo is
			// added and then removed again if its locPath is already in sharephotos; for route
			// photos A, B, C with B picked, the picker gets A and C. choosePic tells the picker
			// how many are already taken. The result comes back in onActivityResult with code 99.
			if (photoLocPaths.size()-sharephotos.size() > 0) {
				Intent intent = new Intent(this, SelectPicActivity.class);
				List<RouteLinePhoto> photos = new ArrayList<>();
				for (int i = 0; i < photoLocPaths.size(); i++) {
					photos.add(photoLocPaths.get(i));
					for (int j = 0; j < sharephotos.size(); j++) {
						if (photoLocPaths.get(i).getLocPath()
								.equals(sharephotos.get(j).getLocPath())) {
							photos.remove(photos.size() - 1);
						}
					}
				}
				intent.putExtra("photoLocPaths", photos.toArray());
				intent.putExtra("choosePic", choosePic);
				startActivityForResult(intent, 99);
			}
			break;
		// Each remove button drops the photo in its slot: it lowers choosePic, clears the matching
		// urlPath so the picker offers the photo again, removes it from sharephotos so later
		// photos move up a slot, and redraws. The button is only visible while that slot holds a
		// photo.
		case R.id.remove1:
			choosePic--;
			for (int j = 0; j < photoLocPaths.size(); j++) {
				if (photoLocPaths.get(j).getLocPath()
						.equals(sharephotos.get(0).getLocPath())) {
					photoLocPaths.get(j).setUrlPath("");
				}
			}
			sharephotos.remove(0);
			showPic();
			break;
		// Same as remove1, for slot 2 and index 1.
		case R.id.remove2:
			choosePic--;
			for (int j = 0; j < photoLocPaths.size(); j++) {
				if (photoLocPaths.get(j).getLocPath()
						.equals(sharephotos.get(1).getLocPath())) {
					photoLocPaths.get(j).setUrlPath("");
				}
			}
			sharephotos.remove(1);
			showPic();
			break;
		case R.id.remove3:
			choosePic--;
			for (int j = 0; j < photoLocPaths.size(); j++) {
				if (photoLocPaths.get(j).getLocPath()
						.equals(sharephotos.get(2).getLocPath())) {
					photoLocPaths.get(j).setUrlPath("");
				}
			}
			sharephotos.remove(2);
			showPic();
			break;
		case R.id.remove4:
			choosePic--;
			for (int j = 0; j < photoLocPaths.size(); j++) {
				if (photoLocPaths.get(j).getLocPath()
						.equals(sharephotos.get(3).getLocPath())) {
					photoLocPaths.get(j).setUrlPath("");
				}
			}
			sharephotos.remove(3);
			showPic();
			break;
		// Frames the whole route, then starts the map screenshot. The screenshot callback writes
		// the file later, while the upload chain or the share page starts straight away.
		case R.id.tv_doshare:
			formatMapLine();
			// Fixed name in app storage, so each share overwrites the previous screenshot;
			// mapShotPath is null until the first share click.
			mapShotPath = getFilesDir() + File.separator + "gps_route_map.png";
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... arg0) {
					getStepMapScreenShot();
					return null;
				}
			}.execute();
			// Uploads resume from uploadCount, so photos uploaded by an earlier share are not sent
			// again; with nothing left to upload, it goes straight to the share page with no
			// result code.
			if (sharephotos.size() > uploadCount) {
				loadingDialog = new LoadingDialog(this);
				uploadImages(uploadCount);
			} else
				gotoSharePage(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts one form upload of sharephotos[pos] on HttpSubmitForm's own worker; the result
	 * reaches mHandler as message 10000 or 10001, which uploads the next photo or stops the chain.
	 */
	private void uploadImages(int pos) { //上传图片
		loadingDialog.show();
		checkLoginInfo();
		HttpSubmitForm httpSubmitForm = new HttpSubmitForm(mHandler,
				Constants.UPLOAD_PIC_URL, sharephotos.get(pos).getLocPath(),
				BodyBuildingUtil.mLoginEntity.getUserId(),
				BodyBuildingUtil.mLoginEntity.getUserId(), "0", "share", "1000",this);
		httpSubmitForm.start();
	}

	/**
	 * 轨迹地图截图 (地图自己的截图)，写到 mapShotPath；分享页不等它写完，分享时才读这张图
	 */
	public void getStepMapScreenShot() {
		aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
			@Override
			public void onMapScreenShot(Bitmap bitmap) {
				// try-with-resources closes the stream. PNG is lossless, so the quality value of
				// 100 does not change the output.
				try (FileOutputStream out = new FileOutputStream(mapShotPath)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onMapScreenShot(Bitmap bitmap, int status) {
				onMapScreenShot(bitmap);
			}
		});
	}
	private String mapShotPath; // 轨迹地图截图的路径

	/**
	 * 添加起点标记
	 */
	public void startMark() {
		// Must run before startMarkWalkPath: besides placing the start marker on point 0, it
		// replaces both polyline lists with new empty ones, so a redraw does not append to the
		// lines from an earlier draw.
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
		LatLng _walkStartPoint = new LatLng(
				Double.parseDouble(gpsPositionModules.get(0).getLat()),
				Double.parseDouble(gpsPositionModules.get(0).getLng()));
		MarkerOptions startMarker = new MarkerOptions()
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.gps_sta_position)).anchor(
						0.5f, 0.5f);
		// The marker from an earlier draw is destroyed so that a second draw, for example after
		// the database load, leaves only one start marker.
		if (startPositionmarker != null) {
			startPositionmarker.destroy();
		}
		startPositionmarker = aMap.addMarker(startMarker);
		startPositionmarker.setPosition(_walkStartPoint); // 设置当前位置为起点
		
		sportLines = new ArrayList<PolylineOptions>();
		sportLines1 = new ArrayList<PolylineOptions>();
	}

	/**
	 * 添加终点标记
	 */
	public void endMark() {
		// Like startMark, destroys any earlier end marker before adding one at the last point.
		if (lastPositionmarker != null) {
			lastPositionmarker.destroy();
		}
		MarkerOptions lastPositionmarkerOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.gps_end_position))
				.position(
						new LatLng(
								Double.parseDouble(gpsPositionModules.get(
										gpsPositionModules.size() - 1).getLat()),
								Double.parseDouble(gpsPositionModules.get(
										gpsPositionModules.size() - 1).getLng())))
				.anchor(0.5f, 0.5f);
		lastPositionmarker = aMap.addMarker(lastPositionmarkerOptions);
	}
	private Marker lastPositionmarker = null;

	/**
	 * 绘制路线
	 */
	public void startMarkWalkPath() {
		// Splits the route by index into quarters. The first quarter is one polyline. The middle
		// half starts with a run of one-segment polylines whose palette colour steps up, then one
		// long polyline, then a run that steps the colour back down. The last quarter is one
		// polyline again. A route of one point draws no line.
		if (gpsPositionModules.size() > 1) {
			int col = 0;
			for (int i = 1; i < gpsPositionModules.size(); i++) {
				LatLng point = new LatLng(Double.parseDouble(gpsPositionModules
						.get(i).getLat()), Double.parseDouble(gpsPositionModules
						.get(i).getLng()));
				double lat0 = Double.parseDouble(gpsPositionModules.get(i - 1).getLat());
				double lng0 = Double.parseDouble(gpsPositionModules.get(i - 1).getLng());
				// Quarter bounds by index: for 100 points, k = 25 and j = 75.
				int k = gpsPositionModules.size() / 4;
				int j = gpsPositionModules.size() * 3 / 4;
				// First quarter, 1 <= i < n/4: the polyline is created at i == 1 from point 0 and
				// extended after that. With fewer than 8 points, n/4 is at most 1 and this branch
				// is skipped.
				if (i < gpsPositionModules.size() / 4) {
					if (i == 1) {
						PolylineOptions polylineOptions = new PolylineOptions()
								.color(getResources().getColor(R.color.gps_line_col1))
								.width(13).add(new LatLng(lat0, lng0)).add(point)
								.zIndex(Integer.MAX_VALUE);
						sportLines.add(polylineOptions);
					} else {
						sportLines.get(sportLines.size() - 1).add(point);
					}
				} else if (i < gpsPositionModules.size() * 3 / 4) {
					// For up to 16 points after k, each point gets its own segment in
					// lineCols[col], and col rises. With 100 points, i = 25..40 uses colours 0..15
					// and col ends at 16.
					if (i < k + 16) {
						PolylineOptions polylineOptions = new PolylineOptions()
								.color(lineCols[col]).width(11)
								.add(new LatLng(lat0, lng0)).add(point)
								.zIndex(Integer.MAX_VALUE);
						col++;
						sportLines.add(polylineOptions);
					} else if (j - 16 < i) {
						col--;
						PolylineOptions polylineOptions = new PolylineOptions()
								.color(lineCols[col]).width(11)
								.add(new LatLng(lat0, lng0)).add(point)
								.zIndex(Integer.MAX_VALUE);
						sportLines.add(polylineOptions);
					} else {
						sportLines.get(sportLines.size() - 1).add(point);
					}
					// At i == k the wider gps_line_col8 line starts, and every later middle point
					// extends it. It needs k >= 1, so routes with fewer than 4 points get no such
					// line.
					if (i == k) {
						PolylineOptions polylineOptions = new PolylineOptions()
								.color(getResources().getColor(R.color.gps_line_col8))
								.width(13).add(new LatLng(lat0, lng0)).add(point)
								.zIndex(Integer.MAX_VALUE);
						sportLines1.add(polylineOptions);
					} else if(sportLines1!=null&&sportLines1.size()>0){
						sportLines1.get(sportLines1.size() - 1).add(point);
					}
				} else if (i == j) {
					PolylineOptions polylineOptions = new PolylineOptions()
							.color(lineCols[0]).width(13).add(new LatLng(lat0, lng0))
							.add(point).zIndex(Integer.MAX_VALUE);
					sportLines.add(polylineOptions);
				} else {
					sportLines.get(sportLines.size() - 1).add(point);
				}
			}
		}
	}

	/**
	 * 将 TextView 变成图片
	 */
	public Bitmap getViewBitmap(String kmNum) {
		// Renders the map_int_km layout to a bitmap: the text shows only the whole part of kmNum,
		// so "3.75" shows "3".
		View view = getLayoutInflater().inflate(R.layout.map_int_km, null);
		TextView text_title = (TextView) view.findViewById(R.id.tv);
		text_title.setText("" + (int) (Double.parseDouble(kmNum)));
		// Measured unconstrained and laid out at its own size, so the drawing cache has the view's
		// natural size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * 地图加载完毕的回调方法
	 */
	@Override
	public void onMapLoaded() {
		// Draws only when points are present. With none, drawing waits for the database task or
		// the 6310 response. Order matters: startMark resets the lists, startMarkWalkPath fills
		// them, formatMapLine frames the camera, the wide middle line is added before the gradient
		// lines, and the end marker comes last.
		mapLoaded = true;
		if (gpsPositionModules != null && gpsPositionModules.size() > 0) {
			startMark();
			showLoadingDialog(1); //描绘速度比较慢，先显示loading
			startMarkWalkPath();
			formatMapLine();
			if (sportLines1 != null && sportLines1.size() > 0) {
				aMap.addPolyline(sportLines1.get(0));
			}
			for (int i = 0; i < sportLines.size(); i++) {
				aMap.addPolyline(sportLines.get(i));
			}
			endMark();
			if(diaLogger!=null&&diaLogger.isShowing()){
				diaLogger.dismiss();
			}
		}
	}

	/**
	 * 显示loading
	 */
	private void showLoadingDialog(int type) {
		// Replaces diaLogger each call, so only the latest dialog is dismissed by the later
		// checks. Type 2 sets the "submitting" text; type 1 keeps the layout's own text. The
		// dialog cannot be cancelled by the user.
		diaLogger = new Dialog(this, R.style.Theme_no_back_dialog);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.dialog_drawing, null);
		ImageView imageinV = (ImageView) view.findViewById(R.id.progress_in);
		AnimationDrawable anim = (AnimationDrawable) imageinV.getBackground();
		anim.start();
		TextView mTextViewOne = (TextView) view.findViewById(R.id.progress_text);
		if (type == 2) {
			mTextViewOne.setText("正在提交数据...");
		}
		diaLogger.setContentView(view);
		diaLogger.setCancelable(false);
		diaLogger.show();
	}

	/**
	 * 显示工友目标列表
	 */
	private void showTargetDialog() {
		// Built on demand from targets, which the 5312 handler has set to a non-empty list. For
		// one or two targets the list height is set to 60 or 120 dp; three or more keep the
		// layout's height. Both buttons set saveToTraget and then start savePoints.
		targetDiaLogger = new Dialog(this, R.style.Theme_no_back_dialog);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.dialog_target, null);
		TextView mTv_just_save = (TextView) view.findViewById(R.id.tv_just_save);
		RelativeLayout mRl_save_target = (RelativeLayout) view.findViewById(R.id.rl_save_target);
		listView = (XListView) view.findViewById(R.id.pull_refresh_list);
		if (targets.size()<3) {
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) listView.getLayoutParams(); //取列表当前的布局参数
			if(targets.size()==1)
				linearParams.height = DensityUtil.dip2px(this, 60);// 按目标个数设置列表高度
			else if(targets.size()==2)
				linearParams.height = DensityUtil.dip2px(this, 120);// 按目标个数设置列表高度
			listView.setLayoutParams(linearParams);
		}
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		myAdapter = new MyAdapter();
		listView.setAdapter(myAdapter);
		targetDiaLogger.setContentView(view);
		targetDiaLogger.setCancelable(false);
		mTv_just_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				saveToTraget = false;
				savePoints();
				targetDiaLogger.dismiss();
			}
		});
		mRl_save_target.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				saveToTraget = true;
				savePoints();
				targetDiaLogger.dismiss();
			}
		});
		targetDiaLogger.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 将map还原成全部与线路
	 */
	private void formatMapLine() {
		// The min and max start at the opposite ends of the valid ranges, so the first point sets
		// all four. With an empty list the bounds span from (90, 180) to (-90, -180).
		double minLatitude = 90, minLongitude = 180, maxLongitude = -180,maxLatitude = -90;
		for (int i = 0; i < gpsPositionModules.size(); i++) {
			if (Double.parseDouble(gpsPositionModules.get(i).getLat()) > maxLatitude) {
				maxLatitude = Double.parseDouble(gpsPositionModules.get(i).getLat());
			}
			if (Double.parseDouble(gpsPositionModules.get(i).getLat()) < minLatitude) {
				minLatitude = Double.parseDouble(gpsPositionModules.get(i).getLat());
			}
			if (Double.parseDouble(gpsPositionModules.get(i).getLng()) > maxLongitude) {
				maxLongitude = Double.parseDouble(gpsPositionModules.get(i).getLng());
			}
			if (Double.parseDouble(gpsPositionModules.get(i).getLng()) < minLongitude) {
				minLongitude = Double.parseDouble(gpsPositionModules.get(i).getLng());
			}
		}
		// The bounds box is built from its south-west and north-east corners and fitted to the map
		// with a padding of 10.
		LatLngBounds bounds = new com.amap.api.maps.model.LatLngBounds.Builder()
				.include(new LatLng(minLatitude, minLongitude))
				.include(new LatLng(maxLatitude, maxLongitude)).build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
	}

	/**
	 * 获取工友目标列表
	 */
	private void getTargets() {
		// Request 5312 for the user's targets; onPostHandle continues the save flow from its
		// answer.
		HashMap<String, Object> map = new HashMap<String, Object>();
		checkLoginInfo();
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		http.httpRequest(5312, map, false, JoinTargetServiceReturn.class, true, false);
	}

	/**
	 * 保存轨迹到服务器上
	 */
	private void savePoints() {
		// The type 2 loading dialog stays up until onPostHandle dismisses it, on 5407 success or
		// on any failed request. The record is built and request 5407 is sent from a background
		// thread.
		showLoadingDialog(2);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				checkLoginInfo();
				List<SportRecordData> sportRecordList = new ArrayList<>();
				SportRecordData sportRecordData = new SportRecordData();
				sportRecordData.setUserId(BodyBuildingUtil.mLoginEntity.getUserId());
				if (!gpsPositionModules.isEmpty()) {
					sportRecordData.setLatitude(""+ gpsPositionModules.get(gpsPositionModules.size() - 1).getLat());
					sportRecordData.setLongitude(""+ gpsPositionModules.get(gpsPositionModules.size() - 1).getLng());
				}
				sportRecordData.setSportType(sportType);
				sportRecordData.setSportDuration(mTv_sport_time.getText().toString());
				// Mileage is sent in metres: a distance text of "3.5" becomes "3500.0".
				sportRecordData.setMileage(""+ (Double.parseDouble(mTv_sport_km.getText().toString())* 1000));
				// The target and team come from the entry at chooseposition, which the target
				// dialog's radio buttons set.
				if (saveToTraget) {
					sportRecordData.setTargetId(targets.get(chooseposition).getTarget_release_id());
					sportRecordData.setTeamId(targets.get(chooseposition).getTeam_ref_id());
				} else {
					sportRecordData.setTargetId("");
					sportRecordData.setTeamId("");
				}
				sportRecordData.setPositions(gpsPositionModules);
				// The sport time sent to the server is the moment of saving, not the finish time
				// kept in finishGPSData.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String sportTime = df.format(new Date());
				sportRecordData.setSport_time(sportTime);
				sportRecordList.add(sportRecordData);
				map.put("runSportList", sportRecordList);
				http.httpRequest(5407,map, false, SaveRouteResult.class, true, false);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * 计算出小时速度
	 */
	private String getSpeedPerHour(String kilometers, String time) {
		// Turns a distance in km and an "H:M:S" duration into km/h. For 5 km in "0:30:00": 1800 s,
		// 5000 / 1800 = 2.78 m/s, times 3.6 gives 10.0, ".00" formats it as "10.00", and
		// NumberFormat returns "10". A duration without exactly three parts returns "错误".
		String[] _temps = time.split(":");
		String s;
		if (_temps.length != 3) {
			s = "错误";
		} else {
			int _hour = Integer.parseInt(_temps[0]);
			int _min = Integer.parseInt(_temps[1]);
			int _sec = Integer.parseInt(_temps[2]);
			int secondNumber = _hour * 60 * 60 + _min * 60 + _sec;
			float speed = Float.parseFloat(kilometers) * 1000 / secondNumber; // 每秒速度
			// 米每秒速度转化成 公里每小时 要乘以3.6
			speed = speed * 60 * 60 / 1000;
			// The US symbols keep the decimal point a dot whatever the device locale is.
			DecimalFormat decimalFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));// 构造方法的字符格式这里如果小数不足2位,会以0补足.
			String speedStr = decimalFormat.format(speed);// format 返回的是字符串
			NumberFormat format = NumberFormat.getInstance(Locale.US);
			s = format.format(Double.parseDouble(speedStr));
		}
		return s;
	}

	/**
	 * 上传图片
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Stores the server path on the photo just uploaded, then uploads the next one, or
			// sends the photo list with saveSportImages once all are done.
			case 10000:// 上传图片
				ChatUploadImg uploadImg=(ChatUploadImg)msg.obj;
				uploadCount++;
				sharephotos.get(uploadCount-1).setUrlPath(uploadImg.getPicpath());
				if (sharephotos.size() > uploadCount) {
					uploadImages(uploadCount);
				}else 
					saveSportImages();
				break;
			// On failure uploadCount is not raised, so the next share click retries the same
			// photo.
			case 10001:
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				CustomToast.getInstance(GPSRouteActivity.this).showToast(getResources().getString(R.string.gpsline_save_pic));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 保存轨迹的图片
	 */
	private void saveSportImages() {
		// Sends request 5309 with each picked photo whose urlPath has been replaced by a server
		// path, skipping any still marked "1". On success onPostHandle opens the share page with
		// result code 88.
		HashMap<String, String> map = new HashMap<String, String>();
		checkLoginInfo();
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		List<SubRouteLinePhoto> imUrls = new ArrayList<>();
		for (RouteLinePhoto sharephoto : sharephotos) {
			if(sharephoto.getUrlPath()!=null&&!sharephoto.getUrlPath().equals("1")){
				SubRouteLinePhoto subRouteLinePhoto = new SubRouteLinePhoto();
				subRouteLinePhoto.setTs(sharephoto.getTs());
				subRouteLinePhoto.setImUrl(sharephoto.getUrlPath());
				imUrls.add(subRouteLinePhoto);	
			}
		}
		map.put("imUrls", new Gson().toJson(imUrls));
		http.httpRequest(5309, map, false, null, true, false);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 99 with RESULT_OK is read. Each returned photo marked "1" is marked on the
		// matching route photo, appended to sharephotos and counted in choosePic before the slots
		// are redrawn.
		if (requestCode == 99&&resultCode==RESULT_OK) {
			Object[] choosePhotoInfos = (Object[]) data.getSerializableExtra("choosePhotoLocPaths"); //选中的照片
			if (choosePhotoInfos != null) {
				for (int i = 0; i < choosePhotoInfos.length; i++) {
					RouteLinePhoto routeLinePhoto = (RouteLinePhoto) choosePhotoInfos[i];
					if(routeLinePhoto.getUrlPath().equals("1")){ //选中图片
						for (int j = 0; j < photoLocPaths.size(); j++) {
							if (photoLocPaths.get(j).getLocPath().equals(routeLinePhoto.getLocPath()))
								photoLocPaths.get(j).setUrlPath("1");
						}
						sharephotos.add(routeLinePhoto);
						choosePic++;
					}
				}
			}
			showPic();
		}else if(requestCode == 88){ //从分享页面返回本页面
			setDeleteImageViewShow();
		}
	}

	/**
	 * 显示 轨迹图片
	 */
	private void showPic() {
		// Shows the choosePic picked photos in slots 1..choosePic, each with its remove button on
		// and its click off. The next slot becomes an add button while unpicked photos remain, and
		// slots after it are hidden.
		switch (choosePic) {
		case 0:
			// With no photos picked, slot 1 is the add button only when the route has photos.
			if (photoLocPaths.size()-sharephotos.size() > 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				Bitmap bm = decodeAddPic(options);
				mIm_pic1.setImageBitmap(bm);
				mRl_pic1.setVisibility(View.VISIBLE);
				mRemove1.setVisibility(View.GONE);
				mIm_pic1.setClickable(true);
			} else {
				mRl_pic1.setVisibility(View.GONE);
			}
			mRl_pic2.setVisibility(View.GONE);
			mRl_pic3.setVisibility(View.GONE);
			mRl_pic4.setVisibility(View.GONE);
			setDeleteImageViewShow();
			break;
		case 1:
			mRl_pic1.setVisibility(View.VISIBLE);
			mRemove1.setVisibility(View.VISIBLE);
			mIm_pic1.setClickable(false);
			
			// inSampleSize 4 decodes each photo at a quarter of its width and height, which keeps
			// thumbnail memory low.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			Bitmap bm = BitmapFactory.decodeFile(
					sharephotos.get(0).getLocPath(), options);
			mIm_pic1.setImageBitmap(bm);
			
			// The add button moves to the slot after the last picked photo.
			if (photoLocPaths.size()-sharephotos.size() > 0) {
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				options1.inSampleSize = 4;
				bm = decodeAddPic(options1);
				mIm_pic2.setImageBitmap(bm);
				mRl_pic2.setVisibility(View.VISIBLE);
				mRemove2.setVisibility(View.GONE);
				mIm_pic2.setClickable(true);
			} else {
				mRl_pic2.setVisibility(View.GONE);
			}
			mRl_pic3.setVisibility(View.GONE);
			mRl_pic4.setVisibility(View.GONE);
			setDeleteImageViewShow();
			break;
		case 2:
			mRl_pic1.setVisibility(View.VISIBLE);
			mRemove1.setVisibility(View.VISIBLE);
			mIm_pic1.setClickable(false);
			mRl_pic2.setVisibility(View.VISIBLE);
			mRemove2.setVisibility(View.VISIBLE);
			mIm_pic2.setClickable(false);
			
			options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			bm = BitmapFactory.decodeFile(sharephotos.get(0).getLocPath(),
					options);
			mIm_pic1.setImageBitmap(bm);
			bm = BitmapFactory.decodeFile(sharephotos.get(1).getLocPath(),
					options);
			mIm_pic2.setImageBitmap(bm);
			if (photoLocPaths.size()-sharephotos.size() > 0) {
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				options1.inSampleSize = 4;
				bm = decodeAddPic(options1);
				mIm_pic3.setImageBitmap(bm);
				mRl_pic3.setVisibility(View.VISIBLE);
				mRemove3.setVisibility(View.GONE);
				mIm_pic3.setClickable(true);
			} else {
				mRl_pic3.setVisibility(View.GONE);
			}
			mRl_pic4.setVisibility(View.GONE);
			setDeleteImageViewShow();
			break;
		case 3:
			mRl_pic1.setVisibility(View.VISIBLE);
			mRemove1.setVisibility(View.VISIBLE);
			mIm_pic1.setClickable(false);
			mRl_pic2.setVisibility(View.VISIBLE);
			mRemove2.setVisibility(View.VISIBLE);
			mIm_pic2.setClickable(false);
			mRl_pic3.setVisibility(View.VISIBLE);
			mRemove3.setVisibility(View.VISIBLE);
			mIm_pic3.setClickable(false);
			options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			bm = BitmapFactory
					.decodeFile(sharephotos.get(0).getLocPath(), options);
			mIm_pic1.setImageBitmap(bm);
			bm = BitmapFactory.decodeFile(sharephotos.get(1).getLocPath(),
					options);
			mIm_pic2.setImageBitmap(bm);
			bm = BitmapFactory.decodeFile(sharephotos.get(2).getLocPath(),
					options);
			mIm_pic3.setImageBitmap(bm);
			if (photoLocPaths.size()-sharephotos.size() > 0) {
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				options1.inSampleSize = 4;
				bm = decodeAddPic(options1);
				mIm_pic4.setImageBitmap(bm);
				mRl_pic4.setVisibility(View.VISIBLE);
				mRemove4.setVisibility(View.GONE);
				mIm_pic4.setClickable(true);
			} else {
				mRl_pic4.setVisibility(View.GONE);
			}
			setDeleteImageViewShow();
			break;
		case 4:
			mRl_pic1.setVisibility(View.VISIBLE);
			mRemove1.setVisibility(View.VISIBLE);
			mIm_pic1.setClickable(false);
			mRl_pic2.setVisibility(View.VISIBLE);
			mRemove2.setVisibility(View.VISIBLE);
			mIm_pic2.setClickable(false);
			mRl_pic3.setVisibility(View.VISIBLE);
			mRemove3.setVisibility(View.VISIBLE);
			mIm_pic3.setClickable(false);
			mRl_pic4.setVisibility(View.VISIBLE);
			mRemove4.setVisibility(View.VISIBLE);
			mIm_pic4.setClickable(false);
			options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			bm = BitmapFactory
					.decodeFile(sharephotos.get(0).getLocPath(),options);
			mIm_pic1.setImageBitmap(bm);
			bm = BitmapFactory.decodeFile(sharephotos.get(1).getLocPath(),
					options);
			mIm_pic2.setImageBitmap(bm);
			bm = BitmapFactory.decodeFile(sharephotos.get(2).getLocPath(),
					options);
			mIm_pic3.setImageBitmap(bm);
			bm = BitmapFactory.decodeFile(sharephotos.get(3).getLocPath(),
					options);
			mIm_pic4.setImageBitmap(bm);
			setDeleteImageViewShow();
			break;

		default:
			break;
		}
	}

	/**
	 * 解码添加图片的图标
	 */
	private Bitmap decodeAddPic(BitmapFactory.Options options) {
		// Decodes the add_pic2 drawable from its raw resource stream with the given options; an
		// IOException when closing the stream returns null.
		try (InputStream in = getResources().openRawResource(R.drawable.add_pic2)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 设置删除按钮
	 */
	private void setDeleteImageViewShow() {
		// Hides the remove buttons of the first uploadCount slots. A count of 0, or one above 4,
		// leaves the buttons as showPic set them.
		switch (uploadCount) {
		case 1:
			mRemove1.setVisibility(View.GONE);
			break;
		case 2:
			mRemove1.setVisibility(View.GONE);
			mRemove2.setVisibility(View.GONE);
			break;
		case 3:
			mRemove1.setVisibility(View.GONE);
			mRemove2.setVisibility(View.GONE);
			mRemove3.setVisibility(View.GONE);
			break;
		case 4:
			mRemove1.setVisibility(View.GONE);
			mRemove2.setVisibility(View.GONE);
			mRemove3.setVisibility(View.GONE);
			mRemove4.setVisibility(View.GONE);
			break;
		default:
			break;

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}


	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// On success, dispatches on the request type that was passed to httpRequest. On failure,
		// it closes the loading dialog and shows a toast for 5407.
		if(isSuccess){	
			switch (requestType) {
			case 5309:
				gotoSharePage(true);
				break;
			case 5312:
				// A non-empty target list marks the entry at chooseposition, 0 at first, as
				// selected and opens the dialog. With no targets the route is saved without a
				// target.
				JoinTargetServiceReturn mListBean = (JoinTargetServiceReturn) response;
				if (mListBean != null && mListBean.getRunTargetList().size() > 0) {
					targets = mListBean.getRunTargetList();
					targets.get(chooseposition).setHachoosed(true);
					showTargetDialog();
				} else {
					String sportDuration = mTv_sport_time.getText().toString();
					// Above 28 km/h the user must confirm a warning before saving, and only the
					// "join_club_ok" click saves. For example, 10 km in "0:20:00" gives 30 km/h
					// and shows the warning.
					if (Double.parseDouble(getSpeedPerHour(mTv_sport_km.getText().toString(), sportDuration)) > 28) {
						JoinClubDialog dialog = new JoinClubDialog(this,R.style.dialog_exit, "该次走跑平均速度异常，本次公里数将不计入排行榜",
										"1", null, "确定", new JoinClubDialog.JoinClubListener() {
											@Override
											public void refreshPriorityUI(String clickBtn) {
												if (clickBtn.equals("join_club_ok")) {
													savePoints();
												}
											}
										});
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						dialogWindow.setAttributes(lp);
						dialog.show();
						dialog.setShowOneBtn();
					} else
						savePoints();
				}
				break;
			case 5407:
				SaveRouteResult saveRouteResult = (SaveRouteResult) response;
				// Only a result flagged true updates the page; a false result leaves the save
				// button in place and changes nothing.
				if (saveRouteResult != null && saveRouteResult.isResult()) {
					share_1 = saveRouteResult.getShare_1();
					share_2 = saveRouteResult.getShare_2();
					holdDay = saveRouteResult.getHoldDay();
					gps_id = saveRouteResult.getGps_Id();
					mTv_share_laber.setText(share_2);
					mRl_save_bt.setVisibility(View.GONE);
					mRl_share_bt.setVisibility(View.VISIBLE);
					if(diaLogger!=null&&diaLogger.isShowing()){
						diaLogger.dismiss();
					}
					// After the server save, sends the pending run data and writes the route and
					// its history record to the local database in the background.
					subGPSData();
					new AsyncTask<Void, Void, Void>(){
						@Override
						protected Void doInBackground(Void... arg0) {
							GPSRouteHisInfo hisInfo=new GPSRouteHisInfo();
							// finishGPSData is empty for an opened route, so the finish fields are
							// only set for a new one.
							if(finishGPSData!=null&&finishGPSData.length()>19){
								hisInfo.setFinishDate(finishGPSData.substring(0, 11));
								hisInfo.setFinishTime(finishGPSData.substring(12, 18));
								hisInfo.setFinishTimestamp(finishGPSData);
							}
							hisInfo.setSportDuration(getIntent().getStringExtra("sportTime"));
							hisInfo.setGps_Id(gps_id);
							// Whole kcal from km * weight * 1.25: 5 km at 65 gives 406.25, stored
							// as "406".
							hisInfo.setKcal(""+ (int) (Double.parseDouble(mTv_sport_km.getText().toString()) * weight* 1.25));
							hisInfo.setMileage(mTv_sport_km.getText().toString());
							hisInfo.setShare_1(share_1);
							hisInfo.setShare_2(share_2);
							hisInfo.setType(sportType);
							checkLoginInfo();
							GPSPositionDao.getInstance(GPSRouteActivity.this).insertGPSLineAndPositions(gpsPositionModules,
									BodyBuildingUtil.mLoginEntity.getUserId(), hisInfo, "", "", true);
							return null;
						}
					}.execute();
					// When saved to a target, it goes straight to sharing; otherwise showPic opens
					// the photo slots.
					if (saveToTraget) { //保存到目标
						gotoSharePage(false);
					} else
						showPic();
				}
				break;
			case 6305: // 上传当前GPS运动的轨迹点
				PhoneDataServiceReturn uploadReturn = (PhoneDataServiceReturn) response;
				// On success, marks the same gpsDatas records as synced in GPSRunDao.
				if (uploadReturn != null && uploadReturn.isSuccess()) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... arg0) {
							GPSRunDao.getInstance(GPSRouteActivity.this).getUpdateSync_to_server(gpsDatas);
							return null;
						}
					}.execute();
				}
				break;
			case 6310:
				PositionServiceReturnValue ret = (PositionServiceReturnValue) response;
				// Smooths the server points with Routine before drawing, then draws in the same
				// order as onMapLoaded, without checking mapLoaded.
				if (ret != null && ret.getPositions().size() > 0) {
					gpsPositionModules = ret.getPositions(); //运动轨迹
					gpsPositionModules = new Routine(gpsPositionModules).smooth(); //将轨迹点优化
					mTv_sport_time.setText(ret.getSportDuration()); //运动时间
					// 添加起点
					if (gpsPositionModules != null && gpsPositionModules.size() > 0) {
						System.out.println("=============================长度======================>"+gpsPositionModules.size());
						startMark();
						showLoadingDialog(1);
						startMarkWalkPath();
						formatMapLine();// 调整轨迹
						if (sportLines1 != null && sportLines1.size() > 0) {
							aMap.addPolyline(sportLines1.get(0));
						}
						for (int i = 0; i < sportLines.size(); i++) {
							aMap.addPolyline(sportLines.get(i));
						}
						endMark();
						if(diaLogger!=null&&diaLogger.isShowing()){
							diaLogger.dismiss();
						}
					}
				}
				break;

			default:
				break;
			}
		}else{
			// Any failed request closes the loading dialog so the page does not stay blocked.
			if(diaLogger!=null&&diaLogger.isShowing()){
				diaLogger.dismiss();
			}
			switch (requestType) {
			case 5407:
				CustomToast.getInstance(this).showToast("保存轨迹数据失败！");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 跳转至分享页面
	 */
	public void gotoSharePage(boolean hasResultValue) {
		// The share link carries the selected target's team id when the route was saved to a
		// target, and gps_id otherwise. The image is the map screenshot path written by the share
		// click.
		ShareModel shareModel = new ShareModel();
		shareModel.setTitle("运动轨迹");
		if(saveToTraget){
			shareModel.setTitleUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/targetTrackShare.action?teamId="+targets.get(chooseposition).getTeam_ref_id());
			shareModel.setUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/targetTrackShare.action?teamId="+targets.get(chooseposition).getTeam_ref_id());
			shareModel.setSiteUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/targetTrackShare.action?teamId="+targets.get(chooseposition).getTeam_ref_id());
		}else{
			shareModel.setTitleUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/sportTrackShare.action?sportId="+gps_id);
			shareModel.setUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/sportTrackShare.action?sportId="+gps_id);
			shareModel.setSiteUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/sportTrackShare.action?sportId="+gps_id);
		}
		shareModel.setSite("运动轨迹");
		shareModel.setType(11);
		if (StringUtil.isNotEmpty(share_2))
			shareModel.setText(share_2);
		shareModel.setWeChatTitle("运动轨迹");
		shareModel.setWeChatText(share_1);
		shareModel.setImageUrl(mapShotPath);
		Intent intent = new Intent(this, MoodShareActivity.class);
		intent.putExtra("shareModel", shareModel);
		// With a result, returning from the share page reaches onActivityResult as code 88, which
		// hides the remove buttons of uploaded photos.
		if (hasResultValue)
			startActivityForResult(intent, 88);
		else
			startActivity(intent);
	}

	/**
	 * 将点加入渐变线
	 */
	private void addPointToLine(double lat0, double lng0, double lat,double lng, LatLng point,int start,int end,boolean add) {
		// Splits the stretch from (lat0, lng0) into steps of (lat, lng), with counter i running
		// from 0 across start to end. The first pass extends the current last polyline by one
		// step. Middle passes add segments from step i - 1 to step i. The last pass adds a segment
		// that ends at point. For start 0 and end 3, it extends by one step, adds base to base +
		// step, then base + step to point.
		int i = 0;
		for (int j = 0+start; j < end; j++) {
			if (j == 0+start) {
				sportLines.get(sportLines.size() - 1).add(new LatLng(lat0+ lat, lng0 + lng));
			} else if (j == end - 1) {
				// The closing segment uses lineCols[end] when add is true and lineCols[start]
				// otherwise.
				PolylineOptions polylineOptions = new PolylineOptions().color(add?lineCols[end]:lineCols[start]).width(11)
				.add(new LatLng((i - 1) * lat + lat0, (i - 1) * lng + lng0)).add(point);
				sportLines.add(polylineOptions);
			} else {
				// Middle segments use lineCols[start] when add is true, or lineCols[end - i] when
				// it is false, so the colour index steps down as i grows.
				PolylineOptions polylineOptions = new PolylineOptions()
						.add(new LatLng((i - 1) * lat + lat0, (i - 1) * lng+ lng0)).add(new LatLng( i * lat + lat0,i * lng + lng0))
						.color(add?lineCols[start]:lineCols[end - i]).width(11);
				sportLines.add(polylineOptions);
			}
			i++;
		}
	}


	/**
	 * 检查用户是否登录
	 */
	public void checkLoginInfo(){
		// Reloads the login entity from the local database when the user id is empty; every
		// request builder calls it before reading the user id.
		if(!StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId())){
			BodyBuildingUtil.mLoginEntity=new DataBaseManager(this).selectUserMessage();
		}
	}
	
	
	/**
	 * Filled by subGPSData and kept for the 6305 handler, which marks these same records as
	 * synced.
	 */
	private List<GpsData> gpsDatas;// 需要上传的数据

	/**
	 * Index into targets of the selected row; it stays across dialogs and is read by savePoints
	 * and gotoSharePage.
	 */
	private int chooseposition = 0; //选中的目标下标
	
	/**
	 * 显示目标的ViewHolder类
	 *
	 */
	static class ViewHolder {
		/**
		 * Holds one target row's views, stored in the row's tag so recycled rows skip
		 * findViewById.
		 */
		TextView tv_team_name, tv_traget_name;
		RadioButton rb_choose;
	}
	
	/**
	 * 目标listView的适配器
	 *
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads targets directly, so the list must be set before the adapter is attached in
			// showTargetDialog.
			return targets.size();
		}

		@Override
		public Object getItem(int pos) {
			return targets.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(GPSRouteActivity.this)
						.inflate(R.layout.listview_target, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_team_name = (TextView) convertView.findViewById(R.id.tv_team_name);
				viewHolder.tv_traget_name = (TextView) convertView.findViewById(R.id.tv_traget_name);
				viewHolder.rb_choose = (RadioButton)convertView.findViewById(R.id.rb_choose);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_team_name.setText(targets.get(position).getTeamName());
			viewHolder.tv_traget_name.setText(targets.get(position).getTargetName());
			viewHolder.rb_choose.setChecked(targets.get(position).isHachoosed());
			// The listener is set again on each bind because rows are recycled. Clicking a
			// different row moves the selected flag from the old index to the new one and
			// refreshes the list; clicking the selected row does nothing.
			viewHolder.rb_choose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(chooseposition!=position){
						targets.get(chooseposition).setHachoosed(false);
						targets.get(position).setHachoosed(true);
						chooseposition = position;
						myAdapter.notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
	}
}
