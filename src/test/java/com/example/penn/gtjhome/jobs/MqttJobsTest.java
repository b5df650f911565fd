/*
 * Robolectric tests of the app's MQTT handling. One test signs in and waits for the home's
 * "<homeId>_nb" subscription. It then publishes meter reports through the stub broker and reads
 * the result from the stored Device's actions. Between two reports it stops and restarts the
 * broker and runs the retry task by hand. The other test builds a subclass of the guard service
 * that records each bindService call instead of binding.
 */
package com.example.penn.gtjhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.mqtt.MqttGuardService;
import com.example.penn.gtjhome.mqtt.MqttRetryTimerTask;
import com.example.penn.gtjhome.mqtt.MyMqttService;
import com.example.penn.gtjhome.testing.Drive;
import com.example.penn.gtjhome.testing.MqttSupport;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.Stands;

/** The MQTT service — the home's NB topic, the cloud's report, a broker restart. */
@RunWith(RobolectricTestRunner.class)
public class MqttJobsTest {

    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    @After
    public void endScreens() {
        Drive.endScreens();
    }

    private static String actionsOf(String imei) {
        // Finds the first Device whose zigbeeMac equals the IMEI; when there is none, the result
        // is null.
        Device device = ObjectBox.get().boxFor(Device.class).query().equal(Device_.zigbeeMac, imei).build().findFirst();
        return device == null ? null : device.getActions();
    }

    /**
     * The home's NB list subscribes "<homeId>_nb"; the cloud's report there updates the meter.
     * After the broker restarts, the retry task reconnects and the kept topic list is subscribed
     * again, so the next report arrives too.
     */
    @Test
    public void nbReportsArriveAcrossABrokerRestart() throws Exception {
        Drive.account("13800001231", "pw1231");
        JsonObject meter = NbJobsTest.meter("13800001231", "868000001231", "电表1231", null);
        // A home id of 5 gives the topic "5_nb".
        String topic = meter.get("homeId").getAsLong() + "_nb";
        HomeActivity home = MqttSupport.signIn("13800001231", "pw1231");
        MqttSupport.awaitSubscribed(topic);

        // The payload's zigbeeMac is the meter's IMEI, which is how actionsOf finds the device
        // that the report updates.
        Drive.cloud().store.mqtt.publish(topic, "{\"zigbeeMac\":\"868000001231\",\"actions\":{\"nowElectricQuantity\":21.5}}");
        // String.valueOf turns a null result into "null", so the wait keeps polling instead of
        // failing before the device exists.
        Drive.await("the first report", () -> String.valueOf(actionsOf("868000001231")).contains("21.5"));

        Stands.broker().stop();
        // Waiting for the disconnect before the restart makes sure the reconnect below starts from
        // a lost connection.
        Drive.await("the lost connection", () -> !MqttSupport.isConnected());
        Stands.broker().restart();
        // Calls run directly on the test thread rather than waiting for a timer to fire it.
        new MqttRetryTimerTask(home).run();
        MqttSupport.awaitConnected();
        MqttSupport.awaitSubscribed(topic);

        Drive.cloud().store.mqtt.publish(topic, "{\"zigbeeMac\":\"868000001231\",\"actions\":{\"nowElectricQuantity\":22.5}}");
        // The value 22.5 differs from the first report's 21.5, so only the report sent after the
        // restart can satisfy this wait.
        Drive.await("the report after the restart", () -> String.valueOf(actionsOf("868000001231")).contains("22.5"));
    }

    /** The guard binds MyMqttService so that it is created, when bound and again when it dies. */
    @Test
    public void guardBindsTheMainServiceSoThatItIsCreated() {
        // create() runs the service's onCreate, and get() returns the service instance.
        RecordingGuard guard = Robolectric.buildService(RecordingGuard.class).create().get();
        guard.onBind(new Intent());
        // Simulates the bound service dying through the connection that was captured by
        // bindService.
        guard.connection.onServiceDisconnected(new ComponentName(guard, MyMqttService.class));
        // Exactly two binds are expected: one from onBind and one from the disconnect. Each must
        // include BIND_AUTO_CREATE.
        assertEquals(2, guard.flags.size());
        for (int flags : guard.flags) {
            assertTrue((flags & Context.BIND_AUTO_CREATE) != 0);
        }
    }

    /** The guard, with the binds it asks for recorded. */
    public static class RecordingGuard extends MqttGuardService {
        /**
         * Holds the flags of each bind request in call order.
         */
        final List<Integer> flags = new ArrayList<>();
        /**
         * Keeps the connection from the most recent bind, so the test can call its callbacks.
         */
        ServiceConnection connection;

        /**
         * Intercepts the bind instead of starting a service, checks that the target is
         * MyMqttService, and reports success.
         */
        @Override
        public boolean bindService(Intent service, ServiceConnection conn, int flags) {
            assertEquals(MyMqttService.class.getName(), service.getComponent().getClassName());
            this.flags.add(flags);
            connection = conn;
            return true;
        }
    }
}
