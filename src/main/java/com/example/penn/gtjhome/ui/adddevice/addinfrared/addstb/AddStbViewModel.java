/*
 * Fetches the data used when adding an infrared set-top box: regions, operators, code lists, a
 * code tree, the functions a code supports, and brands. Each method reads the stored user and
 * sends that user's token with its request through RetrofitClient's API service. It reports
 * through the given EasyCommonCallback: success with the response's data object when the response
 * reports success, and error otherwise or when the request fails. If no user is stored, the method
 * returns at once and neither callback method runs, so a caller waiting on it gets no answer.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.blbean.AcBrand;
import com.example.penn.gtjhome.bean.blbean.BlAddrBean;
import com.example.penn.gtjhome.bean.blbean.CodeFunctionBean;
import com.example.penn.gtjhome.bean.blbean.RedCodeBean;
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

public class AddStbViewModel extends ViewModel {
    private DeviceRepository mDeviceRepository;
    private BoxStore boxStore;
    private UserLocalDataSource userLocalDataSource;

    public AddStbViewModel(DeviceRepository deviceRepository) {
        mDeviceRepository = deviceRepository;
        // The store and the user data source come from their static accessors rather than being
        // passed in.
        boxStore = ObjectBox.get();
        userLocalDataSource = UserLocalDataSource.getInstance();
    }

    /**
     * Loads the regions under parentId. A failed response and a request error both call error with
     * no message text, so the caller cannot tell them apart.
     */
    public void getRegionsList(int parentId, EasyCommonCallback<List<BlAddrBean>> callback) {
        User localUser = userLocalDataSource.getUser();
        if (localUser == null) {
            return;
        }
        // The version parameter is sent as the fixed string "0" here and in most other calls.
        String version = "0";
        RetrofitClient.getApiService().getRegionsList(localUser.getToken(), version, parentId)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<BlAddrBean>>>() {
                               @Override
                               public void response(BaseResponse<List<BlAddrBean>> response) throws Exception {
                                   if (response.isSuccess()) {
                                       // success always receives the fixed message "success",
                                       // whatever the server sent.
                                       callback.success(response.getDataObject(), "success");
                                   } else {
                                       callback.error("");
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.error("");
                            }
                        }));
    }

    /**
     * Loads the set-top box operators for the given parentId, with the same flow and the same
     * error handling as getRegionsList.
     */
    public void getSTBOperatorsList(int parentId, EasyCommonCallback<List<StbProviderBean>> callback) {
        User localUser = userLocalDataSource.getUser();
        if (localUser == null) {
            return;
        }
        String version = "0";
        RetrofitClient.getApiService().getSTBOperatorsList(localUser.getToken(), version, parentId)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<StbProviderBean>>>() {
                               @Override
                               public void response(BaseResponse<List<StbProviderBean>> response) throws Exception {
                                   if (response.isSuccess()) {
                                       callback.success(response.getDataObject(), "success");
                                   } else {
                                       callback.error("");
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.error("");
                            }
                        }));
    }


    /**
     * Requests one page of codes. pageNo and pageSize are passed through unchanged, after the
     * constant 2.
     */
    public void getStbCodeList(int pageNo, int pageSize, EasyCommonCallback<List<RedCodeBean>> callback) {
        User localUser = userLocalDataSource.getUser();
        if (localUser == null) {
            return;
        }
        String version = "0";
        // The constant 2 takes the same argument slot in getRedCodeTree and getRmScope.
        RetrofitClient.getApiService().getSTBCodeList(localUser.getToken(), version, 2, pageNo, pageSize)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<RedCodeBean>>>() {
                               @Override
                               public void response(BaseResponse<List<RedCodeBean>> response) throws Exception {
                                   if (response.isSuccess()) {
                                       callback.success(response.getDataObject(), "success");
                                   } else {
                                       callback.error("");
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.error("");
                            }
                        }));
    }


    /**
     * Unlike the other calls, this request sends no version string; it takes the token, the
     * constant 2 and the paging values.
     */
    public void getRedCodeTree(int pageNo, int pageSize, EasyCommonCallback<RedCodeTreeBean> callback) {
        User localUser = userLocalDataSource.getUser();
        if (localUser == null) {
            return;
        }
        RetrofitClient.getApiService().getRmTree(localUser.getToken(), 2, pageNo, pageSize)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<RedCodeTreeBean>>() {
                               @Override
                               public void response(BaseResponse<RedCodeTreeBean> response) throws Exception {
                                   if (response.isSuccess()) {
                                       callback.success(response.getDataObject(), "success");
                                   } else {
                                       callback.error("");
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.error("");
                            }
                        }));
    }


    //检测红外码库是否有该功能
    public void getRmScope(String codeid, EasyCommonCallback<CodeFunctionBean> callback) {
        // Unlike the other methods, failures here carry text. An unsuccessful response passes the
        // server's message, and a request error passes the exception's message, which may be null.
        User localUser = userLocalDataSource.getUser();
        if (localUser == null) {
            return;
        }
        String version = "0";
        RetrofitClient.getApiService().getRmScope(localUser.getToken(), version, 2, codeid)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<CodeFunctionBean>>() {
                               @Override
                               public void response(BaseResponse<CodeFunctionBean> response) throws Exception {
                                   if (response.isSuccess()) {
                                       callback.success(response.getDataObject(), "success");
                                   } else {
                                       callback.error(response.getMsg());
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


    /**
     * Brands are requested with the type given as the string "2" rather than an int. Failures
     * report no message text, as in getRegionsList.
     */
    public void getStbBrandList(EasyCommonCallback<List<AcBrand>> callback) {
        User localUser = userLocalDataSource.getUser();
        if (localUser == null) {
            return;
        }
        String version = "0";
        RetrofitClient.getApiService().getBrandList(localUser.getToken(), version, "2")
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<AcBrand>>>() {
                               @Override
                               public void response(BaseResponse<List<AcBrand>> response) throws Exception {
                                   if (response.isSuccess()) {
                                       callback.success(response.getDataObject(), "success");
                                   } else {
                                       callback.error("");
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.error("");
                            }
                        }));
    }


}
