/*
 * Binds a list of SportEntityList records into list rows, one row per record, and reuses inflated
 * rows through a ViewHolder kept in each row's tag. For each row, getView loads the avatar and
 * picks blue or red backgrounds from the sex field. It then sets up the invite button from
 * appointStatus, fills the tag, name, content, address and time text, and shows up to eight
 * commenter avatars. The adapter keeps the caller's list, so getCount, getItem and every click
 * handler read that list by position when they run. Clicks use the stored context to start
 * PersonalActivity or ChatActivity with a "userId" extra.
 */
package com.welnenex.cloudsport.activity.appointments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.yue.CommentUserList;
import com.welnenex.cloudsport.model.yue.SportEntityList;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.List;

public class AppointmentsIndexAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Assigned by reference, not copied, so later changes the caller makes to this list are what
     * getCount, getItem and the click listeners see.
     */
    private List<SportEntityList> list;
    private LayoutInflater inflater;

    public AppointmentsIndexAdapter(Activity context, List<SportEntityList> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // Called once per adapter with the activity context; its result is not kept here.
        MetricsUtil.getCurrentWindowMetrics(mContext);
    }

    /**
     * Filled once per freshly inflated row so recycled rows skip findViewById; getView fills the
     * eight commenter avatar slots in order, head1 first.
     */
    class ViewHolder {
        ImageView item_mood_list_head;// 头像
        TextView mood_detail_head_more;// 约TA
        TextView nickName;//昵称
        TextView lv;//等级
        TextView content;// 运动标签和宣言
        TextView address;// 运动地点和距离
        TextView tag;// 标签
        TextView time; //刷新时间
        ImageView mood_detail_head1, mood_detail_head2,
                mood_detail_head3, mood_detail_head4, mood_detail_head5,
                mood_detail_head6, mood_detail_head7, mood_detail_head8;// 评论头像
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
        // The id is just the position, so ids are not stable if records are inserted or removed.
        return position;
    }

    /**
     * Builds or recycles a row and then rebinds every field from list.get(position), because a
     * recycled row still carries the previous record's text, backgrounds, visibility and
     * listeners.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its children; the holder is stored as the view's tag
        // and fetched back on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_appintment_list, parent, false);
            holder.item_mood_list_head = (ImageView) convertView
                    .findViewById(R.id.item_mood_list_head);
            holder.mood_detail_head_more = (TextView) convertView
                    .findViewById(R.id.mood_detail_head_more);
            holder.nickName = (TextView) convertView
                    .findViewById(R.id.nickName);
            holder.lv = (TextView) convertView
                    .findViewById(R.id.lv);
            holder.content = (TextView) convertView
                    .findViewById(R.id.content);
            holder.address = (TextView) convertView
                    .findViewById(R.id.address);
            holder.tag = (TextView) convertView
                    .findViewById(R.id.tag);
            holder.time = (TextView) convertView
                    .findViewById(R.id.time);
            holder.mood_detail_head1 = (ImageView) convertView
                    .findViewById(R.id.mood_detail_head1);
            holder.mood_detail_head2 = (ImageView) convertView
                    .findViewById(R.id.mood_detail_head2);
            holder.mood_detail_head3 = (ImageView) convertView
                    .findViewById(R.id.mood_detail_head3);
            holder.mood_detail_head4 = (ImageView) convertView
                    .findViewById(R.id.mood_detail_head4);
            holder.mood_detail_head5 = (ImageView) convertView
                    .findViewById(R.id.mood_detail_head5);
            holder.mood_detail_head6 = (ImageView) convertView
                    .findViewById(R.id.mood_detail_head6);
            holder.mood_detail_head7 = (ImageView) convertView
                    .findViewById(R.id.mood_detail_head7);
            holder.mood_detail_head8 = (ImageView) convertView
                    .findViewById(R.id.mood_detail_head8);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewUtil.bindView(holder.item_mood_list_head, list.get(position).getUsersmallPath());
        // The record must carry a non-null sex; "1" selects the blue avatar, button and level
        // backgrounds, and any other value selects red.
        if(list.get(position).getSex().equals("1")) {
            holder.item_mood_list_head.setBackground(mContext.getResources().getDrawable(R.drawable.head_blue));
            // Setting the invite button background here on every bind also removes the grey
            // background a recycled row may still carry from the inactive branch below.
            holder.mood_detail_head_more.setBackground(mContext.getResources().getDrawable(R.drawable.head_blue));
            holder.lv.setBackgroundResource(R.drawable.lv_blue);
        } else {
            holder.item_mood_list_head.setBackground(mContext.getResources().getDrawable(R.drawable.head_red));
            holder.mood_detail_head_more.setBackground(mContext.getResources().getDrawable(R.drawable.head_red));
            holder.lv.setBackgroundResource(R.drawable.lv_red);
        }
        // The listener captures the final position and reads the record when clicked; the profile
        // opens only when isAnony equals "1", otherwise the click does nothing.
        holder.item_mood_list_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getIsAnony().equals("1")) {
                    Intent it = new Intent(mContext, PersonalActivity.class);
                    it.putExtra("userId", list.get(position).getAppointUserId());
                    mContext.startActivity(it);
                }
            }
        });

        // Status "0" makes the button active; any other status takes the grey branch.
        if (list.get(position).getAppointStatus().equals("0")) {
            holder.mood_detail_head_more.setText("约TA");
            holder.mood_detail_head_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the record's appointUserId with the logged-in user's id held in
                    // BodyBuildingUtil.mLoginEntity; on a match it shows a toast instead of
                    // opening a chat with oneself.
                    if (list.get(position).getAppointUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
                        CustomToast.getInstance(mContext).showToast("亲，照镜子就可以了哦~");
                    } else {
                        // Starts ChatActivity for the other user, passing their id as "userId".
                        mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId",
                                list.get(position).getAppointUserId()));
                    }
                }
            });
        } else {
            // Any non-"0" status keeps the same label but greys the button and installs an empty
            // listener, which replaces the chat listener a recycled row may carry.
            holder.mood_detail_head_more.setText("约TA");
            holder.mood_detail_head_more.setBackgroundResource(R.drawable.head_hui);
            holder.mood_detail_head_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // relFlag "0" and "1" choose one of two fixed labels; any other value binds empty text so
        // a recycled row drops its old label.
        if (list.get(position).getRelFlag().equals("0")) {
            ViewUtil.bindView(holder.tag,"我发布的");
        } else if (list.get(position).getRelFlag().equals("1")) {
            ViewUtil.bindView(holder.tag,"我关注的");
        } else {
            ViewUtil.bindView(holder.tag,"");
        }
        ViewUtil.bindView(holder.nickName,list.get(position).getNickName());
        // The content line is the subject followed by the keyword tag wrapped in '#', with the tag
        // coloured by sex through getClickableSpan.
        ViewUtil.bindView(holder.content,getClickableSpan(list.get(position).getSubject(),list.get(position).getSex(),list.get(position).getKeywordTypeVal()));
        // The distance is concatenated as returned, with no formatting: address "Park" and
        // distance "2.5" give "Park 2.5km".
        ViewUtil.bindView(holder.address,list.get(position).getAddress() + " " + list.get(position).getDistance() + "km");
        // The show date gets the suffix 前 ("ago") appended.
        ViewUtil.bindView(holder.time,list.get(position).getShowDate() + "前");

        List<CommentUserList> commentUserList = list.get(position).getCommentUserList();
        // Each index i from 0 to 7 binds slot i+1 and its profile click, then calls
        // setHeadVisible(i+1). The last call made is the one that counts, so a list of 3 ends with
        // setHeadVisible(3): slots 1 to 3 are visible and slots 4 to 8 invisible. Entries past
        // index 7 match no case and get no slot.
        if (commentUserList != null && commentUserList.size() > 0) {
            for (int i = 0; i < commentUserList.size(); i++) {
                switch (i) {
                    case 0:
                        ViewUtil.bindView(holder.mood_detail_head1,commentUserList.get(i).getSmallpicPath());
                        setOnClick(holder.mood_detail_head1, commentUserList.get(i).getUserId());
                        setHeadVisible(holder, 1);
                        break;
                    case 1:
                        ViewUtil.bindView(holder.mood_detail_head2,commentUserList.get(i).getSmallpicPath());
                        setOnClick(holder.mood_detail_head2, commentUserList.get(i).getUserId());
                        setHeadVisible(holder, 2);
                        break;
                    case 2:
                        ViewUtil.bindView(holder.mood_detail_head3,commentUserList.get(i).getSmallpicPath());
                        setOnClick(holder.mood_detail_head3, commentUserList.get(i).getUserId());
                        setHeadVisible(holder, 3);
                        break;
                    case 3:
                        ViewUtil.bindView(holder.mood_detail_head4,commentUserList.get(i).getSmallpicPath());
                        setOnClick(holder.mood_detail_head4, commentUserList.get(i).getUserId());
                        setHeadVisible(holder, 4);
                        break;
                    case 4:
                        ViewUtil.bindView(holder.mood_detail_head5,commentUserList.get(i).getSmallpicPath());
                        setOnClick(holder.mood_detail_head5, commentUserList.get(i).getUserId());
                        setHeadVisible(holder, 5);
                        break;
                    case 5:
                        ViewUtil.bindView(holder.mood_detail_head6,commentUserList.get(i).getSmallpicPath());
                        setOnClick(holder.mood_detail_head6, commentUserList.get(i).getUserId());
                        setHeadVisible(holder, 6);
                        break;
                    case 6:
                        ViewUtil.bindView(holder.mood_detail_head7,commentUserList.get(i).getSmallpicPath());
                        setOnClick(holder.mood_detail_head7, commentUserList.get(i).getUserId());
                        setHeadVisible(holder, 7);
                        break;
                    case 7:
                        ViewUtil.bindView(holder.mood_detail_head8,commentUserList.get(i).getSmallpicPath());
                        setOnClick(holder.mood_detail_head8, commentUserList.get(i).getUserId());
                        setHeadVisible(holder, 8);
                        break;
                }
            }
        } else {
            // A null or empty commenter list hides all eight slots; INVISIBLE keeps their space in
            // the row layout.
            setHeadVisible(holder, 0);
        }

        return convertView;
    }

    // 设置点击查看个人中心
    private void setOnClick(ImageView img, final String userId) {
        // Replaces any listener the recycled ImageView had; userId is captured per call, so each
        // slot opens the profile of the commenter bound to it on this pass.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, PersonalActivity.class);
                it.putExtra("userId", userId);
                mContext.startActivity(it);
            }
        });
    }

    // 设置动态显示评论头像
    private void setHeadVisible(ViewHolder holder, int showCount) {
        // showCount n makes slots 1 through n VISIBLE and the rest INVISIBLE; a value outside 0 to
        // 8 matches no case and leaves visibility as it was.
        switch (showCount) {
            case 0:
                holder.mood_detail_head1.setVisibility(View.INVISIBLE);
                holder.mood_detail_head2.setVisibility(View.INVISIBLE);
                holder.mood_detail_head3.setVisibility(View.INVISIBLE);
                holder.mood_detail_head4.setVisibility(View.INVISIBLE);
                holder.mood_detail_head5.setVisibility(View.INVISIBLE);
                holder.mood_detail_head6.setVisibility(View.INVISIBLE);
                holder.mood_detail_head7.setVisibility(View.INVISIBLE);
                holder.mood_detail_head8.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.mood_detail_head1.setVisibility(View.VISIBLE);
                holder.mood_detail_head2.setVisibility(View.INVISIBLE);
                holder.mood_detail_head3.setVisibility(View.INVISIBLE);
                holder.mood_detail_head4.setVisibility(View.INVISIBLE);
                holder.mood_detail_head5.setVisibility(View.INVISIBLE);
                holder.mood_detail_head6.setVisibility(View.INVISIBLE);
                holder.mood_detail_head7.setVisibility(View.INVISIBLE);
                holder.mood_detail_head8.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.mood_detail_head1.setVisibility(View.VISIBLE);
                holder.mood_detail_head2.setVisibility(View.VISIBLE);
                holder.mood_detail_head3.setVisibility(View.INVISIBLE);
                holder.mood_detail_head4.setVisibility(View.INVISIBLE);
                holder.mood_detail_head5.setVisibility(View.INVISIBLE);
                holder.mood_detail_head6.setVisibility(View.INVISIBLE);
                holder.mood_detail_head7.setVisibility(View.INVISIBLE);
                holder.mood_detail_head8.setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.mood_detail_head1.setVisibility(View.VISIBLE);
                holder.mood_detail_head2.setVisibility(View.VISIBLE);
                holder.mood_detail_head3.setVisibility(View.VISIBLE);
                holder.mood_detail_head4.setVisibility(View.INVISIBLE);
                holder.mood_detail_head5.setVisibility(View.INVISIBLE);
                holder.mood_detail_head6.setVisibility(View.INVISIBLE);
                holder.mood_detail_head7.setVisibility(View.INVISIBLE);
                holder.mood_detail_head8.setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.mood_detail_head1.setVisibility(View.VISIBLE);
                holder.mood_detail_head2.setVisibility(View.VISIBLE);
                holder.mood_detail_head3.setVisibility(View.VISIBLE);
                holder.mood_detail_head4.setVisibility(View.VISIBLE);
                holder.mood_detail_head5.setVisibility(View.INVISIBLE);
                holder.mood_detail_head6.setVisibility(View.INVISIBLE);
                holder.mood_detail_head7.setVisibility(View.INVISIBLE);
                holder.mood_detail_head8.setVisibility(View.INVISIBLE);
                break;
            case 5:
                holder.mood_detail_head1.setVisibility(View.VISIBLE);
                holder.mood_detail_head2.setVisibility(View.VISIBLE);
                holder.mood_detail_head3.setVisibility(View.VISIBLE);
                holder.mood_detail_head4.setVisibility(View.VISIBLE);
                holder.mood_detail_head5.setVisibility(View.VISIBLE);
                holder.mood_detail_head6.setVisibility(View.INVISIBLE);
                holder.mood_detail_head7.setVisibility(View.INVISIBLE);
                holder.mood_detail_head8.setVisibility(View.INVISIBLE);
                break;
            case 6:
                holder.mood_detail_head1.setVisibility(View.VISIBLE);
                holder.mood_detail_head2.setVisibility(View.VISIBLE);
                holder.mood_detail_head3.setVisibility(View.VISIBLE);
                holder.mood_detail_head4.setVisibility(View.VISIBLE);
                holder.mood_detail_head5.setVisibility(View.VISIBLE);
                holder.mood_detail_head6.setVisibility(View.VISIBLE);
                holder.mood_detail_head7.setVisibility(View.INVISIBLE);
                holder.mood_detail_head8.setVisibility(View.INVISIBLE);
                break;
            case 7:
                holder.mood_detail_head1.setVisibility(View.VISIBLE);
                holder.mood_detail_head2.setVisibility(View.VISIBLE);
                holder.mood_detail_head3.setVisibility(View.VISIBLE);
                holder.mood_detail_head4.setVisibility(View.VISIBLE);
                holder.mood_detail_head5.setVisibility(View.VISIBLE);
                holder.mood_detail_head6.setVisibility(View.VISIBLE);
                holder.mood_detail_head7.setVisibility(View.VISIBLE);
                holder.mood_detail_head8.setVisibility(View.INVISIBLE);
                break;
            case 8:
                holder.mood_detail_head1.setVisibility(View.VISIBLE);
                holder.mood_detail_head2.setVisibility(View.VISIBLE);
                holder.mood_detail_head3.setVisibility(View.VISIBLE);
                holder.mood_detail_head4.setVisibility(View.VISIBLE);
                holder.mood_detail_head5.setVisibility(View.VISIBLE);
                holder.mood_detail_head6.setVisibility(View.VISIBLE);
                holder.mood_detail_head7.setVisibility(View.VISIBLE);
                holder.mood_detail_head8.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 宣言后追加按性别着色的运动标签
    private SpannableString getClickableSpan(final String str, final String sex,final String tag) {
        // Builds the text as str + "#" + tag + "#" and spans from the end of str to the end. For
        // example, str "Run" and tag "Jog" give "Run#Jog#", and the span covers indices 3 to 8,
        // which is "#Jog#".
        SpannableString spanableInfo = new SpannableString(str + "#" + tag + "#");
        int Start = str.length();
        int End = spanableInfo.length();
        // The span is used for its drawing hook; its onClick body is empty, so tapping the tag
        // does nothing.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link styling first; the colour and underline
                // are then overwritten below.
                super.updateDrawState(ds);
                // Uses the same sex test as the avatar backgrounds in getView: "1" picks the first
                // colour and any other value picks the second.
                if(sex.equals("1")) {
                    ds.setColor(Color.parseColor("#3499E7"));
                } else {
                    ds.setColor(Color.parseColor("#E56969"));
                }
                ds.setUnderlineText(false);
            }
        }, Start, End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
}
