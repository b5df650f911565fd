/*
 * Serves NB device data to the screens, either by reading the local ObjectBox store for the
 * current user or by passing network calls through to NBDeviceRepository. Every local query
 * filters by the logged-in user's id. Each local method returns null, without running a query,
 * when no user is stored.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.param.NBMeter;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.NBDevice;
import com.example.penn.gtjhome.db.entity.NBDevice_;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.repository.NBDeviceRepository;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

public class NBDeviceViewModel extends ViewModel {

    private NBDeviceRepository mNbDeviceRepository;

    public NBDeviceViewModel(NBDeviceRepository nbDeviceRepository) {
        mNbDeviceRepository = nbDeviceRepository;
    }

    /**
     * Returns live data backed by the query, covering all of the user's devices whatever their
     * type.
     */
    public ObjectBoxLiveData<NBDevice> getNBDeviceListLiveData() {
        BoxStore boxStore = ObjectBox.get();
        User user = UserLocalDataSource.getInstance().getUser();
        if(user == null) {
            return null;
        }
        Query<NBDevice> query = boxStore.boxFor(NBDevice.class).query()
                .equal(NBDevice_.appUserId, user.id)
                .build();
        return new ObjectBoxLiveData<NBDevice>(query);
    }

    /**
     * Returns at most limit devices of the given type, starting at offset 0; for example, limit 5
     * with eight matches yields the first five.
     */
    public List<NBDevice> getNBDeviceStartList(int type, int limit) {
        BoxStore boxStore = ObjectBox.get();
        User user = UserLocalDataSource.getInstance().getUser();
        if(user == null) {
            return null;
        }
        return boxStore.boxFor(NBDevice.class).query()
                .equal(NBDevice_.appUserId, user.id)
                .equal(NBDevice_.type, type)
                .build()
                .find(0, limit);
    }

    /**
     * Passes straight through to the repository, which handles paging and reports through the
     * callback.
     */
    public void getNBDeviceList(int type, int pageIndex, int pageSize, EasyCommonCallback<List<NBDevice>> callback) {
        mNbDeviceRepository.getNBDeviceList(type, pageIndex, pageSize, callback);
    }

    /**
     * Matches a single id but still checks the user, so a device that belongs to another user
     * yields no data.
     */
    public ObjectBoxLiveData<NBDevice> getNBDeviceLiveData(long id) {
        BoxStore boxStore = ObjectBox.get();
        User user = UserLocalDataSource.getInstance().getUser();
        if(user == null) {
            return null;
        }
        Query<NBDevice> query = boxStore.boxFor(NBDevice.class).query()
                .equal(NBDevice_.appUserId, user.id)
                .equal(NBDevice_.id, id)
                .build();
        return new ObjectBoxLiveData<NBDevice>(query);
    }

    /**
     * NB电表注册
     *
     * @param nbMeter NBMeter
     */
    public void nbMeterRegister(NBMeter nbMeter, CommonCallback commonCallback) {
        // Delegates to the repository, which reports the outcome through commonCallback.
        mNbDeviceRepository.nbMeterRegister(nbMeter, commonCallback);
    }
}
