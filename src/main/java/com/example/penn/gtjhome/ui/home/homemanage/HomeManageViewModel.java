/*
 * Supplies the home management screen with three things. These are an observable query of the
 * homes stored for the current user, per-home device and room counts read synchronously from the
 * ObjectBox store, and removal of a shared home through the repository. The current user is read
 * from UserLocalDataSource at call time, both for the query and for the share removal.
 */
package com.example.penn.gtjhome.ui.home.homemanage;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Home_;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Room_;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.repository.HomeRepository;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

public class HomeManageViewModel extends ViewModel {

    private HomeRepository mHomeRepository;

    private BoxStore boxStore;

    /**
     * Built on the first call that finds a user, then reused.
     */
    private ObjectBoxLiveData<Home> homeLiveData;

    public HomeManageViewModel(HomeRepository homeRepository) {
        mHomeRepository = homeRepository;
        boxStore = ObjectBox.get();
    }

    /**
     * When no user is stored, nothing is cached and null is returned, and a later call tries
     * again.
     */
    public ObjectBoxLiveData<Home> getHomeLiveData() {
        if (homeLiveData == null) {
            User user = UserLocalDataSource.getInstance().getUser();
            if (user != null) {
                Query<Home> homeQuery = boxStore.boxFor(Home.class)
                        .query()
                        .equal(Home_.userId, user.id)
                        .build();
                homeLiveData = new ObjectBoxLiveData<>(homeQuery);
            }
        }
        return homeLiveData;
    }

    /**
     * Passes the home id, the user's account and the fixed value 1 to the repository. With no
     * stored user, the callback's error is called at once and nothing is sent.
     */
    public void deleteSharedHome(String homeId, CommonCallback callback) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user != null) {
            mHomeRepository.deleteShareAccount(homeId, user.getAccount(), 1, callback);
        } else {
            callback.error("删除失败");
        }
    }

    /**
     * Follows the same rule as the detail screen's count. Devices matching homeId or the id of the
     * first gateway with this homeIdX are counted, each only once, by a single OR query.
     */
    public int getHomeDeviceCount(long homeId) {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        GateWay gateWay = boxStore.boxFor(GateWay.class)
                .query()
                .equal(GateWay_.homeIdX, homeId)
                .build()
                .findFirst();
        List<Device> devices;
        if (gateWay != null) {
            devices = deviceBox.query()
                    .equal(Device_.homeId, homeId)
                    .or()
                    .equal(Device_.gatewayIdX, gateWay.id)
                    .build()
                    .find();
        } else {
            devices = deviceBox.query()
                    .equal(Device_.homeId, homeId)
                    .build()
                    .find();
        }
        return devices.size();
    }

    /**
     * Returns zero when the query yields null, and otherwise the number of rooms with this
     * homeIdX.
     */
    public int getHomeRoomCount(long homeId) {
        List<Room> rooms = boxStore.boxFor(Room.class)
                .query()
                .equal(Room_.homeIdX, homeId)
                .build()
                .find();
        if (rooms != null) {
            return rooms.size();
        }
        return 0;
    }
}
