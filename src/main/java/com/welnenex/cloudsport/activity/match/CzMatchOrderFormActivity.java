/*
 * Confirms the purchase of one CzService item, passed in as the "tickect" extra. The screen shows
 * its title, unit price and a running total while the quantity is changed with MyAddSubView. The
 * quantity listener keeps count and the displayed total in step. orderConfirmat reads that same
 * count when the buy button is tapped, to build request 510. On success the returned order's
 * total, book number and pay types are forwarded to VenuesPaymentActivity, and on failure the
 * server message is shown as a toast.
 */
package com.welnenex.cloudsport.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.model.match.CzService;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyAddSubView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 订单确认 <br/>
 */
public class CzMatchOrderFormActivity extends BaseActivity implements
        View.OnClickListener {
    private List<PayType> payTypeList;
    private String totalAmount;
    private String bookNumber;

    private TextView topTitle, name, price, totalPrice;
    private View view1, view2, view3;
    private ImageView btnOk;
    private CzService tickect;
    private HttpManger http;
    private MyAddSubView addView;
    /**
     * Starts at 1 to match the initial total, which is set to one unit price. Only the quantity
     * listener changes it.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_match_ticket_order);

        http = new HttpManger(this, bHandler, this);
        MetricsUtil.getCurrentWindowMetrics(this);
        // findViews reads this object straight away, so the launching Intent must supply it or
        // findViews throws NullPointerException.
        tickect = (CzService) getIntent().getSerializableExtra("tickect");

        findViews();
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        ((ImageView) findViewById(R.id.rightButton)).setVisibility(View.GONE);
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("订单确认");
        view1 = findViewById(R.id.cz_match_ticket_order_view1);
        view2 = findViewById(R.id.cz_match_ticket_order_view2);
        view3 = findViewById(R.id.cz_match_ticket_order_view3);
        name = (TextView) findViewById(R.id.cz_match_ticket_order_name);
        price = (TextView) findViewById(R.id.cz_match_ticket_order_price);
        addView = (MyAddSubView) findViewById(R.id.cz_match_ticket_order_count);
        totalPrice = (TextView) findViewById(R.id.cz_match_ticket_order_totalPrice);
        btnOk = (ImageView) findViewById(R.id.cz_match_ticket_order_buy);
        btnOk.setOnClickListener(this);

        name.setText(tickect.getRaceTitle());
        price.setText(tickect.getPrice() + "元");
        // The price string must parse as a double, otherwise NumberFormatException is thrown. For
        // price "25" this shows 合计:25.0元.
        totalPrice.setText("合计:" + Double.parseDouble(tickect.getPrice()) + "元");
        addView.setAddSubViewListener(new MyAddSubView.AddSubViewListener() {

            @Override
            public void returnEdtNumber(int values) {
                // A quantity of 0 is not accepted: the field is reset to "1" and count keeps its
                // previous value in this branch.
                if (values == 0) {
                    addView.setEDTtext("1");
                } else {
                    count = values;
                    // Multiplies in BigDecimal to avoid binary rounding, e.g. price "0.1" × 3
                    // gives 0.3 here, while plain double multiplication gives 0.30000000000000004.
                    // Price "12.5" × 3 shows 合计:37.5元.
                    totalPrice.setText("合计:" + BigDecimal.valueOf(Double.parseDouble(tickect.getPrice())).multiply(BigDecimal.valueOf(count)).doubleValue() + "元");
                }

            }
        });
        MetricsUtil.setHeightLayoutParams(view1, 120);
        MetricsUtil.setHeightLayoutParams(view2, 120);
        MetricsUtil.setHeightLayoutParams(view3, 120);
    }

    /**
     * 描述: 订单确认<br/>
     */
    private void orderConfirmat() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("paySource", "8");
        body.put("raceServiceId", tickect.getRaceServiceId());//赛事服务ID
        body.put("raceTitle", tickect.getRaceTitle());//赛事标题
        // Uses the same BigDecimal formula and the current count as the displayed total, so the
        // amount sent matches the screen, e.g. "12.5" × 2 sends "25.0".
        body.put("totalAmount", BigDecimal.valueOf(Double.parseDouble(tickect.getPrice())).multiply(BigDecimal.valueOf(count)).doubleValue() + "");//支付金额
        body.put("goodId", tickect.getGoodId());//商品ID
        body.put("goodCount", count + "");//商品数量
        // The response is parsed as OrderForm and handled by case 510 in onPostHandle.
        http.httpRequest(510, body, false, OrderForm.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1,
                                Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode,
                obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 510:
                    OrderForm order = (OrderForm) response;
                    totalAmount = order.getTotalAmount();
                    bookNumber = order.getBookNumber();
                    payTypeList = order.getPayTypeList();
                    // Each successful order starts a new payment screen, and this activity is not
                    // finished, so it stays on the back stack.
                    Intent intent = new Intent(this, VenuesPaymentActivity.class);
                    intent.putExtra("totalAmount", totalAmount);
                    intent.putExtra("bookNumber", bookNumber);
                    // The cast selects the Serializable overload of putExtra, and it succeeds only
                    // if the returned list's class is serializable.
                    intent.putExtra("payTypeList", (Serializable) payTypeList);
                    startActivity(intent);
                    break;
            }
        } else {
            // 请求失败
            if (errorMsg != null) {
                // Only a non-null errorMsg produces a toast; otherwise a failed request shows
                // nothing.
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        final int id = arg0.getId();
        switch (id) {
            case R.id.cz_match_ticket_order_buy://支付
                orderConfirmat();
                break;
        }
    }
}
