// Stand-in for the BroadLink native library libBLSmartHomeAPI, which no registry serves and which
// cn.com.broadlink.smarthome.BLSmartHomeAPI loads in its static initialiser: a Robolectric shadow
// (registered for every run in src/test/resources/robolectric.properties) that replaces the
// library load and answers each native function with JSON in the shape BLSmartHomeAPI's Java side
// and its callers (SearchBLDeviceActivity, AddBlAcActivity, CompareTvActivity, CompareStbActivity,
// bean/blbean/*) parse. The RM device on the LAN is the one the System property
// "broadlink.device" announces as "mac/ip/pid" (none when unset): easy config reports its ip, the
// probe lists it, the pair hands out its id and key, and every IR code sent to it is held and
// reported; no device is simulated beyond that.
package stubs.broadlink;

import cn.com.broadlink.smarthome.BLSmartHomeAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(BLSmartHomeAPI.class)
public class ShadowBLSmartHomeAPI {

    /** The property naming the stand-in RM device: "mac/ip/pid". */
    public static final String DEVICE_PROPERTY = "broadlink.device";

    /** Status the library answers when no device answers in time. */
    public static final int STATUS_TIMEOUT = -4000;

    private static final List<JSONObject> sent = new ArrayList<>();
    private static String installationId;
    private static String model;

    @Implementation
    protected static void __staticInitializer__() {
        // the library load of the real class: nothing to load here
    }

    @Resetter
    public static synchronized void reset() {
        sent.clear();
        installationId = null;
        model = null;
    }

    /** What was sent through bl_device_control, oldest first: {mac, did, data (Base64 frame)}. */
    public static synchronized List<JSONObject> sent() {
        return new ArrayList<>(sent);
    }

    @Implementation
    protected String sdkInit(String json) {
        return answer(0, "success");
    }

    @Implementation
    protected static synchronized void sdk_variable_init(String strID, String strModel) {
        installationId = strID;
        model = strModel;
    }

    @Implementation
    protected String bl_easyconfig(String json) throws JSONException {
        String[] device = device();
        if (device == null) {
            return answer(STATUS_TIMEOUT, "timeout");
        }
        JSONObject out = new JSONObject(answer(0, "success"));
        out.put("devaddr", device[1]);
        return out.toString();
    }

    @Implementation
    protected String bl_easyconfig_cancel(String json) {
        return answer(0, "success");
    }

    @Implementation
    protected String bl_apconfig_query(String json) throws JSONException {
        JSONObject out = new JSONObject(answer(0, "success"));
        out.put("list", new JSONArray());
        return out.toString();
    }

    @Implementation
    protected String bl_apconfig(String json) {
        return device() == null ? answer(STATUS_TIMEOUT, "timeout") : answer(0, "success");
    }

    @Implementation
    protected String bl_device_probe(String json) throws JSONException {
        JSONArray list = new JSONArray();
        String[] device = device();
        if (device != null) {
            list.put(deviceInfo(device));
        }
        JSONObject out = new JSONObject(answer(0, "success"));
        out.put("list", list);
        return out.toString();
    }

    @Implementation
    protected String bl_device_pair(String json1, String json2) throws JSONException {
        JSONObject deviceInfo = new JSONObject(json1);
        String[] device = device();
        if (device == null || !device[0].equalsIgnoreCase(deviceInfo.optString("mac"))) {
            return answer(STATUS_TIMEOUT, "timeout");
        }
        JSONObject out = new JSONObject(answer(0, "success"));
        out.put("id", 1);
        out.put("key", key(device[0]));
        return out.toString();
    }

    @Implementation
    protected String bl_device_control(String json1, String json2, String json3) throws JSONException {
        JSONObject target = new JSONObject(json1);
        String[] device = device();
        if (device == null || !device[0].equalsIgnoreCase(target.optString("mac"))
                || !key(device[0]).equals(target.optString("key"))) {
            return answer(STATUS_TIMEOUT, "timeout");
        }
        JSONObject record = new JSONObject();
        record.put("mac", target.optString("mac"));
        record.put("did", target.optString("did"));
        record.put("command", new JSONObject(json3).optString("command"));
        record.put("data", new JSONObject(json2).optString("data"));
        synchronized (ShadowBLSmartHomeAPI.class) {
            sent.add(record);
        }
        return answer(0, "success");
    }

    /** The announced device as {mac, ip, pid}, or null. */
    private static String[] device() {
        String value = System.getProperty(DEVICE_PROPERTY);
        if (value == null || value.isEmpty()) {
            return null;
        }
        return value.split("/");
    }

    private static JSONObject deviceInfo(String[] device) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("did", did(device[0]));
        info.put("pid", device[2]);
        info.put("mac", device[0]);
        info.put("name", "RM");
        info.put("lanaddr", device[1] + "@80");
        return info;
    }

    /** A did is 32 hex digits ending in the device's mac. */
    private static String did(String mac) {
        String hex = mac.replace(":", "").toLowerCase(Locale.ROOT);
        StringBuilder did = new StringBuilder();
        for (int i = hex.length(); i < 32; i++) {
            did.append('0');
        }
        return did.append(hex).toString();
    }

    /** The device's key of the pairing: fixed per device, so a stored cookie stays valid. */
    private static String key(String mac) {
        return String.format(Locale.ROOT, "%032x", mac.toLowerCase(Locale.ROOT).hashCode() & 0xffffffffL);
    }

    private static String answer(int status, String msg) {
        JSONObject out = new JSONObject();
        try {
            out.put("status", status);
            out.put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
