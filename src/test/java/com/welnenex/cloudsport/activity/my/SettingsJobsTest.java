/*
 * Robolectric tests that drive the settings screens through real clicks and check what each click
 * leaves behind: values in Configuration, intents for the next screen, requests recorded by the
 * stub server, and the logged-in user held in BodyBuildingUtil and the local database. Each test
 * builds its activities itself, reads row values through text and pops started intents through
 * next, so the order of clicks fixes the order in which those intents come back. Account and
 * mobile tests switch users with TestSupport.login and script the stub server, then wait for the
 * recorded request before asserting on state that the response sets.
 */
package com.welnenex.cloudsport.activity.my;

import static com.welnenex.cloudsport.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.login.ClauseActivity;
import com.welnenex.cloudsport.activity.newregister.LoginActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import server.StubServer;

/** 设置 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends ServerTestBase {

    /**
     * Reads back what the activities stored, through the same application context they use, so a
     * value written by one screen can be checked here.
     */
    private Configuration conf;

    @Before
    public void setUp() {
        conf = new Configuration(RuntimeEnvironment.getApplication());
    }

    /**
     * Row views such as xxtzView each hold a child with the shared id textValue, so the lookup has
     * to start from the row to reach that row's value.
     */
    private static String text(Activity a, int row, int id) {
        return ((TextView) a.findViewById(row).findViewById(id)).getText().toString();
    }

    /**
     * Robolectric removes each intent from its queue as it returns it, so successive calls hand
     * back started activities in the order the clicks launched them.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    // ---- 系统设置 ----

    @Test
    public void notificationSwitchIsStoredAndShownAgain() {
        // A fresh install shows the switch as off, which is the starting state this test relies
        // on.
        SystemSettingActivity s = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals("关闭", text(s, R.id.xxtzView, R.id.textValue));
        s.findViewById(R.id.xxtzView).performClick();
        // Choosing the open option in the dialog should both relabel the row and write 1 under the
        // key xxtzView.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_switch_open).performClick();
        assertEquals("开启", text(s, R.id.xxtzView, R.id.textValue));
        assertEquals(1, conf.getInt("xxtzView"));
        // A second instance reads the stored value on creation rather than sharing the first one's
        // view state, which proves the choice persists.
        SystemSettingActivity again = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals("开启", text(again, R.id.xxtzView, R.id.textValue));
    }

    @Test
    public void clearCacheWipesCacheButKeepsLoggedInUser() throws Exception {
        // Stores a logged-in user first so the test can check that clearing the cache leaves it in
        // place.
        conf.putString("userId", "13912345678");
        conf.putString("USERPWSSWODR", "secret1");
        SystemSettingActivity s = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The file is placed in the activity's own cache directory, which the clear-cache action
        // must empty.
        File cached = new File(s.getCacheDir(), "img.tmp");
        assertTrue(cached.createNewFile());
        s.findViewById(R.id.qchcView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        assertFalse(cached.exists());
        assertEquals("13912345678", conf.getString("userId"));
        // After the wipe the user id survives unchanged, but the password key is expected to hold
        // the fixed value 111111 instead of secret1.
        assertEquals("111111", conf.getString("USERPWSSWODR"));
    }

    @Test
    public void clearChatRecordsEmptiesStoredConversations() {
        // Sending one message to user f9 gives the chat list an entry before the records are
        // cleared.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "f9")).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("一起跑步吗");
        chat.findViewById(R.id.chat_send).performClick();
        SystemSettingActivity s = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        s.findViewById(R.id.ltjlView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        // The confirm button has to dismiss its dialog as well as clear the records.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A new chat screen for the same user loads from storage, so an empty adapter shows that
        // the stored conversation is gone, not just the view.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "f9")).setup().get();
        assertEquals(0, ((ListView) again.findViewById(R.id.chat_list)).getAdapter().getCount());
    }

    @Test
    public void privacySwitchStoresChoiceAndSettingsRowsOpenTheirPages() {
        SystemSettingActivity s = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        s.findViewById(R.id.ysszView).performClick();
        Intent toPrivacy = next(s);
        assertEquals(PrivacyActivity.class.getName(), toPrivacy.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, toPrivacy).setup().get();
        // Each click stores the new state as an int: 1 after the first toggle and 2 after the
        // second, so the two values alternate.
        privacy.findViewById(R.id.privacy_see).performClick(); // 默认开 -> 关
        assertEquals(1, conf.getInt("privacy_see"));
        privacy.findViewById(R.id.privacy_see).performClick();
        assertEquals(2, conf.getInt("privacy_see"));
        // The two other rows only start their pages; the test checks only the class of each
        // started intent.
        s.findViewById(R.id.bzfkView).performClick();
        assertEquals(AboutMeActivity.class.getName(), next(s).getComponent().getClassName());
        s.findViewById(R.id.rjxkView).performClick();
        assertEquals(ClauseActivity.class.getName(), next(s).getComponent().getClassName());
    }

    /** 结束进程时记下 IM 上还登着谁 */
    @Implements(android.os.Process.class)
    public static class KillWatch extends ShadowProcess {
        /**
         * Written only by the shadowed killProcess, which records the IM user at that moment and
         * does not end the test process.
         */
        static String imUserAtKill;

        @Implementation
        protected static void killProcess(int pid) {
            // Reading the current user here shows whether IM logout had already finished when the
            // process was asked to end.
            imUserAtKill = EMClient.getInstance().getCurrentUser();
        }
    }

    /** 退出登录：结束进程前先退出 IM */
    @Test
    @Config(shadows = KillWatch.class)
    public void logoutLeavesImBeforeTheProcessEnds() {
        // Logs IM in as u1 through the login screen so there is a session for logout to end.
        Robolectric.buildActivity(LoginActivity.class).setup().get().loginIm();
        assertEquals("u1", EMClient.getInstance().getCurrentUser());
        SystemSettingActivity s = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        s.findViewById(R.id.backApp).performClick();
        // An empty user at kill time means the IM logout ran before killProcess; a non-empty value
        // would mean the process ended while still signed in.
        assertEquals("", KillWatch.imUserAtKill);
    }

    // ---- 账号设置、手机绑定状态 ----

    @Test
    public void accountSettingShowsBindingStateAndPassesItOn() {
        // With the default logged-in user, whose mobile is 13800000000, the account screen shows
        // the number as bound.
        SystemSettingActivity s = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        s.findViewById(R.id.zhszView).performClick();
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class, next(s)).setup().get();
        assertEquals("已绑定", text(account, R.id.account_binding, R.id.textValue));
        account.findViewById(R.id.account_retrieve).performClick();
        assertEquals(AccountRetrieveActivity.class.getName(), next(account).getComponent().getClassName());
        account.findViewById(R.id.account_binding).performClick();
        Intent toBinding = next(account);
        // A bound number opens the binding page with type 1; type 2 is used below for a user with
        // no number.
        assertEquals("1", toBinding.getStringExtra("type"));
        BindingMobileActivity binding = Robolectric.buildActivity(BindingMobileActivity.class, toBinding).setup().get();
        // The binding page shows the bound number, and its button passes type 1 on to the next
        // screen.
        assertEquals("13800000000", ((TextView) binding.findViewById(R.id.bind_mobile_num)).getText().toString());
        binding.findViewById(R.id.bind_mobile_bind).performClick();
        assertEquals("1", next(binding).getStringExtra("type"));

        // Switches to user u2 with an empty mobile field, so the binding row and page take their
        // unbound branch.
        TestSupport.login("u2", "\"mobile\":\"\"");
        AccountSettingActivity unbound = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals("未绑定", text(unbound, R.id.account_binding, R.id.textValue));
        BindingMobileActivity bind2 = Robolectric.buildActivity(BindingMobileActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        assertEquals("当前未绑定手机号", ((TextView) bind2.findViewById(R.id.bind_mobile_content)).getText().toString());
        bind2.findViewById(R.id.bind_mobile_bind).performClick();
        // In the unbound case the button starts the next screen for a result with request code
        // 10010, the code TiePhoneActivity returns on success.
        assertEquals(10010, shadowOf(bind2).getNextStartedActivityForResult().requestCode);
    }

    // ---- 更换绑定手机 ----

    @Test
    public void changeMobileVerifiesOldNumberThenBindsNewOne() {
        // The stored userId is the number the first stage checks the typed phone against.
        conf.putString("userId", "13800000000");
        TiePhoneActivity tie = Robolectric.buildActivity(TiePhoneActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        EditText phone = (EditText) tie.findViewById(R.id.tie_phone_edt_phone);
        EditText code = (EditText) tie.findViewById(R.id.tie_phone_edt_pass);
        phone.setText("13811112222");
        code.setText("123456");
        // 13811112222 differs from the stored 13800000000, so the first stage rejects it with a
        // toast and sends no request.
        tie.findViewById(R.id.tie_phone_community).performClick();
        assertEquals("请输入正确的手机号~", toast());
        phone.setText("13800000000");
        tie.findViewById(R.id.tie_phone_community).performClick();
        // A matching number sends the code check, and once it passes the screen moves to the
        // second stage: the title changes and the phone box is cleared for the new number.
        assertEquals("13800000000", TestSupport.waitForRequest(server, "user/checkVailCode.action").params.get("mobile"));
        assertEquals("绑定新手机号", ((TextView) tie.findViewById(R.id.top_title)).getText().toString());
        assertEquals("", phone.getText().toString());

        phone.setText("15412345678");
        // This number fails the number format check, so no SMS request is sent and the inputTel
        // toast is shown.
        tie.findViewById(R.id.tie_phone_send).performClick();
        assertEquals(tie.getString(R.string.inputTel), toast());
        phone.setText("13911112222");
        tie.findViewById(R.id.tie_phone_send).performClick();
        assertEquals("13911112222", TestSupport.waitForRequest(server, "commons/sendMessage.action").params.get("mobileNumber"));
        code.setText("654321");
        tie.findViewById(R.id.tie_phone_community).performClick();
        // The bind request carries the new number and the typed code; its success then updates
        // every copy of the user's number checked below.
        StubServer.Request bind = TestSupport.waitForRequest(server, "user/changePhoneNumber.action");
        assertEquals("13911112222", bind.params.get("mobileNumber"));
        assertEquals("654321", bind.params.get("vailCode"));
        // Configuration, the in-memory login entity and the database row must all hold the new
        // number, or other screens would still show the old one.
        assertEquals("13911112222", conf.getString("userId"));
        assertEquals("13911112222", BodyBuildingUtil.mLoginEntity.getMobile());
        assertEquals("13911112222", new DataBaseManager(tie).selectUserMessage().getMobile());
        // The result code 10010 matches the request code the binding page used, and the phone
        // extra carries the new number back.
        assertEquals(10010, shadowOf(tie).getResultCode());
        assertEquals("13911112222", shadowOf(tie).getResultIntent().getStringExtra("phone"));
        assertTrue(tie.isFinishing());
    }

    @Test
    public void changeMobileErrorShowsServerMessageAndKeepsOldNumber() {
        conf.putString("userId", "13800000000");
        // Makes the bind endpoint answer with error code 3 and a message, which the screen should
        // show as is.
        server.error("user/changePhoneNumber.action", 3, "验证码错误");
        TiePhoneActivity tie = Robolectric.buildActivity(TiePhoneActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        ((EditText) tie.findViewById(R.id.tie_phone_edt_phone)).setText("13911112222");
        ((EditText) tie.findViewById(R.id.tie_phone_edt_pass)).setText("000000");
        tie.findViewById(R.id.tie_phone_community).performClick();
        TestSupport.waitForRequest(server, "user/changePhoneNumber.action");
        // The error toast is posted to the main looper after the response, so the looper is
        // drained before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", toast());
        // On failure the stored number stays the old one and the screen stays open.
        assertEquals("13800000000", conf.getString("userId"));
        assertFalse(tie.isFinishing());
    }

    /** 在账号设置页下去绑定手机，回到账号设置页显示已绑定，再点按已绑定 (type 1) 进入 */
    @Test
    public void accountSettingShowsBindingDoneOnTheWayBack() {
        TestSupport.login("u2", "\"mobile\":\"\"");
        // The controller is kept so the screen can be paused, stopped and brought back, as it
        // would be when another screen covers it.
        org.robolectric.android.controller.ActivityController<AccountSettingActivity> c =
                Robolectric.buildActivity(AccountSettingActivity.class).setup();
        assertEquals("未绑定", text(c.get(), R.id.account_binding, R.id.textValue));
        c.pause().stop();
        // Type 2 starts directly at binding a new number, with no old-number check.
        TiePhoneActivity tie = Robolectric.buildActivity(TiePhoneActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        ((EditText) tie.findViewById(R.id.tie_phone_edt_phone)).setText("13911112222");
        ((EditText) tie.findViewById(R.id.tie_phone_edt_pass)).setText("654321");
        tie.findViewById(R.id.tie_phone_community).performClick();
        TestSupport.waitForRequest(server, "user/changePhoneNumber.action");
        assertTrue(tie.isFinishing());
        // Coming back through restart, start and resume must refresh the row from the updated
        // user, so it now shows bound.
        c.restart().start().resume();
        assertEquals("已绑定", text(c.get(), R.id.account_binding, R.id.textValue));
        c.get().findViewById(R.id.account_binding).performClick();
        // After the binding the row passes type 1, the bound case.
        assertEquals("1", next(c.get()).getStringExtra("type"));
    }
}
