/*
 * Shows one coach's profile, an album preview and a paged comment list, and lets the user follow
 * the coach, book a chat, share the profile, and post, reply to or delete comments. onCreate sends
 * request 11301 for the details and 1011 for the first comment page. Every reply comes back
 * through onPostHandle, which switches on the request type to bind views or refresh the list.
 * Three pieces of state connect the handlers: commentList, which the adapter also reads;
 * pagecommDate, the paging cursor; and coachInfo, which is null until 11301 succeeds and is
 * checked before most clicks use it.
 */
package com.welnenex.cloudsport.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.WaterFallActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;
import com.welnenex.cloudsport.activity.common.PhotoActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.coach.CoachDetailEntity;
import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.ReboundScrollView;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.dialog.ShowImageDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.welnenex.cloudsport.view.xlistview.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 教练详情页面
 */
public class CoachActivity extends BaseActivity implements OnClickListener,IXListViewListener {
	private XListView listView;
	/**
	 * Same list object the adapter was built with, so it is changed in place (addAll/clear) and
	 * followed by notifyDataSetChanged rather than replaced.
	 */
	private List<Comment> commentList;
	private List<AlbumEntity> albumList;
	private QueryCoach coachInfo;
	private MoodLookCommentAdapter mLookCommentAdapter;
	private ImageLoader imageLoader;
	private HttpManger http;
	/**
	 * Reused only by getData for the detail request; other requests build their own maps.
	 */
	private HashMap<String, String> params;
	private Button send;
	private EditText commentContent;
	private ReboundScrollView scrollView;
	private ImageView rightButton;
	/**
	 * Overwritten in onCreate, where a missing "from" extra becomes "" rather than keeping this
	 * default.
	 */
	private String from = "coachIndex";
	/**
	 * Paging cursor sent with each 1011 request; "" asks for the first page, and onLoadMore sets
	 * it from the last loaded comment.
	 */
	private String pagecommDate = "";	//评论列表最小时间
	private String coachId;
	private ImageView headPic, star;
	private TextView coachName, introcuction,
			timeValue, venueName, coachTime, servicePrice, teachCourse, appraisalInfo, photoNum, commentNum;
	private Button btnYuyue, btnGuanzhu;
	private View photoMore;
	private ImageView photo1, photo2, photo3;
	ConfirmOrCancelDialog dialog;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_coach);
		MetricsUtil.getCurrentWindowMetrics(this);
		commentList = new ArrayList<Comment>();
		imageLoader = ImageLoader.getInstance();
		http = new HttpManger(this, bHandler, this);
		params = new HashMap<String, String>();

		coachId = this.getIntent().getStringExtra("coachId");
		// The default of "" means onBackPressed syncs the follow state only when the caller passed
		// "coachIndex".
		from = this.getIntent().getExtras().getString("from","");
		// Views must exist before either request is sent, because onPostHandle writes into them.
		initView();
		getData();
		getCommentList();
		controlKeyboardLayouts(findViewById(R.id.coach_rootView), findViewById(R.id.chat_bottom_layout));
	}

	private void initView() {
		rightButton = (ImageView) findViewById(R.id.rightButton);
		rightButton.setImageResource(R.drawable.mood_right_bg4);
		rightButton.setOnClickListener(this);
		setTitle("");

		listView = (XListView) findViewById(R.id.mood_detail_listView);
		// Pull-to-refresh stays off, so the empty onRefresh is never needed; load-more starts on
		// and is turned off once a short or empty page arrives.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mLookCommentAdapter = new MoodLookCommentAdapter(this, commentList);
		listView.setAdapter(mLookCommentAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// 点击的不是自己的评论时进行回复
					if (!commentList.get(position - 1).getCreateUser().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
						Intent intent = new Intent(CoachActivity.this, CreateCommentActivity.class);
						intent.putExtra("str", "回复 " + commentList.get(position - 1).getNickName() + ":");
						intent.putExtra("id", commentList.get(position - 1).getCommId());
						intent.putExtra("type", 319);
						// The reply text comes back in onActivityResult, which acts on result code
						// 319.
						startActivityForResult(intent, 319);
					}
				} catch (Exception e) {
				}
			}
		});
		// 长按删除自己发布的评论
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   final int position, long id) {
				// Only the logged-in user's own comments open the delete dialog, but the long
				// press is consumed (returns true) either way.
				if (commentList.get(position - 1).getCreateUser().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
					dialog = new ConfirmOrCancelDialog(CoachActivity.this, "是否删除该评论", new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismissAlertDialog();
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("commId", commentList.get(position - 1).getCommId());
							map.put("commType", "7");
							// Success of 1014 reloads the comment list from the first page in
							// onPostHandle.
							http.httpRequest(1014, map, false, null, true, false);
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismissAlertDialog();
						}
					});
				}
				return true;
			}
		});

		scrollView = (ReboundScrollView) findViewById(R.id.scrollView);

		headPic = (ImageView) findViewById(R.id.headPic);
		coachName = (TextView) findViewById(R.id.coachName);
		introcuction = (TextView) findViewById(R.id.introcuction);
		star = (ImageView) findViewById(R.id.star);
		timeValue = (TextView) findViewById(R.id.timeValue);
		coachTime = (TextView) findViewById(R.id.coachTime);
		venueName = (TextView) findViewById(R.id.venueName);
		servicePrice = (TextView) findViewById(R.id.servicePrice);
		teachCourse = (TextView) findViewById(R.id.teachCourse);
		appraisalInfo = (TextView) findViewById(R.id.appraisalInfo);
		btnYuyue = (Button) findViewById(R.id.btnYuyue);
		btnGuanzhu = (Button) findViewById(R.id.btnGuanzhu);
		photoNum = (TextView) findViewById(R.id.photoNum);

		send = (Button) findViewById(R.id.mood_detail_send);
		send.setOnClickListener(this);
		commentContent = (EditText) findViewById(R.id.mood_detail_mEditTextContent);
		// The filter caps input at 100 characters, so the toast below fires as soon as the text
		// reaches exactly 100.
		commentContent.setFilters(new InputFilter[]{new LengthFilter(100)});
		commentContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (commentContent.getText().toString().length() >= 100) {
					CustomToast.getInstance(CoachActivity.this).showToast("亲，评论最多可以输入100个字哦~");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		commentNum = (TextView) findViewById(R.id.commentNum);

		photoMore = findViewById(R.id.albumMore);
		photo1 = (ImageView) findViewById(R.id.photo1);
		photo2 = (ImageView) findViewById(R.id.photo2);
		photo3 = (ImageView) findViewById(R.id.photo3);
	}

	private void getData() {
		params.put("coachId", coachId);
		http.httpRequest(11301, params, false, CoachDetailEntity.class, true, false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Runs every time the window regains focus, for example after returning from another
			// screen, so the page reopens at the top.
			scrollView.scrollTo(0, 0);
		}
	}

	/**
	 * Called only after a successful 11301 response. Fills the header from coachInfo, then fills
	 * the three photo slots from albumList or, when there is no album, from the coach's own
	 * pictures.
	 */
	private void bindCoachView() {
		if (null != coachInfo) {
			setTitle(coachInfo.getCoachName());
			// The hint addresses the coach by name; it is restored after each successful comment
			// post.
			commentContent.setHint("To:" + coachInfo.getCoachName());
			ViewUtil.bindView(headPic, coachInfo.getSmallPicPath());
			coachName.setText(coachInfo.getCoachName());
			introcuction.setText(coachInfo.getIntrocuction());

			// star should parse as an int; anything else counts as 0. Values outside 1 to 5 leave
			// the star image unchanged.
			int starNum;
			try {
				starNum = Integer.parseInt(coachInfo.getStar());
			} catch (NumberFormatException e) {
				starNum = 0;
			}
			String sex = coachInfo.getSex();
			if ("1".equals(sex)) {
				btnGuanzhu.setBackgroundResource(R.drawable.btn_coach_guanzhu);
				switch (starNum) {
					case 1:
						star.setImageResource(R.drawable.coach_level_1_boy);
						break;
					case 2:
						star.setImageResource(R.drawable.coach_level_2_boy);
						break;
					case 3:
						star.setImageResource(R.drawable.coach_level_3_boy);
						break;
					case 4:
						star.setImageResource(R.drawable.coach_level_4_boy);
						break;
					case 5:
						star.setImageResource(R.drawable.coach_level_5_boy);
						break;
				}
			} else {
				btnGuanzhu.setBackgroundResource(R.drawable.btn_coach_guanzhu_girl);
				switch (starNum) {
					case 1:
						star.setImageResource(R.drawable.coach_level_1_girl);
						break;
					case 2:
						star.setImageResource(R.drawable.coach_level_2_girl);
						break;
					case 3:
						star.setImageResource(R.drawable.coach_level_3_girl);
						break;
					case 4:
						star.setImageResource(R.drawable.coach_level_4_girl);
						break;
					case 5:
						star.setImageResource(R.drawable.coach_level_5_girl);
						break;
				}
			}
			// "0" means followed here: it shows "已关注", and guanzhu then sends 304, whose success
			// sets the value to "1".
			if ("0".equals(coachInfo.getIsAttention())) {
				btnGuanzhu.setText("已关注");
			} else {
				btnGuanzhu.setText("关  注");
			}
			btnGuanzhu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					guanzhu();
				}
			});
			// Viewing your own profile disables booking and shows a toast, though the click
			// listener below is still attached.
			if (coachInfo.getUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
				btnYuyue.setEnabled(false);
				CustomToast.getInstance(this).showToast("亲，照镜子就可以哦~");
			}
			btnYuyue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != coachInfo) {
						// Opens a chat with the coach's user id and also sends request 11304 with
						// the coachId; that request has no response class and no handling case in
						// onPostHandle.
						startActivity(new Intent(CoachActivity.this, ChatActivity.class).putExtra("userId", coachInfo.getUserId()));
						HashMap<String, String> p = new HashMap<String, String>();
						p.put("coachId", coachId);
						http.httpRequest(11304, p, false, null, false, false);
					}
				}
			});
			appraisalInfo.setText(coachInfo.getAppraisalInfo());
			teachCourse.setText(coachInfo.getTeachCourse());
			timeValue.setText(coachInfo.getTimeValue());
			coachTime.setText(coachInfo.getStartDate() + " - " + coachInfo.getEndDate());
			venueName.setText(coachInfo.getVenueName());
			servicePrice.setText(coachInfo.getServicePrice() + "元/小时");
		}

		photoNum.setText("教练相册");
		if (albumList != null && albumList.size() > 0) {
			// Only indexes 0 to 2 have a case, so an album of 5 fills photo1 to photo3 and ignores
			// entries 3 and 4; an album of 1 fills only photo1.
			for (int i = 0; i < albumList.size(); i++) {
				switch (i) {
					case 0:
						photo1.setVisibility(View.VISIBLE);
						ViewUtil.bindView(photo1, albumList.get(i).getBigpicPath());
						setPhotoOnclick(photo1, albumList.get(i));
						break;
					case 1:
						photo2.setVisibility(View.VISIBLE);
						ViewUtil.bindView(photo2, albumList.get(i).getBigpicPath());
						setPhotoOnclick(photo2, albumList.get(i));
						break;
					case 2:
						photo3.setVisibility(View.VISIBLE);
						ViewUtil.bindView(photo3, albumList.get(i).getBigpicPath());
						setPhotoOnclick(photo3, albumList.get(i));
						break;
				}
			}
		} else if (null != coachInfo) {
			photoNum.setText("教练相册");
			ViewUtil.bindView(photo1, coachInfo.getSmallPicPath());
			photo1.setVisibility(View.VISIBLE);
			photo1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new ShowImageDialog(CoachActivity.this, coachInfo.getSmallPicPath());
				}
			});

			ViewUtil.bindView(photo2, coachInfo.getPubliPathOne());
			photo2.setVisibility(View.VISIBLE);
			photo2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new ShowImageDialog(CoachActivity.this, coachInfo.getPubliPathOne());
				}
			});

			ViewUtil.bindView(photo3, coachInfo.getPubliPathTwo());
			photo3.setVisibility(View.VISIBLE);
			photo3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new ShowImageDialog(CoachActivity.this, coachInfo.getPubliPathTwo());
				}
			});

		}
		// The "more" link is shown even when no album or coach data loaded, and opens the full
		// album view for this coach.
		photoMore.setVisibility(View.VISIBLE);
		photoMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CoachActivity.this, WaterFallActivity.class);
				intent.putExtra("albuType", "6");
				intent.putExtra("fkId", coachId);
				intent.putExtra("isJoin", false);//是否加入
				intent.putExtra("isMySport", false);//是否我的运动
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onPostHandle(int requestType, Object response,
								boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		// The base class handles the response first, and this override then handles only the
		// request types listed below.
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		// Failures are ignored except for 1011, where the load-more footer still has to be
		// stopped.
		if (isSuccess) {
			switch (requestType) {
				case 11301:
					CoachDetailEntity coachDetail = (CoachDetailEntity) response;
					coachInfo = coachDetail.getCoachInfo();
					albumList = coachDetail.getAlbumList();
					bindCoachView();
					break;
				case 304:
					btnGuanzhu.setText("关  注");
					// The result is mirrored into the static coach on the index screen; if that
					// access throws (for example if it is not set), the exception is swallowed and
					// the local state still updates.
					coachInfo.setIsAttention("1");
					try {
						CoachIndexNewActivity.mCoach.setIsAttention("1");
					} catch (Exception e) {
					}
					break;
				case 502:
					btnGuanzhu.setText("已关注");
					coachInfo.setIsAttention("0");
					try {
						CoachIndexNewActivity.mCoach.setIsAttention("0");
					} catch (Exception e) {
					}
					break;
				case 1011:
					List<Comment> mCommentList = ((CommentList) response).getCommentList();
					if (mCommentList != null && mCommentList.size() > 0) {
						// Each page is appended, so the list grows as the user loads more pages.
						commentList.addAll(mCommentList);
						// The list sits inside a scroll view, so its height is set to the sum of
						// all measured rows plus dividers. Example: rows of 80, 90 and 100 px with
						// a 2 px divider give 270 + 2 × 2 = 274 px.
						int totalHeight = 0;
						for (int i = 0; i < mLookCommentAdapter.getCount(); i++) {
							View listItem = mLookCommentAdapter.getView(i, null, listView);
							listItem.measure(0, 0); // 计算子项View 的宽高
							totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
						}
						ViewGroup.LayoutParams params = listView.getLayoutParams();
						params.height = totalHeight
								+ (listView.getDividerHeight() * (mLookCommentAdapter.getCount() - 1));
						// A page shorter than the requested size of 20 is treated as the last
						// page. A full page adds room for the load-more footer instead: with
						// CURRENT_DENSITY 320 the value passed to getCurrentTextSize is 100 × 320
						// / 160 = 200.
						if (mCommentList.size() < 20) {
							listView.setPullLoadEnable(false);
						} else {
							params.height += MetricsUtil.getCurrentTextSize((int) (100.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
						}
						listView.setLayoutParams(params);
					} else {
						listView.setPullLoadEnable(false);
					}
					if (mLookCommentAdapter != null) {
						mLookCommentAdapter.notifyDataSetChanged();
					}
					listView.stopLoadMore();
					// The count shown is the number of comments loaded so far, not a server total.
					commentNum.setText("评论（共" + commentList.size() + "条评论）");
					break;
				// 发表评论成功
				case 1012:
					CustomToast.getInstance(this).showToast("评论成功");
					commentContent.setText("");
					commentContent.setHint("To:" + coachInfo.getCoachName());
					commentList.clear();
					mLookCommentAdapter.notifyDataSetChanged();
					pagecommDate = "";
					listView.setPullLoadEnable(true);
					getCommentList();
					// The soft keyboard is hidden only when a decor view exists to supply the
					// window token.
					if (getWindow().peekDecorView() != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
					}
					break;
				// Same reset-and-reload as after posting, without the toast or keyboard handling.
				case 1014:
					commentList.clear();
					mLookCommentAdapter.notifyDataSetChanged();
					pagecommDate = "";
					listView.setPullLoadEnable(true);
					getCommentList();
					break;
			}
		} else if (requestType == 1011) {
			// Without this call the load-more footer would stay in its loading state after a
			// failed page request.
			listView.stopLoadMore();
		}
	}

	/**
	 * Opens the photo viewer for one album entry, passing ismyPhoto when the entry's creator
	 * equals the logged-in user; the viewer is started for result 10002, which onActivityResult
	 * does not handle.
	 */
	private void setPhotoOnclick(View view, final AlbumEntity albumEntity) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String userid = BodyBuildingUtil.mLoginEntity.getUserId();//获取当前登录用户用户id
				boolean isMyPhoto = albumEntity.getCreateUser().equals(userid);
				Intent it = new Intent(getApplicationContext(), PhotoActivity.class);
				it.putExtra("albuType", "6");
				it.putExtra("fkId", coachId);
				it.putExtra("albumId", albumEntity.getAlbumId());//照片ID
				it.putExtra("AlbumEntity", albumEntity);//照片对象
				it.putExtra("isMySport", false);//是否我的运动
				it.putExtra("ismyPhoto", isMyPhoto);//是否我的照片
				startActivityForResult(it, 10002);
			}
		});


	}


	/**
	 * Chooses the request from the current follow flag: "0" sends 304 and anything else sends 502.
	 * The flag and button text change only when onPostHandle receives a success, so a failed
	 * request leaves the UI unchanged.
	 */
	private void guanzhu() {
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("attType", "7");
		body.put("fkId", coachInfo.getCoachId());
		body.put("byattUserid", BodyBuildingUtil.mLoginEntity.getUserId());
		if ((coachInfo.getIsAttention()).equals("0")) {
			http.httpRequest(304, body, false, null, true, false);
		} else {
			http.httpRequest(502, body, false, null, true, false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mood_detail_send:
				hideSoftInputFromWindow();
				// Empty input is rejected before the length check. Nothing is sent until coachInfo
				// has loaded, because the comment's fkId is the coach's id.
				if (AbStrUtil.isEmpty(commentContent.getText().toString())) {
					CustomToast.getInstance(this).showToast("请输入评论内容");
				} else if (commentContent.getText().toString().length() > 100) {
					CustomToast.getInstance(this).showToast("评论最多100个字");
				} else if (null != coachInfo) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("fkId", coachInfo.getCoachId());
					map.put("commType", "7");
					map.put("content", commentContent.getText().toString());
					map.put("position", "");
					map.put("bycommUserid", "");
					map.put("albumId", "");
					// pubType "0" marks a new top-level comment; the reply path in
					// onActivityResult sends "1".
					map.put("pubType", "0");
					http.httpRequest(1012, map, false, null, true, false);
				}
				break;
			// 右上角分享
			case R.id.rightButton:
				// Sharing is possible only after the detail request has filled coachInfo; the
				// WeChat title and text are built separately from the general share text.
				if (coachInfo != null) {
					ShareModel shareModel = new ShareModel();
					shareModel.setTitle(coachInfo.getCoachName());
					shareModel.setText("我预约了 " + coachInfo.getCityName() + " " + coachInfo.getSportType() + "教练 " + coachInfo.getCoachName() + "。");
					shareModel.setImageUrl(coachInfo.getBigPicPath()); // 网络图片
					shareModel.setTitleUrl(coachInfo.getShareUrl());
					shareModel.setUrl(coachInfo.getShareUrl());
					shareModel.setType(2);
					// 微信用
					shareModel.setWeChatTitle(coachInfo.getCoachName() + " [" + coachInfo.getSportType() + " 教练]");
					shareModel.setWeChatText(coachInfo.getIntrocuction());

					Intent intent = new Intent(this, MoodShareActivity.class);
					intent.putExtra("shareModel", shareModel);
					startActivity(intent);
				}
				break;
		}
	}

	private void getCommentList() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commType", "7");
		map.put("fkId", coachId);
		map.put("pagecommDate", pagecommDate);
		// Must stay in step with the "fewer than 20" last-page check in onPostHandle.
		map.put("pageSize", "20");
		http.httpRequest(1011, map, false, CommentList.class, true, false);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The cursor comes from the last loaded comment, so each request continues after the
		// previous page. With an empty list nothing is requested.
		if (commentList != null && !commentList.isEmpty()) {
			pagecommDate = commentList.get(commentList.size() - 1).getPagecommDate();
			getCommentList();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the screen closes, the final follow flag is copied into every entry in the index
		// screen's list whose coachId matches, so that list shows the latest state.
		if (!from.equals("myCoach") && from.equals("coachIndex")) {
			for (QueryCoach coach :
					CoachIndexNewActivity.currentAllDatas) {
				if (coach.getCoachId().equals(coachId)) {//循环找到传过来的教练ID等于当前教练的ID
					if (coachInfo != null) {//判断当前教练详情对象不等于空
						coach.setIsAttention(coachInfo.getIsAttention());//设置0已关注，1为关注
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on the result code: 319 carries a reply typed in CreateCommentActivity.
		// Its "id" extra is the comment id set when the reply screen was opened, and it becomes
		// the fkId of the new comment.
		switch (resultCode) {
			case 319: //回复评论
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("fkId", data.getStringExtra("id"));
				map.put("commType", "7");
				map.put("content", data.getStringExtra("String"));
				map.put("position", "");
				map.put("bycommUserid", "");
				map.put("albumId", coachId);
				map.put("pubType", "1");
				// Sent as request 1012, so a successful reply triggers the same clear-and-reload
				// of the comment list as a normal post.
				http.httpRequest(1012, map, false, null, true, false);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
