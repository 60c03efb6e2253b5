/*
 * Lets the user compose a mood post: it shows a picture decoded from the intent's path, a text box
 * capped at 140 characters with a live counter, and a toggle between two identity modes. The
 * publish button requires text; with a hotId already set it posts at once, otherwise it fetches a
 * topic list, shows a selection dialog and posts with the chosen id. Requests go through
 * HttpManger with numeric request types, and onPostHandle switches on the same numbers, filling
 * the anonyId and hotId fields that createMood later sends.
 */
package com.welnenex.cloudsport.activity.mood;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.mood.AnonyInfo;
import com.welnenex.cloudsport.model.mood.HotFocus;
import com.welnenex.cloudsport.model.mood.HotFocusList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.MoodSelectDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoodCreateActivity extends BaseActivity implements
        OnClickListener {
	private HttpManger http;
	private TextView count, name,topTitle;
	private EditText edt;
	private View edtView, bottonView,llView,back; 
	private ImageView rightBtn,selectIcon,moodIcon,headBg;
	private RoundImageView head;
	private boolean isAnonymous;
	/**
	 * hotId and topTitleStr are overwritten in onCreate with intent extras, so they can be null
	 * rather than the empty defaults, which is why later checks test both null and empty.
	 */
	private String actId,anonyId="",hotId="",topTitleStr="",path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood_create);
		http = new HttpManger(this, bHandler, this);
		actId = getIntent().getStringExtra("actId");
		hotId = getIntent().getStringExtra("hotId");
		topTitleStr = getIntent().getStringExtra("topTitle");
		path = getIntent().getStringExtra("path");
		// Starting false means the setHeadBackground call at the end of findViews takes its else
		// branch, so the screen opens with isAnonymous true and the user's own small picture
		// shown.
		isAnonymous = false;
		MetricsUtil.getCurrentWindowMetrics(this);
		findViews();
	}

	private void findViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("这一刻的想法");
		((ImageView) findViewById(R.id.rightButton)).setVisibility(View.GONE);
		rightBtn = (ImageView) findViewById(R.id.rightButton3);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		
		llView = findViewById(R.id.ll_anonymous);
		// Only requests a new identity while isAnonymous is false; in the other mode a tap does
		// nothing.
		llView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isAnonymous) {
					getAnonyId();
				}
				
			}
		});
		MetricsUtil.setLayoutParams(llView,302,80);
		
		bottonView = findViewById(R.id.mood_create_bottonView);
		MetricsUtil.setMargins(bottonView,37,44,37,0);
		
		
		moodIcon=(ImageView) findViewById(R.id.mood_create_icon);
		MetricsUtil.setLayoutParams(moodIcon,230,230);
		moodIcon.setImageBitmap(BitmapFactory.decodeFile(path));
		
		
		head=(RoundImageView) findViewById(R.id.mood_create_anonymous_head);
		MetricsUtil.setLayoutParams(head,55,55);
		count = (TextView) findViewById(R.id.mood_create_count);
		
		edtView = findViewById(R.id.mood_create_edtView);
		
		edt = (EditText) findViewById(R.id.mood_create_edt);
		edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
		bindEdtText(edt, 140);
		MetricsUtil.setMargins(edtView,37,84,37,0);
		MetricsUtil.setHeightLayoutParams(edtView,600);
		
		name = (TextView) findViewById(R.id.mood_name);
		// The scaled width is multiplied by CURRENT_DENSITY/160, so on a density of 320 the limit
		// doubles.
		name.setMaxWidth((int)(MetricsUtil.getCurrentWidthSize(150)*MetricsUtil.CURRENT_DENSITY/160.0));
		
		selectIcon=(ImageView) findViewById(R.id.mood_create_anonymous);
		selectIcon.setOnClickListener(this);
		
		headBg=(ImageView) findViewById(R.id.mood_create_anonymous_head_bg);
		setHeadBackground();
	}
	
	private void setText(String str) {
		count.setText(str);
	}
	/**
	 * The counter first shows the bare maximum ("140") and, after each edit, reads length/max,
	 * e.g. three typed characters give "3/140"; the LengthFilter set beside it keeps the length
	 * from passing 140.
	 */
	private void bindEdtText(EditText et, int maxLength){
		setText("" + maxLength);
		if (et != null && maxLength > 0) {
			et.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					setText(s.toString().length()+"/"+maxLength);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}
	
	/**
	 * Toggles the mode and updates the icons: leaving isAnonymous true requests an anonymous
	 * identity whose name and picture arrive in onPostHandle, while entering it clears anonyId and
	 * binds the logged-in user's picture.
	 */
	private void setHeadBackground(){
		if (isAnonymous) {
			isAnonymous = false;
			selectIcon.setImageResource(R.drawable.mood_sel);
			headBg.setImageResource(R.drawable.mood_headbg_sel);
			getAnonyId();
		} else {
			anonyId="";
			isAnonymous = true;
			selectIcon.setImageResource(R.drawable.mood_notsel);
			headBg.setImageResource(R.drawable.mood_headbg_nosel);
			ViewUtil.bindView(head, BodyBuildingUtil.mLoginEntity.getSmallpicPath());
			name.setText("匿名发布");
		}
	}
	
	private void getAnonyId(){
		Map<String,String> body = new HashMap<String, String>();
		// A null or empty sex on the login entity is sent as "1".
		if (BodyBuildingUtil.mLoginEntity.getSex()==null||BodyBuildingUtil.mLoginEntity.getSex().equals("")) {
			body.put("sex", "1");
		}else {
			body.put("sex", BodyBuildingUtil.mLoginEntity.getSex());
		}
		// The AnonyInfo response is handled under case 10003 in onPostHandle, which stores the
		// returned anonyId.
		http.httpRequest(10003,
				 body, false, AnonyInfo.class, true, false);
	}
	
	/**
	 * Sends an empty body; case 10002 in onPostHandle turns the returned list into the topic
	 * dialog.
	 */
	private void getHotDate(){
		Map<String,String> body = new HashMap<String, String>();
		http.httpRequest(10002,
				 body, false, HotFocusList.class, true, false);
	}
	
	private void createMood(){
		Configuration mConfiguration = new Configuration(this);
		Map<String,String> body = new HashMap<String, String>();
		// Coordinates are read from stored configuration under geoLng and geoLat rather than
		// requested here.
		body.put("longiTude",mConfiguration.getString("geoLng"));
		body.put("latiTude",mConfiguration.getString("geoLat"));
		body.put("albumId", actId);
		body.put("topic", edt.getText().toString());
		// The status flag follows isAnonymous: false sends "2", true sends "1", and anonyId is
		// sent in both cases, as the empty string after the switch to isAnonymous true.
		if (!isAnonymous) {
			body.put("anonyStatus", "2");
		}else {
			body.put("anonyStatus", "1");
		}
		body.put("anonyId", anonyId);
		body.put("hotId", hotId);
		http.httpRequest(10004,
				 body, false,null, true, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Responses are parsed only when isSuccess is true; otherwise the message in errorMsg, if any, is
		// shown as a toast.
		if (isSuccess) {
			switch (requestType) {
			case 10002:
				final HotFocusList focus =(HotFocusList) response;
				final List<HotFocus> hotFocus = focus.getHotFocusList();
				// An empty or null list shows no dialog, so nothing is posted.
				if (hotFocus!=null&&hotFocus.size()>0) {
					MoodSelectDialog dialog = new MoodSelectDialog(this, hotFocus,false, 
							R.style.fullScreen_dialog, new MoodSelectDialog.MoodSelectListener() {


						@Override
						public void refreshPriorityUI(String clickBtn) {
							// The dialog returns a comma-separated string whose first field
							// becomes hotId, e.g. "5,Running" gives hotId "5" before the post is
							// sent.
							String[] info = clickBtn.split(",");
							hotId = info[0];
							createMood();
						}
					});
					Window dialogWindow = dialog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					// FILL gravity together with the fullScreen_dialog style makes the dialog
					// cover the whole window.
					dialogWindow.setGravity(Gravity.FILL);
					dialogWindow.setAttributes(lp);
					dialog.show();
				}
				break;
			case 10003:
				AnonyInfo info = (AnonyInfo) response;
				AnonyInfo infoEntity = info.getInfo();
				anonyId = infoEntity.getAnonyId();
				ViewUtil.bindView(head, infoEntity.getPicPath());
				ViewUtil.bindView(name, infoEntity.getAnonyName());
				break;
			case 10004:
				// Without a topic title the user goes to the general index with type 1; with one,
				// to the topic detail screen, carrying the hotId that was just posted to.
				if (topTitleStr == null || topTitleStr.isEmpty()) {
					Intent intent=new Intent(this,MoodIndexActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					Gc();
				}else {
					Intent intent = new Intent(this,MoodIndexByDetailedActivity.class);
					intent.putExtra("hotId", hotId);
					intent.putExtra("topTitle", topTitleStr);
					startActivity(intent);
					Gc();
				}
				break;
			default:
				break;
			}
		}else {
			if (errorMsg!=null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mood_create_anonymous:
			setHeadBackground();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.rightButton3:
			// Publishing is blocked with a toast when the text box is empty.
			if (!edt.getText().toString().equals("")&&edt.getText().toString()!=null) {
				// A hotId passed in the intent or chosen earlier skips the topic dialog.
				if (hotId != null && !hotId.isEmpty()) {
					createMood();
				}else {
					getHotDate();
				}
			}else {
				CustomToast.getInstance(this).showToast("请填写发布的内容~");
			}
			break;
		default:
			break;
		}
	
	}
}
