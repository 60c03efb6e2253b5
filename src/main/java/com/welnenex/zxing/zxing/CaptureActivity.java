/*
 * QR scanning screen. The camera opens once the activity is resumed and the preview surface
 * exists, and a WeightActivityHandler then decodes frames and calls handleDecode. onScanned either
 * opens a user's page (intent type 88) or sends request 1023 with the scanned text as
 * launchUserId. onPostHandle turns the 1023 reply into a result screen and finishes. onPause stops
 * decoding and releases the shared CameraManager camera, onResume reopens it, and InactivityTimer
 * closes the screen after five idle minutes.
 */
package com.welnenex.zxing.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.zxing.QueryOrders;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.zxing.QRResultActivity;
import com.welnenex.zxing.QRResultSuccessActivity;
import com.welnenex.zxing.zxing.camera.CameraManager;
import com.welnenex.zxing.zxing.decoding.InactivityTimer;
import com.welnenex.zxing.zxing.decoding.WeightActivityHandler;
import com.welnenex.zxing.zxing.view.ViewfinderView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码扫描：type 88（加好友）扫到的是用户 id，打开其主页；
 * 其它扫到的是凭证发起人 id，查询凭证（1023）后打开 QRResultSuccessActivity，签到结果打开 QRResultActivity
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, WeightActivityHandler.Callback {
	private WeightActivityHandler handler;
	private ViewfinderView viewfinderView;
	private InactivityTimer inactivityTimer;
	private SurfaceView surfaceView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it lets onResume open the camera directly
	 * when the surface survived a pause.
	 */
	private boolean hasSurface;
	/**
	 * Holds the scanned text so onPostHandle can forward it once the asynchronous 1023 reply
	 * arrives.
	 */
	private String launchUserId;
	protected HttpManger http;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_capture);
		String title = getIntent().getStringExtra("title");
		// A caller may pass a title extra; without one the default scanning title is used.
		setTitle(title == null ? "二维码扫描" : title);
		http = new HttpManger(this, bHandler, this);
		// Must run before any CameraManager.get() call, and init keeps only the first context,
		// here the application.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		inactivityTimer = new InactivityTimer(this);
		// 手动输入编码只在设备报修扫描中显示
		findViewById(R.id.manual_input).setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			// Without a surface the camera cannot be opened yet; surfaceCreated calls initCamera
			// once the surface exists.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The handler is stopped before the driver closes and is set to null, so the next
			// initCamera builds a new one with its own decode thread.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending auto-finish so it cannot fire after destruction.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder holder) {
		// 没有摄像头（或打开失败）时只显示取景框
		try {
			CameraManager.get().openDriver(holder);
		} catch (Exception e) {
			// The handler stays null here, so no decoding runs until a later initCamera succeeds.
			return;
		}
		if (handler == null) {
			// Passing this selects the Callback constructor. Construction starts the preview and
			// requests the first frame, so the driver must already be open at this point.
			handler = new WeightActivityHandler(this, null, null);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first creation after a destroy opens the camera.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		// The bitmap argument is ignored, and the handler passes null for it anyway. Each decode
		// restarts the five-minute idle countdown.
		onScanned(result.getText());
	}

	/** 扫到的文字 */
	protected void onScanned(String text) {
		// Type 88 skips the network: the text goes to ToHisDynamicActivity and the scanner closes
		// at once.
		if (getIntent().getIntExtra("type", 0) == 88) {
			ToHisDynamicActivity(text);
			finish();
			return;
		}
		launchUserId = text;
		Map<String, String> map = new HashMap<String, String>();
		map.put("launchUserId", launchUserId);
		// The reply arrives later in onPostHandle. The handler stopped requesting frames when it
		// reported this result, so one scan sends one query.
		http.httpRequest(1023, map, false, QueryOrders.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Replies to any other request type get only the base class handling.
		if (requestType != 1023) {
			return;
		}
		Intent intent;
		if (isSuccess && response instanceof QueryOrders) {
			QueryOrders orders = (QueryOrders) response;
			// A non-empty signStr means a sign-in result, which goes to QRResultActivity with type
			// "3" and the sign fields. Otherwise the order details go to QRResultSuccessActivity,
			// with returnType defaulting to "1" when it is absent.
			if (orders.getSignStr() != null && !orders.getSignStr().equals("")) {
				intent = new Intent(this, QRResultActivity.class);
				intent.putExtra("type", "3");
				intent.putExtra("signStr", orders.getSignStr());
				intent.putExtra("signDate", orders.getSignDate());
			} else {
				intent = new Intent(this, QRResultSuccessActivity.class);
				intent.putExtra("returnType", orders.getReturnType() == null ? "1" : orders.getReturnType());
				intent.putExtra("launchUserId", launchUserId);
				intent.putExtra("loginInfoEntity", orders.getLoginInfoEntity());
				intent.putExtra("activityEntityList", (Serializable) orders.getActivityEntityList());
				intent.putExtra("fightOrderList", (Serializable) orders.getFightOrderList());
				intent.putExtra("venueEntity", orders.getVenueEntity());
				intent.putExtra("payOrderMxlist", (Serializable) orders.getPayOrderMxlist());
			}
		} else {
			// A failed request, or a reply that is not a QueryOrders, shows QRResultActivity with
			// type "1".
			intent = new Intent(this, QRResultActivity.class);
			intent.putExtra("type", "1");
		}
		startActivity(intent);
		// Every 1023 outcome replaces this screen with the chosen result screen.
		finish();
	}
}
