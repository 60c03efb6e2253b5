/*
 * Shows recommended venues in one GridView row and links to the venue index screen. The Activity
 * constructor stores the activity and venue list. setupInnerViewElements then sizes the grid to
 * one fixed-width column per venue and attaches a RecommendVenueAdapter. The grid's width grows
 * linearly with the number of venues.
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
import com.welnenex.cloudsport.activity.newvenues.VenuesIndexNewActivity;
import com.welnenex.cloudsport.adapter.main.RecommendVenueAdapter;
import com.welnenex.cloudsport.model.dynamic.VenueEntity;

import java.util.List;

/**
 * 推荐场馆
 */
public class RecommendVenueCard extends Card {

    private List<VenueEntity> venueList;

    /**
     * Kept as an Activity because setGridView reads display metrics through its window manager.
     */
    private Activity context;
    private GridView clubGridView;

    public RecommendVenueCard(Activity context, List<VenueEntity> venueList) {
        this(context, R.layout.main_dynamic_recommend_venue);
        this.context = context;
        this.venueList = venueList;
    }

    public RecommendVenueCard(Context context, int innerLayout) {
        super(context, innerLayout);
        init();
    }

    private void init() {
    }

    /**
     * Sets one column per venue. Total width is size × (250 + 6) × density pixels, and column
     * width is 250 × density. For example, 3 venues at density 1.5 give 1152 px and 375 px
     * columns. An empty list gives zero width and zero columns. The spacing of 16 is in raw
     * pixels.
     */
    private void setGridView(GridView gridView) {
        int size = venueList.size();
        int length = 250;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float desity = dm.density;
        int gridviewWidth = (int) (size * (length + 6) * desity);
        int itemWidth = (int) (length * desity);

        // The computed width replaces any width from the layout, and the height matches the
        // parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(16);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);

        RecommendVenueAdapter recommendVenueAdapter = new RecommendVenueAdapter(context, venueList);
        gridView.setAdapter(recommendVenueAdapter);
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view != null) {
            clubGridView = (GridView) view.findViewById(R.id.recommend_venue_list);
            setGridView(clubGridView);

            TextView showAll = (TextView) view.findViewById(R.id.show_all);
            showAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Show all" opens the venue index without passing any extras.
                    Intent intent = new Intent(context, VenuesIndexNewActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
