// The MQTT broker the app's MqttManager connects to: a real broker (Moquette, from Maven
// Central) on 127.0.0.1, with no persistence. The cloud stand-in publishes its device reports
// through it with a plain Paho client, as the real cloud does through its broker. It notes which
// topics have subscribers and what clients publish (an interceptor), for the tests, and can be
// restarted on the same port (the app's reconnect).
package stubs.mqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MqttBroker {

    private Server server;
    private MqttClient publisher;
    private String url;
    private Properties properties;
    /** clientId -> topic filters it subscribed to. */
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    /** Ids of the clients whose connect the broker has completed (guarded by subscriptions). */
    private final Set<String> connected = new HashSet<>();
    /** "topic payload" of every message a client published, in order. */
    private final List<String> published = Collections.synchronizedList(new ArrayList<>());

    private final InterceptHandler interceptor = new AbstractInterceptHandler() {
        @Override
        public String getID() {
            return "stand-in";
        }

        @Override
        public void onConnect(InterceptConnectMessage msg) {
            synchronized (subscriptions) {
                connected.add(msg.getClientID());
                subscriptions.notifyAll();
            }
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage msg) {
            synchronized (subscriptions) {
                subscriptions.computeIfAbsent(msg.getClientID(), k -> new HashSet<>()).add(msg.getTopicFilter());
            }
        }

        @Override
        public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
            synchronized (subscriptions) {
                subscriptions.getOrDefault(msg.getClientID(), new HashSet<>()).remove(msg.getTopicFilter());
            }
        }

        @Override
        public void onDisconnect(InterceptDisconnectMessage msg) {
            synchronized (subscriptions) {
                subscriptions.remove(msg.getClientID());
                connected.remove(msg.getClientID());
            }
        }

        @Override
        public void onConnectionLost(InterceptConnectionLostMessage msg) {
            synchronized (subscriptions) {
                subscriptions.remove(msg.getClientID());
                connected.remove(msg.getClientID());
            }
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            published.add(msg.getTopicName() + " " + msg.getPayload().toString(StandardCharsets.UTF_8));
        }

        @Override
        public void onSessionLoopError(Throwable error) {
        }
    };

    public String start() throws IOException {
        properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "0");
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        startServer();
        // Moquette notes the port it bound on its event loop, just after startServer returns;
        // a restart binds that port again
        long end = System.currentTimeMillis() + 10000;
        while (server.getPort() == 0) {
            if (System.currentTimeMillis() > end) {
                throw new IOException("the broker bound no port");
            }
            Thread.yield();
        }
        properties.setProperty("port", String.valueOf(server.getPort()));
        url = "tcp://127.0.0.1:" + server.getPort();
        return url;
    }

    /** The URL start() returned. */
    public String url() {
        return url;
    }

    private void startServer() throws IOException {
        server = new Server();
        server.startServer(new MemoryConfig(properties), Collections.singletonList(interceptor));
    }

    /**
     * Starts the broker again on the same port, with no sessions kept; stops it first if it runs
     * (or call stop() and restart() later, for a longer outage).
     */
    public synchronized void restart() throws IOException {
        if (server != null) {
            stop();
        }
        synchronized (subscriptions) {
            subscriptions.clear();
            connected.clear();
        }
        startServer();
    }

    /**
     * Waits until the broker has completed this client's connect. Moquette sends the CONNACK
     * first and drops the connection of a client that subscribes before that.
     */
    public void awaitConnect(String clientId) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (subscriptions) {
            while (!connected.contains(clientId)) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the broker did not complete the connect of " + clientId);
                }
                subscriptions.wait(100);
            }
        }
    }

    /** Whether a connected client has subscribed to this topic filter. */
    public boolean hasSubscriber(String topic) {
        synchronized (subscriptions) {
            for (Set<String> topics : subscriptions.values()) {
                if (topics.contains(topic)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The payloads clients published on this topic, in order. */
    public List<String> published(String topic) {
        List<String> payloads = new ArrayList<>();
        synchronized (published) {
            for (String message : published) {
                if (message.startsWith(topic + " ")) {
                    payloads.add(message.substring(topic.length() + 1));
                }
            }
        }
        return payloads;
    }

    /** Publishes as the cloud does (QoS 1); connects its own client on first use. */
    public synchronized void publish(String topic, String payload) {
        try {
            if (publisher == null || !publisher.isConnected()) {
                publisher = new MqttClient(url, "cloud-stand-in", new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                publisher.connect(options);
            }
            publisher.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void stop() {
        server.stopServer();
        server = null;
    }
}
