/*
 * Builds and refreshes the detail screen for sensor devices, with one layout for devices whose od
 * equals "0FBEA002", the temperature and humidity variant, and another for the rest. initView,
 * bindView and updateView each check that od on mDevice, so the device the delegate was built with
 * fixes the variant. For the temperature and humidity variant, four fields hold the alarm limits
 * in an encoded string form. updateView reads them from the actions JSON, the range dialogs edit
 * them, and controlTempAndHumRange sends them and, on success, writes them back into the actions.
 * getTrueData and getHexData convert between that encoding and the numbers the user sees.
 */
package com.example.penn.gtjhome.ui.devicedetail.devicedelegates;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseActivity;
import com.example.penn.gtjhome.bean.deviceactions.TempAndHumSensorAction;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.DeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceImgController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceLastReportTimeController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceMacController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceNameController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceOfflineController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DevicePushSetController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceRoomController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceSettingController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceStatusController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceViewLogController;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.view.dialog.TempAndHumRangeDialog;
import com.google.gson.Gson;

public class SensorDeviceDelegate extends DeviceDelegate {
    /*控件*/
    private DeviceImgController deviceImgController;
    private DeviceNameController deviceNameController;
    private DeviceRoomController deviceRoomController;
    private DeviceMacController deviceMacController;
    private DeviceLastReportTimeController deviceLastReportTimeController;
    private DeviceStatusController deviceStatusController1;
    private DeviceStatusController deviceStatusController2;
    private DevicePushSetController devicePushSetController;
    private DeviceViewLogController deviceViewLogController;
    private DeviceOfflineController deviceOfflineController;
    /*温湿度传感器*/
    private DeviceSettingController deviceSetTempRangeController;
    private DeviceSettingController deviceSetHumRangeController;
    private DeviceStatusController deviceVoltageController;
    private Gson mGson = new Gson();
    /**
     * Encoded limits in the digit-pair order that getTrueData reads; these start values decode to
     * 0, which the dialogs show until updateView finds both ends of a range in the actions.
     */
    private String tempTop = "0000";
    private String tempBottom = "0000";
    private String humTop = "0000";
    private String humBottom = "0000";
    /**
     * Limits held before the latest confirm, put back if the range request fails.
     */
    private String[] savedRange;

    public SensorDeviceDelegate(Context context, ViewGroup viewGroup, Device device, DeviceDetailViewModel viewModel) {
        super(context, viewGroup, device, viewModel);
    }

    @Override
    public void initControllers(Context context, DeviceDetailViewModel viewModel) {
        deviceOfflineController = new DeviceOfflineController(context, viewModel);
        deviceImgController = new DeviceImgController(context, viewModel);
        deviceNameController = new DeviceNameController(context, viewModel);
        deviceRoomController = new DeviceRoomController(context, viewModel);
        deviceMacController = new DeviceMacController(context, viewModel);
        deviceLastReportTimeController = new DeviceLastReportTimeController(context, viewModel);
        deviceStatusController1 = new DeviceStatusController(context, viewModel);
        deviceStatusController2 = new DeviceStatusController(context, viewModel);
        deviceVoltageController = new DeviceStatusController(context, viewModel);
        devicePushSetController = new DevicePushSetController(context, viewModel);
        deviceViewLogController = new DeviceViewLogController(context, viewModel);
        deviceSetTempRangeController = new DeviceSettingController(context, viewModel);
        deviceSetHumRangeController = new DeviceSettingController(context, viewModel);
    }

    @Override
    public void initView(ViewGroup viewGroup) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(viewGroup.getContext(), 8));
        ContextThemeWrapper wrapper=new ContextThemeWrapper(viewGroup.getContext(),R.style.Divider);
        // Row order is picture, name, room and MAC; then a battery row for the temperature and
        // humidity variant; then last report time and the two status rows.
        viewGroup.addView(new View(wrapper), linearParams);
        deviceImgController.initView(viewGroup);
        viewGroup.addView(new View(wrapper), paddingParams);
        deviceNameController.initView(viewGroup);
        viewGroup.addView(new View(wrapper), linearParams);
        deviceRoomController.initView(viewGroup);
        viewGroup.addView(new View(wrapper), linearParams);
        deviceMacController.initView(viewGroup);
        // Only the temperature and humidity variant gets a battery-state row, which updateView
        // fills from the voltage.
        if (TextUtils.equals(mDevice.getOd(), "0FBEA002")) {
            viewGroup.addView(new View(wrapper), linearParams);
            deviceVoltageController.initView(viewGroup);
            deviceVoltageController.setTitle("电池状态");
        }
        viewGroup.addView(new View(wrapper), linearParams);
        deviceLastReportTimeController.initView(viewGroup);
        viewGroup.addView(new View(wrapper), paddingParams);
        deviceStatusController1.initView(viewGroup);
        viewGroup.addView(new View(wrapper), linearParams);
        deviceStatusController2.initView(viewGroup);
        // Must run after both status rows exist; only the temperature and humidity variant gets
        // the titles 温度 and 湿度, and the others keep the controllers' own titles.
        setStatusTitle();
        // The temperature and humidity variant ends with a red hint and the two range rows; the
        // hint tells the user to press the set key twice in a row to enter configuration before
        // setting limits. Every other sensor gets the push-setting and log rows instead.
        if (TextUtils.equals(mDevice.getOd(), "0FBEA002")) {
            viewGroup.addView(new View(wrapper), paddingParams);
            TextView textView = new TextView(mContext);
            textView.setText("配置温湿度上下限时连续按两次set键进入配置状态");
            textView.setTextSize(11F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setPadding(BaseUtil.dp2px(mContext, 12), 0, 0, 0);
            textView.setLayoutParams(params);
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setTextColor(Color.parseColor("#ff0000"));
            viewGroup.addView(textView);
            deviceSetTempRangeController.initView(viewGroup);
            deviceSetTempRangeController.setTitle("温度范围");
            viewGroup.addView(new View(wrapper), linearParams);
            deviceSetHumRangeController.initView(viewGroup);
            deviceSetHumRangeController.setTitle("湿度范围");
        } else {
            viewGroup.addView(new View(wrapper), paddingParams);
            devicePushSetController.initView(viewGroup);
            viewGroup.addView(new View(wrapper), linearParams);
            deviceViewLogController.initView(viewGroup);
            viewGroup.addView(new View(wrapper), linearParams);
        }

    }

    @Override
    public void bindView() {
        // Only the temperature and humidity variant has rows to wire; other sensors get no
        // listeners here.
        if (TextUtils.equals(mDevice.getOd(), "0FBEA002"))
            bindTempHumListener();
    }

    @Override
    public void updateView(Device device) {
        super.updateView(device);
        deviceImgController.updateDevice(device);
        deviceNameController.updateDevice(device);
        deviceRoomController.updateDevice(device);
        deviceMacController.updateDevice(device);
        deviceLastReportTimeController.updateDevice(device);
        deviceViewLogController.updateDevice(device);
        // The offline limit is 15000000 when odIndex contains "0FBE" and 4200000 otherwise,
        // compared in whatever unit getNowTime and getSwitchTime share. Example: a gap of 5000000
        // is offline for the other sensors but online for a "0FBE" one. odIndex must not be null.
        boolean isShock = device.getOdIndex().contains("0FBE");
        long offlineTime = isShock ? 15000000L : 4200000L;
        // When offline, only the two status rows change; the battery and range rows keep their
        // last text.
        if (device.getNowTime() - device.getSwitchTime() > offlineTime) {
            //设备离线
            deviceStatusController1.setContent(mContext.getString(R.string.devicedetail_sensor_status_offline));
            deviceStatusController2.setContent(mContext.getString(R.string.devicedetail_sensor_status_offline));
        } else {
            String actionStr = device.getActions();
            if (TextUtils.isEmpty(actionStr)) {
                // An empty actions string becomes "{}" so that Gson returns an object with null
                // fields and not null.
                actionStr = "{}";
            }
            // The variant is checked on mDevice here, not on the device passed in.
            if (TextUtils.equals(mDevice.getOd(), "0FBEA002")) {
                TempAndHumSensorAction action = mGson.fromJson(actionStr, TempAndHumSensorAction.class);
                deviceStatusController1.setContent(TextUtils.isEmpty(action.getTemp()) ? "未知" : action.getTemp() + "℃");
                deviceStatusController2.setContent(TextUtils.isEmpty(action.getHumidity()) ? "未知" : action.getHumidity() + "%");
                if (TextUtils.isEmpty(action.getDianya())) {
                    deviceVoltageController.setContent("未知", "#ff000000");
                } else {
                    float voltage = Float.parseFloat(action.getDianya());
                    // A voltage of 2.5 or more shows as sufficient in green, and anything lower as
                    // low in red; 2.7 is sufficient and 2.4 is low.
                    deviceVoltageController.setContent(voltage >= 2.5 ? "电量充足" : "电量不足", voltage >= 2.5 ? "#3FC8A2" : "#FF3D55");
                }
                String tempHigh = action.getTempAlarmTop();
                String tempLow = action.getTempAlarmGorge();
                // A range is shown and stored only when both ends are present. If one end is
                // missing, the row shows unknown and the fields keep their old values. Example:
                // low "0001" and high "0002" decode to 10.0 and 20.0, shown as 10.0℃—20.0℃.
                if (TextUtils.isEmpty(tempLow) || TextUtils.isEmpty(tempHigh)) {
                    deviceSetTempRangeController.setContent("未知");
                } else {
                    tempTop = tempHigh;
                    tempBottom = tempLow;
                    deviceSetTempRangeController.setContent(getTrueData(tempLow) + "℃—" + getTrueData(tempHigh) + "℃");
                }
                String humiHigh = action.getHumidityAlarmTop();
                String humiLow = action.getHumidityAlarmGorge();
                if (TextUtils.isEmpty(humiLow) || TextUtils.isEmpty(humiHigh)) {
                    deviceSetHumRangeController.setContent("未知");
                } else {
                    humTop = humiHigh;
                    humBottom = humiLow;
                    deviceSetHumRangeController.setContent(getTrueData(humiLow) + "%—" + getTrueData(humiHigh) + "%");
                }
            }

        }
    }


    /**
     * Each dialog is built once and reused. Opening a row first loads the dialog with the stored
     * limits decoded, passing the bottom before the top, while confirm hands back the top before
     * the bottom.
     */
    private void bindTempHumListener() {
        /*温湿度传感器*/
        TempAndHumRangeDialog tempRangeDialog = TempAndHumRangeDialog.newInstance("温度范围(单位:℃)");
        tempRangeDialog.setConfirmCallback(new TempAndHumRangeDialog.ConfirmCallback() {
            @Override
            public void confirm(String top, String bottom) {
                // The old limits are saved before any field changes so that a failed request can
                // restore them; only the edited pair is re-encoded, but all four are sent.
                saveRange();
                tempTop = getHexData(top);
                tempBottom = getHexData(bottom);
                controlTempAndHumRange();
            }
        });
        deviceSetTempRangeController.setOnDeviceControlListener(new DeviceController.OnDeviceControlListener() {
            @Override
            public void onDeviceControl(int controlId, Device device) {
                tempRangeDialog.setCurrentRange(getTrueData(tempBottom), getTrueData(tempTop));
                tempRangeDialog.show((((BaseActivity) mContext)).getSupportFragmentManager(), "tempRange");
            }
        });
        TempAndHumRangeDialog humRangeDialog = TempAndHumRangeDialog.newInstance("湿度范围(单位:%)");
        humRangeDialog.setConfirmCallback(new TempAndHumRangeDialog.ConfirmCallback() {
            @Override
            public void confirm(String top, String bottom) {
                saveRange();
                humTop = getHexData(top);
                humBottom = getHexData(bottom);
                controlTempAndHumRange();
            }
        });
        deviceSetHumRangeController.setOnDeviceControlListener(new DeviceController.OnDeviceControlListener() {
            @Override
            public void onDeviceControl(int controlId, Device device) {
                humRangeDialog.setCurrentRange(getTrueData(humBottom), getTrueData(humTop));
                humRangeDialog.show((((BaseActivity) mContext)).getSupportFragmentManager(), "humRange");
            }
        });
    }

    private void saveRange() {
        // Index order tempTop, tempBottom, humTop, humBottom is the order the error handler in
        // controlTempAndHumRange reads back.
        savedRange = new String[]{tempTop, tempBottom, humTop, humBottom};
    }

    private void setStatusTitle() {
        if (TextUtils.equals(mDevice.getOd(), "0FBEA002")) {
            deviceStatusController1.setTitle("温度");
            deviceStatusController2.setTitle("湿度");
        }
    }

    /**
     * Moves the first two characters to the end and divides by 10: "2501" becomes "0125", and 125
     * / 10 = 12.5. A zero result returns "0" rather than "0.0". The input needs at least two
     * characters.
     */
    private String getTrueData(String org) {
        String subHead = org.substring(0, 2);
        String subContent = org.substring(2);
        float backData = Float.valueOf(subContent + subHead) / 10;
        if (backData == 0) {
            return "0";
        } else {
            return String.valueOf(backData);
        }
    }

    /**
     * Inverse of getTrueData. Rounds to one decimal, drops the point, left-pads to 4 digits, and
     * swaps the two halves. Example: "12.5" becomes "125", then "0125", then "2501". An input of
     * "12" gives "120", "0120", then "2001", which reads back as 12.0. A negative value keeps its
     * sign ahead of the padded digits: "-5" gives "-050", then "50-0", which reads back as -5.0.
     */
    private String getHexData(String org) {
        float temp = Float.valueOf(org);
        // Rounds to one decimal first: 12.34 becomes 123.4, rounds to 123, and gives 12.3.
        float temp1 = (float) (Math.round(temp * 10)) / 10;
        String temp2 = String.valueOf(Math.abs(temp1)).replace(".", "");
        // Four or more digits are left unpadded, so 100 gives "1000", which is swapped to "0010"
        // and reads back as 100.0.
        if (temp2.length() == 1) {
            temp2 = "000" + temp2;
        } else if (temp2.length() == 2) {
            temp2 = "00" + temp2;
        } else if (temp2.length() == 3) {
            temp2 = "0" + temp2;
        }
        if (temp1 < 0) {
            temp2 = "-" + temp2.substring(1);
        }
        String temp3 = temp2.substring(0, 2);
        String temp4 = temp2.substring(2);
        return temp4 + temp3;
    }

    private void controlTempAndHumRange() {
        // All four limits go out in one request, even when only one pair was edited.
        mViewModel.controlTempHumSensorRange(mDevice, tempTop, tempBottom, humTop, humBottom, new CommonCallback() {
            @Override
            public void error(String msg) {
                // On failure the limits return to the snapshot taken at the last confirm, so the
                // next dialog opens on the values held before it; savedRange is null only if no
                // confirm has run.
                if (savedRange != null) {
                    tempTop = savedRange[0];
                    tempBottom = savedRange[1];
                    humTop = savedRange[2];
                    humBottom = savedRange[3];
                }
                Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(String msg) {
                // On success the new limits are merged into the device's actions as
                // TempAndHumSensorAction reads them, stored on mDevice and passed to
                // mViewModel.updateDevice, and then sent with modifyDeviceAction.
                String actionStr = mDevice.getActions();
                if (TextUtils.isEmpty(actionStr)) {
                    actionStr = "{}";
                }
                TempAndHumSensorAction action = mGson.fromJson(actionStr, TempAndHumSensorAction.class);
                action.setHumidityAlarmTop(humTop);
                action.setHumidityAlarmGorge(humBottom);
                action.setTempAlarmTop(tempTop);
                action.setTempAlarmGorge(tempBottom);
                mDevice.setActions(mGson.toJson(action));
                mViewModel.updateDevice(mDevice);
                mViewModel.modifyDeviceAction(mDevice.id, mGson.toJson(action), new CommonCallback() {
                    @Override
                    public void error(String msg) {
                        // A failure here only shows 同步失败 (sync failed); the local change to
                        // mDevice stays.
                        Toast.makeText(mContext, "同步失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(String msg) {
                    }
                });
            }
        });
    }
}
