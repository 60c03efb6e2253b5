/*
 * Shows a club's managers in a one-row grid, its members in a list, and its boy and girl counts as
 * a wheel chart and two progress images. The club id comes from the "clubId" extra. A single
 * request, 527, brings the managers, the members and the counts together. onPostHandle stores the
 * lists, rebuilds the manager grid and starts the chart animations at once. It posts message 1 to
 * mHandler two seconds later, and that message hands the members to the list adapter and resizes
 * the list. onDestroy removes pending messages so that update cannot run afterwards.
 */
package com.welnenex.cloudsport.activity.club;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.club.ClubMemberAdapter;
import com.welnenex.cloudsport.adapter.club.HorizontalListViewAdapter;
import com.welnenex.cloudsport.model.club.ClubManagersList;
import com.welnenex.cloudsport.model.club.ClubMemberEntity;
import com.welnenex.cloudsport.model.club.ClubMemberManagerList;
import com.welnenex.cloudsport.model.club.ClubMembersList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.ClubMembersListView;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.WheelIndicatorView.WheelIndicatorItem;
import com.welnenex.cloudsport.view.WheelIndicatorView.WheelIndicatorView;
import com.welnenex.cloudsport.view.processImageView.ProcessImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubMembersActivity extends BaseActivity {

    private GridView managerGridView;//管理员列表
    private ClubMembersListView memberListView;//成员列表

    private HorizontalListViewAdapter managerAdapter;
    private ClubMemberAdapter memberAdapter;

    private HttpManger http;
    private ProcessImageView girlView, boyView;
    private TextView girlsPercent, boysNumber, girlsNumber, boysPercent;
    private String lastDate="";
    /**
     * Both lists start empty and are replaced by the response's lists in onPostHandle.
     */
    private List<ClubManagersList> managerList;
    private List<ClubMembersList> memberList;
    private String clubId;
    private WheelIndicatorView wheelIndicatorView;
    private LinearLayout membersBg;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_club_members);
        http = new HttpManger(this, bHandler, this);
        managerList=new ArrayList<ClubManagersList>();
        memberList=new ArrayList<ClubMembersList>();
        clubId=this.getIntent().getStringExtra("clubId");
        initViews();
        getData();

    }

    private void initViews() {
        ViewUtil.bindView(this.findViewById(R.id.top_title), "成员");

        girlsNumber = (TextView) findViewById(R.id.number_of_girl);
        girlsPercent = (TextView) findViewById(R.id.percent_of_girl);
        boysNumber = (TextView)findViewById(R.id.number_of_boy);
        boysPercent = (TextView)findViewById(R.id.percent_of_boy);

        girlView = (ProcessImageView) findViewById(R.id.girl_process_img);
        boyView = (ProcessImageView) findViewById(R.id.boy_process_img);

        managerGridView = (GridView) findViewById(R.id.club_manager_list);
        // managerList is still empty here, so the grid gets zero width and zero columns until the
        // response calls this again.
        setGridView(managerGridView);

        memberListView = (ClubMembersListView) findViewById(R.id.member_listView);
        // The adapter gets the initial empty list. onPostHandle reassigns the field instead of
        // filling this list, so the adapter sees members only when mHandler passes it the new
        // list.
        memberAdapter=new ClubMemberAdapter(this, memberList);
        memberListView.setAdapter(memberAdapter);

        wheelIndicatorView= (WheelIndicatorView)findViewById(R.id.wheel_indicator_view);
        membersBg = (LinearLayout)findViewById(R.id.club_member_count_bg);
        // The background starts fully transparent and is handed to the wheel indicator in setView.
        membersBg.getBackground().setAlpha(0);



    }

    private void setView(ClubMemberEntity memberEntity) {
        // The counts arrive as strings. A non-numeric value makes parseFloat throw
        // NumberFormatException.
        float boysNum = Float.parseFloat(memberEntity.getBoysNum());
        float girlsNum = Float.parseFloat(memberEntity.getGirlsNum());

        // Boys come first in blue and girls second in red, each weighted by its count.
        WheelIndicatorItem wheelIndicatorItem1 = new WheelIndicatorItem(boysNum, Color.parseColor("#3499E7"));
        WheelIndicatorItem wheelIndicatorItem2 = new WheelIndicatorItem(girlsNum, Color.parseColor("#E76868"));

        List<WheelIndicatorItem> wheelIndicatorItems = new ArrayList<WheelIndicatorItem>();
        wheelIndicatorItems.add(wheelIndicatorItem1);
        wheelIndicatorItems.add(wheelIndicatorItem2);

        wheelIndicatorView.setWheelIndicatorItems(wheelIndicatorItems, membersBg);
        wheelIndicatorView.startItemsAnimation();

    }

    /**
     * 传入列表长度
     *
     * @param clubListView    gridview
     */
    private void setGridView(GridView clubListView) {
        // Same one-row layout as the club index: each column is 80dp, the grid is 84dp wide per
        // manager, and spacing is 5 raw pixels. With 4 managers at density 3, the grid is 84*4*3 =
        // 1008 px wide and each column is 240 px.
        int size = managerList.size();
        int itemWidth = 80;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (84 * size * density);
        itemWidth = (int) (density * itemWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        clubListView.setLayoutParams(params);
        clubListView.setColumnWidth(itemWidth);// 设置每个item宽度
        clubListView.setHorizontalSpacing(5);// 设置图片间隔
        clubListView.setStretchMode(GridView.NO_STRETCH);// setStretchMode是图片的拉伸模式
        clubListView.setNumColumns(size);// 设置有几个item

        // A new adapter is built over the current managerList on each call.
        managerAdapter=new HorizontalListViewAdapter(this, managerList);
        clubListView.setAdapter(managerAdapter);
    }

    /**
     * 请求列表接口
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("clubId", clubId);
        params.put("lastDate", lastDate);
        params.put("psize","1000");
        // Every member page arrives in this one response, with lastDate empty and up to 1000
        // entries.
        http.httpRequest(527, params, false,ClubMemberManagerList.class, true, false);
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed message 1 posted in onPostHandle so the member update never runs
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Created as a field on the main thread, so its messages run on the UI thread. Message 1
     * pushes memberList into the adapter, then sizes the list view to the height of its rows.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 更新数据
                    memberAdapter.setList(memberList);
                    memberAdapter.notifyDataSetChanged();
                    Utils.setListViewHeightBasedOnChildren(memberListView);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @SuppressWarnings("unchecked")
    @Override
    protected void onPostHandle(int requestType,
                                Object response, boolean isSuccess, int errorCode,Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response,isSuccess,errorCode, obj1, errorMsg);
        // A true isSuccess flag is the branch that parses the response. False only shows errorMsg as a
        // toast.
        if (isSuccess) {
            switch (requestType) {
                case 527:
                    // The response is used without a null check. Its three parts feed the manager
                    // grid, the charts and, after a delay, the member list.
                    ClubMemberManagerList communitylist =(ClubMemberManagerList) response;
                    List<ClubMembersList> memberList=communitylist.getClubMembersList();
                    List<ClubManagersList> managerList=communitylist.getClubManagersList();
                    ClubMemberEntity memberEntity=communitylist.getClubMemberEntity();
                    // The locals shadow the fields, so this. is needed to store the new lists.
                    this.managerList=managerList;
                    this.memberList=memberList;
                    managerAdapter.setmList(managerList);
                    managerAdapter.notifyDataSetChanged();
                    // Called again so the grid's width and column count match the new manager
                    // count.
                    setGridView(managerGridView);
                    setView(memberEntity);
                    girlView.setView(girlsNumber, girlsPercent, memberEntity.getGirlsNum(), memberEntity.getGirlsRate());
                    girlView.startItemsAnimation();
                    boyView.setView(boysNumber, boysPercent, memberEntity.getBoysNum(), memberEntity.getBoysRate());
                    boyView.startItemsAnimation();
                    // Members are shown 2000 ms later through mHandler, not here.
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
            }
        } else {
            if (errorMsg != null)
                CustomToast.getInstance(this).showToast(errorMsg.toString());
        }
    }

}
