/*
 * Robolectric tests for more device-detail screens on a stub cloud. They cover strong and weak
 * current controllers, including the offline refusal; a simple device's rename; an NB lock and a
 * Wasu remote opened from their own device-tab pages; and how a fingerprint lock shows scene
 * bindings. seed builds on DelegateJobsTest.home and then backdates the device's switchTime.
 * Control requests are counted through deals, and assertNothingSentAfter checks that no further
 * command arrives after the looper's delayed tasks have run. Screens are read through reflection
 * on deviceDelegate, and list rows through ControlJobsTest helpers.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.testing.Seed;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.BaseDeviceDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.NBDeviceDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.WasuDeviceDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.fingerprintlock.FingerprintLockActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.device.DeviceFragment;
import com.example.penn.gtjhome.util.ToDeviceDetailUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

/**
 * More delegate screens: the strong and weak current controllers and the simple
 * device on BaseDeviceDetailActivity, the NB lock and the Wasu remote on their hosts; the rule of
 * a fingerprint's scene binding.
 */
@RunWith(RobolectricTestRunner.class)
public class DelegateMoreJobsTest {

    /**
     * The same gateway MAC as DelegateJobsTest, so that class's home and signIn helpers seed and
     * subscribe to the right topic.
     */
    static final String GW = DelegateJobsTest.GW;

    @BeforeClass
    public static void objectBox() {
        // Runs once before any test, as in DelegateJobsTest, because the tests read stored devices
        // back through Seed.
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /** A home as DelegateJobsTest seeds it; the device last reported this many minutes ago. */
    static JsonObject seed(String account, JsonObject device, int minutesAgo) {
        // Seeds the home first, then finds the cloud record by the device's zigbeeMac under the
        // store's lock.
        DelegateJobsTest.home(account, device);
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            JsonObject record = cloud.store.first("devices", d -> CloudStore.str(device, "zigbeeMac").equals(CloudStore.str(d, "zigbeeMac")));
            // The product is kept in long through 60000L: minutesAgo 30 moves switchTime 1,800,000
            // ms into the past, and 0 leaves it at now.
            record.addProperty("switchTime", System.currentTimeMillis() - minutesAgo * 60000L);
            // Returns the live record, not a copy; the tests shown ignore the return value.
            return record;
        }
    }

    static String cloudState(String mac) {
        return CloudStore.str(DelegateJobsTest.record("devices", d -> mac.equals(CloudStore.str(d, "zigbeeMac"))), "switchState");
    }

    /** The controls that reached the cloud so far (command/cmdDeal). */
    static long deals() {
        // Counts every cmdDeal request since the cloud started, so callers compare a count taken
        // before an action with one taken after.
        return Drive.cloud().requests().stream().filter(r -> r.endsWith("command/cmdDeal.do")).count();
    }

    /** Runs the delayed sends (500 ms) and gives a request time to arrive: none does. */
    static void assertNothingSentAfter(long sent) {
        // Advancing the main looper by 1000 ms runs every task posted with a delay up to that
        // point, including the 500 ms delayed sends. The real-time wait that follows gives any
        // resulting request time to reach the stub before the count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        long until = System.currentTimeMillis() + 500;
        Drive.await("a moment", () -> System.currentTimeMillis() > until);
        assertEquals(sent, deals());
    }

    static String title(Activity screen) {
        // The screen's private tvTitle label, read by reflection.
        return ((TextView) ReflectionHelpers.getField(screen, "tvTitle")).getText().toString();
    }

    static Object controller(Activity host, String field) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(host, "deviceDelegate"), field);
    }

    static String text(Activity host, String controller, String view) {
        return ((TextView) ReflectionHelpers.getField(controller(host, controller), view)).getText().toString();
    }

    static void click(Activity host, String controller, String view) {
        ((View) ReflectionHelpers.getField(controller(host, controller), view)).performClick();
    }

    /** The device tab's page of this kind (SubDeviceFragment's "type": 4 NB, 5 Wasu), a tap on the row. */
    static <T extends Activity> T openFromPage(HomeActivity home, int type, String name, Class<T> screen) {
        // Opens the device tab first so DeviceFragment and its child pages exist before they are
        // searched.
        Drive.click(home, R.id.ll_bottom_device);
        Fragment page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) {
                for (Fragment sub : fragment.getChildFragmentManager().getFragments()) {
                    // Pages are told apart by the "type" argument; if several pages carry the same
                    // type, the last one found is used.
                    if (sub.getArguments() != null && sub.getArguments().getInt("type") == type) {
                        page = sub;
                    }
                }
            }
        }
        // Fails the test when no page of this type was found.
        assertNotNull(page);
        RecyclerView list = page.getView().findViewById(R.id.rv_sub_device);
        // The row is awaited before clicking because the page fills its list only after loading.
        Drive.await("the devices of page " + type, () -> ControlJobsTest.position(list, name) >= 0);
        ControlJobsTest.item(list, ControlJobsTest.position(list, name)).performClick();
        return Drive.next(screen);
    }

    /** The strong current controller's "on" sends stop ("04") then on ("01"); the report shows. */
    @Test
    public void strongCurrentSwitchesOn() {
        String mac = "00124B0000091701";
        seed("13800000917", Seed.zigbee(mac, "0FAA", "02", "02", "强电"), 30);
        HomeActivity home = DelegateJobsTest.signIn("13800000917", "强电");
        BaseDeviceDetailActivity detail = ControlJobsTest.openFromDeviceTab(home, "强电", BaseDeviceDetailActivity.class);
        // The title is compared with the app's own string resource rather than literal text.
        assertEquals(detail.getString(R.string.devicedetail_control_strong_electricity), title(detail));
        assertEquals(mac, text(detail, "deviceMacController", "tvDeviceMac"));
        // The room row shows "客厅", the room seeded by Seed.home.
        assertEquals("客厅", text(detail, "deviceRoomController", "tvDeviceRoom"));
        // The last-report text is captured before any control, so a new report can be detected by
        // the text changing.
        String reportedBefore = text(detail, "deviceLastReportTimeController", "tvDeviceLastReportTime");

        click(detail, "deviceSwitchStopController", "tvBtn1");
        // The first command stores the stop state "04" on the cloud.
        Drive.await("the stop first", () -> "04".equals(cloudState(mac)));
        // Advancing the looper 500 ms runs the delayed second send, which is "01".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Drive.await("then on", () -> "01".equals(cloudState(mac)));
        Drive.await("the report in the app", () -> "01".equals(Seed.storedNamed("强电").getSwitchState()));
        // The reported state must reach the app's stored device and the report time on screen must
        // change, showing that the app took in the report.
        Drive.await("the new report time shown", () -> !reportedBefore.equals(text(detail, "deviceLastReportTimeController", "tvDeviceLastReportTime")));
    }

    /** The weak current controller's "stop" sends only "04". */
    @Test
    public void weakCurrentStops() {
        String mac = "00124B0000091801";
        seed("13800000918", Seed.zigbee(mac, "0FAA", "02", "03", "弱电"), 30);
        HomeActivity home = DelegateJobsTest.signIn("13800000918", "弱电");
        BaseDeviceDetailActivity detail = ControlJobsTest.openFromDeviceTab(home, "弱电", BaseDeviceDetailActivity.class);
        assertEquals(detail.getString(R.string.devicedetail_control_weak_current), title(detail));

        // tvBtn3 is the stop button on this controller.
        click(detail, "deviceSwitchStopController", "tvBtn3");
        Drive.await("the stop", () -> "04".equals(cloudState(mac)));
        Drive.await("the report in the app", () -> "04".equals(Seed.storedNamed("弱电").getSwitchState()));
        // The count is taken after the stop has arrived; after the delayed tasks have run, no
        // further command may follow it.
        assertNothingSentAfter(deals());
        // The cloud state stays "04", confirming no later "on" overwrote it.
        assertEquals("04", cloudState(mac));
    }

    /** A controller silent for over 70 minutes shows the offline hint and refuses control. */
    @Test
    public void offlineControllerRefusesControl() {
        String mac = "00124B0000091901";
        // 120 minutes of silence is past the 70-minute limit stated for the offline hint.
        seed("13800000919", Seed.zigbee(mac, "0FAA", "02", "02", "离线强电"), 120);
        HomeActivity home = DelegateJobsTest.signIn("13800000919", "离线强电");
        BaseDeviceDetailActivity detail = ControlJobsTest.openFromDeviceTab(home, "离线强电", BaseDeviceDetailActivity.class);
        Drive.await("the offline hint", () -> ((View) ReflectionHelpers.getField(controller(detail, "deviceOfflineController"), "rlOfflineHint")).getVisibility() == View.VISIBLE);

        long sent = deals();
        click(detail, "deviceSwitchStopController", "tvBtn1");
        // The refusal is a toast with the devicedetail_device_offline string, shown synchronously
        // on the click.
        assertEquals(detail.getString(R.string.devicedetail_device_offline), ShadowToast.getTextOfLatestToast());
        assertNothingSentAfter(sent);
        // No control ran, so the cloud state stays "02".
        assertEquals("02", cloudState(mac));
    }

    /** A device with nothing to control (type 3) gets the simple delegate; its rename shows. */
    @Test
    public void simpleDeviceIsRenamed() {
        JsonObject device = new JsonObject();
        // A type-3 record with no od fields, for which the app is expected to pick the simple
        // delegate.
        device.addProperty("type", 3);
        device.addProperty("zigbeeMac", "00124B0000092001");
        device.addProperty("name", "门铃");
        device.addProperty("imgUrl", "switch");
        seed("13800000920", device, 0);
        // Drive.signIn is used here, and this test does not wait for a gateway subscription.
        HomeActivity home = Drive.signIn("13800000920", "pw");
        Drive.await("the device list", () -> Seed.storedNamed("门铃") != null);
        ToDeviceDetailUtil.toDeviceDetail(home, Seed.storedNamed("门铃"));
        BaseDeviceDetailActivity detail = Drive.next(BaseDeviceDetailActivity.class);
        Drive.await("the name shown", () -> "门铃".equals(text(detail, "deviceNameController", "tvDeviceName")));

        click(detail, "deviceNameController", "rlSetName");
        // The rename dialog is the fragment tagged "edit"; its et field takes the new name.
        Dialog edit = DelegateJobsTest.dialog(detail, "edit");
        ((EditText) edit.findViewById(R.id.et)).setText("前门门铃");
        edit.findViewById(R.id.confirm_button).performClick();
        // The cloud is searched by the new name, and the screen must then show it too.
        Drive.await("the name on the cloud", () -> DelegateJobsTest.record("devices", d -> "前门门铃".equals(CloudStore.str(d, "name"))) != null);
        Drive.await("the new name shown", () -> "前门门铃".equals(text(detail, "deviceNameController", "tvDeviceName")));
    }

    /** The NB lock on NBDeviceDetailActivity takes a push type; its rows show the lock. */
    @Test
    public void nbLockTakesPushType() {
        JsonObject lock = new JsonObject();
        // Type 9 puts the lock on the device tab's NB page, opened below as page 4.
        lock.addProperty("type", 9);
        lock.addProperty("zigbeeMac", "868000000921");
        // its od, odIndex + deviceType + productType, is the lock's "0FBE4002"
        lock.addProperty("odIndex", "0FBE");
        lock.addProperty("deviceType", "40");
        lock.addProperty("productType", "02");
        lock.addProperty("name", "NB门锁");
        lock.addProperty("imgUrl", "lock");
        // The actions string carries only dianya. The first status row shows it as "3.6V", and the
        // second, which has no matching value here, shows "未知".
        lock.addProperty("actions", "{\"dianya\":\"3.6\"}");
        seed("13800000921", lock, 0);
        HomeActivity home = Drive.signIn("13800000921", "pw");
        NBDeviceDetailActivity detail = openFromPage(home, 4, "NB门锁", NBDeviceDetailActivity.class);
        String[] pushTypes = detail.getResources().getStringArray(R.array.push_type);
        assertEquals("门锁", title(detail));
        Drive.await("the lock's rows", () -> "868000000921".equals(text(detail, "deviceMacController", "tvDeviceMac")));
        assertEquals("3.6V", text(detail, "deviceStatusController1", "tvStatusContent"));
        assertEquals("未知", text(detail, "deviceStatusController2", "tvStatusContent"));
        // With no push type set, the row shows the first entry of push_type.
        assertEquals(pushTypes[0], text(detail, "devicePushSetController", "tvContent"));

        click(detail, "devicePushSetController", "rlEdit");
        Dialog types = DelegateJobsTest.dialog(detail, "dialog");
        ((WheelView) types.findViewById(R.id.wv)).setCurrentItem(1);
        // As on the fingerprint lock, wheel index 1 is expected to be stored as pushType 2 and
        // shown as pushTypes[1].
        types.findViewById(R.id.tv_sure).performClick();
        Drive.await("the push type on the cloud", () -> CloudStore.num(DelegateJobsTest.record("devices",
                d -> "868000000921".equals(CloudStore.str(d, "zigbeeMac"))), "pushType") == 2);
        Drive.await("the push type shown", () -> pushTypes[1].equals(text(detail, "devicePushSetController", "tvContent")));
    }

    /** The Wasu voice remote on WasuDeviceDetailActivity is refreshed on the cloud. */
    @Test
    public void wasuRemoteIsRefreshed() {
        JsonObject remote = new JsonObject();
        // Type 10 puts the remote on the device tab's Wasu page, page 5.
        remote.addProperty("type", 10);
        remote.addProperty("zigbeeMac", "A1B2C3D40922");
        remote.addProperty("name", "语音遥控器");
        remote.addProperty("imgUrl", "wasu");
        seed("13800000922", remote, 0);
        HomeActivity home = Drive.signIn("13800000922", "pw");
        WasuDeviceDetailActivity detail = openFromPage(home, 5, "语音遥控器", WasuDeviceDetailActivity.class);
        assertEquals("语音遥控", title(detail));
        Drive.await("the remote's rows", () -> "A1B2C3D40922".equals(text(detail, "deviceMacController", "tvDeviceMac")));
        assertEquals("语音遥控器", text(detail, "deviceNameController", "tvDeviceName"));

        click(detail, "deviceSettingController", "rlEdit");
        // Tapping the setting row asks for confirmation, which RemoteJobsTest.confirmSweet gives.
        RemoteJobsTest.confirmSweet();
        // The refresh is detected as a request whose path ends with api/wasu/change/ followed by
        // the remote's MAC.
        Drive.await("the refresh", () -> Drive.cloud().requests().stream().anyMatch(r -> r.endsWith("api/wasu/change/A1B2C3D40922")));
        Drive.awaitToast("成功");
    }

    /** A finger bound to a scene shows the scene, an unbound one says so, and a rename binds nothing. */
    @Test
    public void fingerprintShowsItsSceneBinding() {
        String mac = "00124B0000092301";
        DelegateJobsTest.home("13800000923", Seed.zigbee(mac, "0FBE", "02", "02", "书房指纹锁"));
        // The lock's cloud id links the fingerprint records inserted below to this device.
        long lockId = CloudStore.num(DelegateJobsTest.record("devices", d -> mac.equals(CloudStore.str(d, "zigbeeMac"))), "id");
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            JsonObject scene = new JsonObject();
            scene.addProperty("name", "离家模式");
            // The scene's id is read back from the same object after insert, to bind fingerprint
            // 001.
            cloud.store.insert("scenes", scene);
            for (String number : new String[]{"001", "002"}) {
                JsonObject fingerprint = new JsonObject();
                fingerprint.addProperty("deviceId", lockId);
                fingerprint.addProperty("number", number);
                fingerprint.addProperty("idType", "01");
                // Fingerprint 001 is bound, with the scene's id as a string and a sceneName.
                // Fingerprint 002 gets an empty sceneId and no sceneName.
                fingerprint.addProperty("sceneId", "001".equals(number) ? String.valueOf(CloudStore.num(scene, "id")) : "");
                if ("001".equals(number)) {
                    fingerprint.addProperty("sceneName", "离家模式");
                }
                cloud.store.insert("fingerprints", fingerprint);
            }
        }
        HomeActivity home = DelegateJobsTest.signIn("13800000923", "书房指纹锁");
        FingerprintLockActivity lock = ControlJobsTest.openFromDeviceTab(home, "书房指纹锁", FingerprintLockActivity.class);
        RecyclerView list = lock.findViewById(R.id.rv_fingerprint_info);
        // Both fingerprint rows must be loaded before their labels are checked.
        Drive.await("the fingerprints", () -> list.getAdapter().getItemCount() == 2);
        // A bound row shows the scene's name; an unbound row shows the
        // devicedetail_lock_scene_unbinding string.
        Drive.await("the bindings shown", () -> "离家模式".equals(binding(list, "001"))
                && lock.getString(R.string.devicedetail_lock_scene_unbinding).equals(binding(list, "002")));

        // The row is found by its displayed number rather than its position, since the list's
        // order is not fixed here.
        ControlJobsTest.item(list, row(list, "002")).performClick();
        Dialog info = DelegateJobsTest.dialog(lock, "fingerprint");
        ((EditText) info.findViewById(R.id.et_fingerprint_name)).setText("访客");
        info.findViewById(R.id.confirm_button).performClick();
        Drive.await("the new name", () -> DelegateJobsTest.record("fingerprints", f -> "访客".equals(CloudStore.str(f, "name"))) != null);
        // Renaming 002 to "访客" must not give its record a sceneName, so the rename binds nothing.
        assertEquals(null, CloudStore.str(DelegateJobsTest.record("fingerprints", f -> "访客".equals(CloudStore.str(f, "name"))), "sceneName"));
        // The stored device's fingerprints value must include the new name before the labels are
        // checked again.
        Drive.await("the stored list", () -> Seed.storedNamed("书房指纹锁").getFingerprints().contains("访客"));
        Drive.await("the bindings kept", () -> "离家模式".equals(binding(list, "001"))
                && lock.getString(R.string.devicedetail_lock_scene_unbinding).equals(binding(list, "002")));
    }

    static int row(RecyclerView list, String number) {
        // Scans adapter positions in order and returns the first row whose number label equals the
        // given number.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = ControlJobsTest.item(list, i);
            // A position can yield no view, for example when the row is not laid out; such
            // positions are skipped instead of failing.
            if (item != null && number.contentEquals(((TextView) item.findViewById(R.id.tv_number)).getText())) {
                return i;
            }
        }
        // -1 means no laid-out row shows this number.
        return -1;
    }

    static String binding(RecyclerView list, String number) {
        int row = row(list, number);
        // Gives null for a missing row, which keeps the awaits polling until the row appears.
        return row < 0 ? null : ((TextView) ControlJobsTest.item(list, row).findViewById(R.id.tv_binding_scene)).getText().toString();
    }
}
