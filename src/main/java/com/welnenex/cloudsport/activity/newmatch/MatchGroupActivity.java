/*
 * Shows the teams of one match type (the ctypeId extra) as a paged list, with search by team code
 * and a link to create a team. Every load goes through getGroupData, which sends ctypeId, the
 * search text, a createDate cursor and a page size of 20. onPostHandle appends each page to the
 * shared list that the adapter draws from. Pull-to-refresh, a search change and a return from a
 * started screen all clear the list and reset the cursor, so the next answer becomes the first
 * page. Load-more instead takes the cursor from the last row shown. Tapping a row's code or arrow
 * opens that team's detail for a result.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newmatch.MatchGroupList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述： 队伍列表
 */
public class MatchGroupActivity extends BaseActivity {
	private XListView listView;
	private EditText editText;
	private TextView createGroup;
	private List<MatchGroupList> list;
	private MatchGroupAdapter adapter;
	private String ctypeId;
	/**
	 * Empty asks for the first page; otherwise it holds the createDate of the last loaded team,
	 * used as the paging cursor.
	 */
	private String createDate = "";
	/**
	 * Search text sent with every request, so paging and refresh keep the current filter.
	 */
	private String continCode = "";
	private HttpManger httpManger;
	/** The task of the last team request sent; only its answer is applied. */
	private AsyncTask groupTask;
	XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// The list is cleared before the request rather than when the answer arrives, because
			// onPostHandle only appends.
			list.clear();
			adapter.notifyDataSetChanged();
			createDate = "";
			getGroupData(true);
		}

		@Override
		public void onLoadMore() {
			// With nothing loaded there is no last row to take a cursor from, so the footer is
			// only stopped.
			if (list.isEmpty()) {
				listView.stopLoadMore();
				return;
			}
			// For example, with 20 rows loaded, the 20th row's createDate is sent and the returned
			// rows are appended after it.
			createDate = list.get(list.size() - 1).createDate;
			getGroupData(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_group);
		httpManger = new HttpManger(this, bHandler, this);

		ctypeId = getIntent().getStringExtra("ctypeId");
		list = new ArrayList<MatchGroupList>();

		findViews();

		// The first load passes true as the loading flag, as refresh and load-more do; search and
		// returns from started screens pass false.
		getGroupData(true);
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "队伍列表");
		editText = (EditText) findViewById(R.id.edit_search);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				continCode = s.toString();
				// a new search starts from the first page
				list.clear();
				adapter.notifyDataSetChanged();
				createDate = "";
				// Runs on every text change, so each typed character sends a new first-page
				// search.
				getGroupData(false);
			}
		});

		createGroup = (TextView) findViewById(R.id.create_group);
		createGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MatchGroupActivity.this, MatchCreateGroupActivity.class);
				intent.putExtra("ctypeId", ctypeId);
				startActivityForResult(intent, 10001);
			}
		});

		listView = (XListView) findViewById(R.id.group_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(listener);
		// The adapter holds this same list object, so the clear and addAll calls in this activity
		// reach it after notifyDataSetChanged.
		adapter = new MatchGroupAdapter(this, list);
		listView.setAdapter(adapter);
	}

	private void getGroupData(boolean isLoading) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ctypeId", ctypeId);
		map.put("continCode", continCode);
		map.put("createDate", createDate);
		map.put("psize", "20");

		httpManger.httpRequest(80004, map, false, MatchGroupList.class, isLoading, false);
		// Only the latest request's answer is applied: once a new one is sent (it becomes currentTask),
		// the earlier one still running is cancelled, so its answer is not appended to the new results.
		if (groupTask != null && groupTask != currentTask) {
			groupTask.cancel(true);
		}
		groupTask = currentTask;
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 80004:
				MatchGroupList matchGroupList = (MatchGroupList) response;
				List<Map<String, String>> contingentList = matchGroupList.contingentList;
				if (contingentList != null && contingentList.size() > 0) {
					List<MatchGroupList> ballClubs = new ArrayList<MatchGroupList>();
					for (int i = 0; i < contingentList.size(); i++) {
						MatchGroupList tMatchGroupList = (MatchGroupList) MapToBeanUtil.toJavaBean(new MatchGroupList(), contingentList.get(i));
						ballClubs.add(tMatchGroupList);
					}
					list.addAll(ballClubs);

					// A page shorter than the 20 requested ends paging. For example, 13 rows turn
					// load-more off, while exactly 20 keep it on even if nothing follows.
					if (contingentList.size() < 20) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else {
					// An empty or missing page turns load-more off and adds nothing.
					listView.setPullLoadEnable(false);
				}

				// Both stops run whichever gesture started the request, so whichever indicator is
				// showing gets closed.
				listView.stopRefresh();
				listView.stopLoadMore();
				adapter.notifyDataSetChanged();
				break;

			}
		} else {
			listView.stopRefresh();
			listView.stopLoadMore();
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return with request code 10001 reloads from the first page, whatever the result
		// code. The create-team and team-detail screens both use that code.
		if (requestCode == 10001) {
			list.clear();
			adapter.notifyDataSetChanged();
			createDate = "";
			getGroupData(false);
		}
	}

	private class MatchGroupAdapter extends BaseAdapter {
		private Activity context;
		private List<MatchGroupList> list;

		public MatchGroupAdapter(Activity context, List<MatchGroupList> list) {
			this.context = context;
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
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HeadViewHolder holder = null;
			final MatchGroupList entity = list.get(position);

			if (convertView == null) {
				holder = new HeadViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_match_group_list, parent, false);
				holder.rootView = convertView.findViewById(R.id.rootView);
				holder.number = (TextView) convertView.findViewById(R.id.number);
				holder.dan = (TextView) convertView.findViewById(R.id.dan);
				holder.count = (TextView) convertView.findViewById(R.id.group_count);
				holder.more = (ImageView) convertView.findViewById(R.id.more);
				convertView.setTag(holder);
			} else {
				holder = (HeadViewHolder) convertView.getTag();
			}

			// Even rows get white and odd rows the alternate color; this is set on every bind
			// because recycled rows keep their previous background.
			if (position % 2 == 0) {
				holder.rootView.setBackgroundResource(R.color.white);
			} else {
				holder.rootView.setBackgroundResource(R.color.new_sport_bg);
			}

			holder.number.setText(entity.continCode);
			holder.dan.setText(entity.belLevel);
			// Shown as members over capacity, e.g. 3/8.
			holder.count.setText(entity.memberNum + "/" + entity.maxNum);

			// Listeners are reattached on each bind, so a recycled row opens the team now at its
			// position, not the one it first showed.
			holder.number.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MatchGroupDetailActivity.class);
					intent.putExtra("continId", entity.continId);
					// Started from the activity with 10001, so the return reloads the list in
					// onActivityResult.
					context.startActivityForResult(intent, 10001);
				}
			});

			holder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MatchGroupDetailActivity.class);
					intent.putExtra("continId", entity.continId);
					context.startActivityForResult(intent, 10001);
				}
			});

			return convertView;
		}

		class HeadViewHolder {
			private View rootView;
			private TextView number;
			private TextView dan;
			private TextView count;
			private ImageView more;
		}
	}
}
