/*
 * A smaller image menu: the save row runs the caller's listener, while the clean and back rows
 * just close the dialog. Rows are looked up and wired in initView, which onCreate runs on first
 * show. The BACK and HOME keys also close the dialog through dismissAlertDialog.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

public class ImageOperateDialog2 extends AlertDialog {
	private AlertDialog dlg;
	private View.OnClickListener tjdrdOnClick, saveImageOnClick;
	private Context context;
	boolean isMySport, ismyPhoto;
	String type;

	/**
	 * The argument order is save, clean, then tjdrd, which differs from the order of the fields.
	 */
	public ImageOperateDialog2(Context context, View.OnClickListener saveImageOnClick, View.OnClickListener cleanOnClick,
			View.OnClickListener tjdrdOnClick, String type) {
		super(context);
		this.context = context;
		this.saveImageOnClick = saveImageOnClick;
		this.tjdrdOnClick = tjdrdOnClick;
		this.type = type;
		// dlg is this dialog itself, so dismissAlertDialog closes this same window.
		this.dlg = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			dismissAlertDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image_operate2);
		initView();
	}

	public void initView() {
		TextView tv_tjdrd = (TextView) findViewById(R.id.tjdrd);
		tv_tjdrd.setOnClickListener(tjdrdOnClick);
		// tjdrd is wired but set GONE, so it neither shows nor takes taps.
		tv_tjdrd.setVisibility(View.GONE);
		TextView tv_clean = (TextView) findViewById(R.id.clean);
		TextView tv_saveImage = (TextView) findViewById(R.id.saveImage);
		tv_saveImage.setOnClickListener(saveImageOnClick);
		tv_clean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dismiss();
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dismiss();
			}
		});
	}

	/**
	 * 关闭提示框
	 */
	public void dismissAlertDialog() {
		if (dlg != null) {
			dlg.dismiss();
		}
	}

}
