/*
 * Robolectric tests that drive the startup, login, SMS-code login, third-party login,
 * registration, profile completion, password reset and logout screens against a test server
 * created before each test and stopped after it. Each test scripts an answer or an error for an
 * action path, builds an activity, types into and clicks its views, and then asserts four things:
 * the parameters of the request the app sent, the toast shown, the next activity started, and what
 * ended up in the static BodyBuildingUtil.mLoginEntity, the DataBaseManager user row and the
 * Configuration store. The private helpers next and type read the queued start intent and fill
 * edit texts.
 */
package com.welnenex.cloudsport.activity.newregister;

import static com.welnenex.cloudsport.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welnenex.cloudsport.FirstLoginActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.SplashScreenActivity;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.base.ShowErrorActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.login.LoginEntity;
import com.welnenex.cloudsport.view.dialog.ReLandingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import server.StubServer;

/** 启动、登录与账户 */
@RunWith(RobolectricTestRunner.class)
public class StartupAccountJobsTest {

    /**
     * Each action path is used both to script server answers and to look up the recorded request,
     * so it must match the path the app requests exactly, or waitForRequest finds nothing.
     */
    private static final String LOGIN = "user/queryLoginInfo.action";
    private static final String SMS = "commons/sendMessage.action";
    private static final String CHECK_CODE = "user/checkVailCode.action";

    /**
     * Assigned afresh in setUp for every test method, so scripted answers and recorded requests
     * belong to one test only.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // mLoginEntity is static and outlives a test, so it is cleared here. Without this, a user
        // stored by an earlier test would remain, and assertNull checks such as the one in
        // loginErrorShowsServerMessageAndStoresNothing would depend on test order.
        BodyBuildingUtil.mLoginEntity = null;
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test method throws, so the server is stopped after
        // failed tests as well.
        TestSupport.stopServer(server);
    }

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's queue. A second call
     * therefore yields the following start, or null once nothing is queued, and tests that expect
     * no navigation compare against null.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Replaces the whole text of the view with that id. The view must be an EditText in the
     * activity's current layout, or the cast or the null view throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // ---- 启动页 ----

    /** 没人登录时第一次启动进引导页，再次启动进登录页 (广告请求失败也一样) */
    @Test
    public void splashWithoutUserOpensGuideFirstThenLoginEvenWhenAdRequestFails() {
        // The ad request is scripted to fail, which shows that routing does not wait on ads. Both
        // launches share application state, so the second launch going to LoginActivity depends on
        // what the first launch left behind.
        server.error("home/queryAdsList.action", 1, "无广告");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("1", TestSupport.waitForRequest(server, "home/queryAdsList.action").params.get("moudleCode"));
        assertEquals(FirstLoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The second splash finishes asynchronously, so the test waits for isFinishing before
        // reading its queued start. Reading the queue earlier could return null.
        TestSupport.waitUntil(again::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(again));
    }

    /** 未捕获的异常打开出错页 */
    @Test
    public void uncaughtExceptionOpensCrashPage() throws Exception {
        // The exception escapes a plain thread, so the process's default uncaught-exception
        // handler deals with it. join makes sure that handler has run before the assertion. The
        // start is read from the application shadow because no activity is involved.
        Thread t = new Thread(() -> {
            throw new IllegalStateException("崩溃");
        });
        t.start();
        t.join();
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowErrorActivity.class.getName(), crash.getComponent().getClassName());
    }

    @Test
    public void splashWithStoredUserLoadsItAndOpensMain() {
        // This simulates a previous login. The stored "userId" key holds the mobile number, not
        // the entity's userId, which matches what the login tests find written to that key. The
        // splash is expected to copy the database row into the static holder.
        LoginEntity user = new Gson().fromJson("{\"userId\":\"u7\",\"nickname\":\"老王\",\"mobile\":\"13800000007\"}", LoginEntity.class);
        new DataBaseManager(RuntimeEnvironment.getApplication()).insertUserMessage(user);
        new Configuration(RuntimeEnvironment.getApplication()).putString("userId", "13800000007");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The ad request serves only as a sync point, so routing has happened before next is read.
        TestSupport.waitForRequest(server, "home/queryAdsList.action");
        assertEquals(MainFragmentActivity.class.getName(), next(splash));
        assertEquals("u7", BodyBuildingUtil.mLoginEntity.getUserId());
        assertEquals("老王", BodyBuildingUtil.mLoginEntity.getNickname());
    }

    // ---- 密码登录 ----

    @Test
    public void passwordLoginSendsTypedValuesStoresUserAndOpensMain() {
        // userStatus "1" routes to MainFragmentActivity. The next test shows userStatus "3"
        // routing to profile completion instead.
        server.answer(LOGIN, "{\"loginEntity\":{\"userId\":\"u9\",\"userStatus\":\"1\",\"nickname\":\"李四\",\"mobile\":\"13912345678\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtNumber, "13912345678");
        type(login, R.id.edt_pass, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        StubServer.Request r = TestSupport.waitForRequest(server, LOGIN);
        assertEquals("13912345678", r.params.get("loginID"));
        assertEquals("secret1", r.params.get("password"));
        // Password login sends userType "8", while the SMS login test expects "0" for the same
        // endpoint.
        assertEquals("8", r.params.get("userType"));
        assertEquals("u9", BodyBuildingUtil.mLoginEntity.getUserId());
        assertEquals("李四", new DataBaseManager(login).selectUserMessage().getNickname());
        Configuration c = new Configuration(login);
        assertEquals("13912345678", c.getString("userId"));
        // "USERPWSSWODR" is the key name exactly as the app reads and writes it, and it receives
        // the password as typed.
        assertEquals("secret1", c.getString("USERPWSSWODR"));
        assertEquals(MainFragmentActivity.class.getName(), next(login));
    }

    @Test
    public void loginOfIncompleteUserOpensProfileCompletion() {
        // Apart from its userStatus, this entity has only a userId. The assertion checks only the
        // routing to RegisterOverActivity.
        server.answer(LOGIN, "{\"loginEntity\":{\"userId\":\"u3\",\"userStatus\":\"3\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtNumber, "13912345678");
        type(login, R.id.edt_pass, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.waitForRequest(server, LOGIN);
        assertEquals(RegisterOverActivity.class.getName(), next(login));
    }

    @Test
    public void loginErrorShowsServerMessageAndStoresNothing() {
        // The message given to server.error reaches the toast verbatim. The asserts that follow
        // require that nothing is persisted and no screen is started.
        server.error(LOGIN, 2, "密码错误");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtNumber, "13912345678");
        type(login, R.id.edt_pass, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.waitForRequest(server, LOGIN);
        assertEquals("密码错误", toast());
        assertNull(BodyBuildingUtil.mLoginEntity);
        // In these tests an unset Configuration key reads back as "", not null.
        assertEquals("", new Configuration(login).getString("userId"));
        assertNull(next(login));
    }

    @Test
    public void loginRefusesBadMobileOrEmptyPasswordWithoutSending() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String inputTel = login.getString(R.string.inputTel);
        type(login, R.id.edt_pass, "secret1");
        // Four rejected inputs, each expected to give the inputTel toast: empty, 10 digits, a
        // leading "12", and a trailing letter. The mobile string is the assertion message, so a
        // failure names its case.
        for (String mobile : new String[] { "", "1391234567", "12912345678", "1391234567a" }) {
            type(login, R.id.login_edtNumber, mobile);
            login.findViewById(R.id.login_btn).performClick();
            assertEquals(mobile, inputTel, toast());
        }
        type(login, R.id.login_edtNumber, "13912345678");
        type(login, R.id.edt_pass, "");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入登录密码~", toast());
        // settle lets any queued background work run, so a request sent late would still show up
        // in server.requests() before the emptiness check.
        TestSupport.settle();
        assertTrue(server.requests().isEmpty());
        assertNull(next(login));
    }

    // ---- 短信验证码登录 ----

    @Test
    public void smsLoginSendsCodeChecksItThenLogsInWithDefaultPassword() {
        // Switching the login type makes the first button click send the SMS code request (flag
        // "3"), because no code has been typed yet. The second click, with a code typed, first
        // checks the code and then logs in with a fixed password and userType "0" rather than
        // anything the user typed.
        server.answer(LOGIN, "{\"loginEntity\":{\"userId\":\"u5\",\"userStatus\":\"1\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_change_login_type).performClick();
        type(login, R.id.login_edtNumber, "13712345678");
        login.findViewById(R.id.login_btn).performClick();
        StubServer.Request sms = TestSupport.waitForRequest(server, SMS);
        assertEquals("13712345678", sms.params.get("mobileNumber"));
        assertEquals("3", sms.params.get("flag"));
        type(login, R.id.login_edtMessage, "123456");
        login.findViewById(R.id.login_btn).performClick();
        StubServer.Request check = TestSupport.waitForRequest(server, CHECK_CODE);
        assertEquals("123456", check.params.get("vailCode"));
        StubServer.Request r = TestSupport.waitForRequest(server, LOGIN);
        assertEquals("13712345678", r.params.get("loginID"));
        assertEquals("111111", r.params.get("password"));
        assertEquals("0", r.params.get("userType"));
        assertEquals(MainFragmentActivity.class.getName(), next(login));
    }

    // ---- 第三方登录 (ShareSDK 替身：授权总是失败) ----

    @Test
    public void qqLoginAuthorisationFailureShowsErrorAndSendsNothing() throws Exception {
        // With authorisation failing, the test expects the auth_error toast and no request to the
        // server at all.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qq).performClick();
        TestSupport.settle();
        assertEquals(login.getString(R.string.auth_error), toast());
        assertTrue(server.requests().isEmpty());
    }

    /** QQ/微信授权后应用发 1008 (平台的用户 id)，答复存下用户并进主界面 */
    @Test
    public void thirdPartyLoginAnswerStoresUserAndOpensMain() {
        server.answer("user/thirdPartyLoginInfo.action", "{\"loginEntity\":{\"userId\":\"q1\",\"userStatus\":\"1\",\"nickname\":\"QQ用户\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The test skips authorisation entirely. It writes the two DS_ keys that the third-party
        // path reads and calls getDSData directly, so the uuid and the type "4" must reach the
        // request unchanged.
        Configuration c = new Configuration(login);
        c.putString("DS_THIRDPARTYUUID", "qq-open-1");
        c.putString("DS_THIRDPARTYTYPE", "4");
        login.getDSData();
        StubServer.Request r = TestSupport.waitForRequest(server, "user/thirdPartyLoginInfo.action");
        assertEquals("qq-open-1", r.params.get("thirdPartyUUID"));
        assertEquals("4", r.params.get("thirdPartyType"));
        assertEquals("q1", BodyBuildingUtil.mLoginEntity.getUserId());
        assertEquals("QQ用户", new DataBaseManager(login).selectUserMessage().getNickname());
        assertEquals(MainFragmentActivity.class.getName(), next(login));
    }

    // ---- 首次引导 ----

    @Test
    public void firstRunGuideOpensRegisterOrLoginOnLastPage() {
        FirstLoginActivity guide = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        // Clicking comeOn opens registration and also finishes the guide.
        guide.findViewById(R.id.comeOn).performClick();
        assertEquals(RegisterActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
        // A second guide instance has its pager moved to index 4, which alone starts LoginActivity
        // with no click. The pager is reached as the first child of the R.id.view container.
        FirstLoginActivity guide2 = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        ((ViewPager) ((LinearLayout) guide2.findViewById(R.id.view)).getChildAt(0)).setCurrentItem(4);
        assertEquals(LoginActivity.class.getName(), next(guide2));
    }

    // ---- 注册 ----

    @Test
    public void registerSkipsInvitationChecksCodeThenCreatesUser() {
        // The register flow is chained screen by screen. Each activity is built from the intent
        // its predecessor started, so the extras arrive exactly as the app set them. Because the
        // invitation step is skipped, "invitionCode" is sent empty.
        server.answer("user/createRegisterUser.action", "{\"userId\":\"new1\",\"userStatus\":\"0\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        Intent toInvitation = shadowOf(login).getNextStartedActivity();
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, toInvitation).setup().get();
        invitation.findViewById(R.id.skip).performClick();
        Intent toRegister = shadowOf(invitation).getNextStartedActivity();
        assertEquals("register", toRegister.getStringExtra("type"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.edt_number, "13612345678");
        type(register, R.id.edt_message, "654321");
        // Five characters is below the 6 to 20 length rule, so the first click only toasts. The
        // code check appears only after the six-character retry.
        type(register, R.id.edt_pass, "12345");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("密码长度应该为6-20位~", toast());
        type(register, R.id.edt_pass, "abcdef");
        register.findViewById(R.id.register_btn).performClick();
        // The code check must come before createRegisterUser. The created entity with userStatus
        // "0" then goes to RegisterOverActivity.
        assertEquals("654321", TestSupport.waitForRequest(server, CHECK_CODE).params.get("vailCode"));
        StubServer.Request create = TestSupport.waitForRequest(server, "user/createRegisterUser.action");
        assertEquals("13612345678", create.params.get("mobile"));
        assertEquals("abcdef", create.params.get("password"));
        assertEquals("", create.params.get("invitionCode"));
        assertEquals("new1", BodyBuildingUtil.mLoginEntity.getUserId());
        assertEquals(RegisterOverActivity.class.getName(), next(register));
    }

    // ---- 完善资料 ----

    @Test
    public void registerOverFillsRandomNameThenSavesProfileAndOpensMain() {
        // The profile screen starts with user new1 logged in through TestSupport.login.
        TestSupport.login("new1", null);
        server.answer("show/queryHotAnonyInfo.action", "{\"info\":{\"anonyName\":\"快乐的鱼\"}}");
        server.answer("user/registerUserAndLogin.action", "{\"loginEntity\":{\"userId\":\"new1\",\"mobile\":\"13612345678\",\"nickname\":\"快乐的鱼\"}}");
        RegisterOverActivity over = Robolectric.buildActivity(RegisterOverActivity.class).setup().get();
        // On creation the screen asks for a random name with sex "1" and fills edt_name with the
        // anonyName from the reply.
        assertEquals("1", TestSupport.waitForRequest(server, "show/queryHotAnonyInfo.action").params.get("sex"));
        assertEquals("快乐的鱼", ((EditText) over.findViewById(R.id.edt_name)).getText().toString());
        // Choosing woman changes the height default to "165cm". The request later sends sex "2"
        // and the bare number "165" without the unit.
        over.findViewById(R.id.woman).performClick();
        assertEquals("165cm", ((TextView) over.findViewById(R.id.edt_height)).getText().toString());
        over.findViewById(R.id.register_over_btn).performClick();
        StubServer.Request r = TestSupport.waitForRequest(server, "user/registerUserAndLogin.action");
        assertEquals("快乐的鱼", r.params.get("nickName"));
        assertEquals("2", r.params.get("sex"));
        assertEquals("165", r.params.get("userHeight"));
        assertEquals("50", r.params.get("userWeight"));
        // After saving, the "userId" key holds the mobile from the reply's loginEntity, and the
        // database row holds that entity.
        assertEquals("13612345678", new Configuration(over).getString("userId"));
        assertEquals("new1", new DataBaseManager(over).selectUserMessage().getUserId());
        assertEquals(MainFragmentActivity.class.getName(), next(over));
    }

    // ---- 重设密码 ----

    @Test
    public void forgotPasswordResetsAfterCodeCheck() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // forget_pass opens the same RegisterActivity class in reset mode, which is told apart by
        // its title.
        login.findViewById(R.id.forget_pass).performClick();
        Intent toReset = shadowOf(login).getNextStartedActivity();
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, toReset).setup().get();
        assertEquals("重设登录密码", ((TextView) reset.findViewById(R.id.top_title)).getText().toString());
        type(reset, R.id.edt_number, "13612345678");
        type(reset, R.id.edt_message, "111222");
        type(reset, R.id.edt_pass, "newpass1");
        reset.findViewById(R.id.register_btn).performClick();
        StubServer.Request r = TestSupport.waitForRequest(server, "user/resetPassword.action");
        assertEquals("13612345678", r.params.get("mobile"));
        assertEquals("newpass1", r.params.get("newPassword"));
        assertEquals("密码修改成功~", toast());
        assertTrue(reset.isFinishing());
        // server.last returns null for an action never requested, which shows the reset path never
        // falls into registration.
        assertNull(server.last("user/createRegisterUser.action"));
    }

    // ---- 异地登录对话框 ----

    @Test
    public void reLandingDialogExitClearsStoredLogin() {
        Configuration c = new Configuration(RuntimeEnvironment.getApplication());
        c.putString("userId", "13912345678");
        c.putString("USERPWSSWODR", "secret1");
        // The dialog text comes from the "MSG" extra. Cancel clears both the stored mobile and the
        // stored password, then finishes the dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReLandingDialog.class).putExtra("MSG", "该账号已经在其他终端登录");
        ReLandingDialog dialog = Robolectric.buildActivity(ReLandingDialog.class, intent).setup().get();
        assertEquals("该账号已经在其他终端登录", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals("", c.getString("userId"));
        assertEquals("", c.getString("USERPWSSWODR"));
    }

    // ---- 退出登录 (我的 tab) ----

    @Test
    public void mineTabExitWipesLoginAndOpensLogin() {
        TestSupport.login("u1", null);
        Configuration c = new Configuration(RuntimeEnvironment.getApplication());
        c.putString("userId", "13800000000");
        c.putString("DS_THIRDPARTYUUID", "qq-1");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_account)).setChecked(true);
        // Idling the main looper lets the account tab's content attach, so exit_btn can be found.
        // Clearing the queued starts afterwards leaves only the start caused by exit for next to
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.exit_btn).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        assertNull(BodyBuildingUtil.mLoginEntity);
        assertEquals("", c.getString("userId"));
        assertEquals("", c.getString("DS_THIRDPARTYUUID"));
        // Besides wiping the login state and the third-party uuid, exit writes a default city
        // value under SHOW_MIAN_CODENAME.
        assertEquals("南京", c.getString("SHOW_MIAN_CODENAME"));
    }
}
