/*
 * Lets the user pick one of three gateway sounds as a scene action and hands the choice back to
 * the calling screen. The gateway arrives in the launching intent under "device". A tap on one of
 * the three option views is mapped in onClick to sound number 1, 2 or 3. setGatewaySound then
 * builds a gateway sound-config command for that number, wraps it in an execute-device bean and
 * returns it with RESULT_OK before finishing. The loading dialog is created up front and is
 * dismissed in onDestroy if it is still showing.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.ui.scene.selectdevice.SceneDeviceViewModel;
import com.example.penn.jz_core.command.gateway.GatewayCommand;

public class ExecuteGatewaySoundActivity extends BaseTitleActivity implements View.OnClickListener {

    @BindView(R.id.tv_option1)
    TextView tvOption1;
    @BindView(R.id.tv_option2)
    TextView tvOption2;
    @BindView(R.id.tv_option3)
    TextView tvOption3;


    private GateWay gateWay;
    private LoadingDailog loadingDailog;
    private SceneDeviceViewModel viewModel;


    @Override
    protected void initView() {
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        setTitleName(R.string.scene_device_switch_title);
        // The gateway is read once here, and setGatewaySound reads its Zigbee MAC, so it must be
        // set before any option is tapped.
        gateWay = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SceneDeviceViewModel.class);
    }

    @Override
    protected void bindListener() {
        tvOption1.setOnClickListener(this);
        tvOption2.setOnClickListener(this);
        tvOption3.setOnClickListener(this);
    }


    private void setGatewaySound(int sound) {
        // The command takes the gateway's Zigbee MAC and the raw sound number from 1 to 3.
        String cmd = GatewayCommand.getInstance().getConfigGatewaySoundCmd(gateWay.getZigbeeMac(), sound);

        // The bean is created with state 1, and its state is overwritten below with the sound
        // number, so option 3 ends with state 3 and the description 蜂鸣.
        SmartExecuteDeviceBean executeDevice = viewModel.getEmptyExecuteDevice(gateWay, 1);
        executeDevice.setCmd(cmd);
        executeDevice.setDeviceType("Gateway_Voice");
        // Only sounds 1 to 3 get a description here; any other number leaves the description
        // untouched by this method.
        switch (sound) {
            case 1:
                executeDevice.setStateDes("门铃");
                break;
            case 2:
                executeDevice.setStateDes("警报");
                break;
            case 3:
                executeDevice.setStateDes("蜂鸣");
                break;
                default:
                    break;

        }
        executeDevice.setState(sound);

        // The bean goes back under the same "device" key the gateway came in on, and finish closes
        // this screen so the caller receives RESULT_OK in its result callback.
        Intent intent = new Intent();
        intent.putExtra("device", executeDevice);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void dismissDialog() {
        if (!this.isDestroyed()) {
            if (loadingDailog.isShowing()) {
                loadingDailog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // Each option view id selects a fixed sound number, and any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_option1:
                setGatewaySound(1);
                break;
            case R.id.tv_option2:
                setGatewaySound(2);
                break;
            case R.id.tv_option3:
                setGatewaySound(3);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_execute_gateway_sound;
    }
}
