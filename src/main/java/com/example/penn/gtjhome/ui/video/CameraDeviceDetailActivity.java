/*
 * Shows and edits the settings of one camera, identified by the device bean and token read from
 * the launching intent. initView and bindListener rely on preInitView and initView having run
 * first, since they use deviceBean and editDialog. initData shows a loading dialog and
 * getDeviceInfo starts five independent status loads; each load reports to dismissDialog, which
 * closes the dialog once all five have answered. The click handlers rename or delete the device,
 * toggle the full-day, mobile and defence switches, open the storage, alarm list and alarm sound
 * screens, and roll a switch back when the change is refused. A sound choice returned from the
 * sound screen is written into deviceStatus and its label.
 */
package com.example.penn.gtjhome.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.bean.ez.EzDeviceStatusBean;
import com.example.penn.gtjhome.bean.ez.EzStatusBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.net.EzBaseResponse;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxEzChangeEvent;
import com.example.penn.gtjhome.ui.video.alarmlist.AlarmListActivity;
import com.example.penn.gtjhome.ui.video.alarmsound.AlarmSoundActivity;
import com.example.penn.gtjhome.ui.video.playback.PlaybackActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.EzFormatStorageDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备详情页
 */
public class CameraDeviceDetailActivity extends BaseTitleActivity {


    /**
     * Request code for AlarmSoundActivity; onActivityResult acts only on results that carry both
     * this code and RESULT_OK.
     */
    private static final int SET_SOUND = 0x3a;

    @BindView(R.id.rl_alarm_list)
    RelativeLayout rlAlarmList;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_serial)
    TextView tvSerial;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.sb_fullday)
    SwitchView sbFullday;
    @BindView(R.id.sb_switch)
    SwitchView sbSwitch;
    @BindView(R.id.sb_defence)
    SwitchView sbDefence;
    @BindView(R.id.rl_sd_storage)
    RelativeLayout rlSdStorage;
    @BindView(R.id.rl_sound_set)
    RelativeLayout rlSoundSet;
    @BindView(R.id.tv_sd_storage_status)
    TextView tvSdStorageStatus;
    @BindView(R.id.tv_alarm_sound)
    TextView tvAlarmSound;

    private List<Disposable> disposables;
    /**
     * Read from the "camera_device" extra. Every SDK and view-model call uses its serial, and a
     * successful rename writes the new channel name back into it before it is posted on the RxBus.
     */
    private EzChildDeviceBean deviceBean;
    private EditDialog editDialog;
    private EzOpenViewModel viewModel;
    /**
     * Read from the "camera_device_d" extra, passed to every view-model call except deletion, and
     * forwarded to AlarmSoundActivity.
     */
    private String token;
    /**
     * Shown in initData and closed only by dismissDialog, after all five status loads have
     * reported back.
     */
    private LoadingDailog loadingDailog;
    /**
     * Set to true only when deletion succeeds, just before the activity finishes.
     */
    private boolean isRefresh = false;
    private EZOpenSDK ezOpenSDK = EZOpenSDK.getInstance();
    /**
     * Null until getEzDeviceStatus returns data. While it is null, the sound screen is opened
     * without a "type" extra, and a returned sound choice triggers a reload instead of a label
     * update.
     */
    private EzDeviceStatusBean deviceStatus;
    /**
     * Number of status loads that have finished since the dialog was last dismissed; see
     * dismissDialog.
     */
    private int count = 0;

    @Override
    protected void preInitView() {
        disposables = new ArrayList<>();
        setTitleName("设备详情");
        // initView reads deviceBean without a null check, so callers must supply the
        // "camera_device" extra.
        deviceBean = (EzChildDeviceBean) getIntent().getSerializableExtra("camera_device");
        token = getIntent().getStringExtra("camera_device_d");
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(EzOpenViewModel.class);
    }

    @Override
    protected void initView() {
        // Created here so that bindListener can attach its confirm callback, and pre-filled with
        // the current channel name.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        tvSerial.setText(deviceBean.getDeviceSerial());
        tvDeviceName.setText(deviceBean.getChannelName());
        editDialog.setEtContent(deviceBean.getChannelName());
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initData() {
        // The dialog is shown before the loads start, so that the callbacks counted in
        // dismissDialog can close it.
        loadingDailog.show();
        getDeviceInfo();
    }

    @Override
    protected void bindListener() {
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only allowed when a home is selected and the relation to it is not 1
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
            public void confirm(final String name) {
                // An empty name is rejected with a toast and no request is sent; the dialog stays
                // open.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    viewModel.modifyNameEzDevice(token, deviceBean.getDeviceSerial(), name, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            // On success the bean, the label and the dialog are updated together,
                            // and an RxEzChangeEvent carrying the updated bean is posted for
                            // subscribers elsewhere. A non-empty server message replaces the
                            // default success toast.
                            deviceBean.setChannelName(name);
                            tvDeviceName.setText(name);

                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(msg);
                            }

                            editDialog.dismiss();
                            RxBus.getRxBus().post(new RxEzChangeEvent(deviceBean));
                        }

                        @Override
                        public void error(String msg) {
                            // Falls back to the string resource when the message is empty. The
                            // dialog stays open, so the user can retry.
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

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission rule as renaming: with no current home, or a home relation of 1,
                // the action is blocked with a toast.
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 3);
                sweetAlertDialog
                        .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                        .setContentText(getString(R.string.camera_device_detail_delete))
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
                                // The confirm dialog closes before the request is sent. On success
                                // the activity finishes with result code 101, so the caller can
                                // tell that a deletion happened; on failure only a toast appears
                                // and the page stays.
                                sweetAlertDialog.dismissWithAnimation();
                                viewModel.deleteEzDevice(deviceBean.getDeviceSerial(), new CommonCallback() {
                                    @Override
                                    public void success(String msg) {
                                        isRefresh = true;
                                        setResult(101);
                                        finish();
                                    }

                                    @Override
                                    public void error(String msg) {
                                        ToastUtils.showToast(msg);
                                    }
                                });
                            }
                        })
                        .show();
            }
        });

        sbFullday.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so a user without permission can neither flip
                // the switch nor reach its click listener. Returning false lets the switch handle
                // the touch normally.
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return true;
                }
                return false;
            }
        });
        sbFullday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs after the switch has flipped, so isOpened is the requested new state:
                // opened sends "1" and closed sends "0".
                String status = "0";
                if (sbFullday.isOpened()) {
                    status = "1";
                }
                viewModel.setEzFullDayStatus(token, deviceBean.getDeviceSerial(), status).subscribe(new Consumer<EzBaseResponse>() {
                    @Override
                    public void accept(EzBaseResponse ezBaseResponse) throws Exception {
                        // The server message is shown on every reply. Any code other than 200, or
                        // a thrown error, flips the switch back to match the device. Example:
                        // switching on sends "1"; a reply with code 500 turns the switch off
                        // again.
                        ToastUtils.showToast(ezBaseResponse.getMsg());
                        if (ezBaseResponse.getCode() != 200) {
                            sbFullday.setOpened(!sbFullday.isOpened());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        sbFullday.setOpened(!sbFullday.isOpened());
                    }
                });
            }
        });
        sbSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch guard as the full-day switch, so the click below runs only for
                // permitted users.
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return true;
                }
                return false;
            }
        });
        sbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same "1"/"0" mapping and rollback rule as the full-day switch, sent through
                // setEzMobileStatus.
                String status = "0";
                if (sbSwitch.isOpened()) {
                    status = "1";
                }
                viewModel.setEzMobileStatus(token, deviceBean.getDeviceSerial(), status).subscribe(new Consumer<EzBaseResponse>() {
                    @Override
                    public void accept(EzBaseResponse ezBaseResponse) throws Exception {
                        ToastUtils.showToast(ezBaseResponse.getMsg());
                        if (ezBaseResponse.getCode() != 200) {
                            sbSwitch.setOpened(!sbSwitch.isOpened());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        sbSwitch.setOpened(!sbSwitch.isOpened());
                    }
                });
            }
        });
        sbDefence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch guard for the defence switch.
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return true;
                }
                return false;
            }
        });
        sbDefence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defence is changed through the SDK in setDefence, using the state the switch
                // already shows after the click.
                setDefence(sbDefence.isOpened());
            }
        });
        rlSdStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the status code of the first storage entry, set by getDeviceInfo
                // or showFormat, and stays null when no card was reported. Code 2 opens the format
                // dialog, 0 opens PlaybackActivity with type 0 and the camera, 1 shows the same
                // add-card toast as null, and any other code matches no branch.
                if (rlSdStorage.getTag() == null) {
                    ToastUtils.showToast("请先添加存储卡");
                } else if ((int) rlSdStorage.getTag() == 2) {
                    showFormat();
                } else if ((int) rlSdStorage.getTag() == 0) {
                    Intent intent = new Intent(mContext, PlaybackActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("camera", deviceBean);
                    startActivity(intent);
                } else if ((int) rlSdStorage.getTag() == 1) {
                    ToastUtils.showToast("请先添加存储卡");
                }
            }
        });
        rlAlarmList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the camera is passed. This row has no permission check, unlike the others.
                Intent intent = new Intent(mContext, AlarmListActivity.class);
                intent.putExtra("camera_device", deviceBean);
                startActivity(intent);
            }
        });
        rlSoundSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                Intent intent = new Intent(mContext, AlarmSoundActivity.class);
                intent.putExtra("camera_device", deviceBean);
                intent.putExtra("camera_device_d", token);
                // The current sound mode is sent as "type" only after deviceStatus has loaded. The
                // user's choice comes back through onActivityResult under SET_SOUND.
                if(deviceStatus!=null){
                    intent.putExtra("type",deviceStatus.getAlarmSoundMode());
                }
                startActivityForResult(intent,SET_SOUND);
            }
        });
    }

    /**
     * 格式化Sd 卡
     */
    private void formatStorage() {
        // Asks the SDK to format storage index 0 of the device and emits the boolean it returns.
        // True sets the status label and a start toast, false shows only a failure toast, and
        // errors are ignored.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(ezOpenSDK.formatStorage(deviceBean.getDeviceSerial(), 0));
            }
        }).compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            tvSdStorageStatus.setText("正在格式化");
                            ToastUtils.showToast("开始格式化，请稍后");
                        } else {
                            ToastUtils.showToast("格式化开始失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Applies the same permission check as the other controls. When the dialog confirms, the row
     * is labelled as status 0 and tagged 0, so the next tap opens playback instead of the format
     * dialog.
     */
    private void showFormat() {
        Home home = viewModel.getCurrentHome();
        if (home == null || home.getAppUserHomeRelation() == 1) {
            ToastUtils.showToast(R.string.app_common_no_permission);
            return;
        }
        EzFormatStorageDialog storageDialog = EzFormatStorageDialog.newInstance("是否开始格式化", deviceBean);
        storageDialog.setConfirmCallback(new EzFormatStorageDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                tvSdStorageStatus.setText("正常");
                rlSdStorage.setTag(0);
            }

            @Override
            public void cancel() {

            }
        });
        storageDialog.show(getSupportFragmentManager(), "ezformat");

    }


    /**
     * Starts five independent loads: SDK device info for defence, the mobile switch, the full-day
     * switch, device status for the alarm sound mode, and SDK storage status. Each load calls
     * dismissDialog exactly once, on success or on error. They may finish in any order, and the
     * fifth callback closes the loading dialog.
     */
    private void getDeviceInfo() {
        Observable.create(new ObservableOnSubscribe<EZDeviceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<EZDeviceInfo> emitter) throws Exception {
                EZDeviceInfo deviceInfo = ezOpenSDK.getDeviceInfo(deviceBean.getDeviceSerial());
                // A null result is turned into an error, so the toast and dismissal path runs
                // instead of the success handler.
                if (deviceInfo != null) {
                    emitter.onNext(deviceInfo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("获取设备信息失败"));
                }
            }
        }).compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindToLifecycle())
                .subscribe(new Consumer<EZDeviceInfo>() {
                    @Override
                    public void accept(EZDeviceInfo ezDeviceInfo) throws Exception {

                        // A defence value of 1 turns the switch on and shows the alarm sound row.
                        // Any other value turns the switch off and hides the row.
                        sbDefence.setOpened(ezDeviceInfo.getDefence() == 1);
                        if (ezDeviceInfo.getDefence() == 1) {
                            rlSoundSet.setVisibility(View.VISIBLE);
                        } else {
                            rlSoundSet.setVisibility(View.GONE);
                        }
                        dismissDialog();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        dismissDialog();
                    }
                });

        viewModel.getEzMobileStatus(token, deviceBean.getDeviceSerial()).subscribe(new Consumer<EzBaseResponse<EzStatusBean>>() {
            @Override
            public void accept(EzBaseResponse<EzStatusBean> ezStatusBeanEzBaseResponse) throws Exception {
                // An enable value of 1 turns the switch on and anything else turns it off. On
                // failure the switch keeps its current state and the callback only counts toward
                // dismissal.
                int enable = ezStatusBeanEzBaseResponse.getData().getEnable();
                sbSwitch.setOpened(enable == 1);
                dismissDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
            }
        });

        viewModel.getDeviceFullDayStatus(token, deviceBean.getDeviceSerial()).subscribe(new Consumer<EzBaseResponse<EzStatusBean>>() {
            @Override
            public void accept(EzBaseResponse<EzStatusBean> ezStatusBeanEzBaseResponse) throws Exception {
                // Same enable mapping for the full-day switch. Unlike the mobile load, a failure
                // here shows a toast.
                int enable = ezStatusBeanEzBaseResponse.getData().getEnable();
                sbFullday.setOpened(enable == 1);
                dismissDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast("设备全天录像开关状态获取失败");
                dismissDialog();
            }
        });
        viewModel.getEzDeviceStatus(token,deviceBean.getDeviceSerial())
                .subscribe(new Consumer<EzBaseResponse<EzDeviceStatusBean>>() {
                    @Override
                    public void accept(EzBaseResponse<EzDeviceStatusBean> ezDeviceStatusBeanEzBaseResponse) throws Exception {
                        // deviceStatus is stored even when it is null. Codes 0, 1 and 2 select one
                        // of three labels, and any other code leaves the label unchanged.
                        deviceStatus = ezDeviceStatusBeanEzBaseResponse.getData();
                        if(deviceStatus!=null){
                            switch (deviceStatus.getAlarmSoundMode()){
                                case 0:
                                    tvAlarmSound.setText("提示音");
                                    break;
                                case 1:
                                    tvAlarmSound.setText("告警音");
                                    break;
                                case 2:
                                    tvAlarmSound.setText("静音");
                                    break;
                            }
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast("设备状态获取失败");
                        dismissDialog();
                    }
                });

        Observable.create(new ObservableOnSubscribe<List<EZStorageStatus>>() {

            @Override
            public void subscribe(ObservableEmitter<List<EZStorageStatus>> emitter) throws Exception {
                try {
                    List<EZStorageStatus> storageStatuses = ezOpenSDK.getStorageStatus(deviceBean.getDeviceSerial());
                    // A null list becomes an empty one, so the subscriber shows the no-card label
                    // instead of taking the error path.
                    if (storageStatuses == null) {
                        storageStatuses = new ArrayList<>();
                    }
                    emitter.onNext(storageStatuses);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }

            }
        }).compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindToLifecycle())
                .subscribe(new Consumer<List<EZStorageStatus>>() {
                    @Override
                    public void accept(List<EZStorageStatus> ezStorageStatuses) throws Exception {
                        // Only the first storage entry is read, and its status code becomes the
                        // row tag used by the click handler. With an empty list the tag stays
                        // null, so a tap shows the add-card toast. Example: status 2 sets the
                        // unformatted label, and the next tap opens the format dialog.
                        if (ezStorageStatuses == null || ezStorageStatuses.size() == 0) {
                            tvSdStorageStatus.setText("无SD卡");
                        } else {
                            rlSdStorage.setTag(ezStorageStatuses.get(0).getStatus());
                            switch (ezStorageStatuses.get(0).getStatus()) {
                                case 0:
                                    tvSdStorageStatus.setText("正常");
                                    break;
                                case 1:
                                    tvSdStorageStatus.setText("存储介质错");
                                    break;
                                case 2:
                                    tvSdStorageStatus.setText("未格式化");
                                    break;
                                case 3:
                                    tvSdStorageStatus.setText("正在格式化");
                                    break;
                            }
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception from the SDK shows the no-card label and leaves the tag as
                        // it was.
                        tvSdStorageStatus.setText("无Sd卡");
                        dismissDialog();
                    }
                });
    }


    /**
     * Sends the open or close defence status for the requested state, then reconciles the UI. A
     * false result or an error sets the switch to the opposite of the request. Success sets the
     * switch to the request and shows or hides the alarm sound row, as getDeviceInfo does.
     */
    private void setDefence(final boolean defence) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                try {
                    boolean result = false;
                    if (defence) {
                        result = ezOpenSDK.setDefence(deviceBean.getDeviceSerial(), EZConstants.EZDefenceStatus.EZDefence_IPC_OPEN);
                    } else {
                        result = ezOpenSDK.setDefence(deviceBean.getDeviceSerial(), EZConstants.EZDefenceStatus.EZDefence_IPC_CLOSE);
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtils.showToast("操作失败");
                            sbDefence.setOpened(!defence);
                            return;
                        }
                        ToastUtils.showToast("操作成功");
                        sbDefence.setOpened(defence);
                        if (defence) {
                            rlSoundSet.setVisibility(View.VISIBLE);
                        } else {
                            rlSoundSet.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        sbDefence.setOpened(!defence);
                    }
                });
    }

    /**
     * Dismisses on the fifth call. The first four calls raise count from 0 to 4; on the fifth,
     * count is 4, so it resets to 0 and closes the dialog. This limit matches the five loads in
     * getDeviceInfo and must change if a load is added there or removed.
     */
    private void dismissDialog() {
        if (count < 4) {
            count++;
        } else {
            count = 0;
            loadingDailog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_device_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful SET_SOUND results are handled. data is read without a null check, so
        // AlarmSoundActivity must return an intent with RESULT_OK.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == SET_SOUND){
                // A missing "type" yields -1. That value is stored in deviceStatus but matches no
                // label case, so the label keeps its previous text.
                int type = data.getIntExtra("type",-1);
                if(deviceStatus!=null){
                    deviceStatus.setAlarmSoundMode(type);
                    switch (type){
                        case 0:
                            tvAlarmSound.setText("提示音");
                            break;
                        case 1:
                            tvAlarmSound.setText("告警音");
                            break;
                        case 2:
                            tvAlarmSound.setText("静音");
                            break;
                    }
                }else {
                    // Without a loaded deviceStatus the choice cannot be recorded, so all five
                    // loads run again and their callbacks count toward another dismissal. The
                    // loading dialog is not shown again here.
                    getDeviceInfo();
                    ToastUtils.showToast("设备状态获取失败，请重试");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
