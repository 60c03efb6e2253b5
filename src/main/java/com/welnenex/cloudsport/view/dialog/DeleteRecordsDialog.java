/*
 * A delete confirmation that carries a list position and a record id and gives both back to a
 * listener when OK is pressed. Both buttons go through the same onClick, and the cancel button
 * only closes the dialog.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class DeleteRecordsDialog  extends AlertDialog implements View.OnClickListener{
	private Context context;
	private Button btnOk,btnCancel;
	public DeleteRecordsListener listener;
	private int position;
	private String id;
	/**
	 * position and id are stored unchanged and returned exactly as given, so the caller can match
	 * them to the row it removes.
	 */
	public DeleteRecordsDialog(Context context, int theme,int position,String id,DeleteRecordsListener listener) {
		super(context, theme);
		this.context = context;
		this.position = position;
		this.id = id;
		this.listener = listener;
		MetricsUtil.getCurrentWindowMetrics(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_records);
		initView();
	}
	
	private void initView() {
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
	}

	public interface DeleteRecordsListener{
		void refreshPriorityUI(int postion,String id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:	
			// Dismisses first and then passes the stored position and id to the listener.
			this.dismiss();
			listener.refreshPriorityUI(position,id);
		case R.id.btn_cancel:
			this.dismiss();
			break;
		}
	}
}
