/*
 * Drives the remote-control screen for a set-top box: it shows the device's icon, name, number and
 * room, lets the user rename, move or delete it, and turns each remote key into a send or study
 * action. The device comes from the launching intent and is replaced by each LiveData update.
 * btnBeanList, filled by initData and extended as buttons are added, is the shared state that
 * infraredSend, onShowStudyDialog and the study listener search by order number. A tap sends the
 * key's stored code. A long press starts the study chain: add the button if it is missing, enter
 * study mode, fetch the learned code, then save it. initView must run first, since device,
 * editDialog and numberButtonsDialog are created there and later steps use them.
 */
package com.example.penn.gtjhome.ui.devicedetail.tv;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 机顶盒遥控
 */
public class STBTvActivity extends BaseTitleActivity {
    //region 参数
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;             //设备名称
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;              //设备号
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;               //所在房间
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;      //设备房间
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;         //设置设备名称
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;             //设置所在房间
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;             //设置设备名称的图标
    @BindView(R.id.tv_channel)
    TextView tvChannel;                //频道列表
    @BindView(R.id.tv_numbers)
    TextView tvNumbers;                //数字键
    @BindView(R.id.tv_trunOff)
    TextView tvTrunOff;                //开关
    @BindView(R.id.tv_trunOffVoice)
    TextView tvTrunOffVoice;           //静音关闭声音
    @BindView(R.id.tv_meun)
    TextView tvMeun;                   //菜单
    @BindView(R.id.tv_add_voice)
    TextView tvAddVoice;               //增加声音
    @BindView(R.id.tv_reduce_voice)
    TextView tvReduceVoice;            //减小声音
    @BindView(R.id.cdv)
    CircleDirectionView cdv;           //方向键
    @BindView(R.id.tv_add_channel)
    TextView tvAddChannel;             //频道加
    @BindView(R.id.tv_reduce_channel)
    TextView tvReduceChannel;          //频道减
    @BindView(R.id.tv_back)
    TextView tvBack;                   //返回

    /**
     * Starts as the intent extra and is replaced by the first element of each LiveData emission.
     * Rename changes its name in place before the request.
     */
    private Device device;
    /**
     * Obtained in initViewModel; initData and every listener use it, so they need initViewModel to
     * have run.
     */
    private DeviceDetailViewModel viewModel;
    /**
     * Created once in initView. Each LiveData update refills its text, so it opens with the
     * device's current name.
     */
    private EditDialog editDialog;
    /**
     * Its callbacks lead into the same infraredSend and onShowStudyDialog used by the main keys,
     * so number keys follow the same send and study rules.
     */
    private TvNumberButtonsDialog numberButtonsDialog;
    /**
     * Buttons known for this device, matched by order number. Every search stops at the first
     * match, so a later entry with the same order number is never used.
     */
    private List<InfraredBtnBean> btnBeanList = new ArrayList<>();
    /**
     * Set true only by a successful load and never reset. A failed load leaves it false, which
     * makes onStudy refuse and reload.
     */
    private boolean btnListLoaded;

    //endregion

    @Override
    protected void initView() {
        // The device must arrive under the "device" key, because initViewModel reads device.id
        // with no null check.
        device = getIntent().getParcelableExtra("device");  //传递参数
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleName("机顶盒");
        setTitleTvRight(R.string.devicedetail_device_delete);
        numberButtonsDialog = TvNumberButtonsDialog.newInstance();
        // Shows the channel-list entry on this screen; its click handler passes the current
        // btnBeanList on.
        tvChannel.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tv;
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);

        // Runs on each emission while the screen is active. A null or empty list leaves the views
        // and device as they were.
        viewModel.getDeviceLiveData(device.id).observe(this, devices -> {   //数据观察者模式
            if (devices != null && !devices.isEmpty()) {
                device = devices.get(0);
                // For example, an image URL of "tv" gives "icon_tv", which is looked up among the
                // mipmap resources.
                String imageName = "icon_" + device.getImgUrl();        //设备图标资源名
                int resourceID = ResUtil.getResourceID(mContext, "mipmap", imageName);
                ImageManager.loadResImage(mContext, ivDevice, resourceID);

                tvDeviceName.setText(device.getName());     //设备名称
                // Keeps the rename dialog prefilled with the latest name, including a name changed
                // elsewhere.
                editDialog.setEtContent(device.getName());  //设置内容
                tvZigbeeMac.setText(device.getZigbeeMac());  //设备号
                tvRoomName.setText(device.getRoomName());         //房间名称
            }
        });

    }

    @Override
    protected void initData() {
        // The list fills asynchronously. Until success arrives it is empty, so every button
        // reports "not studied" and offers the study dialog. A null list keeps the current
        // contents; until a load succeeds, studying is refused and the list is loaded again.
        viewModel.getInfraredBtnList(device, new EasyCommonCallback<List<InfraredBtnBean>>() {
            @Override
            public void success(List<InfraredBtnBean> list, String message) {
                if (list != null) {
                    btnBeanList.clear();
                    btnBeanList.addAll(list);
                }
                btnListLoaded = true;
            }

            @Override
            public void error(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ToastUtils.showToast(s);
                }
            }
        });
    }

    @Override
    protected void bindListener() {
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

        // A missing home or a relation value of 1 counts as no permission. The same check guards
        // rename and delete below.
        rlDeviceRoom.setOnClickListener(v -> {      //设备房间
            Home currentHome = viewModel.getCurrentHome();
            if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                ToastUtils.showToast(mContext, R.string.app_common_no_permission);
            } else {
                if (device != null) {
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    // The room picker gets the current device object, so it works on whatever the
                    // last LiveData update delivered.
                    intent.putExtra("device", device);      //传递参数
                    startActivity(intent);
                }
            }
        });

        rlSetName.setOnClickListener(v -> {         //编辑设置名称
            Home currentHome = viewModel.getCurrentHome();
            if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                ToastUtils.showToast(mContext, R.string.app_common_no_permission);
            } else {
                // The dialog only opens here; the confirm callback below handles the empty check
                // and the request.
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                //1.判断内容为空
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_rename_empty);
                    return;
                }
                //2.更变名字
                if (device != null) {
                    // The new name is written into the local device before the request, and put
                    // back if the request fails.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    device.setName(content);

                    viewModel.modifyInfraredDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(mContext, R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(mContext, msg);
                            }
                            // Only success closes the dialog and hides the keyboard. On error it
                            // stays open for another try.
                            editDialog.dismiss();
                            BaseUtil.hintKb(STBTvActivity.this); //隐藏键盘
                        }

                        @Override
                        public void error(String msg) {
                            // renamed is the object captured before the request. If LiveData
                            // replaced device meanwhile, the old name goes back on the captured
                            // object, not on the newer one.
                            renamed.setName(oldName);
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(mContext, R.string.devicedetail_rename_error);
                            } else {
                                ToastUtils.showToast(mContext, msg);
                            }
                        }
                    });
                }

            }

            @Override
            public void cancel() {
                //do nothing
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {           //删除设备
            @Override
            public void onClick(View view) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                } else {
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
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The dialog closes before the request starts. On failure only
                                    // a toast appears and the screen stays open.
                                    sDialog.dismissWithAnimation();
                                    if (device != null) {                                 //调用删除红外设备的接口
                                        viewModel.deleteInfraredDevice(device, mProvider, new CommonCallback() {
                                            @Override
                                            public void success(String msg) {
                                                ToastUtils.showToast(mContext, R.string.devicedetail_delete_device_success);
                                                // A successful delete closes the screen, because the
                                                // device it shows no longer exists.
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
                            }).show();
                }

            }
        });

        tvChannel.setOnClickListener(new View.OnClickListener() {   //进入频道列表
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StbChannelListActivity.class);
                // Serializes a snapshot of the list at click time. If the list has not loaded yet,
                // an empty JSON array is sent.
                intent.putExtra("btns", mGson.toJson(btnBeanList));
                intent.putExtra("device", device);
                startActivity(intent);
            }
        });

        tvNumbers.setOnClickListener(new View.OnClickListener() {   //数字键0-9
            @Override
            public void onClick(View view) {
                // The number pad is a dialog; its sends and studies come back through the callback
                // set at the top of bindListener.
                numberButtonsDialog.show(getSupportFragmentManager(), "numbers");   //显示
            }
        });

        tvTrunOff.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the tap listener for the same key
                // does not also fire. Each key uses the same order number for long press and tap.
                onShowStudyDialog("power", "开关");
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

        // Long presses on the direction pad map its four arrows and centre to the order numbers
        // up, down, left, right and ok.
        cdv.setOnDirectionLongClickListener(new CircleDirectionView.OnDirectionLongClickListener() {
            @Override
            public void onTopLongClick(View v) {
                onShowStudyDialog("up", "上");
            }

            @Override
            public void onBottomLongClick(View v) {
                onShowStudyDialog("down", "下");
            }

            @Override
            public void onLeftLongClick(View v) {
                onShowStudyDialog("left", "左");
            }

            @Override
            public void onRightLongClick(View v) {
                onShowStudyDialog("right", "右");
            }

            @Override
            public void onCenterLongClick(View v) {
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

        // Taps send the order number that the matching long press studies. For example, power
        // tapped here pairs with power studied above.
        tvTrunOff.setOnClickListener(new View.OnClickListener() {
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

        // Taps on the direction pad use the same five order numbers as its long-press listener.
        cdv.setOnDirectionClickListener(new CircleDirectionView.OnDirectionClickListener() {
            @Override
            public void onTopClick(View v) {
                infraredSend("up");
            }

            @Override
            public void onBottomClick(View v) {
                infraredSend("down");
            }

            @Override
            public void onLeftClick(View v) {
                infraredSend("left");
            }

            @Override
            public void onRightClick(View v) {
                infraredSend("right");
            }

            @Override
            public void onCenterClick(View v) {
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
     * Decides whether a key may be studied at all. For example, if btnBeanList holds power with
     * type 1, a long press on power only shows a toast. If it holds power with another type, or
     * holds no power entry, the study dialog opens. Before the list loads, the dialog opens for
     * every key.
     */
    private void onShowStudyDialog(String orderNumber, String name) {
        //判断按钮是否已在按钮列表中
        boolean isCustomBtn = false;
        for (InfraredBtnBean bean : btnBeanList) {
            // Only a predefined (type 1) entry with this order number blocks studying here. The
            // study dialog opens for order numbers not yet in btnBeanList or held by custom buttons.
            if (bean.getOrderNumber().equals(orderNumber) && bean.getType() == 1) {
                isCustomBtn = true;
                break;
            }
        }

        if (!isCustomBtn) {
            // The dialog gets the order number and label; confirming it calls onStudyListener with
            // both.
            TvStudyDialog studyDialog = TvStudyDialog.newInstance(orderNumber, name);
            studyDialog.setOnStudyListener(onStudyListener);
            studyDialog.show(getSupportFragmentManager(), "dialog");
        } else {
            ToastUtils.showToast("该按钮是预定义按钮，无法学习");
        }
    }


    /**
     * Runs once the user confirms in the study dialog. It makes sure the button exists on the
     * server before studying, so that the learned code has a button id to be saved under.
     */
    private TvStudyDialog.OnStudyListener onStudyListener = new TvStudyDialog.OnStudyListener() {
        @Override
        public void onStudy(String orderNumber, String name) {
            if (!btnListLoaded) {
                ToastUtils.showToast(R.string.devicedetail_tv_btn_study_error);
                // Requests the list again; the user must start the study again after that load
                // succeeds.
                initData();
                return;
            }
            //检查这个按钮是否已经添加过了，如果已经添加过了只需要开始学习就可以了
            InfraredBtnBean infraredBtnBean = null;
            // Unlike onShowStudyDialog, this search matches any type, so an existing entry is
            // reused instead of added twice.
            for (InfraredBtnBean bean : btnBeanList) {
                if (bean.getOrderNumber().equals(orderNumber)) {
                    infraredBtnBean = bean;
                    break;
                }
            }

            if (infraredBtnBean != null) {//已经添加过了
                ToastUtils.showToast(R.string.devicedetail_tv_btn_have_added);
                //那就直接开始学习就可以了
                infraredStudy(infraredBtnBean);
            } else {//还没有添加过
                //那就先添加按钮，然后再学习按钮
                viewModel.addInfraredBtn(device.getDeviceId(),  //添加自定义按钮
                        String.valueOf(device.id), orderNumber, name,
                        new DeviceRemoteDataSource.OnAddInfraredBtnListener() {
                            @Override
                            public void onAddInfraredBtnSuccess(InfraredBtnBean infraredBtnBean) {
                                //添加成功之后就可以开始学习按钮了
                                //添加到集合中，方便以后的学习使用
                                btnBeanList.add(infraredBtnBean);

                                infraredStudy(infraredBtnBean);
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
     * 按钮开始学习
     */
    public void infraredStudy(InfraredBtnBean infraredBtnBean) {
        //1.调用进入学习模块接口
        viewModel.rmInfraredStudy(device, new CommonCallback() {
            // The prompt appears only after the device has entered study mode. If that fails, the
            // message is shown and the chain stops.
            @Override
            public void success(String msg) {
                //2.弹出学习提示框
                SweetAlertDialog studyDialog = new SweetAlertDialog(mContext, 3)
                        .setTitleText("按钮学习")
                        .setContentText("请将遥控对准黑豆，按下希望学习的按钮，然后点击确定")
                        .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                        .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The user is told to press the physical remote key before
                                // confirming. Cancel ends the chain without fetching a code.
                                sDialog.cancel();

                                //3.调用获取红码接口
                                viewModel.getRmStudyResult(device, new EasyCommonCallback<String>() {
                                    // The learned code is passed on for saving. Nothing here
                                    // changes the bean until that save succeeds.
                                    @Override
                                    public void success(String s, String msg) {
                                        //4.保存红码
                                        updateBtnRmCode(s, infraredBtnBean);
                                    }

                                    @Override
                                    public void error(String s) {
                                        ToastUtils.showToast("学习失败");
                                    }
                                });
                            }
                        });
                // The prompt is shown from inside the success callback, so it waits for study mode
                // to be confirmed.
                studyDialog.show();
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 更新这个按钮记录的红码
     */
    private void updateBtnRmCode(String rmCode, InfraredBtnBean infraredBtnBean) {
        // Saves the code under the button's id. The local bean gets the code only after the server
        // accepts it. If the save fails, infraredSend still finds no code and keeps reporting the
        // button as not studied.
        viewModel.rmCodeAdd(infraredBtnBean.getId(), rmCode, new CommonCallback() {
            @Override
            public void success(String msg) {
                ToastUtils.showToast("学习成功");
                infraredBtnBean.setCodeRM(rmCode);
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast("学习红码成功，保存失败");
            }
        });
    }

    /**
     * Sends the first button whose order number matches. Type 1 sends by order number alone; any
     * other type sends its stored code, and only if that code is non-empty. For example, an entry
     * mute with another type and an empty code sends nothing and shows the not-studied toast, and
     * so does a key with no entry. The results of both kinds of send are ignored.
     */
    private void infraredSend(String orderNumber) {             //发送红外按钮
        boolean isSend = false;//标记是否发送了指令
        for (InfraredBtnBean bean : btnBeanList) {
            if (bean.getOrderNumber().equals(orderNumber)) {
                if (bean.getType() == 1) {//是预定义按钮
                    isSend = true;
                    viewModel.sendRmInfrared(device, bean.getOrderNumber(), new CommonCallback() {
                        @Override
                        public void success(String msg) {

                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                } else {//自定义按钮
                    if (!TextUtils.isEmpty(bean.getCodeRM())) { //是否记录的有红码
                        isSend = true;
                        viewModel.sendRmCustomInfrared(device, bean.getOrderNumber(), bean.getCodeRM(), new CommonCallback() {
                            @Override
                            public void success(String msg) {
                            }

                            @Override
                            public void error(String msg) {
                            }
                        });
                    }

                }
                // Stops at the first match even when it was a custom button without a code, so no
                // later entry with the same order number is tried.
                break;
            }
        }
        // Covers three cases: no matching entry, a match with an empty code, and a list that has
        // not loaded yet.
        if (!isSend) {
            ToastUtils.showToast(R.string.devicedetail_tv_btn_no_study);
        }
    }
}
