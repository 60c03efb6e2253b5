/*
 * A popup activity whose screen and button actions depend on a "type" step: 1 offers to start a
 * run, 2 shows a run invitation parsed from the "message" extra, and 5 lists RecStranger entries
 * to pick from. type works as a small state machine. Accepting in step 2 sends request 1043, and
 * its success in onPostHandle moves to step 3. Declining in step 3 moves to step 4. onClick
 * dispatches on the current step, and each change rewrites the labels of the ok and no buttons.
 * Confirming in step 5 returns the picked entries through setResult.
 */
package com.obdeno.meetwalk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.model.RecStranger;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartStepToastActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Current step, read from the intent and -1 when absent. Any value without a case leaves every
	 * panel hidden; "no" then just closes, and "ok" does nothing.
	 */
	private int type;
	private View ok;
	private TextView okTV;
	private View no;
	private TextView noTV;
	/**
	 * Set only when the step-2 message parses that far; while null, accepting sends no request.
	 */
	private String runFriId;

	private View view1, view2, view3, view4, view5;

	private GridView gridView;

	private int mCount = 0;

	HttpManger http;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_start_step_toast);
		
		http = new HttpManger(this, bHandler, this);

		ok = findViewById(R.id.ok);
		ok.setOnClickListener(this);
		no = findViewById(R.id.no);
		no.setOnClickListener(this);

		okTV = (TextView) findViewById(R.id.okTV);
		noTV = (TextView) findViewById(R.id.noTV);

		type = getIntent().getIntExtra("type", -1);

		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		view5 = findViewById(R.id.view5);

		// All panels start hidden; the switch below makes the one for this step visible.
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
		view5.setVisibility(View.GONE);

		view2_niceName1 = (TextView) findViewById(R.id.view2_niceName1);
		view2_niceName2 = (TextView) findViewById(R.id.view2_niceName2);
		view2_mileage = (TextView) findViewById(R.id.view2_mileage);
		view2_all = (TextView) findViewById(R.id.view2_all);
		view2_victory = (TextView) findViewById(R.id.view2_victory);

		switch (type) {
		case 1:
			view1.setVisibility(View.VISIBLE);
			break;
		case 2://约跑提示
			view2.setVisibility(View.VISIBLE);
			okTV.setText("赴约");
			noTV.setText("忽略");

			// Expected format: comma-separated fields, with [0] the nickname, [1] the head image
			// and [3] a '$'-separated group whose items 0, 2, 3 and 4 are bound below. Example:
			// "a,b,c,1$2$3$4$5" sets runFriId to "5". Too few fields throw inside this try, the
			// error is logged, and runFriId stays null.
			try {
				String message = getIntent().getStringExtra("message");
				String[] messages = message.split(",");
				// 第四段以 "$" 分隔
				String[] messages2 = messages[3].split("\\$");
				ViewUtil.bindView(view2_niceName1, messages[0]);
				ViewUtil.bindView(view2_niceName2, messages[0]);
				ViewUtil.bindView((ImageView)findViewById(R.id.view2_head), messages[1]);
				ViewUtil.bindView(view2_mileage, messages2[0]);
				ViewUtil.bindView(view2_all, messages2[2]);
				ViewUtil.bindView(view2_victory, messages2[3]);

				runFriId = messages2[4];
			} catch (Exception e) {
				Log.e("error:","error:"+e.toString());
			}
			break;

		case 5:
			// The entries are reset to unselected so the grid starts with no ticks, whatever state
			// they arrived in.
			recList = (List<RecStranger>) getIntent()
					.getSerializableExtra("selectRecList");
			for (int i = 0; i < recList.size(); i++) {
				recList.get(i).setSelected(false);
			}
			view5.setVisibility(View.VISIBLE);
			gridView = (GridView) findViewById(R.id.gridView);
			gridView.setAdapter(new GridViewAdapter());
			okTV.setText("确认");
			noTV.setText("取消");
			showIndeterDialog();
			break;
		}
	}

	private List<RecStranger> recList;
	private TextView view2_niceName1;
	private TextView view2_niceName2;
	private TextView view2_mileage;
	private TextView view2_all;
	private TextView view2_victory;

	/**
	 * Shows recList as tappable heads; tapping toggles the entry's selected flag and its tick
	 * mark.
	 */
	class GridViewAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;

		public GridViewAdapter() {
			mLayoutInflater = LayoutInflater.from(StartStepToastActivity.this);
		}

		@Override
		public int getCount() {
			return recList.size();
		}

		@Override
		public Object getItem(int position) {
			return recList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.activity_new_step_share_gridview_item, null);
				holder.head = (RoundImageView) convertView.findViewById(R.id.head);
				holder.yes = (ImageView) convertView.findViewById(R.id.yes);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ViewUtil.bindView(holder.head, recList.get(position).getImgUrl());
			ViewUtil.bindView(holder.name, recList.get(position).getNickName());
			// Set on every bind because recycled cells keep the visibility of the entry they
			// showed before.
			holder.yes.setVisibility(recList.get(position).isSelected() ? View.VISIBLE : View.GONE);
			
			// Captured so the listener toggles the tick of this cell; the listener is replaced on
			// each bind, so it always uses the position just bound.
			final View yesView = holder.yes;
			holder.head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(recList.get(position).isSelected()){
						yesView.setVisibility(View.GONE);
						recList.get(position).setSelected(false);
					}else{
						yesView.setVisibility(View.VISIBLE);
						recList.get(position).setSelected(true);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			RoundImageView head;
			ImageView yes;
			TextView name;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Returns the selected entries in their original order; an empty list when none are ticked.
	 */
	private List<RecStranger> getSelectListData() {
		List<RecStranger> recList2 = new ArrayList<RecStranger>();
		for (int i = 0; i < recList.size(); i++) {
			if (recList.get(i).isSelected()) {
				recList2.add(recList.get(i));
			}
		}
		return recList2;
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1043://赴约
				// Moves from the invitation to step 3, the "run now" prompt, so the next ok press
				// starts the run.
				type=3;
				view2.setVisibility(View.GONE);
				view3.setVisibility(View.VISIBLE);
				okTV.setText("马上开跑");
				noTV.setText("稍后再说");
				break;
			}
		} else {
			// On failure, the text passed in errorMsg is shown, if there is one.
			if (errorMsg != null)
				CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// "No" in step 3 advances to step 4; in every other step it closes the popup.
		case R.id.no:
			switch (type) {
			case 3:
				type=4;
				view3.setVisibility(View.GONE);
				view4.setVisibility(View.VISIBLE);
				okTV.setText("知道的啦");
				noTV.setText("以后不再提醒");
				break;
			default:
				finish();
				break;
			}
			break;
		case R.id.ok:
			switch (type) {
			case 1://直接开跑
				Intent intent = new Intent(this, StartStepActivity.class);
				intent.putExtra("isTryRun", "1");
				intent.putExtra("fkId", "");
				intent.putExtra("isQualify", "1");
				startActivity(intent);
				finish();
				break;
			case 2://赴约
				if (runFriId != null) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("runFriId", runFriId);
					// No response class is given, so only success or failure is used; a null
					// runFriId skips the request entirely.
					http.httpRequest(1043, params, false, null,
							true, false);
				}
				break;

			case 3://马上开跑
				intent = new Intent(this, StartStepActivity.class);
				intent.putExtra("isTryRun", "1");
				intent.putExtra("fkId", "");
				intent.putExtra("isQualify", "1");
				startActivity(intent);
				finish();
				break;
			case 4:
				finish();
				break;
			case 5://确认
				Intent intent2 = new Intent(this, StepCounterActivity.class);
				// The caller receives the ticked entries under "resultList" with RESULT_OK.
				intent2.putExtra("resultList", (Serializable) getSelectListData());
				setResult(RESULT_OK, intent2);
				finish();
				break;
			}
			break;
		}
	}

	private void showIndeterDialog() {
	}
}
