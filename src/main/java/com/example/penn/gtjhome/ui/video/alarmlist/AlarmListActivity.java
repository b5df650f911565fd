/*
 * Shows one camera's alarms from the last seven days as a paged, pull-to-refresh list read from
 * EZOpenSDK, and lets the user open playback around an alarm, delete alarms or mark them read.
 * Each SDK call runs inside an Observable composed with RxTransformer.observeOnToMain, and its
 * result then updates the adapter and the refresh layout. initView sets the time window and the
 * list, and initData loads the first page. For an encrypted device with no stored code, initData
 * also gets a video code and stores it under the device serial. The listeners and the async
 * callbacks share pageIndex, state and the adapter's checked alarm ids.
 */
package com.example.penn.gtjhome.ui.video.alarmlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.ui.video.EzOpenViewModel;
import com.example.penn.gtjhome.ui.video.playback.PlaybackActivity;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.VerifyCodeInput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AlarmListActivity extends BaseTitleActivity {
   @BindView(R.id.rv_alarm) RecyclerView rvAlarm;
   @BindView(R.id.srl_alarm) SmartRefreshLayout srlAlarm;
   @BindView(R.id.tv_btn1) TextView tvBtn1;
   @BindView(R.id.tv_btn2) TextView tvBtn2;
   @BindView(R.id.ll_bottom_btns) LinearLayout llBottomBtns;

   /**
    * Read from the "camera_device" extra and expected to be present, because initData dereferences
    * it without a check; its serial keys every SDK call and the stored video code.
    */
   private EzChildDeviceBean ezChildDevice;
   private LoadingDailog loadingDailog;

   private EZOpenSDK ezOpenSDK;

   /**
    * Set once in initView and never moved, so every page and refresh queries the same window,
    * which ends at the moment the screen opened.
    */
   private Calendar beginTime;
   private Calendar endTime;
   /**
    * Zero-based page passed to the SDK: load-more raises it, refresh resets it, and a failed fetch
    * lowers it again.
    */
   private int pageIndex = 0;
   /**
    * Also the last-page test: a page with fewer items than this turns load-more off.
    */
   private int pageSize = 15;
   private AlarmListAdapter adapter;
   private EzOpenViewModel viewModel;

   //    0为普通状态 1为编辑状态
   private int state = 0;

   @Override public int getLayoutId() {
      return R.layout.activity_alarm_list;
   }

   @Override protected void initView() {
      loadingDailog = new LoadingDailog.Builder(this).setMessage(
          getString(R.string.app_common_waiting)).setCancelable(false).setCancelOutside(false)
          .create();
      // Not cancelable, so it blocks the screen until the first getAlarmList callback, success or
      // error, dismisses it.
      loadingDailog.show();
      ezChildDevice = (EzChildDeviceBean) getIntent().getSerializableExtra("camera_device");
      setTitleName(R.string.camera_alarm_list_title);
      setTitleTvRight(R.string.camera_alarm_list_title_right);
      ezOpenSDK = EZOpenSDK.getInstance();
      beginTime = Calendar.getInstance();
      endTime = Calendar.getInstance();
      // For example, opened at 10:00, the window runs from 10:00 seven days earlier up to 10:00
      // now.
      beginTime.add(Calendar.DAY_OF_YEAR, -7);
      srlAlarm.setRefreshHeader(new ClassicsHeader(mContext));
      rvAlarm.setLayoutManager(new LinearLayoutManager(mContext));
      rvAlarm.addItemDecoration(
          new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL,
              R.color.divider_gray));
      adapter = new AlarmListAdapter(mContext);
      rvAlarm.setAdapter(adapter);
   }

   @Override protected void initData() {
      getAlarmList();
      // The list loads regardless; the code is only fetched for devices flagged 1 that have
      // nothing stored under their serial yet.
      if (ezChildDevice.getIsEncrypt() == 1) {
         if (TextUtils.isEmpty(SPUtil.getString(ezChildDevice.getDeviceSerial()))) {
            getVideoCode(ezChildDevice.getDeviceSerial(), new CommonCallback() {
               @Override public void success(String data) {
                  // The server value is stored as it is, while the manual path below passes the
                  // user's input through AESUtils.encrypt first.
                  SPUtil.putString(ezChildDevice.getDeviceSerial(), data);
               }

               @Override public void error(String errorMsg) {
                  // The callback can arrive after the user has left, and showing a dialog on a
                  // destroyed activity would fail.
                  if (!isDestroyed()) {
                     VerifyCodeInput.VerifyCodeInputDialog(mContext,
                         new VerifyCodeInput.VerifyCodeInputListener() {
                            @Override public void onInputVerifyCode(String verifyCode) {
                               String smsCode = AESUtils.encrypt(verifyCode);
                               SPUtil.putString(ezChildDevice.getDeviceSerial(), smsCode);
                            }
                         }).show();
                  }
               }
            });
         }
      }
   }

   @Override protected void initViewModel() {
      viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(EzOpenViewModel.class);
   }

   @Override protected void bindListener() {
      setTitleTvRightClick(new View.OnClickListener() {
         @Override public void onClick(View v) {
            if (state == 0) {
               Home nowHome = viewModel.getCurrentHome();
               // A missing home is refused in the same way as relation 1, so edit mode needs a
               // current home with some other relation.
               if (nowHome==null || nowHome.getAppUserHomeRelation() == 1) {
                  ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                  return;
               }
               state = 1;
               adapter.setEditState(true);
               setTitleTvRight(R.string.camera_alarm_list_title_right2);
               llBottomBtns.setVisibility(View.VISIBLE);
            } else {
               state = 0;
               adapter.setEditState(false);
               setTitleTvRight(R.string.camera_alarm_list_title_right);
               llBottomBtns.setVisibility(View.GONE);
            }
         }
      });
      srlAlarm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
         @Override public void onLoadMore(RefreshLayout refreshLayout) {
            // Raised before the fetch; if the fetch fails, the error handler lowers it so the next
            // load-more asks for the same page again.
            pageIndex += 1;
            getAlarmList();
         }

         @Override public void onRefresh(RefreshLayout refreshLayout) {
            pageIndex = 0;
            // A short page may have turned load-more off, and clearing the adapter first is what
            // lets addAll rebuild the list from page 0.
            srlAlarm.setEnableLoadMore(true);
            adapter.clearAll();
            getAlarmList();
         }
      });
      adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
         @Override public void onItemClick(View view, int pos) {
            EZAlarmInfo data = adapter.getData(pos);
            if (state == 0) {
               Intent intent = new Intent(mContext, PlaybackActivity.class);
               intent.putExtra("type", 0);
               intent.putExtra("camera", ezChildDevice);
               // Parsed in the device's default time zone. Alarm at 12:00:00 with preTime 5 and
               // delayTime 10 gives a start of 11:59:55 and an end of 12:00:10, both in epoch
               // milliseconds. If parsing fails, playback still opens but without start or end
               // extras.
               SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               try {
                  Date dd = sdf.parse(data.getAlarmStartTime());
                  intent.putExtra("start", dd.getTime() - data.getPreTime() * 1000);
                  intent.putExtra("end", dd.getTime() + data.getDelayTime() * 1000);
               } catch (ParseException e) {
                  e.printStackTrace();
               }
               startActivity(intent);
               // Marked read on every tap in normal state, without waiting for playback.
               List<String> list = new ArrayList<>();
               list.add(data.getAlarmId());
               //    设置为已读
               setAlarmStatus(list);
            } else {
               // Toggles the id in the adapter's checked list, which is the same list the bottom
               // buttons read.
               if (adapter.getCheckedAlarmIds().contains(data.getAlarmId())) {
                  adapter.getCheckedAlarmIds().remove(data.getAlarmId());
               } else {
                  adapter.getCheckedAlarmIds().add(data.getAlarmId());
               }
               adapter.notifyItemChanged(pos);
               // The labels follow what the buttons will act on: every loaded alarm when nothing
               // is checked, otherwise only the selection.
               if (adapter.getCheckedAlarmIds().size() == 0) {
                  tvBtn1.setText("全部删除");
                  tvBtn2.setText("全部已读");
               } else {
                  tvBtn1.setText("删除");
                  tvBtn2.setText("已读");
               }
            }
         }
      });
      tvBtn1.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            // With nothing checked, only the alarms loaded so far are sent, not the whole
            // seven-day window on the server.
            if (adapter.getCheckedAlarmIds().size() == 0) {
               List<String> list = new ArrayList<>();
               for (EZAlarmInfo info : adapter.getDatas()) {
                  list.add(info.getAlarmId());
               }
               deleteAlarms(list);
            } else {
               deleteAlarms(adapter.getCheckedAlarmIds());
            }
         }
      });
      tvBtn2.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            if (adapter.getCheckedAlarmIds().size() == 0) {
               List<String> list = new ArrayList<>();
               for (EZAlarmInfo info : adapter.getDatas()) {
                  list.add(info.getAlarmId());
               }
               setAlarmStatus(list);
            } else {
               setAlarmStatus(adapter.getCheckedAlarmIds());
            }
         }
      });
   }

   /**
    * The SDK call runs when the Observable is subscribed, reads pageIndex at that moment, and is
    * tied to the activity lifecycle through mProvider.
    */
   private void getAlarmList() {
      // A null result is emitted as an empty page, so the success handler still runs for it.
      Observable.create(new ObservableOnSubscribe<List<EZAlarmInfo>>() {
         @Override public void subscribe(ObservableEmitter<List<EZAlarmInfo>> emitter) throws Exception {
            List<EZAlarmInfo> list =
                ezOpenSDK.getAlarmList(ezChildDevice.getDeviceSerial(), pageIndex, pageSize,
                    beginTime, endTime);
            if (list == null) {
               emitter.onNext(new ArrayList<EZAlarmInfo>());
               emitter.onComplete();
            } else {
               emitter.onNext(list);
               emitter.onComplete();
            }
         }
      }).compose(RxTransformer.observeOnToMain()).compose(mProvider.bindToLifecycle())
          .subscribe(new Consumer<List<EZAlarmInfo>>() {
             @Override public void accept(List<EZAlarmInfo> ezAlarmInfoList) throws Exception {
                loadingDailog.dismiss();
                // Appends this page; refresh has already cleared the adapter, so page 0 is not
                // duplicated.
                adapter.addAll(ezAlarmInfoList);
                srlAlarm.finishRefresh();
                srlAlarm.finishLoadMore();
                // 9 items ends paging. Exactly 15 leaves load-more on, and the next, empty page
                // then turns it off.
                if (ezAlarmInfoList.size() < pageSize) {
                   srlAlarm.setEnableLoadMore(false);
                }
             }
          }, new Consumer<Throwable>() {
             @Override public void accept(Throwable throwable) throws Exception {
                loadingDailog.dismiss();
                // Page 0 has nothing to roll back, so the index stays at 0 there.
                if (pageIndex > 0) {
                   pageIndex -= 1;
                }
                // Refreshes the list after a failure, which matters because refresh has already
                // cleared the adapter.
                adapter.notifyDataSetChanged();
                srlAlarm.finishRefresh();
                srlAlarm.finishLoadMore();
             }
          });
   }

   private void deleteAlarms(List<String> alarmIds) {
      Observable.create(new ObservableOnSubscribe<Boolean>() {
         @Override public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
            // The SDK returns a single boolean for the whole batch, so the success handler removes
            // all of the ids or none of them.
            emitter.onNext(ezOpenSDK.deleteAlarm(alarmIds));
            emitter.onComplete();
         }
      }).compose(RxTransformer.observeOnToMain()).compose(mProvider.bindToLifecycle())
          .subscribe(new Consumer<Boolean>() {
             @Override public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                   // The iterator allows removing items while walking the adapter's own list.
                   Iterator<EZAlarmInfo> it = adapter.getDatas().iterator();
                   while (it.hasNext()) {
                      EZAlarmInfo info = it.next();
                      if (alarmIds.contains(info.getAlarmId())) {
                         it.remove();
                      }
                   }
                   // This must follow the removal loop: alarmIds may be this very list, and
                   // clearing it first would leave nothing to match.
                   adapter.getCheckedAlarmIds().clear();
                   adapter.notifyDataSetChanged();
                   ToastUtils.showToast(mContext,"删除成功");
                } else {
                    ToastUtils.showToast(mContext,"删除失败");
                }
             }
          }, new Consumer<Throwable>() {
             @Override public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast(mContext,"删除失败");
                adapter.notifyDataSetChanged();
                srlAlarm.finishRefresh();
                srlAlarm.finishLoadMore();
             }
          });
   }

   /**
    * Unlike the other two loaders this one is not bound to the lifecycle, and errors end in the
    * empty handler below with no message.
    */
   private void setAlarmStatus(List<String> alarmIds) {
      Observable.create(new ObservableOnSubscribe<Boolean>() {
         @Override public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
            emitter.onNext(ezOpenSDK.setAlarmStatus(alarmIds, EZConstants.EZAlarmStatus.EZAlarmStatusRead));
            emitter.onComplete();
         }
      }).compose(RxTransformer.observeOnToMain()).subscribe(new Consumer<Boolean>() {
         @Override public void accept(Boolean aBoolean) throws Exception {
            if (aBoolean) {
               for (EZAlarmInfo info : adapter.getDatas()) {
                  if (alarmIds.contains(info.getAlarmId())) {
                     // Updates the read flag locally so the list shows the change without fetching
                     // again.
                     info.setIsRead(1);
                  }
               }
               // As in deleteAlarms, the clear must come after the loop, because alarmIds may be
               // the checked list itself.
               adapter.getCheckedAlarmIds().clear();
               adapter.notifyDataSetChanged();
               ToastUtils.showToast(mContext,"操作成功");
            }else{
               ToastUtils.showToast(mContext,"设置已读失败");
            }
         }
      }, new Consumer<Throwable>() {
         @Override public void accept(Throwable throwable) throws Exception {
         }
      });
   }


   /**
    * With no stored user, no request is made. A failed response and a thrown error both reach
    * callback.error, which in initData leads to the manual code dialog.
    */
   public void getVideoCode(String deviceSerial, CommonCallback callback) {
      User user = UserLocalDataSource.getInstance().getUser();
      if (user == null) {
         callback.error("登录失效，请重新登录App");
         return;
      }
      RetrofitClient.getApiService().getVideoCode(user.getToken(), deviceSerial).compose(
          RxTransformer.observeOnToMain())
          .subscribe(new ResponseConsumer<BaseResponse<String>>() {
             @Override public void response(BaseResponse<String> response) throws Exception {
                if (response.isSuccess()) {
                   callback.success(response.getDataObject());
                } else {
                   callback.error(response.getMsg());
                }
             }
          }, new ErrorConsumer(new Consumer<Throwable>() {
             @Override public void accept(Throwable throwable) throws Exception {
                callback.error("发生了错误");
             }
          }));
   }
}
