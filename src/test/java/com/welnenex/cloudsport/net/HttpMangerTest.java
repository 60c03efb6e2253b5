/*
 * These tests run the HttpManger request path against a local StubServer whose URL is put into the
 * static Constants.SERVER before each test and restored from a system property afterwards. Screen,
 * a minimal BaseActivity, sends requests with its own bHandler and records every onPostHandle
 * call. answerOf waits for that call by idling the main looper, where the handler delivers. The
 * cases cover a parsed success, an error header, an unparseable body and a stopped server, then
 * HttpSubmitReport photo uploads, once run inline and once through execute.
 */
package com.welnenex.cloudsport.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.model.base.ResHeadAndBody;
import com.welnenex.cloudsport.view.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** 请求经 HttpManger → HttpTask → 界面的 bHandler → onPostHandle，发往 Constants.SERVER 指向的替身服务端 */
@RunWith(RobolectricTestRunner.class)
public class HttpMangerTest {

    /** 像普通界面一样发请求，记下 onPostHandle 收到的参数 */
    public static class Screen extends BaseActivity {
        /**
         * Each entry holds request type, response, success flag, error code and error message;
         * obj1 is not kept.
         */
        final List<Object[]> posts = new ArrayList<>();

        void request(int type, Map<String, Object> params, Class<?> cls) {
            // The activity is passed as context and as third argument alongside bHandler; the
            // boolean flags are the same for every test.
            new HttpManger(this, bHandler, this).httpRequest(type, params, false, cls, true, false);
        }

        @Override
        protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
            posts.add(new Object[]{requestType, response, isSuccess, errorCode, errorMsg});
        }
    }

    private StubServer server;
    private Screen screen;

    @Before
    public void setUp() {
        server = StubServer.start(null);
        // Static and shared by every HttpManger call, so it must be set before the first request.
        Constants.SERVER = server.url();
        screen = Robolectric.buildActivity(Screen.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the server configured for the build, so later test classes are not left
        // pointing at a stopped stub.
        Constants.SERVER = System.getProperty("cloudsport.server");
    }

    private Object[] answerOf(int type, Map<String, Object> params, Class<?> cls) throws InterruptedException {
        screen.request(type, params, cls);
        // A 10 s deadline keeps a missing callback from hanging the run; the size check below then
        // fails.
        long end = System.currentTimeMillis() + 10000;
        while (screen.posts.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // The background task hands its result to bHandler on the main looper, and only idling
            // that looper delivers it to onPostHandle.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback per request is expected, and it must carry the type that was sent.
        assertEquals("one answer", 1, screen.posts.size());
        assertEquals(type, screen.posts.get(0)[0]);
        return screen.posts.get(0);
    }

    @Test
    public void successBodyIsParsedAndParamsReachTheConfiguredServer() throws Exception {
        server.answer("sportProjectSet/querySportProjectSetList.action",
                "{\"sportProjectList\":[{\"prosetCode\":\"01\",\"prosetName\":\"篮球\"}]}");
        Map<String, Object> params = new HashMap<>();
        params.put("cityName", "南京市");
        // A list parameter is expected to reach the server as JSON array text, "[1,2]".
        params.put("runSportList", Arrays.asList(1, 2));

        Object[] post = answerOf(1015, params, SportProjectList.class);

        assertTrue((Boolean) post[2]);
        // On success the error code is 0.
        assertEquals(0, post[3]);
        assertEquals("篮球", ((SportProjectList) post[1]).getCodemxList().get(0).getProsetName());
        StubServer.Request got = server.last("sportProjectSet/querySportProjectSetList.action");
        assertEquals("南京市", got.params.get("cityName"));
        assertEquals("[1,2]", got.params.get("runSportList"));
    }

    @Test
    public void errorHeaderHandsOnWholeResponseWithStatus() throws Exception {
        // The stub replies with an error header carrying status 7 and a message.
        server.error("home/queryAdsList.action", 7, "无权限");

        Object[] post = answerOf(1026, new HashMap<String, Object>(), null);

        assertFalse((Boolean) post[2]);
        assertEquals(7, post[3]);
        assertEquals("无权限", post[4]);
        // Even on failure, the whole parsed response is passed along as ResHeadAndBody, with the
        // same status in its header.
        assertEquals(7, ((ResHeadAndBody) post[1]).getHeader().getRetStatus());
    }

    @Test
    public void unparseableAnswerIsParseError() throws Exception {
        server.answer("datewalk/createSportTrack.action", "not json{");

        Object[] post = answerOf(5307, new HashMap<String, Object>(), SportProjectList.class);

        // A body that cannot be parsed gives a null response and PARSE_ERROR.
        assertNull(post[1]);
        assertFalse((Boolean) post[2]);
        assertEquals(HttpTask.PARSE_ERROR, post[3]);
    }

    @Test
    public void deadServerIsNetworkError() throws Exception {
        // The server is stopped before the request, so the connection fails and the result is
        // NET_ERROR with no response.
        server.stop();

        Object[] post = answerOf(5407, new HashMap<String, Object>(), null);

        assertNull(post[1]);
        assertEquals(HttpTask.NET_ERROR, post[3]);
    }

    /** 缓存目录里一张 width x height 的 JPEG */
    private File photo(String name, int width, int height) throws Exception {
        File photo = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank ARGB bitmap, compressed as JPEG at quality 90, is enough to carry the
            // dimensions.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportUploadFitsLargePhotoTo480x800() throws Exception {
        // 1920 x 1600 is larger than 480 x 800 in width and fits in height, with a 1.2 aspect
        // ratio.
        File photo = photo("big.jpg", 1920, 1600);

        // run() is called on the test thread, so the upload has finished before the next line
        // reads the server.
        new HttpSubmitReport(screen, new Handler(Looper.getMainLooper()), Constants.UPLOAD_PIC_URL,
                photo.getPath(), "u1", "sport", false).run();

        byte[] sent = server.last("commons/uploadPic.action").files.get("image");
        Bitmap got = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // Fitting keeps the aspect ratio: the width scale is 480/1920 = 0.25 and the height scale
        // is 800/1600 = 0.5, the smaller wins, and 1920 x 1600 becomes 480 x 400.
        assertEquals(480, got.getWidth());
        assertEquals(400, got.getHeight());
    }

    /** 带上传中对话框的上传在线程池里跑：对话框在主线程显示，图片传到服务端，做完后线程池线程随之结束 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportUploadWithLoadingShowsDialogUploadsAndEndsItsThread() throws Exception {
        // Small enough that no scaling comes into play; this test is about threads and the dialog.
        File photo = photo("small.jpg", 40, 30);
        final boolean[] shownOnMain = new boolean[1];
        // The subclass records whether show() ran on the main looper before it shows the dialog.
        screen.loadingDialog = new LoadingDialog(screen) {
            @Override
            public void show() {
                shownOnMain[0] = Looper.myLooper() == Looper.getMainLooper();
                super.show();
            }
        };
        final Thread[] worker = new Thread[1];
        // Messages sent to this handler come from the pool thread, so the override captures that
        // thread for the liveness check.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                worker[0] = Thread.currentThread();
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        };

        // execute takes its own argument list, separate from the constructor's, and runs the
        // upload off the test thread.
        new HttpSubmitReport(screen, handler, Constants.UPLOAD_PIC_URL, photo.getPath(), "u1", "sport", true)
                .execute(handler, Constants.UPLOAD_PIC_URL, photo.getPath(), "u1", "", "sport", "", "");

        assertTrue(TestSupport.waitUntil(() -> server.last("commons/uploadPic.action") != null));
        assertTrue(TestSupport.waitUntil(() -> shownOnMain[0] && screen.loadingDialog.isShowing()));
        // The pool thread must both exist and have ended once its work is done.
        assertTrue(TestSupport.waitUntil(() -> worker[0] != null && !worker[0].isAlive()));
    }
}
