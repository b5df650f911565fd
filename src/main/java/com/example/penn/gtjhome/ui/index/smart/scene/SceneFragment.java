/*
 * Shows the scenes of the selected home in a list and passes the row actions on to the view model.
 * Nothing is shown until a home-change event arrives on the RxBus. Each event switches the list to
 * a new local query for that home id, and each result of that query is diffed into the adapter.
 * Edit, delete and a tap on the empty view all read the current home at click time and must pass a
 * permission check before they open an editor, a confirm dialog or the scene template picker.
 * Execute clicks go to the view model with no permission check and show no result.
 */
package com.example.penn.gtjhome.ui.index.smart.scene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxChangeHomeEvent;
import com.example.penn.gtjhome.ui.scene.scene.SceneActivity;
import com.example.penn.gtjhome.ui.scene.scene.selectscenetype.SelectSceneTypeActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.diffcallback.SceneDiffCallback;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.android.ObjectBoxLiveData;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 场景
 */
public class SceneFragment extends BaseFragment {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rv_scene)
    RecyclerView rvScene;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Comes from the shared factory in initViewModel. The Rx handler and every listener below use
     * it without a null check.
     */
    private SceneViewModel viewModel;
    /**
     * Created in initView. initScene and bindListener use it without a null check.
     */
    private SceneRVAdapter sceneRVAdapter;
    /**
     * Query result for the home received most recently. It is kept so the next home change can
     * detach this observer before a new query replaces it.
     */
    private ObjectBoxLiveData<Scene> sceneLiveData;

    public static SceneFragment newInstance() {
        // The Bundle is empty, so the fragment gets a non-null argument bundle that carries
        // nothing.
        Bundle args = new Bundle();

        SceneFragment fragment = new SceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        //设置间距
        int spacingInPixels = BaseUtil.dp2px(mContext, 12);
        rvScene.setLayoutManager(new LinearLayoutManager(mContext));
        rvScene.addItemDecoration(new DividerLinearItemDecoration(mContext,
                12, R.color.divider_color));
        // The adapter starts empty. Rows appear only after the observer in initScene pushes a
        // list.
        sceneRVAdapter = new SceneRVAdapter(mContext);
        rvScene.setAdapter(sceneRVAdapter);
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the same SceneViewModel survives configuration changes. The
        // factory is a process-wide singleton, so every SceneViewModel it builds shares its
        // repository.
        viewModel = ViewModelProviders.of(this,
                SceneViewModelFactory.getInstance(mProvider))
                .get(SceneViewModel.class);
    }

    /**
     * Scenes are loaded only when a home-change event arrives, and each event reloads the list for
     * that home id. Results are moved to the main thread because the handler touches views. The
     * subscription stays bound until the lifecycle provider emits DESTROY.
     */
    @Override
    protected void initRx() {
        RxBus.getRxBus().toFlowable(RxChangeHomeEvent.class)
                .compose(RxTransformer.observeOnToMainF())
                .compose(mProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<RxChangeHomeEvent>() {
                    @Override
                    public void accept(RxChangeHomeEvent homeEvent) throws Exception {
                        // The home id is passed straight through. A repeated event for the same
                        // home still rebuilds the query and observes it again.
                        initScene(homeEvent.getHomeId());
                    }
                });
    }

    private void initScene(long homeId) {
        // Detach the previous home's query first. Otherwise its later changes would keep
        // overwriting the list with that home's scenes.
        if (sceneLiveData != null) {
            sceneLiveData.removeObservers(this);
        }
        // Each call builds a new query. Because this fragment is the observer's owner, delivery
        // stops when the fragment is destroyed.
        sceneLiveData = viewModel.getLocalSceneLiveData(homeId);
        sceneLiveData.observe(this, new Observer<List<Scene>>() {
            @Override
            public void onChanged(List<Scene> scenes) {
                // A null list leaves the empty view as it was. An empty list shows it, so a home
                // with zero scenes shows the empty view instead of rows.
                if (scenes != null) {
                    if (scenes.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                }
                // The diff has to be taken against the adapter's current items before clearAll
                // replaces them. The new items are then swapped in without a notify, and
                // dispatchUpdatesTo sends only the insert, remove, move and change calls that the
                // diff found, so rows that did not change keep their views.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                        new SceneDiffCallback(sceneRVAdapter.getDatas(), scenes));
                sceneRVAdapter.clearAll();
                sceneRVAdapter.addAllNoNotify(scenes);
                diffResult.dispatchUpdatesTo(sceneRVAdapter);
            }
        });
    }

    @Override
    protected void initData() {
        String hint = getString(R.string.smart_scene_hint);
        SpannableString ss = new SpannableString(hint);
        // The hint string must contain this phrase. If it does not, indexOf returns -1 and the
        // span range below is invalid.
        int index = hint.indexOf("组为组合场景");
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_zu);
        BitmapDrawable bd = new BitmapDrawable(getResources(), image);
        // Bounds are in pixels, so the icon is 40 by 40 whatever the screen density.
        bd.setBounds(0, 0, 40, 40);
        //创建一个 ImageSpan
        ImageSpan span = new ImageSpan(bd);
        // The span covers one character, the first of the phrase, so that character is drawn as
        // the icon instead of as text.
        ss.setSpan(span, index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvHint.setText(ss);
    }

    @Override
    protected void bindListener() {
        // Execution goes to the repository by scene code. Nothing is shown here for success or
        // error, so the row's spin animation is the only visible response.
        sceneRVAdapter.setOnExecuteSceneListener(new SceneRVAdapter.OnExecuteSceneListener() {
            @Override
            public void onExecuteScene(int code) {
                viewModel.executeScene(code, new CommonCallback() {
                    @Override
                    public void success(String s) {

                    }

                    @Override
                    public void error(String msg) {

                    }
                });

            }
        });
        sceneRVAdapter.setOnEditListener(new SceneRVAdapter.OnEditListener() {
            @Override
            public void onEditScene(Scene scene) {
                // Reads the home at click time. If there is no current home, or its relation value
                // is 1, the user lacks permission and only sees a toast.
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    //编辑场景
                    Intent intent = new Intent(mContext, SceneActivity.class);
                    // The scene goes to the editor as an Intent extra, which requires Scene to be
                    // Parcelable or Serializable.
                    intent.putExtra("scene", scene);
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });
        sceneRVAdapter.setOnDeleteSceneListener(new SceneRVAdapter.OnDeleteSceneListener() {
            @Override
            public void onDeleteScene(Scene scene) {
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    // Uses the same permission rule as edit. The dialog text uses the
                    // combined-scene wording when sceneType is 1, and the scene name is filled
                    // into the format string.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 3)
                            .setTitleText(getString(R.string.scene_delete_sure_title))
                            .setContentText(String.format(getString(scene.getSceneType() == 1 ?
                                            R.string.scene_combined_delete_sure_content
                                            : R.string.scene_delete_sure_content),
                                    scene.getName()))
                            .setCancelText(getString(R.string.scene_delete_cancel))
                            .setConfirmText(getString(R.string.scene_delete_sure))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    //取消
                                    sweetAlertDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The dialog closes before the delete request is sent, so it
                                    // does not wait for the result. The outcome is reported only
                                    // by toast.
                                    sDialog.dismissWithAnimation();
                                    viewModel.deleteScene(scene, mProvider, new CommonCallback() {
                                        @Override
                                        public void success(String s) {
                                            ToastUtils.showToast(R.string.smart_delete_success);
                                        }

                                        @Override
                                        public void error(String msg) {
                                            ToastUtils.showToast(R.string.smart_delete_error);
                                        }
                                    });
                                }
                            });
                    sweetAlertDialog.show();
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });
        // A GONE view takes no clicks, so this works only while the home has zero scenes. It opens
        // the scene template picker under the same permission rule.
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    //选择场景模板
                    Intent intent = new Intent(mContext, SelectSceneTypeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain views with the ids tv_hint, rv_scene and ll_empty, which are
        // bound above.
        return R.layout.fragment_scene;
    }
}
