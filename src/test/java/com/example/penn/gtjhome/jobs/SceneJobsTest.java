package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.command.powerswitch.PowerSwitchCommand;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.smart.SmartFragment;
import com.example.penn.gtjhome.ui.index.smart.scene.SceneFragment;
import com.example.penn.gtjhome.ui.scene.scene.SceneActivity;
import com.example.penn.gtjhome.ui.scene.scene.selectscenetype.SelectSceneTypeActivity;
import com.example.penn.gtjhome.ui.scene.sceneicon.SceneIconActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.SelectSceneDeviceActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch.ExecuteDeviceSwitchActivity;
import com.example.penn.gtjhome.ui.selectcommonscene.SelectCommonSceneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

/**
 * The scene jobs (manual scenes, common scenes, automations, joint control), each run from the
 * start as a new user with a home, its gateway and a few devices on the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    private static final String GW = "00124B0000001001";
    private static int counter;

    private String account;

    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    @Before
    public void newUser() throws Exception {
        // the data-source, repository and view-model-factory singletons would keep the first
        // test's store
        for (String name : Arrays.asList("source.local.UserLocalDataSource", "source.local.HomeLocalDataSource",
                "source.local.RoomLocalDataSource", "source.local.DeviceLocalDataSource", "source.local.GatewayLocalDataSource",
                "source.local.SceneLocalDataSource", "source.local.AutoSceneLocalDataSource", "source.repository.HomeRepository",
                "source.repository.RoomRepository", "source.repository.DeviceRepository", "source.repository.GatewayRepository",
                "source.repository.SceneRepository", "source.repository.AutoSceneRepository", "JZViewModelFactory",
                "ui.index.home.HomeViewModelFactory", "ui.index.smart.scene.SceneViewModelFactory",
                "ui.index.smart.autoscene.AutoSceneViewModelFactory", "ui.index.device.DeviceViewModelFactory",
                "mqtt.MqttManager")) {
            Field field = Class.forName("com.example.penn.gtjhome." + name).getDeclaredField("INSTANCE");
            field.setAccessible(true);
            field.set(null, null);
        }
        account = String.format("1371000%04d", System.nanoTime() % 1000 * 10 + counter++ % 10);
    }

    // ---- the jobs, from the start ----

    @Test
    public void manualSceneIsSavedLoadedIntoTheGatewayAndRunsItsDevices() throws Exception {
        String lamp = "00124B0000100101";
        home(zigbee(lamp, "0FAA", "08", "04_1", "客厅灯"));
        HomeActivity home = MqttSupport.signIn(account, "pw");
        Drive.await("the devices", () -> stored(lamp) != null && ObjectBox.get().boxFor(GateWay.class).count() > 0);

        SceneActivity scene = openNewScene(home);
        pickIcon(scene, 2);
        Drive.type(scene, R.id.et_name, "回家");
        addSwitchedOn(scene, 0);
        setTiming(scene, 7, 30);
        scene.findViewById(R.id.tv_right).performClick();
        Drive.await("the scene saved", scene::isFinishing);

        // the cloud's record, and the gateway's program of the scene's one step
        CloudServer cloud = Drive.cloud();
        JsonObject saved = cloud.store.first("scenes", s -> "回家".equals(CloudStore.str(s, "name")) && GW.equals(CloudStore.str(s, "gatewayMac")));
        assertEquals("scene_03", CloudStore.str(saved, "imgUrl"));
        String fixedTime = CloudStore.str(saved, "fixedTime");
        assertEquals("7:30", fixedTime);
        JsonArray steps = JsonParser.parseString(CloudStore.str(saved, "executeDeviceState")).getAsJsonArray();
        assertEquals(1, steps.size());
        assertEquals(1, steps.get(0).getAsJsonObject().get("state").getAsInt());
        Drive.await("the scene's commands loaded", () -> program(saved) != null && program(saved).getAsJsonArray("cmds").size() == 1);
        assertEquals(fixedTime, CloudStore.str(program(saved), "fixedHour") + ":" + CloudStore.str(program(saved), "fixedMinute"));
        Drive.await("the scene stored", () -> storedScene("回家") != null);

        // executed from the scene list: the lamp is switched on, reported on the gateway's topic
        MqttSupport.awaitSubscribed(GW);
        List<String> reports = listen(GW);
        SceneFragment list = fragment(home, SceneFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rv_scene);
        Drive.await("the scene listed", () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_execute).performClick();
        Drive.await("the lamp's report", () -> !reports.isEmpty());
        assertEquals("01", CloudStore.str(cloud.store.first("devices", d -> lamp.equals(CloudStore.str(d, "zigbeeMac"))), "switchState"));
        assertEquals("01", JsonParser.parseString(reports.get(0)).getAsJsonObject().get("switchState").getAsString());
        Drive.await("the app's lamp on", () -> "01".equals(stored(lamp).getSwitchState()));
    }

    @Test
    public void commonSceneIsPickedForTheHomeScreenAndRunFromThere() throws Exception {
        String lamp = "00124B0000100201";
        JsonObject home = home(zigbee(lamp, "0FAA", "08", "04_1", "卧室灯"));
        JsonObject scene = savedScene(home, "睡觉", new PowerSwitchCommand().getSiLu2SwitchCmd(GW, lamp, 1, 1));
        HomeActivity activity = MqttSupport.signIn(account, "pw");
        Drive.await("the scene stored", () -> storedScene("睡觉") != null);

        Drive.click(activity, R.id.tv_common_scene_manage);
        SelectCommonSceneActivity select = Drive.next(SelectCommonSceneActivity.class);
        RecyclerView rows = select.findViewById(R.id.rv_scene);
        Drive.await("the scenes to pick", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Drive.click(select, R.id.tv_complete);
        Drive.await("the pick saved", select::isFinishing);
        assertEquals(1, CloudStore.num(scene, "isShow"));

        MqttSupport.awaitSubscribed(GW);
        List<String> reports = listen(GW);
        RecyclerView common = activity.findViewById(R.id.rv_common_scene);
        Drive.await("the home screen's scene", () -> common.getAdapter().getItemCount() == 1 && common.findViewHolderForAdapterPosition(0) != null);
        common.findViewHolderForAdapterPosition(0).itemView.performClick();
        Drive.await("the lamp's report", () -> !reports.isEmpty());
        Drive.await("the app's lamp on", () -> "01".equals(stored(lamp).getSwitchState()));
    }

    // ---- helpers ----

    /** The user's home on the cloud, with a room, the gateway and these devices. */
    private JsonObject home(JsonObject... devices) {
        CloudServer cloud = Drive.cloud();
        JsonObject user = Drive.account(account, "pw");
        synchronized (cloud.store) {
            JsonObject home = cloud.store.first("homes", h -> cloud.store.first("homeUsers",
                    l -> CloudStore.num(l, "homeId") == CloudStore.num(h, "id") && CloudStore.num(l, "userId") == CloudStore.num(user, "id")) != null);
            long homeId = CloudStore.num(home, "id");
            JsonObject room = new JsonObject();
            room.addProperty("homeId", homeId);
            room.addProperty("name", "客厅");
            cloud.store.insert("rooms", room);
            JsonObject gateway = new JsonObject();
            gateway.addProperty("homeId", homeId);
            gateway.addProperty("zigbeeMac", GW);
            gateway.addProperty("wifiMac", "A0B1C2D31001");
            gateway.addProperty("name", "网关");
            gateway.addProperty("imgUrl", "gateway");
            cloud.store.insert("gateways", gateway);
            for (JsonObject device : devices) {
                device.addProperty("homeId", homeId);
                device.addProperty("gatewayId", CloudStore.num(gateway, "id"));
                device.addProperty("roomId", CloudStore.num(room, "id"));
                device.addProperty("roomName", "客厅");
                cloud.store.insert("devices", device);
            }
            return home;
        }
    }

    private static JsonObject zigbee(String mac, String odIndex, String deviceType, String productType, String name) {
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

    /** A scene saved earlier on this home's gateway: the cloud's record and the gateway's program. */
    private static JsonObject savedScene(JsonObject home, String name, String cmd) {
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
            scene.addProperty("gatewayMac", GW);
            scene.addProperty("name", name);
            scene.addProperty("imgUrl", "scene_01");
            scene.addProperty("code", 1);
            scene.addProperty("executeDeviceState", steps.toString());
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
            program.addProperty("gatewayMac", GW);
            program.addProperty("kind", "SCENE");
            program.addProperty("number", "1");
            program.add("cmds", cmds);
            cloud.store.insert("gatewayPrograms", program);
            return scene;
        }
    }

    private static Device stored(String mac) {
        return ObjectBox.get().boxFor(Device.class).query().equal(Device_.zigbeeMac, mac).build().findFirst();
    }

    private static Scene storedScene(String name) {
        return ObjectBox.get().boxFor(Scene.class).query().equal(Scene_.name, name).build().findFirst();
    }

    private static JsonObject program(JsonObject scene) {
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            return cloud.store.first("gatewayPrograms", p -> GW.equals(CloudStore.str(p, "gatewayMac"))
                    && "SCENE".equals(CloudStore.str(p, "kind")) && String.valueOf(CloudStore.num(scene, "code")).equals(CloudStore.str(p, "number")));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return (T) child;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Smart tab, add, normal scene: the new-scene screen. */
    private static SceneActivity openNewScene(HomeActivity home) {
        home.findViewById(R.id.ll_bottom_smart).performClick();
        SmartFragment smart = fragment(home, SmartFragment.class);
        smart.getView().findViewById(R.id.iv_add).performClick();
        SelectSceneTypeActivity type = Drive.next(SelectSceneTypeActivity.class);
        Drive.click(type, R.id.rl_normal_scene);
        return Drive.next(SceneActivity.class);
    }

    private static void pickIcon(SceneActivity scene, int position) {
        Drive.click(scene, R.id.rl_icon);
        SceneIconActivity icons = Drive.next(SceneIconActivity.class);
        RecyclerView grid = icons.findViewById(R.id.rv_scene_icon);
        Drive.await("the icons", () -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Drive.click(icons, R.id.tv_save);
        result(scene, icons);
    }

    /** Adds the ZigBee device at this position of the picker, switched on. */
    private static void addSwitchedOn(SceneActivity scene, int position) {
        Drive.click(scene, R.id.iv_add_execute_device);
        SelectSceneDeviceActivity picker = Drive.next(SelectSceneDeviceActivity.class);
        RecyclerView grid = picker.findViewById(R.id.rv_sub_device);
        Drive.await("the devices to pick", () -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Drive.click(picker, R.id.tv_complete);
        ExecuteDeviceSwitchActivity onOff = Drive.next(ExecuteDeviceSwitchActivity.class);
        Drive.click(onOff, R.id.tv_open);
        Drive.await("the action", onOff::isFinishing);
        result(picker, onOff);
        result(scene, picker);
    }

    private static void setTiming(SceneActivity scene, int hour, int minute) {
        Drive.click(scene, R.id.rl_timing);
        DialogFragment dialog = (DialogFragment) scene.getSupportFragmentManager().findFragmentByTag("timing");
        View view = dialog.getDialog().findViewById(R.id.wv_hour);
        ((WheelView) view).setCurrentItem(hour);
        ((WheelView) dialog.getDialog().findViewById(R.id.wv_minute)).setCurrentItem(minute);
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
    }

    /** Hands a finished child's result to the activity that started it for a result. */
    private static void result(Activity parent, Activity child) {
        Drive.await(child.getClass().getSimpleName() + " finished", child::isFinishing);
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** What the cloud publishes on this topic from now on. */
    private static List<String> listen(String topic) throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        MqttClient client = new MqttClient(System.getProperty("gtjhome.mqtt.url"), "scene-test-" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        client.subscribe(topic, (t, message) -> messages.add(new String(message.getPayload(), "UTF-8")));
        return messages;
    }
}
