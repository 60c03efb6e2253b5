/*
 * Shows a paged, pull-to-refresh list of the activities tied to one public account, whose id
 * arrives as the pubUserId intent extra, and lets the user open, join, mark interest in, share or
 * manage each activity from its row. onCreate wires the views and fetches the first page, and
 * server replies for the list and for row actions are handled in onPostHandle by request type,
 * which appends parsed pages or updates a joined row. Paging uses a cursor: createDate holds the
 * pCreateDate of the last loaded entity and is emptied to start again from the top. Rows hand
 * entities to other screens through the static exerciseEntity fields of this class and
 * SportIndexNewActivity. Some screens are started for a result, so that returning from them either
 * reloads the whole list or only redraws it.
 */
package com.welnenex.cloudsport.activity.publicno;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.JoinSportAndClubHtmlActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.newsport.ExitSportActivity;
import com.welnenex.cloudsport.activity.newsport.JoinSportActivity;
import com.welnenex.cloudsport.activity.newsport.SportDetailNewActivity;
import com.welnenex.cloudsport.activity.newsport.SportIndexNewActivity;
import com.welnenex.cloudsport.activity.newsport.SportReportActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesNewDetailActivity;
import com.welnenex.cloudsport.activity.sport.SportOrderConfirmActivity;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.newvenues.VenuesNewSportsList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.InvitationFriendDialog;
import com.welnenex.cloudsport.view.dialog.SportDetailMoreDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicNoSportIndexActivity extends BaseActivity {

    /**
     * The list view, its adapter and the backing list work as one unit; the adapter is built
     * around this same list instance, so clearing or appending here is what the rows show once
     * notifyDataSetChanged runs.
     */
    private XListView listView;
    private SportIndexAdapter adapter;
    private List<ExerciseEntity> list;

    /**
     * Sends every request of this screen; replies to the request types sent here are handled in
     * onPostHandle by their type number.
     */
    private HttpManger httpManger;
    /**
     * Public account id from the launching intent; sent as pubId with every list request.
     */
    private String pubUserId;

    /**
     * Row index of the join request in flight, or -1 when none; set just before a 50005 request
     * and reset once its success reply has updated that row. A second join tap before the reply
     * replaces the index.
     */
    private int joinPosition = -1;
    /**
     * Static holder shared across screens; onActivityResult copies
     * SportIndexNewActivity.exerciseEntity into it when a detail or form screen returns.
     */
    public static ExerciseEntity exerciseEntity;

    /**
     * Paging cursor sent as pCreateDate: empty asks for the first page, otherwise it holds the
     * pCreateDate of the last entity loaded.
     */
    private String createDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venues_new_my);
        httpManger = new HttpManger(this, bHandler, this);

        Bundle bundle = this.getIntent().getExtras();
        // pubUserId falls back to an empty string when the extras bundle lacks that key.
        pubUserId = bundle.getString("pubUserId", "");

        // Views must exist before getListData runs, because both the success and failure replies
        // stop the list view's refresh and load indicators.
        findViews();
        getListData();
    }

    private void findViews() {
        // The list is created here rather than at its declaration, so findViews has to run before
        // anything reads it, including the first reply.
        list = new ArrayList<>();
        ViewUtil.bindView(findViewById(R.id.top_title), "赞助活动");

        listView = (XListView) findViewById(R.id.list);
        // Both pull gestures start enabled; load-more is switched off once a page returns fewer
        // than ten entities and switched back on by a refresh.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(listener);
        adapter = new SportIndexAdapter(PublicNoSportIndexActivity.this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the list view are one higher than list indices, so position - 1
                // picks the entity; it is also published through SportIndexNewActivity's static
                // field, and request code 10003 makes onActivityResult redraw the rows on return.
                SportIndexNewActivity.exerciseEntity = list.get(position - 1);
                Intent intent = new Intent(PublicNoSportIndexActivity.this, SportDetailNewActivity.class);
                intent.putExtra("actId", list.get(position - 1).actId);
                startActivityForResult(intent, 10003);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so these actions run whenever a started screen
        // closes, even when the user backed out.
        switch (requestCode) {
            // 111 is used for the paid-join order screen and the exit-activity screen; on return
            // the list is emptied, the cursor reset and page one fetched again, the same reload as
            // a pull refresh except that load-more is not re-enabled.
            case 111:
                list.clear();
                adapter.notifyDataSetChanged();
                createDate = "";
                getListData();
                break;
            // 10002 (the html join form) and 10003 (the detail screen) only redraw the current
            // rows from their entities; no request is sent.
            case 10002:
            case 10003:
                exerciseEntity = SportIndexNewActivity.exerciseEntity;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Handlers for the list view's two pull gestures, both ending in getListData.
     */
    XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts paging: rows are cleared and redrawn empty at once, the cursor is
            // emptied, and load-more is enabled again because an earlier short page may have
            // turned it off.
            list.clear();
            adapter.notifyDataSetChanged();
            createDate = "";
            listView.setPullLoadEnable(true);
            getListData();
        }

        @Override
        public void onLoadMore() {
            // The cursor comes from the last loaded entity; with an empty list it keeps its
            // current value, which after a refresh is empty, so the first page is requested.
            if (!list.isEmpty()) {
                createDate = list.get(list.size() - 1).pCreateDate;
            }
            getListData();
        }
    };

    /**
     * Requests one page of up to ten entities for the account with createDate as the cursor; the
     * reply comes back to onPostHandle as a VenuesNewSportsList under type 41005.
     */
    private void getListData() {
        Map<String, String> map = new HashMap<>();
        map.put("pubId", pubUserId);
        map.put("psize", "10");
        map.put("pCreateDate", createDate);
        httpManger.httpRequest(41005, map, false, VenuesNewSportsList.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                // Each map in activityList is copied into a new ExerciseEntity by MapToBeanUtil
                // and the page is appended to the existing rows, so load-more grows the list while
                // a refresh, having cleared it first, rebuilds it.
                case 41005:
                    VenuesNewSportsList venuesNewSports = (VenuesNewSportsList) response;
                    List<Map<String, String>> maps = venuesNewSports.activityList;
                    if (maps != null && maps.size() > 0) {
                        List<ExerciseEntity> mList = new ArrayList<>();
                        for (int i = 0; i < maps.size(); i++) {
                            ExerciseEntity entity = (ExerciseEntity) MapToBeanUtil.toJavaBean(new ExerciseEntity(), maps.get(i));
                            mList.add(entity);
                        }
                        list.addAll(mList);
                        // A page shorter than the requested ten ends paging: with 10 maps
                        // load-more stays on, with 7 it is turned off; an empty or null
                        // activityList turns it off as well.
                        if (maps.size() < 10) {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    // Both indicators are stopped whichever gesture started the request, then the
                    // rows are redrawn after the append.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    adapter.notifyDataSetChanged();

                    break;
                // Successful free join: an activity whose isAddAudit is "0" becomes joined ("0"),
                // any other value becomes awaiting review ("2"); nothing changes when no join
                // position was recorded.
                case 50005:
                    if (-1 != joinPosition) {
                        if (list.get(joinPosition).isAddAudit.equals("0")) {
                            list.get(joinPosition).setJoinFlag("0");
                        } else {
                            list.get(joinPosition).setJoinFlag("2");
                        }
                        adapter.notifyDataSetChanged();
                        joinPosition = -1;
                    }
                    break;
            }
        } else {
            // On a failed request the server message, when one is given, is shown as a toast, and
            // the pull indicators are stopped so the list does not stay in a loading state.
            if (errorMsg != null)
                CustomToast.getInstance(PublicNoSportIndexActivity.this).showToast(errorMsg.toString());
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    /**
     * Builds one row per entity and wires every action on it; the handlers read and write the
     * entity captured for that row and post requests through the activity's httpManger.
     */
    private class SportIndexAdapter extends BaseAdapter {
        private Context context;
        private List<ExerciseEntity> list;

        /**
         * Keeps the caller's list instance, so the activity's clear and addAll calls are seen here
         * without passing a new list.
         */
        public SportIndexAdapter(Context context, List<ExerciseEntity> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final ExerciseEntity entity = list.get(position);
            // Rows are recycled: a new view is inflated and its children looked up once and stored
            // as a ViewHolder tag, while a reused view only reads the holder back.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_sport_new_index_list, parent, false);

                holder.head = (RoundImageView) convertView.findViewById(R.id.head);
                holder.createName = (TextView) convertView.findViewById(R.id.creater_name);
                holder.sportType = (TextView) convertView.findViewById(R.id.sport_type);
                holder.createDate = (TextView) convertView.findViewById(R.id.create_date);

                holder.sportImg = (ImageView) convertView.findViewById(R.id.sport_img);
                holder.showRi = (TextView) convertView.findViewById(R.id.date);
                holder.showYue = (TextView) convertView.findViewById(R.id.yue);
                holder.sportName = (TextView) convertView.findViewById(R.id.sport_name);
                holder.sportTime = (TextView) convertView.findViewById(R.id.sport_time);
                holder.sportNumber = (TextView) convertView.findViewById(R.id.sport_interest_number);

                holder.operation = convertView.findViewById(R.id.operation);

                holder.interestView = convertView.findViewById(R.id.sport_interest_view);
                holder.interest = (TextView) convertView.findViewById(R.id.sport_interest);

                holder.joinView = convertView.findViewById(R.id.sport_join);
                holder.joinText = (TextView) convertView.findViewById(R.id.sport_join_text);

                holder.invatView = convertView.findViewById(R.id.sport_invitation);

                holder.operationView = convertView.findViewById(R.id.operation_view);
                holder.operationLine = (TextView) convertView.findViewById(R.id.operation_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set visible on every bind, whatever state a recycled row had before.
            holder.operationLine.setVisibility(View.VISIBLE);
            holder.operationView.setVisibility(View.VISIBLE);

            ViewUtil.bindView(holder.head, entity.userBigPicPath);
            // A new listener is attached on every bind so a recycled view acts on the entity now
            // at its position; launchType decides which profile screen opens for entity.userId.
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(entity.launchType)) {// 1个人，2社团，3场馆，其他为公众号
                        Intent intent = new Intent(context, PersonalActivity.class);
                        intent.putExtra("userId", entity.userId);
                        startActivity(intent);
                    } else if ("2".equals(entity.launchType)) {
                        Intent intent = new Intent(context, ClubDetailActivity.class);
                        intent.putExtra("COMMUNITYID", entity.userId);
                        intent.putExtra("isShowHtml", false);
                        startActivity(intent);
                    } else if ("3".equals(entity.launchType)) {
                        Intent intent = new Intent(context, VenuesNewDetailActivity.class);
                        intent.putExtra("VenuesId", entity.userId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PublicNoDetailActivity.class);
                        intent.putExtra("pubUserId", entity.userId);
                        startActivity(intent);
                    }
                }
            });

            ViewUtil.bindView(holder.createName, entity.createUserName);
            ViewUtil.bindView(holder.sportType, entity.sportType);
            ViewUtil.bindView(holder.createDate, entity.createDate);

            ViewUtil.bindView(holder.sportImg, entity.bigPicPath);
            ViewUtil.bindView(holder.showRi, entity.startDateD);
            ViewUtil.bindView(holder.showYue, entity.startDate);
            ViewUtil.bindView(holder.sportName, entity.actName);
            ViewUtil.bindView(holder.sportTime, entity.actAddress);
            // attNum is shown exactly as received, followed by the fixed suffix.
            ViewUtil.bindView(holder.sportNumber, entity.attNum + "人对它有兴趣");

            // 0已关注 1未关注
            if ("0".equals(entity.attFlag)) {
                holder.interest.setText("有兴趣");
                holder.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest2, 0, 0, 0);
                holder.interest.setTextColor(context.getResources().getColor(R.color.red_new));
            } else {
                holder.interest.setText("感兴趣");
                holder.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest1, 0, 0, 0);
                holder.interest.setTextColor(context.getResources().getColor(R.color.text_light));
            }
            // The interest listener updates this holder directly instead of calling
            // notifyDataSetChanged, so this final copy captures the holder bound to the entity.
            final ViewHolder itemHolder = holder;
            // Toggles interest at once: flag, label, icon and count change before the request is
            // sent, and onPostHandle has no case for 50007 or 50008, so a rejected request only
            // shows a failure toast. Example: attNum "12" with attFlag "1" becomes "13" with
            // attFlag "0", then 50007 is posted.
            holder.interestView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 未关注，点击后关注
                    if ("1".equals(entity.attFlag)) {
                        entity.setAttFlag("0");
                        itemHolder.interest.setText("有兴趣");
                        itemHolder.interest.setTextColor(SportIndexAdapter.this.context.getResources().getColor(R.color.red_new));
                        itemHolder.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest2, 0, 0, 0);
                        try {
                            // If attNum is not a whole number, parseInt throws, the catch leaves
                            // the count and its text as they were, and the request is still sent.
                            int attNum = Integer.parseInt(entity.attNum);
                            attNum++;
                            entity.setAttNum(attNum + "");
                            ViewUtil.bindView(itemHolder.sportNumber, attNum + "人对它有兴趣");
                        } catch (Exception e) {
                        }

                        Map<String, String> map = new HashMap<>();
                        map.put("attType", "1");
                        map.put("fkId", entity.actId);
                        httpManger.httpRequest(50007, map, false, null, false, false);
                    } else {
                        entity.setAttFlag("1");
                        itemHolder.interest.setText("感兴趣");
                        itemHolder.interest.setTextColor(SportIndexAdapter.this.context.getResources().getColor(R.color.text_light));
                        itemHolder.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest1, 0, 0, 0);

                        try {
                            // The follow branch in reverse: "13" becomes "12" and 50008 is posted
                            // with the same attType and fkId as the follow request.
                            int attNum = Integer.parseInt(entity.attNum);
                            attNum--;
                            entity.setAttNum(attNum + "");
                            ViewUtil.bindView(itemHolder.sportNumber, attNum + "人对它有兴趣");
                        } catch (Exception e) {
                        }

                        Map<String, String> map = new HashMap<>();
                        map.put("attType", "1");
                        map.put("fkId", entity.actId);
                        httpManger.httpRequest(50008, map, false, null, false, false);
                    }
                }
            });

            // joinFlag "0" is joined, "1" can join, "2" is awaiting review; any other value, null
            // included, is shown as awaiting payment.
            if ("0".equals(entity.joinFlag)) {
                holder.joinText.setText("已参加");
                holder.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_join2, 0, 0, 0);
                holder.joinText.setTextColor(context.getResources().getColor(R.color.red_new));
            } else if ("1".equals(entity.joinFlag)) {
                holder.joinText.setText("参加");
                holder.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_join1, 0, 0, 0);
                holder.joinText.setTextColor(context.getResources().getColor(R.color.text_light));
            } else if ("2".equals(entity.joinFlag)) {
                holder.joinText.setText("待审核");
                holder.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_join2, 0, 0, 0);
                holder.joinText.setTextColor(context.getResources().getColor(R.color.red_new));
            } else {// 待支付
                holder.joinText.setText("待支付");
                holder.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_join2, 0, 0, 0);
                holder.joinText.setTextColor(context.getResources().getColor(R.color.red_new));
            }
            holder.joinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an entity that can still be joined ("1") reacts to a tap; the other
                    // states are display-only here.
                    if ("1".equals(entity.joinFlag)) {

                        // 是否显示报名表格(0----否，1----是）
                        if (entity.isShowHtml.equals("1")) {
                            // With a signup form the entity goes out both as the sport extra and
                            // through SportIndexNewActivity's static field, and request code 10002
                            // redraws the rows on return.
                            SportIndexNewActivity.exerciseEntity = entity;
                            Intent intent = new Intent(SportIndexAdapter.this.context,
                                    JoinSportAndClubHtmlActivity.class);
                            intent.putExtra("isForm", "1");
                            intent.putExtra("sport", entity);
                            startActivityForResult(intent, 10002);
                        } else {
                            // Without a form the path depends on isCollect: "1" opens
                            // JoinSportActivity with no result expected; "0" with isToll "1" opens
                            // order confirmation and reloads through 111 on return; "0" otherwise
                            // joins directly with request 50005. Any other isCollect value does
                            // nothing.
                            if ("1".equals(entity.isCollect)) {
                                Intent intent = new Intent(getApplicationContext(), JoinSportActivity.class);
                                intent.putExtra("actId", entity.actId);
                                intent.putExtra("isCollect", entity.isCollect);
                                intent.putExtra("isToll", entity.isToll);
                                intent.putExtra("Sport", entity);
                                startActivity(intent);
                            } else if ("0".equals(entity.isCollect)) {
                                if (entity.isToll.equals("1")) {
                                    Intent intent = new Intent(getApplicationContext(),
                                            SportOrderConfirmActivity.class);
                                    intent.putExtra("Sport", entity);
                                    intent.putExtra("isCollect", entity.isCollect);
                                    startActivityForResult(intent, 111);
                                } else {
                                    // Stored so the 50005 success reply knows which row's joinFlag
                                    // to update.
                                    joinPosition = position;
                                    Map<String, String> map = new HashMap<>();
                                    map.put("actId", entity.actId);
                                    map.put("isCollect", entity.isCollect);
                                    httpManger.httpRequest(50005, map, false, null, true, false);
                                }
                            }
                        }
                    }
                }
            });

            holder.operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SportDetailMoreDialog builder = new SportDetailMoreDialog(context,
                            R.style.dialog_exit, entity, moreListener);
                    // The dialog is pinned to the bottom of the screen; the layout params are read
                    // and written back unchanged around setGravity.
                    final Window dialogWindow = builder.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setAttributes(lp);
                    builder.show();
                }
            });

            holder.invatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvitationFriendDialog dialog = new InvitationFriendDialog(context,
                            R.style.dialog_exit, entity, invitatListener);
                    final Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                }
            });
            return convertView;
        }

        /**
         * Acts on the more dialog's button id: group chat opens only when groupId is non-empty and
         * otherwise shows a toast, exit returns through 111 for a full reload, and report expects
         * no result.
         */
        SportDetailMoreDialog.SportDetailMoreListener moreListener = new SportDetailMoreDialog.SportDetailMoreListener() {
            @Override
            public void refreshPriorityUI(String clickBtn, ExerciseEntity entity) {
                if ("rl_jrql".equals(clickBtn)) {// 加入群聊
                    if (!AbStrUtil.isEmpty(entity.groupId)) {
                        Intent intent = new Intent(PublicNoSportIndexActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", entity.groupId);
                        startActivity(intent);
                    } else {
                        CustomToast.getInstance(PublicNoSportIndexActivity.this).showToast(" 该活动聊天群组暂未开通  ");
                    }
                } else if ("rl_tchd".equals(clickBtn)) {// 退出活动
                    Intent intent = new Intent(PublicNoSportIndexActivity.this, ExitSportActivity.class);
                    intent.putExtra("sportId", entity.actId);
                    startActivityForResult(intent, 111);
                } else if ("rl_jbhd".equals(clickBtn)) {// 举报活动
                    Intent intent = new Intent(PublicNoSportIndexActivity.this, SportReportActivity.class);
                    intent.putExtra("actId", entity.actId);
                    startActivity(intent);
                }
            }
        };

        /**
         * Builds one share model from the entity for whichever channel was picked; the site code
         * passed to share depends on the button, and "rl_me" builds the model but shares nothing.
         */
        InvitationFriendDialog.InvitationFriendListener invitatListener = new InvitationFriendDialog.InvitationFriendListener() {
            @Override
            public void refreshPriorityUI(String clickBtn, Serializable serializable) {
                ExerciseEntity entity = (ExerciseEntity) serializable;
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(entity.city + " " + entity.actName);
                shareModel.setTitleUrl(entity.shareUrl);
                shareModel.setUrl(entity.shareUrl);
                shareModel.setText(entity.actName);
                shareModel.setImageUrl(entity.bigPicPath);
                shareModel.setSite("觅动");
                shareModel.setSiteUrl(entity.shareUrl);
                //分享类型
                shareModel.setType(1);
                shareModel.setWeChatTitle(entity.actName);
                // The WeChat text puts the start and end date, the address and the description on
                // separate lines.
                shareModel.setWeChatText("时间:" + entity.startDate + "-" + entity.endDate + "\n地址:" + entity.actAddress + "\n" + entity.actDescription);

                if ("rl_me".equals(clickBtn)) {// 站内

                } else if ("rl_qq".equals(clickBtn)) {// QQ
                    share(shareModel, 2);
                } else if ("rl_wx".equals(clickBtn)) {// 微信
                    share(shareModel, 3);
                } else if ("rl_sinal".equals(clickBtn)) {// 微博
                    share(shareModel, 1);
                }

                // 邀请数据
                Map<String, String> map = new HashMap<>();
                // The invitation record 50021 is sent after every button, including "rl_me" and
                // any unmatched id, and onPostHandle has no case for its reply.
                map.put("actId", entity.actId);
                map.put("invType", "1");
                httpManger.httpRequest(50021, map, false, null, false, false);
            }
        };


        /**
         * Caches the child views of one row so a recycled view skips the findViewById lookups.
         */
        class ViewHolder {
            private RoundImageView head;
            private TextView createName;
            private TextView sportType;
            private TextView createDate;

            private ImageView sportImg;
            private TextView showRi;
            private TextView showYue;
            private TextView sportName;
            private TextView sportTime;
            private TextView sportNumber;

            private TextView interest;
            private View interestView;

            private TextView joinText;
            private View joinView;

            private View invatView;

            private View operation;

            private View operationView;
            private TextView operationLine;
        }
    }

    /**
     * Shares only when a model exists and its type is not negative; the models built in this class
     * always carry type 1, so they always pass.
     */
    private void share(ShareModel shareModel, int site) {
        if (shareModel != null && shareModel.getType() > -1) {
            ShareUtil.share(PublicNoSportIndexActivity.this, site, shareModel, shareModel.getType());
        }
    }
}
