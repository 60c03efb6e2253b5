/*
 * Shows one hot-spot photo set as a swipeable full-screen gallery. The set comes from the
 * launching intent's extras, and a page counter and per-image description stay in step with the
 * ViewPager. onCreate builds the views, reads the serialized set, then binds texts and the
 * adapter. Dragging on past the last photo opens HotRecommendActivity and finishes this screen.
 * Tapping the praise count sends request 40003, and on success onPostHandle raises the shown count
 * by one. Tapping the comment count opens the comment screen, and the share view opens a share
 * screen with a ShareModel.
 */
package com.welnenex.cloudsport.activity.hot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.HotCommentActivity;
import com.obdeno.meetwalk.activity.base.MyHotSpotImg;
import com.obdeno.meetwalk.activity.base.MyHotSpotList;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.view.ImageViewTouch;
import com.welnenex.cloudsport.view.ImageViewTouchBase;
import com.welnenex.cloudsport.view.photoviewpager.OutlineContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图集频道详情
 */
public class HotPhotosActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
	boolean isFromRecommend = false;// 是否是有热门点击进入该界面
	private ViewPager viewPager;// 页签
	MyHotSpotList mMyHotSpotList;// 热点图集类
	private List<MyHotSpotImg> imgList;// 热点图片
	private TextView hotTitle;// 标题
	private TextView hotDescription;// 描述
	private TextView hotCommentCount;// 热点评论数量
	private TextView hotPraiseCount;// 热点赞的数量
	private TextView currentPosition; // 当前的位置
	private TextView totalCount; // 总页数
	private View share;// 分享

	private String hotId;// 热点编号
	private String title;// 标题
	private String descr;// 描述
	private String commentCount;// 热点评论数量
	private String praiseCount;// 赞的数量
	private Bundle datas;
	private HttpManger http;

	/**
	 * Pixel offsets from the previous and latest onPageScrolled callbacks, both -1 until the first
	 * callback, so at least two callbacks are needed before the jump check can pass.
	 */
	private int prePix = -1;
	private int curPix = -1;
	/**
	 * Stays 1 once the jump has started, so later scroll callbacks cannot launch the
	 * recommendation screen again.
	 */
	private int hasJumpedToRecommend = 0; // 0 不是，1是

	/** 当前所在页卡编号 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hot_photos);
		http = new HttpManger(this, bHandler, this);

		// Order matters: views must exist before the extras are read, and bindViewAndDatas reads
		// the fields that getDataFromPrePage fills.
		initViews();
		getDataFromPrePage();
		bindViewAndDatas();

	}

	private void bindViewAndDatas() {
		hotTitle.setText(this.title);
		hotCommentCount.setText(this.commentCount);
		hotPraiseCount.setText(praiseCount);
		// The counter is 1-based; index 0 is shown as "1".
		currentPosition.setText((currentIndex + 1) + "");
		if(imgList!=null && imgList.size()>0){
			hotDescription.setText(imgList.get(this.currentIndex).getDescr());
		}

		// For an empty set this overrides the "1" written above, so the counter reads 0 of 0.
		if(imgList==null || imgList.size()==0){
			totalCount.setText("0");
			currentPosition.setText("0");
		}else{
			totalCount.setText(imgList.size() + "");
		}
		// The adapter holds the same list instance as imgList, so pages and descriptions index
		// into one list.
		viewPager.setAdapter(new PhotoAdapter(imgList));
	}

	/**从前一个页面获取数据*/
	private void getDataFromPrePage() {
		datas = this.getIntent().getExtras();
		// The flag picks the extra key: "recommendData" when HotRecommendActivity launched this
		// screen, otherwise "myHotPhotoData".
		isFromRecommend = datas.getBoolean("fromRecommend", false);
		if (isFromRecommend) {
			mMyHotSpotList = (MyHotSpotList) datas.getSerializable("recommendData");
		} else {
			mMyHotSpotList = (MyHotSpotList) datas.getSerializable("myHotPhotoData");
		}
		hotId = mMyHotSpotList.getHotId();
		title = mMyHotSpotList.getTitle();
		descr = mMyHotSpotList.getDescr();
		commentCount = mMyHotSpotList.getCommentCount();
		praiseCount = mMyHotSpotList.getPraiseCount();
		imgList = mMyHotSpotList.getImgList();
		// A missing image list becomes an empty list, so later size checks see zero images rather
		// than null.
		if (imgList == null) {
			imgList = new ArrayList<MyHotSpotImg>();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		hotTitle = (TextView) this.findViewById(R.id.hotTitle);
		hotDescription = (TextView) this.findViewById(R.id.hotDescription);
		hotCommentCount = (TextView) this.findViewById(R.id.hotCommentCount);
		hotPraiseCount = (TextView) this.findViewById(R.id.hotPraiseCount);
		hotCommentCount.setOnClickListener(this);
		hotPraiseCount.setOnClickListener(this);
		currentPosition = (TextView) this.findViewById(R.id.currentPosition);
		totalCount = (TextView) this.findViewById(R.id.totalCount);
		// init viewpager
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);

		share = this.findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareModel model = new ShareModel();
				model.setTitle(title);
				model.setText(descr);
				model.setImageUrl(mMyHotSpotList.getImgBigUrl());
				model.setUrl(mMyHotSpotList.getHtmlUrl());
				// The same value 8 is sent as praiseType in praise().
				model.setType(8);
				Intent in = new Intent(HotPhotosActivity.this,
						MoodShareActivity.class);
				in.putExtra("shareModel", model);
				startActivity(in);
			}
		});
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		prePix = curPix;
		// arg2 is the ViewPager's position offset in pixels.
		curPix = arg2;
		Log.e("page", "pre:" + prePix + ",cur:" + curPix);
		// Two zero offsets in a row mean a drag that did not move the page. Example: with 5 photos
		// on the last page (currentIndex 4), pulling further left reports offset 0 twice, so the
		// recommendation screen opens. With a single photo, index 0 is already the last, so any
		// such drag qualifies.
		if (imgList != null && imgList.size() > 0 && prePix == 0 && curPix == 0) {
			if (currentIndex == imgList.size() - 1//validate load more condition
					&& hasJumpedToRecommend != 1) {//avoid jump multiple times
				// jump
				Intent intent = new Intent(this, HotRecommendActivity.class);
				intent.putExtra("myHotPhotoData", mMyHotSpotList);
				startActivity(intent);
				// Finishing removes this gallery from the back stack, so Back from the
				// recommendations does not return here.
				finish();//destroy when jump to HotRecommendActivity

				// Set after finish() because scroll callbacks can still arrive before the activity
				// is torn down.
				hasJumpedToRecommend = 1;//mark that have jumped to HotRecommendActivity
				
			}

		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Only index, counter and description change here; the jump to recommendations is decided
		// in onPageScrolled.
		this.currentIndex = arg0;

		if (imgList != null) {
			currentPosition.setText((currentIndex + 1) + "");
			hotDescription.setText(imgList.get(this.currentIndex).getDescr());
		}
	}

	@Override
	public void onClick(View view) {
		// Matched by view identity; only the two count views use this listener, while share has
		// its own.
		if (view == hotPraiseCount) {
			praise();
		} else if (view == hotCommentCount) {
			comment();
		}
	}

	private void praise() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("praiseType", "8");
		// The praise targets the whole photo set by its hot id, not the current image.
		map.put("fkId", hotId);
		map.put("isReturnValue", "1");
		// Request code 40003 is the one onPostHandle matches to update the count.
		http.httpRequest(40003, map, false, null, true, false);
	}

	private void comment() {
		Intent intent = new Intent(HotPhotosActivity.this,
				HotCommentActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("mMyHotSpotList", mMyHotSpotList);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
								boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// On failure the shown praise count is left unchanged.
		if (!isSuccess)
			return;
		switch (requestType) {
		case 40003:
			// The count is kept as a string, parsed and incremented locally without reading the
			// response, e.g. "12" becomes "13".
			praiseCount = (Integer.parseInt(praiseCount) + 1) + "";
			hotPraiseCount.setText(praiseCount);
			break;
		}

	}

	/**
	 * Each page is a FrameLayout holding a centred loading text under a zoomable image that fills
	 * the page.
	 */
	public class PhotoAdapter extends PagerAdapter {
		List<MyHotSpotImg> urls;

		public PhotoAdapter(List<MyHotSpotImg> mList) {
			urls = mList;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages.
			return urls == null ? 0 : urls.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			boolean result = true;
			// Pages from instantiateItem are the FrameLayout itself, so they match by identity in
			// the else branch; an OutlineContainer view is compared through its first child.
			if (arg0 instanceof OutlineContainer) {
				result = ((OutlineContainer) arg0).getChildAt(0) == arg1;
			} else {
				result = arg0 == arg1;
			}
			return result;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same FrameLayout that instantiateItem added and returned.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Context mContext = container.getContext();
			FrameLayout layout = new FrameLayout(mContext);

			TextView loadingText = new TextView(mContext);
			loadingText.setText("正在加载中...");
			loadingText.setTextColor(Color.WHITE);
			loadingText.setTextSize(20f);
			FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER;
			loadingText.setLayoutParams(textParams);
			// The tag lets onLoadingComplete find this text through the image view's parent.
			loadingText.setTag(LOAD_TAG);
			layout.addView(loadingText);

			ImageViewTouch imageViewTouch = new ImageViewTouch(
					container.getContext(), null);
			imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			FrameLayout.LayoutParams imagePas = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			// Added after the text, so the image is drawn above it.
			layout.addView(imageViewTouch, imagePas);
			// A null entry gets no load, so its page keeps showing only the loading text.
			if (urls.get(position) != null) {
				ImageLoader.getInstance().displayImage(urls.get(position).getImgBigUrl(),imageViewTouch,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// hide the loading text and show the loaded picture
						if(loadedImage!=null && imageViewTouch!=null && imageViewTouch instanceof ImageViewTouch){
							// A page already removed by destroyItem has no parent; the text lookup
							// is skipped and only the bitmap is set.
							if(imageViewTouch.getParent() !=null){
								View loadingView = ((ViewGroup)imageViewTouch.getParent()).findViewWithTag(LOAD_TAG);
								if(loadingView!=null){
									loadingView.setVisibility(View.GONE);
								}
							}
							imageViewTouch.setImageBitmap(loadedImage, new Matrix(), -1f, -1f);
						}
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
					}
			imageViewTouch.setTag(Integer.valueOf(position));
			// The layout is both added to the pager and returned as the page key used by
			// isViewFromObject and destroyItem.
			container.addView(layout);
			return layout;
		}

		private static final String LOAD_TAG = "LOADING";

	}

}
