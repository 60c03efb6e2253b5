/*
 * A text wheel adapter over an array. The count is the array length, or 0 for null. Each row's
 * text is the element itself when it is a CharSequence, otherwise String.valueOf, which shows null
 * elements as "null".
 */
package com.welnenex.cloudsport.view.kankan.wheel.widget.adapters;

import android.content.Context;

import com.welnenex.cloudsport.view.antistatic.spinnerwheellib.adapters.AbstractWheelTextAdapter;

/**
 * 数组滚轮适配器：每项显示数组元素的 toString。
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}
}
