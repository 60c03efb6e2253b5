/*
 * Feeds a list view with one row per MyCzMatch, showing its big picture, competition name (twice,
 * in the row and as a title) and start and end dates. getView inflates item_my_cz_match only when
 * no recycled row is given, caches the child views in a ViewHold stored as the view's tag, and
 * refills every field on each call. The list is kept by reference, so the owner changes it and
 * then calls notifyDataSetChanged.
 */
package com.welnenex.cloudsport.adapter.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.match.MyCzMatch;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CzMyMatchAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<MyCzMatch> list;

	public CzMyMatchAdapter(Context context, List<MyCzMatch> l) {
		mContext = context;
		list = l;
		mLayoutInflater = LayoutInflater.from(context);
		// Runs once in the constructor, before any getView call, which later sizes headView
		// through MetricsUtil.
		MetricsUtil.getCurrentWindowMetrics(context);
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
		// Ids are plain positions, so they change whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		// A null convertView means no recycled row is available; otherwise the holder cached in
		// the tag is reused and no findViewById calls are repeated.
		if (convertView == null) {
			hold = new ViewHold();
			// With a null root, the layout_* attributes on the XML root are not applied.
			convertView = mLayoutInflater.inflate(R.layout.item_my_cz_match,
					null);
			hold.head = (ImageView) convertView
					.findViewById(R.id.item_my_match_head);
			hold.name = (TextView) convertView
					.findViewById(R.id.item_my_match_name);
			hold.time = (TextView) convertView
					.findViewById(R.id.item_my_match_time);
			hold.headView = convertView
					.findViewById(R.id.item_my_match_headView);
			hold.topText = (TextView) convertView
					.findViewById(R.id.item_my_match_top);
			hold.topName = (TextView) convertView
					.findViewById(R.id.item_my_match_title_name);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// Must be set on every bind, because a recycled view that once showed row 0 would
		// otherwise keep its top text visible.
		if (position == 0) {
			hold.topText.setVisibility(View.VISIBLE);
		} else {
			hold.topText.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(list.get(position).getBigPicPath(), hold.head,
				MyValueFix.optionsDefault);
		hold.name.setText(list.get(position).getCompetName());
		hold.topName.setText(list.get(position).getCompetName());
		// The two values are joined with a single hyphen and no formatting, so null values appear
		// as the text "null".
		hold.time.setText(list.get(position).getStartdate() + "-"
				+ list.get(position).getEnddate());
		MetricsUtil.setLayoutParams(hold.headView, 194, 194);
		return convertView;
	}

	class ViewHold {
		private ImageView head;
		private TextView name;
		private TextView time;
		private View headView;
		private TextView topText;
		private TextView topName;
	}
}
