/*
 * Shows a titled list built in code from a list of RelSport. Each row shows the item's proName
 * through an ArrayAdapter. Tapping a row dismisses the dialog and passes that RelSport to
 * refreshPriorityUI. The list is kept and indexed by row position, so rows and items match only
 * while it is not changed after onCreate.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.model.mydays.RelSport;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日运动：选中运动大类后列出其下的运动项目，点击某项关闭对话框并把该项交给监听器。
 */
public class TodaySportTypeDialog extends Dialog {

	private final String title;
	private final List<RelSport> list;
	private final TodaySportTypeListener listener;

	public interface TodaySportTypeListener {
		void refreshPriorityUI(RelSport relSports);
	}

	public TodaySportTypeDialog(Context context, int theme, String title, List<RelSport> list,
			TodaySportTypeListener listener) {
		super(context, theme);
		this.title = title;
		// Null becomes an empty list, so onCreate and the click handler need no null check.
		this.list = list == null ? new ArrayList<RelSport>() : list;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// Converts 12 dp to pixels; at density 2 that is 24 px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.parseColor("#323232"));
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(pad, pad, pad, pad);
		root.addView(titleView);

		List<String> names = new ArrayList<String>();
		for (RelSport sport : list) {
			// The names are copied once, in list order, which the click handler relies on when it
			// indexes the list by position.
			names.add(sport.proName);
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed before the callback runs, so the listener always sees it
				// closed.
				dismiss();
				// With no listener, a tap only closes the dialog.
				if (listener != null) {
					listener.refreshPriorityUI(list.get(position));
				}
			}
		});
		root.addView(listView);
		setContentView(root);
	}
}
