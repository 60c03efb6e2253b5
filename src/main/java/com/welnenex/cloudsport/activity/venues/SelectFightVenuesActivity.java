/*
 * Lists shared-booking slots for one venue, lets the user tick several of them and hands the
 * ticked rows to order confirmation. Every onResume clears the selection and requests the slot
 * list (request 11309) with the current date and sale-type filters. The filter screen opened from
 * the top-right text returns new filters through onActivityResult, which requests the list again.
 * onPostHandle stores the returned rows in list and binds a fresh MyAdapter, whose checkbox
 * handlers flip each row's checked flag and keep selectedItemCount and amounts in step. The bottom
 * button checks that all ticked rows share one non-empty pay type before it starts
 * VenuesOrderConfirmationActivity.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaySuccessActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.model.venues.SelectVenuesEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择拼场
 */
public class SelectFightVenuesActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Number of rows now ticked; the row click handler keeps it in step with the checked flags in
	 * list, and onResume resets it to zero.
	 */
	private int selectedItemCount = 0;
	/**
	 * Running sum of perCost over the ticked rows, later sent on as totalAmount; e.g. ticking rows
	 * priced "30" and "45.5" gives 75.5, and unticking the first leaves 45.5.
	 */
	private double amounts = 0.0;

	private String venueId, venueName;
	
	private HttpManger http;

	private ListView listView;
	private MyAdapter adapter;
	private Button selected;
	private View nothingView;
	private View listV;
	private ImageView icon;
	
	/**
	 * Rows from the latest 11309 response; it is null until the first response arrives, and
	 * MyAdapter.getCount treats null as zero rows.
	 */
	private List<SelectVenuesEntity> list;
	private TextView top_title;
    private TextView rightText;
    private View rightButton;
    private String venuSaleId = "";//场地类型
	private String date = "";//日期
	/**
	 * The request always asks for page 1 with a page size of 1000, so one response carries the
	 * whole list.
	 */
	private  int pnum = 1;
	private static final int PSIZE = 1000;
	/**
	 * Filled only by a 510 response and passed on to the payment screen.
	 */
	private List<PayType> payTypeList;
	private String totalAmount;//金额
	private String bookNumber;//预订号

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_select_fight_venues);
		// Results of requests sent through http come back to onPostHandle under the request code
		// that was sent.
		http = new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);
		// The launching intent must carry extras; missing keys read as empty strings.
		venueId = getIntent().getExtras().getString("venueId","");
		venueName = getIntent().getExtras().getString("venueName","");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reload in onResume replaces the list that holds the checked flags, so the count and
		// sum restart at zero and the current rows are unchecked to match it.
		if (list != null) {
			for (SelectVenuesEntity item : list) {
				item.setChecked(false);
			}
			adapter.notifyDataSetChanged();
		}
		amounts = 0.0;
		selectedItemCount = 0;
		selected.setText("已选择（" + selectedItemCount + "）");
		getData();
	}

	private void getData() {
		// The date and venuSaleId filters stay empty until the filter screen returns values for
		// them.
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("venueId", venueId);
		body.put("date", date);
		body.put("venuSaleId", venuSaleId);
		body.put("psize", PSIZE+"");
		body.put("pnum", pnum+"");
		
		http.httpRequest(11309, body, false,
				SelectVenuesEntity.class, true, false);
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("选择拼场");
		rightButton = findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);
		rightText = (TextView) findViewById(R.id.rightText);
		rightText.setText("筛选");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.list);
		selected = (Button) findViewById(R.id.selected);
		selected.setOnClickListener(this);

		nothingView = findViewById(R.id.fight_venues_nothingView);
		listV = findViewById(R.id.fight_venues_View);
		icon = (ImageView) findViewById(R.id.fight_venues_icon);
		MetricsUtil.setMargins(icon, 0, 468, 0, 0);

		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Request code 1 is the one onActivityResult matches to read back the chosen date and
		// venuSaleId.
		if(v == rightText){
			Intent intent = new Intent(SelectFightVenuesActivity.this,ScreenFightVenuesActivity.class);
			intent.putExtra("venueId", venueId);
			startActivityForResult(intent, 1);
		}
		if (v.getId() == R.id.selected) {
			if(selectedItemCount > 0){
				String cosTypeEl = "";
				List<SelectVenuesEntity> listSelect = new ArrayList<SelectVenuesEntity>();
				boolean isOk = true;
				// Walks every row in order and collects the ticked ones. The first ticked row with
				// a non-empty pay type fixes cosTypeEl, and a later ticked row with a different
				// non-empty type stops the walk. Example: ticked types "0", "", "1" set cosTypeEl
				// to "0", skip the empty one, then clash on "1".
				for(int i = 0; i < list.size(); i++){
					if(list.get(i).isChecked()){
						listSelect.add(list.get(i));
						String cosType = list.get(i).getPayType();
						// The recorded type is taken from the current row's type only while it is
						// still empty, so empty pay types never cause a conflict.
						if(!cosType.equals("") && !cosTypeEl.equals("") && !cosTypeEl.equals("")){
							if(!cosTypeEl.equals(cosType)){
								// The message names the pay type of the clashing row, not the one
								// first recorded: "0" shows online payment, and any other value
								// shows face-to-face payment.
								String message;
								if(cosType.equals("0")){
									message = "\n您已选择线上支付";
								}else{
									message = "\n您已选择见面支付";
								}
								JoinClubDialog dialog = new JoinClubDialog(
										this,
										R.style.dialog_exit,
										"每笔订单仅支持一种支付方式" + message,
										"1",
										"",
										"好的",
										new JoinClubDialog.JoinClubListener() {
											@Override
											public void refreshPriorityUI(
													String mFlag) {
											}
										});
								dialog.show();
								// setShowOneBtn runs after show and leaves a single acknowledge
								// button.
								dialog.setShowOneBtn();
								isOk = false;
								break;
							}
						}else if(cosTypeEl.equals("")){
							cosTypeEl = cosType;
						}
					}
				}
				
				// Reached only when no clash was found; payType carries the recorded type, which
				// stays empty if every ticked row had an empty type.
				if(isOk){
					Intent intent = new Intent(this, VenuesOrderConfirmationActivity.class);
					intent.putExtra("data", (Serializable) listSelect);
					intent.putExtra("venueId", venueId);
					intent.putExtra("venueName", venueName);
					// amounts is a double, so the total is sent in its string form; e.g. 75.5
					// becomes "75.5".
					intent.putExtra("totalAmount", amounts + "");
					intent.putExtra("payType", cosTypeEl);
					startActivity(intent);
				}
				
			}else{
				CustomToast.getInstance(this).showToast("请选择一片拼场");
			}
		}
	}

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Filters are read only when the filter screen returns RESULT_OK, so backing out keeps
            // the old filters; new ones replace the old and the list is requested again.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1://筛选
                       date = data.getStringExtra("date");
                       venuSaleId = data.getStringExtra("venuSaleId");
                       getData();
                        break;
                    default:
                        break;
                }
            }
    }
	
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list, before the first response, shows as an empty list.
			return list == null ? 0 : list.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectFightVenuesActivity.this)
						.inflate(R.layout.item_select_fight_venues, parent,
								false);
				ViewHolder holder = new ViewHolder();
				holder.checkBox = (ImageView) convertView
						.findViewById(R.id.checkBox);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.payType = (TextView) convertView.findViewById(R.id.priceType);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// The listener is set on every bind, not only on inflate, because recycled rows move
			// between positions and must act on the row they now show.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the row's flag first, then moves the count and the sum in the same
					// direction; perCost must parse as a number for the sum.
					list.get(position).setChecked(
							!list.get(position).isChecked());
					selectedItemCount = list.get(position).isChecked() ? (++selectedItemCount)
							: (--selectedItemCount);
				   if (list.get(position).isChecked()) {
						amounts += (Double.parseDouble(list.get(position).getPerCost()));
					} else {
						amounts -= (Double.parseDouble(list.get(position).getPerCost()));
					}
					selected.setText("已选择（" + selectedItemCount + "）");
					
					// Redraws the rows so the checkbox image follows the new flag.
					MyAdapter.this.notifyDataSetChanged();
				}
			});
			if (list.get(position).isChecked()) {
				holder.checkBox.setImageResource(R.drawable.site_selected);
			} else {
				holder.checkBox.setImageResource(R.drawable.site_unselect);
			}
			holder.time.setText(list.get(position).getStartDate()+"-"+list.get(position).getEndDate());
			holder.name.setText(list.get(position).getCertainVenuName());
			String payType = "";
			// Pay type "0" shows as online, "1" as face-to-face, and any other value, including
			// empty, as free.
			if(list.get(position).getPayType().equals("0")){
				payType = "在线支付";
			}else if(list.get(position).getPayType().equals("1")){
				payType = "见面支付";
			}else{
				payType = "免费";
			}
			holder.price.setText("￥"+list.get(position).getPerCost());
			holder.payType.setText(payType);

			// Even positions are white and odd positions use oven_color, giving alternating
			// stripes.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.oven_color));
			}
			return convertView;
		}

		/**
		 * Holds a row's child views so later binds skip findViewById; it is stored in the row's
		 * tag when the row is inflated.
		 */
		class ViewHolder {
			ImageView checkBox;
			TextView time;
			TextView name;
			TextView price;
			TextView payType;
		}
	}

	public interface OnItemCheckedChangeListener {
		public void onItemCheckedChanged(int position, boolean isChecked);
	}

	/**
	 * 处理请求结果
	 */
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			// Each non-empty result binds a new adapter. An empty result hides the list and shows
			// the empty view, and a null entity leaves the screen as it was.
			case 11309:
				SelectVenuesEntity entity = (SelectVenuesEntity) response;
				if (entity != null) {
					// Replacing the list drops any checked flags held by the old rows.
					list = entity.getFightSellList();
					if(list != null && list.size() > 0){
						adapter = new MyAdapter();
					    listView.setAdapter(adapter);
						listV.setVisibility(View.VISIBLE);
						nothingView.setVisibility(View.GONE);	
					}else{
						listV.setVisibility(View.GONE);
						nothingView.setVisibility(View.VISIBLE);
					}
				}		
				break;
			case 510:
				OrderForm order = (OrderForm) response;
				totalAmount = order.getTotalAmount();
				bookNumber = order.getBookNumber();
				payTypeList = order.getPayTypeList();
				// A total written as 0, 0.0, .0 or 0.00 counts as free and opens the pay-success
				// page with type "1". Any other string goes to the payment page with the booking
				// number and payType "2". Both branches finish this screen.
				if(totalAmount.equals("0") || totalAmount.equals("0.0") || totalAmount.equals(".0") || totalAmount.equals("0.00")){
					// 金额为0，直接进入支付成功页
					Intent intent = new Intent(SelectFightVenuesActivity.this, VenuesPaySuccessActivity.class);
					intent.putExtra("type", "1");
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(SelectFightVenuesActivity.this, VenuesPaymentActivity.class);
	                intent.putExtra("totalAmount", totalAmount);
	                intent.putExtra("bookNumber", bookNumber);
	                intent.putExtra("payTypeList", (Serializable)payTypeList);
	                intent.putExtra("payType","2");
	                startActivity(intent);
	                finish();
				}
				break;
			default:
				break;
			}
		} else {
			// On failure, a toast shows errorMsg only when it is present.
			if (errorMsg != null) {
				CustomToast.getInstance(this)
						.showToast(errorMsg.toString());
			}
		}
	}
}
