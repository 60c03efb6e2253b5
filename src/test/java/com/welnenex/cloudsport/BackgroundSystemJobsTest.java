/*
 * Robolectric tests of background and system behaviour: the step service writing counter
 * increments to the step table, chat messages stored locally and sent through the IM client, scan
 * results opening result screens, system messages stored, listed, read and cleared, location fixes
 * saved to Configuration with a city-switch prompt, and the error page, download dialog and home
 * tabs. Network-facing tests use the stub server from ServerTestBase: a test stubs an action with
 * answer or error, drives the screen, then waits in req until the request has been recorded and
 * the app has had time to handle the reply. Helpers from TestSupport wait on conditions, let work
 * settle, follow started activities and log in. Most tests read back through the same stores the
 * app writes to, such as DBManager, DataBaseManager and Configuration.
 */
package com.welnenex.cloudsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.demo.barcodetest.BarCodeTestActivity;
import com.google.gson.Gson;
import com.welnenex.cloudsport.activity.HomeActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.activity.base.ShowErrorActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.google.zxing.Result;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.obdeno.meetwalk.db.DBManager;
import com.obdeno.meetwalk.gsensor.StepService;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.newregister.LoginActivity;
import com.welnenex.cloudsport.activity.sysmsg.SysMessageActivity;
import com.welnenex.cloudsport.activity.sysmsg.SysMessageDetailActivity;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.SystemMessageBaen;
import com.welnenex.zxing.QRResultActivity;
import com.welnenex.zxing.QRResultSuccessActivity;
import com.welnenex.zxing.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** 后台与系统：计步服务入库、定位存城市、聊天本地存储、出错重启页/下载进度/旧页签、扫码结果、系统消息 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSystemJobsTest extends ServerTestBase {

    /**
     * Action path of the sign-order query; the stubbed reply, the request checks and the waits all
     * use this key.
     */
    private static final String ORDERS = "orders/querySignOrders.action";

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until a request for the action has been recorded, then waits a further 400 ms so the
     * app can finish handling the reply, e.g. start the next activity, before the caller inspects
     * the request and the screens.
     */
    static StubServer.Request req(StubServer s, String action) {
        TestSupport.waitUntil(() -> s.last(action) != null);
        long end = System.currentTimeMillis() + 400;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        return s.last(action);
    }

    /** 有计步传感器时，累计读数的增量存入 5 分钟步数表；首个读数只作基准，读数回落不入库 */
    @Test
    public void stepServiceStoresCounterIncrements() {
        // The step-counter feature and sensor are registered before the service is created, so the
        // service is built with a counter available.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        StepService service = Robolectric.buildService(StepService.class).create().get();
        final List<Integer> told = new ArrayList<>();
        service.registerCallback(told::add);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Worked readings: 10500 is only the base; 10512 adds 12; 100 is below the previous
        // reading, so nothing is stored but it becomes the new base; 103 adds 3, giving 12 + 3 =
        // 15 stored.
        for (float reading : new float[]{10500, 10512, 100, 103}) {
            service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{reading}).build());
        }
        assertEquals(15, new DBManager(app).querySumStep());
        // The callback fires once per stored increment, so two calls, and the last value is the
        // running total 15, not the last increment of 3.
        assertEquals(15, (int) told.get(told.size() - 1));
        assertEquals(2, told.size());
    }

    /** 聊天：发出的文字存入本地会话，重新打开时仍在；空文字不发 */
    @Test
    public void chatMessagesAreKeptInLocalStore() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "f9")).setup().get();
        // The first click is made with an empty input, so the list count of 1 below proves that
        // this click sent nothing.
        chat.findViewById(R.id.chat_send).performClick();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("一起跑步吗");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals(1, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());

        // A fresh activity for the same peer reloads the message from local storage, while peer
        // "f8" gets an empty list, so messages are stored per peer id.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "f9")).setup().get();
        ListView list = again.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().endsWith(": 一起跑步吗"));
        ChatActivity other = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "f8")).setup().get();
        assertEquals(0, ((ListView) other.findViewById(R.id.chat_list)).getAdapter().getCount());
    }

    /** 聊天：发出的文字经 IM 客户端发给对方；群聊发给群组 */
    @Test
    public void chatMessageIsSentThroughImClient() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "f9")).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("一起跑步吗");
        chat.findViewById(R.id.chat_send).performClick();
        // With the chatType extra set to 2 the message goes to group "g1" as a GroupChat; without
        // the extra it goes to "f9" as a one-to-one Chat.
        ChatActivity group = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "g1").putExtra("chatType", 2)).setup().get();
        ((EditText) group.findViewById(R.id.chat_input)).setText("周末见");
        group.findViewById(R.id.chat_send).performClick();
        List<EMMessage> sent = EMClient.getInstance().chatManager().getSentMessages();
        assertEquals(2, sent.size());
        assertEquals("f9", sent.get(0).getTo());
        assertEquals(EMMessage.ChatType.Chat, sent.get(0).getChatType());
        assertEquals("g1", sent.get(1).getTo());
        assertEquals(EMMessage.ChatType.GroupChat, sent.get(1).getChatType());
    }

    /** 扫码：扫到发起人 id 查凭证，已签到的凭证显示签名结果；查询失败显示扫码失败；加好友扫码打开其主页；条码页显示扫到的字符串 */
    @Test
    public void scannedCodeLeadsToResultScreens() {
        // A reply that carries signStr makes the scan open QRResultActivity with type "3" and that
        // text, and the scanner then finishes.
        server.answer(ORDERS, "{\"signStr\":\"张三已签到\",\"signDate\":\"2024-05-01\"}");
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan.handleDecode(new Result("p42", null, null, null), null);
        assertEquals("p42", req(server, ORDERS).params.get("launchUserId"));
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(QRResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("3", result.getStringExtra("type"));
        assertEquals("张三已签到", result.getStringExtra("signStr"));
        assertTrue(scan.isFinishing());

        // After the stub is switched to an error, the 500 ms pause keeps the second scan apart
        // from any work left over from the first one before it starts.
        server.error(ORDERS, 1, "无效凭证");
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        CaptureActivity bad = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        bad.handleDecode(new Result("p43", null, null, null), null);
        // The failure screen is started only once the error reply arrives, so the test waits for
        // an activity to be started instead of reading it at once.
        TestSupport.waitUntil(() -> shadowOf(bad).peekNextStartedActivity() != null);
        assertEquals("1", shadowOf(bad).getNextStartedActivity().getStringExtra("type"));

        // With the type extra set to 88 the decoded text is taken as a user id and opens that
        // user's PersonalActivity rather than querying orders.
        CaptureActivity friend = Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("type", 88)).setup().get();
        friend.handleDecode(new Result("u77", null, null, null), null);
        Intent personal = shadowOf(friend).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("u77", personal.getStringExtra("userId"));

        BarCodeTestActivity barcode = Robolectric.buildActivity(BarCodeTestActivity.class).setup().get();
        // The barcode screen shows the "result" string from an OK result in its text view.
        shadowOf(barcode).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result", "p42"));
        assertEquals("p42", ((TextView) barcode.findViewById(R.id.tv_scan_result)).getText().toString());
    }

    /** 系统消息：本地库的消息列出，点开标为已读并进入详情，清空后库中无消息 */
    @Test
    public void systemMessagesReadAndClear() {
        // The message is built from JSON through Gson, as a received one would be, and stored with
        // flag "1" before the screen opens.
        new DataBaseManager(app).insertSystemMessage(new Gson().fromJson("{\"message\":\"欢迎加入\",\"flag\":\"1\"}", SystemMessageBaen.class));
        SysMessageActivity a = Robolectric.buildActivity(SysMessageActivity.class).setup().get();
        ListView list = a.findViewById(R.id.sys_msg_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SysMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("欢迎加入", ((SystemMessageBaen) detail.getSerializableExtra("msgItem")).getMessage());
        // Opening the item leaves zero counted by selectAllSystemMessageCount while the message
        // stays in the list, i.e. the click marks it read.
        assertEquals(0, new DataBaseManager(app).selectAllSystemMessageCount());

        // The right title button clears the store and the list adapter, which the shared list view
        // reflects directly.
        a.findViewById(R.id.rightButton).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new DataBaseManager(app).selectAllSystemMessage().size());
    }

    /** 扫码结果：约赛行排在活动行之后，点它以该约赛签到 (1024) */
    @Test
    public void fightOrderRowSignsThatOrder() {
        // The reply has one activity and one fight order, so the result list shows the activity
        // row at position 0 and the fight-order row at position 1.
        server.answer(ORDERS, "{\"loginInfoEntity\":{\"nickname\":\"张三\"},\"activityEntityList\":[{\"actId\":\"a1\",\"actName\":\"晨跑\"}],"
                + "\"fightOrderList\":[{\"subBookId\":\"s7\",\"goodName\":\"羽毛球约赛\"}]}");
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan.handleDecode(new Result("p42", null, null, null), null);
        req(server, ORDERS);
        // The result screen is built from the intent the scanner started, so it receives the
        // parsed reply.
        QRResultSuccessActivity result = Robolectric.buildActivity(QRResultSuccessActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        ((ListView) result.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Tapping the fight-order row sends the sign request with the order's subBookId "s7" as
        // projectId and signType "2".
        StubServer.Request sign = req(server, "orders/signOrders.action");
        assertEquals("s7", sign.params.get("projectId"));
        assertEquals("2", sign.params.get("signType"));
    }

    /** 系统消息：登录 IM 后收到的消息存入本地库并通知，在 我的 → 消息 里列出；退出登录后再收到的不通知也不入库 */
    @Test
    public void receivedSystemMessageIsListedInMineMessages() {
        // Logging into IM is what makes received messages count; the same message received after
        // logout must change nothing.
        Robolectric.buildActivity(LoginActivity.class).setup().get().loginIm();
        EMMessage received = new EMMessage();
        received.setFrom("admin");
        received.setAttribute("message", "周末徒步活动已发布");
        received.setAttribute("flag", "2");
        EMClient.getInstance().chatManager().receiveMessage(received);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        TestSupport.settle();
        main.findViewById(R.id.my_msg_btn).performClick();
        SysMessageActivity msgs = Robolectric.buildActivity(SysMessageActivity.class, TestSupport.next(main, SysMessageActivity.class)).setup().get();
        ListView list = msgs.findViewById(R.id.sys_msg_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("周末徒步活动已发布", TestSupport.text(list.getAdapter().getView(0, null, list), R.id.message));
        ((RadioButton) main.findViewById(R.id.tab_account)).setChecked(true);
        TestSupport.settle();
        main.findViewById(R.id.exit_btn).performClick();
        // Received after the exit button was clicked: the notification count stays at 1 and, after
        // logging in again, the store still holds only the first message.
        EMClient.getInstance().chatManager().receiveMessage(received);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        TestSupport.login("u1", null);
        assertEquals(1, new DataBaseManager(app).selectAllSystemMessage().size());
    }

    /**
     * Builds a fix at fixed coordinates and district; only the error code, district code and city
     * vary between calls.
     */
    private static AMapLocation fix(int errorCode, String adCode, String city) {
        AMapLocation l = new AMapLocation("lbs");
        l.setErrorCode(errorCode);
        l.setLatitude(31.3);
        l.setLongitude(120.62);
        l.setAdCode(adCode);
        l.setCity(city);
        l.setDistrict("姑苏区");
        return l;
    }

    /** 每个界面的定位：失败的定位不写配置；成功时存坐标、区县；城市变了提示切换，只有点 "好的" 才改当前城市，同城再定位不再提示 */
    @Test
    public void locationFixStoresPlaceAndOffersCitySwitchOnce() {
        ShowErrorActivity a = Robolectric.buildActivity(ShowErrorActivity.class).setup().get();
        Configuration conf = new Configuration(app);
        // A non-zero error code leaves every key untouched: geoLat keeps the value Configuration
        // already returns and no district code is written.
        a.onLocationChanged(fix(12, "320508", "苏州市"));
        assertEquals("32.0567", conf.getString("geoLat"));
        assertEquals("", conf.getString("DISTRICTCODE"));

        a.onLocationChanged(fix(0, "320508", "苏州市"));
        assertEquals("31.3", conf.getString("geoLat"));
        assertEquals("120.62", conf.getString("geoLng"));
        assertEquals("320508", conf.getString("DISTRICTCODE"));
        assertEquals("姑苏区", conf.getString("DISTRICTNAME"));
        // District code 320508 gives city code 320500 here, so "320506" in the third fix maps to
        // that same city.
        assertEquals("320500", conf.getCityCode());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您当前的位置产生变化，是否切换为苏州市？", ((TextView) ask.findViewById(R.id.join_club__content)).getText().toString());
        // The current city is not changed while the prompt is only shown.
        assertEquals("", conf.getString("curCityCode"));

        a.onLocationChanged(fix(0, "320506", "苏州市"));
        // A fix in another district of the same city shows no second dialog; the latest dialog is
        // still the first one.
        assertSame("same city: no second prompt", ask, ShadowDialog.getLatestDialog());
        ask.findViewById(R.id.join_club_ok).performClick();
        // Only the "ok" click writes the detected city code as the current city.
        assertEquals("320500", conf.getString("curCityCode"));
    }

    /** 出错页：任一按钮关闭其它界面并重新从启动页开始 ("否" 先致谢)；下载进度框显示百分比与 KB，关闭时结束；旧页签按序号选中 */
    @Test
    public void errorPageRestartsDownloadDialogAndLegacyTabs() {
        // An earlier instance is created so the test can see that the error page finishes other
        // open screens too.
        Activity earlier = Robolectric.buildActivity(ShowErrorActivity.class).setup().get();
        ShowErrorActivity error = Robolectric.buildActivity(ShowErrorActivity.class).setup().get();
        // The "no" button shows a thank-you toast first, then, like the other buttons, closes
        // other screens and restarts from the splash screen.
        error.findViewById(R.id.nonono).performClick();
        assertEquals("感谢协助！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(earlier.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());

        DownloadProgressDialog download = Robolectric.buildActivity(DownloadProgressDialog.class).setup().get();
        // The dialog activity registers itself as the static instance while it is being set up, so
        // other code can reach it to report progress.
        assertSame(download, DownloadProgressDialog.getInstance());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Worked value: 512 of 2048 is 25%, and both sizes are shown in KB.
        download.updateProgress(512, 2048);
        assertEquals("25%", ((TextView) progress.findViewById(R.id.progress_percent)).getText().toString());
        assertEquals("(512KB/2048KB)", ((TextView) progress.findViewById(R.id.progress_detail)).getText().toString());
        // Closing hides the progress dialog and also finishes the activity that hosts it.
        download.closseProgressDialog();
        assertFalse(progress.isShowing());
        assertTrue(download.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setTab(HomeActivity.CHAT);
        assertTrue(((RadioButton) home.findViewById(R.id.bottom_chat)).isChecked());
        // setTab checks the matching bottom radio button and records its id in the static
        // currentTabId.
        assertEquals(R.id.bottom_chat, HomeActivity.currentTabId);
    }
}
