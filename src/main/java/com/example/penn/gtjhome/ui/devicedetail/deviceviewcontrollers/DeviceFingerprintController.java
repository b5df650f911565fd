/*
 * Shows a lock device's fingerprints in a swipeable list, and lets the user edit or delete them.
 * initView builds the list, its swipe menu and its adapter, then wires the row clicks.
 * updateDevice keeps the device and fills the list from the JSON in its fingerprints field. Both
 * the edit and the delete actions check the current home's relation first. They then send the
 * change through the view model for the device last passed to updateDevice, and report the result
 * with a toast.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.FingerprintBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.fingerprintlock.FingerprintInfoRVAdapter;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.view.dialog.FingerprintInfoDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class DeviceFingerprintController extends DeviceController {


    private SwipeMenuRecyclerView rvFingerprintInfo;
    private FingerprintInfoRVAdapter fingerprintInfoRVAdapter;
    /**
     * Set only by updateDevice and read by both listeners, so it is null until the first update.
     */
    private Device device;

    public DeviceFingerprintController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }


    public void initView(ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, so the lookup below
        // searches the whole container.
        View view = mLayoutInflater.inflate(R.layout.layout_device_fingerprint, container, true);
        rvFingerprintInfo = view.findViewById(R.id.rv_fingerprint_info);
        rvFingerprintInfo.setLayoutManager(new LinearLayoutManager(mContext));
        setSwipeMenu();
        rvFingerprintInfo.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_color));
        fingerprintInfoRVAdapter = new FingerprintInfoRVAdapter(mContext);
        rvFingerprintInfo.setAdapter(fingerprintInfoRVAdapter);
        // Lets the list scroll with an outer scrolling parent instead of on its own.
        rvFingerprintInfo.setNestedScrollingEnabled(false);
        // Must run after the adapter is created above, because bindListener sets the adapter's
        // click listener.
        bindListener();
    }

    public void initData(Device device) {
        viewModel.listFingerprint(device, new DeviceRemoteDataSource.LoadFingerprintsListener() {
            @Override
            public void loadFingerprintSuccess(List<FingerprintBean> fingerprintBeans) {
            }

            @Override
            public void loadFingerprintError(String msg) {

            }
        });
    }
    public static final int TYPE_BTN1 = 0;
    public static final int TYPE_BTN2 = 1;
    public static final int TYPE_BTN3 = 2;
    @Override
    public void updateDevice(Device device) {
        this.device = device;
        String fingerprints = device.getFingerprints();
        if (fingerprints == null || TextUtils.isEmpty(fingerprints)) {
            fingerprintInfoRVAdapter.clearAll();
            fingerprintInfoRVAdapter.notifyDataSetChanged();
        } else {
            Gson gson = new Gson();
            List<FingerprintBean> fingerprintBeans = gson.fromJson(fingerprints, new TypeToken<List<FingerprintBean>>(){}.getType());
            fingerprintInfoRVAdapter.clearAll();
            fingerprintInfoRVAdapter.addAll(fingerprintBeans);
        }
    }

    public void bindListener() {
        fingerprintInfoRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Home currentHome = viewModel.getCurrentHome();
                if(currentHome == null || currentHome.getAppUserHomeRelation() == 1){
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // The dialog is seeded with the bean at the clicked adapter position.
                FingerprintInfoDialog dialog = FingerprintInfoDialog.newInstance(fingerprintInfoRVAdapter.getData(position));
                dialog.setConfirmCallback(new FingerprintInfoDialog.ConfirmCallback() {
                    @Override
                    public void confirm(FingerprintBean fingerprintBean) {
                        viewModel.modifyFingerprint(device,fingerprintBean, new DeviceRemoteDataSource.AddFingerprintListener() {
                            @Override
                            public void addFingerprintSuccess(FingerprintBean fingerprintBean) {
                                // The dialog is closed only on success, so after an error it stays
                                // open with the entered values.
                                dialog.dismiss();
                                ToastUtils.showToast(R.string.devicedetail_lock_add_fingerprint_success);
                            }

                            @Override
                            public void addFingerprintError(String msg) {
                                ToastUtils.showToast(R.string.devicedetail_lock_add_fingerprint_error);
                            }
                        });
                    }
                });

                // showNow adds the dialog synchronously. The cast needs this controller to be
                // built with a BaseTitleActivity context, or it throws ClassCastException.
                dialog.showNow(((BaseTitleActivity) mContext).getSupportFragmentManager(), "fingerprint");
            }
        });
    }

    /**
     * Each row gets one right-side delete item, 70dp wide and as tall as the row. A tap on it
     * closes the menu, checks the relation as above, then asks the view model to delete the
     * fingerprint at that row.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem menuItem = new SwipeMenuItem(mContext);
                menuItem.setText(R.string.app_common_delete);
                menuItem.setTextSize(16);
                menuItem.setTextColor(Color.WHITE);
                menuItem.setWidth(BaseUtil.dp2px(mContext, 70));
                menuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                menuItem.setBackgroundColor(Color.parseColor("#E20000"));
                rightMenu.addMenuItem(menuItem);

            }
        };
        rvFingerprintInfo.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the permission check, so it also closes when the
                // delete is refused.
                menuBridge.closeMenu();
                Home currentHome = viewModel.getCurrentHome();
                if(currentHome == null || currentHome.getAppUserHomeRelation() == 1){
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                int position = menuBridge.getAdapterPosition();
                FingerprintBean fingerprintBean = fingerprintInfoRVAdapter.getData(position);
                // The local list is not edited here; the outcome is only reported by a toast.
                viewModel.deleteFingerprint(device,fingerprintBean, new CommonCallback() {
                    @Override
                    public void success(String s) {
                        ToastUtils.showToast(R.string.devicedetail_lock_fingerprint_delete_success);
                    }

                    @Override
                    public void error(String s) {
                        ToastUtils.showToast(R.string.devicedetail_lock_fingerprint_delete_error);
                    }
                });

            }
        });
        rvFingerprintInfo.setSwipeMenuCreator(mSwipeMenuCreator);
    }



}
