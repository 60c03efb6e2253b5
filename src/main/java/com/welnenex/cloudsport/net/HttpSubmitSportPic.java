/*
 * Uploads one local sport picture as a multipart POST on a background thread and reports the
 * outcome to a Handler. run refreshes the user id from the database when the cached login has
 * none, shrinks the image through zoomBitmap and compressImage into a temporary JPEG in the
 * "upload" folder, then sends it with caller-supplied ids, type fields, width and height. A header
 * retStatus of 0 in the JSON reply yields message 10000 with the parsed ChatUploadImg, while HTTP,
 * JSON and I/O failures yield 10001 with a null obj. execute swaps the shared static instance and
 * runs the current object on a one-thread executor.
 */
package com.welnenex.cloudsport.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obdeno.meetwalk.util.StringUtil;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.database.DataBaseManager;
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
public class HttpSubmitSportPic extends Thread {

	private String url;

	private Handler handler;

	private String material;

	private String fkid;

	private String userid;

	private String module;

	/**
	 * Sent unchanged as the fileType part.
	 */
	private String fileType;

	/**
	 * upFkId, photoSource and uploadType are each sent unchanged as a part of the same name.
	 */
	private String upFkId;

	private String photoSource;

	private String uploadType;

	private Context mContext;

	/**
	 * Shared instance handed out by getInstance; quit clears it.
	 */
	private static HttpSubmitSportPic httpSubmitForm = null;

	/**
	 * Sent as the width part; the public constructor leaves it empty, and only execute sets it, as
	 * with height.
	 */
	private String width = "";

	private String height = "";

	private HttpSubmitSportPic() {

	}

	public static HttpSubmitSportPic getInstance() {
		if (httpSubmitForm == null) {
			httpSubmitForm = new HttpSubmitSportPic();
		}
		return httpSubmitForm;
	}

	/**
	 * Stores everything except width and height, which stay ""; isloading is accepted but not
	 * kept.
	 */
	public HttpSubmitSportPic(Handler handler, String url, String filepath, String fkid,
			String userid, String module, String fileType, String upFkId, String photoSource,
			String uploadType, boolean isloading, Context context) {
		this.mContext = context;
		this.handler = handler;
		this.url = url;
		this.material = filepath;
		this.fkid = fkid;
		this.userid = userid;
		this.module = module;
		this.fileType = fileType;
		this.upFkId = upFkId;
		this.photoSource = photoSource;
		this.uploadType = uploadType;
	}

	/**
	 * quit clears the shared instance when present, so the copy branch runs on every call; the
	 * arguments land in this object, which the single-thread executor then runs, and shutdown ends
	 * the pool after the upload.
	 */
	public synchronized void execute(Handler handler, String url, String filepath, String fkid,
			String userid, String module, String fileType, String upFkId, String photoSource,
			String uploadType, String width, String height) {
		if (httpSubmitForm != null) {
			httpSubmitForm.quit();
		}

		if (httpSubmitForm == null) {
			httpSubmitForm = new HttpSubmitSportPic();
			this.handler = handler;
			this.url = url;
			this.material = filepath;
			this.fkid = fkid;
			this.userid = userid;
			this.module = module;
			this.fileType = fileType;
			this.upFkId = upFkId;
			this.photoSource = photoSource;
			this.uploadType = uploadType;
			this.width = width;
			this.height = height;
		}
		ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
		mExecutorService.submit(this);
		mExecutorService.shutdown();
		// Legal because the synchronized method holds this object's monitor.
		this.notify();
	}

	/**
	 * After this, getInstance and execute create a new shared instance.
	 */
	public void quit() {
		this.interrupted();
		httpSubmitForm = null;
	}

	/**
	 * 检查所保存的用户登陆信息
	 */
	public void checkLoginInfo() {
		// When the cached login entity has no user id, it is reloaded from the local database and
		// replaces both the cached entity and the userid field sent in the upload; mContext must
		// be set for the database manager.
		if (!StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId())) {
			DataBaseManager dbManager = new DataBaseManager(mContext);
			BodyBuildingUtil.mLoginEntity = dbManager.selectUserMessage();
			userid = BodyBuildingUtil.mLoginEntity.getUserId();
		}
	}

	@Override
	public void run() {
		// No Runnable was given to the Thread constructor, so this call does nothing.
		super.run();
		int messWhat = 10001;
		ChatUploadImg responseBody = null;
		// Runs before the parts are built so the userId part carries any refreshed value.
		checkLoginInfo();
		// Created before the try so the finally block can always shut its connection manager down.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(com.welnenex.cloudsport.config.Constants.serverUrl(url));
			int[] wh = new int[2];
			// wh receives the decoded size here, but the request sends the width and height fields
			// instead.
			String path = zoomBitmap(mContext, material, wh);
			ContentBody bin = new FileBody(new File(path));

			StringBody fkId = new StringBody(fkid);

			StringBody fileTypes = new StringBody(fileType);
			StringBody useridb = new StringBody(userid);
			StringBody moduleb = new StringBody(module);

			// The caller's strings from execute, not the decoded bitmap size.
			StringBody width = new StringBody(this.width);
			StringBody height = new StringBody(this.height);
			StringBody upFkIds = new StringBody(upFkId);
			StringBody photoSources = new StringBody(photoSource);
			StringBody uploadTypes = new StringBody(uploadType);
			MultipartEntity me = new MultipartEntity();
			me.addPart("image", bin);

			// fkid goes out twice, as imageFileName and as fkId.
			me.addPart("imageFileName", fkId);
			me.addPart("fileType", fileTypes);
			me.addPart("userId", useridb);
			me.addPart("modulename", moduleb);
			me.addPart("width", width);
			me.addPart("height", height);
			me.addPart("fkId", fkId);
			me.addPart("upFkId", upFkIds);
			me.addPart("photoSource", photoSources);
			me.addPart("uploadType", uploadTypes);
			post.setEntity(me);
			HttpResponse response = httpClient.execute(post);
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
			// A malformed reply leaves messWhat at its initial failure value 10001.
			e.printStackTrace();
		} catch (JsonParseException e) {
			messWhat = 10001;
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			messWhat = 10001;
			e.printStackTrace();
		} catch (IOException e) {
			messWhat = 10001;
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		handler.obtainMessage(messWhat);
		// what is 10000 or 10001, and obj is the parsed body only on success.
		Message message = new Message();
		message.what = messWhat;
		message.obj = responseBody;
		handler.sendMessage(message);
	}

	/**
	 * Same one-minute rule: a file modified 90 s ago is deleted and counted, one modified 30 s ago
	 * is kept.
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
	 * Returns the temporary JPEG path, or "" when the source cannot be decoded or the copy cannot
	 * be written; wh needs two slots.
	 */
	public String zoomBitmap(Context context, String path, int[] wh) {

		File dir = new File(FileUtil.getStorageDirectory(), "upload");
		dir.mkdirs();
		deleteExpireFile(dir);
		String id = UUID.randomUUID().toString();
		String temppath = new File(dir, id + ".jpg").getAbsolutePath();
		// 进行图片的比例缩放，减少对象内存。
		BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
		bitmapFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bitmapFactoryOptions);
		// Worked case: 3000 by 4000 gives yRatio ceil(5)=5 and xRatio ceil(6.25)=7, so 7 is used.
		bitmapFactoryOptions.inSampleSize = 2;
		int outWidth = bitmapFactoryOptions.outWidth;// 获得图片的宽高
		int outHeight = bitmapFactoryOptions.outHeight;
		float imagew = 480;
		float imageh = 800;// 480*800分辨率
		int yRatio = (int) Math.ceil(outHeight / imageh);
		int xRatio = (int) Math.ceil(outWidth / imagew);
		if (yRatio > 1 || xRatio > 1) {
			if (yRatio > xRatio) {
				bitmapFactoryOptions.inSampleSize = yRatio;
			} else {
				bitmapFactoryOptions.inSampleSize = xRatio;
			}
		}
		bitmapFactoryOptions.inJustDecodeBounds = false;
		Log.d("", "path=" + path);
		File file;
		// Returns null when the path cannot be decoded.
		Bitmap bm = BitmapFactory.decodeFile(path, bitmapFactoryOptions);
		try {

			// With a null bitmap the NullPointerException is swallowed, wh keeps its old values
			// and the null check below returns "".
			wh[0] = bm.getWidth();
			wh[1] = bm.getHeight();

		} catch (Exception e) {
		}
		file = new File(temppath);
		if (bm == null) {
			return "";
		} else {
			// Write errors are printed and an empty path is returned.
			OutputStream outStream = null;
			// Any create, write or close failure clears temppath so the caller gets "", while the
			// bitmap is still recycled below.
			try {
				file.createNewFile();
				outStream = new FileOutputStream(file);
				compressImage(bm, outStream);
				outStream.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				temppath = "";
			} catch (IOException e) {
				e.printStackTrace();
				temppath = "";
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						temppath = "";
					}
				}
			}
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
			// Runs only on the branch where a bitmap was decoded.
			System.gc();
		}
		return temppath;
	}

	/**
	 * Steps JPEG quality down from 100 by 10 until the encoding is at most 200 KB by integer
	 * division, then writes once more to outStream at that quality.
	 */
	private void compressImage(Bitmap image, OutputStream outStream) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// The loop also stops at quality 0, so an image still above 200 KB there is written at
		// quality 0 anyway.
		while (baos.toByteArray().length / 1024 > 200 && options > 0) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);

		}
		baos.reset();
		// Written at the quality of the last checked pass, or 100 if no pass ran.
		image.compress(Bitmap.CompressFormat.JPEG, options, outStream);
	}

}
