/*
 * Serves the assistant screens with local and network data. It reads the current user's homes from
 * the local ObjectBox store, fetches and saves the links between homes and assistant types, and
 * adds, edits, deletes and lists hotel entries on the server. Calls that need the logged-in user
 * skip their request when there is none, so their callbacks then never fire. Results come back
 * through a LiveData or through a CommonCallback or EasyCommonCallback passed in by the caller.
 */
package com.example.penn.gtjhome.ui.assistant;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.AssistantBean;
import com.example.penn.gtjhome.bean.param.DuerosHotelParam;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Home_;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.repository.HomeRepository;
import com.example.penn.gtjhome.util.ToastUtils;
import com.google.gson.Gson;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AssistantViewModel extends ViewModel {
    /**
     * Taken once from ObjectBox.get() in the constructor; the two home queries use it.
     */
    private BoxStore boxStore;
    private ObjectBoxLiveData<Home> homeLiveData;
    private HomeRepository mHomeRepository;
    /**
     * Created lazily by getAssistantLiveData; getAssistants writes into it and expects it to exist
     * already.
     */
    private MutableLiveData<List<AssistantBean>> assistantLiveData;

    public AssistantViewModel(HomeRepository homeRepository) {
        this.mHomeRepository = homeRepository;
        this.boxStore = ObjectBox.get();
    }

    public List<Home> getHomes() {
        User user = UserLocalDataSource.getInstance().getUser();
        if (null != user) {
            // Returns only this user's homes whose appUserHomeRelation equals 0. With no user it
            // returns null, not an empty list.
            return boxStore.boxFor(Home.class).query().equal(Home_.userId, user.id).equal(Home_.appUserHomeRelation, 0L).build().find();
        }
        return null;
    }

    public ObjectBoxLiveData<Home> getHomeLiveData() {
        // The query LiveData is built once and cached. If no user exists yet it stays null, and
        // the next call tries again.
        if (null == homeLiveData) {
            User user = UserLocalDataSource.getInstance().getUser();
            if (null != user) {
                Query<Home> query = boxStore.boxFor(Home.class).query().equal(Home_.userId, user.id).equal(Home_.appUserHomeRelation, 0L).build();
                homeLiveData = new ObjectBoxLiveData<>(query);
            }
        }
        return homeLiveData;
    }

    public MutableLiveData<List<AssistantBean>> getAssistantLiveData() {
        if (null == assistantLiveData) {
            assistantLiveData = new MutableLiveData<>();
        }
        // Every call, not only the first, starts a new fetch, so each caller triggers a reload of
        // the list.
        getAssistants();
        return assistantLiveData;
    }

    @SuppressLint("CheckResult")
    public void getAssistants() {
        // Without a user no request is made, and the LiveData keeps its current value, which is
        // none on first use.
        User user = UserLocalDataSource.getInstance().getUser();
        if (null != user) {
            RetrofitClient.getApiService().getAssistants(user.getToken(), (int) user.id)
                    .compose(RxTransformer.observeOnToMain())
                    .subscribe(new ResponseConsumer<BaseResponse<List<AssistantBean>>>() {
                        @Override
                        public void response(BaseResponse<List<AssistantBean>> assistantBeanResponse) throws Exception {
                            // A failed response or null data leaves the current value unchanged.
                            // An empty list still replaces it.
                            if (assistantBeanResponse.isSuccess() && null != assistantBeanResponse.getDataObject()) {
                                assistantLiveData.setValue(assistantBeanResponse.getDataObject());
                            }
                        }
                    }, new ErrorConsumer(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network errors only show a toast; observers get no new value.
                            ToastUtils.showToast(throwable.getMessage());
                        }
                    }));
        }
    }

    /**
     * @param type       0-Rokid 1-AISpeak 2-Dueros 3-TMall
     */
    @SuppressLint("CheckResult")
    public void modifyAssistant(List<Integer> selected, List<Integer> unselected, int type, CommonCallback callback) {
        // Without a user no request is sent and the callback is never called.
        User user = UserLocalDataSource.getInstance().getUser();
        if (null != user) {
            // Gson turns each id list into a JSON array string. For example, [3, 7] becomes
            // "[3,7]" and an empty list becomes "[]"; both are sent with the type.
            Gson gson = new Gson();
            RetrofitClient.getApiService().updateAssistants(user.getToken(), type, gson.toJson(selected), gson.toJson(unselected)).compose(RxTransformer.observeOnToMain())
                    .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                        @Override
                        public void response(BaseResponse<Boolean> booleanResponse) throws Exception {
                            // The server's msg goes to success or error depending on isSuccess, so
                            // a rejected save also reaches callback.error.
                            if (booleanResponse.isSuccess())
                                callback.success(booleanResponse.getMsg());
                            else
                                callback.error(booleanResponse.getMsg());
                        }
                    }, new ErrorConsumer(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Transport errors show the throwable's message as a toast and also
                            // pass it to callback.error.
                            ToastUtils.showToast(throwable.getMessage());
                            callback.error(throwable.getMessage());
                        }
                    }));
        }
    }

    /**
     * 添加酒店
     */
    @SuppressLint("CheckResult")
    public void addHotelDueros(DuerosHotelParam hotelParam, CommonCallback callback) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (null != user) {
            // The user id is written into the caller's object before sending, so that object
            // changes even if the request fails.
            hotelParam.setUserId(user.id);
            RetrofitClient.getApiService().addHotelDueros(hotelParam)
                    .compose(RxTransformer.observeOnToMain())
                    .subscribe(new ResponseConsumer<BaseResponse<DuerosHotelParam>>() {
                                   @Override
                                   public void response(BaseResponse<DuerosHotelParam> response) throws Exception {
                                       if (response.isSuccess()) {
                                           callback.success(response.getMsg());
                                       } else {
                                           callback.error(response.getMsg());
                                       }
                                   }
                               }, new ErrorConsumer(new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // Errors pass a fixed message rather than the throwable's
                                       // message, and no toast is shown here.
                                       callback.error("添加酒店版小度发生错误");
                                   }
                               })

                    );
        }
    }

    /**
     * 修改酒店
     */
    @SuppressLint("CheckResult")
    public void modifyHotelDueros(DuerosHotelParam hotelParam, CommonCallback callback) {
        // Unlike addHotelDueros, this does not check for a user; the param object is sent as
        // given.
        RetrofitClient.getApiService().modifyHotelDueros(hotelParam)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<DuerosHotelParam>>() {
                               @Override
                               public void response(BaseResponse<DuerosHotelParam> response) throws Exception {
                                   if (response.isSuccess()) {
                                       callback.success(response.getMsg());
                                   } else {
                                       callback.error(response.getMsg());
                                   }
                               }
                           }, new ErrorConsumer(new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   callback.error("修改酒店版小度发生错误");
                               }
                           })

                );
    }

    /**
     * 删除酒店
     */
    @SuppressLint("CheckResult")
    public void delHotelDueros(long hotelId, CommonCallback callback) {
        // The entry is deleted by its id alone, with no user check.
        RetrofitClient.getApiService().delHotelDueros(hotelId)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                               @Override
                               public void response(BaseResponse<String> response) throws Exception {
                                   if (response.isSuccess()) {
                                       callback.success(response.getMsg());
                                   } else {
                                       callback.error(response.getMsg());
                                   }
                               }
                           }, new ErrorConsumer(new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   callback.error("删除酒店版小度发生错误");
                               }
                           })

                );
    }

    /**
     * 获取酒店
     */
    @SuppressLint("CheckResult")
    public void getHotelDueros(EasyCommonCallback<List<DuerosHotelParam>> callback) {
        RetrofitClient.getApiService().getHotelDueros()
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<DuerosHotelParam>>>() {
                               @Override
                               public void response(BaseResponse<List<DuerosHotelParam>> response) throws Exception {
                                   if (response.isSuccess()) {
                                       // On success, the response's data object and message go to
                                       // the callback as they arrive, without a null check.
                                       callback.success(response.getDataObject(), response.getMsg());
                                   } else {
                                       callback.error(response.getMsg());
                                   }
                               }
                           }, new ErrorConsumer(new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   callback.error("获取酒店版小度发生错误");
                               }
                           })

                );
    }
}
