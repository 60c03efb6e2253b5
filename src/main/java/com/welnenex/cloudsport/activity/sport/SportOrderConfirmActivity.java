/*
 * Shows a summary of a sport activity before joining, then submits the order. onCreate reads the
 * activity and the participant fields from the intent extras. initView fills in the summary and
 * wires the submit button, which sends these values as request 50016. onPostHandle reads the
 * returned order: a zero amount counts as joined and opens the order list, and any other amount
 * hands the order to the payment screen.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportOrderConfirmActivity extends BaseActivity  {
	private HttpManger http;
	private TextView top_title;
	private View rightButton;
	private Button btnSubmitOrder;
	
	private ImageView pic;
	private TextView actName,time,address,cos,creater;
	
	/**
	 * Required: onCreate finishes at once when the "Sport" extra is missing, before any view is
	 * set up.
	 */
	private ExerciseEntity sport;
	
	private String isCollect;
	private String userName;
	private String sex;
	private String mobile;
	private String idNumber;
	private String remark;
	static final int ORDER_CONFRIM = 111301;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sport_order_confirm);
		http = new HttpManger(SportOrderConfirmActivity.this, bHandler, this);
		sport=(ExerciseEntity) getIntent().getSerializableExtra("Sport");
		if(sport==null){
			finish();
			// The return keeps initView from running with a null sport.
			return;
		}
		// These extras can be absent, and whatever getStringExtra returns, null included, goes
		// into the request body unchanged.
		isCollect=getIntent().getStringExtra("isCollect");
		userName=getIntent().getStringExtra("userName");
		sex=getIntent().getStringExtra("sex");
		mobile=getIntent().getStringExtra("mobile");
		idNumber=getIntent().getStringExtra("idNumber");
		remark=getIntent().getStringExtra("remark");
		
		initView();
	}
	private void initView() {
		top_title=(TextView)findViewById(R.id.top_title);
		top_title.setText("订单确认");
		rightButton=findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);

		btnSubmitOrder = (Button) findViewById(R.id.btn_submit_order);
		btnSubmitOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> body = new HashMap<String, Object>();
				
				body.put("actId", sport.actId);
				// The amount sent is the per-person cost with goodCount fixed at "1", so one place
				// is ordered.
				body.put("totalAmount", sport.perCost);
				body.put("goodCount", "1");
				body.put("orgCode", sport.orgCode);
				body.put("isCollect", isCollect);
				body.put("userName", userName);
				body.put("sex", sex);
				body.put("mobile", mobile);
				body.put("idNumber", idNumber);
				body.put("remark", remark);
				http.httpRequest(50016,
						body, false, OrderForm.class, true,
						false);
			}
		});
		pic=(ImageView)findViewById(R.id.pic);
		actName=(TextView)findViewById(R.id.actName);
		time=(TextView)findViewById(R.id.time);
		address=(TextView)findViewById(R.id.address);
		cos=(TextView)findViewById(R.id.cost);
		creater=(TextView)findViewById(R.id.creater);
		
		ImageLoader.getInstance().displayImage(sport.smallPicPath,pic, MyValueFix.optionsDefault);
		actName.setText("活动："+sport.actName);
		time.setText("时间："+sport.startDate+"-"+sport.endDate);
		// City, district and address are joined with no separator.
		address.setText("地点："+sport.city+sport.district+sport.actAddress);
		creater.setText("创建者："+sport.createUserName);
		cos.setText("费用："+sport.perCost+"/人");
	}
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 50016:
				OrderForm order = (OrderForm) response;
				String totalAmount = order.getTotalAmount();
				String bookNumber = order.getBookNumber();
				List<PayType> payTypeList = order.getPayTypeList();
				// A zero amount is recognised only by these literal strings: "0", "0.0", ".0",
				// "0.00" or empty; for example, "0.000" goes to payment.
				if(totalAmount.equals("0")||totalAmount.equals("0.0")||totalAmount.equals(".0")||totalAmount.equals("")
						||totalAmount.equals("0.00")){
					CustomToast.getInstance(SportOrderConfirmActivity.this).showToast("您已成功参加活动~");
					Intent intent = new Intent(SportOrderConfirmActivity.this, MyOrderFormActivity.class);
					startActivity(intent);
					Gc();
				}else{
					Intent intent = new Intent(SportOrderConfirmActivity.this,VenuesPaymentActivity.class);
					intent.putExtra("totalAmount", totalAmount);
					intent.putExtra("bookNumber", bookNumber);
					// The cast selects the Serializable overload of putExtra for the pay-type
					// list.
					intent.putExtra("payTypeList", (Serializable) payTypeList);
					// The payment screen receives the tag "pay_sport" along with the activity
					// object itself.
					intent.putExtra("payType", "pay_sport");
					intent.putExtra("sport", sport);
					startActivity(intent);
					// Finishing removes this screen, so going back from payment does not return
					// here.
					finish();
				}
				break;
				
			}
		} else {
			// Shows the failure text passed in errorMsg; a null shows as "null".
			CustomToast.getInstance(SportOrderConfirmActivity.this).showToast(String.valueOf(errorMsg));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the call through to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
