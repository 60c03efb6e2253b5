/*
 * Shows the detail screen for one match, identified by the "eventId" intent extra, together with
 * its photo thumbnails, a collapsible description and a paged comment list. onCreate sends a
 * detail request (type 80021) and a first comment page request (type 1011). Every server reply
 * comes back through onPostHandle, which switches on the request type. Posting a comment (1012),
 * sending a reply (1012, after CreateCommentActivity returns for request code 319) and deleting
 * one's own comment (1014) each clear the list, reset the paging timestamp and fetch the first
 * page again. The activity registers with EventBus in onCreate and unregisters in onDestroy, and
 * any String event triggers a fresh detail request.
 */
package com.welnenex.cloudsport.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.WaterFallActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.eventbus.EventBus;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.model.match.MatchDetailMap;
import com.welnenex.cloudsport.model.match.MatchDetailModel;
import com.welnenex.cloudsport.model.match.MatchDetailPhotoModel;
import com.welnenex.cloudsport.model.publicno.UserTypeEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.dialog.ShowImageDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LyMatchDetailActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	
	/**
	 * The description is clamped to this many lines while mState is SHRINK_UP_STATE, which is
	 * where it starts; the "more" button switches mState between the two states.
	 */
	private static final int INTRODUCE_CONTENT_DESC_MAX_LINE = 2;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	private int mState = SHRINK_UP_STATE;

	/**
	 * Filled from the photo maps in the 80021 reply; bindViews only shows the first three entries.
	 */
	private List<MatchDetailPhotoModel> photoList = new ArrayList<MatchDetailPhotoModel>();

	private MatchDetailModel matchDetailModel;
	
	private ImageView rightButton;
	private TextView sportType;// 赛事类型
	private TextView sportName;// 赛事名称
	private ImageView sportState;// 赛事状态
	private TextView sportTime;// 赛事时间
	private TextView sportAddress;// 赛事地址
	private TextView sportIntroduce;// 赛事介绍
	private Button introduceMore;// 赛事介绍-更多
	private ImageView ablum1;
	private ImageView ablum2;
	private ImageView ablum3;
	private ImageView ablumMore;
	private TextView ablumCount;// 相册
	
	private Button joinBtn;// 参加
	private EditText edt;// 评论
	private Button sendBtn;// 发送按钮
	private View unJoinView;// 未参加赛事的view
	private View joinedView;// 参加赛事的view
	private View comView;
	private XListView listView;
	private MoodLookCommentAdapter mLookCommentAdapter;
	private List<Comment> commentList;
	private HttpManger http;
	private ConfirmOrCancelDialog dialog;
	private boolean isShowHtml;// 该活动是否存在html网页地址

	/**
	 * eventId is the key for the detail request, the comment requests (as fkId) and the album
	 * screen (also as fkId).
	 */
	private String eventId = "";// 赛事id
	/**
	 * Holds the commId of the comment last tapped, because the reply text only arrives later in
	 * onActivityResult.
	 */
	private String commId = "";// 回复评论id
	/**
	 * Paging cursor for comments: empty asks for the first page; otherwise it holds the
	 * pagecommDate of the last comment loaded.
	 */
	private String pagecommDate = "";// 分页时间戳
 
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.activity_ly_match_detail);
		// Must stay paired with the unregister call in onDestroy so the bus drops its reference to
		// this activity.
		EventBus.getDefault().register(this);
		commentList = new ArrayList<Comment>();
		// Replies to requests made through this manager are delivered to onPostHandle below.
		http = new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);
		// Read before the two requests below, since both put eventId into their request bodies.
		eventId = getIntent().getStringExtra("eventId");
		isShowHtml = getIntent().getBooleanExtra("isShowHtml", false);
		initView();
		getCommData();
		getMatchData();
		this.controlKeyboardLayouts(findViewById(R.id.sport_detail_rootView),
				findViewById(R.id.chat_bottom_layout));
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * The event's content is ignored; receiving any String just re-requests the match detail.
	 */
	public void onEventBackgroundThread(String event) {
		getMatchData();
	}

	private void initView() {
		rightButton = (ImageView) findViewById(R.id.rightButton4);
        ((ImageView) findViewById(R.id.rightButton)).setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

		sportType = (TextView) findViewById(R.id.sport_detail_type);
		sportName = (TextView) findViewById(R.id.sport_detail_name);
		sportState = (ImageView) findViewById(R.id.sport_detail_state);
		sportTime = (TextView) findViewById(R.id.sport_detail_time);
		sportAddress = (TextView) findViewById(R.id.sport_detail_address);
		sportAddress.setOnClickListener(this);
		sportIntroduce = (TextView) findViewById(R.id.sport_detail_introducts);
		introduceMore = (Button) findViewById(R.id.sport_detail_moreIntroduce);
		introduceMore.setOnClickListener(this);
		MetricsUtil.setLayoutParams(introduceMore, 150, 58);
		ablum1 = (ImageView) findViewById(R.id.sport_detail_pic1);
		ablum2 = (ImageView) findViewById(R.id.sport_detail_pic2);
		ablum3 = (ImageView) findViewById(R.id.sport_detail_pic3);
		ablumMore = (ImageView) findViewById(R.id.sport_detail_picMore);
		ablumMore.setOnClickListener(this);
		ablumCount = (TextView) findViewById(R.id.sport_detail_ablumCount);
		unJoinView = findViewById(R.id.sport_detail_joinView);
		joinedView = findViewById(R.id.sport_detail_joinedView);
		edt = (EditText) findViewById(R.id.sport_detail_edt);
		// The length filter already stops input at 100 characters, so the length checks in the
		// watcher and in sendComment serve only as a second guard.
		InputFilter[] filters={new InputFilter.LengthFilter(100)};
		edt.setFilters(filters);
		joinBtn = (Button) findViewById(R.id.sport_detail_join);
		MetricsUtil.setLayoutParams(joinBtn, 402, 102);
		joinBtn.setOnClickListener(this);
		sendBtn = (Button) findViewById(R.id.sport_detail_send);
		sendBtn.setOnClickListener(this);
		edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the label changes, "群聊" when empty and "发送" otherwise; the click always
				// goes to sendComment.
				if (edt.getText().toString().equals("")) {
					sendBtn.setText("群聊");
				} else {
					sendBtn.setText("发送");
				}
				if (edt.getText().toString().length()>100) {
					CustomToast.getInstance(LyMatchDetailActivity.this).showToast("亲，评论最多可以输入100个字哦~");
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
		// Pull-down refresh stays off (onRefresh is empty), while pull-up load-more drives paging
		// through onLoadMore.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mLookCommentAdapter = new MoodLookCommentAdapter(this, commentList);
		listView.setAdapter(mLookCommentAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 不能回复自己的评论
				if (commentList.get(position - 1).getCreateUser()
						.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {

				} else {
					Intent intent = new Intent(LyMatchDetailActivity.this,
							CreateCommentActivity.class);
					intent.putExtra("str", "回复 "
							+ commentList.get(position - 1).getNickName() + ":");
					intent.putExtra("id", commentList.get(position - 1)
							.getCommId());

					commId = commentList.get(position - 1).getCommId();
					intent.putExtra("type", 319);
					startActivityForResult(intent, 319);
				}

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 只能删除自己的评论
				if (commentList.get(position - 1).getCreateUser()
						.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
					// Kept in a field so that both button listeners can dismiss it; confirming
					// sends request 1014 with the comment's commId and commType 17.
					dialog = new ConfirmOrCancelDialog(
							LyMatchDetailActivity.this, "是否删除该评论",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismissAlertDialog();
									Map<String, String> body = new HashMap<String, String>();
									body.put("commId", commentList
											.get(position - 1).getCommId());
									body.put("commType", "17");
									http.httpRequest(1014, body, false, null,
											true, false);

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

	}

	/**
	 * @return 随机的赛事类型背景下标（0-18）
	 */
	private int getRand() {
		// nextInt(19) yields 0 to 18, which is used as the index into
		// Constants.SPORT_TYPE_IMG_IDS, so the type badge gets a random background each time views
		// are bound.
		Random random = new Random();
		int i = random.nextInt(19);
		return i++;
	}

	private void bindViews() {
		ViewUtil.bindView(sportType, matchDetailModel.getProjectName());
		sportType.setBackgroundResource(Constants.SPORT_TYPE_IMG_IDS[getRand()]);
		// Status "1", "2" and "3" each pick a state image; any other value leaves sportState as it
		// was.
		if (matchDetailModel.getEventStatus().equals("1"))
			sportState.setImageResource(R.drawable.sport_zhaomuzhong);
		else if (matchDetailModel.getEventStatus().equals("2"))
			sportState.setImageResource(R.drawable.sport_jinxingzhong);
		else if (matchDetailModel.getEventStatus().equals("3"))
			sportState.setImageResource(R.drawable.sport_yijiesu);
		ViewUtil.bindView(findViewById(R.id.top_title), matchDetailModel.getEventName());
		ViewUtil.bindView(sportName, matchDetailModel.getEventName());
		ViewUtil.bindView(sportTime, matchDetailModel.getEventName());
		ViewUtil.bindView(sportAddress, matchDetailModel.getAreaAddress());
		ViewUtil.bindView(sportIntroduce, matchDetailModel.getExplain());
		// Posting defers the check until the TextView has been laid out, so getLayout can report a
		// real line count; before that the layout may be null, and the catch ignores that case.
		// For example, a 5-line description is clamped to 2 lines and the button is shown, while a
		// 2-line one hides the button.
		sportIntroduce.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					// 如果行数超过2行，才显示展开
					if (sportIntroduce.getLayout().getLineCount() <= INTRODUCE_CONTENT_DESC_MAX_LINE) {
						introduceMore.setVisibility(View.GONE);
					} else {
						sportIntroduce
								.setMaxLines(INTRODUCE_CONTENT_DESC_MAX_LINE);
						sportIntroduce.requestLayout();
						introduceMore.setVisibility(View.VISIBLE);
						introduceMore.setBackgroundResource(R.drawable.sport_introduce_btn);
					}
				} catch (Exception e) {
				}
				
		
			}
		});

		// Each index sets the visibility of all three slots, so the last pass decides: with two
		// photos, slots 1 and 2 are visible and slot 3 is invisible. Photos past the third fall
		// into default and are skipped.
		if (photoList!=null&&photoList.size()>0) {
			ViewUtil.bindView(ablumCount, "活动相册图片");
			for (int i = 0; i < photoList.size(); i++) {
				switch (i) {
				case 0:
					ViewUtil.bindView(ablum1, photoList.get(i).getBigPicPath());
					ablum1.setVisibility(View.VISIBLE);
					ablum2.setVisibility(View.INVISIBLE);
					ablum3.setVisibility(View.INVISIBLE);
					break;
				case 1:
					ViewUtil.bindView(ablum2, photoList.get(i).getBigPicPath());
					ablum1.setVisibility(View.VISIBLE);
					ablum2.setVisibility(View.VISIBLE);
					ablum3.setVisibility(View.INVISIBLE);
					break;
				case 2:
					ViewUtil.bindView(ablum3, photoList.get(i).getBigPicPath());
					ablum1.setVisibility(View.VISIBLE);
					ablum2.setVisibility(View.VISIBLE);
					ablum3.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}else {
			// With no album photos, slot 1 shows the match's main picture, and tapping it opens
			// the picture in a ShowImageDialog.
			ViewUtil.bindView(ablumCount, "赛事图片1张");
			ViewUtil.bindView(ablum1, matchDetailModel.getPicPath());
			ablum1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ShowImageDialog(LyMatchDetailActivity.this,
							matchDetailModel.getPicPath());
				}
			});
		}
	}

	/**
	 * Attaches a click listener to v that opens PersonalActivity for the given userId.
	 */
	private void turnToHis(View v, final String userId) {

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						PersonalActivity.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reply is posted with fkId set to the tapped comment's commId, albumId set to eventId
		// and pubType "1", while a new top-level comment uses pubType "0". If data is null, for
		// instance when the editor is left without a result, getStringExtra throws, the catch
		// swallows it and no request is sent.
		switch (requestCode) {
		case 319:
			try {
				Map<String, String> body = new HashMap<String, String>();
				body.put("fkId", commId);
				body.put("commType", "17");
				body.put("content", data.getStringExtra("String"));
				body.put("position", "");
				body.put("bycommUserid", "");
				body.put("albumId", eventId);
				body.put("pubType", "1");
				http.httpRequest(1012, body, false, null, true, false);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getMatchData() {
		Map<String, String> body = new HashMap<String, String>();
		body.put("eventId", eventId);
		http.httpRequest(80021, body, false, MatchDetailMap.class, true, false);
	}
	
	private void getCommData() {
		Map<String, String> body = new HashMap<String, String>();
		body.put("commType", "17");
		body.put("fkId", eventId);
		// A pageSize of 20 is what the "fewer than 20 means last page" test in onPostHandle relies
		// on.
		body.put("pagecommDate", pagecommDate);
		body.put("pageSize", "20");
		http.httpRequest(1011, body, false, CommentList.class, true, false);
	}

	private void sendComment() {
		if(edt.getText().toString().length()>100){
			CustomToast.getInstance(this).showToast("评论最多100个字");
		}else{
			Map<String, String> body = new HashMap<String, String>();
			body.put("fkId", eventId);
			body.put("commType", "17");
			body.put("content", edt.getText().toString());
			body.put("position", "");
			body.put("bycommUserid", "");
			body.put("albumId", "");
			body.put("pubType", "0");
			http.httpRequest(1012, body, false, null, true, false);
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		// The base class sees every reply first; then this method dispatches on the request type.
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 80021:// 赛事详情
				MatchDetailMap matchDetailMap = (MatchDetailMap) response;
				if(matchDetailMap!=null){
					Map<String, String> competitionMap =  matchDetailMap.getCompetitionMap();
					List<Map<String, String>> mapList = matchDetailMap.getPhotoMapList();
					// The competition map is copied into a MatchDetailModel bean and each photo
					// map is appended to photoList. Views are bound only once a model exists.
					matchDetailModel = (MatchDetailModel) MapToBeanUtil.toJavaBean(new MatchDetailModel(), competitionMap);
					if(mapList!=null&&mapList.size()>0){
						for (int i = 0; i < mapList.size(); i++) {
							MatchDetailPhotoModel matchDetailPhotoModel = (MatchDetailPhotoModel) MapToBeanUtil.toJavaBean(new MatchDetailPhotoModel(),mapList.get(i));
							photoList.add(matchDetailPhotoModel);
						}
					}
				}
				if (matchDetailModel != null) {
					bindViews();
				}
				break;
			case 1011:// 获取评论列表
				// Each new page is appended to the rows already loaded. Every row is then measured
				// to give the list a fixed height that fits them all: three rows of 100px with a
				// 2px divider give 300 + 2 × 2 = 304.
				List<Comment> mCommentList = ((CommentList) response).getCommentList();
				if (mCommentList != null && mCommentList.size() > 0) {
					comView.setVisibility(View.VISIBLE);
					commentList.addAll(mCommentList);

					int totalHeight = 0;
					for (int i = 0; i < mLookCommentAdapter.getCount(); i++) {
						// mAdapter.getCount()返回数据项的数目
						View listItem = mLookCommentAdapter.getView(i, null,
								listView);
						listItem.measure(0, 0); // 计算子项View 的宽高
						totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
					}
					ViewGroup.LayoutParams params = listView.getLayoutParams();
					params.height = totalHeight
							+ (listView.getDividerHeight() * (mLookCommentAdapter
									.getCount() - 1));
					// A page shorter than 20 is taken as the last one, so load-more is turned off;
					// a full page adds room for the load-more footer.
					if (mCommentList.size() < 20) {
						listView.setPullLoadEnable(false);
					} else {
						// 为“加载更多”留出高度
						params.height += MetricsUtil.getCurrentTextSize((int)(100.0 * MetricsUtil.CURRENT_DENSITY / 160.0));
					}
					listView.setLayoutParams(params);
				} else {
					// An empty page hides the comment section only when no earlier page has been
					// loaded.
					if (commentList.size() == 0) {
						comView.setVisibility(View.GONE);
					}
					listView.setPullLoadEnable(false);
				}
				if (mLookCommentAdapter != null) {
					mLookCommentAdapter.notifyDataSetChanged();
				}
				// The load-more footer leaves its loading state here after a success, and in the
				// failure branch below after an error.
				listView.stopLoadMore();
				break;
			case 1012:// 发表新评论、回复
				// After a post, the list is rebuilt from the first page so the new comment appears
				// in server order. The input is then cleared and the keyboard hidden, which needs
				// a decor view for its window token.
				commentList.clear();
				mLookCommentAdapter.notifyDataSetChanged();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				getCommData();
				edt.setText("");
				if(getWindow().peekDecorView()!=null){
			    	InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		            inputmanger.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
		          }
				break;
			case 1014:// 删除评论
				// Deleting reloads the list in the same way as posting but leaves the input box
				// alone.
				commentList.clear();
				mLookCommentAdapter.notifyDataSetChanged();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				getCommData();
				break;
			default:
				break;
			}
		} else {
			if (requestType == 1011) {
				listView.stopLoadMore();
			}
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sport_detail_moreIntroduce:
			// Toggles between clamped and unlimited lines and swaps the button image to match.
			if (mState == SPREAD_STATE) {
				sportIntroduce
						.setMaxLines(INTRODUCE_CONTENT_DESC_MAX_LINE);
				sportIntroduce.requestLayout();
				mState = SHRINK_UP_STATE;
				introduceMore.setBackgroundResource(R.drawable.sport_introduce_btn);
			} else if (mState == SHRINK_UP_STATE) {
				sportIntroduce.setMaxLines(Integer.MAX_VALUE);
				sportIntroduce.requestLayout();
				mState = SPREAD_STATE;
				introduceMore.setBackgroundResource(R.drawable.sport_introduce_hide_btn);
			}
			break;

		case R.id.sport_detail_send:
			sendComment();
			break;

		case R.id.sport_detail_picMore:
			Intent intent = new Intent(this, WaterFallActivity.class);
			// The album screen gets the same type code, 17, that the comment requests use as
			// commType.
			intent.putExtra("albuType", "17");// 相册类型，赛事为17
			intent.putExtra("fkId", eventId);// 标识id
			intent.putExtra("isJoin", false);
			intent.putExtra("isMySport", false);
			startActivity(intent);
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

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The last loaded comment's pagecommDate becomes the cursor for the next page. With an
		// empty list nothing is sent, so the first page only ever comes from onCreate or from a
		// reload after posting or deleting.
		if (commentList != null && !commentList.isEmpty()) {
			pagecommDate = commentList.get(commentList.size() - 1)
					.getPagecommDate();
			getCommData();
		}
	}
}
