/*
 * Lists photo albums for picking. It queries all external images newest-first, counts them per
 * parent folder, and shows a recent-photos row followed by one row per folder in first-seen order.
 * A tap returns result code 1001 with code 200 for the recent row, or code 100 plus the folder
 * path.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：第一行为最近照片（code 200），其余为各文件夹（code 100 + folderPath），以 resultCode 1001 返回
 */
public class PhotoAlbumActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_photo_album);
		setTitle("相册");
		// LinkedHashMap keeps insertion order, and the cursor is sorted by modification date
		// descending, so the folder holding the newest image comes first.
		final Map<String, Integer> dirs = new LinkedHashMap<String, Integer>();
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (c != null) {
			while (c.moveToNext()) {
				String dir = new File(c.getString(0)).getParent();
				// Per-folder count. For example, a folder met 3 times in the cursor ends at 3.
				dirs.put(dir, dirs.containsKey(dir) ? dirs.get(dir) + 1 : 1);
			}
			c.close();
		}
		final List<String> paths = new ArrayList<String>(dirs.keySet());
		List<String> rows = new ArrayList<String>();
		// The recent count comes from the caller's "latest_count" extra (default 0), not from this
		// query.
		rows.add("最近照片 (" + getIntent().getIntExtra("latest_count", 0) + ")");
		for (String dir : paths) {
			rows.add(new File(dir).getName() + " (" + dirs.get(dir) + ")");
		}
		ListView listView = (ListView) findViewById(R.id.album_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				if (position == 0) {
					data.putExtra("code", 200);
				} else {
					data.putExtra("code", 100);
					// Row 0 is the recent entry, so row n maps to paths[n-1]. For example, row 2
					// is the second folder.
					data.putExtra("folderPath", paths.get(position - 1));
				}
				// The caller has to check for 1001 rather than RESULT_OK.
				setResult(1001, data);
				finish();
			}
		});
	}
}
