package com.obdeno.meetwalk.view.camera;

import android.hardware.Camera;

/**
 * 拍照操作
 */
public interface CameraOperation {
	/**
	 * 拍摄照片
	 * @param jpegPictureCallback
	 * @param takePictureListener
	 */
	void takePicture(Camera.PictureCallback jpegPictureCallback, CameraContainer.TakePictureListener takePictureListener);
	
	/**
	 * 获取闪光灯模式
	 * @return
	 */
	CameraView.FlashMode getFlashMode();
	
	/**
	 * 修改闪光灯模式
	 * @param flashMode
	 */
	void setFlashMode(CameraView.FlashMode flashMode);
	
	/**
	 * 获取焦距
	 * @return
	 */
	int getZoom();
	
	/**
	 * 修改焦距
	 * @param level
	 */
	void setZoom(int level);
	
	/**
	 * 获取最大焦距
	 * @return
	 */
	int getMaxZoom();
	
	/**
	 * 前后摄像头切换
	 */
	void switchCamera();
}
