/*
 * Wraps the remote calls for NB meter devices. Each outcome is forwarded to the caller, and on
 * success the result is mirrored into the local device store. Unlike the other repositories here,
 * it does not check for a stored user; each remote call is made directly from its parameters.
 * Success handlers update local data before notifying the caller, while error handlers only pass
 * the message through.
 */
package com.example.penn.gtjhome.source.repository;

import com.example.penn.gtjhome.bean.nb.NBModifyBean;
import com.example.penn.gtjhome.bean.param.NBMeter;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.NBDevice;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.source.local.NBDeviceLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.NBDeviceRemoteDataSource;

import java.util.List;

public class NBDeviceRepository {
    private NBDeviceLocalDataSource mLocalDataSource;
    private NBDeviceRemoteDataSource mRemoteDataSource;
    private UserLocalDataSource userLocalDataSource;

    private volatile static NBDeviceRepository INSTANCE=null;
    private NBDeviceRepository(NBDeviceLocalDataSource mLocalDataSource, NBDeviceRemoteDataSource mRemoteDataSource) {
        this.mLocalDataSource = mLocalDataSource;
        this.mRemoteDataSource = mRemoteDataSource;
        userLocalDataSource=UserLocalDataSource.getInstance();
    }

    public static NBDeviceRepository getInstance(NBDeviceLocalDataSource localDataSource,NBDeviceRemoteDataSource remoteDataSource){
        if(INSTANCE==null){
            // The lock taken is HomeRepository's class object, the same monitor used by the other
            // repositories' getInstance, so their first creations serialise on one lock.
            synchronized (HomeRepository.class){
                if(INSTANCE==null){
                    INSTANCE=new NBDeviceRepository(localDataSource,remoteDataSource);
                }
            }
        }
        return INSTANCE;
    }

    public void nbMeterRegister(final NBMeter param, final CommonCallback callback){
        mRemoteDataSource.nbMeterRegister(param, new EasyCommonCallback<Device>() {
            @Override
            public void success(Device device,String msg) {
                //nb设备注册成功，告诉mqtt订阅家庭下的主题
                RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE,param.getHomeId()+"_nb"));

                //成功后将设备保存到本地
                mLocalDataSource.addDevice(device);
                // The subscribe event above names the topic as the home id followed by "_nb" (home
                // 12 gives "12_nb") and is posted before the local save. The caller receives only
                // the message, while the registered Device stays in the local store.
                callback.success(msg);
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    public void deleteNBDevice(final long id, final EasyCommonCallback<Boolean> callback) {
        mRemoteDataSource.deleteNBDevice(id, new EasyCommonCallback<Boolean>() {
            @Override
            public void success(Boolean t,String msg) {
                //删除本地设备列表中此设备
                mLocalDataSource.removeDevice(id);
                // Passes the server's Boolean through unchanged; the device with this id was
                // already removed locally, whatever that value is.
                callback.success(t,msg);
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    public void modifyNBDevice(NBModifyBean param, final CommonCallback callback) {
        mRemoteDataSource.modifyNBDevice(param, new EasyCommonCallback<Device>() {
            @Override
            public void success(Device device,String msg) {
                //更新本地设备信息
                mLocalDataSource.updateDevice(device);
                // The local record is replaced with the Device returned by the server, not with
                // the request bean.
                callback.success(msg);
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    public void getNBDevices(long id, EasyCommonCallback<List<Device>> callback) {
        mRemoteDataSource.getNBDevices(id, new EasyCommonCallback<List<Device>>() {
            @Override
            public void success(List<Device> devices,String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Each fetched page is saved locally before the same list is handed to the caller; page, rows
     * and resourceId go to the remote source unchanged.
     */
    public void getNBDeviceList(int page, int rows, int resourceId, final EasyCommonCallback<List<NBDevice>> callback) {
        mRemoteDataSource.getNBDeviceList(page, rows, resourceId, new EasyCommonCallback<List<NBDevice>>() {
            @Override
            public void success(List<NBDevice> nbDevices,String msg) {
                //保存设备列表到本地
                mLocalDataSource.saveNBDevices(nbDevices);
                callback.success(nbDevices,msg);
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }
}
