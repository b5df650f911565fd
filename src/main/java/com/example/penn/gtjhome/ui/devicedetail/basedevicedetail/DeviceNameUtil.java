/*
 * Turns a Device into a display name and, as a side effect, into an Intent for its detail screen.
 * The choice is made first by the numeric type and then by string codes: od index, device type and
 * product type. getDeviceName clears the shared static intent and hands off to one of four helpers
 * by type. Each helper may set the intent, return a name, or both. getDeviceDetailIntent runs
 * getDeviceName and returns whatever intent is left. Because the intent lives in one static field,
 * it must be read right after the lookup it belongs to, and a later lookup overwrites it.
 */
package com.example.penn.gtjhome.ui.devicedetail.basedevicedetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.aircondition.ACPanelActivity;
import com.example.penn.gtjhome.ui.devicedetail.aircondition.AirConditionActivity;
import com.example.penn.gtjhome.ui.devicedetail.aircondition.BlAcActivity;
import com.example.penn.gtjhome.ui.devicedetail.centeraircondition.CenterAirConditionActivity;
import com.example.penn.gtjhome.ui.devicedetail.controldevice.ControlDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.curtaindevice.CurtainDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.curtaindevice.wificurtain.WiFiCurtainActivity;
import com.example.penn.gtjhome.ui.devicedetail.fan.FanActivity;
import com.example.penn.gtjhome.ui.devicedetail.fingerprintlock.FingerprintLockActivity;
import com.example.penn.gtjhome.ui.devicedetail.heater.ElectricHeaterActivity;
import com.example.penn.gtjhome.ui.devicedetail.heater.HeatingPanelActivity;
import com.example.penn.gtjhome.ui.devicedetail.lamp.LampActivity;
import com.example.penn.gtjhome.ui.devicedetail.magicswitch.MagicSwitchActivity;
import com.example.penn.gtjhome.ui.devicedetail.measuredevice.MeasureDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.multidevice.MultiSwitchActivity;
import com.example.penn.gtjhome.ui.devicedetail.music.MusicActivity;
import com.example.penn.gtjhome.ui.devicedetail.scenepanel.ScenePanelActivity;
import com.example.penn.gtjhome.ui.devicedetail.sensordevice.SensorDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.simpledevice.SimpleDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.switchdevice.SwitchDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.tv.BlTvActivity;
import com.example.penn.gtjhome.ui.devicedetail.tv.STBTvActivity;
import com.example.penn.gtjhome.ui.devicedetail.tv.TvActivity;
import com.example.penn.gtjhome.ui.devicedetail.wifisocket.WifiSocketActivity;

public class DeviceNameUtil {

    /**
     * Holds the Intent picked by the most recent getDeviceName call, or null when no dedicated
     * screen matched. Being static, it is shared by every caller.
     */
    private static Intent intent;

    /**
     * 设备详情页的跳转，没有专属页面时为null
     */
    public static Intent getDeviceDetailIntent(Context context, Device device) {
        // The returned name is thrown away; the call is made only so that intent gets set for this
        // device.
        getDeviceName(context, device);
        return intent;
    }

    /**
     * 根据不同的类型，返回对应的设备名称
     */
    public static String getDeviceName(Context context,Device device) {
        // Stays empty for any type outside 1, 2, 4, 5, 6, 8, 9 and 10 (for example type 3), and
        // the intent then stays null as well.
        String name = "";
        // Reset before the switch so an intent left by a previous device cannot leak into this
        // lookup when no branch below assigns one.
        intent = null;
        switch (device.getType()) {
            case 1:
                name= getZigbeeDeviceName(context, device);
                break;
            case 2:
                name= getWifiDeviceName(context, device);
                break;
            case 9:
                name= getNBDeviceName(context, device);
                break;
            // These five types share one helper, which switches on the same type again to pick the
            // screen.
            case 4:
            case 5:
            case 6:
            case 8:
            case 10:
                name=getYYYDeviceName(context, device);
                break;
        }
        return name;

    }


    /**
     * Resolves type-1 devices by od index, then by device type or product type within that index.
     * Only the control devices, the card, the clothes hanger and the temperature/humidity sensor
     * get a name here. The others get only an intent, and unmatched codes leave the name empty and
     * the intent null.
     */
    private static String getZigbeeDeviceName(Context context,Device device){
        String name="";
        // A switch on a null String throws NullPointerException, so od index, and the device and
        // product types used under it, must be set for every type-1 device.
        switch (device.getOdIndex()) {
            case "0FAA":
                switch (device.getDeviceType()) {
                    case "02":
                        switch (device.getProductType()){
                            case "02":
                                name=context.getString(R.string.devicedetail_control_strong_electricity);
                                break;
                            case "03":
                                name=context.getString(R.string.devicedetail_control_weak_current);
                                break;
                            case "11":
                                name=context.getString(R.string.devicedetail_control_window_opener_tuila);
                                break;
                            case "12":
                                name=context.getString(R.string.devicedetail_control_window_opener_pintui);
                                break;
                            case "13":
                                name=context.getString(R.string.devicedetail_control_window_opener_jixieshou);
                                break;
                            // An unlisted product type under device type 02 yields an empty name
                            // and no intent.
                            default:

                                break;

                        }

                        break;
                    case "81":
                        //智能卡
                        switch (device.getProductType()) {
                            case "06":

                                name = context.getString(R.string.devicedetail_electric_card);
                                break;
                        }
                        break;
                    case "8A":
                        // These are substring tests, not equality. For example, "09_1" contains
                        // both "09" and "_" and opens the single switch screen. Plain "09" opens
                        // the multi-switch screen. A value without "09", such as "05", opens the
                        // scene panel.
                        if (device.getProductType().contains("09")) {
                            if (device.getProductType().contains("_")) {
                                intent = new Intent(context, SwitchDeviceActivity.class);
                            } else {
                                //多路开关
                                intent = new Intent(context, MultiSwitchActivity.class);
                            }

                        } else {
                            //场景面板
                            intent = new Intent(context, ScenePanelActivity.class);
                        }
                        break;
                    case "0B":
                        intent = new Intent(context, LampActivity.class);
                        break;
                    case "0C":
                        //晾衣架
                        name = context.getString(R.string.devicedetail_clothes_hanger);

                        break;

                }
                break;
            case "0FAB":
                //普通开关
                intent = new Intent(context, SwitchDeviceActivity.class);
                break;
            case "0FAC":
                //空调面板
                switch (device.getDeviceType()) {
                    case "02":
                        //空调
                        intent = new Intent(context, ACPanelActivity.class);
                        break;
                    case "03":
                        //地暖
                        intent = new Intent(context, HeatingPanelActivity.class);

                        break;
                }
                break;
            case "0FB4":
                intent = new Intent(context, SensorDeviceActivity.class);
                break;
            case "0FBE":
                // Unlisted device types here fall back to the sensor screen, while A0 gets only a
                // name and no intent.
                switch (device.getDeviceType()) {
                    case "02":
                        intent = new Intent(context, FingerprintLockActivity.class);
                        break;
                    case "08":
                        intent = new Intent(context, MagicSwitchActivity.class);
                        break;
                    case "A0":
                        name = context.getString(R.string.devicedetail_sensor_title_temperature_and_humidity);
                        break;
                    default:
                        intent = new Intent(context, SensorDeviceActivity.class);
                        break;
                }
                break;
            case "0FC8":
                intent = new Intent(context, MeasureDeviceActivity.class);
                break;
            case "0FE6":
                // Under this index the product type, not the device type, picks the screen; 09 and
                // 10 both open the curtain screen.
                switch (device.getProductType()) {
                    case "02":
                        intent = new Intent(context, SimpleDeviceActivity.class);
                        break;
                    case "03":
                        //音乐面板
                        intent = new Intent(context, MusicActivity.class);
                        break;
                    case "06":
                        //电暖器
                        intent = new Intent(context, ElectricHeaterActivity.class);
                        break;
                    case "07":
                        //中央空调
                        intent = new Intent(context, CenterAirConditionActivity.class);
                        break;
                    case "09":
                    case "10":
                        intent = new Intent(context, CurtainDeviceActivity.class);
                        break;
                    case "11":
                        intent = new Intent(context, ControlDeviceActivity.class);
                        break;
                }
                break;
        }
        return name;

    }

    /**
     * wifi设备的跳转
     */
    private static String getWifiDeviceName(Context context, Device device) {
        // Devices of type 2 never get a name here, so getDeviceName returns empty for them and
        // only the intent is useful.
        String name="";

        // TextUtils.equals accepts null, so a null device type simply falls through to the socket
        // screen instead of throwing.
        if (TextUtils.equals("RM", device.getDeviceType())) {
            intent = new Intent(context, SimpleDeviceActivity.class);
        } else if (TextUtils.equals("WifiCurtain", device.getDeviceType())) {
            intent = new Intent(context, WiFiCurtainActivity.class);
        } else {
            intent = new Intent(context, WifiSocketActivity.class);
        }
        return name;

    }


    /**
     * Switches on the numeric type again. Device type "RM" selects the alternative screen for
     * types 4 and 5. Type 10 gets only a fixed label and no intent, so getDeviceDetailIntent
     * returns null for it.
     */
    private static String getYYYDeviceName(Context context, Device device) {
        String name = "";

        //yyy设备之间的跳转
        switch (device.getType()) {
            case 4:
                if (TextUtils.equals(device.getDeviceType(), "RM")) {
                    intent = new Intent(context, BlAcActivity.class);
                } else {
                    intent = new Intent(context, AirConditionActivity.class);
                }
                break;
            case 5:
                if (TextUtils.equals(device.getDeviceType(), "RM")) {
                    intent = new Intent(context, BlTvActivity.class);
                } else {
                    intent = new Intent(context, TvActivity.class);
                }
                break;
            case 6:
                //风扇
                intent = new Intent(context, FanActivity.class);
                break;
            case 8:
                //机顶盒
                intent = new Intent(context, STBTvActivity.class);
                break;
            case 10:
                name = "语音遥控";
                break;
        }



        return name;
    }

    /**
     * Builds a label of the form name(carrier) from the device type and the product type. For
     * example, device type "1" with product type "2" gives the water-meter label followed by the
     * third carrier label in parentheses. Intent is never set here, so getDeviceDetailIntent
     * always returns null for type 9.
     */
    private static String getNBDeviceName(Context context, Device device) {
        // This full od match is checked before the switches and returns the lock label without any
        // carrier suffix.
        if (TextUtils.equals("0FBE4002", device.getOd())) {
            return "门锁";
        }
        String deviceName = "";
        switch (device.getDeviceType()) {
            case "0":
                deviceName = "电表";
                break;
            case "1":
                deviceName = "水表";
                break;
            case "2":
                deviceName = "燃气表";
                break;
            case "3":
                deviceName = "门锁";
                break;
        }


        String carrier = "";
        switch (device.getProductType()) {
            case "0":
                carrier = "电信";
                break;
            case "1":
                carrier = "移动";
                break;
            case "2":
                carrier = "联通";
                break;
        }

        // Unmatched codes leave their part empty, so a device with neither code known yields just
        // "()".
        return deviceName + "(" + carrier + ")";
    }


}
