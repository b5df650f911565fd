/*
 * ViewModel for the add-device screen that forwards every call to GatewayRepository. The calls
 * cover switching the gateway's pairing mode, subscribing to or unsubscribing from device-add
 * events and per-code parameter updates, and fetching a device's parameters. It holds the
 * repository and the shared ObjectBox store, and it returns results only through the callbacks
 * callers pass in.
 */
package com.example.penn.gtjhome.ui.adddevice.adddevicedetail;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.BoxStore;

public class AddDeviceViewModel extends ViewModel {

    private GatewayRepository mGatewayRepository;

    private BoxStore boxStore;

    public AddDeviceViewModel(GatewayRepository gatewayRepository) {
        mGatewayRepository = gatewayRepository;
        boxStore = ObjectBox.get();
    }



    /**
     * 控制网关开/关 （配网开关）
     * @param status
     * @param callback
     */
    public void controlGatewaySwitch(boolean status, LifecycleProvider<ActivityEvent> provider, CommonCallback callback){
        mGatewayRepository.controlGatewaySwitch(status,provider,callback);
    }

    /**
     * 订阅配网
     */
    public void subscribeAddDevice(boolean isSubscribe) {
        // A true flag subscribes and a false flag unsubscribes, so one method covers both
        // directions of the device-add subscription.
        if (isSubscribe)
            mGatewayRepository.subscribeAddDevice();
        else
            mGatewayRepository.unSubscribeAddDevice();
    }

    /**
     * 订阅添加设备参数
     */
    public void subscribeAddDeviceParam(boolean isSubscribe,String code) {
        if (isSubscribe)
            mGatewayRepository.subscribeAddDeviceParam(code);
        else
            mGatewayRepository.unSubscribeAddDeviceParam(code);
    }

    /**
     * Nothing is returned; the parameters reach the caller only through callback.
     */
    public void getDeviceParam(String code, CommonCallback callback){
        mGatewayRepository.getDeviceParam(code,callback);
    }

}
