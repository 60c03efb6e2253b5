/*
 * Shows one appointment held in the static AppointmentsIndexActivity.sportEntity and lets the
 * viewer read, page, post, reply to and delete its comments. onCreate binds the entity into the
 * views, sets the action button from the appointment status and asks for the first page of
 * comments. Every server call goes through the shared HttpManger, and its reply returns in
 * onPostHandle keyed by request type: 1011 list, 1012 post, 1014 delete, 10009 end. A post or
 * delete clears the list and reloads it from the first page, and moves the static commentCount and
 * the entity's commNum together.
 */
package com.welnenex.cloudsport.activity.appointments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.model.yue.CommentUserList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbImageUtil;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the send button and as the XListView listener, whose
 * load-more callback drives comment paging.
 */
public class AppointmentsDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private TextView nickName, distance, subject, address, appointDate,
			appointTypeVal, showTime, key, levelView, commentCountLabel;
	private Button btnMeet;
	private ImageView head,user;
	private MoodLookCommentAdapter mLookCommentAdapter;
	private List<Comment> commentList;
	private XListView listView;
	private TextView send;
	private EditText editText;
	private HttpManger http;
	/**
	 * Paging cursor sent with each list request; onLoadMore sets it to the last loaded comment's
	 * pagecommDate, and a successful post or delete resets it to its starting value before
	 * reloading.
	 */
	private String pagecommDate = "";
	/**
	 * Kept in a field so the confirmation's button listeners can dismiss the same dialog they
	 * belong to.
	 */
	private ConfirmOrCancelDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MetricsUtil.getCurrentWindowMetrics(this);
		setContentView(R.layout.activity_appointments_detail);
		commentList = new ArrayList<Comment>();
		// Replies come back through bHandler into onPostHandle; the manager must exist before
		// getCommData and any listener set in initView can issue a request.
		http = new HttpManger(this, bHandler, this);
		initView();
		// Requests the first page with the cursor at its initial value; the reply arrives later as
		// request type 1011.
		getCommData();

		/**
		 * 进入约详情时判断cFlag标识(1：需弹出评估，0：不弹出)
		 */
		if (AppointmentsIndexActivity.sportEntity.getcFlag().equals("1")
				&&  !AppointmentsIndexActivity.sportEntity.getAppointUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
			// The evaluation dialog is offered only when cFlag is "1" and the logged-in user is
			// not the poster; a successful post sets cFlag to "0", so it is not offered again for
			// this entity.
			initDialog();
		}
		/**
		 * 键盘出现时调整布局
		 */
		controlKeyboardLayouts(findViewById(R.id.appointment_rootView),findViewById(R.id.chat_bottom_layout));
	}

	// 评论dialog
	private void initDialog() {
		// The text chosen in the dialog is posted as a type-6 comment on this appointment with
		// pubType "0", the same request as a typed comment, so its success runs the 1012 branch.
		AppointmentsEvaluationDialog dialog = new AppointmentsEvaluationDialog(this,
				AppointmentsIndexActivity.sportEntity.getSex(),R.style.appointment_dialog,new AppointmentsEvaluationDialog.AppointmentsListener() {

					@Override
					public void refreshPriorityUI(String clickBtn) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("fkId", AppointmentsIndexActivity.sportEntity.getAppointId());
						map.put("commType", "6");
						map.put("content", clickBtn);
						map.put("position", "");
						map.put("bycommUserid", "");
						map.put("albumId", "");
						map.put("pubType", "0");
						http.httpRequest(1012, map, false, null, true, false);
					}
				});

		// Centres the dialog window; the attributes are read and written back with only the
		// gravity changed.
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	private void getCommData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commType", "6");
		map.put("fkId",AppointmentsIndexActivity.sportEntity.getAppointId());
		// Asks for up to 20 comments after the cursor; onPostHandle treats a reply of fewer than
		// 20 as the last page.
		map.put("pagecommDate", pagecommDate);
		map.put("pageSize", "20");
		http.httpRequest(1011, map, false, CommentList.class, true, false);
	}

	@SuppressLint("NewApi")
	private void initView() {
		ViewUtil.bindView(findViewById(R.id.top_title), "详情");
		send=(TextView) findViewById(R.id.mood_detail_send);
		send.setOnClickListener(this);
		editText=(EditText) findViewById(R.id.mood_detail_mEditTextContent);
		// The length filter stops input at 100 characters, so the watcher below warns once the
		// text reaches that cap.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(editText.getText().toString().length()>=100){
					CustomToast.getInstance(AppointmentsDetailActivity.this).showToast("亲，评论最多可以输入100个字哦~");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		head = (ImageView) findViewById(R.id.head);
		levelView = (TextView) findViewById(R.id.lv);
		ViewUtil.bindView(head, AppointmentsIndexActivity.sportEntity.getUsersmallPath());
		// Sex "1" selects blue frames for the head and level badge; any other value falls to red.
		if (AppointmentsIndexActivity.sportEntity.getSex().equals("1")) {
			head.setBackground(getResources().getDrawable(R.drawable.head_blue));
			levelView.setBackgroundResource(R.drawable.lv_blue);
		} else {
			head.setBackground(getResources().getDrawable(R.drawable.head_red));
			levelView.setBackgroundResource(R.drawable.lv_red);
		}
		nickName = (TextView) findViewById(R.id.nickName);
		ViewUtil.bindView(nickName, AppointmentsIndexActivity.sportEntity.getNickName());
		key = (TextView) findViewById(R.id.key);
		ViewUtil.bindView(key, AppointmentsIndexActivity.sportEntity.getKeywordTypeVal());
		appointTypeVal = (TextView) findViewById(R.id.appointTypeVal);
		// Pay types "2" to "5" map to fixed labels; any other value leaves the label as laid out.
		switch (AppointmentsIndexActivity.sportEntity.getPayType()) {
		case "2":
			ViewUtil.bindView(appointTypeVal, "我请客");
			break;
		case "3":
			ViewUtil.bindView(appointTypeVal, "求请客");
			break;
		case "4":
			ViewUtil.bindView(appointTypeVal, "AA制");
			break;
		case "5":
			ViewUtil.bindView(appointTypeVal, "免费");
			break;
		}


		showTime = (TextView) findViewById(R.id.showTime);
		ViewUtil.bindView(showTime, AppointmentsIndexActivity.sportEntity.getShowDate() + "前");

		commentCountLabel = (TextView) findViewById(R.id.sl);
		ViewUtil.bindView(commentCountLabel, "全部评论 ("+ AppointmentsIndexActivity.sportEntity.getCommNum()+")");
		// Seeds the static counter that later posts and deletes adjust; a non-numeric commNum
		// makes Integer.parseInt throw NumberFormatException here, during onCreate.
		AppointmentsIndexActivity.commentCount = Integer.parseInt(AppointmentsIndexActivity.sportEntity.getCommNum());
		distance = (TextView) findViewById(R.id.distance);
		ViewUtil.bindView(distance, AppointmentsIndexActivity.sportEntity.getDistance()+"km");
		subject = (TextView) findViewById(R.id.subject);
		ViewUtil.bindView(subject, AppointmentsIndexActivity.sportEntity.getSubject());
		address = (TextView) findViewById(R.id.address);
		ViewUtil.bindView(address, AppointmentsIndexActivity.sportEntity.getAddress());
		appointDate = (TextView) findViewById(R.id.appointDate);
		ViewUtil.bindView(appointDate, AppointmentsIndexActivity.sportEntity.getAppointDate());
		user = (ImageView) findViewById(R.id.user);

		//背景模糊处理
		try {
			// loadImageSync fetches the image on the calling thread before it is blurred; any
			// failure is swallowed, leaving the background without an image.
			user.setImageBitmap(AbImageUtil.BoxBlurByBitmap(ImageLoader.getInstance().loadImageSync(AppointmentsIndexActivity.sportEntity.getUsersmallPath())));
		}catch (Exception e){}

		listView = (XListView) findViewById(R.id.listView);
		// Only load-more at the bottom is enabled; onRefresh is left empty.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mLookCommentAdapter = new MoodLookCommentAdapter(this, commentList);
		listView.setAdapter(mLookCommentAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Positions are offset by one, so position 1 is the first comment. Tapping
					// someone else's comment opens the reply page with request code 319, tapping
					// one's own does nothing, and an out-of-range index is absorbed by the catch.
					if (!commentList.get(position - 1).getCreateUser().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
						Intent intent = new Intent(AppointmentsDetailActivity.this,CreateCommentActivity.class);
						intent.putExtra("str", "回复 " + commentList.get(position - 1).getNickName() +":");
						intent.putExtra("id", commentList.get(position - 1).getCommId());
						intent.putExtra("type", 319);
						startActivityForResult(intent, 319);
					}
				} catch (Exception e) {}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Only the user's own comments can be deleted; the bounds check skips positions
				// outside 1 to size, such as the row at position 0.
				if (position >= 1 && position <= commentList.size()
						&& commentList.get(position - 1).getCreateUser().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
					dialog = new ConfirmOrCancelDialog(AppointmentsDetailActivity.this,"是否删除该评论", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismissAlertDialog();
							HashMap<String, String> map = new HashMap<String, String>();
							// The comment id is read when the user confirms, using the position
							// captured at long-press time.
							map.put("commId", commentList.get(position - 1).getCommId());
							map.put("commType", "6");
							http.httpRequest(1014, map, false, null, true, false);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismissAlertDialog();
						}
					});
				}
				// Returning true consumes every long press, so a long press never also fires the
				// item click handler.
				return true;
			}
		});
		head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The poster's profile opens only when isAnony is "1"; with any other value the
				// head click does nothing.
				if (AppointmentsIndexActivity.sportEntity.getIsAnony().equals("1")) {
					Intent intent = new Intent(AppointmentsDetailActivity.this, PersonalActivity.class);
					intent.putExtra("userId", AppointmentsIndexActivity.sportEntity.getAppointUserId());
					startActivity(intent);
				}

			}
		});
		btnMeet = (Button) findViewById(R.id.meetBtn);
		setBottonView();
	}

	/**
	 * 根据约单的状态显示互动按钮
	 */
	private void setBottonView() {
		// Status "0" counts as open: the poster gets an end button and others get a button that
		// opens a chat with the poster. Any other status shows the ended state. After a successful
		// 10009 this method runs again with status "1".
		if (AppointmentsIndexActivity.sportEntity.getAppointStatus().equals("0")) {
			if (AppointmentsIndexActivity.sportEntity.getAppointUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
				btnMeet.setBackgroundResource(R.drawable.yue_red);
				btnMeet.setText("结束");
				btnMeet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Re-checking the status stops later taps from sending another end request
						// once the reply has set it to "1".
						if (AppointmentsIndexActivity.sportEntity.getAppointStatus().equals("0")) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("appointId", AppointmentsIndexActivity.sportEntity.getAppointId());
							http.httpRequest(10009, map, false, null, true, false);
						}
					}
				});
			} else {
				btnMeet.setText("约TA");
				btnMeet.setBackgroundResource(R.drawable.yue_g);

				btnMeet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppointmentsDetailActivity.this.startActivity(new Intent(AppointmentsDetailActivity.this,
								ChatActivity.class).putExtra("userId",
												        AppointmentsIndexActivity.sportEntity.getAppointUserId()));
					}
				});
			}
		} else {
			btnMeet.setText("已结束");
			btnMeet.setBackgroundResource(R.drawable.yue_hui);
			// The listener set while the appointment was open stays attached; turning clickable
			// off keeps taps from reaching it.
			btnMeet.setClickable(false);
		}
	}

	/**
	 * 回复评论页返回后发布回复
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reply page's result code, not the request code, selects the branch; 319 carries the
		// replied comment's id in "id" and the text in "String". The reply is posted with fkId set
		// to that comment, albumId set to the appointment and pubType "1", where a top-level
		// comment uses "0".
		switch (resultCode) {
		case 319:
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fkId", data.getStringExtra("id"));
			map.put("commType", "6");
			map.put("content", data.getStringExtra("String"));
			map.put("position", "");
			map.put("bycommUserid", "");
			map.put("albumId", AppointmentsIndexActivity.sportEntity.getAppointId());
			map.put("pubType", "1");
			http.httpRequest(1012, map, false, null, true, false);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}




	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// On this branch the response is cast and used, so it handles a successful reply;
		// otherwise a comment page's load-more is ended and the message is shown.
		if (isSuccess) {
			switch (requestType) {

			/**
			 * 评论列表
			 */
			case 1011:
				// New comments are appended after those already loaded, so a fresh load must clear
				// the list first, as the 1012 and 1014 branches do.
				List<Comment> mCommentList =( (CommentList) response).getCommentList();
				if (mCommentList != null && mCommentList.size() > 0) {
					commentList.addAll(mCommentList);
					int totalHeight = 0;
					// Sizes the list to fit every row: each row is measured unconstrained and the
					// heights are summed, then one divider is added per gap. For example, three
					// rows of 80 px with a 2 px divider give 240 + 2 × 2 = 244 px.
					for (int i = 0; i < mLookCommentAdapter.getCount(); i++) {
						View listItem = mLookCommentAdapter.getView(i, null, listView);
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
					ViewGroup.LayoutParams params = listView.getLayoutParams();
					params.height = listView.getDividerHeight()* (mLookCommentAdapter.getCount() - 1)+ totalHeight;
					// A short page ends paging. A full page of 20 adds extra height that
					// MetricsUtil derives from 100 × CURRENT_DENSITY / 160, which is 200 at a
					// density of 320.
					if (mCommentList.size() < 20) {
						listView.setPullLoadEnable(false);
					}else {
						params.height += MetricsUtil.getCurrentTextSize((int) (100.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
					}
					listView.setLayoutParams(params);
				} else {
					listView.setPullLoadEnable(false);
				}
				if (mLookCommentAdapter != null) {
					mLookCommentAdapter.notifyDataSetChanged();
				}
				// Load-more is stopped on every successful list reply, including an empty page, so
				// the list leaves its loading state.
				listView.stopLoadMore();
				break;

			/**
			 * 发布评论&发布评估
			 */
			case 1012:
				// A post, like a delete below, reloads the whole list from the first page rather
				// than inserting the new comment locally.
				commentList.clear();
				mLookCommentAdapter.notifyDataSetChanged();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				getCommData();
				// The static counter and the entity's commNum change together so both screens show
				// the same count; a post adds one.
				AppointmentsIndexActivity.commentCount += 1;
				AppointmentsIndexActivity.sportEntity.setCommNum(AppointmentsIndexActivity.commentCount + "");
                ViewUtil.bindView(commentCountLabel,"全部评论 (" + AppointmentsIndexActivity.commentCount + ")");
				editText.setText("");
				hideSoftInputFromWindow();
				// Must run before cFlag is set to "0", because setIndexHeadShow adds the user's
				// head only while cFlag is still "1".
				setIndexHeadShow();
				AppointmentsIndexActivity.sportEntity.setcFlag("0");
				break;

			/**
			 * 删除评论
			 */
			case 1014:
				commentList.clear();
				mLookCommentAdapter.notifyDataSetChanged();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				getCommData();
				// A delete subtracts one from the same shared counter.
				AppointmentsIndexActivity.commentCount -= 1;
				AppointmentsIndexActivity.sportEntity.setCommNum(AppointmentsIndexActivity.commentCount + "");
                ViewUtil.bindView(commentCountLabel,"全部评论 (" + AppointmentsIndexActivity.commentCount + ")");
				break;

			/**
			 * 约单结束
			 */
			case 10009:
				AppointmentsIndexActivity.sportEntity.setAppointStatus("1");
				setBottonView();
				break;
			}
		} else {
			if (requestType == 1011) {
				listView.stopLoadMore();
			}
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	/***
	 * 评论成功，则更新头像显示数据
	 */
	private void setIndexHeadShow() {
		// Uses the same condition as the evaluation dialog in onCreate. It inserts the logged-in
		// user at the front of the entity's comment-user list, filling the small picture path from
		// the user's big picture path.
		if (AppointmentsIndexActivity.sportEntity.getcFlag().equals("1")&&
				!AppointmentsIndexActivity.sportEntity.getAppointUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
			CommentUserList commentUserList = new CommentUserList();
			commentUserList.setSmallpicPath(BodyBuildingUtil.mLoginEntity.getBigpicPath());
			commentUserList.setUserId(BodyBuildingUtil.mLoginEntity.getUserId());
			AppointmentsIndexActivity.sportEntity.getCommentUserList().add(0,commentUserList);
		}
	}





	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mood_detail_send:
			// Empty input is rejected with a toast; otherwise the text is posted as a type-6
			// comment with pubType "0". On success the 1012 branch clears the box and hides the
			// keyboard.
			if (AbStrUtil.isEmpty(editText.getText().toString())) {
				CustomToast.getInstance(this).showToast("请输入评论内容");
			} else if (editText.getText().toString().length() > 100) {
				CustomToast.getInstance(this).showToast("评论最多100个字");
			} else {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("fkId", AppointmentsIndexActivity.sportEntity.getAppointId());
				map.put("commType", "6");
				map.put("content", editText.getText().toString());
				map.put("position", "");
				map.put("bycommUserid", "");
				map.put("albumId","");
				map.put("pubType", "0");
				http.httpRequest(1012, map, false, null, true, false);
			}
			break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (commentList != null && commentList.size() > 0) {
			// The cursor becomes the pagecommDate of the last loaded comment; with nothing loaded,
			// no request is made.
			pagecommDate = commentList.get(commentList.size() - 1).getPagecommDate();
			getCommData();
		}
	}
}
