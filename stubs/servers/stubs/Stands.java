// Starts the stand-ins for the outside servers once per JVM, on 127.0.0.1, and points the app's
// settings at them: the cloud stand-in (gtjhome.api.url), a real MQTT broker (gtjhome.mqtt.url),
// the EZVIZ camera cloud stand-in (gtjhome.ezviz.url), the weather service
// (gtjhome.weather.url) and Aliyun OSS (gtjhome.oss.url). Used by the tests and by the README's
// start command.
package stubs;

import stubs.camera.CameraServer;
import stubs.cloud.CloudServer;
import stubs.cloud.Routes;
import stubs.mqtt.MqttBroker;

public final class Stands {

    private static CloudServer cloud;
    private static MqttBroker broker;
    private static CameraServer camera;

    private Stands() {
    }

    public static synchronized CloudServer cloud() {
        start();
        return cloud;
    }

    public static synchronized MqttBroker broker() {
        start();
        return broker;
    }

    public static synchronized CameraServer camera() {
        start();
        return camera;
    }

    public static synchronized void start() {
        if (cloud != null) {
            return;
        }
        try {
            broker = new MqttBroker();
            System.setProperty("gtjhome.mqtt.url", broker.start());
            camera = new CameraServer();
            System.setProperty("gtjhome.ezviz.url", camera.start());
            cloud = new CloudServer();
            Routes.registerAll(cloud);
            cloud.store.mqtt = broker::publish;
            stubs.mqtt.WifiDevices.ensureStarted(cloud, broker);
            System.setProperty("gtjhome.api.url", cloud.start());
            // the weather stand-in sets gtjhome.weather.url itself
            stubs.weather.WeatherServer.get();
            // the Aliyun OSS stand-in sets gtjhome.oss.url and gtjhome.oss.public.url itself
            stubs.oss.OssServer.up();
        } catch (Exception e) {
            throw new IllegalStateException("stand-ins did not start", e);
        }
    }
}
