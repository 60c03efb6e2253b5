/*
 * Runs a full-screen camera screen that overlays a workout watermark (location, distance,
 * duration, calories) on the preview, captures photos, and offers to upload and share each one. A
 * shutter tap disables the button and asks CameraContainer for a picture. onTakePictureEnd
 * re-enables the button, and onAnimtionEnd records CameraContainer.imagePath and opens the share
 * dialog. Accepting uploads that image through HttpSubmitForm; its reply reaches mHandler, which
 * launches MoodShareActivity with the uploaded big-image path. Leaving by the back button or back
 * key returns the collected paths as "photoPaths" when there is at least one, and an orientation
 * listener turns the controls and watermark to follow the device.
 */
package com.obdeno.meetwalk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.util.OrientationUtil;
import com.obdeno.meetwalk.util.RoundUtil;
import com.obdeno.meetwalk.view.camera.BaseWatermarkViewContainner;
import com.obdeno.meetwalk.view.camera.CameraContainer;
import com.obdeno.meetwalk.view.camera.Rotatable;
import com.obdeno.meetwalk.view.camera.WatermarkViewContainer;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.net.HttpSubmitForm;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements View.OnClickListener,
		CameraContainer.TakePictureListener, Rotatable {
	public static final String TAG = "CameraActivity";
	private CameraContainer mContainer;
	private TextView backButton;
	private OrientationEventListener mOrientationEvent;
	/**
	 * Orientation state shared by the listener and setOrientation. mLastOrientation holds the
	 * previous rounded angle, mOrientation the current one, and mOrientationCompensation the last
	 * value handed to OrientationUtil.
	 */
	int mLastOrientation = 0;
	int mOrientation = 0;
	int mOrientationCompensation = 0;
	private ImageButton mCameraShutterButton;
	private List<String> photoPaths;
	private ImageView mSwitchCameraView;// 前后摄像头
	private ViewGroup watermarkLayout = null;// 水印布局
	private BaseWatermarkViewContainner baseWatermarkView = null;// 水印父类
	private String location = "南京市";// 当前地点
	private String movementDistance = "0";// 运动距离
	private String movementDuration = "00:00:00";// 运动时间
	private String calorie = "0";// 运动卡路里

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.camera_activity);
		// Order matters here. initListener creates mOrientationEvent, which onResume enables.
		// getData must fill the workout fields before showWatermarkView writes them into the
		// watermark.
		photoPaths = new ArrayList<String>();
		initView();
		initListener();
		getData();
		showWatermarkView(getApplicationContext());
	}

	private void initView() {
		mContainer = (CameraContainer) findViewById(R.id.container);
		watermarkLayout = (ViewGroup) mContainer.findViewById(R.id.waterMark);
		mCameraShutterButton = (ImageButton) findViewById(R.id.btn_shutter_camera);
		mSwitchCameraView = (ImageView) findViewById(R.id.btn_switch_camera);
		backButton = (TextView) findViewById(R.id.btn_back);
		mCameraShutterButton.setOnClickListener(this);
		mSwitchCameraView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * 获取传过来的数据
	 */
	private void getData() {
		// Each extra replaces its default. An absent extra makes getStringExtra return null, and
		// that null is what the watermark receives.
		movementDistance = getIntent().getStringExtra("distance");
		movementDuration = getIntent().getStringExtra("duration");
		calorie = getIntent().getStringExtra("calorie");
	}

	/**
	 * 显示水印
	 */
	private void showWatermarkView(Context context) {
		watermarkLayout.removeAllViews();
		watermarkLayout.setBackgroundColor(Color.TRANSPARENT);
		// The watermark view is built and filled only while baseWatermarkView is still null. The
		// saved city name from Configuration replaces the default location only when it is
		// non-empty.
		if (baseWatermarkView == null) {
			baseWatermarkView = new WatermarkViewContainer(context,
					new BaseWatermarkViewContainner.WatermarkViewCallback() {
						@Override
						public void onWatermarkViewClick() {

						}
					});
			watermarkLayout.addView(baseWatermarkView);
			String tempLocation = new Configuration(this).getString("curCityName");
			if (tempLocation != null && !tempLocation.isEmpty()) {
				location = tempLocation;
			}
			baseWatermarkView.setWatermarkText(location, movementDistance, movementDuration, calorie);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// A result is set only when at least one photo was taken; otherwise the caller gets
			// the default cancelled result. The paths are sent as the Object[] from toArray().
			if (photoPaths.size() > 0) {
				Intent intent = getIntent();
				intent.putExtra("photoPaths", photoPaths.toArray());
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.btn_shutter_camera:
			// Disabling the shutter blocks a second capture until onTakePictureEnd turns it back
			// on.
			mCameraShutterButton.setClickable(false);
			mContainer.takePicture(this);
			break;
		case R.id.btn_switch_camera:
			mContainer.switchCamera();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTakePictureEnd(Bitmap thumBitmap) {
		mCameraShutterButton.setClickable(true);
	}

	@Override
	public void onAnimtionEnd(Bitmap bm, boolean isVideo) {
		// Each finished capture appends the current CameraContainer.imagePath before the share
		// prompt appears, so the list grows by one per photo.
		photoPaths.add(CameraContainer.imagePath);
		showShareDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key mirrors the on-screen back button only when photos exist. With none, the
		// default key handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && photoPaths.size() > 0) {
			Intent intent = getIntent();
			intent.putExtra("photoPaths", photoPaths.toArray());
			setResult(RESULT_OK, intent);
			finish();
			result = true;
		} else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void showShareDialog() {
		JoinClubDialog mCustomDialog = new JoinClubDialog(CameraActivity.this,
				R.style.dialog_exit, "是否分享所拍摄的照片?","1","算了吧",
				"好的", new JoinClubDialog.JoinClubListener() {
					@Override
					public void refreshPriorityUI(String which) {
						// Only the confirm tag "join_club_ok" starts an upload. It sends the
						// current CameraContainer.imagePath with the logged-in user's id, and the
						// outcome is posted to mHandler.
						if (which.equals("join_club_ok")) {
							HttpSubmitForm httpSubmitForm = new HttpSubmitForm(mHandler, Constants.UPLOAD_PIC_URL, CameraContainer.imagePath, 
									BodyBuildingUtil.mLoginEntity.getUserId(), BodyBuildingUtil.mLoginEntity.getUserId(), "0", 
									"share", "1000", CameraActivity.this);
							httpSubmitForm.start();
						}
					}
				});

		Window dialogWindow = mCustomDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		mCustomDialog.show();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 10000 carries a ChatUploadImg in msg.obj. Only its big-picture path is passed
			// on for sharing; other codes do nothing.
			case 10000:
				// 图片上传成功
				ChatUploadImg uploadImg = (ChatUploadImg) msg.obj;
				String bigPath = uploadImg.getBigpicpath();
				String smallPath = uploadImg.getSmallpicpath();
				Log.e("test", "bigPath==" + bigPath);
				Log.e("test", "smallPath==" + smallPath);
				sharePicture(bigPath);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 分享图片调用此方法
	 * 
	 * @param bigPath
	 */
	public void sharePicture(String bigPath) {
		ShareModel shareModel=new ShareModel();
		// The same uploaded URL fills the title link, link and image fields. ShareModel travels
		// inside the Intent, so it must be Serializable or Parcelable.
		shareModel.setTitleUrl(bigPath);
		shareModel.setUrl(bigPath);
		shareModel.setImageUrl(bigPath);
		shareModel.setTitle("");
		shareModel.setText("");
		shareModel.setType(7);
		
		Intent in = new Intent(CameraActivity.this,MoodShareActivity.class);
		in.putExtra("shareModel", shareModel);
		startActivity(in);
	}

	@Override
	protected void onResume() {
		// The camera and sensors are acquired on every resume and released in onPause, so they are
		// held only while the screen is in the foreground; onDestroy repeats the release.
		mContainer.createCamera();
		mContainer.initSensor(getApplicationContext());
		mOrientationEvent.enable();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mContainer.unregisterListener();
		mContainer.destoryCamera();
		mOrientationEvent.disable();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mContainer.unregisterListener();
		mContainer.destoryCamera();
		mOrientationEvent.disable();
		super.onDestroy();
	}

	private void initListener() {
		mOrientationEvent = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int orientation) {
				// An unknown orientation (device lying flat) is ignored, so the last known angle
				// stays in effect.
				if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
					return;
				// The previous angle is saved before rounding so setOrientation can animate from
				// it to the new one.
				mLastOrientation = mOrientation;
				mOrientation = RoundUtil.roundOrientation(orientation,
						mOrientation);
				// When the screen is unlocked, display rotation may change.
				// Always
				// calculate the up-to-date orientationCompensation.
				int orientationCompensation = (mOrientation + RoundUtil
						.getDisplayRotation(CameraActivity.this)) % 360;
				// Compensation is the rounded angle plus the display rotation, mod 360; for
				// example, 90 + 270 gives 0. Work happens only when this value changes, and -1 is
				// stored in OrientationUtil as 0.
				if (mOrientationCompensation != orientationCompensation) {
					mOrientationCompensation = orientationCompensation;
					OrientationUtil
							.setOrientation(mOrientationCompensation == -1 ? 0
									: mOrientationCompensation);
					setOrientation(OrientationUtil.getOrientation(), false);
				}
			}
		};
	}

	private void rotateImage(float fromDegrees, float toDegrees) {
		// Angles are mirrored as 360 minus the value, so a device angle of 90 becomes a view
		// rotation of 270. The two special cases keep moves between 0 and 270 at 90 degrees. From
		// 0 to 270 gives 360→90, a 270-degree spin, so it starts at 0 and turns 0→90 instead; 270
		// to 0 likewise becomes 90→0.
		fromDegrees = 360 - fromDegrees;
		toDegrees = 360 - toDegrees;
		if (fromDegrees == 360 && toDegrees == 90) {
			fromDegrees = 0;
		}
		if (fromDegrees == 90 && toDegrees == 360) {
			toDegrees = 0;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(300);// 设置动画持续时间
		// fillAfter keeps the final angle after the 300 ms run. One animation object drives both
		// views, so they turn together.
		animation.setFillAfter(true);
		mSwitchCameraView.startAnimation(animation);
		backButton.startAnimation(animation);
	}

	@Override
	public void setOrientation(int orientation, boolean animation) {
		// Both arguments go unused; the rotation comes from the shared orientation fields. The
		// buttons animate only when the rounded angle actually changed.
		if (mLastOrientation != mOrientation) {
			rotateImage(mLastOrientation, mOrientation);
		}
		if (baseWatermarkView != null) {
			baseWatermarkView.setOrientation(mOrientation, false);
		}
	}
}
