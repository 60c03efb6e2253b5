/*
 * Searches users by mobile number and lists them so they can be added as friends. Pressing the
 * keyboard search action sends request 20027 with the typed number. The result comes back through
 * onPostHandle, which turns each returned map into a FriendModel, refills the list shared with
 * FriendsAdapter and refreshes it. The title-bar right button opens the QR scanner instead.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.FriendModel;
import com.hyphenate.chatuidemo.FriendModelList;
import com.hyphenate.chatuidemo.adapter.FriendsAdapter;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ActivitySplitAnimationUtil;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.zxing.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFriendActivity extends com.welnenex.cloudsport.activity.base.BaseActivity implements View.OnClickListener {
	private EditText friendPhone;
	private ListView friendsList;
	private FriendsAdapter friendsAdapter;
	private List<FriendModel> friendList;
	private HttpManger http = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the layout; results of requests such as 20027 are handled in
		// onPostHandle.
		http = new HttpManger(this, bHandler,this);
		setContentView(R.layout.em_activity_add_friend);
		initView();
	}


	/*******************网络请求回调********************/
	@Override
	protected void onPostHandle(int requestType, Object response,
								boolean isSuccess, int errorCode, Object obj1,
								Object errorMsg) {
		// In this callback isSuccess true is the success path. Otherwise only the error message is
		// shown.
		if(isSuccess) {
			switch (requestType) {
				case 20027://搜索用户
					FriendModelList friendModelList= (FriendModelList) response;
					if (friendModelList!=null) {
						List<Map<String ,String>> mFriendList=friendModelList.getFriendList();
						// A null or empty result leaves the earlier rows on screen, since the list
						// is cleared only when at least one user came back.
						if (mFriendList!=null && mFriendList.size()>0){
							// The list is cleared and refilled in place rather than replaced,
							// because the adapter keeps a reference to this same list object.
							friendList.clear();
							for (int i = 0; i < mFriendList.size(); i++) {
								FriendModel friendModel=(FriendModel)MapToBeanUtil.toJavaBean(new FriendModel(),mFriendList.get(i));
								friendList.add(friendModel);
							}
							friendsAdapter.notifyDataSetChanged();
						}
					}

					break;

				default:
					break;
			}
		}
		else {
			if (errorMsg!=null) {
				CustomToast.getInstance(getApplicationContext()).showToast(errorMsg.toString());
			}
		}
	}

	private void initView() {
		// This list must exist before the adapter below is built, because the adapter is given it.
		friendList=new ArrayList<>();
		ViewUtil.bindView(findViewById(R.id.top_title),"添加好友");
		findViewById(R.id.back).setVisibility(View.GONE);
		ImageView scanBtn=(ImageView) findViewById(R.id.rightButton);
		scanBtn.setImageResource(R.drawable.qr_bg);
		scanBtn.setVisibility(View.VISIBLE);
		scanBtn.setOnClickListener(this);

		friendPhone=(EditText) findViewById(R.id.friend_phone);

		friendPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				if(i== EditorInfo.IME_ACTION_SEARCH)
				{
					getFriend();
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});

		friendsList=(ListView) findViewById(R.id.friends_listView);
		friendsAdapter=new FriendsAdapter(AddFriendActivity.this,friendList);
		friendsList.setAdapter(friendsAdapter);
		}

	private void getFriend() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("mobile",friendPhone.getText().toString());
		// The request type and the response class tell onPostHandle which case to run and what
		// type to cast the response to.
		http.httpRequest(20027, m, false, FriendModelList.class, true, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rightButton:
				Intent intent = new Intent(AddFriendActivity.this, CaptureActivity.class);
				intent.putExtra("title", "二维码");
				intent.putExtra("type", 88);
				ActivitySplitAnimationUtil.startActivity(AddFriendActivity.this, intent);
				break;

			default:
				break;
		}
	}
}
