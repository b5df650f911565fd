/*
 * Drives device detail screens against records seeded in the cloud store and proves each action by
 * waiting for the record it leaves there. The covered devices are infrared remotes and key
 * learning, scene panels, fingerprint locks, a music player, and devices hosted by a shared detail
 * screen with a delegate. Every test follows the same order. It seeds a home with the shared
 * gateway plus the device records, signs in, and waits for the device in the app's store. It opens
 * the screen, acts through views, dialogs and popups, then polls a cloud table such as "irSent" or
 * "panelKeys". The helpers share that flow: home seeds, detail opens, records reads under the
 * store's lock, and dialog, confirmSweet and clickRow wait for UI before clicking.
 */
package com.example.penn.gtjhome.jobs;

import static com.example.penn.gtjhome.testing.Seed.storedNamed;
import static com.example.penn.gtjhome.testing.Seed.zigbee;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.testing.Seed;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.BaseDeviceDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.fingerprintlock.FingerprintLockActivity;
import com.example.penn.gtjhome.ui.devicedetail.music.MusicActivity;
import com.example.penn.gtjhome.ui.devicedetail.scenepanel.ScenePanelActivity;
import com.example.penn.gtjhome.ui.devicedetail.scenepanel.ScenePanelRVAdapter;
import com.example.penn.gtjhome.ui.devicedetail.scenepanel.UPanelImgActivity;
import com.example.penn.gtjhome.ui.devicedetail.tv.BlTvActivity;
import com.example.penn.gtjhome.ui.devicedetail.tv.STBTvActivity;
import com.example.penn.gtjhome.ui.devicedetail.tv.StbChannelListActivity;
import com.example.penn.gtjhome.ui.devicedetail.tv.TvActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.scene.selectscene.SelectSceneActivity;
import com.example.penn.gtjhome.util.ToDeviceDetailUtil;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.Stands;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.RemoteRoutes;

/** Infrared remotes and learning, scene panels, fingerprint locks, sensors, music. */
@RunWith(RobolectricTestRunner.class)
public class RemoteJobsTest {

    /**
     * The gateway MAC every seeded home gets; the scene test also stores it as the scene's
     * gateway, and the music test waits on a subscription named from it.
     */
    static final String GW = "00124B0000000901";

    /**
     * Runs once before the class's tests, which depend on the app's ObjectBox store, for example
     * the scene lookup in the panel test.
     */
    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    /**
     * Runs after each test to end the screens it left open.
     */
    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /** A user with a home, a room, the home's gateway and these records on the cloud. */
    static long home(String account, JsonObject... devices) {
        // Seeds the account, home, gateway and device records in one call and returns the new
        // home's cloud id.
        return CloudStore.num(Seed.home(account, Seed.gateway(GW, "A0B1C2D3E409"), true, devices), "id");
    }

    /** A TV or set-top box learnt through a BroadLink RM: its actions hold the RM's pairing. */
    static JsonObject rmRemote(int type, String did, String name) {
        // The RM's device id is wrapped as {"device":{"did":…}} and Base64-encoded with NO_WRAP,
        // so the cookie string holds no line breaks.
        JsonObject cookie = new JsonObject();
        JsonObject rm = new JsonObject();
        rm.addProperty("did", did);
        cookie.add("device", rm);
        JsonObject pairing = new JsonObject();
        pairing.addProperty("did", did);
        pairing.addProperty("pid", "000000000000000000000000c3050100");
        // The MAC is the last 12 characters of the 32-character did: for
        // "00000000000000000000780f77a10901", substring(20) gives "780f77a10901". A did shorter
        // than 20 characters would throw here.
        pairing.addProperty("mac", did.substring(20));
        pairing.addProperty("cookie", Base64.encodeToString(cookie.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        JsonObject device = new JsonObject();
        device.addProperty("type", type);
        device.addProperty("deviceType", "RM");
        device.addProperty("name", name);
        device.addProperty("imgUrl", "tv");
        device.addProperty("wifiMac", did.substring(20));
        // The pairing goes into "actions" as a JSON string, the same way the NB meter's reading is
        // stored.
        device.addProperty("actions", pairing.toString());
        return device;
    }

    static List<JsonObject> records(String table, java.util.function.Predicate<JsonObject> test) {
        CloudServer cloud = Drive.cloud();
        // The app's requests can change the store while the test reads it, so the query runs under
        // the store's own lock, and the lock is held only for the query.
        synchronized (cloud.store) {
            return cloud.store.where(table, test);
        }
    }

    /** Signs in, waits for the device in the app's store, opens its detail screen. */
    static <T extends Activity> T detail(String account, String name, Class<T> screen) {
        // Signs in through the MQTT helper, so the gateway connection is in place before the
        // screen opens.
        HomeActivity home = MqttSupport.signIn(account, "pw");
        // The device is looked up by name in the app's store, so names must be unique within a
        // test.
        Drive.await("the device list", () -> storedNamed(name) != null);
        ToDeviceDetailUtil.toDeviceDetail(home, storedNamed(name));
        return Drive.next(screen);
    }

    /** The screen's learned keys are loaded: before that, it refuses to learn one. */
    static void awaitKeyList(Activity screen) {
        // Reads the screen's private "btnListLoaded" flag by reflection; a long click before it is
        // true would not start learning.
        Drive.await("the key list", () -> ReflectionHelpers.<Boolean>getField(screen, "btnListLoaded"));
    }

    static Dialog dialog(FragmentActivity activity, String tag) {
        // Dialog fragments are added asynchronously, so the test waits until the tag is registered
        // before asking for the fragment's Dialog.
        Drive.await("the dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static void confirmSweet() {
        // Both checks are needed: an older dialog can still be the latest one, and the prompt must
        // be showing before its private confirm view is clicked.
        Drive.await("the prompt", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((View) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "tvConfirm")).performClick();
    }

    static void clickRow(RecyclerView list, int position) {
        Drive.await("row " + position, () -> {
            // A zero spec means UNSPECIFIED with size 0; the fixed 1080x1920 layout then creates
            // holders for rows that fit the first screen.
            list.measure(0, 0);
            // Measure and layout repeat on every poll, because rows that arrive after an earlier
            // pass need a new layout to get holders.
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Only rows within the 1920 px layout can be clicked this way.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A BroadLink TV's number key is learned from the remote, then sent with that code. */
    @Test
    public void tvNumberKeyIsLearnedAndSent() {
        // Each test uses its own account and device ids, so records left by one test are not
        // matched by another.
        String did = "00000000000000000000780f77a10901";
        home("13800000901", rmRemote(5, did, "客厅电视"));
        BlTvActivity tv = detail("13800000901", "客厅电视", BlTvActivity.class);
        awaitKeyList(tv);

        Drive.click(tv, R.id.tv_numbers);
        Dialog numbers = dialog(tv, "numbers");
        // A long click on key 1 starts learning; the code the RM then reports is fed in with
        // RemoteRoutes.receive.
        numbers.findViewById(R.id.tv_num_1).performLongClick();
        RemoteRoutes.receive("2600A10B0C");
        // The learn dialog is confirmed first, then the save prompt through confirmSweet.
        dialog(tv, "dialog").findViewById(R.id.confirm_button).performClick();
        confirmSweet();
        // Key 1 is saved with orderNumber "15", and the same "15" comes back as "function" when
        // the key is sent.
        Drive.await("the learned code on the button", () -> !records("infraredButtons",
                b -> "2600A10B0C".equals(CloudStore.str(b, "codeRM")) && "15".equals(CloudStore.str(b, "orderNumber"))).isEmpty());
        Drive.awaitToast("学习成功");

        // A plain click on the learned key sends its stored code through the RM.
        numbers.findViewById(R.id.tv_num_1).performClick();
        Drive.await("the code sent by the RM", () -> !records("irSent",
                s -> "2600A10B0C".equals(CloudStore.str(s, "code")) && "15".equals(CloudStore.str(s, "function"))).isEmpty());
    }

    /** A set-top box's channel list, and a channel sent to it; a key learned is sent with its code at once. */
    @Test
    public void stbChannelIsSent() {
        String did = "00000000000000000000780f77a10902";
        JsonObject stb = rmRemote(8, did, "机顶盒");
        // "centralAcCode" 902 ties the box to the seeded channels, whose "providerid" is also 902.
        stb.addProperty("centralAcCode", "902");
        home("13800000902", stb);
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            // Two channels are seeded, so the list must reach exactly 2 rows.
            for (String[] channel : new String[][]{{"CCTV-1", "1"}, {"浙江卫视", "21"}}) {
                JsonObject record = new JsonObject();
                record.addProperty("providerid", 902);
                record.addProperty("name", channel[0]);
                record.addProperty("serialnum", Integer.parseInt(channel[1]));
                cloud.store.insert("stbChannels", record);
            }
        }
        STBTvActivity screen = detail("13800000902", "机顶盒", STBTvActivity.class);
        awaitKeyList(screen);
        Drive.click(screen, R.id.tv_channel);
        StbChannelListActivity channels = Drive.next(StbChannelListActivity.class);
        RecyclerView list = channels.findViewById(R.id.rv_channel);
        Drive.await("the channels", () -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the second channel, 浙江卫视 with serial 21, so the sent record must carry
        // channelNumber "21".
        clickRow(list, 1);
        Drive.await("the channel sent", () -> !records("irSent", s -> "21".equals(CloudStore.str(s, "channelNumber"))).isEmpty());

        // a key learned from the remote is sent with that code at once
        Drive.click(screen, R.id.tv_numbers);
        Dialog numbers = dialog(screen, "numbers");
        // Same learn flow as the BroadLink TV: long click, reported code, learn dialog, save
        // prompt.
        numbers.findViewById(R.id.tv_num_1).performLongClick();
        RemoteRoutes.receive("2600B20C0D");
        dialog(screen, "dialog").findViewById(R.id.confirm_button).performClick();
        confirmSweet();
        Drive.awaitToast("学习成功");
        numbers.findViewById(R.id.tv_num_1).performClick();
        Drive.await("the learned code sent", () -> !records("irSent",
                s -> "2600B20C0D".equals(CloudStore.str(s, "code")) && "15".equals(CloudStore.str(s, "function"))).isEmpty());
    }

    /** A panel key gets an icon and a scene; the gateway writes it into the panel. */
    @Test
    public void scenePanelKeyIsBoundToScene() {
        String mac = "00124B0000090301";
        long homeId = home("13800000903", zigbee(mac, "0FAA", "8A", "04", "情景面板"));
        CloudServer cloud = Drive.cloud();
        JsonObject scene = new JsonObject();
        synchronized (cloud.store) {
            scene.addProperty("homeId", homeId);
            scene.addProperty("name", "回家模式");
            // Scene code 7 is what the gateway must write into the panel key as "sceneNumber".
            scene.addProperty("code", 7);
            scene.addProperty("gatewayMac", GW);
            scene.addProperty("imgUrl", "scene_home");
            cloud.store.insert("scenes", scene);
        }
        ScenePanelActivity panel = detail("13800000903", "情景面板", ScenePanelActivity.class);
        RecyclerView keys = panel.findViewById(R.id.rv_panel_button);
        // the cloud's bindings, once loaded, reset every key (an unbound key gets id "")
        Drive.await("the panel's keys", () -> ((ScenePanelRVAdapter) keys.getAdapter()).getData(0).getId() != null);
        // Opens the first key's edit dialog, tagged "panel_button".
        clickRow(keys, 0);
        Dialog dialog = dialog(panel, "panel_button");
        // The fragment is kept so the pickers' results can be handed straight to it.
        DialogFragment fragment = (DialogFragment) panel.getSupportFragmentManager().findFragmentByTag("panel_button");

        dialog.findViewById(R.id.tv_button_name).performClick();
        // Clicking the name starts the icon picker for a result; the test only checks which screen
        // it targets.
        Intent pickIcon = shadowOf(panel).getNextStartedActivityForResult().intent;
        assertEquals(UPanelImgActivity.class.getName(), pickIcon.getComponent().getClassName());
        // Instead of running the picker, the test hands the fragment its result with icon "29"
        // under the request code it uses.
        fragment.onActivityResult(117, Activity.RESULT_OK, new Intent().putExtra("img", "29"));

        dialog.findViewById(R.id.tv_scene).performClick();
        Intent pickScene = shadowOf(panel).getNextStartedActivityForResult().intent;
        assertEquals(SelectSceneActivity.class.getName(), pickScene.getComponent().getClassName());
        // The scene comes from the cloud through the app's sync; the only seeded scene is the
        // first local Scene once the count is above zero.
        Drive.await("the scene in the app", () -> com.example.penn.gtjhome.db.ObjectBox.get().boxFor(com.example.penn.gtjhome.db.entity.Scene.class).count() > 0);
        com.example.penn.gtjhome.db.entity.Scene picked = com.example.penn.gtjhome.db.ObjectBox.get()
                .boxFor(com.example.penn.gtjhome.db.entity.Scene.class).getAll().get(0);
        // The picked scene goes to the fragment under the scene picker's request code, then the
        // dialog is confirmed.
        fragment.onActivityResult(109, Activity.RESULT_OK, new Intent().putExtra("scene", picked));
        dialog.findViewById(R.id.tv_sure).performClick();

        // The cloud binding keeps the scene's name and the icon "29" as "sceneSetName".
        Drive.await("the key's binding", () -> !records("panelButtons", b -> "回家模式".equals(CloudStore.str(b, "sceneName"))
                && "29".equals(CloudStore.str(b, "sceneSetName"))).isEmpty());
        // On the panel key, scene code 7 becomes sceneNumber "7" and icon "29" becomes
        // "sceneName".
        Drive.await("the key written into the panel", () -> !records("panelKeys", k -> mac.equals(CloudStore.str(k, "mac"))
                && "7".equals(CloudStore.str(k, "sceneNumber")) && "29".equals(CloudStore.str(k, "sceneName"))).isEmpty());
    }

    /** The lock's fingerprints are listed, renamed, deleted; it opens; push type → records. */
    @Test
    public void fingerprintLockManagesItsFingerprints() {
        String mac = "00124B0000090401";
        home("13800000904", zigbee(mac, "0FBE", "02", "02", "大门指纹锁"));
        // The lock's cloud id comes from its devices record, matched by MAC, and ties the
        // fingerprints to it.
        long lockId = records("devices", d -> mac.equals(CloudStore.str(d, "zigbeeMac"))).get(0).get("id").getAsLong();
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            JsonObject scene = new JsonObject();
            scene.addProperty("name", "回家模式");
            cloud.store.insert("scenes", scene);
            for (String number : new String[]{"001", "002"}) {
                JsonObject fingerprint = new JsonObject();
                fingerprint.addProperty("deviceId", lockId);
                fingerprint.addProperty("number", number);
                fingerprint.addProperty("idType", "01");
                // the first finger runs a scene when it opens the lock
                fingerprint.addProperty("sceneId", "001".equals(number) ? String.valueOf(CloudStore.num(scene, "id")) : "");
                // Gson's addProperty stores a null value as JSON null, so fingerprint "002" has no
                // scene name.
                fingerprint.addProperty("sceneName", "001".equals(number) ? "回家模式" : null);
                cloud.store.insert("fingerprints", fingerprint);
            }
        }
        FingerprintLockActivity lock = detail("13800000904", "大门指纹锁", FingerprintLockActivity.class);
        RecyclerView list = lock.findViewById(R.id.rv_fingerprint_info);
        // The two seeded fingerprints "001" and "002" must both be listed.
        Drive.await("the fingerprints", () -> list.getAdapter().getItemCount() == 2);

        // Row 0 is edited; the rename dialog is tagged "fingerprint".
        clickRow(list, 0);
        Dialog info = dialog(lock, "fingerprint");
        ((EditText) info.findViewById(R.id.et_fingerprint_name)).setText("爸爸");
        info.findViewById(R.id.confirm_button).performClick();
        Drive.await("the new name", () -> !records("fingerprints", f -> "爸爸".equals(CloudStore.str(f, "name"))).isEmpty());
        // a rename keeps the finger's scene
        assertEquals("回家模式", CloudStore.str(records("fingerprints", f -> "爸爸".equals(CloudStore.str(f, "name"))).get(0), "sceneName"));
        // The local device keeps its fingerprints as text, which must pick up the new name as
        // well.
        Drive.await("the stored list", () -> storedNamed("大门指纹锁").getFingerprints().contains("爸爸"));

        // Remote open asks for confirmation, then sends the command request the test waits for.
        Drive.click(lock, R.id.rl_remote_open);
        confirmSweet();
        Drive.await("the lock opened", () -> Drive.cloud().requests().contains("GET command/cmdDeal.do"));

        // The log entry must open the message record screen.
        Drive.click(lock, R.id.rl_view_log);
        assertNotNull(Drive.next(MessageRecordActivity.class));
    }

    /** The player answers with its room and state; play and a sound effect reach it. */
    @Test
    public void musicPlaysAndTakesSoundEffect() {
        String mac = "00124B0000090601";
        home("13800000906", zigbee(mac, "0FE6", "02", "03", "背景音乐"));
        CloudServer cloud = Drive.cloud();
        JsonObject player = new JsonObject();
        synchronized (cloud.store) {
            // The player record is keyed by the device's MAC; track index 0 points at "周杰伦-晴天".
            player.addProperty("mac", mac);
            player.addProperty("roomId", "0102");
            JsonArray tracks = new JsonArray();
            tracks.add("周杰伦-晴天");
            tracks.add("陈奕迅-十年");
            player.add("tracks", tracks);
            player.addProperty("open", true);
            player.addProperty("playing", false);
            player.addProperty("volume", 20);
            player.addProperty("mode", 0);
            player.addProperty("effect", 0);
            player.addProperty("track", 0);
            cloud.store.insert("musicPlayers", player);
        }
        HomeActivity home = MqttSupport.signIn("13800000906", "pw");
        Drive.await("the device list", () -> storedNamed("背景音乐") != null);
        // The screen is opened only after the app has subscribed to the gateway's music topic.
        MqttSupport.awaitSubscribed(GW + "_Fhwise");
        ToDeviceDetailUtil.toDeviceDetail(home, storedNamed("背景音乐"));
        MusicActivity music = Drive.next(MusicActivity.class);
        TextView name = music.findViewById(R.id.tv_musicName);
        // Track 0 is "周杰伦-晴天", and the screen shows only the title after the dash: "晴天".
        Drive.await("the song playing", () -> "晴天".equals(name.getText().toString()));

        // The play button is selected once the player reports playing.
        Drive.click(music, R.id.iv_play_pause);
        Drive.await("the player playing", () -> music.findViewById(R.id.iv_play_pause).isSelected());

        Drive.click(music, R.id.ll_sound_effect);
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 of the sound-effect popup must set the player's effect to 1.
        clickRow(window.findViewById(R.id.rv_select_sound_effect), 1);
        // The test reads the very record object it inserted, which the store updates in place, so
        // the read holds the store's lock.
        Drive.await("the effect on the player", () -> {
            synchronized (cloud.store) {
                return CloudStore.num(player, "effect") == 1;
            }
        });
    }

    /** Each device without its own screen opens the host with the delegate for it. */
    @Test
    public void delegateHostGetsTheDelegateForEachDevice() {
        JsonObject card = zigbee("00124B0000090501", "0FAA", "81", "06", "取电卡");
        JsonObject hanger = zigbee("00124B0000090502", "0FAA", "0C", "01", "晾衣架");
        JsonObject sensor = zigbee("00124B0000090503", "0FBE", "A0", "01", "温湿度");
        JsonObject current = zigbee("00124B0000090504", "0FAA", "02", "02", "强电控制");
        home("13800000905", card, hanger, sensor, current);
        HomeActivity home = MqttSupport.signIn("13800000905", "pw");
        // Each device name is paired with the simple class name of the delegate the shared host
        // must use for it.
        String[][] expected = {
                {"取电卡", "ElectricCardDeviceDelegate"},
                {"晾衣架", "ClothesHangerDeviceDelegate"},
                {"温湿度", "SensorDeviceDelegate"},
                {"强电控制", "StrongAndWeakElectricControlDeviceDelegate"}};
        for (String[] pair : expected) {
            Drive.await("the device " + pair[0], () -> storedNamed(pair[0]) != null);
            ToDeviceDetailUtil.toDeviceDetail(home, storedNamed(pair[0]));
            BaseDeviceDetailActivity host = Drive.next(BaseDeviceDetailActivity.class);
            // The delegate is read from the host's private "deviceDelegate" field.
            Object delegate = ReflectionHelpers.getField(host, "deviceDelegate");
            // The device name is the assertion message, so a failure names the device whose
            // delegate was wrong.
            assertEquals(pair[0], pair[1], delegate.getClass().getSimpleName());
        }
    }

    /** A ZigBee TV key learns the code the transponder receives, and sends that code. */
    @Test
    public void zigbeeTvKeySendsTheCodeItLearned() {
        String mac = "00124B0000090701";
        JsonObject tvRecord = new JsonObject();
        // The TV record has type 5 and the transponder's MAC, so it is handled as a ZigBee TV.
        tvRecord.addProperty("type", 5);
        tvRecord.addProperty("zigbeeMac", mac);
        tvRecord.addProperty("name", "卧室电视");
        tvRecord.addProperty("imgUrl", "tv");
        home("13800000907", zigbee(mac, "0FAA", "09", "01", "红外转发器"), tvRecord);
        TvActivity tv = detail("13800000907", "卧室电视", TvActivity.class);
        awaitKeyList(tv);

        // A click on a key that has not been learned only shows the not-learned toast.
        tv.findViewById(R.id.tv_trunOff).performClick();
        assertEquals("该按键还没有学习", ShadowToast.getTextOfLatestToast());
        tv.findViewById(R.id.tv_trunOff).performLongClick();
        // The transponder's received code is fed in, and the learn dialog is then confirmed.
        RemoteRoutes.receive("0F1E2D3C");
        dialog(tv, "dialog").findViewById(R.id.confirm_button).performClick();
        // The learned code is stored in "irSlots" on the cloud.
        Drive.await("the key learned", () -> !records("irSlots", k -> "0F1E2D3C".equals(CloudStore.str(k, "code"))).isEmpty());
        // The same key's click must now send exactly that code.
        tv.findViewById(R.id.tv_trunOff).performClick();
        Drive.await("the learned code sent", () -> !records("irSent", k -> "0F1E2D3C".equals(CloudStore.str(k, "code"))).isEmpty());
    }
}
