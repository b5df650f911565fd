/*
 * Lets the user pick one target device for a start device and then sets up the joint control
 * between them. Intent extras decide which device list is loaded and, on completion, which binding
 * path runs. Type 0 opens JointControlSetActivity for targets of spreading type 02 and runs the
 * magic binding for all other targets. Other types add the binding, configure it, then bind the
 * reverse direction. Each path calls the view model's addJointControl first, and its success value
 * feeds the configure call.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.widget.GridDividerDecoration;

import java.util.List;

public class SelectJointControlActivity extends BaseTitleActivity {
    /**
     * Request code for JointControlSetActivity; onActivityResult matches it to close this screen
     * as well.
     */
    public static final int COMMON_BIND = 888;
    @BindView(R.id.rv_select_device)
    RecyclerView rvSelectDevice;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    /**
     * Device type extra, default 1. It selects the list loader in initData and the binding path in
     * the complete handler.
     */
    private int type;
    private int sourceType;
    private int targetType;
    private SelectJointControlViewModel viewModel;
    private Device startDevice;
    /**
     * Way number from the caller, default 1. It filters the all-switch list and is passed on to
     * magic binding and to JointControlSetActivity.
     */
    private int wayNumber;
    private SelectDeviceRVAdapter rvAdapter;
    private LoadingDailog loadingDailog;

    @Override
    protected void preInitView() {
        setTitleName(R.string.devicedetail_select_joint_control_title);
        // Missing int extras fall back to these defaults. Every binding path reads startDevice, so
        // callers must pass the device extra.
        type = getIntent().getIntExtra("device_type", 1);
        wayNumber = getIntent().getIntExtra("wayNumber", 1);
        targetType = getIntent().getIntExtra("target_type", 0);
        sourceType = getIntent().getIntExtra("source_type", 0);
        startDevice = getIntent().getParcelableExtra("device");
        // One non-cancellable waiting dialog is built here and reused; only magicJointControl
        // shows it.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initView() {
        // Four devices per row.
        rvSelectDevice.setLayoutManager(new GridLayoutManager(mContext,4));
        rvSelectDevice.addItemDecoration(new GridDividerDecoration(mContext));
        rvAdapter = new SelectDeviceRVAdapter(mContext);
        rvSelectDevice.setAdapter(rvAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectJointControlViewModel.class);
    }

    @Override
    protected void initData() {
        List<Device> list = null;
        // Types 1 and 2 each load their own list, while 0 and 3 share the all-switch list filtered
        // by way number. Any other type leaves list null and the grid empty.
        if (type==1){
            list = viewModel.getSwitchDevices(startDevice);
        }else if (type==2){
            list = viewModel.getEightSwitchDevices(startDevice);
        }else if (type==0 || type==3){
            list = viewModel.getAllSwitchDevices(startDevice, wayNumber);
        }

        if (list!=null){
            rvAdapter.addAll(list);
            rvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_joint_control;
    }

    @Override
    protected void bindListener() {
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a device is selected in the adapter.
                Device endDevice = rvAdapter.getSelectedDevice();
                if (endDevice==null) return;

                if (type==0){
                    // TextUtils.equals accepts null, so a device with no spreading type goes to
                    // magicJointControl.
                    if (TextUtils.equals("02", endDevice.getSpreadingType())){
                        Intent intent = new Intent(mContext, JointControlSetActivity.class);
                        intent.putExtra("sourceDevice", startDevice);
                        intent.putExtra("targetDevice", endDevice);
                        intent.putExtra("wayNumber", wayNumber);
                        startActivityForResult(intent, COMMON_BIND);
                    }else {
                        magicJointControl(startDevice, endDevice, wayNumber);
                    }
                }else{
                    // Every non-zero type uses the two-way binding in jointControl.
                    jointControl(startDevice, endDevice, true);
                }
            }
        });
    }

    private void magicJointControl(final Device startDevice, final Device endDevice, final int way) {
        loadingDailog.show();

        String productType2 = endDevice.getProductType();
        // The device count is the segment after the first underscore of the product type. For
        // example, switch_3 gives 3, and a product type without an underscore gives 1.
        String endDeviceNum = productType2.contains("_") ? productType2.split("_")[1] : "1";

        // The way number fills the third argument, where jointControl passes the start device
        // count. The jointId returned on success must parse as an int for the configure step, and
        // so must endDeviceNum.
        viewModel.addJointControl(startDevice, endDevice, String.valueOf(way), endDeviceNum, startDevice.getOdIndex(), mProvider, new CommonCallback() {
                    @Override
                    public void success(String jointId) {
                        viewModel.configMagicJointControl(startDevice, endDevice, Integer.parseInt(jointId), way, Integer.parseInt(endDeviceNum), new CommonCallback() {
                            @Override
                            public void success(String s) {
                                // Success returns RESULT_OK so the screen that opened this one can
                                // close too.
                                loadingDailog.dismiss();
                                ToastUtils.showToast("绑定成功");
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void error(String error) {
                                // Either failure shows the error, dismisses the dialog and leaves
                                // this screen open.
                                ToastUtils.showToast(error);
                                loadingDailog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        ToastUtils.showToast(error);
                        loadingDailog.dismiss();
                    }
                });
    }

    /**
     * Adds the joint control from start to end, then passes the returned pid to configJointControl
     * with ADD. On success it starts the reverse binding and closes. This path sets no result code
     * and does not show the waiting dialog.
     */
    private void jointControl(final Device startDevice, final Device endDevice, boolean isReBind) {
        String productType = startDevice.getProductType();
        String productType2 = endDevice.getProductType();
        // The same underscore rule as in magicJointControl, applied to both devices.
        final String startDeviceNum = productType.contains("_") ? productType.split("_")[1] : "1";
        final String endDeviceNum = productType2.contains("_") ? productType2.split("_")[1] : "1";

        viewModel.addJointControl(startDevice, endDevice, startDeviceNum, endDeviceNum, startDevice.getOdIndex(), mProvider,
                new CommonCallback() {
                    @Override
                    public void success(String pid) {
                        configJointControl(startDevice, endDevice, pid, new CommonCallback() {
                            @Override
                            public void success(String pid) {
                                ToastUtils.showToast(R.string.devicedetail_binding_device_success);
                                // The reverse binding runs asynchronously; finish() does not wait
                                // for it and only a failure is shown.
                                jointControl2(endDevice, startDevice);
                                finish();
                            }

                            @Override
                            public void error(String error) {
                                // Failures at either step only show the error; the screen stays
                                // open.
                                ToastUtils.showToast(error);
                            }
                        });
                    }

                    @Override
                    public void error(String error) {
                        ToastUtils.showToast(error);
                    }
                });
    }

    /**
     * Same steps as jointControl; only a failure is shown to the user.
     */
    private void jointControl2(Device startDevice, Device endDevice) {
        String productType = startDevice.getProductType();
        String productType2 = endDevice.getProductType();
        final String startDeviceNum = productType.contains("_") ? productType.split("_")[1] : "1";
        final String endDeviceNum = productType2.contains("_") ? productType2.split("_")[1] : "1";
        viewModel.addJointControl(startDevice, endDevice, startDeviceNum, endDeviceNum, startDevice.getOdIndex(), mProvider,
                new CommonCallback() {
                    @Override
                    public void success(String pid) {
                        // Uses the overload whose callback ignores success, so completion of the
                        // reverse binding is silent.
                        configJointControl(startDevice, endDevice, pid);
                    }

                    @Override
                    public void error(String error) {
                        ToastUtils.showToast(error);
                    }
                });
    }

    /**
     * Overload for callers that only need failures shown as a toast.
     */
    public void configJointControl(Device startDevice, Device endDevice, String pid){
        configJointControl(startDevice, endDevice, pid, new CommonCallback() {
            @Override
            public void success(String s) {
            }

            @Override
            public void error(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    public void configJointControl(Device startDevice, Device endDevice, String pid, CommonCallback commonCallback){
        // The action is always ADD here, and pid goes in as the index argument.
        viewModel.configJointControl(startDevice, endDevice, "ADD", pid, commonCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from JointControlSetActivity closes this screen and forwards the result, so
        // SelectJointControlSwitchActivity closes in turn.
        if (requestCode==COMMON_BIND && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
