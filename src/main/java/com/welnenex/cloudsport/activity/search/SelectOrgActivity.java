/*
 * Shows a list of organizations fetched from the server and lets the user open one or move to a
 * keyword search screen. onCreate wires the row and search-button clicks, then sends request type
 * 1035 with no parameters through HttpManger. The reply arrives in onPostHandle, which stores the
 * organization list in the shared list field and only then attaches MoodListAdapter, which reads
 * that same field. Tapping a row passes the chosen HotOrgCodes entry to
 * AuthenticationSystemActivity.
 */
package com.welnenex.cloudsport.activity.search;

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
import com.welnenex.cloudsport.model.HotOrgCodes;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SelectOrgActivity extends BaseActivity {

    /**
     * Set only by onPostHandle and null until a successful reply. The adapter and the row click
     * both index into it, which is why the adapter is attached only after it is set.
     */
    private List<HotOrgCodes> list;


    private HttpManger httpManager;
    private View select_bystr;
    private ListView listView;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        this.setContentView(R.layout.select_org);

        ViewUtil.bindView(findViewById(R.id.top_title), "找组织");

        listView= (ListView)findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectOrgActivity.this,AuthenticationSystemActivity.class);
                // The position indexes list directly because the adapter's getItem and getItemId
                // use the same index. The entry is cast to Serializable so it can travel as the
                // extra named HotOrgCodes.
                intent.putExtra("HotOrgCodes", (Serializable) list.get(position));
                startActivity(intent);
            }
        });

        select_bystr= findViewById(R.id.select_bystr);
        select_bystr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectOrgActivity.this,SelectOrgByStrActivity.class);
                startActivity(intent);
            }
        });


        // The manager is given bHandler so the reply comes back through onPostHandle below. The
        // request is sent once per onCreate.
        httpManager = new HttpManger(this, bHandler, this);
        httpManager.httpRequest(
                1035, new HashMap<String, String>(), false,
                HotOrgCodes.class, true, false);

    }

    /**
     * Adapter over the activity's list field rather than over a copy of its own, so rows reflect
     * whatever list holds when they are drawn.
     */
    class MoodListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mContext = SelectOrgActivity.this;

        public MoodListAdapter() {
            inflater = LayoutInflater.from(mContext);
            MetricsUtil.getCurrentWindowMetrics(mContext);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused. A new row is inflated and its TextView cached in a ViewHolder tag
            // only when there is nothing to recycle; otherwise the cached holder is read back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.select_org_item, parent,false);
                holder.text = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ViewUtil.bindView(holder.text,list.get(position).getOrgName());
            return convertView;
        }

        class ViewHolder {
            private TextView text;

        }
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

        // A failed request of any type shows the failure toast, while successful ones are
        // dispatched by request type.
        if (isSuccess) {
            switch (requestType) {
                case 1035:
                    try {
                        // A null list or a response of another type throws here and ends in the
                        // catch, which shows the same failure toast.
                        list =((HotOrgCodes)response).getHotOrgList();
                        // An empty list leaves the ListView without an adapter and shows a toast
                        // instead.
                        if(list.size()>0){
                            listView.setAdapter(new MoodListAdapter());
                        }else{
                            CustomToast.getInstance(SelectOrgActivity.this).showToast("暂无热门组织");
                        }
                    } catch (Exception e) {

                        CustomToast.getInstance(SelectOrgActivity.this).showToast("信息获取失败");
                    }



                    break;
            }
        } else {
            CustomToast.getInstance(SelectOrgActivity.this).showToast("信息获取失败");
        }
    }



}
