/*
 * Error screen with two buttons, "no" and "yes", which both call the inherited Gc() and then start
 * SplashScreenActivity. Only the "no" button first shows a thank-you toast, so the two paths
 * differ by that message alone.
 */
package com.welnenex.cloudsport.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.SplashScreenActivity;
import com.welnenex.cloudsport.view.CustomToast;

public class ShowErrorActivity extends BaseActivity {

    TextView no;
    TextView yes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_message);

        no = (TextView) findViewById(R.id.nonono);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.getInstance(ShowErrorActivity.this).showToast("感谢协助！");
                // Gc() runs before the splash screen is started, in the same order as the "yes"
                // path below.
                Gc();
                Intent intent = new Intent(ShowErrorActivity.this, SplashScreenActivity.class);
                startActivity(intent);
            }
        });
        yes = (TextView) findViewById(R.id.yesyesyes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gc();
                Intent intent = new Intent(ShowErrorActivity.this, SplashScreenActivity.class);
                startActivity(intent);
            }
        });
    }

}
