/*
 * View model for the add-home screen. It forwards each add request unchanged to the HomeRepository
 * given to its constructor, and results reach the caller only through the callback.
 */
package com.example.penn.gtjhome.ui.home.addhome;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.repository.HomeRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;

public class AddHomeViewModel extends ViewModel {

    private BoxStore boxStore;
    private ObjectBoxLiveData<Home> homeLiveData;
    private HomeRepository mHomeRepository;

    public AddHomeViewModel(HomeRepository homeRepository) {
        mHomeRepository = homeRepository;
        boxStore = ObjectBox.get();
    }

    /**
     * No validation happens here, so callers check that the name and wallpaper are non-empty
     * first.
     */
    public void addHome(final String homeName, final String wallpaper, final LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        mHomeRepository.addHome(homeName, wallpaper,
                provider, callback);
    }
}
