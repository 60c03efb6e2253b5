/*
 * Feeds a ListView with feed posts, each a NoteEntity, and binds the author, text, photos, counts
 * and an optional embedded shared item into a row layout that gets reused. getView inflates
 * main_dynamic_list_item only for a new row and caches its child views in a ViewHolder stored as
 * the view's tag. Because a reused row may have shown another post, every call rebinds all fields
 * and click handlers. Praise, comment and share taps are not handled here: they go to a
 * DynamicOperationListener supplied by the owner, with the post id and, for praise, the row
 * position. Tapping the row opens DynamicDetailsActivity, and the overflow button opens a small
 * popup.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.dynamic.DynamicDetailsActivity;
import com.welnenex.cloudsport.model.dynamic.NoteEntity;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.DynamicPictureShowView;
import com.welnenex.cloudsport.view.RoundImageView;

import java.util.List;

public class DynamicAdapter extends BaseAdapter {

    private Context                     context;
    /**
     * Held by reference, not copied: getCount, getItem and getView read it live, so the owner can
     * change the list and then call notifyDataSetChanged to refresh the rows.
     */
    private List<NoteEntity>            noteEntityList;
    /**
     * Must be non-null for the praise, comment and share buttons, whose click handlers call it
     * directly.
     */
    private DynamicOperationListener    listener;
    
    public DynamicAdapter(Context context,List<NoteEntity> noteEntityList,DynamicOperationListener listener){
        this.context = context;
        this.noteEntityList = noteEntityList;
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return noteEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return noteEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the post, when items are
        // inserted, removed or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NoteEntity noteEntity = noteEntityList.get(position);
        final ViewHolder mHolder;
        // A null convertView means a fresh row: inflate it, look up every child once and store
        // them in a ViewHolder tag, so later reuse skips findViewById.
        if(convertView == null){
            mHolder = new ViewHolder();
            // Passing parent with attachToRoot false gives the row the parent's layout params but
            // leaves attaching it to the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.main_dynamic_list_item, parent, false);
            mHolder.head = (RoundImageView) convertView.findViewById(R.id.user_head);
            mHolder.name = (TextView) convertView.findViewById(R.id.user_name);
            mHolder.relationIcon = (ImageView) convertView.findViewById(R.id.relation_icon);
            mHolder.relationName = (TextView) convertView.findViewById(R.id.relation_name);
            mHolder.dynamicTime = (TextView) convertView.findViewById(R.id.publish_time);
            mHolder.dynamicContent = (TextView) convertView.findViewById(R.id.content);
            mHolder.zanNumber = (TextView) convertView.findViewById(R.id.zan_number);
            mHolder.dynamicPictureShowView = (DynamicPictureShowView) convertView.findViewById(R.id.pic_view);
            
            mHolder.shareView = convertView.findViewById(R.id.share_view);
            // 分享动态
            mHolder.shareNote = convertView.findViewById(R.id.share_note);
            mHolder.shareNoteHead = (ImageView) mHolder.shareNote.findViewById(R.id.head);
            mHolder.shareNoteNickName = (TextView) mHolder.shareNote.findViewById(R.id.creater_name);
            mHolder.shareNoteRelationName = (TextView) mHolder.shareNote.findViewById(R.id.relation_name);
            mHolder.shareNoteDynamicTime = (TextView) mHolder.shareNote.findViewById(R.id.dynamic_time);
            mHolder.shareNoteContent = (TextView) mHolder.shareNote.findViewById(R.id.item_content);
            mHolder.shareDynamicPictureShowView = (DynamicPictureShowView) mHolder.shareNote.findViewById(R.id.item_sportpictureview);
            // The embedded post's bottom bar and divider lines are hidden once, at inflation;
            // nothing below shows them again, so they stay hidden when the row is reused.
            mHolder.shareNote.findViewById(R.id.bottom_view).setVisibility(View.GONE);
            mHolder.shareNote.findViewById(R.id.line).setVisibility(View.GONE);
            mHolder.shareNote.findViewById(R.id.line2).setVisibility(View.GONE);
            // 分享活动
            mHolder.shareSport = convertView.findViewById(R.id.share_sport);
            mHolder.shareSportHead = (ImageView) mHolder.shareSport.findViewById(R.id.head);
            mHolder.shareSportNickName = (TextView) mHolder.shareSport.findViewById(R.id.creater_name);
            mHolder.shareSportType = (TextView) mHolder.shareSport.findViewById(R.id.sport_type);
            mHolder.shareSportCreateDate = (TextView) mHolder.shareSport.findViewById(R.id.create_date);
            mHolder.shareSportImage = (ImageView) mHolder.shareSport.findViewById(R.id.sport_img);
            mHolder.shareSportDay = (TextView) mHolder.shareSport.findViewById(R.id.date);
            mHolder.shareSportMonth = (TextView) mHolder.shareSport.findViewById(R.id.yue);
            mHolder.shareSportName = (TextView) mHolder.shareSport.findViewById(R.id.sport_name);
            mHolder.shareSportTime = (TextView) mHolder.shareSport.findViewById(R.id.sport_time);
            mHolder.shareSportInterestNumber = (TextView) mHolder.shareSport.findViewById(R.id.sport_interest_number);
            // 分享场馆
            mHolder.shareVenue = convertView.findViewById(R.id.share_venue);
            mHolder.shareVenuesHead = (ImageView) mHolder.shareVenue.findViewById(R.id.venues_head);
            mHolder.shareVenuesName = (TextView) mHolder.shareVenue.findViewById(R.id.venues_name);
            mHolder.shareVenuesTimes = (TextView) mHolder.shareVenue.findViewById(R.id.venues_type);
            mHolder.shareVenueImage = (ImageView) mHolder.shareVenue.findViewById(R.id.venue_image);
            mHolder.shareVenueType = (TextView) mHolder.shareVenue.findViewById(R.id.venue_type);
            mHolder.shareVenueName = (TextView) mHolder.shareVenue.findViewById(R.id.venue_name);
            mHolder.shareVenueAddress = (TextView) mHolder.shareVenue.findViewById(R.id.venue_address);
            mHolder.sharePreferentialPrice = (TextView) mHolder.shareVenue.findViewById(R.id.preferential_price);
            mHolder.shareOriginalCost = (TextView) mHolder.shareVenue.findViewById(R.id.original_cost);
            
            mHolder.praise = (TextView) convertView.findViewById(R.id.zan);
            mHolder.comment = (TextView) convertView.findViewById(R.id.comment_btn);
            mHolder.share = (TextView) convertView.findViewById(R.id.share_btn);
            mHolder.popView = convertView.findViewById(R.id.operation_btn);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Everything from here runs for new and reused rows alike, so each branch sets both the
        // shown and the hidden state; otherwise a reused row would keep the previous post's
        // values.
        ViewUtil.bindView(mHolder.head, noteEntity.getSmallPicPath());
        mHolder.name.setText(noteEntity.getNickName());
        String actName = noteEntity.getActName();
        // The relation icon shows only for a non-empty activity name; in the other case the text
        // is cleared too, so a reused row does not keep an old name.
        if(actName != null && !actName.isEmpty()){
            mHolder.relationIcon.setVisibility(View.VISIBLE);
            mHolder.relationName.setText(noteEntity.getActName());
        }else{
            mHolder.relationIcon.setVisibility(View.GONE);
            mHolder.relationName.setText("");
        }
        
        mHolder.dynamicTime.setText(noteEntity.getRelDate());
        mHolder.dynamicContent.setText(noteEntity.getNoteContent());
        // A null or empty photo list hides the picture grid; setPicList is called only when there
        // is at least one photo.
        if(noteEntity.getPhotoList()!=null&&noteEntity.getPhotoList().size()>0){
            mHolder.dynamicPictureShowView.setVisibility(View.VISIBLE);
            mHolder.dynamicPictureShowView.setPicList(noteEntity.getPhotoList(), context);
        }else{
            mHolder.dynamicPictureShowView.setVisibility(View.GONE);
        }
        
        // Example: 3 praises and 5 comments give "3 次赞    5 次评论".
        mHolder.zanNumber.setText(noteEntity.getPraiseCount()+" 次赞    "+noteEntity.getCommentCount()+" 次评论");
        
        // An empty share type hides the whole share area. Otherwise all three embedded blocks are
        // hidden first and the switch shows at most one, so a reused row never shows two at once.
        if(noteEntityList.get(position).getShareType().isEmpty()){
            mHolder.shareView.setVisibility(View.GONE);
        }else{
            mHolder.shareView.setVisibility(View.VISIBLE);
            mHolder.shareNote.setVisibility(View.GONE);
            mHolder.shareSport.setVisibility(View.GONE);
            mHolder.shareVenue.setVisibility(View.GONE);
            // The share type is parsed as a number: 1 embeds a post, 2 an activity and 4 a venue;
            // 3, 5 and any other value show the share area with none of the three blocks visible.
            int type = Integer.parseInt(noteEntityList.get(position).getShareType());
            switch(type){
            case 1:
                mHolder.shareNote.setVisibility(View.VISIBLE);
                // Fields come from the nested NoteEntity returned by getNoteEntity, which
                // describes the shared item.
                ViewUtil.bindView(mHolder.shareNoteHead, noteEntity.getNoteEntity().getUserPicPath());
                mHolder.shareNoteNickName.setText(noteEntity.getNoteEntity().getNickName());
                mHolder.shareNoteRelationName.setText(noteEntity.getNoteEntity().getActName());
                mHolder.shareNoteDynamicTime.setText(noteEntity.getNoteEntity().getRelDate());
                mHolder.shareNoteContent.setText(noteEntity.getNoteEntity().getNoteContent());
                //分享动态不分享图片
                
                break;
            case 2:
                mHolder.shareSport.setVisibility(View.VISIBLE);
                ViewUtil.bindView(mHolder.shareSportHead, noteEntityList.get(position).getNoteEntity().getUserPicPath());
                mHolder.shareSportNickName.setText(noteEntityList.get(position).getNoteEntity().getNickName());
                mHolder.shareSportType.setText(noteEntityList.get(position).getNoteEntity().getProName());
                mHolder.shareSportCreateDate.setText(noteEntityList.get(position).getNoteEntity().getRelDate());
                ViewUtil.bindView(mHolder.shareSportImage, noteEntityList.get(position).getNoteEntity().getBigPicPath());
                mHolder.shareSportDay.setText(noteEntityList.get(position).getNoteEntity().getDay());//日
                // Example: a month of 6 shows as "6月", next to the separate day label.
                mHolder.shareSportMonth.setText(noteEntityList.get(position).getNoteEntity().getMonth()+"月");//月
                mHolder.shareSportName.setText(noteEntityList.get(position).getNoteEntity().getActName());
                mHolder.shareSportTime.setText(noteEntityList.get(position).getNoteEntity().getTimes());
                // The shared activity's praise count is shown as interest; for example, 12 gives
                // "12位用户感兴趣".
                mHolder.shareSportInterestNumber.setText(noteEntityList.get(position).getNoteEntity().getPraiseCount()+"位用户感兴趣");
                break;
            case 3:
                break;
            case 4:
                mHolder.shareVenue.setVisibility(View.VISIBLE);
                ViewUtil.bindView(mHolder.shareVenuesHead, noteEntity.getNoteEntity().getLogoPath());
                // Both venue name labels show the nested actName.
                mHolder.shareVenuesName.setText(noteEntity.getNoteEntity().getActName());
                mHolder.shareVenuesTimes.setText(noteEntity.getNoteEntity().getStartDate()+"-"+noteEntity.getNoteEntity().getEndDate());//开始时间-结束时间
                ViewUtil.bindView(mHolder.shareVenueImage, noteEntity.getNoteEntity().getBigPicPath());
                mHolder.shareVenueType.setText(noteEntity.getNoteEntity().getClubType());//场馆分类
                mHolder.shareVenueName.setText(noteEntity.getNoteEntity().getActName());
                mHolder.shareVenueAddress.setText(noteEntity.getNoteEntity().getRelAddress());
                mHolder.sharePreferentialPrice.setText(noteEntity.getNoteEntity().getPerPrice()+"元");
                // Example: a low price of 50 and a high of 80 give "50-80元", shown under the
                // single preferential price.
                mHolder.shareOriginalCost.setText(noteEntity.getNoteEntity().getLowPrice()+"-"+noteEntity.getNoteEntity().getHighPrice()+"元");
                break;
            case 5:
                break;
            }
        }
        
        // An isPraise of "0" gets the grey icon and light text, and a tap then creates praise; "1"
        // gets red, and a tap cancels it. Any other value leaves the icon and colour from the
        // row's previous binding.
        if("0".equals(noteEntity.getIsPraise())){
            Drawable myImage = context.getResources().getDrawable(R.drawable.sport_priase_hui);
            mHolder.praise.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
            mHolder.praise.setTextColor(context.getResources().getColor(R.color.text_light));
        }else if("1".equals(noteEntity.getIsPraise())){
            Drawable myImage = context.getResources().getDrawable(R.drawable.sport_priase_red);
            mHolder.praise.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
            mHolder.praise.setTextColor(context.getResources().getColor(R.color.red_new));
        }
        
        // Listeners are replaced on every bind because they capture this call's noteEntity and
        // position; the old ones would act on the post the row showed before.
        mHolder.praise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not flip isPraise itself: the listener must update the entity
                // and refresh the list, or the icon and the next tap stay in the old state.
                if("0".equals(noteEntity.getIsPraise())){
                    listener.createPraise(noteEntity.getNoteId(), position);
                }else if("1".equals(noteEntity.getIsPraise())){
                    listener.cancelPraise(noteEntity.getNoteId(), position);
                }
            }
        });
        mHolder.comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.createComment(noteEntity.getNoteId());
            }
        });
        mHolder.share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share(noteEntity);
            }
        });
        // The popup is anchored to this row's overflow button.
        mHolder.popView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(mHolder.popView);
            }
        });
        // Tapping anywhere else on the row opens the detail screen, passing only the note id under
        // the extra key "noteId".
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DynamicDetailsActivity.class);
                intent.putExtra("noteId", noteEntity.getNoteId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    
    /**
     * Caches one row's child views; it is created only with a freshly inflated row and then lives
     * on as that row's tag.
     */
    class ViewHolder{
        private RoundImageView head;
        private TextView name;
        private ImageView relationIcon;
        private TextView relationName;
        private TextView dynamicTime;
        private TextView dynamicContent;
        private DynamicPictureShowView dynamicPictureShowView;
        private TextView zanNumber;
        private ImageView dynamicIcon;
        
        //分享
        private View shareView;
        private View shareNote;//分享动态
        private ImageView shareNoteHead;
        private TextView shareNoteNickName;
        private TextView shareNoteRelationName;
        private TextView shareNoteDynamicTime;
        private TextView shareNoteContent;
        private DynamicPictureShowView shareDynamicPictureShowView;
        private View shareSport;//分享活动
        private ImageView shareSportHead;
        private TextView shareSportNickName;
        private TextView shareSportType;
        private TextView shareSportCreateDate;
        private ImageView shareSportImage;
        private TextView shareSportDay;//日
        private TextView shareSportMonth;//月
        private TextView shareSportName;
        private TextView shareSportTime;
        private TextView shareSportInterestNumber;
        private View shareVenue;//分享场馆
        private ImageView shareVenuesHead;
        private TextView shareVenuesName;
        private TextView shareVenuesTimes;
        private ImageView shareVenueImage;
        private TextView shareVenueType;
        private TextView shareVenueName;
        private TextView shareVenueAddress;
        private TextView sharePreferentialPrice;
        private TextView shareOriginalCost;
        
        private TextView praise;
        private TextView comment;
        private TextView share;
        private View popView;
    }
    /**
     * Callbacks implemented by the adapter's owner. index is the row position in the list, which
     * the owner can use to find and update that entity.
     */
    public interface DynamicOperationListener{
        void createPraise(String noteId,int index);
        void cancelPraise(String noteId,int index);
        void createComment(String noteId);
        void share(NoteEntity entity);
    }
    
    /**
     * Builds a new popup with two choices on every call; each choice only shows a toast and then
     * closes the popup.
     */
    private void showPopUp(View view) {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.group_list, null);
        // Width and height are fixed pixel values, 362 by 248, not scaled for screen density.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                362, 248);
        View group1 = contentView.findViewById(R.id.group1);
        View group2 = contentView.findViewById(R.id.group2);
        group1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CustomToast.getInstance(context).showToast("我不想看到");
                popupWindow.dismiss();
            }
        });
        group2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CustomToast.getInstance(context).showToast("仅看帖作者");
                popupWindow.dismiss();
            }
        });
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup; the
        // background drawable is set as well because older platform versions dismiss on an outside
        // touch only when a background exists.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
         
        // The anchor's screen coordinates place the popup: x shifts left by 83% of its width, and
        // y moves down a third of its height. Example: an anchor at (700, 400) gives 700 - 300 =
        // 400 and 400 + 82 = 482, since 362 × 0.83 truncates to 300 and 248 / 3 to 82.
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] - (int)(popupWindow.getWidth()*0.83) , location[1]+popupWindow.getHeight()/3);
    }
    
}
