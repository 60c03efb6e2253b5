/*
 * Shows a first-run guide made of a full-screen ViewPager of five blank white pages, four
 * indicator dots and login and register buttons. onCreate builds the pager first and then looks up
 * the dots and buttons. Selecting page 0 to 3 gives both buttons that page's background set.
 * Selecting the last page, or tapping either button, opens the login or register screen and
 * finishes this activity, so Back does not return to the guide.
 */
package com.welnenex.cloudsport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.newregister.LoginActivity;
import com.welnenex.cloudsport.activity.newregister.RegisterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FirstLoginActivity extends BaseActivity implements View.OnClickListener{
	private ImageView im1,im2,im3,im4,login,come;
	/** 需要滑动的界面list **/
	private List<ImageView> pageViews;
	private AdPageAdapter adapter;
	private ViewPager adViewPager;
	
	/** 顶部广告布局 **/
	private LinearLayout pagerLayout;
	private AtomicInteger atomicInteger;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.firstlogin);
		initViewPager();
		im1 = (ImageView)findViewById(R.id.im1);
		im2 = (ImageView)findViewById(R.id.im2);
		im3 = (ImageView)findViewById(R.id.im3);
		im4 = (ImageView)findViewById(R.id.im4);
		im1.setImageResource(R.drawable.first_login_point);
		login = (ImageView)findViewById(R.id.login);
		come = (ImageView)findViewById(R.id.comeOn);
		login.setBackgroundResource(R.drawable.first_login_selector_login1);
		login.setOnClickListener(this);
		come.setBackgroundResource(R.drawable.first_login_selector_come1);
		come.setOnClickListener(this);
	}

	/**
	 * Every case from 0 to 3 sets all four dots to first_login_point, so the dots look the same on
	 * each page; other positions leave them as they are.
	 */
	private void setImBg(int position){
		
		switch (position) {
		case 0:
			im1.setImageResource(R.drawable.first_login_point);
			im2.setImageResource(R.drawable.first_login_point);
			im3.setImageResource(R.drawable.first_login_point);
			im4.setImageResource(R.drawable.first_login_point);
			break;
		case 1:
			im1.setImageResource(R.drawable.first_login_point);
			im2.setImageResource(R.drawable.first_login_point);
			im3.setImageResource(R.drawable.first_login_point);
			im4.setImageResource(R.drawable.first_login_point);
			break;
		case 2:
			im1.setImageResource(R.drawable.first_login_point);
			im2.setImageResource(R.drawable.first_login_point);
			im3.setImageResource(R.drawable.first_login_point);
			im4.setImageResource(R.drawable.first_login_point);
			break;
		case 3:
			im1.setImageResource(R.drawable.first_login_point);
			im2.setImageResource(R.drawable.first_login_point);
			im3.setImageResource(R.drawable.first_login_point);
			im4.setImageResource(R.drawable.first_login_point);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Page index maps to drawable set index plus one, e.g. position 2 gives login3 and come3.
	 * Position 4 never reaches here, because onPageSelected leaves for login on the last page.
	 */
	public void setBackGround(int position){
		switch (position) {
		case 0:
			login.setBackgroundResource(R.drawable.first_login_selector_login1);
			come.setBackgroundResource(R.drawable.first_login_selector_come1);
			break;
		case 1:
			login.setBackgroundResource(R.drawable.first_login_selector_login2);
			come.setBackgroundResource(R.drawable.first_login_selector_come2);
			break;
		case 2:
			login.setBackgroundResource(R.drawable.first_login_selector_login3);
			come.setBackgroundResource(R.drawable.first_login_selector_come3);
			break;
		case 3:
			login.setBackgroundResource(R.drawable.first_login_selector_login4);
			come.setBackgroundResource(R.drawable.first_login_selector_come4);
			break;
		default:
			break;
		}
	}
	/**
	 * 初始化广告相关
	 */
	private void initViewPager() {
		atomicInteger = new AtomicInteger(0);
		pagerLayout = (LinearLayout) findViewById(R.id.view);
		adViewPager = new ViewPager(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Sizes the pager to the display's pixel width and height, e.g. 1080 by 1920, rather than
		// to the container.
		adViewPager.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
		pagerLayout.addView(adViewPager);
		initPageAdapter();
		adViewPager.setAdapter(adapter);
		// All navigation by swiping goes through this listener.
		adViewPager.setOnPageChangeListener(new AdPageChangeListener());
		adViewPager.setCurrentItem(0);
		adViewPager.setFocusable(true);
	}

	/**
	 * 初始化adapter
	 */
	private void initPageAdapter() {
		pageViews = new ArrayList<ImageView>();
		// Five pages, so size minus one, index 4, is the page that triggers the jump to login.
		for (int i = 0; i < 5; i++) {
			ImageView img1 = new ImageView(this);
			img1.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(img1);
		}
		adapter = new AdPageAdapter(pageViews);
	}

	private final class AdPageAdapter extends PagerAdapter {
		private List<ImageView> views = null;

		public AdPageAdapter(List<ImageView> views) {
			this.views = views;
		}

		/**
		 * Views stay attached here, which is why instantiateItem detaches a view before adding it
		 * again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Removes the view before re-adding it at index 0, so adding an ImageView that is already
		 * in the pager does not throw for having a parent. The ImageView itself is returned as the
		 * page key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).removeView(views.get(position));
			((ViewPager) container).addView(views.get(position), 0);
			// Each case sets the same white color resource, so every page is blank white.
			switch (position) {
			case 0:
				views.get(position).setImageResource(R.color.white);
				break;
			case 1:
				views.get(position).setImageResource(R.color.white);
				break;
			case 2:
				views.get(position).setImageResource(R.color.white);
				break;
			case 3:
				views.get(position).setImageResource(R.color.white);
				break;
			case 4:
				views.get(position).setImageResource(R.color.white);
				break;

			default:
				break;
			}
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Page keys are the views themselves, so identity comparison matches them.
			return view == object;
		}

	}

	/**
	 * 页面更改监听类
	 */
	private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Reaching the last page counts as finishing the guide: login opens and this activity
			// finishes instead of the page being shown.
			if (position == (pageViews.size() - 1)) {
				Intent mainIntent = new Intent(FirstLoginActivity.this, LoginActivity.class);
				FirstLoginActivity.this.startActivity(mainIntent);
				FirstLoginActivity.this.finish();
			} else {
				setImBg(position);
				setBackGround(position);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons call finish after starting their target, so the guide is left off the back
		// stack.
		switch (v.getId()) {
		case R.id.login:{
				Intent mainIntent = new Intent(FirstLoginActivity.this, LoginActivity.class);
				startActivity(mainIntent);
				finish();
			}
			break;
		case R.id.comeOn:
			Intent registIntent = new Intent(FirstLoginActivity.this, RegisterActivity.class);
			startActivity(registIntent);
			finish();
			break;
		default:
			break;
		}
	}
}
