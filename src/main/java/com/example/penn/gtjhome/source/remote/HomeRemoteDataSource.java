/*
 * Sends home and shared-account requests through RetrofitClient's API service and reports each
 * outcome to a listener or a CommonCallback. Each method builds a call, composes
 * RxTransformer.observeOnToMain, and subscribes with one handler for replies and one for thrown
 * errors; only addHome and modifyHome also bind to an activity lifecycle. Replies are judged by
 * BaseResponse.isSuccess, and loadRemoteHomes also requires a non-null list. modifyHome and
 * deleteHome send their fields as a map, the rest as separate arguments. The class is a lazily
 * created singleton with no state besides INSTANCE.
 */
package com.example.penn.gtjhome.source.remote;

import com.example.penn.gtjhome.bean.SharedAccountBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.util.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRemoteDataSource {

    /**
     * volatile lets threads that pass the unlocked check in getInstance see a fully constructed
     * instance.
     */
    private static volatile HomeRemoteDataSource INSTANCE = null;

    private HomeRemoteDataSource() {
    }

    /**
     * Double-checked locking on a class object: the first check avoids locking once INSTANCE
     * exists. The second check stops a duplicate instance when two threads race past the first.
     */
    public static HomeRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (HomeLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeRemoteDataSource();
                }
            }
        }
        return INSTANCE;
    }

    public void loadRemoteHomes(long user_id, String token, final LoadHomeListener listener) {
        // user_id is narrowed to int, so a value such as 2147483648 wraps to -2147483648.
        RetrofitClient.getApiService().listHome((int) user_id, token)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(
                        new ResponseConsumer<BaseResponse<List<Home>>>() {
                            @Override
                            public void response(BaseResponse<List<Home>> result) throws Exception {
                                if (result.isSuccess() && (result.getDataObject() != null)) {
                                    listener.loadSuccess(result.getDataObject());
                                } else {
                                    // A failed flag or a null list calls loadError and then also
                                    // shows the server message as a toast.
                                    listener.loadError();
                                    ToastUtils.showToast(result.getMsg());
                                }
                            }
                        },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                // Network errors show the throwable message as a toast and then
                                // report loadError, so the listener gets the same signal as for a
                                // server failure.
                                listener.loadError();
                            }
                        }));
    }


    public void addHome(String token, int userId, String name, String imgUrl, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        // Bound until the activity emits DESTROY. The Boolean data is not read, only the flag and
        // message.
        RetrofitClient.getApiService().addHome(token, userId, name, imgUrl)
                .compose(RxTransformer.observeOnToMain())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // No toast here; the throwable message goes straight to the
                                // callback, as in modifyHome and deleteHome.
                                callback.error(throwable.getMessage());
                            }
                        }));

    }

    public void modifyHome(String token, Home home, LifecycleProvider<ActivityEvent> provider, CommonCallback callback){
        // All fields travel in one map together with the token: homeId comes from home.id, and
        // name and imgUrl come from the Home's getters.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("name", home.getName());
        map.put("imgUrl", home.getImgUrl());
        map.put("homeId", home.id);
        RetrofitClient.getApiService().modifyHome(map)
                .compose(RxTransformer.observeOnToMain())
                .compose(provider.bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.error(throwable.getMessage());
                            }
                        }));

    }

    public void deleteHome(String token, long homeId, CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // homeId stays a long in the map, while loadRemoteHomes narrows its id to int.
        map.put("homeId", homeId);
        RetrofitClient.getApiService().deleteHome(map)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.error(throwable.getMessage());
                            }
                        }));

    }


    public  void getSharedHome(String token, String homeId, final OnGetSharedHomeListener listener) {
        // homeId is passed as a String here. No lifecycle binding is applied, so the listener runs
        // whenever the reply arrives.
        RetrofitClient.getApiService().sharedAccountList(token, homeId)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<SharedAccountBean>>>() {
                               @Override
                               public void response(BaseResponse<List<SharedAccountBean>> result) throws Exception {
                                   if (result.isSuccess()) {
                                       // Only the flag is checked, so a successful reply forwards
                                       // its data even when it is null; listeners must handle a
                                       // null list.
                                       listener.onGetSharedHome(result.getDataObject());
                                   }else {
                                       listener.onGetSharedError();
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network errors only show a toast: onGetSharedError is not
                                // called, so the listener hears nothing on this path.
                                ToastUtils.showToast(throwable.getMessage());
                            }
                        }));
    }

    public void deleteShareAccount(String token, String name, String phoneNumber, int homeId, CommonCallback callback) {
        RetrofitClient.getApiService().delShareAccount(token, name, phoneNumber, homeId)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   }else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network errors only show a toast; the callback is not called on
                                // this path.
                                ToastUtils.showToast(throwable.getMessage());
                            }
                        }));
    }

    public void sharedOtherAccount(String token, int deadline, String remark, String code, String name, final CommonCallback callback) {
        // deadline is sent as the int it is given, and no range is checked here.
        RetrofitClient.getApiService().shareOtherAccount(token, deadline, remark, code, name)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   }else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // As in deleteShareAccount, a thrown error shows a toast and
                                // leaves the callback uncalled.
                                ToastUtils.showToast(throwable.getMessage());
                            }
                        }));
    }

    /**
     * The error handler here is a plain Consumer, not an ErrorConsumer: a network error reaches
     * callback.error with its message, unlogged.
     */
    public void transferHome(String token, int homeId, long user_Id, String remark, String code, final CommonCallback callback) {
        // homeId goes out as int and user_Id as long, with remark and code passed through
        // unchanged.
        RetrofitClient.getApiService().transferHome(token,homeId,user_Id,remark,code)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   }else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.error(throwable.getMessage());
                            }
                        });
    }

    /**
     * Used by loadRemoteHomes. loadSuccess only gets a non-null list, and loadError carries no
     * detail, since the message is shown as a toast instead.
     */
    public interface LoadHomeListener {
        void loadSuccess(List<Home> data);

        void loadError();
    }

    /**
     * onGetSharedHome may receive null. onGetSharedError fires only for a failed flag and never
     * for a network error.
     */
    public interface OnGetSharedHomeListener {
        void onGetSharedHome(List<SharedAccountBean> shardList);

        void onGetSharedError();
    }

}
