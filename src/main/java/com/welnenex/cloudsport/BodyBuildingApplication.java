/*
 * Process-wide Application that holds shared state: the current nickname, a local user entity, an
 * offline-sync flag and two upload observers. onCreate initializes the image loader and the chat
 * helper, and installs a default uncaught-exception handler. Other code reaches the instance
 * through getInstance, which casts the application context, so this class has to be the declared
 * application class.
 */
package com.welnenex.cloudsport;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chatuidemo.DemoHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rtring.buiness.logic.dto.UserEntity;
import com.welnenex.cloudsport.activity.base.ShowErrorActivity;

import java.util.Observer;

/**
 * 应用入口（清单中的 Application）：保存全局状态，启动时初始化图片加载器
 */
public class BodyBuildingApplication extends Application {

	/** 当前用户昵称（环信推送显示用） */
	public static String currentUserNick = "";

	/** 手环同步用的本地用户信息 */
	private UserEntity localUserInfoProvider = new UserEntity();
	/** 离线数据是否已准备好同步到服务端 */
	private boolean preparedForOfflineSyncToServer;
	/** 日汇总数据上传成功的观察者 */
	private Observer obsForDaySynopicsUploadSucess;
	/** 运动数据上传成功的观察者 */
	private Observer obsForSportDatasUploadSucess;

	@Override
	public void onCreate() {
		super.onCreate();
		// 图片加载器全局只初始化一次，闪屏页之外直接打开的界面也能加载图片
		if (!ImageLoader.getInstance().isInited()) {
			// The isInited guard means init runs only when no configuration has been set yet.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		// 环信消息监听：收到的系统消息存入本地库并通知
		DemoHelper.getInstance().init(this);
		// 未捕获的异常：打开出错页 (出错页再重启闪屏页)，结束本进程
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				// An Activity started from an Application context needs FLAG_ACTIVITY_NEW_TASK.
				startActivity(new Intent(BodyBuildingApplication.this, ShowErrorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				// The error page is requested before the process is killed, and the platform
				// starts it in a fresh process.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	public static BodyBuildingApplication getInstance(Context context) {
		// Throws ClassCastException if the application context is not this class.
		return (BodyBuildingApplication) context.getApplicationContext();
	}

	public UserEntity getLocalUserInfoProvider() {
		return localUserInfoProvider;
	}

	public void setPreparedForOfflineSyncToServer(boolean preparedForOfflineSyncToServer) {
		this.preparedForOfflineSyncToServer = preparedForOfflineSyncToServer;
	}

	public void setObsForDaySynopicsUploadSucess(Observer obsForDaySynopicsUploadSucess) {
		this.obsForDaySynopicsUploadSucess = obsForDaySynopicsUploadSucess;
	}

	public void setObsForSportDatasUploadSucess(Observer obsForSportDatasUploadSucess) {
		this.obsForSportDatasUploadSucess = obsForSportDatasUploadSucess;
	}
}
