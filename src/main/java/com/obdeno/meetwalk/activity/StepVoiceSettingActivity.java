/*
 * Sets the voice used for step announcements. It offers one fixed default option and a list of
 * voices that it requests from the server. The default row's check mark is shown only when no
 * VoiceEntity stored through FinalDb is marked as selected. Tapping the default row clears the
 * selected flag on every stored voice, asks the list adapter to refresh its selection, and saves
 * "2" under "step_setting_sex". Server voice maps are converted into VoiceEntity objects and
 * placed in the list that the adapter displays.
 */
package com.obdeno.meetwalk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdeno.meetwalk.adapter.StepVoiceListAdapter;
import com.obdeno.meetwalk.model.VoiceEntity;
import com.obdeno.meetwalk.model.VoiceListEntity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * step语音设置类
 */
public class StepVoiceSettingActivity extends BaseActivity implements
		View.OnClickListener {
	
	private FinalDb db;
	
	/**
	 * The adapter is built on this same list object, so it must be changed in place (clear and
	 * add) for notifyDataSetChanged to show the change.
	 */
	private List<VoiceEntity> voiceList = new ArrayList<VoiceEntity>();
	
	private List<VoiceEntity> selectVoiceList;
	
	private ListView voiceListView;
	private StepVoiceListAdapter stepVoiceListAdapter;

	private View view2;
	private ImageView img2;

	private HttpManger http;

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		http = new HttpManger(this, bHandler, this);
		setContentView(R.layout.activity_step_voice_setting);
		 MetricsUtil.getCurrentWindowMetrics(StepVoiceSettingActivity.this);

		findViews();
		getVoiceList();
	}
	
	// 请求播报语音列表接口
	private void getVoiceList() {
		Map<String, String> inMap = new HashMap<String, String>();

		// The reply arrives in onPostHandle as a VoiceListEntity, the class passed here.
		http.httpRequest(22010, inMap, false, VoiceListEntity.class, true,
				false);
	}
	
	private void findViews() {
        View titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(Color.parseColor("#DA3434"));
        ViewUtil.bindView(findViewById(R.id.top_title), "播报语音");
		view2 = findViewById(R.id.stepVoiceView2);
		view2.setOnClickListener(this);
		MetricsUtil.setHeightLayoutParams(view2, 126);
		
		img2 = (ImageView) findViewById(R.id.step_Voice_img2);
		findViewById(R.id.back).setOnClickListener(this);
		
    	// db is first opened here, and hideMoreVoiceSelect relies on it.
    	db = FinalDb.create(this);
    	selectVoiceList = db.findAll(VoiceEntity.class);
    	
    	// An empty or null result from the database is handled the same way as finding no selected
    	// voice: the default check mark is shown.
    	if(selectVoiceList != null && selectVoiceList.size() > 0){
    		
    		boolean isSelect = false;
    		
    		for (int i = 0; i < selectVoiceList.size(); i++) {
    			Log.e("test", i +"           localPath==" + selectVoiceList.get(i).getLocalPath());
    			
    			if (selectVoiceList.get(i).isSelect())
    			{
    				isSelect = true;
    				break;
    			}
    		}
    		
        	if (isSelect)
        	{
        		hideDefaultSelect();
        	}
        	else
        	{
        		img2.setVisibility(View.VISIBLE);
        	}
    	}
    	else
    	{
    		img2.setVisibility(View.VISIBLE);
    	}
    	
	    voiceListView = (ListView) findViewById(R.id.voice_list_view);	    
	    stepVoiceListAdapter = new StepVoiceListAdapter(this, voiceList);
	    voiceListView.setAdapter(stepVoiceListAdapter);
	}

	/**
	 * Hides the default row's check mark.
	 */
	public void hideDefaultSelect()
	{
		img2.setVisibility(View.GONE);
	}
	
	private void hideMoreVoiceSelect()
	{
		selectVoiceList = db.findAll(VoiceEntity.class);

    	// The adapter's selection refresh runs only when the database holds at least one voice.
    	if(selectVoiceList != null && selectVoiceList.size() > 0){
    		for (int i = 0; i < selectVoiceList.size(); i++) {
    			if (selectVoiceList.get(i).isSelect())
    			{
    				// Each selected voice is cleared and saved back one at a time.
    				selectVoiceList.get(i).setIsSelect(false);
    		    	db.update(selectVoiceList.get(i));
    		    	
    			}
    		}
    		
        	stepVoiceListAdapter.updateSelect();
    	}
	}

	private void setSexShow(int sex) {
		// The mark is hidden first, so any value other than 2 leaves it hidden.
		img2.setVisibility(View.GONE);
		switch (sex) {
		case 2:
			img2.setVisibility(View.VISIBLE);

			hideMoreVoiceSelect();
			
			new Configuration(StepVoiceSettingActivity.this).putString(
					"step_setting_sex", "2");
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stepVoiceView2:
			setSexShow(2);
			break;
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		if (isSuccess) {
			switch (requestType) {

			case 22010:	//播报语音列表--
				VoiceListEntity voiceListEntity = (VoiceListEntity)response;
				List<Map<String, String>> voiceMapList = voiceListEntity.getVoiceList();
				// A null or empty voice list keeps the entries already shown, because clear() runs
				// only when replacement entries exist.
				if (voiceMapList!=null && voiceMapList.size()>0) {
					voiceList.clear();
					for (int i = 0; i < voiceMapList.size(); i++) {
						// Each server map is copied into a new VoiceEntity by MapToBeanUtil.
						VoiceEntity voiceEntity = (VoiceEntity)MapToBeanUtil.toJavaBean(new VoiceEntity(),voiceMapList.get(i));
						voiceList.add(voiceEntity);
					}
					stepVoiceListAdapter.notifyDataSetChanged();
				}
					
				break;

			default:
				break;
			}

		} else if (errorMsg != null) {

			CustomToast.getInstance(StepVoiceSettingActivity.this).showToast(
					errorMsg.toString());
		}
	}
}
