/*
 * Shows the logged-in user's sex, age, height and weight as four tappable rows filled from the
 * shared BodyBuildingUtil.mLoginEntity, and lets each be changed through its own setting screen. A
 * tap starts that screen for a result and passes it the row's current value. The value that comes
 * back updates the row and is sent to the server as request 1018. When that request succeeds, the
 * same value is copied into the shared login entity and the entity is written to the local
 * database. The "next" button moves on to StartStepToastActivity and closes this screen.
 */
package com.obdeno.meetwalk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.setting.SettingAgeActivity;
import com.welnenex.cloudsport.activity.setting.SettingHeightActivity;
import com.welnenex.cloudsport.activity.setting.SettingSexActivity;
import com.welnenex.cloudsport.activity.setting.SettingWidthActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 第一步设置
 */
public class StepUserInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private HttpManger http;
	// 性别设置
	private View sexView;
	// 年龄
	private View ageView;
	// 身高
	private View heightView;
	// 体重
	private View widthView;
	// 下一步
	Button next;
	// 后台传入数据
	private String key;
	private String value;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_step_userinfo);

		// The handler and this activity are passed so that server replies come back through
		// onPostHandle below.
		http = new HttpManger(this, bHandler, this);
		// Records the value 1 under this screen's name in Configuration.
		new Configuration(StepUserInfoActivity.this).putInt(
				"StepUserInfoActivity", 1);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);

		// 性别修改
		sexView = findViewById(R.id.sexView);
		TextView textKey = (TextView) sexView.findViewById(R.id.textKey);
		textKey.setText("性别");
		((TextView) sexView.findViewById(R.id.textValue))
				.setText("1".equals(BodyBuildingUtil.mLoginEntity.getSex()) ? "男"
						: "女");
		MetricsUtil.setHeightLayoutParams(sexView.findViewById(R.id.mySettingView), 126);
		sexView.setOnClickListener(this);

		// 年龄设置
		ageView = findViewById(R.id.ageView);
		textKey = (TextView) ageView.findViewById(R.id.textKey);
		textKey.setText("年龄");
		ageView.setOnClickListener(this);
		((TextView) ageView.findViewById(R.id.textValue))
				.setText(BodyBuildingUtil.mLoginEntity.getAge());
		MetricsUtil.setHeightLayoutParams(ageView.findViewById(R.id.mySettingView), 126);


		// 身高设置
		heightView = findViewById(R.id.heightView);
		textKey = (TextView) heightView.findViewById(R.id.textKey);
		textKey.setText("身高");
		((TextView) heightView.findViewById(R.id.textValue))
				.setText(BodyBuildingUtil.mLoginEntity.getHeight() + "cm");
		MetricsUtil.setHeightLayoutParams(heightView.findViewById(R.id.mySettingView), 126);
		heightView.setOnClickListener(this);

		// 体重设置
		widthView = findViewById(R.id.widthView);
		textKey = (TextView) widthView.findViewById(R.id.textKey);
		textKey.setText("体重");
		((TextView) widthView.findViewById(R.id.textValue))
				.setText(BodyBuildingUtil.mLoginEntity.getWeight() + "kg");
		MetricsUtil.setHeightLayoutParams(widthView.findViewById(R.id.mySettingView), 126);
		widthView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 性别修改
		case R.id.sexView:
			intent = new Intent(StepUserInfoActivity.this,
					SettingSexActivity.class);
			// The setting screen gets a boolean that is true only when the row currently reads 男.
			intent.putExtra("isMan",
					((TextView) sexView.findViewById(R.id.textValue)).getText()
							.toString().equals("男"));
			startActivityForResult(intent, 11);
			this.overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		// 身高
		case R.id.heightView:
			intent = new Intent(StepUserInfoActivity.this,
					SettingHeightActivity.class);
			try {
				// Strips the unit, so "175cm" is split into "175" and sent as a string; if
				// anything here throws, the screen is started without the extra.
				intent.putExtra("height",
						((TextView) heightView.findViewById(R.id.textValue))
								.getText().toString().split("cm")[0]);
			} catch (Exception e) {

			}
			startActivityForResult(intent, 13);
			this.overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		// 体重
		case R.id.widthView:
			intent = new Intent(StepUserInfoActivity.this,
					SettingWidthActivity.class);
			try {
				intent.putExtra("width",
						((TextView) widthView.findViewById(R.id.textValue))
								.getText().toString().split("kg")[0]);
			} catch (Exception e) {

			}
			startActivityForResult(intent, 14);
			this.overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		// 年龄
		case R.id.ageView:
			intent = new Intent(StepUserInfoActivity.this,
					SettingAgeActivity.class);
			try {
				// The shown age is turned back into a number by subtracting it from the integer
				// form of DateUtil.getSysdateInt(): for a value V and an age of 30 this sends V -
				// 30; a non-numeric age row throws, is caught, and no "age" extra is sent.
				int birthYear = Integer.parseInt(DateUtil.getSysdateInt())
						- Integer
								.parseInt(((TextView) ageView
										.findViewById(R.id.textValue))
										.getText().toString());

				intent.putExtra("age", birthYear);
			} catch (Exception e) {

			}
			startActivityForResult(intent, 12);
			this.overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		case R.id.next:
			intent = new Intent(StepUserInfoActivity.this,
					StartStepToastActivity.class);
			intent.putExtra(
					"type", 1);
			startActivity(intent);
			// finish() removes this step from the back stack, so pressing back on the next screen
			// does not return here.
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, the code the setting screen passes back, which uses the same
		// numbers 11 to 14 as the request codes; data is read without a null check.
		switch (resultCode) {
		case 11:
			String sex = data.getStringExtra("String");
			((TextView) sexView.findViewById(R.id.textValue)).setText(sex
					.equals("1") ? "男" : "女");
			setDate("sex", sex);
			break;
		case 12:
			String birthDay = data.getStringExtra("String");
			// The server gets the chosen year as a full date fixed to the first of January, while
			// value keeps only the year.
			setDate("birthDay", birthDay + "-01-01");
			value = birthDay;
			// The new age is the same difference as in onClick: the integer form of
			// getSysdateInt() minus the returned year.
			int age = Integer.parseInt(DateUtil.getSysdateInt())
					- Integer.parseInt(birthDay);
			((TextView) ageView.findViewById(R.id.textValue)).setText("" + age);
			break;
		case 13:
			String height = data.getStringExtra("String");
			setDate("height", "" + height);
			((TextView) heightView.findViewById(R.id.textValue))
					.setText(height + "cm");
			break;
		case 14:
			String width = data.getStringExtra("String");
			setDate("weight", "" + width);
			((TextView) widthView.findViewById(R.id.textValue))
					.setText(width + "kg");
			break;

		default:
			break;
		}
	}

	/**
	 * key and value hold only the latest pending edit, which saveDate applies once the reply
	 * arrives; a second edit made before the first reply overwrites them.
	 */
	private void setDate(String key, String value) {
		this.key = key;
		this.value = value;
		Map<String, String> newMap = new HashMap<String, String>();
		newMap.put("conStell", "");
		newMap.put("sexUality", "");
		newMap.put("movieHobby", "");
		newMap.put("musicHobby", "");
		newMap.put("storyHobby", "");
		// Every profile field is sent blank except signature, which keeps its current value; the
		// one field being edited then overwrites its blank entry.
		newMap.put("signature", BodyBuildingUtil.mLoginEntity.getSignature());
		newMap.put("nickName", "");
		newMap.put("sex", "");
		newMap.put("birthDay", "");
		newMap.put("userHeadPath", "");
		newMap.put("height", "");
		newMap.put("weight", "");
		newMap.put("hobbyproject", "");
		newMap.put("remark", "");
		newMap.put("country", "");
		newMap.put("province", "");
		newMap.put("city", "");
		newMap.put("district", "");

		newMap.put(key, value);
		http.httpRequest(1018, newMap, false, null, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			// A successful 1018 reply is the only point where the local copy of the profile is
			// updated, so a failed request leaves the entity and database unchanged.
			case 1018:
				CustomToast.getInstance(this).showToast("修改成功");
				saveDate();
				break;

			default:
				break;
			}
		} else {
			// Any failed request, of any type, shows the same failure message.
			CustomToast.getInstance(this).showToast("修改失败");
		}

	}

	private void saveDate() {
		if (key.equals("signature")) {
			BodyBuildingUtil.mLoginEntity.setSignature(value);
		} else if (key.equals("nickName")) {
			BodyBuildingUtil.mLoginEntity.setNickname(value);
		} else if (key.equals("sex")) {
			BodyBuildingUtil.mLoginEntity.setSex(value);
		} else if (key.equals("birthDay")) {
			BodyBuildingUtil.mLoginEntity
					.setAge(((TextView) ageView.findViewById(R.id.textValue))
							.getText().toString());
		} else if (key.equals("height")) {
			BodyBuildingUtil.mLoginEntity.setHeight(value);
		} else if (key.equals("weight")) {
			BodyBuildingUtil.mLoginEntity.setWeight(value);
		} else if (key.equals("hobbyproject")) {
			BodyBuildingUtil.mLoginEntity.setHobby(value);
		} else if (key.equals("conStell")) {
			BodyBuildingUtil.mLoginEntity.setConStell(value);
		} else if (key.equals("sexUality")) {
			BodyBuildingUtil.mLoginEntity.setSexUality(value);
		}
		// The whole login entity is written to the database, not just the changed field.
		DataBaseManager dbase = new DataBaseManager(this);
		dbase.insertUserMessage(BodyBuildingUtil.mLoginEntity);
	}

}
