/*
 * Binds a list of clubs to list rows that show a picture, a badge, a name, a type and a like
 * count, and reuses row views through a holder kept in each row's tag. Tapping the like button
 * when the club's flag is "0" posts a PraiseEvent on the app EventBus and does not change the
 * list. Tapping the row opens ClubDetailActivity for that club. The list is the only shared state:
 * every bind and every click reads clubList by position at that moment, so replacing it through
 * setClubList redraws the rows and redirects later clicks.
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
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.eventbus.EventBus;
import com.welnenex.cloudsport.model.dynamic.ClubEntity;
import com.welnenex.cloudsport.model.dynamic.PraiseEvent;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class WonderfulClubAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The adapter keeps this reference rather than a copy, so changes made elsewhere to the same
     * list appear only after notifyDataSetChanged.
     */
    private List<ClubEntity> clubList;

    public WonderfulClubAdapter(Context context,List<ClubEntity> clubList){
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.clubList = clubList;
    }

    public List<ClubEntity> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubEntity> clubList) {
        this.clubList = clubList;
        // Without this call the view would keep showing the old rows and counts after the list is
        // replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return clubList.size();
    }

    @Override
    public Object getItem(int position) {
        return clubList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its club when the list is
        // reordered or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the row's layout parameters come from
            // the parent, while ListView itself attaches the row.
            convertView = mInflater.inflate(R.layout.dynamic_wonderful_club_item,parent,false);
            holder.clubImage = (ImageView)convertView.findViewById(R.id.club_image);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.badge);
            holder.clubName = (TextView)convertView.findViewById(R.id.club_name);
            holder.clubType = (TextView) convertView.findViewById(R.id.club_type);
            holder.upVoteNumber = (TextView) convertView.findViewById(R.id.up_vote_number);
            holder.upVoteBtn = (ImageView) convertView.findViewById(R.id.up_vote_btn);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder's views may belong to a row last used for another club, so every field and
        // listener below is set again on each bind.
        ViewUtil.bindView(holder.clubImage,clubList.get(position).getSmallPicPath());
        ViewUtil.bindView(holder.badgeImage,clubList.get(position).getBadgePath());
        holder.clubName.setText(clubList.get(position).getClubName());
        holder.clubType.setText(clubList.get(position).getClubType());
        // Shows the count followed by a fixed suffix, e.g. count "12" gives "12 次赞".
        holder.upVoteNumber.setText(clubList.get(position).getAttNum() + " 次赞");
        holder.upVoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a flag of exactly "0" reaches the post; "1", null or any other value does
                // nothing. Calling equals on the literal keeps a null flag from throwing.
                if(!"1".equals(clubList.get(position).getIsPraise())) {
                    if ("0".equals(clubList.get(position).getIsPraise())) {
                        // The current count is sent unchanged; a non-numeric count makes parseInt
                        // throw NumberFormatException inside the click.
                        int praiseCount = Integer.parseInt(clubList.get(position).getAttNum());
                        PraiseEvent praiseEvent = new PraiseEvent();
                        praiseEvent.setFkId(clubList.get(position).getClubId());
                        praiseEvent.setPraiseType(3);
                        praiseEvent.setIsPraise(true);
                        praiseEvent.setPraiseCount(praiseCount);
                        // Nothing in this adapter updates the flag or the count after posting, so
                        // the row changes only once the data changes and the adapter is redrawn.
                        EventBus.getDefault().post(praiseEvent);
                    }
                }
            }
        });
        // A flag that is neither "1" nor "0" sets no background, so a recycled button keeps the
        // background from its previous item.
        if("1".equals(clubList.get(position).getIsPraise())){
            holder.upVoteBtn.setBackgroundResource(R.drawable.sport_priase_red);
        }else if("0".equals(clubList.get(position).getIsPraise())){
            holder.upVoteBtn.setBackgroundResource(R.drawable.sport_priase_hui);
        }

        // The whole row opens the club page: clubId is sent under the COMMUNITYID key, with
        // isShowHtml set to false.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(mContext,ClubDetailActivity.class);
                intent.putExtra("COMMUNITYID",clubList.get(position).getClubId());
                intent.putExtra("isShowHtml",false);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private static class ViewHolder{
        private ImageView clubImage;
        private ImageView badgeImage;
        private TextView clubName;
        private TextView clubType;
        private TextView upVoteNumber;
        private ImageView upVoteBtn;
    }
}
