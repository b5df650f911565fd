/*
 * Lets the user pick which of 64 central air-conditioner sub-units to add to a device, then saves
 * the choice. The device and the codes already in use arrive through the intent. initData builds
 * one bean per code, hides the codes already in use, and hands the rest to the adapter. The
 * adapter's selectedNumbers list holds the whole selection: item clicks toggle codes in it, the
 * all-check button fills or empties it, and the save button turns it into JSON sent through
 * DeviceDetailViewModel and returned to the caller on success.
 */
package com.example.penn.gtjhome.ui.devicedetail.centeraircondition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.CenterAcSubDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 中央空调选择子设备编号页面
 */
public class SelectAirConditionNumberActivity extends BaseTitleActivity {

    @BindView(R.id.rv_select_air_condition)
    RecyclerView rvSelectAirCondition;
    @BindView(R.id.iv_all_check)
    ImageView ivAllCheck;

    private SelectAirConditionNumberRvAdapter rvAdapter;
    private DeviceDetailViewModel viewModel;
    private LoadingDailog loadingDailog;
    private Device device;
    private List<String> selectedNumbers;

    @Override
    protected void preInitView() {
        //保存中加载状态弹窗
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_saving))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        //接收参数
        device = getIntent().getParcelableExtra("device");
        // Codes already assigned. They are only used in initData, to filter the list and set the
        // initial all-check state, and are never put into the adapter's selection.
        selectedNumbers = getIntent().getStringArrayListExtra("selectedNumbers");
    }

    @Override
    protected void initViewModel() {
        // The view model is scoped to this activity, so the same instance survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(DeviceDetailViewModel.class);
    }

    @Override
    protected void initView() {
        setTitleName(R.string.devicedetail_center_ac_select);
        setTitleTvRight(R.string.app_common_save);

        rvSelectAirCondition.setLayoutManager(new LinearLayoutManager(mContext));
        rvSelectAirCondition.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray));
        // rvAdapter is created here and used by initData and bindListener, so both need initView
        // to have run first.
        rvAdapter = new SelectAirConditionNumberRvAdapter(mContext);
        rvSelectAirCondition.setAdapter(rvAdapter);

    }

    @Override
    protected void initData() {
        List<CenterAcSubDeviceBean> originDatas = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            CenterAcSubDeviceBean bean = new CenterAcSubDeviceBean();
            // The code is two decimal digits for the group (i/16+1, from 1 to 4), then "0" and one
            // lowercase hex digit for i%16. For example, i=17 gives "0201" named 空调18, and i=63
            // gives "040f" named 空调64.
            String centralAcCode = "0" + String.valueOf(i / 16 + 1) + "0" + String.valueOf(Integer.toHexString(i % 16));
            bean.setName("空调" + (i + 1));
            bean.setCentralAcCode(centralAcCode);
            if (!selectedNumbers.contains(centralAcCode)) {
                originDatas.add(bean);
            }
        }

        rvAdapter.addAll(originDatas);

        //如果已选择的编号大小等于64，则全选的checkbox打勾
        if (selectedNumbers.size() == 64) {
            // When all 64 codes are already in use, every bean was filtered out above, so the list
            // is empty while the all-check shows as selected.
            ivAllCheck.setSelected(true);
        }

    }

    @Override
    protected void bindListener() {
        //item点击事件，打勾/取消勾选
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Codes are added only when absent, so the list holds no duplicates and remove()
                // takes out the single match.
                if (rvAdapter.getSelectedNumbers().contains(rvAdapter.getData(position).getCentralAcCode())) {
                    rvAdapter.getSelectedNumbers().remove(rvAdapter.getData(position).getCentralAcCode());
                } else {
                    rvAdapter.getSelectedNumbers().add(rvAdapter.getData(position).getCentralAcCode());
                }

                // Redraws every row, because onBindListViewHolder reads each check mark from the
                // selection list.
                rvAdapter.notifyDataSetChanged();

            }
        });

        //保存按钮被点击后，提交选择的空调编号并返回上一页
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDailog.show();

                Gson gson = new Gson();
                List<CenterAcSubDeviceBean> addingSubDeviceList = new ArrayList<>();
                for (String centralAcCode : rvAdapter.getSelectedNumbers()) {
                    CenterAcSubDeviceBean subDeviceBean = new CenterAcSubDeviceBean();
                    // Reverses the code format from initData. "0201" gives group 2 in decimal and
                    // unit 0x01 = 1, so the name is (2-1)*16+(1+1) = 空调18, matching the name shown
                    // in the list.
                    String devPart2Str = centralAcCode.substring(0, 2);
                    String subDevPart1Str = centralAcCode.substring(2, 4);
                    int devPart2 = Integer.parseInt(devPart2Str);
                    int subDevPart1 = Integer.parseInt(subDevPart1Str, 16);

                    subDeviceBean.setCentralAcCode(centralAcCode);
                    subDeviceBean.setName("空调" + ((devPart2 - 1) * 16 + (subDevPart1 + 1)));

                    addingSubDeviceList.add(subDeviceBean);
                }

                // An empty selection still produces and sends "[]".
                final String acNumbers = gson.toJson(addingSubDeviceList);

                viewModel.addCADeviceList(device, acNumbers, new CommonCallback() {
                    @Override
                    public void success(String result) {

                        dismissDialog();
                        Intent intent = new Intent();
                        // The caller gets back the JSON of the newly chosen beans only, not the
                        // codes it passed in.
                        intent.putExtra("selectedNumbers_back", acNumbers);
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }

                    @Override
                    public void error(String message) {
                        // On failure the page stays open with the selection unchanged, so the user
                        // can save again.
                        dismissDialog();
                    }
                });
            }
        });

        //全选按钮被点击
        ivAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivAllCheck.isSelected()) {
                    ivAllCheck.setSelected(false);
                    rvAdapter.getSelectedNumbers().clear();
                } else {
                    ivAllCheck.setSelected(true);
                    // Select-all uses the adapter's current data, meaning only the codes not
                    // already in use, so the selection never contains codes that initData filtered
                    // out.
                    rvAdapter.getSelectedNumbers().clear();
                    for (CenterAcSubDeviceBean bean : rvAdapter.getDatas()) {
                        rvAdapter.getSelectedNumbers().add(bean.getCentralAcCode());
                    }
                }
                rvAdapter.notifyDataSetChanged();
            }
        });

    }

    private void dismissDialog() {
        // The view model callback may arrive after the activity is destroyed, so the dialog is
        // only touched while the activity is alive.
        if (!isDestroyed() && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity's window goes away, so the
        // dialog is not left attached to a destroyed activity.
        if (null != loadingDailog && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_air_condition_number;
    }
}
