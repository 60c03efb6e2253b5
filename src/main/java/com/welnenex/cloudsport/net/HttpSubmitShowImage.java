/*
 * Uploads one local image to the server as a multipart POST on a background thread and reports the
 * outcome through a Handler. run first shrinks the image with zoomBitmap, which decodes a
 * subsampled bitmap, re-encodes it as JPEG near 200 KB through compressImage and writes it into an
 * "upload" folder that deleteExpireFile sweeps of stale files. The request carries the decoded
 * width and height and the caller's ids. A JSON reply whose header retStatus is 0 yields message
 * 10000 with the parsed body, while failures yield 10001 with a null obj. A static instance is
 * shared through getInstance, and execute replaces it before running the current object on a
 * one-thread executor.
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 图片提交线程，用于传图片上服务器
 * 
 */
public class HttpSubmitShowImage extends Thread {
	/**
	 * Relative endpoint, resolved through Constants.serverUrl when the request is built.
	 */
	private String url;

	/**
	 * When true, run shows the BaseActivity loading dialog on the main thread; only the public
	 * constructor sets it.
	 */
	private boolean isLoading;

	private Handler handler;

	/**
	 * Path of the source image; the original file is not sent, only the shrunken copy made from
	 * it.
	 */
	private String material;

	/**
	 * Sent twice, as both the albumId and the imageFileName parts.
	 */
	private String fkid;

	private String userid;

	private String module;

	private Context mContext;

	/**
	 * Shared instance handed out by getInstance; quit clears it and execute creates a new one.
	 */
	private static HttpSubmitShowImage httpSubmitForm = null;

	public static HttpSubmitShowImage getInstance() {
		if (httpSubmitForm == null) {
			httpSubmitForm = new HttpSubmitShowImage();
		}
		return httpSubmitForm;
	}

	private HttpSubmitShowImage() {

	}

	/**
	 * If isloading is true, context must be a BaseActivity, since run casts it to reach the
	 * loading dialog.
	 */
	public HttpSubmitShowImage(Context context, Handler handler, String url, String filepath,
			String fkid, String userid, String module, boolean isloading) {

		this.mContext = context;

		this.handler = handler;

		this.url = url;

		this.material = filepath;

		this.fkid = fkid;

		this.userid = userid;
		this.module = module;
		this.isLoading = isloading;

	}

	/**
	 * Because quit nulls the shared instance, the second branch runs on every call: a fresh shared
	 * instance is created, while the arguments are copied into this object, which is what the
	 * executor runs; isLoading and mContext keep their earlier values.
	 */
	public synchronized void execute(Handler handler, String url, String filepath, String fkid,
			String userid, String uploadtype, String module, String picType, String picgrade) {
		if (httpSubmitForm != null) {
			httpSubmitForm.quit();
		}

		if (httpSubmitForm == null) {
			httpSubmitForm = new HttpSubmitShowImage();

			this.handler = handler;

			this.url = url;

			this.material = filepath;

			this.fkid = fkid;

			this.userid = userid;
			this.module = module;
		}
		// The pool runs this Thread object as a plain Runnable; shutdown lets the queued upload
		// finish and then ends the pool's thread.
		ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
		mExecutorService.submit(this);
		mExecutorService.shutdown();
		// Legal only because the method is synchronized and so holds this object's monitor.
		this.notify();
	}

	/**
	 * After this, getInstance and execute build a new shared instance.
	 */
	public void quit() {
		this.interrupted();
		httpSubmitForm = null;
	}

	@Override
	public void run() {
		// The dialog must be shown from the UI thread, so the call is posted to the main looper.
		if (isLoading) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					((BaseActivity) mContext).loadingDialog.show();
				}
			});
		}
		// No Runnable was given to the Thread constructor, so this call does nothing.
		super.run();
		// 10000 means success and 10001 failure; starting at 10001 lets a JSONException, which
		// leaves it untouched, still report failure.
		int messWhat = 10001;
		ChatUploadImg responseBody = null;
		HttpClient httpClient = null;
		try {
			HttpPost post = new HttpPost(com.welnenex.cloudsport.config.Constants.serverUrl(url));
			int[] wh = new int[2];
			String path = zoomBitmap(mContext, material, wh);
			ContentBody bin = new FileBody(new File(path));
			StringBody fkId = new StringBody(fkid);
			StringBody width = new StringBody(wh[0] + "");
			StringBody heigh = new StringBody(wh[1] + "");
			StringBody useridb = new StringBody(userid);
			StringBody moduleb = new StringBody(module);
			MultipartEntity me = new MultipartEntity();
			Log.v("xiongyun", " widht = " + width + "  " + wh[0]);
			Log.i("dj", "width------>" + wh[0]);
			Log.i("dj", "heigh------>" + wh[1]);
			me.addPart("width", width);
			me.addPart("height", heigh);
			me.addPart("image", bin);
			me.addPart("albumId", fkId);
			me.addPart("userId", useridb);
			me.addPart("modulename", moduleb);
			me.addPart("imageFileName", fkId);
			post.setEntity(me);
			httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(post);
			// Only HTTP 200 together with header retStatus 0 counts as success.
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				JSONObject json = new JSONObject(strResult);
				if (json.getJSONObject("header").optInt("retStatus") == 0) {
					messWhat = 10000;
					responseBody = new Gson().fromJson(json.optString("body"), ChatUploadImg.class);
				} else {
					messWhat = 10001;
				}
			} else {
				messWhat = 10001;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			messWhat = 10001;
			e.printStackTrace();
		} catch (IOException e) {
			messWhat = 10001;
			e.printStackTrace();
		} catch (Exception e) {
			messWhat = 10001;
			e.printStackTrace();
		} finally {
			// Releases the client's connections whether the request succeeded or threw.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		handler.obtainMessage(messWhat);
		// obj is the parsed ChatUploadImg on success and null otherwise.
		Message message = new Message();
		message.what = messWhat;
		message.obj = responseBody;
		handler.sendMessage(message);
	}

	/**
	 * Deletes regular files in dir last modified more than 60000 ms (one minute) ago and returns
	 * how many were deleted; subdirectories are kept, and a missing or empty dir gives 0.
	 */
	public long deleteExpireFile(File dir) {
		long size = 0;
		if (dir.exists()) {
			File[] list = dir.listFiles();
			if ((list != null) && (list.length > 0)) {
				long now = new Date().getTime();
				for (File file : list) {
					if (file.isFile()) {
						// 判断文件|目录的最后修改时间是否过期

						long mtime = file.lastModified();
						if ((now - mtime) > 60000) {
							if (file.delete()) {

								size++;
							}
						}
					}
				}
			}
		}
		return size;
	}

	/**
	 * Returns the absolute path of a new UUID-named JPEG in the "upload" folder, or "" when
	 * decoding or writing fails; wh needs two slots and receives the decoded width and height.
	 */
	public String zoomBitmap(Context context, String path, int[] wh) {

		File dir = new File(FileUtil.getStorageDirectory(), "upload");
		dir.mkdirs();
		// The sweep runs before the new file exists, so the file for this upload is never removed
		// by it.
		deleteExpireFile(dir);
		String id = UUID.randomUUID().toString();
		String temppath = new File(dir, id + ".jpg").getAbsolutePath();
		// 进行图片的比例缩放，减少对象内存。
		BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		bitmapFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bitmapFactoryOptions);
		// The default of 2 still halves images already within 480 by 800; it is replaced only when
		// a ratio exceeds 1.
		bitmapFactoryOptions.inSampleSize = 2;
		int outWidth = bitmapFactoryOptions.outWidth;// 获得图片的宽高
		int outHeight = bitmapFactoryOptions.outHeight;
		float imagew = 480;
		float imageh = 800;// 480*800分辨率
		// Float division then ceiling: 1080 by 1920 gives yRatio ceil(2.4)=3 and xRatio
		// ceil(2.25)=3, and as yRatio is not greater, 3 from xRatio is used; 400 by 600 gives 1
		// and 1, so 2 stays.
		int yRatio = (int) Math.ceil(outHeight / imageh);
		int xRatio = (int) Math.ceil(outWidth / imagew);
		if (yRatio > 1 || xRatio > 1) {
			if (yRatio > xRatio) {
				bitmapFactoryOptions.inSampleSize = yRatio;
			} else {
				bitmapFactoryOptions.inSampleSize = xRatio;
			}
		}
		// Must be reset so the second decode returns real pixels.
		bitmapFactoryOptions.inJustDecodeBounds = false;
		Log.d("", "path=" + path);
		File file;
		try {
			Bitmap bm = BitmapFactory.decodeFile(path, bitmapFactoryOptions);
			file = new File(temppath);
			if (bm == null) {
				return "";
			} else {
				wh[0] = bm.getWidth();
				wh[1] = bm.getHeight();
				file.createNewFile();
				OutputStream outStream = new FileOutputStream(file);
				try {
					compressImage(bm, outStream);
					outStream.flush();
				} finally {
					outStream.close();
				}
			}
			// Frees the pixel memory now instead of waiting for collection.
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		System.gc();

		return temppath;
	}

	/**
	 * Lowers JPEG quality from 100 in steps of 10 until the encoding is under 201 × 1024 = 205824
	 * bytes (integer KB division) or quality reaches 0, then encodes once more to outStream; e.g.
	 * 350 KB at 100, 250 KB at 90 and 180 KB at 80 stop the loop at 80.
	 */
	private void compressImage(Bitmap image, OutputStream outStream) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 200 && options > 0) {

			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);

		}
		baos.reset();
		// Written at the quality of the last checked pass, or 100 if the first pass was already
		// small enough.
		image.compress(Bitmap.CompressFormat.JPEG, options, outStream);
	}

}
