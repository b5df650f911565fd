/*
 * Shows the user's homes in two lists, owned and shared, fed by the observed home query from
 * HomeManageViewModel. Each time the query result changes, every home is wrapped with its device
 * and room counts and placed in one of the two adapters, replacing their previous contents.
 * Tapping an owned home opens its detail screen, and the title's add icon opens the add-home
 * screen. Long-pressing a shared home asks whether to remove the share and drops it from the list
 * on success. When started with the isCloseMessage flag, leaving the screen for good opens the
 * main screen with the stored home, or the login screen if none is stored.
 */
package com.example.penn.gtjhome.ui.home.homemanage;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.HomeDeleta;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.ui.home.addhome.AddHomeActivity;
import com.example.penn.gtjhome.ui.home.homedetail.HomeDetailActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeManageActivity extends BaseTitleActivity {

    @BindView(R.id.rv_own_home)
    RecyclerView rvOwnHome;
    @BindView(R.id.rv_shared_home)
    RecyclerView rvSharedHome;

    private HomeManageViewModel viewModel;

    private HomeManageRVAdapter ownHomeAdapter;
    private HomeManageRVAdapter sharedHomeAdapter;

    /**
     * Read from the launching intent, and it decides whether onDestroy starts a follow-up screen.
     */
    private boolean isCloseMessage;

    @Override
    protected void preInitView() {
        setTitleName(R.string.home_manage_title);
        isCloseMessage = getIntent().getBooleanExtra("isCloseMessage", false);
    }

    @Override
    protected void initView() {
        // Both lists get the same layout and divider, and each has its own adapter so the two
        // groups stay apart.
        rvOwnHome.setLayoutManager(new LinearLayoutManager(mContext));
        rvOwnHome.addItemDecoration(new DividerLinearItemDecoration(mContext,
                10, R.color.divider_color));
        ownHomeAdapter = new HomeManageRVAdapter(mContext);
        rvOwnHome.setAdapter(ownHomeAdapter);

        rvSharedHome.setLayoutManager(new LinearLayoutManager(mContext));
        rvSharedHome.addItemDecoration(new DividerLinearItemDecoration(mContext,
                10, R.color.divider_color));
        sharedHomeAdapter = new HomeManageRVAdapter(mContext);
        rvSharedHome.setAdapter(sharedHomeAdapter);
    }

    @Override
    protected void initViewModel() {
        // The observer writes into both adapters, so they must exist before the first change is
        // delivered.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(HomeManageViewModel.class);
        viewModel.getHomeLiveData().observe(this, new Observer<List<Home>>() {
            @Override
            public void onChanged(List<Home> homeList) {
                List<HomeDeleta> ownHomes = new ArrayList<>();
                List<HomeDeleta> sharedHomes = new ArrayList<>();
                // A null list still clears both adapters, because the empty lists are applied
                // below.
                if (homeList != null) {
                    for (Home home : homeList) {
                        // A relation value of 1 sends the home to the shared list, and any other
                        // value makes it an owned home. Both branches run two synchronous store
                        // queries per home inside onChanged.
                        if (home.getAppUserHomeRelation() == 1) {
                            int deviceSize = viewModel.getHomeDeviceCount(home.id);
                            int roomSize = viewModel.getHomeRoomCount(home.id);
                            HomeDeleta homeDeleta = new HomeDeleta(home, deviceSize, roomSize);
                            sharedHomes.add(homeDeleta);
                        } else {
                            int deviceSize = viewModel.getHomeDeviceCount(home.id);
                            int roomSize = viewModel.getHomeRoomCount(home.id);
                            HomeDeleta homeDeleta = new HomeDeleta(home, deviceSize, roomSize);
                            ownHomes.add(homeDeleta);
                        }
                    }
                }
                // Clearing before adding replaces the contents instead of appending, so a repeated
                // delivery does not duplicate rows.
                ownHomeAdapter.clearAll();
                ownHomeAdapter.addAll(ownHomes);
                sharedHomeAdapter.clearAll();
                sharedHomeAdapter.addAll(sharedHomes);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
        setTitleRight(R.mipmap.icon_add_purple, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddHomeActivity.class);
                startActivity(intent);
            }
        });
        // Only owned homes open the detail screen, and the id goes under the home_id extra.
        ownHomeAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, HomeDetailActivity.class);
                intent.putExtra("home_id", ownHomeAdapter.getData(position).getHome().id);
                startActivity(intent);
            }
        });
        // Only shared homes can be long-pressed to remove the share.
        sharedHomeAdapter.setOnItemLongClickListener(new BaseRVAdapter.onItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, final int position) {
                // The item and home are captured as final, so the dialog and callback act on the
                // item pressed even if positions change before the user confirms.
                final HomeDeleta temHomeDeleta = sharedHomeAdapter.getData(position);
                final Home temHome = temHomeDeleta.getHome();
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, 3);
                dialog.setTitleText("提示")
                        .setContentText("确定要删除分享家庭" + temHome.getName() + "吗？")
                        .setCancelText(getString(R.string.app_common_cancel))
                        .setConfirmText(getString(R.string.app_common_sure))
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
                                // Closes the dialog before the request is sent, and the toast then
                                // reports the outcome.
                                sweetAlertDialog.dismissWithAnimation();
                                viewModel.deleteSharedHome(String.valueOf(temHome.id), new CommonCallback() {
                                    @Override
                                    public void success(String str) {
                                        ToastUtils.showToast("删除成功");
                                        // Removes by object rather than by position, because the
                                        // list may have changed since the long press.
                                        sharedHomeAdapter.getDatas().remove(temHomeDeleta);
                                        sharedHomeAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void error(String errorMsg) {
                                        ToastUtils.showToast("删除失败");
                                    }
                                });
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The isChangingConfigurations check skips restarts such as rotation, so the next screen
        // opens only when the activity is destroyed for good.
        if (isCloseMessage && !isChangingConfigurations()) {
            Home selectedHome = HomeLocalDataSource.getInstance().getHome();
            Intent intent;
            // Without a stored home, the user is sent to the login screen instead.
            if (selectedHome != null) {
                intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("selected_home", selectedHome);
            } else {
                ToastUtils.showToast("查询家庭失败，请重新登录");
                intent = new Intent(mContext, LoginActivity.class);
            }
            startActivity(intent);
        }
        // The superclass call runs last, after the follow-up screen has been started.
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_manage;
    }
}
