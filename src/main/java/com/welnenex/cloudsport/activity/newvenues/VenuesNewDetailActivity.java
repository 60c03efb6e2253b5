/*
 * Shows the detail page for one venue. onCreate reads the venue id from the launching intent and
 * sends two requests through HttpManger: the venue detail (request type 70003) and the first page
 * of notes tied to the venue (30007). Every answer returns to onPostHandle, which switches on the
 * request type. The detail answer carries raw string maps that MapToBeanUtil turns into beans;
 * each group is appended to a field list and bound to its own section, and a section is hidden
 * when its group is empty. Notes page by a createDate cursor in steps of ten. Praise, cancel and
 * share actions send further requests, and their answers update the stored venues object or note
 * rows in place, using praisePosition and isTieCancel to tell which target an answer belongs to.
 */
package com.welnenex.cloudsport.activity.newvenues;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicDetailsActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicSubmitActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.activity.newsport.DynamicAdapter;
import com.welnenex.cloudsport.activity.newsport.SportDetailNewActivity;
import com.welnenex.cloudsport.activity.newsport.SportJoinerAdapter;
import com.welnenex.cloudsport.activity.newsport.SportPictureListActivity;
import com.welnenex.cloudsport.activity.venues.VenuesBuyCardActivity;
import com.welnenex.cloudsport.activity.venues.VenuesCardActivity;
import com.welnenex.cloudsport.activity.venues.VenuesNoticeActivity;
import com.welnenex.cloudsport.adapter.main.ActivityAdapter;
import com.welnenex.cloudsport.model.dynamic.NoteEntity;
import com.welnenex.cloudsport.model.dynamic.NoteEntityList;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.newsport.SportMember;
import com.welnenex.cloudsport.model.newsport.SportPhoto;
import com.welnenex.cloudsport.model.newvenues.VenuesDetialNew;
import com.welnenex.cloudsport.model.venues.Fight;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.model.venues.VenuesCard;
import com.welnenex.cloudsport.model.venues.VenuesTicket;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.HorizontalListView;
import com.welnenex.cloudsport.view.MyScrollView;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.SportPictureShowView;
import com.welnenex.cloudsport.view.dialog.DynamicShareDialog;
import com.welnenex.cloudsport.view.dialog.InvitationFriendDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseActivity delivers request results to onPostHandle. The activity registers itself as click
 * listener for the views wired with setOnClickListener(this). Its own IXListViewListener callbacks
 * are empty, because the note list is given the separate ixListViewListener field instead.
 */
public class VenuesNewDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Comes from the "VenuesId" extra, or "" if that key is missing. It is sent as venueId, fkid,
     * fkId or actId depending on the request, and passed on as "VenuesId" or "venuesId" to the
     * screens opened from here.
     */
    private String venuesId;
    private HttpManger httpManger;
    private RoundImageView headImg;
    private TextView venName, venType, noticeDate, noticeTime, noticeContent, serviceContent, venBus, venTrain;
    private TextView phoneNum, venAddress, venPostion, weather;
    private View addressView, mobileView, priaseView, common, share, noticeView, cardView, sportView, cardMore, picMore, sportMore, photoView, joinerMore;
    private GridView joinerGridView;
    private TextView priase, priShareCount;
    private ImageView venImg;
    private HorizontalListView sportListView, cardListView;
    private ActivityAdapter sportAdapter;
    private SportJoinerAdapter joinerAdapter;
    private SportPictureShowView pictureShowView;
    private Venues venues;
    private MyScrollView scrollView;
    /**
     * Index in noteEntityList of the note whose praise or cancel was sent last. The listener
     * callbacks set it before sending, and onPostHandle cases 40003 and 70005 read it to update
     * that row.
     */
    private int praisePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venues_detail_new);
        // The int passed as the first argument of each httpRequest call comes back as requestType
        // in onPostHandle, which is how each answer is routed.
        httpManger = new HttpManger(this, this.bHandler, this);
        MetricsUtil.getCurrentWindowMetrics(this);
        // A missing key gives "", so the requests below are still sent, with an empty id.
        venuesId = getIntent().getExtras().getString("VenuesId", "");
        // Must exist before findViews, because DynamicAdapter is built around this same list
        // instance; later clear/addAll calls on it show through notifyDataSetChanged.
        noteEntityList = new ArrayList<>();
        findViews();
        // Both requests go out at once without waiting for each other, so their answers can arrive
        // in either order. The note request starts with createDate "", which asks for the first
        // page.
        getDetailData();
        getActivityNoteListInfo(createDate, "10", venuesId, "");
    }

    private RelativeLayout publishBtn;
    private XListView xListView;
    /**
     * Paging cursor for the note list. It is "" for the first page and is set to the createDate of
     * the last note whenever a full page of ten arrives.
     */
    private String createDate = "";
    /**
     * True makes the next note answer replace the list. Load-more sets it to false so the answer
     * appends, and onActivityResult sets it back to true.
     */
    private boolean isRefresh = true;

    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "场地详情页");
        scrollView = (MyScrollView) findViewById(R.id.detail_scroll);
        // Stays hidden until the detail answer (70003) succeeds, so the empty layout is never
        // shown.
        scrollView.setVisibility(View.GONE);
        headImg = (RoundImageView) findViewById(R.id.head);
        venName = (TextView) findViewById(R.id.venues_name);
        venType = (TextView) findViewById(R.id.venues_type);
        venImg = (ImageView) findViewById(R.id.venues_img);
        noticeView = findViewById(R.id.venNoticeView);
        noticeDate = (TextView) findViewById(R.id.notice_date);
        noticeTime = (TextView) findViewById(R.id.notice_time);
        noticeContent = (TextView) findViewById(R.id.notice_content);
        findViewById(R.id.notice_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenuesNewDetailActivity.this, VenuesNoticeActivity.class);
                intent.putExtra("VenuesId", venuesId);
                startActivity(intent);
            }
        });
        serviceContent = (TextView) findViewById(R.id.serverice_content);
        venBus = (TextView) findViewById(R.id.venues_bus);
        venTrain = (TextView) findViewById(R.id.venues_train);
        mobileView = findViewById(R.id.mobileView);
        mobileView.setOnClickListener(this);
        phoneNum = (TextView) findViewById(R.id.phone);
        weather = (TextView) findViewById(R.id.weather);
        addressView = findViewById(R.id.addressView);
        addressView.setOnClickListener(this);
        venAddress = (TextView) findViewById(R.id.address_name);
        venPostion = (TextView) findViewById(R.id.address_specific);
        priShareCount = (TextView) findViewById(R.id.praise_comm_share_count);
        priase = (TextView) findViewById(R.id.venues_praise);
        priaseView = findViewById(R.id.venues_praise_view);
        priaseView.setOnClickListener(this);
        common = findViewById(R.id.venues_comment_view);
        common.setOnClickListener(this);
        share = findViewById(R.id.venues_share_view);
        share.setOnClickListener(this);
        cardView = findViewById(R.id.card_view);
        sportView = findViewById(R.id.venues_sport_view);
        pictureShowView = (SportPictureShowView) findViewById(R.id.sportpictureview);

        photoView = findViewById(R.id.sportPhotoView);
        photoView.setOnClickListener(this);
        joinerMore = findViewById(R.id.joinerMore);
        joinerMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenuesNewDetailActivity.this, VenuesNewMemberActivity.class);
                intent.putExtra("venuesId", venuesId);
                startActivity(intent);
            }
        });
        publishBtn = (RelativeLayout) findViewById(R.id.publish_btn);
        publishBtn.setOnClickListener(this);
        xListView = (XListView) findViewById(R.id.list);
        // Load-more starts enabled and pull-to-refresh stays off; onPostHandle then turns
        // load-more on or off depending on the size of each returned page.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
        // Uses the ixListViewListener field, whose onLoadMore does the paging, rather than the
        // activity's own empty callbacks.
        xListView.setXListViewListener(ixListViewListener);
        dynamicAdapter = new DynamicAdapter(this, noteEntityList, dynamicOperationListener);
        xListView.setAdapter(dynamicAdapter);
        // Sizes the list from its current children; the same call is repeated after every change
        // to noteEntityList in onPostHandle.
        Utils.setListViewHeightBasedOnChildren(xListView);
    }

    /**
     * Fills the header and info section from the venues field, so it runs only after 70003 has
     * mapped a non-null venue map. An empty logo path falls back to the bundled admin icon.
     */
    private void bindDetailView() {
        if (!AbStrUtil.isEmpty(venues.getLogoPicPath())) {
            ViewUtil.bindView(headImg, venues.getLogoPicPath());
        } else {
            headImg.setImageResource(R.drawable.venue_admin_icon);
        }
        ViewUtil.bindView(venName, venues.getVenName());
        // The venType view shows the venue's start and end dates joined by " - ", not a type.
        ViewUtil.bindView(venType, venues.getStartDate() + " - " + venues.getEndDate());
        ViewUtil.bindView(venImg, venues.getVenueBigPicPath());
        // The notice block is shown only when the explain title is non-empty; its date and time
        // are bound only in that case.
        if (AbStrUtil.isEmpty(venues.getExplainTitle())) {
            noticeView.setVisibility(View.GONE);
        } else {
            noticeView.setVisibility(View.VISIBLE);
            ViewUtil.bindView(noticeDate, venues.getExplainDate());
            ViewUtil.bindView(noticeTime, venues.getExplainTime());
            ViewUtil.bindView(noticeContent, venues.getExplainTitle());
        }
        ViewUtil.bindView(serviceContent, venues.getServiceInfo());
        ViewUtil.bindView(venBus, venues.getBusRoute());
        ViewUtil.bindView(venTrain, venues.getMetroRoute());
        ViewUtil.bindView(phoneNum, venues.getMobile());
        ViewUtil.bindView(weather, venues.getWeather());
        ViewUtil.bindView(venAddress, venues.getDetailAddress());
        ViewUtil.bindView(venPostion, venues.getVenuAddress());
        // Counts line, for example praNum "12", commNum "3" and inviteNum "5" give "12次赞 3次评论
        // 5人分享". Cases 70005, 50014 and 50021 rebuild it in the same format after changing one
        // count.
        ViewUtil.bindView(priShareCount, venues.getPraNum() + "次赞 " + venues.getCommNum() + "次评论 " + venues.getInviteNum() + "人分享");
        //0-赞过 1-没赞过
        if ("0".equals(venues.getPraFlag())) {
            priase.setTextColor(getResources().getColor(R.color.red_new));
            priase.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_priase_red, 0, 0, 0);
        } else {
            priase.setTextColor(getResources().getColor(R.color.text_light));
            priase.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_priase_hui, 0, 0, 0);
        }
    }

    /**
     * 动态
     */

    private List<NoteEntity> noteEntityList;
    private DynamicAdapter dynamicAdapter;

    /**
     * 获取动态列表
     *
     * @param createDate
     * @param psize
     * @param fkId
     * @param relUserId
     */
    private void getActivityNoteListInfo(String createDate, String psize, String fkId, String relUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("createDate", createDate);
        map.put("psize", psize);
        map.put("fkid", fkId);
        map.put("relUserId", relUserId);
        httpManger.httpRequest(30007, map, false, NoteEntityList.class, false, false);
    }

    /**
     * Receives row actions from DynamicAdapter. Praise and cancel store the row position first,
     * because the answer carries no row index and onPostHandle uses praisePosition to find the
     * note.
     */
    DynamicAdapter.DynamicOperationListener dynamicOperationListener = new DynamicAdapter.DynamicOperationListener() {
        @Override
        public void createPraise(String noteId, int position) {
            praisePosition = position;
            // Notes use praiseType "2"; the venue itself uses "5" in onClick.
            praise("2", noteId, "1");
        }

        @Override
        public void cancelPraise(String noteId, int position) {
            praisePosition = position;
            // cancel() sets isTieCancel to true so that the shared 70005 answer is applied to this
            // note row, not to the venue.
            cancel("2", noteId);
        }

        @Override
        public void createComment(String noteId) {
            Intent intent = new Intent(VenuesNewDetailActivity.this, DynamicDetailsActivity.class);
            intent.putExtra("noteId", noteId);
            startActivity(intent);
        }

        @Override
        public void share(NoteEntity noteEntity) {
            // The dialog opens at the bottom of the screen; the window attributes are read and
            // written back, and only the gravity changes. Its button choice comes back through
            // shareListener.
            DynamicShareDialog shareDialog = new DynamicShareDialog(VenuesNewDetailActivity.this, R.style.dialog_exit, noteEntity, shareListener);
            Window dialogWindow2 = shareDialog.getWindow();
            WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
            dialogWindow2.setGravity(Gravity.BOTTOM);
            dialogWindow2.setAttributes(lp2);
            shareDialog.show();
        }
    };

    /**
     * 点赞
     *
     * @param praiseType
     * @param fkId
     * @param isReturnValue
     */
    private void praise(String praiseType, String fkId, String isReturnValue) {
        Map<String, String> map = new HashMap<>();
        map.put("praiseType", praiseType);
        map.put("fkId", fkId);
        map.put("isReturnValue", isReturnValue);
        httpManger.httpRequest(40003, map, false, null, true, false);
    }

    /**
     * 取消点赞
     *
     * @param praiseType
     * @param fkId
     */
    private void cancel(String praiseType, String fkId) {
        isTieCancel = true;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("praiseType", praiseType);
        paramMap.put("fkId", fkId);
        httpManger.httpRequest(70005, paramMap, false, null, false, false);
    }

    /**
     * Sends request 70003, whose answer is parsed as VenuesDetialNew and drives every section of
     * the page.
     */
    private void getDetailData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("venueId", venuesId);
        httpManger.httpRequest(70003, paramMap, false, VenuesDetialNew.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 30007:
                    NoteEntityList noteList = (NoteEntityList) response;
                    // Clears only on a first-page load or a reload after publishing. Load-more
                    // answers arrive with isRefresh false and are appended.
                    if (isRefresh) {
                        noteEntityList.clear();
                    }
                    if (noteList.getNoteList() != null) {
                        noteEntityList.addAll(noteList.getNoteList());
                        dynamicAdapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(xListView);
                        // Ten matches the psize sent on every call. For example, if 10 notes come
                        // back, load-more stays on and createDate becomes the 10th note's
                        // createDate for the next request. If 7 come back, load-more is turned off
                        // and the cursor is left unchanged.
                        if (noteList.getNoteList().size() < 10) {
                            xListView.setPullLoadEnable(false);
                        } else {
                            xListView.setPullLoadEnable(true);
                            int size = noteList.getNoteList().size();
                            createDate = noteList.getNoteList().get(size - 1).getCreateDate();
                        }
                    } else {
                        // A null note list is treated as the end of the data.
                        xListView.setPullLoadEnable(false);
                    }
                    // upTopView follows the whole accumulated list, not just this page, so it
                    // stays visible after an empty load-more page.
                    if (noteEntityList != null && noteEntityList.size() > 0) {
                        findViewById(R.id.upTopView).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.upTopView).setVisibility(View.GONE);
                    }
                    // The footer is stopped here on success, and at the failure branch below, so
                    // it never stays in its loading state.
                    xListView.stopLoadMore();
                    break;

                case 40003:
                    // For notes, isPraise "1" means praised and "0" means not, the reverse of the
                    // venue's praFlag.
                    noteEntityList.get(praisePosition).setIsPraise("1");
                    dynamicAdapter.notifyDataSetChanged();
                    Utils.setListViewHeightBasedOnChildren(xListView);
                    break;
                case 70005:
                    // isTieCancel false means this 70005 answer is for the venue unpraise sent
                    // from onClick. The early return skips the note-row update and leaves the flag
                    // false.
                    if (!isTieCancel) {
                        priase.setTextColor(getResources().getColor(R.color.text_light));
                        priase.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_priase_hui, 0, 0, 0);
                        venues.setPraFlag("1");
                        try {
                            // For example, praNum "12" becomes "11". If praNum doesn't parse, the
                            // exception is swallowed and the count and label stay as they were,
                            // although the grey icon and praFlag "1" were already set above.
                            venues.setPraNum(String.valueOf(Integer.parseInt(venues.getPraNum()) - 1));
                            ViewUtil.bindView(priShareCount, venues.getPraNum() + "次赞 " + venues.getCommNum() + "次评论 " + venues.getInviteNum() + "人分享");
                        } catch (Exception e) {
                        }
                        return;
                    }
                    // Reached only after cancel() set isTieCancel, so praisePosition points at the
                    // note row that was cancelled.
                    noteEntityList.get(praisePosition).setIsPraise("0");
                    dynamicAdapter.notifyDataSetChanged();
                    Utils.setListViewHeightBasedOnChildren(xListView);
                    // Reset so that a later 70005 answer is read as the venue's unless cancel()
                    // sets the flag again.
                    isTieCancel = false;
                    break;
                // Answer to the request sent by invitatListener after any share choice. For
                // example, inviteNum "5" becomes "6"; a value that doesn't parse leaves the label
                // unchanged.
                case 50021:
                    try {
                        venues.setInviteNum(String.valueOf(Integer.parseInt(venues.getInviteNum()) + 1));
                        ViewUtil.bindView(priShareCount, venues.getPraNum() + "次赞 " + venues.getCommNum() + "次评论 " + venues.getInviteNum() + "人分享");
                    } catch (Exception e) {

                    }
                    break;
                // Answer to the venue praise sent from onClick when praFlag was "1". It turns the
                // icon red, sets the flag to "0" and adds one to praNum, for example "12" to "13".
                case 50014:
                    priase.setTextColor(getResources().getColor(R.color.red_new));
                    priase.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_priase_red, 0, 0, 0);
                    venues.setPraFlag("0");
                    try {
                        venues.setPraNum(String.valueOf(Integer.parseInt(venues.getPraNum()) + 1));
                        ViewUtil.bindView(priShareCount, venues.getPraNum() + "次赞 " + venues.getCommNum() + "次评论 " + venues.getInviteNum() + "人分享");
                    } catch (Exception e) {
                    }
                    break;
                case 70003:
                    // The page becomes visible even when the venue map is null; in that case
                    // venues and the header stay unset.
                    scrollView.setVisibility(View.VISIBLE);
                    VenuesDetialNew venuesDetialNew = (VenuesDetialNew) response;
                    //场地
                    Map<String, String> venue = venuesDetialNew.venue;
                    if (venue != null) {
                        // venues is assigned only here. bindDetailView, bindTimeBookView and the
                        // click handlers all read it.
                        venues = (Venues) MapToBeanUtil.toJavaBean(new Venues(), venue);
                        bindDetailView();
                    }
                    //优惠卡
                    List<Map<String, String>> venueCardList = venuesDetialNew.venueCardsList;
                    if (venueCardList != null && venueCardList.size() > 0) {
                        List<VenuesCard> mCardList = new ArrayList<>();
                        for (int i = 0; i < venueCardList.size(); i++) {
                            VenuesCard venuesCard = (VenuesCard) MapToBeanUtil.toJavaBean(new VenuesCard(), venueCardList.get(i));
                            mCardList.add(venuesCard);
                        }
                        // Appended to the cardList field, which the adapter built in bindCardView
                        // then holds.
                        cardList.addAll(mCardList);
                        cardView.setVisibility(View.VISIBLE);
                        bindCardView(cardList);
                    } else {
                        cardView.setVisibility(View.GONE);
                    }

                    //预约 按时间
                    List<Map<String, String>> fightBookList = venuesDetialNew.saleVenueBookEntityList;
                    if (fightBookList != null && fightBookList.size() > 0) {
                        List<Fight> timeList = new ArrayList<>();
                        for (int i = 0; i < fightBookList.size(); i++) {
                            Fight fight = (Fight) MapToBeanUtil.toJavaBean(new Fight(),
                                    fightBookList.get(i));
                            timeList.add(fight);
                        }
                        timeBookList.addAll(timeList);
                        // bindTimeBookView chooses its list by saleForm, not by which branch
                        // called it. It is called from both this branch and the ticket branch, but
                        // only one horizontal list gets an adapter.
                        bindTimeBookView();
                        findViewById(R.id.timeBookView).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.timeBookView).setVisibility(View.GONE);
                    }
                    //预约 套票
                    List<Map<String, String>> venuesTicketBookList = venuesDetialNew.venueTicketbookList;
                    // Same pattern as the time bookings: the maps are converted to beans, appended
                    // to ticketbookList, and the accordBookView section is shown or hidden.
                    if (venuesTicketBookList != null && venuesTicketBookList.size() > 0) {
                        List<VenuesTicket> tickets = new ArrayList<>();
                        for (int i = 0; i < venuesTicketBookList.size(); i++) {
                            VenuesTicket venuesTicket = (VenuesTicket) MapToBeanUtil.toJavaBean(new VenuesTicket(),
                                    venuesTicketBookList.get(i));
                            tickets.add(venuesTicket);
                        }
                        ticketbookList.addAll(tickets);
                        bindTimeBookView();
                        findViewById(R.id.accordBookView).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.accordBookView).setVisibility(View.GONE);
                    }
                    //场地资讯
                    List<Map<String, String>> mSportList = venuesDetialNew.activityList;
                    // Activity maps become ExerciseEntity beans appended to sportsList; the
                    // section is hidden when there are none.
                    if (mSportList != null && mSportList.size() > 0) {
                        List<ExerciseEntity> mSportList1 = new ArrayList<>();
                        for (int i = 0; i < mSportList.size(); i++) {
                            ExerciseEntity venuesSport = (ExerciseEntity) MapToBeanUtil.toJavaBean(new ExerciseEntity(),
                                    mSportList.get(i));
                            mSportList1.add(venuesSport);
                        }
                        sportsList.addAll(mSportList1);
                        sportView.setVisibility(View.VISIBLE);
                        bindSportsView(sportsList);
                    } else {
                        sportView.setVisibility(View.GONE);
                    }
                    // 最近预订
                    List<Map<String, String>> userInfoList = venuesDetialNew.bookUserList;
                    // The non-empty check matters here because bindVenJoinerView reads the first
                    // member's bookNum for its header.
                    if (userInfoList != null && userInfoList.size() > 0) {
                        List<SportMember> memberList = new ArrayList<>();
                        for (int i = 0; i < userInfoList.size(); i++) {
                            SportMember sportMember = (SportMember) MapToBeanUtil.toJavaBean(new SportMember(), userInfoList.get(i));
                            memberList.add(sportMember);
                        }
                        userList.addAll(memberList);
                        bindVenJoinerView(userList);
                        findViewById(R.id.sportMemberView).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.sportMemberView).setVisibility(View.GONE);
                    }
                    //相册
                    List<Map<String, String>> photoList = venuesDetialNew.venuePhotoList;
                    // Photo maps become SportPhoto beans appended to venPhotoList and are handed
                    // to pictureShowView.
                    if (photoList != null && photoList.size() > 0) {
                        List<SportPhoto> mVenPhotoList = new ArrayList<>();
                        for (int i = 0; i < photoList.size(); i++) {
                            SportPhoto sportPhoto = (SportPhoto) MapToBeanUtil.toJavaBean(new SportPhoto(), photoList.get(i));
                            mVenPhotoList.add(sportPhoto);
                        }
                        venPhotoList.addAll(mVenPhotoList);
                        bindVenPhotoView(venPhotoList);
                        pictureShowView.setVisibility(View.VISIBLE);
                    } else {
                        pictureShowView.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // Only the note request has a loading footer to stop; other failed requests just show
            // the message, if there is one.
            if (requestType == 30007) {
                xListView.stopLoadMore();
            }
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    public List<Map<String, String>> photoList;

    /**
     * Needs venues to be set. saleForm "1" binds timeBookList to the time list and "2" binds
     * ticketbookList to the ticket list; any other value binds neither, and a new adapter is built
     * on each call.
     */
    private void bindTimeBookView() {
        //1按时间预约 2按套票预约
        if (venues.getSaleForm().equals("1")) {//时间预约
            HorizontalListView horListView = (HorizontalListView) findViewById(R.id.time_book_listview);
            VenNewTimeFightAdapter adapter = new VenNewTimeFightAdapter(this, timeBookList,venues);
            horListView.setAdapter(adapter);
        } else if (venues.getSaleForm().equals("2")) {//按套票预约
            HorizontalListView ticketListView = (HorizontalListView) findViewById(R.id.accort_book_listview);
            VenNewTicketAdapter ticketAdapter = new VenNewTicketAdapter(this, ticketbookList,venues);
            ticketListView.setAdapter(ticketAdapter);
        }
    }


    /**
     * 相册
     *
     * @param photoList
     */
    private void bindVenPhotoView(List<SportPhoto> photoList) {
        // Hands the whole photo list to the custom view, with this activity as its context.
        pictureShowView.setPicList(photoList, this);
    }

    /**
     * 最近预订
     */
    private void bindVenJoinerView(List<SportMember> memberList) {
        // The header count is read from the first member's bookNum, so memberList must be
        // non-empty; the single caller checks this first.
        joinerGridView = (GridView) findViewById(R.id.venues_joiner_gridView);
        joinerAdapter = new SportJoinerAdapter(this, memberList);
        joinerGridView.setAdapter(joinerAdapter);
        ((TextView) findViewById(R.id.joiner)).setText("最近预订 · " + memberList.get(0).bookNum);
    }

    /**
     * 场地资讯
     *
     * @param sportList
     */
    private void bindSportsView(final List<ExerciseEntity> sportList) {
        // sportList is final so that the click listener can look up the tapped item's actId by
        // position in the same list the adapter shows.
        sportListView = (HorizontalListView) findViewById(R.id.venues_sport_listView);
        sportAdapter = new ActivityAdapter(this, sportList);
        sportListView.setAdapter(sportAdapter);
        sportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VenuesNewDetailActivity.this, SportDetailNewActivity.class);
                intent.putExtra("actId", sportList.get(position).actId);
                startActivity(intent);
            }
        });
        ((TextView) findViewById(R.id.sport_count)).setText("场地资讯" + " · " + sportList.get(0).activityNum);
        sportMore = findViewById(R.id.venues_sport_more);
        sportMore.setVisibility(View.VISIBLE);
        sportMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen gets the id under "venuesId", while the notice and card screens get
                // it under "VenuesId".
                Intent intent = new Intent(VenuesNewDetailActivity.this, VenuesNewSportActivity.class);
                intent.putExtra("venuesId", venuesId);
                startActivity(intent);
            }
        });
    }

    /**
     * 优惠卡
     *
     * @param cardList
     */
    private void bindCardView(final List<VenuesCard> cardList) {
        // The header count is taken from the first card's cardNum, so cardList must be non-empty;
        // the caller checks this first.
        cardListView = (HorizontalListView) findViewById(R.id.card_listView);
        VenuesCardAdapter cardAdapter = new VenuesCardAdapter(this, cardList);
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent secondCardIntent = new Intent(VenuesNewDetailActivity.this, VenuesBuyCardActivity.class);
                // The tapped card is passed to the buy screen whole, as a Serializable extra under
                // "card".
                secondCardIntent.putExtra("card", (Serializable) cardList.get(position));
                startActivity(secondCardIntent);
            }
        });
        ((TextView) findViewById(R.id.card_count)).setText("场地优惠卡" + " · " + cardList.get(0).cardNum);
        cardMore = findViewById(R.id.venues_care_more);
        cardMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenuesNewDetailActivity.this, VenuesCardActivity.class);
                intent.putExtra("VenuesId", venuesId);
                startActivity(intent);
            }
        });
    }

    /**
     * 优惠卡 adapter
     */
    private class VenuesCardAdapter extends BaseAdapter {
        /**
         * Shows one card image and its price per item, reading from the list passed in, so
         * getCount follows any later changes to that list.
         */
        private Context context;
        private List<VenuesCard> list;


        public VenuesCardAdapter(Context context, List<VenuesCard> list) {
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
        public long getItemId(int i) {
            // The item id is just the position.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VenuesCard entity = list.get(position);
            ViewHolder holder;
            // Inflates and caches child views in a holder only when there is no recycled view; a
            // recycled view reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_venues_detail_card_list, parent, false);
                holder.img = (ImageView) convertView.findViewById(R.id.item_card);
                holder.price = (TextView) convertView.findViewById(R.id.item_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ViewUtil.bindView(holder.img, entity.getCardPicpath());
            // The sell price is shown with a ¥ sign in front of it.
            ViewUtil.bindView(holder.price, "¥" + entity.getCardSellPrice());
            return convertView;
        }

        class ViewHolder {
            private ImageView img;
            private TextView price;
        }
    }

    /**
     * The lists below hold each section's beans. They are filled only by the 70003 case, which
     * appends to them without clearing.
     */
    public List<VenuesCard> cardList = new ArrayList<>();
    public List<Fight> timeBookList = new ArrayList<>();
    public List<VenuesTicket> ticketbookList = new ArrayList<>();
    public List<ExerciseEntity> sportsList = new ArrayList<>();
    public List<SportMember> userList = new ArrayList<>();
    public List<SportPhoto> venPhotoList = new ArrayList<>();


    /**
     * Left empty; the note list is wired to ixListViewListener, so these callbacks are not the
     * ones it uses.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        Map<String, String> paramMap;
        switch (v.getId()) {
            case R.id.addressView:
                Intent intent = new Intent(this, BasicMapActivity.class);
                // The map screen gets the type value 55 and the whole venues object under "data".
                intent.putExtra("type", 55);
                intent.putExtra("data", venues);
                startActivity(intent);
                break;
            case R.id.sportPhotoView:
                Intent intent1 = new Intent(this, SportPictureListActivity.class);
                intent1.putExtra("isJoin", true);
                intent1.putExtra("fkId", venuesId);
                intent1.putExtra("photoSource", "6");
                // Request code 13 has no case in onActivityResult, so coming back from the photo
                // list reloads nothing.
                startActivityForResult(intent1, 13);
                break;
            case R.id.mobileView:
                // Only starts a call when a non-empty number exists. ACTION_CALL places the call
                // directly, which on Android needs the CALL_PHONE permission.
                if (venues.getMobile() != null && !venues.getMobile().equals("")) {
                    Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + venues.getMobile()));
                    startActivity(intent2);
                }
                break;
            case R.id.venues_praise_view:
                //0-赞过 1-没赞过
                if (venues.getPraFlag().equals("1")) {
                    paramMap = new HashMap<>();
                    paramMap.put("praiseType", "5");
                    paramMap.put("fkId", venuesId);
                    paramMap.put("isReturnValue", "1");
                    httpManger.httpRequest(50014, paramMap, false, null, false, false);
                } else {
                    isTieCancel = false;
                    paramMap = new HashMap<>();
                    paramMap.put("praiseType", "5");
                    paramMap.put("fkId", venuesId);
                    httpManger.httpRequest(70005, paramMap, false, null, false, false);
                }
                break;
            case R.id.venues_comment_view:
                // Uses request code 1001, like the publish button, so returning from either screen
                // reloads the note list.
                Intent subIntent = new Intent(this, DynamicSubmitActivity.class);
                subIntent.putExtra("fkId", venuesId);
                subIntent.putExtra("relationName", venues.getVenName());
                subIntent.putExtra("noteSource", "4");
                startActivityForResult(subIntent, 1001);
                break;
            case R.id.venues_share_view:
                // Shares the venue itself; the button choice comes back through invitatListener,
                // which also counts the share.
                InvitationFriendDialog dialog = new InvitationFriendDialog(this, R.style.dialog_exit, venues, invitatListener);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setAttributes(lp);
                dialog.show();
                break;
            case R.id.publish_btn:
                // Same target and extras as the comment button, with noteSource "4" tying the new
                // note to this venue.
                Intent publishIntent = new Intent(this, DynamicSubmitActivity.class);
                publishIntent.putExtra("fkId", venuesId);
                publishIntent.putExtra("relationName", venues.getVenName());
                publishIntent.putExtra("noteSource", "4");
                startActivityForResult(publishIntent, 1001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001://发布动态
                isRefresh = true;
                createDate = "";
                getActivityNoteListInfo(createDate, "10", venuesId, "");
                break;
            default:
                break;
        }
    }

    /**
     * True while a note unpraise is waiting for its answer. It tells the 70005 case to update
     * noteEntityList[praisePosition] instead of the venue.
     */
    private boolean isTieCancel = false;

    /**
     * 分享
     *
     * @param shareModel
     */
    private void share(ShareModel shareModel, int type) {
        if (shareModel == null || shareModel.getType() <= -1) {
            return;
        }
        ShareUtil.share(this, type, shareModel, shareModel.getType());
    }

    /**
     * Builds a share model of type 12 from the note's content. The "medong_share" button reposts
     * the note in DynamicSubmitActivity with shareType "1", and the three other button ids map to
     * channel codes 2, 3 and 1.
     */
    DynamicShareDialog.DynamicShareListener shareListener = new DynamicShareDialog.DynamicShareListener() {
        @Override
        public void refreshPriorityUI(String clickBtn, NoteEntity noteEntity) {
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle("动态");
            shareModel.setSite("动态");
            shareModel.setType(12);
            shareModel.setText(noteEntity.getNoteContent());
            shareModel.setWeChatTitle("动态");
            shareModel.setWeChatText(noteEntity.getNoteContent());
            if ("medong_share".equals(clickBtn)) {
                Intent intent = new Intent(VenuesNewDetailActivity.this, DynamicSubmitActivity.class);
                intent.putExtra("shareFkid", noteEntity.getNoteId());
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
    //  动态列表的监听器
    XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        //   刷新的监听器
        @Override
        public void onRefresh() {
        }

        //   加载更多的监听器
        @Override
        public void onLoadMore() {
            // Switches to append mode before sending, and reuses the cursor saved from the last
            // full page.
            isRefresh = false;
            getActivityNoteListInfo(createDate, "10", venuesId, "");
        }
    };

    /**
     * 邀请好友
     */
    InvitationFriendDialog.InvitationFriendListener invitatListener = new InvitationFriendDialog.InvitationFriendListener() {
        @Override
        public void refreshPriorityUI(String clickBtn, Serializable entity) {
            Venues venue = (Venues) entity;
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(venue.getCity() + " " + venue.getVenName());
            shareModel.setTitleUrl(venue.getShareUrl());
            shareModel.setUrl(venue.getShareUrl());
            shareModel.setText(venue.getVenName());
            shareModel.setImageUrl(venue.getVenueBigPicPath());
            shareModel.setSite("觅动");
            shareModel.setSiteUrl(venue.getShareUrl());
            shareModel.setType(1);
            shareModel.setWeChatTitle(venue.getVenName());
            // This second text lists the date range, the address and the introduction on separate
            // lines.
            shareModel.setWeChatText("时间:" + venue.getStartDate() + "-" + venue.getEndDate() + "\n地址:" + venue.getVenuAddress() + "\n" + venue.getIntroduce());
            if ("rl_me".equals(clickBtn)) {
                Intent intent = new Intent(VenuesNewDetailActivity.this, DynamicSubmitActivity.class);
                intent.putExtra("shareFkid", venuesId);
                intent.putExtra("shareType", "4");
                startActivity(intent);
            } else if ("rl_qq".equals(clickBtn)) {
                share(shareModel, 2);

            } else if ("rl_wx".equals(clickBtn)) {
                share(shareModel, 3);
            } else if ("rl_sinal".equals(clickBtn)) {
                share(shareModel, 1);

            }
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("actId", venuesId);
            paramMap.put("invType", "2");
            // Carries the venue id as actId with invType "2"; the success answer is handled in
            // case 50021.
            httpManger.httpRequest(50021, paramMap, false, null, false, false);
        }
    };
}
