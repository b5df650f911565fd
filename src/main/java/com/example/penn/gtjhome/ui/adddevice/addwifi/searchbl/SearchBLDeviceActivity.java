/*
 * Runs the search step of adding a Wi-Fi device through the BLSmartHomeAPI: it sends the network
 * name and password to the device config call, probes the local network for a device at the
 * returned address, pairs with it and lists it. A ProgressRunable thread starts the search and
 * advances a circular progress view once per second; when the count reaches the total, the search
 * is disposed and the retry button shows. A Wi-Fi state receiver keeps the ssid and bssid fields
 * current. Once the user taps the listed device, Next builds a Device from it, the category bean
 * and the stored pair info, and opens the save screen for a result.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi.searchbl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.broadlink.smarthome.BLSmartHomeAPI;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.bean.blbean.ConfigParam;
import com.example.penn.gtjhome.bean.blbean.ConfigResult;
import com.example.penn.gtjhome.bean.blbean.DeviceInfo;
import com.example.penn.gtjhome.bean.blbean.DevicePairInfo;
import com.example.penn.gtjhome.bean.blbean.PairDescParam;
import com.example.penn.gtjhome.bean.blbean.PairResult;
import com.example.penn.gtjhome.bean.blbean.ProbeParam;
import com.example.penn.gtjhome.bean.blbean.ProbeResult;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.widget.CircleProgressView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 搜索蓝空设备
 */
public class SearchBLDeviceActivity extends BaseTitleActivity{

    /**
     * Request code for the save screen; onActivityResult matches it before passing the success
     * result on.
     */
    public static final int SAVE_DEVICE = 152;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.cpv)
    CircleProgressView cpv;
    @BindView(R.id.tv_research)
    TextView tvResearch;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rv_wifi_devices)
    RecyclerView rvWifiDevices;

    private SearchBLDeviceRvAdapter searchRvAdapter;
    /**
     * Network name, BSSID and password are first read from the intent and may later be replaced by
     * onWifiChanged; searchWifiDevice reads ssid and psd at the moment it runs, so a later search
     * uses the newest values.
     */
    private String ssid;
    private String bssid;
    private String psd;
    /**
     * Category bean from the intent; Next reads its code, kind and name to build the Device.
     */
    private DeviceCategoryBean.DeviceBean deviceBean;
    private BLSmartHomeAPI mNetworkAPI;
    /**
     * Set by a list tap and not cleared by a new search; Next refuses to go on while it is null.
     */
    private DeviceInfo selectedDevice;
    /**
     * Subscription of the latest search; each ProgressRunable run replaces it, and the end of the
     * count, onWifiChanged and onDestroy dispose it.
     */
    private Disposable searchTask;
    /**
     * Written by the worker thread and reset to 0 by the retry tap; 100 ticks at one per second
     * give a search window of about 100 seconds.
     */
    private int mCurrentProgress = 0;//当前进度
    private int mTotalProgress = 100; //进度
    /**
     * Pair result from a successful DevicePair call; Next writes it as JSON into the Device's
     * actions, and it stays null until a pairing succeeds.
     */
    private DevicePairInfo mDevicePairInfo;

    /**
     * Runs off the main thread: it starts a search, then steps the progress one unit per second
     * until the total is reached or the activity is destroyed.
     */
    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            searchWifiDevice();
            // isDestroyed is checked on every tick so the thread stops once the activity is gone.
            while (!isDestroyed() && mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 1;
                cpv.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a finished count, not an exit caused by destroy, cancels the search and shows
            // the retry button; the view changes go through runOnUiThread because this code runs
            // on the worker thread.
            if (mCurrentProgress >= mTotalProgress) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        searchTask.dispose();
                        tvResearch.setVisibility(View.VISIBLE);
                        cpv.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }

    @Override
    protected void preInitView() {
        // The API instance must exist before any search starts, since every step of
        // searchWifiDevice calls it.
        mNetworkAPI = BLSmartHomeAPI.getInstanceBLNetwork(this);
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        bssid = intent.getStringExtra("bssid");
        psd = intent.getStringExtra("psd");
        deviceBean = (DeviceCategoryBean.DeviceBean) intent.getSerializableExtra("device");
    }

    @Override
    protected void initView() {
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Because this action is a sticky broadcast, the receiver can run right after registering
        // and replace the SSID taken from the intent; onDestroy unregisters it.
        registerReceiver(mReceiver, filter);
        rvWifiDevices.setLayoutManager(new LinearLayoutManager(mContext));
        searchRvAdapter = new SearchBLDeviceRvAdapter(mContext);
        rvWifiDevices.setAdapter(searchRvAdapter);
        // Matches the view's maximum to mTotalProgress so a full count fills the circle.
        cpv.setMaxProgress(mTotalProgress);

        // Starts the first search and count as soon as the views are ready.
        new Thread(new ProgressRunable()).start();
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_wifi_device;
    }

    @Override
    protected void bindListener() {
        tvResearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old result, then restarts the count from 0 on a fresh thread, which
                // runs a new search and replaces searchTask.
                searchRvAdapter.clearAll();
                searchRvAdapter.notifyDataSetChanged();
                tvResearch.setVisibility(View.GONE);
                cpv.setVisibility(View.VISIBLE);
                mCurrentProgress = 0;
                new Thread(new ProgressRunable()).start();
            }
        });
        searchRvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only records the choice; the adapter draws the check mark.
                selectedDevice = searchRvAdapter.getData(position);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Device device = new Device();
                if (selectedDevice == null){
                    ToastUtils.showToast("请选择设备");
                    return;
                }
                // The MAC is stored upper-cased, for example "ab:cd" becomes "AB:CD".
                device.setWifiMac(selectedDevice.getMac().toUpperCase());
                device.setType(2);
                device.setDeviceType("RM");
                // The image key is the device code alone when the kind is empty, otherwise code
                // and kind joined by an underscore: code "A" with kind "B" gives "A_B".
                device.setImgUrl(TextUtils.isEmpty(deviceBean.getDeviceKind()) ? deviceBean.getDeviceCode() : deviceBean.getDeviceCode() + "_" + deviceBean.getDeviceKind());
                device.setName(deviceBean.getDeviceName());
                // Actions carry the pair info from the last successful pairing as JSON.
                device.setActions(mGson.toJson(mDevicePairInfo));
                Intent intent = new Intent(mContext, SaveDeviceActivity.class);
                intent.putExtra("device", device);
                // The result returns to onActivityResult under SAVE_DEVICE.
                startActivityForResult(intent, SAVE_DEVICE);
            }
        });
    }

    /**
     * Builds and subscribes an Observable whose subscribe body runs the whole blocking chain of
     * config, probe and pair, then emits either one DeviceInfo followed by completion or one error
     * whose message is shown as a toast.
     */
    private void searchWifiDevice() {
        searchTask = Observable.create(new ObservableOnSubscribe<DeviceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceInfo> emitter) throws Exception {
                ConfigParam param = new ConfigParam();
                param.setSsid(ssid);
                param.setPassword(psd);
                param.setTimeout(60);
                param.setCfgversion(3);

                // An empty reply counts as no response; a parsed reply with status 0 means config
                // started and carries the device address used below.
                String configRet = mNetworkAPI.deviceEasyConfig("ConfigStart",mGson.toJson(param));
                if (!TextUtils.isEmpty(configRet)) {
                    Log.d("----BL----","result:"+configRet);
                    ConfigResult configResult = mGson.fromJson(configRet,ConfigResult.class);
                    if (configResult.getStatus() == 0){
                        int i = 10;//查找10次不到就跳出
                        DeviceInfo deviceInfo = null;
                        boolean foundDevice = false;
                        // Built to match a probe entry's lanaddr: a config address X becomes
                        // "X@80", and the comparison ignores case.
                        String pairIp =configResult.getDevaddr() + "@80";
                        // i-- > 0 lets the body run at most 10 times (i is tested from 10 down to
                        // 1), and the loop also ends as soon as a match is found.
                        while (i-- > 0 && !foundDevice) {
                            ProbeParam probeParam = new ProbeParam();
                            probeParam.setScantime(2000);
                            probeParam.setVersion(1);
                            String probeGson = mGson.toJson(probeParam);
                            // An empty probe reply just uses up one attempt, while a reply that
                            // fails to parse ends the search with an error.
                            String probeRet = mNetworkAPI.deviceProbe("DeviceProbe",probeGson);
                            if (!TextUtils.isEmpty(probeRet)){
                                Log.d("----BL----","probeRet:"+probeRet);
                                try {
                                    //探测局域网内的蓝空设备
                                    ProbeResult probeResult = mGson.fromJson(probeRet, ProbeResult.class);
                                    if (probeResult.getStatus() == 0) {
                                        List<DeviceInfo> infoList;
                                        if ((infoList = probeResult.getList()) != null){
                                            //发现蓝空设备
                                            for (DeviceInfo info : infoList) {
                                                if (info.getLanaddr().equalsIgnoreCase(pairIp)){
                                                    deviceInfo = info;
                                                    foundDevice = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e){
                                    // Each emit in this chain first checks isDisposed, so nothing
                                    // is sent after the subscriber has gone.
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new Throwable("设备配置失败"));
                                    }
                                    return;
                                }
                            }
                        }

                        // Null here means every attempt passed without a matching address.
                        if (deviceInfo != null){
                            PairDescParam pairDescParam = new PairDescParam();
                            pairDescParam.setDeviceInfo(deviceInfo);
                            String pairGson = mGson.toJson(pairDescParam);
                            String pairRet = mNetworkAPI.devicePair("DevicePair",pairGson);
                            Log.d("----BL----","DevicePair:"+pairRet);
                            if (!TextUtils.isEmpty(pairRet)) {
                                PairResult pairResult = mGson.fromJson(pairRet,PairResult.class);
                                if (pairResult.getStatus() == 0){
                                    // Stored before emitting, so it is already set when the device
                                    // appears in the list and Next can be pressed.
                                    mDevicePairInfo = pairResult.getDevicePairedInfo();
                                    if (!emitter.isDisposed()) {
                                        emitter.onNext(deviceInfo);
                                        emitter.onComplete();
                                    }
                                } else {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new Throwable("设备配对失败"));
                                    }
                                }
                            } else {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new Throwable("设备配对失败"));
                                }
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Throwable("未发现新配置的设备"));
                            }
                        }
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable("设备配置失败"));
                        }
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("无响应"));
                    }
                }
            }

        }).compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new Consumer<DeviceInfo>() {
                    @Override
                    public void accept(DeviceInfo deviceInfo) throws Exception {
                        // Each success replaces the list contents, so the list holds at most one
                        // device.
                        Log.d("----DeviceInfo----",deviceInfo.toString());
                        searchRvAdapter.clearAll();
                        searchRvAdapter.add(deviceInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error text from the chain is shown as a toast, and nothing is
                        // retried automatically.
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Registered in initView and unregistered in onDestroy, so it lives as long as the screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action is ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    onWifiChanged(wifiInfo);
                    break;
            }
        }
    };

    /**
     * Null connection info cancels the running search; otherwise the ssid and bssid fields are
     * refreshed for the next search.
     */
    private void onWifiChanged(WifiInfo info) {
        if (info == null) {
            searchTask.dispose();
        } else {
            ssid = info.getSSID();

            // Android reports a text SSID wrapped in double quotes, so "\"Home\"" becomes "Home";
            // a name without surrounding quotes is kept as is.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            bssid = info.getBSSID();
        }
    }

    @Override
    protected void onDestroy() {
        // searchTask is null if no search has been subscribed yet; disposing it here stops any
        // pending result from reaching the views.
        if (searchTask != null) {
            searchTask.dispose();
        }
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result RESULT_SUCCESS from the save screen is passed back and this screen closes, so the
        // caller sees the same result.
        if (requestCode == SAVE_DEVICE && resultCode == ResultCode.RESULT_SUCCESS){
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }
}
