/*
 * Scans a QR code with the camera, pulls a weight value out of it, and shows that weight with the
 * BMI and body-fat rate derived from it. Each value is drawn as a marker placed along a band, with
 * a change indicator against the last stored record. The camera opens in onResume once the preview
 * surface exists and closes in onPause, and handleDecode is the public entry point for a decoded
 * Result. Height, sex and age come from BodyBuildingUtil.mLoginEntity, with defaults when a field
 * is empty. A valid scan is displayed first, then written to the local database and preferences,
 * then sent to the server.
 */
package com.welnenex.cloudsport.activity.myweight;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.myweight.MyWeightRecord;
import com.welnenex.cloudsport.model.publicno.UserTypeEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.zxing.zxing.camera.CameraManager;
import com.welnenex.zxing.zxing.decoding.InactivityTimer;
import com.welnenex.zxing.zxing.decoding.WeightActivityHandler;
import com.welnenex.zxing.zxing.view.ViewfinderView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Implements SurfaceHolder.Callback so the camera can be opened only after the preview surface is
 * created, and OnClickListener for the avatar, the record link and the weigh-again prompt.
 */
public class MyWeightActivity extends BaseActivity implements View.OnClickListener,
		SurfaceHolder.Callback {

	private ImageView redView;
	private View weightView;

	private TextView rightRecord, weightTxt, weightInfo, weightAgain;

	private TextView currentWeight, currentWeight2;

	private TextView myWeight1, myWeight2, myWeight3, weightChange;

	private TextView currentBMI1, currentBMI2, bmiChange;

	private TextView currentfatRate1, currentfatRate2, fatRateChange;

	private View boyView, girlView;

	/**
	 * Both decode settings are reset to null on every resume and passed unchanged into each new
	 * WeightActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;

	private ViewfinderView mViewFinderView;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Set in onResume only when the ringer is in normal mode; it gates both creating the beep
	 * player and playing it.
	 */
	private boolean playBeep;
	/**
	 * Applied to both left and right channels of the beep player.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	/**
	 * Non-null only between a successful initCamera and the next onPause, so code that reaches it
	 * through getHandler must handle null.
	 */
	private WeightActivityHandler handler;

	private SurfaceView surfaceView;
	/**
	 * Tracks whether the preview surface currently exists, so onResume knows whether to open the
	 * camera now or wait for surfaceCreated.
	 */
	private boolean hasSurface;

	private HttpManger httpManger;
	private RoundImageView head;

	/**
	 * The camera manager is initialised before findViews and before any surface callback can call
	 * initCamera, which uses CameraManager.get().
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_weight);
		MetricsUtil.getCurrentWindowMetrics(this);
		this.httpManger = new HttpManger(this, this.bHandler, this);
		CameraManager.init(this.getApplication());

		this.findViews();

		this.hasSurface = false;
		this.inactivityTimer = new InactivityTimer(this);
	}

	/**
	 * If the surface survived a pause, the camera reopens at once; otherwise this activity
	 * registers as the callback and surfaceCreated opens it later. The beep player is built here,
	 * not in onCreate, because it depends on the ringer mode at resume time.
	 */
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = this.surfaceView.getHolder();
		if (this.hasSurface) {
			this.initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		this.decodeFormats = null;
		this.characterSet = null;

		this.playBeep = true;
		AudioManager audioService = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			this.playBeep = false;
		}
		this.initBeepSound();
		this.vibrate = true;

	}

	/**
	 * Stopping the handler before closing the driver and nulling it makes the next initCamera
	 * build a fresh handler for the reopened camera.
	 */
	protected void onPause() {
		super.onPause();
		if (this.handler != null) {
			this.handler.quitSynchronously();
			this.handler = null;
		}

		CameraManager.get().closeDriver();
	}

	/**
	 * Releases the beep player so a later initBeepSound would create a new one; the null check
	 * covers the case where it was never built or failed to load.
	 */
	protected void onDestroy() {
		this.inactivityTimer.shutdown();
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Creates the player at most once and only while beeping is enabled. On IOException the player
	 * is dropped to null, so playBeepSoundAndVibrate then vibrates without sound.
	 */
	private void initBeepSound() {
		if (this.playBeep && this.mediaPlayer == null) {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.setOnCompletionListener(this.beepListener);

			AssetFileDescriptor file = this.getResources().openRawResourceFd(
					R.raw.beep);
			try {
				this.mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				this.mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				this.mediaPlayer.prepare();
			} catch (IOException e) {
				this.mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds, passed to Vibrator.vibrate.
	 */
	private static final long VIBRATE_DURATION = 200L;

	/**
	 * Rewinds the beep after each play so the next start plays it again from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Public accessors for the viewfinder view and the decode handler; getHandler returns null
	 * while paused or when the camera failed to open.
	 */
	public ViewfinderView getViewfinderView() {
		return this.mViewFinderView;
	}

	public Handler getHandler() {
		return this.handler;
	}

	public void drawViewfinder() {
		this.mViewFinderView.drawViewfinder();

	}

	/**
	 * true puts the screen in scanning state, with the result panel hidden and a scan prompt;
	 * false shows the result panel with a weigh-again prompt. The prompt stays clickable in both
	 * states so onClick can switch back.
	 */
	private void setTopRedViewShow(boolean isShow) {
		if (isShow) {
			this.redView.setBackgroundResource(R.drawable.my_weight_bg2);
			this.weightView.setVisibility(View.GONE);
			this.weightAgain.setText("快上秤，扫描二维码吧");
			this.weightAgain.setClickable(true);
		} else {
			this.redView.setBackgroundResource(R.drawable.my_weight_bg1);
			this.weightView.setVisibility(View.VISIBLE);
			this.weightAgain.setText("在称一次？");
			this.weightAgain.setClickable(true);
		}
	}

	/**
	 * Accepts the scan only if the text contains "?" and splitting on "?" yields exactly three
	 * parts. The third part is Base64-decoded with the platform charset, and a decode error
	 * becomes "" so it fails the number check. Every rejected case shows the same toast and leaves
	 * the result state on screen.
	 */
	public void handleDecode(Result obj, Bitmap barcode) {
		this.inactivityTimer.onActivity();
		this.playBeepSoundAndVibrate();
		String resultString = null;
		String resultString1 = obj.getText();

		if (!"".equals(resultString1) && resultString1.contains("?")) {

			// String.split drops trailing empty parts, so text ending in "?" such as "a?b?" gives
			// two parts and is rejected.
			String[] strValue = resultString1.split("\\?");

			if (strValue.length == 3) {
				try {
					resultString = new String(Base64.decode(strValue[2].getBytes(),
							Base64.DEFAULT));
				} catch (IllegalArgumentException e) {
					resultString = "";
				}
				// The pattern allows digits with at most one dot, and the second check needs at
				// least one digit. "63.5" and "63" pass, while "." and "1.2.3" fail.
				Pattern pattern = Pattern.compile("[0-9]*(\\.?)[0-9]*");// 判断是否为数字
				boolean isNum = pattern.matcher(resultString.trim()).matches()
						&& resultString.trim().matches(".*[0-9].*");
				if (isNum) {
					// Double.parseDouble ignores surrounding whitespace, so the untrimmed string
					// parses the same value that passed the trimmed checks.
					Double weight = Double.parseDouble(resultString);
					// The three displays run before the insert because each compares against
					// getLastRecordData. Inserting first would make every reading compare with
					// itself and show no change.
					this.setWeightShow(weight);
					this.setBMIShow(weight);
					this.setFatRateShow(weight);
					this.setTopRedViewShow(false);

					this.insertDataBaseSql(weight);
					// BMI and fat rate are recomputed from the same weight in both calls, so the
					// local record and the uploaded values match.
					this.saveData(weight);

				} else {
					resultString = "二维码不正确";
					CustomToast.getInstance(this).showToast(resultString);
					this.setTopRedViewShow(false);
				}

			} else {
				resultString = "二维码不正确";
				CustomToast.getInstance(this).showToast(resultString);
				this.setTopRedViewShow(false);
			}
		} else {
			resultString = "二维码不正确";
			CustomToast.getInstance(this).showToast(resultString);
			this.setTopRedViewShow(false);
		}
	}

	/**
	 * The sound plays only if beeping is enabled and the player loaded; vibration is always on
	 * because onResume sets vibrate to true.
	 */
	private void playBeepSoundAndVibrate() {
		if (this.playBeep && this.mediaPlayer != null) {
			this.mediaPlayer.start();
		}
		if (this.vibrate) {
			Vibrator vibrator = (Vibrator) this
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Reads the avatar path from the login entity, which must already be set. The closing calls
	 * draw the zero state with scanning mode shown.
	 */
	private void findViews() {
		this.head = (RoundImageView) this.findViewById(R.id.head);
		ViewUtil.bindView(this.head,
				BodyBuildingUtil.mLoginEntity.getBigpicPath());
		this.head.setOnClickListener(this);

		this.surfaceView = (SurfaceView) this.findViewById(R.id.preview_view);

		this.mViewFinderView = (ViewfinderView) this
				.findViewById(R.id.viewfinder_view);
		// Switches the viewfinder into scan type 1 for this screen.
		this.mViewFinderView.setScanType(1);

		this.rightRecord = (TextView) this.findViewById(R.id.record);
		this.rightRecord.setOnClickListener(this);

		this.weightView = this.findViewById(R.id.weightView);
		this.redView = (ImageView) this.findViewById(R.id.top_redView);
		this.weightTxt = (TextView) this.findViewById(R.id.weight);
		this.weightInfo = (TextView) this.findViewById(R.id.weight_info);
		this.weightAgain = (TextView) this.findViewById(R.id.light_again);
		this.weightAgain.setOnClickListener(this);

		this.currentWeight = (TextView) this.findViewById(R.id.current_weight);
		this.currentWeight.setVisibility(View.VISIBLE);
		this.currentWeight2 = (TextView) this
				.findViewById(R.id.current_weight2);
		this.currentWeight2.setVisibility(View.GONE);
		this.myWeight1 = (TextView) this.findViewById(R.id.my_weight1);
		this.myWeight2 = (TextView) this.findViewById(R.id.my_weight2);
		this.myWeight3 = (TextView) this.findViewById(R.id.my_weight3);
		this.weightChange = (TextView) this.findViewById(R.id.weight_change);
		this.currentBMI1 = (TextView) this.findViewById(R.id.current_bmi);
		this.currentBMI2 = (TextView) this.findViewById(R.id.current_bmi2);
		this.currentBMI2.setVisibility(View.GONE);
		this.bmiChange = (TextView) this.findViewById(R.id.bmi_change);
		this.currentfatRate1 = (TextView) this.findViewById(R.id.current_fat);
		this.currentfatRate2 = (TextView) this.findViewById(R.id.current_fat2);
		this.currentfatRate2.setVisibility(View.GONE);
		this.boyView = this.findViewById(R.id.boy_fatView);
		this.girlView = this.findViewById(R.id.girl_fatView);
		this.fatRateChange = (TextView) this.findViewById(R.id.fat_change);

		this.setWeightShow(0);
		this.setBMIShow(0);
		this.setFatRateShow(0);
		this.setTopRedViewShow(true);

	}

	/**
	 * Band limits come from the standard weight. For a male of height 170 these are 56.7 and 69.3
	 * at ±10%, shown on the three labels, and 50.4 and 75.6 at ±20%, used to place the marker. A
	 * weight of zero returns early, leaving the marker untouched and the category text hidden.
	 */
	private void setWeightShow(double data) {
		double standardWeight = this.getStandardWeight(this.getHeight(),
				this.getSex());
		double leanWeight = this.getLeanWeight(this.getHeight(), this.getSex(),
				true);
		double fatWeight = this.getlitterFatWeight(this.getHeight(),
				this.getSex(), true);

		this.myWeight1.setText("偏瘦" + leanWeight);
		this.myWeight2.setText("标准" + standardWeight);
		this.myWeight3.setText("超重" + fatWeight);
		this.weightTxt.setText(String.valueOf(data));

		if (data == 0) {
			this.weightChange.setText("持平");
			this.weightChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					R.drawable.my_weight_chiping, 0, 0);
			this.currentWeight
					.setBackgroundResource(R.drawable.weight_yellew);

			this.weightInfo.setVisibility(View.GONE);
			return;
		} else {
			// An empty MyWeightRecord from getLastRecordData has no weightData, so the first
			// reading ever shows the flat indicator.
			if (!AbStrUtil.isEmpty(this.getLastRecordData().weightData)) {
				double lastData = Double.parseDouble(this.getLastRecordData().weightData);
				if (data - lastData > 0) {
					// The larger value is always passed first, so getChangeShow receives a
					// positive difference and the arrow icon carries the direction.
					this.weightChange.setText(this.getChangeShow(data, lastData));
					this.weightChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
							R.drawable.weight_up_icon, 0, 0);
				} else if (data - lastData == 0) {
					this.weightChange.setText("持平");
					this.weightChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
							R.drawable.my_weight_chiping, 0, 0);

				} else {
					this.weightChange.setText(this.getChangeShow(lastData, data));
					this.weightChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
							R.drawable.weight_down_icon, 0, 0);

				}
			} else {
				this.weightChange.setText("持平");
				this.weightChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
						R.drawable.my_weight_chiping, 0, 0);
			}

		}
		double leanWeight2 = this.getLeanWeight(this.getHeight(),
				this.getSex(), false);
		double fatWeight2 = this.getlitterFatWeight(this.getHeight(),
				this.getSex(), false);
		double mar;
		this.weightInfo.setVisibility(View.VISIBLE);
		// Below the -20% limit the marker keeps its current margin with a yellow background. Above
		// the +20% limit it is hidden and the second text view shows the value.
		if (data < leanWeight2) {

			this.weightInfo.setText("偏瘦");
			this.currentWeight.setText(String.valueOf(data));
			this.currentWeight.setBackgroundResource(R.drawable.weight_yellew);
			this.currentWeight.setVisibility(View.VISIBLE);
		} else if (data >= leanWeight2 && data < leanWeight) {
			this.weightInfo.setText("偏瘦");
			this.currentWeight.setText(String.valueOf(data));
			// Maps the -20%..+20% span onto 640 units, then shifts left by 30. In the 170 cm male
			// example, 63.0 gives 640 × 12.6 / 25.2 = 320, so the margin is 290.
			mar = (640 * (data - leanWeight2)) / (fatWeight2 - leanWeight2);
			MetricsUtil.setMargins(this.currentWeight, (int) mar - 30, 0, 0, 0);
			this.currentWeight.setBackgroundResource(R.drawable.weight_green);
			this.currentWeight.setVisibility(View.VISIBLE);
		} else if (data >= leanWeight && data < fatWeight) {

			this.weightInfo.setText("标准");
			this.currentWeight.setText(String.valueOf(data));
			mar = (640 * (data - leanWeight2)) / (fatWeight2 - leanWeight2);
			MetricsUtil.setMargins(this.currentWeight, (int) mar - 30, 0, 0, 0);
			this.currentWeight.setBackgroundResource(R.drawable.weight_green);
			this.currentWeight.setVisibility(View.VISIBLE);
		} else if (data >= fatWeight && data < fatWeight2) {

			this.weightInfo.setText("偏胖");
			this.currentWeight.setText(String.valueOf(data));
			mar = (640 * (data - leanWeight2)) / (fatWeight2 - leanWeight2);
			MetricsUtil.setMargins(this.currentWeight, (int) mar - 30, 0, 0, 0);
			this.currentWeight.setBackgroundResource(R.drawable.weight_green);
			this.currentWeight.setVisibility(View.VISIBLE);
		} else {

			this.weightInfo.setText("超重");
			this.currentWeight.setVisibility(View.GONE);
			this.currentWeight2.setVisibility(View.VISIBLE);
			this.currentWeight2.setText(String.valueOf(data));
		}

	}

	/**
	 * The BMI band runs from 18 to 26. Below 18 the first marker turns yellow, and from 26 upward
	 * the second view shows the value instead. With zero weight only the background and flat
	 * indicator are set, and the marker text stays unchanged.
	 */
	private void setBMIShow(double data) {
		double temp = this.getCurrentBMI(data, this.getHeight());
		if (data == 0) {
			this.currentBMI1.setBackgroundResource(R.drawable.weight_yellew);
			this.currentBMI1.setVisibility(View.VISIBLE);
			this.bmiChange.setText("持平");
			this.bmiChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					R.drawable.my_weight_chiping, 0, 0);

		} else {
			// Compares the new BMI with the stored BMI string of the last record, using the same
			// flat, up and down cases as the weight.
			if (!AbStrUtil.isEmpty(this.getLastRecordData().bmiData)) {
				double lastData = Double.parseDouble(this.getLastRecordData().bmiData);
				if (temp - lastData > 0) {
					this.bmiChange.setText(this.getChangeShow(temp, lastData));
					this.bmiChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
							R.drawable.weight_up_icon, 0, 0);
				} else if (temp - lastData == 0) {
					this.bmiChange.setText("持平");
					this.bmiChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
							R.drawable.my_weight_chiping, 0, 0);

				} else {
					this
							.bmiChange.setText(this.getChangeShow(lastData,
									temp));
					this.bmiChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
							R.drawable.weight_down_icon, 0, 0);

				}
			} else {
				this.bmiChange.setText("持平");
				this.bmiChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
						R.drawable.my_weight_chiping, 0, 0);
			}

			double mar;
			if (temp < 18) {
				this.currentBMI1.setText(String.valueOf(temp));
				this.currentBMI1.setVisibility(View.VISIBLE);
				this.currentBMI1.setBackgroundResource(R.drawable.weight_yellew);
			} else if (temp >= 18 && temp < 26) {
				this.currentBMI1.setText(String.valueOf(temp));
				this.currentBMI1.setVisibility(View.VISIBLE);
				// Maps 18..26 onto 640 units. A BMI of 21.8 gives 640 × 3.8 / 8 ≈ 304, so the
				// margin is about 274.
				mar = ((640 * (temp - 18)) / 8);
				MetricsUtil.setMargins(this.currentBMI1, (int) mar - 30, 0, 0, 0);
				this.currentBMI1.setBackgroundResource(R.drawable.weight_green);
			} else {
				this.currentBMI1.setVisibility(View.GONE);
				this.currentBMI2.setVisibility(View.VISIBLE);
				this.currentBMI2.setText(String.valueOf(temp));
			}
		}

	}

	/**
	 * The fat rate is estimated from BMI, age and sex; sex "1" shows the boy band and any other
	 * value shows the girl band. getAge must return an integer string, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	private void setFatRateShow(double data) {
		if (data == 0) {
			this.currentfatRate1.setVisibility(View.VISIBLE);
			this.currentfatRate1
					.setBackgroundResource(R.drawable.weight_yellew);
			this.currentfatRate1.setText("0.0");

			this.currentfatRate2.setVisibility(View.GONE);

		} else {
			String sex = this.getSex();
			double temp = this.getStandardFatRate(this.getCurrentBMI(data,
					this.getHeight()), Integer.parseInt(this.getAge()),
					this.getSex());
			double mar;
			if ("1".equals(sex)) {
				this.boyView.setVisibility(View.VISIBLE);
				this.girlView.setVisibility(View.GONE);

				// An estimate of exactly 0.0 is shown like the empty state, with "0.0" on a yellow
				// marker.
				if (temp == 0.0) {
					this.currentfatRate1.setVisibility(View.VISIBLE);
					this.currentfatRate1
							.setBackgroundResource(R.drawable.weight_yellew);
					this.currentfatRate1.setText("0.0");
					this.currentfatRate2.setVisibility(View.GONE);
				} else {
					if (temp > 0 && temp < 30) {
						this.currentfatRate1.setVisibility(View.VISIBLE);
						this.currentfatRate1
								.setBackgroundResource(R.drawable.weight_green);
						this.currentfatRate1.setText(String.valueOf(temp));

						// The male band maps 2..30 onto 640 units. With BMI 21.8 and age 25 the
						// estimate is 15.7, giving 640 × 13.7 / 28 ≈ 313 and a margin of 283.
						mar = (640 * (temp - 2)) / 28;
						MetricsUtil.setMargins(this.currentfatRate1,
								(int) mar - 30, 0, 0, 0);
						this.currentfatRate2.setVisibility(View.GONE);
					} else {
						this.currentfatRate1.setVisibility(View.GONE);
						this.currentfatRate2.setVisibility(View.VISIBLE);
						this.currentfatRate2.setText(String.valueOf(temp));
					}
				}
			} else {
				this.girlView.setVisibility(View.VISIBLE);
				this.boyView.setVisibility(View.GONE);

				if (temp == 0.0) {
					this.currentfatRate1.setVisibility(View.VISIBLE);
					this.currentfatRate1
							.setBackgroundResource(R.drawable.weight_yellew);
					this.currentfatRate1.setText("0.0");
					this.currentfatRate2.setVisibility(View.GONE);
				} else {
					if (temp > 0 && temp < 48) {
						this.currentfatRate1.setVisibility(View.VISIBLE);
						this.currentfatRate1
								.setBackgroundResource(R.drawable.weight_green);
						this.currentfatRate1.setText(String.valueOf(temp));

						// The female band maps 0..48 onto 640 units. The same BMI and age give
						// 26.5, so 640 × 26.5 / 48 ≈ 353 and the margin is 323.
						mar = (640 * (temp)) / 48;
						MetricsUtil.setMargins(this.currentfatRate1,
								(int) mar - 30, 0, 0, 0);
						this.currentfatRate2.setVisibility(View.GONE);
					} else {
						this.currentfatRate1.setVisibility(View.GONE);
						this.currentfatRate2.setVisibility(View.VISIBLE);
						this.currentfatRate2.setText(String.valueOf(temp));
					}
				}
			}

			// The change indicator is decided after the band, so it applies to both sexes; a 0.0
			// estimate always shows flat.
			if (temp == 0.0) {
				this.fatRateChange.setText("持平");
				this.fatRateChange
						.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
								R.drawable.my_weight_chiping, 0, 0);
			} else {
				if (!AbStrUtil.isEmpty(this.getLastRecordData().fatData)) {
					double lastData = Double.parseDouble(this.getLastRecordData().fatData);
					if (temp - lastData > 0) {
						this.fatRateChange.setText(this.getChangeShow(temp,
								lastData));
						this.fatRateChange
								.setCompoundDrawablesRelativeWithIntrinsicBounds(
										0, R.drawable.weight_up_icon, 0, 0);
					} else if (temp - lastData == 0) {
						this.fatRateChange.setText("持平");
						this.fatRateChange
								.setCompoundDrawablesRelativeWithIntrinsicBounds(
										0, R.drawable.my_weight_chiping, 0, 0);

					} else {
						this.fatRateChange.setText(this.getChangeShow(
								lastData, temp));
						this.fatRateChange
								.setCompoundDrawablesRelativeWithIntrinsicBounds(
										0, R.drawable.weight_down_icon, 0, 0);

					}
				} else {
					this.fatRateChange.setText("持平");
					this.fatRateChange
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									0, R.drawable.my_weight_chiping, 0, 0);
				}

			}

		}

	}

	/**
	 * Returns first minus second with one decimal place. "#.0" prints ".3" for 0.3, so a leading
	 * "0" is added to give "0.3". Unlike the calculation helpers, this format uses the default
	 * locale's symbols.
	 */
	private String getChangeShow(double first, double second) {
		double data = first - second;
		DecimalFormat df = new DecimalFormat("#.0");
		String re = df.format(data);
		if (re.startsWith(".")) {
			re = "0" + re;
		}
		return re;
	}

	/**
	 * Uploads the three values as strings under request type 60008. onPostHandle has no case for
	 * this type, so only a failure, shown as a toast, is visible to the user.
	 */
	private void saveData(double data) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("weightData", String.valueOf(data));
		param.put("bmiData", String.valueOf(this.getCurrentBMI(data,
				this.getHeight())));
		param.put("fatData", String.valueOf(this.getStandardFatRate(this
				.getCurrentBMI(data, this.getHeight()), Integer
				.parseInt(this.getAge()), this.getSex())));
		this.httpManger.httpRequest(60008, param, false, null, false, false);
	}

	/**
	 * Stores today's date as yyyy-MM-dd in the device's time zone with the three values, then
	 * saves the same date string under the "weightTime" preference.
	 */
	private void insertDataBaseSql(double datas) {
		double temp = this.getCurrentBMI(datas, this.getHeight());
		double fatData = this.getStandardFatRate(this.getCurrentBMI(datas,
				this.getHeight()), Integer.parseInt(this.getAge()), this
				.getSex());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);

		MyWeightRecord myWeightRecord = new MyWeightRecord();
		myWeightRecord.setShowDate(str);
		myWeightRecord.setWeightData(String.valueOf(datas));
		myWeightRecord.setBmiData(String.valueOf(temp));
		myWeightRecord.setFatData(String.valueOf(fatData));

		new DataBaseManager(this).insertMyWeightRecord(myWeightRecord);

		this.insertDataFile(str);
	}

	private void insertDataFile(String time) {
		Configuration sharedPreferences = new Configuration(this);
		sharedPreferences.putString("weightTime", time);
	}

	/**
	 * Returns the stored "weightTime" date, or "" when the preference is empty.
	 */
	private String getWeightFileData() {
		String time = "";
		Configuration sharedPreferences = new Configuration(this);

		if (!AbStrUtil.isEmpty(sharedPreferences.getString("weightTime"))) {
			time = sharedPreferences.getString("weightTime");
		}

		return time;
	}

	/**
	 * Takes the last element of the list returned by selectMyWeightRecord(""). When there are no
	 * rows it returns a new empty record, so callers can test its fields with AbStrUtil.isEmpty
	 * instead of checking for null.
	 */
	private MyWeightRecord getLastRecordData() {
		MyWeightRecord entity = null;

		List<MyWeightRecord> entitys = new DataBaseManager(this).selectMyWeightRecord("");

		if (entitys != null && entitys.size() > 0) {
			entity = entitys.get(entitys.size() - 1);
			return entity;
		} else {
			return new MyWeightRecord();
		}

	}

	/**
	 * Falls back to "25" when the login entity has no age.
	 */
	private String getAge() {
		String age = "25";
		if (!AbStrUtil.isEmpty(BodyBuildingUtil.mLoginEntity.getAge())) {
			age = BodyBuildingUtil.mLoginEntity.getAge();
		}
		return age;
	}

	/**
	 * Falls back to "1" when the login entity has no sex; "1" is the male branch in every formula
	 * here.
	 */
	private String getSex() {
		String sex = "1";
		if (!AbStrUtil.isEmpty(BodyBuildingUtil.mLoginEntity.getSex())) {
			sex = BodyBuildingUtil.mLoginEntity.getSex();
		}
		return sex;
	}

	/**
	 * Falls back to 175 for sex "1" and 165 otherwise. A stored height that isn't an integer
	 * string parses to 0.
	 */
	private int getHeight() {
		String height;
		if (!AbStrUtil.isEmpty(BodyBuildingUtil.mLoginEntity.getHeight())) {
			height = BodyBuildingUtil.mLoginEntity.getHeight();
		} else {
			if ("1".equals(this.getSex())) {
				height = "175";
			} else {
				height = "165";
			}
		}

		int result = 0;
		try {
			result = Integer.parseInt(height);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 网络请求执行完成处理
	 */
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		// Any failed request shows its error message as a toast when one is given. Success is
		// handled only for request 41007.
		if (!isSuccess) {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		} else {

			switch (requestType) {

			case 41007:

				// The cast matches getUserType, which asks for a UserTypeEntity response. User
				// type "9" goes to ToPublicNoActivity and any other value to ToHisDynamicActivity,
				// both with the logged-in user's id.
				UserTypeEntity userTypeEntity = (UserTypeEntity) response;
				String userType = userTypeEntity.getUserType();
				if ("9".equals(userType)) {
					this.ToPublicNoActivity(BodyBuildingUtil.mLoginEntity
							.getUserId());
				} else {
					this.ToHisDynamicActivity(BodyBuildingUtil.mLoginEntity
							.getUserId());
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获得标准体重
	 * 
	 * @param height
	 *            (int)身高
	 * @param sex
	 *            (String)（男 1）
	 */
	private double getStandardWeight(int height, String sex) {
		double result;
		// For height 170, sex "1" gives (170 - 100) × 0.9 = 63.0, and other sexes give 60.5.
		if ("1".equals(sex)) {
			// 标准体重(千克)=(身高(厘米)-100)×0.9
			result = (height - 100) * 0.9;
		} else {
			// 标准体重(千克)=(身高(厘米)-100)×0.9-2.5
			result = (height - 100) * 0.9 - 2.5;
		}
		// Rounding through "#.0" with US symbols keeps the decimal separator a dot, so
		// Double.parseDouble can read the string back in any device locale.
		DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
		String re = df.format(result);
		return Double.parseDouble(re);

	}

	/**
	 * 获得瘦弱区
	 * 
	 * @param height
	 *            (int)身高
	 * @param sex
	 *            (String)（男 1）
	 * @param isStandard
	 *            (boolean) 是否是标准，偏瘦0.1-0.2
	 */
	private double getLeanWeight(int height, String sex, boolean isStandard) {
		double standardWeight = this.getStandardWeight(height, sex);

		double result;
		// true gives the -10% limit and false the -20% limit; for a standard of 63.0 these are
		// 56.7 and 50.4.
		if (isStandard) {
			result = standardWeight - (standardWeight * (0.1));

		} else {
			result = standardWeight - (standardWeight * (0.2));
		}
		DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
		String re = df.format(result);
		return Double.parseDouble(re);

	}

	/**
	 * 获得初级肥胖
	 * 
	 * @param height
	 *            (int)身高
	 * @param sex
	 *            (String)（男 1）
	 * @param isStandard
	 *            (boolean) 是否是标准，偏胖0.1-0.2
	 */
	private double getlitterFatWeight(int height, String sex, boolean isStandard) {
		double standardWeight = this.getStandardWeight(height, sex);
		double result;

		// true gives the +10% limit and false the +20% limit; for a standard of 63.0 these are
		// 69.3 and 75.6.
		if (isStandard) {
			result = standardWeight + (standardWeight * (0.1));

		} else {
			result = standardWeight + (standardWeight * (0.2));
		}
		DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
		String re = df.format(result);
		return Double.parseDouble(re);

	}

	/**
	 * 获得肥胖
	 * 
	 * @param height
	 *            (int)身高
	 * @param sex
	 *            (String)（男 1）
	 */
	private double getFatWeight(int height, String sex) {
		double standardWeight = this.getStandardWeight(height, sex);
		// Adds 50% to the standard weight, so 63.0 becomes 94.5.
		double result = standardWeight + (standardWeight * (0.5));
		DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
		String re = df.format(result);
		return Double.parseDouble(re);

	}

	/**
	 * 计算当前BMI
	 * 
	 * @param weight
	 *            (double)体重
	 * @param height
	 *            (int)身高
	 */
	private double getCurrentBMI(double weight, int height) {

		// Height is in centimetres, so the ×10000 converts to kg/m². height * height is int
		// arithmetic before the double division: 63 kg at 170 cm gives 63 / 28900 × 10000 ≈ 21.8.
		double result = weight / (height * height) * 10000;
		DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
		String re = df.format(result);
		return Double.parseDouble(re);
	}

	/**
	 * 计算脂肪率
	 * 
	 * @param bmi
	 *            (double)bmi
	 * @param age
	 *            (int)年龄
	 * @param sex
	 *            (String)（男 1）
	 */
	private double getStandardFatRate(double bmi, int age, String sex) {
		double result;
		// Sex "1" subtracts a further 10.8. BMI 21.8 at age 25 gives 26.16 + 5.75 - 16.2 ≈ 15.7
		// for "1" and 26.5 otherwise.
		if ("1".equals(sex)) {
			result = 1.2 * bmi + 0.23 * age - 5.4 - 10.8;
		} else {
			result = 1.2 * bmi + 0.23 * age - 5.4;
		}

		DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
		String re = df.format(result);
		return Double.parseDouble(re);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head:
			this.getUserType();
			break;
		case R.id.record:
			Intent intent = new Intent(this, MyWeightRecordActivity.class);
			this.startActivity(intent);
			break;
		case R.id.light_again:

			// Returns to scanning state, then asks an existing handler to resume preview and
			// decoding; with no handler, only the view changes.
			this.setTopRedViewShow(true);
			if (this.handler != null) {
				this.handler.restartPreviewAndDecode();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends request 41007 with the logged-in user's id; onPostHandle routes on the returned user
	 * type.
	 */
	private void getUserType() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		this.httpManger.httpRequest(41007, param,
				false, UserTypeEntity.class, false, false);

	}

	/**
	 * If openDriver throws IOException or RuntimeException, the method returns without a handler,
	 * so no decoding happens until a later resume or surface creation succeeds. An existing
	 * handler is kept rather than replaced.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (this.handler == null) {
			this.handler = new WeightActivityHandler(this, this.decodeFormats,
					this.characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag guard keeps the camera from being opened twice for the same surface when
		// onResume has already done it.
		if (!this.hasSurface) {
			this.hasSurface = true;
			this.initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
		// camera on a surface that is gone.
		this.hasSurface = false;

	}

}
