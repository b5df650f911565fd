/*
 * Backs the add-device save screen. It gives access to rooms, local devices and the device-adding
 * calls. Most methods pass straight to DeviceRepository or NBDeviceRepository, together with the
 * caller's lifecycle provider and listener or callback. Results come back only through those
 * listeners and callbacks, never as return values. rmModeButtonAdd is the exception: it calls the
 * API service itself with the stored user's token and turns the reply into a success or error call
 * on a CommonCallback.
 */
package com.example.penn.gtjhome.ui.adddevice.savedevice;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.param.NBMeter;
import com.example.penn.gtjhome.bean.param.WasuParam;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.NBDeviceLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.source.remote.NBDeviceRemoteDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.NBDeviceRepository;
import com.example.penn.gtjhome.source.repository.RoomRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SaveDeviceViewModel extends ViewModel {
    private RoomRepository mRoomRepository;
    private DeviceRepository mDeviceRepository;
    private BoxStore boxStore;
    private ObjectBoxLiveData<GateWay> gateWayLiveData;
    private UserLocalDataSource userLocalDataSource;
    private NBDeviceRepository mNbDeviceRepository;

    /**
     * Room and device repositories come from the caller. The NB repository and the user source are
     * fetched as shared instances. The NB repository is built over the store returned by
     * ObjectBox.get(), so ObjectBox must be ready before this view model is created.
     */
    public SaveDeviceViewModel(RoomRepository roomRepository, DeviceRepository deviceRepository) {
        mRoomRepository = roomRepository;
        mDeviceRepository = deviceRepository;
        boxStore = ObjectBox.get();
        mNbDeviceRepository = NBDeviceRepository.getInstance(NBDeviceLocalDataSource.getInstance(boxStore),
                NBDeviceRemoteDataSource.getInstance());
        userLocalDataSource = UserLocalDataSource.getInstance();
    }

    // 获取当前Home上的所有room
    public List<Room> getRooms() {
        return mRoomRepository.getLocalRooms();
    }

    /**
     * The lifecycle provider is handed to the repository along with the request, and the outcome
     * arrives on the listener.
     */
    public void addZigBeeDevice(Device device, LifecycleProvider<ActivityEvent> provider, DeviceRemoteDataSource.AddDeviceListener listener) {
        mDeviceRepository.addZigBeeDevice(device, provider, listener);
    }

    public void addInfraredDevice(Device device, LifecycleProvider<ActivityEvent> provider, EasyCommonCallback<Device> callback) {
        mDeviceRepository.addInfraredDevice(device, provider, callback);
    }

    public void addWiFiDevice(Device device, LifecycleProvider<ActivityEvent> lifecycleProvider,
                              DeviceRemoteDataSource.AddDeviceListener addDeviceListener) {
        mDeviceRepository.addWifiDevice(device, lifecycleProvider, addDeviceListener);
    }

    /**
     * NB meters are registered through the NB repository rather than DeviceRepository, and the
     * outcome is reported on the callback.
     */
    public void addNBDevice(NBMeter nbMeter, final CommonCallback callback) {
        mNbDeviceRepository.nbMeterRegister(nbMeter, callback);
    }

    /**
     * The Wasu parameters go to DeviceRepository, which reports back through the same callback
     * shape as the NB path.
     */
    public void addWasuDevice(WasuParam wasuParam, final CommonCallback callback) {
        mDeviceRepository.addWasuDevice(wasuParam, callback);
    }

    public void queryRoomNum(String roomNum) {
        mDeviceRepository.queryRoomNum(roomNum);
    }

    /**
     * Reads the devices for the given room id through the repository, synchronously.
     */
    public List<Device> getRoomDevicesByRoomId(long roomId) {
        return mDeviceRepository.getDevicesByRoomId(roomId);
    }

    public void rmModeButtonAdd(long deviceId, String roomNum, final CommonCallback callback) {
        // The token sent with the request comes from the locally stored user.
        User user = userLocalDataSource.getUser();
        // With no stored user the method returns at once and the callback is never called, so a
        // caller waiting on it gets no reply at all.
        if (user==null) return;
        // Sends the user's token, the room number and the device id with a fixed 1L argument, then
        // composes RxTransformer.observeOnToMain before subscribing.
        RetrofitClient.getApiService().rmModeButtonAdd(user.getToken(),roomNum,deviceId,1L)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> response) throws Exception {
                        // A reply that arrives but is not marked successful is reported through
                        // error, the same as a failed request.
                        if (response.isSuccess()) {
                            callback.success("");
                        }else {
                            callback.error("");
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    // Failures handed to the ErrorConsumer end up in this consumer, which reports
                    // them through the same error call as an unsuccessful reply.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("");
                    }
                })
                );

    }
}
