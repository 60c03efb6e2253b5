/*
 * Shows the users who liked an album. On every resume it requests the first 20 likes for the
 * "albumId" extra as request 9001. On success it replaces zans with the returned list and sets a
 * fresh adapter on the pull-to-refresh list. Tapping a row's avatar opens that user's
 * PersonalActivity.
 */
package com.welnenex.cloudsport.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.comm.Zan;
import com.welnenex.cloudsport.model.comm.ZanList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZanViewActivity extends BaseActivity{

	private PullToRefreshListView zanList;
	private TextView title;
	private HttpManger http;
	
	/**
	 * Replaced, not appended to, by each successful response; the adapter reads this field at call
	 * time.
	 */
	private List<Zan> zans = new ArrayList<Zan>();
	
	private View back;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.zan_view);
		initView();
		// http is created here and first used in onResume, which the lifecycle runs after
		// onCreate.
		http = new HttpManger(this, bHandler, this);
	}
	
	@Override
	protected void onResume() {
		// The request is sent on every resume, so returning from a profile reloads the whole list.
		super.onResume();
		Map<String, String> map = new HashMap<String, String>();
		map.put("albumId", getIntent().getStringExtra("albumId"));
		// An empty createDate with psize 20 asks for the first 20 likes only; no further pages are
		// requested.
		map.put("createDate", "");
		map.put("psize", "20");
		http.httpRequest(9001, map, false, ZanList.class, true, false);
	}
	
	private void initView(){
		title = (TextView) findViewById(R.id.top_title);
		title.setText(getResources().getString(R.string.zan_view));
		zanList = (PullToRefreshListView) findViewById(R.id.zanList);
		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		// Failed responses are ignored and the list keeps its current contents.
		if (isSuccess) {
			switch (requestType) {
			case 9001:
				ZanList zl = (ZanList)response;
				zans = zl.getPraiseList();
				// A new adapter is set, not notified, so the list rebuilds from the replaced zans.
				zanList.setAdapter(new ZansAdapter());
				break;
			default:
				break;
			}
		}
	}
	
	private class ZansAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return zans.size();
		}

		@Override
		public Object getItem(int position) {
			return zans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ZanViewActivity.this).inflate(R.layout.item_person, parent, false);
				holder.headIcon = (ImageView) convertView.findViewById(R.id.headIcon);
				holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
				holder.age = (TextView) convertView.findViewById(R.id.age);
				holder.level = (TextView) convertView.findViewById(R.id.level);
				holder.interest = (TextView) convertView.findViewById(R.id.interest);
				holder.signature = (TextView) convertView.findViewById(R.id.signature);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Zan zan = zans.get(position);
			ImageLoader.getInstance().displayImage(zan.getSmallPicPath(), holder.headIcon, MyValueFix.optionsDefault);
			// The listener is set on every bind because rows are recycled; it reads zans at click
			// time through the captured position.
			holder.headIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ZanViewActivity.this, PersonalActivity.class);
					intent.putExtra("userId", zans.get(position).getPrauserid());
					startActivity(intent);
				}
			});
			holder.nickname.setText(zan.getNickName());
			holder.age.setText(zan.getAge());
			// Sex "1" gets the boy background; any other value gets the girl background.
			if (zan.getSex().equals("1")){
				holder.age.setBackgroundResource(R.drawable.coach_boy_bg);
			} else {
				holder.age.setBackgroundResource(R.drawable.coach_girl_bg);
			}
			holder.level.setText(zan.getLevelIcon());
			// An empty hobby or signature is shown as a fixed fallback text instead of a blank.
			holder.interest.setText((zan.getHobbyProname().equals("")) ? "保密" : zan.getHobbyProname());
			holder.signature.setText((zan.getSignature().equals("")) ? "此人很懒，暂时未设置签名" : zan.getSignature());
			return convertView;
		}
		
	}
	
	/**
	 * Row cache like the one in VisitorsActivity, without a time view.
	 */
	private class ViewHolder{
		ImageView headIcon;
		TextView nickname;
		TextView age;
		TextView level;
		TextView interest;
		TextView signature;
	}
}
