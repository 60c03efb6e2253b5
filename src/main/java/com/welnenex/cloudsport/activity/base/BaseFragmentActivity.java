/*
 * Base activity for fragment screens that turns background request results, delivered through a
 * Handler, into calls to the overridable onPostHandle hook. It keeps the running AsyncTask so that
 * cancelling the loading dialog can stop it, and it registers itself in the shared activity stack
 * on create and removes itself on finish. It also offers a photo popup that starts the camera or
 * the gallery for a result, and it wires a back button whenever a layout is set. As a map location
 * source, activate starts a location client; each good fix updates the base coordinates, saves
 * them in Configuration, goes to the map listener and starts a reverse geocode that stores part of
 * the address.
 */
package com.welnenex.cloudsport.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.mobstat.StatService;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.HomeActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.newregister.LoginActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.interfaces.ControlcurrentThread;
import com.welnenex.cloudsport.model.base.ResHeadAndBody;
import com.welnenex.cloudsport.net.HttpTask;
import com.welnenex.cloudsport.task.ActivityTack;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.FileUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;
import com.welnenex.cloudsport.view.dialog.ConfirmationDialog;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;

public class BaseFragmentActivity extends FragmentActivity implements ControlcurrentThread, AMapLocationListener,
		LocationSource {

	/**
	 * Shared activity stack; onCreate adds this activity and finish removes it, which is what lets
	 * Gc close every other screen.
	 */
	private ActivityTack tack = ActivityTack.getInstanse();
	public static int widthP = -100;
	public static int heightP = -100;
	/**
	 * Shared by all instances; it holds -1 until the first successful fix writes the location
	 * accuracy here.
	 */
	public static float jingdu = -1;
	/**
	 * Request codes for startActivityForResult; onActivityResult here only calls super, so
	 * subclasses must match these codes themselves.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3001;
	private static final int CAMERA_CROP_DATA = 3002;
	// 拍摄照片
	private static final int CAMERA_WITH_DATA = 3023;
	protected ConfirmationDialog mCfDialog;
	// 照相获取图片
	protected File mCurrentPhotoFile;
	/**
	 * Millisecond-timestamp file name picked by doTakePhoto, so each capture gets its own file in
	 * the storage directory.
	 */
	private String mFileName;
	RadioGroup groupRadio;
	// 楼层
	public static String mFloor;

	/**
	 * Only the latest task given to getControlcurrentThread is kept; cancelling the loading dialog
	 * cancels that one task with interruption.
	 */
	public AsyncTask currentTask;
	/**
	 * Runs on the thread that created the activity, so onPostHandle may touch views; every path
	 * ends in at most one onPostHandle call.
	 */
	protected Handler bHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.v("BaseFragmentActivity", "recevie msg = " + msg.arg2 + " msg.obj = " + msg.obj);
			// Messages marked 99 skip dismissing the dialog and unwrapping the envelope; their obj
			// goes to onPostHandle as a raw successful result.
			if (msg.arg2 == 99) {
				onPostHandle(msg.what, msg.obj, true, 0, null, null);
				return;
			} else {
				loadingDialog.dismiss();
			}

			// A non-null obj must be a ResHeadAndBody; a status of 0 passes only the body as
			// success, and any other status passes the whole response with that status as the
			// error code.
			if (msg.obj != null) {
				ResHeadAndBody response = (ResHeadAndBody) msg.obj;
				int status = response.getHeader().getRetStatus();
				String retMessage = response.getHeader().getRetMessage();
				if (status == 0) {
					Log.i("dj", "response.getBody()--->" + (response.getBody() == null));
					onPostHandle(msg.what, response.getBody(), true, 0, null, retMessage);
				} else {
					onPostHandle(msg.what, response, false, status, null, retMessage);
				}
			} else {
				// With no payload, arg1 holds the failure kind; for example what=2000 with
				// NET_ERROR only shows the toast, while what=1001 also reaches onPostHandle.
				switch (msg.arg1) {
				case HttpTask.NET_ERROR:
					CustomToast.getInstance(BaseFragmentActivity.this).showToast(getResources().getString(R.string.net_error));
					if (msg.what == 1001 || msg.what == 1002 || msg.what == 1003) {
						onPostHandle(msg.what, null, false, msg.arg1, null, null);
					}
					break;
				default:
					onPostHandle(msg.what, null, false, msg.arg1, null, null);
					break;
				}
			}
		}
	};
	/**
	 * 界面布局管理器
	 */
	protected WindowManager windowManager = null;
	/**
	 * 布局管理器参数
	 */
	private WindowManager.LayoutParams windowManagerParams = null;
	

	/**
	 * Uses the window token of the focused view, so a view must hold focus when this is called.
	 */
	public void hideSoftInputFromWindow() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public LoadingDialog loadingDialog;
	/**
	 * Default coordinates and area code, used until onLocationChanged replaces them with a real
	 * fix.
	 */
	public double baseLat = 32.0616;
	public double baseLng = 118.79125;
	public String baseCityCode = "320102";
	Configuration mConfiguration;
	boolean isneedstartactivity = false;
	/**
	 * When false, onBackPressed ignores the back key entirely; setBackClick toggles it.
	 */
	boolean isCan = true;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		PgyCrashManager.register(this);
		tack.addActivity(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		MetricsUtil.getCurrentWindowMetrics(this);
		loadingDialog = new LoadingDialog(BaseFragmentActivity.this);
		// The back key can cancel the dialog, which triggers the task cancel below, but a touch
		// outside the dialog does not.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d("BaseFragmentActivity", "loadingDialog.setOnCancelListener");
				if (currentTask != null) {
					currentTask.cancel(true);
				}
			}
		});
		String need_login = getResources().getString(R.string.need_login);
		// Login prompt that subclasses can show; confirming opens LoginActivity and closes this
		// screen, declining only hides the dialog.
		mCfDialog = new ConfirmationDialog(0, need_login, 2);
		mCfDialog.setOnPositiveClickListener(null, new ConfirmationDialog.OnPositiveClickListener() {
			@Override
			public void onPositiveClick(View v) {
				Intent intent = new Intent(BaseFragmentActivity.this, LoginActivity.class);
				startActivity(intent);
				mCfDialog.dismiss();
				BaseFragmentActivity.this.finish();
			}
		});
		mCfDialog.setOnNegativeClickListener(null, new ConfirmationDialog.OnNegativeClickListener() {
			@Override
			public void onNegativeClick(View v) {
				mCfDialog.dismiss();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so it is not left attached to a dead
		// window.
		this.loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void getControlcurrentThread(AsyncTask task) {
		currentTask = task;

	}

	public void setBackClick(boolean isCan) {
		this.isCan = isCan;
	}

	@Override
	public void onBackPressed() {
		// Back navigation goes through only while isCan is true.
		if (isCan) {
			super.onBackPressed();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Any layout with a view of id back gets it wired to finish, so subclasses need no click
		// handler for it.
		View v = BaseFragmentActivity.this.findViewById(R.id.back);
		if (v != null) {
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseFragmentActivity.this.finish();
				}
			});
		}
	}

	protected void setTitle(String title) {
		((TextView) findViewById(R.id.top_title)).setText(title);
	}

	/**
	 * 关闭除了当前Activity之外的所有Activity
	 */
	public void Gc() {
		Log.e("gc", "gc");
		// Closes every tracked activity except this one, then asks the VM for garbage collection.
		ActivityTack.getInstanse().finshAllOther(getApplicationContext());
		System.gc();
	}

	public void ToHisDynamicActivity(String userId) {

		Intent mIntent = new Intent(getApplicationContext(), PersonalActivity.class);
		mIntent.putExtra("userId", userId);
		startActivity(mIntent);
	}

	/**
	 * 设置dobleTab
	 */
	public void setTab(RadioGroup mRadioGroup) {
		isneedstartactivity = true;
		// Highlights the bottom button of the tab recorded in HomeActivity.currentTabId; values
		// other than 0, 1 and 2 change nothing.
		switch (HomeActivity.currentTabId) {
		case 0:
			RadioButton findButton = (RadioButton) mRadioGroup.findViewById(R.id.bottom_find);
			findButton.setCompoundDrawablesWithIntrinsicBounds(null,
					this.getResources().getDrawable(R.drawable.find_f), null, null);
			break;
		case 1:
			RadioButton chatButton = (RadioButton) mRadioGroup.findViewById(R.id.bottom_chat);
			chatButton.setCompoundDrawablesWithIntrinsicBounds(null,
					this.getResources().getDrawable(R.drawable.chat_f), null, null);
			break;
		case 2:
			RadioButton myButton = (RadioButton) mRadioGroup.findViewById(R.id.bottom_my);
			myButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.my_f),
					null, null);
			break;
		}
	}

	// 关闭Activity
	public void finish() {
		// Each finish, including the back view and the login prompt, also drops this activity from
		// the stack and plays the exit animation.
		super.finish();
		tack.removeActivity(this);
		popOutAnim();
	}

	// 开启Activity
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	public void popInAnim() {
		// Not applied by startActivity; callers must call it after starting an activity to get the
		// entry animation.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	public void popOutAnim() {
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * @param requestType
	 *            请求类型
	 * @param response
	 *            业务结果返回的对象，要根据what的值进行转型
	 * @param isSuccess
	 *            是否成功
	 * @param errorCode
	 *            status返回值, 如果isSuccess为false，那这个值必需关注
	 * @param obj1
	 *            附加数据
	 * @param errorMsg
	 *            返回的消息
	 */
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
								Object errorMsg) {
	}

	protected void showGetFailToast() {
		Toast.makeText(this, getResources().getString(R.string.get_fail), Toast.LENGTH_SHORT).show();
	}

	private File PHOTO_DIR = null;

	/**
	 * 显示底部菜单栏,0为拍照，1为打开系统相册
	 *
	 */
	public void showPop(View sportIcon) {
		// The popup's camera button checks storage before capturing, and its gallery button asks
		// the media picker for a result.
		View view = LayoutInflater.from(this).inflate(R.layout.get_photo_layout, null);
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		Button photographButton = (Button) view.findViewById(R.id.photographButton);
		Button getPhototImageButton = (Button) view.findViewById(R.id.getPhototImageButton);
		Button cancleButton = (Button) view.findViewById(R.id.cancleButton);
		// A background is set so that, together with outside-touchable and focusable, taps outside
		// the popup and the back key dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		photographButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				doPickPhotoAction();
			}
		});

		getPhototImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pop.dismiss();
				Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The chosen image arrives in onActivityResult under PHOTO_PICKED_WITH_DATA;
				// getPath can turn its URI into a file path.
				startActivityForResult(pickIntent, PHOTO_PICKED_WITH_DATA);
			}
		});
		cancleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (pop.isShowing()) {
					pop.dismiss();
				}
			}
		});
		pop.showAtLocation(sportIcon, Gravity.BOTTOM, 0, 0);
	}

	private void doPickPhotoAction() {
		// The camera is only started when external storage is mounted, because the photo is
		// written to a file there.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			CustomToast.getInstance(BaseFragmentActivity.this).showToast("没有可用的存储卡");
		}
	}

	/**
	 * 创建拍照的对象
	 */
	protected void doTakePhoto() {
		try {
			final String photo_dir = FileUtil.getStorageDirectory();
			if (AbStrUtil.isEmpty(photo_dir)) {
				CustomToast.getInstance(BaseFragmentActivity.this).showToast("没有可用的存储卡");
				return;
			} else {
				PHOTO_DIR = new File(photo_dir);
			}

			mFileName = System.currentTimeMillis() + ".jpg";
			// The file is kept in mCurrentPhotoFile so that subclasses can read the full image
			// after the CAMERA_WITH_DATA result.
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// With EXTRA_OUTPUT, the camera app writes the image to this file instead of returning
			// it in the result Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			CustomToast.getInstance(BaseFragmentActivity.this).showToast("未找到系统相机程序");
		}
	}

	/**
	 * 获取图片地址
	 */
	public String getPath(Uri uri) {
		String path = null;
		// A URI with an empty authority, such as a plain file URI, is not queried and gives null.
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = this.managedQuery(uri, projection, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// A missing column or an empty cursor leaves the path null.
				if (column_index >= 0 && cursor.moveToFirst()) {
					path = cursor.getString(column_index);
				}
			}
		}
		return path;
	}

	/**
	 * 获得当前位置经纬度
	 *
	 * @param amapLocation
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		if (amapLocation != null) {
			// Fixes with any error code are ignored, so the base values keep their last good or
			// default contents.
			if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				if (mListener != null) {
					mListener.onLocationChanged(amapLocation);
				}
				Double geoLat = amapLocation.getLatitude();
				Double geoLng = amapLocation.getLongitude();
				baseLat = amapLocation.getLatitude();
				baseLng = amapLocation.getLongitude();
				baseCityCode = amapLocation.getAdCode();
				// The saved latitude and longitude are string forms of the doubles, so readers
				// must parse them back.
				mConfiguration = new Configuration(this);
				mConfiguration.putString("geoLat", String.valueOf(geoLat));
				mConfiguration.putString("geoLng", String.valueOf(geoLng));
				Log.e("geoLat", "geoLat:" + geoLat);
				Log.e("geoLng", "geoLng:" + geoLng);
				// 获取精度半径
				jingdu = amapLocation.getAccuracy();
				GeocodeSearch geocoderSearch = new GeocodeSearch(this);
				geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
					@Override
					public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
						// Only result code 0 is handled; other codes leave the stored address
						// unchanged.
						if (rCode == 0) {
							if (result != null && result.getRegeocodeAddress() != null
									&& result.getRegeocodeAddress().getFormatAddress() != null) {
								try {
									// Keeps the text after the township name; for example
									// "CityDistrictTownRoad 5" with township "Town" gives "Road
									// 5", and if the split fails the exception is swallowed and
									// nothing is stored.
									String addressName = result.getRegeocodeAddress().getFormatAddress()
											.split(result.getRegeocodeAddress().getTownship())[1];
									mConfiguration.putString("addressName", addressName);
								} catch (Exception e) {
									
								}
								

							}
						}
					}

					@Override
					public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

					}
				});
				LatLonPoint latLonPoint = new LatLonPoint(geoLat, geoLng);
				// Reverse-geocodes the same fix within a 200 radius; the answer comes back
				// asynchronously to the listener above.
				RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
				geocoderSearch.getFromLocationAsyn(query);

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The listener is replaced on every call, but the client is built and started only once,
		// until deactivate clears it.
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(1000 * 30);
			// Options must be set before startLocation so the first request already uses the
			// 30-second interval and high-accuracy mode.
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Stops and destroys the client and clears it, so the next activate builds a fresh one.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

}
