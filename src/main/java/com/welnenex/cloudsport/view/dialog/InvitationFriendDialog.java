/*
 * Offers a list of targets for inviting friends and hands the choice back together with an entity
 * the caller supplied. Views are found and wired in initView when onCreate runs on first show.
 * Each tap closes the dialog first. The in-app, QQ and WeChat rows then call
 * InvitationFriendListener with a tag and the stored entity, while cancel and the rl_sinal row
 * only close the dialog.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;

import java.io.Serializable;

public class InvitationFriendDialog extends AlertDialog implements View.OnClickListener {
	private Context context;
	private InvitationFriendListener listener;
	/**
	 * Kept from construction and passed back on every callback, so the caller receives the
	 * reference it gave, null included.
	 */
	private Serializable entity;

	private View meView, qqView, wxView, sinaView, cancelView;
	
	public InvitationFriendDialog(Context context, int theme, Serializable entity, InvitationFriendListener listener) {
		super(context, theme);
		this.context = context;
		this.entity = entity;
		this.listener = listener;
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_invitation_friends);
		initView();

	}

	private void initView() {		
		meView = findViewById(R.id.rl_me);
		meView.setOnClickListener(this);
		qqView = findViewById(R.id.rl_qq);
		qqView.setOnClickListener(this);
		wxView = findViewById(R.id.rl_wx);
		wxView.setOnClickListener(this);
		sinaView = findViewById(R.id.rl_sinal);
		sinaView.setOnClickListener(this);
		cancelView = findViewById(R.id.rl_cancel);
		cancelView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cancel:// 取消
			dismiss();
			break;
		case R.id.rl_me:// 站内好友
			dismiss();
			// Each tag matches its view id name, such as "rl_me", so the listener can tell the
			// rows apart by the string.
			listener.refreshPriorityUI("rl_me",entity);
			break;
		case R.id.rl_qq:// QQ好友
			dismiss();
			listener.refreshPriorityUI("rl_qq",entity);
			break;	
		case R.id.rl_wx:// 微信好友
			dismiss();
			listener.refreshPriorityUI("rl_wx",entity);
			break;	
		case R.id.rl_sinal:// 微博
			dismiss();
			break;	
		default:
			break;
		}
	}

	public interface InvitationFriendListener {
		public void refreshPriorityUI(String string, Serializable entity);
	}
}
