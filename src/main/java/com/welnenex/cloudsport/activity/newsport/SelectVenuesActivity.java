/*
 * Lists the venues or clubs passed in by SelectIdentityActivity and hands back the index of the
 * tapped row. A "type" of "0" selects venues, and any other value selects clubs. The choice drives
 * the titles, the list that is read and the fields each row binds. The adapter holds no data of
 * its own: it reads type and both list fields from this activity. Those fields must therefore be
 * set before findViews creates it. The result is RESULT_OK with a "position" extra, and the caller
 * looks that position up in its own copy of the list.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newsport.ClubRole;
import com.welnenex.cloudsport.model.newsport.VenueRole;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 请选择与活动关联的场地/社团
 */
public class SelectVenuesActivity extends BaseActivity {

    private ListView listView;
    private SelectVenueAdapter adapter;
    private List<VenueRole> venueList;
    private List<ClubRole> clubList;
    /**
     * Defaults to "1" when absent. Only the list matching this value is loaded, and the other list
     * field stays null.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_venues);
        type = getIntent().getExtras().getString("type","1");
        if ("0".equals(type)){
            venueList = (List<VenueRole>) getIntent().getSerializableExtra("venueList");
        } else {
            clubList = (List<ClubRole>) getIntent().getSerializableExtra("clubList");
        }
        // The lists must be loaded first, because the adapter created in findViews reads them as
        // soon as it is attached.
        findViews();
    }

    private void findViews() {
        if ("0".equals(type)){
            ViewUtil.bindView(findViewById(R.id.top_title), "选择与活动关联的场地");
            ViewUtil.bindView(findViewById(R.id.showTitle),"场地");
        } else {
            ViewUtil.bindView(findViewById(R.id.top_title),"选择与活动关联的社团");
            ViewUtil.bindView(findViewById(R.id.showTitle),"社团");
        }
        listView = (ListView) findViewById(R.id.list);
        adapter = new SelectVenueAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The target class on this intent plays no part in delivery. setResult only passes
                // the intent's extras back to the activity that called startActivityForResult.
                Intent intent = new Intent(SelectVenuesActivity.this,SelectIdentityActivity.class);
                // No header views are added to this ListView, so i matches the index into the list
                // being shown.
                intent.putExtra("position",i);
                setResult(RESULT_OK,intent);
                // finish() delivers the result to the caller's onActivityResult under request code
                // 11 or 12.
                finish();
            }
        });
    }

    /**
     * The adapter switches on the activity's type field on every call, so getCount, getItem and
     * getView always read the same list.
     */
    private class SelectVenueAdapter extends BaseAdapter {

        private Context context;

        public SelectVenueAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            if ("0".equals(type)){
                return venueList.size();
            } else {
                return clubList.size();
            }
        }

        @Override
        public Object getItem(int i) {
            if ("0".equals(type)){
                return venueList.get(i);
            } else {
                return clubList.get(i);
            }
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id, because the models are not asked for an id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. Its image and name views
            // are cached in the tag so later binds skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_venues, viewGroup, false);
                holder.img = (ImageView)convertView.findViewById(R.id.img);
                holder.name = (TextView)convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Venue rows bind venueBigPicPath and venName, while club rows bind bigPicPath and
            // clubName.
            if ("0".equals(type)) {
                ViewUtil.bindView(holder.img,venueList.get(position).venueBigPicPath);
                ViewUtil.bindView(holder.name,venueList.get(position).venName);
            } else {
                ViewUtil.bindView(holder.img,clubList.get(position).bigPicPath);
                ViewUtil.bindView(holder.name,clubList.get(position).clubName);
            }
            return convertView;
        }
    }

    /**
     * Per-row cache of the two child views, stored as the row view's tag by getView.
     */
    class ViewHolder {
        private ImageView img;
        private TextView name;
    }
}
