/*
 * Drives the login screen: account/password login and WeChat or QQ sign-in through the JShare SDK
 * all end in realLogin, which posts the push registration ID, account, password, openId and
 * platform type to the server. A successful response is stored in the ObjectBox user box, the last
 * user's id and token go to SPUtil, and HomeActivity opens. A "00600" reply offers to register or
 * link an existing account. The isLogin flag with the handler countdown blocks repeat taps for
 * about two seconds. When no registration ID is available yet, a pool thread polls for it before
 * retrying.
 */
package com.example.penn.gtjhome.ui.login;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jpush.android.api.JPushInterface;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.Injection;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseNormalActivity;
import com.example.penn.gtjhome.bean.WeChatLoginBean;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.ui.forgetpassword.ForgetPasswordActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.register.RegisterActivity;
import com.example.penn.gtjhome.ui.video.floating.FloatingService;
import com.example.penn.gtjhome.ui.web.WebActivity;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.UserAgreementUtil;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.TxCallback;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class LoginActivity extends BaseNormalActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.iv_visible)
    ImageView ivVisible;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forgetPassword)
    TextView tvForgetPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_login_notice)
    TextView tvLoginNotice;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;

    /**
     * Stored copy of the last user, loaded in initView; loginSuccess reads it to keep that user's
     * selected home.
     */
    private User mUser;
    private Box<User> userBox;
    /**
     * Id of the last logged-in user from SPUtil; 0 means none, so the account field stays empty.
     */
    private long userId;
    private LoadingDailog loadingDailog;
    /**
     * Set by a third-party sign-in and sent with every later login request, so a following account
     * login carries the same openId.
     */
    private String openId = "";
    /**
     * Platform of the third-party sign-in: 0 for WeChat, 1 for QQ, as set by the click listeners.
     */
    private int type = 0;
    /**
     * Set when a login or sign-in starts and cleared by the handler countdown, not by the server
     * reply.
     */
    private boolean isLogin = false;
    /**
     * Countdown in milliseconds for the debounce. The handler lowers it by 500 per tick and resets
     * it to 1500 once it reaches 0.
     */
    private int time = 1500;
    /**
     * Each click posts message 0 after 500 ms. Traced: 1500→1000 at 500 ms, →500 at 1000 ms, →0 at
     * 1500 ms, then at 2000 ms time is reset and isLogin cleared.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                if (time <= 0) {
                    time = 1500;
                    isLogin = false;
                } else {
                    time -= 500;
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        }

    };
    /**
     * Shared by the WeChat and QQ buttons. Callbacks are moved to the UI thread with runOnUiThread
     * before touching views.
     */
    private AuthListener authListener = new AuthListener() {
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
            // Both platforms' raw data is parsed with the same bean to read openid. Gson returns
            // null for null or empty input, which leads to the error toast.
            WeChatLoginBean mBean = new Gson().fromJson(baseResponseInfo.getOriginData(), WeChatLoginBean.class);
            if (mBean != null) {
                openId = mBean.getOpenid();
                // associationLogin shows a dialog, so it runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 关联已有账号【第三方登录或账号登录】
                        associationLogin();
                    }
                });
            } else {
                ToastUtils.showToast(mContext, R.string.login_error);
            }
        }

        @Override
        public void onError(Platform platform, int action, int i, Throwable throwable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(mContext, R.string.login_error);
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int action) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(mContext, R.string.login_cancel);
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void preInitView() {
        // Read before initView, which uses it to prefill the account field.
        userId = SPUtil.getLong("lasted_user_id");
        userBox = mBoxStore.boxFor(User.class);
        // Pops every fragment back-stack entry, one popBackStack call per counted entry.
        FragmentManager fragmentManager = getFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();
        }
        // Stops the floating video service when the login screen opens.
        stopService(new Intent(mContext, FloatingService.class));
    }

    @Override
    protected boolean isInitBar() {
        return false;
    }

    @Override
    protected void initView() {
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage(getString(R.string.login_ing))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        ivVisible.setSelected(false);

        // Asks MQTT listeners on the RxBus to clear everything.
        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.CLEAR_ALL));

        // A user is looked up only when a last-user id was saved, and the field is filled only if
        // that row still exists.
        if (userId != 0) {
            mUser = userBox.get(userId);
            if (mUser != null) {
                etAccount.setText(mUser.getAccount());
            }
        }

        // The two clickable spans cover character offsets 19–23 and 24–28 of the notice string.
        // Changing that string's text means updating these offsets.
        SpannableString string = new SpannableString(getString(R.string.login_notice));
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("web_title", getString(R.string.register_user_agreement));
                intent.putExtra("web_url", "file:///android_asset/useragreement.html");
                startActivity(intent);
            }
        }, 19, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("web_title", getString(R.string.register_privacy_agreement));
                intent.putExtra("web_url", "file:///android_asset/privacyagreement.html");
                startActivity(intent);
            }
        }, 24, 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvLoginNotice.setText(string);
        // Without LinkMovementMethod the ClickableSpans would not get clicks.
        tvLoginNotice.setMovementMethod(LinkMovementMethod.getInstance());

        UserAgreementUtil.showAgreement(this);
    }

    @Override
    protected void initData() {
        String register = getString(R.string.login_register);
        SpannableString spannableString = new SpannableString(register);
        // Only the text from offset 5 to the end is clickable and colored. An
        // R.string.login_register shorter than 5 characters would make setSpan throw.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                // Request code REGISTER is shared with the register launch in
                // associateOtherAccount. onActivityResult handles both the same way.
                startActivityForResult(intent, Constant.RequestCode.REGISTER);
                overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_exit_to_top);
            }
        }, 5, register.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9646FD")), 5, register.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvRegister.setText(spannableString);
        tvRegister.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindListener() {
        ivVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected state means the password is shown. Each tap toggles the
                // transformation and the selected state together.
                if (ivVisible.isSelected()) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivVisible.setSelected(false);
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivVisible.setSelected(true);
                }
                // Moves the cursor back to the end of the text after the transformation changes.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ForgetPasswordActivity.class));
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before login(), which dismisses it itself on a
                // validation failure.
                if (!isLogin) {
                    loadingDailog.show();

                    login();
                    isLogin = true;
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });

        ivLoginWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin) {
                    type = 0;
                    // WeChat fetches user info while QQ only authorizes. Both report through
                    // authListener, which reads openid from the raw data.
                    JShareInterface.getUserInfo(Wechat.Name, authListener);
                    isLogin = true;
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });

        ivLoginQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin) {
                    type = 1;
                    JShareInterface.authorize(QQ.Name, authListener);
                    isLogin = true;
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
    }

    /**
     * Checks that account and password are non-empty, then needs the push registration ID stored
     * in SPUtil. Without it, WaitIdRunnable polls and calls login() again once an ID is found.
     */
    private void login() {
        String account = etAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.login_et_account_hint));

            dismissDialog();
            return;
        }
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.login_et_password_hint));
            dismissDialog();
            return;
        }

        // The registration ID is sent as sourceId. The value 2 is passed as sourceType unchanged.
        String sourceId = SPUtil.getString("registrationID");
        if (TextUtils.isEmpty(sourceId)) {
            ThreadPoolManager.instance().execute(new WaitIdRunnable());
        } else {
            Log.d("REGISTRATION_ID", sourceId);
            realLogin(sourceId, 2, password, account, openId, type);
        }
    }

    /**
     * Login with only openId and type: account and password go as empty strings. This reads the ID
     * from JPush directly, not from SPUtil as login() does.
     */
    private void associationLogin() {
        loadingDailog.show();
        String sourceId = JPushInterface.getRegistrationID(LoginActivity.this);
        if (TextUtils.isEmpty(sourceId)) {
            ThreadPoolManager.instance().execute(new AssociationWaitIdRunnable());
        } else {
            realLogin(sourceId, 2, "", "", openId, type);
        }
    }

    /**
     * Saves the server's user in an async ObjectBox transaction, then records the session and
     * moves to HomeActivity.
     */
    private void loginSuccess(final User user) {
        mBoxStore.runInTxAsync(new Runnable() {
            @Override
            public void run() {
                // When a different user logs in than the one loaded in initView, that user's
                // stored copy is fetched, so the selected home id carries over into the new record
                // before put overwrites it.
                if (userId != user.id) {
                    mUser = userBox.get(user.id);
                }
                if (mUser != null) {
                    user.setSelectedHomeId(mUser.getSelectedHomeId());
                }
                userBox.put(user);
            }
        }, new TxCallback<Void>() {
            @Override
            public void txFinished(@Nullable Void result, @Nullable Throwable error) {
                // txFinished runs off the UI thread. SPUtil writes happen here, and the view work
                // is posted with runOnUiThread.
                dismissDialog();
                SPUtil.putLong("lasted_user_id", user.id);
                SPUtil.putString("lasted_user_token", user.getToken());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, R.string.login_success);
                        Intent intent = new Intent(mContext, HomeActivity.class);

                        startActivity(intent);
                        finish();
                    }
                });
            }
        });

    }

    private void getHomes(User user) {
        Injection.provideHomeRepository().loadHomes(new HomeRemoteDataSource.LoadHomeListener() {
            @Override
            public void loadSuccess(List<Home> list) {

            }

            @Override
            public void loadError() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both register launches use this request code. On success the returned account and
        // password are filled in, ready for the user to tap login.
        if (requestCode == Constant.RequestCode.REGISTER && resultCode == Activity.RESULT_OK) {
            etAccount.setText(data.getStringExtra("register_account"));
            etPassword.setText(data.getStringExtra("register_psw"));
        }
    }

    /**
     * Shown for reply code 00600. Cancel opens registration with the openId and type from the
     * sign-in. Confirm focuses the account field, so the next account login sends the same openId
     * and type.
     */
    private void associateOtherAccount() {
        new SweetAlertDialog(mContext, 3)
                .setTitleText(getString(R.string.login_association_title))
                .setContentText(getString(R.string.login_association_content))
                .setCancelText(getString(R.string.login_go_register))
                .setConfirmText(getString(R.string.login_go_login))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        Intent intent = new Intent(mContext, RegisterActivity.class);
                        intent.putExtra("register_openid", openId);
                        intent.putExtra("register_type", type);
                        startActivityForResult(intent, Constant.RequestCode.REGISTER);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        etAccount.requestFocus();
                    }
                })
                .show();

    }

    private void realLogin(String sourceId, int sourceType, String password, String account, String openId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("sourceId", sourceId);
        params.put("sourceType", sourceType);
        params.put("password", password);
        params.put("account", account);
        params.put("openId", openId);
        params.put("type", type);

        // The request runs through RxTransformer.observeOnToMain, so the consumers update views
        // and dialogs directly.
        RetrofitClient.getApiService().login(sourceId, sourceType, password, account, openId, type)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<User>>() {
                    @Override
                    public void response(BaseResponse<User> response) {
                        if (response.isSuccess()) {
                            // Hands the returned User to loginSuccess, which dismisses the dialog
                            // after the save transaction.
                            loginSuccess(response.getDataObject());
                        } else if (response.getMsgCode().equals("00600")) { // 提示注册或关联已有账号
                            dismissDialog();
                            associateOtherAccount();
                        } else {
                            ToastUtils.showToast(mContext, response.getMsg());
                            dismissDialog();
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport or parse failure shows a fixed retry message instead of a
                        // server message.
                        ToastUtils.showToast(mContext, "登录异常，请重试");
                        dismissDialog();
                    }
                }));
    }

    /**
     * isDestroyed is checked first, so late network or database callbacks do not touch a destroyed
     * window.
     */
    private void dismissDialog() {
        if (!isDestroyed() && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a still-open dialog before the activity goes away, so its window is not left
        // attached.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs on a pool thread. It checks SPUtil and then JPush every 500 ms, at most 6 times (about
     * 3 s), and saves a found ID to SPUtil. It then calls login() again, which reads the ID from
     * SPUtil.
     */
    private class WaitIdRunnable implements Runnable {
        @Override
        public void run() {
            String sourceId = SPUtil.getString("registrationID");
            int count = 0;
            while (TextUtils.isEmpty(sourceId)
                    && count < 6) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count++;
                sourceId = SPUtil.getString("registrationID");
                if (TextUtils.isEmpty(sourceId)) {
                    sourceId = JPushInterface.getRegistrationID(mContext);
                    if (!TextUtils.isEmpty(sourceId)) {
                        SPUtil.putString("registrationID", sourceId);
                    }
                }
            }
            // Gives up only when all 6 tries ran and no ID was found. A non-empty first read skips
            // the loop and goes straight to login().
            if (count >= 6 && TextUtils.isEmpty(sourceId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtils.showToast(mContext, R.string.login_retry);
                    }
                });
            } else {
                login();
            }
        }
    }

    /**
     * Same polling as WaitIdRunnable, but on success it re-runs associationLogin, which reads the
     * ID from JPush again.
     */
    private class AssociationWaitIdRunnable implements Runnable {
        @Override
        public void run() {
            String sourceId = SPUtil.getString("registrationID");
            int count = 0;
            while (TextUtils.isEmpty(sourceId)
                    && count < 6) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count++;
                sourceId = SPUtil.getString("registrationID");
                if (TextUtils.isEmpty(sourceId)) {
                    sourceId = JPushInterface.getRegistrationID(mContext);
                    if (!TextUtils.isEmpty(sourceId)) {
                        SPUtil.putString("registrationID", sourceId);
                    }
                }
            }
            if (count >= 6 && TextUtils.isEmpty(sourceId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtils.showToast(mContext, R.string.login_retry);
                    }
                });
            } else {
                associationLogin();
            }
        }
    }
}
