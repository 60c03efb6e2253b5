/*
 * As soon as it is constructed, builds and shows a separate AlertDialog held in dlg, rather than
 * showing itself; callers close it with dismissAlertDialog. The message comes from content, and
 * the confirm and cancel clicks come from the given listeners.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class ConfirmOrCancelDialog extends AlertDialog {

	private Context context;
	private String content;
	private AlertDialog dlg;
	private View.OnClickListener confirmOnClick, cancelOnClick;// 确定 取消的事件

	public ConfirmOrCancelDialog(Context context, String content,
			View.OnClickListener confirmOnClick, View.OnClickListener cancelOnClick) {
		super(context);
		this.context = context;
		this.confirmOnClick = confirmOnClick;
		this.cancelOnClick = cancelOnClick;
		this.content = content;
		showAlertDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下返回键或Home键时关闭对话框
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			// Back and Home close the inner dialog held in dlg before the default key handling
			// runs.
			dismissAlertDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showAlertDialog() {
		MetricsUtil.getCurrentWindowMetrics(context);
		dlg = new AlertDialog.Builder(context).create();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);

		// show() comes before setContentView because an AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		dlg.show();

		window.setContentView(R.layout.confirm_or_cancel);

		TextView contentTV = (TextView) window.findViewById(R.id.content);
		contentTV.setText(content);

		TextView confirm = (TextView) window.findViewById(R.id.confirm);
		confirm.setOnClickListener(confirmOnClick);
		MetricsUtil.setWidthLayoutParams(window.findViewById(R.id.ll_dialog), 1000);

		TextView cancel = (TextView) window.findViewById(R.id.cancel);

		TextView line = (TextView) window.findViewById(R.id.line);

		// With a null confirm listener, confirm simply dismisses. A given listener is used as is
		// and does not dismiss on its own.
		if (confirmOnClick == null) {
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissAlertDialog();
				}
			});
		}

		// A null cancel listener hides both the cancel button and its divider line.
		if (cancelOnClick == null) {
			cancel.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			cancel.setOnClickListener(cancelOnClick);
		}
	}

	public void dismissAlertDialog() {
		if (dlg != null) {
			dlg.dismiss();
		}
	}
}
