/*
 * Lists one user's venue bookings and published shared-venue offers under two tabs, loaded through
 * request 11311 and shown in a swipe-to-reveal list. setCurrentTag restyles the tabs, and only
 * when the tab actually changes does it clear the shared list and refetch. onPostHandle either
 * appends the results or shows an empty-state prompt for the current tab. Row menus appear only
 * when the viewed user is the logged-in one. They open chat, member or publish screens, or send
 * cancel requests 11313 and 11314. A successful cancel clears the list and reloads the current
 * tab.
 */
package com.welnenex.cloudsport.activity.my.venues;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.venues.FightVenuesPersonActivity;
import com.welnenex.cloudsport.activity.venues.FightableVenuesActivity;
import com.welnenex.cloudsport.activity.venues.VenuesAddActivity;
import com.welnenex.cloudsport.activity.venues.VenuesIndexActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.my.venues.MyVenue;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.drag.DragDelItem;
import com.welnenex.cloudsport.view.drag.DragDelListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的场地
 *
 */
public class MyVenuesActivity extends BaseActivity implements View.OnClickListener{

    private TextView top_title;
    private ImageView rightButton,image1,image2;
    private TextView text1,text2;

    private View nothingView,listV;
    private TextView txt;
    private ImageView icon;

    private DragDelListView listView ; 					//滑动列表控件
    private MyVenuesAdapter adapter;

    public static final int TAG_SCHEDULE = 1;
    public static final int TAG_RELEASE = 2;
    /**
     * Starts at 0, which matches neither tab, so the first setCurrentTag(TAG_SCHEDULE) from
     * initData counts as a change and triggers the first fetch.
     */
    private int currentTag = 0;

    /**
     * A single list shared with the adapter, which keeps the same reference; it is cleared before
     * each fetch and filled in onPostHandle.
     */
    private List<MyVenue> list = new ArrayList<>();
    /**
     * Controls whether the add button and the row menus are offered; when false, every row menu is
     * hidden.
     */
    private boolean isMyVenues = true;// 是否是看本人的  默认自己
    private String userId , sex;

    private HttpManger http;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_my_venues);
        // 获取屏幕宽度 高度
        MetricsUtil.getCurrentWindowMetrics(this) ;
        http = new HttpManger(this, bHandler, this) ;

        // A missing userId extra becomes an empty string, which is then compared with the
        // logged-in user's id to set isMyVenues.
        userId = this.getIntent().getExtras().getString("userId", "");
        isMyVenues = userId.equals(BodyBuildingUtil.mLoginEntity.getUserId());
        // Only read on another user's page, where "1" selects one title pronoun and any other
        // value selects the other.
        sex = this.getIntent().getExtras().getString("sex");

        InitAnima();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 顶部标题
        top_title = (TextView) findViewById(R.id.top_title);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        rightButton = (ImageView) findViewById(R.id.addButton);

        if(isMyVenues){
            top_title.setText("我的场地");
            rightButton.setVisibility(View.VISIBLE);
        }else {
            rightButton.setVisibility(View.GONE);
            if(sex.equals("1"))
                top_title.setText("他的场地");
            else top_title.setText("她的场地");

        }

        rightButton.setOnClickListener(this);
        // 右边按钮显示
        findViewById(R.id.addView).setVisibility(View.VISIBLE);

        listView = (DragDelListView)findViewById(R.id.listView) ;
        text1 = (TextView)findViewById(R.id.text1);
        text1.setOnClickListener(this);
        text2 = (TextView)findViewById(R.id.text2);
        text2.setOnClickListener(this);

        // The adapter wraps the field list itself, so clear or addAll on that list followed by
        // notifyDataSetChanged is what refreshes the rows.
        adapter = new MyVenuesAdapter(list) ;
        listView.setAdapter(adapter);

        nothingView = findViewById(R.id.my_venue_nothingView);
        listV = findViewById(R.id.my_venue_View);
        txt = (TextView)findViewById(R.id.my_venue_text);
        icon = (ImageView)findViewById(R.id.my_venue_icon);
        MetricsUtil.setMargins(icon,0,368,0,0);
    }

    /**
     * 初始加载数据
     */
    private void initData() {
        setCurrentTag(TAG_SCHEDULE);
    }

    /**
     * 调用网络获取数据
     */
    private void getData() {
        // The 11311 body names the user whose venues are shown, asks for a fixed first page of
        // size 1000, and sets soucreType to "1" for the schedule tab or "2" for the release tab.
        Map<String, String> body = new HashMap<>() ;
        body.put("userId", userId);
        body.put("psize", "1000") ;
        body.put("pnum", "1") ;
        if(currentTag == TAG_RELEASE) body.put("soucreType","2") ;//发布拼场
        else if(currentTag == TAG_SCHEDULE) body.put("soucreType","1") ;//预订拼场
        // The parsed MyVenue result is handled in onPostHandle under request type 11311.
        http.httpRequest(11311, body, false, MyVenue.class, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top add button opens the shared-venue list; it is only visible on the user's own
            // page.
            case R.id.addButton:  //跳转到拼场列表
                Intent intent = new Intent(MyVenuesActivity.this, FightableVenuesActivity.class);
                startActivity(intent);
                break ;
            case R.id.text1:
                setCurrentTag(TAG_SCHEDULE);
                break;
            case R.id.text2:
                setCurrentTag(TAG_RELEASE);
                break;
        }
    }

    /**
     * 改变控件样式
     */
    private void setCurrentTag(int tag){
        // Both tabs are reset to grey with hidden indicators first, so the switch only has to
        // highlight the chosen one.
        text1.setTextColor(Color.parseColor("#4d4d4d"));
        text2.setTextColor(Color.parseColor("#4d4d4d"));
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        switch (tag){
            case TAG_SCHEDULE:
                text1.setTextColor(Color.parseColor("#67ae28"));
                image1.setVisibility(View.VISIBLE);
                break;
            case TAG_RELEASE:
                text2.setTextColor(Color.parseColor("#67ae28"));
                image2.setVisibility(View.VISIBLE);
                break;
        }
        // Tapping the already selected tab only restyles it. An actual change empties the list
        // before fetching, so the new tab's results are not appended to the old ones.
        if(tag != currentTag){
            currentTag = tag;
            list.clear() ;
            getData();
        }
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 11311:
                    MyVenue myVenue = (MyVenue)response ;
                    // Results are appended to the list emptied before the request; a null or empty
                    // venue list switches to the empty-state view instead.
                    List<MyVenue> mlist = myVenue.getVenueList() ;
                    if(mlist != null && mlist.size() > 0){
                        list.addAll(mlist);
                        listV.setVisibility(View.VISIBLE);
                        nothingView.setVisibility(View.GONE);
                    }else {
                        listV.setVisibility(View.GONE);
                        nothingView.setVisibility(View.VISIBLE);
                        // The empty-state icon and the clickable second line depend on the tab:
                        // the release tab prompts publishing and the schedule tab prompts booking.
                        if(currentTag == TAG_RELEASE){
                            icon.setImageResource(R.drawable.nothing_icon1);
                            txt.setText(getClickableSpan("这里什么也没有!\n", "马上去发布场馆>>>"));
                        }else if(currentTag == TAG_SCHEDULE){
                            icon.setImageResource(R.drawable.nothing_icon2);
                            txt.setText(getClickableSpan("这里什么也没有!\n", "马上去预定场馆>>>"));
                        }
                        // The listener checks currentTag when clicked, not when set. It opens the
                        // shared-venue list on the release tab and the venue index on the schedule
                        // tab.
                        txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(currentTag == TAG_RELEASE){
                                    Intent intent = new Intent(MyVenuesActivity.this, FightableVenuesActivity.class);
                                    startActivity(intent);
                                }else if(currentTag == TAG_SCHEDULE){
                                    Intent intent = new Intent(MyVenuesActivity.this, VenuesIndexActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    // Called in both cases so the list shows the appended rows, or drops rows that
                    // were cleared before the request.
                    adapter.notifyDataSetChanged();
                    break ;
                // After a successful cancel (11313 for a published offer, 11314 for a booking or a
                // join), the current tab is reloaded from an empty list.
                case 11313:
                    list.clear() ;
                    getData();
                    break ;
                case 11314:
                    list.clear() ;
                    getData();
                    break ;
            }

        } else {
            // On failure the list is redrawn with whatever it holds, and the server message is
            // shown if one was given.
            adapter.notifyDataSetChanged();
            if (errorMsg != null)
                CustomToast.getInstance(this).showToast(errorMsg.toString());
        }
    }

    /**
     * 滑动列表的适配器
     *
     * */
    private class MyVenuesAdapter extends BaseAdapter{
        /**
         * This is the same object as the activity's list, and getCount and getItem read the outer
         * field, so both refer to one list.
         */
        private List<MyVenue> venList;
        public MyVenuesAdapter(List<MyVenue> list) {
            venList = list ;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyVenue venue = venList.get(position) ;
            ViewHolder hold ;
            // A new row wraps the inflated item and a swipemenu layout in a DragDelItem, and the
            // ViewHolder is built from that wrapper; a recycled row reuses the holder stored in
            // its tag.
            if(convertView == null){
                convertView = LayoutInflater.from(MyVenuesActivity.this).inflate(R.layout.item_my_venues, parent,false) ;
                View menuView = View.inflate(getApplicationContext(), R.layout.swipemenu, null) ;
                convertView = new DragDelItem(convertView,menuView);
                hold = new ViewHolder(convertView) ;
                convertView.setTag(hold);
            }else hold = (ViewHolder)convertView.getTag();

            // 赋值
            ImageLoader.getInstance().displayImage(venue.getSmallpicpath(), hold.img, MyValueFix.optionsDefault) ;
            hold.venuesName.setText(venue.getCertainvenuname());
            hold.price.setText(venue.getOrderprice()+"元");

            // A saleForm of "2" leaves the time blank; otherwise the text reads saledate, an em
            // dash, then startdate and enddate joined by a hyphen.
            if(venue.getSaleForm().equals("2")){
                hold.time.setText("");
            }else hold.time.setText(venue.getSaledate()+"—"+venue.getStartdate()+"-"+venue.getEnddate());

            // Rows are recycled, so every branch below sets the visibility of all three menu items
            // and rebinds the visible ones, overwriting whatever the previous venue left.
            if(isMyVenues){ //自己
                if(currentTag == TAG_SCHEDULE){ //预约场馆
                    // On the schedule tab with bookSource "2", rows with subSource "10" get
                    // contact-seller and cancel-join, while other subSource values get publish and
                    // cancel-booking.
                    if(venue.getBookSource().equals("2")){  //预定识别
                        if(venue.getSubSource().equals("10")){  //拼场识别
                            hold.itemMenu1.setVisibility(View.GONE);
                            hold.itemMenu2.setVisibility(View.VISIBLE);
                            hold.itemMenu3.setVisibility(View.VISIBLE);
                            hold.itemMenu2.setText("联系\n卖家");
                            hold.itemMenu3.setText("取消\n拼场");

                            hold.itemMenu2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The chat only opens when the venue has a non-empty creator
                                    // id; otherwise the tap does nothing.
                                    if(venue.getCreateUser() != null && !venue.getCreateUser().equals(""))
                                        MyVenuesActivity.this.startActivity(new Intent(MyVenuesActivity.this,ChatActivity.class).
                                                putExtra("userId", venue.getCreateUser()));
                                }
                            });

                            hold.itemMenu3.setOnClickListener(new View.OnClickListener() { //取消拼场
                                @Override
                                public void onClick(View v) {
                                    Map<String, String> body = new HashMap<>();
                                    // Cancel-join sends request 11314 with bookSource "10" and the
                                    // row's sub-booking id; the booking cancel below differs only
                                    // in sending bookSource "2".
                                    body.put("bookSource", "10") ; //拼场操作
                                    body.put("bookNumber", venue.getSubBookId()) ;
                                    body.put("cancelType","2") ;
                                    http.httpRequest(11314, body, false, null, true, false);
                                }
                            });
                        }else {
                            hold.itemMenu1.setVisibility(View.VISIBLE);
                            hold.itemMenu2.setVisibility(View.GONE);
                            hold.itemMenu3.setVisibility(View.VISIBLE);
                            hold.itemMenu1.setText("发布\n拼场");
                            hold.itemMenu3.setText("取消\n预定");

                            hold.itemMenu1.setOnClickListener(new View.OnClickListener() { //跳转到发布拼场
                                @Override
                                public void onClick(View v) {
                                    // Publishing is allowed only while fightstatus is "0". It then
                                    // opens VenuesAddActivity with the order ids and the price;
                                    // any other value shows a toast instead.
                                    if(venue.getFightstatus().equals("0")){
                                        Intent intent = new Intent(MyVenuesActivity.this, VenuesAddActivity.class);
                                        intent.putExtra("orderVenId", venue.getOrderVenId());
                                        intent.putExtra("totalPrice", venue.getOrderprice());
                                        intent.putExtra("sellOrderMxId",venue.getSellOrderMxId());
                                        startActivity(intent);
                                    }else CustomToast.getInstance(MyVenuesActivity.this).showToast("亲，该场地已经拼过场了哦~");
                                }
                            });

                            hold.itemMenu3.setOnClickListener(new View.OnClickListener() { //取消预定
                                @Override
                                public void onClick(View v) {
                                    Map<String, String> body = new HashMap<>();
                                    body.put("bookSource", "2") ; //预定操作
                                    body.put("bookNumber", venue.getSubBookId()) ;
                                    body.put("cancelType","2") ;
                                    http.httpRequest(11314, body, false, null, true, false);
                                }
                            });
                        }
                    }else {
                        // Schedule-tab rows whose bookSource is not "2" get the same contact and
                        // cancel-join actions as above, but in menu slot 1 instead of slot 2.
                        hold.itemMenu1.setVisibility(View.VISIBLE);
                        hold.itemMenu2.setVisibility(View.GONE);
                        hold.itemMenu3.setVisibility(View.VISIBLE);
                        hold.itemMenu1.setText("联系\n卖家");
                        hold.itemMenu3.setText("取消\n拼场");

                        hold.itemMenu1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(venue.getCreateUser() != null && !venue.getCreateUser().equals(""))
                                    MyVenuesActivity.this.startActivity(new Intent(MyVenuesActivity.this,ChatActivity.class).
                                        putExtra("userId", venue.getCreateUser()));
                            }
                        });

                        hold.itemMenu3.setOnClickListener(new View.OnClickListener() { //取消拼场
                            @Override
                            public void onClick(View v) {
                                Map<String, String> body = new HashMap<>();
                                body.put("bookSource", "10") ; //拼场操作
                                body.put("bookNumber", venue.getSubBookId()) ;
                                body.put("cancelType","2") ;
                                http.httpRequest(11314, body, false, null, true, false);
                            }
                        });
                    }
                }else { // 发布拼场
                    // On the release tab, menu 2 opens this offer's members and menu 3 cancels the
                    // offer through request 11313, keyed only by fightId.
                    hold.itemMenu1.setVisibility(View.GONE);
                    hold.itemMenu2.setVisibility(View.VISIBLE);
                    hold.itemMenu3.setVisibility(View.VISIBLE);
                    hold.itemMenu2.setText("拼场\n成员");
                    hold.itemMenu3.setText("取消\n拼场");

                    hold.itemMenu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent =new Intent(MyVenuesActivity.this, FightVenuesPersonActivity.class) ;
                            intent.putExtra("fightId", venue.getFightId()) ;
                            startActivity(intent);
                        }
                    });

                    hold.itemMenu3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> body = new HashMap<>();
                            body.put("fightId", venue.getFightId()) ; //拼场业务Id
                            http.httpRequest(11313, body, false, null, true, false);
                        }
                    });
                }
            }else {
                // When viewing another user's venues, no swipe actions are shown.
                hold.itemMenu1.setVisibility(View.GONE);
                hold.itemMenu2.setVisibility(View.GONE);
                hold.itemMenu3.setVisibility(View.GONE);
            }
            return convertView;
        }
        /**
         * Holds one row's image, its three text fields and its three menu items, looked up once
         * when the row is inflated.
         */
        class ViewHolder{
            ImageView img ;
            TextView venuesName,price,time,itemMenu1,itemMenu2,itemMenu3 ;
            public ViewHolder(View convertView){
                img = (ImageView)convertView.findViewById(R.id.img) ;
                venuesName = (TextView)convertView.findViewById(R.id.venuesName) ;
                price = (TextView)convertView.findViewById(R.id.price) ;
                time = (TextView)convertView.findViewById(R.id.time) ;
                itemMenu1 = (TextView)convertView.findViewById(R.id.item_menu1) ;
                itemMenu2 = (TextView)convertView.findViewById(R.id.item_menu2) ;
                itemMenu3 = (TextView)convertView.findViewById(R.id.item_menu3) ;
            }
        }
    }

}
