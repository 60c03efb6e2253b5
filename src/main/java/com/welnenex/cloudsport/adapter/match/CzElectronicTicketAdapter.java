/*
 * Lists tickets (CzService items), each with a picture, a title, a start date, an address, a
 * starting price and a buy button. The buy button opens CzMatchOrderFormActivity with the tapped
 * item. Each bind resets the text, the images, the listener and the sizes on the holder's views,
 * because rows are reused.
 */
package com.welnenex.cloudsport.adapter.match;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.match.CzMatchOrderFormActivity;
import com.welnenex.cloudsport.model.match.CzService;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class CzElectronicTicketAdapter extends BaseAdapter {
	private List<CzService> list;
	private LayoutInflater mLayoutInflater;
	private Context mcontext;

	public CzElectronicTicketAdapter(Context mcontext, List<CzService> list) {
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
		private TextView money;
		private TextView time;
		private TextView address;
		private TextView topText;
		private ImageView buy;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = mLayoutInflater.inflate(R.layout.item_cz_electronic_ticket, null);
			hold.head = (ImageView) convertView.findViewById(R.id.item_electronic_ticket_img);
			hold.name = (TextView) convertView.findViewById(R.id.item_electronic_ticket_name);
			hold.money = (TextView) convertView.findViewById(R.id.item_electronic_ticket_money);
			hold.time = (TextView) convertView.findViewById(R.id.item_electronic_ticket_time);
			hold.address = (TextView) convertView.findViewById(R.id.item_electronic_ticket_address);
			hold.topText = (TextView) convertView.findViewById(R.id.item_electronic_tickect_topText);
			hold.buy = (ImageView) convertView.findViewById(R.id.item_electronic_ticket_buy);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// ViewUtil.bindView is used both for the image path and for the text fields below.
		ViewUtil.bindView(hold.head, list.get(position).getBigpicpath());
		ViewUtil.bindView(hold.name, list.get(position).getRaceTitle());
		// Labels are prefixed strings built by concatenation, so a null value shows as the text
		// "null"; for example, a null price gives "费用:null元起".
		ViewUtil.bindView(hold.time, "时间:" + list.get(position).getStartdate());
		ViewUtil.bindView(hold.address, "地点:" + list.get(position).getCopetAddress());
		ViewUtil.bindView(hold.money, "费用:" + list.get(position).getPrice() + "元起");
		// A new listener replaces the old one on each bind, so a reused row buys its current item
		// and not the one it showed before.
		hold.buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mcontext, CzMatchOrderFormActivity.class);
				// The cast needs the CzService item to be Serializable, or it throws
				// ClassCastException. The order screen must read the item back under the same
				// "tickect" key.
				intent.putExtra("tickect", (Serializable)list.get(position));
				mcontext.startActivity(intent);
			}
		});
		// The picture size and the top text height are applied again on every bind, using fixed
		// values passed to MetricsUtil.
		MetricsUtil.setLayoutParams(hold.head, 320, 250);
		MetricsUtil.setHeightLayoutParams(hold.topText, 16);
		return convertView;
	}



}
