/*
 * Backs both sharing screens: it holds one cached LiveData of the home's shared accounts and
 * passes fetch, delete and share calls on to HomeRepository. The list is fetched once, on the
 * first getSharedAccountLiveData call. After that, activities put new values into the same
 * LiveData themselves.
 */
package com.example.penn.gtjhome.ui.home.share;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.SharedAccountBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.source.repository.HomeRepository;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class SharedHomeViewModel extends ViewModel {
    private HomeRepository mHomeRepository;

    private BoxStore boxStore;

    private MutableLiveData<List<SharedAccountBean>> sharedAccountLiveData;
    public SharedHomeViewModel(HomeRepository homeRepository){
        mHomeRepository=homeRepository;

        // Gets the ObjectBox store when the ViewModel is built.
        boxStore = ObjectBox.get();
    }
    public MutableLiveData<List<SharedAccountBean>> getSharedAccountLiveData(String homeId){
        // The homeId is used only on the first call; after that the cached LiveData is returned
        // for any homeId passed.
        if (sharedAccountLiveData==null){
            sharedAccountLiveData = new MutableLiveData<>();
            getSharedHome(homeId, new HomeRemoteDataSource.OnGetSharedHomeListener() {
                @Override
                public void onGetSharedHome(List<SharedAccountBean> sharedAccountBeans) {
                    sharedAccountLiveData.setValue(sharedAccountBeans);
                }

                @Override
                public void onGetSharedError() {
                    // A failed fetch posts an empty list rather than null, so observers still
                    // clear their rows.
                    sharedAccountLiveData.setValue(new ArrayList<SharedAccountBean>());
                }
            });
        }
        return sharedAccountLiveData;
    }

    public void getSharedHome(String homeId, HomeRemoteDataSource.OnGetSharedHomeListener onGetSharedHomeListener) {
        mHomeRepository.getSharedHome(homeId, onGetSharedHomeListener);
    }

    public void deleteShareAccount( String homeId, String account, CommonCallback commonCallback) {
        // Always passes 0 as the third repository argument, after the home id and account.
        mHomeRepository.deleteShareAccount(homeId, account, 0, commonCallback);
    }

    public void sharedOtherAccount( String homeId, String account, String validateCode, CommonCallback commonCallback) {
        mHomeRepository.sharedOtherAccount(homeId, account, validateCode, commonCallback);
    }
}
