/*
 * Shows up to nine photo thumbnails in a grid whose shape depends on how many photos there are.
 * Every constructor runs init, which inflates one layout holding nine alternative containers and
 * keeps a reference to each. setPicList stores the list and calls setViewShow. setViewShow hides
 * every container, reveals the one whose number equals the list size, and binds that container's
 * image slots, in list order, to each photo's small picture path. At most one container is visible
 * after a call.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.dynamic.PhotoEntity;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 运动动态发表图片展示界面
 */
public class DynamicPictureShowView extends LinearLayout {
	private Context context;
	LayoutInflater inflater;
	/**
	 * view is the inflated root. view1 to view9 are the containers for one to nine photos, and
	 * viewN's image slots imgN_1 to imgN_N are bound in setViewShow.
	 */
	private View view, view1, view2, view3, view4, view5, view6, view7, view8, view9;

	private List<PhotoEntity> photoList;

	public DynamicPictureShowView(Context context, AttributeSet attrs,
                                  int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public DynamicPictureShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public DynamicPictureShowView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout to this LinearLayout and returns
		// this view itself. So view and this are the same object, and later findViewById calls
		// search the whole layout.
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
	 * The list must be non-null, since setViewShow reads its size. The Context argument is used
	 * only for the window metrics call, not for inflation. The whole view is passed to MetricsUtil
	 * with the fixed pair 998 and 944 before the photos are bound. Calling this again with another
	 * list replaces the grid that is shown.
	 */
	public void setPicList(List<PhotoEntity> phoList, Context c){
		MetricsUtil.getCurrentWindowMetrics(c);
		MetricsUtil.setLayoutParams(view, 998, 944);
		this.photoList = phoList;
		setViewShow();
	}
	
	/**
	 * The layout is chosen purely from photoList.size(). A size of 0 or more than 9 matches no
	 * branch, so the view stays empty with all containers hidden. Image views are looked up by id
	 * on every call rather than cached, and each slot receives only the small picture path.
	 */
	private void setViewShow(){
		// 首先将所有视图隐藏
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
		view5.setVisibility(View.GONE);
		view6.setVisibility(View.GONE);
		view7.setVisibility(View.GONE);
		view8.setVisibility(View.GONE);
		view9.setVisibility(View.GONE);
		// The reset above matters because the same view can be given a new list; without it, a
		// grid left visible by an earlier call with another count would stay on screen beside the
		// new one. Example: for four photos only view4 becomes visible, and img4_1 to img4_4 show
		// photos 0 to 3.
		if (1 == photoList.size()) {
			view1.setVisibility(View.VISIBLE);
			ViewUtil.bindView(view.findViewById(R.id.img1_1),photoList.get(0).getSmallPicPath());
		} else if (2 == photoList.size()) {
			view2.setVisibility(View.VISIBLE);
			ViewUtil.bindView(view.findViewById(R.id.img2_1),photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img2_2),photoList.get(1).getSmallPicPath());
		} else if (3 == photoList.size()) {
			view3.setVisibility(View.VISIBLE);
			ViewUtil.bindView(view.findViewById(R.id.img3_1),photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img3_2),photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img3_3),photoList.get(2).getSmallPicPath());
		} else if (4 == photoList.size()) {
			view4.setVisibility(View.VISIBLE);
			ViewUtil.bindView(view.findViewById(R.id.img4_1),photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img4_2),photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img4_3),photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img4_4),photoList.get(3).getSmallPicPath());
		} else if (5 == photoList.size()) {
			view5.setVisibility(View.VISIBLE);
			ViewUtil.bindView(view.findViewById(R.id.img5_1),photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img5_2),photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img5_3),photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img5_4),photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img5_5),photoList.get(4).getSmallPicPath());
		} else if (6 == photoList.size()) {
			view6.setVisibility(View.VISIBLE);
			ViewUtil.bindView(view.findViewById(R.id.img6_1),photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img6_2),photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img6_3),photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img6_4),photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img6_5),photoList.get(4).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img6_6),photoList.get(5).getSmallPicPath());
		} else if (7 == photoList.size()) {
			view7.setVisibility(View.VISIBLE);
			ViewUtil.bindView(view.findViewById(R.id.img7_1),photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img7_2),photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img7_3),photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img7_4),photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img7_5),photoList.get(4).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img7_6),photoList.get(5).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img7_7),photoList.get(6).getSmallPicPath());
		} else if (8 == photoList.size()) {
			view8.setVisibility(View.VISIBLE);
			ViewUtil.bindView(view.findViewById(R.id.img8_1),photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img8_2),photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img8_3),photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img8_4),photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img8_5),photoList.get(4).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img8_6),photoList.get(5).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img8_7),photoList.get(6).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img8_8),photoList.get(7).getSmallPicPath());
		} else if (9 == photoList.size()) {
			view9.setVisibility(View.VISIBLE);
			ViewUtil.bindView(view.findViewById(R.id.img9_1),
					photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img9_2),
					photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img9_3),
					photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img9_4),
					photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img9_5),
					photoList.get(4).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img9_6),
					photoList.get(5).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img9_7),
					photoList.get(6).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img9_8),
					photoList.get(7).getSmallPicPath());
			ViewUtil.bindView(view.findViewById(R.id.img9_9),
					photoList.get(8).getSmallPicPath());
		}
	}
}
