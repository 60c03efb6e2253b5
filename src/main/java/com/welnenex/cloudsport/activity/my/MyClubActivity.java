/*
 * Shows the club lists of one user, either the logged-in user or another user whose id arrives in
 * the intent, split into joined, created and followed tabs. Tab clicks go through setCurrentTag,
 * which repaints the tab strip and, when the tab changes, calls getData to request the list. Every
 * server reply comes back through onPostHandle, which builds the list for request 11306 and reacts
 * to join, exit and unfollow results by reloading. For the logged-in user's own page, swipe menus
 * per tab start member management, notices, exit, group chat, unfollow or join flows. The clubInfo
 * and exitDialog fields carry state from these menus to the matching reply.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubChargeActivity;
import com.welnenex.cloudsport.activity.club.ClubCreateActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.club.ClubIndexActivity;
import com.welnenex.cloudsport.activity.club.ClubNoticeActivity;
import com.welnenex.cloudsport.activity.my.community.MyClubMemberManagementActivity;
import com.welnenex.cloudsport.adapter.my.MyClubAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.club.ClubInfo;
import com.welnenex.cloudsport.model.community.MyClubList;
import com.welnenex.cloudsport.model.sport.Sport;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.CommonDialog;
import com.welnenex.cloudsport.view.dialog.CommonExitDialog;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenu;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuCreator;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuItem;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works with BaseActivity, whose handler delivers HttpManger results to onPostHandle; the request
 * code passed to httpRequest is the requestType seen there.
 */
public class MyClubActivity extends BaseActivity implements View.OnClickListener {

    private ImageView rightButton;
    private TextView top_title;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private View nothingView;
    private View listV;
    private TextView txt;
    private ImageView icon;

    private String sex;

    private MyClubAdapter mMyClubAdapter;
    private SwipeMenuListView listView;

    private String userId;//被查看俱乐部的用户id，与登录用户相同时为我的俱乐部
    /**
     * Computed in onCreate by comparing userId with the logged-in user's id; it decides the title,
     * whether the add button shows and whether list rows get swipe menus.
     */
    private boolean isMyClub = true;
    public static Sport currentSport;
    /**
     * The tab constants double as the actRelType value sent to the server: getData turns them into
     * the strings "1", "2" and "3".
     */
    public static final int TAG_CREATE = 1;
    public static final int TAG_JOIN = 2;
    public static final int TAG_ATTENTION = 3;
    /**
     * Starts at 0, which matches no tab, so the first setCurrentTag call always differs from it
     * and always triggers a request.
     */
    private int currentTag;
    /**
     * Passed to MyClubAdapter when a list arrives; onClick updates it together with currentTag,
     * and its starting value matches the tab chosen in initData.
     */
    private int actRelType = TAG_JOIN;
    /**
     * Set only by the followed-tab "join" menu item before checkJoin runs; the 20026 reply reads
     * it, so that reply depends on this assignment happening first.
     */
    private ClubInfo clubInfo;//用于点击加入
    public static int temp = 0;
    private HttpManger http;
    /**
     * Kept as fields so their listeners can dismiss them later; exitDialog in particular is
     * dismissed from onPostHandle when the exit request succeeds.
     */
    CommonDialog commonDialog;
    CommonExitDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: isMyClub and sex must be set before initView reads them, and initView
        // must run before initData because setCurrentTag touches the tab views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club);
        MetricsUtil.getCurrentWindowMetrics(this);
        // Replies to requests made through this object reach onPostHandle via the base class
        // handler.
        http = new HttpManger(this, bHandler, this);
        // Assumes the intent carries extras; a missing "userId" becomes an empty string, which
        // then fails the own-club comparison below.
        userId = getIntent().getExtras().getString("userId", "");
        isMyClub = userId.equals(BodyBuildingUtil.mLoginEntity.getUserId());
        // Only read when viewing someone else's clubs; in that case it must be present, because
        // initView calls equals on it.
        sex = getIntent().getExtras().getString("sex");
        initView();
        initData();
    }

    public void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);

        rightButton = (ImageView) findViewById(R.id.addButton);
        rightButton.setOnClickListener(this);

        // Only the owner sees the create button and the "my clubs" title; for other users the
        // button stays in the layout but hidden.
        if (isMyClub) {
            rightButton.setVisibility(View.VISIBLE);
            top_title.setText("我的俱乐部");
        } else {
            rightButton.setVisibility(View.INVISIBLE);
            // The string "1" picks the male form of the title; any other value, including an empty
            // string, picks the female form.
            if (sex.equals("1")) {
                top_title.setText("他的俱乐部");
            } else {
                top_title.setText("她的俱乐部");
            }
        }
        // This container is made visible for every viewer; only rightButton's own visibility
        // varies.
        findViewById(R.id.addView).setVisibility(View.VISIBLE);

        listView = (SwipeMenuListView) findViewById(R.id.listView);
        text1 = (TextView) findViewById(R.id.text1);
        text1.setOnClickListener(this);
        text2 = (TextView) findViewById(R.id.text2);
        text2.setOnClickListener(this);
        text3 = (TextView) findViewById(R.id.text3);
        text3.setOnClickListener(this);
        nothingView = findViewById(R.id.my_club_nothingView);
        listV = findViewById(R.id.my_club_View);
        txt = (TextView) findViewById(R.id.my_club_text);
        icon = (ImageView) findViewById(R.id.my_club_icon);
        MetricsUtil.setMargins(icon, 0, 368, 0, 0);
    }

    private void initData() {
        // Selects the joined tab first; since currentTag is still 0 this also sends the first list
        // request.
        setCurrentTag(TAG_JOIN);
    }

    @Override
    public void onClick(View view) {
        // Each tab sets actRelType and currentTag to the same constant so the adapter and the
        // request agree on which list is showing.
        switch (view.getId()) {
            //参加的
            case R.id.text1:
                actRelType = TAG_JOIN;
                setCurrentTag(TAG_JOIN);
                break;
            //创建的
            case R.id.text2:
                actRelType = TAG_CREATE;
                setCurrentTag(TAG_CREATE);
                break;
            //关注的
            case R.id.text3:
                actRelType = TAG_ATTENTION;
                setCurrentTag(TAG_ATTENTION);
                break;
            case R.id.addButton:
                Intent intent = new Intent(this, ClubCreateActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 退出俱乐部
     */
    private void showExitClubDialog(final ClubInfo clubInfo) {
        commonDialog = new CommonDialog(this, R.style.CommonDialog);
        commonDialog.setText("你真的要抛弃俱乐部的小伙伴儿么")
                .setLeftButtonText("我再想想")
                .setRightButtonText("残忍拒绝")
                .setTextDrawable(-1, R.drawable.exit_club_face, -1, -1)
                .setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onRightButtonClick() {
                        // Built and shown before the first dialog is dismissed, and stored in a
                        // field so the 411 success branch can close it.
                        exitDialog = new CommonExitDialog(MyClubActivity.this, R.style.CommonDialog);
                        exitDialog.setOnButtonClickListener(new CommonExitDialog.OnBtnClickListener() {
                            @Override
                            public void onBtnClick(String exitReason, String otherReason) {
                                // Sends the club, the logged-in user and both reason strings
                                // exactly as the exit dialog returns them.
                                HashMap<String, String> body = new HashMap<>();
                                body.put("clubId", clubInfo.getClubId());
                                body.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
                                body.put("exitReason", exitReason);
                                body.put("otherReasonValue", otherReason);
                                http.httpRequest(
                                        411, body, false, null, true, false);
                            }
                        }).show();
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onLeftButtonClick() {
                        commonDialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        // The base class sees every reply first; the switch below only adds handling for success
        // cases this screen knows.
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 20026://判断用户是否有权利点击加入
                    // A club whose getIstoll() is "1" goes to ClubChargeActivity with the club and
                    // its creator's nickname; any other value shows the join dialog with the
                    // club's recruitment condition.
                    if (clubInfo.getIstoll().equals("1")) {
                        Intent intent = new Intent(this, ClubChargeActivity.class);
                        intent.putExtra("clubInfo", clubInfo);
                        intent.putExtra("createUser", clubInfo.getNickName());
                        startActivity(intent);
                    } else {
                        JoinClubDialog dialog = new JoinClubDialog(this,
                                R.style.dialog_exit, clubInfo.getRecruCondition(), "2", "算了吧", "好的",
                                new JoinClubDialog.JoinClubListener() {
                                    @Override
                                    public void refreshPriorityUI(String sex) {
                                        // The callback's string argument carries the dialog
                                        // result; only "join_club_ok" sends request 407 with the
                                        // club id and the logged-in user as applicant, and any
                                        // other result does nothing.
                                        if (sex.equals("join_club_ok")) {
                                            Map<String, String> body = new HashMap<>();
                                            body.put("clubId",clubInfo.getClubId());
                                            body.put("applyUserId", BodyBuildingUtil.mLoginEntity.getUserId());
                                            http.httpRequest(407, body, false, null, false, false);
                                        }

                                    }
                                });
                        // The layout parameters are read and written back unchanged; only the
                        // gravity set in between changes, centring the dialog.
                        Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialogWindow.setAttributes(lp);
                        dialog.show();
                    }
                    break;
                // Joining, exiting and unfollowing all end by calling getData, so the current tab
                // reloads with the club added or removed.
                case 407:
                    CustomToast.getInstance(this).showToast("您已成功加入俱乐部~");
                    getData();
                    break;
                case 411:
                    CustomToast.getInstance(this).showToast("您已成功退出俱乐部~");
                    exitDialog.dismiss();
                    getData();
                    break;
                case 304://取消关注
                    CustomToast.getInstance(this).showToast("已取消关注");
                    getData();
                    break;
                case 11306:
                    // The reply is already a MyClubList because getData passes that class with
                    // request 11306.
                    MyClubList clubEntityList = (MyClubList) response;
                    final List<ClubInfo> list = clubEntityList.getClubEntityList();
                    // A null list and an empty list are handled the same way, by showing the
                    // empty-state view instead of the list.
                    if (null != list && list.size() > 0) {
                        // A new adapter is built for every reply, using actRelType for the tab
                        // that made the request.
                        mMyClubAdapter = new MyClubAdapter(MyClubActivity.this, list, actRelType);
                        listView = (SwipeMenuListView) findViewById(R.id.listView);
                        // Swipe menus are installed only on the owner's own page; another user's
                        // clubs can only be opened by tapping a row.
                        if (isMyClub) {
                            setListMeunItem(list);
                        }
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // The listener captures this reply's list, so positions always
                                // index the list currently shown.
                                ClubInfo club = list.get(position);
                                Intent intent = new Intent(MyClubActivity.this,
                                        ClubDetailActivity.class);
                                intent.putExtra("COMMUNITYID", club.getClubId());
                                startActivity(intent);
                            }
                        });
                        listView.setAdapter(mMyClubAdapter);
                        listV.setVisibility(View.VISIBLE);
                        nothingView.setVisibility(View.GONE);
                    } else {
                        listV.setVisibility(View.GONE);
                        nothingView.setVisibility(View.VISIBLE);
                        // Each tab gets its own icon and prompt; with currentTag 2, for example,
                        // nothing_icon2 and the create prompt are shown.
                        if (currentTag == TAG_JOIN) {
                            icon.setImageResource(R.drawable.nothing_icon1);
                            txt.setText(getClickableSpan("这里什么也没有!\n", "马上去参加俱乐部>>>"));
                        } else if (currentTag == TAG_CREATE) {
                            icon.setImageResource(R.drawable.nothing_icon2);
                            txt.setText(getClickableSpan("这里什么也没有!\n", "马上去创建俱乐部>>>"));
                        } else if (currentTag == TAG_ATTENTION) {
                            icon.setImageResource(R.drawable.nothing_icon4);
                            txt.setText(getClickableSpan("这里什么也没有!\n", "马上去关注俱乐部>>>"));
                        }
                        txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the prompt opens the club index for the joined and
                                // followed tabs and the create screen for the created tab.
                                if (currentTag == TAG_JOIN || currentTag == TAG_ATTENTION) {
                                    Intent intent = new Intent(MyClubActivity.this, ClubIndexActivity.class);
                                    startActivity(intent);
                                } else if (currentTag == TAG_CREATE) {
                                    Intent intent = new Intent(MyClubActivity.this, ClubCreateActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Failures without a message show nothing here beyond what the base class does.
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * 设置俱乐部列表的左滑菜单
     */
    private void setListMeunItem(final List<ClubInfo> list) {
        // Clears the list's stored touch position and touched view before the new menu creator
        // replaces the old one.
        listView.mTouchPosition = -1;
        listView.mTouchView = null;
        // Stays null for any tag other than the three constants, and is passed to setMenuCreator
        // as is.
        SwipeMenuCreator creator = null;
        switch (currentTag) {
            case TAG_CREATE:
                creator = new SwipeMenuCreator() {
                    @Override
                    public void create(SwipeMenu menu) {
                        // Clears the menu's items before the two new ones are added.
                        menu.removeMenuItem();
                        SwipeMenuItem openItem = new SwipeMenuItem(
                                getApplicationContext());
                        openItem.setBackground(R.color.mysport_1);
                        // Both items are 70 dp wide; see dp2px for the pixel conversion.
                        openItem.setWidth(dp2px(70));
                        openItem.setTitle("成员");
                        openItem.setTitleSize(15);
                        openItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(openItem);
                        SwipeMenuItem openItem2 = new SwipeMenuItem(
                                getApplicationContext());
                        openItem2.setBackground(R.color.mysport_2);
                        openItem2.setWidth(dp2px(70));
                        openItem2.setTitle("公告");
                        openItem2.setTitleSize(15);
                        openItem2.setTitleColor(Color.WHITE);
                        menu.addMenuItem(openItem2);
                    }
                };
                listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        ClubInfo club = list.get(position);
                        Intent intent;
                        // Index 0 is "成员", added first in the creator above, and index 1 is "公告",
                        // added second.
                        switch (index) {
                            case 0:
                                intent = new Intent(MyClubActivity.this, MyClubMemberManagementActivity.class);
                                // Member management receives the club id under "communityId" and
                                // its founding date, while the notice screen receives "clubId" and
                                // isManager "0".
                                intent.putExtra("communityId", club.getClubId());
                                intent.putExtra("communityCreateTime", club.getFoundDate());
                                startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(MyClubActivity.this, ClubNoticeActivity.class);
                                intent.putExtra("clubId", club.getClubId());
                                intent.putExtra("isManager", "0");
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                break;
            case TAG_JOIN:
                creator = new SwipeMenuCreator() {

                    @Override
                    public void create(SwipeMenu menu) {
                        menu.removeMenuItem();
                        SwipeMenuItem openItem = new SwipeMenuItem(
                                getApplicationContext());
                        openItem.setBackground(R.color.mysport_1);
                        openItem.setWidth(dp2px(70));
                        openItem.setTitle("退出");
                        openItem.setTitleSize(15);
                        openItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(openItem);
                        SwipeMenuItem openItem2 = new SwipeMenuItem(
                                getApplicationContext());
                        openItem2.setBackground(R.color.mysport_2);
                        openItem2.setWidth(dp2px(70));
                        openItem2.setTitle("群聊");
                        openItem2.setTitleSize(15);
                        openItem2.setTitleColor(Color.WHITE);
                        menu.addMenuItem(openItem2);
                    }
                };
                listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        final ClubInfo ci = list.get(position);
                        switch (index) {
                            case 0:
                                // Clubs whose getIstoll() is "1" only get an information dialog
                                // and no request; other clubs go through the two-step exit dialog.
                                if (list.get(position).getIstoll().equals("1")) {
                                    // Its left and right buttons both only close it.
                                    final CommonDialog cd = new CommonDialog(MyClubActivity.this, R.style.CommonDialog);
                                    cd.setText("已提交退出俱乐部申请\n实际退出请与发起者见面详谈")
                                            .setLeftButtonText("确定")
                                            .setRightButtonShow(false)
                                            .setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
                                                @Override
                                                public void onRightButtonClick() {
                                                    cd.dismiss();
                                                }
                                                @Override
                                                public void onLeftButtonClick() {
                                                    cd.dismiss();
                                                }
                                            }).show();
                                } else {
                                    showExitClubDialog(list.get(position));
                                }
                                break;
                            case 1:
                                // Group chat needs a non-empty group id, which is passed to
                                // ChatActivity under the "userId" extra with chatType 2; otherwise
                                // a toast says the group is not open.
                                if (!AbStrUtil.isEmpty(ci.getClubGroupId())) {
                                    Intent intent = new Intent(MyClubActivity.this
                                            , ChatActivity.class);
                                    intent.putExtra("chatType", 2);
                                    intent.putExtra("userId", ci.getClubGroupId());
                                    startActivity(intent);
                                } else {
                                    CustomToast.getInstance(MyClubActivity.this).showToast("该俱乐部聊天群组暂未开通~ ");
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                break;
            case TAG_ATTENTION:
                creator = new SwipeMenuCreator() {
                    @Override
                    public void create(SwipeMenu menu) {
                        menu.removeMenuItem();
                        SwipeMenuItem openItem = new SwipeMenuItem(
                                getApplicationContext());
                        openItem.setBackground(R.color.mysport_1);
                        openItem.setWidth(dp2px(70));
                        openItem.setTitle("取消\n关注");
                        openItem.setTitleSize(15);
                        openItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(openItem);

                        SwipeMenuItem openItem2 = new SwipeMenuItem(
                                getApplicationContext());
                        openItem2.setBackground(R.color.mysport_2);
                        openItem2.setWidth(dp2px(70));
                        openItem2.setTitle("加入");
                        openItem2.setTitleSize(15);
                        openItem2.setTitleColor(Color.WHITE);
                        menu.addMenuItem(openItem2);
                    }
                };
                listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        Map<String, String> body;
                        // Index 0 is the unfollow item and index 1 the join item, in the order the
                        // creator adds them.
                        ClubInfo club = list.get(position);
                        switch (index) {
                            case 0:
                                body = new HashMap<>();
                                // Unfollow uses attType "3", the club id as fkId and an empty
                                // byattUserid; its success reply (304) reloads the list.
                                body.put("attType", "3");
                                body.put("fkId", club.getClubId());
                                body.put("byattUserid", "");
                                http.httpRequest(304, body,
                                        false, null, true, false);
                                break;
                            case 1:
                                // Stored before the check request so the 20026 reply knows which
                                // club to charge or join.
                                clubInfo = club;
                                checkJoin(clubInfo.getClubId());
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                break;
            default:
                break;
        }
        listView.setMenuCreator(creator);
    }

    /**
     * Asks the server whether the logged-in user may join the club (joinType "2", club id as
     * fkId); on success onPostHandle continues the join flow.
     */
    private void checkJoin(String clubId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("joinType", "2");
        map.put("fkId", clubId);
        http.httpRequest(20026, map, false, null, true, false);
    }

    /**
     * 设置tag样式
     */
    private void setCurrentTag(int tag) {
        // Every tab is first reset to grey with its underline hidden, so exactly one tab ends up
        // highlighted for a known tag and none for an unknown one.
        text1.setTextColor(Color.parseColor("#4d4d4d"));
        text2.setTextColor(Color.parseColor("#4d4d4d"));
        text3.setTextColor(Color.parseColor("#4d4d4d"));

        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);

        switch (tag) {
            case TAG_CREATE:
                text2.setTextColor(Color.parseColor("#67ae28"));
                image2.setVisibility(View.VISIBLE);
                break;
            case TAG_JOIN:
                text1.setTextColor(Color.parseColor("#67ae28"));
                image1.setVisibility(View.VISIBLE);
                break;
            case TAG_ATTENTION:
                text3.setTextColor(Color.parseColor("#67ae28"));
                image3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Re-selecting the tab already shown only repaints it; a new request is sent only when the
        // tab changes, e.g. joined to created (2 to 1).
        if (tag != currentTag) {
            currentTag = tag;
            getData();
        }
    }

    /**
     * 数据请求
     */
    private void getData() {
        // Fixed longitude and latitude strings are sent with every request, together with the
        // viewed user's id, the current tab and a psize of "100".
        Map<String, String> body = new HashMap<>();
        String longitude = "132.3";
        String latitude = "41.5";
        body.put("longitude", longitude);
        body.put("latitude", latitude);
        body.put("userId", userId);
        // Turns the tab constant into its decimal string, e.g. TAG_ATTENTION becomes "3".
        body.put("actRelType", currentTag + "");
        body.put("psize", "100");
        body.put("createDate", "");
        // MyClubList.class makes the reply arrive already parsed; the 11306 branch of onPostHandle
        // casts to it.
        http.httpRequest(11306, body, false, MyClubList.class, true, false);
    }


    @Override
    protected void onResume() {
        // Reloads the current tab whenever the screen comes back, so changes made in screens
        // opened from here show up; on first start this runs after the request sent from initData.
        getData();
        super.onResume();
    }

    /**
     * Converts density-independent pixels to pixels using the screen density; for example 70 dp at
     * density 2.0 gives 140 px, and any fraction is truncated by the int cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
