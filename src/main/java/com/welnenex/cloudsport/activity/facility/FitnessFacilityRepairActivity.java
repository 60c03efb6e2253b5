/*
 * Shows the equipment picked on the code-lookup screen and sends a repair report for it. onCreate
 * builds the HttpManger, binds the views, then fills the code, area and name from the serialized
 * extra. Tapping submit checks that the remarks are not empty and posts the equipment code and
 * remarks. The reply comes back through onPostHandle under the same request type and shows either
 * a success toast or the error text.
 */
package com.welnenex.cloudsport.activity.facility;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.facility.FitnessFacilityCodeSelectorList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共健身器械报修
 */

public class FitnessFacilityRepairActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound to this activity and the base class handler, so replies are delivered to onPostHandle.
     */
    private HttpManger httpManger;
    private TextView tvNum;
    private TextView tvAddress;
    private TextView tvName;
    private TextView tvBreakImage;
    private TextView tvBreakDescribe;
    private EditText etRepairRemarks;
    private Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation_or_repair);
        // Created before the views are bound, so it exists by the time a submit click can reach
        // repairHealthEquipment.
        httpManger = new HttpManger(this, bHandler, this);
        //初始化控件
        findViews();
        //添加相关的数据
        setValue();
    }

    //添加相关的数据
    private void setValue() {
        // Needs the extra that FitnessFacilitySelectCodeActivity puts under this exact key.
        // Without it ff is null and the next line throws. setValue runs after findViews because it
        // writes into the TextViews that findViews assigns.
        FitnessFacilityCodeSelectorList ff = (FitnessFacilityCodeSelectorList) getIntent().getSerializableExtra("fitnessFacilityCodeSelectorList");
        // The code shown here is read back from tvNum on submit, so the displayed text is the
        // equipCode that gets reported.
        tvNum.setText(ff.getEquipCode());
        tvAddress.setText(ff.getAreaName());
        tvName.setText(ff.getEquipName());

    }

    /**
     * 报修
     *
     * @param equipCode 设备编码
     */
    private void repairHealthEquipment(String equipCode) {
        Map<String, String> body = new HashMap<>();
        body.put("equipCode", equipCode);
        // The remarks are read at send time, which is the same text onClick has just checked is
        // not empty.
        body.put("repairRemarks", etRepairRemarks.getText().toString());
        // onPostHandle matches this request type to recognise the reply.
        httpManger.httpRequest(100805, body, false, null, true, false);
    }

    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "公共健身设施报修");
        tvNum = (TextView) findViewById(R.id.tv_equipment_num);
        tvAddress = (TextView) findViewById(R.id.tv_equipment_point);
        tvName = (TextView) findViewById(R.id.tv_equipment_name);
        tvBreakImage = (TextView) findViewById(R.id.iv_load_image);
        tvBreakDescribe = (TextView) findViewById(R.id.tv_equipment_describe);
        etRepairRemarks = (EditText) findViewById(R.id.et_input_details);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        // Submit clicks go to this activity's own onClick.
        btSubmit.setOnClickListener(this);
        // These two labels are set in code, which adapts the shared layout to a repair report.
        tvBreakImage.setText("上传损坏的设施图片：");
        tvBreakDescribe.setText("添加损坏的设施描述：");
    }

    /**
     * 网络处理
     */
    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        // The base handling runs first, then this class reacts to its own request type.
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 100805://报修
                    // On success only a toast is shown. The activity stays open with the remarks
                    // still filled in.
                    CustomToast.getInstance(getApplicationContext()).showToast("已经报修成功");
                    break;
            }
        } else {
            // A failure that carries no message shows nothing.
            if (errorMsg != null) {
                CustomToast.getInstance(FitnessFacilityRepairActivity.this).showToast(errorMsg.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Only empty text is blocked. Whitespace-only remarks pass, because there is no
                // trim.
                String s = etRepairRemarks.getText().toString();
                if (s == null || s.isEmpty()) {
                    CustomToast.getInstance(getApplicationContext()).showToast("损坏的设施描述不能为空！");
                } else {
                    //请求报修网络
                    repairHealthEquipment(tvNum.getText().toString());
                }
                break;
        }
    }
}
