/*
 * Splash screen that sets up the window format, the image loader and an ongoing notification, then
 * asks the server for an ad list and moves on once the request answers, or after 2 s without a
 * network. It extends LoginActivity and relies on the inherited isNetworkAvailable, bHandler,
 * loginIm and onPostHandle. showMianView picks the destination. A stored user id or third-party id
 * loads the user from the database, logs in and opens the main screen. Otherwise the first-run
 * flag chooses between the guide and login, and is cleared.
 */
package com.welnenex.cloudsport;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.model.QueryAdsList;
import com.welnenex.cloudsport.activity.base.SystemBarTintManager;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.activity.newregister.LoginActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.net.HttpManger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * 欢迎界面，请求广告列表后，
 * 跳转到登录界面或者主界面
 */
public class SplashScreenActivity extends LoginActivity {
	private HttpManger http;
	private ImageView imageView;
	public NotificationManager mNotificationManager;

	// 倒计时
	private TimeCount mTimeCount;
	private View time;
	private TextView timeTV;

	/**
	 * The splash screen routes to the main screen, the first-run guide or the login screen. It leaves only after the ad
	 * request answers, or after 2 s when there is no network.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		// Caps the disc cache at 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an
		// int.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.discCacheSize(500 * 1024 * 1024).build();

		showCzNotify();
		// Initialises the loader before the layout is set, so it is ready before any image load in
		// this process.
		ImageLoader.getInstance().init(config);

		setContentView(R.layout.splashscreen);
		imageView = (ImageView) findViewById(R.id.imageView);

		PackageManager pm = this.getPackageManager();

		time = findViewById(R.id.time);
		timeTV = (TextView) findViewById(R.id.timeTV);

		try {
			pm.getPackageInfo("org.wordpress.android", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Results of requests made through this manager come back through bHandler into
		// onPostHandle.
		http = new HttpManger(this, bHandler, this);

		// With a network, leaving waits for the ad request. Both success and failure end in
		// showMianView.
		if (isNetworkAvailable(this)) {
			getQueryAdsList();
		} else {
			// 无网络时延迟后直接跳转
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showMianView();
				}
			}, 2000);
		}
		// Any exception from the status bar tint is swallowed, so a tint failure cannot stop the
		// splash.
		try {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.white_90);
		} catch (Exception e) {
		}
	}

	private void showMianView() {
		// userId is tried first, then DS_THIRDPARTYUUID; a value counts only if it is neither null
		// nor empty.
		if (null != new Configuration(SplashScreenActivity.this).getString("userId")
				&& !(new Configuration(SplashScreenActivity.this).getString("userId")).equals("")) {
			{
				// Loads the stored user into the shared static field and logs in before the main
				// screen starts.
				BodyBuildingUtil.mLoginEntity = new DataBaseManager(SplashScreenActivity.this).selectUserMessage();
				loginIm();
			}
			Intent mainIntent = new Intent(SplashScreenActivity.this, MainFragmentActivity.class);
			startActivity(mainIntent);
			SplashScreenActivity.this.finish();
		} else if (null != new Configuration(SplashScreenActivity.this).getString("DS_THIRDPARTYUUID")
				&& !(new Configuration(SplashScreenActivity.this).getString("DS_THIRDPARTYUUID")).equals("")) {

			{
				BodyBuildingUtil.mLoginEntity = new DataBaseManager(SplashScreenActivity.this).selectUserMessage();
				loginIm();
			}
			Intent mainIntent = new Intent(SplashScreenActivity.this, MainFragmentActivity.class);
			startActivity(mainIntent);
			SplashScreenActivity.this.finish();
		} else {
			// 第一次启动先进引导页，以后进登录页
			Configuration mC = new Configuration(SplashScreenActivity.this);
			// The first-run flag true selects the guide, otherwise login. It is set to false right
			// after, so later launches without stored ids go straight to login.
			Intent mainIntent = new Intent(SplashScreenActivity.this, mC.getBooleanTrue(Configuration.FIRSTLOGNG) ? FirstLoginActivity.class : LoginActivity.class);
			mC.putBoolean(Configuration.FIRSTLOGNG, false);
			startActivity(mainIntent);
			SplashScreenActivity.this.finish();
		}
	}

	/**
	 * Posts an ongoing notification whose tap relaunches with this activity's intent. The built
	 * notification is then rebuilt through recoverBuilder to set its title and text.
	 */
	public void showCzNotify() {
		mNotificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, getIntent(), 0);

		mBuilder.setSmallIcon(R.drawable.icon_app).setTicker(this.getResources().getString(R.string.app_name))
				.setContentTitle("计步器").setContentIntent(pendingIntent);

		Notification mNotification = mBuilder.build();

		mNotification.icon = R.drawable.icon_app;
		mNotification.when = 0;
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		mNotification = Notification.Builder.recoverBuilder(this, mNotification).setContentTitle(this.getResources().getString(R.string.app_name)).setContentText("计步器")
				.setContentIntent(pendingIntent).build();
		// Uses the fixed id 100, so each launch replaces the same notification instead of adding
		// another.
		mNotificationManager.notify(100, mNotification);

	}

	public void getQueryAdsList() {
		Map<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("moudleCode", "1");
		// Sends request type 1026, which onPostHandle matches when the answer arrives.
		http.httpRequest(1026, mHashMap, false, QueryAdsList.class, false, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		// The parent's handling runs before the routing below.
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

		if (isSuccess) {

			switch (requestType) {
			case 1026: {
				QueryAdsList mQueryAdsList = (QueryAdsList) response;
				// A successful 1026 answer moves on; other successful request types do nothing
				// here.
				showMianView();
			}
				break;

			}
		} else {
			// Any failure also moves on, so a server error does not leave the user on the splash.
			showMianView();
		}

	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			timeTV.setText("0");
			// Hides the countdown view before routing away.
			time.setVisibility(View.GONE);
			showMianView();

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows whole seconds left by integer division, e.g. 2999 ms shows "2".
			timeTV.setText("" + millisUntilFinished / 1000);
		}
	}
}
