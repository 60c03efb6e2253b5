// Stand-in for Hyphenate IM (chat server, not reachable here): lets the code run; sign-in and contact requests fail.
package com.hyphenate.chat;

public class EMGroupManager {
    /** 本地没有群组可加载 */
    public void loadAllGroups() {
    }
}
