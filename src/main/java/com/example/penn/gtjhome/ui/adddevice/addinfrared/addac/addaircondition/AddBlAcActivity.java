/*
 * Lets the user find which Broadlink IR code set drives an air conditioner, then saves that code
 * onto the paired device. The brand's code list is fetched through the view model and filtered,
 * and each entry is reordered so that its power code comes first. While the compare button is
 * held, the handler loop sends one code every 2 s and advances `position`. On release, a dialog
 * asks whether the AC responded. On yes, the pid and ircode id of the last sent code
 * (`codePosition`, `codeId`) are written into the device's actions, and the save screen opens. A
 * success result from that screen closes this one.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.addaircondition;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cn.com.broadlink.smarthome.BLSmartHomeAPI;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.blbean.AcBrand;
import com.example.penn.gtjhome.bean.blbean.DevicePairInfo;
import com.example.penn.gtjhome.bean.blbean.RMDescParam;
import com.example.penn.gtjhome.bean.blbean.RMDeviceCookie;
import com.example.penn.gtjhome.bean.blbean.RedCodeBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.AddACViewModel;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.util.Base64Util;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.ACResponseDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 添加博联的空调
 */
public class AddBlAcActivity extends BaseTitleActivity {
    @BindView(R.id.iv_compare_code)
    ImageView ivCompareCode;
    @BindView(R.id.iv_add_temp)
    ImageView ivAddTemp;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_previous)
    LinearLayout llPrevious;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Shown after the compare button is released or a temperature command succeeds; its yes
     * handler commits `codes.get(codePosition)`.
     */
    private ACResponseDialog acResponseDialog;
    private AcBrand acBrand;
    /**
     * Stays empty until `getAcCodeList` gets a non-empty list; while it is empty,
     * `codes.get(position)` in `compareCode` throws inside `subscribe`, which Rx routes to the
     * error consumer's toast.
     */
    private List<RedCodeBean> codes = new ArrayList<>();
    private AddACViewModel viewModel;
    private Vibrator vibrator;
    private BLSmartHomeAPI mNetworkAPI;
    private Device air;

    @Override
    protected void preInitView() {
        mNetworkAPI = BLSmartHomeAPI.getInstanceBLNetwork(this);

        setTitleName(R.string.add_aircondition_title);
        tvHint.setText(R.string.add_aircondition_hint1);

        //振动设置
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

        //品牌和设备
        Intent intent = getIntent();
        // `acBrand` is dereferenced in `getAcCodeList` and `air` in every listener, so both extras
        // must be present.
        acBrand = (AcBrand) intent.getSerializableExtra("bean");
        air = intent.getParcelableExtra("device");

    }

    @Override
    protected void initView() {

        //使用dialog页面
        acResponseDialog = ACResponseDialog.newInstance();
        acResponseDialog.setOnResponseListener(new ACResponseDialog.OnResponseListener() {
            @Override
            public void onResponseYes() {
                // `actions` holds the device's pairing JSON; empty or "{}" means there is nothing
                // to build the cookie from, so the save is refused.
                String actions = air.getActions();
                if (TextUtils.isEmpty(actions) || TextUtils.equals("{}", actions)) {
                    ToastUtils.showToast("小黑豆信息缺失，请重新添加小黑豆");
                    return;
                }
                DevicePairInfo pair = mGson.fromJson(actions, DevicePairInfo.class);
                // The pid and the ircode id both come from the last code actually sent.
                pair.setPid(codes.get(codePosition).getPid());
                // The cookie is decoded with `Base64Util` to JSON, given a fresh ircode object
                // carrying `codeId` (replacing any earlier one), and encoded back.
                String cookie = pair.getCookie();
                String decrypt = Base64Util.setDecrypt(cookie);
                RMDeviceCookie rmDeviceCookie = mGson.fromJson(decrypt, RMDeviceCookie.class);
                rmDeviceCookie.setIrcode(new RMDeviceCookie.IrcodeBean());
                rmDeviceCookie.getIrcode().setIrcodeid(codeId);
                String json = mGson.toJson(rmDeviceCookie);
                Log.d("--RM--", json);
                pair.setCookie(Base64Util.setEncryption(json));

                air.setActions(mGson.toJson(pair));
                air.setDeviceType("RM");

                Intent intent = new Intent(mContext, SaveDeviceActivity.class);
                intent.putExtra("device", air);
                // Request code 1 is the one `onActivityResult` checks.
                startActivityForResult(intent, 1);
                // Resets to compare mode so that a user coming back from the save screen without
                // saving can keep testing.
                ivAddTemp.setVisibility(View.GONE);
                ivCompareCode.setVisibility(View.VISIBLE);
                tvHint.setText(R.string.add_aircondition_hint1);
            }

            @Override
            public void onResponseNo() {
                // `position` was already advanced past the sent code by `compareCode`, so the next
                // press tries the following code.
                ivAddTemp.setVisibility(View.GONE);
                ivCompareCode.setVisibility(View.VISIBLE);
                tvHint.setText(R.string.add_aircondition_hint1);
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AddACViewModel.class);
        getAcCodeList();
    }

    @Override
    protected void bindListener() {

        //比对code
        ivCompareCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down starts the send loop; the first message is handled without delay.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Repeat index 0 loops the pattern (800 ms off, 100 ms on) until
                    // vibrator.cancel() on release or cancel.
                    vibrator.vibrate(new long[]{800, 100, 800, 100}, 0);
                    handler.sendEmptyMessage(START_COMPARE_CODE);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Release stops vibration and drops the pending delayed send, so no further
                    // code is sent while the dialog is up.
                    vibrator.cancel();
                    acResponseDialog.show(getSupportFragmentManager(), "response");
                    handler.removeMessages(START_COMPARE_CODE);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    vibrator.cancel();
                    handler.removeMessages(START_COMPARE_CODE);
                    return true;
                }
                return false;
            }
        });

        //设置空调温度
        ivAddTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The temperature command goes to the device's Zigbee MAC; on success the same
                // yes/no dialog decides whether to save.
                viewModel.setACTemp(air.getZigbeeMac(), mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        acResponseDialog.show(getSupportFragmentManager(), "response");
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });

        //下一个
        llNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped to the last index: with 10 codes, pressing next at position 9 keeps 9
                // and shows the arguments 10 and 10.
                if (position < codes.size() - 1) {
                    position++;
                }
                tvProgress.setText(String.format(getString(R.string.add_aircondition_num), (position + 1), codes.size()));
                ivAddTemp.setVisibility(View.GONE);
                ivCompareCode.setVisibility(View.VISIBLE);
                tvHint.setText(R.string.add_aircondition_hint1);
            }
        });

        //上一个
        llPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at 0; unlike next, this does not reset the hint text.
                if (position > 0) {
                    position--;
                }
                tvProgress.setText(String.format(getString(R.string.add_aircondition_num), (position + 1), codes.size()));
                ivAddTemp.setVisibility(View.GONE);
                ivCompareCode.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Index of the next code to send, shared by the send loop and the navigation buttons; kept
     * within 0 to `codes.size()-1` once codes is non-empty.
     */
    private int position = 0;

    /**
     * Shows progress as `position+1`, then builds an `RMDescParam` from the device's pairing info
     * plus the entry's pid, ircode id and first ircode, and sends it through `deviceControl` with
     * "RM_Panel_Test". The result is delivered via `observeOnToMain` and dropped after DESTROY.
     */
    private void compareCode() {
        tvProgress.setText(String.format(getString(R.string.add_aircondition_num), (position + 1), codes.size()));
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                RedCodeBean redCodeBean = codes.get(position);
                RMDescParam rmDescParam = new RMDescParam();
                rmDescParam.setDevicePairedInfo(mGson.fromJson(air.getActions(), DevicePairInfo.class));
                //设置码库Id
                rmDescParam.getData().setPid(redCodeBean.getPid());
                rmDescParam.getData().setIrcodeid(redCodeBean.getIrcodeid());
                // Index 0 exists because entries with no ircode were removed, and it is the power
                // code whenever the entry has one.
                RedCodeBean.IrcodeBean bean = redCodeBean.getIrcode().get(0);
                rmDescParam.getData().getIrcode().setCode(bean.getCode());
                rmDescParam.getData().getIrcode().setFunction(bean.getFunction());
                rmDescParam.getData().getIrcode().setName(bean.getName());
                rmDescParam.getData().getIrcode().setDesc(bean.getDesc());
                Log.d("--BL--", "发送:" + mGson.toJson(rmDescParam));
                String sendIR = mNetworkAPI.deviceControl("RM_Panel_Test", mGson.toJson(rmDescParam));
                emitter.onNext(sendIR);
            }
        }).compose(RxTransformer.<String>observeOnToMain())
                .compose(mProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.d("--BL--", s);
                        // The sent index and id are recorded before advancing, so the dialog
                        // commits the code the user saw work, not the next one. With 3 codes the
                        // sends go 0, 1, 2, 2, and so on: at the last index `position` stops and
                        // each tick re-sends it.
                        codePosition = position;
                        codeId = codes.get(position).getIrcodeid();
                        if (position < codes.size() - 1) {
                            position++;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast("发送失败");
                    }
                });
    }

    /**
     * Ircode id of the last code sent successfully; "" until the first send.
     */
    private String codeId = "";

    /**
     * Index into codes of the last code actually sent.
     */
    private int codePosition = 0;

    /**
     * 通过品牌id获取码库
     */
    private void getAcCodeList() {
        // Fetches the brand's code sets; on null or empty data `codes` is left unchanged and no
        // message is shown.
        viewModel.getAcCodeList(acBrand.getBrandid(), new EasyCommonCallback<List<RedCodeBean>>() {
            @Override
            public void success(List<RedCodeBean> data, String msg) {
                if (data != null && data.size() > 0) {
                    //在这里调整数据的顺序
                    for (Iterator<RedCodeBean> iterator = data.iterator(); iterator.hasNext(); ) {
                        RedCodeBean next = iterator.next();
                        if (next.getIrcode() == null || next.getIrcode().size() == 0) {
                            iterator.remove();
                            continue;
                        }
                        for (int i = 0; i < next.getIrcode().size(); i++) {
                            String function = next.getIrcode().get(i).getFunction();
                            if (TextUtils.equals(function, "power")) {
                                //这里判断这个是否是电源，如果是，交换顺序
                                if (i == 0) break;
                                Collections.swap(next.getIrcode(), 0, i);
                                break;
                            }
                        }
                    }
                    // The list is replaced wholesale and `position` is not reset.
                    codes = data;
                    tvProgress.setText(String.format(getString(R.string.add_aircondition_num), (position + 1), codes.size()));
                }
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast("码库获取失败");
            }
        });
    }

    public static final int START_COMPARE_CODE = 0;
    public static final int STOP_COMPARE_CODE = 1;

    /**
     * Each START message sends one code and queues the next 2000 ms later; removing START messages
     * is what ends the loop. The no-arg Handler uses the constructing thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_COMPARE_CODE) {
                compareCode();
                handler.sendEmptyMessageDelayed(START_COMPARE_CODE, 2000);
            }
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of RESULT_SUCCESS from the save screen is passed on to this screen's caller, and
        // this screen closes.
        if (requestCode == 1 && resultCode == ResultCode.RESULT_SUCCESS) {
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the loop and vibration so no code is sent after the activity is gone.
        handler.removeMessages(START_COMPARE_CODE);
        vibrator.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_air_condition;
    }
}
