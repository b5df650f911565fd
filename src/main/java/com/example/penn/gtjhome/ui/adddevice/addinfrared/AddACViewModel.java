/*
 * Handles air-conditioner infrared code work: matching a control code, sending a set temperature,
 * and loading or comparing infrared code lists. The first two calls go through DeviceRepository.
 * The list calls read the stored user, send its token to the API through Retrofit, move the result
 * to the main thread, and report through an EasyCommonCallback. When no user is stored, the list
 * methods return without calling back, so the caller hears nothing.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.blbean.RedCodeBean;
import com.example.penn.gtjhome.command.aircondition.ACCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.BoxStore;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AddACViewModel  extends ViewModel {
    private DeviceRepository mDeviceRepository;

    private BoxStore boxStore;

    private UserLocalDataSource userLocalDataSource;

    private ACCommand command;

    public AddACViewModel(DeviceRepository deviceRepository) {
        mDeviceRepository = deviceRepository;
        boxStore = ObjectBox.get();
        // Supplies the stored user whose token both list requests need.
        userLocalDataSource = UserLocalDataSource.getInstance();
    }

    /**
     * 根据控制码匹配
     * @param controlCode
     * @param controlCommand
     * @param callback
     */
    public void acCompareCode(String controlCode, int controlCommand, CommonCallback callback){
        mDeviceRepository.acCompareCode(controlCode,controlCommand,callback);
    }

    /**
     * 设置空调温度为27度
     * @param controlCode
     * @param provider
     * @param callback
     */
    public void setACTemp(String controlCode, LifecycleProvider<ActivityEvent> provider, CommonCallback callback){
        // The temperature is always sent as the string "27"; only the control code, provider and
        // callback vary.
        mDeviceRepository.setAirConditionTemp(controlCode, "27", provider, callback);
    }

    /**
     * 获取红外回码列表
     * @param callback
     */
    public void getAcCodeList(int type, EasyCommonCallback<List<RedCodeBean>> callback){
        User user = userLocalDataSource.getUser();
        if (user == null) {
            return;
        }
        // Only type varies between calls; the other two arguments after the token are fixed.
        RetrofitClient.getApiService().getRedCodeList(user.getToken(), "0", "3", type)
                .compose(RxTransformer.<BaseResponse<List<RedCodeBean>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<RedCodeBean>>>() {
                    @Override
                    public void response(BaseResponse<List<RedCodeBean>> response) throws Exception {
                        // A response that arrives but is not marked successful reports error with
                        // an empty message, the same as a failure. Callers therefore cannot tell
                        // the two cases apart by the message.
                        if (response.isSuccess()){
                            callback.success(response.getDataObject(),"success");
                        }else{
                            callback.error("");
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error delivered to this consumer ends in callback.error with an
                        // empty string.
                        callback.error("");
                    }
                }));
    }


    /**
     * 对比红外码
     * @param type
     */
    public void compareRedCode(String type, EasyCommonCallback<List<RedCodeBean>> callback){
        User user = userLocalDataSource.getUser();
        if (user == null) {
            return;
        }
        // Same flow as getAcCodeList, but type is passed as a string and there is one fixed
        // argument instead of two.
        RetrofitClient.getApiService().compareRedCode(user.getToken(),"0",type)
                .compose(RxTransformer.<BaseResponse<List<RedCodeBean>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<RedCodeBean>>>() {
                               @Override
                               public void response(BaseResponse<List<RedCodeBean>> response) throws Exception {
                                   if(response.isSuccess()){
                                       callback.success(response.getDataObject(),"success");
                                   }else{
                                       callback.error("");
                                   }
                               }
                           },new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As in getAcCodeList, failures give the caller an empty error message.
                        callback.error("");
                    }
                }));
    }


}
