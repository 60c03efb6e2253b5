/*
 * Binds the user's orders to list rows and turns taps on a row into navigation or server requests.
 * getView shows the order's icon, name, total and item count. It maps bookStatus to a status label
 * and to which of the two buttons appear, and it nests a MyOrderFormOperationAdapter list for the
 * order's goods. The pay button stores the row in currentPosition and asks the server, through the
 * shared HttpManger, for pay types by orgCode; setPayTypeList then opens the payment screen for
 * that stored row. The second button and the title taps read bookStatus and bookSource again at
 * click time to pick the request or the screen.
 */
package com.welnenex.cloudsport.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormDetailActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.activity.venues.VenuesDetailsActivity;
import com.welnenex.cloudsport.activity.venues.VenuesNewDetailsActivity;
import com.welnenex.cloudsport.model.my.MyOrder;
import com.welnenex.cloudsport.model.my.wallet.PayTypeList;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的--我的订单适配器
 */

public class MyOrderFormAdapter extends BaseAdapter {


    private Context mcontext;
    private List<MyOrder> list;
    /**
     * Null until setPayTypeList is called; the order body click forwards whatever it holds, null
     * included, to the detail screen.
     */
    private List<PayType> payTypeList;
    private HttpManger http;
    /**
     * True when the list is shown from the order detail screen: the status label is hidden and
     * tapping the order body opens nothing.
     */
    private boolean isFromDetail;
    /**
     * Row whose pay button was tapped last; setPayTypeList pays for this row, and it stays 0 if no
     * pay button has been tapped yet.
     */
    private int currentPosition = 0;


    public MyOrderFormAdapter(Context context, List<MyOrder> list, HttpManger http
            , boolean isFromDetail) {
        MetricsUtil.getCurrentWindowMetrics(context);
        this.mcontext = context;
        // The list is kept by reference, not copied, so the owner's changes to it show here once
        // the adapter is told to refresh.
        this.list = list;
        this.http = http;
        this.isFromDetail = isFromDetail;
        MetricsUtil.getCurrentWindowMetrics(mcontext);
    }

    /**
     * Stores the pay types and at once opens the payment screen for currentPosition, so every call
     * starts a payment activity. Call it only after the pay button has set the position and while
     * the list still holds that row.
     */
    public void setPayTypeList(List<PayType> payTypeList) {
        this.payTypeList = payTypeList;
        turnToPay(currentPosition, payTypeList);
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
        ViewHolder hold;
        // New rows are inflated and their views looked up once; recycled rows reuse the ViewHolder
        // kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(
                    R.layout.my_order_form_item, parent, false);
            hold = new ViewHolder();
            hold.titleIcon = (ImageView) convertView
                    .findViewById(R.id.item_my_order_title_icon);
            hold.titleName = (TextView) convertView
                    .findViewById(R.id.item_my_order_title_name);
            hold.NameIcon = (ImageView) convertView
                    .findViewById(R.id.item_my_order_title_name_icon);
            hold.titleState = (TextView) convertView
                    .findViewById(R.id.item_my_order_title_state);
            hold.orderNewPrice = (TextView) convertView
                    .findViewById(R.id.item_my_order_form_payed_price);
            hold.orderAmount = (TextView) convertView
                    .findViewById(R.id.item_my_order_form_amount);
            hold.orderListView = (ListView) convertView
                    .findViewById(R.id.item_my_order_title_listview);
            hold.btn1 = (Button) convertView
                    .findViewById(R.id.item_my_order_form_btn1);
            hold.btn2 = (Button) convertView
                    .findViewById(R.id.item_my_order_form_btn2);
            hold.orderView = convertView.findViewById(R.id.order_view);


            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        // bookSource "1" gets the sport icon and every other value gets the place icon; equals is
        // called on the value, so bookSource must not be null.
        if (list.get(position).getBookSource().equals("1")) {
            hold.titleIcon.setBackgroundResource(R.drawable.order_sport_icon);
        } else {
            hold.titleIcon.setBackgroundResource(R.drawable.pop_place_n);

        }
        hold.titleName.setText(list.get(position).getFkName());
        hold.orderNewPrice.setText("￥"
                + list.get(position).getTotalAmount());
        // For example, a goodCount of 3 shows 共3件.
        hold.orderAmount.setText("共" + list.get(position).getGoodCount()
                + "件");

        if (isFromDetail) {
            hold.titleState.setVisibility(View.GONE);
        } else {
            hold.titleState.setVisibility(View.VISIBLE);
        }
        // Each listed status sets the visibility of both buttons, because a recycled row keeps the
        // previous row's settings. Only status 1 shows the pay button, and only statuses 1, 2, 5
        // and 8 show the second button.
        if (list.get(position).getBookStatus().equals("1")) {
//            1待付款，2已付款，3发货完成等待收货确认，4交易成功，5交易关闭，6已退货，8线下交易
            hold.titleState.setText("待付款");
            hold.btn1.setVisibility(View.VISIBLE);
            hold.btn2.setVisibility(View.VISIBLE);
            hold.btn1.setText("去付款");
            hold.btn2.setText("关闭订单");
        } else if (list.get(position).getBookStatus().equals("2")) {
            hold.titleState.setText("已付款");
            hold.btn1.setVisibility(View.GONE);
            hold.btn2.setVisibility(View.VISIBLE);
            hold.btn2.setText("取消订单");
        } else if (list.get(position).getBookStatus().equals("3")) {
            hold.titleState.setText("发货完成等待收货确认");
            hold.btn1.setVisibility(View.GONE);
            hold.btn2.setVisibility(View.GONE);
        } else if (list.get(position).getBookStatus().equals("4")) {
            hold.titleState.setText("交易成功");
            hold.btn1.setVisibility(View.GONE);
            hold.btn2.setVisibility(View.GONE);
            hold.btn2.setText("删除订单");
        } else if (list.get(position).getBookStatus().equals("5")) {
            hold.titleState.setText("交易关闭");
            hold.btn1.setVisibility(View.GONE);
            hold.btn2.setVisibility(View.VISIBLE);
            hold.btn2.setText("删除订单");
        } else if (list.get(position).getBookStatus().equals("6")) {
            hold.titleState.setText("已退货");
            hold.btn1.setVisibility(View.GONE);
            hold.btn2.setVisibility(View.GONE);
        } else if (list.get(position).getBookStatus().equals("8")) {
            hold.titleState.setText("线下交易");
            hold.btn1.setVisibility(View.GONE);
            hold.btn2.setVisibility(View.VISIBLE);
            hold.btn2.setText("取消订单");
        } else if (list.get(position).getBookStatus().equals("9")) {
            hold.titleState.setText("交易成功");
            hold.btn1.setVisibility(View.GONE);
            hold.btn2.setVisibility(View.GONE);
            hold.btn2.setText("删除订单");
        }
        // A new child adapter is built on every bind, so the nested list always shows this order's
        // goods and small picture. The height helper runs after setAdapter so that it works on the
        // new rows.
        MyOrderFormOperationAdapter operationAdapter = new MyOrderFormOperationAdapter(
                mcontext, list.get(position).getPayOrderMxList(), list
                .get(position).getSmallPicPath(),
                list.get(position).getBookSource());
        hold.orderListView.setAdapter(operationAdapter);
        Utils.setListViewHeightBasedOnChildren(hold.orderListView);

        // Listeners are set on every bind rather than once at inflation, so the captured position
        // matches the order now shown in a recycled view.
        hold.NameIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToDetail(position);
            }
        });

        hold.titleName.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToDetail(position);
            }
        });

        hold.orderView.setOnClickListener(new android.view.View.OnClickListener() {
            //            订单详情
            @Override
            public void onClick(View v) {
                if (!isFromDetail) {
                    Intent intent = new Intent(mcontext, MyOrderFormDetailActivity.class);

                    // Both extras are cast to Serializable, so the order and the pay type list
                    // must implement it at runtime or the cast throws.
                    intent.putExtra("orderList", (Serializable) list.get(position));
                    intent.putExtra("payTypeList", (Serializable) payTypeList);
                    mcontext.startActivity(intent);

                }
            }
        });

        hold.btn1.setOnClickListener(new android.view.View.OnClickListener() {
            //            去付款
            @Override
            public void onClick(View v) {
                // Saves the row before the request so that a later setPayTypeList call pays for
                // this order.
                currentPosition = position;
                queryPayTypes(list.get(position).getOrgCode());
            }
        });

        hold.btn2.setOnClickListener(new android.view.View.OnClickListener() {
            //            关闭、取消或删除订单
            @Override
            public void onClick(View v) {
                // The action is chosen from bookStatus at click time: 1 closes, 2 and 8 cancel,
                // and 4, 5 and 9 delete. Statuses 3, 6 and any other value do nothing.
                if (list.get(position).getBookStatus().equals("1")) {
                    closeOrderForm(list.get(position));
                } else if (list.get(position).getBookStatus().equals("2")) {
                    canleOrderForm(list.get(position));
                } else if (list.get(position).getBookStatus().equals("3")) {

                } else if (list.get(position).getBookStatus().equals("4")) {
                    deleteOrderForm(list.get(position));
                } else if (list.get(position).getBookStatus().equals("5")) {
                    deleteOrderForm(list.get(position));
                } else if (list.get(position).getBookStatus().equals("6")) {

                } else if (list.get(position).getBookStatus().equals("8")) {
                    canleOrderForm(list.get(position));
                } else if (list.get(position).getBookStatus().equals("9")) {
                    deleteOrderForm(list.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Passes the total, the booking number, the remaining seconds and the pay types to the payment
     * screen.
     */
    private void turnToPay(int position, List<PayType> payTypeList) {

        Intent intent = new Intent(mcontext, VenuesPaymentActivity.class);
        intent.putExtra("totalAmount", list.get(position).getTotalAmount());
        intent.putExtra("bookNumber", list.get(position).getBookNumber());
        intent.putExtra("remainingTime", getRemainingTime(list.get(position).getBookDate()));
        getRemainingTime(list.get(position).getBookDate());
        intent.putExtra("payTypeList", (Serializable) payTypeList);
        mcontext.startActivity(intent);
    }

    /**
     * Returns the seconds left in a five-minute window that starts at time, given as yyyy-MM-dd
     * HH:mm:ss in the device's default time zone. Integer division drops partial seconds. Example:
     * a booking made 120 seconds ago gives 300 - 120 = 180, and one made 400 seconds ago gives
     * -100, since nothing clamps the result.
     */
    private int getRemainingTime(String time) {
        int remaintime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long createTime = date.getTime();
        remaintime = (int) ((5 * 60) - ((System.currentTimeMillis() - createTime) / 1000));
        return remaintime;
    }

    /**
     * Opens the page behind the order's source: 2 and 4 open a venue, 1 a sport activity with type
     * 0, 6 a club and 5 a user's personal page; other sources do nothing. For venues, isSubVenue
     * "1" opens VenuesDetailsActivity with both the id and orgCode, and any other value opens
     * VenuesNewDetailsActivity with the id only.
     */
    private void turnToDetail(int position) {
        if (list.get(position).getBookSource().equals("2")
                || list.get(position).getBookSource().equals("4")) {
            //跳转至场馆详情页面

            if (list.get(position).getIsSubVenue().equals("1")) {
//                        跳转到分馆详情
                Intent intent = new Intent(mcontext, VenuesDetailsActivity.class);
                intent.putExtra("VenuesId", list.get(position).getSourceId());
                intent.putExtra("orgCode", list.get(position).getOrgCode());
                mcontext.startActivity(intent);
            } else {
                //                        跳转到总馆详情
                Intent intent = new Intent(mcontext, VenuesNewDetailsActivity.class);
                intent.putExtra("VenuesId", list.get(position).getSourceId());
                mcontext.startActivity(intent);
            }
        } else if (list.get(position).getBookSource().equals("1")) {
            Intent it = new Intent(mcontext,
                    SportDetail2Activity.class);
            it.putExtra("actId", list.get(position).getSourceId());
            it.putExtra("type", 0);
            mcontext.startActivity(it);

        } else if (list.get(position).getBookSource().equals("6")) {
            Intent intent = new Intent(mcontext, ClubDetailActivity.class);
            intent.putExtra("COMMUNITYID", list.get(position).getSourceId());
            mcontext.startActivity(intent);
        } else if (list.get(position).getBookSource().equals("5")) {
            Intent intent = new Intent(mcontext, PersonalActivity.class);
            intent.putExtra("userId", list.get(position).getSourceId());
            mcontext.startActivity(intent);
        }
    }

    /**
     * Sends request 11314 with the source, the booking number and cancelType "1"; the list itself
     * is not changed here.
     */
    private void canleOrderForm(MyOrder myOrder) {
        Map<String, String> body = new HashMap<>();
        body.put("bookSource", myOrder.getBookSource());
        body.put("bookNumber", myOrder.getBookNumber());
        body.put("cancelType", "1");
        http.httpRequest(11314, body, false, null, true, false);
    }

    /**
     * Request 6004 is the only request here that passes a reply class, PayTypeList; the others
     * pass null.
     */
    private void queryPayTypes(String orgCode) {
        Map<String, String> body = new HashMap<>();
        body.put("orgCode", orgCode);
        http.httpRequest(6004, body, false, PayTypeList.class, true, false);
    }

    /**
     * Closing sends request 6001 with bookId and bookSource; the + "" turns each value into text,
     * whatever its type.
     */
    private void closeOrderForm(MyOrder myOrder) {
        Map<String, String> body = new HashMap<>();
        body.put("bookId", myOrder.getBookId() + "");
        body.put("bookSource", myOrder.getBookSource() + "");
        http.httpRequest(6001, body, false, null, true, false);
    }

    /**
     * Deleting sends only bookId, with request 6002.
     */
    private void deleteOrderForm(MyOrder myOrder) {
        Map<String, String> body = new HashMap<>();
        body.put("bookId", myOrder.getBookId() + "");
        http.httpRequest(6002, body, false, null, true, false);
    }

    class ViewHolder {
        private ImageView titleIcon;// 标题ICON
        private TextView titleName;// 标题名称
        private ImageView NameIcon;// 进入详情箭头
        private TextView titleState;// 订单状态
        private ListView orderListView;// 订单内容
        private TextView orderNewPrice;// 实际付款价格
        private TextView orderAmount;// 商品总数
        private Button btn1;// 第一个button
        private Button btn2;// 第二个button
        /**
         * The whole order body; a tap on it opens the order detail screen unless isFromDetail is
         * set.
         */
        private View orderView;

    }

}
