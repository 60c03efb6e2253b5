/*
 * Shows one sport activity chosen by the actId intent extra: its details, creator, album
 * thumbnails, member heads and a paged comment list. From here the user can join, comment, reply,
 * delete their own comments, open the group chat or share. Every request goes through HttpManger
 * with a numeric type, and each reply comes back in onPostHandle, which switches on that type.
 * Reply 204 fills sport, createrUser, albumList and memberList and then calls bindViews; 1011
 * appends a comment page; 1012 and 1014 reset paging and refetch. The join button's label, set in
 * bindViews, decides what a tap does next.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.JoinSportAndClubHtmlActivity;
import com.welnenex.cloudsport.activity.WaterFallActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;
import com.welnenex.cloudsport.activity.common.PhotoActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.newsport.JoinSportActivity;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.eventbus.EventBus;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.publicno.UserTypeEntity;
import com.welnenex.cloudsport.model.sport.Sport;
import com.welnenex.cloudsport.model.sport.SportCreateUser;
import com.welnenex.cloudsport.model.sport.SportDetail2;
import com.welnenex.cloudsport.model.sport.SportMember;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.dialog.ShowImageDialog;
import com.welnenex.cloudsport.view.dialog.SportShowDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as the click listener for every clickable view and tells them apart by id in onClick. It
 * also listens to the XListView, so the list footer can ask for the next comment page through
 * onLoadMore.
 */
public class SportDetail2Activity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    /**
     * joinBtn's text is part of the control flow: onClick compares it with the labels bindViews
     * sets, so changing a label string in one place but not the other breaks joining.
     */
    private Button sendBtn, introduceMore, joinBtn;
    private ImageView createrSexBg, sportState, ablum1, ablum2,
            ablum3, ablumMore, memMore, rightButton;
    private ImageView headBg1, headBg2, headBg3, headBg4, headBg5, headBg6;
    private RoundImageView memHead1, memHead2, memHead3, memHead4, memHead5,
            memHead6;
    private Sport sport;
    private SportCreateUser createrUser;
    private HttpManger http;
    private EditText edt;
    private XListView listView;
    private List<Comment> commentList;
    private View unJoinView, joinedView, comView;
    /**
     * actId comes from the intent and keys every activity, comment and album request. commId holds
     * the comment being replied to, from the list tap until the reply screen returns in
     * onActivityResult.
     */
    private String actId = "", commId = "";
    /**
     * An empty string asks for the first page. onLoadMore sets it to the last loaded comment's
     * pagecommDate, and a successful post or delete resets it to empty.
     */
    private String pagecommDate = "";/* 页码区间数据 */
    private MoodLookCommentAdapter mLookCommentAdapter;
    private RoundImageView createrHead;
    private ConfirmOrCancelDialog dialog;
    private TextView sportName, createrName, createrSex, sportMoney, sportType,
            sportTime, sportAddress, sportIntroduce, ablumCount, memberCount;
    /**
     * Both lists are replaced by each 204 reply and are read only by bindViews; the first entry's
     * count fields supply the totals shown.
     */
    private List<SportMember> memberList;
    private List<AlbumEntity> albumList;
    /* 默认状态 */
    private static final int SPREAD_STATE = 2;
    private static final int SHRINK_UP_STATE = 1;
    /**
     * mState is static, so the expanded or collapsed state of the description is shared by every
     * instance of this screen; bindViews resets it and the button label to "展开" when the text
     * is long.
     */
    private static int mState = SHRINK_UP_STATE;
    /* 定义最大行数 */
    private static final int INTRODUCE_CONTENT_DESC_MAX_LINE = 4;
    // 是否需要展示网页内容，默认不展示
    private boolean isShowHtml;
    /**
     * Used only to delay the post-join dialog. onDestroy clears its queue so the dialog cannot run
     * after the activity is gone.
     */
    private final Handler mHandler = new Handler();

    /**
     * Sets up views before sending any request, because the replies in onPostHandle bind straight
     * into those views. The comment page and the activity details are requested together, and
     * either reply may arrive first.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_sport_detail);
        // Registered here and unregistered in onDestroy, so String events reach
        // onEventBackgroundThread only while this screen exists.
        EventBus.getDefault().register(this);

        commentList = new ArrayList<Comment>();
        // The handler and this activity are passed in so replies come back through onPostHandle.
        http = new HttpManger(this, bHandler, this);
        // Window metrics are read before initView sizes introduceMore and joinBtn through
        // MetricsUtil.setLayoutParams.
        MetricsUtil.getCurrentWindowMetrics(this);
        actId = getIntent().getStringExtra("actId");
        // 是否需要展示网页内容，默认不展示
        isShowHtml = getIntent().getBooleanExtra("isShowHtml", false);
        initView();
        getCommData();
        getSportData();
        controlKeyboardLayouts(findViewById(R.id.sport_detail_rootView),
                findViewById(R.id.chat_bottom_layout));
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any String posted on the EventBus triggers a fresh 204 request for this activity; the
     * message text is ignored.
     */
    public void onEventBackgroundThread(String msg) {
        getSportData();
    }

    /**
     * Looks up and wires every view. The layout's default rightButton is hidden and rightButton4,
     * the share button, is shown in its place.
     */
    private void initView() {
        rightButton = (ImageView) findViewById(R.id.rightButton4);
        ((ImageView) this.findViewById(R.id.rightButton))
                .setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        sportType = (TextView) this.findViewById(R.id.sport_detail_type);
        createrSexBg = (ImageView) this.findViewById(R.id.sport_detail_headbg);
        sportName = (TextView) this.findViewById(R.id.sport_detail_name);
        createrName = (TextView) this
                .findViewById(R.id.sport_detail_createName);
        createrSex = (TextView) this.findViewById(R.id.sport_detail_createSex);
        sportState = (ImageView) this.findViewById(R.id.sport_detail_state);
        createrHead = (RoundImageView) this.findViewById(R.id.sport_detail_head);
        createrHead.setOnClickListener(this);

        sportMoney = (TextView) this.findViewById(R.id.sport_detail_money);
        sportTime = (TextView) this.findViewById(R.id.sport_detail_time);
        sportAddress = (TextView) this.findViewById(R.id.sport_detail_address);
        sportAddress.setOnClickListener(this);
        sportIntroduce = (TextView) this
                .findViewById(R.id.sport_detail_introducts);
        introduceMore = (Button) this
                .findViewById(R.id.sport_detail_moreIntroduce);
        introduceMore.setOnClickListener(this);
        MetricsUtil.setLayoutParams(introduceMore, 150, 58);

        ablum1 = (ImageView) this.findViewById(R.id.sport_detail_pic1);
        ablum2 = (ImageView) this.findViewById(R.id.sport_detail_pic2);
        ablum3 = (ImageView) this.findViewById(R.id.sport_detail_pic3);
        ablumMore = (ImageView) this.findViewById(R.id.sport_detail_picMore);
        ablumMore.setOnClickListener(this);
        ablumCount = (TextView) this.findViewById(R.id.sport_detail_ablumCount);

        memberCount = (TextView) this
                .findViewById(R.id.sport_detail_memberCount);
        memHead1 = (RoundImageView) this.findViewById(R.id.mood_detail_head1);
        memHead2 = (RoundImageView) this.findViewById(R.id.mood_detail_head2);
        memHead3 = (RoundImageView) this.findViewById(R.id.mood_detail_head3);
        memHead4 = (RoundImageView) this.findViewById(R.id.mood_detail_head4);
        memHead5 = (RoundImageView) this.findViewById(R.id.mood_detail_head5);
        memHead6 = (RoundImageView) this.findViewById(R.id.mood_detail_head6);
        memMore = (ImageView) this.findViewById(R.id.mood_detail_head_more);
        memMore.setOnClickListener(this);

        headBg1 = (ImageView) this.findViewById(R.id.mood_detail_headBg1);
        headBg2 = (ImageView) this.findViewById(R.id.mood_detail_headBg2);
        headBg3 = (ImageView) this.findViewById(R.id.mood_detail_headBg3);
        headBg4 = (ImageView) this.findViewById(R.id.mood_detail_headBg4);
        headBg5 = (ImageView) this.findViewById(R.id.mood_detail_headBg5);
        headBg6 = (ImageView) this.findViewById(R.id.mood_detail_headBg6);

        unJoinView = this.findViewById(R.id.sport_detail_joinView);
        joinedView = this.findViewById(R.id.sport_detail_joinedView);

        edt = (EditText) findViewById(R.id.sport_detail_edt);
        /**
         * 评论输入框最多输入100个字符
         */
        edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        joinBtn = (Button) findViewById(R.id.sport_detail_join);
        MetricsUtil.setLayoutParams(joinBtn, 402, 102);
        joinBtn.setOnClickListener(this);

        sendBtn = (Button) findViewById(R.id.sport_detail_send);
        sendBtn.setOnClickListener(this);

        // The send button doubles as the group-chat button: with an empty box it reads "群聊" (group
        // chat) and with text it reads "发送" (send). onClick checks the box, not this label.
        edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (edt.getText().toString().equals("")) {
                    sendBtn.setText("群聊");
                } else {
                    sendBtn.setText("发送");
                }
                if (edt.getText().toString().length() > 100) {
                    CustomToast.getInstance(SportDetail2Activity.this).showToast(
                            "亲，评论最多可以输入100个字哦~");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        comView = findViewById(R.id.sport_detail_comView);
        listView = (XListView) findViewById(R.id.sport_detail_listView);
        // Only load-more is used: the list starts with it on, and onPostHandle turns it off when a
        // page comes back short or empty.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mLookCommentAdapter = new MoodLookCommentAdapter(this, commentList);
        listView.setAdapter(mLookCommentAdapter);

        // Replying is allowed only when isJoin is "0", the joined state in bindViews, and only to
        // other users' comments. position is shifted by one for the list header. An exception from
        // that lookup is swallowed, so tapping the header or footer does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (createrUser != null && createrUser.getIsJoin().equals("0")) {
                    try {
                        if (!commentList.get(position - 1).getCreateUser()
                                .equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
                            Intent intent = new Intent(SportDetail2Activity.this,
                                    CreateCommentActivity.class);
                            intent.putExtra("str", "回复 "
                                    + commentList.get(position - 1)
                                    .getNickName() + ":");

                            intent.putExtra("id",
                                    commentList.get(position - 1).getCommId());
                            // Saved so onActivityResult can send the reply against this comment
                            // once the reply screen returns with request code 319.
                            commId = commentList.get(position - 1).getCommId();
                            intent.putExtra("type", 319);
                            startActivityForResult(intent, 319);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Long-pressing one of your own comments asks for confirmation and then sends request 1014
        // with that comment's id; on success onPostHandle reloads the first comment page.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // 跳过列表头和加载更多的底部视图
                if (position - 1 < 0 || position - 1 >= commentList.size()) {
                    return true;
                }

                if (commentList.get(position - 1).getCreateUser()
                        .equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
                    dialog = new ConfirmOrCancelDialog(SportDetail2Activity.this,
                            "是否删除该评论", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismissAlertDialog();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("commId", commentList.get(position - 1)
                                    .getCommId());
                            map.put("commType", "1");
                            http.httpRequest(1014, map, false, null, true,
                                    false);
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismissAlertDialog();
                        }
                    });
                }

                // Returning true consumes the long press, so the item click listener above does
                // not also fire.
                return true;
            }
        });
    }


    /**
     * Returns 0 to 18, so Constants.SPORT_TYPE_IMG_IDS needs at least 19 entries; the type badge
     * background changes at random on each bind.
     */
    private int getRand() {
        int i = new Random().nextInt(19);
        return i;
    }

    /**
     * Needs sport and createrUser to be set, so it is only called from the 204 reply. isJoin "0"
     * shows the joined bar (comment box and send button). "1" shows the join button, labelled
     * "更多详情" (more details) for HTML activities or "加入" (join) otherwise. Any other value shows
     * "正在审核" (under review), a label onClick ignores.
     */
    private void bindViews() {

        if (isShowHtml) {
            if (createrUser.getIsJoin().equals("0")) {
                unJoinView.setVisibility(View.GONE);
                joinedView.setVisibility(View.VISIBLE);
            } else if (createrUser.getIsJoin().equals("1")) {
                unJoinView.setVisibility(View.VISIBLE);
                joinedView.setVisibility(View.GONE);
                joinBtn.setText("更多详情");
            } else {
                unJoinView.setVisibility(View.VISIBLE);
                joinedView.setVisibility(View.GONE);
                joinBtn.setText("正在审核");
            }

        } else {
            if (createrUser.getIsJoin().equals("0")) {
                unJoinView.setVisibility(View.GONE);
                joinedView.setVisibility(View.VISIBLE);
            } else if (createrUser.getIsJoin().equals("1")) {
                unJoinView.setVisibility(View.VISIBLE);
                joinedView.setVisibility(View.GONE);
                joinBtn.setText("加入");
            } else {
                unJoinView.setVisibility(View.VISIBLE);
                joinedView.setVisibility(View.GONE);
                joinBtn.setText("正在审核");
            }

        }

        ViewUtil.bindView(sportType, sport.getSportType());
        sportType.setBackgroundResource(Constants.SPORT_TYPE_IMG_IDS[getRand()]);
        // Status "0" and "1" get their own badges; any other value gets the ended badge and a
        // different join button background. onClick also refuses to join when status is "2".
        if (sport.getStatus().equals("0")) {
            sportState.setImageResource(R.drawable.sport_zhaomuzhong);
        } else if (sport.getStatus().equals("1")) {
            sportState.setImageResource(R.drawable.sport_jinxingzhong);
        } else {
            joinBtn.setBackgroundResource(R.drawable.sport_bottom_bg3);
            sportState.setImageResource(R.drawable.sport_yijiesu);
        }

        ViewUtil.bindView(findViewById(R.id.top_title), sport.getActName());
        ViewUtil.bindView(sportName, sport.getActName());

        // The cost line is shown only when isToll is "1". For example, perCost "30" becomes
        // "30元/人", or 30 per person; otherwise the text is "免费" (free).
        if (sport.getIsToll().equals("1")) {
            sportMoney.setVisibility(View.VISIBLE);
            ViewUtil.bindView(sportMoney, sport.getPerCost() + "元/人");

        } else {
            ViewUtil.bindView(sportMoney, "免费");

        }

        ViewUtil.bindView(sportTime, sport.getStartDate() + "-"
                + sport.getEndDate());

        // The district goes before the address only when it is present; for example, "A" and "B"
        // give "A B", while a null district gives just "B".
        if (sport.getDistrict() != null && !sport.getDistrict().equals("")) {
            ViewUtil.bindView(sportAddress, sport.getDistrict() + " "
                    + sport.getActAddress());
        } else {
            ViewUtil.bindView(sportAddress, sport.getActAddress());
        }

        ViewUtil.bindView(sportIntroduce, sport.getActDescription());

        // Posted so it runs after the text has been laid out; before that getLayout() can return
        // null, and the catch then leaves the button as it was. Text that fits in 4 lines hides
        // the toggle. Longer text is clipped to 4 lines with the toggle set to expand.
        sportIntroduce.post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 根据行数判断是否显示“展开”、“收起”
                 **/
                try {
                    if (sportIntroduce.getLayout().getLineCount() <= INTRODUCE_CONTENT_DESC_MAX_LINE) {
                        introduceMore.setVisibility(View.GONE);
                    } else {
                        sportIntroduce.setMaxLines(INTRODUCE_CONTENT_DESC_MAX_LINE);
                        sportIntroduce.requestLayout();
                        introduceMore.setVisibility(View.VISIBLE);
                        introduceMore.setText("展开");
                        mState = SHRINK_UP_STATE;
                    }
                } catch (Exception e) {

                }
            }
        });

        ViewUtil.bindView(createrName, createrUser.getNickName());
        ViewUtil.bindView(createrHead, createrUser.getUserBigPicPath());

        // Only sex "1" gets the blue ring; any other value, including an empty one, gets the red
        // one.
        if (createrUser.getSex().equals("1")) {
            createrSexBg.setImageResource(R.drawable.head_blue);
        } else {
            createrSexBg.setImageResource(R.drawable.head_red);
        }

        /** 活动相册图片 **/

        if (albumList != null && albumList.size() > 0) {
            // The total comes from the first album entry's getAlbumNum, not from the list size,
            // which may hold only the first few pictures.
            ViewUtil.bindView(ablumCount,
                    "活动相册图片" + albumList.get(0).getAlbumNum() + "张");
            // Only the first three entries are shown; later indexes fall to default. For two
            // entries, index 0 shows ablum1, then index 1 shows ablum1 and ablum2 and hides
            // ablum3. Each slot opens PhotoActivity through turnToPhoto.
            for (int i = 0; i < albumList.size(); i++) {
                switch (i) {
                    case 0:
                        ViewUtil.bindView(ablum1, albumList.get(i)
                                .getBigpicPath());
                        turnToPhoto(ablum1, albumList.get(i));
                        ablum1.setVisibility(View.VISIBLE);
                        ablum2.setVisibility(View.INVISIBLE);
                        ablum3.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ViewUtil.bindView(ablum2, albumList.get(i)
                                .getBigpicPath());
                        turnToPhoto(ablum2, albumList.get(i));
                        ablum1.setVisibility(View.VISIBLE);
                        ablum2.setVisibility(View.VISIBLE);
                        ablum3.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        ViewUtil.bindView(ablum3, albumList.get(i)
                                .getBigpicPath());
                        turnToPhoto(ablum3, albumList.get(i));
                        ablum1.setVisibility(View.VISIBLE);
                        ablum2.setVisibility(View.VISIBLE);
                        ablum3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

        } else {
            // With no album, the activity's own big picture fills the first slot and opens in a
            // ShowImageDialog. Its visibility and the other two slots are left as the layout set
            // them.
            ViewUtil.bindView(ablumCount, "活动图片1张");
            ViewUtil.bindView(ablum1, sport.actBigPicPath);
            ablum1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new ShowImageDialog(SportDetail2Activity.this, sport.actBigPicPath);
                }
            });
        }

        /** 活动成员头像 **/

        if (memberList != null && memberList.size() > 0) {
            // The member total is read from the first member's getActNum; up to six heads are
            // filled, and the more button opens the full list.
            ViewUtil.bindView(memberCount,
                    "活动成员有" + memberList.get(0).getActNum() + "人");
            // Entries past the sixth are skipped. Each head opens that member's PersonalActivity,
            // and its ring colour follows the same sex "1" rule as the creator's.
            for (int i = 0; i < memberList.size(); i++) {
                switch (i) {
                    case 0:
                        ViewUtil.bindView(memHead1, memberList.get(i)
                                .getBigPicPath());
                        turnToHis(memHead1, memberList.get(i).getUserId());
                        if (memberList.get(i).getSex().equals("1")) {
                            headBg1.setImageResource(R.drawable.head_blue);
                        } else {
                            headBg1.setImageResource(R.drawable.head_red);
                        }
                        break;
                    case 1:
                        ViewUtil.bindView(memHead2, memberList.get(i)
                                .getBigPicPath());
                        turnToHis(memHead2, memberList.get(i).getUserId());
                        if (memberList.get(i).getSex().equals("1")) {
                            headBg2.setImageResource(R.drawable.head_blue);
                        } else {
                            headBg2.setImageResource(R.drawable.head_red);
                        }
                        break;
                    case 2:
                        ViewUtil.bindView(memHead3, memberList.get(i)
                                .getBigPicPath());
                        turnToHis(memHead3, memberList.get(i).getUserId());
                        if (memberList.get(i).getSex().equals("1")) {
                            headBg3.setImageResource(R.drawable.head_blue);
                        } else {
                            headBg3.setImageResource(R.drawable.head_red);
                        }
                        break;
                    case 3:
                        ViewUtil.bindView(memHead4, memberList.get(i)
                                .getBigPicPath());
                        turnToHis(memHead4, memberList.get(i).getUserId());
                        if (memberList.get(i).getSex().equals("1")) {
                            headBg4.setImageResource(R.drawable.head_blue);
                        } else {
                            headBg4.setImageResource(R.drawable.head_red);
                        }
                        break;
                    case 4:
                        ViewUtil.bindView(memHead5, memberList.get(i)
                                .getBigPicPath());
                        turnToHis(memHead5, memberList.get(i).getUserId());
                        if (memberList.get(i).getSex().equals("1")) {
                            headBg5.setImageResource(R.drawable.head_blue);
                        } else {
                            headBg5.setImageResource(R.drawable.head_red);
                        }
                        break;
                    case 5:
                        ViewUtil.bindView(memHead6, memberList.get(i)
                                .getBigPicPath());
                        turnToHis(memHead6, memberList.get(i).getUserId());
                        if (memberList.get(i).getSex().equals("1")) {
                            headBg6.setImageResource(R.drawable.head_blue);
                        } else {
                            headBg6.setImageResource(R.drawable.head_red);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Replaces any earlier listener, so rebinding after a refresh points each head at its current
     * member.
     */
    private void turnToHis(View view, final String userId) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        PersonalActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
    }

    /**
     * The photo screen is told whether the current user uploaded the photo and whether they
     * launched the activity; it is started for result 10002, which onActivityResult does not
     * handle.
     */
    private void turnToPhoto(View view, final AlbumEntity albumEntity) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean ismyPhoto;
                String userid = BodyBuildingUtil.mLoginEntity.getUserId();
                if (albumEntity.getCreateUser().equals(userid)) {
                    ismyPhoto = true;
                } else {
                    ismyPhoto = false;
                }

                Intent it = new Intent(getApplicationContext(),
                        PhotoActivity.class);
                it.putExtra("albuType", "1");
                it.putExtra("fkId", actId);
                it.putExtra("albumId", albumEntity.getAlbumId());
                it.putExtra("AlbumEntity", albumEntity);
                it.putExtra("isMySport",
                        sport.getLaunchUserId().equals(
                                BodyBuildingUtil.mLoginEntity.getUserId()) ? true : false);
                it.putExtra("ismyPhoto", ismyPhoto);
                startActivityForResult(it, 10002);
            }
        });
    }

    /**
     * Only request 319, the reply screen, is handled. resultCode is not checked, and if data is
     * null, getStringExtra throws and the catch skips the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 319:
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("fkId", commId);
                    map.put("commType", "1");
                    // A reply is posted with fkId set to the replied comment's id, with actId in
                    // albumId and pubType "1", unlike the top-level comment in sendComment.
                    map.put("content", data.getStringExtra("String"));
                    map.put("position", "");
                    map.put("bycommUserid", "");
                    map.put("albumId", actId);
                    map.put("pubType", "1");
                    http.httpRequest(1012, map, false, null, true, false);
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request 204 asks for everything the page shows in one reply, which onPostHandle binds
     * through bindViews. It is sent at start, after a successful join and on any EventBus String.
     */
    private void getSportData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("actId", actId);
        http.httpRequest(204, map, false, SportDetail2.class, true, false);
    }

    /**
     * Request 1011 fetches 20 comments after the pagecommDate cursor. Callers that restart from
     * the top must clear commentList and pagecommDate first, because onPostHandle appends.
     */
    private void getCommData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("commType", "1");
        map.put("fkId", actId);
        map.put("pagecommDate", pagecommDate);
        map.put("pageSize", "20");
        http.httpRequest(1011, map, false, CommentList.class, true, false);
    }

    /**
     * The length check duplicates the input filter's 100-character cap. A top-level comment is
     * keyed by actId with pubType "0"; on success onPostHandle clears the box and reloads the
     * first page.
     */
    private void sendComment() {
        if (edt.getText().toString().length() > 100) {
            CustomToast.getInstance(SportDetail2Activity.this)
                    .showToast("评论最多100个字");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("fkId", actId);
            map.put("commType", "1");
            map.put("content", edt.getText().toString());
            map.put("position", "");
            map.put("bycommUserid", "");
            map.put("albumId", "");
            map.put("pubType", "0");
            http.httpRequest(1012, map, false, null, true, false);
        }
    }

    /**
     * Request 206 sends the activity and its chat group id; it is reached only for free activities
     * that need no form (isCollect "0", isToll "0").
     */
    private void joinSport(String actId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("actId", actId);
        map.put("actGroupId", sport.getActGroupId());
        http.httpRequest(206, map, false, null, true, false);
    }

    /**
     * The join form and the order screen read an ExerciseEntity, so the fields they show or send
     * are copied from the Sport, with the creator's name taken from createrUser.
     */
    private ExerciseEntity toExerciseEntity() {
        ExerciseEntity e = new ExerciseEntity();
        e.actId = sport.actId;
        e.actName = sport.actName;
        e.perCost = sport.perCost;
        e.startDate = sport.startDate;
        e.endDate = sport.endDate;
        e.city = sport.city;
        e.district = sport.district;
        e.actAddress = sport.actAddress;
        e.smallPicPath = sport.actSmallPicPath;
        e.createUserName = createrUser.getNickName();
        e.isCollect = sport.isCollect;
        e.isToll = sport.isToll;
        return e;
    }

    /**
     * Request 20026 is sent before any join path; only its success reply in onPostHandle picks the
     * form, order or direct-join route.
     */
    private void checkJoin() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("joinType", "1");
        map.put("fkId", actId);
        http.httpRequest(20026, map, false, null, true, false);
    }

    /**
     * Waits 1000 ms and then reads isJoin, so the reload from getSportData, sent just before, can
     * replace createrUser first if it returns in time. "0" shows the chat prompt, "2" the review
     * notice, and any other value shows nothing.
     */
    private void showDialog() {
        Runnable intentRunnable = new Runnable() {

            @Override
            public void run() {
                if (createrUser.getIsJoin().equals("0")) {

                    SportShowDialog dialog = new SportShowDialog(SportDetail2Activity.this,
                            R.style.dialog_exit, "你已经成功报名活动！\n现在就进入活动群跟大家聊几句吧！",
                            new SportShowDialog.SportShowListener() {
                                @Override
                                public void refreshPriorityUI(String btn) {

                                }
                            }
                    );
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setAttributes(lp);
                    dialog.show();

                } else if (createrUser.getIsJoin().equals("2")) {

                    SportShowDialog dialog = new SportShowDialog(SportDetail2Activity.this,
                            R.style.dialog_exit, "本活动需要审核，请您耐心等待！",
                            new SportShowDialog.SportShowListener() {
                                @Override
                                public void refreshPriorityUI(String btn) {

                                }
                            }
                    );
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setAttributes(lp);
                    dialog.show();

                }
            }
        };

        mHandler.postDelayed(intentRunnable, 1000);

    }

    /**
     * The base class handles every reply first; this override then acts only on success and
     * switches on the request type that was sent.
     */
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 204:
                    SportDetail2 sportDetail2 = (SportDetail2) response;
                    sport = sportDetail2.getActivityInfo();
                    createrUser = sportDetail2.getActivityExtInfo();
                    albumList = sportDetail2.getAlbumList();
                    memberList = sportDetail2.getActivityMemberList();
                    // 是否需要展示网页内容
                    isShowHtml = !sportDetail2.getActivityInfo().getIsUserHtml().equals("0");

                    // isShowHtml is set again from the server's isUserHtml, any value other than
                    // "0" turning it on, so the intent extra matters only until the first 204
                    // reply. The creator's nickname is copied onto sport, which is later passed to
                    // the map and HTML screens.
                    sport.setNickName(createrUser.getNickName());

                    bindViews();
                    break;
                case 206:
                    getSportData();
                    showDialog();
                    break;
                case 1011:
                    // A page is appended, never replacing earlier ones, so the list grows with
                    // each load-more until a short page turns paging off.
                    List<Comment> mCommentList = ((CommentList) response)
                            .getCommentList();
                    if (mCommentList != null && mCommentList.size() > 0) {
                        comView.setVisibility(View.VISIBLE);
                        commentList.addAll(mCommentList);

                        // Sets the list height to the measured rows plus the dividers between
                        // them, so every loaded row is laid out. For example, 3 rows of 120 px
                        // with 2 px dividers give 360 + 2 × 2 = 364.
                        int totalHeight = 0;
                        for (int i = 0; i < mLookCommentAdapter.getCount(); i++) {
                            View listItem = mLookCommentAdapter.getView(i, null,
                                    listView);
                            listItem.measure(0, 0);
                            totalHeight += listItem.getMeasuredHeight();
                        }
                        ViewGroup.LayoutParams params = listView
                                .getLayoutParams();
                        params.height = (totalHeight + (listView.getDividerHeight() * (mLookCommentAdapter
                                .getCount() - 1)));

                        // A page shorter than 20 is the last one. A full page keeps load-more on
                        // and adds extra height from MetricsUtil.getCurrentTextSize, fed 100
                        // scaled by CURRENT_DENSITY/160.
                        if (mCommentList.size() < 20) {
                            listView.setPullLoadEnable(false);
                        } else {
                            params.height += MetricsUtil.getCurrentTextSize((int) (100.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
                        }
                        listView.setLayoutParams(params);
                    } else {
                        // The comment section is hidden only when nothing has ever loaded; an
                        // empty later page just ends paging.
                        if (commentList.size() == 0) {
                            comView.setVisibility(View.GONE);
                        }
                        listView.setPullLoadEnable(false);
                    }
                    if (mLookCommentAdapter != null) {
                        mLookCommentAdapter.notifyDataSetChanged();
                    }
                    listView.stopLoadMore();
                    break;
                case 1012:
                    // After a post, the list and cursor are reset and the first page fetched
                    // again, so the new comment shows in server order; the keyboard is then hidden
                    // if the window has a decor view.
                    commentList.clear();
                    mLookCommentAdapter.notifyDataSetChanged();
                    pagecommDate = "";
                    listView.setPullLoadEnable(true);
                    getCommData();

                    edt.setText("");

                    if (getWindow().peekDecorView() != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(getWindow().peekDecorView()
                                .getWindowToken(), 0);
                    }
                    break;
                case 1014:
                    commentList.clear();
                    mLookCommentAdapter.notifyDataSetChanged();
                    pagecommDate = "";
                    listView.setPullLoadEnable(true);
                    getCommData();
                    break;
                case 20026:

                    // isCollect "1" opens the join form; "0" either joins at once when free or
                    // opens the order screen when paid. Any other value does nothing.
                    if ("1".equals(sport.isCollect)) {
                        Intent intent = new Intent(getApplicationContext(), JoinSportActivity.class);
                        intent.putExtra("actId", sport.actId);
                        intent.putExtra("isCollect", sport.isCollect);
                        intent.putExtra("isToll", sport.isToll);
                        intent.putExtra("Sport", toExerciseEntity());
                        startActivity(intent);

                    } else if ("0".equals(sport.isCollect)) {

                        if (sport.getIsToll().equals("0")) {
                            joinSport(actId);
                        } else {
                            Intent intent = new Intent(getApplicationContext(),
                                    SportOrderConfirmActivity.class);
                            intent.putExtra("Sport", toExerciseEntity());
                            intent.putExtra("isCollect", sport.isCollect);
                            startActivityForResult(intent, 10001);
                        }
                    }
                    break;
                // Request 41007 comes from tapping the creator's head; userType "9" opens
                // ToPublicNoActivity and every other value opens ToHisDynamicActivity, both with
                // the creator id.
                case 41007:
                    UserTypeEntity userTypeEntity = (UserTypeEntity) response;
                    String userType = userTypeEntity.getUserType();
                    if ("9".equals(userType)) {

                        ToPublicNoActivity(createrUser.getCreateUser());
                    } else {

                        ToHisDynamicActivity(createrUser.getCreateUser());
                    }
                    break;
                default:
                    break;
            }
        } else {
            // On failure, the server message in errorMsg is shown when present. Otherwise the failure
            // is silent here.
            if (errorMsg != null)
                CustomToast.getInstance(this).showToast(errorMsg.toString());
        }
    }

    /**
     * Several cases read sport or createrUser, which stay null until the first 204 reply binds the
     * page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sport_detail_address:
                Intent intentMap = new Intent(this, BasicMapActivity.class);
                intentMap.putExtra("type", 44);
                intentMap.putExtra("data", sport);
                startActivity(intentMap);
                break;
            case R.id.sport_detail_moreIntroduce:
                /**
                 *读取当前简介的状态
                 *1:在收起的状态下将描述最多显示4行，点击后变为展开
                 *2:在展开的状态下将描述最多显示int最大值行，点击后变为收起
                 */
                if (mState == SPREAD_STATE) {
                    sportIntroduce.setMaxLines(INTRODUCE_CONTENT_DESC_MAX_LINE);
                    sportIntroduce.requestLayout();
                    mState = SHRINK_UP_STATE;
                    introduceMore.setText("展开");
                } else if (mState == SHRINK_UP_STATE) {
                    sportIntroduce.setMaxLines(Integer.MAX_VALUE);
                    sportIntroduce.requestLayout();
                    mState = SPREAD_STATE;
                    introduceMore.setText("收起");
                }
                break;
            case R.id.sport_detail_picMore:
                Intent intent = new Intent(this, WaterFallActivity.class);
                intent.putExtra("albuType", "1");
                intent.putExtra("fkId", actId);
                // The album screen gets the joined flag and whether the current user is the
                // creator, each worked out from createrUser.
                intent.putExtra("isJoin", createrUser.getIsJoin().equals("0"));
                intent.putExtra(
                        "isMySport",
                        createrUser.getCreateUser().equals(
                                BodyBuildingUtil.mLoginEntity.getUserId()) ? true : false);
                startActivity(intent);
                break;
            case R.id.sport_detail_join:
                // Matches the label bindViews set: "加入" starts the join check unless status is
                // "2", "更多详情" opens the HTML join page, and "正在审核" does nothing.
                if (joinBtn.getText().toString().equals("加入")) {
                    if (!sport.getStatus().equals("2")) {
                        checkJoin();

                    }
                } else if (joinBtn.getText().toString().equals("更多详情")) {
                    Intent intent1 = new Intent(this,
                            JoinSportAndClubHtmlActivity.class);
                    intent1.putExtra("isForm", "1");
                    intent1.putExtra("sport", sport);
                    startActivityForResult(intent1, 10002);
                }
                break;
            case R.id.sport_detail_send:
                // An empty box opens the activity's group chat by its group id, or shows a toast
                // when the activity has no group; any text is sent as a comment.
                if (edt.getText().toString().equals("")) {
                    if (!AbStrUtil.isEmpty(sport.getActGroupId())) {
                        Intent intent1 = new Intent(this, ChatActivity.class);
                        intent1.putExtra("chatType", 2);
                        intent1.putExtra("userId", sport.getActGroupId());
                        startActivity(intent1);
                    } else {
                        CustomToast.getInstance(this).showToast(" 该活动聊天群组暂未开通  ");
                    }
                } else {
                    sendComment();
                }

                break;
            case R.id.mood_detail_head_more:
                // The creator's extension record travels as a Serializable extra with actId, so
                // the member list can load the full roster.
                Intent intent1 = new Intent(this, MembersListActivity.class);

                Bundle b = new Bundle();
                b.putSerializable("SportMember", this.createrUser);

                intent1.putExtras(b);
                intent1.putExtra("actId", actId);
                startActivity(intent1);
                break;
            case R.id.sport_detail_head:

                // Request 41007 checks the creator's user type first; the screen to open is chosen
                // when the reply arrives.
                getUserType(createrUser.getCreateUser());
                break;

            case R.id.rightButton4:

                // The share payload uses the activity's page link for every URL field; the title
                // is city plus name, and the WeChat text adds time, address and description on
                // separate lines.
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(sport.getCity() + " " + sport.getActName());
                shareModel.setTitleUrl(sport.getTrigPageLink());
                shareModel.setUrl(sport.getTrigPageLink());
                shareModel.setText(sport.getActName());
                shareModel.setImageUrl(sport.getActBigPicPath());
                shareModel.setSite("觅动");
                shareModel.setSiteUrl(sport.getTrigPageLink());
                shareModel.setType(1);
                shareModel.setWeChatTitle(sport.getActName());
                shareModel.setWeChatText("时间:" + sport.getStartDate() + "-"
                        + sport.getEndDate() + "\n地址:" + sport.getActAddress()
                        + "\n" + sport.getActDescription());

                Intent intentShare = new Intent(this, MoodShareActivity.class);
                intentShare.putExtra("shareModel", shareModel);

                startActivity(intentShare);

                break;
            default:
                break;
        }
    }

    private void getUserType(String userId) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("userId", userId);
        http.httpRequest(41007, body, false, UserTypeEntity.class, false, false);
    }

    /**
     * Left empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Uses the last loaded comment's pagecommDate as the cursor for the next 20. With an empty
     * list it sends nothing, since the first page comes from onCreate or a reset.
     */
    @Override
    public void onLoadMore() {
        if (commentList != null && commentList.size() > 0) {
            pagecommDate = commentList.get(commentList.size() - 1)
                    .getPagecommDate();
            getCommData();
        }

    }

}
