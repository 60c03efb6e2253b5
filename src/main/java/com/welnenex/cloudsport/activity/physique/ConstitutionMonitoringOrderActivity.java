/*
 * Books a monitoring slot at one site. The site name and time arrive as extras from the details
 * screen and are shown in text views. The submit button collects them with the typed name, ID
 * number, phone, birthday and chosen sex and sends request 11003. Any successful reply shows a
 * toast and closes the screen, and a failure shows the server's message if there is one.
 */
package com.welnenex.cloudsport.activity.physique;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 体质监侧----立即预约页面
 * 
 */
public class ConstitutionMonitoringOrderActivity extends BaseActivity {
	
	private HttpManger httpManger;
	private EditText etResvName,etIdNumber,etPhoneNumber,etBirthday;//姓名(预约人的姓名),身份证号,电话号码,出生年月日
	private RadioGroup rgResvSex;
	private RadioButton rbResvSexMan,rbResvSexWoman;
	/**
	 * This is the sex code sent to the server: "2" for woman, otherwise "1".
	 */
	private String resvSex;
	private TextView tvResvTime,tvPhysiquePosition,tvSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constitution_monitoring_order);
		httpManger = new HttpManger(this, bHandler,this);
		setView();
	}
	
	/**
	 * Looks up the views. Submitting sends 11003 with the site (physiId) and what the page holds.
	 */
	private void setView(){
		ViewUtil.bindView(findViewById(R.id.top_title), "预约监测");
		tvPhysiquePosition = (TextView) findViewById(R.id.tv_physique_order_position);//监测地点
		ViewUtil.bindView(tvPhysiquePosition, getIntent().getStringExtra("physiName"));
		tvResvTime = (TextView) findViewById(R.id.tv_physique_order_time_content);//日期
		ViewUtil.bindView(tvResvTime, getIntent().getStringExtra("openTime"));
		etResvName = (EditText) findViewById(R.id.et_physique_order_monitoring_name);//姓名
		etIdNumber = (EditText) findViewById(R.id.et_physique_order_monitoring_id_num);//身份证号
		etPhoneNumber = (EditText) findViewById(R.id.et_physique_order_monitoring_phone);//手机号码
		etBirthday = (EditText) findViewById(R.id.et_physique_order_monitoring_birth_time);//出生年月
		tvSubmit = (TextView) findViewById(R.id.tv_submit_order);//提交订单
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is computed at click time, so "1" is sent when neither button is checked.
				// rbResvSexWoman is assigned later in setView, but clicks are only delivered after
				// onCreate returns, so the field is set by then.
				resvSex = rbResvSexWoman.isChecked() ? "2" : "1";
				Map<String, String> body = new HashMap<String, String>();
				body.put("physiId", getIntent().getStringExtra("physiId"));
				// resvTime is the openTime text forwarded from the details screen, not a date the
				// user picks.
				body.put("resvTime", tvResvTime.getText().toString());
				body.put("resvName", etResvName.getText().toString());
				body.put("resvSex", resvSex);
				body.put("idNumber", etIdNumber.getText().toString());
				body.put("mobile", etPhoneNumber.getText().toString());
				// The field values are sent exactly as typed.
				body.put("birthDay", etBirthday.getText().toString());
				// No response class is passed, because onPostHandle here never reads the response.
				httpManger.httpRequest(11003, body, false, null, true, false);
			}
		});
		rgResvSex= (RadioGroup) findViewById(R.id.rg_physique_order_gender);
		rbResvSexMan = (RadioButton) findViewById(R.id.rb_physique_gender_man);
		rbResvSexWoman = (RadioButton) findViewById(R.id.rb_physique_gender_woman);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Success is not checked against requestType, since 11003 is the only request this screen
		// sends.
		if (isSuccess) {
			CustomToast.getInstance(getApplicationContext()).showToast("预约成功");
			finish();
		} else {
			// On failure the page stays open with its fields intact, so the user can submit again.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

}
