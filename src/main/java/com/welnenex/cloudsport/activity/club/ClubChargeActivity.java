/*
 * Confirms a paid club sign-up: it shows the club passed in the intent, and a tap on the charge
 * button sends order request 8002. onPostHandle reads the returned order. When the total is a zero
 * amount, it reports success and opens the order list. Otherwise it opens the payment screen with
 * the amount, booking number and payment types. The toll amount is made to start with a digit both
 * when shown and when sent.
 */
package com.welnenex.cloudsport.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.model.club.ClubInfo;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubChargeActivity extends BaseActivity {

    private ImageView clubIcon;
    private ImageView select;
    private TextView name;
    private TextView time;
    private TextView address;
    private TextView creater;
    private TextView cost;
    private TextView btncharge;
    private ClubInfo clubInfo;
    /**
     * Creator's nickname from the "createUser" extra, shown on the organiser line.
     */
    private String nickName;
    private HttpManger http;
    /*********
     * 网络请求结果解析参数
     *********/
    private String totalAmount;
    private String bookNumber;
    private List<PayType> payTypeList;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_club_charge);
        http = new HttpManger(this, bHandler, this);
        // Any exception while reading the extras is swallowed, leaving the fields null so
        // bindViews leaves the layout's own text in place.
        try {
            clubInfo = (ClubInfo) getIntent().getSerializableExtra("clubInfo");
            nickName = getIntent().getStringExtra("createUser");
        } catch (Exception e) {
        }
        findViews();
        bindViews();
    }

    private void bindViews() {
        // Both extras are needed before anything is shown; if either is missing, no field is
        // filled.
        if (clubInfo != null && nickName != null) {
            ViewUtil.bindView(clubIcon, clubInfo.getBigPicPath());
            ViewUtil.bindView(name, "俱乐部: " + clubInfo.getClubName());
            ViewUtil.bindView(time, "时间: " + clubInfo.getFoundDate());
            ViewUtil.bindView(address, "地点: " + clubInfo.getAddress());
            // An amount like ".5" is shown as "费用: 0.5 元/人"; charge() makes the same change, so
            // the shown amount and the sent amount agree.
            if (clubInfo.getTollAmount().startsWith(".")){
                ViewUtil.bindView(cost, "费用: 0" + clubInfo.getTollAmount() + " 元/人");
            }else {
                ViewUtil.bindView(cost, "费用: " + clubInfo.getTollAmount() + " 元/人");
            }
            ViewUtil.bindView(creater, "发起者: " + nickName);
        }
    }

    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "订单确认");
        findViewById(R.id.rightButton).setVisibility(View.GONE);

        clubIcon = (ImageView) findViewById(R.id.club_charge_icon);
        select = (ImageView) findViewById(R.id.club_charge_select);
        name = (TextView) findViewById(R.id.club_charge_name);
        time = (TextView) findViewById(R.id.club_charge_time);
        address = (TextView) findViewById(R.id.club_charge_address);
        creater = (TextView) findViewById(R.id.club_charge_create);
        cost = (TextView) findViewById(R.id.club_charge_cost);

        btncharge = (TextView) findViewById(R.id.club_charge_charge);
        btncharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                charge();
            }
        });
    }

    private void charge() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("paySource", "6");
        body.put("clubId", clubInfo.getClubId());
        body.put("clubName", clubInfo.getClubName());
        // Same leading-zero rule as bindViews: ".5" is sent as "0.5".
        if (clubInfo.getTollAmount().startsWith(".")){
            body.put("totalAmount", "0"+clubInfo.getTollAmount());
        }else {
            body.put("totalAmount", clubInfo.getTollAmount());
        }
        body.put("goodId", clubInfo.getGoodId());
        body.put("maxNum", clubInfo.getMaxNum());
        body.put("orgCode", clubInfo.getOrgCode());

        // 8002 is the request type matched in onPostHandle below.
        http.httpRequest(8002, body, false, OrderForm.class, true, false);
    }

    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode,
                                Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 8002:
                    OrderForm order = (OrderForm) response;
                    totalAmount = order.getTotalAmount();
                    bookNumber = order.getBookNumber();
                    // Kept in fields only to be handed to the payment screen.
                    payTypeList = order.getPayTypeList();

                    // Only these exact strings count as free: "0.00" takes this path, while a form
                    // like "0.000" goes on to payment.
                    if (totalAmount.equals("0") || totalAmount.equals("0.0")||totalAmount.equals(".0") || totalAmount.equals("")||totalAmount.equals("0.00")) {
                        CustomToast.getInstance(this).showToast("您已成功参加俱乐部~");

                        Intent intent = new Intent(ClubChargeActivity.this,
                                MyOrderFormActivity.class);
                        startActivity(intent);
                        // Called only on the free path, after the order list has been started.
                        Gc();
                    } else {
                        Intent intent = new Intent(this, VenuesPaymentActivity.class);
                        intent.putExtra("totalAmount", totalAmount);
                        intent.putExtra("bookNumber", bookNumber);
                        // The list is cast to Serializable, so its runtime type must implement it
                        // or the cast throws.
                        intent.putExtra("payTypeList", (Serializable) payTypeList);
                        intent.putExtra("payType", "3");
                        intent.putExtra("orgCode", clubInfo.getOrgCode());
                        startActivity(intent);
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
