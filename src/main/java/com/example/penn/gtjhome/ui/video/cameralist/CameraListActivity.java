/*
 * Shows the camera devices of the user's EZOpenSDK child account in a pull-to-refresh list, and
 * opens playback, detail and add-camera screens from it. Loading runs as a chain of asynchronous
 * steps: initData checks the SDK app token, initEzAccountId finds or creates the child account id,
 * getCameraListByToken reuses or fetches the child account token, and getCameraList loads the
 * devices into the adapter. The fields accountId and accessToken carry results from one step to
 * the next. In createEzChildAccount, getEZChildAccountToken and getCameraList, a response code of
 * 10002 renews the app token and repeats the step. The static REFRESH_TIME keeps device loads at
 * least 5 seconds apart, while an RxBus subscription and the snapshot callback update single rows
 * in place.
 */
package com.example.penn.gtjhome.ui.video.cameralist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ez.EzChildAccountBean;
import com.example.penn.gtjhome.bean.ez.EzChildAccountTokenBean;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.bean.ez.EzCreateAccountBean;
import com.example.penn.gtjhome.bean.ez.EzPicUrlBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.EzBaseResponse;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxEzChangeEvent;
import com.example.penn.gtjhome.ui.video.CameraDeviceDetailActivity;
import com.example.penn.gtjhome.ui.video.EzOpenViewModel;
import com.example.penn.gtjhome.ui.video.addcamera.AddCameraMethodActivity;
import com.example.penn.gtjhome.ui.video.video.VideoActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAccessToken;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;

public class CameraListActivity extends BaseTitleActivity {

    /**
     * Both views are assigned by CameraListActivity_ViewBinding from the layout, so they are null
     * before binding and again after unbind.
     */
    @BindView(R.id.rv_camera)
    SwipeMenuRecyclerView rvCamera;
    @BindView(R.id.srl_camera)
    SmartRefreshLayout srlCamera;

    /**
     * Holds the device beans shown as rows; rows are found again by List.indexOf, so matching
     * relies on the bean's equals.
     */
    private CameraListAdapter cameraListAdapter;
    /**
     * Time in ms of the last device-list response. It is static, so all instances share it. It is
     * reset to 0 in initView so the first load of a new screen is never throttled, and it is
     * lowered by 5000 in onActivityResult to force a reload.
     */
    public static long REFRESH_TIME;
    private LoadingDailog loadingDailog;

    /**
     * Supplies both the network Observables and the locally stored child account id and token.
     */
    private EzOpenViewModel viewModel;

    /**
     * Child account id; empty until it is read locally, fetched or created. onRefresh and the
     * title button both branch on it.
     */
    private String accountId;
    /**
     * Child account token, not the SDK app token; used for the device list and snapshots, and
     * passed to the playback and detail screens.
     */
    private String accessToken;
    /**
     * Kept so onDestroy can end the RxBus subscription.
     */
    private Disposable ezChangeDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_list;
    }

    @Override
    protected void initView() {
        REFRESH_TIME = 0L;
        setTitleName(R.string.camera_list_title);
        setTitleTvRight(R.string.camera_list_title_right);
        srlCamera.setRefreshHeader(new ClassicsHeader(mContext));
        // Load-more is off because each response replaces the whole list.
        srlCamera.setEnableLoadMore(false);
        rvCamera.setLayoutManager(new LinearLayoutManager(mContext));
        rvCamera.addItemDecoration(new DividerLinearItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, R.color.divider_gray));
        cameraListAdapter = new CameraListAdapter(mContext);
        rvCamera.setAdapter(cameraListAdapter);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(EzOpenViewModel.class);
    }

    @Override
    protected void initRx() {
        // A changed device bean replaces the row whose bean equals it, observed on the main thread
        // because it touches the adapter; a bean not in the list (index -1) is ignored.
        ezChangeDisposable = RxBus.getRxBus().toFlowable(RxEzChangeEvent.class)
                .compose(RxTransformer.observeOnToMainF())
                .subscribe(new Consumer<RxEzChangeEvent>() {
                    @Override
                    public void accept(RxEzChangeEvent rxEvent) throws Exception {
                        EzChildDeviceBean ezChildDeviceBean = rxEvent.getEzChildDeviceBean();
                        int index = cameraListAdapter.getDatas().indexOf(ezChildDeviceBean);
                        if (index >= 0) {
                            cameraListAdapter.getDatas().set(index, ezChildDeviceBean);
                            cameraListAdapter.notifyItemChanged(index);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    @Override
    protected void initData() {
        loadingDailog.show();
        // The SDK is set up only when no instance exists, so a second call from onRefresh does not
        // set it up again.
        if (EZOpenSDK.getInstance() == null) {
            EZOpenSDK.showSDKLog(false);
            EZOpenSDK.enableP2P(false);
            EZOpenSDK.initLib(JZHomeApplication.getInstance(),
                    "YOUR_EZVIZ_APP_KEY");
        }

        EZAccessToken ezAccessToken = EZOpenSDK.getInstance().getEZAccessToken();
        if (ezAccessToken == null || TextUtils.isEmpty(ezAccessToken.getAccessToken())) {
            getAccessToken(true);
        } else {
            long expireTime = EZOpenSDK.getInstance().getEZAccessToken().getExpire();
            long currentTimeMillis = System.currentTimeMillis();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. An expired token is renewed and the
            // chain continues. With less than a day left (e.g. 10 hours), it is renewed with
            // initId false while the chain goes on with the current token. With more than a day
            // left, the token is kept.
            if (currentTimeMillis > expireTime) {
                getAccessToken(true);
            } else if (currentTimeMillis + (24 * 60 * 60 * 1000) > expireTime) {
                getAccessToken(false);
                initEzAccountId();
            } else {
                initEzAccountId();
            }
        }
    }

    /**
     * initId true continues the chain to initEzAccountId once the app token is renewed; false
     * means the caller has already continued with the current token. On failure the chain ends
     * with a toast and the dialog closed.
     */
    private void getAccessToken(final boolean initId) {
        viewModel.getEzAccessToken2(new CommonCallback() {
            @Override
            public void success(String msg) {
                if (initId) {
                    initEzAccountId();
                }
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(mContext, "摄像头账号验证失败，请刷新重试");
                dismissDialog();
            }
        });
    }


    /**
     * A locally stored id is preferred; the server is asked only when none is stored.
     */
    private void initEzAccountId() {
        accountId = viewModel.getLocalEzChildAccountId();
        if (TextUtils.isEmpty(accountId)) {
            getEZChildAccountId();
        } else {
            getCameraListByToken();
        }
    }

    /**
     * A stored token is reused until its expireTime. The check is >=, so with expireTime 1,000,000
     * a time of 999,999 loads the list, while 1,000,000 fetches a new token. accessToken is set
     * before the check and replaced later if a new token is fetched.
     */
    public void getCameraListByToken() {
        EzChildAccountTokenBean localChildAccountToken = viewModel.getLocalEzChildAccountToken();
        if (localChildAccountToken == null) {
            getEZChildAccountToken(accountId);
        } else {
            accessToken = localChildAccountToken.getAccessToken();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= localChildAccountToken.getExpireTime()) {
                getEZChildAccountToken(accountId);
            } else {
                getCameraList();
            }
        }
    }

    /**
     * A successful reply with an id saves it locally and continues. An unsuccessful reply or an
     * empty id creates a new child account instead.
     */
    private void getEZChildAccountId() {
        Observable<BaseResponse<EzChildAccountBean>> ezChildAccountId = viewModel.getEzChildAccountId();
        if (ezChildAccountId != null) {
            ezChildAccountId.subscribe(new Consumer<BaseResponse<EzChildAccountBean>>() {
                @Override
                public void accept(BaseResponse<EzChildAccountBean> ezChildAccountBeanBaseResponse) throws Exception {
                    if (ezChildAccountBeanBaseResponse.isSuccess()) {
                        accountId = ezChildAccountBeanBaseResponse.getDataObject().getEzvizId();
                        if (TextUtils.isEmpty(accountId)) {
                            createEzChildAccount();
                        } else {
                            viewModel.saveLocalEzChildAccountId(accountId);
                            getCameraListByToken();
                        }
                    } else {
                        createEzChildAccount();
                    }

                }
            }, new ErrorConsumer(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastUtils.showToast(mContext, "获取摄像头账号时发生错误");
                    dismissDialog();
                }
            }));
        }
    }

    /**
     * Code 200 saves the new id through both saveEzChildAccountId and saveLocalEzChildAccountId,
     * then continues. Code 10002 renews the app token and calls this method again. Any other code
     * or an error ends the chain with a toast.
     */
    private void createEzChildAccount() {
        Observable<EzBaseResponse<EzCreateAccountBean>> childAccountObservable
                = viewModel.createEzChildAccount();
        // With no request to make, the chain ends here and the dialog is closed.
        if (childAccountObservable == null) {
            dismissDialog();
            return;
        }

        childAccountObservable.subscribe(new Consumer<EzBaseResponse<EzCreateAccountBean>>() {
            @Override
            public void accept(EzBaseResponse<EzCreateAccountBean> ezChildAccountBeanBaseResponse) throws Exception {
                if (ezChildAccountBeanBaseResponse.getCode() == 200) {
                    accountId = ezChildAccountBeanBaseResponse.getData().getAccountId();
                    viewModel.saveEzChildAccountId(accountId);
                    viewModel.saveLocalEzChildAccountId(accountId);
                    getCameraListByToken();
                } else if (ezChildAccountBeanBaseResponse.getCode() == 10002) {
                    // 重新生成 accessToken, 并再请求一次
                    viewModel.getEzAccessToken2(new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            createEzChildAccount();
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtils.showToast(mContext, "摄像头账号验证失败，请刷新重试");
                            dismissDialog();
                        }
                    });
                } else {
                    ToastUtils.showToast(mContext, "创建摄像头账号失败");
                    dismissDialog();
                }
            }
        }, new ErrorConsumer(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast(mContext, "创建摄像头账号发生错误");
                dismissDialog();
            }
        }));
    }

    /**
     * Also reached from pull-to-refresh, so each failure ends the refresh animation as well as the
     * dialog. ezvizId is captured, so the retry after 10002 asks for the same account.
     */
    public void getEZChildAccountToken(String ezvizId) {
        Observable<EzBaseResponse<EzChildAccountTokenBean>> childAccountTokenObservable
                = viewModel.getEzChildAccountToken(ezvizId);
        if (null == childAccountTokenObservable) {
            dismissDialog();
            srlCamera.finishRefresh();
            return;
        }
        childAccountTokenObservable.subscribe(new Consumer<EzBaseResponse<EzChildAccountTokenBean>>() {
            @Override
            public void accept(EzBaseResponse<EzChildAccountTokenBean> ezChildAccountTokenBeanEzBaseResponse) throws Exception {
                if (ezChildAccountTokenBeanEzBaseResponse.getCode() == 200) {
                    // Stored before use so a later getCameraListByToken can reuse it until it
                    // expires.
                    viewModel.saveLocalEzChildAccountToken(ezChildAccountTokenBeanEzBaseResponse.getData());
                    accessToken = ezChildAccountTokenBeanEzBaseResponse.getData().getAccessToken();
                    getCameraList();
                } else if (ezChildAccountTokenBeanEzBaseResponse.getCode() == 10002) {
                    // 重新生成 accessToken, 并再请求一次
                    viewModel.getEzAccessToken2(new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            getEZChildAccountToken(ezvizId);
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtils.showToast(mContext, "摄像头账号验证失败，请刷新重试");
                            dismissDialog();
                            srlCamera.finishRefresh();
                        }
                    });
                } else {
                    ToastUtils.showToast(mContext, "摄像头账号验证失败，请刷新重试");
                    dismissDialog();
                    srlCamera.finishRefresh();
                }
            }
        }, new ErrorConsumer(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast(mContext, "验证摄像头账号发生错误");
                dismissDialog();
                srlCamera.finishRefresh();
            }
        }));
    }

    /**
     * Throttled to one load per 5 s. With REFRESH_TIME 10,000 and a refresh at 13,000, the gap is
     * 3,000 < 5,000, so only the refresh animation stops. Any response, whatever its code, sets
     * REFRESH_TIME before the code is checked.
     */
    public void getCameraList() {
        if (System.currentTimeMillis() - REFRESH_TIME < 5000) {
            srlCamera.finishRefresh();
            return;
        }
        viewModel.getEzChildDevices(accessToken)
                .subscribe(new Consumer<EzBaseResponse<List<EzChildDeviceBean>>>() {
                    @Override
                    public void accept(EzBaseResponse<List<EzChildDeviceBean>> listEzBaseResponse) throws Exception {
                        REFRESH_TIME = System.currentTimeMillis();
                        srlCamera.finishRefresh();
                        if (listEzBaseResponse.getCode() == 200) {
                            List<EzChildDeviceBean> deviceBeanList = listEzBaseResponse.getData();
                            // The list is replaced whole, not merged.
                            cameraListAdapter.clearAll();
                            cameraListAdapter.addAll(deviceBeanList);
                            dismissDialog();
                        } else if (listEzBaseResponse.getCode() == 10002) {
                            // 过期的accessToken
                            viewModel.getEzAccessToken2(new CommonCallback() {
                                @Override
                                public void success(String msg) {
                                    // REFRESH_TIME was just set when this response arrived, so
                                    // without resetting it the retried load would be cut off by
                                    // the 5 s check.
                                    REFRESH_TIME = 0L;
                                    getEZChildAccountToken(accountId);
                                }

                                @Override
                                public void error(String msg) {
                                    ToastUtils.showToast(mContext, "摄像头账号验证失败，请刷新重试");
                                    dismissDialog();
                                }
                            });
                        } else {
                            ToastUtils.showToast(mContext, "获取摄像头列表失败，请刷新重试");
                            dismissDialog();
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(mContext, "获取摄像头账号发生错误");
                        dismissDialog();
                        srlCamera.finishRefresh();
                    }
                }));
    }


    @Override
    protected void bindListener() {
        srlCamera.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without an account id the whole chain runs again, including the app token check
                // and the dialog. With one, the child token is checked and the list reloaded,
                // subject to the 5 s throttle.
                if (TextUtils.isEmpty(accountId)) {
                    initData();
                } else {
                    getCameraListByToken();
                }
            }
        });

        // No current home, or a relation value of 1, gets a no-permission toast. The click is
        // otherwise ignored until accountId is known.
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                if (!TextUtils.isEmpty(accountId)) {
                    Intent intent = new Intent(mContext, AddCameraMethodActivity.class);
                    startActivityForResult(intent, Constant.RequestCode.ADD_EZ_DEVICE);
                }
            }
        });

        // Fills in a snapshot by updating the bean in place and redrawing that row. The row
        // redrawn is the current position of the matching bean, if it is still listed.
        cameraListAdapter.setOnRefreshPicUrlListener(new CameraListAdapter.OnRefreshPicUrlListener() {
            @Override
            public void onRefreshPicUrl(final int position) {
                final EzChildDeviceBean data = cameraListAdapter.getData(position);
                // The request uses the child token with the device's serial and channel; data is
                // captured now because the row at position may change before the reply.
                viewModel.getEzPicUrl(accessToken, data.getDeviceSerial(), data.getChannelNo())
                        .subscribe(new Consumer<EzBaseResponse<EzPicUrlBean>>() {
                            @Override
                            public void accept(EzBaseResponse<EzPicUrlBean> ezPicUrlBeanEzBaseResponse) throws Exception {
                                String picUrl = ezPicUrlBeanEzBaseResponse.getData().getPicUrl();
                                int index = cameraListAdapter.getDatas().indexOf(data);
                                if (index >= 0) {
                                    cameraListAdapter.getDatas().get(index).setPicUrl(picUrl);
                                    cameraListAdapter.notifyItemChanged(index);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // A failed snapshot request leaves the row unchanged.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        });

        // The bean is cast to Serializable for the Intent, so it must implement it or the cast
        // throws. Request code 0 lets onActivityResult close this screen when playback returns
        // RESULT_OK.
        cameraListAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("camera", (Serializable) cameraListAdapter.getData(position));
                intent.putExtra("camera_device_d", accessToken);
                startActivityForResult(intent, 0);
            }
        });

        // Started with request code 1; a result code of 101 makes onActivityResult force a reload.
        // mContext must be an Activity for the cast.
        cameraListAdapter.setOnClickMoreListener(new CameraListAdapter.OnClickMoreListener() {
            @Override
            public void onClickMore(int position) {
                Intent intent = new Intent(mContext, CameraDeviceDetailActivity.class);
                intent.putExtra("camera_device", (Serializable) cameraListAdapter.getData(position));
                intent.putExtra("camera_device_d", accessToken);
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Builds one red delete item, 70 dp wide and full row height, on the right side of each row.
     * Deletion is by device serial, and success reloads through getCameraList, which is still
     * subject to the 5 s check.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setText(R.string.app_common_delete);
                deleteItem.setTextSize(16);
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(BaseUtil.dp2px(mContext, 70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackgroundColor(Color.parseColor("#E20000"));
                rightMenu.addMenuItem(deleteItem);
            }
        };

        rvCamera.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Closed before the permission check, so the menu also closes when the delete is
                // refused.
                menuBridge.closeMenu();  //关闭侧拉菜单
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                final int adapterPosition = menuBridge.getAdapterPosition();
                EzChildDeviceBean data = cameraListAdapter.getData(adapterPosition);
                viewModel.deleteEzDevice(data.getDeviceSerial(), new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        getCameraList();
                        ToastUtils.showToast(mContext, msg);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(mContext, msg);
                    }
                });
            }
        });
        rvCamera.setSwipeMenuCreator(creator);
    }

    /**
     * Network callbacks can arrive after the screen is gone; isDestroyed skips the dismiss then,
     * and isShowing avoids dismissing twice.
     */
    private void dismissDialog() {
        if (!isDestroyed() && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // isDestroyed() is already true here, so an open dialog is closed directly along with
        // the window.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        if (ezChangeDisposable != null) {
            // Stops RxBus events from reaching the adapter after the screen is gone.
            ezChangeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The RESULT_OK and 101 checks are independent of each other.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // ADD_EZ_DEVICE is the add-camera request from the title button; success reloads the
            // list.
            if (requestCode == Constant.RequestCode.ADD_EZ_DEVICE) {
                getCameraList();
            } else if (requestCode == 0) {
                finish();
            }
        }
        if (resultCode == 101) {
            if (requestCode == 1) {
                // Moves the last load 5 s back so the check passes: loaded at 10,000 and returning
                // at 12,000, REFRESH_TIME becomes 5,000 and the gap is 7,000.
                REFRESH_TIME = REFRESH_TIME - 5000;
                getCameraList();
            }
        }
    }

}
