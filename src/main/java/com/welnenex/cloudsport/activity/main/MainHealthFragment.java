/*
 * Shows the user's competition categories in a cover-flow carousel, with the selected category's
 * statistics, a month calendar of its events and up to three ad banners. Setup in
 * onActivityCreated requests the main data (request 80019); its response fills competitionList and
 * calls updateDetail(0), which records the selected category and requests that month's calendar
 * events (request 80017) into list. isFirst stays true until updateDetail first runs, and until
 * then month changes and visibility callbacks send no requests. jumpMonth, jumpYear and mposition
 * are static, so every instance of this fragment shares them.
 */
package com.welnenex.cloudsport.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.ShowHtmlActivity;
import com.welnenex.cloudsport.activity.base.BaseFragment;
import com.welnenex.cloudsport.activity.newmatch.MatchGroupActivity;
import com.welnenex.cloudsport.activity.newmatch.MatchListActivity;
import com.welnenex.cloudsport.activity.newmatch.MatchRecordActivity;
import com.welnenex.cloudsport.activity.newmatch.MatchResultActivity;
import com.welnenex.cloudsport.activity.newmatch.MatchScalaTypeActivity;
import com.welnenex.cloudsport.activity.newmatch.MyGroupActivity;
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

public class MainHealthFragment extends BaseFragment implements
		OnClickListener {
	/**
	 * Receives every touch on the calendar grid; MyGestureListener turns horizontal flings into
	 * month changes.
	 */
	private GestureDetector gestureDetector = null;
	private CalendarAdapter calV = null;
	private ViewFlipper flipper = null;

	/**
	 * Month offset from the current month, passed to each new CalendarAdapter; enterNextMonth and
	 * enterPrevMonth change it by one, and because it is static a recreated fragment reopens on
	 * the last shown month.
	 */
	private static int jumpMonth = 0;
	/**
	 * Passed unchanged to every CalendarAdapter; nothing in this class assigns it.
	 */
	private static int jumpYear = 0;

	private TextView currentMonth;
	private ImageView prevMonth;
	private ImageView nextMonth;
	private MyGridView gridView = null;
	
	private FancyCoverFlow coverFlow;
	private FancyCoverAdapter coverAdapter;
	
	/**
	 * Today's year, month and day, filled by getCurrentDate before the calendar is first built.
	 */
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	/**
	 * Never reassigned here, so each month change inserts its new grid at flipper index 1.
	 */
	private int gvFlag = 0;
	/**
	 * Index of the carousel item last reported as selected, or -1 before any selection; the
	 * adapter compares against it to show the level name and team button only on that item.
	 */
	private static int mposition = -1;
	
	private HttpManger httpManger;
	private View view;
	
	/**
	 * Set by addTextToTopTextView as year + "-" + month padded to two digits, so month "3" becomes
	 * "03"; sent as the date of the calendar request.
	 */
	private String currentShowDate = ""; //当前显示的日历日期,只到月,
	private String currentCtypeId = ""; //当前点击的项目ctypeId
	private String currentCtypeName = ""; //当前点击的项目名称
	
	/**
	 * Cleared by the first updateDetail call; it gates calendar requests and the visibility
	 * refreshes.
	 */
	private boolean isFirst = true; //首次加载
	private View focusView;
	
	/**
	 * Events for the shown month and selected category; the same list object is handed to each
	 * CalendarAdapter and is only ever cleared and refilled in place.
	 */
	private List<MatchClander> list = new ArrayList<MatchClander>();
	private List<MainMatch> competitionList  = new ArrayList<MainMatch>(); //保存当前用户的竞赛情况
	
	private ImageView rightButton;
	
	/**
	 * The pattern "yyyy-M-d" has no zero padding, so the three dash-separated parts parse straight
	 * to ints, e.g. the fifth day gives "5" and day_c 5.
	 */
	public void getCurrentDate(){
		Date date = new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date); 
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("DDDDDDDDD____onAttach");

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		System.out.println("DDDDDDDDD____onCreate");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("DDDDDDDDD____onCreateView");
		view = inflater.inflate(R.layout.activity_match_main, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// httpManger must exist before getMainData, the date fields before initCalendar, and
		// findViews must bind coverFlow and focusView before the 80019 response is handled.
		super.onActivityCreated(savedInstanceState);
		MetricsUtil.getCurrentWindowMetrics(getActivity());
		
		httpManger = new HttpManger(getActivity(), bHandler, this);
		getCurrentDate();
		findViews();
		getMainData();
		initCalendar();
	}
	
	/**
	 * This hook and the other lifecycle hooks down to onDetach only print a trace line after
	 * calling super.
	 */
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("DDDDDDDDD____onStart");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("DDDDDDDDD____onResume");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("DDDDDDDDD____onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("DDDDDDDDD____onStop");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("DDDDDDDDD____onDestroyView");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("DDDDDDDDD____onDestroy");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("DDDDDDDDD____onDetach");
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		Log.e("test","isVisibleToUser=="+isVisibleToUser);
		if (!isFirst) {
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser) {
				getMainData(); //刷新时请求
			}	
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.e("test","hidden=="+hidden);
		if (!isFirst) {
			super.onHiddenChanged(hidden);
			if (hidden == false) {
				getMainData(); //刷新时请求
			}	
		}
	}
	

 	/**
	 * 初始化日历Calendar
	 */
	private void initCalendar() {
		// Builds the calendar header views and the first grid; removeAllViews ensures the flipper
		// starts with exactly this one grid.
		currentMonth = (TextView) view.findViewById(R.id.currentMonth);
		prevMonth = (ImageView) view.findViewById(R.id.prevMonth);
		nextMonth = (ImageView) view.findViewById(R.id.nextMonth);

		setListener();
		
		gestureDetector = new GestureDetector(getActivity(), new MyGestureListener());
		flipper = (ViewFlipper) view.findViewById(R.id.flipper);
		flipper.removeAllViews();
		calV = new CalendarAdapter(getActivity(), this.getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c,list);
		addGridView();
		gridView.setAdapter(calV);
		flipper.addView(gridView, 0);
		addTextToTopTextView(currentMonth);
	}
	
	/**
	 * 下一个月
	 * @param gvFlag 0
	 */
	private void enterNextMonth(int gvFlag) {
		// Month change sequence: a fresh grid, offset +1, a new adapter, then the header update,
		// which clears list and re-requests events. The flipper holds [old], becomes [old, new]
		// after addView, shows new via showNext, and removeViewAt(0) leaves [new], so it never
		// grows.
		addGridView(); 
		jumpMonth++; 
		
		calV = new CalendarAdapter(getActivity(), this.getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c,list);
		gridView.setAdapter(calV);
		addTextToTopTextView(currentMonth);
		flipper.addView(gridView, gvFlag + 1);
		flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_left_out));
		flipper.showNext();
		flipper.removeViewAt(0);
	
	}
	
	/**
	 * 上一个月
	 * @param gvFlag 0
	 */
	private void enterPrevMonth(int gvFlag) {
		// Mirror of enterNextMonth with offset -1 and right-push animations; with two children
		// showPrevious from index 0 wraps to index 1, the new grid, before the old one at index 0
		// is removed.
		addGridView();
		jumpMonth--; 
		
		calV = new CalendarAdapter(getActivity(), this.getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c,list);
		gridView.setAdapter(calV);
		addTextToTopTextView(currentMonth); 
		flipper.addView(gridView, gvFlag + 1);
		flipper.setInAnimation(AnimationUtils
				.loadAnimation(getActivity(), R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out));
		flipper.showPrevious();
		flipper.removeViewAt(0);

	}
	
	/** 
	 * 添加头部的年份月份信息，并刷新当月的日历数据
	 * @param view
	 */
	public void addTextToTopTextView(TextView view){
		// Writes the shown year and month into the header, derives currentShowDate, and empties
		// list so the previous month's events are not shown against the new grid.
		StringBuffer textDate = new StringBuffer();
		textDate.append(calV.getShowYear()).append("年").append(
				calV.getShowMonth()).append("月").append("\t");
		view.setText(textDate);
		
		StringBuffer textDate2 = new StringBuffer();
		String month = calV.getShowMonth();
		if (month.length() == 1) {
			month = "0"+month;
		}
		currentShowDate =  textDate2.append(calV.getShowYear()).append("-").append(month).toString();
		
		if (list != null) {
			list.clear();
		}
		// Before the first category is selected currentCtypeId is still empty, so no calendar
		// request is sent; updateDetail sends the first one.
		if (!isFirst) {
			getClanderData();
		}
	}
	
	/**
	 * 添加gridView
	 */
	private void addGridView() {

		// Each call creates a new grid and replaces the gridView field, so callers must set its
		// adapter and add it to the flipper afterwards.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int Width = display.getWidth();
		int Height = display.getHeight();

		gridView = new MyGridView(getActivity());

		// Seven columns, one per weekday.
		gridView.setNumColumns(7);
		gridView.setColumnWidth(40);
		if (Width == 720 && Height == 1280){
			gridView.setColumnWidth(40);
		}
		
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除默认点击效果（黄色）
		
		gridView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning the detector's result lets a recognized fling consume the touch
				// instead of passing on as a grid tap.
				return gestureDetector.onTouchEvent(event);
			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only positions from startPosition - 7 through endPosition - 7 inclusive are
				// accepted; with start 10 and end 40, positions 3 to 33 pass.
				int startPosition = calV.getStartPositon();
				int endPosition = calV.getEndPosition();
				if (startPosition <= position + 7 && position <= endPosition -7) {
					// The cell text is split on "." and its first part taken as the day number.
					String scheduleDay = calV.getDateByClickItem(position).split("\\.")[0]; 
					String scheduleYear = calV.getShowYear();
					String scheduleMonth = calV.getShowMonth();
					if (scheduleMonth.length() == 1) {
						scheduleMonth = "0"+scheduleMonth;
					}
					String dayString = scheduleDay;
					if (scheduleDay.length() == 1) {
						dayString = "0"+scheduleDay;
					}
					
					// Every event whose date matches the tapped day starts an activity, so two
					// events on one day open two screens; competDate loses one leading zero, so
					// "07" matches day "7", while the passed date re-pads it to "…-07".
					for (int i = 0; i < list.size(); i++) {
						String competDate = list.get(i).competDate;
						
						if (competDate.startsWith("0")) {
							competDate = competDate.substring(1);
						}
						if (scheduleDay.equals(competDate)){ //当天是否有赛事安排
							// isOverdue "0" opens the results screen for the category and day; any
							// other value opens the schedule list for that day.
							if ("0".equals(list.get(i).isOverdue)) {
								//显示该日积分数据
								Intent intent = new Intent(getActivity(), MatchResultActivity.class);
								intent.putExtra("ctypeId", currentCtypeId);
								intent.putExtra("ctypeName", currentCtypeName);
								intent.putExtra("date", scheduleYear+"-"+scheduleMonth+"-"+dayString);
								startActivity(intent);
							}else {
								//竞赛日程点击跳到对应的日程日期
								Intent intent = new Intent(getActivity(), MatchListActivity.class);
								intent.putExtra("ctypeId", currentCtypeId);
								intent.putExtra("date", scheduleYear+"-"+scheduleMonth+"-"+dayString);
								startActivity(intent);
							}
						}
					}
				}
			}
		});
		gridView.setLayoutParams(params);
	}
	
	private void setListener() {
		prevMonth.setOnClickListener(this);
		nextMonth.setOnClickListener(this);
	}
	
   	private void findViews(){
   		// Sets the title, hides the back button, scrolls to the top and shows the menu button that
   		// opens showPopWindow.
   		ViewUtil.bindView(view.findViewById(R.id.top_title), "赛事");
   		view.findViewById(R.id.back).setVisibility(View.GONE);
   		((MyScrollView)view.findViewById(R.id.scrollView)).scrollTo(0, 0);
   		
   		rightButton = (ImageView) view.findViewById(R.id.rightButton7);
   		rightButton.setVisibility(View.VISIBLE);
   		rightButton.setOnClickListener(this);
   		
   		focusView =  view.findViewById(R.id.focusView);
   		coverFlow = (FancyCoverFlow) view.findViewById(R.id.fancyCoverFlow);
   		// Negative spacing makes neighbouring carousel items overlap.
   		coverFlow.setSpacing(-72);
   		
   		coverFlow.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Selecting an item stores its index, refreshes the statistics and calendar for
				// it, and redraws the items so only the new selection shows its level name and
				// button.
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
   	 * Requests the events for the selected category (ctypeId) and shown month (currentShowDate);
   	 * the response arrives in onPostHandle case 80017.
   	 */
   	private void getClanderData(){
		Map<String,String> map = new HashMap<String, String>();
		map.put("ctypeId", currentCtypeId);
		map.put("date", currentShowDate);
		httpManger.httpRequest(80017, map, 
				false, MatchClander.class, true, false);
   	}
   	
	/**
	 * Requests the categories and ads with no parameters; the response arrives in onPostHandle
	 * case 80019.
	 */
	private void getMainData(){
		Map<String,String> map = new HashMap<String, String>();
		httpManger.httpRequest(80019, map, 
				false, MatchMain.class, true, false);
   	}
   	
   	@Override
   	protected void onPostHandle (
   			int requestType, Object response, boolean isSuccess,
   			int errorCode, Object obj1, Object errorMsg){
   		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
   		if (isSuccess) {
   			switch (requestType) {
   			case 80017:{
   				// The events are copied into the existing list rather than replacing it, because
   				// calV works from that same object; an empty or null response leaves the calendar
   				// with no events.
   				MatchClander matchClander = (MatchClander) response;
 
   				List<MatchClander> mList = matchClander.competionRemindList;
   				list.clear();
   				if (mList != null && mList.size() > 0) {
   					list.addAll(mList);
   				}
   			
   				calV.notifyDataSetChanged();
   			}
   				break;
   				
   			case 80019:{
   				MatchMain matchMain = (MatchMain) response;
   				List<MainMatch> competitionTypeList = matchMain.competitionTypeList; //竞赛情况
   				// With an empty response the new adapter shows nothing and updateDetail is not
   				// called, so isFirst keeps its value and no calendar request follows.
   				competitionList.clear();
   				if (competitionTypeList != null && competitionTypeList.size() > 0) {
   					competitionList.addAll(competitionTypeList);
				}
   				
   				// A new adapter is built on each response; it keeps a reference to competitionList
   				// itself.
   				coverAdapter = new FancyCoverAdapter(getActivity(), competitionList);
   				coverFlow.setAdapter(coverAdapter);
   				if (competitionList != null && competitionList.size() > 0) {
   					updateDetail(0);
				}
   				
   				List<MainFocus> advertList = matchMain.advertList; //广告
   				bindAdvViewShow(advertList);
			}
   				break;
   				
   			default:
   				break;
   			}
   		}else {
   			// On failure a toast shows the error message, if one was given; list and
   			// competitionList keep their contents.
   			if (errorMsg != null) 
   				CustomToast.getInstance(getActivity()).showToast(errorMsg.toString());
   		}
   	}
   	
   	/**
   	 * Builds each carousel item from the MainMatch at its position; reads mposition to decide
   	 * which item shows extra detail.
   	 */
   	public class FancyCoverAdapter extends FancyCoverFlowAdapter {
   		private Context mcontext;
   		private List<MainMatch> list;
		
		public FancyCoverAdapter(Context context,List<MainMatch> competitionList){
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
			return position;
		}

		@Override
		public View getCoverFlowItem(final int position, View reusableView, ViewGroup parent) {
			final MainMatch entity = list.get(position);
			ViewHolder hold;
			if (reusableView == null) {
				hold = new ViewHolder();
				reusableView = LayoutInflater.from(mcontext).inflate(R.layout.item_match_fancy_cover, parent, false);
				hold.projectName = (TextView) reusableView.findViewById(R.id.project_name);
				hold.danName= (TextView) reusableView.findViewById(R.id.dan_name);

				hold.medalBg= (ImageView) reusableView.findViewById(R.id.medal);
				hold.projectBg = (ImageView) reusableView.findViewById(R.id.medal_project);
				// The layout's own drawable is saved in the tag when the view is created, so
				// recycled views can restore it for categories the user has not joined.
				hold.projectBg.setTag(hold.projectBg.getDrawable());
				hold.medalXing = (ImageView) reusableView.findViewById(R.id.medal_xing);
				hold.findGroup = (Button) reusableView.findViewById(R.id.find_group);
				reusableView.setTag(hold);
			}else {
				hold = (ViewHolder) reusableView.getTag();
			}
			
			// Only the selected item shows its level name and button. isOpen "0" gives a gray "not
			// yet open" button; otherwise isJoin "0" hides the button, and any other value shows a
			// red "find a team" button opening the team search for this ctypeId.
			if (mposition == position) {
				hold.danName.setVisibility(View.VISIBLE);
				if (entity.isOpen.equals("0")) {
					hold.findGroup.setBackgroundResource(R.drawable.match_gray_button);
					hold.findGroup.setText("暂未开放");
					hold.findGroup.setVisibility(View.VISIBLE);
				}else {
					if (entity.isJoin.equals("0")) {
						hold.findGroup.setVisibility(View.GONE);
					}else {
						hold.findGroup.setBackgroundResource(R.drawable.match_red_button);
						hold.findGroup.setText("寻找队伍");
						hold.findGroup.setVisibility(View.VISIBLE);
						hold.findGroup.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
                                Intent intent = new Intent(mcontext,MatchGroupActivity.class);
                                intent.putExtra("ctypeId", entity.ctypeId);
                                mcontext.startActivity(intent);
							}
						});
					}
				}
			}else {
				hold.danName.setVisibility(View.GONE);
				hold.findGroup.setVisibility(View.GONE);
			}
			
			// isJoin "0" draws the earned medal: belLevel "1"–"3" gold, "4"–"6" silver, "7"–"9"
			// bronze, with three, two or one stars inside each band; "5", for example, gives
			// silver with two stars. Any other value changes nothing, so a recycled view keeps its
			// previous images.
			if ("0".equals(entity.isJoin)) {
				hold.medalXing.setVisibility(View.VISIBLE);
				switch (entity.belLevel) {
				case "1":
					hold.medalBg.setImageResource(R.drawable.medal_jin);
					setProjectBackground(entity.ctypeName, "1", hold);
					hold.danName.setText("黄金三段");
					hold.medalXing.setImageResource(R.drawable.xing_three);
					break;

				case "2":
					setProjectBackground(entity.ctypeName, "1", hold);
					hold.medalBg.setImageResource(R.drawable.medal_jin);
					hold.danName.setText("黄金二段");
					hold.medalXing.setImageResource(R.drawable.xing_two);
					break;

				case "3":
					setProjectBackground(entity.ctypeName, "1", hold);
					hold.medalBg.setImageResource(R.drawable.medal_jin);
					hold.danName.setText("黄金一段");
					hold.medalXing.setImageResource(R.drawable.xing_one);
					break;

				case "4":
					setProjectBackground(entity.ctypeName, "2", hold);
					hold.medalBg.setImageResource(R.drawable.medal_yin);
					hold.danName.setText("白银三段");
					hold.medalXing.setImageResource(R.drawable.xing_three);
					break;

				case "5":
					setProjectBackground(entity.ctypeName, "2", hold);
					hold.medalBg.setImageResource(R.drawable.medal_yin);
					hold.danName.setText("白银二段");
					hold.medalXing.setImageResource(R.drawable.xing_two);
					break;

				case "6":
					setProjectBackground(entity.ctypeName, "2", hold);
					hold.medalBg.setImageResource(R.drawable.medal_yin);
					hold.danName.setText("白银一段");
					hold.medalXing.setImageResource(R.drawable.xing_one);
					break;
				case "7":
					setProjectBackground(entity.ctypeName, "3", hold);
					hold.medalBg.setImageResource(R.drawable.medal_tong);
					hold.danName.setText("青铜三段");
					hold.medalXing.setImageResource(R.drawable.xing_three);
					break;

				case "8":
					setProjectBackground(entity.ctypeName, "3", hold);
					hold.medalBg.setImageResource(R.drawable.medal_tong);
					hold.danName.setText("青铜二段");
					hold.medalXing.setImageResource(R.drawable.xing_two);
					break;

				case "9":
					setProjectBackground(entity.ctypeName, "3", hold);
					hold.medalBg.setImageResource(R.drawable.medal_tong);
					hold.danName.setText("青铜一段");
					hold.medalXing.setImageResource(R.drawable.xing_one);
					break;

				default:
					break;
				}
				
			}else {
				// Any other isJoin value shows the default medal, hides the stars and restores the
				// saved project image.
				hold.medalBg.setImageResource(R.drawable.medal_tie);
				hold.medalXing.setVisibility(View.GONE);
				hold.projectBg.setImageDrawable((Drawable) hold.projectBg.getTag());
			}
			
			return reusableView;
		}
		
		/**
		 * Level "1" picks gold images and "2" silver; any other level picks bronze. Men's singles,
		 * men's doubles, women's singles and women's doubles each have their own image, and every
		 * other name falls back to the mixed-doubles one.
		 */
		private void setProjectBackground(String ctypeName,String level,ViewHolder holder){
			if ("1".equals(level)) {
				if ("男单".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.boy_noly_jin);
				}else if ("男双".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.boy_two_jin);
				}else if ("女单".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.girl_noly_jin);
				}else if ("女双".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.girl_two_jin);
				}else {
					holder.projectBg.setImageResource(R.drawable.mix_double_jin);
				}
			}else if("2".equals(level)) {
				if ("男单".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.boy_noly_yin);
				}else if ("男双".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.boy_two_yin);
				}else if ("女单".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.girl_noly_yin);
				}else if ("女双".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.girl_two_yin);
				}else {
					holder.projectBg.setImageResource(R.drawable.mix_double_yin);
				}
			}else {
				if ("男单".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.boy_noly_tong);
				}else if ("男双".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.boy_two_tong);
				}else if ("女单".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.girl_noly_tong);
				}else if ("女双".equals(ctypeName)) {
					holder.projectBg.setImageResource(R.drawable.girl_two_tong);
				}else {
					holder.projectBg.setImageResource(R.drawable.mix_double_tong);
				}
				
			}
		}

		/**
		 * Cached in each item view's tag so findViewById runs only when a view is first inflated.
		 */
		class ViewHolder{
			TextView projectName;
			TextView danName;
			
			ImageView medalBg;
			ImageView medalXing;
			ImageView projectBg;
			
			Button findGroup;
		}
	}
	
   	/**
   	 * Copies the category id and name used by calendar requests and day taps, then binds six
   	 * statistics, showing "0" for any empty value.
   	 */
   	private void updateDetail(int position){
   		currentCtypeId = competitionList.get(position).ctypeId;
   		currentCtypeName = competitionList.get(position).ctypeName;
   		ViewUtil.bindView(view.findViewById(R.id.match_jifen),
   				AbStrUtil.isEmpty(competitionList.get(position).realScore)?"0":competitionList.get(position).realScore);   //竞赛积分
   		
   		ViewUtil.bindView(view.findViewById(R.id.match_count),
   				AbStrUtil.isEmpty(competitionList.get(position).continNum)?"0":competitionList.get(position).continNum);  //赛事场次
   		
   		ViewUtil.bindView(view.findViewById(R.id.match_win),
   				AbStrUtil.isEmpty(competitionList.get(position).complexWinn)?"0":competitionList.get(position).complexWinn); //赛事胜场
   		
   		ViewUtil.bindView(view.findViewById(R.id.match_sort1),
   				AbStrUtil.isEmpty(competitionList.get(position).clevelRank)?"0":competitionList.get(position).clevelRank); //级积分排名
   		
   		ViewUtil.bindView(view.findViewById(R.id.match_sort2),
   				AbStrUtil.isEmpty(competitionList.get(position).levelRank)?"0":competitionList.get(position).levelRank);  //段积分排名
   		
   		ViewUtil.bindView(view.findViewById(R.id.match_ratio),
   				AbStrUtil.isEmpty(competitionList.get(position).entryRate)?"0":competitionList.get(position).entryRate);  //赛事参与度
   		
   		//更新日历
   		getClanderData();
   		if (isFirst) {
			isFirst = false;
		}
   	}
   	
   	/**
   	 * Fills up to three fixed banner slots from the first three ads, each opening its page in
   	 * ShowHtmlActivity. Extra ads are ignored, slots without an ad are left as they were, and a
   	 * null or empty list hides the whole banner area.
   	 */
   	private void bindAdvViewShow(final List<MainFocus> advertList){
   		if (advertList != null && advertList.size() > 0) {
			focusView.setVisibility(View.VISIBLE);
			for (int i = 0; i < advertList.size(); i++) {
				switch (i) {
				case 0:
					ImageView imageView = (ImageView) view.findViewById(R.id.match_foucs1);
					ViewUtil.bindView(imageView, advertList.get(0).imgBigUrl);
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), ShowHtmlActivity.class);
							intent.putExtra("loadUrl",advertList.get(0).htmlUrl);
							intent.putExtra("name", "热点");

							startActivity(intent);
						}
					});
					break;
					
				case 1:
					ImageView imageView2 = (ImageView) view.findViewById(R.id.match_foucs2);
					ViewUtil.bindView(imageView2, advertList.get(1).imgBigUrl);
					imageView2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), ShowHtmlActivity.class);
							intent.putExtra("loadUrl",advertList.get(1).htmlUrl);
							intent.putExtra("name", "热点");
							startActivity(intent);
						}
					});
					break;
					
				case 2:
					ImageView imageView3 = (ImageView) view.findViewById(R.id.match_foucs3);
					ViewUtil.bindView(imageView3, advertList.get(2).imgBigUrl);
					imageView3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), ShowHtmlActivity.class);
							intent.putExtra("loadUrl",advertList.get(2).htmlUrl);
							intent.putExtra("name", "热点");

							startActivity(intent);
						}
					});
					break;
				default:
					break;
				}
			}
   		}else {
			focusView.setVisibility(View.GONE);
		}
		
   	}
   	
	@Override
	public void onClick(View v) {
		// Month arrows step the calendar; the title-bar button opens the menu popup.
		switch (v.getId()) {
		case R.id.prevMonth:
			// 上一个月
			enterPrevMonth(gvFlag);
			break;
		case R.id.nextMonth:
			// 下一个月
			enterNextMonth(gvFlag);
			break;
			
		case R.id.rightButton7:
			//显示菜单
			showPopWindow(rightButton);
			break;
		}
	}

	/**
	 * Velocity is ignored; only horizontal travel counts, e.g. down at x 400 and up at x 250 is
	 * 150 leftward, more than 120, so the next month is shown.
	 */
	private class MyGestureListener extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			if (e1.getX() - e2.getX() > 120) {
				enterNextMonth(gvFlag);
				return true;
			} else if (e1.getX() - e2.getX() < -120) {
				enterPrevMonth(gvFlag);
				return true;
			}
			return false;
		}
	}
	
    //显示pop弹窗
    private void showPopWindow(View v){
    	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
      	View layout = inflater.inflate(R.layout.group_match_popu, null);
       
      	// Fixed 338 by 446 pixel popup with three entries: rules, sign-up records and my teams;
      	// each starts its activity and dismisses the popup.
      	final PopupWindow popupWindow = new PopupWindow(layout,338, 446);
      	
    	View group1 = layout.findViewById(R.id.group1);
    	View group2 = layout.findViewById(R.id.group2);
    	View group3 = layout.findViewById(R.id.group3);
    	
    	group1.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			Intent intent = new Intent(getActivity(),MatchScalaTypeActivity.class); //规则
    			startActivity(intent);
    			popupWindow.dismiss();
    		}
    	});
    	
    	group2.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			Intent intent = new Intent(getActivity(),MatchRecordActivity.class); //我的报名记录
    			startActivity(intent);
    			popupWindow.dismiss();
    		}
    	});
    	
    	group3.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			Intent intent = new Intent(getActivity(),MyGroupActivity.class); //我的队伍
    			startActivity(intent);
    			popupWindow.dismiss();
    		}
    	});
    	
        //设置popupWindow能够获取focus
        popupWindow.setFocusable(true);  
        //点击外部可关闭弹窗
        popupWindow.setOutsideTouchable(true);  
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
        
        // Places the popup relative to the anchor's screen position: x moves left by (int)(338 *
        // 0.7) = 236 and y moves down by 446 / 4 = 111, so an anchor at (600, 50) gives (364,
        // 161).
        final int[] location = new int[2];  
        v.getLocationOnScreen(location);  
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,  
                location[0] - (int)(popupWindow.getWidth()*0.7),  
                location[1] + popupWindow.getHeight() / 4);   
    }
	
}
