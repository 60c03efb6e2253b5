/*
 * Shows one dynamic post with its comments, praise state and any embedded shared item, and lets
 * the user comment, praise, delete their own comments and share the post. onCreate reads the post
 * id and sends request 30003. Its response in onPostHandle fills the header, binds the share block
 * and then asks for the first page of comments (40001), which MyAdapter renders. Every server call
 * goes through http and comes back to onPostHandle under the same request code. Fields such as
 * praiseType, praisePosition, commentPraNum, deletePosition and pageCommDate carry the context of
 * the user's last action into that callback. onDestroy posts the final praise state on the event
 * bus.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.eventbus.EventBus;
import com.welnenex.cloudsport.model.dynamic.DynamicComment;
import com.welnenex.cloudsport.model.dynamic.DynamicCommentList;
import com.welnenex.cloudsport.model.dynamic.NoteDetails;
import com.welnenex.cloudsport.model.dynamic.NoteEntity;
import com.welnenex.cloudsport.model.dynamic.PhotoEntity;
import com.welnenex.cloudsport.model.dynamic.PraiseEvent;
import com.welnenex.cloudsport.model.publicno.UserTypeEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.DynamicPictureShowBigView;
import com.welnenex.cloudsport.view.DynamicPictureShowView;
import com.welnenex.cloudsport.view.dialog.DynamicShareDialog;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 动态详情
 *
 */
public class DynamicDetailsActivity extends BaseActivity implements XListView.IXListViewListener,
        View.OnClickListener {

    private ImageView userHead_dy;
    private TextView titleDY, actName, date, contentDY, zanDY, replyBtn, zanNum;
    private EditText replyContent; // 添加评论框
    private View share; // 分享
    private LinearLayout commentLayout; // 添加评论布局
    private DynamicPictureShowBigView picView; // 动态大图
    /**
     * Sends every request of this screen; each result comes back through onPostHandle with the
     * request code it was sent with.
     */
    private HttpManger http;
    private MyAdapter myAdapter;
    /**
     * Hidden in the 40001 handler when the list holds no comments, shown otherwise.
     */
    private View commView; // 评论ListView的布局
    /**
     * Given a fixed height equal to all of its rows in the 40001 handler, so it lays out in full
     * inside its parent.
     */
    private XListView commListView;// 评论的ListView
    /**
     * Shared by reference with MyAdapter, so adding, removing or clearing here changes what the
     * adapter shows once notifyDataSetChanged is called.
     */
    private List<DynamicComment> commentList;
    /**
     * Null until the 30003 response arrives; the avatar, praise and share handlers and both praise
     * responses read it.
     */
    private NoteEntity noteEntity;
    private String noteId = ""; // 动态id
    /**
     * Set by the last praise tap just before its request. It is read again when the 40003 or 70005
     * response arrives, to decide whether the post header or a comment row is updated.
     */
    private String praiseType = "2"; // 2.动态点赞 4.评论点赞
    /**
     * Parsed from the post in the 30003 response, moved by one on each successful praise or cancel
     * of the post, and sent out in onDestroy.
     */
    private int praiseCount = 0; // 点赞数量
    /**
     * Row index captured at tap time; the praise response updates commentList at this index.
     */
    private int praisePosition = 0; // 评论点赞的位置
    /**
     * Empty means the first page, so the 40001 handler clears the list before adding. After a full
     * page it holds the last row's paging value, which getCommentList sends to fetch the following
     * page.
     */
    private String pageCommDate = "";
    /**
     * Copied from the tapped comment's praNum before the request; the response writes this value
     * plus or minus one back to that row.
     */
    private int commentPraNum = 0; // 评论点赞数量
    /**
     * Used once, after the first comment response, then reset so later loads do not reopen the
     * keyboard.
     */
    private boolean isCreateComment = false; // 是否创建评论
    /**
     * Mirrors the post's praise state for the PraiseEvent sent in onDestroy.
     */
    private boolean isPraise = false;// 判断当前动态是否点赞
    private View comments; // 评论
    /**
     * The 40005 response carries no position, so the row to remove is remembered here.
     */
    private int deletePosition = 0; // 长按删除评论时的position

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_dynamic_detail);
        // The HTTP helper must exist before getNoteInfo runs at the end of onCreate.
        http = new HttpManger(getApplicationContext(), bHandler, this);
        // Created before initView because MyAdapter is built on this same list instance.
        commentList = new ArrayList<>();
        noteId = getIntent().getStringExtra("noteId");
        // When true, the keyboard opens on the reply box once the comments have loaded.
        isCreateComment = getIntent().getBooleanExtra("isCreateComment", false); // 是否创建评论
        initView();
        // Starts the load chain: post details first, then comments from the 30003 handler.
        getNoteInfo();
    }

    /**
     * Looks up the header, reply bar and comment list views and routes their clicks to onClick.
     * The comment list allows load-more but not pull-refresh, which is why onRefresh stays empty.
     */
    private void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("动态详情");
        userHead_dy = (ImageView) findViewById(R.id.userHead_dy);
        userHead_dy.setOnClickListener(this);
        titleDY = (TextView) findViewById(R.id.titleDY);
        actName = (TextView) findViewById(R.id.act_name);
        date = (TextView) findViewById(R.id.date);
        contentDY = (TextView) findViewById(R.id.contentDY);
        picView = (DynamicPictureShowBigView) findViewById(R.id.pic_view);
        zanDY = (TextView) findViewById(R.id.zanDY);
        zanDY.setOnClickListener(this);
        comments = findViewById(R.id.comments);
        comments.setOnClickListener(this);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        zanNum = (TextView) findViewById(R.id.zanNum);// 添加评论框旁边的点赞数
        replyContent = (EditText) findViewById(R.id.reply_content);
        replyBtn = (TextView) findViewById(R.id.reply_btn);
        replyBtn.setOnClickListener(this);
        commView = findViewById(R.id.dynamic_detail_CommentView);
        commListView = (XListView) findViewById(R.id.listView);
        commListView.setPullLoadEnable(true);
        commListView.setPullRefreshEnable(false);
        commListView.setXListViewListener(this);
        // The adapter wraps commentList itself, not a copy.
        myAdapter = new MyAdapter(commentList);
        commListView.setAdapter(myAdapter);
    }

    /**
     * Asks for the post details; on success the 30003 branch binds the header and then calls
     * getCommentList.
     */
    private void getNoteInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        http.httpRequest(30003, map, false, NoteDetails.class, true, false);
    }

    /**
     * 动态点赞功能
     *
     * @param praiseType
     * @param fkId
     */
    private void createPraise(String praiseType, String fkId, String isReturnValue) {
        // The result comes back as 40003 and is applied according to the praiseType field, so
        // callers set that field before calling; both callers here pass "1" for isReturnValue.
        Map<String, String> map = new HashMap<>();
        map.put("praiseType", praiseType);
        map.put("fkId", fkId);
        map.put("isReturnValue", isReturnValue);
        http.httpRequest(40003, map, false, null, true, false);
    }

    /**
     * 动态取消点赞
     *
     * @param praiseType
     * @param fkId
     */
    private void cancelPraise(String praiseType, String fkId) {
        // The result comes back as 70005 and, like createPraise, is applied according to the
        // praiseType field.
        Map<String, String> map = new HashMap<>();
        map.put("praiseType", praiseType);
        map.put("fkId", fkId);
        http.httpRequest(70005, map, false, null, false, false);
    }

    /**
     * 获取评论
     */
    private void getCommentList() {
        // Asks for up to 10 comments of type 2 on this post, starting after pageCommDate; an empty
        // value asks for the first page. The 40001 branch appends what comes back.
        Map<String, String> map = new HashMap<>();
        map.put("commType", "2");
        map.put("fkId", noteId);
        map.put("pageCommDate", pageCommDate); // 分页评论时间
        map.put("pageSize", "10");
        http.httpRequest(40001, map, false, DynamicCommentList.class, true, false);
    }

    /**
     * 添加评论
     */
    private void createComment(String content, String byCommId) {
        Map<String, String> map = new HashMap<>();
        Date date = new Date();
        // commId is the current local time written as a 14-digit yyyyMMddHHmmss string, so it has
        // one-second resolution.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf.format(date);
        map.put("commType", "2");
        map.put("fkId", noteId);
        map.put("content", content);
        map.put("byCommId", byCommId); // 二级评论ID，如果是一级评论则传空值
        map.put("dateType", "0");
        map.put("commId", timestamp);
        // On success the 40002 branch resets paging and reloads the comments from the first page.
        http.httpRequest(40002, map, false, null, true, false);
    }

    /**
     * 删除评论
     *
     * @param commId 评论id
     */
    private void deleteComment(String commId, int position) {
        // Saved before the request because the delete response does not say which row was removed.
        deletePosition = position;
        Map<String, String> map = new HashMap<>();
        map.put("commId", commId);
        http.httpRequest(40005, map, false, null, true, false);
    }

    /**
     * One callback for all requests on this screen. It branches on requestType and relies on the
     * fields set by the action that started the request.
     */
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode,
                                Object obj1, Object errorMsg) {
        if (isSuccess) {
            switch (requestType) {
                case 30003:
                    NoteDetails noteDetails = (NoteDetails) response;
                    // A null response leaves noteEntity as it was; if that is still null, header
                    // binding and the comment request are both skipped.
                    if (noteDetails != null) {
                        noteEntity = noteDetails.getNoteEntitys();
                    }
                    if (noteEntity != null) {
                        ViewUtil.bindView(userHead_dy, noteEntity.getSmallPicPath());
                        titleDY.setText(noteEntity.getNickName());
                        actName.setText(noteEntity.getActName());
                        date.setText(noteEntity.getRelDate()); // 动态发表时间
                        contentDY.setText(noteEntity.getNoteContent());// 动态内容
                        zanNum.setText(noteEntity.getPraiseCount() + "位用户赞了");
                        // Kept as an int so praise responses can adjust the count locally without
                        // reloading the post.
                        praiseCount = Integer.parseInt(noteEntity.getPraiseCount());
                        // An isPraise value other than "1" or "0" leaves the praise button as laid
                        // out and isPraise unchanged.
                        if ("1".equals(noteEntity.getIsPraise())) {
                            Drawable myImage = getResources().getDrawable(
                                    R.drawable.sport_priase_red);
                            zanDY.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                            zanDY.setTextColor(getResources().getColor(R.color.red_new));
                            isPraise = true;
                        } else if ("0".equals(noteEntity.getIsPraise())) {
                            Drawable myImage = getResources().getDrawable(
                                    R.drawable.sport_priase_hui);
                            zanDY.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                            zanDY.setTextColor(getResources().getColor(R.color.text_light));
                            isPraise = false;
                        }

                        // With no photos the large-picture view is removed from layout instead of
                        // leaving an empty area.
                        if (noteEntity.getPhotoList() != null && noteEntity.getPhotoList().size() > 0) {
                            picView.setPicList(noteEntity.getPhotoList(), this); // 设置动态大图
                            picView.setVisibility(View.VISIBLE);
                        } else {
                            picView.setVisibility(View.GONE);
                        }
                        /**** 分享部分  ****/
                        getShareView(noteEntity);//分享动态页面的View与数据绑定
                        // Comments are only requested after the post itself has loaded.
                        getCommentList(); // 获取评论
                    }

                    break;
                case 40001:
                    DynamicCommentList dynamicCommentList = (DynamicCommentList) response;
                    // An empty pageCommDate marks a first-page load, whether initial, after
                    // posting or after the reply screen, so old rows are dropped; otherwise the
                    // page is appended.
                    if (pageCommDate.isEmpty()) {
                        commentList.clear();
                    }
                    if (dynamicCommentList != null) {
                        // 先展示热点评论，在展示普通评论
                        if (dynamicCommentList.getHotCommentList() != null) {
                            commentList.addAll(dynamicCommentList.getHotCommentList());
                        }
                        if (dynamicCommentList.getCommentList() != null) {
                            commentList.addAll(dynamicCommentList.getCommentList());
                        }

                        if (commentList.size() > 0) {
                            commView.setVisibility(View.VISIBLE);
                            // Each row is built fresh and measured with unspecified specs, then
                            // dividers are added. For example, three rows of 120 px with a 2 px
                            // divider give 360 + 2 × 2 = 364 px.
                            int totalHeight = 0;
                            for (int i = 0; i < myAdapter.getCount(); i++) {
                                View listItem = myAdapter.getView(i, null, commListView);
                                listItem.measure(0, 0);
                                totalHeight += listItem.getMeasuredHeight();
                            }
                            ViewGroup.LayoutParams params = commListView.getLayoutParams();
                            params.height = totalHeight
                                    + (commListView.getDividerHeight() * (myAdapter.getCount() - 1));
                            // Only the normal comment list decides paging. Ten or more rows means
                            // there may be more, so the paging value is stored and room is added
                            // for the load-more footer.
                            if (dynamicCommentList.getCommentList() != null && dynamicCommentList.getCommentList().size() >= 10) {
                                int size = commentList.size();
                                // Taken from the last row of the whole list, which after appending
                                // is the last normal comment of this page.
                                pageCommDate = commentList.get(size - 1).getPageCommDate();
                                // 这里加上footer高度
                                params.height += MetricsUtil.getCurrentTextSize((int) (100.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
                                commListView.setPullLoadEnable(true);
                            } else { // 分页大小不足10条不加载更多
                                commListView.setPullLoadEnable(false);
                            }
                            commListView.setLayoutParams(params);
                        } else {
                            commView.setVisibility(View.GONE);
                            commListView.setPullLoadEnable(false);
                        }
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                        // Ends the footer's loading state for both first-page and load-more
                        // responses.
                        commListView.stopLoadMore();
                    }
                    if (isCreateComment) { // 需要创建评论时弹出输入框
                        replyContent.requestFocus();
                        showSoftInputFromWindow(replyContent);
                        // Cleared so only the first successful comment load opens the keyboard.
                        isCreateComment = false;
                    }
                    break;
                case 40002:
                    // After a new comment the list is emptied and reloaded from the first page, so
                    // the comment shows in the order the server returns.
                    pageCommDate = "";
                    commentList.clear();
                    // Notified at once so the list does not keep showing cleared rows while the
                    // reload is pending.
                    myAdapter.notifyDataSetChanged();
                    replyContent.setText("");
                    getCommentList();
                    // The reply bar and keyboard are closed only after the server accepted the
                    // comment.
                    commentLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(replyContent.getWindowToken(), 0);
                    break;
                // Praise succeeded; praiseType says whether it was for the post ("2") or for the
                // comment at praisePosition ("4").
                case 40003:
                    if ("2".equals(praiseType)) {
                        Drawable myImage = getResources().getDrawable(R.drawable.sport_priase_red);
                        zanDY.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                        zanDY.setTextColor(getResources().getColor(R.color.red_new));
                        noteEntity.setIsPraise("1");
                        praiseCount++;
                        zanNum.setText(praiseCount + "位用户赞了");
                        isPraise = true;
                        // zanDY is disabled on click and set clickable again in this branch, in
                        // the matching cancel branch, or when the request fails.
                        zanDY.setClickable(true);
                    } else if ("4".equals(praiseType)) {
                        // For comments "0" means praised and "1" means not, the reverse of the
                        // post's isPraise flag. The count is the tap-time value plus one, so "5"
                        // becomes "6".
                        commentList.get(praisePosition).setPraFlag("0");
                        commentPraNum++;
                        commentList.get(praisePosition).setPraNum(commentPraNum + "");
                        myAdapter.notifyDataSetChanged();
                    }
                    break;
                case 70005:
                    // Mirror of the praise branch: the post goes grey with the count down by one,
                    // or the comment row is set back to "1" with its count down by one.
                    if ("2".equals(praiseType)) {
                        Drawable myImage = getResources().getDrawable(R.drawable.sport_priase_hui);
                        zanDY.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                        zanDY.setTextColor(getResources().getColor(R.color.text_light));
                        noteEntity.setIsPraise("0");
                        praiseCount--;
                        zanNum.setText(praiseCount + "位用户赞了");
                        isPraise = false;
                        zanDY.setClickable(true);
                    } else if ("4".equals(praiseType)) {
                        commentList.get(praisePosition).setPraFlag("1");
                        commentPraNum--;
                        commentList.get(praisePosition).setPraNum(commentPraNum + "");
                        myAdapter.notifyDataSetChanged();
                    }
                    break;
                case 40005:
                    // Removes the row by the index saved in deleteComment; no reload follows.
                    commentList.remove(deletePosition);
                    myAdapter.notifyDataSetChanged();
                    break;
                case 41007:
                    // Reply to the avatar tap: user type "9" opens the public-account page, any
                    // other type the user's dynamic page, both for the post's author.
                    UserTypeEntity userTypeEntity = (UserTypeEntity) response;
                    String userType = userTypeEntity.getUserType();
                    if ("9".equals(userType)) { // 判断是否是公共号
                        ToPublicNoActivity(noteEntity.getRelUserId());
                    } else { // 普通用户或教练
                        ToHisDynamicActivity(noteEntity.getRelUserId());
                    }
                    break;
            }
        } else {
            // On failure only a post praise re-enables its button, since comment praise taps never
            // disable anything.
            if ((requestType == 40003 || requestType == 70005) && "2".equals(praiseType)) {
                zanDY.setClickable(true);
            }
            if (requestType == 40001) {
                // Stops the load-more spinner so the user can pull again.
                commListView.stopLoadMore();
            }
            // A failed request shows the server's message when there is one, and nothing
            // otherwise.
            if (errorMsg != null) {
                CustomToast.getInstance(getApplicationContext()).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Binds the embedded shared-content block. All three card layouts are looked up on every call,
     * and the post's shareType picks which one is shown and filled from the nested entity returned
     * by getNoteEntity.
     */
    private void getShareView(NoteEntity noteEntity) {
        View shareView = findViewById(R.id.share_view);//分享页面整体布局
        View shareNote;//分享动态页面的布局
        ImageView shareNoteHead;//头像
        TextView shareNoteNickName;// 昵称
        TextView shareNoteRelationName;//与动态绑定的相关活动名称
        TextView shareNoteDynamicTime;//动态时间
        TextView shareNoteContent;//动态的文字内容
        DynamicPictureShowView shareDynamicPictureShowView;//动态的图片内容
        View shareSport;//分享运动计划页面的布局
        ImageView shareSportHead;//计划头像
        TextView shareSportNickName;//昵称
        TextView shareSportType;//计划类型(课程、活动)
        TextView shareSportCreateDate;//计划创建时间
        ImageView shareSportImage;//计划大图
        TextView shareSportDay;//计划日(活动）
        TextView shareSportMonth;//计划月（活动）
        TextView shareSportName;//计划标题
        TextView shareSportTime;//计划的时间点
        TextView shareSportInterestNumber;//活动感兴趣的人数
        View shareVenue;//分享场馆页面的布局
        ImageView shareVenuesHead;//场馆头像
        TextView shareVenuesName;//场馆名称
        TextView shareVenuesType;//场馆活动期间
        ImageView shareVenueImage;//场馆的大图
        TextView shareVenueType;//场馆的运动类型
        TextView shareVenueName;//场馆的名称
        TextView shareVenueAddress;//场馆的地址
        TextView sharePreferentialPrice;//场馆的优惠价格
        TextView shareOriginalCost;//场馆的原价

        /**分享动态页面的View与数据绑定**/
        shareNote = findViewById(R.id.share_note);//分享动态页面从xml布局中的获取动态布局
        shareNoteHead = (ImageView) shareNote.findViewById(R.id.head);
        shareNoteNickName = (TextView) shareNote.findViewById(R.id.creater_name);
        shareNoteRelationName = (TextView) shareNote.findViewById(R.id.relation_name);
        shareNoteDynamicTime = (TextView) shareNote.findViewById(R.id.dynamic_time);
        shareNoteContent = (TextView) shareNote.findViewById(R.id.item_content);
        shareDynamicPictureShowView = (DynamicPictureShowView) shareNote.findViewById(R.id.item_sportpictureview);
        // In the shared-post card the bottom bar and both separator lines are hidden.
        View BottomView = shareNote.findViewById(R.id.bottom_view);
        BottomView.setVisibility(View.GONE);
        View line = shareNote.findViewById(R.id.line);
        line.setVisibility(View.GONE);
        View line2 = shareNote.findViewById(R.id.line2);
        line2.setVisibility(View.GONE);

        /**分享运动计划的View与数据绑定**/
        shareSport = findViewById(R.id.share_sport);//分享运动计划页面从xml布局中的获取动态布局
        shareSportHead = (ImageView) shareSport.findViewById(R.id.head);
        shareSportNickName = (TextView) shareSport.findViewById(R.id.creater_name);
        shareSportType = (TextView) shareSport.findViewById(R.id.sport_type);
        shareSportCreateDate = (TextView) shareSport.findViewById(R.id.create_date);
        shareSportImage = (ImageView) shareSport.findViewById(R.id.sport_img);
        shareSportDay = (TextView) shareSport.findViewById(R.id.date);
        shareSportMonth = (TextView) shareSport.findViewById(R.id.yue);
        shareSportName = (TextView) shareSport.findViewById(R.id.sport_name);
        shareSportTime = (TextView) shareSport.findViewById(R.id.sport_time);
        shareSportInterestNumber = (TextView) shareSport.findViewById(R.id.sport_interest_number);

        /**分享场馆的View与数据绑定**/
        shareVenue = findViewById(R.id.share_venue);//分享场馆页面从xml布局中的获取动态布局
        shareVenuesHead = (ImageView) shareVenue.findViewById(R.id.venues_head);
        shareVenuesName = (TextView) shareVenue.findViewById(R.id.venues_name);
        shareVenuesType = (TextView) shareVenue.findViewById(R.id.venues_type);
        shareVenueImage = (ImageView) shareVenue.findViewById(R.id.venue_image);
        shareVenueType = (TextView) shareVenue.findViewById(R.id.venue_type);
        shareVenueName = (TextView) shareVenue.findViewById(R.id.venue_name);
        shareVenueAddress = (TextView) shareVenue.findViewById(R.id.venue_address);
        sharePreferentialPrice = (TextView) shareVenue.findViewById(R.id.preferential_price);
        shareOriginalCost = (TextView) shareVenue.findViewById(R.id.original_cost);

        // An empty shareType means nothing is shared, so the whole block is hidden. Values outside
        // 1 to 4 show the block but leave the cards' visibility untouched.
        if (noteEntity.getShareType().isEmpty()) {
            shareView.setVisibility(View.GONE);
        } else {
            shareView.setVisibility(View.VISIBLE);
            int shareType = Integer.parseInt(noteEntity.getShareType());
            switch (shareType) {
                case 1://1分享动态
                    shareNote.setVisibility(View.VISIBLE);
                    shareSport.setVisibility(View.GONE);
                    shareVenue.setVisibility(View.GONE);
                    // Every field of the shared cards comes from the nested entity, not from the
                    // outer post.
                    ViewUtil.bindView(shareNoteHead, noteEntity.getNoteEntity().getUserPicPath()); //头像
                    shareNoteNickName.setText(noteEntity.getNoteEntity().getNickName());//昵称
                    shareNoteRelationName.setText(noteEntity.getNoteEntity().getActName());//与动态相关的活动名称
                    shareNoteDynamicTime.setText(noteEntity.getNoteEntity().getRelDate());//动态时间
                    shareNoteContent.setText(noteEntity.getNoteEntity().getNoteContent());//内容
                    List<PhotoEntity> photoList = noteEntity.getNoteEntity().getPhotoList();//获取图片
                    // Without photos the picture view of the shared-post card is left as it was.
                    if (photoList != null && photoList.size() > 0) {
                        shareDynamicPictureShowView.setPicList(photoList, this); // 设置动态图片
                    }
                    break;
                case 2://2分享运动计划
                    shareNote.setVisibility(View.GONE);
                    shareSport.setVisibility(View.VISIBLE);
                    shareVenue.setVisibility(View.GONE);
                    ViewUtil.bindView(shareSportHead, noteEntity.getNoteEntity().getUserPicPath());
                    shareSportNickName.setText(noteEntity.getNoteEntity().getNickName());//昵称
                    shareSportType.setText(noteEntity.getNoteEntity().getProName());//计划类型(课程、活动)
                    shareSportCreateDate.setText(noteEntity.getNoteEntity().getRelDate());//计划创建时间
                    ViewUtil.bindView(shareSportImage, noteEntity.getNoteEntity().getBigPicPath());
                    shareSportDay.setText(noteEntity.getNoteEntity().getDay());//活动日
                    shareSportMonth.setText(noteEntity.getNoteEntity().getMonth() + "月");//活动月
                    shareSportName.setText(noteEntity.getNoteEntity().getActName());//计划标题
                    shareSportTime.setText(noteEntity.getNoteEntity().getTimes());//计划的时间点
                    shareSportInterestNumber.setText(noteEntity.getNoteEntity().getPraiseCount() + "位用户感兴趣");
                    break;
                // Type 3 keeps the outer block visible with every card hidden.
                case 3://3隐藏所有分享布局
                    shareNote.setVisibility(View.GONE);
                    shareSport.setVisibility(View.GONE);
                    shareVenue.setVisibility(View.GONE);
                    break;
                case 4://4分享场馆页面的数据绑定
                    shareNote.setVisibility(View.GONE);
                    shareSport.setVisibility(View.GONE);
                    shareVenue.setVisibility(View.VISIBLE);
                    ViewUtil.bindView(shareVenuesHead, noteEntity.getNoteEntity().getLogoPath());
                    shareVenuesName.setText(noteEntity.getNoteEntity().getActName());//与动态相关的活动名称(场馆名称)
                    // The period is shown as start and end joined by a dash.
                    shareVenuesType.setText(noteEntity.getNoteEntity().getStartDate() + "-" + noteEntity.getNoteEntity().getEndDate());//活动期(场馆营运时间)
                    ViewUtil.bindView(shareVenueImage, noteEntity.getNoteEntity().getBigPicPath());//活动图片(场馆图片)
                    shareVenueType.setText(noteEntity.getNoteEntity().getClubType());//场馆运动类型
                    shareVenueName.setText(noteEntity.getNoteEntity().getActName());//场馆名称
                    shareVenueAddress.setText(noteEntity.getNoteEntity().getRelAddress());//场馆地址
                    sharePreferentialPrice.setText(noteEntity.getNoteEntity().getPerPrice() + "元");//场馆人均消费（优惠价格）
                    // The original cost is shown as a low-to-high range in yuan.
                    shareOriginalCost.setText(noteEntity.getNoteEntity().getLowPrice() + "-" + noteEntity.getNoteEntity().getHighPrice() + "元");//场馆最低价格-最高价格（原价）
                    break;
            }
        }
    }


    /**
     * Left empty because pull-to-refresh is turned off in initView.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Fetches the next page using pageCommDate, which the last full page set.
     */
    @Override
    public void onLoadMore() {
        getCommentList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 is the reply screen started from a comment row. When it reports isUpdate,
        // the list reloads from the first page, and the 40001 branch clears the old rows because
        // pageCommDate is empty. A null data intent counts as no update.
        switch (requestCode) {
            case 1001:
                boolean isUpdate = data != null && data.getBooleanExtra("isUpdate", false);
                if (isUpdate) {
                    pageCommDate = "";
                    getCommentList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Posts this post's final praise state and count, as type 2, on the event bus so other
        // screens showing it can refresh; the keyboard is hidden before the base class tears down.
        PraiseEvent praiseEvent = new PraiseEvent();
        praiseEvent.setFkId(noteId);
        praiseEvent.setPraiseType(2); // 动态点赞
        praiseEvent.setIsPraise(isPraise);
        praiseEvent.setPraiseCount(praiseCount);
        EventBus.getDefault().post(praiseEvent); // 刷新数据
        hideSoftInputFromWindow();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply_btn: // 回复按钮
                // Any non-empty text is sent, always as a top-level comment with an empty
                // byCommId.
                if (replyContent.getText().toString().length() > 0) {
                    createComment(replyContent.getText().toString(), "");
                } else {
                    CustomToast.getInstance(getApplicationContext()).showToast("评论内容不能为空");
                }
                break;
            case R.id.userHead_dy:
                // Asks for the author's user type first; navigation happens in the 41007 branch.
                getUserType(noteEntity.getRelUserId());
                break;
            case R.id.zanDY: // 点赞字段
                // Disabled until the request finishes so another tap does not start a second
                // request while one is pending. It is re-enabled by the response, by failure
                // handling, or straight away below when the flag is unknown.
                zanDY.setClickable(false);
                praiseType = "2";
                // The choice follows noteEntity's isPraise, which both praise responses keep in
                // step.
                if ("0".equals(noteEntity.getIsPraise())) {  // 未点赞点赞
                    createPraise(praiseType, noteId, "1");
                } else if ("1".equals(noteEntity.getIsPraise())) { // 已点赞取消点赞
                    cancelPraise(praiseType, noteId);
                } else {
                    zanDY.setClickable(true);
                }
                break;
            case R.id.comments: // 评论
                // Shows the reply bar and opens the keyboard on it; the text is sent from the
                // reply button.
                commentLayout.setVisibility(View.VISIBLE);
                replyContent.requestFocus();
                showSoftInputFromWindow(replyContent);
                break;
            case R.id.share:
                // The dialog sits at the bottom of the screen, and its button choice arrives in
                // shareListener.
                DynamicShareDialog shareDialog = new DynamicShareDialog(this, R.style.dialog_exit, noteEntity, shareListener);
                Window dialogWindow2 = shareDialog.getWindow();
                WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
                dialogWindow2.setGravity(Gravity.BOTTOM);
                dialogWindow2.setAttributes(lp2);
                shareDialog.show();
                break;
        }
    }


    /**
     * http:获取用户类型
     */
    private void getUserType(String userId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        // The result arrives in the 41007 branch, which opens the matching profile page.
        http.httpRequest(41007, map, false, UserTypeEntity.class, false, false);
    }

    /**
     * Renders commentList rows and attaches per-row reply, praise and long-press delete handlers.
     * Row views are recycled through a ViewHold tag.
     */
    class MyAdapter extends BaseAdapter {
        LayoutInflater mLayoutInflater = LayoutInflater.from(DynamicDetailsActivity.this);
        private List<DynamicComment> commentList;

        public MyAdapter(List<DynamicComment> commentList) {
            this.commentList = commentList;
        }

        /**
         * Replaces the list reference; afterwards the activity's commentList and the adapter's
         * list are no longer the same object.
         */
        public void setCommentList(List<DynamicComment> commentList) {
            this.commentList = commentList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they shift when a row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            // New rows are inflated once and their child views cached in a ViewHold tag; recycled
            // rows reuse that tag.
            if (convertView == null) {
                hold = new ViewHold();
                convertView = mLayoutInflater.inflate(R.layout.activity_dynamic_detail_item, null);
                hold.userHead1 = (ImageView) convertView.findViewById(R.id.userHead);
                hold.userHead2 = (ImageView) convertView.findViewById(R.id.userHead2);
                hold.nickname1 = (TextView) convertView.findViewById(R.id.nickname1);
                hold.nickname2 = (TextView) convertView.findViewById(R.id.nickname2);
                hold.text1 = (TextView) convertView.findViewById(R.id.text1);
                hold.text2 = (TextView) convertView.findViewById(R.id.text2);
                hold.zan = (TextView) convertView.findViewById(R.id.zan);
                hold.commDate = (TextView) convertView.findViewById(R.id.comm_date);
                hold.replyBtn = (TextView) convertView.findViewById(R.id.reply_btn);
                hold.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }

            // The first set of views shows the comment, the second set the comment it replies to.
            ViewUtil.bindView(hold.userHead1, commentList.get(position).getBigPicPath());
            ViewUtil.bindView(hold.userHead2, commentList.get(position).getReplyBigPicPath());
            hold.nickname1.setText(commentList.get(position).getNickName());
            hold.nickname2.setText(commentList.get(position).getReplyNickName());
            hold.text1.setText(commentList.get(position).getContent());
            hold.text2.setText(commentList.get(position).getReplyContent());
            hold.zan.setText(commentList.get(position).getPraNum());
            hold.commDate.setText(commentList.get(position).getCommDate());
            // Listeners are attached again on every bind so a recycled row acts on its current
            // position.
            hold.replyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInputFromWindow();
                    // Opens the reply screen for this comment with request code 1001; the result
                    // is read in onActivityResult.
                    Intent intent = new Intent(DynamicDetailsActivity.this, DynamicDetailsReplyActivity.class);
                    intent.putExtra("commId", commentList.get(position).getCommId());
                    intent.putExtra("noteId", noteId);
                    startActivityForResult(intent, 1001);
                }
            });
            // A praFlag other than "0" or "1" keeps whatever icon the recycled row already had.
            if ("0".equals(commentList.get(position).getPraFlag())) { // 已点赞
                Drawable myImage = getResources().getDrawable(R.drawable.sport_priase_red);
                hold.zan.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
            } else if ("1".equals(commentList.get(position).getPraFlag())) { // 未点赞
                Drawable myImage = getResources().getDrawable(R.drawable.sport_priase_hui);
                hold.zan.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
            }
            hold.zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches set praiseType "4" and remember the row and its current count,
                    // then cancel or send praise for the comment id; the response updates that
                    // row.
                    if ("0".equals(commentList.get(position).getPraFlag())) { // 取消点赞
                        praiseType = "4";
                        praisePosition = position;
                        commentPraNum = Integer.parseInt(commentList.get(position).getPraNum());
                        cancelPraise(praiseType, commentList.get(position).getCommId());
                    } else if ("1".equals(commentList.get(position).getPraFlag())) { // 点赞
                        praiseType = "4";
                        praisePosition = position;
                        commentPraNum = Integer.parseInt(commentList.get(position).getPraNum());
                        createPraise(praiseType, commentList.get(position).getCommId(), "1");
                    }
                }
            });

            // The reply block is shown only when the reply nickname is non-null and non-empty.
            if (commentList.get(position).getReplyNickName() != null && !commentList.get(position).getReplyNickName().isEmpty()) {
                hold.replyLayout.setVisibility(View.VISIBLE);
            } else {
                hold.replyLayout.setVisibility(View.GONE);
            }
            /**
             * 长按事件
             * */
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion is offered only on comments whose author id matches the logged-in
                    // user's id.
                    if (commentList.get(position).getCommUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
                        JoinClubDialog dialog = new JoinClubDialog(DynamicDetailsActivity.this, R.style.dialog_exit, "是否删除当前评论", "1", "否", "是", new JoinClubDialog.JoinClubListener() {
                            @Override
                            public void refreshPriorityUI(String clickBtn) {
                                if (clickBtn.equals("join_club_ok")) {
                                    // Deletes using the position captured when this row was bound.
                                    deleteComment(commentList.get(position).getCommId(), position);
                                }
                            }
                        });
                        Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialogWindow.setAttributes(lp);
                        dialog.show();
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return convertView;
        }

        /**
         * Cached child views of one row, stored as that row's tag.
         */
        class ViewHold {
            TextView zan;
            TextView nickname1;
            // 二级评论昵称
            TextView nickname2;
            TextView text1;
            TextView text2;
            TextView commDate;
            ImageView userHead1;
            ImageView userHead2;
            LinearLayout replyLayout; // 回复评论布局
            TextView replyBtn;  // 回复按钮
        }
    }


    //分享
    private void share(ShareModel shareModel, int platformType) {
        // A null model or a negative type sends nothing; the listener below always sets type 12.
        if (shareModel != null && shareModel.getType() > -1) {
            ShareUtil.share(this, platformType, shareModel, shareModel.getType());
        }
    }

    //分享动态页面的处理
    DynamicShareDialog.DynamicShareListener shareListener = new DynamicShareDialog.DynamicShareListener() {
        @Override
        public void refreshPriorityUI(String clickBtn, NoteEntity noteEntity) {
            // One text model built from the post content serves every outside platform.
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle("动态");
            shareModel.setSite("动态");
            shareModel.setType(12);
            shareModel.setText(noteEntity.getNoteContent());
            shareModel.setWeChatTitle("动态");
            shareModel.setWeChatText(noteEntity.getNoteContent());

            // "medong_share" opens DynamicSubmitActivity with this post as shareFkid and shareType
            // "1". "qq_share", "wechat_share" and "sina_share" pass platform codes 2, 3 and 1 to
            // share, and any other button does nothing.
            if ("medong_share".equals(clickBtn)) {
                Intent intent = new Intent(DynamicDetailsActivity.this, DynamicSubmitActivity.class);
                intent.putExtra("shareFkid", noteId);
                intent.putExtra("shareType", "1");
                startActivity(intent);
            } else if ("qq_share".equals(clickBtn)) {
                share(shareModel, 2);
            } else if ("wechat_share".equals(clickBtn)) {
                share(shareModel, 3);
            } else if ("sina_share".equals(clickBtn)) {
                share(shareModel, 1);
            }
        }
    };


}
