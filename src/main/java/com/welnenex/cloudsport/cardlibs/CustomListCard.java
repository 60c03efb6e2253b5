/*
 * Binds one feed post (a NoteEntity) into the card's layout and routes its taps. The
 * three-argument constructor chains to the layout constructor and then stores the context, note
 * and listener. setupInnerViewElements later fills the views from that note, so the note must be
 * set before the card is bound. Praise, comment, share, avatar and the edit/delete menu go to the
 * DynamicOperationListener. Taps on the related name or on an embedded shared item start detail
 * activities directly. The shared block under the post shows one of three prepared sub-layouts,
 * chosen by the note's share type.
 */
package com.welnenex.cloudsport.cardlibs;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicDetailsActivity;
import com.welnenex.cloudsport.activity.newsport.SportDetailNewActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesNewDetailActivity;
import com.welnenex.cloudsport.model.dynamic.NoteEntity;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.DynamicPictureShowView;

public class CustomListCard extends Card implements View.OnClickListener {

    /**
     * Post this card renders. Every click handler reads it when tapped, so its values at tap time,
     * not at bind time, decide what is sent.
     */
    private NoteEntity noteEntity;

    /**
     * Used to build intents and start activities; only the three-argument constructor sets it.
     */
    private Context context;

    /**
     * Last view passed to setupInnerViewElements with a non-null value; null until then.
     */
    private View rootView;

    public NoteEntity getNoteEntity() {
        return noteEntity;
    }

    /**
     * Callbacks for actions the card does not carry out itself. The vote callbacks receive the
     * count as it was before the change, so the host can adjust it.
     */
    public interface DynamicOperationListener {
        //赞
        void upVote(String noteId, int zanNumber);

        //取消赞
        void cancel(String noteId, int zanNumber);

        //评论
        void createComment(String noteId);

        //分享
        void share(NoteEntity noteEntity);

        //编辑动态
        void editDynamic(NoteEntity noteEntity);

        //删除动态
        void deleteDynamic(String noteId);

        //进入个人主页
        void toPersonalPage(String userId);

    }

    /**
     * Receives every user action except navigation. Only the three-argument constructor sets it,
     * so it is null for cards built with the layout-only constructor.
     */
    private DynamicOperationListener listener;

    /**
     * Uses the fixed feed item layout. The chained constructor runs first, so these fields are
     * assigned only after the base Card has been constructed.
     */
    public CustomListCard(Context context, NoteEntity noteEntity, DynamicOperationListener listener) {
        this(context, R.layout.main_dynamic_list_item);
        this.context = context;
        this.noteEntity = noteEntity;
        this.listener = listener;
    }

    /**
     * Layout-only constructor. It leaves the note, context and listener null, so the binding and
     * click code, which read them, need the other constructor.
     */
    public CustomListCard(Context context, int innerLayout) {
        super(context, innerLayout);
        init();
    }

    private void init() {
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Shared handler for the praise, comment, share and related-name views, which
     * setupInnerViewElements registers with this card; it tells them apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zan:
                // The praise count must be an integer string, or Integer.parseInt throws
                // NumberFormatException before any callback. The isPraise flag then picks the
                // branch: "0" calls upVote, "1" calls cancel, and any other value does nothing.
                // For example, count "12" with flag "0" sends upVote(id, 12).
                int zanNumber = Integer.parseInt(noteEntity.getPraiseCount());
                if ("0".equals(noteEntity.getIsPraise())) {
                    listener.upVote(noteEntity.getNoteId(), zanNumber);
                } else if ("1".equals(noteEntity.getIsPraise())) {
                    listener.cancel(noteEntity.getNoteId(), zanNumber);
                }
                break;
            case R.id.comment_btn:
                listener.createComment(noteEntity.getNoteId());
                break;
            case R.id.share_btn:
                listener.share(noteEntity);
                break;
            case R.id.relation_name:
                // The note source picks the detail screen, and each screen gets the note's fkId
                // under its own extra key. A value of 2 opens the sport detail, 3 the club detail
                // with isShowHtml false, and 4 the venue detail. Other numbers make the tap do
                // nothing, and a non-numeric source throws while parsing.
                int noteSource = Integer.parseInt(noteEntity.getNoteSource());
                switch (noteSource) {
                    case 2:
                        Intent intent2sport = new Intent(context, SportDetailNewActivity.class);
                        intent2sport.putExtra("actId", noteEntity.getFkId());
                        context.startActivity(intent2sport);
                        break;
                    case 3:
                        Intent intent2club = new Intent(context, ClubDetailActivity.class);
                        intent2club.putExtra("COMMUNITYID", noteEntity.getFkId());
                        intent2club.putExtra("isShowHtml", false);
                        context.startActivity(intent2club);
                        break;
                    case 4:
                        Intent intent2venue = new Intent(context, VenuesNewDetailActivity.class);
                        intent2venue.putExtra("VenuesId", noteEntity.getFkId());
                        context.startActivity(intent2venue);
                        break;
                }
                break;
        }
    }

    /**
     * Fills the bound view from noteEntity and wires its listeners; a null view skips all of it.
     * The steps run in order: action buttons, praise styling, header, body, counts, owner menu,
     * photos, then the shared-item block. Every findViewById result is used without a null check,
     * so the layout must contain each of these ids.
     */
    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view != null) {
            this.rootView = view;

            //赞按钮
            TextView zanView = (TextView) view.findViewById(R.id.zan);
            // This card handles the praise, comment and share taps itself in onClick, which
            // dispatches on the view id.
            zanView.setOnClickListener(this);

            //评论按钮
            TextView commentBtn = (TextView) view.findViewById(R.id.comment_btn);
            commentBtn.setOnClickListener(this);

            //分享按钮
            TextView shareBtn = (TextView) view.findViewById(R.id.share_btn);
            shareBtn.setOnClickListener(this);

            // 设置赞
            if ("1".equals(noteEntity.getIsPraise())) {
                // The drawable is read through the base card's mContext, while the text color uses
                // this class's context field; both must be non-null here.
                Resources res = mContext.getResources();
                Drawable myImage = res.getDrawable(R.drawable.sport_priase_red);
                zanView.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                zanView.setTextColor(context.getResources().getColor(R.color.red_new));
            } else if ("0".equals(noteEntity.getIsPraise())) {
                Resources res = mContext.getResources();
                Drawable myImage = res.getDrawable(R.drawable.sport_priase_hui);
                zanView.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                zanView.setTextColor(context.getResources().getColor(R.color.text_light));
            }

            //用户昵称
            TextView userName = (TextView) view.findViewById(R.id.user_name);
            userName.setText(noteEntity.getNickName());

            //关联名称(活动名,社区名,场馆名)
            TextView relationName = (TextView) view.findViewById(R.id.relation_name);
            // The related name is clickable whatever the note source is; onClick decides later
            // whether it navigates.
            relationName.setText(noteEntity.getActName());
            relationName.setOnClickListener(this);
            ImageView relationIcon = (ImageView) view.findViewById(R.id.relation_icon);
            // The icon shows only when actName is non-null and non-empty, so a post with no
            // related item shows no icon.
            if (noteEntity.getActName() != null && !noteEntity.getActName().isEmpty()) {
                relationIcon.setVisibility(View.VISIBLE);
            } else {
                relationIcon.setVisibility(View.GONE);
            }

            //用户头像
            final ImageView userHead = (ImageView) view.findViewById(R.id.user_head);
            // An avatar tap passes relUserId to the listener, read from the note at tap time.
            userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.toPersonalPage(noteEntity.getRelUserId());
                }
            });
            // The avatar image is loaded from the note's small picture path through
            // ViewUtil.bindView.
            ViewUtil.bindView(userHead, noteEntity.getSmallPicPath());

            //内容
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(noteEntity.getNoteContent());

            //发布时间
            TextView publishTime = (TextView) view.findViewById(R.id.publish_time);
            publishTime.setText(noteEntity.getRelDate());

            //XX次赞   XX次评论
            TextView zanNumber = (TextView) view.findViewById(R.id.zan_number);
            // Counts are shown as the raw strings from the note, with no parsing. For example,
            // praise "3" and comment "5" give "3 次赞    5 次评论".
            zanNumber.setText(noteEntity.getPraiseCount() + " 次赞    " + noteEntity.getCommentCount() + " 次评论");

            //头像右侧可操作按钮 编辑、删除
            final ImageView operationBtn = (ImageView) view.findViewById(R.id.operation_btn);
            // An isFlag of "0" shows the edit/delete button, and "1" hides it; other values leave
            // its visibility unchanged. The popup menu is built fresh on each tap and anchored to
            // the button.
            if ("0".equals(noteEntity.getIsFlag())) {
                operationBtn.setVisibility(View.VISIBLE);
                operationBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu popupMenu = new PopupMenu(mContext, operationBtn);
                        MenuInflater menuInflater = popupMenu.getMenuInflater();
                        menuInflater.inflate(R.menu.popup_dynamic_list_item, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Edit passes the whole note and delete only its id. Returning
                                // true marks every item as handled, including ids that match no
                                // case.
                                switch (item.getItemId()) {
                                    case R.id.action_edit:
                                        listener.editDynamic(noteEntity);
                                        break;
                                    case R.id.action_delete:
                                        listener.deleteDynamic(noteEntity.getNoteId());
                                        break;
                                }
                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });
            } else if ("1".equals(noteEntity.getIsFlag())) {
                operationBtn.setVisibility(View.GONE);
            }

            //正文中的图片
            DynamicPictureShowView dynamicPictureShowView = (DynamicPictureShowView) view.findViewById(R.id.pic_view);
            // The photo grid shows only when the photo list is non-null and non-empty; otherwise
            // it is hidden.
            if(noteEntity.getPhotoList() != null && noteEntity.getPhotoList().size() > 0) {
                dynamicPictureShowView.setVisibility(View.VISIBLE);
                dynamicPictureShowView.setPicList(noteEntity.getPhotoList(), mContext);
            }else {
                dynamicPictureShowView.setVisibility(View.GONE);
            }

            //动态
            final View shareView = view.findViewById(R.id.share_view);
            // All three share sub-layouts are looked up before the share type is checked. The
            // layout must therefore contain share_note, share_sport and share_venue with the child
            // ids used here, or a call on a null parent throws.
            View shareNote = view.findViewById(R.id.share_note);
            ImageView shareNoteHead = (ImageView) shareNote.findViewById(R.id.head);
            TextView shareNoteNickName = (TextView) shareNote.findViewById(R.id.creater_name);
            TextView shareNoteRelationName = (TextView) shareNote.findViewById(R.id.relation_name);
            TextView shareNoteDynamicTime = (TextView) shareNote.findViewById(R.id.dynamic_time);
            TextView shareNoteContent = (TextView) shareNote.findViewById(R.id.item_content);
            DynamicPictureShowView shareNotePictureView = (DynamicPictureShowView) shareNote.findViewById(R.id.item_sportpictureview);
            View BottomView = shareNote.findViewById(R.id.bottom_view);
            // In the shared-post variant, the bottom bar and both divider lines are hidden on
            // every bind.
            BottomView.setVisibility(View.GONE);
            shareNote.findViewById(R.id.line).setVisibility(View.GONE);
            shareNote.findViewById(R.id.line2).setVisibility(View.GONE);

            //活动
            View shareSport = view.findViewById(R.id.share_sport);
            ImageView shareSportHead = (ImageView) shareSport.findViewById(R.id.head);
            TextView shareSportNickName = (TextView) shareSport.findViewById(R.id.creater_name);
            TextView shareSportType = (TextView) shareSport.findViewById(R.id.sport_type);
            TextView shareSportCreateDate = (TextView) shareSport.findViewById(R.id.create_date);
            ImageView shareSportImage = (ImageView) shareSport.findViewById(R.id.sport_img);
            TextView shareSportDay = (TextView) shareSport.findViewById(R.id.date);
            TextView shareSportMonth = (TextView) shareSport.findViewById(R.id.yue);
            TextView shareSportName = (TextView) shareSport.findViewById(R.id.sport_name);
            TextView shareSportTime = (TextView) shareSport.findViewById(R.id.sport_time);
            TextView shareSportInterestNumber = (TextView) shareSport.findViewById(R.id.sport_interest_number);

            //场馆
            View shareVenue = view.findViewById(R.id.share_venue);
            ImageView shareVenuesHead = (ImageView) shareVenue.findViewById(R.id.venues_head);
            TextView shareVenuesName = (TextView) shareVenue.findViewById(R.id.venues_name);
            TextView shareVenuesType = (TextView) shareVenue.findViewById(R.id.venues_type);
            ImageView shareVenueImage = (ImageView) shareVenue.findViewById(R.id.venue_image);
            TextView shareVenueType = (TextView) shareVenue.findViewById(R.id.venue_type);
            TextView shareVenueName = (TextView) shareVenue.findViewById(R.id.venue_name);
            TextView shareVenueAddress = (TextView) shareVenue.findViewById(R.id.venue_address);
            TextView sharePreferentialPrice = (TextView) shareVenue.findViewById(R.id.preferential_price);
            TextView shareOriginalCost = (TextView) shareVenue.findViewById(R.id.original_cost);

            //分享view
            if (noteEntity.getShareType().isEmpty()) {
                shareView.setVisibility(View.GONE);
            } else {
                shareView.setVisibility(View.VISIBLE);
                // Each known type shows one sub-layout and hides the other two; for example, "2"
                // shows only the sport block. Type 3 hides all three but leaves the outer block
                // visible. Numbers outside 1–4 leave the sub-layouts as they were.
                switch (Integer.parseInt(noteEntity.getShareType())) {
                    case 1://动态
                        shareNote.setVisibility(View.VISIBLE);
                        shareSport.setVisibility(View.GONE);
                        shareVenue.setVisibility(View.GONE);
                        //设置值
                        ViewUtil.bindView(shareNoteHead, noteEntity.getNoteEntity().getUserPicPath());
                        shareNoteNickName.setText(noteEntity.getNoteEntity().getNickName());
                        shareNoteRelationName.setText(noteEntity.getNoteEntity().getActName());
                        shareNoteDynamicTime.setText(noteEntity.getNoteEntity().getRelDate());
                        shareNoteContent.setText(noteEntity.getNoteEntity().getNoteContent());
                        // Tapping the embedded post opens its details keyed by the nested note's
                        // id, with isCreateComment set to false.
                        shareNote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DynamicDetailsActivity.class);
                                intent.putExtra("noteId", noteEntity.getNoteEntity().getNoteId());
                                intent.putExtra("isCreateComment", false);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 2://活动
                        shareNote.setVisibility(View.GONE);
                        shareSport.setVisibility(View.VISIBLE);
                        shareVenue.setVisibility(View.GONE);
                        //设置值
                        ViewUtil.bindView(shareSportHead, noteEntity.getNoteEntity().getUserPicPath());
                        shareSportNickName.setText(noteEntity.getNoteEntity().getNickName());
                        shareSportType.setText(noteEntity.getNoteEntity().getProName());
                        shareSportCreateDate.setText(noteEntity.getNoteEntity().getRelDate());
                        ViewUtil.bindView(shareSportImage, noteEntity.getNoteEntity().getBigPicPath());
                        shareSportDay.setText(noteEntity.getNoteEntity().getDay());
                        // The month is shown with 月 appended; the day is shown exactly as given.
                        shareSportMonth.setText(noteEntity.getNoteEntity().getMonth() + "月");
                        shareSportName.setText(noteEntity.getNoteEntity().getActName());
                        shareSport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sport detail gets the nested note's noteId as actId, unlike
                                // the related-name tap, which sends the outer note's fkId.
                                Intent intent = new Intent(context, SportDetailNewActivity.class);
                                intent.putExtra("actId", noteEntity.getNoteEntity().getNoteId());
                                context.startActivity(intent);
                            }
                        });
                        shareSportTime.setText(noteEntity.getNoteEntity().getTimes());
                        // The interest line reuses the nested praise count; for example, "7"
                        // becomes "7位用户感兴趣".
                        shareSportInterestNumber.setText(noteEntity.getNoteEntity().getPraiseCount() + "位用户感兴趣");
                        break;
                    case 3://社区圈子
                        shareNote.setVisibility(View.GONE);
                        shareSport.setVisibility(View.GONE);
                        shareVenue.setVisibility(View.GONE);
                        break;
                    case 4://场馆
                        shareNote.setVisibility(View.GONE);
                        shareSport.setVisibility(View.GONE);
                        shareVenue.setVisibility(View.VISIBLE);
                        //设置值
                        ViewUtil.bindView(shareVenuesHead, noteEntity.getNoteEntity().getLogoPath());
                        shareVenuesName.setText(noteEntity.getNoteEntity().getActName());
                        shareVenue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The venue detail gets the nested note's noteId under the
                                // VenuesId key.
                                Intent intent = new Intent(context, VenuesNewDetailActivity.class);
                                intent.putExtra("VenuesId", noteEntity.getNoteEntity().getNoteId());
                                context.startActivity(intent);
                            }
                        });
                        // Dates are joined as startDate-endDate. The price lines append 元, and the
                        // original cost shows as lowPrice-highPrice. For example, 80 and 120
                        // become "80-120元".
                        shareVenuesType.setText(noteEntity.getNoteEntity().getStartDate() + "-" + noteEntity.getNoteEntity().getEndDate());
                        ViewUtil.bindView(shareVenueImage, noteEntity.getNoteEntity().getBigPicPath());
                        shareVenueType.setText(noteEntity.getNoteEntity().getClubType());
                        shareVenueName.setText(noteEntity.getNoteEntity().getActName());
                        shareVenueAddress.setText(noteEntity.getNoteEntity().getRelAddress());
                        sharePreferentialPrice.setText(noteEntity.getNoteEntity().getPerPrice() + "元");
                        shareOriginalCost.setText(noteEntity.getNoteEntity().getLowPrice() + "-" + noteEntity.getNoteEntity().getHighPrice() + "元");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
