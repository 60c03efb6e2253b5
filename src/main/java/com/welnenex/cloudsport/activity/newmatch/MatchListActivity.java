/*
 * Loads the matches for a category and date (request 80014) and flattens the reply into two
 * parallel lists. rows holds the display text for an ArrayAdapter, and matches holds the entity at
 * the same index, or null for a place header. A tap looks up matches by position and opens
 * MatchDetailActivity only for match rows.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newmatch.MatchEntity;
import com.welnenex.cloudsport.model.newmatch.MatchList;
import com.welnenex.cloudsport.net.HttpManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某类比赛某天的赛事列表（80014），按举办地点分组；点击赛事进入 MatchDetailActivity
 */
public class MatchListActivity extends BaseActivity {
	/**
	 * Backing list of the ArrayAdapter; it is cleared and refilled in place, so
	 * notifyDataSetChanged is enough to show the change.
	 */
	private List<String> rows = new ArrayList<String>();
	/** 与 rows 同位置的赛事，地点行为 null */
	private List<MatchEntity> matches = new ArrayList<MatchEntity>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_match_list);
		String date = getIntent().getStringExtra("date");
		// The date extra is both the title and a request field; without it the title uses a fixed
		// text and date is sent as null.
		setTitle(date == null ? "赛事" : date);
		ListView listView = (ListView) findViewById(R.id.match_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows map to null and are ignored.
				MatchEntity match = matches.get(position);
				if (match != null) {
					startActivity(new Intent(MatchListActivity.this, MatchDetailActivity.class).putExtra("matchId",
							match.creleaId));
				}
			}
		});
		Map<String, String> map = new HashMap<String, String>();
		map.put("ctypeId", getIntent().getStringExtra("ctypeId"));
		map.put("date", date);
		new HttpManger(this, bHandler, this).httpRequest(80014, map, false, MatchList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// A null competitionList leaves the previous rows on screen.
		if (isSuccess && requestType == 80014 && response != null && ((MatchList) response).competitionList != null) {
			rows.clear();
			matches.clear();
			for (MatchList place : ((MatchList) response).competitionList) {
				rows.add(place.thePlace);
				// The null entry keeps both lists the same length, so indexes line up.
				matches.add(null);
				if (place.competitionRemindList != null) {
					for (MatchEntity m : place.competitionRemindList) {
						// Example: a place with two matches gives three rows, the place name and
						// then two indented lines of project name and start date, where the date
						// is empty when startDate is null.
						rows.add("    " + m.proName + "  " + (m.startDate == null ? "" : m.startDate));
						matches.add(m);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
