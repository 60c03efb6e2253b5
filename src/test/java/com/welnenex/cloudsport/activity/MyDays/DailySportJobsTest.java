/*
 * Robolectric tests for today's sport, the day-by-day records, weigh-in and weight history, and
 * the running rankings. Each test gets a fresh stub server and user u1 logged in with height 200
 * and age 30. Most tests queue canned JSON answers for actions and then build the activity. They
 * drive it by clicks, adapter items, dialogs or direct decode calls, wait for the outgoing request
 * and check its parameters. Some also check the local database, preferences, toasts or shown text.
 * todaySport and recordRecentSport hold the setup and form filling that several tests repeat, and
 * find reaches views in dialogs by type.
 */
package com.welnenex.cloudsport.activity.MyDays;

import static com.welnenex.cloudsport.TestSupport.count;
import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.settle;
import static com.welnenex.cloudsport.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Parcel;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.myweight.MyWeightActivity;
import com.welnenex.cloudsport.activity.myweight.MyWeightRecordActivity;
import com.welnenex.cloudsport.activity.ranking.RankingActivity;
import com.welnenex.cloudsport.activity.ranking.RankingClubActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.mydays.RelSport;
import com.welnenex.cloudsport.model.mydays.TodayRecords;
import com.welnenex.cloudsport.model.myweight.MyWeightRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

/** 今日运动、体重、跑步排行 */
@RunWith(RobolectricTestRunner.class)
public class DailySportJobsTest {

    /**
     * Action paths used more than once, also as keys for answers and request counts.
     */
    private static final String MY_SPORT = "myoneday/queryMySport.action";
    private static final String RANK = "runNewSport/queryRunSportRank.action";

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The height of 200 is what the weigh-in tests use to get their expected BMI.
        TestSupport.login("u1", "\"height\":\"200\",\"age\":\"30\"");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Pre-order depth-first search that can match root itself; it returns the first view of the
     * type or null. It finds dialog lists without knowing their ids.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private TodaySportActivity todaySport() {
        // The answer gives one deletable own sport m1 and one category b1; waiting for the request
        // means both lists are filled before a test touches them.
        server.answer(MY_SPORT, "{\"mySportList\":[{\"id\":\"m1\",\"isDeleteAllowed\":\"1\"}],\"bigSportList\":[{\"id\":\"b1\",\"sportName\":\"跑步\"}]}");
        TodaySportActivity a = Robolectric.buildActivity(TodaySportActivity.class).setup().get();
        waitForRequest(server, MY_SPORT);
        return a;
    }

    /** 选大类 -> 选项目 -> 填时长与速度，记录上传、存入最近运动，并重新取我的运动 */
    @Test
    public void addSportRecordSendsItAndKeepsItInRecentHistory() {
        TodaySportActivity a = todaySport();
        server.answer("myoneday/queryMySportListByBigSport.action",
                "{\"sportList\":[{\"id\":\"r1\",\"proName\":\"慢跑\",\"sportType\":\"3\",\"sportBigCatalogId\":\"b1\"}]}");
        ((AdapterView<?>) a.findViewById(R.id.history_gridview)).performItemClick(null, 0, 0);
        // The parameter key is bigSpordId; it carries the id of the category item that was
        // clicked.
        assertEquals("b1", waitForRequest(server, "myoneday/queryMySportListByBigSport.action").params.get("bigSpordId"));
        // The project list sits inside the category dialog and is found by type; item 0 is r1.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);

        Dialog record = ShadowDialog.getLatestDialog();
        record.findViewById(R.id.ok_btn).performClick();
        // An empty form is checked for time before speed, so the first ok shows the time prompt
        // and the second the speed prompt.
        assertEquals("请输入总耗时~", toast());
        ((EditText) record.findViewById(R.id.edt_hour)).setText("1");
        ((EditText) record.findViewById(R.id.edt_minunt)).setText("30");
        record.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入速度~", toast());
        ((EditText) record.findViewById(R.id.count_edt1)).setText("10");
        ((EditText) record.findViewById(R.id.count_edt2)).setText("15");
        record.findViewById(R.id.ok_btn).performClick();

        StubServer.Request r = waitForRequest(server, "myoneday/createMySportRecord.action");
        // 1 hour and 30 minutes are sent as 60 + 30 = 90.
        assertEquals("90", r.params.get("totalTime"));
        // count_edt1 is sent as speeds and count_edt2 as totalKilomt.
        assertEquals("10", r.params.get("speeds"));
        assertEquals("15", r.params.get("totalKilomt"));
        assertEquals("", r.params.get("signGroup"));
        assertEquals("r1", r.params.get("sportProDetailId"));
        // The chosen project is read straight from the database to show it was kept as the most
        // recent.
        List<RelSport> recent = new DataBaseManager(RuntimeEnvironment.getApplication()).selectTodaySportHistory(null);
        assertEquals("r1", recent.get(0).id);
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.recent_gridview)).getAdapter().getCount());
        // The two requests are the first load in todaySport plus one refetch after the upload.
        TestSupport.waitUntil(() -> count(server, MY_SPORT) == 2);
        assertEquals(2, count(server, MY_SPORT));
    }


    /** 删除我的运动项目 (确认后) */
    @Test
    public void deleteMySportProjectAfterConfirm() {
        TodaySportActivity a = todaySport();
        AdapterView<?> cover = a.findViewById(R.id.today_fancyCoverFlow);
        // Builds item 0's view from the adapter and clicks its delete control; the request only
        // goes out after the confirm dialog's btn_ok.
        cover.getAdapter().getView(0, null, cover).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // m1, from mySportList, is sent as sportProDetailId.
        assertEquals("m1", waitForRequest(server, "myoneday/deleteMySportProject.action").params.get("sportProDetailId"));
    }

    /** 按天取运动记录 */
    @Test
    public void sportRecordsByDays() {
        server.answer("myoneday/queryMySportRecordListByDays.action",
                "{\"myRecordList\":[{\"day\":\"2024-05-01\",\"dayCalori\":\"300\",\"result\":[]}]}");
        DaysRecordActivity a = Robolectric.buildActivity(DaysRecordActivity.class).setup().get();
        StubServer.Request r = waitForRequest(server, "myoneday/queryMySportRecordListByDays.action");
        // The first load asks for 20 days and sends an empty thisDay.
        assertEquals("20", r.params.get("days"));
        assertEquals("", r.params.get("thisDay"));
        ListView lv = a.findViewById(R.id.list);
        // The row joins day 2024-05-01 and dayCalori 300 into the heading asserted here.
        assertEquals("【 2024-05-01】 共消耗300卡路里", ((TextView) row(lv, 0).findViewById(R.id.time)).getText().toString());
    }

    /** 含运动记录的一天可放进 Intent 交给别的界面 */
    @Test
    public void dayWithRecordsPassesBetweenScreens() {
        server.answer("myoneday/queryMySportRecordListByDays.action",
                "{\"myRecordList\":[{\"day\":\"2024-05-01\",\"dayCalori\":\"300\",\"result\":[{\"id\":\"s1\",\"proName\":\"慢跑\",\"calori\":\"300\"}]}]}");
        DaysRecordActivity a = Robolectric.buildActivity(DaysRecordActivity.class).setup().get();
        waitForRequest(server, "myoneday/queryMySportRecordListByDays.action");
        ListView lv = a.findViewById(R.id.list);
        // The wrapped adapter's item is the TodayRecords model behind row 0.
        TodayRecords day = (TodayRecords) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getItem(0);
        // The bundle makes the round trip through a Parcel, so the Serializable extra is really
        // serialized, as when it is handed to another activity.
        Parcel p = Parcel.obtain();
        p.writeBundle(new Intent().putExtra("day", day).getExtras());
        // Rewinds to the start before reading back.
        p.setDataPosition(0);
        // The TodayRecords class loader lets the serialized model classes be resolved.
        TodayRecords back = (TodayRecords) p.readBundle(TodayRecords.class.getClassLoader()).getSerializable("day");
        assertEquals("慢跑", back.result.get(0).proName);
    }

    /** 扫体重秤二维码：算 BMI、存本地体重表、记日期并上传；错误码只提示 */
    @Test
    public void weighInByScaleCode() {
        // 静音模式：不装载提示音 (测试环境打不开 raw 资源的文件描述符)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        MyWeightActivity a = Robolectric.buildActivity(MyWeightActivity.class).setup().get();
        // handleDecode gets the scan result directly: scale?id? plus Base64 of "80". With height
        // 200 cm, 80 / (2.00 x 2.00) gives the expected BMI of 20.0.
        a.handleDecode(new Result("scale?id?" + Base64.encodeToString("80".getBytes(), Base64.NO_WRAP), null, null, null), null);
        StubServer.Request r = waitForRequest(server, "userWeight/saveWeightInfo.action");
        assertEquals("80.0", r.params.get("weightData"));
        assertEquals("20.0", r.params.get("bmiData"));
        List<MyWeightRecord> stored = new DataBaseManager(RuntimeEnvironment.getApplication()).selectMyWeightRecord(null);
        assertEquals(1, stored.size());
        assertEquals("80.0", stored.get(0).weightData);
        // The weightTime preference holds the same date as the stored record.
        assertEquals(stored.get(0).showDate, new Configuration(a).getString("weightTime"));

        // The code has no third part, so it only shows a toast and the table keeps its single row.
        a.handleDecode(new Result("scale?id", null, null, null), null);
        assertEquals("二维码不正确", toast());
        assertEquals(1, new DataBaseManager(RuntimeEnvironment.getApplication()).selectMyWeightRecord(null).size());
    }

    /** 体重历史 */
    @Test
    public void weightHistory() {
        server.answer("userWeight/queryWeightInfoList.action",
                "{\"weightInfoList\":[{\"weightData\":\"70\",\"showDate\":\"2024-05-01\"},{\"weightData\":\"71\",\"showDate\":\"2024-05-02\"}]}");
        MyWeightRecordActivity a = Robolectric.buildActivity(MyWeightRecordActivity.class).setup().get();
        // History is asked for 20 entries per page.
        assertEquals("20", waitForRequest(server, "userWeight/queryWeightInfoList.action").params.get("psize"));
        ListView lv = a.findViewById(R.id.list);
        // Both answered entries are listed.
        assertEquals(2, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
    }

    /** 排行首屏取分类，点赞加一并上传；切到跑团分类，点跑团进入跑团排行 */
    @Test
    public void rankingsPraiseAndClubRanking() {
        // Two rank items, of itemType 1 and 5, but a rank list only for type 1; mymileAge is shown
        // as the user's own mileage.
        server.answer(RANK, "{\"mymileAge\":\"12.5\",\"rankItemList\":[{\"itemType\":\"1\",\"styleType\":\"2\"},{\"itemType\":\"5\",\"styleType\":\"3\"}],"
                + "\"rankList\":{\"1\":[{\"userId\":\"p7\",\"nickName\":\"张三\",\"ranking\":\"4\",\"mileAge\":\"9\",\"praFlag\":\"1\",\"praSum\":\"5\"}]}}");
        RankingActivity a = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // The first load sends isFirst 0; the request after the category switch sends 1.
        assertEquals("0", waitForRequest(server, RANK).params.get("isFirst"));
        assertEquals("12.5", ((TextView) a.findViewById(R.id.myMileAgeTv)).getText().toString());
        ListView lv = a.findViewById(R.id.itemList);
        // p7 starts with praSum 5; after the praise is sent, the row shows 6.
        row(lv, 0).findViewById(R.id.praSumTV).performClick();
        StubServer.Request zan = waitForRequest(server, "runNewSport/createRankPraise.action");
        assertEquals("p7", zan.params.get("fkId"));
        assertEquals("1", zan.params.get("praType"));
        assertEquals("6", ((TextView) row(lv, 0).findViewById(R.id.praSumTV)).getText().toString());

        // The new answer serves the following RANK requests; its list sits under key 5, matching
        // the second item's itemType.
        server.answer(RANK, "{\"rankList\":{\"5\":[{\"clubId\":\"k1\",\"clubName\":\"跑团\",\"ranking\":\"2\",\"mileAge\":\"99\",\"praFlag\":\"0\",\"praSum\":\"1\"}]}}");
        ((AdapterView<?>) a.findViewById(R.id.grid)).performItemClick(null, 1, 1);
        // The first RANK request is also recorded, so the wait is for the one carrying pageFlag 5,
        // not for any request.
        TestSupport.waitUntil(() -> "5".equals(server.last(RANK).params.get("pageFlag")));
        assertEquals("1", server.last(RANK).params.get("isFirst"));
        settle();
        // Clicking a club row starts RankingClubActivity with that row's clubId, k1.
        row(lv, 0).performClick();
        Intent club = shadowOf(a).getNextStartedActivity();
        assertEquals(RankingClubActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("k1", club.getStringExtra("clubId"));
        // Building the club screen from that intent makes it send its inner rank query for k1.
        Robolectric.buildActivity(RankingClubActivity.class, club).setup();
        assertEquals("k1", waitForRequest(server, "runNewSport/queryClubMileageInnerRank.action").params.get("clubId"));
    }

    /**
     * Item 0 of the recent grid is the sport seeded in the database; the form gets 0 h 30 min, 8
     * and 4, which passes both checks.
     */
    private void recordRecentSport(TodaySportActivity a) {
        ((AdapterView<?>) a.findViewById(R.id.recent_gridview)).performItemClick(null, 0, 0);
        Dialog record = ShadowDialog.getLatestDialog();
        ((EditText) record.findViewById(R.id.edt_hour)).setText("0");
        ((EditText) record.findViewById(R.id.edt_minunt)).setText("30");
        ((EditText) record.findViewById(R.id.count_edt1)).setText("8");
        ((EditText) record.findViewById(R.id.count_edt2)).setText("4");
        record.findViewById(R.id.ok_btn).performClick();
    }

    /** 连记两条运动，两次重取我的运动的答复都到后，每个项目只列一次 */
    @Test
    public void twoRecordsInARowListEachSportOnce() {
        // The recent sport is stored before todaySport builds the screen, so the recent grid has
        // an item to click.
        RelSport recent = new RelSport();
        recent.id = "r1";
        recent.proName = "慢跑";
        recent.sportType = "3";
        recent.sportBigCatalogId = "b1";
        new DataBaseManager(RuntimeEnvironment.getApplication()).insertTodaySportHistory(recent);
        TodaySportActivity a = todaySport();
        recordRecentSport(a);
        recordRecentSport(a);
        // Three requests are the first load plus one refetch per record; assertTrue fails if the
        // 10 s wait ends first.
        assertTrue(TestSupport.waitUntil(() -> count(server, MY_SPORT) == 3));
        settle();
        // The answer has one own sport and one category, so both counts stay at 1 even after the
        // two refetch replies are both handled.
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.today_fancyCoverFlow)).getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.history_gridview)).getAdapter().getCount());
    }

    /** 运动记录没取到时点"查看更多"不崩溃，也不重复取第一页 */
    @Test
    public void moreOnAnEmptyRecordListAsksNothing() {
        // Every query gets an error answer with code 1, so no records are loaded.
        server.error("myoneday/queryMySportRecordListByDays.action", 1, "服务繁忙");
        DaysRecordActivity a = Robolectric.buildActivity(DaysRecordActivity.class).setup().get();
        waitForRequest(server, "myoneday/queryMySportRecordListByDays.action");
        ListView lv = a.findViewById(R.id.list);
        ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0).performClick();
        settle();
        assertEquals(1, count(server, "myoneday/queryMySportRecordListByDays.action"));
    }

    /** 手机语言用逗号作小数点时，扫码称重照样算出并上传 */
    @Test
    public void weighInWorksWhenTheLocaleWritesDecimalCommas() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        java.util.Locale before = java.util.Locale.getDefault();
        // Germany's locale writes decimals with commas; the default locale is JVM-wide, so finally
        // puts the old one back for later tests.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            MyWeightActivity a = Robolectric.buildActivity(MyWeightActivity.class).setup().get();
            a.handleDecode(new Result("scale?id?" + Base64.encodeToString("80".getBytes(), Base64.NO_WRAP), null, null, null), null);
            StubServer.Request r = waitForRequest(server, "userWeight/saveWeightInfo.action");
            // The sent values must still use a dot.
            assertEquals("80.0", r.params.get("weightData"));
            assertEquals("20.0", r.params.get("bmiData"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** 运动记录对话框显示所选项目的说明 */
    @Test
    public void sportRecordDialogShowsTheSportsRemark() {
        TodaySportActivity a = todaySport();
        server.answer("myoneday/queryMySportListByBigSport.action",
                "{\"sportList\":[{\"id\":\"r1\",\"proName\":\"慢跑\",\"sportType\":\"3\",\"remark\":\"每次三十分钟\"}]}");
        ((AdapterView<?>) a.findViewById(R.id.history_gridview)).performItemClick(null, 0, 0);
        waitForRequest(server, "myoneday/queryMySportListByBigSport.action");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        // The selected project's remark appears in the record dialog's content view.
        assertEquals("每次三十分钟", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }
}
