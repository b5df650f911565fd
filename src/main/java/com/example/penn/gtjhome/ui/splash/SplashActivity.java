package com.example.penn.gtjhome.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.penn.gtjhome.base.BaseActivity;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;

/**
 * 启动页
 * The launcher. It shows nothing of its own: a stored session (the last user with both token and
 * password) and a selected home open the home screen with that home; otherwise the login screen
 * opens. It finishes either way.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toNextActivity();
    }

    @Override
    protected boolean isInitBar() {
        return false;
    }

    /**
     * Same session rule as the push receivers: the user saved under "lasted_user_id" must exist
     * and keep a non-empty token and password, which logout blanks.
     */
    private void toNextActivity() {
        long userId = SPUtil.getLong("lasted_user_id");
        User user = null;
        if (userId > 0) {
            user = mBoxStore.boxFor(User.class).get(userId);
        }
        Intent intent;
        if (user != null && !TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getPassword())) {
            Home home = HomeLocalDataSource.getInstance().getHome();
            if (home != null) {
                intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("selected_home", home);
            } else {
                ToastUtils.showToast("查询家庭失败，请重新登录");
                intent = new Intent(mContext, LoginActivity.class);
            }
        } else {
            intent = new Intent(mContext, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
