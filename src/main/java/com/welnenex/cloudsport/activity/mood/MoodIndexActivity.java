/*
 * Shows a paged feed of mood posts under three sort tabs and lets the user open a post, start a
 * new one, or pick a topic. Tab clicks go through setCurrentTag, which clears the shared shows
 * list and requests the first page. Pull-to-refresh and load-more reuse the same two request
 * builders. Every reply comes back through onPostHandle, keyed by request code 10001 (feed) or
 * 10002 (topics). The NEW tab and search results page by the createDate of the last row, other
 * tabs by the counter pnum, and each change to shows is followed by a notify call on the adapter.
 */
package com.welnenex.cloudsport.activity.mood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.adapter.mood.MoodListAdapter;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.mood.HotFocus;
import com.welnenex.cloudsport.model.mood.HotFocusList;
import com.welnenex.cloudsport.model.mood.ShowEntity;
import com.welnenex.cloudsport.model.mood.ShowList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.MoodSelectDialog;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.AnimationAdapter;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoodIndexActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private HttpManger http;
	private TextView topTitle;
	private ImageView rightBtn;
	private TextView tvHot, tvNew, tvNear;
	private ImageView imgHot, imgNew, imgNear;
	private ImageView createImg;
	private XListView listView;
	private List<ShowEntity> shows;
	private MoodListAdapter adapter;
	private XListView mCurrentListView;
	/**
	 * These values are sent as sortType, and currentTag holds one of them once a tab has been
	 * chosen.
	 */
	public final static int TAG_HOT = 1;
	public final static int TAG_NEW = 2;
	public final static int TAG_NEAR = 3;
	/**
	 * Starts at 5, outside the three tags, so the first setCurrentTag call from onCreate always
	 * counts as a change and triggers the initial load.
	 */
	private int currentTag = 5;
	private View viewTitle;
	/**
	 * 1-based page number for tabs other than NEW; load-more increments it, and tab switches and
	 * refresh reset it to 1.
	 */
	private int pnum = 1;
	/**
	 * Paging cursor for NEW and search: empty asks for the newest rows, otherwise it is the
	 * createDate of the last row already shown.
	 */
	private String createDate = "";
	/**
	 * Static hand-off of the tapped post to MoodDetailActivity; MoodIndexByDetailedActivity writes
	 * to this same field.
	 */
	public static ShowEntity mShowEntity;

	int type = -1;
	/**
	 * Non-empty when the screen is launched as a search: it hides the tab bar and right button,
	 * and routes refresh through getNewData, the only builder that sends queryKeyWord.
	 */
	private String searchName = "";
	private int mMotionY;

	/**
	 * List position to restore after the next feed reply; it is set from the intent and by
	 * onLoadMore, then reset to 0 once applied.
	 */
	private int item = 0;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		MetricsUtil.getCurrentWindowMetrics(MoodIndexActivity.this);
		setContentView(R.layout.activity_mood_index);
		http = new HttpManger(this, bHandler, this);
		findViews();
		initListener();
		pnum = 1;
		type = getIntent().getIntExtra("type", -1);
		item = getIntent().getIntExtra("item", 0);
		// getExtras() returns null when the intent carries no extras; the catch lets that case
		// through with searchName left empty.
		try {
			searchName = getIntent().getExtras().getString("searchName", "");
			if (!searchName.equals("")) {
				findViewById(R.id.barView).setVisibility(View.GONE);
				findViewById(R.id.rightButton).setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		if (type == 1) {
			setCurrentTag(TAG_NEW);
		} else {
			setCurrentTag(TAG_NEW);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void findViews() {
		shows = new ArrayList<ShowEntity>();
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText(getString(R.string.ydrj));
		rightBtn = (ImageView) findViewById(R.id.rightButton);
		rightBtn.setOnClickListener(this);

		tvHot = (TextView) findViewById(R.id.mood_hot);
		tvHot.setOnClickListener(this);
		tvNew = (TextView) findViewById(R.id.mood_new);
		tvNew.setOnClickListener(this);
		tvNear = (TextView) findViewById(R.id.mood_near);
		tvNear.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.mood_listView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		// Runs before any rows exist; the feed reply applies item again with setSelection once
		// data arrives.
		listView.smoothScrollToPosition(item);
		mCurrentListView = listView;
		createImg = (ImageView) findViewById(R.id.mood_create);
		createImg.setOnClickListener(this);
		viewTitle = findViewById(R.id.mood_title_view);
		MetricsUtil.setHeightLayoutParams(viewTitle, 118);
		imgHot = (ImageView) findViewById(R.id.mood_hot_img);
		imgNew = (ImageView) findViewById(R.id.mood_new_img);
		imgNear = (ImageView) findViewById(R.id.mood_near_img);
		adapter = new MoodListAdapter(MoodIndexActivity.this, shows, http);
		setBottomAdapter();
	}

	private void setBottomAdapter() {
		// Wraps the list adapter in a swing-in animation adapter and installs the wrapper on the
		// list; notify calls still go to the inner adapter.
		AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
				adapter, 300);
		animAdapter.setAbsListView(mCurrentListView);
		mCurrentListView.setAdapter(animAdapter);

	}

	private void backToMain() {
		Intent intent = new Intent(this, MainFragmentActivity.class);
		startActivity(intent);
		Gc();
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the list header, so the first row sits at position 1 and maps to
				// shows index 0.
				mShowEntity = shows.get(position - 1);
				Intent intent = new Intent(MoodIndexActivity.this,
						MoodDetailActivity.class);
				// Request code 10000 is matched in onActivityResult.
				startActivityForResult(intent, 10000);
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The finger's y at down and at up decides which way the create button and title
				// bars move.
				int y = (int) event.getY();

				float height = findViewById(R.id.title).getHeight()
						+ findViewById(R.id.barView).getHeight();
				// One distance, the title bar plus tab bar height, is used for both bars; the
				// button gets its own height plus 50.
				float btnHeight = createImg.getHeight() + 50;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mMotionY = y;
					break;

				case MotionEvent.ACTION_UP:
					// A tap with unchanged y moves nothing. A downward drag (y grows) passes false
					// for the button and true for the bars, and an upward drag swaps both flags.
					if (y != mMotionY) {
						if (y - mMotionY > 0) {
							toUpOrDown(createImg, false, btnHeight);
							topToUpOrDown(findViewById(R.id.title), true, height);
							// The tab bar is hidden during a search, so it is left out of the
							// movement then.
							if (searchName.equals("")) {
								topToUpOrDown(findViewById(R.id.barView), true,
										height);
							}

						} else {
							toUpOrDown(createImg, true, btnHeight);
							topToUpOrDown(findViewById(R.id.title), false,
									height);
							if (searchName.equals("")) {
								topToUpOrDown(findViewById(R.id.barView),
										false, height);
							}
						}

						mMotionY = y;

					}
					break;
				default:
					break;
				}

				// Returning false leaves the event to the list, so scrolling and item clicks still
				// work.
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10000) {
			// Redraws the rows when the detail screen closes, whatever resultCode it returned.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Feed request for tabs other than NEW: it pages by pnum with an empty createDate and sends no
	 * queryKeyWord. Location comes from the stored geoLng and geoLat values.
	 */
	private void getData() {
		Configuration mConfiguration = new Configuration(
				MoodIndexActivity.this);

		Map<String, String> body = new HashMap<String, String>();
		body.put("longiTude", mConfiguration.getString("geoLng"));
		body.put("latiTude", mConfiguration.getString("geoLat"));
		body.put("sortType", "" + currentTag);
		body.put("createDate", "");
		body.put("pnum", String.valueOf(pnum));
		body.put("psize", "10");
		body.put("hotId", "");
		http.httpRequest(10001, body, false, ShowList.class, true, false);
	}

	/**
	 * Cursor-based feed request: pnum is empty, createDate marks where to continue, and searchName
	 * goes out as queryKeyWord. Both builders use code 10001, so their replies share one handler.
	 */
	private void getNewData() {
		Configuration mConfiguration = new Configuration(
				MoodIndexActivity.this);

		Map<String, String> body = new HashMap<String, String>();
		body.put("longiTude", mConfiguration.getString("geoLng"));
		body.put("latiTude", mConfiguration.getString("geoLat"));
		body.put("sortType", "" + currentTag);
		body.put("createDate", createDate);
		body.put("pnum", "");
		body.put("psize", "10");
		body.put("hotId", "");
		body.put("queryKeyWord", searchName);
		http.httpRequest(10001, body, false, ShowList.class, true, false);
	}

	/**
	 * Requests the topic list with an empty body; the 10002 reply opens the topic dialog.
	 */
	private void getHotDate() {
		Map<String, String> body = new HashMap<String, String>();
		http.httpRequest(10002, body, false, HotFocusList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 10001:
				ShowList showList = (ShowList) response;
				List<ShowEntity> mShows = showList.getAlbumList();
				if (mShows != null && mShows.size() > 0) {
					// Rows are appended, never replaced; callers clear shows first when they want
					// page one.
					shows.addAll(mShows);
					// A short page means there is nothing more to load, so load-more is turned
					// off. Refresh and tab switches turn it back on.
					if (mShows.size() < 10) {
						listView.setPullLoadEnable(false);
					}
				} else {
					listView.setPullLoadEnable(false);
				}
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
				listView.stopRefresh();
				// Restores the saved position. Example: with 10 rows, onLoadMore sets item to 10,
				// and after ten more arrive setSelection(10) lands on the tenth row, since the
				// header takes position 0.
				listView.setSelection(item);
				adapter.notifyDataSetInvalidated();
				// Reset so that a later reply not preceded by load-more selects position 0.
				item = 0;
				break;

			case 10002:
				HotFocusList focus = (HotFocusList) response;
				List<HotFocus> hotFocus = focus.getHotFocusList();
				if (hotFocus != null && hotFocus.size() > 0) {
					// The dialog appears only when at least one topic comes back; an empty list
					// does nothing.
					dialog = new MoodSelectDialog(MoodIndexActivity.this,
							hotFocus, true, R.style.auth_dialog,
							new MoodSelectDialog.MoodSelectListener() {

								@Override
								public void refreshPriorityUI(String clickBtn) {
									Intent intent = new Intent(
											MoodIndexActivity.this,
											MoodIndexByDetailedActivity.class);
									// clickBtn carries "id,title": for "7,Run" the new screen gets
									// hotId "7" and topTitle "Run", and this screen then finishes.
									intent.putExtra("hotId", clickBtn.split(",")[0]);
									intent.putExtra("topTitle", clickBtn.split(",")[1]);
									startActivity(intent);
									finish();
								}
							});
					Window dialogWindow = dialog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow
							.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					dialogWindow.setAttributes(lp);
					dialog.show();
				}
				break;
			default:
				break;
			}
		} else {
			// On failure only the refresh and load-more indicators stop; the rows already shown
			// stay as they are.
			listView.stopLoadMore();
			listView.stopRefresh();
			if (errorMsg != null) {
				CustomToast.getInstance(MoodIndexActivity.this).showToast(
						errorMsg.toString());
			}
		}
	}

	MoodSelectDialog dialog;

	/**
	 * Restyles all three tabs as inactive, then highlights the chosen one. Loading happens only
	 * when the tag changes, so tapping the active tab only restyles it.
	 */
	private void setCurrentTag(int tag) {
		pnum = 1;
		tvHot.setTextColor(Color.parseColor("#81932D"));
		tvNew.setTextColor(Color.parseColor("#81932D"));
		tvNear.setTextColor(Color.parseColor("#81932D"));
		imgHot.setVisibility(View.GONE);
		imgNew.setVisibility(View.GONE);
		imgNear.setVisibility(View.GONE);
		switch (tag) {
		case TAG_HOT:
			imgHot.setVisibility(View.VISIBLE);
			tvHot.setTextColor(getResources().getColor(R.color.white));
			break;
		case TAG_NEW:
			imgNew.setVisibility(View.VISIBLE);
			tvNew.setTextColor(getResources().getColor(R.color.white));
			break;
		case TAG_NEAR:
			imgNear.setVisibility(View.VISIBLE);
			tvNear.setTextColor(getResources().getColor(R.color.white));
			break;

		default:
			break;
		}
		if (tag != currentTag) {
			currentTag = tag;
			// Re-enables load-more, which a short page may have turned off.
			listView.setPullLoadEnable(true);
			// NEW pages by cursor and the other tabs page by pnum, so each path resets its own
			// paging state before the first request.
			if (currentTag == TAG_NEW) {
				createDate = "";
				if (shows != null) {
					shows.clear();
				}
				getNewData();
			} else {
				pnum = 1;
				if (shows != null) {
					shows.clear();
				}
				getData();
			}
			// Scrolls to the top for the new tab's rows.
			listView.setSelection(0);
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mood_near:
			setCurrentTag(TAG_NEAR);
			break;
		case R.id.mood_new:
			setCurrentTag(TAG_NEW);
			break;
		case R.id.mood_create:
			Intent intent = new Intent(MoodIndexActivity.this,
					ImagesMainActivity.class);
			// No topic is passed from this screen: hotId and topTitle are empty, whereas
			// MoodIndexByDetailedActivity passes its current topic.
			intent.putExtra("type", 1101);
			intent.putExtra("hotId", "");
			intent.putExtra("topTitle", "");
			startActivity(intent);
			break;
		case R.id.mood_hot:
			setCurrentTag(TAG_HOT);
			break;
		case R.id.rightButton:
			getHotDate();
			break;
		default:
			break;
		}
	}
	/**
	 * Left empty so the default back handling does not finish this screen; the back key is handled
	 * in onKeyDown instead.
	 */
	@Override
	public void onBackPressed() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainFragmentActivity; the key event is still passed on to super afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			backToMain();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		// Refresh starts from page one with load-more enabled, and clears the list before the
		// request so the reply fills it fresh.
		pnum = 1;
		listView.setPullLoadEnable(true);
		if (shows != null) {
			shows.clear();
			adapter.notifyDataSetChanged();
		}
		// Search results always reload through the cursor request, because only that request sends
		// queryKeyWord.
		if (currentTag == TAG_NEW || !searchName.equals("")) {
			createDate = "";
			getNewData();
		} else {
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		// Records the current row count so the reply can restore this position after appending.
		item =shows.size();
		// NEW continues from the createDate of the last row and sends nothing when there are no
		// rows; other tabs ask for the next pnum.
		if (currentTag == TAG_NEW) {
			if (shows != null && shows.size() > 0) {
				createDate = shows.get(shows.size() - 1).getCreateDate();
				getNewData();
			}
		} else {
			pnum++;
			getData();
		}
	}
}
