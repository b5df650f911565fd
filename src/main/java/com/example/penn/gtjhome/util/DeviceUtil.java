/*
 * Provides device helpers built around a lazily created singleton that parses a bundled JSON asset
 * into a cached list of device categories, plus static routines that turn a Device, GateWay or
 * Scene into control data. getControlModel writes into a map supplied by the caller and stores a
 * nested control map in it as a JSON string. The getEmptySceneExecuteDevice overloads build
 * SmartExecuteDeviceBean objects carrying the same kind of control type, MACs and actions. Both
 * device builders form an identify string from odIndex, deviceType and productType, then branch on
 * device.getType() and on the text before the first underscore of identify. getDeviceType,
 * isSwitchDevice and getScenePanelButtonName are side-effect-free lookups from code strings to
 * labels or flags.
 */
package com.example.penn.gtjhome.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.bean.InfraredBtnBean;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Scene;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceUtil {

    /**
     * Cache for the parsed asset, filled on the first getDevices call and reused after that. It
     * stays null if parsing yields null, so a later call reads the asset again.
     */
    private List<DeviceCategoryBean> deviceBeans;

    private DeviceUtil() {

    }

    /**
     * volatile makes sure a thread that sees a non-null INSTANCE in the unsynchronized first check
     * also sees a fully constructed object.
     */
    private static volatile DeviceUtil INSTANCE = null;

    public static DeviceUtil getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (INSTANCE == null) {
            synchronized (DeviceUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Lazy load with no locking, so two threads calling this at the same time may both parse the
     * asset; the last assignment wins. The context comes from the application singleton, not from
     * the caller.
     */
    public List<DeviceCategoryBean> getDevices() {
        if (deviceBeans == null) {
            deviceBeans = initDevices(JZHomeApplication.getInstance());
        }
        return deviceBeans;
    }

    /**
     * Reads the whole asset into one string, or returns what was read before an IOException (an
     * empty string if opening fails).
     */
    private String getDeviceJson(Context context) {
        StringBuffer sb = new StringBuffer();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("devices3.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators and nothing is added back, so the lines are
                // joined directly. JSON does not depend on newlines between tokens, so parsing
                // still works.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bf is still null when open() itself throws, so the guard avoids closing a reader
            // that was never created.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Gson returns null for an empty document, so a missing or unreadable asset leaves getDevices
     * returning null.
     */
    private ArrayList<DeviceCategoryBean> initDevices(Context context) {
        String data = getDeviceJson(context);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds DeviceCategoryBean elements instead of generic maps.
        return gson.fromJson(data, new TypeToken<List<DeviceCategoryBean>>() {
        }.getType());
    }

    /**
     * 判断产品类型是否是开关
     */
    public boolean isSwitchDevice(String odIndex, String deviceType, String productType) {
        // An empty or null odIndex is never a switch. The checks below call equals on deviceType
        // and productType, so those must be non-null whenever odIndex is "0FAA" or "0FE6".
        if (TextUtils.isEmpty(odIndex)) {
            return false;
        }
        // Within "0FAA", only the deviceType values tested below decide the result. For example
        // ("0FAA", "05", "10") gives false, while ("0FAA", "05", "02") skips every test and
        // reaches the final true.
        if (odIndex.equals("0FAA")) {
            if (deviceType.equals("81")) {
                return false;
            }
            if (deviceType.equals("0C")) {
                if (productType.equals("02")) {
                    return true;
                } else {
                    return false;
                }
            }
            if (deviceType.equals("05") && (productType.equals("10") || productType.equals("11"))) {
                return false;
            }
            if (deviceType.equals("8A")) {
                // contains rather than equals, so any productType holding "09_" anywhere
                // qualifies, e.g. "09_1"; a plain "09" does not.
                if (productType.contains("09_")) {
                    return true;
                } else {
                    return false;
                }
            }

        } else if (odIndex.equals("0FB4")) {
            return false;
        } else if (odIndex.equals("0FBE")) {
            return false;
        } else if (odIndex.equals("0FE6")) {
            // For "0FE6", only productType "02", "03" or "07" is excluded; any other productType
            // falls through to true.
            if (productType.equals("02") || productType.equals("03") || productType.equals("07")) {
                return false;
            }
        } else if (odIndex.equals("0FC8")) {
            return false;
        }
        // Default for an "0FAA" or "0FE6" case not rejected above and for any odIndex not listed.
        return true;
    }

    /**
     * 获取控制产品的控制类型 (开关设备)
     *
     * @param isOpen     是否打开
     */
    public static String getControlModel(Map<String, Object> params, Device device, String gateWayMac, boolean isOpen) {

        // Returns "success" or a user-facing error message, and fills params in place: purpose,
        // deviceId, and for most paths identify, deviceType and a JSON string under
        // "controlParam". On an early error return, params keeps the keys already written but gets
        // no controlParam. isOpen maps to controlState "1" or "2", unlike the builders below,
        // which pass controlState through unchanged.
        Map<String, Object> controlParams = new HashMap<>();
        Map<String, Object> actions = new HashMap<>();
        params.put("purpose", "GET");
        params.put("deviceId", device.id);
        controlParams.put("gatewayMac", gateWayMac);
        controlParams.put("controlType", "DIRECT_CONTROL");
        // These defaults stay for any type or identify that no branch below overrides, e.g. a type
        // 2 device ends with DIRECT_CONTROL, timeExpand 0 and controlState.
        actions.put("timeExpand", 0);
        actions.put("controlState", isOpen ? "1" : "2");

        if (device.getType() == 1) {
            // Concatenated without separators. A productType with a suffix such as "04_2", given
            // odIndex "0FAA" and deviceType "08", yields "0FAA0804_2".
            String identify = device.getOdIndex() + device.getDeviceType() + device.getProductType();
            params.put("identify", identify);
            params.put("deviceType", getDeviceType(identify));
            controlParams.put("deviceMac", device.getZigbeeMac());

            //0-5:多路面板/控制器 6:多彩灯 7-9:窗帘/开窗器 10:背景音乐
            int deviceSituation = -1;
            // Only the part before the first underscore is matched. "0FAA0804_2" becomes
            // "0FAA0804" and situation 0. An unlisted prefix leaves -1, which no case below
            // handles, so only the defaults are sent.
            switch (identify.split("_")[0]) {//获取产品的特征值
                case "0FAA0804":
                    deviceSituation = 0;
                    break;
                case "0FAA0702":
                    deviceSituation = 1;
                    break;
                case "0FAA0704":
                    deviceSituation = 2;
                    break;
                case "0FAA0602":
                    deviceSituation = 3;
                    break;
                case "0FAA0604":
                    deviceSituation = 4;
                    break;
                case "0FAB0202":
                    deviceSituation = 5;
                    break;
                case "0FAA0B02":
                    deviceSituation = 6;
                    break;
                case "0FE60209":
                    deviceSituation = 7;
                    break;
                case "0FE60210":
                    deviceSituation = 8;
                    break;
                case "0FE60211":
                    deviceSituation = 9;
                    break;
                case "0FE60203":
                    deviceSituation = 10;
                    break;

            }

            switch (deviceSituation) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // The way number is the second underscore-separated piece of productType. For
                    // productType "04_2" this gives "2". Without an underscore, no wayNumber is
                    // sent.
                    String[] productTypes = device.getProductType().split("_");
                    if (productTypes.length > 1) {
                        actions.put("wayNumber", productTypes[1]);
                    }
                    break;
                case 6:
                    if (isOpen) {
                        controlParams.put("controlType", "AIMING_CONTROL");
                        actions.put("lightModel", "1");
                        actions.put("lighteness", "255");
                        actions.put("delayedTime", "0");
                        controlParams.put("actions", actions);
                    } else {
                        controlParams.put("controlType", "CLOSE_CONTROL");
                    }
                    break;
                case 10:
                    controlParams.put("controlType", "CONTROL");
                    actions.put("state", isOpen ? "START" : "STOP");

                    String musicRoomId = device.getMusicRoomId();
                    if (!TextUtils.isEmpty(musicRoomId)) {
                        // Left-pads with zeros to at least four characters, e.g. "7" becomes
                        // "0007". Ids of four or more characters are unchanged.
                        while (musicRoomId.length() < 4) {
                            musicRoomId = "0" + musicRoomId;
                        }
                        controlParams.put("fhwiseId", musicRoomId);
                    } else {
                        // Returns before controlParam is serialized, so the caller must treat any
                        // result other than "success" as failure.
                        return "获取音乐背景器房间Id失败，请进入音乐背景器详情页面后重试";
                    }
                    break;
                case 7:
                case 8:
                case 9:
                    controlParams.put("controlType", "SWITCH_STOP");
                    actions.put("state", isOpen ? "OPEN" : "CLOSE");
                    break;
            }
        } else if (device.getType() == 2) {
            // Type 2 only swaps in the Wi-Fi MAC and keeps DIRECT_CONTROL. Type 3 matches no
            // branch and is sent with no deviceMac at all.
            controlParams.put("deviceMac", device.getWifiMac());
        } else if (device.getType() > 3) {

            Gson gson = new Gson();
            // Every type above 3 starts as an infrared AC switch command. Types 5, 6 and 7
            // overwrite the control type below, but switchState and controlState stay in actions.
            params.put("deviceType", "INFRARED");
            controlParams.put("deviceMac", device.getZigbeeMac());
            controlParams.put("controlType", "AC_SWITCH_SEND");
            actions.put("switchState", isOpen ? "FF" : "00");
            if (device.getType() == 4) {//红外
                // Only type 4 blanks identify. Other infrared types keep whatever identify the
                // caller put in params.
                params.put("identify", "");
                controlParams.put("controlType", "AC_SWITCH_SEND");
                actions.put("switchState", isOpen ? "FF" : "00");
            }

            if (device.getType() == 5) {
                controlParams.put("controlType", "INFRARED_SEND");
                boolean isHasBtn = false;
                // infraredBtns is a JSON array of InfraredBtnBean. The first button whose
                // orderNumber is "1" supplies studyNumber, and later matches are ignored.
                if (!TextUtils.isEmpty(device.getInfraredBtns())) {
                    List<InfraredBtnBean> infraredBtnBeanList = gson.fromJson(device.getInfraredBtns(), new TypeToken<List<InfraredBtnBean>>() {
                    }.getType());
                    for (InfraredBtnBean infraredBtnBean : infraredBtnBeanList) {
                        if (infraredBtnBean.getOrderNumber().equals("1")) {
                            isHasBtn = true;
                            actions.put("studyNumber", String.valueOf(infraredBtnBean.getCode()));
                            break;
                        }
                    }
                }
                // Covers both an empty infraredBtns string and a list with no order "1" button,
                // and returns the localized message instead of "success".
                if (!isHasBtn) {
                    return JZHomeApplication.getInstance().getString(R.string.scene_infrared_btn_not_study);
                }
            }

            // Same button lookup as type 5. The else-if chain means type 7 is tested only when the
            // type is not 6, and types above 7 keep the AC_SWITCH_SEND defaults.
            if (device.getType() == 6) {
                controlParams.put("controlType", "INFRARED_SEND");
                boolean isHasBtn = false;
                if (!TextUtils.isEmpty(device.getInfraredBtns())) {
                    List<InfraredBtnBean> infraredBtnBeanList = gson.fromJson(device.getInfraredBtns(), new TypeToken<List<InfraredBtnBean>>() {
                    }.getType());
                    for (InfraredBtnBean infraredBtnBean : infraredBtnBeanList) {
                        if (infraredBtnBean.getOrderNumber().equals("1")) {
                            isHasBtn = true;
                            actions.put("studyNumber", String.valueOf(infraredBtnBean.getCode()));
                            break;
                        }
                    }
                }
                if (!isHasBtn) {
                    return JZHomeApplication.getInstance().getString(R.string.scene_infrared_btn_not_study);
                }
            } else if (device.getType() == 7) {//中央空调
                controlParams.put("controlType", isOpen ? "CENTRAL_AC_OPEN" : "CENTRAL_AC_CLOSE");
            }
        }
        // actions is attached last so that every key added in the branches above is included in
        // the serialized JSON.
        controlParams.put("actions", actions);
        // controlParam is stored as a JSON string, not a nested map, so the caller sends it as
        // text.
        params.put("controlParam", new Gson().toJson(controlParams));
        return "success";
    }

    /**
     * 获取deviceType
     */
    public static String getDeviceType(String identify) {
        // A mix of exact and substring matches, checked in order, with the first hit winning.
        // "0FAA0604_2" still matches through contains, but "0FAA0504_1" fails equals and every
        // other test, so it returns an empty string. identify must be non-null.
        if (identify.equals("0FAA0504")) {
            return "YiLuLianKongMianBan_0FAA0504";
        } else if (identify.contains("0FAA0604")) {
            return "ErLuLianKongMianBan_0FAA0604";
        } else if (identify.contains("0FAA0704")) {
            return "SanLuLianKongMianBan_0FAA0704";
        } else if (identify.equals("0FAA0502")) {
            return "YiLuMianBan_0FAA0502";
        } else if (identify.contains("0FAA0602")) {
            return "ErLuMianBan_0FAA0602";
        } else if (identify.contains("0FAA0702")) {
            return "SanLuMianBan_0FAA0702";
        } else if (identify.contains("0FAA0804")) {
            return "SiLuMianBan_0FAA0804";
        } else if (identify.contains("0FAB0202")) {
            return "BaLuKongZhiQi_0FAB0202";
        } else if (identify.equals("0FC80202")) {
            return "JiLiangKongZhiHe_0FC80202";
        } else if (identify.equals("0FC80402")) {
            return "JiLiangChaZuo_10A_0FC80402";
        } else if (identify.equals("0FC80403")) {
            return "JiLiangChaZuo_16A_0FC80403";
        } else if (identify.equals("0FAA0501")) {
            return "BaLiuChaZuo_0FAA0501";
        } else if (identify.equals("0FAA0511")) {
            return "YiDongChaZuo_0FAA0511";
        } else if (identify.equals("0FAA0B02")) {
            return "DuoCaiDeng_0FAA0B02";
        } else if (identify.equals("0FAA0210")) {
            return "TouYingJia_0FAA0210";
        } else if (identify.equals("0FAA0211")) {
            return "TuiLaKaiChuangQi_0FAA0211";
        } else if (identify.equals("0FAA0212")) {
            return "PingTuiKaiChuangQi_0FAA0212";
        } else if (identify.equals("0FAA0213")) {
            return "JiXieShouKongZhiQi_0FAA0213";
        } else if (identify.equals("0FE60203")) {
            return "BeiJingYinYue_Fhwise_0FE60203";
        } else if (identify.equals("0FE60210")) {
            return "ZhiNengChuangLian_0FE60210";
        } else if (identify.contains("0FE60209")) {
            return "JingYinChuangLian_0FE60209";
        } else if (identify.contains("0FE60211")) {
            return "PingYiKaiChuangQi_0FE60211";
        } else if (identify.contains("0FAA0203")) {
            return "RuoDianKongZhiHe_0FAA0203";
        } else if (identify.contains("0FAA0202")) {
            return "QiangDianKongZhiHe_0FAA0202";
        } else if (identify.contains("0FAA0902")) {
            return "ShengGuangBaoJingQi_0FAA0902";
        }
        // Empty string for any unlisted identify. Callers get "" rather than null.
        return "";
    }

    /**
     * 手动创建SmartExecuteDeviceBean
     */
    public static SmartExecuteDeviceBean getEmptySceneExecuteDevice(Device device, String gateWayMac, int controlState) {


        // Builds a scene action for a device. controlState is used as given, with 1 meaning open
        // for the labels and any other value treated as closed. No request is sent here.
        SmartExecuteDeviceBean executeDeviceBean = new SmartExecuteDeviceBean();
        executeDeviceBean.setDeviceId(String.valueOf(device.id));
        String identify = device.getOdIndex() + device.getDeviceType() + device.getProductType();
        executeDeviceBean.setIdentify(identify);
        // Falls back to the bare device name when there is no room name. Otherwise the result is
        // "room-name".
        String name = TextUtils.isEmpty(device.getRoomName()) ? device.getName() : device.getRoomName() + "-" + device.getName();
        executeDeviceBean.setTitleDes(name);
        executeDeviceBean.setDeviceType(DeviceUtil.getDeviceType(identify));
        executeDeviceBean.setPurpose("CONTROL");
        executeDeviceBean.setStateDes(controlState == 1 ? "开启" : "关闭");
        executeDeviceBean.setState(controlState);
        executeDeviceBean.setImgName(device.getImgUrl());
        SmartExecuteDeviceBean.ControlParamBean controlParamBean = new SmartExecuteDeviceBean.ControlParamBean();
        controlParamBean.setDeviceMac(device.getZigbeeMac());
        controlParamBean.setGatewayMac(gateWayMac);
        controlParamBean.setControlType("DIRECT_CONTROL");
        SmartExecuteDeviceBean.ControlParamBean.ActionsBean actionsBean = new SmartExecuteDeviceBean.ControlParamBean.ActionsBean();

        actionsBean.setTimeExpand("0");
        // A default that the type 4, 5 and 6 branches below overwrite.
        actionsBean.setControlState(String.valueOf(controlState));

        // Only element 0, the part before the first underscore, is used as the switch key below.
        String[] identifyStrs = identify.split("_");

        if (device.getType() == 1) {
            // Unlike getControlModel, this switch matches the identify prefixes directly, with no
            // numeric situation.
            String deviceSituation = identifyStrs[0];//获取产品的特征值
            // Only these six identifiers receive a wayNumber here. Any other identify keeps
            // DIRECT_CONTROL with the plain controlState.
            switch (deviceSituation) {
                case "0FAA0804":
                case "0FAA0702":
                case "0FAA0704":
                case "0FAA0602":
                case "0FAA0604":
                case "0FAB0202":
                    String[] productTypes = device.getProductType().split("_");
                    if (productTypes.length > 1) {
                        actionsBean.setWayNumber(productTypes[1]);
                    }
                    break;
                case "0FAA0B02":
                    // The light fields are set for both states here. Only the control type depends
                    // on controlState.
                    actionsBean.setLightModel("1");
                    actionsBean.setLighteness("255");
                    actionsBean.setDelayedTime("0");
                    if (controlState == 1) {
                        controlParamBean.setControlType("AIMING_CONTROL");
                    } else {
                        controlParamBean.setControlType("CLOSE_CONTROL");
                    }
                    break;
                case "0FE60209":
                case "0FE60210":
                case "0FE60211":
                    controlParamBean.setControlType("SWITCH_STOP");
                    actionsBean.setState(controlState == 1 ? "OPEN" : "CLOSE");
                    break;
                case "0FE60203":
                    controlParamBean.setControlType("CONTROL");
                    actionsBean.setState(controlState == 1 ? "START" : "STOP");
                    // The room id is passed through as stored, with no zero padding, and is simply
                    // omitted when empty.
                    String musicRoomId = device.getMusicRoomId();
                    if (!TextUtils.isEmpty(musicRoomId)) {
                        controlParamBean.setFhwiseId(musicRoomId);
                    }
                    break;
            }
        } else if (device.getType() > 3) {

            Gson gson = new Gson();

            // Overrides the value getDeviceType set above for every type above 3. Types 2 and 3
            // keep the Zigbee MAC and DIRECT_CONTROL.
            executeDeviceBean.setDeviceType("INFRARED");
            if (device.getType() == 4) {//红外
                executeDeviceBean.setImgName(device.getImgUrl());
                controlParamBean.setControlType("AC_SWITCH_SEND");
                // controlState 1 becomes "FF" and any other value becomes "00".
                actionsBean.setControlState(controlState == 1 ? "FF" : "00");
            }


            if (device.getType() == 5) {
                executeDeviceBean.setImgName(device.getImgUrl());
                // Infrared button sends carry no on/off state, so controlState is cleared and
                // studyNumber identifies the learned button.
                actionsBean.setControlState("");
                controlParamBean.setControlType("INFRARED_SEND");
                boolean isHasBtn = false;
                if (!TextUtils.isEmpty(device.getInfraredBtns())) {
                    List<InfraredBtnBean> infraredBtnBeanList = gson.fromJson(device.getInfraredBtns(), new TypeToken<List<InfraredBtnBean>>() {
                    }.getType());
                    for (InfraredBtnBean infraredBtnBean : infraredBtnBeanList) {
                        if (infraredBtnBean.getOrderNumber().equals("1")) {
                            isHasBtn = true;
                            actionsBean.setStudyNumber(String.valueOf(infraredBtnBean.getCode()));
                            break;
                        }
                    }
                }
                // Unlike getControlModel, a missing button only shows a toast, and the bean is
                // still returned without a studyNumber.
                if (!isHasBtn) {
                    ToastUtils.showToast(R.string.scene_infrared_btn_not_study);
                }
            }
            // Same lookup as type 5. The else-if means type 7 is reached only for non-6 types.
            // Types above 7 keep DIRECT_CONTROL with the deviceType "INFRARED".
            if (device.getType() == 6) {
                executeDeviceBean.setImgName(device.getImgUrl());
                actionsBean.setControlState("");
                controlParamBean.setControlType("INFRARED_SEND");
                boolean isHasBtn = false;
                if (!TextUtils.isEmpty(device.getInfraredBtns())) {
                    List<InfraredBtnBean> infraredBtnBeanList = gson.fromJson(device.getInfraredBtns(), new TypeToken<List<InfraredBtnBean>>() {
                    }.getType());
                    for (InfraredBtnBean infraredBtnBean : infraredBtnBeanList) {
                        if (infraredBtnBean.getOrderNumber().equals("1")) {
                            isHasBtn = true;
                            actionsBean.setStudyNumber(String.valueOf(infraredBtnBean.getCode()));
                            break;
                        }
                    }
                }
                if (!isHasBtn) {
                    ToastUtils.showToast(R.string.scene_infrared_btn_not_study);
                }
            } else if (device.getType() == 7) {//中央空调
                // Central AC uses only the control type to express on or off. controlState stays
                // as the plain number string.
                controlParamBean.setControlType(controlState == 1 ? "CENTRAL_AC_OPEN" : "CENTRAL_AC_CLOSE");
            }
        }

        controlParamBean.setActions(actionsBean);
        executeDeviceBean.setControlParam(controlParamBean);
        return executeDeviceBean;
    }

    /**
     * 手动创建SmartExecuteDeviceBean
     */
    public static SmartExecuteDeviceBean getEmptySceneExecuteDevice(GateWay gateWay, String roomName, String gateWayMac, int controlState) {

        // Builds a scene action that switches a gateway between two states, chosen by controlState
        // 1 versus any other value. No type-specific branching is done.
        SmartExecuteDeviceBean executeDeviceBean = new SmartExecuteDeviceBean();
        executeDeviceBean.setDeviceId(String.valueOf(gateWay.id));
        // roomName is always prefixed, unlike the device overload, which drops an empty room name.
        executeDeviceBean.setTitleDes(roomName + "-" + gateWay.getName());
        executeDeviceBean.setDeviceType("Gateway");
        executeDeviceBean.setPurpose("CONTROL");
        executeDeviceBean.setStateDes(controlState == 1 ? "布防" : "撤防");
        executeDeviceBean.setState(controlState);
        executeDeviceBean.setImgName(gateWay.getImgUrl());
        SmartExecuteDeviceBean.ControlParamBean controlParamBean = new SmartExecuteDeviceBean.ControlParamBean();
        controlParamBean.setDeviceMac(gateWay.getZigbeeMac());
        controlParamBean.setGatewayMac(gateWayMac);
        controlParamBean.setControlType("DIRECT_CONTROL");
        SmartExecuteDeviceBean.ControlParamBean.ActionsBean actionsBean = new SmartExecuteDeviceBean.ControlParamBean.ActionsBean();

        actionsBean.setTimeExpand("0");
        actionsBean.setControlState(String.valueOf(controlState));

        controlParamBean.setActions(actionsBean);
        executeDeviceBean.setControlParam(controlParamBean);
        return executeDeviceBean;
    }

    /**
     * 手动执行创建Scene执行对象
     */
    public static SmartExecuteDeviceBean getEmptySceneExecuteDevice(Scene scene, String gateWayMac) {
        // Builds an action that runs a scene. The state is fixed at 1 and the scene is identified
        // by its code rather than by a device.
        SmartExecuteDeviceBean executeDeviceBean = new SmartExecuteDeviceBean();
        executeDeviceBean.setDeviceId(String.valueOf(scene.id));
        executeDeviceBean.setTitleDes(scene.getName());
        executeDeviceBean.setDeviceType("Scene");
        executeDeviceBean.setPurpose("CONTROL");
        executeDeviceBean.setStateDes("执行");
        executeDeviceBean.setState(1);
        executeDeviceBean.setImgName(scene.getImgUrl());
        SmartExecuteDeviceBean.ControlParamBean controlParamBean = new SmartExecuteDeviceBean.ControlParamBean();
        // A scene targets no single device, so the device MAC is an empty string while the gateway
        // MAC is still set.
        controlParamBean.setDeviceMac("");
        controlParamBean.setGatewayMac(gateWayMac);
        controlParamBean.setControlType("DIRECT_CONTROL");
        SmartExecuteDeviceBean.ControlParamBean.ActionsBean actionsBean = new SmartExecuteDeviceBean.ControlParamBean.ActionsBean();

        actionsBean.setTimeExpand("0");
        // The scene code is what selects the scene to run. deviceId carries the database id.
        actionsBean.setSceneNumber(String.valueOf(scene.getCode()));
        actionsBean.setControlState(String.valueOf(1));

        controlParamBean.setActions(actionsBean);
        executeDeviceBean.setControlParam(controlParamBean);
        return executeDeviceBean;
    }

    /**
     * 获取情景面板按钮名称
     */
    public static String getScenePanelButtonName(String code) {
        // Maps a two-digit code to a fixed button label. The initial empty name is never returned,
        // because every path through the switch assigns it.
        String name = "";
        if (code == null) {
            // A null code gets the same label as "01". The check is needed because switching on a
            // null String throws NullPointerException.
            return "回家";
        }
        switch (code) {
            case "01":
                name = "回家";
                break;
            case "02":
                name = "离家";
                break;
            case "03":
                name = "起床";
                break;
            case "04":
                name = "起夜";
                break;
            case "05":
                name = "睡眠";
                break;
            case "06":
                name = "烹饪";
                break;
            case "07":
                name = "西餐";
                break;
            case "08":
                name = "中餐";
                break;
            case "09":
                name = "聚餐";
                break;
            case "10":
                name = "用餐";
                break;
            case "11":
                name = "洗澡";
                break;
            case "12":
                name = "洗漱";
                break;
            case "13":
                name = "顶灯";
                break;
            case "14":
                name = "灯带";
                break;
            case "15":
                name = "筒灯";
                break;
            case "16":
                name = "开窗帘";
                break;
            case "17":
                name = "暂停";
                break;
            case "18":
                name = "关窗帘";
                break;
            case "19":
                name = "开纱帘";
                break;
            case "20":
                name = "关纱帘";
                break;
            case "21":
                name = "娱乐";
                break;
            case "22":
                name = "阅读";
                break;
            case "23":
                name = "休息";
                break;
            case "24":
                name = "办公";
                break;
            case "25":
                name = "演讲";
                break;
            case "26":
                name = "电视";
                break;
            case "27":
                name = "投影";
                break;
            case "28":
                name = "影音";
                break;
            case "29":
                name = "会客";
                break;
            case "30":
                name = "全开";
                break;
            case "31":
                name = "全关";
                break;
            case "32":
                name = "上班";
                break;
            case "33":
                name = "下班";
                break;
            // Any unlisted code, including an unpadded "1" or a value above "33", falls back to
            // the "01" label.
            default:
                name = "回家";
                break;
        }
        return name;
    }

}
