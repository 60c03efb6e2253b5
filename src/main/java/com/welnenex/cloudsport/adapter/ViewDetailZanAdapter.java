/*
 * Supplies rows of round head icons for the users who praised a photo. Each row first shows a
 * default head and then asks ImageLoader to load that user's small picture into it. The adapter
 * keeps the caller's list itself, so the caller must call notifyDataSetChanged after changing that
 * list.
 */
package com.welnenex.cloudsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.comm.Zan;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 查看照片的赞的头像列表 adapter
 * */
public class ViewDetailZanAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	/**
	 * This is the caller's list, held without a copy, and it must be non-null because getCount
	 * reads its size.
	 */
	private List<Zan> zans;
  
	public ViewDetailZanAdapter(Context context, List<Zan> zans) {
		this.context = context;
		this.zans = zans;
		this.inflater = LayoutInflater.from(context);
	}
	

	@Override
	public int getCount() {
		return zans.size();
	}

	@Override
	public Object getItem(int position) {
		return zans.get(position);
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
			convertView = inflater.inflate(R.layout.item_round_image,
					parent, false);
			holder.headIcon = (ImageView) convertView
					.findViewById(R.id.headIcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// A default head is set before the remote load so a recycled view does not keep the
		// previous picture. A null sex is treated as not "1".
		holder.headIcon.setImageResource("1".equals(zans.get(position).getSex())?
				R.drawable.default_head_img: R.drawable.default_head_img
				);
		
		
		
		// The load uses the shared default options and no listener; a null or failed URL leaves
		// the image to ImageLoader's options.
		ImageLoader.getInstance().displayImage(zans.get(position).getSmallPicPath(),
				holder.headIcon,MyValueFix.optionsDefault);
		return convertView;
	}

	

	private class ViewHolder {
		ImageView headIcon;
	}
}
