/*
 * Shows a paged team ranking list for one competition type and sport project, whose ids and
 * display name arrive as intent extras, with four tabs that each select a ranking type. onCreate
 * reads the extras and builds the shared list, and findViews wires the tabs, the XListView and the
 * adapter. findViews then selects the first tab, which clears the list and sends the first request
 * through getData. onPostHandle appends each returned page to the same list the adapter reads,
 * turns off load-more once a page comes back shorter than 20, and rolls pnum back when a request
 * fails. The pull-to-refresh listener and tab switches both reset pnum to 1 and clear the list
 * before reloading.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newmatch.MatchGroup;
import com.welnenex.cloudsport.model.newmatch.ScalaRanking;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天阶排位
 */
public class MatchScalaRankingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in onCreate; onPostHandle picks out the replies to its requests by request type
	 * 80001.
	 */
	private HttpManger httpManger;
	
	/**
	 * Taken from the intent extras; findViews strips a trailing "队伍" from it before building the
	 * page title.
	 */
	private String name;
	private String ctypeId;
	private String sprojectId;
	
	/**
	 * Labels of the four tabs; textN sits inside viewN, and setCurrentTag recolours each pair
	 * together.
	 */
	private TextView text1, text2, text3, text4;
	private View view1, view2, view3, view4;
	
	/**
	 * The same instance is handed to RankingAdapter, so clearing or appending here shows up after
	 * notifyDataSetChanged; it is never reassigned after onCreate.
	 */
	private List<MatchGroup> list;
	private RankingAdapter adapter;
	private XListView listView;
	
	/**
	 * Each tag value is also sent to the server as rankType, so tabs 1 to 4 map directly to
	 * ranking types 1 to 4.
	 */
	public static final int TAG_TEXT1 = 1;
	public static final int TAG_TEXT2 = 2;
	public static final int TAG_TEXT3 = 3;
	public static final int TAG_TEXT4 = 4;
	/**
	 * Starts at 0, which matches no tab, so the first setCurrentTag(TAG_TEXT1) counts as a change
	 * and triggers the initial load.
	 */
	private int currentTag;
	
	
	/**
	 * 1-based page number: raised before a load-more request, reset to 1 on refresh or tab switch,
	 * and lowered again when a request fails.
	 */
	private int pnum = 1;
	// 下拉刷新与加载更多监听器
	XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			pnum = 1;
			if(list != null) list.clear();
			adapter.notifyDataSetChanged();
			// A short page earlier may have turned load-more off, so a refresh turns it back on.
			listView.setPullLoadEnable(true);
			getData();
		}

		@Override
		public void onLoadMore() {
			// Raised before getData so the request asks for the next page; if the request fails,
			// onPostHandle lowers it again.
			pnum++;
			getData();
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_scala_ranking);
		
		httpManger = new HttpManger(this, bHandler, this);
		
		// Each extra falls back to an empty string when its key is absent.
		name = getIntent().getExtras().getString("name", "");
		ctypeId = getIntent().getExtras().getString("ctypeId", "");
		sprojectId = getIntent().getExtras().getString("sprojectId", "");
		
		list = new ArrayList<MatchGroup>();
		
		// Must run after list is created, because it hands list to the adapter and setCurrentTag
		// clears it and starts the first request.
		findViews();
	}

	private void findViews() {
		// Example: "篮球队伍" splits to "篮球", giving the title "篮球天阶排位"; a name with no such suffix is
		// used unchanged.
		if(name.endsWith("队伍")){
			name = name.split("队伍")[0];
		}
		ViewUtil.bindView(findViewById(R.id.top_title), name + "天阶排位");
		
		view1 = findViewById(R.id.rlView1);
		view1.setOnClickListener(this);
		view2 = findViewById(R.id.rlView2);
		view2.setOnClickListener(this);
		view3 = findViewById(R.id.rlView3);
		view3.setOnClickListener(this);
		view4 = findViewById(R.id.rlView4);
		view4.setOnClickListener(this);
		
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		
		
		
		listView = (XListView) findViewById(R.id.ranging_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(listener);

		adapter = new RankingAdapter(this, list);
		listView.setAdapter(adapter);
		
		// Because currentTag is still 0 here, this call highlights tab 1 and sends the first
		// request.
		setCurrentTag(TAG_TEXT1);
	}
	
	
	/**
	 * 获取页面初始数据
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ctypeId", ctypeId);
		map.put("sprojectId", sprojectId);
		
		// currentTag is 1 to 4 here, so it must be set before this call; setCurrentTag does that.
		map.put("rankType", "" + currentTag);
		// The page size of 20 is matched by the "< 20" check in onPostHandle; change both
		// together.
		map.put("psize", "20");
		map.put("pnum", String.valueOf(pnum));
		
		// Request type 80001 is the key that onPostHandle switches on to find this reply.
		httpManger.httpRequest(80001, map, false, ScalaRanking.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 80001:
				ScalaRanking sRanking = (ScalaRanking) response;
				// Rows are appended, not replaced, so refresh and tab switch clear the list
				// themselves before calling getData.
				List<MatchGroup> mList = sRanking.contingentRanking;
				if(mList != null && mList.size() > 0){
					list.addAll(mList);
					// A short page means it is the last one. Example: pages of 20 and then 7 rows
					// stop load-more after the 7. If the last page holds exactly 20 rows,
					// load-more stays on, and the next empty page turns it off through the else
					// branch.
					if(mList.size() < 20){
						listView.setPullLoadEnable(false);
					}
				}else{
					listView.setPullLoadEnable(false);
				}
				// Either a refresh or a load-more may have started this request, so both
				// indicators are stopped.
				listView.stopRefresh();
				listView.stopLoadMore();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} else {
			if(requestType == 80001){
				// Puts the page number back so the next load-more asks for the same page again.
				// Example: a failed request for page 3 leaves pnum at 2, and the next pull asks
				// for 3 again. Page 1 is never lowered.
				if(pnum > 1) pnum--;
				listView.stopRefresh();
				listView.stopLoadMore();
			}
			// Shown for a failure of any request type, not only 80001.
			if(errorMsg != null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	/**
	 * 切换标记位
	 * @param tag
	 */
	private void setCurrentTag(int tag){
		// Tapping the tab that is already selected does nothing, so no reload is sent.
		if(tag != currentTag){
			
			// Every tab is first reset to unselected colours (red text on white), then only the
			// chosen one is inverted below.
			text1.setTextColor(getResources().getColor(R.color.red_new));
			text2.setTextColor(getResources().getColor(R.color.red_new));
			text3.setTextColor(getResources().getColor(R.color.red_new));
			text4.setTextColor(getResources().getColor(R.color.red_new));
			
			view1.setBackgroundColor(getResources().getColor(R.color.white));
			view2.setBackgroundColor(getResources().getColor(R.color.white));
			view3.setBackgroundColor(getResources().getColor(R.color.white));
			view4.setBackgroundColor(getResources().getColor(R.color.white));
			
			switch (tag) {
			case TAG_TEXT1:
				text1.setTextColor(getResources().getColor(R.color.white));
				view1.setBackgroundColor(getResources().getColor(R.color.red_new));
				break;
			case TAG_TEXT2:
				text2.setTextColor(getResources().getColor(R.color.white));
				view2.setBackgroundColor(getResources().getColor(R.color.red_new));
				break;
			case TAG_TEXT3:
				text3.setTextColor(getResources().getColor(R.color.white));
				view3.setBackgroundColor(getResources().getColor(R.color.red_new));
				break;
			case TAG_TEXT4:
				text4.setTextColor(getResources().getColor(R.color.white));
				view4.setBackgroundColor(getResources().getColor(R.color.red_new));
				break;
			default:
				break;
			}
			// Set before getData, which sends this value as rankType.
			currentTag = tag;
			
			// 切换时清空数据
			if(list != null) list.clear();
			// Rows from the previous ranking type are removed from the screen before the new
			// request goes out.
			adapter.notifyDataSetChanged();
			pnum = 1;
			listView.setPullRefreshEnable(true);
			// The previous tab may have turned load-more off after a short page, so both gestures
			// are turned back on.
			listView.setPullLoadEnable(true);
			getData();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Maps each tab container to its tag; setCurrentTag ignores a click on the tab that is
		// already selected.
		switch (v.getId()) {

		case R.id.rlView1:
			setCurrentTag(TAG_TEXT1);
			break;
		case R.id.rlView2:
			setCurrentTag(TAG_TEXT2);
			break;
		case R.id.rlView3:
			setCurrentTag(TAG_TEXT3);
			break;
		case R.id.rlView4:
			setCurrentTag(TAG_TEXT4);
			break;
		}
	}

	
	
	
	
	
	
	
	
	//----------------------------------------天阶排位适配器-----------------
	private class RankingAdapter extends BaseAdapter {
		private Context context;
		/**
		 * The activity's list instance, so rows appended in onPostHandle appear here without any
		 * copying.
		 */
		private List<MatchGroup> list;
		
		public RankingAdapter(Context context, List<MatchGroup> list) {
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
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Final so the click listener below opens this row's team, even after the view is
			// reused.
			final MatchGroup entity = list.get(position);
			ViewHolder holder;
			// Inflates and caches child views only for a new row; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_match_scala_ranking, parent, false);

				holder.headView = convertView.findViewById(R.id.item_head_view);
				holder.showView = convertView.findViewById(R.id.showView);
				holder.rank = (TextView) convertView.findViewById(R.id.item_rank);
				holder.number = (TextView) convertView.findViewById(R.id.item_number);
				holder.dan = (TextView) convertView.findViewById(R.id.item_dan);
				holder.jifen = (TextView) convertView.findViewById(R.id.item_jifen);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ViewUtil.bindView(holder.rank, entity.rankNum);
			ViewUtil.bindView(holder.number, entity.continCode);
			ViewUtil.bindView(holder.dan, entity.belLevel);
			ViewUtil.bindView(holder.jifen, entity.realScore);

			// The header view is part of each row's layout but is shown only on the first row; the
			// GONE branch hides it on recycled rows.
			if (position == 0) {
				holder.headView.setVisibility(View.VISIBLE);
			} else {
				holder.headView.setVisibility(View.GONE);
			}
			// Even rows are white and odd rows use new_sport_bg; the colour is set on every bind
			// because a recycled view keeps its old colour.
			if(position % 2 ==0){
				holder.showView.setBackgroundColor(context.getResources().getColor(R.color.white));
			}else{
				holder.showView.setBackgroundColor(context.getResources().getColor(R.color.new_sport_bg));
			}

			// A new listener is set on each bind and replaces the one left on a recycled view, so
			// taps always open the team bound last.
			holder.number.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 队伍详情
					Intent intent = new Intent(context, MatchGroupDetailActivity.class);
					intent.putExtra("continId", entity.continId);
					startActivity(intent);
				}
			});

			return convertView;
		}

		class ViewHolder {
			private View headView, showView;
			private TextView rank, number, dan, jifen;
		}
	}
	
	
	
}
