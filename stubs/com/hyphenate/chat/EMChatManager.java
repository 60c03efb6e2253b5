// Stand-in for Hyphenate IM (chat server, not reachable here): lets the code run; sign-in and contact requests fail;
// a message given to receiveMessage goes to the registered message listeners while a user is signed in;
// a sent message is only kept in the list of sent messages.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();
    private final List<EMMessage> sent = new ArrayList<EMMessage>();

    /** 本地没有会话可加载 */
    public void loadAllConversations() {
    }

    /** 注册消息监听，同一监听只注册一次 */
    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** 替身专用：没有 IM 服务器，给到这里的消息当作收到；有用户登录着 (EMClient.getCurrentUser 非空) 才交给已注册的监听 */
    public void receiveMessage(EMMessage message) {
        if (EMClient.getInstance().getCurrentUser().isEmpty()) {
            return;
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    /** 发送消息：没有 IM 服务器，只记下发出的消息 */
    public void sendMessage(EMMessage message) {
        sent.add(message);
    }

    /** 替身专用：发出过的消息，按先后 */
    public List<EMMessage> getSentMessages() {
        return sent;
    }
}
