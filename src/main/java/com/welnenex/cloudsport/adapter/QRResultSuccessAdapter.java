/*
 * Lists the items returned after a scanned QR code has been verified. returnType, set once in the
 * constructor, chooses the data for count, items and rows: "1" uses activityEntityList and any
 * other value uses payOrderMxlist, with the same venue picture on every pay-order row. returnType
 * and whichever list it selects must be non-null.
 */
package com.welnenex.cloudsport.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.zxing.ActivityAndFightMood;
import com.welnenex.cloudsport.model.zxing.PayOrder;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

// 扫描二维码验证完成的适配器
public class QRResultSuccessAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mLayoutInflater;
	
	/**
	 * A returnType of "1" selects activityEntityList for count, items and rows; any other value
	 * selects payOrderMxlist.
	 */
	private String returnType; // 返回结果标识
	private List<ActivityAndFightMood> activityEntityList; // 返回结果为1时使用
	private List<PayOrder> payOrderMxlist; // 返回结果不为1时使用
	
	/**
	 * This single field is reassigned on every getView call to the holder of the row being bound.
	 */
	private ViewHold hold;
	private String venPic; // 场馆图片
	
	
	public QRResultSuccessAdapter(Context context, String returnType,
			List<ActivityAndFightMood> activityEntityList,
			List<PayOrder> payOrderMxlist, String venPic) {
		this.context = context;
		this.returnType = returnType;
		this.activityEntityList = activityEntityList;
		this.payOrderMxlist = payOrderMxlist;
		this.venPic = venPic;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		
		// For example, a returnType of "1" with three activities gives a count of 3, whatever size
		// the pay-order list has.
		return returnType.equals("1")?activityEntityList.size():payOrderMxlist.size();
	}

	@Override
	public Object getItem(int position) {

		return returnType.equals("1")?activityEntityList.get(position):payOrderMxlist.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		hold = null;
		if (convertView == null) {
			hold = new ViewHold();
			// The row is inflated without a parent, so the layout params in the row's root layout
			// are not applied against the list.
			convertView = mLayoutInflater.inflate(R.layout.qr_result_item, null);
			hold.sportName = (TextView)convertView.findViewById(R.id.sportName);
			hold.userHead = (ImageView)convertView.findViewById(R.id.userHead);
			hold.select = (ImageView)convertView.findViewById(R.id.select);
			hold.line = (TextView)convertView.findViewById(R.id.line);
			convertView.setTag(hold);
		}else {
			hold = (ViewHold)convertView.getTag();
		}
		
		if (returnType.equals("1")) {
			// Type "2" shows the goods name and picture, and type "0" shows the activity name and
			// picture. Other types clear the name and picture.
			if (activityEntityList.get(position).getType().equals("2")) {
				ViewUtil.bindView(hold.userHead, activityEntityList.get(position).getSmallPicPath());
				hold.sportName.setText(activityEntityList.get(position).getGoodName());
			}else if (activityEntityList.get(position).getType().equals("0")) {
				hold.sportName.setText(activityEntityList.get(position).getActName());
				ViewUtil.bindView(hold.userHead, activityEntityList.get(position).getActSmallPicPath());
			}else {
				hold.sportName.setText("");
				hold.userHead.setImageDrawable(null);
			}
		}else {
			Log.e("qr_result", "getGoodName = "+payOrderMxlist.get(position).getGoodName());
			hold.sportName.setText(payOrderMxlist.get(position).getGoodName());
			// Every pay-order row shows the same venue picture passed to the constructor.
			ViewUtil.bindView(hold.userHead,venPic);
		}
		
		return convertView;
	}
	
	class ViewHold {
		TextView sportName;
		ImageView userHead;
		ImageView select;
		TextView line;
	}
}
