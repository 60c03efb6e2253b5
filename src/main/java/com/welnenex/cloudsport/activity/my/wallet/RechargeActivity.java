/*
 * Lets the user enter a recharge amount, pick a pay type loaded from the server, and start the
 * matching payment. Request 21005 fills the list that PaymentAdatper draws, and tapping a row's
 * select icon sets selectItem and the inherited mPayMethod. The confirm button runs checkAmount,
 * which rewrites the amount into perCost, then sends request 21006. onPostHandle hands that reply
 * to WeChat through sendPayReq, or to the UnionPay or Alipay plugin with the returned serial.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.payment.PaymentActivity;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.my.wallet.PayTypeList;
import com.welnenex.cloudsport.model.my.wallet.Recharge;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RechargeActivity extends PaymentActivity {
	private HttpManger http;
	
	private EditText 					edtAmount;
	private ListView 					listView;
	private Button 						btnConfirm;
	
	private PaymentAdatper 				adapter;
	private List<PayType>				list;
	/**
	 * Index of the chosen row in list. It starts at 0, so the first row is drawn as selected
	 * before any tap, while onCreate starts mPayMethod as ALI_PAY.
	 */
	private int 						selectItem=0;
	/**
	 * Static so RechargeDetailActivity can read it; set from perCost when the 21006 reply arrives.
	 */
	public static String rechAmount= "";
	
	private IWXAPI	api;
	/**
	 * Amount text after checkAmount has checked it and cut it to at most two decimals; sent as
	 * totalAmount.
	 */
	private String 						perCost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wallet_recharge);
		http		= new HttpManger(this, bHandler, this);
		mPayMethod = PayMethod.ALI_PAY;
		
		findViews();
		getData();
	}
	
	private void findViews() {
		list	= new ArrayList<PayType>();
		ViewUtil.bindView(findViewById(R.id.top_title), "充值");
		edtAmount	= (EditText) findViewById(R.id.recharge_amount);
		listView	= (ListView) findViewById(R.id.recharge_listView);
		adapter	= new PaymentAdatper(list);
		listView.setAdapter(adapter);
		btnConfirm	= (Button) findViewById(R.id.recharge_confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(list!=null&&list.size()>0){
					if(selectItem!=-1){
						boolean check=checkAmount();
						if(check){
							Map<String, String> params = new HashMap<String, String>();
							params.put("paySource", "11"); 
							params.put("totalAmount", perCost);
							params.put("paytypeId", list.get(selectItem).getPaytypeId()); 
							// Sends the cut amount and the selected row's pay type id; the reply
							// is parsed as Recharge and handled in onPostHandle under 21006.
							http.httpRequest(21006, params, false, Recharge.class, true, false);
						}
					}else{
						CustomToast.getInstance(RechargeActivity.this).showToast("请选择充值方式~");
					}
				}
			}
		});
	}
	/**
	 * Returns true only when the field holds a nonzero number, and rewrites perCost to at most two
	 * decimals by cutting, not rounding. Text that does not parse returns false without a toast.
	 */
	protected boolean checkAmount(){
		boolean ret=false;
		if(edtAmount.getText().toString().equals("")){
			CustomToast.getInstance(this).showToast("请输入充值金额~");
		}else{
			perCost=edtAmount.getText().toString();
			
			try {
				double d=Double.parseDouble(perCost);
				if(d==0){
					CustomToast.getInstance(this).showToast("请输入正确的充值金额~");
					return ret;
				}
			} catch (Exception e) {
				return ret;
			}
			if(perCost.contains(".")){
				int start=perCost.indexOf(".");
				int last=perCost.lastIndexOf(".");
				if(start!=last){
					CustomToast.getInstance(this).showToast("请输入正确的充值金额~");
					return ret;
				}else{
					//01 01. 01.12  12 12.2 12.20  12.123
					if(perCost.startsWith(".")){
						// A leading dot gets a 0 prefix: ".123" keeps ".12" and becomes "0.12".
						// ".5" is too short for substring(0, 3), so the catch keeps ".5" and gives
						// "0.5".
						try {
							perCost="0"+perCost.substring(0, 3);
						} catch (Exception e) {
							perCost="0"+perCost.substring(0, 2);
						}
					}else if(perCost.endsWith(".")){
						perCost=perCost+"0";
					}else{
						// Keeps the dot plus two digits: "12.123" becomes "12.12". For "12.2" the
						// end index 5 is past the length, so the catch keeps one digit and gives
						// "12.2".
						try {
							perCost=perCost.substring(0, perCost.indexOf(".")+3);
						} catch (Exception e) {
							perCost=perCost.substring(0, perCost.indexOf(".")+2);
						}
					} 
				} 
			}
			// Cutting digits can turn a nonzero value into zero, so it is checked again: ".001"
			// passes the first test but becomes "0.00" here and is rejected.
			try {
				if(Double.parseDouble(perCost)==0){
					CustomToast.getInstance(this).showToast("请输入正确的充值金额~");
					return ret;
				}
			} catch (Exception e) {
				return ret;
			}
			ret=true;
		}
		return ret;
	}
	
	private void getData() {
		http.httpRequest(21005, new HashMap<String, String>(), false, 
				PayTypeList.class, true, false);
		
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 21005:
				PayTypeList payTypeLists=(PayTypeList) response;
				List<PayType> paytypelist=	payTypeLists.payTypeList;
				if(paytypelist!=null&&paytypelist.size()>0){
					// From here the inherited payTypeList is the same list the adapter draws, so
					// the removal below changes what the list view shows.
					list.addAll(paytypelist);
					payTypeList=list;
				}
				// Drops entries whose pay type is "3". The i-- after a remove stops the element
				// that shifted into slot i from being skipped.
				for(int i=0;i<payTypeList.size();i++){
					PayType pay=payTypeList.get(i);
					if("3".equals(pay.getPayType())){
						payTypeList.remove(i);
						i--;
					}
				}
				adapter.notifyDataSetChanged();
				break;
			case 21006:
				rechAmount=perCost;
				Recharge recharge=(Recharge) response;
				bookNumber=	recharge.bookNumber;
				tn	=recharge.payTn; 
				// WeChat takes its parameters from the Recharge fields. The other methods need a
				// non-empty payTn serial.
				if(mPayMethod==PayMethod.WX_PAY){
					sendPayReq(recharge);
				}else{
					if(tn!=null&&! "".equals(tn)){
						switch (mPayMethod) {
						case BANK_UNION:
							doStartUnionPayPlugin(this,tn, "00");
							break;
						case ALI_PAY:
							doStartAliPayPlugin(this,tn);
							break;
						default: 
							break;
						}
					}else{
						CustomToast.getInstance(RechargeActivity.this).showToast("流水号获取失败~");
					}
				}
				break;
			default:
				break;
			}
		}else{
			if(errorMsg!=null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
	
	private class PaymentAdatper extends BaseAdapter{
		private List<PayType>	list;
		public PaymentAdatper(List<PayType>	list){
			this.list=list;
		}
		@Override
		public int getCount() { 
			return list.size();
		}

		@Override
		public Object getItem(int position) { 
			return list.get(position);
		}

		@Override
		public long getItemId(int position) { 
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.item_recharge_payment, parent,false);
				holder.name = (TextView) convertView.findViewById(R.id.item_recharge_name);
				holder.tip = (TextView) convertView.findViewById(R.id.item_recharge_tip);
				holder.select = (ImageView) convertView.findViewById(R.id.item_recharge_select);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tip.setVisibility(View.GONE);
			holder.name.setText(list.get(position).getPayName());
			if(position == selectItem){
				holder.select.setImageResource(R.drawable.item_recharge_select);
			}else{
				holder.select.setImageResource(R.drawable.item_recharge_unselect);
			}
			// Only the select icon takes taps, not the whole row. Types "2", "3" and "4" map to
			// Alipay, UnionPay and WeChat; any other type keeps the old mPayMethod but still moves
			// selectItem. The redraw then gives the selected image to the tapped row alone.
			holder.select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					if ("2".equals(list.get(position).getPayType())) {
						mPayMethod = PayMethod.ALI_PAY;
					} else if ("3".equals(list.get(position).getPayType())) {
						mPayMethod = PayMethod.BANK_UNION;
					} else if ("4".equals(list.get(position).getPayType())) {
						mPayMethod = PayMethod.WX_PAY;
					}
					
					selectItem = position;
					PaymentAdatper.this.notifyDataSetChanged();
				}
			});
			return convertView;
		}
		
		class ViewHolder {
			private TextView name;
			private TextView tip;
			private ImageView select;
		}
	}
	/**
	 * Builds a WeChat PayReq from the order reply, signs it and sends it to the WeChat app. If
	 * WeChat is missing or cannot pay, only a toast is shown.
	 */
	private void sendPayReq(Recharge v) {
		api = WXAPIFactory.createWXAPI(this, v.appid,false);
		if(!api.isWXAppInstalled()){
			CustomToast.getInstance(this).showToast("没有安装微信~");
		}else if(!api.isWXAppSupportAPI()){
			CustomToast.getInstance(this).showToast("当前版本不支持支付功能~");
		}else{
			PayReq req = new PayReq();
			req.appId = v.appid;
			req.partnerId = v.partnerid;
			req.prepayId = v.prepayid;
			req.packageValue = "Sign=WXPay";
			req.nonceStr = v.noncestr;
			req.timeStamp = v.timestamp;
			// Stored before genAppSign runs, because genAppSign reads the key from Constants.
			Constants.WX_PARTNER_KEY = v.partnerKey;
			// genAppSign joins the pairs in list order, so this ascending-by-name order is what
			// the signature covers.
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
			req.sign = genAppSign(signParams);
			api.registerApp((req.appId));
			Constants.WX_PAY_SOURCE="2";
			api.sendReq(req);
		}
	}
	
	/**
	 * Joins the pairs as name=value& in list order, appends key= and the partner key (for example
	 * "appid=A&...&timestamp=T&key=K"), and uppercases the MD5 hex of the result.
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
		String appSign = getMessageDigest(sb.toString().getBytes());
		return appSign.toUpperCase();
	}
	
	/**
	 * Returns the MD5 of buffer as lowercase hex, two characters per byte with the high nibble
	 * first, so 16 bytes give 32 characters. Any exception yields null.
	 */
	public static final String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8','9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The mask after the unsigned shift drops the sign-extended bits: byte 0xA7 (-89)
				// gives index 0xA ('a') and then 7, writing "a7".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}
}
