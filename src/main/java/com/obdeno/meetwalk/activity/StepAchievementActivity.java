/*
 * Shows the achievement earned by a just-finished walk or run and saves that route to the server
 * or, when offline, to the local database. onCreate copies the route data from the launching
 * Intent and asks the server for the achievement (request 1041); its reply fills a one-page
 * ViewPager. Either button calls save(): with a network it fetches the user's targets (5312);
 * without one it offers to cache the record locally. The 5312 reply leads, by way of a
 * target-choice dialog or a speed warning, to savePoints(), which uploads the route (5407). All
 * replies arrive in onPostHandle, keyed by request code. A successful 5407 stores the route
 * history locally, may open StepShareActivity, and closes this screen.
 */
package com.obdeno.meetwalk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdeno.meetwalk.db.GPSPositionDao;
import com.obdeno.meetwalk.db.GPSPositionModule;
import com.obdeno.meetwalk.db.SportRecordData;
import com.obdeno.meetwalk.model.AchieveEntity;
import com.obdeno.meetwalk.model.AchieveInfoList;
import com.obdeno.meetwalk.model.GPSRouteHisInfo;
import com.obdeno.meetwalk.model.JoinTargetServiceReturn;
import com.obdeno.meetwalk.model.RouteLinePhoto;
import com.obdeno.meetwalk.model.SaveRouteResult;
import com.obdeno.meetwalk.model.TargetModel;
import com.obdeno.meetwalk.util.DensityUtil;
import com.obdeno.meetwalk.util.StringUtil;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.newsport.RunPoint;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.XListView;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog.JoinClubListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Gets the route's distance, duration, GPS points and photos only through Intent extras, so a
 * caller that leaves out mileage or gpsPositionModules makes the number parsing and last-point
 * lookups below throw.
 */
public class StepAchievementActivity extends BaseActivity implements OnClickListener {
	
	private TextView save;
	private TextView saveShare;
	private ViewPager pager;
	
	private ViewPagerAdapter adapter;
	
	private List<View> viewList = null; 
	private ViewGroup group;
	private ImageView[] imageViews = null;
	private  ImageView imageView;
	private HttpManger http;
	
	private String mileage;
	/**
	 * Server-issued route id and share texts; the 5407 reply overwrites the Intent values before
	 * they go to local storage and the share screen.
	 */
	private String gps_id = "";
	private String share_1 = "", share_2 = "";
	private String sportType = "1";
	private String cityCode = "";
	private String sportDuration;
	private List<RunPoint> listRunPoint;
	private String isOK;
	private String isTryRun;
	private String fkId;
	private String isQualify;
	private String pace;
	private String timeConsum;
	private List<RouteLinePhoto> photoLocPaths;
	private String effort;
	private List<RouteLinePhoto> sharephotos;
	private List<TargetModel> targets;
	private Dialog targetDiaLogger;
	private XListView listView;
	private MyAdapter myAdapter;
	/**
	 * Index into targets of the selected target; starts at 0, so the first target is preselected
	 * when the dialog opens.
	 */
	private int chooseposition = 0;
	private List<GPSPositionModule> gpsPositionModules;
	/**
	 * Set only by the dialog's "save to target" button; makes savePoints send the chosen target
	 * and team ids, and makes gotoSharePage link to the team page.
	 */
	private boolean saveToTraget = false;
	private String finishGPSData = "";
	/**
	 * Body weight in kilograms used for the kcal estimates; the login entity's value replaces 65
	 * when it is not empty.
	 */
	private float weight = 65;
	/**
	 * Chosen by whichever button was pressed; read only once the 5407 reply arrives, to decide
	 * whether the share screen opens.
	 */
	private boolean isShare = false;
	private boolean saving = false; // 本界面已发出保存 (5407)；之前的 5407 答复是 BaseActivity 补传离线记录的
	
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_new_step_achievement);
		http = new HttpManger(this,bHandler,this);
		
		gps_id = getIntent().getStringExtra("gps_id");
		share_1 = getIntent().getStringExtra("share_1");
		share_2 = getIntent().getStringExtra("share_2");
		sportType = getIntent().getStringExtra("sportType");
		mileage = getIntent().getStringExtra("mileage");
		
		cityCode = getIntent().getStringExtra("cityCode");
		sportDuration = getIntent().getStringExtra("sportDuration");
		listRunPoint = (List<RunPoint>) getIntent().getSerializableExtra("listRunPoint");
		isOK = getIntent().getStringExtra("isOK");
		isTryRun = getIntent().getStringExtra("isTryRun");
		fkId = getIntent().getStringExtra("fkId");
		isQualify = getIntent().getStringExtra("isQualify");
		pace = getIntent().getStringExtra("pace");
		timeConsum = getIntent().getStringExtra("timeConsum");
		gpsPositionModules = new ArrayList<GPSPositionModule>();
		// Arrays come through the Intent as Object[] and are copied element by element into lists,
		// because the later code indexes into them and adds to them.
		Object[] obj = (Object[]) getIntent().getSerializableExtra("gpsPositionModules");
		if (obj != null) {
			for (int i = 0; i < obj.length; i++) {
				GPSPositionModule ad = (GPSPositionModule) obj[i];
				gpsPositionModules.add(ad);
			}
		}
		photoLocPaths = new ArrayList<RouteLinePhoto>();
		sharephotos = new ArrayList<RouteLinePhoto>();
		Object[] objs = (Object[]) getIntent().getSerializableExtra("photoLocPaths");
		if (objs != null) {
			for (int i = 0; i < objs.length; i++) {
				RouteLinePhoto ad = (RouteLinePhoto) objs[i];
				photoLocPaths.add(ad);
			}
		}
		// Float.parseFloat throws if the stored weight is not numeric.
		if(StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getWeight()))
			weight = Float.parseFloat(BodyBuildingUtil.mLoginEntity.getWeight());
		initView();
		// Runs after initView, so the buttons are wired before the 1041 reply can build the pager.
		getAchieveInfo();
	}

	private void initView() {
		saveShare = (TextView) findViewById(R.id.saveShare);
		saveShare.setOnClickListener(this);
		save = (TextView) findViewById(R.id.save);
		save.setOnClickListener(this);
		
	}

	/**
	 * Called only from the 1041 reply. It builds a single page with the achievement name, prompt
	 * and distance in kilometres, then adds one indicator dot per page, with the first dot in the
	 * selected style.
	 */
	private void setViewPager(AchieveEntity achieveEntity) {
		viewList = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		View view1 = inflater.inflate(R.layout.activity_new_step_ach_item1, null);
		
		TextView achieveName = (TextView) view1.findViewById(R.id.achieve_name);
		achieveName.setText(achieveEntity.getAchieveName());
		
		TextView promptName = (TextView) view1.findViewById(R.id.prompt_name);
		promptName.setText(achieveEntity.getPromptName());
		
		TextView distance = (TextView) view1.findViewById(R.id.mileage);
		distance.setText("里程："+mileage+"公里");
		
		viewList.add(view1); 

		adapter = new ViewPagerAdapter(viewList);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new GuidePageChangeListener());

		group = (ViewGroup) findViewById(R.id.viewGroup);
		imageViews = new ImageView[viewList.size()];

		for (int i = 0; i < viewList.size(); i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 0, 5, 0); 
			imageView = new ImageView(this);
			// Each dot is 8×8 pixels with 5-pixel side margins; the margins come from the
			// LinearLayout params passed to addView.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(8,8);
			imageView.setLayoutParams(params);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.stet_share_dian_1); 
				
			} else {
				imageViews[i].setBackgroundResource(R.drawable.stet_share_dian_2); 
			}

			group.addView(imageViews[i], layoutParams);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			isShare = false;
			save();
			break;
		case R.id.saveShare:
			isShare = true;
			save();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Estimated kcal is kilometres × weight × 1.25; for example 3 km at 60 kg gives 225.0, which
	 * is sent as the string "225.0". mileage must parse as a double here.
	 */
	private void getAchieveInfo(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mileAge", mileage);
		params.put("sportDuration", sportDuration);
		double kcalData = Double.parseDouble(mileage) * weight * 1.25;
		params.put("kcalData", kcalData+"");
		http.httpRequest(1041,params,false,AchieveInfoList.class,true,false);
	}
	
	/**
	 * isNetworkAvailable decides the path. Online, the upload waits for the targets reply;
	 * offline, the dialog's confirm button writes the record to the local database and closes the
	 * screen, and cancel only shows a toast asking the user to turn on the network.
	 */
	private void save() {
		if(isNetworkAvailable(StepAchievementActivity.this)){
			getTargets();
		}else{
			JoinClubDialog dialog = new JoinClubDialog(this, R.style.dialog_exit, "当前检测无网络,\n是否缓存运动记录,\n待网络恢复时提交？", "1", "否", "是", new JoinClubListener() {
	            @Override
	            public void refreshPriorityUI(String clickBtn) {
	                if (clickBtn.equals("join_club_ok")) {
	                	saveToLocal();
	                	CustomToast.getInstance(getApplicationContext()).showToast("保存成功");
	                	finish();
	                } else if (clickBtn.equals("join_club_cancel")) {
	                	CustomToast.getInstance(getApplicationContext()).showToast("请开启网络后保存或者不保存此次轨迹");
	                }
	            }
	        });
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setAttributes(lp);
			dialog.show();
		}
	}
	
	/**
	 * checkLoginInfo runs first so the user id is not empty when the login entity was cleared.
	 */
	private void getTargets() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		checkLoginInfo();
		params.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		http.httpRequest(5312, params, false,
				JoinTargetServiceReturn.class, true, false);
	}


	/**
	 * Reloads the login entity from the local database whenever its user id is empty; the upload
	 * paths call this before reading the id.
	 */
	public void checkLoginInfo() {
		if(!StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId())){
			BodyBuildingUtil.mLoginEntity = new DataBaseManager(this).selectUserMessage();
		}
	}
	
	/**
	 * Needs at least one GPS point, because the last point supplies the record's position and an
	 * empty list throws.
	 */
	private void saveToLocal(){
		String userId = BodyBuildingUtil.mLoginEntity.getUserId();
		String longitude = gpsPositionModules.get(gpsPositionModules.size()-1).getLng()+"";
		String latitude = gpsPositionModules.get(gpsPositionModules.size()-1).getLat()+"";
		// Pace is computed before mileage changes, because getSpeedPerHour expects kilometres. The
		// next line then rewrites the field in metres, for example "5" becomes "5000.0".
		String pace = getSpeedPerHour(mileage,sportDuration);
		mileage = (Double.parseDouble(mileage)*1000)+"";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curTime = df.format(new Date());
		DataBaseManager dataBaseManager = new DataBaseManager(getApplicationContext());
		dataBaseManager.insertSportRecords(userId, longitude, latitude, sportType, sportDuration, mileage, pace, curTime, isQualify, fkId, isTryRun, timeConsum);
		//保存points
		for (int i = 0; i < gpsPositionModules.size(); i++) {
			// Every point gets the same timestamp as the record row written just above.
			gpsPositionModules.get(i).setRecordTimeStamp(curTime);
		}
		DataBaseManager dataBaseManager1 = new DataBaseManager(getApplicationContext());
		dataBaseManager1.insertSportPoints(gpsPositionModules);
	}
	
	/**
	 * Returns average speed in km/h from kilometres and an "H:M:S" duration. For example, "5" and
	 * "00:30:00" give 1800 s, then 5000/1800 ≈ 2.78 m/s, then ×3600/1000 = 10.0, formatted as
	 * "10.00" and returned as "10". A duration without exactly three parts returns the fixed error
	 * text, and zero seconds returns "0".
	 */
	private String getSpeedPerHour(String kilometers,String time){
		Log.e("test", "getSpeedPerHour() kilometers=="+kilometers);
		Log.e("test", "getSpeedPerHour() time=="+time);
		String[] times = time.split(":");
		if(times.length!=3){
			return "错误";
		}
		int hour = Integer.parseInt(times[0]);
		int minute = Integer.parseInt(times[1]);
		int second = Integer.parseInt(times[2]);
		int seconds = hour*60*60+minute*60+second;
		if(seconds==0){
			return "0";
		}
		float speedPerSecond = Float.parseFloat(kilometers)*1000/seconds;
		float speedPerHour = speedPerSecond*60*60/1000;
		// Uses US symbols so the decimal separator is a dot whatever the device locale; otherwise
		// Double.parseDouble on the next line could fail on a comma.
		DecimalFormat decimalFormat =new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		String resultSpeedPerHour = decimalFormat.format(speedPerHour);
		// This uses the US locale's NumberFormat, so trailing zeros are dropped ("10.00"
		// becomes "10"). The grouping and decimal separators are those of Locale.US.
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		String value = format.format(Double.parseDouble(resultSpeedPerHour));
		return value;
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
                                Object errorMsg) {
		// A 5407 reply that comes before savePoints has set saving goes to the base class. Without
		// this return, the success branch below would finish this screen for an upload this screen
		// never sent.
		if (requestType == 5407 && !saving) {
			super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
			return;
		}
		if (isSuccess) {
			switch (requestType) {
			case 1041:
				CustomToast.getInstance(getApplicationContext()).showToast("获取成就成功");
				AchieveInfoList achieveInfoList = (AchieveInfoList) response;
				if (achieveInfoList != null) {
				   Map<String,String> achieveInfo = achieveInfoList.getAchieveInfo();
				   AchieveEntity achieveEntity = (AchieveEntity) MapToBeanUtil.toJavaBean(new AchieveEntity(), achieveInfo);
				   	effort = achieveEntity.getAchieveName();
		        	setViewPager(achieveEntity);
				}
				break;
			case 5312:
				JoinTargetServiceReturn mListBean = (JoinTargetServiceReturn) response;
				if (mListBean != null && mListBean.getRunTargetList().size()>0) {
					targets = mListBean.getRunTargetList();
					// Marks the preselected row so its radio button shows checked when the
					// dialog's list binds.
					targets.get(chooseposition).setHachoosed(true);
					showTargetDialog();
				} else {
					// With no targets, an average speed above 28 km/h first shows a one-button
					// warning that the distance will not count toward the ranking, and the upload
					// starts only when it is confirmed; otherwise the upload starts at once.
					if(Double.parseDouble(getSpeedPerHour(mileage,sportDuration))>28){
						JoinClubDialog dialog = new JoinClubDialog(this, R.style.dialog_exit, "该次走跑平均速度异常，本次公里数将不计入排行榜", "1", null, "确定", new JoinClubListener() {
				            @Override
				            public void refreshPriorityUI(String clickBtn) {
				                if (clickBtn.equals("join_club_ok")) {
				                	savePoints();
				                } 
				            }
				        });
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						dialogWindow.setAttributes(lp);
						dialog.show();
						// Called after show(), once the dialog has been created.
						dialog.setShowOneBtn();
					} else {
						savePoints();
					}
					
				}
				break;
				
			
			case 5407:
				SaveRouteResult saveRouteResult = (SaveRouteResult) response;
				if (saveRouteResult != null) {
					if (saveRouteResult.isResult()) {
						share_1 = saveRouteResult.getShare_1();
						share_2 = saveRouteResult.getShare_2();
						saveRouteResult.getHoldDay();
						gps_id = saveRouteResult.getGps_Id();
						// Writes the route history and its GPS points to the local database on a
						// background thread. finish() below does not wait for it.
						AsyncTask<Void, Void, Void> saveLocalTask = new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... voids) {
								GPSRouteHisInfo gpsRouteHisInfo = new GPSRouteHisInfo();
								// The date and time parts are cut only when the finish string is
								// longer than 19 characters; otherwise those fields stay unset.
								if (finishGPSData != null && finishGPSData.length() > 19) {
									gpsRouteHisInfo.setFinishDate(finishGPSData.substring(0, 11));
									gpsRouteHisInfo.setFinishTime(finishGPSData.substring(12, 18));
									gpsRouteHisInfo.setFinishTimestamp(finishGPSData);
								}
								// Duration here comes from the "sportTime" extra, not from the
								// sportDuration field.
								gpsRouteHisInfo.setSportDuration(getIntent().getStringExtra("sportTime"));
								gpsRouteHisInfo.setGps_Id(gps_id);
								// mileage is still in kilometres on this path, so kcal matches
								// getAchieveInfo's formula, cut to an int; for example 5 km at 65
								// kg gives 406.25, stored as "406".
								gpsRouteHisInfo.setKcal((int)(Double.parseDouble(mileage)*weight*1.25)+ "");
								gpsRouteHisInfo.setMileage(mileage);
								gpsRouteHisInfo.setShare_1(share_1);
								gpsRouteHisInfo.setShare_2(share_2);
								gpsRouteHisInfo.setType(sportType);
								checkLoginInfo();
								GPSPositionDao.getInstance(StepAchievementActivity.this).insertGPSLineAndPositions(gpsPositionModules, BodyBuildingUtil.mLoginEntity.getUserId(), gpsRouteHisInfo,"","", true);
								return null;
							}
						};
						saveLocalTask.execute();
						if (isShare) {
							Intent intent = new Intent(this, StepShareActivity.class);
							intent.putExtra("gpsPositionModules", gpsPositionModules.toArray());
							intent.putExtra("cityCode", cityCode);
							intent.putExtra("mileage", mileage);
							intent.putExtra("sportDuration",sportDuration);
							intent.putExtra("finishData",DateUtil.getCurrentDate("yyyy年MM月dd日"));
							intent.putExtra("kcal","0");
							intent.putExtra("effort",effort);
							intent.putExtra("sportType", sportType);
							intent.putExtra("gps_id", gps_id);
							intent.putExtra("share_1", share_1);
							intent.putExtra("share_2", share_2);
							intent.putExtra("pace", pace);
							if(photoLocPaths!=null&&photoLocPaths.size()>0){
								for (RouteLinePhoto routeLinePhoto : photoLocPaths) {
									// Photos without a timestamp take the first GPS point's
									// timestamp, which needs a non-empty point list.
									if(!StringUtil.isNotEmpty(routeLinePhoto.getTs())){
										routeLinePhoto.setTs(gpsPositionModules.get(0).getTs());
								}
							}
							intent.putExtra("photoLocPaths", photoLocPaths.toArray());
							}
							startActivity(intent);
						}
						finish();
					}
				}
				break;
			}
		} else {
			switch (requestType) {
			case 5407:
				// Clearing the flag sends later 5407 replies back to the base class until the user
				// saves again.
				saving = false;
				CustomToast.getInstance(this).showToast("保存轨迹数据失败！");
				break;
			}
		}
	}
	
	/**
	 * Builds a ShareModel whose three URL fields link either to the chosen target's team page or
	 * to this route by gps_id. hasResultValue picks startActivityForResult with request code 88
	 * instead of a plain start.
	 */
	public void gotoSharePage(boolean hasResultValue) {
		ShareModel shareModel = new ShareModel();
		shareModel.setTitle("运动轨迹");
		if(saveToTraget){
			shareModel.setTitleUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/targetTrackShare.action?teamId="+targets.get(chooseposition).getTeam_ref_id());
			shareModel.setUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/targetTrackShare.action?teamId="+targets.get(chooseposition).getTeam_ref_id());
			shareModel.setSiteUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/targetTrackShare.action?teamId="+targets.get(chooseposition).getTeam_ref_id());
		}else{
			shareModel.setTitleUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/sportTrackShare.action?sportId="+gps_id);
			shareModel.setUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/sportTrackShare.action?sportId="+gps_id);
			shareModel.setSiteUrl("http://203.0.113.10:8001/qmjs_FEP/shareApp/sportTrackShare.action?sportId="+gps_id);
		}
		shareModel.setSite("运动轨迹");
		shareModel.setType(11);
		if(StringUtil.isNotEmpty(share_2)){
			shareModel.setText(share_2);
		}
		shareModel.setWeChatTitle("运动轨迹");
		shareModel.setWeChatText(share_1);
		Intent i = new Intent(this, MoodShareActivity.class);
		i.putExtra("shareModel", shareModel);
		if(hasResultValue){
			startActivityForResult(i,88);
		}else{
			startActivity(i);
		}
	}
	
	/**
	 * Lists the targets in a dialog that cannot be cancelled, so the user must tap one of its two
	 * actions. Both upload, and only the target action sets saveToTraget first.
	 */
	private void showTargetDialog(){
		targetDiaLogger = new Dialog(this, R.style.Theme_no_back_dialog);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_target, null);
        TextView mTv_just_save = (TextView) view.findViewById(R.id.tv_just_save);
        RelativeLayout mRl_save_target = (RelativeLayout) view.findViewById(R.id.rl_save_target);
        listView = (XListView) view.findViewById(R.id.pull_refresh_list);
        // With one or two targets, the list gets a fixed height of 60 or 120 dp; with three or
        // more, it keeps its layout height.
        if(targets.size()<3){
        	LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) listView.getLayoutParams(); 
	        if(targets.size()==1){
	        	linearParams.height = DensityUtil.dip2px(this, 60);
	        }else if(targets.size()==2){
	        	linearParams.height = DensityUtil.dip2px(this, 120);
	        }
	        listView.setLayoutParams(linearParams);
        }
        listView.setPullLoadEnable(false);
    	listView.setPullRefreshEnable(false);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        targetDiaLogger.setContentView(view);
		targetDiaLogger.setCancelable(false);
		mTv_just_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				savePoints();
				targetDiaLogger.dismiss();
			}
		});
		mRl_save_target.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveToTraget = true;
				savePoints();
				targetDiaLogger.dismiss();
			}
		});
		targetDiaLogger.show();
	}
	
	/**
	 * saving is set before the task starts, so the 5407 reply is handled by this screen. The
	 * request is built and sent from the background thread. It carries one record whose mileage is
	 * in metres, the last GPS point as position, and target and team ids only when saveToTraget is
	 * set; otherwise they are empty strings.
	 */
	private void savePoints() {
		saving = true;
		AsyncTask<Void, Void, Void> saveTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				checkLoginInfo();
				List<SportRecordData> sportRecordList = new ArrayList<SportRecordData>();
				SportRecordData SportRecordData = new SportRecordData();
				SportRecordData.setUserId(BodyBuildingUtil.mLoginEntity.getUserId());
				SportRecordData.setLatitude(gpsPositionModules.get(gpsPositionModules.size()-1).getLat()+"");
				SportRecordData.setLongitude(gpsPositionModules.get(gpsPositionModules.size()-1).getLng()+"");
				SportRecordData.setSportType(sportType);
				SportRecordData.setSportDuration(sportDuration);
				SportRecordData.setMileage((Double.parseDouble(mileage)*1000)+"");
				if (saveToTraget) {
					SportRecordData.setTargetId(targets.get(chooseposition).getTarget_release_id());
					SportRecordData.setTeamId(targets.get(chooseposition).getTeam_ref_id());
				} else {
					SportRecordData.setTargetId("");
					SportRecordData.setTeamId("");
				}
				SportRecordData.setPositions(gpsPositionModules);
				SportRecordData.setIsQualify(isQualify);
				SportRecordData.setFkId(fkId);
				SportRecordData.setIsTryRun(isTryRun);
				SportRecordData.setTimeConsum(timeConsum);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String curTime = df.format(new Date());
				SportRecordData.setSport_time(curTime);
				sportRecordList.add(SportRecordData);
				params.put("runSportList", sportRecordList);
				http.httpRequest(5407, params, false, SaveRouteResult.class, true, false);
				return null;
			}
			
			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
			}
		};
		saveTask.execute();
	}
	
	/**
	 *   ViewPager分页变色
	 * 
	 */
	class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Sets the selected page's dot to the filled style and every other dot to the plain style.
		 */
		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setBackgroundResource(R.drawable.stet_share_dian_1);

				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.stet_share_dian_2); 
				}
			}
		}
	}
	
	/**
	 * instantiateItem returns the page View itself, so isViewFromObject compares by identity and
	 * destroyItem removes the same view by position.
	 */
	class ViewPagerAdapter extends PagerAdapter {
		private List<View> list = null;
		
		public ViewPagerAdapter(List<View> list) {
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);
			
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}
	}
	
	static class ViewHolder {
		TextView tv_team_name;
		TextView tv_traget_name;
		RadioButton rb_choose;
	}
	
	/**
	 * Single-choice list over targets: the row whose flag is set shows a checked radio button.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return targets.size();
		}

		@Override
		public Object getItem(int position) {
			return targets.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are told apart only by position.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(StepAchievementActivity.this).inflate(R.layout.listview_target, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_team_name = (TextView) convertView.findViewById(R.id.tv_team_name);
				viewHolder.tv_traget_name = (TextView) convertView.findViewById(R.id.tv_traget_name);
				viewHolder.rb_choose = (RadioButton) convertView.findViewById(R.id.rb_choose);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_team_name.setText(targets.get(position).getTeamName());
			viewHolder.tv_traget_name.setText(targets.get(position).getTargetName());
			viewHolder.rb_choose.setChecked(targets.get(position).isHachoosed());
			// A tap moves the selected flag from the old row to this one, updates chooseposition
			// and redraws the list, so only one radio stays checked. Tapping the already chosen
			// row does nothing.
			viewHolder.rb_choose.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(chooseposition!=position){
						targets.get(chooseposition).setHachoosed(false);
						targets.get(position).setHachoosed(true);
						chooseposition = position;
						myAdapter.notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
	}
}
