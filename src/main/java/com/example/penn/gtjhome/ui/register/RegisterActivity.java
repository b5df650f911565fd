/*
 * Registers a new account from a phone number, password and SMS code, along with an openId and
 * type handed in by the launching intent. Requesting a code first passes a captcha check. It then
 * sends the AES-encrypted number and, if the server accepts it, starts a 60-second countdown on
 * the button. Register validates every field locally before calling the API. On success it returns
 * the account and password to the caller in a RESULT_OK intent. Both network calls are bound to
 * the activity's DESTROY event, and finish always plays the slide-out animation.
 */
package com.example.penn.gtjhome.ui.register;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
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
import com.example.penn.gtjhome.ui.web.WebActivity;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.QPCaptchaUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class RegisterActivity extends BaseNormalActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_get_verification)
    TextView tvGetVerification;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_visible)
    ImageView ivVisible;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.iv_visible_again)
    ImageView ivVisibleAgain;
    @BindView(R.id.tv_register_notice)
    TextView tvRegisterNotice;
    @BindView(R.id.iv_verification)
    ImageView ivVerification;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * openId and type come from the launching intent and are sent unchanged with the register
     * request. An intent without them gives a null openId and type 0.
     */
    private String   openId="";
    private int  type=0;
    /**
     * Remaining milliseconds kept next to the timer. It is reset to 60000 before each start and
     * lowered by 1000 on each tick.
     */
    private int time = 60000;

    /**
     * Counts down in 1-second ticks. The duration is fixed here from time's initial value of
     * 60000, not from later changes to time.
     */
    private CountDownTimer timer = new CountDownTimer(time, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            time -= 1000;
            // The label shows the timer's own remaining time in whole seconds, so 59400 ms left
            // displays 59s.
            if (time >= 0) {
                tvGetVerification.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            tvGetVerification.setText("重新获取");
            tvGetVerification.setClickable(true);
        }
    };

    @Override
    protected void preInitView() {
        openId=getIntent().getStringExtra("register_openid");
        type=getIntent().getIntExtra("register_type",0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mImmersionBar.transparentStatusBar().init();
        // Both password fields start masked with their eye icons unselected. The toggle listeners
        // read this selected state to decide which way to switch.
        ivVisible.setSelected(false);
        ivVisibleAgain.setSelected(false);

        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());

        SpannableString spannableString = new SpannableString(getString(R.string.register_notice));
        // The two clickable spans cover fixed character ranges of the notice text, 19 to 23 and 24
        // to 28. They must be moved if that string's wording changes. Each span opens a bundled
        // HTML asset in WebActivity.
        spannableString .setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent userIntent =new Intent(mContext, WebActivity.class);
                userIntent.putExtra("web_title", getString(R.string.register_user_agreement));
                userIntent.putExtra("web_url", "file:///android_asset/useragreement.html");
                startActivity(userIntent);
            }
        },19, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString .setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent privateIntent =new Intent(mContext, WebActivity.class);
                privateIntent.putExtra("web_title", getString(R.string.register_privacy_agreement));
                privateIntent.putExtra("web_url", "file:///android_asset/privacyagreement.html");
                startActivity(privateIntent);
            }
        },24, 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvRegisterNotice.setText(spannableString);
        // LinkMovementMethod is what lets the spans receive taps.
        tvRegisterNotice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        tvGetVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves focus to the code field before the captcha and the SMS request run.
                etVerification.requestFocus();
                veryIsUser();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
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
                // Selected means the password is shown. Each tap flips the transformation and the
                // selected state together.
                if (ivVisible.isSelected()) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivVisible.setSelected(false);
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivVisible.setSelected(true);
                }
                // Keeps the cursor at the end of the text after the switch, so typing continues
                // there.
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
     * Checks only that a number was entered, then runs the captcha. The SMS request is made only
     * after the captcha reports success; a captcha error is shown as a toast.
     */
    private void veryIsUser() {
        String phoneNo = etAccount.getText().toString();

        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.showToast(getString(R.string.register_et_account_hint));
            return;
        }
        QPCaptchaUtil.verify(this, new CommonCallback() {
            @Override
            public void success(String msg) {
                getVerificationCode();
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void getVerificationCode() {
        // The field is read and checked again here because this runs from the captcha callback,
        // not directly from the click.
        String phoneNo = etAccount.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.showToast(getString(R.string.register_et_account_hint));
            return;
        }
        // Disabled before the request so repeated taps cannot send duplicate requests. Both
        // failure paths below make it clickable again, and on success the countdown's onFinish
        // does.
        tvGetVerification.setClickable(false);
        RetrofitClient.getApiService()
                .getSmsCode(AESUtils.encrypt(phoneNo))
                .compose(RxTransformer.observeOnToMain()
                )
                .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> baseResponse) {
                        ToastUtils.showToast(baseResponse.getMsg());
                        if (baseResponse.isSuccess()) {
                            // time is reset before start so each new countdown begins counting
                            // from 60000.
                            time = 60000;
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
                })
                );
    }

    /**
     * Validation stops at the first failing check, in this order: non-empty 11-character account,
     * non-empty password, matching confirmation, then a non-empty code. Each failure shows its
     * hint and sends nothing.
     */
    private void register() {
        String account = etAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(R.string.register_et_account_hint);
            return;
        }
        // Only the length is checked here. An 11-character account passes, while a 10- or
        // 12-character one shows the account hint.
        if (account.length() != 11) {
            ToastUtils.showToast(R.string.register_et_account_hint);
            return;
        }
        String psw = etPassword.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            ToastUtils.showToast(R.string.register_et_password_hint);
            return;
        }
        String pswAgain = etPasswordAgain.getText().toString();
        if (TextUtils.isEmpty(pswAgain)) {
            ToastUtils.showToast(R.string.register_et_password_again_hint);
            return;
        }
        if (!TextUtils.equals(psw, pswAgain)) {
            ToastUtils.showToast(R.string.register_et_password_again_false);
            return;
        }
        String verify = etVerification.getText().toString();
        if (TextUtils.isEmpty(verify)) {
            ToastUtils.showToast(R.string.register_et_verification_hint);
            return;
        }

        // The password is passed to the API unchanged, while the SMS request sent the phone number
        // AES-encrypted. The server's message is toasted whether registration succeeds or not.
        RetrofitClient.getApiService()
                .register(account, psw, verify, openId, type)
                .compose(RxTransformer.observeOnToMain())
                .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> response) {
                        ToastUtils.showToast(response.getMsg());
                        if (response.isSuccess()) {
                            //关闭注册界面
                            Intent intent=new Intent();
                            // The values returned to the caller are trimmed, but the request used
                            // the untrimmed text, so they differ if a field had surrounding
                            // spaces.
                            intent.putExtra("register_account",etAccount.getText().toString().trim());
                            intent.putExtra("register_psw",etPassword.getText().toString().trim());
                            // RESULT_OK with these extras lets the launching screen pick up the
                            // new account.
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                })
                );
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so every close, including back and successful registration,
        // uses these animations.
        this.overridePendingTransition(R.anim.activity_enter_from_top, R.anim.activity_exit_to_bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finish so it gets the same exit animation; other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //按下的如果是BACK
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown and calls onFinish directly to restore the button, then drops the
        // timer. The null check skips all of this if it already ran.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
        super.onDestroy();
    }
}
