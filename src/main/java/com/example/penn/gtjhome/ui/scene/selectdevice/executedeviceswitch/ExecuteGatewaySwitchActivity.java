/*
 * Offers two choices, open and close, for a gateway scene action and returns the chosen action to
 * the caller. preInitView builds the loading dialog, sets the title and reads the gateway from the
 * intent extra "device". bindListener wires the two views so that each builds a gateway defence
 * command with true or false, wraps it in an execute-device bean with state 1 or 2, and finishes
 * with RESULT_OK. When no gateway was passed, a toast is shown and the screen stays open. A result
 * for request code 111 is passed straight through to this screen's own caller.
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
import com.example.penn.gtjhome.command.gateway.GatewayCommand;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.ui.scene.selectdevice.SceneDeviceViewModel;
import com.example.penn.gtjhome.util.ToastUtils;

public class ExecuteGatewaySwitchActivity extends BaseTitleActivity {



    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_close)
    TextView tvClose;


    /**
     * Null when the intent carried no "device" extra, and both click handlers check it before use.
     */
    private GateWay gateWay;
    private LoadingDailog loadingDailog;
    private SceneDeviceViewModel viewModel;


    @Override
    protected void preInitView() {
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        setTitleName(R.string.scene_device_switch_title);
        gateWay = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void initView() {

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
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gateWay != null) {
                    // Passing true marks the open choice. The command object is created fresh per
                    // tap rather than taken from a shared instance.
                    String cmd = new GatewayCommand().getGatewayDefenceCmd(true, gateWay.getZigbeeMac());
                    SmartExecuteDeviceBean executeDevice = viewModel.getEmptyExecuteDevice(gateWay, 1);
                    executeDevice.setCmd(cmd);
                    Intent intent = new Intent();
                    intent.putExtra("device", executeDevice);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A missing gateway only shows a toast and sets no result, so backing out
                    // gives the caller Android's default cancelled result.
                    ToastUtils.showToast("找不到网关");
                }
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gateWay != null) {
                    // Same steps as the open handler, but with false and state 2.
                    String cmd = new GatewayCommand().getGatewayDefenceCmd(false, gateWay.getZigbeeMac());
                    SmartExecuteDeviceBean executeDevice = viewModel.getEmptyExecuteDevice(gateWay, 2);
                    executeDevice.setCmd(cmd);
                    Intent intent = new Intent();
                    intent.putExtra("device", executeDevice);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast("找不到网关");
                }
            }
        });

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            // Only RESULT_OK or the custom code 100 is forwarded, together with the same data
            // intent, and this screen then finishes; any other code leaves it open.
            if (resultCode == RESULT_OK || resultCode == 100) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_execute_device_switch;
    }
}
