/*
 * Lets the user add photos from the camera or the gallery, write a caption of up to 70 characters
 * and publish them as an album, with optional sharing to Sina Weibo afterwards. Submitting starts
 * one HttpSubmitShowImage upload per chosen path, and all of them are tagged with a single
 * nanoTime-based value kept in time. Each upload reports back to mHandler, which counts the
 * replies and, once every image has succeeded, sends the album request through http with the same
 * time value as its albumId. On success, onPostHandle finishes the screen and passes the selected
 * platforms to ShareSDK. Authorization and share outcomes are posted through UIHandler to
 * handleMessage, which shows a short notification and closes the activity.
 */
package com.welnenex.cloudsport.activity.sport;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.sport.AddImageAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.net.HttpSubmitShowImage;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;
import com.welnenex.cloudsport.view.MyGridView;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReleaseImageActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback {
	private Configuration mConfiguration;

	// 返回的照片
	private MyGridView gridView;
	/**
	 * File paths of the chosen photos, in the order they were picked; onActivityResult never adds
	 * the same path twice. Its size sets how many uploads uploadImages starts and how many
	 * successes mHandler waits for.
	 */
	private List<String> imageList = new ArrayList<String>();;
	private List<Bitmap> list;

	private AddImageAdapter mAddImageAdapter;
	private View visiboleRange;
	private View autoSynchToHot;
	private CheckBox del;
	private CheckBox synchToHotOrNot;

	private TextView labels;// 话题标签
	private View toVisibleRangePage;
	private View more;
	private TextView addr;// 用来显示添加图片的位置，和删除地址

	private TextView top_title;
	TextView okT;
	private String path;

	private Intent intent;
	private String albuType;
	private String modulename;
	String fkId;

	public final static int CAMERA_WITH_DATA = 3023; // 表示调用系统拍照
	public final static int PHOTO_PICKED_WITH_DATA = 3001;// 表示从相册选择图片后Intent
	public static final int GET_LABEL = 888;// 获取成功的标签
	public static final int GET_VISIBLE_RANGE = 999;// 可视范围

	private String mFileName;
	private File PHOTO_DIR = null;
	private String hotId = "99999";

	LoadingDialog loadingDialog;
	TextView num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_release_image);
		ShareSDK.initSDK(this);
		intent = getIntent();
		// The launching intent must carry an extras bundle, because getExtras() is read directly;
		// missing keys fall back to album type "4" and module "personal".
		albuType = intent.getExtras().getString("albuType", "4");
		modulename = intent.getExtras().getString("modulename", "personal");
		fkId = intent.getStringExtra("fkId");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * time is the id shared by every image upload and by the album request; saving it lets a
	 * recreated activity keep using the same id.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// 保存UI状态的changes到bundle
		savedInstanceState.putLong("time", time);
		// 总是调用基类　onSaveInstanceState()　(如果自定义的success话)
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// 总是调用基类 onRestoreInstanceState()(如果自定义的success话)
		super.onRestoreInstanceState(savedInstanceState);
		// 从bundle 读取恢复UI状态
		time = savedInstanceState.getLong("time");
	}

	void initView() {
		mConfiguration = new Configuration(this);
		// 在一一的发布相册中没有反问范围
		autoSynchToHot = findViewById(R.id.auto_synch_to_hot);
		visiboleRange = findViewById(R.id.visibleRange);
		addr = (TextView) findViewById(R.id.addr);
		// Album type "0" hides the visible-range row, and the auto-sync row is hidden for every
		// album type.
		if ("0".equals(albuType)) {
			visiboleRange.setVisibility(View.GONE);
		}
		autoSynchToHot.setVisibility(View.GONE);

		http = new HttpManger(this, bHandler, this);
		content = (EditText) findViewById(R.id.content);
		// The 70-character limit matches the remaining-count arithmetic in textWatcher, so the
		// counter never drops below zero.
		InputFilter[] filters = { new InputFilter.LengthFilter(70) };
		content.setFilters(filters);
		content.requestFocus();
		content.addTextChangedListener(textWatcher);
		num = (TextView) findViewById(R.id.num);

		parentV = findViewById(R.id.parent);
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("发布");
		okT = (TextView) findViewById(R.id.titleButton);
		okT.setText("提交");
		okT.setVisibility(View.VISIBLE);
		okT.setOnClickListener(this);
		// 设置自动同步到热点
		synchToHotOrNot = (CheckBox) findViewById(R.id.synchToHotOrNot);

		synchToHotOrNot.setOnClickListener(this);
		toVisibleRangePage = findViewById(R.id.to_visible_range_page);
		labels = (TextView) findViewById(R.id.labels);
		more = findViewById(R.id.more);
		toVisibleRangePage.setOnClickListener(this);
		more.setOnClickListener(this);
		gridView = (MyGridView) findViewById(R.id.gridView);

		mAddImageAdapter = new AddImageAdapter(this, imageList);
		gridView.setAdapter(mAddImageAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 9 is the cell after nine photos. A position equal to the list size is
				// the trailing add cell: with 3 photos, tapping position 3 hides the keyboard and
				// calls showPop. Taps on existing photos do nothing here.
				if (position == 9) {
					CustomToast.getInstance(ReleaseImageActivity.this).showToast(
							"最多只能选择9张照片");
				} else if (mAddImageAdapter.getList().size() == position) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
					showPop(gridView);
				}
			}
		});

		path = getIntent().getStringExtra("path");
		// A path handed in by the caller goes straight to uploadImage and is not added to
		// imageList.
		if (path != null) {
			uploadImage(path);
		}

		del = (CheckBox) findViewById(R.id.del);
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked shows the addressName stored in Configuration; unchecked clears the
				// address text.
				if (del.isChecked()) {
					addr.setText(mConfiguration
							.getString("addressName"));
				} else {
					addr.setText("");
				}
			}
		});
		// 分享及相关配置;
		shareQq = (ImageButton) findViewById(R.id.share_qq);
		shareSina = (ImageButton) findViewById(R.id.share_sina);
		shareSina.setEnabled(true);
		shareRenren = (ImageButton) findViewById(R.id.share_renren);
		shareRenren.setEnabled(true);
		shareWeixin = (ImageButton) findViewById(R.id.share_weixin);

		shareQq.setImageResource(R.drawable.hot_fenxiang_qq_f);
		shareRenren.setImageResource(R.drawable.hot_fenxiang_rr_f);
		shareWeixin.setImageResource(R.drawable.hot_fenxiang_weixin_f);
		shareSina.setImageResource(R.drawable.hot_fenxiang_sina_f);

		// Only the Sina button stays visible; onClick handles share_sina but has no case for
		// share_renren.
		shareRenren.setVisibility(View.GONE);
		shareQq.setVisibility(View.GONE);
		shareWeixin.setVisibility(View.GONE);

		shareRenren.setOnClickListener(this);
		shareSina.setOnClickListener(this);
	}

	EditText content;
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable arg0) {
			Log.d("TAG", "afterTextChanged--------------->");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Shows how many characters are left, for example 12 typed gives "58".
			int n = 70 - content.getText().toString().length();
			num.setText(n + "");
		}

	};

	public void release() {
		// Submitting without photos only shows a toast and starts nothing.
		if (imageList.size() == 0) {
			CustomToast.getInstance(this).showToast("请添加图片!");
		} else {
			uploadImages();
		}
	};

	// 区分同一时间
	long time;
	// 发布相册
	public void uploadAlbum() {
		// albumId is the same time value that each image upload carried. Request type 218 is sent
		// with fixed values for position, isSynchronousToHot, pubRange and the empty ids.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("albumId", time + "");
		map.put("albuType", albuType);
		map.put("fkId", fkId);
		map.put("description", content.getText().toString());
		map.put("position", "示例区示例路1");
		map.put("longiTude", mConfiguration.getString("geoLng"));// 经度
		map.put("latiTude", mConfiguration.getString("geoLat"));// 纬度
		map.put("isSynchronousToHot", "1");
		map.put("pubRange", "1");
		map.put("perGroupId", "");
		map.put("relUserId", BodyBuildingUtil.mLoginEntity.getUserId());
		// 单位编码
		map.put("relOrgCode", "");
		map.put("hotId", "");
		http.httpRequest(218, map, false, null, true, false);
	}

	// 获取相册选择图片后Intent
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Bitmap bm = null;
		Uri uri;
		// 图片值是回调结果,用户没有选择直接返回,那么返回的是RESULT_CANCELED。
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				path = mCurrentPhotoFile.getPath();
				// The camera result uses the path of the current photo file, and a path already in
				// the list is skipped.
				if (!imageList.contains(path)) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 4 decodes at a quarter of the width and height for the grid
					// thumbnail, so 4000x3000 becomes 1000x750; the full file path is what gets
					// uploaded.
					options.inSampleSize = 4;
					bm = BitmapFactory.decodeFile(path, options);
					mAddImageAdapter.addData(bm);
					imageList.add(path);
				}
				break;
			case PHOTO_PICKED_WITH_DATA:
				uri = intent.getData();
				path = getPath(uri);
				// getPath can return null, in which case the pick is ignored.
				if (path != null && !imageList.contains(path)) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					bm = BitmapFactory.decodeFile(path, options);
					mAddImageAdapter.addData(bm);
					imageList.add(path);
				}
				break;
			case GET_LABEL:
				// The label screen returns a hotId and the label text to display.
				hotId = intent.getStringExtra("hotId");
				String label = intent.getStringExtra("label");
				labels.setText(label);
				break;
			}
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading dialog closes once every upload started by release has reported,
			// success or failure.
			pendingCount--;
			// Worked example with 3 images: pendingCount starts at 3 and is decremented by every
			// reply, success or failure, so the dialog closes on the third reply.
			if (pendingCount <= 0 && loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			case 10000:
				uploadCount++;
				// Only code 10000 counts toward uploadCount, so the album is posted when successes
				// equal the list size. A single 10001 failure means uploadAlbum is not called for
				// that submission.
				if (uploadCount == imageList.size()) {
					uploadAlbum();
				}
				break;
			case 10001:
				CustomToast.getInstance(ReleaseImageActivity.this).showToast(
						getResources().getString(R.string.txscsb));
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 上传图片
	public void uploadImage(String path) {
		try {
			if (!AbStrUtil.isEmpty(path)) {
				// time is assigned only when still zero, so later uploads reuse the same id.
				if (time == 0) {
					time = System.nanoTime();
				}
				// This single-path upload does not set pendingCount or uploadCount before
				// starting.
				loadingDialog = new LoadingDialog(this);
				loadingDialog.show();
				HttpSubmitShowImage httpSubmitForm = new HttpSubmitShowImage(this,
						mHandler, Constants.UPLOAD_PHOTO, path, time + "",
						BodyBuildingUtil.mLoginEntity.getUserId(),
						modulename, true);
				httpSubmitForm.start();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public String getPath(Uri uri) {
		String path = null;
		// Queries the MediaStore DATA column for the picked uri. It returns null when the
		// authority is empty, the cursor is null, the column is absent or there are no rows.
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst()) {
					path = cursor.getString(column_index);
				}
			}
		}
		return path;
	}

	// 发布图片
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		if (isSuccess) {
			Toast.makeText(getApplicationContext(), "发布相册成功!",
					Toast.LENGTH_SHORT).show();
			Intent it = getIntent();
			// Returns RESULT_OK to the caller with the launching intent, then gathers platform
			// names from the share flags before finishing and sharing.
			setResult(RESULT_OK, it);
			// 调用分享的代码;
			List<String> platForms = new ArrayList<String>();
			if (shareToRenren) {
				platForms.add(QQ.NAME);
			}
			if (shareToSina) {
				platForms.add(SinaWeibo.NAME);
			}
			finish();
			share(platForms);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.synchToHotOrNot:
			if (synchToHotOrNot.isChecked()) {
				findViewById(R.id.tbView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.tbView).setVisibility(View.GONE);
			}
			break;
		case R.id.titleButton:
			release();
			break;
		case R.id.share_sina:
			Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			// An unauthorized Sina account starts auth, whose listener marks Sina as selected when
			// it completes. An authorized account toggles the selection, with icon "n" for
			// selected and "f" for not selected.
			if (!sina.isValid()) {
				auth(SinaWeibo.NAME);
			} else {
				if (!shareToSina) {
					shareSina.setImageResource(R.drawable.hot_fenxiang_sina_n);
					shareToSina = true;
				} else {
					shareSina.setImageResource(R.drawable.hot_fenxiang_sina_f);
					shareToSina = false;
				}
			}
			break;
		}
	}

	private void auth(String platForm) {
		Platform weibo = ShareSDK.getPlatform(this, platForm);
		weibo.setPlatformActionListener(paListener);
		weibo.SSOSetting(true);
		weibo.authorize();
	}

	/**
	 * Builds one ShareParams per platform. The single image path is the last value assigned to
	 * path, and the image array is copied from imageList. Results arrive through paListener2.
	 */
	private void share(List<String> platForms) {
		for (String platForm : platForms) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setText(content.getText().toString());
			sp.setImagePath(path);
			sp.setTitle("分享了照片");
			sp.setComment(content.getText().toString());
			sp.setUrl("");
			sp.setTitleUrl("");
			imageArray = new String[imageList.size()];
			for (int i = 0; i < imageList.size(); i++) {
				imageArray[i] = imageList.get(i);
			}
			sp.setImageArray(imageArray);
			sp.setShareType(4);
			Platform weibo = ShareSDK.getPlatform(platForm);
			weibo.setPlatformActionListener(paListener2); // 设置分享事件回调
			weibo.share(sp);
		}
	}

	/** 授权回调监听 */
	private PlatformActionListener paListener = new PlatformActionListener() {

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
		}

		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			// A completed Sina authorization selects Sina for sharing right away, so no second tap
			// is needed.
			if (platform.getName().equals(SinaWeibo.NAME)) {
				shareSina.setImageResource(R.drawable.hot_fenxiang_sina_n);
				shareToSina = true;
			}
			Message msg = new Message();
			msg.arg1 = AUTH_COMPLETE;
			UIHandler.sendMessage(msg, ReleaseImageActivity.this);
		}

		public void onCancel(Platform platform, int action) {
		}
	};
	private String[] imageArray;
	public HttpManger http;
	private static final int AUTH_CANCEL = 102;
	private static final int AUTH_ERROR = 103;
	private static final int AUTH_COMPLETE = 101;
	private ImageButton shareQq;
	private ImageButton shareSina;
	private ImageButton shareRenren;
	private ImageButton shareWeixin;
	private boolean shareToQq;
	private boolean shareToSina;
	private boolean shareToRenren;
	private boolean shareToWeixin;
	View parentV;

	/**
	 * Cancels any earlier notification with the same id first, so at most one is shown. A positive
	 * cancelTime schedules MSG_CANCEL_NOTIFY, which removes the notification and finishes the
	 * activity.
	 */
	private void showNotification(long cancelTime, String text) {
		try {
			Context app = getApplicationContext();
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			final int id = 165191050;
			nm.cancel(id);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.icon_app,
					text, when);
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(),
					0);
			// The legacy Notification is wrapped back into a builder to set the title, text and
			// empty content intent.
			notification = Notification.Builder.recoverBuilder(app, notification).setContentTitle(
					getResources().getString(R.string.app_name)).setContentText(text).setContentIntent(pi).build();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = MSG_CANCEL_NOTIFY;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private PlatformActionListener paListener2 = new PlatformActionListener() {
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			// 成功
			Message msg = new Message();
			msg.what = MSG_ACTION_CCALLBACK;
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = plat;
			UIHandler.sendMessage(msg, ReleaseImageActivity.this);
		}

		public void onError(Platform plat, int action, Throwable t) {
			t.printStackTrace();

			// 失败的callback
			Message msg = new Message();
			msg.what = MSG_ACTION_CCALLBACK;
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = t;
			UIHandler.sendMessage(msg, ReleaseImageActivity.this);
			ShareSDK.logDemoEvent(4, plat);
		}

		public void onCancel(Platform plat, int action) {
			// 取消
			Message msg = new Message();
			msg.what = MSG_ACTION_CCALLBACK;
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = plat;
			UIHandler.sendMessage(msg, ReleaseImageActivity.this);
		}
	};

	private static final int MSG_TOAST = 1;
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final int MSG_CANCEL_NOTIFY = 3;
	// 调用分享执行的回调函数
	private static final int SHARE_COMPLETE = 201;
	private static final int SHARE_CANCEL = 202;
	private static final int SHARE_ERROR = 203;

	@Override
	public boolean handleMessage(Message msg) {
		// Every share outcome ends with finish(); notification text is resolved by resource name
		// through getStringRes.
		switch (msg.what) {
		case MSG_TOAST: {
			String text = String.valueOf(msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_ACTION_CCALLBACK: {
			switch (msg.arg1) {
			case 1: {
				// 成功
				int resId = getStringRes(ReleaseImageActivity.this,
						"share_completed");
				if (resId > 0) {
					showNotification(1000, getString(resId));
				}
				finish();
			}
				break;
			case 2: {
				// 失败
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)
						|| "WechatFavoriteNotSupportedException"
								.equals(expName)) {
					int resId = getStringRes(ReleaseImageActivity.this,
							"wechat_client_inavailable");
					if (resId > 0) {
						showNotification(1000, getString(resId));
					}
				} else if ("GooglePlusClientNotExistException"
						.equals(expName)) {
					int resId = getStringRes(ReleaseImageActivity.this,
							"google_plus_client_inavailable");
					if (resId > 0) {
						showNotification(1000, getString(resId));
					}
				} else if ("QQClientNotExistException".equals(expName)) {
					int resId = getStringRes(ReleaseImageActivity.this,
							"qq_client_inavailable");
					if (resId > 0) {
						showNotification(1000, getString(resId));
					}
				} else if ("YixinClientNotExistException".equals(expName)
						|| "YixinTimelineNotSupportedException".equals(expName)) {
					int resId = getStringRes(ReleaseImageActivity.this,
							"yixin_client_inavailable");
					if (resId > 0) {
						showNotification(1000, getString(resId));
					}
				} else if ("KakaoTalkClientNotExistException".equals(expName)) {
					int resId = getStringRes(ReleaseImageActivity.this,
							"kakaotalk_client_inavailable");
					if (resId > 0) {
						showNotification(1000, getString(resId));
					}
				} else if ("KakaoStoryClientNotExistException".equals(expName)) {
					int resId = getStringRes(ReleaseImageActivity.this,
							"kakaostory_client_inavailable");
					if (resId > 0) {
						showNotification(1000, getString(resId));
					}
				} else if ("WhatsAppClientNotExistException".equals(expName)) {
					int resId = getStringRes(ReleaseImageActivity.this,
							"whatsapp_client_inavailable");
					if (resId > 0) {
						showNotification(1000, getString(resId));
					}
				} else {
					int resId = getStringRes(ReleaseImageActivity.this,
							"share_failed");
					if (resId > 0) {
						showNotification(1000, getString(resId));
					}
				}
				finish();
			}
				break;
			case 3: {
				// 取消
				int resId = getStringRes(ReleaseImageActivity.this,
						"share_canceled");
				if (resId > 0) {
					showNotification(1000, getString(resId));
				}
				finish();
			}
				break;
			}
		}
			break;
		case MSG_CANCEL_NOTIFY: {
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
			finish();
		}
			break;
		}
		// Returns false for every message.
		return false;
	}

	// 上传图片
	private void uploadImages() {
		// Resets both counters before starting, then starts one upload thread per path, all tagged
		// with the same time.
		if (imageList.size() > 0) {
			if (time == 0) {
				time = System.nanoTime();
			}
			uploadCount = 0;
			pendingCount = imageList.size();
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			for (int i = 0; i < imageList.size(); i++) {
				HttpSubmitShowImage httpSubmitForm = new HttpSubmitShowImage(
						this, mHandler, Constants.UPLOAD_PHOTO,
						imageList.get(i), time + "",
						BodyBuildingUtil.mLoginEntity.getUserId(), modulename, true);
				httpSubmitForm.start();
			}
		}
	}

	private int uploadCount = 0;
	/** Uploads started by the last release that have not yet reported. */
	private int pendingCount = 0;

	/**
	 * Looks up a public R.string field by name through reflection. Any failure, such as an unknown
	 * name, is logged and returns 0, which callers treat as "no message".
	 */
	public static int getStringRes(Context context, String stringRes) {
		Class c = R.string.class;
		Field field;
		int ret = 0;
		try {
			field = c.getField(stringRes);
			int i = field.getInt(new R.string());
			ret = i;
		} catch (Exception e) {
			Log.e("icon", e.toString());
		}
		return ret;
	}
}
