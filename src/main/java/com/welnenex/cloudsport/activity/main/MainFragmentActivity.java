/*
 * Hosts the home screen and three fragment tabs. onCreate starts the step service, binds the home
 * list to an empty adapter, and wires the click targets, the tab group and the arc menu. It then
 * shows tab 0 and requests home data (type 60006). The reply reaches onPostHandle, which reparses
 * the response parts through Gson and swaps in a new FindNewMainAdapter. showTab toggles between
 * the plain home view and the fragment container and tracks the visible fragment in current. A
 * city picked in SelectCityActivity comes back through onActivityResult, which updates the label
 * and requests the home data again.
 */
package com.welnenex.cloudsport.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chatuidemo.ui.AddFriendActivity;
import com.mimetra.rtring_c.logic.main.WristStrapTabActivity;
import com.obdeno.meetwalk.gsensor.StepService;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.CardPackageActivity;
import com.welnenex.cloudsport.activity.appointments.AppointmentsIndexActivity;
import com.welnenex.cloudsport.activity.base.BaseFragmentActivity;
import com.welnenex.cloudsport.activity.common.FriendsDynamicActivity;
import com.welnenex.cloudsport.activity.facility.FitnessFacilityListActivity;
import com.welnenex.cloudsport.activity.mood.MoodIndexActivity;
import com.welnenex.cloudsport.activity.my.MyCardPackageActivity;
import com.welnenex.cloudsport.activity.physique.ConstitutionMonitoringListActivity;
import com.welnenex.cloudsport.activity.search.SearchActivtiy;
import com.welnenex.cloudsport.activity.search.SearchHotActivity;
import com.welnenex.cloudsport.activity.search.SelectCityActivity;
import com.welnenex.cloudsport.activity.trail.IntelligentTrailListActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.main.MainFocus;
import com.welnenex.cloudsport.model.main.MainUserInfo;
import com.welnenex.cloudsport.model.main.NewMain;
import com.welnenex.cloudsport.model.mydays.FancySport;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.menu.ArcMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面：首页（FindNewMainAdapter）、赛事、我的、账户四个tab，底部弧形菜单进入手环数据
 */
public class MainFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Used as the request code when SelectCityActivity is opened, and as the result code that
	 * onActivityResult checks.
	 */
	private static final int CITY = 333;
	private ListView mainList;
	private View homeView;
	private TextView cityName;
	/**
	 * Slot 0 stays null because index 0 is the home view in this layout; slots 1 to 3 are filled
	 * in onCreate.
	 */
	private Fragment[] fragments = new Fragment[4];
	/**
	 * The fragment now shown, or null while the home tab is active; showTab hides it before
	 * switching.
	 */
	private Fragment current;
	private HttpManger http;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_main_fragment);
		// 计步服务，开机后由主界面启动
		startService(new Intent(this, StepService.class));
		// One shared request helper; its replies reach onPostHandle through bHandler, both for the
		// first load and for the reload after a city change.
		http = new HttpManger(this, bHandler, this);
		homeView = findViewById(R.id.main_home);
		mainList = (ListView) findViewById(R.id.main_list);
		// Placeholder adapter with an empty user and null lists, so the list is bound before the
		// 60006 reply arrives.
		mainList.setAdapter(new FindNewMainAdapter(this, new MainUserInfo(), null, null, null));
		cityName = (TextView) findViewById(R.id.main_city);
		String city = new Configuration(this).getString(SelectCityActivity.CITYNAME);
		// Falls back to a fixed city name when nothing is stored or the stored value is empty.
		cityName.setText(city == null || city.equals("") ? "南京市" : city);
		int[] ids = { R.id.main_city, R.id.main_search, R.id.main_circle, R.id.main_appointments, R.id.main_hot,
				R.id.main_physique, R.id.main_facility, R.id.main_trail,
				R.id.main_card_package, R.id.main_card, R.id.main_friend, R.id.main_friends_dynamic };
		// Each id routes to onClick; an id listed here but missing from the switch there leaves
		// target null and does nothing.
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		fragments[1] = new MainHealthFragment();
		fragments[2] = new MainNewMineFragment();
		fragments[3] = new MainMineFragment();
		((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button to a slot: tab_match is 1, tab_mine is 2, tab_account is
				// 3, and any other id is 0 (home).
				showTab(checkedId == R.id.tab_match ? 1 : checkedId == R.id.tab_mine ? 2 : checkedId == R.id.tab_account ? 3 : 0);
			}
		});
		// 同 BaseActivity.initArcMenu：点击进入手环/运动数据
		ArcMenu menu = (ArcMenu) findViewById(R.id.arc_menu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainFragmentActivity.this, WristStrapTabActivity.class));
				overridePendingTransition(R.anim.unzoom_in, R.anim.unzoom_out);
			}
		});
		// On this first call current is null, so nothing is hidden, and slot 0 adds no fragment.
		showTab(0);
		getHomeData();
	}

	private void getHomeData() {
		Map<String, String> body = new HashMap<String, String>();
		// The body map is sent empty; onPostHandle expects the reply as a NewMain and ignores it
		// otherwise.
		http.httpRequest(60006, body, false, NewMain.class, false, false);
	}

	/** 0 为首页，其余为 fragment，用 show/hide 切换（fragment 在 onHiddenChanged 中刷新） */
	private void showTab(int index) {
		// Home is a view in this layout, not a fragment, so it and main_content are always set to
		// opposite visibility.
		homeView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.main_content).setVisibility(index == 0 ? View.GONE : View.VISIBLE);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			ft.hide(current);
		}
		// For index 0 current becomes null, so the next switch has nothing to hide.
		current = fragments[index];
		if (current != null) {
			// A fragment is added once and after that only shown or hidden, so it keeps its view
			// between tab switches.
			if (current.isAdded()) {
				ft.show(current);
			} else {
				ft.add(R.id.main_content, current);
			}
		}
		// Commits even after the state has been saved, so no exception is thrown, at the cost of
		// the change possibly being lost on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Other request types, failures and responses of another class leave the current adapter
		// in place.
		if (requestType == 60006 && isSuccess && response instanceof NewMain) {
			NewMain main = (NewMain) response;
			Gson gson = new Gson();
			// Gson round trip: each part is serialized and parsed again into the model type the
			// adapter takes; a null userInfo becomes an empty MainUserInfo.
			MainUserInfo userInfo = main.userInfo == null ? new MainUserInfo()
					: gson.fromJson(gson.toJson(main.userInfo), MainUserInfo.class);
			// A null homeFocusEntityList serializes to JSON null, so focusList is null as well;
			// the same holds for sportList.
			List<MainFocus> focusList = gson.fromJson(gson.toJson(main.homeFocusEntityList),
					new TypeToken<List<MainFocus>>() {}.getType());
			List<FancySport> sportList = gson.fromJson(gson.toJson(main.featureList),
					new TypeToken<List<FancySport>>() {}.getType());
			// A new adapter replaces the old one on each successful reply, including the reload
			// after a city change.
			mainList.setAdapter(new FindNewMainAdapter(this, userInfo, focusList, sportList, main.rankList));
		}
	}

	@Override
	public void onClick(View v) {
		// Stays null for the two cases that start their own activity and return, and for unknown
		// ids.
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.main_city:
			// The picked city comes back in onActivityResult.
			startActivityForResult(new Intent(this, SelectCityActivity.class), CITY);
			return;
		case R.id.main_search: target = SearchActivtiy.class; break;
		case R.id.main_circle: target = MoodIndexActivity.class; break;
		case R.id.main_appointments: target = AppointmentsIndexActivity.class; break;
		case R.id.main_hot:
			// Opens the hot search screen with an empty searchName extra.
			startActivity(new Intent(this, SearchHotActivity.class).putExtra("searchName", ""));
			return;
		case R.id.main_physique: target = ConstitutionMonitoringListActivity.class; break;
		case R.id.main_facility: target = FitnessFacilityListActivity.class; break;
		case R.id.main_trail: target = IntelligentTrailListActivity.class; break;
		case R.id.main_card_package: target = MyCardPackageActivity.class; break;
		case R.id.main_card: target = CardPackageActivity.class; break;
		case R.id.main_friend: target = AddFriendActivity.class; break;
		case R.id.main_friends_dynamic: target = FriendsDynamicActivity.class; break;
		}
		if (target != null) {
			startActivity(new Intent(this, target));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SelectCityActivity 以 333 返回所选城市
		if (resultCode == CITY && data != null) {
			// Shows the returned name, then reloads the home data.
			cityName.setText(data.getStringExtra("name"));
			getHomeData();
		}
	}
}
