/*
 * Supplies one process-wide factory that builds HomeViewModel instances from five repositories
 * taken from Injection. getInstance creates the shared factory lazily with double-checked locking,
 * destroyInstance drops it so the next getInstance builds a new one, and create hands the stored
 * repositories to each new HomeViewModel.
 */
package com.example.penn.gtjhome.ui.index.home;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.penn.gtjhome.Injection;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.example.penn.gtjhome.source.repository.HomeRepository;
import com.example.penn.gtjhome.source.repository.RoomRepository;
import com.example.penn.gtjhome.source.repository.SceneRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Factory for HomeViewModel.
 */
public class HomeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * The static field holds an Application, which lives as long as the process, rather than an
     * Activity or Fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile HomeViewModelFactory INSTANCE;
    private final Application mApplication;
    private final HomeRepository homeRepository;
    private final RoomRepository roomRepository;
    private final  SceneRepository sceneRepository;
    private final DeviceRepository mDeviceRepository;
    private final GatewayRepository mGatewayRepository;

    public static HomeViewModelFactory getInstance(Application application, LifecycleProvider<FragmentEvent> provider) {

        // The outer check avoids locking once the factory exists; the inner check, under the lock,
        // stops two threads that both saw null from building two factories. Only the first call's
        // application is kept until destroyInstance runs.
        if (INSTANCE == null) {
            synchronized (HomeViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeViewModelFactory(application, Injection.provideHomeRepository(), Injection.provideRoomRepository(), Injection.provideSceneRepository(), Injection.provideDeviceRepository(), Injection.provideGatewayRepository());
                }
            }
        }

        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private HomeViewModelFactory(Application application, HomeRepository homeRepository, RoomRepository roomRepository, SceneRepository sceneRepository, DeviceRepository deviceRepository, GatewayRepository gatewayRepository) {
        this.mApplication = application;
        this.homeRepository = homeRepository;
        this.roomRepository = roomRepository;
        this.sceneRepository = sceneRepository;
        this.mDeviceRepository = deviceRepository;
        this.mGatewayRepository = gatewayRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts HomeViewModel itself or any of its supertypes; every other
        // class reaches the exception.
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            //noinspection unchecked
            return (T) new HomeViewModel(homeRepository, roomRepository, sceneRepository, mDeviceRepository, mGatewayRepository);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }
}
