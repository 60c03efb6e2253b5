/*
 * Shows one conversation and sends text messages in it. onCreate reads the peer or group id and
 * the chat type from the intent, sets the title and fills the list from the local message store
 * under that id. Each tap on send passes the text to the IM client, saves it locally under the
 * same id and appends it to the list. The code here stores only lines sent from this screen;
 * incoming messages take the listener path in DemoHelper.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：extras "userId" 为对方用户（chatType 2 时为群组 id），显示会话并发送文字
 */
public class ChatActivity extends BaseActivity {
	/**
	 * Values of the "chatType" extra; a missing extra counts as single chat.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	private String toChatUsername;
	private ListView listView;
	private EditText input;
	private ArrayAdapter<String> adapter;
	private List<String> items = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		final int chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		// Group chats get a fixed title, and other chats show the peer id.
		setTitle(chatType == CHATTYPE_GROUP ? "群聊" : toChatUsername);
		// When no chat user name is set yet, the logged-in user's id is used. This gives the local
		// database file and the sender labels a user before anything is read or saved.
		if (DemoHelper.getInstance().getCurrentUserName() == null && BodyBuildingUtil.mLoginEntity != null) {
			DemoHelper.getInstance().setCurrentUserName(BodyBuildingUtil.mLoginEntity.getUserId());
		}
		listView = (ListView) findViewById(R.id.chat_list);
		input = (EditText) findViewById(R.id.chat_input);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		// Each stored row becomes a line of the form "sender: content", in time order.
		for (String[] m : DemoDBManager.getInstance().getMessages(this, toChatUsername)) {
			items.add(m[0] + ": " + m[1]);
		}
		adapter.notifyDataSetChanged();
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = input.getText().toString().trim();
				// Input that is blank after trimming sends and saves nothing.
				if (content.length() == 0) {
					return;
				}
				String me = DemoHelper.getInstance().getCurrentUserName();
				// Addressed to the same id that serves as the local conversation key, so sent and
				// stored lines match.
				EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
				// Without this call the message goes out as a single chat, even to a group id.
				if (chatType == CHATTYPE_GROUP) {
					message.setChatType(EMMessage.ChatType.GroupChat);
				}
				// No callback is set, so the line is saved and shown straight after this call
				// without waiting for a send result.
				EMClient.getInstance().chatManager().sendMessage(message);
				DemoDBManager.getInstance().saveMessage(ChatActivity.this, toChatUsername, me, content);
				items.add(me + ": " + content);
				adapter.notifyDataSetChanged();
				// Scrolls to the line just added.
				listView.setSelection(items.size() - 1);
				input.setText("");
			}
		});
	}
}
