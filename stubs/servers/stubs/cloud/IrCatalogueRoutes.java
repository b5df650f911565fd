// Stand-in cloud, the BroadLink infrared code library (api/broadLink/*) the screens for adding an
// RM air conditioner, TV or set-top box read: brands per device kind (devtypeid 1 TV, 2 set-top
// box, 3 air conditioner), the regions and set-top box operators, the code sets of a brand (and
// operator) with their keys, the match tree of a brand built from those sets, and the functions
// of one set. The library itself is the data file ircatalogue.json next to this class (read from
// the class path on first use): a few made-up brands, places, operators and codes, in the shape
// the app's beans (AcBrand, BlAddrBean, StbProviderBean, RedCodeBean, RedCodeTreeBean,
// CodeFunctionBean) read. The library is the same for every user; nothing here is stored.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class IrCatalogueRoutes {

    private static JsonObject catalogue;

    private IrCatalogueRoutes() {
    }

    public static void register(CloudServer cloud) {

        cloud.on("api/broadLink/getBrandList.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            return ok(listed("brands", req.get("devtypeid")));
        });

        cloud.on("api/broadLink/getRegionsList.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            return ok(listed("regions", req.get("locateId")));
        });

        cloud.on("api/broadLink/getSTBOperatorsList.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            return ok(listed("operators", req.get("locateId")));
        });

        cloud.on("api/broadLink/getRedMaList.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            JsonArray codes = new JsonArray();
            for (JsonObject set : sets(req)) {
                JsonObject code = new JsonObject();
                code.addProperty("ircodeid", str(set, "ircodeid"));
                code.addProperty("pid", str(set, "pid"));
                code.add("ircode", set.get("ircode").deepCopy());
                codes.add(code);
            }
            return ok(codes);
        });

        cloud.on("api/broadLink/getRmTree.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            List<JsonObject> sets = sets(req);
            if (sets.isEmpty()) {
                return fail("00901", "没有该品牌的码库");
            }
            JsonArray keys = catalogue().getAsJsonObject("matchkeys").getAsJsonArray(req.get("devtypeid"));
            JsonArray hotIds = new JsonArray();
            JsonObject hotCodes = new JsonObject();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject set : sets) {
                if (!set.get("hot").getAsBoolean()) {
                    others.add(set);
                    continue;
                }
                hotIds.add(str(set, "ircodeid"));
                JsonArray codes = new JsonArray();
                for (JsonElement key : keys) {
                    JsonObject code = new JsonObject();
                    code.addProperty("key", key.getAsString());
                    code.addProperty("codestr", code(set, key.getAsString()));
                    codes.add(code);
                }
                hotCodes.add(str(set, "ircodeid"), codes);
            }
            JsonObject hot = new JsonObject();
            hot.add("ircode", hotCodes);
            hot.add("ircodeid", hotIds);
            JsonObject tree = new JsonObject();
            tree.add("hotircode", hot);
            tree.add("matchtree", others.isEmpty() ? JsonNull.INSTANCE : level(others, keys, 0));
            return ok(tree);
        });

        cloud.on("api/broadLink/getRmScope.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            String ircodeid = req.get("ircodeid");
            for (JsonElement element : catalogue().getAsJsonArray("codesets")) {
                JsonObject set = element.getAsJsonObject();
                if (!ircodeid.equals(str(set, "ircodeid"))) {
                    continue;
                }
                JsonArray functions = new JsonArray();
                for (JsonElement code : set.getAsJsonArray("ircode")) {
                    functions.add(str(code.getAsJsonObject(), "function"));
                }
                JsonObject entry = new JsonObject();
                entry.add("acstate", new JsonObject());
                entry.addProperty("ircodeid", ircodeid);
                entry.add("allfunction", functions);
                JsonArray ircode = new JsonArray();
                ircode.add(entry);
                JsonObject scope = new JsonObject();
                scope.add("ircode", ircode);
                return ok(scope);
            }
            return fail("00902", "码库不存在");
        });
    }

    /**
     * One level of the match tree: the sets told apart by their code of keys[depth]; a code several
     * sets share opens the next key's level, a code of one set ends in that set's ircodeid.
     */
    private static JsonObject level(List<JsonObject> sets, JsonArray keys, int depth) {
        String key = keys.get(depth).getAsString();
        Map<String, List<JsonObject>> byCode = new LinkedHashMap<>();
        for (JsonObject set : sets) {
            byCode.computeIfAbsent(code(set, key), c -> new ArrayList<>()).add(set);
        }
        JsonArray codelist = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> entry : byCode.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("codestr", entry.getKey());
            if (entry.getValue().size() > 1 && depth + 1 < keys.size()) {
                item.add("chirdren", level(entry.getValue(), keys, depth + 1));
            } else {
                item.addProperty("ircodeid", str(entry.getValue().get(0), "ircodeid"));
            }
            codelist.add(item);
        }
        JsonObject tree = new JsonObject();
        tree.addProperty("key", key);
        tree.add("codelist", codelist);
        return tree;
    }

    /** The set's code of this key, "" when the set has none. */
    private static String code(JsonObject set, String function) {
        for (JsonElement code : set.getAsJsonArray("ircode")) {
            if (function.equals(str(code.getAsJsonObject(), "function"))) {
                return str(code.getAsJsonObject(), "code");
            }
        }
        return "";
    }

    /** The code sets of the asked kind and brand, and of the operator when one is asked for. */
    private static List<JsonObject> sets(CloudServer.Req req) {
        long devtypeid = req.getLong("devtypeid");
        long brandid = req.getLong("brandid");
        long providerid = req.getLong("providerid");
        List<JsonObject> sets = new ArrayList<>();
        for (JsonElement element : catalogue().getAsJsonArray("codesets")) {
            JsonObject set = element.getAsJsonObject();
            if (num(set, "devtypeid") == devtypeid && num(set, "brandid") == brandid
                    && (req.get("providerid") == null || num(set, "providerid") == providerid)) {
                sets.add(set);
            }
        }
        return sets;
    }

    /** The list under this key of a section of the library; empty for a key it doesn't have. */
    private static JsonArray listed(String section, String key) {
        JsonObject lists = catalogue().getAsJsonObject(section);
        return key != null && lists.has(key) ? lists.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    private static synchronized JsonObject catalogue() {
        if (catalogue == null) {
            try (InputStream in = IrCatalogueRoutes.class.getResourceAsStream("ircatalogue.json")) {
                catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return catalogue;
    }
}
