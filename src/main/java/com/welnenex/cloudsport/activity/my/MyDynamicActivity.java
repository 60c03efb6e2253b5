/*
 * Shows a summary of the logged-in user's own profile: basic details, the latest album photos,
 * visitors and the most recent dynamic post. onCreate inflates the layout and looks up the views,
 * then creates the HTTP helper and sends request 1019 for the current user. onPostHandle takes the
 * QueryPersonalHomePage reply and fills each section only when its list is present. It uses the
 * first profile entry and the last album and dynamic entries. Sections without data keep their
 * layout defaults, except the visitor section, which gets a prompt text.
 */
package com.welnenex.cloudsport.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.personal.ActivityExtendInfo;
import com.welnenex.cloudsport.model.personal.PersonalDynamic;
import com.welnenex.cloudsport.model.personal.PersonalVisitorEntity;
import com.welnenex.cloudsport.model.personal.QueryPersonalHomePage;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的动态
 * 
 */
public class MyDynamicActivity extends BaseActivity implements View.OnClickListener {
	private TextView top_title;
	private Button titleButton;
	private ImageView sportTitle, sportIcon;
	private TextView age, sportPrice, tag, dtTV;
	private ImageView image1,image2;
	private HttpManger http;
	private PersonalVisitorEntity mPersonalVisitorEntity;
	private List<PersonalVisitorEntity> visitorPersonalInfoList;
	private List<AlbumEntity> albumList;
	private List<PersonalDynamic> personalDynamicList;
	private List<ActivityExtendInfo> myActivityList;
	private View imageRL1,imageRL2,dtView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dynamic);
		initView();
		// Created after initView; replies come back through onPostHandle, keyed by request type.
		http = new HttpManger(this, bHandler, this);
		getDate();
	}
	
	/**
	 * 获取数据
	 */
	private void getDate(){
		// Requests the home-page data of the logged-in user, whose id comes from the login entity
		// held in BodyBuildingUtil.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		http.httpRequest(1019, map, false,
				QueryPersonalHomePage.class, true, false);
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("我的动态");
		titleButton = (Button) findViewById(R.id.titleButton);
		titleButton.setText("编辑");
		titleButton.setVisibility(View.VISIBLE);
		titleButton.setOnClickListener(this);
		sportTitle = (ImageView) findViewById(R.id.sportTitle);
		sportIcon = (ImageView) findViewById(R.id.sportIcon);
		age = (TextView) findViewById(R.id.age);
		sportPrice = (TextView) findViewById(R.id.sportPrice);
		tag = (TextView) findViewById(R.id.tag);
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		imageRL1 = findViewById(R.id.imageRL1);
		imageRL2 = findViewById(R.id.imageRL2);
		dtTV = (TextView) findViewById(R.id.dtTV);
		dtView = findViewById(R.id.dtView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	/**
	 * 网络请求的返回值
	 */
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1019: // 查看我的个人信息
				QueryPersonalHomePage mQueryPersonalHomePage = (QueryPersonalHomePage) response;
				if (mQueryPersonalHomePage != null) {
					if(mQueryPersonalHomePage.getPersonalInfoList()!= null
							&& mQueryPersonalHomePage.getPersonalInfoList().size() > 0){
						// Only the first profile entry is used, and both the large and the small
						// header image get its big picture path.
						mPersonalVisitorEntity = mQueryPersonalHomePage.getPersonalInfoList().get(0); 
						ViewUtil.bindView(findViewById(R.id.sportTitle), mPersonalVisitorEntity.getBigpicPath());
						ViewUtil.bindView(findViewById(R.id.sportIcon), mPersonalVisitorEntity.getBigpicPath());
						ViewUtil.bindView(findViewById(R.id.age), mPersonalVisitorEntity.getAge());
						ViewUtil.bindView(findViewById(R.id.sportPrice), mPersonalVisitorEntity.getHobbyProname());
						ViewUtil.bindView(findViewById(R.id.tag), mPersonalVisitorEntity.getSigNature());
						// Replaces the "我的动态" title with the user's nickname once data arrives.
						ViewUtil.bindView(findViewById(R.id.top_title), mPersonalVisitorEntity.getNickName());
						// Any sex value other than "1" switches the age badge to the girl
						// background.
						if (!mPersonalVisitorEntity.getSex().equals("1")) {// 判断是女的
							age.setBackgroundResource(R.drawable.coach_girl_bg);
						}
					}
					if(mQueryPersonalHomePage.getVisitorPersonalInfoList()!= null){
						if(mQueryPersonalHomePage.getVisitorPersonalInfoList().size() > 0){
							visitorPersonalInfoList = mQueryPersonalHomePage.getVisitorPersonalInfoList();
						}else{
							// An empty visitor list shows this prompt, while a missing list leaves
							// the section untouched.
							ViewUtil.bindView(findViewById(R.id.fkxx), "还没有人拜访你哦,多多拜访他人给自己增加人气吧!");
						}
					}
					if(mQueryPersonalHomePage.getAlbumList()!= null){
						albumList = mQueryPersonalHomePage.getAlbumList();
						// Photos are taken from the end of the list: with three albums, image1
						// shows index 2 and image2 index 1, while a single album fills neither
						// slot.
						if(albumList.size() > 1){
							imageRL1.setVisibility(View.VISIBLE);
							ViewUtil.bindView(findViewById(R.id.image1), albumList.get(albumList.size()-1).getSmallpicPath());
						}
						if(albumList.size() > 2){
							imageRL2.setVisibility(View.VISIBLE);
							ViewUtil.bindView(findViewById(R.id.image2), albumList.get(albumList.size()-2).getSmallpicPath());
						}
					}
					if(mQueryPersonalHomePage.getPersonalDynamicList()!= null){
						personalDynamicList = mQueryPersonalHomePage.getPersonalDynamicList();
						if(personalDynamicList.size() > 0){
							// Hides the placeholder text and fills the post view from the last
							// entry of the list.
							dtTV.setVisibility(View.GONE);
							dtView.setVisibility(View.VISIBLE);
							ViewUtil.bindView(findViewById(R.id.image5), personalDynamicList.get(personalDynamicList.size()-1).getOthersmallpicPath());
							ViewUtil.bindView(findViewById(R.id.dtDate), personalDynamicList.get(personalDynamicList.size()-1).getCreateDate());
							ViewUtil.bindView(findViewById(R.id.dtContent), personalDynamicList.get(personalDynamicList.size()-1).getContent());
							ViewUtil.bindView(findViewById(R.id.dtAddress), personalDynamicList.get(personalDynamicList.size()-1).getPosition());
						}
					}

				}
				break;
			}

		} else {
			// Every failure shows the same fixed message; unlike the match and training screens,
			// errorMsg is not shown.
			CustomToast.getInstance(this).showToast("数据查询失败");
		}
	}
}
