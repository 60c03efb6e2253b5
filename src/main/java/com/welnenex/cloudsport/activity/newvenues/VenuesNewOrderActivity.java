/*
 * Lists the orders placed at one venue, whose id and name arrive as intent extras, paged 20 at a
 * time by a createDate cursor. Each row shows the booking date, a status, the order's line items,
 * the item count and the total, plus up to two buttons chosen by bookStatus. Close, cancel and
 * delete send requests 6001, 11314 and 6002; when one succeeds, onPostHandle clears the list,
 * resets the cursor and reloads the first page. The pay button records currentPosition and asks
 * for pay channels (6004); that reply goes to setPayTypeList, which opens VenuesPaymentActivity
 * for the recorded row. The position must therefore be set before the 6004 reply arrives.
 */
package com.welnenex.cloudsport.activity.newvenues;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.model.my.wallet.PayTypeList;
import com.welnenex.cloudsport.model.newvenues.VenuesMyOrder;
import com.welnenex.cloudsport.model.newvenues.VenuesOrder;
import com.welnenex.cloudsport.model.newvenues.VenuesPayOrder;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场馆订单
 */
public class VenuesNewOrderActivity extends BaseActivity
{
    private HttpManger http;
    private XListView listView;
    /**
     * Created in findViews and shared with the adapter by reference.
     */
    private List<VenuesOrder> list;
    private VenuesOrderListAdapter adapter;
    private String venuesName;
    private String venuesId;

    /**
     * Paging cursor sent as "createDate"; the empty string asks for the first page.
     */
    private String createDate = "";

    /**
     * 分页刷新处理
     */
    XListView.IXListViewListener listener = new XListView.IXListViewListener()
    {

        @Override
        public void onRefresh()
        {
            // Clears and notifies before reloading so stale orders vanish, then resets the cursor
            // and re-enables load-more for the fresh first page.
            list.clear();
            adapter.notifyDataSetChanged();
            createDate = "";
            listView.setPullLoadEnable(true);
            getData();
        }

        @Override
        public void onLoadMore()
        {
            // The last loaded order's createDate is the cursor for the next page; an empty list
            // falls back to the first page.
            createDate = list.isEmpty() ? "" : list.get(list.size() - 1).createDate;
            getData();
        }

    };

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.activity_venues_order_my);
        http = new HttpManger(this, bHandler, this);
        // Both extras come from the venue click in VenuesNewMyActivity; venuesName must be read
        // before findViews because it becomes the title.
        venuesId = getIntent().getStringExtra("venuesId");
        venuesName = getIntent().getStringExtra("name");
        findViews();
        getData();
    }

    private void findViews()
    {
        // The listener and onPostHandle use this list, so findViews must run before any request is
        // sent.
        list = new ArrayList<>();
        ViewUtil.bindView(findViewById(R.id.top_title),venuesName);
        listView = (XListView) findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(listener);
        adapter = new VenuesOrderListAdapter(this, list);
        listView.setAdapter(adapter);
    }

    /**
     * 请求服务器获取场馆订单列表数据
     */
    private void getData()
    {
        Map<String, String> body = new HashMap<String, String>();
        body.put("venueId", venuesId);
        body.put("createDate", createDate);
        // The page size of 20 matches the last-page check in onPostHandle.
        body.put("psize", "20");


        // 70009 is the request type that onPostHandle switches on, and the reply is parsed as
        // VenuesMyOrder.
        http.httpRequest(70009, body, false, VenuesMyOrder.class, true, false);
    }

    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
                errorMsg);

        if (isSuccess)
        {
            switch (requestType)
            {
                /**
                 * 获取订单列表
                 */
                case 70009:
                    VenuesMyOrder map = (VenuesMyOrder) response;
                    List<VenuesOrder> data = map.orderList;
                    // A null or empty orderList ends paging. Otherwise the orders are appended,
                    // and a short page also ends paging: 20 orders keeps load-more on, 13 orders
                    // are appended and turn it off.
                    if (data != null && data.size() > 0)
                    {
                        list.addAll(data);
                        if (data.size() < 20)
                        {
                            listView.setPullLoadEnable(false);
                        }
                    }
                    else
                    {
                        listView.setPullLoadEnable(false);
                    }
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                    break;
                /**
                 * 获取支付渠道
                 */
                case 6004:
                    // The pay channels go to the adapter, which opens the payment screen at once.
                    PayTypeList payTypeListMap = (PayTypeList) response;
                    adapter.setPayTypeList(payTypeListMap.payTypeList);
                    break;
                /**
                 * 关闭订单
                 */
                case 6001:
                    // After a close succeeds, the list is rebuilt from the first page so each
                    // order's new status shows; the 6002 and 11314 cases do the same.
                    list.clear();
                    createDate = "";
                    listView.setPullLoadEnable(true);
                    getData();
                    break;
                /**
                 * 删除订单
                 */
                case 6002:
                    list.clear();
                    listView.setPullLoadEnable(true);
                    createDate = "";
                    getData();
                    break;
                /**
                 * 取消订单
                 */
                case 11314:
                    list.clear();
                    listView.setPullLoadEnable(true);
                    createDate = "";
                    getData();
                    break;



            }
        }
        else
        {
            // On failure the loaded orders stay in place and only the indicators stop, with the
            // server message shown if one came back.
            listView.stopRefresh();
            listView.stopLoadMore();
            if (errorMsg != null)
            {
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }

    /**
     * Binds one order per row and sends the pay, close, cancel and delete requests through the
     * activity's http.
     */
    private class VenuesOrderListAdapter extends BaseAdapter {
        private  Context context;
        private List<VenuesOrder> list;
        /**
         * Set only by a 6004 reply.
         */
        private List<PayType> payTypeList;

        /**
         * Row whose pay button was last pressed; setPayTypeList reads it to know which order to
         * pay.
         */
        private int currentPosition = 0;


        public VenuesOrderListAdapter(Context context,List<VenuesOrder> list){
            this.context = context;
            this.list = list;
        }

        /**
         * Stores the channels and opens the payment screen right away for the row at
         * currentPosition.
         */
        public void setPayTypeList(List<PayType> payTypeList) {
            this.payTypeList = payTypeList;
            turnToPay(currentPosition,payTypeList);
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
            // Logs every bind under the tag "test" at error level.
            Log.e("test","getView() position=="+position);
            final VenuesOrder entity = list.get(position);
            ViewHolder hold = null;
            if (convertView == null)
            {
                hold = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_venues_my_order, parent, false);
                hold.name = (TextView) convertView.findViewById(R.id.item_name);
                hold.state = (TextView) convertView.findViewById(R.id.item_state);
                hold.listView = (ListView) convertView.findViewById(R.id.item_listview);
                hold.count = (TextView) convertView.findViewById(R.id.item_count);
                hold.totalPrice = (TextView) convertView.findViewById(R.id.item_total_price);
                hold.btn1 = (Button) convertView.findViewById(R.id.item_btn1);
                hold.btn2 = (Button) convertView.findViewById(R.id.item_btn2);
                convertView.setTag(hold);
            }
            else
            {
                hold = (ViewHolder) convertView.getTag();
            }

            // The name view shows the booking date, and the price text is the total prefixed with
            // the yuan sign.
            ViewUtil.bindView(hold.name,entity.bookDate);
            ViewUtil.bindView(hold.count, "共"+entity.goodCount+"件");
            ViewUtil.bindView(hold.totalPrice, "￥"+entity.totalAmount);

            // Status decides the label and buttons: "1" shows pay and close; "2" and "8" show
            // cancel; "5" shows delete; "3", "4", "6" and "9" hide both buttons.
            if (entity.bookStatus.equals("1"))
            {//待付款
                hold.state.setText("待付款");
                hold.btn1.setVisibility(View.VISIBLE);
                hold.btn2.setVisibility(View.VISIBLE);
                hold.btn1.setText("去付款");
                hold.btn2.setText("关闭订单");
            }
            else
                if (entity.bookStatus.equals("2"))
            {//已付款
                hold.state.setText("已付款");
                hold.btn1.setVisibility(View.GONE);
                hold.btn2.setVisibility(View.VISIBLE);
                hold.btn2.setText("取消订单");
            }
                else if (entity.bookStatus.equals("3"))
            {//发货完成等待收货确认
                hold.state.setText("发货完成等待收货确认");
                hold.btn1.setVisibility(View.GONE);
                hold.btn2.setVisibility(View.GONE);
            }else if (entity.bookStatus.equals("4"))
            {//交易成功
                hold.state.setText("交易成功");
                hold.btn1.setVisibility(View.GONE);
                hold.btn2.setVisibility(View.GONE);
                hold.btn2.setText("删除订单");
            }else if (entity.bookStatus.equals("5"))
            {//交易关闭
                hold.state.setText("交易关闭");
                hold.btn1.setVisibility(View.GONE);
                hold.btn2.setVisibility(View.VISIBLE);
                hold.btn2.setText("删除订单");
            }else if (entity.bookStatus.equals("6"))
            {//已退货
                hold.state.setText("已退货");
                hold.btn1.setVisibility(View.GONE);
                hold.btn2.setVisibility(View.GONE);
            }else if (entity.bookStatus.equals("8"))
            {//线下交易
                hold.state.setText("线下交易");
                hold.btn1.setVisibility(View.GONE);
                hold.btn2.setVisibility(View.VISIBLE);
                hold.btn2.setText("取消订单");
            }else if (entity.bookStatus.equals("9"))
            {//交易成功
                hold.state.setText("交易成功");
                hold.btn1.setVisibility(View.GONE);
                hold.btn2.setVisibility(View.GONE);
                hold.btn2.setText("删除订单");
            }

            // A fresh line-item adapter is built on each bind, since a recycled row may belong to
            // another order; the height is fixed afterwards so all items show inside the outer
            // list.
            final OrderFormAdapter orderFormAdapter = new OrderFormAdapter(context,entity.payOrderMxList);
            hold.listView.setAdapter(orderFormAdapter);
            Utils.setListViewHeightBasedOnChildren(hold.listView);

            hold.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0)
                {
                    // currentPosition is set before the request, so the later 6004 reply pays this
                    // row's order.
                    currentPosition=position;
                    // Pay channels are looked up per order using its orgCode.
                    queryPayTypes(list.get(position).orgCode);
                }
            });

            hold.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0)
                {
                    // The action is picked again from the status at click time: "1" closes, "2"
                    // and "8" cancel, "4", "5" and "9" delete, and "3" and "6" do nothing.
                    if (entity.bookStatus.equals("1"))
                    {//关闭订单
                        closeOrderForm(entity);
                    }
                    else if (entity.bookStatus.equals("2"))
                    {//取消订单
                        canleOrderForm(entity);
                    }
                    else if (entity.bookStatus.equals("3"))
                    {//无操作

                    }
                    else if (entity.bookStatus.equals("4"))
                    {//删除订单
                        deleteOrderForm(entity);
                    }
                    else if (entity.bookStatus.equals("5"))
                    {//删除订单
                        deleteOrderForm(entity);
                    }

                    else if (entity.bookStatus.equals("6"))
                    {//无操作
                    }
                    else if (entity.bookStatus.equals("8"))
                    {//取消订单
                        canleOrderForm(entity);
                    }
                    else if (entity.bookStatus.equals("9"))
                    {//删除订单
                        deleteOrderForm(entity);
                    }
                }
            });
            return convertView;
        }

        /**
         * 查询支付渠道
         * @param orgCode
         */
        private void queryPayTypes(String orgCode)
        {
            Map<String, String> body = new HashMap<String, String>();
            body.put("orgCode", orgCode);
            http.httpRequest(6004, body, false,PayTypeList.class, true, false);
        }

        /**
         * 到支付页面
         * @param position
         * @param payTypeList 支付渠道
         */
        private void turnToPay(int position, List<PayType> payTypeList) {
            // The payment screen gets the order's total, its booking number and the channel list,
            // which is cast to Serializable so it fits in the intent.
            Intent intent = new Intent(context, VenuesPaymentActivity.class);
            intent.putExtra("totalAmount",list.get(position).totalAmount);
            intent.putExtra("bookNumber",list.get(position).bookNumber);
            intent.putExtra("payTypeList",(Serializable)payTypeList);
            context.startActivity(intent);
        }
        /**
         * 取消订单
         * @param order
         */
        private void canleOrderForm(VenuesOrder order)
        {
            Map<String, String> body = new HashMap<String, String>();
            // Cancelling keys on bookNumber with bookSource "2" and cancelType "1"; no response
            // class is given because only success matters to onPostHandle.
            body.put("bookSource", "2");
            body.put("bookNumber", order.bookNumber);
            body.put("cancelType", "1");

            http.httpRequest(11314, body, false,null, true, false);
        }

        /**
         * 关闭订单
         * @param order
         */
        private void closeOrderForm(VenuesOrder order)
        {
            Map<String, String> body = new HashMap<String, String>();
            // bookId is concatenated with "" to turn it into the string the body map needs.
            body.put("bookId", order.bookId+"");
            body.put("bookSource", "2");

            http.httpRequest(6001, body, false,null, true, false);
        }

        /**
         * 删除订单
         * @param order
         */
        private void deleteOrderForm(VenuesOrder order)
        {
            Map<String, String> body = new HashMap<String, String>();
            body.put("bookId", order.bookId+"");

            // Deleting sends only the bookId; onPostHandle reloads the list on success.
            http.httpRequest(6002, body, false,null, true, false);
        }
    }

    /**
     * Cached on each order row's tag so recycled rows skip findViewById.
     */
    class ViewHolder
    {
        private TextView name;
        private TextView state;
        private ListView listView;
        private TextView count;
        private TextView totalPrice;
        private Button btn1;
        private Button btn2;
    }

    /**
     * Lists one order's line items inside its row.
     */
    private class OrderFormAdapter extends BaseAdapter {
        private  Context context;
        private List<VenuesPayOrder> list;


        public OrderFormAdapter(Context context,List<VenuesPayOrder> list){
            this.context = context;
            this.list = list;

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
        public View getView(int position, View convertView, ViewGroup parent) {
            VenuesPayOrder entity = list.get(position);
            Holder hold = null;
            if (convertView == null)
            {
                hold = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_venues_my_order_form, parent, false);
                hold.name = (TextView) convertView.findViewById(R.id.name);
                hold.count = (TextView) convertView.findViewById(R.id.count);
                hold.price = (TextView) convertView.findViewById(R.id.cost);
                hold.time = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(hold);
            }
            else
            {
                hold = (Holder) convertView.getTag();
            }

            ViewUtil.bindView(hold.name,entity.goodName);
            // The count is shown as "x " plus the number, and the price as "¥ " plus nowPrice.
            ViewUtil.bindView(hold.count,"x "+entity.goodCount);
            ViewUtil.bindView(hold.price,"¥ "+entity.nowPrice);
            // The time view shows goodNameExt.
            ViewUtil.bindView(hold.time,entity.goodNameExt);

            return convertView;
        }
    }

    /**
     * Cached on each line-item row's tag.
     */
    class Holder
    {
        private TextView name;
        private TextView count;
        private TextView price;
        private TextView time;
    }

}
