/*
 * Supplies wheel rows as text. getItem and getEmptyItem reuse the given view or create one: either
 * a centred TextView styled with the adapter's colour and sp size, or a row inflated from
 * itemResourceId. They then find the TextView inside it and fill in getItemText for the index, or
 * empty text for padding rows. Subclasses supply only getItemText and the item count.
 */
package com.welnenex.cloudsport.view.antistatic.spinnerwheellib.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器：每项是一个 TextView（或指定布局中的 TextView），文字由子类的 getItemText 给出。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** 不用布局，直接生成 TextView */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
	private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	/**
	 * Measured in sp; createView also derives the vertical padding from it.
	 */
	private static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;
	/**
	 * Colour and size are read only when a row is created, so changing them affects only rows
	 * built afterwards.
	 */
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE, 0);
	}

	/**
	 * @param itemResource 每项的布局
	 * @param itemTextResource 布局中显示文字的 TextView 的 id，0 表示布局本身就是 TextView
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** 文字大小，单位 sp */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			// Out-of-range indices give null, which AbstractWheel replaces with a blank View.
			return null;
		}
		if (convertView == null) {
			convertView = createView(parent);
		}
		TextView textView = getTextView(convertView);
		if (textView != null) {
			CharSequence text = getItemText(index);
			// A null text is shown as an empty row.
			textView.setText(text == null ? "" : text);
		}
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(parent);
		}
		TextView textView = getTextView(convertView);
		if (textView != null) {
			textView.setText("");
		}
		return convertView;
	}

	private View createView(ViewGroup parent) {
		// Falls back to the parent's context when the adapter was given none.
		Context ctx = context != null ? context : parent.getContext();
		if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
			TextView textView = new TextView(ctx);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(textColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			// Pads by a third of the text height in pixels: size 24 at density 2 gives 16 px above
			// and below.
			int pad = (int) (textSize * ctx.getResources().getDisplayMetrics().density / 3);
			textView.setPadding(0, pad, 0, pad);
			return textView;
		}
		// The parent is passed only for layout parameters; with attachToRoot false, the wheel adds
		// the view itself.
		return LayoutInflater.from(ctx).inflate(itemResourceId, parent, false);
	}

	private TextView getTextView(View view) {
		// With text id 0, the row itself must be a TextView; otherwise no text is set.
		if (itemTextResourceId == 0 && view instanceof TextView) {
			return (TextView) view;
		}
		View v = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : null;
		// A missing id or a view that is not a TextView yields null, which leaves the row without
		// text instead of throwing.
		return v instanceof TextView ? (TextView) v : null;
	}

	/** 数据固定不变，不需要通知 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
