/*
 * Layout that stacks a full-size camera preview and a bottom-aligned watermark frame, and turns
 * each captured JPEG into a rotated, watermarked, re-saved image. takePicture hands the camera
 * view a callback that decodes and saves the photo, restarts preview, reports the bitmap, then
 * fades the whole container from 0.3 to full opacity and reports again when the fade ends. The
 * static imagePath is updated on each successful save. initSensor and unregisterListener bracket
 * an accelerometer listener that asks for autofocus when any axis jumps by more than the threshold
 * between readings.
 */
package com.obdeno.meetwalk.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welnenex.cloudsport.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照容器：相机预览铺满，底部是水印区（id waterMark）。拍照时把水印画到照片上保存为 JPEG，
 * 路径记在 imagePath，先回调 onTakePictureEnd，闪屏动画结束后回调 onAnimtionEnd。手机明显晃动后自动对焦。
 */
@SuppressWarnings("deprecation")
public class CameraContainer extends RelativeLayout implements SensorEventListener {

	/** 最近一张照片的保存路径 */
	public static String imagePath;
	/**
	 * Change in m/s² on any single axis between two readings that counts as movement.
	 */
	private static final float MOVE_THRESHOLD = 1.5f;

	private final CameraView mCameraView;
	private final FrameLayout mWatermarkLayout;
	private SensorManager mSensorManager;
	private float lastX, lastY, lastZ;
	/**
	 * Marks that a previous reading exists, so the first reading only sets a baseline.
	 */
	private boolean hasLast = false;

	public interface TakePictureListener {
		/** 照片已保存，thumBitmap 为带水印的照片 */
		void onTakePictureEnd(Bitmap thumBitmap);

		/** 拍照动画结束 */
		void onAnimtionEnd(Bitmap bm, boolean isVideo);
	}

	public CameraContainer(Context context) {
		this(context, null);
	}

	public CameraContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCameraView = new CameraView(context);
		addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mWatermarkLayout = new FrameLayout(context);
		mWatermarkLayout.setId(R.id.waterMark);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(mWatermarkLayout, lp);
	}

	public void createCamera() {
		mCameraView.openCamera();
	}

	public void destoryCamera() {
		mCameraView.releaseCamera();
	}

	public void switchCamera() {
		mCameraView.switchCamera();
	}

	public void initSensor(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (mSensorManager != null) {
			Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	public void unregisterListener() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
		// Clearing the flag stops the first reading after re-registering from being compared with
		// stale values.
		hasLast = false;
	}

	public void takePicture(final TakePictureListener listener) {
		mCameraView.takePicture(new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				final Bitmap photo = savePicture(data);
				// Preview stops after a capture, so it is restarted before any listener work, even
				// when saving failed.
				camera.startPreview();
				if (listener == null) {
					return;
				}
				listener.onTakePictureEnd(photo);
				// On failure the listener still gets onTakePictureEnd with null, but the fade and
				// the second callback are skipped.
				if (photo == null) {
					return;
				}
				// 闪屏动画
				setAlpha(0.3f);
				animate().alpha(1f).setDuration(300).withEndAction(new Runnable() {
					@Override
					public void run() {
						listener.onAnimtionEnd(photo, false);
					}
				}).start();
			}
		}, listener);
	}

	/** 旋正照片、叠加水印后保存，返回合成后的图片 */
	private Bitmap savePicture(byte[] data) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		// 竖屏：后置传感器顺时针转 90 度，前置传感器方向相反，转 270 度
		matrix.postRotate(mCameraView.isFrontCamera() ? 270 : 90);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap may return an immutable bitmap, and a Canvas needs a mutable one, so an
		// ARGB_8888 copy is drawn on.
		Bitmap result = rotated.copy(Bitmap.Config.ARGB_8888, true);
		drawWatermark(new Canvas(result), result.getWidth(), result.getHeight());
		File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			// The external pictures directory is null when shared storage is unavailable, so
			// internal storage is used instead.
			dir = getContext().getFilesDir();
		}
		dir.mkdirs();
		// Named by the current time in milliseconds.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// When compress reports failure nothing is returned and imagePath keeps its previous
			// value.
			if (!result.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return null;
			}
			imagePath = file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/** 水印区按照片与屏幕的比例缩放后画在照片底部 */
	private void drawWatermark(Canvas canvas, int width, int height) {
		View watermark = mWatermarkLayout;
		// Before layout both widths are 0; the photo is then saved without a watermark rather than
		// scaling by infinity.
		if (watermark.getWidth() == 0 || getWidth() == 0) {
			return;
		}
		// Scale maps container width to photo width: a 1080 px container and a 3024 px photo give
		// 2.8, so a 200 px watermark covers the bottom 560 px.
		float scale = (float) width / getWidth();
		canvas.save();
		// Translating before scaling keeps the offset in photo pixels while the watermark itself
		// is drawn in scaled view units.
		canvas.translate(0, height - watermark.getHeight() * scale);
		canvas.scale(scale, scale);
		watermark.draw(canvas);
		canvas.restore();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (hasLast && (Math.abs(x - lastX) > MOVE_THRESHOLD || Math.abs(y - lastY) > MOVE_THRESHOLD
				|| Math.abs(z - lastZ) > MOVE_THRESHOLD)) {
			Camera camera = mCameraView.getCamera();
			if (camera != null) {
				try {
					camera.autoFocus(null);
				} catch (RuntimeException e) {
					// 预览未开始时不能对焦
				}
			}
		}
		lastX = x;
		lastY = y;
		lastZ = z;
		hasLast = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
