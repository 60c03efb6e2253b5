/*
 * Shows up to nine photos in one of nine prepared grids, chosen by the number of photos. init
 * inflates the layout into this view and keeps the nine container views. setPicList sizes the
 * inflated root through MetricsUtil, stores the list and runs setViewShow. setViewShow reveals the
 * container for that count and binds each photo's big picture path into its image slot through
 * ViewUtil. Image slots are looked up by id on every bind, so only the containers are cached.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.newsport.SportPhoto;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 可以显示1-9张图片自适应大小
 */
public class SportPictureShowView extends LinearLayout {
	/**
	 * Context from the constructor; only init uses it, to get the inflater.
	 */
	private Context context;
	LayoutInflater inflater;
	/**
	 * This is the inflated root; because inflate gets this as root, it is this view itself, and
	 * setPicList applies its size here.
	 */
	private View view;
	/**
	 * One container per photo count: view1 holds the grid for one photo, and so on up to view9 for
	 * nine.
	 */
	private View view1;
	private View view2;
	private View view3;
	private View view4;
	private View view5;
	private View view6;
	private View view7;
	private View view8;
	private View view9;
	
	/**
	 * The caller's list is kept by reference; setViewShow reads it on each call to setPicList.
	 */
	private List<SportPhoto> albumList;

	public SportPictureShowView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SportPictureShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SportPictureShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Runs from every constructor, so the nine containers exist before setPicList can be called.
	 */
	private void init() {
		 inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children here, so every findViewById
		// below and in setViewShow searches them.
		view = inflater.inflate(R.layout.view_sport_picture_show, this);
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
	 * The list must not be null, because setViewShow calls size() on it. The context argument is
	 * used only for MetricsUtil's window metrics.
	 */
	public void setPicList(List<SportPhoto> albumList,Context context){
		MetricsUtil.getCurrentWindowMetrics(context);
		// The same 998 by 944 values go to MetricsUtil whatever the photo count is, so the grid's
		// outer size does not change with the count.
		MetricsUtil.setLayoutParams(view, 998, 944);
		this.albumList = albumList;
		// This must run after albumList is assigned, because setViewShow reads the field rather
		// than a parameter.
		setViewShow();
	}
	/**
	 * All nine containers are hidden first, so at most one is visible, even when the view is
	 * rebound with a different count. Photo i goes to slot
	 * imgN_(i+1) and uses its bigPicPath.
	 */
	private void setViewShow(){
     view1.setVisibility(View.GONE);
     view2.setVisibility(View.GONE);
     view3.setVisibility(View.GONE);
     view4.setVisibility(View.GONE);
     view5.setVisibility(View.GONE);
     view6.setVisibility(View.GONE);
     view7.setVisibility(View.GONE);
     view8.setVisibility(View.GONE);
     view9.setVisibility(View.GONE);
     // An empty list matches no branch, so all nine containers stay hidden and nothing is bound.
     if(1==albumList.size()){
    	 view1.setVisibility(View.VISIBLE);
    	 // view.findViewById searches the whole inflated tree, so slot ids must be unique across
    	 // all nine grids.
    	 ViewUtil.bindView(view.findViewById(R.id.img1_1), albumList.get(0).bigPicPath);
    	
     }else if(2==albumList.size()){
    	 view2.setVisibility(View.VISIBLE);
    	 ViewUtil.bindView(view.findViewById(R.id.img2_1), albumList.get(0).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img2_2), albumList.get(1).bigPicPath);
     }else if(3==albumList.size()){
    	 view3.setVisibility(View.VISIBLE);
    	 ViewUtil.bindView(view.findViewById(R.id.img3_1), albumList.get(0).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img3_2), albumList.get(1).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img3_3), albumList.get(2).bigPicPath);
    	 
     }else if(4==albumList.size()){
    	 view4.setVisibility(View.VISIBLE);
    	 ViewUtil.bindView(view.findViewById(R.id.img4_1), albumList.get(0).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img4_2), albumList.get(1).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img4_3), albumList.get(2).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img4_4), albumList.get(3).bigPicPath);
    	
     }else if(5==albumList.size()){
    	 view5.setVisibility(View.VISIBLE);
    	 ViewUtil.bindView(view.findViewById(R.id.img5_1), albumList.get(0).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img5_2), albumList.get(1).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img5_3), albumList.get(2).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img5_4), albumList.get(3).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img5_5), albumList.get(4).bigPicPath);
      }else if(6==albumList.size()){
    	  view6.setVisibility(View.VISIBLE);
     	 ViewUtil.bindView(view.findViewById(R.id.img6_1), albumList.get(0).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img6_2), albumList.get(1).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img6_3), albumList.get(2).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img6_4), albumList.get(3).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img6_5), albumList.get(4).bigPicPath);
    	 ViewUtil.bindView(view.findViewById(R.id.img6_6), albumList.get(5).bigPicPath);
      }else if(7==albumList.size()){
    	  view7.setVisibility(View.VISIBLE);
   	 ViewUtil.bindView(view.findViewById(R.id.img7_1), albumList.get(0).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img7_2), albumList.get(1).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img7_3), albumList.get(2).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img7_4), albumList.get(3).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img7_5), albumList.get(4).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img7_6), albumList.get(5).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img7_7), albumList.get(6).bigPicPath);
    	  
    	  
      }else if(8==albumList.size()){
    	  view8.setVisibility(View.VISIBLE);
   	 ViewUtil.bindView(view.findViewById(R.id.img8_1), albumList.get(0).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img8_2), albumList.get(1).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img8_3), albumList.get(2).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img8_4), albumList.get(3).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img8_5), albumList.get(4).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img8_6), albumList.get(5).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img8_7), albumList.get(6).bigPicPath);
   	 ViewUtil.bindView(view.findViewById(R.id.img8_8), albumList.get(7).bigPicPath);
      }else if(albumList.size()>=9){
    	  view9.setVisibility(View.VISIBLE);
    	  ViewUtil.bindView(view.findViewById(R.id.img9_1), albumList.get(0).bigPicPath);
    	  ViewUtil.bindView(view.findViewById(R.id.img9_2), albumList.get(1).bigPicPath);
    	  ViewUtil.bindView(view.findViewById(R.id.img9_3), albumList.get(2).bigPicPath);
    	  ViewUtil.bindView(view.findViewById(R.id.img9_4), albumList.get(3).bigPicPath);
    	  ViewUtil.bindView(view.findViewById(R.id.img9_5), albumList.get(4).bigPicPath);
    	  ViewUtil.bindView(view.findViewById(R.id.img9_6), albumList.get(5).bigPicPath);
    	  ViewUtil.bindView(view.findViewById(R.id.img9_7), albumList.get(6).bigPicPath);
    	  ViewUtil.bindView(view.findViewById(R.id.img9_8), albumList.get(7).bigPicPath);
    	  ViewUtil.bindView(view.findViewById(R.id.img9_9), albumList.get(8).bigPicPath);
      }
	}
	
	
}
