/*
 * Shows location, distance, duration and calorie text over the camera preview and keeps the
 * duration running. setData fills the labels, keeps the given duration string as a starting offset
 * and starts the chronometer. Each tick adds the time elapsed since setData to that offset and
 * shows the total through TimeUtil.secondFormat.
 */
package com.obdeno.meetwalk.view.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdeno.meetwalk.util.TimeUtil;
import com.welnenex.cloudsport.R;

public class WatermarkView extends LinearLayout {

	public static final String TAG = "WatermarkView";
	private TextView location;// 位置
	private TextView movementDistance;// 移动距离
	private Chronometer movementDuration;// 移动时长
	private TextView calorie;// 卡路里
	/**
	 * Total seconds shown, with the starting offset included.
	 */
	private long soprtTime = 0;// 运动时间（秒）
	/**
	 * Must be in hours:minutes:seconds form, since every tick parses it with date2millisecond.
	 */
	private String initTime = "";// 初始运动时间
	
	SensorManager sensorManger;
	
	public WatermarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sensorManger = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE); 
		
		initView(context);
	}

	/**
	 * 基本组件初始化
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		inflate(context, R.layout.camera_watermark, this);
		location = (TextView) findViewById(R.id.camera_location);
		movementDistance = (TextView) findViewById(R.id.camera_movement_distance);
		movementDuration = (Chronometer) findViewById(R.id.camera_movement_duration);
		calorie = (TextView) findViewById(R.id.camera_calorie);
	}
	
	
	/**
	 * 
	 * 设置数据信息
	 * 
	 * 
	 */
	public void setData(String location,String movementDistance,String movementDuration,String calorie){
		this.location.setText(location);
		this.movementDistance.setText(movementDistance);
		this.movementDuration.setText(movementDuration);  
		this.calorie.setText(calorie);
		
		this.initTime = movementDuration;
		
		// The base is reset to now, so elapsed time counts from this call.
		this.movementDuration.setBase(SystemClock.elapsedRealtime());
		this.movementDuration.setOnChronometerTickListener(new WalkOnChronometerTickListener());
		this.movementDuration.setFormat("%hh:mm:ss");// 设置时间格式
		this.movementDuration.start();// 开始计时
	} 
	

	// 时间变换监听
	class WalkOnChronometerTickListener implements
			Chronometer.OnChronometerTickListener {
		@SuppressLint("NewApi")
		@Override
		public void onChronometerTick(Chronometer chronometer) {
			// For example, initTime "00:10:05" gives 605000 ms; 3000 ms after setData this is
			// (3000 + 605000) / 1000 = 608 seconds.
			soprtTime = (SystemClock.elapsedRealtime() - chronometer.getBase() + date2millisecond(initTime)) / 1000;
			movementDuration.setText(TimeUtil.secondFormat(soprtTime));
		}
	}
	
	/**
	 * 字符串转毫秒
	 * 
	 * @param date
	 * @return
	 */
	private long date2millisecond(String date) {
		// Needs at least three colon-separated numeric parts; fewer parts throw
		// ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException.
		String[] time = date.split(":");
		int hour = Integer.parseInt(time[0]);
		int min = Integer.parseInt(time[1]);
		int sec = Integer.parseInt(time[2]);
		long millionSeconds = hour * 3600 + min * 60 + sec;// 秒
		millionSeconds = millionSeconds * 1000;// 毫秒
		return millionSeconds;
	}
	
}
