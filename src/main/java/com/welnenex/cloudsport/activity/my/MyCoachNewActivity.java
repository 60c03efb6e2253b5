/*
 * Shows the coaches tied to the user whose id arrives in the intent, under two tabs: consulted
 * coaches (TAG_ZIXUN, request 11303, shown first) and followed coaches (TAG_GUANZHU, request
 * 11302), each loading up to 200 entries. The title reads as the viewer's own list when that id
 * matches the logged-in user, and otherwise as a he or she title picked from the sex extra.
 * onPostHandle stores each reply for the visible tab in the static list and attaches a new
 * MyCoachAdapter that reads it, or shows an empty view whose text opens the coach index. Tapping a
 * row opens the coach page, and its button opens a chat and sends request 11304; onResume reloads
 * the current tab.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.activity.coach.CoachIndexNewActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.coach.CoachList;
import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCoachNewActivity extends BaseActivity implements View.OnClickListener {

    private SwipeMenuListView listView;
    private ImageView rightButton;
    private String userId;
    private String nickName;

    private String sex;
    private HttpManger http;

    private MyCoachAdapter adapter;
    private TextView top_title,text1,text2;
    private ImageView image1,image2;
    /**
     * Static and read directly by every MyCoachAdapter; each accepted 11302/11303 reply replaces
     * it, and an adapter is attached only when the new list is non-null and non-empty, since
     * getCount calls list.size().
     */
    public static List<QueryCoach> list;

    public static final int TAG_GUANZHU = 1;
    public static final int TAG_ZIXUN = 2;
    /**
     * Static, so it keeps its value across instances of this activity and starts at 0 only once.
     * If a previous instance left it at TAG_ZIXUN, initData fetches nothing, but onResume still
     * calls getData, so the tab is loaded either way.
     */
    public static int currentTag;
    private int actRelType = TAG_GUANZHU;
    private boolean isMySport = true;
    /**
     * Reset whenever the tab changes and sent as the createDate parameter with every list request.
     */
    private String createDate = "";
    private View nothingView,listV;
    private TextView txt;
    private ImageView icon;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_my_coach);
        MetricsUtil.getCurrentWindowMetrics(this);

        http = new HttpManger(this,bHandler,this);
        // getExtras() must return a bundle here; a missing "userId" becomes an empty string, which
        // is then compared with the logged-in user's id to set isMySport.
        userId = this.getIntent().getExtras().getString("userId", "");
        isMySport = userId.equals(BodyBuildingUtil.mLoginEntity.getUserId());

        nickName = this.getIntent().getExtras().getString("nickName", "");
        // Read without a default, so it is null when absent; initView calls sex.equals only when
        // isMySport is false, so viewing another user's coaches needs this extra, where "1"
        // selects the he title and anything else the she title.
        sex = this.getIntent().getExtras().getString("sex");

        initView();
        initData();
    }

    public void initView(){
        top_title = (TextView) findViewById(R.id.top_title);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);

        if(isMySport){
            top_title.setText("我的教练");
        }else{
            if(sex.equals("1")) {
                top_title.setText("他的教练");
            }else{
                top_title.setText("她的教练");
            }
        }
        rightButton = (ImageView) findViewById(R.id.addButton);
        rightButton.setVisibility(View.GONE);

        findViewById(R.id.addView).setVisibility(View.VISIBLE);

        listView = (SwipeMenuListView) findViewById(R.id.listView);

        text1 = (TextView) findViewById(R.id.text1);
        text1.setOnClickListener(this);
        text2 = (TextView) findViewById(R.id.text2);
        text2.setOnClickListener(this);

        nothingView = findViewById(R.id.my_coach_nothingView);
        listV = findViewById(R.id.my_coach_View);
        txt = (TextView) findViewById(R.id.my_coach_text);
        icon = (ImageView) findViewById(R.id.my_coach_icon);

        MetricsUtil.setMargins(icon, 0,368,0,0);

    }

    private void initData(){
        // Opens on the consult tab; a request goes out here only if the static currentTag held a
        // different value.
        setCurrentTag(TAG_ZIXUN);
    }

    /**
     * Both tabs go back to grey with their indicator images hidden, then the chosen tab turns red
     * and shows its indicator. A real tab change also resets createDate before fetching.
     */
    private void setCurrentTag(int tag){
        text1.setTextColor(Color.parseColor("#4d4d4d"));
        text2.setTextColor(Color.parseColor("#4d4d4d"));
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);

        switch (tag){
            case TAG_GUANZHU:
                text2.setTextColor(Color.parseColor("#da3434"));
                image2.setVisibility(View.VISIBLE);
                break;
            case TAG_ZIXUN:
                text1.setTextColor(Color.parseColor("#da3434"));
                image1.setVisibility(View.VISIBLE);
                break;
        }
        if(tag != currentTag){
            createDate = "";
            currentTag = tag;
            getData();
        }
    }

    /**
     * Sends the intent's user id with a page size of 200; currentTag picks the request type, 11302
     * for followed and 11303 for consulted, and any other value sends nothing.
     */
    private void getData(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("psize", "200");
        map.put("createDate", createDate);
        map.put("userId", userId);
        if(currentTag==TAG_GUANZHU) {
            http.httpRequest(11302, map, false, CoachList.class,true,false);
        }else if(currentTag == TAG_ZIXUN){
            http.httpRequest(11303, map, false, CoachList.class,true,false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity returns to the foreground, for example after the coach
        // page or chat closes; on first launch this can follow the request already made by
        // initData, and onPostHandle handles both replies.
        getData();
    }

    /**
     * Converts dp to pixels using the display density, truncating the result: 10dp at density 1.5
     * gives 15, and 7dp at 1.5 gives 10.
     */
    private int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Holds no copy of the rows; every call reads the outer static list, which is why onPostHandle
     * builds a fresh adapter each time it replaces that list.
     */
    public class MyCoachAdapter extends BaseAdapter {

        private Context context;
        ImageLoader imageLoader;

        public MyCoachAdapter(Context _context){
            this.context = _context;
            imageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final QueryCoach coach = list.get(position);
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a new row view is inflated.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_my_coach,parent,false);

                holder = new ViewHolder();
                holder.headIcon = (ImageView) convertView.findViewById(R.id.headIcon);
                holder.coachName = (TextView) convertView.findViewById(R.id.coachName);
                holder.coaYear = (TextView) convertView.findViewById(R.id.coaYear);
                holder.sportType = (TextView) convertView.findViewById(R.id.sportType);
                holder.appraisalInfo = (TextView) convertView.findViewById(R.id.appraisalInfo);
                holder.timeValue = (TextView) convertView.findViewById(R.id.timeValue);
                holder.certifiLevel = (TextView) convertView.findViewById(R.id.certifiLevel);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.venueName = (TextView) convertView.findViewById(R.id.venueName);
                holder.btnYuyue = (Button) convertView.findViewById(R.id.btnYuyue);

                holder.star = (ImageView) convertView.findViewById(R.id.star);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // getSmallPicPath() must be non-null because trim() is called on it. For a blank path,
            // any pending load on this recycled image view is cancelled so an earlier row's
            // picture cannot land here after the placeholder is set.
            if(coach.getSmallPicPath().trim().length()==0){
                imageLoader.cancelDisplayTask(holder.headIcon);//取消下载
                holder.headIcon.setImageResource(R.drawable.circle1);
            }else{
                ImageLoader.getInstance().displayImage(coach.getSmallPicPath(), holder.headIcon
                        , MyValueFix.optionsDefault);
            }

            holder.coachName.setText(coach.getCoachName());
            holder.coaYear.setText("执教"+coach.getCoaYear()+"年");
            holder.sportType.setText(coach.getSportType());

            holder.appraisalInfo.setText(coach.getAppraisalInfo());

            holder.timeValue.setText(coach.getTimeValue());
            holder.certifiLevel.setText(coach.getCertifiLevel());
            holder.tvTime.setText(coach.getStartDate() + " - " + coach.getEndDate());
            holder.venueName.setText(coach.getVenueName());

            // 星级 1-5，按性别显示不同的星级图片
            int s;
            try {
                s = Integer.parseInt(coach.getStar());
            } catch (NumberFormatException e) {
                s = 0;
            }

            // "1" selects the boy background and every other value, null included, the girl one;
            // calling equals on the literal keeps a null sex from throwing.
            String sex = coach.getSex();
            if("1".equals(sex)){//男
                holder.headIcon.setBackgroundResource(R.drawable.find3_boy);
            }else{
                holder.headIcon.setBackgroundResource(R.drawable.find3_girl);
            }

            // getStar() should be a decimal integer; anything else counts as 0. Values outside 1-5
            // clear the star image.
            switch (s) {
                case 1:
                    imageLoader.displayImage("drawable://" + ("1".equals(sex) ? R.drawable.coach_level_1_boy : R.drawable.coach_level_1_girl), holder.star);
                    break;
                case 2:
                    imageLoader.displayImage("drawable://" + ("1".equals(sex) ? R.drawable.coach_level_2_boy : R.drawable.coach_level_2_girl), holder.star);
                    break;
                case 3:
                    imageLoader.displayImage("drawable://" + ("1".equals(sex) ? R.drawable.coach_level_3_boy : R.drawable.coach_level_3_girl), holder.star);
                    break;
                case 4:
                    imageLoader.displayImage("drawable://" + ("1".equals(sex) ? R.drawable.coach_level_4_boy : R.drawable.coach_level_4_girl), holder.star);
                    break;
                case 5:
                    imageLoader.displayImage("drawable://" + ("1".equals(sex) ? R.drawable.coach_level_5_boy : R.drawable.coach_level_5_girl), holder.star);
                    break;
                default:
                    // Cancelling first stops an earlier star load on this recycled view from
                    // showing after the image has been cleared.
                    imageLoader.cancelDisplayTask(holder.star);
                    holder.star.setImageDrawable(null);
                    break;
            }

            // Listeners are set again on every bind so a recycled row opens the coach it currently
            // shows, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, CoachActivity.class);
                    i.putExtra("coachId", coach.getCoachId());
                    i.putExtra("from", "myCoach");
                    context.startActivity(i);
                }
            });

            holder.btnYuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a chat with the coach's user id, then sends request 11304 with the
                    // coach id and no response class; onPostHandle has no case for 11304, so its
                    // reply changes nothing on screen.
                    startActivity(new Intent(context, ChatActivity.class).putExtra(
                            "userId", coach.getUserId()));
                    HashMap<String,String> p = new HashMap<>();
                    p.put("coachId",coach.getCoachId());
                    http.httpRequest(11304,p,false,null,false,false);
                }
            });
            return convertView;
        }

        class ViewHolder{

            ImageView headIcon,star;
            TextView coachName,coaYear,sportType,appraisalInfo,timeValue,
                    certifiLevel,tvTime,venueName;
            Button btnYuyue;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // text1 is the consult tab and text2 the follow tab; each records actRelType and then
            // switches tabs.
            case R.id.text1:
                actRelType = TAG_ZIXUN;
                setCurrentTag(TAG_ZIXUN);
                break;
            case R.id.text2:
                actRelType = TAG_GUANZHU;
                setCurrentTag(TAG_GUANZHU);
                break;
        }
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 11302:
                case 11303:
                    // A response that does not belong to the tab now shown is ignored.
                    if ((requestType == 11302) != (currentTag == TAG_GUANZHU)) {
                        // For example, a late 11303 reply while TAG_GUANZHU is shown compares
                        // false with true, so it is dropped and the visible list is left as it
                        // was.
                        break;
                    }
                    CoachList actJoinList = (CoachList) response;
                    list = actJoinList.getCoachEntityList();
                    // A non-empty reply gets a new adapter over the replaced static list and swaps
                    // the list container in for the empty view.
                    if(list!=null&&list.size()>0){
                        adapter = new MyCoachAdapter(MyCoachNewActivity.this);
                        listView.setAdapter(adapter);
                        listV.setVisibility(View.VISIBLE);
                        nothingView.setVisibility(View.GONE);
                    }else{
                        listV.setVisibility(View.GONE);
                        nothingView.setVisibility(View.VISIBLE);
                        // The empty view's icon and text depend on the tab; whichever tab is
                        // showing, tapping the text opens CoachIndexNewActivity.
                        if(currentTag == TAG_GUANZHU) {
                            icon.setImageResource(R.drawable.nothing_icon3);
                            txt.setText(getClickableSpan("这里什么也没有!\n", "马上去关注教练>>>"));
                        }else if(currentTag == TAG_ZIXUN) {
                            icon.setImageResource(R.drawable.nothing_icon4);
                            txt.setText(getClickableSpan("这里什么也没有!\n", "马上去咨询教练>>>"));
                        }
                        txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(MyCoachNewActivity.this, CoachIndexNewActivity.class);
                                startActivity(in);
                            }
                        });
                    }
                    break;
            }
        } else {
            // Only these failure codes show a toast. errorMsg is cast to String, so for them it must be
            // a String.
            switch (requestType){
                case 206:
                case 302:
                case 303:
                case 304:
                    CustomToast.getInstance(this).showToast((String)errorMsg);
                    break;
            }
        }
    }
}
