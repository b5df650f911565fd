/*
 * Collects the password for the phone's current Wi-Fi, plus a verification code when the connect
 * method is 1, and passes them with the serial and SSID to ConnectCameraNetActivity. It needs
 * coarse-location permission: if granted, it registers a NetWorkReceiver for connectivity and
 * Wi-Fi changes and opens location settings when location is off; if denied, it closes. Network
 * changes arrive as RxNetChangeEvent on RxBus and refresh the SSID, the label and wifiIp, and
 * wifiIp being empty is what blocks the next step. A 5G network triggers a warning dialog. A
 * success from the connect screen is passed back up with RESULT_OK.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxNetChangeEvent;
import com.example.penn.gtjhome.ui.gateway.NetWorkReceiver;
import com.example.penn.gtjhome.util.NetWorkUtil;
import com.example.penn.gtjhome.util.PhoneInfoUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.permission.AndPermission;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.reactivex.functions.Consumer;

public class ConfigCameraNetActivity extends BaseTitleActivity {
  /**
   * Request code for the location settings screen; a non-OK result under it re-runs initView to
   * re-read the Wi-Fi state.
   */
  private static final int OPEN_LOCATION=123456;

  @BindView(R.id.tv_next)
  TextView tvNext;
  @BindView(R.id.tv_wifi_name)
  TextView tvWifiName;
  @BindView(R.id.iv_ck)
  ImageView ivCk;
  @BindView(R.id.et_pw)
  EditText etPw;
  @BindView(R.id.et_verification)
  EditText etVerification;

  /**
   * Empty means no usable Wi-Fi. It starts empty, so Next stays blocked until initView or a
   * network event fills it.
   */
  private String wifiIp="";

  private String serial;
  /**
   * 1 shows the verification field and requires it; the default is 0 when the extra is absent.
   */
  private int connectNetMethod;
  private boolean canNext=true;
  /**
   * Built once in preInitView, shown on 5G connections and set to null in onDestroy, so events
   * arriving later skip it.
   */
  private SweetAlertDialog wifiDialog;

  //保存当前的wifi 账号
  private String ssid;

  /**
   * Only set when permission is granted, which is why onDestroy checks it for null before
   * unregistering.
   */
  private NetWorkReceiver netWorkReceiver;


  @Override
  protected void initData() {

  }

  @Override
  protected void preInitView() {
    setTitleName(R.string.addgateway_config_wifi_title);
    serial=getIntent().getStringExtra("camera_device_serial");
    connectNetMethod=getIntent().getIntExtra("camera_connect_method",0);

    if (connectNetMethod==1) {
      etVerification.setVisibility(View.VISIBLE);
    }
    String[] permissions=new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
    // The permission result arrives asynchronously through the callbacks below; the dialog is
    // built whatever the outcome.
    AndPermission.with(this).runtime()
        .permission(permissions)
        .onGranted(p->{
          netWorkReceiver=new NetWorkReceiver();
          IntentFilter filter=new IntentFilter();
          filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
          filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
          filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
          registerReceiver(netWorkReceiver,filter);
          // If location is reported off, the settings screen opens under OPEN_LOCATION and
          // onActivityResult refreshes the Wi-Fi state afterwards.
          if (!PhoneInfoUtil.checkLocationState()) {
            PhoneInfoUtil.openLocation(ConfigCameraNetActivity.this,OPEN_LOCATION);
          }
        }).onDenied(p->{
      ToastUtils.showToast(mContext,R.string.addgateway_config_wifi_need_permission);
      finish();
    })
    .start();
    // A confirm-only warning that the current Wi-Fi is on the 5G band; tapping confirm just
    // dismisses it.
    wifiDialog=new SweetAlertDialog(this,3)
        .setTitleText("提示")
        .setContentText("当前连接的是5G频段的WiFi，若您的设备不支持，请切换WiFi")
        .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
        .showCancelButton(false)
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
          @Override
          public void onClick(SweetAlertDialog dialog) {
            dialog.dismissWithAnimation();
          }
        });
  }

  @Override
  protected void initView() {
    // Sets the initial label, ssid and wifiIp; the network-change handler in initRx updates them.
    if (NetWorkUtil.isWifi(mContext)) {
      EasyLink easyLink = new EasyLink(mContext);
      ssid=easyLink.getSSID();
      tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), easyLink.getSSID()));
      wifiIp=NetWorkUtil.getWiFiIpAddress();
    }else {
      ToastUtils.showToast(mContext,R.string.addgateway_config_wifi_no_wifi);
      // The label is still filled with an empty name, so it never keeps a stale SSID.
      tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), ""));
    }
  }

  @Override
  protected void initRx() {
    // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so the
    // handler stops touching views after that.
    RxBus.getRxBus().toFlowable(RxNetChangeEvent.class)
        .compose(RxTransformer.observeOnToMainF())
        .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Consumer<RxNetChangeEvent>() {
          @Override
          public void accept(RxNetChangeEvent rxNetChangeEvent) throws Exception {
            if (rxNetChangeEvent.isNet()) {
              if (rxNetChangeEvent.isWiFi()) {
                EasyLink easyLink = new EasyLink(mContext);
                ssid=easyLink.getSSID();
                tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), easyLink.getSSID()));
                wifiIp=NetWorkUtil.getWiFiIpAddress();
                ToastUtils.showToast(mContext,R.string.addgateway_config_wifi_wifi_success);
                // Shown only while the activity is alive and the dialog still exists, so a
                // destroyed window never shows it.
                if(NetWorkUtil.getWiFiFrequency().equals("5G")) {
                  if (!isDestroyed()) {
                    if (wifiDialog != null) {
                      wifiDialog.show();
                    }
                  }
                }
              }else {
                // Clearing wifiIp on non-Wi-Fi networks, and on total loss below, is what stops
                // the Next button.
                tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), ""));
                wifiIp="";
                ToastUtils.showToast(mContext,R.string.addgateway_config_wifi_no_wifi);
              }
            }else {
              tvWifiName.setText(String.format(getString(R.string.addgateway_config_wifi_current_wifi), ""));
              wifiIp="";
              ToastUtils.showToast(mContext,R.string.addgateway_config_wifi_no_net);
            }
          }
        });
  }

  @Override
  protected void bindListener() {
    ivCk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        etPw.setText("");
      }
    });

    tvNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Checks run in order: a stored IP, a live Wi-Fi connection, a password, then a
        // verification code when the method is 1. Example: method 0, on Wi-Fi, password "abc"
        // gives an intent with serial, method 0, password "abc" and the SSID, and no verify extra.
        if (TextUtils.isEmpty(wifiIp)) {
          ToastUtils.showToast(mContext,R.string.addgateway_config_wifi_no_wifi);
          return;
        }else {
          if (NetWorkUtil.isWifi(mContext)) {
            if (TextUtils.isEmpty(etPw.getText().toString().trim())) {
              ToastUtils.showToast(mContext,R.string.add_camera_wifi_psw);
              return;
            }
            Intent intent=new Intent(mContext, ConnectCameraNetActivity.class);
            if (connectNetMethod==1) {
               if (TextUtils.isEmpty(etVerification.getText().toString().trim())) {
                 ToastUtils.showToast(mContext,R.string.add_camera_verify_code);
                 return;
               }else {
                 intent.putExtra("camera_device_verify",etVerification.getText().toString().trim());
               }
            }
            intent.putExtra("camera_device_serial",serial);
            intent.putExtra("camera_connect_method",connectNetMethod);
            intent.putExtra("camera_wifi_psw",etPw.getText().toString().trim());
            // ssid is the value from the last initView or network event, not read again here.
            intent.putExtra("camera_wifi_ssid",ssid);
            // If the connect screen returns RESULT_OK under ADD_EZ_DEVICE, this screen passes
            // RESULT_OK back and closes.
            startActivityForResult(intent,Constant.RequestCode.ADD_EZ_DEVICE);
          }else {
            ToastUtils.showToast(mContext,R.string.addgateway_config_wifi_no_wifi);
            return;
          }
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    wifiDialog=null;
    // Skipped when permission was denied, because the receiver was never registered then.
    if (netWorkReceiver != null) {
      unregisterReceiver(netWorkReceiver);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_config_camera_net;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode==RESULT_OK) {
      if (requestCode==Constant.RequestCode.ADD_EZ_DEVICE) {
        setResult(RESULT_OK);
        finish();
      }
    }else {
      // Any non-OK result from the location settings screen re-reads the Wi-Fi state, since
      // turning location on can make the SSID readable.
      if (requestCode==OPEN_LOCATION) {
        initView();
      }
    }
  }
}
