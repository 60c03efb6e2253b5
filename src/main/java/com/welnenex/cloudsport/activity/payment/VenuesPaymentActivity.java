/*
 * Runs the order-payment screen for a booking: it reads the booking number, amount, organisation
 * code and allowed pay types from the launching Intent, shows the matching payment rows, and
 * counts down the payment time left as reported by the server. The user picks one method from
 * radio-style images. Wallet payment requests a password dialog and then submits the password. The
 * other methods require a bound phone number and then hand off to the superclass, whose result
 * comes back to onPostHandle to launch WeChat, UnionPay or Alipay. All network replies arrive in
 * onPostHandle, keyed by request code, and both the countdown and the dialog are shared fields
 * that those replies drive.
 */
package com.welnenex.cloudsport.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.my.TiePhoneActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.payment.PaymentOrder;
import com.welnenex.cloudsport.model.payment.PaymentRemainTime;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.PayPasswordDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shares bookNumber, payTypeList, mPayMethod and tn with PaymentActivity, where they are declared,
 * since they are not declared in this class.
 */
public class VenuesPaymentActivity extends PaymentActivity implements
		View.OnClickListener {

	/**
	 * Created only when the 21010 reply succeeds, and dismissed by the 21008 reply.
	 */
	private PayPasswordDialog dialog;
	private HttpManger http;
	private String totalAmount;
	/**
	 * Set only when the pay types include type "1"; the wallet branch of the pay button does
	 * nothing while it is null or empty.
	 */
	private String paytypeId;
	private String orgCode;
	private TextView price;
	private TextView restTime;
	private Timer timer;
	private IWXAPI api;
	/**
	 * Seconds left to pay; set from the 6003 reply and decremented once per timer tick on the UI
	 * thread.
	 */
	private int recLen;

	/**
	 * Extras must be read before initView, which writes bookNumber and totalAmount into the text
	 * views. The remaining-time request goes out last, after the views it updates exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venues_payment);
		http = new HttpManger(VenuesPaymentActivity.this, bHandler,
				VenuesPaymentActivity.this);

		MetricsUtil.getCurrentWindowMetrics(VenuesPaymentActivity.this);
		totalAmount = getIntent().getStringExtra("totalAmount");
		bookNumber = getIntent().getStringExtra("bookNumber");
		orgCode = getIntent().getStringExtra("orgCode");
		payTypeList = (ArrayList<PayType>) getIntent().getSerializableExtra(
				"payTypeList");

		initView();
		getRemainTime();
	}

	/**
	 * Asks the server for the remaining payment time of this booking; the reply is handled as
	 * request code 6003 and parsed as PaymentRemainTime.
	 */
	private void getRemainTime() {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("bookNumber", bookNumber);

		http.httpRequest(6003, body, false,
				PaymentRemainTime.class, true, false);
	}

	/**
	 * Dispatches every HTTP reply by request code. On failure it only shows errorMsg as a toast
	 * when one is given.
	 */
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		if (isSuccess) {
			switch (requestType) {
			case 6003:
				PaymentRemainTime time = (PaymentRemainTime) response;
				// A count of 0 still starts the countdown, but the first tick drops it to -1 and
				// closes the screen. A negative count closes it at once.
				recLen = Integer.parseInt(time.getCount());
				if (recLen >= 0) {
					downTime();
				} else {
					finish();
				}
				return;
			case 6248:
				PaymentOrder paymentOrder = (PaymentOrder) response;
				tn = paymentOrder.getPayTn();
				// The WeChat path sends the request without checking tn, while the other methods
				// below require a non-empty tn.
				if (mPayMethod == PayMethod.WX_PAY) {
					sendPayReq(paymentOrder);
					return;
				}
				if (tn != null && !"".equals(tn)) {
					switch (mPayMethod) {
					case BANK_UNION: // 银联支付
						// "00" is passed as the UnionPay plugin mode string.
						doStartUnionPayPlugin(this, tn, "00");
						break;
					case ALI_PAY: // 支付宝
						this.doStartAliPayPlugin(this, tn);
						break;
					default:
						break;
					}
				} else {
					// An empty or null pay token ends in an error dialog instead of starting a
					// plugin.
					dialog("获取流水号失败！", 1, true);
				}
				break;
			case 21008:
				// Wallet payment succeeded. The success screen is chosen by the launching Intent's
				// payType extra: "pay_sport", "2", "3" or "4" map to IPaySuccess targets, and
				// anything else falls back to the order list.
				dialog.dismiss();
				String payType = getIntent().getStringExtra("payType");
				if ("pay_sport".equals(payType)) {
					Intent intent = new Intent(this, IPaySuccess.SPORT);
					intent.putExtra("sport", getIntent().getSerializableExtra(
							"sport"));
					startActivity(intent);
					finish();
				} else if ("2".equals(payType)) {
					Intent intent = new Intent(this, IPaySuccess.VENUES);
					startActivity(intent);
					finish();
				} else if ("3".equals(payType)) {
					Intent intent = new Intent(this, IPaySuccess.Club);
					startActivity(intent);
					finish();
				} else if ("4".equals(payType)) {
					Intent intent = new Intent(this, IPaySuccess.Wallet);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(this, MyOrderFormActivity.class);
					startActivity(intent);
					finish();
					Gc();
				}
				CustomToast.getInstance(VenuesPaymentActivity.this).showToast(
						"钱包支付成功~");
				break;
			case 21010:
				// The server accepted the wallet request, so a centred password dialog is shown.
				// Its listener submits the password as request 21008.
				dialog = new PayPasswordDialog(VenuesPaymentActivity.this,
						R.style.dialog_exit, totalAmount,
						new PayPasswordDialog.PayPasswordListener() {

							@Override
							public void refreshPriorityUI(String clickBtn) {
								if (clickBtn.startsWith("password")) {
									Map<String, String> body = new HashMap<String, String>();
									// The dialog reports the password with an 8-character
									// "password" prefix, which substring(8) removes; for example
									// "password123456" gives "123456".
									body.put("payPsw",
											clickBtn.substring(8));

									body.put("totalAmount", totalAmount);
									body.put("bookNumber", bookNumber);
									http.httpRequest(
											21008,
											body, false, null, true, false);
								}
							}

						});
				// Centres the dialog window; the attributes are written back unchanged apart from
				// the gravity.
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				dialogWindow.setAttributes(lp);
				dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
				dialog.show();
				break;
			default:
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(VenuesPaymentActivity.this).showToast(
						errorMsg.toString());
			}
		}
	}

	/**
	 * Hands the prepaid order to WeChat when the app is installed and its API is supported;
	 * otherwise it only shows a toast and sends nothing.
	 */
	private void sendPayReq(PaymentOrder paymentOrder) {
		api = WXAPIFactory.createWXAPI(this, paymentOrder.appid, false);
		if (!api.isWXAppInstalled()) {
			CustomToast.getInstance(this).showToast("没有安装微信~");
		} else if (!api.isWXAppSupportAPI()) {
			CustomToast.getInstance(this).showToast("当前版本不支持支付功能~");
		} else {
			PayReq req = new PayReq();
			req.appId = paymentOrder.appid;
			req.partnerId = paymentOrder.partnerid;
			req.prepayId = paymentOrder.prepayid;
			req.packageValue = "Sign=WXPay";
			req.nonceStr = paymentOrder.noncestr;
			req.timeStamp = paymentOrder.timestamp;

			// Must be stored before genAppSign runs, because the signature appends this key from
			// Constants rather than taking it as a parameter.
			Constants.WX_PARTNER_KEY = paymentOrder.partnerKey;

			// Parameters are added in alphabetical order of name, and genAppSign keeps that order.
			// Reordering these lines changes the signed string and therefore the signature.
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
			req.sign = genAppSign(signParams);
			api.registerApp(req.appId);
			// Shared static flag set just before the request is sent.
			Constants.WX_PAY_SOURCE = "1";
			api.sendReq(req);
		}
	}

	/**
	 * Joins the pairs as "name=value&" in list order, appends "key=" plus the partner key, and
	 * returns the uppercase hex MD5 of that string. For example, a single pair a=1 with key K
	 * signs "a=1&key=K".
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(Constants.WX_PARTNER_KEY);

		String appSign = getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		return appSign;
	}

	/**
	 * Returns the MD5 of the buffer as 32 lowercase hex characters, two per digest byte, or null
	 * if the digest cannot be made.
	 */
	public static final String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int, so the mask keeps only the high nibble; for
				// example 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA, and masks to 0xA,
				// which is 'a'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}

	private TextView number;
	private TextView totalPrice;
	private ImageView bankCard;
	private ImageView obdeno;
	private ImageView zhifubao;
	private ImageView wxPay;
	private Button btnPay;
	private TextView topTitle;
	private ImageView imgObdeno, imgZhifubao, imgBankCard, imgWx;
	private TextView line1, line2;
	private View view1, view2, view3, view4, view5, view6, view7, view8, view9;
	private View viewTime;

	/**
	 * Binds the views and fills in the booking number and amounts. It then shows a payment row and
	 * loads its icon for each pay type sent by the caller.
	 */
	private void initView() {
		topTitle = (TextView) this.findViewById(R.id.top_title);
		topTitle.setText("订单支付");

		viewTime = this.findViewById(R.id.view_time);
		restTime = (TextView) this.findViewById(R.id.venues_payment_time);

		view1 = this.findViewById(R.id.venues_payment_view1);
		view2 = this.findViewById(R.id.venues_payment_view2);
		view3 = this.findViewById(R.id.venues_payment_view3);
		view4 = this.findViewById(R.id.venues_payment_view4);
		view5 = this.findViewById(R.id.venues_payment_view5);
		view6 = this.findViewById(R.id.venues_payment_view6);
		view7 = this.findViewById(R.id.venues_payment_view7);
		view8 = this.findViewById(R.id.venues_payment_view8);
		view9 = this.findViewById(R.id.venues_payment_view9);
		line1 = (TextView) this.findViewById(R.id.venues_payment_line1);
		line2 = (TextView) this.findViewById(R.id.venues_payment_line2);

		number = (TextView) this.findViewById(R.id.venues_payment_no);
		totalPrice = (TextView) this.findViewById(R.id.venues_order_price);
		price = (TextView) this.findViewById(R.id.venues_order_total_price);

		obdeno = (ImageView) this
				.findViewById(R.id.venues_payment_radio_huidongcard);
		zhifubao = (ImageView) this
				.findViewById(R.id.venues_payment_radio_zhifubao);
		bankCard = (ImageView) this
				.findViewById(R.id.venues_payment_radio_backcard);
		obdeno.setOnClickListener(this);
		zhifubao.setOnClickListener(this);
		bankCard.setOnClickListener(this);
		wxPay = (ImageView) this.findViewById(R.id.venues_payment_radio_wx);
		wxPay.setOnClickListener(this);

		imgObdeno = (ImageView) this
				.findViewById(R.id.venues_payment_huidongcard_img);
		imgZhifubao = (ImageView) this
				.findViewById(R.id.venues_payment_zhifubao_img);
		imgBankCard = (ImageView) this
				.findViewById(R.id.venues_payment_bankcard_img);
		imgWx = (ImageView) this.findViewById(R.id.venues_payment_wx_img);

		btnPay = (Button) this.findViewById(R.id.venues_payment_buttom);
		btnPay.setOnClickListener(this);

		number.setText(bookNumber);
		totalPrice.setText(totalAmount + "元");
		price.setText("支付金额：" + totalAmount + "元");

		// 设置长宽高
		setMetrics();
		// Pay type "1" maps to view6 and also supplies paytypeId, "2" maps to view7, "3" binds the
		// bank-card icon, and "4" maps to view9. Unknown types are ignored.
		if (payTypeList != null) {
			for (int i = 0; i < payTypeList.size(); i++) {
				PayType mPayType = payTypeList.get(i);
				if (mPayType.getPayType().equals("1")) {
					paytypeId = payTypeList.get(i).getPaytypeId();
					view6.setVisibility(View.VISIBLE);
					ViewUtil.bindView(imgObdeno, mPayType.getPicPath());
				} else if (mPayType.getPayType().equals("2")) {
					view7.setVisibility(View.VISIBLE);
					ViewUtil.bindView(imgZhifubao, mPayType.getPicPath());
				} else if (mPayType.getPayType().equals("3")) {
					view8.setVisibility(View.GONE);
					ViewUtil.bindView(imgBankCard, mPayType.getPicPath());
				} else if (mPayType.getPayType().equals("4")) {
					view9.setVisibility(View.VISIBLE);
					ViewUtil.bindView(imgWx, mPayType.getPicPath());
				}
			}
		}

	}

	/**
	 * Applies fixed sizes through MetricsUtil, after onCreate has read the window metrics.
	 */
	private void setMetrics() {
		MetricsUtil.setHeightLayoutParams(viewTime, 80);
		MetricsUtil.setHeightLayoutParams(view1, 140);
		MetricsUtil.setHeightLayoutParams(view2, 140);
		MetricsUtil.setHeightLayoutParams(view3, 140);
		MetricsUtil.setHeightLayoutParams(view4, 140);
		MetricsUtil.setHeightLayoutParams(view5, 100);
		MetricsUtil.setHeightLayoutParams(view6, 160);
		MetricsUtil.setHeightLayoutParams(view7, 160);
		MetricsUtil.setHeightLayoutParams(view8, 160);
		MetricsUtil.setHeightLayoutParams(view9, 160);

		MetricsUtil.setWidthLayoutParams(line1, 310);
		MetricsUtil.setWidthLayoutParams(line2, 310);

		MetricsUtil.setLayoutParams(imgObdeno, 160, 120);
		MetricsUtil.setLayoutParams(imgZhifubao, 160, 120);
		MetricsUtil.setLayoutParams(imgBankCard, 160, 120);
		MetricsUtil.setLayoutParams(imgWx, 160, 120);
	}

	/**
	 * The four pay images act as a radio group: each click marks one image selected, clears the
	 * other three and records the matching PayMethod.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.venues_payment_radio_huidongcard:
			obdeno.setBackgroundResource(R.drawable.venues_payment_selected);
			zhifubao.setBackgroundResource(R.drawable.venues_payment_unselect);
			bankCard.setBackgroundResource(R.drawable.venues_payment_unselect);
			wxPay.setBackgroundResource(R.drawable.venues_payment_unselect);
			mPayMethod = PayMethod.OBDENO;
			break;
		case R.id.venues_payment_radio_zhifubao:
			obdeno.setBackgroundResource(R.drawable.venues_payment_unselect);
			zhifubao.setBackgroundResource(R.drawable.venues_payment_selected);
			bankCard.setBackgroundResource(R.drawable.venues_payment_unselect);
			wxPay.setBackgroundResource(R.drawable.venues_payment_unselect);
			mPayMethod = PayMethod.ALI_PAY;
			break;
		case R.id.venues_payment_radio_backcard:
			obdeno.setBackgroundResource(R.drawable.venues_payment_unselect);
			zhifubao.setBackgroundResource(R.drawable.venues_payment_unselect);
			bankCard.setBackgroundResource(R.drawable.venues_payment_selected);
			wxPay.setBackgroundResource(R.drawable.venues_payment_unselect);
			mPayMethod = PayMethod.BANK_UNION;
			break;
		case R.id.venues_payment_radio_wx:
			obdeno.setBackgroundResource(R.drawable.venues_payment_unselect);
			zhifubao.setBackgroundResource(R.drawable.venues_payment_unselect);
			bankCard.setBackgroundResource(R.drawable.venues_payment_unselect);
			wxPay.setBackgroundResource(R.drawable.venues_payment_selected);
			mPayMethod = PayMethod.WX_PAY;
			break;
		// With no method chosen, only a toast is shown.
		case R.id.venues_payment_buttom:
			if (mPayMethod == PayMethod.NONE) {
				CustomToast.getInstance(VenuesPaymentActivity.this).showToast(
						"请选择一种支付方式！");
			} else {
				if (mPayMethod == PayMethod.OBDENO) {
					// Sends request 21010 only when paytypeId is known, and breaks out so the
					// non-wallet checks below are skipped.
					if (paytypeId != null && !"".equals(paytypeId)) {
						Map<String, String> body = new HashMap<String, String>();
						body.put("paytypeId", paytypeId);
						body.put("bookNumber", bookNumber);
						body.put("orgCode", orgCode);
						
						http.httpRequest(21010,
								body, false, null, true, false);
					}
					break;
				}
				
				if(mPayMethod == PayMethod.ALI_PAY){}
				
				if(mPayMethod == PayMethod.BANK_UNION){}
				
				if(mPayMethod != PayMethod.OBDENO){
					// Non-wallet payments need a bound mobile number. Without one, the user is
					// sent to TiePhoneActivity and nothing is paid.
					if(BodyBuildingUtil.mLoginEntity.getMobile().equals("")){
						Intent intent = new Intent(this,TiePhoneActivity.class);
						intent.putExtra("type", "2");
						intent.putExtra("isForm", "2");
						startActivity(intent);
						CustomToast.getInstance(VenuesPaymentActivity.this).showToast("请先绑定手机号~");
					}else{
						// Disabled so repeated taps cannot start a second payment;
						// setButtonClickable turns it back on.
						btnPay.setClickable(false);
						checkPayType();
					}
				}
			}
		}
	}

	/**
	 * Re-enables the pay button before running the superclass behaviour.
	 */
	@Override
	public void setButtonClickable() {
		btnPay.setClickable(true);
		super.setButtonClickable();
	}

	/**
	 * Ticks every second starting at once, so the first display already shows recLen - 1; a count
	 * of 900 first shows 14:59. When the count goes below zero, the timer is cancelled and the
	 * screen closes.
	 */
	private void downTime() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						// Runs on the UI thread via runOnUiThread, so recLen and restTime are
						// touched from only one thread.
						recLen--;
						if (recLen < 0) {
							timer.cancel();
							finish();
						} else {
							restTime.setText(getResources().getString(
									R.string.sport_zfsysj)
									+ "   " + getTime(recLen));
						}
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * Cancels the countdown so no tick calls finish or updates views after the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Formats seconds as m:ss, or h:mm:ss when there is at least one hour. For example, 65 gives
	 * "1:05" and 3725 gives hour 1, minute 2, second 5, which is "1:02:05".
	 */
	public String getTime(int timer) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		hour = timer / 3600;
		minute = (timer - hour * 3600) / 60;
		second = timer - hour * 3600 - minute * 60;
		if (second < 10) {
			timeStr = minute + ":0" + second;
		} else {
			timeStr = minute + ":" + second;
		}
		// Minutes are zero-padded only when an hour prefix is present; below an hour they appear
		// without padding.
		return hour > 0 ? hour + ":" + (minute < 10 ? "0" : "") + timeStr : timeStr;
	}

}
