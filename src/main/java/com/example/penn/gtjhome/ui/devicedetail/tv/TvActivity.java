/*
 * Shows a remote-control screen for one infrared television device. A tap on a key sends that
 * key's learned infrared code, and a long press opens a learning dialog for that key. The device
 * comes in as the "device" intent extra and is then kept current by the view model's live query.
 * Its saved buttons are fetched into btnBeanList, which both sending and learning search by order
 * number, and each key passes the same order number on tap and on long press. Room change, rename
 * and delete are offered only when a current home exists whose relation value is not 1, and
 * initView must run before initViewModel, which reads device.id, and initViewModel before
 * initData, which uses the view model.
 */
package com.example.penn.gtjhome.ui.devicedetail.tv;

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
import com.example.penn.gtjhome.view.dialog.TvNumberButtonsDialog;
import com.example.penn.gtjhome.view.dialog.TvStudyDialog;
import com.example.widget.circledirection.CircleDirectionView;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 电视
 */
public class TvActivity extends BaseTitleActivity {
    /**
     * TvActivity_ViewBinding assigns each view field by looking it up by id, so these fields
     * cannot be private; the binding also sets them back to null on unbind.
     */
    @BindView(R.id.tv_trunOff)
    TextView tvTrunOff;
    @BindView(R.id.tv_trunOffVoice)
    TextView tvTrunOffVoice;
    @BindView(R.id.tv_meun)
    TextView tvMeun;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_add_voice)
    TextView tvAddVoice;
    @BindView(R.id.tv_reduce_voice)
    TextView tvReduceVoice;
    /**
     * Direction pad with five regions, each with its own tap and long-press callback, wired in
     * bindListener.
     */
    @BindView(R.id.cdv)
    CircleDirectionView cdv;
    @BindView(R.id.tv_add_channel)
    TextView tvAddChannel;
    @BindView(R.id.tv_reduce_channel)
    TextView tvReduceChannel;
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
     * Opens the number-key dialog rather than sending anything itself.
     */
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;

    /**
     * Starts as the intent extra and is replaced by the first row each time the live query emits,
     * so later sends and requests use the latest copy; a rename changes this object in place
     * before its request.
     */
    private Device device;
    private DeviceDetailViewModel viewModel;
    /**
     * Buttons saved for this device; a key is matched by order number, and the button's code is
     * what gets sent or learned. It starts empty, so taps before the load finishes give the
     * not-learned toast.
     */
    private List<InfraredBtnBean> btnBeanList = new ArrayList<>();
    /**
     * True once a load has succeeded, even with a null list; learning checks it so that a button
     * is not added again while the saved list is still unknown.
     */
    private boolean btnListLoaded;
    /**
     * One dialog is reused for every rename; the observer keeps its text in step with the device
     * name.
     */
    private EditDialog editDialog;
    private TvNumberButtonsDialog numberButtonsDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tv;
    }

    @Override
    protected void initView() {
        // Read here because initViewModel dereferences device.id.
        device = getIntent().getParcelableExtra("device");
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleName(R.string.devicedetail_tv_title);
        setTitleTvRight(R.string.devicedetail_device_delete);
        // Created here because bindListener sets its callback before the dialog is ever shown.
        numberButtonsDialog = TvNumberButtonsDialog.newInstance();
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Only the first row of the result is shown; a null or empty list leaves the screen and
        // the device field as they were.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                if (devices != null && !devices.isEmpty()) {
                    device = devices.get(0);
                    // The icon is looked up by name in mipmap: an image value of "tv" gives the
                    // resource name "icon_tv", whose id is then loaded into ivDevice.
                    String resName = "icon_" + device.getImgUrl();
                    int drawable = ResUtil.getResourceID(mContext, "mipmap", resName);
                    ImageManager.loadResImage(mContext, ivDevice, drawable);
                    //名称
                    tvDeviceName.setText(device.getName());
                    // Keeps the rename field prefilled with the latest name each time the dialog
                    // is reopened.
                    editDialog.setEtContent(device.getName());
                    //mac
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    //房间
                    tvRoomName.setText(device.getRoomName());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches the saved buttons; onStudy calls this again whenever no load has succeeded yet.
        viewModel.getInfraredBtnList(device, new EasyCommonCallback<List<InfraredBtnBean>>() {
            @Override
            public void success(List<InfraredBtnBean> btnBeans, String msg) {
                // A null list keeps the buttons already held. After an error a press falls back to
                // the not-learned toast, and studying is refused until a load succeeds.
                if (btnBeans != null) {
                    // Clearing first means a reload replaces the list instead of doubling the
                    // entries already held.
                    btnBeanList.clear();
                    btnBeanList.addAll(btnBeans);
                }
                btnListLoaded = true;
            }

            @Override
            public void error(String msg) {
                // Empty error messages are dropped without a toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home is read again on every click, so permission follows the current home; a
                // null home counts as no permission.
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    // With permission but no device, the click does nothing and shows no toast.
                    if (device != null) {
                        Intent intent = new Intent(mContext, SelectRoomActivity.class);
                        // The room label is not set here; it changes only when the observer
                        // receives an updated row.
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }

            }
        });

        tvNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberButtonsDialog.show(getSupportFragmentManager(), "numbers");
            }
        });

        // Number keys from the dialog use the same send and learning paths as the fixed keys, with
        // order numbers chosen by the dialog.
        numberButtonsDialog.setControlCallback(new TvNumberButtonsDialog.ControlCallback() {
            @Override
            public void sendInfrared(String orderNumber) {
                infraredSend(orderNumber);
            }

            @Override
            public void studyInfrared(String app_key, String value) {
                // The dialog's app_key is used as the order number and its value as the dialog
                // label.
                onShowStudyDialog(app_key, value);
            }
        });

        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home home = viewModel.getCurrentHome();
                // Same permission rule as the room row.
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    editDialog.show(getSupportFragmentManager(), "edit");
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String str) {
                // Empty or null input is refused with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    if (device != null) {
                        // The new name is set on the object before the request so that it is what
                        // gets sent; renamed and oldName let a failure restore that same object
                        // even if the observer has since replaced device.
                        final Device renamed = device;
                        final String oldName = device.getName();
                        device.setName(str);
                        viewModel.modifyInfraredDevice(device, new CommonCallback() {
                            @Override
                            public void success(String msg) {
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_success);
                                } else {
                                    ToastUtils.showToast(msg);
                                }
                                // The dialog closes and the keyboard hides only on success, so a
                                // failed rename leaves the input open for another try.
                                editDialog.dismiss();
                                BaseUtil.hintKb(TvActivity.this);
                            }

                            @Override
                            public void error(String msg) {
                                // Puts the old name back on the local object; the rename dialog
                                // keeps the rejected text.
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
            }

            // Cancelling leaves the device and its name untouched.
            @Override
            public void cancel() {

            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home home = viewModel.getCurrentHome();
                // Same permission rule as the room row; without permission no dialog is shown.
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    new SweetAlertDialog(mContext, 3)
                            .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                            .setContentText(getString(R.string.devicedetail_delete_infrared_device_sure_content))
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
                                    // The dialog closes before the request is sent, so a failure
                                    // is reported only by toast and delete must be pressed again
                                    // to retry.
                                    sweetAlertDialog.dismissWithAnimation();
                                    //删除
                                    if (device != null) {
                                        viewModel.deleteInfraredDevice(device, mProvider, new CommonCallback() {
                                            @Override
                                            public void success(String msg) {
                                                ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                                // The screen is closed only on success; on error it
                                                // stays open with the device still shown.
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
                            })
                            .show();
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }

            }
        });

        // Each long press opens the learning dialog with the order number that the same key sends
        // on tap below, plus the label the dialog shows; returning true consumes the press so the
        // tap listener does not also fire.
        tvTrunOff.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                onShowStudyDialog("1", "开关");

                return true;
            }
        });
        tvTrunOffVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                onShowStudyDialog("2", "静音");

                return true;
            }
        });
        tvMeun.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                onShowStudyDialog("3", "菜单");

                return true;
            }
        });
        tvAddVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                onShowStudyDialog("4", "音量+");

                return true;
            }
        });
        tvReduceVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                onShowStudyDialog("5", "音量-");

                return true;
            }
        });
        // The pad's order numbers must match its tap callbacks further down: top 9, bottom 10,
        // left 7, right 8, centre 6.
        cdv.setOnDirectionLongClickListener(new CircleDirectionView.OnDirectionLongClickListener() {
            @Override
            public void onTopLongClick(View view) {
                onShowStudyDialog("9", "上");
            }

            @Override
            public void onBottomLongClick(View view) {
                onShowStudyDialog("10", "下");
            }

            @Override
            public void onLeftLongClick(View view) {
                onShowStudyDialog("7", "左");
            }

            @Override
            public void onRightLongClick(View view) {
                onShowStudyDialog("8", "右");
            }

            @Override
            public void onCenterLongClick(View view) {
                onShowStudyDialog("6", "确定");
            }
        });
        tvAddChannel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                onShowStudyDialog("11", "频道+");

                return true;
            }
        });
        tvReduceChannel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                onShowStudyDialog("12", "频道-");

                return true;
            }
        });
        tvBack.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                onShowStudyDialog("13", "返回");

                return true;
            }
        });
        // Taps send the learned code for the key's order number; a key that was never learned
        // gives a toast instead.
        tvTrunOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("1");
            }
        });
        tvTrunOffVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("2");
            }
        });
        tvMeun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("3");
            }
        });
        tvAddVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("4");
            }
        });
        tvReduceVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("5");
            }
        });
        cdv.setOnDirectionClickListener(new CircleDirectionView.OnDirectionClickListener() {
            @Override
            public void onTopClick(View view) {
                infraredSend("9");
            }

            @Override
            public void onBottomClick(View view) {
                infraredSend("10");
            }

            @Override
            public void onLeftClick(View view) {
                infraredSend("7");
            }

            @Override
            public void onRightClick(View view) {
                infraredSend("8");
            }

            @Override
            public void onCenterClick(View view) {
                infraredSend("6");
            }
        });
        tvAddChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("11");
            }
        });
        tvReduceChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("12");
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infraredSend("13");
            }
        });
    }


    /**
     * A new dialog is made for every long press, and each one reports to the single shared
     * listener, which gets the order number back.
     */
    private void onShowStudyDialog(String orderNumber, String type) {
        TvStudyDialog studyDialog = TvStudyDialog.newInstance(orderNumber, type);
        studyDialog.setOnStudyListener(onStudyListener);
        studyDialog.show(getSupportFragmentManager(), "dialog");
    }


    /**
     * Handles a learning request: it refuses and reloads if the button list has not loaded;
     * otherwise it reuses a saved button with the same order number or adds a new one through the
     * view model, then learns under that button's code. For example, a long press on tvTrunOff
     * gives "1"; if a button with order number "1" is held, a toast notes that it exists and it is
     * learned again under its existing code.
     */
    private TvStudyDialog.OnStudyListener onStudyListener = new TvStudyDialog.OnStudyListener() {
        @Override
        public void onStudy(String orderNumber, String app_key) {
            if (!btnListLoaded) {
                ToastUtils.showToast(R.string.devicedetail_tv_btn_study_error);
                // Starts a fresh load so that the next attempt can go ahead once it succeeds.
                initData();
                return;
            }
            //判断是否已经存在
            InfraredBtnBean infraredBtnBean = null;
            // Linear search; the first button with a matching order number wins.
            for (InfraredBtnBean bean : btnBeanList) {
                if (bean.getOrderNumber().equals(orderNumber)) {
                    infraredBtnBean = bean;
                    break;
                }
            }
            if (infraredBtnBean != null) {
                ToastUtils.showToast(R.string.devicedetail_tv_btn_have_added);
                // The key is learned again under the existing button rather than stopping after
                // the toast.
                infraredStudy(infraredBtnBean);
            } else {
                //添加
                viewModel.addInfraredBtn(device.getDeviceId(), String.valueOf(device.id), orderNumber, app_key,
                        new DeviceRemoteDataSource.OnAddInfraredBtnListener() {
                            @Override
                            public void onAddInfraredBtnSuccess(InfraredBtnBean btnBean) {
                                // Added to the list before learning, so a tap can send it and a
                                // later long press finds it instead of adding a duplicate.
                                btnBeanList.add(btnBean);
                                infraredStudy(btnBean);
                            }

                            @Override
                            public void onAddInfraredBtnError(String msg) {
                                // The add-failure message is shown as given, and nothing is
                                // learned.
                                ToastUtils.showToast(msg);
                            }
                        });
            }
        }
    };

    /**
     * Asks the device to learn under the button's numeric code, passed as a string; only a success
     * or failure toast follows, and btnBeanList is not changed.
     */
    public void infraredStudy(InfraredBtnBean btnBean) {
        viewModel.infraredStudy(device, String.valueOf(btnBean.getCode()), mProvider, new CommonCallback() {
            @Override
            public void success(String msg) {
                ToastUtils.showToast(R.string.devicedetail_tv_btn_study_success);
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(R.string.devicedetail_tv_btn_study_error);
            }
        });
    }


    /**
     * Sends the code of the first saved button whose order number matches; noStudy stays true only
     * when no button matches, which gives the not-learned toast. Success is silent, and errors
     * show the returned message.
     */
    public void infraredSend(String orderNumber) {
        boolean noStudy = true;
        for (InfraredBtnBean bean : btnBeanList) {
            if (bean.getOrderNumber().equals(orderNumber)) {
                noStudy = false;
                viewModel.infraredSend(device, String.valueOf(bean.getCode()), mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {

                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
                // Stops at the first match, so one tap sends one command even if order numbers
                // repeat.
                break;
            }
        }
        if (noStudy) {
            ToastUtils.showToast(R.string.devicedetail_tv_btn_no_study);
        }
    }
}
