/*
 * Screen for one networked music player. It shows the stored device details from a LiveData query,
 * sends playback, volume, sound-effect, play-mode, power and list commands through
 * DeviceDetailViewModel, and updates its views from RxMusicEvent frames posted on RxBus. Most
 * controls need musicRoomId, which comes either from the stored Device or from a type-1 event;
 * once it is known, initList builds the music and voice lists and a batch of state queries goes
 * out. Replies are hex strings whose fields are cut out at fixed character offsets. Frames for
 * another room, or of a type the main switch does not handle, go to DoCmdUtil, whose listener
 * fills in list titles.
 */
package com.example.penn.gtjhome.ui.devicedetail.music;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.MusicItemBean;
import com.example.penn.gtjhome.command.music.MusicCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMusicEvent;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.example.penn.gtjhome.util.DoCmdUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.popupwindow.selectsoundeffect.SelectSoundEffectWindow;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * intent: 传入device（device）
 * 音乐播放
 */
public class MusicActivity extends BaseTitleActivity {
    /**
     * View fields bound by ButterKnife to ids in activity_music; they hold views only after
     * ButterKnife has bound this activity.
     */
    @BindView(R.id.hide_title)
    LinearLayout hideTitle;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    /**
     * Offline banner. Its view tag holds a Boolean that is true while a reconnect attempt started
     * from the banner is pending; the LiveData observer and the banner's click handler both read
     * it.
     */
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_music_list)
    ImageView ivMusicList;
    @BindView(R.id.tv_music_num)
    TextView tvMusicNum;
    @BindView(R.id.tv_voice_num)
    TextView tvVoiceNum;
    @BindView(R.id.line_music)
    View lineMusic;
    @BindView(R.id.line_voice)
    View lineVoice;
    @BindView(R.id.ll_music)
    LinearLayout llMusic;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    /**
     * Pull-to-refresh containers around the two lists. Only one is visible at a time, switched by
     * the llMusic and llVoice tabs, and load-more is on while the reported total exceeds the rows
     * already created.
     */
    @BindView(R.id.srl_music)
    SmartRefreshLayout srlMusic;
    @BindView(R.id.srl_voice)
    SmartRefreshLayout srlVoice;
    /**
     * Overlay holding both lists; ivMusicList shows it and a tap on the overlay hides it again.
     */
    @BindView(R.id.rl_list_bg)
    RelativeLayout rlListBg;
    @BindView(R.id.rv_music)
    RecyclerView rvMusic;
    @BindView(R.id.rv_voice)
    RecyclerView rvVoice;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.tv_musicName)
    TextView tvMusicName;
    @BindView(R.id.tv_musicUser)
    TextView tvMusicUser;
    @BindView(R.id.iv_last)
    ImageView ivLast;
    @BindView(R.id.iv_play_pause)
    ImageView ivPlayPause;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_volume_up)
    ImageView ivVolumeUp;
    @BindView(R.id.iv_volume_down)
    ImageView ivVolumeDown;
    /**
     * Volume slider. Its progress is set from device replies and, when the user lets go, sent back
     * as a one-byte volume.
     */
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.btn_open_close)
    Button btnOpenClose;
    @BindView(R.id.ll_sound_effect)
    LinearLayout llSoundEffect;
    @BindView(R.id.iv_play_mode)
    ImageView ivPlayMode;
    @BindView(R.id.rl_music_voice)
    RelativeLayout rlMusicVoice;
    @BindView(R.id.tv_sound_effect)
    TextView tvSoundEffect;

    /***************************变量区域****************************/
    /**
     * device
     */
    private Device device;
    /**
     * Source of the device LiveData and sender of the device queries and commands, except the list
     * refreshes, which call MusicCommand directly. It is created in initViewModel, and every
     * handler that calls it depends on that having happened.
     */
    private DeviceDetailViewModel viewModel;
    /**
     * 判断页面是否处于修改昵称状态
     */
    private boolean isModify = false;
    public static final String TAG = "----MUSIC----";
    /**
     * Rename dialog created in initView. Each LiveData update refreshes its text unless isModify
     * is set.
     */
    private EditDialog editDialog;
    /**
     * Room id passed with each music command and compared with characters 38 to 42 of each
     * incoming frame. While it is empty, most controls return without sending anything.
     */
    private String musicRoomId;
    /**
     * Power and playback state as last reported by the device. btnOpenClose requests the opposite
     * of isOpen and ivPlayPause picks pause or play from isPlay; neither flag changes until a
     * reply arrives.
     */
    private boolean isOpen = false;
    private boolean isPlay = false;
    /**
     * 终端指令集
     */
    private final static String PLAY_THAT = "83";
    private final static String PLAY_THAT_VOICE = "6f";
    /**
     * Last known volume. It is written by volume replies and by every seek-bar progress change,
     * whether user-made or not, and is sent when the slider is released.
     */
    private int volume = 0;
    /**
     * Record rotation created in initView; play replies start it and pause replies cancel it.
     */
    private Animation musicAnimation;
    /**
     * Index 0 to 3 into playModeData and playModeStr, and also the digit in the icon_play_mode_
     * resource name. It is set from the music-info reply and cycled by ivPlayMode.
     */
    private int playMode = 0;

    /**
     * 音乐列表数量
     */
    private int musicSum;
    /**
     * 音乐列表adapter
     */
    private MusicItemRVAdapter musicRvAdapter;
    /**
     * 语音列表数量
     */
    private int voiceSum;
    /**
     * 语音列表adapter
     */
    private MusicItemRVAdapter voiceRvAdapter;
    /**
     * cmd工具类
     */
    private DoCmdUtil cmdUtil;
    /**
     * 语音list
     */
    private List<String> voices;
    /**
     * Sound-effect picker built in initView; the listener given there decides whether a selection
     * is sent.
     */
    private SelectSoundEffectWindow selectSoundEffectWindow;
    /**
     * Subscription to RxMusicEvent made in initRx and disposed in onDestroy, so bus events stop
     * reaching this activity's views once it is destroyed.
     */
    private Disposable rxDisposable;
    /**
     * Index i here pairs with soundEffectData[i], the byte that is sent, and with the single digit
     * the music-info reply carries. The two arrays must therefore keep the same length and order,
     * nine entries each (indexes 0 to 8).
     */
    private String[] soundEffects = {"普通", "摇滚", "流行", "舞曲", "嘻哈", "古典", "超重低音", "人声", "爵士"};
    private byte[] soundEffectData = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};
    /**
     * playModeData[i] is the byte sent for mode i and playModeStr[i] is its toast text. Both are
     * indexed by playMode, so each needs four entries to cover its range 0 to 3.
     */
    private byte[] playModeData = {0x00, 0x01, 0x02, 0x03};
    private String[] playModeStr = {"顺序播放", "全部播放", "单曲循环", "随机播放"};

    /**
     * 必须使用的前置方法
     */
    @Override
    protected void preInitView() {
        // Device passed by the caller under the key "device". initViewModel reads device.id and
        // getRoomId reads its music room id, so a missing extra makes those calls throw on null.
        device = getIntent().getParcelableExtra("device");
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // Helper that receives frames the initRx handler does not consume. Its results come back
        // through the listener that bindListener sets.
        cmdUtil = new DoCmdUtil();
        //编辑弹框
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));

        setTitleName(R.string.devicedetail_music_title);
        setTitleTvRight(R.string.devicedetail_device_delete);
        //唱片旋转动画LinearInterpolator相对Property的插值器，即匀速动画插值器。
        musicAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.48f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Rotates 0 to 359 degrees about a point at 48% of the record's width and 50% of its
        // height, taking 100000 ms (100 s) per pass. A repeat count of -1 (Animation.INFINITE)
        // with REVERSE makes it swing back and forth with no end instead of spinning one way.
        musicAnimation.setDuration(100000);//持续时间
        LinearInterpolator lir = new LinearInterpolator();
        musicAnimation.setInterpolator(lir);
        musicAnimation.setRepeatCount(-1);//设置重复次数
        musicAnimation.setRepeatMode(Animation.REVERSE);
        musicAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        // Binds the animation to ivRecord; the reply handlers in initRx start and cancel it.
        ivRecord.setAnimation(musicAnimation);
        // A choice is ignored until musicRoomId is known. Otherwise the label updates at once and
        // soundEffectData[index] is sent; for example, index 6 shows the seventh name and sends
        // byte 0x06.
        selectSoundEffectWindow = new SelectSoundEffectWindow(mContext, new SelectSoundEffectWindow.OnSelectSoundEffectListener() {
            @Override
            public void onSelectedSoundEffect(int index) {
                if (TextUtils.isEmpty(musicRoomId)) {
                    return;
                }
                tvSoundEffect.setText(soundEffects[index]);
                //封装数据：音乐模块的逻辑处理
                viewModel.setSoundEffect(device.getZigbeeMac(), musicRoomId, soundEffectData[index]);
            }
        });
        // The window is given soundEffects in array order, the same order soundEffectData follows.
        selectSoundEffectWindow.setSoundEffects(Arrays.asList(soundEffects));
    }

    /**
     * 得到viewModel
     */
    @Override
    protected void initViewModel() {
        // Obtained through ViewModelProviders with the shared JZViewModelFactory. It is scoped to
        // this activity and survives configuration changes.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        /**
         * 填充ui
         */
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            // Runs on each change of the stored device row. The first row replaces the device
            // field, so later handlers read that copy rather than the object passed in the intent.
            @Override
            public void onChanged(List<Device> devices) {
                // Skipping updates while the rename dialog is open keeps editDialog.setEtContent
                // below from overwriting what the user is typing.
                if (isModify) {
                    //正在修改昵称，直接退出
                    return;
                }
                // An empty result leaves every view as it was; the device field keeps its previous
                // object.
                if (devices == null || devices.isEmpty()) {
                    //设备不存在，通常为数据被删除，直接退出
                    return;
                }
                device = devices.get(0);
                //显示图片
                String image = "icon_" + device.getImgUrl();
                // The icon is looked up as a mipmap resource named icon_ followed by the device's
                // image key.
                int iconImageId = ResUtil.getResourceID(mContext, "mipmap", image);
                ImageManager.loadResImage(mContext, ivDevice, iconImageId);
                //显示名字
                tvDeviceName.setText(device.getName());
                editDialog.setEtContent(device.getName());
                //显示mac
                tvZigbeeMac.setText(device.getZigbeeMac());
                //显示房间信息
                tvRoomName.setText(device.getRoomName());
                //最后上报时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                // switchTime is passed to Date, so it is read as epoch milliseconds; the same
                // value drives the offline test below.
                String time = sdf.format(new Date(device.getSwitchTime()));
                tvLastReportTime.setText(time);

                //判断离线还是在线
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    //离线
                    rlOfflineHint.setVisibility(View.VISIBLE);
                } else {
                    //在线
                    rlOfflineHint.setVisibility(View.GONE);
                    // The device is back online after a reconnect attempt (tag true). The toast
                    // shows once and the tag is cleared, so later updates stay quiet.
                    if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                        //之前是离线的状态
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(mContext, R.string.devicedetail_device_reconnect_success);
                    }
                }
            }
        });

    }

    /**
     * Subscribes to RxMusicEvent. Events for other devices are dropped. Type 1 carries the music
     * room id; type 2 carries a raw frame that is parsed at fixed hex-character offsets, and any
     * parse error is swallowed by the outer catch.
     */
    @Override
    protected void initRx() {
        rxDisposable = RxBus.getRxBus().toFlowable(RxMusicEvent.class).compose(RxTransformer.observeOnToMainF()).subscribe(new Consumer<RxMusicEvent>() {
            @Override
            public void accept(RxMusicEvent rxMusicEvent) {
                // Filters by the event's own ZigBee MAC first. Type-2 frames are checked again
                // against the MAC inside the frame.
                if (!rxMusicEvent.getZigBeeMac().equals(device.getZigbeeMac())) {
                    return;
                }
                // Type 1: the content is the room id. It is kept on the device object and passed
                // to viewModel.updateDevice, so getRoomId finds it on the device afterwards.
                if (rxMusicEvent.getType() == 1) {
                    musicRoomId = rxMusicEvent.getContent();
                    device.setMusicRoomId(musicRoomId);
                    viewModel.updateDevice(device);
                    // voices is null only until initList has run, so the lists are built once.
                    // Calling initList again would create new adapters and add another divider
                    // decoration to each RecyclerView.
                    if (voices == null) {
                        initList(viewModel.getGatewayMac(), device.getZigbeeMac(), musicRoomId);
                    }
                    // The five state queries run on a pool thread with pauses of 500, 500, 300 and
                    // 300 ms between them, about 1.6 s in all, so they go out one at a time. An
                    // interruption abandons whichever queries remain.
                    ThreadPoolManager.instance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //查询开关机信息
                                viewModel.getDeviceOpenFlag(device.getZigbeeMac(), musicRoomId);
                                Thread.sleep(500);
                                //查询当前播放音乐信息
                                viewModel.getMusicInfo(device.getZigbeeMac(), musicRoomId);
                                Thread.sleep(500);
                                //查询音量
                                viewModel.getVolume(device.getZigbeeMac(), musicRoomId);
                                Thread.sleep(300);
                                //查询音乐列表信息
                                viewModel.getMusicSum(device.getZigbeeMac(), musicRoomId);
                                Thread.sleep(300);
                                //查询语音列表信息
                                viewModel.getVoiceSum(device.getZigbeeMac(), musicRoomId);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (rxMusicEvent.getType() == 2) {
                    //透传进来的数据
                    try {
                        // The first four characters of the event content are dropped; every offset
                        // below counts from the start of what remains.
                        String cmd = rxMusicEvent.getContent().substring(4);
                        int cmdLen = cmd.length();
                        // Characters 2 to 18 are the 16 hex digits (8 bytes) of the sender's
                        // ZigBee MAC.
                        String zigbeeMac = cmd.substring(2, 18);
                        if (!zigbeeMac.equals(device.getZigbeeMac())) {
                            //不是跟当前设备有关的消息，直接跳出
                            return;
                        }
                        // Characters 38 to 42 hold the four-hex-digit room id, and frames for
                        // another room go to cmdUtil instead of this switch. If musicRoomId is
                        // still null, equals throws and the outer catch drops the frame.
                        String roomIdZigbee = cmd.substring(38, 42);
                        if (!musicRoomId.equals(roomIdZigbee)) {
                            //不是跟当前房间有关的指令
                            cmdUtil.doCmd(cmd, device.getZigbeeMac());
                            return;
                        }
                        // Characters 44 to 46 select the reply type. Type 03 carries a sub-code at
                        // 46 to 48; the other types carry their data from character 46 on.
                        String cmdType = cmd.substring(44, 46);
                        switch (cmdType) {
                            case "03":
                                String backCmd = cmd.substring(46, 48);
                                // Sub-codes 00 and 01 set the power state, and 02 and 03 play and
                                // pause. Both playback paths also set the play/pause button's
                                // selected state from isPlay.
                                switch (backCmd) {
                                    case "00":
                                        Log.e(TAG, "开机反馈：" + cmd);
                                        //开机
                                        isOpen = true;
                                        setOpenOrClose(isOpen);
                                        break;
                                    case "01":
                                        Log.e(TAG, "关机反馈：" + cmd);
                                        //关机
                                        isOpen = false;
                                        setOpenOrClose(isOpen);
                                        break;
                                    case "02":
                                        Log.e(TAG, "播放反馈：" + cmd);
                                        //播放
                                        musicAnimation.start();
                                        // startAnimation restarts the rotation from its first
                                        // frame on each play reply.
                                        ivRecord.startAnimation(musicAnimation);
                                        isPlay = true;
                                        ivPlayPause.setSelected(isPlay);
                                        break;
                                    case "03":
                                        Log.e(TAG, "暂停反馈：" + cmd);
                                        //暂停
                                        musicAnimation.cancel();
                                        isPlay = false;
                                        ivPlayPause.setSelected(isPlay);
                                        break;
                                    // The track display is not changed here. It is updated by the
                                    // music-info query that the ivLast and ivNext handlers
                                    // schedule 500 ms after sending.
                                    case "0C":
                                        Log.e(TAG, "下一曲反馈：" + cmd);
                                        //下一首
                                        String playMusicStrN = cmd.substring(48, cmdLen - 6);
                                        String[] playStatusN = new String(DataTypeUtil.hexStringToBytes(playMusicStrN), "utf-8").split("-");
                                        break;
                                    case "0B":
                                        Log.e(TAG, "上一曲反馈：" + cmd);
                                        //上一首
                                        String playMusicStr = cmd.substring(48, cmdLen - 6);
                                        String[] playStatus = new String(DataTypeUtil.hexStringToBytes(playMusicStr), "utf-8").split("-");
                                        break;
                                    case "07":
                                        Log.e(TAG, "音量反馈：" + cmd);
                                        //音量
                                        volume = DataTypeUtil.hexToDecimal(cmd.substring(48, 50));
                                        seekBar.setProgress(volume);
                                        break;
                                    case "06":
                                        Log.e(TAG, "音量反馈：" + cmd);
                                        //音量
                                        volume = DataTypeUtil.hexToDecimal(cmd.substring(48, 50));
                                        seekBar.setProgress(volume);
                                        break;
                                }
                                break;
                            // Types 12 and 16 carry the volume byte at 46 to 48, one byte earlier
                            // than the sub-coded type 03 volume replies.
                            case "12":
                                Log.e(TAG, "音量反馈：" + cmd);
                                volume = DataTypeUtil.hexToDecimal(cmd.substring(46, 48));
                                seekBar.setProgress(volume);
                                break;
                            case "14":
                                Log.e(TAG, "开关机查询反馈：" + cmd);
                                //开关机
                                isOpen = "00".equals(cmd.substring(46, 48));
                                // Only "00" at 46 to 48 counts as on, the same value the type 03
                                // power-on sub-code uses; any other value counts as off.
                                setOpenOrClose(isOpen);
                                break;
                            case "16":
                                Log.e(TAG, "音量查询反馈：" + cmd);
                                volume = DataTypeUtil.hexToDecimal(cmd.substring(46, 48));
                                seekBar.setProgress(volume);
                                break;
                            case "8C":
                                Log.e(TAG, "音乐列表反馈：" + cmd);
                                //音乐列表
                                musicSum = DataTypeUtil.hexToDecimal(cmd.substring(46, 48));
                                // musicSum is the one-byte total at 46 to 48. The list is rebuilt
                                // only when that total differs from the row count, so titles
                                // already filled in survive a repeated total. A refresh empties
                                // the adapter first, so any nonzero total then forces a rebuild.
                                tvMusicNum.setText("音乐列表(" + musicSum + ")");
                                if (musicSum != musicRvAdapter.getDatas().size()) {
                                    //数量不一致，重新填充列表
                                    musicRvAdapter.clearAll();
                                    // At most eight placeholder rows are made at first. For
                                    // example, a total of 20 gives rows 0 to 7 and turns load-more
                                    // on, while a total of 5 gives five rows and turns it off.
                                    int len = musicSum > 8 ? 8 : musicSum;
                                    for (int i = 0; i < len; i++) {
                                        musicRvAdapter.add(new MusicItemBean(i, "未知歌手-未知歌曲"));
                                    }
                                    if (musicSum > 8) {
                                        //判断是否需要开启加载
                                        srlMusic.setEnableLoadMore(true);
                                    } else {
                                        srlMusic.setEnableLoadMore(false);
                                    }
                                    musicRvAdapter.notifyDataSetChanged();
                                }
                                break;
                            case "61":
                                Log.e("测试", "语音列表反馈：" + cmd);
                                //语音列表
                                voiceSum = DataTypeUtil.hexToDecimal(cmd.substring(46, 48));
                                tvVoiceNum.setText("语音列表(" + voiceSum + ")");
                                if (voiceSum != voiceRvAdapter.getDatas().size()) {
                                    //数量不一致，重新填充列表
                                    voiceRvAdapter.clearAll();
                                    // voices is cleared together with the rows because names are
                                    // written into rows by their position in voices.
                                    voices.clear();
                                    int len = voiceSum > 8 ? 8 : voiceSum;
                                    for (int i = 0; i < len; i++) {
                                        voiceRvAdapter.add(new MusicItemBean(i, "未知语音"));
                                    }
                                    if (voiceSum > 8) {
                                        //判断是否需要开启加载
                                        srlVoice.setEnableLoadMore(true);
                                    } else {
                                        srlVoice.setEnableLoadMore(false);
                                    }
                                    voiceRvAdapter.notifyDataSetChanged();
                                }
                                break;
                            case "6F":
                                //语音名称返回
                                String voiceStr = cmd.substring(36, cmd.length() - 2);
                                // The two substrings together keep the frame from character 46 up
                                // to six characters before its end. The first keeps 36 to
                                // length-2, and the second drops 10 more at the front and 4 at the
                                // back. The decoded text is a path; the part after the last slash,
                                // minus a .txt ending, becomes the name, so a/b/hello.txt gives
                                // hello.
                                voiceStr = voiceStr.substring(10, voiceStr.length() - 4);
                                voiceStr = new String(DataTypeUtil.hexStringToBytes(voiceStr), "utf-8");
                                String voicePath = voiceStr.substring(voiceStr.lastIndexOf("/") + 1, voiceStr.length());
                                if (".txt".equals(voicePath.substring(voicePath.length() - 4, voicePath.length()))) {
                                    voicePath = voicePath.substring(0, voicePath.length() - 4);
                                }
                                // Names fill rows in arrival order, not by any index in the frame:
                                // the n-th new name goes to row n-1. A name already in voices is
                                // ignored. A name shorter than four characters makes the .txt
                                // check throw, which drops the frame.
                                if (!voices.contains(voicePath)) {
                                    voices.add(voicePath);
                                    int index = voices.size();
                                    voiceRvAdapter.getData(index - 1).setTitle(voicePath);
                                    voiceRvAdapter.notifyDataSetChanged();
                                }

                                break;
                            case "81":
                                Log.e(TAG, "歌曲详细信息查询反馈：" + cmd);
                                // Type 81 packs the play-mode digit at 46 and the sound-effect
                                // digit at 47, then a status byte at 48 to 50, a four-hex-digit
                                // song index at 50 to 54, and the song text up to eight characters
                                // before the end. Integer.valueOf parses decimal, so a hex letter
                                // in either digit throws into the outer catch. An effect digit of
                                // 9 is past the nine names and is caught by the inner try, so the
                                // rest still runs.
                                int soundEffectIndex = Integer.valueOf(cmd.substring(47, 48));
                                //音效
                                try {
                                    tvSoundEffect.setText(soundEffects[soundEffectIndex]);
                                    selectSoundEffectWindow.setCurrentSoundEffect(soundEffects[soundEffectIndex]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //播放模式
                                playMode = Integer.valueOf(cmd.substring(46, 47));
                                // The icon follows the reported mode; for example, mode 2 loads
                                // icon_play_mode_2.
                                int iconImageId2 = ResUtil.getResourceID(mContext, "mipmap", "icon_play_mode_" + playMode);
                                ImageManager.loadResImage(mContext, ivPlayMode, iconImageId2);
                                //播放状态
                                String bit1234 = DataTypeUtil.hexToBinary(cmd.substring(48, 50));
                                // Playback counts as on only when characters 2 and 3 of the string
                                // that hexToBinary returns for the status byte are "01"; the
                                // rotation follows that flag.
                                isPlay = "01".equals(bit1234.substring(2, 4));
                                ivPlayPause.setSelected(isPlay);
                                if (isPlay) {
                                    musicAnimation.start();
                                } else {
                                    musicAnimation.cancel();
                                }
                                //当前播放歌曲序号
                                int musicIndex = DataTypeUtil.hexToDecimal(cmd.substring(50, 54));
                                // The song text is decoded as UTF-8 and split on "-".
                                // "Singer-Song" shows Song as the title and Singer as the artist.
                                // Text with no dash fills only the title, and text with more
                                // dashes uses only the first two parts.
                                String playMusicStrW = cmd.substring(54, cmdLen - 8);
                                String[] playStatusW = new String(DataTypeUtil.hexStringToBytes(playMusicStrW), "utf-8").split("-");
                                if (playStatusW.length > 1) {
                                    //演唱者-歌名
                                    tvMusicName.setText(playStatusW[1]);
                                    tvMusicUser.setText(playStatusW[0]);
                                } else {
                                    //只有歌名
                                    tvMusicName.setText(playStatusW[0]);
                                    tvMusicUser.setText("");
                                }
                                // The list row is updated only when the index falls inside the
                                // placeholders already created; for example, index 10 with eight
                                // rows loaded leaves the list unchanged. The matching row is
                                // marked selected and all others are cleared.
                                if (musicIndex < musicRvAdapter.getDatas().size()) {
                                    if (playStatusW.length > 1) {
                                        //演唱者-歌名
                                        musicRvAdapter.getData(musicIndex).setTitle(playStatusW[0] + "-" + playStatusW[1]);
                                    } else {
                                        //只有歌名
                                        musicRvAdapter.getData(musicIndex).setTitle(playStatusW[0]);
                                    }
                                    for (int i = 0; i < musicRvAdapter.getDatas().size(); i++) {
                                        musicRvAdapter.getData(i).setSelected(musicIndex == i);
                                    }
                                    musicRvAdapter.notifyDataSetChanged();
                                }
                                break;
                            case "83":
                                //查询音乐列表具体信息
                                int position = DataTypeUtil.hexToDecimal(cmd.substring(46, 50));
                                // Type 83 carries a four-hex-digit row index at 46 to 50 and the
                                // UTF-8 name up to eight characters before the end; the row must
                                // already exist.
                                String musicName = "";
                                try {
                                    musicName = new String(DataTypeUtil.hexStringToBytes(cmd.substring(50, cmdLen - 8)), "utf-8");
                                    musicRvAdapter.getData(position).setTitle(musicName);
                                    musicRvAdapter.notifyDataSetChanged();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Type 86 only redraws the icon for the local playMode, which the
                            // ivPlayMode handler has already advanced before sending.
                            case "86":
                                Log.e("测试", "播放模式反馈：" + cmd);
                                int iconImageId1 = ResUtil.getResourceID(mContext, "mipmap", "icon_play_mode_" + playMode);
                                ImageManager.loadResImage(mContext, ivPlayMode, iconImageId1);
                                break;
                            default:
                                // Unhandled types go to cmdUtil, whose listener is set in
                                // bindListener.
                                cmdUtil.doCmd(cmd, device.getZigbeeMac());
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored. In RxJava an error also ends the stream, so after one this
            // activity receives no further music events.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * 初始化变量
     * 获取网络数据
     */
    @Override
    protected void initData() {
        // Starts the room-id lookup; every exchange with the music device waits on musicRoomId.
        getRoomId();
    }

    /**
     * 绑定监听
     */
    @Override
    protected void bindListener() {
        // The room, icon, rename and delete handlers share one gate: no current home, or a
        // relation value of 1, shows the no-permission toast and stops.
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                //必须是管理员才能操作
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                if (device != null) {
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
            }
        });
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                //必须是管理员才能操作
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                // SelectDeviceActivity is opened with the img flag set to true and this device
                // under img_back.
                intent.putExtra("img", true);
                intent.putExtra("img_back", device);
                startActivity(intent);
            }
        });
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                //必须是管理员才能操作
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                // Set before the dialog opens so LiveData updates stop overwriting the dialog
                // text; confirm and cancel both clear it.
                isModify = true;
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                isModify = false;
                // isModify is cleared first, even when the empty name is rejected.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // The name is changed on the in-memory device before the request, and put back
                    // if the request fails.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    device.setName(content);
                    viewModel.modifyDevice(device, new CommonCallback() {
                        @Override
                        public void success(String data) {
                            // An empty success message gets the default rename toast. dismiss is
                            // called only on success, not on error.
                            if (TextUtils.isEmpty(data)) {
                                ToastUtils.showToast(mContext, R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(mContext, data);
                            }
                            editDialog.dismiss();
                        }

                        @Override
                        public void error(String errorMsg) {
                            // Restores the old name on the same object that was renamed, even if a
                            // LiveData update has since replaced the device field.
                            renamed.setName(oldName);
                            if (TextUtils.isEmpty(errorMsg)) {
                                ToastUtils.showToast(mContext, R.string.devicedetail_rename_error);
                            } else {
                                ToastUtils.showToast(mContext, errorMsg);
                            }
                        }
                    });
                }
            }

            @Override
            public void cancel() {
                isModify = false;
            }
        });
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                //必须是管理员才能操作
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                // Confirmation dialog; only its confirm button deletes, and the activity finishes
                // after a successful delete.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                        .setContentText(getString(R.string.devicedetail_delete_device_sure_content))
                        .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                        .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                if (device == null) {
                                    return;
                                }
                                viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                    @Override
                                    public void success(String data) {
                                        ToastUtils.showToast(mContext, R.string.devicedetail_delete_device_success);
                                        finish();
                                    }

                                    @Override
                                    public void error(String errorMsg) {
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            ToastUtils.showToast(mContext, errorMsg);
                                        } else {
                                            ToastUtils.showToast(mContext, R.string.devicedetail_delete_device_error);
                                        }
                                    }
                                });
                            }
                        }).show();
            }
        });
        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null) {
                    return;
                }
                // A true tag means an attempt is already running, so a second tap only repeats the
                // toast. The tag is set true only when getDeviceVersion reports success and
                // cleared on error; the LiveData observer clears it when the device reports in
                // again.
                if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast(mContext, "尝试重连中...");
                    return;
                }
                viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String data) {
                        rlOfflineHint.setTag(true);
                        ToastUtils.showToast(mContext, "正在尝试重连...");
                    }

                    @Override
                    public void error(String errorMsg) {
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(mContext, errorMsg);
                    }
                });
            }
        });
        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner; the next LiveData update shows it again while the device
                // is still past the offline limit.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });
        // Listener for frames that cmdUtil passes back together with a type string. A frame is
        // read only when its first two characters are fc and its last two are fe, in any case. The
        // type code at 8 to 10 then picks the handler, and any parse error is swallowed.
        cmdUtil.setListener(new DoCmdUtil.DoCmdListener() {
            @Override
            public void doThings(String type, String cmd) {
                try {
                    if (!"fc".equals(cmd.substring(0, 2).toLowerCase()) || !"fe".equals(cmd.substring(cmd.length() - 2, cmd.length()).toLowerCase())) {
                        //不是正确的指令
                        return;
                    }
                    String cmdType = cmd.substring(8, 10);
                    switch (cmdType) {
                        case PLAY_THAT_VOICE:
                            // type is compared with the stored voice names. On a match, the text
                            // from character 10 to four before the end is decoded like the 6F
                            // reply and written to that row.
                            for (int i = 0; i < voices.size(); i++) {
                                if (voices.get(i).equals(type)) {
                                    try {
                                        String voiceStr = cmd.substring(10, cmd.length() - 4);
                                        voiceStr = new String(DataTypeUtil.hexStringToBytes(voiceStr), "utf-8");
                                        String voicePath = voiceStr.substring(voiceStr.lastIndexOf("/") + 1, voiceStr.length());
                                        if (".txt".equals(voicePath.substring(voicePath.length() - 4, voicePath.length()))) {
                                            voicePath = voicePath.substring(0, voicePath.length() - 4);
                                        }
                                        voiceRvAdapter.getData(i).setTitle(voicePath);
                                        voiceRvAdapter.notifyDataSetChanged();
                                        return;
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }
                            break;
                        case PLAY_THAT:
                            //查询音乐列表具体信息
                            int position = DataTypeUtil.hexToDecimal(cmd.substring(10, 14));
                            // The row index is four hex digits at 10 to 14 and the name runs to
                            // four characters before the end. These offsets count from the frame
                            // start, unlike the 83 reply handled in initRx.
                            String musicName = "";
                            try {
                                musicName = new String(DataTypeUtil.hexStringToBytes(cmd.substring(14, cmd.length() - 4)), "utf-8");
                                musicRvAdapter.getData(position).setTitle(musicName);
                                musicRvAdapter.notifyDataSetChanged();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        /**
         * 上一曲
         */
        ivLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the other playback controls, nothing is sent until musicRoomId is known.
                if (TextUtils.isEmpty(musicRoomId)) {
                    return;
                }
                // The device counts as offline when nowTime exceeds switchTime by more than 60 *
                // 60 * 1000 = 3,600,000 ms, one hour. A gap of 3,600,001 ms is offline, while
                // exactly 3,600,000 ms is still online. The same test drives the banner in the
                // LiveData observer.
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_device_offline1);
                    return;
                }
                viewModel.playLastSong(device.getZigbeeMac(), musicRoomId);
                // The music-info query is scheduled on the pool 500 ms after the track command
                // instead of being sent with it; its type 81 reply updates the title and row
                // selection.
                ThreadPoolManager.instance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.getMusicInfo(device.getZigbeeMac(), musicRoomId);
                    }
                }, 500, TimeUnit.MILLISECONDS);
            }
        });
        /**
         * 下一曲
         */
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(musicRoomId)) {
                    return;
                }
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_device_offline1);
                    return;
                }
                viewModel.playNextSong(device.getZigbeeMac(), musicRoomId);
                ThreadPoolManager.instance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.getMusicInfo(device.getZigbeeMac(), musicRoomId);
                    }
                }, 500, TimeUnit.MILLISECONDS);
            }
        });
        /**
         * 播放、暂停
         */
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(musicRoomId)) {
                    return;
                }
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_device_offline1);
                    return;
                }
                // Chooses from the last reported state. isPlay changes only when the play or pause
                // reply arrives.
                if (isPlay) {
                    //停止播放
                    viewModel.pauseMusic(device.getZigbeeMac(), musicRoomId);
                } else {
                    //播放音乐
                    viewModel.playMusic(device.getZigbeeMac(), musicRoomId);
                }
            }
        });
        /**
         * 音量增加
         */
        ivVolumeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(musicRoomId)) {
                    return;
                }
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_device_offline1);
                    return;
                }
                viewModel.setVolumeUp(device.getZigbeeMac(), musicRoomId);
            }
        });
        /**
         * 音量减少
         */
        ivVolumeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(musicRoomId)) {
                    return;
                }
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_device_offline1);
                    return;
                }
                viewModel.setVolumeDown(device.getZigbeeMac(), musicRoomId);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so setProgress calls made from replies also update volume;
                // nothing is sent from here.
                volume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (TextUtils.isEmpty(musicRoomId)) {
                    return;
                }
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_device_offline1);
                    return;
                }
                // On release, the current progress is sent as a single byte: converted to hex,
                // sized to one byte by setBytesLen and packed by hexStringToByte.
                String volumeHex = DataTypeUtil.decimalToHex(volume);
                volumeHex = DataTypeUtil.setBytesLen(volumeHex, 1, false);
                byte hex = DataTypeUtil.hexStringToByte(volumeHex);
                viewModel.setVolume(device.getZigbeeMac(), musicRoomId, hex);
            }
        });
        llSoundEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens even without a room id; its selection listener is where an
                // empty id stops the send.
                selectSoundEffectWindow.show(v);
            }
        });
        /**
         * 播放模式
         */
        ivPlayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0, 1, 2, 3 and back to 0. The icon changes even when nothing can be sent,
                // so with an empty room id or an offline device the icon moves ahead of the
                // device's reported mode.
                if (playMode < 3) {
                    playMode++;
                } else {
                    playMode = 0;
                }
                int iconImageId = ResUtil.getResourceID(mContext, "mipmap", "icon_play_mode_" + playMode);
                ImageManager.loadResImage(mContext, ivPlayMode, iconImageId);
                if (TextUtils.isEmpty(musicRoomId)) {
                    return;
                }
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_device_offline1);
                    return;
                }
                // Sends playModeData[playMode] and toasts playModeStr[playMode]; from mode 3, a
                // tap wraps to 0 and sends 0x00.
                viewModel.setPlayMode(device.getZigbeeMac(), musicRoomId, playModeData[playMode]);
                ToastUtils.showToast(mContext, playModeStr[playMode]);
            }
        });
        //显示列表
        ivMusicList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlListBg.getVisibility() == View.GONE) {
                    rlListBg.setVisibility(View.VISIBLE);
                }
            }
        });
        rlListBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlListBg.setVisibility(View.GONE);
            }
        });
        llMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab switch: the chosen tab's count gets the highlight colour and the other the
                // muted one, and only the chosen list container stays visible.
                tvMusicNum.setTextColor(Color.parseColor("#9646fd"));
                tvVoiceNum.setTextColor(Color.parseColor("#878789"));
                srlMusic.setVisibility(View.VISIBLE);
                srlVoice.setVisibility(View.GONE);
            }
        });
        llVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMusicNum.setTextColor(Color.parseColor("#878789"));
                tvVoiceNum.setTextColor(Color.parseColor("#9646fd"));
                srlVoice.setVisibility(View.VISIBLE);
                srlMusic.setVisibility(View.GONE);
            }
        });
        btnOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(musicRoomId)) {
                    return;
                }
                // Requests the opposite of the last reported power state; isOpen and the button
                // text change only when the device replies.
                viewModel.switchMusicBackground(device.getZigbeeMac(), musicRoomId, !isOpen);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops bus events from reaching the views of a destroyed
        // activity. The guard skips a subscription that was never made or has already ended.
        if (rxDisposable != null && !rxDisposable.isDisposed()) {
            rxDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Shows 睡眠 on the button when on and 唤醒 when off. Turning off also deselects play/pause but
     * leaves isPlay itself unchanged.
     */
    private void setOpenOrClose(boolean so) {
        if (!so) {
            //关机
            btnOpenClose.setText("唤醒");
            ivPlayPause.setSelected(false);
        } else {
            //开机
            btnOpenClose.setText("睡眠");
        }
    }

    /**
     * 查询是否存在musicList
     */
    private void getRoomId() {
        // A stored room id lets the lists and five state queries start at once, sent back to back
        // without the pauses used in initRx. Otherwise queryRoomNum is sent, and the same steps
        // run when a type-1 event supplies the id.
        musicRoomId = device.getMusicRoomId();
        if (TextUtils.isEmpty(musicRoomId)) {
            viewModel.queryRoomNum(device.getZigbeeMac());
        } else {
            initList(viewModel.getGatewayMac(), device.getZigbeeMac(), musicRoomId);
            viewModel.getDeviceOpenFlag(device.getZigbeeMac(), musicRoomId);
            viewModel.getMusicSum(device.getZigbeeMac(), musicRoomId);
            viewModel.getVoiceSum(device.getZigbeeMac(), musicRoomId);
            viewModel.getVolume(device.getZigbeeMac(), musicRoomId);
            viewModel.getMusicInfo(device.getZigbeeMac(), musicRoomId);
        }
    }


    /**
     * 初始化列表
     */
    private void initList(String gatewayMac, String deviceMac, String roomId) {
        // Creates the voice-name list and both adapters, with second argument 0 for music and 1
        // for voice, all bound to one gateway, device and room. It must run once per screen: each
        // call adds another divider decoration to both RecyclerViews, and initRx reads voices ==
        // null as not yet built.
        voices = new ArrayList<>();
        musicRvAdapter = new MusicItemRVAdapter(mContext, 0, gatewayMac, deviceMac, roomId);
        voiceRvAdapter = new MusicItemRVAdapter(mContext, 1, gatewayMac, deviceMac, roomId);
        rvMusic.setLayoutManager(new LinearLayoutManager(mContext));
        rvVoice.setLayoutManager(new LinearLayoutManager(mContext));
        rvMusic.addItemDecoration(new DividerLinearItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, R.color.divider_gray));
        rvVoice.addItemDecoration(new DividerLinearItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, R.color.divider_gray));
        rvMusic.setAdapter(musicRvAdapter);
        rvVoice.setAdapter(voiceRvAdapter);
        srlMusic.setRefreshHeader(new ClassicsHeader(mContext));
        srlVoice.setRefreshHeader(new ClassicsHeader(mContext));
        // A music row tap sends the row position as a two-byte hex index, marks only that row
        // selected, and asks for music info 1000 ms later; the type 81 reply then sets the title
        // and selection from the device.
        musicRvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_device_offline1);
                    return;
                }
                //播放指定音乐
                viewModel.playThatMusic(device.getZigbeeMac(), musicRoomId, DataTypeUtil.setBytesLen(DataTypeUtil.decimalToHex(position), 2, false));
                for (int i = 0; i < musicRvAdapter.getDatas().size(); i++) {
                    musicRvAdapter.getData(i).setSelected(position == i);
                }
                musicRvAdapter.notifyDataSetChanged();
                ThreadPoolManager.instance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.getMusicInfo(device.getZigbeeMac(), musicRoomId);
                    }
                }, 1000, TimeUnit.MILLISECONDS);
            }
        });
        voiceRvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                    ToastUtils.showToast(R.string.devicedetail_device_offline1);
                    return;
                }
                //播放指定语音
                viewModel.playThatVoice(device.getZigbeeMac(), musicRoomId, DataTypeUtil.hexStringToByte(DataTypeUtil.decimalToHex(position)));
                // Only the tapped row stays selected. The row's name is requested only while it
                // still shows the placeholder 未知语音.
                for (int i = 0; i < voiceRvAdapter.getDatas().size(); i++) {
                    voiceRvAdapter.getData(i).setSelected(position == i);
                }
                voiceRvAdapter.notifyDataSetChanged();
                if ("未知语音".equals(voiceRvAdapter.getData(position).getTitle())) {
                    viewModel.getVoiceName(device.getZigbeeMac(), musicRoomId, DataTypeUtil.hexStringToByte(DataTypeUtil.decimalToHex(position)));
                }
            }
        });

        srlMusic.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                if (musicSum > musicRvAdapter.getDatas().size()) {
                    //如果音乐列表当前数量小于总数量
                    int count = musicSum - musicRvAdapter.getDatas().size();
                    // Adds at most five placeholder rows per load, numbered from the current size.
                    // With a total of 20 and 8 rows, it adds 5 (13), then 5 (18), then the last 2,
                    // and turns load-more off.
                    if (count > 5) {
                        for (int i = 0; i < 5; i++) {
                            musicRvAdapter.add(new MusicItemBean(musicRvAdapter.getDatas().size(), "未知歌手-未知歌曲"));
                        }
                        srlMusic.setEnableLoadMore(true);
                    } else {
                        for (int i = 0; i < count; i++) {
                            musicRvAdapter.add(new MusicItemBean(musicRvAdapter.getDatas().size(), "未知歌手-未知歌曲"));
                        }
                        srlMusic.setEnableLoadMore(false);
                    }
                }
                musicRvAdapter.notifyDataSetChanged();
                srlMusic.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                musicRvAdapter.clearAll();
                // Refresh empties the list and requests the total through MusicCommand, using the
                // gateway, device and room given to initList. When the total arrives in an 8C
                // reply, the empty list no longer matches it and is rebuilt.
                MusicCommand.getMusicSum(gatewayMac, deviceMac, roomId);
                srlMusic.finishRefresh(true);
            }
        });
        srlVoice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                if (voiceSum > voiceRvAdapter.getDatas().size()) {
                    //如果语音列表当前数量小于总数量
                    int count = voiceSum - voiceRvAdapter.getDatas().size();
                    // Same five-at-a-time paging as the music list, driven by voiceSum.
                    if (count > 5) {
                        for (int i = 0; i < 5; i++) {
                            voiceRvAdapter.add(new MusicItemBean(voiceRvAdapter.getDatas().size(), "未知语音"));
                        }
                        srlVoice.setEnableLoadMore(true);
                    } else {
                        for (int i = 0; i < count; i++) {
                            voiceRvAdapter.add(new MusicItemBean(voiceRvAdapter.getDatas().size(), "未知语音"));
                        }
                        srlVoice.setEnableLoadMore(false);
                    }
                }
                srlVoice.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                voiceRvAdapter.clearAll();
                // voices is cleared together with the rows, so names collected from 6F replies
                // start again at row 0.
                voices.clear();
                MusicCommand.getVoiceSum(gatewayMac, deviceMac, roomId);
                srlVoice.finishRefresh();
            }
        });
    }

}
