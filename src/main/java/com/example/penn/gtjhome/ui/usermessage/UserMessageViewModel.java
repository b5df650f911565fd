/*
 * Fetches one page of the logged-in user's messages from the server and reports it through an
 * EasyCommonCallback. getUserMessage reads the stored user and sends its token and id, with the
 * paging and type arguments, through the Retrofit API service. The stream is composed with
 * RxTransformer.observeOnToMain before the reply is routed to the callback's success or error
 * method.
 */
package com.example.penn.gtjhome.ui.usermessage;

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

/**
 * @ClassName UserMessageViewModel
 **/
public class UserMessageViewModel extends ViewModel {

    private BoxStore boxStore;

    public UserMessageViewModel() {
        this.boxStore = ObjectBox.get();
    }


    /**
     * With no stored user, error("") is called at once and no request is made. A non-success
     * response also yields error(""), while a success passes getDataObject() and getMsg(). Stream
     * errors go to the ErrorConsumer, whose wrapped handler shows the throwable's message as a
     * toast and does not call the callback.
     */
    public void getUserMessage(int pageIndex, int pageSize, int messageType, final EasyCommonCallback<List<UserMessageBean>> easyCommonCallback) {
        final User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) {
            easyCommonCallback.error("");
            return;
        }
        RetrofitClient.getApiService().userMessage(user.getToken(), user.id, pageIndex, pageSize, messageType)
                .compose(RxTransformer.<BaseResponse<List<UserMessageBean>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<UserMessageBean>>>() {
                    @Override
                    public void response(BaseResponse<List<UserMessageBean>> response) throws Exception {
                        if (response.isSuccess()) {
                            easyCommonCallback.success(response.getDataObject(), response.getMsg());
                        } else {
                            easyCommonCallback.error("");
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }


}
