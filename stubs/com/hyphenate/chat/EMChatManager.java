// Stand-in for Hyphenate IM (chat server, not reachable here): lets the code run; sign-in and contact requests fail.
package com.hyphenate.chat;

public class EMChatManager {
    /** 本地没有会话可加载 */
    public void loadAllConversations() {
    }
}
