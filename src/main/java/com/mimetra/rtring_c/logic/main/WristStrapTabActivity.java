/*
 * Builds a four-tab screen whose tabs each host their own activity: achievement, ranking, track
 * and analysis. A radio group switches the tabs and restyles its buttons. A header shows the login
 * user's avatar, nickname and today's rank read from shared preferences. A menu icon adds a
 * full-screen overlay straight to the WindowManager, and onDestroy removes it if it is still
 * attached. Colours and avatar rings follow the sex in BodyBuildingUtil.mLoginEntity. Startup ends
 * by asking the system to turn Bluetooth on when it is off.
 */
package com.mimetra.rtring_c.logic.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.TabActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.GPSLineActivity;
import com.obdeno.meetwalk.activity.NearSportManActivity;
import com.obdeno.meetwalk.activity.SportRecordIndexActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.SystemBarTintManager;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.interfaces.ControlcurrentThread;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Serves as click listener for the header menu icon and every overlay item, and as
 * ControlcurrentThread so other code can hand it the running AsyncTask.
 */
public class WristStrapTabActivity extends TabActivity implements
		OnClickListener, ControlcurrentThread {
	public static final String ACTION_UPDATE_WRISTBAND = "com.android.updatewristband";
	/**
	 * Request code passed with the Bluetooth-enable intent in hasOpenBLE.
	 */
	private static int REQUEST_ENABLE_BT = 3;
	public WindowManager mWm;
	private TabHost tabHost;
	
	private RoundImageView user_head_man;
	private TextView mTv_user_name;
	private RadioGroup radioGroup;
	private RadioButton main_tab_achievement;
	private RadioButton main_tab_rank;
	private RadioButton main_tab_history;
	private RadioButton main_tab_step;

	/**
	 * Static, so each addView call replaces the params that every instance sees.
	 */
	public static LayoutParams mWparams;
	private String TAG = "WristStrapTabActivity";
	/**
	 * Only written by getControlcurrentThread; nothing in this class reads it.
	 */
	public AsyncTask currentTask; // 当前异步任务
	private boolean bleProcessing = false;

	/**
	 * Compared with the "gpsLineFLg" extra; a match opens the screen on the track tab instead of
	 * the first tab.
	 */
	private String startFlg="1";		//gps轨迹点击 是否跳转 1-是，0-不是
	private ImageView entLogo=null;		//小车

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wriststrap_main);
		mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	
		main_tab_achievement = (RadioButton) findViewById(R.id.main_tab_achievement);
        main_tab_rank=(RadioButton)findViewById(R.id.main_tab_rank);
        main_tab_history=(RadioButton)findViewById(R.id.main_tab_history);
		main_tab_step=(RadioButton) findViewById(R.id.main_tab_step);
		tabHost = getTabHost();

		// The order of addTab calls fixes the indices 0 achievement, 1 ranking, 2 track, 3
		// analysis; setCurrentTab(2) below depends on it.
		Intent intent = new Intent().setClass(this,
				AchieveActivity.class);
		TabSpec spec = tabHost.newTabSpec("成就").setIndicator("成就")
				.setContent(intent);
		tabHost.addTab(spec);
	

		Intent intent_Ranking = new Intent().setClass(this,
				AllRankingIndexActivity.class);
		spec = tabHost.newTabSpec("排行").setIndicator("排行")
				.setContent(intent_Ranking);
		tabHost.addTab(spec);
		
		Intent intent_gpsLine = new Intent().setClass(this,
				GPSLineActivity.class);
		spec = tabHost.newTabSpec("轨迹").setIndicator("轨迹")
				.setContent(intent_gpsLine);
		tabHost.addTab(spec);

		Intent intent_history = new Intent().setClass(this,
				HistoryActivity.class);
		spec = tabHost.newTabSpec("分析").setIndicator("分析")
				.setContent(intent_history);
		tabHost.addTab(spec);

		// inithead assigns maptype_title and the header views, so it must run before the branch
		// below writes the title.
		inithead();
		
		//是否初始化 页面 显示
		if (startFlg.equals(getIntent().getStringExtra("gpsLineFLg"))){
			tabHost.setCurrentTab(2);
			// Resets all four buttons to their idle look before the track button is highlighted.
			changeBackground();// 统一处理背景
			main_tab_step.setCompoundDrawables(null,setTopImg(R.drawable.tab_step_unbg),null,null);
			main_tab_step.setTextColor(getResources().getColor(R.color.txt_deepskyblue));
			tabHost.setCurrentTabByTag("轨迹");
			maptype_title.setText("轨 迹");
		}else{
			tabHost.setCurrentTab(0);
		}

		radioGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		// On every check change, all buttons are reset first and then the checked one is
		// highlighted. The tab is chosen by tag, so each tag here must match a tag given to addTab
		// above.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				changeBackground();// 统一处理背景

				switch (checkedId) {

				case R.id.main_tab_achievement:		//成就
					tabHost.setCurrentTabByTag("成就");
					maptype_title.setText("今日成就");
					main_tab_achievement.setCompoundDrawables(null,
							setTopImg(R.drawable.tab_achieve_unbg), null, null);
					main_tab_achievement.setTextColor(getResources().getColor(
							R.color.txt_deepskyblue));

					break;
				
				case R.id.main_tab_rank:		//排行
					main_tab_rank.setCompoundDrawables(null,
							setTopImg(R.drawable.tab_ranking_unbg), null, null);
					main_tab_rank.setTextColor(getResources().getColor(
							R.color.txt_deepskyblue));
				
					tabHost.setCurrentTabByTag("排行");
					maptype_title.setText("今日排行");
					
				
					break;
		
				case R.id.main_tab_step:		//轨迹
					main_tab_step.setCompoundDrawables(null,
							setTopImg(R.drawable.tab_step_unbg), null, null);
					main_tab_step.setTextColor(getResources().getColor(
							R.color.txt_deepskyblue));
					tabHost.setCurrentTabByTag("轨迹");
					maptype_title.setText("轨 迹");
				
					break;
							
				case R.id.main_tab_history:		//分析
					main_tab_history.setCompoundDrawables(null,
							setTopImg(R.drawable.tab_analyse_unbg), null, null);
					main_tab_history.setTextColor(getResources().getColor(
							R.color.txt_deepskyblue));
					tabHost.setCurrentTabByTag("分析");
					maptype_title.setText("分 析");
				
					break;

				}

			}
		});
		// Clears status-bar translucency on KitKat and later and tints the bar by sex; any
		// exception is swallowed so the screen still opens.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				setTranslucentStatus(false);
			}
			SystemBarTintManager tintManager = new SystemBarTintManager(
					this);
			tintManager.setStatusBarTintEnabled(false);
			if (checkSex())
				tintManager
						.setStatusBarTintResource(R.color.wriststrap_head_menu_man);// 通知栏所需颜色
			else
				tintManager
						.setStatusBarTintResource(R.color.wriststrap_head_menu_woman);// 通知栏所需颜色
		} catch (Exception e) {

		}
		// Runs after the UI is built; may launch the system Bluetooth prompt.
		hasOpenBLE();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		android.view.WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
  private TextView mHoldon_day;
	private ImageView mIm_head_menu;
	private RelativeLayout mRl_head_view;
	private TextView maptype_title;  //标题
	
	/**
	 * Wires the header: background colour by sex, avatar, nickname, rank label, close logo and
	 * title view.
	 */
	private void inithead() {

		mIm_head_menu = (ImageView) findViewById(R.id.im_head_menu);
		mIm_head_menu.setOnClickListener(this);
		mRl_head_view = (RelativeLayout) findViewById(R.id.rl_head_view);
		if (checkSex())
			mRl_head_view
					.setBackgroundColor(getResources().getColor(R.color.wriststrap_head_menu_man));
		else
			mRl_head_view
					.setBackgroundColor(getResources().getColor(R.color.wriststrap_head_menu_woman));
		
		user_head_man = (RoundImageView) findViewById(R.id.user_head_man);
		// With an empty small-picture path nothing is loaded and both branches are empty;
		// otherwise a sex-specific ring is set and ImageLoader fetches the path into the round
		// view using MyValueFix.waterfall options.
		if (AbStrUtil.isEmpty(BodyBuildingUtil.mLoginEntity.getSmallpicPath())) {
			if (checkSex()){
			}else {
			}
		} else {
			if (checkSex()) {
				user_head_man.setBackgroundResource(R.drawable.achievement_man_bg_circle);
				ImageLoader.getInstance().displayImage(
				BodyBuildingUtil.mLoginEntity.getSmallpicPath(),
				user_head_man, MyValueFix.waterfall);
			} else {
				user_head_man.setBackgroundResource(R.drawable.achievement_woman_bg_circle);
				ImageLoader.getInstance().displayImage(
						BodyBuildingUtil.mLoginEntity.getSmallpicPath(),
						user_head_man, MyValueFix.waterfall);
			}

		}
		// Avatar tap opens PersonalActivity for the logged-in user's id.
		user_head_man.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				//进入个人信息页面
				Intent inten = new Intent(getApplicationContext(), PersonalActivity.class);
				inten.putExtra("userId", BodyBuildingUtil.mLoginEntity.getUserId());
				startActivity(inten);
				
			}});
		mTv_user_name = (TextView) findViewById(R.id.tv_user_name);
		mTv_user_name.setText(BodyBuildingUtil.mLoginEntity.getNickname());
		mHoldon_day=(TextView) findViewById(R.id.holdon_day);
		// Needs mHoldon_day, which is assigned on the line above.
		updateRank();
		
		
		//小车图标关闭当前页面
		entLogo=(ImageView) findViewById(R.id.main_fragment_little_logo);
		// The logo closes this whole tab screen.
		entLogo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		

		maptype_title=(TextView) findViewById(R.id.maptype_title);
	
		
	}
	
	/**
	 * Reads "rankNo" from the "findActivity" preferences; with no stored value the default ""
	 * leaves nothing after the colon.
	 */
	private void updateRank(){
		SharedPreferences sp = getSharedPreferences("findActivity", Context.MODE_PRIVATE);
		String rankNo = sp.getString("rankNo", "");
		mHoldon_day.setText("今日排名:"+rankNo);
	}
	
	
	@SuppressLint("ResourceAsColor")
	public void changeBackground() {
		main_tab_achievement.setCompoundDrawables(null,
				setTopImg(R.drawable.tab_achieve_bg), null, null);
		main_tab_achievement.setTextColor(getResources().getColor(
				R.color.black));
		main_tab_rank.setCompoundDrawables(null,
				setTopImg(R.drawable.tab_ranking_bg), null, null);
		main_tab_rank.setTextColor(getResources()
				.getColor(R.color.black));
		main_tab_history.setCompoundDrawables(null,
				setTopImg(R.drawable.tab_analyse_bg), null, null);
		main_tab_history.setTextColor(getResources().getColor(
				R.color.black));
		main_tab_step.setCompoundDrawables(null,
				setTopImg(R.drawable.tab_step_bg), null, null);
		main_tab_step.setTextColor(getResources().getColor(
				R.color.black));
		
	}
	/**
	 * Bounds are set to the drawable's minimum size because setCompoundDrawables draws with the
	 * drawable's own bounds; without this the icon would have zero size.
	 */
	public Drawable setTopImg(int i) {
		Drawable drawable = getResources().getDrawable(i);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	@Override
	protected void onDestroy() {
		// A non-null parent means the overlay is still attached to the WindowManager; removing it
		// right away keeps the window from outliving the activity.
		if (mWm != null && setttingView != null && setttingView.getParent() != null) {
			mWm.removeViewImmediate(setttingView);
		}
		super.onDestroy();
		
	}

	/**
	 * 菜单弹出窗口
	 */
	private RelativeLayout setttingView;
    private View v_cancle;
	private TextView tv_cancel_bt;
	private TextView tv_sportrecord;
	private TextView tv_near_man;
	private View line_1;
	private View line_2;
	private View line_3;

	@Override
	public void onClick(View v) {
		// Menu icon shows the overlay. Cancel area and cancel button remove it. Record and nearby
		// items remove it and then open their activity.
		switch (v.getId()) {
		case R.id.im_head_menu:
			addView();
			break;
		case R.id.v_cancle:
		case R.id.tv_cancel_bt:
			if (mWm != null) {
				mWm.removeView(setttingView);
			}
			break;

		case R.id.tv_sportrecord:
			if (mWm != null) {
				mWm.removeView(setttingView);
			}
			Intent inten = new Intent(this, SportRecordIndexActivity.class);
			startActivity(inten);
			
			break;

		case R.id.tv_near_man:
			if (mWm != null) {
				mWm.removeView(setttingView);
			}
			Intent inten1 = new Intent(this, NearSportManActivity.class);
			startActivity(inten1);
			
			break;

		default:
			break;
		}
	}

	/**
	 * Inflates a new overlay on each call and replaces setttingView, so only the latest one can be
	 * removed through that field. Its clicks route to onClick, and it is sized to the full display
	 * and slides in with an animation.
	 */
	public void addView() {
		setttingView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.windows_setting_wriststrap, null);
		v_cancle = setttingView.findViewById(R.id.v_cancle);
		tv_cancel_bt = (TextView) setttingView.findViewById(R.id.tv_cancel_bt);
		tv_sportrecord = (TextView) setttingView.findViewById(R.id.tv_sportrecord);
		tv_near_man = (TextView) setttingView.findViewById(R.id.tv_near_man);
		line_1=setttingView.findViewById(R.id.line_1);
		line_2=setttingView.findViewById(R.id.line_2);
		line_3=setttingView.findViewById(R.id.line_3);

		
		tv_cancel_bt.setOnClickListener(this);
		tv_sportrecord.setOnClickListener(this);
		tv_near_man.setOnClickListener(this);
		v_cancle.setOnClickListener(this);
		// ARGB colour with alpha 0x6f over black gives a dimmed backdrop behind the menu.
		setttingView.setBackgroundColor(Color.parseColor("#6f000000"));

		mWparams = new WindowManager.LayoutParams();
		Display display = getWindowManager().getDefaultDisplay();
		// Width and height come from the default display, so the overlay covers the whole screen.
		mWparams.width = display.getWidth();
		mWparams.height = display.getHeight();
		
		mWparams.format = PixelFormat.RGBA_8888;
		mWparams.windowAnimations = android.R.style.Animation_InputMethod;
		mWm.addView(setttingView, mWparams);

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.drawroll_ani_in);
		setttingView.startAnimation(anim);
	}

	@Override
	public void getControlcurrentThread(AsyncTask task) {
	  this.currentTask = task;
	}
	
	BluetoothAdapter mBluetoothAdapter;

	private final int REQUEST_CODE_BOUND = 1;
	
	/**
	 * Set by hasOpenBLE: true when an adapter exists and is enabled, false otherwise.
	 */
	private boolean bleHasOpen = true;

	/**
	 * 检查蓝牙是否已开启（未开启则弹出系统开启蓝牙提示框，并设置bleHasOpen变量值）
	 */
	@SuppressLint("NewApi")
	protected void hasOpenBLE() {
		// A null adapter (no Bluetooth hardware) is treated the same as a disabled one and also
		// triggers the enable request.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// 已经开启了蓝牙
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()){
			bleHasOpen = true;
		}// 没有开启蓝牙，弹出系统开启蓝牙提示框
		else
		{
			bleHasOpen = false;
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		}
	}

	/**
	 * 更新界面上的今日排行显示
	 * @param rNo
	 */
	public void SetRank(String rNo){
		mHoldon_day.setText("今日排名:"+rNo);
	}

	/**
	 * True only when sex is exactly "1". Null, empty or any other value gives false, which selects
	 * the woman colours and avatar ring.
	 */
	private boolean checkSex() {
		if (BodyBuildingUtil.mLoginEntity.getSex() != null && !BodyBuildingUtil.mLoginEntity.getSex().equals("") && BodyBuildingUtil.mLoginEntity.getSex().equals("1"))
			return true;
		else
			return false;
	}
	
	
}
