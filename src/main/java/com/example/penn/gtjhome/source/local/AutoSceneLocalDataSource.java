/*
 * Local ObjectBox store for automatic scenes, shared as one process-wide instance. It looks up
 * devices by id or by ZigBee MAC and product type. It can replace all stored scenes in one
 * transaction, put a single scene, or delete one by id.
 */
package com.example.penn.gtjhome.source.local;

import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.LocalDataSource;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

/**
 * 智能场景
 */
public class AutoSceneLocalDataSource extends LocalDataSource {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile AutoSceneLocalDataSource INSTANCE;

    /**
     * These private fields hide the inherited protected boxes of the same names; both sets come
     * from the same BoxStore.
     */
    private Box<User> userBox;
    private Box<Home> homeBox;
    private Box<AutoScene> autoSceneBox;
    private Box<Device> deviceBox;

    private AutoSceneLocalDataSource(BoxStore boxStore) {
        super(boxStore);

        userBox = boxStore.boxFor(User.class);
        homeBox = boxStore.boxFor(Home.class);
        autoSceneBox = boxStore.boxFor(AutoScene.class);
        deviceBox = boxStore.boxFor(Device.class);
    }

    /**
     * Only the first call's boxStore is used; later arguments are ignored once the instance
     * exists.
     */
    public static AutoSceneLocalDataSource getInstance(BoxStore boxStore) {
        if (INSTANCE == null) {
            synchronized (AutoSceneLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AutoSceneLocalDataSource(boxStore);
                }
            }
        }
        return INSTANCE;
    }

    public Device getDevice(long id) {
        return deviceBox.get(id);
    }

    /**
     * Returns null when nothing matches, and only the first match when several devices share the
     * MAC and type.
     */
    public Device getDevice(String mac, String deviceType) {

        return deviceBox
                .query()
                .equal(Device_.zigbeeMac, mac)
                .equal(Device_.productType, deviceType)
                .build()
                .findFirst();
    }


    /**
     * removeAll clears every stored auto scene, not just this home's. Running it in one
     * transaction with the put means readers never see the box emptied between the two steps.
     */
    public void saveAutoScenes(long homeId, final List<AutoScene> autoScenes) {

        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                autoSceneBox.removeAll();
                autoSceneBox.put(autoScenes);
            }
        });


    }

    /**
     * put inserts the scene or overwrites the stored one with the same entity id.
     */
    public void saveAutoScene(long id, final AutoScene autoScene) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                autoSceneBox.put(autoScene);
            }
        });

    }

    /**
     * Runs outside a transaction; removing an id that is not stored does nothing.
     */
    public void removeAutoScene(long id) {
        autoSceneBox.remove(id);
    }
}
