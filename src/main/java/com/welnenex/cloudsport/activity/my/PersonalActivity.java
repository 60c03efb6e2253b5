/*
 * Shows one user's profile in three tabs: a home page of profile fields, a page of posts with
 * recent visitors, and a photo album grid. onCreate reads userId and compares it with the
 * logged-in user to set isMy, then opens the home tab. setCurrentTag shows one pane and sends that
 * tab's request. onPostHandle receives each reply, keyed by request type, and binds it to the
 * views. The post list and the album page through results with date cursors (createdate and
 * albumCreateDate). The album adapter has a checkbox mode for deleting albums, and the visibility
 * of deleteView marks that mode. Tab changes are posted to myHandler, so they run on the UI thread
 * even when a background thread sends them.
 */
package com.welnenex.cloudsport.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.appointments.AppointmentsDetailActivity;
import com.welnenex.cloudsport.activity.appointments.AppointmentsIndexActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.PhotoActivity;
import com.welnenex.cloudsport.activity.common.VisitorsActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.activity.mood.MoodDetailActivity;
import com.welnenex.cloudsport.activity.mood.MoodIndexActivity;
import com.welnenex.cloudsport.activity.my.venues.MyVenuesActivity;
import com.welnenex.cloudsport.activity.newsport.SportNewMyActivity;
import com.welnenex.cloudsport.activity.sport.ReleaseImageActivity;
import com.welnenex.cloudsport.adapter.my.PersonalAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.comm.AlbumEntityList;
import com.welnenex.cloudsport.model.mood.ShowEntity;
import com.welnenex.cloudsport.model.personal.DynamicPersonal;
import com.welnenex.cloudsport.model.personal.HomePersonal;
import com.welnenex.cloudsport.model.personal.PersonalDynamicEntity;
import com.welnenex.cloudsport.model.personal.PersonalVisitorEntity;
import com.welnenex.cloudsport.model.yue.SportEntityList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.ShowImageDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.welnenex.pbl.dodowaterfall.widget.ScaleImageView;
import com.welnenex.pbl.example.android.bitmapfun.util.ImageFetcher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the tabs, edit links, bottom button and album delete
 * bar. It is also the pull listener of the post list. Network replies come back through
 * onPostHandle from the HttpManger built in onCreate.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Id of the profile being shown, read from the "userId" extra. An empty value finishes the
     * activity in onCreate. Every request and every outgoing intent here is keyed by it.
     */
    private String userId;
    private HttpManger http;
    /**
     * The same list instance is handed to personalAdapter, so the adapter always renders it.
     * bindDynamicView appends each page to it, opening the post tab clears it, and a 20033 success
     * removes one entry.
     */
    private List<PersonalDynamicEntity> dynamicList = new ArrayList<>();
    // home

    private View homeView;

    private TextView personalInfo;
    private TextView clubInfo;
    private TextView personalHonor1;
    private TextView personalHonor2;
    private TextView personalHonor3;
    /**
     * bindHomeView shows the honor lines and club lines by index, so at most three honors and
     * three created clubs appear; the switch skips later entries.
     */
    private TextView honorLine1;
    private TextView honorLine2;
    private TextView honorLine3;
    private TextView clubCreate1;
    private TextView clubCreate2;
    private TextView clubCreate3;

    /**
     * The delete and cancel buttons act on album edit mode, which deleteView's visibility marks.
     * While deleteView is visible, tab clicks and header touches send no tab change.
     */
    private View btnDelete;
    private View btnCancel;

    /**
     * Second set of tab controls, inside mHeadView, the header of the album list. The tabs stay
     * reachable there while the scroll view holding the first header is hidden on the album tab.
     */
    private TextView tagHome2;
    private TextView tagDynamic2;
    private TextView tagAlbum2;
    private ImageView imgHome2;
    private ImageView imgDynamic2;
    private ImageView imgAlbum2;

    /**
     * Each profile row is a key/value layout. findViews writes the label into its textKey child,
     * and bindHomeView fills its textValue child.
     */
    private View sexView;// 性别
    private View ageView;// 年龄
    private View constellationView;// 星座
    private View sexualView;// 性取向
    private View heightView;// 身高
    private View weightView;// 体重
    private View areaView;// 地区
    private View sportHobby;// 运动爱好
    private View filmHobby;// 影视爱好
    private View musicHobby;// 音乐爱好
    private View novelHobby;// 小说爱好

    private ImageLoader imageLoader;

    // dynamic
    private View nothingView;
    /**
     * listV holds the post list. nothingView replaces it whenever dynamicList is empty after a
     * bind.
     */
    private View listV;
    private ImageView icon;
    private View addPhoto;
    /**
     * Its visibility is the album edit-mode flag. Tab clicks, the header touch listeners and
     * editPhoto's toggle all read it.
     */
    private View deleteView;

    // vistor
    private View vistorView;
    private View bottomView;

    // album
    private View albumView;

    private RoundImageView vistorHead1;
    private RoundImageView vistorHead2;
    private RoundImageView vistorHead3;
    private RoundImageView vistorHead4;
    private RoundImageView vistorHead5;
    private RoundImageView vistorHead6;
    private RoundImageView vistorHead7;
    private RoundImageView vistorHead8;
    private XListView listView;
    private PersonalAdapter personalAdapter;
    private View headView;
    private View dynamicView;
    private TextView tagHome;
    private TextView tagDynamic;
    private TextView tagAlbum;
    private ImageView imgHome;
    private ImageView imgDynamic;
    private ImageView imgAlbum;
    private TextView editPersonal;
    private TextView edithoHobby;
    /**
     * Shows the visit count, which bindVistorView reads from the first visitor entry.
     */
    private TextView vistorCount;
    private ImageView vistorHeadMore;
    /**
     * Set from the 1019 home reply; element 0 is the person the profile belongs to. onClick's
     * edit, sport, club, venue and head cases read element 0 without a size check, so they rely on
     * the home data having loaded. The album rows read it too.
     */
    private List<PersonalVisitorEntity> personalInfoList;
    /**
     * Visitors from the 11317 reply, replaced on every page. bindVistorView shows up to eight of
     * their heads.
     */
    private List<PersonalVisitorEntity> visitorList;
    /**
     * REFRESH and LOADMORE are the two values of curTag; they decide whether an album reply
     * replaces the grid or is added to it.
     */
    private static final int REFRESH = 0;
    private static final int LOADMORE = 1;

    /**
     * Album grid adapter. Created in onCreate and attached to albumListView each time the album
     * tab opens.
     */
    private MyAlbumPBLAdapter albumAdatper;
    private com.welnenex.pbl.view.XListView albumListView;
    /**
     * True when userId equals the logged-in user's id. It is set before findViews because
     * PersonalAdapter receives it there. It also enables the edit links, the add-photo cell on the
     * first album row and the titles that use "我的".
     */
    private boolean isMy;
    private ImageView topImg;
    private ImageView clubIcon, coachIcon;

    private ImageView topImg2;
    private ImageView clubIcon2, coachIcon2;

    private TextView tvName;
    private TextView tvInfo;
    private RoundImageView head;
    private RoundImageView head2;
    private TextView tvName2;
    private TextView tvInfo2;
    private ImageView sexBg, sexBg2;
    private ImageFetcher mImageFetcher;
    private View dynamicLockView;
    /**
     * Set true in onCreate and cleared by the first friend request. It is never reset, so the
     * add-friend button sends at most one request per activity instance.
     */
    private boolean isAdd;
    /**
     * Cursor for post paging. Empty asks for the first page; onLoadMore sets it to the create date
     * of the last loaded entry.
     */
    private String createdate = "";
    /**
     * "1" means a friend and "2" means not a friend; setBottomShow sets it only for other users'
     * pages. On one's own page it stays empty, so code that branches on it also checks isMy or
     * gets the non-friend result.
     */
    private String isMyFriend = "";
    private TextView bottomShow;
    private Button bottomBtn;
    /**
     * Pronoun used in the titles of other users' pages. bindHomeView sets it from the person's
     * sex, so any title set before the home reply uses this default.
     */
    private String sex = "他";
    private View personalHonorView;
    private View personalInfoView;
    private View clubInfoView;
    private View clubCreateView;
    /**
     * Pull listener of the album list. Refresh empties albumCreateDate, so the request asks for
     * the first page. Load-more keeps the cursor that the previous full page set in the 210
     * handler.
     */
    private com.welnenex.pbl.view.XListView.IXListViewListener listener = new com.welnenex.pbl.view.XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            curTag = REFRESH;
            albumCreateDate = "";
            getAlbumData();
        }

        @Override
        public void onLoadMore() {
            curTag = LOADMORE;
            getAlbumData();
        }
    };
    private View sportView;
    private View clubView;
    private View venueView;
    /**
     * Album paging cursor, sent as pcreateDate. It is emptied for every refresh and set in the 210
     * handler only when a full page arrives.
     */
    private String albumCreateDate = "";
    /**
     * Page size sent as psize. It is also the threshold for enabling load-more: a reply of 10
     * items enables it and sets the cursor from index 9.
     */
    private int ALBUM_PAGE_SIZE = 10;
    /**
     * Tells the next album reply whether to replace the grid (REFRESH) or add to it (LOADMORE). It
     * is set before every getAlbumData call.
     */
    private int curTag = REFRESH;
    private ScrollView mScrollView;
    /**
     * Tab ids, used both as currentTag and as Message.what for myHandler.
     */
    public static final int TAG_HOME = 1;
    public static final int TAG_DYNAMIC = 2;
    public static final int TAG_ALBUM = 3;

    /**
     * Created while the activity is being constructed on the main thread, so it handles messages
     * there. The header touch listeners post from worker threads through it, and setCurrentTag
     * still runs on the UI thread.
     */
    Handler myHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            // refresh is false, so a message for the tab already shown changes nothing except
            // scrolling the page back to the top.
            setCurrentTag(msg.what, false);
            mScrollView.scrollTo(0, 0);

            super.handleMessage(msg);
        }
    };
    private View pblView;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_personal);
        // Window metrics are read first because findViews sizes and places views through
        // MetricsUtil.
        MetricsUtil.getCurrentWindowMetrics(this);
        isAdd = true;
        // HttpManger is given the inherited bHandler and this activity; its replies arrive in
        // onPostHandle.
        http = new HttpManger(this, bHandler, this);
        imageLoader = ImageLoader.getInstance();

        // Loads the album thumbnails in getView; empty_photo shows until each image arrives.
        mImageFetcher = new ImageFetcher(this, 240);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        albumAdatper = new MyAlbumPBLAdapter(false);

        // getExtras() is used without a null check, so the activity must be started with an extras
        // bundle. A missing or empty userId finishes it before any view is looked up.
        userId = getIntent().getExtras().getString("userId", "");
        if (AbStrUtil.isEmpty(userId)) {
            finish();
        } else {

            isMy = userId.equals(BodyBuildingUtil.mLoginEntity.getUserId());
            // Must run before setCurrentTag, which hides and shows the views found here and sends
            // a request.
            findViews();

            if (userId.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
                editPersonal.setVisibility(View.VISIBLE);
                edithoHobby.setVisibility(View.VISIBLE);
            } else {
                editPersonal.setVisibility(View.GONE);
                edithoHobby.setVisibility(View.GONE);
            }
            // currentTag starts at 0, so this first call always passes the tag check and loads the
            // home data.
            setCurrentTag(TAG_HOME, false);
        }
    }

    /**
     * Looks up and wires every view. It also inflates two layouts that are not in the content
     * view: the lock footer of the post list and the header of the album list.
     */
    private void findViews() {
        // Inflated once and reused. bindDynamicView removes it and adds it again as the post list
        // footer.
        dynamicLockView = LayoutInflater.from(PersonalActivity.this).inflate(R.layout.personal_hid_lock, null);
        MetricsUtil.setHeightLayoutParams(dynamicLockView.findViewById(R.id.personal_lockView), 140);
        headView = findViewById(R.id.personal_headView);
        pblView = findViewById(R.id.pblView);
        topImg = (ImageView) headView.findViewById(R.id.personal_topImg);
        tvName = (TextView) headView.findViewById(R.id.personal_name);
        tvInfo = (TextView) headView.findViewById(R.id.personal_hobby);
        head = (RoundImageView) headView.findViewById(R.id.personal_head);
        head.setOnClickListener(this);
        sexBg = (ImageView) headView.findViewById(R.id.personal_headBg);
        tagHome = (TextView) headView.findViewById(R.id.text1);
        tagHome.setOnClickListener(this);
        tagDynamic = (TextView) headView.findViewById(R.id.text2);
        tagDynamic.setOnClickListener(this);
        tagAlbum = (TextView) headView.findViewById(R.id.text3);
        tagAlbum.setOnClickListener(this);
        imgHome = (ImageView) headView.findViewById(R.id.image1);
        imgDynamic = (ImageView) headView.findViewById(R.id.image2);
        imgAlbum = (ImageView) headView.findViewById(R.id.image3);
        clubIcon = (ImageView) headView.findViewById(R.id.personal_clubImg);
        coachIcon = (ImageView) headView.findViewById(R.id.personal_coachImg);
        nothingView = findViewById(R.id.personal_dynamic_nothingView);
        listV = findViewById(R.id.personal_dynamic_View);
        icon = (ImageView) findViewById(R.id.personal_dynamic_icon);
        MetricsUtil.setMargins(icon, 0, 168, 0, 0);
        homeView = findViewById(R.id.personal_homeView);
        dynamicView = findViewById(R.id.personal_dynamicView);
        albumView = findViewById(R.id.albumView);

        addPhoto = findViewById(R.id.addPhoto);
        addPhoto.setOnClickListener(this);

        albumListView = (com.welnenex.pbl.view.XListView) findViewById(R.id.albumListView);
        // Header that repeats the name, avatar and tabs inside the album list, since the scroll
        // view holding the first header is hidden on the album tab.
        mHeadView = LayoutInflater.from(PersonalActivity.this).inflate(R.layout.personal_head2, null);
        topImg2 = (ImageView) mHeadView.findViewById(R.id.personal_topImg);
        clubIcon2 = (ImageView) mHeadView.findViewById(R.id.personal_clubImg);
        coachIcon2 = (ImageView) mHeadView.findViewById(R.id.personal_coachImg);
        tvName2 = (TextView) mHeadView.findViewById(R.id.personal_name);
        tvInfo2 = (TextView) mHeadView.findViewById(R.id.personal_hobby);
        head2 = (RoundImageView) mHeadView.findViewById(R.id.personal_head);
        sexBg2 = (ImageView) mHeadView.findViewById(R.id.personal_headBg);
        tagHome2 = (TextView) mHeadView.findViewById(R.id.text12);
        // Returns false, so the touch is not consumed. Every touch event starts a thread that
        // checks edit mode and posts TAG_HOME. A tap delivers several events, but setCurrentTag
        // ignores repeated messages for the tab already shown.
        mHeadView.findViewById(R.id.view12).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Thread mthread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (deleteView.getVisibility() == View.GONE) {
                            Message message = new Message();
                            message.what = TAG_HOME;

                            myHandler.sendMessage(message);
                        }
                    }
                });
                mthread.start();
                return false;
            }
        });
        tagDynamic2 = (TextView) mHeadView.findViewById(R.id.text22);
        // Same pattern as the home touch above, posting TAG_DYNAMIC instead.
        mHeadView.findViewById(R.id.view22).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Thread mthread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (deleteView.getVisibility() == View.GONE) {
                            Message message = new Message();
                            message.what = TAG_DYNAMIC;

                            myHandler.sendMessage(message);
                        }
                    }
                });
                mthread.start();
                return false;
            }
        });
        tagAlbum2 = (TextView) mHeadView.findViewById(R.id.text32);
        tagAlbum2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        imgHome2 = (ImageView) mHeadView.findViewById(R.id.image1);
        imgDynamic2 = (ImageView) mHeadView.findViewById(R.id.image2);
        imgAlbum2 = (ImageView) mHeadView.findViewById(R.id.image3);
        // In this header only the album indicator is shown, because the header is visible only on
        // the album tab.
        imgHome2.setVisibility(View.GONE);
        imgAlbum2.setVisibility(View.VISIBLE);
        imgDynamic2.setVisibility(View.GONE);
        editPhoto = (TextView) mHeadView.findViewById(R.id.editPhoto);

        // Acts on ACTION_DOWN only, so one tap toggles once. deleteView's visibility holds the
        // state: showing it turns on the checkboxes and relabels the button to cancel, and hiding
        // it undoes both.
        editPhoto.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (deleteView.getVisibility() == View.GONE) {
                        albumAdatper.showCheckBox(true);
                        deleteView.setVisibility(View.VISIBLE);
                        editPhoto.setText("取消");
                    } else {
                        albumAdatper.showCheckBox(false);
                        deleteView.setVisibility(View.GONE);
                        editPhoto.setText("编辑");
                    }
                }
                return false;
            }
        });

        // Load-more starts off. The 210 handler turns it on only after a full page, and
        // pull-to-refresh goes to the listener field above.
        albumListView.addHeaderView(mHeadView);
        albumListView.setPullLoadEnable(false);
        albumListView.setPullRefreshEnable(true);
        albumListView.setXListViewListener(listener);

        deleteView = findViewById(R.id.deleteView);
        btnDelete = findViewById(R.id.btnDelete);
        btnCancel = findViewById(R.id.btnCancel);
        btnDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        mScrollView = (ScrollView) findViewById(R.id.mScrollView);

        personalInfoView = findViewById(R.id.personal_personalInfoView);
        clubInfoView = findViewById(R.id.personal_clubInfoView);
        personalHonorView = findViewById(R.id.personal_personalHonorView);
        clubCreateView = findViewById(R.id.personal_clubMyView);
        personalInfo = (TextView) findViewById(R.id.personal_personalInfo_info);
        clubInfo = (TextView) findViewById(R.id.personal_clubInfo_info);
        personalHonor1 = (TextView) findViewById(R.id.personal_personalHonor1);
        personalHonor2 = (TextView) findViewById(R.id.personal_personalHonor2);
        personalHonor3 = (TextView) findViewById(R.id.personal_personalHonor3);
        honorLine1 = (TextView) findViewById(R.id.personal_honorLine1);
        honorLine2 = (TextView) findViewById(R.id.personal_honorLine2);
        honorLine3 = (TextView) findViewById(R.id.personal_honorLine3);
        clubCreate1 = (TextView) findViewById(R.id.personal_personalMy1);
        clubCreate2 = (TextView) findViewById(R.id.personal_personalMy2);
        clubCreate3 = (TextView) findViewById(R.id.personal_personalMy3);

        sexView = findViewById(R.id.personal_sex);
        // ViewUtil.bindView writes each fixed label into the row's key cell; bindHomeView fills
        // the value cells later.
        ViewUtil.bindView(sexView.findViewById(R.id.textKey), "性别");

        ageView = findViewById(R.id.personal_age);
        ViewUtil.bindView(ageView.findViewById(R.id.textKey), "年龄");

        constellationView = findViewById(R.id.personal_constellation);
        ViewUtil.bindView(constellationView.findViewById(R.id.textKey), "星座");

        sexualView = findViewById(R.id.personal_sexual);
        ViewUtil.bindView(sexualView.findViewById(R.id.textKey), "性取向");

        heightView = findViewById(R.id.personal_height);
        ViewUtil.bindView(heightView.findViewById(R.id.textKey), "身高");

        weightView = findViewById(R.id.personal_weight);
        ViewUtil.bindView(weightView.findViewById(R.id.textKey), "体重");

        areaView = findViewById(R.id.personal_area);
        ViewUtil.bindView(areaView.findViewById(R.id.textKey), "地区");

        editPersonal = (TextView) findViewById(R.id.personal_basicInfoEdt);
        editPersonal.setOnClickListener(this);

        sportHobby = findViewById(R.id.personal_sportHobby);
        ViewUtil.bindView(sportHobby.findViewById(R.id.textKey), "运动爱好");

        filmHobby = findViewById(R.id.personal_filmHobby);
        ViewUtil.bindView(filmHobby.findViewById(R.id.textKey), "电影爱好");

        musicHobby = findViewById(R.id.personal_musicHobby);
        ViewUtil.bindView(musicHobby.findViewById(R.id.textKey), "音乐爱好");

        novelHobby = findViewById(R.id.personal_novelHobby);
        ViewUtil.bindView(novelHobby.findViewById(R.id.textKey), "小说爱好");

        edithoHobby = (TextView) findViewById(R.id.personal_hobbyInfoEdt);
        edithoHobby.setOnClickListener(this);

        vistorView = findViewById(R.id.personal_vistorView);
        vistorCount = (TextView) findViewById(R.id.personal_vistor_count);
        vistorHead1 = (RoundImageView) findViewById(R.id.personal_vistor_head1);
        vistorHead2 = (RoundImageView) findViewById(R.id.personal_vistor_head2);
        vistorHead3 = (RoundImageView) findViewById(R.id.personal_vistor_head3);
        vistorHead4 = (RoundImageView) findViewById(R.id.personal_vistor_head4);
        vistorHead5 = (RoundImageView) findViewById(R.id.personal_vistor_head5);
        vistorHead6 = (RoundImageView) findViewById(R.id.personal_vistor_head6);
        vistorHead7 = (RoundImageView) findViewById(R.id.personal_vistor_head7);
        vistorHead8 = (RoundImageView) findViewById(R.id.personal_vistor_head8);
        vistorHeadMore = (ImageView) findViewById(R.id.personal_vistor_headMore);
        vistorHeadMore.setOnClickListener(this);

        // The post list sits inside mScrollView, so bindDynamicView sets its height to the sum of
        // its rows. It pages only through load-more, since pull refresh is off.
        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        // Built after http and isMy exist. It gets dynamicList itself, so edits to that list
        // appear after notifyDataSetChanged.
        personalAdapter = new PersonalAdapter(PersonalActivity.this, dynamicList, http, isMy);
        listView.setAdapter(personalAdapter);

        bottomView = findViewById(R.id.personal_bottom);
        bottomShow = (TextView) findViewById(R.id.personal_bottom_show);
        bottomBtn = (Button) findViewById(R.id.personal_bottom_addFriend);
        bottomBtn.setOnClickListener(this);
        // Runs last among the bottom-bar lookups because it writes into bottomBtn and bottomShow.
        setBottomShow();

        sportView = findViewById(R.id.personal_mySportView_sport);
        sportView.setOnClickListener(this);

        clubView = findViewById(R.id.personal_mySportView_club);
        clubView.setOnClickListener(this);

        venueView = findViewById(R.id.personal_mySportView_venue);
        venueView.setOnClickListener(this);
    }

    /**
     * Hides the bottom bar on one's own page. Otherwise isMyFriend(userId) picks the chat or
     * add-friend label and records the result. Example: for a user it rejects, isMyFriend becomes
     * "2", the button reads "+好友", and later album replies show the friends-only notice.
     */
    private void setBottomShow() {
        if (userId.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            if (!isMyFriend(userId)) {
                isMyFriend = "2";
                bottomBtn.setText("+好友");
                bottomShow.setText("快来结识新的小伙伴儿吧~");
            } else {
                isMyFriend = "1";
                bottomBtn.setText("聊天");
                bottomShow.setText("跟小伙伴儿打个招呼吧~");
            }
        }
    }

    /**
     * Reloads the first album page when the album tab is showing on return, for example from
     * ReleaseImageActivity or PhotoActivity, so added or removed photos appear. On the first
     * resume currentTag is TAG_HOME, so nothing extra loads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentTag == TAG_ALBUM) {
            curTag = REFRESH;
            albumCreateDate = "";
            getAlbumData();
        }
    }

    /**
     * Tab now shown. It is 0 until the first setCurrentTag and is written only there.
     */
    private int currentTag;

    /**
     * Does nothing when tag equals currentTag, unless refresh is true; every caller here passes
     * false. It hides all three panes and indicators first so that only one set ends up visible,
     * then shows the chosen pane and sends that tab's request.
     */
    private void setCurrentTag(int tag, boolean refresh) {

        if (tag != currentTag || refresh) {
            currentTag = tag;

            // Runs after currentTag is updated, because setTitleShow reads it.
            setTitleShow();

            imgHome.setVisibility(View.GONE);
            imgDynamic.setVisibility(View.GONE);
            imgAlbum.setVisibility(View.GONE);
            homeView.setVisibility(View.GONE);
            dynamicView.setVisibility(View.GONE);
            albumView.setVisibility(View.GONE);
            // The album list stays hidden here; the 210 handler shows it only when there is data
            // the viewer may see.
            albumListView.setVisibility(View.GONE);

            switch (tag) {

                case TAG_HOME:
                    pblView.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                    imgHome.setVisibility(View.VISIBLE);
                    homeView.setVisibility(View.VISIBLE);
                    getHomeData();
                    break;

                case TAG_DYNAMIC://动态
                    pblView.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                    imgDynamic.setVisibility(View.VISIBLE);

                    // Resets the cursor and empties both lists. bindDynamicView adds to
                    // dynamicList, so without this the first page would be added after the old
                    // entries.
                    createdate = "";
                    if (dynamicList != null)
                        dynamicList.clear();
                    if (visitorList != null)
                        visitorList.clear();
                    // dynamicView stays hidden until the 11317 reply makes it visible.
                    getDynamicData();
                    break;

                case TAG_ALBUM:
                    mScrollView.setVisibility(View.GONE);
                    pblView.setVisibility(View.VISIBLE);
                    imgAlbum.setVisibility(View.VISIBLE);
                    albumView.setVisibility(View.VISIBLE);
                    // The adapter is set each time the tab opens. curTag REFRESH with an empty
                    // cursor makes the reply replace the grid's contents.
                    albumListView.setAdapter(albumAdatper);
                    curTag = REFRESH;
                    albumCreateDate = "";
                    getAlbumData();
                    break;
            }
        }
    }

    /**
     * Any tag other than home or posts gets the album title, including the initial 0. For another
     * user whose sex is not "1", the post title becomes "她的动态".
     */
    private void setTitleShow() {
        if (isMy) {
            if (currentTag == TAG_HOME) {
                ViewUtil.bindView(findViewById(R.id.top_title), "我的主页");
            } else if (currentTag == TAG_DYNAMIC) {
                ViewUtil.bindView(findViewById(R.id.top_title), "我的动态");
            } else {
                ViewUtil.bindView(findViewById(R.id.top_title), "我的相册");
            }
        } else {
            if (currentTag == TAG_HOME) {
                ViewUtil.bindView(findViewById(R.id.top_title), sex + "的主页");
            } else if (currentTag == TAG_DYNAMIC) {
                ViewUtil.bindView(findViewById(R.id.top_title), sex + "的动态");
            } else {
                ViewUtil.bindView(findViewById(R.id.top_title), sex + "的相册");
            }
        }
    }

    /**
     * Request type 210, parsed as AlbumEntityList. albuType "4" and fkId userId are the same
     * values that toAddPhotoActivity and the photo viewer pass. pcreateDate carries the paging
     * cursor.
     */
    private void getAlbumData() {

        Map<String, String> map = new HashMap<>();

        map.put("albuType", "4");
        map.put("fkId", userId);
        map.put("pcreateDate", albumCreateDate);
        map.put("psize", "" + ALBUM_PAGE_SIZE);
        map.put("createUser", userId);
        http.httpRequest(210, map, false, AlbumEntityList.class, true, false);
    }

    /**
     * Request type 11317 with pageSize "10". bindDynamicView compares each page with the same 10
     * to decide whether more pages exist.
     */
    private void getDynamicData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("createdate", createdate);
        map.put("pageSize", "10");
        http.httpRequest(11317, map, false, DynamicPersonal.class, true, false);
    }

    /**
     * Request type 1019, parsed as HomePersonal. It is called by the home tab and again after the
     * edit screens return.
     */
    private void getHomeData() {

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        http.httpRequest(1019, map, false, HomePersonal.class, true, false);
    }

    /**
     * Dispatches on the request type given to httpRequest. Successes bind their view or open a
     * detail screen. Failures stop the spinners of whichever list was paging and show the error
     * text.
     */
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

        if (isSuccess) {

            List<AlbumEntity> list;
            switch (requestType) {

                case 1019:
                    // Each tab reply hides the delete bar and brings back the scroll view, which
                    // leaves album edit mode.
                    deleteView.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                    albumListView.setVisibility(View.GONE);
                    HomePersonal homePersonal = (HomePersonal) response;

                    // Kept in a field because onClick and the album rows read element 0 later.
                    personalInfoList = homePersonal.getPersonalInfoList();

                    List<PersonalVisitorEntity.ClubInfo> clubInfoList = homePersonal.getClubList();
                    PersonalVisitorEntity.CoachInfo coachInfo = homePersonal.getCoachInfo();
                    bindHomeView(personalInfoList, clubInfoList, coachInfo);
                    break;
                case 11317:
                    deleteView.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                    albumListView.setVisibility(View.GONE);
                    dynamicView.setVisibility(View.VISIBLE);
                    DynamicPersonal dynamicPersonal = (DynamicPersonal) response;
                    // Replaced on every page. bindDynamicView redraws the visitor heads only when
                    // it is not called for a delete.
                    visitorList = dynamicPersonal.getVisitorPersonalInfoList();
                    List<PersonalDynamicEntity> mDynamicList = dynamicPersonal.getVisitorDynamicList();
                    bindDynamicView(mDynamicList, false);
                    break;

                case 210:

                    // The scroll view is shown first and stays up, with the empty or friends-only
                    // notice, unless the data branch below switches to the album list.
                    mScrollView.setVisibility(View.VISIBLE);
                    albumListView.setVisibility(View.GONE);
                    mHeadView.setFocusable(false);
                    mHeadView.findViewById(R.id.view12).setFocusable(true);
                    mHeadView.findViewById(R.id.view22).setFocusable(true);
                    // Only friends ("1") and the owner see albums. On one's own page isMyFriend is
                    // empty, so isMy decides.
                    if (isMyFriend.equals("1") || isMy) {
                        AlbumEntityList albumEntityList = (AlbumEntityList) response;
                        // The owner has no albums at all: show the add-photo prompt on the scroll
                        // view and return, leaving the list hidden. The adapter-count check means
                        // an empty load-more page does not trigger this when earlier pages are
                        // still in the grid.
                        if (isMy
                                && (albumEntityList == null
                                || albumEntityList.getAlbumList().size() == 0)
                                && albumAdatper.getCount() == 0) {
                            findViewById(R.id.friend_can_see).setVisibility(View.GONE);
                            findViewById(R.id.addPhoto).setVisibility(View.VISIBLE);
                            return;
                        }
                        mScrollView.setVisibility(View.GONE);
                        albumListView.setVisibility(View.VISIBLE);
                        list = null;
                        if (albumEntityList != null) {
                            list = albumEntityList.getAlbumList();
                        }

                        // The edit button appears only for the owner and only when the reply held
                        // a list.
                        if (isMy && list != null) {
                            editPhoto.setVisibility(View.VISIBLE);
                        } else {
                            editPhoto.setVisibility(View.GONE);
                        }

                        // REFRESH replaces the adapter's list with the reply's list object;
                        // LOADMORE adds its items to the end.
                        if (curTag == REFRESH) {
                            albumListView.stopRefresh();
                            albumAdatper.refreshItems(list);
                        } else if (curTag == LOADMORE) {
                            albumListView.stopLoadMore();
                            albumAdatper.addItems(list);
                        }
                        // With ALBUM_PAGE_SIZE 10, a reply of 10 items enables load-more and sets
                        // the cursor to the create date at index 9. A reply of 7 disables
                        // load-more. A reply of more than 10 would still take its cursor from
                        // index 9.
                        if (list != null && list.size() >= ALBUM_PAGE_SIZE) {
                            albumListView.setPullLoadEnable(true);
                            albumCreateDate = list.get(ALBUM_PAGE_SIZE - 1).getPcreateDate();
                        } else {
                            albumListView.setPullLoadEnable(false);
                        }
                    } else {
                        // Not a friend: show the friends-only notice and make the add-photo prompt
                        // invisible.
                        findViewById(R.id.friend_can_see).setVisibility(View.VISIBLE);
                        addPhoto.setVisibility(View.INVISIBLE);
                    }
                    break;

                // The delete sent from btnDelete succeeded: leave edit mode, reset the button
                // label and reload the first page so the deleted albums disappear.
                case 217:

                    CustomToast.getInstance(this).showToast("相册删除成功！");

                    albumAdatper.showCheckBox(false);
                    deleteView.setVisibility(View.GONE);

                    curTag = REFRESH;
                    albumCreateDate = "";
                    editPhoto.setText("编辑");
                    getAlbumData();
                    break;

                case 1031:
                    // The parsed entity is passed through a static field of
                    // AppointmentsIndexActivity rather than through the intent. The detail screen
                    // opens only when that field is non-null.
                    AppointmentsIndexActivity.sportEntity = ((SportEntityList) response).getSportEntity();
                    if (AppointmentsIndexActivity.sportEntity != null) {
                        Intent intent = new Intent(this, AppointmentsDetailActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 1032:
                    // Same hand-off as above, through MoodIndexActivity's static field, before
                    // opening MoodDetailActivity.
                    MoodIndexActivity.mShowEntity = ((ShowEntity) response).getShowEntity();
                    if (MoodIndexActivity.mShowEntity != null) {
                        Intent intent = new Intent(this, MoodDetailActivity.class);
                        startActivity(intent);
                    }
                    break;

                case 20033:
                    try {
                        // Removes the entry at the adapter's static mPosition. The rebind passes
                        // isDelete true, so the height and empty view update without adding
                        // entries or redrawing visitors.
                        dynamicList.remove(PersonalAdapter.mPosition);
                        personalAdapter.notifyDataSetChanged();
                        bindDynamicView(dynamicList, true);
                    } catch (Exception e) {
                    }
                    break;
            }
        } else {
            // A failed page must not leave its list stuck in the loading state.
            if (requestType == 210) {
                albumListView.stopRefresh();
                albumListView.stopLoadMore();
            } else if (requestType == 11317) {
                listView.stopLoadMore();
            }
            // The error object is shown through toString when the reply carries one.
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Adds a page to dynamicList unless isDelete is true. The list scrolls inside mScrollView, so
     * its height is then set to fit every row. The method also decides whether paging continues,
     * keeps the empty view in step, and redraws visitors on page loads.
     */
    private void bindDynamicView(List<PersonalDynamicEntity> mDynamicList, boolean isDelete) {
        if (mDynamicList != null && mDynamicList.size() > 0) {
            if (!isDelete) {
                dynamicList.addAll(mDynamicList);
            }
            // At most one page, ten entries, is loaded, so this is the first page: scroll the page
            // to the top.
            if (dynamicList.size() <= 10) {
                mScrollView.scrollTo(0, 0);
            }
            // Builds each row through the adapter and measures it with spec 0 (unspecified), then
            // adds a divider between rows. Example: three rows of 200px with 1px dividers give
            // 200*3 + 1*2 = 602px.
            int totalHeight = 0;
            for (int i = 0; i < personalAdapter.getCount(); i++) {
                View listItem = personalAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = (listView.getDividerHeight() * (personalAdapter.getCount() - 1)) + totalHeight;

            // A page of fewer than 10 entries means no more pages, so load-more is switched off.
            // On the delete path it is left as it was.
            if (mDynamicList.size() < 10) {
                // 没有跟多数据 隐藏“更多”按钮
                if (!isDelete) {
                    listView.setPullLoadEnable(false);
                }
            } else {
                // A full page shown to a non-friend: the lock footer is removed and added back so
                // it is never doubled, paging stops, and extra height is reserved for the footer.
                if (isMyFriend.equals("2")) {
                    listView.removeFooterView(dynamicLockView);
                    listView.addFooterView(dynamicLockView);
                    listView.setPullLoadEnable(false);
                    // 最后一个加锁按钮高

                    params.height += MetricsUtil.getCurrentTextSize((int) (150.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
                } else {
                    // The allowance is scaled by density before getCurrentTextSize: at density
                    // 320, 120*320/160 passes 240, and the lock branch passes 300.
                    params.height += MetricsUtil.getCurrentTextSize((int) (120.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
                }
            }
            listView.setLayoutParams(params);
        } else {
            // An empty or null page also ends paging.
            listView.setPullLoadEnable(false);
        }
        // Runs on every path, so the load-more spinner always stops after a bind.
        listView.stopLoadMore();

        personalAdapter.notifyDataSetChanged();

        if (dynamicList != null && dynamicList.size() > 0) {
            listV.setVisibility(View.VISIBLE);
            nothingView.setVisibility(View.GONE);
        } else {
            listV.setVisibility(View.GONE);
            nothingView.setVisibility(View.VISIBLE);
        }

        // Visitors are redrawn only on page loads; the delete path passes isDelete true and keeps
        // them as they are.
        if (!isDelete) {
            if (visitorList != null && visitorList.size() > 0) {
                findViewById(R.id.personal_vistor_topLine).setVisibility(View.VISIBLE);
                vistorView.setVisibility(View.VISIBLE);
                bindVistorView();
            } else {
                vistorView.setVisibility(View.GONE);
                findViewById(R.id.personal_vistor_topLine).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only with a non-empty visitorList. The count shown comes from getVisitorNum of
     * element 0, not from the list size. Heads 1 to 8 are filled by index, and entries past the
     * eighth are ignored.
     */
    private void bindVistorView() {
        ViewUtil.bindView(vistorCount, "访客\n" + visitorList.get(0).getVisitorNum());
        vistorHeadMore.setVisibility(View.VISIBLE);
        for (int i = 0; i < visitorList.size(); i++) {
            switch (i) {
                case 0:
                    ViewUtil.bindView(vistorHead1, visitorList.get(i).getBigpicPath());
                    vistorHead1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ViewUtil.bindView(vistorHead2, visitorList.get(i).getBigpicPath());
                    vistorHead2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ViewUtil.bindView(vistorHead3, visitorList.get(i).getBigpicPath());
                    vistorHead3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ViewUtil.bindView(vistorHead4, visitorList.get(i).getBigpicPath());
                    vistorHead4.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    ViewUtil.bindView(vistorHead5, visitorList.get(i).getBigpicPath());
                    vistorHead5.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    ViewUtil.bindView(vistorHead6, visitorList.get(i).getBigpicPath());
                    vistorHead6.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    ViewUtil.bindView(vistorHead7, visitorList.get(i).getBigpicPath());
                    vistorHead7.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    ViewUtil.bindView(vistorHead8, visitorList.get(i).getBigpicPath());
                    vistorHead8.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Binds the first person of the home reply; a null or empty list leaves the page unchanged. It
     * fills the coach and club sections, both headers and every profile row. It also caches the
     * nickname and, for the owner, updates the stored avatar.
     */
    private void bindHomeView(List<PersonalVisitorEntity> personalInfoList, List<PersonalVisitorEntity.ClubInfo> clubInfoList, PersonalVisitorEntity.CoachInfo coachInfo) {

        if (personalInfoList != null && personalInfoList.size() > 0) {
            final PersonalVisitorEntity mPerson = personalInfoList.get(0);
            // "0" marks a coach here. coachInfo is then read without a null check, so for coaches
            // the reply must carry it.
            if (mPerson.getIsCoach().equals("0")) {
                personalInfoView.setVisibility(View.VISIBLE);
                coachIcon.setVisibility(View.VISIBLE);
                coachIcon2.setVisibility(View.VISIBLE);
                ViewUtil.bindView(personalInfo, coachInfo.getIntrocuction());
                if (coachInfo.getHonorList() != null && coachInfo.getHonorList().size() > 0) {
                    personalHonorView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < coachInfo.getHonorList().size(); i++) {
                        switch (i) {
                            case 0:
                                personalHonor1.setVisibility(View.VISIBLE);
                                ViewUtil.bindView(personalHonor1, coachInfo.getHonorList().get(i));
                                honorLine1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                personalHonor2.setVisibility(View.VISIBLE);
                                ViewUtil.bindView(personalHonor2, coachInfo.getHonorList().get(i));
                                honorLine2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                personalHonor3.setVisibility(View.VISIBLE);
                                ViewUtil.bindView(personalHonor3, coachInfo.getHonorList().get(i));
                                honorLine3.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                } else {
                    personalHonorView.setVisibility(View.GONE);
                }
            } else {
                personalInfoView.setVisibility(View.GONE);
                personalHonorView.setVisibility(View.GONE);
                coachIcon.setVisibility(View.INVISIBLE);
                coachIcon2.setVisibility(View.INVISIBLE);
            }
            // "0" marks a club owner. clubInfoView stays hidden in both branches; only the
            // created-club lines and icons change.
            if (mPerson.getIsCLubMan().equals("0")) {
                clubInfoView.setVisibility(View.GONE);
                clubIcon.setVisibility(View.VISIBLE);
                clubIcon2.setVisibility(View.VISIBLE);
                if (clubInfoList != null && clubInfoList.size() > 0) {
                    clubCreateView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < clubInfoList.size(); i++) {
                        switch (i) {
                            case 0:
                                clubCreate1.setVisibility(View.VISIBLE);
                                // Each line reads the create year, the created-label, the club
                                // name and the club suffix; getClickableSpans colors only the
                                // name.
                                ViewUtil.bindView(clubCreate1, getClickableSpans(clubInfoList.get(0).getCreateYear() + "年创建了", clubInfoList.get(0).getClubName()));
                                findViewById(R.id.personal_myClubLine1).setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                clubCreate2.setVisibility(View.VISIBLE);
                                ViewUtil.bindView(clubCreate2, getClickableSpans(clubInfoList.get(1).getCreateYear() + "年创建了", clubInfoList.get(1).getClubName()));
                                findViewById(R.id.personal_myClubLine2).setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                clubCreate3.setVisibility(View.VISIBLE);
                                ViewUtil.bindView(clubCreate3, getClickableSpans(clubInfoList.get(2).getCreateYear() + "年创建了", clubInfoList.get(2).getClubName()));
                                findViewById(R.id.personal_myClubLine3).setVisibility(View.VISIBLE);
                                break;

                        }
                    }
                } else {
                    clubCreateView.setVisibility(View.GONE);
                }
            } else {
                clubInfoView.setVisibility(View.GONE);
                clubCreateView.setVisibility(View.GONE);
                clubIcon.setVisibility(View.GONE);
                clubIcon2.setVisibility(View.GONE);
            }
            // "1" selects the pronoun "他"; any other value selects "她". The title is refreshed
            // just below so it uses the new pronoun.
            if (mPerson.getSex().equals("1")) {
                sex = "他";
            } else {
                sex = "她";
            }
            setTitleShow();
            ViewUtil.bindView(tvName, mPerson.getNickName());
            ViewUtil.bindView(tvInfo, mPerson.getSigNature());
            ViewUtil.bindView(head, mPerson.getBigpicPath());
            // The nickname is stored in Configuration under "me_nickname" plus the user id.
            new Configuration(PersonalActivity.this).putString("me_nickname" + userId, mPerson.getNickName());
            // Only for the owner: a non-empty avatar path that differs from the logged-in entity's
            // is copied into that entity, and the entity is written to the local database, so
            // later reads of mLoginEntity see the new path.
            if (isMy) {
                if (!mPerson.getBigpicPath().equals("")
                        && !mPerson.getBigpicPath().equals(BodyBuildingUtil.mLoginEntity.getBigpicPath())) {
                    BodyBuildingUtil.mLoginEntity.setBigpicPath(mPerson.getBigpicPath());
                    DataBaseManager dbase = new DataBaseManager(PersonalActivity.this);
                    dbase.insertUserMessage(BodyBuildingUtil.mLoginEntity);
                }
            }

            // The same sex value picks the blue or red ring behind both headers' avatars.
            if (mPerson.getSex().equals("1")) {
                sexBg.setImageResource(R.drawable.head_blue);
            } else {
                sexBg.setImageResource(R.drawable.head_red);
            }
            ViewUtil.bindView(tvName2, mPerson.getNickName());
            ViewUtil.bindView(tvInfo2, mPerson.getSigNature());
            ViewUtil.bindView(head2, mPerson.getBigpicPath());

            if (mPerson.getSex().equals("1")) {
                sexBg2.setImageResource(R.drawable.head_blue);
            } else {
                sexBg2.setImageResource(R.drawable.head_red);
            }


            // Sex "1" maps to "男" and any other value to "女", matching the pronoun and ring
            // choices above.
            ViewUtil.bindView(sexView.findViewById(R.id.textValue), mPerson.getSex().equals("1") ? "男" : "女");
            ViewUtil.bindView(ageView.findViewById(R.id.textValue), mPerson.getAge());
            ViewUtil.bindView(constellationView.findViewById(R.id.textValue), mPerson.getConStellName());
            ViewUtil.bindView(sexualView.findViewById(R.id.textValue), mPerson.getSexUalityName());
            // Units are added to the raw values, so an empty height shows as "cm" alone.
            ViewUtil.bindView(heightView.findViewById(R.id.textValue), mPerson.getHeight() + "cm");
            ViewUtil.bindView(weightView.findViewById(R.id.textValue), mPerson.getWeight() + "kg");
            // When province, city and district are all empty, the row shows "保密". Otherwise the
            // three parts are joined by spaces, so an empty city leaves two spaces between
            // province and district.
            if (mPerson.getCityName().equals("") && mPerson.getProName().equals("") && mPerson.getDistrictName().equals("")) {
                ViewUtil.bindView(areaView.findViewById(R.id.textValue), "保密");
            } else {
                ViewUtil.bindView(areaView.findViewById(R.id.textValue), mPerson.getProName() + " " + mPerson.getCityName() + " " + mPerson.getDistrictName());
            }


            ViewUtil.bindView(sportHobby.findViewById(R.id.textValue), mPerson.getHobbyProname());
            ViewUtil.bindView(filmHobby.findViewById(R.id.textValue), mPerson.getMovieHobbyName());
            ViewUtil.bindView(musicHobby.findViewById(R.id.textValue), mPerson.getMusicHobbyName());
            ViewUtil.bindView(novelHobby.findViewById(R.id.textValue), mPerson.getStoryHobbyName());
        }
    }

    /**
     * Builds str + name + the three-character suffix and styles only the name: start is str's
     * length, and end stops three characters before the end. Example: a 7-character str and a
     * 4-character name give a 14-character string with the span from 7 to 11.
     */
    private SpannableString getClickableSpans(String str, String keywordTypeVal) {
        SpannableString spanableInfo = new SpannableString(str + keywordTypeVal + "俱乐部");
        int start = str.length();
        int end = spanableInfo.length() - 3;
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#7D8E2E"));
                ds.setUnderlineText(false);

            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Shown while the friend request is in flight; both outcomes dismiss it on the UI thread.
     */
    ProgressDialog progressDialog;

    /**
     * Tab clicks go through myHandler like the header touches and are ignored while the album
     * delete bar is visible. The other cases open screens or act on album edit mode.
     */
    @Override
    public void onClick(View v) {
        Message message = new Message();
        switch (v.getId()) {
            case R.id.text1://个人
                if (deleteView.getVisibility() == View.GONE) {
                    message.what = TAG_HOME;
                    myHandler.sendMessage(message);
                }
                break;

            case R.id.text2://动态
                if (deleteView.getVisibility() == View.GONE) {
                    message.what = TAG_DYNAMIC;
                    myHandler.sendMessage(message);
                }
                break;

            case R.id.text3://相册
                if (deleteView.getVisibility() == View.GONE) {
                    message.what = TAG_ALBUM;
                    myHandler.sendMessage(message);
                }
                break;
            // The edit cases pass the shown values to the edit screens. Their results come back to
            // onActivityResult with 10001 and 10002, which reload the home data.
            case R.id.personal_basicInfoEdt:
                Intent intent = new Intent(PersonalActivity.this, MySettingActivity.class);
                intent.putExtra("conStellName", personalInfoList.get(0).getConStellName());
                intent.putExtra("sexUalityName", personalInfoList.get(0).getSexUalityName());
                // The area is taken from the text shown, so "保密" or the joined place names pass
                // through as displayed.
                intent.putExtra("areaName", ((TextView) areaView.findViewById(R.id.textValue)).getText().toString());
                startActivityForResult(intent, 10001);
                break;
            case R.id.personal_hobbyInfoEdt:
                intent = new Intent(PersonalActivity.this, MyHobboyActivity.class);
                intent.putExtra("hobbyProname", personalInfoList.get(0).getHobbyProname());
                intent.putExtra("movieHobbyName", personalInfoList.get(0).getMovieHobbyName());
                intent.putExtra("musicHobbyName", personalInfoList.get(0).getMusicHobbyName());
                intent.putExtra("storyHobbyName", personalInfoList.get(0).getStoryHobbyName());
                startActivityForResult(intent, 10002);
                break;
            // The sport, club and venue screens each get the profile's userId and its raw sex
            // value from the home reply.
            case R.id.personal_mySportView_sport:
                intent = new Intent(PersonalActivity.this, SportNewMyActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("sex", personalInfoList.get(0).getSex());
                startActivity(intent);
                break;
            case R.id.personal_mySportView_club:
                intent = new Intent(PersonalActivity.this, MyClubActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("sex", personalInfoList.get(0).getSex());
                startActivity(intent);
                break;
            case R.id.personal_mySportView_venue:
                intent = new Intent(PersonalActivity.this, MyVenuesActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("sex", personalInfoList.get(0).getSex());
                startActivity(intent);
                break;
            case R.id.personal_vistor_headMore:
                intent = new Intent(PersonalActivity.this, VisitorsActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.addPhoto:
                toAddPhotoActivity();
                break;
            // A friend gets the chat screen, and this page closes. Otherwise a contact request is
            // sent, once per page because of isAdd. The call runs on a worker thread, and both
            // outcomes dismiss the dialog and show a toast on the UI thread.
            case R.id.personal_bottom_addFriend:
                if (isMyFriend.equals("1")) {
                    startActivity(new Intent(this, ChatActivity.class).putExtra("userId", userId));
                    finish();
                } else {
                    if (isAdd) {
                        isAdd = false;
                        progressDialog = new ProgressDialog(this);
                        String stri = getResources().getString(R.string.Is_sending_a_request);
                        progressDialog.setMessage(stri);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    String s = BodyBuildingUtil.mLoginEntity.getNickname();
                                    // The logged-in user's nickname is passed as the reason text
                                    // of the contact request.
                                    EMClient.getInstance().contactManager().addContact(userId, s);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressDialog.dismiss();
                                            String s1 = getResources().getString(R.string.send_successful);
                                            CustomToast.getInstance(PersonalActivity.this).showToast(s1);
                                        }
                                    });
                                } catch (final Exception e) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressDialog.dismiss();
                                            String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                                            // The failure toast adds the exception message to the
                                            // resource text.
                                            CustomToast.getInstance(PersonalActivity.this).showToast(s2 + e.getMessage());
                                        }
                                    });
                                }
                            }
                        }).start();
                    }

                }
                break;
            // Collects the checked album ids. If none are checked, a prompt is shown. Otherwise
            // request 217 is sent with the id list and module "4", and onPostHandle handles its
            // success.
            case R.id.btnDelete:
                List<String> deleteIdList = albumAdatper.getCheckedAlbumList();
                if (deleteIdList == null || deleteIdList.size() == 0) {
                    CustomToast.getInstance(this).showToast("请至少选择一项！");
                } else {
                    HashMap<String, Object> body = new HashMap<>();
                    body.put("albumIdList", deleteIdList);
                    body.put("enterAlbumModule", "4");
                    http.httpRequest(217, body, false, null, true, false);
                }
                break;
            // Same as the off branch of editPhoto's toggle: hide the checkboxes and the bar and
            // restore the edit label.
            case R.id.btnCancel:
                albumAdatper.showCheckBox(false);
                deleteView.setVisibility(View.GONE);
                editPhoto.setText("编辑");
                break;
            // The owner gets the image picker under request code 1102. Other viewers get an
            // enlarged view of the avatar, only when its path is non-empty.
            case R.id.personal_head:
                if (isMy) {
                    //我的头像
                    Intent i = new Intent(PersonalActivity.this, ImagesMainActivity.class);
                    i.putExtra("type", 1102);
                    startActivityForResult(i, 1102);
                } else {
                    if (!"".equals(personalInfoList.get(0).getBigpicPath())) {
                        new ShowImageDialog(this, personalInfoList.get(0).getBigpicPath());
                    }
                }
                break;
        }

    }

    /**
     * Opens the image release screen with the fkId and albuType "4" that getAlbumData queries.
     * When the user comes back, onResume reloads the album page.
     */
    private void toAddPhotoActivity() {

        Intent intent = new Intent(this, ReleaseImageActivity.class);
        intent.putExtra("fkId", userId);
        intent.putExtra("albuType", "4");
        intent.putExtra("modulename", "personal");
        startActivity(intent);
    }

    /**
     * Pull refresh is disabled on listView in findViews, so pulls do not drive this.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Moves the cursor to the last loaded entry's create date and asks for the next page, which
     * bindDynamicView then adds to the list. It reads the last element, so dynamicList must hold
     * at least one entry when this runs.
     */
    @Override
    public void onLoadMore() {
        if (createdate != null)
            createdate = dynamicList.get(dynamicList.size() - 1).getCreateDate();
        getDynamicData();
    }


    /**
     * Acts on the request code whatever the resultCode. 1102 redraws the top avatar from the
     * logged-in entity's small picture and sex; 10001 and 10002 reload the home data to show the
     * edits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1102: {
                try {
                    String url = BodyBuildingUtil.mLoginEntity.getSmallpicPath();
                    ViewUtil.bindHead(head, url, BodyBuildingUtil.mLoginEntity.getSex());
                } catch (Exception e) {
                    e.printStackTrace();
                    // The break inside catch also ends the case, so both paths leave the switch.
                    break;
                }
            }
            break;
            case 10001:
            case 10002:
                getHomeData();
                break;
            default:
                break;
        }
    }

    /**
     * Declared here but assigned in findViews. editPhoto's label switches between edit and cancel
     * as edit mode turns on and off.
     */
    private View mHeadView;
    private TextView editPhoto;

    /**
     * An inner class, so rows can use the activity's isMy, userId, personalInfoList, mImageFetcher
     * and imageLoader. The check state lives on each AlbumEntity, not on the row, so it survives
     * row reuse.
     */
    public class MyAlbumPBLAdapter extends BaseAdapter {

        /**
         * refreshItems replaces this whole list, possibly with null, which getCount treats as
         * empty.
         */
        private List<AlbumEntity> list = new ArrayList<>();
        private boolean showCheckBox;

        public MyAlbumPBLAdapter(boolean isShowCheckBox) {
            showCheckBox = isShowCheckBox;
        }

        /**
         * Redraws every row so each checkbox shows or hides to match the new flag.
         */
        public void showCheckBox(boolean show) {
            showCheckBox = show;
            notifyDataSetChanged();
        }

        public void setAllChecked(boolean checked) {
            for (AlbumEntity item : list) {
                item.setCheck(checked);
            }
            notifyDataSetChanged();
        }

        /**
         * 获取编辑中所选择的相册id
         */
        public List<String> getCheckedAlbumList() {
            // A new list in adapter order; empty, never null, when nothing is checked.
            List<String> tempList = new ArrayList<>();
            for (AlbumEntity albumEntity : list) {
                if (albumEntity.isCheck())
                    tempList.add(albumEntity.getAlbumId());
            }
            return tempList;
        }

        /**
         * Reuses the holder cached in the row's tag. Every field and listener is reset on each
         * bind, because a reused row keeps whatever the previous item set.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AlbumEntity albumEntity = list.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PersonalActivity.this).inflate(R.layout.item_my_album_pbl, parent, false);
                holder = new ViewHolder();
                holder.addPhoto = convertView.findViewById(R.id.addPhoto);
                holder.age = (TextView) convertView.findViewById(R.id.age);
                holder.chanNum = (TextView) convertView.findViewById(R.id.chanNum);
                holder.commNum = (TextView) convertView.findViewById(R.id.commNum);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.head = (RoundImageView) convertView.findViewById(R.id.head);
                holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
                holder.pic = (ScaleImageView) convertView.findViewById(R.id.pic);
                holder.sex = (ImageView) convertView.findViewById(R.id.sex);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the owner's first row shows the add-photo cell.
            if (isMy && position == 0) {
                holder.addPhoto.setVisibility(View.VISIBLE);
            } else {
                holder.addPhoto.setVisibility(View.GONE);
            }
            holder.addPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toAddPhotoActivity();
                }
            });
            holder.age.setText(albumEntity.getAge());
            holder.chanNum.setText(albumEntity.getChanNum());
            holder.commNum.setText(albumEntity.getCommNum());
            holder.content.setText(albumEntity.getDescription());
            // The avatar comes from the profile person, not from the album entity, and only once
            // the home data has loaded.
            if (personalInfoList != null && personalInfoList.size() > 0) {
                ViewUtil.bindView(holder.head, personalInfoList.get(0).getBigpicPath());
            }

            holder.nickName.setText(albumEntity.getNickName());
            // The fixed width and height are set before the load so the image view has its size
            // when the fetcher fills it.
            holder.pic.setImageWidth(240);
            holder.pic.setImageHeight(300);
            mImageFetcher.loadImage(albumEntity.getSmallpicPath(), holder.pic);

            holder.pic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Computed at click time by comparing the album's creator with the logged-in
                    // user.
                    boolean isMyPhoto = albumEntity.getCreateUser().equals(BodyBuildingUtil.mLoginEntity.getUserId());
                    Intent it = new Intent(PersonalActivity.this, PhotoActivity.class);
                    it.putExtra("albuType", "4");
                    it.putExtra("fkId", userId);
                    it.putExtra("albumId", albumEntity.getAlbumId());
                    it.putExtra("AlbumEntity", albumEntity);
                    it.putExtra("isMySport", false);
                    it.putExtra("ismyPhoto", isMyPhoto);
                    it.putExtra("commType", "1000");
                    startActivity(it);
                }
            });
            imageLoader.displayImage("drawable://" + (albumEntity.getSex().equals("1") ? R.drawable.s_men : R.drawable.s_women), holder.sex);
            // Clears the old listener before setChecked. Otherwise restoring a reused row's state
            // would write into the previous item's entity. The new listener is bound to this row's
            // albumEntity.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (showCheckBox) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.requestLayout();
                holder.checkBox.setChecked(albumEntity.isCheck());
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    albumEntity.setCheck(isChecked);
                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            // Guards against the null list that refreshItems may store.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A null page is ignored, and so is the redraw.
         */
        public void addItems(List<AlbumEntity> datas) {
            if (datas != null) {
                list.addAll(datas);
                notifyDataSetChanged();
            }
        }

        /**
         * Stores the caller's list reference itself. The 210 handler may pass null here.
         */
        public void refreshItems(List<AlbumEntity> datas) {
            list = datas;
            notifyDataSetChanged();
        }

        /**
         * Holds the views looked up once per inflated row.
         */
        class ViewHolder {
            View addPhoto;
            RoundImageView head;
            TextView nickName;
            ImageView sex;
            TextView age;
            TextView content;
            com.welnenex.pbl.dodowaterfall.widget.ScaleImageView pic;
            CheckBox checkBox;
            TextView chanNum;
            TextView commNum;
        }
    }

}
