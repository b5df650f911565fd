/*
 * Collects a Wi-Fi password for a gateway. It then either sends the current network's SSID and
 * password to a platinum gateway as a command, or hands them to GatewayConnectWifiActivity.
 * preInitView reads the device and gateway extras and asks for coarse location permission; once
 * granted, it registers a network receiver and may open location settings. initView and the
 * RxNetChangeEvent subscription keep ssid, wifiIp and the shown network name current, and an empty
 * wifiIp blocks the Next button. A successful connect step is passed back to the caller as
 * RESULT_OK.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxNetChangeEvent;
import com.example.penn.gtjhome.util.NetWorkUtil;
import com.example.penn.gtjhome.util.PhoneInfoUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.jz_core.command.gateway.GatewayCommand;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.permission.AndPermission;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigWiFiActivity extends BaseTitleActivity {
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.iv_ck)
    ImageView ivCk;
    @BindView(R.id.et_pw)
    EditText etPw;

    private boolean canNext = true;
    /**
     * Empty means no Wi-Fi is connected. It is cleared when the network drops and checked before
     * Next proceeds.
     */
    private String wifiIp = "";
    private String ssid;
    private DeviceCategoryBean.DeviceBean deviceBean;
    private GateWay gateWay;

    /**
     * Set only when the receiver is registered after permission is granted, so onDestroy
     * unregisters it only in that case.
     */
    private boolean isRegister = false;
    private NetWorkReceiver netWorkReceiver;
    /**
     * Request code for the location settings screen; its result reruns initView.
     */
    private static final int OPEN_LOCATION = 1000;

    @Override
    protected void preInitView() {
        // deviceBean is only forwarded to the connect screen. gateWay may be null, and then Next
        // takes the connect-screen path.
        deviceBean = (DeviceCategoryBean.DeviceBean) getIntent().getSerializableExtra("device");
        gateWay = (GateWay) getIntent().getParcelableExtra("gateway");
        setTitleName(R.string.addgateway_config_wifi_title);
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        // Coarse location is requested before Wi-Fi details are used. Denial shows a toast and
        // closes the screen.
        AndPermission.with(this).runtime()
                .permission(permissions)
                .onGranted((List<String> permissions1) -> {
                    //处理同意
                    isRegister = true;
                    netWorkReceiver = new NetWorkReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    registerReceiver(netWorkReceiver, filter);
                    // If location services are off, the settings screen is opened, and
                    // onActivityResult reruns initView when it returns.
                    if (!PhoneInfoUtil.checkLocationState()){
                        PhoneInfoUtil.openLocation(this,OPEN_LOCATION);
                    }
                })
                .onDenied((List<String> permissions1) -> {
                    //处理拒绝
                    ToastUtils.showToast(R.string.addgateway_config_wifi_need_permission);
                    finish();
                })
                .start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_config_wi_fi;
    }

    @Override
    protected void initView() {

        // The SSID is taken from EasyLink; the name from getConnectedWiFiName is only logged.
        if (NetWorkUtil.isWifi(mContext)) {
            String wifiName = NetWorkUtil.getConnectedWiFiName(mContext);
            EasyLink easyLink = new EasyLink(mContext);
            ssid = easyLink.getSSID();
            tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), easyLink.getSSID()));
            wifiIp = NetWorkUtil.getWiFiIpAddress();
            Log.d("--Wifi--", wifiName + "   " + wifiIp + "   " + easyLink.getSSID());
        } else {
            ToastUtils.showToast(R.string.addgateway_config_wifi_no_wifi);
            tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), ""));
        }
    }

    @Override
    protected void initRx() {
        // Network change events are handled on the main thread, and the subscription ends when the
        // activity is destroyed, so views are not touched after that.
        RxBus.getRxBus().toFlowable(RxNetChangeEvent.class)
                .compose(RxTransformer.observeOnToMainF())
                .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<RxNetChangeEvent>() {
                    @Override
                    public void accept(RxNetChangeEvent rxNetChangeEvent) throws Exception {
                        // Three cases: a Wi-Fi connection refreshes ssid and wifiIp, while a
                        // non-Wi-Fi network or no network clears the shown name and wifiIp, which
                        // disables Next.
                        if (rxNetChangeEvent.isNet()) {
                            if (rxNetChangeEvent.isWiFi()) {
                                EasyLink easyLink = new EasyLink(mContext);
                                // ssid is also assigned in initView, and both Next paths
                                // send it.
                                ssid = easyLink.getSSID();
                                tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), easyLink.getSSID()));
                                wifiIp = NetWorkUtil.getWiFiIpAddress();
                                ToastUtils.showToast(R.string.addgateway_config_wifi_wifi_success);
                            } else {
                                // ssid keeps its last value here. Only wifiIp is cleared, and that
                                // alone is enough to block Next.
                                tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), ""));
                                wifiIp = "";
                                ToastUtils.showToast(R.string.addgateway_config_wifi_no_wifi);
                            }
                        } else {
                            tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), ""));
                            wifiIp = "";
                            ToastUtils.showToast(R.string.addgateway_config_wifi_no_net);
                        }
                    }
                });
    }

    @Override
    protected void bindListener() {
        ivCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the password field.
                etPw.setText("");
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //没有连接WiFi时不能进行下一步
                if (TextUtils.isEmpty(wifiIp)) {
                    ToastUtils.showToast(R.string.addgateway_config_wifi_no_wifi);
                    return;
                }
                //如果是铂金版，则需要发送Wifi信息给网关
                if (gateWay != null && gateWay.getImgUrl().contains("bojin")) {
                    // The command carries the gateway's Zigbee MAC, the SSID and the trimmed
                    // password, so leading or trailing spaces in the password are dropped. It is
                    // posted with cmdSend, keyed by the same MAC.
                    String cmd = GatewayCommand.getInstance().getConfigGatewayWifiCmd(
                            gateWay.getZigbeeMac(),
                            ssid,
                            etPw.getText().toString().trim());
                    Map<String, Object> map = new HashMap<>();
                    map.put("gatewayMac", gateWay.getZigbeeMac());
                    map.put("cmd", cmd);
                    Log.d("--Heater--", "cmd长度：" + cmd.length());
                    RetrofitClient.getApiService()
                            .cmdSend(map)
                            .compose(RxTransformer.observeOnToMain())
                            .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                                @Override
                                public void response(BaseResponse<Boolean> response) throws Exception {
                                    ToastUtils.showToast("指令发送成功，请等待网关配置Wifi");
                                    // The screen closes without setResult, so on this path the
                                    // caller receives RESULT_CANCELED.
                                    finish();
                                }
                            }, new ErrorConsumer(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error the screen stays open so the user can send again.
                                    ToastUtils.showToast("发送指令发生错误");
                                }
                            }));
                } else {
                    // Non-platinum gateways, or no gateway at all, go to the connect screen with
                    // the password, SSID and IP, plus both incoming extras.
                    Intent intent = new Intent(mContext, GatewayConnectWifiActivity.class);
                    intent.putExtra("psw", etPw.getText().toString().trim());
                    intent.putExtra("ssid", ssid);
                    intent.putExtra("wifiIp", wifiIp);
                    intent.putExtra("gateway", gateWay);
                    intent.putExtra("device", deviceBean);
                    // Request CONFIGWIFI_CONNECTWIFI is the connect step; onActivityResult passes
                    // its success back.
                    startActivityForResult(intent,Constant.RequestCode.CONFIGWIFI_CONNECTWIFI);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // The isRegister guard matters because unregistering a receiver that was never registered
        // throws.
        if (isRegister) unregisterReceiver(netWorkReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the connect step is passed up. Any other result leaves this screen
        // open for another attempt.
        if (requestCode==Constant.RequestCode.CONFIGWIFI_CONNECTWIFI){
            if (resultCode==RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }
        }else if (requestCode==OPEN_LOCATION){
            // Returning from location settings rereads the Wi-Fi state, whatever the result code.
            initView();
        }
    }
}
