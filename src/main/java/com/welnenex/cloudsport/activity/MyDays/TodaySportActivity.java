/*
 * Shows today's sports screen and keeps it in step with the server through HttpManger requests.
 * The three lists drive, in order, a 3D cover flow of the user's chosen sports, a grid of recently
 * done sports read from the local database, and a grid of sport categories. onPostHandle receives
 * each response and dispatches on its request code: 60000 fills the cover flow and category grid,
 * 60001 (a delete) triggers a full reload, and 60002 opens a project-picking dialog. Picking a
 * project, or tapping a recent sport, leads to SportsRecordsDialog, whose listener posts the
 * record and reloads. The adapters hold the same list objects the activity mutates, so every
 * update clears and refills in place and then notifies.
 */
package com.welnenex.cloudsport.activity.MyDays;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.mydays.BigSport;
import com.welnenex.cloudsport.model.mydays.FancySport;
import com.welnenex.cloudsport.model.mydays.RelSport;
import com.welnenex.cloudsport.model.mydays.TodaySportList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyGridView;
import com.welnenex.cloudsport.view.dialog.DeleteRecordsDialog;
import com.welnenex.cloudsport.view.dialog.SportsRecordsDialog;
import com.welnenex.cloudsport.view.dialog.TodaySportTypeDialog;
import com.welnenex.cloudsport.view.fancycoverflow.FancyCoverFlow;
import com.welnenex.cloudsport.view.fancycoverflow.FancyCoverFlowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 今日运动界面
 *
 */
public class TodaySportActivity extends BaseActivity implements View.OnClickListener{

	private TextView rightBtn;
	private FancyCoverFlow fancyCoverFlow;
	private MyGridView recGridView,hisGridView;
	private List<RelSport> relList;
	/**
	 * Created once in findViews and handed to the adapters by reference; refill these lists with
	 * clear and addAll rather than reassigning them, or the adapters would keep drawing the old
	 * lists.
	 */
	public List<FancySport> mySportList;
	public List<BigSport> bigSportList;
	private FancyCoverAdapter fancyCoverAdapter;
	private SportRelAdapter relAdapter;
	private SportTypeAdapter adapter;
	private HttpManger httpManger;
	/**
	 * Static so the static FancyCoverAdapter can read it; -1 means no cover is selected yet.
	 * Because it is static, a new instance of this screen starts with the value left by the
	 * previous one until the cover flow reports a selection.
	 */
	private static int mposition = -1;
	/**
	 * Set when a category is tapped and read when the 60002 response arrives; a second tap before
	 * that response overwrites it, so the dialog shows the latest name.
	 */
	private String selectProject = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_sport);
		// Built before findViews because FancyCoverAdapter needs it; getData runs last because its
		// response handler uses the adapters that findViews creates.
		httpManger = new HttpManger(this,bHandler,this);
		findViews();
		getData();
	}
	
	/**
	 * 初始化View
	 */
	private void findViews(){
		mySportList = new ArrayList<FancySport>();
		bigSportList = new ArrayList<BigSport>();
		ViewUtil.bindView(findViewById(R.id.top_title), "今日运动");
		rightBtn = (TextView) findViewById(R.id.rightButton3);
		rightBtn.setText("记录");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		
		//3D旋转适配器
		fancyCoverFlow = (FancyCoverFlow) this.findViewById(R.id.today_fancyCoverFlow);
		fancyCoverFlow.setSpacing(MetricsUtil.getCurrentTextSize(20));
		fancyCoverFlow.setUnselectedAlpha(0.4f);
		fancyCoverFlow.setUnselectedSaturation(0.0f);
		fancyCoverFlow.setUnselectedScale(0.6f);
		fancyCoverFlow.setMaxRotation(-60);
		fancyCoverFlow.setScaleDownGravity(0.5f);
		
		fancyCoverAdapter = new FancyCoverAdapter(this,httpManger,mySportList);
		fancyCoverFlow.setAdapter(fancyCoverAdapter);
		fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the index, then redraws so getCoverFlowItem can show the delete icon on
				// this cover alone.
				mposition = position;
				fancyCoverAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		//最近常做的运动适配器
		recGridView = (MyGridView) findViewById(R.id.recent_gridview);
		// Read from the database only here; later saves append to relList directly instead of
		// querying again.
		relList = new DataBaseManager(TodaySportActivity.this).selectTodaySportHistory(null);
		relAdapter = new SportRelAdapter(TodaySportActivity.this,relList);
		recGridView.setAdapter(relAdapter);
		recGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A recent sport already carries its project details, so its record dialog opens
				// directly, skipping the category and project steps.
				SportsRecordsDialog dialog = new SportsRecordsDialog(TodaySportActivity.this,R.style.dialog_exit,
																	     relList.get(position),sportslistener);
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				dialogWindow.setAttributes(lp);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.show();
			}
		});
		
		//运动类型适配器
		hisGridView = (MyGridView) findViewById(R.id.history_gridview);
		adapter = new SportTypeAdapter(this, bigSportList);
		hisGridView.setAdapter(adapter);
		hisGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectProject = bigSportList.get(position).sportName;
				Map<String, String> body = new HashMap<String, String>();
				body.put("bigSpordId", bigSportList.get(position).id);
				// The reply is handled in onPostHandle case 60002, which builds the project dialog
				// from the returned list.
				httpManger.httpRequest(60002, body, false, RelSport.class, true, false);
			}
		});
		
	}
	
	private void getData(){
		Map<String, String> body = new HashMap<String, String>();
		httpManger.httpRequest(60000, body, false, TodaySportList.class, true, false);
	}
	
	/**
	 * 3D旋转适配器
	 *
	 */
	public static class FancyCoverAdapter extends FancyCoverFlowAdapter{
		
		/**
		 * Sends the delete for the record id given by the dialog; the covers are not changed here,
		 * only after a successful 60001 reply, which triggers a full reload. The post argument is
		 * not used.
		 */
		DeleteRecordsDialog.DeleteRecordsListener listener = new DeleteRecordsDialog.DeleteRecordsListener() {
			
			@Override
			public void refreshPriorityUI(int post,String id) {
				Map<String, String> body = new HashMap<String, String>();
				body.put("sportProDetailId",id);
				http.httpRequest(60001, body, false, null, true, false);
			}
		};
		
		private Context mcontext;
		private List<FancySport> list;
		private HttpManger http;
		
		/**
		 * Keeps the caller's list object itself, so later changes to mySportList appear after
		 * notifyDataSetChanged.
		 */
		public FancyCoverAdapter(Context context,HttpManger http,List<FancySport> mySportList) {
			mcontext = context;
			list = mySportList;
			this.http = http;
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
			return position;
		}

		@Override
		public View getCoverFlowItem(final int position, View reusableView, ViewGroup parent) {
			final FancySport entity = list.get(position);
			ViewHolder hold;
			if(reusableView == null){
				hold = new ViewHolder();
				reusableView = LayoutInflater.from(mcontext).inflate(R.layout.item_fancy_cover, parent, false);
				hold.img = (ImageView) reusableView.findViewById(R.id.item_fc_img);
				hold.delete = (ImageView) reusableView.findViewById(R.id.delete);
				reusableView.setTag(hold);
			}else{
				hold = (ViewHolder) reusableView.getTag();
			}
			
			// Recycled views keep their previous visibility, so each branch sets it explicitly:
			// visible only on the selected cover and only when isDeleteAllowed is the string "1",
			// gone everywhere else.
			if(mposition ==position){
				if("1".equals(entity.isDeleteAllowed))
					hold.delete.setVisibility(View.VISIBLE);
				else
					hold.delete.setVisibility(View.GONE);
			}else{
				hold.delete.setVisibility(View.GONE);
			}

			MetricsUtil.setLayoutParams(reusableView, 188, 238);
			MetricsUtil.setLayoutParams(hold.img, 176, 224);
			ViewUtil.bindView(hold.img, entity.logoBigUrl);
			// The listener is replaced on every bind and captures this position's entity, so a
			// recycled view never deletes the item it showed before.
			final int post = position;
			hold.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					DeleteRecordsDialog dialog = new DeleteRecordsDialog(mcontext,R.style.dialog_exit,
							  post,entity.id,listener);
					Window dialogWindow = dialog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					dialogWindow.setAttributes(lp);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setCancelable(true);
					dialog.show();
				}
			});
			return reusableView;
		}
		
		class ViewHolder{
			private ImageView img;
			private ImageView delete;
		}
	}
	
	/**
	 * 最近常做的运动适配器
	 *
	 */
	public static class SportRelAdapter extends BaseAdapter{
		
		private Context mcontext;
		private List<RelSport> list;

		public SportRelAdapter(Context context,List<RelSport> list) {
			mcontext = context;
			this.list = list;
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
			return position;
		}

		@Override
		public View getView(int position, View reusableView, ViewGroup parent) {
			ViewHolder hold;
			if(reusableView == null){
				hold = new ViewHolder();
				reusableView = LayoutInflater.from(mcontext).inflate(R.layout.item_sport_type, parent, false);
				hold.sportName = (TextView) reusableView.findViewById(R.id.item_sport_name);
				reusableView.setTag(hold);
			}else{
				hold = (ViewHolder) reusableView.getTag();
			}
			
			// Shows proName, while the category grid shows sportName, though both use the same
			// item layout.
			hold.sportName.setText(list.get(position).proName);
			return reusableView;
		}

		class ViewHolder{
			private TextView sportName;
		}
	}
	
	/**
	 * 运动类型适配器
	 *
	 */
	public static class SportTypeAdapter extends BaseAdapter{
		
		private Context mcontext;
		private List<BigSport> list;
		
		public SportTypeAdapter(Context context,List<BigSport> list) {
			mcontext = context;
			this.list = list;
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
			return position;
		}

		@Override
		public View getView(int position, View reusableView, ViewGroup parent) {
			ViewHolder hold;
			if(reusableView == null){
				hold = new ViewHolder();
				reusableView = LayoutInflater.from(mcontext).inflate(R.layout.item_sport_type, parent, false);
				hold.sportName = (TextView) reusableView.findViewById(R.id.item_sport_name);
				reusableView.setTag(hold);
			}else{
				hold = (ViewHolder) reusableView.getTag();
			}
			
			hold.sportName.setText(list.get(position).sportName);
			return reusableView;
		}

		class ViewHolder{
			private TextView sportName;
		}
	}
	
	/**
	 * 选中运动项目后打开运动记录对话框
	 */
	TodaySportTypeDialog.TodaySportTypeListener todayListener = new TodaySportTypeDialog.TodaySportTypeListener() {
		
		@Override
		public void refreshPriorityUI(RelSport relSports) {
			SportsRecordsDialog dialog = new SportsRecordsDialog(TodaySportActivity.this,R.style.dialog_exit,
																 relSports,sportslistener);
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setAttributes(lp);
			dialog.show();
		}
	};

	/**
	 * 保存历史运动记录
	 */
	SportsRecordsDialog.SportRecordsListener sportslistener = new SportsRecordsDialog.SportRecordsListener() {
		
		@Override
		public void refreshPriorityUI(String tag, String edt1, String edt2,String hour,String min,RelSport rels) {
			// Converts the entered time to minutes, e.g. hour "1" and min "30" give "90"; a blank
			// or non-numeric field makes parseInt throw and totalTime falls back to an empty
			// string.
			String totalTime = "";
			try{
			 	totalTime = String.valueOf(Integer.parseInt(hour)*60 + Integer.parseInt(min));
			 }catch(Exception e){
			 	totalTime = "";
			 }
			
			// Any tag other than "ok_btn" leaves the record unsaved and nothing is sent.
			if("ok_btn".equals(tag)){
				Map<String, String> body = new HashMap<String, String>();
				body.put("sportBigCatalogId", rels.sportBigCatalogId);
				body.put("sportProDetailId", rels.id);
				body.put("totalTime", totalTime);
				// Every key is always put, with empty strings for fields that do not apply; when
				// sportType is neither "2" nor "3", both field pairs are empty.
				if("2".equals(rels.sportType)){//力量型，edt1是组数，edt2是总量
					body.put("signGroup", edt1);
					body.put("totalGroup", edt2);
				}else{
					body.put("signGroup", "");
					body.put("totalGroup", "");
				}
				if("3".equals(rels.sportType)){//速度型，edt1是速度，edt2是总公里
					body.put("speeds", edt1);
					body.put("totalKilomt", edt2);
				}else{
					body.put("speeds", "");
					body.put("totalKilomt", "");
				}
				
				body.put("slope", "");
				body.put("calori", "");
				body.put("sportType", rels.sportType);
				// onPostHandle has no case for 60003, so a successful reply is not acted on; only
				// a failure shows a toast.
				httpManger.httpRequest(60003, body, false, null, false, false);
				
				// The database insert runs on every save, but the in-memory grid gains the project
				// only when no entry with the same id is already listed, so the recent grid shows
				// each project once.
				new DataBaseManager(TodaySportActivity.this).insertTodaySportHistory(rels);
				boolean isNeedAdd = true;
				for(int i=0; i<relList.size(); i++){
					if(relList.get(i).id.equals(rels.id)){
						isNeedAdd = false;
					}
				}
				if(isNeedAdd){
					relList.add(rels);
					relAdapter.notifyDataSetChanged();
				}
				// Cleared before reloading; the 60000 handler also clears both lists before it
				// appends with addAll, so overlapping reloads do not duplicate items.
				mySportList.clear();
				bigSportList.clear();
				// Reloads from the server so the cover flow picks up the newly recorded sport.
				getData();
			}
		}
	};
	
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if(isSuccess){
			switch(requestType){
			case 60000:	//获取数据
				TodaySportList todaySportList = (TodaySportList)response;
				mySportList.clear();
				bigSportList.clear();
				// Either list in the response may be null or empty; that part is then left
				// cleared.
				List<FancySport> sportList = todaySportList.mySportList;
				if(sportList !=null && sportList.size()>0){
					mySportList.addAll(sportList);
					fancyCoverAdapter.notifyDataSetChanged();
					// Starts with the middle cover selected, e.g. 5 sports give index 2 and 4
					// sports give index 2.
					fancyCoverFlow.setSelection(sportList.size()/2);
				}
				
				List<BigSport> bigList = todaySportList.bigSportList;
				if(bigList!=null && bigList.size()>0){
					bigSportList.addAll(bigList);
					adapter.notifyDataSetChanged();
				}
				// Called even when no sports came back, so covers from an earlier load disappear
				// after the clear above.
				fancyCoverAdapter.notifyDataSetChanged();
				break;
			case 60001:	//删除运动
				// After a delete the screen refetches everything rather than removing the cover
				// locally, so it matches the server's state.
				mySportList.clear();
				bigSportList.clear();
				getData();
				break;
			case 60002:	//根据运动类型获取运动项目
				RelSport relSport = (RelSport) response;
				// Passed to the dialog as received; this code does not check it for null or
				// emptiness.
				List<RelSport> list = relSport.sportList;
				TodaySportTypeDialog dialog = new TodaySportTypeDialog(this,R.style.dialog_exit,
																		selectProject,list,todayListener);
				
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				dialogWindow.setAttributes(lp);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.show();
				break;
			}
		}else{
			// Failures of any request code only show the server message when one exists; the lists
			// and dialogs are left unchanged.
			if(errorMsg != null)
				CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.rightButton3:	//记录
			// Opens the history screen for the top-right button labelled with the record text.
			Intent intent = new Intent(this,DaysRecordActivity.class);
			startActivity(intent);
			break;
		}
	}
}
