/*
 * Feeds a ListView with found users and lets the user send each one a friend request. getView
 * binds a recycled row to the FriendModel at its position and attaches click handlers: the avatar
 * opens that user's profile, and the add button checks isMyFriend and, if they are not yet
 * friends, sends the request on a worker thread behind a progress dialog, then reports the outcome
 * on the UI thread. The list is held by reference, so the owner changes it and then calls
 * notifyDataSetChanged.
 */
package com.hyphenate.chatuidemo.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.FriendModel;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.List;

/**
 * 添加好友适配器
 */
public class FriendsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The same list object the caller passed in, so changes made by the owner show up after
	 * notifyDataSetChanged.
	 */
	private List<FriendModel> friendModelList;
	/**
	 * Shared by all rows; each add-button tap creates a new one, and the matching background
	 * callback dismisses it.
	 */
	ProgressDialog progressDialog;

	public FriendsAdapter(Context context, List<FriendModel> friendList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		friendModelList = friendList;

	}

	@Override
	public int getCount() {
		return friendModelList.size();
	}

	@Override
	public Object getItem(int i) {
		return friendModelList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids change if the list is reordered.
		return i;
	}


	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// Child views are inflated and cached only for a new row; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.chat_friends_list_item, viewGroup, false);
			holder.headImage=(ImageView) view.findViewById(R.id.user_head);
			holder.userName=(TextView) view.findViewById(R.id.user_name) ;
			holder.addBtn=(TextView) view.findViewById(R.id.add_btn) ;
			holder.isSend=(TextView) view.findViewById(R.id.is_send) ;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ViewUtil.bindView(holder.headImage
				, friendModelList.get(position).getSmallPicPath());
		// Listeners are reattached on every bind so the captured position matches the row's
		// current item, not the one it showed before recycling.
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalActivity.class);
				intent.putExtra("userId",friendModelList.get(position).getUserId());
				mContext.startActivity(intent);
			}
		});
		holder.userName.setText(friendModelList.get(position).getNickName());
		// A row whose request was already sent shows the sent label in place of the add button.
		if (friendModelList.get(position).isSend()){
			holder.addBtn.setVisibility(View.GONE);
			holder.isSend.setVisibility(View.VISIBLE);
		}else {
			holder.addBtn.setVisibility(View.VISIBLE);
			holder.isSend.setVisibility(View.GONE);
		}

		holder.addBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isMyFriend(friendModelList.get(position).getUserId())) {
					progressDialog = new ProgressDialog(mContext);
					String stri = mContext.getResources().getString(R.string.Is_sending_a_request);
					progressDialog.setMessage(stri);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					// addContact runs off the main thread; the result is posted back through
					// runOnUiThread, which needs mContext to be an Activity.
					new Thread(new Runnable() {
						public void run() {
							try {
								// 以当前用户昵称作为添加好友的理由
								String s5 = BodyBuildingUtil.mLoginEntity.getNickname();
								EMClient.getInstance().contactManager().addContact(friendModelList.get(position).getUserId(),s5);
								((Activity) mContext).runOnUiThread(new Runnable() {
									public void run() {
										progressDialog.dismiss();
										String s1 = mContext.getResources().getString(R.string.send_successful);
										CustomToast.getInstance(mContext).showToast(s1);
									}
								});
							} catch (final Exception e) {
								((Activity) mContext).runOnUiThread(new Runnable() {
									public void run() {
										progressDialog.dismiss();
										String s1 = mContext.getResources().getString(R.string.Request_add_buddy_failure);
										CustomToast.getInstance(mContext).showToast(s1 + e.getMessage());
									}
								});
							}
						}
					}).start();
				} else {
					CustomToast.getInstance(mContext).showToast("你们已经是好友，无需再次请求添加！");
				}
			}
		});

		return view;
	}

	private static class ViewHolder {
		private ImageView headImage;
		private TextView userName;
		private TextView addBtn;
		private TextView isSend;
	}

	/***
	 * 是否是我的好友
	 * @param hisuserid
	 * @return
	 */
	public boolean isMyFriend(String hisuserid) {
		// Starts as true; if the lookup throws, the user is not treated as a friend, so the
		// request is sent.
		boolean isMyFriend = true;
		try {
			// Gives true for the current user's own id or any id already in the contact list; for
			// example, tapping add on your own row shows the already-friends toast.
			if (!EMClient.getInstance().getCurrentUser().equals(hisuserid)) {
				if (!DemoHelper.getInstance().getContactList().containsKey(hisuserid)) {
					isMyFriend = false;
				}
			}
		}catch (Exception ex){
			Log.e("ERROR:","baseactivity_isMyFriend error:"+ex.getMessage());
			isMyFriend = false;
		}
		return isMyFriend;
	}
}
