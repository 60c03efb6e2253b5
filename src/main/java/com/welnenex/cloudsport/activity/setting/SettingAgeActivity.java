/*
 * Lets the user pick a year on a number picker and returns it to the caller when the picker is
 * tapped. The starting value comes from the int extra age when that extra is zero or more. A tap
 * that barely moves sets result code 12, puts the year as a string in the extra String, and closes
 * the screen.
 */
package com.welnenex.cloudsport.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MySettingActivity;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.view.SSNumberPicker;

public class SettingAgeActivity extends BaseActivity
{
    /**
     * Holds a year, not an age. It feeds a picker whose range is 1900 to the current year, and
     * 1989 is used when no age extra is given.
     */
    int	age	= 1989;// 年龄
    private SSNumberPicker mNumberPicker;
    float downXDown = 0;
    float downYDown = 0;
    int ageStr=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dataimprove_item_2);



        // -1 is returned when the extra is missing, so only a non-negative value replaces the
        // default year.
        ageStr = this.getIntent().getIntExtra("age", -1);
        if (ageStr > -1) {
            age = ageStr;
        }

        mNumberPicker = (SSNumberPicker) findViewById(R.id.NumberPicker);
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPicker.setMinValue(1900);
        String date = DateUtil.getCurrentDate("yyyy");
        // The upper bound is the current year, parsed from the four-digit year of the device's
        // date.
        mNumberPicker.setMaxValue(Integer.parseInt(date));
        mNumberPicker.setValue(age);
        mNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // Kept in step with the picker so the tap handler sends the value currently shown.
                age = newVal;
            }
        });
        mNumberPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downXDown = event.getX();
                        downYDown = event.getY();
                        break;
                    // The bounds are strict, so a finger that moves exactly 50px on either axis
                    // does not confirm. For example, down at (100, 200) and up at (130, 240)
                    // confirms, while up at (100, 260) is 60px off and counts as a scroll.
                    case MotionEvent.ACTION_UP:
                        // a tap that moved less than 50px confirms the selection
                        if (event.getX() < downXDown + 50 && event.getX() > downXDown - 50 &&
                                event.getY() < downYDown + 50 && event.getY() > downYDown - 50) {
                            // The down point is reset after a confirmed tap.
                            downXDown = 0;
                            downYDown = 0;
                            Intent aintent = new Intent(SettingAgeActivity.this, MySettingActivity.class);
                            aintent.putExtra("String", age + "");
                            setResult(12, aintent);
                            SettingAgeActivity.this.finish();
                            overridePendingTransition(R.anim.a2, R.anim.a1);
                        }
                        break;
                    default:
                        break;

                }
                // Returning false leaves the event to the picker, so scrolling still changes the
                // value.
                return false;
            }
        });
    }


}
