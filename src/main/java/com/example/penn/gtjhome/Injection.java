/*
 * Assembles each repository from a local and a remote data source, and the room and device
 * repositories take extra local sources. Every dependency comes from a getInstance call, so
 * whether repeated calls share objects is decided by those classes, not here. The Room, Device,
 * Scene, AutoScene, DeviceLog and NBDevice local sources receive the store returned by
 * ObjectBox.get(). The Home, Gateway and User local sources take no argument.
 */
package com.example.penn.gtjhome;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.source.local.AutoSceneLocalDataSource;
import com.example.penn.gtjhome.source.local.DeviceLocalDataSource;
import com.example.penn.gtjhome.source.local.DeviceLogLocalDataSource;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.NBDeviceLocalDataSource;
import com.example.penn.gtjhome.source.local.RoomLocalDataSource;
import com.example.penn.gtjhome.source.local.SceneLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.AutoSceneRemoteDataSource;
import com.example.penn.gtjhome.source.remote.DeviceLogRemoteDataSource;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.source.remote.GatewayRemoteDataSource;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.source.remote.NBDeviceRemoteDataSource;
import com.example.penn.gtjhome.source.remote.RoomRemoteDataSource;
import com.example.penn.gtjhome.source.remote.SceneRemoteDataSource;
import com.example.penn.gtjhome.source.repository.AutoSceneRepository;
import com.example.penn.gtjhome.source.repository.DeviceLogRepository;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.example.penn.gtjhome.source.repository.HomeRepository;
import com.example.penn.gtjhome.source.repository.NBDeviceRepository;
import com.example.penn.gtjhome.source.repository.RoomRepository;
import com.example.penn.gtjhome.source.repository.SceneRepository;

/**
 * Has only static methods and holds no state, so callers use it without an instance.
 */
public class Injection {

    public static HomeRepository provideHomeRepository() {
        // HomeLocalDataSource takes no store argument, unlike most local sources here.
        HomeLocalDataSource localDataSource = HomeLocalDataSource.getInstance();
        HomeRemoteDataSource remoteDataSource = HomeRemoteDataSource.getInstance();
        return HomeRepository.getInstance(localDataSource, remoteDataSource);
    }

    public static RoomRepository provideRoomRepository() {
        // ObjectBox.get() is called separately for each local source that needs it, right before
        // that source's getInstance.
        RoomLocalDataSource localDataSource = RoomLocalDataSource.getInstance(ObjectBox.get());
        RoomRemoteDataSource remoteDataSource = RoomRemoteDataSource.getInstance();

        // RoomRepository takes four sources: its own local and remote pair plus the user and
        // device local sources.
        UserLocalDataSource userSource = UserLocalDataSource.getInstance();
        // This is the same getInstance call as in provideDeviceRepository, so both repositories
        // reach one source if getInstance returns a shared instance.
        DeviceLocalDataSource deviceSource = DeviceLocalDataSource.getInstance(ObjectBox.get());
        return RoomRepository.getInstance(localDataSource, remoteDataSource, userSource, deviceSource);
    }

    public static SceneRepository provideSceneRepository() {
        SceneLocalDataSource localDataSource = SceneLocalDataSource.getInstance(ObjectBox.get());
        SceneRemoteDataSource remoteDataSource = SceneRemoteDataSource.getInstance();
        return SceneRepository.getInstance(localDataSource, remoteDataSource);
    }

    public static AutoSceneRepository provideAutoSceneRepository() {
        AutoSceneLocalDataSource localDataSource = AutoSceneLocalDataSource.getInstance(ObjectBox.get());
        AutoSceneRemoteDataSource remoteDataSource = AutoSceneRemoteDataSource.getInstance();
        return AutoSceneRepository.getInstance(localDataSource, remoteDataSource);
    }

    public static DeviceRepository provideDeviceRepository() {
        DeviceLocalDataSource localDataSource = DeviceLocalDataSource.getInstance(ObjectBox.get());
        DeviceRemoteDataSource remoteDataSource = DeviceRemoteDataSource.getInstance();
        // DeviceRepository also gets the device log local source, built the same way as in
        // provideDeviceLogRepository.
        DeviceLogLocalDataSource deviceLogLocalDataSource = DeviceLogLocalDataSource.getInstance(ObjectBox.get());
        return DeviceRepository.getInstance(localDataSource, remoteDataSource, deviceLogLocalDataSource);
    }

    public static GatewayRepository provideGatewayRepository() {
        // GatewayLocalDataSource, like the home source, is built without a store argument.
        GatewayLocalDataSource localDataSource = GatewayLocalDataSource.getInstance();
        GatewayRemoteDataSource remoteDataSource = GatewayRemoteDataSource.getInstance();
        return GatewayRepository.getInstance(localDataSource, remoteDataSource);
    }

    public static DeviceLogRepository provideDeviceLogRepository() {
        DeviceLogLocalDataSource localDataSource = DeviceLogLocalDataSource.getInstance(ObjectBox.get());
        DeviceLogRemoteDataSource remoteDataSource = DeviceLogRemoteDataSource.getInstance();
        return DeviceLogRepository.getInstance(localDataSource, remoteDataSource);
    }

    public static NBDeviceRepository provideNBDeviceRepository() {
        // NBDeviceLocalDataSource is built from the ObjectBox.get() store like the other
        // store-backed sources.
        NBDeviceLocalDataSource localDataSource = NBDeviceLocalDataSource.getInstance(ObjectBox.get());
        NBDeviceRemoteDataSource remoteDataSource = NBDeviceRemoteDataSource.getInstance();
        return NBDeviceRepository.getInstance(localDataSource, remoteDataSource);
    }
}
