/*
 * Shows the detail screen for one sport event, identified by the "actId" intent extra, together
 * with its sponsors, photos, members and a paged list of notes. onCreate sends the detail request
 * (50009) and the first notes page (30007). Every reply comes back through onPostHandle, which
 * switches on the request code. Binding the 50009 reply in bindDetailView sends the extended
 * request (50010), and bindDetailExtendView rebuilds only the sections whose upDate* flags are
 * set. Join, interest, invite and praise actions update views, counters and the static
 * SportIndexNewActivity.exerciseEntity once their requests succeed. onActivityResult sets those
 * flags before it refetches, so only the affected sections are rebuilt.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.StartStepActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.JoinSportAndClubHtmlActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicDetailsActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicSubmitActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.activity.newsport.DynamicAdapter.DynamicOperationListener;
import com.welnenex.cloudsport.activity.sport.SportOrderConfirmActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.dynamic.NoteEntity;
import com.welnenex.cloudsport.model.dynamic.NoteEntityList;
import com.welnenex.cloudsport.model.newsport.DetailEntity;
import com.welnenex.cloudsport.model.newsport.DetailExtend;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.newsport.Sponsor;
import com.welnenex.cloudsport.model.newsport.SportMember;
import com.welnenex.cloudsport.model.newsport.SportPhoto;
import com.welnenex.cloudsport.model.publicno.UserTypeEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyGridView;
import com.welnenex.cloudsport.view.MyScrollView;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.SportPictureShowView;
import com.welnenex.cloudsport.view.dialog.DynamicShareDialog;
import com.welnenex.cloudsport.view.dialog.DynamicShareDialog.DynamicShareListener;
import com.welnenex.cloudsport.view.dialog.InvitationFriendDialog;
import com.welnenex.cloudsport.view.dialog.InvitationFriendDialog.InvitationFriendListener;
import com.welnenex.cloudsport.view.dialog.SportDetailMoreDialog;
import com.welnenex.cloudsport.view.dialog.SportDetailMoreDialog.SportDetailMoreListener;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.welnenex.cloudsport.view.xlistview.XListView.IXListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own views, and onClick dispatches on the view id; the pager
 * adapter, the dialogs and the list callbacks use separate listeners.
 */
public class SportDetailNewActivity extends BaseActivity implements
		OnClickListener {
	private MyScrollView mScrollView;
	private XListView xListView;
	private HttpManger httpManger;
	/**
	 * Key for almost every request on this screen; taken from the intent extras in onCreate and ""
	 * when that key is absent.
	 */
	private String actId;
	private RoundImageView createHead;
	private TextView createName;
	private DynamicAdapter dynamicAdapter;
	private TextView more;

	private TextView speAddress;
	private TextView signUp1;
	private TextView signUp2;
	private View addressView;
	private View sponsorView;
	private ViewPager sponsorViewPager;
	private TextView sportType;
	/**
	 * Null until the first 50009 reply arrives; onClick, the dialogs and most success handlers
	 * read and change its fields directly.
	 */
	private ExerciseEntity sportEntity;
	private Button startRun;
	private View bottomView;
	private ViewGroup tipGroup;
	private ImageView sportImg;
	private ImageView sportPoster;
	private TextView sportIntroduce;
	private MyGridView joinGridView;
	/**
	 * Filled from the 50010 reply, or created or prepended locally when a 50005 join succeeds; the
	 * joiner grid adapter shares this same list.
	 */
	public List<SportMember> memberList;
	private SportJoinerAdapter joinerAdapter;
	private TextView joinerCount;
	private TextView createTime;
	private TextView interestCount;
	private TextView joinCount;
	private TextView invateCount;
	private TextView interest;
	private TextView join;
	private TextView invitat;
	private View photoView;
	public List<SportPhoto> photoList;
	private SportPictureShowView sportPictureShowView;
	private View ponsorView;
	private ViewPagerAdapter viewPagerAdapter;
	private List<View> list;
	/**
	 * One indicator image per sponsor page, index-aligned with the pager pages, so
	 * setImageBackground can highlight by position.
	 */
	private ImageView[] tips;
	private int currentItem = 0;
	public List<Sponsor> sponsorList;
	private TextView addressName;
	private View joinerMore;
	private View memberView;
	/**
	 * Only ever assigned true in this class, so each bindDetailView run is followed by a 50010
	 * request.
	 */
	private boolean isNeedExtend = true;
	private List<NoteEntity> noteEntityList;
	/**
	 * Index in noteEntityList of the note whose praise or unpraise is in flight; the 40003 and
	 * 70005 handlers read it. A second tap before the first reply overwrites it.
	 */
	private int praisePosition = 0;
	/**
	 * Paging cursor for the notes request: "" asks for the first page, otherwise it holds the
	 * createDate of the last note of the previous full page.
	 */
	private String createDate = "";
	/**
	 * When true, the next 30007 reply replaces noteEntityList; when false, the reply is appended
	 * to it.
	 */
	private boolean isRefresh = true;
	private View picViewMore;
	/**
	 * Callback of the note share dialog; it builds a type-12 ShareModel from the note text and
	 * picks the target from the button id.
	 */
	DynamicShareListener shareListener = new DynamicShareListener() {

		@Override
		public void refreshPriorityUI(String clickBtn, NoteEntity data) {
			ShareModel shareModel = new ShareModel();
			shareModel.setTitle("动态");
			shareModel.setSite("动态");
			shareModel.setType(12);
			shareModel.setText(data.getNoteContent());

			shareModel.setWeChatTitle("动态");
			shareModel.setWeChatText(data.getNoteContent());
			// The in-app button does not go through share(): it opens the post screen with the
			// note id and shareType "1". The other ids map to channel numbers 2, 3 and 1 as
			// documented on share().
			if ("medong_share".equals(clickBtn)) {
				Intent intent = new Intent(SportDetailNewActivity.this,
						DynamicSubmitActivity.class);
				intent.putExtra("shareFkid", data.getNoteId());
				intent.putExtra("shareType", "1");
				startActivity(intent);
			} else if ("qq_share".equals(clickBtn)) {
				share(shareModel, 2);
			} else if ("wechat_share".equals(clickBtn)) {
				share(shareModel, 3);

			} else if ("sina_share".equals(clickBtn)) {
				share(shareModel, 1);

			}

		}
	};
	private TextView weather;
	/**
	 * Callback of the event invitation dialog; it builds a type-1 ShareModel from the exercise
	 * entity that the dialog passes back.
	 */
	InvitationFriendListener invitatListener = new InvitationFriendDialog.InvitationFriendListener() {

		@Override
		public void refreshPriorityUI(String clickBtn, Serializable entity) {
			ExerciseEntity exerciseEntity = (ExerciseEntity) entity;
			ShareModel shareModel = new ShareModel();
			// Title is the city and the event name joined by one space, for example "city name".
			shareModel.setTitle(exerciseEntity.city  + " " 
                    + exerciseEntity.actName);
			shareModel.setTitleUrl(exerciseEntity.shareUrl);
			shareModel.setUrl(exerciseEntity.shareUrl);
			shareModel.setText(exerciseEntity.actName);
			shareModel.setImageUrl(exerciseEntity.bigPicPath);

			shareModel.setSite("觅动");
			shareModel.setSiteUrl(exerciseEntity.shareUrl);
			shareModel.setType(1);
			shareModel.setWeChatTitle(exerciseEntity.actName);
			// Text is three lines: time range "start-end", the address, then the description.
			shareModel.setWeChatText("时间:" + exerciseEntity.startDate + "-"
					+ exerciseEntity.endDate + "\n" + "地址:"
					+ exerciseEntity.actAddress + "\n"
					+ exerciseEntity.actDescription);
			// "rl_me" reposts in-app with shareType "2" and this event's actId, where the note
			// share above uses "1" and the note id.
			if ("rl_me".equals(clickBtn)) {
				Intent intent = new Intent(SportDetailNewActivity.this,
						DynamicSubmitActivity.class);
				intent.putExtra("shareFkid", actId);
				intent.putExtra("shareType", "2");
				startActivity(intent);
			} else if ("rl_qq".equals(clickBtn)) {
				share(shareModel, 2);
			} else if ("rl_wx".equals(clickBtn)) {
				share(shareModel, 3);

			} else if ("rl_sinal".equals(clickBtn)) {
				share(shareModel, 1);

			}
			// 请求接口的...........
			Map<String, String> map = new HashMap<String, String>();
			map.put("actId", actId);
			map.put("invType", "1");
			httpManger.httpRequest(50021, map, false, null,
					false, false);
		}
	};
	/**
	 * Callback of the "more" dialog; each button id opens a different screen for the event that
	 * the dialog passes back.
	 */
	SportDetailMoreListener moreListener = new SportDetailMoreDialog.SportDetailMoreListener() {

		@Override
		public void refreshPriorityUI(String clickBtn, ExerciseEntity data) {
			if ("rl_jrql".equals(clickBtn)) {
				// The group chat opens only when the event has a non-empty groupId; otherwise a
				// toast is shown and nothing is started.
				if (!AbStrUtil.isEmpty(data.groupId)) {
					Intent intent = new Intent(SportDetailNewActivity.this,
							ChatActivity.class);

					intent.putExtra("chatType", 2);
					intent.putExtra("userId", data.groupId);
					startActivity(intent);
				} else {
					CustomToast.getInstance(SportDetailNewActivity.this)
							.showToast(" 该活动聊天群组暂未开通  ");
				}

			} else if ("rl_tchd".equals(clickBtn)) {
				Intent intent = new Intent(SportDetailNewActivity.this,
						ExitSportActivity.class);
				intent.putExtra("sportId", data.actId);
				// Request code 111 makes onActivityResult refetch the detail and rebuild only the
				// member section.
				startActivityForResult(intent, 111);
			} else if ("rl_jbhd".equals(clickBtn)) {
				Intent intent = new Intent(SportDetailNewActivity.this,
						SportReportActivity.class);
				intent.putExtra("actId", data.actId);
				startActivity(intent);
			} else if ("rl_bjhd".equals(clickBtn)) {

			} else if ("rl_glcy".equals(clickBtn)) {
				// Opens member management for the dialog's event id and expects no result.
				Intent intent = new Intent(SportDetailNewActivity.this,
						SportNewMemberManageActivity.class);
				intent.putExtra("actId", data.actId);
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_detail_new);
		// Reads the window metrics before any view is bound; the poster height set later through
		// MetricsUtil is scaled from them.
		MetricsUtil.getCurrentWindowMetrics(this);
		// bHandler and this activity are handed to the manager, and replies come back through
		// onPostHandle.
		httpManger = new HttpManger(this, bHandler, this);
		Bundle bundle = getIntent().getExtras();
		actId = bundle.getString("actId", "");
		// Must exist before findViews, because DynamicAdapter is built on this exact instance;
		// later code only clears and fills it and never replaces it, so the adapter keeps seeing
		// the data.
		noteEntityList = new ArrayList<NoteEntity>();
		findViews();
		getSportInfo();
		// The list is still empty, so appending the first page gives the same result as replacing.
		isRefresh = false;
		getActivityNoteListInfo(createDate, "10", actId, "");
	}

	private void findViews() {
		mScrollView = (MyScrollView) findViewById(R.id.detail_scroll);
		// Hidden until the 50009 reply arrives; that case shows it before binding.
		mScrollView.setVisibility(View.GONE);
		ViewUtil.bindView(findViewById(R.id.top_title), "活动详情页");
		createHead = (RoundImageView) findViewById(R.id.create_head);
		createHead.setOnClickListener(this);
		createName = (TextView) findViewById(R.id.creater_name);
		sportType = (TextView) findViewById(R.id.sport_type);
		createTime = (TextView) findViewById(R.id.create_time);
		sportImg = (ImageView) findViewById(R.id.sport_img);
		interest = (TextView) findViewById(R.id.sport_detail_interest);
		interest.setOnClickListener(this);
		join = (TextView) findViewById(R.id.sport_detail_join);
		join.setOnClickListener(this);

		invitat = (TextView) findViewById(R.id.sport_detail_invitation);
		invitat.setOnClickListener(this);
		more = (TextView) findViewById(R.id.sport_detail_more);
		more.setOnClickListener(this);
		sportStartTime = (TextView) findViewById(R.id.sportStartTime);
		weather = (TextView) findViewById(R.id.weather);
		addressName = (TextView) findViewById(R.id.address_name);
		speAddress = (TextView) findViewById(R.id.address_specific);
		signUp1 = (TextView) findViewById(R.id.sport_signup);
		signUp2 = (TextView) findViewById(R.id.sport_close_signup);
		addressView = findViewById(R.id.addressView);
		addressView.setOnClickListener(this);
		interestCount = (TextView) findViewById(R.id.interest_count);
		joinCount = (TextView) findViewById(R.id.join_count);
		invateCount = (TextView) findViewById(R.id.invate_count);
		sportIntroduce = (TextView) findViewById(R.id.sport_introduce);
		ponsorView = findViewById(R.id.ponsorView);
		photoView = findViewById(R.id.sportPhotoView);
		memberView = findViewById(R.id.sportMemberView);
		joinerMore = findViewById(R.id.joinerMore);
		joinerMore.setOnClickListener(this);

		xListView = (XListView) findViewById(R.id.list);
		// Load-more is on and pull-to-refresh is off, matching the empty onRefresh; a fresh first
		// page is loaded only after returning from the post screen (request 1001).
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// Appends the next page of 10 notes, starting after the createDate cursor saved by
				// the last full page.
				isRefresh = false;
				getActivityNoteListInfo(createDate, "10", actId, "");
			}
		}); // 初始化适配器
		dynamicAdapter = new DynamicAdapter(SportDetailNewActivity.this,
				noteEntityList, new DynamicOperationListener() {

					@Override
					public void createPraise(String noteId, int position) {
						// The position is saved before the request because the reply carries no
						// index; the 40003 handler uses it to flip isPraise.
						praisePosition = position;
						// Notes use praise type "2" and ask for a return value, while sponsor
						// praise sends type "1" to request 50014.
						praise("2", noteId, "1");
					}

					@Override
					public void cancelPraise(String noteId, int position) {
						praisePosition = position;
						cancel("2", noteId);
					}

					@Override
					public void createComment(String noteId) {
						Intent intent = new Intent(
								SportDetailNewActivity.this, DynamicDetailsActivity.class);
						intent.putExtra("noteId", noteId);
						startActivity(intent);
					}

					@Override
					public void share(NoteEntity data) {
						// The share dialog is pinned to the bottom of the window; its choice
						// arrives in shareListener.
						DynamicShareDialog dialog = new DynamicShareDialog(
								SportDetailNewActivity.this, R.style.dialog_exit,
								data, shareListener);
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow
								.getAttributes();
						dialogWindow.setGravity(Gravity.BOTTOM);
						dialogWindow.setAttributes(lp);
						dialog.show();
					}
				});
		xListView.setAdapter(dynamicAdapter);
		// Recomputes the list height from its children; each notes or praise change in
		// onPostHandle repeats this call.
		Utils.setListViewHeightBasedOnChildren(xListView);
		findViewById(R.id.createPostView).setOnClickListener(this);
	}

	private TextView sportStartTime;

	/**
	 * Needs list and tipGroup set first, which bindDetailExtendView does before calling; it adds
	 * one indicator per page with the first one selected, then keeps them in sync with page
	 * changes.
	 */
	private void initSponsorViewPager() {
		tips = new ImageView[list.size()];
		for (int i = 0; i < tips.length; i++) {
			ImageView iv = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 5-pixel margin on each side spaces the indicators apart.
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;

			tips[i] = iv;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.sport_tip_seleced);
			} else {
				tips[i].setBackgroundResource(R.drawable.sport_tip_unselect);
			}
			tipGroup.addView(iv, layoutParams);
		}

		sponsorViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentItem = sponsorViewPager.getCurrentItem();
				// getCount equals list.size(), so the modulo leaves the position unchanged; with 3
				// sponsors, page 2 highlights indicator 2.
				setImageBackground(position % list.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Every indicator except the one at selectItems gets the unselected drawable, so exactly one
	 * is highlighted when the index is in range.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.sport_tip_seleced);
			} else {
				tips[i].setBackgroundResource(R.drawable.sport_tip_unselect);
			}
		}
	}

	/**
	 * 分享
	 * 
	 * @param shareModel
	 * @param mShareType
	 *            新浪微博 1 ; qq 2 ; 微信 3
	 */
	private void share(ShareModel shareModel, int mShareType) {
		// Skips sharing when the model is null or its type is negative; the models built here use
		// types 12 and 1, so they always pass.
		if (shareModel != null && shareModel.getType() > -1) {
			ShareUtil.share(this, mShareType, shareModel, shareModel.getType());
		}
	}

	/**
	 * 获取活动详情信息
	 */
	private void getSportInfo() {
		// The reply is parsed as DetailEntity and handled by case 50009, which calls
		// bindDetailView.
		Map<String, String> map = new HashMap<String, String>();
		map.put("actId", actId);
		httpManger.httpRequest(50009, map, false,
				DetailEntity.class, true, false);
	}

	private void getDetailExtentInfo() {
		// The reply is parsed as DetailExtend and handled by case 50010; bindDetailExtendView then
		// decides which sections to rebuild.
		Map<String, String> map = new HashMap<String, String>();
		map.put("actId", actId);
		httpManger.httpRequest(50010, map, false,
				DetailExtend.class, false, false);
	}

	private void getActivityNoteListInfo(String createDate, String psize,
			String fKid, String relUserId) {
		// psize is the page size as a string, fkid is this event's id, and every call passes an
		// empty relUserId.
		Map<String, String> map = new HashMap<String, String>();
		map.put("createDate", createDate);
		map.put("psize", psize);
		map.put("fkid", fKid);
		map.put("relUserId", relUserId);
		httpManger.httpRequest(30007, map, false,
				NoteEntityList.class, false, false);
	}

	private void praise(String praiseType, String fkId, String isReturnValue) {
		// The reply is handled by case 40003, which marks the note at praisePosition as praised.
		Map<String, String> map = new HashMap<String, String>();
		map.put("praiseType", praiseType);
		map.put("fkId", fkId);
		map.put("isReturnValue", isReturnValue);
		httpManger.httpRequest(40003, map, false, null,
				true, false);
	}

	private void cancel(String praiseType, String fkId) {
		// The reply is handled by case 70005, which marks the note at praisePosition as not
		// praised.
		Map<String, String> map = new HashMap<String, String>();
		map.put("praiseType", praiseType);
		map.put("fkId", fkId);
		httpManger.httpRequest(70005, map, false, null,
				false, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		// The base handler runs first; when the request failed, only the error toast below runs
		// here.
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 30007: {
				NoteEntityList noteEntityList1 = (NoteEntityList) response;
				// True only after returning from the post screen; paging and the first load
				// append.
				if (isRefresh) {
					noteEntityList.clear();
				}
				if (noteEntityList1.getNoteList() != null) {
					noteEntityList.addAll(noteEntityList1.getNoteList());
					dynamicAdapter.notifyDataSetChanged();
					Utils.setListViewHeightBasedOnChildren(xListView);
					// With psize 10, a short page ends paging: 7 notes turns load-more off.
					// Exactly 10 notes keeps it on and moves the cursor to the 10th note's
					// createDate.
					if (noteEntityList1.getNoteList().size() < 10) {
						xListView.setPullLoadEnable(false);
					} else {
						xListView.setPullLoadEnable(true);
						// Index of the last note in this page; in this branch the page has at
						// least 10 notes.
						int size = noteEntityList1.getNoteList().size() - 1;
						if (size > -1) {
							NoteEntity entity = noteEntityList1.getNoteList()
									.get(size);
							createDate = entity.getCreateDate();
						}
					}
				} else {
					xListView.setPullLoadEnable(false);
				}
				if (noteEntityList != null
						&& noteEntityList.size() > 0) {
					// The "back to top" view is shown only when at least one note is listed.
					findViewById(R.id.upTopView).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.upTopView).setVisibility(View.GONE);
				}
				// Ends the load-more footer state, whatever branch ran above.
				xListView.stopLoadMore();
			}
				break;
			case 40003: {
				// Uses the position saved by createPraise; the note is marked praised only after
				// the server confirms.
				noteEntityList.get(praisePosition).setIsPraise("1");
				dynamicAdapter.notifyDataSetChanged();
				Utils.setListViewHeightBasedOnChildren(xListView);
			}
				break;
			case 70005: {
				// Reverses the 40003 case for the position saved by cancelPraise.
				noteEntityList.get(praisePosition).setIsPraise("0");
				dynamicAdapter.notifyDataSetChanged();
				Utils.setListViewHeightBasedOnChildren(xListView);
			}
				break;
			case 41007: {
				UserTypeEntity userTypeEntity = (UserTypeEntity) response;
				String userType = userTypeEntity.getUserType();// 用户类型 9-公众号
				// Opens the public-account page for type "9" and the user's dynamics page for any
				// other type, both for the event creator.
				if ("9".equals(userType)) {
					ToPublicNoActivity(sportEntity.userId);
				} else {
					ToHisDynamicActivity(sportEntity.userId);
				}

			}
				break;
			case 50009:
				// The first detail reply reveals the scroll view; later replies (after 111 or
				// 10002) re-bind the same views.
				mScrollView.setVisibility(View.VISIBLE);
				DetailEntity detailEntity = (DetailEntity) response;
				sportEntity = detailEntity.exercise;
				bindDetailView();
				break;
			case 50010:
				DetailExtend detailExtend = (DetailExtend) response;
				sponsorList = detailExtend.sponsorList;
				memberList = detailExtend.memberList;
				photoList = detailExtend.photoList;
				bindDetailExtendView();
				break;
			case 50005:
				// isAddAudit "0" means the join is final at once; any other value leaves it
				// pending with joinFlag "2".
				if (sportEntity.isAddAudit.equals("0")) {
					try {
						// Mirrors the join into the static index entity; any exception from that
						// access is swallowed so the local update still runs.
						SportIndexNewActivity.exerciseEntity.setJoinFlag("0");
					} catch (Exception e) {
					}
					join.setText("已参加");
					join.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
							R.drawable.sport_join2, 0, 0);
					join.setTextColor(getResources().getColor(R.color.red_new));
					sportEntity.setJoinFlag("0");
					try {
						// Shows actNum plus one, for example "8" becomes "9"; a non-numeric actNum
						// leaves the old text.
						ViewUtil.bindView(
								joinCount,
								String.valueOf(Integer
										.parseInt(sportEntity.actNum) + 1));
					} catch (Exception e) {
					}
					SportMember member = new SportMember();
					// The new joiner is built from the logged-in user's picture, nickname and id.
					member.setBigPicPath(BodyBuildingUtil.mLoginEntity.getBigpicPath());
					member.setNickName(BodyBuildingUtil.mLoginEntity.getNickname());
					member.setSignUserId(BodyBuildingUtil.mLoginEntity.getUserId());
					if (memberList != null && memberList.size() > 0) {
						// A full list of 6 drops its last member before the new one goes to the
						// front, so six members become six again with the current user first.
						if (memberList.size() == 6) {
							memberList.remove(memberList.size() - 1);
						}
						memberList.add(0, member);
						joinerAdapter.notifyDataSetChanged();
					} else {
						if (memberList == null) {
							memberList = new ArrayList<SportMember>();
						}
						memberList.add(member);
						// No member section exists yet, so the flags limit bindDetailExtendView to
						// the member section; it creates joinerAdapter and shows the grid.
						upDateSponsor = false;
						upDateMember = true;
						upDatePhoto = false;
						bindDetailExtendView();
					}
				} else {
					try {
						SportIndexNewActivity.exerciseEntity.setJoinFlag("2");
					} catch (Exception e) {
					}
					// Pending join: the label changes but the text color is left as it was and the
					// join count is not changed.
					join.setText("待审核");
					join.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
							R.drawable.sport_join2, 0, 0);
					sportEntity.setJoinFlag("2");
				}
				break;
			case 50007:
				// attFlag "0" is interested and "1" is not. The count shown is attNum plus or
				// minus one, which is written back into attNum.
				try {
					// Mirrored into the static index entity; parsing "12" gives "13" there.
					SportIndexNewActivity.exerciseEntity.setAttFlag("0");
					SportIndexNewActivity.exerciseEntity
							.setAttNum(String.valueOf(Integer
									.parseInt(sportEntity.attNum) + 1));
				} catch (Exception e) {
				}
				interest.setText("有兴趣");
				interest.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
						R.drawable.sport_interest2, 0, 0);
				interest.setTextColor(getResources().getColor(R.color.red_new));
				sportEntity.setAttFlag("0");
				try {
					// The new count is written back to attNum, so a later 50008 subtracts from the
					// updated value: "12" becomes "13", then "12" again.
					sportEntity.attNum = String.valueOf(Integer.parseInt(sportEntity.attNum) + 1);
					ViewUtil.bindView(interestCount, sportEntity.attNum);
				} catch (Exception e) {
				}
				break;
			case 50008:
				try {
					// Reverses case 50007: the flag becomes "1" and the count goes down by one in
					// both places.
					SportIndexNewActivity.exerciseEntity.setAttFlag("1");
					SportIndexNewActivity.exerciseEntity
							.setAttNum(String.valueOf(Integer
									.parseInt(sportEntity.attNum) - 1));
				} catch (Exception e) {
				}
				interest.setText("感兴趣");
				interest.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
						R.drawable.sport_interest1, 0, 0);
				interest.setTextColor(getResources()
						.getColor(R.color.text_prompt));
				sportEntity.setAttFlag("1");
				try {
					sportEntity.attNum = String.valueOf(Integer.parseInt(sportEntity.attNum) - 1);
					ViewUtil.bindView(interestCount, sportEntity.attNum);
				} catch (Exception e) {
				}
				break;
			case 50021:
				try {
					// The view and the field both take the old inviteNum plus one; a non-numeric
					// value leaves both unchanged.
					ViewUtil.bindView(
							invateCount,
							String.valueOf(Integer
									.parseInt(sportEntity.inviteNum) + 1));
					sportEntity.setInviteNum(String.valueOf(Integer
							.parseInt(sportEntity.inviteNum) + 1));
				} catch (Exception e) {
				}
				break;
			}
		} else {
			// Failure path: the server's error message is shown as a toast.
			if (errorMsg.toString() != null) {
				CustomToast.getInstance(SportDetailNewActivity.this).showToast(
						errorMsg.toString());
			}
		}
	}

	/**
	 * Binds the static layout used when exactly one sponsor exists; praise updates the view before
	 * the request is sent.
	 */
	private void bindSigerSponsorView(View sponsorView, final Sponsor sponsor) {
		final TextView sponsorParise = (TextView) sponsorView
				.findViewById(R.id.sponer_praise);
		TextView sponsorComment = (TextView) sponsorView
				.findViewById(R.id.sponer_comment);
		TextView sponsorInvitat = (TextView) sponsorView
				.findViewById(R.id.sponer_invitation);
		final TextView pariseCount = (TextView) sponsorView
				.findViewById(R.id.sponsor_parise_count);
		ViewUtil.bindView(sponsorView.findViewById(R.id.sponsor_head),
				sponsor.bigPicPath);
		ViewUtil.bindView(sponsorView.findViewById(R.id.sport_img),
				sponsor.picPath);
		ViewUtil.bindView(sponsorView.findViewById(R.id.sponsor_name),
				sponsor.nickName);
		ViewUtil.bindView(sponsorView.findViewById(R.id.sponsor_introduce),
				sponsor.sponDescript);// sponDescript
		ViewUtil.bindView(sponsorView.findViewById(R.id.sponsor_content),
				sponsor.sponTitle);// sponTitle
		ViewUtil.bindView(sponsorView.findViewById(R.id.sponsor_user_count),
				sponsor.clickNum + "人在使用");
		ViewUtil.bindView(pariseCount, sponsor.praNum + "次赞 " + sponsor.commNum
				+ "次评论");
		// praFlag
		if (sponsor.praFlag.equals("0")) {
			// praFlag "0" shows the red praise icon and "1" the grey one; the praise click acts
			// only on "1".
			sponsorParise.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.sport_priase_red, 0, 0, 0);
		} else {
			sponsorParise.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.sport_priase_hui, 0, 0, 0);
		}
		sponsorParise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an unpraised sponsor reacts. bindDetailExtendView calls this only when the
				// list has one sponsor, so index 0 is the same object as sponsor, and setting its
				// flag to "0" makes later taps do nothing.
				if (sponsor.praFlag.equals("1")) {
					sponsorList.get(0).setPraFlag("0");
					sponsorParise.setCompoundDrawablesRelativeWithIntrinsicBounds(
							R.drawable.sport_priase_red, 0, 0, 0);
					try {
						// Shows praNum plus one, for example "4" becomes "5" likes, followed by
						// the comment count.
						ViewUtil.bindView(
								pariseCount,
								(Integer.parseInt(sponsor.praNum) + 1) + "次赞 "
										+ sponsor.commNum + "次评论");
					} catch (Exception e) {
					}

					Map<String, String> map = new HashMap<String, String>();
					map.put("praiseType", "1");
					map.put("fkId", sponsor.sponId);
					map.put("isReturnValue", "1");
					// onPostHandle has no case for 50014, so the reply changes nothing further on
					// screen.
					httpManger.httpRequest(50014, map,
							false, null, false, false);
				}
			}
		});
		sponsorComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		sponsorInvitat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Flags that decide which sections bindDetailExtendView rebuilds; all start true for the first
	 * load. onActivityResult and the first-joiner path set them, and they keep their last values.
	 */
	private boolean upDateSponsor = true;
	private boolean upDatePhoto = true;
	private boolean upDateMember = true;

	/**
	 * Each section is rebuilt only when its flag is set, so refetching after a result does not
	 * rebuild sponsor pages or photos that did not change.
	 */
	private void bindDetailExtendView() {
		if (upDateSponsor) {
			// 赞助商
			if (sponsorList != null && sponsorList.size() > 0) {
				ponsorView.setVisibility(View.VISIBLE);
				sponsorView = findViewById(R.id.sponsor_view);
				sponsorViewPager = (ViewPager) findViewById(R.id.sponsor_viewPager);
				// One sponsor uses the static layout and hides the pager; two or more use the
				// pager with one page per sponsor.
				if (sponsorList.size() == 1) {
					sponsorView.setVisibility(View.VISIBLE);
					sponsorViewPager.setVisibility(View.GONE);
					bindSigerSponsorView(sponsorView, sponsorList.get(0));
				} else {
					sponsorView.setVisibility(View.GONE);
					sponsorViewPager.setVisibility(View.VISIBLE);
					list = new ArrayList<View>();
					for (int i = 0; i < sponsorList.size(); i++) {
						// Pages are inflated empty here; ViewPagerAdapter.instantiateItem fills
						// each one from the sponsor at the same index.
						list.add(getLayoutInflater().inflate(
								R.layout.sport_sponsor_viewpager_view, null));
					}
					tipGroup = (ViewGroup) findViewById(R.id.viewPage_pointView);
					viewPagerAdapter = new ViewPagerAdapter(list);
					sponsorViewPager.setAdapter(viewPagerAdapter);
					initSponsorViewPager();
				}
			} else {
				ponsorView.setVisibility(View.GONE);
			}
		}
		// =====================================camera基础显示================================
		if (upDatePhoto) {
			// The photo section and its "more" link are shown even without photos; only the
			// picture strip is hidden when the list is empty.
			photoView.setVisibility(View.VISIBLE);
			sportPictureShowView = (SportPictureShowView) findViewById(R.id.sportpictureview);
			picViewMore = findViewById(R.id.picture_more_view);
			picViewMore.setOnClickListener(this);
			if (photoList != null && photoList.size() > 0) {
				sportPictureShowView.setVisibility(View.VISIBLE);
				sportPictureShowView.setPicList(photoList, this);
				sportPictureShowView.setOnClickListener(this);
			} else {
				sportPictureShowView.setVisibility(View.GONE);
			}
		}

		if (upDateMember) {
			if (memberList != null && memberList.size() > 0) {
				memberView.setVisibility(View.VISIBLE);
				joinGridView = (MyGridView) findViewById(R.id.sport_joiner_gridView);
				// A new adapter is built on the current memberList on each rebuild; the 50005
				// handler later notifies this adapter after changing the same list.
				joinerAdapter = new SportJoinerAdapter(this, memberList);
				joinGridView.setAdapter(joinerAdapter);
				joinerCount = (TextView) findViewById(R.id.joiner);
				// The heading shows the event's actNum from the detail reply, not the size of
				// memberList.
				ViewUtil.bindView(joinerCount, "参加者·" + sportEntity.actNum);
			} else {
				memberView.setVisibility(View.GONE);
			}
		}

	}

	private void bindDetailView() {
		bottomView = findViewById(R.id.bottom_view);
		// The bottom run bar appears only for attCode "6"; any other code hides it.
		if ("6".equals(sportEntity.attCode)) {
			startRun = (Button) findViewById(R.id.sport_start_run);

			bottomView.setVisibility(View.VISIBLE);
			ViewUtil.bindView(findViewById(R.id.alte_time),
					sportEntity.countdown);
			// Status "1" gets one label with the active background, "2" a grey background, and any
			// other status the trial label with the active background.
			if ("1".equals(sportEntity.status)) {
				startRun.setText("开始奔跑");
				startRun.setBackgroundResource(R.drawable.sport_join_shape_corner_background);
			} else if ("2".equals(sportEntity.status)) {
				startRun.setText("开始试跑");
				startRun.setBackgroundResource(R.drawable.sport_garry_shape_corner_background);
			} else {
				startRun.setText("开始试跑");
				startRun.setBackgroundResource(R.drawable.sport_join_shape_corner_background);
			}

			startRun.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Status "1" starts the step screen with isTryRun "1" and any status other
					// than "2" with "0"; both pass the task list and actId, and status "2" only
					// shows a toast.
					if ("1".equals(sportEntity.status)) {
						Intent intent = new Intent(SportDetailNewActivity.this,
								StartStepActivity.class);
						intent.putExtra("listRunPoint",
								(Serializable) sportEntity.taskList);
						intent.putExtra("isTryRun", "1");
						intent.putExtra("fkId", actId);
						intent.putExtra("isQualify", "0");
						startActivity(intent);
					} else if ("2".equals(sportEntity.status)) {
						CustomToast.getInstance(SportDetailNewActivity.this)
								.showToast("亲，活动已经结束了哦~");
					} else {
						Intent intent = new Intent(SportDetailNewActivity.this,
								StartStepActivity.class);

						intent.putExtra("listRunPoint",
								(Serializable) sportEntity.taskList);

						intent.putExtra("isTryRun", "0");
						intent.putExtra("fkId", actId);
						intent.putExtra("isQualify", "0");
						startActivity(intent);
					}
				}
			});

		} else {
			bottomView.setVisibility(View.GONE);
		}
		ViewUtil.bindView(createHead, sportEntity.userBigPicPath);
		ViewUtil.bindView(createName, sportEntity.createUserName);
		ViewUtil.bindView(sportType, sportEntity.sportType);
		ViewUtil.bindView(createTime, sportEntity.createDate);
		ViewUtil.bindView(sportImg, sportEntity.bigPicPath);
		// attFlag "0" is drawn as interested (red); any other value is drawn as not interested.
		if ("0".equals(sportEntity.attFlag)) {
			interest.setText("有兴趣");
			interest.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					R.drawable.sport_interest2, 0, 0);
			interest.setTextColor(getResources().getColor(R.color.red_new));
		} else {
			interest.setText("感兴趣");
			interest.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					R.drawable.sport_interest1, 0, 0);
			interest.setTextColor(getResources()
					.getColor(R.color.text_prompt));
		}

		try {
			// Keeps the index screen's static entity in step with the fetched join state;
			// exceptions are ignored.
			SportIndexNewActivity.exerciseEntity
					.setJoinFlag(sportEntity.joinFlag);
		} catch (Exception e) {
		}

		// 已参加 0，未加入 1，待审核 2，其他 待支付
		if ("0".equals(sportEntity.joinFlag)) {
			join.setText("已参加");
			join.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					R.drawable.sport_join2, 0, 0);
			join.setTextColor(getResources().getColor(R.color.red_new));
		} else if ("1".equals(sportEntity.joinFlag)) {
			join.setText("参加");
			join.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					R.drawable.sport_join1, 0, 0);
			join.setTextColor(getResources()
					.getColor(R.color.text_prompt));
		} else if ("2".equals(sportEntity.joinFlag)) {
			join.setText("待审核");
			join.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					R.drawable.sport_join2, 0, 0);
			join.setTextColor(getResources().getColor(R.color.red_new));
		} else {
			join.setText("待支付");
			join.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
					R.drawable.sport_join2, 0, 0);
			join.setTextColor(getResources().getColor(R.color.red_new));
		}
		ViewUtil.bindView(sportStartTime, sportEntity.startDate);
		// Rendered as "minusDay · weather".
		ViewUtil.bindView(weather,   sportEntity.minusDay+   " · " +   sportEntity.weather);
		ViewUtil.bindView(addressName, sportEntity.actPosition);
		ViewUtil.bindView(speAddress, sportEntity.actAddress);
		ViewUtil.bindView(signUp1, sportEntity.statusDesc);
		ViewUtil.bindView(signUp2, sportEntity.statusTime);
		ViewUtil.bindView(interestCount, sportEntity.attNum);
		ViewUtil.bindView(joinCount, sportEntity.actNum);
		ViewUtil.bindView(invateCount, sportEntity.inviteNum);
		ViewUtil.bindView(sportIntroduce, sportEntity.actDescription);
		sportPoster = (ImageView) findViewById(R.id.sport_poster);
		// An empty playPicPath hides the poster; otherwise the poster gets a height from
		// MetricsUtil and opens trigPageUrl with ACTION_VIEW when tapped.
		if (AbStrUtil.isEmpty(sportEntity.playPicPath)) {
			sportPoster.setVisibility(View.GONE);
		} else {
			MetricsUtil.setHeightLayoutParams(sportPoster, 1280);
			sportPoster.setVisibility(View.VISIBLE);
			ViewUtil.bindView(sportPoster, sportEntity.playPicPath);
			sportPoster.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Uri uri = Uri.parse(sportEntity.trigPageUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		}
		if (isNeedExtend) {
			// Every detail bind is followed by the extended request, and the current upDate* flags
			// decide what its reply rebuilds.
			getDetailExtentInfo();
		}
	}

	private void getUserType(String userId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);

		// The reply is handled by case 41007, which opens a page chosen by the user type.
		httpManger.httpRequest(41007, map, false,
				UserTypeEntity.class, false, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sport_detail_join:// 加入                 
			// The join button acts only when joinFlag is "1". isShowHtml "1" opens the form page
			// (10002). Otherwise isCollect "1" opens JoinSportActivity, and isCollect "0" with
			// isToll "1" opens order confirmation (111). isCollect "0" with any other isToll joins
			// directly through 50005.
			if ("1".equals(sportEntity.joinFlag)) {
				if (sportEntity.isShowHtml.equals("1")) {
					Intent intent = new Intent(this,
							JoinSportAndClubHtmlActivity.class);
					intent.putExtra("isForm", "1");
					intent.putExtra("sport", sportEntity);
					startActivityForResult(intent, 10002);
				} else if ("1".equals(sportEntity.isCollect)){
					Intent intent = new Intent(getApplicationContext(),
							JoinSportActivity.class);
					intent.putExtra("actId", sportEntity.actId);
					intent.putExtra("isCollect", sportEntity.isCollect);
					intent.putExtra("isToll", sportEntity.isToll);
					intent.putExtra("Sport", sportEntity);
					startActivity(intent);
				} else if ("0".equals(sportEntity.isCollect)) {
					if (sportEntity.isToll.equals("1")) {
						Intent intent = new Intent(getApplicationContext(),
								SportOrderConfirmActivity.class);
						intent.putExtra("Sport", sportEntity);
						intent.putExtra("isCollect", sportEntity.isCollect);
						startActivityForResult(intent, 111);
					} else {
						Map<String, String> map = new HashMap<String, String>();
						map.put("actId", sportEntity.actId);
						map.put("isCollect", sportEntity.isCollect);
						httpManger.httpRequest(50005, map,
								false, null, true, false);
					}
				}
			}
			break;
		case R.id.create_head:
			getUserType(sportEntity.userId);
			break;
		case R.id.sport_detail_interest:
			// Not interested ("1") sends 50007 to add interest; any other flag sends 50008 to
			// remove it, and both use attType "1" with the event id.
			if ("1".equals(sportEntity.attFlag)) {
				Map<String, String> interest = new HashMap<String, String>();
				interest.put("attType", "1");
				interest.put("fkId", sportEntity.actId);
				httpManger.httpRequest(50007, interest,
						false, null, false, false);
			} else {
				Map<String, String> interest = new HashMap<String, String>();
				interest.put("attType", "1");
				interest.put("fkId", sportEntity.actId);
				httpManger.httpRequest(50008, interest,
						false, null, false, false);
			}
			break;
		case R.id.sport_detail_invitation:
			// The dialog gets sportEntity and passes it back to invitatListener, which shares it
			// and sends 50021.
			InvitationFriendDialog invitationFriendDialog = new InvitationFriendDialog(
					this, R.style.dialog_exit, sportEntity, invitatListener);
			Window dialogWindow = invitationFriendDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setAttributes(lp);
			invitationFriendDialog.show();
			break;
		case R.id.sport_detail_more:
			SportDetailMoreDialog sportDetailMoreDialog = new SportDetailMoreDialog(
					this, R.style.dialog_exit, sportEntity, moreListener);
			Window dialogMoreWindow = sportDetailMoreDialog.getWindow();
			WindowManager.LayoutParams layoutParams = dialogMoreWindow
					.getAttributes();
			dialogMoreWindow.setGravity(Gravity.BOTTOM);
			dialogMoreWindow.setAttributes(layoutParams);
			sportDetailMoreDialog.show();
			break;
		case R.id.addressView:
			Intent intent = new Intent(SportDetailNewActivity.this,
					BasicMapActivity.class);
			// The map screen gets the whole entity under "data" along with a fixed type value.
			intent.putExtra("type", 44);
			intent.putExtra("data", sportEntity);
			startActivity(intent);
			break;
		case R.id.sportpictureview:
			Intent intent2 = new Intent(SportDetailNewActivity.this,
					SportPictureListActivity.class);
			// isJoin is true only when joinFlag is "0"; request code 13 makes onActivityResult
			// refetch and rebuild just the photos.
			intent2.putExtra("isJoin",sportEntity.joinFlag.equals("0"));
			intent2.putExtra("fkId", actId);
			intent2.putExtra("photoSource", "5");
			startActivityForResult(intent2, 13);
			break;
		case R.id.picture_more_view:
			Intent intent3 = new Intent(SportDetailNewActivity.this,
					SportPictureListActivity.class);
			// Same target and extras as tapping the picture strip itself.
			intent3.putExtra("isJoin",sportEntity.joinFlag.equals("0"));
			intent3.putExtra("fkId", actId);
			intent3.putExtra("photoSource", "5");
			startActivityForResult(intent3, 13);
			break;
		case R.id.joinerMore:
			Intent intent4 = new Intent(SportDetailNewActivity.this,
					SportMemberActivity.class);
			intent4.putExtra("actId", actId);
			startActivity(intent4);
			break;
		case R.id.createPostView:
			// Request code 1001 makes onActivityResult reload the notes from the first page.
			Intent intent5 = new Intent(SportDetailNewActivity.this, DynamicSubmitActivity.class);
			intent5.putExtra("fkId", actId);
			intent5.putExtra("relationName", sportEntity.actName);
			intent5.putExtra("noteSource", "2");
			startActivityForResult(intent5, 1001);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on requestCode only; resultCode and data are not read, so any return from those
		// screens triggers the reload.
		switch (requestCode) {
		case 111:
			// After joining, paying or leaving, the detail is refetched; the flags make its
			// follow-up 50010 rebuild only the member section.
			isNeedExtend = true;
			upDateSponsor = false;
			upDatePhoto = false;
			upDateMember = true;
			getSportInfo();
			break;
		case 10002:
			isNeedExtend = true;
			upDateSponsor = false;
			upDatePhoto = false;
			upDateMember = true;
			getSportInfo();
			break;
		case 13:
			// Only the photo section is rebuilt from the new extended data; the detail itself is
			// not refetched.
			upDateSponsor = false;
			upDatePhoto = true;
			upDateMember = false;
			getDetailExtentInfo();
			break;
		case 1001:
			// Resets the cursor and sets the replace mode, so the first page replaces the list
			// instead of being appended.
			isRefresh = true;
			createDate = "";
			getActivityNoteListInfo(createDate, "10", actId, "");
			break;
		default:
			break;
		}
	}

	// 适配器
	class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Pages in the same order as sponsorList; the adapter binds page i from sponsor i.
		 */
		private List<View> list = null;

		public ViewPagerAdapter(List<View> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// One page per sponsor with no extra looping pages, so the modulo used below never
			// changes the index.
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			list.get(position % list.size()).getParent();
			// Pages are never removed in destroyItem, so a page may still be attached; it is
			// detached before it is added again.
			if (list.get(position % list.size()).getParent() != null) {
				container.removeView(list.get(position % list.size()));
			}
			container.addView(list.get(position % list.size()));

			final RoundImageView sponsorHead = (RoundImageView) list
					.get(position % list.size()).findViewById(
							R.id.sponsor_head);
			final ImageView sponsorImg = (ImageView) list.get(
					position % list.size()).findViewById(R.id.sport_img);
			final TextView sponsorName = (TextView) list.get(
					position % list.size()).findViewById(R.id.sponsor_name);
			final TextView sponsorIntroduce = (TextView) list.get(
					position % list.size()).findViewById(
					R.id.sponsor_introduce);
			final TextView sponsorContent = (TextView) list.get(
					position % list.size()).findViewById(R.id.sponsor_content);
			final TextView sponsorUser = (TextView) list.get(
					position % list.size()).findViewById(
					R.id.sponsor_user_count);
			final TextView sponsorParCount = (TextView) list.get(
					position % list.size()).findViewById(
					R.id.sponsor_parise_count);
			final TextView sponsorParise = (TextView) list.get(
					position % list.size()).findViewById(R.id.sponer_praise);
			TextView sponsorComment = (TextView) list.get(
					position % list.size()).findViewById(R.id.sponer_comment);
			TextView sponsorInvitat = (TextView) list.get(
					position % list.size()).findViewById(R.id.sponer_invitation);
			// The sponsor at the same index as the page supplies every bound value and the praise
			// target.
			final Sponsor sponsor = sponsorList.get(position % list.size());
			ViewUtil.bindView(sponsorHead, sponsor.bigPicPath);
			ViewUtil.bindView(sponsorImg, sponsor.picPath);
			ViewUtil.bindView(sponsorName, sponsor.nickName);
			ViewUtil.bindView(sponsorIntroduce, sponsor.sponDescript);// sponDescript
			ViewUtil.bindView(sponsorContent, sponsor.sponTitle);// sponTitle
			ViewUtil.bindView(sponsorUser, sponsor.clickNum + "人在使用");
			ViewUtil.bindView(sponsorParCount, sponsor.praNum + "次赞 "
					+ sponsor.commNum + "次评论");
			// praFlag
			if (sponsor.praFlag.equals("0")) {
				// Praised ("0") shows the red icon and red text; otherwise the grey icon and light
				// text.
				sponsorParise
						.setCompoundDrawablesRelativeWithIntrinsicBounds(
								R.drawable.sport_priase_red, 0, 0, 0);
				sponsorParise.setTextColor(getResources().getColor(
						R.color.red_new));
			} else {
				sponsorParise
						.setCompoundDrawablesRelativeWithIntrinsicBounds(
								R.drawable.sport_priase_hui, 0, 0, 0);
				sponsorParise.setTextColor(getResources().getColor(
						R.color.text_light));
			}
			sponsorParise.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same one-way praise as the single layout: the flag on the sponsor at this
					// index goes to "0", the count shows praNum plus one, and 50014 is sent.
					if (sponsor.praFlag.equals("1")) {
						sponsorList.get(position % list.size())
								.setPraFlag("0");
						sponsorParise
								.setCompoundDrawablesRelativeWithIntrinsicBounds(
										R.drawable.sport_priase_red, 0, 0,
										0);
						sponsorParise.setTextColor(getResources().getColor(
								R.color.red_new));
						try {
							ViewUtil.bindView(
									sponsorParCount,
									(Integer.parseInt(sponsor.praNum) + 1)
											+ "次赞 " + sponsor.commNum + "次评论");
						} catch (Exception e) {
						}
						Map<String, String> map = new HashMap<String, String>();
						map.put("praiseType", "1");// 1赞助
						map.put("fkId", sponsor.sponId);
						map.put("isReturnValue", "1");
						httpManger.httpRequest(50014,
								map, false, null, false, false);
					}
				}
			});
			sponsorComment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			sponsorInvitat.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			sponsorHead.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			// The page view is returned as the key object that isViewFromObject compares.
			return list.get(position % list.size());
		}
	}
}
