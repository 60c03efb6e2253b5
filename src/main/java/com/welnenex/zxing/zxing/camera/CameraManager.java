/*
 * Process-wide holder for a single android.hardware.Camera. Callers init it once, open the driver
 * on a preview surface, start the preview and then request one preview frame at a time. previewing
 * tracks whether frames can be requested, and closeDriver releases the camera and clears that
 * flag. It also computes a cached, centred square framing rectangle from the display size.
 */
package com.welnenex.zxing.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * 摄像头管理：打开/关闭、预览、取一帧预览数据
 */
public final class CameraManager {
	private static CameraManager cameraManager;
	private final Context context;
	private Camera camera;
	private boolean previewing;
	private Rect framingRect;

	public static void init(Context context) {
		// Later init calls are ignored, so the first context is the one kept.
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open returns null on devices without a back-facing camera, and that case is
			// turned into an IOException for the caller.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// Rotates the preview 90 degrees for portrait display.
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears any pending one-shot callback before stopping, so no frame is delivered
			// afterwards.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** 下一帧预览数据交给 callback */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		// Ignored when no camera is open or the preview is stopped; the callback then never fires.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(callback);
		}
	}

	/** 屏幕中间的取景框 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			Point screen = new Point();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
			// The side is three quarters of the shorter screen side; for example 1080 x 1920 gives
			// size 810, left 135 and top 555. The result is cached, so a later rotation does not
			// change it.
			int size = Math.min(screen.x, screen.y) * 3 / 4;
			int left = (screen.x - size) / 2;
			int top = (screen.y - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}
}
