/*
 * Offers an open choice and a close choice in a dialog. Either choice dismisses the dialog and
 * passes its view's id name, rl_switch_open or rl_switch_close, to the listener. The constructor
 * stores the listener and reads window metrics. onCreate inflates the layout, and initView wires
 * both choices and sizes them through MetricsUtil.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class SwitchDialog extends AlertDialog implements
		android.view.View.OnClickListener {

	private Context context;

	private RelativeLayout btnOpen;
	private RelativeLayout btnClose;

	private LinearLayout llDialog;

	private SwitchListener listener;

	public SwitchDialog(Context context, int theme, SwitchListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;

		MetricsUtil.getCurrentWindowMetrics(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_switch);
		initView();

	}

	private void initView() {
		btnOpen = (RelativeLayout) findViewById(R.id.rl_switch_open);
		btnClose = (RelativeLayout) findViewById(R.id.rl_switch_close);
		btnOpen.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		
		// Both choices get the same height value of 160 and the container a width value of 1020,
		// each passed to MetricsUtil rather than set on the layout params directly.
		MetricsUtil.setHeightLayoutParams(btnOpen, 160);
		MetricsUtil.setHeightLayoutParams(btnClose, 160);

		llDialog = (LinearLayout) findViewById(R.id.ll_dialog_badge);
		MetricsUtil.setWidthLayoutParams(llDialog, 1020);

	}

	public interface SwitchListener {
		public void refreshPriorityUI(String type);
	}

	/**
	 * Only the two registered ids are handled; a click from any other view does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_switch_open:
			dismiss();
			listener.refreshPriorityUI("rl_switch_open");
			break;
		case R.id.rl_switch_close:
			dismiss();
			listener.refreshPriorityUI("rl_switch_close");
			break;
		}
	}

}
