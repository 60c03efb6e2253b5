/*
 * Drives PaymentActivity under Robolectric to check how Alipay outcomes reach the screen. One test
 * starts the payment plugin and waits for its result to come back through the main looper. The
 * other posts a pending result directly to the activity's handler. Both tests build the activity
 * with payType "2" and then set mPayMethod to ALI_PAY before acting.
 */
package com.welnenex.cloudsport.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** 支付宝替身总是返回未支付：支付界面显示失败，不进入支付成功页 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Test
    public void aliPayAnsweredUnpaidShowsFailureAndNoSuccessScreen() throws Exception {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("payType", "2")).setup().get();
        activity.mPayMethod = PaymentActivity.PayMethod.ALI_PAY;
        // Every intent queued during setup is drained here, so the later null check only sees
        // screens started by the payment result.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // 丢弃启动时打开的界面
        }

        activity.doStartAliPayPlugin(activity, "TN-1");

        // 支付在后台线程中进行，结果经主线程的 Handler 回来
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Waits up to five seconds of wall-clock time. Each round sleeps 20 ms and then idles the
        // main looper so the result message can run, and the loop stops as soon as dialog is set.
        long end = System.currentTimeMillis() + 5000;
        while (activity.dialog == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            main.idle();
        }
        assertNotNull("failure dialog shown", activity.dialog);
        // Advancing the looper two more seconds lets any delayed work posted after the failure run
        // before the test checks for a started screen.
        main.idleFor(Duration.ofSeconds(2));
        assertNull("no pay-success screen", shadowOf(activity).getNextStartedActivity());
    }

    /** 支付宝答 8000 (结果确认中)：只提示确认中，不报支付失败 */
    @Test
    public void aliPayPendingResultIsNotReportedAsFailure() throws Exception {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("payType", "2")).setup().get();
        activity.mPayMethod = PaymentActivity.PayMethod.ALI_PAY;
        // 支付线程把支付宝的结果串交给界面的 Handler (SDK_PAY_FLAG = 1)
        java.lang.reflect.Field f = PaymentActivity.class.getDeclaredField("mHandler");
        // mHandler is private, so it is read by reflection to deliver a message without going
        // through the payment thread.
        f.setAccessible(true);
        android.os.Handler h = (android.os.Handler) f.get(activity);
        h.sendMessage(h.obtainMessage(1, "resultStatus={8000};memo={处理中};result={}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付结果确认中", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull("no failure dialog", activity.dialog);
    }
}
