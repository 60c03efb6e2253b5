/*
 * Custom 140 dp square view that draws a sleep ring: a circle split between deep sleep and other
 * sleep in proportion to the two hour values, with the total hours in the center, an H unit label
 * and a caption below. The constructors set the sex and the two times and call init, which builds
 * the paints, the ring bounds and the layout size. onDraw parses the times on every frame.
 * updateData replaces the times without redrawing.
 */
package com.mimetra.rtring_c.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.welnenex.cloudsport.R;

import java.text.DecimalFormat;

public class DrawSleepView extends View {

    private Paint paint_deepSleepbg;
    private Paint paint_sleepbg;
    private Paint paintTime;
    private Paint paintTimeLable;
    private Paint paintSleepLable;
    private float baseUnit;
    private Context context;

    private RectF rectf;
    private RectF rectf1;
    private String sex = "";
    /**
     * Index 0 is used when sex ends with "1", index 1 otherwise, including the empty default; the
     * sleep colors below follow the same rule.
     */
    private int[] paint_deepSleepbg_color = {0xFF007CA7, 0xFFD75991};
    private int[] paint_sleepbg_color = {0xFF00A0E7, 0xFFF3B1CD};
    private String sleepTime = "3.3";
    private String deepSleepTime;

    public DrawSleepView(Context context) {
        super(context);
        this.context = context;
        this.deepSleepTime = "0.0";
        init();
    }

    /**
     * Both constructors call init(). onDraw compares both times against the exact text "0.0"
     * and parses them as doubles.
     */
    public DrawSleepView(Context context, String sex, String sleepTime, String deepSleepTime) {
        super(context);
        this.context = context;
        this.sex = sex;
        this.sleepTime = sleepTime;
        this.deepSleepTime = deepSleepTime;
        init();
    }

    private void init() {

        // Half of the dimension resource; stroke widths, text sizes and text positions below are
        // multiples of it, so the drawing scales with that resource.
        baseUnit = getResources().getDimension(R.dimen.historyscore_tb) / 2;
        paint_deepSleepbg = new Paint();
        paint_deepSleepbg.setAntiAlias(true);
        if (sex.endsWith("1")) {
            paint_deepSleepbg.setColor(paint_deepSleepbg_color[0]);
        } else {
            paint_deepSleepbg.setColor(paint_deepSleepbg_color[1]);
        }
        // The stroke is centered on the oval, so the ring extends 2 baseUnit to either side of
        // rectf.
        paint_deepSleepbg.setStrokeWidth(baseUnit * 4f);

        paint_deepSleepbg.setAntiAlias(true);
        paint_deepSleepbg.setStyle(Paint.Style.STROKE);
        paint_deepSleepbg.setStrokeCap(Paint.Cap.BUTT);


        paintTime = new Paint();
        paintTime.setTextAlign(Paint.Align.CENTER);
        paintTime.setColor(Color.BLACK);
        paintTime.setTextSize(baseUnit * 4f);
        paintTime.setTextAlign(Paint.Align.CENTER);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paintTime.setTypeface(font);


        paintTimeLable = new Paint();
        paintTimeLable.setTextAlign(Paint.Align.CENTER);
        paintTimeLable.setColor(Color.BLACK);
        paintTimeLable.setTextSize(baseUnit * 2.6f);
        paintTimeLable.setTextAlign(Paint.Align.CENTER);
        paintTimeLable.setTypeface(font);


        paintSleepLable = new Paint();
        paintSleepLable.setTextAlign(Paint.Align.CENTER);
        paintSleepLable.setColor(Color.GRAY);
        paintSleepLable.setTextSize(baseUnit * 2.4f);
        paintSleepLable.setTextAlign(Paint.Align.CENTER);


        paint_sleepbg = new Paint();

        paint_sleepbg.setAntiAlias(true);
        paint_sleepbg.setStrokeWidth(baseUnit * 4f);
        paint_sleepbg.setTextAlign(Paint.Align.CENTER);
        paint_sleepbg.setAntiAlias(true);
        if (sex.endsWith("1")) {
            paint_sleepbg.setColor(paint_sleepbg_color[0]);
        } else {
            paint_sleepbg.setColor(paint_sleepbg_color[1]);
        }
        paint_sleepbg.setStyle(Paint.Style.STROKE);
        paint_sleepbg.setStrokeCap(Paint.Cap.BUTT);


        rectf = new RectF();
        // Ring bounds run from 12 to 128 dp, centered in the 140 dp view set below.
        rectf.set(ToolKits1.dip2px(context, 12), ToolKits1.dip2px(context, 12), ToolKits1.dip2px(context, 128), ToolKits1.dip2px(context, 128));

        rectf1 = new RectF();
        rectf1.set(ToolKits1.dip2px(context, 12), ToolKits1.dip2px(context, 12), ToolKits1.dip2px(context, 128), ToolKits1.dip2px(context, 128));

        this.setLayoutParams(new ViewGroup.LayoutParams(ToolKits1.dip2px(context, 140), ToolKits1.dip2px(context, 140)));

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One fractional digit and no forced integer digit: 7.46 formats as "7.5", 0.3 as ".3" and
        // 7.0 as "7".
        DecimalFormat decimalFormat = new DecimalFormat(".#");

        // Angles start at 270, the top of the circle, and run clockwise; a sweep of 360.6 closes
        // the full ring. With both times "0.0" the ring uses the other-sleep paint and the center
        // shows "0".
        if (sleepTime.equals("0.0") && deepSleepTime.equals("0.0")) {
            paint_sleepbg.setStrokeWidth(baseUnit * 4f);
            canvas.drawArc(rectf, 270, 360.6f, false, paint_sleepbg);
            canvas.drawText("0", baseUnit * 11.7f, baseUnit * 13f, paintTime);
        } else if (sleepTime.equals("0.0")) {
            paint_deepSleepbg.setStrokeWidth(baseUnit * 4f);
            canvas.drawArc(rectf, 270, 360.6f, false, paint_deepSleepbg);
            // Width drops to 2 for the line, which is why every branch resets the arc width before
            // drawing.
            paint_deepSleepbg.setStrokeWidth(2);
            canvas.drawLine(ToolKits1.dip2px(context, 105), ToolKits1.dip2px(context, 38), ToolKits1.dip2px(context, 140), ToolKits1.dip2px(context, 5), paint_deepSleepbg);
            canvas.drawText("" + decimalFormat.format(Double.parseDouble(sleepTime) + Double.parseDouble(deepSleepTime)), baseUnit * 11.7f, baseUnit * 13f, paintTime);
        } else if (deepSleepTime.equals("0.0")) {
            paint_sleepbg.setStrokeWidth(baseUnit * 4f);
            canvas.drawArc(rectf, 270, 360.6f, false, paint_sleepbg);
            paint_sleepbg.setStrokeWidth(2);
            // Leader line from the ring toward the lower left corner, in the other-sleep color.
            canvas.drawLine(ToolKits1.dip2px(context, 30), ToolKits1.dip2px(context, 115), ToolKits1.dip2px(context, 0), ToolKits1.dip2px(context, 140), paint_sleepbg);
            canvas.drawText("" + decimalFormat.format(Double.parseDouble(sleepTime) + Double.parseDouble(deepSleepTime)), baseUnit * 11.7f, baseUnit * 13f, paintTime);
        } else {
            // Deep share of the circle in degrees: sleep 6 and deep 2 give 2 / 8 * 360 = 90.
            float deept = (float) ((Double.parseDouble(deepSleepTime) / (Double.parseDouble(sleepTime) + Double.parseDouble(deepSleepTime))) * 360);
            System.out.println("deept======" + deept);
            paint_deepSleepbg.setStrokeWidth(baseUnit * 4f);
            // Each arc sweeps one extra degree so the two segments overlap and leave no gap; with
            // deept 90 the deep arc covers 270 to 361 and the other arc starts at 360 with sweep
            // 271.
            canvas.drawArc(rectf, 270, deept + 1, false, paint_deepSleepbg);

            paint_sleepbg.setStrokeWidth(baseUnit * 4f);
            canvas.drawArc(rectf, 270 + deept, (360 - deept) + 1, false, paint_sleepbg);
            paint_deepSleepbg.setStrokeWidth(2);
            canvas.drawLine(ToolKits1.dip2px(context, 105), ToolKits1.dip2px(context, 38), ToolKits1.dip2px(context, 140), ToolKits1.dip2px(context, 5), paint_deepSleepbg);
            paint_sleepbg.setStrokeWidth(2);
            canvas.drawLine(ToolKits1.dip2px(context, 30), ToolKits1.dip2px(context, 115), ToolKits1.dip2px(context, 0), ToolKits1.dip2px(context, 140), paint_sleepbg);
            canvas.drawText("" + decimalFormat.format(Double.parseDouble(sleepTime) + Double.parseDouble(deepSleepTime)), baseUnit * 11.7f, baseUnit * 13f, paintTime);
        }
        // The H offset follows the width of the formatted total: "7.5" (3 chars) uses 15.7, "10.5"
        // uses 16.8, "100.5" uses 17.7; other lengths, such as "7" or ".3", draw no H.
        if (decimalFormat.format(Double.parseDouble(sleepTime) + Double.parseDouble(deepSleepTime)).length() == 3) {
            canvas.drawText("H", baseUnit * 15.7f, baseUnit * 13f, paintTimeLable);
        } else if (decimalFormat.format(Double.parseDouble(sleepTime) + Double.parseDouble(deepSleepTime)).length() == 4) {
            canvas.drawText("H", baseUnit * 16.8f, baseUnit * 13f, paintTimeLable);
        } else if (decimalFormat.format(Double.parseDouble(sleepTime) + Double.parseDouble(deepSleepTime)).length() == 5) {
            canvas.drawText("H", baseUnit * 17.7f, baseUnit * 13f, paintTimeLable);
        }
        canvas.drawText("睡眠", baseUnit * 11.7f, baseUnit * 17f, paintSleepLable);
    }


    /**
     * Only stores the new strings; they appear at the next onDraw, so callers need invalidate() to
     * see the change. Both values must parse as doubles.
     */
    public void updateData(String sleepTime, String deepSleepTime) {
        this.sleepTime = sleepTime;
        this.deepSleepTime = deepSleepTime;
    }
}
