/*
 * Lets the user pick one of three joint-control modes for a source and target device that arrive
 * as intent extras, then registers the link on "next". Mode 1 is direct, 2 is delay and 3 is
 * continued, following the view ids; each row click updates `mode` and the selection state.
 * Registration is two chained view-model calls: `addJointControl`, whose success string is parsed
 * as an int and passed on to `configCommonJointControl`. A non-cancellable loading dialog covers
 * both calls and is dismissed on either error or on final success. Final success returns RESULT_OK
 * to the caller and closes the screen.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.ToastUtils;

public class JointControlModeActivity extends BaseTitleActivity implements View.OnClickListener {


    @BindView(R.id.rl_mode_direct)
    RelativeLayout rlModeDirect;
    @BindView(R.id.rl_mode_delay)
    RelativeLayout rlModeDelay;
    @BindView(R.id.rl_mode_continued)
    RelativeLayout rlModeContinued;
    @BindView(R.id.iv_to_set_time)
    ImageView ivToSetTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_set_time)
    RelativeLayout rlSetTime;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Both devices are read from extras in initView; commonJointControl dereferences them, so both
     * extras must be present before "next" is pressed.
     */
    private Device sourceDevice, targetDevice;

    private SelectJointControlViewModel viewModel;

    /**
     * Holds the current mode, which onClick sets to 1, 2 or 3. It starts at 1 with no row marked
     * selected until the user clicks a row.
     */
    private int mode = 1;

    /**
     * 延时时间  5s
     */
    private int time = 5;

    /**
     * Both type values are passed unchanged into configCommonJointControl and stay 0 when the
     * extras are missing.
     */
    private int targetType = 0;
    private int sourceType = 0;
    /**
     * initView overwrites this with the extra, or with 1 when the extra is absent, so the initial
     * 0 is never sent.
     */
    private int wayNumber = 0;


    private LoadingDailog loadingDailog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_joint_control_mode;
    }

    @Override
    protected void initView() {
        setTitleName("设置联控模式");
        // The dialog cannot be dismissed by the user, so every callback path below has to dismiss
        // it itself.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        Intent intent = getIntent();
        sourceDevice = intent.getParcelableExtra("sourceDevice");
        targetDevice = intent.getParcelableExtra("targetDevice");

        // The default here is 1, unlike the field initializer, so a missing extra registers way 1.
        wayNumber = intent.getIntExtra("wayNumber", 1);
        targetType = intent.getIntExtra("targetType", 0);
        sourceType = intent.getIntExtra("sourceType", 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectJointControlViewModel.class);

    }

    @Override
    protected void bindListener() {

        // The three mode rows share the activity's onClick, which tells them apart by view id.
        rlModeDelay.setOnClickListener(this);
        rlModeDirect.setOnClickListener(this);
        rlModeContinued.setOnClickListener(this);
        rlSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode != 2) {
                    if (mode == 1) {

                    } else {
                        //持续
                    }
                }
            }
        });


        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonJointControl(sourceDevice, targetDevice, wayNumber);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clearing all three rows and hiding the time row first leaves exactly one row selected
        // after the switch. The time row is shown again only for delay and continued. A click from
        // any other id leaves no row selected and keeps the old mode.
        rlModeDirect.setSelected(false);
        rlModeDelay.setSelected(false);
        rlModeContinued.setSelected(false);
        rlSetTime.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.rl_mode_continued:
                mode = 3;
                rlModeContinued.setSelected(true);
                rlSetTime.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_mode_delay:
                mode = 2;
                rlModeDelay.setSelected(true);
                rlSetTime.setVisibility(View.VISIBLE);

                break;
            case R.id.rl_mode_direct:
                mode = 1;
                rlModeDirect.setSelected(true);
                break;

        }
    }

    private void commonJointControl(Device sourceDevice, Device targetDevice, int wayNumber) {
        loadingDailog.show();
        // The target number is the text after the first underscore in productType, for example
        // "XY_2" gives "2" and "A_B_C" gives "B". A productType with no underscore keeps "1".
        String targetDeviceNum = "1";
        String productType = targetDevice.getProductType();
        if (productType.contains("_")) {
            targetDeviceNum = productType.split("_")[1];
        }
        // The value is copied into a local that is never reassigned, so the anonymous callbacks
        // can capture it.
        String finalTargetDeviceNum = targetDeviceNum;
        // The first call registers the link. Its success string is parsed as an int, which throws
        // if the string is not numeric, and is passed to the config call together with the parsed
        // target number.
        viewModel.addJointControl(sourceDevice, targetDevice, String.valueOf(wayNumber), finalTargetDeviceNum, sourceDevice.getOdIndex(), mProvider, new CommonCallback() {
            @Override
            public void success(String bytes) {
                // The type values come from the extras; the mode is sent with its time, which is 0
                // in direct mode (1), as on the joint-control settings screen.
                viewModel.configCommonJointControl(sourceDevice, targetDevice, Integer.parseInt(bytes), wayNumber, Integer.parseInt(finalTargetDeviceNum), targetType, sourceType, mode, mode == 1 ? 0 : time, new CommonCallback() {
                    @Override
                    public void success(String bytes) {
                        loadingDailog.dismiss();
                        ToastUtils.showToast(mContext, "绑定成功");

                        // Only a fully successful registration and configuration reports
                        // RESULT_OK; on either error the screen stays open for another try.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(mContext, errorMsg);
                        loadingDailog.dismiss();

                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                ToastUtils.showToast(mContext, errorMsg);

                loadingDailog.dismiss();
            }
        });
    }

}
