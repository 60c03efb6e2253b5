/*
 * Shows a competition screen with a banner of featured competitions and three tabs. On creation it
 * asks for the banner (request 20003) and selects the first tab. The first two tabs load pages of
 * ten competitions into the list (request 20004, category 1 or 2) with load-more paging. The third
 * tab shows up to two ticket offers plus two info links (request 20005). Replies are handled in
 * onPostHandle, which dispatches by request code to bindPagerViews, the list, or bindServiceView.
 * A counter bumped on each tab change lets getMatchData drop list replies that were sent for an
 * earlier tab.
 */
package com.welnenex.cloudsport.activity.match;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.ShowHtmlActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.match.CzMatchMatchAdapter;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.match.CZMatchHots;
import com.welnenex.cloudsport.model.match.CZMatchHotsList;
import com.welnenex.cloudsport.model.match.CzCompetition;
import com.welnenex.cloudsport.model.match.CzCompetitionList;
import com.welnenex.cloudsport.model.match.CzService;
import com.welnenex.cloudsport.model.match.CzServiceList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CzMatchActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	/**
	 * Tab ids passed to setCurrentTag; currentTag holds 0 until the first tab is chosen, which
	 * matches none of them.
	 */
	private static final int TGA_MATCH = 1;
	private static final int TGA_SERVICE = 2;
	private static final int TGA_COOPERATION = 3;
	private View rightBtn;
	private View back;
	private TextView tvMatch;
	private TextView tvService;
	private TextView tvCooperation;
	private ViewPager viewPager;
	private ImageView topImg;
	private View topView;// 轮播顶部View
	private HttpManger http;
	private XListView listView;
	/**
	 * Page number sent in list requests, starting at 1; onLoadMore raises it and a failed list
	 * reply lowers it again, but never below 1.
	 */
	private int pnum = 1;
	private CzMatchMatchAdapter matchAdapter;
	private List<CzCompetition> mCompetitions;
	private View tvView;
	/**
	 * Pages built by bindPagerViews and handed to MyViewPagerAdapter, which picks from it by
	 * position modulo its size.
	 */
	List<View> pagerViews = new ArrayList<View>();// pager的view
	/**
	 * Kept so a banner tap can map its pager position to a competition id.
	 */
	private List<CZMatchHots> hotFocusList;// 轮播焦点，各带自己的赛事id

	private View matchView;

	private List<CzService> serviceList;
	private View serTicketView;
	private View serSecurityView;
	private View serVolunteerView;

	private ImageView securityMore;
	private ImageView volunteerMore;
	private ImageView ticketmore;
	private ImageView ticketImg1;
	private ImageView ticketImg2;

	private TextView ticketName1;
	private TextView ticketName2;
	private TextView ticketTime1;
	private TextView ticketTime2;
	private TextView ticketAddress1;
	private TextView ticketAddress2;
	private TextView ticketPrice1;
	private TextView ticketPrice2;

	private ImageView ticketBuy1;
	private ImageView ticketBuy2;

	private View ticketView1;
	private View ticketView2;

	private View serviceView;

	/**
	 * Page opened by the security "more" button, set from the service reply and null until that
	 * reply arrives.
	 */
	private String abUrl;

	/**
	 * Page opened by the volunteer "more" button, set the same way as abUrl.
	 */
	private String zyUrl;

	/**
	 * Starts at 0 so the first setCurrentTag(TGA_MATCH) in onCreate counts as a change and loads
	 * the list.
	 */
	private int currentTag = 0;

	/** Counts tab changes; a competition reply sent before the latest change is dropped. */
	private int matchTabChanges = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cz_match);

		http = new HttpManger(this, bHandler, this);

		// Both lists must exist before findViews, which hands mCompetitions to the adapter;
		// setCurrentTag then sends the first list request.
		mCompetitions = new ArrayList<CzCompetition>();
		serviceList = new ArrayList<CzService>();
		findViews();
		getHotFocus();
		setCurrentTag(TGA_MATCH);
		initListener();
	}

	/**
	 * 寻找View
	 */
	private void findViews() {
		rightBtn = findViewById(R.id.rightButton);
		rightBtn.setVisibility(View.GONE);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		ViewUtil.bindView(findViewById(R.id.top_title), "赛事");

		tvMatch = (TextView) findViewById(R.id.cz_match_match);
		tvMatch.setOnClickListener(this);
		tvService = (TextView) findViewById(R.id.cz_match_service);
		tvService.setOnClickListener(this);
		tvCooperation = (TextView) findViewById(R.id.cz_match_cooperation);
		tvCooperation.setOnClickListener(this);
		tvView = findViewById(R.id.cz_match_middView);

		viewPager = (ViewPager) findViewById(R.id.cz_match_topViewPager);
		topImg = (ImageView) findViewById(R.id.cz_match_topImg);
		topView = findViewById(R.id.cz_match_topPagerView);

		listView = (XListView) findViewById(R.id.cz_match_listView);
		// Only load-more paging is offered; it calls onLoadMore, and the reply handler turns it
		// off once a short page arrives.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		matchAdapter = new CzMatchMatchAdapter(this, mCompetitions);
		listView.setAdapter(matchAdapter);

		matchView = findViewById(R.id.cz_match_View);

		serviceView = findViewById(R.id.cz_matchService_View);
		serTicketView = findViewById(R.id.cz_matchService_list);
		serSecurityView = findViewById(R.id.cz_matchService_securityView);
		serVolunteerView = findViewById(R.id.cz_matchService_volunteerView);

		ticketmore = (ImageView) findViewById(R.id.cz_matchService_more);
		ticketmore.setOnClickListener(this);

		securityMore = (ImageView) findViewById(R.id.cz_matchService_security_more);
		securityMore.setOnClickListener(this);
		volunteerMore = (ImageView) findViewById(R.id.cz_matchService_volunteer_more);
		volunteerMore.setOnClickListener(this);

		ticketImg1 = (ImageView) findViewById(R.id.cz_electronic_ticket_img1);
		ticketImg2 = (ImageView) findViewById(R.id.cz_electronic_ticket_img2);
		ticketName1 = (TextView) findViewById(R.id.cz_electronic_ticket_name1);
		ticketName2 = (TextView) findViewById(R.id.cz_electronic_ticket_name2);
		ticketTime1 = (TextView) findViewById(R.id.cz_electronic_ticket_time1);
		ticketTime2 = (TextView) findViewById(R.id.cz_electronic_ticket_time2);
		ticketAddress1 = (TextView) findViewById(R.id.cz_electronic_ticket_address1);
		ticketAddress2 = (TextView) findViewById(R.id.cz_electronic_ticket_address2);
		ticketPrice1 = (TextView) findViewById(R.id.cz_electronic_ticket_money1);
		ticketPrice2 = (TextView) findViewById(R.id.cz_electronic_ticket_money2);
		ticketBuy1 = (ImageView) findViewById(R.id.cz_electronic_ticket_buy1);
		ticketBuy1.setOnClickListener(this);
		ticketBuy2 = (ImageView) findViewById(R.id.cz_electronic_ticket_buy2);
		ticketBuy2.setOnClickListener(this);

		ticketView1 = findViewById(R.id.cz_electronic_ticket_view1);
		ticketView2 = findViewById(R.id.cz_electronic_ticket_view2);

		setMetrics();

	}

	/**
	 * 适应分辨率
	 */
	private void setMetrics() {
		MetricsUtil.setLayoutParams(ticketImg1, 320, 250);
		MetricsUtil.setLayoutParams(ticketImg2, 320, 250);
		MetricsUtil.setHeightLayoutParams(serTicketView, 90);
		MetricsUtil.setHeightLayoutParams(serSecurityView, 100);
		MetricsUtil.setHeightLayoutParams(serVolunteerView, 100);
		MetricsUtil.setHeightLayoutParams(tvView, 112);
		MetricsUtil.setHeightLayoutParams(topView, 394);
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CzMatchActivity.this,
						CzMatchDetailActivity.class);
				// List positions are one ahead of mCompetitions, so position 1 opens
				// mCompetitions.get(0).
				intent.putExtra("competId",
						mCompetitions.get(position - 1).getCompetId());
				startActivity(intent);
			}
		});
	}

	/**
	 * 顶部轮播
	 * 
	 * @param hotList
	 */
	private void bindPagerViews(List<CZMatchHots> hotList) {
		// A null or empty list hides the whole banner. A single item uses the static image and no
		// pager, so there is no swiping. Two items get four pages (each image twice), so the pages
		// left and right of the shown one are never the same view.
		hotFocusList = hotList;
		if (hotList != null && hotList.size() > 0) {
			topView.setVisibility(View.VISIBLE);
			if (hotList.size() == 1) {
				// 只有一个焦点
				topImg.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(
						hotList.get(0).getBigPicPath(), topImg,
						MyValueFix.optionsDefault);
			} else {
				// 多个焦点
				topImg.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				if (hotList != null && hotList.size() != 0) {
					LayoutInflater inflater = LayoutInflater.from(this);
					// Example: three items give three pages at indices 0, 1, 2; two items give
					// four pages showing items 0, 1, 0, 1 via i % size.
					int viewCount = hotList.size() == 2 ? 4 : hotList.size();
					for (int i = 0; i < viewCount; i++) {
						View view = inflater.inflate(R.layout.item_cmnt_viewpager, viewPager,
										false);
						ImageView iv = (ImageView) view.findViewById(R.id.community_focus_image);
						ImageLoader.getInstance().displayImage(
								hotList.get(i % hotList.size()).getBigPicPath(), iv,
								MyValueFix.optionsDefault);
						pagerViews.add(view);
					}
					viewPager.setVisibility(View.VISIBLE);
				}
				viewPager.setAdapter(new MyViewPagerAdapter(pagerViews));
				// Starting far from 0 leaves room to swipe left; with four pages the start is 400,
				// and 400 % 4 = 0 shows the first page.
				viewPager.setCurrentItem(pagerViews.size() * 100);
			}
		} else {
			topView.setVisibility(View.GONE);
		}
	}

	/**
	 * Pages the banner without end by reporting Integer.MAX_VALUE items and mapping each position
	 * onto the shared page list with position % size. Because one View object serves many
	 * positions, instantiateItem detaches it before adding it again, and destroyItem leaves views
	 * in place.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).removeView(mListViews.get(position % mListViews.size()));
			((ViewPager) container).addView(mListViews.get(position % mListViews.size()), 0);
			View itemView = mListViews.get(position % mListViews.size());
			// The listener is set again on each instantiation so it uses this call's position;
			// e.g. with two banner items, position 401 maps to item 401 % 2 = 1.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(CzMatchActivity.this,
								CzMatchDetailActivity.class);
						// The banner item's own competition id. Any exception is swallowed and the
						// tap does nothing.
						intent.putExtra("competId",
								hotFocusList.get(position % hotFocusList.size()).getCompetid());
						startActivity(intent);
					} catch (Exception e) {
						
					}
				}
			});
			return mListViews.get(position % mListViews.size());
		}

	}

	/**
	 * 获取赛事列表
	 */
	private void getMatchData() {
		// Asks for a page of ten with an empty name filter; competCategory is 1 for the first tab
		// and 2 for any other tab that calls this.
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("competName", "");
		body.put("pnum", "" + pnum);
		body.put("psize", "10");
		if (currentTag == TGA_MATCH) {
			// 当前为赛事
			body.put("competCategory", "1");
		} else {
			body.put("competCategory", "2");
		}
		// The counter is captured now and compared when the reply arrives; if the tab changed
		// meanwhile the reply is ignored, so one tab's rows never land in another's list. The
		// request gets its own HttpManger so that only its reply goes through this filter.
		final int tabChanges = matchTabChanges;
		new HttpManger(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (tabChanges == matchTabChanges) {
					bHandler.handleMessage(msg);
				}
			}
		}, this).httpRequest(20004, body, false, CzCompetitionList.class, true,
				false);
	}

	/**
	 * 获取服务
	 */
	private void getServiceData() {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("pnum", "1");
		// Asks for the first page of two services, matching the two ticket slots bound by
		// bindServiceView.
		body.put("psize", "2");
		http.httpRequest(20005, body, false, CzServiceList.class, true, false);
	}

	/**
	 * 请求轮播焦点
	 */
	private void getHotFocus() {
		// Request 20003 with an empty body fetches the banner list.
		http.httpRequest(20003, new HashMap<String, Object>(), false,
				CZMatchHotsList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 20003:
				CZMatchHotsList hotList = (CZMatchHotsList) response;
				List<CZMatchHots> list = hotList.getCompetitionPicList();
				bindPagerViews(list);
				break;
			case 20004:
				CzCompetitionList competitionList = (CzCompetitionList) response;
				List<CzCompetition> competitions = competitionList
						.getCompetitionList();
				if (competitions != null && competitions.size() > 0) {
					mCompetitions.addAll(competitions);
					// Sets the list's height to fit every row at once: each row is built and
					// measured, then dividers are added; e.g. three rows of 120 px with 2 px
					// dividers give 360 + 4 = 364.
					int totalHeight = 0;
					View listItem;
				    for (int i = 0; i < matchAdapter.getCount(); i++) { // matchAdapter.getCount()返回数据项的数目
				        listItem = matchAdapter.getView(i, null, listView);
				        listItem.measure(0, 0); // 计算子项View 的宽高
				        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				    }
				    ViewGroup.LayoutParams params = listView.getLayoutParams();
				    params.height = totalHeight + (listView.getDividerHeight() * (matchAdapter.getCount() - 1));
					// This compares the page just received with the page size of 10. A short
					// page disables load-more. Otherwise extra height is added below the rows.
					if (competitions.size() < 10) {
						listView.setPullLoadEnable(false);
					} else {
						// The extra space is 100 scaled by CURRENT_DENSITY / 160, e.g. 200 when
						// CURRENT_DENSITY is 320, before it passes through getCurrentTextSize.
						int padding = (int) (100.0 * MetricsUtil.CURRENT_DENSITY / 160.0);
						params.height +=  MetricsUtil.getCurrentTextSize(padding);
					}
					listView.setLayoutParams(params);
				} else {
					// A null or empty page also ends paging.
					listView.setPullLoadEnable(false);
				}
				matchAdapter.notifyDataSetChanged();
				// The loading indicators are stopped whatever the page held.
				listView.stopLoadMore();
				listView.stopRefresh();
				break;
			case 20005:
				CzServiceList servicesList = (CzServiceList) response;
				List<CzService> servicelist = servicesList.getRaceServiceList();
				// The two URLs are stored even when the service list is empty; bindServiceView
				// then hides both ticket slots if nothing has been collected.
				abUrl = servicesList.getAbUrl();
				zyUrl = servicesList.getZyUrl();
				if (servicelist != null && servicelist.size() > 0) {
					serviceList.addAll(servicelist);
				}
				bindServiceView();
				break;
			}
		} else {
			if (requestType == 20004) {
				// Undoes the page step from onLoadMore so the next load-more asks for the same
				// page again; e.g. a failed page 3 leaves pnum at 2.
				if (pnum > 1) pnum--;
				listView.stopLoadMore();
			}
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(
						errorMsg.toString());
			}
		}
	}

	/**
	 * Fills at most two ticket slots from serviceList. One entry shows only the first slot, and
	 * two or more show both while later entries are ignored. An empty list hides both. Each slot
	 * shows a picture, a title, and a labelled start date, place and starting price.
	 */
	private void bindServiceView() {
		if (serviceList != null && serviceList.size() > 0) {
			if (serviceList.size() == 1) {
				ticketView1.setVisibility(View.VISIBLE);
				ticketView2.setVisibility(View.GONE);
				ViewUtil.bindView(ticketImg1, serviceList.get(0)
						.getBigpicpath());
				ViewUtil.bindView(ticketName1, serviceList.get(0)
						.getRaceTitle());
				ViewUtil.bindView(ticketTime1,
						"时间:" + serviceList.get(0).getStartdate());
				ViewUtil.bindView(ticketAddress1,
						"地点:" + serviceList.get(0).getCopetAddress());
				ViewUtil.bindView(ticketPrice1,
						"费用:" + serviceList.get(0).getPrice() + "元起");
			} else {
				ticketView1.setVisibility(View.VISIBLE);
				ticketView2.setVisibility(View.VISIBLE);
				ViewUtil.bindView(ticketImg1, serviceList.get(0)
						.getBigpicpath());
				ViewUtil.bindView(ticketName1, serviceList.get(0)
						.getRaceTitle());
				ViewUtil.bindView(ticketTime1,
						"时间:" + serviceList.get(0).getStartdate());
				ViewUtil.bindView(ticketAddress1,
						"地点:" + serviceList.get(0).getCopetAddress());
				ViewUtil.bindView(ticketPrice1,
						"费用:" + serviceList.get(0).getPrice() + "元起");
				ViewUtil.bindView(ticketImg2, serviceList.get(1)
						.getBigpicpath());
				ViewUtil.bindView(ticketName2, serviceList.get(1)
						.getRaceTitle());
				ViewUtil.bindView(ticketTime2,
						"时间:" + serviceList.get(1).getStartdate());
				ViewUtil.bindView(ticketAddress2,
						"地点:" + serviceList.get(1).getCopetAddress());
				ViewUtil.bindView(ticketPrice2,
						"费用:" + serviceList.get(1).getPrice() + "元起");
				
			}
		} else {
			ticketView1.setVisibility(View.GONE);
			ticketView2.setVisibility(View.GONE);
		}
	}

	/**
	 * The tabs are restyled on every call: all three get black text on a transparent background,
	 * then the chosen one gets the highlight. Data reloads only when the tab actually changes, so
	 * tapping the current tab does nothing more.
	 */
	private void setCurrentTag(int tga) {
		tvMatch.setTextColor(getResources().getColor(R.color.black));
		tvService.setTextColor(getResources().getColor(R.color.black));
		tvCooperation.setTextColor(getResources().getColor(R.color.black));
		tvMatch.setBackgroundColor(Color.parseColor("#00000000"));
		tvService.setBackgroundColor(Color.parseColor("#00000000"));
		tvCooperation.setBackgroundColor(Color.parseColor("#00000000"));
		switch (tga) {
		case TGA_MATCH:
			tvMatch.setTextColor(Color.parseColor("#81a729"));
			tvMatch.setBackgroundResource(R.drawable.cz_match_selected);
			break;
		case TGA_SERVICE:
			tvService.setTextColor(Color.parseColor("#81a729"));
			tvService.setBackgroundResource(R.drawable.cz_match_selected);
			break;
		case TGA_COOPERATION:
			tvCooperation.setTextColor(Color.parseColor("#81a729"));
			tvCooperation.setBackgroundResource(R.drawable.cz_match_selected);
			break;
		}
		if (tga != currentTag) {
			currentTag = tga;
			// Bumped on every change, the third tab included, so any list reply still in flight is
			// discarded.
			matchTabChanges++;
			// The first two tabs share the list view and restart from page 1 with load-more on;
			// they differ only in the category getMatchData sends.
			if (currentTag == TGA_MATCH) {
				matchView.setVisibility(View.VISIBLE);
				serviceView.setVisibility(View.GONE);
				pnum = 1;
				listView.setPullLoadEnable(true);
				if (mCompetitions != null) {
					mCompetitions.clear();
					matchAdapter.notifyDataSetChanged();
				}
				getMatchData();
			} else if(currentTag == TGA_SERVICE) {
				matchView.setVisibility(View.VISIBLE);
				serviceView.setVisibility(View.GONE);
				pnum = 1;
				listView.setPullLoadEnable(true);
				if (mCompetitions != null) {
					mCompetitions.clear();
					matchAdapter.notifyDataSetChanged();
				}
				getMatchData();
			} else if(currentTag == TGA_COOPERATION) {
				// The third tab switches to the service panel and fetches it from scratch, since
				// bindServiceView reads whatever serviceList holds.
				matchView.setVisibility(View.GONE);
				serviceView.setVisibility(View.VISIBLE);
				if (serviceList != null) {
					serviceList.clear();
				}
				getServiceData();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cz_match_match:
			setCurrentTag(TGA_MATCH);
			break;
		case R.id.cz_match_service:
			setCurrentTag(TGA_SERVICE);
			break;
		case R.id.cz_match_cooperation:
			setCurrentTag(TGA_COOPERATION);
			break;
		case R.id.cz_matchService_more:
		case R.id.more:
			intent = new Intent(this, CzTicketListActivity.class);
			startActivity(intent);
			break;
		case R.id.cz_electronic_ticket_buy1:
			intent = new Intent(this, CzMatchOrderFormActivity.class);
			// Each buy button hands the matching serviceList entry to the order form under the key
			// "tickect".
			intent.putExtra("tickect", serviceList.get(0));
			startActivity(intent);
			break;
		case R.id.cz_electronic_ticket_buy2:
			intent = new Intent(this, CzMatchOrderFormActivity.class);
			intent.putExtra("tickect", serviceList.get(1));
			startActivity(intent);
			break;
		case R.id.cz_matchService_security_more:
			intent = new Intent(this, ShowHtmlActivity.class);
			// abUrl and zyUrl come from the last service reply and stay null if the third tab was
			// never opened.
			intent.putExtra("loadUrl", abUrl);
			intent.putExtra("name", "安保、医疗、救护");
			startActivity(intent);
			break;
		case R.id.cz_matchService_volunteer_more:
			intent = new Intent(this, ShowHtmlActivity.class);
			intent.putExtra("loadUrl", zyUrl);
			intent.putExtra("name", "志愿服务");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Clears the rows and requests again with the current pnum; findViews turns
		// pull-to-refresh off.
		if (mCompetitions != null) {
			mCompetitions.clear();
		}
		getMatchData();
	}

	@Override
	public void onLoadMore() {
		// A failed reply steps pnum back in onPostHandle.
		pnum++;
		getMatchData();
	}
}
