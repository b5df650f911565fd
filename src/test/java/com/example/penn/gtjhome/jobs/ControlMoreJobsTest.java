/*
 * Robolectric tests that drive the app's device screens as a user would. Each test seeds a home
 * and its devices into the stub cloud through ControlJobsTest.home, then signs in. It opens a
 * screen from the device tab or the home screen, acts on its views, dialogs and picker activities,
 * and then waits on three things: the cloud's record of the device, the device the app stored, and
 * what the screen shows. Helpers shared with ControlJobsTest and ControlScreensJobsTest build
 * devices, find list items and read a device's actions. This class adds a dialog lookup by tag, a
 * synthetic tap at given coordinates and a one-field actions reader.
 */
package com.example.penn.gtjhome.jobs;

import static com.example.penn.gtjhome.jobs.ControlJobsTest.home;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.item;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.openFromDeviceTab;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.position;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.record;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.requests;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.signIn;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.stored;
import static com.example.penn.gtjhome.jobs.ControlJobsTest.zigbee;
import static com.example.penn.gtjhome.jobs.ControlScreensJobsTest.actionsOf;
import static com.example.penn.gtjhome.jobs.ControlScreensJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.SwitchView;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.BaseDeviceDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.controldevice.ControlDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.curtaindevice.CurtainDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.lamp.LampActivity;
import com.example.penn.gtjhome.ui.devicedetail.magicswitch.MagicSwitchActivity;
import com.example.penn.gtjhome.ui.devicedetail.multidevice.MultiSwitchActivity;
import com.example.penn.gtjhome.ui.devicedetail.simpledevice.SimpleDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.switchdevice.SwitchDeviceActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.scene.selectscene.SelectSceneActivity;
import com.example.penn.gtjhome.ui.index.home.roomdevice.RoomDevice2Fragment;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.opendevicelist.OpenDeviceListActivity;
import com.example.penn.gtjhome.ui.selectcommondevice.SelectCommonDeviceActivity;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlSwitchActivity;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.JsonObject;
import com.xw.repo.BubbleSeekBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.cloud.CloudStore;

/** More controls: lamp colour and modes, switch and motor settings, device tiles, icon and log, curtain. */
@RunWith(RobolectricTestRunner.class)
public class ControlMoreJobsTest {

    /**
     * Runs once before any test of the class, because every test reads devices the app keeps
     * through ObjectBox (stored(mac)).
     */
    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    /**
     * Closes the screens each test opened, so activities reached through Drive.next in one test
     * are not seen by the next.
     */
    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /**
     * A DialogFragment's Dialog exists only some time after show is committed, so this waits for
     * both the tag and the Dialog. A fragment under the tag that is not a DialogFragment makes the
     * cast throw.
     */
    static Dialog dialog(FragmentManager fragments, String tag) {
        Drive.await("the dialog " + tag, () -> fragments.findFragmentByTag(tag) != null
                && ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog();
    }

    /** Gives the view a size, then a finger goes down and up at (x, y). */
    static void touch(View view, int width, int height, float x, float y) {
        // An EXACTLY measure and a layout give the view a real width and height; views that map a
        // touch point onto their own size would otherwise see a zero-sized area.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // Both events share this down time, and the up event follows 50 ms after the down, which
        // makes a short tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the touch posted to the main looper, so listeners have fired before the
        // caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads one string field from the JSON actions the stub cloud holds for this device, as parsed
     * by actionsOf.
     */
    static String action(String mac, String field) {
        return CloudStore.str(actionsOf(mac), field);
    }

    /**
     * A colour picked on the wheel, the control mode (LampControlModeDialog), the white
     * brightness (sent in the chosen mode) and the breathing colour mode (LampColorModeDialog)
     * reach the lamp; its report turns the screen's switch on.
     */
    @Test
    public void lampTakesColourModesAndBrightness() {
        // Each test uses its own MAC and phone number, so cloud records from one test do not match
        // queries in another.
        String mac = "00124B0000088301";
        home("13800008831", zigbee(mac, "0FAA", "0B", "02", "彩灯"));
        HomeActivity home = signIn("13800008831", mac);
        LampActivity lamp = openFromDeviceTab(home, "彩灯", LampActivity.class);

        // the wheel's right edge: hue 0 at full saturation
        touch(lamp.findViewById(R.id.cp), 400, 400, 399, 200);
        // The tap at (399, 200) on the 400 by 400 wheel must arrive as red 255 and green 0, with
        // controlType COLOR_CONTROL.
        Drive.await("the colour in the lamp", () -> "255".equals(action(mac, "red")) && "0".equals(action(mac, "green"))
                && "COLOR_CONTROL".equals(action(mac, "controlType")));
        // The switch only opens and the stored actions only hold switchState "01" once the lamp's
        // report has come back into the app.
        Drive.await("the lamp's report shown", () -> ((SwitchView) lamp.findViewById(R.id.sb_switch)).isOpened()
                && stored(mac).getActions().contains("\"switchState\":\"01\""));

        Drive.click(lamp, R.id.rl_control_mode);
        // The control mode dialog is shown on the activity's own fragment manager under the tag
        // "controlMode".
        Dialog control = dialog(lamp.getSupportFragmentManager(), "controlMode");
        ((WheelView) control.findViewById(R.id.wv_control_mode)).setCurrentItem(1);
        control.findViewById(R.id.confirm_button).performClick();
        // Wheel index 1 must be sent as lightModel "2" and shown on the screen as the gradual
        // mode's label.
        Drive.await("the control mode in the lamp", () -> "MODE_CONTROL".equals(action(mac, "controlType")) && "2".equals(action(mac, "lightModel")));
        assertEquals(lamp.getString(R.string.devicedetail_lamp_control_mode_gradual), text(lamp, R.id.tv_control_mode));

        BubbleSeekBar white = lamp.findViewById(R.id.bsb_white_brightness);
        // The tap lands at the middle of a 1000 by 100 bar; the check below compares against
        // whatever progress the bar settled on, not a fixed number.
        touch(white, 1000, 100, 500, 50);
        Drive.await("the brightness in the lamp", () -> "AIMING_CONTROL".equals(action(mac, "controlType"))
                && String.valueOf(white.getProgress()).equals(action(mac, "lighteness")));
        // The brightness command still carries the control mode chosen above, lightModel "2".
        assertEquals("2", action(mac, "lightModel"));

        Drive.click(lamp, R.id.rl_color_mode);
        Dialog colour = dialog(lamp.getSupportFragmentManager(), "colorMode");
        ((WheelView) colour.findViewById(R.id.wv_color_mode)).setCurrentItem(2);
        ((WheelView) colour.findViewById(R.id.wv_mode_time)).setCurrentItem(4);
        colour.findViewById(R.id.confirm_button).performClick();
        // Colour mode wheel index 2 must arrive as mode BREATH, and time wheel index 4 as
        // mode_value "5".
        Drive.await("the breathing mode in the lamp", () -> "BREATH".equals(action(mac, "mode")) && "5".equals(action(mac, "mode_value")));
        // The breathing command keeps the colour picked on the wheel earlier.
        assertEquals("255", action(mac, "red"));
        assertEquals(lamp.getString(R.string.devicedetail_lamp_color_mode_breathing), text(lamp, R.id.tv_color_mode));
    }

    /** The night light's time picked in LightTimeDialog reaches the switch, which keeps it in hex; the report shows it. */
    @Test
    public void switchNightLightTimeIsSetAndShown() {
        String mac = "00124B0000088401";
        home("13800008841", zigbee(mac, "0FAB", "06", "02_1", "夜灯开关"));
        HomeActivity home = signIn("13800008841", mac);
        SwitchDeviceActivity screen = openFromDeviceTab(home, "夜灯开关", SwitchDeviceActivity.class);
        Drive.await("the switch's page", () -> "夜灯开关".equals(text(screen, R.id.tv_device_name)));
        // The switch's controls live in the first fragment of this screen; that fragment's child
        // manager shows the light time dialog.
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);

        Drive.click(screen, R.id.rl_set_light_time);
        Dialog light = dialog(page.getChildFragmentManager(), "lighttime");
        ((WheelView) light.findViewById(R.id.wv_second)).setCurrentItem(5);
        light.findViewById(R.id.confirm_button).performClick();
        // Seconds wheel index 5 is sent as "3c", which is 60 in hex, and that is the "60秒" the
        // screen shows below.
        Drive.await("the time in the switch", () -> "3c".equals(action(mac, "nightLightTime")));
        Drive.await("the reported time", () -> stored(mac).getActions().contains("\"nightLightTime\":\"3c\""));
        // Lets the report's update of the time label run before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("60秒", text(screen, R.id.tv_light_time));
    }

    /** The window opener stops then opens (two controls), and takes the motor time picked in its dialog. */
    @Test
    public void windowOpenerOpensAndTakesItsMotorTime() {
        String mac = "00124B0000088402";
        home("13800008842", zigbee(mac, "0FE6", "02", "11", "开窗器"));
        HomeActivity home = signIn("13800008842", mac);
        ControlDeviceActivity opener = openFromDeviceTab(home, "开窗器", ControlDeviceActivity.class);
        Drive.await("the opener's screen", () -> "开窗器".equals(text(opener, R.id.tv_device_name)));

        Drive.click(opener, R.id.tv_turnOn);
        // Opening takes at least two cmdDeal requests, the stop and then the open, before the
        // record reads switchState "01".
        Drive.await("the opener open", () -> "01".equals(CloudStore.str(record(mac), "switchState")) && requests("GET command/cmdDeal.do") >= 2);
        assertEquals("OPEN", action(mac, "state"));

        Drive.click(opener, R.id.rl_set_time);
        Dialog time = dialog(opener.getSupportFragmentManager(), "time");
        WheelView wheel = time.findViewById(R.id.wv_time);
        // Moves the wheel ten items on from wherever the dialog placed it.
        wheel.setCurrentItem(wheel.getCurrentItem() + 10);
        time.findViewById(R.id.confirm_button).performClick();
        Drive.await("the motor time in the opener", () -> action(mac, "motorTimeParameter") != null);
        // The opener keeps the motor time in hex; parsing it in base 16 must give 70, matching the
        // "70s" shown afterwards.
        int seconds = Integer.parseInt(action(mac, "motorTimeParameter"), 16);
        assertEquals(70, seconds);
        Drive.await("the time shown", () -> "70s".equals(text(opener, R.id.tv_time)));
    }

    /** MultiConfigGestureDialog's ways 2 and 4 go to the multi-way switch as one bit each. */
    @Test
    public void multiSwitchTakesItsGestureWays() {
        String mac = "00124B0000088403";
        home("13800008843", zigbee(mac, "0FAA", "8A", "09", "多路开关"));
        HomeActivity home = signIn("13800008843", mac);
        MultiSwitchActivity multi = openFromDeviceTab(home, "多路开关", MultiSwitchActivity.class);

        Drive.click(multi, R.id.rl_config_gesture);
        Dialog gesture = dialog(multi.getSupportFragmentManager(), "configGesture");
        // Selecting ways 2 and 4 must produce "0A", which is 10 = 2 + 8: one bit per way, with way
        // n at bit n−1.
        gesture.findViewById(R.id.rl_switch2).performClick();
        gesture.findViewById(R.id.rl_switch4).performClick();
        gesture.findViewById(R.id.confirm_button).performClick();
        Drive.await("the gesture ways in the switch", () -> "0A".equals(action(mac, "gestureWays")));
        // The gesture setting reaches the switch through cmdSend, whether by GET or by POST.
        assertTrue(requests("GET command/cmdSend.do") + requests("POST command/cmdSend.do") > 0);
    }

    /** A multi-way switch's button takes a scene picked in SelectSceneActivity: the binding is kept, written into the switch and shown on its row. */
    @Test
    public void multiSwitchButtonTakesAScene() {
        String mac = "00124B0000088406";
        // The home's record is kept so the scene can carry its id.
        JsonObject homeRecord = home("13800008846", zigbee(mac, "0FAA", "8A", "09", "多路面板"));
        JsonObject scene = new JsonObject();
        scene.addProperty("homeId", CloudStore.num(homeRecord, "id"));
        scene.addProperty("gatewayMac", ControlJobsTest.GW);
        scene.addProperty("name", "回家");
        scene.addProperty("imgUrl", "scene_01");
        // The scene's code 3 is the sceneNumber that must later be written into the switch's key.
        scene.addProperty("code", 3);
        scene.addProperty("executeDeviceState", "[]");
        scene.addProperty("isShow", 0);
        scene.addProperty("sceneType", 0);
        scene.addProperty("sort", -1);
        // The insert holds the lock of the store object itself, keeping it apart from other work
        // on that store.
        synchronized (Drive.cloud().store) {
            Drive.cloud().store.insert("scenes", scene);
        }
        HomeActivity home = signIn("13800008846", mac);
        MultiSwitchActivity multi = openFromDeviceTab(home, "多路面板", MultiSwitchActivity.class);

        RecyclerView buttons = multi.findViewById(R.id.rv_panel_button);
        Drive.await("the buttons", () -> item(buttons, 0) != null);
        item(buttons, 0).performClick();
        SelectSceneActivity pick = Drive.next(SelectSceneActivity.class);
        RecyclerView scenes = pick.findViewById(R.id.rv_scene);
        Drive.await("the scenes to pick", () -> item(scenes, 0) != null);
        item(scenes, 0).performClick();
        pick.findViewById(R.id.tv_right).performClick();
        // Robolectric does not pass a finished activity's result back on its own, so the picker's
        // result code and intent are handed to the multi-way screen here.
        shadowOf(multi).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        // The first button is wayNumber "1"; the key must pair it with sceneNumber "3", which
        // comes from the scene's code.
        Drive.await("the key written into the switch", () -> Drive.cloud().store.first("panelKeys",
                k -> mac.equals(CloudStore.str(k, "mac")) && "1".equals(CloudStore.str(k, "wayNumber")) && "3".equals(CloudStore.str(k, "sceneNumber"))) != null);
        // The binding points at the scene through localSceneId, compared with the id read from the
        // scene object inserted above.
        JsonObject binding = Drive.cloud().store.first("panelButtons", b -> CloudStore.num(b, "localSceneId") == CloudStore.num(scene, "id"));
        assertEquals(1, CloudStore.num(binding, "wayNumber"));
        Drive.await("the scene on the button's row", () -> "回家".contentEquals(((TextView) item(buttons, 0).findViewById(R.id.tv_scene_name)).getText()));
    }

    /** The magic switch shows its battery from its state; with joint control on, its add row opens the switch picker. */
    @Test
    public void magicSwitchShowsItsBatteryAndOpensJointControl() {
        String mac = "00124B0000088404";
        JsonObject magic = zigbee(mac, "0FBE", "08", "01", "魔法开关");
        // A reported dianya of 2.1 must be shown as low battery ("电量不足").
        magic.addProperty("actions", "{\"dianya\":\"2.1\"}");
        home("13800008844", magic);
        HomeActivity home = signIn("13800008844", mac);
        // The joint control flag is set before the screen opens, so the add row acts on the tap.
        SPUtil.putBoolean("jointcontrol", true);
        MagicSwitchActivity screen = openFromDeviceTab(home, "魔法开关", MagicSwitchActivity.class);

        Drive.await("the battery shown", () -> "电量不足".equals(text(screen, R.id.tv_battery_status)));
        Drive.click(screen, R.id.ll_add_joint_control);
        SelectJointControlSwitchActivity picker = Drive.next(SelectJointControlSwitchActivity.class);
        // The picker receives this device as its "device" extra, identified here by its MAC.
        assertEquals(mac, ((Device) picker.getIntent().getParcelableExtra("device")).getZigbeeMac());
    }

    /** An offline simple device shows the hint; a tap asks it for its version (cmdDeal READ_VERSION). */
    @Test
    public void simpleDeviceOfflineAsksToReconnect() {
        String mac = "00124B0000088405";
        JsonObject simple = zigbee(mac, "0FE6", "02", "02", "门铃");
        // A switchTime two hours in the past makes the device count as offline, which brings up
        // the hint.
        simple.addProperty("switchTime", System.currentTimeMillis() - 2 * 3600 * 1000L);
        home("13800008845", simple);
        HomeActivity home = signIn("13800008845", mac);
        SimpleDeviceActivity screen = openFromDeviceTab(home, "门铃", SimpleDeviceActivity.class);

        // The MAC being shown proves the screen has bound this device before the hint's visibility
        // is checked.
        Drive.await("the offline hint", () -> mac.equals(text(screen, R.id.tv_zigbee_mac))
                && screen.findViewById(R.id.rl_offline_hint).getVisibility() == View.VISIBLE);
        Drive.click(screen, R.id.rl_offline_hint);
        Drive.awaitToast("正在尝试重连...");
        // The tap must have sent at least one cmdDeal request, the version query.
        assertTrue(requests("GET command/cmdDeal.do") > 0);
    }

    /** A new icon picked from the common part of a detail screen reaches the cloud and the app; the log row opens the device's log. */
    @Test
    public void sensorIconChangesAndItsLogOpens() {
        String mac = "00124B0000088201";
        home("13800008821", zigbee(mac, "0FBE", "A0", "01", "温湿度计"));
        HomeActivity home = signIn("13800008821", mac);
        BaseDeviceDetailActivity sensor = openFromDeviceTab(home, "温湿度计", BaseDeviceDetailActivity.class);
        // The icon and log controls are reached through the detail screen's private delegate by
        // reflection.
        Object delegate = ReflectionHelpers.getField(sensor, "deviceDelegate");

        ((View) ReflectionHelpers.getField(ReflectionHelpers.getField(delegate, "deviceImgController"), "ivDevice")).performClick();
        SelectDeviceActivity icons = Drive.next(SelectDeviceActivity.class);
        RecyclerView list = icons.findViewById(R.id.rv_device_detail);
        // The catalogue loads after the screen opens, so the test waits for a non-empty adapter.
        Drive.await("the icons", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the first entry of the catalogue that names an icon (headers and fillers name none)
        int first = 0;
        // Walks the adapter's positions, calling its getData by reflection, until an entry has a
        // non-empty device code.
        while (TextUtils.isEmpty(((DeviceCategoryBean.DeviceBean) ReflectionHelpers.callInstanceMethod(list.getAdapter(), "getData",
                ReflectionHelpers.ClassParameter.from(int.class, first))).getDeviceCode())) {
            first++;
        }
        item(list, first).performClick();
        // The picker must close; the cloud's imgUrl must no longer be "switch"; and the app's
        // stored device must hold the same imgUrl as the cloud.
        Drive.await("the new icon on the cloud and in the app", () -> icons.isFinishing()
                && !"switch".equals(CloudStore.str(record(mac), "imgUrl"))
                && CloudStore.str(record(mac), "imgUrl").equals(stored(mac).getImgUrl()));

        ((View) ReflectionHelpers.getField(ReflectionHelpers.getField(delegate, "deviceViewLogController"), "rlViewLog")).performClick();
        MessageRecordActivity log = Drive.next(MessageRecordActivity.class);
        assertEquals(mac, ((Device) log.getIntent().getParcelableExtra("device")).getZigbeeMac());
        // Opening the log must POST at least once to the security log endpoint.
        Drive.await("the log asked for", () -> requests("POST api/security/log/single.do") > 0);
    }

    /** The empty room's placeholder opens SelectCommonDeviceActivity; the device picked there moves into that room. */
    @Test
    public void emptyRoomTakesAPickedDevice() {
        String mac = "00124B0000088101";
        JsonObject homeRecord = home("13800008811", zigbee(mac, "0FAB", "02", "02_1", "灯带"));
        HomeActivity home = signIn("13800008811", mac);
        // home() gave this home a room named "卧室"; its cloud id is what the room page and the
        // picker must carry.
        long bedroom = CloudStore.num(Drive.cloud().store.first("rooms", r -> CloudStore.num(r, "homeId") == CloudStore.num(homeRecord, "id")
                && "卧室".equals(CloudStore.str(r, "name"))), "id");

        // A one-element array lets the lambda below hand back the fragment it finds.
        Fragment[] room = new Fragment[1];
        // Room pages are nested one level inside the home screen's fragments; the page must be for
        // this room id and have its view created.
        Drive.await("the bedroom's page", () -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                    if (page instanceof RoomDevice2Fragment && page.getArguments().getLong(RoomDevice2Fragment.ROOM_ID) == bedroom
                            && page.getView() != null) {
                        room[0] = page;
                    }
                }
            }
            return room[0] != null;
        });
        // The bedroom holds no device, so its page shows the empty placeholder that is tapped
        // here.
        room[0].getView().findViewById(R.id.ll_empty).performClick();
        SelectCommonDeviceActivity select = Drive.next(SelectCommonDeviceActivity.class);
        assertEquals(bedroom, select.getIntent().getLongExtra("select_common_device_room_id", 0));
        // The picker's ZigBee page is the fragment whose "type" argument is 0.
        Fragment zigbee = null;
        for (Fragment page : select.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("type") == 0) {
                zigbee = page;
            }
        }
        RecyclerView devices = zigbee.getView().findViewById(R.id.rv_sub_device);
        Drive.await("the ZigBee devices", () -> position(devices, "灯带") >= 0);
        item(devices, position(devices, "灯带")).performClick();
        Drive.click(select, R.id.tv_complete);
        // The move is confirmed on the cloud and in the app's store, and only once the picker has
        // closed.
        Drive.await("the device in the bedroom", () -> "卧室".equals(CloudStore.str(record(mac), "roomName"))
                && "卧室".equals(stored(mac).getRoomName()) && select.isFinishing());
        // The cloud's room id must also be the bedroom's, not just its name.
        assertEquals(bedroom, CloudStore.num(record(mac), "roomId"));
    }

    /** A long press on the home screen's lamp lists the switched-on devices; a tap there switches one off. */
    @Test
    public void lampLongPressListsWhatIsOn() {
        String mac = "00124B0000088102";
        JsonObject on = zigbee(mac, "0FAB", "02", "02_1", "吊灯");
        // Only this lamp starts switched on; the second lamp must stay out of the list.
        on.addProperty("switchState", "01");
        home("13800008812", on, zigbee("00124B0000088103", "0FAB", "02", "02_1", "台灯"));
        HomeActivity home = signIn("13800008812", mac);

        home.findViewById(R.id.iv_lamp).performLongClick();
        OpenDeviceListActivity list = Drive.next(OpenDeviceListActivity.class);
        RecyclerView open = list.findViewById(R.id.rv_open_device);
        // Exactly one entry, the switched-on lamp, at position 0.
        Drive.await("the switched-on device", () -> open.getAdapter().getItemCount() == 1 && position(open, "吊灯") == 0);
        item(open, 0).performClick();
        // Tapping the entry sends "02", which is the off state.
        Drive.await("the device off", () -> "02".equals(CloudStore.str(record(mac), "switchState")));
        // Once the lamp is off, the list drops it.
        Drive.await("the list emptied", () -> open.getAdapter().getItemCount() == 0);
    }

    /** A tap on the home screen's lamp counts the switched-on 0FAB switches. */
    @Test
    public void lampTapCountsTheSwitchesOn() {
        String mac = "00124B0000088104";
        JsonObject on = zigbee(mac, "0FAB", "02", "02_1", "吊灯");
        on.addProperty("switchState", "01");
        home("13800008814", on);
        HomeActivity home = signIn("13800008814", mac);

        // The expected toast is the app's string with a count of 1 filled in.
        String oneOn = String.format(home.getString(R.string.home_switch_device_no_all_close), 1);
        // The tap is repeated on each poll until the latest toast shows the count of 1.
        Drive.await("one lamp counted", () -> {
            home.findViewById(R.id.iv_lamp).performClick();
            return oneOn.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** The curtain's bar sends a snapped percentage, whose report moves the bar; reversing is confirmed and sent. */
    @Test
    public void curtainGoesToHalfAndReverses() {
        String mac = "00124B0000088501";
        home("13800008851", zigbee(mac, "0FE6", "02", "10", "卧室窗帘"));
        HomeActivity home = signIn("13800008851", mac);
        CurtainDeviceActivity curtain = openFromDeviceTab(home, "卧室窗帘", CurtainDeviceActivity.class);
        Drive.await("the curtain's screen", () -> "卧室窗帘".equals(text(curtain, R.id.tv_device_name)));

        BubbleSeekBar bar = curtain.findViewById(R.id.bsb);
        // Releasing at 540 of 1000 leaves the bar between 37 and 63 but not at 50, so the value
        // sent has been snapped.
        touch(bar, 1000, 100, 540, 50);
        int released = bar.getProgress();
        assertTrue(released > 37 && released < 63 && released != 50);
        // "32" is 50 in hex, so the off-centre release is sent as 50 percent.
        Drive.await("the percentage in the curtain", () -> "PERCENT".equals(action(mac, "controlType")) && "32".equals(action(mac, "position")));
        // The curtain's report then moves the bar from its released place to exactly 50.
        Drive.await("the bar at the reported place", () -> bar.getProgress() == 50);
        // released at the end of the bar, the curtain opens fully (100 % is "64")
        touch(bar, 1000, 100, 1000, 50);
        Drive.await("the curtain fully open", () -> "64".equals(action(mac, "position")));

        Drive.click(curtain, R.id.rl_device_reverse);
        // The reverse row asks for confirmation first; its confirm view is private, so it is
        // reached by reflection.
        SweetAlertDialog sure = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ((View) ReflectionHelpers.getField(sure, "tvConfirm")).performClick();
        Drive.awaitToast("窗帘换向命令已发送");
        // The cloud's record must be marked reversed once the command is sent.
        assertTrue(record(mac).get("reversed").getAsBoolean());
    }
}
