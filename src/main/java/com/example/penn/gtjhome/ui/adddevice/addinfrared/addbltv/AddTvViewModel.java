/*
 * Fetches infrared remote data for the add-TV and add-set-top-box flow from the remote API and
 * hands each result back through an EasyCommonCallback. Every public method follows the same path:
 * read the stored user, stop if there is none, call the API with the user's token, and switch
 * delivery to the main thread through RxTransformer.observeOnToMain. It then calls success with
 * the response's data object, or error with an empty string. The methods share no mutable state,
 * so they can be called in any order; CompareTvActivity calls getTvCodeList first and getRmScope
 * once the user confirms a candidate.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.blbean.AcBrand;
import com.example.penn.gtjhome.bean.blbean.CodeFunctionBean;
import com.example.penn.gtjhome.bean.blbean.RedCodeTreeBean;
import com.example.penn.gtjhome.bean.blbean.StbProviderBean;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;

import io.objectbox.BoxStore;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The constructor takes a DeviceRepository, so instances come from JZViewModelFactory, as
 * CompareTvActivity obtains them, instead of a no-argument default factory.
 */
public class AddTvViewModel extends ViewModel {
    private DeviceRepository mDeviceRepository;
    private BoxStore boxStore;
    private UserLocalDataSource userLocalDataSource;

    /**
     * The ObjectBox store and the user source are fetched once here. The user itself is read again
     * on every request, so a change of signed-in user between calls is picked up.
     */
    public AddTvViewModel(DeviceRepository repository) {
        mDeviceRepository = repository;
        boxStore = ObjectBox.get();
        userLocalDataSource = UserLocalDataSource.getInstance();
    }

    /**
     * 获取品牌列表
     */
    public void getTvBrandList(EasyCommonCallback<List<AcBrand>> callback) {
        // With no stored user the method returns without touching the callback, so neither success
        // nor error is reported for that call.
        User user = userLocalDataSource.getUser();
        if (user == null) return;
        // The token authenticates the request. getStbBrandList makes the same call with "2"
        // instead of "1" as the last argument, and that is the only difference between the two
        // brand lookups.
        RetrofitClient.getApiService().getBrandList(user.getToken(), "0", "1")
                .compose(RxTransformer.<BaseResponse<List<AcBrand>>>observeOnToMain())
                .subscribe(
                        new ResponseConsumer<BaseResponse<List<AcBrand>>>() {
                            @Override
                            public void response(BaseResponse<List<AcBrand>> it) throws Exception {
                                // A response that arrives but is not marked successful is reported
                                // the same way as a request failure, with an empty message, so
                                // callers cannot tell the two apart.
                                if (it.isSuccess()) {
                                    callback.success(it.getDataObject(), "success");
                                } else {
                                    callback.error("");
                                }
                            }
                        },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                callback.error("");
                            }
                        })
                );
    }

    /**
     * 机顶盒品牌列表
     * @param callback
     */
    public void getStbBrandList(EasyCommonCallback<List<AcBrand>> callback) {
        User user = userLocalDataSource.getUser();
        if (user == null) return;
        RetrofitClient.getApiService().getBrandList(user.getToken(), "0", "2")
                .compose(RxTransformer.<BaseResponse<List<AcBrand>>>observeOnToMain())
                .subscribe(
                        new ResponseConsumer<BaseResponse<List<AcBrand>>>() {
                            @Override
                            public void response(BaseResponse<List<AcBrand>> it) throws Exception {
                                if (it.isSuccess()) {
                                    callback.success(it.getDataObject(), "success");
                                } else {
                                    callback.error("");
                                }
                            }
                        },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                callback.error("");
                            }
                        })
                );
    }


    /**
     * 获取品牌指令列表
     * @param brandid
     * @param callback
     */
    public void getTvCodeList(int brandid,
                              EasyCommonCallback<RedCodeTreeBean> callback) {
        User user = userLocalDataSource.getUser();
        if (user == null) return;
        // Returns the code tree for the given brand id. CompareTvActivity flattens its hot codes
        // and its match tree into a list of candidate remote panels.
        RetrofitClient.getApiService().getTvRmTree(user.getToken(), 1, brandid)
                .compose(RxTransformer.<BaseResponse<RedCodeTreeBean>>observeOnToMain())
                .subscribe(
                        new ResponseConsumer<BaseResponse<RedCodeTreeBean>>() {
                            @Override
                            public void response(BaseResponse<RedCodeTreeBean> it) throws Exception {
                                if (it.isSuccess()) {
                                    callback.success(it.getDataObject(), "success");
                                } else {
                                    callback.error("");
                                }
                            }
                        },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                callback.error("");
                            }
                        })
                );
    }

    /**
     * 获取配对指令
     * @param ircodeId
     * @param callback
     */
    public void getRmScope(String ircodeId,
                           EasyCommonCallback<CodeFunctionBean> callback) {
        User user = userLocalDataSource.getUser();
        if (user == null) return;
        // ircodeId is the id of the candidate panel the user confirmed. The returned
        // CodeFunctionBean supplies the function list that is forwarded to the save screen.
        RetrofitClient.getApiService().getRmScope(user.getToken(), "0", 1, ircodeId)
                .compose(RxTransformer.<BaseResponse<CodeFunctionBean>>observeOnToMain())
                .subscribe(
                        new ResponseConsumer<BaseResponse<CodeFunctionBean>>() {
                            @Override
                            public void response(BaseResponse<CodeFunctionBean> it) throws Exception {
                                if (it.isSuccess()) {
                                    callback.success(it.getDataObject(), "success");
                                } else {
                                    callback.error("");
                                }
                            }
                        },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                callback.error("");
                            }
                        })
                );
    }


    /**
     * 获取机顶盒运营商列表
     * @param brandid
     * @param callback
     */
    public void getSTBOperatorsList(int brandid, EasyCommonCallback<List<StbProviderBean>> callback) {
        User user = userLocalDataSource.getUser();
        if (user == null) return;
        // Looks up set-top-box operators for a brand id and, like the other methods, reports any
        // failure as an error with an empty message.
        RetrofitClient.getApiService().getSTBOperatorsList(user.getToken(), "0", brandid)
                .compose(RxTransformer.<BaseResponse<List<StbProviderBean>>>observeOnToMain())
                .subscribe(
                        new ResponseConsumer<BaseResponse<List<StbProviderBean>>>() {
                            @Override
                            public void response(BaseResponse<List<StbProviderBean>> it) throws Exception {
                                if (it.isSuccess()) {
                                    callback.success(it.getDataObject(), "success");
                                } else {
                                    callback.error("");
                                }
                            }
                        },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                callback.error("");
                            }
                        })
                );
    }
}
