/*
 * Image picker that reads every external image from the media store newest-first, groups file
 * names by folder, and shows one folder at a time in a grid. A list switches folders. The "type"
 * extra decides what a single tap does in choose: 1103 returns the path at once, and 1101 and
 * other types start an upload that reports to mHandler. In 1104 mode taps do not choose; the
 * submit button passes the adapter's shared selection on to SportPictureCreateActivity.
 */
package com.welnenex.cloudsport.activity.images;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.mood.MoodCreateActivity;
import com.welnenex.cloudsport.activity.newsport.SportPictureCreateActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.net.HttpSubmitForm;
import com.welnenex.cloudsport.net.HttpSubmitShowImage;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片：按文件夹浏览相册。
 * type 1101 发布心情（图片以新相册上传后打开 MoodCreateActivity，相册 id 放在 actId），1102/1105 上传单张并以 type 为 resultCode 返回 ChatUploadImg（"data"），
 * 1103 计步分享（路径放在 stepShareIcon），1104 多选（交给 SportPictureCreateActivity 上传）
 */
public class ImagesMainActivity extends BaseActivity {
	/** 计步分享选中的图片路径 */
	public static String stepShareIcon;
	/**
	 * Defaults to 1102 when the caller passes no type.
	 */
	private int type;
	/**
	 * Maps each folder path to its image file names in media-store order; folders keep first-seen
	 * order.
	 */
	private Map<String, List<String>> dirs = new LinkedHashMap<String, List<String>>();
	private GridView gridView;
	private ListView dirList;
	private TextView chooseDir;
	/**
	 * Last chosen path, read by mHandler when the upload replies.
	 */
	private String path;
	/** 心情图片所在的新相册 id */
	private String albumId;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every reply, success or failure.
			loadingDialog.dismiss();
			// Only what 10000 counts as success. Any other code, or a non-1101 success without
			// obj, shows the failure toast.
			if (msg.what == 10000 && type == 1101) {
				Intent intent = new Intent(ImagesMainActivity.this, MoodCreateActivity.class);
				intent.putExtra("hotId", getIntent().getStringExtra("hotId"));
				intent.putExtra("topTitle", getIntent().getStringExtra("topTitle"));
				intent.putExtra("path", path);
				intent.putExtra("actId", albumId);
				startActivity(intent);
				finish();
			} else if (msg.what == 10000 && msg.obj != null) {
				ChatUploadImg img = (ChatUploadImg) msg.obj;
				// 没有 type2 的 1102 为修改头像
				if (type == 1102 && !getIntent().hasExtra("type2") && BodyBuildingUtil.mLoginEntity != null) {
					BodyBuildingUtil.mLoginEntity.setSmallpicPath(img.getSmallpicpath());
					BodyBuildingUtil.mLoginEntity.setBigpicPath(img.getBigpicpath());
				}
				// resultCode is the type itself, e.g. 1105, so the caller can tell requests apart.
				// The uploaded image is under "data".
				Intent data = new Intent();
				data.putExtra("path", path);
				data.putExtra("data", img);
				setResult(type, data);
				finish();
			} else {
				CustomToast.getInstance(ImagesMainActivity.this).showToast("图片上传失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_images_main);
		type = getIntent().getIntExtra("type", 1102);
		gridView = (GridView) findViewById(R.id.id_gridView);
		dirList = (ListView) findViewById(R.id.id_list_dir);
		chooseDir = (TextView) findViewById(R.id.id_choose_dir);
		// mSelectedImage is a static field of the adapter and outlives earlier pickers, so it is
		// emptied before a new pick.
		ImagesMainAdapter.mSelectedImage.clear();
		scanImages();
		// Positions in names match the folder list rows.
		final List<String> names = new ArrayList<String>(dirs.keySet());
		dirList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		dirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDir(names.get(position));
			}
		});
		chooseDir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dirList.setVisibility(dirList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		View submit = findViewById(R.id.id_submit);
		// The submit button is used only in multi-select type 1104.
		submit.setVisibility(type == 1104 ? View.VISIBLE : View.GONE);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ImagesMainAdapter.mSelectedImage.isEmpty()) {
					return;
				}
				Intent intent = new Intent(ImagesMainActivity.this, SportPictureCreateActivity.class);
				intent.putExtra("fkId", getIntent().getStringExtra("fkId"));
				intent.putExtra("photoSource", getIntent().getStringExtra("photoSource"));
				// FLAG_ACTIVITY_FORWARD_RESULT passes this activity's caller on, so
				// SportPictureCreateActivity's result goes straight back to whoever opened the
				// picker.
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
			}
		});
		// With no images there are no folders, and the grid stays empty.
		if (!names.isEmpty()) {
			showDir(names.get(0));
		}
	}

	/** 从媒体库读出所有图片，按所在文件夹分组 */
	private void scanImages() {
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (c == null) {
			return;
		}
		while (c.moveToNext()) {
			File file = new File(c.getString(0));
			String dir = file.getParent();
			if (!dirs.containsKey(dir)) {
				dirs.put(dir, new ArrayList<String>());
			}
			dirs.get(dir).add(file.getName());
		}
		c.close();
	}

	private void showDir(final String dir) {
		dirList.setVisibility(View.GONE);
		chooseDir.setText(new File(dir).getName());
		// The adapter gets the folder and its bare file names for this type.
		gridView.setAdapter(new ImagesMainAdapter(this, dirs.get(dir), R.layout.grid_item, dir, type));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (type != 1104) {
					// Builds the full path. For example, folder /sdcard/DCIM and name a.jpg give
					// /sdcard/DCIM/a.jpg.
					choose(dir + "/" + dirs.get(dir).get(position));
				}
			}
		});
	}

	/** 单选后按 type 处理 */
	private void choose(String imagePath) {
		path = imagePath;
		if (type == 1103) {
			stepShareIcon = imagePath;
			// The static stepShareIcon is set as well as the result, so the path can still be read
			// after this activity finishes.
			setResult(type, new Intent().putExtra("path", imagePath));
			finish();
		} else if (type == 1101) {
			loadingDialog.show();
			// The nanoTime string is used as the new album id; the same id later goes to
			// MoodCreateActivity as actId.
			albumId = System.nanoTime() + "";
			new HttpSubmitShowImage(this, mHandler, Constants.UPLOAD_PHOTO, imagePath, albumId,
					BodyBuildingUtil.mLoginEntity.getUserId(), "personal", false).start();
		} else {
			loadingDialog.show();
			String userId = BodyBuildingUtil.mLoginEntity.getUserId();
			// The "type2" extra defaults to 0 and is sent as text; the user id fills two
			// arguments.
			new HttpSubmitForm(mHandler, Constants.UPLOAD_PIC_URL, imagePath, userId, userId,
					String.valueOf(getIntent().getIntExtra("type2", 0)), "share", "1000", this).start();
		}
	}
}
