/*
 * Shows a confirm dialog whose body is a caller-chosen layout resource placed inside a scroll
 * view. Its two buttons carry caller-supplied labels, and a title bar can be shown or hidden. The
 * constructor only stores its arguments. Views are looked up and filled in onCreate through
 * initView, so setTitleShow and setShowOneBtn work only after the dialog has been shown. Either
 * button dismisses the dialog and then reports which one was pressed to the listener, as that
 * button's id name in a string.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class SportRecordHelpDialog extends AlertDialog implements
		android.view.View.OnClickListener {

	private Context context;
	private Button btnOk;
	private Button btnCancle;
	private TextView title;
	private TextView line;
	private ScrollView scroll;
	private View titleView;
	private View dialogView;

	private SportRecordHelpListener listener;
	private int mContent;
	private String strOk;
	private String strCancel;
	private String type;

	
	
	/**
	 * type must not be null, since initView calls type.equals on it; content is a layout resource
	 * id, not text.
	 */
	public SportRecordHelpDialog(Context context, int theme,int content,String type, String strCancel,
			String strOk,SportRecordHelpListener listener) {
		super(context, theme);
		this.context = context;
		this.mContent = content;
		this.listener = listener;
		this.type = type;
		this.strOk = strOk;
		this.strCancel = strCancel;
		
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sport_record_help);
		initView();

	}

	private void initView() {
		titleView=findViewById(R.id.join_club_titleView);
		dialogView=findViewById(R.id.join_club_dialog);
		
		title=(TextView)findViewById(R.id.join_club_title);
		btnOk = (Button) findViewById(R.id.join_club_ok);
		btnOk.setOnClickListener(this);
		btnCancle = (Button) findViewById(R.id.join_club_cancel);
		btnCancle.setOnClickListener(this);

		line = (TextView) findViewById(R.id.join_club_line);

		scroll = (ScrollView) findViewById(R.id.join_club_scroll);
		LayoutInflater flater=LayoutInflater.from(context);
		// Inflating with a null parent means the inflated root's layout_ attributes are not
		// applied against the scroll view.
		View view = flater.inflate(mContent, null);
		scroll.addView(view);

		btnCancle.setText(strCancel);
		btnOk.setText(strOk);
		
		// Only the exact string "1" shows the title bar; any other value hides it, and GONE also
		// removes the space it took.
		if(type.equals("1")){
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
		MetricsUtil.setWidthLayoutParams(dialogView, 1020);
	}
	
	public void setTitleShow(String titles){
		title.setText(titles);
	}

	public void setShowOneBtn() {
		line.setVisibility(View.GONE);
		btnCancle.setVisibility(View.GONE);
	}

	public interface SportRecordHelpListener {
		public void refreshPriorityUI(String type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both cases call dismiss before the listener, so the callback runs with the dialog
		// already dismissed.
		case R.id.join_club_cancel:
			dismiss();
			listener.refreshPriorityUI("join_club_cancel");
			break;
		case R.id.join_club_ok:
			dismiss();
			listener.refreshPriorityUI("join_club_ok");
			break;
		}
	}

}
