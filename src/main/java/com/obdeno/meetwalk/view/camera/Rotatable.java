package com.obdeno.meetwalk.view.camera;

/**
 * Implemented by views that follow device rotation to the given angle in degrees.
 */
public interface Rotatable {
    /**
     * 将View旋转至指定的角度
     * @param degrees 角度的大小
     * @param animation 是否使用动画
     */
    void setOrientation(int degrees, boolean animation);
}
