/*
 * Lets the user leave an activity by picking one reason from a list supplied by the server and,
 * optionally, typing up to 200 characters. onCreate reads the activity id from the "sportId"
 * extra, sets up the views and requests the reason codes (request type 1010, code "107"). The
 * reply arrives in onPostHandle and fills a single-select list. The exit button then sends request
 * 50006 with the id, the logged-in user's id, the chosen code and the text; when it succeeds, the
 * screen returns RESULT_OK and closes.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.mood.MoodReportAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.mood.CodeMxEntity;
import com.welnenex.cloudsport.model.mood.CodeMxList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExitSportActivity extends BaseActivity implements OnClickListener{
	
	private Button btnExit;
	private ListView listView;
	private List<CodeMxEntity> mCodelist;
	private MoodReportAdapter adapter;
	
	private View edtView;
	private EditText edt;
	private TextView count;//输入字数
	
	private String sportId;
	
	private HttpManger http;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_exit_sport);
		
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		mCodelist = new ArrayList<CodeMxEntity>();
		try {
			// A missing key yields ""; a missing extras bundle throws, and the catch calls finish,
			// which does not end onCreate, so the setup below still runs.
			sportId = getIntent().getExtras().getString("sportId", "");
		} catch (Exception e) {
			finish();
		}
		
		findViews();
		getData();
	}
	
	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "确认退出活动");
		
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single selection: clear every flag, then set the tapped one, so getSelectionCode
				// sees at most one.
				for (int i = 0; i < mCodelist.size(); i++) {
					mCodelist.get(i).setSelect(false);
				}
				mCodelist.get(position).setSelect(true);
				adapter.notifyDataSetChanged();
			}
		});
		
		count = (TextView) findViewById(R.id.exit_count);
		edtView = findViewById(R.id.exit_edtView);
		edt = (EditText) findViewById(R.id.exit_edt);
		// The length filter caps input at 200 characters, the same limit the counter shows.
		edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
		bindEdtText(edt, 200);
		MetricsUtil.setHeightLayoutParams(edtView, 400);
		
		btnExit = (Button) findViewById(R.id.btnExit);
		btnExit.setOnClickListener(this);
	}
	
	private void bindEdtText(EditText et,final int maxLength){
		// The counter starts as the bare limit, "200", and after each change becomes length/limit,
		// for example "15/200".
		setText("" + maxLength);
		if (et != null && maxLength > 0) {
			et.addTextChangedListener(new TextWatcher() {// 监听输入框数据变化，更新字数

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					setText(s.toString().length()+"/"+maxLength);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
	}
	
	private void setText(String str){
		count.setText(str);
	}
	
	/**
	 * Returns the selected reason's code, or "" when nothing is selected or the list never loaded;
	 * the exit button treats "" as no choice.
	 */
	private String getSelectionCode(){
		String code = "";
		for (int i = 0; i < mCodelist.size(); i++) {
			if (mCodelist.get(i).isSelect()) {
				code = mCodelist.get(i).getCodeMx();
			}
		}
		return code;
	}
	
	private void getData() {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("code", "107");
		http.httpRequest(1010, map, false,
				CodeMxList.class, true, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess,
				errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1010:
				CodeMxList codeMxList = (CodeMxList) response;
				List<CodeMxEntity> codelist = codeMxList.getCodemxList();
				// A null or empty reply leaves the list and adapter unchanged.
				if (codelist != null && codelist.size() > 0) {
					mCodelist.clear();
					mCodelist.addAll(codelist);
					for (int i = 0; i < mCodelist.size(); i++) {
						mCodelist.get(i).setSelect(false);
					}
					adapter = new MoodReportAdapter(this, mCodelist);
					listView.setAdapter(adapter);
					// Resizes the ListView to the total height of its rows.
					Utils.setListViewHeightBasedOnChildren(listView);
				}
				break;
			case 50006:
				CustomToast.getInstance(this).showToast("活动退出成功~");
				final Intent intent = new Intent(this, SportIndexNewActivity.class);
				// The intent only carries the result back to the caller; it is never started.
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			}
		} else {
			// On failure, errorMsg carries the message shown, if any.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnExit:
			if(getSelectionCode().equals("")){
				CustomToast.getInstance(this).showToast("请选择一项退出的原因~");
			}else{
				Map<String, String> map = new HashMap<String, String>();
				map.put("actId", sportId);
				// Relies on a logged-in user held in BodyBuildingUtil.mLoginEntity;
				// otherReasonValue may be an empty string.
				map.put("signUserId", BodyBuildingUtil.mLoginEntity.getUserId());
				map.put("exitReason", getSelectionCode());
				map.put("otherReasonValue", edt.getText().toString());
				// No response class is given; onPostHandle handles only the success or failure of
				// 50006.
				http.httpRequest(50006, map, false, null, true, false);
			}
			break;
		}
	}

}
