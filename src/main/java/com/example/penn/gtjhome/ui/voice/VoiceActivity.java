/*
 * A push-to-talk voice control screen. Holding the mic button starts speech recognition, and the
 * recognized text builds up in a chat-style list. Recognizer events then trigger executeVoice,
 * which matches an action keyword plus a device name (optionally prefixed by a room name), or else
 * the whole sentence as a scene name. Matched devices are routed by type and by a key joining
 * odIndex, deviceType and productType to switch, curtain, panel or air-conditioner commands, sent
 * through the view model or the Wi-Fi curtain command singleton. Every command gets a spoken reply
 * that is also added to the list. currentVoice, count and canExecuteVoice are shared between the
 * touch listener and the recognizer callbacks.
 */
package com.example.penn.gtjhome.ui.voice;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseNormalActivity;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.bean.AirConditionBean;
import com.example.penn.gtjhome.bean.Voice;
import com.example.penn.gtjhome.bean.VoiceBean;
import com.example.penn.gtjhome.command.wifi.wificurtain.WifiCurtainCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fills the base activity's setup hooks: permissions and keywords, then the speech engines and
 * list, then the view model, then listeners.
 */
public class VoiceActivity extends BaseNormalActivity {

    /**
     * Log tag for the recognizer callbacks; the synthesizer listener logs under its own literal
     * tag instead.
     */
    public static final String TAG = "VOICE";
    private VoiceViewModel viewModel;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.rv_voice)
    RecyclerView rvVoice;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;

    /**
     * Backs rvVoice. Type 1 items hold recognized user text and type 2 items hold the replies that
     * were spoken.
     */
    private VoiceRVAdapter voiceRVAdapter;

    /**
     * Filled in preInitView. executeVoice scans it in insertion order and takes the first keyword
     * found in the sentence, so this order decides which action wins when a sentence contains
     * several keywords.
     */
    private ArrayList<VoiceAction> voiceActions = new ArrayList<>();
    /**
     * Holds the text recognized during the current press. It is replaced by a new builder on every
     * ACTION_DOWN, and onResult appends to it, so results from one press join into one sentence.
     */
    private StringBuilder currentVoice = new StringBuilder("");//语音输出
    /**
     * Set true when the mic button is pressed and false when it is released or the gesture is
     * cancelled.
     */
    private boolean flag = false; //是否在说话
    /**
     * Runs when the recognizer is created; any non-zero code is shown to the user as a toast that
     * includes the code.
     */
    private InitListener mInitListener = code -> {
        Log.d(TAG, "SpeechRecognizer init() code = " + code);
        if (code != 0) {
            ToastUtils.showToast("初始化失败，错误码：" + code);
        }
    };
    /**
     * Gate for executeVoice. One recognizer event clears it in onEvent and another sets it, so a
     * command runs only if the enabling event has arrived since the last reset.
     */
    private boolean canExecuteVoice = false; //是否可以执行语音
    /**
     * Counts qualifying recognizer events since the last reset; onEvent uses it to skip the first
     * one.
     */
    private int count = 0;

    /**
     * Serves the session started by the touch listener: it scales the volume indicator, collects
     * the recognized text into currentVoice and decides when to run the command.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Log.d(TAG, "当前正在说话，音量大小：" + i);
            // Volumes of 5 or below keep the indicator at natural size. Above that, it grows by 2%
            // per unit, e.g. 20 gives 1.4 and 30 gives 1.6.
            float scale = 1.0f;
            if (i > 5) {
                scale = 1.0f + i * 2f / 100f;
            }
            ivVolume.setScaleX(scale);
            ivVolume.setScaleY(scale);
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "onBeginOfSpeech");
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "onEndOfSpeech");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Only results whose flag is false are handled. Listening is stopped as soon as one
            // arrives, and the parsed words are appended to the sentence for this press.
            if (!b) {
                if (mIat.isListening()) {
                    mIat.stopListening();
                }

                currentVoice.append(parseVoice(recognizerResult.getResultString()));
                String voiceText = currentVoice.toString();
                // An empty list, or a list whose last item is a reply, gets a new type 1 item. If
                // the last item is already user text, it is overwritten with the full accumulated
                // sentence, so one utterance stays one bubble.
                int size = voiceRVAdapter.getDatas().size();
                if (size == 0) {
                    VoiceBean voiceBean = new VoiceBean();
                    voiceBean.setType(1);
                    voiceBean.setContent(voiceText);
                    voiceRVAdapter.add(voiceBean);
                    // A large scroll offset pushes the list toward the newest item.
                    rvVoice.scrollBy(0, 1000);
                } else {
                    VoiceBean itemBean = voiceRVAdapter.getData(size - 1);
                    if (itemBean.getType() == 1) {
                        itemBean.setContent(voiceText);
                        voiceRVAdapter.notifyDataSetChanged();
                    } else {
                        VoiceBean voiceBean = new VoiceBean();
                        voiceBean.setType(1);
                        voiceBean.setContent(voiceText);
                        voiceRVAdapter.add(voiceBean);
                        rvVoice.scrollBy(0, 1000);
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            Log.d(TAG, speechError.getErrorCode() + speechError.getErrorDescription());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Log.d(TAG, "onEvent:" + i);
            // Trace: after code 22002 resets count to 0, the first 20001 only raises count to 1.
            // The second and later 20001 events call executeVoice, but only if a 22003 has arrived
            // since that reset.
            if (i == 22002) {
                count = 0;
                canExecuteVoice = false;
            } else if (i == 22003) {
                canExecuteVoice = true;
            }
            if (i == 20001) {
                if (count >= 1) {
                    if (canExecuteVoice) {
                        executeVoice();
                    }
                } else {
                    count++;
                }
            }
        }
    };

    @Override
    protected void preInitView() {
        // Asks for microphone permission at runtime. Both outcome callbacks are empty, so setup
        // continues the same way whether access is granted or denied.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> {
                    //权限获取
                })
                .onDenied(permissions -> {
                    //权限拒绝
                })
                .start();
        // executeDevices reads the numbers as follows: type 1 keywords switch on, type 2 switch
        // off, and type 3 stop, which only curtains act on.
        voiceActions.add(new VoiceAction("打开", 1));
        voiceActions.add(new VoiceAction("开启", 1));

        voiceActions.add(new VoiceAction("关闭", 2));
        voiceActions.add(new VoiceAction("关掉", 2));
        voiceActions.add(new VoiceAction("关上", 2));

        voiceActions.add(new VoiceAction("停止", 3));
        voiceActions.add(new VoiceAction("暂停", 3));

    }

    @Override
    protected void initView() {
        // mIat and mTts are created here. The touch listener, executeVoice, the command helpers
        // and onDestroy all use them afterwards.
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("asr_ptt", "0");
        mIat.setParameter("asr_threshold", "30");
        mIat.setParameter("vad_bos", "10000");
        mIat.setParameter("vad_eos", "10000");


        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(mContext, null);
        // 设置发音人 发音人角色
        mTts.setParameter("voice_name", "xiaoqi");
        // 设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音量
        mTts.setParameter("volume", "100");
        // 设置引擎类型
        mTts.setParameter("engine_type", "cloud");

        // Vertical list of voice items, with a divider gap of 12dp converted to pixels.
        rvVoice.setLayoutManager(new LinearLayoutManager(mContext));
        voiceRVAdapter = new VoiceRVAdapter(mContext);
        rvVoice.setAdapter(voiceRVAdapter);
        rvVoice.addItemDecoration(new DividerLinearItemDecoration(mContext, BaseUtil.dp2px(mContext, 12), R.color.divider_gray2));
    }

    @Override
    protected void initViewModel() {
        // Obtained from the shared factory. Every device, room and scene lookup and every device
        // command in this screen goes through it.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(VoiceViewModel.class);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
        // The close button behaves exactly like the back button.
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Push-to-talk handler. Returning true for ACTION_DOWN consumes the gesture, so the
        // matching up, cancel or outside events are delivered here too.
        ivVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        flag = true;
                        //判断是否在说话，如果在说话，停止说话
                        if (mTts.isSpeaking()) {
                            mTts.stopSpeaking();
                        }
                        // Resetting the buffer here is what separates this press's sentence from
                        // the previous command.
                        currentVoice = new StringBuilder("");//语音输出
                        ivVolume.setVisibility(View.VISIBLE);
                        //开始录音
                        if (mIat.isListening()) {
                            mIat.stopListening();
                        }
                        mIat.startListening(mRecognizerListener);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        // Release only hides the volume indicator and clears flag. It does not
                        // stop recognition; onResult stops it once text arrives.
                        flag = false;
                        ivVolume.setVisibility(View.INVISIBLE);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice;
    }

    @Override
    protected void onDestroy() {
        // The null checks cover engines that were never assigned. Recognition is cancelled and
        // speech stopped before each engine is destroyed, and the base class is torn down last.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        super.onDestroy();
    }

    // 语音识别对象
    private SpeechRecognizer mIat;
    // 语音合成对象
    private SpeechSynthesizer mTts;

    //解析语音识别返回值
    public String parseVoice(String resultString) {
        // Joins the first candidate word of every segment in the result JSON. E.g. segments whose
        // first words are "打开" and "客厅灯" give "打开客厅灯"; an empty segment list gives "".
        Gson gson = new Gson();
        Voice voiceBean = gson.fromJson(resultString, Voice.class);
        StringBuffer sb = new StringBuffer();
        for (Voice.WSBean ws : voiceBean.ws) {
            sb.append(ws.cw.get(0).w);
        }
        return sb.toString();
    }

    //执行语音操作
    private void executeVoice() {
        // Reads the sentence accumulated for this press; executeVoice is reached only from the
        // recognizer's onEvent callback.
        String voiceText = currentVoice.toString();

        // Stays true until a device list or a scene is found. If it is still true at the end, one
        // of two fallback replies is spoken.
        boolean otherOperation = true;
        if (!TextUtils.isEmpty(voiceText)) {
            VoiceAction action = null;
            String deviceName = "";
            boolean nameAndAction = false; //是否包含设备名和操作
            // String.replace removes every occurrence of the matched keyword, e.g. "打开客厅的灯" with
            // "打开" leaves "客厅的灯" as the device name.
            for (VoiceAction voiceAction : voiceActions) {
                if (voiceText.contains(voiceAction.getActionName())) {
                    action = voiceAction;
                    deviceName = voiceText.replace(voiceAction.getActionName(), "");
                    nameAndAction = true;
                    break;
                }
            }
            // A sentence that is only a keyword leaves no device name, so it goes straight to the
            // scene lookup.
            if (TextUtils.isEmpty(deviceName)) {
                nameAndAction = false;
            }
            if (nameAndAction) { //存在设备名和操作
                // The whole remainder is tried as a device name first; only if nothing matches is
                // a room-name prefix tried.
                List<Device> devices = viewModel.getDeviceByName(deviceName);
                if (devices == null || devices.isEmpty()) { //通过设备名直接搜索,未搜索到，则判断是不是房间加设备
                    List<Room> rooms = viewModel.getRooms();
                    if (rooms != null) {
                        boolean isNameHasRoom = false;
                        for (Room room : rooms) {
                            // Only a room name at the very start counts, and the first matching
                            // room in the list wins. Trace: "客厅的灯" with room "客厅" becomes "的灯",
                            // the leading "的" is removed to give "灯", and the device search is
                            // limited to that room's id.
                            if (deviceName.indexOf(room.getName()) == 0) {
                                isNameHasRoom = true;
                                deviceName = deviceName.replace(room.getName(), "");
                                if (deviceName.indexOf("的") == 0) {
                                    deviceName = deviceName.replace("的", "");
                                }
                                devices = viewModel.getDeviceByNameAndRoomId(deviceName, room.id);
                                break;
                            }
                        }
                        // With no room prefix, the sentence is treated as a possible scene name
                        // instead.
                        if (!isNameHasRoom) {
                            nameAndAction = false;
                            devices = null;
                        }

                    } else {
                        nameAndAction = false;
                        devices = null;
                    }
                }

                // A non-empty list goes to executeDevices. An empty result, including one from the
                // room-limited search, falls through to the scene lookup.
                if (devices != null && !devices.isEmpty()) {
                    otherOperation = false;
                    executeDevices(devices,action);
                } else {
                    nameAndAction = false;
                }

            }

            if (!nameAndAction) {
                //判断是否是场景
                Scene scene = viewModel.getSceneByName(voiceText);
                if (scene != null) { //正常执行场景
                    otherOperation = false;
                    // For scenes, the reply is spoken only after the view model reports back. On
                    // failure, the scene name is formatted into the error string, which is both
                    // spoken and listed.
                    viewModel.executeScene(scene.getCode(), new CommonCallback() {
                        @Override
                        public void success(String retString) {
                            //执行成功，反馈
                            mTts.setParameter("emot", "happy");
                            mTts.startSpeaking("好的", mSynthesizerListener);
                            VoiceBean newBean = new VoiceBean();
                            newBean.setType(2);
                            newBean.setContent("好的");
                            voiceRVAdapter.add(newBean);
                            rvVoice.scrollBy(0, 100000);
                        }

                        @Override
                        public void error(String msg) {
                            //执行失败，反馈
                            mTts.setParameter("emot", "sad");
                            String execute = String.format(getString(R.string.voice_execute_scene_error), scene.getName());
                            mTts.startSpeaking(execute, mSynthesizerListener);
                            VoiceBean newBean = new VoiceBean();
                            newBean.setType(2);
                            newBean.setContent(execute);
                            voiceRVAdapter.add(newBean);
                            rvVoice.scrollBy(0, 1000);
                        }
                    });
                }
            }
        }

        // Reached when nothing matched. An empty sentence gets the prompt that nothing was said,
        // and any other text gets the not-found string; both are spoken with the sad emotion
        // setting.
        if (otherOperation) {
            mTts.setParameter("emot", "sad");
            if (TextUtils.isEmpty(voiceText)) {
                voiceText = "您好像没有说话哦";
            } else {
                voiceText = getString(R.string.voice_execute_scene_no_found);
            }
            mTts.startSpeaking(voiceText, mSynthesizerListener);
            VoiceBean newBean = new VoiceBean();
            newBean.setType(2);
            newBean.setContent(voiceText);
            voiceRVAdapter.add(newBean);
            rvVoice.scrollBy(0, 1000);
        }
    }

    private void executeDevices(List<Device> devices,VoiceAction voiceAction) {
        // One acknowledgement is spoken and listed before any command is sent, whatever the number
        // of matched devices. Later command failures appear only as toasts.
        voiceAskOk();
        for (int i = 0; i < devices.size(); i++) {
            final Device d = devices.get(i);
            final int index = devices.size() - 1;
            // Sets a default state from the action type: 1 gives "01", while 2 and 3 give "02".
            // The branches below overwrite it before sending, and a stop keyword sends nothing to
            // devices that are not curtains.
            d.setSwitchState(voiceAction.getActionType() == 1 ? "01" : "02");
            // Type 1 devices are told apart by a key that joins odIndex, deviceType and
            // productType.
            if (d.getType() == 1) {
                String key = d.getOdIndex() + d.getDeviceType() + d.getProductType();
                // This key switches off with "FF" rather than "02".
                if (TextUtils.equals("0FAA0B02", key)) { //暖通
                    switch (voiceAction.getActionType()) {
                        case 1: //开启
                            d.setSwitchState("01");
                            controlDeviceSwitch(d);
                            break;
                        case 2: //关闭
                            d.setSwitchState("FF");
                            controlDeviceSwitch(d);
                            break;
                    }
                } else if (TextUtils.equals("0FAA0211", key) ||
                        TextUtils.equals("0FAA0212", key) ||
                        TextUtils.equals("0FAA0213", key) ||
                        TextUtils.equals("0FAA0202", key) ||
                        TextUtils.equals("0FAA0203", key) ||
                        TextUtils.equals("0FE60209", key) ||
                        TextUtils.equals("0FE60210", key) ||
                        TextUtils.equals("0FE60211", key)) { //窗帘
                    switch (voiceAction.getActionType()) {
                        case 1: //开启
                            curtainControlOn(d);
                            break;
                        case 2: //关闭
                            curtainControlOff(d);
                            break;
                        case 3: //停止
                            curtainControlStop(d);
                            break;
                    }
                } else if (TextUtils.equals("0FE60206", key) ||
                        TextUtils.equals("0FAC0202", key) ||
                        TextUtils.equals("0FAC0302", key)) { //采暖换气 panel
                    // On and off both go through acControlSwitch, which reads the action type
                    // itself to pick the direction.
                    switch (voiceAction.getActionType()) {
                        case 1: //开启
                            acControlSwitch(d, voiceAction);
                            break;
                        case 2: //关闭
                            acControlSwitch(d, voiceAction);
                            break;
                    }

                } else { //开关控制
                    switch (voiceAction.getActionType()) {
                        case 1: //开启
                            d.setSwitchState("01");
                            controlDeviceSwitch(d);
                            break;
                        case 2: //关闭
                            d.setSwitchState("02");
                            controlDeviceSwitch(d);
                            break;
                    }
                }
            } else if (d.getType() == 2) {
                if (TextUtils.equals(d.getDeviceType(), "WifiCurtain")) { //无线窗帘
                    switch (voiceAction.getActionType()) {
                        case 1: //开启
                            curtainControlOn(d);
                            break;
                        case 2: //关闭
                            curtainControlOff(d);
                            break;
                        case 3: //停止
                            curtainControlStop(d);
                            break;
                    }
                }
            } else if (d.getType() == 4) { //空调
                switch (voiceAction.getActionType()) {
                    case 1: //开启
                        acControlSwitch(d, voiceAction);
                        break;
                    case 2: //关闭
                        acControlSwitch(d, voiceAction);
                        break;
                }
            }
        }
    }

    private void voiceAskOk() { //语音反馈 OK
        // Same reply path as a successful scene: happy emotion, spoken acknowledgement, then a
        // type 2 list item.
        mTts.setParameter("emot", "happy");
        mTts.startSpeaking("好的", mSynthesizerListener);
        VoiceBean newBean = new VoiceBean();
        newBean.setType(2);
        newBean.setContent("好的");
        voiceRVAdapter.add(newBean);
        rvVoice.scrollBy(0, 100000);
    }

    /**
     * Sends the state already set on d. Success does nothing more, and an error message is shown
     * as a toast.
     */
    private void controlDeviceSwitch(Device d) { //普通开关控制
        viewModel.controlDeviceSwitch(d, new CommonCallback() {
            @Override
            public void success(String retString) {
                //成功后操作，暂无
            }

            @Override
            public void error(String msg) {
                //失败后提示
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Sends on/off to the three panel keys and to type 4 air conditioners. Saved state (the
     * actions JSON or the airCondition JSON) is rewritten and stored through updateDevice only in
     * success callbacks, so a failed command leaves the saved state unchanged. Type 1 devices with
     * other keys get no command.
     */
    private void acControlSwitch(Device d, VoiceAction voiceAction) { //空调 zigbee panel 卫生间 开启 关闭
        if (d.getType() == 1) {
            String key = d.getOdIndex() + d.getDeviceType() + d.getProductType();
            // getControlAction fills in default fields, so the JSON saved on success is complete
            // even for a device with no stored actions.
            ActionBean acControlAction = getControlAction(d.getActions(), key);
            if (TextUtils.equals("0FE60206", key)) {
                boolean isOpen = false;
                if (voiceAction.getActionType() == 1) { //开启
                    isOpen = true;
                } else { //关闭
                    isOpen = false;
                }
                viewModel.switchHeater(d.getZigbeeMac(), isOpen, new CommonCallback() {
                    @Override
                    public void success(String responseString) {
                        acControlAction.setSwitchState(voiceAction.getActionType() == 1 ? "01" : "02");
                        d.setActions(mGson.toJson(acControlAction));
                        viewModel.updateDevice(d);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            } else if (TextUtils.equals("0FAC0202", key)) {
                // 该面板的开关参数取反
                boolean isOpen = true;
                // Trace: the keyword "打开" (type 1) sends isOpen false to this panel, while the
                // saved switch state on success still becomes "01".
                if (voiceAction.getActionType() == 1) { //开启
                    isOpen = false;
                } else {//关闭
                    isOpen = true;
                }
                viewModel.setACPanelSwitch(d.getZigbeeMac(), isOpen, new CommonCallback() {
                    @Override
                    public void success(String responseString) {
                        // This panel and the heating panel below also toast the response text on
                        // success, which the heater branch does not.
                        ToastUtils.showToast(responseString);
                        acControlAction.setSwitchState(voiceAction.getActionType() == 1 ? "01" : "02");
                        d.setActions(mGson.toJson(acControlAction));
                        viewModel.updateDevice(d);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            } else if (TextUtils.equals("0FAC0302", key)) {
                boolean isOpen = false;
                if (voiceAction.getActionType() == 1) {//开启
                    isOpen = true;
                } else {//关闭
                    isOpen = false;
                }
                viewModel.setHeatingPanelSwitch(d.getZigbeeMac(), isOpen, new CommonCallback() {
                    @Override
                    public void success(String responseString) {
                        ToastUtils.showToast(responseString);
                        acControlAction.setSwitchState(voiceAction.getActionType() == 1 ? "01" : "02");
                        d.setActions(mGson.toJson(acControlAction));
                        viewModel.updateDevice(d);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        } else if (d.getType() == 4) {
            // Takes the existing or default air-conditioner settings and changes only the open
            // flag, according to the keyword.
            AirConditionBean airBean = getAirConditionBean(d);
            airBean.setOpen(voiceAction.getActionType() == 1);
            // RM devices are sent the whole settings bean; all other air conditioners receive only
            // the on/off flag.
            if (TextUtils.equals("RM", d.getDeviceType())) {
                viewModel.setBlAc(d, airBean, new CommonCallback() {
                    @Override
                    public void success(String responseString) {
                        d.setAirCondition(mGson.toJson(airBean));
                        viewModel.updateDevice(d);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            } else {
                viewModel.setAirConditionSwitch(d, airBean.isOpen(), new CommonCallback() {
                    @Override
                    public void success(String responseString) {
                        d.setAirCondition(mGson.toJson(airBean));
                        viewModel.updateDevice(d);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }

        }
    }

    /**
     * Parses the stored airCondition JSON when it is non-empty. Otherwise it builds a closed bean
     * at 26, with mode and speed "AUTO" for RM devices and "00" for others; the default bean is
     * saved only after a successful command.
     */
    private AirConditionBean getAirConditionBean(Device device) { //获取空调对象
        AirConditionBean airBean = null;
        if (!TextUtils.isEmpty(device.getAirCondition())) {
            airBean = mGson.fromJson(device.getAirCondition(), AirConditionBean.class);
        } else {
            airBean = new AirConditionBean();
            airBean.setOpen(false);
            airBean.setTem(26);
            if (TextUtils.equals("RM", device.getDeviceType())) {
                airBean.setMode("AUTO");
                airBean.setAirSpeed("AUTO");
            } else {
                airBean.setMode("00");
                airBean.setAirSpeed("00");
            }
        }
        return airBean;
    }

    /**
     * Parses the stored action JSON and fills default fields for the three panel keys. The first
     * key replaces only null fields, while the other two also replace empty strings. Any other key
     * gets the parsed bean unchanged, which may be null.
     */
    public ActionBean getControlAction(String action, String key) { //获取控制对象
        ActionBean newBean = new Gson().fromJson(action, ActionBean.class);
        if (TextUtils.equals("0FE60206", key)) { //采暖换气 zigbee panel
            if (newBean == null) {
                newBean = new ActionBean();
                newBean.setTemperature("26");
                newBean.setMode("01");
                newBean.setSwitchState("02");
                newBean.setTime("00:00");
            } else {
                if (newBean.getTemperature() == null) {
                    newBean.setTemperature("26");
                }
                if (newBean.getMode() == null) {
                    newBean.setMode("01");
                }
                if (newBean.getSwitchState() == null) {
                    newBean.setSwitchState("02");
                }
                if (newBean.getTime() == null) {
                    newBean.setTime("00:00");
                }
            }
        } else if (TextUtils.equals("0FAC0202", key)) { //空调 zigbee panel
            if (newBean == null) {
                newBean = new ActionBean();
                newBean.setTemperature("26");
                newBean.setPosition("00");
                newBean.setLock("01");
                newBean.setSwitchState("02");
                newBean.setMode("03");
                newBean.setSpeed("05");

            } else {
                if (TextUtils.isEmpty(newBean.getTemperature())) {
                    newBean.setTemperature("26");
                }
                if (TextUtils.isEmpty(newBean.getPosition())) {
                    newBean.setPosition("00");
                }
                if (TextUtils.isEmpty(newBean.getLock())) {
                    newBean.setLock("01");
                }
                if (TextUtils.isEmpty(newBean.getSwitchState())) {
                    newBean.setSwitchState("02");
                }
                if (TextUtils.isEmpty(newBean.getMode())) {
                    newBean.setMode("03");
                }
                if (TextUtils.isEmpty(newBean.getSpeed())) {
                    newBean.setSpeed("05");
                }
            }
        } else if (TextUtils.equals("0FAC0302", key)) { //地暖 zigbee panel
            if (newBean == null) {
                newBean = new ActionBean();
                newBean.setTemperature("26.0");
                newBean.setPosition("00");
                newBean.setLock("01");
                newBean.setSwitchState("02");
            } else {
                if (TextUtils.isEmpty(newBean.getTemperature())) {
                    newBean.setTemperature("26.0");
                }
                if (TextUtils.isEmpty(newBean.getPosition())) {
                    newBean.setPosition("00");
                }
                if (TextUtils.isEmpty(newBean.getLock())) {
                    newBean.setLock("01");
                }
                if (TextUtils.isEmpty(newBean.getSwitchState())) {
                    newBean.setSwitchState("02");
                }
            }
        }
        return newBean;
    }

    // 设置窗帘开启
    private void curtainControlOn(Device d) {
        // Trace: a key in the first five-key group sends "04" at once and "01" 500 ms later. Other
        // type 1 curtain keys send "01" with zero delay, still through the scheduler.
        if (d.getType() == 1) {
            long delayTime = 0;
            String key = d.getOdIndex() + d.getDeviceType() + d.getProductType();
            if (TextUtils.equals("0FAA0211", key) ||
                    TextUtils.equals("0FAA0212", key) ||
                    TextUtils.equals("0FAA0213", key) ||
                    TextUtils.equals("0FAA0202", key) ||
                    TextUtils.equals("0FAA0203", key)) { //如果是这类窗帘，先暂停再开启
                d.setSwitchState("04");
                viewModel.controlDeviceSwitch(d);
                //延迟五百毫秒
                delayTime = 500;
            }
            // The delay runs on a new RxJava thread. The send itself hops back with runOnUiThread,
            // so d and the view model are touched on the same thread as the rest of the activity.
            Schedulers.newThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            d.setSwitchState("01");
                            viewModel.controlDeviceSwitch(d);
                        }
                    });
                }
            }, delayTime, TimeUnit.MILLISECONDS);
        } else if (d.getType() == 2) {
            if (TextUtils.equals(d.getDeviceType(), "WifiCurtain")) { //无线窗帘
                // Wi-Fi curtains get a direct command by MAC address: 1 here, 2 in
                // curtainControlStop and 0 in curtainControlOff.
                WifiCurtainCommand.getInstance().setWiFiCurtainSwitch(d.getWifiMac(), 1);
            }
        }
    }

    // 设置窗帘暂停
    private void curtainControlStop(Device d) {
        // Sends "04" once, the same code that curtainControlOn and curtainControlOff send first
        // for the five-key group.
        if (d.getType() == 1) { //有线窗帘
            d.setSwitchState("04");
            viewModel.controlDeviceSwitch(d);
        } else if (d.getType() == 2) {//无线窗帘
            if (TextUtils.equals(d.getDeviceType(), "WifiCurtain")) { //无线窗帘
                WifiCurtainCommand.getInstance().setWiFiCurtainSwitch(d.getWifiMac(), 2);
            }
        }
    }

    // 设置窗帘关闭
    private void curtainControlOff(Device d) {
        // Mirrors curtainControlOn, with "02" as the final state; the same five keys get "04"
        // first and a 500 ms wait.
        if (d.getType() == 1) { //有线窗帘
            long groupTime = 0;
            String key = d.getOdIndex() + d.getDeviceType() + d.getProductType();

            if (TextUtils.equals("0FAA0211", key) ||
                    TextUtils.equals("0FAA0212", key) ||
                    TextUtils.equals("0FAA0213", key) ||
                    TextUtils.equals("0FAA0202", key) ||
                    TextUtils.equals("0FAA0203", key)) { //如果是这类窗帘，先暂停再关闭
                d.setSwitchState("04");
                viewModel.controlDeviceSwitch(d);
                //延迟五百毫秒
                groupTime = 500;
            }
            Schedulers.newThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            d.setSwitchState("02");
                            viewModel.controlDeviceSwitch(d);
                        }
                    });
                }
            }, groupTime, TimeUnit.MILLISECONDS);
        } else if (d.getType() == 2) {//无线窗帘
            if (TextUtils.equals(d.getDeviceType(), "WifiCurtain")) { //无线窗帘
                WifiCurtainCommand.getInstance().setWiFiCurtainSwitch(d.getWifiMac(), 0);
            }
        }
    }

    // 讯飞语音合成回调监听
    private SynthesizerListener mSynthesizerListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            Log.d("Voice", "begin");
        }

        @Override
        public void onSpeakPaused() {
            Log.d("Voice", "begin");
        }

        @Override
        public void onSpeakResumed() {
            Log.d("Voice", "begin");
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            Log.d("Voice", "complete");
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }
    };
}
