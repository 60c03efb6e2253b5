/*
 * Runs one form-encoded request off the main thread and reports the outcome on the handler's
 * thread. doInBackground chains encode, post and paseUtil.parse, and each failing stage records
 * its errorCode and returns null. onPostExecute then sends one message carrying requestType,
 * errorCode and the result. errorCode stays 0 when parsing succeeds, so a non-null obj comes with
 * arg1 equal to 0. Each instance serves a single execution, because an AsyncTask can only be
 * executed once.
 */
package com.welnenex.cloudsport.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.base.BasePaserMessageUtil;
import com.welnenex.cloudsport.model.base.ResHeadAndBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 一次网络请求：把参数表以表单（UTF-8）POST 到 Constants.serverUrl(url)，解析应答后发给 handler。
 * Message.what 为请求号；obj 为 ResHeadAndBody，或为 null 时 arg1 说明原因：
 * 2 无数据返回，3 解析错误，4 网络错误。
 */
public class HttpTask extends AsyncTask<RequestMethod, Integer, ResHeadAndBody> {

	public static final int NO_DATA = 2;
	public static final int PARSE_ERROR = 3;
	public static final int NET_ERROR = 4;

	private static final int TIMEOUT = 30 * 1000;

	private final int requestType;
	private final Handler handler;
	private final String url;
	private final Map requestParams;
	/**
	 * Target type handed to paseUtil.parse together with the response text.
	 */
	private final Class classes;
	private final BasePaserMessageUtil paseUtil;
	/** 失败原因，见类注释 */
	private int errorCode;

	/**
	 * shouldCache 与 isNeedDef：现有调用全为 false，即不缓存、照常处理应答。
	 */
	public HttpTask(int requestType, Handler handler, String url, Context context, Map requestParams,
			boolean shouldCache, Class classes, BasePaserMessageUtil paseUtil, boolean isNeedDef) {
		this.requestType = requestType;
		this.handler = handler;
		this.url = url;
		this.requestParams = requestParams;
		this.classes = classes;
		this.paseUtil = paseUtil;
	}

	@Override
	protected ResHeadAndBody doInBackground(RequestMethod... params) {
		String answer;
		try {
			// The IOException branch covers connect and read failures, and also any non-200
			// status, which post turns into an IOException.
			answer = post(Constants.serverUrl(url), encode(requestParams));
		} catch (IOException e) {
			Log.e("HttpTask", requestType + " 网络错误: " + e);
			errorCode = NET_ERROR;
			return null;
		}
		// A body of only whitespace counts as no data, the same as an empty one.
		if (answer == null || answer.trim().length() == 0) {
			errorCode = NO_DATA;
			return null;
		}
		try {
			// Any RuntimeException thrown while parsing becomes PARSE_ERROR instead of crashing
			// the background thread.
			return paseUtil.parse(answer, classes);
		} catch (RuntimeException e) {
			Log.e("HttpTask", requestType + " 解析错误: " + e);
			errorCode = PARSE_ERROR;
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResHeadAndBody result) {
		// This runs on the main thread; obtainMessage takes its arguments in the order what, arg1,
		// arg2, obj.
		handler.sendMessage(handler.obtainMessage(requestType, errorCode, 0, result));
	}

	/** 表单编码；列表、对象等非简单值以 JSON（Gson）发送 */
	static String encode(Map params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			// A null map sends an empty body.
			return "";
		}
		Gson gson = new Gson();
		for (Object o : params.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			Object v = e.getValue();
			// Example: a value that is the list [1,2] becomes the JSON "[1,2]" and is sent as
			// ids=%5B1%2C2%5D. A null value is sent as "key=". Pairs follow the map's entrySet
			// order.
			String value = v == null ? "" : (v instanceof String || v instanceof Number
					|| v instanceof Boolean || v instanceof Character) ? String.valueOf(v) : gson.toJson(v);
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString();
	}

	private static String post(String address, String form) throws IOException {
		Log.d("HttpTask", "POST " + address);
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Every status except 200 is thrown as an IOException, including other 2xx codes, so
			// the caller reports it as NET_ERROR.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Reads until read returns -1 at end of stream.
			for (int n; (n = in.read(b)) > 0; ) {
				buf.write(b, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			return buf.toString("UTF-8");
		} finally {
			// Runs on success and on every exception, so the connection is released either way.
			conn.disconnect();
		}
	}
}
