/*
 * Background service that counts steps, stores them through DBManager in five-minute buckets and
 * reports the day's total to a bound client. onCreate checks for a hardware step counter on SDK
 * levels above 18. If one exists, its cumulative readings are turned into increments and saved
 * with saveStep. Otherwise the accelerometer is sampled, countStep detects steps and signals
 * mStepDisplayer, and mStepListener, registered on it, records one step per stepsChanged call
 * through getCurrentStep. In both cases the day total lands in mSteps and is pushed to the single
 * ICallback that a client registers after binding through StepBinder; onDestroy stores mSteps,
 * unregisters the sensor and starts the service again.
 */
package com.obdeno.meetwalk.gsensor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.obdeno.meetwalk.db.DBManager;
import com.obdeno.meetwalk.db.TimeHelp;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.NetworkUtils;

@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class StepService extends Service implements SensorEventListener {

	private SensorManager mSensorManager;
	private Sensor mSensor;
	private static int steps;
	public static int CURRENT_SETP = 0;

	private SharedPreferences mSettings;
	public int mSteps;

	private SharedPreferences mState;
	private SharedPreferences.Editor mStateEditor;
	private PedometerSettings mPedometerSettings;// 计步管理
	private StepDisplayer mStepDisplayer; // 计步管理
	private NotificationManager mNM;// 通知栏管理

	/**
	 * 250,000,000 ns is 0.25 s, so countStep accepts at most four steps per second.
	 */
	private static final int STEP_DELAY_NS = 250000000;
	/**
	 * Level the summed vertical acceleration in velRing must cross upward for countStep to report
	 * a step.
	 */
	private static final float STEP_THRESHOLD = 4f;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Zero means no hardware counter reading has been seen yet, so the first reading after
		// creation only sets the baseline.
		preRecordSteps = 0;
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 指定上下滤波的阈值为采样大小的一半
		mYOffset = 480 * 0.5f;
		// 缩放比例
		mScale[0] = -(480 * 0.5f * 1.0f / (SensorManager.STANDARD_GRAVITY * 2));
		// With 480 * 0.5 = 240, mScale[0] = -(240 / (9.80665 * 2)) ≈ -12.24;
		// MAGNETIC_FIELD_EARTH_MAX is 60, so mScale[1] = -4.
		mScale[1] = -(480 * 0.5f * 1.0f / (SensorManager.MAGNETIC_FIELD_EARTH_MAX));

		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		mPedometerSettings = new PedometerSettings(mSettings);
		mState = getSharedPreferences("state", Context.MODE_PRIVATE);
		// Start detecting

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		PackageManager pm = getPackageManager();
		// isSupportStepCount must be set before reRegisterSensor, which chooses the sensor from
		// it; FEATURE_SENSOR_STEP_COUNTER exists from API 19.
		if (Build.VERSION.SDK_INT > 18) {
			isSupportStepCount = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
		}
		reRegisterSensor();
		// This is created after reRegisterSensor, so the reloadSettings call made there on the
		// accelerometer path finds mStepDisplayer null and skips it.
		mStepDisplayer = new StepDisplayer(mPedometerSettings);
		mStepDisplayer.setSteps(0);
		mStepDisplayer.addListener(mStepListener);

	}

	private int preRecordSteps = 0;

	private void reRegisterSensor() {
		if (!isSupportStepCount) {
			mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
			reloadSettings();
		} else {
			// On the hardware counter path the trailing 0 is the maximum report latency in
			// microseconds, so events are not batched.
			mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_UI, 0);
		}
	}

	public void reloadSettings() {
		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		String phone_model = (BodyBuildingUtil.getDevModuleID(this)).toUpperCase();
		System.out.println("手机型号：" + phone_model);
		// The uppercased model string is tested against these prefixes in order, and the first
		// match sets mLimit; any model that matches none gets 4.0.
		if (phone_model.startsWith("MI")) {
			mLimit = 4.5f;
		} else if (phone_model.startsWith("HUAWEI")) {
			mLimit = 1.2f;
		} else if (phone_model.startsWith("SC")) {//samsung
			mLimit = 4.0f;
		} else if (phone_model.startsWith("VIVO")) {
			mLimit = 3.0f;
		} else if (phone_model.startsWith("COOLPAD")) {
			mLimit = 3.0f;
		} else if (phone_model.startsWith("GT")) {
			mLimit = 3.0f;
		} else {
			mLimit = 4.0f;
		}
		if (this.mStepDisplayer != null) {
			this.mStepDisplayer.reloadSettings();
		}
	}

	public void resetValues() {
		mStepDisplayer.setSteps(0);
	}

	@Override
	public void onDestroy() {
		// commit writes synchronously, so mSteps is persisted before the sensor is unregistered
		// and the service restarts itself.
		mStateEditor = mState.edit();
		mStateEditor.putInt("steps", mSteps);
		mStateEditor.commit();
		mNM.cancel(102);
		super.onDestroy();

		try {
			SensorManager sm = (SensorManager) this.getSystemService(SENSOR_SERVICE);
			sm.unregisterListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent localIntent = new Intent();
		localIntent.setClass(this, StepService.class); // 销毁时重新启动Service
		this.startService(localIntent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; the intent and
		// start id are not used.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public class StepBinder extends Binder {
		public StepService getService() {
			return StepService.this;
		}
	}

	/**
	 * Only one callback is held: each call replaces the previous one, and passValue does nothing
	 * while it is null.
	 */
	public void registerCallback(ICallback cb) {
		mCallback = cb;
	}

	DBManager mDBManager;

	private StepDisplayer.Listener mStepListener = new StepDisplayer.Listener() {
		public void stepsChanged(int value) {
			// 无计步传感器时，每一步入库并取当天总步数
			if (!isSupportStepCount) {
				mSteps = getCurrentStep();
			}
			passValue();
		}

		// On the hardware path stepsChanged leaves mSteps alone, so this sends the total that
		// onSensorChanged got from saveStep.
		public void passValue() {
			if (mCallback != null) {
				mCallback.stepsChanged(mSteps);
			}
		}
	};

	private final IBinder mBinder = new StepBinder(); // 计步Binder
	private ICallback mCallback;// 反馈

	public int getCurrentStep() {// 每一次
		mDBManager = new DBManager(StepService.this);
		if (threeStepCount == 0) {
			threeStepTime = System.currentTimeMillis();
		}
		String time = TimeHelp.getCurrent();
		int currentSteps = mDBManager.query5MinuteStep(time);// 5分钟算法
		// Adds exactly one step to the current five-minute bucket: a bucket holding 12 becomes 13
		// through the pre-increment, and an empty bucket starts at 1.
		if (currentSteps > 0) {
			mDBManager.updateStep(time, ++currentSteps);
		} else {
			mDBManager.add(time, 1);
		}
		// The returned day total comes from queryDayStep, which is also passed the current network
		// state.
		int currentDayStep = mDBManager.queryDayStep(time, NetworkUtils.checkNetwork(StepService.this));// 每天算法
		return currentDayStep;
	}

	//提供保存一次的数据入库的方法
	public int saveStep(int stepCount) {
		mDBManager = new DBManager(StepService.this);
		String time = TimeHelp.getCurrent();
		int currentSteps = mDBManager.query5MinuteStep(time);// 5分钟算法
		if (currentSteps > 0) {//存在
			// Same bucket logic as getCurrentStep, but stepCount is added, so a bucket at 12 with
			// stepCount 3 becomes 15.
			mDBManager.updateStep(time, currentSteps+stepCount);
		} else {//不存在则新增
			mDBManager.add(time, stepCount);
		}
		int currentDayStep = mDBManager.queryDayStep(time, NetworkUtils.checkNetwork(StepService.this));// 每天算法
		return currentDayStep;
	}
	
	// 三次检测机制
	int threeStepCount = 0;
	long threeStepTime = 0;

	public interface ICallback {
		public void stepsChanged(int value);
	}

	private boolean isSupportStepCount = false;

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(isSupportStepCount){
			if (event.values[0] > (Integer.MAX_VALUE - 2))
				return;//大于2的31次方的元素，不是单步计算器
			steps = (int) event.values[0];
			if (steps > 0) {
				// The first positive reading only sets the baseline. After that the difference is
				// saved: a baseline of 1000 followed by 1003 saves 3. A lower reading, as after a
				// counter reset, gives a negative difference, saves nothing and becomes the new
				// baseline.
				if (preRecordSteps == 0) {
					preRecordSteps = (int) event.values[0];
				} else {
					int IncrementStepCount = (int) event.values[0] - preRecordSteps;
					preRecordSteps = (int) event.values[0];
					if (IncrementStepCount > 0) {
						mSteps = saveStep(IncrementStepCount);
						mStepDisplayer.onStep();
					}
				}
			}
		} else {
			oneIdea(event);
		}
	}
	
	private void oneIdea(SensorEvent event) {
		// Serializes countStep, whose ring buffers and counters are shared from one call to the
		// next.
		synchronized (this) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				countStep(event.timestamp, event.values[0], event.values[1], event.values[2]);
			}
		}
	}

	//重力滤波用的变量
	private float mYOffset;
	private float[] mScale = new float[2];
	//一次触发算法用的变量
	private final static int ACCEL_RING_SIZE = 50;
	private final static int VEL_RING_SIZE = 10;
	private int accelRingCounter = 0;
	private float[] accelRingX = new float[ACCEL_RING_SIZE];
	private float[] accelRingY = new float[ACCEL_RING_SIZE];
	private float[] accelRingZ = new float[ACCEL_RING_SIZE];
	private int velRingCounter = 0;
	private float[] velRing = new float[VEL_RING_SIZE];
	private long lastStepTimeNs = 0;
	private float oldVelocityEstimate = 0;
	private static long start = 0;
	private static long end = 0;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void countStep(long timeNs, float x, float y, float z) {

		float[] currentAccel = { x, y, z };

		// Collect the acceleration values and calculate the mean value
		accelRingCounter++;
		// The counter is incremented before use, so the first sample lands in slot 1 and the slots
		// wrap every 50 samples.
		accelRingX[accelRingCounter % ACCEL_RING_SIZE] = currentAccel[0];
		accelRingY[accelRingCounter % ACCEL_RING_SIZE] = currentAccel[1];
		accelRingZ[accelRingCounter % ACCEL_RING_SIZE] = currentAccel[2];

		float[] worldZ = new float[3];
		// Unfilled slots are zero, so dividing by min(counter, 50) gives the mean of the samples
		// seen so far, for example three samples summed and divided by 3. From the 50th sample on
		// it is a 50-sample moving average, used as the gravity vector.
		worldZ[0] = SensorFusionMath.sum(accelRingX) / Math.min(accelRingCounter, ACCEL_RING_SIZE);
		worldZ[1] = SensorFusionMath.sum(accelRingY) / Math.min(accelRingCounter, ACCEL_RING_SIZE);
		worldZ[2] = SensorFusionMath.sum(accelRingZ) / Math.min(accelRingCounter, ACCEL_RING_SIZE);

		float normalization_factor = SensorFusionMath.norm(worldZ);

		worldZ[0] = worldZ[0] / normalization_factor;
		worldZ[1] = worldZ[1] / normalization_factor;
		worldZ[2] = worldZ[2] / normalization_factor;

		// Dividing by the norm made worldZ a unit vector, so the dot product is the current
		// acceleration along the averaged gravity direction; subtracting the gravity magnitude
		// leaves the vertical acceleration beyond gravity.
		float currentZ = SensorFusionMath.dot(worldZ, currentAccel) - normalization_factor;
		velRingCounter++;
		velRing[velRingCounter % VEL_RING_SIZE] = currentZ;

		// Summing the last 10 vertical values gives an integrated velocity estimate.
		float velocityEstimate = SensorFusionMath.sum(velRing);

		// A step needs an upward crossing of STEP_THRESHOLD, with the previous estimate at or
		// below 4 and the current one above it, and more than 0.25 s since the last step, so a
		// sustained high estimate counts only once.
		if (velocityEstimate > STEP_THRESHOLD && oldVelocityEstimate <= STEP_THRESHOLD && (timeNs - lastStepTimeNs > STEP_DELAY_NS)) {
			mStepDisplayer.onStep();
			lastStepTimeNs = timeNs;
		}
		oldVelocityEstimate = velocityEstimate;
	}

	private float mLastDirections[] = new float[3 * 2];
	private float mLastExtremes[][] = { new float[3 * 2], new float[3 * 2] };
	private float mLastDiff[] = new float[3 * 2];
	private int mLastMatch = -1;
	private float mLastValues[] = new float[3 * 2];
	/**
	 * Starts at 5 and is replaced by a per-model value in reloadSettings, which reRegisterSensor
	 * calls only on the accelerometer path.
	 */
	private float mLimit = 5;
}
