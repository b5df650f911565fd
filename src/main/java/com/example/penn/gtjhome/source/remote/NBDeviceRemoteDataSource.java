/*
 * Wraps the server's NB device endpoints: registering a meter, deleting, modifying and listing
 * devices. Every method follows one pattern. It calls the API service from RetrofitClient,
 * composes the stream with RxTransformer.observeOnToMain(), and subscribes with two handlers. A
 * ResponseConsumer turns a BaseResponse into callback.success(data, msg) or callback.error(msg),
 * and a Throwable consumer replaces any transport failure with a fixed error text. The class is a
 * lazily created singleton and holds no request state, so calls are independent and may overlap.
 */
package com.example.penn.gtjhome.source.remote;

import android.util.Log;

import com.example.penn.gtjhome.bean.nb.NBModifyBean;
import com.example.penn.gtjhome.bean.param.NBMeter;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.NBDevice;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.List;

public class NBDeviceRemoteDataSource {
    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly constructed instance.
     */
    private static volatile NBDeviceRemoteDataSource INSTANCE;
    private Gson gson = new Gson();

    private NBDeviceRemoteDataSource() {
    }

    /**
     * Checks for null before and after taking the class lock, so only the first concurrent callers
     * pay for synchronization and exactly one instance is created.
     */
    public static NBDeviceRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (NBDeviceRemoteDataSource.class) {
                if (INSTANCE == null)
                    INSTANCE = new NBDeviceRemoteDataSource();
            }
        }
        return INSTANCE;
    }

    /**
     * Only isSuccess() is checked here, so a successful response whose data object is null still
     * reaches callback.success with a null Device.
     */
    public void nbMeterRegister(NBMeter nbMeter, EasyCommonCallback<Device> callback) {
        RetrofitClient.getApiService().nbMeterRegister(nbMeter)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Device>>() {
                    @Override
                    public void response(BaseResponse<Device> deviceBaseResponse) throws Exception {
                        if (deviceBaseResponse.isSuccess()) {
                            callback.success(deviceBaseResponse.getDataObject(), deviceBaseResponse.getMsg());
                        } else {
                            callback.error(deviceBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is dropped and the caller gets only this fixed text, so it
                        // cannot tell a timeout from a parse failure.
                        callback.error("添加NB设备发生异常");
                    }
                });
    }

    /**
     * The id goes straight to the delete endpoint, and the Boolean the server returns is handed to
     * success unchanged, even if it is false or null.
     */
    public void deleteNBDevice(long id, EasyCommonCallback<Boolean> callback) {
        RetrofitClient.getApiService().deleteNBDevice(id)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getDataObject(), booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // String.valueOf turns a null exception message into the text "null", so
                        // Log.e always receives a non-null string.
                        Log.e("--JZHOME--", String.valueOf(throwable.getMessage()));
                        callback.error("删除NB设备发生异常");
                    }
                });
    }

    public void modifyNBDevice(NBModifyBean bean, EasyCommonCallback<Device> callback) {
        RetrofitClient.getApiService().modifyNBDevice(bean)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Device>>() {
                    @Override
                    public void response(BaseResponse<Device> deviceBaseResponse) throws Exception {
                        // Unlike register, this method also requires a non-null Device. A success
                        // response without data is sent to callback.error along with the server's
                        // message.
                        if (deviceBaseResponse.isSuccess() && deviceBaseResponse.getDataObject() != null) {
                            callback.success(deviceBaseResponse.getDataObject(), deviceBaseResponse.getMsg());
                        } else {
                            callback.error(deviceBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("修改NB设备发生异常");
                    }
                });
    }

    /**
     * Lists the devices of a house as Device entities through the one-argument getNBDeviceList
     * endpoint. As in register, a success response with null data is passed on as a null list.
     */
    public void getNBDevices(long houseId, EasyCommonCallback<List<Device>> callback) {
        RetrofitClient.getApiService().getNBDeviceList(houseId)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<Device>>>() {
                    @Override
                    public void response(BaseResponse<List<Device>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            callback.success(listBaseResponse.getDataObject(), listBaseResponse.getMsg());
                        } else {
                            callback.error(listBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("修改NB设备发生异常");
                    }
                });
    }

    /**
     * Uses the three-argument API overload, which passes status and mode through to the server,
     * and yields NBDevice entries rather than Device. A missing list counts as an error, so
     * callers get a non-null list on success.
     */
    public void getNBDeviceList(int houseId, int status, int mode, EasyCommonCallback<List<NBDevice>> callback) {
        RetrofitClient.getApiService().getNBDeviceList(houseId, status, mode)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<NBDevice>>>() {
                    @Override
                    public void response(BaseResponse<List<NBDevice>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess() && listBaseResponse.getDataObject() != null) {
                            callback.success(listBaseResponse.getDataObject(), listBaseResponse.getMsg());
                        } else {
                            callback.error(listBaseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("获取NB设备列表发生异常");
                        // The log line runs after the error callback, so it is skipped if the
                        // callback itself throws.
                        Log.d("NBDeviceList", String.valueOf(throwable.getMessage()));
                    }
                });
    }
}
