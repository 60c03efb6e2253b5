/*
 * Shows one club's detail page, built from a detail response, a paged comment list and a set of
 * join, follow, chat, share and comment actions. onCreate reads the club id, wires the views and
 * requests the detail (type 406). onPostHandle then dispatches every response by request type: the
 * detail binds the photo header, member heads, club info, creator block, latest activity and
 * bottom bar, and comment pages (type 1011) are appended to one shared list. Sending or deleting a
 * comment, joining and following all re-request the data they change. While the activity is
 * started, a background executor advances the photo pager every four seconds through a main-thread
 * Handler.
 */
package com.welnenex.cloudsport.activity.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.JoinSportAndClubHtmlActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.eventbus.EventBus;
import com.welnenex.cloudsport.model.club.ActCommunityList;
import com.welnenex.cloudsport.model.club.ClubDetail;
import com.welnenex.cloudsport.model.club.ClubInfo;
import com.welnenex.cloudsport.model.club.ClubMemberList;
import com.welnenex.cloudsport.model.club.ClubPhoto;
import com.welnenex.cloudsport.model.club.PersonalExt;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyViewPager;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 俱乐部详情页面
 */
public class ClubDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**展开后收起的state状态*/
    private static final int SHRINK_UP_STATE = 1;
    /**     收起后展开的state状态    */
    private static final int SPREAD_STATE = 2;
    /*** 简介文字默认显示的最大行数    */
    private static final int INTRODUCE_CONTENT_DESC_MAX_LINE = 3;
    /**
     * Kept per instance, so each page starts from the collapsed state. mState is for the
     * club introduction, state for the creator introduction.
     */
    private int mState = SHRINK_UP_STATE;
    private int state = SHRINK_UP_STATE;

    private View topView;
    private ImageView topImg;
    private TextView pageCount;
    private RoundImageView memHead1,memHead2,memHead3,memHead4,memHead5,memHead6,memHead7,memHead8;
    private TextView memCount;
    private View memberView;
    private ImageView clubBadge;
    private TextView clubName,clubType,clubIntroduce;
    private ImageView createHead;
    private TextView createName,createInfo;
    private ImageView sportIcon;
    private ImageView sportMore2;
    private View sportMore,sportView,sportView2,comView;
    private TextView sportName,sportTime,sportAddress;
    private TextView comCount;
    private TextView notice1,notice2,notice3;
    private ImageView headBg1,headBg2,headBg3,headBg4,headBg5,headBg6,headBg7,headBg8;
    private View headView1,headView2,headView3,headView4,headView5,headView6,headView7,headView8;
    private Button btnJoin,btnAttention,btnComment,btnChat,btnSend;
    private EditText comEdt;
    private View noticeMore, createView, bottomView1, bottomView2, bottomView3;
    private Button moreInfo, moreCreateInfo;
    private ImageView rightButton;
    private XListView listView;
    /**
     * The adapter is built over this same list instance, so it is filled and cleared in place and
     * must not be reassigned.
     */
    private List<Comment> commentList;
    private List<ClubPhoto> photoList;
    private List<ClubMemberList> clubMemberList;
    private ClubInfo clubInfo;
    private PersonalExt personalExt;
    private List<ActCommunityList> actClubList;

    private MoodLookCommentAdapter mLookCommentAdapter;

    private HttpManger http;
    private String clubId;
    private boolean isShowHtml;

    /**
     * Holds the last message the auto-scroll task obtained from the handler. It is overwritten on
     * every tick.
     */
    private Message ms;

    /**
     * Paging cursor for comments. An empty string asks for the first page; onLoadMore sets it to
     * the pagecommDate of the last loaded comment.
     */
    private String pagecommDate = "";
    /**
     * Local comment total behind the "评论(共N条评论)" label. It is seeded from commNum on each detail
     * bind, then moved by one on each successful send or delete.
     */
    private int strCount = 0;
    /**
     * Id of the comment being replied to. It is saved on item click and read in onActivityResult,
     * because the reply content only arrives there.
     */
    private String commId = "";

    /**
     * Set only by the send button. After a successful send it makes the input bar slide back, so a
     * reply sent from CreateCommentActivity leaves the bar alone.
     */
    private boolean isNeedAni = false;
    /**
     * Stays true until the first detail response, so comments are requested once with the detail
     * and not on later detail refreshes.
     */
    private boolean isFirst = true;
    /**
     * Kept in a field so the confirm and cancel listeners created with it can dismiss it.
     */
    private ConfirmOrCancelDialog dialog;

    /**
     * Order matters here: the comment list exists before findViews builds the adapter over it, the
     * views exist before the listeners and the detail request that binds into them, and the HTTP
     * helper is ready before getData runs.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_club_detail);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Runs before findViews, which sizes several views through MetricsUtil.
        MetricsUtil.getCurrentWindowMetrics(this);
        commentList = new ArrayList<Comment>();
        // Each result of http is handled by its request type in onPostHandle.
        http = new HttpManger(this, bHandler, this);
        clubId = getIntent().getStringExtra("COMMUNITYID");
        // Read again in bindViews to decide whether the join button opens the HTML page or runs
        // the join check.
        isShowHtml = getIntent().getBooleanExtra("isShowHtml",false);
        findViews();
        initListener();
        getData();

        controlKeyboardLayouts(findViewById(R.id.club_detail_rootView), findViewById(R.id.chat_bottom_layout));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 收到EventBus事件后重新获取详情数据 */
    public void onEventBackgroundThread(String event) {
        // The String payload is ignored. Any event re-requests the detail, which rebinds the page.
        // Comments are not refetched, because isFirst is already false by then.
        getData();
    }

    /**
     * Sets the two comment-row gestures. A tap opens a reply screen for someone else's comment,
     * and a long press offers to delete the user's own comment.
     */
    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Replies are offered only when isJoin is "0", the same value that makes bindViews
                // show the comment bar.
                if ("0".equals(personalExt.getIsJoin())) {
                    try {
                        // The row position is shifted by one to index commentList, so position 1
                        // is comment 0. A tap past the last comment (position size+1) throws in
                        // get, and the empty catch turns that into no action. The user's own
                        // comments open nothing.
                        if (!commentList.get(position - 1).getCreateUser()
                                .equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
                            Intent intent = new Intent(
                                    ClubDetailActivity.this,
                                    CreateCommentActivity.class);
                            intent.putExtra("str", "回复 "
                                    + commentList.get(position - 1).getNickName() + ":");
                            intent.putExtra("id",
                                    commentList.get(position - 1).getCommId());
                            // onActivityResult uses this id as the reply's fkId when the matching
                            // request code 319 comes back.
                            commId = commentList.get(position - 1).getCommId();
                            intent.putExtra("type", 319);
                            startActivityForResult(intent, 319);
                        }
                    } catch (Exception e) {

                    }
                }
            }

        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Accepts only rows that map to a comment, from position 1 to size. Of those, it
                // reacts only when the comment was created by the logged-in user. Example: with 5
                // comments, position 6 is rejected.
                if (position >= 1 && position <= commentList.size()
                        && commentList.get(position - 1).getCreateUser()
                        .equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
                    dialog = new ConfirmOrCancelDialog(ClubDetailActivity.this, "是否删除该评论", new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismissAlertDialog();
                            HashMap<String, String> map = new HashMap<String, String>();
                            // position is captured as final, so the id is read from the list when
                            // the user confirms, not when the dialog opens.
                            map.put("commId", commentList.get(position - 1).getCommId());
                            map.put("commType", "3");
                            // On success, the 1014 branch of onPostHandle lowers the count and
                            // reloads comments from the first page.
                            http.httpRequest(1014, map, false, null, true, false);
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismissAlertDialog();
                        }
                    });
                }
                // Returning true consumes every long press, so a long press never also fires the
                // item click.
                return true;
            }
        });
    }

    private void findViews() {

        View topTitle = findViewById(R.id.top_title);
        ViewUtil.bindView(topTitle, "社团");

        // The share action lives on rightButton4. The plain right button is hidden so only the
        // share icon shows.
        rightButton = (ImageView) findViewById(R.id.rightButton4);
        ((ImageView) findViewById(R.id.rightButton)).setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        topView = findViewById(R.id.club_detail_topView);
        // 让顶部视图先获得焦点，避免输入框自动获取焦点
        topView.setFocusable(true);
        topView.setFocusableInTouchMode(true);
        topView.requestFocus();
        topImg = (ImageView) findViewById(R.id.club_detail_topImg);
        viewPager = (MyViewPager) findViewById(R.id.club_detail_topImg_gallery);
        MetricsUtil.setHeightLayoutParams(topView, 610);
        pageCount = (TextView) findViewById(R.id.club_detail_topImgCount);

        memberView = findViewById(R.id.club_detail_memberView);
        memberView.setOnClickListener(this);
        MetricsUtil.setHeightLayoutParams(memberView, 128);
        memHead1 = (RoundImageView) findViewById(R.id.club_detail_head1);
        headBg1 = (ImageView) findViewById(R.id.club_detail_headBg1);
        memHead2 = (RoundImageView) findViewById(R.id.club_detail_head2);
        headBg2 = (ImageView) findViewById(R.id.club_detail_headBg2);
        memHead3 = (RoundImageView) findViewById(R.id.club_detail_head3);
        headBg3 = (ImageView) findViewById(R.id.club_detail_headBg3);
        memHead4 = (RoundImageView) findViewById(R.id.club_detail_head4);
        headBg4 = (ImageView) findViewById(R.id.club_detail_headBg4);
        memHead5 = (RoundImageView) findViewById(R.id.club_detail_head5);
        headBg5 = (ImageView) findViewById(R.id.club_detail_headBg5);
        memHead6 = (RoundImageView) findViewById(R.id.club_detail_head6);
        headBg6 = (ImageView) findViewById(R.id.club_detail_headBg6);
        memHead7 = (RoundImageView) findViewById(R.id.club_detail_head7);
        headBg7 = (ImageView) findViewById(R.id.club_detail_headBg7);
        memHead8 = (RoundImageView) findViewById(R.id.club_detail_head8);
        headBg8 = (ImageView) findViewById(R.id.club_detail_headBg8);
        memCount = (TextView) findViewById(R.id.club_detail_member_count);
        headView1 = findViewById(R.id.club_detail_headView1);
        headView2 = findViewById(R.id.club_detail_headView2);
        headView3 = findViewById(R.id.club_detail_headView3);
        headView4 = findViewById(R.id.club_detail_headView4);
        headView5 = findViewById(R.id.club_detail_headView5);
        headView6 = findViewById(R.id.club_detail_headView6);
        headView7 = findViewById(R.id.club_detail_headView7);
        headView8 = findViewById(R.id.club_detail_headView8);

        // INVISIBLE keeps the space of all eight member slots. bindMemberViews reveals the ones it
        // fills.
        headView1.setVisibility(View.INVISIBLE);
        headView2.setVisibility(View.INVISIBLE);
        headView3.setVisibility(View.INVISIBLE);
        headView4.setVisibility(View.INVISIBLE);
        headView5.setVisibility(View.INVISIBLE);
        headView6.setVisibility(View.INVISIBLE);
        headView7.setVisibility(View.INVISIBLE);
        headView8.setVisibility(View.INVISIBLE);

        clubBadge = (ImageView) findViewById(R.id.club_detail_badge);
        clubName = (TextView) findViewById(R.id.club_detail_name);
        clubType = (TextView) findViewById(R.id.club_detail_sportType);
        clubIntroduce = (TextView) findViewById(R.id.club_detail_introduce);
        moreInfo = (Button) findViewById(R.id.club_detail_moreIntroduce);
        moreInfo.setOnClickListener(this);
        // Starts GONE. bindViews tests for GONE to decide whether to measure the introduction, so
        // once the toggle is shown, later binds skip the check.
        moreInfo.setVisibility(View.GONE);
        MetricsUtil.setLayoutParams(moreInfo, 124, 42);
        notice1 = (TextView) findViewById(R.id.club_detail_notice1);
        notice2 = (TextView) findViewById(R.id.club_detail_notice2);
        notice3 = (TextView) findViewById(R.id.club_detail_notice3);
        noticeMore = findViewById(R.id.club_detail_noticeMore);
        noticeMore.setOnClickListener(this);

        createView = findViewById(R.id.club_detail_createView);
        createView.setOnClickListener(this);
        createHead = (ImageView) findViewById(R.id.club_detail_creater_pic);
        createName = (TextView) findViewById(R.id.club_detail_creater_name);
        createInfo = (TextView) findViewById(R.id.club_detail_creater_info);
        moreCreateInfo = (Button) findViewById(R.id.club_detail_creater_infoMore);
        moreCreateInfo.setOnClickListener(this);
        moreCreateInfo.setVisibility(View.GONE);
        MetricsUtil.setLayoutParams(moreCreateInfo, 124, 42);

        sportIcon = (ImageView) findViewById(R.id.club_detail_sportIcon);
        sportMore = findViewById(R.id.club_detail_sportMore);
        sportMore.setOnClickListener(this);
        sportName = (TextView) findViewById(R.id.club_detail_sportName);
        sportTime = (TextView) findViewById(R.id.club_detail_sportTime);
        sportAddress = (TextView) findViewById(R.id.club_detail_sportAddress);
        sportView = findViewById(R.id.club_detail_sportView1);
        sportMore2 = (ImageView) findViewById(R.id.club_detail_sportMore2);
        sportMore2.setOnClickListener(this);
        sportView2 = findViewById(R.id.club_detail_sportView2);

        listView = (XListView) findViewById(R.id.club_detail_listView);
        // Pull-to-refresh is off, which is why onRefresh is empty. Load-more starts on, and the
        // 1011 branch turns it off once a page returns fewer than 20 comments.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mLookCommentAdapter = new MoodLookCommentAdapter(this, commentList);
        listView.setAdapter(mLookCommentAdapter);
        comCount = (TextView) findViewById(R.id.club_detail_commentCount);
        comView = findViewById(R.id.club_detail_comView);

        bottomView1 = findViewById(R.id.club_detail_bottomView1);
        bottomView2 = findViewById(R.id.club_detail_bottomView2);
        bottomView3 = findViewById(R.id.club_detail_bottomView3);
        btnAttention = (Button) findViewById(R.id.club_detail_attention);
        btnJoin = (Button) findViewById(R.id.club_detail_join);
        btnComment = (Button) findViewById(R.id.club_detail_comment);
        btnChat = (Button) findViewById(R.id.club_detail_qunliao);
        btnSend = (Button) findViewById(R.id.club_detail_send);
        btnComment.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        comEdt = (EditText) findViewById(R.id.club_detail_edt);
        // Caps typed input at 100 characters. The watcher below therefore shows its hint exactly
        // when the cap is reached.
        comEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        comEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The send button doubles as a back button. With empty input it reads "返回" and
                // collapses the bar, otherwise it reads "发送" and sends.
                if (comEdt.getText().toString().equals("")) {
                    btnSend.setText("返回");
                } else {
                    btnSend.setText("发送");
                }

                if (comEdt.getText().toString().length() >= 100) {
                    CustomToast.getInstance(ClubDetailActivity.this)
                            .showToast("亲，评论最多可以输入100个字哦~");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    /**
     * 发送评论请求
     */
    private void sendComment() {
        // A top-level comment on the club: fkId is the club id and pubType is "0". Replies go
        // through onActivityResult with fkId set to the parent comment id and pubType "1".
        if (comEdt.getText().toString().length() > 100) {
            CustomToast.getInstance(ClubDetailActivity.this).showToast("评论最多100个字");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("fkId", clubId);
            map.put("commType", "3");
            map.put("content", comEdt.getText().toString());
            map.put("position", "");
            map.put("bycommUserid", "");
            map.put("albumId", "");
            map.put("pubType", "0");
            http.httpRequest(1012, map, false, null, true, false);
        }
    }

    /**
     * 获取详情数据
     */
    private void getData() {
        // The club id is the only parameter. The response is parsed as ClubDetail and bound in the
        // 406 branch of onPostHandle.
        Map<String, String> body = new HashMap<String, String>();
        body.put("clubId", clubId);
		http.httpRequest(406, body, false, ClubDetail.class, true, false);
    }

    /**
     * 获取评论
     */
    private void getComData() {
        // Requests up to 20 comments after the pagecommDate cursor. The 1011 branch treats a page
        // shorter than 20 as the last page.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("commType", "3");
        map.put("fkId", clubId);
        map.put("pagecommDate", pagecommDate);
        map.put("pageSize", "20");
        http.httpRequest(1011, map, false, CommentList.class, true, false);
    }

    /**
     * Calls the base handler first, then acts only on the request types handled below. Any other
     * successful type falls to default and does nothing.
     */
    @Override
    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1,
                                Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode,
                obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 406:
                    // Each detail response replaces all five cached parts. The bind methods below
                    // read only these fields.
                    ClubDetail clubDetail = (ClubDetail) response;
                    photoList = clubDetail.getPhotoList();
                    clubMemberList = clubDetail.getClubMemberList();
                    clubInfo = clubDetail.getClubInfo();
                    personalExt = clubDetail.getPersonalExt();
                    actClubList = clubDetail.getActClubList();

                    // The binders run after all fields are set, because bindViews reads both
                    // clubInfo and personalExt.
                    bindTopView();

                    bindMemberViews();
                    bindViews();
                    // 第一次进入时请求评论
                    if (isFirst) {
                        // A later detail refresh must not refetch here: the 1011 branch appends,
                        // so the same page would be added twice.
                        getComData();
                        isFirst = false;
                    }
                    break;
                case 1011:
                    List<Comment> mCommentList = ((CommentList) response)
                            .getCommentList();
                    // A non-empty page makes the comment section visible and is appended to the
                    // list the adapter already holds.
                    if (mCommentList != null && mCommentList.size() > 0) {
                        comView.setVisibility(View.VISIBLE);
                        commentList.addAll(mCommentList);

                        // The list sits inside a scrolling page, so its height is fixed to the sum
                        // of the measured heights of all its rows plus dividers. Example: 3 rows
                        // of 120 px and a 2 px divider give 360 + 2 × 2 = 364 px.
                        int totalHeight = 0;
                        for (int i = 0; i < mLookCommentAdapter.getCount(); i++) {
                            View listItem = mLookCommentAdapter.getView(i, null,
                                    listView);
                            listItem.measure(0, 0); // 计算子项View 的宽高
                            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                        }
                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        params.height = totalHeight + listView.getDividerHeight()
                                * (mLookCommentAdapter.getCount() - 1);
                        // A short page ends paging. A full page of 20 keeps load-more on and adds
                        // extra height. With a density of 480, (int)(100 × 480 / 160) = 300 is
                        // passed to getCurrentTextSize to get that extra height.
                        if (mCommentList.size() < 20) {
                            listView.setPullLoadEnable(false);
                        } else {
                            params.height = params.height + MetricsUtil.getCurrentTextSize((int) (100.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
                        }
                        listView.setLayoutParams(params);
                    } else {
                        // An empty page hides the section only when nothing was loaded before.
                        // Either way, paging stops.
                        if (commentList.size() == 0) {
                            comView.setVisibility(View.GONE);
                        }
                        listView.setPullLoadEnable(false);
                    }
                    if (mLookCommentAdapter != null) {
                        mLookCommentAdapter.notifyDataSetChanged();
                    }
                    // Ends the load-more state in every success case. The failure branch does the
                    // same for this type.
                    listView.stopLoadMore();
                    break;
                case 1012:
                    // The label is updated locally, without refetching the detail. Example: 12
                    // becomes 13 and the label reads "评论(共13条评论)".
                    strCount++;
                    ViewUtil.bindView(comCount, "评论(共" + strCount + "条评论)");
                    // Clears the list, resets the cursor and re-enables paging, then reloads from
                    // the first page, so the new comment appears at its server position.
                    commentList.clear();
                    mLookCommentAdapter.notifyDataSetChanged();
                    pagecommDate = "";
                    listView.setPullLoadEnable(true);
                    getComData();
                    comEdt.setText("");
                    // Hides the soft keyboard only when the window already has a decor view to
                    // take a token from.
                    if (getWindow().peekDecorView() != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(getWindow()
                                .peekDecorView().getWindowToken(), 0);
                    }
                    // Collapses the input bar only for sends started from the bar itself. See
                    // isNeedAni.
                    if (isNeedAni) {
                        turnToSend(false);
                        isNeedAni = false;
                    }
                    break;
                case 1014:
                    // Mirrors the send branch after a delete. Example: 12 becomes 11, then the
                    // list reloads from the first page.
                    strCount--;
                    ViewUtil.bindView(comCount, "评论(共" + strCount + "条评论)");
                    commentList.clear();
                    mLookCommentAdapter.notifyDataSetChanged();
                    pagecommDate = "";
                    listView.setPullLoadEnable(true);
                    getComData();
                    break;
                // Join applications (407), follows (413) and unfollows (414) all refresh the
                // detail, so the bottom buttons rebind from the new personalExt.
                case 407:
                    getData();
                    break;
                case 413:
                    getData();
                    break;
                case 414:
                    getData();
                    break;
                case 20026: {
                    // Answer to the join check. If istoll is "1", the charge page opens with the
                    // club info and the creator's nickname. Otherwise a dialog showing
                    // recruCondition appears only when isJoin is "1", and "好的" sends the join
                    // application (407) for the logged-in user.
                    if (clubInfo.getIstoll().equals("1")) {//收费
                        Intent intent = new Intent(ClubDetailActivity.this, ClubChargeActivity.class);
                        intent.putExtra("clubInfo", clubInfo);
                        intent.putExtra("createUser", personalExt.getNickName());
                        startActivity(intent);
                    } else {

                        if (personalExt.getIsJoin().equals("1")) {
                            JoinClubDialog dialog = new JoinClubDialog(this, R.style.dialog_exit, clubInfo.getRecruCondition(), "2", "算了吧", "好的", new JoinClubDialog.JoinClubListener() {

                                @Override
                                public void refreshPriorityUI(String clickBtn) {

                                    if (clickBtn.equals("join_club_ok")) {
                                        Map<String, String> body = new HashMap<>();
                                        body.put("clubId", clubId);
                                        body.put("applyUserId", BodyBuildingUtil.mLoginEntity.getUserId());
                                        http.httpRequest(407, body, false, null, false, false);
                                    }
                                }
                            });
                            // Centers the join dialog in the window before showing it.
                            Window dialogWindow = dialog.getWindow();
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            dialogWindow.setGravity(Gravity.CENTER);
                            dialogWindow.setAttributes(lp);
                            dialog.show();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        } else {
            // On failure, the comment request still ends its load-more state, so the footer does
            // not stay loading.
            if (requestType == 1011) {
                listView.stopLoadMore();
            }
            // On failure errorMsg carries the text to show; when it is null nothing is shown.
            if (errorMsg != null) {
                CustomToast.getInstance(ClubDetailActivity.this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * 判断是否收费
     */
    private void checkJoin() {
        // Asks the server about joining this club with joinType "2". The 20026 branch of
        // onPostHandle decides between the charge page and the join dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("joinType", "2");
        map.put("fkId", clubId);
        http.httpRequest(20026, map, false, null, true, false);
    }

    /**
     * The bottom bar depends on isJoin. "0" hides the join bar and shows the comment/chat bar, "2"
     * shows "审核中", and any other value shows a join button whose action depends on isShowHtml.
     */
    private void bindViews() {
        if (personalExt.getIsJoin().equals("0")) {
            bottomView1.setVisibility(View.GONE);
            bottomView2.setVisibility(View.VISIBLE);
        } else if (personalExt.getIsJoin().equals("2")) {
            btnJoin.setText("审核中");
            btnJoin.setClickable(false);
            bottomView1.setVisibility(View.VISIBLE);
            setAttentionBtn();
        } else {

            if (isShowHtml) {
                btnJoin.setText("更多详情");
                btnJoin.setClickable(false);
                bottomView1.setVisibility(View.VISIBLE);
                // In this mode the button opens the HTML join page with the club info. Its result
                // code 10002 makes onActivityResult refresh the detail.
                btnJoin.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Copies the creator's nickname into clubInfo before it is passed on.
                        clubInfo.setNickName(personalExt.getNickName());
                        Intent intent = new Intent(ClubDetailActivity.this, JoinSportAndClubHtmlActivity.class);
                        intent.putExtra("isForm", "2");
                        intent.putExtra("clubInfo", clubInfo);
                        intent.putExtra("createUser", personalExt.getNickName());
                        startActivityForResult(intent, 10002);
                    }
                });
            } else {
                bottomView1.setVisibility(View.VISIBLE);
                btnJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkJoin();
                    }
                });
            }
            setAttentionBtn();
        }

        // An empty commNum counts as 0. Otherwise the text is parsed, so "12" sets strCount to 12.
        if (clubInfo.getCommNum().equals("")) {
            ViewUtil.bindView(comCount, "评论(共0条评论)");
            strCount = 0;
        } else {
            ViewUtil.bindView(comCount, "评论(共" + clubInfo.getCommNum() + "条评论)");
            strCount = Integer.parseInt(clubInfo.getCommNum());
        }
        ViewUtil.bindView(clubBadge, clubInfo.getBadgePath());
        ViewUtil.bindView(clubName, clubInfo.getClubName());
        ViewUtil.bindView(clubType, "(" + clubInfo.getSportType() + ")");
        ViewUtil.bindView(clubIntroduce, clubInfo.getIntroduce());

        // 首次绑定数据，读取简介判断是否显示"简介"控件
        if (clubInfo.getIntroduce() != null && !clubInfo.getIntroduce().equals("") && moreInfo.getVisibility() ==
                View.GONE) {
            clubIntroduce.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (clubIntroduce.getLayout().getLineCount() <= INTRODUCE_CONTENT_DESC_MAX_LINE)
                            moreInfo.setVisibility(View.GONE);
                        else {
                            clubIntroduce.setMaxLines(INTRODUCE_CONTENT_DESC_MAX_LINE);
                            clubIntroduce.requestLayout();
                            clubIntroduce.setEllipsize(TextUtils.TruncateAt.END);
                            moreInfo.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // If measuring throws, for example because getLayout is still null, the
                        // full text is shown with no toggle.
                        moreInfo.setVisibility(View.GONE);
                        clubIntroduce.setMaxLines(Integer.MAX_VALUE);
                        clubIntroduce.requestLayout();
                    }
                }
            });
        }

        ViewUtil.bindView(notice1, clubInfo.getAnnounceOne());
        ViewUtil.bindView(notice2,"最近有" + clubInfo.getAnnounceTwo() +"名小伙伴加入俱乐部，热烈欢迎");
        ViewUtil.bindView(notice3, clubInfo.getAnnounceThree());

        ViewUtil.bindView(createHead, personalExt.getPubliPath());
        ViewUtil.bindView(createName, "掌门人: " + personalExt.getNickName());
        ViewUtil.bindView(createInfo, personalExt.getIntroduct());

        // Reset on every bind, so the check below re-measures the creator text each time the
        // detail loads. The cap here is 8 lines.
        moreCreateInfo.setVisibility(View.GONE);
        // 首次绑定数据，读取简介判断是否显示"简介"控件
        if (personalExt.getIntroduct() != null && !personalExt.getIntroduct().equals("") && moreCreateInfo.getVisibility() ==
                View.GONE) {
            createInfo.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (createInfo.getLayout().getLineCount() <= 8)
                            moreCreateInfo.setVisibility(View.GONE);
                        else {
                            createInfo.setMaxLines(8);
                            createInfo.requestLayout();
                            createInfo.setEllipsize(TextUtils.TruncateAt.END);
                            moreCreateInfo.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        // Only the first activity in actClubList is shown. With no activities, the second view is
        // shown in its place.
        if (actClubList != null && actClubList.size() > 0) {
            sportView.setVisibility(View.VISIBLE);
            sportView2.setVisibility(View.GONE);
            ViewUtil.bindView(sportIcon, actClubList.get(0).getActBigPicPath());
            ViewUtil.bindView(sportName, actClubList.get(0).getActName());
            ViewUtil.bindView(sportTime, actClubList.get(0).getShowStartDate() + " - " + actClubList.get(0).getShowEndDate());
            ViewUtil.bindView(sportAddress, actClubList.get(0).getActAddress());
        } else {
            sportView2.setVisibility(View.VISIBLE);
            sportView.setVisibility(View.GONE);
        }

    }

    /**
     * With isAttention "0", the button reads "已关注" and a tap unfollows (414). Otherwise it reads
     * "关注" and opens a dialog. Both dialog buttons follow (413): "好的" sends isPush "0" and "默默关注"
     * sends isPush "1".
     */
    private void setAttentionBtn() {
        if (personalExt.getIsAttention().equals("0")) {
            btnAttention.setText("已关注");
            btnAttention.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    deleteAttention(clubId);
                }
            });
        } else {
            btnAttention.setText("关注");
            btnAttention.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    JoinClubDialog dialog = new JoinClubDialog(ClubDetailActivity.this, R.style.dialog_exit, "俱乐部将推送消息给你", "1", "默默关注", "好的", new JoinClubDialog.JoinClubListener() {

                        @Override
                        public void refreshPriorityUI(String clickBtn) {

                            if (clickBtn.equals("join_club_ok")) {
                                Map<String, String> body = new HashMap<>();
                                body.put("attType", "3");
                                body.put("fkId", clubId);
                                body.put("byattUserid", "");
                                body.put("isPush", "0");
                                http.httpRequest(413, body, false, null, true, false);
                            } else if (clickBtn.equals("join_club_cancel")) {
                                Map<String, String> body = new HashMap<>();
                                body.put("attType", "3");
                                body.put("fkId", clubId);
                                body.put("byattUserid", "");
                                body.put("isPush", "1");
                                http.httpRequest(413, body, false, null, true, false);
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * attType "3" and the club id as fkId match the follow request, so the same record is removed.
     */
    private void deleteAttention(String clubId) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("attType", "3");
        body.put("fkId", clubId);
        body.put("byattUserid", "");
        http.httpRequest(414, body, false, null, true, false);
    }

    /**
     * Fills at most the eight head slots, in list order. Any members past the eighth are looped
     * over but hit no case. The total shown is actNum from the first entry, not the list size.
     */
    private void bindMemberViews() {
        if (clubMemberList != null && clubMemberList.size() > 0) {
            ViewUtil.bindView(memCount, clubMemberList.get(0).getActNum() + "名成员");
            for (int i = 0; i < clubMemberList.size(); i++) {
                switch (i) {
                    case 0:
                        ViewUtil.bindView(memHead1, clubMemberList.get(i).getBigPicPath());
                        headView1.setVisibility(View.VISIBLE);
                        // Sex "1" gets the blue ring, and every other value gets the red one.
                        if (clubMemberList.get(i).getSex().equals("1"))
                            headBg1.setImageResource(R.drawable.head_blue);
                        else
                            headBg1.setImageResource(R.drawable.head_red);
                        break;
                    case 1:
                        ViewUtil.bindView(memHead2, clubMemberList.get(i).getBigPicPath());
                        headView2.setVisibility(View.VISIBLE);
                        if (clubMemberList.get(i).getSex().equals("1"))
                            headBg2.setImageResource(R.drawable.head_blue);
                        else
                            headBg2.setImageResource(R.drawable.head_red);
                        break;
                    case 2:
                        ViewUtil.bindView(memHead3, clubMemberList.get(i).getBigPicPath());
                        headView3.setVisibility(View.VISIBLE);
                        if (clubMemberList.get(i).getSex().equals("1"))
                            headBg3.setImageResource(R.drawable.head_blue);
                        else
                            headBg3.setImageResource(R.drawable.head_red);
                        break;
                    case 3:
                        ViewUtil.bindView(memHead4, clubMemberList.get(i).getBigPicPath());
                        headView4.setVisibility(View.VISIBLE);
                        if (clubMemberList.get(i).getSex().equals("1"))
                            headBg4.setImageResource(R.drawable.head_blue);
                        else
                            headBg4.setImageResource(R.drawable.head_red);
                        break;
                    case 4:
                        ViewUtil.bindView(memHead5, clubMemberList.get(i).getBigPicPath());
                        headView5.setVisibility(View.VISIBLE);
                        if (clubMemberList.get(i).getSex().equals("1"))
                            headBg5.setImageResource(R.drawable.head_blue);
                        else
                            headBg5.setImageResource(R.drawable.head_red);
                        break;
                    case 5:
                        ViewUtil.bindView(memHead6, clubMemberList.get(i).getBigPicPath());
                        headView6.setVisibility(View.VISIBLE);
                        if (clubMemberList.get(i).getSex().equals("1"))
                            headBg6.setImageResource(R.drawable.head_blue);
                        else
                            headBg6.setImageResource(R.drawable.head_red);
                        break;
                    case 6:
                        ViewUtil.bindView(memHead7, clubMemberList.get(i).getBigPicPath());
                        headView7.setVisibility(View.VISIBLE);
                        if (clubMemberList.get(i).getSex().equals("1"))
                            headBg7.setImageResource(R.drawable.head_blue);
                        else
                            headBg7.setImageResource(R.drawable.head_red);
                        break;
                    case 7:
                        ViewUtil.bindView(memHead8, clubMemberList.get(i).getBigPicPath());
                        headView8.setVisibility(View.VISIBLE);
                        if (clubMemberList.get(i).getSex().equals("1"))
                            headBg8.setImageResource(R.drawable.head_blue);
                        else
                            headBg8.setImageResource(R.drawable.head_red);
                        break;
                }
            }
        }
    }

    /**
     * Reused across detail loads. bindTopView clears and refills it, and the adapter holds this
     * same list.
     */
    List<View> pagerViews = new ArrayList<View>();
    private MyViewPager viewPager;
    /**
     * Pager position shared between the auto-scroll task on the executor thread and onPageSelected
     * on the main thread.
     */
    private int currentItem;

    /**
     * Zero photos hide the header. One photo shows a static image with the counter at "1 / 1". Two
     * or more fill the looping pager.
     */
    private void bindTopView() {
        if (photoList != null && photoList.size() > 0) {
            topView.setVisibility(View.VISIBLE);
            if (photoList.size() == 1) {
                topImg.setVisibility(View.VISIBLE);
                setImageBackground(0, 1);
                viewPager.setVisibility(View.GONE);
                ViewUtil.bindView(topImg, photoList.get(0).getPubliPath());
            } else {
                topImg.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                initViewPagerListener();
                if (photoList != null && photoList.size() != 0) {
                    LayoutInflater inflater = LayoutInflater.from(ClubDetailActivity.this);
                    // 重新加载详情时先清掉上一次的页面
                    pagerViews.clear();
                    // Two photos are doubled to four views, so the current page and both
                    // neighbours map to distinct views. Example: views 0 to 3 show photos 0, 1, 0,
                    // 1.
                    int viewCount = photoList.size() == 2 ? 4 : photoList.size();
                    for (int i = 0; i < viewCount; i++) {
                        View view = inflater.inflate(R.layout.item_cmnt_viewpager, viewPager, false);

                        ImageView iv = (ImageView) view.findViewById(R.id.community_focus_image);
                        MetricsUtil.setHeightLayoutParams(iv, 610);
                        // i % size repeats photos when the views outnumber them, which happens
                        // only in the two-photo case.
                        ViewUtil.bindView(iv,photoList.get(i % photoList.size()).getPubliPath());

                        pagerViews.add(view);
                    }
                    viewPager.setVisibility(View.VISIBLE);
                }
                viewPager.setAdapter(new MyViewPagerAdapter(pagerViews));
                // 中间位置设置
                viewPager.setCurrentItem(pagerViews.size() * 100);
                // Starts far from position 0 so the user can swipe left. Example: 3 views start at
                // 300, which is 300 % 3 = 0, the first photo.
                currentItem = pagerViews.size() * 100;
            }
        } else {
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * Both are created in onStart and stopped in onStop, so auto-scroll runs only while the
     * activity is started.
     */
    private ScrollTask scrollTask;
    private ScheduledExecutorService sechExecutorService;

    /**
     * Loops a fixed set of views over an effectively endless range of positions by taking position
     * modulo the view count.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        /**
         * Keeps the caller's list itself, so later changes to pagerViews are seen here.
         */
        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 构造方法，参数是我们的页卡，这样比较方便。
        }

        /**
         * 返回Integer的最大值，实现循环滑动。
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // instantiateItem returns the page view itself, so identity is the match.
            return arg0 == arg1;
        }

        /**
         * Pages are never removed here. instantiateItem detaches a view before adding it again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        /**
         * Position 402 with 4 views uses view 2. The view is removed before it is added, because
         * it may still be attached from an earlier position with the same remainder.
         */
        @Override
        public Object instantiateItem(View container, int position) { // 这个方法用来实例化页卡

            ((ViewPager) container).removeView(mListViews.get(position % mListViews.size()));

            ((ViewPager) container).addView(mListViews.get(position % mListViews.size()), 0);

            View view = mListViews.get(position % mListViews.size());

            return mListViews.get(position % mListViews.size());
        }
    }

    @Override
    public void onStart() {

        //ViewPage运行时切换
        scrollTask = new ScrollTask();

        // First tick after 1 second, then every 4 seconds, on a single background thread.
        sechExecutorService = Executors.newSingleThreadScheduledExecutor();
        //参数：1、任务体 2、首次执行的延时时间3、任务执行间隔4、间隔时间单位
        sechExecutorService.scheduleAtFixedRate(scrollTask, 1, 4, TimeUnit.SECONDS);

        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops further ticks. onStart builds a fresh executor next time.
        sechExecutorService.shutdownNow();
        super.onStop();
    }

    /**
     * Runs on the executor thread. It only hands the position to handler, which moves the pager on
     * the main thread, then advances currentItem.
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                ms = handler.obtainMessage();
                ms.arg1 = currentItem;
                handler.sendMessage(ms);// 通过Handler切换图片
                currentItem++;
            }
        }
    }

    /**
     * 接收子线程传递过来的数据
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves the pager to the position sent by ScrollTask. This in turn fires
            // onPageSelected.
            viewPager.setCurrentItem(msg.arg1);
        }
    };

    /**
     * Keeps currentItem and the page counter in step with the pager, whether a swipe or
     * auto-scroll moved it.
     */
    private void initViewPagerListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // 当新的页面被选中时调用
            @Override
            public void onPageSelected(int position) {
                // 更新页码显示
                currentItem = viewPager.getCurrentItem();
                // The counter uses the photo count, not the view count, so doubled views map back
                // to their photo. Example: with 2 photos, position 401 shows "2 / 2".
                setImageBackground(position % photoList.size(),
                        photoList.size());

            }

            // 当前页面滚动时调用
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // 当滑动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Converts the 0-based index to 1-based. Example: index 2 of 3 reads "3 / 3".
     */
    private void setImageBackground(int selectItems, int pageSize) {
        ViewUtil.bindView(pageCount, (selectItems + 1) + " / " + pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Sends the reply typed in CreateCommentActivity under the saved commId. If no Intent
            // comes back, reading the extra throws and the catch skips the request.
            case 319: {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("fkId", commId);
                    map.put("commType", "3");
                    map.put("content", data.getStringExtra("String"));
                    map.put("position", "");
                    map.put("bycommUserid", "");
                    map.put("albumId", clubId);
                    map.put("pubType", "1");
                    http.httpRequest(1012, map, false, null, true, false);
                } catch (Exception e) {

                }
            } break;
            // Returning from the HTML join page refreshes the detail.
            case 10002:
                getData();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.club_detail_qunliao:
                // Opens a group chat (chatType 2) keyed by the club's group id, or shows a toast
                // when the club has none.
                if (!AbStrUtil.isEmpty(clubInfo.getClubGroupId())) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", clubInfo.getClubGroupId());
                    startActivity(intent);
                } else {
                    CustomToast.getInstance(ClubDetailActivity.this).showToast("该俱乐部聊天群组暂未开通~  ");
                }
                break;
            case R.id.club_detail_comment:
                turnToSend(true);
                break;
            case R.id.club_detail_send:
                // Empty input collapses the bar without sending. Otherwise isNeedAni is set so the
                // 1012 branch collapses the bar after the send succeeds.
                if (!comEdt.getText().toString().equals("")) {
                    isNeedAni = true;
                    sendComment();
                } else {
                    turnToSend(false);
                }
                break;
            case R.id.club_detail_memberView: {

                Intent intent = new Intent(ClubDetailActivity.this,
                        ClubMembersActivity.class);
                intent.putExtra("clubId", clubId);
                startActivity(intent);
            }
            break;
            // mState begins at SHRINK_UP_STATE, so the first tap lifts the 3-line cap and the
            // label becomes "收起详情". The next tap restores the cap.
            case R.id.club_detail_moreIntroduce:
                // 展开模式（注意controller文字）
                if (mState == SPREAD_STATE) {
                    clubIntroduce.setMaxLines(INTRODUCE_CONTENT_DESC_MAX_LINE);
                    clubIntroduce.requestLayout();
                    mState = SHRINK_UP_STATE;
                    moreInfo.setText("展开详情");
                }
                // 收缩模式（注意controller文字）
                else if (mState == SHRINK_UP_STATE) {
                    clubIntroduce.setMaxLines(Integer.MAX_VALUE);
                    clubIntroduce.requestLayout();
                    mState = SPREAD_STATE;
                    moreInfo.setText("收起详情");
                }
                break;
            case R.id.club_detail_noticeMore: {

                Intent intent = new Intent(ClubDetailActivity.this,
                        ClubNoticeActivity.class);
                intent.putExtra("clubId", clubId);
                intent.putExtra("isManager", clubInfo.getIsManager());
                startActivity(intent);
            }
            break;
            case R.id.club_detail_createView:
                if (!AbStrUtil.isEmpty(clubInfo.getCreateUser())) {
                    Intent intent = new Intent(ClubDetailActivity.this, PersonalActivity.class);
                    intent.putExtra("userId", clubInfo.getCreateUser());
                    startActivity(intent);
                }
                break;
            case R.id.club_detail_creater_infoMore:

                // Same toggle for the creator text, with its own state field and an 8-line cap.
                if (state == SPREAD_STATE) {
                    createInfo.setMaxLines(8);
                    createInfo.requestLayout();
                    state = SHRINK_UP_STATE;
                    moreCreateInfo.setText("展开详情");
                } else if (state == SHRINK_UP_STATE) {
                    createInfo.setMaxLines(Integer.MAX_VALUE);
                    createInfo.requestLayout();
                    state = SPREAD_STATE;
                    moreCreateInfo.setText("收起详情");
                }
                break;
            // Both activity entries, the one beside the shown activity and the one on the empty
            // placeholder, open the same activity list.
            case R.id.club_detail_sportMore:
                Intent intent = new Intent(ClubDetailActivity.this,
                        ClubSportActivity.class);
                intent.putExtra("clubId", clubId);
                intent.putExtra("isManager", clubInfo.getIsManager());
                startActivity(intent);
                break;
            case R.id.club_detail_sportMore2:
                Intent intent2 = new Intent(ClubDetailActivity.this,
                        ClubSportActivity.class);
                intent2.putExtra("clubId", clubId);
                intent2.putExtra("isManager", clubInfo.getIsManager());
                startActivity(intent2);
                break;
            case R.id.rightButton4:
                // Builds the share payload from clubInfo, using the page link as title, target and
                // site URL, and opens the share screen.
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(clubInfo.getCity() + " " + clubInfo.getClubName());
                shareModel.setTitleUrl(clubInfo.getTrigPageLink());
                shareModel.setUrl(clubInfo.getTrigPageLink());
                shareModel.setText(clubInfo.getClubName());
                shareModel.setImageUrl(clubInfo.getBigPicPath());
                shareModel.setSite("俱乐部");
                shareModel.setSiteUrl(clubInfo.getTrigPageLink());
                shareModel.setType(3);
                shareModel.setWeChatTitle(clubInfo.getClubName());
                shareModel.setWeChatText(clubInfo.getIntroduce());
                Intent intent3 = new Intent(this, MoodShareActivity.class);
                intent3.putExtra("shareModel", shareModel);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * 发送评论转换框
     *
     * @param flag true显示edittext false 评论
     */
    private void turnToSend(boolean flag) {
        // true slides the button bar up out of view while the input bar slides up from below.
        // false does the reverse. Each slide moves by the view's own height over 400 ms, and the
        // final visibilities are set when the outgoing slide ends.
        if (flag) {
            AnimationSet set1 = new AnimationSet(true);
            TranslateAnimation ani1 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1);
            ani1.setDuration(400);
            set1.addAnimation(ani1);
            set1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    bottomView1.setVisibility(View.GONE);
                    bottomView2.setVisibility(View.GONE);
                    bottomView3.setVisibility(View.VISIBLE);
                }
            });
            bottomView2.startAnimation(set1);
            // Made visible before its slide starts, so it is drawn while moving in.
            bottomView3.setVisibility(View.VISIBLE);

            AnimationSet set = new AnimationSet(true);
            TranslateAnimation ani = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            ani.setDuration(400);
            set.addAnimation(ani);
            set.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {

                }
            });
            bottomView3.startAnimation(set);
        } else {
            AnimationSet set1 = new AnimationSet(true);
            TranslateAnimation ani1 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1);
            ani1.setDuration(400);
            set1.addAnimation(ani1);
            set1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    bottomView1.setVisibility(View.GONE);
                    bottomView2.setVisibility(View.VISIBLE);
                    bottomView3.setVisibility(View.GONE);
                }
            });
            bottomView3.startAnimation(set1);
            // Made visible before its slide in from above, and left visible by the end listener of
            // the outgoing slide.
            bottomView2.setVisibility(View.VISIBLE);

            AnimationSet set = new AnimationSet(true);
            TranslateAnimation ani = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            ani.setDuration(400);
            set.addAnimation(ani);
            set.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {

                }
            });
            bottomView2.startAnimation(set);
        }
    }

    /**
     * Empty because pull-to-refresh is disabled in findViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Takes the last loaded comment's pagecommDate as the cursor for the next page. With no
        // comments loaded, nothing is requested.
        if (commentList != null && commentList.size() > 0) {
            pagecommDate = commentList.get(commentList.size() - 1).getPagecommDate();
            getComData();
        }
    }
}
