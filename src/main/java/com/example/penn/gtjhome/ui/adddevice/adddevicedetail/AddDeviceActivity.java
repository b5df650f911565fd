/*
 * Walks the user through pairing the chosen device via the gateway: the gateway is opened for
 * joining, a roughly 100-second progress count runs, and add-device events from RxBus are matched
 * against the chosen device's code. Three fields carry state between these callbacks: gatewayState
 * is true once opening succeeded, isAddGateway is true from a FIRST event until a matching SECOND
 * event or a close, and deviceMac holds the MAC for later unsubscribing. On a match a Device goes
 * to SaveDeviceActivity, the gateway is closed and the screen finishes; timeout or cancel also
 * close the gateway.
 */
package com.example.penn.gtjhome.ui.adddevice.adddevicedetail;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.bean.mqtt.Mqtt60Bean;
import com.example.penn.gtjhome.bean.mqtt.MqttBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxAddDeviceEvent;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * 描述：添加绑定设备
 */
public class AddDeviceActivity extends BaseTitleActivity {

    @BindView(R.id.tv_operation_hint)
    TextView tvOperationHint;
    @BindView(R.id.tv_operation_title)
    TextView tvOperationTitle;
    @BindView(R.id.iv_sch)
    ImageView ivSch;
    @BindView(R.id.tv_cancel_retry)
    TextView tvCancelRetry;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    /**
     * Advanced by one per second by ProgressRunable on the UI thread; reset to 0 each time the
     * gateway opens.
     */
    private int mCurrentProgress = 0;//当前进度
    private int mTotalProgress = 100;//总的进度

    private AddDeviceViewModel viewModel;//绑定设备ViewModel
    private DeviceCategoryBean.DeviceBean deviceBean;
    /**
     * Set only in openGateway's success callback and cleared in closeGateway's; FIRST events are
     * ignored and closeGateway does nothing while it is false.
     */
    private boolean gatewayState = false;//网关状态
    /**
     * Set by a FIRST event; SECOND events are ignored while false.
     */
    private boolean isAddGateway = false;//是否添加网关
    private String deviceMac;

    @Override
    protected void preInitView() {
        // Read before initView, which dereferences it without a null check, so the "device" extra
        // is required.
        deviceBean = (DeviceCategoryBean.DeviceBean) getIntent().getSerializableExtra("device");
    }

    @Override
    protected void initView() {
        setTitleName(deviceBean.getDeviceName());
        tvOperationHint.setText(deviceBean.getDescription());
        // Only the part before the first "/" is used; e.g. code "ab12/cd" with kind "x" gives
        // "icon_ab12_x", and with no kind "icon_ab12".
        String[] codeSplit = deviceBean.getDeviceCode().split("/");
        String code = codeSplit[0];
        String iconOne = TextUtils.isEmpty(deviceBean.getDeviceKind()) ? code : code + "_" + deviceBean.getDeviceKind();
        String iconOneName = "icon_" + iconOne;
        // Built with the same formula as iconOne, so both looked-up ids are equal.
        String iconTwo = TextUtils.isEmpty(deviceBean.getDeviceKind()) ? code : code + "_" + deviceBean.getDeviceKind();
        String iconTwoName = "icon_" + iconTwo;
        int resID = ResUtil.getResourceID(mContext, "mipmap", iconOneName);
        int resIDTwo = ResUtil.getResourceID(mContext, "mipmap", iconTwoName);
        ImageManager.loadResImage(mContext, ivSch, resID, resIDTwo);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, AddDeviceViewModelFactory.getInstance()).get(AddDeviceViewModel.class);
        // Opening starts as soon as the view model exists; openGateway needs viewModel set.
        openGateway();
    }

    @Override
    protected void initRx() {
        // Events arrive on the main thread and the subscription ends at DESTROY.
        RxBus.getRxBus().toFlowable(RxAddDeviceEvent.class)
                .compose(RxTransformer.<RxAddDeviceEvent>observeOnToMainF())
                .compose(mProvider.<RxAddDeviceEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<RxAddDeviceEvent>() {
                    @Override
                    public void accept(RxAddDeviceEvent rxAddDeviceEvent) throws Exception {
                        Gson gson = new Gson();
                        switch (rxAddDeviceEvent.getStep()) {
                            case FIRST://网关推送60的数据
                                // Ignored until the gateway has confirmed opening.
                                if (!gatewayState) return;
                                if (deviceBean == null) return;
                                // Set before the code check, so SECOND events are accepted even
                                // for sleep devices, which stop below with a hint.
                                isAddGateway = true;//已经在添加网关了
                                Mqtt60Bean mqtt60 = gson.fromJson(rxAddDeviceEvent.getData(), Mqtt60Bean.class);
                                String deviceCode = deviceBean.getDeviceCode();
                                if (!TextUtils.isEmpty(deviceCode)) {
                                    // Codes containing "0fbe" only get a hint with the device
                                    // name, "0fbe02" choosing the first hint string; no device
                                    // subscription is made.
                                    if (deviceCode.contains("0fbe")) {//睡眠带
                                        String content = "";
                                        if (deviceCode.contains("0fbe02")) {
                                            content = String.format(getString(R.string.adddevice_add_sleep_device_hint1), deviceBean.getDeviceName());
                                        } else {
                                            content = String.format(getString(R.string.adddevice_add_sleep_device_hint2), deviceBean.getDeviceName());
                                        }
                                        tvOperationHint.setText(content);
                                        return;
                                    }
                                    // Kept so closeGateway can later unsubscribe the same device's
                                    // parameters.
                                    deviceMac = mqtt60.getDevice_mac();
                                    if (!TextUtils.isEmpty(deviceMac)) {//订阅设备
                                        viewModel.subscribeAddDeviceParam(true, deviceMac);
                                        // The outcome of the parameter request is ignored here.
                                        viewModel.getDeviceParam(deviceMac, new CommonCallback() {
                                            @Override
                                            public void success(String message) {

                                            }

                                            @Override
                                            public void error(String message) {

                                            }
                                        });
                                    }
                                }
                                break;
                            case SECOND://网关推送的设备数据
                                if (!isAddGateway) return;
                                MqttBean mqtt61 = gson.fromJson(rxAddDeviceEvent.getData(), MqttBean.class);
                                // odIndex, deviceType and productType are joined and lowercased;
                                // if the result contains "_1" only the part before the first "_"
                                // is kept, e.g. "AB12_1" becomes "ab12".
                                String imgName = (mqtt61.getOdIndex() + mqtt61.getDeviceType() + mqtt61.getProductType()).toLowerCase();
                                if (imgName.contains("_1")) {//去掉"_"后缀
                                    String[] imgNameSplit = imgName.split("_");
                                    imgName = imgNameSplit[0];
                                }
                                String code = deviceBean.getDeviceCode();
                                // Matches when the chosen device code contains the name, e.g.
                                // "ab12/cd" contains "ab12"; an empty name matches any code.
                                if (code.contains(imgName)) {//编码相同
                                    // Cleared first so further SECOND events are dropped while the
                                    // screen closes.
                                    isAddGateway = false;//添加完设备后不再执行后续代码
                                    Device device = new Device();
                                    device.setZigbeeMac(mqtt61.getDeviceMac());
                                    device.setOdIndex(mqtt61.getOdIndex());
                                    device.setDeviceType(mqtt61.getDeviceType());
                                    device.setProductType(mqtt61.getProductType());
                                    device.setType(1);
                                    // Appends the chosen kind as a suffix, in the same way as the
                                    // icon name in initView.
                                    String imgUrl = TextUtils.isEmpty(deviceBean.getDeviceKind()) ? imgName : imgName + "_" + deviceBean.getDeviceKind();
                                    device.setImgUrl(imgUrl);
                                    device.setName(deviceBean.getDeviceName());//设置设备名称
                                    Intent intent = new Intent(mContext, SaveDeviceActivity.class);
                                    intent.putExtra("device", device);
                                    startActivity(intent);
                                    // The close request is sent before finish; its callback may
                                    // run after the activity is gone.
                                    closeGateway();
                                    finish();
                                    return;
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    protected void bindListener() {
        tvCancelRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text is the state: the cancel label closes and leaves,
                // while any other text (the retry label) resets it to cancel and reopens the
                // gateway.
                String cancelRetry = tvCancelRetry.getText().toString();
                if (cancelRetry.equals(getString(R.string.adddevice_add_gateway_cancel))) {
                    closeGateway();
                    finish();
                } else {
                    tvCancelRetry.setText(R.string.adddevice_add_gateway_cancel);
                    openGateway();
                }
            }
        });
    }


    /**
     * 打开网关
     */
    private void openGateway() {
        // On success the gateway is marked open, progress restarts at 0 with a new
        // ProgressRunable, add-device events are subscribed and earlier FIRST state is dropped; on
        // failure the button offers retry.
        viewModel.controlGatewaySwitch(true, mProvider, new CommonCallback() {
            @Override
            public void success(String message) {
                gatewayState = true;
                mCurrentProgress = 0;
                ThreadPoolManager.instance().execute(new ProgressRunable());
                //订阅网关的操作
                viewModel.subscribeAddDevice(true);
                isAddGateway = false;//是否添加网关
            }

            @Override
            public void error(String message) {
                tvCancelRetry.setText(R.string.adddevice_add_gateway_retry);
            }
        });
    }

    /**
     * 关闭网关
     */
    private void closeGateway() {
        // Does nothing unless opening succeeded and no close has completed since.
        if (!gatewayState) return;
        viewModel.controlGatewaySwitch(false, mProvider, new CommonCallback() {
            @Override
            public void success(String message) {
                gatewayState = false;
                isAddGateway = false;
                viewModel.subscribeAddDevice(false);
                // Device parameters were subscribed only for codes without "0fbe" and with a known
                // MAC, so unsubscribing applies the same test.
                String deviceCode = deviceBean.getDeviceCode();
                if (!TextUtils.isEmpty(deviceCode) && !deviceCode.contains("0fbe")) {
                    if (TextUtils.isEmpty(deviceMac)) return;
                    viewModel.subscribeAddDeviceParam(false, deviceMac);
                }
            }

            @Override
            public void error(String message) {

            }
        });
    }

    /**
     * Runs on a pool thread: each pass posts a one-step increment to the UI thread, then sleeps
     * one second, so 100 steps take about 100 seconds; it stops early once the activity is
     * destroyed.
     */
    class ProgressRunable implements Runnable {

        @Override
        public void run() {
            while (!isDestroyed() && (mCurrentProgress < mTotalProgress)) {
                AddDeviceActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        mCurrentProgress += 1;
                        // The animated overload of setProgress exists only from API 24.
                        if (Build.VERSION.SDK_INT >= 24) {
                            pb.setProgress(mCurrentProgress, true);//当前百分比
                        } else {
                            pb.setProgress(mCurrentProgress);//当前百分比
                        }
                        String progressText = String.format(getString(R.string.adddevice_progress_text), mCurrentProgress) + "%";
                        tvProgress.setText(progressText);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a full count means timeout: the button offers retry and the gateway is closed;
            // stopping early on destruction skips this.
            if (mCurrentProgress >= mTotalProgress) {
                AddDeviceActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        tvCancelRetry.setText(R.string.adddevice_add_gateway_retry);
                        closeGateway();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closing is requested if the gateway is still open; the reply may arrive after
        // destruction.
        if (gatewayState) {//停止网关
            closeGateway();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }
}
