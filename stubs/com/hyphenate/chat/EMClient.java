// Stand-in for Hyphenate IM (chat server, not reachable here): lets the code run; sign-in answers an error but
// still records the user as signed in (getCurrentUser) until logout; contact requests fail.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/** IM 客户端：没有 IM 服务器，登录记下当前用户但回 onError，退出清掉当前用户，加好友抛异常 */
public class EMClient {
    /** 服务器不可达的错误码 */
    public static final int SERVER_NOT_REACHABLE = 300;

    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser = "";

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onError(SERVER_NOT_REACHABLE, "no IM server");
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = "";
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        return false;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
