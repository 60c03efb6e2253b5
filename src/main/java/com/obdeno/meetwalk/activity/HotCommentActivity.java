/*
 * Shows the comments on one hot-spot item passed in the intent, and lets the user post a top-level
 * comment, reply to a comment, or delete their own. onCreate reads the item, binds the views, then
 * requests the list. Every server answer arrives in onPostHandle, which routes by request code. A
 * list result refreshes the XListView through inithandler, while a successful post or delete
 * adjusts the local counter and requests the list again. The header counter starts from the item's
 * value and is afterwards changed only locally by those results, never read back from the server.
 */
package com.obdeno.meetwalk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.base.MyHotSpotList;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.XListView;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**发现-热点-评论页面
 */
public class HotCommentActivity extends BaseActivity implements View.OnClickListener {

	private TextView title, time, count;
	private EditText edt;
	private Button btnSend;
	private HttpManger http;
	private ConfirmOrCancelDialog dialog;
	private MoodLookCommentAdapter adapter;
	Bundle datas;
	MyHotSpotList mMyHotSpotList;
	private XListView listView;
	private List<Comment> commentList;
	private String hotId;
	/**
	 * Id of the last tapped comment, kept so onActivityResult can address the reply after
	 * CreateCommentActivity returns.
	 */
	private String commId;
	/**
	 * Header count; it moves by one on each successful post or delete.
	 */
	private int commentCount;

	/***
	 * 初始化handler
	 */
	@SuppressLint("HandlerLeak")
	public Handler inithandler = new Handler() {
		// Message 1 is sent only after a non-empty list load; it stops the refresh indicator,
		// keeps pull-to-load off and binds a new adapter over the current commentList.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				listView.stopRefresh();
				listView.setPullLoadEnable(false);
				adapter = new MoodLookCommentAdapter(
						HotCommentActivity.this, commentList);
				listView.setAdapter(adapter);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hot_comment);
		http = new HttpManger(this, bHandler, this);
		datas = getIntent().getExtras();
		mMyHotSpotList = (MyHotSpotList) datas.getSerializable("mMyHotSpotList");
		hotId = mMyHotSpotList.getHotId();
		try {
			// A missing or non-numeric count, such as null or "", throws and falls back to 0; "12"
			// gives 12.
			commentCount = Integer.parseInt(mMyHotSpotList.getCommentCount());
		} catch (Exception e) {
			commentCount = 0;
		}
		// The order matters: findViews needs mMyHotSpotList and commentCount for the header,
		// getCommentData needs hotId, and initListener needs the listView that findViews binds.
		findViews();
		getCommentData();
		initListener();
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HotCommentActivity.this,
						CreateCommentActivity.class);
				// List positions run one ahead of commentList indexes, so position 1 maps to the
				// first comment; the reply screen gets a prefilled prefix, the comment id and type
				// 319.
				intent.putExtra("str", "回复 "
						+ commentList.get(position - 1).getNickName() + ":");
				intent.putExtra("id", commentList.get(position - 1)
						.getCommId());
				// Saved for onActivityResult, which builds the reply request after the reply
				// screen closes.
				commId = commentList.get(position - 1).getCommId();
				intent.putExtra("type", 319);
				startActivityForResult(intent, 319);
			}
		});
		listView.setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {
					
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view,
							final int position, long id) {
						// Only the author may delete: the dialog appears just when the comment's
						// creator matches the logged-in user id. For other users the long press is
						// still consumed by returning true, so no item click follows it.
						if (commentList.get(position - 1).getCreateUser()
								.equals(BodyBuildingUtil.mLoginEntity.getUserId())){
							dialog = new ConfirmOrCancelDialog(HotCommentActivity.this, "是否删除该评论", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismissAlertDialog();
									// Confirming sends delete request 1014 for this comment; the
									// count and the list update in onPostHandle once it succeeds.
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("commId",
											commentList.get(position - 1)
													.getCommId());
									map.put("commType", "8");
									http.httpRequest(1014,
											map, false, null, true, false);
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismissAlertDialog();

								}
							});

						}
						return true;
					}
				});
	}

	/**
	 * 执行发送评论操作
	 */
	
	private void sendComment() {
		// Up to 100 characters are accepted and 101 is rejected; onClick has already ruled out
		// empty text.
		if (edt.getText().toString().length() > 100) {
			CustomToast.getInstance(this).showToast("评论最多100个字");
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			// A top-level comment uses the hot id as fkId and pubType "0"; the reply path uses the
			// comment id and "1" instead.
			map.put("fkId", hotId);
			map.put("commType", "8");
			map.put("content", edt.getText().toString());
			map.put("position", "");
			map.put("bycommUserid", "");
			map.put("albumId", "");
			map.put("pubType", "0");
			http.httpRequest(1012, map, false, null, true,
					false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 319 (the reply screen) is handled, and resultCode is not checked; the reply
		// text comes back under the "String" extra.
		switch (requestCode) {
		case 319:
			// Any exception here, for example from a null data intent, drops the reply with no
			// request and no message.
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				// A reply is keyed to the tapped comment in fkId, while albumId carries the hot
				// id.
				map.put("fkId", commId);
				map.put("commType", "8");
				map.put("content", data.getStringExtra("String"));
				map.put("position", "");
				map.put("bycommUserid", "");
				map.put("albumId", hotId);
				map.put("pubType", "1");
				http.httpRequest(1012, map, false, null,
						true, false);
			} catch (Exception e) {
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***
	 * 获取评论内容
	 */
	private void getCommentData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commType", "8");
		map.put("fkId", hotId);
		// Asks for up to 2000 comments in one page with an empty pagecommDate; paging is switched
		// off in findViews, so no further page is ever requested.
		map.put("pagecommDate", "");
		map.put("pageSize", "2000");
		http.httpRequest(1011, map, false,
				CommentList.class, true, false);
	}
	
	/** 绑定界面控件 */
	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "评论");
		((ImageView) findViewById(R.id.rightButton)).setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.comment_title);
		time = (TextView) findViewById(R.id.comment_time);
		count = (TextView) findViewById(R.id.comment_count);
		listView = (XListView) findViewById(R.id.hot_comment_listview);
		edt = (EditText) findViewById(R.id.hot_comment_edt);
		btnSend = (Button) findViewById(R.id.hot_comment_send);
		btnSend.setOnClickListener(this);
		title.setText(mMyHotSpotList.getTitle());
		time.setText(mMyHotSpotList.getShowTime());
		// Starts empty so the list exists before the first load; onPostHandle replaces it with the
		// server's list.
		commentList = new ArrayList<Comment>();
		// Every pull gesture is off, so the list changes only when this screen requests it again.
		listView.setPulltoLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		setCommentShow();
	}
	
	/***
	 * 评论条数显示
	 */
	
	private void setCommentShow() {
		count.setText("全部评论(" + commentCount + ")");
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// The request branches run only when isSuccess is true.
		// Otherwise just the message in errorMsg is shown.
		if (isSuccess) {
			switch (requestType) {
			case 1011:
				CommentList list = (CommentList) response;
				// The field is replaced with the server's list, which may be null.
				commentList = list.getCommentList();
				// An empty result hides the list; a non-empty one is shown and passed to
				// inithandler as message 1 to bind a new adapter.
				if (commentList == null || commentList.size() <= 0) {
					adapter = new MoodLookCommentAdapter(this, commentList);
					listView.setVisibility(View.INVISIBLE);
					adapter.notifyDataSetChanged();
				} else {
					listView.setVisibility(View.VISIBLE);
					Message mMessage = inithandler.obtainMessage();
					mMessage.what = 1;
					inithandler.sendMessage(mMessage);

				}
				break;
			case 1012:
				// After a successful post or reply, the list is reloaded and the counter is raised
				// locally, so 5 becomes "全部评论(6)". The keyboard is hidden only when the window's
				// decor view already exists.
				getCommentData();
				edt.setText("");
				commentCount++;
				setCommentShow();
				if (getWindow().peekDecorView() != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(getWindow().peekDecorView()
							.getWindowToken(), 0);
				}
				break;
			case 1014:
				// A successful delete lowers the counter by one and reloads the list.
				commentCount--;
				setCommentShow();
				getCommentData();
				break;
			default:
				break;
			}
		} else if (errorMsg != null) {
			CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hot_comment_send:
			// Empty text is stopped here with a toast, but a string of spaces passes; sendComment
			// then checks the length.
			if (!edt.getText().toString().equals("")) {
				sendComment();
			} else {
				CustomToast.getInstance(this).showToast("请输入内容");
			}
			break;
		default:
			break;
		}

	}

}
