/*
 * Drives the app's camera features end to end under Robolectric, each test signing in a new
 * account and working the real screens while a `CameraServer` obtained from `Stands` and the cloud
 * store in `Drive` answer the app's calls and keep what it sends. Each test resets the app's
 * singletons, signs in, and reaches the screens through the home screen's video button, the camera
 * list and its rows. Tests then check both the screens and what `CameraServer` recorded, such as
 * owners, PTZ commands, mirrors, records and tokens. Screens started for a result are unwound by
 * hand with `returnTo`, and values the app writes on other threads are read under the lock they
 * are written with.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.ez.EzChildAccountTokenBean;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.home.HomeViewModelFactory;
import com.example.penn.gtjhome.ui.video.CameraDeviceDetailActivity;
import com.example.penn.gtjhome.ui.video.EzOpenViewModel;
import com.example.penn.gtjhome.ui.video.addcamera.AddCameraActivity;
import com.example.penn.gtjhome.ui.video.addcamera.AddCameraMethodActivity;
import com.example.penn.gtjhome.ui.video.addcamera.ConfigCameraNetActivity;
import com.example.penn.gtjhome.ui.video.addcamera.ConnectCameraNetActivity;
import com.example.penn.gtjhome.ui.video.addcamera.SearchCameraActivity;
import com.example.penn.gtjhome.ui.video.alarmlist.AlarmListActivity;
import com.example.penn.gtjhome.ui.video.alarmlist.AlarmListAdapter;
import com.example.penn.gtjhome.ui.video.alarmsound.AlarmSoundActivity;
import com.example.penn.gtjhome.ui.video.cameralist.CameraListActivity;
import com.example.penn.gtjhome.ui.video.cameralist.CameraListAdapter;
import com.example.penn.gtjhome.ui.video.floating.FloatingService;
import com.example.penn.gtjhome.ui.video.playback.PlaybackActivity;
import com.example.penn.gtjhome.ui.video.video.VideoActivity;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.widget.circledirection.CircleDirection2View;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.example.widget.timeruler.RecordInfo;
import com.example.widget.timeruler.TimeRulerView;
import com.google.gson.Gson;
import com.videogo.openapi.EZOpenSDK;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.Stands;
import stubs.camera.CameraServer;
import stubs.cloud.CloudStore;

/**
 * Cameras: the list, adding a camera, live view, playback, settings and alarms, run
 * from the start against the camera cloud stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    private static final String PASSWORD = "cam123";
    private static final String VERIFY_CODE = "ABCDEF";
    /**
     * Static, so it keeps counting across the tests of one run and gives the last digit of each
     * new account number.
     */
    private static int counter;

    /**
     * One instance per test object, obtained from `Stands`; tests add cameras, records and alarms
     * to it and read back what the app sent.
     */
    private final CameraServer camera = Stands.camera();
    private String account;
    private HomeActivity home;

    @BeforeClass
    public static void objectBox() {
        // Runs once before any test in the class, so the whole class rests on what
        // `ObjectBoxSupport.assumeAvailable` checks.
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        // Runs after every test, pass or fail, so screens left open by one test are ended before
        // the next one starts.
        Drive.endScreens();
    }

    @Before
    public void newUser() throws Exception {
        // Must come before sign-in: the singletons and SDK instance it clears would otherwise
        // still hold the previous test's account and store.
        freshApp();
        // Builds an 11-character number: "136" plus eight zero-padded digits, the last of which
        // comes from `counter`. For example, nanoTime 123456789012 % 100000000 gives 56789012, and
        // /10*10 gives 56789010; with counter at 3 this yields 13656789013. The sum never exceeds
        // 99999999, so it always fits the eight digits.
        account = String.format("136%08d", System.nanoTime() % 100000000L / 10 * 10 + (counter++ % 10));
        Drive.account(account, PASSWORD);
        signIn();
    }

    // ---- the jobs, from the start ----

    @Test
    public void cameraListShowsTheHomesCamerasWithTheirCaptures() {
        // Opening the list once is what makes the home's child account on the camera cloud, which
        // the next lines look up.
        openList().finish();
        long homeId = currentHome().id;
        // The child account is keyed by the account number and the home's id joined with an
        // underscore, the same key `ownedCamera` uses.
        CameraServer.Account child = camera.child(account + "_" + homeId);
        assertNotNull("the home's child account was made on the camera cloud", child);
        // Read under the store's lock so the home record is not seen halfway through a write by
        // the cloud's routes.
        synchronized (Drive.cloud().store) {
            assertEquals(child.id, CloudStore.str(Drive.cloud().store.get("homes", homeId), "ezvizId"));
        }
        assertEquals(child.id, currentHome().getEzAccountId());

        String serial = ownedCamera("客厅");
        CameraListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_camera);
        // Both counts are awaited: the adapter may hold the camera before the RecyclerView has
        // laid out a row to read.
        Drive.await("the camera listed", () -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("客厅", text(row, R.id.tv_camera_name));
        assertEquals(list.getString(R.string.camera_device_online), text(row, R.id.tv_status));
        // the platform's placeholder picture asks for a capture, which Glide then loads
        Drive.await("the capture loaded", () -> camera.requests().contains("pictures/" + serial + "-1.jpg"));
        // Exactly one capture, so the list's picture request did not make the camera take more
        // than one.
        assertEquals(1, camera.camera(serial).captures.size());
    }

    @Test
    public void addCameraByScanningItsCode() throws Exception {
        CameraListActivity list = openList();
        // Marks when the list opened, so the save below can be held until the list's reload pause
        // has passed.
        long listed = System.currentTimeMillis();
        // Prefixed with "D", so it cannot clash with the "C" serial that `ownedCamera` makes for
        // the same account.
        String serial = "D" + account;
        camera.newCamera(serial, VERIFY_CODE);
        // Must come before the config screen opens, since that screen reads the Wi-Fi name and
        // location state set here.
        onWifi("HomeWiFi");

        Drive.click(list, R.id.tv_right);
        AddCameraMethodActivity method = Drive.next(AddCameraMethodActivity.class);
        // Set before the scanner starts: four fields joined by carriage returns, the serial and
        // verify code among them, which the scanner hands back as if read from the camera's code.
        CaptureActivity.nextCodedContent = "ys7.com\r" + serial + "\r" + VERIFY_CODE + "\rCS-C6CN";
        Drive.click(method, R.id.rl_scan_method);
        CaptureActivity scanner = Drive.next(CaptureActivity.class);
        // Hands the scanner's result to the method screen, which then starts the search screen
        // awaited next.
        returnTo(method, scanner);

        SearchCameraActivity search = Drive.next(SearchCameraActivity.class);
        // the next button is in the layout from the start: the probe's answer is told by the line above it
        Drive.await("the probe", () -> search.getString(R.string.add_camera_querying_result0).equals(text(search, R.id.tv_querying_camera))
                && search.findViewById(R.id.tv_next).getVisibility() == View.VISIBLE);
        Drive.click(search, R.id.tv_next);
        ConfigCameraNetActivity config = Drive.next(ConfigCameraNetActivity.class);
        // the screen takes the Wi-Fi's name from the network broadcasts once its bus subscription,
        // made on an io thread, is up: the phone tells of its network until the screen took it
        String wifiTaken = config.getString(R.string.addgateway_config_wifi_wifi_success);
        Drive.await("the screen on the Wi-Fi", () -> {
            if (ShadowToast.showedToast(wifiTaken)) {
                return true;
            }
            // Each poll that has not yet seen the toast sends another connectivity broadcast, so
            // one sent before the subscription was up is not the only chance.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return false;
        });
        Drive.type(config, R.id.et_pw, "wifi-pass");
        Drive.click(config, R.id.tv_next);
        ConnectCameraNetActivity connect = Drive.next(ConnectCameraNetActivity.class);
        TextView button = connect.findViewById(R.id.tv_btn);
        TextView progress = connect.findViewById(R.id.tv_progress_info);
        // the button's layout already reads 下一步 while it cancels: the registration is told by the
        // progress line, set together with the button's state
        Drive.await("the camera on the Wi-Fi", () -> connect.getString(R.string.add_camera_connect_can_next).equals(progress.getText().toString())
                && connect.getString(R.string.app_common_next).equals(button.getText().toString()));
        // The registration carried the SSID set by `onWifi` through to the camera.
        assertEquals("HomeWiFi", camera.camera(serial).ssid);
        Drive.click(connect, R.id.tv_btn);
        AddCameraActivity add = Drive.next(AddCameraActivity.class);
        Drive.type(add, R.id.et_verification, VERIFY_CODE);
        // a person takes longer than the list's 5 s reload pause
        Thread.sleep(Math.max(0, 5100 - (System.currentTimeMillis() - listed)));
        // Saving sends the verify code typed above together with the scanned serial.
        Drive.click(add, R.id.tv_save);
        Drive.await("the camera added", add::isFinishing);
        // Results go back up the chain in reverse order, each screen getting the result of the one
        // it started, until the list itself gets the method screen's.
        returnTo(connect, add);
        returnTo(config, connect);
        returnTo(search, config);
        returnTo(method, search);
        returnTo(list, method);

        CameraServer.Camera added = camera.camera(serial);
        assertNotNull(added.owner);
        // The added camera is granted to the home's child account as a "dev:" resource, the same
        // form `ownedCamera` adds by hand.
        assertTrue(camera.child(account + "_" + currentHome().id).resources.contains("dev:" + serial));
        RecyclerView rows = list.findViewById(R.id.rv_camera);
        // The list reloads after the result and now shows the one added camera.
        Drive.await("the camera listed", () -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void liveViewAsksTheVerifyCodeAndDrivesTheCamera() {
        String serial = ownedCamera("门口");
        VideoActivity video = openVideo(openList());

        // the camera's video is encrypted and no code is kept yet: the app asks for it
        enterCode(video);
        // The code is kept on the phone encrypted with `AESUtils`, under the camera's serial as
        // the key.
        String encrypted = AESUtils.encrypt(VERIFY_CODE);
        assertEquals(encrypted, SPUtil.getString(serial));
        CloudStore store = Drive.cloud().store;
        // read under the lock the cloud's routes write with
        Drive.await("the code on the cloud", () -> {
            synchronized (store) {
                return store.first("viewAuthcodes", c -> serial.equals(CloudStore.str(c, "serialNum"))
                        && encrypted.equals(CloudStore.str(c, "verificationCode"))) != null;
            }
        });

        // The direction control is found inside the live view screen's layout.
        CircleDirection2View direction = video.findViewById(R.id.cd2v);
        float x = direction.getWidth() / 2f;
        // Half the width and an eighth of the height is near the top middle of the control; for a
        // 400 by 400 view, that is the point (200, 50). The test awaits "start 0" from it.
        float y = direction.getHeight() / 8f;
        // The down event has time 0 and the up event below has time 10, so the touch is a press
        // then a release at the same point.
        direction.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // start and stop go out on the app's thread pool, each on its own thread: the finger stays
        // down until the camera turns
        Drive.await("the camera turning up", () -> ptz(serial).equals(Arrays.asList("start 0")));
        direction.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Only after the release does "stop 0" follow, with no other command in between.
        Drive.await("the camera turned up", () -> ptz(serial).equals(Arrays.asList("start 0", "stop 0")));

        // Flipping the picture reaches the camera as a mirror command, awaited under the camera's
        // lock as it is added off the main thread.
        Drive.click(video, R.id.iv_overturn);
        Drive.await("the picture mirrored", () -> {
            synchronized (camera) {
                return camera.camera(serial).mirrors.equals(Arrays.asList(2));
            }
        });

        Drive.click(video, R.id.tv_quality);
        // The quality choices open in a popup window, taken as the latest one the application
        // shadow saw.
        PopupWindow levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        levels.getContentView().findViewById(R.id.tv_2).performClick();
        TextView quality = video.findViewById(R.id.tv_quality);
        Drive.await("the video level", () -> video.getString(R.string.video_level_2).equals(quality.getText().toString()));
        // Choosing the third entry sets the camera's video level to 2 as well as the label.
        assertEquals(2, camera.camera(serial).videoLevel);

        // With overlay permission granted, the floating button closes live view and starts the
        // floating service instead of asking.
        ShadowSettings.setCanDrawOverlays(true);
        Drive.click(video, R.id.iv_floating);
        assertTrue(video.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Each call pops one started-service intent, so the loop passes over services started
        // earlier until it reaches `FloatingService`.
        while (!FloatingService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The service is built from the very intent the screen sent, then created and started with
        // flags 0 and start id 1.
        FloatingService floating = Robolectric.buildService(FloatingService.class, started).create().startCommand(0, 1).get();
        // The loading view is a private field, read by reflection; once it is gone the floating
        // window is playing.
        View loading = ReflectionHelpers.getField(floating, "llLoading");
        Drive.await("the floating window playing", () -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void playbackShowsTheDaysRecordsOnTheRuler() {
        String serial = ownedCamera("车库");
        // The screen shows today's records: in the first hour after midnight they are put later
        // today, so that none falls on yesterday.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Past 01:00, now stays the clock time. At 00:20 it is raised to 01:00, so the records
        // land at 00:10–00:20 and 00:40–00:50, both today.
        long now = Math.max(System.currentTimeMillis(), midnight.getTimeInMillis() + 60 * 60000);
        camera.record(serial, now - 50 * 60000, now - 40 * 60000, false);
        camera.record(serial, now - 20 * 60000, now - 10 * 60000, false);
        VideoActivity video = openVideo(openList());
        enterCode(video);

        Drive.click(video, R.id.iv_playback);
        PlaybackActivity playback = Drive.next(PlaybackActivity.class);
        Drive.await("playing back", () -> playback.findViewById(R.id.iv_play_stop).isSelected());
        // `spans` flattens each record into its start and end, so two records give four numbers in
        // the ruler's order.
        assertEquals(Arrays.asList(now - 50 * 60000, now - 40 * 60000, now - 20 * 60000, now - 10 * 60000),
                spans(playback));
    }

    @Test
    public void cameraSettingsRenameRecordFormatAndDelete() throws Exception {
        String serial = ownedCamera("书房");
        CameraListActivity list = openList();
        CameraDeviceDetailActivity detail = openDetail(list);
        TextView storage = detail.findViewById(R.id.tv_sd_storage_status);
        // The detail screen's storage line shows the camera's SD status once it is loaded from the
        // cloud; it starts out reading unformatted.
        Drive.await("the camera's status", () -> "未格式化".equals(storage.getText().toString()));
        assertEquals(serial, text(detail, R.id.tv_serial));

        Drive.click(detail, R.id.rl_set_name);
        // The rename dialog is a fragment found by the tag "edit"; its text field and confirm
        // button are reached through its dialog.
        DialogFragment rename = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("edit");
        ((EditText) rename.getDialog().findViewById(R.id.et)).setText("客房");
        rename.getDialog().findViewById(R.id.confirm_button).performClick();
        Drive.await("renamed", () -> "客房".equals(text(detail, R.id.tv_device_name)));
        assertEquals("客房", camera.camera(serial).name);

        // Clicked directly on the switch view; the camera's full-day flag turns to 1.
        detail.findViewById(R.id.sb_fullday).performClick();
        Drive.await("full-day recording on", () -> camera.camera(serial).fullDayRecord == 1);

        // A one-minute record is added so that formatting can be seen to empty the camera's
        // records.
        camera.record(serial, System.currentTimeMillis() - 60000, System.currentTimeMillis(), false);
        Drive.click(detail, R.id.rl_sd_storage);
        // The format confirmation is the fragment tagged "ezformat".
        DialogFragment format = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ezformat");
        format.getDialog().findViewById(R.id.confirm_button).performClick();
        Drive.await("formatted", () -> "正常".equals(storage.getText().toString()));
        // Formatting ends with the camera's storage list holding a single 0.
        assertEquals(Arrays.asList(0), camera.camera(serial).storage);
        assertTrue(camera.camera(serial).records.isEmpty());

        Drive.click(detail, R.id.tv_delete);
        // The delete question is the latest dialog shown, a `SweetAlertDialog`.
        SweetAlertDialog sure = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ((View) ReflectionHelpers.getField(sure, "tvConfirm")).performClick();
        Drive.await("deleted", detail::isFinishing);
        // The detail screen finishes with result code 101, which its caller reads.
        assertEquals(101, shadowOf(detail).getResultCode());
        // After deletion the camera has no owner left.
        assertNull(camera.camera(serial).owner);
    }

    @Test
    public void alarmSoundAndAlarmListWithPictures() {
        String serial = ownedCamera("阳台");
        // Defence is on before the detail screen opens, so the cloud reports it on.
        camera.camera(serial).defence = 1;
        // Alarms an hour and a minute old, of two different types; the list must show the newer
        // one first.
        CameraServer.Alarm older = camera.alarm(serial, 10002, System.currentTimeMillis() - 3600000);
        CameraServer.Alarm newer = camera.alarm(serial, 10000, System.currentTimeMillis() - 60000);
        CameraDeviceDetailActivity detail = openDetail(openList());
        // the row is in the layout from the start: the camera's defence and sound come from the cloud
        SwitchView defence = detail.findViewById(R.id.sb_defence);
        Drive.await("the sound row", () -> defence.isOpened() && "提示音".equals(text(detail, R.id.tv_alarm_sound))
                && detail.findViewById(R.id.rl_sound_set).getVisibility() == View.VISIBLE);

        Drive.click(detail, R.id.rl_sound_set);
        AlarmSoundActivity sound = Drive.next(AlarmSoundActivity.class);
        // Picks the long alarm sound, then saves with the title bar's right button.
        Drive.click(sound, R.id.rl_alarm_long);
        Drive.click(sound, R.id.tv_right);
        Drive.await("the sound set", sound::isFinishing);
        returnTo(detail, sound);
        // The long sound is stored on the camera as mode 1, and the detail row shows its name
        // after the result returns.
        assertEquals(1, camera.camera(serial).alarmSoundMode);
        assertEquals("告警音", text(detail, R.id.tv_alarm_sound));

        Drive.click(detail, R.id.rl_alarm_list);
        AlarmListActivity alarms = Drive.next(AlarmListActivity.class);
        RecyclerView rows = alarms.findViewById(R.id.rv_alarm);
        Drive.await("the alarms", () -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() > 0);
        AlarmListAdapter listed = (AlarmListAdapter) rows.getAdapter();
        // The adapter orders alarms newest first, whatever order they were made in.
        assertEquals(Arrays.asList(newer.id, older.id),
                Arrays.asList(listed.getData(0).getAlarmId(), listed.getData(1).getAlarmId()));
        assertEquals("人体感应事件", text(rows.getChildAt(0), R.id.tv_title));
        // Showing the alarm row loads its picture from the camera's pictures path.
        Drive.await("its picture", () -> camera.requests().contains("pictures/alarm-" + newer.id + ".jpg"));
    }

    // ---- the rules they rest on ----

    @Test
    public void expiredTokensAreRenewedAndTheListStillLoads() throws Exception {
        // Tokens issued from now on last 1.5 s, and those already issued are expired.
        camera.setTokenLifetime(1500);
        camera.expireTokens();
        try {
            String serial = ownedCamera("客厅");
            String first = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
            EzChildAccountTokenBean child = childToken();
            // Sleeping 1.6 s outlasts the 1.5 s lifetime, so both the app's token and the home's
            // child token are past due.
            Thread.sleep(1600);

            // both the app's token and the home's child token have run out
            CameraListActivity list = openList();
            assertEquals(serial, listed(list));
            // Loading the list renewed both tokens: each differs from its value before, and the
            // child token now ends in the future.
            assertNotEquals(first, EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
            assertNotEquals(child.getAccessToken(), childToken().getAccessToken());
            assertTrue(childToken().getExpireTime() > System.currentTimeMillis());
            list.finish();

            // less than a day left: the token is renewed and the list loads with the current one
            camera.setTokenLifetime(12 * 3600 * 1000L);
            // The 12-hour token taken after this sleep is less than a day from expiry; the first
            // list opening renews it, and the second must still list the camera.
            Thread.sleep(1600);
            openList().finish();
            assertEquals(serial, listed(openList()));
        } finally {
            // Runs even if an assertion fails, so later tests get seven-day tokens (7 * 24 * 3600
            // * 1000 = 604800000 ms) and a fresh issue.
            camera.setTokenLifetime(7L * 24 * 3600 * 1000);
            camera.expireTokens();
        }
    }

    @Test
    public void theVerifyCodeKeptOnTheCloudServesAFreshInstall() throws Exception {
        String serial = ownedCamera("门口");
        // Entering the code once stores it both on the phone and on the cloud, as the live view
        // test checks.
        enterCode(openVideo(openList()));

        // a new install on another phone: nothing kept locally; the alarm list fetches the code
        freshApp();
        SPUtil.clear();
        signIn();
        CameraDeviceDetailActivity detail = openDetail(openList());
        Drive.click(detail, R.id.rl_alarm_list);
        Drive.next(AlarmListActivity.class);
        // Opening the alarm list fetches the code from the cloud and keeps it encrypted under the
        // serial.
        Drive.await("the code from the cloud", () -> VERIFY_CODE.equals(AESUtils.decrypt(SPUtil.getString(serial))));
        // with it, live view plays without asking
        VideoActivity video = openVideo(openList());
        Drive.await("playing with the cloud's code", () -> video.findViewById(R.id.iv_play_stop).isSelected());

        // a wrong code is refused by the camera and asked again
        SPUtil.putString(serial, AESUtils.encrypt("ZZZZZZ"));
        VideoActivity wrong = openVideo(openList());
        // A refused code is cleared to an empty string and the code dialog shows again, while
        // playing stays off.
        Drive.await("the code asked again", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && "".equals(SPUtil.getString(serial)));
        assertFalse(wrong.findViewById(R.id.iv_play_stop).isSelected());
    }

    @Test
    public void liveViewWaitsForTheCodeKeptOnTheCloudWithoutAsking() {
        String serial = ownedCamera("门口");
        enterCode(openVideo(openList()));

        // the code is on the cloud, none on the phone: live view fetches it and plays, asking nothing
        SPUtil.putString(serial, "");
        VideoActivity video = openVideo(openList());
        Drive.await("playing with the cloud's code", () -> video.findViewById(R.id.iv_play_stop).isSelected());
        // Playing started with no code dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEarlierDaysAlarmPlaysBackOnItsDayAndADragIntoAGapEndsTheLoading() {
        String serial = ownedCamera("院子");
        Calendar day = Calendar.getInstance();
        // Noon two days back, so the alarm falls on an earlier day and not today.
        day.add(Calendar.DAY_OF_YEAR, -2);
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        long alarmTime = day.getTimeInMillis();
        long minute = 60000;
        // Two records around the alarm: minute -10 to +10, then +30 to +40, leaving a gap from +10
        // to +30.
        camera.record(serial, alarmTime - 10 * minute, alarmTime + 10 * minute, false);
        camera.record(serial, alarmTime + 30 * minute, alarmTime + 40 * minute, false);
        camera.alarm(serial, 10000, alarmTime);
        enterCode(openVideo(openList()));

        CameraDeviceDetailActivity detail = openDetail(openList());
        Drive.click(detail, R.id.rl_alarm_list);
        RecyclerView rows = Drive.next(AlarmListActivity.class).findViewById(R.id.rv_alarm);
        Drive.await("the alarm", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        PlaybackActivity playback = Drive.next(PlaybackActivity.class);
        // The alarm opens playback on its own day, showing both of that day's records, four
        // numbers in all.
        Drive.await("playing the alarm", () -> playback.findViewById(R.id.iv_play_stop).isSelected()
                && spans(playback).size() == 4);
        // a day before today: the next day can be chosen
        assertTrue(playback.findViewById(R.id.iv_next).isEnabled());

        // dragged between the two recordings: nothing is there to play
        ReflectionHelpers.<TimeRulerView.OnMoveListener>getField(playback.findViewById(R.id.trv), "listener")
                .moveFinish(alarmTime + 20 * minute);
        // With no record at that time, loading is hidden again and does not stay on.
        assertEquals(View.GONE, playback.findViewById(R.id.ll_loading).getVisibility());
    }

    @Test
    public void theRulerKeepsEachDaysSpansAndRecordsAcrossMidnight() {
        String serial = ownedCamera("后院");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // Clearing milliseconds as well makes midnight exact, so the expected spans below match
        // the ruler's to the millisecond.
        today.set(Calendar.MILLISECOND, 0);
        long midnight = today.getTimeInMillis();
        long hour = 3600000;
        camera.record(serial, midnight - 3 * hour, midnight - 2 * hour, false);
        // Ten minutes either side of midnight, so one record spans yesterday and today.
        camera.record(serial, midnight - hour / 6, midnight + hour / 6, false);
        VideoActivity video = openVideo(openList());
        enterCode(video);
        Drive.click(video, R.id.iv_playback);
        PlaybackActivity playback = Drive.next(PlaybackActivity.class);
        // today: only the recording that runs into the day, played from the day's start
        Drive.await("today's span", () -> spans(playback).equals(Arrays.asList(midnight - hour / 6, midnight + hour / 6)));
        Drive.await("playing back", () -> playback.findViewById(R.id.iv_play_stop).isSelected());

        Drive.click(playback, R.id.iv_previous);
        // Going back a day shows yesterday's own record and the one crossing midnight, with its
        // full times.
        Drive.await("yesterday's spans", () -> spans(playback).equals(Arrays.asList(
                midnight - 3 * hour, midnight - 2 * hour, midnight - hour / 6, midnight + hour / 6)));
        // From yesterday the next day can be chosen again.
        assertTrue(playback.findViewById(R.id.iv_next).isEnabled());
    }

    // ---- helpers ----

    private void signIn() {
        // Keeps the home screen returned by sign-in, since `openList` starts from it.
        home = Drive.signIn(account, PASSWORD);
        // Waits until the app has a current home, which the camera screens need.
        Drive.await("a selected home", () -> new EzOpenViewModel().getCurrentHome() != null);
    }

    private CameraListActivity openList() {
        // The home screen's video button may not be in the layout right after sign-in.
        Drive.await("the home screen", () -> home.findViewById(R.id.iv_video) != null);
        Drive.click(home, R.id.iv_video);
        CameraListActivity list = Drive.next(CameraListActivity.class);
        // The list's static refresh time is nonzero once it has loaded.
        Drive.await("the camera list loaded", () -> CameraListActivity.REFRESH_TIME != 0);
        return list;
    }

    /** A camera on the Wi-Fi, added to the account and granted to the home's child account. */
    private String ownedCamera(String name) {
        // Opening the list first makes the home's child account, which the camera is then granted
        // to.
        openList().finish();
        // One serial per account, and each test has a new account, so tests never share a camera.
        String serial = "C" + account;
        CameraServer.Camera added = camera.newCamera(serial, VERIFY_CODE);
        CameraServer.Account child = camera.child(account + "_" + currentHome().id);
        // Under the camera's lock, so app calls answered on other threads see the camera complete.
        synchronized (camera) {
            added.name = name;
            added.online = true;
            // The camera is owned by the child's parent account and granted to the child itself.
            added.owner = child.parent;
            child.resources.add("dev:" + serial);
        }
        return serial;
    }

    /** The PTZ commands the camera got so far, read under the lock the stand-in adds them with. */
    private List<String> ptz(String serial) {
        synchronized (camera) {
            // Copied under the lock so the caller compares a snapshot while commands may still be
            // added.
            return new ArrayList<>(camera.camera(serial).ptz);
        }
    }

    /** The serial of the one camera the list shows. */
    private static String listed(CameraListActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv_camera);
        Drive.await("the camera listed", () -> rows.getAdapter().getItemCount() == 1);
        // The serial is taken from the adapter's data rather than the row's text.
        return ((CameraListAdapter) rows.getAdapter()).getData(0).getDeviceSerial();
    }

    private EzChildAccountTokenBean childToken() {
        // The home keeps the child account's token as JSON, parsed here for its token and expiry.
        return new Gson().fromJson(currentHome().getEzAccountToken(), EzChildAccountTokenBean.class);
    }

    private VideoActivity openVideo(CameraListActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv_camera);
        // Waits for exactly one laid-out row, since a row view is needed to click.
        Drive.await("the camera listed", () -> rows.getChildCount() == 1);
        // Clicking the row itself opens live view.
        rows.getChildAt(0).performClick();
        return Drive.next(VideoActivity.class);
    }

    private CameraDeviceDetailActivity openDetail(CameraListActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv_camera);
        Drive.await("the camera listed", () -> rows.getChildCount() == 1);
        // The row's more button opens the detail screen, not live view.
        rows.getChildAt(0).findViewById(R.id.iv_more).performClick();
        return Drive.next(CameraDeviceDetailActivity.class);
    }

    private void enterCode(VideoActivity video) {
        // The code dialog appears after live view finds the video encrypted and no code kept.
        Drive.await("the verify code dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(VERIFY_CODE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The play button's selected state marks playing.
        Drive.await("playing", () -> video.findViewById(R.id.iv_play_stop).isSelected());
    }

    private static List<Long> spans(PlaybackActivity playback) {
        TimeRulerView ruler = playback.findViewById(R.id.trv);
        List<Long> spans = new ArrayList<>();
        // The ruler's records are a private field, read by reflection in the ruler's order.
        for (RecordInfo info : ReflectionHelpers.<List<RecordInfo>>getField(ruler, "videoInfos")) {
            spans.add(info.getStartTime());
            spans.add(info.getEndTime());
        }
        return spans;
    }

    /** The child finished: its result goes back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        // Each call pops one result request, so the loop passes over earlier requests until it
        // reaches the child's class.
        while (!request.intent.getComponent().getClassName().equals(child.getClass().getName())) {
            request = shadowOf(parent).getNextStartedActivityForResult();
        }
        // The child's result code and intent go to the parent as if the system returned them.
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling the main looper lets the parent's result handling and anything it posts run
        // before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    private static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions and an enabled network provider are granted here, which the config
        // screen's Wi-Fi reading checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        android.location.LocationManager location = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is what the config screen reads and what reaches the camera.
        shadowOf(info).setSSID(ssid);
        // Also gives the connection the loopback address and a fixed frequency.
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(info).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private Home currentHome() {
        // A new view model on each call, so the current home is read afresh every time.
        return new EzOpenViewModel().getCurrentHome();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same as the overload above, but looks inside a row view instead of a screen.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A fresh start of the app: Robolectric builds a new Application (and store) for every test,
     * while the data-source singletons and the EZVIZ SDK would keep the first test's.
     */
    private static void freshApp() throws Exception {
        // Each name is a class under the app's source package that holds a static `INSTANCE`.
        List<String> names = Arrays.asList(
                "local.UserLocalDataSource", "local.HomeLocalDataSource", "local.RoomLocalDataSource",
                "local.DeviceLocalDataSource", "local.GatewayLocalDataSource", "local.SceneLocalDataSource",
                "local.AutoSceneLocalDataSource", "local.DeviceLogLocalDataSource", "local.NBDeviceLocalDataSource",
                "repository.HomeRepository", "repository.RoomRepository", "repository.DeviceRepository",
                "repository.GatewayRepository", "repository.SceneRepository", "repository.AutoSceneRepository",
                "repository.DeviceLogRepository", "repository.NBDeviceRepository");
        for (String name : names) {
            Field field = Class.forName("com.example.penn.gtjhome.source." + name).getDeclaredField("INSTANCE");
            field.setAccessible(true);
            // Setting the static field to null makes the next use build a new instance on the new
            // Application.
            field.set(null, null);
        }
        HomeViewModelFactory.destroyInstance();
        JZViewModelFactory.destroyInstance();
        // The SDK's static instance is cleared the same way, so the next use makes a new one and
        // no tokens carry over.
        ReflectionHelpers.setStaticField(EZOpenSDK.class, "instance", null);
    }
}
