/*
 * Shows system messages from the local database. onResume reloads them into the adapter each time,
 * so changes made elsewhere show when the user returns. A tap marks the message as read by its
 * date and opens the detail screen; the right button deletes every stored message and clears the
 * list.
 */
package com.welnenex.cloudsport.activity.sysmsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.sysmsg.SysMsgAdapter;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.SystemMessageBaen;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表（本地库），点击标为已读并进入详情；右上角清空
 */
public class SysMessageActivity extends BaseActivity {
	private SysMsgAdapter adapter;
	private List<SystemMessageBaen> msgs = new ArrayList<SystemMessageBaen>();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sys_message);
		setTitle("系统消息");
		ListView listView = (ListView) findViewById(R.id.sys_msg_list);
		adapter = new SysMsgAdapter(this, msgs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SystemMessageBaen msg = msgs.get(position);
				// Marks the message read before the detail screen opens, using its date as the
				// key.
				new DataBaseManager(SysMessageActivity.this).updateSystemMessage("1", msg.getDate());
				Intent intent = new Intent(SysMessageActivity.this, SysMessageDetailActivity.class);
				intent.putExtra("msgItem", msg);
				startActivity(intent);
			}
		});
		findViewById(R.id.rightButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DataBaseManager(SysMessageActivity.this).deleteAllSystemMessage();
				// Clears the adapter right away instead of querying the emptied database again.
				adapter.setData(new ArrayList<SystemMessageBaen>());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first display, since onResume follows onCreate, so onCreate does not need
		// to load.
		adapter.setData(new DataBaseManager(this).selectAllSystemMessage());
	}
}
