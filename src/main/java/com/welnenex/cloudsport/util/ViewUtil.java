/*
 * Binds values to views by view type. A TextView, or any subclass such as a Button, gets text. An
 * ImageView gets either a drawable resource or an ImageLoader URL loaded with
 * MyValueFix.optionsDefault. Other views are left unchanged.
 */
package com.welnenex.cloudsport.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.fix.MyValueFix;

/**
 * 把数据显示到控件上
 */
public class ViewUtil {

	/**
	 * 文字控件显示 value 的文字（null 显示为空）；图片控件：整数为图片资源，字符串为图片地址
	 */
	public static void bindView(View view, Object value) {
		if (view instanceof TextView) {
			((TextView) view).setText(value == null ? "" : String.valueOf(value));
		} else if (view instanceof ImageView) {
			if (value instanceof Integer) {
				((ImageView) view).setImageResource((Integer) value);
			} else {
				ImageLoader.getInstance().displayImage(value == null ? null : String.valueOf(value),
						(ImageView) view, MyValueFix.optionsDefault);
			}
		}
	}

	/** 年龄与性别：显示年龄，背景按性别（"1" 男，其他女） */
	public static void bindView(View view, Object age, Object sex) {
		bindView(view, age);
		// sex is compared as a String, so an Integer 1 gets the girl background.
		view.setBackgroundResource("1".equals(sex) ? R.drawable.coach_boy_bg : R.drawable.coach_girl_bg);
	}

	/** 头像：加载 url，无图或失败时显示按性别（"1" 男，其他女）的默认头像 */
	public static void bindHead(View view, String url, String sex) {
		int defaultHead = "1".equals(sex) ? R.drawable.head_blue : R.drawable.head_red;
		// Copies the default options but uses the sex-based head for the loading, empty-URI and
		// failure images.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(MyValueFix.optionsDefault)
				.showImageOnLoading(defaultHead).showImageForEmptyUri(defaultHead).showImageOnFail(defaultHead)
				.build();
		// view must be an ImageView, or the cast throws.
		ImageLoader.getInstance().displayImage(url, (ImageView) view, options);
	}
}
