/*
 * Lets the user pick an air conditioner brand for the device passed in the intent under "device",
 * then opens the matching add screen. A device with a non-empty Zigbee MAC gets a local brand list
 * from AirConditionBrandUtil, shown by AirConditionBrandRVAdapter. Any other device gets AcBrand
 * entries from ACBrandViewModel, shown by AcBlBrandRVAdapter. The same Zigbee MAC test is repeated
 * in initView, initData and the search listener, so only one adapter is created and every path
 * uses that one. Typed search text filters that adapter, a row tap starts the add activity with
 * request code 1, and a success result from it closes this screen with the same result.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.airconditionbrand;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.AirConditionBrandBean;
import com.example.penn.gtjhome.bean.blbean.AcBrand;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.addaircondition.AddAirConditionActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.addaircondition.AddBlAcActivity;
import com.example.penn.gtjhome.util.AirConditionBrandUtil;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AirConditionBrandActivity extends BaseTitleActivity {

    @BindView(R.id.rv_air_condition_brand)
    RecyclerView rvAirConditionBrand;
    @BindView(R.id.et_brand_search)
    EditText etBrandSearch;

    private AirConditionBrandRVAdapter brandRVAdapter;

    private AcBlBrandRVAdapter acBlBrandRVAdapter;

    private ACBrandViewModel viewModel;


    private Device device;

    @Override
    protected void initView() {
        setTitleName("\u9009\u62e9\u54c1\u724c");

        // The device extra is a precondition: initView, initData and the text listener all call
        // getZigbeeMac on it without a null check.
        device = getIntent().getParcelableExtra("device");

        rvAirConditionBrand.setLayoutManager((new LinearLayoutManager(mContext)));
        rvAirConditionBrand.addItemDecoration(new DividerLinearItemDecoration(mContext,
                DividerItemDecoration.VERTICAL,R.color.divider_color));
        // Only one of the two adapter fields is set here and the other stays null. bindListener
        // relies on this when it attaches click listeners.
        if(!TextUtils.isEmpty(device.getZigbeeMac())){
            brandRVAdapter = new AirConditionBrandRVAdapter(mContext);
            rvAirConditionBrand.setAdapter(brandRVAdapter);
        }else {
            acBlBrandRVAdapter = new AcBlBrandRVAdapter(mContext);
            rvAirConditionBrand.setAdapter(acBlBrandRVAdapter);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(ACBrandViewModel.class);
    }

    @Override
    protected void initData() {
        // The local list is added in one call with no request. The other branch fills its adapter
        // later, when the network call returns.
        if(!TextUtils.isEmpty(device.getZigbeeMac())){
            ArrayList<AirConditionBrandBean> airConditionBrandBeans = new AirConditionBrandUtil()
                    .getAirConditionBrands(mContext);
            brandRVAdapter.addAll(airConditionBrandBeans);
        }else {
            getAcBrand();
        }
    }

    @Override
    protected void bindListener() {
        if(brandRVAdapter != null){
            brandRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(mContext,
                            AddAirConditionActivity.class);
                    // The clicked item is sent as a Serializable extra, so the bean class has to
                    // implement Serializable or the cast fails at click time. The device is passed
                    // on unchanged.
                    intent.putExtra("bean",(Serializable) brandRVAdapter.getData(position));
                    intent.putExtra("device",device);
                    // Request code 1 is the value onActivityResult checks before passing success
                    // back.
                    startActivityForResult(intent,1);
                }
            });
        }
        if(acBlBrandRVAdapter != null){
            acBlBrandRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(mContext,
                            AddBlAcActivity.class);
                    // AcBrand items take the same Serializable cast, here with AddBlAcActivity as
                    // the target screen.
                    intent.putExtra("bean",(Serializable) acBlBrandRVAdapter.getData(position));
                    intent.putExtra("device",device);
                    startActivityForResult(intent,1);
                }
            });
        }

        etBrandSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts a filter run with the full current text. An empty box
                // restores the whole list through the adapter's empty-query branch.
                if(!TextUtils.isEmpty(device.getZigbeeMac())){
                    brandRVAdapter.getFilter().filter(s);
                }else {
                    acBlBrandRVAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //重写软件盘enter事件
        etBrandSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent event) {
                // Returning true for an Enter key event consumes it, so Enter in the search box
                // does nothing further. Other actions, including those that arrive with no key
                // event, are left to default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

    }


    /**
     * Appends the fetched brands to AcBlBrandRVAdapter. On error nothing is added and the list
     * stays empty. Brands that arrive after a search has already run are picked up by that
     * adapter's next filter run through its published-list check.
     */
    private void getAcBrand() {
        viewModel.getBrandList(new EasyCommonCallback<List<AcBrand>>() {
            @Override
            public void success(List<AcBrand> brandList,String msg) {
                acBlBrandRVAdapter.addAll(brandList);
            }

            @Override
            public void error(String msg) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the add screen finishes with RESULT_SUCCESS, this screen passes RESULT_SUCCESS on to
        // its own caller and closes. That way the whole picker flow unwinds.
        if(requestCode == 1 && resultCode == ResultCode.RESULT_SUCCESS){
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_condition_brand;
    }

}
