/*
 * Shows whether the current user's WeChat and QQ accounts are linked and lets the user link or
 * unlink each. The view model's ObjectBox live data drives the labels: a non-empty openid marks
 * that platform's action button selected, and the click handler reads this selected state to
 * choose between unlinking and starting a JShare login. A login result flows through mAuthListener
 * into associateAccount with the platform's openid, while unlinking sends an empty openid. On
 * success the view model writes the local User record, which republishes the live data and flips
 * the labels. Type 0 means WeChat and 1 means QQ throughout.
 */
package com.example.penn.gtjhome.ui.accountassociation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.WeChatLoginBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.util.ToastUtils;
import com.google.gson.Gson;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.List;

public class AccountAssociationActivity extends BaseTitleActivity {

    @BindView(R.id.tv_wechat_assosication)
    TextView tvWechatAssosication;
    @BindView(R.id.tv_wechat_assosicate)
    TextView tvWechatAssosicate;
    @BindView(R.id.tv_qq_assosication)
    TextView tvQqAssosication;
    @BindView(R.id.tv_qq_assosicate)
    TextView tvQqAssosicate;
    private AccountAssociationViewModel viewModel;//账号关联ViewModel
    /**
     * Built in initView with the binding message; dismissDialog closes it if it is showing.
     */
    private LoadingDailog bindLoadingDailog;//loading
    /**
     * Shown by unbindAssociation with the unbinding message and closed by dismissDialog in both
     * callbacks.
     */
    private LoadingDailog loadingDailog;//loading

    @Override
    protected void initView() {
        setTitleName(R.string.account_associate_title);
        bindLoadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_binding))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_unbinding))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initViewModel() {
        // Uses the shared factory, so the view model is scoped to this activity and survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AccountAssociationViewModel.class);
        ObjectBoxLiveData<User> userObjectBoxLiveData = viewModel.getUserObjectBoxLiveData();
        // Null means no current user id is stored; nothing is observed then and the labels keep
        // their layout text.
        if (userObjectBoxLiveData == null) {
            return;
        }
        userObjectBoxLiveData.observe(this, new Observer<List<User>>() {
            @Override
            public void onChanged(List<User> users) {
                // The query filters on the user id, so at most one User is expected; an empty list
                // leaves the labels unchanged.
                if (users != null && users.size() > 0) {
                    User user = users.get(0);
                    //微信关联
                    boolean isSelectWx = !TextUtils.isEmpty(user.getOpenidWeiXin());
                    tvWechatAssosicate.setSelected(isSelectWx);
                    tvWechatAssosicate.setText(isSelectWx ? R.string.account_association_removing_binding : R.string.account_association_binding);
                    tvWechatAssosication.setText(isSelectWx ? R.string.account_association_is_bound : R.string.account_association_not_bound);
                    //qq关联
                    boolean isSelectQq = !TextUtils.isEmpty(user.getOpenidQQ());
                    tvQqAssosicate.setSelected(isSelectQq);
                    // Same mapping as WeChat, written with the condition negated.
                    tvQqAssosicate.setText(!isSelectQq ? R.string.account_association_binding : R.string.account_association_removing_binding);
                    tvQqAssosication.setText(!isSelectQq ? R.string.account_association_not_bound : R.string.account_association_is_bound);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        tvWechatAssosicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state was set by the observer, so it records whether WeChat is
                // currently linked.
                if (tvWechatAssosicate.isSelected()) {
                    unbindAssociation(0);
                } else {
                    // WeChat goes through getUserInfo and QQ through authorize; both report to
                    // mAuthListener, which reads the openid from the platform's raw response.
                    JShareInterface.getUserInfo(Wechat.Name, mAuthListener);
                }
            }
        });

        tvQqAssosicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvQqAssosicate.isSelected()) {
                    unbindAssociation(1);
                } else {
                    JShareInterface.authorize(QQ.Name, mAuthListener);
                }
            }
        });
    }

    private AuthListener mAuthListener = new AuthListener() {
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            // The raw response of either platform is parsed as WeChatLoginBean and only its openid
            // is used.
            String originData = data.getOriginData();
            WeChatLoginBean weChatLoginBean = new Gson().fromJson(originData, WeChatLoginBean.class);
            // Starts at 0, so a platform name matching neither WeChat nor QQ is sent as WeChat.
            int type = 0;
            if (TextUtils.equals(platform.getName(), Wechat.Name)) {
                type = 0;
            } else if (TextUtils.equals(platform.getName(), QQ.Name)) {
                type = 1;
            }
            // Success and error toasts appear only when the server message is empty; a non-empty
            // message is not displayed.
            viewModel.associateAccount(weChatLoginBean.getOpenid(), type, new CommonCallback() {
                @Override
                public void success(String message) {
                    dismissDialog();
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(mContext, R.string.account_associate_success);
                    }
                }

                @Override
                public void error(String message) {
                    dismissDialog();
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(mContext, R.string.account_associate_error);
                    }
                }
            });
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            ToastUtils.showToast(mContext, R.string.login_error);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtils.showToast(mContext, R.string.login_cancel);
        }
    };

    /**
     * Unlinking sends an empty openid for the given type; on success the view model stores that
     * empty value, so the observer shows not-bound.
     */
    private void unbindAssociation(int type) {
        // Shown before the request; each callback path closes it through dismissDialog.
        loadingDailog.show();
        viewModel.associateAccount("", type, new CommonCallback() {
            @Override
            public void success(String message) {
                dismissDialog();
                // Unlike linking, this success toast does not depend on the message.
                ToastUtils.showToast(mContext, R.string.account_unassociate_success);
            }

            @Override
            public void error(String message) {
                dismissDialog();
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(mContext, R.string.account_unassociate_error);
                }
            }
        });
    }

    private void dismissDialog() {
        // Callbacks can arrive after the activity is destroyed, so dismissal is skipped then;
        // onDestroy closes the dialogs itself.
        if (!isDestroyed() && loadingDailog.isShowing()) loadingDailog.dismiss();
        if (!isDestroyed() && bindLoadingDailog.isShowing()) bindLoadingDailog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // isDestroyed() is already true here, so the dialogs are closed directly and their
        // windows are not leaked.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        if (bindLoadingDailog.isShowing()) {
            bindLoadingDailog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_association;
    }
}
