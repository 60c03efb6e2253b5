/*
 * Builds a card listing exercises. setupInnerViewElements lays out a grid as one horizontal row
 * with a column per exercise and fills it through AmbitusActivityAdapter. It also makes the
 * show-all label open SportIndexNewActivity. Grid sizing reads display density from the activity
 * given to the list constructor, so the card must be built with that constructor before its inner
 * view is set up.
 */
package com.welnenex.cloudsport.cardlibs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.newsport.SportIndexNewActivity;
import com.welnenex.cloudsport.adapter.main.AmbitusActivityAdapter;
import com.welnenex.cloudsport.model.dynamic.ExerciseEntity;

import java.util.List;

public class AmbitusActivityCard extends Card {
	
	private Activity context;
	private GridView clubGridView;
	private List<ExerciseEntity> exerciseList;
	
	public AmbitusActivityCard(Activity context, List<ExerciseEntity> exerciseList) {
		this(context, R.layout.main_dynamic_ambitus_activity);
		this.context = context;
		this.exerciseList = exerciseList;
	}

	/**
	 * Constructs a card with the given inner layout.
	 * 
	 * @param context
	 * @param innerLayout
	 */
	public AmbitusActivityCard(Context context, int innerLayout) {
		super(context, innerLayout);
		init();
	}
	
	private void init(){
	}
	
	/**
	 * Each exercise gets 256 dp of grid width for a 250 dp column; for example, 3 exercises at
	 * density 2.0 give a 1536 px grid with 500 px columns. The spacing of 16 is raw pixels and is
	 * not scaled by density. An empty list gives a zero-width grid with zero columns.
	 */
	private void setGridView(GridView gridView){
		int size = exerciseList.size();
		int length = 250;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridViewWidth = (int) (size * 256 * density);
		int itemWidth = (int) (length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridViewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(16);
		// NO_STRETCH keeps each column at the set width instead of spreading the columns over the
		// grid's width.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
		AmbitusActivityAdapter ambitusActivityAdapter = new AmbitusActivityAdapter(context, exerciseList);
		gridView.setAdapter(ambitusActivityAdapter);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		if (view != null) {
			//运动列表
			clubGridView = (GridView) view.findViewById(R.id.ambitus_activity_list);
			setGridView(clubGridView);
			
			//运动全部按钮
			TextView showAll = (TextView) view.findViewById(R.id.show_all);
			showAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, SportIndexNewActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
	}
}
