/*
 * Shows a paged list of appointment entries under three tabs (near, newest and mine) and fetches
 * each page with request type 1029. The near tab pages by page number in pnum; the other two tabs
 * page by passing the createDate of the last loaded entry. Every response is appended to
 * sportEntityList, which the adapter shares, so any reset must clear that list before the next
 * fetch. The tab switches, pull-to-refresh, load-more and the screening result all reset or
 * advance the paging state and then call getData.
 */
package com.welnenex.cloudsport.activity.appointments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.yue.SportEntityList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ActivitySplitAnimationUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.AnimationAdapter;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约-约首页
 */
public class AppointmentsIndexActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private XListView listView;// listView
	private XListView mCurrentListView;
	private ImageView mood_create;
	private int mMotionY;
	private TextView mood_near, mood_new, mood_my;
	private ImageView mood_near_img, mood_new_img, mood_my_img;

	private AppointmentsIndexAdapter adapter;
	private HttpManger http;

	/**
	 * Page number, used only by the near tab. setCurrentTag resets it to 1.
	 */
	private int pnum = 1;

	/**
	 * Each tag value is sent unchanged as the sortType request field.
	 */
	public final int tagNear = 3, tagNew = 2, tagMy = 1;
	private int currentTag = tagNear;// 1我的 2最新 3周边
	
	/**
	 * Filter defaults sent with every request until a screening result with result code 1 replaces
	 * them.
	 */
	private String sex = "3";
	private String payType = "1";
	private String appointType = "1";
	private String createDate="";//创建的时间字符串

	/**
	 * Set to the clicked entry just before the detail screen is started.
	 */
	public static SportEntityList sportEntity;
	public static int commentCount;
	private List<SportEntityList> sportEntityList;
	
	private int type=-1;//判断跳转的分类
	/**
	 * List position to select after the next successful load. It is then reset to 0, so only one
	 * load uses it.
	 */
	private int item=0;//加载更多后listView定位的位置
	private String searchName="";//搜索名称

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Any failure of the opening split animation is ignored so that the screen still builds.
		try {
			ActivitySplitAnimationUtil.prepareAnimation(this);
			ActivitySplitAnimationUtil.animate(this, 1000);
		} catch (Exception e) {
		}
		setContentView(R.layout.activity_appointments_index);
		http = new HttpManger(this, bHandler, this);
		initView();
		initListener();
		type=getIntent().getIntExtra("type", -1);
		item=getIntent().getIntExtra("item", 0);
		// An intent type of 1 opens on the newest tab. Any other value, including the default -1,
		// opens on near.
		if(type==1){
			setCurrentTag(tagNew);
		}else{
			setCurrentTag(tagNear);
		}
		
		// If the intent has no extras, getExtras() returns null and the exception is swallowed, so
		// searchName stays empty. A non-empty search hides the filter bar and the screening
		// button.
		try {
			searchName=getIntent().getExtras().getString("searchName", "");
			if(!searchName.equals("")){
				findViewById(R.id.barView).setVisibility(View.GONE);
				findViewById(R.id.rightButton).setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		
		
		getData(String.valueOf(pnum),"");
	}

	/**
	 * The pnum and createDate parameters shadow the fields, so callers decide which paging key to
	 * send. The other key is passed empty.
	 */
	private void getData(String pnum,String createDate) {
		Configuration mConfiguration=new Configuration(this);
		Map<String, String> body = new HashMap<String, String>();
		body.put("sortType", "" + currentTag);
		body.put("createDate", createDate);
		body.put("pnum", pnum);
		// A page size of 10 matches the check in onPostHandle that turns load-more off when fewer
		// than 10 entries arrive.
		body.put("psize", "10");
		body.put("longiTude", mConfiguration.getString("geoLng"));
		body.put("latiTude", mConfiguration.getString("geoLat"));
		body.put("sex", sex);
		body.put("payType", payType);
		body.put("appointType", appointType);
		body.put("queryKeyWord", searchName);
		http.httpRequest(1029, body, false, SportEntityList.class, true, false);
	}

	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1029:
				List<SportEntityList> sportEntityList = ((SportEntityList) response).getSportEntityList();
				if (sportEntityList != null && sportEntityList.size() > 0) {
					this.sportEntityList.addAll(sportEntityList);
					// A short page means there is nothing further to load. For example, 7 results
					// disables pull-to-load.
					if(sportEntityList.size()<10){
						listView.setPullLoadEnable(false);
					}
				} else
					listView.setPullLoadEnable(false);
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
				listView.stopRefresh();
				
				// After a load-more, item holds the old list size, so the first newly added row is
				// selected. For example, with 10 rows already shown it selects position 10.
				listView.setSelection(item);
				adapter.notifyDataSetInvalidated();
				item=0;
				break;
			}
		} else {
			listView.stopLoadMore();
			listView.stopRefresh();
			// Undoes the pnum increment from onLoadMore, so the next load-more asks for the same
			// page again. For example, a failed page 3 leaves pnum at 2.
			if (currentTag == tagNear && pnum > 1) {
				pnum--;
			}
			if (errorMsg != null) {
				adapter.notifyDataSetChanged();
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	private void initView() {
		mood_near = (TextView) findViewById(R.id.mood_near);
		mood_near.setOnClickListener(this);
		mood_new = (TextView) findViewById(R.id.mood_new);
		mood_new.setOnClickListener(this);
		mood_my = (TextView) findViewById(R.id.mood_my);
		mood_my.setOnClickListener(this);
		mood_near_img = (ImageView) findViewById(R.id.mood_near_img);
		mood_new_img = (ImageView) findViewById(R.id.mood_new_img);
		mood_my_img = (ImageView) findViewById(R.id.mood_my_img);

		ViewUtil.bindView(findViewById(R.id.top_title), this.getResources().getString(R.string.yz));

		listView = (XListView) findViewById(R.id.listView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		mCurrentListView = listView;

		findViewById(R.id.rightButton).setOnClickListener(this);

		// This call must come after the tab views and listView are bound, because setCurrentTag
		// styles and uses them.
		setCurrentTag(tagNear);
		mood_create = (ImageView) findViewById(R.id.mood_create);
		mood_create.setOnClickListener(this);

		// The list and adapter are created once, and later resets only clear the list, so the
		// adapter keeps the same backing list.
		sportEntityList = new ArrayList<SportEntityList>();
		adapter = new AppointmentsIndexAdapter(this, sportEntityList);

		setBottomAdapter();
	}

	private void setBottomAdapter() {
		// Wraps the adapter so that rows animate in from the bottom over 300.
		AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter, 300);
		animAdapter.setAbsListView(mCurrentListView);
		mCurrentListView.setAdapter(animAdapter);
	}

	/**
	 * Resets paging to page 1, turns load-more back on and highlights only the chosen tab.
	 */
	private void setCurrentTag(int tag) {
		pnum = 1;
		listView.setPullLoadEnable(true);
		mood_near.setTextColor(Color.parseColor("#81932D"));
		mood_new.setTextColor(Color.parseColor("#81932D"));
		mood_my.setTextColor(Color.parseColor("#81932D"));
		mood_near_img.setVisibility(View.GONE);
		mood_new_img.setVisibility(View.GONE);
		mood_my_img.setVisibility(View.GONE);
		switch (tag) {
		case tagMy:
			mood_my_img.setVisibility(View.VISIBLE);
			mood_my.setTextColor(getResources().getColor(R.color.white));
			break;
		case tagNew:
			mood_new_img.setVisibility(View.VISIBLE);
			mood_new.setTextColor(getResources().getColor(R.color.white));
			break;
		case tagNear:
			mood_near_img.setVisibility(View.VISIBLE);
			mood_near.setTextColor(getResources().getColor(R.color.white));
			break;
		}

		// The selection jumps to the top only when the tab actually changes.
		if (tag != currentTag) {
			currentTag = tag;
			listView.setSelection(0);
		}
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
				// The clicked position is shifted down by one before indexing the list.
				sportEntity = sportEntityList.get(pos - 1);
				Intent intent = new Intent(AppointmentsIndexActivity.this, AppointmentsDetailActivity.class);
				startActivity(intent);
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int y = (int) event.getY();
				// height is the combined height of the title and bar. btnHeight is the create
				// button height plus 50.
				final float height = findViewById(R.id.title).getHeight()+findViewById(R.id.barView).getHeight();
				final float btnHeight = (mood_create.getHeight() + 50);

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mMotionY = y;
					break;

				case MotionEvent.ACTION_UP:

					// Only the up event's y is compared with the down event's y, so intermediate
					// moves are ignored. A downward drag (y increased) and an upward drag pass
					// opposite flags. The bar is moved only when no search is active, because it
					// is hidden during a search.
					if (y != mMotionY) {
						if ((y - mMotionY) > 0) {
							toUpOrDown(mood_create, false, btnHeight);
							topToUpOrDown(findViewById(R.id.title), true, height);
							if(searchName.equals("")){
								topToUpOrDown(findViewById(R.id.barView), true, height);
							}
						} else {
							toUpOrDown(mood_create, true, btnHeight);
							topToUpOrDown(findViewById(R.id.title), false, height);
							if(searchName.equals("")){
								topToUpOrDown(findViewById(R.id.barView), false, height);
							}
						}
						mMotionY = y;
					}
					break;
				}
				// Returning false leaves the event to the list, so scrolling still works.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mood_near:
			setCurrentTag(tagNear);
			pnum = 1;
			sportEntityList.clear();
			getData(pnum+"","");
			break;
		case R.id.mood_new:
			setCurrentTag(tagNew);
			createDate="";
			sportEntityList.clear();
			// Non-near tabs start with an empty page number and an empty createDate cursor.
			getData("",createDate);
			break;
		case R.id.mood_my:
			createDate="";
			setCurrentTag(tagMy);
			sportEntityList.clear();
			getData("",createDate);
			break;
		case R.id.mood_create:
			Intent intent = new Intent(this, AppointmentsCreatActivity.class);
			// The request codes 2 and 1 are not checked in onActivityResult, which switches on the
			// result code instead.
			startActivityForResult(intent, 2);
			break;
		case R.id.rightButton:
			intent = new Intent(this, AppointmentsScreeningActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 carries the screening filters, so data must be non-null. The list is
		// then reloaded from page 1 of the near tab.
		switch (resultCode) {
		case 1:
			setCurrentTag(tagNear);
			pnum=1;
			sportEntityList.clear();
			sex=data.getStringExtra("sex");
			payType=data.getStringExtra("payType");
			appointType=data.getStringExtra("appointType");
			getData(pnum+"","");
			break;
		}
	};

	protected void onResume() {
		super.onResume();
		// Redraws rows on return, for example from the detail screen.
		adapter.notifyDataSetChanged();
	};

	protected void onPause() {
		super.onPause();
	};

	protected void onDestroy() {
		super.onDestroy();
	};

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(true);
		
		// The list is cleared and the adapter notified before the fetch, so stale rows disappear
		// immediately.
		if (sportEntityList != null) {
			sportEntityList.clear();
			adapter.notifyDataSetChanged();
		}
		if(currentTag==tagNear){
			pnum=1;
			getData(String.valueOf(pnum),"");
		}else{
			createDate="";
			getData("",createDate);
		}
	}

	@Override
	public void onLoadMore() {
		
		// Saves the current size so onPostHandle can select the first new row.
		item=sportEntityList.size();
		if(currentTag==tagNear){
			// For example, pnum 2 becomes 3, and page 3 is requested.
			pnum=pnum+1;
			getData(String.valueOf(pnum),"");
		}else{
			if(sportEntityList!=null && !sportEntityList.isEmpty()){
				// Uses the last loaded entry's createDate as the cursor for the next batch. An
				// empty list falls back to an empty cursor, which restarts from the beginning.
				createDate=sportEntityList.get(sportEntityList.size()-1).getCreateDate();
			}else{
				createDate="";
			}
			
			getData("",createDate);
		}
	}
}
