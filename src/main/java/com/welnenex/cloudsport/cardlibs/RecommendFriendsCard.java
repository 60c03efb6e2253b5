/*
 * Shows recommended friends in one GridView row and links to the full recommendation screen. The
 * Activity constructor stores the activity and list. setupInnerViewElements then sizes the grid so
 * that each friend gets its own fixed-width column, and it attaches an AddFriendAdapter. The
 * grid's width grows linearly with the list size.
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
import com.welnenex.cloudsport.activity.dynamic.RecommendFriendsActivity;
import com.welnenex.cloudsport.adapter.main.AddFriendAdapter;
import com.welnenex.cloudsport.model.dynamic.RecommendFriends;

import java.util.List;

/**
 * 推荐好友
 */
public class RecommendFriendsCard extends Card {

    private List<RecommendFriends> recommendFriendsList;

    /**
     * Kept as an Activity because setGridView reads display metrics through its window manager.
     */
    private Activity context;
    private GridView friendGridView;

    /**
     * The list and activity are assigned after the chained constructor returns, and setGridView
     * reads both.
     */
    public RecommendFriendsCard(Activity context, List<RecommendFriends> recommendFriendsList) {
        this(context, R.layout.main_dynamic_recommend_friends);
        this.context = context;
        this.recommendFriendsList = recommendFriendsList;
    }

    public RecommendFriendsCard(Context context, int innerLayout) {
        super(context, innerLayout);
        init();
    }

    private void init() {
    }

    /**
     * Gives the grid one fixed-width column per friend. Total width is size × (150 + 6) × density
     * pixels, and column width is 150 × density. For example, 4 friends at density 2.0 give 1248
     * px and 300 px columns. An empty list gives zero width and zero columns. The horizontal
     * spacing of 16 is in raw pixels and is not scaled.
     */
    private void setGridView(GridView gridView) {
        int size = recommendFriendsList.size();
        int length = 150;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float desity = dm.density;
        int gridviewWidth = (int) (size * (length + 6) * desity);
        int itemWidth = (int) (length * desity);

        // The computed width replaces any width set in the layout; the height fills the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(16);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);

        AddFriendAdapter addFriendAdapter = new AddFriendAdapter(context, recommendFriendsList);
        gridView.setAdapter(addFriendAdapter);
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view != null) {
            friendGridView = (GridView) view.findViewById(R.id.recommend_friends_list);
            setGridView(friendGridView);

            TextView showAll = (TextView) view.findViewById(R.id.show_all);
            showAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecommendFriendsActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
