/*
 * Supplies AddDeviceViewModel instances, each built with the GatewayRepository taken from
 * Injection. They come through one shared factory that is created lazily on the first getInstance
 * call.
 */
package com.example.penn.gtjhome.ui.adddevice.adddevicedetail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.penn.gtjhome.Injection;
import com.example.penn.gtjhome.source.repository.GatewayRepository;

public class AddDeviceViewModelFactory  extends ViewModelProvider.NewInstanceFactory {

    private static volatile AddDeviceViewModelFactory INSTANCE;

    private GatewayRepository gatewayRepository;

    public static AddDeviceViewModelFactory getInstance() {

        // Double-checked locking on the volatile INSTANCE lets only one thread build the factory,
        // while later calls skip the lock.
        if (INSTANCE == null) {
            synchronized (AddDeviceViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AddDeviceViewModelFactory(
                            Injection.provideGatewayRepository());
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        // After this, the next getInstance call builds a new factory and asks Injection for the
        // repository again.
        INSTANCE = null;
    }

    private AddDeviceViewModelFactory(GatewayRepository gatewayRepository) {
        this.gatewayRepository = gatewayRepository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts AddDeviceViewModel or any supertype the caller asks for, such
        // as ViewModel itself; any other class throws.
        if (modelClass.isAssignableFrom(AddDeviceViewModel.class)) {
            return (T) new AddDeviceViewModel(gatewayRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
