/*
 * Builds the newer account tab: it inflates its layout, attaches this fragment as click listener
 * to the avatar, the QR icon, a settings icon and ten text shortcuts, and rebinds avatar and
 * nickname from BodyBuildingUtil.mLoginEntity on every resume. Unlike MainMineFragment, it sends
 * no network requests. Each handled click opens a screen directly, or for the avatar calls the
 * inherited ToHisDynamicActivity. Several shortcuts pass the logged-in user's id, sex or nickname
 * as extras, so mLoginEntity must be non-null while this fragment is shown.
 */
package com.welnenex.cloudsport.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.demo.android.BluetoothChat.BluetoothChat;
import com.obdeno.meetwalk.activity.SportRecordIndexActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseFragment;
import com.welnenex.cloudsport.activity.club.MyClubActivity;
import com.welnenex.cloudsport.activity.my.MyCoachNewActivity;
import com.welnenex.cloudsport.activity.my.MyCzMatchActivity;
import com.welnenex.cloudsport.activity.my.MyCzTrainActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.my.MyPhysiqueListActivity;
import com.welnenex.cloudsport.activity.my.MyRepairListActivity;
import com.welnenex.cloudsport.activity.my.SystemSettingActivity;
import com.welnenex.cloudsport.activity.my.venues.MyVenuesActivity;
import com.welnenex.cloudsport.activity.newsport.SportNewMyActivity;
import com.welnenex.cloudsport.activity.sysmsg.SysMessageActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.zxing.MyQRActivity;
import com.welnenex.zxing.zxing.CaptureActivity;

public class MainNewMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; onActivityCreated finds every child view from it, relying on
     * Android calling onCreateView first.
     */
    private View view;

    private View headView;

    private RoundImageView head;
    private TextView name;

    private ImageView myQrCode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_new_mine, container, false);

        MetricsUtil.getCurrentWindowMetrics(getActivity());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //控件初始化

        //头像区域
        headView = view.findViewById(R.id.my_head_view);
        // Passes the same header height value as MainMineFragment, so both account tabs size the
        // header alike.
        MetricsUtil.setHeightLayoutParams(headView, 446);

        myQrCode = (ImageView)view.findViewById(R.id.my_qr);
        myQrCode.setOnClickListener(this);


        head = (RoundImageView) view.findViewById(R.id.userHead);
        head.setOnClickListener(this);

        name = (TextView) view.findViewById(R.id.userName);

        //设置按钮
        ImageView mySettingBtn = (ImageView) view.findViewById(R.id.my_setting_btn);
        mySettingBtn.setOnClickListener(this);

        //消息按钮
        TextView myMsgBtn = (TextView) view.findViewById(R.id.my_msg_btn);
        myMsgBtn.setOnClickListener(this);

        //订单按钮
        TextView myOrderBtn = (TextView) view.findViewById(R.id.my_order_btn);
        myOrderBtn.setOnClickListener(this);

        //体检按钮
        TextView myExaminationBtn = (TextView) view.findViewById(R.id.my_examination_btn);
        myExaminationBtn.setOnClickListener(this);

        //维修按钮
        TextView myRepairBtn = (TextView) view.findViewById(R.id.my_repair_btn);
        myRepairBtn.setOnClickListener(this);

        //教练按钮
        TextView myCoachBtn = (TextView) view.findViewById(R.id.my_coach_btn);
        myCoachBtn.setOnClickListener(this);

        //场馆按钮
        TextView myVenuesBtn = (TextView) view.findViewById(R.id.my_venues_btn);
        myVenuesBtn.setOnClickListener(this);

        //运动按钮
        TextView mySportBtn = (TextView) view.findViewById(R.id.my_sport_btn);
        mySportBtn.setOnClickListener(this);

        //比赛按钮
        TextView myMatchBtn = (TextView) view.findViewById(R.id.my_match_btn);
        myMatchBtn.setOnClickListener(this);

        //培训按钮
        TextView myTrainBtn = (TextView) view.findViewById(R.id.my_train_btn);
        myTrainBtn.setOnClickListener(this);

        //社团按钮
        TextView myClubBtn = (TextView) view.findViewById(R.id.my_club_btn);
        myClubBtn.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads mLoginEntity each time the fragment resumes, so the header shows its current
        // avatar path and nickname; a null entity throws here.
        ViewUtil.bindView(head,BodyBuildingUtil.mLoginEntity.getBigpicPath());
        ViewUtil.bindView(name,BodyBuildingUtil.mLoginEntity.getNickname());

    }
    /**
     * @Title: getNotReadedMsgCount
     * @Description: 查询未读系统消息的数量
     */
    public int getNotReadedMsgCount() {
        // Builds a fresh DataBaseManager per call and returns the count of system messages it
        // reports; nothing is cached between calls.
        DataBaseManager mDataBaseManager = new DataBaseManager(getActivity());
        int count = mDataBaseManager.selectAllSystemMessageCount();
        return count;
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



    @Override
    public void onClick(View view) {
        // Dispatch is by view id, and an id with no case is ignored. Cases for ids not wired in
        // onActivityCreated fire only if those views exist in the layout and get a listener.
        switch(view.getId()){
            case R.id.userHead:                 //头像
                // Unlike MainMineFragment, which first asks the server for the user type, the
                // avatar here always opens the dynamic screen for the logged-in user.
                ToHisDynamicActivity(BodyBuildingUtil.mLoginEntity.getUserId());
                break;
            case R.id.my_qr:                    //个人二维码
            {
                Intent intent = new Intent(getActivity(), MyQRActivity.class);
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
            case R.id.my_setting_btn: {                 //设置
                Intent intent = new Intent(getActivity(), SystemSettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_msg_btn: {                     //消息
                Intent intent = new Intent(getActivity(), SysMessageActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_order_btn: {                   //订单
                Intent intent = new Intent(getActivity(), MyOrderFormActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_examination_btn: {             //我的体检
                Intent intent = new Intent(getActivity(), MyPhysiqueListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_repair_btn: {                  //我的维修
                Intent intent = new Intent(getActivity(), MyRepairListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_coach_btn: {                   //我的教练
                Intent intent = new Intent(getActivity(), MyCoachNewActivity.class);
                // The coach, venues and sport screens receive the user's id and sex as extras, and
                // the coach screen also gets the nickname. The match, train and club screens
                // receive no extras.
                intent.putExtra("userId", BodyBuildingUtil.mLoginEntity.getUserId());
                intent.putExtra("sex", BodyBuildingUtil.mLoginEntity.getSex());
                intent.putExtra("nickName", BodyBuildingUtil.mLoginEntity.getNickname());
                startActivity(intent);
                break;
            }
            case R.id.my_venues_btn: {              //我的场馆
                Intent intent = new Intent(getActivity(), MyVenuesActivity.class);
                intent.putExtra("userId", BodyBuildingUtil.mLoginEntity.getUserId());
                intent.putExtra("sex", BodyBuildingUtil.mLoginEntity.getSex());
                startActivity(intent);
                break;
            }
            case R.id.my_sport_btn: {       //我的运动
                Intent intent = new Intent(getActivity(), SportNewMyActivity.class);
                intent.putExtra("userId", BodyBuildingUtil.mLoginEntity.getUserId());
                intent.putExtra("sex", BodyBuildingUtil.mLoginEntity.getSex());
                startActivity(intent);
                break;
            }
            case R.id.my_match_btn: {       //我的比赛
                Intent intent = new Intent(getActivity(), MyCzMatchActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_train_btn: {       //我的培训
                Intent intent = new Intent(getActivity(), MyCzTrainActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.my_club_btn: {       //我的社团
                Intent intent = new Intent(getActivity(), MyClubActivity.class);
                startActivity(intent);
                break;
            }
        }
    }



}
