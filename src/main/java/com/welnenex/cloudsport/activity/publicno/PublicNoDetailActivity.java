/*
 * Shows a public account's home page: its profile, previews of its clubs and activities, and a
 * paged feed of its notes, with praise, collect and share actions. onCreate reads pubUserId from
 * the intent and sends the detail request and the first feed request. Each response is handled in
 * onPostHandle, which switches on the request code and updates views and fields. Praise and cancel
 * calls record praiseType, and note taps also record praisePosition, before sending; the matching
 * response branch reads these fields to decide what to redraw. pubId, publicInfoEntity and praNum
 * come from the detail response, so the collect, share and note-creation actions depend on that
 * response having arrived.
 */
package com.welnenex.cloudsport.activity.publicno;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicDetailsActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicSubmitActivity;
import com.welnenex.cloudsport.activity.newsport.DynamicAdapter;
import com.welnenex.cloudsport.adapter.publicno.PublicNoActivityAdapter;
import com.welnenex.cloudsport.adapter.publicno.PublicNoClubAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.dynamic.NoteEntity;
import com.welnenex.cloudsport.model.dynamic.NoteEntityList;
import com.welnenex.cloudsport.model.publicno.PublicInfoEntity;
import com.welnenex.cloudsport.model.publicno.PublicNoActivityEntity;
import com.welnenex.cloudsport.model.publicno.PublicNoClubEntity;
import com.welnenex.cloudsport.model.publicno.PublicNoInfoEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.DynamicShareDialog;
import com.welnenex.cloudsport.view.dialog.PublicNoShareDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc : 公众号主页
 */
public class PublicNoDetailActivity extends BaseActivity implements View.OnClickListener {
    //头部标题
    private TextView topTitle;
    //公众号头像
    private ImageView publicNoLogo;
    //公众号logo
    private ImageView publicNoHeadImage;
    //公众号名字
    private TextView publicNoName;
    //公众号口号
    private TextView publicNoSlogan;
    //公众号简介标题
    private TextView publicNoIntroduceTitle;
    //公众号简介内容
    private TextView publicNoIntroduceContent;
    //浏览人数
    private TextView lookNumber;
    //俱乐部列表
    private ListView clubListView;
    //更多俱乐部
    private TextView moreClub;
    //运动活动列表
    private ListView activityListView;
    //更多运动活动
    private TextView moreActivity;
    //带有头部列表的动态
    private XListView noteListView;
    //赞按钮
    private TextView priseBtn;
    //收藏按钮
    private TextView collectBtn;
    /**
     * Sends every request made by this screen; results are handled in onPostHandle, keyed by the
     * request code given to httpRequest.
     */
    private HttpManger http;
    /**
     * Backs dynamicAdapter. Feed pages are appended to it, and praise responses change its items
     * in place by index.
     */
    private List<NoteEntity> noteEntityList;
    /**
     * Renders noteEntityList and reports praise, comment and share taps through the listener built
     * in initView.
     */
    private DynamicAdapter dynamicAdapter;
    //分页日期
    private String createDate = "";
    //点赞所在条目的位置
    private int praisePosition = 0;
    //圈子动态是否刷新
    private boolean isRefresh = true;
    //公众号Id
    private String pubId;
    //收藏标示
    private boolean isCollect = false;
    //点赞类型（6公众号点赞 ，2动态点赞）
    private String praiseType = "6";
    //赞标识
    private boolean isPraise = false;
    //公众号点赞数
    private int praNum = 0;
    //公众平详情对象
    private PublicInfoEntity publicInfoEntity;
    //公众号id
    private String pubUserId;
    //俱乐部实体集合
    private List<PublicNoClubEntity> publicNoClubEntities;
    //适配器
    private PublicNoClubAdapter publicNoClubAdapter;
    //活动实体集合
    private List<PublicNoActivityEntity> publicNoActivityEntities;
    //适配器
    private PublicNoActivityAdapter publicNoActivityAdapter;

    /**
     * Order matters here: the three lists must exist before initView hands them to the adapters,
     * and http must exist before the two requests are sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_no_detail);
        http = new HttpManger(getApplicationContext(), bHandler, this);
        // pubUserId identifies the account in the detail, feed and praise requests and in the two
        // "more" screens; if the extra is missing it stays null.
        pubUserId = getIntent().getStringExtra("pubUserId");
        noteEntityList = new ArrayList<>();
        publicNoClubEntities = new ArrayList<>();
        publicNoActivityEntities = new ArrayList<>();
        initView();
        // With isRefresh false, the 30007 response appends to noteEntityList instead of clearing
        // it first. The list is still empty at this point, so the first page simply fills it.
        isRefresh = false;
        getPublicNoInfoDetail();
        // createDate still holds its initial value here. A psize of "10" matches the page-size
        // check in the 30007 branch.
        getActivityNoteListInfo(createDate, "10", pubUserId, "");
    }

    /**
     * Looks up the views and routes their clicks to onClick. Each list gets an adapter that wraps
     * a shared list field, so later additions only need notifyDataSetChanged.
     */
    private void initView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        ImageView userHead = (ImageView) findViewById(R.id.user_head);
        // Shows the logged-in user's small picture from the global login entity, which must
        // already be set when this screen opens.
        ViewUtil.bindView(userHead, BodyBuildingUtil.mLoginEntity.getSmallpicPath());
        publicNoLogo = (ImageView) findViewById(R.id.public_no_logo);
        publicNoHeadImage = (ImageView) findViewById(R.id.public_no_head_image);
        publicNoName = (TextView) findViewById(R.id.public_no_name);
        publicNoSlogan = (TextView) findViewById(R.id.public_no_slogan);
        publicNoIntroduceTitle = (TextView) findViewById(R.id.public_no_introduce_title);
        publicNoIntroduceContent = (TextView) findViewById(R.id.public_no_introduce_content);
        lookNumber = (TextView) findViewById(R.id.look_number);
        TextView inviteToPrise = (TextView) findViewById(R.id.invite_to_prise);
        inviteToPrise.setOnClickListener(this);
        priseBtn = (TextView) findViewById(R.id.public_no_detail_prise);
        priseBtn.setOnClickListener(this);
        collectBtn = (TextView) findViewById(R.id.public_no_detail_collect);
        collectBtn.setOnClickListener(this);
        TextView shareBtn = (TextView) findViewById(R.id.public_no_detail_share);
        shareBtn.setOnClickListener(this);
        TextView moreBtn = (TextView) findViewById(R.id.public_no_detail_more);
        moreBtn.setOnClickListener(this);
        moreClub = (TextView) findViewById(R.id.more_club);
        moreClub.setOnClickListener(this);
        moreActivity = (TextView) findViewById(R.id.more_activity);
        moreActivity.setOnClickListener(this);
        //俱乐部列表
        clubListView = (ListView) findViewById(R.id.club_list);
        publicNoClubAdapter = new PublicNoClubAdapter(PublicNoDetailActivity.this, publicNoClubEntities);
        clubListView.setAdapter(publicNoClubAdapter);
        //活动列表
        activityListView = (ListView) findViewById(R.id.activity_list);
        publicNoActivityAdapter = new PublicNoActivityAdapter(PublicNoDetailActivity.this, publicNoActivityEntities);
        activityListView.setAdapter(publicNoActivityAdapter);
        //带有头部列表的动态
        noteListView = (XListView) findViewById(R.id.note_list);
        // Paging works only by load-more: pull-to-refresh is switched off, and the onRefresh
        // callback below is empty.
        noteListView.setPullLoadEnable(true);
        noteListView.setPullRefreshEnable(false);
        noteListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Keeps appending. The next page is requested with createDate, which the 30007
                // branch sets to the date of the last note loaded.
                isRefresh = false;
                getActivityNoteListInfo(createDate, "10", pubUserId, "");
            }
        });
        dynamicAdapter = new DynamicAdapter(PublicNoDetailActivity.this, noteEntityList, new DynamicAdapter.DynamicOperationListener() {

            @Override
            public void createPraise(final String noteId, final int position) {
                // praisePosition tells the 40003 or 70005 response which feed item to update.
                // Praise type "2" marks a note praise, as opposed to "6" for the account itself.
                praisePosition = position;
                praise("2", noteId, "1");
            }

            @Override
            public void cancelPraise(final String noteId, final int position) {
                praisePosition = position;
                cancel("2", noteId);
            }

            @Override
            public void createComment(String noteId) {
                // Comments are written on the note's detail screen, so this only opens that screen
                // with the note id.
                Intent intent = new Intent(PublicNoDetailActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("noteId", noteId);
                startActivity(intent);
            }

            @Override
            public void share(NoteEntity noteEntity) {
                // The dialog reports the chosen target back through shareListener, defined below.
                DynamicShareDialog dynamicShareDialog = new DynamicShareDialog(PublicNoDetailActivity.this, R.style.dialog_exit, noteEntity, shareListener);
                Window dialogWindow = dynamicShareDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                dialogWindow.setAttributes(lp);
                dynamicShareDialog.show();
            }
        });
        noteListView.setAdapter(dynamicAdapter);
        // Called again after every change to noteEntityList in onPostHandle, so the list is
        // resized each time its data changes.
        Utils.setListViewHeightBasedOnChildren(noteListView);
        //创建动态按钮
        findViewById(R.id.create_note).setOnClickListener(this);
    }

    /**
     * Builds a note share model with type 12 from the note text, then acts on the tapped button.
     * The in-app option opens DynamicSubmitActivity with the note id and shareType "1". The other
     * three options call share with platform codes 2, 3 and 1. Any other button value does
     * nothing.
     */
    private DynamicShareDialog.DynamicShareListener shareListener = new DynamicShareDialog.DynamicShareListener() {

        @Override
        public void refreshPriorityUI(String clickBtn, NoteEntity noteEntity) {
            ShareModel model = new ShareModel();
            model.setTitle("动态");
            model.setSite("动态");
            model.setType(12);
            model.setText(noteEntity.getNoteContent());
            model.setWeChatTitle("动态");
            model.setWeChatText(noteEntity.getNoteContent());
            // Only the in-app option uses the note id; the platform options use the model built
            // above, which carries text but no URL.
            if ("medong_share".equals(clickBtn)) {
                Intent intent = new Intent(PublicNoDetailActivity.this, DynamicSubmitActivity.class);
                intent.putExtra("shareFkid", noteEntity.getNoteId());
                intent.putExtra("shareType", "1");
                startActivity(intent);
            } else if ("qq_share".equals(clickBtn)) {
                share(model, 2);
            } else if ("wechat_share".equals(clickBtn)) {
                share(model, 3);
            } else if ("sina_share".equals(clickBtn)) {
                share(model, 1);
            }
        }
    };

    /**
     * Follows the same steps as shareListener, but the model carries the account's name,
     * introduction and share URL with type 13. The in-app option sends the account's pubNoId with
     * shareType "5".
     */
    private PublicNoShareDialog.PublicNoShareListener publicNoShareListener = new PublicNoShareDialog.PublicNoShareListener() {

        @Override
        public void refreshPriorityUI(String clickBtn, PublicInfoEntity publicInfoEntity) {
            ShareModel model = new ShareModel();
            model.setTitle(publicInfoEntity.getNickName());
            model.setSite("公众号");
            model.setTitleUrl(publicInfoEntity.getShareUrl());
            model.setUrl(publicInfoEntity.getShareUrl());
            model.setSiteUrl(publicInfoEntity.getShareUrl());
            model.setType(13);
            model.setText(publicInfoEntity.getIntroDuction());
            model.setWeChatTitle(publicInfoEntity.getNickName());
            model.setWeChatText(publicInfoEntity.getIntroDuction());
            if ("medong_share".equals(clickBtn)) {
                Intent intent = new Intent(PublicNoDetailActivity.this, DynamicSubmitActivity.class);
                intent.putExtra("shareFkid", publicInfoEntity.getPubNoId());
                intent.putExtra("shareType", "5");
                startActivity(intent);
            } else if ("qq_share".equals(clickBtn)) {
                share(model, 2);
            } else if ("wechat_share".equals(clickBtn)) {
                share(model, 3);
            } else if ("sina_share".equals(clickBtn)) {
                share(model, 1);
            }
        }
    };

    /**
     * Forwards to ShareUtil only when a model exists and its type is not negative. Both listeners
     * set type 12 or 13, so their models pass this check.
     */
    private void share(ShareModel model, int type) {
        if (model != null && model.getType() > -1)
            ShareUtil.share(this, type, model, model.getType());
    }

    /**
     * 获取公众号详情
     */
    private void getPublicNoInfoDetail() {
        // Only pubUserId is sent, under the key pubId. The reply is parsed into a
        // PublicNoInfoEntity and handled in the 41002 branch.
        Map<String, String> params = new HashMap<>();
        params.put("pubId", pubUserId);
        http.httpRequest(41002, params, false, PublicNoInfoEntity.class, true, false);
    }

    /**
     * 创建收藏
     */
    private void createCollect() {
        // Sends collType "1" with pubId, which comes from the detail response; praise requests use
        // pubUserId instead. A successful reply turns the button to the collected look in the
        // 41003 branch.
        Map<String, String> params = new HashMap<>();
        params.put("collType", "1");
        params.put("fkId", pubId);
        http.httpRequest(41003, params, false, null, false, false);
    }

    /**
     * 删除收藏
     */
    private void deleteCollect() {
        // Mirrors createCollect but uses request code 41004; its branch resets the button to the
        // uncollected look.
        Map<String, String> params = new HashMap<>();
        params.put("collType", "1");
        params.put("fkId", pubId);
        http.httpRequest(41004, params, false, null, false, false);
    }

    /**
     * 运动圈动态列表
     */
    private void getActivityNoteListInfo(String createDate, String psize, String fkid, String relUserId) {
        // The parameters are passed through unchanged. Both callers here use psize "10", fkid
        // pubUserId and an empty relUserId. The reply is parsed as NoteEntityList for the 30007
        // branch.
        Map<String, String> params = new HashMap<>();
        params.put("createDate", createDate);
        params.put("psize", psize);
        params.put("fkid", fkid);
        params.put("relUserId", relUserId);
        http.httpRequest(30007, params, false, NoteEntityList.class, false, false);
    }

    /**
     * 点赞
     */
    private void praise(String praiseType, String fkId, String isReturnValue) {
        // The type is stored in the field before sending because the response branch decides by
        // it: "2" updates a feed note and "6" updates the account button. The parameter shadows
        // the field of the same name.
        this.praiseType = praiseType;
        Map<String, String> params = new HashMap<>();
        params.put("praiseType", praiseType);
        params.put("fkId", fkId);
        params.put("isReturnValue", isReturnValue);
        http.httpRequest(40003, params, false, null, true, false);
    }

    /**
     * 取消点赞
     */
    private void cancel(String praiseType, String fkId) {
        // Works like praise but uses request code 70005 and sends no isReturnValue. The stored
        // type steers the 70005 branch.
        this.praiseType = praiseType;
        Map<String, String> params = new HashMap<>();
        params.put("praiseType", praiseType);
        params.put("fkId", fkId);
        http.httpRequest(70005, params, false, null, false, false);
    }

    /**
     * Dispatches on the request code passed to httpRequest, so each code used in a request needs a
     * matching case here. On failure, a toast is shown only when errorMsg is present.
     */
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        if (isSuccess) {
            switch (requestType) {
                case 41002:
                    // The detail reply holds three parts, each checked for null separately: a
                    // string map of profile fields, a club list and an activity list. Each part is
                    // converted to beans with MapToBeanUtil.
                    PublicNoInfoEntity publicNoInfoEntity = (PublicNoInfoEntity) response;
                    if (publicNoInfoEntity != null) {
                        if (publicNoInfoEntity.getPublicInfo() != null) {
                            Map<String, String> publicInfo = publicNoInfoEntity.getPublicInfo();
                            if (publicInfo != null) {
                                publicInfoEntity = (PublicInfoEntity) MapToBeanUtil.toJavaBean(new PublicInfoEntity(), publicInfo);
                                // The praise count arrives as a string. For example, "12" gives
                                // 12, while null or empty gives 0. A non-numeric string makes
                                // Integer.parseInt throw NumberFormatException.
                                if (publicInfoEntity.getPraNum() != null && !publicInfoEntity.getPraNum().isEmpty()) {
                                    praNum = Integer.parseInt(publicInfoEntity.getPraNum());
                                } else {
                                    praNum = 0;
                                }
                                // Collect and delete-collect requests send pubId, so they depend
                                // on this assignment.
                                pubId = publicInfoEntity.getPubNoId();
                                topTitle.setText(publicInfoEntity.getNickName());
                                ViewUtil.bindView(publicNoHeadImage, publicInfoEntity.getSmallPicPath());
                                publicNoName.setText(publicInfoEntity.getNickName());
                                publicNoSlogan.setText(publicInfoEntity.getSloganName());
                                publicNoIntroduceTitle.setText(publicInfoEntity.getNickName() + "简介");
                                ViewUtil.bindView(publicNoLogo, publicInfoEntity.getSmallPicPath());
                                publicNoIntroduceContent.setText(publicInfoEntity.getIntroDuction());
                                lookNumber.setText(publicInfoEntity.getClickNum() + "人已浏览");
                                // A praFlag of "0" means the account is already praised: the icon
                                // turns red and isPraise becomes true, so the next tap cancels. A
                                // value of "1" shows the grey icon, and the next tap praises.
                                if ("0".equals(publicInfoEntity.getPraFlag())) {
                                    Drawable drawableTop = getResources().getDrawable(
                                            R.drawable.sport_priase_red);
                                    priseBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null,
                                            null);
                                    priseBtn.setTextColor(getResources().getColor(R.color.red_new));
                                    priseBtn.setText("赞(" + praNum + ")");
                                    isPraise = true;
                                } else if ("1".equals(publicInfoEntity.getPraFlag())) {
                                    Drawable drawableTop = getResources().getDrawable(
                                            R.drawable.sport_priase_hui);
                                    priseBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null,
                                            null);
                                    priseBtn.setTextColor(getResources().getColor(R.color.text_light));
                                    priseBtn.setText("赞(" + praNum + ")");
                                    isPraise = false;
                                }
                                // Also runs when praFlag is neither "0" nor "1". In that case only
                                // the count is refreshed, and the icon, colour and isPraise keep
                                // their earlier values.
                                priseBtn.setText("赞(" + praNum + ")");
                                // collFlag follows the same convention: "0" means collected and
                                // "1" means not. Both states use the same icon and differ only in
                                // colour, label and isCollect.
                                if ("0".equals(publicInfoEntity.getCollFlag())) {
                                    Drawable drawableTop = getResources().getDrawable(
                                            R.drawable.public_no_collect);
                                    collectBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
                                    collectBtn.setTextColor(getResources().getColor(R.color.red_new));
                                    collectBtn.setText("已收藏");
                                    isCollect = true;
                                } else if ("1".equals(publicInfoEntity.getCollFlag())) {
                                    Drawable drawableTop = getResources().getDrawable(
                                            R.drawable.public_no_collect);
                                    collectBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null,
                                            null);
                                    collectBtn.setTextColor(getResources().getColor(R.color.text_light));
                                    collectBtn.setText("收藏");
                                    isCollect = false;
                                }
                            }
                        }
                        if (publicNoInfoEntity.getClubList() != null) {
                            List<Map<String, String>> clubList = publicNoInfoEntity.getClubList();
                            // Beans are appended to the list the club adapter already holds, so
                            // notifyDataSetChanged is enough to show them.
                            for (int i = 0; i < clubList.size(); i++) {
                                PublicNoClubEntity publicNoClubEntity = (PublicNoClubEntity) MapToBeanUtil.toJavaBean(new PublicNoClubEntity(), clubList.get(i));
                                publicNoClubEntities.add(publicNoClubEntity);
                            }
                            Utils.setListViewHeightBasedOnChildren(clubListView);
                            publicNoClubAdapter.notifyDataSetChanged();
                        }
                        // Uses the same pattern as the club list, filling the list behind
                        // publicNoActivityAdapter.
                        if (publicNoInfoEntity.getActivityList() != null) {
                            List<Map<String, String>> activityList = publicNoInfoEntity.getActivityList();
                            for (int i = 0; i < activityList.size(); i++) {
                                PublicNoActivityEntity publicNoActivityEntity = (PublicNoActivityEntity) MapToBeanUtil.toJavaBean(new PublicNoActivityEntity(), activityList.get(i));
                                publicNoActivityEntities.add(publicNoActivityEntity);
                            }
                            Utils.setListViewHeightBasedOnChildren(activityListView);
                            publicNoActivityAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 30007:
                    // isRefresh decides whether a page replaces or extends the feed. Every feed
                    // request in this screen is sent with it false, so pages accumulate.
                    NoteEntityList noteEntityList1 = (NoteEntityList) response;
                    if (isRefresh) {
                        noteEntityList.clear();
                    }
                    if (noteEntityList1.getNoteList() != null) {
                        noteEntityList.addAll(noteEntityList1.getNoteList());
                        dynamicAdapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(noteListView);
                        // A page shorter than the requested 10 is treated as the last one.
                        // Example: 10 notes come back, so load-more stays on and createDate
                        // becomes the date of the note at index 9. If 7 come back, load-more turns
                        // off. A null note list also turns it off.
                        if (noteEntityList1.getNoteList().size() < 10) {
                            //判断有没有下一页，有返回true，没有返回false
                            noteListView.setPullLoadEnable(false);
                        } else {
                            noteListView.setPullLoadEnable(true);
                            int size = noteEntityList1.getNoteList().size();
                            createDate = noteEntityList1.getNoteList().get(size - 1).getCreateDate();
                        }
                    } else {
                        noteListView.setPullLoadEnable(false);
                    }
                    //判断动态列表是不是为空，判断浮动的头部
                    if (noteEntityList != null && noteEntityList.size() > 0) {
                        findViewById(R.id.upTopView).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.upTopView).setVisibility(View.GONE);
                    }
                    // Ends the XListView load-more state once a page has been handled.
                    noteListView.stopLoadMore();
                    break;
                case 40003:
                    // praiseType holds the type from the most recent praise or cancel call. For
                    // "2", praisePosition indexes noteEntityList and that note's isPraise becomes
                    // "1". For "6", the account count rises, for example from 12 to 13, shown as
                    // 赞(13).
                    if ("2".equals(praiseType)) {
                        noteEntityList.get(praisePosition).setIsPraise("1");
                        dynamicAdapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(noteListView);
                    } else if ("6".equals(praiseType)) {
                        praNum = praNum + 1;
                        Drawable drawableTop = getResources().getDrawable(
                                R.drawable.sport_priase_red);
                        priseBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null,
                                null);
                        priseBtn.setTextColor(getResources().getColor(R.color.red_new));
                        priseBtn.setText("赞(" + praNum + ")");
                        isPraise = true;
                    }
                    break;
                case 70005:
                    // Reverses the 40003 branch: the note's flag becomes "0", or the account count
                    // drops by one (13 to 12) with the grey icon and isPraise false.
                    if ("2".equals(praiseType)) {
                        noteEntityList.get(praisePosition).setIsPraise("0");
                        dynamicAdapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(noteListView);
                    } else if ("6".equals(praiseType)) {
                        praNum = praNum - 1;
                        Drawable drawableTop = getResources().getDrawable(
                                R.drawable.sport_priase_hui);
                        priseBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null,
                                null);
                        priseBtn.setTextColor(getResources().getColor(R.color.text_light));
                        priseBtn.setText("赞(" + praNum + ")");
                        isPraise = false;
                    }
                    break;
                // The collect response updates the button without inspecting response; any
                // successful response counts as collected.
                case 41003:
                    Drawable drawableTop = getResources().getDrawable(
                            R.drawable.public_no_collect);
                    collectBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
                    collectBtn.setTextColor(getResources().getColor(R.color.red_new));
                    collectBtn.setText("已收藏");
                    isCollect = true;
                    break;
                // Resets the collect button to the grey uncollected state without looking at the
                // response body.
                case 41004:
                    Drawable drawableTop1 = getResources().getDrawable(
                            R.drawable.public_no_collect);
                    collectBtn.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop1, null, null);
                    collectBtn.setTextColor(getResources().getColor(R.color.text_light));
                    collectBtn.setText("收藏");
                    isCollect = false;
                    break;
            }
        } else {
            // A failure leaves every field and view unchanged, so isPraise and isCollect still
            // describe the last successful state.
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // isPraise and isCollect come from the detail response and later praise or collect
        // responses. They decide which of two opposite requests each button sends.
        switch (v.getId()) {
            case R.id.public_no_detail_prise:
                // Account praise and cancel use type "6" and send pubUserId as the target id.
                if (isPraise) {
                    cancel("6", pubUserId);
                } else {
                    praise("6", pubUserId, "1");
                }
                break;
            case R.id.public_no_detail_collect:
                if (isCollect) {
                    deleteCollect();
                } else {
                    createCollect();
                }
                break;
            case R.id.public_no_detail_share:
                // publicInfoEntity is assigned only by the 41002 response, so tapping before that
                // response arrives does nothing.
                if (publicInfoEntity == null) {
                    break;
                }
                // The dialog sits at the bottom of the window and reports the choice to
                // publicNoShareListener, which builds the account share model.
                PublicNoShareDialog publicNoShareDialog = new PublicNoShareDialog(PublicNoDetailActivity.this, R.style.dialog_exit, publicInfoEntity, publicNoShareListener);
                Window dialogWindow = publicNoShareDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                dialogWindow.setAttributes(lp);
                publicNoShareDialog.show();
                break;
            case R.id.more_club:
                // Both "more" links pass pubUserId to their list screens under the same key.
                Intent intent = new Intent(PublicNoDetailActivity.this, PublicNoClubIndexActivity.class);
                intent.putExtra("pubUserId", pubUserId);
                startActivity(intent);
                break;
            case R.id.more_activity:
                Intent intent1 = new Intent(PublicNoDetailActivity.this, PublicNoSportIndexActivity.class);
                intent1.putExtra("pubUserId", pubUserId);
                startActivity(intent1);
                break;
            case R.id.create_note:
                // Reads publicInfoEntity, which is set only once the detail response has been
                // parsed; tapping earlier does nothing.
                if (publicInfoEntity == null) {
                    break;
                }
                Intent intent2 = new Intent(PublicNoDetailActivity.this, DynamicSubmitActivity.class);
                // Ties the new note to this account through its id and name; noteSource is passed
                // as "3".
                intent2.putExtra("fkId", publicInfoEntity.getPubNoId());
                intent2.putExtra("relationName", publicInfoEntity.getNickName());
                intent2.putExtra("noteSource", "3");
                startActivity(intent2);
                break;
        }
    }
}
