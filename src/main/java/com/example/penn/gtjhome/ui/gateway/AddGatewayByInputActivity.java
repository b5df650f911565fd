/*
 * Adds a gateway whose MAC the user types in from the device label. After a length check, the
 * input's character pairs are reversed and sent through GatewayDetailViewModel.getMac while a
 * modal loading dialog is shown. On success, a GateWay with fixed connection values and the
 * returned MAC opens GatewayDetailActivity for a result. A RESULT_OK from that screen is passed
 * back to this screen's caller, and this screen then closes.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 手动输入网关 的Mac地址
 */
public class AddGatewayByInputActivity extends BaseTitleActivity {

    private GatewayDetailViewModel viewModel;
    private LoadingDailog loadingDailog;
    @BindView(R.id.et_mac)
    EditText etMac;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private static final int REQUEST_CODE_SAVE_BOJING = 1002;

    @Override
    protected void initView() {
        setTitleName("手动添加");
        // The dialog cannot be dismissed by the user, so input is blocked until a getMac callback
        // dismisses it.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.home_wait_loading))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initViewModel() {
        // The factory's shared instance supplies a GatewayDetailViewModel scoped to this activity.
        viewModel = ViewModelProviders.of(this, GatewayDetailViewModelFactory.getInstance()).get(GatewayDetailViewModel.class);
    }

    @Override
    protected void bindListener() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etMac.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入设备标签上的MAC地址");
                    return;
                } else if (etMac.length() < 16) {
                    ToastUtils.showToast("请输入16位MAC地址");
                    return;
                }
                loadingDailog.show();
                // Both callbacks dismiss the dialog before doing anything else, so it never stays
                // open after a reply.
                viewModel.getMac(getInverseMac(code), mProvider, new EasyCommonCallback<String>() {
                    @Override
                    public void success(String gatewayMac, String s1) {
                        loadingDailog.dismiss();
                        toSaveGateway(gatewayMac);
                    }

                    @Override
                    public void error(String error) {
                        loadingDailog.dismiss();
                        ToastUtils.showToast(error);
                    }
                });
            }
        });
    }

    private void toSaveGateway(String gatewayMac) {
        GateWay gateWay = new GateWay();
        gateWay.setWifiIp(System.getProperty("gtjhome.gateway.ip", "255.255.255.255")); // 固定
        gateWay.setWifiMac("0FAA");// 固定
        gateWay.setZigbeeMac(gatewayMac);
        gateWay.setImgUrl("gateway_bojin"); // 固定
        gateWay.setName("以太网网关（铂金版）");
        gateWay.setZdrwbz("Y");

        Intent intent = new Intent(mContext, GatewayDetailActivity.class);
        intent.putExtra("device", gateWay);
        startActivityForResult(intent, REQUEST_CODE_SAVE_BOJING);
    }

    /**
     * Reverses the order of two-character pairs while each pair keeps its own order. For example,
     * "A1B2C3" becomes "C3B2A1". With an odd length the last character is dropped, so "ABC"
     * becomes "AB", and empty input gives "".
     */
    private String getInverseMac(String strAscii) {
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < strAscii.length() - 1; i += 2) {
            String temp = strAscii.substring(i, i + 2);
            builder.insert(0, temp);
        }
        return builder.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_gateway_by_input;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a successful save back to whoever started this screen, then closes this screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SAVE_BOJING) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
