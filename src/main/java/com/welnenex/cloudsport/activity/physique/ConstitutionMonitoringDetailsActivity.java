/*
 * Shows one monitoring site. onCreate builds the views and sends request 11002 with the physiId
 * extra, and onPostHandle fills the header views and the item list from the reply. The reply's
 * ResvStatus decides what happens: "0" shows the booking button and the site details, and "1"
 * shows a toast and closes the screen. The booking button opens
 * ConstitutionMonitoringOrderActivity and forwards physiId with the site name and open time as the
 * text views currently show them, so the order screen gets whatever the reply bound there.
 */
package com.welnenex.cloudsport.activity.physique;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.physique.ConstitutionMonitoringDetailsAdapter;
import com.welnenex.cloudsport.model.physique.ConstitutionMonitoringDetail;
import com.welnenex.cloudsport.model.physique.ConstitutionMonitoring_Detail;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国民体质监侧----地点详情界面
 * 
 */
public class ConstitutionMonitoringDetailsActivity extends BaseActivity {

	private ImageView ivPhysique;
	/**
	 * The name and time views are also the source of the values passed to the order screen, so
	 * they must be bound before the booking button is used.
	 */
	private TextView tvPhysiquePosition,tvPhysiqueLocation, tvPhysiquePhone,tvPhysiqueTime,tvPhysiqueContent,tvOrder;// 监侧地点,地址,电话,时间,立即预约
	private HttpManger httpManger;
	private ListView listView;// 历史记录列表
	private ConstitutionMonitoringDetailsAdapter adapter;
	/**
	 * This is the adapter's backing list. Rows are only ever appended to it, and
	 * notifyDataSetChanged must follow each change so the ListView redraws.
	 */
	private List<ConstitutionMonitoringDetail> itemMapLists = new ArrayList<ConstitutionMonitoringDetail>();// 项目类别数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constitution_monitoring_details);
		// This is created before getData, which needs it to send the request.
		httpManger = new HttpManger(this, bHandler, this);
		findViews();
		// getData runs only here, so the item list is filled once per activity instance and
		// appending in onPostHandle does not duplicate rows.
		getData();
	}

	/**
	 * 获取控件
	 */
	public void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "国民体质监测");
		ivPhysique = (ImageView) findViewById(R.id.iv_constitution_monitoring_details);
		tvPhysiquePosition = (TextView) findViewById(R.id.tv_constitution_monitoring_details_position);// 监侧地点
		tvPhysiqueLocation = (TextView) findViewById(R.id.tv_constitution_monitoring_details_location);// 地址
		tvPhysiquePhone = (TextView) findViewById(R.id.tv_constitution_monitoring_details_phone);// 电话
		tvPhysiqueTime = (TextView) findViewById(R.id.tv_constitution_monitoring_details_time);// 时间
		tvPhysiqueContent = (TextView) findViewById(R.id.tv_constitution_monitoring_details_content);// 内容
		tvOrder = (TextView) findViewById(R.id.tv_constitution_monitoring_details_order);// 立即预约
		tvOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConstitutionMonitoringDetailsActivity.this, ConstitutionMonitoringOrderActivity.class);
				// physiId comes from this screen's own intent, not from the reply, so it is the
				// same value getData sent.
				intent.putExtra("physiId", getIntent().getStringExtra("physiId"));
				// The name and time are read from the views' current text, so they carry whatever
				// the 11002 reply bound there.
				intent.putExtra("physiName", tvPhysiquePosition.getText().toString());
				intent.putExtra("openTime", tvPhysiqueTime.getText().toString());
				startActivity(intent);
			}
		});
		listView = (ListView) findViewById(R.id.lv_constitution_monitoring_details);// 项目类别历史
		// The adapter is given itemMapLists, the same list that onPostHandle later appends to.
		adapter = new ConstitutionMonitoringDetailsAdapter(ConstitutionMonitoringDetailsActivity.this,itemMapLists);
		listView.setAdapter(adapter);
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		Map<String, String> body = new HashMap<String, String>();
		body.put("physiId", getIntent().getStringExtra("physiId"));
		// The class passed here is ConstitutionMonitoring_Detail, the type onPostHandle casts the
		// 11002 response to.
		httpManger.httpRequest(11002, body, false,ConstitutionMonitoring_Detail.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// When there is no data, the only feedback is the message carried in errorMsg, and only if it
		// is non-null.
		if (isSuccess) {
			switch (requestType) {
			case 11002:
				ConstitutionMonitoring_Detail constitutionMonitoring_Detail = (ConstitutionMonitoring_Detail) response;
				String ResvStatus = null;
				// A null reply is ignored and the views stay unfilled.
				if(constitutionMonitoring_Detail != null){
					ResvStatus = constitutionMonitoring_Detail.getResvStatus();//0是未预约，1表示已预约
					// Any ResvStatus other than "0" or "1", null included, leaves the screen
					// unchanged.
					if (("0").equals(ResvStatus)) {
						tvOrder.setVisibility(View.VISIBLE);
						Map<String, String> physiqueMap = constitutionMonitoring_Detail.getPhysiqueMap();
						// If physiqueMap is null, neither the header nor the item list is filled,
						// even when itemMapList has entries.
						if (physiqueMap != null) {
							// The header and each item row use the same bean type, each filled
							// from its own map.
							ConstitutionMonitoringDetail constitutionMonitoringDetail = (ConstitutionMonitoringDetail) MapToBeanUtil.toJavaBean(new ConstitutionMonitoringDetail(),physiqueMap);
							ViewUtil.bindView(ivPhysique, constitutionMonitoringDetail.getPicPath());
							ViewUtil.bindView(tvPhysiquePosition, constitutionMonitoringDetail.getPhysiName());
							ViewUtil.bindView(tvPhysiqueLocation, constitutionMonitoringDetail.getPointAddress());
							ViewUtil.bindView(tvPhysiquePhone, constitutionMonitoringDetail.getContactPhone());
							ViewUtil.bindView(tvPhysiqueTime, constitutionMonitoringDetail.getOpenTime());
							ViewUtil.bindView(tvPhysiqueContent, constitutionMonitoringDetail.getPhysiIntroduce());
							List<Map<String, String>> itemMapList = constitutionMonitoring_Detail.getItemMapList();
							// A null or empty item list adds no rows and skips the adapter
							// refresh.
							if (itemMapList != null && itemMapList.size() > 0) {
								List<ConstitutionMonitoringDetail> mList = new ArrayList<ConstitutionMonitoringDetail>();
								ConstitutionMonitoringDetail constitutionDetail = null;
								for (int j = 0; j < itemMapList.size(); j++) {
									constitutionDetail = new ConstitutionMonitoringDetail();
									constitutionDetail = (ConstitutionMonitoringDetail) MapToBeanUtil.toJavaBean(constitutionDetail,itemMapList.get(j));
									mList.add(constitutionDetail);
								}
								// Rows are appended, not replaced; for example, a reply with 3
								// item maps adds 3 rows.
								itemMapLists.addAll(mList);
								adapter.notifyDataSetChanged();
							}
						}
					}else if (("1").equals(ResvStatus)) {
						CustomToast.getInstance(getApplicationContext()).showToast("已经预约成功");
						// The screen closes right after the toast, so a site that is already
						// booked never shows its details.
						finish();
					}
				}
				break;
			default:
				break;
			}
		} else {
			// On failure nothing is shown when errorMsg is null.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

}
