/*
 * Edits four hobby fields of the user's profile: sport, film, music and novel. The current text of
 * each row comes from intent extras, and tapping a row opens a picker. The picker's answer is
 * handled in onActivityResult by result code: the names of the chosen entries are shown in the
 * row, and their codes are sent by setDate as request 1018. That request carries a full profile
 * map in which only the edited field is filled. On a successful reply, saveDate copies the stored
 * value into BodyBuildingUtil.mLoginEntity for the film, music and novel fields.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.sport.SportTypeActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.model.mood.CodeMxEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHobboyActivity extends BaseActivity implements View.OnClickListener{
	
	private View sportHobby,filmHobby,musicHobby,novelHobby;
	
	/**
	 * Last list returned by the sport picker; isVisible marks the chosen entries.
	 */
	private List<SportProjectList> codemxList;
	private List<CodeMxEntity> hobbymxList;
	/**
	 * Set by setDate and read by saveDate when the 1018 reply arrives; key names the edited
	 * profile field.
	 */
	private String value,key;
	private HttpManger http; 
	private String hobbyProname;
	private String movieHobbyName;
	private String storyHobbyName;
	private String musicHobbyName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_hobbysetting);
		
		MetricsUtil.getCurrentWindowMetrics(this);
		http= new HttpManger(this, bHandler, this);
		
		// getExtras() must be non-null, so this screen has to be started with an extras bundle;
		// each missing key falls back to "".
		hobbyProname=this.getIntent().getExtras().getString("hobbyProname","");
		movieHobbyName=this.getIntent().getExtras().getString("movieHobbyName","");
		musicHobbyName=this.getIntent().getExtras().getString("musicHobbyName","");
		storyHobbyName=this.getIntent().getExtras().getString("storyHobbyName","");
		
		initView();
		
	}
	
	
	/**
	 * Every profile field goes in as an empty string, and the final put replaces the blank entry
	 * for key with the new value. For example, key "musicHobby" with value "3,7," sends all fields
	 * blank except musicHobby.
	 */
	private void setDate(String key, String value) {
		
		this.key=key;
		this.value=value;

		Map<String, String> map = new HashMap<String, String>();
		map.put("conStell", "");
		map.put("sexUality", "");
		map.put("movieHobby", "");
		map.put("musicHobby", "");
		map.put("storyHobby", "");
		map.put("signature", "");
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
		http.httpRequest(1018,map,false,
						null, true,false);

	}
	/**
	 * "hobbyproject" matches none of these branches, so a confirmed sport change updates nothing
	 * in mLoginEntity.
	 */
	private void saveDate() {
		if(key.equals("movieHobby")){
			BodyBuildingUtil.mLoginEntity.setMovieHobby(value);
		}else if(key.equals("musicHobby")){
			BodyBuildingUtil.mLoginEntity.setMusicHobby(value);
		}else if(key.equals("storyHobby")){
			BodyBuildingUtil.mLoginEntity.setStoryHobby(value);
		}
		
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1018:
				// saveDate runs only after the server confirms the 1018 request, so a failed save
				// leaves mLoginEntity unchanged.
				CustomToast.getInstance(MyHobboyActivity.this).showToast("修改成功");
				saveDate();
				break;

			default:
				break;
			}
		}else{
			// Every failure shows the same generic toast, and errorMsg is ignored.
			CustomToast.getInstance(MyHobboyActivity.this).showToast("修改失败");
		}
		
	}


	public void initView() {
		ViewUtil.bindView(findViewById(R.id.top_title), "兴趣爱好");
		// Each of the four rows is an included layout with the same textKey, textValue and
		// mySettingView ids, so each is looked up inside its own row view.
		sportHobby = findViewById(R.id.sportView);
		((TextView) sportHobby.findViewById(R.id.textKey)).setText("运动爱好");
		((TextView) sportHobby.findViewById(R.id.textValue)).setText(hobbyProname);
		MetricsUtil.setHeightLayoutParams(sportHobby.findViewById(R.id.mySettingView), 126);
		sportHobby.setOnClickListener(this);
		filmHobby=findViewById(R.id.filmView);
		((TextView) filmHobby.findViewById(R.id.textKey)).setText("电影爱好");
		((TextView) filmHobby.findViewById(R.id.textValue)).setText(movieHobbyName);
		MetricsUtil.setHeightLayoutParams(filmHobby.findViewById(R.id.mySettingView), 126);
		filmHobby.setOnClickListener(this);
		musicHobby=findViewById(R.id.musicView);
		((TextView) musicHobby.findViewById(R.id.textKey)).setText("音乐爱好");
		musicHobby.setOnClickListener(this);
		((TextView) musicHobby.findViewById(R.id.textValue)).setText(musicHobbyName);
		MetricsUtil.setHeightLayoutParams(musicHobby.findViewById(R.id.mySettingView), 126);
		novelHobby=findViewById(R.id.novelView);
		((TextView) novelHobby.findViewById(R.id.textKey)).setText("小说爱好");
		novelHobby.setOnClickListener(this);
		((TextView) novelHobby.findViewById(R.id.textValue)).setText(storyHobbyName);
		MetricsUtil.setHeightLayoutParams(novelHobby.findViewById(R.id.mySettingView), 126);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.sportView:
				Intent intent = new Intent(this,SportTypeActivity.class);
				// The sport picker uses "type" rather than the "code" and "title" extras that the
				// other three pickers get.
				intent.putExtra("type", 101);
				startActivityForResult(intent, 101);
				break;
			case R.id.filmView:
				intent = new Intent(this, HobbySelectActivity.class);
				intent.putExtra("title", "电影爱好");
				intent.putExtra("code", 124);
				startActivityForResult(intent, 124);
				break;
			case R.id.musicView:
				 intent = new Intent(this, HobbySelectActivity.class);
				intent.putExtra("code", 127);
				intent.putExtra("title", "音乐爱好");
				startActivityForResult(intent, 127);
				break;
			case R.id.novelView:
				 intent = new Intent(this, HobbySelectActivity.class);
				 intent.putExtra("code", 128);
				 intent.putExtra("title", "小说爱好");
				 startActivityForResult(intent, 128);
				break;

		}
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branches on resultCode, not requestCode, so the picker must return 101, 124, 127 or
		// 128 as its result. A cancelled picker returns RESULT_CANCELED (0), which matches no
		// case, so data is never read.
		switch(resultCode){
			case 101:
				codemxList= (List<SportProjectList>) data.getSerializableExtra("codemxList");
				StringBuffer sprotName= new StringBuffer();
				StringBuffer sprotCode= new StringBuffer();
			
				// Each chosen entry adds its name plus a space and its code plus a comma; for
				// example, codes 3 and 7 give "3,7," and names A and B give "A B ".
				for (int i = 0; i < codemxList.size(); i++) {
					if(codemxList.get(i).isVisible()){
						sprotName.append(codemxList.get(i).getProsetName());
						sprotName.append(" ");
						sprotCode.append(codemxList.get(i).getProsetCode());
						sprotCode.append(",");
					}
				}
				((TextView) sportHobby.findViewById(R.id.textValue)).setText(sprotName.toString());
				// setDate stores the codes in value, and the next line replaces value with the
				// display names before the method returns.
				setDate("hobbyproject",""+sprotCode.toString());
				value=sprotName.toString();
			break;
			// All three pickers return the same extra key and entry type, so they share one loop;
			// isSelect marks the chosen entries.
			case 124:
			case 127:
			case 128:
				hobbymxList= (List<CodeMxEntity>) data.getSerializableExtra("codemxList");
				StringBuffer hobbyName= new StringBuffer();
				StringBuffer hobbyCode= new StringBuffer();
				for (int i = 0; i < hobbymxList.size(); i++) {
					if(hobbymxList.get(i).isSelect()){
						hobbyName.append(hobbymxList.get(i).getCodemxValue());
						hobbyName.append(" ");
						hobbyCode.append(hobbymxList.get(i).getCodeMx());
						hobbyCode.append(",");
					}
				}
				// These are separate ifs, but the case labels guarantee that exactly one of them
				// matches.
				if(resultCode==124)
				{
					((TextView) filmHobby.findViewById(R.id.textValue)).setText(hobbyName.toString());
					setDate("movieHobby", ""+hobbyCode.toString());
				}
				if(resultCode==127){
					((TextView) musicHobby.findViewById(R.id.textValue)).setText(hobbyName.toString());
					setDate("musicHobby", ""+hobbyCode.toString());
				}
				if(resultCode==128){
					((TextView) novelHobby.findViewById(R.id.textValue)).setText(hobbyName.toString());
					setDate("storyHobby", ""+hobbyCode.toString());
				}
				// value ends up holding the names rather than the codes just sent, so saveDate
				// stores the names if the reply arrives after this line.
				value=hobbyName.toString();
				break;
		}
		
	}
}
