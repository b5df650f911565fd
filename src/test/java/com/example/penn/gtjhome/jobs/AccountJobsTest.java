/*
 * Runs each account job end to end under Robolectric through the Drive helpers. After each job it
 * checks where the result shows up: the cloud's user record (read through cloudUser), the local
 * ObjectBox User stored under SPUtil's "lasted_user_id", and the visible screens. Every test gets
 * a new phone number from a static counter, so accounts made earlier in the run never clash. The
 * helpers at the end open screens, wait for SMS codes and started activities, and click dialog
 * texts and spans. After each test the JShare user is reset and Drive ends the screens.
 */
package com.example.penn.gtjhome.jobs;

import static com.example.penn.gtjhome.testing.Drive.awaitDialog;
import static com.example.penn.gtjhome.testing.Drive.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.accountassociation.AccountAssociationActivity;
import com.example.penn.gtjhome.ui.forgetpassword.ForgetPasswordActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.modifypasswrad.ModifyPasswordActivity;
import com.example.penn.gtjhome.ui.personalsetting.PersonalSettingActivity;
import com.example.penn.gtjhome.ui.register.RegisterActivity;
import com.example.penn.gtjhome.ui.setting.SettingActivity;
import com.example.penn.gtjhome.ui.web.WebActivity;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;
import stubs.cloud.CloudStore;
import stubs.cloud.UserRoutes;
import stubs.oss.OssServer;

/**
 * The account jobs, each run from the start as a new user would: log in, register, reset the
 * password, profile, linked WeChat/QQ accounts, settings, log out, and the pages WebActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every test account is created with this password; tests that change it type the new one
     * themselves.
     */
    private static final String PASSWORD = "secret1";
    /**
     * This is static because JUnit makes a new instance for each test, and an instance field would
     * start at zero every time.
     */
    private static int counter;

    private String phone;

    @BeforeClass
    public static void stands() {
        ObjectBoxSupport.assumeAvailable();
        // Called once before any test; tests call OssServer.up again to reach its request log and
        // stored objects.
        OssServer.up();
    }

    @Before
    public void newUser() {
        // The first test gets 13850000001 and the second 13850000002: "13850" followed by the
        // counter padded to six digits.
        phone = String.format("13850%06d", ++counter);
    }

    @After
    public void defaultThirdPartyUser() {
        // Some tests change JShare's user, which is static. This sets it back to the "jshare.user"
        // property, or to "user" when that is unset.
        JShareInterface.setUser(System.getProperty("jshare.user", "user"));
    }

    @After
    public void endScreens() {
        Drive.endScreens();
    }

    // ---- the jobs, from the start ----

    @Test
    public void logInKeepsTheSessionForTheNextStart() {
        // Drive.account comes before signIn so the cloud knows the account;
        // unknownAccountIsRefused leaves it out and is refused.
        Drive.account(phone, PASSWORD);
        Drive.signIn(phone, PASSWORD);

        JsonObject onCloud = cloudUser(phone);
        // The id and token kept in SPUtil must match the cloud record, and the ObjectBox User
        // under that id must carry the same account and token.
        long userId = SPUtil.getLong("lasted_user_id");
        assertEquals(CloudStore.num(onCloud, "id"), userId);
        assertEquals(CloudStore.str(onCloud, "token"), SPUtil.getString("lasted_user_token"));
        User stored = ObjectBox.get().boxFor(User.class).get(userId);
        assertEquals(phone, stored.getAccount());
        assertEquals(CloudStore.str(onCloud, "token"), stored.getToken());

        // the next start skips the login screen once the home screen has chosen a home
        Drive.await("a selected home", () -> HomeLocalDataSource.getInstance().getHome() != null);
        assertEquals(HomeActivity.class, Drive.start().getClass());
    }

    @Test
    public void weChatSignInLinksAnAccountOnceAndThenLogsIn() {
        Drive.account(phone, PASSWORD);
        // Each test gets its own WeChat user by deriving it from the phone; the cloud stores it as
        // "Wechat_" plus that user.
        JShareInterface.setUser("wx" + phone);
        Drive.newInstall();
        LoginActivity login = (LoginActivity) Drive.start();

        Drive.click(login, R.id.iv_login_wechat);
        // No account is linked to this WeChat user yet, so the association dialog appears.
        // Choosing to log in links WeChat to the account logged in next.
        Dialog dialog = awaitDialog(login.getString(R.string.login_association_title));
        clickText(dialog, login.getString(R.string.login_go_login));
        // The WeChat click locked the login buttons, so the test waits that out before clicking
        // log in.
        unlock();
        Drive.type(login, R.id.et_account, phone);
        Drive.type(login, R.id.et_password, PASSWORD);
        Drive.click(login, R.id.tv_login);
        Drive.next(HomeActivity.class);
        assertEquals("Wechat_wx" + phone, CloudStore.str(cloudUser(phone), "openidWeiXin"));

        // a new install: WeChat alone now logs in
        Drive.newInstall();
        LoginActivity again = (LoginActivity) Drive.start();
        Drive.click(again, R.id.iv_login_wechat);
        Drive.next(HomeActivity.class);
        // The user found through the id SPUtil now holds must be the same phone account.
        assertEquals(phone, ObjectBox.get().boxFor(User.class).get(SPUtil.getLong("lasted_user_id")).getAccount());
    }

    @Test
    public void registerReturnsTheAccountToTheLoginScreen() {
        Drive.newInstall();
        LoginActivity login = (LoginActivity) Drive.start();
        TextView register = login.findViewById(R.id.tv_register);
        // The register link is the first ClickableSpan in this text; clicking the span runs its
        // own handler.
        clickSpan(register, 0);
        RegisterActivity screen = Drive.next(RegisterActivity.class);

        Drive.type(screen, R.id.et_account, phone);
        Drive.click(screen, R.id.tv_get_verification);
        // The code exists only after tv_get_verification was clicked, so the wait must come after
        // it.
        String code = awaitSmsCode(phone);
        Drive.type(screen, R.id.et_verification, code);
        Drive.type(screen, R.id.et_password, PASSWORD);
        Drive.type(screen, R.id.et_password_again, PASSWORD);
        Drive.click(screen, R.id.tv_register);
        Drive.await("register", screen::isFinishing);

        // Register was started for a result, and the test delivers that result itself: it passes
        // the recorded request intent and the register screen's result intent, with RESULT_OK, to
        // the login screen.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // Both fields come from the returned result, and the login below uses them unchanged.
        assertEquals(phone, text(login, R.id.et_account));
        assertEquals(PASSWORD, text(login, R.id.et_password));
        Drive.click(login, R.id.tv_login);
        Drive.next(HomeActivity.class);
        assertNotNull(cloudUser(phone));
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() {
        Drive.account(phone, PASSWORD);
        Drive.newInstall();
        LoginActivity login = (LoginActivity) Drive.start();
        Drive.click(login, R.id.tv_forgetPassword);
        ForgetPasswordActivity forget = Drive.next(ForgetPasswordActivity.class);

        // typed with a trailing space in both fields, the password is taken without it
        resetOn(forget, "newpass2 ");
        Drive.await("reset", forget::isFinishing);

        // the old password is refused, the new one logs in
        Drive.type(login, R.id.et_account, phone);
        Drive.type(login, R.id.et_password, PASSWORD);
        Drive.click(login, R.id.tv_login);
        Drive.awaitToast("密码错误");
        // The refused attempt locked the buttons again, so the test waits before the second try.
        unlock();
        Drive.type(login, R.id.et_password, "newpass2");
        Drive.click(login, R.id.tv_login);
        Drive.next(HomeActivity.class);
    }

    @Test
    public void passwordIsChangedFromPersonalSettings() {
        Drive.account(phone, PASSWORD);
        HomeActivity home = Drive.signIn(phone, PASSWORD);
        PersonalSettingActivity personal = openPersonalSettings(home);
        Drive.click(personal, R.id.rl_modify_psw);
        ModifyPasswordActivity modify = Drive.next(ModifyPasswordActivity.class);

        // resetOn also works here because ModifyPasswordActivity uses the same view ids as the
        // forgot-password screen, tv_sure included.
        resetOn(modify, "changed3 ");
        Drive.await("password change", modify::isFinishing);
        // The cloud keeps the password without its trailing space, and signing in with it shows
        // that login accepts it.
        assertEquals("changed3", CloudStore.str(cloudUser(phone), "password"));
        Drive.signIn(phone, "changed3");
    }

    @Test
    public void profileChangesNicknameAndAvatar() throws IOException {
        Drive.account(phone, PASSWORD);
        HomeActivity home = Drive.signIn(phone, PASSWORD);
        PersonalSettingActivity personal = openPersonalSettings(home);

        Drive.click(personal, R.id.rl_nickname);
        // The nickname editor is a DialogFragment found by its "edit" tag; its text is set
        // directly and its confirm button is clicked.
        DialogFragment edit = (DialogFragment) personal.getSupportFragmentManager().findFragmentByTag("edit");
        ((TextView) edit.getDialog().findViewById(R.id.et)).setText("小明");
        edit.getDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("小明", text(personal, R.id.tv_nickname));

        Drive.click(personal, R.id.rl_avatar);
        // The avatar click starts a picker for a result. The test answers it with a "result" list
        // holding one file path.
        Intent picker = shadowOf(personal).getNextStartedActivityForResult().intent;
        File image = new File(personal.getCacheDir(), "avatar.jpg");
        try (OutputStream out = new FileOutputStream(image)) {
            // The file holds four bytes; the check at the end compares the stored object's length
            // with these.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Intent picked = new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(image.getPath())));
        shadowOf(personal).receiveResult(picker, Activity.RESULT_OK, picked);
        // uploaded, then shown: the screen loads the new avatar from OSS
        Drive.await("avatar uploaded and shown", () -> OssServer.up().requests().containsAll(Arrays.asList(
                "PUT " + avatarPath(), "GET " + avatarPath())));

        Drive.click(personal, R.id.tv_save);
        Drive.await("profile saved", personal::isFinishing);
        JsonObject onCloud = cloudUser(phone);
        assertEquals("小明", CloudStore.str(onCloud, "nickName"));
        String imgUrl = CloudStore.str(onCloud, "imgUrl");
        // The URL must begin with the "gtjhome.oss.public.url" property, then "UserHeadImg/", the
        // phone and an underscore.
        assertTrue(imgUrl, imgUrl.startsWith(System.getProperty("gtjhome.oss.public.url") + "UserHeadImg/" + phone + "_"));
        Drive.await("stored user", () -> "小明".equals(storedUser().getNickName()));
        assertEquals(imgUrl, storedUser().getImgUrl());
        // The object key is the part of the URL from "UserHeadImg/" on, and its data must be the
        // four bytes written above.
        assertEquals(4, OssServer.up().object(OssServer.BUCKET, imgUrl.substring(imgUrl.indexOf("UserHeadImg/"))).data.length);
        // The mine tab on the still-open home screen must also show the new nickname.
        Drive.await("nickname on the mine tab", () -> "小明".equals(text(home, R.id.tv_nickname)));
    }

    @Test
    public void weChatAccountIsLinkedFromSettings() {
        // This is set before signing in; the linked id is expected as "Wechat_bind" plus the
        // phone.
        JShareInterface.setUser("bind" + phone);
        Drive.account(phone, PASSWORD);
        HomeActivity home = Drive.signIn(phone, PASSWORD);
        SettingActivity settings = openSettings(home);
        Drive.click(settings, R.id.rl_account_association);
        AccountAssociationActivity association = Drive.next(AccountAssociationActivity.class);

        Drive.click(association, R.id.tv_wechat_assosicate);
        // The binding must reach both the local User and the cloud record.
        Drive.await("WeChat bound", () -> ("Wechat_bind" + phone).equals(storedUser().getOpenidWeiXin()));
        assertEquals("Wechat_bind" + phone, CloudStore.str(cloudUser(phone), "openidWeiXin"));
        Drive.await("label", () -> association.getString(R.string.account_association_is_bound)
                .equals(text(association, R.id.tv_wechat_assosication)));
    }

    @Test
    public void settingsSwitchesAreKeptAndVersionShown() {
        Drive.account(phone, PASSWORD);
        HomeActivity home = Drive.signIn(phone, PASSWORD);
        SettingActivity settings = openSettings(home);
        assertEquals("0.1", text(settings, R.id.tv_version));

        Drive.click(settings, R.id.sb_push_type);
        assertTrue(JPushInterface.isPushStopped(settings));
        Drive.click(settings, R.id.sb_vibration);
        Drive.click(settings, R.id.sb_jointControl);
        // Each default given to getBoolean is the opposite of the expected value, so a missing key
        // fails instead of passing by default.
        assertFalse(SPUtil.getBoolean("receive_push", true));
        assertTrue(SPUtil.getBoolean("vibration", false));
        assertTrue(SPUtil.getBoolean("jointcontrol", false));

        // reopened, the screen shows what was kept; push comes back on
        SettingActivity again = Drive.open(SettingActivity.class, new Intent(settings, SettingActivity.class));
        assertFalse(((ch.ielse.view.SwitchView) again.findViewById(R.id.sb_push_type)).isOpened());
        assertTrue(((ch.ielse.view.SwitchView) again.findViewById(R.id.sb_vibration)).isOpened());
        Drive.click(again, R.id.sb_push_type);
        assertFalse(JPushInterface.isPushStopped(again));
        Drive.click(again, R.id.sb_vibration);
        Drive.click(again, R.id.sb_jointControl);
        // The second clicks turn both switches off again, and the stored values follow.
        assertFalse(SPUtil.getBoolean("vibration", true));
        assertFalse(SPUtil.getBoolean("jointcontrol", true));

        Drive.click(again, R.id.rl_privacy_agreement);
        WebActivity web = Drive.next(WebActivity.class);
        assertEquals("file:///android_asset/privacyagreement.html", shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void logOutReturnsToLoginWithTheAccountFilledIn() {
        Drive.account(phone, PASSWORD);
        HomeActivity home = Drive.signIn(phone, PASSWORD);
        SettingActivity settings = openSettings(home);
        Drive.click(settings, R.id.tv_logout);
        // The logout dialog is found by its title, and its confirm text is clicked.
        clickText(awaitDialog(settings.getString(R.string.setting_logout)), settings.getString(R.string.app_common_sure));

        LoginActivity login = Drive.next(LoginActivity.class);
        assertEquals(phone, text(login, R.id.et_account));
        User stored = storedUser();
        // Logging out empties the token and password locally and the cloud token, but keeps the
        // account, which fills in the login field.
        assertEquals("", stored.getToken());
        assertEquals("", stored.getPassword());
        assertEquals("", CloudStore.str(cloudUser(phone), "token"));
        // With the token gone, the next start goes to the login screen.
        assertEquals(LoginActivity.class, Drive.start().getClass());
    }

    @Test
    public void webPagesComeFromTheAssets() throws IOException {
        Drive.account(phone, PASSWORD);
        HomeActivity home = Drive.signIn(phone, PASSWORD);
        // The mine tab's views appear later, so the test waits for the help item before clicking
        // it.
        Drive.await("mine tab", () -> home.findViewById(R.id.rl_help_document) != null);
        Drive.click(home, R.id.rl_help_document);
        WebActivity web = Drive.next(WebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl();
        assertEquals("file:///android_asset/help.html", url);
        for (String page : new String[]{"help.html", "useragreement.html", "privacyagreement.html"}) {
            try (InputStream in = web.getAssets().open(page)) {
                // open throws if the asset is missing, and read returns -1 for an empty file, so
                // each page must exist with content.
                assertTrue(page, in.read() >= 0);
            }
        }
    }

    // ---- the error paths the jobs rest on ----

    @Test
    public void emptyFieldsShowTheirHintAndSendNothing() {
        Drive.newInstall();
        LoginActivity login = (LoginActivity) Drive.start();
        // The request count is taken first; neither refused click may add a request.
        int before = Drive.cloud().requests().size();
        Drive.click(login, R.id.tv_login);
        // With both fields empty, the account hint is shown first; the password hint comes only
        // once an account is typed.
        assertEquals(login.getString(R.string.login_et_account_hint), ShadowToast.getTextOfLatestToast());
        unlock();
        Drive.type(login, R.id.et_account, phone);
        Drive.click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.login_et_password_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(before, Drive.cloud().requests().size());
    }

    @Test
    public void unknownAccountIsRefused() {
        Drive.newInstall();
        LoginActivity login = (LoginActivity) Drive.start();
        Drive.type(login, R.id.et_account, phone);
        Drive.type(login, R.id.et_password, PASSWORD);
        Drive.click(login, R.id.tv_login);
        Drive.awaitToast("账号不存在");
        // No screen was started, and no User was stored locally.
        assertNull(Drive.nextIntent());
        assertEquals(0, ObjectBox.get().boxFor(User.class).count());
    }

    @Test
    public void invalidTokenSendsTheUserBackToLogIn() throws IOException {
        Drive.account(phone, PASSWORD);
        HomeActivity home = Drive.signIn(phone, PASSWORD);
        // the same account logs in on another phone: this one's token is no longer valid
        post("api/user/login.do", "account", phone, "password", PASSWORD, "sourceId", "other", "sourceType", "2");
        PersonalSettingActivity personal = openPersonalSettings(home);
        Drive.click(personal, R.id.tv_save);

        // Other recorded starts are skipped until one for LoginActivity appears.
        Intent intent = awaitStarted(LoginActivity.class);
        // CLEAR_TASK means the login screen replaces the whole task and nothing is left behind it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        User stored = storedUser();
        assertEquals("", stored.getToken());
        assertEquals("", stored.getPassword());
    }

    // ---- helpers ----

    private PersonalSettingActivity openPersonalSettings(HomeActivity home) {
        Drive.await("mine tab", () -> home.findViewById(R.id.iv_avatar) != null);
        // the home list, once loaded, stores the user again and the screen shows that copy
        Drive.await("the home list stored", () -> !storedUser().homes.isEmpty());
        Drive.click(home, R.id.iv_avatar);
        PersonalSettingActivity personal = Drive.next(PersonalSettingActivity.class);
        // While no nickname is set, the field shows the account, so seeing the phone means the
        // user is loaded.
        Drive.await("user shown", () -> phone.equals(text(personal, R.id.tv_nickname)));
        return personal;
    }

    private SettingActivity openSettings(HomeActivity home) {
        Drive.await("mine tab", () -> home.findViewById(R.id.tv_setting) != null);
        Drive.click(home, R.id.tv_setting);
        return Drive.next(SettingActivity.class);
    }

    /** Asks for an SMS code, types it and the new password twice, confirms. */
    private void resetOn(Activity screen, String newPassword) {
        Drive.type(screen, R.id.et_account, phone);
        Drive.click(screen, R.id.tv_get_verification);
        // awaitSmsCode blocks until the click above has made the cloud create a code.
        Drive.type(screen, R.id.et_verification, awaitSmsCode(phone));
        Drive.type(screen, R.id.et_password, newPassword);
        Drive.type(screen, R.id.et_password_again, newPassword);
        Drive.click(screen, R.id.tv_sure);
    }

    private static String awaitSmsCode(String phone) {
        // The code is looked up once more after the wait, so the same lookup must still return it.
        Drive.await("SMS code for " + phone, () -> UserRoutes.smsCode(Drive.cloud(), phone) != null);
        return UserRoutes.smsCode(Drive.cloud(), phone);
    }

    /** "/example-bucket/UserHeadImg/<phone>_<millis>.jpg" as the OSS stand-in saw the upload. */
    private String avatarPath() {
        // Scans the OSS request log for the first PUT into this phone's avatar folder.
        // substring(4) drops the "PUT " and leaves the path, which is compared with "PUT " and
        // "GET " forms.
        for (String request : OssServer.up().requests()) {
            if (request.startsWith("PUT /example-bucket/UserHeadImg/" + phone + "_")) {
                return request.substring(4);
            }
        }
        // No request matches this value, so a containsAll check keeps failing until the upload is
        // seen.
        return "none yet";
    }

    private static JsonObject cloudUser(String account) {
        // The lookup holds the store's monitor, so it never runs alongside other code that locks
        // the same object.
        synchronized (Drive.cloud().store) {
            return Drive.cloud().store.first("users", u -> account.equals(CloudStore.str(u, "account")));
        }
    }

    private static User storedUser() {
        // Box.get returns null when nothing is stored under the id, so callers must first wait for
        // the login to store the user.
        return ObjectBox.get().boxFor(User.class).get(SPUtil.getLong("lasted_user_id"));
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // It returns null while the view is not in the layout yet, so polling lambdas can call it
        // before the view appears.
        return view == null ? null : view.getText().toString();
    }

    /** The login buttons stay locked for about 2 s after a click. */
    private static void unlock() {
        // Runs the main-looper tasks due within 2.5 s, which is past the lock described above.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static Intent awaitStarted(Class<? extends Activity> type) {
        // A one-slot array, because the lambda cannot assign to a local variable.
        final Intent[] found = new Intent[1];
        Drive.await("start of " + type.getSimpleName(), () -> {
            Intent intent = Drive.nextIntent();
            // nextIntent takes each recorded start from the queue, so starts for other screens are
            // dropped here. If none matches, this returns false and the wait polls again.
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = Drive.nextIntent();
            }
            found[0] = intent;
            return intent != null;
        });
        return found[0];
    }

    private static void clickText(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, view);
        view.performClick();
        // The looper is idled so the work posted by the click has run before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private static void clickSpan(TextView view, int index) {
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        // An index past the text's spans throws ArrayIndexOutOfBoundsException.
        spans[index].onClick(view);
        ShadowLooper.idleMainLooper();
    }

    /** A request from outside the app (another phone), form-encoded. */
    private static void post(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            // For example, "account", phone, "password", PASSWORD gives "account=...&password=..."
            // with each value URL-encoded. An odd number of arguments throws.
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("gtjhome.api.url")
                + "smarthome-api/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer; anything but 200 fails the
        // test before the body stream is closed.
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }
}
