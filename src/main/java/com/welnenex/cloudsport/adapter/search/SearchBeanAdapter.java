/*
 * Renders up to three search results for one result category and, when at least three exist, a
 * fourth row that opens the full results for that category. setSearchBean replaces the rows and
 * also stores the category tag, the search term and an HttpManger; the views and the UserOnClick
 * listeners read all of these later. Each row either shows a result with highlighted content, an
 * avatar and a time, or the "see more" prompt. Tapping is routed by the object the listener holds:
 * a category string opens a full-search screen, ShowEntity and SportEntity send an HTTP request
 * with codes 1032 and 1031, and HotEntity opens a detail screen chosen by its hot type.
 */
package com.welnenex.cloudsport.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.HotDetailActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.appointments.AppointmentsIndexActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.activity.hot.HotPhotosActivity;
import com.welnenex.cloudsport.activity.mood.MoodIndexActivity;
import com.welnenex.cloudsport.activity.search.SearchHotActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.activity.venues.VenuesNewDetailsActivity;
import com.welnenex.cloudsport.model.SearchBean;
import com.welnenex.cloudsport.model.mood.ShowEntity;
import com.welnenex.cloudsport.model.search.HotEntity;
import com.welnenex.cloudsport.model.search.SportEntity;
import com.welnenex.cloudsport.model.yue.SportEntityList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.SearchConversionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single instance holds one category, so a screen that shows several categories needs one
 * adapter per category.
 */
public class SearchBeanAdapter extends BaseAdapter {
    private final String TAG = SearchBeanAdapter.class.getSimpleName();
    private Context mContext;
    private List<SearchBean> searchBeans;
    private String search;
    private String tag;
    /**
     * Set only through setSearchBean; UserOnClick reads it when a ShowEntity or SportEntity row is
     * tapped, so setSearchBean must be called before such rows can be clicked.
     */
    private HttpManger http;

    public SearchBeanAdapter(Context mContext) {
        this.mContext = mContext;
        searchBeans = new ArrayList<>();
    }

    /**
     * The search and tag values are read at click time as well as at bind time, so a later call
     * here also changes what existing listeners send.
     */
    public void setSearchBean(List<SearchBean> searchBeans, String tag, String search, HttpManger http) {
        this.search = search;
        this.tag = tag;
        this.http = http;
        // The incoming list is copied into the adapter's own list, so later changes to the
        // caller's list are not seen. Nothing is notified here, so the list view shows the new
        // rows only after its owner triggers a refresh.
        this.searchBeans.clear();
        this.searchBeans.addAll(searchBeans);
    }

    /**
     * Limits the result rows to three; the row index MAXSIZE is used for the "see more" row.
     */
    private final int MAXSIZE = 3;

    /**
     * Five results give 3 + 1 = 4 rows: three results plus "see more". Exactly three results also
     * give 4. Two results give 2 rows and no "see more" row.
     */
    @Override
    public int getCount() {
        if (searchBeans == null)
            return 0;
        else if (searchBeans.size() >= MAXSIZE)
            return MAXSIZE + 1;
        else
            return searchBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a SearchBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        SearchBean sb;
        // Any position past index 2 can only be the extra row that getCount adds, so it gets a
        // null bean, which marks it as the "see more" row below.
        if (position > MAXSIZE - 1) {
            sb = null;
        } else {
            sb = searchBeans.get(position);
        }
        // Both row forms share one layout. The holder caches both containers so that getView can
        // switch between them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hd_view_search_item2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.v1 = convertView.findViewById(R.id.hd_search_ly1);
            viewHolder.v2 = convertView.findViewById(R.id.hd_search_ly2);
            viewHolder.headc = (ImageView) convertView.findViewById(R.id.head1);
            viewHolder.headf = (ImageView) convertView.findViewById(R.id.head2);
            viewHolder.headbg = (ImageView) convertView.findViewById(R.id.head_bg);
            viewHolder.search = (TextView) convertView.findViewById(R.id.hd_searchcontent);
            viewHolder.content = (TextView) convertView.findViewById(R.id.hd_searchitem_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.hd_searchitem_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set both ways on every bind because a recycled view may last have shown
        // the other form of row.
        if (sb == null) {
            viewHolder.v1.setVisibility(View.GONE);
            viewHolder.v2.setVisibility(View.VISIBLE);
            // The listener gets the category tag string, so UserOnClick takes its String branch
            // and opens the full search for this category.
            viewHolder.search.setOnClickListener(new UserOnClick(mContext, tag));
            // Builds the prompt from the current search term and the category tag.
            viewHolder.search.setText("查看更多关于“" + search + "”相关的" + tag);
        } else {
            viewHolder.v1.setVisibility(View.VISIBLE);
            viewHolder.v2.setVisibility(View.GONE);
            // The content text goes through SearchConversionUtil with the search term, and the
            // styled result is shown.
            viewHolder.content.setText(SearchConversionUtil.getInstace(mContext).getExpressionString(sb.getContent(), search));
            // sb.getObj() picks the click route; its runtime type chooses the UserOnClick branch.
            viewHolder.content.setOnClickListener(new UserOnClick(mContext, sb.getObj()));
            // This category shows only the plain image view. The other categories show the avatar
            // on a background chosen by sex, plus a time.
            if ("运动·贴士".equals(tag)) {
                viewHolder.headc.setVisibility(View.GONE);
                viewHolder.headbg.setVisibility(View.GONE);
                viewHolder.headf.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(sb.getHeadIcon(), viewHolder.headf);
            } else {
                viewHolder.headc.setVisibility(View.VISIBLE);
                viewHolder.headbg.setVisibility(View.VISIBLE);
                viewHolder.headf.setVisibility(View.GONE);
                //性别0女,1男
                if (sb.getSex().equals("1")) {
                    // Only the exact string "1" picks the blue background; any other value,
                    // including "0", picks red.
                    viewHolder.headbg.setImageResource(R.drawable.head_blue);
                } else {
                    viewHolder.headbg.setImageResource(R.drawable.head_red);
                }
                ImageLoader.getInstance().displayImage(sb.getHeadIcon(), viewHolder.headc);
                // The avatar click uses the same target object as the content text.
                viewHolder.headc.setOnClickListener(new UserOnClick(mContext, sb.getObj()));
                // The value "-1" hides the time view, so this row shows no time.
                if ("-1".equals(sb.getTime())) {
                    viewHolder.time.setVisibility(View.GONE);
                } else {
                    viewHolder.time.setVisibility(View.VISIBLE);
                    // A value with a colon, such as "10:30", or one that already ends with the
                    // suffix is shown as-is. Any other value gets the suffix appended.
                    if (sb.getTime().contains(":") || sb.getTime().contains("前")) {
                        viewHolder.time.setText(sb.getTime());
                    } else {
                        viewHolder.time.setText(sb.getTime() + "前");
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * v1 is the result container and v2 is the "see more" container. Exactly one of them is
     * visible after each bind.
     */
    class ViewHolder {
        TextView content;
        TextView search;
        TextView time;
        ImageView headc;
        ImageView headf;
        ImageView headbg;
        View v1;
        View v2;
    }

    /**
     * 根据热点类型跳转到对应的详情页
     */
    public void gotoListNewsChild(HotEntity mChildMyHotSpotList) {
        // The class and extras are filled in only by a matching hot-type branch. Each branch uses
        // the extra key its target screen reads: VenuesId, COMMUNITYID, actId or coachId, or a
        // serialized HotEntity for types 15 to 17.
        Intent intent = new Intent();
        /**
         * 场馆
         */
        if (mChildMyHotSpotList.getHotType().equals("11")) {
            intent.setClass(mContext, VenuesNewDetailsActivity.class);
            intent.putExtra("VenuesId", mChildMyHotSpotList.getEntityId());
        }
        /**
         * 俱乐部
         */
        else if (mChildMyHotSpotList.getHotType().equals("12")) {
            intent.setClass(mContext, ClubDetailActivity.class);
            intent.putExtra("COMMUNITYID", mChildMyHotSpotList.getEntityId());
        }
        /**
         * 赛事
         */
        else if (mChildMyHotSpotList.getHotType().equals("13")) {
            intent.setClass(mContext, SportDetail2Activity.class);
            intent.putExtra("actId", mChildMyHotSpotList.getEntityId());
        }
        /**
         * 教练
         */
        else if (mChildMyHotSpotList.getHotType().equals("14")) {
            intent.setClass(mContext, CoachActivity.class);
            intent.putExtra("coachId", mChildMyHotSpotList.getEntityId());
            intent.putExtra("from", "");
        }
        /**
         * 运动渐趋
         */
        else if (mChildMyHotSpotList.getHotType().equals("15")) {
            intent.setClass(mContext, HotDetailActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("myHotPhotoData", mChildMyHotSpotList);
            intent.putExtras(mBundle);
        }
        /**
         * 坐标
         */
        else if (mChildMyHotSpotList.getHotType().equals("16")) {
            // Types 16 and 17 build identical intents: the same screen, fromRecommend set to true,
            // and the entity under recommendData.
            intent.setClass(mContext, HotPhotosActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("fromRecommend", true);
            mBundle.putSerializable("recommendData", mChildMyHotSpotList);
            intent.putExtras(mBundle);
        }
        /**
         * 寻找坐标
         */
        else if (mChildMyHotSpotList.getHotType().equals("17")) {
            intent.setClass(mContext, HotPhotosActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("fromRecommend", true);
            mBundle.putSerializable("recommendData", mChildMyHotSpotList);
            intent.putExtras(mBundle);
        }
        // Reached for every hot type, including values outside 11 to 17, when the intent has no
        // target class set.
        mContext.startActivity(intent);
    }

    /**
     * A single listener class serves every clickable view in a row. The object it is given decides
     * what a tap does.
     */
    class UserOnClick implements View.OnClickListener {
        private Context context;
        private Object obj;

        public UserOnClick(Context context, Object obj) {
            this.obj = obj;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // A String here is the category tag from the "see more" row. Each of the three
            // recognised tags opens its search screen with the current search term, and any other
            // string does nothing.
            if (obj instanceof String) {
                String tag = obj.toString();
                Log.d(TAG, "onClick:" + tag);
                switch (tag) {
                    case "运动·心情":
                        Intent intent = new Intent(context, MoodIndexActivity.class);
                        intent.putExtra("searchName", search);
                        context.startActivity(intent);
                        break;
                    case "运动·约么":
                        Intent intent_yue = new Intent(context, AppointmentsIndexActivity.class);
                        intent_yue.putExtra("searchName", search);
                        context.startActivity(intent_yue);
                        break;
                    case "运动·贴士":
                        Intent intent_hd = new Intent(context, SearchHotActivity.class);
                        intent_hd.putExtra("searchName", search);
                        context.startActivity(intent_hd);
                        break;
                }
            } else if (obj instanceof ShowEntity) {
                // The request with code 1032 carries only showId. The response is parsed as
                // ShowEntity and handled by whatever callback the HttpManger was built with.
                ShowEntity se = (ShowEntity) obj;
                Log.d(TAG, "onClick:运动日记" + se.getTopic());
                HashMap<String, String> map = new HashMap<>();
                map.put("showId", se.getShowId());
                http.httpRequest(1032, map, false, ShowEntity.class, true, false);

            } else if (obj instanceof SportEntity) {
                // The request with code 1031 carries appointId, and its response is parsed as
                // SportEntityList rather than SportEntity.
                SportEntity spe = (SportEntity) obj;
                Log.d(TAG, "onClick:运动日记" + spe.getSubject());
                HashMap<String, String> map = new HashMap<>();
                map.put("appointId", spe.getAppointId());
                http.httpRequest(1031, map, false, SportEntityList.class, true, false);
            } else if (obj instanceof HotEntity) {
                // A HotEntity opens a screen directly through gotoListNewsChild without any
                // network request. Any other object type does nothing on click.
                HotEntity he = (HotEntity) obj;
                Log.d(TAG, "onClick:运动日记" + he.getTitle());
                gotoListNewsChild(he);
            }
        }
    }


}
