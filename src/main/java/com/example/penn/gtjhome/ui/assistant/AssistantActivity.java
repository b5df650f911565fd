/*
 * Lets the user choose which homes one voice assistant type is linked to, then saves the changes.
 * The type comes from the "assistant_type" intent extra and defaults to 0. The view model loads
 * the home list into the adapter. Each tap flips that row's flag for the current type and records
 * the home id in selected or unselected; together these hold only the net change against the
 * loaded state. The title-bar save button sends both lists, shows a loading dialog the user cannot
 * cancel, and closes the screen after a successful save.
 */
package com.example.penn.gtjhome.ui.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.AssistantBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @des 选择语音助手
 */
public class AssistantActivity extends BaseTitleActivity {
    /**
     * Read once in preInitView. It picks the title and hint, the flag the adapter draws and the
     * branch each tap takes. A value outside 0–3 leaves the title unset and makes taps change no
     * flag.
     */
    private int assistantType;//0-Rokid 1-AISpeak 2-Dueros 3-天猫精灵
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private AssistantRVAdapter assistantRVAdapter;
    private AssistantViewModel viewModel;

    /**
     * Ids to link that were unlinked when loaded. An id is never in both lists, because toggling
     * it back removes it from the list it was added to instead of adding it to the other.
     */
    private List<Integer> selected;
    /**
     * Ids to unlink that were linked when loaded. Together with selected, this is exactly what
     * modifyAssistant sends.
     */
    private List<Integer> unselected;
    private LoadingDailog loadingDailog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rokid;
    }

    @Override
    protected void preInitView() {
        assistantType = getIntent().getIntExtra("assistant_type", 0);
        setTitleTvRight(R.string.app_common_save);
        selected = new ArrayList<>();
        unselected = new ArrayList<>();
        // Back and outside touches cannot close it, so the user waits for the save result. Only
        // dismissDialog or onDestroy close it.
        loadingDailog =
                new LoadingDailog.Builder(mContext).setMessage(getString(R.string.app_common_saving)).setCancelable(false).setCancelOutside(false).create();
    }

    @Override
    protected void initView() {
        switch (assistantType) {
            case 0:
                setTitleName(R.string.assistant_title_rokid);
                tvHint.setText(R.string.assistant_rokid_hint);
                break;
            case 1:
                setTitleName(R.string.assistant_title_aispeek);
                tvHint.setText(R.string.assistant_aispeak_hint);
                break;
            case 2:
                setTitleName(R.string.assistant_title_dueros);
                tvHint.setText(R.string.assistant_dueros_hint);
                break;
            case 3:
                setTitleName(R.string.assistant_title_tmall);
                tvHint.setText(R.string.assistant_tmall_hint);
                break;

        }
        rvHome.setLayoutManager(new LinearLayoutManager(mContext));
        rvHome.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.divider_color));
        // The adapter gets the same type, so its check marks read the same flag that the click
        // handler writes.
        assistantRVAdapter = new AssistantRVAdapter(mContext, assistantType);
        rvHome.setAdapter(assistantRVAdapter);
    }

    @Override
    protected void initViewModel() {
        // ViewModelProviders scopes the view model to this activity, so it outlives configuration
        // changes. It is built through the shared factory, which supplies its constructor
        // argument.
        viewModel = ViewModelProviders.of(AssistantActivity.this, JZViewModelFactory.getInstance()).get(AssistantViewModel.class);
        // getAssistantLiveData also starts a network fetch. Every emitted list replaces the
        // adapter's content entirely.
        viewModel.getAssistantLiveData().observe(AssistantActivity.this, new Observer<List<AssistantBean>>() {
            @Override
            public void onChanged(List<AssistantBean> assistantBeans) {
                assistantRVAdapter.clearAll();
                assistantRVAdapter.addAll(assistantBeans);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        assistantRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bean is changed in place. The adapter holds the same object, so the new flag
                // shows once notifyDataSetChanged runs below.
                AssistantBean assistantBean = assistantRVAdapter.getData(position);
                switch (assistantType) {
                    case 0:
                        // Turning off: if the id was added during this visit, it is just dropped
                        // from selected and the net change is none. Otherwise it was linked when
                        // loaded and goes to unselected. Example: id 9 loaded on, tap gives
                        // unselected [9]; tap again turns it back on and empties unselected.
                        if (assistantBean.getIsRokid() == 1) {
                            assistantBean.setIsRokid(0);
                            // Integer.valueOf forces List.remove(Object), so the id value is
                            // removed rather than the element at index id.
                            if (selected.contains(assistantBean.getId()))
                                selected.remove(Integer.valueOf(assistantBean.getId()));
                            else
                                unselected.add(assistantBean.getId());
                        } else {
                            // Turning on mirrors the off case. Example: id 7 loaded off, tap gives
                            // selected [7]; a second tap removes 7 again and both lists are empty.
                            assistantBean.setIsRokid(1);
                            if (unselected.contains(assistantBean.getId()))
                                unselected.remove(Integer.valueOf(assistantBean.getId()));
                            else
                                selected.add(assistantBean.getId());
                        }
                        break;
                    case 1:
                        if (assistantBean.getIsAISpeak() == 1) {
                            assistantBean.setIsAISpeak(0);
                            if (selected.contains(assistantBean.getId()))
                                selected.remove(Integer.valueOf(assistantBean.getId()));
                            else
                                unselected.add(assistantBean.getId());
                        } else {
                            // Type 1 keeps at most one linked home. Before this row is turned on,
                            // every row that is on is turned off and recorded as above. Example:
                            // home 4 loaded on, tap home 5, and 4 goes to unselected while 5 goes
                            // to selected.
                            List<AssistantBean> list = assistantRVAdapter.getDatas();
                            for (AssistantBean bean : list) {
                                if (bean.getIsAISpeak() == 1) {
                                    bean.setIsAISpeak(0);
                                    if (selected.contains(bean.getId()))
                                        selected.remove(Integer.valueOf(bean.getId()));
                                    else
                                        unselected.add(bean.getId());
                                }
                            }
                            assistantBean.setIsAISpeak(1);
                            if (unselected.contains(assistantBean.getId()))
                                unselected.remove(Integer.valueOf(assistantBean.getId()));
                            else
                                selected.add(assistantBean.getId());
                        }
                        break;
                    case 2:
                        if (assistantBean.getIsDueros() == 1) {
                            assistantBean.setIsDueros(0);
                            if (selected.contains(assistantBean.getId()))
                                selected.remove(Integer.valueOf(assistantBean.getId()));
                            else
                                unselected.add(assistantBean.getId());
                        } else {
                            assistantBean.setIsDueros(1);
                            if (unselected.contains(assistantBean.getId()))
                                unselected.remove(Integer.valueOf(assistantBean.getId()));
                            else
                                selected.add(assistantBean.getId());
                        }
                        break;
                    case 3:
                        if (assistantBean.getIsTmall() == 1) {
                            assistantBean.setIsTmall(0);
                            if (selected.contains(assistantBean.getId()))
                                selected.remove(Integer.valueOf(assistantBean.getId()));
                            else
                                unselected.add(assistantBean.getId());
                        } else {
                            assistantBean.setIsTmall(1);
                            if (unselected.contains(assistantBean.getId()))
                                unselected.remove(Integer.valueOf(assistantBean.getId()));
                            else
                                selected.add(assistantBean.getId());
                        }
                        break;
                }
                // Every row is redrawn because a type 1 tap can change rows other than the tapped
                // one.
                assistantRVAdapter.notifyDataSetChanged();
            }
        });
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent even when both lists are empty.
                loadingDailog.show();
                viewModel.modifyAssistant(selected, unselected, assistantType, new CommonCallback() {
                    @Override
                    public void success(String message) {
                        // On success, the dialog, toast and finish wait 500 ms on the shared
                        // scheduler before running.
                        ThreadPoolManager.instance().schedule(new Runnable() {
                            @Override
                            public void run() {
                                // runOnUiThread moves the dismiss, toast and finish back to the
                                // main thread, whatever thread runs the scheduled task.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        ToastUtils.showToast(R.string.assistant_modify_success);
                                        finish();
                                    }
                                });
                            }
                        }, 500, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void error(String message) {
                        // On failure the screen stays open and both lists are kept, so saving
                        // again resends the same changes.
                        dismissDialog();
                        ToastUtils.showToast(R.string.assistant_modify_error);
                    }
                });
            }
        });
    }

    /**
     * isDestroyed is checked because a save result can arrive after the activity is torn down. A
     * dialog that is already closed is left alone.
     */
    private void dismissDialog() {
        if (!isDestroyed() && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still shown for a pending save before the activity goes away.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }
}
