/*
 * Probes one camera by serial through the SDK when the screen opens and, from the result, offers
 * one next step. A result without an exception offers a direct add. Three codes lead to network
 * configuration, with the method either chosen from the probe data or picked by the user. Any
 * other outcome shows a message. Every child screen is started with ADD_EZ_DEVICE, and a RESULT_OK
 * from any of them closes this screen and passes RESULT_OK back.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class SearchCameraActivity extends BaseTitleActivity {


    @BindView(R.id.iv_searchAnim)
    ImageView ivSearchAnim;
    @BindView(R.id.tv_querying_camera)
    TextView tvQueryingCamera;
    @BindView(R.id.ll_search_device)
    LinearLayout llSearchDevice;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.tv_smart_config_net)
    TextView tvSmartConfigNet;
    @BindView(R.id.tv_ap_config_net)
    TextView tvApConfigNet;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_select_config_method)
    LinearLayout llSelectConfigMethod;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private String serial;
    /**
     * Starts at 0 (the Wi-Fi route) unless the probe sets it; only the next button passes it on.
     */
    private int connectNetMethod = 0;


    @Override
    protected void initData() {

    }

    @Override
    protected void preInitView() {
        serial = getIntent().getStringExtra("camera_device_serial");

    }

    @Override
    protected void initView() {
        setTitleName(R.string.add_camera_search_device_title);
        // The probe starts as soon as the view is set up, so the result arrives while the search
        // view is shown.
        getCameraDeviceInfo();
    }


    @Override
    protected void bindListener() {
        // The next button passes the method chosen from the probe, while the two manual buttons
        // below pass a fixed 1 (AP) or 0 (Wi-Fi).
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConfigCameraNetActivity.class);
                intent.putExtra("camera_device_serial", serial);
                intent.putExtra("camera_connect_method", connectNetMethod);
                // Every screen started from here uses request code ADD_EZ_DEVICE. onActivityResult
                // closes this screen when any of them returns RESULT_OK.
                startActivityForResult(intent, Constant.RequestCode.ADD_EZ_DEVICE);
            }
        });
        tvApConfigNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConfigCameraNetActivity.class);
                intent.putExtra("camera_device_serial", serial);
                intent.putExtra("camera_connect_method", 1);
                startActivityForResult(intent, Constant.RequestCode.ADD_EZ_DEVICE);
            }
        });
        tvSmartConfigNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConfigCameraNetActivity.class);
                intent.putExtra("camera_device_serial", serial);
                intent.putExtra("camera_connect_method", 0);
                startActivityForResult(intent, Constant.RequestCode.ADD_EZ_DEVICE);
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddCameraActivity.class);
                intent.putExtra("camera_device_serial", serial);
                startActivityForResult(intent, Constant.RequestCode.ADD_EZ_DEVICE);
            }
        });
    }


    private void getCameraDeviceInfo() {
        // Emits exactly one result; an exception thrown by the probe goes to the error consumer.
        // The subscription is observed on the main thread and ends when the screen is destroyed.
        Observable.create((ObservableOnSubscribe<EZProbeDeviceInfoResult>) emitter -> {
            EZProbeDeviceInfoResult ezProbeDeviceInfoResult = EZOpenSDK.getInstance().probeDeviceInfo(serial, "");
            emitter.onNext(ezProbeDeviceInfoResult);
        }).compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<EZProbeDeviceInfoResult>() {
                    @Override
                    public void accept(EZProbeDeviceInfoResult strings) throws Exception {
                        // Any result without an exception is treated as success and shows only the
                        // direct add button.
                        if (null == strings.getBaseException()) {
                            //正常逻辑
                            strings.getEZProbeDeviceInfo().getDefaultPicPath();
                            tvQueryingCamera.setText("查询成功");
                            tvAdd.setVisibility(View.VISIBLE);
                        } else {
                            switch (strings.getBaseException().getErrorCode()) {
                                // For these codes, a null probe info shows the panel where the
                                // user picks a method, and any other info shows the next button
                                // with a method chosen below.
                                case 120002:
                                case 120023:
                                case 120029:
                                    EZProbeDeviceInfo ezProbeDeviceInfo = strings.getEZProbeDeviceInfo();
                                    if (null == ezProbeDeviceInfo) {
                                        llSearchDevice.setVisibility(View.GONE);
                                        llSearchResult.setVisibility(View.VISIBLE);
                                        llSelectConfigMethod.setVisibility(View.VISIBLE);

                                    } else {
                                        tvNext.setVisibility(View.VISIBLE);
                                        tvQueryingCamera.setText(R.string.add_camera_querying_result0);
                                        // Both checks run in order, so if both match, the Wi-Fi
                                        // route (0) wins; if neither matches, the method keeps its
                                        // earlier value, which is 0 on a first probe.
                                        if (ezProbeDeviceInfo.getSupportAP() == 2) {
                                            //支持AP配网
                                            connectNetMethod = 1;
                                        }
                                        if (ezProbeDeviceInfo.getSupportWifi() == 3) {
                                            //支持smartconfig配网
                                            connectNetMethod = 0;
                                        }
                                    }
                                    break;
                                // These codes show the same message as text and as a toast, and no
                                // next step is offered.
                                case 120020:
                                case 120022:
                                case 120024:
                                    tvQueryingCamera.setText(R.string.add_camera_result2);
                                    ToastUtils.showToast(mContext, R.string.add_camera_result2);
                                    break;
                                // Any other code shows the generic failure message.
                                default:
                                    tvQueryingCamera.setText(R.string.add_camera_result4);
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A probe that throws ends here with the same generic message as an
                        // unlisted code.
                        tvQueryingCamera.setText(R.string.add_camera_result4);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK returned under ADD_EZ_DEVICE closes this screen.
        if (resultCode == RESULT_OK && requestCode == Constant.RequestCode.ADD_EZ_DEVICE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_camera;
    }
}
