/*
 * Lets the user pick one track or one voice clip on a music device and hands a ready play command
 * back to the caller. The device comes in as an intent extra, and initData first gets its room id,
 * either from the stored device or by asking the device for it. Only after that are the two lists
 * built and their sizes requested. Replies arrive on the RxBus as RxMusicEvent objects: type 1
 * carries the room id, and type 2 carries a hex frame whose command code sets totals, placeholder
 * rows or titles. Each list starts with at most eight placeholder rows and grows five at a time on
 * load-more, and tapping a row ends the activity with RESULT_OK.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectmusic;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.MusicItemBean;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.command.music.MusicCommand;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMusicEvent;
import com.example.penn.gtjhome.ui.devicedetail.music.MusicItemRVAdapter;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SelectMusicActivity extends BaseTitleActivity {

    public static final String TAG = "--MUSIC---";
    @BindView(R.id.tv_music_num)
    TextView tvMusicNum;
    @BindView(R.id.line_music)
    View lineMusic;
    @BindView(R.id.ll_music)
    LinearLayout llMusic;
    @BindView(R.id.tv_voice_num)
    TextView tvVoiceNum;
    @BindView(R.id.line_voice)
    View lineVoice;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.hide_title)
    LinearLayout hideTitle;
    @BindView(R.id.rv_music)
    RecyclerView rvMusic;
    @BindView(R.id.srl_music)
    SmartRefreshLayout srlMusic;
    @BindView(R.id.rv_voice)
    RecyclerView rvVoice;
    @BindView(R.id.srl_voice)
    SmartRefreshLayout srlVoice;
    @BindView(R.id.rl_music_voice)
    RelativeLayout rlMusicVoice;

    /**
     * Device being configured, read from the "smart_execute" extra; every handler below
     * dereferences it, so the intent must carry it.
     */
    private Device device;
    private SelectMusicViewModel viewModel;
    /**
     * Room id used in every query and play command; it comes from the stored device or from a type
     * 1 reply, and it is matched against the room field of each type 2 frame.
     */
    private String musicRoomId;
    private MusicItemRVAdapter musicRvAdapter;
    /**
     * Titles of voice clips already resolved, in the order their 6F frames arrived, so entry i
     * names row i of voiceRvAdapter. It stays null until initList runs, which lets the type 1
     * handler build the lists only once.
     */
    private List<String> voices;
    private MusicItemRVAdapter voiceRvAdapter;
    /**
     * Totals taken from the latest count frames; load-more compares them with the adapter's
     * current row count.
     */
    private int musicSum;
    private int voiceSum;
    /**
     * Kept so onDestroy can end the RxBus subscription.
     */
    private Disposable musicDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_music;
    }

    @Override
    protected void preInitView() {
        // Runs before the views are set up, so device is already set when initRx and initData use
        // it.
        device = getIntent().getParcelableExtra("smart_execute");
    }

    @Override
    protected void initView() {
        setTitleName("选择音乐");
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectMusicViewModel.class);
    }

    @Override
    protected void initRx() {
        // Events are moved to the main thread, so the handler below can update the views and
        // adapters directly.
        musicDisposable = RxBus.getRxBus().toFlowable(RxMusicEvent.class)
                .compose(RxTransformer.observeOnToMainF())
                .subscribe(new Consumer<RxMusicEvent>() {
                    @Override
                    public void accept(final RxMusicEvent rxMusicEvent) {
                        // Events are broadcast for every device, so those with another ZigBee MAC
                        // are dropped.
                        if (!rxMusicEvent.getZigBeeMac().equals(device.getZigbeeMac())) {
                            return;
                        }
                        // Type 1 holds the room id. It is saved on the device and persisted, so
                        // the next visit can skip the room query in getRoomId.
                        if (rxMusicEvent.getType() == 1) {
                            musicRoomId = rxMusicEvent.getContent();
                            device.setMusicRoomId(musicRoomId);
                            viewModel.updateDevice(device);

                            // The lists are built only on the first room reply; a repeated reply
                            // only asks for the totals again.
                            if (voices == null) {
                                initList(viewModel.getGatewayMac(), device.getZigbeeMac(), musicRoomId);
                            }

                            // The two count requests run off the main thread so that the 300 ms
                            // pause between them does not block the UI.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        viewModel.getMusicSum(device.getZigbeeMac(), musicRoomId);
                                        Thread.sleep(300);
                                        viewModel.getVoiceSum(device.getZigbeeMac(), musicRoomId);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        } else if (rxMusicEvent.getType() == 2) {
                            // The first four characters are skipped, and every offset below counts
                            // from that point in cmdChangeStr.
                            int macIndex = 4;
                            try {
                                String cmdChangeStr = rxMusicEvent.getContent().substring(macIndex);
                                int cmdStrLen = cmdChangeStr.length();
                                // Characters 2 to 17 hold the 16-character MAC of the device that
                                // sent the frame.
                                String currentMac = cmdChangeStr.substring(2, 18);
                                //如果与当前设备不符，则返回
                                if (!currentMac.equals(device.getZigbeeMac())) {
                                    return;
                                }
                                //房间号开始的index
                                int roomIndex = 38;
                                String roomId = cmdChangeStr.substring(roomIndex, roomIndex + 4);
                                // throws if the room id is not valid hex
                                Integer.valueOf(roomId, 16);
                                //如果与当前房间号不符，则返回
                                if (!musicRoomId.equals(roomId)) {
                                    return;
                                }
                                // The two characters at offset 44 select the reply kind; codes not
                                // listed fall to default and are ignored.
                                String musicCmd = cmdChangeStr.substring(44, 46);
                                switch (musicCmd) {
                                    case "8C":
                                        Log.e(TAG, "音乐列表反馈：" + cmdChangeStr);
                                        // The count is two hex characters. For example, "0C" gives
                                        // 12, which shows 8 placeholder rows and turns load-more
                                        // on for the remaining 4.
                                        musicSum = DataTypeUtil.hexToDecimal(cmdChangeStr.substring(46, 48));
                                        tvMusicNum.setText("音乐列表(" + musicSum + ")");
                                        int currentMusicSum;
                                        // The list is rebuilt only when the total changed, so a
                                        // repeated count reply keeps any titles already filled in.
                                        if (musicSum != musicRvAdapter.getDatas().size()) {
                                            musicRvAdapter.clearAll();
                                            if (musicSum > 8) {
                                                currentMusicSum = 8;
                                            } else {
                                                currentMusicSum = musicSum;
                                            }
                                            for (int i = 0; i < currentMusicSum; i++) {
                                                // Each placeholder carries its row index, which is
                                                // later turned into the play command when the row is
                                                // tapped.
                                                musicRvAdapter.add(new MusicItemBean(i, "未知歌手-未知歌曲"));
                                            }
                                            if (musicSum > 8) {
                                                srlMusic.setEnableLoadMore(true);
                                            } else {
                                                srlMusic.setEnableLoadMore(false);
                                            }
                                            musicRvAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case "61":
                                        Log.e("测试", "语音列表反馈：" + cmdChangeStr);
                                        voiceSum = DataTypeUtil.hexToDecimal(cmdChangeStr.substring(46, 48));
                                        tvVoiceNum.setText("语音列表(" + voiceSum + ")");
                                        int currentVoiceSum;
                                        if (voiceSum != voiceRvAdapter.getDatas().size()) {
                                            voiceRvAdapter.clearAll();
                                            // Resolved titles are cleared along with the rows, so
                                            // later 6F frames fill rows again starting from row 0.
                                            voices.clear();
                                            if (voiceSum > 8) {
                                                currentVoiceSum = 8;
                                            } else {
                                                currentVoiceSum = voiceSum;
                                            }
                                            for (int i = 0; i < currentVoiceSum; i++) {
                                                voiceRvAdapter.add(new MusicItemBean(i, "未知语音"));
                                            }
                                            if (voiceSum > 8) {
                                                srlVoice.setEnableLoadMore(true);
                                            } else {
                                                srlVoice.setEnableLoadMore(false);
                                            }
                                            voiceRvAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case "6F":
                                        //如果list不包含这条语音，就加入并更新标题
                                        String nameStr = cmdChangeStr.substring(36, cmdChangeStr.length() - 2);
                                        String voiceTitle = nameStr.substring(10, nameStr.length() - 4);
                                        byte[] titleBytes = DataTypeUtil.hexStringToBytes(voiceTitle);
                                        //最终结果
                                        String resultTitle = new String(titleBytes, "utf-8");
                                        String realTitle = resultTitle.substring(resultTitle.lastIndexOf("/") + 1, resultTitle.length());
                                        String fileType = realTitle.substring(realTitle.length() - 4, realTitle.length());
                                        if (".txt".equals(fileType)) {
                                            realTitle = realTitle.substring(0, realTitle.length() - 4);
                                        }
                                        // A title already in voices is ignored. A new title names
                                        // the next unnamed row, at index voices.size() - 1.
                                        if (!voices.contains(realTitle)) {
                                            voices.add(realTitle);
                                            int index = voices.size() - 1;
                                            MusicItemBean voiceItemBean = voiceRvAdapter.getData(index);
                                            voiceItemBean.setTitle(realTitle);
                                            voiceRvAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case "83":
                                        // The row index is four hex characters, so "0003" selects
                                        // row 3. The title is hex from offset 50 up to the last
                                        // eight characters, decoded as UTF-8.
                                        int musicPlayIndex = DataTypeUtil.hexToDecimal(cmdChangeStr.substring(46, 50));
                                        try {
                                            MusicItemBean musicItemBean = musicRvAdapter.getData(musicPlayIndex);
                                            musicItemBean.setTitle(new String(DataTypeUtil.hexStringToBytes(cmdChangeStr.substring(50, cmdStrLen - 8)), "utf-8"));
                                            musicRvAdapter.notifyDataSetChanged();
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The lists and the queries wait for the room id, which getRoomId either reads or requests.
     */
    @Override
    protected void initData() {
        //先获取房间号
        getRoomId();
    }

    @Override
    protected void onDestroy() {
        // The subscription is disposed before super.onDestroy so that no later event touches views
        // of a destroyed activity.
        if (musicDisposable != null && !musicDisposable.isDisposed()) {
            musicDisposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    protected void bindListener() {
        // The two headers act as tabs. Each one colours its own count text, shows its own refresh
        // layout and hides the other, so only one list is visible at a time.
        llMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    }

    private void initList(final String gatewayMac, final String zigbeeMac, final String roomId) {
        voices = new ArrayList<>();
        // Both lists share one adapter class and differ only in the second argument, 0 for music
        // and 1 for voice, plus the gateway, MAC and room captured here.
        musicRvAdapter = new MusicItemRVAdapter(mContext, 0, gatewayMac, zigbeeMac, roomId);
        voiceRvAdapter = new MusicItemRVAdapter(mContext, 1, gatewayMac, zigbeeMac, roomId);
        rvMusic.setLayoutManager(new LinearLayoutManager(mContext));
        rvVoice.setLayoutManager(new LinearLayoutManager(mContext));
        rvMusic.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray));
        rvVoice.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray));
        rvMusic.setAdapter(musicRvAdapter);
        rvVoice.setAdapter(voiceRvAdapter);
        srlMusic.setRefreshHeader(new ClassicsHeader(mContext));
        srlVoice.setRefreshHeader(new ClassicsHeader(mContext));

        musicRvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's position is converted to hex and passed through setBytesLen
                // with length 2 before it goes into the music play command.
                String hexIndex = DataTypeUtil.setBytesLen(DataTypeUtil.decimalToHex(position), 2, false);
                String cmd = viewModel.playThatMusicCmd(device.getZigbeeMac(), musicRoomId, hexIndex);
                // The caller receives an execute-device bean whose description is "播放" plus the
                // row title and whose cmd is the command built above.
                SmartExecuteDeviceBean smartExecuteDeviceBean = viewModel.getEmptyExecuteDevice(device, 1);
                smartExecuteDeviceBean.setStateDes("播放" + musicRvAdapter.getData(position).getTitle());
                smartExecuteDeviceBean.setCmd(cmd);
                Intent intent = new Intent();
                intent.putExtra("device", smartExecuteDeviceBean);
                // The built command goes back to the caller under the key "device".
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        voiceRvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For voice, the position is converted to a single byte rather than the two-byte
                // form used for music.
                String hexIndex = DataTypeUtil.decimalToHex(position);
                byte hexBytes = DataTypeUtil.hexStringToByte(hexIndex);
                String cmd = viewModel.playThatVoiceCmd(device.getZigbeeMac(), musicRoomId, hexBytes);
                SmartExecuteDeviceBean smartExecuteDeviceBean = viewModel.getEmptyExecuteDevice(device, 1);
                smartExecuteDeviceBean.setStateDes("播放" + voiceRvAdapter.getData(position).getTitle());
                smartExecuteDeviceBean.setCmd(cmd);
                Intent intent = new Intent();
                // As with music, the result goes back under the key "device".
                intent.putExtra("device", smartExecuteDeviceBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Load-more adds up to five placeholders. With musicSum 20 and 8 rows it adds 5 (13), then
        // 5 (18), then the last 2 (20), and it turns load-more off on that final step.
        srlMusic.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (musicSum > musicRvAdapter.getDatas().size()) {
                    int lastIndex = musicRvAdapter.getDatas().size();
                    int more = musicSum - lastIndex;
                    if (more > 5) {
                        for (int i = 0; i < 5; i++) {
                            musicRvAdapter.add(new MusicItemBean(musicRvAdapter.getDatas().size(), "未知歌手-未知歌曲"));
                        }
                        srlMusic.setEnableLoadMore(true);
                    } else {
                        for (int i = 0; i < more; i++) {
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
                // Refresh empties the list and asks for the total again. The 8C reply then
                // rebuilds the rows, because 0 rows differs from any non-zero total.
                musicRvAdapter.clearAll();
                MusicCommand.getMusicSum(gatewayMac, zigbeeMac, roomId);
                srlMusic.finishRefresh(true);
            }
        });

        srlVoice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The voice list grows in the same five-at-a-time steps as the music list.
                if (voiceSum > voiceRvAdapter.getDatas().size()) {
                    int lastIndex = voiceRvAdapter.getDatas().size();
                    int more = voiceSum - lastIndex;
                    if (more > 5) {
                        for (int i = 0; i < 5; i++) {
                            voiceRvAdapter.add(new MusicItemBean(voiceRvAdapter.getDatas().size(), "未知语音"));
                        }
                        srlVoice.setEnableLoadMore(true);
                    } else {
                        for (int i = 0; i < more; i++) {
                            voiceRvAdapter.add(new MusicItemBean(voiceRvAdapter.getDatas().size(), "未知语音"));
                        }
                        srlVoice.setEnableLoadMore(false);
                    }
                }
                srlVoice.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resolved titles are cleared too, so the 6F frames that follow the fresh 61 reply
                // rename rows from row 0.
                voiceRvAdapter.clearAll();
                voices.clear();
                MusicCommand.getVoiceSum(gatewayMac, zigbeeMac, roomId);
                srlVoice.finishRefresh();
            }
        });
    }

    private void getRoomId() {
        musicRoomId = device.getMusicRoomId();
        // Without a stored room id, only the room query is sent; its type 1 reply in initRx builds
        // the lists and requests the totals.
        if (TextUtils.isEmpty(musicRoomId)) {
            //没有拿到房间号就去查询
            //发送获取房间号指令
            viewModel.queryRoomNum(device.getZigbeeMac());
        } else {
            // With a known room id, the lists are built at once, then the state, both totals, the
            // volume and the current track are all requested.
            initList(viewModel.getGatewayMac(), device.getZigbeeMac(), musicRoomId);
            //查询音乐情况
            viewModel.getDeviceOpenFlag(device.getZigbeeMac(), musicRoomId);
            //查询音乐列表总数
            viewModel.getMusicSum(device.getZigbeeMac(), musicRoomId);
            //查询语音列表总数
            viewModel.getVoiceSum(device.getZigbeeMac(), musicRoomId);
            //查询音量大小
            viewModel.getVolume(device.getZigbeeMac(), musicRoomId);
            //查询当前播放列表正在播放哪一首歌
            viewModel.getMusicInfo(device.getZigbeeMac(), musicRoomId);
        }
    }

}
