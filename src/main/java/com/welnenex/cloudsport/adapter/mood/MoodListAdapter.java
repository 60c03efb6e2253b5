/*
 * Binds ShowEntity mood posts to list rows and wires each row's buttons. The avatar opens
 * PersonalActivity, and the attention icon sends a praise request through the shared HttpManger
 * while also updating the entity locally. Share builds a ShareModel for MoodShareActivity, comment
 * hands the entity to MoodDetailActivity through the static MoodIndexActivity.mShowEntity, and
 * chat opens ChatActivity or shows a toast. Entries are edited in place and redrawn with
 * notifyDataSetChanged, so the caller's list is the state shared with the rest of the screen.
 * Several handlers read the current user from BodyBuildingUtil.mLoginEntity, which must already be
 * set.
 */
package com.welnenex.cloudsport.adapter.mood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.mood.MoodDetailActivity;
import com.welnenex.cloudsport.activity.mood.MoodIndexActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.mood.ShowEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 心情首页——列表
 */
public class MoodListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShowEntity> list;
    private LayoutInflater inflater;
    private HttpManger http;

    /**
     * Takes an Activity because the handlers call startActivity on mContext without
     * FLAG_ACTIVITY_NEW_TASK, which a non-Activity context would need.
     */
    public MoodListAdapter(Activity context, List<ShowEntity> list1, HttpManger http) {
        mContext = context;
        list = list1;
        this.http = http;
        inflater = LayoutInflater.from(context);
        MetricsUtil.getCurrentWindowMetrics(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Captured once per bind for the listeners below. The listeners are replaced on every
        // bind, so a recycled view never acts on an entity from an earlier row.
        final ShowEntity showEntity = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false keeps the row root's XML layout
            // params.
            convertView = inflater.inflate(R.layout.item_mood_list, parent, false);
            holder.head = (RoundImageView) convertView
                    .findViewById(R.id.item_mood_list_head);
            holder.name = (TextView) convertView
                    .findViewById(R.id.item_mood_list_name);
            holder.age = (TextView) convertView
                    .findViewById(R.id.item_mood_list_age);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.item_mood_list_distance);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.item_mood_list_img);
            holder.content = (TextView) convertView
                    .findViewById(R.id.item_mood_list_content);
            holder.form = (TextView) convertView
                    .findViewById(R.id.item_mood_list_from);
            holder.time = (TextView) convertView
                    .findViewById(R.id.item_mood_list_time);
            holder.chat = (ImageView) convertView
                    .findViewById(R.id.item_mood_list_chat);
            holder.share = (ImageView) convertView
                    .findViewById(R.id.item_mood_list_share);
            holder.comment = (TextView) convertView
                    .findViewById(R.id.item_mood_list_comment);
            holder.attention = (TextView) convertView
                    .findViewById(R.id.item_mood_list_attention);
            holder.like = (TextView) convertView
                    .findViewById(R.id.item_mood_list_like);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Anonymous posts don't open the author's profile
                if (showEntity.getAnonyStatus().equals("1")) {
                    Intent intent = new Intent(mContext, PersonalActivity.class);
                    intent.putExtra("userId", showEntity.getRelUserId());
                    mContext.startActivity(intent);
                }
            }
        });
        // Sizes the picture to 1020 wide while keeping the post's aspect ratio. For example, width
        // 600 and height 400 give 1020*400/600 = 680. Multiplying before dividing keeps the
        // integer result from collapsing to 0 or 1.
        try {
            int width = Integer.parseInt(showEntity.getWidth());
            int heigth = Integer.parseInt(showEntity.getHeight());
            // The zero check prevents division by zero. A null or non-numeric size throws and is
            // swallowed, which leaves the view at whatever size it already had.
            if (width != 0 && heigth != 0) {
                MetricsUtil.setLayoutParams(holder.img, 1020, 1020 * heigth
                        / width);
            }
        } catch (Exception ex) {

        }
        // A praFlag of "0" selects mood_attention2; any other value selects mood_attention.
        // setCompoundDrawables draws nothing unless the bounds are set first, hence setBounds.
        if (list.get(position).getPraFlag().equals("0")) {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.mood_attention2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.attention.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.mood_attention);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.attention.setCompoundDrawables(drawable, null, null, null);
        }
        holder.attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads praFlag at click time and acts only when it is "1". Because the flag is
                // then set to "0", later taps on the same row do nothing until the entity is
                // replaced.
                if (list.get(position).getPraFlag().equals("1")) {
                    priase(list.get(position).getAlbumId());
                    showEntity.setPraFlag("0");
                    String chanNum = showEntity.getChanNum();
                    // A null or empty count is treated as 0, so "" becomes "1" and "4" becomes
                    // "5". Any other non-numeric text throws here.
                    int chank = (chanNum == null || chanNum.equals("") ? 0 : Integer.parseInt(chanNum)) + 1;
                    showEntity.setChanNum(String.valueOf(chank));
                    // Nicknames are comma-joined: an empty list becomes "A", and "A" becomes
                    // "A,B".
                    if (AbStrUtil.isEmpty(showEntity.getPraiseUserList())) {
                        showEntity.setPraiseUserList(BodyBuildingUtil.mLoginEntity.getNickname());
                    } else {
                        String str = showEntity.getPraiseUserList() + "," + BodyBuildingUtil.mLoginEntity.getNickname();
                        showEntity.setPraiseUserList(str);
                    }
                    // Rebinds all visible rows, so the icon, count and like line below are drawn
                    // from the updated entity.
                    notifyDataSetChanged();
                }
            }
        });
        ImageLoader.getInstance().displayImage(showEntity.getUsersmallPath(), holder.head, MyValueFix.optionsDefault);
        holder.name.setText(showEntity.getNickName());
        // Only "1" gets the first label and green colour. Any other value, including empty, gets
        // the second label and pink.
        if (showEntity.getSex().equals("1")) {
            holder.age.setText("男 " + showEntity.getAge());
            holder.age.setTextColor(Color.parseColor("#C3DE99"));
        } else {
            holder.age.setText("女 " + showEntity.getAge());
            holder.age.setTextColor(Color.parseColor("#F4BDB6"));
        }
        // The "km" suffix is added only to a non-empty distance; null or empty is shown as is.
        if (showEntity.getDistance() == null || showEntity.getDistance().equals("")) {
            holder.distance.setText(showEntity.getDistance());
        } else {
            holder.distance.setText(showEntity.getDistance() + "km");
        }
        ImageLoader.getInstance().displayImage(showEntity.getBigpicPath(), holder.img, MyValueFix.optionsDefault);
        holder.content.setText(showEntity.getTopic());
        holder.form.setText(showEntity.getLabel());
        holder.time.setText(showEntity.getShowDate() + "前");
        // A missing comment count is shown as "0".
        if (showEntity.getCommNum() == null || showEntity.getCommNum().equals("")) {
            holder.comment.setText("0");
        } else {
            holder.comment.setText(showEntity.getCommNum());
        }
        if (showEntity.getChanNum() == null || showEntity.getChanNum().equals("")) {
            holder.attention.setText("0");
        } else {
            holder.attention.setText(showEntity.getChanNum());
        }
        // A null, empty or "0" count shows only the name list. For example, with 7 the text is the
        // list followed by "等7人喜欢", and with 3 it is the list, a space and "3人喜欢". A negative
        // count matches no branch and leaves the recycled view's text unchanged.
        if (showEntity.getChanNum() == null || showEntity.getChanNum().equals("") || showEntity.getChanNum().equals("0")) {
            holder.like.setText(showEntity.getPraiseUserList());
        } else if (Integer.parseInt(showEntity.getChanNum())>=5){
            holder.like.setText(showEntity.getPraiseUserList() + "等" + showEntity.getChanNum() + "人喜欢");
        } else if (Integer.parseInt(showEntity.getChanNum())>0){
            holder.like.setText(showEntity.getPraiseUserList() +" "+ showEntity.getChanNum() + "人喜欢");
        }
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Built from list.get(position) at click time, so it reflects the entry at that
                // index when tapped.
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle("运动·心情");
                shareModel.setTitleUrl(list.get(position).getShareUrl());
                shareModel.setUrl(list.get(position).getShareUrl());
                shareModel.setText(list.get(position).getTopic());
                shareModel.setImageUrl(list.get(position).getSmallpicPath());
                shareModel.setType(4);
                shareModel.setWeChatTitle("我刚在「觅动」发表了一篇运动·心情");
                shareModel.setWeChatText(list.get(position).getTopic());
                Intent intent = new Intent(mContext, MoodShareActivity.class);
                intent.putExtra("shareModel", shareModel);
                mContext.startActivity(intent);
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MoodDetailActivity.class);
                intent.putExtra("type", 1);
                // The entity is handed over in a static field rather than in the intent. It must
                // be set before startActivity.
                MoodIndexActivity.mShowEntity = list.get(position);
                mContext.startActivity(intent);
            }
        });
        holder.chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chatting with one's own post only shows a toast.
                if (showEntity.getRelUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
                    CustomToast.getInstance(mContext).showToast("亲，照镜子就可以了哦~");
                } else {
                    // Chat opens only when anonyStatus is "1"; any other value shows the
                    // anonymous-post toast.
                    if (showEntity.getAnonyStatus().equals("1")) {
                        mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", showEntity.getRelUserId()));
                    } else {
                        CustomToast.getInstance(mContext).showToast("对方匿名发布~");
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private RoundImageView head;
        private TextView name;
        private TextView age;
        private TextView distance;
        private ImageView img;
        private TextView content;
        private TextView form;
        private TextView time;
        private ImageView chat;
        private ImageView share;
        private TextView comment;
        private TextView friends;
        private TextView attention;
        private TextView like;
    }

    /**
     * Builds the praise request for one album with fixed parameter values and passes it to
     * HttpManger under request id 214 along with the given flags.
     */
    private void priase(String albumId) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("albumId", albumId);
        hashMap.put("praAddress", "10");
        hashMap.put("addFlag", "");
        hashMap.put("praiseType", "1");
        http.httpRequest(214, hashMap, false, null, true, false);
    }
}
