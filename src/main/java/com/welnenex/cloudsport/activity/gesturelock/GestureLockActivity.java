/*
 * Checks or sets a gesture password drawn on a point grid, with the mode taken from the "type"
 * extra. Mode "1" compares the drawing with the gestPsw extra and opens MyWalletActivity on a
 * match. Modes "2" and "3" ask for the pattern twice, using isFirstInput and firstPassword to
 * carry the first drawing between callbacks. A matching pair is sent as request 21003, and its
 * success in onPostHandle marks the password as used and closes the screen. The forgot link leads
 * to AddBankCardActivity when the login record has a mobile number, and to TiePhoneActivity
 * otherwise.
 */
package com.welnenex.cloudsport.activity.gesturelock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.TiePhoneActivity;
import com.welnenex.cloudsport.activity.my.wallet.AddBankCardActivity;
import com.welnenex.cloudsport.activity.my.wallet.MyWalletActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置手势密码界面
 */
public class GestureLockActivity extends BaseActivity {

    FrameLayout container;
    GestureContentView contentView;

    private String type; // 1验证手势密码 2设置手势密码 3重新设置手势密码
    private String gestPsw;
    /**
     * Set back to true after every second drawing, whether or not it matched, so each attempt is a
     * fresh pair.
     */
    boolean isFirstInput = true;  // 是否第一次输入
    String firstPassword; // 第一次输入密码
    private TextView tips, forgetPass;
    private String isBindPhone; // 是否绑定手机号

    private HttpManger http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_lock_main);
        http = new HttpManger(GestureLockActivity.this, bHandler, GestureLockActivity.this);
        // getExtras must not be null. The default "0" matches no branch here or in the callback,
        // so in that mode long enough drawings do nothing.
        type = getIntent().getExtras().getString("type", "0");
        tips = (TextView) findViewById(R.id.guest_tips);
        // Verify mode hides the drawing prompt and reads the stored password to compare against.
        if (type.equals("1")) {
            tips.setVisibility(View.GONE);
            ViewUtil.bindView(findViewById(R.id.top_title), "开启手势密码");
            gestPsw = getIntent().getExtras().getString("gestPsw", "");
            isBindPhone = getIntent().getExtras().getString("isBindPhone", "");
        } else if (type.equals("2") || type.equals("3")) {
            ViewUtil.bindView(findViewById(R.id.top_title), "设置手势密码");
            tips.setVisibility(View.VISIBLE);
            tips.setText("请绘制手势密码");
        }

        forgetPass = (TextView) findViewById(R.id.forget_password);
        forgetPass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A mobile that is null or empty counts as not bound.
                if (BodyBuildingUtil.mLoginEntity.getMobile() != null && !(BodyBuildingUtil.mLoginEntity.getMobile()).equals("")) {
                    Intent setOne = new Intent(GestureLockActivity.this, AddBankCardActivity.class);
                    setOne.putExtra("type", "4");
                    setOne.putExtra("isForm", "2");
                    startActivity(setOne);
                    // Only this branch finishes the activity. After TiePhoneActivity this screen
                    // stays on the back stack.
                    finish();
                } else {
                    Intent intent = new Intent(GestureLockActivity.this, TiePhoneActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("isForm", "3");
                    startActivity(intent);
                    return;
                }
            }
        });

        // The grid width is nine tenths of the first value from getScreenDispaly. Multiplying
        // before dividing keeps integer precision: 1080 gives 9720 / 10 = 972.
        int width = SystemUtils.getScreenDispaly(GestureLockActivity.this)[0] * 9 / 10;

        // 初始化一个显示各个点的viewGroup
        container = (FrameLayout) findViewById(R.id.container);

        // 初始化一个GestureContentView
        contentView = new GestureContentView(this, width, false, "", new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // Codes shorter than 4 characters are rejected before any mode logic runs, and the
                // grid is cleared.
                if (inputCode.length() < 4) {
                    CustomToast.getInstance(GestureLockActivity.this).showToast("至少需要连接4个点~");
                    // 清除数据
                    contentView.clearDrawlineState(0L);
                } else {
                    if (type.equals("1")) {
                        // gestPsw defaults to "", so if the extra is missing no accepted drawing
                        // can match.
                        if (gestPsw.equals(inputCode)) {
                            Intent intent = new Intent(GestureLockActivity.this, MyWalletActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            CustomToast.getInstance(GestureLockActivity.this).showToast("密码绘制错误~");
                            // The forget link is revealed only after a wrong drawing in verify
                            // mode.
                            forgetPass.setVisibility(View.VISIBLE);
                        }
                        // Cleared on both outcomes, so a failed attempt can be redrawn at once.
                        contentView.clearDrawlineState(0L);
                    } else if (type.equals("2") || type.equals("3")) {
                        if (isFirstInput) {
                            tips.setText("请再次绘制手势密码");
                            // The first drawing is only stored here. Nothing is sent until a
                            // second drawing matches it.
                            firstPassword = inputCode;
                            contentView.clearDrawlineState(0L);
                            isFirstInput = false;
                        } else {
                            if (inputCode.equals(firstPassword)) {
                                // The grid is cleared before the request, so the pattern does not
                                // stay visible while waiting for the server.
                                contentView.clearDrawlineState(0L);
                                Map<String, String> body = new HashMap<>();
                                body.put("isGustUnlockPswUsed", "1");
                                body.put("gustureUnlockPsw", inputCode);
                                http.httpRequest(21003, body, false, null, true, false);
                            } else {
                                CustomToast.getInstance(GestureLockActivity.this).showToast("两次输入的手势密码不一样~");
                                // Passes 500 instead of the 0 used on the other paths, and then
                                // restarts from the first prompt.
                                contentView.clearDrawlineState(500L);
                                firstPassword = "";
                                tips.setText("请绘制手势密码");
                            }
                            isFirstInput = true;
                        }
                    }
                }
            }

            @Override
            public void checkSuccess() {
            }

            @Override
            public void checkFail() {
            }
        });
        // Attaches the grid to the container so the points are shown and can be touched.
        contentView.setParentView(container);
    }


    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 21003: // 设置手势密码
                    // Kept in a static field so MyWalletActivity sees the new state without
                    // another request.
                    MyWalletActivity.isGustUnlockPswUsed = "1";
                    // Both setting modes finish the same way. The toast below is still shown after
                    // finish is called.
                    if (type.equals("2")) {
                        finish();
                    } else if (type.equals("3")) {
                        finish();
                    }
                    CustomToast.getInstance(GestureLockActivity.this).showToast("手势密码设置成功~");
                    break;
            }
        } else {
            // A failure without a message shows nothing. After a failed save the user must draw
            // both patterns again, because isFirstInput was already reset.
            if (errorMsg != null) {
                CustomToast.getInstance(GestureLockActivity.this).showToast(errorMsg.toString());
            }
        }
    }

}
