/*
 * Robolectric tests of voice control, with text standing in for speech: a stub SpeechRecognizer
 * returns the next text set on it, and say() presses and releases the talk button. say() then
 * reads the screen's latest answer from its adapter and checks that the stub SpeechSynthesizer
 * spoke the same text. Helpers seed scenes, optionally with their gateway program, and a WiFi
 * curtain on the stub cloud. The tests check the outcome in cloud records, the cloud's request
 * log, the local store and the stub MQTT broker.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.VoiceBean;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.voice.VoiceActivity;
import com.example.penn.gtjhome.ui.voice.VoiceRVAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.Stands;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

/** Voice control — a typed utterance in place of speech, the answer spoken back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /** A scene of the home whose program the gateway holds (number = code), with no steps. */
    static void scene(JsonObject home, String name, int code, boolean onGateway) {
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            JsonObject scene = new JsonObject();
            scene.addProperty("homeId", CloudStore.num(home, "id"));
            scene.addProperty("gatewayMac", ControlJobsTest.GW);
            scene.addProperty("name", name);
            scene.addProperty("imgUrl", "scene_01");
            scene.addProperty("code", code);
            scene.addProperty("executeDeviceState", "[]");
            scene.addProperty("isShow", 0);
            scene.addProperty("sceneType", 0);
            scene.addProperty("sort", -1);
            cloud.store.insert("scenes", scene);
            if (onGateway) {
                JsonObject program = new JsonObject();
                program.addProperty("gatewayMac", ControlJobsTest.GW);
                program.addProperty("kind", "SCENE");
                program.addProperty("number", String.valueOf(code));
                program.add("cmds", new JsonArray());
                cloud.store.insert("gatewayPrograms", program);
            }
        }
    }

    /**
     * A WiFi device record, keyed by wifiMac and not by a zigbee MAC, seeded with switchState "02"
     * and empty actions.
     */
    static JsonObject wifiCurtain(String wifiMac, String name) {
        JsonObject device = new JsonObject();
        device.addProperty("type", 2);
        device.addProperty("wifiMac", wifiMac);
        device.addProperty("deviceType", "WifiCurtain");
        device.addProperty("name", name);
        device.addProperty("imgUrl", "curtain");
        device.addProperty("switchState", "02");
        device.addProperty("actions", "{}");
        return device;
    }

    /** Holds the talk button with the text as what is said; returns the screen's answer. */
    static String say(VoiceActivity voice, String text) {
        // The stub recognizer will hand back this text as what was heard.
        SpeechRecognizer.setNextText(text);
        View mic = voice.findViewById(R.id.iv_voice);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same instant make a press and release of the talk button.
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        List<VoiceBean> rows = rows(voice);
        // The answer counts only when the last row is the phone's reply and the row before it is
        // this utterance, so an earlier answer is not taken by mistake; the await re-reads the
        // same list object as it grows.
        Drive.await("the answer to " + text, () -> rows.size() >= 2 && rows.get(rows.size() - 1).getType() == VoiceRVAdapter.TYPE_PHONE
                && text.equals(rows.get(rows.size() - 2).getContent()));
        String answer = rows.get(rows.size() - 1).getContent();
        // The answer must also be the text last spoken aloud.
        assertEquals(answer, SpeechSynthesizer.getLastSpokenText());
        return answer;
    }

    static List<VoiceBean> rows(VoiceActivity voice) {
        return ((VoiceRVAdapter) ((RecyclerView) voice.findViewById(R.id.rv_voice)).getAdapter()).getDatas();
    }

    static Scene storedScene(String name) {
        // Returns the first locally stored scene with that name, or null before sync.
        return ObjectBox.get().boxFor(Scene.class).query().equal(Scene_.name, name).build().findFirst();
    }

    static VoiceActivity openVoice(HomeActivity home) {
        Drive.click(home, R.id.iv_bottom_voice);
        return Drive.next(VoiceActivity.class);
    }

    @Test
    public void switchRunSceneHeaterAndCurtainBySpeech() {
        String lamp = "00124B0000123601";
        String heater = "00124B0000123602";
        String curtain = "A0B1C2123603";
        JsonObject home = ControlJobsTest.home("13800001236",
                ControlJobsTest.zigbee(lamp, "0FAB", "02", "02_1", "灯带"),
                ControlJobsTest.zigbee(heater, "0FE6", "02", "06", "暖气"),
                wifiCurtain(curtain, "纱帘"));
        // Scene code 57 is also held on the gateway, so running it by voice succeeds.
        scene(home, "回家", 57, true);
        HomeActivity activity = MqttSupport.signIn("13800001236", "pw");
        Drive.await("the devices and the scene", () -> ControlJobsTest.stored(lamp) != null
                && ControlJobsTest.stored(heater) != null && storedScene("回家") != null);
        VoiceActivity voice = openVoice(activity);

        assertEquals("好的", say(voice, "打开灯带"));
        // The lamp is checked on the cloud record, switched on ("01").
        Drive.await("the lamp switched on", () -> "01".equals(CloudStore.str(ControlJobsTest.record(lamp), "switchState")));

        assertEquals("好的", say(voice, "回家"));
        // Running the scene shows up as a logged "GET command/cmdDeal.do" request.
        Drive.await("the cmdDeal logged", () -> Drive.cloud().requests().contains("GET command/cmdDeal.do"));

        assertEquals("好的", say(voice, "打开暖气"));
        // The heater's switch state lives inside its stored actions JSON, so a substring is
        // checked.
        Drive.await("the heater's stored state", () -> ControlJobsTest.stored(heater).getActions().contains("\"switchState\":\"01\""));

        // Waits for the curtain's client topic subscription before speaking, then expects a
        // command published on its server topic.
        MqttSupport.awaitSubscribed("client/cmotor/_" + curtain);
        assertEquals("好的", say(voice, "打开纱帘"));
        Drive.await("the curtain command", () -> !Stands.broker().published("server/cmotor/_" + curtain).isEmpty());
    }

    /**
     * The matching: a room name before the device name (with 的) finds it in that room; a name
     * nothing has falls to the scenes and is not found; a scene the gateway lacks is answered as
     * failed.
     */
    @Test
    public void roomPrefixUnknownNameAndFailedScene() {
        String lamp = "00124B0000123701";
        JsonObject on = ControlJobsTest.zigbee(lamp, "0FAB", "02", "02_1", "筒灯");
        // The lamp is seeded already on, so the spoken off command has a visible effect.
        on.addProperty("switchState", "01");
        JsonObject home = ControlJobsTest.home("13800001237", on);
        scene(home, "离家", 58, false);
        HomeActivity activity = Drive.signIn("13800001237", "pw");
        Drive.await("the lamp and the scene", () -> ControlJobsTest.stored(lamp) != null && storedScene("离家") != null);
        VoiceActivity voice = openVoice(activity);

        assertEquals("好的", say(voice, "关闭客厅的筒灯"));
        Drive.await("the lamp switched off", () -> "02".equals(CloudStore.str(ControlJobsTest.record(lamp), "switchState")));
        // The room name must match: the same lamp asked for in another room is not found.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.voice_execute_scene_no_found), say(voice, "打开卧室的筒灯"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.voice_execute_scene_no_found), say(voice, "打开吊灯"));
        // The two failed requests leave the lamp off.
        assertEquals("02", CloudStore.str(ControlJobsTest.record(lamp), "switchState"));
        // This scene has no gateway program, so it is answered as failed with its name.
        assertEquals("执行场景离家失败", say(voice, "离家"));
    }
}
