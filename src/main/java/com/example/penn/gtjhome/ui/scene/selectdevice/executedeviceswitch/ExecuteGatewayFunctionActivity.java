/*
 * Offers two gateway actions for a scene: the first view opens ExecuteGatewaySwitchActivity and
 * the second opens ExecuteGatewaySoundActivity. Each receives the same gateway under "device". It
 * reuses the on/off layout and relabels its two views. Whatever the chosen screen returns with
 * RESULT_OK is passed straight back to this screen's caller, and this screen then closes.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.db.entity.GateWay;

public class ExecuteGatewayFunctionActivity extends BaseTitleActivity {
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Read from the "device" extra and passed on unchanged to whichever screen the user picks.
     */
    private GateWay gateWay;

    private LoadingDailog loadingDailog;
    @Override
    protected void preInitView() {
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        setTitleName("选择网关功能");
        gateWay = getIntent().getParcelableExtra("device");
    }

    @Override
    public int getLayoutId() {
        // The same layout as the device on/off screen, so tvOpen and tvClose here stand for the
        // two gateway options.
        return R.layout.activity_execute_device_switch;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvOpen.setText("网关布防设置");
        tvClose.setText("网关语音设置");
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void bindListener() {
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(mContext, ExecuteGatewaySwitchActivity.class);
                    intent.putExtra("device", gateWay);
                    // Request code 111 is what onActivityResult matches before forwarding the
                    // result.
                    startActivityForResult(intent, 111);

            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExecuteGatewaySoundActivity.class);
                intent.putExtra("device", gateWay);
                startActivityForResult(intent, 111);
            }
        });
    }


    private void dismissDialog() {
        if (!isDestroyed()) {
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
        // A cancelled sub-screen is ignored, leaving this screen open for the other option.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
