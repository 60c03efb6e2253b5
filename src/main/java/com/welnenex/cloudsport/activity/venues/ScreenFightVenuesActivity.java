/*
 * Lets the user pick one venue section and a date to filter joinable games, then returns them to
 * the caller. onCreate reads venueId from the launching intent, shows today's date and requests
 * 11310. The reply's list feeds a grid of checkboxes whose selection lives in each entity's
 * selected flag. OK puts the date and the selected item's venuSaleId into a result intent and
 * finishes with RESULT_OK.
 */
package com.welnenex.cloudsport.activity.venues;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.venues.ScreenFightVenue;
import com.welnenex.cloudsport.model.venues.VenueSellOrderMxEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 筛选拼场页面activity
 * 
 */
public class ScreenFightVenuesActivity extends BaseActivity implements View.OnClickListener {
	private View rightButton;// 隐藏的按钮
	private TextView top_title, tvDate;
	private Button OK;
	// 场地ID
	private String venueId;
	/**
	 * Holds the display string in the "MM月dd日" pattern, month and day only; it is returned to the
	 * caller exactly as shown.
	 */
	private String date = "";
	private GridView grid;
	private HttpManger http;
	private List<VenueSellOrderMxEntity> list;
	private MyAdapter adapter;
	private View timeIcon;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_screen_fight_venues);
		http = new HttpManger(this, bHandler, this);
		// getString falls back to "" when the key is absent, but the launching intent must carry
		// extras.
		venueId = getIntent().getExtras().getString("venueId", "");
		// initView must run before initData, which writes into tvDate.
		initView();
		initData();
		getData();
	}

	private void initData() {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		date = format.format(new Date());
		tvDate.setText(date);
	}

	private void getData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("venueId", venueId);
		http.httpRequest(11310, params, false, ScreenFightVenue.class, true, false);
	}

	private void initView() {
		rightButton = findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("筛选拼场");
		OK = (Button) findViewById(R.id.OK);
		OK.setOnClickListener(this);
		grid = (GridView) findViewById(R.id.grid);

		timeIcon = findViewById(R.id.timeIcon);
		timeIcon.setOnClickListener(this);
		tvDate = (TextView) findViewById(R.id.tvDate);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode,
            Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 11310:
				ScreenFightVenue bean = (ScreenFightVenue) response;
				if (bean != null) {
					// Each successful reply replaces the list and the adapter; a null bean leaves
					// the grid as it was.
					list = bean.getSellsList();
					adapter = new MyAdapter();
					grid.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		} else {
			// Any failed request shows the same fixed message.
			CustomToast.getInstance(this).showToast("数据加载失败");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == OK.getId()) {
			Intent intent = new Intent(ScreenFightVenuesActivity.this, SelectFightVenuesActivity.class);
			intent.putExtra("date", date);
			// Defaults to "" so the result always carries the key. The loop keeps the last
			// selected item, and single selection in the adapter means there is at most one.
			intent.putExtra("venuSaleId", "");
			if (list != null) {
				for (VenueSellOrderMxEntity item : list) {
					if (item.isSelected()) {
						intent.putExtra("venuSaleId", item.getVenuSaleId());
					}
				}
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

		if (v.getId() == timeIcon.getId()) {
			timeDialog(tvDate);
		}

	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(ScreenFightVenuesActivity.this).inflate(
						R.layout.item_screen_fight_venues, parent, false);
			}
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			// The listener is removed before setChecked so a recycled view's old listener cannot
			// fire and change another item's flag.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(list.get(position).isSelected());

			// A check clears all flags, then this item is set, keeping a single selection.
			// Unchecking a box clears this item's flag.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking clears every flag first, so at most one item stays selected.
					if (isChecked) {
						for (VenueSellOrderMxEntity item : list)
							item.setSelected(false);
					}
					list.get(position).setSelected(isChecked);
					// Redraws the grid so a previously checked box shows as unchecked.
					notifyDataSetChanged();
				}
			});

			checkBox.setText(list.get(position).getCertainVenuName());
			return convertView;
		}
	}

	/**
	 * 关闭Dialog
	 * 
	 * @param dialog
	 */
	private void dialogDismiss(Dialog dialog) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void timeDialog(final TextView text) {
		final TimePickerDialog dialog = new TimePickerDialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.sf_time_dialog);
		dialog.setNeedTime(false);
		dialog.show();
		dialog.setYearVisiable(false);
		dialog.getSf_timepicker_cancle().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogDismiss(dialog);
			}
		});
		final SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		dialog.getSf_timepicker_sure().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String dateStr = format.format(dialog.getCalendar().getTime());

				// Compares only month and day with today, ignoring the year. With today as month
				// 4, day 10 (Calendar months start at 0), picking month 4 day 9 is rejected and
				// month 5 day 1 is accepted.
				Calendar calendar = Calendar.getInstance();
				if (dialog.getCalendar().get(Calendar.MONTH) < calendar.get(Calendar.MONTH)) {
					CustomToast.getInstance(ScreenFightVenuesActivity.this).showToast("不能早于当前时间!");
				} else if (dialog.getCalendar().get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
						&& dialog.getCalendar().get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) {
					CustomToast.getInstance(ScreenFightVenuesActivity.this).showToast("不能早于当前时间!");
				} else {
					// date and the label change only on accept; after a rejection the dialog stays
					// open.
					date = dateStr;
					text.setText(date);
					dialogDismiss(dialog);
				}
			}
		});
	}
}
