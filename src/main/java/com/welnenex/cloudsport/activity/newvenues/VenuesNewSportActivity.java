/*
 * Shows a paged list of activities for one venue, whose id arrives as the intent extra "venuesId".
 * onCreate builds the HttpManger and the list view, then getListData sends request 70008 with a
 * page size of 10 and a pCreateDate cursor. onPostHandle turns each returned map into an
 * ExerciseEntity, appends it to the shared list, and turns off load-more once a page holds fewer
 * than 10 rows. Pull-to-refresh and any return with request code 111 clear the list and cursor and
 * reload the first page. The adapter binds each row and its interest, join, more and invite
 * buttons, which send requests 50007, 50005 and 50021 or open other screens, passing the chosen
 * row through the static SportIndexNewActivity.exerciseEntity field.
 */
package com.welnenex.cloudsport.activity.newvenues;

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

/**
 * Activity is also the HTTP callback target: HttpManger reports results back through bHandler into
 * onPostHandle, keyed by the numeric request type.
 */
public class VenuesNewSportActivity extends BaseActivity {
    private XListView listView; //列表
    private SportIndexAdapter adapter;//列表
    /**
     * Same list object the adapter holds, so clear and addAll here change what the adapter shows
     * after notifyDataSetChanged; it must never be replaced with a new list.
     */
    private List<ExerciseEntity> list; //活动数据
    /**
     * Row index whose join request 50005 is in flight; -1 means none, and onPostHandle resets it
     * to -1 after updating that row.
     */
    private int joinPosition = -1;//选中参加
    private HttpManger httpManger;
    /**
     * Copied from SportIndexNewActivity.exerciseEntity when the detail or sign-up screen returns
     * with 10003 or 10002.
     */
    public static ExerciseEntity exerciseEntity = null;
    /**
     * Paging cursor sent as pCreateDate; the empty string asks the server for the first page.
     */
    private String createDate = "";
    private String venuesId;  //场馆的id

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_venues_new_my);
        httpManger = new HttpManger(this, this.bHandler, this);
        // A missing key gives an empty venue id, which is still sent as venueId.
        venuesId = this.getIntent().getExtras().getString("venuesId", "");
        // findViews must run before getListData, because the response handler appends to list and
        // calls listView and adapter.
        findViews();
        getListData();
    }

    private void findViews() {
        list = new ArrayList<ExerciseEntity>();
        ViewUtil.bindView(findViewById(R.id.top_title), "场地活动");
        listView = (XListView) findViewById(R.id.list);  //拿到列表
        listView.setPullRefreshEnable(true);  //设置可刷新
        listView.setPullLoadEnable(true);   //设置可上拉加载
        listView.setXListViewListener(listener); //设置监听事件
        adapter = new SportIndexAdapter(this, list);  //设置适配器
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view counts one header row before the data, so the first activity
                // arrives as position 1 and maps to list index 0. The row object itself is stored
                // in the static field so the detail screen works on the same instance.
                SportIndexNewActivity.exerciseEntity = list.get(position - 1);
                Intent i = new Intent(VenuesNewSportActivity.this, SportDetailNewActivity.class);
                i.putExtra("actId", list.get(position - 1).actId);
                startActivityForResult(i, 10003);  //跳转到详情页面再返回
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so each branch runs however the started screen finished. For
        // 10003 and 10002 the static field holds the same object as a list row, so any change made
        // to it elsewhere shows after the redraw.
        switch (requestCode) {
            case 10003:  //从详情页面进入，
                exerciseEntity = SportIndexNewActivity.exerciseEntity;
                adapter.notifyDataSetChanged();
                break;
            case 10002: //从报名页面返回
                exerciseEntity = SportIndexNewActivity.exerciseEntity;
                adapter.notifyDataSetChanged();
                break;

            // Returned by the order confirmation and exit screens; the list is reloaded from the
            // first page, with load-more turned back on and the cursor reset.
            case 111:
                list.clear();
                adapter.notifyDataSetChanged();
                createDate = "";
                listView.setPullLoadEnable(true);
                getListData();
                break;
        }
    }

    /***
     * 接口获取数据
     */
    private void getListData() {
        // Example: the first request sends venueId, psize "10" and pCreateDate ""; later pages
        // send the pCreateDate of the last loaded row.
        Map<String, String> body = new HashMap<String, String>();
        body.put("venueId", venuesId);
        body.put("psize", "10");
        body.put("pCreateDate", createDate);
        httpManger.httpRequest(70008, body, false, VenuesNewSportsList.class, true, false);
    }

    /***
     * 更新UI
     */
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                //更新列表
                case 70008:
                    // The same request serves first load, refresh and load-more, so this branch
                    // always appends rather than replacing.
                    VenuesNewSportsList venuesNewSportsList = (VenuesNewSportsList) response;
                    List<Map<String, String>> mList = venuesNewSportsList.activityList;
                    // Example: a page of 10 rows is appended and load-more stays on; a page of 7
                    // is appended and load-more turns off; a null or empty list appends nothing
                    // and turns it off.
                    if (mList != null && mList.size() > 0) {
                        List<ExerciseEntity> listEntity = new ArrayList<ExerciseEntity>();
                        for (int i = 0; i < mList.size(); i++) {
                            ExerciseEntity exerciseEntity = new ExerciseEntity();
                            // Each map fills its own fresh entity, so rows never share an object.
                            exerciseEntity = (ExerciseEntity) MapToBeanUtil.toJavaBean(exerciseEntity, mList.get(i));
                            listEntity.add(exerciseEntity);
                        }
                        list.addAll(listEntity);
                        if (mList.size() < 10) {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    // Both stop calls are made because the response cannot tell whether a refresh
                    // or a load-more started it.
                    listView.stopRefresh();  //停止刷新
                    listView.stopLoadMore(); //停止加载
                    adapter.notifyDataSetChanged(); //刷新适配器的数据
                    break;
                case 50005:
                    // Success of a direct join: isAddAudit "0" marks the row as joined (joinFlag
                    // "0", shown as 已参加), any other value marks it as awaiting approval (joinFlag
                    // "2", shown as 待审核).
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
            // On failure, errorMsg carries the message to show; when it is null nothing is shown.
            if (requestType == 70008) {
                listView.stopRefresh();  //停止刷新
                listView.stopLoadMore(); //停止加载
            }
            if (errorMsg != null) {
                CustomToast.getInstance(VenuesNewSportActivity.this).showToast(errorMsg.toString());
            }
        }
    }

    XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {  //下拉刷新的时候，清空分页标志
            // Clearing before the reload keeps new rows from being appended after stale ones;
            // load-more is re-enabled because a short final page may have turned it off.
            list.clear();   //清空列表
            adapter.notifyDataSetChanged();
            createDate = "";
            listView.setPullLoadEnable(true);
            getListData();  //重新获取列表
        }

        @Override
        public void onLoadMore() { //上拉加载的时候，以上一次的pCreateDate为标志，再次加载
            // The pCreateDate of the last loaded row is the paging cursor. The next request asks
            // for rows after it; an empty list asks for the first page.
            createDate = list.isEmpty() ? "" : list.get(list.size() - 1).pCreateDate;
            getListData();
        }
    };

    /**
     * 列表适配器
     */
    private class SportIndexAdapter extends BaseAdapter {
        /**
         * Holds the activity's list by reference, so it always reflects the activity's changes
         * once notified.
         */
        private Context context;
        private List<ExerciseEntity> list;  //数据列表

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
            // The id is just the position; no stable ids are used.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ExerciseEntity entity = list.get(position);
            ViewHolder holder;
            // Views are looked up only when a row view is first inflated; recycled views bring
            // their holder from the tag. Because a recycled view keeps the previous row's state,
            // every branch below must set text, icon and colour again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_new_index_list, parent, false);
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
            // Reset on every bind, since recycled row views may carry a different visibility.
            holder.operationLine.setVisibility(View.VISIBLE);
            holder.operationView.setVisibility(View.VISIBLE);
            ViewUtil.bindView(holder.head, entity.userBigPicPath);  //头像图片
            // The listener is replaced on every bind so it captures this row's entity, not the one
            // a recycled view last showed.
            holder.head.setOnClickListener(new View.OnClickListener() {
                // launchType is compared with the literal first, so a null launchType falls
                // through to the last branch; userId holds the launcher's id whatever its kind.
                @Override
                public void onClick(View v) {
                    //【首页列表中】个人发起的活动1，俱乐部发的是2，场馆是3；跳转到相应的界面去吧
                    if ("1".equals(entity.launchType)) {
                        //跳转到个人pageId：应该是发起者的
                        Intent intent = new Intent(context, PersonalActivity.class);
                        intent.putExtra("userId", entity.userId);
                        startActivity(intent);
                    } else if ("2".equals(entity.launchType)) {
                        //跳转到俱乐部或者公司
                        Intent intent = new Intent(context, ClubDetailActivity.class);
                        // For clubs the launcher id goes under COMMUNITYID, and for venues under
                        // VenuesId; each target screen reads its own key.
                        intent.putExtra("COMMUNITYID", entity.userId);
                        intent.putExtra("isShowHtml", false);
                        startActivity(intent);
                    } else if ("3".equals(entity.launchType)) {
                        //跳转场馆去吧
                        Intent intent = new Intent(context, VenuesNewDetailActivity.class);
                        intent.putExtra("VenuesId", entity.userId);
                        startActivity(intent);
                    } else {
                        //公众号去吧
                        ToPublicNoActivity(entity.userId);
                    }
                }
            });
            ViewUtil.bindView(holder.createName, entity.createUserName);  //发起者名称
            ViewUtil.bindView(holder.sportType, entity.sportType);      //活动类别
            ViewUtil.bindView(holder.createDate, entity.createDate);    //创建时间
            ViewUtil.bindView(holder.sportImg, entity.bigPicPath);      //大图
            ViewUtil.bindView(holder.showRi, entity.startDateD);        //时间
            ViewUtil.bindView(holder.showYue, entity.startDate);        //几月
            ViewUtil.bindView(holder.sportName, entity.actName);        //活动名称
            ViewUtil.bindView(holder.sportTime, entity.actAddress);     //活动地址
            ViewUtil.bindView(holder.sportNumber, entity.attNum + "人对它有兴趣"); //几号人对它有兴趣

            //感兴趣attFlag 是否关注/点赞（0:是 1:否） 下方设置的是对点击事件后的设置
            if ("0".equals(entity.attFlag)) {
                holder.interest.setText("有兴趣");
                holder.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest2, 0, 0, 0);
                holder.interest.setTextColor(context.getResources().getColor(R.color.red_new));
            } else {
                holder.interest.setText("感兴趣");
                holder.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest1, 0, 0, 0);
                holder.interest.setTextColor(context.getResources().getColor(R.color.text_light));
            }
            // holder is assigned in two branches and so is not effectively final; this final copy
            // lets the anonymous listener use it.
            final ViewHolder holder1 = holder;
            holder.interestView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a not-yet-interested row ("1") reacts; the row is updated on screen
                    // before request 50007 is sent.
                    if ("1".equals(entity.attFlag)) {
                        entity.setAttFlag("0");  //表示设置为点赞
                        holder1.interest.setText("有兴趣");  //设置文字
                        holder1.interest.setTextColor(context.getResources().getColor(R.color.red_new)); //设置颜色
                        holder1.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest2, 0, 0, 0);
                        //添加赞 也更改 人对他有兴趣
                        try {
                            // Example: attNum "12" shows "13人对它有兴趣"; a non-numeric attNum throws,
                            // the exception is swallowed and the count text stays as it was.
                            int num = Integer.parseInt(entity.attNum);
                            ViewUtil.bindView(holder1.sportNumber, num + 1 + "人对它有兴趣");
                        } catch (Exception e) {
                        }

                        Map<String, String> body = new HashMap<String, String>();
                        body.put("attType", "1");
                        body.put("fkId", entity.actId);
                        // onPostHandle has no case for 50007, so its result only surfaces as a
                        // message when the request fails.
                        httpManger.httpRequest(50007, body, false, null, false, false);
                    }
                }
            });
            //参加joinFlag 已发布的活动是否参加状态。0：已参加 1:可参加 2：待审核 其他:待支付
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
            } else {
                holder.joinText.setText("待支付");
                holder.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_join2, 0, 0, 0);
                holder.joinText.setTextColor(context.getResources().getColor(R.color.red_new));
            }
            holder.joinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows in state "1" react. Order of checks: the web sign-up page when
                    // isShowHtml is "1"; else the sign-up form when isCollect is "1"; else, when
                    // isCollect is "0", payment if isToll is "1" or a direct join request. Any
                    // other isCollect value does nothing.
                    if ("1".equals(entity.joinFlag)) { //参与
                        if (entity.isShowHtml.equals("1")) {
                            // Published in the static field so the web page flow and the 10002
                            // return path see this same object.
                            SportIndexNewActivity.exerciseEntity = entity;
                            Intent intentReplace = new Intent(context, JoinSportAndClubHtmlActivity.class);
                            intentReplace.putExtra("isForm", "1");
                            intentReplace.putExtra("sport", entity);
                            startActivityForResult(intentReplace, 10002);
                            return;
                        }
                        if ("1".equals(entity.isCollect)) { //收集信息
                            //表示需要收集报名表单
                            Intent intent = new Intent(getApplicationContext(), JoinSportActivity.class);
                            intent.putExtra("actId", entity.actId);
                            intent.putExtra("isCollect", entity.isCollect);
                            intent.putExtra("isToll", entity.isToll);
                            intent.putExtra("Sport", entity);
                            VenuesNewSportActivity.this.startActivity(intent);
                        } else if ("0".equals(entity.isCollect)) { //如果不需要收集信息的
                            if (entity.isToll.equals("1")) { //需要支付
                                Intent intent = new Intent(getApplicationContext(), SportOrderConfirmActivity.class);
                                intent.putExtra("Sport", entity);
                                intent.putExtra("isCollect", entity.isCollect);
                                // Code 111 makes onActivityResult reload the whole list on return,
                                // picking up the paid row's new state.
                                VenuesNewSportActivity.this.startActivityForResult(intent, 111);
                            } else {
                                // Recorded before the request so the 50005 success handler knows
                                // which row to mark.
                                joinPosition = position;
                                Map<String, String> body = new HashMap<String, String>();
                                body.put("actId", entity.actId);
                                body.put("isCollect", entity.isCollect);
                                httpManger.httpRequest(50005, body, false, null, true, false); //更新点击后参与的图标
                            }
                        }
                    }
                }
            });
            holder.operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog reports its choice through moreListener, which opens chat, exit
                    // or report screens.
                    SportDetailMoreDialog moreDialog = new SportDetailMoreDialog(context, R.style.dialog_exit, entity, moreListener);
                    Window dialogWindow = moreDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // Both dialogs are anchored to the bottom of the screen; the attributes are
                    // read and written back around the gravity change.
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setAttributes(lp);
                    moreDialog.show();
                }
            });
            holder.invatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享活动 -> 弹出邀请分享对话框
                    InvitationFriendDialog dialog = new InvitationFriendDialog(context, R.style.dialog_exit, entity, invitatListener);
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                }
            });
            return convertView;
        }

        /**
         * 邀请分享回调
         */
        InvitationFriendDialog.InvitationFriendListener invitatListener = new InvitationFriendDialog.InvitationFriendListener() {
            @Override
            public void refreshPriorityUI(String id, Serializable data) {
                ExerciseEntity entity = (ExerciseEntity) data;
                ShareModel model = new ShareModel();
                // Example: city "A" and actName "B" give the title "A B".
                model.setTitle(entity.city + " " + entity.actName);
                model.setTitleUrl(entity.shareUrl);
                model.setUrl(entity.shareUrl);
                model.setText(entity.actName);
                model.setImageUrl(entity.bigPicPath);
                model.setSite("觅动");
                model.setSiteUrl(entity.shareUrl);
                // Type 1 is what lets share() pass its type > -1 check.
                model.setType(1);
                model.setWeChatTitle(entity.actName);
                // Example: "时间:" start-end on the first line, "地址:" address on the second, then
                // the description.
                model.setWeChatText("时间:" + entity.startDate + "-" + entity.endDate + "\n"
                        + "地址:" + entity.actAddress + "\n" + entity.actDescription);
                if ("rl_me".equals(id)) {
                } else if ("rl_qq".equals(id)) {
                    share(model, 2);
                } else if ("rl_wx".equals(id)) {
                    share(model, 3);
                } else if ("rl_sinal".equals(id)) {
                    share(model, 1);
                }
                Map<String, String> body = new HashMap<String, String>();
                body.put("actId", entity.actId);
                body.put("invType", "1");
                httpManger.httpRequest(50021, body, false, null, false, false);
            }
        };

        /**
         * Handles the more dialog: rl_jrql opens the activity's group chat, rl_tchd the exit
         * screen, rl_jbhd the report screen; other ids do nothing.
         */
        SportDetailMoreDialog.SportDetailMoreListener moreListener = new SportDetailMoreDialog.SportDetailMoreListener() {
            @Override
            public void refreshPriorityUI(String id, ExerciseEntity entity) {
                if ("rl_jrql".equals(id)) {
                    // Without a group id the chat cannot open, so a toast is shown instead.
                    if (!AbStrUtil.isEmpty(entity.groupId)) {
                        Intent intent = new Intent(VenuesNewSportActivity.this, ChatActivity.class);
                        // chatType 2 selects a group chat, and the group id is passed under
                        // userId.
                        intent.putExtra("chatType", 2); //设置类型为群
                        intent.putExtra("userId", entity.groupId);
                        startActivity(intent);
                    } else {
                        CustomToast.getInstance(VenuesNewSportActivity.this).showToast(" 该活动聊天群组暂未开通  ");
                    }
                } else if ("rl_tchd".equals(id)) {
                    //跳转至退出活动界面
                    Intent intent = new Intent(VenuesNewSportActivity.this, ExitSportActivity.class);
                    intent.putExtra("sportId", entity.actId);
                    // Code 111 reloads the list on return, the same path used after payment.
                    startActivityForResult(intent, 111);  //返回后刷新列表
                } else if ("rl_jbhd".equals(id)) {
                    Intent intent = new Intent(VenuesNewSportActivity.this, SportReportActivity.class);
                    intent.putExtra("actId", entity.actId);
                    startActivity(intent);
                }
            }
        };


        /**
         * Caches one row view's children so getView does the findViewById lookups only once per
         * inflated row.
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
            private View operation;
            private View interestView;//兴趣
            private TextView interest;//兴趣
            private View joinView;//参加
            private TextView joinText;//参加
            private View invatView;//邀请
            private View operationView;//操作
            private TextView operationLine;//操作线
        }
    }

    /**
     * Forwards only a model whose type is above -1; the channel is passed separately from the
     * model's own type.
     */
    private void share(ShareModel shareModel, int type) {
        if (shareModel != null && shareModel.getType() > -1) {
            ShareUtil.share(this, type, shareModel, shareModel.getType());
        }
    }
}
