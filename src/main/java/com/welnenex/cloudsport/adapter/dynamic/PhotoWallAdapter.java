/*
 * Backs the photo picker grid. Every cell is an image path loaded by SDCardImageLoader, and
 * tapping an image toggles a selection overlay. Selections are kept in a SparseBooleanArray keyed
 * by position and capped at imageSize, and each tap passes the whole map to RefreshListener. The
 * owner can read the map with getSelectionMap or reset it with clearSelectionMap.
 */
package com.welnenex.cloudsport.adapter.dynamic;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.dynamic.SDCardImageLoader;
import com.welnenex.cloudsport.util.dynamic.ScreenUtils;
import com.welnenex.cloudsport.util.dynamic.Utility;

import java.util.ArrayList;

public class PhotoWallAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> imagePathList = null;
	private SparseBooleanArray selectionMap;
	private SDCardImageLoader loader;
    private RefreshListener refreshListener;
    /**
     * The largest number of images that may be selected at once.
     */
    private int imageSize;

	public PhotoWallAdapter(Context context, int imageSize, ArrayList<String> imagePathList, RefreshListener refreshListener) {
		this.context = context;
		this.imageSize = imageSize;
		this.imagePathList = imagePathList;
		this.refreshListener = refreshListener;
		loader = new SDCardImageLoader(ScreenUtils.getScreenW(),ScreenUtils.getScreenH());
		selectionMap = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return imagePathList == null ? 0:imagePathList.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String filePath = (String) getItem(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
			holder.selectBg = (ImageView) convertView.findViewById(R.id.select_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts only true entries, because deselected positions stay in the map as false.
				// For example, selecting 0 and 1 and then deselecting 1 leaves two entries but a
				// count of 1.
				int selectItem = 0;
				for (int i = 0; i < selectionMap.size(); i++) { 
					if (selectionMap.valueAt(i))
						selectItem++;
				}
				// Deselecting is always allowed. Selecting is allowed only while the count is
				// below imageSize: with imageSize 3 and 3 selected, a toast is shown and the map
				// is unchanged. The listener is called in every case, even when nothing changed.
				if (holder.selectBg.getVisibility() == View.VISIBLE) {
					holder.selectBg.setVisibility(View.GONE);
					selectionMap.put(position,false);
				} else if (holder.selectBg.getVisibility() == View.GONE) {
					if (selectItem < imageSize) {
						holder.selectBg.setVisibility(View.VISIBLE);
						selectionMap.put(position,true);
					} else {
						Utility.showToast(context, "最多可添加" + imageSize + "张图片。");
					}
				}
				refreshListener.refreshUI(selectionMap);
			}
		});
		// Cells are recycled, so the overlay is reset from the map on every bind. Positions
		// missing from the map read as false and are shown unselected.
		if (selectionMap.size() == 0) {
			holder.selectBg.setVisibility(View.GONE);
		} else {
			if (selectionMap.get(position)) {
				holder.selectBg.setVisibility(View.VISIBLE);
			} else {
				holder.selectBg.setVisibility(View.GONE);
			}
		}
		holder.imageView.setTag(filePath);
		loader.loadImage(4, filePath, holder.imageView);
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		ImageView selectBg;
	}
	
	public SparseBooleanArray getSelectionMap() {
		return selectionMap;
	}
	
	/**
	 * Does not notify the grid, so cells on screen keep their overlays until they are bound again.
	 */
	public void clearSelectionMap() {
		selectionMap.clear();
	}

	public interface RefreshListener {
		public void refreshUI(SparseBooleanArray selectionMap);
	}
}
