/*
 * Lists people from SportEntity records, one recycled row each, showing a head image, a nickname
 * and a friend count with a fixed suffix. Rows are inflated once, their views are kept in a
 * ViewHolder tag, and they are rebound on every getView call. ViewUtil.bindView loads the image,
 * and setText fills the labels.
 */
package com.welnenex.cloudsport.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.dynamic.SportEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class TheirDateAdapter extends BaseAdapter {
    private Context mContext;
    private List<SportEntity> sportList;
    private LayoutInflater mInflater;

    /**
     * The list must not be null, because getCount, getItem and getView call it with no check.
     */
    public TheirDateAdapter(Context context, List<SportEntity> sportList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.sportList = sportList;
    }

    public List<SportEntity> getSportList() {
        return sportList;
    }

    /**
     * Replaces the list reference only; call notifyDataSetChanged afterwards so the rows are
     * rebuilt.
     */
    public void setSportList(List<SportEntity> mList) {
        sportList = mList;
    }

    @Override
    public int getCount() {
        return sportList.size();
    }

    @Override
    public Object getItem(int position) {
        return sportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // 初始化
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot false lets the AdapterView add the row itself while the item layout's
            // parameters still apply.
            convertView = mInflater.inflate(
                    R.layout.dynamic_their_date_item, parent, false);

            // 赋值
            holder.headImage = (ImageView) convertView.findViewById(R.id.head_image);
            holder.closeBtn = (ImageView) convertView.findViewById(R.id.close_btn);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.commonFriendDate = (TextView) convertView.findViewById(R.id.common_friend_date);
            holder.dateBtn = (TextView) convertView.findViewById(R.id.btn_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewUtil.bindView(holder.headImage, sportList.get(position).getBigPicPath());
        holder.userName.setText(sportList.get(position).getNickName());
        // Friend count plus a suffix, e.g. a commNum of 3 shows "3位好友约过他".
        holder.commonFriendDate.setText(sportList.get(position).getCommNum() + "位好友约过他");

        holder.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.dateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    /**
     * Holder kept as the row's tag, so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        private ImageView headImage;
        private ImageView closeBtn;
        private TextView userName;
        private TextView commonFriendDate;
        private TextView dateBtn;
    }
}
