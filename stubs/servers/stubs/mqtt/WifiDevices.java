// Stand-in for the Wi-Fi devices' side of the MQTT broker: the sockets and curtain motors the
// app commands over MQTT (no gateway in between). A Paho client subscribes to everything and
// acts on the two command topics the app publishes to:
// - "<wifiMac>__server" {mac, source, version, plug}: the socket takes the plug state and reports
//   it on "client/cmotor/_<wifiMac>" (the topic the app subscribes for its Wi-Fi devices) as
//   {mac, source "client", version, plug};
// - "server/cmotor/_<mac>" {source, random, method get|set|cgd|upd|cnf, ...}: the curtain motor
//   holds the percentage / switch state / timers it was sent and answers on
//   "client/cmotor/_<mac>" in the app's MqttWifiCurtain shapes (InfoBean, Timer) or with an
//   ack {random, ack}.
// The state is kept on the device's record in the cloud stand-in's "devices" table (switchState,
// actions), so a later device list shows it. No motor or relay is simulated.
package stubs.mqtt;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static stubs.cloud.CloudStore.str;

public class WifiDevices implements MqttCallback {

    static final String SOCKET_SUFFIX = "__server";
    static final String CURTAIN_PREFIX = "server/cmotor/_";
    static final String REPORT_PREFIX = "client/cmotor/_";

    private static WifiDevices running;

    private final CloudServer cloud;
    private MqttClient client;

    /** Starts the stand-in once per JVM (from Stands, or a test that needs it before). */
    public static synchronized WifiDevices ensureStarted(CloudServer cloud, MqttBroker broker) throws Exception {
        if (running == null) {
            WifiDevices devices = new WifiDevices(cloud);
            devices.start(broker);
            running = devices;
        }
        return running;
    }

    public WifiDevices(CloudServer cloud) {
        this.cloud = cloud;
    }

    public void start(MqttBroker broker) throws Exception {
        client = new MqttClient(broker.url(), "wifi-devices-stand-in", new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options);
        broker.awaitConnect(client.getClientId());
        client.subscribe("#", 1);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String text = new String(message.getPayload(), StandardCharsets.UTF_8);
        try {
            if (topic.endsWith(SOCKET_SUFFIX)) {
                socket(topic.substring(0, topic.length() - SOCKET_SUFFIX.length()), text);
            } else if (topic.startsWith(CURTAIN_PREFIX)) {
                curtain(topic.substring(CURTAIN_PREFIX.length()), text);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private JsonObject device(String wifiMac) {
        return cloud.store.first("devices", d -> wifiMac.equalsIgnoreCase(str(d, "wifiMac")));
    }

    private void socket(String wifiMac, String text) {
        JsonObject command = JsonParser.parseString(text).getAsJsonObject();
        JsonObject report;
        synchronized (cloud.store) {
            JsonObject device = device(wifiMac);
            if (device == null) {
                return;
            }
            String plug = str(command, "plug");
            device.addProperty("switchState", plug);
            device.addProperty("switchTime", System.currentTimeMillis());
            report = new JsonObject();
            report.addProperty("mac", str(command, "mac"));
            report.addProperty("source", "client");
            report.addProperty("version", str(command, "version"));
            report.addProperty("plug", plug);
        }
        cloud.store.mqtt.publish(REPORT_PREFIX + wifiMac, report.toString());
    }

    private void curtain(String wifiMac, String text) {
        JsonObject command = JsonParser.parseString(text).getAsJsonObject();
        String method = str(command, "method");
        JsonObject answer = new JsonObject();
        synchronized (cloud.store) {
            JsonObject device = device(wifiMac);
            if (device == null || method == null) {
                return;
            }
            JsonObject actions = actions(device);
            JsonObject info = actions.has("wifiCurtainInfo") ? actions.getAsJsonObject("wifiCurtainInfo") : new JsonObject();
            switch (method) {
                case "set":
                    info.addProperty("mac", wifiMac.toUpperCase());
                    info.add("deviceType", command.get("deviceType"));
                    info.add("deviceState", command.get("deviceState"));
                    if (command.get("deviceType").getAsInt() == 2) {
                        device.addProperty("switchState", command.get("deviceState").getAsString());
                    }
                    answer = info;
                    break;
                case "get":
                    info.addProperty("mac", wifiMac.toUpperCase());
                    if (!info.has("deviceType")) {
                        info.addProperty("deviceType", 2);
                        info.addProperty("deviceState", 0);
                    }
                    answer = info;
                    break;
                case "cnf":
                    actions.add("timerArray", command.get("timerArray"));
                    JsonObject timer = new JsonObject();
                    timer.add("timerArray", command.get("timerArray"));
                    answer.add("timer", timer);
                    break;
                case "cgd":
                    actions.addProperty("motorState", "01".equals(str(actions, "motorState")) ? "00" : "01");
                    answer.addProperty("random", str(command, "random"));
                    answer.addProperty("ack", "success");
                    break;
                default:
                    answer.addProperty("random", str(command, "random"));
                    answer.addProperty("ack", "versionsame");
                    break;
            }
            actions.add("wifiCurtainInfo", info);
            device.addProperty("actions", actions.toString());
            device.addProperty("switchTime", System.currentTimeMillis());
        }
        cloud.store.mqtt.publish(REPORT_PREFIX + wifiMac, answer.toString());
    }

    private static JsonObject actions(JsonObject device) {
        String actions = CloudStore.str(device, "actions");
        return actions == null || !actions.startsWith("{") ? new JsonObject() : JsonParser.parseString(actions).getAsJsonObject();
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    public void stop() throws Exception {
        client.disconnect();
        client.close();
    }
}
