/*
 * Supplies MessageRecordActivity with device logs and sensor devices read from the local ObjectBox
 * store. getDeviceLogLiveDataPaged builds a live query for one device in a time range and also
 * asks the log repository to fetch that device's logs. getSensorDevice reads the current gateway's
 * sensor devices once, and getDeviceLogs returns a plain list for a range, which backs the
 * per-month chart counts.
 */
package com.example.penn.gtjhome.ui.messagerecord;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.DeviceLog;
import com.example.penn.gtjhome.db.entity.DeviceLog_;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceLogRepository;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class MessageRecordViewModel extends ViewModel {

    private DeviceLogRepository mDeviceLogRepository;

    private DeviceRepository deviceRepository;

    private BoxStore boxStore = ObjectBox.get();

    private LiveData<PagedList<DeviceLog>> deviceLogLiveDataPaged;

    /**
     * The last live query built; it is returned again when a later call finds no gateway, and is
     * null if none was ever built.
     */
    private ObjectBoxLiveData<DeviceLog> deviceObjectBoxLiveData;

    public MessageRecordViewModel(DeviceLogRepository mDeviceLogRepository, DeviceRepository deviceRepository) {
        this.mDeviceLogRepository = mDeviceLogRepository;
        this.deviceRepository = deviceRepository;
    }

    /**
     * Bounds arrive in milliseconds and are compared as seconds; both are exclusive, and the upper
     * bound is pushed one minute later, so with end_time 120500 the query keeps createTime below
     * (120500 + 60000) / 1000 = 180. Results come newest first.
     */
    public ObjectBoxLiveData<DeviceLog> getDeviceLogLiveDataPaged(long gatewayId, String deviceMac, long start_time, long end_time, LifecycleProvider<ActivityEvent> provider) {
        Box box = boxStore.boxFor(DeviceLog.class);
        // Logs are matched on the gateway's MAC, so the gateway is loaded by id first.
        GateWay gateWay = boxStore.boxFor(GateWay.class).get(gatewayId);
        if (gateWay != null) {
            Query query = box.query().equal(DeviceLog_.gatewayMac, gateWay.getZigbeeMac()).equal(DeviceLog_.deviceMac, deviceMac)
                    .greater(DeviceLog_.createTime, start_time/1000)
                    .less(DeviceLog_.createTime, (end_time+1000*60)/1000).order(DeviceLog_.createTime, QueryBuilder.DESCENDING)
                    .build();
            deviceObjectBoxLiveData = new ObjectBoxLiveData<>(query);
        }
        // Called whether or not a gateway was found; its result is not used here.
        mDeviceLogRepository.getDeviceLogs(deviceMac, provider);
        return deviceObjectBoxLiveData;
    }
    /**
     * 获取传感器设备
     */
    public LiveData<List<Device>> getSensorDevice() {
        MutableLiveData<List<Device>> mutableLiveData = new MutableLiveData<>();
        // 按设备类型查找
        Box box = boxStore.boxFor(Device.class);
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        // With no current gateway both queries match gatewayIdX 0.
        long id = 0L;
        if (gateWay != null) id = gateWay.id;
        List<Device> deviceList = box.query()
                .equal(Device_.gatewayIdX, id)
                .equal(Device_.odIndex, "0FBE")
                .build()
                .find();
        // A second query for the other odIndex value, further narrowed by deviceType.
        List<Device> outSideSensor = box.query()
                .equal(Device_.gatewayIdX, id)
                .equal(Device_.odIndex, "0FAA")
                .equal(Device_.deviceType, "81")
                .build()
                .find();
        // The two odIndex values differ, so no device appears in both lists.
        deviceList.addAll(outSideSensor);
        // setValue must be called on the main thread; the value is in place before returning, so
        // an observer gets it as soon as it is active.
        mutableLiveData.setValue(deviceList);
        return mutableLiveData;
    }

    public List<DeviceLog> getDeviceLogs(String deviceMac, long start_time, long end_time) {

        return mDeviceLogRepository.getLocalDeviceLogs(deviceMac, start_time, end_time);
    }

}
