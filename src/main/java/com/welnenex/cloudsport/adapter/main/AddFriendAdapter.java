/*
 * Backs a list of users who can be added as friends. Each row binds the avatar and nickname from
 * the entry at its position, the avatar opens that user's personal page, and the add button sends
 * a contact request through the chat SDK. Before sending, isMyFriend checks the SDK's current user
 * and the cached contact list. Only a user found missing goes on to a background request with a
 * progress dialog, and the result appears as a toast on the UI thread. setmList swaps the backing
 * list, and rows are recycled through a ViewHolder in the view tag.
 */
package com.welnenex.cloudsport.adapter.main;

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
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.dynamic.RecommendFriends;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.List;

public class AddFriendAdapter extends BaseAdapter {


    /**
     * Held by reference; after setmList or any change to the list, the caller must call
     * notifyDataSetChanged so getCount and getView see it.
     */
    private List<RecommendFriends> recommendFriendsList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Dialog for the latest add request; each tap replaces it, and the result callbacks dismiss
     * whatever this field holds when they run.
     */
    ProgressDialog progressDialog;

    public List<RecommendFriends> getmList() {
        return recommendFriendsList;
    }

    public void setmList(List<RecommendFriends> mList) {
        this.recommendFriendsList = mList;
    }

    /**
     * The context must be an Activity, because the request callbacks cast it to reach
     * runOnUiThread.
     */
    public AddFriendAdapter(Context context, List<RecommendFriends> mList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.recommendFriendsList = mList;
    }

    @Override
    public int getCount() {
        return recommendFriendsList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendFriendsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay the same for an entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up child views only when there is no row to recycle; recycled rows
        // take the holder back from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dynamic_add_friend_item, parent, false);
            viewHolder.closeBtn = (ImageView) convertView.findViewById(R.id.close_btn);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.user_head);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.commonFriend = (TextView) convertView.findViewById(R.id.common_friend);
            viewHolder.addFriendBtn = (TextView) convertView.findViewById(R.id.btn_add_friend);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //绑定头像
        ViewUtil.bindView(viewHolder.headImage, recommendFriendsList.get(position).getImgUrl());
        // Listeners are set again on every bind because rows are recycled; the captured position
        // makes each one act on the entry this row now shows.
        viewHolder.headImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalActivity.class);
                intent.putExtra("userId", recommendFriendsList.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });
        //姓名
        viewHolder.userName.setText(recommendFriendsList.get(position).getNickName());

        // The add button is shown for every entry, and friendship is checked at tap time, so a
        // contact added in the meantime gets the already-friends toast.
        viewHolder.addFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isMyFriend returns true for the user's own id, which shows the already-friends
                // toast instead of sending.
                if (!isMyFriend(recommendFriendsList.get(position).getUserId())) {
                    progressDialog = new ProgressDialog(mContext);
                    String stri = mContext.getResources().getString(
                            R.string.Is_sending_a_request);
                    progressDialog.setMessage(stri);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    // The request runs on a new thread, and both outcomes are posted back through
                    // runOnUiThread because the dialog and toast must be touched on the UI thread.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                //参数为要添加的好友的username和添加理由
                                String hxUsername = BodyBuildingUtil.mLoginEntity.getNickname();
                                // The target is the entry's user id, and the logged-in user's
                                // nickname goes out as the reason text.
                                EMClient.getInstance().contactManager().addContact(recommendFriendsList.get(position).getUserId(), hxUsername);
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
                                        String s2 = mContext.getResources().getString(R.string.Request_add_buddy_failure);
                                        // The exception message is appended straight after the
                                        // localized failure text.
                                        CustomToast.getInstance(mContext).showToast(s2 + e.getMessage());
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

        return convertView;
    }

    /**
     * 抽取出来的一个验证当前用户是否为选定用户好友方法
     *
     * @param username 需要验证的用户名
     * @return boolean 是否是好友
     */
    public boolean isMyFriend(String username) {

        // Defaults to true, so only a user missing from the contact list, or a failed lookup,
        // yields false.
        boolean isMyFriend = true;
        try {
            // A null current user makes equals throw, and the catch then returns false.
            if (EMClient.getInstance().getCurrentUser().equals(username)) {

            } else if (!DemoHelper.getInstance().getContactList().containsKey(username)) {
                isMyFriend = false;
            }
        } catch (Exception e) {
            // Any exception during the lookup is logged and counts as not a friend, so the caller
            // goes on to send a request.
            Log.e("ERROR:", "baseactivity_isMyFriend error:" + e.getMessage());
            isMyFriend = false;
        }
        return isMyFriend;
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private ImageView closeBtn;
        private ImageView headImage;
        private TextView userName;
        private TextView commonFriend;
        private TextView addFriendBtn;
    }
}
