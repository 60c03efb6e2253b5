/*
 * Shows album photos in a two-column staggered grid, fetched from the server ten at a time, and
 * lets the user select and delete photos. onResume resets to the first page, and the scroll
 * listener asks for the next page when scrolling stops at the end of the list, using pcreateDate
 * from the last received entry as the cursor. Responses arrive in onPostHandle, which either
 * replaces or appends the adapter's data and copies every received entry into allPhotoList, which
 * edit mode filters. The ok label toggles edit mode; del opens a confirm dialog whose confirm
 * button sends delete request 217, after which the list reloads from the first page.
 */
package com.welnenex.cloudsport.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.common.PhotoActivity;
import com.welnenex.cloudsport.activity.sport.ReleaseImageActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.adapter.WaterFullAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.eventbus.EventBus;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.comm.AlbumEntityList;
import com.welnenex.cloudsport.model.sport.SportPhotoNotify;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.DhUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.ConfirmOrCancelDialog;
import com.welnenex.cloudsport.view.staggered.StaggeredGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  图片列表 排列方式。
 */
public class WaterFallActivity extends BaseActivity implements View.OnClickListener{

	StaggeredGridView gridV;
	WaterFullAdapter adapter;
	/**
	 * Set by onScroll when the last item is on screen, and read when scrolling becomes idle, so a
	 * page is only requested after the user has reached the bottom.
	 */
	boolean is_divPage = false;
	/**
	 * Paging cursor: empty means first page, which onPostHandle uses to choose setData over
	 * addData; otherwise it holds the pcreateDate of the last entry received.
	 */
	String  pcreateDate = "";
	String  albuType = "";
	/**
	 * True only when the last page came back with exactly the requested size of 10.
	 */
	boolean hasMore = false;	
	
	TextView okT;
	List<AlbumEntity> photolist;
	/**
	 * Holds every entry received since the last first-page load; getMyPhoto and getAllPhoto
	 * rebuild the adapter from it.
	 */
	List<AlbumEntity> allPhotoList = new ArrayList<AlbumEntity>();
	ConfirmOrCancelDialog dialog;
	boolean isJoin;	//判断是否有权限编辑
	View delV,bottomV;
	/**
	 * Snapshot of the checked items taken when del is pressed, read later when the dialog's
	 * confirm button fires.
	 */
	List<AlbumEntity> dellist;
	View back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.water_fall_activity);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Runs after onActivityResult as well, so returning from any child screen leaves edit mode
		// and reloads the first page.
		adapter.showCheck(false);
		okT.setText("编辑");
		bottomV.setVisibility(View.GONE);
		pcreateDate = "";
		getPhotoList(pcreateDate);
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this,SportDetail2Activity.class);
		setResult(RESULT_OK,intent);
		super.onBackPressed();
		overridePendingTransition(R.anim.a2, R.anim.a1);
		finish();
	}
	private void initView() {
		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WaterFallActivity.this,SportDetail2Activity.class);
				setResult(RESULT_OK,intent);
				overridePendingTransition(R.anim.a2, R.anim.a1);
				finish();
			}
		});
		// Read into a local that feeds the adapter and the ok button's visibility.
		boolean isJoin = getIntent().getBooleanExtra("isJoin", false);
		fkId = getIntent().getStringExtra("fkId");
		albuType = getIntent().getStringExtra("albuType");
		gridV = (StaggeredGridView) findViewById(R.id.gridview);
		
		Display display = getWindowManager().getDefaultDisplay(); 
		Integer width = display.getWidth();
 		// Column width is the screen width minus 30dp, halved: if dip2px returns 90 for 30dp, a
 		// 1080px screen gives (1080 - 90) / 2 = 495px.
 		adapter = new WaterFullAdapter(this,R.layout.item_gallery,(width - DhUtil.dip2px(getApplicationContext(), 30.0F))/2,isJoin,albuType);
		
		gridV.setAdapter(adapter);
		gridV.setOnScrollListener(new StaggeredGridView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(StaggeredGridView view, int scrollState) {
				// A page is requested only when all three hold: the end was reached, scrolling is
				// idle, and the previous page was full.
				if(is_divPage ){
					// 0: idle
					if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						if(hasMore){
							loadMore();
						}
					}
				}
			}
			
			@Override
			public void onScroll(StaggeredGridView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
				is_divPage = false;
				// For example, first=20, visible=10, total=30 means the last item is visible.
				if(firstVisibleItem+visibleItemCount==totalItemCount){
					is_divPage = true;
				}
 			}
		});
		adapter.notifyDataSetChanged(); 
		// Must exist before onResume calls getPhotoList; onCreate always runs first.
		http = new HttpManger(this,bHandler,this);    
 		ViewUtil.bindView(findViewById(R.id.top_title),getString(R.string.sport_detail_photo1));  
 		
 		delV = findViewById(R.id.del);
 		okT = (TextView) findViewById(R.id.ok);
 		okT.setOnClickListener(this);
 		okT.setVisibility(isJoin ? View.VISIBLE :View.GONE);
 		isMySport =getIntent().getBooleanExtra("isMySport", false); 
 		
 		bottomV = findViewById(R.id.bottom);
 		
  		// A value of 1 hides the edit controls whatever isJoin was.
  		isFromVenue = getIntent().getIntExtra("isFromVenue", -1);
 		if(isFromVenue == 1){
 			bottomV.setVisibility(View.GONE);
 			okT.setVisibility(View.GONE);
 		}
	}

	/**
	 * When isJoin is true, the position is shifted down by one before the lookup; ismyPhoto
	 * compares the creator with the logged-in user. Request code 909 is sent, but onActivityResult
	 * tests resultCode 909.
	 */
	public void startPhotoActivity(int position) {
		 
		AlbumEntity al =null;
		if(isJoin){
			al =(AlbumEntity) adapter.getItem(position-1); 
		}else{
 			al =(AlbumEntity) adapter.getItem(position); 
		}
		
		String userid = BodyBuildingUtil.mLoginEntity.getUserId();
		
		boolean ismyPhoto = (al.getCreateUser().equals(userid)?true:false);
	 
		Intent it = new Intent(getApplicationContext(), PhotoActivity.class);
		it.putExtra("albuType", albuType);
		it.putExtra("fkId", al.getFkId());
		it.putExtra("albumId", al.getAlbumId());
		it.putExtra("AlbumEntity", al);
		it.putExtra("isMySport", isMySport);
		it.putExtra("ismyPhoto", ismyPhoto);	//是否是自己的相片
		startActivityForResult(it, 909);
		
	}
	
	/**
	 * Request code for ReleaseImageActivity launches, tested in onActivityResult.
	 */
	public static final int CREATE_PHOTO = 1;

	public void startReleaseImageActivity(){		
		Intent it = new Intent(getApplicationContext(),ReleaseImageActivity.class);
		it.putExtra("fkId", fkId);
		it.putExtra("albuType", albuType);
		// fkId is sent both as fkId and as actid.
		it.putExtra("actid", fkId);
		it.putExtra("path","");
		it.putExtra("modulename", "activity");
		startActivityForResult(it, CREATE_PHOTO);
	}
	
	HttpManger http;
	String      fkId; 
	
	/**
	 * Request 214 has no response class and no case in onPostHandle, so its result is not handled
	 * here.
	 */
	public void addZan(String albumId){
	 
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("praAddress", "");
		map.put("albumId", albumId);
		map.put("addFlag", "1");
		map.put("praiseType", "1");
 
		http.httpRequest(214, map, false, null, true, false); 
	}
	String takePhotoPath;

	boolean isMySport;
	
 	private void loadMore() {
		getPhotoList(pcreateDate);
	}
	
	private void getPhotoList(String pcreateDate) {
	
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("albuType", albuType);
		map.put("fkId", fkId);
		map.put("pcreateDate", pcreateDate);
		// The page size must stay equal to the 10 that onPostHandle compares against to set
		// hasMore.
		map.put("psize", "10");
		map.put("createUser", "");
		http.httpRequest(210, map, false, AlbumEntityList.class, true, false); 
	}
	
	private void delImage(List<String> idlist) {
		 
		// Object values let the id list go into the same map as the string flag.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("albumIdList", idlist);
		map.put("enterAlbumModule", "1");
		http.httpRequest(217, map, false, null, true, false); 
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,	boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
 		
 		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
 
 		if(isSuccess){
 			switch (requestType) {
			case 210:
				
				AlbumEntityList al = (AlbumEntityList) response;
				photolist = al.getAlbumList();
				
				// Checks the cursor used for this request, before it is advanced below.
				if(!TextUtils.isEmpty(pcreateDate)){
					adapter.addData(photolist);
				}else{
					adapter.setData(photolist);
					allPhotoList.clear();
				}
				if(photolist != null){
					allPhotoList.addAll(photolist);
				}
				// A page of 10 sets hasMore and moves the cursor to the 10th entry's date; a page
				// of 4 clears hasMore; an empty or null page clears it without moving the cursor.
				if(photolist != null && photolist.size() != 0){
						if(photolist.size() == 10){
							hasMore = true;
						}else{
							hasMore = false;
						}
						pcreateDate = photolist.get(photolist.size()-1).getPcreateDate();
				}else{
 				
					hasMore = false;
				}
				// The delete button gets its listener only after a list has loaded successfully.
				delV.setOnClickListener(this);
				EventBus.getDefault().post("相册有更新");
				break;
	 		case 217:
	 			// After a delete succeeds, reload from the first page and leave edit mode.
	 			pcreateDate = "";
				getPhotoList(pcreateDate);
				adapter.showCheck(false);
 				okT.setText("编辑");
				bottomV.setVisibility(View.GONE);
				
				break;
	 		 
			default:
				break;
			}
		}else{
			switch (requestType) {
			case 217:
				CustomToast.getInstance(this).showToast("删除相册失败");
				break;
			default:
				break;
			}
		}
		
		
	}
	
	
	private void getMyPhoto(){
		// When isMySport is true every photo is selectable; otherwise only photos whose creator
		// matches the logged-in user are shown for selection.
		if(isMySport){	
			adapter.setData(new ArrayList<AlbumEntity>(allPhotoList));
		}else{
			List<AlbumEntity> mylist = new ArrayList<AlbumEntity>();
			String userid = BodyBuildingUtil.mLoginEntity.getUserId();
			for(AlbumEntity albumEntity:allPhotoList){
				if(albumEntity.getCreateUser().equals(userid)){
					mylist.add(albumEntity);
				}
			}
			adapter.setData(mylist);
		}
	}
	private void getAllPhoto(){
		adapter.setData(new ArrayList<AlbumEntity>(allPhotoList));
	}
	
	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			// Mode is decided by the label text, so it must match the exact strings set in
			// onResume and after a delete.
			if(okT.getText().toString().equals("编辑")){
				adapter.showCheck(true);
				getMyPhoto();
				okT.setText("完成");
				bottomV.setVisibility(View.VISIBLE);
			}else{
				adapter.showCheck(false);
 				okT.setText("编辑");
				bottomV.setVisibility(View.GONE);
				getAllPhoto();
			}
			break;
		case R.id.del:
			
			
			dellist = new ArrayList<AlbumEntity>();
			dellist.addAll(adapter.getCheckImage());
			// With nothing checked, only a toast is shown and no dialog is created.
			if(dellist.size()>0){
				dialog = new ConfirmOrCancelDialog(this, "删除照片后不能恢复\n确定删除吗?", this, this);
			}else{
				CustomToast.getInstance(this).showToast("请选择要删除的相册~");
			}
			break;
			
		// The cancel and confirm ids come from the dialog, which was given this activity as both
		// click listeners.
		case R.id.cancel:
			dialog.dismissAlertDialog();
 			break;
		case R.id.confirm:
			dialog.dismissAlertDialog();
			List<String> idlist = new ArrayList<String>();
			// Only the album ids of the snapshot taken at del time are sent.
			for (int i = 0; i < dellist.size(); i++) {
				AlbumEntity al = dellist.get(i);
				idlist.add(al.getAlbumId());
			}
			delImage(idlist);
			break;

		default:
			break;
		}
	}
	private int isFromVenue;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		// CREATE_PHOTO is the request code used in startReleaseImageActivity. The first page is
		// reloaded by onResume, which follows; a second request here would append it twice.
		if(requestCode == CREATE_PHOTO && resultCode == RESULT_OK){
			hasMore = true;
			pcreateDate = "";
		}
		// Resets paging for any result that carries code 909.
		if(resultCode == 909){
			hasMore = true;
			pcreateDate = "";
		}

		// For request 3001 the returned URI is turned into a file path with getPath and passed on
		// to ReleaseImageActivity.
		if (resultCode == RESULT_OK && requestCode == 3001) {
			Uri uri = data.getData();
 			String path = getPath(uri);
			Intent it = new Intent(getApplicationContext(),ReleaseImageActivity.class);
			it.putExtra("actid", fkId);
			it.putExtra("path", path);
			startActivityForResult(it, CREATE_PHOTO);
 		}
		// For request 3023 the stored takePhotoPath is passed on to ReleaseImageActivity.
		if (resultCode == RESULT_OK && requestCode == 3023) {
			 
			Intent it = new Intent(getApplicationContext(),ReleaseImageActivity.class);
			it.putExtra("actid", fkId);
			it.putExtra("path", takePhotoPath);
			startActivityForResult(it, CREATE_PHOTO);
 		}
	}
 
	/**
	 * With an id, only the first matching entry is removed; the break stops the for-each loop
	 * right after the removal, because continuing it after changing the list would throw
	 * ConcurrentModificationException. Without an id, every entry in the event's list is removed.
	 */
	public void onEventMainThread(SportPhotoNotify notifiy) {
		
		if(notifiy.getId() != null){
			for(AlbumEntity albumEntity:adapter.mVaules){
				if(notifiy.getId().equals(albumEntity.getAlbumId())){
					adapter.mVaules.remove(albumEntity);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}else{
			adapter.mVaules.removeAll(notifiy.getList());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getPath(Uri uri) {
 		  
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst()) {
					path = cursor.getString(column_index);
				}
			}
		}
		return path;
	}
}
