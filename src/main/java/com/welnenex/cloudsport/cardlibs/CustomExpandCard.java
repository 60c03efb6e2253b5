/*
 * Builds an expandable card that labels itself with the given type text and shows activities in
 * one horizontal grid row, with one column per entry, filled by RecommendActivityAdapter. Grid
 * sizing reads display density from the activity passed to the constructor.
 */
package com.welnenex.cloudsport.cardlibs;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.adapter.main.RecommendActivityAdapter;
import com.welnenex.cloudsport.model.dynamic.ActivityEntity;

import java.util.List;

public class CustomExpandCard extends CardExpand {
	
	private Activity context;
	private GridView activityGridView;
	private List<ActivityEntity> activityEntityList;
	private String type;
	
	public CustomExpandCard(Activity context, List<ActivityEntity> activityEntityList,String type) {
		super(context, R.layout.carddemo_example_native_inner_expand);
		this.context = context;
		this.activityEntityList = activityEntityList;
		this.type = type;
	}
	
	/**
	 * Each entry gets 256 dp of grid width and a 250 dp column; for example, 4 entries at density
	 * 1.5 give a 1536 px grid with 375 px columns. The spacing of 16 is raw pixels. An empty list
	 * gives zero width and zero columns, and a null list throws here.
	 */
	private void setGridView(GridView gridView){
		int size = activityEntityList.size();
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
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
		RecommendActivityAdapter activityAdapter = new RecommendActivityAdapter(context, activityEntityList);
		gridView.setAdapter(activityAdapter);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		if (view != null) {
			TextView activityType = (TextView) view.findViewById(R.id.activity_type);
			activityType.setText(type);
			activityGridView = (GridView) view.findViewById(R.id.activity_list);
			setGridView(activityGridView);
		}
	}
}
