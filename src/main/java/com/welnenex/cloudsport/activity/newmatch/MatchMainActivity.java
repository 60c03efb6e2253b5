/*
 * Shows a match home screen with three parts: a cover-flow carousel of competition types with
 * stats for each type, a month calendar that can be swiped or stepped and that marks match days,
 * and up to three banner images. onCreate binds the views, asks for the main data (request 80019)
 * and draws the first calendar month. When that reply arrives, the carousel adapter is filled and
 * updateDetail picks a type, which asks for that type's calendar entries (request 80017) for the
 * month on screen. The shared list of calendar entries is handed to each CalendarAdapter and read
 * by the grid's click handler, and it is cleared whenever the shown month changes. isFirst holds
 * back calendar requests until a type has been chosen, because the request carries its ctypeId.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.ShowHtmlActivity;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.newmatch.clander.CalendarAdapter;
import com.welnenex.cloudsport.model.newmatch.MainFocus;
import com.welnenex.cloudsport.model.newmatch.MainMatch;
import com.welnenex.cloudsport.model.newmatch.MatchClander;
import com.welnenex.cloudsport.model.newmatch.MatchMain;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyGridView;
import com.welnenex.cloudsport.view.MyScrollView;
import com.welnenex.cloudsport.view.fancycoverflow.FancyCoverFlow;
import com.welnenex.cloudsport.view.fancycoverflow.FancyCoverFlowAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchMainActivity extends BaseActivity implements OnClickListener {
    private GestureDetector gestureDetector = null;
    private CalendarAdapter calV = null;
    private ViewFlipper flipper = null;
    private MyGridView gridView = null;
    /**
     * Being static, this month offset outlives a single instance of the activity in the same
     * process, so a reopened screen starts from the last offset rather than the current month.
     */
    private static int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private static int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)

    /**
     * year_c, month_c and day_c hold today's date as numbers; the constructor fills them and every
     * CalendarAdapter gets them as the base that the jump offsets are applied to.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    /**
     * Stays 0 in the shown code, so each month change inserts the new grid at index 1, right after
     * the one on screen.
     */
    private int gvFlag = 0;// 每次添加gridview到viewflipper中时给的标记
    /**
     * Year and zero-padded month of the calendar on screen, in the form year-MM, sent as the date
     * of the calendar request.
     */
    private String currentShowDate = "";//当前显示的时间
    /**
     * Id and name of the competition type chosen in the carousel; updateDetail sets them, the
     * calendar request filters by the id, and grid clicks pass both on.
     */
    private String currentCtypeId = "";
    private String currentCtypeName = "";
    private ImageView rightButton;
    /**
     * True until the first updateDetail call; while true, addTextToTopTextView skips the calendar
     * request because no ctypeId is known yet.
     */
    private boolean isFirst = true;
    /**
     * Calendar entries for the shown month and type; this one instance is passed to every
     * CalendarAdapter, so it is refilled in place rather than replaced.
     */
    private List<MatchClander> list = new ArrayList<>();

    private FancyCoverFlow coverFlow;
    /**
     * Static so the static FancyCoverAdapter can compare each position against the carousel's
     * current selection; -1 means nothing has been selected yet.
     */
    private static int mposition = -1;
    private List<MainMatch> competitionList = new ArrayList<>();

    private ImageView prevMonth;
    private ImageView nextMonth;
    private TextView currentMonth;

    private FancyCoverAdapter coverAdapter;
    private View focusView;
    private HttpManger httpManger;

    /**
     * Reads today's date once, when the activity object is built. The pattern yyyy-M-d leaves
     * month and day unpadded, so split("-") gives three plain numeric parts that parseInt reads
     * directly.
     */
    public MatchMainActivity() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date); // 当期日期
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_main);
        MetricsUtil.getCurrentWindowMetrics(this);
        // The HTTP helper must exist before getMainData runs, and its replies come back through
        // onPostHandle.
        httpManger = new HttpManger(this, bHandler, this);
        findViews();
        // The main-data request goes out before initCalendar, but the calendar is still built here
        // in onCreate, so calV exists when the calendar reply later calls notifyDataSetChanged on
        // it.
        getMainData();
        initCalendar();
    }

    /**
     * 初始化日历布局
     */
    private void initCalendar() {
        // Builds the single starting grid for the month given by the static jump offsets and puts
        // the month title in the header. Because isFirst is still true here, no calendar request
        // is sent.
        currentMonth = (TextView) findViewById(R.id.currentMonth);
        prevMonth = (ImageView) findViewById(R.id.prevMonth);
        nextMonth = (ImageView) findViewById(R.id.nextMonth);

        setListener();
        gestureDetector = new GestureDetector(this, new MyGestureListener());
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        // Clears any grid left in the flipper so that it starts with exactly one child at index 0.
        flipper.removeAllViews();

        calV = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, list);
        addGridView();
        gridView.setAdapter(calV);
        flipper.addView(gridView, 0);
        addTextToTopTextView(currentMonth);
    }

    //进入下个月，在本activity中的动画
    private void enterNextMonth(int gvFlag) {
        addGridView(); // 添加一个gridView
        jumpMonth++; // 下一个月

        calV = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, list);
        gridView.setAdapter(calV);
        // Sets the header from the new calV, which also refreshes currentShowDate, empties the
        // shared list and, once a type has been chosen, requests the new month's entries.
        addTextToTopTextView(currentMonth); // 移动到下一月后，将当月显示在头标题中
        flipper.addView(gridView, gvFlag + 1);// 添加一个gridView
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        flipper.showNext();
        // After showNext the new grid is on screen and the old one is still at index 0; removing
        // it keeps the flipper at one child, so gvFlag + 1 stays a valid insert index next time.
        flipper.removeViewAt(0);
    }

    //进入上个月，在本activity中的动画
    private void enterPrevMonth(int gvFlag) {
        addGridView(); // 添加一个gridView
        jumpMonth--; // 上一个月
        calV = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c, list);
        gridView.setAdapter(calV);
        addTextToTopTextView(currentMonth); // 移动到上一月后，将当月显示在头标题中
        flipper.addView(gridView, gvFlag + 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
        flipper.showPrevious();
        flipper.removeViewAt(0);
    }

    /**
     * 添加头部的年份、月份信息
     *
     * @param view 当前月份
     */
    public void addTextToTopTextView(TextView view) {
        StringBuffer textDate = new StringBuffer();
        textDate.append(calV.getShowYear()).append("年").append(calV.getShowMonth()).append("月").append("\t");
        view.setText(textDate);

        StringBuffer textDate2 = new StringBuffer();
        String month = calV.getShowMonth();
        if (month.length() == 1) {
            month = "0" + month;
        }
        currentShowDate = textDate2.append(calV.getShowYear()).append("-").append(month).toString();
        if (list != null) {
            list.clear();
        }
        if (!isFirst) {
            getClanderData();
        }
    }

    /**
     * 添加日历
     */
    private void addGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 取得屏幕的宽度和高度
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Width and Height only feed the 720x1280 check below, which sets the same column width of
        // 40 that was already set.
        int Width = display.getWidth();
        int Height = display.getHeight();

        gridView = new MyGridView(this);
        gridView.setNumColumns(7);
        gridView.setColumnWidth(40);
        if (Width == 720 && Height == 1280) {
            gridView.setColumnWidth(40);
        }
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除gridView边框
        // 将手势放入到GridView中
        gridView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        //点击比赛日期进入对应的比赛页面
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // startPosition and endPosition come from the current adapter. The test shifts
                // both bounds by 7, one row of the seven-column grid; with startPosition 10,
                // position 3 passes because 3 + 7 = 10 is not below 10.
                int startPosition = calV.getStartPositon();
                int endPosition = calV.getEndPosition();

                // 当前显示的日历month的开始日期的gridviw的position和结束日期的gridviwposition在MyGridView中间,不包括头
                if (startPosition <= position + 7 && position <= endPosition - 7) {
                    // The clicked cell's text is split on a dot and the part before it is taken as
                    // the day number, which is unpadded, for example "7".
                    String scheduleDay = calV.getDateByClickItem(position).split("\\.")[0]; // 这一天的阳历
                    String scheduleYear = calV.getShowYear();
                    String scheduleMonth = calV.getShowMonth();
                    if(scheduleMonth.length()==1){
                        scheduleMonth = "0"+scheduleMonth;
                    }
                    // dayString is the two-digit form used in the date extra, so day "7" becomes
                    // "07" and the extra reads year-MM-07. scheduleDay stays unpadded for the
                    // comparison below.
                    String dayString = scheduleDay;
                    if(scheduleDay.length()==1){
                        dayString = "0"+scheduleDay;
                    }
                    // Each entry whose day matches starts its own activity, so two entries for the
                    // same day would open two screens.
                    for (int i = 0; i < list.size(); i++) {
                        String competDate = list.get(i).competDate;
                         // Only one leading zero is removed, so a competDate of "07" becomes "7"
                         // and can equal the unpadded scheduleDay.
                         if (competDate.startsWith("0")) {
                            competDate = competDate.substring(1);
                        }
                        if (scheduleDay.equals(competDate)) {
                            // An isOverdue of "0" opens the results screen with the type id and
                            // name; any other value opens the list screen, which gets the type id
                            // and date but no name.
                            if ("0".equals(list.get(i).isOverdue)) {
                                Intent intent = new Intent(MatchMainActivity.this, MatchResultActivity.class);
                                intent.putExtra("ctypeId", currentCtypeId);
                                intent.putExtra("ctypeName",currentCtypeName);
                                intent.putExtra("date",scheduleYear+"-"+scheduleMonth+"-"+dayString);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MatchMainActivity.this, MatchListActivity.class);
                                intent.putExtra("ctypeId", currentCtypeId);
                                intent.putExtra("date",scheduleYear+"-"+scheduleMonth+"-"+dayString);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        // Layout params are set last; the caller still has to set the adapter and add the grid to
        // the flipper.
        gridView.setLayoutParams(params);
    }

    /**
     * 点击按钮事件
     */
    private void setListener() {
        prevMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
    }

    /**
     * 滑动时触发事件
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only the horizontal distance between the down and up events counts, and velocity is
            // ignored. A finger that moves more than 120 pixels to the left shows the next month,
            // more than 120 to the right shows the previous one, and anything shorter returns
            // false so the fling is not consumed.
            if (e1.getX() - e2.getX() > 120) {
                // Fling left
                enterNextMonth(gvFlag);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {
                // Fling right
                enterPrevMonth(gvFlag);
                return true;
            }
            return false;
        }
    }

    private void findViews() {
        // Binds the title text, scrolls the page to the top, shows the top-right menu button and
        // sets up the carousel's look and selection handling.
        ViewUtil.bindView(findViewById(R.id.top_title), "赛事");
        ((MyScrollView) findViewById(R.id.scrollView)).scrollTo(0, 0);
        //设置右上方按钮
        rightButton = (ImageView) findViewById(R.id.rightButton7);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        focusView = findViewById(R.id.focusView);
        coverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);

        // Carousel items are drawn at 0.4 scale with alpha 0.4 and no saturation while not
        // selected, and are turned up to 60 degrees, so only the selected type shows at full size
        // and colour.
        coverFlow.setSpacing(MetricsUtil.getCurrentTextSize(-260));
        coverFlow.setUnselectedAlpha(0.4f);
        coverFlow.setUnselectedSaturation(0.0f);
        coverFlow.setUnselectedScale(0.4f);
        coverFlow.setMaxRotation(-60);
        coverFlow.setScaleDownGravity(0.5f);
        coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The selected position is stored in the static mposition, updateDetail switches
                // stats and calendar to that type, and notifyDataSetChanged makes the adapter
                // redraw each item so that only the new selection shows its dan name and button.
                mposition = position;
                updateDetail(mposition);
                coverAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * 获取日历数据
     */
    private void getClanderData() {
        // Asks for the calendar entries of the chosen type for the shown month; the reply is
        // handled under the same request code in onPostHandle. Both values are read at call time,
        // so currentCtypeId and currentShowDate have to be set before this runs.
        Map<String, String> map = new HashMap<>();
        map.put("ctypeId", currentCtypeId);
        map.put("date", currentShowDate);

        httpManger.httpRequest(80017, map, false, MatchClander.class, true, false);
    }

    /**
     * 获取主页面数据
     */
    private void getMainData() {
        // Asks for the main data with an empty parameter map and MatchMain as the reply type.
        Map<String, String> map = new HashMap<>();
        httpManger.httpRequest(80019, map, false, MatchMain.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // Response bodies are parsed only when isSuccess is true; the other branch only shows the
        // message as a toast.
        if (isSuccess) {
            switch (requestType) {
                case 80017:
                    // The response is cast to the class given in the matching httpRequest call.
                    MatchClander matchClander = (MatchClander) response;
                    // The entries for the month sit in competionRemindList of the reply; a null or
                    // empty list leaves the shared list empty, so no day is marked.
                    List<MatchClander> mList = matchClander.competionRemindList;
                    // Calendar entries replace the contents of the shared list, then the calendar
                    // adapter is told to redraw.
                    list.clear();
                    if (mList != null && mList.size() > 0) {
                        list.addAll(mList);
                    }
                    // calV is whichever adapter was set up last, which holds the same list
                    // instance, so the redraw shows the new entries.
                    calV.notifyDataSetChanged();
                    break;
                case 80019:
                    MatchMain matchMain = (MatchMain) response;
                    List<MainMatch> competitionTypeList = matchMain.competitionTypeList;
                    if (competitionTypeList != null && competitionTypeList.size() > 0) {
                        // Types are appended to competitionList without clearing it first, and the
                        // adapter below is given that same list instance.
                        competitionList.addAll(competitionTypeList);
                    }

                    // A new adapter is built on each main-data reply and set on the carousel.
                    coverAdapter = new FancyCoverAdapter(this, competitionList);

                    coverFlow.setAdapter(coverAdapter);
                    // updateDetail(0) indexes competitionList directly, so it is only called when
                    // there is at least one competition type.
                    if (!competitionList.isEmpty()) {
                        updateDetail(0);
                    }
                    //广告图片加载
                    List<MainFocus> advertList = matchMain.advertList;
                    // Banner handling runs even when the reply has no competition types; a null or
                    // empty advertList hides the banner area.
                    bindAdvViewShow(advertList);
                    break;
            }
        } else {
            if (errorMsg.toString() != null) {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Makes the type at position the current one. It stores its id and name, shows its six stats
     * with "0" where a value is empty, then requests calendar entries for the month on screen.
     * Clearing isFirst afterwards lets later month changes fetch data too. The position must be a
     * valid index into competitionList.
     */
    private void updateDetail(int position) {
        currentCtypeId = competitionList.get(position).ctypeId;
        currentCtypeName = competitionList.get(position).ctypeName;
        ViewUtil.bindView(findViewById(R.id.match_jifen), AbStrUtil.isEmpty(competitionList.get(position).realScore) ? "0" : competitionList.get(position).realScore);
        ViewUtil.bindView(findViewById(R.id.match_count), AbStrUtil.isEmpty(competitionList.get(position).continNum) ? "0" : competitionList.get(position).continNum);
        ViewUtil.bindView(findViewById(R.id.match_win), AbStrUtil.isEmpty(competitionList.get(position).complexWinn) ? "0" : competitionList.get(position).complexWinn);

        ViewUtil.bindView(findViewById(R.id.match_sort1), AbStrUtil.isEmpty(competitionList.get(position).clevelRank) ? "0" : competitionList.get(position).clevelRank);
        ViewUtil.bindView(findViewById(R.id.match_sort2), AbStrUtil.isEmpty(competitionList.get(position).levelRank) ? "0" : competitionList.get(position).levelRank);
        ViewUtil.bindView(findViewById(R.id.match_ratio), AbStrUtil.isEmpty(competitionList.get(position).entryRate) ? "0" : competitionList.get(position).entryRate);
        // The calendar request goes out before isFirst is cleared, so on the first call exactly
        // one request is sent from here.
        getClanderData();
        if(isFirst){
          isFirst = false;
        }
    }

    //绑定广告图
    private void bindAdvViewShow(final List<MainFocus> advertList) {
        if (advertList != null && advertList.size() > 0) {
            focusView.setVisibility(View.VISIBLE);
            for (int i = 0; i < advertList.size(); i++) {
                switch (i) {
                    case 0:
                        ImageView imageView = (ImageView) findViewById(R.id.match_foucs1);
                        ViewUtil.bindView(imageView, advertList.get(0).imgBigUrl);
                        // The listener reads advertList when tapped; advertList is final so the
                        // anonymous class can capture it.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MatchMainActivity.this, ShowHtmlActivity.class);
                                intent.putExtra("loadUrl", advertList.get(0).htmlUrl);
                                intent.putExtra("name", "热点");
                                startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        ImageView imageView2 = (ImageView) findViewById(R.id.match_foucs2);
                        ViewUtil.bindView(imageView2, advertList.get(1).imgBigUrl);
                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MatchMainActivity.this, ShowHtmlActivity.class);
                                intent.putExtra("loadUrl", advertList.get(1).htmlUrl);
                                intent.putExtra("name", "热点");
                                startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        ImageView imageView3 = (ImageView) findViewById(R.id.match_foucs3);
                        ViewUtil.bindView(imageView3, advertList.get(2).imgBigUrl);
                        imageView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MatchMainActivity.this, ShowHtmlActivity.class);
                                intent.putExtra("loadUrl", advertList.get(2).htmlUrl);
                                intent.putExtra("name", "热点");
                                startActivity(intent);
                            }
                        });
                        break;
                }
            }
        } else {
            focusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevMonth:
                enterPrevMonth(gvFlag);
                break;
            case R.id.nextMonth:
                enterNextMonth(gvFlag);
                break;
            case R.id.rightButton7:
                showPopWindow(rightButton);
                break;
        }
    }

    /**
     * Shows a menu of three entries under the given view, each of which starts its own activity
     * and then dismisses the popup.
     */
    private void showPopWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.group_match_popu, null);
        // The popup has a fixed size of 338 by 446 pixels, and the position offsets below are
        // worked out from that size.
        final PopupWindow popupWindow = new PopupWindow(view, 338, 446);
        View group1 = view.findViewById(R.id.group1);
        View group2 = view.findViewById(R.id.group2);
        View group3 = view.findViewById(R.id.group3);

        group1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchMainActivity.this, MatchScalaTypeActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        group2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchMainActivity.this, MatchRecordActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        group3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchMainActivity.this, MyGroupActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set along with setOutsideTouchable so that a tap outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // With the fixed size, x is the view's left edge minus (int)(338 * 0.7) = 236 pixels, and
        // y is its top plus 446 / 4 = 111 pixels, so the menu opens to the left of the button and
        // slightly below its top.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (int) (popupWindow.getWidth() * 0.7), location[1] + popupWindow.getHeight() / 4);
    }

    /**
     * Carousel adapter over the competition types. It keeps the list reference it is given rather
     * than a copy, and because it is static it reads the activity's static mposition to tell which
     * item is selected.
     */
    public static class FancyCoverAdapter extends FancyCoverFlowAdapter {
        private List<MainMatch> list;
        private Context mcontext;

        public FancyCoverAdapter(Context context, List<MainMatch> competitionList) {
            this.mcontext = context;
            this.list = competitionList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        /**
         * Holds the inflated child views of one carousel item so that a recycled view does not
         * have to look them up again; it is stored in the view's tag.
         */
        class ViewHolder {
            TextView projectName;
            TextView danName;
            ImageView medalBg;
            ImageView projectBg;
            ImageView medalXing;
            Button findGroup;
        }

        @Override
        public View getCoverFlowItem(int position, View reusableView, ViewGroup parent) {
            final MainMatch entity = list.get(position);
            ViewHolder hold = null;
            if (reusableView == null) {
                hold = new ViewHolder();
                reusableView = LayoutInflater.from(mcontext).inflate(R.layout.item_match_fancy_cover, parent, false);
                hold.projectName = (TextView) reusableView.findViewById(R.id.project_name);
                hold.danName = (TextView) reusableView.findViewById(R.id.dan_name);
                hold.medalBg = (ImageView) reusableView.findViewById(R.id.medal);
                hold.projectBg = (ImageView) reusableView.findViewById(R.id.medal_project);
                hold.medalXing = (ImageView) reusableView.findViewById(R.id.medal_xing);
                hold.findGroup = (Button) reusableView.findViewById(R.id.find_group);
                reusableView.setTag(hold);
            } else {
                hold = (ViewHolder) reusableView.getTag();
            }
            // For the selected item, isOpen "0" shows a grey "暂未开放" button. Otherwise isJoin "0"
            // hides the button, and any other isJoin shows a red "寻找队伍" button whose intent
            // carries no extras.
            if (mposition == position) {
                hold.danName.setVisibility(View.VISIBLE);
                if(entity.isOpen.equals("0")){
                    hold.findGroup.setBackgroundResource(R.drawable.match_gray_button);
                    hold.findGroup.setText("暂未开放");
                    hold.findGroup.setVisibility(View.VISIBLE);
                }else {
                    if (entity.isJoin.equals("0")) {
                       hold.findGroup.setVisibility(View.GONE);
                    } else {
                        hold.findGroup.setBackgroundResource(R.drawable.match_red_button);
                        hold.findGroup.setText("寻找队伍");
                        hold.findGroup.setVisibility(View.VISIBLE);
                        hold.findGroup.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mcontext, MatchGroupActivity.class);
                                mcontext.startActivity(intent);
                            }
                        });
                    }
                }
            } else {
                hold.danName.setVisibility(View.GONE);
                hold.findGroup.setVisibility(View.GONE);
            }
            // The joined check runs for every item, selected or not. For a not-joined open item this
            // branch shows the find-group button even off the selected slot and replaces any
            // listener set above with one that passes ctypeId, so this later setting is the one
            // that sticks.
            if ("0".equals(entity.isJoin)) {
                hold.medalXing.setVisibility(View.VISIBLE);
                // belLevel "1" to "3" give gold tier "1", "4" to "6" silver tier "2" and "7" to
                // "9" bronze tier "3". Inside each tier the stars go three, two, one, so "1" is
                // 黄金三段 with three stars and "3" is 黄金一段 with one star. A belLevel outside "1" to
                // "9" matches no case and sets no medal, project image or dan text.
                switch (entity.belLevel) {
                    case "1":
                        hold.medalBg.setImageResource(R.drawable.medal_jin);
                        setProjectBackground(entity.ctypeName,"1",hold);
                        hold.danName.setText("黄金三段");
                        hold.medalXing.setImageResource(R.drawable.xing_three);
                        break;
                    case "2":
                        setProjectBackground(entity.ctypeName,"1",hold);
                        hold.medalBg.setImageResource(R.drawable.medal_jin);
                        hold.danName.setText("黄金二段");
                        hold.medalXing.setImageResource(R.drawable.xing_two);
                        break;
                    case "3":
                        setProjectBackground(entity.ctypeName,"1",hold);
                        hold.medalBg.setImageResource(R.drawable.medal_jin);
                        hold.danName.setText("黄金一段");
                        hold.medalXing.setImageResource(R.drawable.xing_one);
                        break;
                    case "4":
                        setProjectBackground(entity.ctypeName,"2",hold);
                        hold.medalBg.setImageResource(R.drawable.medal_yin);
                        hold.danName.setText("白银三段");
                        hold.medalXing.setImageResource(R.drawable.xing_three);
                        break;
                    case "5":
                        setProjectBackground(entity.ctypeName,"2",hold);
                        hold.medalBg.setImageResource(R.drawable.medal_yin);
                        hold.danName.setText("白银二段");
                        hold.medalXing.setImageResource(R.drawable.xing_two);
                        break;
                    case "6":
                        setProjectBackground(entity.ctypeName,"2",hold);
                        hold.medalBg.setImageResource(R.drawable.medal_yin);
                        hold.danName.setText("白银一段");
                        hold.medalXing.setImageResource(R.drawable.xing_one);
                        break;
                    case "7":
                        setProjectBackground(entity.ctypeName,"3",hold);
                        hold.medalBg.setImageResource(R.drawable.medal_tong);
                        hold.danName.setText("青铜三段");
                        hold.medalXing.setImageResource(R.drawable.xing_three);
                        break;
                    case "8":
                        setProjectBackground(entity.ctypeName,"3",hold);
                        hold.medalBg.setImageResource(R.drawable.medal_tong);
                        hold.danName.setText("青铜二段");
                        hold.medalXing.setImageResource(R.drawable.xing_two);
                        break;
                    case "9":
                        setProjectBackground(entity.ctypeName,"3",hold);
                        hold.medalBg.setImageResource(R.drawable.medal_tong);
                        hold.danName.setText("青铜一段");
                        hold.medalXing.setImageResource(R.drawable.xing_one);
                        break;
                }
            } else {
                hold.medalXing.setVisibility(View.GONE);
                if (!"0".equals(entity.isOpen)) {
                    hold.findGroup.setBackgroundResource(R.drawable.match_red_button);
                    hold.findGroup.setText("寻找队伍");
                    hold.findGroup.setVisibility(View.VISIBLE);
                    hold.findGroup.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mcontext, MatchGroupActivity.class);
                            intent.putExtra("ctypeId", entity.ctypeId);
                            mcontext.startActivity(intent);
                        }
                    });
                }
                // Items that have not joined always get the plain medal and no star; the dan name
                // text is not set in this branch.
                hold.medalBg.setImageResource(R.drawable.medal_tie);
            }
            return reusableView;
        }

        /**
         * Picks the project background image from the tier and the project title. Tier "1" is
         * gold, "2" is silver and any other value is bronze. Within a tier, the titles 男单, 男双, 女单
         * and 女双 each have their own image, and any other title, null included, gets the
         * mixed-doubles image.
         */
        private void setProjectBackground(String projectTitle ,String level,ViewHolder holder){
            if("1".equals(level)){//金
                if("男单".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.boy_noly_jin);
                }else if("男双".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.boy_two_jin);
                }else if("女单".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.girl_noly_jin);
                }else if("女双".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.girl_two_jin);
                }else {
                    holder.projectBg.setImageResource(R.drawable.mix_double_jin);
                }
            }else if("2".equals(level)){
                if("男单".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.boy_noly_yin);
                }else if("男双".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.boy_two_yin);
                }else if("女单".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.girl_noly_yin);
                }else if("女双".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.girl_two_yin);
                }else {
                    holder.projectBg.setImageResource(R.drawable.mix_double_yin);
                }
            }else {//tong
                if("男单".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.boy_noly_tong);
                }else if("男双".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.boy_two_tong);
                }else if("女单".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.girl_noly_tong);
                }else if("女双".equals(projectTitle)){
                    holder.projectBg.setImageResource(R.drawable.girl_two_tong);
                }else {
                    holder.projectBg.setImageResource(R.drawable.mix_double_tong);
                }
            }
        }
    }

}
