/*
 * Uploads one image with its form fields as a multipart POST on a one-thread executor, then
 * reports the outcome to a Handler. If picType is anything but "07", the image is first shrunk by
 * powers of two to fit 720x1280 and JPEG-compressed into an "upload" folder under storage; "07"
 * sends the file as it is. That folder loses any file older than a minute on each shrink. A server
 * reply of HTTP 200 with header.retStatus 0 gives message 10000 with a ChatUploadImg in obj;
 * everything else gives 10001. execute copies the arguments onto this object and submits it, while
 * a static field holds a separate shared instance.
 */
package com.welnenex.cloudsport.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.util.FileUtil;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.ContentBody;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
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
 * Each field holds one upload's values, which run() reads on the executor thread.
 */
public class HttpSubmitForm extends Thread {
	private Handler handler;
	private String url;
	private String filepath;
	private String fkid;
	private String userid;
	private String uploadtype;
	private String module;
	/**
	 * A value of "07" makes run() upload the file untouched; any other value sends it through
	 * zoomBitmap first.
	 */
	private String picType;
	/**
	 * 群组id
	 */
	private String groupId = "";
	/**
	 * 群组名称
	 */
	private String groupName = "";
	/**
	 * 图片宽
	 */
	private String width = "";
	/**
	 * 图片高
	 */
	private String height = "";
    /**
     * 用户类型
     */
    private String userType = "";
	/**
	 * getInstance fills this slot lazily, quit clears it, and each execute call swaps in a new
	 * empty object.
	 */
	private static HttpSubmitForm httpSubmitForm = null;

	private HttpSubmitForm() {
	}

	/**
	 * This check is not synchronized, so only a single calling thread is assured of getting one
	 * instance.
	 */
	public static HttpSubmitForm getInstance() {
		if (httpSubmitForm == null) {
			httpSubmitForm = new HttpSubmitForm();
		}
		return httpSubmitForm;
	}

	/**
	 * Only this constructor sets context; neither execute overload does.
	 */
	public HttpSubmitForm(Handler handler, String url, String filepath,
			String fkid, String userid, String uploadtype, String module,
			String picType, Context context) {
		this.handler = handler;
		this.url = url;
		this.filepath = filepath;
		this.fkid = fkid;
		this.userid = userid;
		this.uploadtype = uploadtype;
		this.module = module;
		this.picType = picType;
		this.context = context;
	}

	/**
	 * The arguments go onto this object, which is what gets submitted, and not onto the instance
	 * stored in the static field.
	 */
	public synchronized void execute(Handler handler, String url,
			String filepath, String fkid, String userid, String uploadtype,
			String module, String picType, String picgrade, String groupId, String groupName, String width, String height, String userType) {
		if (httpSubmitForm != null) {
			httpSubmitForm.quit();
		}
		// quit() has just nulled the static field, so this branch runs on every call and the
		// arguments are always copied.
		if (httpSubmitForm == null) {

			httpSubmitForm = new HttpSubmitForm();
			this.handler = handler;
			this.url = url;
			this.filepath = filepath;
			this.fkid = fkid;
			this.userid = userid;
			this.uploadtype = uploadtype;
			this.module = module;
			this.picType = picType;
			this.groupId = groupId;
			this.groupName = groupName;
			this.width = width;
			this.height = height;
            this.userType = userType;
		}
		// Each call builds a new one-thread pool. shutdown() lets the submitted task finish and
		// then frees the thread, so run() executes on the pool thread rather than through
		// Thread.start.
		ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
		mExecutorService.submit(this);
		mExecutorService.shutdown();
		// This is legal only because the synchronized method holds this object's monitor.
		notify();
	}

	/**
	 * Like the longer overload, but groupId, groupName, width, height and userType keep their
	 * current values, which are "" on a new object.
	 */
	public synchronized void execute(Handler handler, String url,
			String filepath, String fkid, String userid, String uploadtype,
			String module, String picType, String picgrade) {
		if (httpSubmitForm != null) {
			httpSubmitForm.quit();
		}
		if (httpSubmitForm == null) {

			httpSubmitForm = new HttpSubmitForm();
			this.handler = handler;
			this.url = url;
			this.filepath = filepath;
			this.fkid = fkid;
			this.userid = userid;
			this.uploadtype = uploadtype;
			this.module = module;
			this.picType = picType;
		}
		ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
		mExecutorService.submit(this);
		mExecutorService.shutdown();
		notify();
	}

	/**
	 * Thread.interrupted() tests and clears the calling thread's interrupt flag; nulling the
	 * static field lets the next execute store a new instance.
	 */
	public void quit() {
		interrupted();
		httpSubmitForm = null;
	}

	@Override
	public void run() {
		super.run();
		Message message;

		// This starts as the failure code and becomes 10000 only on HTTP 200 with header.retStatus
		// 0.
		int messWhat = 10001;
		ChatUploadImg responseBody = null;
		
		// This stays null for picType "07", so the Bundle's "filePath" is then null.
		String path = null;
		try {
			HttpPost post = new HttpPost(com.welnenex.cloudsport.config.Constants.serverUrl(url));
			ContentBody bin;

			// picType must not be null: a NullPointerException here is not caught by any clause
			// below.
			if (picType.equals("07")) {
				bin = new FileBody(new File(filepath));
			} else {
				path = zoomBitmap(context, fkid, filepath);
				bin = new FileBody(new File(path));
			}
			StringBody fkidb = new StringBody(fkid);
			StringBody useridb = new StringBody(userid);
			StringBody uploadtypeb = new StringBody(uploadtype);
			StringBody moduleb = new StringBody(module);
			StringBody picType = new StringBody(this.picType);
			StringBody groupId = new StringBody(this.groupId);
			// Only groupName gets an explicit UTF-8 charset; the other parts use the StringBody
			// default.
			StringBody groupName = new StringBody(this.groupName, Charset.forName("utf-8"));
			StringBody width = new StringBody(this.width);
			StringBody height = new StringBody(this.height);
            StringBody userType=new StringBody(this.userType);

			MultipartEntity me = new MultipartEntity();
			me.addPart("image", bin);
			me.addPart("fkid", fkidb);
			me.addPart("userid", useridb);
			me.addPart("uploadtype", uploadtypeb);
			me.addPart("modulename", moduleb);
			me.addPart("pictype", picType);
			me.addPart("groupId", groupId);
			me.addPart("groupName", groupName);
			me.addPart("width", width);
			me.addPart("height", height);
            me.addPart("userType", userType);

			post.setEntity(me);
			HttpClient httpClient = new DefaultHttpClient();
			try {
			HttpResponse response = httpClient.execute(post);
			Log.e("test", "response==" + response.toString());
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());

				JSONObject json = new JSONObject(strResult);
				// optInt returns 0 when retStatus is missing or not a number, so a header without
				// it counts as success.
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
			} finally {
				// Runs whether the request or the parsing throws, so the client's connections are
				// always released.
				httpClient.getConnectionManager().shutdown();
			}

		} catch (JSONException e) {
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
		}
		// obj is null on every failure. The Bundle carries the compressed temp path: null for
		// "07", and "" when zoomBitmap could not produce a file.
		message = handler.obtainMessage(messWhat);
		message = new Message();
		message.what = messWhat;
		message.obj = responseBody;
		
		Bundle bundle=new Bundle();
		bundle.putString("filePath", path);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * Deletes regular files directly in dirFile whose last change is more than 60,000 ms old, and
	 * counts only the deletes that succeed. Subdirectories are skipped. A missing path, or one
	 * that is not a directory (listFiles gives null), returns 0. For example, a file changed 90 s
	 * ago is deleted and one changed 30 s ago is kept.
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

	private Context context;

	/**
	 * Returns the absolute path of a new JPEG copy of path inside the upload folder, or "" if
	 * decoding or writing fails. The context and fkid arguments do not affect the result.
	 */
	public String zoomBitmap(Context context, String fkid, String path) {

		// 创建上传目录
		File uploadDir = new File(FileUtil.getStorageDirectory(), "upload");
		uploadDir.mkdirs();

		// 删除过期的图片
		deleteExpireFile(uploadDir);

		// A random UUID name gives each call its own file, so a file that is still being uploaded
		// is not overwritten.
		final String id = UUID.randomUUID().toString();
		String temppath = new File(uploadDir, id + ".jpg").getAbsolutePath();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inSampleSize = 2;
		int imageWidth = opts.outWidth;
		int imageHeight = opts.outHeight;
		// 需要缩放时使用:保存的图片的最大宽度以及最大高度，如果其值不大于0则使用默认值
		float imagew = 100;
		float imageh = 100;
		if (imagew <= 0) {
			imagew = 720;
		}
		if (imageh <= 0) {
			imageh = 1280;
		}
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
		int w = 0;
		int h = 0;
		Bitmap bm = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(new File(path)));
			BitmapFactory.Options options = new BitmapFactory.Options();
			int scale = 0;
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
			// are allocated.
			BitmapFactory.decodeStream(bis, null, options);
			bis.close();

			// w and h are still 0 here, so the limits are always 720 wide and 1280 high.
			if (w <= 0)
				w = 720;
			if (h <= 0)
				h = 1280;

			// 按2的幂次缩小，直到宽高都不超过上限
			while ((options.outWidth >> scale) > w || (options.outHeight >> scale) > h) {
				scale++;
			}
			// The first stream was read and closed by the bounds pass, so the file is opened again
			// for the real decode.
			BufferedInputStream bis2 = new BufferedInputStream(
					new FileInputStream(new File(path)));
			// The sample size is 2^scale, such as 8 for scale 3, so the decoder returns each side
			// divided by that power of two.
			options.inSampleSize = (int) Math.pow(2.0D, scale);
			options.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeStream(bis2, null, options);
			bis2.close();
		} catch (Exception ex) {
			// Any failure above leaves bm null, so the method returns "".
			Log.e("FileUtil", ex.getMessage());
		}

		File file = new File(temppath);
		if (bm == null) {
			temppath = "";
		} else {
			try {
				file.createNewFile();
				OutputStream outS = new FileOutputStream(file);
				try {
					compressImage(bm, outS);

					outS.flush();
				} finally {
					outS.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				temppath = "";
			} catch (IOException e) {
				e.printStackTrace();
				temppath = "";
			}
			// recycle() frees the pixel memory at once instead of waiting for collection.
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
			System.gc();
		}
		return temppath;
	}

	/**
	 * Lowers the JPEG quality by 10 per pass while the buffered result exceeds 200 KB and quality is above 0, then writes
	 * to outS.
	 */
	private void compressImage(Bitmap image, OutputStream outS) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// Integer division means the loop stops at 205,823 bytes or less, since 205,824 / 1024 =
		// 201. Quality falls 100, 90, 80 and so on, and reaches 0 at the latest.
		while (baos.toByteArray().length / 1024 > 200 && options > 0) {
			baos.reset();// 重置baos即清空baos
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		baos.reset();// 重置baos即清空baos
		// The chosen quality is encoded again, straight to outS, instead of copying the buffer.
		image.compress(Bitmap.CompressFormat.JPEG, options, outS);// 这里压缩options%，把压缩后的数据写入输出流

	}

}
