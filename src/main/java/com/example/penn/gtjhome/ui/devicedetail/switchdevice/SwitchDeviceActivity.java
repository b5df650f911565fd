/*
 * Shows the detail screen of a switch-type device, with one ViewPager page per record sharing the
 * device's Zigbee MAC, plus a title action that deletes it. preInitView reads the device from the
 * "device" parcelable extra. setTitleName, called from initView, chooses the title, hides the tab
 * strip for some kinds and sets isJointControlVisible. initData then loads the sibling records,
 * builds one SwitchDeviceFragment per record with that flag, and opens the page that matches the
 * device's channel suffix. The delete handler uses the same devices list, so deletion covers
 * exactly the records that got pages.
 */
package com.example.penn.gtjhome.ui.devicedetail.switchdevice;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.example.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwitchDeviceActivity extends BaseTitleActivity {
    @BindView(R.id.tl_device)
    SlidingTabLayout tlDevice;
    @BindView(R.id.vp_device)
    ViewPager vpDevice;

    /**
     * Obtained in initViewModel. It supplies the sibling devices, the current home and the delete
     * calls.
     */
    private SwitchDeviceViewModel viewModel;
    /**
     * The device this screen was opened for. setTitleName and initData dereference it without a
     * check, so a missing extra fails on first use.
     */
    private Device device;
    /**
     * Every record with the opened device's Zigbee MAC. initData may remove entries in place, and
     * the delete handler acts on what remains. When it is null, the pager stays empty and
     * confirming delete sends nothing.
     */
    private List<Device> devices;
    /**
     * 智控开关联控功能是否可用
     */
    private boolean isJointControlVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_device_detail;
    }

    @Override
    protected void preInitView() {
        // getParcelableExtra returns null when the extra is absent, and nothing here checks for
        // that.
        device = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void initView() {
        // Besides the title text, this also sets isJointControlVisible and the tab strip's
        // visibility, and for one kind it hides the right title action.
        setTitleName();

        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(SwitchDeviceViewModel.class);
    }

    @Override
    protected void initData() {
        // Each record returned here becomes one page below.
        devices = viewModel.getDevices(device.getZigbeeMac());

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (devices != null) {
            // 多路开关时，去掉产品类型中不含"_"的设备
            if ((device.getOdIndex() + device.getDeviceType() + device.getProductType()).contains("0FAA8A09")) {
                // An Iterator is used so records can be removed from devices during the walk
                // without a ConcurrentModificationException.
                Iterator<Device> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    Device temp = iterator.next();
                    if (!temp.getProductType().contains("_")) {
                        iterator.remove();
                    } else {
                        fragments.add(SwitchDeviceFragment.newInstance(temp.id, isJointControlVisible));
                        // Numbering uses the count of pages added so far, not the list position,
                        // so titles have no gaps after removals. For example, with product types
                        // X, X_1 and X_2, the first record is dropped and the pages are titled
                        // base+1 and base+2.
                        titles.add(getTitleName() + (titles.size() + 1));
                    }
                }
            } else {
                // Every record gets a page, titled with the screen title plus its 1-based
                // position.
                for (int i = 0; i < devices.size(); i++) {
                    fragments.add(SwitchDeviceFragment.newInstance(devices.get(i).id, isJointControlVisible));
                    titles.add(getTitleName() + (i + 1));
                }
            }
        }

        SwitchDeviceVPAdapter vpAdapter = new SwitchDeviceVPAdapter(getSupportFragmentManager(),
                fragments, titles);
        vpDevice.setAdapter(vpAdapter);

        tlDevice.setViewPager(vpDevice);

        // The opened device's product type chooses the starting page: a suffix "_2" gives index 1.
        // This assumes pages follow the suffix order. A non-numeric suffix makes parseInt throw
        // NumberFormatException, and a type without an underscore keeps the first page.
        String deviceId = device.getProductType();
        if (deviceId.contains("_")) {
            String[] temp = deviceId.split("_");
            vpDevice.setCurrentItem(Integer.parseInt(temp[1]) - 1);
        }
    }

    @Override
    protected void bindListener() {
        // The right title action deletes after a confirmation dialog. The dialog is offered only
        // when a current home exists and its user relation value is not 1; otherwise a
        // no-permission toast appears.
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    SweetAlertDialog dialog = new SweetAlertDialog(mContext, 3)
                            .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                            .setContentText(getString(R.string.devicedetail_delete_device_sure_content))
                            .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                            .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The dialog closes before the request starts, and the outcome
                                    // is reported only by toast.
                                    sweetAlertDialog.dismissWithAnimation();
                                    if (devices != null) {
                                        // More than one record means all of them are deleted
                                        // together by local id. With one record, or an empty list,
                                        // only the opened device is deleted.
                                        if (devices.size() > 1) {
                                            List<Long> deviceLocalIds = new ArrayList<>();
                                            // This loop variable shadows the activity's device
                                            // field only inside the loop; the else branch below
                                            // uses the field.
                                            for (Device device : devices) {
                                                deviceLocalIds.add(device.id);
                                            }
                                            viewModel.deleteDevices(deviceLocalIds, mProvider, new CommonCallback() {
                                                @Override
                                                public void success(String str) {
                                                    ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                                    // finish runs only from the success callback, so the
                                                    // screen stays open while the request runs and after
                                                    // an error.
                                                    finish();
                                                }

                                                @Override
                                                public void error(String error) {
                                                    // A non-empty message from the error callback is
                                                    // shown as is. A null or empty message falls back to
                                                    // the generic delete-failed string.
                                                    if (!TextUtils.isEmpty(error)) {
                                                        ToastUtils.showToast(error);
                                                    } else {
                                                        ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                                    }
                                                }
                                            });
                                        } else {
                                            viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                                @Override
                                                public void success(String str) {
                                                    ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                                    finish();
                                                }

                                                @Override
                                                public void error(String error) {
                                                    if (!TextUtils.isEmpty(error)) {
                                                        ToastUtils.showToast(error);
                                                    } else {
                                                        ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                                    }
                                                }
                                            });
                                        }

                                    }
                                }
                            });
                    dialog.show();
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }

            }
        });
    }


    private void setTitleName() {
        // Read for every device, but used only by types 2 to 7 below, so a null image URL fails
        // only for those kinds.
        String bigImageName = device.getImgUrl();

        // WiFi插座
        if (device.getType() == 2) {
            setTitleName(R.string.devicedetail_title_wifi_socket);
            tlDevice.setVisibility(View.GONE);
        } else {
            // The key joins odIndex, deviceType and productType. Everything from the first
            // underscore on is cut, so "0FAA0602_2" becomes "0FAA0602" and maps to type 4.
            String key = device.getOdIndex() + device.getDeviceType() + device.getProductType();

            if (key.contains("_")) {
                key = key.substring(0, key.indexOf("_"));
            }

            // Stays -1 when the key matches no case. The default branch then sets no title, leaves
            // the tabs visible and keeps joint control off.
            int type = -1; // 未知类型

            switch (key) {
                case "0FAA0510":
                    // 86插座
                    type = 0;
                    break;
                case "0FAA0511":
                    // 移动插座
                    type = 1;
                    break;
                case "0FAA0502":
                    type = 2;
                    break;
                case "0FAA0504":
                    type = 3;
                    break;
                case "0FAA0602":
                    // 2路
                    type = 4;
                    break;
                case "0FAA0604":
                    type = 5;
                    break;
                case "0FAA0702":
                    // 3路
                    type = 6;
                    break;
                case "0FAA0704":
                    type = 7;
                    break;
                case "0FAA0804":
                    type = 8;
                    break;
                case "0FAB0202":
                    type = 11;
                    break;
                case "0FAA0902":
                    // 声光报警器
                    type = 9;
                    break;
                case "0FAA8A09":
                    // 多路开关
                    type = 10;
                    break;
                case "0FAB0602":
                    type = 12;
                    break;
            }

            // Types 0, 1, 2, 3 and 9 hide the tab strip; every other type leaves it visible.
            switch (type) {
                case 0:
                    setTitleName(R.string.devicedetail_title_86_socket);
                    tlDevice.setVisibility(View.GONE);
                    break;
                case 1:
                    setTitleName(R.string.devicedetail_title_mobile_socket);
                    tlDevice.setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                    // 产品类型含"04"时可联控
                    isJointControlVisible = device.getProductType().contains("04");
                    tlDevice.setVisibility(View.GONE);
                    // The image URL chooses the title variant, and the first matching check wins.
                    // The single-letter "u" test is last, so a URL containing both "qiao" and "u"
                    // gets the qiao title.
                    if (bigImageName.contains("hanzhi")) {
                        setTitleName(R.string.devicedetail_title_chazuo_remove_no_measure);
                    } else if (bigImageName.contains("hongyan")) {
                        setTitleName(R.string.devicedetail_title_1_hongyan);
                    } else if (bigImageName.contains("qiao")) {
                        setTitleName(R.string.devicedetail_title_1_qiao);
                    } else if (bigImageName.contains("reset")) {
                        setTitleName(R.string.devicedetail_title_1_reset);
                    } else if (bigImageName.contains("u")) {
                        setTitleName(R.string.devicedetail_title_1_u);
                    } else {
                        setTitleName(R.string.devicedetail_title_chazuo_remove_no_measure);
                    }
                    break;
                case 4:
                case 5:
                    // Same "04" product-type rule as types 2 and 3, but here the tab strip stays
                    // visible.
                    isJointControlVisible = device.getProductType().contains("04");
                    if (bigImageName.contains("hanzhi")) {
                        setTitleName(R.string.devicedetail_title_2_hanzhi);
                    } else if (bigImageName.contains("hongyan")) {
                        setTitleName(R.string.devicedetail_title_2_hongyan);
                    } else if (bigImageName.contains("qiao")) {
                        setTitleName(R.string.devicedetail_title_2_qiao);
                    } else if (bigImageName.contains("reset")) {
                        setTitleName(R.string.devicedetail_title_2_reset);
                    } else if (bigImageName.contains("u")) {
                        setTitleName(R.string.devicedetail_title_2_u);
                    } else {
                        setTitleName(R.string.devicedetail_title_2_hanzhi);
                    }
                    break;
                case 6:
                case 7:
                    isJointControlVisible = device.getProductType().contains("04");
                    if (bigImageName.contains("hanzhi")) {
                        setTitleName(R.string.devicedetail_title_3_hanzhi);
                    } else if (bigImageName.contains("hongyan")) {
                        setTitleName(R.string.devicedetail_title_3_hongyan);
                    } else if (bigImageName.contains("qiao")) {
                        setTitleName(R.string.devicedetail_title_3_qiao);
                    } else if (bigImageName.contains("reset")) {
                        setTitleName(R.string.devicedetail_title_3_reset);
                    } else if (bigImageName.contains("u")) {
                        setTitleName(R.string.devicedetail_title_3_u);
                    } else {
                        setTitleName(R.string.devicedetail_title_3_hanzhi);
                    }
                    break;
                case 8:
                    // Types 8, 10, 11 and 12 enable joint control regardless of product type.
                    isJointControlVisible = true;
                    setTitleName(R.string.devicedetail_title_4);
                    break;
                case 9:
                    setTitleName(R.string.devicedetail_title_acousto_optic);
                    tlDevice.setVisibility(View.GONE);
                    break;
                case 10:
                    isJointControlVisible = true;
                    setTitleName(R.string.devicedetail_multi_switch);
                    // Type 10 also hides the right title action, so a multi-switch offers no
                    // delete from this screen.
                    setTitleTvRightVisibility(View.GONE);
                    break;
                case 11:
                    setTitleName(R.string.devicedetail_title_8);
                    isJointControlVisible = true;
                    break;
                case 12:
                    setTitleName(R.string.devicedetail_title_4);
                    isJointControlVisible = true;
                    break;
                default:
                    break;
            }
        }


    }
}
