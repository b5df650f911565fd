package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.socket.JzCmdUtil;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.adddevice.adddevicedetail.AddDeviceActivity;
import com.example.penn.gtjhome.ui.adddevice.adddevicedetail.AddDeviceToScanActivity;
import com.example.penn.gtjhome.ui.adddevice.addnb.AddNBDeviceMethodActivity;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.DeviceRVAdapter;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.gateway.AddGatewayByInputActivity;
import com.example.penn.gtjhome.ui.gateway.AddGatewayMethodActivity;
import com.example.penn.gtjhome.ui.gateway.gatewaydetail.GatewayDetailActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.index.device.DeviceFragment;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.objectbox.BoxStore;

import stubs.Stands;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.GatewayRoutes;
import stubs.cloud.JoinFrames;
import stubs.gateway.LanGateway;

/**
 * Adding a gateway and adding devices (ZigBee, NB-IoT, Wasu), from the start, against the cloud
 * stand-in, the MQTT broker and the LAN gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    // ---- the jobs ----

    /** Job 1, QR route: scan, the gateway's server is set over the LAN, save; rename, refresh, delete. */
    @Test
    public void addGatewayByQrCode_thenRenameRefreshAndDelete() throws Exception {
        String mac = "00124B0007000101";
        LanGateway lan = lanGateway(mac);
        Drive.account("13800007001", "pw7001");
        HomeActivity home = MqttSupport.signIn("13800007001", "pw7001");

        SelectDeviceActivity select = selectDevice(home);
        pick(select, "以太网网关");
        scan(select, mac);
        GatewayDetailActivity detail = Drive.next(GatewayDetailActivity.class);
        Drive.await("the gateway's server written and the gateway reset", () -> lan.resets() > 0);
        assertEquals("gateway.example", lan.remoteAddress());
        assertEquals(33168, lan.remotePort());
        assertEquals(8686, lan.localPort());

        Drive.click(detail, R.id.tv_right);
        GateWay stored = awaitGateway(mac);
        JsonObject record = GatewayRoutes.byMac(cloud(), mac);
        assertEquals("以太网网关", CloudStore.str(record, "name"));
        assertEquals(stored.id, CloudStore.num(record, "id"));
        MqttSupport.awaitSubscribed(mac);
        MqttSupport.awaitSubscribed(mac + "_Fhwise");

        GatewayDetailActivity again = Drive.open(GatewayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatewayDetailActivity.class).putExtra("device", stored));
        Drive.type(again, R.id.et_gateway_name, "客厅网关");
        Drive.click(again, R.id.tv_right);
        Drive.await("renamed on the cloud", () -> "客厅网关".equals(CloudStore.str(GatewayRoutes.byMac(cloud(), mac), "name")));

        GatewayDetailActivity third = Drive.open(GatewayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatewayDetailActivity.class).putExtra("device", awaitGateway(mac)));
        Drive.click(third, R.id.rl_refresh);
        clickText(awaitDialog(third.getString(R.string.gateway_detail_refresh)), third.getString(R.string.app_common_sure));
        Drive.await("refresh answered", () -> third.getString(R.string.gateway_detail_refresh_success).equals(ShadowToast.getTextOfLatestToast()));

        Drive.click(third, R.id.tv_gateway_delete);
        clickText(awaitDialog(third.getString(R.string.gateway_detail_delete_title)), third.getString(R.string.devicedetail_delete_device_sure));
        Drive.await("gateway deleted", () -> GatewayRoutes.byMac(cloud(), mac) == null && gateway(mac) == null);
        lan.stop();
    }

    /** Job 1, input route: the MAC typed from the label (byte-reversed) is looked up by getMac. */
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
        Drive.type(input, R.id.et_mac, "010200074B120000");
        Drive.click(input, R.id.tv_next);
        GatewayDetailActivity detail = Drive.next(GatewayDetailActivity.class);
        assertEquals(mac, ((TextView) detail.findViewById(R.id.tv_gateway_mac)).getText().toString());
        Drive.click(detail, R.id.tv_right);
        assertEquals("gateway_bojin", awaitGateway(mac).getImgUrl());
        lan.stop();
    }

    /** Job 2: joining opened on the gateway, the device arrives over MQTT, saved in a room. */
    @Test
    public void addZigBeeLamp() throws Exception {
        String gw = "00124B0007000301";
        Drive.account("13800007003", "pw7003");
        JsonObject gateway = bindGateway("13800007003", gw);
        JoinFrames.inReach(gw, "00124B0007AA0301", "0FAA", "0B", "02");
        HomeActivity home = MqttSupport.signIn("13800007003", "pw7003");
        awaitGateway(gw);

        pick(selectDevice(home), "多彩灯");
        Drive.next(AddDeviceActivity.class);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.await("joining closed", () -> !JoinFrames.isOpen(gw));
        assertEquals("00124B0007AA0301", ((TextView) save.findViewById(R.id.tv_zigbee_mac)).getText().toString());
        Drive.click(save, R.id.tv_right);
        Device device = awaitDevice("00124B0007AA0301");
        assertEquals("0FAA", device.getOdIndex());
        assertEquals("多彩灯", device.getName());
        assertEquals(CloudStore.num(gateway, "id"), device.getGatewayIdX());
    }

    /** Job 5: an NB meter scanned by its IMEI is registered with the home. */
    @Test
    public void addNbMeter() {
        Drive.account("13800007005", "pw7005");
        HomeActivity home = Drive.signIn("13800007005", "pw7005");
        pick(selectDevice(home), "电表");
        AddNBDeviceMethodActivity method = Drive.next(AddNBDeviceMethodActivity.class);
        Drive.click(method, R.id.tv_next);
        scan(method, "860000070050001");
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);
        Drive.await("meter registered", () -> cloud().requests().contains("POST api/nb/meter/register"));
        JsonObject meter = cloud().store.first("devices", d -> "860000070050001".equals(CloudStore.str(d, "zigbeeMac")));
        assertNotNull(meter);
        assertEquals(9, CloudStore.num(meter, "type"));
        assertEquals(homeId(home), CloudStore.num(meter, "homeId"));
        awaitDevice("860000070050001");
    }

    /** Job 6: a Wasu remote bound from its QR code. */
    @Test
    public void addWasuRemote() {
        Drive.account("13800007006", "pw7006");
        HomeActivity home = Drive.signIn("13800007006", "pw7006");
        pick(selectDevice(home), "语音遥控");
        AddDeviceToScanActivity scanScreen = Drive.next(AddDeviceToScanActivity.class);
        Drive.click(scanScreen, R.id.tv_next);
        scan(scanScreen, "WASU_7006AB01_01");
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);
        Device device = awaitDevice("7006AB01");
        assertEquals(10, device.getType());
        assertTrue(cloud().requests().contains("POST api/wasu/change/7006AB01"));
    }

    // ---- the rules they rest on ----

    /** The LAN frames: the app's read request, checksum and trailer, and the parsing of a reply. */
    @Test
    public void gatewayFramesChecksumAndReplyParsing() {
        String read = JzCmdUtil.getCmd_ReadDistanceData("00124B0007000901", true, true, true);
        assertEquals("2A1201" + "00" + "00124B0007000901" + "13C4FF04" + "0000000E", read.substring(0, 40));
        byte[] body = LanGateway.unhex(read.substring(4, read.length() - 4));
        assertEquals(LanGateway.checksum(body), Integer.parseInt(read.substring(read.length() - 4, read.length() - 2), 16));
        assertTrue(read.endsWith("23"));
        String reset = JzCmdUtil.getCmd_Reset("00124B0007000901", "");
        assertEquals("2A0F0200" + "00124B0007000901" + "03E9000101", reset.substring(0, 34));
    }

    /** A gateway bound to another home is not saved. */
    @Test
    public void gatewayBoundElsewhereIsRefused() {
        String gw = "00124B0007000801";
        Drive.account("13800007008", "pw7008");
        bindGateway("13800007008", gw);
        Drive.account("13800007009", "pw7009");
        HomeActivity home = Drive.signIn("13800007009", "pw7009");
        SelectDeviceActivity select = selectDevice(home);
        pick(select, "以太网网关");
        scan(select, gw);
        GatewayDetailActivity detail = Drive.next(GatewayDetailActivity.class);
        Drive.click(detail, R.id.tv_right);
        Drive.await("refusal shown", () -> "该网关已被绑定".equals(ShadowToast.getTextOfLatestToast()));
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
        other.addProperty("homeId", 0);
        cloud().store.insert("devices", other);
        JoinFrames.inReach(gw, "00124B0007AA0A01", "0FAA", "0B", "02");
        HomeActivity home = MqttSupport.signIn("13800007010", "pw7010");
        awaitGateway(gw);
        pick(selectDevice(home), "多彩灯");
        Drive.next(AddDeviceActivity.class);
        SaveDeviceActivity save = Drive.next(SaveDeviceActivity.class);
        Drive.click(save, R.id.tv_right);
        Drive.await("refusal shown", () -> "该设备已被添加".equals(ShadowToast.getTextOfLatestToast()));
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
        cloud().store.remove("gateways", CloudStore.num(gateway, "id"));
        pick(selectDevice(home), "多彩灯");
        AddDeviceActivity add = Drive.next(AddDeviceActivity.class);
        Drive.await("joining asked for", () -> cloud().requests().stream().filter(r -> r.startsWith("GET command/cmdDeal.do")).count() > 0);
        TextView progress = add.findViewById(R.id.tv_progress);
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
        assertFalse(Stands.broker().hasSubscriber(gw + "_60"));
        assertFalse(JoinFrames.isOpen(gw));
    }

    // ---- helpers ----

    private static CloudServer cloud() {
        return Stands.cloud();
    }

    private static LanGateway lanGateway(String mac) throws Exception {
        LanGateway lan = new LanGateway(mac);
        int port = lan.start(cloud());
        System.setProperty("gtjhome.gateway.ip", "127.0.0.1");
        System.setProperty("gtjhome.gateway.port", String.valueOf(port));
        System.setProperty("gtjhome.gateway.port2", String.valueOf(port));
        return lan;
    }

    /** A gateway the account's home already has, as added earlier through the app. */
    private static JsonObject bindGateway(String account, String mac) {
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
            return cloud.store.insert("gateways", gateway);
        }
    }

    private static long homeId(HomeActivity home) {
        return com.example.penn.gtjhome.source.local.HomeLocalDataSource.getInstance().getHome().id;
    }

    private static SelectDeviceActivity selectDevice(HomeActivity home) {
        Drive.await("the device tab", () -> deviceFragment(home) != null && deviceFragment(home).getView() != null);
        deviceFragment(home).getView().findViewById(R.id.iv_add).performClick();
        return Drive.next(SelectDeviceActivity.class);
    }

    private static Fragment deviceFragment(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** Taps the catalogue entry with this name. */
    private static void pick(SelectDeviceActivity select, String name) {
        RecyclerView list = select.findViewById(R.id.rv_device_detail);
        DeviceRVAdapter adapter = (DeviceRVAdapter) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DeviceCategoryBean.DeviceBean bean = adapter.getData(i);
            if (name.equals(bean.getDeviceName()) && !TextUtils.isEmpty(bean.getDeviceCode())) {
                position = i;
            }
        }
        assertTrue("no catalogue entry " + name, position >= 0);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("entry not laid out: " + name, holder);
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The scanner the screen started reads this text and hands it back. */
    private static void scan(Activity screen, String text) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no scanner started", started);
        CaptureActivity.nextCodedContent = text;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        shadowOf(screen).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The gateway as the app stored it (in any store the app reads from), or null. */
    private static GateWay gateway(String mac) {
        for (BoxStore store : ObjectBoxSupport.appStores()) {
            GateWay found = store.boxFor(GateWay.class).query().equal(GateWay_.zigbeeMac, mac).build().findFirst();
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Device device(String mac) {
        for (BoxStore store : ObjectBoxSupport.appStores()) {
            Device found = store.boxFor(Device.class).query().equal(Device_.zigbeeMac, mac).build().findFirst();
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static GateWay awaitGateway(String mac) {
        Drive.await("gateway " + mac + " stored", () -> gateway(mac) != null);
        return gateway(mac);
    }

    private static Device awaitDevice(String mac) {
        Drive.await("device " + mac + " stored", () -> device(mac) != null);
        return device(mac);
    }

    private static Dialog awaitDialog(String title) {
        Dialog[] found = new Dialog[1];
        Drive.await("dialog " + title, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), title) != null) {
                found[0] = dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void clickText(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
