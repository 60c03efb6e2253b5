/*
 * Shows the user's favourited public accounts in a swipe list and lets each one be removed or
 * opened. onCreate sends request 41001 once, and onPostHandle turns each returned map into a
 * PublicNoEntity appended to the list the adapter shows. Swiping a row reveals one delete button,
 * which records the row in deletePosition and sends request 41004 with that row's pubNoId. The
 * 41004 reply then removes that row on success or clears the marker on failure. Tapping a row
 * opens the detail screen for the entry's user id.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdeno.meetwalk.util.DensityUtil;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.publicno.PublicNoDetailActivity;
import com.welnenex.cloudsport.adapter.my.MyFavoriteAdapter;
import com.welnenex.cloudsport.model.dynamic.PublicNoEntity;
import com.welnenex.cloudsport.model.my.PublicNoEntityList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenu;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuCreator;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuItem;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFavoriteActivity extends BaseActivity implements View.OnClickListener{

	private SwipeMenuListView publicNoListView;
	private MyFavoriteAdapter myFavoriteAdapter;
	private List<PublicNoEntity> publicNoEntities;
	
	/**
	 * Row index of the pending delete request, or -1 when none is pending. The 41004 success
	 * handler removes this index, so only one pending delete is allowed at a time.
	 */
	private int deletePosition = -1;
	
	private HttpManger http;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		// Replies come back through onPostHandle below, which switches on the same request codes
		// passed to httpRequest here (41001 and 41004).
		http = new HttpManger(this.getApplicationContext(), bHandler, this);
		// Must exist before initView, because the adapter is built on this same list; later
		// changes reach the screen only through notifyDataSetChanged.
		publicNoEntities = new ArrayList<PublicNoEntity>();
		initView();
		getPublicNoList();
	}
	
	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.top_title);
		tvTitle.setText("收藏夹");
		publicNoListView = (SwipeMenuListView) findViewById(R.id.public_no_list);
		myFavoriteAdapter = new MyFavoriteAdapter(this, publicNoEntities);
		publicNoListView.setAdapter(myFavoriteAdapter);
		
		SwipeMenuCreator creator = new SwipeMenuCreator(){

			@Override
			public void create(SwipeMenu menu) {
				menu.removeMenuItem();
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// The one item added here arrives as index 0 in the click listener below, the only
				// index it acts on.
				openItem.setBackground(R.color.red_new);
				// 50 dp is converted to pixels for the current screen density.
				openItem.setWidth(DensityUtil.dip2px(getApplicationContext(), 50));
				openItem.setTitle("删除");
				openItem.setTitleSize(15);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
			
		};
		publicNoListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(int possition, SwipeMenu menu,int index) {
				switch (index) {
				case 0:
					// While a delete is still waiting for its reply, further delete taps are
					// ignored, because the reply removes by the single stored index.
					if (deletePosition >= 0) {
						break;
					}
					deletePosition = possition;
					// The row's pubNoId is sent, and the row stays on screen until the 41004
					// success reply removes it.
					deleteCollect(publicNoEntities.get(possition).getPubNoId());
					break;

				default:
					break;
				}
				return false;
			}
			
		});
		
		publicNoListView.setMenuCreator(creator);
		publicNoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(getApplicationContext(), PublicNoDetailActivity.class);
				// The detail screen is keyed by the entry's userId under "pubUserId", not by its
				// pubNoId.
				intent.putExtra("pubUserId", publicNoEntities.get(position).getUserId());
				startActivity(intent);
			}
		});
	}
	
	private void getPublicNoList() {
		Map<String, String> map = new HashMap<String, String>();
		// One request for up to 100 entries with an empty createDate; this screen sends no
		// follow-up page request.
		map.put("psize", "100");
		map.put("createDate", "");
        http.httpRequest(41001, map, false, PublicNoEntityList.class, true, false);
	}
	
	private void deleteCollect(String pubId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("collType", "1");
		// The favourite is identified by the account's pubNoId sent as fkId, alongside collType
		// "1".
		map.put("fkId", pubId);
	    http.httpRequest(41004, map, false, null, false, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		if (isSuccess) {
			switch (requestType) {
			case 41001:
				PublicNoEntityList publicEntityList = (PublicNoEntityList) response;
				if (publicEntityList != null) {
					List<Map<String, String>> list = publicEntityList.getPublicNoList();
					// Entries are appended, not replaced, so the list holds whatever earlier 41001
					// replies added plus this one.
					for (int i=0; i<list.size();i++) {
						PublicNoEntity entity = new PublicNoEntity();
						entity = (PublicNoEntity) MapToBeanUtil.toJavaBean(entity, list.get(i));
						publicNoEntities.add(entity);
					}
					// The list is created in onCreate and never null here, so this only skips the
					// refresh when nothing has been added.
					if (publicNoEntities != null && publicNoEntities.size()>0) {
						myFavoriteAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 41004:
				// The bounds check keeps remove from throwing; for example, deletePosition 2 in a
				// 3-row list removes the third row.
				if (deletePosition >= 0 && deletePosition < publicNoEntities.size()) {
					publicNoEntities.remove(deletePosition);
					myFavoriteAdapter.notifyDataSetChanged();
				}
				// Cleared on every success so the next delete tap is accepted.
				deletePosition = -1;
				break;
			default:
				break;
			}
			
		} else {
			// A failed delete also clears the marker, leaving the row in place so the user can
			// swipe and try again.
			if (requestType == 41004) {
				deletePosition = -1;
			}
			// A failure with a null errorMsg shows nothing.
			if(errorMsg!=null)
				CustomToast.getInstance(MyFavoriteActivity.this).showToast(errorMsg.toString());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			
		}
	}
}
