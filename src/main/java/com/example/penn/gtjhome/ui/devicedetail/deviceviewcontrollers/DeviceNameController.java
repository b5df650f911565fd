/*
 * Shows a device's name and lets allowed users rename it through one reusable edit dialog.
 * initView creates the dialog before bindListener attaches both the row click and the dialog's
 * confirm callback to it. On confirm, the relation is checked again and empty names are refused.
 * The new name is then sent by one of three view model calls, chosen by device type. Success
 * closes the dialog and hides the keyboard. An error keeps the dialog open, puts the old name back
 * and shows the message.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.nb.NBModifyBean;
import com.example.penn.gtjhome.bean.param.WasuParam;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.EditDialog;

public class DeviceNameController extends DeviceController {

    private View rlSetName;
    private TextView tvDeviceName;
    /**
     * Created once per initView and reused for every rename, so its confirm callback is set only
     * once, in bindListener.
     */
    private EditDialog editDialog;
    private Device device;

    public DeviceNameController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup container) {
        // Must be created before bindListener runs, which sets its confirm callback.
        editDialog = EditDialog.newInstance(mContext.getString(R.string.devicedetail_rename_title));

        View view = mLayoutInflater.inflate(R.layout.layout_device_name, container, true);
        rlSetName = view.findViewById(R.id.rl_set_name);
        tvDeviceName = view.findViewById(R.id.tv_device_name);
        bindListener();
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
        tvDeviceName.setText(device.getName());
    }

    @Override
    public void bindListener() {
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if(currentHome == null || currentHome.getAppUserHomeRelation() == 1){
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // The dialog opens with the current name filled in.
                editDialog.setEtContent(device.getName());
                editDialog.show(((BaseTitleActivity) mContext).getSupportFragmentManager(), "edit");
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String name) {
                // The relation is checked again at confirm time, as well as on the click that
                // opened the dialog.
                Home currentHome = viewModel.getCurrentHome();
                if(currentHome == null || currentHome.getAppUserHomeRelation() == 1){
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // An empty name only shows a toast; the dialog stays open for another try.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    // device is null until updateDevice runs, and then the confirm does nothing.
                    if (device != null) {
                        // The name is set on the local device before the request. After an error
                        // the previous name is restored on the local object.
                        final Device renamedDevice = device;
                        final String oldName = device.getName();
                        device.setName(name);
                        // Type 9 sends just the id and new name through modifyNBDevice, and type
                        // 10 does the same through modifyWasuDevice. Every other type sends the
                        // whole device through modifyDevice.
                        if(device.getType() == 9){
                            NBModifyBean param = new NBModifyBean(device.id);
                            param.setName(device.getName());
                            viewModel.modifyNBDevice(param, new CommonCallback() {
                                @Override
                                public void success(String s) {
                                    // A non-empty reply string is shown as is; otherwise the
                                    // default success text is shown.
                                    if (TextUtils.isEmpty(s)) {
                                        ToastUtils.showToast(R.string.devicedetail_rename_success);
                                    } else {
                                        ToastUtils.showToast(s);
                                    }
                                    editDialog.dismiss();
                                    // Needs an Activity context, which the cast assumes.
                                    BaseUtil.hintKb((Activity) mContext);
                                }

                                @Override
                                public void error(String s) {
                                    renamedDevice.setName(oldName);
                                    if (TextUtils.isEmpty(s)) {
                                        ToastUtils.showToast(R.string.devicedetail_rename_error);
                                    } else {
                                        ToastUtils.showToast(s);
                                    }
                                }
                            });
                        }else if(device.getType() == 10){
                            WasuParam param = new WasuParam(device.id);
                            param.setName(device.getName());
                            viewModel.modifyWasuDevice(param, new CommonCallback() {
                                @Override
                                public void success(String s) {
                                    if (TextUtils.isEmpty(s)) {
                                        ToastUtils.showToast(R.string.devicedetail_rename_success);
                                    } else {
                                        ToastUtils.showToast(s);
                                    }
                                    editDialog.dismiss();
                                    BaseUtil.hintKb((Activity) mContext);
                                }

                                @Override
                                public void error(String s) {
                                    renamedDevice.setName(oldName);
                                    if (TextUtils.isEmpty(s)) {
                                        ToastUtils.showToast(R.string.devicedetail_rename_error);
                                    } else {
                                        ToastUtils.showToast(s);
                                    }
                                }
                            });
                        }else {
                            viewModel.modifyDevice(device, new CommonCallback() {
                                @Override
                                public void success(String s) {
                                    if (TextUtils.isEmpty(s)) {
                                        ToastUtils.showToast(R.string.devicedetail_rename_success);
                                    } else {
                                        ToastUtils.showToast(s);
                                    }
                                    editDialog.dismiss();
                                    BaseUtil.hintKb((Activity) mContext);
                                }

                                @Override
                                public void error(String s) {
                                    renamedDevice.setName(oldName);
                                    if (TextUtils.isEmpty(s)) {
                                        ToastUtils.showToast(R.string.devicedetail_rename_error);
                                    } else {
                                        ToastUtils.showToast(s);
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // Cancelling does nothing, so the dialog keeps whatever text was typed until the next
            // open sets the current name.
            @Override
            public void cancel() {

            }
        });
    }
}
