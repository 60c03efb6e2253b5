// Stand-in for Hyphenate IM (chat server, not reachable here): lets the code run; sign-in and contact requests fail.
package com.hyphenate.chat;

public class EMContactManager {
    /** 发送好友请求：没有 IM 服务器，总是失败 */
    public void addContact(String username, String reason) {
        throw new IllegalStateException("no IM server: contact request to " + username + " not sent");
    }
}
