/*
 * Lists the members of one training course in a single request. The course id comes from the
 * "train" extra and is sent as cultId under request 20016. The returned members are appended to
 * mList, which the adapter shows. Pulling is disabled, so no further pages are ever asked for.
 */
package com.welnenex.cloudsport.activity.train;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.train.CzTrainMembersAdapter;
import com.welnenex.cloudsport.model.train.TrainMember;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CzTrainMembersActivity extends BaseActivity {
	private HttpManger http;
	private static final int PSIZE = 10; // 每页10条主题
	private PullToRefreshListView listView;
	private CzTrainMembersAdapter adapter;
	private List<TrainMember> mList;
	private TextView top_title;
	private TextView line;
	private String createDate = "";
	private String trainId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.members_list);
		http = new HttpManger(this, bHandler, this);
		mList = new ArrayList<TrainMember>();
		// getStringExtra gives null when the caller sets no "train" extra, and that value is put
		// into the request as it is.
		trainId = getIntent().getStringExtra("train");
		initView();
		createDate = "";
		getData();
	}
	
	private void getData(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("cultId", trainId);
		http.httpRequest(20016, paramsMap, false,
				TrainMember.class, true, false);
	}

	/**
	 * 初始化控件
	 */
	void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText(R.string.sport_cylb);
		line = (TextView) findViewById(R.id.line);
		line.setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// With pulling disabled, the list never asks for more rows, so every member must arrive in
		// the one reply.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new CzTrainMembersAdapter(this, mList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 20016:
				TrainMember trainMember = (TrainMember) response;
				List<TrainMember> list = trainMember.getTopCultivateMemberList();
				if (list != null && list.size() > 0) {
					mList.addAll(list);
				}
				// The adapter holds mList itself, so appending and then notifying is enough to
				// redraw. An empty reply leaves the list blank.
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				break;
			}
		} else {
			// A failure only shows the server's message, if there is one, and the list stays as it
			// was.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(
						errorMsg.toString());
			}
		}
	}

}
