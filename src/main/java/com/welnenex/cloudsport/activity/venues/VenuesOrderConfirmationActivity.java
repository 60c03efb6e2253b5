/*
 * Lists the court slots chosen on an earlier screen, lets the user drop slots by long press, and
 * after a confirmation dialog submits them as one order with request 510. Each slot becomes a
 * SaleOrderMxList line carrying its ids, cost and pay type. The body also carries the venue id and
 * the total held in amounts. The server's reply decides the next screen: a zero total goes to the
 * success screen, pay type "0" goes to the payment screen with the server's total, book number and
 * payment options, and any other pay type also goes to the success screen.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaySuccessActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.adapter.venues.VenuesOrderAdapter;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.model.venues.SaleOrderMxList;
import com.welnenex.cloudsport.model.venues.SelectVenuesEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场馆订单确认
 * 
 *
 */
public class VenuesOrderConfirmationActivity extends BaseActivity implements
		View.OnClickListener {

	public final static int PAY = 421;

	private TextView topTitle;
	private List<SelectVenuesEntity> list;
	private ListView listview;
	private VenuesOrderAdapter adapter;
	private Button btnOk;
	private HttpManger http;
	private String venueId, venueName, payType, amounts, totalAmount,bookNumber;
	private List<PayType> payTypeList;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_venues_order_confime);

		http = new HttpManger(this, bHandler, this);
		list = (ArrayList<SelectVenuesEntity>) getIntent().getSerializableExtra(
				"data");
		// Extras are read with empty-string defaults, so an absent payType falls to the free
		// branch in onClick and the success branch after ordering.
		venueId = getIntent().getExtras().getString("venueId", "");
		venueName = getIntent().getExtras().getString("venueName", "");
		// The caller's total is kept in amounts (the remaining slots' total after a long-press
		// removal); it is shown in the dialog and sent in the order body. totalAmount later holds
		// the server's figure.
		amounts = getIntent().getExtras().getString("totalAmount", "");
		payType = getIntent().getExtras().getString("payType", "");
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("订单确认");
		listview = (ListView) findViewById(R.id.venues_order_confirm_listView);

		btnOk = (Button) findViewById(R.id.venues_order_confirm_ok);
		btnOk.setOnClickListener(this);
		adapter = new VenuesOrderAdapter(this, list, venueName, payType);
		adapter.setILongclickCallback(new ILongClickCallback());
		listview.setAdapter(adapter);

	}

	/**
	 * 确认订单
	 */
	private void confimOrder() {
		// Long-press removal can empty the list, so an empty order is stopped here with a toast.
		if (list.isEmpty()) {
			CustomToast.getInstance(this).showToast("订单为空，请重新选择订单");
			return;
		}
		List<SaleOrderMxList> saleList = new ArrayList<SaleOrderMxList>();
		for (int i = 0; i < list.size(); i++) {
			String venType;
			// The venue type code becomes a label: "1" is open-air, "2" is indoor, and any other
			// code is air-conditioned.
			if (list.get(i).getVenueType().equals("1")) {
				venType = "露天场";
			} else if (list.get(i).getVenueType().equals("2")) {
				venType = "室内场";
			} else {
				venType = "中央空调场";
			}
			String payType;
			// This local payType shadows the field; codes "0" and "1" are kept, and any other code
			// is sent as "2".
			if (list.get(i).getPayType().equals("0")) {
				payType = "0";
			} else if (list.get(i).getPayType().equals("1")) {
				payType = "1";
			} else {
				payType = "2";
			}

			String orderTime = list.get(i).getStartDate() + "-"
					+ list.get(i).getEndDate();
			SaleOrderMxList sale = new SaleOrderMxList();
			sale.setFightId(list.get(i).getFightId());
			// Each slot is one line, so its good count is always 1.
			sale.setGoodCount("1");
			sale.setPayType(payType);
			// The line's name joins venue name, sale day, venue type label, start-end time and
			// court name with long dashes.
			sale.setGoodName(venueName + "—" + list.get(i).getSaleDay() + "—"
					+ venType + "—" + orderTime + "—"
					+ list.get(i).getCertainVenuName());
			sale.setPerCost(list.get(i).getPerCost());
			sale.setGoodId(list.get(i).getGoodId());
			saleList.add(sale);
		}

		Map<String, Object> body = new HashMap<String, Object>();
		body.put("saleOrderMxList", saleList);
		body.put("venueId", venueId);
		body.put("paySource", "10");
		// The total sent is amounts, the client-side figure that follows long-press removals.
		body.put("totalAmount", amounts);
		http.httpRequest(510, body, false,
				OrderForm.class, true, false);

	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		if (isSuccess) {
			switch (requestType) {

			case 510:
				OrderForm order = (OrderForm) response;
				totalAmount = order.getTotalAmount();
				bookNumber = order.getBookNumber();
				payTypeList = order.getPayTypeList();
				// Only these four exact spellings count as free. Any other string, such as
				// "0.000", takes the paid branch.
				if (totalAmount.equals("0") || totalAmount.equals("0.0")
						|| totalAmount.equals(".0")
						|| totalAmount.equals("0.00")) {
					startToSuccess();
				} else {
					// Online payment, pay type "0", goes to the payment screen; on-site payment
					// skips it and goes straight to success.
					if (payType.equals("0")) {
						Intent intent = new Intent(this,
								VenuesPaymentActivity.class);
						intent.putExtra("totalAmount", totalAmount);
						intent.putExtra("bookNumber", bookNumber);
						intent.putExtra("payTypeList",
								(Serializable) payTypeList);
						intent.putExtra("payType", "2");
						startActivity(intent);
						finish();
					} else {
						startToSuccess();
					}
				}
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	/**
	 * Opens the success screen with type "1" and closes this one, so back does not return to the
	 * submitted order.
	 */
	private void startToSuccess() {
		Intent intent = new Intent(this, VenuesPaySuccessActivity.class);
		intent.putExtra("type", "1");
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.venues_order_confirm_ok:
			String str;
			// The dialog text follows the screen-level payType: "0" means online payment to the
			// initiator, "1" means payment on site, and anything else means free. amounts is
			// shown, so the figure reflects removed slots.
			if (payType.equals("0")) {
				str = "该订单需要线上支付给拼场发起者\n" + amounts + "元";
			} else if (payType.equals("1")) {
				str = "该订单需要当场支付给拼场发起者\n" + amounts + "元";
			} else {
				str = "该订单免费";
			}

			JoinClubDialog dialog = new JoinClubDialog(this,
					R.style.dialog_exit, str, "1", "算了吧", "好的",
					new JoinClubDialog.JoinClubListener() {

						@Override
						public void refreshPriorityUI(String clickBtn) {
							// Only the dialog's confirm button submits the order; any other choice
							// does nothing here.
							if (clickBtn.equals("join_club_ok")) {
								confimOrder();
							}
						}

					});
			dialog.show();
			break;

		default:
			break;
		}
	}

	// 长按事件
	class ILongClickCallback implements
			VenuesOrderAdapter.ILongClickCallback {

		@Override
		public void onGoodsChanger(int position) {
			// Removes the slot, takes the new total from the adapter after the removal, and sets
			// the adapter again to redraw the list.
			list.remove(position);
			amounts = adapter.getTotal();
			listview.setAdapter(adapter);
		}

	}

}
