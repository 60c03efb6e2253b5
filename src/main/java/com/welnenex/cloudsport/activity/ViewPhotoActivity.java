/*
 * Shows a set of photos full screen in a swipeable pager with an accordion transition, starting at
 * the "position" extra. The URLs come from the static imgUrls list, which a caller fills before
 * starting the activity; the adapter keeps that same list reference. Each page is a frame holding
 * a "loading" label beneath a zoomable image view. When the image finishes loading, the label is
 * hidden and the bitmap is set.
 */
package com.welnenex.cloudsport.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.view.ImageViewTouch;
import com.welnenex.cloudsport.view.ImageViewTouchBase;
import com.welnenex.cloudsport.view.photoviewpager.JazzyViewPager;
import com.welnenex.cloudsport.view.photoviewpager.OutlineContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ViewPhotoActivity extends Activity {
	
	private JazzyViewPager mJazzy;
	private int currentPosition=0;
	/**
	 * Static and shared by every instance, so it holds whatever list a caller last put into it.
	 */
	public static List<String> imgUrls = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_photo);
		currentPosition = getIntent().getExtras().getInt("position", 0);
		setupJazziness(JazzyViewPager.TransitionEffect.Accordion);
	}
	private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		mJazzy.setTransitionEffect(effect);
		mJazzy.setAdapter(new PhotoAdapter(imgUrls));
		// Set after the adapter so that the starting position refers to an existing page.
		mJazzy.setCurrentItem(currentPosition);
		mJazzy.setPageMargin(30);
	}
	public class PhotoAdapter extends PagerAdapter {
		List<String> urls;
		/**
		 * Tag that lets the load callback find the loading label inside its page.
		 */
		private final static String LOAD_TAG="LOADING";
		public PhotoAdapter(List<String> list){
			urls = list;
		}
		@Override
		public int getCount() {
			// A null list gives an empty pager instead of an exception.
			return urls == null ? 0 : urls.size();
		} 
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the frame that instantiateItem returned and added for this position.
			container.removeView((View) object);  
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Context ctx = container.getContext();
			final FrameLayout layout = new FrameLayout(ctx);
			TextView loadingText = new TextView(ctx);
			loadingText.setText("正在加载中...");
			loadingText.setTextColor(Color.WHITE);
			loadingText.setTextSize(20);
			FrameLayout.LayoutParams loadParas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			loadParas.gravity = Gravity.CENTER;
			loadingText.setLayoutParams(loadParas);
			loadingText.setTag(LOAD_TAG);
			layout.addView(loadingText);
			// Added after the label, so it draws above it; the label shows through until a bitmap
			// is set.
			final ImageViewTouch imageViewTouch = new ImageViewTouch(container.getContext(), null);
			imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			FrameLayout.LayoutParams imagePas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			layout.addView(imageViewTouch,imagePas);
			// A null URL leaves the page showing only the loading label.
			if(urls.get(position) != null){
				ImageLoader.getInstance().displayImage(urls.get(position), imageViewTouch,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						
					}
					
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
						if(bitmap != null && imageViewTouch != null
								&& (imageViewTouch instanceof ImageViewTouch)){
							// The label is looked up through the image's parent frame; if the view
							// has already been detached, only the bitmap is set.
							if(imageViewTouch.getParent() != null){
								View view = ((ViewGroup)imageViewTouch.getParent()).findViewWithTag(LOAD_TAG);
								if(view != null){
									view.setVisibility(View.GONE);
								}
							}
							imageViewTouch.setImageBitmap(bitmap,  new Matrix(),-1,-1);
						}
					}
				});
			}
			imageViewTouch.setTag(position);
			container.addView(layout);
			// Registers the frame with the pager so that its transition effect can find the page
			// for each position.
			mJazzy.setObjectForPosition(layout, position);
			return layout;
		}
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			boolean flag ;
			// When the view is an OutlineContainer, its first child is compared with the page
			// object; otherwise the view itself is.
			if (view instanceof OutlineContainer) {  
				flag = ((OutlineContainer) view).getChildAt(0) == obj;  
			} else {
				flag = view == obj;  
			}  
			return flag;  
		}
	}

}
