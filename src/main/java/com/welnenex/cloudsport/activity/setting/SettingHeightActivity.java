/*
 * Lets the user pick a height between 110 and 220 on a number picker, moves an indicator image to
 * match, and returns the value when the picker is tapped. The starting value comes from the height
 * string extra, or 170 when that extra is empty. Each value change works out a vertical offset as
 * a fraction of the parent's height and animates the image from the previous offset to the new
 * one. A tap ends the screen with result code 13 and the height as a string in the extra String.
 */
package com.welnenex.cloudsport.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MySettingActivity;
import com.welnenex.cloudsport.util.AbStrUtil;

public class SettingHeightActivity extends BaseActivity
{
    float downXDown = 0;
    float downYDown = 0;
    String heightStr;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dataimprove_item_3);
        heightStr = this.getIntent().getStringExtra("height");
        if (!AbStrUtil.isEmpty(heightStr)) {
           // The extra must hold a plain integer string for parseInt.
           height= Integer.parseInt(heightStr);
        }
        _heightSelectNumberPicker = (NumberPicker) findViewById(R.id.height_setting_select_numberPicker);

        _heightSelectNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        _heightSelectNumberPicker.setMinValue(110);
        _heightSelectNumberPicker.setMaxValue(220);

        final ImageView _heightChangedIndicatorImgView = (ImageView) findViewById(R.id.height_setting_changed_indicator_imageView);

        // moves the indicator image in proportion to the selected height
        NumberPicker.OnValueChangeListener _heightSelectNumberPickerOnValueChangeListener = new NumberPicker.OnValueChangeListener() {
            // Fraction of the parent's height per picker step: 1 / (220 - 110) = 1/110.
            private final float step = 1.0f / (_heightSelectNumberPicker.getMaxValue() - _heightSelectNumberPicker.getMinValue());
            // Offset where the previous animation ended, so the next one starts where the image
            // was left.
            private float _fromYDelta = 0.0f;

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                height = newVal;
                // Higher values sit nearer the top. For example, 170 gives (220 - 171) / 110 ≈
                // 0.445 of the parent's height, 220 gives -1/110, and 110 gives 109/110.
                float _translateYDelta = step * (_heightSelectNumberPicker.getMaxValue() - (newVal + 1));
                // Copied before _fromYDelta is overwritten below, because the runnable runs later
                // and would otherwise start from the new target instead of the old position.
                final float fromYDelta = _fromYDelta;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TranslateAnimation _translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_PARENT, fromYDelta,
                                Animation.RELATIVE_TO_PARENT, _translateYDelta);
                        _translateAnimation.setInterpolator(new DecelerateInterpolator());
                        // Keeps the image at the end offset after the 350 ms animation, which
                        // matches the start offset of the next one.
                        _translateAnimation.setFillAfter(true);
                        _translateAnimation.setDuration(350);
                        _heightChangedIndicatorImgView.startAnimation(_translateAnimation);
                    }
                }, 10);

                _fromYDelta = _translateYDelta;
            }
        };
        _heightSelectNumberPicker.setOnValueChangedListener(_heightSelectNumberPickerOnValueChangeListener);
        _heightSelectNumberPicker.setValue(height);
        // Called directly with the starting height so the indicator is placed before the user
        // touches the picker. Because _fromYDelta is still 0, this first move starts from the
        // image's laid-out position.
        _heightSelectNumberPickerOnValueChangeListener.onValueChange(_heightSelectNumberPicker, 0, height);
        _heightSelectNumberPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downXDown = event.getX();
                        downYDown = event.getY();
                        break;
                    // Same tap rule as the year screen: the finger must move strictly less than
                    // 50px on each axis between down and up.
                    case MotionEvent.ACTION_UP:
                        // a tap that moved less than 50px confirms the selection
                        if (event.getX() < downXDown + 50 && event.getX() > downXDown - 50 &&
                                event.getY() < downYDown + 50 && event.getY() > downYDown - 50) {
                            downXDown = 0;
                            downYDown = 0;
                            Intent aintent = new Intent(SettingHeightActivity.this, MySettingActivity.class);
                            aintent.putExtra("String", height + "");
                            setResult(13, aintent);
                            SettingHeightActivity.this.finish();
                            overridePendingTransition(R.anim.a2, R.anim.a1);
                        }
                        break;
                    default:
                        break;

                }
                // Returning false lets the picker still handle the gesture, so scrolling keeps
                // working.
                return false;
            }
        });
    }

    /**
     * Field initializers run before onCreate, so 170 is in place when the extra is empty, even
     * though the field is declared below.
     */
    int height = 170;
    private NumberPicker _heightSelectNumberPicker;

}
