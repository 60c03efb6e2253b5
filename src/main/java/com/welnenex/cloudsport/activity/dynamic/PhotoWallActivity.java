/*
 * Shows a grid of local images for picking several at once, starting with up to 100 of the most
 * recently modified JPEG and PNG images from MediaStore. The adapter reports each selection change
 * through a callback, which sets the finish button's label, background and clickability. Back
 * opens the album picker for a result. That result either refills the grid from a chosen folder on
 * disk or reloads the recent images, and imageList is cleared and refilled in place rather than
 * replaced. Finish collects the selected paths by grid position and returns them with result code
 * 1012.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.dynamic.PhotoWallAdapter;
import com.welnenex.cloudsport.util.dynamic.Utility;

import java.io.File;
import java.util.ArrayList;

/**
 * 照片墙 
 */
public class PhotoWallActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Read from the "imageSize" extra, default 9; passed to the adapter and shown as the
	 * denominator in the finish label.
	 */
	private int imageSize;
	private GridView mPhotoWall;
	private PhotoWallAdapter adapter;
	private ArrayList<String> imageList;
	private TextView topTitle, finishBtn;
	//标示当前显示文件夹，默认显示最近照片
	private String currentFolder = null;
	private boolean isLatest = true;
	/**
	 * Together with firstImageList, keeps a snapshot of the recent images taken on the first back
	 * press, so later album launches still report them after imageList has switched to a folder.
	 */
	private boolean firstIn = true;
	private ArrayList<String> firstImageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_wall);
		imageSize = getIntent().getIntExtra("imageSize", 9);
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("最近照片");
		finishBtn = (TextView) findViewById(R.id.rightButton2);
		finishBtn.setText("完成");
		finishBtn.setBackgroundResource(R.drawable.shape_corner_dynamic_publish_gray);
		finishBtn.setVisibility(View.VISIBLE);
		finishBtn.setOnClickListener(this);
		// Stays disabled until refreshUI reports at least one selected item.
		finishBtn.setClickable(false);
		TextView backText = (TextView) findViewById(R.id.back_text);
		backText.setText("相册");
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		mPhotoWall = (GridView) findViewById(R.id.photo_wall_grid);
		//加载最新照片
		imageList = getLatestImagePaths(100);
		adapter = new PhotoWallAdapter(this, imageSize, imageList, 
				new PhotoWallAdapter.RefreshListener() {
			@Override
			public void refreshUI(SparseBooleanArray map) {
				// Counts only true entries, because the map can also hold keys set to false; e.g.
				// {0:true, 3:false, 5:true} gives 2 and the label "完成(2/9)".
				int selectItem = 0;
				for(int i = 0; i < map.size(); i++) {
					if(map.valueAt(i))selectItem++;
				}
				if(selectItem == 0) {
					finishBtn.setText("完成");
					finishBtn.setBackgroundResource(R.drawable.shape_corner_dynamic_publish_gray);
					finishBtn.setClickable(false);
				} else {
					finishBtn.setText("完成(" + selectItem + "/" + imageSize + ")");
					finishBtn.setBackgroundResource(R.drawable.selector_btn_publish_dynamic);
					finishBtn.setClickable(true);
				}
			}
		});
		mPhotoWall.setAdapter(adapter);
	}
	/**
	 * 返回相册
	 */
	private void backAction() {
		Intent intent = new Intent(this, PhotoAlbumActivity.class);
		//首次进入时记录最近照片，供相册显示
		if(firstIn) {
			// On the first back press no album result has arrived yet, so imageList still holds
			// the recent images.
			if (imageList != null && imageList.size() > 0) {
				intent.putExtra("latest_count", imageList.size());
				intent.putExtra("latest_first_img", imageList.get(0));
			}
			firstIn = false;
			// A copy is needed because updateView clears and refills imageList itself.
			firstImageList = new ArrayList<String>();
			if (imageList != null) {
				firstImageList.addAll(imageList);
			}
		} else if (firstImageList.size() > 0) {
			intent.putExtra("latest_count", firstImageList.size());
			intent.putExtra("latest_first_img", firstImageList.get(0));
		}
		// The reply is matched on its result code, not this request code; onActivityResult expects
		// result code 1001.
		startActivityForResult(intent, 1001);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("test", "onActivityResult resultCode==" + resultCode + ";isLatest==" + isLatest);
		switch (resultCode) {
		case 1001:
			// Code 100 carries a folderPath to show, and code 200 reloads the recent images; any
			// other code changes nothing.
			int code = data.getIntExtra("code", -1);
			if (code == 100) {
				String folderPath = data.getStringExtra("folderPath");
				//无选择并返回
				if(folderPath == null || folderPath.equals(currentFolder)) {
					return;
				} else {
					//有选择，更新UI
					currentFolder = folderPath;
					updateView(100, currentFolder);
					isLatest = false;
				}
			} else if (code == 200) {
				updateView(200, null);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 更新UI
	 * @param code  结果码
	 * @param folderPath 文件夹路径，带文件名
	 */
	private void updateView(int code, String folderPath) {
		//清理
		imageList.clear();
		// Selection is keyed by grid position, so it must be cleared before the list changes, or
		// old positions would mark items in the new list.
		adapter.clearSelectionMap();
		adapter.notifyDataSetChanged();
		//设置值
		if(code == 100) {
			// The title is the text after the last separator, e.g. "/sdcard/DCIM/Camera" gives
			// "Camera".
			int lastSeparator = folderPath.lastIndexOf(File.separator);
			String folderName = folderPath.substring(lastSeparator + 1);
			topTitle.setText(folderName);
			ArrayList<String> folderImages = getAllImagePathsByFolder(folderPath);
			// A null result (empty or unreadable folder) leaves the grid empty.
			if (folderImages != null) {
				imageList.addAll(folderImages);
			}
		}else if(code == 200) {
			topTitle.setText("最近照片");
			imageList.addAll(getLatestImagePaths(100));
		}
		adapter.notifyDataSetChanged();
		if(imageList.size() > 0)mPhotoWall.smoothScrollToPosition(0);
	}
	
	/**
	 * 读取指定文件夹下的所有图片，按文件名倒序
	 * @param folderPath  文件夹绝对路径
	 * @return 该文件夹下的图片路径列表
	 */
	private ArrayList<String> getAllImagePathsByFolder(String folderPath) {
		File folder = new File(folderPath);
		// File.list returns null when the path is not a directory or cannot be read.
		String[] allFileNames = folder.list();
		if (allFileNames == null || allFileNames.length == 0) {
			return null;
		}
		ArrayList<String> imageFilePaths = new ArrayList<String>();
		// Walks the names in reverse of the order File.list returned, keeps those Utility.isImage
		// accepts, and joins each to folderPath.
		for (int i = allFileNames.length - 1; i >= 0; i--) {
			if(Utility.isImage(allFileNames[i])) {
				imageFilePaths.add(folderPath + File.separator + allFileNames[i]);
			}
		}
		return imageFilePaths;
	}
	/**
	 * 使用ContentProvider读取指定数量的最近图片
	 * @return 图片路径列表
	 */
	private ArrayList<String> getLatestImagePaths(int maxCount) {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String key_MIME_TYPE = MediaStore.Images.Media.MIME_TYPE;
		String key_DATA = MediaStore.Images.Media.DATA;
		ContentResolver mContentResolver = getContentResolver();
		// 只查询jpeg和png的图片
		Cursor cursor = mContentResolver.query(mImageUri, new String[] { key_DATA },
				key_MIME_TYPE + "=? or " + key_MIME_TYPE + "=? or " + key_MIME_TYPE + "=?",
				new String[] { "image/jpg", "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);
		ArrayList<String> latestImagePaths = new ArrayList<String>();
		if (cursor != null) {
			// 从最新的图片开始读取.
			//当cursor中没有数据时直接返回为false
			if (cursor.moveToLast()) {
				latestImagePaths = new ArrayList<String>();
				do {
					// 获取图片的路径
					String path = cursor.getString(0);
					latestImagePaths.add(path);
				} while (latestImagePaths.size() < maxCount && cursor.moveToPrevious());
			}
			cursor.close();
		}
		return latestImagePaths;
	}
	/**
	 * 获取选中的图片列表
	 * @return
	 */
	private ArrayList<String> getSelectImagePaths() {
		ArrayList<String> selectedImageList;
		SparseBooleanArray map = adapter.getSelectionMap();
		// An empty selection map yields null, so the result intent then carries a null "paths"
		// list.
		if(map.size() == 0) {
			return null;
		} else {
			selectedImageList = new ArrayList<String>();
		}
		for(int i = 0; i < imageList.size(); i++) {
			// Positions index into the current imageList; keys absent from the map read as false.
			if(map.get(i))selectedImageList.add(imageList.get(i));
		}
		return selectedImageList;
	}
	
	@Override
	public void onClick(View v) {
		ArrayList<String> paths;
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			backAction();
			break;
		case R.id.rightButton2:
			paths = getSelectImagePaths();
			intent = new Intent(this, DynamicSubmitActivity.class);
			intent.putStringArrayListExtra("paths", paths);
			// DynamicSubmitActivity is only named as the intent's component; finish() returns the
			// intent to the caller.
			setResult(1012, intent);
			finish();
			break;

		default:
			break;
		}
	}
}
