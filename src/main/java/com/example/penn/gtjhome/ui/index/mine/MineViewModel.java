/*
 * Supplies the mine screen with ObjectBox data for the user whose id is stored under the
 * preference key lasted_user_id. The user and home getters build their query on the first call and
 * cache the resulting live data. The user id is therefore read once per ViewModel, and later
 * preference changes do not move existing observers to another user. The two count methods run
 * fresh queries on every call.
 */
package com.example.penn.gtjhome.ui.index.mine;

import androidx.lifecycle.ViewModel;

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
import com.example.penn.gtjhome.db.entity.User_;
import com.example.penn.gtjhome.source.repository.HomeRepository;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

public class MineViewModel extends ViewModel {

    private BoxStore boxStore;

    /**
     * Built lazily and then reused, so every observer shares one query bound to the user id read
     * at first use.
     */
    private ObjectBoxLiveData<User> userLiveData;
    private ObjectBoxLiveData<Home> homeLiveData;

    private HomeRepository mHomeRepository;

    public MineViewModel() {
        boxStore = ObjectBox.get();
    }

    public ObjectBoxLiveData<User> getUserLiveData() {
        Box<User> userBox = boxStore.boxFor(User.class);

        if (userLiveData == null) {

            long userId = SPUtil.getLong("lasted_user_id");

            // Matching on User_.id means the live data emits a list holding at most one user.
            Query<User> userQuery = userBox.query().equal(User_.id, userId).build();
            userLiveData = new ObjectBoxLiveData<>(userQuery);
        }

        return userLiveData;
    }

    public ObjectBoxLiveData<Home> getHomeLiveData() {
        Box<Home> homeBox = boxStore.boxFor(Home.class);
        if (homeLiveData == null) {

            long userId = SPUtil.getLong("lasted_user_id");

            // Keeps this user's homes whose appUserHomeRelation is not 1, ordered by createTime
            // ascending; SmartFragment treats relation 1 as lacking permission.
            Query<Home> homeQuery = homeBox.query().equal(Home_.userId, userId).notEqual(Home_.appUserHomeRelation, 1L).order(Home_.createTime).build();
            homeLiveData = new ObjectBoxLiveData<>(homeQuery);
        }

        return homeLiveData;
    }

    public int getHomeDeviceCount(long homeId) {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Box<GateWay> gateWayBox = boxStore.boxFor(GateWay.class);

        // Only the first gateway found for the home is considered, so devices linked only to
        // another gateway of the same home are not counted.
        GateWay gateWay = gateWayBox.query().equal(GateWay_.homeIdX, homeId).build().findFirst();

        List<Device> deviceList;
        if (gateWay != null) {
          // Counts devices matching either condition once each. For example, 3 devices with this
          // homeId plus 2 on the gateway, one of them overlapping, gives 4.
          deviceList = deviceBox.query().equal(Device_.homeId, homeId).or().equal(Device_.gatewayIdX, gateWay.id).build().find();
        }else {
            deviceList = deviceBox.query().equal(Device_.homeId, homeId).build().find();
        }

        return deviceList.size();
    }

    public int getHomeRoomCount(long homeId) {
        Box<Room> roomBox = boxStore.boxFor(Room.class);

        List<Room> roomList = roomBox.query().equal(Room_.homeIdX, homeId).build().find();

        // An empty or missing result counts as zero rooms.
        return roomList != null ? roomList.size() : 0;
    }

}
