/*
 * Drives the device log screen end to end under Robolectric, from sign-in to the month range. Each
 * test first seeds log lines into the cloud store that Drive.cloud() returns. It then signs in
 * with one door sensor on the gateway and reaches the log screen through Mine and the message
 * categories. There it picks the sensor from the popup and moves the start or end month through
 * the wheel dialog. Assertions read the list adapter's data, the time fields, the latest toast and
 * the cloud's request log.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.DeviceLog;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordRVAdapter;
import com.example.penn.gtjhome.ui.usermessage.messagecategory.MessageCategoryActivity;
import com.example.penn.gtjhome.view.dialog.MessageRecordTimeDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stubs.cloud.CloudServer;

/** A device's log — picked from the sensors, paged from the cloud by months. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLogJobsTest {

    @BeforeClass
    public static void objectBox() {
        // Runs once, before any test of the class, because every test signs in and stores devices
        // through ObjectBox.
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        // Closes the screens Drive opened, so the next test does not find this test's activities
        // still running.
        Drive.endScreens();
    }

    /** A log line the cloud keeps for the device (createTime in seconds, as the cloud counts). */
    static void log(String deviceMac, String content, long createTimeMillis) {
        JsonObject log = new JsonObject();
        log.addProperty("gatewayMac", ControlJobsTest.GW);
        log.addProperty("deviceMac", deviceMac);
        log.addProperty("content", content);
        // Integer division drops the milliseconds: 90_500 ms is stored as 90 s. The same value
        // goes into modifyTime.
        log.addProperty("createTime", createTimeMillis / 1000);
        log.addProperty("modifyTime", createTimeMillis / 1000);
        CloudServer cloud = Drive.cloud();
        // Takes the same lock on the store that the other writers in these tests take around
        // insert and query.
        synchronized (cloud.store) {
            cloud.store.insert("deviceLogs", log);
        }
    }

    /** Signs in with a door sensor on the home's gateway and opens the device log screen from Mine. */
    static MessageRecordActivity openLogs(String account, String mac) {
        // Gives the account's home a single zigbee device at this MAC, through
        // ControlJobsTest.home.
        ControlJobsTest.home(account, ControlJobsTest.zigbee(mac, "0FBE", "A0", "01", "门磁"));
        HomeActivity home = Drive.signIn(account, "pw");
        // Waits until the signed-in app holds the sensor locally; before that, the device popup
        // would have nothing to list.
        Drive.await("the sensor stored", () -> ControlJobsTest.stored(mac) != null);
        Drive.click(home, R.id.ll_bottom_mine);
        Drive.click(home, R.id.rl_message_record);
        MessageCategoryActivity categories = Drive.next(MessageCategoryActivity.class);
        // The category row at position 3 is the one this test follows to the device log screen.
        NbJobsTest.clickItem(categories.findViewById(R.id.rv_message_category), 3);
        return Drive.next(MessageRecordActivity.class);
    }

    static List<DeviceLog> shown(MessageRecordActivity screen) {
        // Reads the adapter's data list, so the count covers every loaded line and not only the
        // rows that are laid out.
        return ((MessageRecordRVAdapter) ((RecyclerView) screen.findViewById(R.id.rv_message)).getAdapter()).getDatas();
    }

    /** Opens the month dialog behind a time field and confirms year/month (the wheels' positions). */
    static void pickMonth(MessageRecordActivity screen, int viewId, String tag, int yearsBack, int month) {
        Drive.click(screen, viewId);
        // Lets the click's fragment transaction run, so the dialog can be found by its tag.
        ShadowLooper.idleMainLooper();
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(tag);
        // Sets the wheels by index. The year wheel gets 2 - yearsBack, so yearsBack 1 selects item
        // 1, which the tests expect to be last year. The month wheel gets month - 1, so January is
        // item 0.
        Dialog dialog = ((MessageRecordTimeDialog) fragment).getDialog();
        ((WheelView) dialog.findViewById(R.id.wv_year)).setCurrentItem(2 - yearsBack);
        ((WheelView) dialog.findViewById(R.id.wv_month)).setCurrentItem(month - 1);
        dialog.findViewById(R.id.confirm_button).performClick();
        // Runs what the confirm button posted, such as the new query and the field text, before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sensorLogOfThisYearThenFromLastYear() {
        String mac = "00124B0000123401";
        // A log line one minute old falls in the current year. The second line gets a time in the
        // previous calendar year.
        long now = System.currentTimeMillis();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.JUNE);
        log(mac, "门磁打开", now - 60_000);
        log(mac, "门磁关闭", lastYear.getTimeInMillis());
        MessageRecordActivity screen = openLogs("13800001231", mac);

        // no device yet: the popup lists the gateway's sensors
        Drive.click(screen, R.id.ll_select_device);
        RecyclerView sensors = (RecyclerView) NbJobsTest.popupView(R.id.rv_device);
        // Choosing the first sensor fills the device field and starts the first query.
        NbJobsTest.clickItem(sensors, 0);
        assertEquals("门磁", ((TextView) screen.findViewById(R.id.tv_device)).getText().toString());
        Drive.await("this year's log", () -> shown(screen).size() == 1);
        assertEquals("门磁打开", shown(screen).get(0).getContent());
        // The request log shows that the lines came from the single-device log route.
        assertTrue(Drive.cloud().requests().contains("POST api/security/log/single.do"));

        // from January of last year: both lines, newest first
        pickMonth(screen, R.id.tv_start_time, "start", 1, 1);
        // A start of last January widens the range. The older line then arrives and sits at index
        // 1, because the list runs newest first.
        Drive.await("last year's log too", () -> shown(screen).size() == 2);
        assertEquals("门磁关闭", shown(screen).get(1).getContent());
        // The start field shows the year followed by a zero-padded month.
        assertEquals(lastYear.get(Calendar.YEAR) + "年01月", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
    }

    /** The range: the end month bounds the list; a start after the end is refused. */
    @Test
    public void rangeEndsAtTheEndMonthAndRefusesAStartAfterIt() {
        String mac = "00124B0000123402";
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.MARCH);
        // Day 10 exists in every month, so moving this calendar from March to September cannot
        // roll into another month.
        lastYear.set(Calendar.DAY_OF_MONTH, 10);
        long march = lastYear.getTimeInMillis();
        lastYear.set(Calendar.MONTH, Calendar.SEPTEMBER);
        long september = lastYear.getTimeInMillis();
        log(mac, "三月", march);
        log(mac, "九月", september);
        MessageRecordActivity screen = openLogs("13800001232", mac);
        Drive.click(screen, R.id.ll_select_device);
        NbJobsTest.clickItem((RecyclerView) NbJobsTest.popupView(R.id.rv_device), 0);
        // Starting the range at last January brings both seeded months into it.
        pickMonth(screen, R.id.tv_start_time, "start", 1, 1);
        Drive.await("last year's logs", () -> shown(screen).size() == 2);

        // the end at last year's March keeps March (its last day included) and drops September
        pickMonth(screen, R.id.tv_end_time, "end", 1, 3);
        // Ending at last March keeps the line of March 10 and drops September's line.
        Drive.await("March only", () -> shown(screen).size() == 1);
        assertEquals("三月", shown(screen).get(0).getContent());

        // a start after that end changes nothing
        String start = ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString();
        // A June start after the March end brings the refusal toast and leaves the start text,
        // captured just before, and the list unchanged.
        pickMonth(screen, R.id.tv_start_time, "start", 1, 6);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_log_start_must_bigger_than_end),
                ShadowToast.getTextOfLatestToast());
        assertEquals(start, ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(1, shown(screen).size());
    }
}
