/*
 * Builds SceneViewModel instances with the scene repository from Injection. It does this through
 * one factory shared across the process until destroyInstance clears it.
 */
package com.example.penn.gtjhome.ui.index.smart.scene;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.penn.gtjhome.Injection;
import com.example.penn.gtjhome.source.repository.SceneRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class SceneViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private SceneRepository sceneRepository;
    /**
     * volatile together with the double check in getInstance means only one factory is built, even
     * if several threads reach first use at the same time.
     */
    private static volatile SceneViewModelFactory INSTANCE;

    public static SceneViewModelFactory getInstance(LifecycleProvider<FragmentEvent> provider) {
        if (INSTANCE == null) {
            synchronized (SceneViewModelFactory.class) {
                if (INSTANCE == null) {
                    // The repository is fetched once, on first creation. Later calls return this
                    // same factory and the same repository until destroyInstance resets it.
                    INSTANCE = new SceneViewModelFactory(Injection.provideSceneRepository());
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private SceneViewModelFactory(SceneRepository sceneRepository) {
        this.sceneRepository = sceneRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Passes for SceneViewModel or any of its supertypes, including ViewModel itself. Any
        // other class throws.
        if (modelClass.isAssignableFrom(SceneViewModel.class)) {
            return (T) new SceneViewModel(sceneRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
