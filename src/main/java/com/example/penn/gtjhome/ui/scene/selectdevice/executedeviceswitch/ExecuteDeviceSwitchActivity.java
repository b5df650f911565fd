/*
 * Lets the user choose whether a scene should switch a device on or off, and returns a
 * SmartExecuteDeviceBean holding that action's command to the calling screen. With a single Device
 * in the "device" extra, the open button sends some device kinds on to a more detailed picker and
 * relays its result back. It builds a few commands locally and gets the rest from
 * SceneDeviceViewModel.configSceneDevice through a callback. With a JSON list in the "devices"
 * extra, setManyDevice works through the list one device at a time using the shared position
 * index. It collects one bean per device and returns them all as JSON. In each bean, state 1 means
 * open and 2 means close.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.command.aircondition.ACPanelCommand;
import com.example.penn.gtjhome.command.heater.HeaterCommand;
import com.example.penn.gtjhome.command.heater.HeatingPanelCommand;
import com.example.penn.gtjhome.command.multidevice.MultiSwitchCommand;
import com.example.penn.gtjhome.command.powerswitch.PowerSwitchCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.scene.selectdevice.SceneDeviceViewModel;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectac.SelectACActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectac.SelectACPanelActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectlamp.SelectLampActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectmusic.SelectMusicActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ExecuteDeviceSwitchActivity extends BaseTitleActivity {
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_close)
    TextView tvClose;

    /**
     * Supplies the gateway MAC, the empty result beans and the asynchronous configSceneDevice
     * command builder used by every path below.
     */
    private SceneDeviceViewModel viewModel;

    /**
     * The single device from the "device" extra; null means batch mode, which both click handlers
     * test first.
     */
    private Device device;

    private LoadingDailog loadingDailog;
    /**
     * The batch input parsed from the "devices" JSON extra; it stays empty in single-device mode.
     */
    private List<Device> devices = new ArrayList<>();
    /**
     * Beans collected in batch mode, one per device in the same order as devices; they are
     * returned once this list's size equals devices.size().
     */
    private List<SmartExecuteDeviceBean> emptyExecuteDevices = new ArrayList<>();
    /**
     * Index into devices of the device setManyDevice is handling; it advances after each recorded
     * bean and is reset to 0 on error.
     */
    int position = 0;
    @Override
    protected void preInitView() {
        tvOpen.setText("打开");
        tvClose.setText("关闭");
        // The dialog cannot be cancelled, so the screen stays blocked while a batch is built; only
        // batch mode shows it, and dismissDialog closes it.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        setTitleName(R.string.scene_device_switch_title);
        // An absent or empty "devices" extra selects single-device mode; otherwise the parceled
        // "device" extra is not read and device stays null.
        String stringExtra = getIntent().getStringExtra("devices");
        if (TextUtils.isEmpty(stringExtra)){
            device = getIntent().getParcelableExtra("device");
        }else{
            devices = mGson.fromJson(stringExtra,new TypeToken<List<Device>>(){}.getType());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_execute_device_switch;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SceneDeviceViewModel.class);
    }

    @Override
    protected void bindListener() {
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch mode starts from the current position, which is 0 on first use or after an
                // error reset.
                if (device == null){
                    loadingDailog.show();
                    setManyDevice(true);
                }else{
                    String odIndex ;
                    Class activityClazz = null;
                    // The key joins three fields, e.g. odIndex "0FAC", device type "02" and
                    // product type "02" give "0FAC0202", which the last branch below matches.
                    odIndex = device.getOdIndex() + device.getDeviceType() + device.getProductType();
                    // Branches are tried in order and the first match picks the picker; a device
                    // matching none leaves activityClazz null and is handled here instead.
                    if(!TextUtils.isEmpty(device.getOdIndex()) && device.getOdIndex().equals("0FE6") && device.getProductType().equals("03")){
                        activityClazz = SelectMusicActivity.class;
                    }else if(device.getType() == 4){
                        activityClazz = SelectACActivity.class;
                    }else if (TextUtils.equals(device.getOdIndex(), "0FAA") && TextUtils.equals(device.getDeviceType(), "0B")) {
                        activityClazz = SelectLampActivity.class;
                    } else if (TextUtils.equals("0FAC0202", odIndex) || TextUtils.equals("0FAC0302", odIndex)) {
                        activityClazz = SelectACPanelActivity.class;
                    }
                    if (activityClazz != null) {
                        Intent intent = new Intent(mContext, activityClazz);
                        intent.putExtra("smart_execute", device);
                        // Request code 111 is the one onActivityResult checks before passing the
                        // picker's result straight back to this screen's caller.
                        startActivityForResult(intent, 111);
                    } else {
                        // Only this kind gets its open command built locally; every other unrouted
                        // device falls through to the view model.
                        if (TextUtils.equals(device.getOdIndex(), "0FE6") && TextUtils.equals(device.getProductType(), "06")) // 地暖:
                        {
                            String cmd = new HeaterCommand().getSwitchHeaterCmd(true, viewModel.getGatewayMac(), device.getZigbeeMac());
                            // State 1 marks the bean as an open action; the close handler passes
                            // 2.
                            SmartExecuteDeviceBean emptyExecuteDevice = viewModel.getEmptyExecuteDevice(device, 1);
                            emptyExecuteDevice.setCmd(cmd);
                            Intent intent = new Intent();
                            intent.putExtra("device", emptyExecuteDevice);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        else {
                            // The command arrives asynchronously in success; on error only a toast
                            // is shown and the screen stays open so the user can choose again.
                            viewModel.configSceneDevice(device, true, mProvider, new CommonCallback() {
                                @Override
                                public void success(String result) {
                                    SmartExecuteDeviceBean emptyExecuteDevice = viewModel.getEmptyExecuteDevice(device, 1);
                                    emptyExecuteDevice.setCmd(result);
                                    Intent intent = new Intent();
                                    intent.putExtra("device", emptyExecuteDevice);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                public void error(String msg) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showToast(msg);
                                    } else {
                                        ToastUtils.showToast(R.string.scene_device_error);
                                    }
                                }
                            });


                        }
                    }
                }
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null){
                    loadingDailog.show();
                    setManyDevice(false);
                }else{
                    // The close path opens no picker: three kinds get a local command, and an
                    // empty cmd sends the device to the view model instead.
                    String odIndex = device.getOdIndex() + device.getDeviceType() + device.getProductType();
                    String cmd = "";
                    String gatewayMac = viewModel.getGatewayMac();
                    if (TextUtils.equals(device.getOdIndex(), "0FE6") && TextUtils.equals(device.getProductType(), "06")) {  // 地暖
                        cmd = new HeaterCommand().getSwitchHeaterCmd(false, gatewayMac, device.getZigbeeMac());
                    }
                    else if (TextUtils.equals("0FAC0202", odIndex)) {    // 风机盘管
                        cmd = ACPanelCommand.getInstance().getACSwitchCmd(gatewayMac, device.getZigbeeMac(), false);
                    } else if (TextUtils.equals("0FAC0302", odIndex)) {    // 地暖
                        cmd = HeatingPanelCommand.getInstance().getHeatingSwitchCmd(gatewayMac, device.getZigbeeMac(), false);
                    }
                    if (!TextUtils.isEmpty(cmd)) {
                        SmartExecuteDeviceBean emptyExecuteDevice = viewModel.getEmptyExecuteDevice(device, 2);
                        emptyExecuteDevice.setCmd(cmd);
                        Intent intent = new Intent();
                        intent.putExtra("device", emptyExecuteDevice);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        viewModel.configSceneDevice(device, false, mProvider, new CommonCallback() {
                            @Override
                            public void success(String result) {
                                SmartExecuteDeviceBean emptyExecuteDevice = viewModel.getEmptyExecuteDevice(device, 2);
                                emptyExecuteDevice.setCmd(result);
                                Intent intent = new Intent();
                                intent.putExtra("device", emptyExecuteDevice);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void error(String msg) {
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(msg);
                                } else {
                                    ToastUtils.showToast(R.string.scene_device_error);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    // Builds the command for devices[position], then moves on to the next one; returns all once every device is done
    private void setManyDevice(boolean isOpen) {
        // The device is read from the shared position instead of a parameter, so each step,
        // whether local or from a callback, continues where the last one stopped.
        Device device = devices.get(position);
        String cmd = "";
        String gatewayMac = viewModel.getGatewayMac();
        if (TextUtils.equals(device.getOdIndex(), "0FE6") && TextUtils.equals(device.getProductType(), "06")) {  // 地暖
            cmd = new HeaterCommand().getSwitchHeaterCmd(isOpen, gatewayMac, device.getZigbeeMac());
        }else if(TextUtils.equals(device.getOdIndex(), "0FAB") && TextUtils.equals("06", device.getDeviceType())){
            PowerSwitchCommand switchCommand = new PowerSwitchCommand();
            // The channel number is the part of the product type after the first underscore, e.g.
            // "xx_3" gives s = 3; k is 1 to open and 2 to close.
            int s = Integer.parseInt(device.getProductType().split("_")[1]);
            int k = isOpen ? 1 : 2;
            cmd = switchCommand.getSiLuSwitchCmd(gatewayMac, device.getZigbeeMac(), s, k);
        } else if (TextUtils.equals(device.getOdIndex(), "0FAA") && TextUtils.equals("08", device.getDeviceType())) { //思路2代开关
            PowerSwitchCommand switchCommand = new PowerSwitchCommand();
            int s = Integer.parseInt(device.getProductType().split("_")[1]);
            int k = isOpen ? 1 : 2;
            cmd = switchCommand.getSiLu2SwitchCmd(gatewayMac, device.getZigbeeMac(), s, k);
        } else if (TextUtils.equals(device.getOdIndex(), "0FAA") && TextUtils.equals("8A", device.getDeviceType())) {  // 多功能开关
            MultiSwitchCommand command = MultiSwitchCommand.getInstance();
            int s = Integer.parseInt(device.getProductType().split("_")[1]);
            int k = isOpen ? 1 : 2;
            cmd = command.getMultiSwitchCmd(gatewayMac, device.getZigbeeMac(), s, k);
        }
        // A local command is recorded at once and the next device follows by a direct recursive
        // call; an empty cmd defers to the view model and continues from its callback.
        if (!TextUtils.isEmpty(cmd)){
            SmartExecuteDeviceBean emptyExecuteDevice = viewModel.getEmptyExecuteDevice(device, isOpen?1:2);
            emptyExecuteDevice.setCmd(cmd);
            emptyExecuteDevices.add(emptyExecuteDevice);
            // Recursion stops at the last index, so a list of three devices is handled at
            // positions 0, 1 and 2.
            if (position < devices.size() - 1){
                position++;
                setManyDevice(isOpen);
            }
            // The screen finishes only once every device has a bean, and returns them as a JSON
            // array under "devices" rather than the single-device "device" key.
            if (emptyExecuteDevices.size() == devices.size()){
                dismissDialog();
                Intent intent = new Intent();
                intent.putExtra("devices",mGson.toJson(emptyExecuteDevices));
                setResult(RESULT_OK, intent);
                finish();
            }
        }else {
            viewModel.configSceneDevice(device, isOpen, mProvider, new CommonCallback() {
                @Override
                public void success(String result) {
                    // devices.get(position) still refers to this device, because position only
                    // advances after the bean has been added.
                    SmartExecuteDeviceBean emptyExecuteDevice = viewModel.getEmptyExecuteDevice(devices.get(position), isOpen?1:2);
                    emptyExecuteDevice.setCmd(result);
                    emptyExecuteDevices.add(emptyExecuteDevice);
                    if (position < devices.size() - 1){
                        position++;
                        setManyDevice(isOpen);
                    }
                    if (emptyExecuteDevices.size() == devices.size()){
                        dismissDialog();
                        Intent intent = new Intent();
                        intent.putExtra("devices",mGson.toJson(emptyExecuteDevices));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void error(String msg) {
                    // A failure discards every bean collected so far and rewinds to the first
                    // device, so pressing a button again rebuilds the whole list.
                    dismissDialog();
                    emptyExecuteDevices.clear();
                    position = 0;
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(msg);
                    } else {
                        ToastUtils.showToast(R.string.scene_device_error);
                    }
                }
            });
        }
    }

    private void dismissDialog() {
        // A view-model callback that returns after the screen is destroyed therefore leaves the
        // dialog alone.
        if (!isDestroyed()) {
            if (loadingDailog.isShowing()) {
                loadingDailog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // isDestroyed() is already true here, so the dialog is closed directly.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is forwarded; a cancelled picker leaves this screen open
        // for another choice.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
