/*
 * Plots a GPS track as one smoothed gradient line. startDrawPath stores the coordinate bounds and
 * target size, maps each point's longitude and latitude to pixels inside a 5% margin, and appends
 * quadratic curves to the shared mPath, which onDraw strokes. touchDown and touchMove build the
 * same midpoint-smoothed curve from finger positions.
 */
package com.welnenex.cloudsport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obdeno.meetwalk.db.GPSPositionModule;

import java.util.List;

public class DrawingWithBezier extends View {

	/**
	 * Sixteen color stops that LinearGradient spreads evenly along the diagonal, because
	 * startDrawPath passes null positions.
	 */
	private int[] lineCols = { 0xFFFF0101, 0xFFFF2400, 0xFFFF4901, 0xFFFF6101, 0xFFFF7901,
			0xFFFF8401, 0xFFFFA801, 0xFFFFCC01, 0xFFFFF001, 0xFFD2FF01,
			0xFFC0FF01, 0xFF7FFF01, 0xFF26FF02, 0xFF00FF00, 0xFF0CE80C,
			0xFF08B20C };

	private final Paint mGesturePaint = new Paint();

	private final Path mPath = new Path();

	private double minLatitude = 0,maxLatitude = 0,minLongitude = 0,maxLongitude = 0;
	
	private int height = 0,width = 0;


	public DrawingWithBezier(Context context) {
		super(context);
		mGesturePaint.setAntiAlias(true);
		mGesturePaint.setStyle(Paint.Style.STROKE);
		mGesturePaint.setStrokeWidth(6);
		mGesturePaint.setColor(Color.WHITE);
	}

	public DrawingWithBezier(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesturePaint.setAntiAlias(true);
		mGesturePaint.setStyle(Paint.Style.STROKE);
		mGesturePaint.setStrokeWidth(6);
		mGesturePaint.setColor(Color.WHITE);
	}

	public DrawingWithBezier(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGesturePaint.setAntiAlias(true);
		mGesturePaint.setStyle(Paint.Style.STROKE);
		mGesturePaint.setStrokeWidth(6);
		mGesturePaint.setColor(Color.WHITE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch so parent views never receive it; nothing here changes the path.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(mPath, mGesturePaint);
	}

	private void touchDown(MotionEvent event) {
		mPath.reset();
		final float x = event.getX();
		final float y = event.getY();
		mX = x;
		mY = y;
		mPath.moveTo(x, y);
	}

	private float mX, mY;

	private void touchMove(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();

		final float previousX = mX;
		final float previousY = mY;

		final float dx = Math.abs(x - previousX);
		final float dy = Math.abs(y - previousY);

		// Moves under 3 pixels on both axes are ignored and keep the old anchor point, so jitter
		// adds no tiny curves.
		if (dx >= 3 || dy >= 3) {
			float cX = (x + previousX) / 2;
			float cY = (y + previousY) / 2;

			mPath.quadTo(previousX, previousY, cX, cY);

			mX = x;
			mY = y;
		}
	}



	@SuppressLint("ResourceAsColor")
	public void startDrawPath(double minLongitude, double maxLongitude, double minLatitude, double maxLatitude, int height, int width, List<GPSPositionModule> result){
		
		this.minLatitude = minLatitude;
		this.maxLatitude = maxLatitude;
		this.minLongitude = minLongitude;
		this.maxLongitude = maxLongitude;
		
		this.height = height;
		this.width = width;
		
		// The gradient runs from the top-left to (width, height) as passed in, not the view's
		// measured size.
		Shader mShader = new LinearGradient(0, 0, width, height, lineCols,
				null, Shader.TileMode.CLAMP);
			
		mGesturePaint.setShader(mShader);
		
		
		
		
		
		
		
		
		    float previousX,previousY,cX,cY;
		    //贝赛尔曲线: 前一点作为控制点，终点取相邻两点的中点
		    for(int i = 0;i < result.size() - 1;i++){
		    	
		        // Coordinates are stored as strings; a non-numeric value throws
		        // NumberFormatException out of this method.
		        previousX = (float) calculateX(Double.parseDouble(result.get(i).getLng()));
		    	previousY = (float) calculateY(Double.parseDouble(result.get(i).getLat()));
		    	cX = (float) calculateX(Double.parseDouble(result.get(i+1).getLng()));
			    cY = (float) calculateY(Double.parseDouble(result.get(i+1).getLat()));
		        Log.e("test", i + "     previousX==" + previousX);
		        Log.e("test", i + "     previousY==" + previousY);
		        if(i == 0){
		        	mPath.moveTo(previousX,previousY);
		        }
		 
		        cX = (cX + previousX) / 2;
				cY = (cY + previousY) / 2; 

		        mPath.quadTo(previousX, previousY, cX, cY);
		        invalidate();
		    }
		    
		
	}
	
	//计算x轴时相对比例
	private double calculateX(double currentLongitude){
		// Reduces to (lng - min) / (max - min) * width; e.g. width 1000 with bounds 10..11 maps
		// 10.5 to 50 + 0.9*500 = 500, and the bounds to 50 and 950. Equal bounds give a non-finite
		// coordinate.
		double ratioLongitude = (maxLongitude - minLongitude) * 3600 / width ;
		double controlX = (currentLongitude - minLongitude) * 3600 / ratioLongitude;
		return width * 0.05 + controlX * 0.9;
	}
	
	//计算y轴时相对比例
	private double calculateY(double currentLatitude){
		double ratioLatitude = (maxLatitude - minLatitude) * 3600 / height;
		// Measured down from maxLatitude so north is at the top; with height 800 the bounds map to
		// y 40 and 760.
		double controlY = (maxLatitude - currentLatitude) * 3600 / ratioLatitude;
		return  height * 0.05 + controlY * 0.9;
	}
	
}
