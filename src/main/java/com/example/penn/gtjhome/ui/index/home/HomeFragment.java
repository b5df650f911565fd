/*
 * Drives the home dashboard: pick a home, then show its gateway arm state, room device tabs,
 * reorderable common scenes, a switch-device lamp indicator and local weather. The home-list
 * LiveData from HomeViewModel, a home picked in the popup, a pull-to-refresh or an
 * RxRefreshHomeEvent all lead into initHome. initHome drops the observers of the previous home and
 * attaches new ones for the selected home, gateway, rooms, scenes and devices. Those loaders share
 * the loadingCount countdown that closes the loading dialog and then shows the guide. MQTT topic
 * changes go out as RxMqttEvent posts. A one-shot location fix feeds the city into the weather
 * load, and scene drags write new sort values back through the view model.
 */
package com.example.penn.gtjhome.ui.index.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jiguang.share.android.api.AbsPlatform;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.tu.loadingdialog.LoadingDailog;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.weather.Day;
import com.example.penn.gtjhome.bean.weather.WeatherNewBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.mqtt.MyMqttService;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxChangeHomeEvent;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.rx.rxevent.RxRefreshHomeEvent;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.ui.index.home.roomdevice.RoomDevice2Fragment;
import com.example.penn.gtjhome.ui.opendevicelist.OpenDeviceListActivity;
import com.example.penn.gtjhome.ui.room.roomdetail.RoomDetailActivity;
import com.example.penn.gtjhome.ui.selectcommondevice.SelectCommonDeviceActivity;
import com.example.penn.gtjhome.ui.selectcommonscene.SelectCommonSceneActivity;
import com.example.penn.gtjhome.ui.video.cameralist.CameraListActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.NetWorkUtil;
import com.example.penn.gtjhome.util.PhoneInfoUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.diffcallback.SceneDiffCallback;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearHorizontalItemDecoration;
import com.example.penn.gtjhome.view.popupwindow.addmenu.AddMenuPopWindow;
import com.example.penn.gtjhome.view.popupwindow.commondevicemanage.CommonDeviceManagePopupWindow;
import com.example.penn.gtjhome.view.popupwindow.selecthome.SelectHomePopupWindow;
import com.example.widget.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.permission.AndPermission;

import io.objectbox.android.ObjectBoxLiveData;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.statusbar)
    View statusBar;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_video)
    ImageView ivVideo;

    /**
     * Arm/disarm toggle; its selected state mirrors whether the first gateway's defend status
     * equals "01".
     */
    @BindView(R.id.ll_airming)
    LinearLayout llAirming;
    @BindView(R.id.iv_airming_btn)
    ImageView ivAirmingBtn;
    @BindView(R.id.tv_airming)
    TextView tvAirming;
    @BindView(R.id.tv_tem)
    TextView tvTem;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_quality)
    TextView tvQuality;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.srl_home)
    SmartRefreshLayout srlHome;
    @BindView(R.id.tl_room)
    SlidingTabLayout tlRoom;
    @BindView(R.id.vp_room)
    ViewPager vpRoom;
    @BindView(R.id.ll_home_fragment)
    LinearLayout llHomeFragment;

    @BindView(R.id.ll_common_scene_empty)
    LinearLayout llCommonSceneEmpty;
    @BindView(R.id.tv_common_scene_manage)
    TextView tvCommonSceneManage;
    @BindView(R.id.rv_common_scene)
    RecyclerView rvCommonScene;

    @BindView(R.id.tv_room_device_manage)
    TextView tvRoomDeviceManage;

    /**
     * The tag of this view holds the current count of switch devices from the switch observer, or
     * 0; click, long-click and controlLampAnimation all read it.
     */
    @BindView(R.id.iv_lamp)
    ImageView ivLamp;

    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private HomeViewModel viewModel;

    /**
     * Created on the first room emission and then reused; later homes only swap its fragments and
     * titles.
     */
    private HomeRoomVPAdapter roomVPAdapter;
    private AddMenuPopWindow addMenuPopWindow;
    private HomeCommonSceneRVAdapter commonSceneRVAdapter;
    private SelectHomePopupWindow selectHomePopupWindow;
    private DividerLinearHorizontalItemDecoration verticalDividerItemDecoration;
    private ObjectBoxLiveData<Device> switchDeviceLiveData;

    /**
     * Written by the location listener and public static, so other code can read the last city and
     * province without this fragment instance.
     */
    public static String city = "";
    public static String province = "";
    private LoadingDailog loadingDailog;
    /**
     * Number of loaders still pending before the loading dialog closes; initHome sets it to 4 and
     * dismissLoadingDialog counts it down.
     */
    private int loadingCount = 0;
    private AnimationDrawable lampAnimation;
    private CommonDeviceManagePopupWindow commonDeviceManagePopupWindow;
    /**
     * Each of these LiveData fields is replaced on every home change, and the old one has its
     * observers removed first so updates for a previous home cannot reach the views.
     */
    private ObjectBoxLiveData<GateWay> gateWayLiveData;
    ObjectBoxLiveData<Scene> sceneLiveData;
    private ObjectBoxLiveData<Home> selectedHomeLiveData;
    ObjectBoxLiveData<Room> roomLiveData;

    /**
     * Built when the fragment is constructed, with an application-level context, so getLocation
     * and the restart paths can configure and reuse the same client.
     */
    private AMapLocationClient mLocationClient = new AMapLocationClient(AbsPlatform.getApplicationContext());

    /**
     * Stores the home as a Parcelable under the "home" key in the fragment arguments.
     */
    public static HomeFragment newInstance(Home home) {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        bundle.putParcelable("home", home);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Runs before initView, so the dialog, the lamp animation and the airming slide animations
     * exist before any listener or observer can use them.
     */
    @Override
    protected void preInitView() {
        ImmersionBar.with(this)
                .titleBar(statusBar)
                .init();
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.home_wait_loading)).setCancelable(false).setCancelOutside(false).create();
        // setOneShot(false) makes the lamp frames loop until controlLampAnimation or initDevice
        // stops them.
        lampAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_lamp_on_or_off);
        lampAnimation.setOneShot(false);
        // The airming toggle is a two-step slide: dismissAnimation moves the view out, then at its
        // end the label is refreshed and showAnimation brings it back.
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reached only through the airming click, which has already checked that the
                // gateway list is non-empty and written the toggled status. The label therefore
                // shows the new state once the view is off screen.
                GateWay gateWay = gateWayLiveData.getValue().get(0);
                llAirming.setSelected(gateWay.getDefendStatus().equals("01"));
                tvAirming.setText(gateWay.getDefendStatus().equals("01") ? getString(R.string.home_airming_btn_on) : getString(R.string.home_airming_btn_off));

                // The view returns over 600 ms, after the 500 ms exit set in the click handler.
                showAnimation.setDuration(600);
                llAirming.startAnimation(showAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-enables the tap that the click handler disabled, so a second toggle cannot
                // start while either slide is running.
                llAirming.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * initPop must come first because later listeners and the home observer use the popups it
     * creates.
     */
    @Override
    protected void initView() {
        initPop();

        //高德单次定位
        getLocation();

        // Until these are granted, the getLocation call above may produce no fix. So onGranted
        // restarts the one-shot location and, if system location is off, opens its settings with
        // OPEN_LOCATION so onActivityResult can retry.
        String[] requiredPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};
        AndPermission.with(this)
                .runtime()
                .permission(requiredPermissions)
                .onGranted(permissions -> {
                    // The client is set to locate once, so stopping and starting again is how
                    // every path requests a fresh fix.
                    mLocationClient.stopLocation();
                    mLocationClient.startLocation();
                    if (!PhoneInfoUtil.checkLocationState()) {
                        PhoneInfoUtil.openLocation(this, OPEN_LOCATION);
                    }
                })
                .onDenied(permissions -> ToastUtils.showToast("请手动开启权限"))
                .start();

        srlHome.setRefreshHeader(new ClassicsHeader(mContext));
        // Only pull-down refresh is used; load-more is turned off.
        srlHome.setEnableLoadMore(false);

        rvCommonScene.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // 4 dp converted to pixels, used as the divider spacing between scene cards.
        int defaultSpacing = BaseUtil.dp2px(mContext, 4);
        verticalDividerItemDecoration = new DividerLinearHorizontalItemDecoration(mContext, defaultSpacing, R.color.divider_color);
        rvCommonScene.addItemDecoration(verticalDividerItemDecoration);

        commonSceneRVAdapter = new HomeCommonSceneRVAdapter(mContext);
        rvCommonScene.setAdapter(commonSceneRVAdapter);

        // isLongPressDragEnabled returns false, so a drag starts only from the adapter long-click
        // below via startDrag. Resetting from and to to the pressed position means a press with no
        // move leaves from == to, and clearView saves nothing.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvCommonScene);
        commonSceneRVAdapter.setOnItemLongClickListener(new BaseRVAdapter.onItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int pos) {
                itemTouchHelper.startDrag(holder);
                from = pos;
                to = pos;
            }
        });
    }

    @Override
    protected void initViewModel() {
        // The factory receives the application and mProvider, so view-model streams can be tied to
        // this fragment's lifecycle events.
        viewModel = ViewModelProviders.of(this, HomeViewModelFactory.getInstance(JZHomeApplication.getInstance(), mProvider)).get(HomeViewModel.class);
        // The weather observer is attached before any location result arrives, so the first
        // loadWeather call already has a listener.
        getWeather();

        viewModel.getHomeLiveData().observe(this, new Observer<List<Home>>() {
            @Override
            public void onChanged(List<Home> list) {
                // A null list is treated as empty so the popup is cleared rather than keeping
                // stale homes.
                if (list == null) {
                    list = new ArrayList<>();
                }
                selectHomePopupWindow.setHomes(list);
                // The loop runs only when a current home exists. It checks whether that home is
                // still in the list and posts an MQTT subscribe to "fx_" + id for every home whose
                // relation is 1.
                boolean isSelectCurrentHome = false;
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null) {
                    long currentHomeId = currentHome.id;
                    for (Home h : list) {
                        if (!isSelectCurrentHome) {
                            isSelectCurrentHome = h.id == currentHomeId;
                        }
                        if (h.getAppUserHomeRelation() == 1) {
                            RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, "fx_" + h.id));
                        }
                    }
                }
                // Empty list: nothing changes. If the current home is in the list and the
                // selected-home LiveData already holds a value, nothing is reloaded. If it is in
                // the list but not yet observed, it is initialized. Otherwise the first home is
                // picked. Example with homes [id 5, id 9]: current id 9 on the first emission
                // gives initHome(9), and current id 7 gives initHome(5).
                if (list.size() > 0) {
                    if (isSelectCurrentHome) {
                        if (selectedHomeLiveData != null &&
                                selectedHomeLiveData.getValue() != null &&
                                selectedHomeLiveData.getValue().get(0) != null) {
                        } else {
                            initHome(currentHome);
                        }
                    } else {
                        initHome(list.get(0));
                    }

                }
            }
        });
    }

    /**
     * Events are handled on the main thread until DESTROY. A known current home is reinitialized.
     * Otherwise the home list is fetched, and its result arrives through the home LiveData
     * observer, which is why both callbacks are empty.
     */
    @Override
    protected void initRx() {
        RxBus.getRxBus().toFlowable(RxRefreshHomeEvent.class)
                .compose(RxTransformer.observeOnToMainF())
                .compose(mProvider.<RxRefreshHomeEvent>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<RxRefreshHomeEvent>() {
                    @Override
                    public void accept(RxRefreshHomeEvent rxRefreshHomeEvent) throws Exception {
                        Home home = viewModel.getCurrentHome();
                        if (home != null) {
                            initHome(home);
                        } else {
                            viewModel.getHomes(new HomeRemoteDataSource.LoadHomeListener() {
                                @Override
                                public void loadSuccess(List<Home> homes) {
                                }

                                @Override
                                public void loadError() {
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Shows the no-home title and a default wallpaper until the selected-home observer in initHome
     * replaces both; R.mipmap.icon_home_01_wallpaper is passed as the fallback id.
     */
    @Override
    protected void initData() {
        //设置首页标题
        tvTitle.setText(R.string.home_no_selected_home);

        int resId = ResUtil.getResourceID(mContext, "mipmap", "icon_home_04_wallpaper", R.mipmap.icon_home_01_wallpaper);
        llHomeFragment.setBackgroundResource(resId);

    }

    @Override
    protected void bindListener() {
        // A refresh restarts the MQTT service, re-locates, refetches the home list and
        // reinitializes the current home. The spinner is finished by initDevice's callbacks, and
        // it is finished here at once when there is no home, so it never waits on a load that was
        // not started.
        srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //首页进行mqtt重连
                mContext.startService(new Intent(mContext, MyMqttService.class));
                //更新定位
                mLocationClient.stopLocation();
                mLocationClient.startLocation();

                viewModel.getHomes(new HomeRemoteDataSource.LoadHomeListener() {
                    @Override
                    public void loadSuccess(List<Home> homes) {

                    }

                    @Override
                    public void loadError() {
                    }
                });
                Home home = viewModel.getCurrentHome();
                if (home != null) {
                    initHome(home);
                } else {
                    srlHome.finishRefresh();
                }
            }
        });
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHomePopupWindow.show(v);
            }
        });
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CameraListActivity.class);
                startActivity(intent);
            }
        });
        // Checks run in order: a home has been selected, the home's relation is not 1 (limited
        // authority), and a gateway exists. Only then is the view locked and animated and the new
        // status sent.
        llAirming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedHomeLiveData == null) {
                    ToastUtils.showToast(R.string.home_select_home_first);
                    return;
                }
                List<Home> homes = selectedHomeLiveData.getValue();
                if (homes != null && homes.size() > 0) {
                    if (homes.get(0).getAppUserHomeRelation() == 1) {
                        ToastUtils.showToast(R.string.home_limited_authority);
                        return;
                    }
                }

                if (gateWayLiveData == null) {
                    ToastUtils.showToast(R.string.home_no_gateway);
                    return;
                }
                List<GateWay> gateWays = gateWayLiveData.getValue();
                if (gateWays == null || gateWays.isEmpty()) {
                    ToastUtils.showToast(R.string.home_no_gateway);
                    return;
                }
                llAirming.setClickable(false);
                dismissAnimation.setDuration(500);
                v.startAnimation(dismissAnimation);
                GateWay gateWay = gateWays.get(0);
                // Empty status becomes "01", "01" becomes "02", and any other value becomes "01".
                // Example: "02" becomes "01", which the dismiss animation end then shows as the on
                // label.
                gateWay.setDefendStatus(TextUtils.isEmpty(gateWay.getDefendStatus()) ? "01" : gateWay.getDefendStatus().equals("01") ? "02" : "01");
                viewModel.setGateWayDefend(gateWay);
            }
        });

        tvRoomDeviceManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room-device manager, scene manager and add menu share one gate: a current
                // home must exist and its relation must not be 1.
                Home selectedHome = viewModel.getCurrentHome();
                if (selectedHome != null && selectedHome.getAppUserHomeRelation() != 1) {
                    commonDeviceManagePopupWindow.show(tvRoomDeviceManage);
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        tvCommonSceneManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home selectedHome = viewModel.getCurrentHome();
                if (selectedHome != null && selectedHome.getAppUserHomeRelation() != 1) {
                    Intent intent = new Intent(mContext, SelectCommonSceneActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        commonSceneRVAdapter.setOnSceneExecuteListener(new HomeCommonSceneRVAdapter.OnSceneExecuteListener() {
            @Override
            public void onSceneExecute(int pos) {
                // Execution is refused without network, and results are not acted on here since
                // both callbacks are empty.
                if (!NetWorkUtil.isNetworkAvailable(mContext)) {
                    ToastUtils.showToast(R.string.app_common_no_net);
                    return;
                }
                viewModel.executeScene(pos, new CommonCallback() {
                    @Override
                    public void success(String result) {
                    }

                    @Override
                    public void error(String errMsg) {
                    }
                });
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home selectedHome = viewModel.getCurrentHome();
                if (selectedHome != null && selectedHome.getAppUserHomeRelation() != 1) {
                    addMenuPopWindow.show(v);
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        // The empty-scenes placeholder opens the same scene picker as the manage link.
        llCommonSceneEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectCommonSceneActivity.class);
                startActivity(intent);
            }
        });

        //断开mqtt服务，并提示当前开启的开关设备数量
        ivLamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the MQTT service, then reports the switch-device count from the lamp tag.
                // Example: tag 3 fills the format string with 3, while 0 or null shows the
                // all-closed message.
                Intent intent = new Intent(mContext, MyMqttService.class);
                mContext.stopService(intent);
                Object tag = ivLamp.getTag(); //表示当前开关设备总数
                // The tag is null until initDevice or the switch observer has set it, and is then
                // treated as 0.
                int num = tag == null ? 0 : (int) tag;

                if (num > 0) {
                    ToastUtils.showToast(String.format(getString(R.string.home_switch_device_no_all_close), num));
                } else {
                    ToastUtils.showToast(R.string.home_switch_device_all_close);
                }

            }
        });
        // Returns true so the long press is consumed and the click handler that stops MQTT does
        // not also run.
        ivLamp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(mContext, OpenDeviceListActivity.class);
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * 初始化home
     *
     * @param home
     */
    private void initHome(Home home) {
        // The dialog is only shown while the host activity is alive.
        if (this.getActivity() != null && !this.getActivity().isDestroyed()) {
            loadingDailog.show();
        }

        commonDeviceManagePopupWindow.setHome(home);
        // 4 matches the four loaders started below that each call dismissLoadingDialog: the
        // gateway observer, the room observer, the scene observer and the device-load callback.
        loadingCount = 4;
        // The view model's current home is updated before any LiveData is requested, so
        // getCurrentHome reads the new home from here on.
        viewModel.selectCurrentHome(home);

        if (this.selectedHomeLiveData != null) {
            this.selectedHomeLiveData.removeObservers(this);
        }
        this.selectedHomeLiveData = viewModel.getSelectedHomeLiveData(home.id);
        this.selectedHomeLiveData.observe(this, new Observer<List<Home>>() {
            @Override
            public void onChanged(List<Home> homes) {
                if (homes != null && homes.size() > 0) {
                    Home home = homes.get(0);
                    //设置首页标题
                    tvTitle.setText(home.getName());
                    // Builds the wallpaper resource name from the home's image value, for example
                    // "04" gives "icon_04_wallpaper", and falls back to the 01 wallpaper if no
                    // match is found.
                    String mPhotoName = "icon_" + home.getImgUrl() + "_wallpaper";
                    int resId = ResUtil.getResourceID(mContext, "mipmap", mPhotoName, R.mipmap.icon_home_01_wallpaper);
                    llHomeFragment.setBackgroundResource(resId);
                }
            }
        });
        selectHomePopupWindow.setCurrentHome(home.id);
        RxBus.getRxBus().post(new RxChangeHomeEvent(home.id));
        // The clear is posted before initGateWay, whose observer posts the SUBSCRIBE events for
        // the new gateway.
        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.CLEAR_ALL)); //house_id改变通知mqtt清除订阅信息
        initGateWay(home);
        initRoom(home, mProvider);
        initCommonScene(home);
        initDevice(home);
    }

    /**
     * 显示网关
     *
     * @param home
     */
    private void initGateWay(Home home) {
        // Only the first gateway of the home is used. Its defend status drives the toggle, and its
        // zigbee MAC is subscribed both alone and with "_Fhwise" appended.
        if (this.gateWayLiveData != null) {
            this.gateWayLiveData.removeObservers(this);
        }
        this.gateWayLiveData = viewModel.getGateWayLiveData(home.id);
        this.gateWayLiveData.observe(this, new Observer<List<GateWay>>() {
            @Override
            public void onChanged(List<GateWay> gateWays) {
                if (gateWays != null && gateWays.size() != 0) {
                    GateWay gateWay = gateWays.get(0);
                    // An empty status is shown as not selected instead of being compared with
                    // "01".
                    if (TextUtils.isEmpty(gateWay.getDefendStatus())) {
                        llAirming.setSelected(false);
                    } else {
                        llAirming.setSelected(gateWay.getDefendStatus().equals("01"));
                    }
                    tvAirming.setText(llAirming.isSelected() ? getString(R.string.home_airming_btn_on) : getString(R.string.home_airming_btn_off));
                    //订阅此网关
                    RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, gateWay.getZigbeeMac()));
                    RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, gateWay.getZigbeeMac() + "_Fhwise"));
                } else { //没有网关的home，要重置下
                    llAirming.setSelected(false);
                    // isAdded guards the string lookup in the no-gateway branch, since this
                    // observer can fire while the fragment is detaching.
                    if(isAdded()) {
                        tvAirming.setText(llAirming.isSelected() ? mContext.getString(R.string.home_airming_btn_on) : mContext.getString(R.string.home_airming_btn_off));
                    }
                }
                // Each emission refreshes the home popup and takes one step off the loading
                // countdown.
                selectHomePopupWindow.refresh();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds the three popups whose listeners route back into initHome or open other screens.
     */
    private void initPop() {

        addMenuPopWindow = new AddMenuPopWindow(mContext);
        addMenuPopWindow.setListener(new AddMenuPopWindow.OnAddRoomListener() {
            @Override
            public void onAddRoom() {
                // The home id comes from the popup, which initHome keeps in step through
                // setCurrentHome.
                long homeId = selectHomePopupWindow.getCurrentHome();
                Intent intent = new Intent(mContext, RoomDetailActivity.class);
                intent.putExtra("home_id", homeId);
                mContext.startActivity(intent);
            }
        });

        selectHomePopupWindow = new SelectHomePopupWindow(mContext, new SelectHomePopupWindow.OnSelectedHomeListener() {
            @Override
            public void onSelectedHome(Home home) {
                // A home is reloaded only when none is current or the id differs, so re-picking
                // the same home does nothing. The scene list and the static executeNum are cleared
                // first so no old home's scenes stay on screen.
                if (viewModel.getCurrentHome() == null) {
                    commonSceneRVAdapter.clearAll();
                    commonSceneRVAdapter.notifyDataSetChanged();
                    HomeCommonSceneRVAdapter.executeNum = 0;
                    initHome(home);
                } else {
                    if (viewModel.getCurrentHome().id != home.id) {
                        commonSceneRVAdapter.clearAll();
                        commonSceneRVAdapter.notifyDataSetChanged();
                        HomeCommonSceneRVAdapter.executeNum = 0;
                        initHome(home);
                    }
                }
            }
        });
        commonDeviceManagePopupWindow = new CommonDeviceManagePopupWindow(mContext, new CommonDeviceManagePopupWindow.OnSelectedRoomListener() {
            @Override
            public void onSelectedRoom(Room room) {
                Intent intent = new Intent(mContext, SelectCommonDeviceActivity.class);
                // The room id and name are passed under these extra keys to the device picker.
                intent.putExtra("select_common_device_room_id", room.id);
                intent.putExtra("select_common_device_room_name", room.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Each emission builds one RoomDevice2Fragment and one tab title per room, in list order. The
     * adapter is set again and the tab layout rebound so the tabs match the new titles.
     */
    private void initRoom(Home home, LifecycleProvider<FragmentEvent> provider) {
        long homeId = home.id;
        if (roomLiveData != null) {
            roomLiveData.removeObservers(this);
        }
        roomLiveData = viewModel.getRoomLiveData(homeId, provider);
        roomLiveData.observe(this, new Observer<List<Room>>() {
            @Override
            public void onChanged(List<Room> rooms) {
                // A null or empty room list only counts down the loader and returns before
                // touching the pager, so the previous tabs stay.
                if (rooms == null || rooms.isEmpty()) {
                    dismissLoadingDialog();
                    return;
                }
                List<Fragment> fragments = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                commonDeviceManagePopupWindow.setRooms(rooms);
                for (Room room : rooms) {
                    fragments.add(RoomDevice2Fragment.newInstance(room.id, room.getName()));
                    titles.add(room.getName());
                }
                if (roomVPAdapter != null) {
                    roomVPAdapter.setFragments(fragments, titles);
                } else {
                    roomVPAdapter = new HomeRoomVPAdapter(getChildFragmentManager(), fragments, titles);
                }
                vpRoom.setAdapter(roomVPAdapter);
                tlRoom.setViewPager(vpRoom);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 常用场景
     *
     * @param home
     */
    private void initCommonScene(Home home) {
        // Shows the common scenes, with the placeholder visible only when there are none. The
        // placeholder is INVISIBLE rather than GONE when scenes exist, so it keeps its space.
        long homeId = home.id;
        if (sceneLiveData != null) {
            sceneLiveData.removeObservers(this);
        }
        sceneLiveData = viewModel.getCommonSceneLiveData(homeId);
        sceneLiveData.observe(this, new Observer<List<Scene>>() {
            @Override
            public void onChanged(List<Scene> scenes) {
                if (scenes == null) {
                    scenes = new ArrayList<>();
                }
                llCommonSceneEmpty.setVisibility(scenes.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                rvCommonScene.setVisibility(scenes.size() == 0 ? View.GONE : View.VISIBLE);

                // The diff is computed before clearAll because SceneDiffCallback reads the
                // adapter's current list as the old side. The rows are then replaced without
                // notifying, and only the computed changes are dispatched.
                final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SceneDiffCallback(commonSceneRVAdapter.getDatas(), scenes));

                commonSceneRVAdapter.clearAll();
                commonSceneRVAdapter.addAllNoNotify(scenes);
                diffResult.dispatchUpdatesTo(commonSceneRVAdapter);

                // Removing and re-adding the divider makes RecyclerView recompute item offsets for
                // the new rows.
                rvCommonScene.removeItemDecoration(verticalDividerItemDecoration);
                rvCommonScene.addItemDecoration(verticalDividerItemDecoration);

                // Reset on each scene emission, as when a different home is picked.
                HomeCommonSceneRVAdapter.executeNum = 0;

                dismissLoadingDialog();
            }
        });
    }

    /**
     * 显示设备
     *
     * @param home
     */
    private void initDevice(Home home) {
        // The gateway is read synchronously from local storage. With no gateway the id sent to
        // loadAllDevices is 0 and no switch observer is attached.
        long homeId = home.id;
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(homeId);
        long id = 0;
        if (gateWay != null) {
            id = gateWay.id;
        }
        viewModel.loadAllDevices(homeId, id, mProvider, new CommonCallback() {
            @Override
            public void success(String result) {
                // Both outcomes finish the pull-to-refresh and count down the loader, so a failed
                // load still closes the dialog.
                srlHome.finishRefresh();
                dismissLoadingDialog();
            }

            @Override
            public void error(String errMsg) {
                ToastUtils.showToast(errMsg);
                srlHome.finishRefresh();
                dismissLoadingDialog();
            }
        });
        if (switchDeviceLiveData != null) {
            switchDeviceLiveData.removeObservers(this);
        }
        // The switch count goes into the lamp tag. Example: 3 switches set tag 3 and start the
        // animation, and an empty list sets 0 and shows the off icon.
        if (gateWay != null && gateWay.id > 0) {
            switchDeviceLiveData = viewModel.getSwitchDeviceLiveData(gateWay.id);
            switchDeviceLiveData.observe(this, new Observer<List<Device>>() {
                @Override
                public void onChanged(List<Device> switches) {
                    Object tag = ivLamp.getTag();
                    if (switches != null && switches.size() > 0) {
                        ivLamp.setTag(switches.size());
                        controlLampAnimation(true);
                    } else {
                        ivLamp.setTag(0);
                        controlLampAnimation(false);
                    }
                }
            });
        } else {
            ivLamp.setTag(0);
            if (lampAnimation != null && lampAnimation.isRunning()) {
                lampAnimation.stop();
            }
            ivLamp.setImageResource(R.mipmap.icon_lamp_off);
        }
    }

    /**
     * Animates only when asked to and the tag count is non-zero, so onResume's true call leaves
     * the lamp off for a home with no switches.
     */
    private void controlLampAnimation(boolean isSwitch) {
        int num = ivLamp.getTag() == null ? 0 : (int) ivLamp.getTag();
        if (isSwitch && num != 0) {
            ivLamp.setImageDrawable(lampAnimation);
            lampAnimation.start();
        } else {
            if (lampAnimation != null && lampAnimation.isRunning()) {
                lampAnimation.stop();
            }
            ivLamp.setImageResource(R.mipmap.icon_lamp_off);
        }
    }

    /**
     * 高德地图定位
     */
    public void getLocation() {
        // The listener stores city and province and loads weather only for a non-empty city. The
        // option asks for one high-accuracy fix with address data, which is why other paths stop
        // and start the client to request another.
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation loc) {
                city = loc.getCity();
                province = loc.getProvince();
                Log.d("Location", city);
                if (!TextUtils.isEmpty(city)) {
                    viewModel.loadWeather(mProvider, city);
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        //发起定位
        mLocationClient.startLocation();
    }

    /**
     * On an empty error field, fills city, weather type, temperature and wind direction, each
     * falling back to the home_weather_no string. On an error it fills all of them with that
     * placeholder.
     */
    private void getWeather() {
        viewModel.getWeather().observe(this, new Observer<WeatherNewBean>() {
            @Override
            public void onChanged(WeatherNewBean weatherNewBean) {
                if (TextUtils.isEmpty(weatherNewBean.getError())) {
                    String name = weatherNewBean.getCity();
                    name = TextUtils.isEmpty(name) ? getString(R.string.home_weather_no) : name;
                    tvAddress.setText(name);

                    String weather = null;
                    if (weatherNewBean.getForecast() != null && weatherNewBean.getForecast().getWeatherList() != null) {
                        // Weather type and wind direction both come from the day part of the first
                        // forecast entry.
                        Day day = weatherNewBean.getForecast().getWeatherList().get(0).getDay();
                        weather = day == null ? null : day.getType();
                    }
                    weather = TextUtils.isEmpty(weather) ? getString(R.string.home_weather_no) : weather;
                    tvWeather.setText(weather);

                    String tem = String.valueOf(weatherNewBean.getWendu());
                    tem = TextUtils.isEmpty(tem) ? getString(R.string.home_weather_no) : tem;
                    // validNum is the length of the raw temperature before it is formatted into
                    // the unit template. The 2.4x size span covers the first validNum characters,
                    // which are the number only when the template puts the value first. Example:
                    // 23 gives "23", so two characters are enlarged.
                    int validNum = tem.length();
                    tem = String.format(getString(R.string.home_weather_tem_unit), tem);

                    SpannableString ss = new SpannableString(tem);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.4f);//温度数值放大为默认字体大小的2.4倍
                    StyleSpan span = new StyleSpan(Typeface.NORMAL);
                    ss.setSpan(sizeSpan, 0, validNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(span, 0, validNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    tvTem.setText(ss);

                    // The wind direction is what fills tvQuality.
                    String fengxiang = getString(R.string.home_weather_no);
                    if (weatherNewBean.getForecast() != null && weatherNewBean.getForecast().getWeatherList() != null) {
                        Day day = weatherNewBean.getForecast().getWeatherList().get(0).getDay();
                        if (day != null) {
                            fengxiang = TextUtils.isEmpty(day.getFengxiang()) ? getString(R.string.home_weather_no) : day.getFengxiang();
                        }
                    }

                    tvQuality.setText(fengxiang);
                } else {
                    tvAddress.setText(R.string.home_weather_no);

                    tvWeather.setText(R.string.home_weather_no);

                    String unknown = getString(R.string.home_weather_no);
                    unknown = String.format(getString(R.string.home_weather_tem_unit), unknown);

                    SpannableString ss = new SpannableString(unknown);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.4f);//温度数值放大为默认字体大小的2.4倍
                    StyleSpan span = new StyleSpan(Typeface.NORMAL);
                    // The span length is the placeholder's own length, so only the placeholder
                    // part is enlarged.
                    int validNum = getString(R.string.home_weather_no).length();
                    ss.setSpan(sizeSpan, 0, validNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(span, 0, validNum, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    tvTem.setText(ss);
                }
            }
        });
    }

    /**
     * Extra calls after the count reaches 0 are ignored, so later LiveData emissions do not
     * schedule again. Example: after initHome sets 4, the gateway, room and scene emissions bring
     * it to 1, and the device callback brings it to 0 and schedules the dismiss.
     */
    private void dismissLoadingDialog() {
        if (loadingCount > 0) {
            loadingCount--;
            if (loadingCount <= 0) {
                // Waits 1000 ms, then dismisses and builds the guide on the main thread. isAdded and
                // getActivity are rechecked inside because the fragment may have detached during
                // that delay.
                ThreadPoolManager.instance().schedule(() -> new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            loadingDailog.dismiss();
                        }
                        if (getActivity() != null) {
                            // Three guide pages: video and airming, then the lamp, then the two
                            // manage links. Tapping elsewhere is disabled, so the user leaves each
                            // page through its tv_ok view.
                            NewbieGuide.with(HomeFragment.this)
                                    .setLabel("2")
                                    .addGuidePage(GuidePage.newInstance()
                                            .setEverywhereCancelable(false)
                                            .addHighLight(ivVideo, HighLight.Shape.RECTANGLE, 10)
                                            .addHighLight(llAirming, HighLight.Shape.RECTANGLE, 10)
                                            .setLayoutRes(R.layout.layout_home_guide, R.id.tv_ok))
                                    .addGuidePage(GuidePage.newInstance()
                                            .setEverywhereCancelable(false)
                                            .addHighLight(ivLamp, HighLight.Shape.RECTANGLE, 10)
                                            .setLayoutRes(R.layout.layout_home_guide2, R.id.tv_ok))
                                    .addGuidePage(GuidePage.newInstance()
                                            .setEverywhereCancelable(false)
                                            .addHighLight(tvCommonSceneManage, HighLight.Shape.RECTANGLE, 10)
                                            .addHighLight(tvRoomDeviceManage, HighLight.Shape.RECTANGLE, 10)
                                            .setLayoutRes(R.layout.layout_home_guide3, R.id.tv_ok))
                                    .build().show();
                        }
                    }
                }), 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Returning from the location settings opened with OPEN_LOCATION restarts the one-shot fix.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPEN_LOCATION:
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Pauses the lamp animation while the fragment is not visible and resumes it only if the tag
     * count is non-zero.
     */
    @Override
    public void onResume() {
        super.onResume();
        controlLampAnimation(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        controlLampAnimation(false);
    }

    /**
     * Request code passed to PhoneInfoUtil.openLocation and matched in onActivityResult.
     */
    private final static int OPEN_LOCATION = 1515;

    /**
     * Start position and latest target of the current scene drag. The long-click sets both, onMove
     * updates to, and clearView reads both.
     */
    private int from;
    private int to;

    /**
     * Obtained in preInitView and used for a 100 ms pulse when a drag starts.
     */
    private Vibrator vibrator;
    /**
     * Exit slide to the right by one parent width, paired with showAnimation, which returns from
     * that offset to 0.
     */
    TranslateAnimation dismissAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
    TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

    /**
     * Grid layouts may drag in all four directions, while the horizontal list here allows only
     * left and right. Swiping is disabled (swipe flags 0).
     */
    ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);//表示拖拽动作
            } else {
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);//表示拖拽动作
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Moves the item one step at a time and swaps the sort values of each adjacent pair,
            // so sort order follows list order. Example: A1,B2,C3 dragged from 0 to 2 gives
            // B1,A2,C3 after the first step and B1,C2,A3 after the second.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            to = toPosition;

            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(commonSceneRVAdapter.getDatas(), i, i + 1);
                    Scene scenaFrom = commonSceneRVAdapter.getData(i);
                    Scene scenaTo = commonSceneRVAdapter.getData(i + 1);
                    int toOrder = scenaFrom.getSort();
                    scenaFrom.setSort(scenaTo.getSort());
                    scenaTo.setSort(toOrder);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(commonSceneRVAdapter.getDatas(), i, i - 1);
                    Scene scenaFrom = commonSceneRVAdapter.getData(i);
                    Scene scenaTo = commonSceneRVAdapter.getData(i - 1);
                    int toOrder = scenaFrom.getSort();
                    scenaFrom.setSort(scenaTo.getSort());
                    scenaTo.setSort(toOrder);
                }
            }
            commonSceneRVAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // The view holder is non-null when a drag begins and null when it is released, so the
            // highlight and vibration happen only at the start.
            if (viewHolder != null) {
                viewHolder.itemView.setSelected(true);
                vibrator.vibrate(100);
            }
        }

        // Clears the highlight and, if the item moved, collects every scene between from and to
        // (ascending or descending) and hands them to setScenesSort. Example: from 0 to 2 sends
        // the items now at 0, 1 and 2.
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setSelected(false);
            if (from == to) return;
            List<Scene> scenas = new ArrayList<>();
            if (from < to) {
                for (int i = from; i <= to; i++) {
                    scenas.add(commonSceneRVAdapter.getData(i));
                }
                viewModel.setScenesSort(scenas);
            } else {
                for (int i = from; i >= to; i--) {
                    scenas.add(commonSceneRVAdapter.getData(i));
                }
            }
            viewModel.setScenesSort(scenas);
        }
    };

}
