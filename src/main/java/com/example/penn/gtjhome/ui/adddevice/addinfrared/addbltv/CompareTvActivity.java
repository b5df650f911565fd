/*
 * Walks the user through matching a TV remote by sending candidate infrared codes through a paired
 * RM device and asking after each one whether the TV responded. getTvCodeList loads the code tree
 * for the brand and flattens it into codes, a list of candidate panels, each with an ircode id, a
 * pid and an ordered list of key codes; panelPosition and codePosition point at the panel and the
 * key under test. compareCode sends the current key, and the response dialog then advances to the
 * next key on yes or to the next panel on no. Confirming every key of a panel fetches its function
 * list and opens the save screen, while running out of panels offers saving without a match.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cn.com.broadlink.smarthome.BLSmartHomeAPI;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.blbean.CodeFunctionBean;
import com.example.penn.gtjhome.bean.blbean.DevicePairInfo;
import com.example.penn.gtjhome.bean.blbean.RMDescParam;
import com.example.penn.gtjhome.bean.blbean.RMDeviceCookie;
import com.example.penn.gtjhome.bean.blbean.RedCodeBean;
import com.example.penn.gtjhome.bean.blbean.RedCodeTreeBean;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.util.Base64Util;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.ACResponseDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CompareTvActivity extends BaseTitleActivity {
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_previous)
    LinearLayout llPrevious;
    @BindView(R.id.tv_compare_code)
    TextView tvCompareCode;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    private AddTvViewModel viewModel;
    private ACResponseDialog acResponseDialog;
    private Vibrator vibrator;
    private int brandid;
    private Device tv;
    /**
     * Candidate panels in test order: hot-code panels first, then one panel for each leaf of the
     * match tree.
     */
    private List<RedCodeBean> codes = new ArrayList<>();
    /**
     * panelPosition indexes codes and codePosition indexes the key list of that panel. Every move
     * to another panel resets codePosition to 0, so testing restarts at that panel's first key.
     */
    private int panelPosition = 0, codePosition = 0;
    private LoadingDailog waitDailog;
    private BLSmartHomeAPI mNetworkAPI;

    @Override
    protected void preInitView() {
        // This BroadLink API instance sends the test codes in compareCode.
        mNetworkAPI = BLSmartHomeAPI.getInstanceBLNetwork(this);
        setTitleName("匹配测试");

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Intent intent = getIntent();
        // brandid selects the code tree to load. The device extra is the TV being added, and its
        // actions string holds the paired RM device info as JSON.
        brandid = intent.getIntExtra("brandid", 0);
        tv = intent.getParcelableExtra("device");
        // A wait dialog that cannot be cancelled, shown while the code tree loads and while each
        // code is sent.
        waitDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initView() {
        acResponseDialog = ACResponseDialog.newInstance();
        acResponseDialog.setOnResponseListener(new ACResponseDialog.OnResponseListener() {
            // Yes means the TV reacted to the key just sent. Within a panel this steps to the next
            // key. After the last key, for example codePosition 2 of a three-key panel, the panel
            // counts as matched and its ircode id is sent to the server.
            @Override
            public void onResponseYes() {
                RedCodeBean panel = codes.get(panelPosition);
                if (codePosition < panel.getIrcode().size() - 1) {
                    codePosition++;
                    updateCompare();
                } else {
                    String actions = tv.getActions();
                    // The save path below parses actions as paired device info, so an empty string
                    // or an empty object stops here with a prompt to add the paired device again.
                    if (TextUtils.isEmpty(actions) || TextUtils.equals("{}", actions)) {
                        ToastUtils.showToast("小黑豆信息缺失，请重新添加小黑豆");
                        return;
                    }
                    getRmScope(codes.get(panelPosition).getIrcodeid());
                }
            }

            @Override
            public void onResponseNo() {
                if (panelPosition < codes.size() - 1) {
                    panelPosition++;
                    codePosition = 0;
                    updateCompare();
                } else {
                    noCode();
                }
            }
        });
    }

    private void getRmScope(String ircodeId) {
        viewModel.getRmScope(ircodeId, new EasyCommonCallback<CodeFunctionBean>() {
            @Override
            public void success(CodeFunctionBean ircodeId, String message) {
                // Rewrites the TV's actions in place. The pid becomes the matched panel's pid, and
                // the stored cookie is decoded with Base64Util, given a new ircode that holds the
                // matched ircode id, and encoded again.
                DevicePairInfo deviceInfo = mGson.fromJson(tv.getActions(), DevicePairInfo.class);
                deviceInfo.setPid(codes.get(panelPosition).getPid());

                String decrypted = Base64Util.setDecrypt(deviceInfo.getCookie());
                RMDeviceCookie cookie = mGson.fromJson(decrypted, RMDeviceCookie.class);
                cookie.setIrcode(new RMDeviceCookie.IrcodeBean());
                cookie.getIrcode().setIrcodeid(codes.get(panelPosition).getIrcodeid());
                String cookieDec = mGson.toJson(cookie);
                Log.d("--RM--", cookieDec);
                deviceInfo.setCookie(Base64Util.setEncryption(cookieDec));
                tv.setActions(mGson.toJson(deviceInfo));
                tv.setDeviceType("RM");
                Intent intent = new Intent(mContext, SaveDeviceActivity.class);
                // The save screen receives allfunction as JSON in both cases: the first ircode's
                // function list when it is present, otherwise an empty JSON array.
                if (!ircodeId.getIrcode().isEmpty() && ircodeId.getIrcode().get(0) != null && ircodeId.getIrcode().get(0).getAllfunction() != null)
                    intent.putExtra("allfunction", mGson.toJson(ircodeId.getIrcode().get(0).getAllfunction()));
                else
                    intent.putExtra("allfunction", mGson.toJson(new ArrayList<String>()));
                intent.putExtra("device", tv);
                // onActivityResult matches request code 1 and closes this screen when saving
                // succeeds.
                startActivityForResult(intent, 1);
            }

            @Override
            public void error(String str) {
                ToastUtils.showToast(str);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_compare_stb;
    }

    @Override
    protected void initViewModel() {
        // The code list is requested as soon as the view model exists, because every later step
        // reads codes.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AddTvViewModel.class);
        getTvCodeList();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
        // Tapping the code label sends the current key, so the user can send it again before
        // answering.
        tvCompareCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compareCode();
            }
        });
        llNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous and next move between panels without wrapping, and do nothing at either
                // end.
                if (panelPosition < codes.size() - 1) {
                    panelPosition++;
                    codePosition = 0;
                    updateCompare();
                }
            }
        });
        llPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelPosition > 0) {
                    panelPosition--;
                    codePosition = 0;
                    updateCompare();
                }
            }
        });
    }

    /**
     * 按码发送匹配码
     */
    private void compareCode() {
        // The wait dialog stays up until the send returns a result or fails, and it is dismissed
        // in both cases.
        waitDailog.show();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The request combines the paired device info from actions, the panel's pid and
                // ircode id, and the current key's code, function, name and desc.
                RedCodeBean panel = codes.get(panelPosition);
                RMDescParam param = new RMDescParam();
                param.setDevicePairedInfo(mGson.fromJson(tv.getActions(), DevicePairInfo.class));
                param.getData().setPid(panel.getPid());
                param.getData().setIrcodeid(panel.getIrcodeid());

                RedCodeBean.IrcodeBean ircode = panel.getIrcode().get(codePosition);
                param.getData().getIrcode().setCode(ircode.getCode());
                param.getData().getIrcode().setFunction(ircode.getFunction());
                param.getData().getIrcode().setName(ircode.getName());
                param.getData().getIrcode().setDesc(ircode.getDesc());
                Log.d("--BL--", "发送:" + mGson.toJson(param));
                // The result string of the device control call is emitted. bindUntilEvent ends the
                // stream when the activity is destroyed, so no dialog is shown on a destroyed
                // screen.
                emitter.onNext(mNetworkAPI.deviceControl("RM_Panel_Test",
                        mGson.toJson(param)));
            }
        }).compose(RxTransformer.<String>observeOnToMain())
                .compose(mProvider.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        Log.d("--BL--", result);
                        waitDailog.dismiss();
                        // The user is asked whether the TV responded only after a send completes.
                        // A failed send just closes the wait dialog and leaves the current key in
                        // place.
                        acResponseDialog.show(getSupportFragmentManager(), "response");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        waitDailog.dismiss();
                    }
                });

    }

    /**
     * 更新匹配码
     */
    private void updateCompare() {
        // Requires codes to be non-empty and codePosition to lie inside the current panel's key
        // list. The progress counts panels, not keys: with panelPosition 0 and 5 panels it shows 1
        // and 5 in the add_stb_num format.
        RedCodeBean.IrcodeBean bean = codes.get(panelPosition).getIrcode().get(codePosition);
        tvCompareCode.setText(bean.getName());
        tvProgress.setText(String.format(getString(R.string.add_stb_num), (panelPosition+1), codes.size()));
    }

    /**
     * 获取电视指令列表
     */
    private void getTvCodeList() {
        waitDailog.show();
        viewModel.getTvCodeList(brandid, new EasyCommonCallback<RedCodeTreeBean>() {
            @Override
            public void success(RedCodeTreeBean bean, String msg) {
                if (bean != null) {
                    // Clearing first keeps a repeated load from adding a second set of the same
                    // candidates.
                    codes.clear();
                    // 构建其他设置指令列表
                    List<String> hotcodeList = bean.getHotircode().getIrcodeid();
                    if (hotcodeList != null) {
                        for (String code : hotcodeList) {
                            RedCodeBean red = new RedCodeBean();
                            red.setIrcodeid(code);
                            red.setPid("000000000000000000000000c3050100");
                            List<RedCodeTreeBean.HotircodeBean.IrCode> ircodes = bean.getHotircode().getIrcode().get(code);
                            List<RedCodeBean.IrcodeBean> irList = new ArrayList<>();
                            for (RedCodeTreeBean.HotircodeBean.IrCode c : ircodes) {
                                RedCodeBean.IrcodeBean ir = new RedCodeBean.IrcodeBean();

                                ir.setName(getIrCodeName(c.getKey()));
                                ir.setDesc("");
                                ir.setFunction(c.getKey());
                                ir.setCode(c.getCodestr());
                                irList.add(ir);
                            }
                            red.setIrcode(irList);
                            codes.add(red);
                        }
                    }
                    // 获取基本台控和音量
                    RedCodeBean red = new RedCodeBean();
                    red.setIrcode(new ArrayList<RedCodeBean.IrcodeBean>());
                    red.setPid("000000000000000000000000c3050100");
                    RedCodeTreeBean.MatchtreeBean matchTree = bean.getMatchtree();
                    if (matchTree != null) {
                        getIrcodes(red, matchTree);
                    }
                    // With neither hot codes nor tree leaves there is nothing to test, so the
                    // match fails at once.
                    if (codes.isEmpty()) {
                        noCode();
                    } else {
                        updateCompare();
                    }
                } else {
                    noCode();
                }
                waitDailog.dismiss();
            }

            @Override
            public void error(String msg) {
                // A failed load goes straight to the failure dialog.
                waitDailog.dismiss();
                noCode();
            }
        });
    }

    /**
     * 匹配失败，提示放弃或直接保存设备
     */
    private void noCode() {
        // Shown when no candidate matched. Cancel abandons adding and closes this screen, while
        // confirm saves the TV without a matched code.
        new SweetAlertDialog(mContext, 3)
                .setTitleText("匹配失败")
                .setContentText("按钮匹配失败，保存设备后可通过按钮学习进行添加")
                .setCancelText("放弃添加")
                .setConfirmText("去添加")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        finish();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        tv.setDeviceType("RM");
                        // A Gson built without HTML escaping writes characters such as = and < as
                        // they are in the rewritten JSON, not as unicode escapes.
                        Gson g = new GsonBuilder().disableHtmlEscaping().create();
                        // 重置pid
                        DevicePairInfo deviceInfo = g.fromJson(tv.getActions(), DevicePairInfo.class);
                        // Null here means actions was empty, so there is no paired device to save
                        // against.
                        if (deviceInfo == null) {
                            ToastUtils.showToast("小黑豆信息缺失，请重新添加小黑豆");
                            return;
                        }
                        // The pid is reset to the same fixed pid the candidates use. The save
                        // screen then opens without a result request, so its success does not
                        // close this screen through onActivityResult.
                        deviceInfo.setPid("000000000000000000000000c3050100");
                        tv.setActions(g.toJson(deviceInfo));
                        Intent intent = new Intent(mContext, SaveDeviceActivity.class);
                        intent.putExtra("device", tv);
                        startActivity(intent);
                        sDialog.cancel();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_SUCCESS result from the save screen is passed up, and this screen closes with
        // it.
        if (requestCode == 1 && resultCode == ResultCode.RESULT_SUCCESS) {
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }

    /**
     * Maps a remote key name to its on-screen label. An unknown key gives an empty label, and the
     * key itself is still stored as the function.
     */
    private String getIrCodeName(String key) {
        switch (key) {
            case "power":
                return "开关";
            case "mute":
                return "静音";
            case "menu":
                return "菜单";
            case "volume_up":
                return "音量+";
            case "volume_down":
                return "音量-";
            case "up":
                return "上";
            case "down":
                return "下";
            case "left":
                return "左";
            case "right":
                return "右";
            case "ok":
                return "确定";
            case "channel_up":
                return "频道+";
            case "channel_down":
                return "频道-";
            case "back":
                return "返回";
            default:
                return "";
        }
    }

    /**
     * Walks the match tree depth first. For each entry at this level it clones red and adds this
     * level's key with the entry's code when one is present. It then descends into the child if
     * the child has a key; otherwise the entry is a leaf, and if it has an ircode id the
     * accumulated panel is added to codes. Example: a root keyed power with two entries, each with
     * a child keyed mute that holds one leaf, yields two panels, each testing power then mute.
     */
    private void getIrcodes(RedCodeBean red, RedCodeTreeBean.MatchtreeBean tree) {
        String key = tree.getKey();
        List<RedCodeTreeBean.MatchtreeBean.CodeListBean> code = tree.getCodelist();
        // A level with no key or no entries adds nothing.
        if (!TextUtils.isEmpty(key) && code != null) {

            for (RedCodeTreeBean.MatchtreeBean.CodeListBean bean : code) {
                RedCodeBean clone = (RedCodeBean) red.clone();
                if (!TextUtils.isEmpty(bean.getCodestr())) {
                    RedCodeBean.IrcodeBean ircodeBean = new RedCodeBean.IrcodeBean();
                    ircodeBean.setName(getIrCodeName(key));
                    ircodeBean.setDesc("");
                    ircodeBean.setFunction(key);
                    ircodeBean.setCode(bean.getCodestr());
                    clone.getIrcode().add(ircodeBean);
                }

                // A leaf with no ircode id is dropped, together with the keys gathered on its
                // path.
                if (bean.getChirdren() != null && !TextUtils.isEmpty(bean.getChirdren().getKey())) {
                    getIrcodes(clone, bean.getChirdren());
                } else {
                    if (!TextUtils.isEmpty(bean.getIrcodeid())) {
                        clone.setIrcodeid(bean.getIrcodeid());
                        codes.add(clone);
                    }
                }
            }
        }

    }
}
