/*
 * Searches the LAN for gateways during a 100-second ring, listing each Zigbee MAC once, and lets
 * the user tap one and press Next. With a gateway passed in, the pick must have the same Zigbee
 * MAC; its Wi-Fi MAC and IP are copied over and GatewayDetailActivity opens in update mode ("type"
 * 1). Otherwise the pick opens as a new gateway, named and given an image key from the chosen
 * device category. An OK result from the detail screen closes this one with OK as well.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.socket.ScanGatewayHandle;
import com.example.penn.gtjhome.ui.gateway.gatewaydetail.GatewayDetailActivity;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.util.searchgateway.SearchGateway;
import com.example.penn.gtjhome.widget.CircleProgressView;

public class ScanGatewayActivity extends BaseTitleActivity {

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_research)
    TextView tvResearch;
    @BindView(R.id.rv_gateway)
    RecyclerView rvGateway;
    @BindView(R.id.cprogress)
    CircleProgressView cprogress;

    private DeviceCategoryBean.DeviceBean deviceBean;
    private SearchGateway searchGateway;
    private ScanGatewayRvAdapter scanGatewayRvAdapter;
    /**
     * Set only by a list tap and cleared by re-search; Next refuses to go on while it is null.
     */
    private GateWay selectedGateway;
    /**
     * Non-null only when an existing gateway is being updated; it then restricts which listed
     * gateway may be chosen.
     */
    private GateWay gateWay;
    private int mCurrentProgress = 0;
    private int mTotalProgress = 100;

    @Override
    protected void initData() {

    }

    @Override
    protected void preInitView() {
        setTitleName(R.string.addgateway_scan_gateway_title);
        this.deviceBean = (DeviceCategoryBean.DeviceBean) getIntent().getSerializableExtra("device");
        this.gateWay = getIntent().getParcelableExtra("gateway");
        searchGateway = SearchGateway.getInstance();
        // Scan results fill the list through this callback, and onDestroy unregisters it again.
        // Errors are ignored here, so the ring keeps counting after a failed search.
        searchGateway.setScanGatewayCallback(new ScanGatewayHandle.OnScanGatewayCallback() {
            @Override
            public void onError(Exception ex) {

            }

            @Override
            public void onResult(String ip, String mac, String type, String deviceId) {
                boolean isNoContain = true;
                // A linear scan over the listed gateways drops repeat answers from a Zigbee MAC
                // that is already shown.
                for (GateWay gateway : scanGatewayRvAdapter.getDatas()) {
                    if (gateway.getZigbeeMac().equals(deviceId)) {
                        isNoContain = false;
                        break;
                    }
                }

                if (isNoContain) {
                    // A new row holds only the Wi-Fi IP, Wi-Fi MAC and Zigbee MAC; name and image
                    // are filled in only once the row is chosen for adding.
                    GateWay sgateway = new GateWay();
                    sgateway.setWifiIp(ip);
                    sgateway.setWifiMac(mac);
                    sgateway.setZigbeeMac(deviceId);
                    scanGatewayRvAdapter.add(sgateway);
                    scanGatewayRvAdapter.notifyDataSetChanged();
                }
            }
        });

        startConfigAndSearchGateWay();
    }

    @Override
    protected void initView() {
        rvGateway.setLayoutManager(new LinearLayoutManager(mContext));
        scanGatewayRvAdapter = new ScanGatewayRvAdapter(mContext);
        rvGateway.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray));
        rvGateway.setAdapter(scanGatewayRvAdapter);
        cprogress.setMaxProgress(mTotalProgress);
        ThreadPoolManager.instance().execute(new ProgressRunable());
    }

    @Override
    protected void bindListener() {
        scanGatewayRvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // A tap only records the choice; nothing moves on until Next is pressed.
                selectedGateway = scanGatewayRvAdapter.getData(pos);
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGateway != null) {
                    // Example: if the passed gateway has Zigbee MAC A and the user taps B, a MAC
                    // mismatch toast shows and the screen stays open.
                    if (gateWay != null && !TextUtils.equals(gateWay.getZigbeeMac(), selectedGateway.getZigbeeMac())) {
                        ToastUtils.showToast(mContext, R.string.addgateway_scan_gateway_mac_error);
                        return;
                    }
                    stopConfigAndSearchGateWay();// 停止搜索网关
                    Intent intent = new Intent(mContext, GatewayDetailActivity.class);
                    if (gateWay != null) { // 如果网关不为空，是传过来的，不用添加，就直接修改，然后关闭当前
                        // The passed gateway keeps its own fields and takes only the Wi-Fi MAC and
                        // IP of the pick.
                        gateWay.setWifiMac(selectedGateway.getWifiMac());
                        gateWay.setWifiIp(selectedGateway.getWifiIp());
                        intent.putExtra("device", gateWay);
                        intent.putExtra("type", 1);
                    } else {// 如果为null，需要添加后再跳转过去，并且给与选中设备的图标和名字
                        intent.putExtra("device", selectedGateway);
                        // The image key joins device code and kind with an underscore; code "A1"
                        // and kind "2" give "A1_2".
                        selectedGateway.setName(deviceBean.getDeviceName());
                        selectedGateway.setImgUrl(deviceBean.getDeviceCode() + "_" + deviceBean.getDeviceKind());
                    }
                    // The request code SCANGATEWAY_GATEWAY must match the one in onActivityResult,
                    // so that a saved gateway closes this screen too.
                    startActivityForResult(intent, Constant.RequestCode.SCANGATEWAY_GATEWAY);
                } else {
                    ToastUtils.showToast(mContext, R.string.addgateway_scan_gateway_no_mac);
                }
            }
        });

        tvResearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-search wipes progress, choice and list, so gateways found earlier must answer
                // again to reappear.
                mCurrentProgress = 0;
                selectedGateway = null;
                scanGatewayRvAdapter.clearAll();
                scanGatewayRvAdapter.notifyDataSetChanged();
                startConfigAndSearchGateWay();
                cprogress.setVisibility(View.VISIBLE);
                tvResearch.setVisibility(View.GONE);

                ThreadPoolManager.instance().execute(new ProgressRunable());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.RequestCode.SCANGATEWAY_GATEWAY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_gateway;
    }


    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            // About 100 one-second steps, ending early only when the screen is destroyed or the
            // count already stands at the total.
            while (!isDestroyed() && mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 1;
                cprogress.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(1000);  // 延时1000ms
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("SearchGateway", "--跳出循环---");
            // Only a completed count stops the search and swaps the ring for the re-search button;
            // an exit through destruction does nothing here.
            if (mCurrentProgress >= mTotalProgress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopConfigAndSearchGateWay();// 停止搜索
                        tvResearch.setVisibility(View.VISIBLE);
                        cprogress.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    private void startConfigAndSearchGateWay() {
        // Only the LAN search starts here; this screen sends no EasyLink configuration.
        searchGateway.startSearch();
    }

    private void stopConfigAndSearchGateWay() {
        if (searchGateway != null) {
            searchGateway.stopSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopConfigAndSearchGateWay();
        if (searchGateway != null) {
            // Clearing the callback keeps the shared SearchGateway from delivering results into
            // this destroyed screen and its adapter.
            searchGateway.setScanGatewayCallback(null);
        }
    }
}
