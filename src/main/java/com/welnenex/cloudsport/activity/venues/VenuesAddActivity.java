/*
 * Collects the settings for a new group booking and submits them in one request: player count,
 * description, price mode and payment mode. The price and payment choices live in currentPriceType
 * and currentPayType, which the image-tile clicks change through setPriceTypeSelection and
 * setPayTypeSelection. Choosing free join clears the payment choice and blocks later payment
 * clicks until another price mode is picked. The description comes back from the requirement
 * screen through onActivityResult. On OK, onClick checks these states, turns them into the string
 * codes costType, perCost and payType, and sends them with the ids taken from the launching
 * intent; a successful response shows a toast and closes the screen.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyAddSubView;

import java.util.HashMap;

/**
 * 发起拼场
 */
public class VenuesAddActivity extends BaseActivity implements View.OnClickListener {

	// 支付方式
	private static final int PAY_ONLINE = 0;
	/**
	 * Compared against currentPayType, where -1 means no payment mode is chosen.
	 */
	private static final int PAY_ONFACE = 1;
	// 价格标签
	private static final int TAG_AA = 1;
	/**
	 * Price tags start at 1, so the -1 start value of currentPriceType can never match a real
	 * mode.
	 */
	private static final int TAG_FREE = 2;
	private static final int TAG_MY = 3;

	private View requirement;
	private Button btnOk;
	private MyAddSubView addView;
	private ImageView aaPrice, freePrice, myPrice, payOnline, payOnFace;
	private EditText etPrice;
	// 当前的价格类型和支付方式
	private int currentPriceType = -1;
	/**
	 * Reset to -1 whenever free join is chosen, which makes the submit path send an empty payType.
	 */
	private int currentPayType = -1;
	/**
	 * Kept within 1 to 10 by the add/sub listener in initView and sent as a string with the
	 * request.
	 */
	private int fightNum = 1;
	private String fightDescription = "";
	private String costType = "";
	private String perCost = "";
	/**
	 * Overwritten on every submit: "0" for online, "1" for on-site, "" for free join.
	 */
	private String payType = "0";// 0:全款支付，1：到场支付
	private String orderVenId = "";
	// 上一个页面传过来的
	private String sellOrderMxId = "";
	private String totalAmount = "";

	private HttpManger http;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.venues_add_pingchang);
		// Each extra falls back to a default when absent; totalPrice defaults to "0" and is later
		// sent as perPrice.
		orderVenId = getIntent().getExtras().getString("orderVenId", "");
		totalAmount = getIntent().getExtras().getString("totalPrice", "0");
		sellOrderMxId = getIntent().getExtras().getString("sellOrderMxId", "");
		// Responses from requests made through this manager arrive in onPostHandle.
		http = new HttpManger(this, bHandler, this);
		// initView must run before initData, because initData sets icons on views that initView
		// looks up.
		initView();
		initData();
	}

	private void initView() {
		ViewUtil.bindView(findViewById(R.id.top_title), "发起拼场");
		findViewById(R.id.rightButton).setVisibility(View.INVISIBLE);
		requirement = findViewById(R.id.requirement);
		requirement.setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
		addView = (MyAddSubView) findViewById(R.id.fightNum);
		addView.setAddSubViewListener(new MyAddSubView.AddSubViewListener() {
			@Override
			public void returnEdtNumber(int values) {
				// A count of 0 is reset to 1 and anything above 10 is capped, so entering 12 shows
				// "10" and stores fightNum = 10.
				if (values == 0) {
					addView.setEDTtext("1");
					fightNum = 1;
				} else if (values > 10) {
					addView.setEDTtext("10");
					fightNum = 10;
				} else {
					fightNum = values;
				}
			}
		});
		aaPrice = (ImageView) findViewById(R.id.check_aa);
		aaPrice.setOnClickListener(this);
		freePrice = (ImageView) findViewById(R.id.check_free);
		freePrice.setOnClickListener(this);
		myPrice = (ImageView) findViewById(R.id.check_my_price);
		myPrice.setOnClickListener(this);
		payOnline = (ImageView) findViewById(R.id.check_online_pay);
		payOnline.setOnClickListener(this);
		payOnFace = (ImageView) findViewById(R.id.check_pay_in_person);
		payOnFace.setOnClickListener(this);
		etPrice = (EditText) findViewById(R.id.etPrice);
		// Limits the custom price to 9 characters, decimal point included.
		etPrice.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
	}

	/**
	 * initData(初始化数据)
	 */
	private void initData() {
		// 默认选中我出价格和全额支付 并保存
		myPrice.setImageResource(R.drawable.site_selected);
		// With these defaults, tapping OK at once goes down the custom-price branch and asks for a
		// price.
		currentPriceType = TAG_MY;
		payOnline.setImageResource(R.drawable.site_selected);
		currentPayType = PAY_ONLINE;
	}

	/***
	 * 改变AA、自由加入、我出的比价选择的选项图标
	 * 
	 * @param tag
	 */
	private void setPriceTypeSelection(int tag) {
		// 判断当前选中的是否与需要改变的相同
		if (tag != currentPriceType) {
			// 先全部换成未选中的图标，再选中对应的选项
			aaPrice.setImageResource(R.drawable.site_unselect);
			// Every icon is cleared first so that exactly one tile shows as selected after the
			// switch.
			freePrice.setImageResource(R.drawable.site_unselect);
			myPrice.setImageResource(R.drawable.site_unselect);
			switch (tag) {
			case TAG_AA:
				aaPrice.setImageResource(R.drawable.site_selected);
				currentPriceType = TAG_AA;
				break;
			case TAG_FREE:
				freePrice.setImageResource(R.drawable.site_selected);
				currentPriceType = TAG_FREE;

				// Leaving free join for AA or a custom price does not restore a payment choice, so
				// the user must tap one again before submit succeeds.
				payOnline.setImageResource(R.drawable.site_unselect);
				payOnFace.setImageResource(R.drawable.site_unselect);
				currentPayType = -1;

				break;
			case TAG_MY:
				myPrice.setImageResource(R.drawable.site_selected);
				currentPriceType = TAG_MY;

				break;

			default:
				break;
			}
		}
	}

	/**
	 * 改变支付方式的选中状态
	 * 
	 * @param tag
	 */
	private void setPayTypeSelection(int tag) {
		// Tapping the tile that is already selected does nothing.
		if (tag != currentPayType) {
			payOnline.setImageResource(R.drawable.site_unselect);
			payOnFace.setImageResource(R.drawable.site_unselect);
			switch (tag) {
			case PAY_ONLINE:
				payOnline.setImageResource(R.drawable.site_selected);
				currentPayType = PAY_ONLINE;
				break;
			case PAY_ONFACE:
				payOnFace.setImageResource(R.drawable.site_selected);
				currentPayType = PAY_ONFACE;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Only request 11308 is handled on success; on failure the server message is shown when
		// there is one.
		if (isSuccess) {
			switch (requestType) {
			case 11308:
				CustomToast.getInstance(this).showToast("发布拼场成功");
				finish();
				break;
			default:
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Matches the request code used to start the requirement screen; every result code is
		// accepted. If data carries no content, the catch keeps the previous description.
		case 10001:
			try {
				fightDescription = data.getStringExtra("content");
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.check_free:
			// 如果与上次选中的相同则不处理，不同则更换选中标志
			setPriceTypeSelection(TAG_FREE);
			break;
		case R.id.check_aa:
			// 如果与上次选中的相同则不处理，不同则更换选中标志
			setPriceTypeSelection(TAG_AA);
			break;
		case R.id.check_my_price:
			// 如果与上次选中的相同则不处理，不同则更换选中标志
			setPriceTypeSelection(TAG_MY);
			break;
		case R.id.requirement:
			Intent intent = new Intent(this, AddFightVenuesRequirementActivity.class);
			// The current description goes along so the requirement screen receives what was
			// entered before.
			intent.putExtra("fightDescription", fightDescription);
			startActivityForResult(intent, 10001);
			break;
		case R.id.check_online_pay:
			// 如果与上次选中的相同则不处理，不同则更换选中标志,
			// 自由加入模式不能选择支付方式
			if (currentPriceType != TAG_FREE) {
				// Payment tiles are ignored while free join is the price mode.
				setPayTypeSelection(PAY_ONLINE);
			}
			break;
		case R.id.check_pay_in_person:
			// 如果与上次选中的相同则不处理，不同则更换选中标志
			// 自由加入模式不能选择支付方式
			if (currentPriceType != TAG_FREE) {
				setPayTypeSelection(PAY_ONFACE);
			}
			break;
		case R.id.btnOk:
			// Checks run in order, price mode first and payment mode second; the first failure
			// shows a toast and returns before any request is built.
			if (currentPriceType == TAG_MY) {
				// 我出
				if (etPrice.getText().toString().equals("")) {
					CustomToast.getInstance(this).showToast("请输入自定义价格");
					return;
				} else {
					costType = "3"; // 自定义
					perCost = etPrice.getText().toString();
					// Cuts the custom price to one decimal place: ".5" becomes "0.5", ".55"
					// becomes "0.5", "12." becomes "12.0", "12.345" becomes "12.3". A price with
					// two dots is refused, and whole numbers pass through unchanged.
					if (perCost.contains(".")) {
						if (perCost.indexOf(".") != perCost.lastIndexOf(".")) {
							CustomToast.getInstance(this).showToast("请输入正确的自定义价格");
							return;
						} else if (perCost.startsWith(".")) {
							perCost = "0" + perCost.substring(0, Math.min(2, perCost.length()));
						} else if (perCost.endsWith(".")) {
							perCost = perCost + "0";
						} else {
							perCost = perCost.substring(0, perCost.indexOf(".") + 2);
						}
					}
					try {
						// Rejects a price that parses to zero once cut, such as "0", "0.0" or "0.05".
						if ((Float.parseFloat(perCost)) == 0.0f) {
							CustomToast.getInstance(this).showToast("请输入正确的自定义价格");
							return;
						}
					} catch (Exception e) {
					}
				}
			} else if (currentPriceType == TAG_AA) {
				costType = "1";
			} else if (currentPriceType == TAG_FREE) {
				costType = "2";
			} else {
				CustomToast.getInstance(this).showToast("请选择人均费用");
				return;
			}
			// Free join reaches this point with currentPayType -1 and sends an empty payType; any
			// other mode needs an explicit choice.
			if (currentPayType == PAY_ONLINE) {
				payType = "0";
			} else if (currentPayType == PAY_ONFACE) {
				payType = "1";
			} else {
				if (currentPriceType == TAG_FREE) {
					payType = "";
				} else {
					CustomToast.getInstance(this).showToast("请选择拼场人员支付方式");
					return;
				}
			}

			// Every value is sent as a string, so fightNum is concatenated with "".
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fightNum", fightNum + "");
			map.put("fightDescription", fightDescription);
			map.put("orderVenId", orderVenId);
			map.put("costType", costType);// 费用模式(1.AA，2自由加入，3我出)
			map.put("perCost", perCost);// 人均费用
			map.put("payType", payType);// 支付方式 0：全款支付，1：到场支付，空：无
			map.put("perPrice", totalAmount);// 线下参考单价
			map.put("sellOrderMxId", sellOrderMxId);// 场次id
			// The request type 11308 is the one onPostHandle matches to finish the screen.
			http.httpRequest(11308, map, false, null, true, false);
			break;
		default:
			break;
		}
	}

}
