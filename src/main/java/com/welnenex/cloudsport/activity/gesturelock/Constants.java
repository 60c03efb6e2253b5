/*
 * Integer codes for the three display states of a gesture-lock point: unselected, selected, and
 * wrong.
 */
package com.welnenex.cloudsport.activity.gesturelock;

public class Constants {
    /**
     * 正常状态（未选中）
     */
    public static final int POINT_STATE_NORMAL = 0;

    /**
     * 选中状态
     */
    public static final int POINT_STATE_SELECTED = 1;

    /**
     * 错误（重置）状态
     */
    public static final int POINT_STATE_WRONG = 2;
}
