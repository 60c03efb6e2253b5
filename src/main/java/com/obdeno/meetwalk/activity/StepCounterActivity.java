/*
 * Runs the step-counter start screen: it loads a recommended-user list and one page of friends
 * through HttpManger, lets the user pick up to ten of them as PK opponents, and starts a run. Both
 * lists share one GradualChangeListener, which adds the tapped entry to selectRecList, and
 * refreshFaceShow mirrors the first four picks onto the eight avatar views. Network replies arrive
 * in onPostHandle, which dispatches on the same request codes passed to httpRequest. Avatar taps
 * slide between the home panel and the list panel, and titleHeight, which both lists need for
 * their snap scrolling, is measured on the first switch to the list. The last GPS accuracy value
 * decides which run screen the start button opens.
 */
package com.obdeno.meetwalk.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.LocationSource;
import com.obdeno.meetwalk.adapter.GradualChangeListViewAdapter;
import com.obdeno.meetwalk.model.MyFriendList;
import com.obdeno.meetwalk.model.RecStranger;
import com.obdeno.meetwalk.model.RecStrangerList;
import com.obdeno.meetwalk.view.GradualChangeListView;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyViewFlipper;
import com.welnenex.cloudsport.view.shapeimageview.DiamondImageView;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微健身计步器界面
 *
 */
public class StepCounterActivity  extends BaseActivity implements View.OnClickListener, LocationSource {
	private MyViewFlipper viewFlipper;
	private GradualChangeListView mListView;
	private GradualChangeListView mFriendsListView;
	private GradualChangeListViewAdapter mAdapter;
	private GradualChangeListViewAdapter mFriendsAdapter;
	private List<RecStranger> recStrangerList;//推荐列表数据
	private List<RecStranger> friendsList;//好友列表数据
	private List<RecStranger> selectRecList;//选中好友信息
	private HttpManger http;
	private ImageView back;
	private Button btnStartStep;
	private View listViewTitle;//标题
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private LocationSource.OnLocationChangedListener mListener;
	private View stepView1;//首页
	private View stepView2;//好友头像列表界面
	private View friendView1;//首页好友头像控件
	private View friendView2;//列表好友头像控件
	private View topView;
	private View headView;//头像
	private TextView name;//姓名
	private TextView sign;//个性签名
	private DiamondImageView middleHead;//自己的头像
	private ImageView topHead;//自己的头像
	private DiamondImageView friFace1;//好友头像1
	private DiamondImageView friFace2;//好友头像2
	private DiamondImageView friFace3;//好友头像3
	private DiamondImageView friFace4;//好友头像4
	private DiamondImageView friFace5;//好友头像5
	private DiamondImageView friFace6;//好友头像6
	private DiamondImageView friFace7;//好友头像7
	private DiamondImageView friFace8;//好友头像8
	private ImageView location; //地图入口
	private ImageView setting; //设置
	private ImageView music; //音乐
	private int titleHeight = 0; //标题的高度
	private int listType = 0;
    /**
     * Shared by both adapters; fromPosition is an index into whichever list the flipper is
     * showing, so the page check below picks the matching data list.
     */
    GradualChangeListViewAdapter.GradualChangeListener gradualChangeListener = new GradualChangeListViewAdapter.GradualChangeListener() { // 刷新UI事件
        @Override
        public void refreshUI(int fromPosition) {
        	RecStranger recStranger = new RecStranger();
        	// Page 0 holds the recommendation list and page 1 the friends list.
        	if (viewFlipper.getCurrentPage() == 0) {
        		recStranger = recStrangerList.get(fromPosition);
        	} else if (viewFlipper.getCurrentPage() == 1) {
        		recStranger = friendsList.get(fromPosition);
        	}
        	// isNotSelected returns true only when no entry in selectRecList has this user id, so
        	// this branch is the "not yet chosen" case.
        	if(isNotSelected(recStranger)) {
            	// Caps the selection at ten: with 9 picked the tap adds a tenth, and with 10
            	// picked only the toast appears.
            	if (selectRecList.size() < 10) {
            		// Inserts at index 0, so the newest pick takes slot 0 (faces 1 and 5) and
            		// earlier picks shift one slot right; after picking A then B, B is in slot 0
            		// and A is in slot 1.
            		selectRecList.add(0, recStranger);
                	refreshFaceShow();
            	} else {
            		CustomToast.getInstance(StepCounterActivity.this).showToast("最多挑选10人PK哦~");
            	}
        	} else {
        		CustomToast.getInstance(StepCounterActivity.this).showToast("您已经选择过此人了哦~");
        	}
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_step);
		MetricsUtil.getCurrentWindowMetrics(this);
		// Replies to requests made through this manager are handled in onPostHandle below.
		http = new HttpManger(this, bHandler, this);
		// The lists are created before findViews, which builds the adapters from them and calls
		// refreshFaceShow.
		recStrangerList = new ArrayList<RecStranger>();
		friendsList = new ArrayList<RecStranger>();
		selectRecList = new ArrayList<RecStranger>();
		findViews();
		getGradualData();
		getMyFriendList();
	}
	
	/**
	 * @describe：获取推荐列表数据
	 */
	private void getGradualData() {
		Map<String, String> map = new HashMap<String, String>();
		// Request code 22004 with no parameters; the reply is parsed as RecStrangerList and
		// handled in the 22004 case of onPostHandle.
		http.httpRequest(22004, map, false, RecStrangerList.class, true, false);
	}
	
	/**
	 * @describe：获取好友列表
	 */
	private void getMyFriendList() {
		Map<String, String> map = new HashMap<String, String>();
		// Only the first page of up to ten friends is ever requested here.
		map.put("pageNum", "1");
		map.put("pageSize", "10");
		http.httpRequest(22009, map, false, MyFriendList.class, true, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The header, avatar block, text margins and start button are resized through MetricsUtil
		// on every resume, not only on creation.
		MetricsUtil.setHeightLayoutParams(topView, 614);
		MetricsUtil.setMargins(headView, 0, -295, 0, 0);
		MetricsUtil.setHeightLayoutParams(headView, 580);
		MetricsUtil.setMargins(name, 0 , 54, 0, 0);
		MetricsUtil.setMargins(sign, 0 , 24, 0, 0);
		MetricsUtil.setHeightLayoutParams(btnStartStep, 196);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// The response is handled only when isSuccess is true. Otherwise the message in errorMsg, if
		// there is one, is shown as a toast.
		if(isSuccess) {
			switch (requestType) {
			case 22004: //获取推荐列表
				RecStrangerList mList = (RecStrangerList) response;
				List<Map<String, String>> mapList = mList.getRecStrangerList();
				// A null or empty reply leaves the list and adapter untouched.
				if (mapList != null && mapList.size() > 0) {
					for (int i = 0; i < mapList.size(); i++) {
						RecStranger stranger = (RecStranger) MapToBeanUtil.toJavaBean(new RecStranger(), mapList.get(i));
						recStrangerList.add(stranger);
						// The last entry is appended three more times, so a reply of 3 users gives
						// 6 rows, with the third user in rows 3 to 6.
						if (i == mapList.size() - 1) {
							recStrangerList.add(stranger);
							recStrangerList.add(stranger);
							recStrangerList.add(stranger);
						}
					}
					// Rows are appended, never cleared, so the adapter is told to redraw the grown
					// list.
					mAdapter.notifyDataSetChanged();
				}
				break;
			case 22005://开始PK
				//判断是否填写完身体信息
				if (1 == new Configuration(StepCounterActivity.this).getInt("StepUserInfoActivity")) {
					// mAccuracy is the last value given to onGpsStatusChanged. Above 80 the toast
					// screen opens with type 1; otherwise StartStepActivity opens with trial-run
					// and qualifying flags set to "1" and an empty fkId.
					if(mAccuracy > 80) {
						Intent intent = new Intent(StepCounterActivity.this, StartStepToastActivity.class);
						intent.putExtra("type", 1);
						startActivity(intent);
					} else {
						Intent intent = new Intent(StepCounterActivity.this, StartStepActivity.class);
						intent.putExtra("isTryRun", "1");//是否是试跑
						intent.putExtra("fkId", "");
						intent.putExtra("isQualify", "1");//跑步是否符合条件
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(StepCounterActivity.this, StepUserInfoActivity.class);
			    	startActivity(intent);
				}
				break;
			case 22009://获取好友列表
				MyFriendList myFriendList = (MyFriendList) response;
				List<Map<String, String>> mapFriendList = myFriendList.getMyFriendList();
				// Same handling as the recommendation reply: a null or empty list changes nothing,
				// and the last friend is appended four times in all.
				if (mapFriendList != null && mapFriendList.size() > 0) {
					for (int i = 0; i < mapFriendList.size(); i++) {
						RecStranger stranger = (RecStranger) MapToBeanUtil.toJavaBean(new RecStranger(), mapFriendList.get(i));
						friendsList.add(stranger);
						if (i == mapFriendList.size() - 1) {
							friendsList.add(stranger);
							friendsList.add(stranger);
							friendsList.add(stranger);
						}
					}
					mFriendsAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		} else {
			if (errorMsg != null)
				CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}

	private void findViews() {
		topView = findViewById(R.id.topView);
		headView = findViewById(R.id.headView);
		name = (TextView) findViewById(R.id.name);
		sign = (TextView) findViewById(R.id.sign);
		middleHead = (DiamondImageView) findViewById(R.id.middle_head);
		topHead = (ImageView) findViewById(R.id.top_bg);
		
		// The logged-in user's big picture fills both the diamond avatar and the top background.
		ViewUtil.bindView(middleHead, BodyBuildingUtil.mLoginEntity.getBigpicPath());
		ViewUtil.bindView(topHead, BodyBuildingUtil.mLoginEntity.getBigpicPath());
		ViewUtil.bindView(name, BodyBuildingUtil.mLoginEntity.getNickname());
		ViewUtil.bindView(sign, BodyBuildingUtil.mLoginEntity.getSignature());
		
		stepView1 = findViewById(R.id.stepView1);
		stepView2 = findViewById(R.id.stepView2);
		friendView1 = findViewById(R.id.step_friendView1);
		friendView2 = findViewById(R.id.step_friendView2);
		
		location = (ImageView) findViewById(R.id.location);
		location.setOnClickListener(this);
		setting = (ImageView) findViewById(R.id.setting);
		setting.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		friFace1 = (DiamondImageView) findViewById(R.id.step_friendFace1);
		friFace1.setOnClickListener(this);
		friFace2 = (DiamondImageView) findViewById(R.id.step_friendFace2);
		friFace2.setOnClickListener(this);
		friFace3 = (DiamondImageView) findViewById(R.id.step_friendFace3);
		friFace3.setOnClickListener(this);
		friFace4 = (DiamondImageView) findViewById(R.id.step_friendFace4);
		friFace4.setOnClickListener(this);
		friFace5 = (DiamondImageView) findViewById(R.id.step_friendFace5);
		friFace5.setOnClickListener(this);
		friFace6 = (DiamondImageView) findViewById(R.id.step_friendFace6);
		friFace6.setOnClickListener(this);
		friFace7 = (DiamondImageView) findViewById(R.id.step_friendFace7);
		friFace7.setOnClickListener(this);
		friFace8 = (DiamondImageView) findViewById(R.id.step_friendFace8);
		friFace8.setOnClickListener(this);
		// At this point the selection is empty, so all eight faces show the placeholder.
		refreshFaceShow();
		
		btnStartStep = (Button) findViewById(R.id.startrun);
		btnStartStep.setOnClickListener(this);
		listViewTitle = findViewById(R.id.listview_title);
		viewFlipper = (MyViewFlipper) findViewById(R.id.viewFilpper);

		mListView = (GradualChangeListView) findViewById(R.id.listview);
		mFriendsListView = (GradualChangeListView) findViewById(R.id.stranger_listview);
		mAdapter = new GradualChangeListViewAdapter(recStrangerList, getApplicationContext(), http);
		mListView.setAdapter(mAdapter);
		mAdapter.setGradualChangeListener(gradualChangeListener);
		// On finger lift the list scrolls for 500 ms by an offset computed from its mScreenY,
		// itemHeight and isScrollToUp values and titleHeight.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// 判断收缩动画是否进行
						if(mListView.isUpOrDown()) {
							// With isScrollToUp the offset is mScreenY - (titleHeight -
							// itemHeight) + 1, otherwise mScreenY - titleHeight; for mScreenY 400,
							// titleHeight 300, itemHeight 120 that is 221 or 100 pixels.
							if (mListView.isScrollToUp)
						        mListView.smoothScrollBy(mListView.mScreenY - (titleHeight - mListView.itemHeight) + 1, 500);
							else
							    mListView.smoothScrollBy(mListView.mScreenY - titleHeight, 500);
						}
						else if(mListView.isScrollToUp) {
						    mListView.smoothScrollBy(mListView.mScreenY - (titleHeight - mListView.itemHeight) + 1, 500);
						} else {
							mListView.smoothScrollBy(mListView.mScreenY - titleHeight, 500);
						}
					break;
				}
				// Returning false leaves the event to the list, so its own scrolling and item
				// clicks still work.
				return false;
			}
		});
		
		mFriendsAdapter = new GradualChangeListViewAdapter(friendsList, getApplicationContext(), http);
		mFriendsListView.setAdapter(mFriendsAdapter);
		mFriendsAdapter.setGradualChangeListener(gradualChangeListener);
		// Same lift-to-scroll logic as the recommendation list, applied to the friends list with
		// the same titleHeight.
		mFriendsListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// 判断收缩动画是否进行
						if(mFriendsListView.isUpOrDown()) {
							if (mFriendsListView.isScrollToUp)
								mFriendsListView.smoothScrollBy(mFriendsListView.mScreenY - (titleHeight - mFriendsListView.itemHeight) + 1, 500);
							else
								mFriendsListView.smoothScrollBy(mFriendsListView.mScreenY - titleHeight, 500);
						}
						else if(mFriendsListView.isScrollToUp) {
							mFriendsListView.smoothScrollBy(mFriendsListView.mScreenY - (titleHeight - mFriendsListView.itemHeight) + 1, 500);
						} else {
							mFriendsListView.smoothScrollBy(mFriendsListView.mScreenY - titleHeight, 500);
						}
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * @describe：判断要添加好友是否是已经选择过的
	 * @param recStranger
	 * @return
	 */
	private boolean isNotSelected(RecStranger recStranger) {
		// Linear scan comparing user ids, so a person present in both lists counts as already
		// chosen whichever list they are tapped in.
		for (int i = 0; i < selectRecList.size(); i++) {
			if (recStranger.getUserId().equals(selectRecList.get(i).getUserId())) {
				return false;
			}
		}
		return true;
	}
	
	//获取选择PK人的id
	private List<String> getSelectUserIds() {
		// Ids keep the order of selectRecList, so the newest pick comes first.
		List<String> userIds = new ArrayList<String>();
		for (int i = 0; i < selectRecList.size(); i++) {
			String ids = selectRecList.get(i).getUserId();
			userIds.add(ids);
		}
		return userIds;
	}
	
	//刷新头像
	private void refreshFaceShow() {
		// All eight faces are first reset to the placeholder, so a slot whose pick was removed
		// does not keep an old image.
		if (selectRecList != null) {
			friFace1.setImageResource(R.drawable.step_face);
			friFace2.setImageResource(R.drawable.step_face);
			friFace3.setImageResource(R.drawable.step_face);
			friFace4.setImageResource(R.drawable.step_face);
			friFace5.setImageResource(R.drawable.step_face);
			friFace6.setImageResource(R.drawable.step_face);
			friFace7.setImageResource(R.drawable.step_face);
			friFace8.setImageResource(R.drawable.step_face);
			// Only indexes 0 to 3 bind images; pick i is shown on face i+1 and face i+5, and picks
			// from the fifth onward have no avatar. With 2 picks, faces 1, 2, 5 and 6 show photos
			// and the rest show the placeholder.
			for (int i = 0; i < selectRecList.size(); i++) {
				switch (i) {
				case 0:
					ViewUtil.bindView(friFace1, selectRecList.get(0).getImgUrl());
					ViewUtil.bindView(friFace5, selectRecList.get(0).getImgUrl());
					break;
				case 1:
					ViewUtil.bindView(friFace2, selectRecList.get(1).getImgUrl());
					ViewUtil.bindView(friFace6, selectRecList.get(1).getImgUrl());
					break;
				case 2:
					ViewUtil.bindView(friFace3, selectRecList.get(2).getImgUrl());
					ViewUtil.bindView(friFace7, selectRecList.get(2).getImgUrl());
					break;
				case 3:
					ViewUtil.bindView(friFace4, selectRecList.get(3).getImgUrl());
					ViewUtil.bindView(friFace8, selectRecList.get(3).getImgUrl());
					break;

				default:
					break;
				}
			}
		}
	}
	
	/**
	 * 获取标题的高度，用于list中收缩测量
	 */
	private void getTitleHeight() {
		// 获取标题栏的高度
		int contentTop = getWindow()
				.findViewById(android.R.id.content).getTop();
		// titleHeight is a running total: first the content view's top, then two view heights
		// added once layout has run.
		titleHeight += contentTop;
		ViewTreeObserver observer = listViewTitle.getViewTreeObserver();
		// Adds the list title's height after layout, when getHeight returns a real value, and
		// removes itself so the height is added only once.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				android.view.ViewTreeObserver obs = listViewTitle
						.getViewTreeObserver();
				obs.removeOnGlobalLayoutListener(this);
				titleHeight = titleHeight
						+ listViewTitle.getHeight();
			}
		});
		// Adds friendView2's height to the total and passes the result to both lists as their
		// content top.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(16)
			@Override
			public void onGlobalLayout() {
				android.view.ViewTreeObserver obs = friendView2
						.getViewTreeObserver();
				obs.removeOnGlobalLayoutListener(this);
				titleHeight = titleHeight
						+ friendView2.getHeight();
				mListView.setContentTop(titleHeight);
				mFriendsListView.setContentTop(titleHeight);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10001 matches the request started from face 5, which opens the selected-opponents
		// screen.
		if (requestCode == 10001 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// The returned list replaces the selection entirely, so removals made on that screen
			// take effect here.
			selectRecList.clear();
			selectRecList.addAll((List<RecStranger>) bundle.getSerializable("resultList"));
			refreshFaceShow();
		}
	}
	
	/**
	 * @describe：首页或者列表的动画切换
	 * @param boolean flag：true：跳转到list界面，false：跳转到首页界面
	 */
	private void turnToList(boolean flag) {
		if (flag) {
			stepView2.setVisibility(View.VISIBLE);
			// Measures only while titleHeight is still 0, so repeated switches do not keep adding
			// heights to the total.
			if (titleHeight == 0) {
				getTitleHeight();
			}
			
			AnimationSet animationSet = new AnimationSet(true);
			// Offsets are fractions of the view's own height: the list panel starts one full
			// height below and slides up to its place over 500 ms.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			translateAnimation.setDuration(500);
			translateAnimation.setInterpolator(new DecelerateInterpolator());
			animationSet.addAnimation(translateAnimation);
			animationSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					friendView1.setVisibility(View.GONE);
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					
				}
			});
			stepView2.startAnimation(animationSet);
			
			AnimationSet oldAnimationSet = new AnimationSet(true);
			// The home panel slides up by its full height over 750 ms, longer than the incoming
			// panel's 500 ms.
			TranslateAnimation oldTranslateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1);
			oldTranslateAnimation.setDuration(750);
			oldTranslateAnimation
			.setInterpolator(new DecelerateInterpolator());
			oldAnimationSet.addAnimation(oldTranslateAnimation);
			oldAnimationSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					friendView1.setVisibility(View.GONE);
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					// After the slide the home panel is removed from layout and the list panel and
					// its avatars stay shown.
					stepView1.setVisibility(View.GONE);
					friendView1.setVisibility(View.VISIBLE);
					stepView2.setVisibility(View.VISIBLE);
					friendView2.setVisibility(View.VISIBLE);
				}
			});
			stepView1.startAnimation(oldAnimationSet);
		} else {
			AnimationSet oldAnimationSet = new AnimationSet(true);
			// Reverse switch: the list panel slides down by its full height over 650 ms while the
			// home panel drops in from one height above over 700 ms.
			TranslateAnimation oldTranslateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1);
			oldTranslateAnimation.setDuration(650);
			oldAnimationSet.addAnimation(oldTranslateAnimation);
			oldAnimationSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					// friendView2 stays hidden while the panels move and is shown again when the
					// animation ends.
					friendView2.setVisibility(View.INVISIBLE);
					stepView1.setVisibility(View.VISIBLE);
					friendView1.setVisibility(View.VISIBLE);
					stepView2.setVisibility(View.GONE);
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					friendView2.setVisibility(View.VISIBLE);
				}
			});
			stepView2.startAnimation(oldAnimationSet);
			stepView1.setVisibility(View.VISIBLE);
			
			AnimationSet animationSet = new AnimationSet(true);
			TranslateAnimation translateAnimation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			translateAnimation.setDuration(700);
			animationSet.addAnimation(translateAnimation);
			animationSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					
				}
			});
			stepView1.startAnimation(animationSet);	
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.startrun: //开始PK
			// With picks, a 22005 request carrying their ids is sent, and the same screen choice
			// as the no-pick path runs only when that request succeeds.
			if (selectRecList != null && selectRecList.size() > 0) {
				Map<String, List<String>> map = new HashMap<String, List<String>>();
				map.put("runUserIdList", getSelectUserIds()); // 用户ID列表
				http.httpRequest(22005, map, false, null, true, false);
			} else {
				// With no picks the run screen is chosen at once, using the same setting and
				// accuracy checks as the 22005 reply.
				if (1 == new Configuration(StepCounterActivity.this).getInt("StepUserInfoActivity")) {
					if(mAccuracy > 80) {
						Intent intent = new Intent(StepCounterActivity.this, StartStepToastActivity.class);
						intent.putExtra("type", 1);
						startActivity(intent);
					} else {
						Intent intent = new Intent(StepCounterActivity.this, StartStepActivity.class);
						intent.putExtra("isTryRun", "1");//是否是试跑
						intent.putExtra("fkId", "");
						intent.putExtra("isQualify", "1");//跑步是否符合条件
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(StepCounterActivity.this, StepUserInfoActivity.class);
			    	startActivity(intent);
				}
			}
			break;
		case R.id.setting:
			startActivity(new Intent(StepCounterActivity.this, StepSettingActivity.class));
			break;
		case R.id.location:
			Intent intent = new Intent(StepCounterActivity.this, BasicMapActivity.class);
			intent.putExtra("type", 34);
			startActivity(intent);
			break;
		// Faces 1 to 4 switch to the list panel; faces 6 to 8 switch back to the home panel.
		case R.id.step_friendFace1: //切换好友
			turnToList(true);
			break;
		case R.id.step_friendFace2: //切换好友
			turnToList(true);
			break;
		case R.id.step_friendFace3: //切换好友
			turnToList(true);
			break;
		case R.id.step_friendFace4: //切换好友
			turnToList(true);
			break;
		case R.id.step_friendFace5: //显示已选好友
			// Face 5 opens the selected-opponents screen only when something is selected; its
			// result returns to onActivityResult with code 10001.
			if (selectRecList != null && selectRecList.size() > 0) {
				Intent pkFaceIntent = new Intent(StepCounterActivity.this, StartStepToastActivity.class);
				pkFaceIntent.putExtra("type", 5);
				pkFaceIntent.putExtra("selectRecList", (Serializable) selectRecList);
				startActivityForResult(pkFaceIntent, 10001);
			}
			break;
		case R.id.step_friendFace6: //切换好友
			turnToList(false);
			break;
		case R.id.step_friendFace7: //切换好友
			turnToList(false);
			break;
		case R.id.step_friendFace8: //切换好友
			turnToList(false);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 定位监听
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is built only once per activation, so repeated activate calls just swap the
		// listener.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			// Device_Sensors mode with the interval below; startLocation begins updates right
			// after the options are applied.
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(10000);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// The client is stopped, destroyed and set to null, so the next activate builds a fresh
		// one.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * Starts at 0, so before any GPS callback the start button opens StartStepActivity rather than
	 * the toast screen.
	 */
	float mAccuracy = 0;
	/**
	 * GPS状态改变是调用
	 */
	public void onGpsStatusChanged(float accuracy) {
		// Stores the value read by the start-run checks in onClick and onPostHandle.
		try {
			mAccuracy = accuracy;
		} catch (Exception e) {
			PgyCrashManager.reportCaughtException(this, e);
		}
	}

}
