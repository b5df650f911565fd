/*
 * Shows a list of regions for a location id and lets the user pick one at each of two levels. A
 * top-level screen (isSub false) opens another SelectAddrActivity with isSub true and the chosen
 * item's locateid, so that screen lists the regions for that id. A pick on the sub-level screen
 * opens SelectStbProviderActivity. Each step forwards the Device parcelable from its own intent.
 * preInitView must run before initData, because it reads locateid and builds the dialog that
 * initData shows.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectaddr;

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
import com.example.penn.gtjhome.bean.blbean.BlAddrBean;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.AddStbViewModel;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectstbprovider.SelectStbProviderActivity;

import java.util.List;

public class SelectAddrActivity extends BaseTitleActivity {

    @BindView(R.id.rv_addrs)
    RecyclerView rvAddrs;
    private SelectAddrRvAdapter rvAdapter;
    private AddStbViewModel viewModel;
    /**
     * False on the first screen; decides whether a pick opens another address level or the
     * provider picker.
     */
    private boolean isSub;
    /**
     * Defaults to 1 when the launching intent carries no "locateid", so a first screen started
     * without one queries the regions for id 1.
     */
    private int locateid;
    private LoadingDailog waitDailog;
    @Override
    protected void preInitView() {
        isSub = getIntent().getBooleanExtra("isSub", false);
        locateid = getIntent().getIntExtra("locateid", 1);
        // The dialog cannot be cancelled by back or an outside touch, so only the success or error
        // callback closes it; each path must dismiss it.
        waitDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initView() {
        rvAddrs.setLayoutManager(new LinearLayoutManager(mContext));
        rvAdapter = new SelectAddrRvAdapter(mContext);
        rvAddrs.setAdapter(rvAdapter);
        setTitleName("选择地区");
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AddStbViewModel.class);
    }

    @Override
    protected void initData() {
        waitDailog.show();
        //根据locateId获取区域列表
        viewModel.getRegionsList(locateid, new EasyCommonCallback<List<BlAddrBean>>() {
            @Override
            public void success(List<BlAddrBean> datas, String msg) {
                // Clearing before adding replaces the rows, so a repeated load does not show
                // duplicate regions.
                rvAdapter.clearAll();
                rvAdapter.addAll(datas);
                waitDailog.dismiss();
            }

            @Override
            public void error(String msg) {
                // On error the list keeps its previous rows (empty on the first load), and msg is
                // dropped; dismissing here is the only way the user gets the screen back.
                waitDailog.dismiss();
            }
        });
    }

    @Override
    protected void bindListener() {
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BlAddrBean blAddrBean = rvAdapter.getData(position);
                // The first level pushes a second SelectAddrActivity for the chosen region, and
                // the second level moves on to the provider picker, so at most two address screens
                // stack. Example: a pick on the first screen whose locateid is 12 opens a
                // sub-screen that loads the regions for 12.
                if (!isSub){
                    Intent intent = new Intent(mContext, SelectAddrActivity.class);
                    intent.putExtra("isSub",true);
                    // The Device is read from this screen's own intent and passed on, so each
                    // screen in the chain hands it to the next.
                    intent.putExtra("device",(Device) getIntent().getParcelableExtra("device"));
                    intent.putExtra("locateid",blAddrBean.getLocateid());
                    // Request code 1 is the value onActivityResult checks before passing success
                    // back up.
                    startActivityForResult(intent,1);
                }else {
                    Intent intent = new Intent(mContext, SelectStbProviderActivity.class);
                    intent.putExtra("locateid",blAddrBean.getLocateid());
                    intent.putExtra("device",(Device) getIntent().getParcelableExtra("device"));
                    startActivityForResult(intent,1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that returns RESULT_SUCCESS for request 1 makes this screen return RESULT_SUCCESS
        // and finish. The chain of pickers then closes one after another back to the first caller.
        // Any other result leaves this screen open.
        if (requestCode==1&&resultCode==ResultCode.RESULT_SUCCESS){
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_addr;
    }

}
