/*
 * Shows the detail screen of one competition, identified by the "competId" intent extra, by
 * requesting it with type 20006 on every onResume and drawing the reply in bindView. The reply
 * fills competitionEntity and two member lists, and only the first three entries of each are drawn
 * into fixed header slots and ranking rows. Taps go through onClick: registration, praise and club
 * lookups send further requests, and onPostHandle answers each success by fetching the detail
 * again so the screen shows the change. Other taps open profile, club, map, share, member-list or
 * placeholder screens, and most of them wait until competitionEntity has arrived.
 */
package com.welnenex.cloudsport.activity.match;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.DevelopIngActiviry;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.match.CompetitionEntity;
import com.welnenex.cloudsport.model.match.CzClub;
import com.welnenex.cloudsport.model.match.CzMatchDetail;
import com.welnenex.cloudsport.model.match.MemberOne;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.DampView;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.CzClubSelectDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so findViews can register this activity on most tappable views,
 * with one switch on view id in onClick handling them; the member header images get their own
 * listeners from setHeadOnclick instead.
 */
public class CzMatchDetailActivity extends BaseActivity implements View.OnClickListener {
	private DampView dampview;
	private View back;
	private TextView tvState1, tvState2, tvMoney,tvTime,tvAddress;
	private RoundImageView createHead;
	private TextView createName,createAge,createPhone,volunteers,personal;
	private TextView memberCount,memberName1,memberName2,memberName3;
	private RoundImageView memberHead1,memberHead2,memberHead3;
	private RoundImageView listHead1,listHead2,listHead3;
	private TextView listName1,listName2,listName3,listPraise1,listPraise2,listPraise3;
	private View listView1,listView2,listView3;
	private ImageView memberMore,listMore,scheduleMore,videoMore,scoreMore,drawMore,equityMore;
	private View view1,view2,view3,view4,view5;
	private View headView1,headView2,headView3;
	private TextView topTitle;
	private ImageView topImg;
	private HttpManger http;
	/**
	 * Read once in onCreate, then sent in every detail, praise and registration request and passed
	 * on to the volunteer, member and list screens.
	 */
	private String competId;
	/**
	 * Null until the first successful 20006 reply; most onClick cases that read it stop early
	 * while it is still null.
	 */
	private CompetitionEntity competitionEntity;
	/**
	 * oneList feeds the three member header slots and twoList the three ranking rows with praise
	 * counts; both are replaced on every successful detail reply.
	 */
	private List<MemberOne> oneList,twoList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cz_match_detail);
		// Runs before findViews because findViews and setMetrics size views through MetricsUtil
		// helpers.
		MetricsUtil.getCurrentWindowMetrics(this);
		competId = getIntent().getStringExtra("competId");
		// Replies to requests sent through this manager are handled in onPostHandle, which matches
		// them by the request type given to httpRequest.
		http = new HttpManger(this, bHandler, this);
		findViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here instead of in onCreate refreshes counts and registration state each time
		// the user comes back, for example from the volunteer, profile or member screens started
		// in onClick.
		getData();
	}
	
	private void findViews(){
		topTitle = (TextView) findViewById(R.id.top_title);
		((ImageView)findViewById(R.id.rightButton)).setVisibility(View.GONE);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		// rightButton4 is the share action handled in onClick, and the other right button is
		// hidden.
		findViewById(R.id.rightButton4).setVisibility(View.VISIBLE);
		findViewById(R.id.rightButton4).setOnClickListener(this);
		topImg = (ImageView) findViewById(R.id.cz_match_detail_titleImage);
		dampview = (DampView) findViewById(R.id.dampview);
		// Hands the title image to DampView; setMetrics later sets this image's height.
		dampview.setImageView(topImg);
		dampview.setOnClickListener(this);
		
		tvState1 = (TextView) findViewById(R.id.cz_match_detail_state1);
		tvState2 = (TextView) findViewById(R.id.cz_match_detail_state2);
		tvMoney = (TextView) findViewById(R.id.cz_match_detail_money);
		tvTime = (TextView) findViewById(R.id.cz_match_detail_time);
		tvAddress = (TextView) findViewById(R.id.cz_match_detail_address);
		tvAddress.setOnClickListener(this);
		// Scales getCurrentWidthSize(630) by CURRENT_DENSITY/160 and truncates to int; if the
		// helper returned 300 and CURRENT_DENSITY were 480, the address could be at most 900
		// pixels wide.
		tvAddress.setMaxWidth((int) (MetricsUtil.getCurrentWidthSize(630)*MetricsUtil.CURRENT_DENSITY/160.0));
		
		createHead = (RoundImageView)findViewById(R.id.community_detail_president_head);
		createHead.setOnClickListener(this);
		createName = (TextView)findViewById(R.id.cz_match_detail_creater_name);
		createAge = (TextView)findViewById(R.id.cz_match_detail_creater_age);
		createPhone = (TextView)findViewById(R.id.cz_match_detail_creater_phone);
		createPhone.setOnClickListener(this);
		volunteers = (TextView)findViewById(R.id.cz_match_detail_volunteers);
		volunteers.setOnClickListener(this);
		personal = (TextView)findViewById(R.id.cz_match_detail_personal);
		personal.setOnClickListener(this);
		
		// Header slot containers; bindView only ever makes them VISIBLE, one for each oneList
		// entry up to three.
		headView1 = findViewById(R.id.cz_match_detail_member_headView1);
		headView2 = findViewById(R.id.cz_match_detail_member_headView2);
		headView3 = findViewById(R.id.cz_match_detail_member_headView3);
		memberCount = (TextView) findViewById(R.id.cz_match_detail_member_count);
		memberHead1 = (RoundImageView) findViewById(R.id.cz_match_detail_member_head1);
		memberName1 = (TextView) findViewById(R.id.cz_match_detail_member_name1);
		memberHead2 = (RoundImageView) findViewById(R.id.cz_match_detail_member_head2);
		memberName2 = (TextView) findViewById(R.id.cz_match_detail_member_name2);
		memberHead3 = (RoundImageView) findViewById(R.id.cz_match_detail_member_head3);
		memberName3 = (TextView) findViewById(R.id.cz_match_detail_member_name3);
		memberMore = (ImageView) findViewById(R.id.cz_match_detail_member_more);
		memberMore.setOnClickListener(this);
		
		// Ranking row containers; bindView hides all three before each bind and shows one for each
		// twoList entry up to three.
		listView1 = findViewById(R.id.cz_match_detail_list_view1);
		listView2 = findViewById(R.id.cz_match_detail_list_view2);
		listView3 = findViewById(R.id.cz_match_detail_list_view3);
		listHead1 = (RoundImageView) findViewById(R.id.cz_match_detail_list_head1);
		listHead1.setOnClickListener(this);
		listName1 = (TextView) findViewById(R.id.cz_match_detail_list_name1);
		listPraise1 = (TextView) findViewById(R.id.cz_match_detail_list_praise1);
		listPraise1.setOnClickListener(this);
		listHead2 = (RoundImageView) findViewById(R.id.cz_match_detail_list_head2);
		listHead2.setOnClickListener(this);
		listName2 = (TextView) findViewById(R.id.cz_match_detail_list_name2);
		listPraise2 = (TextView) findViewById(R.id.cz_match_detail_list_praise2);
		listPraise2.setOnClickListener(this);
		listHead3 = (RoundImageView) findViewById(R.id.cz_match_detail_list_head3);
		listHead3.setOnClickListener(this);
		listName3 = (TextView) findViewById(R.id.cz_match_detail_list_name3);
		listPraise3 = (TextView) findViewById(R.id.cz_match_detail_list_praise3);
		listPraise3.setOnClickListener(this);
		listMore = (ImageView) findViewById(R.id.cz_match_detail_list_more);
		listMore.setOnClickListener(this);
		
		// The five section rows that setMetrics gives the same height; each one's more button
		// opens a placeholder screen with its own title.
		view1 = findViewById(R.id.cz_match_detail_schedule);
		view2 = findViewById(R.id.cz_match_detail_video);
		view3 = findViewById(R.id.cz_match_detail_score);
		view4 = findViewById(R.id.cz_match_detail_draw);
		view5 = findViewById(R.id.cz_match_detail_equity);
		scheduleMore = (ImageView) findViewById(R.id.cz_match_detail_schedule_more);
		scheduleMore.setOnClickListener(this);
		videoMore = (ImageView) findViewById(R.id.cz_match_detail_video_more);
		videoMore.setOnClickListener(this);
		scoreMore = (ImageView) findViewById(R.id.cz_match_detail_score_more);
		scoreMore.setOnClickListener(this);
		drawMore = (ImageView) findViewById(R.id.cz_match_detail_draw_more);
		drawMore.setOnClickListener(this);
		equityMore = (ImageView) findViewById(R.id.cz_match_detail_equity_more);
		equityMore.setOnClickListener(this);
		setMetrics();
	}
	
	/**
	 * Sends only the competition id; the typed CzMatchDetail reply is unpacked in the 20006 case
	 * of onPostHandle.
	 */
	private void getData(){
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("competId", competId);
		http.httpRequest(20006, body, false, CzMatchDetail.class, true, false);
	}
	
	/**
	 * Sends a praise with attType "5" for this competition toward byAttUserId, which onClick fills
	 * with a signId when competType is "1" or a clubId when it is "2"; a success in case 211
	 * fetches the detail again so the counts and icons update.
	 */
	private void parise(String byAttUserId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("attType", "5");
		map.put("fkId", competId);
		map.put("byattUserid", byAttUserId);
		http.httpRequest(211, map, false, null, true, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Results are handled only when isSuccess is true. Otherwise any non-null errorMsg is
		// shown as a toast.
		if (isSuccess) {
			switch (requestType) {
			case 20006:
				CzMatchDetail matchDetail = (CzMatchDetail) response;
				// The three fields are replaced before bindView runs, because bindView and the
				// click handlers read them.
				competitionEntity = matchDetail.getCompetitionEntity();
				oneList = matchDetail.getMemberListOne();
				twoList = matchDetail.getMemberListTwo();
				bindView();
				break;
			case 211://点赞
				getData();
				break;
			// 413 and 414 have no code of their own and fall through into the 20008 case, so all
			// three just fetch the detail again.
			case 413:
			case 414://加入社团
				
			case 20008://报名
				getData();
				break;
			case 20009://查询是否有权限
				
				// The size of the club list picks the path: one club is registered at once,
				// several open a chooser whose pick is registered, and an empty or null list shows
				// a toast.
				CzClub czClub = (CzClub) response;
				List<CzClub> clubList = czClub.getClubList();
				if(clubList!=null&&clubList.size()>0){
					if(clubList.size()==1){
						joinGroup(clubList.get(0).getClubId());
					}else{
						// The chooser's listener passes the chosen club id back as clickBtn, which
						// goes straight to joinGroup.
						CzClubSelectDialog dialog = new CzClubSelectDialog(this, clubList, new CzClubSelectDialog.ClubSelectListener() {
							@Override
							public void refreshPriorityUI(String clickBtn) {
								joinGroup(clickBtn);
							}
						});
						// Centres the chooser on screen, writing back the window's own attributes
						// after setting the gravity.
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				        dialogWindow.setGravity(Gravity.CENTER);
				        dialogWindow.setAttributes(lp);
						dialog.show();
					}
				}else{
					CustomToast.getInstance(this).showToast("您不是社团创建者~");
				}
				// This fetch runs right after the query, before any pick in the chooser, so the
				// screen is fetched once more when the later 20008 registration succeeds.
				getData();
				break;
			}
		} else if (errorMsg != null) {
			CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}
	
	/**
	 * The id argument is a user id when isPersonal is true and a club id when it is false;
	 * setOnClickListener replaces any earlier listener, so binding again after each refresh does
	 * not stack handlers.
	 */
	private void setHeadOnclick(View view,final String userId,final boolean isPersonal){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isPersonal){
					Intent intent = new Intent(CzMatchDetailActivity.this, PersonalActivity.class);
					intent.putExtra("userId", userId);
					startActivity(intent);
				}else{
					Intent intent = new Intent(CzMatchDetailActivity.this, ClubDetailActivity.class);
					intent.putExtra("COMMUNITYID", userId);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Draws competitionEntity, oneList and twoList into the views, so it may run only after the
	 * 20006 case has set them; string fields are compared with equals, so it expects them to be
	 * non-null.
	 */
	private void bindView(){
		topTitle.setText(competitionEntity.getCompetName());
		ImageLoader.getInstance().displayImage(competitionEntity.getSmallPicPath(), topImg, MyValueFix.optionsDefault);
		tvState1.setText(competitionEntity.getSportType());
		// Status "0", "1" and "2" each get their own label, and any other value falls to the last
		// label.
		if(competitionEntity.getStatus().equals("0")){
			tvState2.setText("准备中");
		}else if(competitionEntity.getStatus().equals("1")){
			tvState2.setText("进行中");
		}else if(competitionEntity.getStatus().equals("2")){
			tvState2.setText("已结束");
		}else{
			tvState2.setText("已取消 ");
		}
		
		// An empty perCost shows the free label; otherwise the unit text is added to the value, so
		// "50" becomes "50元  起/人".
		if(competitionEntity.getPerCost().equals("")){
			tvMoney.setText("免费");
		}else{
			tvMoney.setText(competitionEntity.getPerCost()+"元  起/人");
		}
		tvTime.setText(competitionEntity.getStartdate() + " - " + competitionEntity.getEnddate());
		tvAddress.setText(competitionEntity.getCopetAddress());
		ImageLoader.getInstance().displayImage(competitionEntity.getUserBigPicPath(), createHead, MyValueFix.optionsDefault);
		createName.setText(competitionEntity.getNickName());
		createAge.setText(competitionEntity.getAge()); 
		// Sex "1" picks coach_boy_bg for the age badge, and any other value picks coach_girl_bg.
		if(competitionEntity.getSex().equals("1")){
			createAge.setBackgroundResource(R.drawable.coach_boy_bg);
		}else{
			createAge.setBackgroundResource(R.drawable.coach_girl_bg);
		}
		
		createPhone.setText(competitionEntity.getMobile());
		// isJoin "0" shows a registration label chosen by competType ("1" for individual, anything
		// else for team); any other value shows the registered label in the line colour, and
		// onClick then ignores taps on it.
		if(competitionEntity.getIsJoin().equals("0")){
			if(competitionEntity.getCompetType().equals("1")){
				personal.setText("个人报名");
			}else{
				personal.setText("团体报名");
			}
		}else{
			personal.setText("已报名");
			personal.setTextColor(getResources().getColor(R.color.line));
		}
		// Replaced by "0" below when oneList is null or empty.
		memberCount.setText(competitionEntity.getJoinNum());
		if(oneList!=null&&oneList.size()>0){
			// Only indices 0 to 2 bind a slot and later entries fall to default, so a list of five
			// fills three slots.
			for(int i=0;i<oneList.size();i++){
				switch (i) {
				case 0:
					ViewUtil.bindView(memberHead1, oneList.get(i).getSmallPicPath());
					memberName1.setText(oneList.get(i).getNickName());
					headView1.setVisibility(View.VISIBLE);
					// competType "1" makes a header tap open the member's profile by signId, and
					// any other type opens the club by clubId.
					if(competitionEntity.getCompetType().equals("1")){
						setHeadOnclick(memberHead1,oneList.get(i).getSignId(),true);
					}else{
						setHeadOnclick(memberHead1,oneList.get(i).getClubId(),false);
					}
					break;
				case 1:
					ViewUtil.bindView(memberHead2, oneList.get(i).getSmallPicPath());
					memberName2.setText(oneList.get(i).getNickName());
					headView2.setVisibility(View.VISIBLE);
					if(competitionEntity.getCompetType().equals("1")){
						setHeadOnclick(memberHead2,oneList.get(i).getSignId(),true);
					}else{
						setHeadOnclick(memberHead2,oneList.get(i).getClubId(),false);
					}
					break;
				case 2:
					ViewUtil.bindView(memberHead3, oneList.get(i).getSmallPicPath());
					memberName3.setText(oneList.get(i).getNickName());
					headView3.setVisibility(View.VISIBLE);
					if(competitionEntity.getCompetType().equals("1")){
						setHeadOnclick(memberHead3,oneList.get(i).getSignId(),true);
					}else{
						setHeadOnclick(memberHead3,oneList.get(i).getClubId(),false);
					}
					break;
				default:
					break;
				}
			}
		}else{
			memberCount.setText("0");
		}
		
		// Hiding every row first means a reply with fewer entries than the one before leaves no
		// stale rows on screen.
		listView1.setVisibility(View.INVISIBLE);
		listView2.setVisibility(View.INVISIBLE);
		listView3.setVisibility(View.INVISIBLE);
		if(twoList!=null&&twoList.size()>0){
			for(int i=0;i<twoList.size();i++){
				switch (i) {
				case 0:
					ViewUtil.bindView(listHead1, twoList.get(i).getSmallPicPath());
					ViewUtil.bindView(listName1, twoList.get(i).getNickName());
					// An empty attNum shows "0 赞"; otherwise the count comes before the suffix, so
					// "12" shows "12 赞".
					if(twoList.get(i).getAttNum().equals("")){
						ViewUtil.bindView(listPraise1, "0 赞");
					}else{
						ViewUtil.bindView(listPraise1, twoList.get(i).getAttNum() + " 赞");
					}
					// The praise icon follows this row's isAtt, and onClick sends a praise only in
					// the same isAtt "1" case.
					showAttention(listPraise1,i);
					listView1.setVisibility(View.VISIBLE);
					break;
				case 1:
					ViewUtil.bindView(listHead2, twoList.get(i).getSmallPicPath());
					ViewUtil.bindView(listName2, twoList.get(i).getNickName());
					if(twoList.get(i).getAttNum().equals("")){
						ViewUtil.bindView(listPraise2, "0 赞");
					}else{
						ViewUtil.bindView(listPraise2, twoList.get(i).getAttNum() + " 赞");
					}
					showAttention(listPraise2,i);
					listView2.setVisibility(View.VISIBLE);
					break;
				case 2:
					ViewUtil.bindView(listHead3, twoList.get(i).getSmallPicPath());
					ViewUtil.bindView(listName3, twoList.get(i).getNickName());
					if(twoList.get(i).getAttNum().equals("")){
						ViewUtil.bindView(listPraise3, "0 赞");
					}else{
						ViewUtil.bindView(listPraise3, twoList.get(i).getAttNum() + " 赞");
					}
					showAttention(listPraise3,i);
					listView3.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}else{
			listView1.setVisibility(View.INVISIBLE);
			listView2.setVisibility(View.INVISIBLE);
			listView3.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * position indexes twoList, so it must be below twoList.size(); isAtt "1" shows
	 * cz_match_parise and any other value shows cz_match_parise_checked.
	 */
	private void showAttention(TextView tv,int position){
		if(twoList.get(position).getIsAtt().equals("1")){
			tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.cz_match_parise), null, null, null);
		}else{
			tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.cz_match_parise_checked), null, null, null);
		}
	}
	
	/**
	 * Asks with request 20009 which clubs the logged-in user can register; the 20009 case of
	 * onPostHandle decides what happens next. It needs BodyBuildingUtil.mLoginEntity to be set.
	 */
	private void queryClub(){
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		
		http.httpRequest(20009, body, false, CzClub.class, true, false);
	}
	
	/**
	 * Team registration with signType "3" and the chosen club id, sent as request 20008; signId
	 * and userId are both the logged-in user's id, and idNumber is sent empty.
	 */
	private void joinGroup(String clubId){
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("competId", competId);
		body.put("signId", BodyBuildingUtil.mLoginEntity.getUserId());
		body.put("signType", "3");
		body.put("clubId", clubId);
		body.put("sex", BodyBuildingUtil.mLoginEntity.getSex());
		body.put("userName", BodyBuildingUtil.mLoginEntity.getNickname());
		body.put("idNumber", "");
		body.put("mobile", BodyBuildingUtil.mLoginEntity.getMobile());
		body.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		
		http.httpRequest(20008, body, false, null, true, false);
	}
	/**
	 * Individual registration with signType "2" and an empty clubId; otherwise it carries the same
	 * login fields as joinGroup and also succeeds into the 20008 refetch.
	 */
	private void jionPersonal(){
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("competId", competId);
		body.put("signId", BodyBuildingUtil.mLoginEntity.getUserId());
		body.put("signType", "2");
		body.put("clubId", "");
		body.put("sex", BodyBuildingUtil.mLoginEntity.getSex());
		body.put("userName", BodyBuildingUtil.mLoginEntity.getNickname());
		body.put("idNumber", "");
		body.put("mobile", BodyBuildingUtil.mLoginEntity.getMobile());
		body.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		
		http.httpRequest(20008, body, false, null, true, false);
	}
	/**
	 * Sets fixed heights through MetricsUtil, 116 for each section row and 311 for the title
	 * image.
	 */
	private void setMetrics(){
		MetricsUtil.setHeightLayoutParams(view1, 116);
		MetricsUtil.setHeightLayoutParams(view2, 116);
		MetricsUtil.setHeightLayoutParams(view3, 116);
		MetricsUtil.setHeightLayoutParams(view4, 116);
		MetricsUtil.setHeightLayoutParams(view5, 116);
		MetricsUtil.setHeightLayoutParams(topImg, 311);
	}
	
	
	/**
	 * Cases that read competitionEntity and start with a null check do nothing before the first
	 * detail reply; the volunteer, placeholder and back cases need only competId or nothing at
	 * all.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.community_detail_president_head://创建者头像点击
			// The creator head opens the profile of createUser, which is not the same field as the
			// member ids in the lists.
			if(competitionEntity==null) break;
			Intent intent = new Intent(this, PersonalActivity.class);
			intent.putExtra("userId", competitionEntity.getCreateUser());
			startActivity(intent);
			break;
		case R.id.cz_match_detail_creater_phone://拨打创建者电话
			if(competitionEntity==null) break;
			if(competitionEntity.getMobile()!=null){
				// ACTION_CALL starts the call directly rather than opening the dialler, and
				// Android allows this only when the app holds the CALL_PHONE permission.
				Intent phoneIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+competitionEntity.getMobile()));
				startActivity(phoneIntent);
			}
			break;
		case R.id.cz_match_detail_volunteers://志愿者报名
			// Needs only competId, so it works before the detail has arrived.
			Intent volunteersIntent = new Intent(this, CzVolunteersRegistActivity.class);
			volunteersIntent.putExtra("competId", competId);
			startActivity(volunteersIntent);
			break;
		case R.id.cz_match_detail_personal://个人/团体报名
			if(competitionEntity==null) break;
			// Acts only while isJoin is "0"; competType "1" registers at once, and any other type
			// first asks which clubs are available.
			if(competitionEntity.getIsJoin().equals("0")){
				if(competitionEntity.getCompetType().equals("1")){
					jionPersonal();
				}else{
					queryClub();
				}
			}
			break;
		case R.id.cz_match_detail_member_more:
			if(competitionEntity==null) break;
			// signType "2" for individual competitions and "3" otherwise, the same values that
			// jionPersonal and joinGroup send when registering.
			Intent memberIntent = new Intent(this, CzMatchMembersActivity.class);
			memberIntent.putExtra("competId", competId);
			if(competitionEntity.getCompetType().equals("1")){
				memberIntent.putExtra("signType", "2");
			}else{
				memberIntent.putExtra("signType", "3");
			}
			startActivity(memberIntent);
			break;
		case R.id.cz_match_detail_list_head1:
			// Row heads index twoList directly, so ranking row n only works when twoList has more
			// than n entries; competType "1" opens a profile and any other type opens a club.
			if(competitionEntity.getCompetType().equals("1")){
				Intent head1Intent = new Intent(this, PersonalActivity.class);
				head1Intent.putExtra("userId", twoList.get(0).getSignId());
				startActivity(head1Intent);
			}else{
				Intent head1Intent = new Intent(this, ClubDetailActivity.class);
				head1Intent.putExtra("COMMUNITYID", twoList.get(0).getClubId());
				startActivity(head1Intent);
			}
			break;
		case R.id.cz_match_detail_list_praise1:
			// A praise is sent only when isAtt is "1" and competType is "1" or "2"; any other type
			// sends nothing.
			if(twoList.get(0).getIsAtt().equals("1")){
				if(competitionEntity.getCompetType().equals("1")){
					parise(twoList.get(0).getSignId());
				}else if(competitionEntity.getCompetType().equals("2")){
					parise(twoList.get(0).getClubId());
				}
			}
			break;
		case R.id.cz_match_detail_list_head2:
			if(competitionEntity.getCompetType().equals("1")){
				Intent head2Intent = new Intent(this, PersonalActivity.class);
				head2Intent.putExtra("userId", twoList.get(1).getSignId());
				startActivity(head2Intent);
			}else{
				Intent head1Intent = new Intent(this, ClubDetailActivity.class);
				head1Intent.putExtra("COMMUNITYID", twoList.get(1).getClubId());
				startActivity(head1Intent);
			}
			break;
		case R.id.cz_match_detail_list_praise2:
			if(twoList.get(1).getIsAtt().equals("1")){
				if(competitionEntity.getCompetType().equals("1")){
					parise(twoList.get(1).getSignId());
				}else if(competitionEntity.getCompetType().equals("2")){
					parise(twoList.get(1).getClubId());
				}
			}
			break;
		case R.id.cz_match_detail_list_head3:
			if(competitionEntity.getCompetType().equals("1")){
				Intent head3Intent = new Intent(this, PersonalActivity.class);
				head3Intent.putExtra("userId", twoList.get(2).getSignId());
				startActivity(head3Intent);
			}else{
				Intent head1Intent = new Intent(this, ClubDetailActivity.class);
				head1Intent.putExtra("COMMUNITYID", twoList.get(2).getClubId());
				startActivity(head1Intent);
			}
			break;
		case R.id.cz_match_detail_list_praise3:
			if(twoList.get(2).getIsAtt().equals("1")){
				if(competitionEntity.getCompetType().equals("1")){
					parise(twoList.get(2).getSignId());
				}else if(competitionEntity.getCompetType().equals("2")){
					parise(twoList.get(2).getClubId());
				}
			}
			break;
		case R.id.cz_match_detail_list_more:
			if(competitionEntity==null) break;
			Intent listIntent = new Intent(this, CzMatchListActivity.class);
			listIntent.putExtra("competId", competId);
			if(competitionEntity.getCompetType().equals("1")){
				listIntent.putExtra("signType", "2");
			}else{
				listIntent.putExtra("signType", "3");
			}
			startActivity(listIntent);
			break;
		case R.id.cz_match_detail_schedule_more://赛程安排
			// Each section's more button opens the same placeholder activity and only changes the
			// "title" extra.
			Intent schedule = new Intent(this, DevelopIngActiviry.class);
			schedule.putExtra("title", "赛程安排");
			startActivity(schedule);
			break;
		case R.id.cz_match_detail_video_more://比赛视频
			Intent video = new Intent(this, DevelopIngActiviry.class);
			video.putExtra("title", "比赛视频");
			startActivity(video);
			break;
		case R.id.cz_match_detail_score_more://比分列表
			Intent score = new Intent(this, DevelopIngActiviry.class);
			score.putExtra("title", "比分列表");
			startActivity(score);
			break;
		case R.id.cz_match_detail_draw_more://抽签情况
			Intent draw = new Intent(this, DevelopIngActiviry.class);
			draw.putExtra("title", "抽签情况");
			startActivity(draw);
			break;
		case R.id.cz_match_detail_equity_more://权益回报
			Intent equity = new Intent(this, DevelopIngActiviry.class);
			equity.putExtra("title", "权益回报");
			startActivity(equity);
			break;
		case R.id.rightButton4:
			if(competitionEntity==null) break;
			// Link, title URL and site URL all take the same share link, the text repeats the
			// competition name, and the type is fixed at 10.
			ShareModel shareModel = new ShareModel();
			shareModel.setTitle(competitionEntity.getCompetName());
			shareModel.setTitleUrl(competitionEntity.getShareLink());
			shareModel.setUrl(competitionEntity.getShareLink());
			shareModel.setText(competitionEntity.getCompetName());
			shareModel.setImageUrl(competitionEntity.getBigPicPath());
			shareModel.setSite("觅动");
			shareModel.setSiteUrl(competitionEntity.getShareLink());
			shareModel.setType(10);
			
			Intent shareIntent = new Intent(this, MoodShareActivity.class);
			shareIntent.putExtra("shareModel", shareModel);
			startActivity(shareIntent);
			break;
		case R.id.cz_match_detail_address:
			if(competitionEntity==null) break;
			// Passes the whole entity as the "data" extra along with type 20000, so
			// CompetitionEntity must be Serializable or Parcelable for this putExtra overload to
			// compile.
			Intent strengthSearch = new Intent(this, BasicMapActivity.class);
			strengthSearch.putExtra("type", 20000);
			strengthSearch.putExtra("data", competitionEntity);
			startActivity(strengthSearch);
			break;
		default:
			break;
		}
	}

}
