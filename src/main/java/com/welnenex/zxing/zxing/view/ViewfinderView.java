/*
 * Overlay drawn over the camera preview. It dims everything outside the framing rectangle from
 * CameraManager and marks that rectangle's four corners in green; drawViewfinder only schedules a
 * redraw.
 */
package com.welnenex.zxing.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.welnenex.zxing.zxing.camera.CameraManager;

/**
 * 取景框：取景框外半透明遮罩，框内四角标记
 */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint();
	/** 扫描类型（1 为体重秤二维码） */
	private int scanType;

	public ViewfinderView(Context context) {
		super(context);
	}

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Draws nothing until CameraManager.init has run.
		if (CameraManager.get() == null) {
			return;
		}
		Rect frame = CameraManager.get().getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setColor(0x60000000);
		// Four dimming rectangles cover full-width bands above and below the frame and side strips
		// level with it, leaving the frame clear. 0x60000000 is black at alpha 0x60.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setColor(Color.GREEN);
		// Each corner is two bars, 6 px thick and one tenth of the frame width long; an 810 px
		// frame gets 81 px bars.
		int l = frame.width() / 10;
		canvas.drawRect(frame.left, frame.top, frame.left + l, frame.top + 6, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + 6, frame.top + l, paint);
		canvas.drawRect(frame.right - l, frame.top, frame.right, frame.top + 6, paint);
		canvas.drawRect(frame.right - 6, frame.top, frame.right, frame.top + l, paint);
		canvas.drawRect(frame.left, frame.bottom - 6, frame.left + l, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - l, frame.left + 6, frame.bottom, paint);
		canvas.drawRect(frame.right - l, frame.bottom - 6, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - 6, frame.bottom - l, frame.right, frame.bottom, paint);
	}
}
