/*
 * Creates AutoSceneViewModel instances with a repository from Injection. One factory is shared
 * process-wide: getInstance builds it lazily under double-checked locking on a volatile field, and
 * destroyInstance drops it so the next call builds a fresh one.
 */
package com.example.penn.gtjhome.ui.index.smart.autoscene;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.penn.gtjhome.Injection;
import com.example.penn.gtjhome.source.repository.AutoSceneRepository;

public class AutoSceneViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private static volatile AutoSceneViewModelFactory INSTANCE;
    private AutoSceneRepository autoSceneRepository;

    public static AutoSceneViewModelFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (AutoSceneViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AutoSceneViewModelFactory(
                            Injection.provideAutoSceneRepository());

                }
            }
        }
        return INSTANCE;
    }

    /**
     * After this, the next getInstance asks Injection for a repository again and builds a new
     * factory.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    private AutoSceneViewModelFactory(AutoSceneRepository autoSceneRepository) {
        this.autoSceneRepository = autoSceneRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts AutoSceneViewModel or any of its supertypes, such as ViewModel
        // itself; any other class throws.
        if (modelClass.isAssignableFrom(AutoSceneViewModel.class)) {
            return (T) new AutoSceneViewModel(autoSceneRepository);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }
}
