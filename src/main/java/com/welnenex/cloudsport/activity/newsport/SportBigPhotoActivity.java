/*
 * Shows a swipeable, full-screen gallery of the SportPhoto list passed in the Intent, starting at
 * the given position, with a "current/total" title. The action button opens a PhotoDoDialog for
 * the photo on screen, and a confirmation dialog then either deletes or saves that photo. Deleting
 * sends request 50015 through HttpManger; onPostHandle then removes the photo locally and re-seats
 * the pager. Saving downloads bigPicPath on a worker thread, asks the media scanner to index the
 * file and reports success through a main-thread Handler. currentIndex is the state these paths
 * share: the adapter, the dialogs and both actions all read it.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newsport.SportPhoto;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.ImageViewTouch;
import com.welnenex.cloudsport.view.ImageViewTouchBase;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;
import com.welnenex.cloudsport.view.dialog.PhotoDoDialog;
import com.welnenex.cloudsport.view.photoviewpager.OutlineContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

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
import java.util.Map;

/**
 * Acts as its own ViewPager listener so that onPageSelected can keep currentIndex and the title in
 * step with the page shown.
 */
public class SportBigPhotoActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private TextView currentPosition;
	private TextView rightButton;// 操作按钮
	private View share;//分享按钮
	/**
	 * Starting index from the Intent, or -1 when the extra is absent; it only sets the first title
	 * and the first page.
	 */
	private int position;// 页面传递过来的参数
	private List<SportPhoto> imgList;
	private PhotoAdapter adapter;// 适配器
	private HttpManger httpManger;
	/**
	 * The what code of the Message the save thread sends to handler when a download succeeds.
	 */
	private final int BUDNLE_SAVE_PIC=0x00;
	
	/**
	 * Handles the PhotoDoDialog choice: "rl_delete" and "rl_save" each open a centered
	 * JoinClubDialog, and only its "join_club_ok" button goes on to deltetPhoto or savePhoto; any
	 * other string does nothing.
	 */
	PhotoDoDialog.PhotoDoListener listener=new PhotoDoDialog.PhotoDoListener() {
		
		@Override
		public void refreshPriorityUI(String clickBtn) {
			if(clickBtn.equals("rl_delete")){
				/** 是否删除照片 */
				JoinClubDialog dialog = new JoinClubDialog(
						SportBigPhotoActivity.this, R.style.dialog_exit, "照片删除后将不能被恢复！\n确认删除吗？","2",
						"取消", "确认删除", new JoinClubDialog.JoinClubListener() {

							@Override
							public void refreshPriorityUI(String clickBtn) {
								if (clickBtn.equals("join_club_ok")) {
									deltetPhoto();
								}
							}
						});

				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				dialogWindow.setAttributes(lp);
				dialog.show();
				dialog.setTitleShow("提醒");
			}else if(clickBtn.equals("rl_save")){
				JoinClubDialog dialog = new JoinClubDialog(
						SportBigPhotoActivity.this, R.style.dialog_exit, "是否要保存图片？", "1",
						"算了吧", "好的", new JoinClubDialog.JoinClubListener() {

							@Override
							public void refreshPriorityUI(String clickBtn) {
								if (clickBtn.equals("join_club_ok")) {
									savePhoto();
								}
							}
						});
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				dialogWindow.setAttributes(lp);
				dialog.show();
			}
			
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sport_big_photo);
		// The results of requests sent through httpManger come back to onPostHandle, overridden
		// below.
		httpManger=new HttpManger(this, bHandler, this);
		// The order matters: initViews reads position and imgList.size(), so the Intent data must
		// be loaded first.
		getDataFromPrePage();// 获取页面传递过来的数据
		initViews();// 页面控件的查找
		bindViewAndDatas();// 为控件绑定数据
	}

	// 从前置页面获取数据
	private void getDataFromPrePage() {
		imgList = (List<SportPhoto>) getIntent().getExtras().getSerializable("imgList");
		position = getIntent().getExtras().getInt("position",-1);
		// A missing list becomes an empty one, so the size() and isEmpty() calls later never hit
		// null.
		if(imgList==null){
			imgList=new ArrayList<SportPhoto>();
		}
	}

	// 控件的查找
	private void initViews() {
		currentPosition = (TextView) findViewById(R.id.top_title);
		if(position!=-1){
			// Shows a 1-based index, e.g. position 2 in a list of 5 gives "3/5".
			currentPosition.setText((position+1) + "" + "/" + imgList.size()+"");
		}else {
			currentPosition.setText("1/" + imgList.size()+"");
		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);// ViewPager添加页面变化监听
		rightButton = (TextView) findViewById(R.id.rightButton3);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no photos, imgList.get(currentIndex) would throw, so the menu is not
				// opened.
				if (imgList.isEmpty()) {
					return;
				}
				PhotoDoDialog doDialog=new PhotoDoDialog(SportBigPhotoActivity.this, R.style.dialog_exit, imgList.get(currentIndex), listener);
				Window dialogWindow = doDialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.BOTTOM);
				dialogWindow.setAttributes(lp);
				doDialog.show();
			}
		});
	}

	private void bindViewAndDatas() {
		// An empty list shows "0" instead of "1/0" in the title.
		if (imgList == null || imgList.size() == 0) {
			currentPosition.setText(0+"");
		}
		adapter = new PhotoAdapter(imgList);
		viewPager.setAdapter(adapter);
		// position may be -1 here; any exception from setCurrentItem is swallowed and the pager
		// stays where setAdapter left it.
		try {
			viewPager.setCurrentItem(position);
		} catch (Exception e) {
		}
	}

	/**
	 * Index of the page on screen, set by onPageSelected and after a delete. More, delete and
	 * save read this index, not position.
	 */
	private int currentIndex=0;
	
	/**删除照片*/
	private void deltetPhoto() {
		// The request body holds a single-item "photoIdList" with the id of the photo on screen;
		// null is passed where onPostHandle would otherwise get a result class.
		List<String> idList=new ArrayList<String>();
		idList.add(imgList.get(currentIndex).photoId);
		Map<String, List<String>> body = new HashMap<String, List<String>>();
		body.put("photoIdList", idList);
		httpManger.httpRequest(50015, body, false,
				null, true, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 50015:
				{
					// The photo is removed only after the server succeeds, and a new adapter is
					// set over the same list so every page is rebuilt.
					imgList.remove(currentIndex);
					adapter = new PhotoAdapter(imgList);
					viewPager.setAdapter(adapter);

					// With 3 photos: deleting index 2 leaves size 2, so 2 > 1 and page 1 with
					// "2/2" is shown; deleting index 0 stays on page 0 with "1/2"; deleting index
					// 1 goes to page 0 with "1/2", the photo before it.
					if (currentIndex > imgList.size() - 1) {// 删除最后一张时
						viewPager.setCurrentItem(currentIndex - 1);
						currentPosition.setText(currentIndex + "/"
								+ imgList.size());
					} else if (currentIndex == 0) {// 删除第一张时
						viewPager.setCurrentItem(currentIndex);
						currentPosition.setText((currentIndex + 1) + "/"
								+ imgList.size());
					} else {
						viewPager.setCurrentItem(currentIndex - 1);
						currentPosition.setText(currentIndex + "/"
								+ imgList.size());
					}
					// setAdapter put the pager back on page 0 without onPageSelected, so take the
					// page now shown.
					currentIndex = viewPager.getCurrentItem();
				}
				break;
			}
		} else if (errorMsg != null) {
			CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
		
	}
  /**
   * Built once, when the class loads, from the external storage root; downloadBitmap also creates
   * this folder.
   */
  private final static String SAVE_DIR = Environment.getExternalStorageDirectory().getPath()
			+ "/bodybuiding/upload";
	// 保存图片
	private void savePhoto() {
		if(imgList==null||imgList.size()==0){
			return;
		}
		// The download does network and file I/O, so it runs off the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = imgList.get(currentIndex).bigPicPath;
				
				String name = url.substring(url.lastIndexOf("/"));
				String path = SAVE_DIR + name;
				File file = downloadBitmap(path, url);
				// Called before the null check, so a failed download still reaches updateGallery's
				// failure toast.
				updateGallery(file);
				if (file == null) {
					return;
				}
				// Success is posted to handler so that its toast is shown on the main thread.
				Message msg = new Message();
				msg.obj = path;
				msg.what = BUDNLE_SAVE_PIC;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created as a field while the activity is built, so it is bound to the main thread's looper.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BUDNLE_SAVE_PIC:
				CustomToast.getInstance(SportBigPhotoActivity.this).showToast("保存成功!");
				break;
			}

		};
	};

	// 通知图库更新
	private void updateGallery(File filename) {
		
		if (filename == null) {
			CustomToast.getInstance(this).showToast("图片保存失败~");
		} else {
			// The scan broadcast asks the media scanner to add the saved file to the system
			// gallery.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(filename);
			intent.setData(uri);
			sendBroadcast(intent);
		}
	}

	/**
	 * Downloads the image at the given URL into the given file.
	 * 
	 * @param path
	 *            the file to write to
	 * @param url
	 *            the URL to fetch
	 * @return the written file, or null if the download failed
	 */
	public static File downloadBitmap(String path, String url) {
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		File f = new File(path);
		File fileRoot = new File(SAVE_DIR);
		// The folder made here is always SAVE_DIR, whatever folder path names.
		if (!fileRoot.exists()) {
			fileRoot.mkdirs();
		}
		if (f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {

			final URL urls = new URL(url);
			urlConnection = (HttpURLConnection) urls
					.openConnection();
			// Both streams have 8 KB buffers, so reading and writing one byte at a time mostly
			// touches memory, not the socket or the disk.
			final InputStream in = new BufferedInputStream(
					urlConnection.getInputStream(), 8 * 1024);
			out = new BufferedOutputStream(new FileOutputStream(f), 8 * 1024);
			int oneByte;
			while ((oneByte = in.read()) != -1) {
				out.write(oneByte);
			}
			// The last buffered bytes are flushed here, so a failed final write returns null
			// instead of the file.
			out.flush();
			return f;
		} catch (final IOException e) {
		} finally {
			// This block runs after the return f as well, so the connection and the output file
			// are closed on both paths.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (out != null) {
				try {
					out.close();
				} catch (final IOException e) {
				}
			}
		}
		return null;
	}

	/**
	 * Holds a reference to the caller's list rather than a copy, so removals from imgList are seen
	 * here.
	 */
	public class PhotoAdapter extends PagerAdapter {

		List<SportPhoto> urls;

		public PhotoAdapter(List<SportPhoto> list) {
			this.urls = list;
		}

		@Override
		public int getCount() {
			return urls == null ? 0 : urls.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the same FrameLayout it adds to the container, so the plain
			// identity check is the one that matches its pages.
			if (arg0 instanceof OutlineContainer) {
				return ((OutlineContainer) arg0).getChildAt(0) == arg1;
			} else {
				return arg0 == arg1;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		private static final String LOAD_TAG = "LOADING";

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a FrameLayout with a centered loading text under a full-size
			// ImageViewTouch that covers it once a bitmap is set.
			final Context context = container.getContext();
			FrameLayout view = new FrameLayout(context);

			TextView loadingText = new TextView(context);
			loadingText.setText("正在加载中...");
			loadingText.setTextColor(Color.WHITE);
			loadingText.setTextSize(20);
			FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			loadingParams.gravity = Gravity.CENTER;
			loadingText.setLayoutParams(loadingParams);
			// The tag lets the load callback find this label through the image's parent.
			loadingText.setTag(LOAD_TAG);
			view.addView(loadingText);

			final ImageViewTouch imageViewTouch = new ImageViewTouch(context,
					null);
			imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

			FrameLayout.LayoutParams imagePas = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			view.addView(imageViewTouch, imagePas);

			// A null entry starts no load, so that page keeps only its loading text.
			if (urls.get(position) != null) {
				ImageLoader.getInstance().displayImage(
						urls.get(position).bigPicPath, imageViewTouch,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Failure and cancel do nothing, so the loading text stays visible
								// unless a non-null bitmap arrives.
								if (loadedImage != null
										&& imageViewTouch != null
										&& imageViewTouch instanceof ImageViewTouch) {
									if (imageViewTouch.getParent() != null) {
										// 加载成功后隐藏后层loadingText
										View loadingText = ((ViewGroup) imageViewTouch
												.getParent())
												.findViewWithTag(LOAD_TAG);
										if (loadingText != null) {
											loadingText
													.setVisibility(View.GONE);
										}
									}
									// The bitmap is set with an identity Matrix and -1 for both of
									// the last two arguments.
									imageViewTouch.setImageBitmap(loadedImage,
											new Matrix(), -1, -1);
								}

							}
						});
			}

			// The page's position is stored as an Integer tag on the image view.
			imageViewTouch.setTag(Integer.valueOf(position));
			container.addView(view);

			return view;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Swiping from page 0 to page 1 of 4 sets currentIndex to 1 and the title to "2/4".
		currentIndex = arg0;
		if (imgList != null) {
			currentPosition.setText((currentIndex + 1) + "" + "/"
					+ imgList.size() + "");
		}

	}
}
