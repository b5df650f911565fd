/*
 * Shows a pull-to-refresh list of the user's messages. initView sets the title and attaches
 * classic header and footer views to the SmartRefreshLayout. It gives the swipe-menu RecyclerView
 * a vertical LinearLayoutManager, a gray divider built with size argument 1, and a
 * UserMessageRVAdapter. initViewModel obtains a UserMessageViewModel through the shared
 * JZViewModelFactory, and bindListener hooks the refresh gesture. The refresh handler resets the
 * paging state and then re-enters initData, so the page counter is shared between that listener
 * and initData.
 */
package com.example.penn.gtjhome.ui.usermessage;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * @name UserMessageActivity
 * @package com.example.penn.gtjhome.ui.usermessage
 * @description 用户信息
 **/
public class UserMessageActivity extends BaseTitleActivity {

    @BindView(R.id.srl_user_message)
    SmartRefreshLayout srlUserMessage;
    @BindView(R.id.rv_user_message)
    SwipeMenuRecyclerView rvUserMessage;

    private UserMessageViewModel viewModel;

    private UserMessageRVAdapter userMessageRVAdapter;

    /**
     * Page counter that a refresh puts back to 0 before reloading.
     */
    private int pageIndex = 0;
    private int pageSize = 20;  //每页数据行数

    @Override
    protected void initView() {
        setTitleName(R.string.mine_message_record);

        //设置刷新头布局
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        srlUserMessage.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
        srlUserMessage.setRefreshFooter(classicsFooter);
        rvUserMessage.setLayoutManager(new LinearLayoutManager(mContext));
        rvUserMessage.addItemDecoration(new DividerLinearItemDecoration(mContext,
                1, R.color.divider_gray));
        userMessageRVAdapter = new UserMessageRVAdapter(mContext);
        rvUserMessage.setAdapter(userMessageRVAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // Scoped to this activity, so the same ViewModel instance is handed back when the activity
        // is recreated after a configuration change.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(UserMessageViewModel.class);
    }

    @Override
    protected void bindListener() {
        srlUserMessage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to the first page and re-enable load-more before reloading, so a list that
                // had load-more turned off can page again after a pull-down refresh.
                pageIndex = 0;
                srlUserMessage.setEnableLoadMore(true);
                initData();
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message;
    }
}
