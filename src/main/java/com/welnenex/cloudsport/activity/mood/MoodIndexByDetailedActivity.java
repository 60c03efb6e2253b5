/*
 * Shows the mood feed filtered to one topic, given by the hotId and topTitle extras, using
 * MoodIndexActivity's layout with the tab bar hidden. Every feed request is the cursor form with
 * sortType 2: an empty createDate fetches the newest rows, and load-more sends the createDate of
 * the last row. Replies arrive in onPostHandle as code 10001 (feed) or 10002 (topics). Choosing a
 * topic in the dialog swaps hotId and the title and reloads this same screen rather than opening a
 * new one.
 */
package com.welnenex.cloudsport.activity.mood;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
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

public class MoodIndexByDetailedActivity extends BaseActivity implements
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
	private int currentTag = 5;
	private View viewTitle;
	private String createDate = "";
	/**
	 * Topic filter sent with every feed request; it is replaced when a topic is picked from the
	 * dialog.
	 */
	private String hotId = "";
	/**
	 * Title from the launching intent; it is passed on when creating a post and is not updated by
	 * the topic dialog.
	 */
	private String topTitleStr = "";
	public static ShowEntity mShowEntity;

	private View barView;
	private View back;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		MetricsUtil.getCurrentWindowMetrics(MoodIndexByDetailedActivity.this);
		setContentView(R.layout.activity_mood_index);
		http = new HttpManger(this, bHandler, this);
		findViews();
		initListener();
		// Read after findViews, so the title set here replaces the default title that findViews
		// applies.
		hotId = getIntent().getStringExtra("hotId");
		topTitleStr = getIntent().getStringExtra("topTitle");
		topTitle.setText(topTitleStr);
		// First load: createDate is still empty, so the newest rows for hotId come back.
		getNewData();
	}

	private void findViews() {
		shows = new ArrayList<ShowEntity>();
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText(getString(R.string.ydrj));
		rightBtn = (ImageView) findViewById(R.id.rightButton);
		rightBtn.setOnClickListener(this);

		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		
		tvHot = (TextView) findViewById(R.id.mood_hot);
		tvHot.setOnClickListener(this);
		tvNew = (TextView) findViewById(R.id.mood_new);
		tvNew.setOnClickListener(this);
		tvNear = (TextView) findViewById(R.id.mood_near);
		tvNear.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.mood_listView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		mCurrentListView = listView;
		createImg = (ImageView) findViewById(R.id.mood_create);
		createImg.setOnClickListener(this);
		viewTitle = findViewById(R.id.mood_title_view);
		MetricsUtil.setHeightLayoutParams(viewTitle, 118);
		imgHot = (ImageView) findViewById(R.id.mood_hot_img);
		imgNew = (ImageView) findViewById(R.id.mood_new_img);
		imgNear = (ImageView) findViewById(R.id.mood_near_img);
		adapter = new MoodListAdapter(MoodIndexByDetailedActivity.this, shows,
				http);
		// setBottomAdapter below installs the animated wrapper on the list in place of this plain
		// adapter.
		listView.setAdapter(adapter);

		barView = findViewById(R.id.barView);
		// The tabs are not used here; their click listeners stay set, but onClick has no cases for
		// them.
		barView.setVisibility(View.GONE);
		setBottomAdapter();
	}

	private void setBottomAdapter() {
		AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
				adapter, 300);
		animAdapter.setAbsListView(mCurrentListView);
		mCurrentListView.setAdapter(animAdapter);

	}

	private void backToMain() {
		Intent intent = new Intent(this, MoodIndexActivity.class);
		startActivity(intent);
		Gc();
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The header row sits at position 0, hence position - 1. The entity goes into
				// MoodIndexActivity's static field, and the detail screen is started without a
				// request code, so nothing redraws on return.
				MoodIndexActivity.mShowEntity = shows.get(position - 1);
				Intent intent = new Intent(MoodIndexByDetailedActivity.this,
						MoodDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	private void getNewData() {
		Configuration mConfiguration = new Configuration(
				MoodIndexByDetailedActivity.this);

		Map<String, String> body = new HashMap<String, String>();
		body.put("longiTude", mConfiguration.getString("geoLng"));
		body.put("latiTude", mConfiguration.getString("geoLat"));
		// Always sortType 2, the same value as MoodIndexActivity.TAG_NEW, with an empty pnum, so
		// paging relies only on createDate.
		body.put("sortType", "2");
		body.put("createDate", createDate);
		body.put("pnum", "");
		body.put("psize", "10");
		body.put("hotId", hotId);
		http.httpRequest(10001, body, false, ShowList.class, true, false);
	}

	private void getHotDate() {
		// Requests the topic list with an empty body; the 10002 reply opens the topic dialog.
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
					// Appends to the list; a reply with fewer than 10 rows, or none, turns
					// load-more off until a refresh or a topic change.
					shows.addAll(mShows);
					if (mShows.size() < 10) {
						listView.setPullLoadEnable(false);
					}
				} else {
					listView.setPullLoadEnable(false);
				}
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
				listView.stopRefresh();
				break;

			case 10002:
				HotFocusList focus = (HotFocusList) response;
				List<HotFocus> hotFocus = focus.getHotFocusList();
				if (hotFocus != null && hotFocus.size() > 0) {
					dialog = new MoodSelectDialog(
							MoodIndexByDetailedActivity.this, hotFocus, true,
							R.style.auth_dialog,
							new MoodSelectDialog.MoodSelectListener() {

								@Override
								public void refreshPriorityUI(String clickBtn) {
									// shows is emptied before the new request so its reply starts
									// a fresh list; "7,Run" makes "7" the hotId filter and "Run"
									// the title.
									if (shows != null) {
										shows.clear();
									}
									hotId = clickBtn.split(",")[0];
									createDate = "";
									// Re-enables load-more, which a short page for the previous
									// topic may have turned off.
									listView.setPullLoadEnable(true);
									topTitle.setText(clickBtn.split(",")[1]);
									if (shows != null) {
										shows.clear();
									}
									getNewData();
									// The dialog is closed here after the reload has been
									// requested.
									dialog.dismiss();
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
			// On failure only the indicators stop and an error toast may show; the rows already
			// shown stay as they are.
			listView.stopLoadMore();
			listView.stopRefresh();
			if (errorMsg != null) {
				CustomToast.getInstance(MoodIndexByDetailedActivity.this)
						.showToast(errorMsg.toString());
			}
		}
	}

	MoodSelectDialog dialog;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mood_create:
			Intent intent = new Intent(MoodIndexByDetailedActivity.this,
					ImagesMainActivity.class);
			intent.putExtra("type", 1101);
			// The create screen receives the current hotId together with topTitleStr.
			intent.putExtra("hotId", hotId);
			intent.putExtra("topTitle", topTitleStr);
			startActivity(intent);
			break;
		// The back view only finishes this screen; onKeyDown defers to super, so the system back
		// key keeps its default behaviour.
		case R.id.back:
			finish();
			break;
		case R.id.rightButton:
			getHotDate();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		// Refresh clears the cursor and the rows, then re-enables load-more, so the reply starts
		// again from the newest rows for the current hotId.
		createDate = "";
		shows.clear();
		adapter.notifyDataSetChanged();
		listView.setPullLoadEnable(true);
		getNewData();
	}

	@Override
	public void onLoadMore() {
		// The cursor is the createDate of the last row; with no rows nothing is requested.
		if (shows.isEmpty()) {
			listView.stopLoadMore();
			return;
		}
		// getNewData reads the createDate field, so the cursor must be set before the call.
		createDate = shows.get(shows.size() - 1).getCreateDate();
		getNewData();
	}

}
