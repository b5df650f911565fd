/*
 * Resets a forgotten password in two stages. Tapping the get-code button checks that an account
 * was entered and runs a captcha through QPCaptchaUtil; only a passed captcha sends the SMS code
 * request. Tapping the confirm button checks the account, both password entries and the code
 * before calling resetPassword. One shared CountDownTimer locks the get-code button for 60 seconds
 * after each successful SMS request. The button is made unclickable before the request and made
 * clickable again when the request fails or the countdown ends. Both requests deliver results on
 * the main thread and stop at the DESTROY event.
 */
package com.example.penn.gtjhome.ui.forgetpassword;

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

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseNormalActivity {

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
     * Countdown in milliseconds, set back to 60000 before each start and lowered by 1000 on every
     * tick. The timer's own 60000 ms length is fixed when it is built here, so later changes to
     * this field do not change how long it runs.
     */
    private int time = 60000;
    private CountDownTimer timer = new CountDownTimer(time, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            time = time - 1000;
            // The label comes from millisUntilFinished through integer division, so 59400 ms shows
            // "59s". Once the field drops below zero, ticks stop updating the text.
            if (time >= 0)
                tvGetVerification.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Ends the lock that getVerificationCode set: the label changes to a retry prompt and
            // the button can be tapped again.
            tvGetVerification.setText("重新获取");
            tvGetVerification.setClickable(true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        mImmersionBar.transparentStatusBar().init();
        // An icon's selected state means its field shows plain text, so both fields start masked
        // and unselected.
        ivVisible.setSelected(false);
        ivVisibleAgain.setSelected(false);
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        tvGetVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the code field first, so the user can type the code as soon as
                // the SMS arrives.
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
                // Flips the field between masked and plain text and keeps the icon's selected
                // state matching the field.
                if (ivVisible.isSelected()) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivVisible.setSelected(false);
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivVisible.setSelected(true);
                }
                // Puts the cursor after the last character once the transformation method changes.
                etPassword.setSelection(etPassword.getText().toString().length());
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
                etPasswordAgain.setSelection(etPasswordAgain.getText().toString().length());
            }
        });
    }

    /**
     * 校验账号并进行人机验证
     */
    private void veryIsUser() {
        String phone = etAccount.getText().toString();
        // An empty account stops here, before any captcha is shown.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getString(R.string.register_et_account_hint));
            return;
        }
        // Only a passed captcha goes on to the SMS request; a failed captcha shows its message and
        // nothing is sent.
        QPCaptchaUtil.verify(this, new CommonCallback() {
            @Override
            public void success(String s) {
                getVerificationCode();
            }

            @Override
            public void error(String error) {
                ToastUtils.showToast(error);
            }
        });
    }


    /**
     * 发送验证码
     */
    private void getVerificationCode() {
        String account = etAccount.getText().toString();
        // The field is read again after the captcha returns, and an empty value stops before the
        // button is locked.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.register_et_account_hint));
            return;
        }
        // Locking before the request blocks repeated taps. A failed response, a request error or
        // the end of the countdown unlocks it.
        tvGetVerification.setClickable(false);
        // The account is AES-encrypted before it is sent.
        RetrofitClient.getApiService().getSmsCode(AESUtils.encrypt(account))
                .compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> response) {
                        ToastUtils.showToast(response.getMsg());
                        if (response.isSuccess()) {
                            // Resets the counter and starts the countdown; the label shows seconds
                            // from the first tick.
                            time = 60000;
                            timer.start();
                        } else {
                            tvGetVerification.setClickable(true);
                            // A rejected request unlocks the button and restores the default
                            // label, with no countdown.
                            tvGetVerification.setText(R.string.register_get_verification);
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        // A request error unlocks the button so the user can try again; the label
                        // is left as it was.
                        tvGetVerification.setClickable(true);
                    }
                }));
    }

    /**
     * 重设密码
     */
    private void resetPwd() {
        // Checks run in order: account, password, confirmation, matching entries, code. The first
        // failure shows its hint and returns. Values are trimmed, so text of only spaces counts as
        // empty and "abc " matches "abc".
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(R.string.forget_et_account_hint);
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.forget_et_password_hint);
            return;
        }
        String passwordAgain = etPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(passwordAgain)) {
            ToastUtils.showToast(R.string.register_et_password_again_hint);
            return;
        } else if (!TextUtils.equals(password, passwordAgain)) {
            ToastUtils.showToast(R.string.register_et_password_again_false);
            return;
        }
        String verification = etVerification.getText().toString().trim();
        if (TextUtils.isEmpty(verification)) {
            ToastUtils.showToast(R.string.forget_et_verification_hint);
            return;
        }
        // Sends the trimmed account, password and code. The server's message is shown either way,
        // and only a successful response closes the screen.
        RetrofitClient.getApiService().resetPassword(account, password, verification)
                .compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> response) {
                        ToastUtils.showToast(response.getMsg());
                        if (response.isSuccess()) {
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
        // cancel stops further ticks, and the direct onFinish call resets the button. Setting the
        // field to null makes a second pass through here skip the block.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
        super.onDestroy();
    }
}
