/*
 * Shows a paged, pull-to-refresh list of clubs under a header row of related clubs. onCreate binds
 * the views and sends two requests: 426 for a page of clubs, built from the stored location, the
 * filters sportType and codeMx, and page number pnum, and 428 for related clubs. onPostHandle
 * turns each returned string map into a bean with MapToBeanUtil, appends it to clubList or
 * relationClubList and refreshes the views. Refresh and a new filter reset pnum to 1 and clear
 * clubList before requesting. Load-more raises pnum, and a failed page request lowers it again.
 * The filter screen is opened with request code 10003, and its result replaces the filters.
 */
package com.welnenex.cloudsport.activity.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.club.RelationClubAdapter;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.club.Community;
import com.welnenex.cloudsport.model.club.CommunityList;
import com.welnenex.cloudsport.model.club.MyRelationClub;
import com.welnenex.cloudsport.model.club.MyRelationClubList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.AnimationAdapter;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubIndexActivity extends BaseActivity implements
		View.OnClickListener,XListView.IXListViewListener {
	private ClubAdapter adapter;
	private ImageView rightBtn;
	private GridView clubGridView;
	private HttpManger http;
	private List<Community> clubList;
    private List<MyRelationClub> relationClubList;//用来放置关联社团
	/**
	 * Filter code sent with every list request. It starts at "1", which is also the default read
	 * back from the filter screen's result.
	 */
	private String codeMx = "1";
	/**
	 * Sport filter sent with every list request. It stays empty until the filter screen returns
	 * one.
	 */
	private String sportType = "";
	/**
	 * 1-based page number for request 426.
	 */
	private int pnum = 1;
	private XListView listView;
	private View headView;//包含我的社团列表的view
	private ImageView createClub;
	private boolean isScreening = false;
	/**
	 * Same XListView as listView. setBottomAdapter attaches the animated adapter through this
	 * reference.
	 */
	private XListView mCurrentListView;
	private TextView showAll;
	/**
	 * Empty-state view, shown in place of listView when clubList is still empty after a list
	 * response.
	 */
	private View imageToast;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_club);
		http = new HttpManger(this, bHandler, this);

		findViews();
		getData();
		getRelationClubList();
	}
	private void findViews(){
		// The lists are created before the adapter, so ClubAdapter holds the same clubList
		// instance that onPostHandle appends to and refresh clears.
		clubList = new ArrayList<Community>();
		relationClubList = new ArrayList<MyRelationClub>();
		imageToast=this.findViewById(R.id.imageToast);
		ViewUtil.bindView(this.findViewById(R.id.top_title), "社团");
		rightBtn = (ImageView) this.findViewById(R.id.rightButton);
		rightBtn.setOnClickListener(this);
		headView = LayoutInflater.from(this).inflate(R.layout.activity_club_index_head, null, false);
		clubGridView = (GridView) headView.findViewById(R.id.relation_club_list);
		showAll = (TextView) headView.findViewById(R.id.show_all);
		showAll.setOnClickListener(this);

		listView=(XListView) findViewById(R.id.club_listView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		mCurrentListView=listView;
		adapter = new ClubAdapter(this, clubList);
		setBottomAdapter();
		listView.addHeaderView(headView);

		createClub=(ImageView) this.findViewById(R.id.create_club);
		createClub.setOnClickListener(this);

	}

	/**
	 * 传入列表长度
	 * @param clubListView gridview
	 * @param clubList 列表
	 */
	private void setGridView(GridView clubListView, List<MyRelationClub> clubList) {
		// Lays the related clubs out as one row, with one column per club. Each column is 250dp,
		// the grid is 256dp wide per club, and spacing is 16 raw pixels. At density 2 with 3
		// clubs, the grid is 256*3*2 = 1536 px wide and each column is 500 px.
		int size = clubList.size();
		int itemWidth = 250;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int allWidth = (int) (256 * size * density);
		itemWidth = (int) (density * itemWidth);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		clubListView.setLayoutParams(params);
		clubListView.setColumnWidth(itemWidth);
		clubListView.setHorizontalSpacing(16);
		clubListView.setStretchMode(GridView.NO_STRETCH);//setStretchMode是图片的拉伸模式,设置为不拉伸
		clubListView.setNumColumns(size);

		// A new adapter is built on each call, over the whole list passed in.
		RelationClubAdapter relationClubAdapter = new RelationClubAdapter(this, clubList);
		clubListView.setAdapter(relationClubAdapter);
	}

	private void setBottomAdapter() {
		// Wraps ClubAdapter in the swing-in animation adapter, passing 300. The list view shows
		// the wrapper.
		AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
				adapter,300);
		animAdapter.setAbsListView(mCurrentListView);
		mCurrentListView.setAdapter(animAdapter);
	}
	private void initListeners(){

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ClubIndexActivity.this,ClubDetailActivity.class);
				intent.putExtra("COMMUNITYID",clubList.get(position).getClubId());
				intent.putExtra("isShowHtml",false);
				startActivity(intent);
			}
		});

	}

	class ViewHolder {
		private ImageView img;
	}

	private class ClubAdapter extends BaseAdapter {
		private Context context;
		private List<Community> list;

		public ClubAdapter(Context context, List<Community> list) {
            MetricsUtil.getCurrentWindowMetrics(context);
			this.context = context;
			this.list = list;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are recycled. A view is inflated only when none is passed in, and its
			// ViewHolder is kept in the tag so later binds skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_club_index_list, parent, false);
				holder.img = (ImageView) convertView
						.findViewById(R.id.item_club_index_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
            // The image height is set on every bind, so recycled rows get the same height.
            MetricsUtil.setHeightLayoutParams(holder.img, 610);
			ViewUtil.bindView(holder.img, list.get(position).getBigPicPath());
			// The listener is replaced on each bind so the captured position matches the row now
			// shown, not the one the view was first built for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ClubIndexActivity.this,ClubDetailActivity.class);
					intent.putExtra("COMMUNITYID",list.get(position).getClubId());
					intent.putExtra("isShowHtml",false);
					startActivity(intent);
				}


			});
			return convertView;
		}

	}
	/**
	 * 请求社团列表接口
	 *
	 */
	private void getData(){
		Configuration mConfiguration=new Configuration(this);
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("longiTude", mConfiguration.getString("geoLng"));
		params.put("latiTude", mConfiguration.getString("geoLat"));
        params.put("sportType", sportType);
        params.put("codeMx", codeMx);
		// The same 10 is compared against in onPostHandle to spot the last page.
		params.put("psize","10");//一页返回最大数量
		params.put("pnum",pnum + "");
		http.httpRequest(426, params, false,CommunityList.class, true, false);
	}

    private void getRelationClubList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sent only from onCreate, with no parameters.
        http.httpRequest(428, params, false, MyRelationClubList.class, true, false);
    }


    @SuppressWarnings("unchecked")
	@Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,int errorCode, Object obj1, Object errorMsg) {
    	super.onPostHandle(requestType, response, isSuccess,errorCode, obj1, errorMsg);
		// Here a true isSuccess flag is the branch that parses the response. False only shows errorMsg
		// as a toast.
		if (isSuccess) {
			switch (requestType) {
			case 426:
				CommunityList communityList=(CommunityList)response;
				if(communityList!=null){
					List<Map<String,String>> mClubList=communityList.getClubEntityList();
					// A missing page skips this whole block, so load-more stays enabled and refresh
					// and load-more are not stopped.
					if (mClubList!=null){
						List<Community> mList = new ArrayList<Community>();
						for(int i=0;i<mClubList.size();i++){
							Community community=(Community)MapToBeanUtil.toJavaBean(new Community(), mClubList.get(i));
							mList.add(community);
						}
						if(mList!=null&&mList.size()>0){
							clubList.addAll(mList);
							// A short page ends paging. For example, 7 items turns load-more off.
							// Exactly 10 keeps it on, and a following empty page turns it off in
							// the else branch.
							if(mList.size()<10){
								listView.setPullLoadEnable(false);
							}
						}else{
							listView.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
						listView.stopLoadMore();
						listView.stopRefresh();
						// Judged on the whole accumulated list, so an empty later page still
						// leaves earlier clubs visible.
						if(clubList.size()>0){
							imageToast.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}else{
							imageToast.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				}
				break;

            //获取包含我关注的社团数据
			case 428:
                MyRelationClubList myRelationClubList = (MyRelationClubList) response;
                if (myRelationClubList != null) {
                    List<Map<String, String>> mClubList = myRelationClubList.getRelClubList();
                    if (mClubList != null && mClubList.size() > 0) {
                        List<MyRelationClub> mList = new ArrayList<MyRelationClub>();
                        for (int i = 0; i < mClubList.size(); i++) {
                            MyRelationClub myRelationClub = (MyRelationClub) MapToBeanUtil.toJavaBean(new MyRelationClub(), mClubList.get(i));
                            mList.add(myRelationClub);
                        }
                        if (mList != null && mList.size() > 0) {
                            // Appended, not replaced. This is reached only once, since request 428
                            // is sent only from onCreate.
                            relationClubList.addAll(mList);
                            // Resized after the append so the width and column count match the
                            // full list.
                            setGridView(clubGridView, relationClubList);
							showAll.setText("查看更多");
							showAll.setClickable(true);
                        }else{
							showAll.setClickable(false);
							showAll.setText("暂无");
						}
                    }else{
						// A missing or empty related list makes the show-all link unclickable and
						// shows placeholder text.
						showAll.setClickable(false);
						showAll.setText("暂无");
					}

                }
                break;

			}
		} else {
			// A failed list request stops both spinners and steps the page back, so the next
			// load-more asks for the same page again. The check keeps pnum at 1 or above.
			if (requestType == 426) {
				listView.stopLoadMore();
				listView.stopRefresh();
				if (pnum > 1) {
					pnum--;
				}
			}
			if (errorMsg != null)
				CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10003:
			try {
				// If the filter screen finishes without an Intent, data is null, this call throws,
				// and the empty catch leaves the filters and the list unchanged.
				Bundle bundle=data.getExtras();
				sportType=bundle.getString("sportType","");
				codeMx=bundle.getString("codeMx","1");
				ViewUtil.bindView(this.findViewById(R.id.top_title), bundle.getString("sportName","")+"俱乐部");
				// A new filter starts over at page 1 with load-more on. The old clubs are cleared
				// before the request so the new results are not appended to them.
				pnum=1;
				listView.setPullLoadEnable(true);
				clubList.clear();
				adapter.notifyDataSetChanged();
				getData();
				isScreening = true;
			}catch (Exception e){
			}
			break;

		default:
			break;
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.create_club:
			Intent intent = new Intent(ClubIndexActivity.this, ClubCreateActivity.class);
			startActivity(intent);
			break;

		case R.id.show_all:
			intent = new Intent(ClubIndexActivity.this, MyClubActivity.class);
			startActivity(intent);
			break;



			case R.id.rightButton:
				Intent intent1 = new Intent(this,ClubScreeningActivity.class);
				// 10003 is the request code that onActivityResult reads the filter result for.
				this.startActivityForResult(intent1,10003);
				break;
		}
	}



	@Override
	public void onRefresh() {
		// Turns load-more back on, since a short page may have turned it off, then clears the list
		// and restarts at page 1.
		listView.setPullLoadEnable(true);
		clubList.clear();
		adapter.notifyDataSetChanged();
		pnum = 1;
		getData();

	}

	@Override
	public void onLoadMore() {

		// Raised before the request. onPostHandle lowers it again if the request fails.
		pnum++;
		getData();
	}


}
