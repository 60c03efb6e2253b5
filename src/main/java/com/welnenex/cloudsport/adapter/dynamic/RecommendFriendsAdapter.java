/*
 * Backs a list of recommended users. Each row shows the avatar, the nickname, and either an add
 * button or a sent marker, chosen from the entry's isSend flag. Rows are inflated once and reused
 * through a ViewHolder kept in the view's tag. Tapping the avatar opens that user's personal page.
 * Tapping add first runs isMyFriend against the chat SDK's current user and the cached contact
 * list, then sends a contact request on a background thread while a progress dialog shows, and
 * reports the outcome in a toast on the UI thread.
 */
package com.welnenex.cloudsport.adapter.dynamic;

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

/**
 * 类说明  推荐好友
 * <p/>
 */
public class RecommendFriendsAdapter extends BaseAdapter{
    /**
     * The list is held by reference, so a caller that changes it must call notifyDataSetChanged
     * for the rows to follow.
     */
    private List<RecommendFriends> recommendFriendsList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Dialog for the latest add request; each tap replaces it, and the background result callbacks
     * dismiss whatever this field holds when they run.
     */
    ProgressDialog progressDialog;
    /**
     * The context must be an Activity, because the request callbacks cast it to reach
     * runOnUiThread.
     */
    public RecommendFriendsAdapter(Context context,List<RecommendFriends> mList){
        mContext=context;
        mInflater=LayoutInflater.from(context);
        this.recommendFriendsList=mList;
    }

    @Override
    public int getCount() {
        return recommendFriendsList.size();
    }

    @Override
    public Object getItem(int i) {
        return recommendFriendsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not stay the same for an entry when the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are looked up once; recycled rows take the holder back from their tag.
        if (convertView==null) {
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.dynamic_recommend_friends_list_item,viewGroup,false);
            viewHolder.headImage=(ImageView) convertView.findViewById(R.id.user_head);
            viewHolder.userName=(TextView)convertView.findViewById(R.id.user_name);
            viewHolder.addBtn=(TextView)convertView.findViewById(R.id.add_btn);
            viewHolder.isSend=(TextView)convertView.findViewById(R.id.is_send);

            convertView.setTag(viewHolder);

        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        //绑定头像
        ViewUtil.bindView(viewHolder.headImage,recommendFriendsList.get(i).getImgUrl());
        // Listeners are set again on every bind because rows are recycled; the captured i makes
        // each one act on the entry the row now shows.
        viewHolder.headImage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalActivity.class);
                intent.putExtra("userId",recommendFriendsList.get(i).getUserId());
                mContext.startActivity(intent);
            }
        });
        //姓名
        viewHolder.userName.setText(recommendFriendsList.get(i).getNickName());

        // Both views are set in each branch so a recycled row never keeps the visibility left from
        // its previous entry; a row that last showed a sent entry must bring the add button back
        // for an unsent one.
        if(recommendFriendsList.get(i).isSend()){
            viewHolder.addBtn.setVisibility(View.GONE);
            viewHolder.isSend.setVisibility(View.VISIBLE);
        }else {
            viewHolder.addBtn.setVisibility(View.VISIBLE);
            viewHolder.isSend.setVisibility(View.GONE);
        }

         viewHolder.addBtn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // isMyFriend also returns true for the user's own id, which shows the
                 // already-friends toast and sends nothing.
                 if (!isMyFriend(recommendFriendsList.get(i).getUserId())) {
                     // The dialog cannot be dismissed by touching outside it, so it stays up until
                     // the background request posts its result.
                     progressDialog = new ProgressDialog(mContext);
                     String stri = mContext.getResources().getString(
                             R.string.Is_sending_a_request);
                     progressDialog.setMessage(stri);
                     progressDialog.setCanceledOnTouchOutside(false);
                     progressDialog.show();

                     // The request runs on a new thread, and both outcomes are posted back through
                     // runOnUiThread because the dialog and toast must be touched on the UI
                     // thread.
                     new Thread(new Runnable() {
                         public void run() {
                             try {
                                 //参数为要添加的好友的username和添加理由
                                 String hxUsername = BodyBuildingUtil.mLoginEntity.getNickname();
                                 // The target is the entry's user id, and the logged-in user's
                                 // nickname goes out as the reason text.
                                 EMClient.getInstance().contactManager().addContact(recommendFriendsList.get(i).getUserId(), hxUsername);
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
                                         // On failure the exception message is appended straight
                                         // after the localized failure text.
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

        // Starts as true so that the current user counts as already a friend. A confirmed
        // absence from the contact list, or a failed lookup, yields false.
        boolean isMyFriend = true;
        try {
            // If getCurrentUser returns null, equals throws and the catch sets the result false.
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
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    private static class  ViewHolder{
        private ImageView headImage;
        private TextView userName;
        private TextView addBtn;
        private TextView isSend;
    }

}
