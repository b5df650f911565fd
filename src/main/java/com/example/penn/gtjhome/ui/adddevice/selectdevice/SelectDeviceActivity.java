/*
 * Shows a two-pane device picker: a list of category names on the left and a three-column grid of
 * devices on the right, where the grid holds every category's devices in one list broken up by
 * header rows. preInitView builds that grid list and records where each category starts, and
 * initView then jumps to the category given in the "type" extra. Tapping a category scrolls the
 * grid to it, and scrolling the grid by hand highlights the matching category. Tapping a device
 * either opens the add screen chosen by the device's type or, in image mode, writes a new image
 * name onto the device passed in and saves it through the view model.
 */
package com.example.penn.gtjhome.ui.adddevice.selectdevice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.bean.nb.NBModifyBean;
import com.example.penn.gtjhome.bean.param.WasuParam;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.ui.adddevice.adddevicedetail.AddDeviceActivity;
import com.example.penn.gtjhome.ui.adddevice.adddevicedetail.AddDeviceToScanActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.selectinfrared.SelectInfraredActivity;
import com.example.penn.gtjhome.ui.adddevice.addnb.AddNBDeviceMethodActivity;
import com.example.penn.gtjhome.ui.adddevice.addwifi.AddWifiActivity;
import com.example.penn.gtjhome.ui.gateway.AddGatewayActivity;
import com.example.penn.gtjhome.ui.gateway.AddGatewayMethodActivity;
import com.example.penn.gtjhome.ui.gateway.gatewaydetail.GatewayDetailActivity;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectDeviceActivity extends BaseTitleActivity {

    @BindView(R.id.rv_device_category)
    RecyclerView rvDeviceCategory;
    @BindView(R.id.rv_device_detail)
    RecyclerView rvDeviceDetail;

    /**
     * Index of the category to open on, from the "type" extra (default 0); it is used as an index
     * into positions, so it must be below the number of categories.
     */
    private int type;
    private DeviceCategoryRVAdapter categoryRVAdapter;
    private DeviceRVAdapter deviceRVAdapter;
    /**
     * For each category i, positions.get(i) is the index in detailDevices of that category's first
     * row. For example, a first category with one header and four devices gives [0, 5, ...].
     */
    private List<Integer> positions = new ArrayList<>();
    /**
     * True while the grid is being scrolled by code. While it is set, onScrolled does not change
     * the highlighted category, so the highlight does not flicker during the jump. It is cleared
     * once scrolling settles with no second step pending.
     */
    private boolean categoryToDetail = false;
    /**
     * 滑动列表滑到指定位置的辅助变量
     */
    private int mToPosition;
    /**
     * Set by smoothMoveToPosition when the target was below the visible rows. The first smooth
     * scroll only brings it into view, so the idle handler scrolls again to mToPosition.
     */
    private boolean mShouldScroll;
    /**
     * Category names for the left list, in the same order as positions.
     */
    private List<String> deviceCategories;
    /**
     * The flattened grid rows: header beans (no device code), device beans, and trailing filler
     * beans.
     */
    private List<DeviceCategoryBean.DeviceBean> detailDevices;
    private SelectDeviceViewModel viewModel;
    /**
     * Request code passed to the scanner for "yitai" gateways; onActivityResult only handles this
     * code.
     */
    private int REQUEST_CODE_SCAN_YITAI = 1000;
    private int REQUEST_CODE_SCAN_BOJING = 1001;
    /**
     * Image-picking mode from the "img" extra. It switches the title and the click behaviour and
     * is passed to the grid adapter.
     */
    boolean isImg =false;
    /**
     * Number of device updates still waiting for success in setDeviceImg's type 1 branch; the
     * activity finishes when it reaches zero.
     */
    int modifyNum =0;
    @Override
    protected void preInitView() {

        type = getIntent().getIntExtra("type", 0);
        isImg  =  getIntent().getBooleanExtra("img",false);
        if (isImg){
            setTitleName(getString(R.string.adddevice_select_device_img_title));
        }else {
            setTitleName(getString(R.string.adddevice_select_device_title));
        }
        // Each category records its start index before any of its rows are added, so
        // positions.get(i) points at its first header row.
        List<DeviceCategoryBean> categoryBeanList = DeviceUtil.getInstance().getDevices();
        detailDevices = new ArrayList<>();
        deviceCategories = new ArrayList<>();
        for (DeviceCategoryBean categoryBean : categoryBeanList) {
            positions.add(detailDevices.size());
            deviceCategories.add(categoryBean.getSectionName());
            // Types 2, 10 and 8 insert a family header each time a device's family differs from
            // the one before it. Families are only grouped if their devices sit next to each
            // other: families A, A, B give header, A1, A2, header, B1. Because currentFamily
            // starts as "", the first device gets a header unless its own family is "".
            if (categoryBean.getType() == 2) {
                String currentFamily = "";
                for (DeviceCategoryBean.DeviceBean deviceBean : categoryBean.getDevices()) {
                    if (!TextUtils.equals(deviceBean.getDeviceFamily(), currentFamily)) {
                        currentFamily = deviceBean.getDeviceFamily();
                        DeviceCategoryBean.DeviceBean deviceBeanx = new DeviceCategoryBean.DeviceBean();
                        // A family not matched here still gets a header row; only its name is left
                        // unset.
                        switch (deviceBean.getDeviceFamily()) {
                            case "jixi":
                                deviceBeanx.setDeviceName("极禧系列");
                                break;
                            case "jixiang":
                                deviceBeanx.setDeviceName("极享系列");
                                break;
                            case "jixiang_hotel":
                                deviceBeanx.setDeviceName("极享酒店系列");
                                break;
                            case "jipei":
                                deviceBeanx.setDeviceName("极配系列");
                                break;
                            case "jisu":
                                deviceBeanx.setDeviceName("极速系列");
                                break;
                            case "jiguang":
                                deviceBeanx.setDeviceName("极光系列");
                                break;
                            case "jiyue":
                                deviceBeanx.setDeviceName("极悦系列");
                                break;
                            default:
                                break;
                        }
                        detailDevices.add(deviceBeanx);
                    }
                    // Copies the category type onto each device, because the click handler and
                    // setDeviceImg's caller route on the device's own type.
                    deviceBean.setType(categoryBean.getType());
                    detailDevices.add(deviceBean);
                }
            }else if(categoryBean.getType() == 10){
                String currentFamily = "";
                for (DeviceCategoryBean.DeviceBean deviceBean : categoryBean.getDevices()) {
                    if (!TextUtils.equals(deviceBean.getDeviceFamily(), currentFamily)) {
                        currentFamily = deviceBean.getDeviceFamily();
                        DeviceCategoryBean.DeviceBean deviceBeanx = new DeviceCategoryBean.DeviceBean();
                        switch (deviceBean.getDeviceFamily()) {
                            case "life":
                                deviceBeanx.setDeviceName("生活电器");
                                break;
                            case "clotheshanger":
                                deviceBeanx.setDeviceName("晾衣架");
                                break;
                            default:
                                break;
                        }
                        detailDevices.add(deviceBeanx);
                    }
                    deviceBean.setType(categoryBean.getType());
                    detailDevices.add(deviceBean);
                }
            }else if(categoryBean.getType() == 8){
                String currentFamily = "";
                for (DeviceCategoryBean.DeviceBean deviceBean : categoryBean.getDevices()) {
                    if (!TextUtils.equals(deviceBean.getDeviceFamily(), currentFamily)) {
                        currentFamily = deviceBean.getDeviceFamily();
                        DeviceCategoryBean.DeviceBean deviceBeanx = new DeviceCategoryBean.DeviceBean();
                        switch (deviceBean.getDeviceFamily()) {
                            case "anfang1":
                                deviceBeanx.setDeviceName("安防Ⅰ系");
                                break;
                            case "anfang2":
                                deviceBeanx.setDeviceName("安防Ⅱ系");
                                break;
                            default:
                                break;
                        }
                        detailDevices.add(deviceBeanx);
                    }
                    deviceBean.setType(categoryBean.getType());
                    detailDevices.add(deviceBean);
                }
            } else {
                DeviceCategoryBean.DeviceBean deviceBean = new DeviceCategoryBean.DeviceBean();
                deviceBean.setDeviceName(categoryBean.getSectionName());
                detailDevices.add(deviceBean);
                List<DeviceCategoryBean.DeviceBean> deviceBeanList = categoryBean.getDevices();
                for (DeviceCategoryBean.DeviceBean deviceBean1 : deviceBeanList) {
                    deviceBean1.setType(categoryBean.getType());
                }
                detailDevices.addAll(deviceBeanList);
            }
        }
        // Adds 16 filler rows after the last category. Their code "-" is not empty, so each one
        // takes a single grid cell. No name is set on them, so the click handler ignores them if
        // that name is empty.
        for (int i = 0; i < 16; i++) {
            DeviceCategoryBean.DeviceBean deviceBean = new DeviceCategoryBean.DeviceBean();
            deviceBean.setDeviceCode("-");
            detailDevices.add(deviceBean);
        }
    }

    @Override
    protected void initView() {
        rvDeviceCategory.setLayoutManager(new LinearLayoutManager(mContext));
        categoryRVAdapter = new DeviceCategoryRVAdapter(mContext);
        rvDeviceCategory.setAdapter(categoryRVAdapter);
        categoryRVAdapter.addAll(deviceCategories);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        // Rows with an empty device code are headers and fill all 3 columns; every other row takes
        // one. For example, a header followed by four devices lays out as a full-width header,
        // then a row of three, then one device on its own.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (TextUtils.isEmpty(detailDevices.get(position).getDeviceCode())) {
                    return 3;
                }
                return 1;
            }
        });
        rvDeviceDetail.setLayoutManager(layoutManager);
        deviceRVAdapter = new DeviceRVAdapter(mContext,isImg);
        rvDeviceDetail.setAdapter(deviceRVAdapter);
        deviceRVAdapter.addAll(detailDevices);
        // Delays the first jump by 100 ms and runs it on the UI thread. smoothMoveToPosition
        // measures the grid's attached children, so the grid needs to have laid out first.
        ThreadPoolManager.instance().schedule(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        categoryRVAdapter.setCurrentPosition(type);
                        smoothMoveToPosition(rvDeviceDetail, positions.get(type));
                        // Marks the jump as code-driven so onScrolled leaves the selected category
                        // alone until scrolling settles.
                        categoryToDetail = true;
                    }
                });
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void initViewModel() {
        // The view model backs the gateway and infrared lookups and all device updates below.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectDeviceViewModel.class);
    }

    @Override
    protected void initData() {
        Box<User> userBox = ObjectBox.get().boxFor(User.class);
        // With no saved user id (0 or below), the method returns and the adapter keeps its default
        // for gateway adding.
        long userId = SPUtil.getLong("lasted_user_id");
        if (userId <= 0) {
            return;
        }
        User user = userBox.get(userId);
        long homeId = user.getSelectedHomeId();
        // Gateway adding is enabled in the grid only when the user's selected home has no gateway
        // stored locally.
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(homeId);
        if (gateWay == null) {
            deviceRVAdapter.setCanAddGateway(true);
        } else {
            deviceRVAdapter.setCanAddGateway(false);
        }
    }

    @Override
    protected void bindListener() {
        categoryRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                categoryRVAdapter.setCurrentPosition(position);
                // Stops any fling in progress so the children read by smoothMoveToPosition are not
                // moving while it measures them.
                rvDeviceDetail.stopScroll();
                smoothMoveToPosition(rvDeviceDetail, positions.get(position));
                categoryToDetail = true;
            }
        });

        rvDeviceDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Handles the end of a code-driven scroll. If a second step is pending, the target
                // is now on screen and the second call aligns it to the top; otherwise highlight
                // syncing resumes.
                if (categoryToDetail && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //在这里进行第二次滚动（最后的距离）
                    if (mShouldScroll) {
                        mShouldScroll = false;
                        categoryToDetail = true;
                        smoothMoveToPosition(rvDeviceDetail, mToPosition);
                    } else {
                        categoryToDetail = false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Syncing only runs for user scrolls. The reference row is the last attached child
                // when scrolling down (dy > 0) and the first attached child otherwise.
                if (!categoryToDetail) {
                    int firstVisiblePos = 0;
                    if (dy > 0) {
                        firstVisiblePos = rvDeviceDetail.getChildLayoutPosition(rvDeviceDetail.getChildAt(rvDeviceDetail.getChildCount() - 1));
                    } else {
                        firstVisiblePos = rvDeviceDetail.getChildLayoutPosition(rvDeviceDetail.getChildAt(0));
                    }
                    int currentPosition = 0;
                    // Finds the category i with positions[i] <= pos < positions[i+1], or the last
                    // category when pos is past its start. For example, positions [0, 5, 12] and
                    // pos 7 give i = 1, and the fillers count as part of the last category.
                    for (int i = 0; i < positions.size(); i++) {
                        if (firstVisiblePos >= positions.get(i)) {
                            if (i + 1 < positions.size()) {
                                if (firstVisiblePos < positions.get(i + 1)) {
                                    currentPosition = i;
                                    break;
                                }
                            } else {
                                currentPosition = i;
                                break;
                            }
                        }
                    }
                    categoryRVAdapter.setCurrentPosition(currentPosition);
                    // Keeps the highlighted category visible in the left list.
                    rvDeviceCategory.scrollToPosition(currentPosition);
                }
            }
        });
        deviceRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                DeviceCategoryBean.DeviceBean deviceBean = deviceRVAdapter.getData(position);
                // Rows with no device name, such as fillers and unnamed headers, do nothing when
                // tapped.
                if (TextUtils.isEmpty(deviceBean.getDeviceName())) {
                    return;
                }
                // In image mode the image name comes from the tapped entry. Type 11 uses the
                // device kind as it stands. Other types use the code up to its first "/", plus "_"
                // and the kind when a kind is set. For example, code "abc/def" with kind "x" gives
                // "abc_x", and with no kind gives "abc".
                if (isImg){
                    String imgUrl = "";
                    if (deviceBean.getType() == 11) {
                        imgUrl = deviceBean.getDeviceKind();
                    } else {
                        if (!TextUtils.isEmpty(deviceBean.getDeviceCode())) {
                            if (!TextUtils.isEmpty(deviceBean.getDeviceKind())) {
                                imgUrl = deviceBean.getDeviceCode().split("/")[0] + "_" + deviceBean.getDeviceKind();
                            } else {
                                imgUrl = deviceBean.getDeviceCode().split("/")[0];
                            }
                        }
                    }
                    if (TextUtils.isEmpty(imgUrl)){
                        return;
                    }
                    // The name is written onto the device passed in the "img_back" extra and
                    // saved. Image mode never opens an add-device screen.
                    Device device = getIntent().getParcelableExtra("img_back");
                    device.setImgUrl(imgUrl);
                    setDeviceImg(device);
                    return;
                }
                switch (deviceBean.getType()){
                    case 1:
                        // 添加网关
                        GateWay gateWay = viewModel.getGateWay();
                        if (gateWay == null) {
                            if (deviceBean.getDeviceKind().equals("yitai")) {
                                intent = new Intent(mContext, CaptureActivity.class);
                                ZxingConfig config = new ZxingConfig();
                                config.setPlayBeep(true);
                                config.setShake(true);
                                config.setDecodeBarCode(true);
                                config.setReactColor(R.color.app_color);
                                config.setFrameLineColor(R.color.app_color);
                                config.setFullScreenScan(false);
                                intent.putExtra("zxingConfig", config);
                                // Inside this branch the kind is "yitai", so the request code is
                                // always REQUEST_CODE_SCAN_YITAI, which onActivityResult handles.
                                startActivityForResult(intent, deviceBean.getDeviceKind().equals("yitai") ? REQUEST_CODE_SCAN_YITAI : REQUEST_CODE_SCAN_BOJING);
                            } else if (deviceBean.getDeviceKind().equals("bojin")){
                                intent = new Intent(mContext, AddGatewayMethodActivity.class);
                                mContext.startActivity(intent);
                            }else {
                                intent = new Intent(mContext, AddGatewayActivity.class);
                                intent.putExtra("device", deviceBean);
                                mContext.startActivity(intent);
                            }
                        } else {
                            ToastUtils.showToast(mContext, getString(R.string.addgateway_have_gateway));
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 13:
                        // 第一个需要添加网关
                        if (viewModel.getGateWay() == null) {
                            ToastUtils.showToast(R.string.adddevice_select_device_no_gateway);
                            smoothMoveToPosition(rvDeviceDetail, positions.get(0));
                            return;
                        }
                        intent = new Intent(mContext, AddDeviceActivity.class);
                        intent.putExtra("device", deviceBean);
                        mContext.startActivity(intent);
                        break;
                    case 11:
                        // 红外需要添加红外
                        List<Device> infraredList = viewModel.getInfraredList();
                        if (infraredList == null || infraredList.isEmpty()) {
                            ToastUtils.showToast(R.string.adddevice_select_device_no_infrared);
                            return;
                        }
                        intent = new Intent(mContext, SelectInfraredActivity.class);
                        intent.putExtra("device", deviceBean);
                        mContext.startActivity(intent);
                        break;
                    case 14:
                        // wifi 设备
                        intent = new Intent(mContext, AddWifiActivity.class);
                        intent.putExtra("device", deviceBean);
                        mContext.startActivity(intent);
                        break;
                    case 15:
                        //NB 设备
                        intent = new Intent(mContext, AddNBDeviceMethodActivity.class);
                        intent.putExtra("device", deviceBean);
                        mContext.startActivity(intent);
                        break;
                    // Any type without a case here, or a header whose type was never set, does
                    // nothing when tapped.
                    case 16:
                        intent = new Intent(mContext, AddDeviceToScanActivity.class);
                        intent.putExtra("device", deviceBean);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 设置设备图片
     */
    private void setDeviceImg(Device device) {
        // Type 1 applies the image to every device the view model returns for this zigbee MAC and
        // sends one update per device. Each success lowers modifyNum, so with 3 devices the
        // activity finishes after the third success. A failed update does not lower it, so the
        // screen stays open. An empty list sends no update and does not finish the screen. In
        // every branch, an empty message falls back to the default success or error string.
        if (device.getType() == 1) {
            List<Device> modifyDevices = viewModel.getDevices(device.getZigbeeMac());
            modifyNum = modifyDevices.size();
            for (Device modifyDevice : modifyDevices) {
                modifyDevice.setImgUrl(device.getImgUrl());
                viewModel.modifyDevice(modifyDevice, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        if (TextUtils.isEmpty(msg)){
                            ToastUtils.showToast(R.string.devicedetail_reimg_success);
                        }else {
                            ToastUtils.showToast(msg);
                        }
                        modifyNum = modifyNum -1;
                        if (modifyNum==0){
                            finish();
                        }
                    }
                    @Override
                    public void error(String msg) {
                        if (TextUtils.isEmpty(msg)){
                            ToastUtils.showToast(R.string.devicedetail_reimg_error);
                        }else {
                            ToastUtils.showToast(msg);
                        }
                    }
                });
            }
        } else if (device.getType() == 2) {
            // Type 2 saves the single device and finishes only on success.
            viewModel.modifyDevice(device, new CommonCallback() {
                @Override
                public void success(String msg) {
                    if (TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(R.string.devicedetail_reimg_success);
                    }else {
                        ToastUtils.showToast(msg);
                    }
                    finish();
                }
                @Override
                public void error(String msg) {
                    if (TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(R.string.devicedetail_reimg_error);
                    }else {
                        ToastUtils.showToast(msg);
                    }
                }
            });
        } else if (device.getType() == 9) {
            // Type 9 sends an NBModifyBean built from the device id that carries only the new
            // image name.
            NBModifyBean nbModifyBean = new NBModifyBean(device.id);
            nbModifyBean.setImgUrl(device.getImgUrl());
            viewModel.modifyNBDevice(nbModifyBean, new CommonCallback() {
                @Override
                public void success(String msg) {
                    if (TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(R.string.devicedetail_reimg_success);
                    }else {
                        ToastUtils.showToast(msg);
                    }
                    finish();
                }
                @Override
                public void error(String msg) {
                    if (TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(R.string.devicedetail_reimg_error);
                    }else {
                        ToastUtils.showToast(msg);
                    }
                }
            });
        } else if (device.getType() == 10) {
            // Type 10 sends a WasuParam built the same way, from the id plus the image name.
            WasuParam wasuParam = new WasuParam(device.id);
            wasuParam.setImgUrl(device.getImgUrl());
            viewModel.modifyWasuDevice(wasuParam, new CommonCallback() {
                @Override
                public void success(String msg) {
                    if (TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(R.string.devicedetail_reimg_success);
                    }else {
                        ToastUtils.showToast(msg);
                    }
                    finish();
                }
                @Override
                public void error(String msg) {
                    if (TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(R.string.devicedetail_reimg_error);
                    }else {
                        ToastUtils.showToast(msg);
                    }
                }
            });
        } else if (device.getType() > 3) {
            viewModel.modifyInfraredDevice(device, new CommonCallback() {
                @Override
                public void success(String msg) {
                    if (TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(R.string.devicedetail_reimg_success);
                    }else {
                        ToastUtils.showToast(msg);
                    }
                    finish();
                }
                @Override
                public void error(String msg) {
                    if (TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(R.string.devicedetail_reimg_error);
                    }else {
                        ToastUtils.showToast(msg);
                    }
                    finish();
                }
            });
        }

    }

    /**
     * Scrolls so that the row at position ends up at the top of the grid. First and last are the
     * layout positions of the first and last attached children.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstVisibleNex = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastVisibleNex = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstVisibleNex) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisibleNex) {
            // When the target is on screen, its child index is its offset from the first visible
            // row, and scrolling by that child's top moves it to the top edge. For example, first
            // 10 and target 14 use child 4, and a top of 600 px scrolls 600 px.
            int moveStep = position - firstVisibleNex;
            if (moveStep >= 0 && moveStep < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(moveStep).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // When the target is below the screen, one smooth scroll only brings it into view.
            // mShouldScroll and mToPosition make the idle handler call this method again, which
            // then takes the on-screen branch.
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful "yitai" scan with result data is handled; other codes, cancels and a
        // null intent are ignored.
        if (requestCode == REQUEST_CODE_SCAN_YITAI) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The scanned text becomes the gateway's zigbee MAC. The other fields are
                    // fixed values, and the Wi-Fi IP is read from the "gtjhome.gateway.ip" system
                    // property, with the default given in the call.
                    String content = data.getStringExtra("codedContent");
                    GateWay gateWay = new GateWay();
                    gateWay.setWifiIp(System.getProperty("gtjhome.gateway.ip", "255.255.255.255"));
                    gateWay.setWifiMac("0FAA");
                    gateWay.setZigbeeMac(content);
                    gateWay.setImgUrl("gateway_yitai");
                    gateWay.setName("以太网网关");
                    gateWay.setZdrwbz("Y");
                    Intent intent = new Intent(mContext, GatewayDetailActivity.class);
                    intent.putExtra("device", gateWay);
                    startActivity(intent);
                }
            }
        }
    }
}
