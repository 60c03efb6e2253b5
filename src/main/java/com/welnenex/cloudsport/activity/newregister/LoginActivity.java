/*
 * Login screen for phone-number login by password or by SMS code, and for QQ or WeChat login
 * through ShareSDK. onClick checks the input and sends numbered requests through http (1000
 * request code, 1005 check code, 1007 login, 1008 third-party login), and onPostHandle handles
 * their results by the same codes and chains the next step. ShareSDK results reach the
 * PlatformActionListener callbacks, which post UI work to handler and store the profile in
 * Configuration for getDSData. The click handler, the SMS text watcher and the countdown share
 * currentLoginType, currentBtnMode, timer and recLen to decide what the login button shows and
 * does.
 */
package com.welnenex.cloudsport.activity.newregister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.MsgModel;
import com.welnenex.cloudsport.model.login.LoginEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.task.ActivityTack;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;
import com.welnenex.cloudsport.view.dialog.ReLandingDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//登录页面
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        PlatformActionListener, Handler.Callback {
    //QQ登录、微信登录、新浪登录、登录按钮、注册按钮、试用按钮
    private ImageView wxLogin, qqLogin, sinaLogin, logo;
    private View loginView1, thirdView, passwordView, messageView;
    private Button btnLogin; //登录
    private EditText edtNumber, edtPassword, edtMessage;
    private TextView tvChange, forgetPass, register, shiwan;

    //定时器 给发送验证码按钮设置计时器间隔
    private Timer timer;
    /**
     * Seconds left in the resend countdown; downTime sets it to 60 and each tick lowers it by one.
     */
    private int recLen;

    /**
     * Built in onCreate with bHandler and this activity; every server request on this screen goes
     * through it.
     */
    private HttpManger http;

    private static final int PASSWORD_LOGIN = 0;
    /**
     * Compared only against PASSWORD_LOGIN. Any other value, which the toggle sets as 1, means
     * SMS-code mode, where currentBtnMode decides what the button does.
     */
    private int currentLoginType = PASSWORD_LOGIN; // 0表示密码登录 1表示短信验证码登录
    /**
     * Consulted only in SMS mode. The text watcher switches it to BTN_MODE_LOGIN once six
     * characters are typed and back to send-code mode otherwise.
     */
    private int currentBtnMode = BTN_MODE_GET_LOGIN_CODE; // 2 表示登陆 3表示发送验证码

    /**
     * Time in ms of the last third-party login response acted on. Starting at 0 lets the first
     * response always pass the 3000 ms gate in onPostHandle.
     */
    private long time;
    private static final int BTN_MODE_LOGIN = 2;
    private static final int BTN_MODE_GET_LOGIN_CODE = 3;

    /**
     * Of these codes, handleMessage acts on MSG_AUTH_CANCEL, MSG_AUTH_ERROR, LOGIN_XMPP_CLOSED and
     * LOGIN_XMPP_CONFLICT.
     */
    private static final int MSG_USERID_FOUND = 11;

    private static final int MSG_LOGIN = 12;

    private static final int MSG_AUTH_CANCEL = 13;

    private static final int MSG_AUTH_ERROR = 14;

    private static final int MSG_AUTH_COMPLETE = 15;

    private static final int LOGIN_XMPP_CLOSED = 16;

    private static final int LOGIN_XMPP_CONFLICT = 17;

    private static final int MSG_SHOW_SOFT_KEYBOARD = 18;

    private static final int MESSAGE_LOGIN = 1;


    /**
     * Created in onCreate on the UI thread with this activity as callback, so messages sent from
     * the ShareSDK callbacks are handled on that thread by handleMessage.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_login);
        MetricsUtil.getCurrentWindowMetrics(this);
        http = new HttpManger(this, bHandler, this);
        // ShareSDK is initialised here, before any QQ or WeChat click can call
        // ShareSDK.getPlatform.
        ShareSDK.initSDK(this);

        time = 0;
        handler = new Handler(this);
        findViews();
    }

    @Override
    protected void onResume() {
        handler.sendEmptyMessageDelayed(MSG_SHOW_SOFT_KEYBOARD, 500);
        super.onResume();
    }


    private void findViews() {
        qqLogin = (ImageView) findViewById(R.id.qq);
        qqLogin.setOnClickListener(this);
        wxLogin = (ImageView) findViewById(R.id.wx);
        wxLogin.setOnClickListener(this);
        sinaLogin = (ImageView) findViewById(R.id.sina);
        sinaLogin.setOnClickListener(this);
        logo = (ImageView) findViewById(R.id.login_logo);
        loginView1 = findViewById(R.id.login_view1);
        btnLogin = (Button) findViewById(R.id.login_btn);
        btnLogin.setOnClickListener(this);
        thirdView = findViewById(R.id.third_login_view);
        MetricsUtil.setMargins(logo, 0, 217, 0, 0);
        MetricsUtil.setMargins(loginView1, 0, 126, 0, 0);
        MetricsUtil.setHeightLayoutParams(loginView1, 254);
        MetricsUtil.setMargins(btnLogin, 0, 120, 0, 0);
        MetricsUtil.setMargins(thirdView, 0, 0, 0, 120);
        messageView = findViewById(R.id.messageView);
        passwordView = findViewById(R.id.passView);

        // 切换登录类型按钮
        tvChange = (TextView) findViewById(R.id.login_change_login_type);
        tvChange.setOnClickListener(this);
        forgetPass = (TextView) findViewById(R.id.forget_pass);
        forgetPass.setOnClickListener(this);
        register = (TextView) findViewById(R.id.register);
        register.setOnClickListener(this);
        shiwan = (TextView) findViewById(R.id.shiyong);
        shiwan.setOnClickListener(this);

        edtNumber = (EditText) findViewById(R.id.login_edtNumber);
        edtPassword = (EditText) findViewById(R.id.edt_pass);

        edtMessage = (EditText) findViewById(R.id.login_edtMessage);
        // This watcher drives the button in SMS mode: exactly six characters switch it to login,
        // and any other length returns it to send-code mode.
        edtMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Example: typing the sixth digit sets BTN_MODE_LOGIN and re-enables the button
                // even while a countdown has disabled it; deleting one digit returns to send-code
                // mode.
                if (edtMessage.length() == 6) {
                    currentBtnMode = BTN_MODE_LOGIN;
                    btnLogin.setClickable(true);
                    btnLogin.setText("登录");
                } else {
                    // The label is reset only while no countdown has run yet. Once downTime has
                    // created timer, it stays non-null, so the countdown tick controls the label.
                    if (timer == null) {
                        btnLogin.setText("发送验证码");
                    }
                    if (edtMessage.length() == 0 && timer == null) {
                        btnLogin.setText("发送验证码");
                    }
                    currentBtnMode = BTN_MODE_GET_LOGIN_CODE;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pass:
                //忘记密码---跳转到重置密码页
                Intent forgetPassword = new Intent(LoginActivity.this, RegisterActivity.class);
                forgetPassword.putExtra("type","reset");
                startActivity(forgetPassword);
                break;
            case R.id.login_btn:
                String telNumString = edtNumber.getText().toString();
                // Accepts 11-digit numbers whose first two digits are 13, 14, 15, 17, 18 or 19.
                // For example, 13812345678 passes, while 12812345678 and 1381234567 fail.
                String regular = "^((14[0-9])|(13[0-9])|(17[0-9])|(19[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
                Pattern p = Pattern.compile(regular);
                Matcher m = p.matcher(telNumString);
                // Any failed check shows the same inputTel prompt and returns before the
                // login-type branch, so no request is sent.
                if (AbStrUtil.isEmpty(telNumString) ||! (telNumString.length() == 11) || !m.find()) {
                    CustomToast.getInstance(this).showToast(
                            getResources().getString(R.string.inputTel));
                    return;
                } else {
                    if (currentLoginType == PASSWORD_LOGIN) {//密码登录
                        if ("".equals(edtPassword.getText().toString()) || edtPassword.getText().toString() == null) {
                            CustomToast.getInstance(this).showToast("请输入登录密码~");
                        } else {//去登陆
                            // Password login sends request 1007 with userType "8"; the reply is
                            // parsed as LoginEntity and handled in case 1007 of onPostHandle.
                            Map<String, String> body = new HashMap<String, String>();
                            body.put("loginID", edtNumber.getText().toString());
                            body.put("password", edtPassword.getText().toString());
                            body.put("userType", "8");
                            http.httpRequest(1007,
                                    body, false, LoginEntity.class, true, false);
                        }
                    } else {//验证码登录
                        // In SMS mode the same button either requests a code or logs in, depending
                        // on currentBtnMode.
                        switch (currentBtnMode) {
                            case BTN_MODE_LOGIN:
                                //是否获取过验证码---是：验证验证码->登录   否：直接登录
                                if (Constants.IsGetYzm) {
                                    if (!"".equals(edtMessage.getText().toString()) && edtMessage.getText().toString() != null) {
                                        if (edtMessage.getText().toString().length() == 6) {
                                            //验证验证码
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("mobile", edtNumber.getText().toString());// 手机
                                            map.put("vailCode", edtMessage.getText().toString());
                                            http.httpRequest(1005, map, false, null, true, false);
                                        } else {
                                            CustomToast.getInstance(this).showToast("验证码输入错误~");
                                        }

                                    } else {
                                        CustomToast.getInstance(this).showToast("请输入短信验证码~");
                                    }
                                } else {
                                    // The loading dialog is shown before 1007 is sent. This body
                                    // uses userType "0" and a fixed password value, unlike the
                                    // password path.
                                    loadingDialog = new LoadingDialog(this);
                                    loadingDialog.setCanceledOnTouchOutside(false);
                                    loadingDialog.show();

                                    Map<String, String> body = new HashMap<String, String>();
                                    body.put("loginID", edtNumber.getText().toString());
                                    body.put("password", "111111");
                                    body.put("userType", "0");
                                    http.httpRequest(1007,
                                            body, false, LoginEntity.class, true, false);
                                }
                                break;
                            case BTN_MODE_GET_LOGIN_CODE:
                                //获取验证码
                                Map<String, String> map = new HashMap<String, String>();
                                // The request carries flag "3". On success, case 1000 in
                                // onPostHandle disables the button and starts the 60 s countdown.
                                map.put("mobileNumber", telNumString);
                                map.put("flag", "3");
                                http.httpRequest(1000, map, false,
                                        MsgModel.class, true, false);
                                // Focus moves to the code field right after sending, before the
                                // reply arrives.
                                edtMessage.requestFocus();
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }

            // Registration starts at InvitationActivity, which forwards to RegisterActivity with
            // type "register".
            case R.id.register://注册
                Intent it=new Intent(LoginActivity.this,InvitationActivity.class);
                startActivity(it);
                break;

            case R.id.login_change_login_type: //点击切换登录按钮
                // Switching to SMS mode always restarts in send-code mode. Switching back leaves
                // currentBtnMode unchanged, because password mode ignores it.
                if (currentLoginType == PASSWORD_LOGIN) {
                    passwordView.setVisibility(View.GONE);
                    messageView.setVisibility(View.VISIBLE);
                    tvChange.setText("切换密码登录");
                    btnLogin.setText("发送验证码");
                    currentLoginType = 1;
                    currentBtnMode = BTN_MODE_GET_LOGIN_CODE;
                } else {
                    passwordView.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.GONE);
                    tvChange.setText("切换验证码登录");
                    btnLogin.setText("登录");
                    currentLoginType = PASSWORD_LOGIN;
                }
                break;
            case R.id.qq:
                // QQ and WeChat both go through authorize and differ only in the platform passed.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                authorize(qq);
                break;
            case R.id.wx:
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(weChat);
                break;
        }
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        // BaseActivity's onPostHandle runs first for every result, before the request-specific
        // steps below.
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                // Code sent: the button stays unclickable until the countdown ends or six typed
                // characters re-enable it.
                case 1000:
                    btnLogin.setClickable(false);
                    downTime();
                    break;
                // Code accepted: this sends the same 1007 request, with the same body, that the
                // direct SMS path sends.
                case 1005: //验证验证码
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();

                    Map<String, String> body = new HashMap<String, String>();
                    body.put("loginID", edtNumber.getText().toString());
                    body.put("password", "111111");
                    body.put("userType", "0");
                    http.httpRequest(1007,
                            body, false, LoginEntity.class, true, false);
                    break;
                case 1007://登录请求
                    hideSoftInputFromWindow();
                    // The response is cast to LoginEntity, the class passed with request 1007. Its
                    // inner entity becomes the shared BodyBuildingUtil.mLoginEntity and is also
                    // written to the local database.
                    LoginEntity mLoginEntity = (LoginEntity) response;
                    BodyBuildingUtil.mLoginEntity = mLoginEntity.getLoginEntity();
                    DataBaseManager baseManager = new DataBaseManager(this);
                    baseManager.insertUserMessage(mLoginEntity.getLoginEntity()); // 插入用户信息到表中
                    Configuration mC = new Configuration(this);
                    // The phone number and the contents of the password field are saved in
                    // Configuration; after an SMS login, the password field holds whatever was
                    // typed there, if anything.
                    mC.putString("userId", edtNumber.getText().toString());
                    mC.putString("USERPWSSWODR", edtPassword.getText().toString());
                    // A userStatus of "3" opens RegisterOverActivity without calling loginIm. Any
                    // other status calls loginIm, opens MainFragmentActivity and then calls Gc.
                    if (BodyBuildingUtil.mLoginEntity.getUserStatus().equals("3")) { //认证失败--认证失败页
                        Intent intent = new Intent(this, RegisterOverActivity.class);
                        startActivity(intent);
                    } else {  //真实用户--主页
                        loginIm();
                        Intent intent = new Intent(this, MainFragmentActivity.class);
                        startActivity(intent);
                        Gc();
                    }
                    break;
                case 1008: //第三方登录请求
                    // Responses that arrive within 3000 ms of the last handled one are dropped.
                    // For example, with time at 10000, a reply at 12500 is ignored, while one at
                    // 13100 is handled and becomes the new time.
                    Long time2 = new Date().getTime();
                    if (time2 - time > 3000) {
                        time = time2;
                        LoginEntity loginEntity = (LoginEntity) response;
                        BodyBuildingUtil.mLoginEntity = loginEntity.getLoginEntity();
                        DataBaseManager baseManager1 = new DataBaseManager(this);
                        baseManager1.insertUserMessage(loginEntity.getLoginEntity()); // 插入用户信息到表中
                        loginIm();
                        Intent intent = new Intent(this, MainFragmentActivity.class);
                        startActivity(intent);
                        Gc();
                    }

                    break;
                default:
                    break;
            }
        } else {
            // A failure of any request only shows a toast, and only when errorMsg is present.
            if (errorMsg != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Starts third-party login: shows a loading dialog, registers this activity for the result,
     * sets SSOSetting(false) and calls showUser(null), which answers through onComplete, onCancel
     * or onError with ACTION_USER_INFOR. A null platform does nothing.
     */
    public void authorize(Platform plat) {
        if (plat != null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            plat.setPlatformActionListener(this);
            // 关闭SSO授权
            plat.SSOSetting(false);
            plat.showUser(null);
            if (!plat.isValid()) {
            }
        }
    }

    /**
     * Cancel and error close the loading dialog and show a toast. Returning false lets the
     * Handler's own handleMessage run afterwards as well.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Log.e("2", "取消授权");
                CustomToast.getInstance(this).showToast(
                        getResources().getString(R.string.auth_cancel));
                break;
            case MSG_AUTH_ERROR:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                CustomToast.getInstance(this).showToast(
                        getResources().getString(R.string.auth_error));
                break;
            case LOGIN_XMPP_CONFLICT:
                // The relogin prompt is started only when ActivityTack holds no ReLandingDialog,
                // so repeated conflicts open a single prompt.
                if (ActivityTack.getInstanse().getActivityByClass(ReLandingDialog.class) == null) {
                    Intent intent = new Intent(this, ReLandingDialog.class);
                    intent.putExtra("MSG", "该账号已经在其他终端登录,是否重新登录？");
                    startActivity(intent);
                }
                break;
            // 关闭进度框
            case LOGIN_XMPP_CLOSED:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
        }
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only the user-info action requested by authorize is reported; other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }

    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_COMPLETE);

            // 获取性别、头像、昵称
            Log.e("应用名称", platform.getName());
            System.out.println(res);
            // The profile comes from the platform's PlatformDb. Gender "m" maps to sex "1" and
            // anything else to "2", so "f" gives "2".
            PlatformDb platDB = platform.getDb(); // 获取平台数据DB

            String sex;
            if (platDB.getUserGender().equals("m")) {
                sex = "1";
            } else {
                sex = "2";
            }
            String userHeadPath = platDB.getUserIcon();
            String nickname = platDB.getUserName();
            String thirdPartyType = "";
            // Platform names containing QQ map to type "4" and SinaWeibo to "7"; every other name,
            // WeChat included, maps to "6".
            if (platform.getName().contains("QQ")) {
                thirdPartyType = "4";
            } else if (platform.getName().contains("SinaWeibo")) {
                thirdPartyType = "7";
            } else {
                thirdPartyType = "6";
            }
            // The profile is stored in Configuration under the DS_ keys, which getDSData reads
            // back right afterwards to build request 1008.
            Configuration mConfiguration = new Configuration(this);
            mConfiguration.putString("DS_THIRDPARTYUUID",
                    platform.getDb().getUserId());
            mConfiguration.putString("DS_THIRDPARTYTYPE", thirdPartyType);
            mConfiguration.putString("DS_NICKNAME", nickname);
            mConfiguration.putString("DS_SEX", sex);
            mConfiguration.putString("DS_USERHEADPATH", userHeadPath);

            getDSData();
        }
    }

    // 第三方登录
    public void getDSData() {

        // Builds the 1008 body from the DS_ values saved by onComplete, sends every other profile
        // field as an empty string and healthStatus as "3"; the LoginEntity reply is handled in
        // case 1008 of onPostHandle.
        Configuration mConfiguration = new Configuration(this);
        Map<String, String> body = new HashMap<String, String>();
        body.put("thirdPartyUUID", mConfiguration.getString("DS_THIRDPARTYUUID"));
        body.put("thirdPartyType", mConfiguration.getString("DS_THIRDPARTYTYPE"));
        body.put("nickName", mConfiguration.getString("DS_NICKNAME"));
        body.put("sex", mConfiguration.getString("DS_SEX"));
        body.put("birthDay", "");
        body.put("userHeadPath", mConfiguration.getString("DS_USERHEADPATH"));
        body.put("userHeight", "");
        body.put("userWeight", "");
        body.put("realName", "");
        body.put("idNumber", "");
        body.put("citizenCard", "");
        body.put("mobile", "");
        body.put("email", "");
        body.put("qqNum", "");
        body.put("weixinNum", "");
        body.put("renrenNum", "");
        body.put("weiboNum", "");
        body.put("healthStatus", "3");
        http.httpRequest(1008,
                body, false, LoginEntity.class, true, false);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Errors for other actions are only printed, with no toast.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        t.printStackTrace();
    }

    /**
     * Starts the resend countdown: a java.util.Timer ticks every 1000 ms from the start, and each
     * tick moves to the UI thread before it touches recLen or the button.
     */
    private void downTime() {

        timer = new java.util.Timer();
        recLen = 60; // 一分钟
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // recLen is lowered before it is shown, so the first tick shows 59. The
                        // countdown stops on the tick where recLen reaches -1, about 60 s after
                        // sending.
                        recLen--;

                        // In login mode (six characters typed) each tick keeps the button labelled
                        // for login and clickable while the count keeps running in the background;
                        // deleting a digit makes the seconds show again.
                        if (currentBtnMode == BTN_MODE_GET_LOGIN_CODE) {
                            if (recLen < 0) {
                                // When the countdown ends, further ticks stop and the button is
                                // enabled again so a new code can be requested.
                                timer.cancel();
                                btnLogin.setClickable(true);
                                btnLogin.setText("发送验证码");
                                currentBtnMode = BTN_MODE_GET_LOGIN_CODE;
                            } else {// 重置按钮text
                                btnLogin.setText(recLen + "");
                                btnLogin.setClickable(false);
                            }
                        } else {
                            btnLogin.setClickable(true);
                            btnLogin.setText("登录");
                        }
                    }
                });
            }
        }, 0, 1000); // 每隔1000ms执行一次倒计时
    }

}
