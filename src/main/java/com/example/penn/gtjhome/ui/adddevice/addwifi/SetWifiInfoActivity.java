/*
 * Asks for the password of the Wi-Fi network the phone is connected to, and then opens a device
 * search screen with those credentials. A receiver registered in initView and removed in onDestroy
 * keeps the shown SSID current. It strips the quotes around the SSID and stores the BSSID in the
 * text view's tag. When Next is tapped, the SSID and password must both be non-empty. The device
 * type received in the intent then picks the search screen, which is started for a result. A
 * success result from that screen is passed back to this screen's caller.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.ui.adddevice.addwifi.searchbl.SearchBLDeviceActivity;
import com.example.penn.gtjhome.util.ToastUtils;

import java.util.List;

public class SetWifiInfoActivity extends BaseTitleActivity {

  /**
   * Request code that ties the search screen's result back to this activity in onActivityResult.
   */
  public static final int SEARCH_DEVICE = 123;
  @BindView(R.id.tv_wifi_ssid)
  TextView tvWifiSsid;
  @BindView(R.id.et_psd)
  EditText etPsd;
  @BindView(R.id.tv_next)
  TextView tvNext;

  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (null == action) {
        return;
      }
      switch (action) {
        // On each connection change the current connection info is read again from WifiManager,
        // instead of from the intent extras.
        case WifiManager.NETWORK_STATE_CHANGED_ACTION:
          WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
          WifiInfo info = wm.getConnectionInfo();
          onWifiChanged(info);
          break;
      }
    }
  };
  private DeviceCategoryBean.DeviceBean deviceBean;

  @Override
  protected void preInitView() {
    // The device passed in by the caller; the Next handler reads its type and forwards it, so a
    // missing extra fails at that point.
    deviceBean = (DeviceCategoryBean.DeviceBean) getIntent().getSerializableExtra("device");
  }

  @Override
  protected void initView() {
    setTitleName(R.string.adddevice_set_wifi_title);

    IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    // This broadcast is sticky, so registering delivers the last network state right away and
    // fills in the SSID without a separate query.
    registerReceiver(mReceiver, filter);
  }


  @Override
  protected void initData() {
  }

  @Override
  protected void bindListener() {
    tvNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(tvWifiSsid.getText().toString())) {
          ToastUtils.showToast("请连接WiFi");
          return;
        }
        if (TextUtils.isEmpty(etPsd.getText().toString())) {
          ToastUtils.showToast("请输入WiFi密码");
          return;
        }

        Class cls;
        // Type "RM" goes to the SearchBLDeviceActivity search screen; every other type, including
        // null, goes to SearchWifiDeviceActivity.
        if (TextUtils.equals("RM", SetWifiInfoActivity.this.deviceBean.getDeviceType())) {
          cls = SearchBLDeviceActivity.class;

        } else {
          cls = SearchWifiDeviceActivity.class;
        }

        Intent intent = new Intent(mContext, cls);
        intent.putExtra("ssid", tvWifiSsid.getText().toString());
        // The tag holds the BSSID stored by onWifiChanged; it is null if no connection has been
        // seen yet.
        intent.putExtra("bssid", (String) tvWifiSsid.getTag());
        intent.putExtra("psd", etPsd.getText().toString());
        intent.putExtra("device", deviceBean);
        startActivityForResult(intent, SEARCH_DEVICE);
      }
    });
  }

  private void onWifiChanged(WifiInfo info) {
    // WifiManager reports UNKNOWN_SSID when there is no usable connection; the SSID text is then
    // cleared, which makes Next show the connect prompt.
    if (info == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
      tvWifiSsid.setText("");
    } else {
      String ssid = info.getSSID();
      // A quoted name such as "\"HomeNet\"" becomes "HomeNet"; an SSID without surrounding quotes
      // is kept as it is.
      if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
        ssid = ssid.substring(1, ssid.length() - 1);
      }
      tvWifiSsid.setText(ssid);
      tvWifiSsid.setTag(info.getBSSID());
    }
  }

  private void getSsid() {
    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
    if (wifiManager != null) {
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      if (wifiInfo != null) {
        wifiInfo.getNetworkId();
        List<WifiConfiguration> wf = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration config : wf) {
          int networkId = config.networkId;
        }
      }
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initView; if it is left out, the receiver outlives the
    // activity.
    unregisterReceiver(mReceiver);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result RESULT_SUCCESS from the search screen is passed on to this screen's caller, and this
    // screen closes too.
    if (requestCode == SEARCH_DEVICE && resultCode == ResultCode.RESULT_SUCCESS) {
      setResult(ResultCode.RESULT_SUCCESS);
      finish();
    }
  }

  @Override
  public int getLayoutId() {
    // The layout must contain tv_wifi_ssid, et_psd and tv_next, which the generated binding looks
    // up.
    return R.layout.activity_set_wifi_info;
  }
}
