/*
 * Lists competitions with a picture, a name, a sport type, an address and a start date, reusing
 * row views through a holder kept in each row's tag. It has no click handling and holds no state
 * beyond the list it was given.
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
import com.welnenex.cloudsport.model.match.CzCompetition;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CzMatchMatchAdapter extends BaseAdapter {
	private List<CzCompetition> list;
	private LayoutInflater mLayoutInflater;
	private Context mcontext;

	public CzMatchMatchAdapter(Context mcontext, List<CzCompetition> list) {
		super();
		this.mcontext = mcontext;
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(mcontext);
		// Called once here, before any getView call sizes views through MetricsUtil.
		MetricsUtil.getCurrentWindowMetrics(mcontext);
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
		private ImageView head;
		private TextView name;
		private TextView type;
		private TextView time;
		private TextView address;
		private TextView topText;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = mLayoutInflater.inflate(R.layout.item_cz_match_match, null);
			hold.head = (ImageView) convertView.findViewById(R.id.item_match_match_img);
			hold.name = (TextView) convertView.findViewById(R.id.item_match_match_name);
			hold.type = (TextView) convertView.findViewById(R.id.item_match_match_type);
			hold.time = (TextView) convertView.findViewById(R.id.item_match_match_time);
			hold.address = (TextView) convertView.findViewById(R.id.item_match_match_address);
			hold.topText = (TextView) convertView.findViewById(R.id.item_match_match_topText);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// The big picture path is loaded with the shared default display options.
		ImageLoader.getInstance().displayImage(list.get(position).getBigPicPath(), hold.head,
				MyValueFix.optionsDefault);
		hold.name.setText(list.get(position).getCompetName());
		// The labels are built by concatenation, so a null field shows as the text "null" after
		// its prefix.
		hold.type.setText("类型:" + list.get(position).getSportType());
		hold.address.setText("地点:" + list.get(position).getCopetAddress());
		// The date sits between a prefix and a suffix, e.g. "时间:" + date + "比赛".
		hold.time.setText("时间:" + list.get(position).getStartdate() + "比赛");
		// The picture size and the top text height are applied again on every bind, using fixed
		// values passed to MetricsUtil.
		MetricsUtil.setLayoutParams(hold.head, 380, 240);
		MetricsUtil.setHeightLayoutParams(hold.topText, 26);

		return convertView;
	}

}
