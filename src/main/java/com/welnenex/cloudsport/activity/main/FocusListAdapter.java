/*
 * Shows the followed items as images in a horizontal strip; tapping one opens the screen picked by
 * its dataType code. Detail codes 1–4 pass fkId under the key each target reads, and index codes
 * 7–10 open a section's main screen. Code 0 opens htmlUrl in the web page activity, and any other
 * code does nothing.
 */
package com.welnenex.cloudsport.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.ShowHtmlActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.club.ClubIndexActivity;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.activity.coach.CoachIndexNewActivity;
import com.welnenex.cloudsport.activity.newsport.SportDetailNewActivity;
import com.welnenex.cloudsport.activity.newsport.SportIndexNewActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesIndexNewActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesNewDetailActivity;
import com.welnenex.cloudsport.model.main.MainFocus;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * @describe 首页“我的关注”
 */
public class FocusListAdapter extends BaseAdapter {
	
	/**
	 * Must be non-null: getCount and getView read it directly.
	 */
	private List<MainFocus> focusList;
	private Context context;
	public FocusListAdapter(Context context,List<MainFocus> focusList) {
		this.context = context;
		this.focusList = focusList;
	}

	@Override
	public int getCount() {
		return focusList.size();
	}

	@Override
	public Object getItem(int position) {
		return focusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Entity is final so the click listener captures this position's item; a new listener is
		// set on every call, so a reused view never opens the previous item.
		final MainFocus entity = focusList.get(position);
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflates against the parent without attaching, so the row gets layout params suited
			// to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_focus_list, parent, false);
			holder.img = (ImageView) convertView.findViewById(R.id.item_img);
			holder.line = (TextView) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The divider after the last item is hidden and shown for all others; it is reset on every
		// call because a reused view may have been the last one before.
		if(position == focusList.size() - 1){
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		ViewUtil.bindView(holder.img, entity.homepicPath);
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Codes are compared as exact strings, so a null code or one like "01" matches no
				// branch.
				if("0".equals(entity.dataType)){//广告
					Intent intent = new Intent(context,ShowHtmlActivity.class);
					intent.putExtra("loadUrl", entity.htmlUrl);
					intent.putExtra("name", "广告");
					context.startActivity(intent);
				}else if("1".equals(entity.dataType)){
					Intent intent = new Intent(context,SportDetailNewActivity.class);
					intent.putExtra("actId", entity.fkId);
					context.startActivity(intent);
				}else if("2".equals(entity.dataType)){
					Intent intent = new Intent(context,VenuesNewDetailActivity.class);
					intent.putExtra("VenuesId", entity.fkId);
					context.startActivity(intent);
				}else if("3".equals(entity.dataType)){
					Intent intent = new Intent(context,ClubDetailActivity.class);
					intent.putExtra("COMMUNITYID", entity.fkId);
					context.startActivity(intent);
				}else if("4".equals(entity.dataType)){
					Intent intent = new Intent(context,CoachActivity.class);
					intent.putExtra("coachId", entity.fkId);
					// The coach screen is the only detail target given an extra "from" value
					// alongside its id.
					intent.putExtra("from", "myCoach");
					context.startActivity(intent);
				}else if("7".equals(entity.dataType)){
					Intent intent = new Intent(context,SportIndexNewActivity.class);
					context.startActivity(intent);
				}else if("8".equals(entity.dataType)){
					Intent intent = new Intent(context,ClubIndexActivity.class);
					context.startActivity(intent);
				}else if("9".equals(entity.dataType)){
					Intent intent = new Intent(context,VenuesIndexNewActivity.class);
					context.startActivity(intent);
				}else if("10".equals(entity.dataType)){
					Intent intent = new Intent(context,CoachIndexNewActivity.class);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the image and divider looked up once per inflated view, stored as that view's tag.
	 */
	class ViewHolder{
		private ImageView img;
		private TextView line;
	}

}
