/*
 * Base screen for paying an order through a payment plugin. checkPayType and checkPayRecharge read
 * mPayMethod and payTypeList to resolve a paytypeId. payOrder then sends bookNumber, paytypeId and
 * orgCode, and onPostHandle takes the returned transaction number into tn and launches the
 * UnionPay or Alipay plugin. Results come back through onActivityResult for UnionPay or mHandler
 * for Alipay. handlePayResult then either shows an auto-closing dialog or, after a delay, opens a
 * success screen chosen by the incoming "payType" extra.
 */
package com.welnenex.cloudsport.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubPaySuccessActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.my.wallet.RechargeDetailActivity;
import com.welnenex.cloudsport.activity.sport.SportPaySuccessActivity;
import com.welnenex.cloudsport.model.payment.PaymentOrder;
import com.welnenex.cloudsport.model.payment.PaymentTypeListInfo;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.dialog.SprotDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentActivity extends BaseActivity {
	/**
	 * Success screens that handlePayResult opens for the "pay_sport", "2", "3" and "4" payType
	 * extras.
	 */
	public interface IPaySuccess {
		public final static Class VENUES=VenuesPaySuccessActivity.class;
		public final static Class SPORT=SportPaySuccessActivity.class;
		public final static Class Club=ClubPaySuccessActivity.class;
		public final static Class Wallet=RechargeDetailActivity.class;
	}
	/**
	 * Only BANK_UNION and ALI_PAY start a plugin in onPostHandle; OBDENO and WX_PAY can still
	 * request an order, but the reply then ends at the default branch.
	 */
	public enum PayMethod {
		NONE,
		BANK_UNION, //银联
		ALI_PAY,     //支付宝
		OBDENO,
		WX_PAY   //微信
	}
	/**
	 * Passed unchanged as the mode argument whenever the UnionPay plugin is started.
	 */
	protected final String mMode = "00";
	
	protected PayMethod mPayMethod = PayMethod.NONE;
	
	
	protected SprotDialog dialog;
	protected Intent resultIntent;

	
	private IWXAPI api;
	
	protected PaymentTypeListInfo paymentTypeListInfo;
	protected List<PayType> payTypeList;
	
	/**
	 * Copied from the matching PayType by checkPayType or checkPayRecharge and sent with both the
	 * order request and the result query.
	 */
	protected String paytypeId;
	protected String bookNumber;
	protected float orderPrice;
	protected String orgCode;
	/**
	 * Transaction number from the order reply; it is what the payment plugin is started with.
	 */
	protected String tn;
	
	/**
	 * Maps mPayMethod to the name the pay type list uses for it and calls payOrder for the first
	 * PayType whose name matches exactly. With NONE, a null or empty list, or no match, nothing is
	 * requested. For example, ALI_PAY looks for a PayType named 支付宝 and copies its paytypeId.
	 */
	protected void checkPayType() {
		String targetPayType = null;			
		if(mPayMethod == PayMethod.BANK_UNION) {
			targetPayType = "银联支付";
		}else if (mPayMethod == PayMethod.ALI_PAY) {
			targetPayType = "支付宝";
		}
		else if(mPayMethod == PayMethod.OBDENO){
			targetPayType="慧动卡支付";
		}
		else if(mPayMethod == PayMethod.WX_PAY){
			targetPayType = "微信支付";
		}else {
			return;
		}
		if(payTypeList != null && payTypeList.size() > 0) {
			for (PayType payType : payTypeList) {
				if(targetPayType.equals(payType.getPayName())) {
					paytypeId = payType.getPaytypeId();
					payOrder();
					break;
				}
			}
		}
	}
	/**
	 * Same lookup as checkPayType, but WX_PAY has no branch, so for WX_PAY or NONE it returns
	 * without requesting an order.
	 */
	protected void checkPayRecharge() {
		String targetPayType = null;			
		if(mPayMethod == PayMethod.BANK_UNION) {
			targetPayType = "银联支付";
		}else if (mPayMethod == PayMethod.ALI_PAY) {
			targetPayType = "支付宝";
		}
		else if(mPayMethod == PayMethod.OBDENO){
			targetPayType="慧动卡支付";
		}
		else {
			return;
		}
		if(payTypeList != null && payTypeList.size() > 0) {
			for (PayType payType : payTypeList) {
				if(targetPayType.equals(payType.getPayName())) {
					paytypeId = payType.getPaytypeId();
					payOrder();
					break;
				}
			}
		}
	}
	
	/**
	 * The reply is handled by the 6248 case of onPostHandle, which casts it to PaymentOrder.
	 */
	protected void payOrder() {
		HttpManger http = new HttpManger(this, bHandler);
		Map<String, String> reqMap = new HashMap<String, String>();
		Log.e("bookNumber", "zzzbookNumber:"+bookNumber);
		Log.e("paytypeId", "zzzpaytypeId:"+paytypeId);

		reqMap.put("bookNumber", bookNumber);
		reqMap.put("paytypeId", paytypeId);
		reqMap.put("orgCode", orgCode);
		http.httpRequest(6248, reqMap, false, PaymentOrder.class, true, false);
	}
	
	/**
	 * Sends bookNumber and paytypeId as request 6249 with the reply typed as a plain Object;
	 * onPostHandle has no case for that type.
	 */
	protected void queryPayResult() {
		HttpManger http = new HttpManger(this, new Handler());
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("bookNumber", bookNumber);
		reqMap.put("paytypeId", paytypeId);
		Log.e("payResult:", "----------------------------");
		http.httpRequest(6249, reqMap, false, Object.class, false, false);		

	}
	
	protected void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
    	UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
    }
	
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	
	/**
	 * PayTask.pay returns only when the Alipay flow ends, so it runs on a new thread. The raw
	 * result string is then posted to mHandler as an SDK_PAY_FLAG message.
	 */
	protected void doStartAliPayPlugin(final Activity activity, final String tn) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(tn);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	

	
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		
		// Any failed or empty reply, for any request type, ends in the auto-closing error dialog.
		if(!isSuccess || response == null) {
			dialog("请求失败！", 1, true);
			return;
		}
		Log.e("111", "zzz111");

		switch (requestType) {
		
		case 6248:
			Log.e("222", "zzz222");

			PaymentOrder paymentOrder = (PaymentOrder)response;
			tn = paymentOrder.getPayTn();
			Log.e("payTn", "zzzzz:payTn:"+tn);

			// Without a transaction number no plugin can be started, so the flow stops with an
			// error dialog.
			if(tn == null || "".equals(tn)) {

				dialog("获取流水号失败！", 1, true);
				return;
			}

		Log.e("222", "zzz333");

			switch (mPayMethod) {
			case BANK_UNION:
				//银联支付开始
				doStartUnionPayPlugin(PaymentActivity.this, tn, mMode);
				return;
				
			case ALI_PAY:
				//支付宝支付开始
				doStartAliPayPlugin(PaymentActivity.this, tn);
				Log.i("dj","tn--->"+tn);
				return;
			default:return;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Dropping pending callbacks keeps the delayed success navigation and a late Alipay
			// result from running against a destroyed activity.
			bHandler.removeCallbacksAndMessages(null);
			mHandler.removeCallbacksAndMessages(null);
		}catch(Exception ex) {}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//根据返回结果处理接口返回的值
		if (data == null) {
			// Without data there is no pay_result to read, so no result is set and no dialog
			// appears.
			return;
		}
		// The pay_result value is matched case-insensitively in handlePayResult against success,
		// fail and cancel.
		String str = data.getExtras().getString("pay_result");
		handlePayResult(str);
	}
	
	/**
	 * Takes a String for BANK_UNION and a Boolean for ALI_PAY, matching what onActivityResult and
	 * mHandler pass. It marks the activity result OK with the launching intent before judging the
	 * outcome. An unrecognised UnionPay string leaves msg empty and isSuccess false, so the dialog
	 * is shown with an empty message.
	 */
	protected void handlePayResult(Object s) {
		resultIntent = getIntent();
		setResult(RESULT_OK, resultIntent);
		
		String msg = "";
		boolean isSuccess =false;
		switch (mPayMethod) {
			case BANK_UNION:
			if (((String) s).equalsIgnoreCase("success")) {
				// 结果result_data为成功时，去商户后台查询一下再展示成功
				msg = "支付成功！";
				isSuccess = true;
			} else if (((String) s).equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (((String) s).equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			break;
			
		case ALI_PAY:
			isSuccess = (Boolean) s;
			if(isSuccess){
				msg = "支付成功！";
			}else{
				msg = "支付失败！";
			}
		}
		 if(isSuccess){
			 // Navigation waits 1200 ms. Its destination follows the payType extra of the intent
			 // that opened this activity, and any value other than the four listed, including a
			 // missing extra, leads to the order list.
			 bHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setButtonClickable();
						
						String payType=getIntent().getStringExtra("payType");
						
						
						if("pay_sport".equals(payType)) {
							Intent intent1 = new Intent(PaymentActivity.this, IPaySuccess.SPORT);
							// Forwards the serializable sport extra unchanged to the sport success
							// screen.
							intent1.putExtra("sport", getIntent().getSerializableExtra("sport"));
							startActivity(intent1);
							finish();
						}
						
						else if("2".equals(payType)){
							Intent intent1 = new Intent(PaymentActivity.this, IPaySuccess.VENUES);
							startActivity(intent1);
							finish();
						}
						else
                        if("3".equals(payType)) {
							Intent intent = new Intent(PaymentActivity.this, IPaySuccess.Club);
							startActivity(intent);
							finish();
						}
                        else
                        	if("4".equals(payType)){
                    			Intent intent = new Intent(PaymentActivity.this, IPaySuccess.Wallet);
                    			startActivity(intent);
                    			finish();    	
						}
						else {
							Intent intent = new Intent(PaymentActivity.this, MyOrderFormActivity.class);
							startActivity(intent);
							finish();
							Gc();

						}
					}
				}, 1200);
		 }else{
				dialog(msg, 1, true);
         }

		
	}
	/**
	 * Hook called before success navigation and after an auto-closing dialog; it has no body in
	 * this class.
	 */
	public void setButtonClickable() {
		
	}
	/**
	 * Each call shows a new SprotDialog and replaces the reference in dialog. With needClose, the
	 * dialog is dismissed after 1000 ms if still showing, and setButtonClickable is called.
	 */
	protected void dialog(String msg, int type, boolean needClose) {
		dialog = new SprotDialog(this, R.style.PopularityDialog, msg, type);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		if(needClose) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(dialog.isShowing()) {
						dialog.dismiss();
					}
					setButtonClickable();
				}
			}, 1000);
		}
	}
	/**
	 * Created along with the activity on the main thread, so Alipay results posted from the worker
	 * thread are handled there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				// A status of 8000 only shows a toast and leaves the screen as it is; every status
				// other than 9000 and 8000 goes to handlePayResult as a failure.
				String resultStatus = payResult.getResultStatus();
				
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					handlePayResult(true);
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PaymentActivity.this, "支付结果确认中",Toast.LENGTH_SHORT).show();
					} else {
						handlePayResult(false);
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
}
