/*
 * Shows clubs as selectable rows, each with a round picture, a name and a check image chosen by
 * the item's isSelect flag. The adapter only displays the selection and has no click handling. For
 * a check image to switch, the list items must change and the adapter must be notified.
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
import com.welnenex.cloudsport.model.match.CzClub;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 俱乐部列表
 *
 */
public class CzClubSelectAdapter extends BaseAdapter {
	private List<CzClub> list;
	private LayoutInflater mLayoutInflater;
	private Context mContext;

	public CzClubSelectAdapter(Context mContext, List<CzClub> list) {
		super();
		this.mContext = mContext;
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		// Called once here, before any getView call sizes a row through MetricsUtil.
		MetricsUtil.getCurrentWindowMetrics(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ViewHold {
		private RoundImageView head;
		private TextView name;
		private ImageView select;
		private View view;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = mLayoutInflater.inflate(R.layout.item_cz_club_select, null);
			hold.head = (RoundImageView) convertView.findViewById(R.id.item_cz_club_select_head);
			hold.name = (TextView) convertView.findViewById(R.id.item_cz_club_select_name);
			hold.select = (ImageView) convertView.findViewById(R.id.item_cz_club_select_check);
			hold.view = convertView.findViewById(R.id.item_cz_club_select_view);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// The big picture path is loaded with the shared default display options.
		ImageLoader.getInstance().displayImage(list.get(position).getBigPicPath(), hold.head,
				MyValueFix.optionsDefault);
		hold.name.setText(list.get(position).getClubName());
		// Both branches set a background, so a recycled row never keeps the previous club's check
		// state.
		if (list.get(position).isSelect()) {
			hold.select.setBackgroundResource(R.drawable.cz_club_select_check);
		} else {
			hold.select.setBackgroundResource(R.drawable.cz_club_select);
		}
		// The height is applied again on every bind, for new and recycled rows alike, using the
		// fixed value 350 passed to MetricsUtil.
		MetricsUtil.setHeightLayoutParams(hold.view, 350);

		return convertView;
	}

}
