/*
 * Shows the goods of one order as rows of the list nested inside each row of the order list. Every
 * row uses the same image URL, the order's small picture given to the constructor. Each row fills
 * its name, extended name, original price and count from the PayOrder at that position.
 */
package com.welnenex.cloudsport.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.my.PayOrder;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的订单动作适配器
 */

public class MyOrderFormOperationAdapter extends BaseAdapter {
	private Context mcontext;
	private List<PayOrder> list;
	private LayoutInflater mLayoutInflater;
	/**
	 * One picture shared by all rows of this order, not one per item.
	 */
	private String imgUrl;
	private String bookSource;

	public MyOrderFormOperationAdapter(Context context, List<PayOrder> list, String imgurl, String bookSource) {
		MetricsUtil.getCurrentWindowMetrics(context);
		this.mcontext = context;
		this.list = list;
		this.imgUrl=imgurl;
		this.bookSource = bookSource;
		// The inflater is built once here and reused for every new row.
		mLayoutInflater = LayoutInflater.from(mcontext);
		MetricsUtil.getCurrentWindowMetrics(mcontext);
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
		ViewHolder hold;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.my_order_form_goods_item, parent, false);
			hold = new ViewHolder();
			hold.headImg = (ImageView) convertView
					.findViewById(R.id.item_order_form_icon);
			hold.orderName = (TextView) convertView
					.findViewById(R.id.item_my_order_form_name);
			hold.orderContent = (TextView) convertView
					.findViewById(R.id.item_my_order_forn_content);
			hold.orderOldPrice = (TextView) convertView
					.findViewById(R.id.item_my_order_form_price);
			hold.orderCount = (TextView) convertView
					.findViewById(R.id.item_my_order_form_count);

			convertView.setTag(hold);
		} else {
			// Recycled rows reuse the ViewHolder from the tag, so every field below is set again
			// on each bind.
			hold = (ViewHolder) convertView.getTag();
		}

		//图片显示
		ImageLoader.getInstance().displayImage(imgUrl, hold.headImg, MyValueFix.optionsDefault);

        hold.orderName.setText(list.get(position).getGoodName());
        hold.orderContent.setText(list.get(position).getGoodNameExt());
		// The price gets a ￥ prefix and the count an x prefix, so a count of 2 shows x2.
		hold.orderOldPrice.setText("￥"+list.get(position).getOldPrice());
		hold.orderCount.setText("x"+list.get(position).getGoodCount());
		return convertView;
	}

	class ViewHolder {
		private ImageView headImg;// ICON
		private TextView orderName;// 项目名称
		private TextView orderOldPrice;// 项目原价
		private TextView orderContent;// 项目描述
		private TextView orderCount;// 项目数量
	}
}
