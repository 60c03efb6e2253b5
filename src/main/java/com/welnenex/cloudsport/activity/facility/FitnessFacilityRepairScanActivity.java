/*
 * Reuses the QR capture screen for equipment repair. A scanned code is sent as equipCode in
 * request 100803, and onPostHandle reads the equipment status from the reply. Status "0" with an
 * equipment map opens the repair form, with the map converted to a
 * FitnessFacilityCodeSelectorList; status "1" shows an already-under-repair toast. Every reply to
 * 100803 ends with this screen finishing. A manual-entry button instead opens the code selector
 * for a result.
 */
package com.welnenex.cloudsport.activity.facility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.facility.FitnessFacilityCodeDetails;
import com.welnenex.cloudsport.model.facility.FitnessFacilityCodeSelectorList;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.zxing.zxing.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备报修：扫设备二维码（或手动输入编码）查询设备（100803），正常设备进入报修表单
 */
public class FitnessFacilityRepairScanActivity extends CaptureActivity {
	/**
	 * Request code for the manual code selector; onActivityResult matches on it.
	 */
	private static final int SELECT_CODE = 1;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setTitle("设备报修");
		View manual = findViewById(R.id.manual_input);
		// The capture layout's manual-entry view is made visible for this screen.
		manual.setVisibility(View.VISIBLE);
		manual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(FitnessFacilityRepairScanActivity.this,
						FitnessFacilitySelectCodeActivity.class), SELECT_CODE);
			}
		});
	}

	@Override
	protected void onScanned(String text) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("equipCode", text);
		http.httpRequest(100803, body, false, FitnessFacilityCodeDetails.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		// The base class sees every reply first. Replies to other requests return here without
		// further action.
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (requestType != 100803) {
			return;
		}
		if (isSuccess && response != null) {
			FitnessFacilityCodeDetails details = (FitnessFacilityCodeDetails) response;
			// Only status "0" with a non-null map goes on to the form. Status "0" with a null map
			// falls through and just finishes.
			if ("0".equals(details.getEquipmentStatus()) && details.getEquipMap() != null) {
				Intent intent = new Intent(this, FitnessFacilityRepairActivity.class);
				intent.putExtra("fitnessFacilityCodeSelectorList", (FitnessFacilityCodeSelectorList) MapToBeanUtil
						.toJavaBean(new FitnessFacilityCodeSelectorList(), details.getEquipMap()));
				startActivity(intent);
				finish();
				return;
			}
			if ("1".equals(details.getEquipmentStatus())) {
				CustomToast.getInstance(this).showToast("该设备已在报修中");
			}
		} else if (errorMsg != null) {
			// On failure the server message, if any, is shown before finishing.
			CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 手动输入的设备已在报修中
		if (requestCode == SELECT_CODE && resultCode == Activity.RESULT_OK && data != null
				&& "1".equals(data.getStringExtra("equipmentStatus"))) {
			CustomToast.getInstance(this).showToast("该设备已在报修中");
		}
	}
}
