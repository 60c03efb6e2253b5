/*
 * Lists the comments for the item whose id arrives as "actId", with the comment type taken from
 * "commType" (default "1"), loaded as request 1011. Long-pressing a row stores its position and
 * opens ReplyOrDeleteDialog, whose reply and delete buttons are routed to this activity's onClick.
 * Reply prefills the input box, delete sends request 1014 for the user's own comment, and send
 * posts the input as request 1012. Successful 1012 and 1014 responses reload the whole list
 * through getComments, so commentList and the adapter are rebuilt each time.
 */
package com.welnenex.cloudsport.activity.sport;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.sport.LookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.ReplyOrDeleteDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LookCommentActivity extends BaseActivity implements
		OnClickListener {

	private HttpManger http;
	private String actID = "";
	private TextView top_title;
	private ListView listView;
	private LookCommentAdapter mLookCommentAdapter;
	private ReplyOrDeleteDialog mReplyOrDeleteDialog;
	private String commType;
	/**
	 * Index into commentList set on long-press and read by the reply and delete actions.
	 */
	private int itemPosition;
	/**
	 * Null until the first successful 1011 response.
	 */
	private List<Comment> commentList;
	private View chat_bottom_layout;
	private Button send;
	private EditText mEditTextContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookcomment_list);
		initView();
		// http must exist before getComments runs, and actID and commType must be read first,
		// because the initial load uses all three.
		http = new HttpManger(this, bHandler, this);
		actID = this.getIntent().getExtras().getString("actId", "");
		commType = this.getIntent().getExtras().getString("commType", "1");
		getComments("");
	}

	private void getComments(String pagecommDate) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("fkId", actID);
		map.put("commType", commType);
		// An empty pagecommDate with a page size of 100000 fetches the list in one request, so no
		// paging is done here.
		map.put("pagecommDate", pagecommDate);
		map.put("pageSize", "100000");
		http.httpRequest(1011, map, false, CommentList.class,
				true, false);
	}

	void initView() {

		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("评论");
		listView = (ListView) findViewById(R.id.listView);
		// The adapter is still null at this point; the real adapter is attached when the 1011
		// response arrives.
		listView.setAdapter(mLookCommentAdapter);
		chat_bottom_layout = findViewById(R.id.chat_bottom_layout);
		// This activity is passed as the click listener, which is how the dialog's R.id.reply and
		// R.id.delete clicks reach onClick.
		mReplyOrDeleteDialog = new ReplyOrDeleteDialog(this, this, this);
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				mReplyOrDeleteDialog.showAlertDialog();
				itemPosition = position;
				// Returning false leaves the long-click unconsumed.
				return false;
			}
		});

		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(this);
		mEditTextContent = (EditText) findViewById(R.id.mEditTextContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.reply:
			mReplyOrDeleteDialog.dismissAlertDialog();
			chat_bottom_layout.setVisibility(View.VISIBLE);
			// The "回复<nickname>:" prefix stays in the text and is posted as part of the content;
			// the reply goes to the same fkId as a new comment.
			String str1 = "回复" + commentList.get(itemPosition).getNickName()
					+ ":";
			mEditTextContent.setText(str1);
			mEditTextContent.setSelection(str1.length());
			break;
		case R.id.delete:
			mReplyOrDeleteDialog.dismissAlertDialog();
			// Deletion is allowed only when the comment's createUser equals the logged-in user's
			// id.
			if (!commentList.get(itemPosition).getCreateUser()
					.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
				CustomToast.getInstance(this).showToast("只有评论发起人才能删除评论内容");
				return;
			}
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("commId", commentList.get(itemPosition).getCommId());
			map1.put("pubType", commentList.get(itemPosition).getPubType());
			map1.put("commType", commType);
			map1.put("albumId", "");
			http.httpRequest(1014, map1, false, null, true,
					false);

			break;
		case R.id.send:
			if (AbStrUtil.isEmpty(mEditTextContent.getText().toString())) {
				CustomToast.getInstance(this).showToast("请输入评论内容");
				return;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fkId", actID);
			map.put("commType", commType);
			map.put("content", mEditTextContent.getText().toString());
			map.put("position", "");

			map.put("bycommUserid", BodyBuildingUtil.mLoginEntity.getUserId());

			// Comment types "5" and "1000" also send the item id as albumId; all others send an
			// empty string.
			if (commType.equals("5") || commType.equals("1000")) {
				map.put("albumId", actID);
			} else {
				map.put("albumId", "");
			}
			map.put("pubType", "0");
			http.httpRequest(1012, map, false, null, true, false);
			break;
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1011:
				commentList = ((CommentList) response).getCommentList();
				// A null list is shown as an empty list.
				if (commentList == null) {
					commentList = new ArrayList<Comment>();
				}
				// A new adapter is built for every load rather than updating the old one.
				mLookCommentAdapter = new LookCommentAdapter(this,
						commentList);
				listView.setAdapter(mLookCommentAdapter);
				break;
			case 1012:
				getComments("");
				// After a successful post, the list reloads, the input is cleared and the keyboard
				// is hidden.
				mEditTextContent.setText("");
				hideSoftInputFromWindow();
				break;
			case 1014:
				getComments("");
				break;
			}
		} else {
			// Only a failed post shows the message carried in errorMsg; other failures show nothing
			// here.
			switch (requestType) {
			case 1012:
				if (errorMsg != null) {
					CustomToast.getInstance(LookCommentActivity.this)
							.showToast(errorMsg.toString());
				}
				break;
			}
		}
	}
}
