/*
 * Builds the account tab: it inflates a layout, attaches this fragment as click listener to each
 * menu row, the QR icon, the avatar and the exit button, and refreshes avatar and nickname from
 * the shared login entity on every resume. Most rows open a screen directly. The avatar and card
 * rows instead send a request through the HttpManger, and onPostHandle picks the next screen from
 * the reply. The exit button ends the session step by step and then kills the process.
 * BodyBuildingUtil.mLoginEntity is dereferenced on resume and when requests are built, so it must
 * be non-null while this fragment is shown.
 */
package com.welnenex.cloudsport.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.demo.android.BluetoothChat.BluetoothChat;
import com.obdeno.meetwalk.activity.SportRecordIndexActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseFragment;
import com.welnenex.cloudsport.activity.club.ClubIndexActivity;
import com.welnenex.cloudsport.activity.coach.CoachIndexNewActivity;
import com.welnenex.cloudsport.activity.gesturelock.GestureLockActivity;
import com.welnenex.cloudsport.activity.my.MyFavoriteActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.my.SystemSettingActivity;
import com.welnenex.cloudsport.activity.my.wallet.MyWalletActivity;
import com.welnenex.cloudsport.activity.newregister.LoginActivity;
import com.welnenex.cloudsport.activity.newsport.SportIndexNewActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesIndexNewActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.my.wallet.MyMoney;
import com.welnenex.cloudsport.model.publicno.UserTypeEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.task.ActivityTack;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyItemView;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.zxing.MyQRActivity;
import com.welnenex.zxing.zxing.CaptureActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request client created in onCreateView with this fragment; checkGestureLock and getUserType
     * send through it, and onPostHandle handles the replies by their request type.
     */
    private HttpManger http;

    /**
     * Root inflated in onCreateView; onActivityCreated looks up every child view from it, which
     * works because Android calls onCreateView first.
     */
    private View view;

    private View headView;

    private RoundImageView head;
    private TextView name;
    private Button btnExit;


    //控件初始化
    private MyItemView clubItem;//社团
    private MyItemView sportItem;//活动
    private MyItemView venueItem;//场馆
    private MyItemView coachItem;//教练
    private MyItemView cardItem;//卡包
    private MyItemView orderItem;//订单
    private MyItemView favoriteItem;//收藏夹
    private MyItemView caputerItem;//扫一扫

    private MyItemView settingItem;//设置

    private MyItemView sportRecordItem;

    private MyItemView pbjItem;

    private ImageView myQrCode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here rather than in onActivityCreated so it exists before any click listener is
        // attached, since a click on the card row or avatar sends a request through it.
        http = new HttpManger(getActivity(),bHandler,this);

        view = inflater.inflate(R.layout.activity_my_new, container, false);

        MetricsUtil.getCurrentWindowMetrics(getActivity());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //控件初始化

        //头像区域
        headView = view.findViewById(R.id.my_head_view);
        MetricsUtil.setHeightLayoutParams(headView, 446);

        myQrCode = (ImageView)view.findViewById(R.id.my_qr);
        myQrCode.setOnClickListener(this);

        // Each row gets this fragment as its listener, so every tap ends in onClick, which tells
        // the rows apart by view id.
        clubItem = (MyItemView) view.findViewById(R.id.my_club);
        clubItem.setOnClickListener(MainMineFragment.this);

        sportItem = (MyItemView) view.findViewById(R.id.my_sport);
        sportItem.setOnClickListener(MainMineFragment.this);

        venueItem = (MyItemView)view.findViewById(R.id.my_venue);
        venueItem.setOnClickListener(MainMineFragment.this);

        coachItem = (MyItemView)view.findViewById(R.id.my_coach);
        coachItem.setOnClickListener(MainMineFragment.this);

        cardItem = (MyItemView)view.findViewById(R.id.my_card);
        cardItem.setOnClickListener(MainMineFragment.this);

        orderItem = (MyItemView)view.findViewById(R.id.my_order);
        orderItem.setOnClickListener(MainMineFragment.this);

        favoriteItem = (MyItemView)view.findViewById(R.id.my_favorite);
        favoriteItem.setOnClickListener(MainMineFragment.this);

        caputerItem = (MyItemView)view.findViewById(R.id.my_caputer);
        caputerItem.setOnClickListener(MainMineFragment.this);

        settingItem = (MyItemView)view.findViewById(R.id.my_setting);
        settingItem.setOnClickListener(MainMineFragment.this);

        sportRecordItem = (MyItemView)view.findViewById(R.id.my_sport_record);
        sportRecordItem.setOnClickListener(MainMineFragment.this);

        pbjItem = (MyItemView)view.findViewById(R.id.pbj);
        pbjItem.setOnClickListener(MainMineFragment.this);

        // Labels and icons are set in code rather than in the layout; the last row reuses the
        // sport-record drawable.
        clubItem.setNameIcon("社团", R.drawable.my_club);
        sportItem.setNameIcon("活动", R.drawable.my_sport);
        venueItem.setNameIcon("场馆",R.drawable.my_venue);
        coachItem.setNameIcon("教练",R.drawable.my_coach);
        cardItem.setNameIcon("卡包", R.drawable.my_card);
        orderItem.setNameIcon("订单",R.drawable.my_order);
        favoriteItem.setNameIcon("收藏夹", R.drawable.my_favorite);
        caputerItem.setNameIcon("扫一扫", R.drawable.my_capture);
        settingItem.setNameIcon("设置",R.drawable.my_settings);
        sportRecordItem.setNameIcon("运动记录",R.drawable.my_sport_record);
        pbjItem.setNameIcon("跑步机",R.drawable.my_sport_record);

        // The exit button and the avatar share the same listener as the rows; their handling in
        // onClick is the longest path in this class.
        btnExit = (Button) view.findViewById(R.id.exit_btn);
        btnExit.setOnClickListener(this);

        head = (RoundImageView) view.findViewById(R.id.userHead);
        head.setOnClickListener(this);

        name = (TextView) view.findViewById(R.id.userName);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Bound in onResume rather than once, so the header shows mLoginEntity's current avatar
        // path and nickname each time the fragment returns; a null entity throws here.
        ViewUtil.bindView(head,BodyBuildingUtil.mLoginEntity.getBigpicPath());
        ViewUtil.bindView(name,BodyBuildingUtil.mLoginEntity.getNickname());

    }
    /**
     * @Title: getNotReadedMsgCount
     * @Description: 查询未读系统消息的数量
     */
    public int getNotReadedMsgCount() {
        // Builds a fresh DataBaseManager on each call and returns the count of system messages it
        // reports.
        DataBaseManager mDataBaseManager = new DataBaseManager(getActivity());
        int count = mDataBaseManager.selectAllSystemMessageCount();
        return count;
    }

    /**
     * Sends request 21002 with no parameters and asks for a MyMoney reply. The card row reaches a
     * screen only through this round trip: onPostHandle opens the gesture lock or the wallet
     * depending on the reply.
     */
    private void checkGestureLock() {
        Map<String, String> mapRequest = new HashMap<String, String>();
        http.httpRequest(21002,
                mapRequest, false, MyMoney.class, true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Sends request 41007 with the logged-in userId and asks for a UserTypeEntity reply;
     * onPostHandle uses the returned type to choose which screen the avatar opens.
     */
    private void getUserType() {
        Map<String, String> mapRequest = new HashMap<String, String>();
        mapRequest.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
        http.httpRequest(41007,
                mapRequest, false, UserTypeEntity.class, false, false);
    }

    @Override
    public void onClick(View view) {
        // Every listener set in onActivityCreated ends up here. A view whose id has no case does
        // nothing.
        switch(view.getId()){
            case R.id.userHead:
                getUserType();
                break;
            case R.id.my_qr:
            {
                Intent intent = new Intent(getActivity(), MyQRActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_club:
            {
                Intent intent = new Intent(getActivity(), ClubIndexActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_sport:
            {
                Intent intent = new Intent(getActivity(), SportIndexNewActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_venue:
            {
                Intent intent = new Intent(getActivity(), VenuesIndexNewActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_coach:
            {
                Intent intent = new Intent(getActivity(), CoachIndexNewActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_card:
            {
                // No screen opens at once; the destination is decided when the 21002 reply reaches
                // onPostHandle.
                checkGestureLock();
                break;
            }
            case R.id.my_order:
            {
                Intent intent = new Intent(getActivity(), MyOrderFormActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_favorite:
            {
                Intent intent = new Intent(getActivity(), MyFavoriteActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_caputer:
            {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("title", "二维码");
                startActivity(intent);
                break;
            }
            case R.id.my_setting:
            {
                Intent intent = new Intent(getActivity(), SystemSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_sport_record:
            {
                Intent intent = new Intent(getActivity(), SportRecordIndexActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.pbj:
            {
                Intent intent = new Intent(getActivity(), BluetoothChat.class);
                startActivity(intent);
                break;
            }
            case R.id.exit_btn: {
                //logout环信
                try {
                    // The callbacks are empty, so nothing below waits for or depends on the logout
                    // outcome. An exception thrown by the call is only logged, and the exit
                    // continues.
                    DemoHelper.getInstance().logout(false,new EMCallBack() {

                        @Override
                        public void onSuccess() {
                        }
                        @Override
                        public void onProgress(int progress, String status) {
                        }
                        @Override
                        public void onError(int code, String message) {
                        }
                    });
                } catch (Exception e) {
                    Log.e("ERROR:","baseactivity_logout error:" + e.getMessage());
                }
                // Overwrites the stored third-party login, profile, userId and password keys with
                // empty strings and resets SHOW_MIAN_CODENAME to a fixed default, before the
                // directory deletions below.
                Configuration mConfiguration = new Configuration(getActivity());
                mConfiguration.putString("DS_THIRDPARTYUUID",
                        "");
                mConfiguration.putString("DS_THIRDPARTYTYPE",
                        "");
                mConfiguration.putString("DS_NICKNAME", "");
                mConfiguration.putString("DS_SEX", "");
                mConfiguration.putString("DS_USERHEADPATH",
                        "");
                mConfiguration.putString("SHOW_MIAN_CODENAME", "南京");
                mConfiguration.putString("userId", "");
                mConfiguration.putString("USERPWSSWODR", "");
                try {
                    // Clears the app's cache, databases and shared_prefs directories through
                    // deleteFilesByDirectory. Any exception is swallowed, so logout still reaches
                    // the login screen even if a deletion fails.
                    deleteFilesByDirectory(getActivity().getCacheDir());
                    deleteFilesByDirectory(new File("/data/data/" + getActivity().getPackageName() + "/databases"));
                    deleteFilesByDirectory(new File("/data/data/" + getActivity().getPackageName() + "/shared_prefs"));
                } catch (Exception e) {
                }

                // The login screen is started before mLoginEntity is set to null. onResume
                // dereferences that entity, so this fragment must not resume after this point.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // 将登陆实体类退出登录销毁
                BodyBuildingUtil.mLoginEntity = null;

                // 关闭其他Activity
                ActivityTack.getInstanse().finshAllOther(getActivity().getApplicationContext());

                // Follows the entity reset and the call that finishes the other activities.
                // Third-party cleanup and the process kill come after it.
                System.gc();
                // initSDK is called before getPlatform. removeAccount then runs on the QQ, Wechat
                // and SinaWeibo platforms in turn.
                ShareSDK.initSDK(getActivity());
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.removeAccount();

                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.removeAccount();

                Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinaWeibo.removeAccount();

                // Killing its own process is the last step of exit, so any code added after this
                // line in this case would not run.
                int currentPID = android.os.Process.myPid();
                android.os.Process.killProcess(currentPID);

                break;
            }
        }
    }

    /**
     * Deletes only the direct entries of directory and does not recurse. File.delete returns false
     * for a non-empty subdirectory, so that subdirectory stays, and each result is ignored. A
     * null, missing or non-directory argument does nothing. If listFiles returns null, the loop
     * throws, and the caller's catch absorbs it.
     */
    private void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode,
                                Object obj1, Object errorMsg) {
        // Superclass handling runs first. isSuccess separates a parsed reply in response from a
        // failure, whose errorMsg text is shown as a toast when present.
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // requestType tells the replies apart: 21002 comes from checkGestureLock and 41007 from
        // getUserType. Any other successful type falls through with no action.
        if (isSuccess) {
            switch (requestType) {
                case 21002:{
                    MyMoney myMoneyMsg = (MyMoney) response;
                    // The fields used below are read from the nested myMoney object inside the
                    // parsed reply, not from the top-level instance.
                    MyMoney myMoney = myMoneyMsg.myMoney;
                    // When isGustUnlockPswUsed is "1", GestureLockActivity gets type "1", the
                    // stored gesture value and the phone-binding flag. Any other value, including
                    // empty, opens MyWalletActivity with a title instead. Calling equals on the
                    // field means a null value throws.
                    if (myMoney.isGustUnlockPswUsed.equals("1")){
                        Intent intent = new Intent(getActivity(), GestureLockActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("gestPsw", myMoney.gustureUnlockPsw);
                        intent.putExtra("isBindPhone", myMoney.isTelephoneBinding);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                        intent.putExtra("title", "我的钱包");
                        startActivity(intent);
                    }
                    break;
                }
                case 41007: {
                    UserTypeEntity userTypeMsg = (UserTypeEntity) response;
                    String userType = userTypeMsg.getUserType();
                    // Type "9" calls ToPublicNoActivity, and every other value calls
                    // ToHisDynamicActivity, both with the logged-in user's id. Putting the literal
                    // first keeps a null type from throwing and sends it to the second branch.
                    if ("9".equals(userType)) {
                        ToPublicNoActivity(BodyBuildingUtil.mLoginEntity.getUserId());
                    }else {
                        ToHisDynamicActivity(BodyBuildingUtil.mLoginEntity.getUserId());
                    }
                    break;
                }
            }
        } else {
            if (errorMsg != null) {
                CustomToast.getInstance(getActivity()).showToast(errorMsg
                        .toString());
            }
        }
    }


}
