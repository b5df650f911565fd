/*
 * Lazily holds one factory with repositories from Injection and builds DeviceViewModel instances
 * from them for ViewModelProvider.
 */
package com.example.penn.gtjhome.ui.index.device;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.penn.gtjhome.Injection;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.GatewayRepository;

public class DeviceViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built factory to
     * other threads.
     */
    private static volatile DeviceViewModelFactory INSTANCE;

    private DeviceRepository deviceRepository;
    private GatewayRepository gatewayRepository;

    public static DeviceViewModelFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (DeviceViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceViewModelFactory(Injection.provideDeviceRepository(),
                            Injection.provideGatewayRepository());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Drops the singleton, so the next getInstance builds a new factory with repositories fetched
     * again from Injection.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    private DeviceViewModelFactory(DeviceRepository deviceRepository,
                                   GatewayRepository gatewayRepository) {
        this.deviceRepository = deviceRepository;
        this.gatewayRepository = gatewayRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts DeviceViewModel or any supertype of it, such as ViewModel itself; every other
        // class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(DeviceViewModel.class)) {
            return (T) new DeviceViewModel(deviceRepository, gatewayRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
