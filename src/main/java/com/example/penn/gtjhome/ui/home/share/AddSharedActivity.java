/*
 * Lets the user add another account to a shared home by entering that account and an SMS
 * verification code. Tapping the code button runs veryIsUser, then QPCaptchaUtil.verify, then
 * getVerificationCode, which sends the AES-encrypted account to getSmsCode and starts a 60-second
 * countdown when the server reports success. While a request or countdown is running, the code
 * button cannot be clicked. Tapping confirm sends the home id, account and code through
 * SharedHomeViewModel.sharedOtherAccount. On success it finishes with RESULT_OK, which makes
 * SharedHomeActivity reload its list for request code 1.
 */
package com.example.penn.gtjhome.ui.home.share;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.QPCaptchaUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class AddSharedActivity extends BaseTitleActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_get_verification)
    TextView tvGetVerification;
    @BindView(R.id.et_verification)
    EditText etVerification;

    private SharedHomeViewModel viewModel;

    private long homeId;

    /**
     * Milliseconds left in the countdown. getVerificationCode resets it to 60000 before each
     * start, and onTick lowers it by 1000 per tick.
     */
    private int time=60000;
    /**
     * The timer's length is fixed at 60000 ms with a tick every 1000 ms when the field is set up,
     * so later changes to time do not change how long it runs. The one instance is restarted for
     * each code sent.
     */
    private CountDownTimer timer = new CountDownTimer(time,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The label changes only while time has not gone below zero. After a restart that
            // reset time to 60000, every tick of the run passes this check.
            time=time-1000;
            if(time>=0) {
                // Shows whole seconds by integer division; for example, 58999 ms left is shown as
                // "58s".
                tvGetVerification.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            // When the run ends, the button gets its fixed label back and becomes clickable again,
            // so a new code can be requested.
            tvGetVerification.setText("重新获取");
            tvGetVerification.setClickable(true);
        }
    };
    @Override
    protected void preInitView() {
        // The caller must pass "home_id"; if the extra is missing, 0 is used as the home id.
        homeId = getIntent().getLongExtra("home_id",0);
    }

    @Override
    protected void initView() {
        setTitleName(R.string.home_add_shared_account_title);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this,JZViewModelFactory.getInstance()).get(SharedHomeViewModel.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed account is what gets sent, so spaces typed around it are never
                // submitted.
                String account = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, R.string.home_add_shared_account_plz);
                    return;
                }
                String verificationStr = etVerification.getText().toString().trim();
                if (TextUtils.isEmpty(verificationStr)) {
                    ToastUtils.showToast(mContext, R.string.home_add_shared_verification_plz);
                    return;
                }
                // The home id goes out as its decimal string. The screen stays open on error so
                // the user can fix the code and try again.
                viewModel.sharedOtherAccount(String.valueOf(homeId), account, verificationStr, new CommonCallback() {
                    @Override
                    public void success(String successStr) {
                        // The keyboard is hidden before finishing, so it does not stay up over the
                        // previous screen.
                        BaseUtil.hintKb(AddSharedActivity.this);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(String errorStr) {
                        ToastUtils.showToast(mContext, errorStr);
                    }
                });
            }
        });
        tvGetVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the code field first, so the user can type the SMS code as soon
                // as it arrives.
                etVerification.requestFocus();
                veryIsUser();
            }
        });
    }

    /**
     * 校验账号后进行人机验证
     */
    private void veryIsUser(){
        // Checks the account before the captcha is shown, so the user is never asked to pass a
        // captcha with no account to send a code to.
        String accountStr = etAccount.getText().toString();
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.showToast(getString(R.string.register_et_account_hint));
            return;
        }
        // An SMS code is requested only after the captcha succeeds. If it fails, its message is
        // shown and the button state is left unchanged.
        QPCaptchaUtil.verify(this, new CommonCallback() {
            @Override
            public void success(String successStr) {
                getVerificationCode();
            }

            @Override
            public void error(String errorStr) {
                ToastUtils.showToast(errorStr);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // The account is read again here because it may have been edited while the captcha was
        // open.
        String accountStr = etAccount.getText().toString();
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.showToast(mContext, getString(R.string.register_et_account_hint));
            return;
        }
        // Disabled before the request is sent, so repeated taps cannot send duplicate SMS
        // requests; each path below re-enables it or hands control to the timer.
        tvGetVerification.setClickable(false);
        // The account is encrypted before it is sent. bindUntilEvent(DESTROY) ends the
        // subscription when the activity is destroyed, so a late reply does not touch views that
        // are gone.
        RetrofitClient.getApiService()
                .getSmsCode(AESUtils.encrypt(accountStr))
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                .compose(mProvider.<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> baseResponse) {
                        // The server message is shown whether or not the send succeeded.
                        ToastUtils.showToast(mContext, baseResponse.getMsg());
                        if (baseResponse.isSuccess()) {
                            // Resetting time before start lets the onTick check pass again on the
                            // second and later sends.
                            time=60000;
                            timer.start();
                        } else {
                            // On a server refusal, the button is enabled again and its label is
                            // restored right away, since no countdown is running.
                            tvGetVerification.setClickable(true);
                            tvGetVerification.setText(R.string.register_get_verification);
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parse error, the button is enabled again but its label
                        // is left as it was.
                        ToastUtils.showToast(mContext, throwable.getMessage());
                        tvGetVerification.setClickable(true);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from writing to the button after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_shared;
    }
}
