/*
 * Fetches a device's log entries for one date from the server and hands them to a listener. The
 * singleton keeps no state besides itself, so each call is a separate request.
 */
package com.example.penn.gtjhome.source.remote;

import com.example.penn.gtjhome.db.entity.DeviceLog;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DeviceLogRemoteDataSource {

    private static volatile DeviceLogRemoteDataSource INSTANCE;


    /**
     * Lazy double-checked singleton. The volatile field and the second null check inside the lock
     * allow only one instance to be created when threads race.
     */
    public static DeviceLogRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (DeviceLogRemoteDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceLogRemoteDataSource();
                }
            }
        }
        return INSTANCE;
    }

    private DeviceLogRemoteDataSource() {
    }

    /**
     * Results arrive on the main thread. A failed response passes the server message to
     * loadDeviceLogsError; a request error shows a toast and passes the throwable's message. The
     * subscription is disposed when the provider emits ActivityEvent.DESTROY.
     */
    public void getDeviceLogs(String token,
                              String deviceMac,
                              String date,
                              LifecycleProvider<ActivityEvent> provider,
                              final LoadDeviceLogsListener listener) {
        // Token, device MAC and date are passed to getDeviceLog as given, with no checks made
        // here.
        RetrofitClient.getApiService().getDeviceLog(token,deviceMac,date)
                .compose(RxTransformer.<BaseResponse<List<DeviceLog>>>observeOnToMain())
                .compose(provider.<BaseResponse<List<DeviceLog>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        new ResponseConsumer<BaseResponse<List<DeviceLog>>>() {
                            @Override
                            public void response(BaseResponse<List<DeviceLog>> response) throws Exception {
                                if (response.isSuccess()) {
                                    // The data object is passed on without a null check.
                                    listener.loadDeviceLogsSuccess(response.getDataObject());
                                } else {
                                    listener.loadDeviceLogsError(response.getMsg());
                                }
                            }
                        },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                listener.loadDeviceLogsError(throwable.getMessage());
                            }
                        })
                );
    }

    /**
     * Receives either the log list or a message string. The message comes from the server or from
     * a throwable, and a throwable's message can be null.
     */
    public interface LoadDeviceLogsListener {
        void loadDeviceLogsSuccess(List<DeviceLog> deviceLogs);
        void loadDeviceLogsError(String message);
    }
}
