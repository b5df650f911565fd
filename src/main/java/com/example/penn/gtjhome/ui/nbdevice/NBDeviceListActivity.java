/*
 * Shows a paged, pull-to-refresh list of NB devices. initView builds the views and popup windows,
 * initViewModel obtains the view model, and bindListener wires the clicks. Picking an option in
 * the type window, pulling to refresh and loading more all end in getData, which asks the view
 * model for one page. The listeners and callbacks share the paging state in pageIndex and
 * pageSize. Load-more is switched off once a short page arrives and switched back on whenever
 * paging restarts.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.NBDevice;
import com.example.penn.gtjhome.ui.nbdevice.nbmenu.NBMenuPopWindow;
import com.example.penn.gtjhome.ui.nbdevice.nbtypepopup.SelectNBDeviceListTypeWindow;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NBDeviceListActivity extends BaseTitleActivity {

    @BindView(R.id.ll_electricity_meter)
    LinearLayout llElectricityMeter;
    @BindView(R.id.ll_water_meter)
    LinearLayout llWaterMeter;
    @BindView(R.id.ll_gas_meter)
    LinearLayout llGasMeter;
    @BindView(R.id.rv_nb_device)
    RecyclerView rvNbDevice;

    @BindView(R.id.cl_electricity_query_header)
    ConstraintLayout clElectricityQueryHeader;

    /**
     * The device type passed with every page request; it starts at -1.
     */
    private int type = -1;
    private LoadingDailog loadingDailog;
    private NBDeviceViewModel viewModel;
    private NBDeviceListAdapter nbDeviceListAdapter;
    private int option = 0;
    /**
     * Zero-based page number: 0 means the reply replaces the list, and any higher value means it
     * is appended.
     */
    private int pageIndex = 0;
    /**
     * Page length; a reply shorter than this is taken as the last page.
     */
    private int pageSize = 20;

    NBMenuPopWindow nbMenuPopWindow;

    SelectNBDeviceListTypeWindow typeWindow;
    @BindView(R.id.srl_nb_device)
    SmartRefreshLayout srlNbDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nbdevice_list;
    }

    @Override
    protected void initView() {
        setTitleName("NB管理");
        // Non-cancelable dialog shown for every request and dismissed in both callbacks of
        // getData.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.home_wait_loading))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();

        // Both popups are created here, before bindListener attaches listeners to them.
        nbMenuPopWindow = new NBMenuPopWindow(mContext);
        typeWindow = new SelectNBDeviceListTypeWindow(mContext);

        srlNbDevice.setRefreshHeader(new ClassicsHeader(mContext));
        srlNbDevice.setRefreshFooter(new ClassicsFooter(mContext));

        rvNbDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvNbDevice.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray));

        nbDeviceListAdapter = new NBDeviceListAdapter(mContext);
        rvNbDevice.setAdapter(nbDeviceListAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(NBDeviceListActivity.this, JZViewModelFactory.getInstance())
                .get(NBDeviceViewModel.class);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
        llElectricityMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers option codes 1 and 2 in the type popup, anchored to the tapped view.
                List<Integer> list = new ArrayList<>();
                list.add(1);
                list.add(2);
                typeWindow.setDeviceListTypes(list);
                typeWindow.show(v);
            }
        });

        setTitleRight(R.drawable.ic_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nbMenuPopWindow.show(v);
            }
        });

        typeWindow.setListener(new SelectNBDeviceListTypeWindow.OnSelectedDeviceTypeListener() {
            @Override
            public void onSelectedDeviceType(int option) {
                // A new option restarts paging at page 0 with load-more enabled again, since the
                // previous option may have reached its last page.
                pageIndex = 0;
                srlNbDevice.setEnableLoadMore(true);
                if (option == 2)//电量查询
                {
                    clElectricityQueryHeader.setVisibility(View.VISIBLE);
                } else {
                    clElectricityQueryHeader.setVisibility(View.GONE);
                }
                // The adapter must hold the option before the data arrives, because it chooses
                // each row's view type from it.
                nbDeviceListAdapter.setOption(option);
                getData();
            }
        });

        srlNbDevice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances first so that getData requests the next page; the error
                // callback steps it back on failure.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Uses the same reset as choosing an option, so a list that had reached its end
                // can page again after a refresh.
                pageIndex = 0;
                srlNbDevice.setEnableLoadMore(true);
                getData();
            }
        });

        nbDeviceListAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(mContext, NBElectricityMeterDetailActivity.class);
                // Passes the clicked NBDevice as a Parcelable extra; the cast requires NBDevice to
                // implement Parcelable.
                intent.putExtra("nb_device", (Parcelable) nbDeviceListAdapter.getData(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the page at pageIndex and merges the reply. Page 0 ends the refresh and clears the
     * old rows before adding; later pages end the load-more and append.
     */
    private void getData() {
        loadingDailog.show();
        viewModel.getNBDeviceList(type, pageIndex, pageSize, new EasyCommonCallback<List<NBDevice>>() {
            @Override
            public void success(List<NBDevice> data, String message) {
                loadingDailog.dismiss();
                if(pageIndex == 0) {
                    srlNbDevice.finishRefresh();
                    nbDeviceListAdapter.clearAll();
                } else {
                    srlNbDevice.finishLoadMore();
                }
                nbDeviceListAdapter.addAll(data);
                // For example, with pageSize 20 a reply of 13 rows disables load-more, while
                // exactly 20 rows keeps it on, so an empty next page may still be requested.
                if(data.size() < pageSize) {
                    srlNbDevice.setEnableLoadMore(false);
                }
            }

            @Override
            public void error(String message) {
                loadingDailog.dismiss();
                // A failed first page ends the refresh but leaves the existing rows in place.
                if (pageIndex == 0) {
                    srlNbDevice.finishRefresh();
                } else {
                    srlNbDevice.finishLoadMore();
                    // Undoes the increment from onLoadMore so that a retry asks for the same page;
                    // for example, a failed load of page 3 leaves pageIndex at 2.
                    pageIndex--;
                }
                ToastUtils.showToast(message);
            }
        });
    }
}
