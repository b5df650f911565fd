/*
 * Wraps a native library in JSON string calls for network configuration, device probing, pairing
 * and infrared control. The library loads when the class initializes. getInstanceBLNetwork must
 * come first: it creates the single instance, stores the Context that later calls use, and passes
 * an installation id and the device model to native code. Each public method picks its action from
 * a state string and returns null for any state it does not handle. Pairing and control wrap
 * native output in a devicePairedInfo whose Base64 cookie holds device JSON, and control reads
 * that cookie back as its input.
 */
package cn.com.broadlink.smarthome;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

public class BLSmartHomeAPI {

    private static BLSmartHomeAPI singleton = null;
    private static String packnameString;
    /**
     * This is static, so every instance method uses the Context from the first
     * getInstanceBLNetwork call; deviceEasyConfig needs it to be set.
     */
    private static Context mconContext = null;
    private String TAG = "dnasdk-log";

    private BLSmartHomeAPI() {
    }

    //解析字符处理
    private byte[] parseStringToByte(String strInfo) {
        // Each pair of hex characters becomes one byte, and a trailing odd character is ignored.
        // For example, "0aff" gives {0x0a, (byte)0xff}, and "abc" gives only {0xab}. A non-hex
        // pair throws NumberFormatException.
        int sdklength = strInfo.length() / 2;

        byte[] mysdkdata = new byte[sdklength];

        int j = 0;
        for (int i = 0; i < sdklength; i++, j += 2) {
            String temp1 = strInfo.substring(j, j + 2);//截取字符串
            mysdkdata[i] = (byte) Integer.parseInt(temp1, 16);//解析到数组
        }
        return mysdkdata;

    }

    private String bytes2HexString(byte[] b) {
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() < 2) {
                buffer.append(0);
            }
            buffer.append(hex);
        }
        return buffer.toString().toLowerCase();
    }

    private long pidToDeviceType(String pid) {
        // Reads the four hex characters at offsets 24 to 27, so pid needs at least 28 characters.
        // They are read byte-reversed: "1a2b" there becomes "2b1a", which is 11034.
        String DEV_TYPE = pid.substring(24, 24 + 4);
        final long deviceType = hexto10(DEV_TYPE);
        return deviceType;

    }

    private long hexto10(String hexString) {
        String sdkStr = Hexbackrow(hexString);
        long sdkresult = Long.parseLong(sdkStr, 16);
        return sdkresult;
    }

    /**
     * Reverses the order of two-character pairs. With an odd length, the first character is padded
     * with 0 and moved to the end. For example, "12345" gives "45", then "23", then "01", forming
     * "452301".
     */
    private String Hexbackrow(String hexString) {
        int sdkstrlen = hexString.length();
        int sdklength = sdkstrlen / 2;
        int istrlen = sdkstrlen % 2;
        String mstrData = "";
        String idata = "";
        if (istrlen != 0) {
            idata = "0" + hexString.substring(0, 1);//奇数长度时首位补0
        }
        for (int ix = 0; ix < sdklength; ix++) {
            // Each pass takes the last pair not yet used and moves the end index two characters
            // left.
            mstrData += hexString.substring((sdkstrlen - 2), sdkstrlen);//数组的倒序截取数据
            sdkstrlen = sdkstrlen - 2;
        }
        mstrData = mstrData + idata;
        return mstrData;
    }

    /**
     *return 实例
     */
    public static BLSmartHomeAPI getInstanceBLNetwork(Object con) {
        // 当单例实例不存在时，创建它
        if (singleton == null) {
            // 互斥
            synchronized (BLSmartHomeAPI.class) {
                singleton = new BLSmartHomeAPI();
                // con is cast to Context, so the caller must pass one; the package name and the
                // installation id both come from it.
                mconContext = (Context) con;
                packnameString = mconContext.getPackageName();
                // Native initialization runs only on the call that creates the instance. Later
                // calls return the existing instance and ignore their argument.
                sdk_variable_init(NetworkInstallation.id(mconContext), Build.MODEL);
            }
        }

        return singleton;
    }

    /**
     * @param state(模块执行状态)
     * @param json(json格式String数据)
     */
    public String deviceEasyConfig(String state, String json) {
        String str = null;
        // States are matched ignoring case. A state other than ConfigStart or ConfigCancel returns
        // null without any native call.
        if (state.equalsIgnoreCase("ConfigStart")) {
            WifiManager manager = (WifiManager) mconContext.getSystemService(Context.WIFI_SERVICE);
            WifiManager.MulticastLock multicastLock = manager.createMulticastLock("BroadLinkMulticastLock");
            // The multicast lock is held around bl_easyconfig so that Wi-Fi passes multicast
            // packets to the app while configuration runs.
            multicastLock.acquire();
            str = bl_easyconfig(json);
            multicastLock.release();
        } else if (state.equalsIgnoreCase("ConfigCancel")) {

            str = bl_easyconfig_cancel(json);
        }
        return str;
    }


    /**
     * @param state(模块执行状态)
     * @param json(json格式String数据)
     * */

    public String deviceAPConfig(String state, String json){

        if(state.equalsIgnoreCase("ScanAPList")){
            return bl_apconfig_query(json);

        } else if(state.equalsIgnoreCase("APConfig")){
            JSONObject rootJson;
            try {
                // Only the APInfo object goes to native code, and every other input field is
                // ignored. A missing APInfo or bad JSON is logged and yields null.
                rootJson = new JSONObject(json);

                JSONObject jsonAPInfo = rootJson.optJSONObject("APInfo");
                if (jsonAPInfo != null) {
                    String input = jsonAPInfo.toString();
                    return bl_apconfig(input);
                } else {
                    Log.e(TAG, "Can not find object APInfo!");
                }
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }

        return null;
    }



    /**
     * @param state(模块执行状态)
     * @param json(json格式String数据)
     */
    public String deviceProbe(String state, String json) {
        String str = null;
        // Only DeviceProbe reaches native code; any other state returns null.
        if (state.equalsIgnoreCase("DeviceProbe")) {
            str = bl_device_probe(json);
        }
        return str;
    }


    /**
     * @param state(模块执行状态)
     * @param json(json格式String数据)
     * */
    public String devicePair(String state, String json){

        if(state.equalsIgnoreCase("DevicePair")){
            JSONObject rootJson;
            try {
                // root json
                rootJson = new JSONObject(json);

                // input Device info
                JSONObject jsonInput = new JSONObject();
                // The native pair call gets only a timeout, which defaults to 3000 ms when the
                // input has none.
                jsonInput.put("ltimeout", rootJson.optInt("timeout", 3000)); //ms

                //output Device info
                JSONObject jsonDeviceInfo =  rootJson.optJSONObject("deviceInfo");

                if (jsonDeviceInfo != null) {
                    String inDeviceInfo = jsonDeviceInfo.toString();
                    String inParamDevice =  jsonInput.toString();
                    String out = bl_device_pair(inDeviceInfo, inParamDevice);
                    // A null native result is returned as is, and so is one whose status is not 0.
                    // A missing status counts as -1.
                    if(out != null){
                        JSONObject  jsonOut = new JSONObject(out);
                        String msg = jsonOut.optString("msg", null);
                        int status = jsonOut.optInt("status", -1);
                        if(0 == status){
                            int id = jsonOut.optInt("id");
                            String key = jsonOut.optString("key",null);

                            JSONObject jsonDevice = new JSONObject();
                            jsonDevice.put("id", id);
                            jsonDevice.put("key", key);
                            jsonDevice.put("aeskey", key);
                            // did, pid, mac and lanaddr come from the input's deviceInfo, not from
                            // the native output, which supplies only id and key.
                            jsonDevice.put("did", jsonDeviceInfo.optString("did", null));
                            jsonDevice.put("pid", jsonDeviceInfo.optString("pid", null));
                            jsonDevice.put("mac", jsonDeviceInfo.optString("mac", null));
                            jsonDevice.put("lanaddr", jsonDeviceInfo.optString("lanaddr", null));

                            JSONObject jsonCookie = new JSONObject();
                            jsonCookie.put("device", jsonDevice);
                            byte[] cookieBytes = jsonCookie.toString().getBytes();
                            // This Base64 device JSON is the cookie layout that deviceControl
                            // later decodes to rebuild the device.
                            String cookie = Base64.encodeToString(cookieBytes, Base64.NO_WRAP);

                            JSONObject devicePairedInfo = new JSONObject();
                            devicePairedInfo.put("did", jsonDeviceInfo.optString("did", null));
                            devicePairedInfo.put("pid", jsonDeviceInfo.optString("pid", null));
                            devicePairedInfo.put("mac", jsonDeviceInfo.optString("mac", null));
                            devicePairedInfo.put("cookie", cookie);

                            JSONObject jsonOutDevicePair = new JSONObject();
                            jsonOutDevicePair.put("status", status);
                            jsonOutDevicePair.put("msg", msg);
                            jsonOutDevicePair.put("devicePairedInfo", devicePairedInfo);

                            out = jsonOutDevicePair.toString();
                        }
                    }

                    return out;
                } else {
                    Log.e(TAG, "Can not find object deviceInfo!");
                }
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }

        return  null;
    }


    /**
     * @param state(模块执行状态)
     * @param json(json格式String数据)
     */
    public String deviceControl(String state, String json) {

        // Only the state RM_Panel_Test passes this test; every other state, dev_passthrough
        // included, returns null.
        if (!state.equalsIgnoreCase("dev_passthrough") && state.equalsIgnoreCase("RM_Panel_Test")) {
            JSONObject rootJson;
            try {
                rootJson = new JSONObject(json);

                // devicePairedInfo
                JSONObject jsonPairedInfo = rootJson.optJSONObject("devicePairedInfo");
                JSONObject jsonDevice = null;
                if (jsonPairedInfo != null) {
                    String cookie = jsonPairedInfo.optString("cookie", null);
                    byte[] cookieBytes = Base64.decode(cookie, Base64.NO_WRAP);
                    // The cookie is read as UTF-8 JSON. A cookie that fails to decode or parse
                    // throws, is logged below, and the call returns null.
                    String cookieString = new String(cookieBytes, "UTF-8");

                    JSONObject jsonCookie = new JSONObject(cookieString);
                    jsonDevice = jsonCookie.optJSONObject("device");
                    if (jsonDevice != null) {
                        Log.d(TAG, "Input Device : " + jsonDevice.optString("did", null));

                        String pid = jsonDevice.optString("pid", null);
                        if (pid != null) {
                            long deviceType = pidToDeviceType(pid);
                            // The type derived from the pid is added to the device JSON before it
                            // is passed to native code and stored in the new cookie.
                            jsonDevice.put("type", deviceType);
                            Log.d(TAG, "Device type : " + String.valueOf(deviceType));
                        }
                    }
                }

                JSONObject jsonData = rootJson.optJSONObject("data");
                // data and its ircode object must both be present; otherwise a
                // NullPointerException is caught below and null is returned.
                String pid = jsonData.optString("pid", null);
                String ircodeid = jsonData.optString("ircodeid", null);
                long timestamp = jsonData.optLong("timestamp");
                JSONObject jsonircode = jsonData.optJSONObject("ircode");
                String strCodedate = jsonircode.optString("code", null);

                //Base64
                byte[] codeHead = new byte[]{0x02, 0x00, 0x00, 0x00};
                // The hex code string is converted to bytes and placed after this fixed four-byte
                // header. For example, code "26" becomes 02 00 00 00 26 before Base64 encoding.
                int nHeadLen = codeHead.length;
                byte[] codeData = parseStringToByte(strCodedate);
                int nCodeDataLen = codeData.length;
                byte[] strAllData = new byte[nHeadLen + nCodeDataLen];
                System.arraycopy(codeHead, 0, strAllData, 0, nHeadLen);
                System.arraycopy(codeData, 0, strAllData, nHeadLen, nCodeDataLen);

                String strbase64Data = Base64.encodeToString(strAllData, Base64.NO_WRAP);

                JSONObject jsonBaseData = new JSONObject();
                jsonBaseData.put("data", strbase64Data);

                JSONObject controlParams = new JSONObject();
                // The native command is always dev_passthrough, whatever state string the caller
                // passed.
                controlParams.put("command", "dev_passthrough");  // IR control command
                controlParams.put("netmode" , 0);
                controlParams.put("ltimeout" , 3000);
                controlParams.put("cookie" , "");

                // Without a decoded device, the native call is skipped and null is returned.
                if (jsonDevice != null) {
                    Log.d(TAG, jsonDevice.optString("did", null));
                    Log.d(TAG, jsonBaseData.toString());
                    Log.d(TAG, controlParams.toString());

                    String out = bl_device_control(jsonDevice.toString(), jsonBaseData.toString(), controlParams.toString());
                    if(out != null){
                        JSONObject jsonOut = new JSONObject(out);

                        String msg = jsonOut.optString("msg", null);
                        int status = jsonOut.optInt("status", -1);
                        // On success, the new cookie holds the ircodeid next to the device JSON,
                        // including the type added above.
                        if(0 == status){
                            JSONObject jsonCookie = new JSONObject();
                            JSONObject jsonIrcode = new JSONObject();
                            jsonIrcode.put("ircodeid",  ircodeid);
                            jsonCookie.put("ircode", jsonIrcode);
                            jsonCookie.put("device", jsonDevice);

                            String cookie = Base64.encodeToString(jsonCookie.toString().getBytes(), Base64.NO_WRAP);

                            JSONObject devicePairedInfo = new JSONObject();
                            // The returned did is the device's did with the input timestamp
                            // appended; for example, did abc and timestamp 42 give abc42.
                            devicePairedInfo.put("did", jsonDevice.optString("did", null) + String.valueOf(timestamp));
                            devicePairedInfo.put("pid", pid);
                            devicePairedInfo.put("cookie", cookie);

                            JSONObject jsonOutDevicePair = new JSONObject();
                            jsonOutDevicePair.put("status", status);
                            jsonOutDevicePair.put("msg", msg);
                            jsonOutDevicePair.put("devicePairedInfo", devicePairedInfo);

                            out = jsonOutDevicePair.toString();
                        }
                    }
                    return out;
                }

            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getLocalizedMessage());
            }
        }


        return null;
    }

    //初始化
    public native String sdkInit(String json);

    /**
     * Called only from getInstanceBLNetwork, with the installation id and Build.MODEL.
     */
    private static native void sdk_variable_init(String strID, String strModel);

    private native String bl_easyconfig(String json);

    private native String bl_easyconfig_cancel(String json);

    private native String bl_apconfig_query(String json);

    private native String bl_apconfig(String json);

    private native String bl_device_probe(String json);

    private native String bl_device_pair(String json1, String json2);

    private native String bl_device_control(String json1, String json2, String json3);

    static {
        // Runs when the class initializes, before any native method can be used; if the library
        // cannot be loaded, UnsatisfiedLinkError is thrown here.
        System.loadLibrary("BLSmartHomeAPI"); // 载入动态库
    }

}
