package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.receiver.OpenClickActivity;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.home.homemanage.HomeManageActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.usermessage.messagelist.MessageListActivity;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

/**
 * Pushes. The JPush stand-in hands each push to both of the app's receivers as the SDK
 * does (MyJPushMessageReceiver through RECEIVE_MESSAGE, JPushReceiver through the action's
 * broadcast), or opens OpenClickActivity for a maker's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    static final String SENSOR = "门磁";

    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        Drive.endScreens();
    }

    /** Signs in with a door sensor on the home's gateway; nothing is left to open. */
    static HomeActivity signIn(String account, String mac) {
        ControlJobsTest.home(account, ControlJobsTest.zigbee(mac, "0FBE", "A0", "01", SENSOR));
        // a new process
        JZHomeApplication.activityCount = 0;
        JZHomeApplication.isBackGround = false;
        HomeActivity home = Drive.signIn(account, "pw");
        Drive.await("the sensor stored", () -> ControlJobsTest.stored(mac) != null);
        started();
        return home;
    }

    /** A push from the cloud: its JSON extras {type, content}. */
    static void push(String action, String type, String content) {
        JsonObject extra = new JsonObject();
        extra.addProperty("type", type);
        extra.addProperty("content", content);
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_MSG_ID, "msg-" + type);
        extras.putString(JPushInterface.EXTRA_EXTRA, extra.toString());
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), action, extras);
        ShadowLooper.idleMainLooper();
    }

    /** The activities the app started since the last call, in order (Robolectric hands the latest first). */
    static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent = Drive.nextIntent(); intent != null; intent = Drive.nextIntent()) {
            intents.add(intent);
        }
        Collections.reverse(intents);
        return intents;
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A process the push starts: no activity yet. */
    static void coldStart() {
        JZHomeApplication.activityCount = 0;
        JZHomeApplication.isBackGround = true;
    }

    static User user() {
        return ObjectBox.get().boxFor(User.class).get(SPUtil.getLong("lasted_user_id"));
    }

    static long homeId() {
        return ObjectBox.get().boxFor(Home.class).get(user().getSelectedHomeId()).id;
    }

    @Test
    public void registrationKeptForLoginAndAnAlarmOpensTheDeviceLog() {
        String mac = "00124B0000123801";
        signIn("13800001238", mac);
        String registrationId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertEquals(registrationId, SPUtil.getString("registrationID"));
        CloudServer cloud = Drive.cloud();
        synchronized (cloud.store) {
            assertEquals(registrationId, CloudStore.str(cloud.store.first("users",
                    u -> "13800001238".equals(CloudStore.str(u, "account"))), "sourceId"));
        }
        Device sensor = ControlJobsTest.stored(mac);

        // the app open: the alarm's notification opens the device's log, once
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "040401", String.valueOf(sensor.id));
        List<Intent> opened = started();
        assertEquals(1, opened.size());
        MessageRecordActivity log = Drive.open(MessageRecordActivity.class, opened.get(0));
        assertEquals(SENSOR, ((TextView) log.findViewById(R.id.tv_device)).getText().toString());

        // a cold start: the home screen under the device's log
        coldStart();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "040401", String.valueOf(sensor.id));
        List<Intent> intents = started();
        assertEquals(HomeActivity.class.getName(), screen(intents.get(0)));
        assertEquals(homeId(), ((Home) intents.get(0).getParcelableExtra("selected_home")).id);
        assertEquals(MessageRecordActivity.class.getName(), screen(intents.get(1)));
        assertEquals(sensor.id, ((Device) intents.get(1).getParcelableExtra("device")).id);

        // a maker's channel on a cold start: the home screen opens the log itself
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class);
        open.putExtra(JPushInterface.EXTRA_VENDOR_MESSAGE, "{\"msg_id\":\"m1\",\"rom_type\":1,\"n_title\":\"报警\",\"n_content\":\"门磁报警\","
                + "\"n_extras\":{\"type\":\"040401\",\"content\":\"" + sensor.id + "\"}}");
        Robolectric.buildActivity(OpenClickActivity.class, open).setup();
        HomeActivity home = Drive.next(HomeActivity.class);
        assertEquals("MessageRecordActivity", home.getIntent().getStringExtra("otherActivity"));
        log = Drive.next(MessageRecordActivity.class);
        assertEquals(SENSOR, ((TextView) log.findViewById(R.id.tv_device)).getText().toString());
    }

    /** Custom messages with the app open: auto-join stores, unsharing the current home or a login elsewhere signs out. */
    @Test
    public void customMessagesChangeTheStoreOrSignOut() {
        signIn("13800001239", "00124B0000123901");
        long gatewayId = ControlJobsTest.stored("00124B0000123901").getGatewayIdX();
        JsonObject join = new JsonObject();
        join.addProperty("id", 0);
        join.addProperty("gatewayId", gatewayId);
        join.addProperty("deviceMac", "00124B0000123902");
        join.addProperty("odIndex", "0FAB");
        join.addProperty("deviceType", "02");
        join.addProperty("productType", "02_1");
        join.addProperty("name", "新开关");
        join.addProperty("switchState", "02");
        join.addProperty("actions", "{}");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "030302", join.toString());
        Drive.await("the joined device", () -> ControlJobsTest.stored("00124B0000123902") != null);
        assertEquals("新开关", ControlJobsTest.stored("00124B0000123902").getName());
        assertEquals(1, ControlJobsTest.stored("00124B0000123902").getType());

        long lists = Drive.cloud().requests().stream().filter("POST api/home/list.do"::equals).count();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "050101", "");
        Drive.await("the homes reloaded", () -> Drive.cloud().requests().stream().filter("POST api/home/list.do"::equals).count() > lists);

        // another home's unsharing keeps the session; the current one's ends it
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "050102", String.valueOf(homeId() + 1000));
        assertTrue(started().isEmpty());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "050102", String.valueOf(homeId()));
        List<Intent> intents = started();
        assertEquals(LoginActivity.class.getName(), screen(intents.get(0)));
        assertTrue((intents.get(0).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", user().getToken());
    }

    /** Dispatch on a cold start versus an open app, and without a session. */
    @Test
    public void openedPushesOnAColdStartAndWithTheAppOpen() {
        signIn("13800001240", "00124B0000124001");
        long homeId = homeId();

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "050101", String.valueOf(homeId));
        List<Intent> intents = started();
        assertEquals(MessageListActivity.class.getName(), screen(intents.get(0)));
        assertEquals(2, intents.get(0).getIntExtra("message_type", 0));

        coldStart();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "050101", String.valueOf(homeId));
        intents = started();
        assertEquals(HomeActivity.class.getName(), screen(intents.get(0)));
        assertEquals(homeId, ((Home) intents.get(0).getParcelableExtra("selected_home")).id);
        assertEquals(MessageListActivity.class.getName(), screen(intents.get(1)));

        // a maker's channel, the app open (more than the click activity itself): home management
        JZHomeApplication.activityCount = 2;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class);
        open.putExtra(JPushInterface.EXTRA_VENDOR_MESSAGE, "{\"msg_id\":\"m2\",\"n_extras\":{\"type\":\"050101\",\"content\":\"" + homeId + "\"}}");
        Robolectric.buildActivity(OpenClickActivity.class, open).setup();
        assertEquals(HomeManageActivity.class.getName(), screen(started().get(0)));

        // logged in elsewhere, in the background: only the session ends; the tap then asks for a login
        coldStart();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "010102", "");
        assertTrue(started().isEmpty());
        assertEquals("", user().getToken());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "010102", "");
        assertEquals(LoginActivity.class.getName(), screen(started().get(0)));
    }
}
