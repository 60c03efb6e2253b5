/*
 * Loads one match's details by the matchId extra, shows them, and lets the user join the match or
 * look for a team. The scroll view stays hidden until the detail request succeeds and bindViews
 * fills it. The join button's text and action depend on relType. Joining sends an order request
 * whose answer either confirms a free entry and reloads the details, or hands the order to the
 * payment screen and closes this one. onPostHandle tells the two requests apart by their request
 * type.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.model.newmatch.MatchEntity;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述：赛事信息
 */
public class MatchDetailActivity extends BaseActivity {
	private ScrollView scrollView;
	private TextView matchFormat;
	private TextView matchType;
	private TextView matchVenues;
	private TextView matchTime;
	private TextView matchCost;
	private TextView matchInfo;
	private Button btnJoin;
	private String matchId;
	private HttpManger httpManger;
	private String totalAmount;
	private String bookNumber;
	private List<PayType> payTypeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_detail);
		httpManger = new HttpManger(this, bHandler, this);
		// Falls back to an empty string when the extra is absent; getData and joinMatch both send
		// this same id.
		matchId = getIntent().getExtras().getString("matchId", "");

		findViews();
		getData();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "赛事信息");
		scrollView = (ScrollView) findViewById(R.id.rootView);
		// Hidden until bindViews makes it visible, so empty fields are not shown before the
		// details arrive.
		scrollView.setVisibility(View.GONE);
		matchFormat = (TextView) findViewById(R.id.match_format);
		matchType = (TextView) findViewById(R.id.match_type);
		matchVenues = (TextView) findViewById(R.id.match_venues);
		matchTime = (TextView) findViewById(R.id.match_time);
		matchCost = (TextView) findViewById(R.id.match_cost);
		matchInfo = (TextView) findViewById(R.id.match_info);
		btnJoin = (Button) findViewById(R.id.btn_join);
	}

	private void bindViews(final MatchEntity matchEntity) {
		scrollView.setVisibility(View.VISIBLE);
		// A continSystem of "1" shows weekly, "2" shows monthly, and any other value shows yearly.
		if (matchEntity.continSystem.equals("1")) {
			matchFormat.setText("周赛");
		} else if (matchEntity.continSystem.equals("2")) {
			matchFormat.setText("月赛");
		} else {
			matchFormat.setText("年赛");
		}
		matchType.setText(matchEntity.ctypeName);
		matchVenues.setText(matchEntity.thePlace);
		matchTime.setText(matchEntity.startDate);
		matchCost.setText(matchEntity.averCost + "元/队");
		matchInfo.setText(matchEntity.explain);

		// A relType of "1" shows the already-signed-up text on a gray button, "2" offers to sign
		// up, and "3" offers to look for a team; any other value leaves the button as laid out.
		final String relType = matchEntity.relType;
		if (relType.equals("1")) {
			btnJoin.setText("您所在的队伍已报名");
			btnJoin.setBackgroundResource(R.drawable.match_btn_gray);
			btnJoin.setClickable(false);
		} else if (relType.equals("2")) {
			btnJoin.setText("报名参赛");
			btnJoin.setBackgroundResource(R.drawable.match_btn_red);
			btnJoin.setClickable(true);
		} else if (relType.equals("3")) {
			btnJoin.setText("寻找队伍");
			btnJoin.setBackgroundResource(R.drawable.match_btn_red);
			btnJoin.setClickable(true);
		}

		// The handler reads the same captured relType, so it acts only for "2" (send the join
		// order) and "3" (open the team list for this match type); for any other value a tap does
		// nothing.
		btnJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (relType.equals("2")) {
					joinMatch(matchEntity.averCost);
				} else if (relType.equals("3")) {
					Intent intent = new Intent(MatchDetailActivity.this, MatchGroupActivity.class);
					intent.putExtra("ctypeId", matchEntity.ctypeId);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The amount sent is the match's averCost, the same per-team cost shown in matchCost.
	 */
	private void joinMatch(String coast) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("creleaId", matchId);
		map.put("totalAmount", coast);
		httpManger.httpRequest(80003, map, false, OrderForm.class, true, false);
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("creleaId", matchId);
		httpManger.httpRequest(80002, map, false, MatchEntity.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 80002:
				MatchEntity tMatchEntity = (MatchEntity) response;
				// The detail fields arrive as a map in competition and are copied into a fresh
				// MatchEntity before binding.
				Map<String, String> matchMap = tMatchEntity.competition;
				MatchEntity matchEntity = (MatchEntity) MapToBeanUtil.toJavaBean(new MatchEntity(), matchMap);
				bindViews(matchEntity);
				break;
			case 80003:
				OrderForm orderForm = (OrderForm) response;
				totalAmount = orderForm.getTotalAmount();
				bookNumber = orderForm.getBookNumber();
				payTypeList = orderForm.getPayTypeList();
				// Four spellings count as free: "0", "0.0", ".0" and "0.00". For example, "0.00"
				// shows the joined toast and calls getData again, so the button is rebound from
				// the new relType, while "30" goes to payment.
				if (totalAmount.equals("0") || totalAmount.equals("0.0") || totalAmount.equals(".0") || totalAmount.equals("0.00")) {
					CustomToast.getInstance(this).showToast("您已成功参加该赛事~");
					getData();
				} else {
					Intent intent = new Intent(this, VenuesPaymentActivity.class);
					intent.putExtra("totalAmount", totalAmount);
					intent.putExtra("bookNumber", bookNumber);
					intent.putExtra("payTypeList", (Serializable) payTypeList);
					intent.putExtra("payType", "2");
					startActivity(intent);
					// This screen is removed once the payment screen opens; the free path instead
					// stays open and reloads.
					finish();
				}
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
}
