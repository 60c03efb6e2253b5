/*
 * Supplies a wheel with text rows taken from an array. Each row shows String.valueOf of its
 * element. Every row view, including the empty filler row, gets a minimum width of length pixels
 * so the wheel never narrows below it.
 */
package com.welnenex.cloudsport.view.wheelview;

import android.view.View;
import android.view.ViewGroup;

import com.welnenex.cloudsport.view.antistatic.spinnerwheellib.adapters.AbstractWheelTextAdapter;

/**
 * 数组滚轮适配器：每项显示数组元素的 toString，宽度至少为 length 像素。
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;
	private final int length;

	public ArrayWheelAdapter(T[] items, int length) {
		super(null);
		this.items = items;
		this.length = length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside 0..size-1 returns null instead of throwing.
		if (index >= 0 && index < items.length) {
			return String.valueOf(items[index]);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		return withWidth(super.getItem(index, convertView, parent));
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return withWidth(super.getEmptyItem(convertView, parent));
	}

	private View withWidth(View view) {
		if (view != null) {
			view.setMinimumWidth(length);
		}
		return view;
	}
}
