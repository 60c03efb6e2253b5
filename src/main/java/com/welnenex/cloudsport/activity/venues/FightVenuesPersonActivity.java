/*
 * Shows the members of one shared booking. onCreate reads the "fightId" extra, builds the views
 * and sends request 11312 with that id. The FightPersonEntity reply carries the member list, which
 * is appended to the list field and bound through the inner MyAdapter. MyAdapter reads that same
 * field for each row, filling in the avatar, nickname, birthday, check-in status and phone number.
 */
package com.welnenex.cloudsport.activity.venues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.venues.FightPersonEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 拼场成员列表 */
public class FightVenuesPersonActivity extends BaseActivity {

	private HttpManger http;
	private String fightId;
	private PullToRefreshListView listView;
	private MyAdapter adapter;
	/**
	 * Shared by the response handler, which appends to it, and MyAdapter, which reads it for every
	 * row.
	 */
	private List<FightPersonEntity> list = new ArrayList<FightPersonEntity>(); 
	private View rightButton;
	private TextView top_title;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_fight_venues_person);
		// Assumes the launching intent carries extras; an absent id is sent as an empty string.
		fightId = getIntent().getExtras().getString("fightId", "");
		http = new HttpManger(this, bHandler, this);
		initView();
		getData();
	}
	
	private void initView(){
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("拼场成员");
		rightButton = findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);
		
		listView = (PullToRefreshListView) findViewById(R.id.listView);
	}
	
	private void getData(){
		
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("fightId", fightId);
		
		http.httpRequest(11312, body,
				false, FightPersonEntity.class, true, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if(isSuccess){
			switch(requestType){
			case 11312:
				FightPersonEntity entity = (FightPersonEntity) response;
				// The reply entity is used as a container: its member list holds entities of the
				// same type, one per person.
				List<FightPersonEntity> mList = entity.getVenueFightPersonList();
				if(null != mList && mList.size() > 0){
					// Members are appended rather than replaced, so a repeated response would list
					// each member again. A new adapter is set each time.
					list.addAll(mList);
					adapter = new MyAdapter();
					listView.setAdapter(adapter);
				}
				break;
			}
		}
	}
	
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return null == list ? 0 : list.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			FightPersonEntity entity= list.get(position);
			ViewHolder holder;
			// A recycled row keeps its holder in the tag, so the child views are looked up only
			// when a row is first inflated.
			if(null == convertView){
				convertView = LayoutInflater.from(FightVenuesPersonActivity.this)
						.inflate(R.layout.item_fight_venues_person, parent, false);
				holder = new ViewHolder();
				holder.headPic = (RoundImageView) convertView.findViewById(R.id.headPic);
				holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
				holder.level = (TextView) convertView.findViewById(R.id.level);
				holder.signStatus = (TextView) convertView.findViewById(R.id.signStatus);
				holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(entity.getSmallPicPath(), holder.headPic,MyValueFix.optionsDefault);
			// Sex "1" gets the boy background behind the avatar; any other value gets the girl
			// one.
			if(entity.getSex().equals("1")){
				holder.headPic.setBackgroundResource(R.drawable.find3_boy);
			}else{
				holder.headPic.setBackgroundResource(R.drawable.find3_girl);
			}
			holder.nickName.setText(entity.getNickName());
			// The field named level shows the member's birthday value.
			holder.level.setText(entity.getBirthday());
			// Status "0" reads 未签到 with the sport_no background; every other value counts as
			// checked in.
			holder.signStatus.setText(entity.getSignStatus().equals("0") ? "未签到" : "已签到");
			holder.signStatus.setBackgroundResource(entity.getSignStatus().equals("0") ? R.drawable.sport_no :R.drawable.sport_yes232);
			if(null != entity.getMobile() && !entity.getMobile().equals("")){
				holder.mobile.setText(entity.getMobile());
				holder.mobile.setVisibility(View.VISIBLE);
				}else{
				// INVISIBLE rather than GONE keeps the space reserved, so rows line up whether or
				// not a number exists.
				holder.mobile.setVisibility(View.INVISIBLE);
				}
			holder.headPic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			return convertView;
		}
		class ViewHolder{
			RoundImageView headPic;
			TextView nickName;
			TextView level;
			TextView signStatus;
			TextView mobile;
		}
	}

}
