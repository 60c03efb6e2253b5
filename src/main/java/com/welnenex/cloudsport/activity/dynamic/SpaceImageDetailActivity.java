/*
 * Shows images full screen in a ViewPager, with a zoom transition in and out. Image paths, the
 * start position and each image's original size and location come from intent extras. One
 * SmoothImageView is built per path up front and loaded through Universal Image Loader. All the
 * views go to a PagerAdapter that only attaches and detaches them. A page counter follows the
 * selection. Back runs the zoom-out on the current page and finishes the activity only when that
 * transition reports completion.
 */
package com.welnenex.cloudsport.activity.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.dynamic.SmoothImageEntity;
import com.welnenex.cloudsport.view.SmoothImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpaceImageDetailActivity extends Activity {
	private ViewPager viewPager;
	private ArrayList<String> pathList;
	private List<View> imageList;
	private int mPosition;
	private TextView pageTxt;
	/**
	 * Indexed by the same i as pathList, so it needs at least as many entries.
	 */
	private List<SmoothImageEntity> smoothImageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_image_detail);
		getData();
		initView();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		pathList = getIntent().getStringArrayListExtra("pathList");
		mPosition = getIntent().getIntExtra("position", 0);
		smoothImageList = (List<SmoothImageEntity>) getIntent().getSerializableExtra("smoothImageList");
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		imageList = new ArrayList<View>();
		for (int i = 0; i < pathList.size(); i++) {
			// 图片显示窗口。
			SmoothImageView imageView = new SmoothImageView(this);

			SmoothImageEntity smoothImageEntity = smoothImageList.get(i);
			// Gives the view the thumbnail's original size and screen location, which the zoom
			// transitions start from or return to.
			imageView.setOriginalInfo(smoothImageEntity.getWidth(),
					smoothImageEntity.getHeight(),
					smoothImageEntity.getLocationX(),
					smoothImageEntity.getLocationY());

			// Only the starting page plays the zoom-in.
			if (i == mPosition) {
				imageView.transformIn();// 执行图片放大动画
			}

			// 参数，有关系网络图片显示的宽高。
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// 下载图片。并显示到屏幕上。
			ImageLoader.getInstance().displayImage(pathList.get(i), imageView);
			imageList.add(imageView);
		}
		MyAdapter myAdapter = new MyAdapter(imageList);
		viewPager.setAdapter(myAdapter);
		viewPager.setCurrentItem(mPosition);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The counter is 1-based; e.g. position 2 of 5 paths shows "3/5".
				pageTxt.setText((position + 1) + "/" + pathList.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		pageTxt = (TextView) findViewById(R.id.page);
		pageTxt.setText((mPosition + 1) + "/" + pathList.size());
	}

	// 对返回键进行监听
	@Override
	public void onBackPressed() {
		int position = viewPager.getCurrentItem();
		// The cast holds because every page view was built as a SmoothImageView.
		SmoothImageView imageView = (SmoothImageView) imageList.get(position);

		// The listener is set before transformOut so the completion is caught; the activity closes
		// only on STATE_TRANSFORM_OUT.
		imageView.setOnTransformListener(new SmoothImageView.TransformListener() {
			@Override
			public void onTransformComplete(int mode) {
				if (mode == SmoothImageView.STATE_TRANSFORM_OUT) {
					finish();
				}
			}
		});
		imageView.transformOut();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// System animations are switched off only when finishing, since the zoom-out has already
		// played.
		if (isFinishing()) {
			overridePendingTransition(0, 0);
		}
	}
	/**
	 * 适配器
	 */
	public class MyAdapter extends PagerAdapter {
		/**
		 * Holds the views built in initView; no page view is created on demand.
		 */
		private List<View> viewList;

		/**
		 * 构造函数
		 * 
		 * @param list
		 */
		public MyAdapter(List<View> list) {
			this.viewList = list;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity check matches a key to
			// its view.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

	}
}
