// Stand-in cloud's memory: one table per kind of record (users, homes, rooms, gateways, devices,
// scenes, ...), each a list of JSON objects in the shape the app's beans and entities read, with
// ids handed out in order. Nothing is preset: every record comes from what the app sent.
package stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CloudStore {

    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();
    /** Values that are not records: SMS codes by phone, tokens by user, ... */
    public final Map<String, String> values = new HashMap<>();

    public interface Publisher {
        void publish(String topic, String payload);
    }

    /** Where the cloud's MQTT reports go; set by Stands when the broker is up. */
    public Publisher mqtt = (topic, payload) -> { };

    public synchronized Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    /** Stores the record under a new id, written into its "id" field. */
    public synchronized JsonObject insert(String table, JsonObject record) {
        long id = nextIds.merge(table, 1L, Long::sum);
        record.addProperty("id", id);
        table(table).put(id, record);
        return record;
    }

    public synchronized JsonObject get(String table, long id) {
        return table(table).get(id);
    }

    public synchronized JsonObject remove(String table, long id) {
        return table(table).remove(id);
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : table(table).values()) {
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = where(table, test);
        return found.isEmpty() ? null : found.get(0);
    }

    public static String str(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static long num(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsLong();
    }
}
