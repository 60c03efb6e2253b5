package com.welnenex.cloudsport.view.antistatic.spinnerwheellib.adapters;

import android.content.Context;

/**
 * Numeric Wheel adapter.
 */

@SuppressWarnings("all")
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;

    /**
     * Constructor
     * @param context the current context
     */
    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, null);
    }

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue,
            String format) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public NumericWheelAdapter(Context context, int itemResource,
            int itemTextResource) {
        super(context, itemResource, itemTextResource);
        // minValue and maxValue keep their int default of 0 here, so the wheel holds the single
        // item "0" until the setters are called.
        format = null;
    }

    public NumericWheelAdapter(Context context, int itemResource,
            int itemTextResource, int minValue, int maxValue) {
        super(context, itemResource, itemTextResource);
        this.minValue = minValue;
        this.maxValue = maxValue;
        format = null;
    }

    /**
     * Gets minimum value
     * @return the minimum value
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * Sets minimum value
     * @param minValue
     * the minimum value
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * Gets maximum value
     * @return the maximum value
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Sets maximum value
     * @param maxValue
     * the maximun value
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indices outside 0 to count-1 give null, not an exception.
        if (index >= 0 && index < getItemsCount()) {
            // Items map to consecutive values starting at minValue. For example, minValue 5 and
            // index 2 give 7, printed through format when one is set.
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer
                    .toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are inclusive, so 0..9 gives 10 items. If maxValue is below minValue the count
        // is zero or negative, and every getItemText call returns null.
        return maxValue - minValue + 1;
    }

}
