/*
 * Checks every response for a login expiry before passing it to subclasses. An expired login
 * blanks the stored password and token of the last user and restarts at the login screen. Any
 * other response goes to the subclass's response method.
 */
package com.example.penn.gtjhome.net;

import android.content.Intent;
import android.text.TextUtils;

import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import io.objectbox.Box;
import io.reactivex.functions.Consumer;

public abstract class ResponseConsumer<P extends BaseResponse> implements Consumer<P> {

    @Override
    public void accept(P response) throws Exception {
        // Invalid or missing token: clear the stored credentials and go back to the login screen
        if (TextUtils.equals(response.getMsgCode(), "33333")
                || (!TextUtils.isEmpty(response.getMsg()) && response.getMsg().contains("TOKEN不能为空"))) {
            // The user id comes from shared preferences, and the user is looked up in ObjectBox.
            // If no user matches, only the redirect happens.
            long userId = SPUtil.getLong("lasted_user_id");
            Box<User> userBox = ObjectBox.get().boxFor(User.class);
            User user = userBox.get(userId);
            if (user != null) {
                user.setPassword("");
                user.setToken("");
                userBox.put(user);
            }
            Intent intent = new Intent(JZHomeApplication.getInstance(), LoginActivity.class);
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // removes the existing screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            JZHomeApplication.getInstance().startActivity(intent);

        } else {
            // Only reached when the token check passes.
            response(response);
        }
    }

    /**
     * 数据返回
     *
     * @param baseResponse
     */
    public abstract void response(P baseResponse) throws Exception ;
}
