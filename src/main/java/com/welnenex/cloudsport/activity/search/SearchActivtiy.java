/*
 * Runs the search screen. On start it loads saved search history from shared preferences into a
 * list sized to show every row, and asks the server for hot labels, which it shows in a grid.
 * Tapping a history row or a hot label fills the edit box and searches. The button saves the typed
 * text to history and then searches, or closes the screen when the box is empty. Replies arrive in
 * onPostHandle keyed by request type, and initDate groups keyword results into titled sections for
 * SearchTitleAdapter.
 */
package com.welnenex.cloudsport.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.appointments.AppointmentsDetailActivity;
import com.welnenex.cloudsport.activity.appointments.AppointmentsIndexActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.mood.MoodDetailActivity;
import com.welnenex.cloudsport.activity.mood.MoodIndexActivity;
import com.welnenex.cloudsport.adapter.search.SearchTitleAdapter;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.SearchBean;
import com.welnenex.cloudsport.model.SearchTitle;
import com.welnenex.cloudsport.model.mood.ShowEntity;
import com.welnenex.cloudsport.model.search.HotEntity;
import com.welnenex.cloudsport.model.search.HotLabel;
import com.welnenex.cloudsport.model.search.SearchList;
import com.welnenex.cloudsport.model.search.SportEntity;
import com.welnenex.cloudsport.model.yue.SportEntityList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 * 
 */
public class SearchActivtiy extends BaseActivity implements View.OnClickListener {
	// 搜索框
	private EditText edt;
	// 搜索按钮
	private TextView searchBtn;
	// 清空编辑框
	private ImageView clearEdt;

	// 搜索记录的ListView
	private ListView historyListView;
	// 搜索记录集合
	private List<String> histList = new ArrayList<String>();
	// 搜索记录的适配器
	private historyAdatper adapter;

	// 热门话题的标题
	private TextView hotTXT;
	// 热门话题容器
	private MyGridView gridView;
	/**
	 * Hot labels from the last hot-search reply; the grid click listener indexes into this list,
	 * so it is set before the grid adapter is built from it.
	 */
	private List<HotLabel> list;
	// 热门话题的适配器
	private HotAdatper hotAdapter;

	/**
	 * Panel holding history and hot labels; it is hidden once keyword results arrive and nothing
	 * here shows it again.
	 */
	private View searchView1;
	private ListView searchListvListView;
	private TextView searchNoTV;

	/**
	 * Result sections rebuilt by initDate on each keyword reply; the list is cleared and refilled
	 * in place after its first creation.
	 */
	private List<SearchTitle> sts;
	private SearchTitleAdapter searchTitleAdapter;
	private HttpManger http;

	private List<ShowEntity> showList;
	private List<SportEntity> sportList;
	// 运动·贴士
	private List<HotEntity> hotList;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_main_search);
		// The manager posts replies through bHandler back to onPostHandle, so it must exist before
		// getHotSearch and before any search.
		http = new HttpManger(this, bHandler, this);
		findViews();
		// Runs after findViews because the reply handler writes into hotTXT and gridView.
		getHotSearch();
		initListener();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				edt.setText(histList.get(position));
				search();
			}
		});

		edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 编辑框中的字符串
				if (edt.getText().toString().equals("")) {
					searchBtn.setText("取消");
					clearEdt.setVisibility(View.INVISIBLE);
				} else {
					searchBtn.setText("搜索");
					clearEdt.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				edt.setText(list.get(position).getName());
				search();
			}
		});
	}

	/**
	 * 绑定控件
	 */
	private void findViews() {
		// 初始化编辑框
		edt = (EditText) findViewById(R.id.search_edt);

		// 初始化取消按钮
		searchBtn = (TextView) findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(this);

		// 初始化清空编辑框按钮
		clearEdt = (ImageView) findViewById(R.id.search_clear_edt);
		clearEdt.setOnClickListener(this);

		// 初始化记录的ListView
		historyListView = (ListView) findViewById(R.id.search_history_list);

		// 初始化话题的标题
		hotTXT = (TextView) findViewById(R.id.search_hotTxt);
		// 先隐藏标题，获取到热门话题后再显示
		hotTXT.setVisibility(View.GONE);

		// 初始化热门话题的容器
		gridView = (MyGridView) findViewById(R.id.search_hot);
		// Scales the size by CURRENT_DENSITY/160, the dp-to-pixel rule; e.g. if
		// getCurrentWidthSize(30) gave 30 and the density were 320, the spacing would be 60
		// pixels.
		gridView.setVerticalSpacing((int) (MetricsUtil.getCurrentWidthSize(30)
				* MetricsUtil.CURRENT_DENSITY / 160.0));
		gridView.setHorizontalSpacing((int) (MetricsUtil
				.getCurrentWidthSize(30) * MetricsUtil.CURRENT_DENSITY / 160.0));

		// 读取搜索记录
		String history = getSharedPreferences("search_history",
				Context.MODE_PRIVATE).getString("history", "");

		// History is stored as one comma-joined string with a trailing comma, e.g. "run,swim,";
		// split drops the trailing empty piece, giving [run, swim].
		if (!history.equals("")) {
			String[] history_arr = history.split(",");
			if (history_arr.length != 0) {
				for (int i = 0; i < history_arr.length; i++) {
					histList.add(i, history_arr[i]);
				}
			}
			adapter = new historyAdatper(histList);
			historyListView.setAdapter(adapter);

			// Fixes the list height to the sum of its rows plus dividers so every entry shows at
			// once; e.g. 3 rows of 40px with 2px dividers give 120 + 2*2 = 124px. measure(0, 0)
			// asks each row for its unconstrained size.
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = adapter.getView(i, null, historyListView);
				listItem.measure(0, 0);
				// 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight();
				// 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = historyListView.getLayoutParams();
			params.height = totalHeight
					+ (historyListView.getDividerHeight() * (adapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			historyListView.setLayoutParams(params);
		} else {
			// With no saved history the label and list container are hidden and adapter stays
			// null.
			findViewById(R.id.search_historyText).setVisibility(View.GONE);
			findViewById(R.id.search_historyView).setVisibility(View.GONE);
		}

		searchView1 = findViewById(R.id.searchView1);
		searchListvListView = (ListView) findViewById(R.id.hd_search_lv);
		searchNoTV = (TextView) findViewById(R.id.hd_search_none_tv);

	}

	/**
	 * Sends an empty body as request type 20031; the 20031 case of onPostHandle handles the reply.
	 */
	private void getHotSearch() {
		Map<String, String> body = new HashMap<String, String>();
		http.httpRequest(20031, body, false,
				HotLabel.class, false, false);
	}

	/**
	 * Shows history strings in stored order; the last row also carries the clear control.
	 */
	private class historyAdatper extends BaseAdapter {
		private List<String> list = null;

		public historyAdatper(List<String> list) {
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SearchActivtiy.this)
						.inflate(R.layout.item_search_history, parent, false);
				holder.clearView = convertView
						.findViewById(R.id.item_search_clearView);
				holder.clear = (TextView) convertView
						.findViewById(R.id.item_search_clear);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_search_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(list.get(position));

			// Only the final row keeps clearView visible; recycled rows need the explicit GONE, or
			// a clear bar from a row that used to be last would show again.
			if (list.size() != 0) {
				if (position == list.size() - 1) {
					holder.clearView.setVisibility(View.VISIBLE);
				} else {
					holder.clearView.setVisibility(View.GONE);
				}
			}

			holder.clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Wipes the stored history and hides the whole history section.
					cleanHistory();
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView clear;
			TextView name;
			View clearView;
		}
	}

	/**
	 * Grid adapter showing each HotLabel's name; a new one is built on each hot-search reply that
	 * has labels.
	 */
	private class HotAdatper extends BaseAdapter {
		private List<HotLabel> list = null;

		public HotAdatper(List<HotLabel> list) {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SearchActivtiy.this)
						.inflate(R.layout.item_search_ot, parent, false);

				holder.name = (TextView) convertView
						.findViewById(R.id.item_hot_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).getName());
			return convertView;
		}

		class ViewHolder {
			TextView name;
		}
	}

	public void cleanHistory() {
		// 清空历史记录
		SharedPreferences sp = getSharedPreferences("search_history",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// clear() removes every key in the search_history preferences file, not only history;
		// commit writes synchronously before the section is hidden.
		editor.clear();
		editor.commit();

		findViewById(R.id.search_historyText).setVisibility(View.GONE);
		findViewById(R.id.search_historyView).setVisibility(View.GONE);
	}

	/**
	 * 搜索
	 */
	private void search() {
		// Sends the keyword with the stored geoLng and geoLat values as request type 20030; the
		// reply is handled in onPostHandle.
		Map<String, String> body = new HashMap<String, String>();
		body.put("queryKeyWord", edt.getText().toString());
		Configuration config = new Configuration(this);
		body.put("longiTude", config.getString("geoLng"));
		body.put("latiTude", config.getString("geoLat"));
		http.httpRequest(20030, body, false,
				SearchList.class, false, false);
	}

	/**
	 * 保存
	 */
	private void save() {// save the text to history
		// Appends the text plus a comma to the stored string unless that entry is already present.
		// Wrapping both sides in commas matches whole entries only: with "run,swim," stored,
		// "swim" is found as ",swim," and nothing is written, while "wim" is not found and the
		// result is "run,swim,wim,".
		String text = edt.getText().toString();
		SharedPreferences mysp = getSharedPreferences("search_history",
				Context.MODE_PRIVATE);
		String old_text = mysp.getString("history", "");
		StringBuilder builder = new StringBuilder(old_text);
		builder.append(text + ",");
		// 判断是否已经有了该搜索记录
		if (!("," + old_text).contains("," + text + ",")) {
			// append the new history
			SharedPreferences.Editor myeditor = mysp.edit();
			myeditor.putString("history", builder.toString());
			myeditor.commit();
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		// isSuccess true is the branch that reads response. When it is false, errorMsg is shown only
		// if present.
		if (isSuccess) {
			switch (requestType) {
			// 搜索关键字的数据
			case 20030:
				// Results are grouped by initDate before visibility is chosen; an empty sts means
				// no group had items, so the not-found text is shown with the keyword.
				SearchList searchList = (SearchList) response;
				showList = searchList.getShowEntityList();
				sportList = searchList.getSportEntityList();
				// 运动·贴士
				hotList = searchList.getHotList();
				initDate();

				searchView1.setVisibility(View.GONE);
				if (sts.size() == 0) {
					searchListvListView.setVisibility(View.GONE);
					searchNoTV.setVisibility(View.VISIBLE);
					searchNoTV.setText("暂未搜索到有关\"" + edt.getText() + "\"等信息！");
				} else {
					searchListvListView.setVisibility(View.VISIBLE);
					searchNoTV.setVisibility(View.GONE);
					// The adapter is created once and refilled with the current sections and
					// keyword on later searches.
					if (searchTitleAdapter == null) {
						searchTitleAdapter = new SearchTitleAdapter(this, http);
					}
					searchTitleAdapter.setSearchTitle(sts, edt.getText() + "");
					searchListvListView.setAdapter(searchTitleAdapter);
				}

				break;

			// 获取热门搜索
			case 20031:
				HotLabel hotLabel = (HotLabel) response;
				list = hotLabel.getHotLabelList();

				if (list != null && list.size() > 0) {
					hotTXT.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.VISIBLE);
					hotAdapter = new HotAdatper(list);
					gridView.setAdapter(hotAdapter);
				} else {
					hotTXT.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
				}
				break;

			// 获取约动详情
			case 1031: {
				SportEntityList sportEntityList = (SportEntityList) response;
				// The detail screen is started only after this static field is set, and a null
				// entity opens nothing.
				AppointmentsIndexActivity.sportEntity = sportEntityList
						.getSportEntity();
				if (AppointmentsIndexActivity.sportEntity != null) {
					Intent intent = new Intent(this,
							AppointmentsDetailActivity.class);
					startActivity(intent);
				}
				break;
			}

			// 获取心情详情
			case 1032: {
				ShowEntity showEntity = (ShowEntity) response;
				// As with appointments, the static field is set first and a null entity starts no
				// screen.
				MoodIndexActivity.mShowEntity = showEntity.getShowEntity();
				if (MoodIndexActivity.mShowEntity != null) {
					Intent intent = new Intent(this, MoodDetailActivity.class);
					startActivity(intent);
				}
				break;
			}

			default:
				break;
			}

		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	/**
	 * 根据集合的状态来设置显示
	 */
	private void initDate() {
		// Rebuilds sts from the three lists in a fixed order: mood, appointment, then tips. A list
		// that is null or empty adds no section, so sts holds zero to three sections, and each
		// SearchBean keeps its source entity in obj.
		if (sts == null) {
			sts = new ArrayList<SearchTitle>();
		} else {
			sts.clear();
		}
		if (showList != null && showList.size() > 0) {
			int l = showList.size();
			SearchTitle st = new SearchTitle();
			st.setTitle("运动·心情");
			List<SearchBean> sbs = new ArrayList<SearchBean>();

			for (int i = 0; i < l; i++) {
				SearchBean sb = new SearchBean();
				sb.setHeadIcon(showList.get(i).getSmallpicPath());
				sb.setContent(showList.get(i).getTopic());
				sb.setTime(showList.get(i).getShowDate());
				sb.setSex(showList.get(i).getSex());
				sb.setObj(showList.get(i));
				sbs.add(sb);
			}
			st.setSbs(sbs);
			sts.add(st);
		}
		if (sportList != null && sportList.size() > 0) {
			int l = sportList.size();
			SearchTitle st = new SearchTitle();
			st.setTitle("运动·约么");
			List<SearchBean> sbs = new ArrayList<SearchBean>();

			for (int i = 0; i < l; i++) {
				SearchBean sb = new SearchBean();
				sb.setHeadIcon(sportList.get(i).getUsersmallPath());
				sb.setContent(sportList.get(i).getSubject());
				sb.setTime(sportList.get(i).getAppointDate());
				sb.setSex(sportList.get(i).getSex());
				sb.setObj(sportList.get(i));
				sbs.add(sb);
			}
			st.setSbs(sbs);
			sts.add(st);
		}
		if (hotList != null && hotList.size() > 0) {
			int l = hotList.size();
			SearchTitle st = new SearchTitle();
			st.setTitle("运动·贴士");
			List<SearchBean> sbs = new ArrayList<SearchBean>();

			for (int i = 0; i < l; i++) {
				SearchBean sb = new SearchBean();
				sb.setHeadIcon(hotList.get(i).getImgSmallUrl());
				sb.setContent(hotList.get(i).getTitle());
				// 文章（贴士）没有时间这一项
				sb.setTime("-1");
				sb.setObj(hotList.get(i));
				sbs.add(sb);
			}
			st.setSbs(sbs);
			sts.add(st);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// The button reads 取消 when the box is empty, so an empty box closes the screen;
			// otherwise the text is saved to history before the search runs.
			if (!edt.getText().toString().equals("")) {
				save();
				search();
			} else {
				finish();
			}
			break;
		case R.id.search_clear_edt:
			// Clearing the text fires onTextChanged, which hides this icon and sets the button
			// back to cancel.
			edt.setText("");
			break;

		default:
			break;
		}
	}
}
