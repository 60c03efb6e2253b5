/*
 * Shows the logged-in user's profile fields as labelled rows and lets each row be edited in its
 * own screen. Tapping a row starts a child activity with startActivityForResult. onActivityResult
 * updates that row's label and calls setDate, which sends request 1018 with a full field map and
 * remembers the edited key and value. When the request succeeds, onPostHandle calls saveDate,
 * which copies the value into the shared BodyBuildingUtil.mLoginEntity and writes the entity to
 * the database. The constellation, orientation and area labels come from the launching intent, and
 * the other labels come from mLoginEntity.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.MyYuyueActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.InputStringActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.activity.setting.SettingAgeActivity;
import com.welnenex.cloudsport.activity.setting.SettingHeightActivity;
import com.welnenex.cloudsport.activity.setting.SettingSexActivity;
import com.welnenex.cloudsport.activity.setting.SettingWidthActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.mood.CodeMxEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The field being edited and its new value, kept from setDate until saveDate. Each setDate
	 * overwrites both, so only the most recent edit is held.
	 */
	private String key, value;
	private View back;
	private HttpManger http;
	private TextView top_title;
	private View nickNameView;
	private View sexView;
	private View userHeadView;
	private View ageView;
	private View heightView;
	private View widthView;
	private View tagView;
	private ImageView userHead;
	private String conStellName = "";
	private String sexUalityName = "";
	private String areaName = "";
	private View conStellView;
	/**
	 * Holds the last list returned by the selector for codes 125 or 126; it is only read inside
	 * that result case.
	 */
	private List<CodeMxEntity> hobbymxList;
	private View sexUalityView;
	private View areaView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setting);
		// 获取手机尺寸
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		// getExtras() returns null when the intent carries no extras, so the launching intent must
		// include a bundle. Each missing name defaults to "".
		conStellName = getIntent().getExtras().getString("conStellName", "");
		sexUalityName = getIntent().getExtras().getString("sexUalityName", "");
		areaName = getIntent().getExtras().getString("areaName", "");
		initView();
	}


	/**
	 * Every profile field is sent blank except signature, which carries the current stored value;
	 * put(key, value) then overwrites the edited field. For example, setDate("height", "175")
	 * sends height=175 with the signature unchanged, and key "signature" replaces the stored
	 * signature.
	 */
	private void setDate(String key, String value) {
		this.key = key;
		this.value = value;
		Map<String, String> map = new HashMap<String, String>();
		map.put("conStell", "");
		map.put("sexUality", "");
		map.put("movieHobby", "");
		map.put("musicHobby", "");
		map.put("storyHobby", "");
		map.put("signature",
				BodyBuildingUtil.mLoginEntity.getSignature());
		map.put("nickName", "");
		map.put("sex", "");
		map.put("birthDay", "");
		map.put("userHeadPath", "");
		map.put("height", "");
		map.put("weight", "");
		map.put("hobbyproject", "");
		map.put("remark", "");
		map.put("country", "");
		map.put("province", "");
		map.put("city", "");
		map.put("district", "");
		map.put(key, value);
		http.httpRequest(1018, map, false, null, true, false);
	}

	/**
	 * Its only caller is onPostHandle after a successful 1018 response. A key with no branch skips
	 * the entity update, and the entity is still written again.
	 */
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
		// The whole entity is written, so fields changed by earlier edits are saved along with
		// this one.
		DataBaseManager dbase=new DataBaseManager(this);
		dbase.insertUserMessage(BodyBuildingUtil.mLoginEntity);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// A failure shows the error toast for any requestType, not only 1018.
		if (isSuccess) {
			switch (requestType) {
			case 1018:
				CustomToast.getInstance(this).showToast("修改成功");
				saveDate();
				break;
			default:
				break;
			}
		} else {
			CustomToast.getInstance(this).showToast("修改失败");
		}
	}

	public void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("个人资料");
		top_title.setOnClickListener(this);
		userHead = (ImageView) findViewById(R.id.userHead);
		String url = BodyBuildingUtil.mLoginEntity
				.getSmallpicPath();
		Log.e("test", "url==" + url);
		ViewUtil.bindHead(findViewById(R.id.userHead), url,
				BodyBuildingUtil.mLoginEntity.getSex());
		MetricsUtil.setHeightLayoutParams(findViewById(R.id.headView), 179);
		nickNameView = findViewById(R.id.nickNameView);
		((TextView) nickNameView.findViewById(R.id.textKey)).setText("昵称");
		((TextView) nickNameView.findViewById(R.id.textValue))
				.setText(BodyBuildingUtil.mLoginEntity.getNickname());
		MetricsUtil.setHeightLayoutParams(
				nickNameView.findViewById(R.id.mySettingView), 126);
		nickNameView.setOnClickListener(this);
		sexView = findViewById(R.id.sexView);
		((TextView) sexView.findViewById(R.id.textKey)).setText("性别");
		((TextView) sexView.findViewById(R.id.textValue))
				.setText(BodyBuildingUtil.mLoginEntity.getSex().equals("1") ? "男"
						: "女");
		MetricsUtil.setHeightLayoutParams(
				sexView.findViewById(R.id.mySettingView), 126);
		sexView.setOnClickListener(this);
		ageView = findViewById(R.id.ageView);
		((TextView) ageView.findViewById(R.id.textKey)).setText("年龄");
		ageView.setOnClickListener(this);
		((TextView) ageView.findViewById(R.id.textValue)).setText(BodyBuildingUtil.mLoginEntity.getAge());
		MetricsUtil.setHeightLayoutParams(
				ageView.findViewById(R.id.mySettingView), 126);

		sexUalityView = findViewById(R.id.sexUalityView);
		((TextView) sexUalityView.findViewById(R.id.textKey)).setText("性取向");
		((TextView) sexUalityView.findViewById(R.id.textValue))
				.setText(sexUalityName);
		MetricsUtil.setHeightLayoutParams(
				sexUalityView.findViewById(R.id.mySettingView), 126);
		sexUalityView.setOnClickListener(this);

		conStellView = findViewById(R.id.conStellView);
		((TextView) conStellView.findViewById(R.id.textKey)).setText("星座");
		((TextView) conStellView.findViewById(R.id.textValue))
				.setText(conStellName);
		MetricsUtil.setHeightLayoutParams(
				conStellView.findViewById(R.id.mySettingView), 126);
		conStellView.setOnClickListener(this);

		heightView = findViewById(R.id.heightView);
		((TextView) heightView.findViewById(R.id.textKey)).setText("身高");
		((TextView) heightView.findViewById(R.id.textValue)).setText(BodyBuildingUtil.mLoginEntity
				.getHeight()+"cm");
		MetricsUtil.setHeightLayoutParams(
				heightView.findViewById(R.id.mySettingView), 126);
		heightView.setOnClickListener(this);
		widthView = findViewById(R.id.widthView);
		((TextView) widthView.findViewById(R.id.textKey)).setText("体重");
		((TextView) widthView.findViewById(R.id.textValue)).setText(BodyBuildingUtil.mLoginEntity
				.getWeight()+"kg");
		MetricsUtil.setHeightLayoutParams(
				widthView.findViewById(R.id.mySettingView), 126);
		widthView.setOnClickListener(this);

		areaView = findViewById(R.id.areaView);
		((TextView) areaView.findViewById(R.id.textKey)).setText("地区");
		((TextView) areaView.findViewById(R.id.textValue))
				.setText(areaName);
		MetricsUtil.setHeightLayoutParams(
				areaView.findViewById(R.id.mySettingView), 126);
		areaView.setOnClickListener(this);

		tagView = findViewById(R.id.tagView);
		((TextView) tagView.findViewById(R.id.textKey)).setText("个人签名");
		((TextView) tagView.findViewById(R.id.textValue))
				.setText(BodyBuildingUtil.mLoginEntity.getSignature());
		MetricsUtil.setHeightLayoutParams(
				tagView.findViewById(R.id.mySettingView), 126);
		tagView.setOnClickListener(this);

		userHeadView = findViewById(R.id.userHeadView);
		userHeadView.setOnClickListener(this);
		back = findViewById(R.id.back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sexView:
			Intent intent = new Intent(MySettingActivity.this,
					SettingSexActivity.class);
			// The sex screen gets a boolean taken from the current label, not from the stored
			// code.
			intent.putExtra("isMan",
					((TextView) sexView.findViewById(R.id.textValue)).getText()
							.toString().equals("男"));
			startActivityForResult(intent,
					11);
			overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		case R.id.heightView:
			intent = new Intent(MySettingActivity.this,
					SettingHeightActivity.class);
			try {
				// split("cm")[0] turns "175cm" into "175". On any exception the extra is left out
				// and the screen still opens.
				intent.putExtra("height",
						((TextView) heightView.findViewById(R.id.textValue))
								.getText().toString().split("cm")[0]);
			} catch (Exception e) {
			}
			startActivityForResult(intent,
					13);
			overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		case R.id.widthView:
			intent = new Intent(MySettingActivity.this,
					SettingWidthActivity.class);
			try {
				intent.putExtra("width",
						((TextView) widthView.findViewById(R.id.textValue))
								.getText().toString().split("kg")[0]);
			} catch (Exception e) {
			}
			startActivityForResult(intent,
					14);
			overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		case R.id.ageView:
			intent = new Intent(MySettingActivity.this,
					SettingAgeActivity.class);
			try {
				// The age screen receives getSysdateInt() minus the shown age, and result case 12
				// subtracts the returned value from the same number, so the two steps undo each
				// other. If either text is not an integer, no "age" extra is sent.
				int age=Integer.parseInt(DateUtil.getSysdateInt())-Integer.parseInt(((TextView) ageView.findViewById(R.id.textValue))
						.getText().toString());
				intent.putExtra("age",age);
			}catch(Exception e){
				
			}
			
			startActivityForResult(intent,
					12);
			overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		case R.id.userHeadView:
			intent = new Intent(MySettingActivity.this,
					ImagesMainActivity.class);
			// 1102 is both the "type" extra and the request code, and result case 1102 handles it.
			intent.putExtra("type", 1102);
			startActivityForResult(intent,
					1102);
			break;
		case R.id.nickNameView:
			intent = new Intent(MySettingActivity.this,
					InputStringActivity.class);
			intent.putExtra("type", 9);
			intent.putExtra("str",
					((TextView) nickNameView.findViewById(R.id.textValue))
							.getText());
			startActivityForResult(intent,
					9);
			overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		case R.id.sexUalityView:
			 intent = new Intent(MySettingActivity.this,
						HobbySelectActivity.class);
				intent.putExtra("code", 126);
				intent.putExtra("title", "性取向");
				// The request code is read back from the "code" extra, so 126 or 125 both selects
				// the list and identifies the result.
				startActivityForResult(intent,
						intent.getExtras().getInt("code"));
			break;
		case R.id.conStellView:
			intent = new Intent(MySettingActivity.this,
					HobbySelectActivity.class);
			intent.putExtra("code", 125);
			intent.putExtra("title", "星座");
			startActivityForResult(intent,
					intent.getExtras().getInt("code"));
			break;
		case R.id.areaView:
			intent = new Intent(MySettingActivity.this,
					MyYuyueActivity.class);
			intent.putExtra("type", 1);
			// Request 996 is paired with the result case that reads the province and city extras.
			startActivityForResult(intent, 996);
			break;
		case R.id.tagView:
			intent = new Intent(MySettingActivity.this,
					InputStringActivity.class);
			intent.putExtra("type", 10);
			intent.putExtra("str",
					((TextView) tagView.findViewById(R.id.textValue)).getText());
			startActivityForResult(intent,
					10);
			overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 9:
			String str = data.getStringExtra("String");
			((TextView) nickNameView.findViewById(R.id.textValue)).setText(str);
			setDate("nickName", str);
			break;
		case 10:
			str = data.getStringExtra("String");
			((TextView) tagView.findViewById(R.id.textValue)).setText(str);
			setDate("signature", str);
			break;
		case 11:
			str = data.getStringExtra("String");
			((TextView) sexView.findViewById(R.id.textValue)).setText(str
					.equals("1") ? "男" : "女");
			setDate("sex", str);
			break;
		case 12:
			str = data.getStringExtra("String");
			// The server receives the returned string with "-01-01" appended, and value is then
			// reset to the bare string. A non-integer string throws on the parse below.
			setDate("birthDay", str + "-01-01");
			value=str;
			int changeAge=Integer.parseInt(DateUtil.getSysdateInt())-Integer.parseInt(str);
			((TextView) ageView.findViewById(R.id.textValue)).setText(changeAge
					+ "");
			break;
		case 13:
			str = data.getStringExtra("String");
			setDate("height", str + "");
			((TextView) heightView.findViewById(R.id.textValue)).setText(str
					+ "cm");
			break;
		case 14:
			str = data.getStringExtra("String");
			setDate("weight", str + "");
			((TextView) widthView.findViewById(R.id.textValue)).setText(str
					+ "kg");
			break;

		case 1102:
			try {
				// The path is read from mLoginEntity, not from data. Any exception is printed and
				// the success toast is skipped.
				String url = BodyBuildingUtil.mLoginEntity
						.getSmallpicPath();
				Log.e("test", "url==" + url);
				ViewUtil.bindHead(findViewById(R.id.userHead), url,
						BodyBuildingUtil.mLoginEntity.getSex());
				CustomToast.getInstance(MySettingActivity.this).showToast(
						getResources().getString(R.string.txsccg));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 126:
		case 125:
			hobbymxList = (List<CodeMxEntity>) data.getSerializableExtra("codemxList");
			// Names and codes of the selected entries are joined with no separator: selecting A
			// (code 1) and B (code 2) gives "AB" and "12". With nothing selected, both strings are
			// empty and an empty code is sent.
			StringBuffer sBhobbyName = new StringBuffer();
			StringBuffer sBhobbyCode = new StringBuffer();
			for (int i = 0; i < hobbymxList.size(); i++) {
				if (hobbymxList.get(i).isSelect()) {
					sBhobbyName.append(hobbymxList.get(i).getCodemxValue());
					sBhobbyCode.append(hobbymxList.get(i).getCodeMx());
					 }
				}
			if(resultCode==125){
				((TextView) conStellView.findViewById(R.id.textValue)).setText(sBhobbyName.toString());
				setDate("conStell", "" + sBhobbyCode.toString());
			}else if(resultCode==126){
				((TextView) sexUalityView.findViewById(R.id.textValue)).setText(sBhobbyName.toString());
				setDate("sexUality", "" + sBhobbyCode.toString());
			}
			// value is reset after the request is sent, so a later saveDate stores the joined
			// names rather than the codes.
			value=sBhobbyName.toString();
		    break;
		case 996:
			String shengCode=data.getStringExtra("shengCode");
			String shengName=data.getStringExtra("shengName");
			String shiCode=data.getStringExtra("shiCode");
			String shiName=data.getStringExtra("shiName");
			// saveDate has no branch for "district", so a success here only rewrites the entity
			// unchanged. value holds only the province name.
			key="district";
			value=shengName;
			// Builds the same blank map as setDate, inline, because two fields are set: the
			// province and city codes.
			Map<String, String> map = new HashMap<String, String>();
			map.put("conStell", "");
			map.put("sexUality", "");
			map.put("movieHobby", "");
			map.put("musicHobby", "");
			map.put("storyHobby", "");
			map.put("signature",
					BodyBuildingUtil.mLoginEntity.getSignature());
			map.put("nickName", "");
			map.put("sex", "");
			map.put("birthDay", "");
			map.put("userHeadPath", "");
			map.put("height", "");
			map.put("weight", "");
			map.put("hobbyproject", "");
			map.put("remark", "");
			map.put("country", "");
			map.put("province", shengCode);
			map.put("city", shiCode);
			map.put("district", "");
			http.httpRequest(1018, map, false, null, true, false);
			((TextView) areaView.findViewById(R.id.textValue))
			.setText(shengName+" "+shiName);
			break;
		}
	}


}
