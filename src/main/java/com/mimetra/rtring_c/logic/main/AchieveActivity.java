/*
 * Shows the day's achievement screen: a ring of steps against a goal, a completion percentage
 * placed left, centre or right, a distance line, a ranking figure, two food comparisons and a
 * share button. subAllSportData refreshes it when the screen opens and on each pull-to-refresh.
 * With no network, AnsyAllSportData5Min merges today's GPS records into the phone's five-minute
 * step slots and totals them locally. With a network, the pending slots are posted to the server
 * and the reply comes back in onPostHandle. Both paths build a CircleStepModel and post it to
 * mCircleChangeHandler, which redraws the ring. The fields mPhoneDataList, sport5mins, daySteps
 * and mStepLength carry state between these steps.
 */
package com.mimetra.rtring_c.logic.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eva.android.DelayedHandler;
import com.eva.android.widget.AProgressDialog;
import com.eva.android.widget.DataLoadingAsyncTask;
import com.eva.android.widgetx.AlertDialog;
import com.eva.android.x.AsyncTaskManger;
import com.eva.epc.common.util.CalendarHelper;
import com.eva.epc.core.dto.DataFromServer;
import com.google.gson.Gson;
import com.obdeno.meetwalk.db.DBManager;
import com.obdeno.meetwalk.db.GPSRunDao;
import com.obdeno.meetwalk.db.GpsData;
import com.obdeno.meetwalk.db.PhoneData;
import com.obdeno.meetwalk.db.TimeHelp;
import com.obdeno.meetwalk.util.MethodUtil;
import com.obdeno.meetwalk.util.StringUtil;
import com.mimetra.band.dto.DaySynopic;
import com.mimetra.band.dto.SleepData;
import com.mimetra.band.dto.SportRecord;
import com.mimetra.band.ui.DatasProcessHelper;
import com.mimetra.rtring_c.PreferencesToolkits;
import com.mimetra.rtring_c.db.logic.UserDeviceRecord;
import com.mimetra.rtring_c.logic.model.CircleStepModel;
import com.mimetra.rtring_c.logic.model.StepHistoryPhoneBean;
import com.mimetra.rtring_c.logic.model.UpLoadSportDataFromService;
import com.mimetra.rtring_c.utils.DateSwitcher;
import com.mimetra.rtring_c.utils.ScreenShot;
import com.mimetra.rtring_c.utils.ToolKits;
import com.mimetra.rtring_c.widget.HomeArc;
import com.welnenex.cloudsport.BodyBuildingApplication;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.NetworkUtils;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshScrollView;
import com.rtring.buiness.logic.dto.UserEntity;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 手环圆形图的详细界面
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class AchieveActivity extends BaseActivity implements View.OnClickListener
{

	// Tag used for every log line written by this screen and its inner task classes.
	private static String TAG = AchieveActivity.class.getSimpleName();

	private static int REQ_PICK_DATE = 0;

	private static int REQUEST_ENABLE_BT = 3;// 请求打开蓝牙

	/**
	 * 数据格式化的对象;
	 * */
	public static final SimpleDateFormat DATE_PATTERN_sdfYYMMDD = new SimpleDateFormat("yyyy-MM-dd");

	// Low-battery alert built once in onCreate; its single OK button only dismisses it.
	public AlertDialog batteryDialog;

	private ImageView batteryImg;

	private LinearLayout deviceInfoLinear;

	public AlertDialog dialog;

	TextView finishpersionDanweiText;

	@SuppressLint("NewApi")
	LinearLayout finishpersionLayout;

	TextView finishpersionText;

	// Today's GPS records, filled by AnsyAllSportData5Min on a background thread and cleared and
	// nulled in onDestroy.
	private List<GpsData> gpsDatas;

	// Created in onCreate with this activity as listener, so every request's outcome comes back
	// through onPostHandle keyed by its request type.
	private HttpManger http;

	// In the shown flow this dialog is created only on the offline path of subAllSportData, so
	// every dismiss is null-checked.
	AProgressDialog localAProgressDialog;

	private DBManager mDBManager;

	// Replaced by a fresh instance on every addHomeArcView call, so any code holding the old
	// reference must re-read this field after that call.
	private HomeArc mDayCircle;

	private RelativeLayout mDay_circle_ll;

	private ImageView mFood_image1;

	private ImageView mFood_image2;

	private ImageView mIm_line;

	private Button mIv_share_image;

	// Assigned on background threads by both refresh paths and read later on the main thread. Its
	// last element is treated as the most recent slot, and that slot is set apart when it started
	// less than five minutes ago.
	private List<PhoneData> mPhoneDataList;/* 手机记步5分钟集合 */
	private PullToRefreshScrollView mScrollView;

	private TextView mTv_day_steps;

	private TextView mTv_defeat_persent;
	private TextView mTv_desc_food1;
	private TextView mTv_desc_food2;
	private TextView mTv_distance_desc;
	private TextView mTv_persion_laber;
	// Derived from height in onCreate. It converts step totals to kilometres (steps × mStepLength
	// / 100 / 1000) and GPS mileage back to steps.
	float mStepLength;

	private boolean isUpLoadIngWristStrap = false;

	// Set from the server reply in onPostHandle; while it is still empty the share button does
	// nothing.
	private String shareUrl = "";

	/**
	 * 调试信息的延时处理器
	 */
	private DelayedHandler debugInfoDelayHideHandler = new DelayedHandler(5 * 1000)
	{
		// Fires after the five-second delay once showDebugInfo or showDebugState has called
		// start(); the fire action itself is empty.
		@Override
		protected void fireRun()
		{
		}
	};

	// When fired after its ten-second delay, ends the pull-to-refresh animation if the scroll view
	// has been bound.
	private DelayedHandler mScrollViewRefreshingHandler = new DelayedHandler(10 * 1000)
	{
		@Override
		protected void fireRun()
		{
			if (mScrollView != null)
				mScrollView.onRefreshComplete();
		}
	};

	private final int REQUEST_CODE_BOUND = 1;

	private SportDataWrapper sportDataWrapper;

	private SleepDataWrapper sleepDataWrapper;

	// Built in initView. getEndDate() supplies the end of the sleep-data range requested after a
	// successful upload.
	private DateSwitcher dateSwitcher = null;

	/**
	 * 为true时说明正在处理蓝牙
	 */
	private boolean bleProcessing = false;

	// Marks Bluetooth work as in progress; bleProcessOver is what clears the flag again.
	private Observer obsForBerforeConnect = new Observer()
	{

		@Override
		public void update(Observable observable, Object data)
		{
			bleProcessing = true;
		}
	};

	// Step total taken from the last successful server reply. A background task reads it later to
	// compute the stored day-step baseline.
	private int daySteps = 0;/* 获取得到的总步数 */

	// Registered with the application in onResume. The notification payload is unboxed as an int,
	// so any object other than an Integer throws ClassCastException. A positive count shows the
	// formatted success message, zero or less shows the end message, and null is ignored.
	private Observer obsForDaySynopicsUploadSucess = new Observer()
	{

		@Override
		public void update(Observable observable, Object data)
		{
			if (data != null)
			{
				int sycDataCount = (int) data;
				if (sycDataCount > 0)
					showDebugInfo(MessageFormat.format(
							ToolKits.getStringbyId(AchieveActivity.this, R.string.portal_main_debug_sync_total_data_to_server_success),
							sycDataCount));
				else
					showDebugInfo(ToolKits.getStringbyId(AchieveActivity.this,
							R.string.portal_main_debug_sync_total_data_to_server_end));
			}
		}
	};

	// Same pattern as the day-summary observer, but for sport records; a count of zero or less
	// shows a fixed text.
	private Observer obsForSportDatasUploadSucess = new Observer()
	{

		@Override
		public void update(Observable observable, Object data)
		{
			if (data != null)
			{
				int sycSportRecordCount = (int) data;
				if (sycSportRecordCount > 0)
					showDebugInfo(MessageFormat.format(
							ToolKits.getStringbyId(AchieveActivity.this, R.string.portal_main_debug_sync_sport_data_to_server_success),
							sycSportRecordCount));
				else
					showDebugInfo("自动同步:运动数据已全部同步过，本次无需提交服务端.");
			}
		}
	};

	// Built during activity construction on the main thread, so it dispatches on the main looper
	// and the view updates inside it run on the UI thread even when the message comes from
	// elsewhere.
	private Handler mCircleChangeHandler = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					CircleStepModel circleStepModel = (CircleStepModel) msg.obj;
					mDayCircle.updateData(circleStepModel.getCurrentgoal(), circleStepModel.getCurrentStep(), circleStepModel.getCalories());
					// Percentage is steps × 100 / goal in float arithmetic. Example: 4500 steps
					// against 12000 gives 37.5, which falls in the centre band and is shown as 38
					// after half-up rounding. Below 37 the label sits left and above 64 it sits
					// right. A goal of 0 yields an infinite or NaN value, and new BigDecimal
					// throws NumberFormatException for those.
					float temp3 = circleStepModel.getCurrentStep() * 100;
					float temp4 = circleStepModel.getCurrentgoal();
					float persion = temp3 / temp4;
					if (persion < 37)
					{
						finishpersionLayout.setGravity(Gravity.LEFT);
						finishpersionText.setText("" + new BigDecimal(persion).setScale(0, BigDecimal.ROUND_HALF_UP));
					} else if (persion > 64)
					{
						finishpersionLayout.setGravity(Gravity.RIGHT);
						finishpersionText.setText("" + new BigDecimal(persion).setScale(0, BigDecimal.ROUND_HALF_UP));
					} else
					{
						finishpersionLayout.setGravity(Gravity.CENTER);
						finishpersionText.setText("" + new BigDecimal(persion).setScale(0, BigDecimal.ROUND_HALF_UP));
					}
					mDayCircle.invalidate();
					// Despite its name, this view receives the formatted kilometre text, not the
					// step count.
					mTv_day_steps.setText(circleStepModel.getCurrentKm());
					break;

				default:
					break;
			}
			// Returning false lets Handler.handleMessage run afterwards; the plain Handler used
			// here does nothing there.
			return false;
		}
	});

	// Updated by hasOpenBLE to record whether the adapter was enabled when last checked.
	private boolean bleHasOpen = true;

	// Guards onClick so a second tap cannot start another share while one is being prepared.
	private boolean isClickShare = false;

	// Order matters here. checkLoginInfo must run before the wrappers, because SportDataWrapper
	// reads the login entity's sex, and the views must be bound before initView starts the first
	// refresh that writes to them.
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wristband_main);
		View layout_head = findViewById(R.id.layout_head);
		http = new HttpManger(this, bHandler, this);
		batteryDialog = new AlertDialog.Builder(this).setTitle(ToolKits.getStringbyId(this, R.string.portal_main_battery_low))
				.setMessage(ToolKits.getStringbyId(this, R.string.portal_main_battery_low_msg))
				.setPositiveButton(ToolKits.getStringbyId(this, R.string.general_ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface arg0, final int arg1)
					{
						batteryDialog.dismiss();
					}
				}).create();
		// Loads the login entity from the local database when it is missing; later steps
		// dereference BodyBuildingUtil.mLoginEntity without a null check.
		checkLoginInfo();

		// Binds the ring, percentage and text views and builds the first HomeArc. This must happen
		// before initView, whose refresh posts updates to those views.
		sportDataWrapper = new SportDataWrapper(layout_head);
		sleepDataWrapper = new SleepDataWrapper(layout_head);

		// The database manager must exist before initView, because its refresh reads the database
		// on a background thread.
		this.mDBManager = new DBManager(this);

		initView(layout_head);

		initListeners();

		BodyBuildingApplication.getInstance(this).setPreparedForOfflineSyncToServer(false);

		// Height and weight keep their defaults of 170 and 65 unless the stored strings are
		// non-empty; a non-numeric string throws NumberFormatException.
		if (BodyBuildingUtil.mLoginEntity != null)
		{
			if (StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getHeight()))
				height = Float.parseFloat(BodyBuildingUtil.mLoginEntity.getHeight());
			if (StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getWeight()))
				weight = Float.parseFloat(BodyBuildingUtil.mLoginEntity.getWeight());
		}
		// Example: with the default height of 170, this gives (170 − 132) / 0.54 ≈ 70.37. With
		// that value, 10000 steps become 10000 × 70.37 / 100000 ≈ 7.04 km.
		mStepLength = (float) ((height - 132) / 0.54);
	}

	// Each pull-to-refresh rebuilds the ring at zero and then reruns the whole sync, so the ring
	// shows 0 until new totals arrive.
	private void initListeners()
	{
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
		{

			@SuppressLint("NewApi")
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				BodyBuildingApplication.getInstance(AchieveActivity.this).getLocalUserInfoProvider().getLast_sync_device_id();
				addHomeArcView();
				subAllSportData();
			}
		});
	}

	// BluetoothManager.getAdapter returns null on devices without Bluetooth. That case is treated
	// the same as a disabled adapter: bleHasOpen becomes false and the system enable dialog is
	// started with REQUEST_ENABLE_BT.
	@SuppressLint("NewApi")
	protected void hasOpenBLE()
	{
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

		BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

		/**
		 * 检查蓝牙是否已打开，未打开则请求打开
		 * */
		if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())
		{
			bleHasOpen = false;
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		} else
			bleHasOpen = true;

	}

	// Binds the header views, picks the connected icon by sex, creates the date switcher, and then
	// triggers the first full refresh.
	private void initView(View view)
	{

		batteryImg = (ImageView) findViewById(R.id.fragment_ble_battery);
		viewBleState = (ImageView) findViewById(R.id.fragment_ble_bgView);
		if (checkSex())
		{
			viewBleState.setBackgroundResource(R.drawable.main_fragment_ble_state_icon_connected_man);
		} else
		{
			viewBleState.setBackgroundResource(R.drawable.main_fragment_ble_state_icon_connectedfen_woman);
		}
		viewBleDesc = (TextView) findViewById(R.id.fragment_ble_descView);
		deviceInfoLinear = (LinearLayout) findViewById(R.id.fragment_ble_battery_linear);

		syncTime = (TextView) findViewById(R.id.fragment_ble_sync_time);
		mScrollView = (PullToRefreshScrollView) findViewById(R.id.fragment_ble_scrollView);

		// Type 0 anchors the switcher on today. switchToNextCheck refuses to advance while the
		// base is today, so the range cannot move into the future.
		dateSwitcher = new DateSwitcher(0)
		{
			@Override
			protected void init()
			{
				switch (type)
				{
					case 0:
						base = new GregorianCalendar();
						break;
					default:
						Log.e(TAG, "当前日期切换组件只支持到了年月日的切换！");
						break;
				}
			}

			@Override
			protected boolean switchToNextCheck()
			{
				return !CalendarHelper.isToday(base.getTimeInMillis());
			}
		};

		refresuUIAll();
	}

	// Refreshes the header state and then starts the sport-data sync that feeds the ring.
	public void refresuUIAll()
	{
		refreshTimeAndBattery();
		BodyBuildingApplication.getInstance(this).getLocalUserInfoProvider().getLast_sync_device_id();
		// 加载运动的圆饼图数据
		subAllSportData();
	}

	private void refreshTimeAndBattery()
	{
	}

	/**
	 * 显示调试信息
	 * 
	 * @param s
	 */
	private void showDebugInfo(String s)
	{
		// Only starts the delayed handler; the text argument is not shown by this method.
		if (debugInfoDelayHideHandler != null)
			debugInfoDelayHideHandler.start();
	}

	/**
	 * 显示带颜色的调试信息
	 * 
	 * @param s
	 * @param color
	 */
	private void showDebugState(String s, int color)
	{
		if (debugInfoDelayHideHandler != null)
			debugInfoDelayHideHandler.start();
	}

	// Ends a Bluetooth pass by clearing the processing flag and stopping the refresh animation.
	private void bleProcessOver()
	{
		bleProcessing = false;
		mScrollView.onRefreshComplete();
	}

	private ImageView viewBleState;

	private TextView viewBleDesc;

	private TextView syncTime;

	/**
	 * 处理蓝牙模块没有连接的UI显示
	 */
	private void _refreshUIWithBLEState_noConnect(String txt, int color)
	{
		// Shows the message in the given colour and hides the battery icon while the device is not
		// connected.
		viewBleDesc.setVisibility(View.VISIBLE);
		viewBleDesc.setText(txt);
		viewBleDesc.setTextColor(color);

		batteryImg.setVisibility(View.GONE);
	}

	// Rebuilds the ring only when the stored goal differs from the ring's goal, with an empty
	// stored goal counting as 12000. Example: the goal changes to 8000 while the ring shows 6000
	// steps, so the ring is rebuilt with goal 8000 and the percentage becomes 75, placed right.
	@Override
	public void onResume()
	{
		super.onResume();
		if (mDayCircle.getGoalStep() != Integer.parseInt(StringUtil
				.isNotEmpty(BodyBuildingApplication.getInstance(this).getLocalUserInfoProvider().getPlay_calory()) ? BodyBuildingApplication
				.getInstance(this).getLocalUserInfoProvider().getPlay_calory() : "12000"))
		{
			// Steps and calories are read before addHomeArcView, because that call replaces
			// mDayCircle with a new ring at 0 steps.
			int tempSetps = mDayCircle.getDayStep();
			String cal = mDayCircle.getCalories();
			addHomeArcView();
			mDayCircle.updateData(
					Integer.parseInt(StringUtil.isNotEmpty(BodyBuildingApplication.getInstance(this).getLocalUserInfoProvider().getPlay_calory()) ? BodyBuildingApplication
							.getInstance(this).getLocalUserInfoProvider().getPlay_calory() : "12000"), tempSetps, cal);
			float temp3 = mDayCircle.getDayStep() * 100;
			float temp4 = Float.parseFloat(StringUtil.isNotEmpty(BodyBuildingApplication.getInstance(this).getLocalUserInfoProvider().getPlay_calory()) ? BodyBuildingApplication
					.getInstance(this).getLocalUserInfoProvider().getPlay_calory() : "12000");
			float persion = temp3 / temp4;
			if (persion < 37)
			{
				finishpersionLayout.setGravity(Gravity.LEFT);
				finishpersionText.setText("" + new BigDecimal(persion).setScale(0, BigDecimal.ROUND_HALF_UP));
			} else if (persion > 64)
			{
				finishpersionLayout.setGravity(Gravity.RIGHT);
				finishpersionText.setText("" + new BigDecimal(persion).setScale(0, BigDecimal.ROUND_HALF_UP));
			} else
			{
				finishpersionLayout.setGravity(Gravity.CENTER);
				finishpersionText.setText("" + new BigDecimal(persion).setScale(0, BigDecimal.ROUND_HALF_UP));
			}
			mDayCircle.invalidate();
		}

		// Observers are registered on every resume, so upload notifications reach this screen
		// whenever it returns to the foreground.
		BodyBuildingApplication.getInstance(this).setObsForDaySynopicsUploadSucess(obsForDaySynopicsUploadSucess);

		BodyBuildingApplication.getInstance(this).setObsForSportDatasUploadSucess(obsForSportDatasUploadSucess);
	}

	// Clears and nulls the three cached lists before the base-class teardown.
	@Override
	public void onDestroy()
	{
		if (mPhoneDataList != null)
		{
			mPhoneDataList.clear();
			mPhoneDataList = null;
		}
		if (sport5mins != null)
		{
			sport5mins.clear();
			sport5mins = null;
		}
		if (gpsDatas != null)
		{
			gpsDatas.clear();
			gpsDatas = null;
		}
		super.onDestroy();

	}

	// Only request type 6305 is handled, in both the success and the failure branch. It is the
	// type sent by subAllSportData and doSubWrisband. Every other type falls through to default.
	@SuppressLint({ "SimpleDateFormat", "NewApi" })
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg)
	{
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess)
		{
			switch (requestType)
			{
				case 6305:
					mScrollView.onRefreshComplete();
					if (localAProgressDialog != null && localAProgressDialog.isShowing())
						localAProgressDialog.dismiss();
					UpLoadSportDataFromService sportDataFromServer = (UpLoadSportDataFromService) response;
					if (sportDataFromServer != null)
					{
						// A non-empty share URL enables the share button.
						shareUrl = sportDataFromServer.getDataFromServer().getReturnValue().getShareUrl();
						// Stores the server time. loadDataAndUpdateView later keeps its first 10
						// characters as the start date.
						PreferencesToolkits.setSubDaySportDataDate(AchieveActivity.this,
								sportDataFromServer.getDataFromServer().getService_time());
						// comp_distance is split on commas. The distance line is shown only when
						// there are at least two parts, and its text names the first part as the
						// destination; with a single part the line is hidden.
						if (sportDataFromServer.getDataFromServer().getReturnValue().getComp_distance().split(",").length > 1)
						{
							mTv_distance_desc.setVisibility(View.VISIBLE);
							mTv_distance_desc
									.setText("相当于从"
											+ sportDataFromServer.getDataFromServer().getReturnValue().getStart_place()
											+ "走到"
											+ sportDataFromServer.getDataFromServer().getReturnValue().getComp_distance().split(",")[0]);
						} else
							mTv_distance_desc.setVisibility(View.INVISIBLE);

						mTv_defeat_persent.setText(sportDataFromServer.getDataFromServer().getReturnValue().getDefeat());
						// comp_energy is a comma list whose items have the form "a~b". The index
						// is Math.round(random × (lenth − 1)); for 3 items, random × 2 lies in
						// [0,2), so index 1 is twice as likely as 0 or 2. An item without "~"
						// throws ArrayIndexOutOfBoundsException. With one item the texts stay as
						// they were.
						int lenth = sportDataFromServer.getDataFromServer().getReturnValue().getComp_energy().split(",").length;
						if (lenth > 1)
						{
							int index = (int) Math.round(Math.random() * (lenth - 1));
							mTv_desc_food1.setText(sportDataFromServer.getDataFromServer().getReturnValue()
									.getComp_energy().split(",")[index].split("~")[0]);
							mTv_desc_food2.setText(sportDataFromServer.getDataFromServer().getReturnValue()
									.getComp_energy().split(",")[index].split("~")[1]);
						}
						// The cast requires this activity to be hosted inside
						// WristStrapTabActivity; any other parent throws ClassCastException.
						if (MethodUtil.stringIsNotNull(sportDataFromServer.getDataFromServer().getReturnValue().getRank_no()))
						{
							((WristStrapTabActivity) getParent()).SetRank(sportDataFromServer.getDataFromServer().getReturnValue()
									.getRank_no());
						}

						UserEntity userEntity = BodyBuildingApplication.getInstance(AchieveActivity.this).getLocalUserInfoProvider();
						// The server's step string must be numeric, otherwise parseInt throws. The
						// value is kept in daySteps for the background task below.
						daySteps = Integer.parseInt((sportDataFromServer.getDataFromServer().getReturnValue().getSteps()));
						Message message = new Message();
						message.what = 1;
						CircleStepModel circleStepModel = new CircleStepModel();
						circleStepModel.setCalories(sportDataFromServer.getDataFromServer().getReturnValue().getKcal());
						circleStepModel
								.setCurrentgoal(Integer.parseInt(StringUtil.isNotEmpty(userEntity.getPlay_calory()) ? userEntity.getPlay_calory() : "12000"));
						circleStepModel.setCurrentStep(daySteps);
						DecimalFormat format = new DecimalFormat("#0.00");
						// Example: 8000 steps × 70.37 / 100 / 1000 = 5.6296, which "#0.00" formats
						// as 5.63.
						circleStepModel.setCurrentKm("" + format.format(daySteps * mStepLength / 100f / 1000f));
						message.obj = circleStepModel;
						mCircleChangeHandler.sendMessage(message);

						// Runs only when pending slots were sent. It marks those slots as uploaded
						// in the database, then stores today's step baseline as the server total
						// minus the step count of the current five-minute slot. Example: 8000 −
						// 120 gives "7880".
						if (mPhoneDataList != null && mPhoneDataList.size() > 0)
						{
							new AsyncTask<Void, Void, Void>()
							{

								@Override
								protected Void doInBackground(Void... params)
								{
									if (mPhoneDataList.size() > 0)
									{
										// 将已上传的5分钟数据更新到手机数据库中
										mDBManager.updateValue(mPhoneDataList);
									}

									String time = TimeHelp.getCurrent();
									int mStepValue = mDBManager.query5MinuteStep(time);

									PreferencesToolkits.setDaySteps(AchieveActivity.this, String.valueOf(daySteps - mStepValue));
									SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
									PreferencesToolkits.setSaveDayStepsDate(AchieveActivity.this, df.format(new Date()));
									return null;
								}
							}.execute();
						}

						// 加载睡眠图数据
						String startDateLocal = PreferencesToolkits.getSubDaySleepDataDate(AchieveActivity.this);
						// The sleep range starts at the stored sleep-sync date, truncated to
						// yyyy-MM-dd, or at today when nothing is stored, and ends at the date
						// switcher's end date.
						if (StringUtil.isNotEmpty(startDateLocal))
							startDateLocal = startDateLocal.substring(0, 10);
						else
							startDateLocal = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
						String endDateLocal = new SimpleDateFormat("yyyy-MM-dd").format(dateSwitcher.getEndDate());
						sleepDataWrapper.loadAndUpdateView(startDateLocal, endDateLocal, true);
					}
					break;
				default:
					break;
			}
		} else
		{
			// Every failure dismisses the progress dialog. Only the upload type also stops the
			// refresh animation and shows a toast.
			if (localAProgressDialog != null && localAProgressDialog.isShowing())
				localAProgressDialog.dismiss();
			switch (requestType)
			{
				case 6305:
					if (localAProgressDialog != null && localAProgressDialog.isShowing())
						localAProgressDialog.dismiss();
					mScrollView.onRefreshComplete();
					CustomToast.getInstance(AchieveActivity.this).showToast("提交数据到服务器失败！");
					break;
				default:
					break;
			}
		}
	}

	// Serialises the day summaries to JSON with Gson and posts them with the user id and a fixed
	// city code under request type 5205.
	private void subSportData(final List<DaySynopic> srs1)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", BodyBuildingUtil.mLoginEntity.getUserId());
		map.put("city_code", "025");
		map.put("reportDaySportList", new Gson().toJson(srs1));
		http.httpRequest(5205, map, false, UpLoadSportDataFromService.class, true, false);
	}

	// Default height used when the login entity has none; it feeds the step-length formula.
	float height = 170f;

	// Default weight used when the login entity has none; it feeds the offline calorie formula.
	float weight = 65f;

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

			case R.id.iv_share_image:
				// A share needs a URL from a successful upload, and isClickShare blocks re-entry
				// while the share is being prepared.
				if (!isClickShare && StringUtil.isNotEmpty(shareUrl))
				{
					isClickShare = true;
					// The screenshot goes to a fixed file under external storage and is taken on a
					// background thread while the share screen is being launched.
					final String filePath = Environment.getExternalStorageDirectory() + File.separator + "bodywalk/todayachieve.png";
					new AsyncTask<Void, Void, Void>()
					{
						@SuppressLint("SimpleDateFormat")
						@Override
						protected Void doInBackground(Void... params)
						{
							ScreenShot.shoot(AchieveActivity.this, new File(filePath));
							return null;
						}
					}.execute();

					ShareModel shareModel = new ShareModel();

					shareModel
							.setTitleUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/achievementShare.action?userId="
									+ BodyBuildingUtil.mLoginEntity.getUserId());
					shareModel
							.setSiteUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/achievementShare.action?userId="
									+ BodyBuildingUtil.mLoginEntity.getUserId());
					shareModel.setTitle("今日成就");
					shareModel.setType(5);
					shareModel.setText("和「觅动」一起运动,我坚持了" + PreferencesToolkits.getHoldOnDays(AchieveActivity.this) + "天,成绩斐然哦。");
					shareModel.setWeChatTitle("和「觅动」一起运动,我坚持了" + PreferencesToolkits.getHoldOnDays(AchieveActivity.this) + "天,成绩斐然哦。");
					// mTv_day_steps holds the kilometre text, so this line reports distance, not
					// steps.
					shareModel.setWeChatText("总里程：" + mTv_day_steps.getText() + "公里\n" + "卡路里：" + mDayCircle.getCalories() + "卡\n");

					Intent in = new Intent(AchieveActivity.this, MoodShareActivity.class);
					in.putExtra("shareModel", shareModel);
					startActivity(in);
					isClickShare = false;
				}
				break;
			default:
				break;

		}
	}

	// Binds the achievement views and sets colours by sex; the constructor runs once, from
	// onCreate.
	private class SportDataWrapper
	{
		public SportDataWrapper(View view)
		{
			initView(view);

			bindListener();
		}

		@SuppressLint("ResourceAsColor")
		private void initView(View view)
		{
			// The percentage views are bound here because mCircleChangeHandler and onResume write
			// to them. mDay_circle_ll must be found before addHomeArcView adds the ring to it.
			finishpersionLayout = (LinearLayout) findViewById(R.id.tv_finishpersion_layout);
			finishpersionText = (TextView) findViewById(R.id.tv_finishpersion);
			finishpersionDanweiText = (TextView) findViewById(R.id.tv_finishpersion_danwei);
			mDay_circle_ll = (RelativeLayout) findViewById(R.id.arc);
			addHomeArcView();
			mIv_share_image = (Button) findViewById(R.id.iv_share_image);
			mIv_share_image.setOnClickListener(AchieveActivity.this);
			mTv_day_steps = (TextView) findViewById(R.id.tv_day_steps);
			mIm_line = (ImageView) findViewById(R.id.im_line);
			mTv_defeat_persent = (TextView) findViewById(R.id.tv_defeat_persent);
			mTv_persion_laber = (TextView) findViewById(R.id.tv_persion_laber);
			mFood_image1 = (ImageView) findViewById(R.id.food_image1);
			mFood_image2 = (ImageView) findViewById(R.id.food_image2);
			mTv_desc_food1 = (TextView) findViewById(R.id.tv_desc_food1);
			mTv_desc_food2 = (TextView) findViewById(R.id.tv_desc_food2);
			mTv_distance_desc = (TextView) findViewById(R.id.tv_distance_desc);
			// Placeholders shown until the first totals arrive: empty food texts, 0.00 km and 0.
			mTv_desc_food1.setText("");
			mTv_desc_food2.setText("");
			mTv_day_steps.setText("0.00");
			mTv_defeat_persent.setText("0");
			// Sex "1" gets the first colour and drawable set; null or any other value gets the
			// second.
			if ((BodyBuildingUtil.mLoginEntity.getSex() != null && (BodyBuildingUtil.mLoginEntity.getSex().equals("1"))))
			{
				mIv_share_image.setBackgroundResource(R.drawable.achievement_share_man);
				mIm_line.setBackgroundResource(R.drawable.achievement_distance_man);
				mTv_day_steps.setTextColor(getResources().getColor(R.color.wriststrap_step_km_man));

				mTv_defeat_persent.setTextColor(getResources().getColor(R.color.wriststrap_step_km_man));
				mTv_persion_laber.setTextColor(getResources().getColor(R.color.wriststrap_step_km_man));
				finishpersionText.setTextColor(getResources().getColor(R.color.achieve_persion_man_text));
				finishpersionDanweiText.setTextColor(getResources().getColor(R.color.achieve_persion_man_text));
			} else
			{
				mIv_share_image.setBackgroundResource(R.drawable.achievement_share_woman);
				mIm_line.setBackgroundResource(R.drawable.achievement_distance_woman);
				mTv_day_steps.setTextColor(getResources().getColor(R.color.wriststrap_step_km_woman));

				mTv_defeat_persent.setTextColor(getResources().getColor(R.color.wriststrap_step_km_woman));
				mTv_persion_laber.setTextColor(getResources().getColor(R.color.wriststrap_step_km_woman));
				finishpersionText.setTextColor(getResources().getColor(R.color.achieve_persion_woman_text));
				finishpersionDanweiText.setTextColor(getResources().getColor(R.color.achieve_persion_woman_text));
			}
		}

		/**
		 * The background step computes the start date from the stored sport-sync date (or today)
		 * and the end date from the date switcher, then returns null. Its post step logs and
		 * unregisters itself.
		 */
		public void loadDataAndUpdateView(Date date, Date eDate, final boolean enforceUseOfflineData)
		{
			DataLoadingAsyncTask<Object, Object, DataFromServer> dat = new DataLoadingAsyncTask<Object, Object, DataFromServer>(
					AchieveActivity.this, false)
			{
				@Override
				protected DataFromServer doInBackground(Object... params)
				{
					String user_id = BodyBuildingApplication.getInstance(AchieveActivity.this).getLocalUserInfoProvider().getUser_id();
					String startDate = PreferencesToolkits.getSubDaySportDataDate(AchieveActivity.this);
					if (StringUtil.isNotEmpty(startDate))
						startDate = startDate.substring(0, 10);
					else
						startDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					String endDate = new SimpleDateFormat("yyyy-MM-dd").format(dateSwitcher.getEndDate());
					return null;
				}

				@Override
				protected void onPostExecuteImpl(Object result)
				{
					Log.d(TAG, "=================on circle bar data result===========================");

					AsyncTaskManger.getAsyncTaskManger().removeAsyncTask(this);
				}
			};

			// 取消上一个正在运行的任务
			if (currentRunningSportDataAsync != null)
				AsyncTaskManger.getAsyncTaskManger().removeAsyncTask(currentRunningSportDataAsync, true);
			// The assignment inside the call records this task as the current one, so the next
			// call can cancel it first; the manager holds at most one of these tasks per call
			// sequence.
			AsyncTaskManger.getAsyncTaskManger().addAsyncTask(currentRunningSportDataAsync = dat);
			dat.execute();
		}

		private void bindListener()
		{
		}

	}

	// Latest sport-data task, kept so a newer load can cancel it through AsyncTaskManger.
	private AsyncTask currentRunningSportDataAsync = null;

	// Latest sleep-data task, kept for the same cancel-before-start rule.
	private AsyncTask currentRunningSleepDataAsync = null;

	private class SleepDataWrapper
	{
		public SleepDataWrapper(View view)
		{
		}

		/**
		 * The date strings must be yyyy-MM-dd. The background step builds one SleepData per day
		 * from local records and returns null.
		 */
		public void loadAndUpdateView(final String date, final String eDate, final boolean enforceUseOfflineData)
		{
			DataLoadingAsyncTask<Object, Object, DataFromServer> dat = new DataLoadingAsyncTask<Object, Object, DataFromServer>(
					AchieveActivity.this, "加载数据哦....")
			{
				@Override
				protected DataFromServer doInBackground(Object... params)
				{
					String user_id = BodyBuildingApplication.getInstance(AchieveActivity.this).getLocalUserInfoProvider().getUser_id();

					List<SleepData> sleepDatasList = new ArrayList<SleepData>();

					Date s;
					try
					{
						s = DATE_PATTERN_sdfYYMMDD.parse(date);

						Date e = DATE_PATTERN_sdfYYMMDD.parse(eDate);

						GregorianCalendar gs = new GregorianCalendar();
						gs.setTime(s);
						// Adding 0 days leaves gs on the start date. ge, also set from s, is moved
						// one day ahead, so each loop pass covers the window [gs, ge).
						gs.add(GregorianCalendar.DAY_OF_MONTH, 0);

						GregorianCalendar ge = new GregorianCalendar();
						ge.setTime(s);
						ge.add(GregorianCalendar.DAY_OF_MONTH, 1);

						// 以天为单位算出天数
						int dayDelta = (int) Math.round((e.getTime() - s.getTime()) / 1000d / 60 / 60 / 24);
						// dayDelta is the number of days between the two dates, rounded, so a
						// 23-hour daylight-saving day still counts. Equal dates give 0 and no day is
						// loaded. A gap of 3 days loads 3 one-day windows [gs, ge) starting at the
						// start date.
						if (dayDelta > 0)
						{
							ArrayList<SportRecord> srs = null;
							SleepData sleepData = null;
							for (int i = 0; i < dayDelta; i++)
							{
								String startD = DATE_PATTERN_sdfYYMMDD.format(gs.getTime());
								String endD = DATE_PATTERN_sdfYYMMDD.format(ge.getTime());

								// Reads the local records for one day window. The resulting list
								// is parsed into that day's sleep summary.
								srs = UserDeviceRecord.findHistoryForCommon_l(AchieveActivity.this, user_id, startD, endD, true, false);

								sleepData = DatasProcessHelper.parseReportForDaySleepDataFromServer(srs, startD);

								sleepDatasList.add(sleepData);

								// Both ends advance together, so the window stays exactly one day
								// wide on every pass.
								gs.add(GregorianCalendar.DAY_OF_MONTH, 1);
								ge.add(GregorianCalendar.DAY_OF_MONTH, 1);
							}
						}
					}
					catch (ParseException e)
					{
						// A malformed date is only logged; the task then returns with no days
						// loaded.
						e.printStackTrace();
					}

					return null;
				}

				@Override
				protected void onPostExecuteImpl(Object result)
				{
					AsyncTaskManger.getAsyncTaskManger().removeAsyncTask(this);
				}
			};

			// 取消上一个正在运行的任务
			if (currentRunningSleepDataAsync != null)
				AsyncTaskManger.getAsyncTaskManger().removeAsyncTask(currentRunningSleepDataAsync, true);
			AsyncTaskManger.getAsyncTaskManger().addAsyncTask(currentRunningSleepDataAsync = dat);
			dat.execute();
		}
	}

	// Same two paths as subAllSportData, with these differences: offline it shows no progress
	// dialog and writes the date before the totals, and online it posts even when no slots are
	// pending, leaving out phoneData in that case.
	private void doSubWrisband()
	{

		if (!NetworkUtils.checkNetwork(this))
		{
			new AsyncTask<Void, Void, Void>()
			{

				@Override
				protected Void doInBackground(Void... params)
				{
					AnsyAllSportData5Min();
					return null;
				}

				protected void onPostExecute(Void result)
				{
					mScrollView.onRefreshComplete();
					if (localAProgressDialog != null && localAProgressDialog.isShowing())
						localAProgressDialog.dismiss();
					int step = 0;
					// sport5mins is rebuilt by AnsyAllSportData5Min in the background step. Each
					// walk_steps string must be numeric, or parseInt throws.
					for (StepHistoryPhoneBean nowSport : sport5mins)
					{
						step += Integer.parseInt(nowSport.getWalk_steps());
					}
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					PreferencesToolkits.setSaveDayStepsDate(AchieveActivity.this, df.format(new Date()));
					Message msg = new Message();
					msg.what = 1;
					UserEntity userEntity = BodyBuildingApplication.getInstance(AchieveActivity.this).getLocalUserInfoProvider();
					CircleStepModel circleStepModel = new CircleStepModel();
					// Example: 10000 steps × 70.37 × 65 × 1.25 / 100000 = 571.76, which the cast
					// truncates to 571 calories.
					circleStepModel.setCalories((int) ((step * mStepLength * weight * 1.25) / 100000) + "");
					circleStepModel
							.setCurrentgoal(Integer.parseInt(StringUtil.isNotEmpty(userEntity.getPlay_calory()) ? userEntity.getPlay_calory()
									: "12000"));
					circleStepModel.setCurrentStep(step);
					DecimalFormat fnum1 = new DecimalFormat("#0.00");
					circleStepModel.setCurrentKm(fnum1.format(step * mStepLength / 100f / 1000f) + "");
					msg.obj = circleStepModel;
					mCircleChangeHandler.sendMessage(msg);
					// The stored baseline leaves out the last slot when it started less than five
					// minutes ago. Example: a total of 5000 with a 2-minute-old last slot of 80
					// steps stores 4920; the ring still shows 5000.
					if (mPhoneDataList != null && mPhoneDataList.size() > 0)
					{
						SimpleDateFormat sdf18 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date;
						try
						{
							date = sdf18.parse(mPhoneDataList.get(mPhoneDataList.size() - 1).getStartTime());
							if ((System.currentTimeMillis() - date.getTime()) < FIVE_MINS_MILL)
							{
								step = step - Integer.parseInt(mPhoneDataList.get(mPhoneDataList.size() - 1).getSteps());
							}

						}
						catch (ParseException e)
						{
							e.printStackTrace();
						}
					}
					PreferencesToolkits.setDaySteps(AchieveActivity.this, step + "");

				};
			}.execute();
		} else
		{
			new AsyncTask<Void, Void, Void>()
			{

				@Override
				protected Void doInBackground(Void... params)
				{

					// Reads the pending five-minute slots for the current time off the main
					// thread; the request is then built in onPostExecute.
					String time = TimeHelp.getCurrent();
					mPhoneDataList = mDBManager.queryContentCurrent5MinuteStepService(time);
					return null;
				}

				protected void onPostExecute(Void result)
				{
					Map<String, String> params = new HashMap<String, String>();

					params.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
					// City code, longitude and latitude come from fields inherited from the base
					// activity.
					params.put("cityCode", baseCityCode);
					params.put("longitude", baseLng + "");
					params.put("latitude", baseLat + "");
					if (mPhoneDataList != null && mPhoneDataList.size() > 0)
						params.put("phoneData", new Gson().toJson(mPhoneDataList));
					// 网络请求数据
					http.httpRequest(6305, params, false, UpLoadSportDataFromService.class, true, false);
				};
			}.execute();

		}

	}

	// Offline, the step total is computed locally and shown under a progress dialog. Online, only
	// pending slots are posted, and the reply drives the ring through onPostHandle.
	private void subAllSportData()
	{
		if (!NetworkUtils.checkNetwork(AchieveActivity.this))
		{
			createProgressDialog();

			new AsyncTask<Void, Void, Void>()
			{

				@Override
				protected Void doInBackground(Void... params)
				{
					AnsyAllSportData5Min();
					return null;
				}

				protected void onPostExecute(Void result)
				{
					mScrollView.onRefreshComplete();
					if (localAProgressDialog != null && localAProgressDialog.isShowing())
						localAProgressDialog.dismiss();
					int step = 0;
					for (StepHistoryPhoneBean nowSport : sport5mins)
					{
						step += Integer.parseInt(nowSport.getWalk_steps());
					}
					Message msg = new Message();
					msg.what = 1;
					UserEntity userEntity = BodyBuildingApplication.getInstance(AchieveActivity.this).getLocalUserInfoProvider();
					CircleStepModel circleStepModel = new CircleStepModel();
					// Uses the same calorie formula as doSubWrisband, so both offline paths give
					// identical ring values for the same slots.
					circleStepModel.setCalories((int) ((step * mStepLength * weight * 1.25) / 100000) + "");
					circleStepModel
							.setCurrentgoal(Integer.parseInt(StringUtil.isNotEmpty(userEntity.getPlay_calory()) ? userEntity.getPlay_calory()
									: "12000"));
					circleStepModel.setCurrentStep(step);
					DecimalFormat fnum1 = new DecimalFormat("#0.00");
					circleStepModel.setCurrentKm(fnum1.format(step * mStepLength / 100f / 1000f) + "");
					msg.obj = circleStepModel;
					mCircleChangeHandler.sendMessage(msg);
					if (mPhoneDataList != null && mPhoneDataList.size() > 0)
					{
						SimpleDateFormat sdf18 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date;
						try
						{
							date = sdf18.parse(mPhoneDataList.get(mPhoneDataList.size() - 1).getStartTime());
							if ((System.currentTimeMillis() - date.getTime()) < FIVE_MINS_MILL)
							{
								step = step - Integer.parseInt(mPhoneDataList.get(mPhoneDataList.size() - 1).getSteps());
							}

						}
						catch (ParseException e)
						{
							e.printStackTrace();
						}
					}
					// Saves the baseline and today's date; the baseline excludes a last slot
					// started less than five minutes ago, as in doSubWrisband.
					PreferencesToolkits.setDaySteps(AchieveActivity.this, step + "");
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					PreferencesToolkits.setSaveDayStepsDate(AchieveActivity.this, df.format(new Date()));
				};
			}.execute();
		} else
		{
			new AsyncTask<Void, Void, Void>()
			{

				@Override
				protected Void doInBackground(Void... params)
				{
					String time = TimeHelp.getCurrent();
					mPhoneDataList = mDBManager.queryContentCurrent5MinuteStepService(time);
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					// Online path: nothing is sent when there are no unsent slots.
					// The refresh is then completed here, and the ring keeps its previous
					// values.
					if (mPhoneDataList.size() > 0)
					{
						Map<String, String> params = new HashMap<String, String>();
						params.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
						params.put("cityCode", baseCityCode);
						params.put("longitude", baseLng + "");
						params.put("latitude", baseLat + "");
						params.put("phoneData", new Gson().toJson(mPhoneDataList));
						// 网络请求数据
						http.httpRequest(6305, params, false, UpLoadSportDataFromService.class, true,
								false);
					} else
						mScrollView.onRefreshComplete();
				}
			}.execute();
		}
	}

	// Five minutes in milliseconds (300000). A slot whose start time is newer than this is treated
	// separately when totals are stored.
	private final int FIVE_MINS_MILL = 5 * 60 * 1000;

	private final int ONEMINMILLS = 100 * 60;
	// Step rows built from mPhoneDataList by AnsyAllSportData5Min; nulled in onDestroy.
	private List<StepHistoryPhoneBean> sport5mins;

	// Runs on a background thread. It loads today's GPS records and unsent phone slots, both from
	// midnight. For every GPS record whose start-time string equals a slot's start time exactly,
	// it overwrites that slot's steps with the value derived from the GPS mileage and copies the
	// sport type. It then persists the slots and copies every slot into sport5mins.
	private void AnsyAllSportData5Min()
	{

		SimpleDateFormat sdf18 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			sport5mins = new ArrayList<StepHistoryPhoneBean>();
			gpsDatas = GPSRunDao.getInstance(this).getDaySportData(BodyBuildingUtil.mLoginEntity.getUserId(),
					DATE_PATTERN_sdfYYMMDD.format(new Date()).subSequence(0, 10) + " 00:00:00");
			mPhoneDataList = mDBManager.queryDay5MinuteStepService(DATE_PATTERN_sdfYYMMDD.format(new Date()).subSequence(0, 10) + " 00:00:00");// 当天未上传数据

			if (gpsDatas.size() > 0)
			{
				for (int i = 0; i < gpsDatas.size(); i++)
				{

					for (int j = 0; j < mPhoneDataList.size(); j++)
					{
						String temp = mPhoneDataList.get(j).getStartTime();
						if (gpsDatas.get(i).getStartTime().equals(temp))
						{
							// Example: a mileage of 500 with a step length of 70.37 gives 50000 /
							// 70.37 = 710.5, which is truncated to 710 steps.
							mPhoneDataList.get(j).setSteps((int) (Integer.parseInt(gpsDatas.get(i).getMileage()) * 100 / mStepLength) + "");
							mPhoneDataList.get(j).setSportType(gpsDatas.get(i).getSportType());
						}
					}
				}
			}

			// Persists the merged slots. A last slot that started less than five minutes ago is
			// left out of the write, while the other slots are saved.
			if (mPhoneDataList != null && mPhoneDataList.size() > 0)
			{
				Date date = sdf18.parse(mPhoneDataList.get(mPhoneDataList.size() - 1).getStartTime());
				if ((System.currentTimeMillis() - date.getTime()) < FIVE_MINS_MILL)
				{
					List<PhoneData> templist = new ArrayList<PhoneData>();
					templist.addAll(mPhoneDataList);
					templist.remove(templist.size() - 1);
					mDBManager.updateLocValue(templist);
				} else
				{
					mDBManager.updateLocValue(mPhoneDataList);
				}
			}
			// Every slot is copied here, including a recent last one, so the locally displayed
			// total counts it. A ParseException thrown earlier skips this loop and leaves the
			// total at 0.
			for (int k = 0; k < mPhoneDataList.size(); k++)
			{
				StepHistoryPhoneBean stepBean = new StepHistoryPhoneBean();
				stepBean.setDatetime(mPhoneDataList.get(k).getStartTime());
				stepBean.setWalk_steps(mPhoneDataList.get(k).getSteps());
				sport5mins.add(stepBean);
			}

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

	}

	// Resets the upload flag and shows a new progress dialog, returning it. If construction or
	// show fails, the error is logged and null is returned.
	protected Dialog createProgressDialog()
	{
		this.isUpLoadIngWristStrap = false;
		try
		{
			String progressMessage = "正在同步数据";
			localAProgressDialog = new AProgressDialog(this, progressMessage);
			localAProgressDialog.show();
			return localAProgressDialog;
		}
		catch (Exception e)
		{
			Log.w(TAG, e.getMessage(), e);
		}
		return null;
	}

	// Returns true only when the stored sex is exactly "1"; null, empty or any other value gives
	// false.
	private boolean checkSex()
	{
		boolean temp = false;
		if (!(BodyBuildingUtil.mLoginEntity.getSex() == null || BodyBuildingUtil.mLoginEntity.getSex().equals("")))
		{
			if (BodyBuildingUtil.mLoginEntity.getSex().equals("1"))
			{
				temp = true;
			}
		}

		return temp;
	}

	// Reloads the login entity from the local database when it is absent or has an empty user id.
	public void checkLoginInfo()
	{
		if (BodyBuildingUtil.mLoginEntity == null || !StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId()))
			BodyBuildingUtil.mLoginEntity = new DataBaseManager(this).selectUserMessage();
	}

	// Replaces the ring with a new HomeArc at 0 steps and "0" calories, using the stored goal or
	// 12000 and sex code "1" or "2". Callers that need current values must call updateData
	// afterwards, as onResume does.
	private void addHomeArcView()
	{
		mDay_circle_ll.removeAllViews();
		UserEntity userEntity = BodyBuildingApplication.getInstance(this).getLocalUserInfoProvider();
		if (StringUtil.isNotEmpty(userEntity.getPlay_calory()))
			mDayCircle = new HomeArc(this, Integer.parseInt(userEntity.getPlay_calory()), 0, "0", checkSex() ? "1" : "2");
		else
			mDayCircle = new HomeArc(this, 12000, 0, "0", checkSex() ? "1" : "2");
		if ((BodyBuildingUtil.mLoginEntity.getSex() != null && (BodyBuildingUtil.mLoginEntity.getSex().equals("1"))))
		{
			mDayCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.achievement_bg_man1));
		} else
		{
			mDayCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.achievement_bg_woman1));
		}
		mDay_circle_ll.addView(mDayCircle);
	}

}
