/*
 * Backs a list of sport activities in which each row shows the activity picture, name, address and
 * a relation label, and offers a pop-up menu of actions. The label and the menu both depend on the
 * adapter-wide relType, not on the row, so all rows share one relation. isMySport decides whether
 * tapping a row's operation view opens a menu at all. Menu choices start another screen with the
 * row's ExerciseEntity or its actId, show a toast, or hand the entity back through
 * SportNewMyListener.joinSport so the host can perform a direct join.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.JoinSportAndClubHtmlActivity;
import com.welnenex.cloudsport.activity.sport.SportOrderConfirmActivity;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.List;

/**
 * 运动适配器
 */
public class SportNewMyAdapter extends BaseAdapter {

    /**
     * Kept as an Activity rather than a plain Context because the menus call
     * startActivityForResult, so results for request codes 111 and 10002 come back to this host's
     * onActivityResult.
     */
    private Activity context;
    /**
     * Called only from the join menu, for an activity that needs no web form, no extra details and
     * no payment; the adapter performs no join itself.
     */
    private SportNewMyListener listener;
    /**
     * Held by reference, so the host must call notifyDataSetChanged after changing it; getCount
     * and getView read it directly.
     */
    private List<ExerciseEntity> list;
    /**
     * When false, the operation view still gets a click listener, but tapping it opens no menu.
     */
    private boolean isMySport;
    /**
     * Shared by every row: "1" labels rows as started by the user and opens the manage/edit menu,
     * "2" labels them as joined and opens the chat/exit/report menu, and any other value, null
     * included, labels them as interested and opens the join/report menu.
     */
    private String relType;

    /**
     * Caches a row's child views in the recycled view's tag, so findViewById runs only when a row
     * is first inflated.
     */
    class HeadViewHolder{
        private ImageView headImg;
        private TextView headSportName;
        private TextView headSportAddress;
        private TextView headSportInterest;
        private View operationView;
        private View dateView;
    }
    /**
     * Implemented by the host to carry out a direct join, the only join path that starts no other
     * screen.
     */
    public interface SportNewMyListener{
        void joinSport(ExerciseEntity entity);
    }
    public SportNewMyAdapter(Activity context,List<ExerciseEntity> list,boolean isMySport,String relType,SportNewMyListener listener){
        this.context=context;
        this.listener=listener;
        this.list=list;
        this.isMySport=isMySport;
        this.relType=relType;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The row position doubles as the id, so ids do not stay with an entity when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExerciseEntity entity = list.get(position);
        final HeadViewHolder holder;
        // A recycled row already carries its holder in the tag; only a fresh row is inflated
        // against parent without being attached, so the list itself adds it.
        if(convertView == null){
            holder = new HeadViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_new_index_head,parent,false);
            holder.headImg = (ImageView) convertView.findViewById(R.id.head_img);
            holder.headSportName = (TextView) convertView.findViewById(R.id.head_sportName);
            holder.headSportAddress = (TextView) convertView.findViewById(R.id.head_address);
            holder.headSportInterest = (TextView) convertView.findViewById(R.id.head_interest_number);
            holder.operationView = convertView.findViewById(R.id.head_operation);
            holder.dateView = convertView.findViewById(R.id.dateView);
            convertView.setTag(holder);
        }else{
            holder = (HeadViewHolder) convertView.getTag();
        }
        // Hidden on every bind, so this layout's date area never shows in this list.
        holder.dateView.setVisibility(View.GONE);
        ViewUtil.bindView(holder.headImg,entity.bigPicPath);
        ViewUtil.bindView(holder.headSportName,entity.actName);
        ViewUtil.bindView(holder.headSportAddress,entity.actAddress);
        if("1".equals(relType)){
            ViewUtil.bindView(holder.headSportInterest,"你是发起者");
        }else if("2".equals(relType)){
            ViewUtil.bindView(holder.headSportInterest,"你已加入");
        }else{
            ViewUtil.bindView(holder.headSportInterest,"你有兴趣");
        }
        // The listener is replaced on each bind, so a recycled row acts on its current entity, and
        // the menu is anchored to the operation view that was tapped.
        holder.operationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMySport){
                    if("1".equals(relType)){
                        showCreatePopWindow(holder.operationView,entity,true);
                    }else if("2".equals(relType)){
                        showJoinPopWindow(holder.operationView,entity);
                    }else{
                        // Any relType other than "1" or "2" reuses the create menu with isCreate
                        // false, which turns it into the join/report menu.
                        showCreatePopWindow(holder.operationView,entity,false);
                    }

                }
            }
        });
        return convertView;
    }
    /**
     * Shows a two-item menu whose items depend on isCreate: true gives member management and
     * editing, false gives joining and reporting. Each item dismisses the window after acting, and
     * the window is placed at absolute screen coordinates derived from the anchor v.
     */
    private void showCreatePopWindow(View v,final ExerciseEntity entity,final boolean isCreate){
        // 加载popupWindow的布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.group_list, null);
        // Width 362 and height 248 are pixels, not dp, and they are also the values getWidth and
        // getHeight return for the placement below.
        final PopupWindow popupWindow = new PopupWindow(contentView, 362, 248);
        TextView content1=(TextView)contentView.findViewById(R.id.groupContent1);
        TextView content2=(TextView)contentView.findViewById(R.id.groupContent2);
        if(isCreate){
            content1.setText("管理成员");
            content1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_my_people,0,0,0);
            content2.setText("编辑活动");
            content2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_my_edit,0,0,0);
        }else{
            content1.setText("加入活动");
            content1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.popu_join,0,0,0);
            content2.setText("举报活动");
            content2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_my_report,0,0,0);
        }
        View group1 = contentView.findViewById(R.id.group1);
        View group2 = contentView.findViewById(R.id.group2);

        // group1点击事件
        group1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 if(isCreate){
                     Intent intent=new Intent(context, SportNewMemberManageActivity.class);
                     intent.putExtra("actId",entity.actId);
                     context.startActivity(intent);
                 }else{
                     // Join path, checked in order: isShowHtml "1" opens the web form with request
                     // 10002; otherwise isCollect "1" opens the details form; isCollect "0" with
                     // isToll "1" opens order confirmation with request 111; isCollect "0" with
                     // any other isToll joins directly through the listener. An isCollect of any
                     // other value starts nothing and only closes the menu. isShowHtml and isToll
                     // are compared by calling equals on them, so they must not be null.
                     if(entity.isShowHtml.equals("1")){//跳转网页
                         Intent intent =new Intent(context, JoinSportAndClubHtmlActivity.class);
                         intent.putExtra("isForm", "1");
                         intent.putExtra("sport",entity);
                         context.startActivityForResult(intent, 10002);
                     }else{//native页面
                         if("1".equals(entity.isCollect)){//跳转验证信息
                             Intent intent=new Intent(context,JoinSportActivity.class);
                             intent.putExtra("actId",entity.actId);
                             intent.putExtra("isCollect",entity.isCollect);
                             intent.putExtra("isToll",entity.isToll);
                             intent.putExtra("Sport", entity);
                             context.startActivity(intent);
                         }else if("0".equals(entity.isCollect)) {//不需要跳转验证信息
                             if (entity.isToll.equals("1")) {//跳转收费页面
                                 Intent intent = new Intent(context, SportOrderConfirmActivity.class);
                                 intent.putExtra("Sport", entity);
                                 intent.putExtra("isCollect", entity.isCollect);
                                 context.startActivityForResult(intent, 111);
                             } else {//直接加入
                                 listener.joinSport(entity);
                             }

                         }
                     }
                 }
                 popupWindow.dismiss();
            }
        });
        group2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCreate){
                    // Editing is allowed only while status is "0"; "1" shows a started toast, and
                    // any other value, null included, shows an ended toast.
                    if("0".equals(entity.status)){
                        Intent intent=new Intent(context, EditSportNewActivity.class);
                        intent.putExtra("entity",entity);
                        context.startActivity(intent);
                    }else if("1".equals(entity.status)){
                        CustomToast.getInstance(context).showToast("活动已经开始~");
                    }else{
                        CustomToast.getInstance(context).showToast("活动已经结束~");
                    }
                }else{
                    Intent intent=new Intent(context,SportReportActivity.class);
                    intent.putExtra("actId",entity.actId);
                    context.startActivity(intent);
                }
                popupWindow.dismiss();
            }
        });
        // 需要指定Catchable背景才能点击外部消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置位置
        int[] location = new int[2];
        // Worked example: an anchor at screen (800, 400) gives x = 800 - (int)(362 * 0.7) = 800 -
        // 253 = 547 and y = 400 + 248 / 2 = 524, so the menu opens left of and below the anchor's
        // top-left corner.
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] - (int) (popupWindow.getWidth() * 0.7),
                location[1] + popupWindow.getHeight() / 2);

    }
    /**
     * Three-item menu for an activity the user has joined: group chat, leaving and reporting. It
     * uses the same construction and dismissal pattern as the create menu, but with a taller
     * window (376) and a vertical offset of one third of that height.
     */
    private void showJoinPopWindow(View v,final ExerciseEntity entity){
        // 加载popupWindow的布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.group_mycreate_list, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, 362, 376);

        TextView content1=(TextView)contentView.findViewById(R.id.groupContent1);
        content1.setText("进入群聊");
        content1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_my_chat,0,0,0);
        TextView content2=(TextView)contentView.findViewById(R.id.groupContent2);
        content2.setText("退出活动");
        content2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.popu_cancel,0,0,0);
        TextView content3=(TextView)contentView.findViewById(R.id.groupContent3);
        content3.setText("举报活动");
        content3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sport_my_report,0,0,0);
        View group1 = contentView.findViewById(R.id.group1);
        View group2 = contentView.findViewById(R.id.group2);
        View group3 = contentView.findViewById(R.id.group3);

        // group1点击事件
        group1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chat opens only when the activity has a groupId; the group id is passed
                // under the userId key together with chatType 2.
                if(!AbStrUtil.isEmpty(entity.groupId)){
                    Intent intent =new Intent(context, ChatActivity.class);
                    // 2: 群聊
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", entity.groupId);
                    context.startActivity(intent);
                }else{
                    CustomToast.getInstance(context).showToast("该活动聊天群组暂未开通~");
                }
                popupWindow.dismiss();
            }
        });
        group2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit screen takes the activity id under sportId, not actId, and its result
                // comes back to the host with request code 111.
                Intent intent=new Intent(context,ExitSportActivity.class);
                intent.putExtra("sportId",entity.actId);
                context.startActivityForResult(intent,111);
                popupWindow.dismiss();
            }
        });
        group3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,SportReportActivity.class);
                intent.putExtra("actId",entity.actId);
                context.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // 需要指定Catchable背景才能点击外部消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置位置
        int[] location = new int[2];
        // Example: an anchor at (800, 400) gives x = 547, as in the create menu, and y = 400 + 376
        // / 3 = 400 + 125 = 525.
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] - (int) (popupWindow.getWidth() * 0.7),
                location[1] + popupWindow.getHeight() / 3);

    }
}
