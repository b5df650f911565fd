/*
 * Manages the user's homes in the ObjectBox store and the gateways saved with them. The current
 * user id is read through SPUtil under "lasted_user_id", while the selected home comes from the
 * user entity's selectedHomeId via UserLocalDataSource. getHome is the method that
 * GatewayLocalDataSource and SceneLocalDataSource call to find the current home. saveHomes brings
 * the stored home list in line with an incoming list: kept homes retain their local ez account
 * fields, dropped homes are unlinked and deleted, and the gateway table is rebuilt from the first
 * gateway of each incoming home.
 */
package com.example.penn.gtjhome.source.local;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Home_;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.LocalDataSource;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class HomeLocalDataSource extends LocalDataSource {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile HomeLocalDataSource INSTANCE;

    private Box<User> userBox;
    private Box<Home> homeBox;
    private Box<GateWay> gateWayBox;
    private Box<Scene> sceneBox;
    private Box<AutoScene> autoSceneBox;
    private Box<Device> deviceBox;

    private HomeLocalDataSource(BoxStore boxStore) {
        super(boxStore);
        this.userBox = boxStore.boxFor(User.class);
        this.homeBox = boxStore.boxFor(Home.class);
        this.gateWayBox = boxStore.boxFor(GateWay.class);
        this.sceneBox = boxStore.boxFor(Scene.class);
        this.autoSceneBox = boxStore.boxFor(AutoScene.class);
        this.deviceBox = boxStore.boxFor(Device.class);
    }

    public static HomeLocalDataSource getInstance(){
        if (INSTANCE == null) {
            synchronized (HomeLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeLocalDataSource(ObjectBox.get());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null when there is no user or when selectedHomeId is zero or negative. A positive id
     * with no stored home also gives null from homeBox.get.
     */
    public Home getHome() {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return null;
        final long selectedHomeId = user.getSelectedHomeId();
        if (selectedHomeId <= 0) {
            return null;
        }
        final Home home = homeBox.get(selectedHomeId);
        return home;
    }

    public Home getHomeById(long id) {
        return homeBox.get(id);
    }

    /**
     * A stored id of 0 means no user and gives null. Otherwise the homes come from the user's
     * relation list, so a User row with that id must exist.
     */
    public List<Home> getHomes() {
        long userId = SPUtil.getLong("lasted_user_id");
        if (userId != 0) {
            return userBox.get(userId).homes;
        }
        return null;
    }

    /**
     * Own homes are the user's homes whose appUserHomeRelation equals 0. Returns null when no user
     * id is stored.
     */
    public List<Home> getOwnHomes() {
        long userId = SPUtil.getLong("lasted_user_id");
        if (userId != 0) {
            return homeBox.query().equal(Home_.userId, userId).equal(Home_.appUserHomeRelation, 0).build().find();
        }
        return null;
    }

    public void saveHomes(final List<Home> homes) {
        long userId = SPUtil.getLong("lasted_user_id");
        // If the stored user id has no User row, the method returns without writing anything.
        final User user = userBox.get(userId);
        if (user == null)
            return;

        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                // Each incoming home that shares an id with a stored home takes over the stored ez
                // account id and token, so an incoming list without those fields does not erase
                // them.
                for (Home home : homes) {
                    Home localHome = homeBox.get(home.id);
                    if (localHome != null) {
                        //assign old ezId and ezToken from database
                        home.setEzAccountId(localHome.getEzAccountId());
                        home.setEzAccountToken(localHome.getEzAccountToken());
                    }
                }

                //save relationship
                userBox.attach(user);
                // Collects the stored homes that are absent from the incoming list; contains
                // relies on Home's equals. For example, stored A, B with incoming B, C gives
                // differenceList [A].
                List<Home> differenceList = new ArrayList<>();
                for (Home localHome : user.homes) {
                    if (!homes.contains(localHome)) {
                        differenceList.add(localHome);
                    }
                }
                if (!differenceList.isEmpty()) {
                    user.homes.removeAll(differenceList);
                }

                user.homes.addAll(homes);
                userBox.put(user);
                // after the put: putting the user writes the unlinked homes back (with no user)
                homeBox.remove(differenceList);
                // Clears every gateway in the store, not only those of these homes. It then puts
                // back just the first gateway of each incoming home that has one, so a home with a
                // null or empty gateway list ends up with no gateway.
                gateWayBox.removeAll();
                for (Home home: homes) {
                    if (home.getGatewayList() != null && home.getGatewayList().size() > 0) {
                        GateWay gateWay = home.getGatewayList().get(0);
                        gateWayBox.put(gateWay);
                    }
                }
            }
        });

    }

    /**
     * attach before put lets ObjectBox manage the relations of a home object built outside the
     * box, all inside one transaction.
     */
    public void saveHome(final Home home) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                homeBox.attach(home);
                homeBox.put(home);
            }
        });
    }

    public void updateHome(Home home) {
        homeBox.put(home);
    }

    /**
     * Removes the home's gateways and the home row together. Rooms, devices and scenes are not
     * touched here.
     */
    public void deleteHome(final long homeId) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                final List<GateWay> list = gateWayBox.query()
                        .equal(GateWay_.homeIdX, homeId).build().find();
                gateWayBox.remove(list);
                homeBox.remove(homeId);
            }
        });
    }

    /**
     * Returns the devices linked to the gateway by gatewayIdX. An unknown id gives an empty list.
     */
    public List<Device> getDevices(long gatewayId) {
        Query<Device> deviceQuery = deviceBox.query().equal(Device_.gatewayIdX, gatewayId).build();
        List<Device> deviceList = deviceQuery.find();
        return deviceList;
    }

}
