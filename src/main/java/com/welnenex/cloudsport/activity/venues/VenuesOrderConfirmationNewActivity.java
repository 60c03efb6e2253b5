/*
 * Shows the venue time slots the user picked for confirmation, then submits them as an order.
 * onCreate reads the slot groups and the venue details from the Intent. It stamps each group with
 * a display date and time range, gathers every group's slots into subList and hands that list to
 * the adapter. Long-clicks remove slots from subList. Pressing OK builds one order line per
 * remaining slot and sends request 510. If the returned total reads as zero the response opens a
 * success screen, otherwise the payment screen, and this activity finishes either way.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaySuccessActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.adapter.venues.VenuesOrderNewAdapter;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.model.venues.SaleOrderMxList;
import com.welnenex.cloudsport.model.venues.SellOrderEntityForCZ;
import com.welnenex.cloudsport.model.venues.VenueSellOrderMxEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenuesOrderConfirmationNewActivity extends BaseActivity implements
        View.OnClickListener {

    public static final int PAY = 421;
    private Button btnOk;
    private TextView topTitle;
    private ListView listview;

    private VenuesOrderNewAdapter adapter;
    /**
     * All slots of every group in list, gathered into one list. The adapter shows it, and
     * orderConfirm sends only entries still in it, so it holds the user's current selection.
     */
    private List<VenueSellOrderMxEntity> subList;
    /**
     * Slot groups from the "data" extra. Each group holds its own slot list plus the venue type
     * and court name used to build order line names.
     */
    private List<SellOrderEntityForCZ> list;
    private List<PayType> payTypeList;

    private HttpManger http;

    private String venueId;
    private String venueName;
    private String saleDate;
    private String startTime;
    private String endTime;
    private String totalAmount;
    private String bookNumber;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_venues_order_confime);
        http = new HttpManger(this, bHandler, this);
        list = (List<SellOrderEntityForCZ>) getIntent().getSerializableExtra(
                "data");

        subList = new ArrayList<VenueSellOrderMxEntity>();
        // initData must run first because setDateAndTime reads saleDate, startTime and endTime.
        // getSubList must fill subList before initView hands it to the adapter.
        initData();
        setDateAndTime();
        getSubList();
        initView();
    }

    /**
     * Copies every slot of every group, in group order, into subList. A group with an empty slot
     * list adds nothing.
     */
    private void getSubList() {
        for (int i = 0; i < list.size(); i++) {
            List<VenueSellOrderMxEntity> templist = list.get(i)
                    .getSellOrderMxList();
            for (int j = 0; j < templist.size(); j++) {
                this.subList.add(templist.get(j));
            }
        }
    }

    private void initData() {
        venueId = getIntent().getStringExtra("venueId");
        venueName = getIntent().getStringExtra("venueName");
        saleDate = getIntent().getStringExtra("saleDate");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
    }

    /**
     * Writes the formatted date and a "start-end" range into each group, and orderConfirm reads
     * both back when naming order lines. With startTime "18:00" and endTime "20:00", each group's
     * ordertime becomes "18:00-20:00".
     */
    private void setDateAndTime() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDate(stringFormat(saleDate));
            list.get(i).setOrdertime(startTime + "-" + endTime);
        }
    }

    /**
     * Keeps only the first two dash-separated parts, so "a-b-c" becomes "a月b日" and the third part
     * is dropped. A string with no dash yields one part, and strArray[1] then throws
     * ArrayIndexOutOfBoundsException.
     */
    private String stringFormat(String string) {
        String[] strArray = string.split("-");
        String date = strArray[0] + "月" + strArray[1] + "日";
        return date;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the string extras are saved here; list and subList are rebuilt from the Intent in
        // onCreate.
        outState.putString("venueId", venueId);
        outState.putString("venueName", venueName);
        outState.putString("saleDate", saleDate);
        outState.putString("startTime", startTime);
        outState.putString("endTime", endTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        venueId = savedInstanceState.getString("venueId");
        venueName = savedInstanceState.getString("venueName");
        saleDate = savedInstanceState.getString("saleDate");
        startTime = savedInstanceState.getString("startTime");
        endTime = savedInstanceState.getString("endTime");
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("订单确认");

        listview = (ListView) findViewById(R.id.venues_order_confirm_listView);
        btnOk = (Button) findViewById(R.id.venues_order_confirm_ok);

        btnOk.setOnClickListener(this);

        adapter = new VenuesOrderNewAdapter(this, subList, venueName,
                stringFormat(saleDate));
        adapter.setILongclickCallback(new ILongClickCallback());
        listview.setAdapter(adapter);
    }

    private void orderConfirm() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        // The saleDate sent to the server is today's device date as yyyy-MM-dd, not the saleDate
        // extra. The chosen day travels only inside each line's goodName.
        String strDate = formatter.format(curDate);
        String venType;

        List<SaleOrderMxList> saleList = new ArrayList<SaleOrderMxList>();
        for (int i = 0; i < list.size(); i++) {
            // A venType of "1" is labeled outdoor, and every other value is labeled indoor.
            if (list.get(i).getVenType().equals("1")) {
                venType = "室外场";
            } else {
                venType = "室内场";
            }
            List<VenueSellOrderMxEntity> preentities = list.get(i)
                    .getSellOrderMxList();
            for (int j = 0; j < preentities.size(); j++) {
                // Slots the user long-clicked away are no longer in subList and are skipped here.
                // contains compares entries using the entity's equals.
                if (!subList.contains(preentities.get(j))) {
                    continue;
                }
                SaleOrderMxList sale = new SaleOrderMxList();
                // Each slot is sent as its own line with a count of 1, so two slots of one group
                // become two lines.
                sale.setGoodCount("1");
                sale.setVenuSaleId(list.get(i).getSellOrderMxList().get(0)
                        .getVenuSaleId());
                // The name joins venue name, date, indoor/outdoor label, time range and court name
                // with em dashes, e.g. "V—05月06日—室内场—18:00-20:00—C1".
                sale.setGoodName(venueName + "—" + list.get(i).getDate() + "—"
                        + venType + "—" + list.get(i).getOrdertime() + "—"
                        + list.get(i).getVenName());
                sale.setOrderPrice(preentities.get(j).getOrderPrice());
                sale.setGoodId(preentities.get(j).getGoodId());
                sale.setSellOrderMxId(preentities.get(j).getSellOrderMxId());
                saleList.add(sale);
            }

        }

        Map<String, Object> body = new HashMap<String, Object>();
        body.put("saleOrderMxList", saleList);
        body.put("paySource", "2");
        body.put("venueId", venueId);
        body.put("saleDate", strDate);
        // The total sent comes from the adapter. The totalAmount in the server's response is what
        // decides the next screen.
        body.put("totalAmount", adapter.getTotal());
        body.put("startTime", startTime);
        body.put("endTime", endTime);
        // 510 is the request type that onPostHandle switches on to recognize this order's
        // response.
        http.httpRequest(510, body, false,
                OrderForm.class, true, false);
    }

    class ILongClickCallback implements VenuesOrderNewAdapter.ILongClickCallback {

        @Override
        public void onGoodsChanger(int position) {
            // position indexes subList, the list the adapter displays. Setting the adapter again
            // makes the ListView rebuild its rows after the removal.
            subList.remove(position);
            listview.setAdapter(adapter);
        }

    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
            int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
            case 510:
                OrderForm order = (OrderForm) response;
                totalAmount = order.getTotalAmount();
                bookNumber = order.getBookNumber();
                payTypeList = order.getPayTypeList();
                // Only these four exact strings count as free. "0.00" goes straight to the success
                // screen, while "0.000" or "0.01" go to payment.
                if (totalAmount.equals("0") || totalAmount.equals("0.0")
                        || totalAmount.equals(".0")
                        || totalAmount.equals("0.00")) {
                    startToSuccess();
                } else {
                    // The payment screen gets the server's amount, booking number and pay types,
                    // plus a payType of "2", the same value sent as paySource in the request.
                    Intent intent = new Intent(
                            VenuesOrderConfirmationNewActivity.this,
                            VenuesPaymentActivity.class);
                    intent.putExtra("totalAmount", totalAmount);
                    intent.putExtra("bookNumber", bookNumber);
                    intent.putExtra("payTypeList",
                            (Serializable) payTypeList);
                    intent.putExtra("payType", "2");
                    startActivity(intent);
                    finish();
                }
                break;

            default:
                break;
            }
        } else {
            // On failure errorMsg carries the message to show. Without one the failure is silent.
            if (null != errorMsg) {
                CustomToast.getInstance(VenuesOrderConfirmationNewActivity.this)
                        .showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Used when nothing is owed. Finishing here means Back from the success screen does not return
     * to this confirmation.
     */
    private void startToSuccess() {
        Intent intent = new Intent(
                VenuesOrderConfirmationNewActivity.this,
                VenuesPaySuccessActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.venues_order_confirm_ok: // 点击确定按钮提交订单
            // An empty subList, e.g. after every slot was long-clicked away, shows a toast instead
            // of sending an order with no lines.
            if (subList.size() > 0) {
                orderConfirm();
            } else {
                Toast.makeText(getApplicationContext(), "订单为空，请重新选择订单",
                        Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
