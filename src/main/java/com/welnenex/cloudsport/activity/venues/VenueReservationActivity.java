/*
 * Shows bookable venue slots for one venue by date and by one of three day periods, and sends the
 * slots the user picked to order confirmation. getListData requests all slots (request 508) with
 * the venue and saleForm from the launch intent. onPostHandle keeps the returned four-level
 * hourMap, keyed by date, period and two further keys, then collects and sorts its dates and shows
 * the first date's morning. The previous and next arrows move dateItem through dates and show the
 * morning again, and the three period tabs rebuild the list from hourMap through setAdpter.
 * Selection lives in the VenueSellOrderMxEntity objects, and getNextData gathers the selected ones
 * across all dates and periods.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.venues.VenueReservationAdapter;
import com.welnenex.cloudsport.model.venues.VenueSellOrderMxEntity;
import com.welnenex.cloudsport.model.venues.VenuesSellOrderList1;
import com.welnenex.cloudsport.model.venues.VenuesSellOrderList2;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.DateUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *预定场馆 
*/
public class VenueReservationActivity extends BaseActivity implements View.OnClickListener {
    
	private ListView listView;

	private TextView dataTv;
	private ImageView dataBack;
	private ImageView dataLast;
	private TextView dataSW;
	private TextView dataZW;
	private TextView dataXW;
	HttpManger http;
	private Button yes;//确定，下一步
	private Intent intent;
	/**
	 * Dates taken from hourMap's keys and sorted in onPostHandle; dateItem indexes into it, and
	 * dataTv shows dates.get(dateItem).
	 */
	private ArrayList<String> dates = new ArrayList<String>();//全部的日期
	private String venueId,venueName;
	private String saleForm;
	/**
	 * Keys are the date, then the period "1", "2" or "3", then the names setAdpter passes to the
	 * adapter, then one more level whose values are the slot entities.
	 */
	private HashMap<String, Map<String, Map<String, Map<String, VenueSellOrderMxEntity>>>> hourMap; //全部的数据
	/**
	 * Always kept between 0 and dates.size()-1 by the previous and next handlers, and reset to 0
	 * on each response.
	 */
	private int dateItem = 0;           //当前第几个日期   
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.venues_reservation);
       http=new HttpManger(this, bHandler,this);
       getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       initData();
       initView();
       getListData();
    }
    
    //获取所有到选中的数据
    private List<VenueSellOrderMxEntity> getNextData(){
    	// Visits every entity at all four levels, across every date and period, so picks made on
    	// other days or periods are included; a null hourMap gives an empty list.
    	List<VenueSellOrderMxEntity> list = new ArrayList<VenueSellOrderMxEntity>();
    	if(hourMap==null){
    		return list;
    	}
		Iterator<?> it = hourMap.entrySet().iterator();
		while(it.hasNext()){
			  Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
			Map<?,?> map = (Map<?, ?>) entry.getValue();
			Iterator<?> iter = map.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<?, ?> entry1 = (Map.Entry<?, ?>) iter.next();
				Map<?,?> map2 = (Map<?, ?>) entry1.getValue();
				Iterator<?> iterator = map2.entrySet().iterator();
				while(iterator.hasNext()){
					Map.Entry<?, ?> entry2 = (Map.Entry<?, ?>) iterator.next();
				Map<?,?> map3 = (Map<?, ?>) entry2.getValue();
				Iterator<?> iterator3 = map3.entrySet().iterator();
				   while(iterator3.hasNext()){
					    Map.Entry<?, ?> entry3 = (Map.Entry<?, ?>) iterator3.next();
						VenueSellOrderMxEntity mVenues = (VenueSellOrderMxEntity) entry3.getValue();
						if(mVenues.isSelected()){
                   	        list.add(mVenues);
						}
				   }
				}
			}
		}
    	return list;
    }
    
    private void initData(){
		intent = getIntent();
		venueId = intent.getExtras().getString("venueId","");
		venueName = intent.getExtras().getString("venueName","");
		// saleForm decides which response class the 508 request is parsed into.
		saleForm = intent.getExtras().getString("saleForm","");
    }
    
   private void initView(){
    	((TextView) findViewById(R.id.top_title)).setText("预定场馆");
    	dataTv = (TextView) findViewById(R.id.data);
    	
    	dataSW = (TextView) findViewById(R.id.dataSW);
    	dataSW.setOnClickListener(this);
    	
    	dataZW = (TextView) findViewById(R.id.dataZW);
    	dataZW.setOnClickListener(this);
    	
    	dataXW = (TextView) findViewById(R.id.dataXW);
    	dataXW.setOnClickListener(this);
    	
    	dataBack = (ImageView) findViewById(R.id.dataBack);
    	dataBack.setOnClickListener(this);
    	
    	dataLast = (ImageView) findViewById(R.id.dataLast);
    	dataLast.setOnClickListener(this);

    	listView = (ListView) findViewById(R.id.listView);
    	getListData();
    	
		yes = (Button) findViewById(R.id.yes);
		yes.setOnClickListener(this);
    }
    
    private void getListData(){
		Map<String , String> body = new HashMap<String, String>();
		body.put("venueId", venueId);
		body.put("saleForm", saleForm);
		if("1".equals(saleForm)){//根据saleForm选择返回数据的解析类
			http.httpRequest(508, body, false,VenuesSellOrderList1.class, true, false);
		}else{
			http.httpRequest(508, body, false,VenuesSellOrderList2.class, true, false);
		}
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes://【下一步】
			List<VenueSellOrderMxEntity> list = getNextData();
			// getNextData never returns null, so only an empty selection stops here.
			if(list==null||list.size()==0){
				CustomToast.getInstance(this).showToast("请至少选择一个场地~");
				return;
			}
			Intent intent = new Intent(this, VenuesOrderConfirmationActivity.class);
			intent.putExtra("data", (Serializable)list);
			intent.putExtra("venueId", venueId);
			intent.putExtra("venueName", venueName);
			intent.putExtra("saleForm", saleForm);
			startActivity(intent);
			
			break;
		case R.id.dataBack://上一天
            // At either end of dates a toast is shown and the date does not move.
            if(dateItem==0){
            	CustomToast.getInstance(this).showToast("已经到最前面了");
            	return;
            }
            dateItem--;
			dataTv.setText(dates.get(dateItem));
			// Clicking the morning tab after a date change redraws the tab highlight and time
			// headers and rebuilds the list for the new date in period "1".
			dataSW.performClick();
			break;
		case R.id.dataLast://下一天
	        if(dateItem>=dates.size()-1){
            	CustomToast.getInstance(this).showToast("已经到最后面了");
            	return;
            }
            dateItem++;
			dataTv.setText(dates.get(dateItem));
			dataSW.performClick();
			break;
		case R.id.dataSW://上午
			// Each tab highlights itself, turns the other two white, labels the four time columns
			// and shows its period: morning is "1" with 9:00 to 12:00, noon is "2" with 13:00 to
			// 16:00, and evening is "3" with 17:00 to 20:00.
			dataSW.setBackgroundResource(R.drawable.venues_yd_title_bg);
			dataZW.setBackgroundResource(R.color.white);
			dataXW.setBackgroundResource(R.color.white);
			dataSW.setTextColor(getResources().getColor(R.color.white));
			dataZW.setTextColor(getResources().getColor(R.color.text8));
			dataXW.setTextColor(getResources().getColor(R.color.text8));	
			((TextView)findViewById(R.id.time1)).setText("9:00");
			((TextView)findViewById(R.id.time2)).setText("10:00");
			((TextView)findViewById(R.id.time3)).setText("11:00");
			((TextView)findViewById(R.id.time4)).setText("12:00");
			setAdpter("1");
			break;
		case R.id.dataZW://中午
			dataSW.setBackgroundResource(R.color.white);
			dataZW.setBackgroundResource(R.drawable.venues_yd_title_bg);
			dataXW.setBackgroundResource(R.color.white);
			dataSW.setTextColor(getResources().getColor(R.color.text8));
			dataZW.setTextColor(getResources().getColor(R.color.white));
			dataXW.setTextColor(getResources().getColor(R.color.text8));	
			((TextView)findViewById(R.id.time1)).setText("13:00");
			((TextView)findViewById(R.id.time2)).setText("14:00");
			((TextView)findViewById(R.id.time3)).setText("15:00");
			((TextView)findViewById(R.id.time4)).setText("16:00");
			setAdpter("2");
			break;
		case R.id.dataXW://下午
			dataSW.setBackgroundResource(R.color.white);
			dataZW.setBackgroundResource(R.color.white);
			dataXW.setBackgroundResource(R.drawable.venues_yd_title_bg);
			dataSW.setTextColor(getResources().getColor(R.color.text8));
			dataZW.setTextColor(getResources().getColor(R.color.text8));
			dataXW.setTextColor(getResources().getColor(R.color.white));	
			((TextView)findViewById(R.id.time1)).setText("17:00");
			((TextView)findViewById(R.id.time2)).setText("18:00");
			((TextView)findViewById(R.id.time3)).setText("19:00");
			((TextView)findViewById(R.id.time4)).setText("20:00");
			setAdpter("3");
			break;
		}
	}
   
    /**
     * 根据日期和时间段设置adpter
     */
	private void setAdpter(String hour){
    	 // The text in dataTv is looked up as a date key in hourMap. If the date or the period is
    	 // missing, the list is cleared.
    	 Map<String, Map<String, Map<String, VenueSellOrderMxEntity>>> dayMap = hourMap==null ? null : hourMap.get(dataTv.getText().toString());
    	 Map<String, Map<String, VenueSellOrderMxEntity>> map = dayMap==null ? null : dayMap.get(hour);
    	 // The names come from the period map in its iteration order and go to the adapter
    	 // together with the map itself.
    	 List<String> conditionsName = new ArrayList<String>();
		 if(map!=null){
			 Iterator<?> it = map.entrySet().iterator();
		     while(it.hasNext()){
		    	 Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
		    	 conditionsName.add((String)entry.getKey());
		     }
	    	VenueReservationAdapter adapter = new VenueReservationAdapter(this, map,hour,conditionsName);
	        listView.setAdapter(adapter);
		 }else{
			 listView.setAdapter(null);
		 }
     }
           
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 508:
				// 其他售卖形式按 VenuesSellOrderList2 解析，本页只读得了 VenuesSellOrderList1 的表
				if(!"1".equals(saleForm)){
					break;
				}
				VenuesSellOrderList1 sellOrderList = (VenuesSellOrderList1) response;
				if(sellOrderList!=null){
					// Replaces any earlier data, and the selections held by the old entities go
					// with it.
					hourMap = sellOrderList.getHourMap();
					// 每次返回都重新收集日期，避免重复
					dates.clear();
					Iterator<?> iter = hourMap.entrySet().iterator();
					while(iter.hasNext()){
						@SuppressWarnings("rawtypes")
						Map.Entry entry = (Map.Entry) iter.next();
						String key = (String)entry.getKey();
						dates.add(key);
					}
					
				     // Bubble sort: an adjacent pair is swapped whenever DateUtil.getTimeBoolean2
				     // returns false for it, and each outer pass i fixes one more date at the end.
				     // With three dates, pass 0 compares positions 0-1 and 1-2, and pass 1
				     // compares only 0-1. dates then follows this comparison, not the key order of
				     // the map.
				     for(int i=0; i<dates.size()-1; i++ ){	
				    	 for(int j=1; j<dates.size()-i; j++) {
				    		 if(!DateUtil.getTimeBoolean2(dates.get(j-1), dates.get(j))){
				    			 String tempTime= dates.get(j-1);
				    			 dates.set(j-1, dates.get(j));
				    			 dates.set(j, tempTime);
				    		 }
					     }	   
				     }
				     // An empty hourMap leaves the date label blank.
				     dataTv.setText(dates.isEmpty() ? "" : dates.get(0));
				     // A fresh response starts again at the first sorted date and its morning
				     // list.
				     dateItem = 0 ;
					 setAdpter("1");
				}
				break;
			default:
				break;
			}
		} 

	}
	
}
