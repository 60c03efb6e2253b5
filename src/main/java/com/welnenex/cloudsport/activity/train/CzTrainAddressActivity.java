/*
 * Lets the user narrow a training course through a chain of five filters: location, class, period,
 * time slot and coach. Each level can be picked only after the level before it is set. Tapping a
 * row sets isMark to that level, clears the levels below it, and calls getData, which sends every
 * current id plus isMark in request 20020. onPostHandle reads the list that matches isMark, turns
 * it into labels and opens ScreeningDataActivity. onActivityResult maps the returned index back
 * into that same list to store the id and label. Confirming needs only a location and forwards
 * every id to CzTrainClassActivity.
 */
package com.welnenex.cloudsport.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.train.TrainAddList;
import com.welnenex.cloudsport.model.train.TrainAddress;
import com.welnenex.cloudsport.model.train.TrainClass;
import com.welnenex.cloudsport.model.train.TrainCoach;
import com.welnenex.cloudsport.model.train.TrainStage;
import com.welnenex.cloudsport.model.train.TrainTime;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//城镇培训的筛选选择
public class CzTrainAddressActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * When addName arrives non-empty, the location is fixed until the clear button resets it, and
	 * until then onClick will not reopen the location picker.
	 */
	private String addId = "";
	private String addName = "";
	/**
	 * Course id taken from the launching Intent and sent with every request; it is not changed
	 * here.
	 */
	private String cultId = "";
	/**
	 * Each filter id starts empty, meaning no filter at that level. Empty strings are sent as they
	 * are in getData and forwarded on confirm.
	 */
	private String stageId = "";//期别
	private String timeId = "";//时间段Id
	private String claId = "";//班级Id
	private String coachId = "";//教练id
	
	private TextView tvAdd,tvStage,tvTime,tvCla,tvCoach;
	private View addView,claView,stageView,timeView,coachView;
	
	private Button btnOk,btnClear;
	
	private HttpManger http;
	
	/**
	 * Must hold the level being picked when the response arrives, because onPostHandle uses it,
	 * not the response, to choose which list to read. Any other value, including the empty string
	 * left by clear, makes a response show nothing.
	 */
	private String isMark = "";//1地点  2班级 3期别  4时间  5教练
	
	/**
	 * These lists keep the order shown in the picker. onActivityResult indexes into them with the
	 * returned position, so they must not change between opening the picker and receiving its
	 * result.
	 */
	private List<TrainAddress> addressList;
	private List<TrainClass> culClassList;
	private List<TrainStage> culPeriodList;
	private List<TrainTime> culTimeList;
	private List<TrainCoach> culCoachList;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_cz_train_address);
		http = new HttpManger(this,bHandler,this);
		initData();
		findViews();
	}
	
	private void initData(){
		// Expects the launching Intent to carry an extras bundle. Absent keys fall back to empty
		// strings.
		cultId = getIntent().getExtras().getString("cultId","");//获取培训班Id
		addId = getIntent().getExtras().getString("addId", "");//获取地点id
		addName = getIntent().getExtras().getString("addName","");//获取地点名
	}
	
	private void findViews(){
		ViewUtil.bindView(findViewById(R.id.top_title), "筛选培训班");
		
		addView = findViewById(R.id.train_add_addView);
		addView.setOnClickListener(this);
		tvAdd = (TextView) findViewById(R.id.train_add_addTv);
		
		claView = findViewById(R.id.train_add_claView);
		claView.setOnClickListener(this);
		tvCla = (TextView) findViewById(R.id.train_add_claTv);
		
		stageView = findViewById(R.id.train_add_stageView);
		stageView.setOnClickListener(this);
		tvStage = (TextView) findViewById(R.id.train_add_stageTv);
		
		timeView = findViewById(R.id.train_add_timeView);
		timeView.setOnClickListener(this);
		tvTime = (TextView) findViewById(R.id.train_add_timeTv);
		
		coachView = findViewById(R.id.train_add_coachView);
		coachView.setOnClickListener(this);
		tvCoach = (TextView) findViewById(R.id.train_add_coachTv);
		
		btnOk = (Button) findViewById(R.id.selected);
		btnOk.setOnClickListener(this);
		
		btnClear = (Button) findViewById(R.id.clear);
		btnClear.setOnClickListener(this);
		
		// A location name passed in is shown at once; otherwise the layout's own text stays.
		if(!addName.equals("")){
			tvAdd.setText(addName);
		}
	}
	
	private void getData(){
		Map<String,String> map = new HashMap<String,String>();
		map.put("cultId",cultId);
		map.put("culAddId",addId);
		map.put("culPerId",stageId);
		map.put("culTimId",timeId);
		map.put("culClaId",claId);
		map.put("coachId",coachId);
		map.put("isMark", isMark);
		http.httpRequest(20020, map, false,TrainAddList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if(isSuccess){
			switch(requestType){
			case 20020:
				TrainAddList trainAddList = (TrainAddList)response;
				// Each branch stores its list in a field before opening the picker, so the later
				// index lookup uses the same list. An empty or missing list shows a toast and
				// opens nothing.
				if(isMark.equals("1")){//地点
					addressList = trainAddList.getAddressList();
					if(addressList != null && addressList.size() > 0){
						addressArray(addressList);
					}else{
						CustomToast.getInstance(this).showToast("暂无可选择的地点~");
					}
				}else if(isMark.equals("2")){//班级
					culClassList = trainAddList.getCulClassList();
					if(culClassList != null && culClassList.size() > 0){
						classArray(culClassList);
					}else{
						CustomToast.getInstance(this).showToast("暂无可选择的班级~");
					}
				}else if(isMark.equals("3")){//期别
					culPeriodList = trainAddList.getCulPeriodList();
					if(culPeriodList != null && culPeriodList.size() > 0){
						periodArray(culPeriodList);
					}else{
						CustomToast.getInstance(this).showToast("暂无可选择的期别~");
					}
				}else if(isMark.equals("4")){//时间
					culTimeList = trainAddList.getCulTimeList();
					if(culTimeList != null && culTimeList.size() > 0){
						timeArray(culTimeList);
					}else{
						CustomToast.getInstance(this).showToast("暂无可选择的时间~");
					}
				}else if(isMark.equals("5")){//教练
					culCoachList = trainAddList.getCulCoachList();
					if(culCoachList != null && culCoachList.size() > 0){
						coachArray(culCoachList);
					}else{
						CustomToast.getInstance(this).showToast("暂无可选择的教练~");
					}
				}
				
				break;
			default :
				break;
			}
		}else{
			if(errorMsg != null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
	
	//教练
	private void coachArray(List<TrainCoach> culCoachList2){
				// Labels are built one per entry in list order, so label i matches entry i.
				// Request code 105 routes the pick back to the coach case, just as 101 to 104 do
				// for the other levels.
				String[] strs = new String[culCoachList2.size()];
				
				for (int i = 0; i < strs.length; i++) {
					strs[i] = culCoachList2.get(i).getNickName();
				}
				Intent intent  = new Intent(this,ScreeningDataActivity.class);
				intent.putExtra("myData", strs);
				startActivityForResult(intent, 105);
	}
	
	//时间段
	private void timeArray(List<TrainTime> culTimeList2){
				String[] strs = new String[culTimeList2.size()];
				
				for (int i = 0; i < strs.length; i++) {
					// A time label is start and end joined by a dash, so start a and end b give
					// "a-b". onActivityResult rebuilds the same text for the shown label.
					strs[i] = culTimeList2.get(i).getStartDate()+"-"+culTimeList2.get(i).getEndDate();
				}
				Intent intent  = new Intent(this,ScreeningDataActivity.class);
				intent.putExtra("myData", strs);
				startActivityForResult(intent, 104);
	}
	
	//期别
	private void periodArray(List<TrainStage> culPeriodList2){
				String[] strs = new String[culPeriodList2.size()];
				
				for (int i = 0; i < strs.length; i++) {
					// A period label combines name and date range, so name P, start a and end b
					// give "P(a-b)".
					strs[i] = culPeriodList2.get(i).getPerName()+"("+culPeriodList2.get(i).getStartDate()+"-"+culPeriodList2.get(i).getEndDate()+")";
				}
				Intent intent  = new Intent(this,ScreeningDataActivity.class);
				intent.putExtra("myData", strs);
				startActivityForResult(intent, 103);
	}
	
	//班级
	private void classArray(List<TrainClass> culClassList2){
				String[] strs = new String[culClassList2.size()];
				
				for (int i = 0; i < strs.length; i++) {
					strs[i] = culClassList2.get(i).getClassName();
				}
				Intent intent  = new Intent(this,ScreeningDataActivity.class);
				intent.putExtra("myData", strs);
				startActivityForResult(intent, 102);
	}
	
	//地点
	private void addressArray(List<TrainAddress> addressList2){
				String[] strs = new String[addressList2.size()];
				
				for (int i = 0; i < strs.length; i++) {
					strs[i] = addressList2.get(i).getCul_address();
				}
				Intent intent  = new Intent(this,ScreeningDataActivity.class);
				intent.putExtra("myData", strs);
				startActivityForResult(intent, 101);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10001 is handled. Any other result leaves every selection as it was.
		if(resultCode==10001){
				int location;
				switch(requestCode){
					case 101:
						// newValue is the index picked in ScreeningDataActivity. -1 means nothing
						// was chosen, and the previous id and label stay.
						location = data.getExtras().getInt("newValue");
						if(location != -1){
						// Example: if the picker returns 2, addId becomes the third address's id
						// and that address's text goes into tvAdd. Lower ids are not reset here;
						// they were cleared when the location row was tapped.
						addId = addressList.get(location).getCulAddId();
						ViewUtil.bindView(tvAdd, addressList.get(location).getCul_address());						
						}
						
						break;
				case 102:
					location = data.getExtras().getInt("newValue");
					if(location != -1){
					claId = culClassList.get(location).getCulClaId();
					ViewUtil.bindView(tvCla, culClassList.get(location).getClassName());					
					}
					
					break;
					
				case 103:
					location = data.getExtras().getInt("newValue");
					if(location != -1){
					stageId = culPeriodList.get(location).getCulPerId();
					ViewUtil.bindView(tvStage, culPeriodList.get(location).getPerName()+"("+culPeriodList.get(location).getStartDate()+"-"+culPeriodList.get(location).getEndDate()+")");					
					}
					
					break;
					
				case 104:
					location = data.getExtras().getInt("newValue");
					if(location != -1){
					timeId = culTimeList.get(location).getCulTimId();
					ViewUtil.bindView(tvTime, culTimeList.get(location).getStartDate()+"-"+culTimeList.get(location).getEndDate());					
					}
					
					break;
					
				case 105:
					location = data.getExtras().getInt("newValue");
					if(location != -1){
					coachId = culCoachList.get(location).getCoachId();
					ViewUtil.bindView(tvCoach, culCoachList.get(location).getNickName());					
					}
					
					break;
				}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.train_add_addView:
				// Picking a location clears the class, period, time and coach ids and labels,
				// since those lists depend on the location.
				if(addName.equals("")){//当地点为空时才能选择
					isMark="1";
					tvCla.setText("");
					tvStage.setText("");
					tvTime.setText("");
					tvCoach.setText("");
					stageId = "";
					timeId = "";
					claId = "";
					coachId = "";
					
					getData();
				}
				
				break;
			case R.id.train_add_claView:
				// Each lower row is gated on the id one level up: class needs a location, period
				// needs a class, time needs a period, and coach needs a time slot. A tap whose
				// prerequisite is empty does nothing and shows no message.
				if(addId != null && !addId.equals("")){
					isMark="2";
					// Only the levels below class are cleared here. claId keeps its old value
					// until a new pick replaces it.
					tvStage.setText("");
					tvTime.setText("");
					tvCoach.setText("");
					stageId = "";
					timeId = "";
					coachId = "";
					
					getData();
				}
				break;
			case R.id.train_add_stageView:
				if(claId != null && !claId.equals("")){
					isMark="3";
					tvTime.setText("");
					tvCoach.setText("");
					
					timeId = "";
					coachId = "";
					
					getData();
				}
				
				break;
			case R.id.train_add_timeView:
				if(stageId != null && !stageId.equals("")){
					isMark="4";
					tvCoach.setText("");
					
					coachId = "";
					getData();
				}
				break;
			case R.id.train_add_coachView:
				if(timeId != null && !timeId.equals("")){
					// Coach is the last level, so there is nothing below it to clear.
					isMark="5";
					getData();
				}
				
				break;
			case R.id.clear://重置
				// Resets every filter id, addName and isMark, which opens the location row again
				// even when a location came with the Intent. cultId is kept.
				tvAdd.setText("请选择培训地点");
				tvCla.setText("");
				tvStage.setText("");
				tvTime.setText("");
				tvCoach.setText("");
				addId = "";
				addName = "";
				stageId = "";
				timeId = "";
				claId = "";
				coachId = "";
				isMark = "";
				break;
			case R.id.selected://确定
				// Only the location is required. Empty class, period, time or coach ids are
				// forwarded as empty filters.
				if(addId.equals("")){
					CustomToast.getInstance(this).showToast("请选择培训地点~");
				}else{
					Intent intent = new Intent(this,CzTrainClassActivity.class);
					intent.putExtra("cultId", cultId);
					intent.putExtra("addId", addId);//地点id
					intent.putExtra("claId", claId);//班级id
					intent.putExtra("stageId", stageId);//期别id
					intent.putExtra("timeId", timeId);//时间id
					intent.putExtra("coachId", coachId);//教练id
					startActivity(intent);
				}
				break;
		}
	}

}
