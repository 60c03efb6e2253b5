/*
 * Displays a finished walk so it can be shared. It reads the walk's stats and GPS points from the
 * launching Intent, draws start and end markers with colour-graded polylines, fits the camera to
 * the route, and passes the same points to a silhouette drawing view. When a gps_id is given, the
 * points are reloaded from the local GPS database off the main thread, and request 6310 to the
 * server is the fallback when that returns nothing. Drawing runs either from onMapLoaded or from
 * the 6310 response, and both follow the same order: startMark, startMarkWalkPath, formatMapLine,
 * the polylines, then endMark. The share button sends request 1042, and its response opens the
 * share page.
 */
package com.obdeno.meetwalk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.obdeno.meetwalk.db.GPSPositionDao;
import com.obdeno.meetwalk.db.GPSPositionModule;
import com.obdeno.meetwalk.model.RouteLinePhoto;
import com.obdeno.meetwalk.model.ShareEntity;
import com.obdeno.meetwalk.model.ShoesEntity;
import com.obdeno.meetwalk.model.ShoesEntityList;
import com.obdeno.meetwalk.util.StringUtil;
import com.obdeno.meetwalk.util.route.Routine;
import com.mimetra.rtring_c.logic.model.PositionServiceReturnValue;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.DrawingWithBezier;
import com.welnenex.cloudsport.view.rotateanimation.view.TowRotateAnimation;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本类为 行走时 分享页面 类。
 */
public class StepShareActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapLoadedListener {
	
	/**
	 * Taken from mapView once in onCreate; every marker, polyline and camera move goes through it.
	 */
	private AMap aMap;
	private MapView mapView;
    //平均配速
	private TextView paceBtn;
	//配速数据
	private TextView pactText;
	private TextView timeText;
	/**
	 * Replaced by each showLoadingDialog call and dismissed when drawing finishes or a request
	 * fails.
	 */
	private Dialog diaLogger;
	//剪影iCON
	private ImageView photo;
	/**
	 * Flipped by clicks on R.id.pace; true means the pace text is currently black, false means
	 * white.
	 */
	private boolean isPace = false;
	/**
	 * Same toggle as isPace, applied to the duration text.
	 */
	private boolean isTime = false;
	private boolean isCalorie = false;
	private ImageView silhouetteBg;
	private TextView info;
	private String sportType = "1";
	float weight = 65;
	/**
	 * Sent as the WeChat text of the share.
	 */
	private String share_1 = "";
	/**
	 * Shown in the info view, and used as the share text when it is non-empty.
	 */
	private String share_2 = "";
	private HttpManger http;
	/**
	 * Map segments built by startMarkWalkPath; startMark recreates the list before each draw.
	 */
	List<PolylineOptions> sportLines;
	/**
	 * Overlay that starts at the first-quarter point; only its first entry is ever added to the
	 * map.
	 */
	List<PolylineOptions> sportLines1;
	private String holdDay = "1";
	private Button btnShare;
	/**
	 * A non-empty value switches loading to the database or server, and is sent as sportId when
	 * sharing.
	 */
	private String gps_id = "";
	/**
	 * Latitude and longitude are held as strings and parsed with Double.parseDouble wherever they
	 * are used, so a non-numeric value throws NumberFormatException.
	 */
	private List<GPSPositionModule> gpsPositionModules;
	private String mileage = "";
	private String kcal;
	private String sportTime;// 手机开始运动时间
	private String finishData;
	private String sportDuration;
	/**
	 * 动态设置线的颜色的数组；
	 */
	private int[] lineCols = new int[] { -65279, -56320, -46847, -40703,
			-34559, -31743, -22527, -13311, -4095, -2949375, -4129023,
			-8388863, -14221566, -16711936, -15931380, -16207348 };
	/**
	 * Shown exactly as received in the pace text, without reformatting.
	 */
	private String paceValue;
	/**
	 * Kept so a redraw can destroy the old end marker before adding a new one.
	 */
	private Marker lastPositionmarker = null; // 路线最后一个点 标记点在地图上显示
	private Marker startPositionmarker = null;
	private TextView distanceKm = null;
	/**
	 * Filled from the photoLocPaths extra.
	 */
	private List<RouteLinePhoto> photoLocPaths;
	private List<RouteLinePhoto> sharephotos;

	/**
	 * Wires the views and the map, copies every extra into fields, and then starts loading the
	 * route. The map's own load callback and the database callback can arrive in either order; the
	 * mapLoaded flag makes sure the route is drawn once both the points and the map are ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step_share);
		http = new HttpManger(this, bHandler, this);
		findViews();
		// MapView.onCreate must receive the saved state before getMap is called; setUpMap then
		// registers the load listener.
		mapView = (MapView) findViewById(R.id.mapView);
		mapRL = findViewById(R.id.mapRL);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		// getStringExtra returns null for any extra that is missing, so these fields can be null.
		gps_id = getIntent().getStringExtra("gps_id");
		share_1 = getIntent().getStringExtra("share_1");
		share_2 = getIntent().getStringExtra("share_2");
		sportType = getIntent().getStringExtra("sportType");
		sportDuration = getIntent().getStringExtra("sportDuration");
		mileage = getIntent().getStringExtra("mileage");
		kcal = getIntent().getStringExtra("kcal");
		sportTime = getIntent().getStringExtra("sportTime");
		finishData = getIntent().getStringExtra("finish_data");
		paceValue = getIntent().getStringExtra("pace");
		gpsPositionModules = new ArrayList<GPSPositionModule>();
		// The extra is read as an Object array and each element is cast; an element of another
		// type throws ClassCastException.
		Object[] gpsPositions = (Object[]) getIntent().getSerializableExtra("gpsPositionModules");
		if (gpsPositions != null) {
			for (int i = 0; i < gpsPositions.length; i++) {
				GPSPositionModule gpsPositionModule = (GPSPositionModule) gpsPositions[i];
				gpsPositionModules.add(gpsPositionModule);
			}
		}
		photoLocPaths = new ArrayList<RouteLinePhoto>();
		sharephotos = new ArrayList<RouteLinePhoto>();
		Object[] photoInfos = (Object[]) getIntent().getSerializableExtra(
				"photoLocPaths");
		if (photoInfos != null) {
			for (int i = 0; i < photoInfos.length; i++) {
				RouteLinePhoto photoInfo = (RouteLinePhoto) photoInfos[i];
				photoLocPaths.add(photoInfo);
			}
		}
		// Only the i == 0 pass does anything: it centres the camera on the first point. An empty
		// list leaves the camera where it is.
		for (int i = 0; i < gpsPositionModules.size(); i++) {
			if (i == 0) {
				aMap.animateCamera(CameraUpdateFactory
						.changeLatLng(new LatLng(Double
								.parseDouble(gpsPositionModules.get(i)
										.getLat()), Double
								.parseDouble(gpsPositionModules.get(i)
										.getLng()))));
			}
		}
		if (StringUtil.isNotEmpty(gps_id)) {
			// The database query runs on a background thread, and its result replaces whatever
			// list came in the Intent.
			new AsyncTask<Void, Void, List<GPSPositionModule>>() {
				@Override
				protected List<GPSPositionModule> doInBackground(Void... params) {
					return GPSPositionDao.getInstance(
							StepShareActivity.this).getGPSLinePositions(gps_id);
				}

				@Override
				protected void onPostExecute(List<GPSPositionModule> result) {
					// onPostExecute runs on the main thread. An empty or null result falls back to
					// the server. Otherwise the route is drawn now if the map is already loaded,
					// and if not, onMapLoaded draws it later.
					gpsPositionModules = result;
					if (gpsPositionModules == null
							|| gpsPositionModules.size() <= 0) {
						getHisPositions();
					} else if (mapLoaded) {
						onMapLoaded();
					}
				}
			}.execute();
		} else {
			// Stores the last point of the passed-in track as the base coordinates.
			if (gpsPositionModules != null && gpsPositionModules.size() > 0) {
				baseLat = Double.parseDouble(gpsPositionModules.get(
						gpsPositionModules.size() - 1).getLat());
				baseLng = Double.parseDouble(gpsPositionModules.get(
						gpsPositionModules.size() - 1).getLng());
			}
			// Uses the logged-in user's weight when it is set; otherwise the default of 65 stays.
			if (StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getWeight())) {
				weight = Float.parseFloat(BodyBuildingUtil.mLoginEntity
						.getWeight());
			}
			new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss");
		}
		setData();
	}

	/**
	 * Set by onMapLoaded. It tells the database callback whether it can draw right away.
	 */
	private boolean mapLoaded = false;

	/**
	 * The MapView lifecycle calls are forwarded from the activity's own resume, pause and destroy,
	 * as the AMap MapView requires.
	 */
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
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 设置页面显示的运动数据
	 */
	private void setData() {
		// Any exception is reported through PgyCrashManager and does not propagate.
		try {
			 distanceKm.setText(mileage);
			pactText.setText(paceValue);
			timeText.setText(sportDuration);
			info.setText(share_2);
		} catch (Exception e) {
			PgyCrashManager.reportCaughtException(getApplicationContext(), e);
		}
	}

	/**
	 * 根据公里数和已用时间 算出每小时的速度
	 * 
	 * @param kilometers
	 *            公里数
	 * @param time
	 *            时:分:秒的形式
	 * @return s 返回每小时的运动速度
	 */
	private String getSpeedPerHour(String kilometers, String time) {
		// Converts the time to total seconds, then metres per second into km/h. For example, "2.5"
		// and "0:30:00" give 1800 s, so 2500 / 1800 = 1.389 m/s, and 1.389 × 3600 / 1000 = 5.00.
		// Input that does not split into exactly three parts returns "错误", and non-numeric parts
		// throw NumberFormatException.
		String s = "";
		String[] splitTime = time.split(":");
		if (splitTime.length != 3) {
			s = "错误";
		} else {
			int hour = Integer.parseInt(splitTime[0]);
			int minute = Integer.parseInt(splitTime[1]);
			int second = Integer.parseInt(splitTime[2]);
			int secondNumber = hour * 60 * 60 + minute * 60 + second;
			float speed = Float.parseFloat(kilometers) * 1000 / secondNumber;
			speed = (speed * 60 * 60) / 1000;
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			s = decimalFormat.format(speed);
		}
		return s;
	}

	/**
	 * Turns off scale, compass, zoom, the location button and the my-location layer, and gives the
	 * location circle a transparent fill and stroke. Registering this activity as the load
	 * listener is what triggers onMapLoaded.
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.gps_current_position_man));
		myLocationStyle.radiusFillColor(getResources().getColor(
				android.R.color.transparent));
		myLocationStyle.strokeWidth(10f);
		myLocationStyle.strokeColor(getResources().getColor(
				android.R.color.transparent));
		aMap.getUiSettings().setScaleControlsEnabled(false);
		aMap.getUiSettings().setCompassEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(false);
		aMap.setOnMapLoadedListener(this);
	}

	/**
	 * 获得历史的点，从服务器上取下数据
	 */
	private void getHisPositions() {
		// checkLoginInfo runs first so that userId is read from the database when the in-memory
		// login has none. The reply arrives in onPostHandle under 6310.
		HashMap<String, String> map = new HashMap<String, String>();
		checkLoginInfo();
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		map.put("gps_id", gps_id);
		http.httpRequest(6310, map, false,
				PositionServiceReturnValue.class, true, false);
	}

	/**
	 * 调用接口，获取用户的鞋子信息。
	 */
	private void getShoesInfo() {
		// Sends no parameters; the reply is handled in onPostHandle under 22008.
		HashMap<String, String> map = new HashMap<String, String>();
		http.httpRequest(22008, map, false,
				ShoesEntityList.class, true, false);
	}

	/**
	 * 检查登录信息，判断是否已经登录请求数据库获取登录信息
	 */
	public void checkLoginInfo() {
		// Replaces the shared login entity with the stored one only when its userId is empty.
		if (!StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId())) {
			BodyBuildingUtil.mLoginEntity = new DataBaseManager(this)
					.selectUserMessage();
		}
	}

	private View mapRL;

	/**
	 * 初始化view
	 */
	private void findViews() {
		
		// Must run after setContentView, because every lookup reads the inflated layout.
		paceBtn = (TextView) findViewById(R.id.pace_btn);
		paceBtn.setOnClickListener(this);
		distanceKm = (TextView) findViewById(R.id.distanceKm);
		info = (TextView) findViewById(R.id.info);
		
		
		// Raises the frame and the share button above the map so they stay visible and can be
		// tapped.
		findViewById(R.id.frame).bringToFront();
		btnShare = (Button) findViewById(R.id.startShare);
		btnShare.bringToFront();
		btnShare.setOnClickListener(this);
		pactText = (TextView) findViewById(R.id.pace_text);
		timeText = (TextView) findViewById(R.id.time_text);
		photo = (ImageView) findViewById(R.id.photo);
		photo.setOnClickListener(this);
		silhouetteBg = (ImageView) findViewById(R.id.jianyin_bg);
	}


	/**
	 * The picker opened for R.id.photo reports back through onActivityResult with request code
	 * 1003. The pace button hands the current point list to StepSubsectionActivity as a
	 * Serializable extra.
	 */
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.photo:

			intent = new Intent(StepShareActivity.this, ImagesMainActivity.class);
			intent.putExtra("type", 1103);
			intent.putExtra("hotId", "");
			intent.putExtra("topTitle", "");
			startActivityForResult(intent, 1003);
			break;

		case R.id.pace_btn:
			intent = new Intent(StepShareActivity.this,StepSubsectionActivity.class);
			intent.putExtra("gpsPositionModules", (Serializable)gpsPositionModules);
			startActivity(intent);

			break;
		case R.id.startShare:
			createRunShareInfo();
			break;
		// Each click swaps the colour between white and black and records which one is showing.
		case R.id.pace: {
			if (isPace) {
				pactText.setTextColor(getResources().getColor(R.color.white));
				isPace = false;
			} else {
				pactText.setTextColor(getResources().getColor(R.color.black));
				isPace = true;
			}
		}
			break;
		case R.id.time: {
			if (isTime) {
				timeText.setTextColor(getResources().getColor(R.color.white));
				isTime = false;
			} else {
				timeText.setTextColor(getResources().getColor(R.color.black));
				isTime = true;
			}
		}
			break;
		// The silhouette side shows the photo button; the map side hides it again.
		case R.id.silhouette:
			setSilhouetteAnmation(true);
			photo.setVisibility(View.VISIBLE);
			break;
		case R.id.map:
			setSilhouetteAnmation(false);
			photo.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 创建跑步分享的信息 sportId： 运动记录id moodType：用户当前心情 trafficType：当下交通状态 effort
	 * ：努力感觉 userIds： 分享到人的id集合。
	 */
	private void createRunShareInfo() {
		// Only sportId carries data; the other fields are blank and shoesName is a fixed value. A
		// successful reply under 1042 goes to gotoSharePage.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sportId", gps_id);
		map.put("moodType", "");
		map.put("trafficType", "");
		map.put("shoesName", "无");
		map.put("effort", "");
		map.put("userIds", "");
		http.httpRequest(1042, map, false,
				ShareEntity.class, true, false);
	}

	/***
	 * 跳转到分享页面。
	 * 
	 * @param hasResultValue
	 *            是否需要返回结果
	 * @param shareUrl
	 *            分享的链接
	 */

	public void gotoSharePage(boolean hasResultValue, String shareUrl) {
		// The same share URL fills the title link, the page URL and the site URL. When
		// hasResultValue is true, the share page is started with request code 88.
		ShareModel shareModel = new ShareModel();
		shareModel.setTitle("运动轨迹");
		shareModel.setTitleUrl(shareUrl);
		shareModel.setUrl(shareUrl);
		shareModel.setSiteUrl(shareUrl);
		shareModel.setSite("运动轨迹");
		shareModel.setType(11);
		if (StringUtil.isNotEmpty(share_2)) {
			shareModel.setText(share_2);
		}
		shareModel.setWeChatTitle("运动轨迹");
		shareModel.setWeChatText(share_1);
		Intent intent = new Intent(this, MoodShareActivity.class);
		intent.putExtra("shareModel", shareModel);
		if (hasResultValue) {
			startActivityForResult(intent, 88);
		} else {
			startActivity(intent);
		}
	}

	/**
	 * true flips to the front view, which is the silhouette, and shows the bezier drawing; false
	 * flips back to the map and hides it.
	 */
	private void setSilhouetteAnmation(boolean flag) {
		TowRotateAnimation animaton = new TowRotateAnimation();
		if (flag) {
			animaton.clickFrontViewAnimation(
					findViewById(R.id.stepShareView), mapRL, silhouetteBg);
			findViewById(R.id.jianyin_icon).setVisibility(View.VISIBLE);
		} else {
			animaton.clickBackViewAnimation(
					findViewById(R.id.stepShareView), mapRL, silhouetteBg);
			findViewById(R.id.jianyin_icon).setVisibility(View.GONE);
		}
	}

	/**
	 * 反转bitmap
	 * 
	 * @param bmp
	 * @return
	 */
	public Bitmap convertBmp(Bitmap bmp) {
		// postScale(-1, 1) mirrors the image horizontally, and createBitmap shifts the result so
		// it fills 0..w again. For example, a pixel at x = 0 ends up at x = w - 1. The mirrored
		// image is then drawn into a new ARGB_8888 bitmap of the same size.
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		Bitmap convertBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// 创建一个相同宽高的Bitmap 用于绘制
		Canvas cv = new Canvas(convertBmp);
		Matrix matrix = new Matrix();
		matrix.postScale(-1, 1); // 镜像水平翻转
		Bitmap newBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
		// 利用矩阵对图片进行重新绘制
		cv.drawBitmap(newBmp, new Rect(0, 0, newBmp.getWidth(),
				newBmp.getHeight()), new Rect(0, 0, w, h), null);
		return convertBmp;
	}

	/**
	 * 选择图片返回后，将选中的图片水平翻转后设为剪影背景
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen image's path is read from the static ImagesMainActivity.stepShareIcon, not
		// from the returned Intent. If decodeFile returns null, the background stays as it was.
		if (requestCode == 1003) {
			if (ImagesMainActivity.stepShareIcon != null
					&& !ImagesMainActivity.stepShareIcon.equals("")) {
				Bitmap icon = BitmapFactory
						.decodeFile(ImagesMainActivity.stepShareIcon);
				if (icon != null) {
					silhouetteBg.setImageBitmap(convertBmp(icon));
				}
			}

		}
	}

	/**
	 * Needs at least one point. It destroys any earlier start marker, and it recreates sportLines
	 * and sportLines1, so it must run before startMarkWalkPath.
	 */
	public void startMark() {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		LatLng _walkStartPoint = new LatLng(Double
				.parseDouble(gpsPositionModules.get(0).getLat()), Double
				.parseDouble(gpsPositionModules.get(0).getLng()));
		MarkerOptions startMarker = new MarkerOptions()
				.icon(
						BitmapDescriptorFactory
								.fromResource(R.drawable.gps_sta_position))
				.anchor(0.5f, 0.5f);
		if (startPositionmarker != null) {
			startPositionmarker.destroy();
		}
		startPositionmarker = aMap.addMarker(startMarker);
		startPositionmarker.setPosition(_walkStartPoint);
		sportLines = new ArrayList<PolylineOptions>();
		sportLines1 = new ArrayList<PolylineOptions>();
	}

	/**
	 * 结束点画点
	 */
	public void endMark() {
		// Anchors the end icon at its centre on the last point, after destroying any earlier end
		// marker.
		if (lastPositionmarker != null) {
			lastPositionmarker.destroy();
		}
		MarkerOptions lastPositionmarkerOptions = new MarkerOptions()
				.icon(
						BitmapDescriptorFactory
								.fromResource(R.drawable.gps_end_position))
				.position(
						new LatLng(Double.parseDouble(gpsPositionModules.get(
								gpsPositionModules.size() - 1).getLat()),
								Double.parseDouble(gpsPositionModules.get(
										gpsPositionModules.size() - 1).getLng())))
				.anchor(0.5f, 0.5f);
		lastPositionmarker = aMap.addMarker(lastPositionmarkerOptions);
	}

	/**
	 * The loading dialog is shown and dismissed within this one main-thread call. Nothing is drawn
	 * while the point list is empty.
	 */
	public void onMapLoaded() {
		mapLoaded = true;
		if (gpsPositionModules != null && gpsPositionModules.size() > 0) {
			startMark();
			showLoadingDialog(1);
			startMarkWalkPath();
			formatMapLine();
			// Only the first overlay segment is added, and it is added before the main segments.
			if (sportLines1 != null && sportLines1.size() > 0) {
				aMap.addPolyline(sportLines1.get(0));
			}
			for (int i = 0; i < sportLines.size(); i++) {
				aMap.addPolyline(sportLines.get(i));// 添加点之间的连线
			}
			endMark();
			if (diaLogger != null && diaLogger.isShowing()) {
				diaLogger.dismiss();
			}
		}
	}

	/**
	 * 调整地图视野，使轨迹显示在中间位置，并绘制剪影路径
	 */
	private void formatMapLine() {
		// The minimums start at the largest possible coordinate and the maximums at the smallest,
		// so the first point sets all four. The box is fitted with 10 px padding. The same
		// extremes, along with the fixed 400 and 250 arguments, go to the bezier silhouette view.
		double minLatitude = 90;
		double maxLatitude = -90;
		double minLongitude = 180;
		double maxLongitude = -180;
		LatLngBounds bounds;
		for (int i = 0; i < gpsPositionModules.size(); i++) {
			if (Double.parseDouble(gpsPositionModules.get(i).getLat()) > maxLatitude) {
				maxLatitude = Double.parseDouble(gpsPositionModules.get(i)
						.getLat());
			}
			if (Double.parseDouble(gpsPositionModules.get(i).getLat()) < minLatitude) {
				minLatitude = Double.parseDouble(gpsPositionModules.get(i)
						.getLat());
			}
			if (Double.parseDouble(gpsPositionModules.get(i).getLng()) > maxLongitude) {
				maxLongitude = Double.parseDouble(gpsPositionModules.get(i)
						.getLng());
			}
			if (Double.parseDouble(gpsPositionModules.get(i).getLng()) < minLongitude) {
				minLongitude = Double.parseDouble(gpsPositionModules.get(i)
						.getLng());
			}
		}
		bounds = new LatLngBounds.Builder().include(
				new LatLng(minLatitude, minLongitude)).include(
				new LatLng(maxLatitude, maxLongitude)).build();
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		DrawingWithBezier bezier = (DrawingWithBezier) findViewById(R.id.jianyin_icon);
		bezier.startDrawPath(minLongitude, maxLongitude, minLatitude,
				maxLatitude, 400, 250, gpsPositionModules);
	}

	/**
	 * 将轨迹点按位置分段生成不同颜色的连线
	 */
	public void startMarkWalkPath() {
		// With n points, k = n / 4 and j = 3n / 4. Take n = 100: k = 25 and j = 75. Points 1–24
		// form one col1 line. Points 25–40 each start a two-point segment coloured lineCols[0]
		// through lineCols[15]. Points 41–59 extend the segment started at point 40. Points 60–74
		// step col back down from 15 to 1. Point 75 starts a lineCols[0] line, and points 76–99
		// extend it. The sportLines1 overlay starts at point 25 and grows through point 74.
		if (gpsPositionModules.size() > 1) {
			int col = 0;
			for (int i = 1; i < gpsPositionModules.size(); i++) {
				LatLng point = new LatLng(Double
						.parseDouble(gpsPositionModules.get(i).getLat()),
						Double.parseDouble(gpsPositionModules.get(i).getLng()));
				 
				double lat0 = Double.parseDouble(gpsPositionModules
						.get(i - 1).getLat());
				double lng0 = Double.parseDouble(gpsPositionModules
						.get(i - 1).getLng());
				
				// k and j are recomputed on every pass, but they depend only on the list size.
				int k = gpsPositionModules.size() / 4;
				int j = gpsPositionModules.size() * 3 / 4;
				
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
					// The ramp-up check comes first, so when the middle part is short it wins over
					// the ramp-down check.
					if (i < k + 16) {
						PolylineOptions polylineOptions = new PolylineOptions()
								.color(lineCols[col])
								.width(11).add(new LatLng(lat0, lng0)).add(point)
								.zIndex(Integer.MAX_VALUE);
						col++;
						sportLines.add(polylineOptions);
					} else if (j - 16 < i) {
						// col is decremented before use, so the first ramp-down segment reuses the
						// last index that was written by the ramp-up.
						col--;
						PolylineOptions polylineOptions = new PolylineOptions()
								.color(lineCols[col])
								.width(11).add(new LatLng(lat0, lng0)).add(point)
								.zIndex(Integer.MAX_VALUE);
						sportLines.add(polylineOptions);
					} else {
						sportLines.get(sportLines.size() - 1).add(point);
					}

					// The overlay begins at the exact quarter point; later middle points extend it
					// only once it exists.
					if (i == k) {
						PolylineOptions polylineOptions = new PolylineOptions()
								.color(getResources().getColor(R.color.gps_line_col8))
								.width(13).add(new LatLng(lat0, lng0)).add(point)
								.zIndex(Integer.MAX_VALUE);

						sportLines1.add(polylineOptions);
					} else {

						if (null != sportLines1 && sportLines1.size() > 0) {  // 排除sportLines1 值为null情况下的问题
							sportLines1.get(sportLines1.size() - 1).add(point);
						}
					}

				} else {
					if (i == j) {
						PolylineOptions polylineOptions = new PolylineOptions()
								.color(lineCols[0])
								.width(13).add(new LatLng(lat0, lng0)).add(point)
								.zIndex(Integer.MAX_VALUE);
						sportLines.add(polylineOptions);

					} else {
						sportLines.get(sportLines.size() - 1).add(point);
					}
				}
			}

		}
	}

	/**
	 * 显示加载动画对话框
	 * 
	 * @param type
	 */
	private void showLoadingDialog(int type) {
		// Each call creates a new dialog. The layout's progress_in background must be an
		// AnimationDrawable, or the cast throws. Type 2 swaps in the submitting text, and the
		// dialog cannot be cancelled.
		diaLogger = new Dialog(this,R.style.Theme_no_back_dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_drawing, null);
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
	 * Successful replies are dispatched by request type. On failure, the dialog is dismissed and a
	 * toast is shown only for 5407.
	 */
	@SuppressWarnings("unchecked")
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1042:
				ShareEntity shareEntity = (ShareEntity) response;
				if (shareEntity != null) {
					gotoSharePage(false, shareEntity.getShareUrl());
				}
				break;
			case 6310:
				PositionServiceReturnValue ret = (PositionServiceReturnValue) response;
				// The server positions are smoothed by Routine before drawing, and then go through
				// the same order of steps as onMapLoaded.
				if (ret != null && ret.getPositions().size() > 0) {
					gpsPositionModules = ret.getPositions();
					Routine myRoutine = new Routine(gpsPositionModules);
					gpsPositionModules = myRoutine.smooth();
					if (gpsPositionModules != null
							&& gpsPositionModules.size() > 0) {
						System.out.println("============================="
								+ "长度" + "======================>"
								+ gpsPositionModules.size());
						startMark();
						showLoadingDialog(1);
						startMarkWalkPath();
						formatMapLine();
						if (sportLines1 != null && sportLines1.size() > 0) {
							aMap.addPolyline(sportLines1.get(0));
						}
						for (int i = 0; i < sportLines.size(); i++) {
							aMap.addPolyline(sportLines.get(i));// 添加点之间的连线
						}
						endMark();
						if (diaLogger != null && diaLogger.isShowing()) {
							diaLogger.dismiss();
						}
					}
				}
				break;

			case 22008:
				// Each map in the reply is converted to a ShoesEntity with MapToBeanUtil.
				ShoesEntityList shoesEntityList = (ShoesEntityList) response;
				if (shoesEntityList != null) {
					List<Map<String, String>> shoesList = shoesEntityList
							.getShowesList();
					if (shoesList != null && shoesList.size() > 0) {
						List<ShoesEntity> shoesEntities = new ArrayList<ShoesEntity>();
						for (int i = 0; i < shoesList.size(); i++) {
							ShoesEntity shoesEntity = (ShoesEntity) MapToBeanUtil
									.toJavaBean(new ShoesEntity(), shoesList
											.get(i));
							shoesEntities.add(shoesEntity);
						}
					}
				}
				break;

			default:
				break;
			}
		} else {
			// Dismissing the dialog here stops it from staying on screen after a failed request.
			if (diaLogger != null && diaLogger.isShowing()) {
				diaLogger.dismiss();
			}
			switch (requestType) {
			case 5407:
				CustomToast.getInstance(StepShareActivity.this).showToast("保存轨迹数据失败！");
				break;
			}
		}
	}
	
}
