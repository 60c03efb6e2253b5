/*
 * Fetches a list of recommended friends once, when the screen is created, and shows it in a
 * ListView. The request goes out with type 30008 and an empty parameter map, and its reply is
 * handled in onPostHandle, keyed by the same type. Each map in the reply is turned into a
 * RecommendFriends bean through MapToBeanUtil. The beans are appended to the list the adapter was
 * built over, and the view is then refreshed.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.dynamic.RecommendFriendsAdapter;
import com.welnenex.cloudsport.model.dynamic.RecommendFriends;
import com.welnenex.cloudsport.model.dynamic.RecommendFriendsList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFriendsActivity extends BaseActivity implements View.OnClickListener {
	private HttpManger http;
	private ListView friendsListView;
	private List<RecommendFriends> recommendFriendsList;
	private RecommendFriendsAdapter recommendFriendsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_recommend_friends);
		// The manager is built with bHandler and this activity; replies are routed by request type
		// in onPostHandle.
		http = new HttpManger(getApplicationContext(), bHandler,this);
		// Must exist before initView, because the adapter is built over this list.
		recommendFriendsList = new ArrayList<RecommendFriends>();
		initView();
		getRecommendFriendsList();
	}

	private void initView() {
		((TextView) findViewById(R.id.top_title)).setText("推荐觅友");
		friendsListView = (ListView) findViewById(R.id.friends_listView);
		recommendFriendsAdapter = new RecommendFriendsAdapter(this, recommendFriendsList);
		friendsListView.setAdapter(recommendFriendsAdapter);
	}

	/**
	 * 获取推荐觅友列表
	 */
	private void getRecommendFriendsList() {
		Map<String, Object> map = new HashMap<String, Object>();
		// onPostHandle casts the reply to RecommendFriendsList, the class passed here.
		http.httpRequest(30008, map, false, RecommendFriendsList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		if (isSuccess) {
			switch (requestType) {
			case 30008://获取推荐觅友列表
				RecommendFriendsList friendsList = (RecommendFriendsList) response;
				if (friendsList != null) {
					List<Map<String, String>> mFriendsList = friendsList.getRecStrangerList();
					// A null or empty list leaves the current rows unchanged.
					if (mFriendsList != null && mFriendsList.size() > 0) {
						List<RecommendFriends> mList = new ArrayList<RecommendFriends>();
						for (int i = 0; i < mFriendsList.size(); i++) {
							RecommendFriends recommendFriends = (RecommendFriends) MapToBeanUtil.toJavaBean(new RecommendFriends(), mFriendsList.get(i));
							mList.add(recommendFriends);
						}
						// Rows are appended, not replaced, and added as one batch, so a single
						// notify refreshes them.
						recommendFriendsList.addAll(mList);
						recommendFriendsAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		} else {
			// On failure, the text of errorMsg is shown as a toast.
			if (errorMsg.toString() != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// No view id is handled; every click falls through to default.
		switch (v.getId()) {
			default:
				break;
		}
	}
}
