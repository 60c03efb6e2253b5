/*
 * Maps a platform number to a ShareSDK platform, fills the share params from a ShareModel, shows
 * the static loadingDialog and starts the share. All three listener outcomes go through finish.
 * finish posts to the main looper, dismisses and clears the dialog, and shows a toast with the
 * result.
 */
package com.welnenex.cloudsport.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.LoadingDialog;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享到第三方平台（ShareSDK）。分享期间显示 loadingDialog；界面回到前台时由界面关闭它。
 */
public class ShareUtil {

	/** 分享中的等待框，没有分享进行时为 null */
	public static LoadingDialog loadingDialog;

	/**
	 * @param platform 新浪微博 1；QQ 2；微信 3；微信朋友圈 4（其他值不分享）
	 * @param type     分享内容的种类（与 shareModel.getType() 相同）
	 */
	public static void share(final Context context, int platform, ShareModel shareModel, int type) {
		// Example: 3 gives Wechat.NAME. A value such as 0 or 5 gives null, so the method returns
		// before any dialog is shown.
		String name = platform == 1 ? SinaWeibo.NAME : platform == 2 ? QQ.NAME : platform == 3 ? Wechat.NAME : platform == 4 ? WechatMoments.NAME : null;
		if (name == null) {
			return;
		}
		ShareSDK.initSDK(context);
		Platform.ShareParams sp = new Platform.ShareParams();
		boolean wechat = platform == 3 || platform == 4;
		// The WeChat fields only apply to platforms 3 and 4 and fall back to the common field when
		// null; platforms 1 and 2 always use getTitle and getText.
		sp.setTitle(wechat && shareModel.getWeChatTitle() != null ? shareModel.getWeChatTitle() : shareModel.getTitle());
		sp.setText(wechat && shareModel.getWeChatText() != null ? shareModel.getWeChatText() : shareModel.getText());
		sp.setTitleUrl(shareModel.getTitleUrl());
		sp.setUrl(shareModel.getUrl());
		sp.setImageUrl(shareModel.getImageUrl());
		sp.setShareType(4); // 网页

		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		// Because the handler is bound to the main looper, dismissing the dialog and showing the
		// toast happen on the main thread, whatever thread calls the listener.
		final Handler handler = new Handler(Looper.getMainLooper());
		Platform plat = ShareSDK.getPlatform(name);
		// The listener is attached before share is called, so every outcome reaches finish.
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				finish(handler, context, "分享成功");
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				finish(handler, context, "分享失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				finish(handler, context, "取消分享");
			}
		});
		plat.share(sp);
	}

	/** 在主线程关闭等待框并提示结果 */
	private static void finish(Handler handler, final Context context, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The null check is needed because the screen may already have closed the dialog
				// and cleared the field.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				CustomToast.getInstance(context).showToast(msg);
			}
		});
	}
}
