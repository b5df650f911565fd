/*
 * Runs the app's add-infrared-device journeys end to end under Robolectric, from sign-in to the
 * saved device. Each test first writes a controller straight into the test cloud's store: an RM
 * that is probed and paired through the shadowed BroadLink API, or a gateway with a ZigBee
 * transponder. It then signs in, walks the screens through Drive and answers each "response"
 * dialog. Finally it checks three places: the cloud store, the codes the BroadLink shadow
 * recorded, and the app's ObjectBox stores. The static sentBefore is set by rm() and read by
 * sentFrames(), so rm() must run first in a test that checks frames.
 */
package com.example.penn.gtjhome.jobs;

import static com.example.penn.gtjhome.testing.Drive.awaitDialog;
import static com.example.penn.gtjhome.testing.Drive.findText;
import static com.example.penn.gtjhome.testing.Drive.selectDevice;
import static com.example.penn.gtjhome.testing.Drive.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.bean.blbean.DevicePairInfo;
import com.example.penn.gtjhome.bean.blbean.RMDeviceCookie;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.addaircondition.AddAirConditionActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.addaircondition.AddBlAcActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.airconditionbrand.AirConditionBrandActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv.CompareTvActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv.SelectTvBrandActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.comparestb.CompareStbActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectaddr.SelectAddrActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectbrand.SelectStbBrandActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectstbprovider.SelectStbProviderActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.selectinfrared.SelectInfraredActivity;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.DeviceRVAdapter;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.broadlink.smarthome.BLSmartHomeAPI;
import io.objectbox.BoxStore;
import stubs.Stands;
import stubs.broadlink.ShadowBLSmartHomeAPI;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

/**
 * Adding an infrared air conditioner, TV, set-top box or fan through a BroadLink RM of the home
 * (an air conditioner also through a ZigBee IR transponder, over the gateway's frames),
 * from the start, against the cloud stand-in (its IR code library is stubs/cloud/ircatalogue.json)
 * and the BroadLink stand-in, which keeps the codes sent to the RM.
 */
@RunWith(RobolectricTestRunner.class)
public class AddInfraredJobsTest {

    /**
     * The pid expected in the pairing saved when no panel matches; the test only compares it and
     * never interprets it.
     */
    private static final String PID = "000000000000000000000000c3050100";

    /** The codes sent to RMs before this test (the stand-in keeps them for the JVM). */
    private static int sentBefore;

    /**
     * Runs once before any test of the class. Every test reaches awaitAppDevice through
     * selectInfrared, so each one reads the phone's ObjectBox stores.
     */
    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    /**
     * Runs after each test, including a failed one, so that screens one test opens do not carry
     * over into the next.
     */
    @After
    public void endScreens() {
        Drive.endScreens();
    }

    // ---- the jobs ----

    /** AC: brand, the codes of the brand sent through the RM (power first), a yes saves it. */
    @Test
    public void addAirConditionerThroughRm() throws Exception {
        // The RM goes into the cloud before sign-in, so the home already contains it when the app
        // loads its devices.
        JsonObject rm = rm("13800007401", "34ea34074001");
        HomeActivity home = Drive.signIn("13800007401", "pw7401");
        SelectInfraredActivity select = selectInfrared(home, "空调", rm);
        tapRow(select.findViewById(R.id.rv_infrared), 0);
        AirConditionBrandActivity brands = Drive.next(AirConditionBrandActivity.class);
        RecyclerView brandList = brands.findViewById(R.id.rv_air_condition_brand);
        // Two brands are expected from the catalogue before the first one is tapped.
        Drive.await("the brands", () -> brandList.getAdapter().getItemCount() == 2);
        tapRow(brandList, 0);
        AddBlAcActivity add = Drive.next(AddBlAcActivity.class);
        TextView progress = add.findViewById(R.id.tv_progress);
        // brand 301 has three code sets; the one without keys is left out
        Drive.await("the code sets", () -> "1/2".equals(progress.getText().toString().replaceAll("[^0-9/]", "")));

        // The compare view is driven by raw touch events. A press sends a code and a release ends
        // the press.
        View compare = add.findViewById(R.id.iv_compare_code);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Reads the activity's private codeId field by reflection, so the test knows the first
        // code set was really sent.
        Drive.await("the first code sent", () -> "3010001".equals(field(add, "codeId")));
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // A yes to the first code set accepts it and opens the save screen.
        answer(add, true);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);

        // Type 4 is the AC record whose deviceId points at the RM.
        JsonObject ac = awaitCloudDevice(rm, 4);
        assertEquals(CloudStore.num(rm, "id"), CloudStore.num(ac, "deviceId"));
        assertEquals("RM", CloudStore.str(ac, "deviceType"));
        // The code id inside the saved cookie is the one awaited above, so the accepted code set
        // is the one that was stored.
        assertEquals("3010001", ircodeid(CloudStore.str(ac, "actions")));
        // Exactly one frame was sent since rm() took its count: the single press.
        assertEquals(Arrays.asList(frame("26000c0011223344556677aa")), sentFrames());
        assertEquals("air", awaitAppDevice(ac).getImgUrl());
        closesWithSuccess(save, add);
    }

    /** TV: brand, the panel's keys tried and confirmed, saved with the panel's buttons. */
    @Test
    public void addTvThroughRm() throws Exception {
        JsonObject rm = rm("13800007402", "34ea34074002");
        HomeActivity home = Drive.signIn("13800007402", "pw7402");
        // compareTv leaves the screen on panel "1/4". The two yes answers confirm both keys of
        // that first panel.
        CompareTvActivity compare = compareTv(home, rm);
        confirmKeys(compare, true, true);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);

        JsonObject tv = awaitCloudDevice(rm, 5);
        assertEquals("1010001", ircodeid(CloudStore.str(tv, "actions")));
        // Buttons come back in the store's order of infraredButtons rows for this TV.
        assertEquals(Arrays.asList("power", "volume_up", "mute"), awaitButtons(tv, 3));
        // Two frames are recorded, one per key sent by confirmKeys.
        assertEquals(Arrays.asList(frame("26000c00aa01010101010101"), frame("26000c00aa01010101010102")), sentFrames());
        assertEquals(5, awaitAppDevice(tv).getType());
        closesWithSuccess(save, compare);
    }

    /** Set-top box: province, city, operator, brand, the panel confirmed; saved with its operator. */
    @Test
    public void addSetTopBoxThroughRm() throws Exception {
        JsonObject rm = rm("13800007403", "34ea34074003");
        HomeActivity home = Drive.signIn("13800007403", "pw7403");
        // The set-top box route adds two address screens (province, then city), then the operator
        // and then the brand. The brand screen reuses the rv_provider list id.
        SelectInfraredActivity select = selectInfrared(home, "机顶盒", rm);
        tapRow(select.findViewById(R.id.rv_infrared), 0);
        tapWhenListed(Drive.next(SelectAddrActivity.class), R.id.rv_addrs, 0);
        tapWhenListed(Drive.next(SelectAddrActivity.class), R.id.rv_addrs, 0);
        tapWhenListed(Drive.next(SelectStbProviderActivity.class), R.id.rv_provider, 0);
        tapWhenListed(Drive.next(SelectStbBrandActivity.class), R.id.rv_provider, 0);
        CompareStbActivity compare = Drive.next(CompareStbActivity.class);
        // "1/2" means the first of two panels is shown.
        Drive.await("the panels", () -> "1/2".equals(progress(compare)));
        confirmKeys(compare, true, true);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);

        JsonObject stb = awaitCloudDevice(rm, 8);
        // The chosen operator's code is kept in the device's centralAcCode field.
        assertEquals("501", CloudStore.str(stb, "centralAcCode"));
        assertEquals("2010001", ircodeid(CloudStore.str(stb, "actions")));
        // Four buttons are saved although only two keys were confirmed, so the buttons follow the
        // panel and not the answers.
        assertEquals(Arrays.asList("power", "ok", "channel_up", "channel_down"), awaitButtons(stb, 4));
        assertEquals(8, awaitAppDevice(stb).getType());
    }

    /** Fan: no code library; saved straight away on the RM. */
    @Test
    public void addFanThroughRm() throws Exception {
        JsonObject rm = rm("13800007404", "34ea34074004");
        HomeActivity home = Drive.signIn("13800007404", "pw7404");
        SelectInfraredActivity select = selectInfrared(home, "风扇", rm);
        // The fan has no code library, so tapping the RM leads straight to the save screen.
        tapRow(select.findViewById(R.id.rv_infrared), 0);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);

        // Type 6 is the fan record, linked to the RM through deviceId.
        JsonObject fan = awaitCloudDevice(rm, 6);
        assertEquals(CloudStore.num(rm, "id"), CloudStore.num(fan, "deviceId"));
        assertEquals("RM", CloudStore.str(fan, "deviceType"));
        assertEquals("风扇", awaitAppDevice(fan).getName());
    }

    /** AC on a ZigBee IR transponder: the local brand's codes set on the module over the gateway, tested at 27 °C, saved. */
    @Test
    public void addAirConditionerThroughZigBeeTransponder() {
        // The account must exist before transponder() runs, because that helper looks the user up.
        // rm() creates its own account, but this test does not call rm().
        Drive.account("13800007407", "pw7407");
        JsonObject transponder = transponder("13800007407", "00124B0007000701", "00124B0007AA0701");
        HomeActivity home = Drive.signIn("13800007407", "pw7407");
        SelectInfraredActivity select = selectInfrared(home, "空调", transponder);
        tapRow(select.findViewById(R.id.rv_infrared), 0);
        AirConditionBrandActivity brands = Drive.next(AirConditionBrandActivity.class);
        tapRow(brands.findViewById(R.id.rv_air_condition_brand), 0);
        AddAirConditionActivity add = Drive.next(AddAirConditionActivity.class);

        View compare = add.findViewById(R.id.iv_compare_code);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The module's state is read back from its cloud record, copied afresh on each poll.
        // Switch state "01" with acCode "0" shows that the first code set was applied.
        Drive.await("the first code set and the AC switched on", () -> "01".equals(CloudStore.str(record(transponder), "switchState")));
        assertEquals("0", CloudStore.str(actions(record(transponder)), "acCode"));
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        answer(add, true);
        // One tap on the temperature-up button is expected to give the 27 that the next await
        // checks.
        Drive.click(add, R.id.iv_add_temp);
        Drive.await("27 °C set", () -> "27".equals(CloudStore.str(actions(record(transponder)), "temp")));
        // The second yes accepts the temperature test and opens the save screen.
        answer(add, true);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);

        // The AC hangs under the transponder: its deviceId is the transponder's id.
        JsonObject ac = awaitCloudDevice(transponder, 4);
        // The AC keeps the transponder's ZigBee MAC, not the gateway's.
        assertEquals("00124B0007AA0701", CloudStore.str(ac, "zigbeeMac"));
        assertEquals("空调", awaitAppDevice(ac).getName());
    }

    // ---- the rules they rest on ----

    /**
     * A "no" drops the panel and starts the next one at its first key: the hot panel, then the
     * match tree's leaves in order; the panel whose keys all get a yes is saved.
     */
    @Test
    public void noAnswerMovesToTheNextPanelOfTheTree() throws Exception {
        JsonObject rm = rm("13800007405", "34ea34074005");
        HomeActivity home = Drive.signIn("13800007405", "pw7405");
        // Starts at "1/4". Each answer below sends one key, so five frames come from the answer
        // pattern no; yes, no; yes, yes.
        CompareTvActivity compare = compareTv(home, rm);
        confirmKeys(compare, false);
        // A single no on the first key of panel 1 moves the screen to panel 2.
        assertEquals("2/4", progress(compare));
        // A yes then a no on panel 2 drops it. Panel 3 starts again from its first key.
        confirmKeys(compare, true, false);
        assertEquals("3/4", progress(compare));
        confirmKeys(compare, true, true);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);

        JsonObject tv = awaitCloudDevice(rm, 5);
        // The panel that got yes on both keys is the third one, with code 1010003.
        assertEquals("1010003", ircodeid(CloudStore.str(tv, "actions")));
        assertEquals(Arrays.asList("power", "volume_up", "channel_up"), awaitButtons(tv, 3));
        // hot power; tree power, volume_up of 1010002; power (shared), volume_up of 1010003
        assertEquals(Arrays.asList(frame("26000c00aa01010101010101"), frame("26000c00aa02020202020201"),
                frame("26000c00aa02020202020202"), frame("26000c00aa02020202020201"),
                frame("26000c00aa03030303030302")), sentFrames());
    }

    /** A "no" on the last panel: matching failed; saving anyway keeps the RM's pairing with the library's pid, no buttons. */
    @Test
    public void noPanelMatchingStillSavesWithoutButtons() throws Exception {
        JsonObject rm = rm("13800007406", "34ea34074006");
        HomeActivity home = Drive.signIn("13800007406", "pw7406");
        // Four panels, each refused at its first key, exhaust the tree and bring up the failure
        // dialog.
        CompareTvActivity compare = compareTv(home, rm);
        confirmKeys(compare, false);
        confirmKeys(compare, false);
        confirmKeys(compare, false);
        confirmKeys(compare, false);
        Dialog failed = awaitDialog("匹配失败");
        // Taps the dialog's button with that text to go on and save without a match.
        findText(failed.getWindow().getDecorView(), "去添加").performClick();
        // Runs the work posted by the click, so the save screen has started before Drive.next
        // looks for it.
        ShadowLooper.idleMainLooper();
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);

        JsonObject tv = awaitCloudDevice(rm, 5);
        // The saved actions parse as pairing info carrying the library's pid and the RM's own
        // cookie, copied from the RM record.
        DevicePairInfo pairing = new Gson().fromJson(CloudStore.str(tv, "actions"), DevicePairInfo.class);
        assertEquals(PID, pairing.getPid());
        assertEquals(new Gson().fromJson(CloudStore.str(rm, "actions"), DevicePairInfo.class).getCookie(), pairing.getCookie());
        Drive.await("the save screen closed", save::isFinishing);
        // No button rows exist for this TV, and no button-add request was ever made.
        assertTrue(cloud().store.where("infraredButtons", b -> CloudStore.num(b, "infraredDeviceId") == CloudStore.num(tv, "id")).isEmpty());
        assertTrue(cloud().requests().stream().noneMatch(r -> r.endsWith("RMModeButtonAdd.do")));
    }

    // ---- helpers ----

    private static CloudServer cloud() {
        // All helpers reach the shared cloud server and its store through here.
        return Stands.cloud();
    }

    /**
     * An account whose home has an RM on its Wi-Fi, added earlier through the app: the RM is
     * probed and paired through the BroadLink library and saved on the cloud with its pairing.
     */
    private static JsonObject rm(String account, String mac) throws Exception {
        // The password is "pw" plus the account from index 7 on, e.g. "13800007401" gives
        // "pw7401". That is the password signIn uses.
        Drive.account(account, "pw" + account.substring(7));
        // Snapshot of the shadow's sent list, which persists across tests, so sentFrames counts
        // only this test's codes.
        sentBefore = ShadowBLSmartHomeAPI.sent().size();
        // Describes, as MAC, address and one further field, the device the shadowed API reports
        // when probed.
        System.setProperty(ShadowBLSmartHomeAPI.DEVICE_PROPERTY, mac + "/127.0.0.1/0000000000000000000000002a270000");
        BLSmartHomeAPI api = BLSmartHomeAPI.getInstanceBLNetwork(RuntimeEnvironment.getApplication());
        // Probe returns JSON with a "list" array; its first device is the one that gets paired.
        JSONObject info = new JSONObject(api.deviceProbe("DeviceProbe", "{}")).getJSONArray("list").getJSONObject(0);
        // The pairing result's devicePairedInfo becomes the RM record's actions, which later tests
        // read back for the cookie.
        JSONObject pair = new JSONObject(api.devicePair("DevicePair", new JSONObject().put("deviceInfo", info).toString()));
        CloudServer cloud = cloud();
        // Holds the store's lock so the lookups and the insert form one step for other code that
        // locks the same store.
        synchronized (cloud.store) {
            // The home comes from the account's first homeUsers link.
            JsonObject user = cloud.store.first("users", u -> account.equals(CloudStore.str(u, "account")));
            JsonObject link = cloud.store.first("homeUsers", l -> CloudStore.num(l, "userId") == CloudStore.num(user, "id"));
            JsonObject device = new JsonObject();
            device.addProperty("homeId", CloudStore.num(link, "homeId"));
            // A gatewayId of 0 means the RM is not under a gateway. Type 2 marks the controller,
            // while its children have types 4, 5, 6 and 8.
            device.addProperty("gatewayId", 0);
            device.addProperty("type", 2);
            device.addProperty("wifiMac", mac.toUpperCase());
            device.addProperty("name", "万能遥控");
            device.addProperty("imgUrl", "rm");
            device.addProperty("deviceType", "RM");
            device.addProperty("actions", pair.getJSONObject("devicePairedInfo").toString());
            // The inserted record is returned. Its "id" is what the children's deviceId and
            // awaitAppDevice are matched against.
            return cloud.store.insert("devices", device);
        }
    }

    /** A gateway of the account's home with a ZigBee IR transponder joined to it, added earlier through the app. */
    private static JsonObject transponder(String account, String gatewayMac, String mac) {
        CloudServer cloud = cloud();
        synchronized (cloud.store) {
            JsonObject user = cloud.store.first("users", u -> account.equals(CloudStore.str(u, "account")));
            JsonObject link = cloud.store.first("homeUsers", l -> CloudStore.num(l, "userId") == CloudStore.num(user, "id"));
            JsonObject gateway = new JsonObject();
            gateway.addProperty("homeId", CloudStore.num(link, "homeId"));
            gateway.addProperty("zigbeeMac", gatewayMac);
            gateway.addProperty("wifiMac", "0FAA");
            gateway.addProperty("wifiIp", "127.0.0.1");
            gateway.addProperty("name", "以太网网关");
            gateway.addProperty("zdrwbz", "Y");
            gateway.addProperty("imgUrl", "gateway_yitai");
            // The gateway is inserted first because its id is read when the transponder record
            // below is built.
            cloud.store.insert("gateways", gateway);
            JsonObject device = new JsonObject();
            device.addProperty("homeId", CloudStore.num(link, "homeId"));
            device.addProperty("gatewayId", CloudStore.num(gateway, "id"));
            // Type 1 here, with the transponder's ZigBee MAC, which the saved AC must carry over.
            device.addProperty("type", 1);
            device.addProperty("zigbeeMac", mac);
            device.addProperty("odIndex", "0FE6");
            device.addProperty("deviceType", "02");
            device.addProperty("productType", "02");
            device.addProperty("name", "红外转发器");
            device.addProperty("imgUrl", "infrared");
            return cloud.store.insert("devices", device);
        }
    }

    /**
     * Copies the record under the store lock, so a poll sees a stable snapshot while the app may
     * be updating it.
     */
    private static JsonObject record(JsonObject device) {
        synchronized (cloud().store) {
            return cloud().store.get("devices", CloudStore.num(device, "id")).deepCopy();
        }
    }

    /**
     * A record with no actions yields an empty object, so polls before the app has written
     * anything read nothing instead of failing to parse.
     */
    private static JsonObject actions(JsonObject device) {
        String actions = CloudStore.str(device, "actions");
        return actions == null ? new JsonObject() : com.google.gson.JsonParser.parseString(actions).getAsJsonObject();
    }

    /** From the device tab's catalogue to the list of the home's infrared controllers, the one listed. */
    private static SelectInfraredActivity selectInfrared(HomeActivity home, String name, JsonObject controller) {
        // Waits until the phone stores the controller. The infrared list below must then show
        // exactly that one entry.
        awaitAppDevice(controller);
        pick(selectDevice(home), name);
        SelectInfraredActivity select = Drive.next(SelectInfraredActivity.class);
        RecyclerView list = select.findViewById(R.id.rv_infrared);
        Drive.await("the RM listed", () -> list.getAdapter().getItemCount() == 1);
        return select;
    }

    /** The TV route up to the matching screen, the first panel shown. */
    private static CompareTvActivity compareTv(HomeActivity home, JsonObject rm) {
        // TV route: pick the RM, then the first brand, then wait until the first of four panels is
        // shown.
        SelectInfraredActivity select = selectInfrared(home, "电视", rm);
        tapRow(select.findViewById(R.id.rv_infrared), 0);
        tapWhenListed(Drive.next(SelectTvBrandActivity.class), R.id.rv_provider, 0);
        CompareTvActivity compare = Drive.next(CompareTvActivity.class);
        Drive.await("the panels", () -> "1/4".equals(progress(compare)));
        return compare;
    }

    /** Sends the shown key of the current panel and answers, once per answer. */
    private static void confirmKeys(FragmentActivity compare, boolean... answers) {
        // Each answer is preceded by one send of the shown key, so frame counts equal answer
        // counts.
        for (boolean yes : answers) {
            Drive.click(compare, R.id.tv_compare_code);
            answer(compare, yes);
        }
    }

    /** Answers the screen's "did it react?" question. */
    private static void answer(FragmentActivity screen, boolean yes) {
        // One-element array so the polling lambda can hand the dialog out.
        Dialog[] dialog = new Dialog[1];
        Drive.await("the question", () -> {
            // The question dialog is the DialogFragment tagged "response". It counts only once
            // added and showing.
            Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("response");
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                dialog[0] = ((DialogFragment) fragment).getDialog();
            }
            return dialog[0] != null && dialog[0].isShowing();
        });
        // Clicks the yes or no view inside the dialog.
        dialog[0].findViewById(yes ? R.id.tv_yes : R.id.tv_no).performClick();
        // Lets the screen act on the answer, for example by advancing progress, before the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    private static String progress(FragmentActivity compare) {
        // Keeps only digits and slashes, e.g. "2 / 4" becomes "2/4", whatever words surround them.
        return ((TextView) compare.findViewById(R.id.tv_progress)).getText().toString().replaceAll("[^0-9/]", "");
    }

    private static void tapWhenListed(FragmentActivity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Waits until the list has more rows than the position, e.g. at least one row for position
        // 0.
        Drive.await("the list of " + screen.getClass().getSimpleName(), () -> list.getAdapter().getItemCount() > position);
        tapRow(list, position);
    }

    /** The save screen closes with RESULT_SUCCESS, and the screen that opened it closes with it. */
    private static void closesWithSuccess(SaveDeviceActivity save, FragmentActivity opener) {
        // The save screen must have finished with RESULT_SUCCESS.
        Drive.await("the save screen closed", save::isFinishing);
        assertEquals(ResultCode.RESULT_SUCCESS, shadowOf(save).getResultCode());
        // Feeds that result back to the opener, using the save screen's intent as the request. The
        // opener must then finish with the same code.
        shadowOf(opener).receiveResult(save.getIntent(), ResultCode.RESULT_SUCCESS, null);
        assertTrue(opener.isFinishing());
        assertEquals(ResultCode.RESULT_SUCCESS, shadowOf(opener).getResultCode());
    }

    /** The ircodeid the device's cookie carries. */
    private static String ircodeid(String actions) {
        // actions parse as pairing info. Its cookie is Base64 without line wraps, and decodes to
        // JSON holding the ircode.
        DevicePairInfo pairing = new Gson().fromJson(actions, DevicePairInfo.class);
        String cookie = new String(Base64.decode(pairing.getCookie(), Base64.NO_WRAP));
        return new Gson().fromJson(cookie, RMDeviceCookie.class).getIrcode().getIrcodeid();
    }

    /** What the RM of this test was sent, as the library frames a code: 02 00 00 00 and the code's bytes, Base64. */
    private static String frame(String hex) {
        // Room for a four-byte header plus one byte per hex pair, e.g. 24 hex characters give 12 +
        // 4 = 16 bytes.
        byte[] bytes = new byte[4 + hex.length() / 2];
        // Only the first header byte is set; bytes 1 to 3 stay zero from array creation.
        bytes[0] = 2;
        for (int i = 0; i < hex.length() / 2; i++) {
            bytes[4 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // NO_WRAP matches the unbroken strings the shadow records.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static List<String> sentFrames() {
        List<String> frames = new ArrayList<>();
        List<JSONObject> all = ShadowBLSmartHomeAPI.sent();
        // Slices off codes sent before this test's rm() call and keeps each one's "data" field in
        // send order.
        for (JSONObject sent : all.subList(sentBefore, all.size())) {
            frames.add(sent.optString("data"));
        }
        return frames;
    }

    private static JsonObject awaitCloudDevice(JsonObject rm, int type) {
        // The child must match both the type and the controller's id. The same search runs again
        // after the wait to return the record.
        Drive.await("the type " + type + " device at the cloud", () -> cloud().store.first("devices",
                d -> CloudStore.num(d, "type") == type && CloudStore.num(d, "deviceId") == CloudStore.num(rm, "id")) != null);
        return cloud().store.first("devices", d -> CloudStore.num(d, "type") == type && CloudStore.num(d, "deviceId") == CloudStore.num(rm, "id"));
    }

    /** The button keys at the cloud, in order, once there are this many. */
    private static List<String> awaitButtons(JsonObject device, int count) {
        List<String> keys = new ArrayList<>();
        Drive.await(count + " buttons at the cloud", () -> {
            // Refilled on each poll so a partial set seen earlier is not counted twice.
            keys.clear();
            for (JsonObject button : cloud().store.where("infraredButtons", b -> CloudStore.num(b, "infraredDeviceId") == CloudStore.num(device, "id"))) {
                // Every button row is checked to be of type 1 while it is being collected.
                assertEquals(1, CloudStore.num(button, "type"));
                keys.add(CloudStore.str(button, "orderNumber"));
            }
            return keys.size() == count;
        });
        return keys;
    }

    private static Device awaitAppDevice(JsonObject record) {
        // A phone-side Device matches when its id equals the cloud record's id.
        Drive.await("the device stored on the phone", () -> !devices(d -> d.id == CloudStore.num(record, "id")).isEmpty());
        return devices(d -> d.id == CloudStore.num(record, "id")).get(0);
    }

    private static List<Device> devices(java.util.function.Predicate<Device> test) {
        List<Device> found = new ArrayList<>();
        // Searches every app store that ObjectBoxSupport reports and gathers all matches.
        for (BoxStore store : ObjectBoxSupport.appStores()) {
            for (Device device : store.boxFor(Device.class).getAll()) {
                if (test.test(device)) {
                    found.add(device);
                }
            }
        }
        return found;
    }

    private static Object field(Object owner, String name) {
        try {
            // Looks only at fields declared on the runtime class itself, not on superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /** Taps the catalogue entry with this name. */
    private static void pick(SelectDeviceActivity select, String name) {
        RecyclerView list = select.findViewById(R.id.rv_device_detail);
        DeviceRVAdapter adapter = (DeviceRVAdapter) list.getAdapter();
        int position = -1;
        // The loop does not stop at a match, so the last catalogue entry with this name and code
        // "infrared" is the one tapped.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DeviceCategoryBean.DeviceBean bean = adapter.getData(i);
            if (name.equals(bean.getDeviceName()) && "infrared".equals(bean.getDeviceCode())) {
                position = i;
            }
        }
        // A position of -1 means no entry matched, which fails the test with the name in the
        // message.
        assertTrue("no catalogue entry " + name, position >= 0);
        tapRow(list, position);
    }

}
