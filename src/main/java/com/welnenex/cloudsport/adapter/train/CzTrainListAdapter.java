/*
 * Binds training courses to rows showing a picture, a stroked title, cost, date range and address,
 * each text after a fixed Chinese label. Child views are cached in a holder kept in the row's tag,
 * and on every bind MetricsUtil resizes three of them.
 */
package com.welnenex.cloudsport.adapter.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.train.CzTrain;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.StrokeTextView;

import java.util.List;

public class CzTrainListAdapter extends BaseAdapter {

	/**
	 * 参数
	 */
	private Context mContext;
	private List<CzTrain> list;
	private LayoutInflater mLayoutInflater;

	public CzTrainListAdapter(Context context, List<CzTrain> list) {
		mContext = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
		// Runs once per adapter, before any getView call reaches the MetricsUtil sizing methods.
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (null == convertView) {
			hold = new ViewHold();
			convertView = mLayoutInflater.inflate(R.layout.item_cz_train_list,
					null);
			hold.imgView = convertView
					.findViewById(R.id.item_cz_train_imgView);
			hold.blackView = convertView
					.findViewById(R.id.item_cz_train_blackView);
			hold.topText = (TextView) convertView
					.findViewById(R.id.item_cz_train_topText);
			hold.img = (ImageView) convertView
					.findViewById(R.id.item_cz_train_img);
			hold.name = (StrokeTextView) convertView
					.findViewById(R.id.item_cz_train_name);
			hold.money = (TextView) convertView
					.findViewById(R.id.item_cz_train_money);
			hold.time = (TextView) convertView
					.findViewById(R.id.item_cz_train_time);
			hold.address = (TextView) convertView
					.findViewById(R.id.item_cz_train_address);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		ViewUtil.bindView(hold.img, list.get(position).getCultPicPath());
		ViewUtil.bindView(hold.name, list.get(position).getCultName());
		// String concatenation turns a null cost into the text "null", and the same holds for the
		// dates and address below, so the labels still show when fields are missing.
		ViewUtil.bindView(hold.money, "费用:" + list.get(position).getCost()
				+ " 元");
		// Reads as the label, the start date, " - ", then the end date, each in the string form
		// the model returns.
		ViewUtil.bindView(hold.time, "时间:" + list.get(position).getStartDate()
				+ " - " + list.get(position).getEndDate());
		ViewUtil.bindView(hold.address, "地址:" + list.get(position).getAddress());

		// Sizing runs on every bind instead of only at inflation, so recycled rows are resized the
		// same way as new ones.
		MetricsUtil.setLayoutParams(hold.imgView, 1020, 460);
		MetricsUtil.setHeightLayoutParams(hold.blackView, 112);
		MetricsUtil.setHeightLayoutParams(hold.topText, 28);

		return convertView;
	}

	class ViewHold {
		private View imgView;
		private ImageView img;
		private View blackView;
		private TextView topText;
		private StrokeTextView name;
		private TextView money;
		private TextView time, address;
	}
}
