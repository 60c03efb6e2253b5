/*
 * Lists activities. Each row shows the activity image, day, month, project type, name and number
 * of interested users from the ExerciseEntity at its position. Suffixes are appended to the
 * numbers, so a month of 5 shows as 5月 and an interest count of 12 as 12位用户有兴趣. Tapping the row
 * opens SportDetailNewActivity for that activity's id. Rows are recycled through a ViewHolder in
 * the view tag, and setExerciseList swaps the backing list, after which notifyDataSetChanged must
 * be called for the rows to follow.
 */
package com.welnenex.cloudsport.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.newsport.SportDetailNewActivity;
import com.welnenex.cloudsport.model.dynamic.ExerciseEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class AmbitusActivityAdapter extends BaseAdapter {

    private List<ExerciseEntity> exerciseList;
    private LayoutInflater mInflater;
    private Context mContext;

    public AmbitusActivityAdapter(Context context, List<ExerciseEntity> mList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.exerciseList = mList;
    }

    /**
     * Returns the live list this adapter reads, so changes made through it show up only after
     * notifyDataSetChanged.
     */
    public List<ExerciseEntity> getExerciseList() {
        return exerciseList;
    }

    public void setExerciseList(List<ExerciseEntity> mList) {
        this.exerciseList = mList;
    }

    @Override
    public int getCount() {
        return exerciseList.size();
    }

    @Override
    public Object getItem(int i) {
        return exerciseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not stay the same for an entry when the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its seven child views looked up only when there is nothing to
        // recycle; recycled rows take the cached holder back from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dynamic_ambitus_activity_item, parent, false);
            viewHolder.activityImage = (ImageView) convertView.findViewById(R.id.activity_image);
            viewHolder.dayTxt = (TextView) convertView.findViewById(R.id.day);
            viewHolder.monthTxt = (TextView) convertView.findViewById(R.id.month);
            viewHolder.activityType = (TextView) convertView.findViewById(R.id.activity_type);
            viewHolder.activityName = (TextView) convertView.findViewById(R.id.activity_name);
            viewHolder.interestNumber = (TextView) convertView.findViewById(R.id.interest_number);
            viewHolder.operationBtn = (ImageView) convertView.findViewById(R.id.operation_btn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //项目图片
        ViewUtil.bindView(viewHolder.activityImage, exerciseList.get(position).getSmallPicPath());
        //活动日期
        viewHolder.dayTxt.setText(exerciseList.get(position).getDay());
        //活动月份
        viewHolder.monthTxt.setText(exerciseList.get(position).getMonth() + "月");
        //项目类型
        viewHolder.activityType.setText(exerciseList.get(position).getProName());
        //活动名称
        viewHolder.activityName.setText(exerciseList.get(position).getActName());
        //感兴趣人数
        viewHolder.interestNumber.setText(exerciseList.get(position).getAttNum() + "位用户有兴趣");

        viewHolder.operationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //item点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole row is the click target. Its listener is set again on each bind, so a
                // recycled row opens the activity it now shows, looked up by position when tapped.
                Intent intent = new Intent(mContext, SportDetailNewActivity.class);
                // The activity id travels in the actId extra.
                intent.putExtra("actId", exerciseList.get(position).getActId());
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {

        private ImageView activityImage;
        private TextView dayTxt;
        private TextView monthTxt;
        private TextView activityType;
        private TextView activityName;
        private TextView interestNumber;
        private ImageView operationBtn;
    }

}
