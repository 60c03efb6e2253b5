/*
 * Shows one comment with its replies and lets the user post a reply to it or toggle their praise
 * on it, then reports back to the caller whether anything changed. onCreate reads commId and
 * noteId from the intent, builds the views and requests the reply list. onPostHandle receives
 * every response keyed by request type: 40004 fills the header and the reply list, 40002
 * re-requests the list and sets isUpdate, and 40003 and 70005 adjust the local praise count and
 * icon. praNum and isPraise keep the praise state between taps, and isUpdate leaves through
 * backToFresh as a result extra.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.dynamic.DynamicComment;
import com.welnenex.cloudsport.model.dynamic.DynamicReplyCommentList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.ClubMembersListView;
import com.welnenex.cloudsport.view.CustomToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicDetailsReplyActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView userHead;
	private TextView zan;
	private TextView nickname;
	private TextView content;
	private TextView commDate;
	private ClubMembersListView commentListView;
	private EditText replyContentEdit;
	private TextView replyBtn;

	/**
	 * The same list instance is handed to MyAdapter, so it is refilled in place rather than
	 * replaced.
	 */
	private List<DynamicComment> replyEntityList;
	private HttpManger http;
	/**
	 * noteId is sent only as fkId of a new reply, while commId keys the list request, the reply
	 * target and both praise requests.
	 */
	private String noteId;
	private String commId;

	private MyAdapter myAdapter;

	/**
	 * Local copy of the praise count, moved by plus or minus one on praise success instead of
	 * being refetched.
	 */
	private int praNum = 0;

	/**
	 * Lets the keyboard open only after the first successful list load, not after the reloads that
	 * follow a posted reply.
	 */
	private boolean isFirst = true;

	// 判断是否更新主界面，若更新则返回true
	private boolean isUpdate = false;
	/**
	 * True when praFlag was "0", meaning already praised; a tap then sends a cancel instead of a
	 * praise.
	 */
	private boolean isPraise = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_detail_reply);
		// Requests go through this object and their results arrive in onPostHandle, so it must
		// exist before getReplyList runs.
		http = new HttpManger(getApplicationContext(), bHandler, this);

		commId = getIntent().getStringExtra("commId");
		noteId = getIntent().getStringExtra("noteId");

		initView();

		// Runs after initView because the 40004 handler writes into the views and the adapter
		// created there.
		getReplyList();

	}

	private void initView() {

		((TextView) findViewById(R.id.top_title)).setText("回复");

		View back = findViewById(R.id.back);
		back.setOnClickListener(this);

		userHead = (ImageView) findViewById(R.id.userHead);
		zan = (TextView) findViewById(R.id.zan);
		zan.setOnClickListener(this);
		nickname = (TextView) findViewById(R.id.nickname);
		content = (TextView) findViewById(R.id.content);
		commDate = (TextView) findViewById(R.id.comm_date);
		replyEntityList = new ArrayList<DynamicComment>();
		commentListView = (ClubMembersListView) findViewById(R.id.comm_listView);
		myAdapter = new MyAdapter(replyEntityList);
		commentListView.setAdapter(myAdapter);
		replyContentEdit = (EditText) findViewById(R.id.reply_content_edit);
		replyBtn = (TextView) findViewById(R.id.reply_btn);
		replyBtn.setOnClickListener(this);

	}

	/**
	 * 获得回复的列表
	 */
	private void getReplyList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("commId", commId);
		http.httpRequest(40004, map, false,
				DynamicReplyCommentList.class, true, false);
	}

	/**
	 * 回复评论
	 */
	private void createComment(String content, String byCommId) {
		Map<String, String> map = new HashMap<String, String>();
		SimpleDateFormat sdf = null;// 设置日期格式
		Date date = new Date();// 获取当前时间
		// The new reply's commId is the current local time as a 14-digit yyyyMMddHHmmss string, so
		// it has only second precision.
		sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timestamp = sdf.format(date);
		map.put("commType", "2");
		map.put("fkId", noteId);
		map.put("content", content);
		// byCommId ties the reply to the comment on screen, while fkId ties it to the note.
		map.put("byCommId", byCommId);
		map.put("dateType", "1");
		map.put("commId", timestamp);
		http.httpRequest(40002, map, false,
				null, true, false);
	}

	/**
	 * 点赞
	 */
	private void createPraise(String fkId, String isReturnValue) {
		Map<String, String> map = new HashMap<String, String>();
		// 4，评论和回复点赞
		map.put("praiseType", "4");
		map.put("fkId", fkId);// 赞对应内容ID
		map.put("isReturnValue", isReturnValue);// 是否返回赞的个数
		http.httpRequest(40003, map, false, null,
				true, false);
	}

	/**
	 * 取消赞
	 */
	private void cancelPraise(String praiseType, String fkId) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("praiseType", praiseType);
		body.put("fkId", fkId);

		// Uses request type 70005; the caller passes praiseType "4", matching the type
		// createPraise sends.
		http.httpRequest(70005, body, false,
				null, false, false);
	}

	@Override
	protected void onDestroy() {
		// The keyboard may still be up from the first load or from typing, so it is hidden before
		// teardown.
		hideSoftInputFromWindow();
		super.onDestroy();
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		// On failure nothing changes except a toast, and only when errorMsg is non-null.
		if (isSuccess) {
			switch (requestType) {

			case 40004:

				DynamicReplyCommentList replayList = (DynamicReplyCommentList) response;

				if (replayList != null) {

					DynamicComment comment = replayList.getComment();

					if (comment != null) {
						ViewUtil.bindView(userHead, comment.getBigPicPath());

						nickname.setText(comment.getNickName());
						content.setText(comment.getContent());
						commDate.setText(comment.getCommDate());
						// 点赞的数量
						praNum = Integer.parseInt(comment.getPraNum());
						zan.setText(comment.getPraNum());
						// praFlag "0" gives the red icon and isPraise true, and "1" gives the grey
						// icon and false; any other value leaves both as they were.
						if ("0".equals(comment.getPraFlag())) {
							Drawable Image = getResources().getDrawable(
									R.drawable.sport_priase_red);
							zan.setCompoundDrawablesWithIntrinsicBounds(Image,
									null, null, null);
							// 不需要做赞
							isPraise = true;
						} else if ("1".equals(comment.getPraFlag())) {
							Drawable Image = getResources().getDrawable(
									R.drawable.sport_priase_hui);
							zan.setCompoundDrawablesWithIntrinsicBounds(Image,
									null, null, null);
							// 需要做赞
							isPraise = false;
						}

						// Clearing and refilling keeps the list instance the adapter holds, so
						// notifyDataSetChanged sees the new rows.
						replyEntityList.clear();
						replyEntityList.addAll(replayList.getReplyEntityList());
						if (replyEntityList != null && replyEntityList.size() > 0) {
							commentListView.setVisibility(View.VISIBLE);
							myAdapter.notifyDataSetChanged();
						} else {
							// INVISIBLE hides the empty list but keeps its space in the layout.
							commentListView.setVisibility(View.INVISIBLE);
						}

					}

				}
				// Reached on every successful 40004, even when the response or its comment is
				// null.
				if (isFirst) {

					replyContentEdit.requestFocus();
					showSoftInputFromWindow(replyContentEdit);

					isFirst = false;
				}

				break;
			// A posted reply triggers a fresh 40004 rather than inserting the row locally.
			case 40002:
				// 刷新列表
				getReplyList();
				// 隐藏键盘
				hideSoftInputFromWindow();
				// 清空写评论的内容
				replyContentEdit.setText("");
				// 需要更新主界面
				isUpdate = true;
				break;
			// For example, with praNum 5 a successful cancel shows 4 with the grey icon, and the
			// next tap sends a praise.
			case 70005:
				// 取消赞之后

				Drawable cancelImage = getResources().getDrawable(
						R.drawable.sport_priase_hui);
				zan.setCompoundDrawablesWithIntrinsicBounds(cancelImage, null,
						null, null);
				praNum = praNum - 1;
				zan.setText("" + praNum);
				// 需要做赞
				isPraise = false;
				break;
			// For example, with praNum 4 a successful praise shows 5 with the red icon, and the
			// next tap sends a cancel.
			case 40003:
				Drawable Image = getResources().getDrawable(
						R.drawable.sport_priase_red);
				zan.setCompoundDrawablesWithIntrinsicBounds(Image, null, null,
						null);
				praNum = praNum + 1;
				zan.setText("" + praNum);
				// 不需要做赞
				isPraise = true;
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(getApplicationContext()).showToast(
						errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			backToFresh();
			break;

		case R.id.reply_btn:
			// 回复
			if (replyContentEdit.getText().toString().length() > 0) {
				createComment(replyContentEdit.getText().toString(), commId);
			} else {
				CustomToast.getInstance(getApplicationContext()).showToast(
						"回复内容不能为空");
			}

			break;

		// The choice rests on isPraise alone, and that state changes only when the matching
		// success response arrives.
		case R.id.zan:
			// 点赞
			if (isPraise) {
				// 已经赞了,需要进行取消赞的操作
				cancelPraise("4", commId);
			} else {
				// 没有赞，需要进行赞的操作
				createPraise(commId, "1");
			}

			break;
		}
	}

	/**
	 * Renders the shared reply list, caching each row's views in a ViewHold stored as the row
	 * view's tag.
	 */
	class MyAdapter extends BaseAdapter {

		private LayoutInflater mLayoutInflater = LayoutInflater
				.from(DynamicDetailsReplyActivity.this);
		private List<DynamicComment> replyEntityList;
		private ViewHold hold;

		public MyAdapter(List<DynamicComment> list) {
			replyEntityList = list;
		}

		@Override
		public int getCount() {
			return replyEntityList.size();
		}

		@Override
		public Object getItem(int position) {
			return replyEntityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled convertView already carries its ViewHold, so inflation and lookups happen
			// only for new rows.
			hold = null;
			if (convertView == null) {
				hold = new ViewHold();
				convertView = mLayoutInflater.inflate(
						R.layout.activity_dynamic_detail_reply_item, null);
				hold.userHead = (ImageView) convertView
						.findViewById(R.id.user_head);
				hold.zan = (TextView) convertView.findViewById(R.id.zan);
				hold.replyNickname = (TextView) convertView
						.findViewById(R.id.reply_nickname);
				hold.replyContent = (TextView) convertView
						.findViewById(R.id.reply_content);
				hold.commDate = (TextView) convertView
						.findViewById(R.id.comm_date);

				convertView.setTag(hold);

			} else {
				hold = (ViewHold) convertView.getTag();
			}

			ViewUtil.bindView(hold.userHead, replyEntityList.get(position)
					.getReplyBigPicPath());

			hold.replyNickname.setText(replyEntityList.get(position)
					.getReplyNickName());
			hold.replyContent.setText(replyEntityList.get(position)
					.getReplyContent());
			hold.commDate.setText(replyEntityList.get(position).getCommDate());
			hold.zan.setText(replyEntityList.get(position).getPraNum());

			// A row praised by the user ("0") shows red and is set non-clickable, while "1" shows
			// grey and is set clickable.
			if ("0".equals(replyEntityList.get(position).getPraFlag())) {
				Drawable Image = getResources().getDrawable(
						R.drawable.sport_priase_red);
				hold.zan.setCompoundDrawablesWithIntrinsicBounds(Image, null,
						null, null);
				hold.zan.setClickable(false);
			} else if ("1".equals(replyEntityList.get(position).getPraFlag())) {
				Drawable Image = getResources().getDrawable(
						R.drawable.sport_priase_hui);
				hold.zan.setCompoundDrawablesWithIntrinsicBounds(Image, null,
						null, null);
				hold.zan.setClickable(true);
			}

			return convertView;
		}

		class ViewHold {
			ImageView userHead;
			TextView zan;
			TextView replyNickname;
			TextView replyContent;
			TextView commDate;
		}
	}

	/**
	 * Both the on-screen back button and the hardware back key end here, returning result code
	 * 1001 with the isUpdate flag.
	 */
	private void backToFresh() {
		Intent it = new Intent(DynamicDetailsReplyActivity.this,
				DynamicDetailsActivity.class);
		it.putExtra("isUpdate", isUpdate);
		setResult(1001, it);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		// For back, flag stays false and super.onKeyDown is skipped, so only backToFresh runs.
		case KeyEvent.KEYCODE_BACK:
			backToFresh();

			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
