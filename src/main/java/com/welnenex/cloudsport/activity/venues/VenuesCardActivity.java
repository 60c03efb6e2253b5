/*
 * Fetches the cards for one venue, whose id comes from the "VenuesId" extra, and fills two lists
 * from the response's venueCardsList and otherVenueCardsList. Each raw map entry becomes a
 * VenuesCard through MapToBeanUtil. Tapping a row opens VenuesBuyCardActivity with that card as a
 * serializable extra. A list and its header view are hidden when their source list is null or
 * empty, and a failed request shows the server message instead.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.venues.VenuesCardAdapter;
import com.welnenex.cloudsport.model.venues.VenuesCard;
import com.welnenex.cloudsport.model.venues.VenuesCardList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VenuesCardActivity(场馆惠卡界面)
 */
public class VenuesCardActivity extends BaseActivity {

	private HttpManger http;
	/**
	 * Sent in the request body under the key "venueId".
	 */
	private String venuesId;

	private View contentView;
	private TextView topTitle;
	private ListView listFather, listSub;

	private VenuesCardAdapter adapterFather, adapterSub;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_venues_card);
		http = new HttpManger(this, bHandler, this);
		venuesId = getIntent().getExtras().getString("VenuesId");
		initView();
		// Runs after initView, since the response handler writes into the list views it looks up.
		getData();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("场馆惠卡");
		contentView = findViewById(R.id.contentView);
		listFather = (ListView) findViewById(R.id.venues_father_listView);
		listSub = (ListView) findViewById(R.id.venues_sub_listView);
	}

	private void getData() {
		Map<String, String> body = new HashMap<String, String>();
		body.put("venueId", venuesId);
		// VenuesCardList.class makes the response arrive parsed; 70007 is the type matched in
		// onPostHandle.
		http.httpRequest(70007, body, false, VenuesCardList.class,
				true, false);
	}
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 70007:
				VenuesCardList venuesCardList = (VenuesCardList) response;

				List<Map<String, String>> venueCardsList = venuesCardList.venueCardsList;
				if (venueCardsList != null && venueCardsList.size() > 0) {
					// Declared final so the click listener can read it; rows keep the map order,
					// so the clicked position indexes the right card.
					final List<VenuesCard> mList = new ArrayList<VenuesCard>();
					for (int i = 0; i < venueCardsList.size(); i++) {
						VenuesCard venuesCard = (VenuesCard) MapToBeanUtil
								.toJavaBean(new VenuesCard(), venueCardsList.get(i));
						mList.add(venuesCard);
					}
					adapterFather = new VenuesCardAdapter(this, mList);
					listFather.setAdapter(adapterFather);
					listFather.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
								long arg3) {
							Intent intentFather = new Intent(VenuesCardActivity.this,
									VenuesBuyCardActivity.class);
							// The card must be Serializable for this cast; the buy screen reads it
							// back from "card".
							intentFather.putExtra("card", (Serializable) mList.get(arg2));
							startActivity(intentFather);
						}
					});
					findViewById(R.id.venues_father_View).setVisibility(View.VISIBLE);
					listFather.setVisibility(View.VISIBLE);
					// Called after the adapter is set, because the height is measured from the
					// adapter's rows.
					Utils.setListViewHeightBasedOnChildren(listFather);
				}else{
					// Without cards, both the header view and the list are hidden rather than
					// shown empty.
					findViewById(R.id.venues_father_View).setVisibility(View.GONE);
					listFather.setVisibility(View.GONE);
				}

				List<Map<String, String>> otherVenueCardsList = venuesCardList.otherVenueCardsList;
				if (otherVenueCardsList != null && otherVenueCardsList.size() > 0) {
					// Built the same way as the first list, with its own final copy for its click
					// listener.
					final List<VenuesCard> subList = new ArrayList<VenuesCard>();
					for (int i = 0; i < otherVenueCardsList.size(); i++) {
						VenuesCard venuesCard = (VenuesCard) MapToBeanUtil
								.toJavaBean(new VenuesCard(), otherVenueCardsList.get(i));
						subList.add(venuesCard);
					}
					adapterSub = new VenuesCardAdapter(this, subList);
					listSub.setAdapter(adapterSub);
					listSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
								long arg3) {
							Intent intentSub = new Intent(VenuesCardActivity.this, VenuesBuyCardActivity.class);
							intentSub.putExtra("card", (Serializable) subList.get(arg2));
							startActivity(intentSub);
						}
					});
					findViewById(R.id.venues_sub_View).setVisibility(View.VISIBLE);
					listSub.setVisibility(View.VISIBLE);
					// Sizes the second list from its rows, just as for the first list.
					Utils.setListViewHeightBasedOnChildren(listSub);
				}else{
					findViewById(R.id.venues_sub_View).setVisibility(View.GONE);
					listSub.setVisibility(View.GONE);
				}


				break;
			default:
				break;
			}
		} else {
			// A failed request with no message shows nothing.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}


}
