/*
 * Shows a pull-to-refresh list of sport activities beneath a header that holds a create button, a
 * more link and at most two related activities. Loading is chained: onCreate requests the header
 * list (50002), and the first successful header response then requests page one of the main list
 * (50001). Later pages use pnum and a createDate cursor taken from the last full page. Both
 * adapters read the activity's own lists, so rows change by clearing or appending to those lists
 * and calling notifyDataSetChanged. The isTop flag decides whether a join, interest or exit result
 * reloads the header or patches or reloads the main list.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.JoinSportAndClubHtmlActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicSubmitActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesNewDetailActivity;
import com.welnenex.cloudsport.activity.sport.SportOrderConfirmActivity;
import com.welnenex.cloudsport.activity.sport.SportScreeningActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.newsport.ClubRole;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.newsport.IndexList;
import com.welnenex.cloudsport.model.newsport.RoleEntity;
import com.welnenex.cloudsport.model.newsport.UserRoles;
import com.welnenex.cloudsport.model.newsport.VenueRole;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.InvitationFriendDialog;
import com.welnenex.cloudsport.view.dialog.SportDetailMoreDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportIndexNewActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{

    /**
     * Request code for the filter screen; a result that carries data replaces the three filter
     * fields and restarts paging from page one.
     */
    private static final int SCREEN_RESULT = 102;

    private XListView listView;
    private SportIndexAdapter adapter;

    /**
     * Rows of the main list. The same object is handed to SportIndexAdapter, so responses that
     * append here, and clears, change the adapter's rows too.
     */
    private List<ExerciseEntity> list;
    /**
     * Related activities for the header. The same object is shared with HeadAdapter, which shows
     * only the first two.
     */
    private List<ExerciseEntity> headList;

    private Button createBtn;
    private View headMore;
    private View headView;
    private ListView headListView;
    private HeadAdapter headAdapter;
    private HttpManger httpManger;

    /**
     * Public and static, so the value outlives this instance. It is set to a main-list entity when
     * that row's detail screen or web join form opens.
     */
    public static ExerciseEntity exerciseEntity;
    /**
     * Page number sent as pnum. It starts at 1, grows by one on each load-more and goes back to 1
     * whenever the main list is cleared.
     */
    private int pnum = 1;
    /**
     * While true, the next successful header response also requests page one of the main list.
     * That request turns it off, every header-only reload sets it false beforehand, and onRefresh
     * turns it back on.
     */
    private boolean isFirst = true;
    /**
     * Adapter position of the main-list row whose free join request (50005) is in flight, or -1
     * when there is none; the success handler patches that row and then resets this.
     */
    private int joinPosition = -1;
    /**
     * Set true by actions from the header popups and false by actions from a main-list row; result
     * handlers read it to choose which list to refresh.
     */
    private boolean isTop = true;

    /**
     * Filter and cursor values sent with every main-list request. The defaults here match the
     * fallbacks read from the filter screen's result, and createDate stays empty until a full page
     * has arrived.
     */
    private String sportType = "";
    private String sortType = "1";
    private String timeType = "1";
    private String createDate = "";

    /**
     * Creates the request helper before findViews and the first header request, because
     * getRelSportData uses httpManger at once.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_sport_index_new);
        // The request codes passed to httpManger are the same values onPostHandle switches on as
        // requestType.
        httpManger = new HttpManger(this, bHandler, this);
        MetricsUtil.getCurrentWindowMetrics(this);
        findViews();
        getRelSportData();

    }

    /**
     * Builds both lists before the adapters that wrap them. It then inflates the header and wires
     * its create button, more link and nested list, and finally attaches that header to the
     * XListView with refresh and load-more enabled.
     */
    private void findViews(){
        list = new ArrayList<>();
        headList = new ArrayList<>();

        ViewUtil.bindView(findViewById(R.id.top_title), "活动");
        TextView rightButton = (TextView) findViewById(R.id.rightButton6);
        rightButton.setText("筛选");
        rightButton.setVisibility(View.VISIBLE);

        rightButton.setOnClickListener(this);

        // Inflated without a parent because the view is added to the XListView with addHeaderView
        // rather than placed in the layout.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_newsport_index_head, null, false);

        createBtn = (Button) headView.findViewById(R.id.create_sport_button);
        createBtn.setOnClickListener(this);
        headMore = headView.findViewById(R.id.head_more);
        headMore.setOnClickListener(this);

        headListView = (ListView) headView.findViewById(R.id.head_list);
        headAdapter = new HeadAdapter(this, headList);
        headListView.setAdapter(headAdapter);
        // Header rows map straight to headList indices because the nested list has no headers of
        // its own; the detail screen opens without a result code.
        headListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SportIndexNewActivity.this, SportDetailNewActivity.class);
                intent.putExtra("actId", headList.get(position).actId);
                startActivity(intent);
            }
        });

        listView = (XListView) findViewById(R.id.list);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        adapter = new SportIndexAdapter(this, list);
        listView.setAdapter(adapter);
        // The header is added after setAdapter, and main-list rows come after the header rows in
        // the positions the click listener receives.
        listView.addHeaderView(headView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two rows are headers
                if (position > 1 && position - 2 < list.size()){
                    // Subtracting 2 turns the row position into a list index, so position 2 maps
                    // to list.get(0). The bound check drops positions past the data. On return,
                    // request code 10003 only redraws the list.
                    exerciseEntity = list.get(position - 2);
                    Intent intent = new Intent(SportIndexNewActivity.this, SportDetailNewActivity.class);
                    intent.putExtra("actId", list.get(position - 2).actId);
                    startActivityForResult(intent, 10003);
                }
            }
        });
    }

    /**
     * Asks for the related activities shown in the header, with an empty body; the parsed
     * IndexList comes back to onPostHandle as request 50002.
     */
    private void getRelSportData(){
        Map<String, String> body = new HashMap<>();
        httpManger.httpRequest(50002, body, false, IndexList.class, true, false);
    }

    /**
     * Requests one page of the main list. The body carries the geoLng and geoLat values from
     * Configuration, a page size of 10, the current pnum, the three filters and the createDate
     * cursor. Page size 10 is also the threshold onPostHandle uses to decide whether another page
     * exists.
     */
    private void getListData(){
        Map<String, String> body = new HashMap<>();
        Configuration mConfiguration = new Configuration(SportIndexNewActivity.this);
        body.put("longiTude", mConfiguration.getString("geoLng"));
        body.put("latiTude", mConfiguration.getString("geoLat"));
        body.put("psize", "10");
        body.put("pnum", pnum + "");

        body.put("sportType", sportType);
        body.put("sortType", sortType);
        body.put("timeType", timeType);
        body.put("createDate", createDate);
        httpManger.httpRequest(50001, body, false, IndexList.class, true, false);
    }

    /**
     * Routes each finished request by its code. 50001 appends a page, 50002 fills the header,
     * 50003 picks the create flow, and 50005 and 50008 react to join and interest changes. On
     * success, codes with no case, such as 50007 and 50021, are ignored.
     */
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        // Parsed responses are handled in the branch where isSuccess is true. The other branch only
        // ends the pull animations and shows errorMsg as a toast when it is present.
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess){
            switch (requestType){
                case 50001:
                    IndexList indexList = (IndexList) response;
                    // A null list, an empty list and a short page all turn load-more off. Only a
                    // page of 10 or more rows keeps it on and moves the cursor forward.
                    List<ExerciseEntity> activityList = indexList.activityList;
                    if (activityList != null){
                        if (activityList.size() > 0){
                            list.addAll(activityList);
                            if (activityList.size() < 10){
                                listView.setPullLoadEnable(false);
                            }else{
                                // The cursor is the pCreateDate of the page's last row. For
                                // example, a first page of 10 rows stores row 10's value, and the
                                // next onLoadMore sends it with pnum 2.
                                createDate = activityList.get(activityList.size() - 1).pCreateDate;
                                listView.setPullLoadEnable(true);
                            }
                        }else{
                            listView.setPullLoadEnable(false);
                        }
                    }else{
                        listView.setPullLoadEnable(false);
                    }
                    // Both animations stop whichever way the paging test went, because this
                    // response may answer either a refresh or a load-more.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    adapter.notifyDataSetChanged();
                    break;
                case 50002:
                    IndexList index = (IndexList) response;
                    List<ExerciseEntity> relList = index.relActivityList;
                    // Appends rather than replaces, so callers clear headList first; the nested
                    // list is hidden when nothing came back.
                    if (relList != null && relList.size() > 0) {
                        headList.addAll(relList);
                        headListView.setVisibility(View.VISIBLE);
                    } else {
                        headListView.setVisibility(View.GONE);
                    }

                    // Any successful header response shows headMore, even one with no related
                    // rows; only the failure branch hides it.
                    headMore.setVisibility(View.VISIBLE);
                    headAdapter.notifyDataSetChanged();
                    // Called after notifyDataSetChanged so the helper works on the updated rows.
                    Utils.setListViewHeightBasedOnChildren(headListView);
                    // Only the first header response after onCreate or onRefresh requests the main
                    // list. Header-only reloads set isFirst to false beforehand, so they leave the
                    // main list as it is.
                    if (isFirst){
                        getListData();
                        isFirst = false;
                    }
                    break;
                case 50003:
                    UserRoles userRoles = (UserRoles) response;
                    RoleEntity role = userRoles.role;
                    List<VenueRole> venueList = userRoles.venueList;
                    List<ClubRole> clubList = userRoles.clubList;
                    // All six flags must match exactly, with isPersonal "0" and the five admin
                    // flags "1", to go straight to SelectSportTypeActivity with type "1". Any
                    // other mix opens SelectIdentityActivity with the role and the venue and club
                    // lists, which are cast to Serializable so they fit in the intent.
                    if (role.isPersonal.equals("0") && role.isVenueAdmin.equals("1") && role.isClubAdmin.equals("1") && role.isPublicAdmin.equals("1") && role.isEventAdmin.equals("1") && role.isTrainAdmin.equals("1")){
                        Intent intent = new Intent(SportIndexNewActivity.this, SelectSportTypeActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("isEventAdmin", role.isEventAdmin);
                        intent.putExtra("isTrainAdmin", role.isTrainAdmin);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(SportIndexNewActivity.this, SelectIdentityActivity.class);
                        intent.putExtra("role", role);
                        intent.putExtra("venueList", (Serializable) venueList);
                        intent.putExtra("clubList", (Serializable) clubList);
                        startActivity(intent);
                    }
                    break;
                // Join succeeded. If the join came from the header, the whole header list is
                // reloaded; if it came from a main-list row, the row at joinPosition is patched in
                // place without a request.
                case 50005:
                    if (isTop){
                        headList.clear();
                        isFirst = false;
                        getRelSportData();
                    }else{
                        if (-1 != joinPosition){
                            // isAddAudit "0" marks the row as joined and interested at once. Any
                            // other value sets joinFlag "2", which the row shows with its third
                            // label.
                            if (list.get(joinPosition).isAddAudit.equals("0")){
                                list.get(joinPosition).setJoinFlag("0");
                                list.get(joinPosition).setAttFlag("1");
                            }else{
                                list.get(joinPosition).setJoinFlag("2");
                            }
                            adapter.notifyDataSetChanged();
                            joinPosition = -1;
                        }
                    }
                    break;
                // Here only the header reacts to removed interest; when a main-list row sent the
                // request, that row was already updated before the request went out.
                case 50008:
                    if (isTop){
                        headList.clear();
                        isFirst = false;
                        getRelSportData();
                    }
                    break;
            }
        } else {
            // A failed header request hides the more link. This branch does not request the main
            // list, so isFirst keeps its value.
            if (50002 == requestType){
                headMore.setVisibility(View.GONE);
            }
            listView.stopRefresh();
            listView.stopLoadMore();
            if (errorMsg != null){
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Pull-to-refresh empties both lists and redraws them, resets paging, the cursor and
     * joinPosition, and sets isFirst so the header response requests page one again. The filters
     * are kept.
     */
    @Override
    public void onRefresh() {
        headList.clear();
        list.clear();
        headAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        pnum = 1;
        createDate = "";
        joinPosition = -1;
        isFirst = true;
        getRelSportData();
    }

    /**
     * Moves to the next page. createDate still holds the cursor from the last full page, and the
     * response appends to list.
     */
    @Override
    public void onLoadMore() {
        pnum++;
        getListData();
    }

    /**
     * Adapter for the nested header list. It holds the same list object as headList and never
     * copies rows, so clearing headList empties it.
     */
    private class HeadAdapter extends BaseAdapter{

        private Context context;
        private List<ExerciseEntity> list;


        public HeadAdapter(Context context, List<ExerciseEntity> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Caps the rows at two: 5 related activities show 2, 1 shows 1, and none shows 0.
         */
        @Override
        public int getCount() {
            return list.size() <= 2 ? list.size() : 2;
        }

        @Override
        public Object getItem(int position) {
            return position > 1 ? list.get(1) : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position > 1 ? 1 : position;
        }

        /**
         * Reuses convertView through HeadViewHolder, so every bound property, including the date
         * block's visibility, is set again on each call; without that, a recycled view would keep
         * the previous row's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ExerciseEntity entity = list.get(position);
            HeadViewHolder holder;
            if (convertView == null){
                holder = new HeadViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_new_index_head, parent, false);
                holder.headImg = (ImageView) convertView.findViewById(R.id.head_img);
                holder.headSportName = (TextView) convertView.findViewById(R.id.head_sportName);
                holder.headSportAddress = (TextView) convertView.findViewById(R.id.head_address);
                holder.headSportInterest = (TextView) convertView.findViewById(R.id.head_interest_number);
                holder.operationView = convertView.findViewById(R.id.head_operation);
                holder.dateView = convertView.findViewById(R.id.dateView);
                holder.headDate = convertView.findViewById(R.id.head_date);

                convertView.setTag(holder);
            }else {
                holder = (HeadViewHolder)convertView.getTag();
            }

            // Only the first row shows the date block, filled from that entity's showDay.
            if (position == 0){
                holder.dateView.setVisibility(View.VISIBLE);
                ViewUtil.bindView(holder.headDate, entity.showDay);
            }else{
                holder.dateView.setVisibility(View.GONE);
            }

            ViewUtil.bindView(holder.headImg, entity.bigPicPath);
            ViewUtil.bindView(holder.headSportName, entity.actName);
            ViewUtil.bindView(holder.headSportAddress, entity.actAddress);
            // relFlag "1" picks the joined label and, in the click handler below, the cancel
            // popup. Any other value, null included, picks the interest label and the join popup.
            if ("1".equals(entity.relFlag)){
                ViewUtil.bindView(holder.headSportInterest, "你已加入");
            }else{
                ViewUtil.bindView(holder.headSportInterest, "你有兴趣");
            }

            // A final copy lets the anonymous listener reach the holder from this bind.
            final HeadViewHolder holder1 = holder;
            holder.operationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(entity.relFlag)){
                        showCancelPopWindow(holder1.operationView, entity);
                    }else{
                        showJoinPopWindow(holder1.operationView, entity);
                    }
                }
            });
            return convertView;
        }

        /**
         * Shows a 362 by 140 pixel popup with one action, which opens ExitSportActivity for
         * request 111. isTop is set first, so an OK result reloads the header list.
         */
        private void showCancelPopWindow(View v, final ExerciseEntity entity){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.group_cancel_list, null);
            final PopupWindow popupWindow = new PopupWindow(view, 362, 140);
            View group1 = view.findViewById(R.id.group1);
            group1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTop = true;
                    Intent intent = new Intent(SportIndexNewActivity.this, ExitSportActivity.class);
                    intent.putExtra("sportId", entity.actId);
                    startActivityForResult(intent, 111);
                    popupWindow.dismiss();
                }
            });
            // Being focusable and outside-touchable with a background set lets a touch outside the
            // popup dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Places the popup left of the anchor by 70 percent of its width and one popup height
            // below the anchor's top. With the anchor at (800, 400), 362 times 0.7 truncates to
            // 253, so it opens at (547, 540).
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - ((int) (popupWindow.getWidth() * 0.7)), location[1] + popupWindow.getHeight()/1);

        }

        /**
         * Popup for a header row the user has not joined: the first action joins and the second
         * removes interest. Both set isTop, so their results reload the header list and leave the
         * main list alone.
         */
        private void showJoinPopWindow(View v, final ExerciseEntity sportEntity) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.group_list, null);
            final PopupWindow popupWindow = new PopupWindow(view, 362, 248);
            TextView content1 = (TextView) view.findViewById(R.id.groupContent1);
            content1.setText("加入活动");
            content1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.popu_join, 0, 0, 0);
            TextView content2 = (TextView) view.findViewById(R.id.groupContent2);
            content2.setText("取消兴趣");
            content2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.popu_uninterest, 0, 0, 0);
            View group1 = view.findViewById(R.id.group1);
            View group2 = view.findViewById(R.id.group2);

            group1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTop = true;
                    // Join routing: isShowHtml "1" opens the web form for request 10002. Otherwise
                    // isCollect "1" opens JoinSportActivity, and isCollect "0" goes to order
                    // confirmation for request 111 when isToll is "1", or else sends request 50005
                    // directly. Any other isCollect value only closes the popup.
                    if (sportEntity.isShowHtml.equals("1")){
                        Intent intent = new Intent(SportIndexNewActivity.this, JoinSportAndClubHtmlActivity.class);
                        intent.putExtra("isForm", "1");
                        intent.putExtra("sport", sportEntity);
                        startActivityForResult(intent, 10002);
                    }else if ("1".equals(sportEntity.isCollect)) {
                        Intent intent = new Intent(getApplicationContext(), JoinSportActivity.class);
                        intent.putExtra("actId", sportEntity.actId);
                        intent.putExtra("isCollect", sportEntity.isCollect);
                        intent.putExtra("isToll", sportEntity.isToll);
                        intent.putExtra("Sport", sportEntity);
                        startActivity(intent);
                    } else if ("0".equals(sportEntity.isCollect)) {
                        //收费活动
                        if (sportEntity.isToll.equals("1")) {
                            Intent intent = new Intent(getApplicationContext(), SportOrderConfirmActivity.class);
                            intent.putExtra("Sport", sportEntity);
                            intent.putExtra("isCollect", sportEntity.isCollect);
                            startActivityForResult(intent, 111);
                        } else {
                            //不收费活动
                            Map<String, String> body = new HashMap<>();
                            body.put("actId", sportEntity.actId);
                            body.put("isCollect", sportEntity.isCollect);

                            // Free join with no form: the response comes back as 50005 with isTop
                            // true, which reloads the header.
                            httpManger.httpRequest(50005, body, false, null, true, false);
                        }
                    }
                    popupWindow.dismiss();
                }
            });
            group2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTop = true;
                    Map<String, String> body = new HashMap<>();
                    body.put("attType", "1");
                    body.put("fkId", sportEntity.actId);

                    // Sent as 50008; with isTop true the success handler clears headList and
                    // reloads it.
                    httpManger.httpRequest(50008, body, false, null, false, false);
                    popupWindow.dismiss();
                }
            });

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Uses the same left offset as the cancel popup but only half a popup height down.
            // With the anchor at (800, 400) and a size of 362 by 248, it opens at (547, 524).
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - ((int) (popupWindow.getWidth() * 0.7)), location[1] + popupWindow.getHeight()/2);

        }

        /**
         * Views looked up once per inflated row and kept in the row's tag.
         */
        class HeadViewHolder{
            private ImageView headImg;
            private TextView headSportName;
            private TextView headSportAddress;
            private TextView headSportInterest;
            private View operationView;
            private View dateView;
            private View headDate;
        }
    }

    /**
     * Adapter for the main list, holding the activity's list object. Its listeners read and write
     * the outer activity's isTop, joinPosition and exerciseEntity.
     */
    private class SportIndexAdapter extends BaseAdapter{

        private Context context;
        private List<ExerciseEntity> list;


        public SportIndexAdapter(Context context, List<ExerciseEntity> list) {
            this.context = context;
            this.list = list;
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
            return position;
        }

        /**
         * Binds one activity row. Every listener is set again on each call and captures this
         * call's entity and final position, so a recycled view never acts on an earlier row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ExerciseEntity entity = list.get(position);
            ViewHolder holder;
            if (convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_new_index_list, parent, false);
                holder.head = (RoundImageView) convertView.findViewById(R.id.head);
                holder.createName = (TextView) convertView.findViewById(R.id.creater_name);
                holder.sportType = (TextView) convertView.findViewById(R.id.sport_type);
                holder.createDate = (TextView) convertView.findViewById(R.id.create_date);
                holder.sportImg = (ImageView) convertView.findViewById(R.id.sport_img);
                holder.showRi = (TextView) convertView.findViewById(R.id.date);
                holder.showYue = (TextView) convertView.findViewById(R.id.yue);
                holder.sportName = (TextView) convertView.findViewById(R.id.sport_name);
                holder.sportTime = (TextView) convertView.findViewById(R.id.sport_time);
                holder.sportNumber = (TextView) convertView.findViewById(R.id.sport_interest_number);
                holder.operation = convertView.findViewById(R.id.operation);
                holder.interestView = convertView.findViewById(R.id.sport_interest_view);
                holder.interest = (TextView) convertView.findViewById(R.id.sport_interest);
                holder.joinView = convertView.findViewById(R.id.sport_join);
                holder.joinText = (TextView) convertView.findViewById(R.id.sport_join_text);
                holder.invatView = convertView.findViewById(R.id.sport_invitation);
                holder.operationView = convertView.findViewById(R.id.operation_view);
                holder.operationLine = (TextView) convertView.findViewById(R.id.operation_line);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Restored on every bind because the holder may come from a recycled view.
            holder.operationLine.setVisibility(View.VISIBLE);
            holder.operationView.setVisibility(View.VISIBLE);

            ViewUtil.bindView(holder.head, entity.userBigPicPath);
            // launchType "1", "2" or "3" opens PersonalActivity, ClubDetailActivity or
            // VenuesNewDetailActivity, each keyed by entity.userId; any other value does nothing.
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(entity.launchType)){
                        Intent intent = new Intent(context, PersonalActivity.class);
                        intent.putExtra("userId", entity.userId);
                        startActivity(intent);
                    }else if ("2".equals(entity.launchType)){
                        Intent intent = new Intent(context, ClubDetailActivity.class);
                        intent.putExtra("COMMUNITYID", entity.userId);
                        intent.putExtra("isShowHtml", false);
                        startActivity(intent);
                    }else if ("3".equals(entity.launchType)){
                        Intent intent = new Intent(context, VenuesNewDetailActivity.class);
                        intent.putExtra("VenuesId", entity.userId);
                        startActivity(intent);
                    }
                }
            });
            ViewUtil.bindView(holder.createName, entity.createUserName);
            ViewUtil.bindView(holder.sportType, entity.sportType);
            ViewUtil.bindView(holder.createDate, entity.createDate);
            ViewUtil.bindView(holder.sportImg, entity.bigPicPath);
            ViewUtil.bindView(holder.showRi, entity.startDateD);
            ViewUtil.bindView(holder.showYue, entity.startDateM);
            ViewUtil.bindView(holder.sportName, entity.actName);
            ViewUtil.bindView(holder.sportTime, entity.actAddress);
            // attNum is shown as text here; the interest handler below parses it to change the
            // count.
            ViewUtil.bindView(holder.sportNumber, entity.attNum + "人对它有兴趣");

            // attFlag "0" gets the highlighted interest style; any other value, null included,
            // gets the plain one.
            if ("0".equals(entity.attFlag)){
                holder.interest.setText("有兴趣");
                holder.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest2, 0, 0, 0);
                holder.interest.setTextColor(context.getResources().getColor(R.color.red_new));
            }else{
                holder.interest.setText("感兴趣");
                holder.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest1, 0, 0, 0);
                holder.interest.setTextColor(context.getResources().getColor(R.color.text_light));
            }

            final ViewHolder holder1 = holder;
            // Toggles interest at once, before the request returns. attFlag "1" becomes "0", the
            // count rises and 50007 is sent; otherwise attFlag becomes "1", the count falls and
            // 50008 is sent. For example, attNum "12" becomes "13" in the first branch.
            holder.interestView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(entity.attFlag)){
                        entity.setAttFlag("0");
                        holder1.interest.setText("有兴趣");
                        holder1.interest.setTextColor(context.getResources().getColor(R.color.red_new));
                        holder1.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest2, 0, 0, 0);
                        // If attNum does not parse as an int, the exception is caught, the count
                        // and its text stay as they were, and the request is still sent.
                        try{
                            ViewUtil.bindView(holder1.sportNumber, Integer.parseInt(entity.attNum) + 1 + "人对它有兴趣");
                            entity.setAttNum(Integer.parseInt(entity.attNum) + 1 + "");
                        }catch (Exception e){}

                        // isTop false marks this as a main-list action, so the 50008 success case
                        // leaves the header alone; 50007 has no case in onPostHandle.
                        isTop = false;
                        Map<String, String> body = new HashMap<>();
                        body.put("attType", "1");
                        body.put("fkId", entity.actId);
                        httpManger.httpRequest(50007, body, false, null, false, false);
                    }else{
                        entity.setAttFlag("1");
                        holder1.interest.setText("感兴趣");
                        holder1.interest.setTextColor(context.getResources().getColor(R.color.text_light));
                        holder1.interest.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_interest1, 0, 0, 0);
                        try{
                            ViewUtil.bindView(holder1.sportNumber, Integer.parseInt(entity.attNum) - 1 + "人对它有兴趣");
                            entity.setAttNum(Integer.parseInt(entity.attNum) - 1 + "");
                        }catch (Exception e){}

                        isTop = false;
                        Map<String, String> body = new HashMap<>();
                        body.put("attType", "1");
                        body.put("fkId", entity.actId);
                        httpManger.httpRequest(50008, body, false, null, false, false);

                    }
                }
            });

            // joinFlag "0", "1" and "2" each get their own label, drawable and color; any other
            // value, null included, falls to the last branch. Only "1" uses the plain style.
            if ("0".equals(entity.joinFlag)){
                holder.joinText.setText("已参加");
                holder.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_join2, 0, 0, 0);
                holder.joinText.setTextColor(context.getResources().getColor(R.color.red_new));
            }else if ("1".equals(entity.joinFlag)){
                holder.joinText.setText("参加");
                holder.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_join1, 0, 0, 0);
                holder.joinText.setTextColor(context.getResources().getColor(R.color.text_light));
            }else if ("2".equals(entity.joinFlag)){
                holder.joinText.setText("待审核");
                holder.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_join2, 0, 0, 0);
                holder.joinText.setTextColor(context.getResources().getColor(R.color.red_new));
            }else{
                holder.joinText.setText("待支付");
                holder.joinText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_join2, 0, 0, 0);
                holder.joinText.setTextColor(context.getResources().getColor(R.color.red_new));
            }

            //加入活动
            holder.joinView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows with joinFlag "1" respond to the join tap. The routing matches the
                    // header popup's, but here isTop is false and, in the free case, joinPosition
                    // is recorded.
                    if ("1".equals(entity.joinFlag)){
                        isTop = false;
                        if (entity.isShowHtml.equals("1")){
                            // Stored in the static field before the web form opens; on return,
                            // request 10002 only redraws the list.
                            exerciseEntity = entity;
                            Intent intent = new Intent(SportIndexAdapter.this.context, JoinSportAndClubHtmlActivity.class);
                            intent.putExtra("isForm", "1");
                            intent.putExtra("sport", entity);
                            startActivityForResult(intent, 10002);
                        }else if ("1".equals(entity.isCollect)) {
                            Intent intent = new Intent(getApplicationContext(), JoinSportActivity.class);
                            intent.putExtra("actId", entity.actId);
                            intent.putExtra("isCollect", entity.isCollect);
                            intent.putExtra("isToll", entity.isToll);
                            intent.putExtra("Sport", entity);
                            startActivity(intent);
                        } else if ("0".equals(entity.isCollect)) {
                            //收费活动
                            if (entity.isToll.equals("1")) {
                                Intent intent = new Intent(getApplicationContext(), SportOrderConfirmActivity.class);
                                intent.putExtra("Sport", entity);
                                intent.putExtra("isCollect", entity.isCollect);
                                startActivityForResult(intent, 111);
                            } else {
                                //不收费活动
                                joinPosition = position;
                                Map<String, String> body = new HashMap<>();
                                body.put("actId", entity.actId);
                                body.put("isCollect", entity.isCollect);

                                httpManger.httpRequest(50005, body, false, null, true, false);
                            }
                        }
                    }
                }
            });
            // Opens SportDetailMoreDialog at the bottom of the window; the choice comes back
            // through moreListener.
            holder.operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更多操作
                    SportDetailMoreDialog moreDialog = new SportDetailMoreDialog(
                            context, R.style.dialog_exit, entity,
                            moreListener);
                    Window dialogWindow2 = moreDialog.getWindow();
                    WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
                    dialogWindow2.setGravity(Gravity.BOTTOM);
                    dialogWindow2.setAttributes(lp2);

                    moreDialog.show();

                }
            });

            // Opens the invitation dialog at the bottom of the window; the chosen target comes
            // back through invitatListener.
            holder.invatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //邀请
                    InvitationFriendDialog dialog = new InvitationFriendDialog(
                            context, R.style.dialog_exit, entity,
                            invitatListener);
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow
                            .getAttributes();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setAttributes(lp);

                    dialog.show();
                }
            });
            return convertView;
        }

        /**
         * Builds one ShareModel from the entity and then acts on clickBtn. "rl_me" opens
         * DynamicSubmitActivity with shareType "2", while "rl_qq", "rl_wx" and "rl_sinal" call
         * share with modes 2, 3 and 1. Request 50021 is sent after any choice, including one that
         * matches no branch.
         */
        InvitationFriendDialog.InvitationFriendListener invitatListener = new InvitationFriendDialog.InvitationFriendListener() {

            @Override
            public void refreshPriorityUI(String clickBtn, Serializable entity) {
                ExerciseEntity exerciseEntity = (ExerciseEntity) entity;
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(exerciseEntity.city + " " + exerciseEntity.actName);
                shareModel.setTitleUrl(exerciseEntity.shareUrl);
                shareModel.setUrl(exerciseEntity.shareUrl);

                shareModel.setText(exerciseEntity.actName);
                shareModel.setImageUrl(exerciseEntity.bigPicPath);

                shareModel.setSite("觅动");
                shareModel.setSiteUrl(exerciseEntity.shareUrl);
                // Type 1 passes the getType() > -1 check in share, and share forwards it along
                // with the mode.
                shareModel.setType(1);

                shareModel.setWeChatTitle(exerciseEntity.actName);
                shareModel.setWeChatText("时间:" + exerciseEntity.startDate + "-" + exerciseEntity.endDate + "\n地址:" + exerciseEntity.actAddress + "\n" + exerciseEntity.actDescription);

                if ("rl_me".equals(clickBtn)) {
                    Intent intent = new Intent(SportIndexNewActivity.this, DynamicSubmitActivity.class);
                    intent.putExtra("shareFkid", ((ExerciseEntity) entity).actId);
                    intent.putExtra("shareType", "2");
                    startActivity(intent);

                } else if ("rl_qq".equals(clickBtn)) {
                    share(shareModel, 2);

                } else if ("rl_wx".equals(clickBtn)) {
                    share(shareModel, 3);

                } else if ("rl_sinal".equals(clickBtn)) {
                    share(shareModel, 1);

                }
                Map<String, String> body = new HashMap<>();
                body.put("actId", exerciseEntity.actId);
                body.put("invType", "1");
                httpManger.httpRequest(50021, body, false, null, false, false);

            }
        };

        /**
         * Handles the more dialog's choice by clickBtn. Only "rl_tchd" touches isTop, setting it
         * false so that an OK result on request 111 reloads the main list from page one.
         */
        SportDetailMoreDialog.SportDetailMoreListener moreListener = new SportDetailMoreDialog.SportDetailMoreListener() {

            @Override
            public void refreshPriorityUI(String clickBtn, ExerciseEntity entity) {
                // Group chat opens only when groupId is not empty; chatType 2 is sent, and the
                // group id travels under the userId key.
                if ("rl_jrql".equals(clickBtn)) {
                    // 加入群聊
                    if(!AbStrUtil.isEmpty(entity.groupId)){
                        Intent intent = new Intent(SportIndexNewActivity.this,
                                ChatActivity.class);
                        // it is group chat
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", entity.groupId);
                        SportIndexNewActivity.this.startActivity(intent);
                    }else {
                        CustomToast.getInstance(SportIndexNewActivity.this).showToast(" 该活动聊天群组暂未开通  ");
                    }

                } else if ("rl_tchd".equals(clickBtn)) {
                    // 退出活动
                    isTop = false;
                    Intent intent = new Intent(SportIndexNewActivity.this,
                            ExitSportActivity.class);
                    intent.putExtra("sportId", entity.actId);
                    startActivityForResult(intent, 111);

                } else if ("rl_jbhd".equals(clickBtn)) {
                    // 举报活动
                    Intent intent = new Intent(SportIndexNewActivity.this,
                            SportReportActivity.class);
                    intent.putExtra("actId", entity.actId);
                    startActivity(intent);

                } else if ("rl_bjhd".equals(clickBtn)) {
                    // 编辑活动

                } else if ("rl_glcy".equals(clickBtn)) {
                    // 管理成员
                    Intent intent = new Intent(SportIndexNewActivity.this,
                            SportNewMemberManageActivity.class);
                    intent.putExtra("actId", entity.actId);
                    SportIndexNewActivity.this.startActivity(intent);
                }

            }
        };

        class ViewHolder{
            private RoundImageView head;
            private TextView createName;
            private TextView sportType;
            private TextView createDate;
            private ImageView sportImg;
            private TextView showRi;
            private TextView showYue;
            private TextView sportName;
            private TextView sportTime;
            private TextView sportNumber;

            private View operation;
            private View interestView;
            private TextView interest;
            private View joinView;
            private TextView joinText;
            private View invatView;
            private View operationView;
            private TextView operationLine;
        }
    }

    /**
     * Fetches the user's roles; the 50003 success case chooses the create flow from them.
     */
    private void getUserRoles(){
        Map<String, String> body = new HashMap<>();
        httpManger.httpRequest(50003, body, false, UserRoles.class, true, false);
    }

    /**
     * Click handler for the header's create button and more link and for the title bar's filter
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_sport_button:
                getUserRoles();
                break;
            case R.id.head_more:
                // Reads the logged-in user's id and sex from BodyBuildingUtil.mLoginEntity; any
                // return on request 55 reloads the header list.
                Intent intent = new Intent(SportIndexNewActivity.this, SportNewMyActivity.class);
                intent.putExtra("userId", BodyBuildingUtil.mLoginEntity.getUserId());
                intent.putExtra("sex", BodyBuildingUtil.mLoginEntity.getSex());
                startActivityForResult(intent, 55);
                break;
            case R.id.rightButton6:
                Intent intent2 = new Intent(this, SportScreeningActivity.class);
                // Opened for SCREEN_RESULT; only a result that carries data changes the filters.
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, SCREEN_RESULT);
                break;
        }
    }

    /**
     * Reacts to returning screens by request code; the result code matters only for 111.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Any return here, whatever its resultCode, clears and reloads the header; setting
            // isFirst false keeps the main list untouched.
            case 55:
                headList.clear();
                isFirst = false;
                getRelSportData();
                break;
            case 111:
                if (RESULT_OK == resultCode){
                    // isTop tells whose action launched the screen: if a header popup launched it,
                    // the header reloads; if a main-list action launched it, the main list
                    // reloads.
                    if (isTop){
                        headList.clear();
                        isFirst = false;
                        getRelSportData();
                    }else{
                        // Cleared because the page response appends. pnum restarts at 1 and
                        // createDate is cleared.
                        list.clear();
                        pnum = 1;
                        createDate = "";
                        joinPosition = -1;
                        getListData();
                    }
                }
                break;
            case SCREEN_RESULT:
                if (data != null){
                    Bundle bundle = data.getExtras();
                    // Missing keys fall back to the same defaults the fields start with. Paging
                    // then restarts from page one with an empty cursor and an empty list.
                    sportType = bundle.getString("sportType", "");
                    sortType = bundle.getString("sortType", "1");
                    timeType = bundle.getString("timeType", "1");

                    createDate = "";
                    pnum = 1;
                    list.clear();
                    joinPosition = -1;
                    getListData();
                }
                break;
            case 10002:
            case 10003:
                // Only redraws the current rows; no request is made.
                adapter.notifyDataSetChanged();
                break;
        }
    }



    /**
     * Shares only when the model is present and its type is not negative.
     */
    private void share(ShareModel shareModel, int shareMode) {
        if (shareModel != null && shareModel.getType() > -1) {
            ShareUtil.share(this, shareMode, shareModel, shareModel.getType());
        }
    }
}
