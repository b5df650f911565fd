/*
 * Lists one kind of device for a home in a four-column grid, with the kind fixed by the type
 * argument. In initView, type 3 gets a GatewayRVAdapter and every other type gets a
 * DeviceRVAdapter; type 0 also shows the sort header. Lists are loaded only by initDevice, which
 * runs when a RxChangeHomeEvent arrives on the RxBus or the sort rule is toggled. initDevice
 * observes DeviceViewModel's ObjectBox live data for homeId and copies each emitted list into the
 * adapter. preInitView must run before initView, and initView before bindListener or any
 * initDevice call, because these read type and the adapters.
 */
package com.example.penn.gtjhome.ui.index.device.subdevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxChangeHomeEvent;
import com.example.penn.gtjhome.ui.gateway.gatewaydetail.GatewayDetailActivity;
import com.example.penn.gtjhome.ui.index.device.DeviceViewModel;
import com.example.penn.gtjhome.ui.index.device.DeviceViewModelFactory;
import com.example.penn.gtjhome.util.ToDeviceDetailUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.widget.GridDividerDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.android.ObjectBoxLiveData;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SubDeviceFragment extends BaseFragment {

    @BindView(R.id.rv_sub_device)
    RecyclerView rvSubDevice;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.tv_sort_rule)
    TextView tvSortRule;
    @BindView(R.id.iv_sort_rule)
    ImageView ivSortRule;
    @BindView(R.id.ll_sort_rule)
    LinearLayout llSortRule;
    @BindView(R.id.rl_sort_title)
    RelativeLayout rlSortTitle;

    /**
     * Created in initViewModel through a factory singleton and scoped to this fragment. initData,
     * initDevice and the event handler all read it.
     */
    private DeviceViewModel viewModel;
    private DeviceRVAdapter deviceRVAdapter;
    private GatewayRVAdapter gatewayRVAdapter;
    /**
     * Home whose devices are listed. It stays 0 until initData finds a current home or a
     * home-change event supplies one.
     */
    private long homeId;
    private Disposable subscribe;

    private int type = 0; //0：zigbee，1:wifi，3，网关，2：红外, 4:nb，5：有线电视
    private int sortRule = 0;//0:按房间类型，1：按时间
    /**
     * Current live query for types other than 3. It is kept so its observers can be removed before
     * it is replaced.
     */
    private ObjectBoxLiveData<Device> deviceLiveData;
    private ObjectBoxLiveData<GateWay> gateWayLiveData;

    /**
     * Stores type in the arguments bundle rather than in a field, so it comes back when the system
     * re-creates the fragment.
     */
    public static SubDeviceFragment newInstance(int type) {
        Bundle mBundle = new Bundle();
        SubDeviceFragment fragment = new SubDeviceFragment();
        mBundle.putInt("type", type);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    protected void preInitView() {
        // Without arguments, type keeps its default of 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected void initView() {
        rvSubDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The label and icon start on the room rule, matching the initial sortRule of 0.
        tvSortRule.setText("房间类型");
        ImageManager.loadResImage(mContext, ivSortRule, R.mipmap.icon_sort_room);
        rvSubDevice.addItemDecoration(new GridDividerDecoration(mContext));

        // Only the adapter for this type is created and the other field stays null, so any code
        // that touches an adapter must branch on type the same way.
        if (type == 3) {
            gatewayRVAdapter = new GatewayRVAdapter(mContext);
            rvSubDevice.setAdapter(gatewayRVAdapter);
        } else {
            if (type == 0) {
                rlSortTitle.setVisibility(View.VISIBLE);
            }
            deviceRVAdapter = new DeviceRVAdapter(mContext);
            rvSubDevice.setAdapter(deviceRVAdapter);
        }
    }


    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, DeviceViewModelFactory.getInstance())
                .get(DeviceViewModel.class);
    }

    @Override
    protected void initData() {
        Home home = viewModel.getCurrentHome();
        if (home != null){
            homeId = home.id;
        }
    }

    @Override
    protected void initRx() {
        // Events are handled on the main thread, because the handler changes live data observers
        // and views.
        subscribe = RxBus.getRxBus().toFlowable(RxChangeHomeEvent.class)
                .compose(RxTransformer.observeOnToMainF())
                .compose(mProvider.bindUntilEvent(FragmentEvent.CREATE))
                .subscribe(new Consumer<RxChangeHomeEvent>() {
                    @Override
                    public void accept(RxChangeHomeEvent rxChangeHomeEvent) throws Exception {
                        // Old observers are removed first, so the previous home's query stops
                        // updating the grid once the new one is observed.
                        if (deviceLiveData != null){
                            deviceLiveData.removeObservers(SubDeviceFragment.this);
                        }
                        if (gateWayLiveData != null){
                            gateWayLiveData.removeObservers(SubDeviceFragment.this);
                        }
                        homeId = rxChangeHomeEvent.getHomeId();
                        initDevice();
                    }
                });
    }

    private void initDevice() {
        if (type == 3) {
            gateWayLiveData = viewModel.getGatewayDeviceLiveData(homeId, mProvider);
            if (gateWayLiveData == null) return;
            gateWayLiveData.observe(this, new Observer<List<GateWay>>() {
                @Override
                public void onChanged(List<GateWay> devices) {
                    // The adapter is emptied on every emission and then refilled. When the list is
                    // empty or null, nothing is added, so an explicit refresh is needed instead.
                    gatewayRVAdapter.clearAll();
                    if (devices == null || devices.isEmpty()) {
                        gatewayRVAdapter.notifyDataSetChanged();
                    } else {
                        gatewayRVAdapter.addAll(devices);
                    }
                }
            });
        } else {
            // Removing observers here lets a sort toggle run this branch again without the old
            // query still updating the list.
            if (deviceLiveData != null) {
                deviceLiveData.removeObservers(this);
            }
            // Only the type 0 query takes sortRule. A type outside these cases leaves
            // deviceLiveData null, since it starts null and type never changes, which leads to the
            // empty state below.
            switch (type) {
                case 0:
                    deviceLiveData = viewModel.getZigBeeDeviceLiveData(homeId, sortRule);
                    break;
                case 1:
                    deviceLiveData = viewModel.getWifiDeviceLiveData(homeId);
                    break;
                case 2:
                    deviceLiveData = viewModel.getInfraredDeviceLiveData(homeId);
                    break;
                case 4:
                    deviceLiveData = viewModel.getNBDeviceLiveData(homeId);
                    break;
                case 5:
                    deviceLiveData = viewModel.getWasuDeviceLiveData(homeId);
                    break;
                default:
                    break;
            }
            // With no query, the count shows 0 and the grid is emptied instead of being observed.
            if (deviceLiveData == null) {
                tvDeviceNum.setText("0个");
                deviceRVAdapter.clearAll();
                deviceRVAdapter.notifyDataSetChanged();
                return;
            }
            deviceLiveData.observe(this, new Observer<List<Device>>() {
                @Override
                public void onChanged(List<Device> devices) {
                    // A null list leaves the previous rows and count in place. Otherwise the count
                    // is the list size followed by 个; for example, 3 devices give 3个.
                    if (devices != null) {
                        tvDeviceNum.setText(devices.size() + "个");
                        deviceRVAdapter.clearAll();
                        deviceRVAdapter.addAll(devices);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_device;
    }

    @Override
    protected void bindListener() {
        if (type == 3) {
            // A tapped gateway is sent to GatewayDetailActivity as the "device" extra, so GateWay
            // must be Parcelable or Serializable.
            gatewayRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    GateWay device = gatewayRVAdapter.getData(position);
                    Intent intent = new Intent(mContext, GatewayDetailActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
            });
        } else {
            deviceRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tapped device is passed with the context to
                    // ToDeviceDetailUtil.toDeviceDetail.
                    Device device = deviceRVAdapter.getData(position);
                    ToDeviceDetailUtil.toDeviceDetail(mContext, device);
                }
            });
        }
        llSortRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips sortRule between 0 and 1, updates the label and icon to match,
                // and reloads. For example, a tap from 0 sets 1, and for type 0 the query is
                // rebuilt with that rule.
                if (sortRule == 0) {
                    sortRule = 1;
                    tvSortRule.setText("时间排序");
                    ImageManager.loadResImage(mContext, ivSortRule, R.mipmap.icon_sort_time);
                } else {
                    sortRule = 0;
                    tvSortRule.setText("房间类型");
                    ImageManager.loadResImage(mContext, ivSortRule, R.mipmap.icon_sort_room);
                }
                initDevice();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the home-change subscription, so events after destruction no longer reach this
        // fragment.
        subscribe.dispose();
    }
}
