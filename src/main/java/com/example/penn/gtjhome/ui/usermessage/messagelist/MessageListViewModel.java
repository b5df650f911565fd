/*
 * Fetches one page of the signed-in user's messages from the API and reports the outcome through
 * an EasyCommonCallback. The stored user supplies the token and id sent with the page, size and
 * type. On success the callback gets the response data and message; every failure path reports an
 * error without message text.
 */
package com.example.penn.gtjhome.ui.usermessage.messagelist;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.UserMessageBean;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.util.ToastUtils;

import io.objectbox.BoxStore;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MessageListViewModel extends ViewModel {

    private BoxStore boxStore;

    public MessageListViewModel() {
        boxStore = ObjectBox.get();
    }

    public void getUserMessage(int pageIndex, int pageSize, int messageType, EasyCommonCallback easyCommonCallback) {
        User user = UserLocalDataSource.getInstance().getUser();
        // With no stored user, the error callback runs at once on the calling thread and no
        // request is made.
        if (null == user) {
            easyCommonCallback.error("");
            return;
        }

        RetrofitClient.getApiService().userMessage(user.getToken(), user.id, pageIndex, pageSize, messageType)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<UserMessageBean>>>() {
                               @Override
                               public void response(BaseResponse<List<UserMessageBean>> response) throws Exception {
                                   // A delivered response can still be a failure. Only isSuccess
                                   // passes the data on; anything else is reported as an error.
                                   if (response.isSuccess()) {
                                       easyCommonCallback.success(response.getDataObject(), response.getMsg());
                                   } else {
                                       easyCommonCallback.error("");
                                   }
                               }
                           }, new ErrorConsumer(new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Request errors show the exception message as a toast before
                                   // the error callback runs, so the screen needs no message of
                                   // its own.
                                   ToastUtils.showToast(throwable.getMessage());
                                   easyCommonCallback.error("");
                               }
                           })
                );

    }

}
