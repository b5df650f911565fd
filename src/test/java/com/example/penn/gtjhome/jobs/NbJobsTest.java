/*
 * Drives one NB-IoT electricity meter from the account's cloud record through the app's screens,
 * end to end, with a single test. The meter helper seeds the meter into the cloud store under the
 * account's home. The test then walks these steps in order on that one meter: the NB list and the
 * reading screen, then the generic detail screen (rename, recharge pricing, delete). Each step is
 * checked against the cloud store, and the last also against the app's ObjectBox store. The small
 * helpers measure RecyclerViews before clicking rows, reach into the latest popup window, and read
 * private View fields by reflection.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.NBDeviceDetailActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.nbdevice.NBDeviceListActivity;
import com.example.penn.gtjhome.ui.nbdevice.NBElectricityMeterDetailActivity;
import com.example.penn.gtjhome.ui.nbdevice.recharge.NBDeviceOrderActivity;
import com.example.penn.gtjhome.ui.nbdevice.recharge.NBDeviceRechargeActivity;
import com.example.penn.gtjhome.util.ToDeviceDetailUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import stubs.cloud.CloudStore;

/** NB-IoT meters — the list, a meter's reading, rename, recharge and delete. */
@RunWith(RobolectricTestRunner.class)
public class NbJobsTest {

    /**
     * Runs once before the class's test, whose final check reads the app's ObjectBox store.
     */
    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    /**
     * Runs after each test, so screens a test left open are ended before the next test starts.
     */
    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /** A meter the cloud holds for the account's home, as nb/meter/register leaves it. */
    static JsonObject meter(String account, String imei, String name, String actions) {
        CloudStore store = Drive.cloud().store;
        // Finds the account's user record and then the first home link for that user id, so an
        // account linked to several homes gets the first home found in "homeUsers".
        long userId = CloudStore.num(store.first("users", u -> account.equals(CloudStore.str(u, "account"))), "id");
        long homeId = CloudStore.num(store.first("homeUsers", l -> CloudStore.num(l, "userId") == userId), "homeId");
        JsonObject device = new JsonObject();
        // The record is shaped like an NB electricity meter; the IMEI goes in "zigbeeMac" and the
        // reading travels as a JSON string in "actions".
        device.addProperty("type", 9);
        device.addProperty("zigbeeMac", imei);
        device.addProperty("name", name);
        device.addProperty("imgUrl", "nb_electricity_meter");
        device.addProperty("homeId", homeId);
        device.addProperty("deviceType", "0");
        device.addProperty("productType", "1");
        device.addProperty("region", "一号楼");
        device.addProperty("actions", actions);
        device.addProperty("createTime", 1600000000000L);
        // Inserts under the store's lock; the returned record carries the "id" the test later uses
        // to find the meter in the list and in the store.
        synchronized (store) {
            return store.insert("devices", device);
        }
    }

    static void clickItem(RecyclerView list, int position) {
        // Width is exactly 1080 px and height at most 1920 px; without a measure and layout pass
        // the RecyclerView has no view holders to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only rows laid out within that height have a holder; a position further down would make
        // this call fail.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the main looper run the work the click posted, such as starting the next screen.
        ShadowLooper.idleMainLooper();
    }

    static View popupView(int id) {
        // Always the most recently shown popup, so it must be called right after the click that
        // opens the wanted popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    static View field(Object target, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones; an absent name throws NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(target);
    }

    @Test
    public void meterListDetailRenameRechargeDelete() throws Exception {
        Drive.account("13800001211", "pw1211");
        // The reading the detail screen must show: nowElectricQuantity 12.5 appears as the
        // real-time value and multiplyingPower 80 as the magnification.
        JsonObject meter = meter("13800001211", "868000001211", "电表1211",
                "{\"startCode\":100,\"endCode\":150,\"multiplyingPower\":80,\"electricQuantity\":4000,\"nowElectricQuantity\":12.5}");
        long id = meter.get("id").getAsLong();
        HomeActivity home = Drive.signIn("13800001211", "pw1211");

        // Mine → NB管理 → electricity meters → "real time" → the list → a meter's reading
        Drive.click(home, R.id.ll_bottom_mine);
        Drive.click(home, R.id.rl_nb_manage);
        NBDeviceListActivity list = Drive.next(NBDeviceListActivity.class);
        Drive.click(list, R.id.ll_electricity_meter);
        // Picks the first row of the meter-type popup, which fills the NB list.
        clickItem((RecyclerView) popupView(R.id.rv_device_list_type), 0);
        RecyclerView meters = list.findViewById(R.id.rv_nb_device);
        Drive.await("the NB list", () -> meters.getAdapter().getItemCount() > 0);
        // The list must have been loaded through this exact cloud path.
        assertTrue(Drive.cloud().requests().contains("POST api/nb/meter/nblist/-1/0/20"));
        // The list can hold other meters, so rows are scanned from 0 until the one with the seeded
        // id is found.
        int position = 0;
        while (((com.example.penn.gtjhome.ui.nbdevice.NBDeviceListAdapter) meters.getAdapter()).getData(position).getId() != id) {
            position++;
        }
        clickItem(meters, position);
        NBElectricityMeterDetailActivity detail = Drive.next(NBElectricityMeterDetailActivity.class);
        assertEquals("868000001211", ((TextView) detail.findViewById(R.id.tv_imei)).getText().toString());
        assertEquals("12.5", ((TextView) detail.findViewById(R.id.tv_real_time_electricity)).getText().toString());
        assertEquals("80", ((TextView) detail.findViewById(R.id.tv_magnification)).getText().toString());

        // the meter among the home's devices → its detail screen
        Drive.await("the meter among the home's devices", () -> ControlJobsTest.stored("868000001211") != null);
        Device device = ControlJobsTest.stored("868000001211");
        ToDeviceDetailUtil.toDeviceDetail(home, device);
        NBDeviceDetailActivity nb = Drive.next(NBDeviceDetailActivity.class);

        // rename
        Drive.click(nb, R.id.rl_set_name);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.et)).setText("客厅电表");
        edit.findViewById(R.id.confirm_button).performClick();
        Drive.await("the rename", () -> "客厅电表".equals(CloudStore.str(Drive.cloud().store.get("devices", id), "name")));

        // recharge: 3 months at ￥10, 5折 → ￥15.00 on the order
        Drive.click(nb, R.id.iv_right);
        popupView(R.id.tv_recharge).performClick();
        NBDeviceRechargeActivity recharge = Drive.next(NBDeviceRechargeActivity.class);
        ((Spinner) recharge.findViewById(R.id.sp_time)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("￥15.00", ((TextView) recharge.findViewById(R.id.tv_recharge_amount)).getText().toString());
        Drive.click(recharge, R.id.tv_go_pay);
        NBDeviceOrderActivity order = Drive.next(NBDeviceOrderActivity.class);
        assertEquals("￥15.00", ((TextView) order.findViewById(R.id.tv_amount)).getText().toString());

        // delete
        Drive.click(nb, R.id.iv_right);
        popupView(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        // The delete prompt's confirm view is reached through its private "tvConfirm" field.
        field(ShadowDialog.getLatestDialog(), "tvConfirm").performClick();
        Drive.await("the delete", () -> nb.isFinishing());
        // A delete must remove the meter both from the cloud and from the app's local ObjectBox
        // store.
        assertNull(Drive.cloud().store.get("devices", id));
        assertNull(ObjectBox.get().boxFor(Device.class).get(device.id));
    }
}
