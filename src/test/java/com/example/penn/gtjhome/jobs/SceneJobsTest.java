/*
 * Runs the app's scene features end to end under Robolectric. Each test seeds a home, its gateway
 * and devices on the in-process cloud server, signs in a fresh account, drives the screens by
 * clicks, and then checks three places: the cloud store's records, the gateway programs the cloud
 * holds, and the app's local ObjectBox rows, plus MQTT reports on the gateway's topic. newUser
 * picks a new account and gateway MAC before every test, and the helpers all read the gw field, so
 * seeded scenes and program lookups stay on the current test's gateway. Two shorter tests check
 * the automation program's fields and the smart switch's binding frame directly.
 */
package com.example.penn.gtjhome.jobs;

import static com.example.penn.gtjhome.testing.Drive.fragment;
import static com.example.penn.gtjhome.testing.Drive.pickIcon;
import static com.example.penn.gtjhome.testing.Drive.result;
import static com.example.penn.gtjhome.testing.Seed.stored;
import static com.example.penn.gtjhome.testing.Seed.storedAuto;
import static com.example.penn.gtjhome.testing.Seed.zigbee;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.source.remote.AutoSceneRemoteDataSource;
import com.example.penn.gtjhome.ui.devicedetail.magicswitch.MagicSwitchActivity;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlSwitchActivity;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.JointControl_;
import com.example.penn.gtjhome.ui.devicedetail.switchdevice.SwitchDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.switchdevice.SwitchDeviceFragment;
import com.example.penn.gtjhome.ui.index.smart.autoscene.AutoSceneFragment;
import com.example.penn.gtjhome.ui.index.smart.autoscene.AutoSceneRVAdapter;
import com.example.penn.gtjhome.ui.scene.auto.AutoSceneActivity;
import com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice.SelectTriggerDeviceActivity;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlActivity;
import com.example.penn.gtjhome.ui.setting.SettingActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.command.powerswitch.PowerSwitchCommand;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.testing.Seed;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.smart.SmartFragment;
import com.example.penn.gtjhome.ui.index.smart.scene.SceneFragment;
import com.example.penn.gtjhome.ui.scene.scene.SceneActivity;
import com.example.penn.gtjhome.ui.scene.scene.selectscenetype.SelectSceneTypeActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.SelectSceneDeviceActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch.ExecuteDeviceSwitchActivity;
import com.example.penn.gtjhome.ui.selectcommonscene.SelectCommonSceneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.Stands;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

/**
 * The scene jobs (manual scenes, common scenes, automations, joint control), each run from the
 * start as a new user with a home, its gateway and a few devices on the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    /**
     * Static, so it keeps counting across every test in the class. Only its last digit is used, to
     * tell apart tests whose time part comes out equal.
     */
    private static int counter;

    /**
     * The phone-number-style account, new for each test so sign-in always starts from an empty
     * user.
     */
    private String account;
    /** The home's gateway: one per test, as the cloud's gateway programs live for the whole JVM. */
    private String gw;

    /**
     * Runs once before any test; every test here reads or writes ObjectBox, so the whole class
     * depends on it.
     */
    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void endScreens() {
        Drive.endScreens();
    }

    @Before
    public void newUser() {
        // Incremented first so two tests never share the same counter digit back to back.
        counter++;
        // Time slot times ten plus the counter's last digit gives 0 to 9999, always four digits: a
        // time part of 123 and counter 4 give 1234, so the account is 13710001234.
        account = String.format("1371000%04d", System.nanoTime() % 1000 * 10 + counter % 10);
        // The same scheme in hex: a time part of 0xAB and counter 3 give 0x0AB3, so the MAC is
        // 00124B00000A0AB3, at most FFFF and always four hex digits.
        gw = String.format("00124B00000A%04X", System.nanoTime() % 0x1000 * 0x10 + counter % 0x10);
    }

    // ---- the jobs, from the start ----

    @Test
    public void manualSceneIsSavedLoadedIntoTheGatewayAndRunsItsDevices() throws Exception {
        // Each test uses its own device MACs, so lookups by MAC in the shared cloud store, like
        // the switch-state check below, find this test's device.
        String lamp = "00124B0000100101";
        home(zigbee(lamp, "0FAA", "08", "04_1", "客厅灯"));
        HomeActivity home = MqttSupport.signIn(account, "pw");
        // Opening screens before sign-in has synced the devices and gateway down would leave the
        // pickers empty.
        Drive.await("the devices", () -> stored(lamp) != null && ObjectBox.get().boxFor(GateWay.class).count() > 0);

        // Called with the smart tab on its first page, so the normal-scene path ends on the manual
        // scene screen.
        SceneActivity scene = openNewScene(home);
        // Icon position 2 is checked below to be saved as scene_03.
        pickIcon(scene, 2);
        Drive.type(scene, R.id.et_name, "回家");
        // The lamp is the home's only device, so it sits at picker position 0.
        addSwitchedOn(scene, 0);
        // Wheel items 7 and 30, saved as the text 7:30 with no zero padding.
        setTiming(scene, 7, 30);
        scene.findViewById(R.id.tv_right).performClick();
        Drive.await("the scene saved", scene::isFinishing);

        // the cloud's record, and the gateway's program of the scene's one step
        CloudServer cloud = Drive.cloud();
        // Filtered by name and this gateway, since the store keeps records from earlier tests.
        JsonObject saved = cloud.store.first("scenes", s -> "回家".equals(CloudStore.str(s, "name")) && gw.equals(CloudStore.str(s, "gatewayMac")));
        assertEquals("scene_03", CloudStore.str(saved, "imgUrl"));
        String fixedTime = CloudStore.str(saved, "fixedTime");
        assertEquals("7:30", fixedTime);
        JsonArray steps = JsonParser.parseString(CloudStore.str(saved, "executeDeviceState")).getAsJsonArray();
        assertEquals(1, steps.size());
        // State 1 is the step's switched-on choice made in addSwitchedOn.
        assertEquals(1, steps.get(0).getAsJsonObject().get("state").getAsInt());
        // the step switches the panel's way 1, as a direct command does
        assertEquals("1", steps.get(0).getAsJsonObject().getAsJsonObject("controlParam").getAsJsonObject("actions")
                .get("wayNumber").getAsString());
        // The program is written after the save has returned, so it is polled; a single command
        // matches the single step.
        Drive.await("the scene's commands loaded", () -> program(saved) != null && program(saved).getAsJsonArray("cmds").size() == 1);
        // The program's hour and minute, joined with a colon, must rebuild the saved fixedTime,
        // for example 7 and 30 give 7:30.
        assertEquals(fixedTime, CloudStore.str(program(saved), "fixedHour") + ":" + CloudStore.str(program(saved), "fixedMinute"));
        Drive.await("the scene stored", () -> storedScene("回家") != null);

        // executed from the scene list: the lamp is switched on, reported on the gateway's topic
        MqttSupport.awaitSubscribed(gw);
        List<String> reports = MqttSupport.listen("scene-test-", gw);
        SceneFragment list = fragment(home, SceneFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rv_scene);
        // Both conditions are needed: the adapter may hold the row before its view holder is laid
        // out.
        Drive.await("the scene listed", () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_execute).performClick();
        Drive.await("the lamp's report", () -> !reports.isEmpty());
        // Three places must agree on 01: the cloud's device record, the first MQTT report, and the
        // app's stored device.
        assertEquals("01", CloudStore.str(cloud.store.first("devices", d -> lamp.equals(CloudStore.str(d, "zigbeeMac"))), "switchState"));
        assertEquals("01", JsonParser.parseString(reports.get(0)).getAsJsonObject().get("switchState").getAsString());
        Drive.await("the app's lamp on", () -> "01".equals(stored(lamp).getSwitchState()));
    }

    @Test
    public void commonSceneIsPickedForTheHomeScreenAndRunFromThere() throws Exception {
        String lamp = "00124B0000100201";
        // The returned home supplies the home id the seeded scene needs.
        JsonObject home = home(zigbee(lamp, "0FAA", "08", "04_1", "卧室灯"));
        // Seeded before sign-in with a command built by the app's own command class, so sign-in
        // has to sync it down.
        JsonObject scene = savedScene(home, "睡觉", new PowerSwitchCommand().getSiLu2SwitchCmd(gw, lamp, 1, 1));
        HomeActivity activity = MqttSupport.signIn(account, "pw");
        Drive.await("the scene stored", () -> storedScene("睡觉") != null);

        Drive.click(activity, R.id.tv_common_scene_manage);
        SelectCommonSceneActivity select = Drive.next(SelectCommonSceneActivity.class);
        RecyclerView rows = select.findViewById(R.id.rv_scene);
        Drive.await("the scenes to pick", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Drive.click(select, R.id.tv_complete);
        Drive.await("the pick saved", select::isFinishing);
        // The seeded record starts with isShow 0; picking it on the selection screen must turn it
        // to 1.
        assertEquals(1, CloudStore.num(scene, "isShow"));

        MqttSupport.awaitSubscribed(gw);
        List<String> reports = MqttSupport.listen("scene-test-", gw);
        RecyclerView common = activity.findViewById(R.id.rv_common_scene);
        // Only the picked scene should appear on the home screen's common list.
        Drive.await("the home screen's scene", () -> common.getAdapter().getItemCount() == 1 && common.findViewHolderForAdapterPosition(0) != null);
        // A tap on the row itself runs the scene; no separate execute button is used here.
        common.findViewHolderForAdapterPosition(0).itemView.performClick();
        Drive.await("the lamp's report", () -> !reports.isEmpty());
        Drive.await("the app's lamp on", () -> "01".equals(stored(lamp).getSwitchState()));
    }

    @Test
    public void automationIsSavedWithItsTriggerRunFromTheListAndDeleted() throws Exception {
        // A door sensor as the trigger and a lamp as the step, each with its own MAC.
        String sensor = "00124B0000100301";
        String lamp = "00124B0000100302";
        home(zigbee(sensor, "0FBE", "01", "02", "大门门磁"), zigbee(lamp, "0FAA", "08", "04_1", "玄关灯"));
        HomeActivity home = MqttSupport.signIn(account, "pw");
        Drive.await("the devices", () -> stored(lamp) != null && stored(sensor) != null);

        home.findViewById(R.id.ll_bottom_smart).performClick();
        SmartFragment smart = fragment(home, SmartFragment.class);
        ((ViewPager) smart.getView().findViewById(R.id.vp_smart)).setCurrentItem(1);
        smart.getView().findViewById(R.id.iv_add).performClick();
        SelectSceneTypeActivity type = Drive.next(SelectSceneTypeActivity.class);
        Drive.click(type, R.id.rl_normal_scene);
        AutoSceneActivity auto = Drive.next(AutoSceneActivity.class);
        pickIcon(auto, 1);
        Drive.type(auto, R.id.et_name, "开门亮灯");

        // the trigger: the door sensor opening
        Drive.click(auto, R.id.rl_trigger);
        SelectTriggerDeviceActivity triggers = Drive.next(SelectTriggerDeviceActivity.class);
        RecyclerView grid = triggers.findViewById(R.id.rv_trigger_device);
        Drive.await("the trigger devices", () -> grid.findViewHolderForAdapterPosition(0) != null);
        // The sensor is the only trigger device offered, so it is at position 0.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Fragment transactions are committed on the main looper; without idling it the state
        // dialog would not yet be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment state = (DialogFragment) triggers.getSupportFragmentManager().findFragmentByTag("dialog");
        state.getDialog().findViewById(R.id.tv_state_true).performClick();
        result(auto, triggers);
        // The trigger label is the device's name followed by the chosen state's word.
        assertEquals("大门门磁打开", ((TextView) auto.findViewById(R.id.tv_trigger)).getText().toString());

        // armed only, from 8 to 20 o'clock
        Drive.click(auto, R.id.rl_defend_status);
        DialogFragment defend = (DialogFragment) auto.getSupportFragmentManager().findFragmentByTag("dialog");
        ((WheelView) defend.getDialog().findViewById(R.id.wv)).setCurrentItem(0);
        defend.getDialog().findViewById(R.id.tv_sure).performClick();
        Drive.click(auto, R.id.rl_trigger_time);
        DialogFragment hours = (DialogFragment) auto.getSupportFragmentManager().findFragmentByTag("triggerTime");
        ((WheelView) hours.getDialog().findViewById(R.id.wv_start_time)).setCurrentItem(8);
        ((WheelView) hours.getDialog().findViewById(R.id.wv_end_time)).setCurrentItem(20);
        hours.getDialog().findViewById(R.id.tv_sure).performClick();

        // The sensor is not offered as a step, so the lamp is at picker position 0.
        addSwitchedOn(auto, 0);
        auto.findViewById(R.id.tv_right).performClick();
        Drive.await("the automation saved", auto::isFinishing);

        // the cloud's record, and the gateway's program: its trigger and its one step
        CloudServer cloud = Drive.cloud();
        JsonObject saved = cloud.store.first("autoScenes", a -> "开门亮灯".equals(CloudStore.str(a, "name")) && gw.equals(CloudStore.str(a, "gatewayMac")));
        assertEquals("01", CloudStore.str(saved, "defendStatus"));
        assertEquals("0814", CloudStore.str(saved, "triggerTime"));
        // The trigger state is saved as JSON text holding the sensor's MAC.
        assertEquals(sensor, JsonParser.parseString(CloudStore.str(saved, "triggerDeviceState")).getAsJsonObject().get("zigbeeMac").getAsString());
        Drive.await("the automation's step loaded", () -> program("AUTOMATE", saved) != null && program("AUTOMATE", saved).getAsJsonArray("cmds").size() == 1);
        JsonObject program = program("AUTOMATE", saved);
        assertEquals(sensor, CloudStore.str(program, "triggerDeviceMac"));
        // The sensor's three seeded codes 0FBE, 01 and 02, joined in that order.
        assertEquals("0FBE0102", CloudStore.str(program, "triggerIdentity"));
        // An opened door sensor is sent as control state 1; the rule test below shows a
        // temperature trigger sent as 2.
        assertEquals("1", CloudStore.str(program, "controlState"));
        assertEquals("01", CloudStore.str(program, "defendStatus"));
        Drive.await("the automation stored", () -> storedAuto("开门亮灯") != null);

        // run from the automation list: the lamp is switched on and reported
        MqttSupport.awaitSubscribed(gw);
        List<String> reports = MqttSupport.listen("scene-test-", gw);
        AutoSceneFragment list = fragment(home, AutoSceneFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rv_auto_scene);
        Drive.await("the automation listed", () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        // The adapter's execute counter is static and so outlives a single test; it is set to 0
        // before the tap.
        AutoSceneRVAdapter.executeNum = 0;
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_execute).performClick();
        Drive.await("the lamp's report", () -> !reports.isEmpty());
        Drive.await("the app's lamp on", () -> "01".equals(stored(lamp).getSwitchState()));

        // deleted after the confirmation: gone from the cloud, the gateway and the app
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_delete).performClick();
        ((View) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "tvConfirm")).performClick();
        // The local row going is awaited first; the cloud record and the gateway program are then
        // expected to be gone too.
        Drive.await("the automation removed", () -> storedAuto("开门亮灯") == null);
        assertNull(cloud.store.get("autoScenes", CloudStore.num(saved, "id")));
        // program returns null once no program with this kind, gateway and number remains.
        assertNull(program("AUTOMATE", saved));
    }

    @Test
    public void jointControlIsOpenedInSettingsBoundBothWaysListedAndDeleted() throws Exception {
        String hall = "00124B0000100401";
        String bedroom = "00124B0000100402";
        // Two switches of the same kind, so each can be bound to the other.
        home(zigbee(hall, "0FAB", "02", "02_1", "客厅开关"), zigbee(bedroom, "0FAB", "02", "02_1", "卧室开关"));
        HomeActivity home = MqttSupport.signIn(account, "pw");
        Drive.await("the devices", () -> stored(hall) != null && stored(bedroom) != null);

        // off in settings: the detail screen only asks to turn it on
        SwitchDeviceActivity detail = ControlJobsTest.openFromDeviceTab(home, "客厅开关", SwitchDeviceActivity.class);
        assertEquals(detail.getString(R.string.devicedetail_plz_open_joint_control), ((TextView) detail.findViewById(R.id.tv_add_joint_control)).getText().toString());
        Drive.click(detail, R.id.ll_add_joint_control);
        // While the setting is off, the tap starts no screen.
        assertNull(Drive.nextIntent());
        detail.finish();

        Drive.click(home, R.id.ll_bottom_mine);
        Drive.click(home, R.id.tv_setting);
        SettingActivity setting = Drive.next(SettingActivity.class);
        // Turns joint control on in settings; the detail screen is reopened afterwards so it reads
        // the new setting.
        Drive.click(setting, R.id.sb_jointControl);
        setting.finish();

        // on: the hall switch is bound to the bedroom switch, and back
        detail = ControlJobsTest.openFromDeviceTab(home, "客厅开关", SwitchDeviceActivity.class);
        Drive.click(detail, R.id.ll_add_joint_control);
        SelectJointControlActivity select = Drive.next(SelectJointControlActivity.class);
        RecyclerView targets = select.findViewById(R.id.rv_select_device);
        Drive.await("the switches to bind", () -> targets.findViewHolderForAdapterPosition(0) != null);
        // Only the bedroom switch is offered; the hall switch is not offered as its own target.
        assertEquals(1, targets.getAdapter().getItemCount());
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        Drive.click(select, R.id.tv_complete);
        Drive.await("the binding made", select::isFinishing);

        CloudServer cloud = Drive.cloud();
        // The reverse binding and both configurations arrive after the screen closes; the store is
        // locked so the two reads see one consistent state while the server may be writing.
        Drive.await("both bindings and their configurations", () -> {
            synchronized (cloud.store) {
                return cloud.store.first("jointControls", j -> bedroom.equals(CloudStore.str(j, "startDeviceMac"))) != null
                        && cloud.store.where("jointControlConfigs", c -> gw.equals(CloudStore.str(c, "gatewayMac"))).size() == 2;
            }
        });
        JsonObject binding = cloud.store.first("jointControls", j -> hall.equals(CloudStore.str(j, "startDeviceMac")));
        assertEquals(bedroom, CloudStore.str(binding, "endDeviceMac"));
        JsonObject config = cloud.store.first("jointControlConfigs", c -> hall.equals(CloudStore.str(c, "sourceDeviceMac")));
        JsonObject actions = JsonParser.parseString(CloudStore.str(config, "data")).getAsJsonObject();
        assertEquals(bedroom, actions.get("goalDeviceMac").getAsString());
        // The configuration's index is the cloud's indexId for the binding, written as decimal
        // text.
        assertEquals(String.valueOf(CloudStore.num(binding, "indexId")), actions.get("index").getAsString());

        // listed on the hall switch's screen, then deleted from there
        SwitchDeviceFragment page = fragment(detail, SwitchDeviceFragment.class);
        RecyclerView bindings = page.getView().findViewById(R.id.rv_device_joint_control);
        Drive.await("the binding listed", () -> bindings.getAdapter().getItemCount() == 1 && ControlJobsTest.item(bindings, 0) != null);
        ViewGroup row = (ViewGroup) ControlJobsTest.item(bindings, 0);
        ((ViewGroup) row.getChildAt(2)).getChildAt(0).performClick();
        // The adapter count is awaited before checking that the cloud binding, its configuration
        // and the local ObjectBox rows are gone.
        Drive.await("the binding deleted", () -> bindings.getAdapter().getItemCount() == 0);
        assertNull(cloud.store.get("jointControls", CloudStore.num(binding, "id")));
        assertNull(cloud.store.first("jointControlConfigs", c -> hall.equals(CloudStore.str(c, "sourceDeviceMac"))));
        assertEquals(0, ObjectBox.get().boxFor(JointControl.class).query().equal(JointControl_.startDeviceMac, hall).build().count());
    }

    // ---- the rules they rest on ----

    /**
     * The automation's program: its trigger's condition (a temperature sensor firing below its
     * lower limit: state 2 and that limit) and its steps, each row followed by its children, in
     * one numbering with their own delays.
     */
    @Test
    public void automationProgramCarriesTheTriggerConditionAndTheStepsWithTheirChildrenInOrder() {
        // No sign-in runs in this test, so it starts the Stands itself before calling the data
        // source directly.
        Stands.start();
        AutoScene auto = new AutoScene();
        // Code 7 becomes the program's number, used below to find it.
        auto.setCode(7);
        // Defend status 03 and trigger time 0018: hours 0 to 0x18, which is 24.
        auto.setDefendStatus("03");
        auto.setTriggerTime("0018");
        // A temperature sensor that is not open with temperature 18 is sent below as control state
        // 2 with temperature 18.
        auto.setTriggerDeviceState("{\"zigbeeMac\":\"00124B0000100501\",\"odIndex\":\"0FBE\",\"deviceType\":\"A0\",\"productType\":\"02\","
                + "\"isOpen\":false,\"temperature\":\"18\"}");
        // Row A has one child A1 with a five-second delay; row B has an empty delay.
        auto.setExecuteDeviceState("[{\"cmd\":\"A\",\"childExecuteDevices\":[{\"cmd\":\"A1\",\"deleyTimeSecond\":\"5\"}]},{\"cmd\":\"B\",\"deleyTimeSecond\":\"\"}]");
        // The callbacks do nothing; the outcome is read from the cloud's gateway programs instead.
        AutoSceneRemoteDataSource.getInstance().configAuto("token", auto, gw, 3, new CommonCallback() {
            @Override
            public void success(String msg) {
            }

            @Override
            public void error(String msg) {
            }
        });

        // program reads only the code, so a bare object carrying 7 is enough to find it.
        JsonObject number = new JsonObject();
        number.addProperty("code", 7);
        // Three commands: row A, its child A1, and row B.
        Drive.await("the three steps loaded", () -> program("AUTOMATE", number) != null && program("AUTOMATE", number).getAsJsonArray("cmds").size() == 3);
        JsonObject program = program("AUTOMATE", number);
        assertEquals("00124B0000100501", CloudStore.str(program, "triggerDeviceMac"));
        assertEquals("2", CloudStore.str(program, "controlState"));
        assertEquals("18", CloudStore.str(program, "temperature"));
        // Commands are gathered in orderNumber order, whatever their order in the array.
        StringBuilder steps = new StringBuilder();
        for (int order = 1; order <= 3; order++) {
            for (JsonElement step : program.getAsJsonArray("cmds")) {
                if (step.getAsJsonObject().get("orderNumber").getAsInt() == order) {
                    steps.append(CloudStore.str(step.getAsJsonObject(), "loadCmd")).append(CloudStore.str(step.getAsJsonObject(), "timeExpand")).append(' ');
                }
            }
        }
        // Each entry is loadCmd then timeExpand: A at order 1 with 0, its child A1 right after
        // with 5, then B at 3, its empty delay sent as 0.
        assertEquals("A0 A15 B0 ", steps.toString());
    }

    /**
     * The smart switch's binding command (MagicSwitchActivity → SelectJointControlSwitchActivity,
     * "close"): the binding the cloud numbers, then the frame that puts it in that slot of the
     * switch: its close way, the target's MAC, od index and way.
     */
    @Test
    public void smartSwitchBindingSendsItsSlotWayAndTarget() throws Exception {
        String magic = "00124B0000100601";
        String lamp = "00124B0000100602";
        home(zigbee(magic, "0FBE", "08", "01", "智能开关"), zigbee(lamp, "0FAA", "08", "04_1", "走廊灯"));
        HomeActivity home = MqttSupport.signIn(account, "pw");
        Drive.await("the devices", () -> stored(magic) != null && stored(lamp) != null);
        // Turns joint control on directly, instead of through the settings screen as the earlier
        // test does.
        SPUtil.putBoolean("jointcontrol", true);

        MagicSwitchActivity detail = ControlJobsTest.openFromDeviceTab(home, "智能开关", MagicSwitchActivity.class);
        Drive.click(detail, R.id.ll_add_joint_control);
        SelectJointControlSwitchActivity way = Drive.next(SelectJointControlSwitchActivity.class);
        // The close way is chosen here and saved below as startDeviceNum 2.
        Drive.click(way, R.id.tv_close);
        SelectJointControlActivity select = Drive.next(SelectJointControlActivity.class);
        RecyclerView targets = select.findViewById(R.id.rv_select_device);
        Drive.await("the devices to bind", () -> targets.findViewHolderForAdapterPosition(0) != null);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        Drive.click(select, R.id.tv_complete);
        Drive.await("the binding made", select::isFinishing);
        // The selection screen's result is passed back to the way screen, which must then finish
        // too.
        result(way, select);
        assertTrue(way.isFinishing());

        CloudServer cloud = Drive.cloud();
        JsonObject binding = cloud.store.first("jointControls", j -> magic.equals(CloudStore.str(j, "startDeviceMac")));
        assertEquals("2", CloudStore.str(binding, "startDeviceNum"));
        assertEquals("1", CloudStore.str(binding, "endDeviceNum"));
        JsonObject config = cloud.store.first("jointControlConfigs", c -> magic.equals(CloudStore.str(c, "sourceDeviceMac")));
        assertEquals("1773", CloudStore.str(config, "kind"));
        // The index is the binding's indexId as two hex digits, for example an indexId of 10 gives
        // 0A.
        assertEquals(String.format("%02X", CloudStore.num(binding, "indexId")), CloudStore.str(config, "index"));
        // Two leading bytes, then the lamp's MAC, its seeded od index 0FAA, and way 01.
        assertEquals("01" + "02" + lamp + "0FAA" + "01", CloudStore.str(config, "data"));
    }

    // ---- helpers ----

    /** The user's home on the cloud, with a room, the gateway and these devices. */
    private JsonObject home(JsonObject... devices) {
        // The gateway is seeded with this test's MAC, so the home and all lookups use the same gw.
        JsonObject gateway = Seed.gateway(gw, gw.substring(4));
        gateway.addProperty("imgUrl", "gateway");
        // Returns the home record, whose id savedScene needs.
        return Seed.home(account, gateway, false, devices);
    }

    /** A scene saved earlier on this home's gateway: the cloud's record and the gateway's program. */
    private JsonObject savedScene(JsonObject home, String name, String cmd) {
        // The scene record and its gateway program are inserted under one lock, so a reader never
        // sees one without the other.
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            JsonObject step = new JsonObject();
            step.addProperty("cmd", cmd);
            step.addProperty("state", 1);
            step.addProperty("stateDes", "开启");
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject scene = new JsonObject();
            scene.addProperty("homeId", CloudStore.num(home, "id"));
            scene.addProperty("gatewayMac", gw);
            scene.addProperty("name", name);
            scene.addProperty("imgUrl", "scene_01");
            // Code 1 matches the program's number 1 below; program() pairs them by that value.
            scene.addProperty("code", 1);
            scene.addProperty("executeDeviceState", steps.toString());
            // Starts hidden from the home screen, so picking it as a common scene must change
            // isShow.
            scene.addProperty("isShow", 0);
            scene.addProperty("sceneType", 0);
            scene.addProperty("sort", -1);
            cloud.store.insert("scenes", scene);
            JsonObject load = new JsonObject();
            load.addProperty("orderNumber", 1);
            load.addProperty("loadCmd", cmd);
            JsonArray cmds = new JsonArray();
            cmds.add(load);
            JsonObject program = new JsonObject();
            program.addProperty("gatewayMac", gw);
            program.addProperty("kind", "SCENE");
            program.addProperty("number", "1");
            program.add("cmds", cmds);
            cloud.store.insert("gatewayPrograms", program);
            return scene;
        }
    }

    /**
     * Reads the app's local copy by name; null until sign-in or a save has synced it.
     */
    private static Scene storedScene(String name) {
        return ObjectBox.get().boxFor(Scene.class).query().equal(Scene_.name, name).build().findFirst();
    }

    /**
     * Manual scenes are stored under the SCENE kind.
     */
    private JsonObject program(JsonObject scene) {
        return program("SCENE", scene);
    }

    /** The gateway's program of this kind (SCENE / AUTOMATE) with the scene's number. */
    private JsonObject program(String kind, JsonObject scene) {
        // Locks the store while searching, since the server may be adding or removing programs at
        // the same time.
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            return cloud.store.first("gatewayPrograms", p -> gw.equals(CloudStore.str(p, "gatewayMac"))
                    && kind.equals(CloudStore.str(p, "kind")) && String.valueOf(CloudStore.num(scene, "code")).equals(CloudStore.str(p, "number")));
        }
    }

    /** Smart tab, add, normal scene: the new-scene screen. */
    private static SceneActivity openNewScene(HomeActivity home) {
        // The add button opens the manual scene screen only while the smart tab shows its first
        // page.
        home.findViewById(R.id.ll_bottom_smart).performClick();
        SmartFragment smart = fragment(home, SmartFragment.class);
        smart.getView().findViewById(R.id.iv_add).performClick();
        SelectSceneTypeActivity type = Drive.next(SelectSceneTypeActivity.class);
        Drive.click(type, R.id.rl_normal_scene);
        return Drive.next(SceneActivity.class);
    }

    /** Adds the ZigBee device at this position of the picker, switched on. */
    private static void addSwitchedOn(Activity scene, int position) {
        // Works for both the manual and the automation screen, since it only needs an Activity
        // with the same add button.
        Drive.click(scene, R.id.iv_add_execute_device);
        SelectSceneDeviceActivity picker = Drive.next(SelectSceneDeviceActivity.class);
        RecyclerView grid = picker.findViewById(R.id.rv_sub_device);
        // The position must already be laid out; otherwise it waits until it is.
        Drive.await("the devices to pick", () -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Drive.click(picker, R.id.tv_complete);
        ExecuteDeviceSwitchActivity onOff = Drive.next(ExecuteDeviceSwitchActivity.class);
        // The open choice is what gives the step state 1.
        Drive.click(onOff, R.id.tv_open);
        Drive.await("the action", onOff::isFinishing);
        // The result calls run innermost first, the on/off screen with the picker, then the picker
        // with the scene screen, mirroring how the screens were opened.
        result(picker, onOff);
        result(scene, picker);
    }

    private static void setTiming(SceneActivity scene, int hour, int minute) {
        Drive.click(scene, R.id.rl_timing);
        // Found by the timing tag right after the click; the wheels take the hour and minute as
        // item positions.
        DialogFragment dialog = (DialogFragment) scene.getSupportFragmentManager().findFragmentByTag("timing");
        View view = dialog.getDialog().findViewById(R.id.wv_hour);
        ((WheelView) view).setCurrentItem(hour);
        ((WheelView) dialog.getDialog().findViewById(R.id.wv_minute)).setCurrentItem(minute);
        // Confirming is what stores the chosen time on the scene screen, for example 7 and 30 as
        // 7:30.
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
    }

}
