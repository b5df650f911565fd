/*
 * Drives the screen for one infrared TV remote device. It shows the device's icon, name, MAC and
 * room from a live database query, and turns each on-screen key into an infrared send, or into a
 * learning flow on long press. Each key is identified by a fixed order-number string such as
 * "power" or "up", which is matched against the button list that initData loads into btnBeanList.
 * Sending, studying and the number-pad dialog all read that shared list, and onStudy adds to it
 * when the server creates a new button. Rename, room change and delete are refused when there is
 * no current home or the home relation is 1.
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

public class BlTvActivity extends BaseTitleActivity {

    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.tv_trunOff)
    TextView tvTrunOff;
    @BindView(R.id.tv_trunOffVoice)
    TextView tvTrunOffVoice;
    @BindView(R.id.tv_meun)
    TextView tvMeun;
    @BindView(R.id.tv_add_voice)
    TextView tvAddVoice;
    @BindView(R.id.tv_reduce_voice)
    TextView tvReduceVoice;
    @BindView(R.id.tv_add_channel)
    TextView tvAddChannel;
    @BindView(R.id.tv_reduce_channel)
    TextView tvReduceChannel;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.cdv)
    CircleDirectionView cdv;
    @BindView(R.id.tv_channel)
    TextView tvChannel;

    /**
     * Created once in initView and reused for every rename. The device observer keeps its text in
     * step with the stored name, so reopening it shows the latest name.
     */
    private EditDialog editDialog;
    /**
     * Shared by all number-key presses. Its callback routes sends and studies back through
     * infraredSend and onShowStudyDialog, so numeric keys follow the same list rules as the fixed
     * keys.
     */
    private TvNumberButtonsDialog numberButtonsDialog;

    private DeviceDetailViewModel viewModel;
    /**
     * Replaced by each non-empty database emission in initViewModel. Callbacks that must act on
     * one specific object therefore capture it first, as the rename handler does.
     */
    private Device device;

    /**
     * Stays empty until getInfraredBtnList succeeds. Until then, every send shows the not-learned
     * toast and every long press opens the study dialog. A null result or an error leaves the
     * current contents as they are, and studying is refused until a load succeeds. onStudy appends
     * newly added buttons here.
     */
    private List<InfraredBtnBean> btnBeanList = new ArrayList<>();
    /**
     * Set only by a successful list load, even one that returns null. While it is false, every
     * lookup in the empty list misses, so onStudy would call addInfraredBtn even for buttons the
     * server already has.
     */
    private boolean btnListLoaded;

    @Override
    protected void initView() {
        // Precondition: the launching intent must carry this Parcelable, because initViewModel
        // reads device.id right away.
        device = getIntent().getParcelableExtra("device");
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleName(R.string.devicedetail_tv_title);
        setTitleTvRight(R.string.devicedetail_device_delete);
        numberButtonsDialog = TvNumberButtonsDialog.newInstance();

    }

    @Override
    protected void initViewModel() {
        // Built through the shared factory. The same view model serves the room, rename and delete
        // actions and every infrared call below.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Observes rows for this device id. The id comes from the intent copy, and later emissions
        // swap in the fresh row.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> deviceList) {
                // A null or empty emission leaves both the screen and the current device
                // unchanged.
                if (deviceList != null && !deviceList.isEmpty()) {
                    device = deviceList.get(0);
                    // 显示设备图标
                    String iconName = "icon_" + device.getImgUrl();
                    // The icon resource is looked up by name. For example, an image url of "tv"
                    // gives "icon_tv" in the mipmap folder.
                    int resourceId = ResUtil.getResourceID(mContext,"mipmap",iconName);
                    ImageManager.loadResImage(mContext, ivDevice,resourceId);
                    //设备名称
                    tvDeviceName.setText(device.getName());
                    // Keeps the rename field prefilled with the latest stored name.
                    editDialog.setEtContent(device.getName());
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    tvRoomName.setText(device.getRoomName());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Each call loads the whole list. onStudy calls this method again when no load has
        // succeeded yet.
        viewModel.getInfraredBtnList(device, new EasyCommonCallback<List<InfraredBtnBean>>() {
            @Override
            public void success(List<InfraredBtnBean> btnBeans, String msg) {
                // A null list on success keeps the old contents but still marks the list as loaded
                // below.
                if (null != btnBeans) {
                    btnBeanList.clear();
                    btnBeanList.addAll(btnBeans);
                }
                btnListLoaded = true;
            }

            @Override
            public void error(String msg) {
                // An error leaves btnListLoaded as it was. An empty message shows no toast.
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
            public void onClick(View v) {
                // Permission gate shared by room change, rename and delete. No current home, or a
                // relation value of 1, shows the no-permission toast and stops.
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // No result is read back from SelectRoomActivity. tvRoomName changes only when the
                // observed row changes.
                if (device != null) {// 更换房间
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
            }
        });

        tvNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberButtonsDialog.show(getSupportFragmentManager(), "numbers");
            }
        });

        // Wired here, after initView has created the dialog, so presses inside it reach
        // infraredSend or onShowStudyDialog.
        numberButtonsDialog.setControlCallback(new TvNumberButtonsDialog.ControlCallback() {
            @Override
            public void sendInfrared(String orderNumber) {
                infraredSend(orderNumber);
            }

            @Override
            public void studyInfrared(String orderNumber, String name) {
                onShowStudyDialog(orderNumber, name);
            }
        });

        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String value) {
                // An empty name is rejected with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }

                if (device != null) {
                    // Captures the object being renamed, because the observer may replace device
                    // before the request returns. The error path must revert this same object.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    // The name is changed locally first, since modifyInfraredDevice sends the
                    // device as it stands.
                    device.setName(value);
                    viewModel.modifyInfraredDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(msg);
                            }
                            // The dialog closes and the keyboard hides only on success. After a
                            // failure the user can edit the name and confirm again.
                            editDialog.dismiss();
                            BaseUtil.hintKb(BlTvActivity.this);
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

            @Override
            public void cancel() {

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
                // Type 3 is passed as is. The cancel button only closes the dialog.
                SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, 3);
                alertDialog.setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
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
                                // The confirm dialog closes before the request is made, so a
                                // failure shows only a toast, and retrying means opening the
                                // dialog again.
                                sweetAlertDialog.dismissWithAnimation();
                                if (null != device) {
                                    viewModel.deleteInfraredDevice(device,mProvider,new CommonCallback() {
                                        @Override
                                        public void success(String msg) {
                                            ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                            // Only a successful delete closes this screen.
                                            BlTvActivity.this.finish();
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
                        }).show();
            }
        });

        //开机向下长按分别学习
        tvTrunOff.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("power", "开关");
                // Returning true consumes the long press, so the click listener on the same view
                // does not also send the code.
                return true;
            }
        });

        tvTrunOffVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("mute", "静音");
                return true;
            }
        });

        tvMeun.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("menu", "菜单");
                return true;
            }
        });

        tvAddVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("volume_up", "音量+");
                return true;
            }
        });

        tvReduceVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("volume_down", "音量-");
                return true;
            }
        });

        // Each area of the direction pad maps to its own order number, and the centre maps to
        // "ok".
        cdv.setOnDirectionLongClickListener(new CircleDirectionView.OnDirectionLongClickListener() {
            @Override
            public void onTopLongClick(View view) {
                onShowStudyDialog("up", "上");
            }

            @Override
            public void onBottomLongClick(View view) {
                onShowStudyDialog("down", "下");
            }

            @Override
            public void onLeftLongClick(View view) {
                onShowStudyDialog("left", "左");
            }

            @Override
            public void onRightLongClick(View view) {
                onShowStudyDialog("right", "右");
            }

            @Override
            public void onCenterLongClick(View view) {
                onShowStudyDialog("ok", "确定");
            }
        });

        tvAddChannel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("channel_up", "频道+");
                return true;
            }
        });

        tvReduceChannel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("channel_down", "频道-");
                return true;
            }
        });
        tvBack.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onShowStudyDialog("back", "返回");
                return true;
            }
        });

        // 红外控制以及按钮的点击事件
        tvTrunOff.setOnClickListener(new View.OnClickListener() {
            // Each plain click sends the same order number that its long press learns, so a key
            // learned by long press is the one a click sends.
            @Override
            public void onClick(View v) {
                infraredSend("power");
            }
        });

        tvTrunOffVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infraredSend("mute");
            }
        });

        tvMeun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infraredSend("menu");
            }
        });

        tvAddVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infraredSend("volume_up");
            }
        });

        tvReduceVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infraredSend("volume_down");
            }
        });

        cdv.setOnDirectionClickListener(new CircleDirectionView.OnDirectionClickListener() {
            @Override
            public void onTopClick(View view) {
                infraredSend("up");
            }

            @Override
            public void onBottomClick(View view) {
                infraredSend("down");
            }

            @Override
            public void onLeftClick(View view) {
                infraredSend("left");
            }

            @Override
            public void onRightClick(View view) {
                infraredSend("right");
            }

            @Override
            public void onCenterClick(View view) {
                infraredSend("ok");
            }
        });

        tvAddChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infraredSend("channel_up");
            }
        });

        tvReduceChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infraredSend("channel_down");
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infraredSend("back");
            }
        });
    }


    /**
     * Opens the learning dialog unless the list already holds a type 1 entry with this order
     * number, which is refused as a predefined key. Any other entry, or no entry, opens the
     * dialog. For example, {"power", type 1} blocks "power", while {"mute", type 0} lets "mute" be
     * learned again.
     */
    private void onShowStudyDialog(String orderNumber, String name) {
        boolean isStudyFail = true;
        for (InfraredBtnBean tvBtnBena : btnBeanList) {
            if (tvBtnBena.getOrderNumber().equals(orderNumber)
                    && tvBtnBena.getType() == 1) {
                isStudyFail = false;
                break;
            }
        }
        if (!isStudyFail) {
            ToastUtils.showToast("该按钮是预定义按钮，无法学习");
        } else {
            // Every dialog gets the shared onStudyListener, and the tag "dialog" is reused for
            // every key.
            TvStudyDialog tvStudyDialog = TvStudyDialog.newInstance(orderNumber, name);
            tvStudyDialog.setOnStudyListener(onStudyListener);
            tvStudyDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Runs when the user confirms in the learning dialog. It reuses an existing entry for the
     * order number or asks the server to create one, then starts infraredStudy with that entry.
     */
    private TvStudyDialog.OnStudyListener onStudyListener = new TvStudyDialog.OnStudyListener() {
        @Override
        public void onStudy(String orderNumber, String name) {
            // Reports the error and starts another load; the user must confirm again once the list
            // has arrived.
            if (!btnListLoaded) {
                ToastUtils.showToast(R.string.devicedetail_tv_btn_study_error);
                initData();
                return;
            }
            // Matches on order number only, so unlike onShowStudyDialog any type counts. The first
            // match wins.
            InfraredBtnBean btnBean = null;
            for (InfraredBtnBean tvBtnBena : btnBeanList) {
                if (tvBtnBena.getOrderNumber().equals(orderNumber)) {
                    btnBean = tvBtnBena;
                    break;
                }
            }

            if (btnBean != null) {
                // 已经定义过了按钮就直接学习
                ToastUtils.showToast(R.string.devicedetail_tv_btn_have_added);
                infraredStudy(btnBean);
            } else { // 未定义添加到数据库，再学习
                // The server creates the entry from the device id, the local row id as a string,
                // the order number and the display name.
                viewModel.addInfraredBtn(device.getDeviceId(), String.valueOf(device.id)
                        , orderNumber, name, new DeviceRemoteDataSource.OnAddInfraredBtnListener() {
                            @Override
                            public void onAddInfraredBtnSuccess(InfraredBtnBean btnBean) {
                                // The new entry is appended, so later sends and studies find it
                                // without a reload.
                                btnBeanList.add(btnBean);
                                infraredStudy(btnBean);
                            }

                            @Override
                            public void onAddInfraredBtnError(String msg) {
                                ToastUtils.showToast(msg);
                            }
                        });
            }
        }
    };

    /**
     * Works in two steps on the device. rmInfraredStudy puts it into learning mode; then, after
     * the user presses the remote key and confirms, getRmStudyResult fetches the captured code and
     * updateBtnRmCode stores it on the button. Nothing is stored if the user cancels or either
     * request fails.
     */
    public void infraredStudy(final InfraredBtnBean infraredBtnBean) {
        viewModel.rmInfraredStudy(device, new CommonCallback() {
            @Override
            public void success(String msg) {
                new SweetAlertDialog(mContext, 3)
                        .setTitleText("按钮学习")
                        .setContentText("请将遥控对准黑豆，按下希望学习的按钮，然后点击确定")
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
                                sweetAlertDialog.cancel();
                                viewModel.getRmStudyResult(device, new EasyCommonCallback<String>() {
                                    @Override
                                    public void success(String code, String msgStr) {
                                        updateBtnRmCode(code, infraredBtnBean);
                                    }

                                    @Override
                                    public void error(String msg) {
                                        // A failed fetch only asks the user to retry. The button
                                        // keeps any earlier code.
                                        ToastUtils.showToast("请重试，并再学习成功后，按确认键");
                                    }
                                });
                            }
                        }).show();
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Saves the learned code on the server under the button id, then copies it into the local
     * entry so that infraredSend can use it at once.
     */
    private void updateBtnRmCode(final String code, final InfraredBtnBean btnBean) {
        viewModel.rmCodeAdd(btnBean.getId(), code, new CommonCallback() {
            @Override
            public void success(String msg) {
                ToastUtils.showToast("学习成功");
                // The local code changes only after the save succeeds, so a failed save leaves the
                // old local code in place.
                btnBean.setCodeRM(code);
            }

            @Override
            public void error(String msg) {
                // The code was learned but not saved, and the local entry keeps its old code.
                ToastUtils.showToast("学习红码成功，保存失败");
            }

        });
    }

    /**
     * Sends the key for an order number, using the first list entry that matches. Type 1 entries
     * are sent by order number alone; other entries need a learned code and send it with
     * sendRmCustomInfrared. For example, {"mute", type 0, empty code} sends nothing and shows the
     * not-learned toast, while the same entry with a learned code sends that code.
     */
    private void infraredSend(String orderNumber) {
        boolean isSend = false;
        for (int i = 0; i < btnBeanList.size(); i++) {
            InfraredBtnBean btnBean = btnBeanList.get(i);
            if (btnBean.getOrderNumber().equals(orderNumber)) {
                if (btnBean.getType() == 1) {
                    isSend = true;
                    // Both send callbacks ignore the outcome, so a failed send shows nothing.
                    viewModel.sendRmInfrared(device, btnBean.getOrderNumber(), new CommonCallback() {
                        @Override
                        public void success(String msg) {
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                } else {// 自定义触发
                    if (!TextUtils.isEmpty(btnBean.getCodeRM())) {
                        isSend = true;
                        viewModel.sendRmCustomInfrared(device, btnBean.getOrderNumber()
                                , btnBean.getCodeRM(), new CommonCallback() {
                                    @Override
                                    public void success(String msg) {
                                    }

                                    @Override
                                    public void error(String msg) {

                                    }
                                });
                    }
                }
                // Stops at the first matching entry even if that entry has no code, so a later
                // duplicate that does have a code is never tried.
                break;
            }
        }

        // Shown when no entry matches, or when the matching non-type-1 entry has no code.
        if (!isSend) {
            ToastUtils.showToast(R.string.devicedetail_tv_btn_no_study);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view bound above.
        return R.layout.activity_tv;
    }

}
