// Stand-in for the UnionPay plugin (billing, not reachable here): the payment screen answers "fail".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** 与银联插件一致的请求码 */
    public static final int REQUEST_CODE = 10;

    /** 打开支付界面，其结果 pay_result 经 onActivityResult 回到调用方 */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
