/*
 * Pushes the phone's Wi-Fi name, and the password passed as "psw", to a gateway through EasyLink
 * while a ring counts up one step per second to 100. On Next it either finishes the job itself or
 * hands it off. With a gateway in the intent, it stops EasyLink, searches the LAN for that
 * gateway's Zigbee MAC for up to 5 seconds and saves the found IP through the gateway repository.
 * Without one, it opens ScanGatewayActivity. The UI thread and the background ProgressRunable
 * share mCurrentProgress and mProgressRound, and a Handler message with what 1 acts as the search
 * timeout; either path closes the screen with RESULT_OK on success.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.Injection;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.socket.ScanGatewayHandle;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.searchgateway.SearchGateway;
import com.example.penn.gtjhome.widget.CircleProgressView;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class GatewayConnectWifiActivity extends BaseTitleActivity {

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_research)
    TextView tvResearch;
    @BindView(R.id.cprogress)
    CircleProgressView cprogress;

    /**
     * Null means a new gateway, which goes on to ScanGatewayActivity; non-null means an existing
     * gateway whose Wi-Fi IP is refreshed here, matched by its Zigbee MAC.
     */
    private GateWay gateWay;
    private DeviceCategoryBean.DeviceBean deviceBean;
    private EasyLink elink;
    private EasyLinkParams easylinkParam;
    private SearchGateway searchGateway;
    private LoadingDailog loadingDailog;
    /**
     * Counts ring steps from 0 to mTotalProgress; setting it to mTotalProgress ends the running
     * loop at its next check, at most one sleep later.
     */
    private int mCurrentProgress = 0;
    private int mTotalProgress = 100;
    /**
     * Bumped on each re-search so an older ProgressRunable sees a different round and quits.
     * Without it, two loops would advance the same counter twice per second; volatile lets the
     * pool thread see the bump.
     */
    private volatile int mProgressRound = 0;
    public static final String TAG = "--GATEWAY--";

    @Override
    protected void initData() {

    }

    @Override
    protected void preInitView() {
        setTitleName(R.string.addgateway_scan_gateway_title);
        this.deviceBean = (DeviceCategoryBean.DeviceBean) getIntent().getSerializableExtra("device");
        this.gateWay = getIntent().getParcelableExtra("gateway");
        String psw = getIntent().getStringExtra("psw");
        elink = new EasyLink(this.mContext);
        easylinkParam = new EasyLinkParams();
        // The SSID comes from EasyLink itself, while the password is only what the previous screen
        // passed in.
        easylinkParam.ssid = elink.getSSID();
        easylinkParam.password = psw;
        easylinkParam.runSecond = 60000;
        easylinkParam.sleeptime = 20;

        startConfigGateWay();
        searchGateway = SearchGateway.getInstance();
        // Results arrive through this callback on the shared SearchGateway instance; onDestroy
        // stops the search, but this screen never clears the callback.
        searchGateway.setScanGatewayCallback(new ScanGatewayHandle.OnScanGatewayCallback() {
            @Override
            public void onError(Exception ex) {
                stopSearchGateWay();
            }

            @Override
            public void onResult(String ip, String mac, String type, String deviceId) {
                // Locks the anonymous callback object, so two results arriving together cannot
                // both start a save for the same gateway.
                synchronized (this) {
                    // Results from any other gateway are ignored; a match needs the scanned
                    // deviceId to equal the stored Zigbee MAC exactly.
                    if (gateWay != null && TextUtils.equals(deviceId, gateWay.getZigbeeMac())){
                        // Stopping the search also removes the pending timeout message, so the
                        // "not found" toast cannot follow a successful match.
                        stopSearchGateWay();
                        gateWay.setWifiIp(ip);

                        // On success the OK result tells the caller to close too; on error the
                        // dialog closes and the screen stays, so the user can press Next again.
                        Injection
                                .provideGatewayRepository()
                                .modifyGateWay(gateWay, mProvider, new CommonCallback() {
                                    @Override
                                    public void success(String msg) {
                                        dismissDialog();
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void error(String msg) {
                                        dismissDialog();
                                        ToastUtils.showToast(msg);
                                    }
                                });
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {
        // Not cancelable, so the user cannot back out while a search or save is still pending.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_saving))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        if (gateWay != null){
            tvNext.setText("完成");
        }else{
            tvNext.setText("下一步");
        }
        cprogress.setMaxProgress(mTotalProgress);
        ThreadPoolManager.instance().execute(new ProgressRunable());
    }

    @Override
    protected void bindListener() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches stop EasyLink first, because the search and the next screen run
                // after configuration is over.
                stopConfigGateWay();// 关闭配置
                if (gateWay != null){
                    // The dialog stays up until a match saves, the save fails, or the 5-second
                    // timeout fires.
                    loadingDailog.show();
                    startSearchGateWay();// 开始搜索
                }else{
                    stopConfigGateWay();// 关闭配置
                    // Jumping to the total ends ProgressRunable's loop, and its after-loop block
                    // then reaches the same hidden-ring state set below.
                    mCurrentProgress = mTotalProgress;// 停掉 进度条
                    tvResearch.setVisibility(View.VISIBLE);
                    cprogress.setVisibility(View.GONE);
                    // 进入网关选择
                    Intent intent = new Intent(mContext, ScanGatewayActivity.class);
                    // gateWay is always null in this branch, so ScanGatewayActivity receives no
                    // gateway and treats the pick as a new one.
                    intent.putExtra("gateway",gateWay);
                    intent.putExtra("device", deviceBean);
                    // The request code CONNECTWIFI_SCANGATEWAY must match the one in
                    // onActivityResult, or a finished scan will not close this screen.
                    startActivityForResult(intent, Constant.RequestCode.CONNECTWIFI_SCANGATEWAY);
                }
            }
        });
        tvResearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The round is bumped before the reset; otherwise the old loop would keep running
                // from 0 alongside the new one. Example: the old loop is at 40 in round 0; the
                // click makes it round 1 with progress 0, so the old loop exits and, since 0 <
                // 100, skips its UI block.
                mProgressRound++;
                mCurrentProgress = 0;
                startConfigGateWay();
                cprogress.setVisibility(View.VISIBLE);
                tvResearch.setVisibility(View.GONE);
                ThreadPoolManager.instance().execute(new ProgressRunable());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.RequestCode.CONNECTWIFI_SCANGATEWAY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gateway_connect_wifi;
    }

    class ProgressRunable implements Runnable {
        /**
         * Captured when the runnable is constructed on the UI thread, not when the pool thread
         * starts it.
         */
        private final int mRound = mProgressRound;

        @Override
        public void run() {
            // Runs about 100 one-second steps unless the screen is destroyed, a re-search starts a
            // new round, or Next forces the total.
            while (!isDestroyed() && mRound == mProgressRound && mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 1;
                cprogress.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(1000);  // 延时1000ms
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("SearchGateway", "--跳出循环---");
            // Only a loop that reached the total hides the ring; a loop that left through
            // destruction or a new round leaves the UI alone.
            if (mCurrentProgress >= mTotalProgress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopConfigGateWay();// 关闭配置
                        tvResearch.setVisibility(View.VISIBLE);
                        cprogress.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    private void startConfigGateWay() {
        // ezCb only logs, so nothing on screen reacts to EasyLink success or failure.
        elink.startEasyLink(easylinkParam, ezCb);
    }

    private void stopConfigGateWay() {
        if (elink != null) {
            elink.stopEasyLink(ezCb);
        }
    }

    private void startSearchGateWay() {
        searchGateway.startSearch();
        // Message 1 is the timeout: if no matching gateway answers within 5 seconds, the handler
        // reports it not found.
        handler.sendEmptyMessageDelayed(1, 5 * 1000);
    }

    private void stopSearchGateWay() {
        if (searchGateway != null) {
            searchGateway.stopSearch();
            // Cancelling message 1 here keeps a stale timeout from firing during a later search.
            handler.removeMessages(1);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On timeout it stops EasyLink, shows a "gateway not found, check that its Wi-Fi setup
            // succeeded" toast and closes the dialog; it does not stop the LAN search.
            if (msg.what == 1) {
                stopConfigGateWay();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("没有找到您配置的网关，请确认网关已经配置WiFi成功");
                        dismissDialog();
                    }
                });
            }
        }
    };


    private EasyLinkCallBack ezCb = new EasyLinkCallBack() {
        @Override
        public void onSuccess(int code, String message) {
            Log.d(TAG, code + message);
        }

        @Override
        public void onFailure(int code, String message) {
            Log.d(TAG, code + message);
        }
    };


    private void dismissDialog() {
        // The isShowing check lets this run from any callback, even when the dialog was never
        // shown.
        if (!isDestroyed() && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops EasyLink, the search and its timeout before teardown, so no callback or delayed
        // message works on a finished screen.
        stopConfigGateWay();
        stopSearchGateWay();
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }
}
