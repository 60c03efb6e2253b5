/*
 * Runs the system settings screen. initView fills each included row with its label, an optional
 * value text and a height scaled through MetricsUtil, and makes this activity the click listener
 * for all of them. onClick dispatches by view id: some rows open other activities, the
 * notification row flips a flag stored in Configuration through a switch dialog, and two rows
 * confirm before wiping chat messages or the internal cache. The backApp button runs a full logout
 * that clears stored profile keys, deletes app files, signs out of the share platforms and kills
 * the process.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.login.ClauseActivity;
import com.welnenex.cloudsport.activity.newregister.LoginActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.util.DataCleanManager;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;
import com.welnenex.cloudsport.view.dialog.SwitchDialog;

import java.io.File;

/**
 * 系统设置
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
	TextView top_title;
	Button backApp;
	/**
	 * Row containers; inside each one the label sits under textKey and any value under textValue,
	 * and the row id doubles as the switch case in onClick.
	 */
	View zhszView;
	View ysszView;
	View tpspView;
	View rjxkView;
	View gwpfView;
	View qchcView;
	View bzfkView;
	View xxtzView;
	View ltjlView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setting_system);
		MetricsUtil.getCurrentWindowMetrics(SystemSettingActivity.this);
		initView();
	}

	public void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("系统设置");
		top_title.setOnClickListener(this);

		backApp = (Button) findViewById(R.id.backApp);
		// An INVISIBLE view receives no touches, so the logout case in onClick runs only once this
		// button is made visible.
		backApp.setVisibility(View.INVISIBLE);
		backApp.setOnClickListener(this);
		MetricsUtil.setMargins(backApp, 0, 80, 0, 0);

		zhszView = findViewById(R.id.zhszView);
		((TextView) zhszView.findViewById(R.id.textKey)).setText("账号设置");
		// The account row is given height 179, while every later row is given 126.
		MetricsUtil.setHeightLayoutParams(zhszView.findViewById(R.id.systemItemView), 179);
		zhszView.setOnClickListener(this);

		ysszView = findViewById(R.id.ysszView);
		((TextView) ysszView.findViewById(R.id.textKey)).setText("隐私设置 ");
		MetricsUtil.setHeightLayoutParams(ysszView.findViewById(R.id.systemItemView), 126);
		ysszView.setOnClickListener(this);

		tpspView = findViewById(R.id.tpspView);
		((TextView) tpspView.findViewById(R.id.textKey)).setText("视频设置");
		((TextView) tpspView.findViewById(R.id.textValue)).setText("仅wifi下查看");
		MetricsUtil.setHeightLayoutParams(tpspView.findViewById(R.id.systemItemView), 126);
		tpspView.setOnClickListener(this);

		rjxkView = findViewById(R.id.rjxkView);
		((TextView) rjxkView.findViewById(R.id.textKey)).setText("软件许可使用协议");
		MetricsUtil.setHeightLayoutParams(rjxkView.findViewById(R.id.systemItemView), 126);
		rjxkView.setOnClickListener(this);

		gwpfView = findViewById(R.id.gwpfView);
		((TextView) gwpfView.findViewById(R.id.textKey)).setText("给我评分");
		MetricsUtil.setHeightLayoutParams(gwpfView.findViewById(R.id.systemItemView), 126);
		gwpfView.setOnClickListener(this);

		qchcView = findViewById(R.id.qchcView);
		((TextView) qchcView.findViewById(R.id.textKey)).setText("清除缓存");
		MetricsUtil.setHeightLayoutParams(qchcView.findViewById(R.id.systemItemView), 126);
		qchcView.setOnClickListener(this);

		bzfkView = findViewById(R.id.bzfkView);
		((TextView) bzfkView.findViewById(R.id.textKey)).setText("关于觅动");
		MetricsUtil.setHeightLayoutParams(bzfkView.findViewById(R.id.systemItemView), 126);
		bzfkView.setOnClickListener(this);
		xxtzView = findViewById(R.id.xxtzView);
		((TextView) xxtzView.findViewById(R.id.textKey)).setText("新消息通知");
		Configuration mConfiguration = new Configuration(this);
		// A stored value of 1 shows the on label; any other value, including the 0 the switch
		// dialog writes, shows the off label.
		if (mConfiguration.getInt("xxtzView") == 1) {
			((TextView) xxtzView.findViewById(R.id.textValue)).setText("开启");
		} else {
			((TextView) xxtzView.findViewById(R.id.textValue)).setText("关闭");
		}
		MetricsUtil.setHeightLayoutParams(xxtzView.findViewById(R.id.xxtzView), 126);
		xxtzView.setOnClickListener(this);
		ltjlView = findViewById(R.id.ltjlView);
		((TextView) ltjlView.findViewById(R.id.textKey)).setText("清空所有聊天记录");
		MetricsUtil.setHeightLayoutParams(ltjlView.findViewById(R.id.ltjlView), 126);
		ltjlView.setOnClickListener(this);
	}
  /**
   * Deletes only the direct children of the folder and skips null, missing or non-directory input;
   * File.delete returns false for a non-empty subfolder, so nested folders and their contents
   * stay.
   */
  private void deleteFilesByDirectory(File directory) {
		      if (directory != null && directory.exists() && directory.isDirectory()) {
		          for (File item : directory.listFiles()) {
		              item.delete();
		          }
		        }
   		  }
	@Override
	public void onClick(View v) {
		// Each case matches a row id set in initView; ids without a case fall through to default
		// and do nothing.
		switch (v.getId()) {
		case R.id.zhszView:
			Intent accountSet = new Intent(SystemSettingActivity.this, AccountSettingActivity.class);
			startActivity(accountSet);
			break;
		case R.id.ysszView:
			Intent prviecySet = new Intent(SystemSettingActivity.this, PrivacyActivity.class);
			startActivity(prviecySet);
			break;
		case R.id.xxtzView:
			// The callback receives the name of the tapped button, and only the two known names
			// change anything.
			SwitchDialog switchDialog = new SwitchDialog(SystemSettingActivity.this, R.style.dialog_exit, new SwitchDialog.SwitchListener() {

				@Override
				public void refreshPriorityUI(String clickBtn) {
					if (clickBtn.equals("rl_switch_open")) {
						((TextView) xxtzView.findViewById(R.id.textValue)).setText("开启");
						// Persisting the choice lets initView show the same label the next time
						// the screen opens.
						new Configuration(SystemSettingActivity.this).putInt("xxtzView", 1);
					} else if (clickBtn.equals("rl_switch_close")) {
						((TextView) xxtzView.findViewById(R.id.textValue)).setText("关闭");
						new Configuration(SystemSettingActivity.this).putInt("xxtzView", 0);
					}

				}

			});
			// The attributes are read and written back unchanged; only the gravity change centers
			// the dialog.
			Window switchWindow = switchDialog.getWindow();
			WindowManager.LayoutParams switchLp = switchWindow.getAttributes();
			switchWindow.setGravity(Gravity.CENTER);

			switchWindow.setAttributes(switchLp);
			switchDialog.show();
			break;
		case R.id.ltjlView:
			// Only the "join_club_ok" reply deletes messages; the cancel button leaves the chat
			// data untouched.
			JoinClubDialog cleanDialog = new JoinClubDialog(SystemSettingActivity.this, R.style.dialog_exit, "是否清空所有聊天记录?", "1", "取消", "确定", new JoinClubDialog.JoinClubListener() {
				@Override
				public void refreshPriorityUI(String clickBtn) {
					if (clickBtn.equals("join_club_ok")) {
						DemoDBManager.getInstance().deleteAllMessages(SystemSettingActivity.this);
					}
				}
			});
			Window cleanWindow = cleanDialog.getWindow();
			WindowManager.LayoutParams cleanLp = cleanWindow.getAttributes();
			cleanWindow.setGravity(Gravity.CENTER);
			cleanWindow.setAttributes(cleanLp);
			cleanDialog.show();
			break;
		case R.id.qchcView:
			JoinClubDialog joinClubDialog = new JoinClubDialog(SystemSettingActivity.this, R.style.dialog_exit, "是否清除缓存信息?", "1", "取消", "确定", new JoinClubDialog.JoinClubListener() {
				@Override
				public void refreshPriorityUI(String clickBtn) {
					if (clickBtn.equals("join_club_ok")) {
						// keep the logged-in user id across the cache wipe
						String userId =  new Configuration(SystemSettingActivity.this).getString("userId");
						// The userId is read before this wipe and written back right after it, so
						// the order of these three lines matters.
						DataCleanManager.cleanInternalCache(SystemSettingActivity.this);
						new Configuration(SystemSettingActivity.this).putString("userId",userId);
						 new Configuration(SystemSettingActivity.this).putString("USERPWSSWODR", "111111");
					}
				}
			});
			Window clearCacheWindow = joinClubDialog.getWindow();
			WindowManager.LayoutParams clearCacheLp = clearCacheWindow.getAttributes();
			clearCacheWindow.setGravity(Gravity.CENTER);
			clearCacheWindow.setAttributes(clearCacheLp);
			joinClubDialog.show();
			break;
		case R.id.rjxkView:
			Intent clauseIntent = new Intent(SystemSettingActivity.this, ClauseActivity.class);
			startActivity(clauseIntent);
			break;
		case R.id.bzfkView:
			Intent aboutMe = new Intent(SystemSettingActivity.this, AboutMeActivity.class);
			startActivity(aboutMe);
			break;
		case R.id.backApp:

			// The profile keys are blanked and the display city is reset to a fixed default before
			// the shared_prefs folder is emptied below.
			Configuration mConfiguration = new Configuration(this);
			mConfiguration.putString("DS_THIRDPARTYUUID", "");
			mConfiguration.putString("DS_THIRDPARTYTYPE", "");
			mConfiguration.putString("DS_NICKNAME", "");
			mConfiguration.putString("DS_SEX", "");
			mConfiguration.putString("DS_USERHEADPATH", "");
			mConfiguration.putString("SHOW_MIAN_CODENAME", "南京");
			mConfiguration.putString("userId", "");
			mConfiguration.putString("USERPWSSWODR", "");
			try {
				// Each folder is emptied at its top level only, and any exception here is
				// swallowed so the logout continues.
				deleteFilesByDirectory (getCacheDir()); deleteFilesByDirectory (new File("/data/data/" + getPackageName() + "/databases"));
				             deleteFilesByDirectory (new File("/data/data/" + getPackageName() + "/shared_prefs"));
			} catch (Exception e) {
				}
			Intent Login = new Intent(SystemSettingActivity.this, LoginActivity.class);
			startActivity(Login);
			// Clearing the cached login entity means later code that reads
			// BodyBuildingUtil.mLoginEntity sees no logged-in user.
			BodyBuildingUtil.mLoginEntity =null;
			this.Gc();
			// Each of the three share platforms drops its saved authorization, so a later
			// third-party login starts fresh.
			ShareSDK.getPlatform(QQ.NAME).removeAccount();
			ShareSDK.getPlatform(Wechat.NAME).removeAccount();
			ShareSDK.getPlatform(SinaWeibo.NAME).removeAccount();
			try {
				logoutIm();
			} catch (Exception e) {
			}
			// Ends this app's own process, so every cleanup step above must run before it.
			android.os.Process.killProcess(android.os.Process.myPid());
		
			break;
		default:
			break;
		}

	}
}
