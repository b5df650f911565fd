/*
 * Connects the stored current user id to that user's ObjectBox record and to the server call that
 * links or unlinks a third-party account. Both methods read the id under key "lasted_user_id" and
 * treat 0 as no user. getUserObjectBoxLiveData wraps a query on that id in live data, while
 * associateAccount sends the user's token, openid and type to bindThreadAccount. On success it
 * writes the openid into the same record, which the live data then republishes to observers.
 */
package com.example.penn.gtjhome.ui.accountassociation;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.db.entity.User_;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.reactivex.functions.Consumer;

public class AccountAssociationViewModel extends ViewModel {

    private BoxStore boxStore;
    private ObjectBoxLiveData<User> userObjectBoxLiveData;

    public AccountAssociationViewModel() {
        boxStore = ObjectBox.get();
    }

    /**
     * 获取当前登录的账号信息
     */
    public ObjectBoxLiveData<User> getUserObjectBoxLiveData() {
        long lastId = SPUtil.getLong("lasted_user_id");
        if (lastId == 0) {
            // Callers must handle null; the activity then observes nothing.
            return null;
        }
        Query<User> userQuery = boxStore.boxFor(User.class)
                .query()
                .equal(User_.id, lastId)
                .build();
        // While observed, the live data re-runs the query whenever the User box changes.
        ObjectBoxLiveData<User> objectBoxLiveData = new ObjectBoxLiveData<>(userQuery);
        return objectBoxLiveData;
    }

    /**
     * 关联/取消关联账号
     */
    public void associateAccount(String openId, int type, final CommonCallback callback) {
        long lastUserId = SPUtil.getLong("lasted_user_id");
        // With no user id or no stored User the method returns without calling either callback.
        if (lastUserId == 0) return;
        Box<User> userBox = boxStore.boxFor(User.class);
        User user = userBox.get(lastUserId);
        if (user == null) return;
        String token = user.getToken();
        RetrofitClient.getApiService()
                .bindThreadAccount(token, openId, type)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> response) throws Exception {
                        if (response.isSuccess()) {
                            // Type 0 stores the WeChat openid and type 1 the QQ openid; any other
                            // type still reports success but changes nothing locally.
                            if (type == 0) {//微信
                                user.setOpenidWeiXin(openId);
                                userBox.put(user);
                            } else if (type == 1) {//QQ
                                user.setOpenidQQ(openId);
                                userBox.put(user);
                            }
                            callback.success(response.getMsg());
                        } else {
                            // A failed response passes the server message, and the activity toasts
                            // only when that message is empty.
                            callback.error(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors pass the throwable's message, which can be null.
                        callback.error(throwable.getMessage());
                    }
                }));
    }

}
