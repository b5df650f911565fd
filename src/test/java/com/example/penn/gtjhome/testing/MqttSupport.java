package com.example.penn.gtjhome.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;

import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.mqtt.MqttGuardService;
import com.example.penn.gtjhome.mqtt.MqttManager;
import com.example.penn.gtjhome.mqtt.MyMqttService;
import com.example.penn.gtjhome.ui.index.HomeActivity;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.Stands;

/**
 * MQTT in the tests. Robolectric records startService/bindService but creates no service, so this
 * runs the app's MQTT services as Android would: Paho's MqttService (bound by MqttManager's
 * MqttAndroidClient), MyMqttService (started by JZHomeApplication when the first activity starts,
 * by MqttRetryTimerTask and by HomeFragment's refresh) and MqttGuardService (bound by
 * JZHomeApplication; it binds MyMqttService). MqttManager then connects to the stand-ins' real
 * broker (gtjhome.mqtt.url) and gets what the cloud publishes.
 * <pre>
 *   MqttSupport.install();                  // before the app's first activity starts
 *   HomeActivity home = Drive.signIn(account, password);
 *   MqttSupport.awaitConnected();
 *   MqttSupport.awaitSubscribed(homeId + "_nb");   // before the cloud publishes on it
 * </pre>
 * {@link #signIn} does the first three lines. What the app published:
 * {@code Stands.broker().published(topic)}. A broker outage: {@code Stands.broker().stop()} and
 * {@code Stands.broker().restart()}.
 * <p>
 * Service starts made outside an activity start (MqttRetryTimerTask, the refresh) are run by
 * {@link #runStartedServices()}, which the waits here call. Each install() first ends the services
 * and the connection the previous test left in this Robolectric sandbox (MqttManager is a
 * singleton; it would keep that test's context and store). Paho's keep-alive pings are scheduled
 * with AlarmManager, which Robolectric never fires, so a daemon thread hands them on.
 */
public final class MqttSupport {

    private static ServiceController<MqttService> pahoService;
    private static ServiceController<MyMqttService> mqttService;
    private static ServiceController<MqttGuardService> guardService;
    private static final Set<Intent> handled = Collections.newSetFromMap(new IdentityHashMap<>());
    private static int startId;
    private static Thread pinger;

    private MqttSupport() {
    }

    /** Makes the app's MQTT services run as it starts and binds them; call before the app starts. */
    public static void install() {
        Stands.start();
        tearDown();
        // a new process: the app's statics start as they do there (Robolectric keeps the
        // previous test's values; JZHomeApplication starts MyMqttService when activityCount
        // reaches 1)
        JZHomeApplication.activityCount = 0;
        JZHomeApplication.isBackGround = false;
        JZHomeApplication.isLogin = false;
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        pahoService = Robolectric.buildService(MqttService.class).create();
        bindable(shadow, new Intent().setClassName(app, MqttService.class.getName()), pahoService.get());
        mqttService = Robolectric.buildService(MyMqttService.class).create();
        bindable(shadow, new Intent(app, MyMqttService.class), mqttService.get());
        guardService = Robolectric.buildService(MqttGuardService.class).create();
        bindable(shadow, new Intent(app, MqttGuardService.class), guardService.get());
        // Robolectric lists bound services with the started ones: the guard has just bound
        // MyMqttService, which starts nothing
        handled.addAll(shadow.getAllStartedServices());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // after JZHomeApplication's own callback, which starts MyMqttService
                runStartedServices();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        startPinger();
    }

    /** install(), Drive.signIn, then waits until MqttManager is connected. */
    public static HomeActivity signIn(String account, String password) {
        install();
        HomeActivity home = Drive.signIn(account, password);
        awaitConnected();
        return home;
    }

    /** Runs onStartCommand for each start of MyMqttService or MqttService not yet run. */
    public static void runStartedServices() {
        List<Intent> started;
        while (true) {
            try {
                started = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices());
                break;
            } catch (ConcurrentModificationException e) {
                // the app's timer thread started a service while the list was read: read it again
            }
        }
        for (Intent intent : started) {
            if (intent.getComponent() == null || !handled.add(intent)) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            if (name.equals(MyMqttService.class.getName())) {
                mqttService.withIntent(intent).startCommand(0, ++startId);
            } else if (name.equals(MqttService.class.getName())) {
                pahoService.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** Waits until MqttManager's client is connected and the app has handled the connection. */
    public static void awaitConnected() {
        Drive.await("the MQTT connection", () -> {
            runStartedServices();
            return isConnected();
        });
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the app's client has subscribed to the topic at the broker. */
    public static void awaitSubscribed(String topic) {
        Drive.await("a subscription to " + topic, () -> {
            runStartedServices();
            return Stands.broker().hasSubscriber(topic);
        });
    }

    /** What the cloud publishes on this topic from now on, heard by a client of its own (id: this prefix and a time). */
    public static List<String> listen(String clientPrefix, String topic) throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        MqttClient client = new MqttClient(System.getProperty("gtjhome.mqtt.url"), clientPrefix + System.nanoTime(), new MemoryPersistence());
        client.connect();
        Stands.broker().awaitConnect(client.getClientId());
        client.subscribe(topic, (t, message) -> messages.add(new String(message.getPayload(), "UTF-8")));
        return messages;
    }

    /** Whether MqttManager's client is connected now. */
    public static boolean isConnected() {
        MqttManager manager = manager();
        return manager != null && manager.isMqttConnected();
    }

    private static void bindable(ShadowApplication shadow, Intent intent, android.app.Service service) {
        shadow.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    private static void tearDown() {
        MqttManager manager = manager();
        if (guardService != null) {
            guardService.destroy();
        }
        if (mqttService != null) {
            mqttService.destroy();
        }
        if (pahoService != null) {
            try {
                pahoService.destroy();
            } catch (IllegalArgumentException e) {
                // its receivers were registered in the previous test's application; its
                // connections are disconnected by then
            }
        }
        if (manager != null) {
            MqttAndroidClient client = (MqttAndroidClient) read(manager, MqttManager.class, "client");
            long end = System.currentTimeMillis() + 3000;
            while (manager.isMqttConnected() && System.currentTimeMillis() < end) {
                sleep(20);
            }
            client.unregisterResources();
            write(null, MqttManager.class, "INSTANCE", null);
        }
        pahoService = null;
        mqttService = null;
        guardService = null;
        handled.clear();
    }

    private static MqttManager manager() {
        return (MqttManager) read(null, MqttManager.class, "INSTANCE");
    }

    /** Hands Paho's keep-alive alarms to its receivers (it pings only when a ping is due). */
    private static synchronized void startPinger() {
        if (pinger != null) {
            return;
        }
        pinger = new Thread(() -> {
            while (true) {
                sleep(2000);
                try {
                    ServiceController<MqttService> paho = pahoService;
                    if (paho == null) {
                        continue;
                    }
                    Map<?, ?> connections = (Map<?, ?>) read(paho.get(), MqttService.class, "connections");
                    for (Object connection : new ArrayList<>(connections.values())) {
                        Object sender = read(connection, connection.getClass(), "alarmPingSender");
                        if (sender != null) {
                            BroadcastReceiver receiver = (BroadcastReceiver) read(sender, sender.getClass(), "alarmReceiver");
                            receiver.onReceive(paho.get(), new Intent());
                        }
                    }
                } catch (RuntimeException e) {
                    // a connection between two states; the next round pings
                }
            }
        }, "mqtt-keepalive");
        pinger.setDaemon(true);
        pinger.start();
    }

    private static Object read(Object target, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object target, Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
