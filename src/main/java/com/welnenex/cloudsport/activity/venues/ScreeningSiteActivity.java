/*
 * Venue filter screen with an all/indoor/outdoor toggle and a date picker; only the picked date
 * goes back to the caller. Both back and confirm finish with result code 10002 and a resultTime
 * extra holding mTime, which stays "" until a date is accepted. currentType records the toggle but
 * is never put into the result.
 */
package com.welnenex.cloudsport.activity.venues;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 筛选场地
 *
 */
public class ScreeningSiteActivity extends BaseActivity implements
		View.OnClickListener {
	private View back;
	private TextView confirm;

	private TextView all;
	private TextView inDoor;
	private TextView outDoor;
	private View timeView;
	private TextView date;

	/**
	 * Tag values passed to setCurrentTag; currentType 0 means none is selected.
	 */
	public static final int TAG_ALL = 1;
	public static final int TAG_INDOOR = 2;
	public static final int TAG_OUTDOOR = 3;

	private int currentType = 0;
	/**
	 * The picked date in the "MM月dd日" pattern, empty until the picker's confirm succeeds.
	 */
	private String mTime = "";

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_screening_site);
		findView();
	}

	private void findView() {

		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("筛选场地");

		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		confirm = (TextView) findViewById(R.id.venues_confirm_btn);
		confirm.setOnClickListener(this);
		all = (TextView) findViewById(R.id.screening_site_all);
		all.setOnClickListener(this);
		inDoor = (TextView) findViewById(R.id.screening_site_shinei);
		inDoor.setOnClickListener(this);
		outDoor = (TextView) findViewById(R.id.screening_site_shiwai);
		outDoor.setOnClickListener(this);
		timeView = findViewById(R.id.screening_site_timeView);
		timeView.setOnClickListener(this);
		date = (TextView) findViewById(R.id.screening_site_date);
		// Only the label shows today; mTime is not set here, so confirming without picking returns
		// "".
		SimpleDateFormat formatter   =   new SimpleDateFormat  ("MM月dd日");
		Date  curDate   =   new    Date(System.currentTimeMillis());//获取当前时间
		String   str   =   formatter.format(curDate);
		date.setText(str);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			Intent intentBack = new Intent(ScreeningSiteActivity.this,
					VenueSimpleReservationActivity.class);
			intentBack.putExtra("resultTime", mTime);
			// The back button returns a result too, identical to the confirm button's.
			setResult(10002, intentBack);
			finish();
			break;
		case R.id.screening_site_all:
			setCurrentTag(TAG_ALL);
			break;
		case R.id.screening_site_shiwai:
			setCurrentTag(TAG_OUTDOOR);
			break;
		case R.id.screening_site_shinei:
			setCurrentTag(TAG_INDOOR);
			break;
		case R.id.screening_site_timeView:
			timeDialog();
			break;
		case R.id.venues_confirm_btn:

			Intent intentConfirm = new Intent(ScreeningSiteActivity.this,
					VenueSimpleReservationActivity.class);
			intentConfirm.putExtra("resultTime", mTime);
			setResult(10002,
					intentConfirm);
			finish();
			break;
		}
	}

	/**
	 * 设置点击tag效果
	 * @param tag
	 */
	private void setCurrentTag(int tag){
		// All three are reset before the chosen one is highlighted.
		all.setBackgroundResource(R.drawable.site_tvbg);
		inDoor.setBackgroundResource(R.drawable.site_tvbg);
		outDoor.setBackgroundResource(R.drawable.site_tvbg);
		switch (tag) {
		case TAG_ALL:
			all.setBackgroundResource(R.drawable.site_selectbg);
			break;
		case TAG_INDOOR:
			inDoor.setBackgroundResource(R.drawable.site_selectbg);
			break;
		case TAG_OUTDOOR:
			outDoor.setBackgroundResource(R.drawable.site_selectbg);
			break;
		default:
			break;
		}
		// Tapping the already selected tag clears all highlights and resets currentType to 0. For
		// example, all then all leaves nothing selected, while all then indoor selects indoor.
		if(tag == currentType ){
			currentType = 0;
			all.setBackgroundResource(R.drawable.site_tvbg);
			inDoor.setBackgroundResource(R.drawable.site_tvbg);
			outDoor.setBackgroundResource(R.drawable.site_tvbg);
		}else{
			currentType = tag;	
		}
	}

	
	private void dialogDismiss(Dialog dialog){
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	private void timeDialog(){
		final TimePickerDialog dialog = new TimePickerDialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.sf_time_dialog);
		dialog.setNeedTime(false);
		dialog.setIsShowNowTime(false);
		dialog.show();
		dialog.setYearVisiable(false);
		dialog.getSf_timepicker_cancle().setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									dialogDismiss(dialog);
								}
							});
		final SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		dialog.getSf_timepicker_sure().setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									String s = format.format(dialog.getCalendar()
											.getTime());// 选中的时间
									// Today is formatted with the same pattern as the pick, so
									// DateUtil compares two strings in equal form; a true result
									// rejects the pick with a toast.
									Date curDate = new Date(System.currentTimeMillis());//获取当前时间  
								    String str = format.format(curDate);
									if (DateUtil.getSiteTimeBoolean(str, s)) {
										CustomToast.getInstance(
												ScreeningSiteActivity.this)
												.showToast("开始时间不能早于当前时间!");
									} else {
										if(!AbStrUtil.isEmpty(s)){
											// Keeps the text before the first space; the "MM月dd日"
											// pattern has no space, so this is the whole string.
											String[] strs = s.split(" ");
											date.setText(strs[0]);
										}
										// mTime gets the full formatted string that is later
										// returned as resultTime.
										mTime = s;
										dialogDismiss(dialog);
									}
								}
							});
	}
	
}
