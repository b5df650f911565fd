/*
 * Shows one central air-conditioning device: its icon, name, room, MAC, last report time and an
 * offline hint. Below these it lists the air-conditioner devices that centerAcList returns for it.
 * A user whose home relation is not 1 may change the icon, room or name, delete the device or pick
 * listed units; anyone may open a unit's detail. The device field is read from the intent in
 * preInitView, replaced by database updates, and read by every handler, so preInitView must run
 * before initViewModel, which uses device.id. The list is reloaded on start, on an RxBus refresh
 * event and after a successful unit selection.
 */
package com.example.penn.gtjhome.ui.devicedetail.centeraircondition;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxCenterAcRefreshEvent;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CenterAirConditionActivity extends BaseTitleActivity {


    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.rv_air_conditions)
    RecyclerView rvAirConditions;
    @BindView(R.id.rl_select_ac_number)
    RelativeLayout rlSelectAcNumber;
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    /**
     * Starts as the intent's "device" extra and is replaced by each database update, so handlers
     * always send the latest copy.
     */
    private Device device;
    private DeviceDetailViewModel viewModel;
    private LoadingDailog loadingDailog;
    private EditDialog editDialog;
    /**
     * While true, database updates are ignored, so an update cannot reset the rename dialog's text
     * or swap device mid-edit.
     */
    private boolean isModify = false;
    private AirConditionNumberRvAdapter rvAdapter;
    /**
     * Kept so onDestroy can stop the RxBus subscription.
     */
    private Disposable refreshDisposable;

    @Override
    protected void preInitView() {
        // The extra must be present; initViewModel reads device.id and would fail on null.
        device = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void initView() {
        // Neither back nor an outside tap closes the dialog, so it stays until a centerAcList
        // callback dismisses it.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();

        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));

        setTitleName(R.string.devicedetail_center_air_condition);

        setTitleTvRight(R.string.devicedetail_device_delete);

        rvAirConditions.setLayoutManager(new LinearLayoutManager(mContext));

        rvAirConditions.addItemDecoration(new DividerLinearItemDecoration(mContext,LinearLayoutManager.VERTICAL,R.color.divider_gray));
        rvAdapter = new AirConditionNumberRvAdapter(mContext);

        rvAirConditions.setAdapter(rvAdapter);
        // The list doesn't handle nested scrolling itself.
        rvAirConditions.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initViewModel() {
        // The ViewModel is scoped to this activity and built by the shared factory, so it survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);

        //设备变化监听
        viewModel.getDeviceLiveData(device.id).observe(
                this, new Observer<List<Device>>() {
                    @Override
                    public void onChanged(List<Device> devices) {

                        // Skips the whole update while the rename dialog is open.
                        if (isModify) return;

                        // Only the first device of the result is used; an empty or null list
                        // leaves the screen unchanged.
                        if (devices != null && !devices.isEmpty()) {
                            device = devices.get(0);

                            // The icon is looked up by name among mipmap resources, e.g. imgUrl
                            // "x" becomes the resource "icon_x".
                            String imgName = "icon_"+device.getImgUrl();
                            int imgResId = ResUtil.getResourceID(mContext,"mipmap",imgName);
                            ImageManager.loadResImage(mContext,ivDevice,imgResId);
                            tvDeviceName.setText(device.getName());
                            // Keeps the rename dialog prefilled with the current name.
                            editDialog.setEtContent(device.getName());

                            tvZigbeeMac.setText(device.getZigbeeMac());

                            tvRoomName.setText(device.getRoomName());

                            //设置最后一次汇报时间
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                            // Formatted in the default time zone, e.g. "2020年01月02日 03:04:05".
                            String str = sdf.format(new Date(device.getSwitchTime()));
                            tvLastReportTime.setText(str);

                            // 查看设备是否有离线提示
                            long nowTime = device.getNowTime();
                            long lastReportTime = device.getSwitchTime();
                            // 3600000 ms is one hour. If nowTime is 10,000,000 and switchTime
                            // 6,000,000, the gap is 4,000,000 and the hint shows; a gap of exactly
                            // one hour keeps it hidden.
                            if ((nowTime - lastReportTime) > 3600000L) {
                                rlOfflineHint.setVisibility(View.VISIBLE);
                            } else {
                                rlOfflineHint.setVisibility(View.GONE);
                                // A true tag means a reconnect request succeeded earlier. Once a
                                // fresh report arrives, the success toast shows once and the tag
                                // is reset so it doesn't repeat.
                                if (rlOfflineHint.getTag() != null && (boolean)rlOfflineHint.getTag()) {
                                    rlOfflineHint.setTag(false);
                                    ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void initRx() {
        // Every RxCenterAcRefreshEvent reloads the list on the main thread through initData.
        refreshDisposable = RxBus.getRxBus().toFlowable(RxCenterAcRefreshEvent.class)
                .compose(RxTransformer.observeOnToMainF())
                .subscribe(new Consumer<RxCenterAcRefreshEvent>() {
                    @Override
                    public void accept(RxCenterAcRefreshEvent rxCenterAcRefreshEvent) throws Exception {
                        initData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void initData() {
        // The loading dialog is dismissed in both callbacks, so every request ends with it closed.
        loadingDailog.show();
        viewModel.centerAcList(device, new EasyCommonCallback<List<Device>>() {
            @Override
            public void success(List<Device> devices, String msg) {
                // The list is replaced, not appended to. On error the old rows stay.
                rvAdapter.clearAll();
                rvAdapter.addAll(devices);
                loadingDailog.dismiss();
            }

            @Override
            public void error(String msg) {
                loadingDailog.dismiss();
            }
        });

    }

    @Override
    protected void bindListener() {
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 判断权限
                Home currentHome = viewModel.getCurrentHome();
                // The action is refused when there is no current home or the relation value is 1.
                // Every edit, delete and select handler below uses the same check.
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                    intent.putExtra("img", true);
                    // The target screen gets the current device under "img_back" along with the
                    // "img" flag.
                    intent.putExtra("img_back", device);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }


            }
        });

        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 判断权限
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {

                    // Without a device the tap does nothing, not even a toast.
                    if (device != null) {
                        Intent intent = new Intent(mContext, SelectRoomActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }

            }
        });

        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 判断权限
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {

                    // 打开编辑框
                    isModify = true;
                    editDialog.show(getSupportFragmentManager(), "edit");

                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {

                // 判断权限
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {

                    // 确定修改
                    isModify = false;
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    } else {
                        if (device != null) {
                            // The new name is set on the held device before modifyDevice is sent.
                            // If the call fails, the old name is put back.
                            final Device renamed = device;
                            final String oldName = device.getName();
                            device.setName(content);
                            // The rollback uses the captured reference, because device may be
                            // replaced by a database update while the request runs, with isModify
                            // already false.
                            viewModel.modifyDevice(device, new CommonCallback() {
                                @Override
                                public void success(String msg) {
                                    if (TextUtils.isEmpty(msg)) {
                                        ToastUtils.showToast(R.string.devicedetail_rename_success);
                                    } else {
                                        ToastUtils.showToast(msg);
                                    }
                                    // The dialog is closed and the keyboard hidden only on
                                    // success; on error it stays open with the typed name.
                                    editDialog.dismiss();
                                    BaseUtil.hintKb(CenterAirConditionActivity.this);
                                }

                                @Override
                                public void error(String msg) {
                                    renamed.setName(oldName);
                                    if (TextUtils.isEmpty(msg)) {
                                        ToastUtils.showToast(R.string.devicedetail_rename_error);
                                    } else {
                                        ToastUtils.showToast(msg);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }


            }

            @Override
            public void cancel() {
                // Cancelling also resumes database updates.
                isModify = false;
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断权限
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {


                    SweetAlertDialog dialog = new SweetAlertDialog(mContext, 3)
                            .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                            .setContentText(getString(R.string.devicedetail_delete_device_sure_content))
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
                                    // The confirm dialog closes before the request, so a failure
                                    // shows only a toast.
                                    sweetAlertDialog.dismissWithAnimation();

                                    // 删除设备
                                    if (device != null) {
                                        viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                            @Override
                                            public void success(String msg) {
                                                ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                                // After a successful delete the activity closes,
                                                // since the device no longer exists.
                                                finish();
                                            }

                                            @Override
                                            public void error(String msg) {
                                                if (!TextUtils.isEmpty(msg)) {
                                                    ToastUtils.showToast(msg);
                                                } else {
                                                    ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                                }
                                            }
                                        });
                                    }

                                }
                            });
                    dialog.show();
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        rlSelectAcNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断权限
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {

                    Intent intent = new Intent(mContext,SelectAirConditionNumberActivity.class);
                    intent.putExtra("device",device);
                    // The codes of the rows now shown are sent as "selectedNumbers", so the next
                    // screen receives what is already listed.
                    ArrayList<String> selectedNumbers = new ArrayList<>();
                    for (Device d :rvAdapter.getDatas()) {
                        selectedNumbers.add(d.getCentralAcCode());
                    }
                    intent.putExtra("selectedNumbers",selectedNumbers);
                    // Request code CENTER_AC_SELECT_AC must match the check in onActivityResult,
                    // which reloads the list.
                    startActivityForResult(intent, Constant.RequestCode.CENTER_AC_SELECT_AC);
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen gets both the central device and the tapped row's device, the
                // latter under "ac_number".
                Intent intent = new Intent(mContext,AcDetailActivity.class);
                intent.putExtra("device",device);
                intent.putExtra("ac_number",rvAdapter.getData(position));
                startActivity(intent);
            }
        });

        // 离线提示框点击事件
        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While a reconnect request is pending the tag is true, so more taps only show a
                // toast and send nothing.
                if (rlOfflineHint.getTag() != null && (boolean)rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                    return;
                }

                // The device's version is requested by its ZigBee MAC. Success marks a reconnect
                // as pending; failure clears the mark and shows the error text.
                viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        rlOfflineHint.setTag(true);
                        ToastUtils.showToast("正在尝试重连...");
                    }

                    @Override
                    public void error(String msg) {
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(msg);
                    }
                });

            }
        });

        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only hides the hint; the next database update shows it again if the report
                // is still over an hour old.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the unit selection screen reloads the list; a cancelled pick
        // changes nothing.
        if (resultCode == RESULT_OK && requestCode == Constant.RequestCode.CENTER_AC_SELECT_AC) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so a late refresh event cannot call initData on a
        // destroyed activity.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Layout whose ids the @BindView fields above must match.
        return R.layout.activity_center_air_condition;
    }
}
