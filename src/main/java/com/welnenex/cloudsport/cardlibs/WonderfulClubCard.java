/*
 * Shows a one-row, sideways list of clubs inside a card and opens the club index when the show-all
 * text is tapped. The public constructor stores the activity and the club list.
 * setupInnerViewElements then finds the grid, sizes it so every club sits in one row, and attaches
 * an adapter. Later list changes go through setClubList or refresh, and they only reach the screen
 * once that adapter exists.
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
import com.welnenex.cloudsport.activity.club.ClubIndexActivity;
import com.welnenex.cloudsport.adapter.main.WonderfulClubAdapter;
import com.welnenex.cloudsport.model.dynamic.ClubEntity;

import java.util.List;

/**
 * 发现 俱乐部
 *
 */
public class WonderfulClubCard extends Card {

    private GridView clubGridView;
    private List<ClubEntity> clubList;
    private WonderfulClubAdapter wonderfulClubAdapter;

    /**
     * Kept as an Activity rather than a plain Context because setGridView reads the screen density
     * through its window manager.
     */
    private Activity context;


    public WonderfulClubCard(Activity context, List<ClubEntity> clubList){
        // The delegated constructor runs super and init before this.context and clubList are
        // assigned, so nothing in that chain can rely on either field.
        this(context, R.layout.main_dynamic_club_card);
        this.context = context;
        this.clubList = clubList;
    }

    public List<ClubEntity> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubEntity> clubList) {
        this.clubList = clubList;
        // Before the grid is built, refresh does nothing, but the stored field is what setGridView
        // later hands to the new adapter.
        refresh(clubList);
    }

    public WonderfulClubAdapter getWonderfulClubAdapter() {
        return wonderfulClubAdapter;
    }

    public WonderfulClubCard(final Context context, final int innerLayout) {
        super(context, innerLayout);
        init();
    }

    private void init() {

    }

    /**
     * 设置俱乐部列表
     *
     * @param clubGridView
     */
    private void setGridView(GridView clubGridView) {

        // Relies on clubList and context having been set by the public constructor; an empty list
        // gives a grid width of zero.
        int size = clubList.size();  //获取数量
        //GridView item 宽
        final int itemWidth = 250; //dip

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;//屏幕密度

        //计算GridView宽度
        int gridViewWidth = (int) (size * (itemWidth * density + 16));
        // Example: 3 clubs at density 2.0 give a grid width of 3 * (250 * 2 + 16) = 1548 px and a
        // column width of 500 px.
        int gridViewItemWidth = (int) (itemWidth * density);

        //设置宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        clubGridView.setLayoutParams(params);
        clubGridView.setColumnWidth(gridViewItemWidth);

        // This spacing is in pixels, matching the extra 16 px per item in the grid width.
        clubGridView.setHorizontalSpacing(16);
        // NO_STRETCH keeps each column at exactly the computed width, so the columns add up to the
        // width set on the layout params; with one column per club, all clubs share a single row.
        clubGridView.setStretchMode(GridView.NO_STRETCH);

        //列数为item数量
        clubGridView.setNumColumns(size);

        // Each call builds a new adapter over the current clubList and replaces any earlier one.
        wonderfulClubAdapter = new WonderfulClubAdapter(context, clubList);
        clubGridView.setAdapter(wonderfulClubAdapter);
    }

    /**
     * 刷新数据
     **/
    public void refresh(List<ClubEntity> clubList) {
        // The adapter stays null until setupInnerViewElements has run setGridView.
        if (wonderfulClubAdapter!=null)
            wonderfulClubAdapter.setClubList(clubList);
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view != null) {
            clubGridView = (GridView) view.findViewById(R.id.club_list);
            setGridView(clubGridView);

            TextView showAll = (TextView) view.findViewById(R.id.show_all);
            showAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the context inherited from Card, not the Activity field set by the
                    // public constructor.
                    Intent intent = new Intent(mContext, ClubIndexActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
