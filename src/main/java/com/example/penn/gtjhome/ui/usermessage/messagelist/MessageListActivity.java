/*
 * Shows the signed-in user's messages of one type as a paged list with pull-to-refresh and
 * load-more. The first page comes from the view model and replaces the adapter contents. Each
 * load-more asks for the page after pageIndex and appends it. A refresh resets paging and
 * re-enables load-more, which a failed load-more turns off. When the screen is opened with the
 * close flag, leaving it starts the home screen or, if no home is stored, the login screen.
 */
package com.example.penn.gtjhome.ui.usermessage.messagelist;

import android.content.Intent;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.UserMessageBean;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MessageListActivity extends BaseTitleActivity {

    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;
    @BindView(R.id.srl_message_list)
    SmartRefreshLayout srlMessageList;

    /**
     * Index of the last page shown. It starts at zero and only a successful load-more advances it,
     * so after a failure the same next page is requested again.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    private MessageListRVAdapter messageListRVAdapter;

    private MessageListViewModel viewModel;
    /**
     * Both values are read from the launching intent. isCloseMessage decides whether onDestroy
     * navigates onward, and messageType goes unchanged into every page request.
     */
    private boolean isCloseMessage;
    private int messageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void preInitView() {
        isCloseMessage = getIntent().getBooleanExtra("isCloseMessage", false);
        messageType = getIntent().getIntExtra("message_type", 0);
    }

    @Override
    protected void initView() {
        setTitleName(R.string.message_list_title);

        srlMessageList.setRefreshHeader(new ClassicsHeader(mContext));
        srlMessageList.setRefreshFooter(new ClassicsFooter(mContext));

        rvMessageList.setLayoutManager(new LinearLayoutManager(mContext));
        int divider = BaseUtil.dp2px(mContext, 8);
        rvMessageList.addItemDecoration(new DividerLinearItemDecoration(mContext, divider, R.color.divider_color));
        messageListRVAdapter = new MessageListRVAdapter(mContext);
        rvMessageList.setAdapter(messageListRVAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(MessageListViewModel.class);
    }

    @Override
    protected void initData() {
        viewModel.getUserMessage(pageIndex, pageSize, messageType, new EasyCommonCallback<List<UserMessageBean>>() {
            @Override
            public void success(List<UserMessageBean> userMessageBeans, String msg) {
                // Clearing before adding makes a refresh replace the rows instead of appending a
                // second copy of the first page.
                messageListRVAdapter.clearAll();
                messageListRVAdapter.addAll(userMessageBeans);
                srlMessageList.finishRefresh();
            }

            @Override
            public void error(String errorMsg) {
                // The indicator is stopped on failure too, so it does not keep spinning; the rows
                // already shown stay.
                srlMessageList.finishRefresh();
            }
        });
    }

    @Override
    protected void bindListener() {

        srlMessageList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                viewModel.getUserMessage(pageIndex + 1, pageSize, messageType, new EasyCommonCallback<List<UserMessageBean>>() {
                    @Override
                    public void success(List<UserMessageBean> userMessageBeans, String msg) {
                        // The index moves only here, after the page has arrived. An error leaves
                        // pageIndex + 1 pointing at the same unloaded page.
                        pageIndex++;
                        messageListRVAdapter.addAll(userMessageBeans);
                        srlMessageList.finishLoadMore();
                    }

                    @Override
                    public void error(String errorMsg) {
                        srlMessageList.finishLoadMore();
                        // After a failed page, load-more stays off until the next pull-to-refresh
                        // turns it back on in onRefresh.
                        srlMessageList.setEnableLoadMore(false);
                    }
                });
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                srlMessageList.setEnableLoadMore(true);
                initData();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // This runs only when the screen was opened with the close flag and is really going away.
        // A rotation also destroys the activity but skips this, so no extra screen is launched.
        if (isCloseMessage && !isChangingConfigurations()) {
            Intent intent;
            // With a stored home, the home screen opens on it; without one, a toast is shown and
            // the user is sent to login instead.
            Home home = HomeLocalDataSource.getInstance().getHome();
            if (home != null) {
                intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("selected_home", home);
            } else {
                ToastUtils.showToast("查询家庭失败，请重新登录");
                intent = new Intent(mContext, LoginActivity.class);
            }

            startActivity(intent);
        }
        super.onDestroy();
    }

}
