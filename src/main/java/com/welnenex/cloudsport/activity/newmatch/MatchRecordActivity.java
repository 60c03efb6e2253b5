/*
 * Shows a two-tab screen of match records: one tab lists past matches, the other lists win/loss
 * statistics per match type. Tapping a tab header calls setCurrentTag, which recolours the
 * headers, swaps which ListView is visible and, on the first visit to that tab only, sends its
 * network request. Responses reach onPostHandle, keyed by request type 80015 or 80016. The results
 * are appended to the lists that the two inner adapters share with the activity, and then the
 * adapters are told to redraw.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newmatch.MatchHistory;
import com.welnenex.cloudsport.model.newmatch.MatchStatistics;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛记录页面
 */
public class MatchRecordActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * img1 and img2 are only ever shown or hidden, as markers under the selected tab's label.
	 */
	private TextView txt1, txt2, img1, img2;
	private ListView listView, stalistView;
	
	private HttpManger httpManger;
	
	private MatchRecordAdapter adapter;
	private List<MatchHistory> list;
	
	private MatchStatisAdapter staAdapter;
	private List<MatchStatistics> staList;
	
	/**
	 * Each flag is cleared as soon as its request is sent, so a tab's data is requested once per
	 * activity instance, whatever the response turns out to be.
	 */
	private boolean isFirstHistory = true;
	private boolean isFirstStatist = true;
	
	//当前显示历史记录或统计数据的TAG
	private int currentTag;
	/**
	 * currentTag starts at 0, which matches neither constant, so the first
	 * setCurrentTag(TAG_TEXT1) call from findViews passes its change check.
	 */
	public static final int TAG_TEXT1 = 1;
	public static final int TAG_TEXT2 = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_record);
		httpManger = new HttpManger(this, bHandler, this);
		// The lists must exist before findViews, because the adapters built there keep these same
		// list objects, and onPostHandle later appends into them.
		list = new ArrayList<MatchHistory>();
		staList = new ArrayList<MatchStatistics>();
		findViews();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "比赛记录");
		
		txt1 = (TextView) findViewById(R.id.txt1);
		txt1.setOnClickListener(this);
		img1 = (TextView) findViewById(R.id.img1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt2.setOnClickListener(this);
		img2 = (TextView) findViewById(R.id.img2);
		//历史记录
		listView = (ListView) findViewById(R.id.record_listview);
		adapter = new MatchRecordAdapter(this, list);
		listView.setAdapter(adapter);
		//统计数据
		stalistView = (ListView) findViewById(R.id.statist_listview);
		staAdapter = new MatchStatisAdapter(this, staList);
		stalistView.setAdapter(staAdapter);
		
		// This has to come after both adapters and ListViews are set up, since it toggles their
		// visibility and sends the first history request.
		setCurrentTag(TAG_TEXT1);
	}
	
	//请求历史记录
    private void getHistoryData() {
        Map<String, String> map = new HashMap<String, String>();
        // Both requests send an empty parameter map; the class argument names the type the
        // response is parsed into.
        httpManger.httpRequest(80015, map, false, MatchHistory.class, true, false);
    }
    //请求统计数据
    private void getStatisticsData(){
    	Map<String, String> map = new HashMap<String, String>();
        httpManger.httpRequest(80016, map, false, MatchStatistics.class, true, false);
    }
    /**
	 * 回调，更新UI
	 */
    @Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 80015: {//历史记录
				// The history response is a wrapper whose competitionHistory holds raw rows as
				// string maps; each row is copied into a fresh MatchHistory, so three rows give
				// three list entries.
				MatchHistory match = (MatchHistory) response;
				List<Map<String, String>> competitionHistory = match.competitionHistory;
				if(competitionHistory != null && competitionHistory.size() >0){
					List<MatchHistory> matchHistories = new ArrayList<MatchHistory>();
					for (int i = 0; i < competitionHistory.size(); i++) {
						MatchHistory entity = new MatchHistory();
						entity = (MatchHistory) MapToBeanUtil.toJavaBean(entity, competitionHistory.get(i));
						matchHistories.add(entity);
					}
					// Rows are appended, not replaced; because the request is sent only once, the
					// list holds a single batch.
					list.addAll(matchHistories);
				}
				// The adapter is notified even when no rows came back, so the list redraws in
				// every success case.
				adapter.notifyDataSetChanged();
			}
				break;			
			case 80016: {//统计数据
				MatchStatistics matchStatistics = (MatchStatistics) response;
				// Unlike history, the statistics rows arrive already typed as MatchStatistics and
				// are added as they are.
				List<MatchStatistics> mList = matchStatistics.competitionCounting;
				if(mList != null && mList.size() >0){
					staList.addAll(mList);
				}
				staAdapter.notifyDataSetChanged();
			}
				break;			
			default:
				break;
			}
		} else {
			// On failure, a toast is shown only when there is a message; the lists are left
			// unchanged.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
    
	 /**
     * 设置当前tag,并且设置对应的背景和列表内容
     * 
     * @param tag
     */
    private void setCurrentTag(int tag) {
    	// Selecting the tab that is already current does nothing.
    	if(tag != currentTag){
    		// Both headers are reset to the normal colour and both markers hidden first, so the
    		// switch below only has to highlight the chosen tab.
    		txt1.setTextColor(getResources().getColor(R.color.text_important));
    		txt2.setTextColor(getResources().getColor(R.color.text_important));
    		img1.setVisibility(View.GONE);
    		img2.setVisibility(View.GONE);
    		switch (tag) {
    		case TAG_TEXT1:
    			txt1.setTextColor(getResources().getColor(R.color.red_new));
    			img1.setVisibility(View.VISIBLE);
    			listView.setVisibility(View.VISIBLE);
    			if(isFirstHistory){
    				getHistoryData();
    				isFirstHistory = false;
    			}
    			listView.setVisibility(View.VISIBLE);
    			stalistView.setVisibility(View.GONE);
    			break;
    		// For example, going from tab 1 to tab 2 turns txt2 red, shows img2, hides the history
    		// list, shows the statistics list and, on the first visit only, requests statistics.
    		case TAG_TEXT2://统计数据
    			txt2.setTextColor(getResources().getColor(R.color.red_new));
    			img2.setVisibility(View.VISIBLE);
    			listView.setVisibility(View.GONE);
    			if(isFirstStatist){
    				getStatisticsData();
    				isFirstStatist = false;
    			}
    			listView.setVisibility(View.GONE);
    			stalistView.setVisibility(View.VISIBLE);
    			break;
    		// An unknown tag leaves both headers unhighlighted, but it is still stored as
    		// currentTag.
    		default:
    			break;
			}
    		currentTag = tag;
    	}
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt1:
			setCurrentTag(TAG_TEXT1);
			break;
		case R.id.txt2:
			setCurrentTag(TAG_TEXT2);
			break;
		default:
			break;
		}
	}
	
	//历史记录
	private class MatchRecordAdapter extends BaseAdapter{

		private Context context;
		private List<MatchHistory> list;
		
		 public MatchRecordAdapter(Context context, List<MatchHistory> list) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// The entity is final so that the click listener below can capture this row's data.
			final MatchHistory entity = list.get(position);
			ViewHolder holder = null;
			// A new row view is inflated only when there is no recycled view; otherwise the holder
			// stored in its tag is reused.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_match_match_record, parent, false);
				holder.headView = convertView.findViewById(R.id.item_head_view);
				holder.showView = convertView.findViewById(R.id.showView);
				holder.type = (TextView) convertView.findViewById(R.id.item_type);
				holder.number = (TextView) convertView.findViewById(R.id.item_number);
				holder.result = (TextView) convertView.findViewById(R.id.item_result);
				holder.time = (TextView) convertView.findViewById(R.id.item_time);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.type.setText(entity.ctypeName);
			holder.number.setText(entity.failureName);
			holder.result.setText(entity.result);
			holder.time.setText(entity.competDate);
			// The header view appears only above the first row; it is set on every bind because
			// recycled views may carry a previous state.
			if(position == 0){
				holder.headView.setVisibility(View.VISIBLE);
			}else{
				holder.headView.setVisibility(View.GONE);
			}
			// Rows alternate backgrounds: even positions are white and odd ones use new_sport_bg,
			// so position 3 gets new_sport_bg.
			if(position%2 == 0){
				holder.showView.setBackgroundColor(context.getResources().getColor(R.color.white));
			}else{
				holder.showView.setBackgroundColor(context.getResources().getColor(R.color.new_sport_bg));
			}
			
			// A new listener is set on each bind, so a recycled row opens the detail screen for
			// its current entry and passes failureContinId as "continId".
			holder.number.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MatchGroupDetailActivity.class);
					intent.putExtra("continId", entity.failureContinId);
					startActivity(intent);
				}
			});
			
			return convertView;
		}

		/**
		 * Caches the looked-up child views in the row's tag to avoid repeated findViewById calls.
		 */
		class ViewHolder{
			private View headView;
			private TextView type;
			private TextView number;
			private TextView result;
			private TextView time;
			private View showView;
		}
	}
	
	//统计数据
	private class MatchStatisAdapter extends BaseAdapter{

		private Context context;
		private List<MatchStatistics> list;
		
		 public MatchStatisAdapter(Context context, List<MatchStatistics> list) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			MatchStatistics entity = list.get(position);
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				// Inflating with the parent but without attaching lets the ListView apply the
				// row's layout params and add the row itself.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_match_statics, parent, false);
				holder.matchType = (TextView) convertView.findViewById(R.id.match_type);
				holder.thisWinRate = (TextView) convertView.findViewById(R.id.this_season_winRate);
				holder.thisCount = (TextView) convertView.findViewById(R.id.this_season_count);
				holder.thisWin = (TextView) convertView.findViewById(R.id.this_season_win);
				holder.thisWinFail = (TextView) convertView.findViewById(R.id.this_season_fail);
				holder.totalWinRate = (TextView) convertView.findViewById(R.id.total_season_winRate);
				holder.totalCount = (TextView) convertView.findViewById(R.id.total_season_count);
				holder.totalWin = (TextView) convertView.findViewById(R.id.total_season_win);
				holder.totalWinFail = (TextView) convertView.findViewById(R.id.total_season_fail);				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row shows the current-season figures followed by the all-time figures, in the
			// order rate, count, wins, losses.
			holder.matchType.setText(entity.ctypeName);
			holder.thisWinRate.setText(entity.currCompWinPercent);
			holder.thisCount.setText(entity.currCompSum);
			holder.thisWin.setText(entity.currCompWinSum);
			holder.thisWinFail.setText(entity.currCompLoseSum);
			holder.totalWinRate.setText(entity.allCompWinPercent);
			holder.totalCount.setText(entity.allCompSum);
			holder.totalWin.setText(entity.allCompWinSum);
			holder.totalWinFail.setText(entity.allCompLoseSum);
			
			return convertView;
		}
		
		class ViewHolder{
			private TextView matchType;
			private TextView thisWinRate;
			private TextView thisCount;
			private TextView thisWin;
			private TextView thisWinFail;
			private TextView totalWinRate;
			private TextView totalCount;
			private TextView totalWin;
			private TextView totalWinFail;
		}
	}
}
