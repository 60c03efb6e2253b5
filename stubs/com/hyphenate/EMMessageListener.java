// Stand-in for Hyphenate IM (chat server, not reachable here): hears the messages EMChatManager hands on.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
