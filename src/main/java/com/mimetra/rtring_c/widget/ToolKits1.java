/*
 * Static helpers for dp/px conversion, zero-padding small numbers, splitting seconds into hours
 * and minutes, and rounding to two decimals.
 */
package com.mimetra.rtring_c.widget;

import android.content.Context;
import android.text.TextPaint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 工具类，主要是字符串拼接等方法
 */
public class ToolKits1 {

	/**
	 * 用于JSON对象转换时，判断后台传回的内容是否为"null"
	 */
	public static boolean isJSONNullObj(String content){
		boolean is = false;
		// Matches only the literal text "null"; a null reference returns false.
		if ("null".equals(content)) {
			is = true;
		}
		return is;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5+0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 将int型数转化为string，0~9的则拼接0
	 * @param temp
	 * @return string
	 */
	public static String int2String(int temp)
	{
		String s = "";
		// Only 0–9 are padded: 7 gives "07", while -3 and 12 are left as they are.
		if (temp > 9 || temp < 0)
		{
			s = temp + "";
		}
		else
		{
			s = "0" + temp;
		}
		return s;
	}
	/*
	 * 返回自定义字体大小的字符串显示长度
	 */
	public static float getTextLength(TextPaint pFont, String pText)
	{
		float length;
		length = pFont.measureText(pText);
		return length;
	}
	
	public static int getHourBySeconds(int runSeconds)
	{
		return (runSeconds) / 3600;
	}
	
	public static int getMinuteBySeconds(int runSeconds)
	{
		// Minutes left after whole hours: 3725 s gives hour 1 and (3725-3600)/60 = 2, so
		// getTimeString returns "01:02" and drops the seconds.
		return (runSeconds - (getHourBySeconds(runSeconds) * 3600)) / 60;
	}
	
	/**
	 * 将秒转换为 小时：分钟；
	 * @param runSeconds
	 * @return string
	 */
	public static String getTimeString(int runSeconds)
	{
		return int2String(ToolKits1.getHourBySeconds(runSeconds)) + ":"
				+ int2String(ToolKits1.getMinuteBySeconds(runSeconds));
	}
	
	/**
	 * 保留double X.XX小数点	
	 * @param dt
	 * @return double
	 */
	public static double stayDouble(double dt){
		// US symbols make the formatted text use a '.' separator, which Double.parseDouble accepts
		// in any default locale. For example, 3.14159 becomes "3.14" and then 3.14.
		DecimalFormat r = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		r.applyPattern("#0.00");
		return Double.parseDouble(r.format(dt));
	}

}
