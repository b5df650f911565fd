/*
 * More Robolectric tests, each opening a detail screen or a room-tile dialog the way a user
 * reaches it. Covered are a heater, a Wi-Fi curtain and a Wi-Fi socket over MQTT, infrared and
 * BroadLink air conditioners, a heating panel, a central AC and its sub-units. Every test seeds
 * devices through ControlJobsTest.home, signs in, acts on the screen, and waits for the stub cloud
 * record, the app's stored device and the views to agree. The static helpers here are shared with
 * ControlMoreJobsTest: openFrom navigates the devices tab by page type; actionsOf and text read
 * results; wifiDevice and infrared build cloud device records; dialog searches the fragment tree
 * for a tag; tile waits for a tile's position.
 */
package com.example.penn.gtjhome.jobs;

import static com.example.penn.gtjhome.jobs.ControlJobsTest.home;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.item;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.openFromDeviceTab;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.record;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.signIn;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.stored;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.tiles;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.zigbee;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.devicedetail.heater.ElectricHeaterActivity;
import com.example.penn.gtjhome.ui.devicedetail.heater.HeatingPanelActivity;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.ui.devicedetail.aircondition.AirConditionActivity;
import com.example.penn.gtjhome.ui.devicedetail.aircondition.BlAcActivity;
import com.example.penn.gtjhome.ui.devicedetail.centeraircondition.AcDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.centeraircondition.CenterAirConditionActivity;
import com.example.penn.gtjhome.ui.devicedetail.centeraircondition.SelectAirConditionNumberActivity;
import com.example.penn.gtjhome.ui.devicedetail.curtaindevice.wificurtain.WiFiCurtainActivity;
import com.example.penn.gtjhome.ui.devicedetail.curtaindevice.wificurtain.WifiCurtainTimerActivity;
import com.example.penn.gtjhome.ui.devicedetail.wifisocket.WifiSocketActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.device.DeviceFragment;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ch.ielse.view.SwitchView;
import stubs.Stands;
import stubs.cloud.CloudStore;

/** Detail screens and dialogs, each run from the screen the user opens it on. */
@RunWith(RobolectricTestRunner.class)
public class ControlScreensJobsTest {

    /**
     * Runs once before any test of the class, because the tests read devices the app keeps through
     * ObjectBox.
     */
    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    /**
     * Closes the screens each test opened, so the next test starts without them.
     */
    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /** The devices tab → the page of this type (0 ZigBee, 1 Wi-Fi, 2 infrared) → a tap on the device's item → its screen. */
    static <T extends Activity> T openFrom(HomeActivity home, int type, String name, Class<T> screen) {
        // The device pages only exist once the bottom devices tab has been opened.
        Drive.click(home, R.id.ll_bottom_device);
        Fragment page = null;
        // The pages sit inside the DeviceFragment's child manager; the one picked is the last
        // whose "type" argument equals the requested type.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) {
                for (Fragment sub : fragment.getChildFragmentManager().getFragments()) {
                    if (sub.getArguments() != null && sub.getArguments().getInt("type") == type) {
                        page = sub;
                    }
                }
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.rv_sub_device);
        // The list fills in after the page is shown, so the test waits until the named device has
        // a position.
        Drive.await("the devices of page " + type, () -> ControlJobsTest.position(list, name) >= 0);
        item(list, ControlJobsTest.position(list, name)).performClick();
        // Returns the screen started by the tap, cast to the requested class.
        return Drive.next(screen);
    }

    /**
     * The cloud keeps a device's actions as a JSON string, so it is parsed into an object on each
     * call.
     */
    static JsonObject actionsOf(String mac) {
        return JsonParser.parseString(CloudStore.str(record(mac), "actions")).getAsJsonObject();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The electric heater is switched on (HeaterCommand frame), then set to switch off in 2 h 30 min (SceneTimingDialog). */
    @Test
    public void electricHeaterSwitchesOnAndTimesItsOff() {
        String mac = "00124B0000086001";
        home("13800008601", zigbee(mac, "0FE6", "02", "06", "电暖器"));
        HomeActivity home = signIn("13800008601", mac);
        ElectricHeaterActivity heater = openFromDeviceTab(home, "电暖器", ElectricHeaterActivity.class);

        Drive.click(heater, R.id.btn_open_close);
        // The button turning to the "close" label shows the app took the heater's report, not just
        // that a command was sent.
        Drive.await("the heater's report", () -> "01".equals(CloudStore.str(record(mac), "switchState"))
                && heater.getString(R.string.devicedetail_air_condition_close).equals(text(heater, R.id.btn_open_close)));

        Drive.click(heater, R.id.rl_timing);
        // The timing dialog is looked up under the tag "timing" right after the click, with no
        // wait.
        DialogFragment timing = (DialogFragment) heater.getSupportFragmentManager().findFragmentByTag("timing");
        Dialog dialog = timing.getDialog();
        ((WheelView) dialog.findViewById(R.id.wv_hour)).setCurrentItem(2);
        ((WheelView) dialog.findViewById(R.id.wv_minute)).setCurrentItem(30);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Hour wheel 2 and minute wheel 30 must appear as "2时30分自动关机"; below, the cloud holds mode
        // "03" and time "2:30".
        Drive.await("the timer shown", () -> "2时30分自动关机".equals(text(heater, R.id.tv_timing)));
        JsonObject actions = actionsOf(mac);
        assertEquals("03", CloudStore.str(actions, "mode"));
        assertEquals("2:30", CloudStore.str(actions, "time"));
    }

    /** The Wi-Fi curtain opens over MQTT; a timer set on WifiCurtainTimerActivity is sent (cnf), kept by the motor and listed. */
    @Test
    public void wifiCurtainOpensAndKeepsATimer() {
        String wifiMac = "A0B1C2D38605";
        // The motor starts with an empty timerArray, so the single entry checked later must be the
        // new one.
        home("13800008605", wifiDevice(wifiMac, "WifiCurtain", "卧室窗帘", "curtain", "0", "{\"timerArray\":[]}"));
        HomeActivity home = signIn("13800008605", wifiMac);
        // The app must be subscribed to the motor's client topic before the screen sends anything,
        // so the motor's replies reach it.
        MqttSupport.awaitSubscribed("client/cmotor/_" + wifiMac);
        WiFiCurtainActivity screen = openFrom(home, 1, "卧室窗帘", WiFiCurtainActivity.class);

        Drive.click(screen, R.id.tv_turnOn);
        // The cloud's copy of the motor's state gains wifiCurtainInfo, with deviceState 1 after
        // the open.
        Drive.await("the motor's state", () -> actionsOf(wifiMac).has("wifiCurtainInfo")
                && actionsOf(wifiMac).getAsJsonObject("wifiCurtainInfo").get("deviceState").getAsInt() == 1);

        Drive.click(screen, R.id.iv_add_timer);
        WifiCurtainTimerActivity timer = Drive.next(WifiCurtainTimerActivity.class);
        ((WheelView) timer.findViewById(R.id.wv_hour)).setCurrentItem(7);
        ((WheelView) timer.findViewById(R.id.wv_minute)).setCurrentItem(15);
        timer.findViewById(R.id.tv_right).performClick();
        // The timer screen's result is handed back to the curtain screen by hand, since
        // Robolectric does not deliver it.
        Intent result = shadowOf(timer).getResultIntent();
        shadowOf(screen).receiveResult(timer.getIntent(), shadowOf(timer).getResultCode(), result);
        Drive.await("the timer kept by the motor", () -> actionsOf(wifiMac).has("timerArray")
                && actionsOf(wifiMac).getAsJsonArray("timerArray").size() == 1);
        // The one kept timer must hold the wheels' hour 7 and minute 15.
        JsonObject kept = actionsOf(wifiMac).getAsJsonArray("timerArray").get(0).getAsJsonObject();
        assertEquals(7, kept.get("hour").getAsInt());
        assertEquals(15, kept.get("minute").getAsInt());
        RecyclerView timers = screen.findViewById(R.id.rv_timer);
        // The timer is confirmed in the app's stored actions and in the screen's timer list.
        Drive.await("the kept timer listed", () -> stored(wifiMac).getActions().contains("\"hour\":7")
                && timers.getAdapter().getItemCount() == 1);
    }

    /** The Wi-Fi socket's switch publishes plug 01, then 00, which the socket takes and the screen and store show; a new name shows at once. */
    @Test
    public void wifiSocketSwitchesFromItsScreenAndShowsItsNewName() {
        String wifiMac = "A0B1C2D38619";
        home("13800008619", wifiDevice(wifiMac, "WifiSocket", "客厅插座", "air", "00", "{}"));
        HomeActivity home = signIn("13800008619", wifiMac);
        MqttSupport.awaitSubscribed("client/cmotor/_" + wifiMac);
        WifiSocketActivity screen = openFrom(home, 1, "客厅插座", WifiSocketActivity.class);

        SwitchView sbSwitch = screen.findViewById(R.id.sb_switch);
        // Each click flips the switch: first to plug "01", then back to "00".
        for (String plug : new String[]{"01", "00"}) {
            sbSwitch.performClick();
            Drive.await("plug " + plug + " taken by the socket", () -> plug.equals(CloudStore.str(record(wifiMac), "switchState")));
            // The switch view is open only while the plug is "01", and the stored device must
            // agree.
            Drive.await("plug " + plug + " shown and stored", () -> plug.equals(stored(wifiMac).getSwitchState())
                    && sbSwitch.isOpened() == "01".equals(plug));
        }
        // The broker must hold exactly the two publishes on the socket's server topic, in click
        // order.
        List<String> sent = Stands.broker().published(wifiMac + "__server");
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).contains("\"plug\":\"01\"") && sent.get(1).contains("\"plug\":\"00\""));

        Drive.click(screen, R.id.rl_set_name);
        // The rename dialog is the EditDialog under the tag "edit".
        EditDialog dialog = (EditDialog) screen.getSupportFragmentManager().findFragmentByTag("edit");
        ((EditText) dialog.getDialog().findViewById(R.id.et)).setText("卧室插座");
        dialog.getDialog().findViewById(R.id.confirm_button).performClick();
        Drive.await("the new name shown", () -> "卧室插座".equals(text(screen, R.id.tv_device_name)));
    }

    /** A Wi-Fi device (type 2) as the cloud lists it; its zigbeeMac is its Wi-Fi MAC. */
    static JsonObject wifiDevice(String wifiMac, String deviceType, String name, String imgUrl, String switchState, String actions) {
        JsonObject device = new JsonObject();
        device.addProperty("type", 2);
        device.addProperty("wifiMac", wifiMac);
        // The tests pass the Wi-Fi MAC to record and stored, and this is the field that carries
        // it.
        device.addProperty("zigbeeMac", wifiMac);
        device.addProperty("deviceType", deviceType);
        device.addProperty("name", name);
        device.addProperty("imgUrl", imgUrl);
        device.addProperty("switchState", switchState);
        device.addProperty("actions", actions);
        return device;
    }

    /**
     * An infrared device record: type 4, with the "air" image, starting switched off ("02").
     */
    static JsonObject infrared(String mac, String deviceType, String name, String actions) {
        JsonObject device = new JsonObject();
        device.addProperty("type", 4);
        device.addProperty("zigbeeMac", mac);
        device.addProperty("deviceType", deviceType);
        device.addProperty("name", name);
        device.addProperty("imgUrl", "air");
        device.addProperty("switchState", "02");
        device.addProperty("actions", actions);
        return device;
    }

    /** The infrared AC's screen (infrared page) switches it on by cmdDeal AC_SWITCH_SEND; the BroadLink AC's by AirController. */
    @Test
    public void infraredAndBroadLinkAcsSwitchOn() {
        String mac = "00124B0000086061";
        String bl = "00124B0000086062";
        home("13800008606", infrared(mac, "AC", "红外空调", "{}"),
                infrared(bl, "RM", "博联空调", "{\"did\":\"did8606\",\"pid\":\"pid\",\"mac\":\"mac\",\"cookie\":\"c\"}"));
        HomeActivity home = signIn("13800008606", bl);
        AirConditionActivity ac = openFrom(home, 2, "红外空调", AirConditionActivity.class);
        Drive.click(ac, R.id.btn_open_close);
        Drive.await("the AC on", () -> "01".equals(CloudStore.str(record(mac), "switchState"))
                && ac.findViewById(R.id.btn_open_close).isSelected());
        // The infrared AC's command is recorded with controlType AC_SWITCH_SEND.
        assertEquals("AC_SWITCH_SEND", CloudStore.str(actionsOf(mac), "controlType"));
        // The first AC screen is finished before the devices tab is used again for the second.
        ac.finish();

        BlAcActivity blAc = openFrom(home, 2, "博联空调", BlAcActivity.class);
        Drive.click(blAc, R.id.btn_open_close);
        Drive.await("the BroadLink AC on", () -> "01".equals(CloudStore.str(record(bl), "switchState"))
                && blAc.findViewById(R.id.btn_open_close).isSelected());
        // The BroadLink AC's state is kept in a separate airCondition field, which must read
        // isOpen true.
        assertTrue(CloudStore.str(record(bl), "airCondition").contains("\"isOpen\":true"));
    }

    /** The heating panel's power button sends its switch frame (0FAC); the report shows it on. */
    @Test
    public void heatingPanelSwitchesOn() {
        String mac = "00124B0000086063";
        JsonObject panel = zigbee(mac, "0FAC", "03", "02", "地暖面板");
        // The panel starts off ("02"), so the click below must switch it on.
        panel.addProperty("actions", "{\"switchState\":\"02\",\"temperature\":\"20\",\"lock\":\"02\",\"actualTemp\":\"18\"}");
        home("13800008607", panel);
        HomeActivity home = signIn("13800008607", mac);
        HeatingPanelActivity screen = openFrom(home, 0, "地暖面板", HeatingPanelActivity.class);

        Drive.click(screen, R.id.btn_open_close);
        // The button's "close" label shows that the panel's report reached the screen.
        Drive.await("the panel's report", () -> "01".equals(CloudStore.str(record(mac), "switchState"))
                && screen.getString(R.string.devicedetail_air_condition_close).equals(text(screen, R.id.btn_open_close)));
    }

    /** A central AC's first sub-unit is chosen (SelectAirConditionNumberActivity), listed, and switched on from AcDetailActivity. */
    @Test
    public void centralAcSubUnitIsAddedAndSwitchedOn() {
        String mac = "00124B0000086064";
        home("13800008608", zigbee(mac, "0FE6", "02", "07", "中央空调"));
        HomeActivity home = signIn("13800008608", mac);
        CenterAirConditionActivity central = openFrom(home, 0, "中央空调", CenterAirConditionActivity.class);

        Drive.click(central, R.id.rl_select_ac_number);
        SelectAirConditionNumberActivity select = Drive.next(SelectAirConditionNumberActivity.class);
        // Picks the picker's first sub-unit, then confirms with the title bar's right button.
        item(select.findViewById(R.id.rv_select_air_condition), 0).performClick();
        select.findViewById(R.id.tv_right).performClick();
        // The picker closes only once the sub-unit has been added.
        Drive.await("the sub-unit added", select::isFinishing);
        // Hands the picker's result back to the central AC screen, which then lists the sub-unit.
        shadowOf(central).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        RecyclerView units = central.findViewById(R.id.rv_air_conditions);
        Drive.await("the sub-unit listed", () -> units.getAdapter().getItemCount() == 1);

        item(units, 0).performClick();
        AcDetailActivity detail = Drive.next(AcDetailActivity.class);
        Drive.click(detail, R.id.btn_open_close);
        Drive.await("the sub-unit on", () -> detail.findViewById(R.id.btn_open_close).isSelected());
        // The sub-unit is its own cloud device named "空调1", sharing the central unit's zigbeeMac;
        // its switchState must read "01".
        JsonObject unit = Drive.cloud().store.first("devices", d -> "空调1".equals(CloudStore.str(d, "name")) && mac.equals(CloudStore.str(d, "zigbeeMac")));
        assertEquals("01", CloudStore.str(unit, "switchState"));
    }

    /** The dialog fragment shown under this tag anywhere in the home screen. */
    static DialogFragment dialog(androidx.fragment.app.FragmentManager manager, String tag) {
        // A depth-first search through each fragment and its children, returning the first
        // fragment whose tag matches, or null when none does.
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag())) {
                return (DialogFragment) fragment;
            }
            // Children are only searched in added fragments, because asking a fragment that is not
            // attached for its child manager throws.
            DialogFragment found = fragment.isAdded() ? dialog(fragment.getChildFragmentManager(), tag) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for the named tile, then returns its position.
     */
    static int tile(RecyclerView tiles, String name) {
        Drive.await("the tile of " + name, () -> ControlJobsTest.position(tiles, name) >= 0);
        return ControlJobsTest.position(tiles, name);
    }

    /** A curtain's room tile opens CurtainControlDialog, whose open button opens it and the tile shows it open; a heater's opens AcControlDialog, whose switch turns it on. */
    @Test
    public void roomTileDialogsOpenTheCurtainAndSwitchTheHeater() {
        String curtain = "00124B0000086011";
        String heater = "00124B0000086012";
        home("13800008611", zigbee(curtain, "0FE6", "02", "10", "阳台窗帘"), zigbee(heater, "0FE6", "02", "06", "取暖器"));
        // Signing in with the heater's MAC.
        HomeActivity home = signIn("13800008611", heater);
        // The room tiles come from the home screen through ControlJobsTest.tiles.
        RecyclerView tiles = tiles(home);

        item(tiles, tile(tiles, "阳台窗帘")).performClick();
        // Tile dialogs can be shown on a nested fragment manager, so the whole tree is searched.
        Drive.await("the curtain dialog", () -> dialog(home.getSupportFragmentManager(), "curtain_control") != null);
        dialog(home.getSupportFragmentManager(), "curtain_control").getDialog().findViewById(R.id.iv_on).performClick();
        Drive.await("the curtain open", () -> "01".equals(CloudStore.str(record(curtain), "switchState")));
        // The tile's position is looked up again on each poll, because the list can be rebuilt
        // when the report arrives.
        Drive.await("the tile showing it open", () -> home.getString(R.string.room_device_states_open).equals(
                ((TextView) item(tiles, tile(tiles, "阳台窗帘")).findViewById(R.id.tv_device_status)).getText().toString()));

        item(tiles, tile(tiles, "取暖器")).performClick();
        Drive.await("the AC dialog", () -> dialog(home.getSupportFragmentManager(), "ac_control") != null);
        dialog(home.getSupportFragmentManager(), "ac_control").getDialog().findViewById(R.id.iv_switch).performClick();
        // The heater is on both in the cloud record and in the actions the app stored.
        Drive.await("the heater on", () -> "01".equals(CloudStore.str(record(heater), "switchState"))
                && stored(heater).getActions().contains("\"switchState\":\"01\""));
    }
}
