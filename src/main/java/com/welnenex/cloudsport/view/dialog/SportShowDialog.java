/*
 * Displays a one-button message dialog for a caller-supplied text, sized through MetricsUtil, and
 * colors part of that text when it contains either of two specific phrases. The constructor stores
 * the text and listener. onCreate reads window metrics, inflates the layout and runs initView.
 * Pressing the button notifies the listener with a fixed string and then dismisses.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class SportShowDialog extends Dialog implements View.OnClickListener {

	private TextView btnOK;
	private Context context;
	private SportShowListener listener;
	private LinearLayout llDialog;
	private TextView tvContent;
	
	private String content;
	public SportShowDialog(Context context, int theme,String content,SportShowListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MetricsUtil.getCurrentWindowMetrics(context);
		
		setContentView(R.layout.dialog_show_sport);
		initView();

	}

	private void initView() {
		btnOK = (TextView) findViewById(R.id.show_sport_ok);
		btnOK.setOnClickListener(this);
		
		llDialog=(LinearLayout)findViewById(R.id.show_sport__dialog);
		tvContent = (TextView) findViewById(R.id.show_sport_content);
		
		MetricsUtil.setWidthLayoutParams(llDialog, 980);
		// The span covers characters 3 through 6, since end index 7 is exclusive, so setSpan needs
		// the text to be at least seven characters long.
		if(content.contains("成功报名")||content.contains("需要审核")){
			SpannableString spanableInfo = new SpannableString(content);
			spanableInfo.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor("#FC4F00"));
					ds.setUnderlineText(false);
				}
			}, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvContent.setText(spanableInfo);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_sport_ok:
			listener.refreshPriorityUI("exit_charge_community_ok");
			dismiss();
			break;
		}
	}

	public interface SportShowListener {
		public void refreshPriorityUI(String type);
	}

}
