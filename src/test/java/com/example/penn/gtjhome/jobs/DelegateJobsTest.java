/*
 * Robolectric tests that drive device-detail screens end to end against a stub cloud: a sensor's
 * temperature range, a card switch's delay, a clothes hanger's motor, light and modes, a fan key's
 * learning, and a fingerprint lock's push type. Each test seeds a home with one gateway and its
 * devices on the cloud stub, signs in, opens a detail screen and acts on widgets reached through
 * reflection on the screen's deviceDelegate. It then polls the cloud store, the app's stored
 * device or the views until the expected value appears. The record, action, signIn and dialog
 * helpers are package-level and are reused by DelegateMoreJobsTest.
 */
package com.example.penn.gtjhome.jobs;

import static com.example.penn.gtjhome.jobs.ControlJobsTest.item;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.openFromDeviceTab;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.position;
import static com.example.penn.gtjhome.jobs.RemoteJobsTest.awaitKeyList;
import static com.example.penn.gtjhome.testing.Seed.storedNamed;
import static com.example.penn.gtjhome.testing.Seed.zigbee;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.SwitchView;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.testing.Seed;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.BaseDeviceDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.fan.FanActivity;
import com.example.penn.gtjhome.ui.devicedetail.fingerprintlock.FingerprintLockActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.device.DeviceFragment;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.util.ToDeviceDetailUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.RemoteRoutes;

/** The delegate screens (sensor, card switch, clothes hanger), the fan's learning, a lock's push type. */
@RunWith(RobolectricTestRunner.class)
public class DelegateJobsTest {

    /**
     * Gateway MAC shared by every seeded home: the same value seeds the gateway and is the topic
     * that signIn waits on and that reports are published to.
     */
    static final String GW = "00124B0000000911";

    @BeforeClass
    public static void objectBox() {
        // Runs once before any test in the class, because the tests read devices back through
        // Seed.storedNamed.
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /** A user with a home, a room, the home's gateway and these records on the cloud. */
    static void home(String account, JsonObject... devices) {
        // Every device passed here is placed behind the single gateway GW, so one subscription
        // covers all of their reports.
        Seed.home(account, Seed.gateway(GW, "A0B1C2D3E411"), true, devices);
    }

    /**
     * Holds the store's lock while querying so the read does not interleave with the stub server's
     * writes. It returns a Gson deep copy of the first match, so callers can read it after the
     * lock is released, or null when nothing matches.
     */
    static JsonObject record(String table, java.util.function.Predicate<JsonObject> test) {
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            List<JsonObject> found = cloud.store.where(table, test);
            return found.isEmpty() ? null : found.get(0).deepCopy();
        }
    }

    static String action(String mac, String field) {
        // The device is matched by zigbeeMac; if several share the MAC, only the first is used.
        JsonObject device = record("devices", d -> mac.equals(CloudStore.str(d, "zigbeeMac")));
        String actions = CloudStore.str(device, "actions");
        // The cloud keeps "actions" as a JSON string inside the record, so it is parsed before a
        // field is read; an absent field gives null rather than an exception.
        JsonObject parsed = com.google.gson.JsonParser.parseString(actions).getAsJsonObject();
        return parsed.has(field) ? parsed.get(field).getAsString() : null;
    }

    /** Signs in and waits until the app listens on the gateway's topic (the devices' reports). */
    static HomeActivity signIn(String account, String name) {
        HomeActivity home = MqttSupport.signIn(account, "pw");
        // Two conditions are awaited in order: the device is in the app's stored list, then the
        // app is subscribed to GW. Reports published later in a test therefore reach the app.
        Drive.await("the device list", () -> storedNamed(name) != null);
        MqttSupport.awaitSubscribed(GW);
        return home;
    }

    static Dialog dialog(FragmentActivity activity, String tag) {
        // Both conditions are needed: the fragment can be registered under the tag before its
        // Dialog is built, and getDialog is null until then. A fragment under the tag that is not
        // a DialogFragment fails the cast.
        Drive.await("the dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** A row the delegate assembled, by its controller's field name in the delegate. */
    static Object controller(BaseDeviceDetailActivity host, String field) {
        // Both fields are private and read by name through reflection, so renaming deviceDelegate
        // or a controller field in the app breaks these tests only at run time.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(host, "deviceDelegate"), field);
    }

    static String content(BaseDeviceDetailActivity host, String field) {
        // Reads the controller's tvContent label, which holds the value shown on that row.
        return ((TextView) ReflectionHelpers.getField(controller(host, field), "tvContent")).getText().toString();
    }

    /** The temperature range set in TempAndHumRangeDialog is written into the sensor and shows. */
    @Test
    public void sensorTakesItsTemperatureRange() {
        String mac = "00124B0000091101";
        home("13800000911", zigbee(mac, "0FBE", "A0", "02", "温湿度"));
        HomeActivity home = signIn("13800000911", "温湿度");
        BaseDeviceDetailActivity sensor = openFromDeviceTab(home, "温湿度", BaseDeviceDetailActivity.class);

        ((View) ReflectionHelpers.getField(controller(sensor, "deviceSetTempRangeController"), "rlEdit")).performClick();
        // The range dialog's fragment is looked up under the tag "tempRange".
        Dialog range = dialog(sensor, "tempRange");
        ((EditText) range.findViewById(R.id.et_range_bottom)).setText("10");
        ((EditText) range.findViewById(R.id.et_range_top)).setText("30");
        // Confirming writes both limits, typed here as "10" and "30".
        range.findViewById(R.id.confirm_button).performClick();

        // both limits reach the sensor: tenths, low byte first ("0001" = 10.0)
        Drive.await("the range in the sensor", () -> new java.util.HashSet<>(java.util.Arrays.asList("0001", "0003"))
                .equals(new java.util.HashSet<>(java.util.Arrays.asList(action(mac, "tempAlarmGorge"), action(mac, "tempAlarmTop")))));
        // The screen formats each limit with one decimal and the degree sign, joined by "—": 10
        // and 30 become "10.0℃—30.0℃". Set comparison above accepts the two stored values
        // whichever field holds which.
        Drive.await("the range on the screen", () -> "10.0℃—30.0℃".equals(content(sensor, "deviceSetTempRangeController")));

        // a limit below zero keeps its sign, and the dialog opens with it again
        ((View) ReflectionHelpers.getField(controller(sensor, "deviceSetTempRangeController"), "rlEdit")).performClick();
        // The dialog is fetched again after the new click rather than reusing the earlier
        // reference.
        range = dialog(sensor, "tempRange");
        ((EditText) range.findViewById(R.id.et_range_bottom)).setText("-5");
        // Only the lower field is changed; the upper limit stays 30, as the expected text
        // "-5.0℃—30.0℃" shows.
        range.findViewById(R.id.confirm_button).performClick();
        Drive.await("the range on the screen", () -> "-5.0℃—30.0℃".equals(content(sensor, "deviceSetTempRangeController")));
        ((View) ReflectionHelpers.getField(controller(sensor, "deviceSetTempRangeController"), "rlEdit")).performClick();
        range = dialog(sensor, "tempRange");
        // The reopened dialog is filled from the stored limit in its one-decimal form, "-5.0", not
        // the "-5" that was typed.
        assertEquals("-5.0", ((EditText) range.findViewById(R.id.et_range_bottom)).getText().toString());
    }

    /** The card switch's delay picked in SelectTimeDialog reaches the card, which reports it. */
    @Test
    public void cardSwitchTakesItsDelay() {
        String mac = "00124B0000091201";
        home("13800000912", zigbee(mac, "0FAA", "81", "06", "取电开关"));
        HomeActivity home = signIn("13800000912", "取电开关");
        BaseDeviceDetailActivity card = openFromDeviceTab(home, "取电开关", BaseDeviceDetailActivity.class);

        ((View) ReflectionHelpers.getField(controller(card, "deviceSettingController"), "rlEdit")).performClick();
        // The delay picker's fragment is tagged "selecttime"; wv_second selects the seconds wheel.
        Dialog times = dialog(card, "selecttime");
        ((WheelView) times.findViewById(R.id.wv_second)).setCurrentItem(2);
        times.findViewById(R.id.confirm_button).performClick();

        // The toast is awaited first, and the cloud value is then asserted without polling, which
        // relies on the value being stored before the toast appears.
        Drive.awaitToast("设置延时时间成功");
        // Selecting wheel index 2 is expected to be stored as laterTime "0A" and shown on the row
        // as "10秒".
        assertEquals("0A", action(mac, "laterTime"));
        Drive.await("the delay on the screen", () -> "10秒".equals(content(card, "deviceSettingController")));
    }

    /** The clothes hanger goes up, lights, takes a drying mode; each state comes back. */
    @Test
    public void clothesHangerMovesLightsAndTakesMode() {
        String mac = "00124B0000091301";
        home("13800000913", zigbee(mac, "0FAA", "0C", "01", "晾衣架"));
        HomeActivity home = signIn("13800000913", "晾衣架");
        BaseDeviceDetailActivity hanger = openFromDeviceTab(home, "晾衣架", BaseDeviceDetailActivity.class);

        ((View) ReflectionHelpers.getField(controller(hanger, "deviceSwitchStopController"), "tvBtn1")).performClick();
        // The check is against the raw JSON text of the stored actions, so the quoted key and
        // value must match exactly.
        Drive.await("the hanger going up", () -> storedNamed("晾衣架").getActions().contains("\"motorState\":\"01\""));

        SwitchView light = (SwitchView) ReflectionHelpers.getField(controller(hanger, "deviceSwitchController"), "sbSwitch");
        light.performClick();
        Drive.await("the light on", () -> storedNamed("晾衣架").getActions().contains("\"lightState\":\"01\""));
        // The stored state and the widget are awaited separately, because the switch's shown state
        // can update after the store does.
        Drive.await("the switch shown on", light::isOpened);

        ((View) ReflectionHelpers.getField(controller(hanger, "deviceSetModeController"), "rlEdit")).performClick();
        // Confirming without changing the selection is expected to store modeState "01".
        dialog(hanger, "mode").findViewById(R.id.confirm_button).performClick();
        Drive.await("the drying mode", () -> "01".equals(action(mac, "modeState")));
    }

    /** Disinfection is refused until the hanger reports it is at its upper limit ("08"). */
    @Test
    public void clothesHangerDisinfectsOnlyAtUpperLimit() {
        String mac = "00124B0000091601";
        home("13800000916", zigbee(mac, "0FAA", "0C", "01", "阳台晾衣架"));
        HomeActivity home = signIn("13800000916", "阳台晾衣架");
        BaseDeviceDetailActivity hanger = openFromDeviceTab(home, "阳台晾衣架", BaseDeviceDetailActivity.class);
        // The row view is taken once and clicked again later, because the controller keeps the
        // same view for the screen's lifetime.
        View modeRow = (View) ReflectionHelpers.getField(controller(hanger, "deviceSetModeController"), "rlEdit");

        modeRow.performClick();
        Dialog mode = dialog(hanger, "mode");
        android.widget.Spinner modes = mode.findViewById(R.id.sp_mode);
        // Index 2 is the third entry, which the label check below expects to begin with 消毒模式.
        modes.setSelection(2);
        // The name label changes only after the Spinner's selection has been handled, so it is
        // awaited instead of read at once.
        Drive.await("消毒模式 chosen", () -> ((TextView) mode.findViewById(R.id.tv_mode_name)).getText().toString().startsWith("消毒模式"));
        mode.findViewById(R.id.confirm_button).performClick();
        assertEquals("消毒模式和负离子模式需晾衣架到达上限位", ShadowToast.getTextOfLatestToast());
        assertEquals(null, action(mac, "modeState"));

        // the hanger reaches its upper limit and says so
        CloudServer cloud = Drive.cloud();
        // The cloud record is updated and the report is published under one lock, so a read cannot
        // see one without the other. The report repeats the seeded identifiers with deviceStatus
        // "08".
        synchronized (cloud.store) {
            JsonObject device = cloud.store.first("devices", d -> mac.equals(CloudStore.str(d, "zigbeeMac")));
            device.addProperty("actions", "{\"deviceStatus\":\"08\"}");
            cloud.store.mqtt.publish(GW, "{\"gatewayMac\":\"" + GW + "\",\"deviceMac\":\"" + mac
                    + "\",\"odIndex\":\"0FAA\",\"deviceType\":\"0C\",\"productType\":\"01\",\"actions\":{\"deviceStatus\":\"08\"}}");
        }
        // The app must store the "08" report before the mode is tried again; otherwise the second
        // confirm would be refused as well.
        Drive.await("the limit reported", () -> storedNamed("阳台晾衣架").getActions().contains("\"deviceStatus\":\"08\""));
        modeRow.performClick();
        Dialog again = dialog(hanger, "mode");
        ((android.widget.Spinner) again.findViewById(R.id.sp_mode)).setSelection(2);
        Drive.await("消毒模式 chosen", () -> ((TextView) again.findViewById(R.id.tv_mode_name)).getText().toString().startsWith("消毒模式"));
        again.findViewById(R.id.confirm_button).performClick();
        // With the upper limit reported, the same selection is accepted and stored as modeState
        // "04".
        Drive.await("disinfection on", () -> "04".equals(action(mac, "modeState")));
    }

    /** A fan key learns the code the transponder receives, then sends that code. */
    @Test
    public void fanKeyLearnsAndSends() {
        String mac = "00124B0000091401";
        JsonObject fan = new JsonObject();
        // The fan is a plain type-6 record that shares the transponder's zigbeeMac instead of
        // being built with Seed.zigbee.
        fan.addProperty("type", 6);
        fan.addProperty("zigbeeMac", mac);
        fan.addProperty("name", "落地扇");
        fan.addProperty("imgUrl", "fan");
        home("13800000914", zigbee(mac, "0FAA", "09", "01", "红外转发器"), fan);
        // MqttSupport.signIn is called directly here, so unlike the signIn helper this does not
        // wait for the gateway subscription.
        HomeActivity home = MqttSupport.signIn("13800000914", "pw");
        Drive.await("the device list", () -> storedNamed("落地扇") != null);
        // The detail screen is opened through ToDeviceDetailUtil with the stored device rather
        // than from the device tab.
        ToDeviceDetailUtil.toDeviceDetail(home, storedNamed("落地扇"));
        FanActivity screen = Drive.next(FanActivity.class);
        awaitKeyList(screen);

        // A long click on the key starts learning. The stub then receives "1A2B3C4D", and
        // confirming the dialog tagged "dialog" saves it.
        screen.findViewById(R.id.tv_shake).performLongClick();
        RemoteRoutes.receive("1A2B3C4D");
        dialog(screen, "dialog").findViewById(R.id.confirm_button).performClick();
        // Learning is confirmed by an irSlots record on the cloud that holds the received code.
        Drive.await("the key learned", () -> record("irSlots", k -> "1A2B3C4D".equals(CloudStore.str(k, "code"))) != null);
        Drive.awaitToast("学习成功");

        // A short click on the same key must send the learned code, which shows up as an irSent
        // record.
        screen.findViewById(R.id.tv_shake).performClick();
        Drive.await("the learned code sent", () -> record("irSent", s -> "1A2B3C4D".equals(CloudStore.str(s, "code"))) != null);
    }

    /** The lock's push type is chosen in SelectPushTypeDialog; its log opens the message records. */
    @Test
    public void fingerprintLockTakesPushType() {
        String mac = "00124B0000091501";
        home("13800000915", zigbee(mac, "0FBE", "02", "02", "侧门指纹锁"));
        HomeActivity home = signIn("13800000915", "侧门指纹锁");
        FingerprintLockActivity lock = openFromDeviceTab(home, "侧门指纹锁", FingerprintLockActivity.class);
        // The expected labels come from the app's own push_type array, so the test follows
        // whatever text it holds.
        String[] pushTypes = lock.getResources().getStringArray(R.array.push_type);

        Drive.click(lock, R.id.rl_push_type);
        Dialog types = dialog(lock, "dialog");
        ((WheelView) types.findViewById(R.id.wv)).setCurrentItem(1);
        types.findViewById(R.id.tv_sure).performClick();

        // Wheel index 1 is expected to be stored as pushType 2, and the label shown is
        // pushTypes[1].
        Drive.await("the push type on the cloud", () -> CloudStore.num(record("devices", d -> mac.equals(CloudStore.str(d, "zigbeeMac"))), "pushType") == 2);
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        Drive.await("the push type shown", () -> pushTypes[1].contentEquals(((TextView) lock.findViewById(R.id.tv_push_type)).getText()));

        Drive.click(lock, R.id.rl_view_log);
        MessageRecordActivity records = Drive.next(MessageRecordActivity.class);
        // The log row hands the Device to MessageRecordActivity as the "device" parcelable extra;
        // its MAC must be this lock's.
        assertEquals(mac, ((Device) records.getIntent().getParcelableExtra("device")).getZigbeeMac());
    }
}
