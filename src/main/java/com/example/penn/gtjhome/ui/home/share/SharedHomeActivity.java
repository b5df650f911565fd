/*
 * Lists the accounts a home is shared with, removes an account with a right-side swipe button, and
 * opens AddSharedActivity from the title's right button. All list changes go through the LiveData
 * from SharedHomeViewModel. Its observer clears the adapter and refills it, so deletes and reloads
 * only have to set a new value. A successful delete removes the entry from the LiveData list. A
 * RESULT_OK from the add screen for request code 1 fetches the whole list again.
 */
package com.example.penn.gtjhome.ui.home.share;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.SharedAccountBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class SharedHomeActivity extends BaseTitleActivity {
    @BindView(R.id.rv_shared)
    SwipeMenuRecyclerView rvShared;

    private SharedHomeRvAdapter rvAdapter;
    private long homeId;

    private SharedHomeViewModel viewModel;
    private MutableLiveData<List<SharedAccountBean>> sharedAccountLiveData;

    @Override
    protected void preInitView() {
        // initViewModel uses homeId to load the list, so this must run before it; if "home_id" is
        // missing, 0 is used.
        homeId = getIntent().getLongExtra("home_id",0);
    }

    @Override
    protected void initView() {
        setTitleName(R.string.home_shared_account);
        setTitleTvRight(R.string.app_common_add);
        setSwipeMenu();
        rvShared.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 1-unit gray divider between rows.
        rvShared.addItemDecoration(new DividerLinearItemDecoration(mContext,1, R.color.divider_gray));
        rvAdapter = new SharedHomeRvAdapter(mContext);
        rvShared.setAdapter(rvAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this,JZViewModelFactory.getInstance()).get(SharedHomeViewModel.class);
        // The ViewModel creates this LiveData and starts the fetch only on its first call. Later
        // calls return the same instance, so a recreated activity gets the list without fetching
        // again.
        sharedAccountLiveData = viewModel.getSharedAccountLiveData(String.valueOf(homeId));
        sharedAccountLiveData.observe(this, new Observer<List<SharedAccountBean>>() {
            @Override
            public void onChanged(List<SharedAccountBean> sharedAccountBeans) {
                // A null value is ignored. A failed fetch still clears the rows, because the
                // ViewModel posts an empty list instead of null.
                if (sharedAccountBeans!=null){
                    // Clearing before adding keeps rows from being duplicated when the same list
                    // instance is set again after a delete.
                    rvAdapter.clearAll();
                    rvAdapter.addAll(sharedAccountBeans);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,AddSharedActivity.class);
                intent.putExtra("home_id",homeId);
                // Request code 1 must match the check in onActivityResult, or the list is not
                // reloaded after an account is added.
                startActivityForResult(intent,1);
            }
        });
    }

    private void setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Every row type gets the same single delete button: 70dp wide, full row height,
                // white 16sp text on red.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setText(R.string.scene_execute_delete);
                deleteItem.setTextSize(16);
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(BaseUtil.dp2px(mContext, 70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackgroundColor(Color.parseColor("#E20000"));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rvShared.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge) {
                // The menu is closed before the request, so the row does not stay open while the
                // delete is in progress.
                bridge.closeMenu();

                // The entry is taken at swipe time and removed by identity when the delete
                // succeeds. The local list changes only after the server confirms.
                final int position = bridge.getAdapterPosition();
                final SharedAccountBean bean = rvAdapter.getData(position);
                String account = bean.getAccount();
                viewModel.deleteShareAccount(String.valueOf(homeId), account, new CommonCallback() {
                    @Override
                    public void success(String successStr) {
                        List<SharedAccountBean> data = sharedAccountLiveData.getValue();
                        if (data != null) {
                            // The removal uses the bean's equality, not the position, so it still
                            // finds the right entry if rows moved while the request was running.
                            data.remove(bean);
                            // Setting the same list again tells the observer, which rebuilds the
                            // adapter without the removed entry.
                            sharedAccountLiveData.setValue(data);
                        }
                    }

                    @Override
                    public void error(String errorStr) {

                    }
                });
            }
        });
        rvShared.setSwipeMenuCreator(swipeMenuCreator);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when AddSharedActivity finished after a successful share. A failed fetch
        // leaves the current list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            viewModel.getSharedHome(String.valueOf(homeId), new HomeRemoteDataSource.OnGetSharedHomeListener() {
                @Override
                public void onGetSharedHome(List<SharedAccountBean> sharedAccountBeans) {
                    sharedAccountLiveData.setValue(sharedAccountBeans);
                }

                @Override
                public void onGetSharedError() {

                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_home;
    }
}
