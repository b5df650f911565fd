/*
 * Reads and writes gateway records in the ObjectBox store, by id or by the home they belong to
 * (homeIdX). The no-argument getGateWay finds the current home through HomeLocalDataSource, which
 * in turn reads the user's selected home through UserLocalDataSource. saveGateway removes a home's
 * stored gateways and puts the new one inside one transaction. deleteGateWay also drops the
 * gateway's devices and the scenes and automation scenes of its home. removeGateway removes only
 * the gateway rows.
 */
package com.example.penn.gtjhome.source.local;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.AutoScene_;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.LocalDataSource;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.List;

public class GatewayLocalDataSource extends LocalDataSource {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile GatewayLocalDataSource INSTANCE;

    private Box<User> userBox;
    private Box<Home> homeBox;
    private Box<GateWay> gateWayBox;
    private Box<Device> deviceBox;
    private Box<Scene> sceneBox;
    private Box<AutoScene> autoSceneBox;

    private GatewayLocalDataSource(BoxStore boxStore) {
        super(boxStore);

        this.userBox = boxStore.boxFor(User.class);
        this.homeBox = boxStore.boxFor(Home.class);
        this.gateWayBox = boxStore.boxFor(GateWay.class);
        this.deviceBox = boxStore.boxFor(Device.class);
        this.sceneBox = boxStore.boxFor(Scene.class);
        this.autoSceneBox = boxStore.boxFor(AutoScene.class);
    }

    /**
     * Built lazily on the first call from the store returned by ObjectBox.get().
     */
    public static GatewayLocalDataSource getInstance(){
        if (INSTANCE == null) {
            synchronized (GatewayLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GatewayLocalDataSource(ObjectBox.get());
                }
            }
        }
        return INSTANCE;
    }

    public GateWay getGateWayById(long id) {
        return gateWayBox.query().equal(GateWay_.id, id).build().findFirst();
    }

    /**
     * Returns null when no home is selected. Otherwise returns the first gateway stored for that
     * home, or null if it has none.
     */
    public GateWay getGateWay() {
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home == null) {
            return null;
        }
        return getGateWay(home.id);
    }

    public GateWay getGateWay(long homeId) {
        return gateWayBox.query().equal(GateWay_.homeIdX, homeId).build().findFirst();
    }

    /**
     * The removal of the home's old gateways and the put of the new one commit together in one
     * transaction. Removal runs first, so if the new gateway shares an id with an old row, the put
     * writes it back.
     */
    public void saveGateway(final long homeId, final GateWay gateWay) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                final List<GateWay> list = gateWayBox.query()
                        .equal(GateWay_.homeIdX, homeId).build().find();
                gateWayBox.remove(list);
                gateWayBox.put(gateWay);
            }
        });
    }

    public void updateGateWay(final GateWay gateWay) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                gateWayBox.put(gateWay);
            }
        });
    }

    /**
     * Removes the gateway's devices first (matched by gatewayIdX), then every scene and automation
     * scene of its home if that home exists, and finally the gateway itself.
     */
    public void deleteGateWay(GateWay gateWay) {
        List<Device> devices = deviceBox.query().equal(Device_.gatewayIdX, gateWay.id).build().find();
        deviceBox.remove(devices);

        // The home is looked up by the gateway's homeIdX. If that home is missing, the scene
        // cleanup is skipped but the gateway is still removed.
        Home home = homeBox.get(gateWay.getHomeIdX());
        if (home != null) {
            //删除情景
            final List<Scene> scenes = sceneBox.query()
                    .equal(Scene_.homeIdX, home.id)
                    .build()
                    .find();
            sceneBox.remove(scenes);
            //删除自动化场景
            final List<AutoScene> autoScenes = autoSceneBox.query()
                    .equal(AutoScene_.homeIdX, home.id)
                    .build().find();
            autoSceneBox.remove(autoScenes);
        }

        gateWayBox.remove(gateWay);
    }

    /**
     * Removes all gateways of the home only while the home row still exists; otherwise it returns
     * without changes. Unlike deleteGateWay, this leaves the home's devices and scenes in place.
     */
    public void removeGateway(final long homeId){
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Home home = homeBox.get(homeId);
                if (home == null) {
                    return;
                }

                final List<GateWay> list = gateWayBox.query()
                        .equal(GateWay_.homeIdX, homeId).build().find();
                gateWayBox.remove(list);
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
