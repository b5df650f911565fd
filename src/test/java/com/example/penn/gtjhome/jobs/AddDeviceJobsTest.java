/*
 * End-to-end Robolectric tests that walk the app's screens for adding a gateway or a device, from
 * sign-in to the saved record, and check the outcome both in the test cloud server's store and in
 * the app's ObjectBox stores. Each test creates an account with Drive.account, signs in, then
 * moves from screen to screen with Drive.next, click and type, while the helpers at the bottom
 * feed in scanner results, Wi-Fi state, LAN gateway replies and push messages. The cloud store is
 * also written by the server's threads, so the table reads and direct writes here hold its
 * monitor. Some inputs travel through static or JVM-wide state (system properties for the
 * gateway's address, CaptureActivity.nextCodedContent, EsptouchTask.DEVICE), so each must be set
 * before the screen that reads it runs. The last tests cover the refusal paths and the LAN frame
 * layout the jobs depend on.
 */
package com.example.penn.gtjhome.jobs;

import static com.example.penn.gtjhome.testing.Drive.awaitDialog;
import static com.example.penn.gtjhome.testing.Drive.clickText;
import static com.example.penn.gtjhome.testing.Drive.deviceFragment;
import static com.example.penn.gtjhome.testing.Drive.selectDevice;
import static com.example.penn.gtjhome.testing.Drive.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.socket.JzCmdUtil;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.bean.blbean.DevicePairInfo;
import com.example.penn.gtjhome.ui.adddevice.adddevicedetail.AddDeviceActivity;
import com.example.penn.gtjhome.ui.adddevice.addwifi.AddWifiActivity;
import com.example.penn.gtjhome.ui.adddevice.addwifi.SearchWifiDeviceActivity;
import com.example.penn.gtjhome.ui.adddevice.addwifi.SetWifiInfoActivity;
import com.example.penn.gtjhome.ui.adddevice.addwifi.searchbl.SearchBLDeviceActivity;
import com.example.penn.gtjhome.ui.adddevice.adddevicedetail.AddDeviceToScanActivity;
import com.example.penn.gtjhome.ui.adddevice.addnb.AddNBDeviceMethodActivity;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.DeviceRVAdapter;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.gateway.AddGatewayActivity;
import com.example.penn.gtjhome.ui.gateway.AddGatewayByInputActivity;
import com.example.penn.gtjhome.ui.gateway.AddGatewayMethodActivity;
import com.example.penn.gtjhome.ui.gateway.ConfigWiFiActivity;
import com.example.penn.gtjhome.ui.gateway.GatewayConnectWifiActivity;
import com.example.penn.gtjhome.ui.gateway.ScanGatewayActivity;
import com.example.penn.gtjhome.ui.gateway.gatewaydetail.GatewayDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.WasuDeviceDetailActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.nbdevice.AddNBDeviceActivity;
import com.example.penn.gtjhome.ui.nbdevice.AddNBDeviceTypeActivity;
import com.example.penn.gtjhome.ui.nbdevice.NBDeviceListActivity;
import com.example.penn.gtjhome.ui.setting.SettingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.espressif.iot.esptouch.EsptouchTask;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Predicate;

import cn.jpush.android.api.JPushInterface;

import io.objectbox.BoxStore;
import io.reactivex.disposables.Disposable;

import stubs.Stands;
import stubs.broadlink.ShadowBLSmartHomeAPI;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.GatewayRoutes;
import stubs.cloud.JoinFrames;
import stubs.gateway.LanGateway;

/**
 * Adding a gateway and adding devices (ZigBee, Wi-Fi, NB-IoT, Wasu), from the start, against the
 * cloud stand-in, the MQTT broker, the LAN gateway stand-in (TCP and mDNS on 127.0.0.1), the JPush,
 * EspTouch and BroadLink stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    /**
     * Runs once before any test in the class; gateway() and device() below read the app's
     * ObjectBox stores through ObjectBoxSupport, so every test needs ObjectBox.
     */
    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    /**
     * Runs after each test so that screens opened by one test are not still running in the next;
     * addWifiSocketByEspTouch also makes the same call partway through.
     */
    @After
    public void endScreens() {
        Drive.endScreens();
    }

    // ---- the jobs ----

    /** QR route: scan, the gateway's server is set over the LAN, save; rename, refresh, delete. */
    @Test
    public void addGatewayByQrCode_thenRenameRefreshAndDelete() throws Exception {
        // The same 16-hex-digit MAC is given to the LAN gateway, returned by the scanner and used
        // for the cloud and phone lookups, so all three must match.
        String mac = "00124B0007000101";
        // Starts the LAN gateway before sign-in and points the app at its port through system
        // properties, which must be set before the app first contacts the gateway.
        LanGateway lan = lanGateway(mac);
        Drive.account("13800007001", "pw7001");
        // Signs in through MqttSupport rather than Drive because the test later waits for the
        // app's MQTT subscriptions.
        HomeActivity home = MqttSupport.signIn("13800007001", "pw7001");

        SelectDeviceActivity select = selectDevice(home);
        pick(select, "以太网网关");
        // Hands the MAC back as the QR text of the scanner the select screen started after the
        // pick.
        scan(select, mac);
        GatewayDetailActivity detail = Drive.next(GatewayDetailActivity.class);
        // The gateway counts its resets; a count above zero means the app finished writing the
        // server settings before the assertions read them.
        Drive.await("the gateway's server written and the gateway reset", () -> lan.resets() > 0);
        // The exact host and ports the app wrote to the gateway over TCP, read back from the
        // gateway's own record of the write.
        assertEquals("gateway.example", lan.remoteAddress());
        assertEquals(33168, lan.remotePort());
        assertEquals(8686, lan.localPort());

        Drive.click(detail, R.id.tv_right);
        // The phone's stored gateway keeps the id the cloud assigned, which the next assertion
        // checks against the cloud record.
        GateWay stored = awaitGateway(mac);
        JsonObject record = gatewayRecord(mac);
        assertEquals("以太网网关", CloudStore.str(record, "name"));
        assertEquals(stored.id, CloudStore.num(record, "id"));
        // Once saved, the app subscribes to two topics for the gateway: its plain MAC and the MAC
        // with "_Fhwise" appended.
        MqttSupport.awaitSubscribed(mac);
        MqttSupport.awaitSubscribed(mac + "_Fhwise");

        // A fresh detail screen opened with the stored gateway in the "device" extra, as the app
        // would, to test renaming separately from adding.
        GatewayDetailActivity again = Drive.open(GatewayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatewayDetailActivity.class).putExtra("device", stored));
        Drive.type(again, R.id.et_gateway_name, "客厅网关");
        Drive.click(again, R.id.tv_right);
        // The rename is checked on the cloud record; the phone copy is re-read below for the
        // refresh screen.
        Drive.await("renamed on the cloud", () -> "客厅网关".equals(CloudStore.str(gatewayRecord(mac), "name")));

        GatewayDetailActivity third = Drive.open(GatewayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatewayDetailActivity.class).putExtra("device", awaitGateway(mac)));
        Drive.click(third, R.id.rl_refresh);
        // The confirm dialog is found by its title string and accepted with the sure button; the
        // success toast shows the refresh completed.
        clickText(awaitDialog(third.getString(R.string.gateway_detail_refresh)), third.getString(R.string.app_common_sure));
        Drive.awaitToast(third.getString(R.string.gateway_detail_refresh_success));

        Drive.click(third, R.id.tv_gateway_delete);
        clickText(awaitDialog(third.getString(R.string.gateway_detail_delete_title)), third.getString(R.string.devicedetail_delete_device_sure));
        // Deletion counts as done only when both the cloud record and the phone's copy are gone.
        Drive.await("gateway deleted", () -> gatewayRecord(mac) == null && gateway(mac) == null);
        lan.stop();
    }

    /** Input route: the MAC typed from the label (byte-reversed) is looked up by getMac. */
    @Test
    public void addGatewayByTypedMac() throws Exception {
        String mac = "00124B0007000201";
        LanGateway lan = lanGateway(mac);
        Drive.account("13800007002", "pw7002");
        HomeActivity home = Drive.signIn("13800007002", "pw7002");

        pick(selectDevice(home), "以太网网关（铂金版）");
        AddGatewayMethodActivity method = Drive.next(AddGatewayMethodActivity.class);
        Drive.click(method, R.id.rl_edit_method);
        AddGatewayByInputActivity input = Drive.next(AddGatewayByInputActivity.class);
        // The label shows the MAC byte-reversed: 00 12 4B 00 07 00 02 01 reversed gives 01 02 00
        // 07 00 4B 12 00, the text typed here.
        Drive.type(input, R.id.et_mac, "01020007004B1200");
        Drive.click(input, R.id.tv_next);
        GatewayDetailActivity detail = Drive.next(GatewayDetailActivity.class);
        // The detail screen shows the MAC in its normal order, so the app reversed the typed bytes
        // back before the lookup.
        assertEquals(mac, ((TextView) detail.findViewById(R.id.tv_gateway_mac)).getText().toString());
        Drive.click(detail, R.id.tv_right);
        // The platinum entry of the catalogue is saved with the image name "gateway_bojin".
        assertEquals("gateway_bojin", awaitGateway(mac).getImgUrl());
        lan.stop();
    }

    /** Wi-Fi route: the gateway set on the phone's Wi-Fi is found on the LAN (mDNS), then saved. */
    @Test
    public void addWifiGatewayFoundOnTheLan() throws Exception {
        String mac = "00124B0007000C01";
        LanGateway lan = lanGateway(mac);
        // The gateway announces itself over mDNS with a colon-separated Wi-Fi MAC; the cloud
        // record later holds it as C89346070C01, colons dropped.
        lan.announce("C8:93:46:07:0C:01");
        // The phone's Wi-Fi is set before sign-in so the config screen can read the network name.
        onWifi("家里的WiFi");
        Drive.account("13800007012", "pw7012");
        HomeActivity home = Drive.signIn("13800007012", "pw7012");

        pick(selectDevice(home), "无线网关");
        AddGatewayActivity add = Drive.next(AddGatewayActivity.class);
        Drive.click(add, R.id.tv_next);
        ConfigWiFiActivity config = Drive.next(ConfigWiFiActivity.class);
        // The connectivity broadcast, followed by idling the main looper, makes the config screen
        // read the current network; the next screen receives its SSID as the "ssid" extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Drive.type(config, R.id.et_pw, "wifi-pw-1");
        Drive.click(config, R.id.tv_next);
        GatewayConnectWifiActivity connect = Drive.next(GatewayConnectWifiActivity.class);
        assertEquals("家里的WiFi", connect.getIntent().getStringExtra("ssid"));
        Drive.click(connect, R.id.tv_next);
        ScanGatewayActivity scan = Drive.next(ScanGatewayActivity.class);
        RecyclerView found = scan.findViewById(R.id.rv_gateway);
        // The list fills asynchronously from the mDNS answer, so the test waits for a first row
        // instead of reading it at once.
        Drive.await("the gateway found on the LAN", () -> found.getAdapter().getItemCount() > 0);
        tapRow(found, 0);
        Drive.click(scan, R.id.tv_next);
        GatewayDetailActivity detail = Drive.next(GatewayDetailActivity.class);
        assertEquals(mac, ((TextView) detail.findViewById(R.id.tv_gateway_mac)).getText().toString());
        // As in the QR route, the server settings are written over the LAN before the gateway is
        // saved.
        Drive.await("the gateway's server written", () -> lan.resets() > 0);
        Drive.click(detail, R.id.tv_right);
        GateWay stored = awaitGateway(mac);
        assertEquals("gw_mini", stored.getImgUrl());
        JsonObject record = gatewayRecord(mac);
        // The recorded Wi-Fi address is the loopback address the LAN gateway listens on.
        assertEquals("127.0.0.1", CloudStore.str(record, "wifiIp"));
        assertEquals("C89346070C01", CloudStore.str(record, "wifiMac"));
        lan.stop();
    }

    /** Unbinding in Settings: the gateway and its devices leave the cloud and the phone. */
    @Test
    public void unbindGatewayInSettings() {
        String gw = "00124B0007000D01";
        Drive.account("13800007013", "pw7013");
        // Writes the gateway straight into the cloud store under the account's home, so the app
        // downloads it at sign-in rather than through the add screens.
        JsonObject gateway = bindGateway("13800007013", gw);
        // A lamp record in the same home and under this gateway, used to check that unbinding also
        // removes the gateway's devices.
        JsonObject lamp = new JsonObject();
        lamp.addProperty("type", 1);
        lamp.addProperty("zigbeeMac", "00124B0007AA0D01");
        lamp.addProperty("homeId", CloudStore.num(gateway, "homeId"));
        lamp.addProperty("gatewayId", CloudStore.num(gateway, "id"));
        // Direct store writes hold the store's monitor, as reads do in record().
        synchronized (cloud().store) {
            cloud().store.insert("devices", lamp);
        }
        HomeActivity home = Drive.signIn("13800007013", "pw7013");
        // Waits until sign-in has synced the gateway to the phone, so its later disappearance
        // proves the unbind.
        awaitGateway(gw);

        Drive.click(home, R.id.ll_bottom_mine);
        // The mine tab's views exist only after its page is built, so the test waits for the
        // setting entry before clicking it directly.
        Drive.await("the mine tab", () -> home.findViewById(R.id.tv_setting) != null);
        home.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = Drive.next(SettingActivity.class);
        Drive.click(setting, R.id.rl_unbinding_gateway);
        clickText(awaitDialog(setting.getString(R.string.setting_unbinding_gateway)), setting.getString(R.string.app_common_sure));
        Drive.await("gateway unbound", () -> gatewayRecord(gw) == null && gateway(gw) == null);
        // The request log records each call as "METHOD path"; the unbind must go through this
        // route.
        assertTrue(cloud().requests().contains("POST api/home/deleteGateway.do"));
        // The lamp bound to the gateway is gone from the cloud too.
        assertNull(record("devices", d -> "00124B0007AA0D01".equals(CloudStore.str(d, "zigbeeMac"))));
    }

    /** Joining opened on the gateway, the device arrives over MQTT, saved in a room. */
    @Test
    public void addZigBeeLamp() throws Exception {
        String gw = "00124B0007000301";
        Drive.account("13800007003", "pw7003");
        JsonObject gateway = bindGateway("13800007003", gw);
        // Puts a device within reach of the gateway so it joins when the app opens joining; its
        // second and third values later come back as the device's odIndex and device type.
        JoinFrames.inReach(gw, "00124B0007AA0301", "0FAA", "0B", "02");
        HomeActivity home = MqttSupport.signIn("13800007003", "pw7003");
        awaitGateway(gw);

        pick(selectDevice(home), "多彩灯");
        // After the join the app moves on from the add screen to the save screen without any tap.
        Drive.next(AddDeviceActivity.class);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        // Joining is closed on the gateway once the device has joined, before the save screen's
        // fields are read.
        Drive.await("joining closed", () -> !JoinFrames.isOpen(gw));
        assertEquals("00124B0007AA0301", ((TextView) save.findViewById(R.id.tv_zigbee_mac)).getText().toString());
        // the name is saved without the space typed after it
        Drive.type(save, R.id.et_device_name, "客厅灯 ");
        Drive.click(save, R.id.tv_right);
        Device device = awaitDevice("00124B0007AA0301");
        assertEquals("0FAA", device.getOdIndex());
        assertEquals("客厅灯", device.getName());
        // The device is linked to the cloud id of the gateway it joined through.
        assertEquals(CloudStore.num(gateway, "id"), device.getGatewayIdX());
    }

    /** Auto-join: a device joins the gateway by itself; the cloud's push 030302 stores it on the phone. */
    @Test
    public void deviceJoinedByItselfArrivesByPush() {
        String gw = "00124B0007000E01";
        Drive.account("13800007014", "pw7014");
        JsonObject gateway = bindGateway("13800007014", gw);
        HomeActivity home = Drive.signIn("13800007014", "pw7014");
        awaitGateway(gw);
        // the home screen's guide shows once its device list is stored; a list the cloud answered
        // before the device joined would otherwise replace the joined device
        Drive.await("the home screen loaded", () -> home.findViewById(R.id.tv_ok) != null);

        // Makes the cloud record a device joining by itself and returns the push messages the
        // cloud queued, one per registration id.
        List<JsonObject> pushes = JoinFrames.joinsByItself(cloud(), gw, "00124B0007AA0E01", "0FAA", "0B", "02");
        // Only pushes addressed to this phone's JPush registration id are delivered; pushes to
        // other phones are skipped.
        String registrationId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        int delivered = 0;
        for (JsonObject push : pushes) {
            if (registrationId.equals(CloudStore.str(push, "registrationId"))) {
                // Rebuilds the JPush message: the push's type and content go into the EXTRA_EXTRA
                // JSON and the message id is "push-" followed by the push's cloud id.
                JsonObject extra = new JsonObject();
                extra.addProperty("type", CloudStore.str(push, "type"));
                extra.addProperty("content", CloudStore.str(push, "content"));
                Bundle extras = new Bundle();
                extras.putString(JPushInterface.EXTRA_MSG_ID, "push-" + CloudStore.num(push, "id"));
                extras.putString(JPushInterface.EXTRA_EXTRA, extra.toString());
                JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_MESSAGE_RECEIVED, extras);
                delivered++;
            }
        }
        // Exactly one push must have been addressed to this phone.
        assertEquals(1, delivered);
        Device device = awaitDevice("00124B0007AA0E01");
        JsonObject record = record("devices", d -> "00124B0007AA0E01".equals(CloudStore.str(d, "zigbeeMac")));
        // A device that joins by itself gets a default name from the end of its MAC:
        // 00124B0007AA0E01 ends in 0E01, so "设备0E01".
        assertEquals("设备0E01", device.getName());
        // The phone stores the device under the same id as its cloud record.
        assertEquals(CloudStore.num(record, "id"), device.id);
        assertEquals(CloudStore.num(gateway, "id"), device.getGatewayIdX());
        assertEquals("0B", device.getDeviceType());
    }

    /** EspTouch: the socket set on the phone's Wi-Fi answers, is picked and saved with the home. */
    @Test
    public void addWifiSocketByEspTouch() {
        Drive.account("13800007015", "pw7015");
        HomeActivity home = Drive.signIn("13800007015", "pw7015");
        onWifi("家里的WiFi");
        // The answer EsptouchTask returns for the configured socket, as a device id and an IP
        // address separated by "/".
        EsptouchTask.DEVICE = "18fe34070f01/127.0.0.1";

        SetWifiInfoActivity wifiInfo = wifiSettings(home, "Wi-Fi插座");
        Drive.click(wifiInfo, R.id.tv_next);
        SearchWifiDeviceActivity search = Drive.next(SearchWifiDeviceActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_wifi_devices);
        // The search list fills asynchronously once the socket answers, so the test waits for a
        // first row.
        Drive.await("the socket answering", () -> found.getAdapter().getItemCount() > 0);
        tapRow(found, 0);
        Drive.click(search, R.id.tv_next);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);
        // Polling with record() keeps each read under the store's lock while the server's threads
        // write.
        Drive.await("socket saved", () -> record("devices", d -> "00070F01".equals(CloudStore.str(d, "wifiMac"))) != null);
        JsonObject record = record("devices", d -> "00070F01".equals(CloudStore.str(d, "wifiMac")));
        assertEquals(2, CloudStore.num(record, "type"));
        assertEquals("WifiSocket", CloudStore.str(record, "deviceType"));
        // The socket is saved into the phone's current home.
        assertEquals(homeId(home), CloudStore.num(record, "homeId"));
        Drive.await("the save screen closed", save::isFinishing);
        // The save screen closes with RESULT_SUCCESS for the screen that started it.
        assertEquals(ResultCode.RESULT_SUCCESS, shadowOf(save).getResultCode());

        // once the search screen is gone, its search ends and it hears the network no more
        Drive.endScreens();
        // Reads the private "searchTask" field by reflection, since the screen exposes no other
        // way to check that its search was disposed.
        assertTrue(((Disposable) ReflectionHelpers.getField(search, "searchTask")).isDisposed());
        // No broadcast receiver declared inside SearchWifiDeviceActivity remains registered with
        // the application after the screen ends.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == SearchWifiDeviceActivity.class));
    }

    /** BroadLink: the RM device is configured, probed and paired; its pairing is saved with it. */
    @Test
    public void addBroadLinkRm() throws Exception {
        Drive.account("13800007016", "pw7016");
        HomeActivity home = Drive.signIn("13800007016", "pw7016");
        onWifi("家里的WiFi");
        // The BroadLink device the shadowed SDK finds: its MAC, IP address and a third value,
        // separated by "/".
        System.setProperty(ShadowBLSmartHomeAPI.DEVICE_PROPERTY, "34ea34070f02/127.0.0.1/272a");

        SetWifiInfoActivity wifiInfo = wifiSettings(home, "万能遥控");
        Drive.click(wifiInfo, R.id.tv_next);
        SearchBLDeviceActivity search = Drive.next(SearchBLDeviceActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_wifi_devices);
        // The list gets a row only after the RM has been configured, probed and paired, so one row
        // means pairing finished.
        Drive.await("the RM paired", () -> found.getAdapter().getItemCount() > 0);
        tapRow(found, 0);
        Drive.click(search, R.id.tv_next);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);
        // The cloud holds the Wi-Fi MAC in upper case: 34ea34070f02 becomes 34EA34070F02.
        Drive.await("RM saved", () -> record("devices", d -> "34EA34070F02".equals(CloudStore.str(d, "wifiMac"))) != null);
        JsonObject record = record("devices", d -> "34EA34070F02".equals(CloudStore.str(d, "wifiMac")));
        assertEquals("RM", CloudStore.str(record, "deviceType"));
        // The device's "actions" field holds the pairing as JSON; it must parse as DevicePairInfo
        // with the lower-case MAC and a non-empty cookie.
        DevicePairInfo pairing = new Gson().fromJson(CloudStore.str(record, "actions"), DevicePairInfo.class);
        assertEquals("34ea34070f02", pairing.getMac());
        assertFalse(TextUtils.isEmpty(pairing.getCookie()));
    }

    /** An NB meter scanned by its IMEI is registered with the home. */
    @Test
    public void addNbMeter() {
        Drive.account("13800007005", "pw7005");
        HomeActivity home = Drive.signIn("13800007005", "pw7005");
        pick(selectDevice(home), "电表");
        AddNBDeviceMethodActivity method = Drive.next(AddNBDeviceMethodActivity.class);
        // Choosing the scan method starts the scanner, which scan() then answers with the meter's
        // IMEI.
        Drive.click(method, R.id.rl_scan_method);
        scan(method, "860000070050001");
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);
        // The IMEI is stored in the cloud record's zigbeeMac field, which the lookups below match
        // on.
        Drive.await("meter registered", () -> record("devices", d -> "860000070050001".equals(CloudStore.str(d, "zigbeeMac"))) != null);
        JsonObject meter = record("devices", d -> "860000070050001".equals(CloudStore.str(d, "zigbeeMac")));
        assertEquals(9, CloudStore.num(meter, "type"));
        assertEquals(homeId(home), CloudStore.num(meter, "homeId"));
        // The meter reaches the phone's store as well, under the IMEI.
        awaitDevice("860000070050001");
    }

    /** The NB list's menu: a water meter of an operator, its IMEI scanned and its address typed, registered. */
    @Test
    public void addNbMeterFromTheNbList() {
        Drive.account("13800007017", "pw7017");
        HomeActivity home = Drive.signIn("13800007017", "pw7017");
        // Waits until the phone has stored its current home before going to the NB list.
        Drive.await("the home loaded", () -> com.example.penn.gtjhome.source.local.HomeLocalDataSource.getInstance().getHome() != null);
        Drive.click(home, R.id.ll_bottom_mine);
        Drive.await("the mine tab", () -> home.findViewById(R.id.rl_nb_manage) != null);
        home.findViewById(R.id.rl_nb_manage).performClick();
        NBDeviceListActivity list = Drive.next(NBDeviceListActivity.class);
        Drive.click(list, R.id.iv_right);
        // The right-hand icon opens a popup menu; the newest popup window shown in the application
        // is that menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_add_nb_device).performClick();
        AddNBDeviceTypeActivity types = Drive.next(AddNBDeviceTypeActivity.class);
        // 电表, 电信, 移动, 联通, 水表, 电信, 移动 ...
        tapRow(types.findViewById(R.id.rv_nb_device_type), 6);
        AddNBDeviceActivity add = Drive.next(AddNBDeviceActivity.class);
        Drive.click(add, R.id.iv_scan);
        scan(add, "860000070170001");
        Drive.type(add, R.id.et_area, "一号楼");
        Drive.type(add, R.id.et_detail_addr, "101室");
        Drive.type(add, R.id.et_province, "浙江");
        Drive.type(add, R.id.et_city, "杭州");
        Drive.click(add, R.id.tv_save);
        Drive.await("meter registered", () -> record("devices", d -> "860000070170001".equals(CloudStore.str(d, "zigbeeMac"))) != null);
        JsonObject meter = record("devices", d -> "860000070170001".equals(CloudStore.str(d, "zigbeeMac")));
        assertEquals("水表", CloudStore.str(meter, "name"));
        assertEquals("1", CloudStore.str(meter, "deviceType"));
        assertEquals("1", CloudStore.str(meter, "productType"));
        // Area and address are joined with "-": "一号楼" and "101室" give "一号楼-101室"; province and
        // city give "浙江-杭州" the same way.
        assertEquals("一号楼-101室", CloudStore.str(meter, "region"));
        assertEquals("浙江-杭州", CloudStore.str(meter, "location"));
        // The add screen closes after a successful registration.
        Drive.await("the add screen closed", add::isFinishing);
    }

    /** A Wasu remote bound from its QR code. */
    @Test
    public void addWasuRemote() {
        Drive.account("13800007006", "pw7006");
        HomeActivity home = Drive.signIn("13800007006", "pw7006");
        pick(selectDevice(home), "语音遥控");
        AddDeviceToScanActivity scanScreen = Drive.next(AddDeviceToScanActivity.class);
        Drive.click(scanScreen, R.id.tv_next);
        // The remote's QR text; the device is stored under its middle part, the text between the
        // underscores: 7006AB01.
        scan(scanScreen, "WASU_7006AB01_01");
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);
        Device device = awaitDevice("7006AB01");
        // The remote is stored on the phone with type 10.
        assertEquals(10, device.getType());
        // the bindings are refreshed after the remote is stored, without waiting for it
        Drive.await("the remote's bindings refreshed", () -> cloud().requests().contains("POST api/wasu/change/7006AB01"));

        Drive.click(home, R.id.ll_bottom_device);
        // Page type 5 is the Wasu page of the device tab, as listed on devicePage.
        RecyclerView wasuList = devicePage(home, 5).getView().findViewById(R.id.rv_sub_device);
        // The list is filled after the remote is stored, so the test waits until a row named
        // "语音遥控" appears before clicking it.
        Drive.await("the Wasu remote listed", () -> ControlJobsTest.position(wasuList, "语音遥控") >= 0);
        ControlJobsTest.item(wasuList, ControlJobsTest.position(wasuList, "语音遥控")).performClick();
        WasuDeviceDetailActivity detail = Drive.next(WasuDeviceDetailActivity.class);
        // The detail screen gets the remote as the "device" extra, matched by its MAC.
        assertEquals("7006AB01", ((Device) detail.getIntent().getParcelableExtra("device")).getZigbeeMac());
    }

    // ---- the rules they rest on ----

    /** The LAN frames: the app's read request, checksum and trailer, and the parsing of a reply. */
    @Test
    public void gatewayFramesChecksumAndReplyParsing() {
        // Builds the app's read request for a gateway MAC with all three flags set.
        String read = JzCmdUtil.getCmd_ReadDistanceData("00124B0007000901", true, true, true);
        // The first 40 hex characters: a 6-character header, "00", the 16-character MAC, then two
        // 8-character fields (6+2+16+8+8 = 40).
        assertEquals("2A1201" + "00" + "00124B0007000901" + "13C4FF04" + "0000000E", read.substring(0, 40));
        // The checksum covers the frame from its third byte up to the checksum byte: the first 4
        // and last 4 hex characters are left out.
        byte[] body = LanGateway.unhex(read.substring(4, read.length() - 4));
        // The checksum is the byte just before the last one, read as two hex characters.
        assertEquals(LanGateway.checksum(body), Integer.parseInt(read.substring(read.length() - 4, read.length() - 2), 16));
        // Every frame ends with the trailer byte 23.
        assertTrue(read.endsWith("23"));
        String reset = JzCmdUtil.getCmd_Reset("00124B0007000901", "");
        // The reset frame's first 34 hex characters: an 8-character header, the MAC and a
        // 10-character command part (8+16+10 = 34).
        assertEquals("2A0F0200" + "00124B0007000901" + "03E9000101", reset.substring(0, 34));
    }

    /** A gateway bound to another home is not saved. */
    @Test
    public void gatewayBoundElsewhereIsRefused() {
        String gw = "00124B0007000801";
        Drive.account("13800007008", "pw7008");
        // The gateway is put into the first account's home; the second account then tries to add
        // the same MAC.
        bindGateway("13800007008", gw);
        Drive.account("13800007009", "pw7009");
        HomeActivity home = Drive.signIn("13800007009", "pw7009");
        SelectDeviceActivity select = selectDevice(home);
        pick(select, "以太网网关");
        scan(select, gw);
        GatewayDetailActivity detail = Drive.next(GatewayDetailActivity.class);
        Drive.click(detail, R.id.tv_right);
        Drive.awaitToast("该网关已被绑定");
        // On refusal the detail screen stays open and the gateway never reaches the phone's store.
        assertFalse(detail.isFinishing());
        assertNull(gateway(gw));
    }

    /** A device already added (here, in another home) is refused on saving, and not stored. */
    @Test
    public void deviceAlreadyAddedIsRefused() {
        String gw = "00124B0007000A01";
        Drive.account("13800007010", "pw7010");
        bindGateway("13800007010", gw);
        JsonObject other = new JsonObject();
        other.addProperty("type", 1);
        other.addProperty("zigbeeMac", "00124B0007AA0A01");
        // A record already in the cloud for this MAC, in home 0 rather than the account's own
        // home.
        other.addProperty("homeId", 0);
        synchronized (cloud().store) {
            cloud().store.insert("devices", other);
        }
        // The same MAC is in reach of the account's own gateway, so joining succeeds and the
        // refusal can come only from saving.
        JoinFrames.inReach(gw, "00124B0007AA0A01", "0FAA", "0B", "02");
        HomeActivity home = MqttSupport.signIn("13800007010", "pw7010");
        awaitGateway(gw);
        pick(selectDevice(home), "多彩灯");
        Drive.next(AddDeviceActivity.class);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);
        Drive.awaitToast("该设备已被添加");
        // On refusal the save screen stays open and the device is not stored on the phone.
        assertFalse(save.isFinishing());
        assertNull(device("00124B0007AA0A01"));
    }

    /** Joining on a gateway the cloud no longer has is refused: no countdown, no subscription. */
    @Test
    public void joinOnGatewayUnknownToCloudIsRefused() {
        String gw = "00124B0007000B01";
        Drive.account("13800007011", "pw7011");
        JsonObject gateway = bindGateway("13800007011", gw);
        HomeActivity home = MqttSupport.signIn("13800007011", "pw7011");
        awaitGateway(gw);
        SelectDeviceActivity select = selectDevice(home);
        // The gateway is removed from the cloud after the phone has synced it and after the select
        // screen has opened, so the app still offers it for joining.
        synchronized (cloud().store) {
            cloud().store.remove("gateways", CloudStore.num(gateway, "id"));
        }
        pick(select, "多彩灯");
        AddDeviceActivity add = Drive.next(AddDeviceActivity.class);
        // Waits until the app has asked the cloud to open joining through a GET to
        // command/cmdDeal.do.
        Drive.await("joining asked for", () -> cloud().requests().stream().filter(r -> r.startsWith("GET command/cmdDeal.do")).count() > 0);
        TextView progress = add.findViewById(R.id.tv_progress);
        // The progress text is captured and then checked unchanged after about 2 seconds of idling
        // the main looper (20 rounds of 100 ms), which shows no countdown started.
        String before = progress.getText().toString();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(before, progress.getText().toString());
        // The app never subscribed to the gateway's "_60" topic and joining was never opened on
        // the gateway.
        assertFalse(Stands.broker().hasSubscriber(gw + "_60"));
        assertFalse(JoinFrames.isOpen(gw));
    }

    // ---- helpers ----

    private static CloudServer cloud() {
        return Stands.cloud();
    }

    /** The first record of the table that passes the test, read under the store's lock (the routes write on the server's threads). */
    private static JsonObject record(String table, Predicate<JsonObject> test) {
        synchronized (cloud().store) {
            return cloud().store.first(table, test);
        }
    }

    /**
     * Starts the LAN gateway for this MAC, registered with the cloud server, and returns it so the
     * test can stop it.
     */
    private static LanGateway lanGateway(String mac) throws Exception {
        LanGateway lan = new LanGateway(mac);
        // start returns the port the gateway listens on; both port properties get this same port.
        int port = lan.start(cloud());
        System.setProperty("gtjhome.gateway.ip", "127.0.0.1");
        System.setProperty("gtjhome.gateway.port", String.valueOf(port));
        System.setProperty("gtjhome.gateway.port2", String.valueOf(port));
        return lan;
    }

    /**
     * Looks up the cloud's gateway record by MAC under the store's lock, returning null once it is
     * deleted.
     */
    private static JsonObject gatewayRecord(String mac) {
        synchronized (cloud().store) {
            return GatewayRoutes.byMac(cloud(), mac);
        }
    }

    /** A gateway the account's home already has, as added earlier through the app. */
    private static JsonObject bindGateway(String account, String mac) {
        // Finds the account's user, then that user's home through the homeUsers link, and adds the
        // gateway to that home under one lock.
        CloudServer cloud = cloud();
        synchronized (cloud.store) {
            JsonObject user = cloud.store.first("users", u -> account.equals(CloudStore.str(u, "account")));
            JsonObject link = cloud.store.first("homeUsers", l -> CloudStore.num(l, "userId") == CloudStore.num(user, "id"));
            JsonObject gateway = new JsonObject();
            gateway.addProperty("homeId", CloudStore.num(link, "homeId"));
            gateway.addProperty("zigbeeMac", mac);
            gateway.addProperty("wifiMac", "0FAA");
            gateway.addProperty("wifiIp", "127.0.0.1");
            gateway.addProperty("name", "以太网网关");
            gateway.addProperty("zdrwbz", "Y");
            gateway.addProperty("imgUrl", "gateway_yitai");
            // insert returns the stored record, which carries the id the tests compare against.
            return cloud.store.insert("gateways", gateway);
        }
    }

    /**
     * Reads the id of the phone's current home from HomeLocalDataSource.
     */
    private static long homeId(HomeActivity home) {
        return com.example.penn.gtjhome.source.local.HomeLocalDataSource.getInstance().getHome().id;
    }

    /** The device tab's page of this kind (SubDeviceFragment's type: 0 ZigBee, 1 Wi-Fi, 2 infrared, 3 gateway, 4 NB, 5 Wasu). */
    private static Fragment devicePage(HomeActivity home, int type) {
        // A one-element array lets the waiting lambda hand the found fragment back out.
        Fragment[] page = new Fragment[1];
        Drive.await("the device page " + type, () -> {
            Fragment devices = deviceFragment(home);
            if (devices != null && devices.isAdded()) {
                for (Fragment child : devices.getChildFragmentManager().getFragments()) {
                    // A child without a "type" argument reads as -1 and matches no page; a child
                    // whose view is not yet created is skipped until a later poll.
                    if (child.getArguments() != null && child.getArguments().getInt("type", -1) == type && child.getView() != null) {
                        page[0] = child;
                    }
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** Taps the catalogue entry with this name. */
    private static void pick(SelectDeviceActivity select, String name) {
        // The catalogue entry is located through the adapter's data, so the list needs no layout.
        RecyclerView list = select.findViewById(R.id.rv_device_detail);
        DeviceRVAdapter adapter = (DeviceRVAdapter) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DeviceCategoryBean.DeviceBean bean = adapter.getData(i);
            // Entries without a device code never match; when several match, the last one wins.
            if (name.equals(bean.getDeviceName()) && !TextUtils.isEmpty(bean.getDeviceCode())) {
                position = i;
            }
        }
        // Fails with the entry's name when the catalogue has no usable entry for it.
        assertTrue("no catalogue entry " + name, position >= 0);
        // the row as the list binds it (the list is not laid out on a screen here)
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
        // Idles the main looper so the click's work, such as starting the next screen, runs before
        // the caller continues.
        ShadowLooper.idleMainLooper();
    }

    /** The phone on a Wi-Fi network (127.0.0.1 is its address on it), location on and allowed. */
    private static void onWifi(String ssid) {
        // Screens that read the Wi-Fi name here need location permission and a location provider
        // on, so both are set up along with the network.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected Wi-Fi network, which screens checking connectivity see
        // as usable.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connection info carries the SSID, a BSSID, the loopback address and a frequency, all
        // reported by WifiManager to the app.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("c8:93:46:00:00:01");
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(info).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** From the device tab to the Wi-Fi settings screen of a Wi-Fi device, the network shown and its password typed. */
    private static SetWifiInfoActivity wifiSettings(HomeActivity home, String name) {
        pick(selectDevice(home), name);
        AddWifiActivity add = Drive.next(AddWifiActivity.class);
        Drive.click(add, R.id.tv_next);
        SetWifiInfoActivity wifiInfo = Drive.next(SetWifiInfoActivity.class);
        // The network-state broadcast, followed by idling the main looper, makes the screen show
        // the current SSID.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        // The SSID is checked as "家里的WiFi", so callers must first call onWifi with that name.
        assertEquals("家里的WiFi", ((TextView) wifiInfo.findViewById(R.id.tv_wifi_ssid)).getText().toString());
        Drive.type(wifiInfo, R.id.et_psd, "wifi-pw-1");
        return wifiInfo;
    }

    /** The scanner the screen started reads this text and hands it back. */
    private static void scan(Activity screen, String text) {
        // Takes the screen's next activity started for result, so it must be called right after
        // the screen launched the scanner.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no scanner started", started);
        // Static, so it must be set before the scanner activity is built; the scanner reads it
        // during setup.
        CaptureActivity.nextCodedContent = text;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // The scanner's result code and result intent are delivered back to the screen as the
        // answer to its request.
        shadowOf(screen).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The gateway as the app stored it (in any store the app reads from), or null. */
    private static GateWay gateway(String mac) {
        // Searches each of the app's stores in turn and returns the first gateway with this ZigBee
        // MAC.
        for (BoxStore store : ObjectBoxSupport.appStores()) {
            GateWay found = store.boxFor(GateWay.class).query().equal(GateWay_.zigbeeMac, mac).build().findFirst();
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Device device(String mac) {
        // Searches each of the app's stores in turn and returns the first device with this MAC in
        // its zigbeeMac field.
        for (BoxStore store : ObjectBoxSupport.appStores()) {
            Device found = store.boxFor(Device.class).query().equal(Device_.zigbeeMac, mac).build().findFirst();
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static GateWay awaitGateway(String mac) {
        // Waits until the gateway is stored, then queries again so the caller gets its current
        // state.
        Drive.await("gateway " + mac + " stored", () -> gateway(mac) != null);
        return gateway(mac);
    }

    private static Device awaitDevice(String mac) {
        // Waits until the device is stored, then queries again so the caller gets its current
        // state.
        Drive.await("device " + mac + " stored", () -> device(mac) != null);
        return device(mac);
    }

}
