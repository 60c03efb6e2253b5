/*
 * Shows a sports venue's detail screen: a photo carousel, booking dates or tickets depending on
 * the venue's sale form, facilities, transport and contact details, cards, linked activities, and
 * a paged comment list with posting, replying and deleting. onCreate binds the views, then sends
 * the details request (20022) and the first comment page request (1011) through HttpManger. Each
 * response arrives in onPostHandle, which either stores the detail lists in fields and calls
 * bindTopView and bindView, or appends comments. Posting (1012) and deleting (1014) both reset the
 * paging cursor pagecommDate and reload comments from the first page. The two inner adapters and
 * the looping pager adapter read the activity's fields, so they only work once the details
 * response has arrived.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.model.venues.Fight;
import com.welnenex.cloudsport.model.venues.NewVenuesList;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.model.venues.VenuesCard;
import com.welnenex.cloudsport.model.venues.VenuesPhoto;
import com.welnenex.cloudsport.model.venues.VenuesSport;
import com.welnenex.cloudsport.model.venues.VenuesTicket;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.HorizontalListView;
import com.welnenex.cloudsport.view.MidLineTextView;
import com.welnenex.cloudsport.view.MyViewPager;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.welnenex.cloudsport.view.xlistview.XListView.IXListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新版场馆详情
 */
public class VenuesNewDetailsActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {
	/**
	 * The venue and these lists are filled only by the 20022 response and stay null until then,
	 * which is why click handlers and the 1012/1014 branches check venue first.
	 */
	private Venues venue;
	private List<VenuesPhoto> photoList;
	private List<VenuesSport> activityList;
	private List<Fight> fightList;
	private List<VenuesTicket> ticketList;
	/**
	 * cardMainList holds the venue's own cards and is preferred for the first card slot; cardList
	 * fills the second slot, or the first slot when cardMainList is empty.
	 */
	private List<VenuesCard> cardList, cardMainList;
	private List<String> serviceInfoList;

	private ImageView topImg;
	private ImageView share;
	private View topView;
	private TextView topCount;
	private TextView venName;
	private HorizontalListView horListView;
	private View fightView;
	private View ticketView;
	private ListView listView;
	private View moreTicketView;
	private TextView ticketMore;
	private TextView venNotice;
	private View noticeMore;
	private View factView;
	private ImageView faciImg;
	private TextView faciTxt1, faciTxt2, faciTxt3, faciTxt4, faciTxt5,
			faciTxt6;
	private TextView bus, train, address, mobile;
	private View addView;
	private View mobileView;
	private XListView commListView;
	private View cardView, cardView2;
	private ImageView cardImg1, cardImg2;
	private TextView cardNewPrice1, cardNewPrice2;
	private MidLineTextView cardOldPrice1, cardOldPrice2;
	private TextView cardMore;
	private View sportView, sportView1, sportView2, sportView3, sportView4;
	private ImageView sportImg1, sportImg2, sportImg3, sportImg4;
	private TextView sportName1, sportName2, sportName3, sportName4;
	private TextView sportMore;

	private String venuesId;
	/**
	 * Paging cursor for comments: empty asks for the first page, otherwise it holds the
	 * getPagecommDate of the last loaded comment, set in onLoadMore.
	 */
	private String pagecommDate = "";
	/**
	 * Id of the comment being replied to, remembered on item click so onActivityResult can send it
	 * as fkId after CreateCommentActivity returns.
	 */
	private String commId = "";

	/**
	 * Backing list shared with mLookCommentAdapter; pages are appended in place and the adapter
	 * sees them after notifyDataSetChanged.
	 */
	private List<Comment> commentList;

	private View commView;
	private TextView commCount;
	private MoodLookCommentAdapter mLookCommentAdapter;
	private VenTicketAdatper ticketAdapter;
	private VenFightAdatper adapter;
	private EditText edt;
	private Button btnSend;
	private ConfirmOrCancelDialog dialog;

	private HttpManger http;
	private MyViewPager viewPager;
	/**
	 * Page views created once in bindTopView and reused by MyViewPagerAdapter for every position
	 * modulo their count.
	 */
	private List<View> pagerViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before any request is sent because responses write into them;
		// getCommData starts with an empty cursor, so the first page of 20 comments is fetched
		// alongside the details.
		super.onCreate(savedInstanceState);
		// 初始状态关闭软键盘，大小自适应
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_new_venues_details);
		// HttpManger hands every response back to onPostHandle, where the request type number
		// selects the branch.
		http = new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);
		commentList = new ArrayList<Comment>();
		Bundle bundle = getIntent().getExtras();
		// Defaults to an empty string when the extra is absent; the value is sent as venueId or
		// fkId in every request.
		venuesId = bundle.getString("VenuesId", "");
		findViews();
		getData();
		getCommData();
		initListener();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "场地详情");
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		share = (ImageView) findViewById(R.id.rightButton4);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing does nothing until the details response has set venue; one share URL
				// fills the title, site and target links.
				if (venue != null) {
					ShareModel shareModel = new ShareModel();
					shareModel.setTitleUrl(venue.getShareUrl());
					shareModel.setSiteUrl(venue.getShareUrl());
					shareModel.setUrl(venue.getShareUrl());
					shareModel.setImageUrl(venue.getVenueBigPicPath());
					shareModel.setTitle(venue.getCity() + " "
							+ venue.getVenName());
					shareModel.setText(venue.getIntroduce());
					shareModel.setType(0);
					shareModel.setWeChatTitle(venue.getVenName());
					shareModel.setWeChatText("快来在线预订  " + venue.getVenName()
							+ "," + venue.getIntroduce());

					Intent in = new Intent(VenuesNewDetailsActivity.this,
							MoodShareActivity.class);
					in.putExtra("shareModel", shareModel);
					startActivity(in);
				}
			}
		});

		// 轮播图
		topView = findViewById(R.id.venue_detail_topView);
		// Header height is set through MetricsUtil to 510, the same value each pager image gets in
		// bindTopView, so carousel pages fill the header.
		MetricsUtil.setHeightLayoutParams(topView, 510);
		viewPager = (MyViewPager) findViewById(R.id.venue_detail_topImg_gallery);
		topImg = (ImageView) findViewById(R.id.venue_detail_topImg);
		venName = (TextView) findViewById(R.id.venues_detail_venues_name);
		topCount = (TextView) findViewById(R.id.venue_detail_topImgCount);

		horListView = (HorizontalListView) findViewById(R.id.venue_holistView);
		fightView = findViewById(R.id.ven_detail_fightView);

		ticketView = findViewById(R.id.ven_detail_ticketView);
		listView = (ListView) findViewById(R.id.venue_tickectListView);
		moreTicketView = findViewById(R.id.venues_ticket_moreView);
		ticketMore = (TextView) findViewById(R.id.venues_ticket_more);
		ticketMore.setOnClickListener(this);

		venNotice = (TextView) findViewById(R.id.venues_detail_notice);
		noticeMore = findViewById(R.id.venues_detail_noticeMore);
		noticeMore.setOnClickListener(this);

		factView = findViewById(R.id.venues_detail_factView);
		faciImg = (ImageView) findViewById(R.id.venues_faclities_img);
		faciTxt1 = (TextView) findViewById(R.id.venues_faclities_txt1);
		faciTxt2 = (TextView) findViewById(R.id.venues_faclities_txt2);
		faciTxt3 = (TextView) findViewById(R.id.venues_faclities_txt3);
		faciTxt4 = (TextView) findViewById(R.id.venues_faclities_txt4);
		faciTxt5 = (TextView) findViewById(R.id.venues_faclities_txt5);
		faciTxt6 = (TextView) findViewById(R.id.venues_faclities_txt6);

		bus = (TextView) findViewById(R.id.venue_bus);
		train = (TextView) findViewById(R.id.venue_train);
		address = (TextView) findViewById(R.id.venue_add);
		mobile = (TextView) findViewById(R.id.venue_mobile);

		addView = findViewById(R.id.venues_detail_addMore);
		addView.setOnClickListener(this);
		mobileView = findViewById(R.id.venues_detail_mobileMore);
		mobileView.setOnClickListener(this);

		commCount = (TextView) findViewById(R.id.venues_comment_number);
		commListView = (XListView) findViewById(R.id.venues_comm_listView);
		// 允许加载更多
		commListView.setPullLoadEnable(true);
		// 不允许下拉刷新
		commListView.setPullRefreshEnable(false);
		commListView.setXListViewListener(this);
		commView = findViewById(R.id.venues_detail_CommentView);
		mLookCommentAdapter = new MoodLookCommentAdapter(this, commentList);
		commListView.setAdapter(mLookCommentAdapter);
		edt = (EditText) findViewById(R.id.venues_detail_mEditTextContent);
		// Caps input at 100 characters; the TextWatcher in initListener shows a toast once that
		// cap is reached.
		edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });

		btnSend = (Button) findViewById(R.id.venues_detail_send);
		btnSend.setOnClickListener(this);

		cardView = findViewById(R.id.venues_detail_cardView);
		cardView2 = findViewById(R.id.venues_detail_cardView2);
		cardImg1 = (ImageView) findViewById(R.id.venues_detail_cardImg1);
		cardImg1.setOnClickListener(this);
		cardImg2 = (ImageView) findViewById(R.id.venues_detail_cardImg2);
		cardImg2.setOnClickListener(this);
		cardNewPrice1 = (TextView) findViewById(R.id.venues_detail_newPrice1);
		cardNewPrice2 = (TextView) findViewById(R.id.venues_detail_newPrice2);
		cardOldPrice1 = (MidLineTextView) findViewById(R.id.venues_detail_oldPrice1);
		cardOldPrice2 = (MidLineTextView) findViewById(R.id.venues_detail_oldPrice2);
		cardMore = (TextView) findViewById(R.id.venues_detail_cardMore);
		cardMore.setOnClickListener(this);

		sportView = findViewById(R.id.venues_detail_sportView);
		sportView1 = findViewById(R.id.venues_detail_sportView1);
		sportImg1 = (ImageView) findViewById(R.id.venues_detail_sportImg1);
		sportName1 = (TextView) findViewById(R.id.venues_detail_sportName1);
		sportView2 = findViewById(R.id.venues_detail_sportView2);
		sportImg2 = (ImageView) findViewById(R.id.venues_detail_sportImg2);
		sportName2 = (TextView) findViewById(R.id.venues_detail_sportName2);
		sportView3 = findViewById(R.id.venues_detail_sportView3);
		sportImg3 = (ImageView) findViewById(R.id.venues_detail_sportImg3);
		sportName3 = (TextView) findViewById(R.id.venues_detail_sportName3);
		sportView4 = findViewById(R.id.venues_detail_sportView4);
		sportImg4 = (ImageView) findViewById(R.id.venues_detail_sportImg4);
		sportName4 = (TextView) findViewById(R.id.venues_detail_sportName4);
		sportMore = (TextView) findViewById(R.id.venues_detail_sportMore);
		sportMore.setOnClickListener(this);
	}

	private void initListener() {
		commListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						// List positions are offset by one from commentList indices, so position 1
						// maps to element 0; any exception, such as from an out-of-range position,
						// is swallowed and the tap ignored. Tapping your own comment returns
						// early, so only other users' comments open the reply screen with a "回复
						// nickname:" prefix and request code 319.
						try {
							if (commentList
									.get(position - 1)
									.getCreateUser()
									.equals(BodyBuildingUtil.mLoginEntity
											.getUserId()))
								return;
							Intent intent = new Intent(
									VenuesNewDetailsActivity.this,
									CreateCommentActivity.class);
							intent.putExtra("str", "回复 "
									+ commentList.get(position - 1)
											.getNickName() + ":");
							intent.putExtra("id",
									commentList.get(position - 1).getCommId());
							commId = commentList.get(position - 1)
									.getCommId();
							intent.putExtra("type", 319);
							startActivityForResult(intent, 319);
						} catch (Exception e) {
						}
					}
				});
		commListView
				.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						// Only the logged-in user's own comments can be deleted; the bounds check
						// keeps position 0 and positions past the list away from commentList.
						// Returning true consumes the long press so the item click does not also
						// fire.
						if (position - 1 >= 0 && position - 1 < commentList.size()
								&& commentList
								.get(position - 1)
								.getCreateUser()
								.equals(BodyBuildingUtil.mLoginEntity
										.getUserId())) {
							dialog = new ConfirmOrCancelDialog(
									VenuesNewDetailsActivity.this, "是否删除该评论",
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismissAlertDialog();
											// Sends delete request 1014 for the comment at this
											// position; the 1014 branch of onPostHandle then
											// reloads comments from the first page.
											Map<String, String> map = new HashMap<String, String>();
											map.put("commId", commentList.get(
													position - 1).getCommId());
											map.put("commType", "2");
											http.httpRequest(
													1014,
													map, false, null, true,
													false);
										}
									}, new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismissAlertDialog();
										}
									});
						}
						return true;
					}
				});
		edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on every edit while the text is at the 100-character LengthFilter cap, so
				// the toast warns that no more can be typed.
				if (s.toString().length() >= 100) {
					CustomToast.getInstance(VenuesNewDetailsActivity.this)
							.showToast("亲，评论最多可以输入100个字哦~");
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
	}

	/**
	 * Requests the venue details as type 20022, parsed into NewVenuesList and handled in the 20022
	 * branch of onPostHandle.
	 */
	private void getData() {
		Map<String, String> body = new HashMap<String, String>();
		body.put("venueId", venuesId);
		http.httpRequest(20022, body, false,
				NewVenuesList.class, true, false);

	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Failures of every request type share the else branch, which only shows the server
		// message when one is given.
		if (isSuccess) {
			switch (requestType) {
			case 1011:
				// Appends the new page, then sets the list height to the sum of its measured rows
				// plus dividers so every row is laid out at once: three 120-pixel rows with a
				// 2-pixel divider give 360 + 2 * 2 = 364.
				List<Comment> mCommentList = ((CommentList) response)
						.getCommentList();
				if (mCommentList != null && mCommentList.size() > 0) {
					commView.setVisibility(View.VISIBLE);
					commentList.addAll(mCommentList);
					int totalHeight = 0;
					// Each row is rebuilt and measured with unspecified size, so the total follows
					// each row's natural height.
					for (int i = 0; i < mLookCommentAdapter.getCount(); i++) {
						View listItem = mLookCommentAdapter.getView(i, null,
								commListView);
						listItem.measure(0, 0); // 计算子项View 的宽高
						totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
					}

					ViewGroup.LayoutParams params = commListView
							.getLayoutParams();
					params.height = totalHeight
							+ (commListView.getDividerHeight() * (mLookCommentAdapter
									.getCount() - 1));
					// A page shorter than the page size of 20 means no more comments, so load-more
					// is turned off; a full page keeps it on and adds room for the load-more
					// footer.
					if (mCommentList.size() < 20)
						commListView.setPullLoadEnable(false);
					else
						params.height += MetricsUtil.getCurrentTextSize(
								100 * MetricsUtil.CURRENT_DENSITY / 160);
					commListView.setLayoutParams(params);

				} else
					commListView.setPullLoadEnable(false);
				if (mLookCommentAdapter != null)
					mLookCommentAdapter.notifyDataSetChanged();
				commListView.stopLoadMore();
				// Runs for empty pages too: with no comments the block is hidden and "暂无评论" shown,
				// otherwise the count covers all loaded comments, e.g. two full pages give 40.
				if (commentList.size() == 0) {
					commView.setVisibility(View.GONE);
					commCount.setText("暂无评论");
				} else {
					commView.setVisibility(View.VISIBLE);
					commCount.setText("评论(共" + commentList.size() + "条评论)");
				}
				break;
			case 1012:
				// bindView dereferences venue, so it only runs once the 20022 details response
				// has set venue.
				if (venue != null)
					bindView();
				// After a post the list is cleared and the cursor reset, so the reload starts from
				// the first page and load-more is allowed again; the input is emptied and the
				// keyboard hidden.
				commentList.clear();
				pagecommDate = "";
				commListView.setPullLoadEnable(true);
				getCommData();
				edt.setText("");
				edt.setHint("");
				super.hideSoftInputFromWindow();
				break;
			case 1014:
				// Deletion reloads comments from the first page in the same way as posting, rather
				// than removing the item locally.
				commentList.clear();
				pagecommDate = "";
				commListView.setPullLoadEnable(true);
				getCommData();
				if (venue != null)
					bindView();
				break;
			case 20022:
				// Every list from the response is stored in fields before binding, because
				// bindView, the adapters and the click handlers all read these fields.
				NewVenuesList newVenuesList = (NewVenuesList) response;
				venue = newVenuesList.getVenue();
				photoList = newVenuesList.getPhotoList();
				activityList = newVenuesList.getActivityList();
				cardList = newVenuesList.getOtherVenueCardsList();
				cardMainList = newVenuesList.getVenueCardsList();
				fightList = newVenuesList.getSaleVenueBookEntityList();
				ticketList = newVenuesList.getVenueTicketbookList();
				serviceInfoList = newVenuesList.getServiceInfoList();

				bindTopView();
				bindView();
				break;
			default:
				break;
			}
		} else {
			if(errorMsg!=null)
			CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 319 is the request code used for replies; the reply text comes back in the "String"
		// extra.
		switch (requestCode) {
		case 319:
			try {
				// A reply targets the replied comment (fkId = commId), with the venue id in
				// albumId and pubType "1", while sendComment targets the venue with pubType "0".
				// If no data comes back, the resulting exception is caught and nothing is sent.
				Map<String, String> map = new HashMap<String, String>();
				map.put("fkId", commId);
				map.put("commType", "2");
				map.put("content", data.getStringExtra("String"));
				map.put("position", "");
				map.put("bycommUserid", "");
				map.put("albumId", venuesId);
				map.put("pubType", "1");
				http.httpRequest(1012, map, false,
						null, true, false);
			} catch (Exception e) {
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/** 获取评论数据 **/
	private void getCommData() {
		// Requests one page of up to 20 venue comments (commType "2") after the pagecommDate
		// cursor; the 1011 branch of onPostHandle appends the result.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commType", "2");
		map.put("fkId", venuesId);
		map.put("pagecommDate", pagecommDate);
		map.put("pageSize", "20");
		http.httpRequest(1011, map, false,
				CommentList.class, true, false);
	}

	/** 发表评论 **/
	private void sendComment() {
		// Empty input sends nothing; non-empty text goes out as request 1012 aimed at the venue
		// itself.
		if (edt.getText().toString().length() > 100) {
			CustomToast.getInstance(this).showToast("评论最多100个字");
		} else if(edt.getText().toString().length() !=0){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fkId", venuesId);
			map.put("commType", "2");
			map.put("content", edt.getText().toString());
			map.put("position", "");
			map.put("bycommUserid", "");
			map.put("albumId", "");
			map.put("pubType", "0");
			http.httpRequest(1012, map, false,
					null, true, false);
		}
	}

	private void setTopCount(int selectItems, int pageSize) {
		// Converts the zero-based index into a one-based label, e.g. index 2 of 5 shows "3 / 5".
		ViewUtil.bindView(topCount, "" + (selectItems + 1) + " / " + pageSize);
	}

	private void bindTopView() {
		// One photo uses the static image with "1 / 1", two or more use the looping pager, and no
		// photos hide the whole header.
		if (photoList != null && photoList.size() > 0) {
			topView.setVisibility(View.VISIBLE);
			if (photoList.size() == 1) {
				topImg.setVisibility(View.VISIBLE);
				setTopCount(0, 1);
				viewPager.setVisibility(View.GONE);
				ViewUtil.bindView(topImg, photoList.get(0).getPubliPath());
			} else {
				topImg.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				initViewPagerListener();
				if (photoList == null || photoList.size() == 0)
					return;
				LayoutInflater inflater = LayoutInflater.from(this);
				// Two photos get four pages (each photo twice), so the pages left and right of the
				// shown one are never the same view.
				int viewCount = photoList.size() == 2 ? 4 : photoList.size();
				for (int i = 0; i < viewCount; i++) {
					View view = inflater.inflate(R.layout.item_cmnt_viewpager,
							viewPager, false);
					ImageView iv = (ImageView) view
							.findViewById(R.id.community_focus_image);
					iv.setScaleType(ScaleType.CENTER_CROP);
					MetricsUtil.setHeightLayoutParams(iv, 510);
					ViewUtil.bindView(iv, photoList.get(i % photoList.size()).getPubliPath());
					pagerViews.add(view);
				}
				viewPager.setVisibility(View.VISIBLE);
				viewPager.setAdapter(new MyViewPagerAdapter(pagerViews));
				// Starting at a large multiple of the page count lets the user swipe both ways at
				// once. Because the start is also a multiple of the photo count, it shows the
				// first photo: three photos start at 300, and 300 % 3 = 0.
				viewPager.setCurrentItem(pagerViews.size() * 100);
			}
		} else {
			topView.setVisibility(View.GONE);
		}
	}

	/** 初始化ViewPager翻页监听 **/
	private void initViewPagerListener() {
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Uses the photo count rather than the page count, so with two photos doubled into
				// four pages, position 401 gives 401 % 2 = 1 and shows "2 / 2".
				setTopCount(position % photoList.size(),
						photoList.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void bindView() {
		// Reads venue directly, so callers run it only after the 20022 response has stored it.
		ViewUtil.bindView(venName, venue.getVenName());

		if (venue.getExplainTitle() != null
				&& !venue.getExplainTitle().equals(""))
			ViewUtil.bindView(venNotice, venue.getExplainTitle());
		// Sale form "1" shows the bookable-date strip and hides tickets, and "2" shows the ticket
		// list; any other value leaves both sections as they were.
		if (venue.getSaleForm().equals("1")) {
			ticketView.setVisibility(View.GONE);
			if (fightList != null && fightList.size() > 0) {
				fightView.setVisibility(View.VISIBLE);
				adapter = new VenFightAdatper(fightList);
				horListView.setAdapter(adapter);
			} else
				fightView.setVisibility(View.GONE);
		} else if (venue.getSaleForm().equals("2")) {
			if (ticketList != null && ticketList.size() > 0) {
				ticketView.setVisibility(View.VISIBLE);
				// The adapter starts collapsed to two tickets, and the list height is then
				// recomputed from its rows; the "more" row appears only when more than two tickets
				// exist, and onClick toggles it.
				ticketAdapter = new VenTicketAdatper(false, ticketList);
				listView.setAdapter(ticketAdapter);
				Utils.setListViewHeightBasedOnChildren(listView);
			} else
				ticketView.setVisibility(View.GONE);
			if (ticketList != null && ticketList.size() > 2)
				moreTicketView.setVisibility(View.VISIBLE);
			else
				moreTicketView.setVisibility(View.GONE);
		}
		if (serviceInfoList != null && serviceInfoList.size() > 0) {
			factView.setVisibility(View.VISIBLE);
			ViewUtil.bindView(faciImg, venue.getVenueBigPicPath());
			// Only six facility slots exist; entries past index 5 match no case and are not shown.
			for (int i = 0; i < serviceInfoList.size(); i++) {
				switch (i) {
				case 0:
					ViewUtil.bindView(faciTxt1, serviceInfoList.get(i));
					faciTxt1.setVisibility(View.VISIBLE);
					break;
				case 1:
					ViewUtil.bindView(faciTxt2, serviceInfoList.get(i));
					faciTxt2.setVisibility(View.VISIBLE);
					break;
				case 2:
					ViewUtil.bindView(faciTxt3, serviceInfoList.get(i));
					faciTxt3.setVisibility(View.VISIBLE);
					break;
				case 3:
					ViewUtil.bindView(faciTxt4, serviceInfoList.get(i));
					faciTxt4.setVisibility(View.VISIBLE);
					break;
				case 4:
					ViewUtil.bindView(faciTxt5, serviceInfoList.get(i));
					faciTxt5.setVisibility(View.VISIBLE);
					break;
				case 5:
					ViewUtil.bindView(faciTxt6, serviceInfoList.get(i));
					faciTxt6.setVisibility(View.VISIBLE);
					break;
				}
			}
		} else
			factView.setVisibility(View.GONE);
		ViewUtil.bindView(bus, venue.getBusRoute());
		ViewUtil.bindView(train, venue.getMetroRoute());
		ViewUtil.bindView(mobile, venue.getMobile());
		ViewUtil.bindView(address, venue.getVenuAddress());
		// The venue's own first card takes slot one and the first other card takes slot two;
		// without own cards, the first other card moves to slot one and slot two stays hidden.
		// onClick on the card images follows the same choice, so a tap buys the card that is
		// shown.
		if ((cardList == null || cardList.size() == 0)
				&& (cardMainList == null || cardMainList.size() == 0))
			cardView.setVisibility(View.GONE);
		else {
			cardView.setVisibility(View.VISIBLE);
			if (cardMainList != null && cardMainList.size() > 0) {
				ViewUtil.bindView(cardImg1, cardMainList.get(0).getCardPicpath());
				ViewUtil.bindView(cardNewPrice1, "¥"
						+ cardMainList.get(0).getCardSellPrice());
				ViewUtil.bindView(cardOldPrice1, cardMainList.get(0)
						.getCardPrice()
						+ "元");
				if (cardList != null && cardList.size() > 0) {
					cardView2.setVisibility(View.VISIBLE);
					ViewUtil.bindView(cardImg2, cardList.get(0).getCardPicpath());
					ViewUtil.bindView(cardNewPrice2,
							"¥" + cardList.get(0).getCardSellPrice());
					ViewUtil.bindView(cardOldPrice2, cardList.get(0)
							.getCardPrice()
							+ "元");
				}
			} else if (cardList != null && cardList.size() > 0) {
				ViewUtil.bindView(cardImg1, cardList.get(0).getCardPicpath());
				ViewUtil.bindView(cardNewPrice1,
						"¥" + cardList.get(0).getCardSellPrice());
				ViewUtil.bindView(cardOldPrice1, cardList.get(0).getCardPrice()
						+ "元");
			} else
				cardView.setVisibility(View.GONE);
		}
		// Up to four activities are shown, each image opening that activity's detail; entries past
		// index 3 are ignored.
		if (activityList != null && activityList.size() > 0) {
			sportView.setVisibility(View.VISIBLE);
			for (int i = 0; i < activityList.size(); i++) {
				switch (i) {
				case 0:
					sportView1.setVisibility(View.VISIBLE);
					ViewUtil.bindView(sportImg1,
							activityList.get(i).getActBigPicPath());
					ViewUtil.bindView(sportName1, activityList.get(i)
							.getActName());
					setTurnToSport(sportImg1, activityList.get(i).getActId());
					break;
				case 1:
					sportView2.setVisibility(View.VISIBLE);
					ViewUtil.bindView(sportImg2,
							activityList.get(i).getActBigPicPath());
					ViewUtil.bindView(sportName2, activityList.get(i)
							.getActName());
					setTurnToSport(sportImg2, activityList.get(i).getActId());
					break;
				case 2:
					sportView3.setVisibility(View.VISIBLE);
					ViewUtil.bindView(sportImg3,
							activityList.get(i).getActBigPicPath());
					ViewUtil.bindView(sportName3, activityList.get(i)
							.getActName());
					setTurnToSport(sportImg3, activityList.get(i).getActId());
					break;
				case 3:
					sportView4.setVisibility(View.VISIBLE);
					ViewUtil.bindView(sportImg4,
							activityList.get(i).getActBigPicPath());
					ViewUtil.bindView(sportName4, activityList.get(i)
							.getActName());
					setTurnToSport(sportImg4, activityList.get(i).getActId());
					break;
				}
			}
		} else
			sportView.setVisibility(View.GONE);

	}

	/**
	 * The id is captured as final so each image opens its own activity when tapped.
	 */
	private void setTurnToSport(View view, final String id) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VenuesNewDetailsActivity.this,
						SportDetail2Activity.class);
				intent.putExtra("actId", id);
				startActivity(intent);
			}
		});
	}

	/**
	 * Adapter for the horizontal strip of bookable dates (Fight entries), used when the sale form
	 * is "1".
	 */
	private class VenFightAdatper extends BaseAdapter {
		private List<Fight> list;

		public VenFightAdatper(List<Fight> list) {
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
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView week, date, fight;
			View fightView;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						VenuesNewDetailsActivity.this).inflate(
						R.layout.item_ven_fight, parent, false);
				holder.week = (TextView) convertView
						.findViewById(R.id.item_fight_week);
				holder.date = (TextView) convertView
						.findViewById(R.id.item_fight_date);
				holder.fight = (TextView) convertView
						.findViewById(R.id.item_fight_ok);
				holder.fightView = convertView.findViewById(R.id.item_fightView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Width is reapplied through MetricsUtil on every bind, recycled views included.
			MetricsUtil.setWidthLayoutParams(holder.fightView, 259);
			ViewUtil.bindView(holder.week, list.get(position).getWeek());
			ViewUtil.bindView(holder.date, list.get(position).getSaleDateYr());
			// getIsBook "1" labels the date "预定" (book); any other value shows "售罄" (sold out),
			// and the click handler below then does nothing.
			if (list.get(position).getIsBook().equals("1"))
				ViewUtil.bindView(holder.fight, "预定");
			else
				ViewUtil.bindView(holder.fight, "售罄");
			holder.fightView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Marks only the tapped date as selected, then passes the whole list with its
					// flags to BookVenuesActivity, along with the venue's name, minimum and
					// maximum selection counts and cross-buy flag.
					if (list.get(position).getIsBook().equals("1")) {
						for (int i = 0; i < list.size(); i++) {
							if (i == position)
								list.get(i).setSelect(true);
							else
								list.get(i).setSelect(false);
						}
						// 跳转到场馆预定界面
						Intent intent = new Intent(
								VenuesNewDetailsActivity.this,
								BookVenuesActivity.class);
						intent.putExtra("fightEntity", (Serializable) list);
						intent.putExtra("venuesId", venuesId);
						intent.putExtra("venueName", venue.getVenName());
						intent.putExtra("maxSelect", venue.getVenSelCount());
						intent.putExtra("minSelect", venue.getVenSelMinCount());
						intent.putExtra("isCrossBuy", venue.getIsCrossBuy());

						startActivity(intent);
					}

				}
			});
			return convertView;
		}

	}

	/**
	 * Ticket adapter used when the sale form is "2"; isShowMore decides whether all tickets or
	 * only the first two are listed.
	 */
	private class VenTicketAdatper extends BaseAdapter {
		private List<VenuesTicket> list;
		private boolean isShowMore;

		public VenTicketAdatper(boolean isShowMore, List<VenuesTicket> list) {
			this.list = list;
			this.isShowMore = isShowMore;
		}

		public void changeShowMore(boolean isShowMore) {
			this.isShowMore = isShowMore;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Collapsed shows at most two rows and expanded shows all: five tickets give 2
			// collapsed and 5 expanded, one ticket gives 1 either way, and a null or empty list
			// gives 0.
			int i = 0;
			if (list != null && list.size() > 0) {
				if (isShowMore)
					i = list.size();
				else if (list.size() == 1)
					i = 1;
				else
					i = 2;
			}
			return i;

		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewsHolder {
			TextView name, time;
			MidLineTextView oldPrice;
			TextView newPrice;
			Button buy;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewsHolder holder = null;
			if (convertView == null) {
				holder = new ViewsHolder();
				convertView = LayoutInflater
						.from(VenuesNewDetailsActivity.this).inflate(
								R.layout.item_ven_ticket, parent, false);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_ticket_name);
				holder.time = (TextView) convertView
						.findViewById(R.id.item_ticket_time);
				holder.oldPrice = (MidLineTextView) convertView
						.findViewById(R.id.item_ticket_oldPrice);
				holder.newPrice = (TextView) convertView
						.findViewById(R.id.item_ticket_newPrice);
				holder.buy = (Button) convertView
						.findViewById(R.id.item_ticket_buy);
				convertView.setTag(holder);
			} else {
				holder = (ViewsHolder) convertView.getTag();
			}
			// The buy button's size is reapplied through MetricsUtil with 182 and 60 on every
			// bind.
			MetricsUtil.setLayoutParams(holder.buy, 182, 60);
			ViewUtil.bindView(holder.name, list.get(position).getTitle());
			ViewUtil.bindView(holder.time, list.get(position).getExpireDate());
			ViewUtil.bindView(holder.oldPrice, list.get(position)
					.getTicketPrice() + "元");
			ViewUtil.bindView(holder.newPrice, "￥"
					+ list.get(position).getPerperPrice());
			// Buying passes the chosen ticket and the venue id to VenuesUserInformationActivity.
			holder.buy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(VenuesNewDetailsActivity.this,
							VenuesUserInformationActivity.class);
					intent.putExtra("ticket", (Serializable) list.get(position));
					intent.putExtra("venueId", venuesId);
					startActivity(intent);

				}
			});
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 查看更多场券
		case R.id.venues_ticket_more:
			// The toggle state is read back from the button text, so "查看更多" and "收起" must match
			// the texts set below; the list height is recomputed after each change in row count.
			if (ticketMore.getText().toString().equals("查看更多")) {
				ticketAdapter.changeShowMore(true);
				listView.requestLayout();
				Utils.setListViewHeightBasedOnChildren(listView);
				ticketMore.setText("收起");
			} else {
				ticketAdapter.changeShowMore(false);
				listView.requestLayout();
				Utils.setListViewHeightBasedOnChildren(listView);
				ticketMore.setText("查看更多");
			}
			break;
		// 场地须知
		case R.id.venues_detail_noticeMore:
			Intent intent = new Intent(VenuesNewDetailsActivity.this,
					VenuesNoticeActivity.class);
			intent.putExtra("VenuesId", venuesId);
			startActivity(intent);
			break;
		// 电话
		case R.id.venues_detail_mobileMore:
			// ACTION_CALL places the call directly instead of opening the dialer, which Android
			// allows only with the CALL_PHONE permission; nothing happens until a phone number has
			// loaded.
			if (venue != null && venue.getMobile() != null && !venue.getMobile().equals("")) {
				Intent intent1 = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + venue.getMobile()));
				startActivity(intent1);

			}

			break;
		// 地址查看更多
		case R.id.venues_detail_addMore:
			Intent intent2 = new Intent(VenuesNewDetailsActivity.this,
					BasicMapActivity.class);
			intent2.putExtra("type", 55);
			// The map screen receives the whole venue object together with type 55.
			intent2.putExtra("data", venue);
			startActivity(intent2);
			break;
		// 查看更多优惠/会员卡
		case R.id.venues_detail_cardMore:
			// The card list screen needs the venue's orgCode, so this link does nothing until the
			// details supply a non-empty one.
			if (venue != null && venue.getOrgCode() != null && !venue.getOrgCode().equals("")) {
				Intent intent3 = new Intent(VenuesNewDetailsActivity.this,
						VenuesCardActivity.class);
				intent3.putExtra("VenuesId", venuesId);
				intent3.putExtra("orgCode", venue.getOrgCode());
				intent3.putExtra("type", "0");
				startActivity(intent3);
			}
			break;
		// 优惠券/会员卡1
		case R.id.venues_detail_cardImg1:
			// Mirrors bindView's slot choice: slot one shows the first own card if there is one,
			// otherwise the first other card.
			if (cardMainList != null && cardMainList.size() > 0) {
				Intent intent4 = new Intent(VenuesNewDetailsActivity.this,
						VenuesBuyCardActivity.class);
				intent4.putExtra("card", cardMainList.get(0));
				startActivity(intent4);
			} else if (cardList != null && cardList.size() > 0) {
				Intent intent4 = new Intent(VenuesNewDetailsActivity.this,
						VenuesBuyCardActivity.class);
				intent4.putExtra("card", cardList.get(0));
				startActivity(intent4);
			}
			break;
		// 优惠券/会员卡2
		case R.id.venues_detail_cardImg2:
			if (cardList != null && cardList.size() > 0) {
				Intent intent4 = new Intent(VenuesNewDetailsActivity.this,
						VenuesBuyCardActivity.class);
				intent4.putExtra("card", cardList.get(0));
				startActivity(intent4);
			}
			break;
		// 运动
		case R.id.venues_detail_sportMore:
			Intent intent5 = new Intent(VenuesNewDetailsActivity.this,
					VenuesSportActivity.class);
			intent5.putExtra("VenuesId", venuesId);
			startActivity(intent5);
			break;
		// 发表评论
		case R.id.venues_detail_send:
			sendComment();
			break;
		}
	}

	/**
	 * Pull-to-refresh is disabled in findViews, so this callback has no work to do.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Continues paging from the last loaded comment's getPagecommDate; with an empty list
		// there is no cursor, so nothing is requested.
		if (commentList != null && commentList.size() > 0) {
			pagecommDate = commentList.get(commentList.size() - 1)
					.getPagecommDate();
			getCommData();
		}
	}

	/**
	 * 循环显示页卡的PagerAdapter
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		/**
		 * The fixed set of page views, looped over by position modulo its size.
		 */
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是我们的页卡，这样比较方便。
		}

		@Override
		public int getCount() {
			// A near-endless count, paired with the large start index in bindTopView, gives the
			// carousel wrap-around in both directions.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Pages are never removed here; instead instantiateItem detaches a reused view before
		 * adding it again.
		 */
		@Override
		public void destroyItem(View view, int position, Object arg2) {
		}

		/**
		 * Positions map onto the same few views by modulo, so a view may still be attached at
		 * another position. Removing it first avoids giving it two parents, since a view can have
		 * only one. With four views, positions 401 and 405 both use view 1.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).removeView(mListViews.get(position
					% mListViews.size()));
			((ViewPager) view).addView(
					mListViews.get(position % mListViews.size()), 0);
			// The returned view is the key that isViewFromObject compares by identity.
			return mListViews.get(position % mListViews.size());
		}

	}

}
