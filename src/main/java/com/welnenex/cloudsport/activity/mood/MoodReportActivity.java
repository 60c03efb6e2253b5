/*
 * Lets the user report an item identified by the "showId" intent extra. On create it requests the
 * list of report reasons (request 10006, code "116") and shows them as a list in which only one
 * entry can be selected at a time. The right title button sends the report (request 10007) with
 * the selected reason code and up to 140 characters of description. Both responses return through
 * onPostHandle, which tells them apart by request type. mCodelist holds both the list data and the
 * selection state that getSelectionCode reads.
 */
package com.welnenex.cloudsport.activity.mood;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.mood.MoodReportAdapter;
import com.welnenex.cloudsport.model.mood.CodeMxEntity;
import com.welnenex.cloudsport.model.mood.CodeMxList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoodReportActivity extends BaseActivity implements View.OnClickListener {

	private HttpManger http;

	private View edtView;
	private EditText edt;
	private TextView count;
	private View back;
	private TextView topTitle;
	private ImageView rightBtn;
	private ListView listView;

	private List<CodeMxEntity> mCodelist;
	private MoodReportAdapter adapter;

	/**
	 * Read from the intent in onCreate and sent as "fkId"; it is null if the extra is absent.
	 */
	private String showId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);

		setContentView(R.layout.activity_mood_report);
		showId = getIntent().getStringExtra("showId");
		findViews();
		// The adapter stays null until the 10006 response arrives, and the list has no items to
		// click before then.
		getReportData();
		initListener();
	}

	private void findViews() {
		mCodelist = new ArrayList<CodeMxEntity>();
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("举报");
		rightBtn = (ImageView) findViewById(R.id.rightButton1);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		count = (TextView) findViewById(R.id.mood_report_count);
		edtView = findViewById(R.id.mood_report_edtView);
		edt = (EditText) findViewById(R.id.mood_report_edt);
		// The length filter and the counter share the limit of 140, so the counter never goes past
		// "140/140".
		edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		bindEdtText(edt, 140);
		MetricsUtil.setHeightLayoutParams(edtView, 400);
		listView = (ListView) findViewById(R.id.mood_report_listview);
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing every flag before setting the tapped one keeps the selection to a
				// single entry.
				for (int i = 0; i < mCodelist.size(); i++) {
					mCodelist.get(i).setSelect(false);
				}
				mCodelist.get(position).setSelect(true);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Returns the code of the last selected entry, or "" if none is selected; onClick treats "" as
	 * no choice made.
	 */
	private String getSelectionCode() {
		String code = "";
		for (int i = 0; i < mCodelist.size(); i++) {
			if (mCodelist.get(i).isSelect()) {
				code = mCodelist.get(i).getCodeMx();
			}
		}
		return code;
	}

	/** 举报 */
	private void report() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("repType", "5");// 举报类型
		map.put("fkId", showId);
		map.put("repReason", getSelectionCode());// 举报码
		map.put("addDescription", edt.getText().toString());// 描述
		http.httpRequest(10007, map, false,
				CodeMxList.class, true, false);
	}

	/** 获取举报原因 */
	private void getReportData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("code", "116");
		http.httpRequest(10006, map, false,
				CodeMxList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);

		if (isSuccess) {
			switch (requestType) {
			case 10006:// 获取举报原因
				CodeMxList codeMxList = (CodeMxList) response;
				List<CodeMxEntity> codelist = codeMxList.getCodemxList();
				// A null or empty reason list leaves the current list and adapter unchanged, so
				// the adapter stays null if the first response is empty.
				if (codelist != null && codelist.size() > 0) {
					mCodelist.clear();
					mCodelist.addAll(codelist);
					// Resets every flag so that nothing starts selected, whatever the server sent.
					for (int i = 0; i < mCodelist.size(); i++) {
						mCodelist.get(i).setSelect(false);
					}
					adapter = new MoodReportAdapter(MoodReportActivity.this,
							mCodelist);
					listView.setAdapter(adapter);
				}
				break;
			case 10007:
				CustomToast.getInstance(MoodReportActivity.this).showToast(
						"举报成功");
				finish();
				break;
			default:
				break;
			}
		} else {
			// On failure, errorMsg carries the message to show. When errorMsg is null, nothing is shown.
			if (errorMsg != null) {
				CustomToast.getInstance(MoodReportActivity.this).showToast(
						errorMsg.toString());
			}
		}
	}

	private void setText(String str) {
		count.setText(str);
	}

	/**
	 * 设置Text字符长
	 */
	private void bindEdtText(EditText et, final int count) {
		// Before any typing the counter shows only the limit, for example "140"; after the first
		// edit it switches to the "n/140" form.
		setText("" + count);
		// The counter text is set before this guard, so it shows even when no watcher is attached.
		if (et == null || count <= 0)
			return;
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int counts) {
				// Counts the length of the whole text, so typing "abc" shows "3/140".
				setText(s.toString().length() + "/" + count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rightButton1:
			// Blocks the report and shows a toast when no reason is selected.
			if(getSelectionCode().equals("")){
				CustomToast.getInstance(MoodReportActivity.this).showToast("请选择一项举报理由~");
				break;
			}
			report();
			break;
		default:
			break;
		}
	}
}
