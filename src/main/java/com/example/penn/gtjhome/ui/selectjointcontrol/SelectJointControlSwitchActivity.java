/*
 * Asks which control mode to set up for a source device and opens the device selection screen for
 * it. Both buttons start SelectJointControlActivity with device type 0 and the same device, and
 * they differ only in the way number. A RESULT_OK coming back from that screen closes this one.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.db.entity.Device;

public class SelectJointControlSwitchActivity extends BaseTitleActivity {
    /**
     * Request code checked in onActivityResult to recognise the return from the selection screen.
     */
    public static final int SELECT_DEVICE = 888;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_close)
    TextView tvClose;

    private SelectJointControlViewModel viewModel;
    private Device sourceDevice;
    private LoadingDailog loadingDailog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_joint_control_switch;
    }

    @Override
    protected void initView() {
        setTitleName("选择控制方式");
        // The device is only forwarded to the selection screen and is not read here.
        sourceDevice = getIntent().getParcelableExtra("device");
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectJointControlViewModel.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectJointControlActivity.class);
                // The open button sends way number 1 and the close button sends 2. Device type 0
                // makes the selection screen load the all-switch list and use the spreading-type
                // or magic path.
                intent.putExtra("wayNumber", 1);
                intent.putExtra("device_type", 0);
                intent.putExtra("device", sourceDevice);
                startActivityForResult(intent, SELECT_DEVICE);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectJointControlActivity.class);
                intent.putExtra("wayNumber", 2);
                intent.putExtra("device_type", 0);
                intent.putExtra("device", sourceDevice);
                startActivityForResult(intent, SELECT_DEVICE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==SELECT_DEVICE && resultCode==RESULT_OK){
            // Closes only on success, so a cancelled selection leaves this screen open to pick the
            // other mode.
            finish();
        }
    }
}
