/*
 * Shows the device's MP3 list from MediaUtil.getMp3Infos. Tapping a row returns its position to
 * the caller as "playPosition" with RESULT_OK and closes the screen. MyAdapter reads the same
 * mp3Infos list, so the returned position indexes that list. The header is recoloured unless the
 * logged-in user's sex is "1", and the top-left logo closes the screen without setting a result.
 */
package com.obdeno.meetwalk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdeno.meetwalk.model.Mp3Info;
import com.obdeno.meetwalk.util.MediaUtil;
import com.mimetra.rtring_c.widget.YeListView;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.config.BodyBuildingUtil;

import java.util.List;

public class ChooseMusicActivity extends Activity implements View.OnClickListener{

	private YeListView lv_music;
	private List<Mp3Info> mp3Infos;
	private MyAdapter myAdapter;
	private ImageView mIv_back;
	private RelativeLayout mRl_head_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps_choose_music);
		lv_music = (YeListView) findViewById(R.id.lv_music);
		lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The launching intent is reused as the result, so its original extras go back
				// along with playPosition.
				Intent intent = getIntent();
				intent.putExtra("playPosition", position);
				System.out.println("position="+position);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		mIv_back = (ImageView) findViewById(R.id.main_fragment_little_logo);
		mIv_back.setOnClickListener(this);
		// mp3Infos is loaded before the adapter is attached, because getCount and getView read it
		// as soon as the list lays out.
		mp3Infos = MediaUtil.getMp3Infos(this);
		myAdapter = new MyAdapter();
		lv_music.setAdapter(myAdapter);
		
		mRl_head_view = (RelativeLayout) findViewById(R.id.rl_head_view);
		// 非男性用户使用女性配色
		if(BodyBuildingUtil.mLoginEntity.getSex()!=null && !BodyBuildingUtil.mLoginEntity.getSex().equals("") && BodyBuildingUtil.mLoginEntity.getSex().equals("1")){
			
		}else{
			// A null, empty, or any value other than "1" reaches this branch.
			mRl_head_view.setBackgroundColor(getResources().getColor(R.color.wriststrap_head_menu_woman));
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_fragment_little_logo:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mp3Infos.size();
		}

		@Override
		public Object getItem(int position) {
			return mp3Infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the click handler relies on the position, not the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated only when no recycled view is supplied. The ViewHolder tag lets a
			// recycled row reuse its two TextViews without calling findViewById again.
			if(convertView == null){
				convertView = LayoutInflater.from(ChooseMusicActivity.this).inflate(R.layout.listview_music,null);
				viewHolder = new ViewHolder();
				viewHolder.tv_music_name = (TextView) convertView.findViewById(R.id.tv_music_name);
				viewHolder.tv_singer_Name = (TextView) convertView.findViewById(R.id.tv_singer_Name);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_music_name.setText(mp3Infos.get(position).getMp3Name());
			viewHolder.tv_singer_Name.setText(mp3Infos.get(position).getSingerName());
			return convertView;
		}
	}
	
	static class ViewHolder{

		TextView tv_music_name;
		TextView tv_singer_Name;
	
	}

	
}
