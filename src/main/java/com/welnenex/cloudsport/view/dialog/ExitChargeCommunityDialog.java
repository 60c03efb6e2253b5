/*
 * A one-button notice that shows a message from the caller. Pressing OK sends the fixed key
 * "exit_charge_community_ok" to the listener and then closes the dialog. The icon and message are
 * filled in only when content is non-null; otherwise the layout's defaults stay.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class ExitChargeCommunityDialog  extends Dialog implements View.OnClickListener{
	private Context context;
	private LinearLayout llDialog;
	private ImageView imgHead;
	private TextView tvContent;
	private TextView btnOK;
	private String content;
	private ExitChargeCommunityListener listener;

	public ExitChargeCommunityDialog(Context context, int theme,String content,ExitChargeCommunityListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the metrics are read in onCreate, before the size setters in initView run.
		MetricsUtil.getCurrentWindowMetrics(context);
		setContentView(R.layout.dialog_exit_charge_community);
		initView();
	}
	
	private void initView() {
		btnOK = (TextView) findViewById(R.id.exit_charge_community_ok);
		btnOK.setOnClickListener(this);
		llDialog = (LinearLayout) findViewById(R.id.exit_charge_community_dialog);
		imgHead = (ImageView) findViewById(R.id.exit_charge_community_head);
		tvContent = (TextView) findViewById(R.id.exit_charge_community_content);
		// The sizes are set before any content is applied, and they are set whether or not content
		// is null.
		MetricsUtil.setWidthLayoutParams(llDialog, 980);
		MetricsUtil.setLayoutParams(imgHead, 124, 124);
		// A null content leaves both the text and the head image as the layout defines them. A
		// non-null content, even an empty one, replaces the text and sets the qr_ok image.
		if(content != null){
			tvContent.setText(content);
			imgHead.setBackground(context.getResources().getDrawable(R.drawable.qr_ok));
		}
	}

	public interface ExitChargeCommunityListener{
		void refreshPriorityUI(String str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_charge_community_ok:	
			// The listener runs before dismiss, so the dialog is still showing during the
			// callback.
			listener.refreshPriorityUI("exit_charge_community_ok");
			this.dismiss();
			break;
		}
	}
}
