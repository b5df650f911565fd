/*
 * Runs the detail screen for an infrared fan. It shows the device's image, name, MAC and room, and
 * keeps them current by observing the device's LiveData. Three buttons (tvTrunOff, tvShake,
 * tvWindSpeed, with order numbers "1", "2" and "3") send their learned code on a tap and open a
 * learning dialog on a long press. The device, the cached button list and its loaded flag are
 * shared by the send, learn, rename and delete paths. The code needs initView before
 * initViewModel, and initViewModel before initData, because each step uses the device or view
 * model that the step before it set.
 */
package com.example.penn.gtjhome.ui.devicedetail.fan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.InfraredBtnBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.TvStudyDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FanActivity extends BaseTitleActivity {
    @BindView(R.id.tv_trunOff)
    TextView tvTrunOff;
    @BindView(R.id.tv_shake)
    TextView tvShake;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;

    /**
     * Starts as the "device" intent extra, is replaced by each non-empty LiveData emission, and
     * has its name changed in place during a rename.
     */
    private Device device;
    /**
     * Created once in initView, its input is prefilled with the current name on every device
     * update, and its confirm callback drives the rename request.
     */
    private EditDialog editDialog;
    private DeviceDetailViewModel viewModel;


    /**
     * Buttons the server knows for this device, matched by order number. initData replaces its
     * contents on each successful load, and a successful add appends to it, so a new button can be
     * sent without reloading.
     */
    private List<InfraredBtnBean> btnBeanList = new ArrayList<>();
    /**
     * Set only when a load succeeds and never cleared, so a failed load keeps learning blocked
     * until a later load succeeds.
     */
    private boolean btnListLoaded;

    @Override
    protected void initView() {
        // Must be set before initViewModel, which reads device.id at once; a missing extra would
        // fail there.
        device = getIntent().getParcelableExtra("device");
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));


        setTitleName(R.string.devicedetail_fan_title);
        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // The observer is tied to this activity's lifecycle. Only the first list entry is used,
        // and a null or empty list leaves the shown values unchanged.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                if (devices != null && !devices.isEmpty()) {
                    device = devices.get(0);
                    // 使用imgUrl来获取图片ID
                    String imgName = "icon_" + device.getImgUrl();
                    int resourceID = ResUtil.getResourceID(mContext, "mipmap", imgName);
                    ImageManager.loadResImage(mContext, ivDevice, resourceID);
//                设备名称
                    tvDeviceName.setText(device.getName());
//                设置默认输入名称
                    editDialog.setEtContent(device.getName());
//                设备mac
                    tvZigbeeMac.setText(device.getZigbeeMac());
//                房间名称
                    tvRoomName.setText(device.getRoomName());
                }

            }
        });
    }

    @Override
    protected void initData() {
//        获取风扇的Btn列表
        viewModel.getInfraredBtnList(device, new EasyCommonCallback<List<InfraredBtnBean>>() {
            @Override
            public void success(List<InfraredBtnBean> result, String msg) {
                if (result != null) {
                    btnBeanList.clear();
                    btnBeanList.addAll(result);
                }
                btnListLoaded = true;
            }

            @Override
            public void error(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToast(mContext, errMsg);
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                // No current home, or a relation value of 1, blocks the action. The same gate
                // guards renaming and deleting.
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                // 跳转修改房间信息
                if (device != null) {
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
            }
        });

        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });

        // The rename is optimistic: the name is set on the device before the request and restored
        // on error. The dialog closes and the keyboard hides only on success, so after a failure
        // the user can edit and confirm again.
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String name) {
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // Captured before the change so the error callback can put back the old name.
                    final String oldName = device.getName();
                    device.setName(name);
                    viewModel.modifyInfraredDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(mContext, msg);
                            } else {
                                ToastUtils.showToast(mContext, R.string.devicedetail_rename_success);
                            }
                            editDialog.dismiss();
                            BaseUtil.hintKb(FanActivity.this);
                        }

                        @Override
                        public void error(String errMsg) {
                            device.setName(oldName);
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showToast(mContext, errMsg);
                            } else {
                                ToastUtils.showToast(mContext, R.string.devicedetail_rename_error);
                            }
                        }
                    });
                }
            }

            @Override
            public void cancel() {

            }
        });
//        删除设备
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                        .setContentText(getString(R.string.devicedetail_delete_infrared_device_sure_content))
                        .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                        .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // The dialog is dismissed before the request, so a failure is shown only
                        // as a toast.
                        if (device != null) {
                            viewModel.deleteInfraredDevice(device, mProvider, new CommonCallback() {
                                @Override
                                public void success(String msg) {
                                    ToastUtils.showToast(mContext, R.string.devicedetail_delete_device_success);
//                                    退出当前页面
                                    finish();
                                }

                                @Override
                                public void error(String errMsg) {
                                    if (!TextUtils.isEmpty(errMsg)) {
                                        ToastUtils.showToast(mContext, errMsg);
                                    } else {
                                        ToastUtils.showToast(mContext, R.string.devicedetail_delete_device_error);
                                    }
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        // Each long press opens learning for that button's order number. Returning true consumes
        // the event, so the tap handler below does not also send.
        tvTrunOff.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("1", "开关");
                return true;
            }
        });
        tvShake.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("2", "摇头");
                return true;
            }
        });
        tvWindSpeed.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("3", "风扇");
                return true;
            }
        });
        // Taps send the learned code. While the list is unloaded or empty, these only show the
        // not-learned toast.
        tvTrunOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("1");
            }
        });
        tvShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("2");
            }
        });
        tvWindSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("3");
            }
        });
    }

    /**
     * A new dialog is built each time, and every one reports to the same onStudyListener field.
     */
    private void onShowStudyDialog(String tag, String title) {
        TvStudyDialog dialog = TvStudyDialog.newInstance(tag, title);
        dialog.setOnStudyListener(onStudyListener);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

//    对话框回调的方法
    private TvStudyDialog.OnStudyListener onStudyListener = new TvStudyDialog.OnStudyListener() {
        @Override
        public void onStudy(String orderNumber, String name) {
            if (!btnListLoaded) {
                ToastUtils.showToast(mContext, R.string.devicedetail_tv_btn_study_error);
                initData();
                return;
            }
//            添加过
            InfraredBtnBean bean=null;
            // Finds the first bean whose order number equals the requested one, for example "2"
            // for tvShake.
            for (InfraredBtnBean infraredBtnBean : btnBeanList) {
                if (infraredBtnBean.getOrderNumber().equals(orderNumber)) {
                    bean=infraredBtnBean;
                    break;
                }
            }
            if (bean!=null){
                ToastUtils.showToast(mContext,R.string.devicedetail_tv_btn_have_added);
                infraredStudy(bean);
            }else {
//                开始学习,先把Btn添加到服务器，再进行学习
                viewModel.addInfraredBtn(device.getDeviceId(), String.valueOf(device.id), orderNumber, name, new DeviceRemoteDataSource.OnAddInfraredBtnListener() {
                    @Override
                    public void onAddInfraredBtnSuccess(InfraredBtnBean bean) {
                        // Caching the returned bean lets later taps and long presses find it
                        // without another load.
                        btnBeanList.add(bean);
                        infraredStudy(bean);
                    }

                    @Override
                    public void onAddInfraredBtnError(String error) {
                        ToastUtils.showToast(mContext,error);
                    }
                });
            }
        }
    };

    /**
     * Sends the code of the first bean whose order number matches btnTag and stops after it.
     * Success shows nothing, and errors show the server message.
     */
    public void infraredSend(String btnTag) {
        boolean isStudy = false;
        for (InfraredBtnBean bean : btnBeanList) {
            if (bean.getOrderNumber().equals(btnTag)) {
                isStudy = true;
                viewModel.infraredSend(device, String.valueOf(bean.getCode()), mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                    }

                    @Override
                    public void error(String errMsg) {
                        ToastUtils.showToast(mContext, errMsg);
                    }
                });
                break;
            }
        }
        //没有学习过该按钮
        if (!isStudy) {
            ToastUtils.showToast(mContext, R.string.devicedetail_tv_btn_no_study);
        }
    }

    //学习方式
    public void infraredStudy(InfraredBtnBean bean) {
        // Learning is keyed by the button's code, the same number sending uses.
        viewModel.infraredStudy(device, String.valueOf(bean.getCode()), mProvider, new CommonCallback() {
            @Override
            public void success(String msg) {
                ToastUtils.showToast(mContext, R.string.devicedetail_tv_btn_study_success);
            }

            @Override
            public void error(String errMsg) {
                ToastUtils.showToast(mContext, R.string.devicedetail_tv_btn_study_error);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fan;
    }
}
