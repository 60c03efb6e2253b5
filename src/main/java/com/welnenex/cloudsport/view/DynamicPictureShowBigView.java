/*
 * Shows up to nine photo thumbnails in a grid whose layout is picked by how many photos there are,
 * and opens a full-screen browser when one is tapped. setPicList stores the photos, builds the
 * list of large-image paths and calls setViewShow, which hides all nine layouts, shows the one for
 * the current count, looks up its image views and binds each thumbnail. A tap goes to onClick,
 * which turns the tapped view's id into a position and a photo count. getImageList then returns
 * that layout's image views. showBigImage records each view's screen location and size and starts
 * SpaceImageDetailActivity with the paths, the position and those bounds.
 */
package com.welnenex.cloudsport.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.dynamic.SpaceImageDetailActivity;
import com.welnenex.cloudsport.model.dynamic.PhotoEntity;
import com.welnenex.cloudsport.model.dynamic.SmoothImageEntity;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every thumbnail, so all taps arrive in onClick. The image
 * view fields only work after setPicList has run for the matching photo count.
 */
public class DynamicPictureShowBigView extends LinearLayout implements View.OnClickListener {

	/**
	 * Taken from the context in init and used only there to inflate the shared layout.
	 */
	LayoutInflater inflater;
	/**
	 * Root returned by inflating the layout into this view; init and setViewShow call findViewById
	 * on it to reach every layout and image view.
	 */
	private View view;

	/** 显示 1 张图片时布局 */
	private View view1;
	/** 显示 2 张图片时布局 */
	private View view2;
	/** 显示 3 张图片时布局 */
	private View view3;
	/** 显示 4 张图片时布局 */
	private View view4;
	/** 显示 5 张图片时布局 */
	private View view5;
	/** 显示 6 张图片时布局 */
	private View view6;
	/** 显示 7 张图片时布局 */
	private View view7;
	/** 显示 8 张图片时布局 */
	private View view8;
	/** 显示 9 张图片时布局 */
	private View view9;

	/**
	 * One field per cell, named by photo count and cell number: imageView503 is cell 3 of the
	 * five-photo layout. These fields are assigned only when setViewShow shows that count, so the
	 * other counts keep null or an earlier lookup.
	 */
	private ImageView imageView101;
	private ImageView imageView201;
	private ImageView imageView202;
	private ImageView imageView301;
	private ImageView imageView302;
	private ImageView imageView303;
	private ImageView imageView401;
	private ImageView imageView402;
	private ImageView imageView403;
	private ImageView imageView404;
	private ImageView imageView501;
	private ImageView imageView502;
	private ImageView imageView503;
	private ImageView imageView504;
	private ImageView imageView505;
	private ImageView imageView601;
	private ImageView imageView602;
	private ImageView imageView603;
	private ImageView imageView604;
	private ImageView imageView605;
	private ImageView imageView606;
	private ImageView imageView701;
	private ImageView imageView702;
	private ImageView imageView703;
	private ImageView imageView704;
	private ImageView imageView705;
	private ImageView imageView706;
	private ImageView imageView707;
	private ImageView imageView801;
	private ImageView imageView802;
	private ImageView imageView803;
	private ImageView imageView804;
	private ImageView imageView805;
	private ImageView imageView806;
	private ImageView imageView807;
	private ImageView imageView808;
	private ImageView imageView901;
	private ImageView imageView902;
	private ImageView imageView903;
	private ImageView imageView904;
	private ImageView imageView905;
	private ImageView imageView906;
	private ImageView imageView907;
	private ImageView imageView908;
	private ImageView imageView909;

	/**
	 * Used for inflating, for building the Intent and for starting the browser; showBigImage casts
	 * it to Activity, so it must be one.
	 */
	private Context context;

	/**
	 * The most recent list passed to setPicList; its size chooses the layout and its order sets
	 * which cell shows which photo.
	 */
	private List<PhotoEntity> photoList; // 图片 List

	/** 大图 List, 用于做大图浏览时使用 */
	private ArrayList<String> pathList;

	/**
	 * Each constructor stores context before calling init, because init reads the field to get the
	 * inflater.
	 */
	public DynamicPictureShowBigView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Used when the view is created from an XML layout; it stores the context and inflates exactly
	 * as the one-argument form does.
	 */
	public DynamicPictureShowBigView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Same as the other constructors, with a default style passed on to LinearLayout.
	 */
	public DynamicPictureShowBigView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		// The inflater comes from the system service on the stored context, so the field must
		// already be set.
		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's children to this view. The
		// returned view is this view, so later lookups search those children.
		view = inflater.inflate(R.layout.view_sport_picture_show, this);
		// All nine layout containers are found once here; setViewShow only toggles their
		// visibility and never looks them up again.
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
	 * 设置图片
	 * 
	 * @param photoList
	 */
	public void setPicList(List<PhotoEntity> photoList, Context context) {

		// This metrics call runs first, before the fixed layout-parameter values are applied to
		// the root below.
		MetricsUtil.getCurrentWindowMetrics(context);
		MetricsUtil.setLayoutParams(view, 998, 944);

		// The caller's list is kept by reference and read later by setViewShow. photoList must be
		// non-null, because size() is called on it right away.
		this.photoList = photoList;

		// A new path list is built on each call, so pathList always lines up with the current
		// photoList. Entry i is the big path of photo i, the same index the thumbnail in cell i+1
		// uses.
		pathList = new ArrayList<String>();
		for (int i = 0; i < photoList.size(); i++) {
			pathList.add(photoList.get(i).getBigPath());
		}

		// Must run after photoList is set, because the layout choice and the bindings read it.
		setViewShow();
	}

	/**
	 * 根据 图片 List ，显示图片排版布局
	 */
	private void setViewShow() {

		// Every layout is hidden first, so on a second call with a different count the earlier
		// layout does not stay visible next to the new one. With zero photos, or more than nine,
		// no branch below matches and all nine stay hidden.
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
		view5.setVisibility(View.GONE);
		view6.setVisibility(View.GONE);
		view7.setVisibility(View.GONE);
		view8.setVisibility(View.GONE);
		view9.setVisibility(View.GONE);

		// Exactly one branch runs, chosen by the list size. It shows the layout for that count,
		// looks up its cells, registers this view as their click listener and binds thumbnail
		// paths.
		if (1 == photoList.size()) {
			view1.setVisibility(View.VISIBLE);
			imageView101 = (ImageView) view.findViewById(R.id.img1_1);
			imageView101.setOnClickListener(this);
			// Thumbnails use the small path, while the browser gets the big paths held in
			// pathList.
			ViewUtil.bindView(imageView101, photoList.get(0).getSmallPicPath());
		} else if (2 == photoList.size()) {
			view2.setVisibility(View.VISIBLE);
			imageView201 = (ImageView) view.findViewById(R.id.img2_1);
			imageView201.setOnClickListener(this);
			imageView202 = (ImageView) view.findViewById(R.id.img2_2);
			imageView202.setOnClickListener(this);
			ViewUtil.bindView(imageView201, photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(imageView202, photoList.get(1).getSmallPicPath());
		} else if (3 == photoList.size()) {
			view3.setVisibility(View.VISIBLE);
			imageView301 = (ImageView) view.findViewById(R.id.img3_1);
			imageView301.setOnClickListener(this);
			imageView302 = (ImageView) view.findViewById(R.id.img3_2);
			imageView302.setOnClickListener(this);
			imageView303 = (ImageView) view.findViewById(R.id.img3_3);
			imageView303.setOnClickListener(this);
			ViewUtil.bindView(imageView301, photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(imageView302, photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(imageView303, photoList.get(2).getSmallPicPath());
		} else if (4 == photoList.size()) {
			view4.setVisibility(View.VISIBLE);
			imageView401 = (ImageView) view.findViewById(R.id.img4_1);
			imageView401.setOnClickListener(this);
			imageView402 = (ImageView) view.findViewById(R.id.img4_2);
			imageView402.setOnClickListener(this);
			imageView403 = (ImageView) view.findViewById(R.id.img4_3);
			imageView403.setOnClickListener(this);
			imageView404 = (ImageView) view.findViewById(R.id.img4_4);
			imageView404.setOnClickListener(this);
			ViewUtil.bindView(imageView401, photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(imageView402, photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(imageView403, photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(imageView404, photoList.get(3).getSmallPicPath());
		} else if (5 == photoList.size()) {
			// Example: with five photos only view5 is shown. img5_1 through img5_5 get listeners
			// and are bound to the small paths of photos 0 through 4 in order.
			view5.setVisibility(View.VISIBLE);
			imageView501 = (ImageView) view.findViewById(R.id.img5_1);
			imageView501.setOnClickListener(this);
			imageView502 = (ImageView) view.findViewById(R.id.img5_2);
			imageView502.setOnClickListener(this);
			imageView503 = (ImageView) view.findViewById(R.id.img5_3);
			imageView503.setOnClickListener(this);
			imageView504 = (ImageView) view.findViewById(R.id.img5_4);
			imageView504.setOnClickListener(this);
			imageView505 = (ImageView) view.findViewById(R.id.img5_5);
			imageView505.setOnClickListener(this);
			ViewUtil.bindView(imageView501, photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(imageView502, photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(imageView503, photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(imageView504, photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(imageView505, photoList.get(4).getSmallPicPath());
		} else if (6 == photoList.size()) {
			view6.setVisibility(View.VISIBLE);
			imageView601 = (ImageView) view.findViewById(R.id.img6_1);
			imageView601.setOnClickListener(this);
			imageView602 = (ImageView) view.findViewById(R.id.img6_2);
			imageView602.setOnClickListener(this);
			imageView603 = (ImageView) view.findViewById(R.id.img6_3);
			imageView603.setOnClickListener(this);
			imageView604 = (ImageView) view.findViewById(R.id.img6_4);
			imageView604.setOnClickListener(this);
			imageView605 = (ImageView) view.findViewById(R.id.img6_5);
			imageView605.setOnClickListener(this);
			imageView606 = (ImageView) view.findViewById(R.id.img6_6);
			imageView606.setOnClickListener(this);
			ViewUtil.bindView(imageView601, photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(imageView602, photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(imageView603, photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(imageView604, photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(imageView605, photoList.get(4).getSmallPicPath());
			ViewUtil.bindView(imageView606, photoList.get(5).getSmallPicPath());
		} else if (7 == photoList.size()) {
			view7.setVisibility(View.VISIBLE);
			imageView701 = (ImageView) view.findViewById(R.id.img7_1);
			imageView701.setOnClickListener(this);
			imageView702 = (ImageView) view.findViewById(R.id.img7_2);
			imageView702.setOnClickListener(this);
			imageView703 = (ImageView) view.findViewById(R.id.img7_3);
			imageView703.setOnClickListener(this);
			imageView704 = (ImageView) view.findViewById(R.id.img7_4);
			imageView704.setOnClickListener(this);
			imageView705 = (ImageView) view.findViewById(R.id.img7_5);
			imageView705.setOnClickListener(this);
			imageView706 = (ImageView) view.findViewById(R.id.img7_6);
			imageView706.setOnClickListener(this);
			imageView707 = (ImageView) view.findViewById(R.id.img7_7);
			imageView707.setOnClickListener(this);
			ViewUtil.bindView(imageView701, photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(imageView702, photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(imageView703, photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(imageView704, photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(imageView705, photoList.get(4).getSmallPicPath());
			ViewUtil.bindView(imageView706, photoList.get(5).getSmallPicPath());
			ViewUtil.bindView(imageView707, photoList.get(6).getSmallPicPath());
		} else if (8 == photoList.size()) {
			view8.setVisibility(View.VISIBLE);
			imageView801 = (ImageView) view.findViewById(R.id.img8_1);
			imageView801.setOnClickListener(this);
			imageView802 = (ImageView) view.findViewById(R.id.img8_2);
			imageView802.setOnClickListener(this);
			imageView803 = (ImageView) view.findViewById(R.id.img8_3);
			imageView803.setOnClickListener(this);
			imageView804 = (ImageView) view.findViewById(R.id.img8_4);
			imageView804.setOnClickListener(this);
			imageView805 = (ImageView) view.findViewById(R.id.img8_5);
			imageView805.setOnClickListener(this);
			imageView806 = (ImageView) view.findViewById(R.id.img8_6);
			imageView806.setOnClickListener(this);
			imageView807 = (ImageView) view.findViewById(R.id.img8_7);
			imageView807.setOnClickListener(this);
			imageView808 = (ImageView) view.findViewById(R.id.img8_8);
			imageView808.setOnClickListener(this);
			ViewUtil.bindView(imageView801, photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(imageView802, photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(imageView803, photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(imageView804, photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(imageView805, photoList.get(4).getSmallPicPath());
			ViewUtil.bindView(imageView806, photoList.get(5).getSmallPicPath());
			ViewUtil.bindView(imageView807, photoList.get(6).getSmallPicPath());
			ViewUtil.bindView(imageView808, photoList.get(7).getSmallPicPath());
		} else if (9 == photoList.size()) {
			// Nine is the largest count handled; a longer list falls through every branch and
			// shows nothing.
			view9.setVisibility(View.VISIBLE);
			imageView901 = (ImageView) view.findViewById(R.id.img9_1);
			imageView901.setOnClickListener(this);
			imageView902 = (ImageView) view.findViewById(R.id.img9_2);
			imageView902.setOnClickListener(this);
			imageView903 = (ImageView) view.findViewById(R.id.img9_3);
			imageView903.setOnClickListener(this);
			imageView904 = (ImageView) view.findViewById(R.id.img9_4);
			imageView904.setOnClickListener(this);
			imageView905 = (ImageView) view.findViewById(R.id.img9_5);
			imageView905.setOnClickListener(this);
			imageView906 = (ImageView) view.findViewById(R.id.img9_6);
			imageView906.setOnClickListener(this);
			imageView907 = (ImageView) view.findViewById(R.id.img9_7);
			imageView907.setOnClickListener(this);
			imageView908 = (ImageView) view.findViewById(R.id.img9_8);
			imageView908.setOnClickListener(this);
			imageView909 = (ImageView) view.findViewById(R.id.img9_9);
			imageView909.setOnClickListener(this);
			ViewUtil.bindView(imageView901, photoList.get(0).getSmallPicPath());
			ViewUtil.bindView(imageView902, photoList.get(1).getSmallPicPath());
			ViewUtil.bindView(imageView903, photoList.get(2).getSmallPicPath());
			ViewUtil.bindView(imageView904, photoList.get(3).getSmallPicPath());
			ViewUtil.bindView(imageView905, photoList.get(4).getSmallPicPath());
			ViewUtil.bindView(imageView906, photoList.get(5).getSmallPicPath());
			ViewUtil.bindView(imageView907, photoList.get(6).getSmallPicPath());
			ViewUtil.bindView(imageView908, photoList.get(7).getSmallPicPath());
			ViewUtil.bindView(imageView909, photoList.get(8).getSmallPicPath());
		}

	}

	/** 当图片被点击时，执行事件，跳转到新的 Activity 并显示高清大图 */
	@Override
	public void onClick(View view) {

		// 当图片被点击时，执行事件
		switch (view.getId()) {

		// ================ 当 图片 List 中只有 1 张图片时 =========================

		case R.id.img1_1:
			// Each case maps the id imgN_k to position k-1 and asks getImageList for the N views
			// of that layout. Listeners are only set on cells of the layout being shown, so a tap
			// always matches the current photo count.
			showBigImage(0, getImageList(1));
			break;

		// ================ 当 图片 List 中只有 2 张图片时 =========================

		case R.id.img2_1:
			showBigImage(0, getImageList(2));
			break;

		case R.id.img2_2:
			showBigImage(1, getImageList(2));
			break;

		// ================ 当 图片 List 中只有 3 张图片时 =========================

		case R.id.img3_1:
			showBigImage(0, getImageList(3));
			break;

		case R.id.img3_2:
			showBigImage(1, getImageList(3));
			break;

		case R.id.img3_3:
			showBigImage(2, getImageList(3));
			break;

		// ================ 当 图片 List 中只有 4 张图片时 =========================

		case R.id.img4_1:
			// Example: tapping img4_3 calls showBigImage(2, [imageView401..404]). The browser then
			// opens at pathList index 2, the third photo.
			showBigImage(0, getImageList(4));
			break;

		case R.id.img4_2:
			showBigImage(1, getImageList(4));
			break;

		case R.id.img4_3:
			showBigImage(2, getImageList(4));
			break;

		case R.id.img4_4:
			showBigImage(3, getImageList(4));
			break;

		// ================ 当 图片 List 中只有 5 张图片时 =========================

		case R.id.img5_1:
			showBigImage(0, getImageList(5));
			break;

		case R.id.img5_2:
			showBigImage(1, getImageList(5));
			break;

		case R.id.img5_3:
			showBigImage(2, getImageList(5));
			break;

		case R.id.img5_4:
			showBigImage(3, getImageList(5));
			break;

		case R.id.img5_5:
			showBigImage(4, getImageList(5));
			break;

		// ================ 当 图片 List 中只有 6 张图片时 =========================

		case R.id.img6_1:
			showBigImage(0, getImageList(6));
			break;

		case R.id.img6_2:
			showBigImage(1, getImageList(6));
			break;

		case R.id.img6_3:
			showBigImage(2, getImageList(6));
			break;

		case R.id.img6_4:
			showBigImage(3, getImageList(6));
			break;

		case R.id.img6_5:
			showBigImage(4, getImageList(6));
			break;

		case R.id.img6_6:
			showBigImage(5, getImageList(6));
			break;

		// ================ 当 图片 List 中只有 7 张图片时 =========================

		case R.id.img7_1:
			showBigImage(0, getImageList(7));
			break;

		case R.id.img7_2:
			showBigImage(1, getImageList(7));
			break;

		case R.id.img7_3:
			showBigImage(2, getImageList(7));
			break;

		case R.id.img7_4:
			showBigImage(3, getImageList(7));
			break;

		case R.id.img7_5:
			showBigImage(4, getImageList(7));
			break;

		case R.id.img7_6:
			showBigImage(5, getImageList(7));
			break;

		case R.id.img7_7:
			showBigImage(6, getImageList(7));
			break;

		// ================ 当 图片 List 中只有 8 张图片时 =========================

		case R.id.img8_1:
			showBigImage(0, getImageList(8));
			break;

		case R.id.img8_2:
			showBigImage(1, getImageList(8));
			break;

		case R.id.img8_3:
			showBigImage(2, getImageList(8));
			break;

		case R.id.img8_4:
			showBigImage(3, getImageList(8));
			break;

		case R.id.img8_5:
			showBigImage(4, getImageList(8));
			break;

		case R.id.img8_6:
			showBigImage(5, getImageList(8));
			break;

		case R.id.img8_7:
			showBigImage(6, getImageList(8));
			break;

		case R.id.img8_8:
			showBigImage(7, getImageList(8));
			break;

		// ================ 当 图片 List 中只有 9 张图片时 =========================

		case R.id.img9_1:
			showBigImage(0, getImageList(9));
			break;

		case R.id.img9_2:
			showBigImage(1, getImageList(9));
			break;

		case R.id.img9_3:
			showBigImage(2, getImageList(9));
			break;

		case R.id.img9_4:
			showBigImage(3, getImageList(9));
			break;

		case R.id.img9_5:
			showBigImage(4, getImageList(9));
			break;

		case R.id.img9_6:
			showBigImage(5, getImageList(9));
			break;

		case R.id.img9_7:
			showBigImage(6, getImageList(9));
			break;

		case R.id.img9_8:
			showBigImage(7, getImageList(9));
			break;

		case R.id.img9_9:
			showBigImage(8, getImageList(9));
			break;

		// Ids not listed here are ignored. Only thumbnail cells register this listener, so every
		// tap arrives with one of the ids above.
		default:
			break;
		}

	}

	/**
	 * 根据 imageNum 返回当前显示的图片 List
	 * 
	 * @param imageNum
	 *            表示当前点击的图片有多少张
	 * @return
	 */
	private List<ImageView> getImageList(int imageNum) {
		// A new list is built on every call and holds the views in cell order, so index i is the
		// cell showing photo i.
		List<ImageView> imageList = new ArrayList<ImageView>();
		switch (imageNum) {
		case 1:
			imageList.add(imageView101);
			break;
		case 2:
			imageList.add(imageView201);
			imageList.add(imageView202);
			break;
		case 3:
			imageList.add(imageView301);
			imageList.add(imageView302);
			imageList.add(imageView303);
			break;
		case 4:
			imageList.add(imageView401);
			imageList.add(imageView402);
			imageList.add(imageView403);
			imageList.add(imageView404);
			break;
		case 5:
			imageList.add(imageView501);
			imageList.add(imageView502);
			imageList.add(imageView503);
			imageList.add(imageView504);
			imageList.add(imageView505);
			break;
		case 6:
			imageList.add(imageView601);
			imageList.add(imageView602);
			imageList.add(imageView603);
			imageList.add(imageView604);
			imageList.add(imageView605);
			imageList.add(imageView606);
			break;
		case 7:
			imageList.add(imageView701);
			imageList.add(imageView702);
			imageList.add(imageView703);
			imageList.add(imageView704);
			imageList.add(imageView705);
			imageList.add(imageView706);
			imageList.add(imageView707);
			break;
		case 8:
			imageList.add(imageView801);
			imageList.add(imageView802);
			imageList.add(imageView803);
			imageList.add(imageView804);
			imageList.add(imageView805);
			imageList.add(imageView806);
			imageList.add(imageView807);
			imageList.add(imageView808);
			break;
		case 9:
			imageList.add(imageView901);
			imageList.add(imageView902);
			imageList.add(imageView903);
			imageList.add(imageView904);
			imageList.add(imageView905);
			imageList.add(imageView906);
			imageList.add(imageView907);
			imageList.add(imageView908);
			imageList.add(imageView909);
			break;
		// A count outside 1 to 9 returns an empty list. onClick never passes such a count, since
		// every case uses 1 through 9.
		default:
			break;
		}

		// The caller must pass the count the layout is showing now; fields for other counts may be
		// null or left from an earlier setPicList.
		return imageList;
	}

	/**
	 * 点此图片时跳转到大图浏览窗口
	 * 
	 * @param position
	 * @param imageList
	 */
	private void showBigImage(int position, List<ImageView> imageList) {

		// The Intent carries three extras, "pathList", "position" and "smoothImageList", under the
		// keys the browser activity reads.
		Intent intent = new Intent(context, SpaceImageDetailActivity.class);

		// The browser gets all big-image paths, not just the tapped one, so it can page through
		// the whole set.
		intent.putStringArrayListExtra("pathList", pathList);
		// Position is the index into pathList of the tapped photo, as set by onClick.
		intent.putExtra("position", position);
		// Holds one entry per visible cell with its on-screen bounds, passed along with the paths.
		List<SmoothImageEntity> smoothImageList = new ArrayList<SmoothImageEntity>();


		// Loops over every cell, not just the tapped one, so the browser has the bounds for each
		// photo position.
		for (int i = 0; i < imageList.size(); i++) {
			SmoothImageEntity smoothImageEntity = new SmoothImageEntity();

			int[] location = new int[2];
			ImageView imageView = imageList.get(i);
			// Fills location with the view's top-left corner in screen coordinates: x in
			// location[0] and y in location[1].
			imageView.getLocationOnScreen(location);

			// The entry's position is its index in imageList, the same index the photo has in
			// pathList.
			smoothImageEntity.setPosition(i);
			smoothImageEntity.setLocationX(location[0]);
			smoothImageEntity.setLocationY(location[1]);
			// Width and height are the view's laid-out size in pixels; the tapped layout is
			// visible, so its cells have been laid out.
			smoothImageEntity.setWidth(imageView.getWidth());
			smoothImageEntity.setHeight(imageView.getHeight());

			smoothImageList.add(smoothImageEntity);
		}
		// The cast is needed to pick the Serializable overload of putExtra; the list built here is
		// an ArrayList, which is Serializable.
		intent.putExtra("smoothImageList", (Serializable) smoothImageList);

		// Starts the browser from the stored context. Right after this, the context is cast to
		// Activity to set the transition animations to 0, so it must be an Activity.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, 0);

	}
}
