/*
 * A share-target picker for a NoteEntity. Each of the four share views closes the dialog and tells
 * the listener which target was picked, using a fixed string key, and passes the note along
 * unchanged. The cancel row only closes the dialog. The listener decides what each key means; this
 * dialog does no sharing itself.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.dynamic.NoteEntity;
import com.welnenex.cloudsport.util.MetricsUtil;

public class DynamicShareDialog  extends AlertDialog implements View.OnClickListener{
	private Context context;
	private View view1,line1,line2,line3;
	private DynamicShareListener listener;
	private NoteEntity noteEntity;
	private View medong,qq,sina,wechat,cancelView;
	public DynamicShareDialog(Context context, int theme,NoteEntity noteEntity,DynamicShareListener listener) {
		super(context, theme);
		this.context = context;
		this.noteEntity = noteEntity;
		this.listener = listener;
		MetricsUtil.getCurrentWindowMetrics(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_dynamic_share);
		initView();
	}
	
	private void initView() {
		view1 = findViewById(R.id.detailMoreDialog);
		// The panel width is set through MetricsUtil before any child view is wired.
		MetricsUtil.setWidthLayoutParams(view1, 980);
		medong = findViewById(R.id.medong_share);
		medong.setOnClickListener(this);
		qq = findViewById(R.id.qq_share);
		qq.setOnClickListener(this);
		wechat = findViewById(R.id.wechat_share);
		wechat.setOnClickListener(this);
		sina = findViewById(R.id.sina_share);
		sina.setOnClickListener(this);
		cancelView = findViewById(R.id.rl_cancel);
		cancelView.setOnClickListener(this);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		line3 = findViewById(R.id.line3);
	}

	public interface DynamicShareListener{
		void refreshPriorityUI(String type,NoteEntity noteEntity);
	}

	@Override
	public void onClick(View v) {
		// Every share case dismisses before calling back, so the dialog is already closing when
		// the listener runs.
		switch (v.getId()) {
		case R.id.medong_share:	
			this.dismiss();
			// Each key matches its view id's name; for example, tapping qq_share sends "qq_share".
			// A listener that compares keys must use these exact strings.
			listener.refreshPriorityUI("medong_share", noteEntity);
			break;
		case R.id.qq_share:
			this.dismiss();
			listener.refreshPriorityUI("qq_share", noteEntity);
			break;
		case R.id.wechat_share:
			this.dismiss();
			listener.refreshPriorityUI("wechat_share", noteEntity);
			break;
		case R.id.sina_share:
			this.dismiss();
			listener.refreshPriorityUI("sina_share", noteEntity);
			break;
		case R.id.rl_cancel:
			this.dismiss();
			break;
		}
		
	}
}
