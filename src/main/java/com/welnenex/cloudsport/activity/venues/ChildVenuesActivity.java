/*
 * Lists the branch venues that belong to an organisation code received from the caller. onCreate
 * sets up the list, sends request 509 with the stored longitude, latitude and orgCode, and
 * registers the item click handler. The ChildVenuesList reply fills the venues field and, when it
 * is not empty, is shown through a right-swing animation adapter. Tapping a row opens either the
 * main venue details screen or the sub-venue details screen, depending on the row's isSubVenue
 * flag.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.venues.VenuesListAdapter;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.venues.ChildVenuesList;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.AnimationAdapter;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildVenuesActivity extends BaseActivity {

	private TextView topTitle;
	private XListView list;
	private HttpManger http;
	private VenuesListAdapter adapter;
	private List<Venues> venues;
	private XListView mCurrentListView;
	private String orgCode;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.child_venues);
		http = new HttpManger(this, bHandler, this);
		orgCode =  getIntent().getStringExtra("orgCode");
		initView();
		getData();
		initListener();
	}
	
	private void getData(){
		Map<String, String> body = new HashMap<String, String>();
		Configuration mConfiguration = new Configuration(this);
		// Coordinates come from values kept in Configuration under "geoLng" and "geoLat", not from
		// a fresh location fix.
		body.put("longiTude", mConfiguration.getString("geoLng"));
		body.put("latiTude", mConfiguration.getString("geoLat"));
		body.put("orgCode", orgCode);
		http.httpRequest(509, body, false, ChildVenuesList.class, true, false);
	}
	
	private void initView(){
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("分馆");
		list = (XListView) findViewById(R.id.child_venues_list);
		// Disables the load-more footer, since the single request 509 supplies the whole list.
		list.setPullLoadEnable(false);
		mCurrentListView = list;
	}
	
	private void setRightAdapter() { // 右侧飞入效果
		// Wraps the venue adapter so rows slide in from the right over 300 ms. The animation
		// adapter is given the list view it drives before it is set on that view.
		AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(
				adapter, 300L);
		animAdapter.setAbsListView(mCurrentListView);
		mCurrentListView.setAdapter(animAdapter);
	}
	
	private void initListener(){
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list has a header row, so item positions are shifted by one
				if(venues.get(position-1).getIsSubVenue().equals("1")){
				// A flag of "1" opens VenuesDetailsActivity with the keys VenuesId and orgCode;
				// any other value opens VenuesSubDetailsActivity with subVenuesId and subOrgCode.
				Intent intent = new Intent(ChildVenuesActivity.this,
						VenuesDetailsActivity.class);
				intent.putExtra("VenuesId",venues.get(position-1).getVenueId());
				intent.putExtra("orgCode",venues.get(position-1).getOrgCode());
				startActivity(intent);
				}else{
					Intent intent = new Intent(ChildVenuesActivity.this,
							VenuesSubDetailsActivity.class);
					intent.putExtra("subVenuesId",venues.get(position-1).getVenueId());
					intent.putExtra("subOrgCode",venues.get(position-1).getOrgCode());
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if(isSuccess){
			switch(requestType){
			case 509:
				ChildVenuesList childVenuesList = (ChildVenuesList) response;
				venues = childVenuesList.getVenueList();
				// A null or empty list leaves the list view without an adapter, so nothing is
				// shown.
				if(venues != null && venues.size() > 0){
					adapter = new VenuesListAdapter(this,venues);
					setRightAdapter();
				}
				break;
			}
		}
	}
}
