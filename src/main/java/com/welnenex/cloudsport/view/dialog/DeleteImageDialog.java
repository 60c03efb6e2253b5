/*
 * A two-choice delete prompt. The yes view runs the caller's click listener, and the no and back
 * views just close the dialog. The yes listener is attached as it was given, so closing the dialog
 * after yes is left to that listener.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

public class DeleteImageDialog extends AlertDialog {

	private AlertDialog dlg;
	private View.OnClickListener yes;
	private View.OnClickListener no;
	
	private Context context;
	public DeleteImageDialog(Context context,
			View.OnClickListener yes) {
		super(context);
		this.context = context;
		this.yes = yes;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back and home keys also call dismissAlertDialog. The default key handling still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			dismissAlertDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	String type;
	boolean isMySport;
	boolean ismyPhoto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete__image_dialog);
		initView();
	}

	public void initView() {
		TextView noView = (TextView) findViewById(R.id.no);
		TextView yesView = (TextView) findViewById(R.id.yes);
		// The caller's listener receives the yes view itself. The dialog stays open unless that
		// listener dismisses it.
		yesView.setOnClickListener(yes);
		noView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeleteImageDialog.this.dismiss();
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeleteImageDialog.this.dismiss();
			}
		});
	}

	public void dismissAlertDialog() {
		// Does nothing while dlg is null.
		if (dlg != null) {
			dlg.dismiss();
		}
	}
}
