/*
 * Shows the automation scenes of one home in a list and handles edit, run and delete taps on them.
 * A home-change event from RxBus reaches initAutoScene, which detaches the previous query's
 * LiveData and observes a new one for that home id; each emission toggles the empty view and
 * replaces the adapter contents. Edit, delete and the empty-view tap first ask the view model for
 * the current home and stop with a no-permission toast when it is null or its relation value is 1.
 * Listeners are attached in bindListener to the adapter built in initView, so initView must run
 * first.
 */
package com.example.penn.gtjhome.ui.index.smart.autoscene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxChangeHomeEvent;
import com.example.penn.gtjhome.ui.scene.auto.AutoSceneActivity;
import com.example.penn.gtjhome.ui.scene.auto.combinedauto.CombinedAutoScene2Activity;
import com.example.penn.gtjhome.ui.scene.scene.selectscenetype.SelectSceneTypeActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.android.ObjectBoxLiveData;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Lifecycle hooks from BaseFragment build the list, the view model, the event subscription and the
 * listeners; the fields below carry state between them.
 */
public class AutoSceneFragment extends BaseFragment {


    @BindView(R.id.rv_auto_scene)
    RecyclerView rvAutoScene;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_hint)
    TextView tvHint;


    /**
     * Created in initView and used by every listener and by the LiveData observer, so it must
     * exist before bindListener or the first home event.
     */
    private AutoSceneRVAdapter autoSceneRVAdapter;

    private AutoSceneViewModel viewModel;
    /**
     * Kept so the next home change can remove this fragment's observer from the old query before
     * observing the new one.
     */
    private ObjectBoxLiveData<AutoScene> autoSceneLiveData;
    /**
     * Handle to the home-change subscription, disposed in onDestroy.
     */
    private Disposable subscribe;


    /**
     * Arguments are an empty bundle; the fragment reads nothing from them.
     */
    public static AutoSceneFragment newInstance() {
        Bundle args = new Bundle();
        AutoSceneFragment fragment = new AutoSceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auto_scene;
    }

    @Override
    protected void initView() {
        int dividerHeight = BaseUtil.dp2px(mContext, 12);

        rvAutoScene.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a gray divider between rows of the vertical list.
        rvAutoScene.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.divider_gray));
        autoSceneRVAdapter = new AutoSceneRVAdapter(mContext);

        rvAutoScene.setAdapter(autoSceneRVAdapter);
    }


    @Override
    protected void initViewModel() {
        // The factory is a shared singleton holding the repository; the provider scopes the view
        // model to this fragment, so it outlives configuration changes.
        viewModel = ViewModelProviders.of(this, AutoSceneViewModelFactory.getInstance()).get(AutoSceneViewModel.class);
    }

    @Override
    protected void initRx() {
        // The stream is tied to the fragment's lifecycle provider so it ends at the given event,
        // and the returned handle is kept for onDestroy.
        subscribe = RxBus.getRxBus().toFlowable(RxChangeHomeEvent.class).compose(RxTransformer.observeOnToMainF())
                .compose(mProvider.<RxChangeHomeEvent>bindUntilEvent(FragmentEvent.CREATE))
                .subscribe(new Consumer<RxChangeHomeEvent>() {
                    @Override
                    public void accept(RxChangeHomeEvent rxChangeHomeEvent) throws Exception {
                        // initAutoScene is private and reached only from here, so the list is
                        // filled only after a home-change event arrives.
                        initAutoScene(rxChangeHomeEvent.getHomeId());
                    }
                });
    }

    private void initAutoScene(long homeId) {
        // Without removing the old observer, the previous home's query would keep pushing its
        // scenes into the same adapter, mixing two homes.
        if (autoSceneLiveData != null && autoSceneLiveData.hasObservers()) {
            autoSceneLiveData.removeObservers(AutoSceneFragment.this);
        }
        // Builds a new query for this home and also asks the repository to load that home's
        // scenes.
        autoSceneLiveData = viewModel.getAutoSceneLiveData(homeId);
        autoSceneLiveData.observe(AutoSceneFragment.this, new Observer<List<AutoScene>>() {
            @Override
            public void onChanged(List<AutoScene> sceneList) {
                // A null list leaves the empty view as it was; an empty list shows it and a
                // non-empty one hides it.
                if (sceneList != null) {
                    if (sceneList.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                }
                // ObjectBoxLiveData delivers the full query result each time, so the adapter is
                // cleared before adding rather than appended to.
                autoSceneRVAdapter.clearAll();
                autoSceneRVAdapter.addAll(sceneList);
            }
        });
    }

    @Override
    protected void initData() {
        String hint = getString(R.string.smart_auto_scene_hint);
        SpannableString spannableString = new SpannableString(hint);
        // Finds where the fixed marker text starts in the hint; its first character is replaced by
        // the icon below.
        int start = hint.indexOf("组为远程组合自动化");

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_zu);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Bounds are 40 by 40 raw pixels, not scaled by screen density.
        drawable.setBounds(0, 0, 40, 40);
        ImageSpan imageSpan = new ImageSpan(drawable);
        // The span covers exactly one character, start to start + 1, so the icon stands in for
        // that single character.
        spannableString.setSpan(imageSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvHint.setText(spannableString);
    }


    @Override
    protected void bindListener() {
        // Editing dispatches on automate type: 0 opens AutoSceneActivity, 1 opens
        // CombinedAutoScene2Activity, and any other value does nothing; the scene travels in the
        // "scene" extra.
        autoSceneRVAdapter.setOnEditSceneListener(new AutoSceneRVAdapter.OnEditSceneListener() {
            @Override
            public void onEditScene(AutoScene scene) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                if (scene.getAutomateType() == 0) {
                    Intent intent = new Intent(mContext, AutoSceneActivity.class);
                    intent.putExtra("scene", scene);
                    mContext.startActivity(intent);
                } else if (scene.getAutomateType() == 1) {
                    Intent intent = new Intent(mContext, CombinedAutoScene2Activity.class);
                    intent.putExtra("scene", scene);
                    mContext.startActivity(intent);
                }
            }
        });

        // The adapter passes the row position, so the scene is read back from the adapter's data;
        // type 1 runs by id with a callback, every other type runs by code with the lifecycle
        // provider.
        autoSceneRVAdapter.setOnExecuteSceneListener(new AutoSceneRVAdapter.OnExecuteSceneListener() {
            @Override
            public void onExecuteScene(int position) {
                final AutoScene autoScene = autoSceneRVAdapter.getData(position);
                if (autoScene.getAutomateType() == 1) {
                    //组合自动化
                    viewModel.executeAuto(autoScene.id, new CommonCallback() {
                        @Override
                        public void success(String successMsg) {

                        }

                        @Override
                        public void error(String errorMsg) {

                        }
                    });
                } else {
                    viewModel.executeAuto(autoScene.getCode(), mProvider);
                }
            }
        });

        // Deleting asks for confirmation first; only the confirm button calls the view model,
        // passing the scene id, and the result is shown as a success or error toast.
        autoSceneRVAdapter.setOnDeleteSceneListener(new AutoSceneRVAdapter.OnDeleteSceneListener() {
            @Override
            public void onDeleteScene(final AutoScene autoScene) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.scene_delete_sure_title))
                        .setContentText(String.format(getString(R.string.scene_delete_auto_sure_content), autoScene.getName()))
                        .setCancelText(getString(R.string.scene_delete_cancel))
                        .setConfirmText(getString(R.string.scene_delete_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The dialog closes before the delete request starts, so the toast
                                // appears after the dialog is gone.
                                sDialog.dismissWithAnimation();
                                viewModel.deleteAuto(autoScene.id, mProvider, new CommonCallback() {
                                    @Override
                                    public void success(String successMsg) {
                                        ToastUtils.showToast(R.string.smart_delete_success);
                                    }

                                    @Override
                                    public void error(String errorMsg) {
                                        ToastUtils.showToast(R.string.smart_delete_error);
                                    }
                                });
                            }
                        }).show();
            }
        });

        //自动化无数据时
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same home check guards the empty view; when it passes, it opens the
                // scene-type picker with type 1 in the "type" extra.
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                Intent intent = new Intent(mContext, SelectSceneTypeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Auto--", "onDestroy");
        // Ends the home-change subscription so later events no longer reach this fragment.
        subscribe.dispose();
    }
}
