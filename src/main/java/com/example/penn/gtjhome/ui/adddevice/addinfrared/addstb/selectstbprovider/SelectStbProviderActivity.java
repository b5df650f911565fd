/*
 * Lets the user pick a set-top-box operator for one location. initView builds a blocking loading
 * dialog and a one-column list. initData shows the dialog and asks AddStbViewModel for the
 * operators of locateid, and the callback fills the adapter and hides the dialog. Tapping a row
 * opens SelectStbBrandActivity under request code 1, passing that row's providerid and the device
 * parcel this screen was started with.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectstbprovider;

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
import com.example.penn.gtjhome.bean.blbean.StbProviderBean;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.AddStbViewModel;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectbrand.SelectStbBrandActivity;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

/**
 * desc: 选择机顶盒运营商
 */
public class SelectStbProviderActivity extends BaseTitleActivity {

    @BindView(R.id.rv_provider)
    RecyclerView rvProvider;

    private SelectStbProviderRvAdapter rvAdapter;
    private AddStbViewModel viewModel;
    /**
     * Location id from the launching intent's "locateid" extra, or 1 when the intent has no such
     * extra.
     */
    private int locateid;
    private LoadingDailog waitDailog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_stb_provider;
    }

    @Override
    protected void initView() {
        // Neither back nor an outside tap can close this dialog, so it stays up until a callback
        // in initData dismisses it.
        waitDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        setTitleName("选择运营商");
        locateid = getIntent().getIntExtra("locateid", 1);
        rvProvider.setLayoutManager(new LinearLayoutManager(mContext));
        rvProvider.addItemDecoration(new DividerLinearItemDecoration(mContext, 1,
                R.color.divider_gray));
        rvAdapter = new SelectStbProviderRvAdapter(mContext);
        rvProvider.setAdapter(rvAdapter);

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AddStbViewModel.class);
    }

    @Override
    protected void initData() {
        // Uses waitDailog and rvAdapter, which are built in initView, so initView must have run
        // before this method.
        waitDailog.show();
        viewModel.getSTBOperatorsList(locateid, new EasyCommonCallback<List<StbProviderBean>>() {
            @Override
            public void success(List<StbProviderBean> data, String msg) {
                // Clearing before adding replaces the rows, so a repeated load does not add
                // duplicate operators.
                rvAdapter.clearAll();
                rvAdapter.addAll(data);
                waitDailog.dismiss();
            }

            @Override
            public void error(String msg) {
                // On failure only the dialog goes away: the list keeps what it held before, which
                // is empty on the first load, and msg is not shown.
                waitDailog.dismiss();
            }
        });
    }

    @Override
    protected void bindListener() {
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(mContext, SelectStbBrandActivity.class);
                // pos indexes the adapter's current data, so the providerid sent is the one on the
                // tapped row.
                intent.putExtra("providerid", rvAdapter.getData(pos).getProviderid());
                // The device parcel is passed on unchanged from this screen's own intent; if that
                // intent had none, the brand screen gets null under "device".
                intent.putExtra("device", (Device) getIntent().getParcelableExtra("device"));
                // onActivityResult only acts on request code 1.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result RESULT_SUCCESS from the brand screen is set again for this screen's caller, and
        // this screen closes. Any other result keeps the user here to pick another operator.
        if (requestCode == 1 && resultCode == ResultCode.RESULT_SUCCESS) {
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }
}
