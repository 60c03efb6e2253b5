/*
 * Lets the user pick a value from 29 to 130 on a scrolling wheel, starting from the "width" extra
 * or 60, and returns it as the string extra "String" with result code 14 when the wheel is tapped
 * rather than dragged. The wheel's change listener keeps the width field in step with the wheel
 * and swings an indicator image. The touch listener only reads that field on release, so the
 * change listener must already have run for the current position before a tap returns it.
 */
package com.welnenex.cloudsport.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MySettingActivity;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.antistatic.spinnerwheellib.AbstractWheel;
import com.welnenex.cloudsport.view.antistatic.spinnerwheellib.OnWheelChangedListener;
import com.welnenex.cloudsport.view.antistatic.spinnerwheellib.adapters.NumericWheelAdapter;

public class SettingWidthActivity extends BaseActivity {
    private AbstractWheel weightSelectNumberPicker1;
    /**
     * Touch-down coordinates, kept so ACTION_UP can tell a tap from a drag.
     */
    float downXDown = 0;
    float downYDown = 0;
    String widthStr;
    /**
     * Current wheel value; 60 unless the caller passes a non-empty "width" extra, which must parse
     * as an int.
     */
    int width = 60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dataimprove_item_4);
        widthStr=getIntent().getStringExtra("width");
        if (!AbStrUtil.isEmpty(widthStr)){
            width=Integer.parseInt(widthStr);
        }
        weightSelectNumberPicker1 = (AbstractWheel) findViewById(R.id.weight_setting_select_numberPicker);
        final NumericWheelAdapter numberAdapter = new NumericWheelAdapter(this, R.layout.weight_pickerview_item_layout, R.id.weight_pickerItem_textView);
        // Wheel item index i maps to value 29 + i, so the 102 items cover 29 to 130.
        numberAdapter.setMinValue(29);
        numberAdapter.setMaxValue(130);
        weightSelectNumberPicker1.setViewAdapter(numberAdapter);
        weightSelectNumberPicker1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downXDown = event.getX();
                        downYDown = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //处理点击时的行为
                        float upXx = event.getX();
                        float upYx = event.getY();
                        // A release within 50 px of the press on both axes counts as a tap; e.g.
                        // down at (100,200) and up at (130,240) returns, up at (160,200) does not.
                        // While the value is 29 a tap returns nothing.
                        if (upXx < downXDown + 50 && upXx > downXDown - 50 && upYx < downYDown + 50 && upYx > downYDown - 50 && width > 29) {
                            downXDown = 0;
                            downYDown = 0;
                            Intent aintent = new Intent(SettingWidthActivity.this,
                                    MySettingActivity.class);
                            aintent.putExtra("String", "" + width);
                            setResult(14,aintent);
                            SettingWidthActivity.this.finish();
                            overridePendingTransition(R.anim.a2, R.anim.a1);
                        }
                        break;
                }
                // Returning false leaves the event to the wheel, so drags still scroll it.
                return false;
            }
        });
        final ImageView indicatorImage = (ImageView) findViewById(R.id.weight_setting_indicator_imageView);
        weightSelectNumberPicker1.addChangingListener(new OnWheelChangedListener() {
            // Degrees of indicator swing per wheel item: 138 / 101 ≈ 1.37.
            private final float step = 138f / (numberAdapter.getMaxValue() - numberAdapter.getMinValue());
            private float fromDegrees = 0;

            @Override
            public void onChanged(AbstractWheel picker, int oldVal, final int newVal) {
                width = numberAdapter.getMinValue() + newVal;
                // The integer half-range 101 / 2 = 50 centres the swing on item 50 (value 79):
                // item 0 gives about -68.3°, item 101 about +69.7°.
                final float rotationDegree = step * (newVal - (numberAdapter.getMaxValue() - numberAdapter.getMinValue()) / 2);
                final float startDegrees = fromDegrees;
                // The start angle is captured before fromDegrees is updated below, so each
                // animation runs from the previous target even though it starts 10 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RotateAnimation rotateAnimation = new RotateAnimation(startDegrees, rotationDegree,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.88f);
                        rotateAnimation.setInterpolator(new DecelerateInterpolator());
                        // Fill-after keeps the image at the end angle once the 350 ms animation
                        // stops, which is why the next animation starts from fromDegrees.
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setDuration(350);
                        indicatorImage.startAnimation(rotateAnimation);
                    }
                }, 10);
                fromDegrees = rotationDegree;
            }
        });
        // Set after both listeners are registered so a change event from this initial selection
        // also updates width and the indicator; the default 60 selects item 31.
        weightSelectNumberPicker1.setCurrentItem(width - numberAdapter.getMinValue());
    }


}
