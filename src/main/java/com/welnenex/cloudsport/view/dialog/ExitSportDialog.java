package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

/**
 * Two dialogs are involved. This object is the one constructed, but the constructor builds and
 * shows a second AlertDialog held in dlg. All views live in dlg's window, and dismissAlertDialog
 * closes dlg.
 */
public class ExitSportDialog extends AlertDialog implements View.OnClickListener {
	private AlertDialog dlg;
	private View.OnClickListener confirmOnClick;
	private Context context;
	private View view1, view2, view3;
	private ImageView image1, image2, image3;
	private EditText other;
	private TextView confirm, cancel;
	private View view4;
	/**
	 * 0 means no preset reason is chosen. 1 to 3 match view1 to view3.
	 */
	private int select = 0;

	public ExitSportDialog(Context context, View.OnClickListener confirmOnClick) {
		super(context);
		this.context = context;
		this.confirmOnClick = confirmOnClick;
		showAlertDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			dismissAlertDialog();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示提示框
	 */
	public void showAlertDialog() {
		dlg = new AlertDialog.Builder(context).create();
		// A tap outside the content cancels dlg, so it can close without cancel or confirm being
		// pressed.
		dlg.setCanceledOnTouchOutside(true);
		// show() comes before setContentView because showing runs the AlertDialog's own content
		// setup. Setting the window content afterwards replaces that content instead of being
		// overwritten by it.
		dlg.show();
		Window window = dlg.getWindow();
		// 允许输入框弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_exit_sport);
		view1 = window.findViewById(R.id.view1);
		view1.setOnClickListener(this);
		view2 = window.findViewById(R.id.view2);
		view2.setOnClickListener(this);
		view3 = window.findViewById(R.id.view3);
		view3.setOnClickListener(this);
		view4 = findViewById(R.id.view4);
		image1 = (ImageView) window.findViewById(R.id.image1);
		image2 = (ImageView) window.findViewById(R.id.image2);
		image3 = (ImageView) window.findViewById(R.id.image3);
		other = (EditText) window.findViewById(R.id.other);
		cancel = (TextView) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		confirm = (TextView) window.findViewById(R.id.confirm);
		// Confirm goes straight to the caller's listener, and nothing here dismisses on confirm.
		// The caller must call dismissAlertDialog, and reads the reason through getSelect and
		// getOther.
		confirm.setOnClickListener(confirmOnClick);
	}

	/**
	 * 选中的原因：0 未选，1 到 3 对应 view1 到 view3
	 */
	public int getSelect() {
		return select;
	}

	/**
	 * 输入的其他原因
	 */
	public String getOther() {
		return other.getText().toString();
	}

	/**
	 * 关闭提示框
	 */
	public void dismissAlertDialog() {
		// dlg is set by the constructor, so this only skips when showAlertDialog has not run.
		// Calling it again just repeats dismiss.
		if (dlg != null) {
			dlg.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

		// The three rows act as one radio group. The tapped row gets check_state_2_2 and the other
		// two get check_state_2_1. The choice is kept in select.
		switch (v.getId()) {
		case R.id.view1:
			image1.setBackgroundResource(R.drawable.check_state_2_2);
			image2.setBackgroundResource(R.drawable.check_state_2_1);
			image3.setBackgroundResource(R.drawable.check_state_2_1);
			select = 1;
			break;

		case R.id.view2:
			image1.setBackgroundResource(R.drawable.check_state_2_1);
			image2.setBackgroundResource(R.drawable.check_state_2_2);
			image3.setBackgroundResource(R.drawable.check_state_2_1);
			select = 2;
			break;

		case R.id.view3:
			image1.setBackgroundResource(R.drawable.check_state_2_1);
			image2.setBackgroundResource(R.drawable.check_state_2_1);
			image3.setBackgroundResource(R.drawable.check_state_2_2);
			select = 3;
			break;

		case R.id.cancel:
			dismissAlertDialog();
			break;

		default:
			break;
		}

	}
}
