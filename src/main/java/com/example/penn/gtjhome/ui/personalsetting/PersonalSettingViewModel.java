/*
 * Supplies the settings screen with the current user and pushes edits to the server.
 * getUserLiveData builds an ObjectBox query, once per view model, for the user whose id is stored
 * under lasted_user_id. It wraps the query in LiveData that emits again when matching rows change.
 * modifyUser calls the modifyUser API and delivers the result on the main thread. On success it
 * writes the returned user back through UserLocalDataSource, where that same LiveData can report
 * it.
 */
package com.example.penn.gtjhome.ui.personalsetting;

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
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.reactivex.functions.Consumer;

public class PersonalSettingViewModel extends ViewModel {
    private BoxStore boxStore;
    private  ObjectBoxLiveData<User> userLiveData;

    public PersonalSettingViewModel() {
        boxStore = ObjectBox.get();

    }


    public ObjectBoxLiveData<User> getUserLiveData() {
        // The id is read on every call but used only on the first. Later calls return the cached
        // LiveData even if the stored id has changed.
        long Id = SPUtil.getLong("lasted_user_id");
        if (userLiveData == null) {
            Query<User> userQuery = boxStore.boxFor(User.class).query().equal(User_.id, Id).build();
            userLiveData = new ObjectBoxLiveData<User>(userQuery);
        }
        return userLiveData;
    }
    public void modifyUser(String token,int userId,String name,String imgUrl ,final CommonCallback callback){
        final UserLocalDataSource dataSource=UserLocalDataSource.getInstance();
        RetrofitClient.getApiService().modifyUser(token,userId,name,imgUrl)
                .compose(RxTransformer.observeOnToMain()
                )
                .subscribe(new ResponseConsumer<BaseResponse<User>>() {
                    @Override
                    public void response(BaseResponse<User> response) throws Exception {
                        if (response.isSuccess()) {
                            callback.success(response.getMsg());
                            // The callback runs before the local update, so the caller may finish
                            // the screen before the database is written.
                            dataSource.updateUser(response.getDataObject());
                        } else {
                            callback.error(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing failures reach the caller as one fixed message
                        // rather than the throwable's text.
                        callback.error("修改用户信息发生错误");
                    }
                }));

    }
}
