package com.example.penn.gtjhome.ui.setting.transferhome;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.source.repository.HomeRepository;

import java.util.List;

/**
 * Backs TransferHomeActivity. JZViewModelFactory supplies the home repository.
 */
public class TransferHomeViewModel extends ViewModel {
    private HomeRepository mHomeRepository;

    public TransferHomeViewModel(HomeRepository homeRepository) {
        this.mHomeRepository = homeRepository;
    }

    /**
     * The user's own homes (relation 0) from the local store; null when no user is stored.
     */
    public List<Home> getOwnHomes() {
        return mHomeRepository.getOwnHome();
    }

    public void transferHome(long homeId, String account, String homeName, CommonCallback callback) {
        mHomeRepository.transferHome(homeId, account, homeName, callback);
    }

    /**
     * Reloads the home list from the server into the local store, which transferHome leaves
     * unchanged.
     */
    public void loadHomes(HomeRemoteDataSource.LoadHomeListener listener) {
        mHomeRepository.loadHomes(listener);
    }
}
