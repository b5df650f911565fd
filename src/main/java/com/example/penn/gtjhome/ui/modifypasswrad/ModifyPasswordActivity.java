/*
 * Resets a password in two steps: the user gets an SMS code for an account, then submits a new
 * password twice along with that code. Tapping the code button runs veryIsUser, which checks the
 * account and passes a captcha through QPCaptchaUtil. It then calls getVerificationCode, which
 * sends the AES-encrypted account to the API and starts a 60-second countdown on success. The
 * confirm button runs resetPwd, which checks the fields and closes the screen once the server
 * reports success. The countdown timer and the time field are shared by initView,
 * getVerificationCode and onDestroy.
 */
package com.example.penn.gtjhome.ui.modifypasswrad;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseNormalActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.QPCaptchaUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class ModifyPasswordActivity extends BaseNormalActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_get_verification)
    TextView tvGetVerification;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.iv_visible)
    ImageView ivVisible;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.iv_visible_again)
    ImageView ivVisibleAgain;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    /**
     * Built once in initView, started after each successful SMS request, and cancelled and cleared
     * in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Milliseconds. The CountDownTimer reads it only when constructed, so its duration stays 60 s.
     * Afterwards it is reset before each start and lowered by 1000 per tick, and it only decides
     * whether onTick updates the label.
     */
    private int time = 60 * 1000;

    @Override
    public int getLayoutId() {
        // Shares the forgot-password layout, so that layout must contain every id bound in the
        // view binding.
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        mImmersionBar.transparentStatusBar()
                .init();

        // Both fields start masked with their icons unselected, and the toggle listeners treat
        // "selected" as "visible".
        ivVisible.setSelected(false);
        ivVisibleAgain.setSelected(false);
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // 监听倒计时
        timer = new CountDownTimer(time, 1000) {
            // Integer division truncates. For example, 45300 ms left shows "45s".
            public void onTick(long millisUntilFinished) {
                time = time - 1000;
                if (time >= 0) {
                    tvGetVerification.setText(millisUntilFinished / 1000 + "s");
                }
            }

            // Restores the label and re-enables the button that getVerificationCode disabled.
            // onDestroy also calls this directly.
            public void onFinish() {
                tvGetVerification.setText("重新获取");
                tvGetVerification.setClickable(true);
            }
        };
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        tvGetVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the code field before the captcha starts, so the user can type
                // the code next.
                etVerification.requestFocus();
                veryIsUser();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwd();
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the text is shown, so each tap flips both the transformation and
                // the icon state.
                if (ivVisible.isSelected()) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivVisible.setSelected(false);
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivVisible.setSelected(true);
                }
                // Puts the cursor after the last character once the transformation has changed.
                etPassword.setSelection(etPassword.getText()
                        .toString()
                        .length());
            }
        });

        ivVisibleAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivVisibleAgain.isSelected()) {
                    etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivVisibleAgain.setSelected(false);
                } else {
                    etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivVisibleAgain.setSelected(true);
                }
                etPasswordAgain.setSelection(etPasswordAgain.getText()
                        .toString()
                        .length());
            }
        });
    }

    /**
     * Checks the untrimmed account before showing the captcha. The SMS code is requested only from
     * the captcha's success callback, and a captcha error just shows its message.
     */
    private void veryIsUser() {
        String account = etAccount.getText()
                .toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.register_et_account_hint));
            return;
        }
        QPCaptchaUtil.verify(this, new CommonCallback() {
            @Override
            public void success(String data) {
                getVerificationCode();
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Clicking is disabled before the request, so repeated taps cannot send a second request while
     * one is pending. Only the failure paths re-enable it. The error path leaves the label text as
     * it was.
     */
    private void getVerificationCode() {
        String account = etAccount.getText()
                .toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.register_et_account_hint));
            return;
        }
        tvGetVerification.setClickable(false);
        RetrofitClient.getApiService()
                .getSmsCode(AESUtils.encrypt(account))
                .compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> baseResponse) {
                        ToastUtils.showToast(baseResponse.getMsg());
                        if (baseResponse.isSuccess()) {
                            // Resets the tick counter so onTick's check holds for this run.
                            // start() then counts the full 60 s again.
                            time = 60 * 1000;
                            timer.start();
                        } else {
                            tvGetVerification.setClickable(true);
                            tvGetVerification.setText(R.string.register_get_verification);
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        tvGetVerification.setClickable(true);
                    }
                }));
    }

    /**
     * Checks run in order: account, password, confirmation, match, then code. The first failure
     * shows its toast and stops, so no request is sent. Unlike the SMS request, the account goes
     * to resetPassword without AESUtils.
     */
    private void resetPwd() {
        String account = etAccount.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(R.string.forget_et_account_hint);
            return;
        }
        String password = etPassword.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.forget_et_password_hint);
            return;
        }
        // Like the other fields, the confirmation is trimmed, so "abc " in both fields matches as
        // "abc".
        String againPassword = etPasswordAgain.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(againPassword)) {
            ToastUtils.showToast(R.string.register_et_password_again_hint);
            return;
        }
        // Compares the trimmed texts by content. A mismatch stops before the code field is
        // checked.
        if (!TextUtils.equals(password, againPassword)) {
            ToastUtils.showToast(R.string.register_et_password_again_false);
            return;
        }
        String verification = etVerification.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(verification)) {
            ToastUtils.showToast(R.string.forget_et_verification_hint);
            return;
        }
        RetrofitClient.getApiService()
                .resetPassword(account, password, verification)
                .compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> baseResponse) {
                        ToastUtils.showToast(baseResponse.getMsg());
                        // Only success closes the screen. On failure the server message is shown
                        // and all fields keep their input.
                        if (baseResponse.isSuccess()) {
                            finish();
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // cancel stops further ticks, and onFinish restores the label and clickability. The null
        // check and reset make a second pass through here do nothing.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
        super.onDestroy();
    }
}
