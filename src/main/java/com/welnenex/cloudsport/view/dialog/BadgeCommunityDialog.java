/*
 * Shows a picker with album, photograph and cancel rows from the popwindow_badge layout. Each
 * choice dismisses the dialog, and the two option rows then pass their own id name as a string to
 * the BadgeCommunityListener given at construction. Screen metrics are read in the constructor,
 * before initView applies sizes through MetricsUtil.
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

public class BadgeCommunityDialog extends AlertDialog implements View.OnClickListener{

	private Context context;
	private RelativeLayout btnAlbum,btnphoto,btnCancel;//相册  拍照
	private LinearLayout llDialog;
	private BadgeCommunityListener listener;

	public BadgeCommunityDialog(Context context, int theme,BadgeCommunityListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	public interface BadgeCommunityListener {
		void refreshPriorityUI(String changePriority);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.popwindow_badge);
		initView();
	}

	/**
	 * Called from onCreate after setContentView. The three rows get a height of 160 and the
	 * container a width of 1080, both passed to MetricsUtil.
	 */
	private void initView(){
		btnAlbum = (RelativeLayout)findViewById(R.id.rl_album_badge);
		btnphoto = (RelativeLayout)findViewById(R.id.rl_photograph_badge);
		btnCancel = (RelativeLayout)findViewById(R.id.rl_cancel_badge);
		btnAlbum.setOnClickListener(this);
		btnphoto.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		MetricsUtil.setHeightLayoutParams(btnAlbum, 160);
		MetricsUtil.setHeightLayoutParams(btnphoto, 160);
		MetricsUtil.setHeightLayoutParams(btnCancel, 160);
		llDialog =  (LinearLayout) findViewById(R.id.ll_dialog_badge);
		MetricsUtil.setWidthLayoutParams(llDialog, 1080);
	}

	@Override
	public void onClick(View v) {
		// Cancel only dismisses. The other two cases dismiss before calling the listener, so the
		// listener runs while the dialog is already closing.
		switch (v.getId()) {
		case R.id.rl_photograph_badge:
			dismiss();
			listener.refreshPriorityUI("rl_photograph_badge");
			break;
		case R.id.rl_album_badge:
			dismiss();
			listener.refreshPriorityUI("rl_album_badge");
			break;
		case R.id.rl_cancel_badge:
			dismiss();
			break;
		}
	}
}
