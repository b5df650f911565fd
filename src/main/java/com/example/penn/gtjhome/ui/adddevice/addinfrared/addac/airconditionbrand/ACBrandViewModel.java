/*
 * Fetches the air conditioner brand list for the stored user from the remote API and hands it to
 * an EasyCommonCallback. The user comes from UserLocalDataSource and the user's token goes to the
 * service call. A successful response's data is reported through success, and every kind of
 * failure is reported through error.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.airconditionbrand;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.blbean.AcBrand;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;

import io.objectbox.BoxStore;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ACBrandViewModel extends ViewModel {

    private UserLocalDataSource userLocalDataSource;

    private BoxStore boxStore;

    public ACBrandViewModel() {
        this.boxStore = ObjectBox.get();
        this.userLocalDataSource = UserLocalDataSource.getInstance();
    }

    public void getBrandList(final EasyCommonCallback<List<AcBrand>> callback){
        // With no stored user the method returns at once and the callback is never called, so a
        // caller waiting on it gets neither success nor error.
        final User user = userLocalDataSource.getUser();
        if(user == null){
            return;
        }
        // The token is sent together with the literal arguments "0" and "3" as given. The response
        // passes through observeOnToMain before the consumers below run.
        RetrofitClient.getApiService()
                .getBrandList(user.getToken(),"0","3")
                .compose(RxTransformer.<BaseResponse<List<AcBrand>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<AcBrand>>>() {
                    @Override
                    public void response(BaseResponse<List<AcBrand>> response) throws Exception {
                        // A response that arrives but is not marked successful is reported the
                        // same way as a thrown error, through error with an empty message.
                        if(response.isSuccess()){
                            List<AcBrand> brandList = response.getDataObject();
                            callback.success(brandList,"success");
                        }else {
                            callback.error("");
                        }
                    }
                },new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors reach this consumer through the ErrorConsumer wrapper. The
                        // callback again gets an empty message, so callers cannot tell the two
                        // failure kinds apart.
                        callback.error("");
                    }
                }));
    }
}
