/*
 * Shows a grid of photos for one activity or venue, fetched with request 50012 keyed by
 * photoSource and fkId, and lets a joined user add more. onCreate reads the intent extras,
 * findViews builds the title, the shared list and its adapter, and getData posts the request;
 * onPostHandle appends the results and, when isJoin is set, puts a placeholder entry at index 0
 * that the adapter draws as an add button. Tapping a photo opens SportBigPhotoActivity, and
 * tapping the add button opens a bottom dialog that starts either ImagesMainActivity or
 * doPickPhotoAction. A 3023 result uploads mCurrentPhotoFile through HttpSubmitSportPic with
 * mHandler as callback, and a successful upload or a 101 return clears the list and requests it
 * again.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.newsport.SportPhoto;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.net.HttpSubmitSportPic;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.BadgeCommunityDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SportPictureListActivity extends BaseActivity {

	/**
	 * The adapter holds this same list object, so changes here appear in the grid once
	 * notifyDataSetChanged is called; when isJoin is set, index 0 may hold the add-button
	 * placeholder rather than a photo.
	 */
	private List<SportPhoto> list;
	private GridView gridView;
	private PictureListAdapter adapter;
	private HttpManger http;
	private boolean isJoin;
	private String fkId;
	private String photoSource;
	private TextView picCount;
	private File mfileOut;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_picture_list);
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		// Assumes the launching intent carries extras; isJoin is false when the key is absent.
		isJoin = getIntent().getExtras().getBoolean("isJoin");
		fkId = getIntent().getExtras().getString("fkId", "");
		// The fallback to "5" applies only if reading throws; a missing key yields "", which
		// findViews and the upload treat the same as "5".
		try {
			photoSource=getIntent().getExtras().getString("photoSource", "");
		} catch (Exception e) {
			photoSource="5";
		}
		findViews();
		getData();
	}

	private void findViews() {
		// Only "6" selects the venue title; every other value, including "", shows the activity
		// title.
		if(photoSource.equals("5")){
			ViewUtil.bindView(findViewById(R.id.top_title), "活动照片");
		}else if(photoSource.equals("6")){
			ViewUtil.bindView(findViewById(R.id.top_title), "场地照片");
		}else{
			ViewUtil.bindView(findViewById(R.id.top_title), "活动照片");
		}
		list = new ArrayList<SportPhoto>();
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new PictureListAdapter(this, list);
		gridView.setAdapter(adapter);
		picCount = (TextView) findViewById(R.id.picture_count);

	}

	private void getData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("photoSource", photoSource);
		map.put("fkId", fkId);
		// The SportPhoto result comes back through onPostHandle under the same 50012 code.
		http.httpRequest(50012, map, false, SportPhoto.class, true, false);
	}

	/**
	 * 请求结果处理
	 */
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 50012:
				SportPhoto sportPhoto = (SportPhoto) response;
				List<SportPhoto> mList = sportPhoto.photoList;
				if (mList != null && mList.size() > 0) {
					// Results are appended, not swapped in, so every reload path clears list
					// before calling getData to avoid duplicated photos.
					list.addAll(mList);

				}
				// The count is shown before the placeholder is inserted so it counts real photos
				// only, e.g. 3 fetched photos show "3张照片" while list ends up with 4 entries.
				ViewUtil.bindView(picCount, list.size() + "张照片");
				if(isJoin) {
					SportPhoto entity = new SportPhoto();
					entity.setShowAdd("1");
					// Inserting at index 0 keeps the add button first in the grid; the photo click
					// handler relies on this position when it strips the placeholder.
					list.add(0, entity);
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 3023:
			// mCurrentPhotoFile is inherited from BaseActivity; with no file set, a 3023 result
			// does nothing.
			if(mCurrentPhotoFile != null){
				String path = mCurrentPhotoFile.getPath();
				mfileOut = new File(path);
				String path1 = mfileOut.getAbsolutePath();
				if (!AbStrUtil.isEmpty(path1)) {
					String modulename;
					// The upload module follows the same rule as the title: "6" means venue,
					// anything else activity.
					if(photoSource.equals("5")){
						modulename = "activity";
					}else if(photoSource.equals("6")){
						modulename = "venue";
					}else{
						modulename = "activity";
					}
					// mHandler is passed in so the upload outcome comes back as a message handled
					// below, where 10000 reloads the grid.
					HttpSubmitSportPic httpSubmitForm = new HttpSubmitSportPic(
							mHandler,
							Constants.UP_LOAD_PHOTO,
							path1,
							fkId,
							BodyBuildingUtil.mLoginEntity.getUserId(),
							modulename, "1", "", photoSource, "0", true, this);
					httpSubmitForm.start();
				}
			}
			break;
		// Reloads whatever the resultCode, so the grid is refreshed even if nothing was added in
		// the album screen; falling into default is harmless.
		case 101:
			list.clear();
			getData();
		default:
			break;
		}

	}

	/**
	 * The inherited loadingDialog is dismissed before any branch, so it closes on success, failure
	 * and unknown codes alike.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			case 10000:

				// Clear first because onPostHandle appends to the list.
				list.clear();
				getData();
				;
				break;
			case 10001:
				CustomToast
						.getInstance(SportPictureListActivity.this)
						.showToast(
								SportPictureListActivity.this.getResources()
										.getString(R.string.txscsb));
				break;
			default:
				break;
			}
			super.handleMessage(msg);

		};
	};

	/**
	 * Shares the activity's list object, so the activity only needs notifyDataSetChanged after
	 * changing it.
	 */
	private class PictureListAdapter extends BaseAdapter {

		private Context context;
		private List<SportPhoto> list;

		public PictureListAdapter(Context context, List<SportPhoto> list) {
			this.context = context;
			this.list = list;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final int pos = position;
			final SportPhoto entity = list.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_list, parent, false);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.imgAdd = (ImageView) convertView.findViewById(R.id.imgAdd);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// showAdd "1" marks the placeholder; it shows only the add icon and hides the photo
			// view.
			if("1".equals(entity.showAdd)) {
				holder.img.setVisibility(View.GONE);
				holder.imgAdd.setVisibility(View.VISIBLE);
			}else{
				holder.img.setVisibility(View.VISIBLE);
				holder.imgAdd.setVisibility(View.GONE);
			}
			ViewUtil.bindView(holder.img, entity.smallPicPath);
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				     // Works on a copy so removing the placeholder does not alter the adapter's
				     // data; with the placeholder present, tapping grid position 3 opens index 2
				     // of the copy.
				     List<SportPhoto> mList= new ArrayList<SportPhoto>();	
				     mList.addAll(list);
				     int posit = pos;
				     // 去掉列表首位的添加按钮项
				     if("1".equals(mList.get(0).showAdd)) {
				     	mList.remove(0);
				     	posit--;
				     }
					Intent it = new Intent(getApplicationContext(),SportBigPhotoActivity.class);
					it.putExtra("imgList", (Serializable)mList);
					it.putExtra("position", posit);
					startActivityForResult(it, 12);
				}
			});
			holder.imgAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is pinned to the bottom of the screen and reports the chosen row
					// through listener.
					BadgeCommunityDialog dialog =  new BadgeCommunityDialog(context,R.style.dialog_exit,listener);
		            Window dialogWindow = dialog.getWindow(); 
		            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		            dialogWindow.setGravity(Gravity.BOTTOM); 
		            dialogWindow.setAttributes(lp); 
		            dialog.show();
				}
			});
			return convertView;
		}
		
		
		 /**
		  * "rl_album_badge" opens ImagesMainActivity with request code 101, handled in
		  * onActivityResult by a reload; "rl_photograph_badge" hands off to the inherited
		  * doPickPhotoAction; any other value does nothing.
		  */
		 BadgeCommunityDialog.BadgeCommunityListener listener = new BadgeCommunityDialog.BadgeCommunityListener() {
				@Override
				public void refreshPriorityUI(String clickBtn) {
					if ("rl_album_badge".equals(clickBtn)) {
						Intent intent=new Intent(SportPictureListActivity.this,
								ImagesMainActivity.class);
						intent.putExtra("type", 1104);
						intent.putExtra("type2", 2);
						intent.putExtra("userId", "");
						intent.putExtra("fkId", fkId);
						intent.putExtra("photoSource", photoSource);
						startActivityForResult(intent,101);
						
					} else if ("rl_photograph_badge".equals(clickBtn)) {
						doPickPhotoAction();
					}
				}
			};
		
	}

	/**
	 * Cached on each row view with setTag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {

		private ImageView img;
		private ImageView imgAdd;

	}

}
