/*
 * Robolectric tests drive the sport-circle screens: the mood list, posting and reporting moods,
 * note details with comments and praise, sharing, note submission, album walls and photo uploads.
 * They run against the `server` inherited from `ServerTestBase`, which records each request and
 * replays canned JSON set with `answer` or failures set with `error`. Those answers must be set
 * before an activity is built, because most screens send their first query during `setup()`. Each
 * test then clicks views and asserts on recorded request parameters, toasts, view state and
 * started intents. Moving between screens is done by reading the next started intent and handing a
 * result back through `receiveResult`.
 */
package com.welnenex.cloudsport.activity.mood;

import static com.welnenex.cloudsport.TestSupport.count;
import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.WaterFallActivity;
import com.welnenex.cloudsport.activity.common.PhotoActivity;
import com.welnenex.cloudsport.activity.dynamic.AddRelationActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicDetailsActivity;
import com.welnenex.cloudsport.activity.dynamic.DynamicSubmitActivity;
import com.welnenex.cloudsport.activity.dynamic.OpenRangeActivity;
import com.welnenex.cloudsport.activity.images.ImagesMainActivity;
import com.welnenex.cloudsport.activity.sport.ReleaseImageActivity;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.google.gson.Gson;

import cn.sharesdk.framework.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import server.StubServer;

/** 运动圈：心情列表、发心情、举报、动态详情评论与点赞 、分享、发动态、相册、发布相册 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends ServerTestBase {

    /**
     * Runs before every test, so each test begins with the toast state in `TestSupport` reset and
     * `toast()` assertions do not pick up a message from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetCustomToast();
    }

    @Test
    public void moodListShowsPostsAndNearTabReloadsByDistance() {
        // Two rows are answered, so the list must show exactly two items once header and footer
        // views are subtracted from the adapter count.
        server.answer("show/queryShowList.action", "{\"albumList\":[{\"showId\":\"s1\",\"topic\":\"早安\",\"createDate\":\"d1\",\"praFlag\":\"1\",\"sex\":\"1\"},{\"showId\":\"s2\",\"topic\":\"晚安\",\"createDate\":\"d2\",\"praFlag\":\"0\",\"sex\":\"2\"}]}");
        MoodIndexActivity a = Robolectric.buildActivity(MoodIndexActivity.class).setup().get();
        waitForRequest(server, "show/queryShowList.action");
        ListView list = (ListView) a.findViewById(R.id.mood_listView);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The request count is taken before the click, so the wait below only passes on a new
        // query sent by the near tab and not on the one sent at startup.
        int before = server.requests().size();
        a.findViewById(R.id.mood_near).performClick();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        StubServer.Request r = server.last("show/queryShowList.action");
        // The near tab sends sortType "3" and restarts paging at pnum "1", rather than asking for
        // the next page of the current sort.
        assertEquals("3", r.params.get("sortType"));
        assertEquals("1", r.params.get("pnum"));
    }

    @Test
    public void postingAMoodNeedsTextThenPostsUnderTheTopicWithAnonymousIdentity() {
        // The hotId extra is the topic the mood is posted under, and it comes back unchanged in
        // both the create request and the next screen's intent.
        MoodCreateActivity a = Robolectric.buildActivity(MoodCreateActivity.class,
                new Intent().putExtra("hotId", "h1").putExtra("topTitle", "晨练")).setup().get();
        // Tapping publish with an empty text box must only toast and must not send a create
        // request.
        a.findViewById(R.id.rightButton3).performClick();
        assertEquals("请填写发布的内容~", toast());

        // The anonymous-identity answer must be in place before the click, because the click sends
        // the query at once.
        server.answer("show/queryHotAnonyInfo.action", "{\"info\":{\"anonyId\":\"an1\",\"anonyName\":\"小兔\"}}");
        a.findViewById(R.id.mood_create_anonymous).performClick();
        // The identity query carries sex "1", and the returned anonyName replaces the name shown
        // on the screen.
        assertEquals("1", waitForRequest(server, "show/queryHotAnonyInfo.action").params.get("sex"));
        assertEquals("小兔", ((TextView) a.findViewById(R.id.mood_name)).getText().toString());

        ((EditText) a.findViewById(R.id.mood_create_edt)).setText("今天跑了5公里");
        a.findViewById(R.id.rightButton3).performClick();
        StubServer.Request r = waitForRequest(server, "show/createHotShow.action");
        assertEquals("今天跑了5公里", r.params.get("topic"));
        assertEquals("h1", r.params.get("hotId"));
        // Once an anonymous identity has been picked, the post carries anonyStatus "2" together
        // with the returned anonyId "an1".
        assertEquals("2", r.params.get("anonyStatus"));
        assertEquals("an1", r.params.get("anonyId"));
        // After a successful post the screen opens the topic's detail list for the same hotId.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MoodIndexByDetailedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h1", next.getStringExtra("hotId"));
    }

    @Test
    public void reportNeedsAReasonThenSendsItAndCloses() {
        // The reason list is answered before the screen is built, because the screen loads it
        // during setup with code "116".
        server.answer("code/queryCodemxList.action", "{\"codemxList\":[{\"codeMx\":\"r1\",\"codeName\":\"广告\"},{\"codeMx\":\"r2\",\"codeName\":\"色情\"}]}");
        MoodReportActivity a = Robolectric.buildActivity(MoodReportActivity.class,
                new Intent().putExtra("showId", "s1")).setup().get();
        assertEquals("116", waitForRequest(server, "code/queryCodemxList.action").params.get("code"));
        // With no reason chosen, submitting only toasts, and the null check confirms that no
        // report request was sent.
        a.findViewById(R.id.rightButton1).performClick();
        assertEquals("请选择一项举报理由~", toast());
        assertNull(server.last("report/createReport.action"));

        ListView list = (ListView) a.findViewById(R.id.mood_report_listview);
        // Clicking list position 1 picks the second reason, so the report must carry its codeMx
        // "r2" rather than the display name.
        list.performItemClick(null, 1, 0);
        a.findViewById(R.id.rightButton1).performClick();
        StubServer.Request r = waitForRequest(server, "report/createReport.action");
        assertEquals("r2", r.params.get("repReason"));
        assertEquals("s1", r.params.get("fkId"));
        assertEquals("举报成功", toast());
        // After the success toast the report screen closes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void noteDetailShowsNoteAndPraiseTogglesCount() {
        // The note starts with praiseCount "4" and isPraise "0", which is the state the praise
        // toggle below counts from.
        server.answer("note/queryNoteInfoById.action", "{\"noteEntitys\":{\"noteId\":\"n1\",\"nickName\":\"小李\",\"noteContent\":\"打卡\",\"praiseCount\":\"4\",\"isPraise\":\"0\",\"shareType\":\"\"}}");
        DynamicDetailsActivity a = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent().putExtra("noteId", "n1")).setup().get();
        waitForRequest(server, "note/queryNoteInfoById.action");
        assertEquals("打卡", ((TextView) a.findViewById(R.id.contentDY)).getText().toString());
        // The comment list is requested for the same noteId, sent as fkId, after the note itself
        // has loaded.
        assertEquals("n1", waitForRequest(server, "pubOperate/queryCommentList.action").params.get("fkId"));

        // The first tap praises with praiseType "2", and the count label goes from 4 to "5位用户赞了".
        a.findViewById(R.id.zanDY).performClick();
        StubServer.Request r = waitForRequest(server, "pubOperate/createPraise.action");
        assertEquals("2", r.params.get("praiseType"));
        assertEquals("n1", r.params.get("fkId"));
        assertEquals("5位用户赞了", ((TextView) a.findViewById(R.id.zanNum)).getText().toString());
        // A second tap on the same note cancels the praise, and the label drops back from 5 to 4.
        a.findViewById(R.id.zanDY).performClick();
        waitForRequest(server, "pubOperate/cancelPraise.action");
        assertEquals("4位用户赞了", ((TextView) a.findViewById(R.id.zanNum)).getText().toString());
    }

    @Test
    public void noteCommentRefusesEmptyThenPostsAndReloads() {
        server.answer("note/queryNoteInfoById.action", "{\"noteEntitys\":{\"noteId\":\"n1\",\"praiseCount\":\"0\",\"isPraise\":\"0\",\"shareType\":\"\"}}");
        DynamicDetailsActivity a = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent().putExtra("noteId", "n1")).setup().get();
        waitForRequest(server, "pubOperate/queryCommentList.action");
        // An empty comment is refused with a toast before any create request is sent.
        a.findViewById(R.id.reply_btn).performClick();
        assertEquals("评论内容不能为空", toast());
        ((EditText) a.findViewById(R.id.reply_content)).setText("加油");
        // The count is taken after the refusal, so only requests caused by the real post are
        // counted from here on.
        int before = server.requests().size();
        a.findViewById(R.id.reply_btn).performClick();
        StubServer.Request r = waitForRequest(server, "pubOperate/createComment.action");
        assertEquals("加油", r.params.get("content"));
        assertEquals("n1", r.params.get("fkId"));
        // The wait requires at least two new requests, the create and one more, and the check
        // below proves that the last of them reloads the comment list.
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        assertEquals("pubOperate/queryCommentList.action", server.requests().get(server.requests().size() - 1).action);
    }

    @Test
    public void shareScreenShortensTheTitleAndReportsTheShareOutcome() {
        ShareModel m = new ShareModel();
        // The title has 13 characters. The header keeps the first 12 and appends "...", which is
        // the string asserted below.
        m.setTitle("一二三四五六七八九十甲乙丙");
        m.setUrl("http://example.invalid/s1");
        m.setType(1);
        MoodShareActivity a = Robolectric.buildActivity(MoodShareActivity.class,
                new Intent().putExtra("shareModel", m)).setup().get();
        assertEquals("一二三四五六七八九十甲乙...", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        // 分享服务是替身，总是回应失败：这里只测到界面交给分享并把结果告诉用户
        a.findViewById(R.id.mood_share_wechat_memonts).performClick();
        // Settling lets the asynchronous share callback run before the toast is read.
        TestSupport.settle();
        assertEquals("分享失败", toast());
        // The loading dialog shown during sharing must be cleared once the outcome is known,
        // including when the share failed.
        assertNull(ShareUtil.loadingDialog);
    }

    @Test
    public void noteWithTextIsPostedUnderItsActivityAndReturnsToIt() {
        // The fkId, noteSource and relationName extras preset the note's relation, so the relation
        // row is visible with its name as soon as the screen opens.
        DynamicSubmitActivity a = Robolectric.buildActivity(DynamicSubmitActivity.class, new Intent()
                .putExtra("fkId", "a1").putExtra("noteSource", "2").putExtra("relationName", "羽毛球")).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.relation_view).getVisibility());
        assertEquals("羽毛球", ((TextView) a.findViewById(R.id.relation_name)).getText().toString());
        a.findViewById(R.id.glAdd).performClick();
        Intent toRelation = shadowOf(a).getNextStartedActivity();
        // The relation screen is built from the exact intent the submit screen started, so it
        // receives the same extras.
        AddRelationActivity relation = Robolectric.buildActivity(AddRelationActivity.class, toRelation).setup().get();
        relation.findViewById(R.id.rightButton2).performClick(); // 不改关联直接完成
        // The relation screen's own result code and intent are passed back. Finishing it without
        // changes must leave the preset relation in place.
        shadowOf(a).receiveResult(toRelation, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.relation_view).getVisibility());
        assertEquals("羽毛球", ((TextView) a.findViewById(R.id.relation_name)).getText().toString());
        TextView publish = (TextView) a.findViewById(R.id.rightButton2);
        // Publish stays unclickable while the note has no text and no pictures.
        assertFalse(publish.isClickable());
        a.findViewById(R.id.preview_btn).performClick();
        assertEquals("内容为空时无法预览", toast());
        ((EditText) a.findViewById(R.id.content)).setText("今天打球");
        // Typing text is enough to make publish clickable, with no other action needed.
        assertTrue(publish.isClickable());
        publish.performClick();
        StubServer.Request r = waitForRequest(server, "note/createNoteInfo.action");
        assertEquals("今天打球", r.params.get("noteContent"));
        // The request key is lowercase "fkid" here, unlike the "fkId" extra it comes from.
        assertEquals("a1", r.params.get("fkid"));
        assertEquals("2", r.params.get("noteSource"));
        // Range "1" is sent when no visibility was chosen. The visibility test near the end shows
        // a chosen range replacing it.
        assertEquals("1", r.params.get("range"));
        assertEquals("0", r.params.get("operType"));
        assertEquals("发布成功", toast());
        // On success the screen finishes with result code 1001, which the calling screen receives.
        assertEquals(1001, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void noteRelationCanBeChangedOrDroppedImagesAreCappedAndARefusalStays() {
        // Without extras there is no preset relation, so the relation row starts hidden.
        DynamicSubmitActivity a = Robolectric.buildActivity(DynamicSubmitActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.relation_view).getVisibility());
        a.findViewById(R.id.glAdd).performClick();
        Intent toRelation = shadowOf(a).getNextStartedActivity();
        assertEquals(AddRelationActivity.class.getName(), toRelation.getComponent().getClassName());
        // A result with code 1015 and a filled fkId, noteSource and name turns the relation row
        // on.
        shadowOf(a).receiveResult(toRelation, 1015, new Intent().putExtra("fkId", "c1").putExtra("noteSource", "3").putExtra("relationName", "晨跑团"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.relation_view).getVisibility());
        // A second result with the same code but empty strings clears the relation and hides the
        // row again.
        shadowOf(a).receiveResult(toRelation, 1015, new Intent().putExtra("fkId", "").putExtra("noteSource", "").putExtra("relationName", ""));
        assertEquals(View.GONE, a.findViewById(R.id.relation_view).getVisibility());

        a.findViewById(R.id.imageAdd).performClick();
        Intent toAlbum = shadowOf(a).getNextStartedActivity();
        // With no pictures chosen yet, the album picker is told that 9 more images may be picked.
        assertEquals(9, toAlbum.getIntExtra("imageSize", 0));
        ArrayList<String> paths = new ArrayList<>();
        // Ten paths are returned, one more than the cap, to check how the extra one is handled.
        for (int i = 0; i < 10; i++) {
            paths.add("/sdcard/p" + i + ".jpg");
        }
        shadowOf(a).receiveResult(toAlbum, 1012, new Intent().putStringArrayListExtra("paths", paths));
        assertEquals("最多可添加9张图片", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.dynamic_gridView).getVisibility());
        // The grid keeps 9 pictures plus the add cell, so the tenth path is dropped after the
        // toast.
        assertEquals(9 + 1, ((GridView) a.findViewById(R.id.dynamic_gridView)).getAdapter().getCount()); // 9 张 + 添加格

        // A separate screen is used, so the 9 pictures above do not affect the refusal check.
        DynamicSubmitActivity text = Robolectric.buildActivity(DynamicSubmitActivity.class).setup().get();
        ((EditText) text.findViewById(R.id.content)).setText("再来");
        // The server rejects the create call with code 1 and a message. That message must reach
        // the user as a toast, and the screen must stay open.
        server.error("note/createNoteInfo.action", 1, "内容含敏感词");
        text.findViewById(R.id.rightButton2).performClick();
        waitForRequest(server, "note/createNoteInfo.action");
        assertEquals("内容含敏感词", toast());
        assertFalse(text.isFinishing());
    }

    /**
     * The two albums are owned by different users: al1 by u2 with praFlag "1", and al2 by u1 with
     * praFlag "0". The edit-mode and photo-opening tests rely on this split.
     */
    private static final String ALBUMS = "{\"albumList\":[{\"albumId\":\"al1\",\"createUser\":\"u2\",\"fkId\":\"a1\",\"praFlag\":\"1\",\"chanNum\":\"3\","
            + "\"bigpicPath\":\"\",\"pcreateDate\":\"p1\",\"nickName\":\"小李\"},"
            + "{\"albumId\":\"al2\",\"createUser\":\"u1\",\"fkId\":\"a1\",\"praFlag\":\"0\",\"chanNum\":\"1\",\"bigpicPath\":\"\",\"pcreateDate\":\"p2\"}]}";

    /** 相册里放一张图片 (外部存储已挂载)，供选图页列出 */
    private static void putPictureInGallery(String name) throws Exception {
        // External storage is marked as mounted first, so that the picker screens list media
        // instead of treating storage as unavailable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // A media row is inserted with the given display name, and an 8x8 PNG is written through
        // the returned content URI, so the gallery holds one real image.
        try (OutputStream out = media.openOutputStream(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Opens the album wall for fkId "a1" with the two-album answer, and checks that the first
     * query sends an empty pcreateDate.
     */
    private WaterFallActivity openAlbums() {
        server.answer("album/queryAlbumList.action", ALBUMS);
        WaterFallActivity a = Robolectric.buildActivity(WaterFallActivity.class,
                new Intent().putExtra("fkId", "a1").putExtra("albuType", "1")).setup().get();
        StubServer.Request r = waitForRequest(server, "album/queryAlbumList.action");
        assertEquals("a1", r.params.get("fkId"));
        assertEquals("", r.params.get("pcreateDate"));
        return a;
    }

    @Test
    public void albumsListPraiseOnceAndOpenAPhotoAlbum() {
        WaterFallActivity a = openAlbums();
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        // Both albums are shown, one cell each, because this wall was not opened with isJoin.
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.zan).performClick();
        assertEquals("al1", waitForRequest(server, "album/createAlbumPraise.action").params.get("albumId"));
        int before = server.requests().size();
        // The same cell is rebound through getView, and a second praise tap on al1 must send no
        // request. The unchanged count after settling proves this.
        grid.getAdapter().getView(0, first, grid).findViewById(R.id.zan).performClick();
        TestSupport.settle();
        assertEquals(before, server.requests().size());

        // Tapping the picture of the second album, al2, owned by u1, opens it with ismyPhoto true.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.pic).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("al2", next.getStringExtra("albumId"));
        assertTrue(next.getBooleanExtra("ismyPhoto", false));
    }

    @Test
    public void albumEditModeShowsOnlyOwnAlbumsAndNeedsASelectionToDelete() {
        WaterFallActivity a = openAlbums();
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        TextView edit = (TextView) a.findViewById(R.id.ok);
        // Entering edit mode changes the button text to "完成" and leaves only one album, al2 owned
        // by u1, the user the tests run as.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
        // Deleting with nothing selected only toasts, and no delete request is sent.
        a.findViewById(R.id.del).performClick();
        assertEquals("请选择要删除的相册~", toast());
        assertNull(server.last("album/deleteAlbum.action"));
        // Leaving edit mode brings the other user's album back, for two cells again.
        edit.performClick();
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void releaseAlbumNeedsAPhotoThenUploadsItAndPostsTheAlbum() throws Exception {
        // Storage must be mounted before the screen opens, because the camera output file is
        // placed on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReleaseImageActivity a = Robolectric.buildActivity(ReleaseImageActivity.class, new Intent()
                .putExtra("fkId", "a1").putExtra("albuType", "1").putExtra("modulename", "activity")).setup().get();
        // Releasing with no picture is refused with a toast before any upload happens.
        a.findViewById(R.id.titleButton).performClick();
        assertEquals("请添加图片!", toast());
        GridView grid = (GridView) a.findViewById(R.id.gridView);
        // Clicking grid position 0 opens a popup. Its photograph button is found through the
        // latest popup window, not through the activity's own views.
        grid.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.photographButton).performClick();
        // 相机是替身：照片由测试写到相机该写的文件里
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent's EXTRA_OUTPUT URI gives the file the photo is expected in. Its
        // parent directories are created so that the write below succeeds.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with an empty intent is enough here, because the photo is read from the output
        // file and not from the result data.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        ((EditText) a.findViewById(R.id.content)).setText("周末相册");
        a.findViewById(R.id.titleButton).performClick();
        // Exactly one file is uploaded. The album is then created for fkId "a1" with the typed
        // description and relUserId "u1".
        StubServer.Request upload = waitForRequest(server, "album/uploadPhoto.action");
        assertEquals(1, upload.files.size());
        StubServer.Request r = waitForRequest(server, "album/createAlbum.action");
        assertEquals("a1", r.params.get("fkId"));
        assertEquals("1", r.params.get("albuType"));
        assertEquals("周末相册", r.params.get("description"));
        assertEquals("u1", r.params.get("relUserId"));
        // The release screen returns RESULT_OK to its caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void moodPictureIsUploadedAsANewAlbumThatTheMoodIsPostedUnder() throws Exception {
        putPictureInGallery("m1.png");
        // Type 1101 with a hotId makes picking an image start the mood flow instead of returning a
        // path.
        ImagesMainActivity a = TestSupport.open(ImagesMainActivity.class,
                new Intent().putExtra("type", 1101).putExtra("hotId", "h1").putExtra("topTitle", "晨练"));
        ((GridView) a.findViewById(R.id.id_gridView)).performItemClick(null, 0, 0);
        StubServer.Request upload = waitForRequest(server, "album/uploadPhoto.action");
        assertEquals(1, upload.files.size());
        Intent toMood = TestSupport.next(a, MoodCreateActivity.class);
        // The albumId that the upload request itself carried is handed to the mood screen as
        // actId. The same id must then appear as albumId in the mood post.
        assertEquals(upload.params.get("albumId"), toMood.getStringExtra("actId"));
        MoodCreateActivity mood = TestSupport.open(MoodCreateActivity.class, toMood);
        ((EditText) mood.findViewById(R.id.mood_create_edt)).setText("晨跑");
        mood.findViewById(R.id.rightButton3).performClick();
        assertEquals(upload.params.get("albumId"), waitForRequest(server, "show/createHotShow.action").params.get("albumId"));
    }

    @Test
    public void sharingHandsThePictureToThePlatform() {
        ShareModel m = new ShareModel();
        m.setTitle("夜跑");
        m.setImageUrl("http://example.invalid/p1.jpg");
        m.setType(1);
        MoodShareActivity a = TestSupport.open(MoodShareActivity.class, new Intent().putExtra("shareModel", m));
        a.findViewById(R.id.mood_share_qq).performClick();
        // The QQ share must pass the model's image URL through, as recorded by
        // `Platform.lastShared`.
        assertEquals("http://example.invalid/p1.jpg", Platform.lastShared.getImageUrl());
    }

    @Test
    public void praiseOnALikedAlbumTakesThePraiseBack() {
        // The album has praFlag "0" and chanNum "3". On this screen that state counts as already
        // praised, so a tap sends a cancel and the count drops from 3 to 2.
        AlbumEntity album = new Gson().fromJson("{\"albumId\":\"al2\",\"albuType\":\"1\",\"praFlag\":\"0\",\"chanNum\":\"3\",\"commNum\":\"0\"}", AlbumEntity.class);
        PhotoActivity a = TestSupport.open(PhotoActivity.class, new Intent().putExtra("albumId", "al2").putExtra("AlbumEntity", album));
        a.findViewById(R.id.zanView).performClick();
        assertEquals("al2", waitForRequest(server, "album/cancelAlbumPraise.action").params.get("albumId"));
        assertEquals("2", TestSupport.text(a, R.id.zan_count));
    }

    @Test
    public void noteVisibilityChosenOnTheRangeScreenIsSent() {
        DynamicSubmitActivity a = Robolectric.buildActivity(DynamicSubmitActivity.class).setup().get();
        a.findViewById(R.id.open_range).performClick();
        // The range screen opens with rangeType 1, the same default that is sent as range "1" when
        // no choice is made.
        Intent toRange = TestSupport.next(a, OpenRangeActivity.class);
        assertEquals(1, toRange.getIntExtra("rangeType", 0));
        OpenRangeActivity range = TestSupport.open(OpenRangeActivity.class, toRange);
        // Choosing the part option and leaving through back returns the choice as the range
        // screen's result.
        range.findViewById(R.id.part_layout).performClick();
        range.findViewById(R.id.back).performClick();
        shadowOf(a).receiveResult(toRange, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        ((EditText) a.findViewById(R.id.content)).setText("仅好友");
        a.findViewById(R.id.rightButton2).performClick();
        // The chosen visibility is sent as range "2" instead of the default "1".
        assertEquals("2", waitForRequest(server, "note/createNoteInfo.action").params.get("range"));
    }


    @Test
    public void joinedAlbumListsEachPhotoOnceAfterPostingAndOpensTheTappedOne() {
        server.answer("album/queryAlbumList.action", ALBUMS);
        // The controller is kept so that the activity can be paused and resumed around the return
        // from the release screen.
        org.robolectric.android.controller.ActivityController<WaterFallActivity> c = Robolectric.buildActivity(WaterFallActivity.class,
                new Intent().putExtra("fkId", "a1").putExtra("albuType", "1").putExtra("isJoin", true)).setup();
        WaterFallActivity a = c.get();
        waitForRequest(server, "album/queryAlbumList.action");
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        // With isJoin, an add cell comes first, followed by the two albums.
        assertEquals(1 + 2, grid.getAdapter().getCount()); // 添加格 + 2
        // Clicking the add cell, position 0, starts the release screen.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent toRelease = TestSupport.next(a, ReleaseImageActivity.class);
        // The activity is paused before the result arrives, the same order a real return from
        // another screen produces.
        c.pause();
        shadowOf(a).receiveResult(toRelease, Activity.RESULT_OK, new Intent());
        // 慢网：回到相册时先前的答复还没处理 (同类请求隔 500 毫秒以上才会再发)
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        c.resume();
        // At least two list queries must have been sent, the first load and the one after
        // returning.
        assertTrue(TestSupport.waitUntil(() -> count(server, "album/queryAlbumList.action") >= 2));
        TestSupport.settle();
        // After the reload settles the grid still holds the add cell and two albums. Each album
        // appears once, not twice.
        assertEquals(1 + 2, grid.getAdapter().getCount());
        // Position 1 is the first album after the add cell, so tapping its picture must open al1.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.pic).performClick();
        assertEquals("al1", TestSupport.next(a, PhotoActivity.class).getStringExtra("albumId"));
    }

    @Test
    public void editingAnAlbumListThatFailedToLoadShowsNoPhotos() {
        // The list query fails with code 1, so the wall has no albums to show.
        server.error("album/queryAlbumList.action", 1, "服务繁忙");
        WaterFallActivity a = Robolectric.buildActivity(WaterFallActivity.class,
                new Intent().putExtra("fkId", "a1").putExtra("albuType", "1").putExtra("isJoin", true)).setup().get();
        waitForRequest(server, "album/queryAlbumList.action");
        a.findViewById(R.id.ok).performClick();
        assertEquals("完成", TestSupport.text(a, R.id.ok));
        // In edit mode after the failed load the grid holds a single cell and no album from the
        // answer.
        assertEquals(1, ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void photoCounterCountsOnlyPhotosWithAPicture() {
        // Of the three photos, only f2 and f3 have a bigpicPath. The counter therefore shows
        // position 1 of 2, not 1 of 3.
        server.answer("album/queryAlbumPhotoList.action", "{\"albumPhotoList\":[{\"albumphoId\":\"f1\",\"bigpicPath\":\"\"},"
                + "{\"albumphoId\":\"f2\",\"bigpicPath\":\"http://example.invalid/f2.jpg\"},{\"albumphoId\":\"f3\",\"bigpicPath\":\"http://example.invalid/f3.jpg\"}]}");
        AlbumEntity album = new Gson().fromJson("{\"albumId\":\"al2\",\"albuType\":\"1\",\"praFlag\":\"1\",\"chanNum\":\"3\",\"commNum\":\"0\"}", AlbumEntity.class);
        PhotoActivity a = TestSupport.open(PhotoActivity.class, new Intent().putExtra("albumId", "al2").putExtra("AlbumEntity", album));
        assertEquals("al2", waitForRequest(server, "album/queryAlbumPhotoList.action").params.get("albumId"));
        assertEquals("1/2", TestSupport.text(a, R.id.current_count));
    }

    @Test
    public void refusedNotePraiseLeavesThePraiseButtonUsable() {
        server.answer("note/queryNoteInfoById.action", "{\"noteEntitys\":{\"noteId\":\"n1\",\"praiseCount\":\"4\",\"isPraise\":\"0\",\"shareType\":\"\"}}");
        // Only the praise call is rejected. The note and its comments still load normally.
        server.error("pubOperate/createPraise.action", 1, "操作太频繁");
        DynamicDetailsActivity a = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent().putExtra("noteId", "n1")).setup().get();
        waitForRequest(server, "pubOperate/queryCommentList.action");
        a.findViewById(R.id.zanDY).performClick();
        waitForRequest(server, "pubOperate/createPraise.action");
        assertEquals("操作太频繁", toast());
        // After the refusal toast the praise button stays clickable, so the user can try again.
        assertTrue(a.findViewById(R.id.zanDY).isClickable());
    }

    @Test
    public void sharedNoteCardShowsTheSharedNotesPictures() {
        // With shareType "1", the nested noteEntity is shown as a shared card holding its own text
        // and two photos.
        server.answer("note/queryNoteInfoById.action", "{\"noteEntitys\":{\"noteId\":\"n1\",\"praiseCount\":\"0\",\"isPraise\":\"0\",\"shareType\":\"1\","
                + "\"noteEntity\":{\"nickName\":\"小王\",\"noteContent\":\"晨跑\",\"photoList\":[{\"smallPicPath\":\"\"},{\"smallPicPath\":\"\"}]}}}");
        DynamicDetailsActivity a = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent().putExtra("noteId", "n1")).setup().get();
        waitForRequest(server, "note/queryNoteInfoById.action");
        View card = a.findViewById(R.id.share_note);
        assertEquals("晨跑", ((TextView) card.findViewById(R.id.item_content)).getText().toString());
        // Two photos in the shared note make the view2 row of the card's picture view visible.
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_sportpictureview).findViewById(R.id.view2).getVisibility());
    }

    @Test
    public void noteWithAPictureStaysPublishableWhenItsTextIsCleared() {
        DynamicSubmitActivity a = Robolectric.buildActivity(DynamicSubmitActivity.class).setup().get();
        a.findViewById(R.id.imageAdd).performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/p0.jpg");
        // One picture path is returned from the picker, which is enough by itself to make the note
        // publishable.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1012, new Intent().putStringArrayListExtra("paths", paths));
        TextView publish = (TextView) a.findViewById(R.id.rightButton2);
        assertTrue(publish.isClickable());
        EditText content = (EditText) a.findViewById(R.id.content);
        content.setText("晨跑");
        // The text is set and then cleared, so the text watcher runs both ways. With a picture
        // present, publish must stay clickable on empty text.
        content.setText("");
        assertTrue(publish.isClickable());
    }

    @Test
    public void phoneWithoutPhotosShowsAnEmptyFolderAsAnEmptyWall() {
        com.welnenex.cloudsport.activity.dynamic.PhotoWallActivity a = TestSupport.open(com.welnenex.cloudsport.activity.dynamic.PhotoWallActivity.class, new Intent());
        // An empty Camera folder is created under the cache directory, so the chosen folder exists
        // but holds no images.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
        folder.mkdirs();
        // Back on the wall starts the folder chooser, whose result is then fed back with code
        // 1001.
        a.findViewById(R.id.back).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1001,
                new Intent().putExtra("code", 100).putExtra("folderPath", folder.getPath()));
        // The title is set to the folder's name, and the grid is empty because the folder has no
        // photos.
        assertEquals("Camera", TestSupport.text(a, R.id.top_title));
        assertEquals(0, ((GridView) a.findViewById(R.id.photo_wall_grid)).getAdapter().getCount());
    }

    @Test
    public void refreshingAMoodSearchKeepsTheKeyword() {
        server.answer("show/queryShowList.action", "{\"albumList\":[{\"showId\":\"s1\",\"topic\":\"跑步\",\"createDate\":\"d1\",\"praFlag\":\"1\",\"sex\":\"1\",\"chanNum\":\"0\"}]}");
        MoodIndexActivity a = Robolectric.buildActivity(MoodIndexActivity.class,
                new Intent().putExtra("searchName", "跑步")).setup().get();
        // The searchName extra is sent as queryKeyWord on the first load.
        assertEquals("跑步", waitForRequest(server, "show/queryShowList.action").params.get("queryKeyWord"));
        // A refresh must send a second query that keeps the keyword and resets createDate to
        // empty.
        a.onRefresh();
        assertTrue(TestSupport.waitUntil(() -> count(server, "show/queryShowList.action") == 2));
        StubServer.Request r = server.last("show/queryShowList.action");
        assertEquals("跑步", r.params.get("queryKeyWord"));
        assertEquals("", r.params.get("createDate"));
    }

    /** 点赞一条没有点赞数的心情：发 214，数变 1，不崩溃 */
    @Test
    public void likingAMoodWithNoCountShowsOne() {
        // The row has an albumId but no chanNum, so its praise count starts out missing.
        server.answer("show/queryShowList.action", "{\"albumList\":[{\"showId\":\"s1\",\"albumId\":\"al1\",\"topic\":\"跑步\",\"createDate\":\"d1\",\"praFlag\":\"1\",\"sex\":\"1\"}]}");
        MoodIndexActivity a = Robolectric.buildActivity(MoodIndexActivity.class).setup().get();
        waitForRequest(server, "show/queryShowList.action");
        ListView list = (ListView) a.findViewById(R.id.mood_listView);
        TestSupport.row(list, 0).findViewById(R.id.item_mood_list_attention).performClick();
        // Liking a mood sends an album praise keyed by the row's albumId "al1", not by its showId.
        assertEquals("al1", waitForRequest(server, "album/createAlbumPraise.action").params.get("albumId"));
        // A missing count is treated as zero, so after the like the label reads "1".
        assertEquals("1", TestSupport.text(TestSupport.row(list, 0), R.id.item_mood_list_attention));
    }

    /** 相册墙：尺寸读不出的相册绑到复用的格子时，图片高度随图片，不沿用上一格的高度 */
    @Test
    public void albumWithoutSizeInRecycledCellWrapsThePicture() {
        server.answer("album/queryAlbumList.action", "{\"albumList\":[{\"albumId\":\"al1\",\"praFlag\":\"1\",\"chanNum\":\"3\",\"width\":\"800\",\"height\":\"600\"},"
                + "{\"albumId\":\"al2\",\"praFlag\":\"1\",\"chanNum\":\"1\",\"width\":\"\",\"height\":\"\"}]}");
        WaterFallActivity a = Robolectric.buildActivity(WaterFallActivity.class,
                new Intent().putExtra("fkId", "a1").putExtra("albuType", "1")).setup().get();
        waitForRequest(server, "album/queryAlbumList.action");
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        // The first album has width 800 and height 600, which gives its picture a fixed positive
        // height.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertTrue(cell.findViewById(R.id.pic).getLayoutParams().height > 0);
        // The same cell is passed back as convertView for al2, whose size strings are empty. The
        // picture height must reset to WRAP_CONTENT instead of keeping 800x600's height.
        grid.getAdapter().getView(1, cell, grid);
        assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, cell.findViewById(R.id.pic).getLayoutParams().height);
    }

    /** 上传头像：答复的 body 不是图片信息时，告诉用户上传失败，不一直等 */
    @Test
    public void avatarUploadWhoseReplyBodyIsNoPictureSaysItFailed() throws Exception {
        putPictureInGallery("h1.png");
        // The reply is a bare JSON string, not a picture object, so the client cannot read any
        // picture information from it.
        server.answer("commons/uploadPic.action", "\"上传成功\"");
        // Type 1102 makes picking an image upload it as an avatar through
        // commons/uploadPic.action.
        ImagesMainActivity a = TestSupport.open(ImagesMainActivity.class, new Intent().putExtra("type", 1102));
        ((GridView) a.findViewById(R.id.id_gridView)).performItemClick(null, 0, 0);
        waitForRequest(server, "commons/uploadPic.action");
        // The failure toast shows up asynchronously, so the test waits for it. The picker must
        // stay open afterwards.
        assertTrue(TestSupport.waitUntil(() -> "图片上传失败".equals(toast())));
        assertFalse(a.isFinishing());
    }
}
