// Stand-in for the weather service the home screen asks (http://wthrcdn.etouch.cn/WeatherApi?city=
// ..., an outside host): it runs on 127.0.0.1, where the setting gtjhome.weather.url points the
// app's RetrofitClient, and answers GET WeatherApi?city=<city> in the XML the app's
// bean/weather/WeatherNewBean reads (<resp> with city, wendu and a forecast whose first day has
// type and fengxiang). It knows the weather of the cities it was told (report), as the real
// service knows what its stations measured; a city it doesn't know gets a resp holding only an
// error element, as the real service answers.
package stubs.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class WeatherServer {

    /** The setting RetrofitClient reads for the weather host. */
    public static final String URL_KEY = "gtjhome.weather.url";

    private static WeatherServer running;

    private final Map<String, String[]> reports = new LinkedHashMap<>();
    private final List<String> cities = new ArrayList<>();
    private HttpServer server;

    /** The one weather stand-in of this JVM, started on first use, with the setting pointed at it. */
    public static synchronized WeatherServer get() {
        if (running == null) {
            try {
                running = new WeatherServer();
                System.setProperty(URL_KEY, running.start());
            } catch (IOException e) {
                throw new IllegalStateException("weather stand-in did not start", e);
            }
        }
        return running;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/WeatherApi", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "weather-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The weather now in a city: temperature in ℃, the day's weather (e.g. 晴) and wind direction.
     * A null weather stands for a station that has no forecast: the answer then holds none.
     */
    public synchronized void report(String city, int wendu, String type, String fengxiang) {
        reports.put(city, new String[]{String.valueOf(wendu), type, fengxiang});
    }

    /** The cities asked for, in order. */
    public synchronized List<String> cities() {
        return new ArrayList<>(cities);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String city = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("city=")) {
                    city = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        String xml;
        synchronized (this) {
            cities.add(city);
            String[] report = reports.get(city);
            if (report == null) {
                xml = "<resp><error>城市不存在</error></resp>";
            } else {
                xml = "<resp><city>" + city + "</city><wendu>" + report[0] + "</wendu>"
                        + (report[1] == null ? "" : "<forecast><weather><day><type>" + report[1] + "</type>"
                        + "<fengxiang>" + report[2] + "</fengxiang></day></weather></forecast>") + "</resp>";
            }
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
