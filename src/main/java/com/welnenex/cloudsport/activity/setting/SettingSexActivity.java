/*
 * Lets the user choose between two options, shown as the man and woman text views, and returns the
 * choice. The view named by the isMan extra (default true) starts highlighted. A click recolors
 * both views, records the choice, and plays a 500 ms scale animation on the tapped view. When the
 * animation ends, the screen sets result code 11 with "1" for man or "2" for woman in the extra
 * String and closes.
 */
package com.welnenex.cloudsport.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MySettingActivity;

public class SettingSexActivity extends BaseActivity implements View.OnClickListener {
    private TextView man;
    private TextView woman;
    /**
     * Read by the animation listener when the animation ends, not when the listener is created.
     */
    private boolean isMan = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dataimprove_item_1);
        man = (TextView) findViewById(R.id.man);
        man.setOnClickListener(this);
        woman = (TextView) findViewById(R.id.woman);
        woman.setOnClickListener(this);

        isMan = this.getIntent().getBooleanExtra("isMan", true);
        if(isMan)
        {
            // The chosen view gets the first color and the other view the second; onClick uses the
            // same pairing.
            man.setTextColor(Color.parseColor("#005284"));
            woman.setTextColor(Color.parseColor("#BAE3F9"));
        }
        else
        {
            man.setTextColor(Color.parseColor("#BAE3F9"));
            woman.setTextColor(Color.parseColor("#005284"));
        }
    }
    @Override
    public void onClick(View view) {

        // Grows the tapped view from half to full size, scaling about its top-left corner because
        // no pivot is given.
        Animation scaleAnimation =new ScaleAnimation(0.5f,1.0f,0.5f,1.0f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Intent aintent = new Intent(SettingSexActivity.this, MySettingActivity.class);
                // isMan is set in the switch below right after the animation starts, and this code
                // runs 500 ms later, so it reports the option just tapped.
                aintent.putExtra("String", isMan ? "1" : "2");
                setResult(11, aintent);
                SettingSexActivity.this.finish();
                overridePendingTransition(R.anim.a2, R.anim.a1);

            }
        });
        // Only the two registered views reach here; any other id would start no animation, and no
        // result would be sent.
        switch (view.getId()) {
            case R.id.man:
                man.startAnimation(scaleAnimation);
                man.setTextColor(Color.parseColor("#005284"));
                woman.setTextColor(Color.parseColor("#BAE3F9"));
                isMan = true;
                break;
            case R.id.woman:
                woman.startAnimation(scaleAnimation);
                woman.setTextColor(Color.parseColor("#005284"));
                man.setTextColor(Color.parseColor("#BAE3F9"));
                isMan = false;
                break;
        }

    }

}
