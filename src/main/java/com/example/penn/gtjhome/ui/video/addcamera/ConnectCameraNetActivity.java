/*
 * Runs network configuration for one camera through one of two SDK routes, chosen by an intent
 * extra, while a background thread moves a circular progress bar one step per second up to 100.
 * The SDK callbacks and that thread share the volatile connect flag and mCurrentProgress. Success
 * sets connect, which ends the loop and makes the bottom button open the add screen. An AP error
 * pushes progress to the total, which ends the loop and shows the retry link. Retry resets both
 * values and starts again, and onDestroy sets connect and stops whichever route was used.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.widget.CircleProgressView;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.wificonfig.APWifiConfig;
import com.videogo.wificonfig.ConfigWifiErrorEnum;

public class ConnectCameraNetActivity extends BaseTitleActivity {
    @BindView(R.id.tv_research)
    TextView tvResearch;
    @BindView(R.id.cprogress)
    CircleProgressView cprogress;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_progress_info)
    TextView tvProgressInfo;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * 0 selects the Wi-Fi route (startConfigWifi) and 1 the AP route; it defaults to 0 when the
     * extra is absent, and any other value starts nothing, either at start or on retry.
     */
    private int connectNetMethod;
    private String wifiPsw;
    private String ssid;
    private String serial;
    private String verification;
    /**
     * Becomes true once the device is reachable, or when the screen is closed. It stops the
     * progress loop and turns the bottom button from cancel into next.
     */
    private volatile boolean connect = false;
    /**
     * The progress thread increments it, retry resets it to 0, and an AP error jumps it to
     * mTotalProgress to end the loop early.
     */
    private volatile int mCurrentProgress = 0;
    /**
     * The loop takes at most this many one-second steps, so 100 gives a timeout of about 100
     * seconds.
     */
    private int mTotalProgress = 100;

    @Override
    protected void preInitView() {
        // The extra keys must match the ones the previous screen puts into the intent.
        serial = getIntent().getStringExtra("camera_device_serial");
        connectNetMethod = getIntent().getIntExtra("camera_connect_method", 0);
        wifiPsw = getIntent().getStringExtra("camera_wifi_psw");
        ssid = getIntent().getStringExtra("camera_wifi_ssid");
        verification = getIntent().getStringExtra("camera_device_verify");
    }

    @Override
    protected void initView() {
        setTitleName(R.string.add_camera_connect_device_title);
        cprogress.setMaxProgress(mTotalProgress);
    }

    @Override
    protected void initData() {
        if (connectNetMethod == 0) {
            wifiConnect();
        } else if (connectNetMethod == 1) {
            apConnect();
        }
    }

    @Override
    protected void bindListener() {
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before success this button acts as cancel; after success it opens the add screen
                // with the same serial.
                if (connect) {
                    Intent intent = new Intent(mContext, AddCameraActivity.class);
                    intent.putExtra("camera_device_serial", serial);
                    // Request code ADD_EZ_DEVICE is matched in onActivityResult to close this
                    // screen after a successful add.
                    startActivityForResult(intent, Constant.RequestCode.ADD_EZ_DEVICE);
                } else {
                    finish();
                }
            }
        });
        // Both values must be reset before the route restarts, because a new progress thread exits
        // at once if connect is still true or progress is already at the total.
        tvResearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvResearch.setVisibility(View.GONE);
                cprogress.setVisibility(View.VISIBLE);
                mCurrentProgress = 0;
                connect = false;
                tvBtn.setText(R.string.app_common_cancel);
                if (connectNetMethod == 0) {
                    wifiConnect();
                } else if (connectNetMethod == 1) {
                    apConnect();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // However the screen is left, configuration stops and the progress loop ends.
        connect = true;
        if (connectNetMethod == 0) {
            EZOpenSDK.getInstance().stopConfigWiFi();
        } else if (connectNetMethod == 1) {
            EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
        }
        super.onDestroy();
    }

    /**
     * wifi配置
     */
    private void wifiConnect() {
        // The progress thread starts before configuration, so the timeout runs even if the SDK
        // never calls back.
        new Thread(new ProgressRunable()).start();
        EZOpenSDK.getInstance().startConfigWifi(mContext, serial, ssid, wifiPsw, new EZOpenSDKListener.EZStartConfigWifiCallback() {
            @Override
            public void onStartConfigWifiCallback(String s, final EZConstants.EZWifiConfigStatus ezWifiConfigStatus) {
                // The callback's views are updated on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the platform-registered status ends the flow: it stops
                        // configuration, sets connect and switches the button to next, while the
                        // Wi-Fi-connected status only updates the text.
                        if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                            tvProgressInfo.setText(R.string.add_camera_connect_wifi_success);
                        } else if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                            EZOpenSDK.getInstance().stopConfigWiFi();
                            tvProgressInfo.setText(R.string.add_camera_connect_can_next);
                            connect = true;
                            tvBtn.setText(R.string.app_common_next);
                        }
                    }
                });

            }
        });
    }

    /**
     * ap配置
     */
    private void apConnect() {
        new Thread(new ProgressRunable()).start();
        EZOpenSDK.getInstance().startAPConfigWifiWithSsid(ssid, wifiPsw, serial, verification, new APWifiConfig.APConfigCallback() {
            @Override
            public void onSuccess() {
                // Setting connect first makes the progress loop stop at its next check, before it
                // can reach the total.
                connect = true;
                EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
                tvProgressInfo.setText(R.string.add_camera_connect_wifi_success);
                //连接成功后，需将热点删除
                EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
                tvBtn.setText(R.string.app_common_next);
            }

            @Override
            public void OnError(int errorStatus) {
                EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
                // Forcing progress to the total ends the loop on its next check, and the loop then
                // shows the retry link.
                mCurrentProgress = mTotalProgress;
                // Codes 1, 2, 3, 4 and 15 each have their own message; any other code shows the
                // default one.
                switch (errorStatus) {
                    case 1:
                        tvProgressInfo.setText("参数错误");
                        break;
                    case 2:
                        tvProgressInfo.setText("设备ap热点密码错误");
                        break;
                    case 3:
                        tvProgressInfo.setText("连接ap热点异常");
                        break;
                    case 4:
                        tvProgressInfo.setText("搜索WiFi热点错误");
                        break;
                    case 15:
                        tvProgressInfo.setText("连接超时");
                        break;
                    default:
                        tvProgressInfo.setText("未知错误");
                        break;
                }
            }

            @Override
            public void onErrorNew(ConfigWifiErrorEnum configWifiErrorEnum) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen closes this screen, and passing RESULT_OK on lets
        // the screen that started this one close as well.
        if (resultCode == RESULT_OK && requestCode == Constant.RequestCode.ADD_EZ_DEVICE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_camera_net;
    }

    /**
     * Each pass checks both conditions before stepping. For example, with no callback at all,
     * progress goes 1, 2, … 100, the loop exits after the hundredth step, and the retry link
     * appears.
     */
    class ProgressRunable implements Runnable {
        //子线程
        @Override
        public void run() {
            while ((mCurrentProgress < mTotalProgress) && !connect) {
                mCurrentProgress++;
                cprogress.setProgress(mCurrentProgress);
                try {
                    // An interrupt is only logged and the loop carries on.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached on timeout or AP error. If connect ended the loop first, progress stays below
            // the total and nothing changes here.
            if (mCurrentProgress >= mTotalProgress) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Only the Wi-Fi route is stopped here; on the AP route, an error has
                        // already stopped configuration before it forced progress to the total.
                        if (connectNetMethod == 0) {
                            //取消配网
                            EZOpenSDK.getInstance().stopConfigWiFi();
                        }
                        tvResearch.setVisibility(View.VISIBLE);
                        cprogress.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
