/*
 * Shows a list of SellOrderEntity tickets for quick booking. Each row gives the time range, ticket
 * name, per-person price, and a selected or unselected icon taken from the entity's select flag.
 * Rows alternate between a light grey and a white background. The adapter only reads the select
 * flag, and getList hands out the list it renders.
 */
package com.welnenex.cloudsport.adapter.venues;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.venues.SellOrderEntity;
import com.welnenex.cloudsport.util.MetricsUtil;

import java.util.List;

/**
 * 快速预定
 *
 */
public class VenueSimpleReservationAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater inflater;
	private List<SellOrderEntity> list;

	public VenueSimpleReservationAdapter(Activity context, List<SellOrderEntity> list) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.list = list;
		MetricsUtil.getCurrentWindowMetrics(mContext);
	}

	/**
	 * Returns the field itself, so flag changes made through it appear once the adapter is
	 * redrawn.
	 */
	public List<SellOrderEntity> getList() {
		return list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_venues_simple_reservation, parent, false);
			holder.time = convertView.findViewById(R.id.item_sim_reas_time);
			holder.ticketName = convertView.findViewById(R.id.item_ticket_name);
			holder.price = convertView.findViewById(R.id.item_sim_reas_price);
			holder.selectIcon = convertView.findViewById(R.id.item_sim_reas_select);
			holder.view = convertView.findViewById(R.id.item_sim_reas_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Odd positions (1, 3, ...) get grey and even ones white, so the first row is white. Both
		// branches set the color, so recycled views never keep the wrong stripe.
		if (position % 2 == 1) {
			holder.view.setBackgroundColor(Color.parseColor("#F2F3F5"));
		} else {
			holder.view.setBackgroundColor(Color.WHITE);
		}

		MetricsUtil.setHeightLayoutParams(holder.view, 180);
		MetricsUtil.setMargins(holder.price, 0, 0, 20, 30);

		holder.time.setText(list.get(position).getStartDate() + "—" + list.get(position).getEndDate());

		holder.ticketName.setText(list.get(position).getTicketName());

		// The price is prefixed with a yuan sign and suffixed with a per-person unit.
		holder.price.setText("￥" + list.get(position).getOrderPrice() + "/人");

		// Both icons are set explicitly, so a recycled row shows only its own state.
		if (list.get(position).isSelect()) {
			holder.selectIcon.setBackgroundResource(R.drawable.site_selected);
		} else {
			holder.selectIcon.setBackgroundResource(R.drawable.site_unselect);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView time;
		private ImageView selectIcon;
		private TextView price;
		private TextView ticketName;
		private View view;

	}
}
