/*
 * A base activity for the app's screens. On creation it registers crash reporting, locks the
 * screen to portrait, builds a cancelable loading dialog tied to the current AsyncTask and a
 * login-prompt dialog, and starts periodic location updates. Network replies arrive on bHandler,
 * which unwraps the response header and passes most outcomes to onPostHandle for subclasses to
 * override. The base onPostHandle handles only request 5407, the upload of locally stored run
 * records started from onResume, and deletes those records once the server confirms. Location runs
 * from startLocation (onCreate, onResume, activate) until deactivate (onPause, onDestroy); each
 * successful fix updates stored preferences, can offer a city switch, and starts a reverse
 * geocode. The class also provides helpers for photo capture, IM login, navigation, animations,
 * clickable spans and keyboard handling.
 */
package com.welnenex.cloudsport.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.mobstat.StatService;
import com.obdeno.meetwalk.activity.GPSRouteActivity;
import com.obdeno.meetwalk.db.GPSPositionModule;
import com.obdeno.meetwalk.db.SportRecordData;
import com.obdeno.meetwalk.model.SaveRouteResult;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.mimetra.rtring_c.logic.main.WristStrapTabActivity;
import com.welnenex.cloudsport.BodyBuildingApplication;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.HomeActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.newregister.LoginActivity;
import com.welnenex.cloudsport.activity.publicno.PublicNoDetailActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.interfaces.ControlcurrentThread;
import com.welnenex.cloudsport.model.base.ResHeadAndBody;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.net.HttpTask;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.task.ActivityTack;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.ActivitySplitAnimationUtil;
import com.welnenex.cloudsport.util.FileUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;
import com.welnenex.cloudsport.view.dialog.ConfirmationDialog;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;
import com.welnenex.cloudsport.view.menu.ArcMenu;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class BaseActivity extends Activity implements ControlcurrentThread,
        AMapLocationListener, LocationSource {

    /**
     * 任务
     */
    public AsyncTask currentTask;
    /**
     * Shared registry of open activities. This instance is added in onCreate and removed in both
     * finish methods, and Gc uses it to close every other registered activity.
     */
    public ActivityTack tack = ActivityTack.getInstanse();
    protected WindowManager windowManager = null;
    private WindowManager.LayoutParams windowManagerParams = null;
    /**
     * Built in onCreate. bHandler dismisses it on every reply except arg2 == 99, so a subclass
     * that shows it before a request sees it hidden when the reply arrives. Canceling it cancels
     * currentTask.
     */
    public LoadingDialog loadingDialog;
    boolean isneedstartactivity = false;
    RadioGroup groupRadio;
    Configuration mConfiguration;

    public static int widthP = -100;
    public static int heightP = -100;
    /**
     * Static, so it is shared by all activities. It holds the accuracy of the latest successful
     * location fix and stays -1 until the first fix.
     */
    public static float jingdu = -1;

    /**
     * 定位相关 start
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Default coordinates and city, used until onLocationChanged overwrites them with the first
     * successful fix.
     */
    protected double baseLat = 32.0616;
    protected double baseLng = 118.79125;
    protected String baseCityCode = "320102";
    protected String baseCityName = "南京市";

    /**
     * Overwritten with the fix's adCode on every successful location update.
     */
    protected String areaCode = "320102";

    public static String mFloor;
    /**
     * 位置相关 end
     */
    protected ConfirmationDialog mCfDialog;

    /**
     * 网络请求结果处理handler
     *
     */
    boolean isCan = true;
    /**
     * Created during construction with the no-argument Handler constructor, so it binds to the
     * looper of the constructing thread. onResume passes it to HttpManger, and subclasses can pass
     * it for their own requests.
     */
    protected Handler bHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Log.v("BaseActivity", "recevie msg = " + msg.arg2 + " msg.obj = "
                    + msg.obj);

            // arg2 == 99 is passed straight through as a success. msg.obj goes to onPostHandle
            // raw, the header is not unwrapped, and the loading dialog is not dismissed.
            if (msg.arg2 == 99) {
                // response
                onPostHandle(msg.what, msg.obj, true, 0, null, null);
            } else {
                // Every other reply hides the loading dialog first, whatever its outcome.
                loadingDialog.dismiss();
                if (msg.obj != null) {
                    // 数据不为空
                    ResHeadAndBody response = (ResHeadAndBody) msg.obj;
                    // Status 0 means success: only the body is forwarded with isSuccess true. Any
                    // other status forwards the whole response with isSuccess false and the status
                    // as errorCode.
                    int status = response.getHeader().getRetStatus();
                    String retMessage = response.getHeader().getRetMessage();
                    if (status == 0) {
                        Log.i("dj", "response.getBody()--->" + (response.getBody() == null));
                        onPostHandle(msg.what, response.getBody(), true, 0,
                                null, retMessage);
                    } else {
                        onPostHandle(msg.what, response, false, status, null,
                                retMessage);
                    }
                } else {
                    // 数据为空
                    switch (msg.arg1) {
                        case HttpTask.NO_DATA:// 无数据返回 如列表

                            // For NO_DATA, only request codes 5307, 5305, 20011 and 201 reach
                            // onPostHandle. Any other code, such as 5407, gets no callback at all.
                            if (msg.what == 5307) {
                                onPostHandle(msg.what, null, false, msg.arg1, null,
                                        null);
                            } else if (msg.what == 5305 || msg.what == 20011 || msg.what == 201) {
                                onPostHandle(msg.what,
                                        null, false,
                                        msg.arg1,
                                        null, null);
                            }

                            break;
                        case HttpTask.PARSE_ERROR:// 解析错误
                            if (msg.what == 5307) {
                                onPostHandle(msg.what, null, false, msg.arg1, null,
                                        null);
                            } else if (msg.what == 5305 || msg.what == 20011 || msg.what == 201) {
                                onPostHandle(msg.what, null, false, msg.arg1, null,
                                        null);
                            }

                            // The server-error toast is shown for every request code, after the
                            // optional callback above.
                            CustomToast.getInstance(BaseActivity.this)
                                    .showToast(
                                            getResources().getString(R.string.server_error));
                            break;
                        case HttpTask.NET_ERROR:// 网络错误


                            // The network-error toast comes before the callback. Only 1026, 5307,
                            // 5305, 5407, 20011 and 201 are forwarded. A failed 5407 upload
                            // therefore reaches onPostHandle with isSuccess false, and the local
                            // run records stay for the next resume.
                            CustomToast.getInstance(BaseActivity.this)
                                    .showToast(
                                            getResources().getString(R.string.net_error));

                            if (msg.what == 1026) {
                                onPostHandle(msg.what, null, false, msg.arg1, null,
                                        null);
                            } else if (msg.what == 5307) {
                                onPostHandle(msg.what, null, false, msg.arg1, null,
                                        null);
                            } else if (msg.what == 5305) {
                                onPostHandle(msg.what, null, false, msg.arg1, null,
                                        null);
                            } else if (msg.what == 5407 || msg.what == 20011 || msg.what == 201) {
                                onPostHandle(msg.what, null, false, msg.arg1, null,
                                        null);
                            }
                            break;
                        // Any other failure kind is always forwarded with arg1 as errorCode.
                        default:
                            onPostHandle(msg.what, null, false, msg.arg1,
                                    null, null);
                            break;
                    }
                }


            }

        }
    };

    /*
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);

        PgyCrashManager.register(this);
        // Failures of the split animation are swallowed so that the rest of onCreate still runs.
        try {
            ActivitySplitAnimationUtil.prepareAnimation(this);
            ActivitySplitAnimationUtil.animate(this, 1000);
        } catch (Exception e) {

        }

        tack.addActivity(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示;

        MetricsUtil.getCurrentWindowMetrics(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Canceling the dialog, for example with the back key, calls cancel(true) on the task last
        // stored through getControlcurrentThread.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d("BaseActivity", "loadingDialog.setOnCancelListener");
                if (currentTask != null) {
                    currentTask.cancel(true);
                }
            }
        });

        String need_login = getResources().getString(R.string.need_login);

        // Prompt asking the user to log in. It is not shown anywhere in this class; the positive
        // button opens LoginActivity and finishes this screen, and the negative button only closes
        // the dialog.
        mCfDialog = new ConfirmationDialog(0, need_login, 2);

        mCfDialog.setOnPositiveClickListener(null,
                new ConfirmationDialog.OnPositiveClickListener() {

                    @Override
                    public void onPositiveClick(View v) {

                        Intent intent = new Intent(BaseActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        mCfDialog.dismiss();
                        finish();
                    }
                });
        mCfDialog.setOnNegativeClickListener(null,
                new ConfirmationDialog.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClick(View v) {
                        mCfDialog.dismiss();
                    }
                });
        // The location client exists from here on. The startLocation call in the first onResume
        // does nothing because the client has already been built.
        startLocation();
    }

    /**
     * 设置透明状态栏
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves the other window flags
        // untouched.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 检测网络连接
     *
     * @param mActivity
     * @return
     */
    public boolean isNetworkAvailable(Activity mActivity) {
        // Returns true as soon as any network reports CONNECTED. It returns false when the
        // connectivity manager is null or when no networks are listed.
        boolean result = false;
        Context context = mActivity.getApplicationContext();
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public int getNotReadedMsgCount() {
        // Count of system messages held in the local database.
        int count=new DataBaseManager(this).selectAllSystemMessageCount();
        return count;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and location is stopped before the superclass tears the activity
        // down.
        loadingDialog.dismiss();
        deactivate();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops location and drops the map listener while the screen is in the background.
        // onResume restarts it.
        deactivate();
        super.onPause();
        StatService.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // After a pause, deactivate has nulled the client, so this call builds and starts a new
        // one.
        startLocation();
        // Only when a network is connected are the locally saved runs gathered and uploaded in one
        // request.
        if (isNetworkAvailable(this)) {
            //---------------------------------------------------上传跑步历史记录--------------------------------------------------
            //1.先获取所有跑步存储记录
            List<SportRecordData> sportRecordList = new DataBaseManager(getApplicationContext()).selectSportRecords();

            // Each stored run gets its GPS points, looked up by its sport_time value, before it is
            // sent.
            for (int i = 0; i < sportRecordList.size(); i++) {
                //1.根据跑步记录表获取所有坐标点信息
                String timeStamp = sportRecordList.get(i).getSport_time();
                List<GPSPositionModule> sportPointsList = new DataBaseManager(getApplicationContext()).selectSportPoints(timeStamp);
                //2.给单条跑步记录设置定位坐标点集合
                sportRecordList.get(i).setPositions(sportPointsList);
                Log.e("test", "SportDuration==" + sportRecordList.get(i).getSportDuration());
                Log.e("test", "Mileage==" + sportRecordList.get(i).getMileage());
                Log.e("test", "Sport_time==" + sportRecordList.get(i).getSport_time());

                // Target and team ids are blanked on every record before upload.
                sportRecordList.get(i).setTargetId("");
                sportRecordList.get(i).setTeamId("");

            }
            //有记录需要保存
            if (sportRecordList.size() > 0) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("runSportList", sportRecordList);

                HttpManger http = new HttpManger(this, bHandler, this);

                // The third argument is this activity, whose getControlcurrentThread is the hook
                // that records a task in currentTask.
                http.httpRequest(5407, map, false,
                        SaveRouteResult.class, false, false);
            }

        }
        // Clears the static share dialog when returning to any screen, so it does not stay visible
        // after sharing.
        if (ShareUtil.loadingDialog != null) {
            ShareUtil.loadingDialog.dismiss();
            ShareUtil.loadingDialog = null;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 传递任务
     */
    @Override
    public void getControlcurrentThread(AsyncTask task) {
        // Stores the task so that canceling the loading dialog can cancel it.
        this.currentTask = task;

    }

    /**
     * Passing false makes onBackPressed ignore the back key until it is set to true again.
     */
    public void setBackClick(boolean isCan) {
        this.isCan = isCan;
    }

    @Override
    public void onBackPressed() {
        if (isCan) {
            super.onBackPressed();
        }
    }

    /**
     * 设置默认的返回按钮点击事件
     */
    @Override
    public void setContentView(int layoutResID) {
        // Any layout containing R.id.back gets a click listener that calls finish(). A subclass
        // can replace that listener after calling setContentView.
        super.setContentView(layoutResID);
        View v = findViewById(R.id.back);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    protected void setTitle(String title) {
        // Looks up top_title in the current layout, so it must be called after setContentView.
        TextView tv = (TextView) findViewById(R.id.top_title);
        tv.setText(title);
    }

    /**
     * [简要描述]:chat im auto login
     */
    public void loginIm() {
        // login environmental chat
        try {
            // Shows a toast and does nothing else when offline. Otherwise it logs in to the chat
            // service with the logged-in user's id as the username.
            if (!EaseCommonUtils.isNetWorkConnected(this)) {
                Toast.makeText(this, R.string.network_isnot_available,
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.e("",
                        "currentUsername error:"
                                + BodyBuildingUtil.mLoginEntity.getUserId());
                String currentUsername = BodyBuildingUtil.mLoginEntity
                        .getUserId().toString().trim();
                String currentPassword = "<IM_PASSWORD>".trim();
                // After logout，the DemoDB may still be accessed due to async
                // callback, so the DemoDB will be re-opened again.
                // close it before login to make sure DemoDB not overlap
                DemoDBManager.getInstance().closeDB();
                // reset current user name before login
                DemoHelper.getInstance().setCurrentUserName(currentUsername);
                System.currentTimeMillis();
                // call login method
                EMClient.getInstance().login(currentUsername, currentPassword,
                        new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // ** manually load all local groups and
                                // conversation

                                EMClient.getInstance().groupManager()
                                        .loadAllGroups();
                                EMClient.getInstance().chatManager()
                                        .loadAllConversations();

                                // update current user's display name for APNs
                                boolean updatenick = EMClient
                                        .getInstance()
                                        .updateCurrentUserNick(

                                                BodyBuildingApplication.currentUserNick
                                                        .trim());

                                if (!updatenick) {
                                    Log.e("LoginActivity",
                                            "update current user nick fail");
                                }

                                DemoHelper
                                        .getInstance()
                                        .getUserProfileManager()
                                        .asyncGetCurrentUserInfo();

                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }

                            @Override
                            public void onError(int code, final String message) {
                            }
                        });
            }

        } catch (Exception e) {
            Log.e("ERROR:", "baseactivity error:" + e.getMessage());
        }
    }

    public void logoutIm() {
        try {
            // Logs out of the chat service with false as the first argument. All callbacks are
            // empty, so the outcome is not reported.
            DemoHelper.getInstance().logout(false, new EMCallBack() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }

            });
        } catch (Exception e) {
            Log.e("ERROR:", "baseactivity_logout error:" + e.getMessage());
        }

    }

    /**
     * [简要描述]:is my friend
     */
    public boolean isMyFriend(String userId) {
        // Returns true for the current user or for anyone in the contact list, and false
        // otherwise. If an exception is thrown, the initial true is returned.
        boolean isFriend = true;
        try {
            if (!EMClient.getInstance().getCurrentUser().equals(userId)
                    && !DemoHelper.getInstance().getContactList()
                    .containsKey(userId)) {
                isFriend = false;
            } else {
                isFriend = true;
            }
        } catch (Exception e) {
            Log.e("ERROR:", "baseactivity_isMyFriend error:" + e.getMessage());
        }
        return isFriend;
    }

    public void Gc() {
        // Finishes every other registered activity, then asks the VM for a collection.
        ActivityTack.getInstanse().finshAllOther(getApplicationContext());
        System.gc();
    }

    public void ToHisDynamicActivity(String userId) {

        // Opens the profile screen for the given user through the userId extra.
        Intent intent = new Intent(getApplicationContext(),
                PersonalActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    public void ToPublicNoActivity(String pubUserId) {
        // Opens the public account detail screen through the pubUserId extra.
        Intent intent = new Intent(getApplicationContext(),
                PublicNoDetailActivity.class);
        intent.putExtra("pubUserId", pubUserId);
        startActivity(intent);
    }

    public void setTab(RadioGroup mRadioGroup) {
        // 初始化RadioGroup
        isneedstartactivity = true;
        // Switches the tab matching HomeActivity.currentTabId (0 find, 1 chat, 2 my) to its
        // selected icon. Any other id leaves every icon unchanged.
        switch (HomeActivity.currentTabId) {
            case 0:
                RadioButton videoButton = (RadioButton) mRadioGroup
                        .findViewById(R.id.bottom_find);
                videoButton.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.find_f), null,
                        null);
                break;
            case 1:
                RadioButton photoButton = (RadioButton) mRadioGroup
                        .findViewById(R.id.bottom_chat);
                photoButton.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.chat_f), null,
                        null);
                break;

            case 2:
                RadioButton personalButton = (RadioButton) mRadioGroup
                        .findViewById(R.id.bottom_my);
                personalButton.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.my_f), null, null);
                break;

            default:
                break;
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void finish() {
        // Unregisters from the shared registry and plays the slide-out transition.
        // overridePendingTransition takes effect because it runs right after finish.
        super.finish();
        tack.removeActivity(this);
        popOutAnim();
    }

    /**
     * The same as finish(), but passing false skips the slide-out transition.
     */
    public void finish(boolean hasAnim) {
        super.finish();
        tack.removeActivity(this);
        if (hasAnim) {
            popOutAnim();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    public void popInAnim() {
        System.out.println("BaseActivity:popInAnim");
        // Meant to be called right after startActivity, so that the new screen slides in from the
        // right.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void popOutAnim() {
        System.out.println("BaseActivity:popOutAnim");
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 响应后处理方法
     *
     * @param response 响应数据
     * @param isSuccess 是否解析成功 true 成功 false失败
     */
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        // The whole body is skipped for GPSRouteActivity instances. A subclass that overrides this
        // method without calling super also skips the upload cleanup below.
        if (!(this instanceof GPSRouteActivity)) {//跑步路线界面不提示！

            if (requestType == 5407) {
                if (isSuccess) {
                    SaveRouteResult saveRouteResult = (SaveRouteResult) response;
                    if (saveRouteResult != null && saveRouteResult.isResult()) {
                        Log.e("test", "保存成功");
                        //保存成功之后 删除本地跑步记录
                        new DataBaseManager(getApplicationContext()).deleteSportPoints();
                        new DataBaseManager(getApplicationContext()).deleteSportRecords();
                    } else {
                        Log.e("test", "保存失败");
                    }

                } else {
                    Log.e("test", "保存失败");
                }

            }

        }
    }

    /**
     * 获取数据失败
     *
     */
    protected void showGetFailToast() {
        Toast.makeText(this,
                getResources().getString(R.string.get_fail),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 图片上传的变量
     */
    private final static int PHOTO_PICKED_WITH_DATA = 3001;
    private final static int CAMERA_CROP_DATA = 3002;
    private final static int CAMERA_WITH_DATA = 3023;
    /**
     * Set by doTakePhoto before the camera starts. The camera writes the captured image into this
     * file.
     */
    protected File mCurrentPhotoFile;// 照相机拍照得到的图片
    private String mFileName;
    private File PHOTO_DIR = null;

    public void showPop(View sportIcon) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.get_photo_layout, null);

        // Popup with the take-photo, pick-from-gallery and cancel buttons.
        final PopupWindow pop = new PopupWindow(view,

                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        Button photographButton = (Button) view
                .findViewById(R.id.photographButton);
        Button getPhototImageButton = (Button) view
                .findViewById(R.id.getPhototImageButton);
        Button cancleButton = (Button) view.findViewById(R.id.cancleButton);

        // The background drawable together with outside-touchable and focusable lets a touch
        // outside the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        photographButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                doPickPhotoAction();
            }
        });

        getPhototImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pop.dismiss();
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, PHOTO_PICKED_WITH_DATA);
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

        // Anchored at the bottom of the window that holds sportIcon.
        pop.showAtLocation(sportIcon, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拍照 获取图片
     */
    public void doPickPhotoAction() {
        // The camera is launched only when external storage is mounted; otherwise a no-storage
        // toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 外置卡可用，使用外置卡
            doTakePhoto();
        } else {
            CustomToast.getInstance(this).showToast("没有可用的存储卡");
        }

    }

    /**
     * 拍照获取图片
     */
    protected void doTakePhoto() {
        try {

            // Launch camera to take photo for selected contact
            String photo_dir = FileUtil.getStorageDirectory();
            // An empty storage directory stops the capture with a toast, and no camera is
            // launched.
            if (AbStrUtil.isEmpty(photo_dir)) {
                CustomToast.getInstance(this).showToast("没有可用的存储卡");
                return;
            } else {
                PHOTO_DIR = new File(photo_dir);
            }

            // The file name is the current time in milliseconds, so each capture gets a new file
            // named like <millis>.jpg.
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));

            // EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile. The result
            // arrives with request code CAMERA_WITH_DATA.
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            // Any failure while building or starting the intent, such as no camera app, ends in a
            // toast.
            CustomToast.getInstance(this).showToast("未找到系统相机程序");
        }

    }

    public String getPath(Uri uri) {
        String path = null;

        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                // Reads the DATA column of the first row. It returns null when the column is
                // absent or the cursor is empty.
                if (column_index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            }
        }
        return path;
    }

    /**
     * 定位 start
     *
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes whose error code is LOCATION_SUCCESS are processed; all others are ignored.
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Forwards the fix to the map layer registered through activate, if there is one.
                if (mListener != null) {
                    mListener.onLocationChanged(amapLocation);
                }
                Double geoLat = amapLocation.getLatitude();
                Double geoLng = amapLocation.getLongitude();

                // mConfiguration is replaced on every fix, and the reverse-geocode callback below
                // writes through it.
                mConfiguration = new Configuration(this);
                mConfiguration.putString("geoLat", String.valueOf(geoLat));
                mConfiguration.putString("geoLng", String.valueOf(geoLng));

                baseLat = amapLocation.getLatitude();
                baseLng = amapLocation.getLongitude();
                baseCityCode = amapLocation.getAdCode();
                baseCityName = amapLocation.getCity();
                String adCode = amapLocation.getAdCode();

                Log.e("",
                        "ccc:baseCityName:" + baseCityName);
                Log.e("",
                        "ccc:baseCityCode:" + baseCityCode);

                // Stores the district code, the POI name and the district name of the fix in
                // Configuration.
                new Configuration(this).putString("DISTRICTCODE",
                        baseCityCode);
                new Configuration(this).putString("AREANAME",
                        amapLocation.getPoiName());

                new Configuration(this).putString("DISTRICTNAME",
                        amapLocation.getDistrict());

                if (!AbStrUtil.isEmpty(adCode)) {
                    // Replaces the last two digits with "00" to get a city-level code, for example
                    // "320102" becomes "320100".
                    adCode = adCode.substring(0, adCode.length() - 2) + "00";
                    final String code = adCode;
                    // When this code differs from the saved city code, a dialog offers to switch.
                    // Only the "好的" button (join_club_ok) writes curCityCode.
                    if (!new Configuration(this).getCityCode().equals(adCode)) {

                        JoinClubDialog dialog = new JoinClubDialog(
                                this,
                                R.style.dialog_exit,
                                "您当前的位置产生变化，是否切换为" + baseCityName + "？", "1",
                                "不切换", "好的",
                                new JoinClubDialog.JoinClubListener() {
                                    @Override
                                    public void refreshPriorityUI(String clickBtn) {
                                        if (clickBtn
                                                .equals("join_club_ok")) {
                                            new Configuration(
                                                    BaseActivity.this)
                                                    .putString(
                                                            "curCityCode",
                                                            code);
                                        }
                                    }

                                });
                        Window dialogWindow = dialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow
                                .getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialogWindow.setAttributes(lp);
                        dialog.show();

                        // cityCode1 is written as soon as the dialog is shown, whichever button
                        // the user later picks.
                        new Configuration(this).putString("cityCode1", adCode);
                    }

                }

                areaCode = amapLocation.getAdCode();
                // Accuracy is stored in the static jingdu, which every activity can read.
                jingdu = amapLocation.getAccuracy();


                // Reverse geocoding within 200 m of the fix. The result arrives asynchronously
                // after this method returns.
                GeocodeSearch geocoderSearch = new GeocodeSearch(this);    //地址解析
                geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    //逆地址编码结果处理函数
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                        if (rCode == 0) {
                            if (result != null && result.getRegeocodeAddress() != null
                                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                                try {
                                    // Keeps the part of the formatted address after the township
                                    // name. For "P C D TownX Road 5", splitting on "TownX" gives "
                                    // Road 5". Exceptions, such as no match, are swallowed and
                                    // addressName is left unchanged.
                                    String addressName = result.getRegeocodeAddress().getFormatAddress()
                                            .split(result.getRegeocodeAddress().getTownship())[1];

                                    mConfiguration.putString("addressName", addressName);
                                } catch (Exception e) {

                                }

                            }
                        }
                    }

                    //地理编码查询回调
                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }

                });
                LatLonPoint latLonPoint = new LatLonPoint(geoLat, geoLng);

                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0f, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                geocoderSearch.getFromLocationAsyn(query);// 发起异步逆地理编码请求

            }

        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Called by the map when it wants location. If a client already exists, startLocation does
        // nothing and the existing updates now reach this listener.
        mListener = listener;
        startLocation();
    }

    public void startLocation() {
        // The client is built and started only once. It is rebuilt only after deactivate has set
        // it to null.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a fix every 30 × 1000 = 30 000 ms.
            mLocationOption.setInterval(30 * 1000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔，并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first stops any fix that arrives during shutdown from being
        // forwarded to the map.
        mListener = null;
        // The client is stopped, destroyed and nulled, so a later startLocation() builds a fresh
        // one. onResume calls startLocation(), so location starts again after a pause.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位 end
     */

    private Display mDisp;
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Sets the arc menu's bottom margin from the screen size. The branches are checked in order,
     * and either dimension matching is enough: 1080×2160 matches on width and gets -80, 720×1280
     * gets -180, 1440×2560 gets -40, and anything else gets -80.
     */
    public void initArcMenu(ArcMenu menu) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mDisp = wm.getDefaultDisplay();
        mScreenWidth = mDisp.getWidth();
        mScreenHeight = mDisp.getHeight();
        if (mScreenWidth == 1080 || mScreenHeight == 1920) {
            MetricsUtil.setMargins(menu, 0, 0, 0, -80);
        } else if (mScreenWidth == 720 || mScreenHeight == 1280) {
            MetricsUtil.setMargins(menu, 0, 0, 0, -180);
        } else if (mScreenWidth == 1440 || mScreenHeight == 2560) {
            MetricsUtil.setMargins(menu, 0, 0, 0, -40);
        } else {
            MetricsUtil.setMargins(menu, 0, 0, 0, -80);
        }
        // A click opens the wrist strap screen with a zoom transition.
        menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, WristStrapTabActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.unzoom_in, R.anim.unzoom_out);
            }
        });

    }

    // 动画
    protected TranslateAnimation taLeft, taRight, taTop, taBlow;

    /**
     * Builds four slides, one from each edge of the parent, each lasting 800 ms. It must run
     * before setItemAnim, which reads these fields.
     */
    protected void InitAnima() {

        // 从右往左
        taLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // 从左往右
        taRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // 从下往上
        taTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // 从上往下
        taBlow = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        taLeft.setDuration(800);
        taRight.setDuration(800);
        taTop.setDuration(800);
        taBlow.setDuration(800);
    }

    protected void setItemAnim(View convertView) {
        Random random = new Random();
        // nextInt(4) gives 0 to 3, and each value starts one of the four slides on the item view.
        int x = random.nextInt(4);
        switch (x) {
            case 0:
                convertView.startAnimation(taLeft);
                break;
            case 1:
                convertView.startAnimation(taRight);
                break;
            case 2:
                convertView.startAnimation(taTop);
                break;
            case 3:
                convertView.startAnimation(taBlow);
                break;

            default:
                break;
        }
    }

    /**
     * 返回 prefix + keywordTypeVal，其中 keywordTypeVal 部分着色且可点击
     *
     * @param prefix
     * @param keywordTypeVal
     * @return SpannableString
     */
    public SpannableString getClickableSpan(String prefix, String keywordTypeVal) {
        // The span covers the range from prefix.length() to the end, so for "ab" + "cd" it is
        // [2,4). The keyword is drawn in the set colour with no underline, and a click does
        // nothing. A ClickableSpan reacts to touches only when the TextView has a link movement
        // method.
        SpannableString spanableInfo = new SpannableString(prefix
                + keywordTypeVal);
        final int start = prefix.length();
        int end = spanableInfo.length();
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#7D8E2E"));
                ds.setUnderlineText(false);
            }
        }, start, end, spanableInfo.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * 返回 prefix + keywordTypeVal + suffix，仅 keywordTypeVal 部分着色且可点击
     *
     * @param prefix
     * @param keywordTypeVal
     * @param suffix
     * @return SpannableString
     */
    public SpannableString getClickableSpan(String prefix,
                                            String keywordTypeVal, String suffix) {
        // This string is used only to compute end = length of prefix + keyword, so the suffix is
        // left uncoloured. For "ab", "cd", "ef" the span on "abcdef" is [2,4).
        SpannableString spanableInfo = new SpannableString(prefix
                + keywordTypeVal);
        final int start = prefix.length();
        int end = spanableInfo.length();
        SpannableString spanableInfo1 = new SpannableString(prefix
                + keywordTypeVal + suffix);
        spanableInfo1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#7D8E2E"));
                ds.setUnderlineText(false);
            }
        }, start, end, spanableInfo.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo1;
    }

    /**
     * 键盘弹出时滚动 root，使 scrollToView 位于可见区域底部
     */
    public void controlKeyboardLayouts(final View root, final View scrollToView) {

        // The listener stays registered and runs on every global layout pass of root.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);

                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            // The position is measured only the first time. After that the cached
                            // btnOffset is reused, because scrolling root moves scrollToView and a
                            // new measurement would add to the previous scroll.
                            if (btnOffset == 0) {

                                // 获取scrollToView在窗体的坐标
                                scrollToView.getLocationInWindow(location);
                            } else {
                                location[1] = btnOffset;
                            }
                            // 计算root滚动高度，使scrollToView在可见区域的底部

                            int srollHeight = (location[1] + scrollToView
                                    .getHeight()) - rect.bottom;
                            // For example, a view at y = 1500 with height 100 and a visible bottom
                            // of 1000 scrolls root by 600 so the view sits just above the
                            // keyboard.
                            root.scrollTo(0, srollHeight);
                            btnOffset = location[1];
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }

    public void toUpOrDown(final View view, final boolean isUpOrDown, float f) {

    }

    public void topToUpOrDown(final View view, final boolean isUpOrDown, float f) {

    }

    /**
     * 0 means scrollToView's window position has not been measured yet. controlKeyboardLayouts
     * sets it the first time the keyboard shows.
     */
    private int btnOffset = 0;

    public void hideSoftInputFromWindow() {
        try {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // With nothing focused, getCurrentFocus returns null. The resulting exception is
            // swallowed, so the call does nothing.
            inputmanger.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    0);
        } catch (Exception e) {

        }
    }

    public void showSoftInputFromWindow(View e) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for view e, with no extra flags.
        imm.showSoftInput(e, 0);
    }

}
