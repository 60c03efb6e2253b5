/*
 * Drives barcode decoding between the main thread and a background decode thread. The constructor
 * configures a MultiFormatReader, starts the decode thread and the preview, and requests one
 * preview frame. Each frame is decoded on the decode thread and its outcome posted back to this
 * handler. The handler then either reports a result through Callback and stops, or requests the
 * next frame. running is checked on this handler's thread, so outcomes that arrive after a result
 * or after quitSynchronously are dropped.
 */
package com.welnenex.zxing.zxing.decoding;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welnenex.cloudsport.activity.myweight.MyWeightActivity;
import com.welnenex.zxing.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码解码：取预览帧在后台线程解码，成功后在主线程回调 handleDecode，失败则取下一帧
 */
public final class WeightActivityHandler extends Handler implements Camera.PreviewCallback {

	/** 扫码界面要实现的回调 */
	public interface Callback {
		void handleDecode(Result result, Bitmap barcode);

		void drawViewfinder();
	}

	private final Callback callback;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	/**
	 * Decoding runs on this looper, while the handler itself is bound to the looper of the thread
	 * that constructs it.
	 */
	private final Handler decodeHandler;
	private boolean running;

	/**
	 * Adapter constructor that routes both callbacks to a MyWeightActivity.
	 */
	public WeightActivityHandler(final MyWeightActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this(new Callback() {
			@Override
			public void handleDecode(Result result, Bitmap barcode) {
				activity.handleDecode(result, barcode);
			}

			@Override
			public void drawViewfinder() {
				activity.drawViewfinder();
			}
		}, decodeFormats, characterSet);
	}

	public WeightActivityHandler(Callback callback, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.callback = callback;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null or empty format list leaves POSSIBLE_FORMATS unset, so the reader uses its
		// default set of formats.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		// Requires CameraManager.init and an open driver; without an open camera, startPreview and
		// the frame request do nothing.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	public void restartPreviewAndDecode() {
		running = true;
		CameraManager.get().requestPreviewFrame(this);
		callback.drawViewfinder();
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// The size is captured now and paired with the raw bytes, which hold the whole preview
		// frame in planar YUV; the full frame is decoded without cropping.
		final Camera.Size size = camera.getParameters().getPreviewSize();
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				Result result = null;
				try {
					result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
							data, size.width, size.height, 0, 0, size.width, size.height, false))));
				} catch (ReaderException e) {
					// 本帧没有二维码
				} finally {
					// The reader is reset after every attempt, successful or not, so no state
					// carries into the next frame.
					reader.reset();
				}
				final Result decoded = result;
				post(new Runnable() {
					@Override
					public void run() {
						// Drops outcomes that arrive after a success or after quitSynchronously.
						if (!running) {
							return;
						}
						if (decoded != null) {
							// The flag is cleared before the callback so no more frames are
							// requested; restartPreviewAndDecode is the way to scan again.
							running = false;
							callback.handleDecode(decoded, null);
						} else {
							// A frame without a code immediately asks for the next one, so
							// decoding proceeds one frame at a time.
							CameraManager.get().requestPreviewFrame(WeightActivityHandler.this);
						}
					}
				});
			}
		});
	}

	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		// quit discards queued decode tasks, and join waits at most 500 ms for a task already
		// running.
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops outcome runnables already posted to this handler.
		removeCallbacksAndMessages(null);
	}
}
