/*
 * Shows the photos of one album in a swipeable pager, with a top bar and a bottom bar that
 * describe the album entity passed in the Intent. onCreate reads the extras and binds the views,
 * loads the bar animations, then requests the photo list. The 213 response in onPostHandle fills
 * urls and installs the adapter. Page changes keep photoPositon and the "n/total" counter current,
 * and savePhoto uses that index to download the shown image on a background thread. Praise,
 * comment, delete and recommend actions send requests through http and update counts or close
 * dialogs when onPostHandle gets their result; the comment count is also shared through the static
 * ViewDetailActivity.comm_num.
 */
package com.welnenex.cloudsport.activity.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.ViewDetailActivity;
import com.welnenex.cloudsport.activity.WaterFallActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.adapter.PhotoAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.sport.AlbumPhotoEntity;
import com.welnenex.cloudsport.model.sport.AlbumPhotoEntityList;
import com.welnenex.cloudsport.model.sport.SportPhotoNotify;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.ImageViewTouch;
import com.welnenex.cloudsport.view.MyViewPager;
import com.welnenex.cloudsport.view.PhotoDialog;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.dialog.DeleteImageDialog;
import com.welnenex.cloudsport.view.dialog.ImageOperateDialog;
import com.welnenex.cloudsport.view.dialog.ImageOperateDialog2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoActivity extends BaseActivity implements View.OnClickListener {

	private MyViewPager imagePager;

	/**
	 * Parity of this counter tracks the bars: an even value means the next tap hides them and an
	 * odd value means it shows them again.
	 */
	private int tapCount;

	// Each tap toggles the head and bottom bars with an animation
	private MyViewPager.OnSingleTapListener mOnSingleTapListener = new MyViewPager.OnSingleTapListener() {

		@Override
		public void onTap() {
			// Example: the first tap (0) hides both bars with the pop animations, the second tap
			// (1) shows them with the push animations, and the third (2) hides them again.
			if (tapCount % 2 == 0) {
				head.setVisibility(View.GONE);
				bottom.setVisibility(View.GONE);
				head.startAnimation(popUp);
				bottom.startAnimation(popDown);
			} else {
				head.startAnimation(pushDown);
				bottom.startAnimation(pushUp);
				head.setVisibility(View.VISIBLE);
				bottom.setVisibility(View.VISIBLE);
			}
			tapCount++;
		}
	};

	private ImageView BackI;
	private Animation pushDown;
	private Animation pushUp;
	private Animation popDown;
	private Animation popUp;
	private RelativeLayout head;
	/**
	 * Sent as fkId with each new comment and passed on to ViewDetailActivity.
	 */
	String fkId;
	TextView currentCountT;
	View zanV;
	View commentV;
	View moreI;

	private LinearLayout bottom;

	ImageView zanI;
	ImageView commentI;

	private int count;

	/**
	 * Message code that the download thread sends to handler once a photo is saved.
	 */
	private final int BUDNLE_SAVE_PIC = 0;

	List<String> photoList;
	PhotoDialog dialog;
	private Dialog loginDialog;

	HttpManger http;
	/**
	 * isMySport and ismyPhoto only reach ImageOperateDialog when the viewer owns an album whose
	 * albuType is neither "0" nor "4".
	 */
	boolean isMySport;
	boolean isFocused = false;
	String albuType;
	String albumId;
	String pushType;
	boolean ismyPhoto;
	String userId = "";
	DeleteImageDialog deleteImageDialog;
	private View zanView;
	private View createComment;
	private View deleteShowView;
	private RoundImageView imgHeadIcon;

	private View view;
	AlbumEntity albumEntity;
	ImageOperateDialog2 photodialog2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity);
		initView();
		count = 1;
		initAnimation();
		getPhotoList();
	}

	/**
	 * urls and http are created before anything else because getPhotoList and the page listener
	 * use them, so this must run before getPhotoList in onCreate.
	 */
	private void initView() {
		urls = new ArrayList<String>();
		http = new HttpManger(this, bHandler, this);
		Intent it = getIntent();
		// A missing extra gives isMySport false and ismyPhoto true.
		isMySport = getIntent().getBooleanExtra("isMySport", false);
		albuType = it.getStringExtra("albuType");
		pushType = it.getStringExtra("pushType");
		ismyPhoto = it.getBooleanExtra("ismyPhoto", true);
		fkId = it.getStringExtra("fkId");
		albumId = it.getStringExtra("albumId");
		// When this extra is absent, albumEntity stays null and BindBottomView binds nothing.
		albumEntity = (AlbumEntity) it.getSerializableExtra("AlbumEntity");
		imagePager = (MyViewPager) findViewById(R.id.pager);
		imagePager.setOnPageChangeListener(mPageChangeListener);
		imagePager.setOnSingleTapListener(mOnSingleTapListener);
		BackI = (ImageView) findViewById(R.id.back);
		head = (RelativeLayout) findViewById(R.id.sf_rl_photo_show_head);
		bottom = (LinearLayout) findViewById(R.id.sf_rl_photo_show_bottom);
		BackI.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoActivity.this.finish();

			}
		});
		currentCountT = (TextView) findViewById(R.id.current_count);
		zanV = findViewById(R.id.zanLayout);
		commentV = findViewById(R.id.commentLayout);
		zanV.setOnClickListener(this);
		commentV.setOnClickListener(this);
		moreI = findViewById(R.id.more);
		moreI.setOnClickListener(this);
		BindBottomView(albumEntity);
		zanView = findViewById(R.id.zanView);
		zanView.setOnClickListener(this);
		createComment = findViewById(R.id.createComment);
		createComment.setOnClickListener(this);
		view = findViewById(R.id.view);
		view.setOnClickListener(this);
	}

	/**
	 * Fills the bottom bar from the album entity. albuType "0", "1" and "4" set a source label,
	 * only "1" also shows toView, and "2" and "3" leave the label as it is. The counts are bound
	 * once as received and again after empty values become "0".
	 */
	private void BindBottomView(final AlbumEntity albumEntity) {
		if (albumEntity != null) {
			ViewUtil.bindHead(findViewById(R.id.head), albumEntity.getUsersmallPath(), albumEntity.getSex());
			findViewById(R.id.head).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToHisDynamicActivity(albumEntity.getCreateUser());
				}
			});
			ViewUtil.bindView(findViewById(R.id.name), albumEntity.getNickName());
			ViewUtil.bindView(findViewById(R.id.des), albumEntity.getDescription());
			String albuTypeNow = albumEntity.getAlbuType();
			if (albuTypeNow.equals("0")) {
				ViewUtil.bindView(findViewById(R.id.albuType), "来自热点专题:");
			} else if (albuTypeNow.equals("1")) {
				ViewUtil.bindView(findViewById(R.id.albuType), "来自活动:");
				findViewById(R.id.toView).setVisibility(View.VISIBLE);
			} else if (albuTypeNow.equals("2")) {
			} else if (albuTypeNow.equals("3")) {
			} else if (albuTypeNow.equals("4")) {
				ViewUtil.bindView(findViewById(R.id.albuType), "来自个人:");
			}
			ViewUtil.bindView(findViewById(R.id.albumFkName), albumEntity.getAlbumFkName());
			findViewById(R.id.albumFkName).setOnClickListener(this);
			ViewUtil.bindView(findViewById(R.id.date), "" + albumEntity.getShowDate());
			ViewUtil.bindView(findViewById(R.id.zan_count), albumEntity.getChanNum());
			ViewUtil.bindView(findViewById(R.id.comment_count), albumEntity.getCommNum());
			Log.e("createUser", "" + albumEntity.getCreateUser());

			// This normalisation lets the parseInt below and in onPostHandle cases 214 and 215
			// start from a number; an empty chanNum becomes "0", so a successful praise shows "1".
			if (TextUtils.isEmpty(albumEntity.getChanNum())) {
				albumEntity.setChanNum("0");
			}
			if (TextUtils.isEmpty(albumEntity.getCommNum())) {
				albumEntity.setCommNum("0");
			}
			// The static field shares the comment count with ViewDetailActivity, and onResume
			// rebinds the count from it.
			ViewDetailActivity.comm_num = Integer.parseInt(albumEntity.getCommNum());
			ViewUtil.bindView(findViewById(R.id.zan_count), albumEntity.getChanNum());
			ViewUtil.bindView(findViewById(R.id.comment_count), albumEntity.getCommNum());
			ImageView zanI = (ImageView) findViewById(R.id.zan2);
			// PraFlag "0" picks the filled icon, the same one case 214 sets after a successful
			// praise.
			if ("0".equals(albumEntity.getPraFlag())) {
				ViewUtil.bindView(zanI, R.drawable.big_zan_f2);
			} else {
				ViewUtil.bindView(zanI, R.drawable.big_zan_n);
			}
		}
	}

	/**
	 * Index into urls of the page on screen. It is reset to 0 when the list loads, updated by
	 * onPageSelected and read by the savePhoto thread.
	 */
	int photoPositon;

	/**
	 * 展示动画 消失动画
	 */

	private void initAnimation() {
		pushDown = AnimationUtils.loadAnimation(this, R.anim.push_down);
		pushUp = AnimationUtils.loadAnimation(this, R.anim.push_up);
		popDown = AnimationUtils.loadAnimation(this, R.anim.pop_down);
		popUp = AnimationUtils.loadAnimation(this, R.anim.pop_up);

	}

	/**
	 * onPostHandle handles request type 213 for this albumId and fills the pager from it.
	 */
	private void getPhotoList() {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("albumId", albumId);
		http.httpRequest(213, map, false, AlbumPhotoEntityList.class, true,
				false);

	}

	/**
	 * On success of request 214, onPostHandle adds one to chanNum and sets PraFlag to "0", so the
	 * next tap sends cancleZan instead.
	 */
	private void addZan() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("praAddress", "");
		map.put("albumId", albumId);
		map.put("addFlag", "1");
		map.put("praiseType", "1");
		http.httpRequest(214, map, false, null, true, false);
	}

	/**
	 * Request 215 reverses addZan: on success chanNum drops by one and PraFlag returns to "1".
	 */
	private void cancleZan() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("albumId", albumId);
		map.put("mulFlag", "1");
		map.put("praiseType", "1");
		http.httpRequest(215, map, false, null, true, false);

	}

	/**
	 * The text typed in InputStringActivity arrives here from onActivityResult; on success of 1012
	 * the displayed comment count goes up by one.
	 */
	private void createComment(String content) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commType", "1000");
		map.put("fkId", fkId);
		map.put("content", content);
		map.put("albumId", albumId);
		map.put("pubType", "0");
		map.put("position", "");
		map.put("bycommUserid", "");
		http.httpRequest(1012, map, false, null, true, false);

	}

	/**
	 * The album id goes inside single quotes in a one-item list under albumIdList, with albuType
	 * as enterAlbumModule. Success of 217 finishes the activity.
	 */
	private void delImage() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<String> albumIdList = new ArrayList<String>();
		albumIdList.add("'" + albumId + "'");
		map.put("albumIdList", albumIdList);
		map.put("enterAlbumModule", albuType);
		http.httpRequest(217, map, false, null, true, false);
	}

	/**
	 * Does nothing until the photo list has loaded. Otherwise the download runs on a new thread,
	 * since downloadBitmap does blocking network and file I/O.
	 */
	private void savePhoto() {

		if (urls.size() == 0) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = urls.get(photoPositon);
				// The file name is the URL tail from its last slash, slash included: ".../a/b.jpg"
				// gives "/b.jpg", so savePath is SAVE_DIR + "/b.jpg".
				String urlString = url.substring(url.lastIndexOf("/"));
				String savePath = SAVE_DIR + urlString;
				// 保存
				if (downloadBitmap(savePath, url) == null) {
					new File(savePath).delete();
					return;
				}
				// 更新图库
				updateGallery(savePath);
				Message msg = new Message();
				msg.obj = savePath;
				msg.what = BUDNLE_SAVE_PIC;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private List<String> urls;
	/**
	 * Computed once when the class loads, from the external storage root.
	 */
	private static final String SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/bodybuiding/upload";

	/**
	 * Creates SAVE_DIR if missing, then copies the bytes from the URL into savePath. Returns the
	 * saved File, or null on any IOException. It runs on the calling thread, so callers keep it
	 * off the main thread as savePhoto does.
	 */
	public static File downloadBitmap(String savePath, String urlString) {

		File saveFile = new File(savePath);
		File fileRoot = new File(SAVE_DIR);

		if (!fileRoot.exists()) {
			fileRoot.mkdirs();
		}
		if (saveFile.exists()) {
			try {
				saveFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		URL url;
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		try {
			url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Both sides buffer 8 * 1024 = 8192 bytes, so the single-byte read and write calls
			// below mostly hit the buffers rather than the socket or the file.
			InputStream in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
			out = new BufferedOutputStream(new FileOutputStream(saveFile), 8 * 1024);
			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}
		} catch (final IOException e) {
			// The null return tells savePhoto to delete the partial file; the finally block still
			// disconnects and closes the output.
			return null;
		} finally {
			if (null != urlConnection) {
				urlConnection.disconnect();
			}
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return saveFile;
	}

	/**
	 * Dispatches each result by the request code that the request methods above passed to
	 * http.httpRequest.
	 */
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// isSuccess marks a successful response. On failure only 217, 1012 and 1022 give feedback.
		if (isSuccess) {
			switch (requestType) {
			case 213:

				AlbumPhotoEntityList al = (AlbumPhotoEntityList) response;
				List<AlbumPhotoEntity> photoList = al.getAlbumPhotoList();
				// A missing or empty list leaves the pager without an adapter and the counter
				// unchanged.
				if ((photoList == null) || (photoList.size() == 0)) {
					break;
				}
				photoPositon = 0;
				// Entries with a null or empty big picture path are skipped, so pager positions
				// index urls, not photoList. Example: three entries with an empty middle path show
				// "1/2".
				for (AlbumPhotoEntity showMaterial : photoList) {
					String url = showMaterial.getBigpicPath();
					if ((url == null) || (AbStrUtil.isEmpty(url))) {
						continue;
					}
					urls.add(url);
				}
				imagePager.setAdapter(new PhotoAdapter(urls));
				currentCountT.setText((photoPositon + 1) + "/" + urls.size());
				break;

			case 214:
				// The count is changed locally instead of being fetched again, and PraFlag flips
				// so the zanView tap toggles correctly next time.
				int num = Integer.parseInt(albumEntity.getChanNum());
				albumEntity.setChanNum("" + (num + 1));
				albumEntity.setPraFlag("0");
				ViewUtil.bindView(findViewById(R.id.zan_count), albumEntity.getChanNum());
				ViewUtil.bindView(findViewById(R.id.zan2), R.drawable.big_zan_f2);
				break;

			case 215:
				int num1 = Integer.parseInt(albumEntity.getChanNum());
				albumEntity.setChanNum("" + (num1 - 1));
				albumEntity.setPraFlag("1");
				ViewUtil.bindView(findViewById(R.id.zan_count), albumEntity.getChanNum());
				ViewUtil.bindView(findViewById(R.id.zan2), R.drawable.big_zan_n);

				break;

			case 217:
				CustomToast.getInstance(this).showToast("删除成功!");
				SportPhotoNotify sf = new SportPhotoNotify();
				sf.setId(albumId);
				// Only albums of type "1" return result code 909 to the caller; the other types
				// finish without setting a result.
				if (albuType.equals("1")) {
					Intent aintent = new Intent(this, WaterFallActivity.class);
					setResult(909, aintent);
				}
				finish();
				break;

			case 1012:
				CustomToast.getInstance(this).showToast("评论成功！");
				TextView tv = (TextView) findViewById(R.id.comment_count);
				// Builds on the count now shown: "5" becomes "6".
				int count = Integer.parseInt(tv.getText().toString());
				ViewUtil.bindView(findViewById(R.id.comment_count), "" + (count + 1));
				break;

			case 1022://推荐到热点
				CustomToast.getInstance(this).showToast("推荐到热点成功");
				if (photodialog != null) {
					photodialog.dismiss();
				}
				if (photodialog2 != null) {
					photodialog2.dismiss();
				}
				break;
			}

		} else {
			switch (requestType) {

			case 217:
				CustomToast.getInstance(this).showToast("删除相册失败");
				break;

			case 1012:
				CustomToast.getInstance(this).showToast("评论失败！");
				break;

			case 1022://推荐到热点
				CustomToast.getInstance(this).showToast(errorMsg + "");
				if (photodialog != null) {
					photodialog.dismiss();
				}
				if (photodialog2 != null) {
					photodialog2.dismiss();
				}
				break;
			}
		}
	}

	/**
	 * This handler is created with the activity on the main thread, so the toast for a message
	 * sent from the download thread is shown there.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case BUDNLE_SAVE_PIC:
				CustomToast.getInstance(PhotoActivity.this).showToast("保存成功!");
				break;
			default:
				break;
			}
		}
	};

	private ProgressDialog pd;
	ImageOperateDialog photodialog;

	/**
	 * This listener is also handed to ImageOperateDialog, ImageOperateDialog2 and
	 * DeleteImageDialog. That is how the ids not wired in initView (yes, clean, saveImage, tjdrd,
	 * delImage) reach this switch.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Confirmation from DeleteImageDialog: the dialog closes and request 217 is sent.
		case R.id.yes:
			if (deleteImageDialog != null) {
				deleteImageDialog.dismiss();
			}
			delImage();
			break;
		case R.id.view:
			Intent intent = new Intent(this, ViewDetailActivity.class);
			intent.putExtra("userId", albumEntity.getCreateUser());
			intent.putExtra("albumId", albumId);
			intent.putExtra("albumEntity", albumEntity);
			intent.putExtra("fkId", fkId);
			startActivity(intent);
			break;
		case R.id.more:
			// Example: albuType "0" gives "1"; albuType "1" with an empty pushType gives "0"; any
			// other non-"0" type with a pushType uses that value.
			String mType = "0";//0表示不是热点传过来的，不需要显示推荐到热点，1是热点传过来的，需要显示
			if (albuType.equals("0")) {
				mType = "1";
			} else {
				if (!AbStrUtil.isEmpty(albumEntity.getPushType()))
					mType = albumEntity.getPushType();
				else
					mType = "0";
			}
			Log.e("mType", ":" + mType);
			// When the creator's id matches the logged-in user, ImageOperateDialog opens;
			// otherwise ImageOperateDialog2 opens. For albuType "4", and "0" below, the owner's
			// dialog gets true, true; other types pass isMySport and ismyPhoto.
			if (albuType.equals("4")) {
				if (albumEntity.getCreateUser().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
					photodialog = new ImageOperateDialog(PhotoActivity.this, this, this, this, this, this,
							true, true, mType);
					photodialog.show();
				} else {
					photodialog2 = new ImageOperateDialog2(PhotoActivity.this, this, this, this, mType);
					photodialog2.show();
				}
			} else {
				if (albumEntity.getCreateUser().equals(BodyBuildingUtil.mLoginEntity.getUserId())) {
					if (albuType.equals("0")) {
						photodialog = new ImageOperateDialog(PhotoActivity.this, this, this, this, this, this,
								true, true, mType);
						photodialog.show();
					} else {
						photodialog = new ImageOperateDialog(PhotoActivity.this, this, this, this, this, this,
								isMySport, ismyPhoto, mType);
						photodialog.show();
					}
				} else {
					photodialog2 = new ImageOperateDialog2(PhotoActivity.this, this, this, this, mType);
					photodialog2.show();
				}
			}

			break;
		case R.id.clean:
			if (photodialog != null) {
				photodialog.dismiss();
			}
			if (photodialog2 != null) {
				photodialog2.dismiss();
			}
			break;
		case R.id.saveImage:
			if (photodialog != null) {
				photodialog.dismiss();
			}
			if (photodialog2 != null) {
				photodialog2.dismiss();
			}
			savePhoto();
			break;
		// onPostHandle closes both operation dialogs for 1022 on success and on failure, showing
		// the server's errorMsg on failure.
		case R.id.tjdrd:
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("albumId", albumId);
			http.httpRequest(1022, map, false, null, true, false);
			break;
		// Only photodialog is closed here; the confirm button of DeleteImageDialog then comes back
		// as R.id.yes.
		case R.id.delImage:
			if (photodialog != null) {
				photodialog.dismiss();
			}
			deleteImageDialog = new DeleteImageDialog(PhotoActivity.this, this);
			deleteImageDialog.show();
			break;
		case R.id.albumFkName:
			// fkId wins over albumFkId; when both are empty the tap does nothing.
			if (!AbStrUtil.isEmpty(albumEntity.getFkId())) {
				Intent intent1 = new Intent(this, SportDetail2Activity.class);
				intent1.putExtra("actId", albumEntity.getFkId());
				startActivity(intent1);
			} else if (!AbStrUtil.isEmpty(albumEntity.getAlbumFkId())) {
				Intent intent2 = new Intent(this, SportDetail2Activity.class);
				intent2.putExtra("actId", albumEntity.getAlbumFkId());
				startActivity(intent2);
			}
			break;
		// PraFlag values other than "1" and "0" send no request.
		case R.id.zanView:
			// PraFlag "1" (not yet praised) adds a praise, "0" (praised) removes it.
			if ("1".equals(albumEntity.getPraFlag())) {
				addZan();
			} else if ("0".equals(albumEntity.getPraFlag())) {
				cancleZan();
			}
			break;
		case R.id.createComment:
			// The request code 11 is passed here, but onActivityResult matches the result code 11
			// that the input screen sets.
			Intent inputIntent = new Intent(PhotoActivity.this, InputStringActivity.class);
			inputIntent.putExtra("type", 11);
			startActivityForResult(inputIntent, 11);
			overridePendingTransition(R.anim.a2, R.anim.a1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 11 carries text, under the "String" extra; any other result, such as a
		// cancel, is ignored.
		switch (resultCode) {
		case 11:
			String content = data.getStringExtra("String");
			createComment(content);
			break;
		default:
			break;
		}
	}

	private void updateGallery(String filename) {
		MediaScannerConnection.scanFile(this, new String[] { filename }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
			public void onScanCompleted(String path, Uri uri) {
				handler.sendEmptyMessage(10);
			}
		});
	}

	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(final int position) {
			Log.i("vp", "onPageSelected" + position);
			// The 200 ms delay lets the pager lay out the new page first. Each attached page, not
			// only the selected one, has its child 1 reset, and its child 0 hidden once child 1
			// has a drawable.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < imagePager.getChildCount(); i++) {
						ViewGroup itemGroup = (ViewGroup) imagePager.getChildAt(i);
						ImageViewTouch imageViewTouch = (ImageViewTouch) itemGroup.getChildAt(1);
						imageViewTouch.setDrawingCacheEnabled(true);
						imageViewTouch.resetDisplay();
						if (imageViewTouch.getDrawable() != null) {
							itemGroup.getChildAt(0).setVisibility(View.GONE);
						}
					}
				}
			}, 200);
			// Set at once, before the delayed task runs, so savePhoto picks the newly selected
			// page's URL.
			photoPositon = position;
			currentCountT.setText((position + 1) + "/" + urls.size());
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the count each time the activity returns, so a comm_num value changed in
		// ViewDetailActivity shows here.
		ViewUtil.bindView(findViewById(R.id.comment_count), ViewDetailActivity.comm_num);
	}
}
