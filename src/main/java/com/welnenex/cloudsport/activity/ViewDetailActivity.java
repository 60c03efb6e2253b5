/*
 * Shows one album post in detail: the author header, a photo grid, the row of users who liked it
 * and a paged comment list, and lets the user post, reply to and delete comments. onCreate reads
 * the intent extras and builds the views, then sends request 105 for the album and 1011 for the
 * first page of comments. Every response comes back through onPostHandle, which switches on the
 * request type. Paging uses pagecommDate, the cursor taken from the last loaded comment. A
 * successful post (1012) or delete (1014) clears the list, resets the cursor and asks for the
 * first page again.
 */
package com.welnenex.cloudsport.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;
import com.welnenex.cloudsport.activity.common.ZanViewActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.adapter.ViewDetailPhotoAdatper;
import com.welnenex.cloudsport.adapter.ViewDetailZanAdapter;
import com.welnenex.cloudsport.adapter.mood.MoodLookCommentAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.comm.CommentList;
import com.welnenex.cloudsport.model.comm.ViewDetailEntity;
import com.welnenex.cloudsport.model.comm.Zan;
import com.welnenex.cloudsport.model.sport.AlbumPhotoEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.HorizontalListView;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.welnenex.cloudsport.view.xlistview.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewDetailActivity extends BaseActivity implements OnClickListener, IXListViewListener {

	/**
	 * Used only as the pageSize of the album request (105); comment pages use their own size of
	 * 20.
	 */
	private final static int PAGE_SIZE = 1000;

	/**
	 * Static, so it holds the number of comments loaded by whichever instance most recently
	 * received a comment page.
	 */
	public static int comm_num = 0;
	public static int gridItemHeight = 0;

	private View toZanViewActivity;

	private GridView photoGrid;
	private ViewDetailZanAdapter zanAdapter;
	private HorizontalListView zanList;
	private XListView listView;
	private EditText msg;

	private Button send;

	private TextView des;
	private TextView nickName;
	private TextView date;
	private RoundImageView headIcon;

	/**
	 * Sent as fkId when posting a top-level comment in sendComment; defaults to "" when the extra
	 * is absent.
	 */
	private String fkId;

	private TextView title;
	private ImageView icon;
	private List<Comment> commentList;
	private MoodLookCommentAdapter mLookCommentAdapter;
	private TextView zanNum;
	private String chanNum;
	private ConfirmOrCancelDialog dialog;

	private View delete;
	private View line;
	private ViewDetailPhotoAdatper photoAdapter;
	private List<AlbumPhotoEntity> photos;
	/**
	 * Null until the 105 response arrives, so the likers screen opened before then receives null.
	 */
	ViewDetailEntity entity;

	private String albumId;

	/**
	 * Starts empty so the likers row has a list to index, then is replaced by the praise list from
	 * the 105 response.
	 */
	private List<Zan> zans = new ArrayList<Zan>();

	/**
	 * Id of the comment being replied to, saved on item click and read in onActivityResult once
	 * the reply text comes back.
	 */
	private String commId = "";

	/**
	 * Paging cursor sent with each comment request; "" asks for the first page.
	 */
	private String pagecommDate = "";

	private AlbumEntity albumEntity;

	private HttpManger http;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		commentList = new ArrayList<Comment>();
		setContentView(R.layout.view_details);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Whose profile opens when the header icon is tapped.
		userId = getIntent().getStringExtra("userId");
		fkId = getIntent().getExtras().getString("fkId", "");
		albumId = getIntent().getExtras().getString("albumId");
		albumEntity = (AlbumEntity) getIntent().getSerializableExtra(
				"albumEntity");
		chanNum = getIntent().getStringExtra("chanNum");
		http = new HttpManger(this, bHandler, this);
		// The views must exist before either request's response reaches onPostHandle.
		initView();
		getData();
		getCommData();
	}

	/**
	 * The response is parsed as a ViewDetailEntity and handled in case 105 of onPostHandle.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("albumId", albumId);
		map.put("albumType", "1");
		map.put("pageSize", PAGE_SIZE + "");
		http.httpRequest(105, map,
				false, ViewDetailEntity.class, true, false);
	}

	/**
	 * Requests up to 20 comments after the pagecommDate cursor, keyed by albumId; the result is
	 * appended in case 1011 of onPostHandle.
	 */
	private void getCommData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commType", "1000");
		map.put("fkId", albumId);
		map.put("pagecommDate", pagecommDate);
		map.put("pageSize", "20");
		http.httpRequest(1011, map, false,
				CommentList.class, true, false);
	}

	private TextView showName;
	private TextView showDescription;
	private ImageView othersmallpicPath;

	private void initView() {
		title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.view_detail);

		zanNum = (TextView) findViewById(R.id.zanNum);
		zanNum.setOnClickListener(this);

		delete = findViewById(R.id.delete);
		line = findViewById(R.id.line);
		delete.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		delete.setVisibility(View.GONE);
		line.setVisibility(View.GONE);

		headIcon = (RoundImageView) findViewById(R.id.headIcon);
		nickName = (TextView) findViewById(R.id.nickName);
		date = (TextView) findViewById(R.id.date);
		des = (TextView) findViewById(R.id.des);

		// The header comes from albumEntity when one was passed, otherwise from separate string
		// extras.
		if (albumEntity != null) {
			ImageLoader.getInstance().displayImage(albumEntity.getUsersmallPath(),
					headIcon, MyValueFix.optionsDefault);
			nickName.setText(albumEntity.getNickName());
			date.setText(albumEntity.getShowDate());
			des.setText(albumEntity.getDescription());
		} else {
			// Album rows of the friends' feed pass the header as extras instead of albumEntity.
			ImageLoader.getInstance().displayImage(getIntent().getStringExtra("headIconPicPath"),
					headIcon, MyValueFix.optionsDefault);
			nickName.setText(getIntent().getStringExtra("nickName"));
			date.setText(getIntent().getStringExtra("date"));
			des.setText(getIntent().getStringExtra("des"));
		}
		headIcon.setOnClickListener(this);

		othersmallpicPath = (ImageView) findViewById(R.id.othersmallpicPath);

		// The second block is filled only when a picture path was passed; with "" its views keep
		// their layout defaults.
		String picPath = getIntent().getExtras().getString("othersmallpicPath",
				"");
		showName = (TextView) findViewById(R.id.showName);
		String showname = getIntent().getExtras().getString("showName", "");
		showDescription = (TextView) findViewById(R.id.showDescription);
		String showDesc = getIntent().getExtras().getString("showDescription",
				"");

		if (!picPath.equals("")) {
			ImageLoader.getInstance().displayImage(picPath, othersmallpicPath, MyValueFix.optionsDefault);
			showName.setText(showname);
			showDescription.setText(showDesc);

		}

		// Initial like count, taken from the same source as the header.
		if (albumEntity != null) {
			zanNum.setText(albumEntity.getChanNum());
		} else {
			zanNum.setText(chanNum);
		}

		toZanViewActivity = findViewById(R.id.toZanViewActivity);
		toZanViewActivity.setOnClickListener(this);

		photoGrid = (GridView) findViewById(R.id.photoGrid);

		zanList = (HorizontalListView) findViewById(R.id.zan_list);
		zanList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes zans directly, which matches the adapter built from the
				// same list in case 105.
				Zan zan = zans.get(position);
				Intent intent = new Intent(ViewDetailActivity.this,
						PersonalActivity.class);
				intent.putExtra("userId", zan.getPrauserid());
				startActivity(intent);
			}

		});

		listView = (XListView) findViewById(R.id.comment_list);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mLookCommentAdapter = new MoodLookCommentAdapter(this, commentList);
		listView.setAdapter(mLookCommentAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				try {
					// Positions are offset by one, as in the long-click bounds check, so position
					// 1 is commentList index 0. Tapping one's own comment does nothing, and an
					// out-of-range position throws and is swallowed by the catch.
					if (!commentList.get(position - 1).getCreateUser()
							.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
						Intent intent = new Intent(ViewDetailActivity.this,
								CreateCommentActivity.class);
						intent.putExtra(
								"str",
								"回复 "
										+ commentList.get(position - 1)
												.getNickName() + ":");
						intent.putExtra("id", commentList.get(position - 1)
								.getCommId());
						commId = commentList.get(position - 1).getCommId();
						intent.putExtra("type", 319);
						// Request code 319 sends the typed reply back through onActivityResult.
						startActivityForResult(intent, 319);
					}
				} catch (Exception e) {
				}
			}
		});
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Only the login user's own comments can be deleted; the bounds check keeps
				// positions outside the comment rows from indexing the list.
				if (position >= 1 && position <= commentList.size()
						&& commentList.get(position - 1).getCreateUser()
						.equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
					dialog = new ConfirmOrCancelDialog(
							ViewDetailActivity.this,
							"是否删除该评论",
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismissAlertDialog();
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("commId", commentList
											.get(position - 1).getCommId());
									map.put("commType", "1000");
									// Request 1014 has no response class; on success onPostHandle
									// reloads the comments.
									http.httpRequest(
											1014, map, false, null,
											true, false);
								}
							}, new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismissAlertDialog();
								}
							});

				}
				// Returning true consumes the long press, so the reply click handler does not fire
				// as well.
				return true;
			}
		});

		msg = (EditText) findViewById(R.id.msg);
		icon = (ImageView) findViewById(R.id.icon);

		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; if data is null the exception is caught and no request is
		// sent.
		switch (requestCode) {
		case 319:
			try {

				HashMap<String, String> map = new HashMap<String, String>();
				// A reply uses the saved comment id as fkId and pubType "1", where a top-level
				// comment in sendComment uses pubType "0".
				map.put("fkId", commId);
				map.put("commType", "1000");
				map.put("content", data.getStringExtra("String"));
				map.put("position", "");
				map.put("bycommUserid", "");
				map.put("albumId",
						albumId);
				map.put("pubType", "1");
				http.httpRequest(1012, map,
						false, null, true, false);

			} catch (Exception e) {
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.zanNum:

			zan();

			break;

		case R.id.delete:

			delete();

			break;
		case R.id.headIcon:
			Intent in = new Intent(this, PersonalActivity.class);
			in.putExtra("userId", userId);
			startActivity(in);
			break;
		case R.id.send:

			// The keyboard is hidden before the request, whether or not the text is empty.
			Utils.hideKeybord(this, msg);

			sendComment();

			break;

		case R.id.toZanViewActivity:
			Intent intent = new Intent(this, ZanViewActivity.class);
			// entity is still null if the 105 response has not arrived yet.
			intent.putExtra("entity", entity);
			intent.putExtra("albumId", albumId);
			startActivity(intent);
			break;

		}
	}

	private void delete() {

	}

	private void zan() {

	}

	private String userId;

	@Override
	@SuppressLint("NewApi") 
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		// Failures are handled in the else branch, and only for request types 1011 and 1012.
		if (isSuccess) {
			List<Comment> mCommentList;
			switch (requestType) {

			case 105:

				this.entity = (ViewDetailEntity) response;

				photos = entity.getAlbumPhotoList();
				// The grid height is sized to three columns of rows that are each 75dp high: 7
				// photos give (7 - 1) / 3 + 1 = 3 rows, so at density 2 the height is 3 * 150 =
				// 450px.
				if (photos.size() > 0) {
					photoGrid.setVisibility(View.VISIBLE);
					photoAdapter = new ViewDetailPhotoAdatper(this, photos);
					int count = photos.size();
					int col = 3;
					int row = (count - 1) / col + 1;
					LinearLayout.LayoutParams photoGridParmas = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							dip2px(this, 75) * row);
					photoGrid.setLayoutParams(photoGridParmas);

					photoGrid.setAdapter(photoAdapter);
				}

				// The adapter is rebuilt over the new list so that item clicks and rows keep using
				// the same indexes.
				zans = entity.getPraiseList();
				zanAdapter = new ViewDetailZanAdapter(this, zans);
				zanList.setAdapter(zanAdapter);

				break;

			case 1011:

				mCommentList = ((CommentList) response).getCommentList();
				if (mCommentList != null && mCommentList.size() > 0) {
					// The page is appended, because the list is cleared before any reload that
					// starts from the first page.
					commentList.addAll(mCommentList);
					comm_num = commentList.size();
					int totalHeight = 0;
					// Each row is measured so the list gets an explicit height covering every
					// loaded comment: 3 rows of 100px with a 2px divider give 300 + 2 * 2 = 304.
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
					// A page shorter than 20 is treated as the last one and load-more is turned
					// off. A full page adds an extra MetricsUtil height derived from 100 *
					// CURRENT_DENSITY / 160; for example, 320 gives 200 before conversion.
					if (mCommentList.size() < 20) {
						listView.setPullLoadEnable(false);
					} else {
						params.height += MetricsUtil
								.getCurrentTextSize((int) (100.0
										* MetricsUtil.CURRENT_DENSITY / 160.0));
					}

					listView.setLayoutParams(params);
				} else {
					listView.setPullLoadEnable(false);
				}
				if (mLookCommentAdapter != null) {
					mLookCommentAdapter.notifyDataSetChanged();
				}
				// Ends the footer's loading state, on empty pages as well.
				listView.stopLoadMore();
				break;

			case 1012:

				// Clearing first keeps the reloaded first page from being appended after the old
				// rows; load-more is turned back on because the last page may have disabled it.
				commentList.clear();
				mLookCommentAdapter.notifyDataSetChanged();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				msg.setText("");
				getCommData();
				msg.setText("");
				// peekDecorView can return null, so the keyboard is hidden only when a window view
				// exists.
				if (getWindow().peekDecorView() != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(getWindow()
							.peekDecorView().getWindowToken(), 0);
				}

				break;

			// A successful delete reloads from the first page in the same way as a successful
			// post.
			case 1014:

				commentList.clear();
				mLookCommentAdapter.notifyDataSetChanged();
				pagecommDate = "";
				listView.setPullLoadEnable(true);
				getCommData();

				break;
			}

		} else {
			switch (requestType) {
			case 1011:
				// Without this call the load-more footer would stay in its loading state after a
				// failed page.
				listView.stopLoadMore();
				break;
			case 1012:
				msg.setText("");
				CustomToast.getInstance(this).showToast("发表评论失败");
				break;
			}
		}
	}

	private void sendComment() {

		// Text is trimmed, so input made only of whitespace is rejected with a toast and nothing
		// is sent.
		String comment = msg.getText().toString().trim();
		if (comment.equals("")) {
			CustomToast.getInstance(ViewDetailActivity.this).showToast("请输入评论内容~");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("commType", "1000");
			map.put("fkId", fkId);
			map.put("content", comment);
			map.put("position", "");
			map.put("bycommUserid", "");
			map.put("albumId",
					albumId);
			map.put("pubType", "0");
			http.httpRequest(1012, map,
					false, null, true, false);

		}

	}

	/**
	 * The +0.5 rounds positive values to the nearest pixel: 75dp at density 1.5 gives 112.5 + 0.5
	 * = 113.
	 */
	public static int dip2px(Context context, float dpValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dpValue * scale + 0.5f);

	}

	/**
	 * The inverse of dip2px, rounded the same way.
	 */
	public static int px2dip(Context context, float pxValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (pxValue / scale + 0.5f);

	}

	/**
	 * Pull-to-refresh is disabled in initView, so nothing reaches this.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The cursor is taken from the last loaded comment; with an empty list nothing is
		// requested, because onCreate already asked for the first page.
		if (commentList != null && !commentList.isEmpty()) {
			pagecommDate = commentList.get(commentList.size() - 1).getPagecommDate();
			getCommData();
		}
	}

}
