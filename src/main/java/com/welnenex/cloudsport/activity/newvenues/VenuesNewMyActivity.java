/*
 * Shows the venues the user booked recently, grouped by booking date, in a paged pull-to-refresh
 * list. getListData sends request 70006 with the stored location, a page size of 10 and the
 * bookdate cursor. onPostHandle turns each date key's list of maps into Venues beans and appends
 * one VenuesMyMap per non-empty date to the list it shares with the adapter. The adapter draws
 * each group as a date heading over a nested venue list. Tapping a venue opens
 * VenuesNewOrderActivity with that venue's name and id.
 */
package com.welnenex.cloudsport.activity.newvenues;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.newvenues.VenuesMyMap;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 最近预订的场馆
 */
public class VenuesNewMyActivity extends BaseActivity
{
    /**
     * Built in onCreate with bHandler and this activity, so each response comes back through
     * onPostHandle.
     */
    private HttpManger http;
    private XListView listView;
    private VenuesMyListAdapter adapter;

    /**
     * Paging cursor sent as "bookdate"; the empty string asks for the first page.
     */
    private String bookdate = "";

    /**
     * The same instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the screen; it holds one entry per date group.
     */
    private List<VenuesMyMap> list = new ArrayList<>();

    /**
     * 分页刷新处理
     */
    XListView.IXListViewListener listener = new XListView.IXListViewListener()
    {

        @Override
        public void onRefresh()
        {
            // Clearing and notifying before the request makes the old rows vanish while the first
            // page loads; re-enabling load-more undoes any earlier last-page switch-off.
            bookdate = "";
            listView.setPullLoadEnable(true);
            list.clear();
            adapter.notifyDataSetChanged();
            getListData();
        }

        @Override
        public void onLoadMore()
        {
            // The last loaded group's date is the paging cursor. Groups with no venues are never
            // added, so this is the last non-empty one. onRefresh resets it to "" to fetch from
            // the first page, as does an empty list here.
            bookdate = list.isEmpty() ? "" : list.get(list.size() - 1).bookDate;
            getListData();
        }

    };

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.activity_venues_new_my);
        // http must exist before getListData, and findViews must run before it because
        // onPostHandle uses listView and adapter.
        http = new HttpManger(this, bHandler, this);
        findViews();
        getListData();
    }

    private void findViews()
    {
        ViewUtil.bindView(findViewById(R.id.top_title),"最近预订");

        listView = (XListView)findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(listener);
        // Gets the activity's own list reference, not a copy, so additions in onPostHandle show
        // after a notify.
        adapter = new VenuesMyListAdapter(this,list);
        listView.setAdapter(adapter);
    }

    /**
     * 请求服务器获取场馆列表数据
     */
    private void getListData()
    {
        Map<String,String> body = new HashMap<String,String>();
        Configuration c = new Configuration(this);
        // Whatever location is stored under geoLng and geoLat in Configuration is sent as is.
        body.put("longiTude",c.getString("geoLng"));
        body.put("latiTude",c.getString("geoLat"));
        body.put("psize","10");
        body.put("bookdate",bookdate);

        // 70006 is the request type that onPostHandle switches on, and the reply is parsed as
        // VenuesMyMap.
        http.httpRequest(70006, body, false, VenuesMyMap.class, true, false);
    }

    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1, Object errorMsg)
    {
        // The base class handles the reply first; this class only adds list-specific handling.
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
                errorMsg);

        if (isSuccess)
        {
            switch (requestType){
                /**
                 * 获取场馆列表
                 */
                case 70006:
                    VenuesMyMap map = (VenuesMyMap) response;
                    final Map<String, List<Map<String,String>>> mymap = map.bookVenueList;

                    // Walks bookVenueList in its own iteration order; each key is a booking date
                    // and its value holds that day's venues as string maps.
                    Iterator<Map.Entry<String, List<Map<String,String>>>> iter = mymap.
                            entrySet().iterator();
                    // c counts every date key in the reply, including empty ones that are not
                    // added to the list.
                    int c= 0;
                    while (iter.hasNext())
                    {
                        c++;
                        VenuesMyMap m = new VenuesMyMap();
                        final Map.Entry<String, List<Map<String, String>>> entry = iter.next();
                        m.setBookDate(entry.getKey());
                         List<Map<String, String>> listMap =entry.getValue();
                        if (listMap != null && listMap.size()>0)
                        {
                            List<Venues> venus_list = new ArrayList<>();
                            for (int i=0;i<listMap.size();i++)
                            {
                                // MapToBeanUtil fills a fresh Venues from each string map.
                                Venues bean = (Venues) MapToBeanUtil.toJavaBean(new Venues(),listMap.get(i));
                                venus_list.add(bean);
                            }
                            m.setVenuesList(venus_list);
                            list.add(m);
                        }
                    }
                    // Fewer than 10 date keys marks the last page: 7 keys disables load-more,
                    // while 10 keys leaves it on, since psize is "10".
                    if (c<10){listView.setPullLoadEnable(false);}
                    // Both indicators are stopped because either a refresh or a load-more may have
                    // started this request.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                    break;
            }

            }
            else
            {
                // On failure the list is left as it was and only the indicators are stopped.
                listView.stopRefresh();
                listView.stopLoadMore();
                adapter.notifyDataSetChanged();
                if (errorMsg != null)
                {
                    CustomToast.getInstance(this).showToast(errorMsg.toString());
                }
            }
        }

    /**
     * One row per date group: a heading and a nested list of that day's venues.
     */
    private class VenuesMyListAdapter extends BaseAdapter {
        private  Context context;
        private List<VenuesMyMap> list;


        public VenuesMyListAdapter(Context context,List<VenuesMyMap> list){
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final VenuesMyMap entity = list.get(position);
            ViewHolder hold = null;
            if (convertView == null)
            {
                hold = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_venues_my_list, parent, false);
                hold.date = (TextView) convertView.findViewById(R.id.date);
                hold.listView= (ListView) convertView.findViewById(R.id.list);
                convertView.setTag(hold);
            }
            else
            {
                hold = (ViewHolder) convertView.getTag();
            }

            ViewUtil.bindView(hold.date, entity.bookDate);
            // A new inner adapter is built on each bind because a recycled row may have shown
            // another date; the height is recomputed after setting it so the nested list shows all
            // its rows.
            VenuesNewIndexAdapter adapter = new VenuesNewIndexAdapter(context,entity.venuesList);
            hold.listView.setAdapter(adapter);
            Utils.setListViewHeightBasedOnChildren(hold.listView);
            // The listener captures this row's entity, so p indexes that group's venuesList.
            hold.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    Intent mIntent = new Intent(context,VenuesNewOrderActivity.class);
                    mIntent.putExtra("name",entity.venuesList.get(p).getVenName());
                    mIntent.putExtra("venuesId",entity.venuesList.get(p).getVenueId());
                    context.startActivity(mIntent);
                }
            });
            return convertView;

        }
    }

    /**
     * Cached on the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder{
        private TextView date;
        private ListView listView;
    }

}
