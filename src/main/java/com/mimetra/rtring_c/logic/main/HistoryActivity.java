/*
 * Shows the user's step and calorie history for a day, week, month or year as a line chart of
 * steps and a bar chart of calories. At creation without a network, today's five-minute records
 * are read from the local database on a background thread, merged with GPS records that share a
 * start time, and summed into one day summary. Otherwise a server request with code 5304 fetches
 * the current period. Both paths hand a StepHistoryPhoneListBean to mHandler, where what 1 renders
 * it and what 9 reports no data. Non-empty replies are cached per period so later tab clicks reuse
 * them, and timeType, loadingTimeType and the caches together drop a second request while one is
 * pending and refetch if the tab changed meanwhile.
 */
package com.mimetra.rtring_c.logic.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eva.epc.common.util.CommonUtils;
import com.obdeno.meetwalk.db.DBManager;
import com.obdeno.meetwalk.db.GPSRunDao;
import com.obdeno.meetwalk.db.GpsData;
import com.obdeno.meetwalk.db.PhoneData;
import com.obdeno.meetwalk.db.StepsBean;
import com.obdeno.meetwalk.util.MethodUtil;
import com.mimetra.rtring_c.logic.model.StepHistoryPhoneBean;
import com.mimetra.rtring_c.logic.model.StepHistoryPhoneListBean;
import com.mimetra.rtring_c.widget.HomeColumnar;
import com.mimetra.rtring_c.widget.HomeDiagram;
import com.welnenex.cloudsport.BodyBuildingApplication;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.NetworkUtils;
import com.welnenex.cloudsport.view.CustomToast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动历史记录
 */
@SuppressLint("SimpleDateFormat")
public class HistoryActivity extends BaseActivity {
	// 运动类型
	private String sportType = "1";

	/**
	 * 公用时间,1表示每日，2表示每周，3表示每月,4表示每年
	 */
	private String timeType = "1";

	/**
	 * Period of the last fetch sent, or null once its reply has been handled.
	 */
	private String loadingTimeType;

	/**
	 * Point list last rendered by mHandler case 1; onRestart redraws the charts from it.
	 */
	private List<StepHistoryPhoneBean> lists;

	public static float[] humidity;
	/**
	 * Gives today as yyyy-MM-dd; AnsyAllSportData5Min appends " 00:00:00" to build the
	 * start-of-day value passed to both database queries.
	 */
	public static final SimpleDateFormat DATE_PATTERN_sdfYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
	// 手环
	private ImageView im_wristband;
	/** 今天夜间 总时间 */
	LinearLayout rl_sleep_time, rl_deepsleep_time;
	/** 步数折线图 view */
	RelativeLayout layoutIconOne;
	/** 柱状的 map view */
	RelativeLayout layoutIconTwo;
	/** 中间圆环布局 */
	RelativeLayout layoutIconThree;
	/**
	 * Filled by mHandler case 1: mStepTextnum, mKmTextnum and mKmTextkmh get total, walk and run
	 * steps, and mcalnum, mcalKmTextnum and mcalKmTextkmh get total, walk and run kcal.
	 */
	TextView mStepTextnum, mKmTextnum, mKmTextkmh, mLineTextYear, mCalTextYear, mcalKmTextnum, mcalKmTextkmh, mcalnum,
			tv_sleep_hours, tv_deepsleep_hours, tv_sleep_date, tv_deep_pesion, tv_pesion;
	TextView msleepTextNum;
	private RelativeLayout tv_nowwristband;
	TextView msleepTexttag, mLineTexttag, mPieTextYear, mcalLineTexttag;
	/**
	 * tv_1th to tv_6th label the line chart's axis, top to bottom, and the tv_colum_ views do the
	 * same for the bar chart; the tv_colum_ views are looked up in initData.
	 */
	private TextView tv_1th, tv_2th, tv_3th, tv_4th, tv_5th, tv_6th, tv_colum_1th, tv_colum_2th, tv_colum_3th,
			tv_colum_4th, tv_colum_5th, tv_colum_6th;
	/**
	 * Tab labels for the four periods; switchColor highlights one and resets the other three.
	 */
	TextView mLineDay, mLineWeek, mLineMonth, mLineYear;
	/**
	 * Underline bars under each tab; switchColor gives the selected one the accent colour and the
	 * rest white.
	 */
	TextView mLineBottomDay, mLineBottomWeek, mLineBottomMonth, mLineBottomYear;
	TextView msleeplightCh, msleeplightline, msleeplightnum, msleepdarkCh, msleepdarkline, msleepdarknum;

	/**
	 * Both get a MyClick listener in init, and init makes them unclickable when no device id has
	 * been synced.
	 */
	ImageView im_pre, im_next;
	View pesion_line, pesion_line1;
	/**
	 * Built by AnsyAllSportData5Min inside doInBackground and read in onPostExecute, which
	 * AsyncTask runs only after doInBackground returns.
	 */
	private List<StepHistoryPhoneBean> sport5mins;
	/**
	 * 当日数据
	 */
	private StepHistoryPhoneListBean mDayListBean;
	/**
	 * 周数据
	 */
	private StepHistoryPhoneListBean mWeekListBean;
	/**
	 * 月数据
	 */
	private StepHistoryPhoneListBean mMonthListBean;
	/**
	 * 年数据
	 */
	private StepHistoryPhoneListBean mYearListBean;

	DBManager mDBManager;
	List<StepsBean> mListSteps;
	/**
	 * Created in onCreate; replies to its requests come back through onPostHandle.
	 */
	private HttpManger http;
	/**
	 * Today's GPS sport records and five-minute step records, both filled by AnsyAllSportData5Min.
	 */
	private List<GpsData> gpsDatas;
	private List<PhoneData> mPhoneDataList;

	float mileage, cal;
	/**
	 * Defaults, overwritten in init when the login entity holds non-empty height or weight
	 * strings.
	 */
	float height = 170, weight = 65;// 默认身高170cm，体重65kg
	/**
	 * Step length in cm, derived in init from height; 170 cm gives (170 - 132) / 0.54 = 70.37.
	 */
	float mStepLength;// 步长
	DecimalFormat df = new DecimalFormat("0.0");

	private final int ONEMINMILLS = 6000;

	private final int FIVE_MINS_MILL = 300000;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.step_history);

		// Must exist before any loadData call, since loadData sends through it.
		http = new HttpManger(this, bHandler, this);

		// init has to run first: it resolves the views used below and sets weight and mStepLength,
		// which the offline kcal math reads.
		init();

		initViewColor();

		// Starts with the day tab highlighted, matching the initial timeType of "1".
		switchColor(checkSex() ? "1" : "2", 1);

		if (!NetworkUtils.checkNetwork(this)) {

			// 无网络时从本地数据库获取数据
			new AsyncTask<Void, Void, Void>() {
				// Database queries run off the UI thread.
				@Override
				protected Void doInBackground(Void... params) {
					AnsyAllSportData5Min();
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Sums over every record before the trimming below, so the totals still
					// include any leading records that get removed.
					int steps = 0, runStep = 0;
					for (StepHistoryPhoneBean sport5min : sport5mins) {
						steps += Integer.parseInt(sport5min.getWalk_steps());
						runStep += Integer.parseInt(sport5min.getRun_steps());
					}

					// 去掉开头步数过少的数据
					if (sport5mins.size() > 36) {
						// Only lists longer than 36 records are trimmed: leading records are
						// removed while both walk and run steps are under 40, stopping at the
						// first record with 40 or more of either. Example: walk steps 10, 25, 50
						// lose the first two. i stays 0, so the loop always examines the current
						// head, and a list with no record reaching 40 ends up empty.
						int i = 0;
						while (sport5mins.size() > 0) {
							int stepBufferValue2 = Integer
									.parseInt(sport5mins.get(i).getWalk_steps());
							int stepBufferRun2 = Integer
									.parseInt(sport5mins.get(i).getRun_steps());
							if (stepBufferValue2 >= 40 || stepBufferRun2 >= 40) {
								break;
							}
							sport5mins.remove(i);
							i--;
							i++;
						}
					}

					// 开始更新数据
					StepHistoryPhoneListBean mListBean = new StepHistoryPhoneListBean();
					mListBean.setWalk_steps(steps + "");
					// kcal = weight * 1.25 * km, with km = steps * step length cm / 100 / 1000.
					// Example: 10000 steps at 70.37 cm is 7.037 km, and 65 kg gives 65 * 1.25 *
					// 7.037 = 571.76.
					mListBean.setWalk_kcal(""+(float)(weight * 1.25 * Float.parseFloat((steps * mStepLength) / 100 / 1000 + "")));
					mListBean.setRun_steps(runStep + "");
					mListBean.setRun_kcal(""+(float)(weight * 1.25 * Float.parseFloat((runStep * mStepLength) / 100 / 1000 + "")));
					mListBean.setList(sport5mins);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd");
					// The offline summary is labelled with today's date as yyyy/MM/dd.
					mListBean.setShowDate(df1.format(new Date()));
					Message msg = new Message();
					msg = mHandler.obtainMessage();
					// A non-empty list is rendered and cached as day data, so the day tab reuses
					// it without a request; an empty list only triggers the no-data toast and
					// leaves the cache empty.
					if (!(mListBean.getList() == null || mListBean.getList().size() <= 0)) {
						msg.obj = mListBean;
						msg.what = 1;
						mHandler.sendMessage(msg);
						mDayListBean = mListBean;
					} else {
						msg.obj = mListBean;
						msg.what = 9;
						mHandler.sendMessage(msg);
					}

				}

				;
			}.execute();
		} else {
			// Each of the four branches calls loadData, so any of the period codes fetches that
			// period; at creation timeType is "1".
			if ("1".equals(timeType)) {

				loadData();
			} else if ("2".equals(timeType)) {
				loadData();
			} else if ("3".equals(timeType)) {
				loadData();
			} else if ("4".equals(timeType)) {
				loadData();
			}
		}
		// 监听手环绑定状态更新
		receiver = new MyBorderReceiver();
		// Unregistered in onDestroy; the receiver hides the wristband prompt when this action is
		// broadcast.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.updatewristband");
		registerReceiver(receiver, filter);

	}

	/**
	 * Resolves the views, wires the click listeners and reads the user's body metrics.
	 */
	private void init() {
		mLineDay = (TextView) findViewById(R.id.step_history_line_day);
		mLineWeek = (TextView) findViewById(R.id.step_history_line_week);
		mLineMonth = (TextView) findViewById(R.id.step_history_line_month);
		mLineYear = (TextView) findViewById(R.id.step_history_line_year);

		//底部分割条
		mLineBottomDay = (TextView) findViewById(R.id.step_history_line_bottom_day);
		mLineBottomWeek = (TextView) findViewById(R.id.step_history_line_bottom_week);
		mLineBottomMonth = (TextView) findViewById(R.id.step_history_line_bottom_month);
		mLineBottomYear = (TextView) findViewById(R.id.step_history_line_bottom_year);

		layoutIconOne = (RelativeLayout) findViewById(R.id.linear);// 左上角布局
		layoutIconThree = (RelativeLayout) findViewById(R.id.rl_sleep_circle);// 中间圆环布局
		layoutIconTwo = (RelativeLayout) findViewById(R.id.linecolumnar);// 柱状的布局
		tv_1th = (TextView) findViewById(R.id.tv_1th);
		tv_2th = (TextView) findViewById(R.id.tv_2th);
		tv_3th = (TextView) findViewById(R.id.tv_3th);
		tv_4th = (TextView) findViewById(R.id.tv_4th);
		tv_5th = (TextView) findViewById(R.id.tv_5th);
		tv_6th = (TextView) findViewById(R.id.tv_6th);

		mLineTextYear = (TextView) findViewById(R.id.top_line_tag_right);
		mLineTexttag = (TextView) findViewById(R.id.top_line_tag_one);
		mStepTextnum = (TextView) findViewById(R.id.chart_line_steps);
		mKmTextnum = (TextView) findViewById(R.id.chart_line_km);
		mKmTextkmh = (TextView) findViewById(R.id.chart_line_run);

		mCalTextYear = (TextView) findViewById(R.id.top_bar_tag_right);
		mcalLineTexttag = (TextView) findViewById(R.id.top_bar_tag_one);
		mcalnum = (TextView) findViewById(R.id.chart_bar_steps);
		mcalKmTextnum = (TextView) findViewById(R.id.chart_bar_km);
		mcalKmTextkmh = (TextView) findViewById(R.id.chart_bar_run);

		msleepTexttag = (TextView) findViewById(R.id.top_pie_tag_one);
		msleepTextNum = (TextView) findViewById(R.id.tv_sleeptime);

		rl_sleep_time = (LinearLayout) findViewById(R.id.rl_sleep_time);
		rl_deepsleep_time = (LinearLayout) findViewById(R.id.rl_deepsleep_time);

		tv_sleep_hours = (TextView) findViewById(R.id.tv_sleep_hours);
		tv_deepsleep_hours = (TextView) findViewById(R.id.tv_deepsleep_hours);

		im_next = (ImageView) findViewById(R.id.im_next);
		im_pre = (ImageView) findViewById(R.id.im_pre);

		im_next.setOnClickListener(new MyClick());
		im_pre.setOnClickListener(new MyClick());

		mPieTextYear = (TextView) findViewById(R.id.top_pie_tag_right);
		tv_deep_pesion = (TextView) findViewById(R.id.tv_deep_pesion);
		tv_pesion = (TextView) findViewById(R.id.tv_pesion);

		tv_sleep_date = (TextView) findViewById(R.id.tv_sleep_date);

		pesion_line = findViewById(R.id.pesion_line);
		pesion_line1 = findViewById(R.id.pesion_line1);

		tv_deep_pesion.setVisibility(View.INVISIBLE);
		tv_pesion.setVisibility(View.INVISIBLE);
		pesion_line.setVisibility(View.INVISIBLE);
		pesion_line1.setVisibility(View.INVISIBLE);

		tv_nowwristband = (RelativeLayout) findViewById(R.id.tv_nowwristband);
		// With no synced device id the wristband prompt is shown, using the female icon when
		// checkSex is false, and the previous/next arrows are disabled.
		if (CommonUtils
				.isStringEmpty(BodyBuildingApplication.getInstance(this).getLocalUserInfoProvider()
						.getLast_sync_device_id())) {
			tv_nowwristband.setVisibility(View.VISIBLE);
			im_wristband = (ImageView) findViewById(R.id.im_wristband);
			if (!checkSex())
				im_wristband.setBackgroundResource(R.drawable.main_fragment_ble_state_icon_connectedfen_woman);
			im_wristband.setOnClickListener(new MyClick());
			im_next.setClickable(false);
			im_pre.setClickable(false);
		} else {
			tv_nowwristband.setVisibility(View.GONE);
		}

		// 头部点击事件
		mLineDay.setOnClickListener(new MyClick());
		mLineWeek.setOnClickListener(new MyClick());
		mLineMonth.setOnClickListener(new MyClick());
		mLineYear.setOnClickListener(new MyClick());

		// Float.parseFloat throws NumberFormatException if the stored height or weight is not
		// numeric.
		if (MethodUtil.stringIsNotNull((BodyBuildingUtil.mLoginEntity.getHeight()))) {
			height = Float.parseFloat(BodyBuildingUtil.mLoginEntity.getHeight());
		}
		// Computed from height alone; weight is read after because only the kcal formulas use it.
		mStepLength = (float) ((height - 132) / 0.54);
		if (MethodUtil.stringIsNotNull((BodyBuildingUtil.mLoginEntity.getWeight()))) {

			weight = Float.parseFloat(BodyBuildingUtil.mLoginEntity.getWeight());
		}

	}

	/**
	 * Blue palette when checkSex is true, red otherwise; the sleep tag takes the blue sleep colour
	 * in both cases.
	 */
	private void initViewColor() {
		msleepTexttag.setBackgroundColor(getResources().getColor(R.color.bluesleepcaloimg));
		if (checkSex()) {
			mLineTexttag.setBackgroundColor(getResources().getColor(R.color.bluewalkimg));
			mStepTextnum.setTextColor(getResources().getColor(R.color.blueimgrightstepnum));
			mKmTextnum.setTextColor(getResources().getColor(R.color.blueimgrightkilo));
			mKmTextkmh.setTextColor(getResources().getColor(R.color.blueimgrightkilo));

			mcalLineTexttag.setBackgroundColor(getResources().getColor(R.color.bluecaloimg));
			mcalnum.setTextColor(getResources().getColor(R.color.blueimgrightcalorie01));
			mcalKmTextnum.setTextColor(getResources().getColor(R.color.blueimgrightwalknum));
			mcalKmTextkmh.setTextColor(getResources().getColor(R.color.blueimgrightwalkrun));

			msleepTextNum.setTextColor(getResources().getColor(R.color.blueimgrightwalkrun));
			rl_sleep_time.setBackgroundResource(R.drawable.bg_man_sleep_circle);
			rl_deepsleep_time.setBackgroundResource(R.drawable.bg_man_deepsleep_circle);

			tv_deep_pesion.setTextColor(getResources().getColor(R.color.circle_deep_man));
			tv_pesion.setTextColor(getResources().getColor(R.color.circle_light_man));
			pesion_line.setBackgroundColor(getResources().getColor(R.color.circle_deep_man));
			pesion_line1.setBackgroundColor(getResources().getColor(R.color.circle_light_man));
		} else {
			mLineTexttag.setBackgroundColor(getResources().getColor(R.color.redwalkimg));
			mStepTextnum.setTextColor(getResources().getColor(R.color.redimgrightstepnum));
			mKmTextnum.setTextColor(getResources().getColor(R.color.redimgrightkilo));
			mKmTextkmh.setTextColor(getResources().getColor(R.color.redimgrightkilo));

			mcalLineTexttag.setBackgroundColor(getResources().getColor(R.color.redcaloimg));
			mcalnum.setTextColor(getResources().getColor(R.color.redimgrightcalorie01));
			mcalKmTextnum.setTextColor(getResources().getColor(R.color.redimgrightwalknum));
			mcalKmTextkmh.setTextColor(getResources().getColor(R.color.redimgrightwalkrun));

			msleepTextNum.setTextColor(getResources().getColor(R.color.redimgrightwalkrun));
			rl_sleep_time.setBackgroundResource(R.drawable.bg_woman_sleep_circle);
			rl_deepsleep_time.setBackgroundResource(R.drawable.bg_woman_deepsleep_circle);

			tv_deep_pesion.setTextColor(getResources().getColor(R.color.circle_deep_woman));
			tv_pesion.setTextColor(getResources().getColor(R.color.circle_light_woman));
			pesion_line.setBackgroundColor(getResources().getColor(R.color.circle_deep_woman));
			pesion_line1.setBackgroundColor(getResources().getColor(R.color.circle_light_woman));

		}

	}

	/**
	 * sex "1" selects the blue accents and any other value the red; type 1 to 4 picks the
	 * highlighted tab, and any other type changes nothing.
	 */
	private void switchColor(String sex, int type) {

		if ("1".equals(sex)) {

			switch (type) {
			case 1:
				mLineDay.setTextColor(getResources().getColor(R.color.blueday));
				mLineWeek.setTextColor(getResources().getColor(R.color.week));
				mLineMonth.setTextColor(getResources().getColor(R.color.week));
				mLineYear.setTextColor(getResources().getColor(R.color.week));
				
				mLineBottomDay.setBackgroundColor(getResources().getColor(R.color.blueline));
				mLineBottomWeek.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomMonth.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomYear.setBackgroundColor(getResources().getColor(R.color.white));
				break;
			case 2:
				mLineDay.setTextColor(getResources().getColor(R.color.week));
				mLineWeek.setTextColor(getResources().getColor(R.color.blueday));
				mLineMonth.setTextColor(getResources().getColor(R.color.week));
				mLineYear.setTextColor(getResources().getColor(R.color.week));
				
				mLineBottomDay.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomWeek.setBackgroundColor(getResources().getColor(R.color.blueline));
				mLineBottomMonth.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomYear.setBackgroundColor(getResources().getColor(R.color.white));
				break;
			case 3:
				mLineDay.setTextColor(getResources().getColor(R.color.week));
				mLineWeek.setTextColor(getResources().getColor(R.color.week));
				mLineMonth.setTextColor(getResources().getColor(R.color.blueday));
				mLineYear.setTextColor(getResources().getColor(R.color.week));
				
				mLineBottomDay.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomWeek.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomMonth.setBackgroundColor(getResources().getColor(R.color.blueline));
				mLineBottomYear.setBackgroundColor(getResources().getColor(R.color.white));
				break;
			case 4:
				mLineDay.setTextColor(getResources().getColor(R.color.week));
				mLineWeek.setTextColor(getResources().getColor(R.color.week));
				mLineMonth.setTextColor(getResources().getColor(R.color.week));
				mLineYear.setTextColor(getResources().getColor(R.color.blueday));
				mLineBottomDay.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomWeek.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomMonth.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomYear.setBackgroundColor(getResources().getColor(R.color.blueline));
				break;
			}

		} else {
			switch (type) {
			case 1:
				mLineDay.setTextColor(getResources().getColor(R.color.redday));
				mLineWeek.setTextColor(getResources().getColor(R.color.week));
				mLineMonth.setTextColor(getResources().getColor(R.color.week));
				mLineYear.setTextColor(getResources().getColor(R.color.week));
				
				mLineBottomDay.setBackgroundColor(getResources().getColor(R.color.redline));
				mLineBottomWeek.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomMonth.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomYear.setBackgroundColor(getResources().getColor(R.color.white));
				break;
			case 2:
				mLineDay.setTextColor(getResources().getColor(R.color.week));
				mLineWeek.setTextColor(getResources().getColor(R.color.redday));
				mLineMonth.setTextColor(getResources().getColor(R.color.week));
				mLineYear.setTextColor(getResources().getColor(R.color.week));
				
				mLineBottomDay.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomWeek.setBackgroundColor(getResources().getColor(R.color.redline));
				mLineBottomMonth.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomYear.setBackgroundColor(getResources().getColor(R.color.white));
				break;
			case 3:
				mLineDay.setTextColor(getResources().getColor(R.color.week));
				mLineWeek.setTextColor(getResources().getColor(R.color.week));
				mLineMonth.setTextColor(getResources().getColor(R.color.redday));
				mLineYear.setTextColor(getResources().getColor(R.color.week));
				
				mLineBottomDay.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomWeek.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomMonth.setBackgroundColor(getResources().getColor(R.color.redline));
				mLineBottomYear.setBackgroundColor(getResources().getColor(R.color.white));
				break;
			case 4:
				mLineDay.setTextColor(getResources().getColor(R.color.week));
				mLineWeek.setTextColor(getResources().getColor(R.color.week));
				mLineMonth.setTextColor(getResources().getColor(R.color.week));
				mLineYear.setTextColor(getResources().getColor(R.color.redday));
				
				mLineBottomDay.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomWeek.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomMonth.setBackgroundColor(getResources().getColor(R.color.white));
				mLineBottomYear.setBackgroundColor(getResources().getColor(R.color.redline));
				break;
			}
		}

	}

	// 折线图和柱状图显示
	private void initData(List<StepHistoryPhoneBean> mList) {
		// Builds one entry per point: total steps walk + run, walk kcal, run kcal, total kcal and
		// the point's date.
		List<Integer> lists = new ArrayList<Integer>();
		List<Float> listTColums = new ArrayList<Float>();
		List<Float> listWalkColums = new ArrayList<Float>();
		List<Float> listRunColums = new ArrayList<Float>();
		List<String> dates = new ArrayList<String>();
		for (int i = 0; i < mList.size(); i++) {
			float wkcal = Float.parseFloat(mList.get(i).getWalk_kcal());
			listWalkColums.add(wkcal);
			float rkcal = (Float.parseFloat(mList.get(i).getRun_kcal()));
			listRunColums.add(rkcal);
			
			listTColums.add(wkcal + rkcal);
			int walkValue = Integer.parseInt(mList.get(i).getWalk_steps());
			int runValue = Integer.parseInt(mList.get(i).getRun_steps());
			lists.add(walkValue + runValue);
			dates.add(mList.get(i).getDatetime());
		}
		// Collections.max throws on an empty list; the callers pass only non-empty lists, because
		// case 1 messages carry only non-empty lists and onRestart checks the size. Example
		// labels: max 25000 gives 2.5万, 2.0万, 1.5万, 1.0万, 0.5万.
		String[] strs = formatMaxValue(Collections.max(lists));
		tv_1th.setText(strs[0]);
		tv_2th.setText(strs[1]);
		tv_3th.setText(strs[2]);
		tv_4th.setText(strs[3]);
		tv_5th.setText(strs[4]);
		// The bottom label on each axis is fixed at zero.
		tv_6th.setText("0");
		layoutIconOne.removeAllViews();
		// The chart view gets the sex code for its palette and timeType for the current period.
		layoutIconOne.addView(new HomeDiagram(this, lists, dates, checkSex() ? "1" : "2", timeType));
		layoutIconTwo.removeAllViews();
		tv_colum_1th = (TextView) findViewById(R.id.tv_colum_1th);
		tv_colum_2th = (TextView) findViewById(R.id.tv_colum_2th);
		tv_colum_3th = (TextView) findViewById(R.id.tv_colum_3th);
		tv_colum_4th = (TextView) findViewById(R.id.tv_colum_4th);
		tv_colum_5th = (TextView) findViewById(R.id.tv_colum_5th);
		tv_colum_6th = (TextView) findViewById(R.id.tv_colum_6th);

		// The bar scale comes from the largest total kcal of any point.
		Float maxColumValue = Collections.max(listTColums);
		String[] columnstrs = formatColumMaxValue(maxColumValue);
		tv_colum_1th.setText(columnstrs[0]);
		tv_colum_2th.setText(columnstrs[1]);
		tv_colum_3th.setText(columnstrs[2]);
		tv_colum_4th.setText(columnstrs[3]);
		tv_colum_5th.setText(columnstrs[4]);
		tv_colum_6th.setText("0");

		layoutIconTwo.addView(new HomeColumnar(this, listTColums,listWalkColums,listRunColums, dates, checkSex() ? "1" : "2",
				timeType));
	}

	/**
	 * Sends a request for the period in timeType.
	 */
	private void loadData() {
		// Waits only while that fetch still runs; a failed, cancelled or dropped one sends no reply.
		if (loadingTimeType != null && currentTask != null && currentTask.getStatus() != AsyncTask.Status.FINISHED
				&& !currentTask.isCancelled()) {
			return;
		}
		// Remembers which period was requested so onPostHandle can file the reply under it even if
		// the user has switched tabs.
		loadingTimeType = timeType;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		map.put("time_type", timeType);
		// Request code 5304 is the one onPostHandle matches; the reply is parsed into a
		// StepHistoryPhoneListBean.
		http.httpRequest(5304, map, false,
				StepHistoryPhoneListBean.class, true, false);
	}

	/**
	 * Maps a period code to its cache field; an unknown code gives null.
	 */
	private StepHistoryPhoneListBean cachedFor(String type) {
		if ("1".equals(type)) return mDayListBean;
		if ("2".equals(type)) return mWeekListBean;
		if ("3".equals(type)) return mMonthListBean;
		if ("4".equals(type)) return mYearListBean;
		return null;
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

		// The response is unpacked only when isSuccess is true; when it is false the
		// fetch counts as failed and only a toast is shown.
		if (isSuccess) {
			switch (requestType) {

			case 5304:

				// Cleared before anything else so a loadData call from this reply, or from a later
				// click, is not skipped.
				String requestedType = loadingTimeType;
				loadingTimeType = null;
				// True only if the user is still on the tab that was requested.
				boolean current = timeType.equals(requestedType);
				StepHistoryPhoneListBean mListBean = (StepHistoryPhoneListBean) response;
				
				// Empty replies are not cached, so returning to that tab requests again.
				if (!(mListBean.getList() == null || mListBean.getList().size() <= 0)) {
					if (current) {
						Message msg = new Message();
						msg = mHandler.obtainMessage();
						msg.obj = mListBean;
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
					// The cache slot is picked from timeType as it stood when loadData ran.
					if ("1".equals(requestedType)) {
						mDayListBean = mListBean;
					} else if ("2".equals(requestedType)) {
						mWeekListBean = mListBean;
					} else if ("3".equals(requestedType)) {
						mMonthListBean = mListBean;
					} else if ("4".equals(requestedType)) {
						mYearListBean = mListBean;
					}
				} else if (current) {
					Message msg = new Message();
					msg = mHandler.obtainMessage();
					msg.obj = mListBean;
					msg.what = 9;
					mHandler.sendMessage(msg);
				}
				// Example: day is requested, the user taps week before the reply arrives; the day
				// reply is cached but not shown, and since week has no cached data it is fetched
				// now.
				if (!current && cachedFor(timeType) == null) {
					loadData();
				}
				break;

			default:
				break;
			}
		} else {
			// Clearing here lets the next tab click send a new request.
			loadingTimeType = null;
			CustomToast.getInstance(HistoryActivity.this).showToast("获取信息失败");
		}
	}

	/**
	 * Created as a field while the activity is built, so it handles messages on the main thread,
	 * where view updates are allowed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				StepHistoryPhoneListBean mStepHistoryListBean = (StepHistoryPhoneListBean) msg.obj;

				int walkStep = Integer.parseInt(mStepHistoryListBean.getWalk_steps());
				int runStep = Integer.parseInt(mStepHistoryListBean.getRun_steps());
				mStepTextnum.setText(MethodUtil.formatMaxValue(walkStep + runStep) + "");
				mKmTextnum.setText(MethodUtil.formatMaxValue(walkStep) + "");
				mKmTextkmh.setText(MethodUtil.formatMaxValue(runStep) + "");
				mLineTextYear.setText(mStepHistoryListBean.getShowDate());

				float mCalWalk = Float.parseFloat(mStepHistoryListBean.getWalk_kcal());
				float mCalRun = Float.parseFloat(mStepHistoryListBean.getRun_kcal());

				mcalnum.setText(MethodUtil.formatColumMaxValue(mCalWalk + mCalRun) + "");
				mcalKmTextnum.setText(MethodUtil.formatColumMaxValue(mCalWalk) + "");
				mcalKmTextkmh.setText(MethodUtil.formatColumMaxValue(mCalRun) + "");
				mCalTextYear.setText(mStepHistoryListBean.getShowDate());

				// Kept for onRestart, which redraws from it.
				lists = mStepHistoryListBean.getList();
				// 中上显示日期
				mPieTextYear.setText(mStepHistoryListBean.getShowDate());
				initData(lists);
				break;
			// No chart is drawn, so after a week, month or year click the line chart stays
			// cleared, while the bar chart keeps its last content.
			case 9:
				StepHistoryPhoneListBean mStepHistoryListBean2 = (StepHistoryPhoneListBean) msg.obj;
				mPieTextYear.setText(mStepHistoryListBean2.getShowDate());
				CustomToast.getInstance(HistoryActivity.this).showToast("没有查询到运动数据信息");
				break;
			}
		}
	};

	/**
	 * 格式化步数
	 */
	public static String[] formatMaxValue(int hight) {
		// hight / 10000 > 0 uses integer division, so values of 10000 or more are shown in units
		// of 万 with one decimal. Below that the fractions are whole numbers and truncate: 8000
		// gives 8000, 6400, 4800, 3200, 1600, and 7 gives 7, 5, 4, 2, 1.
		DecimalFormat df = new DecimalFormat("0.0");
		String[] str = new String[5];
		if (hight / 10000 > 0) {
			double height = Double.parseDouble(hight + "") / 10000;
			str[0] = df.format(height) + "万";
			str[1] = df.format(height * 0.8f) + "万";
			str[2] = df.format(height * 0.6f) + "万";
			str[3] = df.format(height * 0.4f) + "万";
			str[4] = df.format(height * 0.2f) + "万";
		} else {
			str[0] = hight + "";
			str[1] = (4 * hight / 5) + "";
			str[2] = (3 * hight / 5) + "";
			str[3] = (2 * hight / 5) + "";
			str[4] = (1 * hight / 5) + "";
		}

		return str;
	}

	/**
	 * 格式化卡路里的值
	 */
	public static String[] formatColumMaxValue(Float hight) {
		// Here the 万 units start only above 10000, not at 10000 as for steps. Example: 571.76
		// gives 571.8, 457.4, 343.1, 228.7, 114.4.
		DecimalFormat df = new DecimalFormat("0.0");
		String[] str = new String[5];
		if (hight > 10000) {
			double height = Double.parseDouble(hight + "") / 10000;
			str[0] = df.format(height ) + "万";
			str[1] = df.format(height * 0.8f) + "万";
			str[2] = df.format(height * 0.6f) + "万";
			str[3] = df.format(height * 0.4f) + "万";
			str[4] = df.format(height * 0.2f) + "万";
		} else {
			str[0] =  df.format(hight) + "";
			str[1] =  df.format(hight * 4/5f)  + "";
			str[2] =  df.format(hight * 3/5f) + "";
			str[3] =  df.format(hight * 2/5f) + "";
			str[4] =  df.format(hight * 1/5f) + "";
		}

		return str;
	}

	/**
	 * 头部点击事件
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each period tab sets timeType, recolours the tabs, then shows the cached data
			// through mHandler or calls loadData when nothing is cached.
			switch (v.getId()) {

			// 头部点击事件，界面点击事件
			case R.id.step_history_line_day:
				sportType = "1";
				// 日期刷新
				timeType = "1";
				switchColor(checkSex() ? "1" : "2", 1);
				// Unlike the other tabs, the day tab does not clear the line chart first, so the
				// old chart stays until the handler redraws it.
				if (mDayListBean != null) {

					Message msg = new Message();
					msg = mHandler.obtainMessage();
					msg.obj = mDayListBean;
					msg.what = 1;
					mHandler.sendMessage(msg);
				} else {
					loadData();
				}

				break;
			case R.id.step_history_line_week:
				sportType = "1";
				timeType = "2";
				switchColor(checkSex() ? "1" : "2", 2);
				layoutIconOne.removeAllViews();

				if (mWeekListBean != null) {
					Message msg = new Message();
					msg = mHandler.obtainMessage();
					msg.obj = mWeekListBean;
					msg.what = 1;
					mHandler.sendMessage(msg);
				} else {
					loadData();
				}

				break;
			case R.id.step_history_line_month:
				sportType = "1";
				timeType = "3";
				switchColor(checkSex() ? "1" : "2", 3);
				layoutIconOne.removeAllViews();

				if (mMonthListBean != null) {
					Message msg = new Message();
					msg = mHandler.obtainMessage();
					msg.obj = mMonthListBean;
					msg.what = 1;
					mHandler.sendMessage(msg);
				} else {
					loadData();
				}

				break;
			case R.id.step_history_line_year:
				sportType = "1";
				timeType = "4";
				switchColor(checkSex() ? "1" : "2", 4);
				layoutIconOne.removeAllViews();
				if (mYearListBean != null) {
					Message msg = new Message();
					msg = mHandler.obtainMessage();
					msg.obj = mYearListBean;
					msg.what = 1;
					mHandler.sendMessage(msg);
				} else {
					loadData();
				}
				break;
			case R.id.im_wristband:
				CustomToast.getInstance(HistoryActivity.this).showToast("暂未开放购买！");
				break;
			}

		}
	}

	/**
	 * Formats x / total as a whole percentage; 1 of 3 gives "33%".
	 */
	public static String getPercent(double x, double total) {
		String result = "";
		double tempresult = x / total;
		DecimalFormat df1 = new DecimalFormat("0%");
		result = df1.format(tempresult);
		return result;
	}

	@Override
	protected void onRestart() {
		// Redraws both charts from the last rendered list before the base class restarts.
		if (lists != null && lists.size() > 0)
			initData(lists);
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 获取当天的五分钟运动数据
	 */
	private void AnsyAllSportData5Min() {
		// Called from doInBackground; it only queries the database and builds beans, with no view
		// access.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		// A fresh list on each call, so onPostExecute sees only today's records.
		sport5mins = new ArrayList<StepHistoryPhoneBean>();
		DBManager mDBManager = new DBManager(HistoryActivity.this);

		// 当天所有的运动数据
		gpsDatas = GPSRunDao.getInstance(HistoryActivity.this).getDaySportData(BodyBuildingUtil.mLoginEntity.getUserId(),
				DATE_PATTERN_sdfYYMMDD.format(new Date()).subSequence(0, 10) + " 00:00:00");
		// 当天的所有5分钟数据
		mPhoneDataList = mDBManager.queryDay5MinuteStepService(DATE_PATTERN_sdfYYMMDD
				.format(new Date()).subSequence(0, 10) + " 00:00:00");
		// Each five-minute record whose start time string equals a GPS record's has its steps
		// replaced by mileage * 100 / step length and takes that record's sport type. Example:
		// mileage 703 at 70.37 cm gives 70300 / 70.37 = 999 steps. Integer.parseInt requires the
		// mileage to be a whole-number string.
		if (gpsDatas.size() > 0) {
			for (int i = 0; i < gpsDatas.size(); i++) {

				for (int j = 0; j < mPhoneDataList.size(); j++) {
					String temp = mPhoneDataList.get(j).getStartTime();
					if (gpsDatas.get(i).getStartTime().equals(temp)) {
						mPhoneDataList.get(j).setSteps(
								(int) (Integer.parseInt(gpsDatas.get(i).getMileage()) * 100 / mStepLength)
										+ "");
						mPhoneDataList.get(j).setSportType(gpsDatas.get(i).getSportType());
					}
				}
			}
		}
		// Sport type "1" counts as walking and any other type as running; the other side of each
		// bean is zeroed, so a record adds to walk or run but not both.
		for (int k = 0; k < mPhoneDataList.size(); k++) {
			StepHistoryPhoneBean stepBean = new StepHistoryPhoneBean();
			stepBean.setDatetime(mPhoneDataList.get(k).getStartTime());
			if (mPhoneDataList.get(k).getSportType().equals("1")) {
				stepBean.setWalk_steps(mPhoneDataList.get(k).getSteps());
				// Steps times step length in cm, divided by 100 and then by 1000, gives km: 1000
				// steps at 70.37 cm is 0.7037 km.
				stepBean.setWalk_mileage((Integer.parseInt(mPhoneDataList.get(k).getSteps())
						* mStepLength / 100)
						/ 1000 + "");

				// Same weight * 1.25 * km formula as the day totals in onPostExecute.
				stepBean.setWalk_kcal(""+(float)(weight * 1.25
						* Float.parseFloat(stepBean.getWalk_mileage())));
				
				stepBean.setRun_kcal("0.0");
				stepBean.setRun_mileage("0.00");
				stepBean.setRun_steps("0");

			} else {
				stepBean.setRun_steps(mPhoneDataList.get(k).getSteps());
				stepBean.setRun_mileage((Integer.parseInt(mPhoneDataList.get(k).getSteps())
						* mStepLength / 100)
						/ 1000 + "");

				stepBean.setRun_kcal(""+(float)(weight * 1.25
						* Float.parseFloat(stepBean.getRun_mileage())));
				
				stepBean.setWalk_kcal("0.0");
				stepBean.setWalk_mileage("0.00");
				stepBean.setWalk_steps("0");

			}

			sport5mins.add(stepBean);
		}

	}

	/**
	 * True only when the stored sex is exactly "1"; null, empty or any other value gives false,
	 * which selects the red palette and sex code "2".
	 */
	private boolean checkSex() {
		if (BodyBuildingUtil.mLoginEntity.getSex() == null
				|| BodyBuildingUtil.mLoginEntity.getSex().equals("")) {
			return false;
		} else {
			if (BodyBuildingUtil.mLoginEntity.getSex().equals("1"))
				return true;
			else
				return false;
		}
	}

	/** 监听 */
	private MyBorderReceiver receiver;

	/** 绑定了就隐藏 */
	class MyBorderReceiver extends BroadcastReceiver {

		@SuppressLint("DefaultLocale")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only hides the prompt; the arrows disabled in init stay unclickable.
			tv_nowwristband.setVisibility(View.GONE);
		}
	}

}
