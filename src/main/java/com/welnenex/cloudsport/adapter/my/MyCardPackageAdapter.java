/*
 * Turns MyCard entries into item_my_card rows showing the card picture, name, balance and expiry
 * date, all through ViewUtil.bindView. Row and picture sizes are applied through MetricsUtil on
 * every bind, after the constructor has called MetricsUtil.getCurrentWindowMetrics once. Each row
 * has two click targets. One opens a ShowImageDialog with a fixed image address and the other
 * starts CardRecordActivity.
 */
package com.welnenex.cloudsport.adapter.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.wallet.CardRecordActivity;
import com.welnenex.cloudsport.model.my.MyCard;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.dialog.ShowImageDialog;

import java.util.List;

/**
 * One row per MyCard. The constructor keeps the caller's list reference, so later changes to
 * that list show up only after notifyDataSetChanged().
 */
public class MyCardPackageAdapter extends BaseAdapter {

	private List<MyCard> list;
	private Context mContext;
	private LayoutInflater inflater;


	public MyCardPackageAdapter(Activity context, List<MyCard> list) {
		super();
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		// Runs once in the constructor, before any getView call sizes a row through MetricsUtil.
		MetricsUtil.getCurrentWindowMetrics(mContext);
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
		// The position doubles as the id, so ids follow list order rather than the card itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_card, parent, false);
			holder = new ViewHolder();
			holder.cardIcon = (ImageView) convertView.findViewById(R.id.item_venues_card_pic);
			holder.cardName = (TextView) convertView.findViewById(R.id.item_venues_card_name);
			holder.balance = (TextView) convertView.findViewById(R.id.item_venues_card_balance);
			holder.viewItem = convertView.findViewById(R.id.item_venues_card_view);
			holder.time = (TextView) convertView.findViewById(R.id.item_venues_card_time);
			holder.useCard = convertView.findViewById(R.id.item_venues_card_use);
			holder.record = convertView.findViewById(R.id.item_venues_card_record);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Sizes are reapplied on every bind, not only at inflation, so recycled views get the same
		// 260 height and 329 by 202 picture as newly inflated ones.
		MetricsUtil.setHeightLayoutParams(holder.viewItem, 260);
		MetricsUtil.setLayoutParams(holder.cardIcon, 329, 202);

		MyCard card = list.get(position);
		ViewUtil.bindView(holder.cardIcon, card.getCardpicpath());
		ViewUtil.bindView(holder.cardName, card.getCardname());
		// The balance comes from getCardsellprice behind a fixed label. String concatenation
		// writes "null" when that value is absent, and the expiry line below works the same way.
		ViewUtil.bindView(holder.balance,"余额：" + card.getCardsellprice());
		ViewUtil.bindView(holder.time, "有效期至:" + card.getValidatedate());

		// Both listeners are replaced on each bind, so a recycled row never keeps an earlier row's
		// handler. The dialog address is the same for every card.
		holder.useCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShowImageDialog(mContext, "http://image.baidu.com/search/detail?ct=503316480&z=0&word=%E7%BE%8E%E5%A5%B3&pn=2&spn=0&di=0&pi=&rn=1&tn=baiduimagedetail&is=0%2C0&ie=utf-8&oe=utf-8&in=3354&cl=2&lm=-1&cs=2103221167%2C811001009&os=3483224069%2C2173417469&adpicid=0&fr=ala&sme=&statnum=girl&cg=&bdtype=-1&objurl=http%3A%2F%2Fc.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F95eef01f3a292df50a6d3e74ba315c6034a87321.jpg&fromurl=ippr_z2C%24qAzdH3FAzdH3Fooo_z%26e3Bh7m_z%26e3Bv54AzdH3F4515AzdH3F&gsm=0");
			}
		});

		holder.record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent carries no card data, so every row starts CardRecordActivity the same
				// way.
				Intent intent = new Intent(mContext, CardRecordActivity.class);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private ImageView cardIcon;
		private TextView cardName;
		private TextView balance;
		private View viewItem;
		private TextView time;
		private View useCard;
		private View record;
	}


}
