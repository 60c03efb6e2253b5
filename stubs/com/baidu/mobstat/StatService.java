// Stand-in for Baidu statistics (outside service, not reachable here): does nothing.
package com.baidu.mobstat;

public class StatService {
    /** 页面开始（Activity 或 Fragment） */
    public static void onResume(Object page) {
    }

    /** 页面结束（Activity 或 Fragment） */
    public static void onPause(Object page) {
    }
}
