/*
 * Loads, page by page, the users of one home that have a given status code (0 or 1) into
 * SharedUsersRVAdapter, using a pull-to-refresh layout. The host activity drives editState,
 * cancelEditState and allSelect. In edit mode, tapping a row toggles that user's id in the
 * adapter's wxIds list. The bottom button then sends those ids together with the opposite status
 * code. On success the fragment leaves edit mode and calls the host through EditStateListener, and
 * the host refreshes both lists. pageIndex is shared by refresh, load more and the response
 * handlers.
 */
package com.example.penn.gtjhome.ui.home.shareother.sharedUsers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.SharedUserBean;
import com.example.penn.gtjhome.bean.param.SharedUserStatusParam;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SharedUserListFragment extends BaseFragment {
    @BindView(R.id.rv_shared_users)
    RecyclerView rvSharedUsers;
    @BindView(R.id.srl_shared_users)
    SmartRefreshLayout srlSharedUsers;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;

    /**
     * pageIndex is the zero-based page sent to the server. pageSize is also the test for whether
     * another page may exist.
     */
    private int pageIndex = 0;
    private int pageSize = 30;

    private long homeId;
    /**
     * status is 0 or 1, as set by newInstance. It chooses both the list requested and the button
     * label, and the button always sends the other value.
     */
    private int status;
    private SharedUsersRVAdapter adapter;
    private LoadingDailog waitingDialog;
    private EditStateListener listener;

    /**
     * The host activity must implement this interface, because onAttach casts it.
     */
    interface EditStateListener {
        void editComplete();
    }

    /**
     * The values go into the arguments Bundle, so they are still available when the system
     * recreates the fragment.
     */
    public static SharedUserListFragment newInstance(long homeId, int status) {
        SharedUserListFragment fragment = new SharedUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void preInitView() {
        super.preInitView();
        // Without arguments, homeId and status both stay 0, so the list behaves like the status 0
        // list.
        if (getArguments() != null) {
            homeId = getArguments().getLong("homeId");
            status = getArguments().getInt("status");
        }
    }

    @Override
    protected void initView() {
        // The bottom button bar stays hidden until editState slides it in.
        llBottomBtn.setVisibility(View.GONE);
        waitingDialog = new LoadingDailog.Builder(mContext).setMessage(getString(R.string.app_common_waiting)).setCancelable(false).setCancelOutside(false).create();

        srlSharedUsers.setRefreshHeader(new ClassicsHeader(mContext));
        srlSharedUsers.setRefreshFooter(new ClassicsFooter(mContext));

        rvSharedUsers.setLayoutManager(new LinearLayoutManager(mContext));
        rvSharedUsers.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray));
        adapter = new SharedUsersRVAdapter(mContext);
        rvSharedUsers.setAdapter(adapter);
        // With no item animator, notifyItemChanged on a tapped row redraws its selector at once,
        // without a change animation.
        rvSharedUsers.setItemAnimator(null);

        if (status == 0) {
            tvBtn.setText("禁用");
        } else {
            tvBtn.setBackgroundResource(R.drawable.bg_btn_3fc8a2);
            tvBtn.setText("解除禁用");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement EditStateListener; listener
        // is later used in modifySharedUsersStatus.
        listener = (EditStateListener) activity;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void bindListener() {
        srlSharedUsers.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getData steps it back if the load
                // fails.
                pageIndex++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Outside edit mode, row taps have no effect.
                if (adapter.isEdit()) {
                    SharedUserBean bean = adapter.getData(position);
                    if (adapter.getWxIds().contains(bean.getId())) {
                        // Boxing to Long makes the argument match the Long elements in the list,
                        // so remove(Object) finds the entry by value.
                        adapter.getWxIds().remove(Long.valueOf(bean.getId()));
                    } else {
                        adapter.getWxIds().add(bean.getId());
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        });
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opposite code is sent: a status 0 list requests 1, and any other list
                // requests 0.
                if (status == 0) {
                    modifySharedUsersStatus(1);
                } else {
                    modifySharedUsersStatus(0);
                }
            }
        });
    }

    public void editState() {
        // The bar starts its own height below its resting place and slides up over 500 ms.
        final TranslateAnimation animation = new TranslateAnimation(0, 0, llBottomBtn.getHeight(), 0);
        animation.setDuration(500);
        llBottomBtn.setVisibility(View.VISIBLE);
        llBottomBtn.startAnimation(animation);
        adapter.setEdit(true);
        // The selection is cleared on entry, so each edit session starts with nothing selected.
        adapter.getWxIds().clear();
        adapter.notifyDataSetChanged();
    }

    public void cancelEditState() {
        // The bar slides down by its own height. Its visibility is set to GONE only in
        // onAnimationEnd, so it stays visible while it moves.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, llBottomBtn.getHeight());
        animation.setDuration(500);
        llBottomBtn.setAnimation(animation);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llBottomBtn.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Clearing the ids and rebinding every row hides all selectors and throws away any pending
        // selection.
        adapter.setEdit(false);
        adapter.getWxIds().clear();
        adapter.notifyDataSetChanged();
    }

    public void allSelect() {
        // Only rows loaded so far count. If the selected count equals the loaded count, everything
        // is deselected; otherwise every loaded id is selected. Example: with 30 rows and 5
        // selected, one tap selects all 30, and the next tap clears all of them.
        if (adapter.getWxIds().size() == adapter.getDatas().size()) {
            adapter.getWxIds().clear();
            adapter.notifyDataSetChanged();
        } else {
            adapter.getWxIds().clear();
            for (SharedUserBean bean : adapter.getDatas()) {
                adapter.getWxIds().add(bean.getId());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes all rows first and restarts at page 0, so the new results are not added after the
     * old ones. The host activity also calls this after a status change.
     */
    public void refresh() {
        adapter.clearAll();
        pageIndex = 0;
        getData();
    }


    private void getData() {
        RetrofitClient.getApiService()
                .getSharedUsers(homeId, status, pageIndex, pageSize)
                .compose(RxTransformer.<BaseResponse<List<SharedUserBean>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<SharedUserBean>>>() {
                    @Override
                    public void response(BaseResponse<List<SharedUserBean>> response) throws Exception {
                        // Both finish calls run whether a pull-down or a load-more started the
                        // request, so neither indicator keeps spinning.
                        srlSharedUsers.finishLoadMore();
                        srlSharedUsers.finishRefresh();
                        if (response.isSuccess()) {
                            if (response.getDataObject() != null) {
                                adapter.addAll(response.getDataObject());
                            }

                            // A full page allows another load. Example with pageSize 30: 30 rows
                            // keep load more on, while 12 rows or null data turn it off.
                            if (response.getDataObject() != null && response.getDataObject().size() >= pageSize) {
                                srlSharedUsers.setEnableLoadMore(true);
                            } else {
                                srlSharedUsers.setEnableLoadMore(false);
                            }
                        } else {
                            // A failed load-more steps pageIndex back, so the next attempt asks
                            // for the same page again. Page 0 is never made negative.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                            ToastUtils.showToast(mContext, response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(mContext, "获取数据发生错误");
                        srlSharedUsers.finishLoadMore();
                        srlSharedUsers.finishRefresh();
                    }
                }));
    }

    /**
     * The status parameter hides the field of the same name and holds the target status, not the
     * list's own status.
     */
    private void modifySharedUsersStatus(final int status) {
        waitingDialog.show();
        SharedUserStatusParam param = new SharedUserStatusParam();
        param.setHomeId(homeId);
        param.setStatus(status);
        // The adapter's live id list is handed to the request; the shown code makes no copy of it.
        param.setWxUserId(adapter.getWxIds());
        RetrofitClient.getApiService()
                .modifySharedUsersStatus(param)
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> response) throws Exception {
                        if (response.isSuccess()) {
                            // On success, edit mode ends here and the host then reloads both
                            // lists. On failure the selection is kept and the server message is
                            // shown.
                            cancelEditState();
                            listener.editComplete();
                        } else {
                            ToastUtils.showToast(mContext, response.getMsg());
                        }
                        // The dialog is dismissed on both response branches and on the error path.
                        // The error path shows no message.
                        waitingDialog.dismiss();
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        waitingDialog.dismiss();
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shared_user_list;
    }
}
