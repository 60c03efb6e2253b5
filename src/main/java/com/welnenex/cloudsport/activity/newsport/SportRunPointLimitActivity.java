/*
 * Lets the user edit a list of walk/run locations, each with a typed name and an address picked on
 * a map, and hands the filled-in ones back to the screen that opened it. onCreate reads an
 * optional "taskList" extra, and findViews builds the shared `list` from it or from three blank
 * RunPoint rows. The inner adapter draws every row straight from `list`, and its listeners add and
 * delete rows, open the map picker and toggle the isNeedOrder flag. Typed names go both into the
 * RunPoint and into hashMap, keyed by row position. The right button filters out blank rows,
 * renumbers the rest and returns them with result code 113.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.model.MapBean;
import com.welnenex.cloudsport.model.newsport.RunPoint;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SportRunPointLimitActivity extends BaseActivity implements View.OnClickListener {

    private ImageView rightBtn;
    private ListView listView;
    private List<RunPoint> list;
    private RunPointAdapter adapter;
    /**
     * Index of the row whose map picker was opened last. It stays -1 until a picker is opened, and
     * onActivityResult ignores a map result while it is -1.
     */
    private int mapPosition = -1;

    /**
     * Points received from the caller, or null when the extra is absent. addAll puts these same
     * RunPoint objects into `list`, so edits change them rather than copies.
     */
    private List<RunPoint> taskList;

    /**
     * Either "0" or "1". Tapping the order view of any row toggles it, it decides the orderIcon
     * visibility on every row, and it is returned with the result.
     */
    private String isNeedOrder = "0";

    /** 所有输入是框 */
    HashMap<Integer,String> hashMap = new HashMap<Integer, String>();

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        /** 设置主框架 */
        setContentView(R.layout.activity_sport_run_point_limit);
        /** 得到intent */
        taskList = (List<RunPoint>) this.getIntent().getSerializableExtra("taskList");
        /**
         * 查找Views
         */
        findViews();

    }

    /**
     * 查找Views
     */
    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title),"走跑地点限制");
        rightBtn = (ImageView) findViewById(R.id.rightButton1);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list);

        // The one backing list shared by the adapter, addApoint, deleteApoint, onActivityResult
        // and the result. Any change to it needs notifyDataSetChanged to show.
        list = new ArrayList<RunPoint>();

        // When the caller passes no points, three empty rows are seeded so the user has fields to
        // fill in.
        if (taskList != null && taskList.size() > 0) {
            list.addAll(taskList);
        } else {
            for (int i = 0; i < 3; i++) {
                RunPoint runPoint = new RunPoint();
                list.add(runPoint);
            }
        }

        adapter = new RunPointAdapter(this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.rightButton1:

            // Filtering happens on a copy, so blank rows leave only the result while the on-screen
            // rows stay as they are.
            List<RunPoint> mList = new ArrayList<RunPoint>();
            mList.addAll(list);

            Iterator<RunPoint> iter = mList.iterator();
            while (iter.hasNext()) {
                RunPoint runPoint = iter.next();
                // A row is dropped only when both its address and its name are empty; a row with
                // either one is kept. For example, in three rows where only the second has a name,
                // one point is returned.
                if(AbStrUtil.isEmpty(runPoint.detailAddress) && AbStrUtil.isEmpty(runPoint.taskName))
                    iter.remove();
            }

            if (mList != null && mList.size() > 0) {

                // 重新设置
                // 重新定义排序号
                for (int i = 0; i < mList.size(); i++) {
                    // Serial numbers are 0-based and follow the order after filtering, so kept
                    // rows that were at 0 and 2 become "0" and "1". These are the same objects as
                    // in `list`, so the on-screen entries are renumbered too.
                    mList.get(i).setSerialNumber("" + i);
                }
                // 传值给上一级
                Intent intent = new Intent(this, CreateCommonActivity.class);
                intent.putExtra("list", (Serializable) mList);
                intent.putExtra("isNeedOrder", isNeedOrder);
                this.setResult(113, intent);
                finish();
            } else {
                CustomToast.getInstance(this).showToast("请输入或选择最少一个地点~");
            }
            break;

        default:
            break;
        }
    }

    /**
     * 添加地点
     */
    private void addApoint() {

        // Caps the list at 10 rows. An add request on the tenth row shows a toast instead.
        if (list.size() < 10) {
            RunPoint point = new RunPoint();
            list.add(point);
            adapter.notifyDataSetChanged();

        } else {
            CustomToast.getInstance(this).showToast("亲,最多可以添加10个地点哦~");
        }
    }

    /**
     * 删除地点
     */
    private void deleteApoint(final int position) {
        // At least one row always stays. Deleting the only remaining row shows a toast instead.
        if (list.size() > 1) {
            try {
                // Drops the text cached for this position and moves the text cached for later
                // rows up by one before the row itself is removed.
                hashMap.remove(position);
                // The loop bound is the size before removal, so the last row's text also moves.
                // Example: with rows 0 to 3 and text cached at 1, 2 and 3, deleting row 1 removes
                // key 1, then moves 2 to 1 and 3 to 2.
                for (int i = position + 1; i < list.size(); i++) {
                    String text = hashMap.remove(i);
                    if (text != null) {
                        hashMap.put(i - 1, text);
                    }
                }
            } catch (Exception e) {
            }
            // The row is removed only after the cache has shifted, so cached text lines up with
            // the rows drawn next.
            list.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            CustomToast.getInstance(this).showToast("亲,最少要添加1个地点哦~");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 33 is handled. That is the same number this screen uses as the request
        // code and "type" extra when it opens BasicMapActivity.
        switch (resultCode) {
        case 33: {
            MapBean mapBean = (MapBean) data.getSerializableExtra("map");
            // City, district and building are joined with single spaces, so "A", "B" and "C" give
            // "A B C".
            String address = mapBean.getCity() + " " + mapBean.getDistrict() + " " + mapBean.getBuilding();
            if (-1 != mapPosition) {
                // The coordinates and the joined address go to the row that was remembered when
                // its picker opened.
                list.get(mapPosition).setLatiTude(mapBean.getLatitude());
                list.get(mapPosition).setLongiTude(mapBean.getLongitude());
                list.get(mapPosition).setDetailAddress(address);
                adapter.notifyDataSetChanged();
            }
            break;
        }

        default:
            break;
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    // inner ViewHolder Class
    // ///////////////////////////////////////////////////////////////////////
    class ViewHolder {

        private ImageView delIcon;
        private TextView number;
        private EditText address;
        private TextView GPSAddress;
        private ImageView selectAdd;
        private ImageView addIcon;
        private View addView;
        private View orderView;
        private ImageView orderIcon;
    }

    /**
     * Reads the outer `list`, hashMap and isNeedOrder directly. Its click handlers change those
     * fields and call back into the activity's add and delete methods.
     */
    private class RunPointAdapter extends BaseAdapter {
        private Context context;

        public RunPointAdapter(Context context) {
            this.context = context;

        }

        private Integer index = -1;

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
            final RunPoint entity = list.get(position);

            // Every call inflates a fresh row and ignores convertView. Each EditText therefore
            // carries exactly one watcher, tied to this position.
            final ViewHolder holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_run_point, parent, false);
            holder.delIcon = (ImageView) convertView.findViewById(R.id.delect_icon);
            holder.number = (TextView) convertView.findViewById(R.id.point_number);
            holder.address = (EditText) convertView.findViewById(R.id.point_address);
            holder.GPSAddress= (TextView) convertView.findViewById(R.id.point_GPSaddress);
            holder.selectAdd = (ImageView) convertView.findViewById(R.id.point_select);
            holder.addView = convertView.findViewById(R.id.addView);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.point_add);
            holder.orderView = convertView.findViewById(R.id.orderView);
            holder.orderIcon = (ImageView) convertView.findViewById(R.id.orderIcon);

            // The shown number is 1-based while `position` is 0-based.
            holder.number.setText(String.valueOf(position + 1) + ".");
            try {
                holder.GPSAddress.setText(entity.detailAddress);
            }catch (Exception e){}
            holder.address.setText(entity.taskName);
            // Non-empty cached text wins over the stored taskName, so what was typed is shown
            // again after a redraw.
            if(!AbStrUtil.isEmpty(hashMap.get(position)))
            holder.address.setText(hashMap.get(position));
            // The watcher is attached after the field is filled, so the setText calls above do not
            // write back into the list or cache.
            holder.address.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is written back too, so clearing the field clears the name in the
                    // list and cache.
                    if(null != s) {
                        hashMap.put(position, s.toString());
                        list.get(position).setTaskName(s.toString());
                    }
                }
            });

            // Only the last row shows the add control.
            if (position + 1 == list.size()) {
                holder.addView.setVisibility(View.VISIBLE);
            } else {
                holder.addView.setVisibility(View.GONE);
            }

            if ("0".equals(isNeedOrder)) {
                holder.orderIcon.setVisibility(View.GONE);
            } else {
                holder.orderIcon.setVisibility(View.VISIBLE);
            }

            // 初始化
            holder.delIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteApoint(position);

                }
            });

            holder.addIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addApoint();
                }
            });

            holder.selectAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row is remembered before the picker opens, so onActivityResult knows
                    // which point to update.
                    mapPosition = position;
                    Intent intent = new Intent(SportRunPointLimitActivity.this, BasicMapActivity.class);
                    intent.putExtra("type", 33);
                    startActivityForResult(intent, 33);
                }
            });

            holder.orderView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This row's icon changes now, and the list is redrawn so every other row
                    // follows the new flag.
                    if ("0".equals(isNeedOrder)) {
                        holder.orderIcon.setVisibility(View.VISIBLE);
                        isNeedOrder = "1";
                    } else {
                        holder.orderIcon.setVisibility(View.GONE);
                        isNeedOrder = "0";
                    }
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

    }
}
