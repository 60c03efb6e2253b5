/*
 * Drives one screen that serves both phone-number registration and login-password reset, chosen by
 * the "type" extra. The user first requests an SMS code (request 1000); success disables the send
 * control and starts a 60-second countdown. Submitting checks the phone, code and password
 * locally, then asks the server to verify the code (request 1005). Only when that verification
 * succeeds does onPostHandle send the account creation (1004) or the password reset (22007),
 * reading the phone and password fields again at that moment. A successful 1004 stores the user id
 * in the shared BodyBuildingUtil.mLoginEntity and routes on the returned user status.
 */
package com.welnenex.cloudsport.activity.newregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.login.ClauseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.MsgModel;
import com.welnenex.cloudsport.model.login.CreateRegisterUser;
import com.welnenex.cloudsport.model.login.LoginEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用手机号注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private View back;
    private TextView topTitle;
    private View registerView, passView;
    private ImageView switchImg;// 切换密码显示状态
    private Button registerBtn;
    private TextView sendMessage;
    private TextView serviceTerms;
    private EditText edtNumber, edtMessage, edtPassword;
    private TextView shiyong;

    /**
     * OPEN_PASS is the state in which the password is masked, matching the masking set in
     * findViews; a click on the switch reveals the text and moves to CLOSE_PASS, and the next
     * click masks it again.
     */
    private static final int OPEN_PASS = 0;
    private static final int CLOSE_PASS = 1;
    private int currentSwitchState = OPEN_PASS;

    /**
     * Every request id sent through this manager (1000, 1005, 1004, 22007) is answered in
     * onPostHandle.
     */
    private HttpManger httpManger;
    /**
     * Replaced on each successful code request and cancelled in onDestroy.
     */
    private Timer timer;
    // 用户注册时输入的邀请码，没有则为空
    private String yqm;
    /**
     * 入口标志：register为注册，其他为重设登录密码
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Created before findViews wires the click listeners, so no click can reach a null
        // manager.
        httpManger = new HttpManger(this, bHandler, this);
        // Must run before findViews, which reads type to pick the titles and button text.
        getData();
        MetricsUtil.getCurrentWindowMetrics(this);
        findViews();
    }

    private void getData() {
        // 注册与设置密码公用
        try {
            // With no extras at all, getExtras() returns null and the caught exception sets
            // "register"; extras without a "type" key give "", which findViews treats as password
            // reset.
            type = getIntent().getExtras().getString("type", "");
        } catch (Exception e) {
            type = "register";
        }
        try {
            // An empty string here is sent as invitionCode when the account is created.
            yqm = getIntent().getExtras().getString("yqm", "");
        } catch (Exception e) {
            yqm = "";
        }
    }

    private void findViews() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.top_title);
        registerView = findViewById(R.id.register_view1);
        passView = findViewById(R.id.passView);
        // These heights go through MetricsUtil after getCurrentWindowMetrics has already run in
        // onCreate.
        MetricsUtil.setHeightLayoutParams(registerView, 253);
        MetricsUtil.setHeightLayoutParams(passView, 126);
        registerBtn = (Button) findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(this);

        switchImg = (ImageView) findViewById(R.id.switch_img);
        switchImg.setOnClickListener(this);
        sendMessage = (TextView) findViewById(R.id.get_messgae);
        sendMessage.setOnClickListener(this);

        serviceTerms = (TextView) findViewById(R.id.service_terms);
        serviceTerms.setOnClickListener(this);
        // The span's own onClick is empty, so a tap on the terms text is handled by the TextView
        // listener above, which opens ClauseActivity.
        serviceTerms.setText(getRedClickableSpan("点击注册即表示同意 ", "服务条款"));

        shiyong = (TextView) findViewById(R.id.register_shiyong);
        shiyong.setOnClickListener(this);

        edtNumber = (EditText) findViewById(R.id.edt_number);
        edtMessage = (EditText) findViewById(R.id.edt_message);
        edtPassword = (EditText) findViewById(R.id.edt_pass);

        // The field starts masked, which matches the initial OPEN_PASS state.
        edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Only the exact value "register" selects registration mode; any other value, including
        // "", selects password reset and hides the terms.
        if ("register".equals(type)) {
            topTitle.setText("注册");
            registerBtn.setText("注册");
            serviceTerms.setVisibility(View.VISIBLE);
            shiyong.setVisibility(View.GONE);
        } else {
            topTitle.setText("重设登录密码");
            registerBtn.setText("确定");
            serviceTerms.setVisibility(View.GONE);
            shiyong.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                // 返回
                finish();
                break;
            case R.id.switch_img :
                // 切换密码显示
                if (currentSwitchState == OPEN_PASS) {
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    switchImg.setImageResource(R.drawable.open_pass);
                    currentSwitchState = CLOSE_PASS;
                } else {
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    switchImg.setImageResource(R.drawable.close_pass);
                    currentSwitchState = OPEN_PASS;
                }
                // Swapping the transformation method redraws the text; setting the selection to
                // the text length keeps the cursor after the last character.
                edtPassword.postInvalidate();
                CharSequence charSequence = edtPassword.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.get_messgae :
                // 获取验证码
                String telNumString = edtNumber.getText().toString();
                // Accepts 11 digits whose first three are 13x, 14x, 15x, 17x, 18x or 19x; for
                // example 13812345678 passes, while 16612345678 fails because 16 is not listed.
                String regular = "^((14[0-9])|(13[0-9])|(17[0-9])|(19[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
                Pattern pattern = Pattern.compile(regular);
                Matcher matcher = pattern.matcher(telNumString);
                if (!AbStrUtil.isEmpty(telNumString) && telNumString.length() == 11 && matcher.find()) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("mobileNumber", telNumString);
                    // The response is parsed as MsgModel; on success case 1000 in onPostHandle
                    // starts the countdown, and on failure the server message is shown.
                    maps.put("flag", "3");
                    httpManger.httpRequest(1000, maps, false, MsgModel.class, true, false);
                } else {
                    CustomToast.getInstance(this).showToast(getResources().getString(R.string.inputTel));
                }
                break;
            case R.id.register_btn :
                // 校验输入后提交验证码
                String telNumber = edtNumber.getText().toString();
                String regular1 = "^((14[0-9])|(13[0-9])|(17[0-9])|(19[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
                Pattern pattern_result = Pattern.compile(regular1);
                Matcher matcher_result = pattern_result.matcher(telNumber);
                if (AbStrUtil.isEmpty(telNumber) || telNumber.length() != 11 || !matcher_result.find()) {
                    CustomToast.getInstance(this).showToast(getResources().getString(R.string.inputTel));
                } else if ("".equals(edtMessage.getText().toString()) || edtMessage.getText().toString() == null || edtMessage.getText().toString().length() != 6) {
                    CustomToast.getInstance(this).showToast("请正确输入短信验证码~");
                } else if (edtPassword.getText().toString().length() < 6 || edtPassword.getText().toString().length() > 20) {
                    CustomToast.getInstance(this).showToast("密码长度应该为6-20位~");
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("mobile", edtNumber.getText().toString());
                    map.put("vailCode", edtMessage.getText().toString());
                    // Only the phone and code go out here; the password is read later, when 1005
                    // succeeds, so edits made while this request is pending end up in the
                    // follow-up request.
                    httpManger.httpRequest(1005, map, false, null, true, false);
                }
                break;
            case R.id.service_terms :
                // 服务条款
                Intent intent = new Intent(this, ClauseActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 1000 :
                    // 获取手机验证码成功
                    sendMessage.setClickable(false);
                    downTime();
                    break;
                case 1005 : {
                    hideSoftInputFromWindow();
                    // 验证码校验成功
                    Map<String, String> maps = new HashMap<String, String>();
                    // The same 1005 result leads to either account creation or password reset,
                    // depending on the type read in getData.
                    if ("register".equals(type)) {
                        maps.put("mobile", edtNumber.getText().toString());
                        maps.put("password", edtPassword.getText().toString());
                        maps.put("flag", "1");
                        maps.put("invitionCode", yqm);
                        // Request 1004 carries the password, flag and invitation code; its
                        // response is parsed as CreateRegisterUser and handled in case 1004 below.
                        httpManger.httpRequest(1004, maps, false, CreateRegisterUser.class, true, false);
                    } else {
                        maps.put("mobile", edtNumber.getText().toString());
                        maps.put("newPassword", edtPassword.getText().toString());
                        // The reset request carries the phone and new password, without the SMS
                        // code.
                        httpManger.httpRequest(22007, maps, false, null, true, false);
                    }
                }
                break;
                case 22007 : {
                    // 重置登录密码成功
                    CustomToast.getInstance(this).showToast("密码修改成功~");
                    finish();
                }
                break;
                case 1004 :
                    //userStatus=0注册时，跳转第二级注册页面;
                    //                1账号被封号;3信息不完善;4账号已存在（请直接登录）
                    // 创建账户
                    CreateRegisterUser createUser = (CreateRegisterUser) response;
                    if (createUser != null) {
                        String userId = createUser.getUserId();
                        // Creates the shared login entity only if none exists, then stores the new
                        // user id in it before any routing on status.
                        if (BodyBuildingUtil.mLoginEntity == null)
                            BodyBuildingUtil.mLoginEntity = new LoginEntity();
                        BodyBuildingUtil.mLoginEntity.setUserId(userId);
                        Log.e("test", "UserStatus=" + createUser.getUserStatus());
                        // Each status is checked on its own: "0" opens RegisterOverActivity, "1"
                        // shows a banned notice, "3" shows a notice and also opens
                        // RegisterOverActivity, "4" closes this screen; any other value only
                        // stores the user id.
                        if (createUser.getUserStatus().equals("0")) {
                            startActivity(new Intent(RegisterActivity.this, RegisterOverActivity.class));
                        }
                        if (createUser.getUserStatus().equals("1")) {
                            CustomToast.getInstance(this).showToast("该账户被封号！");
                        }
                        if (createUser.getUserStatus().equals("3")) {
                            CustomToast.getInstance(this).showToast("信息不完善，请先完善个人信息！");
                            startActivity(new Intent(RegisterActivity.this, RegisterOverActivity.class));
                        }
                        if (createUser.getUserStatus().equals("4")) {
                            CustomToast.getInstance(this).showToast("该手机号已注册，请直接登录！");
                            finish();
                        }
                    }
                    break;

                default :
                    break;
            }
        } else {
            // Any failed request, whatever its id, shows the server-supplied error text as a
            // toast.
            if (errorMsg.toString() != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    // 验证码重发倒计时秒数
    private int recLen;

    /**
     * Each call cancels any earlier timer before starting a new one. The send button is disabled
     * on success, so normally only one countdown runs.
     */
    private void downTime() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick runs at once with delay 0 and lowers recLen to 59, so the label shows 59
        // down to 0 once per second; the next tick makes it -1, which cancels the timer and
        // restores the label about 60 seconds after the start.
        recLen = 60;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the counter and view updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recLen--;
                        if (recLen < 0) {
                            timer.cancel();
                            sendMessage.setClickable(true);
                            sendMessage.setText("获取验证码");
                        } else {
                            sendMessage.setText(recLen + "");
                            sendMessage.setClickable(false);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from touching views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds prefix plus keyword with the keyword styled as a red, non-underlined clickable span;
     * for "点击注册即表示同意 " (10 characters) and "服务条款" (4 characters), the span covers indices 10 to
     * 14.
     */
    private SpannableString getRedClickableSpan(String prefix, String keywordTypeVal) {
        // 目标对象
        SpannableString spanableInfo = new SpannableString(prefix + keywordTypeVal);
        int start = prefix.length();
        int end = spanableInfo.length();

        // 设置指定区段的文字颜色
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Applied each time the span is drawn, overriding the default link colour and
                // underline.
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }
}
