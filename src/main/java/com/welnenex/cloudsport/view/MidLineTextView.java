/*
 * A TextView that can draw a horizontal line across its middle, over the text, with the on/off
 * flag and the color read from XML attributes.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

/**
 * TextView中间线
 */
public class MidLineTextView extends TextView {

    private Paint paint;

    private boolean hasMidLine;

    public MidLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();

        // Without the attribute the line is on by default. A color string that Color.parseColor
        // cannot read makes the constructor throw IllegalArgumentException.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MidLineTextView);
        // 索引1：是否显示中间线，索引0：线的颜色
        hasMidLine = a.getBoolean(R.styleable.MidLineTextView_midLine, true);
        String color = a.getString(R.styleable.MidLineTextView_midLineColor);
        a.recycle();

        if(color == null){
            //默认颜色
            color = "#ec5415";
        }

        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(4f);
    }

    public MidLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MidLineTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(hasMidLine) {
            // The line is drawn after the text so it lies on top. Integer division places it at
            // row 22 for a height of 45.
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        }
    }

    public void setMidLine(boolean hasLine){
        // Redraws only when the flag actually changes.
        if(hasMidLine != hasLine){
            hasMidLine = hasLine;

            super.invalidate();
        }
    }
}
