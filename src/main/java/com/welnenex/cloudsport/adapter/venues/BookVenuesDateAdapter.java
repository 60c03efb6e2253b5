/*
 * Backs a list of date cells for BookVenuesActivity, one cell per Fight entry. Each cell shows the
 * weekday and short date, a marker driven by isFight, and a large or small style taken from the
 * entry's select flag. Tapping a cell makes it the only selected entry in the shared list and asks
 * the activity to load data for that entry's sale date.
 */
package com.welnenex.cloudsport.adapter.venues;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.venues.BookVenuesActivity;
import com.welnenex.cloudsport.model.venues.Fight;

import java.util.List;

public class BookVenuesDateAdapter extends BaseAdapter {

	/**
	 * Typed as BookVenuesActivity rather than a plain Context because the click handler calls its
	 * getData method.
	 */
	private BookVenuesActivity mContext;

	private List<Fight> mList;
	private LayoutInflater mInflater;


	public BookVenuesDateAdapter(BookVenuesActivity context, List<Fight> mList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext.getApplicationContext());
		this.mList = mList;
	}



	public List<Fight> getmList() {
		return mList;
	}

	/**
	 * Swaps the backing list; as with any BaseAdapter, rows redraw only after notifyDataSetChanged
	 * is called.
	 */
	public void setmList(List<Fight> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.venues_date_list_item,
					parent, false);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.date_layout);
			holder.bottom = (LinearLayout) convertView
					.findViewById(R.id.bottom);
			holder.top = (TextView) convertView.findViewById(R.id.top);
			holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.isFight = (TextView) convertView.findViewById(R.id.isFight);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ViewHolder tempHolder = holder;
		final int tempPosition = position;
		// A new listener is set on every bind, so a recycled cell always acts for its current
		// position. The loop sets the select flag on this entry and clears it on every other one,
		// which gives single selection. Only the tapped entry triggers getData.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < mList.size(); i++) {
					if (i == tempPosition) {
						mList.get(i).setSelect(true);
						mContext.getData(mList.get(i).getSaleDate());
					} else {
						mList.get(i).setSelect(false);
					}
				}
			}
		});


		holder.top.setText(mList.get(position).getWeek());
		holder.date.setText(mList.get(position).getSaleDateYr());
        // "1" shows the marker and "2" hides it; any other value keeps whatever visibility the
        // recycled view already had.
        if ("1".equals(mList.get(position).getIsFight())) {
            holder.isFight.setVisibility(View.VISIBLE);
        } else if ("2".equals(mList.get(position).getIsFight())){
            holder.isFight.setVisibility(View.GONE);
        }
		// Selected cells get 14sp bold text and the big backgrounds, and others get 11sp regular
		// text and the small ones. Both branches set every property, so a recycled view never
		// keeps the previous row's style.
		TextPaint tp = holder.date.getPaint();
		if (mList.get(position).isSelect()) {
			holder.date.setTextSize(14);
			tp.setFakeBoldText(true);
			tempHolder.top.setBackgroundResource(R.drawable.date_top_big_selector);
			tempHolder.bottom.setBackgroundResource(R.drawable.date_bottom_big_selector);
		} else {
			holder.date.setTextSize(11);
			tp.setFakeBoldText(false);
			tempHolder.top.setBackgroundResource(R.drawable.date_top_small_selector);
			tempHolder.bottom.setBackgroundResource(R.drawable.date_bottom_small_selector);
		}

		return convertView;
	}

	private static class ViewHolder {

		private RelativeLayout layout;
		private LinearLayout bottom;
		private TextView top;
		private TextView date;
        private TextView isFight;
	}

}
