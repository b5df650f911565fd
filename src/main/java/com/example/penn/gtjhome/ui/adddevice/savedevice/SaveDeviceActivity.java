/*
 * Final step of adding a device: shows the device passed in the intent with an editable name, its
 * MAC or IMEI and an optional room choice, then saves it through SaveDeviceViewModel when the
 * title bar's right button is pressed. preInitView reads the device, initView fills the views from
 * it, initData loads rooms into SaveDeviceRoomRvAdapter, and bindListener wires the common switch
 * and the save action. The device's type picks the save call: ZigBee for 1, WiFi for 2, NB for 9
 * (as ZigBee or as a meter), set-top box for 10, and infrared for the other types above 3. A
 * non-cancelable loading dialog covers each request; success finishes the activity, while an error
 * keeps it open.
 */
package com.example.penn.gtjhome.ui.adddevice.savedevice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.param.NBMeter;
import com.example.penn.gtjhome.bean.param.WasuParam;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.ui.index.home.HomeFragment;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

/**
 * @Description : 保存设备界面
 */
public class SaveDeviceActivity extends BaseTitleActivity {

    /**
     * The device being saved. It is read from the intent in preInitView and edited in place before
     * it is sent: its name and room, and for 0FBE NB devices its type codes.
     */
    private Device device;
    /**
     * Set in initViewModel; initData and every save path call it, so it must exist before they
     * run.
     */
    private SaveDeviceViewModel viewModel;
    /**
     * Holds the home's rooms and the selected index that save reads; -1 means no room.
     */
    private SaveDeviceRoomRvAdapter roomRvAdapter;
    /**
     * Built in initView as non-cancelable, both by back and by outside touch, so it stays up until
     * a callback dismisses it.
     */
    private LoadingDailog savingDialog;
    /**
     * The view fields below are filled in by SaveDeviceActivity_ViewBinding from
     * activity_save_device.
     */
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    /**
     * When opened, the room list shows and the selected room is written to the device on save;
     * when closed, the device gets room id 0.
     */
    @BindView(R.id.sb_set_common)
    SwitchView sbSetCommon;
    @BindView(R.id.rv_room)
    RecyclerView rvRoom;
    /**
     * Caption above tvZigbeeMac; it is relabelled IMEI for type 9.
     */
    @BindView(R.id.tv_zigbee_title)
    TextView tvZigbeeTitle;
    /**
     * Hidden for type 10, whose save path sends no room.
     */
    @BindView(R.id.rl_select_room)
    RelativeLayout rlSelectRoom;

    @Override
    protected void preInitView() {
        // initView dereferences this at once, so starting the screen without a "device" extra
        // fails there.
        device = getIntent().getParcelableExtra("device");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_device;
    }

    @Override
    protected void initView() {
        // 标题初始化
        setTitleName(device.getName());
        setTitleTvRight(R.string.adddevice_save_title_right);
        // 设备图片初始化
        String mipmapName = "icon_" + device.getImgUrl();
        // Finds the image by resource name, e.g. imgUrl "lamp" gives mipmap "icon_lamp"; ResUtil
        // turns that name into an id.
        int resId = ResUtil.getResourceID(mContext, "mipmap", mipmapName);
        ImageManager.loadResImage(mContext, ivDevice, resId);
        // 如果添加的是晾衣架节点，名字前自动加上"晾衣架"
        if (TextUtils.equals("0FAA0C02", device.getOd())) {
            // The prefix is written into the device object itself, so it becomes the default name
            // that is sent unless the user edits it.
            device.setName("晾衣架(" + device.getName() + ")");
        }
        // 设备名字默认值
        etDeviceName.setText(device.getName());
        // Puts the cursor after the last character so typing appends to the default name.
        etDeviceName.setSelection(device.getName().length());
        // 设备mac或者imei默认值
        if (device.getType() == 2) {
            if (!TextUtils.isEmpty(device.getWifiMac())) {
                tvZigbeeMac.setText(device.getWifiMac().replace(":", ""));
            }
        } else if (device.getType() == 1) {
            if (!TextUtils.isEmpty(device.getZigbeeMac())) {
                tvZigbeeMac.setText(device.getZigbeeMac().replace(":", ""));
            }
        } else if (device.getType() == 9) {
            // Type 9 keeps its IMEI in the ZigBee MAC field, which the NB meter path later sends
            // as imei.
            tvZigbeeTitle.setText("IMEI");
            if (!TextUtils.isEmpty(device.getZigbeeMac())) {
                tvZigbeeMac.setText(device.getZigbeeMac().replace(":", ""));
            }
        } else if (device.getType() == 10) {
            if (!TextUtils.isEmpty(device.getZigbeeMac())) {
                tvZigbeeMac.setText(device.getZigbeeMac().replace(":", ""));
            }
            // 机顶盒隐藏房间选择
            rlSelectRoom.setVisibility(View.GONE);
        }

        // 房间适配器初始化
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a divider_gray line between room rows.
        rvRoom.addItemDecoration(new DividerLinearItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.color.divider_gray));
        roomRvAdapter = new SaveDeviceRoomRvAdapter(mContext);
        rvRoom.setAdapter(roomRvAdapter);

        // 初始化保存时dialog
        savingDialog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_saving))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initViewModel() {
        // JZViewModelFactory creates the view model; ViewModelProviders keeps one instance per
        // activity across configuration changes.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SaveDeviceViewModel.class);
    }

    @Override
    protected void initData() {
        // 房间信息
        List<Room> datas = viewModel.getRooms();
        // A null list leaves the adapter untouched; otherwise the rows are replaced wholesale, so
        // running initData again does not duplicate rooms.
        if (datas != null) {
            roomRvAdapter.clearAll();
            roomRvAdapter.addAll(datas);
        }
    }

    @Override
    protected void bindListener() {
        // 常用设备切换事件
        sbSetCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening preselects row 0 so a save still has a room if the user taps none;
                // closing sets -1 so the save falls through to room id 0.
                if (sbSetCommon.isOpened()) {
                    rvRoom.setVisibility(View.VISIBLE);
                    // 选择第一个房间
                    roomRvAdapter.setSelectedPosition(0);
                } else {
                    rvRoom.setVisibility(View.GONE);
                    // 房间不选择
                    roomRvAdapter.setSelectedPosition(-1);
                }
            }
        });

        // 保存事件
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设备名字存储
                final String name = etDeviceName.getText().toString().trim();
                // The trimmed name must be non-empty; an empty or all-space entry shows a hint and
                // returns before any dialog or request.
                if (!TextUtils.isEmpty(name)) {
                    device.setName(name);
                } else {
                    ToastUtils.showToast(R.string.adddevice_save_need_name);
                    return;
                }
                // 房间存储
                int selected = roomRvAdapter.getSelectedPosition();
                // A room is assigned only when rooms exist, the switch is on and a row is
                // selected. Otherwise roomIdX is 0, which the NB meter path reads as no room.
                if (roomRvAdapter.getDatas().size() > 0 && sbSetCommon.isOpened() && selected >= 0) {
                    // 房间存储
                    Room room = roomRvAdapter.getData(selected);
                    device.setRoomName(room.getName());
                    device.setRoomIdX((int) room.id);
                    List<Device> rooms = viewModel.getRoomDevicesByRoomId(room.id);
                    // Caps a room at 50 devices: with 50 already listed, the save stops with a
                    // toast before the dialog shows, and with 49 it proceeds. A null list counts
                    // as empty.
                    if (rooms != null && rooms.size() >= 50) {
                        ToastUtils.showToast("该房间已经有50个常用设备，请添加至其他房间");
                        return;
                    }
                } else {
                    device.setRoomIdX(0);
                }
                // 保存
                savingDialog.show();
                // The type 1 success path finishes without calling setResult, unlike the other
                // paths.
                if (device.getType() == 1) {
                    viewModel.addZigBeeDevice(device, mProvider, new DeviceRemoteDataSource.AddDeviceListener() {
                        @Override
                        public void addDeviceSuccess(List<Device> devices, String message) {
                            savingDialog.dismiss();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(mContext, message);
                            } else {
                                ToastUtils.showToast(mContext, R.string.adddevice_save_success);
                            }
                            // After a device with odIndex 0FE6 and product type 03 is saved, the
                            // view model is asked for its room number by ZigBee MAC, and then the
                            // screen finishes.
                            if (device.getOdIndex().equals("0FE6") && device.getProductType().equals("03")) {
                                viewModel.queryRoomNum(device.getZigbeeMac());
                            }
                            finish();
                        }

                        @Override
                        public void addDeviceError(String err) {
                            // Errors close the dialog but keep the screen open, so the user can
                            // change the name or room and save again; an empty message falls back
                            // to the generic failure text.
                            savingDialog.dismiss();
                            if (!TextUtils.isEmpty(err)) {
                                ToastUtils.showToast(err);
                            } else {
                                ToastUtils.showToast(R.string.adddevice_save_failed);
                            }
                        }
                    });
                } else if (device.getType() == 2) {
                    viewModel.addWiFiDevice(device, mProvider, new DeviceRemoteDataSource.AddDeviceListener() {
                        @Override
                        public void addDeviceSuccess(List<Device> devices, String message) {
                            savingDialog.dismiss();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(message);
                            } else {
                                ToastUtils.showToast(R.string.adddevice_save_success);
                            }
                            // The WiFi and infrared paths return result code RESULT_SUCCESS. The NB
                            // and set-top box paths return RESULT_OK.
                            setResult(ResultCode.RESULT_SUCCESS);
                            finish();
                        }

                        @Override
                        public void addDeviceError(String err) {
                            savingDialog.dismiss();
                            if (!TextUtils.isEmpty(err)) {
                                ToastUtils.showToast(err);
                            } else {
                                ToastUtils.showToast(R.string.adddevice_save_failed);
                            }
                        }
                    });
                } else if (device.getType() == 9) {
                    // NB设备添加
                    if (TextUtils.equals("0FBE", device.getOdIndex())) {
                        // 0FBE设备按ZigBee设备添加
                        device.setOdIndex("0FBE");
                        // 0FBE NB devices are given device type 40 and product type 02 and saved
                        // through the ZigBee call instead of as a meter.
                        device.setDeviceType("40");
                        device.setProductType("02");
                        viewModel.addZigBeeDevice(device, mProvider, new DeviceRemoteDataSource.AddDeviceListener() {
                            @Override
                            public void addDeviceSuccess(List<Device> devices, String message) {
                                savingDialog.dismiss();
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(message);
                                } else {
                                    ToastUtils.showToast(R.string.adddevice_save_success);
                                }
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void addDeviceError(String err) {
                                savingDialog.dismiss();
                                if (!TextUtils.isEmpty(err)) {
                                    ToastUtils.showToast(err);
                                } else {
                                    ToastUtils.showToast(R.string.adddevice_save_failed);
                                }
                            }
                        });
                    } else {
                        // NB表
                        NBMeter nbMeter = new NBMeter();
                        // Other NB devices are sent as an NBMeter built from the device, with the
                        // IMEI taken from the ZigBee MAC field.
                        nbMeter.setImgUrl(device.getImgUrl());
                        nbMeter.setImei(device.getZigbeeMac());
                        nbMeter.setName(device.getName());
                        Home home = HomeLocalDataSource.getInstance().getHome();
                        // Without a current home, the meter carries no home id or region. With
                        // one, a room is added only if roomIdX is positive, e.g. home "Flat" and
                        // room "Kitchen" give region "Flat-Kitchen".
                        if (home != null) {
                            nbMeter.setHomeId(home.id);
                            if (device.getRoomIdX() > 0) {
                                nbMeter.setRegion(home.getName() + "-" + device.getRoomName());
                                nbMeter.setRoomId(device.getRoomIdX());
                            }
                        }
                        // Location joins HomeFragment's static province and city fields with a
                        // hyphen.
                        nbMeter.setLocation(HomeFragment.province + "-" + HomeFragment.city);
                        // Operator and meter type are the integer values of productType and
                        // deviceType, e.g. "02" becomes 2.
                        nbMeter.setOperator(Integer.parseInt(device.getProductType()));
                        nbMeter.setType(Integer.parseInt(device.getDeviceType()));
                        viewModel.addNBDevice(nbMeter, new CommonCallback() {
                            @Override
                            public void success(String msg) {
                                // Meter success always shows the fixed success text, not msg, and
                                // returns RESULT_OK.
                                savingDialog.dismiss();
                                ToastUtils.showToast(R.string.adddevice_save_success);
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void error(String err) {
                                savingDialog.dismiss();
                                ToastUtils.showToast(err);
                            }
                        });
                    }
                } else if (device.getType() == 10) {
                    // 机顶盒
                    WasuParam wasuParam = new WasuParam();
                    // The set-top box is sent as a parameter object with the ZigBee MAC field as
                    // its mac, and the home id when a home exists; no room is included.
                    wasuParam.setImgUrl(device.getImgUrl());
                    wasuParam.setMac(device.getZigbeeMac());
                    wasuParam.setName(device.getName());
                    wasuParam.setType(device.getType());
                    Home home = HomeLocalDataSource.getInstance().getHome();
                    if (home != null) {
                        wasuParam.setHomeid(home.id);
                    }
                    viewModel.addWasuDevice(wasuParam, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            savingDialog.dismiss();
                            ToastUtils.showToast(R.string.adddevice_save_success);
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void error(String err) {
                            savingDialog.dismiss();
                            ToastUtils.showToast(err);
                        }
                    });
                } else if (device.getType() > 3) {
                    // 红外设备添加保存
                    viewModel.addInfraredDevice(device, mProvider, new EasyCommonCallback<Device>() {
                        // This callback's device parameter is the copy returned by the save and
                        // hides the field, so its type and id are the returned ones.
                        @Override
                        public void success(Device device, String message) {
                            savingDialog.dismiss();
                            // For returned types 8 and 5 with a non-empty "allfunction" extra, the
                            // buttons in that extra are attached to the new device by its id
                            // before the screen finishes; without the extra it finishes at once.
                            if (device.getType() == 8 || device.getType() == 5) {
                                String allfunction = getIntent().getStringExtra("allfunction");
                                if (!TextUtils.isEmpty(allfunction)) {
                                    viewModel.rmModeButtonAdd(device.id, allfunction, new CommonCallback() {
                                        @Override
                                        public void success(String msg) {
                                            if (!TextUtils.isEmpty(msg)) {
                                                ToastUtils.showToast(msg);
                                            } else {
                                                ToastUtils.showToast(R.string.adddevice_save_success);
                                            }
                                            setResult(ResultCode.RESULT_SUCCESS);
                                            finish();
                                        }

                                        // The device is already added, so failure here still
                                        // finishes with RESULT_SUCCESS. If err is empty, the
                                        // success text is shown.
                                        @Override
                                        public void error(String err) {
                                            if (!TextUtils.isEmpty(err)) {
                                                ToastUtils.showToast(err);
                                            } else {
                                                ToastUtils.showToast(R.string.adddevice_save_success);
                                            }
                                            setResult(ResultCode.RESULT_SUCCESS);
                                            finish();
                                        }
                                    });
                                } else {
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.showToast(message);
                                    } else {
                                        ToastUtils.showToast(R.string.adddevice_save_success);
                                    }
                                    setResult(ResultCode.RESULT_SUCCESS);
                                    finish();
                                }
                            } else {
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(message);
                                } else {
                                    Toast.makeText(mContext, R.string.adddevice_save_success, Toast.LENGTH_SHORT).show();
                                }
                                setResult(ResultCode.RESULT_SUCCESS);
                                finish();
                            }
                        }

                        @Override
                        public void error(String err) {
                            savingDialog.dismiss();
                            if (!TextUtils.isEmpty(err)) {
                                ToastUtils.showToast(err);
                            } else {
                                ToastUtils.showToast(R.string.adddevice_save_failed);
                            }
                        }
                    });
                }
            }
        });
    }
}
