/*
 * Feeds the home screen: most getters return ObjectBox live queries over homes, rooms, scenes,
 * gateways and switch devices, and several also call a repository load for the same home's data.
 * Weather comes from a Retrofit call into a plain LiveData. The selected home is written onto the
 * current User record, found by the id kept in SPUtil under "lasted_user_id". Repositories are
 * injected through the constructor, while the box store comes from ObjectBox.get().
 */
package com.example.penn.gtjhome.ui.index.home;

import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.weather.WeatherNewBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Home_;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Room_;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.example.penn.gtjhome.source.repository.HomeRepository;
import com.example.penn.gtjhome.source.repository.RoomRepository;
import com.example.penn.gtjhome.source.repository.SceneRepository;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.objectbox.query.QueryFilter;
import io.reactivex.functions.Consumer;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

public class HomeViewModel extends ViewModel {
    private HomeRepository mHomeRepository;
    private RoomRepository mRoomRepository;
    private SceneRepository mSceneRepository;
    private DeviceRepository mDeviceRepository;
    private GatewayRepository mGatewayRepository;

    private MutableLiveData<Home> selectedHomeLiveData;

    /**
     * Taken from the app-wide ObjectBox store; every query here opens its box from it.
     */
    private BoxStore boxStore;

    public HomeViewModel(HomeRepository mHomeRepository, RoomRepository mRoomRepository,
                         SceneRepository mSceneRepository, DeviceRepository mDeviceRepository,
                         GatewayRepository mGatewayRepository) {
        this.mHomeRepository = mHomeRepository;
        this.mRoomRepository = mRoomRepository;
        this.mSceneRepository = mSceneRepository;
        this.mDeviceRepository = mDeviceRepository;
        this.mGatewayRepository = mGatewayRepository;

        boxStore = ObjectBox.get();
    }

    public Home getHomeById(long homeId) {
        return mHomeRepository.getHomeById(homeId);
    }


    /**
     * Created lazily on first request and kept for the ViewModel's lifetime, so all callers share
     * one instance.
     */
    public MutableLiveData<Home> getSelectedHomeLiveData() {
        if (selectedHomeLiveData == null) {
            selectedHomeLiveData = new MutableLiveData<>();
        }
        return selectedHomeLiveData;
    }

    private ObjectBoxLiveData<Home> homeLiveData;

    /**
     * The query is built once and cached, yet each call also starts a home reload through
     * getHomes.
     */
    public ObjectBoxLiveData<Home> getHomeLiveData() {
        Box<Home> box = boxStore.boxFor(Home.class);
        if (homeLiveData == null) {
            // The user id is read only when the query is first built, so a later change of user
            // does not change which homes this cached query matches.
            long userId = SPUtil.getLong("lasted_user_id");
            // Results come ordered by createTime, then the comparator sorts them by ascending
            // appUserHomeRelation; for example, relations 2 and 1 put the home with 1 first.
            Query<Home> query = box.query().equal(Home_.userId, userId).sort(new Comparator<Home>() {
                @Override
                public int compare(Home o1, Home o2) {
                    return o1.getAppUserHomeRelation() - o2.getAppUserHomeRelation();
                }
            }).order(Home_.createTime).build();
            homeLiveData = new ObjectBoxLiveData<>(query);
        }
        getHomes(new HomeRemoteDataSource.LoadHomeListener() {
            @Override
            public void loadSuccess(List<Home> homes) {

            }

            @Override
            public void loadError() {

            }
        });
        return homeLiveData;
    }

    public void getHomes(final HomeRemoteDataSource.LoadHomeListener listener) {
        mHomeRepository.loadHomes(listener);
    }

    /**
     * Unlike getHomeLiveData, this builds a new query on each call, matching at most the one home
     * with this id that belongs to the stored user.
     */
    public ObjectBoxLiveData<Home> getSelectedHomeLiveData(long selected_home_id) {
        Box<Home> box = boxStore.boxFor(Home.class);
        long userId = SPUtil.getLong("lasted_user_id");
        Query<Home> query = box.query().equal(Home_.userId, userId)
                .equal(Home_.id, selected_home_id)
                .build();
        return new ObjectBoxLiveData<>(query);

    }

    /**
     * Only devices on this gateway whose switchState is "01" reach the filter below.
     */
    public ObjectBoxLiveData<Device> getSwitchDeviceLiveData(long mGatewayId) {

        Box<Device> box = boxStore.boxFor(Device.class);
        final String[] deviceType = {"05", "06", "07"};

        Query<Device> query = box.query().equal(Device_.gatewayIdX, mGatewayId)
                .equal(Device_.switchState, "01")
                .filter(new QueryFilter<Device>() {
                    @Override
                    public boolean keep(Device entity) {
                        if (TextUtils.equals("0FAA", entity.getOdIndex())) {
                            // && binds tighter than ||, so this reads as (type 05–08 and
                            // productType containing "02" or "04") or (type 8A and productType
                            // containing "09_"); for example, type "06" with productType "1_02"
                            // passes, while "8A" with "1_02" does not.
                            if ((TextUtils.equals("05", entity.getDeviceType()) ||
                                    TextUtils.equals("06", entity.getDeviceType()) ||
                                    TextUtils.equals("07", entity.getDeviceType()) ||
                                    TextUtils.equals("08", entity.getDeviceType()))
                                    && (entity.getProductType().contains("02") || entity.getProductType().contains("04"))

                                    ||
                                    (TextUtils.equals("8A", entity.getDeviceType()))
                                            && entity.getProductType().contains("09_")) {
                                return true;
                            }
                        } else if (TextUtils.equals("0FAB", entity.getOdIndex())) {

                            // A device whose odIndex equals "0FAB" passes.
                            return true;
                        }
                        // Any other odIndex, and any 0FAA device that fails the type test, is
                        // dropped.
                        return false;
                    }
                })
                .build();
        return new ObjectBoxLiveData<>(query);
    }

    /**
     * Live list of every gateway in the home; unlike rooms and scenes, no reload is started.
     */
    public ObjectBoxLiveData<GateWay> getGateWayLiveData(long homeId) {
        Box<GateWay> box = boxStore.boxFor(GateWay.class);
        Query<GateWay> query = box.query().equal(GateWay_.homeIdX, homeId).build();
        return new ObjectBoxLiveData<>(query);
    }

    /**
     * Builds a room query ordered by createTime and starts a room reload for the same home before
     * returning it.
     */
    public ObjectBoxLiveData<Room> getRoomLiveData(long homeId, LifecycleProvider<FragmentEvent> lifecycleProvider) {
        Box<Room> box = boxStore.boxFor(Room.class);
        Query<Room> query = box.query().equal(Room_.homeIdX, homeId).order(Room_.createTime).build();
        ObjectBoxLiveData<Room> txLiveData = new ObjectBoxLiveData<>(query);
        getRooms(homeId, lifecycleProvider);
        return txLiveData;
    }

    public void getRooms(long mHomeId, LifecycleProvider<FragmentEvent> lifecycleProvider) {
        // The home id is narrowed to int, so ids beyond int range wrap before they reach the
        // repository.
        mRoomRepository.loadRooms((int) mHomeId);
    }


    /**
     * Only scenes flagged isShow == 1 appear, in ascending sort order, but the reload started here
     * is the full scene list rather than loadCommonScenes.
     */
    public ObjectBoxLiveData<Scene> getCommonSceneLiveData(long homeId) {
        Box<Scene> box = boxStore.boxFor(Scene.class);
        Query<Scene> query = box.query().equal(Scene_.homeIdX, homeId)
                .equal(Scene_.isShow, 1)
                .order(Scene_.sort)
                .build();

        getAllScenes(homeId);
        return new ObjectBoxLiveData<>(query);
    }

    public void getCommonScenes(long mHomeId) {
        mSceneRepository.loadCommonScenes((int) mHomeId);
    }

    public void getAllScenes(long mHomeId) {
        mSceneRepository.loadScenes((int) mHomeId);
    }

    public void setScenesSort(List<Scene> scenesSort) {
        mSceneRepository.setScenesSort(scenesSort);
    }

    public void loadAllDevices(long mHomeId, long roomId, LifecycleProvider<FragmentEvent> provider, CommonCallback callback) {
        mDeviceRepository.loadAllDevices(mHomeId, roomId, provider, callback);
    }

    private MutableLiveData<WeatherNewBean> weather;

    /**
     * Lazily creates the holder that loadWeather fills; call this before loadWeather, which writes
     * to weather without a null check.
     */
    public LiveData<WeatherNewBean> getWeather() {
        if (weather == null) {
            weather = new MutableLiveData<>();
        }
        return weather;
    }

    /**
     * The city code is appended to the request URL as-is.
     */
    public void loadWeather(LifecycleProvider<FragmentEvent> lifecycleProvider, String cityCode) {
        // Results arrive on the main thread. The subscription is disposed when the provider emits
        // FragmentEvent.DESTROY.
        RetrofitClient.getWeatherApiService()
                .getRespWeather("http://wthrcdn.etouch.cn/WeatherApi?city=" + cityCode)
                .compose(RxTransformer.observeOnToMain())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<WeatherNewBean>() {
                    @Override
                    public void accept(WeatherNewBean respWeatherBean) throws Exception {
                        // setValue runs on the main thread because of observeOnToMain above, and
                        // it replaces any earlier value.
                        weather.setValue(respWeatherBean);
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the stack trace is printed and the message is toasted;
                        // weather keeps its previous value.
                        throwable.printStackTrace();
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 获取当前城市
     */
    public void getCity(Location location, EasyCommonCallback callback) {
        // Latitude and longitude are joined with a comma into the location parameter.
        String url = "http://api.map.baidu.com/geocoder?output=json" + "&location=" + location.getLatitude() +
                "," + location.getLongitude() + "&key=YOUR_API_KEY";
        RetrofitClient.getApiService().getCurrentCity(url)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 记录当前用户选择的家庭
     */
    public void selectCurrentHome(Home mHome) {

        // Depends on a User stored under the id in "lasted_user_id"; the record is read, its
        // selectedHomeId is set to the home's id, and it is written back with put.
        Box<User> userDao = boxStore.boxFor(User.class);
        User user = userDao.get(SPUtil.getLong("lasted_user_id"));
        user.setSelectedHomeId(mHome.id);
        userDao.put(user);
    }


    /**
     * Read from the local data source singleton rather than from the box, and may be null.
     */
    @Nullable
    public Home getCurrentHome() {
        return HomeLocalDataSource.getInstance().getHome();
    }

    /**
     * Delegates to the scene repository, which reports the outcome through commonCallback.
     */
    public void executeScene(int sceneId, CommonCallback commonCallback) {
        mSceneRepository.executeScene(sceneId, commonCallback);
    }

    public void setGateWayDefend(GateWay gateWay) {
        mGatewayRepository.setGateWayDefend(gateWay);
    }
}
