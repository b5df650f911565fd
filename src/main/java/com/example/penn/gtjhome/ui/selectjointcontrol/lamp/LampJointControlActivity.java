/*
 * Shows the lamp's joint-control options as a list. A tap either saves a fixed lamp setting
 * directly or hands off to LampJointControl2Activity for options that need a chosen brightness or
 * color. The source and target devices and the way number come from the starting intent and are
 * passed on unchanged. commonJointControl runs the view model's add step and then its config step.
 * onActivityResult passes a successful result from the second screen back to this screen's caller.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol.lamp;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.selectjointcontrol.JCTypeBean;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlViewModel;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯可联控的选项：
 * 调光
 * 调色
 * 七彩渐变
 * 七彩跳变
 * 呼吸灯
 * 切换
 * 关闭
 */
public class LampJointControlActivity extends BaseTitleActivity {

    @BindView(R.id.rv_target_type)
    RecyclerView rvTargetType;

    LampJointControlTypeRVAdapter rvAdapter;
    private LoadingDailog loadingDailog;

    private Device sourceDevice;
    private Device targetDevice;
    private SelectJointControlViewModel viewModel;

    /**
     * Row labels. Each label's index becomes its bean's type and is the position the click handler
     * tests.
     */
    private String[] types = {"调光", "调色", "七彩渐变", "七彩跳变", "呼吸灯", "切换", "关闭"};
    /**
     * initView replaces this with the intent's way number, which defaults to 1.
     */
    private int wayNumber = 0;

    /**
     * Eight hex slots, all FF. Each click clones this and overwrites only what its option needs.
     */
    private String[] configs = {"FF", "FF", "FF", "FF", "FF", "FF", "FF", "FF"};

    /**
     * Request code that identifies the result coming back from LampJointControl2Activity.
     */
    private static final int COMMON_BIND = 125;

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectJointControlViewModel.class);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleName("设置联控方式");

        loadingDailog = new LoadingDailog.Builder(mContext).setMessage(getString(R.string.app_common_waiting)).setCancelable(false)
                .setCancelOutside(false).create();

        sourceDevice = (Device) getIntent().getParcelableExtra("sourceDevice");
        targetDevice = (Device) getIntent().getParcelableExtra("targetDevice");
        wayNumber = getIntent().getIntExtra("wayNumber", 1);

        rvAdapter = new LampJointControlTypeRVAdapter(mContext);
        rvTargetType.setLayoutManager(new LinearLayoutManager(mContext));
        rvTargetType.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray));
        rvTargetType.setAdapter(rvAdapter);
        List<JCTypeBean> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // Each type equals its list position, so positions 0 to 6 follow the order of the
            // types array.
            list.add(new JCTypeBean(types[i], i));
        }
        rvAdapter.addAll(list);

    }

    @Override
    protected void bindListener() {
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clone keeps the template unchanged between clicks.
                String[] tempConfigs = configs.clone();

                // Positions 2 and 3 set slots 3 and 4 and use add number 2.
                if (position == 2) {
                    tempConfigs[3] = "09";
                    tempConfigs[4] = "05";
                    commonJointControl(2, tempConfigs);
                } else if (position == 3) {
                    tempConfigs[3] = "0A";
                    tempConfigs[4] = "05";
                    commonJointControl(2, tempConfigs);
                } else if (position == 6) {
                    tempConfigs[4] = "02";
                    commonJointControl(1, tempConfigs);
                } else {
                    Intent intent = new Intent(mContext, LampJointControl2Activity.class);
                    intent.putExtra("sourceDevice", sourceDevice);
                    intent.putExtra("targetDevice", targetDevice);
                    intent.putExtra("wayNumber", wayNumber);
                    intent.putExtra("type", position);
                    startActivityForResult(intent, COMMON_BIND);
                }
            }
        });
    }

    /**
     * Works like the second screen's save, except the add step receives the target's product-type
     * piece in place of the add number. The add number goes only to the config step.
     */
    private void commonJointControl(int targetAddNumber, String[] tempConfigs) {
        loadingDailog.show();

        String productType = targetDevice.getProductType();
        String tepProductType = "1";
        // Takes the second piece after splitting on underscores, so a product type of abc_3 gives
        // 3. With no underscore, the default 1 is kept. getProductType must not return null here.
        if (productType.contains("_")) {
            String[] typeAndFun = productType.split("_");
            tepProductType = typeAndFun[1];
        }

        viewModel.addJointControl(sourceDevice, targetDevice, String.valueOf(wayNumber), tepProductType,
                sourceDevice.getOdIndex(), mProvider, new CommonCallback<String>() {
                    @Override
                    public void success(String odIndex) {
                        // The index text from the add step must parse as a decimal int before the
                        // config step can run.
                        viewModel.configLampJointControl(sourceDevice, targetDevice, Integer.parseInt(odIndex), wayNumber,
                                targetAddNumber, tempConfigs, new CommonCallback<String>() {
                                    @Override
                                    public void success(String jointControlIndex) {
                                        loadingDailog.dismiss();

                                        ToastUtils.showToast("绑定成功");
                                        // RESULT_OK tells the caller that the link was saved.
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void error(String errorMsg) {
                                        ToastUtils.showToast(errorMsg);
                                        loadingDailog.dismiss();

                                    }
                                });
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        loadingDailog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the second screen closes this one too. A cancel or a
        // failure leaves the list open for another choice.
        if (requestCode == COMMON_BIND && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lamp_joint_control;
    }
}
