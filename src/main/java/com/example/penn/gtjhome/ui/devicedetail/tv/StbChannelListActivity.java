/*
 * Shows one device's set-top-box channels in a grid and sends a tapped channel to that device. The
 * device comes from the intent. initData uses the device's central AC code to fetch the channel
 * list through DeviceDetailViewModel and fills StbChannelRvAdapter with the result. A tap reads
 * that row's serial number and passes it with the device to sendChannel. initData and bindListener
 * depend on device, viewModel and rvAdapter being set by the earlier hooks. Each request failure
 * only shows a toast.
 */
package com.example.penn.gtjhome.ui.devicedetail.tv;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.InfraredBtnBean;
import com.example.penn.gtjhome.bean.blbean.StbChannelBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.util.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StbChannelListActivity extends BaseTitleActivity {

    private Device device;
    private List<InfraredBtnBean> btnBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stb_channel_list;
    }

    @BindView(R.id.rv_channel)
    RecyclerView rvChannel;

    private DeviceDetailViewModel viewModel;
    private StbChannelRvAdapter rvAdapter;

    @Override
    protected void preInitView() {
        setTitleName("频道列表");
        // The "device" extra must be present, because initData and the click listener dereference
        // device and would throw a NullPointerException without it.
        device = getIntent().getParcelableExtra("device");
        String btns = getIntent().getStringExtra("btns");
        // The anonymous TypeToken keeps the generic List<InfraredBtnBean> type at runtime, so Gson
        // builds InfraredBtnBean elements instead of untyped maps.
        btnBeanList = mGson.fromJson(btns, new TypeToken<List<InfraredBtnBean>>() {
        }.getType());
    }

    @Override
    protected void initView() {
        // Three cells per row, so seven channels fill three rows, the last holding one cell.
        rvChannel.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvAdapter = new StbChannelRvAdapter(mContext);
        rvChannel.setAdapter(rvAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
    }

    @Override
    protected void initData() {
        // The central AC code must be a decimal integer string: "12" becomes 12, while a null or
        // non-numeric code makes Integer.parseInt throw before any request is made.
        viewModel.getChannelList(1, Integer.parseInt(device.getCentralAcCode()), new EasyCommonCallback<List<StbChannelBean>>() {
            @Override
            public void success(List<StbChannelBean> stbChannelBeans, String msg) {
                rvAdapter.addAll(stbChannelBeans);
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast("查询频道失败");
            }
        });
    }

    @Override
    protected void bindListener() {
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // sendChannel takes the serial number as text, so a serial of 5 is sent as "5".
                String serialnum = String.valueOf(rvAdapter.getData(position).getSerialnum());
                viewModel.sendChannel(device, serialnum, new CommonCallback() {
                    @Override
                    public void success(String msg) {

                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast("频道发送失败");
                    }
                });
            }
        });
    }
}
