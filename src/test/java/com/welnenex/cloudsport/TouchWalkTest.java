/*
 * Follows a fixed path from the splash screen through the guide, login, the four main tabs, the
 * exchange page, settings and a switch dialog. Each control is pressed by touch events sent
 * through the window root at the control's on-screen centre. After every touch and every new
 * screen, check scans all visible controls. It records a fault when a control has zero size, when
 * its centre is off the screen with no scrolling container above it, or when the view that would
 * take a touch at its centre lies outside it. Faults build up in a set and are only asserted at
 * the end, so one run lists every problem.
 */
package com.welnenex.cloudsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import android.support.v4.view.ViewPager;

import com.welnenex.cloudsport.activity.ShowHtmlActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.activity.my.SystemSettingActivity;
import com.welnenex.cloudsport.activity.newregister.LoginActivity;
import com.welnenex.cloudsport.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.StubServer;

/** 在 360 x 740 dp 的手机上从启动界面一路点进去：每个界面上的控件都不是 0 px、不在屏幕外、点它的中心能点到它 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class TouchWalkTest {

    /**
     * Insertion order is kept and repeats drop out, because the same screen is checked again after
     * each touch on it.
     */
    private final Set<String> faults = new LinkedHashSet<>();

    @Test
    public void walkFromSplashByTouch() {
        StubServer server = StubServer.start("stubs/server/sample.json");
        Constants.SERVER = server.url();
        // visible() attaches the decor view to a window so it is measured and laid out, which
        // gives the size and position checks real pixel values.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().visible().get();
        Activity guide = next(splash, FirstLoginActivity.class);
        touch(guide, R.id.login);
        Activity login = next(guide, LoginActivity.class);
        // Each field is touched first so it is checked the way a user reaches it; the text is then
        // set directly.
        touch(login, R.id.login_edtNumber);
        ((EditText) login.findViewById(R.id.login_edtNumber)).setText("13800000000");
        touch(login, R.id.edt_pass);
        ((EditText) login.findViewById(R.id.edt_pass)).setText("123456");
        touch(login, R.id.login_btn);
        Activity main = next(login, MainFragmentActivity.class);
        // Each tab must end up checked, which shows the touch reached that button; the loop ends
        // on tab_home, and the main screen stays there until exchange is touched.
        for (int tab : new int[] {R.id.tab_match, R.id.tab_mine, R.id.tab_account, R.id.tab_home}) {
            touch(main, tab);
            assertTrue(((CompoundButton) main.findViewById(tab)).isChecked());
        }
        touch(main, R.id.exchange);
        // The exchange page is opened and checked but not kept; the walk goes on in main.
        next(main, ShowHtmlActivity.class);
        touch(main, R.id.tab_mine);
        touch(main, R.id.my_setting_btn);
        Activity setting = next(main, SystemSettingActivity.class);
        touch(setting, R.id.qchcView);
        // The most recent dialog is expected to be the one opened by touching qchcView.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        check("SwitchDialog", dialog.getWindow().getDecorView());
        // Faults are asserted last, so the faults from every screen show up in one failure.
        server.stop();
        assertEquals(new LinkedHashSet<String>(), faults);
    }

    /** 等 a 启动下一个界面 (须是 cls)，把它显示出来并检查它的控件 */
    private Activity next(Activity a, Class<? extends Activity> cls) {
        // Waits up to 10 s; if nothing is started, TestSupport.next fails when it reads the
        // missing intent.
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = TestSupport.next(a, cls);
        Activity screen = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // Settling before the check lets the new screen's first replies arrive, since they can
        // change which views are shown.
        TestSupport.settle();
        check(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    /** 在 id 的中心按下、抬起，再检查界面 */
    private void touch(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        int[] at = new int[2];
        View v = a.findViewById(id);
        v.getLocationOnScreen(at);
        // Centre in screen pixels: a view at (40, 600) that is 100 x 48 px is pressed at (90,
        // 624).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending the events through the decor view lets the normal hit testing and touch
        // interception decide who gets them, as on a device. The UP event 50 ms later keeps it a
        // short tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.settle();
        check(a.getClass().getSimpleName(), root);
    }

    /** 界面上每个看得见的控件：有大小、中心在屏幕里 (或在能滚动的容器里)、点中心能点到它 */
    private void check(String screen, View root) {
        for (View v : controls(root, new ArrayList<>())) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            int x = at[0] + v.getWidth() / 2;
            int y = at[1] + v.getHeight() / 2;
            String name = screen + " " + v.getClass().getSimpleName()
                    + (v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId()));
            // The checks are exclusive and run in order: size first, then position, then cover, so
            // each control gets at most one fault per scan.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
                // A centre outside the root is accepted when some ancestor can scroll or page,
                // since the control could be brought into view.
                if (!scrolls(v)) {
                    faults.add(name + " is off the screen");
                }
            } else if (!within(receiver(root, x, y), v)) {
                faults.add(name + " is covered");
            }
        }
    }

    /** 看得见的控件：有点击监听、可输入或可勾选的视图 */
    private static List<View> controls(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A matching view is added and its children are still walked, so nested controls are
        // checked each on their own.
        if (v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                controls(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            // ViewPager counts as well, because the pages beside the current one sit off the
            // screen.
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** 按在 (x, y) 的触摸由哪个视图接住：最上层的、可点的那个 */
    private static View receiver(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Bounds are half-open in screen pixels: for a view at x = 0 that is 100 px wide, x = 100
        // is already outside.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // Children are tried from last to first, because later children draw on top; the first
            // hit wins.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View r = receiver(((ViewGroup) v).getChildAt(i), x, y);
                if (r != null) {
                    return r;
                }
            }
        }
        // A view that is hit but not clickable, with no clickable child under the point, returns
        // null, so the search goes on in the siblings beneath it.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean within(View inner, View outer) {
        // The walk starts at inner itself, so inner == outer counts as inside; a null inner gives
        // false.
        for (Object p = inner; p instanceof View; p = ((View) p).getParent()) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }
}
