/*
 * Edits an existing sport event passed in the "sport" intent extra, and only when its status is
 * "0" or "1". Status "0" makes the start time, end time, image, member count and description
 * editable, while status "1" leaves only the end time. Times chosen in a TimePickerDialog are
 * checked against the current time and against each other before being kept in startTime and
 * stopTime. The submit button sends those times, the count and the description, plus the event's
 * unchanged name, type, district and address, as request 1020. The image and count values come
 * back through onActivityResult, keyed by result codes 1102 and 4.
 */
package com.welnenex.cloudsport.activity.sport;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.InputStringActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.model.sport.Sport;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EditingSportActivity extends BaseActivity implements
		OnClickListener {
	private HttpManger http;
	private Sport msport;
	private TextView top_title;
	private Button titleButton;
	/**
	 * Start from the event's getStartDate/getEndDate values, not the display strings, and are
	 * replaced by the picker's "yyyy-MM-dd HH:mm" text; they feed both the range checks and the
	 * submitted startDate/endDate.
	 */
	private String startTime;
	private String stopTime;
	/**
	 * The member-count row; view6_value's text is what gets submitted as maxNum and what
	 * InputStringActivity edits.
	 */
	private TextView view6_key;
	private TextView view6_value;
	private View view6;
	/**
	 * Filled from the image picker's result and used to show the newly chosen small picture.
	 */
	private ChatUploadImg uploadImg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityofediting);
		msport = (Sport) getIntent().getSerializableExtra("sport");
		// For any other status, initView is skipped, so no click listeners are attached and http
		// stays null while the activity finishes.
		if (!(msport.getStatus().equals("0") || msport.getStatus().equals("1"))) {
			CustomToast.getInstance(this).showToast("当前活动无法编辑！");
			finish();
		} else {
			initView();
			http = new HttpManger(this, bHandler, this);
		}
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("编辑活动");
		titleButton = (Button) findViewById(R.id.submit);
		titleButton.setOnClickListener(this);
		ViewUtil.bindView(findViewById(R.id.sportAddres).findViewById(
				R.id.textKey), "活动地址");
		ViewUtil.bindView(findViewById(R.id.sportAddres).findViewById(
				R.id.textValue), msport.getActAddress());
		// The text rows show the getShow* dates, while the fields keep the raw dates used for
		// comparison and submission.
		startTime = msport.getStartDate();
		stopTime = msport.getEndDate();
		ViewUtil.bindView(findViewById(R.id.sportStart).findViewById(
				R.id.textKey), "开始时间");
		ViewUtil.bindView(findViewById(R.id.sportEnd).findViewById(
				R.id.textKey), "结束时间");
		ViewUtil.bindView(findViewById(R.id.sportStart).findViewById(
				R.id.textValue), msport.getShowStartDate());
		ViewUtil.bindView(findViewById(R.id.sportEnd).findViewById(
				R.id.textValue), msport.getShowEndDate() + "");
		ViewUtil.bindView(findViewById(R.id.sportImage),
				msport.getActSmallPicPath());
		view6 = findViewById(R.id.sportCount);
		view6_key = (TextView) view6.findViewById(R.id.textKey);
		view6_value = (TextView) view6.findViewById(R.id.textValue);
		view6_key.setText(R.string.activity_number);
		view6_value.setText(msport.getMaxNum());
		// Only the count row shows its textButton.
		view6.findViewById(R.id.textButton).setVisibility(View.VISIBLE);
		// After the description is bound, its cursor is placed at the end of the existing text.
		ViewUtil.bindView(findViewById(R.id.actDescription),
				msport.getActDescription());
		((EditText) findViewById(R.id.actDescription)).setSelection(msport
				.getActDescription().length());

		ViewUtil.bindView(findViewById(R.id.sportName).findViewById(
				R.id.textKey), "活动名称");
		ViewUtil.bindView(findViewById(R.id.sportName).findViewById(
				R.id.textValue), msport.getActName());

		ViewUtil.bindView(findViewById(R.id.sportState).findViewById(
				R.id.textKey), "活动类型");
		ViewUtil.bindView(findViewById(R.id.sportState).findViewById(
				R.id.textValue), msport.getSportType());

		// Name, type and address rows are hidden for both statuses, but their values are still
		// sent unchanged from msport on submit.
		findViewById(R.id.sportState).setVisibility(View.GONE);
		findViewById(R.id.sportName).setVisibility(View.GONE);
		findViewById(R.id.sportAddres).setVisibility(View.GONE);
		findViewById(R.id.tt1).setVisibility(View.GONE);
		// Status "0" is the only status that onClick accepts for the image, count and start-time
		// rows, so only here are those rows wired.
		if (msport.getStatus().equals("0")) {
			findViewById(R.id.sportStart).setOnClickListener(this);
			findViewById(R.id.sportEnd).setOnClickListener(this);
			findViewById(R.id.sportImage).setOnClickListener(this);
			view6.setOnClickListener(this);
			((EditText) findViewById(R.id.actDescription))
					.setFocusableInTouchMode(true);
		} else {
			// Status "1" hides everything but the end-time row, and also disables the hidden
			// description field.
			findViewById(R.id.sportCount).setVisibility(View.GONE);
			findViewById(R.id.sportStart).setVisibility(View.GONE);
			findViewById(R.id.actDescriptionText).setVisibility(View.GONE);
			findViewById(R.id.actDescription).setVisibility(View.GONE);
			findViewById(R.id.imageV).setVisibility(View.GONE);
			findViewById(R.id.tt2).setVisibility(View.GONE);
			findViewById(R.id.sportEnd).setOnClickListener(this);
			((EditText) findViewById(R.id.actDescription)).setFocusable(false);
			((EditText) findViewById(R.id.actDescription)).setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode: 1102 is expected from ImagesMainActivity and
		// 4 from InputStringActivity, which returns the new count under "String".
		switch (resultCode) {
		case 1102:
			Bundle mBundle = data.getExtras();
			mBundle.getString("path");
			uploadImg = (ChatUploadImg) mBundle.getSerializable("data");
			ViewUtil.bindView(findViewById(R.id.sportImage),
					uploadImg.getSmallpicpath());
			break;
		case 4:
			String str = data.getStringExtra("String");
			view6_value.setText(str);
			break;
		}
	}

	private void dialogDismiss(Dialog dialog) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Shows a bottom-anchored picker; cancel just dismisses it, and confirm formats the picked
	 * calendar as "yyyy-MM-dd HH:mm" and validates it before storing it in startTime or stopTime.
	 */
	private void timeDialog(final TextView text, final boolean isBegin) {
		final TimePickerDialog dialog = new TimePickerDialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.sf_time_dialog);
		dialog.setNeedTime(true);
		dialog.show();
		dialog.getSf_timepicker_cancle().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismiss(dialog);
					}
				});

		final SimpleDateFormat format1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.getDefault());
		dialog.getSf_timepicker_sure().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String time = format1.format(dialog.getCalendar()
						.getTime());
				if (isBegin) {

					// The toast after a failed one-argument check does not return, so the flow
					// falls through to the summary and dismissal with nothing stored.
					if (!DateUtil.getTimeBoolean(time)) {
						CustomToast.getInstance(EditingSportActivity.this)
								.showToast("活动开始时间不能早于当前时间!");
					} else {
						if (!AbStrUtil.isEmpty(stopTime)) {
							Log.e("stopTime", "stopTime:" + stopTime);
							Log.e("startTime", "startTime:" + startTime);
							Log.e("time", "time:" + time);
							// If an end time already exists and getTimeBoolean(stopTime, time) is
							// true, the start is rejected; the return skips dismissal, so the
							// picker stays open for another try.
							if (DateUtil.getTimeBoolean(stopTime, time)) {
								CustomToast.getInstance(
										EditingSportActivity.this).showToast(
										"活动开始时间不得晚于结束时间");
								return;
							}
						}
						text.setText(time);
						startTime = time;
					}
				} else {
					// An end time cannot be chosen before a start time exists.
					if( AbStrUtil.isEmpty(startTime)){
						CustomToast.getInstance(
								EditingSportActivity.this).showToast(
								"请先输入活动开始时间");
						return;
						
					}

					// getTimeBoolean(startTime, time) must be true for the end to be accepted; on
					// rejection the picker stays open, as with the start check.
					if (!DateUtil.getTimeBoolean(startTime, time)) {
						CustomToast.getInstance(EditingSportActivity.this)
								.showToast("活动结束时间不能早于开始时间");
						return;
					}
					text.setText(time);
					stopTime = time;
				}
				// The combined sportTime/sportTime2 summary is rewritten only once both ends are
				// set, using DateUtil.getDateCnFormat.
				if (!AbStrUtil.isEmpty(startTime)
						&& !AbStrUtil.isEmpty(stopTime)) {
					ViewUtil.bindView(findViewById(R.id.sportTime),
							DateUtil.getDateCnFormat(startTime));
					ViewUtil.bindView(findViewById(R.id.sportTime2),
							" - " + DateUtil.getDateCnFormat(stopTime));
				}
				dialogDismiss(dialog);
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sportImage:
			// Each case re-checks the status, even though initView already wires listeners per
			// status.
			if (!msport.getStatus().equals("0")) {
				CustomToast.getInstance(this)
						.showToast("只有招募中的活动可以修改图片");
				return;
			}
			Intent imageIntent = new Intent(this, ImagesMainActivity.class);
			// The picker is launched with type 1102, type2 3, and the event id under "userId";
			// onActivityResult expects result code 1102 back.
			imageIntent.putExtra("type", 1102);
			imageIntent.putExtra("type2", 3);
			imageIntent.putExtra("userId", msport.getActId());
			startActivityForResult(imageIntent, 1102);
			break;
		case R.id.sportCount:
			if (!msport.getStatus().equals("0")) {
				CustomToast.getInstance(this)
						.showToast("只有招募中的活动可以修改活动人数");
				return;
			}
			Intent intent = new Intent(this, InputStringActivity.class);
			intent.putExtra("type", 4);
			// The current count text is passed in so InputStringActivity can prefill it.
			intent.putExtra("str", view6_value.getText());
			startActivityForResult(intent, 4);
			break;
		case R.id.sportStart:
			if (!msport.getStatus().equals("0")) {
				CustomToast.getInstance(this)
						.showToast("只有招募中的活动可以修改活动开始时间");
				return;
			}
			timeDialog(
					(TextView) findViewById(R.id.sportStart).findViewById(
							R.id.textValue), true);
			break;
		case R.id.sportEnd:
			// The end time stays editable in both statuses and is rejected only for status "2".
			if (msport.getStatus().equals("2")) {
				CustomToast.getInstance(this).showToast("活动已结束,无法修改参数");
				return;
			}
			timeDialog(
					(TextView) findViewById(R.id.sportEnd).findViewById(
							R.id.textValue), false);
			break;
		case R.id.submit:
			// Untouched times are resent as their original raw values; creator id and nickname
			// come from the logged-in user in BodyBuildingUtil.mLoginEntity.
			Map<String, String> map = new HashMap<String, String>();
			map.put("actId", msport.getActId());
			map.put("createUser", BodyBuildingUtil.mLoginEntity.getUserId());
			map.put("startDate", startTime);
			map.put("endDate", stopTime);
			map.put("maxNum", view6_value.getText().toString());
			map.put("actDescription",
					((EditText) findViewById(R.id.actDescription)).getText()
							.toString());
			map.put("userName", BodyBuildingUtil.mLoginEntity.getNickname());
			map.put("sportTypeName", msport.getSportType());
			map.put("actName", msport.getActName());
			map.put("district", msport.getDistrict());
			map.put("actAddress", msport.getActAddress());
			http.httpRequest(1020, map, false, null, true, false);
			break;
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		// Only a successful 1020 closes the screen; any failed request shows the failure toast,
		// whatever its type.
		if (isSuccess) {
			switch (requestType) {
			case 1020:
				CustomToast.getInstance(this).showToast("活动修改成功");
				finish();
				break;
			}
		} else {
			CustomToast.getInstance(this).showToast("活动修改失败");
		}
	}
}
