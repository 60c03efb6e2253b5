/*
 * Renders PublicNoEntity entries as item_my_favorite rows showing the account's small picture,
 * nickname and slogan. The picture goes through Universal Image Loader with
 * MyValueFix.optionsDefault. A holder kept in each view's tag lets recycled rows skip the
 * findViewById lookups.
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
import com.welnenex.cloudsport.model.dynamic.PublicNoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFavoriteAdapter extends BaseAdapter {
	private List<PublicNoEntity> publicNoList;
	LayoutInflater mLayoutInflater;
	private Context mContext;

	public MyFavoriteAdapter(Context mContext, List<PublicNoEntity> publicNoList) {
		this.mContext = mContext;
		this.publicNoList = publicNoList;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return publicNoList.size();
	}

	@Override
	public Object getItem(int position) {
		return publicNoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the item root's layout parameters apply
			// while leaving attachment to the list.
			convertView = mLayoutInflater.inflate(R.layout.item_my_favorite, parent, false);
			hold = new ViewHolder();
			hold.head = (ImageView) convertView.findViewById(R.id.head);
			hold.publicNoName = (TextView) convertView.findViewById(R.id.public_no_name);
			hold.publicNoExplain = (TextView) convertView.findViewById(R.id.public_no_explain);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		// Read by position on every bind, so the list must not shrink between getCount and getView
		// without a notifyDataSetChanged call.
		PublicNoEntity publicNoEntity = publicNoList.get(position);
		ImageLoader.getInstance().displayImage(publicNoEntity.getSmallPicPath(), hold.head, MyValueFix.optionsDefault);
		hold.publicNoName.setText(publicNoEntity.getNickName());
		hold.publicNoExplain.setText(publicNoEntity.getSloganName());
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView publicNoName;
		TextView publicNoExplain;
	}

}
