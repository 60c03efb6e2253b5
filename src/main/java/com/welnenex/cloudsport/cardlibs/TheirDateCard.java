/*
 * Shows a list of sports in one GridView row using TheirDateAdapter. The Activity constructor
 * stores the activity and list. setupInnerViewElements then sizes the grid to one fixed-width
 * column per item and registers a click listener on the "show all" view. The grid's width grows
 * linearly with the list size.
 */
package com.welnenex.cloudsport.cardlibs;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.adapter.main.TheirDateAdapter;
import com.welnenex.cloudsport.model.dynamic.SportEntity;

import java.util.List;

public class TheirDateCard extends Card {

    private List<SportEntity> sportList;

    /**
     * Kept as an Activity because setGridView reads display metrics through its window manager.
     */
    private Activity context;
    private GridView clubGridView;

    public TheirDateCard(Activity context, List<SportEntity> sportList) {
        this(context, R.layout.main_dynamic_their_date);
        this.context = context;
        this.sportList = sportList;
    }

    public TheirDateCard(Context context, int innerLayout) {
        super(context, innerLayout);
        init();
    }

    private void init() {
    }

    /**
     * Sets one column per sport. Total width is size × (150 + 4) × density pixels, and column
     * width is 150 × density. For example, 2 items at density 3.0 give 924 px and 450 px columns.
     * An empty list gives zero width and zero columns. The spacing of 5 is in raw pixels.
     */
    private void setGridView(GridView gridView) {
        int size = sportList.size();
        int length = 150;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float desity = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * desity);
        int itemWidth = (int) (length * desity);

        // The computed width replaces any width from the layout, and the height matches the
        // parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);

        TheirDateAdapter theirDateAdapter = new TheirDateAdapter(context, sportList);
        gridView.setAdapter(theirDateAdapter);
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view != null) {
            clubGridView = (GridView) view.findViewById(R.id.their_date_list);
            setGridView(clubGridView);

            TextView showAll = (TextView) view.findViewById(R.id.show_all);
            showAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
