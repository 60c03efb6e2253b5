/*
 * Shows a two-button prompt from the popwindow_authentication layout and reports the choice to the
 * AuthenticationCommunityListener given at construction. The constructor calls
 * MetricsUtil.getCurrentWindowMetrics, so that call has already run when onCreate's initView
 * passes fixed sizes to the other MetricsUtil helpers.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

public class AuthenticationCommunityDialog extends AlertDialog implements View.OnClickListener{

	private Context context;
	private Button btnContact,btnCancel;
	private RelativeLayout llDialog;
	private AuthenticationCommunityListener listener;
	
	public AuthenticationCommunityDialog(Context context, int theme,AuthenticationCommunityListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		MetricsUtil.getCurrentWindowMetrics(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.popwindow_authentication);
		initView();
	}
	
	/**
	 * Runs from onCreate after setContentView, because findViewById can only find views once the
	 * layout is inflated. The dialog handles clicks on both buttons itself.
	 */
	private void initView(){
		btnContact = (Button)findViewById(R.id.contact_us);
		btnCancel = (Button)findViewById(R.id.contact_cancel);
		btnContact.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		MetricsUtil.setHeightLayoutParams(btnContact, 120);
		MetricsUtil.setHeightLayoutParams(btnCancel, 120);
		llDialog =  (RelativeLayout) findViewById(R.id.ll_dialog_auth);
		MetricsUtil.setLayoutParams(llDialog, 1080, 380);
	}

	public interface AuthenticationCommunityListener {
		void refreshPriorityUI(String changePriority);
	}

	@Override
	public void onClick(View v) {
		// Both buttons dismiss first. Only the contact button then calls the listener, passing the
		// string "contact_us", so the listener must be non-null by the time it is pressed.
		switch (v.getId()) {
		case R.id.contact_us:
			dismiss();
			listener.refreshPriorityUI("contact_us");
			break;
		case R.id.contact_cancel:
			dismiss();
			break;
		}
	}
}
