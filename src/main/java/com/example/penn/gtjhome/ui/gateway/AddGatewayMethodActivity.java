/*
 * Offers two ways to add a gateway: scanning a code with the zxing CaptureActivity, or opening
 * AddGatewayByInputActivity for manual entry. A scanned string is byte-reversed by getInverseMac
 * and passed to the view model's getMac while a loading dialog is shown. The value that comes back
 * becomes the Zigbee MAC of a GateWay built in toSaveGateway, which then opens
 * GatewayDetailActivity. All three child screens are started for a result under the request codes
 * below. onActivityResult closes this screen once the manual path or the save step reports
 * RESULT_OK.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.ui.gateway.gatewaydetail.GatewayDetailActivity;
import com.example.penn.gtjhome.ui.gateway.gatewaydetail.GatewayDetailViewModel;
import com.example.penn.gtjhome.ui.gateway.gatewaydetail.GatewayDetailViewModelFactory;
import com.example.penn.gtjhome.util.ToastUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class AddGatewayMethodActivity extends BaseTitleActivity {
    /**
     * Request codes routed in onActivityResult: a scan result is processed there, while RESULT_OK
     * from the input or save screen just closes this activity.
     */
    private static final int REQUEST_CODE_SCAN_BOJING = 1000;
    private static final int REQUEST_CODE_INPUT_BOJING = 1001;
    private static final int REQUEST_CODE_SAVE_BOJING = 1002;
    @BindView(R.id.rl_scan_method)
    RelativeLayout rlScanMethod;
    @BindView(R.id.rl_edit_method)
    RelativeLayout rlEditMethod;

    /**
     * Obtained in initViewModel from the shared factory and used only for the getMac lookup after
     * a scan.
     */
    private GatewayDetailViewModel viewModel;
    /**
     * Non-cancelable dialog shown while getMac runs. Both callback branches dismiss it, so the
     * screen cannot stay locked after either outcome.
     */
    private LoadingDailog loadingDailog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_gateway_method;
    }

    @Override
    protected void initView() {
        setTitleName("添加方式");
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.home_wait_loading))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, GatewayDetailViewModelFactory.getInstance()).get(GatewayDetailViewModel.class);
    }

    @Override
    protected void bindListener() {
        rlScanMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner reads its options from the zxingConfig extra: beep and vibration on
                // a hit, barcodes decoded as well as QR codes, a frame in the app color, and no
                // full-screen scanning.
                Intent intent = new Intent(mContext, CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);
                config.setShake(true);
                config.setDecodeBarCode(true);
                config.setReactColor(R.color.app_color);
                config.setFrameLineColor(R.color.app_color);
                config.setFullScreenScan(false);
                intent.putExtra("zxingConfig",config);
                startActivityForResult(intent, REQUEST_CODE_SCAN_BOJING);
            }
        });
        rlEditMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddGatewayByInputActivity.class);
                startActivityForResult(intent, REQUEST_CODE_INPUT_BOJING);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so the user stays here and can pick a
        // method again.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN_BOJING) {
                //扫一扫
                if (data != null) {
                    // codedContent holds the decoded text of the scanned code.
                    String inputValue = data.getStringExtra("codedContent");
                    loadingDailog.show();
                    viewModel.getMac(getInverseMac(inputValue), mProvider, new EasyCommonCallback<String>() {
                        @Override
                        public void success(String data, String extra) {
                            loadingDailog.dismiss();
                            // The string returned by getMac becomes the new gateway's Zigbee MAC.
                            toSaveGateway(data);
                        }
                        @Override
                        public void error(String message) {
                            loadingDailog.dismiss();
                            ToastUtils.showToast(message);

                        }
                    });
                }
            } else if (requestCode == REQUEST_CODE_INPUT_BOJING || requestCode == REQUEST_CODE_SAVE_BOJING) {
                //手动添加或保存网关完成后关闭
                AddGatewayMethodActivity.this.finish();
            }
        }
    }

    /**
     * 输入码一般是倒过来的，所以需要按字节反转得到真正的mac地址
     */
    private String getInverseMac(String origin) {
        // Walks the string two characters at a time and inserts each pair at the front, so the
        // pairs come out in reverse order: "A1B2C3" gives "A1", then "B2A1", then "C3B2A1". With
        // an odd length the loop stops before the lone last character, so "ABC" gives "AB", and an
        // empty string gives "".
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < origin.length() - 1; i = i + 2) {
            builder.insert(0, origin.substring(i, i + 2));
        }
        return builder.toString();
    }

    /**
     * 跳到网关详情保存网关
     */
    private void toSaveGateway(String mac) {
        GateWay gateWay = new GateWay();
        // The Wi-Fi IP comes from the system property gtjhome.gateway.ip, and the shown default is
        // used when that property is unset.
        gateWay.setWifiIp(System.getProperty("gtjhome.gateway.ip", "255.255.255.255"));
        gateWay.setWifiMac("0FAA");
        gateWay.setZigbeeMac(mac);
        // ConfigWiFiActivity checks for an image name containing "bojin", and such gateways get
        // their Wi-Fi settings sent as a command instead of going to the connect screen.
        gateWay.setImgUrl("gateway_bojin");
        gateWay.setName("以太网网关（铂金版）");
        gateWay.setZdrwbz("Y");
        Intent intent = new Intent(mContext, GatewayDetailActivity.class);
        // The gateway travels as the device extra. The result comes back under
        // REQUEST_CODE_SAVE_BOJING, and RESULT_OK there closes this activity as well.
        intent.putExtra("device", gateWay);
        startActivityForResult(intent, REQUEST_CODE_SAVE_BOJING);
    }
}
