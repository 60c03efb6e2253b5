/*
 * An exit-reason form on the dialog_exit layout, with three radio choices, a free-text field and
 * one OK button. Every constructor calls init, which sizes the window and finds the views, so
 * setOnButtonClickListener can be called right after construction. The listener receives the
 * checked radio's label and the typed text; the dialog does not dismiss itself. The context must
 * be an Activity, because it is cast to one and its WindowManager is used.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.view.CustomToast;

public class CommonExitDialog extends Dialog {
	private Activity context;
	private Button button;
	private String exitReason = "", otherReason = "";
	private RadioGroup group;
	private RadioButton radioButton1, radioButton2, radioButton3;
	private EditText otherReasonValue;

	public CommonExitDialog(Context context) {
		super(context);
		this.context = (Activity) context;
		init();
	}

	public CommonExitDialog(Context context, int theme) {
		super(context, theme);
		this.context = (Activity) context;
		init();
	}

	public CommonExitDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = (Activity) context;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_exit);
		WindowManager wm = context.getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is the display width minus 40 pixels, so 1080 becomes 1040.
		lp.width = d.getWidth() - 40;
		getWindow().setAttributes(lp);
		button = (Button) this.findViewById(R.id.ok);
		group = (RadioGroup) this.findViewById(R.id.radioGroup);
		radioButton1 = (RadioButton) this.findViewById(R.id.radio1);
		radioButton2 = (RadioButton) this.findViewById(R.id.radio2);
		radioButton3 = (RadioButton) this.findViewById(R.id.radio3);
		otherReasonValue = (EditText) this.findViewById(R.id.otherReasonValue);
	}

	public CommonExitDialog setOnButtonClickListener(final OnBtnClickListener l) {
		button.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The click is rejected with a toast only when no radio is checked and the text is
				// empty. Either one on its own is enough to proceed.
				if (group.getCheckedRadioButtonId() == -1
						&& otherReasonValue.getText().toString()
								.equals("")) {
					CustomToast.getInstance(context).showToast("请选择或输入退出原因");
					return;
				} else {
					// exitReason is only assigned when a radio is checked. With text alone it
					// keeps its current value, which is empty until a radio has been chosen.
					if (group.getCheckedRadioButtonId() == radioButton1.getId()) {
						exitReason = radioButton1.getText().toString();
					} else if (group.getCheckedRadioButtonId() == radioButton2
							.getId()) {
						exitReason = radioButton2.getText().toString();
					} else if (group.getCheckedRadioButtonId() == radioButton3
							.getId()) {
						exitReason = radioButton3.getText().toString();
					}
					otherReason = otherReasonValue.getText().toString();
					l.onBtnClick(exitReason,otherReason);
				}
			}
		});
		return this;
	}
	
	public interface OnBtnClickListener {
		void onBtnClick(String reason,String otherReason);
	}
}
