/*
 * Shows a fixed-size image dialog with confirm and share buttons. Each button closes the dialog
 * and then tells the listener which was pressed, passing that view's id name as a string. Window
 * metrics are read in the constructor, before initView sizes the root view with 840 and 734
 * through MetricsUtil.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class StepShareIconDialog extends AlertDialog implements View.OnClickListener {

	private Context context;
	private View dialog;
	private ImageView icon;
	private ImageView confirm;
	private ImageView share;
	
	private String drawable;
	private StepShareListener listener;
	
	/**
	 * theme goes straight to AlertDialog; the listener must be non-null by the time a button is
	 * clicked.
	 */
	public StepShareIconDialog(Context context, int theme,String drawable,
			StepShareListener listener) {
		super(context, theme);
		this.context=context;
		this.listener=listener;
		this.drawable=drawable;
		
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_step_share_icon);
		initView();
	}

	private void initView() {
		dialog=findViewById(R.id.step_share_dialog);
		MetricsUtil.setLayoutParams(dialog, 840, 734);
		
		icon=(ImageView)findViewById(R.id.dialog_step_share_icon);
		confirm=(ImageView)findViewById(R.id.dialog_step_share_confirm);
		confirm.setOnClickListener(this);
		share=(ImageView)findViewById(R.id.dialog_step_share_share);
		share.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// dismiss runs before the callback, so anything the listener opens appears after this
		// dialog has been dismissed.
		switch (v.getId()) {
		case R.id.dialog_step_share_confirm:
			dismiss();
			listener.refreshPriorityUI("dialog_step_share_confirm");
			break;
		case R.id.dialog_step_share_share:
			dismiss();
			listener.refreshPriorityUI("dialog_step_share_share");
			break;
		}
	}
	
	public interface StepShareListener {
		public void refreshPriorityUI(String type);
	}

}
