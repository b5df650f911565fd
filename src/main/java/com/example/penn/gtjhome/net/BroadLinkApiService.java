/*
 * Declares the Retrofit contract for the app's smart-home backend, together with a group of
 * camera-service calls and a weather call. Retrofit generates the implementation, and each
 * Observable-returning method sends its request only when the Observable is subscribed. Backend
 * calls use relative paths resolved against the base URL configured on the Retrofit instance, and
 * most of them carry the session token as a form field or query entry. Parameters travel in one of
 * two ways: as @FormUrlEncoded @Field values in the request body, or as @QueryMap entries appended
 * to the URL query string. Camera calls have no fixed path, so the caller passes the full address
 * through @Url and authenticates with a separate accessToken field.
 */
package com.example.penn.gtjhome.net;

import com.example.penn.gtjhome.bean.AssistantBean;
import com.example.penn.gtjhome.bean.FingerprintBean;
import com.example.penn.gtjhome.bean.InfraredBtnBean;
import com.example.penn.gtjhome.bean.PowerChartBean;
import com.example.penn.gtjhome.bean.ScenePanelButton;
import com.example.penn.gtjhome.bean.SharedAccountBean;
import com.example.penn.gtjhome.bean.UserMessageBean;
import com.example.penn.gtjhome.bean.WeatherBean;
import com.example.penn.gtjhome.bean.ez.EzChildAccountBean;
import com.example.penn.gtjhome.bean.ez.EzChildAccountTokenBean;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.bean.ez.EzCreateAccountBean;
import com.example.penn.gtjhome.bean.ez.EzPicUrlBean;
import com.example.penn.gtjhome.bean.ez.EzStatusBean;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.DeviceLog;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.User;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BroadLinkApiService {
    /**
     * Absolute address of the XML version descriptor. As an interface field it is implicitly
     * public static final, and no annotation in this interface uses it, so callers read it
     * directly.
     */
    String VERSION_INFO="https://app-files.example/application/android/download/versionInfo.xml";
    /**
     * Download directory prefix ending in a slash, so a caller appends an APK file name to it to
     * form the full download address.
     */
    String VERSION_APK="https://app-files.example/application/android/download/";


    /**
     * 登录
     * @param password
     * @param account
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/login.do")
    Observable<BaseResponse<User>> login(@Field("sourceId") String sourceId, @Field("sourceType") int sourceType,
                                         @Field("password") String password, @Field("account") String account,
                                         @Field("openId") String openId, @Field("type") int type);

    /**
     * 查看家
     * @param appUserId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/home/list.do")
    Observable<BaseResponse<List<Home>>> listHome(@Field("appUserId") int appUserId, @Field("token") String token);

    /**
     * 根据家id查所有房间
     * @param homeId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/room/list.do")
    Observable<BaseResponse<List<Room>>> listRoom(@Field("homeId") int homeId, @Field("token") String token);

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

    /**
     * 修改家
     * @param params
     * @return
     */
    @POST("smarthome-api/api/home/modify.do")
    Observable<BaseResponse<Boolean>> modifyHome(@QueryMap Map<String,Object> params);

    /**
     * 删除家
     * @param params
     * @return
     */
    @POST("smarthome-api/api/home/delete.do")
    Observable<BaseResponse<Boolean>> deleteHome(@QueryMap Map<String,Object> params);

    /**
     * 根据家id查zigbee设备列表
     * @param homeId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/zigbee/list.do")
    Observable<BaseResponse<List<Device>>> listZigbee(@Field("homeId") int homeId, @Field("token") String token);
    /**
     * 根据家id查wifi设备列表
     * @param homeId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/wifi/list.do")
    Observable<BaseResponse<List<Device>>> listWifi(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 根据家id查红外设备列表
     * @param homeId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/list.do")
    Observable<BaseResponse<List<Device>>> listInfraredDevice(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 根据网关id查所有zigbee wifi 红外设备列表（有电池温湿度）
     * @param gatewayId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/gateway/list.do")
    Observable<BaseResponse<List<Device>>> listGatewayDevices(@Field("gatewayId") long gatewayId, @Field("token") String token);

    /**
     * 根据家id查所有zigbee wifi 红外设备列表
     * @param homeId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/home/list.do")
    Observable<BaseResponse<List<Device>>> listHomeDevices(@Field("homeId") long homeId, @Field("token") String token);

    /**
     * 添加设备
     * @param params
     * @return
     */
    @POST("smarthome-api/api/device/add.do")
    Observable<BaseResponse<List<Device>>> addDevice(@QueryMap Map<String,Object> params);

    /**
     * 修改设备
     * @param params
     * @return
     */
    @POST("smarthome-api/api/device/modify.do")
    Observable<BaseResponse<Boolean>> modifyDevice(@QueryMap Map<String,Object> params);

    /**
     * 修改设备所在的房间id
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/modifyHomeId.do")
    Observable<BaseResponse<Boolean>> modifyDeviceRoom(@Field("token") String token, @Field("param") String param);

    /**
     * 添加房间
     * @param token
     * @param homeId
     * @param name
     * @param imgUrl
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/room/add.do")
    Observable<BaseResponse<Boolean>> addRoom(@Field("token") String token, @Field("homeId") long homeId,
                                           @Field("name") String name, @Field("imgUrl") String imgUrl);

    /**
     * 修改房间
     * @param token
     * @param roomId
     * @param imgUrl
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/room/modify.do")
    Observable<BaseResponse<Boolean>> modifyRoom(@Field("token") String token, @Field("roomId") long roomId, @Field("name") String name,
                                              @Field("imgUrl") String imgUrl);

    /**
     * 删除房间
     * @param token
     * @param roomId
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/room/delete.do")
    Observable<BaseResponse<Boolean>> deleteRoom(@Field("token") String token, @Field("roomId") long roomId);

    /**
     * Detaches a gateway through the home path, sending only token and gatewayId. deleteGateway
     * further down uses the gateway path and also sends homeId.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/home/deleteGateway.do")
    Observable<BaseResponse<Boolean>> unbindingGateway(@Field("token") String token, @Field("gatewayId") long gatewayId);

    /**
     * 删除设备
     * @param deviceId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/delete.do")
    Observable<BaseResponse<Boolean>> deleteDevice(@Field("deviceId") long deviceId, @Field("token") String token);

    /**
     * 查看智能面板的按键信息
     * @param deviceId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/sceneControllerBinding/list.do")
    Observable<BaseResponse<List<ScenePanelButton>>> listLiquid(@Field("token") String token, @Field("deviceId") long deviceId);

    /**
     * 删除智能面板的按键绑定
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/sceneControllerBinding/delete.do")
    Observable<BaseResponse<Boolean>> deleteLiquid(@Field("token") String token, @Field("id") String id);

    @POST("smarthome-api/api/sceneControllerBinding/add.do")
    Observable<BaseResponse<Boolean>> addLiquid(@QueryMap Map<String,Object> params);

    /**
     * Sends a device command as a GET, with every map entry in the query string. configSceneDevice
     * posts to this same path but expects String data instead of Boolean.
     */
    @GET("smarthome-api/command/cmdDeal.do")
    Observable<BaseResponse<Boolean>> cmdDeal(@QueryMap Map<String,Object> params);

    /**
     * Command dispatch under the same command path family as cmdDeal, also a GET built only from
     * query parameters. The result is the backend's Boolean envelope.
     */
    @GET("smarthome-api/command/cmdSend.do")
    Observable<BaseResponse<Boolean>> cmdSend(@QueryMap Map<String,Object> params);

    @GET("smarthome-api/command/cmdDealClear.do")
    Observable<BaseResponse<Boolean>> cmdDealClear(@QueryMap Map<String,Object> params);

    /**
     * 修改用户基本信息
     * @param token
     * @param userId
     * @param password
     * @param userName
     * @param headImg
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/modify.do")
    Observable<BaseResponse<User>> modifyUser(@Field("token") String token, @Field("appUserId") int userId,
                                           @Field("password") String password, @Field("nickName") String userName,
                                           @Field("imgUrl") String headImg);

    /**
     * 注册
     * @param account
     * @param password
     * @param authCode
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/register.do")
    Observable<BaseResponse<String>> register(@Field("account") String account, @Field("password") String password,
                                               @Field("code") String authCode, @Field("openId") String thirdId, @Field("type") int type);

    /**
     * Creates one infrared button and returns the created InfraredBtnBean. getInfraredBtnList
     * later lists buttons by infraredDeviceId, so the map must identify the owning infrared
     * device.
     */
    @POST("smarthome-api/api/infraredDevice/button/add.do")
    Observable<BaseResponse<InfraredBtnBean>> addInfraredBtn(@QueryMap Map<String,Object> params);

    /**
     * Registers an infrared device from query parameters and returns only a Boolean. addDevice, by
     * contrast, returns the resulting Device list.
     */
    @POST("smarthome-api/api/infraredDevice/add.do")
    Observable<BaseResponse<Boolean>> addInfraredDevice(@QueryMap Map<String,Object> params);

    /**
     * 添加非zigbee和wifi设备
     * @param token
     * @param gatewayId
     * @param type
     * @param wifiMac
     * @param wifiIp
     * @param name
     * @param imagePath
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/device/add.do")
    Observable<BaseResponse<Boolean>> addWifiDevice(@Field("gatewayId") long gatewayId, @Field("token") String token,
                                               @Field("type") String type, @Field("wifiMac") String wifiMac,
                                               @Field("wifiIp") String wifiIp, @Field("name") String name,
                                               @Field("imgUrl") String imagePath);

    /**
     * 修改密码
     * @param account
     * @param password
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/resetPassword.do")
    Observable<BaseResponse<String>> resetPassword(@Field("account") String account, @Field("password") String password, @Field("code") String code);
    //查看摄像头的授权码
    @FormUrlEncoded
    @POST("smarthome-api/api/viewAuthcode/getCode.do")
    Observable<BaseResponse<String>> getVideoCode(@Field("token") String token, @Field("serialNum") String deviceSerial);

    /**
     * Updates the camera authorization code for a serial number, the write side of getVideoCode.
     * The Java parameter named images is sent under the wire name verificationCode.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/viewAuthcode/updateCode.do")
    Observable<BaseResponse<String>> updateVideoCode(@Field("token") String token, @Field("serialNum") String deviceSerial,
                                                @Field("verificationCode") String images);

    /**
     * 获取验证码
     * @param phoneNumber
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/getSmsCode.do")
    Observable<BaseResponse<String>> getSmsCode(@Field("phoneNumber") String phoneNumber);


    /**
     * Stores a camera child-account id for one user and home. It posts under the same token path
     * family as getEzChildAccountId, which reads by the same appUserId and homeId pair. homeId is
     * a long here, while appUserId stays an int.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/ezviz/token/deal.do")
    Observable<BaseResponse<Boolean>> saveEzChildAccountId(@Field("token") String token, @Field("appUserId") int appUserId,
                                                           @Field("ezvizId") String ezvizId, @Field("homeId") long homeId);



    /**
     * 获取设备当前时间的日志
     * @param token
     * @param gatewayMac
     * @param deviceMac
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/security/log/single.do")
    Observable<BaseResponse<List<DeviceLog>>> getDeviceLog(@Field("token") String token, @Field("gatewayMac") String gatewayMac, @Field("deviceMac") String deviceMac);

    /**
     * 获取计量设备的日志
     * @param token
     * @param zigbeeMac
     * @param createTime
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/metering/log/single.do")
    Observable<BaseResponse<List<PowerChartBean>>> getMeasurePowerLog(@Field("token") String token, @Field("zigbeeMac") String zigbeeMac, @Field("createTime") String createTime);

    /**
     * Lists joint-control relations that start from one device channel. The Java parameters
     * deviceMac and deviceNum go out as startDeviceMac and startDeviceNum, so the lookup is always
     * from the starting side of a relation.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/jointControlRelation/get.do")
    Observable<BaseResponse<List<JointControl>>> getJointControl(@Field("token") String token, @Field("startDeviceMac") String deviceMac, @Field("startDeviceNum") String deviceNum);

    /**
     * Links a start device channel to an end device channel. Ids are sent as longs, while MACs,
     * channel numbers and odIndex are sent as strings. All seven relation fields travel in one
     * form body, and any null among them is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/jointControlRelation/add.do")
    Observable<BaseResponse<String>> addJointControl(@Field("token") String token, @Field("startDeviceId") long startDeviceId
            , @Field("endDeviceId") long endDeviceId, @Field("startDeviceMac") String startDeviceMac, @Field("endDeviceMac") String endDeviceMac
            , @Field("startDeviceNum") String startDeviceNum, @Field("endDeviceNum") String endDeviceNum, @Field("odIndex") String odIndex);

    /**
     * Removes a relation by its id and also sends startDeviceMac, matching the key that
     * getJointControl uses to list relations.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/jointControlRelation/delete.do")
    Observable<BaseResponse<String>> deleteJointControl(@Field("token") String token, @Field("id") long id
            , @Field("startDeviceMac") String startDeviceMac);

    /**
     * Checks the current session, sending only the token and returning a Boolean envelope.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/validateUserState.do")
    Observable<BaseResponse<Boolean>> validateUserState(@Field("token") String token);

    /**
     * Ends the session by account name alone; no token field is sent with this request.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/logout.do")
    Observable<BaseResponse<Boolean>> logout(@Field("account") String account);

    /**
     * 绑定第三方账号
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/bindThreadAccount.do")
    Observable<BaseResponse<Boolean>> bindThreadAccount(@Field("token") String type, @Field("openId") String account,
                                                   @Field("type") int type2);

    /*根据类型查询消息*/
    @FormUrlEncoded
    @POST("smarthome-api/api/message/list.do")
    Observable<BaseResponse<List<UserMessageBean>>> userMessage(@Field("token") String token, @Field("userId") long userId,
                                                                @Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                                                @Field("messageType") int messageType);

    /**
     * Adds another account as a sharer of a home, confirmed by code. homeId is sent as a String
     * here, while most home-scoped calls take an int or a long, so callers convert before calling.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/addChildUser.do")
    Observable<BaseResponse<Boolean>> shareOtherAccount(@Field("token") String token, @Field("appUserId") int appUserId,
                                                   @Field("homeId") String homeId, @Field("childAccount") String childAccount,
                                                   @Field("code") String code);

    /*共享他人，已共享的成员列表*/
    @FormUrlEncoded
    @POST("smarthome-api/api/user/childUserList.do")
    Observable<BaseResponse<List<SharedAccountBean>>> sharedAccountList(@Field("token") String token,
                                                                   @Field("homeId") String homeId);

    /**
     * Removes a shared member, identified by homeId as a String and by childAccount, the same
     * value passed to shareOtherAccount.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/delChildUser.do")
    Observable<BaseResponse<Boolean>> delShareAccount(@Field("token") String token, @Field("homeId") String homeId,
                                                 @Field("childAccount") String childAccount);

    /**
     * Hands a home over to another account, confirmed by code. Unlike the sharing calls, homeId is
     * a long here.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/transferHome.do")
    Observable<BaseResponse<Boolean>> transferHome(@Field("token") String token, @Field("appUserId") int appUserId,
                                                   @Field("homeId") long homeId, @Field("transferAccount") String transferAccount,
                                                   @Field("code") String code);

    /**
     * 查询用户的语音助手列表
     * @param token
     * @param appUserId
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/relationSpeaker/getRelationSpeaker.do")
    Observable<BaseResponse<List<AssistantBean>>> getAssistants(@Field("token") String token, @Field("appUserId") int appUserId);

    /**
     * 更新关联音箱
     * @param token
     * @param voiceType
     * @param list
     * @param timer
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/user/updateRokidAndAISpeak.do")
    Observable<BaseResponse<Boolean>> updateAssistants(@Field("token") String token, @Field("voiceType") int voiceType,
                                                  @Field("selectList") String list,
                                                  @Field("noSelectList") String timer);
    /**
     * 查询家下的联动场景列表
     * @param token
     * @param homeId
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/localScene/list.do")
    Observable<BaseResponse<List<Scene>>> listLocalScene(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 查询家下的自动场景列表
     * @param homeId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/automate/list.do")
    Observable<BaseResponse<List<AutoScene>>> listAutomate(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 查询网关信息
     * @param homeId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/gateway/list.do")
    Observable<BaseResponse<List<GateWay>>> listGateway(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * 绑定网关
     * @param homeId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/gateway/add.do")
    Observable<BaseResponse<GateWay>> addGateway( @Field("homeId") int homeId, @Field("token") String token,
                                                  @Field("zigbeeMac") String zigbeeMac, @Field("wifiMac") String wifiMac,
                                                  @Field("wifiIp") String wifiIp, @Field("name") String gatewayName,
                                                  @Field("zdrwbz") String gatewayType, @Field("imgUrl") String photoPath);

    /**
     * 修改网关
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/gateway/modify.do")
    Observable<BaseResponse<GateWay>> modifyGateway(@Field("token") String token, @Field("gatewayId") long id,
                                                    @Field("wifiIp") String ip, @Field("name") String name,
                                                    @Field("zdrwbz") String zdrwbz);

    /**
     * 删除网关
     * @param token
     * @param homeId
     * @param gatewayId
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/gateway/delete.do")
    Observable<BaseResponse<Boolean>> deleteGateway(@Field("token") String token, @Field("homeId") int homeId,
                                                    @Field("gatewayId") long gatewayId);

    /**
     * 指纹
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/fingerprint/add.do")
    Observable<BaseResponse<FingerprintBean>> addFingerprint(@Field("token") String token, @Field("deviceId") String deviceId,
                                                             @Field("number") String number, @Field("name") String name,
                                                             @Field("sceneId") String sceneId);

    /**
     * Deletes a fingerprint by its id, passed as a String, the same form modifyFingerprint uses.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/fingerprint/delete.do")
    Observable<BaseResponse<Boolean>> deleteFingerprint(@Field("token") String token, @Field("id") String id);

    /**
     * Sends the same number, name and sceneId fields as addFingerprint, but targets the record by
     * id instead of deviceId, and returns the updated FingerprintBean.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/fingerprint/modify.do")
    Observable<BaseResponse<FingerprintBean>> modifyFingerprint(@Field("token") String token, @Field("id") String id,
                                                                @Field("number") String number, @Field("name") String name,
                                                                @Field("sceneId") String sceneId);

    /**
     * Lists the fingerprints of one device, with deviceId passed as a String.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/fingerprint/list.do")
    Observable<BaseResponse<List<FingerprintBean>>> listFingerprint(@Field("token") String token, @Field("deviceId") String deviceId);

    /**
     * 自动任务
     * @param params
     * @return
     */
    @POST("smarthome-api/api/automate/add.do")
    Observable<BaseResponse<AutoScene>> addAuto( @QueryMap Map<String,Object> params);

    /**
     * Query-map counterpart of addAuto. It returns the resulting AutoScene, so the caller can
     * refresh its copy from the response.
     */
    @POST("smarthome-api/api/automate/modify.do")
    Observable<BaseResponse<AutoScene>> modifyAuto( @QueryMap Map<String,Object> params);

    /**
     * Deletes an automation by its long id, using a form body instead of a query map.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/automate/delete.do")
    Observable<BaseResponse<Boolean>> deleteAuto( @Field("token") String token, @Field("id") long id);

    /**
     * 普通场景
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/show/scene/list.do")
    Observable<BaseResponse<List<Scene>>> listHomeScene(@Field("homeId") int homeId, @Field("token") String token);

    /**
     * Acts on a shown scene by sceneId and sceneType. The Java parameter deviceData is sent under
     * the wire name dealType.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/show/scene/deal.do")
    Observable<BaseResponse<Boolean>> commonScene(@Field("token") String token, @Field("sceneId") long sceneId, @Field("sceneType") int sceneType,
                                            @Field("dealType") String deviceData);

    /**
     * Posts to the same command path as the GET cmdDeal, but with query parameters and a String
     * data field. Callers must use the method whose response type they parse.
     */
    @POST("smarthome-api/command/cmdDeal.do")
    Observable<BaseResponse<String>> configSceneDevice(@QueryMap Map<String,Object> params);


    /**
     * 添加删除联动场景
     * @param params
     * @return
     */
    @POST("smarthome-api/api/localScene/add.do")
    Observable<BaseResponse<Scene>> addScene(@QueryMap Map<String,Object> params);

    /**
     * Updates a linked scene from query parameters and returns the resulting Scene, mirroring
     * addScene.
     */
    @POST("smarthome-api/api/localScene/modify.do")
    Observable<BaseResponse<Scene>> modifyScene(@QueryMap Map<String,Object> params);

    /**
     * Deletes a linked scene by its long id through a form body.
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/localScene/delete.do")
    Observable<BaseResponse<Boolean>> deleteScene( @Field("token") String token, @Field("id") long id);

    /**
     * 获取摄像头的accessToken
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/ezvizUser/token/get.do")
    Observable<BaseResponse<String>> getEzAccessToken(@Field("token") String token);

    /**
     * 获取家庭对应的摄像头子账户信息
     * @param token
     * @param userId
     * @param homeId
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/ezviz/token/get.do")
    Observable<BaseResponse<EzChildAccountBean>> getEzChildAccountId(@Field("token") String token, @Field("appUserId") int userId,@Field("homeId") long homeId);


    /**
     * 以家庭为单位，创建宜赛瑞子账户体系，用于摄像头视频通话使用
     * @param url
     * @return EzCreateAccountBean
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzCreateAccountBean>> createEzChildAccount(@Url String url, @Field("accessToken") String accessToken, @Field("accountName") String accountName, @Field("password") String password);

    /**
     * 获取家庭相关的子账户信息，主要用于用户授权之类相关
     * @param url
     * @return
     */

    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzChildAccountTokenBean>> getEzChildAccountToken(@Url String url, @Field("accessToken") String accessToken, @Field("accountId") String accountId);


    /**
     * 以家庭为单位，获取子账户下的设备列表
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<List<EzChildDeviceBean>>> getEzChildDevices(@Url String url, @Field("accessToken") String accessToken);


    /**
     *  更新设备名称
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzPicUrlBean>> modifyEzDeviceName(@Url String url, @Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("deviceName") String deviceName);

    /**
     *  删除设备
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse> deleteEzDevice(@Url String url, @Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);

    /**
     * Adds a camera by serial and validateCode at a caller-supplied URL. It uses the raw
     * EzBaseResponse, so no typed data payload is parsed.
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse> addEzDevice(@Url String url, @Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("validateCode") String validateCode);

    /**
     *  获取设备图片地址
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzPicUrlBean>> getEzDevicePicUrl(@Url String url, @Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo);

    /**
     * Reads a camera's status at a caller-supplied URL and parses the result into EzStatusBean.
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzStatusBean>> getEzMobileStatus(@Url String url, @Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);

    /**
     * Writes the same status that getEzMobileStatus reads. enable is passed as a String, so the
     * caller supplies the exact text value.
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse<EzStatusBean>> setEzMobileStatus(@Url String url, @Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("enable") String enable);

    /**
     * Sends a policy statement for an account. The Java parameter deviceSerial goes out under the
     * wire name accountId.
     */
    @FormUrlEncoded
    @POST
    Observable<EzBaseResponse> setEzDevicePolicy(@Url String url, @Field("accessToken") String accessToken, @Field("accountId") String deviceSerial, @Field("statement") String statement);

    /**
     * Fetches weather from a full caller-built URL. The result is a bare WeatherBean with no
     * backend envelope, so no success-code check applies.
     */
    @GET
    Observable<WeatherBean> getWeather(@Url String weather);

    /**
     * 获取阿里云最新的授权信息
     */
    @GET("smarthome-api/api/ali/oss/oss_token")
    Call<String> getOssToken();



    /**
     * 修改红外设备信息
     * @param params
     * @return
     */
    @POST("smarthome-api/api/infraredDevice/modify.do")
    Observable<BaseResponse<Boolean>> modifyInfraredDevice(@QueryMap Map<String,Object> params);


    /**
     * 删除红外设备
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/delete.do")
    Observable<BaseResponse<Boolean>> deleteInfraredDevice(@Field("id") long id, @Field("token") String token);

    /**
     * 按钮列表
     * @param token
     * @param deviceId
     * @return
     */
    @FormUrlEncoded
    @POST("smarthome-api/api/infraredDevice/button/list.do")
    Observable<BaseResponse<List<InfraredBtnBean>>> getInfraredBtnList(@Field("token") String token, @Field("infraredDeviceId") long deviceId);

    /**
     * Creates or updates one central air conditioner, keyed by deviceMac. Its settings travel as a
     * single deviceMessage string, and the Boolean envelope reports only whether the call
     * succeeded.
     */
    @POST("smarthome-api/api/airConditioner/addorupdate.do")
    @FormUrlEncoded
    Observable<BaseResponse<Boolean>> addorupdateCenterAC(@Field("token") String token, @Field("deviceMac") String deviceMac
            , @Field("deviceMessage")String deviceMessage);

    /**
     * Lists central air-conditioner data for a MAC as a single String in the envelope, which the
     * caller must parse itself.
     */
    @POST("smarthome-api/api/airConditioner/list.do")
    @FormUrlEncoded
    Observable<BaseResponse<String>> centerAcList(@Field("token") String token, @Field("deviceMac") String deviceMac);
}
