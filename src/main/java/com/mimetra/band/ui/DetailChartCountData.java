/*
 * A plain holder of one day's walking and running distance, steps and duration, plus sleep
 * figures. The fields are public and there is no logic.
 */
package com.mimetra.band.ui;


/**
 * 一天的运动、睡眠统计
 */
public class DetailChartCountData {

	public int walking_distance;
	public int walking_steps;
	public int walking_duration;
	public int runing_distance;
	public int runing_steps;
	public int runing_duation;
	// 浅睡时长（30秒为单位）
	public float soft_sleep_duration;
	// 深睡时长（30秒为单位）
	public float deep_sleep_duration;
	// 上床时间（秒）
	public int gotoBedTime;
	// 起床时间（秒）
	public int getupTime;
}
