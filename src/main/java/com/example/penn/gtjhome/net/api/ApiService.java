/*
 * Declares the app's HTTP calls as a Retrofit interface: Retrofit turns each annotated method into
 * a request, and RxJava wraps most of them in an Observable that sends the request when it is
 * subscribed to. Most calls use relative paths under smarthome-api, so Retrofit resolves them
 * against the base URL of the instance that builds this interface. Many of these send form fields,
 * often including a token, and expect a BaseResponse envelope. Calls taking an @Url argument go to
 * a caller-supplied absolute address, and the EzBaseResponse ones post form fields there. Calls
 * that return Call, such as getOssToken and validateUserStateSync, run only when execute or
 * enqueue is called.
 */
package com.example.penn.gtjhome.net.api;

import com.example.penn.gtjhome.bean.AssistantBean;
import com.example.penn.gtjhome.bean.FingerprintBean;
import com.example.penn.gtjhome.bean.InfraredBtnBean;
import com.example.penn.gtjhome.bean.PowerChartBean;
import com.example.penn.gtjhome.bean.ScenePanelButton;
import com.example.penn.gtjhome.bean.SharedAccountBean;
import com.example.penn.gtjhome.bean.SharedUserBean;
import com.example.penn.gtjhome.bean.UserMessageBean;
import com.example.penn.gtjhome.bean.WeatherBean;
import com.example.penn.gtjhome.bean.blbean.AcBrand;
import com.example.penn.gtjhome.bean.blbean.BlAddrBean;
import com.example.penn.gtjhome.bean.blbean.CodeFunctionBean;
import com.example.penn.gtjhome.bean.blbean.RedCodeBean;
import com.example.penn.gtjhome.bean.blbean.RedCodeTreeBean;
import com.example.penn.gtjhome.bean.blbean.StbChannelBean;
import com.example.penn.gtjhome.bean.blbean.StbProviderBean;
import com.example.penn.gtjhome.bean.ez.EzChildAccountBean;
import com.example.penn.gtjhome.bean.ez.EzChildAccountTokenBean;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.bean.ez.EzCreateAccountBean;
import com.example.penn.gtjhome.bean.ez.EzDeviceStatusBean;
import com.example.penn.gtjhome.bean.ez.EzPicUrlBean;
import com.example.penn.gtjhome.bean.ez.EzStatusBean;
import com.example.penn.gtjhome.bean.nb.NBModifyBean;
import com.example.penn.gtjhome.bean.param.DuerosHotelParam;
import com.example.penn.gtjhome.bean.param.NBMeter;
import com.example.penn.gtjhome.bean.param.SharedUserStatusParam;
import com.example.penn.gtjhome.bean.param.WasuParam;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.DeviceLog;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.NBDevice;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.EzBaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Api接口
 */

public interface ApiService {

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/register.do")
    Observable<BaseResponse<String>> register(@Field("account") String account, @Field("password") String password
            , @Field("code") String code, @Field("openId") String openId, @Field("type") int type);

    /**
     * 解绑网关
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/home/deleteGateway.do")
    Observable<BaseResponse<Boolean>> unbindingGateway(@Field("token") String token, @Field("gatewayId") long gatewayId);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/getSmsCode.do")
    Observable<BaseResponse<String>> getSmsCode(@Field("phoneNumber") String phoneNumber);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/resetPassword.do")
    Observable<BaseResponse<String>> resetPassword(@Field("account") String account, @Field("password") String password
            , @Field("code") String code);

    /**
     * 登陆
     */
    @POST("smarthome-api/api/user/login.do")
    @FormUrlEncoded
    Observable<BaseResponse<User>> login(@Field("sourceId") String sourceId, @Field("sourceType") int sourceType,
                                         @Field("password") String password, @Field("account") String account,
                                         @Field("openId") String openId, @Field("type") int type);

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/logout.do")
    Observable<BaseResponse<Boolean>> logout(@Field("account") String account);

    /**
     * 新增房间
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/room/add.do")
    Observable<BaseResponse<Boolean>> addRoom(@Field("token") String token, @Field("homeId") long homeId
            , @Field("name") String name, @Field("imgUrl") String imgUrl);

    /**
     * 绑定WiFi设备
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/add.do")
    Observable<BaseResponse<Boolean>> addWifiDevice(@Field("gatewayId") long gatewayId, @Field("token") String token
            , @Field("type") String type, @Field("wifiMac") String wifiMac
            , @Field("wifiIp") String wifiIp, @Field("name") String name, @Field("imgUrl") String imgUrl);

    /**
     * 删除设备
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/delete.do")
    Observable<BaseResponse<Boolean>> deleteDevice(@Field("deviceId") long deviceId, @Field("token") String token);

    /**
     * 获取OSS token
     */
    @GET("smarthome-api/api/ali/oss/oss_token")
    Call<String> getOssToken();

    /**
     * 获取网关MAC
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/gateway/getMac.do")
    Observable<BaseResponse<String>> getMac(@Field("token") String token, @Field("zigbeeMac") String zigbeeMac);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/modify.do")
    Observable<BaseResponse<User>> modifyUser(@Field("token") String token, @Field("appUserId") int appUserId
            , @Field("nickName") String nickName, @Field("imgUrl") String imgUrl);

    /**
     * 验证用户状态
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/validateUserState.do")
    Observable<BaseResponse<Boolean>> validateUserState(@Field("token") String token);

    /**
     * 验证用户状态
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/validateUserState.do")
    Call<BaseResponse<Boolean>> validateUserStateSync(@Field("token") String token);

    /**
     * 更新单品
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/modify.do")
    Observable<BaseResponse<Boolean>> modifyDevice(@FieldMap Map<String, Object> params);

    /**
     * 更新房间
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/room/modify.do")
    Observable<BaseResponse<Boolean>> modifyRoom(@Field("token") String token, @Field("roomId") long roomId
            , @Field("name") String name, @Field("imgUrl") String imgUrl);

    /**
     * 删除房间
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/room/delete.do")
    Observable<BaseResponse<Boolean>> deleteRoom(@Field("token") String token, @Field("roomId") long roomId);

    /**
     * 获取房间列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/room/list.do")
    Observable<BaseResponse<List<Room>>> listRoom(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 置灯等
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/sceneControllerBinding/add.do")
    Observable<BaseResponse<Boolean>> addLiquid(@FieldMap Map<String, Object> params);

    /**
     * 获取置灯等
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/sceneControllerBinding/list.do")
    Observable<BaseResponse<List<ScenePanelButton>>> listLiquid(@Field("token") String token
            , @Field("deviceId") long deviceId);

    /**
     * 绑定Zigbee设备
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/add.do")
    Observable<BaseResponse<List<Device>>> addDevice(@FieldMap Map<String, Object> params);

    /**
     * 获取家列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/home/list.do")
    Observable<BaseResponse<List<Home>>> listHome(@Field("appUserId") int appUserId, @Field("token") String token);

    /**
     * 存储ThreadId
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/bindThreadAccount.do")
    Observable<BaseResponse<Boolean>> bindThreadAccount(@Field("token") String token, @Field("openId") String openId
            , @Field("type") int type);

    /**
     * 更新家名称
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/home/modify.do")
    Observable<BaseResponse<Boolean>> modifyHome(@FieldMap Map<String, Object> params);

    /**
     * 删除home
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/home/delete.do")
    Observable<BaseResponse<Boolean>> deleteHome(@FieldMap Map<String, Object> params);

    /**
     * 执行普通场景
     */
    @GET("smarthome-api/command/cmdDeal.do")
    Observable<BaseResponse<Boolean>> cmdDeal(@QueryMap Map<String, Object> params);

    /**
     * 修改场景
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/localScene/modify.do")
    Observable<BaseResponse<Scene>> modifyScene(@FieldMap Map<String, Object> params);

    /**
     * 新增场景
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/localScene/add.do")
    Observable<BaseResponse<Scene>> addScene(@FieldMap Map<String, Object> params);

    /**
     * 首页场景
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/show/scene/list.do")
    Observable<BaseResponse<List<Scene>>> listHomeScene(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 本地场景
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/localScene/list.do")
    Observable<BaseResponse<List<Scene>>> listLocalScene(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 新增网关
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/gateway/add.do")
    Observable<BaseResponse<GateWay>> addGateway(@Field("homeId") int homeId, @Field("token") String token
            , @Field("zigbeeMac") String zigbeeMac, @Field("wifiMac") String wifiMac
            , @Field("wifiIp") String wifiIp, @Field("name") String name, @Field("zdrwbz") String zdrwbz
            , @Field("imgUrl") String imgUrl);

    /**
     * 网关列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/gateway/list.do")
    Observable<BaseResponse<List<GateWay>>> listGateway(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 更新网关
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/gateway/modify.do")
    Observable<BaseResponse<GateWay>> modifyGateway(@Field("token") String token
            , @Field("gatewayId") long gatewayId, @Field("wifiIp") String wifiIp
            , @Field("name") String name, @Field("zdrwbz") String zdrwbz);

    /**
     * 删除网关
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/gateway/delete.do")
    Observable<BaseResponse<Boolean>> deleteGateway(@Field("token") String token, @Field("homeId") int homeId
            , @Field("gatewayId") long gatewayId);

    /**
     * 网关页面分类获取设备类型
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/gateway/list.do")
    Observable<BaseResponse<List<Device>>> listGatewayDevices(@Field("gatewayId") long gatewayId, @Field("token") String token);

    /**
     * 家庭页面分类获取设备类型
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/home/list.do")
    Observable<BaseResponse<List<Device>>> listHomeDevices(@Field("homeId") long homeId, @Field("token") String token);

    /**
     * 获取楼宇联动列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/jointControlRelation/get_4030.do")
    Observable<BaseResponse<List<JointControl>>> getMagicJointControl(@Field("token") String token
            , @Field("startDeviceMac") String startDeviceMac);

    /**
     * 获取联动列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/jointControlRelation/get.do")
    Observable<BaseResponse<List<JointControl>>> getJointControl(@Field("token") String token
            , @Field("startDeviceMac") String startDeviceMac, @Field("startDeviceNum") String startDeviceNum);

    /**
     * 添加联动
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/jointControlRelation/add.do")
    Observable<BaseResponse<String>> addJointControl(@Field("token") String token, @Field("startDeviceId") long startDeviceId
            , @Field("endDeviceId") long endDeviceId, @Field("startDeviceMac") String startDeviceMac
            , @Field("endDeviceMac") String endDeviceMac, @Field("startDeviceNum") String startDeviceNum
            , @Field("endDeviceNum") String endDeviceNum, @Field("odIndex") String odIndex);

    /**
     * 删除联动
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/jointControlRelation/delete.do")
    Observable<BaseResponse<String>> deleteJointControl(@Field("token") String token, @Field("id") long id
            , @Field("startDeviceMac") String startDeviceMac);

    /**
     * 添加空调列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/addCADeviceList.do")
    Observable<BaseResponse<Boolean>> addCADeviceList(@Field("token") String token, @Field("deviceId") long deviceId
            , @Field("CAList") String caList);

    /**
     * 获取空调数据
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/airDeviceList.do")
    Observable<BaseResponse<List<Device>>> centerAcList(@Field("token") String token, @Field("deviceId") long deviceId);

    /**
     * 更新单品动作
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/action/modify.do")
    Observable<BaseResponse<Boolean>> modifyDeviceAction(@Field("token") String token
            , @Field("deviceId") long deviceId, @Field("action") String action);

    /**
     * 设置视频验证码
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/viewAuthcode/updateCode.do")
    Observable<BaseResponse<String>> updateVideoCode(@Field("token") String token, @Field("serialNum") String serialNum
            , @Field("verificationCode") String verificationCode);

    /**
     * 获取视频验证码
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/viewAuthcode/getCode.do")
    Observable<BaseResponse<String>> getVideoCode(@Field("token")String token, @Field("serialNum") String serialNum);

    /**
     * 删除视频设备
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/viewAuthcode/delCode.do")
    Observable<BaseResponse<String>> delCode(@Field("token") String token, @Field("serialNum") String serialNum);

    /**
     * 红外学习通用接口/BroadLink
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/startLearning.do")
    Observable<BaseResponse<Boolean>> studyIrCode(@Field("token") String token, @Field("index") String index, @Field("did") String did
            , @Field("pid") String pid, @Field("mac") String mac, @Field("cookie") String cookie);

    /**
     * 发送学习码键值/BroadLink
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/sendLearningRmMa.do")
    Observable<BaseResponse<Boolean>> sendLearningRmMa(@Field("token") String token, @Field("index") String index, @Field("did") String did
            , @Field("pid") String pid, @Field("mac") String mac, @Field("cookie") String cookie, @Field("function") String function);

    /**
     * 发送电视频道/BroadLink
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/sendChannelNumber.do")
    Observable<BaseResponse<Boolean>> sendChannel(@Field("token") String token, @Field("index") String index, @Field("did") String did
            , @Field("pid") String pid, @Field("mac") String mac, @Field("cookie") String cookie, @Field("channelNumber") String channelNumber);

    /**
     * 新增自动化操作
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/automate/add.do")
    Observable<BaseResponse<AutoScene>> addAuto(@FieldMap Map<String, Object> params);

    /**
     * 修改自动化
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/automate/modify.do")
    Observable<BaseResponse<AutoScene>> modifyAuto(@FieldMap Map<String, Object> params);

    /**
     * 删除自动化
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/automate/delete.do")
    Observable<BaseResponse<Boolean>> deleteAuto(@Field("token") String token, @Field("id") long id);

    /**
     * 查询自动化列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/automate/list.do")
    Observable<BaseResponse<List<AutoScene>>> listAutomate(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 启动自动化
     */
    @POST("smarthome-api/api/automate/remote/{id}.do")
    Observable<BaseResponse<Boolean>> executeAuto(@Path("id") long id);

    /**
     * 获取底部按钮
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/button/list.do")
    Observable<BaseResponse<List<InfraredBtnBean>>> getInfraredBtnList(@Field("token") String token
            , @Field("infraredDeviceId") long infraredDeviceId);

    /**
     * 更新customLearnButton
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/button/add.do")
    Observable<BaseResponse<InfraredBtnBean>> addInfraredBtn(@FieldMap Map<String, Object> params);

    /**
     * 新增红外码按钮
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/button/RMcodeAdd.do")
    Observable<BaseResponse<InfraredBtnBean>> rmCodeAdd(@Field("token") String token
            , @Field("id") long id, @Field("codeRM") String codeRM, @Field("type") int type);

    /**
     * 红外学习-学习码库
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/getRegionsList.do")
    Observable<BaseResponse<List<BlAddrBean>>> getRegionsList(@Field("token") String token, @Field("index") String index
            , @Field("locateId") int locateId);

    /**
     * 保存信息
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/ezviz/token/deal.do")
    Observable<BaseResponse<Boolean>> saveEzChildAccountId(@Field("token") String token, @Field("appUserId") int appUserId
            , @Field("ezvizId") String ezvizId, @Field("homeId") long homeId);

    /**
     * 获取萤石云token
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/ezvizUser/token/get.do")
    Observable<BaseResponse<String>> getEzAccessToken(@Field("token") String token);

    /**
     * 获取子账号信息
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/ezviz/token/get.do")
    Observable<BaseResponse<EzChildAccountBean>> getEzChildAccountId(@Field("token") String token
            , @Field("appUserId") int appUserId, @Field("homeId") long homeId);

    /**
     * 获取品牌
     */
    @FormUrlEncoded
    @POST(" smarthome-api/api/broadLink/getBrandList.do")
    Observable<BaseResponse<List<AcBrand>>> getBrandList(@Field("token") String token, @Field("index") String index
            , @Field("devtypeid") String devtypeid);

    /**
     * BroadLink对码
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/getRmAirRedMaList.do")
    Observable<BaseResponse<List<RedCodeBean>>> compareRedCode(@Field("token") String token
            , @Field("index") String index, @Field("dnacode") String dnacode);

    /**
     * BroadLink多控面板学习码列表获取
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/getRmScope.do")
    Observable<BaseResponse<CodeFunctionBean>> getRmScope(@Field("token") String token, @Field("index") String index
            , @Field("devtypeid") int devtypeid, @Field("ircodeid") String ircodeid);

    /**
     * 获取BroadLink树形结构/电视，机顶盒等
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/getRmTree.do")
    Observable<BaseResponse<RedCodeTreeBean>> getTvRmTree(@Field("token") String token
            , @Field("devtypeid") int devtypeid,@Field("brandid") int brandid);

    /**
     * 获取BroadLink树形结构/空调
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/getRmTree.do")
    Observable<BaseResponse<RedCodeTreeBean>> getRmTree(@Field("token") String token
            , @Field("devtypeid") int devtypeid,@Field("providerid") int providerid,@Field("brandid") int brandid);

    /**
     * 获取BroadLink红外码列表/机顶盒
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/getRedMaList.do")
    Observable<BaseResponse<List<RedCodeBean>>> getSTBCodeList(@Field("token") String token, @Field("index") String index
            , @Field("devtypeid") int devtypeid,@Field("providerid") int providerid,@Field("brandid") int brandid);

    /**
     * 获取BroadLink红外码列表/电视和其它
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/getRedMaList.do")
    Observable<BaseResponse<List<RedCodeBean>>> getRedCodeList(@Field("token") String token, @Field("index") String index
            , @Field("devtypeid") String devtypeid,@Field("brandid") int brandid);

    /**
     * 获取BroadLink运营商列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/getSTBOperatorsList.do")
    Observable<BaseResponse<List<StbProviderBean>>> getSTBOperatorsList(@Field("token") String token, @Field("index") String index
            , @Field("locateId") int locateId);

    /**
     * 获取BroadLink频道号列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/tvChannelList.do")
    Observable<BaseResponse<List<StbChannelBean>>> getChannelList(@Field("token") String token, @Field("providerid") int providerid
            , @Field("locateId") int locateId);

    /**
     * 发送指令
     */
    @GET("smarthome-api/command/cmdSend.do")
    Observable<BaseResponse<Boolean>> cmdSend(@QueryMap Map<String, Object> params);

    /**
     * 处理场景
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/show/scene/deal.do")
    Observable<BaseResponse<Boolean>> commonScene(@Field("token") String token, @Field("sceneId") long sceneId
            , @Field("sceneType") int sceneType, @Field("dealType") String dealType);

    /**
     * 新增子类设备
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/add.do")
    Observable<BaseResponse<Device>> addInfraredDevice(@FieldMap Map<String, Object> params);

    /**
     * 查询列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/list.do")
    Observable<BaseResponse<List<Device>>> listInfraredDevice(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 新增模式按钮
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/button/RMModeButtonAdd.do")
    Observable<BaseResponse<String>> rmModeButtonAdd(@Field("token") String token, @Field("allfunction") String allfunction
            , @Field("infraredDeviceId") long infraredDeviceId, @Field("type") long type);

    /**
     * 删除infrared device
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/delete.do")
    Observable<BaseResponse<Boolean>> deleteInfraredDevice(@Field("id") long id
            , @Field("token") String token, @Field("isRM") int isRM);

    /**
     * 修改单品
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/modify.do")
    Observable<BaseResponse<Boolean>> modifyInfraredDevice(@FieldMap Map<String, Object> params);

    /**
     * 遥控器
     */
    @FormUrlEncoded
    @POST("smarthome-api/command/cmdDeal.do")
    Observable<BaseResponse<String>> configSceneDevice(@FieldMap Map<String, Object> params);

    /**
     * BroadLink设置空调
     */
    @GET("smarthome-api/api/broadLink/AirController.do")
    Observable<BaseResponse<Boolean>> setBlAc(@QueryMap Map<String, Object> params);

    /**
     * 获取学习结果
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/broadLink/getRmStudyResult.do")
    Observable<BaseResponse<String>> getRmStudyResult(@Field("token") String token
            , @Field("index") String index, @Field("did") String did
            , @Field("pid") String pid, @Field("mac") String mac, @Field("cookie") String cookie);

    /**
     * 获取日志
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/security/log/single.do")
    Observable<BaseResponse<List<DeviceLog>>> getDeviceLog(@Field("token") String token
            , @Field("gatewayMac") String gatewayMac, @Field("deviceMac") String deviceMac);

    /**
     * 网关获取智ZigBee设备
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/zigbee/list.do")
    Observable<BaseResponse<List<Device>>> listZigbee(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 网关获取智WIFI设备
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/wifi/list.do")
    Observable<BaseResponse<List<Device>>> listWifi(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 获取能耗信息
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/metering/log/single.do")
    Observable<BaseResponse<List<PowerChartBean>>> getMeasurePowerLog(@Field("token") String token
            , @Field("zigbeeMac") String zigbeeMac, @Field("createTime") String createTime);

    /**
     * 小智列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/relationSpeaker/getRelationSpeaker.do")
    Observable<BaseResponse<List<AssistantBean>>> getAssistants(@Field("token") String token, @Field("appUserId") int appUserId);

    /**
     * 修改小智
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/updateRokidAndAISpeak.do")
    Observable<BaseResponse<Boolean>> updateAssistants(@Field("token") String token, @Field("voiceType") int voiceType
            , @Field("selectList") String selectList, @Field("noSelectList") String noSelectList);

    /**
     * 获取指纹模块
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/fingerprint/list.do")
    Observable<BaseResponse<List<FingerprintBean>>> listFingerprint(@Field("token") String token
            , @Field("deviceId") String deviceId);

    /**
     * 新增指纹
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/fingerprint/add.do")
    Observable<BaseResponse<FingerprintBean>> addFingerprint(@Field("token") String token, @Field("deviceId") String deviceId
            , @Field("number") String number, @Field("name") String name, @Field("sceneId") String sceneId);

    /**
     * 指纹解绑/绑定场景
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/fingerprint/modify.do")
    Observable<BaseResponse<FingerprintBean>> modifyFingerprint(@Field("token") String token, @Field("id") String id
            , @Field("number") String number, @Field("name") String name, @Field("sceneId") String sceneId);

    /**
     * 删除指纹
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/fingerprint/delete.do")
    Observable<BaseResponse<Boolean>> deleteFingerprint(@Field("token") String token, @Field("id") String id);

    /**
     * 共享账号列表
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/childUserList.do")
    Observable<BaseResponse<List<SharedAccountBean>>> sharedAccountList(@Field("token") String token
            , @Field("homeId") String homeId);

    /**
     * 从别的账号共享
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/addChildUser.do")
    Observable<BaseResponse<Boolean>> shareOtherAccount(@Field("token") String token, @Field("appUserId") int appUserId
            , @Field("homeId") String homeId, @Field("childAccount") String childAccount, @Field("code") String code);

    /**
     * 删除共享账号
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/delChildUser.do")
    Observable<BaseResponse<Boolean>> delShareAccount(@Field("token") String token, @Field("homeId") String homeId
            , @Field("childAccount") String childAccount, @Field("masterOrSelf") int masterOrSelf);

    /**
     * 获取当前城市
     */
    @GET
    Observable<String> getCurrentCity(@Url String url);

    /**
     * 获取天气
     */
    @GET
    Observable<WeatherBean> getWeather(@Url String url);

    /**
     * 创建账号
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzCreateAccountBean>> createEzChildAccount(@Url String url
            , @Field("accessToken") String accessToken
            , @Field("accountName") String account, @Field("password") String password);

    /**
     * 获取子账号设备列表
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<List<EzChildDeviceBean>>> getEzChildDevices(@Url String url, @Field("accessToken") String accessToken);

    /**
     * 添加萤石云设备
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse> addEzDevice(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial, @Field("validateCode") String validateCode);

    /**
     * 删除萤石云设备
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse> deleteEzDevice(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial);

    /**
     * 获取子账号Token
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzChildAccountTokenBean>> getEzChildAccountToken(@Url String url
            , @Field("accessToken") String accessToken, @Field("accountId") String accountId);

    /**
     * 设置子账号隐私策略
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse> setEzDevicePolicy(@Url String url, @Field("accessToken") String accessToken
            , @Field("accountId") String accountId, @Field("statement") String statement);

    /**
     * 修改设备名称
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzPicUrlBean>> modifyEzDeviceName(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial, @Field("deviceName") String deviceName);

    /**
     * 获取设备实时状态
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzDeviceStatusBean>> getEzDeviceStatus(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial);

    /**
     * 获取设备预览地址
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzPicUrlBean>> getEzDevicePicUrl(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo);

    /**
     * 设置位全天录像状态
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzStatusBean>> setEzFullDayStatus(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial, @Field("enable") String enable);

    /**
     * 获取全天录像状态
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzStatusBean>> getEzFullDayStatus(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial);

    /**
     * 设置移动数据开关
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzStatusBean>> setEzMobileStatus(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial, @Field("enable") String enable);

    /**
     * 获取移动数据开关
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzStatusBean>> getEzMobileStatus(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial);

    /**
     * 设置声音
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse> setAlarmSound(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial, @Field("type") int type);

    /**
     * 图像翻转
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzStatusBean>> setEzDeviceFlip(@Url String url, @Field("accessToken") String accessToken
            , @Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo, @Field("command") int command);

    /**
     * nb家电列表
     */
    @GET("smarthome-api/api/nb/meter/nblist/{homeId}")
    Observable<BaseResponse<List<Device>>> getNBDeviceList(@Path("homeId") long homeId);

    /**
     * nb家电列表
     */
    @POST("smarthome-api/api/nb/meter/nblist/{type}/{pageIndex}/{pageSize}")
    Observable<BaseResponse<List<NBDevice>>> getNBDeviceList(@Path("type") int type
            , @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    /**
     * 删除nb设备
     */
    @DELETE("smarthome-api/api/nb/meter/del/{id}")
    Observable<BaseResponse<Boolean>> deleteNBDevice(@Path("id") long id);

    /**
     * modify nb meter
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("smarthome-api/api/nb/meter/modify")
    Observable<BaseResponse<Device>> modifyNBDevice(@Body NBModifyBean nbModifyBean);

    /**
     * 注册nb表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("smarthome-api/api/nb/meter/register")
    Observable<BaseResponse<Device>> nbMeterRegister(@Body NBMeter nbMeter);

    /**
     *  注册账号
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("smarthome-api/api/dueros/hotel/add")
    Observable<BaseResponse<DuerosHotelParam>> addHotelDueros(@Body DuerosHotelParam duerosHotelParam);

    /**
     * 获取账号列表
     */
    @GET("smarthome-api/api/dueros/hotel/get")
    Observable<BaseResponse<List<DuerosHotelParam>>> getHotelDueros();

    /**
     * 删除账号
     */
    @DELETE("smarthome-api/api/dueros/hotel/del")
    Observable<BaseResponse<String>> delHotelDueros(@Query("id") long id);

    /**
     * 更新账号
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("smarthome-api/api/dueros/hotel/modify")
    Observable<BaseResponse<DuerosHotelParam>> modifyHotelDueros(@Body DuerosHotelParam duerosHotelParam);

    /**
     * 获取微信分享token
     */
    @POST("smarthome-api/wx/token/{homeId}/{expire}")
    Observable<BaseResponse<String>> getWxToken(@Path("homeId") long homeId, @Path("expire") long start);

    /**
     * 获取home邀请用户列表
     */
    @GET("smarthome-api/wx/share/list/{homeId}/{status}/{pageNo}/{pageSize}")
    Observable<BaseResponse<List<SharedUserBean>>> getSharedUsers(@Path("homeId") long homeId, @Path("status") int status
            , @Path("pageNo") int pageNo, @Path("pageSize") int pageSize);

    /**
     * 修改邀请用户状态
     */
    @PUT("smarthome-api/wx/modify/status")
    Observable<BaseResponse<String>> modifySharedUsersStatus(@Body SharedUserStatusParam statusParam);

    /**
     * 添加Wasu设备
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("smarthome-api/api/wasu/bind")
    Observable<BaseResponse<Device>> addWasuDevice(@Body WasuParam wasuParam);

    /**
     * 删除Wasu设备
     */
    @DELETE("smarthome-api/api/wasu/del/{id}")
    Observable<BaseResponse<Boolean>> deleteWasuDevice(@Path("id") long id);

    /**
     * 获取Wasu设备列表
     */
    @GET("smarthome-api/api/wasu/get/{homeId}")
    Observable<BaseResponse<List<Device>>> getWasuDevices(@Path("homeId") long homeId);

    /**
     * 修改Wasu设备
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("smarthome-api/api/wasu/update")
    Observable<BaseResponse<Device>> modifyWasuDevice(@Body WasuParam wasuParam);

    /**
     * 批量修改Wasu绑定的设备
     */
    @POST("smarthome-api/api/wasu/change/{mac}")
    Observable<BaseResponse<Boolean>> updateWasuBindingDevices(@Path("mac") String mac);

    /**
     * 清除指令处理
     */
    @GET("smarthome-api/command/cmdDealClear.do")
    Observable<BaseResponse<Boolean>> cmdDealClear(@QueryMap Map<String, Object> params);

    /**
     * 获取消息
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/message/list.do")
    Observable<BaseResponse<List<UserMessageBean>>> userMessage(@Field("token") String token
            , @Field("userId") long userId, @Field("pageNo") int pageNo
            , @Field("pageSize") int pageSize, @Field("messageType") int messageType);

    /**
     * 添加家
     * @param token
     * @param appUserId
     * @param name
     * @param imgUrl
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/home/add.do")
    Observable<BaseResponse<Boolean>> addHome(@Field("token") String token, @Field("appUserId") int appUserId, @Field("name") String name,
                                              @Field("imgUrl") String imgUrl);

    @FormUrlEncoded
    @POST("smarthome-api/api/user/transferHome.do")
    Observable<BaseResponse<Boolean>> transferHome(@Field("token") String token, @Field("appUserId") int appUserId,
                                                   @Field("homeId") long homeId, @Field("transferAccount") String transferAccount,
                                                   @Field("code") String code);

    /**
     * Deletes a local scene by its id with a form-encoded POST of the token and id, and the server
     * answers with a Boolean in BaseResponse. It pairs with addScene and modifyScene, which use
     * the same localScene path prefix but send their fields through a FieldMap.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/localScene/delete.do")
    Observable<BaseResponse<Boolean>> deleteScene( @Field("token") String token, @Field("id") long id);

    /**
     * 修改设备所在的房间id
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/modifyHomeId.do")
    Observable<BaseResponse<Boolean>> modifyDeviceRoom(@Field("token") String token, @Field("param") String param);

    /**
     * 删除智能面板的按键绑定
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/sceneControllerBinding/delete.do")
    Observable<BaseResponse<Boolean>> deleteLiquid(@Field("token") String token, @Field("id") String id);

    /**
     * 版本信息与安装包下载地址
     */
    static String VERSION_INFO = "https://downloads.example/application/android/download/versionInfo.xml";
    /**
     * Interface fields are implicitly public, static and final, so both strings are constants.
     * They are absolute addresses, not relative to the Retrofit base URL, and no request
     * annotation here uses them. VERSION_APK ends with a slash, so a file name can be appended
     * directly. VERSION_INFO is that same directory followed by the XML file name, so moving one
     * address without the other makes them point to different places.
     */
    static String VERSION_APK = "https://downloads.example/application/android/download/";

}
