/*
 * Shows and edits one gateway that arrives in the intent extra "device". The user can rename it,
 * set its auto-join flag, reset its Wi-Fi, ask for a device refresh or delete it. The gateWay
 * object is shared by all handlers: initView fills the views from it, and saving writes the switch
 * and name back into it. The save then sends it to the view model as a modify when id is above
 * zero, or as an add otherwise. Every action first checks the current home, and a missing home or
 * a relation value of 1 stops it with a no-permission toast.
 */
package com.example.penn.gtjhome.ui.gateway.gatewaydetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.socket.SetGatewayHandle;
import com.example.penn.gtjhome.ui.gateway.ConfigWiFiActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.widget.sweetdialog.SweetAlertDialog;

/**
 * 网关详情页
 */
public class GatewayDetailActivity extends BaseTitleActivity {

    @BindView(R.id.iv_gateway)
    ImageView ivGateway;
    @BindView(R.id.et_gateway_name)
    EditText etGatewayName;
    @BindView(R.id.rl_reset_wifi)
    RelativeLayout rlResetWifi;
    @BindView(R.id.rl_refresh)
    RelativeLayout rlRefresh;
    @BindView(R.id.tv_gateway_mac)
    TextView tvGatewayMac;
    @BindView(R.id.tv_wifi_mac)
    TextView  tvWiFiMac;
    @BindView(R.id.sb_auto_join)
    SwitchView sbAutoJoin;
    @BindView(R.id.tv_gateway_delete)
    TextView tvGatewayDelete;

    private GatewayDetailViewModel viewModel;

    private GateWay gateWay;

    /**
     * Read from the "type" extra, 0 when absent; a value of 1 keeps the delete, reset-Wi-Fi and
     * refresh rows hidden even for a saved gateway.
     */
    private int type;

    /**
     * Static, so it is shared by every instance of this screen in the process: the 60-second
     * refresh cooldown still holds after leaving and reopening the page. It stays 0 until the
     * first successful refresh.
     */
    private static long refresh_time;

    @Override
    protected void preInitView() {
        gateWay = getIntent().getParcelableExtra("device");
        type = getIntent().getIntExtra("type", 0);

        setTitleTvRight(R.string.gateway_detail_save);

        SetGatewayHandle setGatewayHandle = new SetGatewayHandle();
        // Integer.getInteger reads a JVM system property and falls back to the default when the
        // property is unset or not a number, so with no properties set the two calls use ports
        // 8686 and 8080. Both calls pass the gateway's Wi-Fi IP and Zigbee MAC.
        setGatewayHandle.setGatewayBySocketConnect(gateWay.getWifiIp(), gateWay.getZigbeeMac(), Integer.getInteger("gtjhome.gateway.port", 8686));
        setGatewayHandle.setGatewayBySocketConnect(gateWay.getWifiIp(), gateWay.getZigbeeMac(), Integer.getInteger("gtjhome.gateway.port2", 8080));
    }

    @Override
    protected void initView() {
        // The switch starts on; only a saved gateway (id above zero) that was not opened with type
        // 1 takes its state from the stored flag below.
        sbAutoJoin.setOpened(true);

        if (gateWay != null) {
            setTitleName(gateWay.getName());

            tvGatewayMac.setText(gateWay.getZigbeeMac());
            // The Wi-Fi MAC is shown in upper case whatever case is stored; the Zigbee MAC above
            // is shown as stored.
            tvWiFiMac.setText(gateWay.getWifiMac().toUpperCase());

            etGatewayName.setText(gateWay.getName());

            // The image is chosen by name in the mipmap resources: an image url of "abc" looks up
            // "icon_abc".
            String imageName = "icon_" + gateWay.getImgUrl();
            int resId = ResUtil.getResourceID(mContext, "mipmap", imageName);
            ImageManager.loadResImage(mContext, ivGateway, resId);

            // id above zero marks a gateway that is already saved, the same test the save handler
            // uses to pick modify over add.
            if (gateWay.id > 0 && type != 1) {
                tvGatewayDelete.setVisibility(View.VISIBLE);
                // Only the exact string "Y" turns the switch on; any other value leaves it off.
                // Saving writes back "Y" or "N".
                sbAutoJoin.setOpened(gateWay.getZdrwbz().equals("Y"));
                // Gateways whose image url contains "yitai" never show the reset-Wi-Fi row.
                if (!gateWay.getImgUrl().contains("yitai"))
                    rlResetWifi.setVisibility(View.VISIBLE);
                rlRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, GatewayDetailViewModelFactory.getInstance()).get(GatewayDetailViewModel.class);

        Home home = viewModel.getCurrentHome();
        // The name field uses the same rule as the action handlers, so a user without permission
        // cannot even type a new name.
        if (home == null || home.getAppUserHomeRelation() == 1)
            etGatewayName.setEnabled(false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
        // Returning true consumes the touch, so the switch does not toggle without permission;
        // returning false lets the switch handle the touch as usual.
        sbAutoJoin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return true;
                }
                return false;
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // The switch state is copied into the shared gateway before the name is checked,
                // so it is already set on the object even when an empty name then stops the save.
                gateWay.setZdrwbz(sbAutoJoin.isOpened() ? "Y" : "N");

                // Trimming makes a name of only spaces count as empty.
                String gatewayName = etGatewayName.getText().toString().trim();

                if (TextUtils.isEmpty(gatewayName)) {
                    ToastUtils.showToast(R.string.gateway_detail_name_no_empty);
                    return;
                } else {
                    gateWay.setName(gatewayName);
                }

                // A saved gateway (id above zero) is modified; anything else is added as a new
                // gateway.
                if (gateWay.id > 0) {
                    viewModel.modifyGateway(gateWay, mProvider, new CommonCallback() {
                        @Override
                        public void success(String message) {

                            ToastUtils.showToast(R.string.gateway_detail_save_success);

                            // After a successful save, two events are posted on the RxBus:
                            // CLEAR_AND_SUBSCRIBE for the Zigbee MAC, and SUBSCRIBE for the MAC
                            // with "_Fhwise" added, so MAC "X" gives "X_Fhwise".
                            RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.CLEAR_AND_SUBSCRIBE, gateWay.getZigbeeMac()));
                            RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, gateWay.getZigbeeMac() + "_Fhwise"));
                            // RESULT_OK tells the calling screen that the gateway was saved.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                } else {
                    viewModel.addGateway(gateWay, mProvider, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            ToastUtils.showToast(R.string.gateway_detail_save_success);

                            // The add path posts the same two subscription events as the modify
                            // path.
                            RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.CLEAR_AND_SUBSCRIBE, gateWay.getZigbeeMac()));
                            RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, gateWay.getZigbeeMac() + "_Fhwise"));

                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                }
            }
        });

        rlResetWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // The Wi-Fi setup screen gets the whole gateway object in the extra "gateway".
                Intent intent = new Intent(mContext, ConfigWiFiActivity.class);
                intent.putExtra("gateway", gateWay);
                startActivity(intent);
            }
        });

        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // If the last successful refresh was at time t, a tap at t + 30000 ms gives 30000
                // < 60000 and is blocked. A tap at t + 60000 ms or later goes through.
                if (System.currentTimeMillis() - refresh_time < 60000) {
                    ToastUtils.showToast("两次设备刷新的间隔至少需要60秒");
                    return;
                }

                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.gateway_detail_refresh))
                        .setContentText(getString(R.string.gateway_detail_refresh_content))
                        .setCancelText(getString(R.string.app_common_cancel))
                        .setConfirmText(getString(R.string.app_common_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // The refresh request carries neither the gateway nor the
                                // lifecycle provider, unlike the save and delete calls.
                                viewModel.getDeviceRefresh(new CommonCallback() {
                                    @Override
                                    public void success(String message) {
                                        // The cooldown starts only on success, so after a failed
                                        // refresh the user can try again at once.
                                        refresh_time = System.currentTimeMillis();
                                        ToastUtils.showToast(R.string.gateway_detail_refresh_success);
                                    }

                                    @Override
                                    public void error(String message) {
                                        ToastUtils.showToast(message);
                                    }
                                });
                            }
                        }).show();

            }
        });

        tvGatewayDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.gateway_detail_delete_title))
                        .setContentText(getString(R.string.gateway_detail_delete_content))
                        .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                        .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();

                                viewModel.deleteGateway(gateWay, mProvider, new CommonCallback() {
                                    @Override
                                    public void success(String message) {
                                        ToastUtils.showToast(R.string.gateway_detail_delete_success);
                                        // Deleting finishes without calling setResult, so the
                                        // caller gets the default cancelled result, not RESULT_OK.
                                        finish();
                                    }

                                    @Override
                                    public void error(String message) {
                                        ToastUtils.showToast(message);
                                    }
                                });

                            }
                        }).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gateway_detail;
    }
}
