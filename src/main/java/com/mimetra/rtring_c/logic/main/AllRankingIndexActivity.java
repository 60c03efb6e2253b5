/*
 * Shows a step and mileage leaderboard with three views, chosen by the showType field: a club
 * summary, a national per-user list, and a province/city/area summary. Data comes from paged
 * request 5025, which getRankData sends through HttpManger. The reply arrives in onPostHandle,
 * which fills the header widgets and the shared lists and then refreshes MyAdapter. Page 1 replies
 * are saved as JSON in preferences, and onCreate shows that saved copy when there is no network.
 * MyAdapter reads showType and the shared fields to decide how many rows there are and which panel
 * each row shows.
 */
package com.mimetra.rtring_c.logic.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.obdeno.meetwalk.activity.ClubRankingIndexActivity;
import com.obdeno.meetwalk.util.StringUtil;
import com.mimetra.rtring_c.PreferencesToolkits;
import com.mimetra.rtring_c.logic.model.CityAvg;
import com.mimetra.rtring_c.logic.model.CityPer;
import com.mimetra.rtring_c.logic.model.ClubAvg;
import com.mimetra.rtring_c.logic.model.ClubNum;
import com.mimetra.rtring_c.logic.model.ClubPer;
import com.mimetra.rtring_c.logic.model.MenuModel;
import com.mimetra.rtring_c.logic.model.StepRankBean;
import com.mimetra.rtring_c.logic.model.StepRankingServiceReturn;
import com.mimetra.rtring_c.utils.ToolKits;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to the list's scroll so the pinned tab bar can be shown or hidden, and handles clicks
 * from both tab bars and the avatar images.
 */
public class AllRankingIndexActivity extends BaseActivity implements AbsListView.OnScrollListener ,  View.OnClickListener{
	
	// 定义集合来存放Bean对象
	private List<StepRankBean> list;
	/**
	 * The current user's entry from the latest reply. initView sets it to an empty bean so clicks
	 * and binding never see null before data arrives.
	 */
	private StepRankBean self;
	/**
	 * The first-place user's entry, shown in the list header and opened by a tap on riv_no1_head.
	 */
	private StepRankBean first;
	// 当前页码
	private int pageNum = 0;
	private String showType = "1";// 1表示俱乐部排名，2表示全国排名，3表示省市区排名
	/**
	 * True when the last non-empty page held a multiple of 10 entries, so another page may exist.
	 * Only the national tab (showType "2") uses it to turn on pull-to-load.
	 */
	private boolean canLoadMore = true;

	// 定义一个自定义配置的ListView组件
	private XListView listView;
	/**
	 * These text views live in the header inflated by addHeadView, not in the activity layout.
	 * They are only valid after initView has run.
	 */
	private TextView mTv_total_No1km;
	private TextView mTv_total_No1step;
	private TextView mTv_No1user_name;
	private TextView mTv_today_No1rank;
	private TextView mTv_today_No1step;
	private TextView mTv_today_No1km;
	private TextView mTv_mine_name;
	private TextView mtv_mine_km;
	private TextView mTv_mine_step;
	private TextView mTv_mine_rankNo;
	private TextView mTv_club_top;
	private TextView mTv_nation_top;
	private TextView mTv_area_top;
	private ImageView im_club_checked_top;
	private ImageView im_nation_checked_top;
	private ImageView im_area_checked_top;

	/**
	 * The current user's own row, shown only on the national tab.
	 */
	private RelativeLayout mRl_mine;
	private RoundImageView mRiv_mine_icon;
	private RoundImageView mRiv_no1_head;
	/**
	 * Pinned copy of the tab bar. onScroll makes it visible once the header's own tabs have
	 * scrolled off screen.
	 */
	private LinearLayout ll_tab_view;
	private LinearLayout ll_club_top;
	private LinearLayout ll_nation_top;
	private LinearLayout ll_area_top;
	
	private TextView mTv_club;
	private TextView mTv_nation;
	private TextView mTv_area;
	private ImageView im_club;
	private ImageView im_nation;
	private ImageView im_area;
	private LinearLayout ll_club;
	private LinearLayout ll_nation;
	private LinearLayout ll_area;
	/**
	 * Created in initView and refreshed after every data change or tab switch, because getCount
	 * depends on showType.
	 */
	private MyAdapter myAdapter;
	private HttpManger http;
	/**
	 * Falls back to "0" until a reply gives a non-null club count. It is substituted into the
	 * gpsline_join_clubs text on the club panel.
	 */
	private String clubCount = "0";
	/**
	 * Replaces the literal "10000" in the gpsline_total_nums text. The default is kept whenever a
	 * reply has no user count.
	 */
	private String user_num = "10000";
	/**
	 * Shown as "您当前位于" plus this value on the area panel. Each reply overwrites it with whatever
	 * value the reply holds.
	 */
	private String cityName = "南京市";
	/**
	 * Menu names from the page 1 reply. They relabel the three tabs and the panel captions, with
	 * index 0 for club, 1 for national and 2 for area.
	 */
	private List<MenuModel> menus;
	
	/**
	 * Top-three style lists for the club and area panels. Each reply replaces the list objects,
	 * while refresh and destroy clear them in place.
	 */
	private List<CityAvg> city_avg;
	private List<CityPer> city_per;
	private List<ClubAvg> club_avg;
	private List<ClubPer> club_per;
	private List<ClubNum> club_num;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.step_ranking_index);

		// Must run before the HttpManger is created and before any data is bound, because it
		// creates the lists, the adapter and the empty self/first beans that the rest of onCreate
		// uses.
		initView();
		
		// Replies come back through bHandler and end up in onPostHandle with the request type
		// passed to httpRequest.
		http = new HttpManger(AllRankingIndexActivity.this, bHandler, this);
		// When online, the first page is fetched. When offline, the last page 1 reply saved by
		// onPostHandle is shown instead, and a toast appears if nothing was saved.
		if (isNetworkAvailable(AllRankingIndexActivity.this)) {
			getRankData();
		} else {
			if (StringUtil.isNotEmpty(PreferencesToolkits.getRankingData(AllRankingIndexActivity.this))) {
				// The saved JSON was written with Gson in onPostHandle and is read back here with
				// fastjson into the same StepRankingServiceReturn type.
				StepRankingServiceReturn vale = JSON.parseObject(PreferencesToolkits.getRankingData(AllRankingIndexActivity.this),
						StepRankingServiceReturn.class);
				self = vale.getDataFromServer().getReturnValue().getSelf();
				first = vale.getDataFromServer().getReturnValue().getFirst();
				if (vale.getDataFromServer().getReturnValue().getClubCount() != null) {
					clubCount = vale.getDataFromServer().getReturnValue().getClubCount();
				}
				if (vale.getDataFromServer().getReturnValue().getUser_num() != null) {
					user_num = vale.getDataFromServer().getReturnValue().getUser_num();
				}
				cityName = vale.getDataFromServer().getReturnValue().getCityName();
				// An empty image URL shows the bundled head drawable. Otherwise ImageLoader loads
				// the URL into the round view.
				if (AbStrUtil.isEmpty(first.getImgUrl())) {
					mRiv_no1_head.setBackgroundResource(R.drawable.head);
				} else {
					ImageLoader.getInstance().displayImage(first.getImgUrl(), mRiv_no1_head, MyValueFix.waterfall);
				}
				if (AbStrUtil.isEmpty(self.getImgUrl())) {
					mRiv_mine_icon.setBackgroundResource(R.drawable.head);
				} else {
					ImageLoader.getInstance().displayImage(self.getImgUrl(), mRiv_mine_icon, MyValueFix.waterfall);
				}
				mTv_mine_name.setText(self.getNickname());
				// String.replace swaps every "0" character in the resource text for the value. For
				// example, a template "0 km" with mileage "3.5" becomes "3.5 km".
				mtv_mine_km.setText(getResources().getString(R.string.gpsline_today_km).toString().replace("0", self.getMileage()));
				mTv_mine_step.setText(getResources().getString(R.string.gpsline_today_step).toString().replace("0", self.getSteps()));
				mTv_mine_rankNo.setText(self.getRanking());// 排名
				mTv_No1user_name.setText(first.getNickname());
				mTv_today_No1rank.setText(getResources().getString(R.string.gpsline_total_nums).toString().replace("10000", user_num));
				mTv_today_No1step.setText(first.getSteps() + "步");
				mTv_today_No1km.setText(first.getMileage() + "公里");

				// The same paging rule as in onPostHandle applies here: a saved page of 10 rows
				// keeps canLoadMore true, while 7 rows set it false. An empty or null list leaves
				// it unchanged.
				if (vale.getDataFromServer().getReturnValue().getList() != null && vale.getDataFromServer().getReturnValue().getList().size() > 0) {
					list.addAll(vale.getDataFromServer().getReturnValue().getList());
					if (vale.getDataFromServer().getReturnValue().getList().size() % 10 != 0) {
						canLoadMore = false;
					} else {
						canLoadMore = true;
					}
				}
				
				city_avg = vale.getDataFromServer().getReturnValue().getCity_avg();
				city_per = vale.getDataFromServer().getReturnValue().getCity_per();
				club_avg = vale.getDataFromServer().getReturnValue().getClub_avg();
				club_per = vale.getDataFromServer().getReturnValue().getClub_per();
				club_num = vale.getDataFromServer().getReturnValue().getClub_num();

				// The adapter reads list, the five summary lists and self directly, so it has to
				// be notified after they are replaced.
				myAdapter.notifyDataSetChanged();
			} else {
				CustomToast.getInstance(AllRankingIndexActivity.this).showToast("请连接网络！");
			}
		}
	}

	// 初始化视图对象
	private void initView() {
		// The *_top views belong to the pinned tab bar in the activity layout. The matching views
		// without the suffix are in the list header.
		im_club_checked_top = (ImageView) findViewById(R.id.im_club_checked_top);
		im_nation_checked_top = (ImageView) findViewById(R.id.im_nation_checked_top);
		im_area_checked_top = (ImageView) findViewById(R.id.im_area_checked_top);
		ll_tab_view = (LinearLayout) findViewById(R.id.ll_tab_view);
		ll_club_top = (LinearLayout) findViewById(R.id.ll_club_top);
		ll_club_top.setOnClickListener(this);
		ll_nation_top = (LinearLayout) findViewById(R.id.ll_nation_top);
		ll_nation_top.setOnClickListener(this);
		ll_area_top = (LinearLayout) findViewById(R.id.ll_area_top);
		ll_area_top.setOnClickListener(this);
		mRl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
		mRiv_mine_icon = (RoundImageView) findViewById(R.id.riv_mine_icon);
		mRiv_mine_icon.setOnClickListener(this);
		mTv_mine_name = (TextView) findViewById(R.id.tv_mine_name);
		mtv_mine_km = (TextView) findViewById(R.id.tv_mine_km);
		mTv_mine_step = (TextView) findViewById(R.id.tv_mine_step);
		mTv_mine_rankNo = (TextView) findViewById(R.id.tv_mine_rankNo);
		mTv_club_top = (TextView) findViewById(R.id.tv_club_top);
		mTv_nation_top = (TextView) findViewById(R.id.tv_nation_top);
		mTv_area_top = (TextView) findViewById(R.id.tv_area_top);
		listView = (XListView) findViewById(R.id.pull_refresh_list);
		// The header must be added before setAdapter below, and it creates the header fields that
		// onCreate and onPostHandle later write to.
		addHeadView();
		listView.setPullRefreshEnable(true);
		// Load-more starts off. onClick and onPostHandle turn it on only for the national tab when
		// canLoadMore is true.
		listView.setPullLoadEnable(false);
		listView.setOnScrollListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {
		
			@Override
			public void onRefresh() {
				// Pull-to-refresh discards every loaded page and summary. It then resets pageNum
				// to 0, so that getRankData's increment requests page 1 again.
				list.clear();
				
				if (city_avg != null) city_avg.clear();
				if (city_per != null) city_per.clear();
				if (club_avg != null) club_avg.clear();
				if (club_per != null) club_per.clear();
				if (club_num != null) club_num.clear();
				
				pageNum = 0;
				getRankData();
			}

			// Both load callbacks fetch the next page, because getRankData advances pageNum by
			// itself.
			@Override
			public void onPullToLoadMore() {
				getRankData();

			}

			@Override
			public void onLoadMore() {
				getRankData();
			}
		});
		// These are placeholders so that clicks and adapter binding can dereference self, first
		// and list before any reply arrives.
		self = new StepRankBean();
		first = new StepRankBean();
		list = new ArrayList<StepRankBean>();
		city_avg  = new ArrayList<CityAvg>();
		city_per  = new ArrayList<CityPer>();
		club_avg  = new ArrayList<ClubAvg>();
		club_per  = new ArrayList<ClubPer>();
		club_num  = new ArrayList<ClubNum>();
		// The adapter is set only after list exists, because getCount reads list.size() on the
		// national tab.
		myAdapter = new MyAdapter();
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	private void addHeadView() {
		// The header is inflated without a parent, so it takes its size from the list once
		// addHeaderView attaches it.
		View mHeadView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ranking_item_head, null);
		mRiv_no1_head = (RoundImageView) mHeadView.findViewById(R.id.riv_no1_head);
		mRiv_no1_head.setOnClickListener(this);
		mTv_total_No1km = (TextView) mHeadView.findViewById(R.id.tv_total_No1km);
		mTv_total_No1step = (TextView) mHeadView.findViewById(R.id.tv_total_No1step);
		mTv_No1user_name = (TextView) mHeadView.findViewById(R.id.tv_No1user_name);
		mTv_today_No1rank = (TextView) mHeadView.findViewById(R.id.tv_today_No1rank);
		mTv_today_No1step = (TextView) mHeadView.findViewById(R.id.tv_today_No1step);
		mTv_today_No1km = (TextView) mHeadView.findViewById(R.id.tv_today_No1km);
		mTv_club = (TextView) mHeadView.findViewById(R.id.tv_club);
		mTv_nation = (TextView) mHeadView.findViewById(R.id.tv_nation);
		mTv_area = (TextView) mHeadView.findViewById(R.id.tv_area);
		ll_club =(LinearLayout)mHeadView.findViewById(R.id.ll_club);
		ll_club.setOnClickListener(this);
		ll_nation =(LinearLayout)mHeadView.findViewById(R.id.ll_nation);
		ll_nation.setOnClickListener(this);
		ll_area =(LinearLayout)mHeadView.findViewById(R.id.ll_area);
		ll_area.setOnClickListener(this);
		im_nation =(ImageView)mHeadView.findViewById(R.id.im_nation);
		im_area =(ImageView)mHeadView.findViewById(R.id.im_area);
		im_club =(ImageView)mHeadView.findViewById(R.id.im_club);
		// Adding this header shifts adapter row 0 down in the list's own positions, and onScroll
		// relies on that when it checks firstVisibleItem.
		listView.addHeaderView(mHeadView);
	}

	/**
	 * Sends one ranking page request for the logged-in user. pageNum is advanced before sending,
	 * and onPostHandle decrements it again if the reply fails, so the next call asks for the same
	 * page.
	 */
	private void getRankData() {
		pageNum++;
		Map<String, String> map = new HashMap<String, String>(); 
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId()); 
		map.put("pageNum", "" + pageNum);
		// 5025 is the request type that onPostHandle switches on. The boolean flags are passed to
		// HttpManger as they are.
		http.httpRequest(5025, map, false, StepRankingServiceReturn.class, true, false);
	}

	@Override
	public void onClick(View v) {
		// Each tab has two click targets, one in the header and one in the pinned bar, that share
		// a case so both checkmark sets stay in step.
		switch (v.getId()) {
		// The avatar taps open the activity for self or first by user id. That id is empty until a
		// reply or the saved copy fills it.
		case R.id.riv_mine_icon:
			ToHisDynamicActivity(self.getUserId());
			break;
		case R.id.ll_club_top:
		case R.id.ll_club://俱乐部
			showType="1";
			im_area.setVisibility(View.INVISIBLE);
			im_area_checked_top.setVisibility(View.INVISIBLE);
			im_nation.setVisibility(View.INVISIBLE);
			im_nation_checked_top.setVisibility(View.INVISIBLE);
			im_club.setVisibility(View.VISIBLE);
			im_club_checked_top.setVisibility(View.VISIBLE);
			// The club and area tabs show one summary row, so the user's own row and load-more are
			// hidden there.
			mRl_mine.setVisibility(View.GONE);
			listView.setPullLoadEnable(false);
			myAdapter.notifyDataSetChanged();
			
			break;
		case R.id.ll_nation_top:
		case R.id.ll_nation://全国 
			// The national tab lists every loaded user. It shows the own-user row and restores
			// load-more from canLoadMore, which the last reply set.
			showType="2";
			im_area.setVisibility(View.INVISIBLE);
			im_area_checked_top.setVisibility(View.INVISIBLE);
			im_nation.setVisibility(View.VISIBLE);
			im_nation_checked_top.setVisibility(View.VISIBLE);
			im_club.setVisibility(View.INVISIBLE);
			im_club_checked_top.setVisibility(View.INVISIBLE);
			mRl_mine.setVisibility(View.VISIBLE);
			myAdapter.notifyDataSetChanged();
			
			if (canLoadMore) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			myAdapter.notifyDataSetChanged();
			break;
		case R.id.ll_area_top:
		case R.id.ll_area://省市区
			// Switching tabs only changes how the already loaded data is shown. No new request is
			// sent.
			showType="3";
			im_area.setVisibility(View.VISIBLE);
			im_area_checked_top.setVisibility(View.VISIBLE);
			im_nation.setVisibility(View.INVISIBLE);
			im_nation_checked_top.setVisibility(View.INVISIBLE);
			im_club.setVisibility(View.INVISIBLE);
			im_club_checked_top.setVisibility(View.INVISIBLE);
			mRl_mine.setVisibility(View.GONE);
			listView.setPullLoadEnable(false);
			myAdapter.notifyDataSetChanged();
			break;
		case R.id.riv_no1_head:
			ToHisDynamicActivity(first.getUserId());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The lists are cleared and then nulled, and clearing checks for null because a reply may
		// have set a summary list to null.
		list.clear();
		if (city_avg != null) city_avg.clear();
		if (city_per != null) city_per.clear();
		if (club_avg != null) club_avg.clear();
		if (club_per != null) club_per.clear();
		if (club_num != null) club_num.clear();
		list = null;
		city_avg = null;
		city_per = null;
		club_avg = null;
		club_per = null;
		club_num = null;
		super.onDestroy();
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		// Response data is parsed only on the true branch of isSuccess. The false branch just stops
		// the refresh and shows a failure toast.
		if (isSuccess) {
			// Only request type 5025 is handled. Other successful types do nothing here.
			switch (requestType) {
			case 5025:
				// The refresh header is stopped before parsing, so it closes even when the reply
				// body is null.
				listView.stopRefresh();
				StepRankingServiceReturn retValue = (StepRankingServiceReturn) response;
				if (retValue != null) {
					// The parent activity is cast to WristStrapTabActivity and given this user's
					// ranking, which assumes this activity runs inside that tab host.
					self = retValue.getDataFromServer().getReturnValue().getSelf();
					((WristStrapTabActivity)getParent()).SetRank(self.getRanking());
					first = retValue.getDataFromServer().getReturnValue().getFirst();
					if (retValue.getDataFromServer().getReturnValue().getClubCount() != null) {
						clubCount = retValue.getDataFromServer().getReturnValue().getClubCount();
					}
					if (retValue.getDataFromServer().getReturnValue().getUser_num() != null) {
						user_num = retValue.getDataFromServer().getReturnValue().getUser_num();
					}
					// The header and own-row widgets are rebuilt from every page reply, not just
					// page 1. Later pages therefore also overwrite self and first.
					cityName = retValue.getDataFromServer().getReturnValue().getCityName();
					if (AbStrUtil.isEmpty(first.getImgUrl())) {
						mRiv_no1_head.setBackgroundResource(R.drawable.head);
					} else {
						ImageLoader.getInstance().displayImage(first.getImgUrl(), mRiv_no1_head, MyValueFix.waterfall);
					}
					if (AbStrUtil.isEmpty(self.getImgUrl())) {
						mRiv_mine_icon.setBackgroundResource(R.drawable.head);
					} else {
						ImageLoader.getInstance().displayImage(self.getImgUrl(), mRiv_mine_icon, MyValueFix.waterfall);
					}
					mTv_mine_name.setText(self.getNickname());
					mtv_mine_km.setText(getResources().getString(R.string.gpsline_today_km).toString().replace("0", self.getMileage()));
					mTv_mine_step.setText(getResources().getString(R.string.gpsline_today_step).toString().replace("0", self.getSteps()));
					mTv_mine_rankNo.setText(self.getRanking());// 排名
					// The total-mileage and total-steps header fields are only filled here. The
					// offline path in onCreate leaves them at their layout values.
					mTv_total_No1km.setText(getResources().getString(R.string.gpsline_total_km).toString().replace("0", first.getTotalMileage()));
					mTv_total_No1step.setText(getResources().getString(R.string.gpsline_total_step).toString().replace("0", first.getTotalSteps()));
					mTv_No1user_name.setText(first.getNickname());
					// user_num is concatenated with an empty string, so a missing count would show
					// "null". In practice the fallback default "10000" is kept, because the value
					// is only replaced when it is non-null.
					mTv_today_No1rank.setText(getResources().getString(R.string.gpsline_total_nums).toString().replace("10000", user_num + ""));
					mTv_today_No1step.setText(first.getSteps() + "步");
					mTv_today_No1km.setText(first.getMileage() + "公里");

					// New pages are appended to the existing list. Load-more is switched only
					// while the national tab is showing, and onClick applies canLoadMore again on
					// a later switch.
					if (retValue.getDataFromServer().getReturnValue().getList() != null && retValue.getDataFromServer().getReturnValue().getList().size() > 0) {
						list.addAll(retValue.getDataFromServer().getReturnValue().getList());
						// Paging rule: a full page of 10 entries means more may follow. For
						// example, 10 or 20 entries keep loading on, and 9 entries turn it off.
						if (retValue.getDataFromServer().getReturnValue().getList().size() % 10 != 0) {
							canLoadMore = false;
							if (showType.equals("2")) {
								listView.setPullLoadEnable(false);
							}
						} else {
							canLoadMore = true;
							if (showType.equals("2")) {
								listView.setPullLoadEnable(true);
							}
						}
					}
					
					// The summary lists are replaced with whatever each reply contains, so the
					// latest page decides what the club and area panels show.
					city_avg = retValue.getDataFromServer().getReturnValue().getCity_avg();
					city_per = retValue.getDataFromServer().getReturnValue().getCity_per();
					club_avg = retValue.getDataFromServer().getReturnValue().getClub_avg();
					club_per = retValue.getDataFromServer().getReturnValue().getClub_per();
					club_num = retValue.getDataFromServer().getReturnValue().getClub_num();

					myAdapter.notifyDataSetChanged();
					
					// Menu labels and the offline cache use only the first page, which is the one
					// onCreate reloads when there is no network.
					if(pageNum==1){
						menus = retValue.getDataFromServer().getReturnValue().getMenus();
						if(menus!=null && menus.size()>0){
							// Up to three menus relabel the tabs in both bars, and any menus after
							// the third are ignored.
							for(int i=0;i<menus.size();i++){
								switch (i) {
								case 0:
									mTv_club_top.setText(menus.get(i).getMenuName() + "排名");
									mTv_club.setText(menus.get(i).getMenuName() + "排名");
									break;
								case 1:
									mTv_nation_top.setText(menus.get(i).getMenuName() + "排名");
									mTv_nation.setText(menus.get(i).getMenuName() + "排名");
									break;
								case 2:
									mTv_area_top.setText(menus.get(i).getMenuName()+"排名");
									mTv_area.setText(menus.get(i).getMenuName()+"排名");
								default:
									break;
								}
								
							}
						}
						// The whole page 1 reply is saved as Gson JSON. onCreate parses it back
						// when the device is offline.
						PreferencesToolkits.setRankingData(AllRankingIndexActivity.this, new Gson().toJson(retValue));
					}
				} else {
					// A successful call with a null body rolls pageNum back so that the next load
					// asks for the same page again.
					pageNum--;
					CustomToast.getInstance(AllRankingIndexActivity.this).showToast("获取数据失败！");
				}
				break;
			}
		} else {
			// On failure the refresh indicator is stopped and pageNum is rolled back, but the
			// loaded data is kept.
			listView.stopRefresh();
			// Every failure, whatever its request type, decrements pageNum here.
			pageNum--;
			CustomToast.getInstance(AllRankingIndexActivity.this).showToast("获取排行榜失败！");
		}
	}

	/**
	 * Scroll-state changes are not used. Only the scroll position in onScroll matters.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Shows the pinned tab bar once the header has scrolled up past 180dp, hides it when the top
	 * item is visible, and keeps it shown while later rows lead the list.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Child 0 is the topmost visible view, so its top offset tells how far the item at
		// firstVisibleItem has scrolled up.
		View c = listView.getChildAt(0);
		if (c != null && firstVisibleItem == 1) {
			int top = c.getTop();
			int temp = -top;
			// temp is the hidden height of that item. For example, a top of -300px on a screen
			// where 180dp is 270px gives 300, which is more than 270, so the bar is shown.
			if (temp > ToolKits.dip2px(this, 180)) {
				ll_tab_view.setVisibility(View.VISIBLE);
			} else {
				ll_tab_view.setVisibility(View.GONE);
			}
		} else if(firstVisibleItem > 1){
			ll_tab_view.setVisibility(View.VISIBLE);
		}else if(firstVisibleItem == 0){
			ll_tab_view.setVisibility(View.GONE);
		}
	}

	/**
	 * One shared row layout holds three panels. The showType field and the row position decide
	 * which panel is visible and how it is filled.
	 */
	class MyAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			System.out.println();
			// The national tab has one row for each loaded user. The club and area tabs always
			// have a single summary row, even before any data has loaded.
			if(!showType.equals("1")){
				if(showType.equals("2")){
					return list.size();
				}else{
					return 1;
				}
			}else{
				return 1;
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns a user from list even on the summary tabs, where row 0 does not stand for
			// list's first entry.
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids cannot tell entries apart.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Each view is looked up once when the row is inflated and stored as a ViewHolder tag.
			// Recycled rows reuse those lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(AllRankingIndexActivity.this).inflate(R.layout.listview_allranking_item, null);
				viewHolder = new ViewHolder();
				
				//公用的
				viewHolder.ranking_club = (LinearLayout) convertView.findViewById(R.id.ranking_club);
				viewHolder.ranking_nation=(RelativeLayout)convertView.findViewById(R.id.ranking_nation);
				viewHolder.ranking_area=(LinearLayout)convertView.findViewById(R.id.ranking_area);
			
				
				//排名  全国使用的
				viewHolder.riv_icon = (RoundImageView) convertView.findViewById(R.id.riv_icon);
				viewHolder.tv_rankNo = (TextView) convertView.findViewById(R.id.tv_rankNo);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
				viewHolder.tv_step = (TextView) convertView.findViewById(R.id.tv_step);
				
				
				//俱乐部使用的
				viewHolder.tv_club_no1_km = (TextView) convertView.findViewById(R.id.tv_club_no1_km);
				viewHolder.tv_club_no2_km = (TextView) convertView.findViewById(R.id.tv_club_no2_km);
				viewHolder.tv_club_no3_km = (TextView) convertView.findViewById(R.id.tv_club_no3_km);
				viewHolder.tv_club_no1_name = (TextView) convertView.findViewById(R.id.tv_club_no1_name);
				viewHolder.tv_club_no2_name = (TextView) convertView.findViewById(R.id.tv_club_no2_name);
				viewHolder.tv_club_no3_name = (TextView) convertView.findViewById(R.id.tv_club_no3_name);
				viewHolder.tv_join_clubs = (TextView) convertView.findViewById(R.id.tv_join_clubs);
				viewHolder.tv_avg_kms = (TextView) convertView.findViewById(R.id.tv_avg_kms);
				viewHolder.tv_mine_kms = (TextView) convertView.findViewById(R.id.tv_mine_kms);
				viewHolder.bt_scan_club = (TextView) convertView.findViewById(R.id.bt_scan_club);
				viewHolder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
				viewHolder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
				viewHolder.iv_share2 = (ImageView) convertView.findViewById(R.id.iv_share2);

				viewHolder.iv_person11 = (TextView) convertView.findViewById(R.id.iv_person11);
				viewHolder.tv_club_name11 = (TextView) convertView.findViewById(R.id.tv_club_name11);
				viewHolder.iv_person12 = (TextView) convertView.findViewById(R.id.iv_person12);
				viewHolder.tv_club_name12 = (TextView) convertView.findViewById(R.id.tv_club_name12);
				viewHolder.iv_person13 = (TextView) convertView.findViewById(R.id.iv_person13);
				viewHolder.tv_club_name13 = (TextView) convertView.findViewById(R.id.tv_club_name13);

				viewHolder.iv_person1 = (TextView) convertView.findViewById(R.id.iv_person1);
				viewHolder.tv_club_name1 = (TextView) convertView.findViewById(R.id.tv_club_name1);
				viewHolder.iv_person2 = (TextView) convertView.findViewById(R.id.iv_person2);
				viewHolder.tv_club_name2 = (TextView) convertView.findViewById(R.id.tv_club_name2);
				viewHolder.iv_person3 = (TextView) convertView.findViewById(R.id.iv_person3);
				viewHolder.tv_club_name3 = (TextView) convertView.findViewById(R.id.tv_club_name3);
				viewHolder.tv_comment1s = (TextView) convertView.findViewById(R.id.tv_comment1s);
				viewHolder.iv_share3 = (ImageView) findViewById(R.id.iv_share3);
				viewHolder.tv_club_top3_laber = (TextView) convertView.findViewById(R.id.tv_club_top3_laber);
				viewHolder.tv_club_persons_laber = (TextView) convertView.findViewById(R.id.tv_club_persons_laber);
				viewHolder.tv_club_sport_persons_laber = (TextView) convertView.findViewById(R.id.tv_club_sport_persons_laber);
				

				//省市区使用的
				viewHolder.iv_area_share = (ImageView) convertView.findViewById(R.id.iv_area_share);
				viewHolder.tv_area_no1_km = (TextView) convertView.findViewById(R.id.tv_area_no1_km);
				viewHolder.tv_area_no1_name = (TextView) convertView.findViewById(R.id.tv_area_no1_name);
				viewHolder.tv_area_no2_km = (TextView) convertView.findViewById(R.id.tv_area_no2_km);
				viewHolder.tv_area_no2_name = (TextView) convertView.findViewById(R.id.tv_area_no2_name);
				viewHolder.tv_area_no3_km = (TextView) convertView.findViewById(R.id.tv_area_no3_km);
				viewHolder.tv_area_no3_name = (TextView) convertView.findViewById(R.id.tv_area_no3_name);
				viewHolder.tv_join_areas = (TextView) convertView.findViewById(R.id.tv_join_areas);
				viewHolder.tv_avg_area_kms = (TextView) convertView.findViewById(R.id.tv_avg_area_kms);
				viewHolder.bt_area_rank_no = (TextView) convertView.findViewById(R.id.bt_area_rank_no);
				viewHolder.tv_area_comments = (TextView) convertView.findViewById(R.id.tv_area_comments);
				viewHolder.iv_rank_area_city1 = (TextView) convertView.findViewById(R.id.iv_rank_area_city1);
				viewHolder.iv_rank_area_km1 = (TextView) convertView.findViewById(R.id.iv_rank_area_km1);
				viewHolder.iv_rank_area_city2 = (TextView) convertView.findViewById(R.id.iv_rank_area_city2);
				viewHolder.iv_rank_area_km2 = (TextView) convertView.findViewById(R.id.iv_rank_area_km2);
				viewHolder.iv_rank_area_city3 = (TextView) convertView.findViewById(R.id.iv_rank_area_city3);
				viewHolder.iv_rank_area_km3 = (TextView) convertView.findViewById(R.id.iv_rank_area_km3);
				viewHolder.tv_avg_area_kms_city = (TextView) convertView.findViewById(R.id.tv_avg_area_kms_city);
				viewHolder.tv_join_areas_city = (TextView) convertView.findViewById(R.id.tv_join_areas_city);
				viewHolder.bt_area_rank_no_city =(TextView) convertView.findViewById(R.id.bt_area_rank_no_city);
				viewHolder.tv_mine_area_kms_city = (TextView) convertView.findViewById(R.id.tv_mine_area_kms_city);
				
				
				viewHolder.tv_area_city_comments = (TextView) convertView.findViewById(R.id.tv_area_city_comments);
				viewHolder.iv_area_city_share2 = (ImageView) convertView.findViewById(R.id.iv_area_city_share2);
				viewHolder.iv_area_person11 = (TextView) convertView.findViewById(R.id.iv_area_person11);
				viewHolder.tv_area_name11 = (TextView) convertView.findViewById(R.id.tv_area_name11);
				viewHolder.iv_area_person12 = (TextView) convertView.findViewById(R.id.iv_area_person12);
				viewHolder.tv_area_name12 = (TextView) convertView.findViewById(R.id.tv_area_name12);
				viewHolder.iv_area_person13 = (TextView) convertView.findViewById(R.id.iv_area_person13);
				viewHolder.tv_area_name13 = (TextView) convertView.findViewById(R.id.tv_area_name13);
				viewHolder.iv_area_person1 = (TextView) convertView.findViewById(R.id.iv_area_person1);
				viewHolder.tv_area_name1 = (TextView) convertView.findViewById(R.id.tv_area_name1);
				viewHolder.iv_area_person2 = (TextView) convertView.findViewById(R.id.iv_area_person2);
				viewHolder.tv_area_name2 = (TextView) convertView.findViewById(R.id.tv_area_name2);
				viewHolder.iv_area_person3 = (TextView) convertView.findViewById(R.id.iv_area_person3);
				viewHolder.tv_area_name3 = (TextView) convertView.findViewById(R.id.tv_area_name3);
				viewHolder.tv_area_comment2s = (TextView) convertView.findViewById(R.id.tv_area_comment2s);
				viewHolder.tv_area_city_top3_laber = (TextView) convertView.findViewById(R.id.tv_area_city_top3_laber);
				viewHolder.tv_area_sport_persons_laber= (TextView) convertView.findViewById(R.id.tv_area_sport_persons_laber);
				viewHolder.bt_area_rank_laber_city = (TextView) convertView.findViewById(R.id.bt_area_rank_laber_city);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Nothing is bound while list is empty. The inflated row is returned with its layout's
			// default text, even on the summary tabs.
			if (list.size() > 0) {
				// The club panel is drawn only in row 0, which is the only row that getCount gives
				// on this tab.
				if (showType.equals("1") && position == 0) {
					viewHolder.ranking_nation.setVisibility(View.GONE);
					viewHolder.ranking_club.setVisibility(View.VISIBLE);
					viewHolder.ranking_area.setVisibility(View.GONE);
					// tv_join_clubs is set from the template here, and its text may be changed
					// again further down when the menu name replaces "俱乐部".
					viewHolder.tv_join_clubs.setText(getResources().getString(R.string.gpsline_join_clubs).toString().replace("0", clubCount));
					viewHolder.tv_avg_kms.setText(getResources().getString(R.string.gpsline_today_steps).toString().replace("0", self.getSteps()));
					viewHolder.tv_mine_kms.setText(getResources().getString(R.string.gpsline_mine_kms).toString().replace("0", self.getMileage()));
					// A new listener is attached on every bind. It opens ClubRankingIndexActivity
					// without any extras.
					viewHolder.bt_scan_club.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(AllRankingIndexActivity.this, ClubRankingIndexActivity.class);
							startActivity(intent);
						}
					});
					
					// Only the first three entries fill the three slots. With fewer entries, the
					// empty slots keep whatever text they last showed.
					if(club_avg != null && club_avg.size() >0){
						for (int i = 0; i< club_avg.size(); i++) {
							if(i == 0){
								viewHolder.tv_club_no1_km.setText(club_avg.get(0).getMileage()+"公里");
								viewHolder.tv_club_no1_name.setText(club_avg.get(0).getClubName());
							}else if(i ==1){
								viewHolder.tv_club_no2_km.setText(club_avg.get(1).getMileage()+"公里");
								viewHolder.tv_club_no2_name.setText(club_avg.get(1).getClubName());
							}else if(i==2){
								viewHolder.tv_club_no3_name.setText(club_avg.get(2).getClubName());
								viewHolder.tv_club_no3_km.setText(club_avg.get(2).getMileage()+"公里");
							}
							
						}
					}
					
					if(club_num != null && club_num.size() >0){
						for (int i = 0; i< club_num.size(); i++) {
							if(i == 0){
								viewHolder.iv_person11.setText(club_num.get(0).getNumPer());
								viewHolder.tv_club_name11.setText(club_num.get(0).getClubName());
							}else if(i ==1){
								viewHolder.iv_person12.setText(club_num.get(1).getNumPer());
								viewHolder.tv_club_name12.setText(club_num.get(1).getClubName());
							}else if(i==2){
								viewHolder.iv_person13.setText(club_num.get(2).getNumPer());
								viewHolder.tv_club_name13.setText(club_num.get(2).getClubName());
							}
							
						}
					}
					
					if(club_per != null && club_per.size() >0){
						for (int i = 0; i< club_per.size(); i++) {
							if(i == 0){
								viewHolder.iv_person1.setText(club_per.get(0).getNumPer());
								viewHolder.tv_club_name1.setText(club_per.get(0).getClubName());
							}else if(i ==1){
								viewHolder.iv_person2.setText(club_per.get(1).getNumPer());
								viewHolder.tv_club_name2.setText(club_per.get(1).getClubName());
							}else if(i==2){
								viewHolder.iv_person3.setText(club_per.get(2).getNumPer());
								viewHolder.tv_club_name3.setText(club_per.get(2).getClubName());
							}
							
						}
					}
					
					// The captions and button text use menu 0's name. The "俱乐部" word is replaced
					// in text that is already on the view, so once it has been replaced, later
					// binds leave that text alone.
					if(menus!=null && menus.size()>0){
						viewHolder.tv_club_top3_laber.setText(menus.get(0).getMenuName()+"平均里程前三甲");
						viewHolder.tv_club_persons_laber.setText(menus.get(0).getMenuName()+"运动人数前三甲");
						viewHolder.tv_club_sport_persons_laber.setText(menus.get(0).getMenuName()+"运动人数占比前三甲");
						viewHolder.tv_join_clubs.setText(viewHolder.tv_join_clubs.getText().toString().replace("俱乐部",menus.get(0).getMenuName()));
						viewHolder.bt_scan_club.setText(viewHolder.bt_scan_club.getText().toString().replace("俱乐部",menus.get(0).getMenuName()));
					}
				} else if(showType.equals("3")&& position == 0){
					viewHolder.ranking_club.setVisibility(View.GONE);
					viewHolder.ranking_nation.setVisibility(View.GONE);
					viewHolder.ranking_area.setVisibility(View.VISIBLE);
					
					if(city_avg != null && city_avg.size() >0){
						for (int i = 0; i< city_avg.size(); i++) {
							if(i == 0){
								viewHolder.iv_rank_area_city1.setText(city_avg.get(0).getCityName());
								viewHolder.iv_rank_area_km1.setText(city_avg.get(0).getMileage()+"公里");
							}else if(i ==1){
								viewHolder.iv_rank_area_city2.setText(city_avg.get(1).getCityName());
								viewHolder.iv_rank_area_km2.setText(city_avg.get(1).getMileage()+"公里");
							}else if(i==2){
								viewHolder.iv_rank_area_city3.setText(city_avg.get(2).getCityName());
								viewHolder.iv_rank_area_km3.setText(city_avg.get(2).getMileage()+"公里");
							}
							
						}
					}
				
					// These area values come from the user's own entry. The city ranking goes into
					// the gpsline_mine_rank template by replacing its "0".
					viewHolder.tv_join_areas_city.setText("您当前位于"+cityName);
					viewHolder.tv_avg_area_kms_city.setText(getResources().getString(R.string.gpsline_today_steps).toString().replace("0", self.getSteps()));
					viewHolder.tv_mine_area_kms_city.setText(getResources().getString(R.string.gpsline_mine_kms).toString().replace("0", self.getMileage()));
					viewHolder.bt_area_rank_no_city.setText(getResources().getString(R.string.gpsline_mine_rank).toString().replace("0", self.getCityRanking()));
				
					
					if(city_per != null && city_per.size() >0){
						for (int i = 0; i< city_per.size(); i++) {
							if(i == 0){
								viewHolder.iv_area_person1.setText(city_per.get(0).getNumPer());
								viewHolder.tv_area_name1.setText(city_per.get(0).getCityName());
							}else if(i ==1){
								viewHolder.iv_area_person2.setText(city_per.get(1).getNumPer());
								viewHolder.tv_area_name2.setText(city_per.get(1).getCityName());
							}else if(i==2){
								viewHolder.iv_area_person3.setText(city_per.get(2).getNumPer());
								viewHolder.tv_area_name3.setText(city_per.get(2).getCityName());
							}
							
						}
					}
					
					// The size check needs more than two menus because index 2 is read.
					if(menus!=null && menus.size()>2){
						viewHolder.tv_area_city_top3_laber.setText("平均里程前三甲("+menus.get(2).getMenuName()+")");
						viewHolder.tv_area_sport_persons_laber.setText("运动人数前三甲("+menus.get(2).getMenuName()+")");
						viewHolder.bt_area_rank_laber_city.setText(menus.get(2).getMenuName()+"排名: ");
					}
				} else {
					// National rows: this branch also runs for any row past 0 on another tab, but
					// getCount only gives more than one row on the national tab.
					viewHolder.ranking_club.setVisibility(View.GONE);
					viewHolder.ranking_area.setVisibility(View.GONE);
					viewHolder.ranking_nation.setVisibility(View.VISIBLE);
					// Rows 0 and 1 get the no2 and no3 badges. Other rows clear the background
					// with resource 0, so a recycled row does not keep a badge from its earlier
					// position.
					if (position == 0) {
						viewHolder.tv_rankNo.setBackgroundResource(R.drawable.gps_ranking_no2);
					} else if (position == 1) {
						viewHolder.tv_rankNo.setBackgroundResource(R.drawable.gps_ranking_no3);
					} else {
						viewHolder.tv_rankNo.setBackgroundResource(0);
					}
					// The listener captures the final position, so it opens the user at that
					// position in list at the time of the click.
					viewHolder.tv_rankNo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToHisDynamicActivity(list.get(position).getUserId());
						}
					});
					// The rank text comes from the server's ranking value, not from the row
					// position.
					viewHolder.tv_rankNo.setText(list.get(position).getRanking());
					if (AbStrUtil.isEmpty(list.get(position).getImgUrl())) {
						viewHolder.riv_icon.setBackgroundResource(R.drawable.head);
					} else {
						ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), viewHolder.riv_icon, MyValueFix.waterfall);
					}
					viewHolder.riv_icon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToHisDynamicActivity(list.get(position).getUserId());
						}
					});
					viewHolder.tv_name.setText(list.get(position).getNickname());
					viewHolder.tv_km.setText(getResources().getString(R.string.gpsline_today_km).toString().replace("0", list.get(position).getMileage()));
					viewHolder.tv_step.setText(getResources().getString(R.string.gpsline_today_step).toString().replace("0", list.get(position).getSteps()));
				}
			}
			// A row is returned on every path, including an empty list, so the list never gets
			// null from getView.
			return convertView;
		}

		// 定义ViewHolder
		class ViewHolder {
			//排名  全国
			RoundImageView riv_icon;
			/**
			 * Fields are grouped by panel, matching the three sections of
			 * listview_allranking_item. Only some of them are filled by getView.
			 */
			TextView tv_rankNo;
			TextView tv_name;
			TextView tv_km;
			TextView tv_step;
			
		    //公用
			public LinearLayout ranking_club;
			/**
			 * The three panel containers. getView shows exactly one of them and hides the other
			 * two on each bind.
			 */
			public RelativeLayout ranking_nation;
			public LinearLayout ranking_area;
			//俱乐部
			TextView tv_club_no1_km;
			TextView tv_club_no2_km;
			TextView tv_club_no3_km;
			TextView tv_club_no1_name;
			TextView tv_club_no2_name;
			TextView tv_club_no3_name;
			TextView tv_join_clubs;
			TextView tv_avg_kms;
			TextView tv_mine_kms;
			TextView bt_scan_club;
			ImageView iv_share;
			TextView tv_comments;
			ImageView iv_share2;

			TextView iv_person1;
			TextView tv_club_name1;
			TextView iv_person2;
			TextView tv_club_name2;
			TextView iv_person3;
			TextView tv_club_name3;
			TextView iv_person11;
			TextView tv_club_name11;
			TextView iv_person12;
			TextView tv_club_name12;
			TextView iv_person13;
			TextView tv_club_name13;
			
			TextView tv_comment1s;
			ImageView iv_share3;

			TextView tv_club_top3_laber;
			TextView tv_club_persons_laber;
			TextView tv_club_sport_persons_laber;
			//省市区
			ImageView iv_area_share;
			TextView tv_area_no1_km;
			TextView tv_area_no2_km;
			TextView tv_area_no3_km;
			TextView tv_area_no1_name;
			TextView tv_area_no2_name;
			TextView tv_area_no3_name;
			TextView tv_join_areas;
			TextView tv_avg_area_kms;
			TextView bt_area_rank_no;
			TextView tv_area_comments;
			TextView iv_rank_area_city1;
			TextView iv_rank_area_km1;
			TextView iv_rank_area_city2;
			TextView iv_rank_area_km2;
			TextView iv_rank_area_city3;
			TextView iv_rank_area_km3;
			TextView iv_area_person1;
			TextView tv_area_name1;
			TextView iv_area_person2;
			TextView tv_area_name2;
			TextView iv_area_person3;
			TextView tv_area_name3;
			TextView iv_area_person11;
			TextView tv_area_name11;
			TextView iv_area_person12;
			TextView tv_area_name12;
			TextView iv_area_person13;
			TextView tv_area_name13;
			TextView tv_area_comment2s;
			TextView tv_area_city_top3_laber;
			TextView tv_area_sport_persons_laber;
			
			
			TextView tv_avg_area_kms_city;
			TextView tv_join_areas_city;
			TextView bt_area_rank_no_city;
			TextView tv_mine_area_kms_city;
			TextView tv_area_city_comments;
			ImageView iv_area_city_share2;
			TextView bt_area_rank_laber_city;
			
		}
	}
}
