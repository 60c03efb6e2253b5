/*
 * Uploads one image as a multipart POST with userid, modulename and a nanoTime-based
 * imageFileName, then reports 10000 with a ChatUploadImg or 10001 to a Handler. Before sending,
 * the image is decoded with a sample size that fits it within 480x800 and JPEG-compressed into the
 * storage "upload" folder. That folder loses any file older than a minute. When built with
 * isloading true, run() first shows the calling BaseActivity's loadingDialog on the main thread.
 * The singleton and execute pattern matches HttpSubmitForm: execute fills this object and submits
 * it to a new one-thread executor.
 */
package com.welnenex.cloudsport.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.util.FileUtil;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.ContentBody;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpSubmitReport extends Thread {
	private Handler handler;
	private String url;
	private String material;
	private String userid;
	private String module;
	private static HttpSubmitReport httpSubmitForm = null;
	private Context mContext;
	/**
	 * This is set only by the public constructor, and it decides whether run() shows the loading
	 * dialog.
	 */
	private boolean isLoading = false;

	public static HttpSubmitReport getInstance() {
		if (httpSubmitForm == null) {
			httpSubmitForm = new HttpSubmitReport();
		}
		return httpSubmitForm;
	}

	private HttpSubmitReport() {
	}

	/**
	 * Only this constructor sets mContext. For run() to work, context must be a BaseActivity,
	 * because it is cast, and filepath is kept as material.
	 */
	public HttpSubmitReport(Context context, Handler handler, String url,
			String filepath, String userid, String module, boolean isloading) {
		this.mContext = context;
		this.handler = handler;
		this.url = url;
		this.material = filepath;
		this.userid = userid;
		this.module = module;
		isLoading = isloading;
	}

	/**
	 * This copies handler, url, filepath, userid and module onto this object; mContext and
	 * isLoading stay as they were.
	 */
	public synchronized void execute(Handler handler, String url,
			String filepath, String userid, String uploadtype, String module,
			String picType, String picgrade) {
		if (httpSubmitForm != null) {
			httpSubmitForm.quit();
		}
		if (httpSubmitForm == null) {

			httpSubmitForm = new HttpSubmitReport();
			this.handler = handler;
			this.url = url;
			this.material = filepath;
			this.userid = userid;
			this.module = module;
		}
		ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
		mExecutorService.submit(this);
		mExecutorService.shutdown();
		notify();
	}

	public void quit() {
		interrupted();
		httpSubmitForm = null;
	}

	@Override
	public void run() {
		// 显示 上传中。。。对话框
		if (isLoading) {
			// The dialog is shown through the main Looper because views may only be touched on the
			// UI thread, while run() is on the executor thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					((BaseActivity) mContext).loadingDialog.show();
				}
			});
		}
		super.run();
		Message message;

		int messWhat;
		ChatUploadImg responseBody = null;
		try {
			HttpPost post = new HttpPost(com.welnenex.cloudsport.config.Constants.serverUrl(url));
			int[] wh = new int[2];
			// wh receives the decoded width and height, if decoding succeeds.
			String path = zoomBitmap(mContext, material, wh);
			ContentBody bin = new FileBody(new File(path));

			StringBody useridb = new StringBody(userid);
			StringBody moduleb = new StringBody(module);
			// The file name sent is System.nanoTime() as text, not the local file name.
			StringBody fileName = new StringBody(String.valueOf(System
					.nanoTime()));
			MultipartEntity me = new MultipartEntity();
			me.addPart("image", bin);
			me.addPart("userid", useridb);
			me.addPart("modulename", moduleb);
			me.addPart("imageFileName", fileName);
			post.setEntity(me);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(post);

			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());

				JSONObject json = new JSONObject(strResult);
				// A missing or non-numeric retStatus reads as 0 through optInt and is treated as
				// success.
				if (json.getJSONObject("header").optInt("retStatus") == 0) {
					messWhat = 10000;
					responseBody = new Gson().fromJson(
							json.optString("body"), ChatUploadImg.class);
				} else {
					messWhat = 10001;
				}
			} else {
				messWhat = 10001;

			}

		} catch (Exception e) {
			// Any failure, including a "" path from zoomBitmap, ends as 10001 with a null obj.
			messWhat = 10001;
			e.printStackTrace();
		}
		message = handler.obtainMessage(messWhat);
		message = new Message();
		message.what = messWhat;
		message.obj = responseBody;
		handler.sendMessage(message);
	}

	/**
	 * Deletes regular files in dirFile that were last changed more than 60,000 ms ago and returns
	 * the count deleted; a missing or unlistable directory returns 0.
	 */
	public long deleteExpireFile(File dirFile) {
		long count = 0;
		if (dirFile.exists()) {
			File[] files = dirFile.listFiles();
			if (files != null) {
				long currentTime = new Date().getTime();
				if (files.length > 0) {
					for (File file : files) {
						if (file.isFile()) {
							long lastModifiedTime = file.lastModified();
							if (currentTime - lastModifiedTime > 1 * 60 * 1000) {
								boolean bool = file.delete();
								if (bool == true)
									count++;
							}
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Returns the new JPEG's path, or "" when decoding fails, and fills wh when a bitmap was
	 * decoded.
	 */
	public String zoomBitmap(Context context, String path, int[] wh) {

		// 创建上传目录
		File uploadDir = new File(FileUtil.getStorageDirectory(), "upload");
		uploadDir.mkdirs();

		// 删除过期的图片
		deleteExpireFile(uploadDir);

		final String id = UUID.randomUUID().toString();
		String temppath = new File(uploadDir, id + ".jpg").getAbsolutePath();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This call only reads the image size into opts, without keeping any pixels.
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = 2;
		int imageWidth = opts.outWidth;
		int imageHeight = opts.outHeight;
		// 需要缩放时使用:保存的图片的最大宽度以及最大高度
		float imagew = 480;
		float imageh = 800;

		// Float division comes before ceil, so a 1000-high image gives 1000 / 800 = 1.25, rounded
		// up to 2.
		int hRatio = (int) Math.ceil((imageHeight / imageh));
		int wRatio = (int) Math.ceil((imageWidth / imagew));
		if (hRatio > 1 || wRatio > 1) {
			if (hRatio > wRatio) {
				opts.inSampleSize = hRatio;
			} else {
				opts.inSampleSize = wRatio;
			}
		}
		opts.inJustDecodeBounds = false;
		Log.d("", "path=" + path);
		// The larger ratio wins so both sides fit 480x800: 1920x1600 gives h=2, w=4, so
		// inSampleSize 4; if neither exceeds 1 it stays 2.
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		if (bm != null) {
			wh[0] = bm.getWidth();
			wh[1] = bm.getHeight();
		}

		File file = new File(temppath);
		if (bm == null) {
			temppath = "";
		} else {
			// Here an IO failure is only logged, and temppath is still returned.
			try {
				file.createNewFile();
				OutputStream outS = new FileOutputStream(file);
				compressImage(bm, outS);

				outS.flush();
				outS.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
			System.gc();
		}
		return temppath;
	}

	/**
	 * Quality is lowered after each encode. With 300 KB at 100 and 190 KB at 90, the loop encodes
	 * at 100 and then 90, and the final write uses 80.
	 */
	private void compressImage(Bitmap image, OutputStream outS) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		while (baos.toByteArray().length / 1024 > 200) {
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;
		}
		baos.reset();// 重置baos即清空baos
		image.compress(Bitmap.CompressFormat.JPEG, options, outS);// 这里压缩options%，把压缩后的数据写入输出流

	}

}
