/*
 * Lists activities tied to one user under three tabs, either for the logged-in user or for another
 * user whose "userId" and "sex" come from the intent extras. setCurrentTag highlights a tab and,
 * only when the tab changes, calls getData, which sends request 50017 with currentTag as
 * actRelType plus stored coordinates; onResume reloads as well. onPostHandle turns the 50017 reply
 * into a SportNewMyAdapter list or an empty-state prompt, reloads after 302, 303 and 304 replies,
 * and opens SelectIdentityActivity after the 50003 role query. The listener field lets the adapter
 * start a join, and joinTips holds the message shown when the 50005 reply succeeds.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.newsport.UserRoles;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportNewMyActivity extends BaseActivity implements View.OnClickListener {

	private TextView text1;
	private TextView text2;
	private TextView text3;

	private ImageView icon;
	private TextView txt;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	/**
	 * Tab codes that getData also sends as actRelType: 1 is the text2 tab, 2 the text1 tab and 3
	 * the text3 tab.
	 */
	public static final int TAG_CREATE = 1;
	public static final int TAG_JOIN = 2;
	public static final int TAG_ATTENTION = 3;

	private ListView listView;
	private SportNewMyAdapter adapter;

	/**
	 * Starts at 0, which matches no tab, so the first setCurrentTag(TAG_JOIN) counts as a change
	 * and loads data.
	 */
	private int currentTag;
	private HttpManger http;

	private ImageView rightButton;
	private int actRelType = 2;
	private View nothingView;
	private View listV;
	private String userId;
	private boolean isMySport = true;
	private String sex;
	private TextView top_title;
	/**
	 * Chosen in joinSport before request 50005 and shown when that reply succeeds; while it is
	 * empty, nothing is shown.
	 */
	private String joinTips = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sport);

		MetricsUtil.getCurrentWindowMetrics(SportNewMyActivity.this);

		http = new HttpManger(this, bHandler, SportNewMyActivity.this);

		// getExtras() must be non-null or this throws; a missing "userId" becomes "".
		userId = getIntent().getExtras().getString("userId", "");

		// Decides whether the right button shows, picks the title in initView, and is passed to
		// the adapter.
		isMySport = userId.equals(BodyBuildingUtil.mLoginEntity.getUserId());

		sex = getIntent().getExtras().getString("sex");
		initView();
		initData();
	}

	public void initView() {

		top_title = (TextView) findViewById(R.id.top_title);

		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);

		rightButton = (ImageView) findViewById(R.id.rightButton4);
		// On another user's page the right button is hidden, and the title text is chosen by sex:
		// "1" picks the first text and any other value the second. sex must be non-null here, or
		// equals throws.
		if (isMySport) {
			rightButton.setVisibility(View.VISIBLE);
			top_title.setText("我的活动");
		} else {
			rightButton.setVisibility(View.GONE);
			if (sex.equals("1")) {
				top_title.setText("他的活动");
			} else {
				top_title.setText("她的活动");
			}
		}

		rightButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView);

		text1 = (TextView) findViewById(R.id.text1);
		text1.setOnClickListener(this);
		text2 = (TextView) findViewById(R.id.text2);
		text2.setOnClickListener(this);
		text3 = (TextView) findViewById(R.id.text3);
		text3.setOnClickListener(this);
		nothingView = findViewById(R.id.my_sport_nothingView);
		listV = findViewById(R.id.my_sport_View);
		txt = (TextView) findViewById(R.id.my_sport_text);
		icon = (ImageView) findViewById(R.id.my_sport_icon);
		MetricsUtil.setMargins(icon, 0, 368, 0, 0);
	}

	private void initData() {
		// Opens on the text1 tab, which loads data because currentTag starts at 0.
		setCurrentTag(TAG_JOIN);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text1:
				actRelType = 2;
				setCurrentTag(TAG_JOIN);
				break;
			case R.id.text2:
				actRelType = 1;
				setCurrentTag(TAG_CREATE);
				break;
			case R.id.text3:
				actRelType = 1;
				setCurrentTag(TAG_ATTENTION);
				break;
			case R.id.rightButton4:
				// Asks for the user's roles with an empty parameter map; the reply opens
				// SelectIdentityActivity.
				http.httpRequest(50003, new HashMap<String, String>(), false, UserRoles.class, true, false);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
				case 50003:
					UserRoles userRoles = (UserRoles) response;
					Intent intent1 = new Intent(this, SelectIdentityActivity.class);
					intent1.putExtra("role", userRoles.role);
					// The lists are cast to Serializable so they can go into the intent, and the
					// cast throws if the runtime list type is not Serializable.
					intent1.putExtra("venueList", (Serializable) userRoles.venueList);
					intent1.putExtra("clubList", (Serializable) userRoles.clubList);
					startActivity(intent1);
					break;
				case 50017:
					ExerciseEntity mExerciseEntity = (ExerciseEntity) response;

					final List<ExerciseEntity> list = mExerciseEntity.myActivityList;
					if (list != null && list.size() > 0) {
						// currentTag goes to the adapter as a string, e.g. "2" on the text1 tab.
						adapter = new SportNewMyAdapter(SportNewMyActivity.this, list, isMySport, String.valueOf(currentTag), listener);
						listView = (ListView) findViewById(R.id.listView);
						// The click handler captures this reply's list, so each clicked position
						// indexes the same list the adapter was built from.
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								ExerciseEntity mEntity = list.get(position);

								Intent intent = new Intent(SportNewMyActivity.this, SportDetailNewActivity.class);
								intent.putExtra("actId", mEntity.actId);
								startActivity(intent);

							}
						});
						listView.setAdapter(adapter);
						listV.setVisibility(View.VISIBLE);
						nothingView.setVisibility(View.GONE);
					} else {
						// For a missing or empty list, the list area is hidden and an icon and
						// prompt for the current tab are shown instead.
						listV.setVisibility(View.GONE);
						nothingView.setVisibility(View.VISIBLE);

						if (currentTag == TAG_JOIN) {
							icon.setImageResource(R.drawable.nothing_icon1);
							txt.setText(getClickableSpan("这里什么也没有!\n", "马上去参加活动>>>"));
						} else if (currentTag == TAG_CREATE) {
							icon.setImageResource(R.drawable.nothing_icon2);
							txt.setText(getClickableSpan("这里什么也没有!\n", "马上去创建活动>>>"));
						} else if (currentTag == TAG_ATTENTION) {
							icon.setImageResource(R.drawable.nothing_icon4);
							txt.setText(getClickableSpan("这里什么也没有!\n", "马上去关注俱乐部>>>"));
						}

						txt.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Both branches only close this screen; any other tag value does
								// nothing.
								if (currentTag == TAG_JOIN || currentTag == TAG_ATTENTION) {

									SportNewMyActivity.this.finish();

								}
								else if (currentTag == TAG_CREATE) {

									SportNewMyActivity.this.finish();
								}

							}
						});
					}
					break;
				// Replies 304, 302 and 303 each show their own confirmation toast and then reload
				// the current tab.
				case 304:
					CustomToast.getInstance(SportNewMyActivity.this).showToast("已取消关注~");
					getData();
					break;
				case 302:
					CustomToast.getInstance(SportNewMyActivity.this).showToast("取消活动成功~");
					getData();
					break;
				case 303:
					CustomToast.getInstance(SportNewMyActivity.this).showToast("成功退出活动~");
					getData();
					break;

				case 50005:
					// Shows the message chosen in joinSport; nothing is shown if it is still
					// empty.
					if (!AbStrUtil.isEmpty(joinTips)) {
						CustomToast.getInstance(SportNewMyActivity.this).showToast(joinTips);
					}
					break;
			}

		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(SportNewMyActivity.this).showToast(errorMsg.toString());
			}
		}
	}

	private void setCurrentTag(int tag) {
		// Every tab is reset to the unselected colour with its indicator hidden, then only the
		// chosen one is highlighted; an unknown tag leaves all of them reset.
		text1.setTextColor(Color.parseColor("#4d4d4d"));
		text2.setTextColor(Color.parseColor("#4d4d4d"));
		text3.setTextColor(Color.parseColor("#4d4d4d"));

		image1.setVisibility(View.GONE);
		image2.setVisibility(View.GONE);
		image3.setVisibility(View.GONE);

		switch (tag) {
			case TAG_JOIN:
				text1.setTextColor(getResources().getColor(R.color.red_new));
				image1.setVisibility(View.VISIBLE);
				break;
			case TAG_CREATE:
				text2.setTextColor(getResources().getColor(R.color.red_new));
				image2.setVisibility(View.VISIBLE);
				break;
			case TAG_ATTENTION:
				text3.setTextColor(getResources().getColor(R.color.red_new));
				image3.setVisibility(View.VISIBLE);
				break;
		}
		// Reloads only on a real change, so tapping the current tab again just repaints it.
		if (tag != currentTag) {
			currentTag = tag;
			getData();
		}
	}

	private void getData() {

		Map<String, String> newparams = new HashMap<String, String>();
		Configuration mConfiguration = new Configuration(this);
		// Coordinates are read from stored configuration under "geoLng" and "geoLat".
		newparams.put("longiTude", mConfiguration.getString("geoLng"));
		newparams.put("latiTude", mConfiguration.getString("geoLat"));
		// The tab code itself is sent, e.g. "1" while the text2 tab is selected.
		newparams.put("actRelType", "" + currentTag);
		// Sends a page size of "500" with an empty createDate.
		newparams.put("psize", "500");
		newparams.put("createDate", "");

		newparams.put("userId", userId);

		http.httpRequest(50017, newparams, false, ExerciseEntity.class, true, false);

	}

	@Override
	protected void onResume() {

		// Runs every time the screen resumes, including right after onCreate, so the first display
		// sends 50017 twice: once from initData's tab change and once here.
		getData();
		super.onResume();
	}

	SportNewMyAdapter.SportNewMyListener listener = new SportNewMyAdapter.SportNewMyListener() {
		@Override
		public void joinSport(ExerciseEntity mEntity) {
			// isAddAudit "0" picks the first message and any other value the second; isAddAudit
			// must be non-null here.
			if (mEntity.isAddAudit.equals("0")) {
				joinTips = "您已成功加入活动~";
			}
			else {
				joinTips = "您已报名该活动，等待审核~";
			}
			// isCollect "0" joins through request 50005 right here and "1" opens JoinSportActivity
			// instead; any other value, including null, does nothing but leaves joinTips set.
			if ("0".equals(mEntity.isCollect)) {
				Map<String, String> newparams = new HashMap<String, String>();
				newparams.put("actId", mEntity.actId);
				newparams.put("isCollect", mEntity.isCollect);
				http.httpRequest(50005, newparams, false, null, true, false);
			}
			else if ("1".equals(mEntity.isCollect)) {
				Intent intent = new Intent(getApplicationContext(), JoinSportActivity.class);
				intent.putExtra("actId", mEntity.actId);
				intent.putExtra("isCollect", mEntity.isCollect);
				startActivity(intent);

			}
		}
	};
}
