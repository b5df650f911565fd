/*
 * Lets the user choose a Wi-Fi network from the list the gateway reports and send the gateway that
 * network's name and password. initView asks for location permission and sets up the list.
 * onResume checks that the phone is on a Wi-Fi network whose name contains "JZ". If it is not, a
 * dialog offers the system network picker. On the first resume that finds such a network, the list
 * is fetched from the gateway over local HTTP. Tapping a row copies its name into tvWifiName, and
 * Next sends a config command through the cloud API. Success closes the screen.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.NetWorkUtil;
import com.example.penn.gtjhome.util.PhoneInfoUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.jz_core.command.gateway.GatewayCommand;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConfigWifi2Activity extends BaseTitleActivity {


    /**
     * Request code for the location settings screen, matched again in onActivityResult.
     */
    private static final int OPEN_LOCATION = 1001;

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.iv_ck)
    ImageView ivCk;
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.rv_wifi_list)
    RecyclerView rvWifiList;
    private ConfigWifi2RvAdapter wifiRvAdapter;
    /**
     * Gateway read from the "gateway" intent extra. Its Zigbee MAC both addresses the cloud
     * request and goes into the config command.
     */
    private GateWay gateWay;
    /**
     * Makes sure the list is fetched once per visit to the gateway's network. For example: a
     * resume on a JZ network sets it true and fetches; another resume on the same network does
     * nothing; a resume on another network shows the dialog and resets it, so the next JZ resume
     * fetches again.
     */
    private boolean isBoJinConnected = false;
    /**
     * Non-cancelable dialog shown for the length of each request. Every callback that ends a shown
     * request dismisses it.
     */
    private LoadingDailog loadingDailog;

    @Override
    protected void initView() {
        gateWay = getIntent().getParcelableExtra("gateway");

        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // Android requires location permission, with location services on, to read the connected
        // Wi-Fi name that onResume checks. When permission is granted but location is off, the
        // location settings screen opens. Denial does nothing.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(permissions1 -> {
                    if (!PhoneInfoUtil.checkLocationState()) {
                        PhoneInfoUtil.openLocation(ConfigWifi2Activity.this, OPEN_LOCATION);
                    }
                })
                .onDenied(permissions12 -> {

                })
                .start();

        rvWifiList.setLayoutManager(new LinearLayoutManager(mContext));
        rvWifiList.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                R.color.divider_gray));
        wifiRvAdapter = new ConfigWifi2RvAdapter(mContext);
        rvWifiList.setAdapter(wifiRvAdapter);
    }


    @Override
    protected void initData() {
        loadingDailog = new LoadingDailog.Builder(mContext).setMessage(getString(R.string.home_wait_loading))
                .setCancelable(false).setCancelOutside(false).create();
    }

    @Override
    protected void bindListener() {
        // The selected row's name is copied into tvWifiName, and the Next handler reads the
        // network name from there.
        wifiRvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                wifiRvAdapter.setSelectedPosition(position);
                tvWifiName.setText(wifiRvAdapter.getData(position));
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A password that is empty after trimming only shows a toast. Otherwise the
                // trimmed password is sent, so leading and trailing spaces are dropped.
                String pw = etPw.getText().toString().trim();
                if (TextUtils.isEmpty(pw)) {
                    ToastUtils.showToast("请先输入WiFi密码");

                } else {
                    setWifi(tvWifiName.getText().toString(), etPw.getText().toString().trim());
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("GATEWAY---", NetWorkUtil.isWifi(mContext) + "  " + NetWorkUtil.getConnectedWiFiName(mContext));
        // The contains check is case-sensitive and matches "JZ" anywhere in the name, not only at
        // the start.
        if (!NetWorkUtil.isWifi(mContext) || !NetWorkUtil.getConnectedWiFiName(mContext).contains("JZ")) {

            letUserConnectWifi();
            isBoJinConnected = false;
        } else if (!isBoJinConnected) {
            isBoJinConnected = true;
            getWifiList();
        }

    }

    private void letUserConnectWifi() {
        // Cancel just closes the dialog, leaving the list empty. Confirm opens the system Wi-Fi
        // picker, and the check runs again in onResume when the user returns.
        new SweetAlertDialog(mContext, 3)
                .setTitleText("提示").setContentText("需要先连接到网关的WiFi(WiFi名字以JZ开头)")
                .setCancelText(getString(R.string.app_common_cancel))
                .setConfirmText(getString(R.string.app_common_sure))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                //打开系统wifi列表界面
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(intent);
            }
        }).show();
    }

    private void getWifiList() {
        loadingDailog.show();
        // Clearing first means a second fetch replaces the rows instead of appending duplicates.
        wifiRvAdapter.clearAll();
        RetrofitClient.getGatewayApiService().getWifiList("http://192.168.8.1:8088/get_wifi_list")
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // The Gson object is converted to org.json so optString can be used, which
                        // returns an empty string for a missing key. Keys "1", "2", ... are read
                        // in order until the first missing or empty value. For example,
                        // {"1":"A","2":"B","4":"D"} yields [A, B]; "4" is never reached because
                        // "3" is missing.
                        JSONObject object = new JSONObject(jsonObject.toString());
                        List<String> list = new ArrayList<>();
                        boolean canParse = true;
                        int index = 1;
                        while (canParse) {
                            String tmp = object.optString(String.valueOf(index));
                            if (!TextUtils.isEmpty(tmp)) {
                                list.add(tmp);
                                index++;
                            } else {
                                canParse = false;
                            }
                        }
                        wifiRvAdapter.addAll(list);
                        // The first network is preselected so Next has a name to send without a
                        // tap.
                        if (list.size() > 0) {
                            wifiRvAdapter.setSelectedPosition(0);
                            tvWifiName.setText(list.get(0));
                        }
                        loadingDailog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDailog.dismiss();
                        ToastUtils.showToast("获取wifi列表失败");
                        Log.d("tag", String.valueOf(throwable.getMessage()));
                    }
                });
    }


    private void setWifi(String wifiName, String pw) {
        loadingDailog.show();
        // The command carries the MAC, network name and password. It goes to the cloud API with
        // fields gatewayMac and cmd, not to the gateway's local endpoint. A successful response
        // means only that the request was accepted, so the toast tells the user to wait while the
        // gateway configures itself.
        String cmd = GatewayCommand.getInstance().getConfigGatewayWifiCmd(gateWay.getZigbeeMac(), wifiName, pw);
        Map<String, Object> map = new HashMap<>(2);
        map.put("gatewayMac", gateWay.getZigbeeMac());
        map.put("cmd", cmd);
        Log.d("--Heater--","cmd长度："+cmd.length()+" cmd："+cmd);
        RetrofitClient.getApiService().cmdSend(map).compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> response) throws Exception {
                                   loadingDailog.dismiss();
                                   ToastUtils.showToast("指令已发送，请等待网关自行配网！");
                                   finish();
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                loadingDailog.dismiss();
                                ToastUtils.showToast("设置网关wifi发生错误，请重试");
                            }
                        }));
    }

    private void getWifiConnect() {
        // Both callbacks are empty, so the response and any error are discarded.
        RetrofitClient.getGatewayApiService().getWifiConnect("http://192.168.8.1:8088/get_wifi_connect")
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void getConnectInfo() {
        // Both callbacks are empty, so the response and any error are discarded.
        RetrofitClient.getGatewayApiService().getConnectInfo("http://192.168.8.1:8088/get_connect_info")
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_config_wifi2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored because the location state is read directly. The settings screen
        // keeps reopening until location is enabled.
        if (requestCode == OPEN_LOCATION) {
            // The location check repeats after the settings screen closes.
            if (!PhoneInfoUtil.checkLocationState()) {
                PhoneInfoUtil.openLocation(ConfigWifi2Activity.this, OPEN_LOCATION);
            }
        }
    }
}
