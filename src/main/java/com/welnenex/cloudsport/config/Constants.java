package com.welnenex.cloudsport.config;

import com.welnenex.cloudsport.R;

/**
 * 常量
 */
public class Constants {

	/**
	 * 服务端地址设置：为 null 时使用代码中写的地址；否则每个请求和上传的 "http://主机:端口/" 部分
	 * 换成此地址（如 "http://127.0.0.1:8080/"）。
	 * 设置方法：启动时加系统属性 -Dcloudsport.server=http://主机:端口/ ，或在代码中直接给 Constants.SERVER 赋值。
	 */
	public static String SERVER = System.getProperty("cloudsport.server");

	/** 按 SERVER 改写 url 的 "http://主机:端口/" 部分；SERVER 为 null 或 url 为 null 时原样返回 */
	public static String serverUrl(String url) {
		if (SERVER == null || url == null) {
			return url;
		}
		String head = SERVER.endsWith("/") ? SERVER : SERVER + "/";
		return url.replaceFirst("^https?://[^/]+/?", java.util.regex.Matcher.quoteReplacement(head));
	}

	private static final String BASE_URL = "http://203.0.113.10:8001/qmjs_FEP/";

	/** 轨迹、拍照图片上传 */
	public static final String UPLOAD_PIC_URL = BASE_URL + "commons/uploadPic.action";
	/** 相册照片上传 */
	public static final String UPLOAD_PHOTO = BASE_URL + "album/uploadPhoto.action";
	/** 活动、动态图片上传 */
	public static final String UP_LOAD_PHOTO = BASE_URL + "commons/uploadPhoto.action";
	/** 直播页面 */
	public static final String VIDEO_URL = BASE_URL + "live/index.action";

	/** 是否打印日志 */
	public static boolean IsShowLog = false;
	/** 验证码登录时是否先验证验证码 */
	public static boolean IsGetYzm = true;

	/** 微信支付商户密钥，下单应答中取得 */
	public static String WX_PARTNER_KEY = "";
	/** 微信支付来源：1 场馆支付，2 钱包充值 */
	public static String WX_PAY_SOURCE = "";

	/** 运动类型随机背景（19 张） */
	public static final int[] SPORT_TYPE_IMG_IDS = { R.drawable.sporttype_1, R.drawable.sporttype_2,
			R.drawable.sporttype_3, R.drawable.sporttype_4, R.drawable.sporttype_5, R.drawable.sporttype_6,
			R.drawable.sporttype_7, R.drawable.sporttype_8, R.drawable.sporttype_9, R.drawable.sporttype_10,
			R.drawable.sporttype_11, R.drawable.sporttype_12, R.drawable.sporttype_13, R.drawable.sporttype_14,
			R.drawable.sporttype_15, R.drawable.sporttype_16, R.drawable.sporttype_17, R.drawable.sporttype_18,
			R.drawable.sporttype_19 };
}
