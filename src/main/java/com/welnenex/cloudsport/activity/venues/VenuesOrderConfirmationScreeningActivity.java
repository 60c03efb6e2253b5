/*
 * Shows the booked items passed in the "data" extra for confirmation, then submits them as an
 * order. initView hands list to the adapter, and long-clicks remove entries from that same list.
 * OK turns every remaining entry into one order line and sends request 510. onPostHandle then
 * opens a success screen when the returned total reads as zero, or the payment screen otherwise,
 * and finishes this activity in both cases.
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
import com.welnenex.cloudsport.adapter.venues.VenuesOrderScreeningAdapter;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.model.venues.SaleOrderMxList;
import com.welnenex.cloudsport.model.venues.SellOrderEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenuesOrderConfirmationScreeningActivity extends BaseActivity
        implements View.OnClickListener {

    public static final int PAY = 421;
    private Button btnOk;
    private TextView topTitle;
    private ListView listview;

    private VenuesOrderScreeningAdapter adapter;
    /**
     * Entries from the "data" extra. The adapter displays this list and orderConfirm sends every
     * entry still in it, so removals here shrink the order.
     */
    private List<SellOrderEntity> list;
    private List<PayType> payTypeList;

    private HttpManger http;

    private String venueId;
    private String venueName;
    private String totalAmount;
    private String bookNumber;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_venues_order_confime);
        http = new HttpManger(this, bHandler, this);
        // venueId and venueName come only from the Intent and are read before initView passes
        // venueName to the adapter.
        list = (List<SellOrderEntity>) getIntent().getSerializableExtra("data");
        venueId = getIntent().getStringExtra("venueId");
        venueName = getIntent().getStringExtra("venueName");
        initView();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("订单确认");

        listview = (ListView) findViewById(R.id.venues_order_confirm_listView);
        btnOk = (Button) findViewById(R.id.venues_order_confirm_ok);

        btnOk.setOnClickListener(this);

        adapter = new VenuesOrderScreeningAdapter(this, list, venueName);
        adapter.setILongclickCallback(new ILongClickCallback());
        listview.setAdapter(adapter);
    }

    private void orderConfirm() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String strDate = formatter.format(curDate);
        String venType;

        List<SaleOrderMxList> saleList = new ArrayList<SaleOrderMxList>();
        // Each entry becomes exactly one line, and that line's count is the entry's own bookCount.
        for (int i = 0; i < list.size(); i++) {
            SaleOrderMxList sale = new SaleOrderMxList();
            // A venType of "1" is labeled outdoor, and every other value is labeled indoor.
            if (list.get(i).getVenType().equals("1")) {
                venType = "室外场";
            } else {
                venType = "室内场";
            }
            sale.setGoodCount(list.get(i).getBookCount());
            // The name is venue, sale date, indoor/outdoor label, start-end range and court name.
            // The range uses a plain hyphen, while the other parts are joined by em dashes.
            sale.setGoodName(venueName + "—" + list.get(i).getSaleDate() + "—"
                    + venType + "—" + list.get(i).getStartDate() + "-"
                    + list.get(i).getEndDate() + "—"
                    + list.get(i).getCertainVenuName());
            sale.setOrderPrice(list.get(i).getOrderPrice());
            sale.setGoodId(list.get(i).getGoodId());
            sale.setSellOrderMxId(list.get(i).getSellOrderMxId());
            saleList.add(sale);
        }

        Map<String, Object> body = new HashMap<String, Object>();
        body.put("saleOrderMxList", saleList);
        body.put("paySource", "2");
        body.put("venueId", venueId);
        // saleDate in the body is today's device date, not the entry's saleDate, which appears
        // only inside goodName.
        body.put("saleDate", strDate);
        // The request total comes from the adapter. The response's totalAmount decides whether
        // payment is needed.
        body.put("totalAmount", adapter.getTotal());
        http.httpRequest(510, body, false,
                OrderForm.class, true, false);
    }

    class ILongClickCallback
            implements VenuesOrderScreeningAdapter.ILongClickCallback {

        @Override
        public void onGoodsChanger(int position) {
            // position indexes list, the list the adapter was built on. Setting the adapter again
            // makes the ListView redraw after the removal.
            list.remove(position);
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
                // Only the exact strings "0", "0.0", ".0" and "0.00" skip payment. Any other text,
                // such as "0.000", goes to the payment screen.
                if (totalAmount.equals("0") || totalAmount.equals("0.0")
                        || totalAmount.equals(".0")
                        || totalAmount.equals("0.00")) {
                    startToSuccess();
                } else {
                    Intent intent = new Intent(
                            VenuesOrderConfirmationScreeningActivity.this,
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
            // A failure with no errorMsg shows nothing to the user.
            if (null != errorMsg) {
                CustomToast.getInstance(
                        VenuesOrderConfirmationScreeningActivity.this)
                        .showToast(errorMsg.toString());
            }
        }
    }

    private void startToSuccess() {
        Intent intent = new Intent(
                VenuesOrderConfirmationScreeningActivity.this,
                VenuesPaySuccessActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.venues_order_confirm_ok: // 点击确定按钮提交订单
            // The request is sent even when every entry has been removed, which gives an empty
            // saleOrderMxList.
            orderConfirm();
            break;
        }
    }
}
