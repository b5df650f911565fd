/*
 * Wraps the video platform's open API and the app's own backend for camera accounts and devices,
 * all tied to the Home that getCurrentHome resolves from local storage. An access token fetched
 * from the backend is installed into the EZOpenSDK singleton, and several later calls read it back
 * from there, so getEzAccessToken2 must succeed first. The child account id and its token for each
 * home are kept on the server and also as fields of the stored Home. Methods that return an
 * Observable leave subscription to the caller and may return null when there is no user or home.
 * Methods that take a callback subscribe themselves. Adding a device chains three steps: the add,
 * a policy grant, and, if the grant fails, a delete together with removal of the backend code.
 */
package com.example.penn.gtjhome.ui.video;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.ez.EzChildAccountBean;
import com.example.penn.gtjhome.bean.ez.EzChildAccountTokenBean;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.bean.ez.EzCreateAccountBean;
import com.example.penn.gtjhome.bean.ez.EzDeviceStatusBean;
import com.example.penn.gtjhome.bean.ez.EzPicUrlBean;
import com.example.penn.gtjhome.bean.ez.EzPolicyBean;
import com.example.penn.gtjhome.bean.ez.EzStatusBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.EzBaseResponse;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.google.gson.Gson;
import com.videogo.openapi.EZOpenSDK;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * description：萤石开放平台接口
 */
public class EzOpenViewModel extends ViewModel {

    /**
     * getCurrentHome uses this ObjectBox store to read the User and Home boxes directly rather
     * than through the local data sources.
     */
    private BoxStore boxStore = ObjectBox.get();
    /**
     * One Gson instance is reused to parse the stored child token and to serialise the policy
     * statement; saveLocalEzChildAccountToken creates its own instead.
     */
    private Gson gson = new Gson();


    /**
     * Each endpoint address is passed as the first argument of the matching API service call,
     * while backend calls such as getEzAccessToken pass the user token instead.
     */
    public static final String URL_EZ_CHILD_ACCOUNT_CREATE ="https://open.ys7.com/api/lapp/ram/account/create";
    public static final String URL_EZ_CHILD_ACCOUNT_TOKEN ="https://open.ys7.com/api/lapp/ram/token/get";
    public static final String URL_EZ_DEVICE_POLICY = "https://open.ys7.com/api/lapp/ram/statement/add";
    public static final String URL_EZ_DEVICE_ADD = "https://open.ys7.com/api/lapp/device/add";
    public static final String URL_EZ_CHILD_ACCOUNT_DEVICES = "https://open.ys7.com/api/lapp/camera/list";
    public static final String URL_EZ_DEVICE_PICURL = "https://open.ys7.com/api/lapp/device/capture";
    public static final String URL_EZ_DEVICE_DELETE = "https://open.ys7.com/api/lapp/device/delete";
    public static final String URL_EZ_DEVICE_MODIFY_NAME = "https://open.ys7.com/api/lapp/device/name/update";
    public static final String URL_EZ_DEVICE_MOBILE_STATUE_GET = "https://open.ys7.com/api/lapp/device/mobile/status/get";
    public static final String URL_EZ_DEVICE_MOBILE_STATUE_SET = "https://open.ys7.com/api/lapp/device/mobile/status/set";
    public static final String URL_EZ_DEVICE_SOUND_SET = "https://open.ys7.com/api/lapp/device/alarm/sound/set";
    public static final String URL_EZ_DEVICE_STATUS = "https://open.ys7.com/api/lapp/device/info";
    public static final String URL_EZ_DEVICE_FULLDAY_STATUE_GET = "https://open.ys7.com/api/lapp/device/fullday/record/switch/status";
    public static final String URL_EZ_DEVICE_FULLDAY_STATUE_SET = "https://open.ys7.com/api/lapp/device/fullday/record/switch/set";
    public static final String URL_EZ_DEVICE_FLIP = "https://open.ys7.com/api/lapp/device/ptz/mirror";


    /**
     * 视频权限
     */
    public static final String PERMISSION = "Get,Update,DevCtrl";




    public EzOpenViewModel() {

    }

    /**
     * 获取萤石开放平台token
     */
    public Observable<BaseResponse<String>> getEzAccessToken(){
        // Without a logged-in user there is no backend token to send, so null is returned and the
        // caller must check for it before subscribing.
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null){
            return null;
        }
        return RetrofitClient.getApiService().getEzAccessToken(user.getToken())
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain());
    }

    /**
     * This callback variant also installs the result into EZOpenSDK; when there is no user it
     * returns without invoking the callback, so the caller gets no answer.
     */
    public void getEzAccessToken2(final CommonCallback callback){
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null){
            return;
        }
        RetrofitClient.getApiService().getEzAccessToken(user.getToken())
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> eventResponse) throws Exception {
                        if (eventResponse.isSuccess()){
                            // The data string carries the token and its expiry joined by '&': for
                            // "tok&7200", split[0] is "tok" and split[1] parses to 7200. A string
                            // without '&' has no split[1], so indexing it throws before the
                            // callback runs.
                            String[] split = eventResponse.getDataObject().split("&");
                            // addEzDevice, deleteEzDevice, createEzChildAccount and
                            // getEzChildAccountToken all read the token set here through
                            // getEZAccessToken().getAccessToken().
                            EZOpenSDK.getInstance().setAccessToken(split[0]);
                            EZOpenSDK.getInstance().getEZAccessToken().setExpire(Long.parseLong(split[1]));
                            // Success and failure both pass an empty message, so the caller learns
                            // only the outcome.
                            callback.success("");
                        } else {
                            callback.error("");
                        }

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error is shown as a toast and also forwarded with its
                        // message.
                        ToastUtils.showToast(throwable.getMessage());
                        callback.error(throwable.getMessage());
                    }
                }));

    }


    /**
     * 获取子账户ID本地
     */
    public String getLocalEzChildAccountId(){
        // Returns the cached child account id from the current Home, or null when there is no home
        // or no id has been stored.
        Home home = getCurrentHome();
        if (home == null){
            return null;
        }
      return home.getEzAccountId();
    }

    /**
     * 获取子账户，从服务器
     */
    public Observable<BaseResponse<EzChildAccountBean>> getEzChildAccountId(){
        User user = UserLocalDataSource.getInstance().getUser();
        Home home = getCurrentHome();
        if (user == null || home == null){
            return null;
        }
        // The user id is narrowed to int for the request, and the home id selects which home's
        // child account is returned.
        return RetrofitClient.getApiService().getEzChildAccountId(user.getToken(),(int)user.id,home.id)
                .compose(RxTransformer.<BaseResponse<EzChildAccountBean>>observeOnToMain());
    }


    /**
     * 保存子账户ID到本地
     */
    public void saveLocalEzChildAccountId(String ezAccountId){
        HomeLocalDataSource homeLocalDataSource = HomeLocalDataSource.getInstance();
        Home home = getCurrentHome();
        if (home == null){
            return;
        }
        // The id is written into the loaded Home entity and persisted through HomeLocalDataSource;
        // with no current home nothing is saved.
        home.setEzAccountId(ezAccountId);
        homeLocalDataSource.updateHome(home);
    }

    /**
     * 保存子账户ID到服务器
     */
    public void saveEzChildAccountId(String ezAccountId){

        User user = UserLocalDataSource.getInstance().getUser();
        Home home = getCurrentHome();
        if (user == null || home == null){
            return;
        }
         // The caller gets no result from this request; only a transport error becomes visible, as
         // a toast.
         RetrofitClient.getApiService().saveEzChildAccountId(user.getToken(),(int) user.id,ezAccountId,home.id)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> eventResponse) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());

                    }
                }));
    }



    /**
     * 获取子账户token本地
     */
    public EzChildAccountTokenBean getLocalEzChildAccountToken(){
        Home home = getCurrentHome();
        if (home == null){
            return null;
        }
        // The token is stored as Gson JSON of EzChildAccountTokenBean by
        // saveLocalEzChildAccountToken; an empty or null string returns null instead of being
        // parsed.
        String ezAccountTokenJson = home.getEzAccountToken();
        if (TextUtils.isEmpty(ezAccountTokenJson)){
            return null;
        }
        EzChildAccountTokenBean ezChildAccountTokenBean = gson.fromJson(ezAccountTokenJson, EzChildAccountTokenBean.class);
        return ezChildAccountTokenBean;
    }

    /**
     * 获取子账户token，从服务器
     */
    public Observable<EzBaseResponse<EzChildAccountTokenBean>> getEzChildAccountToken(String optAccessToken){
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null){
            return null;
        }
        // The SDK's current access token is sent together with the given optAccessToken; the user
        // is checked only so that null can be returned when logged out.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        return RetrofitClient.getApiService().getEzChildAccountToken(URL_EZ_CHILD_ACCOUNT_TOKEN,accessToken,optAccessToken)
                .compose(RxTransformer.<EzBaseResponse<EzChildAccountTokenBean>>observeOnToMain());
    }

    /**
     * 保存子账户token到本地
     */
    public void saveLocalEzChildAccountToken(EzChildAccountTokenBean ezChildAccountTokenBean){

        Home home = getCurrentHome();
        if (home == null){
            return;
        }
        // The bean is serialised into the Home so that getLocalEzChildAccountToken can parse it
        // back later.
        String ezAccountTokenJson = new Gson().toJson(ezChildAccountTokenBean);
        home.setEzAccountToken(ezAccountTokenJson);
        HomeLocalDataSource homeLocalDataSource = HomeLocalDataSource.getInstance();
        homeLocalDataSource.updateHome(home);

    }

    /**
     * 获取子帐号下所有设备
     */
    public Observable<EzBaseResponse<List<EzChildDeviceBean>>> getEzChildDevices(String optAccessToken){
      // No user or home check is made here; the token the caller supplies decides which devices
      // are listed.
      return RetrofitClient.getApiService().getEzChildDevices(URL_EZ_CHILD_ACCOUNT_DEVICES,optAccessToken)
      .compose(RxTransformer.<EzBaseResponse<List<EzChildDeviceBean>>>observeOnToMain());
    }

    /**
     * 获取设备截图
     *optAccessToken 	开放平台Token
     *deviceSerial 	设备序列号
     *channelNo 	通道号
     */
    public Observable<EzBaseResponse<EzPicUrlBean>> getEzPicUrl(String optAccessToken, String deviceSerial, int channelNo){
        // Returns the platform response holding a capture picture URL for one channel of the
        // device.
        return RetrofitClient.getApiService().getEzDevicePicUrl(URL_EZ_DEVICE_PICURL,optAccessToken,deviceSerial,channelNo)
                .compose(RxTransformer.<EzBaseResponse<EzPicUrlBean>>observeOnToMain());
    }

    /**
     * 创建子账户
     */
    public Observable<EzBaseResponse<EzCreateAccountBean>> createEzChildAccount(){
        User user = UserLocalDataSource.getInstance().getUser();
        Home home = getCurrentHome();
        if (user == null || home == null){
            return null;
        }
        // This is read from EZOpenSDK, so getEzAccessToken2 must already have installed it.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();

        try {
            // The account name sent is the account, then '_', then the home id; for example,
            // account "user1" in home 5 gives "user1_5". The password is the lowercase MD5 hex of
            // this token plus '#' plus the account.
            String accessTokenAndAccount = accessToken + "#" + user.getAccount();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(accessTokenAndAccount.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps a negative byte into 0–255 before the hex conversion; for
                // example, byte -1 becomes 255 and prints "ff".
                String temp = Integer.toHexString(b & 0xff);
                // Single-digit results are left-padded so that every byte adds exactly two
                // characters; 0x0a prints "a" and is stored as "0a", which gives a 32-character
                // digest.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }


            return RetrofitClient.getApiService().createEzChildAccount(URL_EZ_CHILD_ACCOUNT_CREATE,accessToken,user.getAccount()+"_"+home.id,sb.toString())
                    .compose(RxTransformer.<EzBaseResponse<EzCreateAccountBean>>observeOnToMain());


        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the stack trace is printed and the method falls through to
            // return null, the same result as the no-user case.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 添加摄像头到账号
     */
    public void addEzDevice(final String deviceSerial, final String validateCode, final CommonCallback callback){
        // The token captured here is reused for the policy grant after a successful add; a retry
        // calls this method again, so it reads the refreshed token.
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        RetrofitClient.getApiService().addEzDevice(URL_EZ_DEVICE_ADD,accessToken,deviceSerial,validateCode)
                .compose(RxTransformer.<EzBaseResponse>observeOnToMain())
                .subscribe(new Consumer<EzBaseResponse>() {
                    @Override
                    public void accept(EzBaseResponse baseResponse) throws Exception {
                        // Code 200 means success; the add finishes only after
                        // setEZChildDevicePolicy grants the device to the child account, and that
                        // method reports to the same callback.
                        if (baseResponse.getCode() == 200){
                            setEZChildDevicePolicy(accessToken,deviceSerial,callback);
                        } else if (baseResponse.getCode() == 10002){
                            //重新获取萤石Token后再次添加
                            getEzAccessToken2(new CommonCallback() {
                                @Override
                                public void error(String msg) {
                                    callback.error(msg);
                                }

                                @Override
                                public void success(String msg) {
                                    // Once getEzAccessToken2 succeeds, the whole add runs again
                                    // with the same serial, validation code and callback.
                                    addEzDevice(deviceSerial,validateCode,callback);
                                }
                            });
                        } else {
                            // Any other code is passed to the caller along with the platform's
                            // message.
                            callback.error(baseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * 删除设备（从账号中）
     */
    public void deleteEzDevice(final String deviceSerial, final CommonCallback callback){
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        RetrofitClient.getApiService().deleteEzDevice(URL_EZ_DEVICE_DELETE,accessToken,deviceSerial)
                .compose(RxTransformer.<EzBaseResponse>observeOnToMain())
                .subscribe(new Consumer<EzBaseResponse>() {
                    @Override
                    public void accept(EzBaseResponse baseResponse) throws Exception {
                        if (baseResponse.getCode() == 200){
                            // After the platform removes the device, the backend code for that
                            // serial is removed as well. Its outcome is ignored through empty
                            // callbacks, and the caller's success is reported without waiting for
                            // it.
                            delCode(deviceSerial, new CommonCallback() {
                                @Override
                                public void error(String msg) {

                                }

                                @Override
                                public void success(String msg) {

                                }
                            });
                            callback.success(baseResponse.getMsg());
                        } else {
                            callback.error(baseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        callback.error(throwable.getMessage());
                    }
                }));

    }



    /**
     * 删除校验码
     */
    public void delCode(String deviceSerial,final CommonCallback callback){
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null){
            // A missing login is reported to the callback synchronously, before any request is
            // made.
            callback.error("登录失效，请重新登录App");
            return;
        }
            RetrofitClient.getApiService().delCode(user.getToken(),deviceSerial)
                    .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                    .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                        @Override
                        public void response(BaseResponse<String> eventResponse) throws Exception {
                            if (eventResponse.isSuccess()){
                                callback.success(eventResponse.getDataObject());
                            } else {
                                callback.error(eventResponse.getMsg());
                            }

                        }
                    }, new ErrorConsumer(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.showToast(throwable.getMessage());
                            // A network error is shown as a toast but reaches the callback with an
                            // empty message.
                            callback.error("");
                        }
                    }));

    }

    /**
     * 给子账户授权播放指定摄像头，授权失败时从账号中删除该设备
     */
    public void setEZChildDevicePolicy(String optAccessToken, final String deviceSerial, final CommonCallback callback){

        // The statement grants the PERMISSION set on a single resource, "dev:" followed by the
        // serial, for example "dev:ABC123"; the serialised StatementBean is sent as the policy.
        EzPolicyBean.StatementBean statementBean = new EzPolicyBean.StatementBean();
        statementBean.setPermission(PERMISSION);
        List<String> list = new ArrayList<>();
        list.add("dev:"+deviceSerial);
        statementBean.setResource(list);
        String policyJson = gson.toJson(statementBean);

        Home home = getCurrentHome();
        // Without a current home there is no child account id, so the method returns without
        // invoking the callback.
        if (home == null){
            return;
        }
        // The id comes from the local Home, so saveLocalEzChildAccountId must have run before a
        // device is added.
        String ezAccountId = home.getEzAccountId();
        RetrofitClient.getApiService().setEzDevicePolicy(URL_EZ_DEVICE_POLICY,optAccessToken,ezAccountId,policyJson)
                .compose(RxTransformer.<EzBaseResponse>observeOnToMain())
                .subscribe(new Consumer<EzBaseResponse>() {
                    @Override
                    public void accept(EzBaseResponse baseResponse) throws Exception {
                        if (baseResponse.getCode() == 200){
                            callback.success(baseResponse.getMsg());
                        } else {
                            // A refused grant undoes the add: the caller is told of the failure
                            // first, then deleteEzDevice removes the device, which also clears the
                            // backend code, and its result is shown as a toast.
                            callback.error(baseResponse.getMsg());
                            deleteEzDevice(deviceSerial, new CommonCallback() {
                                @Override
                                public void error(String msg) {
                                    ToastUtils.showToast(msg);
                                }

                                @Override
                                public void success(String msg) {
                                    ToastUtils.showToast(msg);
                                }
                            });
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport failure triggers the same undo as a refused grant.
                        callback.error(throwable.getMessage());
                        deleteEzDevice(deviceSerial, new CommonCallback() {
                            @Override
                            public void error(String msg) {
                                ToastUtils.showToast(msg);

                            }

                            @Override
                            public void success(String msg) {
                                ToastUtils.showToast(msg);
                            }
                        });
                    }
                }));
    }

    /**
     * 获取视频加密码
     */
    public void getVideoCode(String deviceNumber,final CommonCallback callback){
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null){
            callback.error("登录失效，请重新登录App");
            return;
        }
        // On success the backend returns the video code as the data string, which is handed to the
        // callback.
        RetrofitClient.getApiService().getVideoCode(user.getToken(),deviceNumber)
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> eventResponse) throws Exception {
                        if (eventResponse.isSuccess()){
                            callback.success(eventResponse.getDataObject());
                        } else {
                            callback.error(eventResponse.getMsg());
                        }

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        callback.error("");
                    }
                }));
    }



    /**
     * 修改视频加密码
     */
    public void updateVideoCode(String deviceNumber,String videoCode,final CommonCallback callback){
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null){
            callback.error("登录失效，请重新登录App");
            return;
        }
        RetrofitClient.getApiService().updateVideoCode(user.getToken(),deviceNumber,videoCode)
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> eventResponse) throws Exception {
                        if (eventResponse.isSuccess()){
                            // Only the outcome is reported; both branches pass an empty message.
                            callback.success("");
                        } else {
                            callback.error("");
                        }

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        callback.error("");
                    }
                }));
    }


    @Nullable
    public Home getCurrentHome() {
        // The home is resolved from local storage alone: first the last logged-in user id kept in
        // preferences, then that user's selected home id.
        Box<User> userBox = boxStore.boxFor(User.class);
        long lastedUserId = SPUtil.getLong("lasted_user_id");
        // Zero means no user has been recorded, so there is no current home.
        if (lastedUserId != 0){
            Home selectedHome = null;
            User user = userBox.get(lastedUserId);
            long selectedHomeId = user.getSelectedHomeId();
            // A selected id of zero means the user has not chosen a home, and null is returned; a
            // stored id with no matching Home also gives null from the box.
            if (selectedHomeId != 0){
                selectedHome = boxStore.boxFor(Home.class).get(selectedHomeId);
            }
            return selectedHome;
        } else {
            return null;
        }

    }

    /**
     * 修改名称
     */
    public void modifyNameEzDevice(String optAccessToken,String deviceSerial,String deviceName, final CommonCallback callback){
        // The name change uses the caller's token rather than the SDK token, and code 200 counts
        // as success.
        RetrofitClient.getApiService().modifyEzDeviceName(URL_EZ_DEVICE_MODIFY_NAME,optAccessToken,deviceSerial,deviceName)
                .compose(RxTransformer.<EzBaseResponse>observeOnToMain())
                .subscribe(new Consumer<EzBaseResponse>() {
                    @Override
                    public void accept(EzBaseResponse baseResponse) throws Exception {
                        if (baseResponse.getCode() == 200){
                            callback.success(baseResponse.getMsg());
                        } else {
                            callback.error(baseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error reaches the callback with an empty message and no
                        // toast.
                        callback.error("");
                    }
                }));

    }

    /**
     * 摄像头的反转
     */
    public void setEzDeviceFlip(String optAccessToken,final String deviceSerial, final int direction, final CommonCallback callback){
        // The direction is passed through unchanged, together with a fixed 2 as the last argument.
        RetrofitClient.getApiService().setEzDeviceFlip(URL_EZ_DEVICE_FLIP,optAccessToken,deviceSerial,direction,2)
                .compose(RxTransformer.<EzBaseResponse>observeOnToMain())
                .subscribe(new Consumer<EzBaseResponse>() {
                    @Override
                    public void accept(EzBaseResponse baseResponse) throws Exception {
                        if (baseResponse.getCode() == 200){
                            callback.success(baseResponse.getMsg());
                        } else {
                            callback.success(baseResponse.getMsg());

                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("");
                    }
                }));
    }

    /**
     * 查询是否开启推送
     */
    public Observable<EzBaseResponse<EzStatusBean>> getEzMobileStatus(String optAccessToken,String deviceNumber){
        // These Observable wrappers do no checks of their own and leave subscription and
        // response-code handling to the caller.
        return RetrofitClient.getApiService().getEzMobileStatus(URL_EZ_DEVICE_MOBILE_STATUE_GET,optAccessToken,deviceNumber)
                .compose(RxTransformer.<EzBaseResponse<EzStatusBean>>observeOnToMain());
    }

    /**
     * 设置是否推送
     */
    public Observable<EzBaseResponse> setEzMobileStatus(String optAccessToken,String deviceNumber,String onOrOff){
        // onOrOff is sent exactly as given.
        return RetrofitClient.getApiService().setEzMobileStatus(URL_EZ_DEVICE_MOBILE_STATUE_SET,optAccessToken,deviceNumber,onOrOff)
                .compose(RxTransformer.<EzBaseResponse>observeOnToMain());
    }

    /**
     * 设置告警音
     */
    public Observable<EzBaseResponse> setAlarmSound(String optAccessToken,String deviceSerial, int soundType){
        // soundType is passed through as given.
        return RetrofitClient.getApiService().setAlarmSound(URL_EZ_DEVICE_SOUND_SET,optAccessToken,deviceSerial,soundType)
                .compose(RxTransformer.<EzBaseResponse>observeOnToMain());
    }

    /**
     * 绑定的设备信息：
     */
    public Observable<EzBaseResponse<EzDeviceStatusBean>> getEzDeviceStatus(String optAccessToken,String deviceSerial){
        // Returns the platform's information for one device serial.
        return RetrofitClient.getApiService().getEzDeviceStatus(URL_EZ_DEVICE_STATUS,optAccessToken,deviceSerial)
                .compose(RxTransformer.<EzBaseResponse<EzDeviceStatusBean>>observeOnToMain());
    }

    /**
     * 查看全天录像状态
     */
    public Observable<EzBaseResponse<EzStatusBean>> getDeviceFullDayStatus(String optAccessToken,String deviceSerial){
        // Returns the all-day recording switch status as an EzStatusBean, the same bean type that
        // the push status query returns.
        return RetrofitClient.getApiService().getEzFullDayStatus(URL_EZ_DEVICE_FULLDAY_STATUE_GET,optAccessToken,deviceSerial)
                .compose(RxTransformer.<EzBaseResponse<EzStatusBean>>observeOnToMain());
    }

    /**
     * 设置全天录像的开关
     */
    public Observable<EzBaseResponse> setEzFullDayStatus(String optAccessToken,String deviceSerial,String status){
        // status is sent as a string, in the same way as onOrOff in setEzMobileStatus.
        return RetrofitClient.getApiService().setEzFullDayStatus(URL_EZ_DEVICE_FULLDAY_STATUE_SET,optAccessToken,deviceSerial,status)
                .compose(RxTransformer.<EzBaseResponse>observeOnToMain());
    }

}
