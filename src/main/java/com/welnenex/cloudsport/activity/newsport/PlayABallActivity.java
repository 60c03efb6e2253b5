/*
 * Builds a screen for one sport type from a single HTTP response: sport-type tabs, a notice bar, a
 * coach strip, an image carousel, up to four clubs and a venue list. onCreate binds the views,
 * then getData sends request 1044 with the current sportType and the stored coordinates.
 * HttpManger delivers the reply to onPostHandle, which stores each list in a field and fills its
 * section, hiding the section when the list is null or empty. The adapters and click listeners
 * read those same list fields when they run, so a reply replaces what every earlier listener sees.
 * Tapping a tab sets selectItem and sportType, clears the carousel, club and coach lists, and
 * calls getData again.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdeno.meetwalk.model.PlayBallBean;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.ShowHtmlActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.club.ClubIndexActivity;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.activity.coach.CoachIndexNewActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesIndexNewActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesNewDetailActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesNewIndexAdapter;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.newsport.BallNotice;
import com.welnenex.cloudsport.model.newsport.PlayBallClub;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyScrollView;
import com.welnenex.cloudsport.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single screen whose sections are all filled from one request type, 1044, handled in
 * onPostHandle.
 */
public class PlayABallActivity extends BaseActivity {
    private MyViewPager viewPager;
    private TextView focusSize, focusName;
    private GridView jlb, gridView;
    private MyScrollView scrollView;
    private ListView listView;

    /**
     * Section containers and the club slots inside them; onPostHandle and bindBallClubView switch
     * them between VISIBLE and GONE.
     */
    private View focusView, coachView, clubView, clubView2, clubView3, clubView4, venuesView, noticeView;
    private ImageView clubImg1, clubImg2, clubImg3, clubImg4, noticeDel;
    private TextView clubName1, clubName2, clubName3, clubName4, clubMore, venuesMore, coachMore, clubPraise2, clubPraise3, clubPraise4, noticeContent;


    /**
     * One ImageView per carousel item, rebuilt on each reply; ViewPagerAdapter serves its pages
     * from this list by index.
     */
    private List<View> viewLists;
    private List gridItemList;
    private GridViewTitleAdapter adapterG;
    private GridViewJLAdapter adapterJL;
    private VenuesNewIndexAdapter venAdapter;
    /**
     * Raw maps from the PlayBallBean reply; the adapters and anonymous listeners look up values in
     * these by position when they draw or are clicked.
     */
    private List<Map<String, String>> sportProjectList;
    private List<Map<String, String>> venueList;
    private List<Map<String,String>> coachList;
    private List<Map<String,String>> focusList;
    private List<Map<String,String>> clubList;
    private List<Map<String,String>>  noticeList;

    /**
     * Index of the highlighted sport tab; it starts at 0, so the first tab is highlighted after
     * the first load, and a new reply does not reset it.
     */
    int selectItem = 0;
    private HttpManger http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playball);
        // http must exist before getData runs, because getData sends its request through it.
        http = new HttpManger(this, bHandler, this);

        // 初始化控件
        findViews();
        // First request, sent with sportType still at its field initializer.
        getData();

    }


    private void findViews() {

        ViewUtil.bindView(findViewById(R.id.top_title), "打球");
        scrollView = (MyScrollView) findViewById(R.id.scrollView);

        // Kept hidden until the first 1044 reply arrives, so empty sections are not shown while
        // loading.
        scrollView.setVisibility(View.GONE);
        //轮播
        focusView = findViewById(R.id.focusView);
        focusSize = (TextView) findViewById(R.id.focusSize);
        //viewPager
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        // Keeps the page counter in step with the pager: selecting page index 2 of five items
        // shows "3/5".
        viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        Log.e("", "");
                        // A tab tap clears focusList while the pager still holds the old pages, so
                        // a page index can be past the end of the list here.
                        if (i >= focusList.size()) {
                            return;
                        }
                        ViewUtil.bindView(focusSize, (i + 1) + "/" + focusList.size());
                        ViewUtil.bindView(focusName, focusList.get(i).get(""));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
        //gridView
        sportProjectList = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.grid);

        //教练帮
        jlb = (GridView) findViewById(R.id.jiaolianbang);
        jlb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        coachView = findViewById(R.id.coachView);
        coachMore = (TextView) findViewById(R.id.coach_more);
        coachMore.setOnClickListener(clickListener);
        ///俱乐部
        clubView = findViewById(R.id.clubView);
        // Club slots 2 to 4 start hidden; bindBallClubView shows one for each club beyond the
        // first.
        clubView2 = findViewById(R.id.club_view2);
        clubView2.setVisibility(View.GONE);
        clubView3 = findViewById(R.id.club_view3);
        clubView3.setVisibility(View.GONE);
        clubView4 = findViewById(R.id.club_view4);
        clubView4.setVisibility(View.GONE);

        clubMore = (TextView) findViewById(R.id.club_more);
        clubMore.setOnClickListener(clickListener);
        //场馆
        venuesView = findViewById(R.id.venuesView);
        venuesMore = (TextView) findViewById(R.id.venues_more);
        venuesMore.setOnClickListener(clickListener);
        listView = (ListView) findViewById(R.id.venues_list);
        //通知view
        noticeView = findViewById(R.id.noticeView);
        noticeContent = (TextView) findViewById(R.id.notice_content);
        noticeDel = (ImageView) findViewById(R.id.notice_delete);
        noticeDel.setOnClickListener(clickListener);
    }

    /**
     * Sizes the tab grid as one row with a column per sport type, each 60 dp converted to pixels;
     * with 5 types at density 2.0 the grid is 600 px wide and each column 120 px.
     */
    private void setGridView() {
        int size = sportProjectList.size();
        int length = 60;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length) * density);
        int itemWidth = (int) (length * density);

        // The fixed total width, together with NO_STRETCH and one column per item, keeps all tabs
        // on a single row instead of wrapping.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);

        // A transparent selector leaves the selected look to getView's coloring based on
        // selectItem.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A fresh adapter on each reply makes the grid redraw from the new sportProjectList.
        adapterG = new GridViewTitleAdapter();
        gridView.setAdapter(adapterG);
    }

    /**
     * Sizes the coach strip like the tab grid but adds 7 px per column for the horizontal spacing;
     * 4 coaches at density 3.0 give 4*60*3 + 28 = 748 px with 180 px columns.
     */
    private void setGridViewCoach() {
        int size = coachList.size();
        int length = 60;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length) * density) + (7 * size);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        jlb.setLayoutParams(params);
        jlb.setColumnWidth(itemWidth);
        jlb.setHorizontalSpacing(7);
        jlb.setStretchMode(GridView.NO_STRETCH);
        jlb.setNumColumns(size);

        jlb.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapterJL = new GridViewJLAdapter();
        jlb.setAdapter(adapterJL);
    }

    /**
     * Shared by the notice close button and the three "more" links; the view id picks the action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.notice_delete:
                    // Hides the notice only until the next reply with notices, since onPostHandle
                    // sets noticeView visible again.
                    if (noticeView.getVisibility() == View.VISIBLE) {
                        noticeView.setVisibility(View.GONE);
                    }

                    break;
                case R.id.coach_more:
                    intent = new Intent(PlayABallActivity.this, CoachIndexNewActivity.class);
                    startActivity(intent);
                    break;
                case R.id.club_more:
                    intent = new Intent(PlayABallActivity.this, ClubIndexActivity.class);
                    startActivity(intent);
                    break;

                case R.id.venues_more:
                    intent = new Intent(PlayABallActivity.this, VenuesIndexNewActivity.class);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Fills up to four fixed club slots from the converted list; the switch has cases 0 to 3 only,
     * so any clubs after the fourth are not shown.
     */
    private void bindBallClubView(List<PlayBallClub> clubList) {
        // Slots 2 to 4 are hidden first so that a reply with fewer clubs than the last one does
        // not leave old slots on screen; with 2 clubs, slots 1 and 2 show and 3 and 4 stay hidden.
        clubView2.setVisibility(View.GONE);
        clubView3.setVisibility(View.GONE);
        clubView4.setVisibility(View.GONE);
        for (int i = 0; i < clubList.size(); i++) {
            switch (i) {
                case 0:
                    // Held in a final local so the click listener opens the club that was bound
                    // here, not whatever the list holds later.
                    final PlayBallClub entity1 = clubList.get(0);
                    ViewUtil.bindView(findViewById(R.id.club_img1), entity1.bigPicPath);
                    ViewUtil.bindView(findViewById(R.id.club_name1), entity1.clubName);
                    // For the first slot only the image is clickable and no member count is shown;
                    // slots 2 to 4 make their whole container clickable.
                    findViewById(R.id.club_img1).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(
                                            PlayABallActivity.this,
                                            ClubDetailActivity.class);
                                    intent.putExtra("COMMUNITYID",
                                            entity1.clubId);
                                    startActivity(intent);
                                }
                            });
                    break;
                case 1:
                    final PlayBallClub entity2 = clubList.get(1);
                    ViewUtil.bindView(findViewById(R.id.club_img2), entity2.bigPicPath);
                    ViewUtil.bindView(findViewById(R.id.club_name2), entity2.clubName);
                    // Member count followed by a fixed text suffix.
                    ViewUtil.bindView(findViewById(R.id.club_praise2), entity2.clubNum + "人加入");
                    clubView2.setVisibility(View.VISIBLE);
                    clubView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PlayABallActivity.this, ClubDetailActivity.class);
                            intent.putExtra("COMMUNITYID", entity2.clubId);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    final PlayBallClub entity3 = clubList.get(2);
                    ViewUtil.bindView(findViewById(R.id.club_img3), entity3.bigPicPath);
                    ViewUtil.bindView(findViewById(R.id.club_name3), entity3.clubName);
                    ViewUtil.bindView(findViewById(R.id.club_praise3), entity3.clubNum + "人加入");
                    clubView3.setVisibility(View.VISIBLE);
                    clubView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PlayABallActivity.this, ClubDetailActivity.class);
                            intent.putExtra("COMMUNITYID", entity3.clubId);
                            startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    final PlayBallClub entity4 = clubList.get(3);
                    ViewUtil.bindView(findViewById(R.id.club_img4), entity4.bigPicPath);
                    ViewUtil.bindView(findViewById(R.id.club_name4), entity4.clubName);
                    ViewUtil.bindView(findViewById(R.id.club_praise4), entity4.clubNum + "人加入");
                    clubView4.setVisibility(View.VISIBLE);
                    clubView4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PlayABallActivity.this, ClubDetailActivity.class);
                            intent.putExtra("COMMUNITYID", entity4.clubId);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Draws the sport-type tabs from sportProjectList; every call inflates a new row, and each tab
     * carries its own click handler that reloads the screen.
     */
    public class GridViewTitleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sportProjectList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(PlayABallActivity.this).inflate(R.layout.ranking_detail_title_item, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView select = (TextView) view.findViewById(R.id.select);
            ViewUtil.bindView(name, sportProjectList.get(position).get("prosetName"));


            // Only the tab at selectItem shows its marker and the highlight text color; every
            // other tab hides the marker but keeps its space (INVISIBLE).
            if (position == selectItem) {
                select.setVisibility(View.VISIBLE);
                name.setTextColor(Color.parseColor("#DB3334"));
            } else {
                select.setVisibility(View.INVISIBLE);
                name.setTextColor(Color.parseColor("#3A3A3A"));
            }
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: the highlight is redrawn at once, the old lists are emptied,
                    // and sportType is set before getData reads it for the new request.
                    selectItem = position;
                    notifyDataSetChanged();
                    // Each list is null until a reply has set it, and stays null if the reply
                    // lacked it, hence the checks.
                    if (focusList != null) {
                        focusList.clear();
                    }
                    if (clubList != null) {
                        clubList.clear();
                    }
                    if (coachList != null) {
                        coachList.clear();
                    }
                    sportType = sportProjectList.get(position).get("prosetCode");
                    getData();
                }
            });

            return view;
        }

    }

    /**
     * Draws one avatar per coach from coachList; tapping the image opens that coach.
     */
    public class GridViewJLAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return coachList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(PlayABallActivity.this).inflate(R.layout.playaball_jl, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            TextView name = (TextView) view.findViewById(R.id.name);
            ViewUtil.bindView(imageView, coachList.get(position).get("smallPicPath"));
            // The label shows the coach's "sportType" value, not a name.
            ViewUtil.bindView(name, coachList.get(position).get("sportType"));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlayABallActivity.this, CoachActivity.class);
                    // The coach id is read from coachList when tapped, so it comes from the list
                    // current at that moment.
                    intent.putExtra("coachId", coachList.get(position).get("coachId"));
                    intent.putExtra("from", "myCoach");
                    startActivity(intent);
                }
            });
            return view;
        }

    }

    /**
     * Sport-type code sent with every request; a tab tap sets it to that tab's "prosetCode".
     */
    private String sportType = "";

    /**
     * Builds the request parameters from sportType and the longitude and latitude saved in
     * Configuration under "geoLng" and "geoLat", then sends request 1044 expecting a PlayBallBean;
     * the reply arrives in onPostHandle.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("sportType", sportType);
        Configuration mConfiguration = new Configuration(this);
        map.put("longiTude", mConfiguration.getString("geoLng"));
        map.put("latiTude", mConfiguration.getString("geoLat"));
        http.httpRequest(1044, map, false, PlayBallBean.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        // The base class handles the reply first; each section below is then bound in turn from
        // the same PlayBallBean.
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // When isSuccess is false, the message in errorMsg, if any, is shown as a toast. No section is
        // changed.
        if (isSuccess) {
            switch (requestType) {

                case 1044://打球
                    // Shown before the null check, so a null reply leaves a visible but unchanged
                    // screen and skips every section below.
                    scrollView.setVisibility(View.VISIBLE);
                    if (response == null) {
                        return;
                    }
                    //运动类型
                    sportProjectList = ((PlayBallBean) response).sportProjectList;
                    if (sportProjectList != null && sportProjectList.size() > 0) {
                        setGridView();
                    }
                    //通知
                    noticeList = ((PlayBallBean) response).noticeList;
                    if (noticeList != null && noticeList.size() > 0) {
                        // Only the first notice is shown; its map is converted into a BallNotice
                        // whose fields the click handler reads.
                        final BallNotice ballNotice = (BallNotice) MapToBeanUtil.toJavaBean(new BallNotice(), noticeList.get(0));
                        noticeContent.setText(ballNotice.desContent);
                        noticeContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Calling equals on the literal means a null jumpType falls
                                // through to the final branch, which opens htmlUrl in
                                // ShowHtmlActivity.
                                if ("1".equals(ballNotice.jumpType)) {//场馆
                                    Intent intent = new Intent(PlayABallActivity.this, VenuesNewDetailActivity.class);
                                    intent.putExtra("VenuesId", ballNotice.fkId);
                                    startActivity(intent);
                                } else if ("2".equals(ballNotice.jumpType)) {//教练
                                    Intent intent = new Intent(PlayABallActivity.this, CoachActivity.class);
                                    intent.putExtra("coachId", ballNotice.fkId);
                                    intent.putExtra("from", "myCoach");
                                    startActivity(intent);
                                } else if ("3".equals(ballNotice.jumpType)) {//活动
                                    Intent intent = new Intent(PlayABallActivity.this, SportDetailNewActivity.class);
                                    intent.putExtra("actId", ballNotice.fkId);
                                    startActivity(intent);
                                } else if ("4".equals(ballNotice.jumpType)) {//俱乐部
                                    Intent intent = new Intent(PlayABallActivity.this, ClubDetailActivity.class);
                                    intent.putExtra("COMMUNITYID", ballNotice.fkId);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(PlayABallActivity.this, ShowHtmlActivity.class);
                                    intent.putExtra("loadUrl", ballNotice.htmlUrl);
                                    intent.putExtra("name", "通知");
                                    startActivity(intent);
                                }
                            }
                        });
                        noticeView.setVisibility(View.VISIBLE);
                    } else {
                        noticeView.setVisibility(View.GONE);
                    }
                    //教练
                    coachList = ((PlayBallBean) response).coachList;
                    // The coach strip is sized and bound only when coaches exist; otherwise the
                    // whole coach section is hidden.
                    if (coachList != null && coachList.size() > 0) {
                        setGridViewCoach();
                        coachView.setVisibility(View.VISIBLE);
                    } else {
                        coachView.setVisibility(View.GONE);
                    }
                    //轮播
                    focusList = ((PlayBallBean) response).focusList;
                    if (focusList != null && focusList.size() > 0) {
                        // A new page list and a new pager adapter on each reply replace every
                        // previous carousel page.
                        viewLists = new ArrayList<View>();
                        for (int i = 0; i < focusList.size(); i++) {
                            ImageView iv = new ImageView(this);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            iv.setLayoutParams(layoutParams);
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ViewUtil.bindView(iv, focusList.get(i).get("picPath"));
                            viewLists.add(iv);
                        }
                        // The counter restarts at the first page because the new adapter starts
                        // there.
                        ViewUtil.bindView(focusSize, "1" + "/" + focusList.size());
                        viewPager.setAdapter(new ViewPagerAdapter());
                        focusView.setVisibility(View.VISIBLE);
                    } else {
                        focusView.setVisibility(View.GONE);
                    }
                    //俱乐部
                    clubList = ((PlayBallBean) response).clubList;
                    if (clubList != null && clubList.size() > 0) {
                        // Each club map is converted into a PlayBallClub so bindBallClubView can
                        // read typed fields.
                        List<PlayBallClub> ballClubs = new ArrayList<>();
                        for (int i = 0; i < clubList.size(); i++) {
                            PlayBallClub ballClub = (PlayBallClub) MapToBeanUtil.toJavaBean(new PlayBallClub(), clubList.get(i));
                            ballClubs.add(ballClub);
                        }
                        bindBallClubView(ballClubs);
                        clubView.setVisibility(View.VISIBLE);
                    } else {
                        clubView.setVisibility(View.GONE);
                    }
                    //场馆
                    venueList = ((PlayBallBean) response).venueList;
                    if (venueList != null && venueList.size() > 0) {
                        List<Venues> venuesList = new ArrayList<Venues>();
                        for (int i = 0; i < venueList.size(); i++) {
                            Venues venues = (Venues) MapToBeanUtil.toJavaBean(new Venues(), venueList.get(i));
                            venuesList.add(venues);
                        }
                        venAdapter = new VenuesNewIndexAdapter(this, venuesList);
                        listView.setAdapter(venAdapter);
                        Utils.setListViewHeightBasedOnChildren(listView);
                        // A separate copy keeps each row position tied to this reply's venues when
                        // the row is tapped.
                        final List<Venues> lists = new ArrayList<Venues>();
                        lists.addAll(venuesList);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(PlayABallActivity.this, VenuesNewDetailActivity.class);
                                intent.putExtra("VenuesId", (lists.get(position)).getVenueId());
                                startActivity(intent);
                            }
                        });
                        venuesView.setVisibility(View.VISIBLE);
                    } else {
                        venuesView.setVisibility(View.GONE);
                    }

                    break;
            }
        } else {
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * ViewPager控件的数据适配器
     */
    private class ViewPagerAdapter extends PagerAdapter {

        /**
         * Serves the carousel pages from viewLists, the same objects it hands to the pager as page
         * keys.
         */
        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the page view the pager no longer needs; any exception from the cast or the
            // removal is dropped.
            try {
                ((ViewPager) container).removeView(viewLists.get(position));
            } catch (Exception e) {
            }
        }

        /**
         * Adds the prebuilt view for this position, attaches a click handler that captures the
         * position, and returns the view as the page key.
         */
        @Override
        public Object instantiateItem(View container, final int position) {

            ((ViewPager) container).addView(viewLists.get(position), 0);
            View pageView = viewLists.get(position);
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab tap may have cleared focusList while this page is still on screen, so
                    // the position is checked before lookup.
                    if (position >= focusList.size()) {
                        return;
                    }
                    // Same jump rules as the notice: jumpType "1" to "4" open a venue, coach,
                    // activity or club by fkId, and any other value, null included, opens htmlUrl.
                    if ("1".equals(focusList.get(position).get("jumpType"))) {
                        Intent intent = new Intent(PlayABallActivity.this,
                                VenuesNewDetailActivity.class);
                        intent.putExtra("VenuesId", focusList.get(position).get("fkId"));
                        startActivity(intent);
                    } else if ("2".equals(focusList.get(position).get("jumpType"))) {
                        Intent intent = new Intent(PlayABallActivity.this, CoachActivity.class);
                        intent.putExtra("coachId", focusList.get(position).get("fkId"));
                        intent.putExtra("from", "myCoach");
                        startActivity(intent);
                    } else if ("3".equals(focusList.get(position).get("jumpType"))) {//活动
                        Intent intent = new Intent(PlayABallActivity.this, SportDetailNewActivity.class);
                        intent.putExtra("actId", focusList.get(position).get("fkId"));
                        startActivity(intent);
                    } else if ("4".equals(focusList.get(position).get("jumpType"))) {//俱乐部
                        Intent intent = new Intent(PlayABallActivity.this, ClubDetailActivity.class);
                        intent.putExtra("COMMUNITYID", focusList.get(position).get("fkId"));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PlayABallActivity.this,
                                ShowHtmlActivity.class);
                        intent.putExtra("loadUrl", focusList.get(position).get("htmlUrl"));
                        intent.putExtra("name", "通知");
                        startActivity(intent);
                    }
                }
            });
            return viewLists.get(position);
        }
    }
}
