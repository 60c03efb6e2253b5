/*
 * Backs a grid of chosen image paths followed by one extra action cell. Path cells show the
 * picture, loaded by SDCardImageLoader, together with a delete button. The last cell either opens
 * PhotoWallActivity to pick more photos or, once nine paths are present, becomes a submit button.
 * Deletions and submissions are reported through RefreshListener, which receives the same list
 * this adapter changes.
 */
package com.welnenex.cloudsport.adapter.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.dynamic.PhotoWallActivity;
import com.welnenex.cloudsport.util.dynamic.SDCardImageLoader;
import com.welnenex.cloudsport.util.dynamic.ScreenUtils;

import java.util.ArrayList;

public class DynamicImageGVAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<String> imagePathList = null;
	private SDCardImageLoader loader;
	private RefreshListener refreshListener;

	public DynamicImageGVAdapter(Activity context,ArrayList<String> imagePathList, RefreshListener refreshListener) {
		this.context = context;
		this.imagePathList = imagePathList;
		this.refreshListener = refreshListener;
		loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
	}

	@Override
	public int getCount() {
		// One extra cell is added for the action button. For example, 3 paths give a count of 4:
		// positions 0 to 2 are images and position 3 is the action cell.
		return imagePathList == null ? 1 : imagePathList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below the list size; getView calls it only for image cells.
		return imagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate( R.layout.dynamic_image_gridview_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView .findViewById(R.id.main_gridView_item_photo);
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.delete_image);
			holder.operationBtn = (ImageView) convertView.findViewById(R.id.operation_btn);
			holder.addDrawable = holder.operationBtn.getDrawable();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The delete handler removes the path at the position captured when the cell was bound,
		// refreshes the grid, then hands the updated list to the listener. It is set on every
		// cell, including the action cell, where the delete view is hidden.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imagePathList.remove(position);
				DynamicImageGVAdapter.this.notifyDataSetChanged();
				refreshListener.refreshUI(imagePathList);
			}
		});
		// With a non-empty list, positions below the size are image cells and the position equal
		// to the size is the action cell.
		if (imagePathList.size() > 0) {
			if (position < imagePathList.size()) {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.deleteImage.setVisibility(View.VISIBLE);
				holder.operationBtn.setVisibility(View.GONE);
				String filePath = (String) getItem(position);
				holder.imageView.setTag(filePath);
				loader.loadImage(3, filePath, holder.imageView);
			} else if (position == imagePathList.size()) {
				holder.imageView.setVisibility(View.GONE);
				holder.deleteImage.setVisibility(View.GONE);
				holder.operationBtn.setVisibility(View.VISIBLE);
				// Exactly nine paths turn the action cell into submit. With fewer, the picker is
				// told how many more it may add: 4 paths give 9 - 4 = 5.
				if (imagePathList.size() == 9) {
					holder.operationBtn.setImageResource(R.drawable.dynamic_image_submit);
					holder.operationBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							refreshListener.uploadImage(imagePathList);
						}
					});
				} else {
					// addDrawable was taken from the layout when the cell was inflated. It
					// restores the add icon on a recycled view that last showed the submit image.
					holder.operationBtn.setImageDrawable(holder.addDrawable);
					holder.operationBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, PhotoWallActivity.class);
							intent.putExtra("imageSize", 9 - imagePathList.size());
							// The picker's result returns to the activity's onActivityResult with
							// request code 1012.
							context.startActivityForResult(intent, 1012);
						}
					});
				}
				
			} 
		} else {
			// With an empty list the only cell is the action cell at position 0. The picker is
			// started without the imageSize extra.
			if (position == imagePathList.size()) {
				holder.imageView.setVisibility(View.GONE);
				holder.deleteImage.setVisibility(View.GONE);
				holder.operationBtn.setVisibility(View.VISIBLE);
				holder.operationBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PhotoWallActivity.class);
						context.startActivityForResult(intent, 1012);
					}
				});
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		ImageView deleteImage;
		ImageView operationBtn;
		Drawable addDrawable;
	}
	
	/**
	 * Implemented by the screen that owns the grid. Both methods receive the adapter's own list.
	 */
	public interface RefreshListener {
		public void refreshUI(ArrayList<String> imagePathList);
		public void uploadImage(ArrayList<String> imagePathList);
	}

}
