/*
 * Robolectric tests that walk a fresh user through whole scene jobs on the app's screens, then
 * check what reached the stub cloud's store and the app's local ObjectBox store. Each test seeds a
 * home with a gateway and devices on the cloud, signs in, and moves from screen to screen through
 * the Drive helpers. Each screen's result is handed back to the screen that opened it, innermost
 * first. The per-test account and gateway MAC come from newUser, so one test's records can be told
 * apart from records left by earlier tests. The class-level check runs once before any test, and
 * the screens are ended after each test.
 */
package com.example.penn.gtjhome.jobs;

import static com.example.penn.gtjhome.testing.Drive.fragment;
import static com.example.penn.gtjhome.testing.Drive.pickIcon;
import static com.example.penn.gtjhome.testing.Drive.result;
import static com.example.penn.gtjhome.testing.Seed.stored;
import static com.example.penn.gtjhome.testing.Seed.storedAuto;
import static com.example.penn.gtjhome.testing.Seed.zigbee;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.command.lamp.LampCommand;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.JointControl_;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.testing.Seed;
import com.example.penn.gtjhome.ui.devicedetail.magicswitch.MagicSwitchActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.smart.SmartFragment;
import com.example.penn.gtjhome.ui.index.smart.autoscene.AutoSceneFragment;
import com.example.penn.gtjhome.ui.index.smart.autoscene.AutoSceneRVAdapter;
import com.example.penn.gtjhome.ui.scene.auto.combinedauto.CombinedAutoScene2Activity;
import com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice.SelectCombinedTriggerDeviceActivity;
import com.example.penn.gtjhome.ui.scene.scene.selectscenetype.SelectSceneTypeActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.SelectSceneDeviceActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch.ExecuteDeviceSwitchActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectlamp.SelectLampActivity;
import com.example.penn.gtjhome.ui.selectjointcontrol.JointControlModeActivity;
import com.example.penn.gtjhome.ui.selectjointcontrol.JointControlSetActivity;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlActivity;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlSwitchActivity;
import com.example.penn.gtjhome.ui.selectjointcontrol.lamp.LampJointControl2Activity;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

/**
 * More scene jobs: the combined (remote) automation, and a lamp's joint control through the set
 * screen; each from the start as a new user with a home, its gateway and a few devices.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneMoreJobsTest {

    /**
     * Bumped once per test; its last digit goes into both the account and the gateway MAC, so two
     * tests run back to back differ there even when the nanoTime part repeats.
     */
    private static int counter;

    private String account;
    private String gw;

    @BeforeClass
    public static void objectBox() {
        // Runs once before any test of the class; every test here reads the app's ObjectBox store
        // directly.
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        // Runs after each test, whether it passed or failed.
        Drive.endScreens();
    }

    @Before
    public void newUser() {
        counter++;
        // Builds an 11-digit phone-style account: nanoTime % 1000 * 10 + counter % 10 stays within
        // 0..9999, so %04d always gives four digits. For example, 123 and counter 1 give 1231, so
        // the account is "13720001231".
        account = String.format("1372000%04d", System.nanoTime() % 1000 * 10 + counter % 10);
        // Builds a 16-hex-digit gateway MAC the same way in hex: nanoTime % 0x1000 * 0x10 +
        // counter % 0x10 is at most 0xFFFF. For example, 0x2A3 and counter 2 give 0x2A32, so the
        // MAC is "00124B00000B2A32".
        gw = String.format("00124B00000B%04X", System.nanoTime() % 0x1000 * 0x10 + counter % 0x10);
    }

    @Test
    public void combinedAutomationIsSavedWithItsSensorAndLampColourRunRemotelyAndDeleted() throws Exception {
        String pir = "00124B0000100701";
        String lamp = "00124B0000100702";
        // Seeds two zigbee devices on the test's gateway: the sensor that becomes the trigger and
        // the colour lamp that becomes the action.
        home(zigbee(pir, "0FBE", "04", "02", "走廊人体感应"), zigbee(lamp, "0FAA", "0B", "02", "客厅彩灯"));
        HomeActivity home = MqttSupport.signIn(account, "pw");
        // Waits until sign-in has synced both devices into the local store; the trigger and device
        // lists below are read after this point.
        Drive.await("the devices", () -> stored(lamp) != null && stored(pir) != null);

        home.findViewById(R.id.ll_bottom_smart).performClick();
        SmartFragment smart = fragment(home, SmartFragment.class);
        ((ViewPager) smart.getView().findViewById(R.id.vp_smart)).setCurrentItem(1);
        smart.getView().findViewById(R.id.iv_add).performClick();
        SelectSceneTypeActivity type = Drive.next(SelectSceneTypeActivity.class);
        Drive.click(type, R.id.rl_combined_scene);
        CombinedAutoScene2Activity auto = Drive.next(CombinedAutoScene2Activity.class);
        // The icon at index 3 is saved as "scene_04", as checked further down.
        pickIcon(auto, 3);
        Drive.type(auto, R.id.et_name, "有人开彩灯");

        // the trigger: the corridor's sensor seeing someone
        Drive.click(auto, R.id.rl_trigger);
        SelectCombinedTriggerDeviceActivity triggers = Drive.next(SelectCombinedTriggerDeviceActivity.class);
        RecyclerView sensors = triggers.findViewById(R.id.rv_trigger_device);
        Drive.await("the sensors", () -> sensors.findViewHolderForAdapterPosition(0) != null);
        // Only the sensor is offered as a trigger; the lamp is not in this list.
        assertEquals(1, sensors.getAdapter().getItemCount());
        sensors.findViewHolderForAdapterPosition(0).itemView.performClick();
        Drive.click(triggers, R.id.tv_save);
        // Lets the main looper run so the state dialog, committed after save, is attached before
        // it is looked up by its "dialog" tag.
        ShadowLooper.idleMainLooper();
        DialogFragment state = (DialogFragment) triggers.getSupportFragmentManager().findFragmentByTag("dialog");
        // Picking the "true" state gives the someone-present trigger whose text is checked below.
        state.getDialog().findViewById(R.id.tv_state_true).performClick();
        result(auto, triggers);
        assertEquals("当某一个人体红外感应到有人时触发", ((TextView) auto.findViewById(R.id.tv_trigger)).getText().toString());

        // the action: the lamp in its colour, switched off in the list, then on again (its colour
        // asked again), after 5 s
        addLamp(auto, 0);
        // Rows are fetched through ControlJobsTest.item each time, because the list rebinds them
        // as the lamp's state changes.
        RecyclerView rows = auto.findViewById(R.id.rv_execute_device);
        Drive.await("the lamp's row", () -> ControlJobsTest.item(rows, 0) != null);
        // The first tap switches the lamp off in the list; the second tap switches it on and opens
        // the colour screen again.
        ControlJobsTest.item(rows, 0).findViewById(R.id.ll_device_state_btn).performClick();
        Drive.await("the lamp off", () -> "关闭".equals(((TextView) ControlJobsTest.item(rows, 0).findViewById(R.id.tv_device_btn_state)).getText().toString()));
        ControlJobsTest.item(rows, 0).findViewById(R.id.ll_device_state_btn).performClick();
        SelectLampActivity colour = Drive.next(SelectLampActivity.class);
        Drive.click(colour, R.id.tv_right);
        result(auto, colour);
        Drive.await("the lamp's colour", () -> "开启".equals(((TextView) ControlJobsTest.item(rows, 0).findViewById(R.id.tv_device_btn_state)).getText().toString()));
        ControlJobsTest.item(rows, 0).findViewById(R.id.ll_device_delayed_btn).performClick();
        // Lets the looper attach the "delayed" dialog before it is looked up.
        ShadowLooper.idleMainLooper();
        DialogFragment delay = (DialogFragment) auto.getSupportFragmentManager().findFragmentByTag("delayed");
        ((WheelView) delay.getDialog().findViewById(R.id.wv_minute)).setCurrentItem(2);
        delay.getDialog().findViewById(R.id.confirm_button).performClick();

        // Saves the automation; the screen finishes once the save is done.
        auto.findViewById(R.id.tv_right).performClick();
        Drive.await("the automation saved", auto::isFinishing);

        CloudServer cloud = Drive.cloud();
        // Matches on both the name and this test's gateway, because the store may still hold other
        // tests' automations.
        JsonObject saved = cloud.store.first("autoScenes", a -> "有人开彩灯".equals(CloudStore.str(a, "name")) && gw.equals(CloudStore.str(a, "gatewayMac")));
        assertEquals(1, CloudStore.num(saved, "automateType"));
        assertEquals(1, CloudStore.num(saved, "triggerType"));
        assertEquals("scene_04", CloudStore.str(saved, "imgUrl"));
        // The trigger and step lists are stored as JSON text inside the record, so they are parsed
        // a second time.
        JsonArray trigger = JsonParser.parseString(CloudStore.str(saved, "triggerDeviceState")).getAsJsonArray();
        assertEquals(1, trigger.size());
        assertEquals(pir, trigger.get(0).getAsJsonObject().get("zigbeeMac").getAsString());
        JsonArray steps = JsonParser.parseString(CloudStore.str(saved, "executeDeviceState")).getAsJsonArray();
        assertEquals(1, steps.size());
        JsonObject step = steps.get(0).getAsJsonObject();
        // The expected command is built by the app's own LampCommand for this gateway and lamp, in
        // red (255, 0, 0), which is the colour the screen offered and the test accepted.
        assertEquals(new LampCommand().getChangeColorCmd(gw, lamp, 1, 255, 0, 0), step.get("cmd").getAsString());
        assertEquals("5", step.get("deleyTimeSecond").getAsString());
        // The saved automation also has to reach the local store, with the same automate type.
        Drive.await("the automation stored", () -> storedAuto("有人开彩灯") != null);
        assertEquals(1, storedAuto("有人开彩灯").getAutomateType());

        // run from the list (api/automate/remote/{id}): the lamp turns red, reported on the gateway's topic
        MqttSupport.awaitSubscribed(gw);
        List<String> reports = MqttSupport.listen("scene-more-test-", gw);
        AutoSceneFragment list = fragment(home, AutoSceneFragment.class);
        RecyclerView autos = list.getView().findViewById(R.id.rv_auto_scene);
        Drive.await("the automation listed", () -> autos.getAdapter().getItemCount() == 1 && autos.findViewHolderForAdapterPosition(0) != null);
        // The count is static on the adapter and outlives earlier runs, so it is zeroed before the
        // execute tap.
        AutoSceneRVAdapter.executeNum = 0;
        autos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_execute).performClick();
        Drive.await("the lamp's report", () -> !reports.isEmpty());
        // The run has to go through the remote endpoint for the saved record's id, for example
        // "api/automate/remote/7.do" for id 7.
        Drive.await("the remote run logged", () -> cloud.requests().stream().anyMatch(r -> r.endsWith("api/automate/remote/" + CloudStore.num(saved, "id") + ".do")));
        // Only the first report is checked: the lamp's MAC and a red colour.
        JsonObject reported = JsonParser.parseString(reports.get(0)).getAsJsonObject();
        assertEquals(lamp, reported.get("deviceMac").getAsString());
        assertEquals("255", reported.getAsJsonObject("actions").get("red").getAsString());
        assertEquals("0", reported.getAsJsonObject("actions").get("green").getAsString());
        // The report also updates the app's own copy of the lamp to on ("01").
        Drive.await("the app's lamp on", () -> "01".equals(stored(lamp).getSwitchState()));

        // deleted after the confirmation
        autos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_delete).performClick();
        ((View) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "tvConfirm")).performClick();
        Drive.await("the automation removed", () -> storedAuto("有人开彩灯") == null);
        // Deletion has to remove both the local automation and the cloud record with the same id.
        assertNull(cloud.store.get("autoScenes", CloudStore.num(saved, "id")));
    }

    @Test
    public void smartSwitchIsBoundToALampThroughTheSetScreenWithItsBrightness() throws Exception {
        String magic = "00124B0000100801";
        String lamp = "00124B0000100802";
        JsonObject target = zigbee(lamp, "0FAA", "0B", "02", "餐厅彩灯");
        // Adds a "spreadingType" of "02" to the lamp's seeded record before the home is created.
        target.addProperty("spreadingType", "02");
        home(zigbee(magic, "0FBE", "08", "02", "智能开关"), target);
        HomeActivity home = MqttSupport.signIn(account, "pw");
        Drive.await("the devices", () -> stored(magic) != null && stored(lamp) != null);
        // The "jointcontrol" preference is set to true before the switch's detail screen is
        // opened.
        SPUtil.putBoolean("jointcontrol", true);

        MagicSwitchActivity detail = ControlJobsTest.openFromDeviceTab(home, "智能开关", MagicSwitchActivity.class);
        Drive.click(detail, R.id.ll_add_joint_control);
        SelectJointControlSwitchActivity way = Drive.next(SelectJointControlSwitchActivity.class);
        Drive.click(way, R.id.tv_open);
        SelectJointControlActivity select = Drive.next(SelectJointControlActivity.class);
        RecyclerView targets = select.findViewById(R.id.rv_select_device);
        Drive.await("the devices to bind", () -> targets.findViewHolderForAdapterPosition(0) != null);
        // Picks the first listed device, which is the only other device, the lamp, as the binding
        // target.
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        Drive.click(select, R.id.tv_complete);

        // the lamp's ways: direct, dimming (the time row is the lamp's own: hidden)
        JointControlSetActivity set = Drive.next(JointControlSetActivity.class);
        RecyclerView types = set.findViewById(R.id.rv_target_type);
        RecyclerView modes = set.findViewById(R.id.rv_target_mode);
        // A lamp target offers two types and six modes, and its time row stays hidden.
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals(6, modes.getAdapter().getItemCount());
        assertEquals(View.GONE, set.findViewById(R.id.rl_set_time).getVisibility());
        Drive.click(set, R.id.tv_next);
        LampJointControl2Activity brightness = Drive.next(LampJointControl2Activity.class);
        Drive.click(brightness, R.id.tv_next);
        // Results travel back from the innermost screen outward; the first screen finishing shows
        // the whole flow ended.
        result(set, brightness);
        result(select, set);
        result(way, select);
        assertTrue(way.isFinishing());

        // the binding the cloud numbers, and the switch's configuration in that slot: bind, its
        // way, the lamp and its way, then dimming (02), on (01) at full brightness (FF)
        CloudServer cloud = Drive.cloud();
        // The binding and its configuration are found by the switch's MAC, keeping this test's
        // records apart from others.
        JsonObject binding = cloud.store.first("jointControls", j -> magic.equals(CloudStore.str(j, "startDeviceMac")));
        assertEquals(lamp, CloudStore.str(binding, "endDeviceMac"));
        assertEquals("1", CloudStore.str(binding, "startDeviceNum"));
        assertEquals("1", CloudStore.str(binding, "endDeviceNum"));
        JsonObject config = cloud.store.first("jointControlConfigs", c -> magic.equals(CloudStore.str(c, "sourceDeviceMac")));
        assertEquals("1771", CloudStore.str(config, "kind"));
        // The slot is the binding's indexId written as two uppercase hex digits, for example 3 as
        // "03" and 26 as "1A".
        assertEquals(String.format("%02X", CloudStore.num(binding, "indexId")), CloudStore.str(config, "index"));
        assertEquals("01" + "01" + lamp + "01" + "FFFFFF" + "02" + "01" + "FF" + "FFFF", CloudStore.str(config, "data"));
        // The binding also has to be stored locally exactly once, pointing at the lamp.
        Drive.await("the binding stored", () -> ObjectBox.get().boxFor(JointControl.class).query()
                .equal(JointControl_.startDeviceMac, magic).build().count() == 1);
        assertEquals(lamp, ObjectBox.get().boxFor(JointControl.class).query().equal(JointControl_.startDeviceMac, magic).build().findFirst().getEndDeviceMac());
    }

    /** The mode screen: a switch bound to another in delay mode; the binding carries delay and 5 s. */
    @Test
    public void jointControlModeScreenSendsThePickedModeAndItsTime() throws Exception {
        String source = "00124B0000100811";
        String target = "00124B0000100812";
        home(zigbee(source, "0FAB", "02", "02_1", "门口开关"), zigbee(target, "0FAB", "02", "02_1", "走廊开关"));
        HomeActivity home = MqttSupport.signIn(account, "pw");
        Drive.await("the devices", () -> stored(source) != null && stored(target) != null);

        // Opens the mode screen directly with stored devices and way 1 as extras, skipping the
        // screens that would normally lead to it.
        Intent intent = new Intent(home, JointControlModeActivity.class)
                .putExtra("sourceDevice", stored(source)).putExtra("targetDevice", stored(target)).putExtra("wayNumber", 1);
        JointControlModeActivity mode = Drive.open(JointControlModeActivity.class, intent);
        Drive.click(mode, R.id.rl_mode_delay);
        Drive.click(mode, R.id.tv_next);
        // The screen finishes once the binding is made, so the configuration can then be read from
        // the cloud.
        Drive.await("the binding made", mode::isFinishing);

        // bind, way 1, the target and its way 1, type 00, source type 00, delay (02), 5 s
        JsonObject config = Drive.cloud().store.first("jointControlConfigs", c -> source.equals(CloudStore.str(c, "sourceDeviceMac")));
        // The 5 seconds are written as four digits, "0005", after the delay mode byte.
        assertEquals("01" + "01" + target + "01" + "00" + "00" + "02" + "0005", CloudStore.str(config, "data"));
    }

    // ---- helpers ----

    /** The user's home on the cloud, with a room, the gateway and these devices. */
    private JsonObject home(JsonObject... devices) {
        // The second argument is the MAC without its first four characters.
        JsonObject gateway = Seed.gateway(gw, gw.substring(4));
        gateway.addProperty("imgUrl", "gateway");
        // The false flag is passed through to Seed.home unchanged.
        return Seed.home(account, gateway, false, devices);
    }

    /**
     * Adds the lamp at this position of the picker: opened alone (no multiple choice), "on" asks
     * for its colour, taken as the screen offers it (red, direct).
     */
    private static void addLamp(Activity scene, int position) {
        // Opens the device picker from the scene screen; the item at the given position must be
        // bound before it is tapped.
        Drive.click(scene, R.id.iv_add_execute_device);
        SelectSceneDeviceActivity picker = Drive.next(SelectSceneDeviceActivity.class);
        RecyclerView grid = picker.findViewById(R.id.rv_sub_device);
        Drive.await("the devices to pick", () -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ExecuteDeviceSwitchActivity onOff = Drive.next(ExecuteDeviceSwitchActivity.class);
        // Choosing on opens the colour screen, which is accepted as it first shows.
        Drive.click(onOff, R.id.tv_open);
        SelectLampActivity colour = Drive.next(SelectLampActivity.class);
        Drive.click(colour, R.id.tv_right);
        // Results go back innermost first: colour to the on/off screen, then to the picker, then
        // to the scene.
        result(onOff, colour);
        result(picker, onOff);
        result(scene, picker);
    }

}
