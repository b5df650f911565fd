/*
 * Lets the signed-in user edit their nickname and avatar and save both to the server. Each
 * emission from the view model's LiveData caches the user row in user and fills the nickname
 * label, the dialog text and the avatar. Nickname edits and finished avatar uploads only change
 * that cached User in memory. Nothing reaches the server until Save passes the token, id, nickname
 * and image URL to modifyUser. An avatar comes from the image selector (one pick, 1:1 crop),
 * returns in onActivityResult, and is uploaded through OssService; the name returned by the upload
 * becomes the image URL.
 */
package com.example.penn.gtjhome.ui.personalsetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.oss.OssService;
import com.example.penn.gtjhome.ui.modifypasswrad.ModifyPasswordActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.widget.CircleStrokeImageView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

public class PersonalSettingActivity extends BaseTitleActivity {
    @BindView(R.id.iv_avatar)
    CircleStrokeImageView ivAvatar;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rl_modify_psw)
    RelativeLayout rlModifyPsw;

    /**
     * Latest user row from the LiveData, null until the first non-empty emission. The nickname,
     * save and upload handlers all check it before using it.
     */
    private User user;
    private PersonalSettingViewModel viewModel;
    private EditDialog editDialog;
    /**
     * Request code that ties the image selector's result back to onActivityResult.
     */
    private int  REQUEST_PICTURE_CODE=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated binding class.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initView() {
        setTitleName(R.string.setting_personal_title);
        // bindListener and the observer both use this one instance, so it must exist before they
        // run; it keeps the confirm callback and the prefilled nickname.
        editDialog= EditDialog.newInstance(getString(R.string.setting_personal_modify_nickname));
    }

    @Override
    protected void initData() {
        // The avatar upload needs the OSS client (with its STS token provider) set up first.
        OssService.getInstance().initOSSClient();
    }

    @Override
    protected void bindListener() {
        rlNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                // An empty nickname is rejected with a toast. A non-empty one only updates the
                // cached user and the label, and is sent to the server when Save is tapped.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_rename_empty);
                } else {
                    if (user!=null){
                        user.setNickName(content);
                        tvNickname.setText(content);
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });

        // Selector setup: one image, no camera, no remembered selection, and a 1:1 crop with a 200
        // by 200 output.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.BLACK)
                // “确定”按钮文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#000000"))
                .backResId(R.drawable.ic_back_white)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#000000"))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)

                .needCamera(false)
                .maxNum(1)
                .build();
        rlAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISNav.getInstance().toListActivity(PersonalSettingActivity.this, config, REQUEST_PICTURE_CODE);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no user loaded yet there is nothing to save.
                if (user == null) {
                    return;
                }
                // Sends the in-memory nickname and image URL together, so one Save commits both a
                // renamed nickname and a newly uploaded avatar. The screen closes only on success
                // and stays open on error so the user can retry.
                viewModel.modifyUser(user.getToken(), (int) user.id,user.getNickName(),user.getImgUrl(), new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        ToastUtils.showToast(mContext,R.string.setting_personal_save_success);
                      finish();
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(mContext,R.string.setting_personal_save_error);
                    }
                });
            }
        });
        rlModifyPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,ModifyPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initViewModel() {
        // The observer is tied to this activity's lifecycle, so emissions stop when it is
        // destroyed.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(PersonalSettingViewModel.class);
        viewModel.getUserLiveData().observe(this, new Observer<List<User>>() {

            @Override
            public void onChanged(List<User> users) {
                // Only the first user in the list is used. An empty or null result leaves the
                // screen and the cached user unchanged.
                if (users != null && users.size() > 0) {
                    user = users.get(0);
                    tvNickname.setText(user.getNickName());
                    // Pre-fills the edit dialog so it opens with the current nickname.
                    editDialog.setEtContent(user.getNickName());
                    ImageManager.loadUrlImage(mContext, ivAvatar, user.getImgUrl(), R.mipmap.icon_default_avatar);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for any other request code.
        if(resultCode== RESULT_OK){
            if (requestCode==REQUEST_PICTURE_CODE){
                // The selector returns the chosen paths under the "result" key. With single
                // selection only the first entry is used.
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList.isEmpty()) {
                    return;
                }
                final String path = pathList.get(0);
                if (user == null) {
                    return;
                }
                // The key combines the account with the current time in milliseconds, so each
                // upload gets a new key. For example, account A at time 1000 gives
                // UserHeadImg/A_1000.jpg.
                String objectKey = "UserHeadImg/" + user.getAccount() + "_" + System.currentTimeMillis() + ".jpg";
                if (!TextUtils.isEmpty(path)) {
                    OssService.getInstance().beginupload(mContext, objectKey, path, new OssService.CallBack() {
                        @Override
                        public void onSuccess(String name) {
                            // The name returned by the upload becomes the image URL, but only in
                            // memory until Save is tapped.
                            user.setImgUrl(name);
                            // Loading the image touches a view, so it is posted to the UI thread
                            // rather than run directly in the upload callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageManager.loadUrlImage(mContext, ivAvatar, user.getImgUrl(), R.mipmap.icon_default_avatar);
                                }
                            });
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }
        }
    }
}
