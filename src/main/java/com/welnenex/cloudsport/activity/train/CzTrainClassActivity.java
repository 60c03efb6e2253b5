/*
 * Shows the training classes that match the filter ids passed in. The user can open a notice
 * dialog for one class and go on to an order form. onCreate reads the ids, sets up the list with
 * both pull gestures off, attaches the item click handler and sends one request 20020.
 * onPostHandle stores the returned classes and sets a new ClassAdapter over them. The click
 * handler and the adapter both read classInfolist, which is filled only by that response.
 */
package com.welnenex.cloudsport.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.train.TrainAddList;
import com.welnenex.cloudsport.model.train.TrainInfo;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//筛选后的培训班列表
public class CzTrainClassActivity extends BaseActivity {

	/**
	 * Filter ids as received. Empty strings mean no filter at that level and are sent unchanged.
	 */
	private String cultId = "";//培训班Id
	private String addId = "";//地点Id
	private String stageId = "";//期别
	private String timeId = "";//时间段Id
	private String claId = "";//班级Id
	private String coachId = "";//教练id
	
	/**
	 * Null until a successful response fills it. The adapter is built over this same list.
	 */
	private List<TrainInfo> classInfolist;
	
	private XListView listView;
	
	private HttpManger http;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_cz_train_class);
		
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this,bHandler,this);
		initData();
		findViews();
		initListener();
		getData();
	}
	
	private void initData(){
		cultId = getIntent().getExtras().getString("cultId","");//获取培训班Id
		addId = getIntent().getExtras().getString("addId", "");//获取地点id
		claId = getIntent().getExtras().getString("claId", "");//获取班级id
		stageId = getIntent().getExtras().getString("stageId", "");//获取期别id
		timeId = getIntent().getExtras().getString("timeId", "");//获取时间id
		coachId = getIntent().getExtras().getString("coachId", "");
	}
	
	private void findViews(){
		ViewUtil.bindView(findViewById(R.id.top_title), "培训班");
		
		listView = (XListView) findViewById(R.id.trainclass_listView);
		// With both pull gestures off, the list loads once per activity start and is never paged
		// or refreshed here.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}
	
	private void initListener(){
		//点击每一个Item弹出的Dialog
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The click position is shifted down by one before indexing classInfolist, so position
			// 1 opens the first class and position 3 the third. The callback below captures the
			// same shifted index.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,long arg3) {
				//Dialog
				JoinClubDialog dialog = new JoinClubDialog(CzTrainClassActivity.this, R.style.dialog_exit,
						classInfolist.get(
								arg2 - 1).getClassDescription(), "2", "算了吧", "我同意",
						new JoinClubDialog.JoinClubListener() {
							@Override
							public void refreshPriorityUI(String clickBtn) {
								// Only the "join_club_ok" result goes on to the order form; any
								// other button result does nothing here.
								if (clickBtn.equals("join_club_ok")) {
									Intent intent = new Intent(CzTrainClassActivity.this,CzTrainOrderFormActivity.class);
									// The chosen TrainInfo is passed whole, as a Serializable
									// extra under "trainInfo", to the order form.
									intent.putExtra("trainInfo", (Serializable)classInfolist.get(arg2 - 1));//当前班级信息
									startActivity(intent);
								}
							}
						});
				Window dialogWindow = dialog.getWindow();
				// The window attributes are read and written back unchanged; only the centred
				// gravity is new.
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				dialogWindow.setAttributes(lp);
				dialog.show();
				dialog.setTitleShow("培训班须知");
			}
		});
	}
	
	private void getData(){
		Map<String,String> map = new HashMap<String,String>();
		map.put("cultId",cultId);//培训班id
		map.put("culAddId",addId);//地点Id
		map.put("culPerId",stageId);//期别id
		map.put("culTimId",timeId);//时间段id
		map.put("culClaId",claId);//班级id
		map.put("coachId",coachId);//教练id
		// isMark is fixed at 6, unlike the levels 1 to 5 used by the filter screen, and the
		// response is read through getClassInfolist.
		map.put("isMark", "6");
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
					classInfolist = trainAddList.getClassInfolist();
					// An empty or missing list sets no adapter, so the screen stays empty with no
					// message.
					if(classInfolist != null && classInfolist.size() > 0){
						ClassAdapter adapter = new ClassAdapter(classInfolist);
						listView.setAdapter(adapter);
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

	private class ClassAdapter extends BaseAdapter{

		private List<TrainInfo> list;
		
		public ClassAdapter(List<TrainInfo> classInfolist) {
			// Keeps the caller's list reference rather than a copy, so it holds the same entries
			// as classInfolist.
			list = classInfolist;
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
			// Row ids are simply positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup paret) {
			ViewHolder holder = null;
			// A view is inflated only when no recycled view is offered. The holder stored as its
			// tag spares the findViewById calls when the view is reused.
			if(convertView == null){
				convertView = LayoutInflater.from(CzTrainClassActivity.this).inflate(R.layout.item_train_class, paret,false);
				holder = new ViewHolder();
				
				holder.cla = (TextView) convertView.findViewById(R.id.item_trainClass_class);
				holder.coach = (TextView) convertView.findViewById(R.id.item_trainClass_coach);
				holder.address = (TextView) convertView.findViewById(R.id.item_trainClass_address);
				holder.stage = (TextView) convertView.findViewById(R.id.item_trainClass_stage);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			ViewUtil.bindView(holder.cla, "[班级]: "+list.get(position).getClassName());
			ViewUtil.bindView(holder.coach, "[教练]: "+list.get(position).getNickName());
			ViewUtil.bindView(holder.address, "[地点]: "+list.get(position).getCulAddress());
			// Example: period name P with dates a to b and time slot c to d renders as "[期别]: P
			// (a-b) c-d".
			ViewUtil.bindView(holder.stage,"[期别]: "+ list.get(position).getPerName()+" ("+list.get(position).getPstartDate()+"-"+list.get(position).getPendDate()+") "
					+list.get(position).getTstartDate()+"-"+list.get(position).getTendDate());
			return convertView;
		}
		
		class ViewHolder{
			TextView cla;
			TextView coach;
			TextView address;
			TextView stage;
		}
	}
}
