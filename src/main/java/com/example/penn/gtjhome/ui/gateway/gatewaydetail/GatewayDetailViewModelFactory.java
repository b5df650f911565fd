/*
 * A process-wide singleton factory that builds GatewayDetailViewModel instances. It fetches the
 * repository from Injection once, when the singleton is first created, and passes it to every view
 * model it builds. Requests for any other view model class are rejected.
 */
package com.example.penn.gtjhome.ui.gateway.gatewaydetail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.penn.gtjhome.Injection;
import com.example.penn.gtjhome.source.repository.GatewayRepository;

public class GatewayDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private GatewayRepository gatewayRepository;

    private static volatile GatewayDetailViewModelFactory INSTANCE;

    public static GatewayDetailViewModelFactory getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet, and
        // volatile makes sure other threads see the instance fully built.
        if (INSTANCE == null) {
            synchronized (GatewayDetailViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GatewayDetailViewModelFactory(Injection.provideGatewayRepository());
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

    private GatewayDetailViewModelFactory(GatewayRepository gatewayRepository) {
        this.gatewayRepository = gatewayRepository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is true for GatewayDetailViewModel itself and for its supertypes, such
        // as ViewModel, so a request for either gets this view model.
        if (modelClass.isAssignableFrom(GatewayDetailViewModel.class)) {
            return (T) new GatewayDetailViewModel(gatewayRepository);
        }
        // Any unrelated class fails at once, with its name in the message.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
