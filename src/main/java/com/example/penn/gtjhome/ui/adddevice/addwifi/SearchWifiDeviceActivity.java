/*
 * Searches for Wi-Fi devices with Espressif's ESPTouch and lets the user pick one to save. The
 * network name, BSSID and password arrive as extras, and a broadcast receiver refreshes the name
 * and BSSID when the Wi-Fi connection changes. A background ProgressRunable starts the ESPTouch
 * task through searchWifiDevice and then advances a circular progress view once per second, while
 * devices are added to the list as ESPTouch reports them. When the progress reaches its maximum,
 * the task is disposed and a re-search button appears. Picking a device and tapping Next builds a
 * Device from its BSSID and opens the save screen.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.EspNetUtil;
import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SearchWifiDeviceActivity extends BaseTitleActivity {

    @BindView(R.id.rv_wifi_devices)
    RecyclerView rvWifiDevices;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.tv_research)
    TextView tvResearch;

    @BindView(R.id.cpv)
    CircleProgressView cpv;

    /**
     * Raw SSID bytes of the connected network as the platform reports them; when null,
     * searchWifiDevice encodes the ssid string instead.
     */
    private byte[] ssidOriginalData;

    /**
     * A constant false, so the password sent is always the bytes of the psd extra and never the
     * fixed key below.
     */
    private final static boolean AES_ENABLE = false;

    private String ssid, bssid,psd;

    private DeviceCategoryBean.DeviceBean deviceBean;

    private final static String AES_SECRET_KEY = "1234567890123456";

    private SearchWifiDeviceRvAdapter searchRvAdapter;

    /**
     * Shared by the progress thread, which raises it by 1 each second, and the re-search handler,
     * which resets it to 0.
     */
    private int mCurrentProgress = 0;

    /**
     * At one step per second, 100 gives a search window of about 100 seconds.
     */
    private int mTotalProgress = 100;

    /**
     * Sent to ESPTouch as the expected result count. "-1" has two bytes, so the empty check in
     * searchWifiDevice is skipped and it parses to -1.
     */
    private String deviceCount = "-1";

    /**
     * Lets the progress thread and the Wi-Fi receiver stop the search; it stays null until
     * searchWifiDevice first runs.
     */
    private Disposable searchTask;

    /**
     * Set by an item click and read by Next; clearing the list on a re-search does not reset it.
     */
    private IEsptouchResult selectedDevice;

    /**
     * The callback may arrive off the main thread, so each result is posted to the UI thread
     * before the adapter is changed.
     */
    private IEsptouchListener mEsptouchListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchRvAdapter.add(result);
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_wifi_device;
    }

    @Override
    protected void preInitView() {
        setTitleName("搜索设备");
        // These are only starting values; the network-state receiver overwrites ssid and bssid
        // with those of the connected network.
        ssid = getIntent().getStringExtra("ssid");
        bssid = getIntent().getStringExtra("bssid");
        psd = getIntent().getStringExtra("psd");
        deviceBean = (DeviceCategoryBean.DeviceBean)getIntent().getSerializableExtra("device");
    }

    @Override
    protected void initView() {
        IntentFilter filter = new IntentFilter(
                WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Keeps ssid, bssid and the raw SSID bytes in step with the connected network, so a later
        // search uses the current network. onDestroy unregisters it.
        registerReceiver(mReceiver, filter);
        rvWifiDevices.setLayoutManager(new LinearLayoutManager(mContext));
        searchRvAdapter = new SearchWifiDeviceRvAdapter(mContext);
        rvWifiDevices.setAdapter(searchRvAdapter);
        cpv.setMaxProgress(mTotalProgress);
        // Starts the first search at once; the thread launches the ESPTouch task and then drives
        // the progress view.
        new Thread(new ProgressRunable()).start();

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
        // Resets the screen for a new search: it empties the list, swaps the re-search button for
        // the progress view, sets the count back to 0 and starts a new ProgressRunable, which
        // starts a new ESPTouch task.
        tvResearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onItemClick(View itemView, int position) {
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
                // The BSSID must be longer than 6 characters, because its last six characters are
                // kept.
                String mac = selectedDevice.getBssid();
                if (TextUtils.isEmpty(mac) || mac.length() <= 6)
                {
                    ToastUtils.showToast("设备信息缺失，无法选择");
                    return;
                }
                // For a BSSID ending in "a1b2c3", this gives "a1b2c3", then "00a1b2c3", stored
                // upper-cased as "00A1B2C3".
                String lastMac = mac.substring(mac.length() - 6);
                lastMac = "00" + lastMac;
                device.setWifiMac(lastMac.toUpperCase());
                device.setType(2);
                // The image key is the category code alone when the kind is empty, otherwise code
                // and kind joined by an underscore; code "ab" with kind "1" gives "ab_1".
                device.setImgUrl(TextUtils.isEmpty(deviceBean.getDeviceKind())?deviceBean.getDeviceCode():deviceBean.getDeviceCode()+"_"+deviceBean.getDeviceKind());
                device.setName(deviceBean.getDeviceName());
                device.setDeviceType(deviceBean.getDeviceType());
                Intent intent = new Intent(mContext,SaveDeviceActivity.class);
                intent.putExtra("device",device);
                // Request code 111 is matched in onActivityResult, which passes a success back to
                // this screen's caller.
                startActivityForResult(intent,111);

            }
        });
    }

    /**
     * Builds and runs one ESPTouch task per call inside an Observable whose subscription ends at
     * the activity's DESTROY event. The final result list is only logged, since devices already
     * reach the adapter one by one through mEsptouchListener.
     */
    private void searchWifiDevice(){
        searchTask = Observable.create(new ObservableOnSubscribe<List<IEsptouchResult>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IEsptouchResult>> emitter) throws Exception {
                // Prefers the raw bytes from the receiver, which keep the exact octets of the
                // network name, and falls back to encoding the ssid string when they are null.
                byte[] ssid = ssidOriginalData == null ? ByteUtil.getBytesByString(SearchWifiDeviceActivity.this.ssid)
                        : ssidOriginalData;
                byte[] password = AES_ENABLE ? AES_SECRET_KEY.getBytes() : ByteUtil.getBytesByString(psd);

                // Converted from the extra's BSSID or from the latest Wi-Fi change, whichever was
                // set last.
                byte[] bssid = EspNetUtil.parseBssid2bytes(SearchWifiDeviceActivity.this.bssid);
                byte[] deviceCount = SearchWifiDeviceActivity.this.deviceCount.getBytes();

                IEsptouchTask task = new EsptouchTask(ssid, bssid, password,
                        null, JZHomeApplication.getInstance());
                // With deviceCount "-1" this gives -1; an empty string would also give -1 through
                // the length check instead of failing to parse.
                int count = deviceCount.length == 0 ? -1 : Integer.parseInt(new String(deviceCount));
                // The listener is attached before execution so that devices found while the task
                // runs reach the list.
                task.setEsptouchListener(mEsptouchListener);
                // Emits the whole result list once, after execution ends.
                emitter.onNext(task.executeForResults(count));
            }
        }).compose(RxTransformer.<List<IEsptouchResult>>observeOnToMain())
                .compose(mProvider.<List<IEsptouchResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<IEsptouchResult>>() {
                    @Override
                    public void accept(List<IEsptouchResult> esptouchResults) throws Exception {
                        Log.d("----ESP----",esptouchResults.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only NETWORK_STATE_CHANGED_ACTION is handled, and the current connection is read
            // from WifiManager rather than from the broadcast's extras.
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    SearchWifiDeviceActivity.this.onWifiChanged(wifiInfo);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * A null connection info stops the running search. Otherwise the surrounding quotes the
     * platform puts on the name are stripped, so "MyNet" with its quote marks becomes MyNet, and
     * the raw bytes and BSSID are refreshed. The reflective raw bytes replace the encoded string
     * bytes; if reflection fails they become null, and searchWifiDevice then encodes ssid itself.
     */
    private void onWifiChanged(WifiInfo info) {
        if (info == null) {
            searchTask.dispose();
        } else {
            ssid = info.getSSID();
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            ssidOriginalData = ByteUtil.getBytesByString(ssid);
            ssidOriginalData = getOriginalSsidBytes(info);
            bssid = info.getBSSID();
        }

    }

    /**
     * Reads the raw SSID octets through reflection: getWifiSsid on the WifiInfo, then getOctets on
     * the object it returns. Each caught failure, including a null result from getWifiSsid,
     * returns null so the caller falls back to the string form.
     */
    public byte[] getOriginalSsidBytes(WifiInfo info) {
        try {
            Method method = info.getClass().getMethod("getWifiSsid");
            method.setAccessible(true);
            Object wifiSsid = method.invoke(info);

            method = wifiSsid.getClass().getMethod("getOctets");
            method.setAccessible(true);
            return (byte[]) method.invoke(wifiSsid);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111){
            // A RESULT_SUCCESS result from the save screen is passed back to this screen's caller.
            if (resultCode == ResultCode.RESULT_SUCCESS){
                setResult(ResultCode.RESULT_SUCCESS);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView, so the receiver is removed when the
        // activity is destroyed.
        unregisterReceiver(mReceiver);
    }

    /**
     * Runs on its own thread: it starts the search, then raises the progress by one each second up
     * to mTotalProgress. The dispose and the visibility changes afterwards are posted to the UI
     * thread.
     */
    class ProgressRunable implements Runnable {

        @Override
        public void run() {
            searchWifiDevice();
            while(mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 1;
                cpv.setProgress(mCurrentProgress);
                try{
                    // This sleep sets the pace, so 100 steps take about 100 seconds. An interrupt
                    // is only printed and the loop goes on.
                    Thread.sleep(1000);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (mCurrentProgress >= mTotalProgress){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Disposing ends the subscription made in searchWifiDevice, and the
                        // re-search button then replaces the progress view.
                        searchTask.dispose();
                        tvResearch.setVisibility(View.VISIBLE);
                        cpv.setVisibility(View.INVISIBLE);
                    }
                });

            }

        }
    }

}
