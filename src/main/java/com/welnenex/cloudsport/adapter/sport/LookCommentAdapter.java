/*
 * Binds a list of Comment objects to rows showing the author's avatar, nickname, date and text.
 * Rows are recycled through a ViewHold stored as the view's tag, so the findViewById lookups run
 * only when a row is first inflated. Tapping the avatar opens PersonalActivity with the comment's
 * creator id under the "userId" extra. Avatars load through the shared ImageLoader when a picture
 * path is present and fall back to a default background otherwise.
 */
package com.welnenex.cloudsport.adapter.sport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LookCommentAdapter extends BaseAdapter{
	Context mcontext;
	private List<Comment> commentList;
	LayoutInflater mLayoutInflater;
	public LookCommentAdapter(Context context,List<Comment> commentList) {
		mcontext = context;
		this.commentList = commentList;
		mLayoutInflater=LayoutInflater.from(mcontext);
	}
	@Override
	public int getCount() {
		// The list is kept by reference and must not be null. The adapter offers no way to change
		// it, so the caller edits it and calls notifyDataSetChanged.
		return commentList.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	/**
	 * Scratch holder shared across getView calls; it is reassigned on every call, so its value
	 * only holds within one call.
	 */
	private ViewHold hold;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		hold=null;
		if (convertView==null) {
			hold=new ViewHold();
			convertView=mLayoutInflater. inflate(R.layout.lookcomment_item, null);
			hold.head = (RoundImageView) convertView.findViewById(R.id.head);
			hold.name = (TextView) convertView.findViewById(R.id.name);
			hold.date = (TextView) convertView.findViewById(R.id.date);
			hold.comment = (TextView) convertView.findViewById(R.id.comment);
			convertView.setTag(hold);
		}else{
			hold=(ViewHold) convertView.getTag();
		}
		// pp fixes this row's index for the listener, which is replaced on each bind so it follows
		// view recycling.
		final int pp = position;
		hold.head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mcontext, PersonalActivity.class);
				intent.putExtra("userId", commentList.get(pp).getCreateUser());
				mcontext.startActivity(intent);
			}
		});
		hold.name.setText(commentList.get(position).getNickName());
		hold.date.setText(commentList.get(position).getCommDate());
		hold.comment.setText(commentList.get(position).getContent());
		// Cancelling any pending load on the recycled avatar stops an earlier row's picture from
		// arriving after the default is shown.
		if (AbStrUtil.isEmpty(commentList.get(position).getBigPicpath())) {
			ImageLoader.getInstance().cancelDisplayTask(hold.head);
			hold.head.setImageDrawable(null);
			// Both branches set the same default image, so the sex value does not change the
			// result here, but getSex must still be non-null on this path.
			if (commentList.get(position).getSex().equals("1")) {
				hold.head.setBackgroundResource(R.drawable.default_head_img);
			}else{
				hold.head.setBackgroundResource(R.drawable.default_head_img);
			}
		}else {
			ImageLoader.getInstance().displayImage(commentList.get(position).getBigPicpath(), hold.head, MyValueFix.waterfall);
		}
		return convertView;
	}
	class ViewHold{
		private RoundImageView head;
		private TextView name;
		private TextView date;
		private TextView comment;
	}
}
