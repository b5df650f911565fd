/*
 * Backs the home detail screen. It reads one home, its room count and its device count directly
 * from the ObjectBox store, and passes edits and deletion to the repository given to the
 * constructor. The home is exposed as observable query data, so the screen updates when the stored
 * row changes. The two counts are one-off synchronous queries. Modify and delete only forward to
 * the repository, which reports the outcome through the CommonCallback.
 */
package com.example.penn.gtjhome.ui.home.homedetail;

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
import com.example.penn.gtjhome.source.repository.HomeRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

public class HomeDetailViewModel extends ViewModel {

    private HomeRepository mHomeRepository;

    private BoxStore boxStore;

    /**
     * Cached once built, and it holds the query for the first homeId requested.
     */
    private ObjectBoxLiveData<Home> homeLiveData;

    public HomeDetailViewModel(HomeRepository homeRepository) {
        mHomeRepository = homeRepository;
        boxStore = ObjectBox.get();
    }

    /**
     * The id query is built only on the first call. Later calls return the same LiveData whatever
     * homeId they pass.
     */
    public ObjectBoxLiveData<Home> getHomeLiveData(long homeId) {
        if (homeLiveData == null) {
            Query<Home> query = boxStore.boxFor(Home.class)
                    .query()
                    .equal(Home_.id, homeId)
                    .build();
            homeLiveData = new ObjectBoxLiveData<>(query);
        }
        return homeLiveData;
    }

    /**
     * Reads the home by id once, without observing it, so the result is a snapshot.
     */
    public Home getHome(long homeId) {
        return boxStore.boxFor(Home.class).get(homeId);
    }

    public void modifyHome(Home home, LifecycleProvider<ActivityEvent> provider,
                           CommonCallback callback) {
        mHomeRepository.modifyHome(home, provider, callback);
    }

    public void deleteHome(long homeId, CommonCallback callback) {
        mHomeRepository.deleteHome(homeId, callback);
    }

    /**
     * Counts devices tied to the home, either directly by homeId or through the home's gateway.
     * Only the first gateway matched by homeIdX is used. With a gateway, one OR query runs, so a
     * device matching both conditions is counted once. For example, 2 devices by homeId and 3 by
     * gateway id, with one in both, gives 4. Without a gateway, only the homeId condition is used.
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
     * Counts rooms whose homeIdX equals homeId, and a null result list yields 0.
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
