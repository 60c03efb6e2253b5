/*
 * Shows the open slots of one venue for one date as a grid of time rows by columns, lets the user
 * pick slots, and sends the picks on to BookVenuesOrderConfirmationActivity. getData sends request
 * 609. onPostHandle flattens the returned map (one key per column) into slot objects tagged with
 * row and column, then refills the time-row ListView and the header grid and rebuilds the
 * selection summary. Each list row holds a horizontally scrolling GridView whose cells set
 * selection flags on the shared slot objects. refreshSelectedList then rescans mHorizontalList to
 * rebuild the order lines, the total and bookSource. Scroll views registered in mHScrollViews are
 * kept at one horizontal offset by onScrollChanged, and currentPosition, maxSelect and isCrossBuy
 * limit which cells a click may select.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdeno.meetwalk.util.DensityUtil;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.venues.BookVenuesDateAdapter;
import com.welnenex.cloudsport.adapter.venues.SelectedVenuesAdapter;
import com.welnenex.cloudsport.model.venues.Fight;
import com.welnenex.cloudsport.model.venues.SaleOrderMxList;
import com.welnenex.cloudsport.model.venues.SellOrderMap;
import com.welnenex.cloudsport.model.venues.VenueSellOrderMxEntity2;
import com.welnenex.cloudsport.model.venues.VenuesSelectedList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.FontFitTextView;
import com.welnenex.cloudsport.view.SynchronizedScrollView;
import com.welnenex.cloudsport.view.dialog.FightNoticeDialog;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能：场地预订主界面
 */
public class BookVenuesActivity extends BaseActivity implements View.OnClickListener {

    //listView的表头
    private LinearLayout listHead;
    /**
     * Header grid, bound to a BookVenuesGridAdapter with row -1 so it shows the certainVenuName of
     * each column instead of prices; onPostHandle sets its column count.
     */
    private GridView headGridView ;

    /**
     * Request helper built in onCreate; getData sends request type 609 through it, and the
     * SellOrderMap reply is handled in onPostHandle.
     */
    private HttpManger http;
    private ListView mListView;
    private GridView mGridView ;
    private GridView selectedGridView ;

    /**
     * listAdapter makes one list row per time slot, and dateAdapter backs the horizontal date
     * strip built from mdateList.
     */
    private BookVenuesListAdapter listAdapter;
    private BookVenuesGridAdapter gridAdapter;
    private BookVenuesDateAdapter dateAdapter;

    private TextView maxText ;
    private TextView totalAmount ;
    private TextView submit;

    /**
     * Scroll view that onScrollChanged skips when copying an offset to the other registered views;
     * it is not assigned in this class.
     */
    public HorizontalScrollView mTouchView;
    /**
     * Every synchronized horizontal scroller: the header's is added first in initView, and list
     * rows add theirs in getView. onPostHandle trims the list back to index 0 before rebinding.
     */
    protected List<SynchronizedScrollView> mHScrollViews = new ArrayList<SynchronizedScrollView>();

    /**
     * Entries of column 0 only, one per time row; getCount of the list adapter and the start/end
     * labels come from here.
     */
    private List<VenueSellOrderMxEntity2> mVerticalList = new ArrayList<VenueSellOrderMxEntity2>() ;
    /**
     * All slot entries in row-major order (row 0 across all columns, then row 1, ...). Cells
     * toggle isSelected on these same objects, and refreshSelectedList reads them back.
     */
    private List<VenueSellOrderMxEntity2> mHorizontalList = new ArrayList<VenueSellOrderMxEntity2>() ;
    private List<Fight> mdateList = new ArrayList<Fight>() ;
    /**
     * Flat list built column by column from the response map, each entry tagged with its row and
     * column.
     */
    private List<VenueSellOrderMxEntity2> mList = new ArrayList<VenueSellOrderMxEntity2>() ;
    /**
     * Both lists are rebuilt from scratch by refreshSelectedList: selectedList feeds the summary
     * grid, and orderList is sent on submit.
     */
    private List<VenuesSelectedList> selectedList = new ArrayList<VenuesSelectedList>();
    private List<SaleOrderMxList> orderList = new ArrayList<SaleOrderMxList>();
    /**
     * column is the number of map keys; row is mList.size()/column, which assumes every key holds
     * the same number of slots.
     */
    private int column = 0 ;
    private int row = 0 ;

    /**
     * Sum of the prices of the selected slots, recomputed on every refreshSelectedList call.
     */
    private float total = 0;
    /**
     * Placeholder date, replaced in getInitData by the selected Fight's sale date and in getData
     * by the requested date.
     */
    private String saleDate = "2015-08-13" ;
    private String venueId ;
    private String venueName ;
    /**
     * A maxSelect of 0 means no upper limit (its label is hidden too); a minSelect of 0 skips the
     * lower-limit check on submit.
     */
    private int maxSelect = 0;
    private int minSelect = 1;
    /**
     * When "1", selections are locked to the grid position held in currentPosition.
     */
    private String isCrossBuy = "0" ;
    /**
     * Reset to "10" by each rebuild; switches to "2" as soon as any selected slot is not a
     * join-a-game slot.
     */
    private String bookSource = "10";
    private String orgCode = "" ;
    /**
     * Grid position (column index inside a sorted row) of the first selected cell, or -1 when
     * nothing locks the column. Click handlers compare against it when isCrossBuy is "1".
     */
    private int currentPosition = -1 ;

    /**
     * Accumulator for getList, which appends row entries here and returns this same list object as
     * mHorizontalList.
     */
    private List<VenueSellOrderMxEntity2> tempList = new ArrayList<VenueSellOrderMxEntity2>() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: getInitData fills mdateList, maxSelect and saleDate, which initView and
        // the first getData call both read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_venues_activity);
        http = new HttpManger(this,bHandler,this);
        getInitData();
        initView();
        getData(saleDate) ;
    }

    /**
     * Reads the launch extras. Numeric extras stay at their defaults when missing or not parseable
     * as int.
     */
    private void getInitData(){
        venueId = getIntent().getStringExtra("venuesId");
        venueName = getIntent().getStringExtra("venueName");

        // Guards Integer.parseInt: for example, a maxSelect of "abc" leaves maxSelect at 0,
        // meaning unlimited.
        if(getIntent().getStringExtra("maxSelect") != null && isInteger(getIntent().getStringExtra("maxSelect"))){
           maxSelect = Integer.parseInt(getIntent().getStringExtra("maxSelect"));
        }

        if(getIntent().getStringExtra("minSelect") != null && isInteger(getIntent().getStringExtra("minSelect"))){
            minSelect = Integer.parseInt(getIntent().getStringExtra("minSelect"));
        }

        if(getIntent().getStringExtra("isCrossBuy") != null){
            isCrossBuy = getIntent().getStringExtra("isCrossBuy");
        }

        if(getIntent().getStringExtra("orgCode") != null){
            orgCode = getIntent().getStringExtra("orgCode");
        }

        // The extra must be an ArrayList of Fight; if it is absent, the null list throws in the
        // loop below.
        mdateList = (ArrayList<Fight>) getIntent().getSerializableExtra("fightEntity");

        // There is no break, so if several dates are flagged selected, the last one wins; if none
        // is, saleDate keeps its default.
        for(int i = 0 ; i < mdateList.size() ; i++){
            if(mdateList.get(i).isSelect()){
                saleDate = mdateList.get(i).getSaleDate() ;
            }
        }
    }

    /**
     * Returns true only if Integer.parseInt accepts the string; a null argument also returns false
     * because parseInt throws NumberFormatException for null.
     */
    public static boolean isInteger(String str) {
        boolean result = false;
        try {
            Integer.parseInt(str);
            result = true;
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Binds views and adapters. Runs before any data arrives, so the list starts with zero rows
     * because mVerticalList is empty.
     */
    private void initView(){

        TextView top_title = (TextView)findViewById(R.id.top_title) ;
        top_title.setText("场地选择");

        listHead = (LinearLayout) findViewById(R.id.listView_head) ;
        headGridView = (GridView) listHead.findViewById(R.id.venues_list);
        // INVISIBLE keeps start_time's space in the header while GONE removes end_time's space
        // entirely.
        listHead.findViewById(R.id.start_time).setVisibility(View.INVISIBLE);
        listHead.findViewById(R.id.end_time).setVisibility(View.GONE);
        // Registered first so it sits at index 0, the one entry onPostHandle keeps when trimming
        // mHScrollViews.
        addHViews((SynchronizedScrollView) listHead.findViewById(R.id.scroll));
        headGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mListView = (ListView) findViewById(R.id.mListView);
        listAdapter = new BookVenuesListAdapter() ;
        mListView.setAdapter(listAdapter);

        mGridView = (GridView)findViewById(R.id.date_list) ;
        // Sizes the date strip to one column per Fight, using the width of the date background
        // drawable as the cell width.
        setGridView(mGridView , mdateList.size(), R.drawable.date_selected_top_small_off);

        dateAdapter = new BookVenuesDateAdapter(this , mdateList);
        mGridView.setAdapter(dateAdapter);

        selectedGridView = (GridView)findViewById(R.id.selected_list) ;
        selectedGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        maxText=(TextView)findViewById(R.id.max_select) ;
        maxText.setText("(最多选择"+maxSelect+"片场地)");
        // With no limit, the "at most N" hint would read 0, so it is hidden.
        if(maxSelect==0){
            maxText.setVisibility(View.GONE);
        }

        totalAmount = (TextView)findViewById(R.id.total_number) ;
        submit = (TextView)findViewById(R.id.btn_submit) ;
        submit.setOnClickListener(this);
    }

    /**
     * Stores the requested date before the reply arrives, so saleDate (used in goodName and the
     * submit extras) matches the data shown.
     */
    public void getData(String date){
        saleDate = date ;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("venueId", venueId);
        params.put("date", date);
        http.httpRequest(609, params, false,
                SellOrderMap.class, true, false);
    }

    /**
     * Copies a horizontal/vertical offset to every registered scroll view except mTouchView, so
     * the header and all rows scroll together.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (SynchronizedScrollView scrollView : mHScrollViews) {
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * Lays a GridView out as one horizontal row of listNumber cells. Example: a drawable width of
     * 40, listNumber 3 and density 2 give length 50, grid width (50+10)*3*2 = 360 px, item width
     * 100 px and 20 px spacing; three items plus two gaps use 340 px.
     */
    private void setGridView(GridView mGridView , int listNumber , int drawable){

        int length=getWidth(drawable);
        length+=10 ;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        // Each cell gets 10 extra units in the total width to cover the horizontal spacing set
        // below.
        int gridviewWidth = (int) ((length + 10) * listNumber * density);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        mGridView.setColumnWidth(itemWidth); // 设置列表项宽
        mGridView.setHorizontalSpacing((int) (10 * density)); // 设置列表项水平间距
        mGridView.setStretchMode(GridView.NO_STRETCH);

        mGridView.setGravity(Gravity.CENTER);

        // Setting the column count to listNumber keeps every item on a single row.
        mGridView.setNumColumns(listNumber);

    }

    /**
     * Returns the drawable's width passed through DensityUtil.px2dip; setGridView later multiplies
     * it by the display density.
     */
    private int getWidth(int drawable){

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only fills opts with the bounds; the second decode allocates the full
        // bitmap, whose outWidth is read.
        opts.inJustDecodeBounds= true;

        BitmapFactory.decodeResource(getResources(), drawable, opts);

        opts.inSampleSize= 1;
        opts.inJustDecodeBounds= false;

        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), drawable, opts);

        int width = opts.outWidth;

        width = DensityUtil.px2dip(getApplicationContext(), width);

        // The decoded bitmap is used only for its size, so it is recycled at once.
        mBitmap.recycle();

        return width;
    }

    /**
     * Rebuilds selectedList, orderList, total and bookSource from the isSelected flags in
     * mHorizontalList, then sorts selectedList by site name and then time period. Example: a join
     * slot with perCost "30" and a normal slot with orderPrice "80" give total 110 and bookSource
     * "2".
     */
    private void refreshSelectedList(){
        selectedList.clear();
        orderList.clear();
        total = 0;
        // Reset here so a selection with no normal slots left goes back to source "10".
        bookSource = "10";

        for(int i = 0 ; i < mHorizontalList.size() ; i++){
            if(mHorizontalList.get(i).isSelected()){
                SaleOrderMxList saleOrderMx = new SaleOrderMxList();
                saleOrderMx.setVenuSaleId(mHorizontalList.get(i).getVenuSaleId());

                Boolean isFight = false ;
                // An isFight of "0" marks a join-a-game slot: it references the fight id, is
                // priced per person, and sets the summary's fight flag. Float.parseFloat throws if
                // the price string is not numeric.
                if("0".equals(mHorizontalList.get(i).getIsFight())){
                    saleOrderMx.setGoodRelId(mHorizontalList.get(i).getFightId());
                    saleOrderMx.setGoodSource("10");
                    isFight = true ;
                    total += Float.parseFloat(mHorizontalList.get(i).getPerCost());
                    saleOrderMx.setOrderPrice(mHorizontalList.get(i).getPerCost());
                }else{
                    saleOrderMx.setGoodRelId(mHorizontalList.get(i).getSellOrderMxId());
                    saleOrderMx.setGoodSource("2");
                    // A single normal slot is enough to switch the whole order's source to "2".
                    bookSource = "2";
                    total += Float.parseFloat(mHorizontalList.get(i).getOrderPrice());
                    saleOrderMx.setOrderPrice(mHorizontalList.get(i).getOrderPrice());
                }

                saleOrderMx.setGoodCount("1");
                String venType = "" ;

                // getVenType must be non-null here; "1" is labelled outdoor and anything else
                // indoor.
                if(mHorizontalList.get(i).getVenType().equals("1")){
                    venType = "室外场";
                }else{
                    venType = "室内场";
                }

                // Example: venue "A", date "2015-08-13", type "1", slot 09:00-10:00 on court "3"
                // gives "A—08月13日—室外场—09:00-10:00—3".
                String goodName = venueName+"—"+stringFormat(saleDate)+"—"+venType+"—"+mHorizontalList.get(i).getStartDate()+"-"+mHorizontalList.get(i).getEndDate()+"—"+mHorizontalList.get(i).getCertainVenuName();

                saleOrderMx.setGoodName(goodName);
                saleOrderMx.setGoodId(mHorizontalList.get(i).getGoodId());
                saleOrderMx.setStartDate(mHorizontalList.get(i).getStartDate());
                saleOrderMx.setEndDate(mHorizontalList.get(i).getEndDate());
                saleOrderMx.setVenType(mHorizontalList.get(i).getVenType());
                saleOrderMx.setCertainVenuName(mHorizontalList.get(i).getCertainVenuName());
                orderList.add(saleOrderMx);

                VenuesSelectedList venuesSelectedList = new VenuesSelectedList();
                venuesSelectedList.setSiteName(mHorizontalList.get(i).getCertainVenuName());
                venuesSelectedList.setIsFight(isFight);
                venuesSelectedList.setTimePeriod(mHorizontalList.get(i).getStartDate()+"-"+mHorizontalList.get(i).getEndDate());
                selectedList.add(venuesSelectedList);
            }

        }
        // 排序
        Collections.sort(selectedList,dateComparator);
    }

    /**
     * Turns "yyyy-MM-dd" into "MM月dd日", for example "2015-08-13" into "08月13日". A string with
     * fewer than two dashes throws ArrayIndexOutOfBoundsException.
     */
    private String stringFormat(String str){
        String[] strArray = str.split("-");

        String s = strArray[1]+"月" + strArray[2]+"日";

        return s ;
    }


    /**
     * Registers a scroll view for syncing. A newly added view is brought to the offset of the last
     * registered one, so rows inflated after the user has scrolled line up with the rest.
     */
    public void addHViews(final SynchronizedScrollView hScrollView) {
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            SynchronizedScrollView scrollView = mHScrollViews.get(size - 1);
            if (scrollView != null) {
                final int scrollX = scrollView.getScrollX();
                if (scrollX != 0) {
                    // Posted rather than applied directly, so the scroll runs on a later pass of
                    // the message loop, after the new row is attached. Only the x offset is
                    // copied.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            hScrollView.scrollTo(scrollX, 0);
                        }
                    });
                }
            }
        }
        // Added even when no scroll is needed, so future onScrollChanged calls reach it.
        mHScrollViews.add(hScrollView);
    }

    @Override
    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1,
                                Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // Failed requests are left to the superclass; only a successful 609 reply rebuilds the
        // grid.
        if (isSuccess) {
            switch (requestType) {
                case 609:
                    SellOrderMap sellOrderMap = (SellOrderMap)response ;

                    // An empty map means nothing is for sale that day, which is handled by the
                    // else branch.
                    if(sellOrderMap != null && sellOrderMap.getSellOrderMap().isEmpty() == false){
                        mListView.setVisibility(View.VISIBLE);
                        listHead.setVisibility(View.VISIBLE);
                        mVerticalList.clear();
                        mHorizontalList.clear();
                        mList.clear();
                        selectedList.clear();

                        Map<String, List<VenueSellOrderMxEntity2>> map = sellOrderMap.getSellOrderMap() ;
                        Set<String> set = map.keySet() ;
                        Iterator<String> it = set.iterator() ;
                        int tempColumn = 0 ;
                        // Each map key becomes one column, numbered by iteration order, and the
                        // i-th slot in its list gets row i; mList is therefore ordered column by
                        // column.
                        while(it.hasNext()){
                            String key = it.next().toString() ;
                            List<VenueSellOrderMxEntity2> value = map.get(key) ;
                            for(int i = 0 ; i < value.size() ; i++){
                                value.get(i).setRow(i);
                                value.get(i).setColumn(tempColumn);
                                mList.add(value.get(i)) ;
                            }
                            tempColumn++ ;
                        }

                        column = map.size() ;
                        // Example: 4 keys with 6 slots each give mList.size() 24, column 4 and row
                        // 6. Unequal list lengths break this division.
                        row = mList.size()/column ;
                        // Column 0 supplies one entry per time row for the left-hand time labels.
                        for(int i = 0 ; i < mList.size() ; i++){
                            if(mList.get(i).getColumn() == 0 ){
                                mVerticalList.add(mList.get(i)) ;
                            }
                        }

                        // Reorders the slots row by row; cell clicks later flip flags on these
                        // objects.
                        mHorizontalList = getList(mList,0) ;
                        // Drops the scroll views of old list rows and keeps the header's at index
                        // 0. The rows rebound below add their own again through getView.
                        mHScrollViews.subList(1, mHScrollViews.size()).clear();
                        // Setting the adapter again, rather than notifying it, makes rows be
                        // inflated anew, so each row's grid is rebuilt with the new column count.
                        mListView.setAdapter(listAdapter) ;

                        // mHorizontalList.size()/row equals the column count, so the header has
                        // one cell per column.
                        setGridView(headGridView , mHorizontalList.size()/row , R.drawable.venues_selected) ;
                        // Header adapter: row -1 selects the name layout, and row 0's sorted
                        // entries give the names in the same order as the row cells.
                        gridAdapter = new BookVenuesGridAdapter(-1 , getGridList(0)) ;
                        headGridView.setAdapter(gridAdapter);

                        // The selection flags come fresh from the new response, so this rebuilds
                        // the summary and the total.
                        refreshSelectedView();

                    }else{
                        // Hides the grid and empties mHorizontalList, so refreshSelectedView below
                        // clears the summary and sets the total to 0.
                        CustomToast.getInstance(this).showToast("该日期已无可预订场地");
                        mListView.setVisibility(View.GONE);
                        listHead.setVisibility(View.GONE);
                        mHorizontalList.clear();
                        refreshSelectedView();
                    }

                    // A new date starts with no column lock, and the date strip is redrawn for the
                    // new saleDate.
                    currentPosition = -1 ;
                    dateAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Recursively appends the entries of rows row, row+1, ... up to mList.size()/column - 1 onto
     * tempList and returns it. Example: two columns with three rows give c0r0, c1r0, c0r1, c1r1,
     * c0r2, c1r2.
     */
    private List<VenueSellOrderMxEntity2> getList(List<VenueSellOrderMxEntity2> mList , int row){
        if(row < mList.size()/column){
            for(int i = 0 ; i < mList.size() ; i++){
                if(mList.get(i).getRow() == row){
                    tempList.add(mList.get(i)) ;
                }
            }
            getList(mList,row+1) ;
        }
        return tempList ;
    }

    /**
     * Returns a new list of the cells of one row, sorted by certainVenuName; the entries are the
     * same objects as in mHorizontalList, so selection changes are shared.
     */
    private List<VenueSellOrderMxEntity2> getGridList(int position){
        List<VenueSellOrderMxEntity2> mList = new ArrayList<VenueSellOrderMxEntity2>() ;
        for(int i = 0 ; i < mHorizontalList.size() ; i++){
            if(mHorizontalList.get(i).getRow() == position){
                mList.add(mHorizontalList.get(i)) ;
            }
        }

        // 排序
        Collections.sort(mList,comparator);
        return mList;
    }

    /**
     * Plain String comparison: "场地10" sorts before "场地2" because '1' < '2'.
     */
    Comparator<VenueSellOrderMxEntity2> comparator = new Comparator<VenueSellOrderMxEntity2>() {
        @Override
        public int compare(VenueSellOrderMxEntity2 s1, VenueSellOrderMxEntity2 s2) {
            return s1.getCertainVenuName().compareTo(s2.getCertainVenuName());
        }
    };

    /**
     * Orders the summary by site name and, for equal names, by the "start-end" period string.
     */
    Comparator<VenuesSelectedList> dateComparator = new Comparator<VenuesSelectedList>() {
        @Override
        public int compare(VenuesSelectedList s1, VenuesSelectedList s2) {
            return s1.getSiteName().compareTo(s2.getSiteName())!=0?s1.getSiteName().compareTo(s2.getSiteName()):s1.getTimePeriod().compareTo(s2.getTimePeriod());
        }
    };

    /**
     * One row per time slot. Each row pairs start/end labels with a horizontal grid of that row's
     * cells.
     */
    class BookVenuesListAdapter extends BaseAdapter {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        public BookVenuesListAdapter() {
        }

        @Override
        public int getCount() {
            return mVerticalList.size();
        }

        @Override
        public Object getItem(int position) {
            return mVerticalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holer;
            // The row's grid, its adapter and its scroll-view registration are made only when a
            // view is inflated; a recycled view keeps them.
            if (convertView == null) {
                holer = new ViewHolder();
                convertView = inflater.inflate(R.layout.vertical_row, parent, false);
                holer.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holer.endTime = (TextView) convertView.findViewById(R.id.end_time);

                holer.mGridView = (GridView) convertView.findViewById(R.id.venues_list);
                holer.mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                // Every row grid gets the same column count as the header, so the cells line up
                // under the names.
                setGridView(holer.mGridView , mHorizontalList.size()/row , R.drawable.venues_selected);

                holer.adapter = new BookVenuesGridAdapter(position , getGridList(position));
                holer.mGridView.setAdapter(holer.adapter);

                // Inflated rows join the scroll sync and pick up the current offset in addHViews.
                addHViews((SynchronizedScrollView) convertView.findViewById(R.id.scroll));

                convertView.setTag(holer);
            } else {
                holer = (ViewHolder) convertView.getTag();
            }

            holer.startTime.setText(mVerticalList.get(position).getStartDate());
            holer.endTime.setText(mVerticalList.get(position).getEndDate());

            // A recycled row's adapter may still hold another row's cells, so it is pointed at
            // this row and reloads them.
            holer.adapter.setGridRow(position);

            return convertView;
        }



        class ViewHolder {
            private TextView startTime ;
            private TextView endTime ;
            private GridView mGridView ;
            private BookVenuesGridAdapter adapter ;

        }
    }

    /**
     * Adapter for one row of cells, or for the header when gridRow is -1. Its mHorizontalList
     * field holds only this row's sorted cells and hides the activity's field of the same name.
     */
    class BookVenuesGridAdapter extends BaseAdapter {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        private List<VenueSellOrderMxEntity2> mHorizontalList ;
        /**
         * -1 means header mode: a name layout and no click handling. Any other value is a row
         * index for getGridList.
         */
        private int gridRow = 0;

        public BookVenuesGridAdapter(int row , List<VenueSellOrderMxEntity2> mList) {
            this.mHorizontalList = mList;
            this.gridRow = row;
        }

        /**
         * Reloads this adapter's cells from the activity's current data for the given row and
         * redraws.
         */
        public void setGridRow(int row){
            this.gridRow = row ;
            this.mHorizontalList = getGridList(row) ;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mHorizontalList.size();
        }

        @Override
        public Object getItem(int position) {
            return mHorizontalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            int layout;
            // The layout is chosen per call, and convertView is reused by type only through the
            // holder, so a single adapter has to stay in one mode.
            if(gridRow == -1){
                layout = R.layout.venues_head_horizontal_row;
            }else{
                layout = R.layout.venues_horizontal_row;
            }

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(layout, parent, false);

                if(gridRow == -1){
                    holder.mFontFitTextView = (FontFitTextView) convertView.findViewById(R.id.mTextView);
                }else{
                    holder.mTextLayout = (LinearLayout) convertView.findViewById(R.id.text_layout);
                    holder.mTextView = (TextView) convertView.findViewById(R.id.mTextView);

                    holder.isFight = (TextView) convertView.findViewById(R.id.isFight);

                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cell's slot object; its isSelected flag is what refreshSelectedList reads.
            final VenueSellOrderMxEntity2 myEntity = mHorizontalList.get(position);

            if(gridRow == -1){
                holder.mFontFitTextView.setText(mHorizontalList.get(position).getCertainVenuName());
                holder.mFontFitTextView.setTextColor(Color.parseColor("#323232"));
            }else {
                // isBook "1" covers slots that are already taken: with isFight "0" they can still
                // be joined, and otherwise they are shown as sold.
                if("1".equals(myEntity.getIsBook())){
                    // A join slot shows its per-person price with the badge until it is selected.
                    if("0".equals(myEntity.getIsFight())){

                        if(myEntity.isSelected()){
                            holder.mTextLayout.setBackgroundResource(R.drawable.fight_selected);
                            holder.mTextView.setText("");
                            holder.isFight.setVisibility(View.GONE);

                        }else{
                            holder.mTextLayout.setBackgroundResource(R.drawable.can_fight);
                            holder.mTextView.setText("¥ "+ mHorizontalList.get(position).getPerCost());
                            holder.mTextView.setTextColor(Color.WHITE);
                            holder.mTextView.setTextSize(10);
                            holder.isFight.setVisibility(View.VISIBLE);
                        }

                    }else{
                        holder.mTextLayout.setBackgroundResource(R.drawable.venues_sold);
                        holder.mTextView.setText("");
                        holder.isFight.setVisibility(View.GONE);
                    }
                }else{
                    // Free slot: orange order price when unselected, and the selected background
                    // without text when picked.
                    if(myEntity.isSelected()){
                        holder.mTextLayout.setBackgroundResource(R.drawable.venues_selected);
                        holder.mTextView.setText("");
                        holder.isFight.setVisibility(View.GONE);
                    }else{
                        holder.mTextLayout.setBackgroundResource(R.drawable.venues_unselected);
                        holder.mTextView.setText("¥ "+ mHorizontalList.get(position).getOrderPrice());
                        holder.mTextView.setTextColor(Color.parseColor("#f18f49"));
                        holder.mTextView.setTextSize(15);
                        holder.isFight.setVisibility(View.GONE);
                    }
                }
                final int tempPosition = position ;
                // A listener is set again on every bind and captures this position and entity.
                holder.mTextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click branches follow the same three cell states as the drawing code
                        // above.
                        if("1".equals(myEntity.getIsBook())){
                            if("0".equals(mHorizontalList.get(tempPosition).getIsFight())){

                                if(myEntity.isSelected()){
                                    mHorizontalList.get(tempPosition).setSelected(false);
                                    // Deselecting the only held slot releases the column lock.
                                    if(selectedList.size() <= 1){
                                        currentPosition = -1 ;
                                    }

                                }else{
                                    // In the "1" mode, a new selection is allowed only when no
                                    // column is locked or it is in the locked grid position.
                                    if("1".equals(isCrossBuy)){
                                        if(currentPosition == -1 || currentPosition == tempPosition){
                                            // selectedList still has the count from before this
                                            // click, so a maxSelect of 2 with two picks blocks a
                                            // third.
                                            if(maxSelect != 0 && selectedList.size() >= maxSelect){
                                                CustomToast.getInstance(BookVenuesActivity.this).showToast("最多选择"+maxSelect+"片场地");
                                                return;
                                            }

                                            // A payType other than "1" allows the join: the slot
                                            // is selected and the column locked before the fight
                                            // details dialog opens.
                                            if(!"1".equals(mHorizontalList.get(tempPosition).getPayType())){

                                                currentPosition = tempPosition ;
                                                mHorizontalList.get(tempPosition).setSelected(true);

                                                // The dialog text comes from getNotice. Its callback
                                                // redraws this row and the summary and frees the
                                                // lock if nothing stays selected.
                                                FightNoticeDialog dialog = new FightNoticeDialog(BookVenuesActivity.this, R.style.dialog_exit, getNotice(mHorizontalList.get(tempPosition)) , mHorizontalList.get(tempPosition).getSmallPicPath() , "1" , mHorizontalList.get(tempPosition).getFightNickName() , mHorizontalList.get(tempPosition).getFightUserId(), new FightNoticeDialog.FightNoticeListener() {
                                                    @Override
                                                    public void refreshPriorityUI(String context) {
                                                        notifyDataSetChanged();
                                                        refreshSelectedView();

                                                        if(selectedList.size() == 0){
                                                            currentPosition = -1 ;
                                                        }
                                                    }
                                                });

                                                Window dialogWindow = dialog.getWindow();
                                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                                dialogWindow.setGravity(Gravity.CENTER);
                                                dialogWindow.setAttributes(lp);

                                                dialog.show();
                                                // Returns before the shared refresh at the end of
                                                // onClick, so the summary is updated when the dialog
                                                // calls refreshPriorityUI.
                                                return;
                                            }else{
                                                // Offline-pay games are not selected; this only
                                                // shows a one-button notice, then falls through to
                                                // the redraw below.
                                                JoinClubDialog dialog = new JoinClubDialog(BookVenuesActivity.this, R.style.dialog_exit, "该拼场不支持在线支付，需要当面支付","1", null , "确定",new JoinClubDialog.JoinClubListener() {
                                                    @Override
                                                    public void refreshPriorityUI(String clickBtn) {

                                                    }
                                                });

                                                Window dialogWindow = dialog.getWindow();
                                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                                dialogWindow.setGravity(Gravity.CENTER);
                                                dialogWindow.setAttributes(lp);

                                                dialog.show();
                                                dialog.setShowOneBtn();
                                            }

                                        }else{
                                            // Clicked outside the locked column: nothing changes.
                                            CustomToast.getInstance(BookVenuesActivity.this).showToast("该场馆不可跨场地购买");
                                            return;
                                        }
                                    }else{
                                        // The same checks without the column lock: only the
                                        // maxSelect limit applies.
                                        if(maxSelect != 0 && selectedList.size() >= maxSelect){
                                            CustomToast.getInstance(BookVenuesActivity.this).showToast("最多选择"+maxSelect+"片场地");
                                            return;
                                        }

                                        if(!"1".equals(mHorizontalList.get(tempPosition).getPayType())){

                                            currentPosition = tempPosition ;
                                            mHorizontalList.get(tempPosition).setSelected(true);

                                            FightNoticeDialog dialog = new FightNoticeDialog(BookVenuesActivity.this, R.style.dialog_exit, getNotice(mHorizontalList.get(tempPosition)) , mHorizontalList.get(tempPosition).getSmallPicPath() , "1" , mHorizontalList.get(tempPosition).getFightNickName() , mHorizontalList.get(tempPosition).getFightUserId(), new FightNoticeDialog.FightNoticeListener() {
                                                @Override
                                                public void refreshPriorityUI(String context) {
                                                    notifyDataSetChanged();
                                                    refreshSelectedView();

                                                    if(selectedList.size() == 0){
                                                        currentPosition = -1 ;
                                                    }
                                                }
                                            });

                                            Window dialogWindow = dialog.getWindow();
                                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                            dialogWindow.setGravity(Gravity.CENTER);
                                            dialogWindow.setAttributes(lp);

                                            dialog.show();
                                            return;
                                        }else{
                                            JoinClubDialog dialog = new JoinClubDialog(BookVenuesActivity.this, R.style.dialog_exit, "该拼场不支持在线支付，需要当面支付","1", null , "确定",new JoinClubDialog.JoinClubListener() {
                                                @Override
                                                public void refreshPriorityUI(String clickBtn) {

                                                }
                                            });

                                            Window dialogWindow = dialog.getWindow();
                                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                            dialogWindow.setGravity(Gravity.CENTER);
                                            dialogWindow.setAttributes(lp);

                                            dialog.show();
                                            dialog.setShowOneBtn();
                                        }

                                    }


                                }

                            }else{
                                // Sold slots ignore clicks.
                                return;
                            }
                        }else{
                            // Free slot: deselecting needs no checks; selecting applies the same
                            // column lock and maxSelect rules as join slots, without a dialog.
                            if(myEntity.isSelected()){
                                mHorizontalList.get(tempPosition).setSelected(false);
                            }else{
                                if("1".equals(isCrossBuy)){
                                    if(currentPosition == -1 || currentPosition == tempPosition){
                                        if(maxSelect != 0 && selectedList.size() >= maxSelect){
                                            CustomToast.getInstance(BookVenuesActivity.this).showToast("最多选择"+maxSelect+"片场地");
                                            return;
                                        }

                                        currentPosition = tempPosition ;
                                        mHorizontalList.get(tempPosition).setSelected(true);
                                    }else{
                                        CustomToast.getInstance(BookVenuesActivity.this).showToast("该场馆不可跨场地购买");
                                        return;
                                    }
                                }else{
                                    if(maxSelect != 0 && selectedList.size() >= maxSelect){
                                        CustomToast.getInstance(BookVenuesActivity.this).showToast("最多选择"+maxSelect+"片场地");
                                        return;
                                    }

                                    currentPosition = tempPosition ;
                                    mHorizontalList.get(tempPosition).setSelected(true);
                                }

                            }
                        }

                        // Redraws this row, rebuilds the summary and total from every slot's flag,
                        // then frees the column lock once no slot remains selected.
                        notifyDataSetChanged();
                        refreshSelectedView();

                        if(selectedList.size() == 0){
                            currentPosition = -1 ;
                        }

                    }
                });
            }

            return convertView;
        }

        private class ViewHolder {
            private FontFitTextView mFontFitTextView ;
            private TextView mTextView ;
            private TextView isFight;
            private LinearLayout mTextLayout ;
        }

    }

    /**
     * Redraws the whole list rather than one row grid, and refreshes the summary.
     */
    class MyFightNoticeListener implements FightNoticeDialog.FightNoticeListener{
        @Override
        public void refreshPriorityUI(String context) {
            listAdapter.notifyDataSetChanged();
            refreshSelectedView();
        }
    }

    /**
     * Builds the four-part join notice. Example: fightNum "6" and remainNum "2" give current 4 and
     * "目前4/6人". Non-integer counts make Integer.parseInt throw.
     */
    private String getNotice(VenueSellOrderMxEntity2 mSellOrderMxEntity2){
       String notice = "";

        String p1 = "";
        int max = Integer.parseInt(mSellOrderMxEntity2.getFightNum());
        int temp = Integer.parseInt(mSellOrderMxEntity2.getRemainNum());
        int current = max - temp;

        p1 = "1.拼场人数为"+mSellOrderMxEntity2.getFightNum()+"人："+"目前"+current+"/"+mSellOrderMxEntity2.getFightNum()+"人\n";

        String p2 = "" ;
        // costType "1" (AA) and "3" (custom) quote perCost, and "2" is free; any other value
        // leaves part 2 empty.
        if("1".equals(mSellOrderMxEntity2.getCostType())){
            p2 = "2.拼场规则：AA制，每人需支付"+mSellOrderMxEntity2.getPerCost()+"元\n";
        }else if("2".equals(mSellOrderMxEntity2.getCostType())){
            p2 = "2.拼场规则：我请客，免费\n";
        }else if("3".equals(mSellOrderMxEntity2.getCostType())){
            p2 = "2.拼场规则：自定义价格，每人需支付"+mSellOrderMxEntity2.getPerCost()+"元\n";
        }

        String p3 = "" ;
        // payType "1" is offline and "0" online; any other value omits part 3.
        if("1".equals(mSellOrderMxEntity2.getPayType())){
            p3 = "3.支付方式：线下当面支付\n";
        }else if("0".equals(mSellOrderMxEntity2.getPayType())){
            p3 = "3.支付方式：在线支付\n";
        }

        String p4 = "4.拼场人员的要求：\n   " + mSellOrderMxEntity2.getFightDescription() ;

        notice =p1 +p2 +p3+ p4 ;

        return notice ;
    }

    /**
     * Rebuilds the data first, then sizes the summary grid to one cell per selected slot and gives
     * it a new adapter.
     */
    private void refreshSelectedView(){
        refreshSelectedList();
        setGridView(selectedGridView,selectedList.size(),R.drawable.selected_venues_icon);

        SelectedVenuesAdapter selectedVenuesAdapter = new SelectedVenuesAdapter(getApplicationContext() , selectedList);
        selectedGridView.setAdapter(selectedVenuesAdapter);

        // Default-locale format: a total of 1234.5 shows as "1,234.5" in a locale that groups with
        // commas.
        NumberFormat nf = NumberFormat.getInstance();//整数位默认每三位使用一个（，）号

        totalAmount.setText("¥ "+nf.format(total));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // orderList is empty until refreshSelectedList finds a selected slot, so submit
                // without a pick only shows a toast.
                if(orderList != null && orderList.size()>0){
                    // Example: minSelect 2 with one slot picked blocks the submit.
                    if(minSelect != 0 && selectedList.size() < minSelect){
                        CustomToast.getInstance(BookVenuesActivity.this).showToast("最少选择"+minSelect+"片场地");
                        return ;
                    }
                    Intent intent = new Intent(BookVenuesActivity.this,BookVenuesOrderConfirmationActivity.class);
                    intent.putExtra("data", (Serializable) orderList);
                    intent.putExtra("venueId" , venueId) ;
                    intent.putExtra("bookSource" , bookSource) ;
                    // The float total goes as a string, such as "110.0".
                    intent.putExtra("totalAmount" , total+"") ;
                    intent.putExtra("saleDate" , saleDate);
                    intent.putExtra("venueName" , venueName);
                    intent.putExtra("orgCode" , orgCode);
                    startActivity(intent);
                }else{
                    CustomToast.getInstance(BookVenuesActivity.this).showToast("请至少选择一个场地~");
                }
                break ;
        }
    }
}
