/*
 * Static helpers shared by the Robolectric tests. startServer and stopServer point
 * Constants.SERVER at a stub and back, and reset the static click time and login. That way every
 * test starts from the same globals. waitUntil pumps the main looper while replies come in from
 * background threads, and waitForRequest and settle are built on it. The other helpers read
 * toasts, view text and list rows, open activities, check started intents and send drag gestures.
 */
package com.welnenex.cloudsport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.login.LoginEntity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StubServer;

/** 测试共用：替身服务端、登录用户、等后台请求的答复 */
public final class TestSupport {

    private TestSupport() {
    }

    /** 启动替身服务端 (无数据)，并把应用的服务器设置指向它；清掉上个测试留下的防连点时间 */
    public static StubServer startServer() {
        try {
            // postTime is static, so it lives on in the JVM from one test to the next; setting it
            // to 0 by reflection keeps the previous test's last click time out of this test.
            java.lang.reflect.Field postTime = com.welnenex.cloudsport.util.OnClickUtil.class.getDeclaredField("postTime");
            postTime.setAccessible(true);
            postTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StubServer server = StubServer.start(null);
        Constants.SERVER = server.url();
        return server;
    }

    public static void stopServer(StubServer server) {
        server.stop();
        // With no cloudsport.server system property this sets SERVER to null.
        Constants.SERVER = System.getProperty("cloudsport.server");
        BodyBuildingUtil.mLoginEntity = null;
    }

    /** 以 userId 登录 (BodyBuildingUtil.mLoginEntity)，json 可再给其它字段，如 "\"sex\":\"1\"" */
    public static LoginEntity login(String userId, String json) {
        // The JSON is joined as text, so userId and json must not break its quoting. Any extra
        // fields go after the fixed ones, inside the same object.
        LoginEntity user = new Gson().fromJson("{\"userId\":\"" + userId + "\",\"userStatus\":\"1\",\"nickname\":\"测试用户\",\"mobile\":\"13800000000\",\"sex\":\"1\""
                + (json == null ? "" : "," + json) + "}", LoginEntity.class);
        BodyBuildingUtil.mLoginEntity = user;
        return user;
    }

    /** 处理主线程消息，直到 done 为真 (最多 10 秒)；返回 done 最后的值 */
    public static boolean waitUntil(Callable<Boolean> done) {
        // The deadline is 10000 ms from the first call.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // idle() runs every task queued on the main looper, so callbacks posted by
                // background threads have run before done is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(done.call())) {
                    return true;
                }
                // done is checked before the deadline, so a condition that turns true during the
                // last sleep still returns true.
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions thrown by done or by an interrupted sleep are wrapped, so callers need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    /** 等到服务端收到 action 的请求并且答复已在主线程处理，返回此时 action 的最后一个请求 */
    public static StubServer.Request waitForRequest(final StubServer server, final String action) {
        // The result is ignored. If no request arrives within 10 s, the method still settles and
        // returns whatever last gives, which may be null.
        waitUntil(() -> server.last(action) != null);
        // Seeing the request only means it was sent; settling afterwards lets the reply be handled
        // before the caller asserts.
        settle();
        return server.last(action);
    }

    /** 替身服务端至今收到的 action 请求数 */
    public static int count(StubServer server, String action) {
        int n = 0;
        for (StubServer.Request r : server.requests()) {
            // Actions are matched exactly; each request counts once.
            n += r.action.equals(action) ? 1 : 0;
        }
        return n;
    }

    /** 处理主线程消息约 0.5 秒，让已到的答复处理完 */
    public static void settle() {
        final long end = System.currentTimeMillis() + 500;
        // waitUntil always runs the full 500 ms here, because the condition only turns true once
        // the time has passed.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** 清掉上个测试留下的 CustomToast 单例 (它记着旧的 Context) */
    public static void resetCustomToast() {
        try {
            java.lang.reflect.Field f = com.welnenex.cloudsport.view.CustomToast.class.getDeclaredField("uniqueInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 最近一个 Toast 的文字，没有则 null */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The cast assumes the toast's view is a TextView.
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    /** 启动界面 c (create/start/resume) */
    public static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** a 接着启动的界面，须是 cls */
    public static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** 界面上 id 的文字 */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** v 里 id 的文字 */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 列表第 i 个数据行 (不算表头) 的视图 */
    public static View row(ListView lv, int i) {
        // The list's adapter must be a HeaderViewListAdapter; the wrapped adapter counts data rows
        // only, so i = 0 is the first row below any header.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
    }

    /** 手指在 v 上从 fromY 竖直拖到 toY 再松开 */
    public static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // All three events carry the same timestamp and x = 0. The move jumps to toY in one step,
        // and the events go straight to v, not through its parents.
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, fromY, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, toY, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, toY, 0));
    }
}
