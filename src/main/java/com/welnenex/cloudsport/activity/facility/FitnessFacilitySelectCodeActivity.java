/*
 * Looks up a fitness facility by the code the user types, then routes on the status the server
 * returns. The next button checks that the code is not empty and sends it, asking for a
 * FitnessFacilityCodeDetails result. In onPostHandle, status "0" turns the equipment map into a
 * FitnessFacilityCodeSelectorList and opens FitnessFacilityRepairActivity with it. Status "1"
 * hands the status back to the caller with RESULT_OK and closes this screen. Any other status, or
 * a null result, leaves the user here with no message.
 */
package com.welnenex.cloudsport.activity.facility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.facility.FitnessFacilityCodeDetails;
import com.welnenex.cloudsport.model.facility.FitnessFacilityCodeSelectorList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共健身设施报修
 */
public class FitnessFacilitySelectCodeActivity extends BaseActivity {

    private Button btNext;
    private EditText etCode;
    private HttpManger httpManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_repairs);
        // Replies to requests made through this manager arrive in this activity's onPostHandle.
        httpManger = new HttpManger(FitnessFacilitySelectCodeActivity.this, bHandler, FitnessFacilitySelectCodeActivity.this);
        findViews();
        // Must follow findViews, since btNext is null until it is bound.
        setOnClickListener();
    }

    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "公共健身设施报修");
        etCode = (EditText) findViewById(R.id.et_device_code);
        btNext = (Button) findViewById(R.id.bt_device_next);
    }

    public void setOnClickListener() {
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, without trimming, so surrounding spaces become part
                // of the code.
                String s = etCode.getText().toString();
                if (s != null && !s.isEmpty()) {
                    //请求网络获取数据
                    queryHealthEquipmentByCode(s);
                } else {
                    CustomToast.getInstance(getApplicationContext()).showToast("编码号不能为空！");
                }
            }
        });
    }

    /**
     * 根据编码 获取设备
     *
     * @param equipCode 设备编码
     */
    private void queryHealthEquipmentByCode(String equipCode) {
        Map<String, String> body = new HashMap<>();
        body.put("equipCode", equipCode);
        // Passing the details class makes the response arrive in onPostHandle as that type, ready
        // for the cast.
        httpManger.httpRequest(100803, body, false, FitnessFacilityCodeDetails.class, true, false);
    }

    /**
     * 网络处理
     */
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 100803://查询设备编码
                    // A null response skips every branch below, so nothing visible happens.
                    FitnessFacilityCodeDetails fitnessFacilityCodeDetails = (FitnessFacilityCodeDetails) response;
                    if (fitnessFacilityCodeDetails != null) {
                        String equipmentStatus = fitnessFacilityCodeDetails.getEquipmentStatus();
                        // "0" leads to the repair form and "1" returns to the caller. Other values
                        // fall through silently.
                        if ("0".equals(equipmentStatus)) {
                            Map<String, String> equipMap = fitnessFacilityCodeDetails.getEquipMap();//设备集合
                            // If the map is missing, no screen opens and no message is shown.
                            if (equipMap != null) {
                                // A fresh bean is filled from the map entries. The repair screen
                                // then reads its code, area name and name.
                                FitnessFacilityCodeSelectorList fitnessFacilityCodeSelectorList = (FitnessFacilityCodeSelectorList) MapToBeanUtil.toJavaBean(new FitnessFacilityCodeSelectorList(), equipMap);
                                Intent intent = new Intent(FitnessFacilitySelectCodeActivity.this, FitnessFacilityRepairActivity.class);
                                // The key must match the one FitnessFacilityRepairActivity reads
                                // with getSerializableExtra.
                                intent.putExtra("fitnessFacilityCodeSelectorList", fitnessFacilityCodeSelectorList);
                                // This screen is not finished, so pressing back from the repair
                                // form returns to the code entry.
                                startActivity(intent);
                            }
                        } else if ("1".equals(equipmentStatus)) {
                            // Reuses the intent that started this activity as the result data. The
                            // caller gets its original extras back plus equipmentStatus.
                            Intent intent = getIntent();
                            intent.putExtra("equipmentStatus", equipmentStatus);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                    break;
            }
        } else {
            if (errorMsg != null) {
                CustomToast.getInstance(FitnessFacilitySelectCodeActivity.this).showToast(errorMsg.toString());
            }
        }
    }
}
