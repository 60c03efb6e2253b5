/*
 * Shows a list of image paths as one of nine prebuilt picture grids, chosen by how many paths
 * there are. At construction the view inflates its layout into itself, caches the nine group
 * containers and creates one SDCardImageLoader. setPicList then stores the list and calls
 * setViewShow. setViewShow hides every group, reveals the one whose number equals the list size,
 * and hands each path to the loader together with the matching ImageView. A list of one to nine
 * paths gets a grid; any other size leaves all groups hidden and loads nothing.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.dynamic.SDCardImageLoader;
import com.welnenex.cloudsport.util.dynamic.ScreenUtils;

import java.util.List;

/**
 * Group N in the layout is expected to hold ImageViews with ids imgN_1 to imgN_N, and setViewShow
 * relies on that naming for its lookups.
 */
public class DynamicLocalPictureShowView extends LinearLayout {

	/**
	 * Kept from the constructor so init can reach the inflater service; the context argument of
	 * setPicList does not replace it.
	 */
	private Context context;
	/**
	 * Last list passed to setPicList; setViewShow reads its size and entries, so it must be
	 * non-null by then.
	 */
	private List<String> photoList;
	/**
	 * One loader shared by every image, built once in init with the screen width and height from
	 * ScreenUtils.
	 */
	private SDCardImageLoader loader;
	@SuppressWarnings("unused")
	private View view, view1, view2, view3, view4, view5, view6, view7, view8, view9 ;
	LayoutInflater inflater;
	
	/**
	 * Each constructor stores the context before calling init, because init needs it to fetch the
	 * inflater.
	 */
	public DynamicLocalPictureShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public DynamicLocalPictureShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public DynamicLocalPictureShowView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Builds the loader and the view tree once per instance and caches the nine group containers,
	 * so setViewShow can hide them all on each call.
	 */
	private void init() {
		loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the layout to this LinearLayout and returns that root, so
		// view is this view itself and lookups through it search the inflated children.
		view = inflater.inflate(R.layout.view_sport_picture_show, this);
		// viewN is the container for the N-image grid; setViewShow makes at most one of them
		// visible at a time.
		view1 = view.findViewById(R.id.view1);
		view2 = view.findViewById(R.id.view2);
		view3 = view.findViewById(R.id.view3);
		view4 = view.findViewById(R.id.view4);
		view5 = view.findViewById(R.id.view5);
		view6 = view.findViewById(R.id.view6);
		view7 = view.findViewById(R.id.view7);
		view8 = view.findViewById(R.id.view8);
		view9 = view.findViewById(R.id.view9);
	}
	/**
	 * Takes the paths to show; a later call replaces the earlier list and rebuilds the display
	 * from scratch.
	 */
	public void setPicList(List<String> photoList, Context context) {
		// Called for its effect only; the returned value is discarded.
		MetricsUtil.getCurrentWindowMetrics(context);
		// Applies the MetricsUtil layout params to the root with the fixed pair 998 and 944 before
		// any image is bound.
		MetricsUtil.setLayoutParams(view, 998, 944);
		// The list is stored as given, not copied, so its order decides which cell receives which
		// path.
		this.photoList = photoList;
		setViewShow();
	}

	
	
	/**
	 * Picks the group by list size. For example, a list of three paths shows view3 and binds entry
	 * 0 to img3_1, entry 1 to img3_2 and entry 2 to img3_3. An empty list, or one with ten or more
	 * paths, matches no branch and leaves the grid blank.
	 */
	private void setViewShow(){
			//隐藏所有图片
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			view4.setVisibility(View.GONE);
			view5.setVisibility(View.GONE);
			view6.setVisibility(View.GONE);
			view7.setVisibility(View.GONE);
			view8.setVisibility(View.GONE);
			view9.setVisibility(View.GONE);
			// One group is shown only after all nine are hidden, so a shorter list that follows a
			// longer one, say 2 after 5, leaves view5 hidden and only view2 visible.
			if(1 == photoList.size()){
				view1.setVisibility(View.VISIBLE);
				// Looked up through the root on each call rather than cached; the ids must exist
				// in the inflated layout for setTag below to have a target.
				ImageView img = (ImageView) view.findViewById(R.id.img1_1);
				// The tag is set before loadImage runs, so the ImageView already carries the path
				// it is meant to show when the loader receives it.
				img.setTag(photoList.get(0));
				
				// The leading 1 is passed unchanged in every call in this method; the loader gets
				// the path and the ImageView to fill.
				loader.loadImage(1, photoList.get(0), img);
				
			}else if(2 == photoList.size()){
				// Every branch from two paths up follows the single-image pattern: show group N,
				// find imgN_1 to imgN_N, tag each with the path at the same index, then load them
				// in list order.
				view2.setVisibility(View.VISIBLE);
				ImageView img1 = (ImageView) view.findViewById(R.id.img2_1);
				ImageView img2 = (ImageView) view.findViewById(R.id.img2_2);
				img1.setTag(photoList.get(0));
				img2.setTag(photoList.get(1));
				
				loader.loadImage(1, photoList.get(0), img1);
				loader.loadImage(1, photoList.get(1), img2);
				
			}else if(3 == photoList.size()){
				view3.setVisibility(View.VISIBLE);
				ImageView img1 = (ImageView) view.findViewById(R.id.img3_1);
				ImageView img2 = (ImageView) view.findViewById(R.id.img3_2);
				ImageView img3 = (ImageView) view.findViewById(R.id.img3_3);
				img1.setTag(photoList.get(0));
				img2.setTag(photoList.get(1));
				img3.setTag(photoList.get(2));
				
				loader.loadImage(1, photoList.get(0), img1);
				loader.loadImage(1, photoList.get(1), img2);
				loader.loadImage(1, photoList.get(2), img3);
				
			}else if(4 == photoList.size()){
				view4.setVisibility(View.VISIBLE);
				ImageView img1 = (ImageView) view.findViewById(R.id.img4_1);
				ImageView img2 = (ImageView) view.findViewById(R.id.img4_2);
				ImageView img3 = (ImageView) view.findViewById(R.id.img4_3);
				ImageView img4 = (ImageView) view.findViewById(R.id.img4_4);
				img1.setTag(photoList.get(0));
				img2.setTag(photoList.get(1));
				img3.setTag(photoList.get(2));
				img4.setTag(photoList.get(3));
				
				loader.loadImage(1, photoList.get(0), img1);
				loader.loadImage(1, photoList.get(1), img2);
				loader.loadImage(1, photoList.get(2), img3);
				loader.loadImage(1, photoList.get(3), img4);
				
			}else if(5 == photoList.size()){
				view5.setVisibility(View.VISIBLE);
				ImageView img1 = (ImageView) view.findViewById(R.id.img5_1);
				ImageView img2 = (ImageView) view.findViewById(R.id.img5_2);
				ImageView img3 = (ImageView) view.findViewById(R.id.img5_3);
				ImageView img4 = (ImageView) view.findViewById(R.id.img5_4);
				ImageView img5 = (ImageView) view.findViewById(R.id.img5_5);
				img1.setTag(photoList.get(0));
				img2.setTag(photoList.get(1));
				img3.setTag(photoList.get(2));
				img4.setTag(photoList.get(3));
				img5.setTag(photoList.get(4));
				
				loader.loadImage(1, photoList.get(0), img1);
				loader.loadImage(1, photoList.get(1), img2);
				loader.loadImage(1, photoList.get(2), img3);
				loader.loadImage(1, photoList.get(3), img4);
				loader.loadImage(1, photoList.get(4), img5);
				
			}else if(6 == photoList.size()){
				view6.setVisibility(View.VISIBLE);
				ImageView img1 = (ImageView) view.findViewById(R.id.img6_1);
				ImageView img2 = (ImageView) view.findViewById(R.id.img6_2);
				ImageView img3 = (ImageView) view.findViewById(R.id.img6_3);
				ImageView img4 = (ImageView) view.findViewById(R.id.img6_4);
				ImageView img5 = (ImageView) view.findViewById(R.id.img6_5);
				ImageView img6 = (ImageView) view.findViewById(R.id.img6_6);
				img1.setTag(photoList.get(0));
				img2.setTag(photoList.get(1));
				img3.setTag(photoList.get(2));
				img4.setTag(photoList.get(3));
				img5.setTag(photoList.get(4));
				img6.setTag(photoList.get(5));
				
				loader.loadImage(1, photoList.get(0), img1);
				loader.loadImage(1, photoList.get(1), img2);
				loader.loadImage(1, photoList.get(2), img3);
				loader.loadImage(1, photoList.get(3), img4);
				loader.loadImage(1, photoList.get(4), img5);
				loader.loadImage(1, photoList.get(5), img6);
				
			}else if(7 == photoList.size()){
				view7.setVisibility(View.VISIBLE);
				ImageView img1 = (ImageView) view.findViewById(R.id.img7_1);
				ImageView img2 = (ImageView) view.findViewById(R.id.img7_2);
				ImageView img3 = (ImageView) view.findViewById(R.id.img7_3);
				ImageView img4 = (ImageView) view.findViewById(R.id.img7_4);
				ImageView img5 = (ImageView) view.findViewById(R.id.img7_5);
				ImageView img6 = (ImageView) view.findViewById(R.id.img7_6);
				ImageView img7 = (ImageView) view.findViewById(R.id.img7_7);
				img1.setTag(photoList.get(0));
				img2.setTag(photoList.get(1));
				img3.setTag(photoList.get(2));
				img4.setTag(photoList.get(3));
				img5.setTag(photoList.get(4));
				img6.setTag(photoList.get(5));
				img7.setTag(photoList.get(6));
				
				loader.loadImage(1, photoList.get(0), img1);
				loader.loadImage(1, photoList.get(1), img2);
				loader.loadImage(1, photoList.get(2), img3);
				loader.loadImage(1, photoList.get(3), img4);
				loader.loadImage(1, photoList.get(4), img5);
				loader.loadImage(1, photoList.get(5), img6);
				loader.loadImage(1, photoList.get(6), img7);
				
			}else if(8 == photoList.size()){
				view8.setVisibility(View.VISIBLE);
				ImageView img1 = (ImageView) view.findViewById(R.id.img8_1);
				ImageView img2 = (ImageView) view.findViewById(R.id.img8_2);
				ImageView img3 = (ImageView) view.findViewById(R.id.img8_3);
				ImageView img4 = (ImageView) view.findViewById(R.id.img8_4);
				ImageView img5 = (ImageView) view.findViewById(R.id.img8_5);
				ImageView img6 = (ImageView) view.findViewById(R.id.img8_6);
				ImageView img7 = (ImageView) view.findViewById(R.id.img8_7);
				ImageView img8 = (ImageView) view.findViewById(R.id.img8_8);
				img1.setTag(photoList.get(0));
				img2.setTag(photoList.get(1));
				img3.setTag(photoList.get(2));
				img4.setTag(photoList.get(3));
				img5.setTag(photoList.get(4));
				img6.setTag(photoList.get(5));
				img7.setTag(photoList.get(6));
				img8.setTag(photoList.get(7));
				
				loader.loadImage(1, photoList.get(0), img1);
				loader.loadImage(1, photoList.get(1), img2);
				loader.loadImage(1, photoList.get(2), img3);
				loader.loadImage(1, photoList.get(3), img4);
				loader.loadImage(1, photoList.get(4), img5);
				loader.loadImage(1, photoList.get(5), img6);
				loader.loadImage(1, photoList.get(6), img7);
				loader.loadImage(1, photoList.get(7), img8);
				
			}else if(9 == photoList.size()){
				// Nine is the largest group, so any size above nine falls through every branch.
				view9.setVisibility(View.VISIBLE);
				ImageView img1 = (ImageView) view.findViewById(R.id.img9_1);
				ImageView img2 = (ImageView) view.findViewById(R.id.img9_2);
				ImageView img3 = (ImageView) view.findViewById(R.id.img9_3);
				ImageView img4 = (ImageView) view.findViewById(R.id.img9_4);
				ImageView img5 = (ImageView) view.findViewById(R.id.img9_5);
				ImageView img6 = (ImageView) view.findViewById(R.id.img9_6);
				ImageView img7 = (ImageView) view.findViewById(R.id.img9_7);
				ImageView img8 = (ImageView) view.findViewById(R.id.img9_8);
				ImageView img9 = (ImageView) view.findViewById(R.id.img9_9);
				img1.setTag(photoList.get(0));
				img2.setTag(photoList.get(1));
				img3.setTag(photoList.get(2));
				img4.setTag(photoList.get(3));
				img5.setTag(photoList.get(4));
				img6.setTag(photoList.get(5));
				img7.setTag(photoList.get(6));
				img8.setTag(photoList.get(7));
				img9.setTag(photoList.get(8));
				
				// Loads are issued in list order, so the path at index i goes to img9_(i+1).
				loader.loadImage(1, photoList.get(0), img1);
				loader.loadImage(1, photoList.get(1), img2);
				loader.loadImage(1, photoList.get(2), img3);
				loader.loadImage(1, photoList.get(3), img4);
				loader.loadImage(1, photoList.get(4), img5);
				loader.loadImage(1, photoList.get(5), img6);
				loader.loadImage(1, photoList.get(6), img7);
				loader.loadImage(1, photoList.get(7), img8);
				loader.loadImage(1, photoList.get(8), img9);
			}
			
			
			
	}

	
	
}
