/*
 * Settings screen that loads saved switch states and the app version into bound views, then wires
 * each row and switch to an action. The three switches write their state to SPUtil under the same
 * keys initData reads, so the screen reopens as the user left it. The push switch also resumes or
 * stops JPush. Logout, gateway unbinding, home transfer and cache clearing each wait for a
 * confirmation dialog before acting. Gateway and home questions go to SettingViewModel, while
 * logout calls the API service directly and cache clearing empties ObjectBox boxes here; the
 * remaining rows only launch activities.
 */
package com.example.penn.gtjhome.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import cn.jpush.android.api.JPushInterface;

import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.DeviceLog;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxRefreshHomeEvent;
import com.example.penn.gtjhome.ui.accountassociation.AccountAssociationActivity;
import com.example.penn.gtjhome.ui.home.shareother.MiniProgramImgActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.setting.transferhome.TransferHomeActivity;
import com.example.penn.gtjhome.ui.web.WebActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.LogoutUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.tencent.bugly.beta.Beta;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Describe: 设置界面
 */

public class SettingActivity extends BaseTitleActivity {
    /**
     * Each field is assigned by SettingActivity_ViewBinding from the matching id in
     * activity_setting.
     */
    @BindView(R.id.sb_push_type)
    SwitchView sbPushType;
    @BindView(R.id.sb_vibration)
    SwitchView sbVibration;
    @BindView(R.id.sb_jointControl)
    SwitchView sbJointControl;
    @BindView(R.id.iv_to_about)
    ImageView ivToAbout;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.rl_unbinding_gateway)
    RelativeLayout rlUnbindingGateway;
    @BindView(R.id.rl_transfer_home)
    RelativeLayout rlTransferHome;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.rl_account_association)
    RelativeLayout rlAccountAssociation;
    @BindView(R.id.rl_clear_data)
    RelativeLayout rlClearData;
    @BindView(R.id.rl_my_mini_program)
    RelativeLayout rlMyMiniProgram;
    @BindView(R.id.rl_user_agreement)
    RelativeLayout rlUserAgreement;
    @BindView(R.id.rl_privacy_agreement)
    RelativeLayout rlPrivacyAgreement;

    /**
     * Filled in initData from BaseUtil.getAppVersionName and shown in tvVersion.
     */
    private String appVersionName;

    /**
     * Created in initViewModel; the gateway and transfer click handlers call into it, so it must
     * exist before any of those rows is tapped.
     */
    private SettingViewModel viewModel;

    @Override
    protected void initView() {
        setTitleName(getString(R.string.setting_title));
    }

    @Override
    protected void initViewModel() {
        // Goes through the shared JZViewModelFactory so SettingViewModel gets its gateway and home
        // repositories through its two-argument constructor; ViewModelProviders keeps the same
        // instance across configuration changes of this activity.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(SettingViewModel.class);
    }

    @Override
    protected void initData() {
        //初始化开关状态
        boolean receivePush = SPUtil.getBoolean("receive_push", true);
        // Defaults differ: push starts on (true) when nothing is saved, while vibration and joint
        // control start off (false); these keys must match the ones the switch listeners write.
        sbPushType.setOpened(receivePush);
        boolean vibration = SPUtil.getBoolean("vibration", false);
        sbVibration.setOpened(vibration);
        boolean jointControl = SPUtil.getBoolean("jointcontrol", false);
        sbJointControl.setOpened(jointControl);
        appVersionName = BaseUtil.getAppVersionName(mContext);
        tvVersion.setText(appVersionName);
    }

    @Override
    protected void bindListener() {
        // Logout only goes ahead when a User with the stored id exists locally, because the
        // request sends that user's account.
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Box<User> userBox = ObjectBox.get().boxFor(User.class);
                long userId = SPUtil.getLong("lasted_user_id");
                // A non-positive stored id, or no matching User below, ends the click silently,
                // with no dialog or toast.
                if (userId <= 0) {
                    return;
                }
                User user = userBox.get(userId);
                if (user == null) {
                    return;
                }
                // The confirm listener captures the user found above, so the account sent is the
                // one checked before the dialog opened.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.setting_logout))
                        .setContentText(getString(R.string.setting_logout_content))
                        .setCancelText(getString(R.string.app_common_cancel))
                        .setConfirmText(getString(R.string.app_common_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();

                        // The server logout comes first; local logout and navigation run only when
                        // the response reports success, so a failed request leaves local state as
                        // it was and shows an error toast instead.
                        RetrofitClient.getApiService().logout(user.getAccount())
                                .compose(RxTransformer.observeOnToMain())
                                .compose(mProvider.bindUntilEvent(ActivityEvent.CREATE))
                                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                                    @Override
                                    public void response(BaseResponse<Boolean> result) throws Exception {
                                        if (result.isSuccess()) {
                                            LogoutUtil.logout();
                                            //回到初始状态
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            // NEW_TASK together with CLEAR_TASK finishes every
                                            // activity in the task, so LoginActivity becomes the
                                            // only screen and Back cannot return to settings.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        } else {
                                            ToastUtils.showToast(mContext, R.string.setting_logout_error);
                                        }
                                    }
                                }, new ErrorConsumer(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Network or parsing failures reach here through
                                        // ErrorConsumer and show the throwable's message as the
                                        // toast.
                                        ToastUtils.showToast(mContext, throwable.getMessage());
                                    }
                                }));
                    }
                }).show();

            }
        });

        rlUnbindingGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard as the transfer row: no current home, or a relation value of 1,
                // is refused with a no-permission toast before any dialog appears.
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }

                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.setting_unbinding_gateway))
                        .setContentText(getString(R.string.setting_unbinding_gateway_content))
                        .setCancelText(getString(R.string.app_common_cancel))
                        .setConfirmText(getString(R.string.app_common_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();

                        // The view model hands this callback straight to GatewayRepository;
                        // success shows a fixed message, while error shows whatever text the
                        // repository supplies.
                        viewModel.unbindingGateway(new CommonCallback() {
                            @Override
                            public void success(String response) {
                                ToastUtils.showToast(mContext, R.string.setting_unbinding_gateway_success);
                            }

                            @Override
                            public void error(String error) {
                                ToastUtils.showToast(mContext, error);
                            }
                        });
                    }
                }).show();
            }
        });

        rlTransferHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                // Transfer needs at least two owned homes; a null list, or a list of size 0 or 1,
                // stops here with an explanatory toast.
                List<Home> ownHomes = viewModel.getOwnHomes();
                if (ownHomes == null || ownHomes.size() < 2) {
                    ToastUtils.showToast(mContext, R.string.setting_transfer_home_need_two_home);
                    return;
                }

                // The current home's name fills the placeholder in the confirmation text.
                String transferContent = String.format(getString(R.string.setting_transfer_home_content), home.getName());

                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.setting_transfer_home))
                        .setContentText(transferContent)
                        .setCancelText(getString(R.string.app_common_cancel))
                        .setConfirmText(getString(R.string.setting_transfer_home_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        Intent intent = new Intent(mContext, TransferHomeActivity.class);
                        // Only the current home's id is passed on, under the extra key home_id.
                        intent.putExtra("home_id", home.id);
                        startActivity(intent);
                    }
                }).show();
            }
        });

        rlAccountAssociation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AccountAssociationActivity.class);
                startActivity(intent);
            }
        });

        sbPushType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按开关恢复或停止推送服务并保存接收推送设置
                if (sbPushType.isOpened()) {
                    JPushInterface.resumePush(JZHomeApplication.getInstance());
                } else {
                    JPushInterface.stopPush(JZHomeApplication.getInstance());
                }
                // Stores the same isOpened value that chose between resume and stop, so the saved
                // preference matches the JPush state; initData reads it back under receive_push.
                SPUtil.putBoolean("receive_push", sbPushType.isOpened());
            }
        });

        sbVibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only saves the flag; on this screen it is read back only by initData.
                SPUtil.putBoolean("vibration", sbVibration.isOpened());
            }
        });

        sbJointControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean opened = sbJointControl.isOpened();
                // Saved before the toast, and the toast picks between two strings to say which
                // state is now in effect.
                SPUtil.putBoolean("jointcontrol", opened);

                ToastUtils.showToast(mContext, opened ? R.string.setting_joint_control_visible
                        : R.string.setting_joint_control_invisible);
            }
        });

        //检查更新
        rlVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bugly Beta's upgrade check, requested as a manual, non-silent check because the
                // user tapped the row.
                Beta.checkUpgrade(true, false);
            }
        });

        rlClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SweetAlertDialog(mContext, 3)
                        .setTitleText("清理缓存")
                        .setContentText("是否确认清理缓存数据")
                        .setCancelText(getString(R.string.app_common_cancel))
                        .setConfirmText(getString(R.string.app_common_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Empties exactly four boxes: device logs, scenes, auto scenes and
                        // devices. Boxes such as User, Home and GateWay are not touched by this
                        // handler.
                        BoxStore boxStore = ObjectBox.get();
                        Box<Scene> sceneBox = boxStore.boxFor(Scene.class);
                        Box<AutoScene> autoSceneBox = boxStore.boxFor(AutoScene.class);
                        Box<Device> deviceBox = boxStore.boxFor(Device.class);
                        Box<DeviceLog> deviceLogBox = boxStore.boxFor(DeviceLog.class);
                        deviceLogBox.removeAll();
                        sceneBox.removeAll();
                        autoSceneBox.removeAll();
                        deviceBox.removeAll();
                        ToastUtils.showToast(mContext, "清理缓存成功");
                        sweetAlertDialog.dismissWithAnimation();
                        // Posted after the boxes are emptied, so any subscriber of
                        // RxRefreshHomeEvent that reloads sees the cleared store.
                        RxBus.getRxBus().post(new RxRefreshHomeEvent());
                    }
                }).show();
            }
        });

        rlMyMiniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MiniProgramImgActivity.class);
                startActivity(intent);
            }
        });

        rlUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("web_title", getString(R.string.register_user_agreement));
                // Both agreement rows open WebActivity on an HTML file bundled in the app's
                // assets, so no network is needed; the title and file path travel as the web_title
                // and web_url extras.
                intent.putExtra("web_url", "file:///android_asset/useragreement.html");
                startActivity(intent);
            }
        });

        rlPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("web_title", getString(R.string.register_privacy_agreement));
                intent.putExtra("web_url", "file:///android_asset/privacyagreement.html");
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout whose view ids SettingActivity_ViewBinding looks up.
        return R.layout.activity_setting;
    }
}
