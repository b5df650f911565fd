/*
 * Walks the user through candidate infrared code sets for a set-top box, sending one test key at a
 * time through the remote API and asking whether the box reacted. On start it loads a code tree
 * for the provider and brand passed in the intent, and builds the shared codes list from the hot
 * code sets and from every leaf path of the match tree. panelPosition picks the candidate set and
 * codePosition picks the key within it. A yes answer moves to the next key until the set runs out,
 * then fetches that set's functions and opens the save screen; a no answer moves to the next set,
 * or shows the failure dialog after the last one. Success from the save screen is passed back
 * through onActivityResult.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.comparestb;

import android.app.Service;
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
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.AddStbViewModel;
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

/**
 * 匹配测试
 */
public class CompareStbActivity extends BaseTitleActivity {
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_previous)
    LinearLayout llPrevious;
    @BindView(R.id.tv_compare_code)
    TextView tvCompareCode;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * Yes/no dialog shown after each test send; its listener, set in initView, is what moves
     * codePosition and panelPosition.
     */
    private ACResponseDialog acResponseDialog;

    private int providerid;  //遥控面板中的provider
    private int brandid;     //遥控面板中的brand
    private Vibrator vibrator;
    private Device stb;
    private BLSmartHomeAPI mNetworkAPI;
    /**
     * Index into codes of the set being tested; every change to it resets codePosition to 0.
     */
    private int panelPosition = 0;
    /**
     * Index of the key within the current set's ircode list; it starts at 0 for each set, so it
     * never stays past the end of a shorter set's list.
     */
    private int codePosition = 0;
    /**
     * Candidate sets in test order: the hot code sets first, then one entry per match-tree leaf;
     * cleared and rebuilt on each tree load.
     */
    private List<RedCodeBean> codes = new ArrayList<>();
    private AddStbViewModel viewModel;
    private LoadingDailog waitDailog;

    @Override
    protected void preInitView() {
        mNetworkAPI = BLSmartHomeAPI.getInstanceBLNetwork(this);
        setTitleName("匹配测试");
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        Intent intent = getIntent();
        // Missing extras default to 0 and are passed to getRedCodeTree unchanged.
        providerid = intent.getIntExtra("providerid", 0);
        brandid = intent.getIntExtra("brandid", 0);
        stb = intent.getParcelableExtra("device");
        // The provider id is stored as text in the device's central AC code field, so it travels
        // with the device to the save screen.
        stb.setCentralAcCode(String.valueOf(providerid));
        // Non-cancellable wait dialog shared by the code-tree load and each test send.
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
            @Override
            public void onResponseYes() {
                // Yes: while keys remain in the current set, test the next one. For example, a set
                // with 3 keys moves codePosition 0 to 1 to 2, and the third yes takes the else
                // branch.
                RedCodeBean redCodeBean = codes.get(panelPosition);
                if (codePosition < redCodeBean.getIrcode().size() - 1) {
                    codePosition++;
                    updateCompare();
                } else {
                    // Saving writes the chosen code into the pairing JSON held in actions, so an
                    // empty value or "{}" stops here with a toast.
                    String actions = stb.getActions();
                    if (TextUtils.isEmpty(actions) || TextUtils.equals("{}", actions)) {
                        ToastUtils.showToast("小黑豆信息缺失，请重新添加小黑豆");
                    } else {
                        getRmScope(codes.get(panelPosition).getIrcodeid());
                    }
                }
            }

            @Override
            public void onResponseNo() {
                // No: skip to the next set from its first key; after the last set there is nothing
                // left to try.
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

    /**
     * On success, writes the chosen set's pid and code id into the device's pairing data and opens
     * the save screen with request code 1; on error it only shows the message.
     */
    private void getRmScope(String ircodeid) {
        viewModel.getRmScope(ircodeid, new EasyCommonCallback<CodeFunctionBean>() {
            @Override
            public void success(CodeFunctionBean data, String msg) {
                //向小黑豆device表添加code数据
                DevicePairInfo infoNow = mGson.fromJson(stb.getActions(), DevicePairInfo.class);
                infoNow.setPid(codes.get(panelPosition).getPid());
                // The cookie inside the pairing info is Base64-encoded JSON. It is decoded, given
                // an ircode that holds only the chosen code id, re-encoded and stored back, so the
                // saved actions carry the match.
                String cookie = Base64Util.setDecrypt(infoNow.getCookie());
                RMDeviceCookie rmDeviceCookie = mGson.fromJson(cookie, RMDeviceCookie.class);
                rmDeviceCookie.setIrcode(new RMDeviceCookie.IrcodeBean());
                rmDeviceCookie.getIrcode().setIrcodeid(codes.get(panelPosition).getIrcodeid());
                String json = mGson.toJson(rmDeviceCookie);
                Log.d("--RM--", json);
                infoNow.setCookie(Base64Util.setEncryption(json));
                stb.setActions(mGson.toJson(infoNow));

                //小黑豆的devicetype
                stb.setDeviceType("RM");
                Intent gotoSaveDevice = new Intent(mContext, SaveDeviceActivity.class);
                // The function list of the first returned ircode is passed on as JSON; when it is
                // absent, the JSON of an empty list is sent instead, so the extra is always set.
                if(!data.getIrcode().isEmpty()&&data.getIrcode().get(0)!=null&&data.getIrcode().get(0).getAllfunction()!=null){
                    gotoSaveDevice.putExtra("allfunction", mGson.toJson(data.getIrcode().get(0).getAllfunction()));
                }else {
                    gotoSaveDevice.putExtra("allfunction", mGson.toJson(new ArrayList<>()));
                }

                gotoSaveDevice.putExtra("device", stb);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(gotoSaveDevice, 1);
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_compare_stb;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).
                get(AddStbViewModel.class);
        // The tree is fetched here rather than in initData because getStbRedCodeTree needs the
        // view model just created.
        getStbRedCodeTree();
    }

    @Override
    protected void bindListener() {
        tvCompareCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compareCode();
            }
        });
        llNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next and previous move between sets without asking the user, stop at either end,
                // and both restart at the set's first key.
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
     * Sends the current key to the remote API and, once a response arrives on the main thread,
     * shows the yes/no dialog; the subscription is dropped when the activity is destroyed.
     */
    private void compareCode() {
        waitDailog.show();

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                RedCodeBean codeBean = codes.get(panelPosition);
                RMDescParam rmDescParam = new RMDescParam();
                // The request carries the stored pairing info, the set's pid and code id, and the
                // single key at codePosition with its code, function, name and desc.
                rmDescParam.setDevicePairedInfo(mGson.fromJson(stb.getActions(), DevicePairInfo.class));
                rmDescParam.getData().setPid(codeBean.getPid());
                rmDescParam.getData().setIrcodeid(codeBean.getIrcodeid());

                RedCodeBean.IrcodeBean irCode = codeBean.getIrcode().get(codePosition);
                rmDescParam.getData().getIrcode().setCode(irCode.getCode());
                rmDescParam.getData().getIrcode().setFunction(irCode.getFunction());
                rmDescParam.getData().getIrcode().setName(irCode.getName());
                rmDescParam.getData().getIrcode().setDesc(irCode.getDesc());
                Log.d("--BL--", "发送:" + mGson.toJson(rmDescParam));
                // The response is only logged; the user's answer in the dialog decides whether the
                // key matched.
                emitter.onNext(mNetworkAPI.deviceControl("RM_Panel_Test", mGson.toJson(rmDescParam)));
            }
        }).compose(RxTransformer.<String>observeOnToMain())
                .compose(mProvider.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        Log.d("--BL--", response);
                        waitDailog.dismiss();
                        acResponseDialog.show(getSupportFragmentManager(), "response");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the wait dialog closes and no response dialog appears,
                        // so the user can tap the key again.
                        waitDailog.dismiss();
                    }
                });
    }


    /**
     * Progress counts sets, not keys. For example, panelPosition 1 with 5 sets fills add_stb_num
     * with 2 and 5.
     */
    private void updateCompare() {
        RedCodeBean.IrcodeBean irCodeBean = codes.get(panelPosition).getIrcode().get(codePosition);
        tvCompareCode.setText(irCodeBean.getName());
        tvProgress.setText(String.format(getString(R.string.add_stb_num), panelPosition + 1, codes.size()));
    }

    /**
     * Rebuilds codes from the server tree, then shows the first key, or shows the failure dialog
     * when no set was built.
     */
    private void getStbRedCodeTree() {
        waitDailog.show();
        viewModel.getRedCodeTree(providerid, brandid, new EasyCommonCallback<RedCodeTreeBean>() {
            @Override
            public void success(RedCodeTreeBean data, String msg) {
                if (data != null) {
                    codes.clear();
                    // Each hot code id becomes one set whose keys come from the hotircode map
                    // entry for that id, in list order. Each key's function is the raw key and its
                    // name is the label from getIrCodeName.
                    List<String> ircodeidList = data.getHotircode().getIrcodeid();
                    if (ircodeidList != null) {
                        for (String s : ircodeidList) {
                            RedCodeBean redCodeBean = new RedCodeBean();
                            redCodeBean.setIrcodeid(s);
                            redCodeBean.setPid("000000000000000000000000c3050100");
                            List<RedCodeTreeBean.HotircodeBean.IrCode> hotircode = data.getHotircode().getIrcode().get(s);
                            List<RedCodeBean.IrcodeBean> ircodes = new ArrayList<>();
                            for (RedCodeTreeBean.HotircodeBean.IrCode irCode : hotircode) {
                                RedCodeBean.IrcodeBean codeBean = new RedCodeBean.IrcodeBean();
                                codeBean.setName(getIrCodeName(irCode.getKey()));
                                codeBean.setDesc("");
                                codeBean.setFunction(irCode.getKey());
                                codeBean.setCode(irCode.getCodestr());
                                ircodes.add(codeBean);
                            }
                            redCodeBean.setIrcode(ircodes);
                            codes.add(redCodeBean);
                        }
                    }

                    // Root for the match-tree walk: an empty key list with the fixed pid and no
                    // code id, which getIrcodes copies for each branch.
                    RedCodeBean redCodeBean = new RedCodeBean();
                    redCodeBean.setIrcode(new ArrayList<>());
                    redCodeBean.setPid("000000000000000000000000c3050100");
                    RedCodeTreeBean.MatchtreeBean matchtree = data.getMatchtree();
                    if (matchtree != null) {
                        getIrcodes(redCodeBean, matchtree);
                    }
                    // no candidate panels: show the failure dialog instead of indexing an empty list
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
                // A failed load is handled like an empty result: the wait dialog closes and the
                // failure dialog opens.
                waitDailog.dismiss();
                noCode();
            }
        });
    }

    /**
     * Depth-first walk that turns each leaf path into one set. For example, root key power with
     * branches A and B, where A has a child with key mute whose only branch C has a code string
     * and ircode id 7, gives the set [power:A, mute:C] with id 7. B, with no child and no id, adds
     * nothing.
     */
    private void getIrcodes(RedCodeBean redCodeBean, RedCodeTreeBean.MatchtreeBean matchtree) {
        String key = matchtree.getKey();
        List<RedCodeTreeBean.MatchtreeBean.CodeListBean> codelist = matchtree.getCodelist();
        if (!TextUtils.isEmpty(key) && codelist != null) {
            for (RedCodeTreeBean.MatchtreeBean.CodeListBean list : codelist) {
                // Each branch of the loop starts from its own clone of the path built so far.
                RedCodeBean currentRedCodeBean = (RedCodeBean) redCodeBean.clone();
                if (!TextUtils.isEmpty(list.getCodestr())) {
                    RedCodeBean.IrcodeBean irCode = new RedCodeBean.IrcodeBean();
                    irCode.setName(getIrCodeName(key));
                    irCode.setDesc("");
                    irCode.setFunction(key);
                    irCode.setCode(list.getCodestr());
                    currentRedCodeBean.getIrcode().add(irCode);
                }

                // A child with a non-empty key continues the path; otherwise this branch is a leaf
                // and is kept only when it names an ircode id.
                if (list.getChirdren() != null && !TextUtils.isEmpty(list.getChirdren().getKey())) {
                    getIrcodes(currentRedCodeBean, list.getChirdren());
                } else {
                    if (!TextUtils.isEmpty(list.getIrcodeid())) {
                        currentRedCodeBean.setIrcodeid(list.getIrcodeid());
                        codes.add(currentRedCodeBean);
                    }
                }
            }
        }
    }

    /**
     * Failure dialog. Cancel closes this screen. Confirm sets the device type to RM and the fixed
     * pid, with no matched code, then opens the save screen.
     */
    private void noCode() {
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
                        stb.setDeviceType("RM");
                        // HTML escaping is disabled so characters such as = in the pairing info
                        // are written as they are rather than as unicode escapes.
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        DevicePairInfo infoNow = gson.fromJson(stb.getActions(), DevicePairInfo.class);
                        // Null when actions is empty; nothing is saved and the dialog stays open.
                        if (infoNow == null) {
                            ToastUtils.showToast("小黑豆信息缺失，请重新添加小黑豆");
                            return;
                        }
                        infoNow.setPid("000000000000000000000000c3050100");
                        stb.setActions(gson.toJson(infoNow));
                        Intent intent = new Intent(mContext, SaveDeviceActivity.class);
                        intent.putExtra("device", stb);
                        // This uses a plain start, not startActivityForResult, so a RESULT_SUCCESS
                        // result from the save screen is not passed on here, unlike the matched
                        // path.
                        startActivity(intent);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the save screen (request 1) returns RESULT_SUCCESS, the same code is passed back and
        // this screen closes.
        if(requestCode==1&&resultCode==ResultCode.RESULT_SUCCESS){
            setResult(ResultCode.RESULT_SUCCESS);
            finish();
        }
    }

    /**
     * Maps a key's function name to its Chinese button label; any key not listed gets an empty
     * name.
     */
    private String getIrCodeName(String keyValue) {
        String name = "";
        switch (keyValue) {
            case "power":
                name = "开关";
                break;
            case "mute":
                name = "静音";
                break;
            case "menu":
                name = "菜单";
                break;
            case "volume_up":
                name = "音量+";
                break;
            case "volume_down":
                name = "音量-";
                break;
            case "up":
                name = "上";
                break;
            case "down":
                name = "下";
                break;
            case "left":
                name = "左";
                break;
            case "right":
                name = "右";
                break;
            case "ok":
                name = "确定";
                break;
            case "channel_up":
                name = "频道+";
                break;
            case "channel_down":
                name = "频道-";
                break;
            case "back":
                name = "返回";
                break;
            default:
                break;
        }
        return name;
    }

}
