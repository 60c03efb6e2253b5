/*
 * Wraps the deprecated android.hardware.Camera API in a SurfaceView. openCamera takes the first
 * camera whose facing matches the front/back flag. Preview starts at once if the surface is
 * already valid, or later from surfaceCreated, so opening and surface creation may come in either
 * order. releaseCamera stops and frees the device, and switchCamera flips the flag and reopens.
 * The flash and zoom setters write through Camera.Parameters only while a camera is open, and only
 * for values the device reports as supported.
 */
package com.obdeno.meetwalk.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * 相机预览：打开前置或后置摄像头并在 Surface 上预览，负责拍照、闪光灯、焦距和前后切换。
 */
@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, CameraOperation {

	/** 闪光灯模式 */
	public enum FlashMode {
		ON, OFF, AUTO, TORCH
	}

	private Camera mCamera;
	/**
	 * Which side to open. switchCamera toggles it, and it is read only by the next openCamera.
	 */
	private boolean mFrontCamera = false;
	/**
	 * Last requested flash mode. It is kept even when no camera is open or the device rejects the
	 * mode, so getFlashMode reports the request, not the device state.
	 */
	private FlashMode mFlashMode = FlashMode.OFF;
	/**
	 * Last zoom actually applied, already clamped by setZoom to 0..max.
	 */
	private int mZoom = 0;

	public CameraView(Context context) {
		this(context, null);
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** 打开当前选择的摄像头，失败（无摄像头或被占用）时不预览 */
	public void openCamera() {
		// An open instance is reused instead of opening the device a second time.
		if (mCamera != null) {
			return;
		}
		try {
			int facing = mFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
			Camera.CameraInfo info = new Camera.CameraInfo();
			// Scans camera ids in order and keeps the first one with the wanted facing. If none
			// matches, mCamera stays null and the early return below skips preview.
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == facing) {
					mCamera = Camera.open(i);
					break;
				}
			}
			if (mCamera == null) {
				return;
			}
			// Turns the preview 90 degrees for a portrait layout.
			mCamera.setDisplayOrientation(90);
			if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
				startPreview();
			}
		} catch (RuntimeException e) {
			// Camera.open and the parameter calls throw RuntimeException when the camera is busy
			// or unavailable; the view is then left with no camera.
			mCamera = null;
		}
	}

	public void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public Camera getCamera() {
		return mCamera;
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(getHolder());
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera stays open while the surface is gone; surfaceCreated restarts preview on the
		// new surface.
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	@Override
	public void takePicture(Camera.PictureCallback jpegPictureCallback, CameraContainer.TakePictureListener takePictureListener) {
		if (mCamera == null) {
			return;
		}
		try {
			// Only the JPEG callback is given, so shutter and raw data are not delivered.
			mCamera.takePicture(null, null, jpegPictureCallback);
		} catch (RuntimeException e) {
			e.printStackTrace();
			// A failed capture is reported to the listener with null, so the caller can leave its
			// busy state.
			if (takePictureListener != null) {
				takePictureListener.onTakePictureEnd(null);
			}
		}
	}

	@Override
	public FlashMode getFlashMode() {
		return mFlashMode;
	}

	@Override
	public void setFlashMode(FlashMode flashMode) {
		mFlashMode = flashMode;
		if (mCamera == null) {
			return;
		}
		Camera.Parameters parameters = mCamera.getParameters();
		List<String> supported = parameters.getSupportedFlashModes();
		// Lower-casing the enum name gives "on", "off", "auto" or "torch", the strings
		// Camera.Parameters uses. A mode missing from the supported list is dropped silently.
		String mode = flashMode.name().toLowerCase();
		if (supported != null && supported.contains(mode)) {
			parameters.setFlashMode(mode);
			mCamera.setParameters(parameters);
		}
	}

	@Override
	public int getZoom() {
		return mZoom;
	}

	@Override
	public void setZoom(int level) {
		if (mCamera == null) {
			return;
		}
		Camera.Parameters parameters = mCamera.getParameters();
		if (parameters.isZoomSupported()) {
			// Clamps into range. For example, with max 30 a level of 45 becomes 30 and a level of
			// -2 becomes 0.
			mZoom = Math.max(0, Math.min(parameters.getMaxZoom(), level));
			parameters.setZoom(mZoom);
			mCamera.setParameters(parameters);
		}
	}

	@Override
	public int getMaxZoom() {
		if (mCamera == null) {
			return 0;
		}
		Camera.Parameters parameters = mCamera.getParameters();
		return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
	}

	public boolean isFrontCamera() {
		return mFrontCamera;
	}

	@Override
	public void switchCamera() {
		mFrontCamera = !mFrontCamera;
		// Release must come first, because openCamera returns early while mCamera is non-null.
		releaseCamera();
		openCamera();
	}
}
