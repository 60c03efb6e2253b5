/*
 * Shows a ranking grid for the competition and sign type passed in the starting intent. onCreate
 * reads both extras, builds the adapter with them and the shared HttpManger, and sends request
 * 20007. A successful reply appends its members to mList and refreshes the grid. A successful
 * reply with code 211 clears the grid and fetches the ranking again, and a failure only shows its
 * error message as a toast.
 */
package com.welnenex.cloudsport.activity.match;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.match.CzMatchListAdapter;
import com.welnenex.cloudsport.model.match.CompetitionMember;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CzMatchListActivity extends BaseActivity implements View.OnClickListener {
	private View back;
	private GridView gridView;
	private String competId;
	private String signType;
	private CzMatchListAdapter adapter;
	private List<CompetitionMember> mList;
	private HttpManger http;
	private TextView topTitle;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_cz_match_list);

		mList = new ArrayList<CompetitionMember>();
		
		// Either extra is null when the caller did not set it, and is then put into the request
		// body as is.
		competId = getIntent().getStringExtra("competId");
		signType = getIntent().getStringExtra("signType");

		http = new HttpManger(this, bHandler, this);

		findViews();
		getData();
	}

	private void findViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("榜单排名");
		
		ImageView rightBtn = (ImageView) findViewById(R.id.rightButton);
		rightBtn.setVisibility(View.GONE);
		
		back = findViewById(R.id.back);
		back.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.cz_match_list_gridView);
		gridView.setVerticalSpacing(2);
		// The adapter shares mList, so rows appended in onPostHandle appear after
		// notifyDataSetChanged.
		adapter = new CzMatchListAdapter(this, mList, signType, http, competId);
		gridView.setAdapter(adapter);
	}

	/**
	 * 请求数据
	 */
	private void getData() {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("competId", competId);
		body.put("signType", signType);
		// The reply is parsed as a CompetitionMember whose getCompetitionMemberList holds the
		// rows.
		http.httpRequest(20007, body, false, CompetitionMember.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 20007:
				CompetitionMember competitionMember = (CompetitionMember) response;
				List<CompetitionMember> list = competitionMember.getCompetitionMemberList();
				if (list != null && list.size() > 0) {
					mList.addAll(list);
				}
				adapter.notifyDataSetChanged();
				break;
			case 211:
				// Clearing before getData keeps the fetched rows from being appended after the old
				// ones.
				if (mList != null) {
					mList.clear();
				}
				getData();
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
