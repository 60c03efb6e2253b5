// Stand-in for the Alipay SDK (billing, not reachable here): every payment comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/** 支付宝支付任务：此处没有支付宝服务，总是返回 6002（网络连接出错），不是成功码 9000 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6002};memo={网络连接出错};result={}";
    }
}
