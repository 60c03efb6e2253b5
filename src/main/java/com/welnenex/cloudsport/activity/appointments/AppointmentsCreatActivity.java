/*
 * Builds and submits a new appointment post: the user types its text, picks one option in each of
 * three groups (time, payer, visibility), chooses a place on a map screen and toggles an anonymous
 * identity. Clicks on option views update string codes and recolor their group. The place comes
 * back through onActivityResult as a MapBean. Request 10003 fetches an anonymous identity and
 * request 1030 sends the post, and onPostHandle handles both replies. Submission waits until the
 * text is non-empty, at most 22 characters long, and a place is chosen.
 */
package com.welnenex.cloudsport.activity.appointments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.MapBean;
import com.welnenex.cloudsport.model.mood.AnonyInfo;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;

import java.util.HashMap;
import java.util.Map;

public class AppointmentsCreatActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Flipped by setHeadBackground. The call at the end of initView turns it from false to true,
	 * so after startup it is true and the head shows the login user's small picture.
	 */
	private boolean isAnonymous;
	private ImageView headBg;
	private RoundImageView head;
	private TextView name;
	/**
	 * Filled only by a successful 10003 reply and cleared whenever setHeadBackground takes its
	 * else branch; sent unchanged with request 1030, so it stays empty if no identity was fetched.
	 */
	private String anonyId = "";
	private TextView time1,time2,time3,time4,set1,set2,set3,set4,look1,look2;
	private Button create;
	private TextView addressView;
	
	/**
	 * Null until the map screen returns result code 33; the create click checks it before
	 * createYue reads its fields.
	 */
	private MapBean mapBean;
	private EditText content;
	
	/**
	 * These defaults match the options highlighted in initView: time4 for "4", set1 for "2" and look1 for "1".
	 */
	private String failDateType = "4";
	private String payType = "2";
	private String visibleRange = "1";
	private ImageView selectIcon;
	private HttpManger http;
	private View llView;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_appointments_creat);
		http = new HttpManger(this,bHandler,this);
		// Must be false before initView runs, because the setHeadBackground call at its end reads
		// this flag and toggles it.
		isAnonymous = false;
		initView();
	}

	private void initView() {
		ViewUtil.bindView(findViewById(R.id.top_title), "发布新约 ");
		headBg = (ImageView) findViewById(R.id.mood_create_anonymous_head_bg);
		head = (RoundImageView) findViewById(R.id.mood_create_anonymous_head);
		MetricsUtil.setLayoutParams(head, 55, 55);
		name = (TextView) findViewById(R.id.mood_name);
		// The value from getCurrentWidthSize(150) is scaled by density/160; for example, a value
		// of 150 at density 320 gives a 300-pixel limit.
		name.setMaxWidth((int) (MetricsUtil.getCurrentWidthSize(150)*MetricsUtil.CURRENT_DENSITY/160.0));
		time1 = (TextView) findViewById(R.id.time1);
		time1.setOnClickListener(this);
		time2 = (TextView) findViewById(R.id.time2);
		time2.setOnClickListener(this);
		time3 = (TextView) findViewById(R.id.time3);
		time3.setOnClickListener(this);
		time4 = (TextView) findViewById(R.id.time4);
		time4.setOnClickListener(this);
		
		set1 = (TextView) findViewById(R.id.set1);
		set1.setOnClickListener(this);
		set2 = (TextView) findViewById(R.id.set2);
		set2.setOnClickListener(this);
		set3 = (TextView) findViewById(R.id.set3);
		set3.setOnClickListener(this);
		set4 = (TextView) findViewById(R.id.set4);
		set4.setOnClickListener(this);
		
		look1 = (TextView) findViewById(R.id.look1);
		look1.setOnClickListener(this);
		look2 = (TextView) findViewById(R.id.look2);
		look2.setOnClickListener(this);
		
		
		time4.setTextColor(getResources().getColor(R.color.text2));
		set1.setTextColor(getResources().getColor(R.color.text2));
		look1.setTextColor(getResources().getColor(R.color.text2));
		addressView = (TextView) findViewById(R.id.address);
		addressView.setOnClickListener(this);
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		selectIcon = (ImageView) findViewById(R.id.mood_create_anonymous);
		selectIcon.setOnClickListener(this);
		llView = findViewById(R.id.ll_anonymous);
		// Requests an identity only while isAnonymous is false; in the startup state, where it is
		// true, tapping the row does nothing.
		llView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isAnonymous) {
					getAnonyId();
				}
			}
		});
		create = (Button) findViewById(R.id.create);
		create.setOnClickListener(this);
		content = (EditText) findViewById(R.id.content);
		content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires only when the length is exactly 22, for example when the 22nd character is
				// typed. Longer text is not trimmed here; the create click rejects anything over
				// 22.
				if(content.getText().toString().length() == 22){
					CustomToast.getInstance(AppointmentsCreatActivity.this).showToast("约的内容最多为22个字");
				}

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		setHeadBackground();
	}
	
	/**
	 * Sends request 10003 with the login user's sex under "sex". Both branches put the same value,
	 * so the key is present even when that value is null or empty. The reply is parsed as
	 * AnonyInfo and handled under case 10003.
	 */
	private void getAnonyId() {
		Map<String, String> body = new HashMap<String,String>();
		if (BodyBuildingUtil.mLoginEntity.getSex()!=null&&!BodyBuildingUtil.mLoginEntity.getSex().equals("")) {
			body.put("sex", BodyBuildingUtil.mLoginEntity.getSex());
		}else{
			body.put("sex", BodyBuildingUtil.mLoginEntity.getSex());
		}
		http.httpRequest(10003, body, false,
				AnonyInfo.class, true, false);
	}
	
	
	/**
	 * When isAnonymous is true, it becomes false, both images switch to their selected drawables,
	 * and a new identity is requested that later replaces the head and name. Otherwise anonyId is
	 * cleared, the flag becomes true, and the head and name show the login user's picture and a
	 * fixed label.
	 */
	private void setHeadBackground(){
		if (isAnonymous) {
			isAnonymous = false;
			selectIcon.setImageResource(R.drawable.mood_sel);
			headBg.setImageResource(R.drawable.mood_headbg_sel);
            getAnonyId();
		}else{
			anonyId = "";
			isAnonymous = true;
			selectIcon.setImageResource(R.drawable.mood_notsel);
			headBg.setImageResource(R.drawable.mood_headbg_nosel);
			ViewUtil.bindView(head, BodyBuildingUtil.mLoginEntity.getSmallpicPath());
			name.setText("匿名发布");
		}
	}
	
	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			// After a successful post, opens the appointments index with type 1 and then calls Gc.
			case 1030:
				Intent y = new Intent(this,AppointmentsIndexActivity.class);
				y.putExtra("type", 1);
				startActivity(y);
				Gc();
				break;
			case 10003:
				// The identity fields sit on the nested object returned by getInfo, not on the
				// top-level reply.
				AnonyInfo anonyInfo = (AnonyInfo) response;
				AnonyInfo info = anonyInfo.getInfo();
				anonyId = info.getAnonyId();
				ViewUtil.bindView(head, info.getPicPath());
				ViewUtil.bindView(name, info.getAnonyName());
				break;
			default:
				break;
			}
		} else {
			// A failed request changes no state, so anonyId and the shown identity keep their
			// earlier values.
			if (errorMsg!=null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode. A result of 33 carries a serializable MapBean
		// under "map", and data is read without a null check. Any other result leaves the earlier
		// place untouched.
		switch (resultCode) {
		case 33:
			mapBean = (MapBean) data.getSerializableExtra("map");
			addressView.setText(mapBean.getBuilding());
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	private void createYue() {
		// Coordinates come from the stored geoLng and geoLat values, not from the chosen MapBean,
		// which supplies only province, city, district and building.
		Configuration mConfiguration = new Configuration(this);
		Map<String, String> body = new HashMap<String, String>();
		body.put("longiTude", mConfiguration.getString("geoLng"));
		body.put("latiTude", mConfiguration.getString("geoLat"));
		body.put("subject", content.getText().toString());
		body.put("failDateType", failDateType);
		body.put("payType", payType);
		body.put("pro",mapBean.getProvince());
		body.put("city",mapBean.getCity());
		body.put("district",mapBean.getDistrict());
		body.put("address",mapBean.getBuilding());
		// Sends "2" while isAnonymous is false, the state in which an anonymous identity was
		// requested, and "1" while it is true.
		if (!isAnonymous) {
			body.put("isAnony", "2");
		}else{
			body.put("isAnony", "1");
		}
		body.put("anonyId", anonyId);
		body.put("visibleRange", visibleRange);
		http.httpRequest(1030, body, false, null, true,
				false);
	}
	
	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		// Each option click first resets its whole group to appointments_text1, then records the
		// code and colors the tapped view text2, so one option per group stays highlighted. For
		// example, tapping time2 sets failDateType to "2" and only time2 shows text2.
		case R.id.time1://点击时间选项
			setTime();
			failDateType="1";
			time1.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.time2:
			setTime();
			failDateType="2";
			time2.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.time3:
			setTime();
			failDateType="3";
			time3.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.time4:
			setTime();
			failDateType="4";
			time4.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.set1://点击谁付钱
			setGive();
			payType="2";
			set1.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.set2:
			setGive();
			payType="3";
			set2.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.set3:
			setGive();
			payType="4";
			set3.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.set4:
			setGive();
			payType="5";
			set4.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.address:
			in = new Intent(this,BasicMapActivity.class);
			// Request code and extra are both 33, but onActivityResult matches only the result
			// code 33.
			in.putExtra("type",33);
			startActivityForResult(in, 33);
			break;
		case R.id.look1:
			setLook();
			visibleRange="1";
			look1.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.look2:
			setLook();
			visibleRange="2";
			look2.setTextColor(getResources().getColor(R.color.text2));
			break;
		case R.id.mood_create_anonymous:
			setHeadBackground();
			break;
		case R.id.create:
			// Checks run in order: empty text, text longer than 22, no place chosen. The first
			// failure shows a toast and nothing is sent; for example, 23 characters with a place
			// chosen is rejected by the second check.
			if(AbStrUtil.isEmpty(content.getText().toString())){
				CustomToast.getInstance(this).showToast("请输入约的内容");
			}else if (content.getText().toString().length()>22) {
				CustomToast.getInstance(this).showToast("约的内容最多为22个字");
			}else if (mapBean==null) {
				CustomToast.getInstance(this).showToast("请选择约的地点");
			}else {
				createYue();
			}
			break;
		}

	}
	
	/**
	 * Called before each time option is highlighted, so switching options never leaves two of them
	 * colored.
	 */
	private void setTime(){
		time1.setTextColor(getResources().getColor(R.color.appointments_text1));
		time2.setTextColor(getResources().getColor(R.color.appointments_text1));
		time3.setTextColor(getResources().getColor(R.color.appointments_text1));
		time4.setTextColor(getResources().getColor(R.color.appointments_text1));
	}
	private void setGive(){
		set1.setTextColor(getResources().getColor(R.color.appointments_text1));
		set2.setTextColor(getResources().getColor(R.color.appointments_text1));
		set3.setTextColor(getResources().getColor(R.color.appointments_text1));
		set4.setTextColor(getResources().getColor(R.color.appointments_text1));
	}
	private void setLook(){
		look1.setTextColor(getResources().getColor(R.color.appointments_text1));
		look2.setTextColor(getResources().getColor(R.color.appointments_text1));
	}
}
