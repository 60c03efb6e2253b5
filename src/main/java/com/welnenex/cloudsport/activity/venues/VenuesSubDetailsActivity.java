/*
 * Shows one venue's detail screen, filled from two server calls: request 505 loads the venue with
 * its cards, album, bookings, fights and activities for today's date, and request 1011 loads
 * comments twenty at a time. onCreate reads the venue id and org code from the intent, builds the
 * views and loads the first comment page. onResume reloads the venue detail every time the screen
 * comes to the front. Every result arrives in onPostHandle, keyed by request code. Posting (1012)
 * or deleting (1014) a comment clears the list and paging cursor and reloads from the start.
 * pubType, isReply and fkId decide whether the next post is a reply and to which comment.
 */
package com.welnenex.cloudsport.activity.venues;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.WaterFallActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.PhotoActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.activity.sport.ReleaseImageActivity;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.model.community.CommentEntity;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.model.venues.VenuesCard;
import com.welnenex.cloudsport.model.venues.VenuesFight;
import com.welnenex.cloudsport.model.venues.VenuesSell;
import com.welnenex.cloudsport.model.venues.VenuesSubDetail;
import com.welnenex.cloudsport.model.venues.VenuesSubSport;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.dialog.ShowImageDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场馆详情二级界面
 */
public class VenuesSubDetailsActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Read from the "subOrgCode" extra. It is sent with the detail request and passed on to the
	 * card list screen.
	 */
	private String orgCode;
	/**
	 * Read from the "subVenuesId" extra. It keys the detail, comment, booking, album and card
	 * requests and screens.
	 */
	private String venuesId;
	private TextView schedule;
	/**
	 * Stays null until the first 505 response. bindView and several click branches read it, so any
	 * new use must allow for a click arriving before the detail has loaded.
	 */
	private Venues venue;
	private TextView venuesName;
	private ImageView star;
	private TextView venPhone;
	private TextView venSportType;
	private TextView venAddress;
	private TextView firstNewPrice;
	private TextView firstOldPrice;
	private ImageView firstCard;
	private TextView secondNewPrice;
	private TextView secondOldPrice;
	private ImageView secondCard;
	private ImageView cardMore;
	/**
	 * Starts every request on this screen. Results come back through onPostHandle with the request
	 * code passed to httpRequest.
	 */
	private HttpManger http;
	private View cardView;

	// 相册
	private View ablumView1;
	private ImageView ablum1;
	private View ablumView2;
	private ImageView ablum2;
	private View ablumView3;
	private ImageView ablum3;
	private ImageView ablumMore;
	private List<AlbumEntity> albumList;

	// 订票
	private TextView bookData;
	private ImageView bookLeftData;
	private ImageView bookRightData;
	private TextView ticket;
	private TextView ticketBack;
	private TextView ticketPrice;
	private TextView tickeTitle;
	private TextView schedule2;

	// 约战
	private TextView fightVenuesNum;
	private TextView fightLowPrice;

	// 教练
	private View coachView1;
	private RoundImageView coachHead1;
	private TextView coachName1;
	private View coachView2;
	private RoundImageView coachHead2;
	private TextView coachName2;
	private View coachView3;
	private RoundImageView coachHead3;
	private TextView coachName3;
	private View coachView4;
	private RoundImageView coachHead4;
	private TextView coachName4;
	private ImageView coachMore;

	// 服务
	private View service1;
	private ImageView serviceImage1;
	private TextView serviceName1;
	private View service2;
	private ImageView serviceImage2;
	private TextView serviceName2;
	private View service3;
	private ImageView serviceImage3;
	private TextView serviceName3;
	private ImageView serviceMore;

	// 活动
	private ImageView sportImage;
	private TextView sportName;
	private TextView sportTime;
	private ImageView sportMore;
	private TextView sportNone;
	private View sportView;
	/**
	 * Only the first entry is shown, in the single activity slot filled by bindView.
	 */
	private List<VenuesSubSport> activityList;
	// 评论
	private List<Comment> commentList;

	private List<CommentEntity> commentEntityList;
	/**
	 * Row positions in this list are offset by one from commentList indexes, which is why the
	 * click handlers use position - 1.
	 */
	private XListView listView;
	private MoodLookCommentAdapter mLookCommentAdapter;
	// 用户回复
	private EditText editText;

	private TextView commnetNumberText;
	private TextView send;
	// 对应list
	private List<VenuesCard> venueCardsList; // 场馆卡list
	private List<VenuesCard> otherVenueCardsList; // 他场馆list
	private List<VenuesSell> sellList; // 订票
	private List<VenuesFight> fightList; // 约战
	private ImageView shareButton;
	/**
	 * 0 posts a plain comment on the venue and 1 posts a reply. A tap on another user's comment
	 * sets it to 1. Sending resets it to 0, and so does a backspace in an empty box once isReply
	 * is already false.
	 */
	private int pubType = 0;
	/**
	 * Lets backspace clear a reply in two steps. With an empty box, the first delete key only
	 * clears isReply and leaves pubType at 1 with the "To:" hint showing. A second delete resets
	 * pubType to 0 and blanks the hint.
	 */
	private boolean isReply = false;
	/**
	 * Comment id of the comment being replied to. It is sent as fkId only when pubType is 1.
	 */
	private String fkId = "";
	/**
	 * Paging cursor for comments, taken from the last loaded comment in onLoadMore. It is set back
	 * to "" whenever the list is rebuilt from scratch after a post or delete.
	 */
	private String pagecommDate = "";
	/**
	 * Kept in a field so the confirm and cancel listeners, created before the dialog is assigned,
	 * can dismiss it.
	 */
	private ConfirmOrCancelDialog dialog;

	private ImageView titleImage;
	private View topBlackView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the window resizes rather than pans when it opens, so
		// the comment box stays on screen.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.venues_details_activity);
		MetricsUtil.getCurrentWindowMetrics(this);
		commentList = new ArrayList<Comment>();
		http = new HttpManger(VenuesSubDetailsActivity.this, bHandler, this);
		// Both extras are required. If the intent carries no extras bundle, getExtras() returns
		// null and these lines throw.
		venuesId = this.getIntent().getExtras().getString("subVenuesId");
		orgCode = this.getIntent().getExtras().getString("subOrgCode");
		initView();
		// The first comment page is requested only here, not in onResume. commentList grows
		// through addAll, so reloading on every resume would add the same comments again.
		getCommData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start right after onCreate and again on every return to this screen. This
		// refreshes the venue data after leaving for another screen.
		getData();
	}

	private void initView() {
		titleImage = (ImageView) findViewById(R.id.venues_sub_detail_titleImage);
		topBlackView = findViewById(R.id.venues_sub_detail_black_view);

		MetricsUtil.setHeightLayoutParams(topBlackView, 120);
		shareButton = (ImageView) findViewById(R.id.rightButton);
		shareButton.setImageResource(R.drawable.mood_right_bg4);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
		venuesName = (TextView) findViewById(R.id.venues_detail_venues_name);
		star = (ImageView) findViewById(R.id.venues_sub_detail_star);
		venPhone = (TextView) findViewById(R.id.venues_sub_detail_venuesPhone);
		venPhone.setOnClickListener(this);
		venSportType = (TextView) findViewById(R.id.venues_sub_detail_sportTime);
		venAddress = (TextView) findViewById(R.id.venues_sub_detail_address);
		venAddress.setOnClickListener(this);
		firstNewPrice = (TextView) findViewById(R.id.venues_sub_detail_firstNewPrice);
		firstOldPrice = (TextView) findViewById(R.id.venues_sub_detail_firstOldPrice);
		// ORs in the strike-through flag so the other paint flags are kept. The old price is drawn
		// crossed out next to the sale price.
		firstOldPrice.getPaint().setFlags(firstOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		firstCard = (ImageView) findViewById(R.id.venues_sub_detail_first_card);
		firstCard.setOnClickListener(this);
		secondNewPrice = (TextView) findViewById(R.id.venues_sub_detail_secondNewPrice);
		secondOldPrice = (TextView) findViewById(R.id.venues_sub_detail_secondOldPrice);
		secondOldPrice.getPaint().setFlags(secondOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		secondCard = (ImageView) findViewById(R.id.venues_sub_detail_second_card);
		secondCard.setOnClickListener(this);
		cardMore = (ImageView) findViewById(R.id.venues_sub_detail_card_more);
		cardMore.setOnClickListener(this);
		cardView = findViewById(R.id.venue_sub_detail_cardview);

		MetricsUtil.setLayoutParams(firstCard, 329, 202);
		MetricsUtil.setLayoutParams(secondCard, 329, 202);

		bookData = (TextView) findViewById(R.id.venues_sub_detail_date);
		bookLeftData = (ImageView) findViewById(R.id.venues_sub_detail_date_left);
		bookLeftData.setOnClickListener(this);
		bookRightData = (ImageView) findViewById(R.id.venues_sub_detail_date_right);
		bookRightData.setOnClickListener(this);
		ticket = (TextView) findViewById(R.id.venues_sub_detail_booking_num);
		ticketBack = (TextView) findViewById(R.id.venues_sub_detail_booking_num_b);
		ticketPrice = (TextView) findViewById(R.id.venues_sub_detail_booking_money);
		tickeTitle = (TextView) findViewById(R.id.venues_sub_detail_book_title);
		schedule = (TextView) findViewById(R.id.venues_sub_detail_schedule);
		schedule.setOnClickListener(this);

		fightVenuesNum = (TextView) findViewById(R.id.fightVenuesNum);
		fightLowPrice = (TextView) findViewById(R.id.fightLowPrice);
		schedule2 = (TextView) findViewById(R.id.venues_sub_detail_schedule2);
		schedule2.setOnClickListener(this);

		coachView1 = findViewById(R.id.venues_sub_detail_headView1);
		coachHead1 = (RoundImageView) findViewById(R.id.venues_sub_detail_head1);
		coachHead1.setOnClickListener(this);
		coachName1 = (TextView) findViewById(R.id.venues_sub_detail_name1);
		coachView2 = findViewById(R.id.venues_sub_detail_headView2);
		coachHead2 = (RoundImageView) findViewById(R.id.venues_sub_detail_head2);
		coachHead2.setOnClickListener(this);
		coachName2 = (TextView) findViewById(R.id.venues_sub_detail_name2);
		coachView3 = findViewById(R.id.venues_sub_detail_headView3);
		coachHead3 = (RoundImageView) findViewById(R.id.venues_sub_detail_head3);
		coachHead3.setOnClickListener(this);
		coachName3 = (TextView) findViewById(R.id.venues_sub_detail_name3);
		coachView4 = findViewById(R.id.venues_sub_detail_headView4);
		coachHead4 = (RoundImageView) findViewById(R.id.venues_sub_detail_head4);
		coachHead4.setOnClickListener(this);
		coachName4 = (TextView) findViewById(R.id.venues_sub_detail_name4);
		coachMore = (ImageView) findViewById(R.id.venues_sub_detail_member_more);
		coachMore.setOnClickListener(this);

		sportImage = (ImageView) findViewById(R.id.venues_sub_detail_activite_img);
		sportName = (TextView) findViewById(R.id.venues_sub_detail_activite_name);
		sportTime = (TextView) findViewById(R.id.venues_sub_detail_activite_time);
		sportMore = (ImageView) findViewById(R.id.venues_sub_detail_activite_more);
		sportMore.setOnClickListener(this);
		sportNone = (TextView) findViewById(R.id.venue_sub_detail_sport_none);
		sportView = findViewById(R.id.venue_sub_detail_sport_view);

		ablumView1 = findViewById(R.id.venues_sub_detail_ablumView1);
		ablum1 = (ImageView) findViewById(R.id.venues_sub_detail_ablum1);
		ablum1.setOnClickListener(this);
		ablumView2 = findViewById(R.id.venues_sub_detail_ablumView2);
		ablum2 = (ImageView) findViewById(R.id.venues_sub_detail_ablum2);
		ablum2.setOnClickListener(this);
		ablumView3 = findViewById(R.id.venues_sub_detail_ablumView3);
		ablum3 = (ImageView) findViewById(R.id.venues_sub_detail_ablum3);
		ablum3.setOnClickListener(this);
		ablumMore = (ImageView) findViewById(R.id.venues_sub_detail_ablum_more);
		ablumMore.setOnClickListener(this);

		// 评论
		send = (TextView) findViewById(R.id.venues_detail_send);
		send.setOnClickListener(this);
		MetricsUtil.setLayoutParams(send, 192, 86);
		editText = (EditText) findViewById(R.id.venues_detail_mEditTextContent);
		// The length filter stops input at 100 characters. The watcher below only warns once that
		// limit is reached.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (editText.getText().toString().length() >= 100) {
					CustomToast.getInstance(VenuesSubDetailsActivity.this)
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
		editText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false lets the delete key still reach the EditText. The reply state is
				// only cleared when the box is already empty as the key arrives.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (editText.getText().toString().length() == 0) {
						if (isReply) {
							isReply = false;
						} else {
							pubType = 0;
							editText.setHint("");
						}
					}
				}
				return false;
			}
		});

		commnetNumberText = (TextView) findViewById(R.id.venues_comment_number_text);
		listView = (XListView) findViewById(R.id.venues_detail_listView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mLookCommentAdapter = new MoodLookCommentAdapter(this, commentList);
		listView.setAdapter(mLookCommentAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Only comments written by someone else can be replied to; tapping your own
					// comment does nothing. Any exception, such as an out-of-range index from the
					// header or footer row, is caught and the tap is ignored.
					if (!commentList.get(position - 1).getCreateUser()
							.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {

						pubType = 1;
						isReply = true;
						// The tapped comment's id becomes the reply target. It is sent as fkId by
						// the send branch of onClick.
						fkId = commentList.get(position - 1).getCommId();
						editText.setFocusable(true);
						editText.requestFocus();
						editText.setHint("To: "
								+ commentList.get(position - 1).getNickName());
						showSoftInputFromWindow(editText);
					}
				} catch (Exception e) {
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// header and footer rows have no comment behind them
				if (position < 1 || position > commentList.size()) {
					return true;
				}
				// Only the logged-in user's own comments offer deletion. The long press is
				// consumed in every case, so no normal click follows it.
				if (commentList
						.get(position - 1)
						.getCreateUser()
						.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
					dialog = new ConfirmOrCancelDialog(
							VenuesSubDetailsActivity.this, "是否删除该评论",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismissAlertDialog();
									HashMap<String, String> map = new HashMap<String, String>();
									// position is read again when confirm is pressed, so the
									// comment deleted is whichever entry sits at that index at
									// that moment.
									map.put("commId",
											commentList.get(position - 1)
													.getCommId());
									map.put("commType", "2");
									// Deletion is request 1014 with commType "2", the comment type
									// used for venue comments throughout this screen. Its success
									// handler reloads the comment list.
									http.httpRequest(1014,
											map, false, null, true, false);
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismissAlertDialog();

								}
							});
				}
				return true;
			}

		});

		service1 = findViewById(R.id.venues_sub_detail_serviceView1);
		serviceImage1 = (ImageView) findViewById(R.id.venues_sub_detail_serviceImg1);
		serviceName1 = (TextView) findViewById(R.id.venues_sub_detail_serviceName1);

		service2 = findViewById(R.id.venues_sub_detail_serviceView2);
		serviceImage2 = (ImageView) findViewById(R.id.venues_sub_detail_serviceImg2);
		serviceName2 = (TextView) findViewById(R.id.venues_sub_detail_serviceName2);

		service3 = findViewById(R.id.venues_sub_detail_serviceView3);
		serviceImage3 = (ImageView) findViewById(R.id.venues_sub_detail_serviceImg3);
		serviceName3 = (TextView) findViewById(R.id.venues_sub_detail_serviceName3);

		serviceMore = (ImageView) findViewById(R.id.venues_sub_detail_service_more);
		serviceMore.setOnClickListener(this);
	}

	private void getData() {
		// searchDate is today on the device clock, formatted as year-month-day with dashes.
		// Booking and fight figures therefore always refer to the current day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String strDate = formatter.format(curDate);

		Map<String, String> body = new HashMap<String, String>();
		body.put("venueId", venuesId);
		body.put("orgCode", orgCode);
		body.put("searchDate", strDate);

		// The response is parsed into VenuesSubDetail and handled by case 505 of onPostHandle.
		http.httpRequest(505, body, false,
				VenuesSubDetail.class, true, false);
	}

	/**
	 * Called with the result of every request started through http. On failure, errorMsg carries the
	 * message shown to the user.
	 */
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		// The base class handles the result first; this screen's own handling follows.
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			// Results of 502 and 503 only trigger a fresh detail load.
			case 502:
				getData();
				break;
			case 503:
				getData();
				break;
			case 505: // 场馆详情
				// Each list taken from the response may be null. bindView checks each one before
				// use, but it reads venue without a check.
				VenuesSubDetail venuesSubDetail = (VenuesSubDetail) response;
				venue = venuesSubDetail.getVenue();
				venueCardsList = venuesSubDetail.getVenueCardsList();
				albumList = venuesSubDetail.getAlbumList();
				otherVenueCardsList = venuesSubDetail.getOtherVenueCardsList();
				commentEntityList = venuesSubDetail.getCommentEntityList();
				sellList = venuesSubDetail.getSellList();
				fightList = venuesSubDetail.getFightList();
				activityList = venuesSubDetail.getActivityList();
				bindView();
				break;
			case 1011: // 评论列表
				List<Comment> mCommentList = ((CommentList) response)
						.getCommentList();
				if (mCommentList != null && mCommentList.size() > 0) {
					// The comment section is made visible as soon as any page brings comments.
					findViewById(R.id.venues_detail_CommentView).setVisibility(
							View.VISIBLE);
					commentList.addAll(mCommentList);
					// Every adapter row is inflated and measured, not just the new page, and the
					// list's fixed height is set to the total. Example: three rows of 80 px with a
					// 2 px divider give 80*3 + 2*(3-1) = 244 px.
					int totalHeight = 0;
					for (int i = 0; i < mLookCommentAdapter.getCount(); i++) {
						View listItem = mLookCommentAdapter.getView(i, null,
								listView);
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
					ViewGroup.LayoutParams params = listView.getLayoutParams();
					params.height = totalHeight
							+ (listView.getDividerHeight() * (mLookCommentAdapter
									.getCount() - 1));
					// A page shorter than pageSize (20) is taken as the last one, so load-more is
					// turned off. A full page adds room for loading more, from
					// 100*CURRENT_DENSITY/160, which is 200 at density 320, passed through
					// getCurrentTextSize.
					if (mCommentList.size() < 20) {
						listView.setPullLoadEnable(false);
					} else {
						params.height += MetricsUtil.getCurrentTextSize((int) (100.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
					}
					listView.setLayoutParams(params);
				} else {
					// An empty page hides the section only if nothing was loaded before. After
					// earlier pages, an empty result keeps them and just stops load-more.
					if (commentList.size() == 0) {
						findViewById(R.id.venues_detail_CommentView)
								.setVisibility(View.GONE);
					}
					listView.setPullLoadEnable(false);
				}
				if (mLookCommentAdapter != null) {
					mLookCommentAdapter.notifyDataSetChanged();
				}
				// Ends the loading state that XListView enters when onLoadMore fires.
				listView.stopLoadMore();
				// bindView writes the server's comment count to this same view, so the label shows
				// whichever of the two results arrived last.
				commnetNumberText.setText("评论(共" + commentList.size() + "条评论)");
				break;
			case 1012: // 评论发表
				// venue is still null if the detail has not loaded yet, and bindView reads it
				// without a check.
				if (venue != null)
					bindView();
				// The list and cursor are reset together so that getCommData fetches the newest
				// page again instead of adding to stale pages.
				commentList.clear();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				getCommData();
				editText.setText("");
				editText.setHint("");
				Log.e("test", "评论发表成功");
				// pubType was already reset when the post was sent. Clearing the text and hint
				// here ends the reply display.
				hideSoftInputFromWindow();
				break;
			case 1014: // 删除单条评论
				// Same reload order as after posting. The detail is rebuilt only if it has loaded.
				commentList.clear();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				getCommData();
				if (venue != null)
					bindView();
				break;
			default:
				break;
			}
		} else {
			// On failure, nothing is reloaded. Only the message, if one was given, is shown.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	private void getCommData() {
		HashMap<String, String> map = new HashMap<String, String>();
		// pageSize "20" must match the 20 used in case 1011 to decide whether more pages exist.
		map.put("commType", "2");
		map.put("fkId", venuesId);
		map.put("pagecommDate", pagecommDate);
		map.put("pageSize", "20");
		http.httpRequest(1011, map, false,
				CommentList.class, true, false);
	}

	@SuppressLint("NewApi")
	private void bindView() {
		// Reads venue without a null check, so every caller must make sure the 505 detail has
		// arrived.
		setTitle("场馆详情");
		venuesName.setText(venue.getVenName());
		// Star values "2" to "5" pick their matching drawable. Any other string, "1" included,
		// falls back to the one-star image.
		if (venue.getStar().equals("2")) {
			star.setBackgroundResource(R.drawable.light_grade_two);
		} else if (venue.getStar().equals("3")) {
			star.setBackgroundResource(R.drawable.light_grade_three);
		} else if (venue.getStar().equals("4")) {
			star.setBackgroundResource(R.drawable.light_grade_four);
		} else if (venue.getStar().equals("5")) {
			star.setBackgroundResource(R.drawable.light_grade_five);
		} else {
			star.setBackgroundResource(R.drawable.light_grade_one);
		}
		ViewUtil.bindView(titleImage, venue.getVenueBigPicPath());
		venPhone.setText(venue.getMobile());
		venSportType.setText(venue.getSportType());
		venAddress.setText(venue.getVenuAddress());
		// Caps the address width at 630 width units from getCurrentWidthSize, scaled by
		// CURRENT_DENSITY/160.
		venAddress.setMaxWidth((int) (MetricsUtil.getCurrentWidthSize(630) * MetricsUtil.CURRENT_DENSITY / 160.0));
		commnetNumberText.setText("评论(共" + venue.getCommNum() + "条评论)");

		// 绑定场馆数据
		if (venueCardsList != null && venueCardsList.size() > 0) {
			ImageLoader.getInstance().displayImage(
					venueCardsList.get(0).getCardPicpath(), firstCard,
					MyValueFix.optionsDefault);
			firstNewPrice.setText("￥"
					+ venueCardsList.get(0).getCardSellPrice());
			firstOldPrice.setText("原价 ￥" + venueCardsList.get(0).getCardPrice());
		}
		if (otherVenueCardsList != null && otherVenueCardsList.size() > 0) {
			ImageLoader.getInstance().displayImage(
					otherVenueCardsList.get(0).getCardPicpath(), secondCard,
					MyValueFix.optionsDefault);
			secondNewPrice.setText("￥"
					+ otherVenueCardsList.get(0).getCardSellPrice());
			secondOldPrice.setText("原价 ￥"
					+ otherVenueCardsList.get(0).getCardPrice());
		}
		// The whole card section is hidden only when both card lists are null or empty.
		if ((venueCardsList == null || venueCardsList.size() == 0)
				&& (otherVenueCardsList == null || otherVenueCardsList.size() == 0)) {
			cardView.setVisibility(View.GONE);
		} else {
			cardView.setVisibility(View.VISIBLE);
		}
		
		// The booking header always shows today's month and day in a Chinese-style pattern,
		// matching the searchDate sent by getData.
		SimpleDateFormat formatter2 = new SimpleDateFormat("MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String strDate2 = formatter2.format(curDate);
		bookData.setText("今天  " + strDate2);
		// Uses the first sale row's count and starting price. With no rows, the count is hidden
		// and both figures show dashes.
		if (sellList != null && sellList.size() > 0) {
			ticket.setVisibility(View.VISIBLE);
			ticket.setText(sellList.get(0).getCOUNT());
			ticketPrice.setText(sellList.get(0).getPRICE() + "元起");
		} else {
			ticket.setVisibility(View.GONE);
			ticketPrice.setText("——");
			ticketBack.setText("——");
		}

		// With no fight data, the count shows "0" and the low price a dash.
		if (fightList != null && fightList.size() > 0) {
			fightVenuesNum.setText(fightList.get(0).getFIGHTCOUNT());
			fightLowPrice
					.setText(fightList.get(0).getLOWFIGHTPRICE() + "元起");
		} else {
			fightVenuesNum.setText("0");
			fightLowPrice.setText("——");
		}
		// saleForm "1" and "2" choose the booking title. Any other value leaves the title as it
		// was.
		if (venue.getSaleForm().equals("1")) {// 价格销售
			tickeTitle.setText("场地预订");
		} else if (venue.getSaleForm().equals("2")) {// 场次销售
			tickeTitle.setText("场次预订");
		}
		// ablum1 is the upload tile, ablum2 shows the first photo and ablum3 the second. One photo
		// hides ablum3. No photos show the venue's main picture in ablum2. Photos beyond the
		// second are only reached through the "more" screen.
		if (albumList != null && albumList.size() > 0) {
			if (albumList.size() == 1) {// 显示一张图片
				ablumView1.setVisibility(View.VISIBLE);
				ablumView2.setVisibility(View.VISIBLE);
				ablumView3.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(
						albumList.get(0).getBigpicPath(), ablum2,
						MyValueFix.optionsDefault);
			} else if (albumList.size() >= 2) {// 显示二张图片

				ablumView1.setVisibility(View.VISIBLE);
				ablumView2.setVisibility(View.VISIBLE);
				ablumView3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						albumList.get(0).getBigpicPath(), ablum2,
						MyValueFix.optionsDefault);
				ImageLoader.getInstance().displayImage(
						albumList.get(1).getBigpicPath(), ablum3,
						MyValueFix.optionsDefault);
			}
		} else {// 显示服务器默认图片
			ablumView1.setVisibility(View.VISIBLE);
			ablumView2.setVisibility(View.VISIBLE);
			ablumView3.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					venue.getVenueBigPicPath(),
					ablum2, MyValueFix.optionsDefault);
		}

		// Shows the first activity, or the "none" view when the list is null or empty.
		if (activityList != null && activityList.size() > 0) {
			sportNone.setVisibility(View.GONE);
			sportView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					activityList.get(0).getActBigPicPath(), sportImage,
					MyValueFix.optionsDefault);
			sportName.setText(activityList.get(0).getActName());
			sportTime.setText(activityList.get(0).getShowStartDate());
		} else {
			sportView.setVisibility(View.GONE);
			sportNone.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Blank input only shows a toast. The 100-character filter on the box keeps the text at or
		// under 100 characters.
		case R.id.venues_detail_send: // 评论发表
			if (AbStrUtil.isEmpty(editText.getText().toString())) {
				CustomToast.getInstance(VenuesSubDetailsActivity.this)
						.showToast("请输入评论内容");
			} else if (editText.getText().toString().length() > 100) {
				CustomToast.getInstance(VenuesSubDetailsActivity.this)
						.showToast("评论最多100个字");
			} else {
				HashMap<String, String> map = new HashMap<String, String>();
				// For a reply (pubType 1), fkId is the target comment's id and albumId carries the
				// venue id. For a plain comment, fkId is the venue id and albumId is empty.
				map.put("fkId", pubType == 1 ? fkId : venuesId);
				map.put("commType", "2");
				map.put("content", editText.getText().toString());
				map.put("position", "");
				map.put("bycommUserid", "");
				map.put("albumId", pubType == 1 ? venuesId : "");
				map.put("pubType", pubType + "");
				// Reset as soon as the request is started, so the next post is a plain comment
				// unless another row is tapped.
				pubType = 0;
				http.httpRequest(1012, map, false,
						null, true, false);
			}

			break;
		case R.id.rightButton:
			// Sharing needs the loaded venue. Before the 505 result arrives, a tap does nothing.
			if (venue == null) {
				break;
			}
			ShareModel shareModel = new ShareModel();
			shareModel.setTitleUrl(venue.getShareUrl());
			shareModel.setSiteUrl(venue.getShareUrl());
			shareModel.setUrl(venue.getShareUrl());
			shareModel.setImageUrl(venue.getVenueBigPicPath());
			shareModel.setTitle(venue.getCity() + " " + venue.getVenName());
			shareModel.setText(venue.getIntroduce());
			shareModel.setType(0);
			shareModel.setWeChatTitle(venue.getVenName());
			shareModel.setWeChatText("快来在线预订  " + venue.getVenName() + ","
					+ venue.getIntroduce());
			Intent in = new Intent(this, MoodShareActivity.class);
			in.putExtra("shareModel", shareModel);
			startActivity(in);
			break;
		case R.id.venues_sub_detail_schedule:
			// saleForm "2" always opens the simple reservation screen. saleForm "1" opens the site
			// screen only when the name, dates, time interval and selection count are all
			// non-empty. Every other case shows the "no bookable venue" toast.
			if (!venuesId.isEmpty() && venue != null
					&& "2".equals(venue.getSaleForm())) {
				Intent intent = new Intent(VenuesSubDetailsActivity.this,
						VenueSimpleReservationActivity.class);
				intent.putExtra("venueId", venuesId);
				intent.putExtra("venueName", venue.getVenName());
				intent.putExtra("saleForm", venue.getSaleForm());
				startActivity(intent);
			} else if (!venuesId.isEmpty() && venue != null
					&& "1".equals(venue.getSaleForm())
					&& !venue.getVenName().isEmpty()
					&& !venue.getStartDate().isEmpty()
					&& !venue.getEndDate().isEmpty()
					&& !venue.getTimeInterval().isEmpty()
					&& !venue.getVenSelCount().isEmpty()) {
				Intent intent = new Intent(VenuesSubDetailsActivity.this,
						ScreeningSiteNewActivity.class);
				intent.putExtra("venueId", venuesId);
				intent.putExtra("venueName", venue.getVenName());
				intent.putExtra("startTime", venue.getStartDate());
				intent.putExtra("endTime", venue.getEndDate());
				intent.putExtra("timeInterval", venue.getTimeInterval());
				intent.putExtra("venSelCount", venue.getVenSelCount());
				startActivity(intent);
			} else {
				CustomToast.getInstance(getApplicationContext()).showToast(
						"暂无可预订场地");
			}
			break;

		case R.id.venues_sub_detail_schedule2: // 约战
			Intent selectFightVenuesIntent = new Intent(
					VenuesSubDetailsActivity.this,
					SelectFightVenuesActivity.class);
			selectFightVenuesIntent.putExtra("venueId", venuesId);
			// Reads venue.getVenName() without a null check, so this branch expects the detail to
			// have loaded.
			selectFightVenuesIntent.putExtra("venueName", venue.getVenName());
			startActivity(selectFightVenuesIntent);
			break;
		case R.id.venues_sub_detail_first_card: // 第一个场馆卡
			if (venueCardsList != null && venueCardsList.size() > 0) {
				Intent firstCardIntent = new Intent(VenuesSubDetailsActivity.this, 
						VenuesBuyCardActivity.class);
				// Passes the card object itself as the "card" extra to the purchase screen.
				firstCardIntent.putExtra("card", venueCardsList.get(0));
				startActivity(firstCardIntent);
			}
			break;
		case R.id.venues_sub_detail_second_card: // 第二个场馆卡
			if (otherVenueCardsList != null && otherVenueCardsList.size() > 0) {
				Intent secondCardIntent = new Intent(VenuesSubDetailsActivity.this, 
						VenuesBuyCardActivity.class);
				secondCardIntent.putExtra("card", otherVenueCardsList.get(0));
				startActivity(secondCardIntent);
			}
			break;
		case R.id.venues_sub_detail_card_more: // 场馆卡查看更多
			Intent cardIntent = new Intent(VenuesSubDetailsActivity.this,
					VenuesCardActivity.class);
			cardIntent.putExtra("VenuesId", venuesId);
			cardIntent.putExtra("orgCode", orgCode);
			// type "0" is passed to the card list screen with the venue id and org code.
			cardIntent.putExtra("type","0");
			startActivity(cardIntent);
			break;
		case R.id.venues_sub_detail_ablum1:// 发布相册
			Intent intentRelease = new Intent(VenuesSubDetailsActivity.this,
					ReleaseImageActivity.class);
			// Opens the upload screen for this venue's album, with albuType "2" and modulename
			// "venue".
			intentRelease.putExtra("fkId", venuesId);
			intentRelease.putExtra("albuType", "2");
			intentRelease.putExtra("modulename", "venue");
			startActivity(intentRelease);
			break;
		case R.id.venues_sub_detail_ablum2:// 查看相册
			if (albumList != null && albumList.size() > 0) {
				String userid1 = BodyBuildingUtil.mLoginEntity.getUserId();
				// ismyPhoto is true when the first photo was created by the logged-in user. The
				// photo screen receives it together with the album entity.
				boolean ismyPhoto = albumList.get(0).getCreateUser().equals(userid1);
				Intent it = new Intent(VenuesSubDetailsActivity.this,
						PhotoActivity.class);
				it.putExtra("albuType", "2");
				it.putExtra("fkId", venuesId);
				it.putExtra("albumId", albumList.get(0).getAlbumId());
				it.putExtra("AlbumEntity", albumList.get(0));
				it.putExtra("isMySport", false);
				it.putExtra("ismyPhoto", ismyPhoto);
				startActivity(it);
			} else {
				// With no album, a tap shows the venue's main picture in a dialog instead of
				// opening the photo screen.
				new ShowImageDialog(VenuesSubDetailsActivity.this,venue.getVenueBigPicPath());
			}
			break;
		case R.id.venues_sub_detail_ablum3:// 查看相册
			String userid2= BodyBuildingUtil.mLoginEntity.getUserId();
			// ablum3 is only visible when the album had at least two entries, which is what makes
			// index 1 reachable here.
			boolean ismyPhoto = albumList.get(1).getCreateUser().equals(userid2);
			Intent it2 = new Intent(VenuesSubDetailsActivity.this,
					PhotoActivity.class);
			it2.putExtra("albuType", "2");
			it2.putExtra("fkId", venuesId);
			it2.putExtra("albumId", albumList.get(1).getAlbumId());
			it2.putExtra("AlbumEntity", albumList.get(1));
			it2.putExtra("isMySport", false);
			it2.putExtra("ismyPhoto", ismyPhoto);
			startActivity(it2);
			break;
		case R.id.venues_sub_detail_ablum_more:// 查看更多相册
			Intent it3 = new Intent(VenuesSubDetailsActivity.this,
					WaterFallActivity.class);
			it3.putExtra("albuType", "2");
			it3.putExtra("fkId", venuesId);
			it3.putExtra("isJoin", true);
			it3.putExtra("isMySport", false);
			// isFromVenue 1 and isJoin true are passed to the waterfall album screen together with
			// the venue id.
			it3.putExtra("isFromVenue", 1);
			startActivity(it3);
			break;
		case R.id.venues_sub_detail_venuesPhone: // 拨打电话
			if (venue == null) {
				break;
			}
			Log.e("dev_user", "phone = " + venue.getMobile());
			if (venue.getMobile()!=null) {
				// ACTION_CALL dials the number directly rather than opening the dialer, which on
				// Android requires the CALL_PHONE permission.
				Intent phoneIntent = new Intent(
						Intent.ACTION_CALL, Uri.parse("tel:"
								+ venue.getMobile()));
				startActivity(phoneIntent);
			}
			break;
		case R.id.venues_sub_detail_address: // 场馆导航
			Intent intentMap = new Intent(VenuesSubDetailsActivity.this, BasicMapActivity.class);
			// type 55 and the full venue object are passed to the map screen.
			intentMap.putExtra("type", 55);
			intentMap.putExtra("data", venue);
			startActivity(intentMap);
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty because pull-to-refresh is turned off on the list in initView.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The next page's cursor is the pagecommDate of the last comment held. With no comments
		// loaded, no request is made.
		if (commentList != null && commentList.size() > 0) {
			pagecommDate = commentList.get(commentList.size() - 1)
					.getPagecommDate();
			getCommData();
		}
	}
}
