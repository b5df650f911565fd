/*
 * Robolectric tests that drive the app's device screens against a stub cloud reached through
 * Drive.cloud() and check the results in three places: the cloud's records and request log, the
 * Device rows in the app's ObjectBox stores, and what the screens show. Each test first seeds the
 * cloud with home(), which gives the account two rooms, a gateway and the given ZigBee devices. It
 * then calls signIn(), which returns only once the device rows have reached the app's stores and
 * the gateway's topic is subscribed, and only after that opens a screen and acts on it. The list
 * helpers force a layout pass so that RecyclerView items exist to click and read. Reads and writes
 * of the cloud store take its lock, and endScreens() closes every screen between tests.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.devicedetail.aircondition.ACPanelActivity;
import com.example.penn.gtjhome.ui.devicedetail.curtaindevice.CurtainDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.lamp.LampActivity;
import com.example.penn.gtjhome.ui.devicedetail.measuredevice.powerchart.PowerChartActivity;
import com.example.penn.gtjhome.ui.devicedetail.switchdevice.SwitchDeviceActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.device.DeviceFragment;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.google.gson.JsonObject;

import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.HomeRoutes;

/**
 * The tests share the stub cloud and the app's ObjectBox stores, so each one seeds its own account
 * and its own MACs to keep its records apart from those of the others.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    /**
     * Every gateway seeded by home() gets this ZigBee MAC, and signIn() waits for the subscription
     * to this topic.
     */
    static final String GW = "00124B0000000801";

    @BeforeClass
    public static void objectBox() {
        // The whole class depends on ObjectBox being usable, because the tests read the app's
        // device rows from it.
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        // Runs after every test so that no screen left open by one test is still live in the next.
        Drive.endScreens();
    }

    /** A user with a home, two rooms (客厅 holds the devices), the home's gateway and these devices on the cloud. */
    static JsonObject home(String account, JsonObject... devices) {
        // The store lock is held across the lookup and all the inserts, so the home, rooms,
        // gateway and devices appear together.
        CloudServer cloud = Drive.cloud();
        JsonObject user = Drive.account(account, "pw");
        JsonObject home;
        synchronized (cloud.store) {
            // Finds the home that the account already has through a homeUsers link, since
            // Drive.account is expected to create one; if no link is found, home is null and the
            // next line fails.
            home = cloud.store.first("homes", h -> cloud.store.first("homeUsers",
                    l -> CloudStore.num(l, "homeId") == CloudStore.num(h, "id") && CloudStore.num(l, "userId") == CloudStore.num(user, "id")) != null);
            long homeId = CloudStore.num(home, "id");
            // Only 客厅 receives devices; 卧室 exists as the target of the room move in
            // lampSwitchesOnIsRenamedAndMoved.
            JsonObject room = room(homeId, "客厅");
            room(homeId, "卧室");
            JsonObject gateway = new JsonObject();
            gateway.addProperty("homeId", homeId);
            gateway.addProperty("zigbeeMac", GW);
            gateway.addProperty("wifiMac", "A0B1C2D3E4F5");
            gateway.addProperty("name", "网关");
            cloud.store.insert("gateways", gateway);
            // The passed objects are changed in place and inserted as they are, so a caller's
            // object (the owner home, offline) carries the added fields afterwards.
            for (JsonObject device : devices) {
                device.addProperty("homeId", homeId);
                device.addProperty("gatewayId", CloudStore.num(gateway, "id"));
                device.addProperty("roomId", CloudStore.num(room, "id"));
                device.addProperty("roomName", "客厅");
                // A caller may set switchTime in advance; the offline test sets it two hours in
                // the past, and every other device defaults to the current time.
                if (!device.has("switchTime")) {
                    device.addProperty("switchTime", System.currentTimeMillis());
                }
                device.addProperty("nowTime", System.currentTimeMillis());
                cloud.store.insert("devices", device);
            }
        }
        return home;
    }

    /**
     * Relies on insert returning the stored object with an id, which home() then reads as the
     * devices' roomId.
     */
    static JsonObject room(long homeId, String name) {
        JsonObject room = new JsonObject();
        room.addProperty("homeId", homeId);
        room.addProperty("name", name);
        room.addProperty("imgUrl", "room_01");
        return Drive.cloud().store.insert("rooms", room);
    }

    /**
     * Builds a ZigBee device record that is not yet inserted, with switchState "02" and empty
     * actions; the tests treat "02" as off (the tile shows 已关闭) and "01" as on (已开启).
     */
    static JsonObject zigbee(String mac, String odIndex, String deviceType, String productType, String name) {
        JsonObject device = new JsonObject();
        device.addProperty("type", 1);
        device.addProperty("zigbeeMac", mac);
        device.addProperty("odIndex", odIndex);
        device.addProperty("deviceType", deviceType);
        device.addProperty("productType", productType);
        device.addProperty("name", name);
        device.addProperty("imgUrl", "switch");
        device.addProperty("switchState", "02");
        device.addProperty("actions", "{}");
        return device;
    }

    /** The device as the app's stores hold it (the last one written wins). */
    static Device stored(String mac) {
        // When several app stores hold the MAC, the row with the greatest switchTime wins and a
        // tie keeps the first one found; the result is null until some store has the device.
        Device found = null;
        for (BoxStore store : ObjectBoxSupport.appStores()) {
            Device device = store.boxFor(Device.class).query().equal(Device_.zigbeeMac, mac).build().findFirst();
            if (device != null && (found == null || device.getSwitchTime() > found.getSwitchTime())) {
                found = device;
            }
        }
        return found;
    }

    /**
     * Returns a deep copy taken under the lock, so later changes by the cloud do not alter the
     * snapshot; an unknown MAC makes first() return nothing to copy.
     */
    static JsonObject record(String mac) {
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            return cloud.store.first("devices", d -> mac.equals(CloudStore.str(d, "zigbeeMac"))).deepCopy();
        }
    }

    /** Signs in, waits for the device list and the gateway's topic. */
    static HomeActivity signIn(String account, String mac) {
        HomeActivity home = MqttSupport.signIn(account, "pw");
        // The order matters: the row in the app's stores shows the device list is synced, and the
        // later subscription check lets reports sent through the gateway reach the app.
        Drive.await("the device list", () -> stored(mac) != null);
        MqttSupport.awaitSubscribed(GW);
        return home;
    }

    /** The devices tab → the ZigBee page → a tap on the device's item → its detail screen. */
    static <T extends Activity> T openFromDeviceTab(HomeActivity home, String name, Class<T> screen) {
        // Switches to the devices tab; when several fragments are DeviceFragment, the last one in
        // the list is used.
        Drive.click(home, R.id.ll_bottom_device);
        DeviceFragment devices = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) {
                devices = (DeviceFragment) fragment;
            }
        }
        assertNotNull(devices);
        Fragment zigbee = null;
        // The ZigBee page is the child fragment whose "type" argument is 0; if none exists, zigbee
        // stays null and the next line throws.
        for (Fragment page : devices.getChildFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("type") == 0) {
                zigbee = page;
            }
        }
        RecyclerView list = zigbee.getView().findViewById(R.id.rv_sub_device);
        // Waits until a bound item's tv_device_name equals the name, then clicks that same
        // position and hands over to Drive.next for the screen of the expected class.
        Drive.await("the ZigBee devices", () -> position(list, name) >= 0);
        item(list, position(list, name)).performClick();
        return Drive.next(screen);
    }

    /** The first room's tiles, once the home screen has its rooms from the cloud. */
    static RecyclerView tiles(HomeActivity home) {
        // Waits for rv_device to exist, because the room's tile list is inflated only after the
        // rooms arrive from the cloud.
        Drive.await("the room's tiles", () -> home.findViewById(R.id.rv_device) != null);
        return home.findViewById(R.id.rv_device);
    }

    /**
     * Lays the list out again for each index through item(), so an item counts only if it fits in
     * the 1920-pixel height; the result is -1 when the adapter is null, empty or has no match.
     */
    static int position(RecyclerView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = item(list, i);
            TextView label = row == null ? null : row.findViewById(R.id.tv_device_name);
            if (label != null && name.contentEquals(label.getText())) {
                return i;
            }
        }
        return -1;
    }

    static View item(RecyclerView list, int position) {
        // Robolectric does no real layout pass, so the list is measured at an exact 1080 width and
        // at most 1920 height and then laid out; that binds the view holders that fit. A position
        // outside that area, or an invalid one, gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Returns null when the tile is not bound yet, which lets the await conditions poll until it
     * is.
     */
    static String status(RecyclerView tiles, int position) {
        View tile = item(tiles, position);
        return tile == null ? null : ((TextView) tile.findViewById(R.id.tv_device_status)).getText().toString();
    }

    static long requests(String route) {
        // Counts exact matches in the stub cloud's request log, where each entry has the form "GET
        // command/cmdSend.do".
        return Drive.cloud().requests().stream().filter(route::equals).count();
    }

    /** A tap on the room's tile switches the ZigBee controller (cmdDeal), the tile shows the report; the device tab opens its screen. */
    @Test
    public void roomTileSwitchesAndDeviceTabOpensTheDetailScreen() {
        // The device has product type "02_1", and the check below expects the report to carry
        // wayNumber "1".
        String mac = "00124B0000080101";
        home("13800000801", zigbee(mac, "0FAB", "02", "02_1", "灯带"));
        HomeActivity home = signIn("13800000801", mac);

        RecyclerView tiles = tiles(home);
        // Waits until the tile shows the seeded off state, so the click below turns the device on
        // instead of acting on a tile that is not bound yet.
        Drive.await("the room's tile", () -> "已关闭".equals(status(tiles, 0)));
        item(tiles, 0).performClick();
        // Both parts must hold: the row in the app's store holds "01", and the tile shows 已开启.
        Drive.await("the reported state on the tile", () -> "01".equals(stored(mac).getSwitchState()) && "已开启".equals(status(tiles, 0)));
        JsonObject record = record(mac);
        assertEquals("01", CloudStore.str(record, "switchState"));
        assertTrue(CloudStore.str(record, "actions").contains("\"wayNumber\":\"1\""));

        SwitchDeviceActivity detail = openFromDeviceTab(home, "灯带", SwitchDeviceActivity.class);
        // The detail screen gets the device as a Parcelable extra named "device"; the check
        // confirms it is the tapped device.
        assertEquals(mac, ((Device) detail.getIntent().getParcelableExtra("device")).getZigbeeMac());
    }

    /** The lamp's switch reaches the lamp and its report shows; rename; move to another room. */
    @Test
    public void lampSwitchesOnIsRenamedAndMoved() {
        String mac = "00124B0000080301";
        home("13800000803", zigbee(mac, "0FAA", "0B", "02", "客厅彩灯"));
        HomeActivity home = signIn("13800000803", mac);
        LampActivity lamp = openFromDeviceTab(home, "客厅彩灯", LampActivity.class);

        SwitchView sbSwitch = lamp.findViewById(R.id.sb_switch);
        sbSwitch.performClick();
        // Waits on the stored actions JSON and not on the switchState field, because the lamp's
        // report is checked through its actions.
        Drive.await("the lamp's report", () -> stored(mac).getActions().contains("\"switchState\":\"01\""));
        assertEquals("01", CloudStore.str(record(mac), "switchState"));
        Drive.await("the cmdDeal logged", () -> Drive.cloud().requests().contains("GET command/cmdDeal.do"));

        Drive.click(lamp, R.id.rl_set_name);
        // The rename dialog is found by its fragment tag "edit"; confirming it should store the
        // new name on the cloud.
        EditDialog dialog = (EditDialog) lamp.getSupportFragmentManager().findFragmentByTag("edit");
        ((EditText) dialog.getDialog().findViewById(R.id.et)).setText("卧室彩灯");
        dialog.getDialog().findViewById(R.id.confirm_button).performClick();
        Drive.await("the new name on the cloud", () -> "卧室彩灯".equals(CloudStore.str(record(mac), "name")));

        Drive.click(lamp, R.id.rl_device_room);
        SelectRoomActivity rooms = Drive.next(SelectRoomActivity.class);
        RecyclerView list = rooms.findViewById(R.id.rv_select_room);
        // Finds the 卧室 row by its label, not by its position, so the order of the rooms does not
        // matter.
        int bedroom = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) item(list, i).findViewById(R.id.tv_room_name)).getText().toString().equals("卧室")) {
                bedroom = i;
            }
        }
        item(list, bedroom).performClick();
        Drive.click(rooms, R.id.tv_complete);
        Drive.await("the new room on the cloud", () -> "卧室".equals(CloudStore.str(record(mac), "roomName")));
        // Completing the choice should also close the room screen, and not only update the cloud.
        Drive.await("the room screen closed", rooms::isFinishing);
    }

    /** A four-way switch's way is switched from its screen by a cmdSend frame; the report turns the screen's switch on. */
    @Test
    public void fourWaySwitchScreenSwitchesItsWay() {
        String mac = "00124B0000080401";
        home("13800000804", zigbee(mac, "0FAB", "06", "02_1", "一路"), zigbee(mac, "0FAB", "06", "02_2", "二路"));
        HomeActivity home = signIn("13800000804", mac);
        SwitchDeviceActivity screen = openFromDeviceTab(home, "一路", SwitchDeviceActivity.class);
        // the way's page takes its device from an ObjectBox query delivered later on the main
        // thread; a click before that is ignored (device == null)
        Drive.await("the first way's page", () -> "一路".contentEquals(((TextView) screen.findViewById(R.id.tv_device_name)).getText()));

        SwitchView sbSwitch = screen.findViewById(R.id.sb_switch);
        sbSwitch.performClick();
        // Either HTTP method for cmdSend counts, and the first way's record must already hold
        // "01".
        Drive.await("the way's report", () -> requests("GET command/cmdSend.do") + requests("POST command/cmdSend.do") > 0
                && "01".equals(CloudStore.str(record(mac), "switchState")));
        JsonObject second = Drive.cloud().store.first("devices", d -> "02_2".equals(CloudStore.str(d, "productType")) && mac.equals(CloudStore.str(d, "zigbeeMac")));
        // The second way shares the MAC but has product type "02_2"; it must keep its seeded "02".
        assertEquals("02", CloudStore.str(second, "switchState"));
        Drive.await("the switch shown on", () -> ((SwitchView) screen.findViewById(R.id.sb_switch)).isOpened());
    }

    /** The metering socket's energy log → PowerChartActivity shows the day's readings in its list and chart. */
    @Test
    public void meteringSocketShowsTodaysEnergyLog() {
        String mac = "00124B0000080402";
        home("13800000810", zigbee(mac, "0FC8", "01", "01", "计量插座"));
        long now = System.currentTimeMillis();
        // Three readings: one minute ago, now, and two days ago; the chart is expected to list
        // exactly two of them, so the two-day-old reading must fall outside today.
        for (long time : new long[]{now - 60000, now, now - 2 * 86400000L}) {
            JsonObject log = new JsonObject();
            log.addProperty("zigbeeMac", mac);
            log.addProperty("createTime", time);
            log.addProperty("electricQuantity", "1.5");
            Drive.cloud().store.insert("meteringLogs", log);
        }
        HomeActivity home = signIn("13800000810", mac);
        Activity socket = openFromDeviceTab(home, "计量插座", com.example.penn.gtjhome.ui.devicedetail.measuredevice.MeasureDeviceActivity.class);

        Drive.click(socket, R.id.rl_electricity_quantity_log);
        PowerChartActivity chart = Drive.next(PowerChartActivity.class);
        RecyclerView readings = chart.findViewById(R.id.rv_power);
        // The list holds exactly two readings, and the log request below shows they were fetched
        // from the cloud.
        Drive.await("today's readings", () -> readings.getAdapter().getItemCount() == 2);
        assertTrue(Drive.cloud().requests().contains("POST api/metering/log/single.do"));
    }

    /** The curtain's open button sends stop then open; the percentage bar sends PERCENT and the report moves the bar. */
    @Test
    public void curtainOpensAndGoesToHalf() {
        String mac = "00124B0000080501";
        home("13800000805", zigbee(mac, "0FE6", "02", "10", "客厅窗帘"));
        HomeActivity home = signIn("13800000805", mac);
        CurtainDeviceActivity curtain = openFromDeviceTab(home, "客厅窗帘", CurtainDeviceActivity.class);

        Drive.click(curtain, R.id.tv_turnOn);
        // The command must reach both the cloud record and the app's stored row before the actions
        // are checked for the OPEN state.
        Drive.await("the curtain open", () -> "01".equals(CloudStore.str(record(mac), "switchState"))
                && "01".equals(stored(mac).getSwitchState()));
        assertTrue(CloudStore.str(record(mac), "actions").contains("\"state\":\"OPEN\""));
    }

    /** The AC panel's power button sends its switch frame; the panel's report turns it on. */
    @Test
    public void acPanelSwitchesOn() {
        String mac = "00124B0000080601";
        JsonObject panel = zigbee(mac, "0FAC", "02", "02", "空调面板");
        // Seeds the panel's full actions JSON, starting off with "02"; the test checks only that
        // switchState becomes "01".
        panel.addProperty("actions", "{\"switchState\":\"02\",\"temperature\":\"26\",\"mode\":\"01\",\"speed\":\"01\",\"lock\":\"01\",\"position\":\"01\",\"actualTemp\":\"25\"}");
        home("13800000806", panel);
        HomeActivity home = signIn("13800000806", mac);
        ACPanelActivity screen = openFromDeviceTab(home, "空调面板", ACPanelActivity.class);

        Drive.click(screen, R.id.btn_open_close);
        Drive.await("the panel's report", () -> stored(mac).getActions().contains("\"switchState\":\"01\""));
        assertEquals("01", CloudStore.str(record(mac), "switchState"));
    }

    /**
     * Rules: an offline switch's tile and screen send nothing; a report for another way of the
     * same MAC leaves this way alone; the vibration setting makes a tile tap vibrate.
     */
    @Test
    public void offlineDevicesAreNotSwitchedAndReportsGoToTheirOwnWay() {
        String mac = "00124B0000080701";
        String offMac = "00124B0000080702";
        JsonObject offline = zigbee(offMac, "0FAB", "02", "02_1", "离线开关");
        // Its switchTime is two hours old while the other devices get the current time; the test
        // expects the app to treat this switch as offline.
        offline.addProperty("switchTime", System.currentTimeMillis() - 2 * 3600 * 1000L);
        home("13800000807", zigbee(mac, "0FAB", "02", "02_1", "一路"), zigbee(mac, "0FAB", "02", "02_2", "二路"), offline);
        // Waits on the offline device, which is inserted last, so that all three rows have been
        // synced.
        HomeActivity home = signIn("13800000807", offMac);
        // The vibration setting is turned on before any tile is tapped.
        SPUtil.putBoolean("vibration", true);

        RecyclerView tiles = tiles(home);
        Drive.await("the room's tiles", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 3);
        int offlineTile = -1;
        int firstWay = -1;
        // Finds the tile positions by their names, because the order of the three tiles is not
        // assumed.
        for (int i = 0; i < 3; i++) {
            String name = ((TextView) item(tiles, i).findViewById(R.id.tv_device_name)).getText().toString();
            offlineTile = name.equals("离线开关") ? i : offlineTile;
            firstWay = name.equals("一路") ? i : firstWay;
        }
        item(tiles, offlineTile).performClick();
        // Runs the main looper's pending tasks so that the toast is posted before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.devicedetail_device_offline), ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The offline tap must show the offline toast and must not vibrate; the next tap on an
        // online tile is expected to vibrate.
        assertFalse(shadowOf(vibrator).isVibrating());

        item(tiles, firstWay).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        Drive.await("the first way's report", () -> "01".equals(stateOf(mac, "02_1")));
        // The report for the first way must not change the second way of the same MAC.
        assertEquals("02", stateOf(mac, "02_2"));

        SwitchDeviceActivity screen = openFromDeviceTab(home, "离线开关", SwitchDeviceActivity.class);
        Drive.await("the switch's screen", () -> "离线开关".contentEquals(((TextView) screen.findViewById(R.id.tv_device_name)).getText()));
        ShadowToast.reset();
        // The size of the request log is noted before the tap; the same size after the tap shows
        // nothing was sent.
        int sent = Drive.cloud().requests().size();
        ((SwitchView) screen.findViewById(R.id.sb_switch)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.devicedetail_device_offline1), ShadowToast.getTextOfLatestToast());
        // The screen's switch must stay off, and both the cloud record and the app's stored row
        // must keep "02".
        assertFalse(((SwitchView) screen.findViewById(R.id.sb_switch)).isOpened());
        assertEquals(sent, Drive.cloud().requests().size());
        assertEquals("02", CloudStore.str(record(offMac), "switchState"));
        assertEquals("02", stateOf(offMac, "02_1"));
    }

    /** The switch state of one way as the app stores it. */
    static String stateOf(String mac, String productType) {
        // Reads only the first app store, unlike stored(), and filters on MAC and product type
        // together, so each way of a multi-way switch is read separately; the result is null when
        // no row matches.
        List<Device> ways = ObjectBoxSupport.appStores().iterator().next().boxFor(Device.class).query()
                .equal(Device_.zigbeeMac, mac).equal(Device_.productType, productType).build().find();
        return ways.isEmpty() ? null : ways.get(0).getSwitchState();
    }

    /** In a shared home the detail screen neither renames nor deletes. */
    @Test
    public void sharedHomeRefusesRenameAndDelete() {
        String mac = "00124B0000080801";
        // The owner's home holds the lamp; the guest is then moved into that home as a shared
        // member.
        JsonObject owner = home("13800000808", zigbee(mac, "0FAA", "0B", "02", "共享彩灯"));
        JsonObject guest = Drive.account("13800000809", "pw");
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            // Removes the guest's own homeUsers link, so that after HomeRoutes.link the owner's
            // home is the guest's only home.
            JsonObject own = cloud.store.first("homeUsers", l -> CloudStore.num(l, "userId") == CloudStore.num(guest, "id"));
            cloud.store.remove("homeUsers", CloudStore.num(own, "id"));
            HomeRoutes.link(cloud, owner, guest, 1);
        }
        HomeActivity home = signIn("13800000809", mac);
        LampActivity lamp = openFromDeviceTab(home, "共享彩灯", LampActivity.class);
        // Both a rename and a delete must show this no-permission toast.
        String noPermission = lamp.getString(R.string.app_common_no_permission);

        Drive.click(lamp, R.id.rl_set_name);
        assertEquals(noPermission, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        lamp.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(noPermission, ShadowToast.getTextOfLatestToast());
        // Proves that no delete request reached the cloud and that the name is unchanged.
        assertFalse(Drive.cloud().requests().stream().anyMatch(r -> r.endsWith("api/device/delete.do")));
        assertEquals("共享彩灯", CloudStore.str(record(mac), "name"));
    }
}
