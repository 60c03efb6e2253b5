/*
 * Walks the screens in order: after printing a screen it taps through the guide screen or fills
 * and submits the login form. It then pumps the main looper until that screen starts another
 * activity, and builds the next screen from the started intent. The walk ends after five steps or
 * when a screen starts nothing within the wait. After a final settle, the screen reached last is
 * printed too.
 */
package com.welnenex.cloudsport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * 启动命令 (README)：在 Robolectric 里运行应用，替身服务端带 stubs/server/sample.json；
 * 从 SplashScreenActivity 起跟随每个界面启动的下一个界面，登录界面上用样例用户登录，打印每个界面的类名和可见文字。
 * 名字不以 Test 结尾，所以 mvn test 不跑它，只在 -Dtest=StartApp 时运行。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StubServer server = StubServer.start("stubs/server/sample.json");
        // Constants.SERVER is static, so setting it before the splash screen is built sends every
        // request of the run to the stub.
        Constants.SERVER = server.url();
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The bound of five keeps the walk finite even when screens keep starting each other.
        for (int i = 0; i < 5 && screen != null; i++) {
            print(screen);
            if (screen.getClass() == FirstLoginActivity.class) screen.findViewById(R.id.login).performClick();
            if (screen.getClass() == com.welnenex.cloudsport.activity.newregister.LoginActivity.class) {
                ((EditText) screen.findViewById(R.id.login_edtNumber)).setText("13800000000");
                ((EditText) screen.findViewById(R.id.edt_pass)).setText("123456");
                screen.findViewById(R.id.login_btn).performClick();
            }
            // The lambda needs an effectively final copy, because screen is reassigned at the end
            // of each step.
            final Activity current = screen;
            TestSupport.waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            // When waitUntil times out after 10 s, no intent is queued, next is null and the loop
            // ends; otherwise the intent is passed to the builder so its extras reach the new
            // screen.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        TestSupport.settle();
        if (screen != null) {
            print(screen);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class name comes from the intent's component, so only intents with an explicit
            // component can be followed.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getName() + "\n" + texts);
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE together with its whole subtree, so
     * text on hidden parts is left out. Buttons and EditTexts are TextViews too, so their text is
     * printed.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
