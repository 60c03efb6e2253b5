/*
 * Shows a list of Comment entries. Each row has the author's avatar, name, date, text and a sex
 * label, plus a quoted reply block when the comment has higher-level content. Rows are recycled
 * through a ViewHold kept in the view's tag. Every bind resets visibility and text and sets a
 * fresh avatar listener that opens PersonalActivity for the comment's creator.
 */
package com.welnenex.cloudsport.adapter.mood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.MyTextView;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoodLookCommentAdapter extends BaseAdapter {
    private List<Comment> commentList;
    Context mcontext;
    LayoutInflater mLayoutInflater;
    /**
     * Holds only the row currently being bound; getView overwrites it at the start of every call.
     */
    private ViewHold hold;

    public MoodLookCommentAdapter(Context c, List<Comment> mycommentList) {
        mcontext = c;
        commentList = mycommentList;
        mLayoutInflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The listener looks up commentList by this index at click time, so it opens whichever
        // entry is at pp when tapped.
        final int pp = position;
        hold = null;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = mLayoutInflater.inflate(
                    R.layout.mood_lookcomment_item, null);
            hold.head = (RoundImageView) convertView.findViewById(R.id.head);
            hold.headBg = (ImageView) convertView.findViewById(R.id.head_bg);
            hold.name = (TextView) convertView.findViewById(R.id.name);
            hold.date = (TextView) convertView.findViewById(R.id.date);
            hold.comment = (MyTextView) convertView.findViewById(R.id.comment);
            hold.hf = (TextView) convertView.findViewById(R.id.hf);
            hold.sex = (TextView) convertView.findViewById(R.id.sex);
            hold.hfView = convertView.findViewById(R.id.hfView);
            hold.commentHF = (MyTextView) convertView.findViewById(R.id.commentHF);
            hold.line = (TextView) convertView.findViewById(R.id.line);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // Hides the divider on the last row only. For example, with 3 comments, position 2 makes
        // the line GONE. It is set again on every bind because of recycling.
        if (getCount() == position + 1) {
            hold.line.setVisibility(View.GONE);
        } else {
            hold.line.setVisibility(View.VISIBLE);
        }
        hold.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(mcontext, PersonalActivity.class);
                intent.putExtra("userId", commentList.get(pp).getCreateUser());
                mcontext.startActivity(intent);
            }
        });
        hold.name.setText(commentList.get(position).getNickName());
        hold.date.setText(commentList.get(position).getCommDate());
        hold.comment.setText(commentList.get(position).getContent());
        // Only "1" gets the blue ring and the first label; every other value gets red and the
        // second label.
        if (commentList.get(position).getSex().equals("1")) {
            hold.headBg.setImageResource(R.drawable.head_blue);
            hold.sex.setText("男 ");
            hold.sex.setTextColor(Color.parseColor("#C3DE99"));
        } else {
            hold.headBg.setImageResource(R.drawable.head_red);
            hold.sex.setText("女 ");
            hold.sex.setTextColor(Color.parseColor("#F4BDB6"));
        }
        // The reply block is shown only when the comment has higher-level content, as
        // "bynickName:" followed by that content. It is set to GONE otherwise so that a recycled
        // row doesn't show a stale reply.
        if (AbStrUtil.isEmpty(commentList.get(position).getHighLevelContent())) {
            hold.hfView.setVisibility(View.GONE);
        } else {
            hold.hfView.setVisibility(View.VISIBLE);
            hold.hf.setText(commentList.get(position).getBynickName() + ":");
            hold.commentHF.setText(commentList.get(position).getHighLevelContent());
        }
        if (AbStrUtil.isEmpty(commentList.get(position).getBigPicpath())) {
            ImageLoader.getInstance().displayImage(
                    commentList.get(position).getBigPicpath(), hold.head,
                    MyValueFix.waterfall);
        } else {
            ImageLoader.getInstance().displayImage(
                    commentList.get(position).getBigPicpath(), hold.head,
                    MyValueFix.waterfall);
        }
        return convertView;
    }

    class ViewHold {
        RoundImageView head;
        ImageView headBg;
        TextView name;
        TextView date;
        MyTextView comment;
        MyTextView commentHF;
        TextView hf;
        View hfView;
        TextView sex;
        TextView line;
    }
}
