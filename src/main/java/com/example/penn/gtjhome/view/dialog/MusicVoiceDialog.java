/*
 * Shows a bottom-anchored, non-cancelable dialog with two pull-to-refresh lists, one of music
 * tracks and one of voice entries, for the gateway MAC, device MAC and room id given to
 * newInstance. Pulling to refresh clears a list and issues a MusicCommand count request. Results
 * are applied only through the public setters: setMusicSum and setVoiceSum rebuild the rows with
 * placeholder titles, and setMusic, setCurrentMusic, setVoice and setSelectVoice fill in titles.
 * Loading more appends placeholder rows five at a time until the stored count is reached.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.MusicItemBean;
import com.example.penn.gtjhome.command.music.MusicCommand;
import com.example.penn.gtjhome.ui.devicedetail.music.MusicItemRVAdapter;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MusicVoiceDialog extends DialogFragment {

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

  private OnResponseListener onResponseListener;
  private MusicItemRVAdapter musicRvAdapter;
  private MusicItemRVAdapter voiceRvAdapter;
  private String gatewayMac;
  private String deviceMac;
  private String roomId;
  /**
   * These rows back the two lists. A row's index field equals its position, because rows are only
   * appended using the current size or rebuilt from 0.
   */
  private List<MusicItemBean> musicList = new ArrayList<>();
  private List<MusicItemBean> voiceList = new ArrayList<>();
  /**
   * Holds voice names in the order setVoice first saw them, and position i of voices names row i
   * of voiceList.
   */
  private List<String> voices = new ArrayList<>();
  /**
   * These are the totals last given to setMusicSum and setVoiceSum, and load-more paging stops at
   * them.
   */
  private int musicSum;
  private int voiceSum;

  public static MusicVoiceDialog newInstance(String gatewayMac, String deviceMac, String roomId) {
    Bundle bundle = new Bundle();
    MusicVoiceDialog musicVoiceDialog = new MusicVoiceDialog();
    bundle.putString("gatewayMac", gatewayMac);
    bundle.putString("deviceMac", deviceMac);
    bundle.putString("roomId", roomId);
    musicVoiceDialog.setArguments(bundle);
    return musicVoiceDialog;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_music_voice, null);
    ButterKnife.bind(this, contentView);

    // Arguments are read before initView because the adapters are built with these three values.
    // Without arguments the values stay null.
    Bundle bundle = getArguments();
    if (bundle != null) {
      gatewayMac = bundle.getString("gatewayMac");
      deviceMac = bundle.getString("deviceMac");
      roomId = bundle.getString("roomId");
    }
    initView();
    bindListener();

    builder.setView(contentView);
    AlertDialog alertDialog = builder.create();
    Window window = alertDialog.getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
    }
    alertDialog.setCancelable(false);
    alertDialog.setCanceledOnTouchOutside(false);
    return alertDialog;
  }

  private void initView() {
    // The second argument, 0 here and 1 for the voice list, is the only difference between the two
    // adapters.
    musicRvAdapter = new MusicItemRVAdapter(getContext(), 0, gatewayMac, deviceMac, roomId);
    voiceRvAdapter = new MusicItemRVAdapter(getContext(), 1, gatewayMac, deviceMac, roomId);
    rvMusic.setLayoutManager(new LinearLayoutManager(getContext()));
    rvVoice.setLayoutManager(new LinearLayoutManager(getContext()));
    rvMusic.addItemDecoration(new DividerLinearItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.color.divider_gray));
    rvVoice.addItemDecoration(new DividerLinearItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.color.divider_gray));
    rvMusic.setAdapter(musicRvAdapter);
    rvVoice.setAdapter(voiceRvAdapter);
  }

  private void bindListener() {
    srlMusic.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pages in at most five placeholder rows. With musicSum 20 and 8 rows loaded, diff 12 adds
        // 5 rows (13), then 5 more (18), then diff 2 adds 2 (20) and disables load more. When
        // nothing is left the list is only redrawn.
        if (musicSum > musicList.size()) {
          int diff = musicSum - musicList.size();
          if (diff > 5) {
            for (int i = 0; i < 5; i++) {
              musicList.add(new MusicItemBean(musicList.size(), "未知歌手-未知歌曲"));
            }
          } else {
            for (int i = 0; i < diff; i++) {
              musicList.add(new MusicItemBean(musicList.size(), "未知歌手-未知歌曲"));
            }
            srlMusic.setEnableLoadMore(false);
          }
        }
        musicRvAdapter.notifyDataSetChanged();
        srlMusic.finishLoadMore(true);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Emptying the list first makes the next setMusicSum count differ from the list size, so
        // that call rebuilds the rows. The refresh indicator finishes without waiting for that
        // count.
        musicList.clear();
        MusicCommand.getMusicSum(gatewayMac, deviceMac, roomId);
        srlMusic.finishRefresh(true);
      }
    });
    srlVoice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (voiceSum > voiceList.size()) {
          int diff = voiceSum - voiceList.size();
          if (diff > 5) {
            for (int i = 0; i < 5; i++) {
              voiceList.add(new MusicItemBean(voiceList.size(), "未知语音"));
            }
          } else {
            for (int i = 0; i < diff; i++) {
              voiceList.add(new MusicItemBean(voiceList.size(), "未知语音"));
            }
            srlVoice.setEnableLoadMore(false);
          }
        }
        voiceRvAdapter.notifyDataSetChanged();
        srlVoice.finishLoadMore(true);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        voiceList.clear();
        // voices is cleared too, so that setVoice maps names onto rows from 0 again.
        voices.clear();
        MusicCommand.getVoiceSum(gatewayMac, deviceMac, roomId);
        srlVoice.finishRefresh();
      }
    });
  }

  /**
   * Rebuilds only when the count differs from the loaded row count, so repeating the same total
   * keeps titles already set. The first page holds up to 8 rows: sum 3 gives 3 rows with load more
   * off, and sum 20 gives 8 rows with load more on.
   */
  public void setMusicSum(int sum) {
    this.musicSum = sum;
    tvMusicNum.setText("音乐列表" + "(" + sum + ")");
    if (sum != musicList.size()) {
      musicList.clear();
      int num = sum > 8 ? 8 : sum;
      for (int i = 0; i < num; i++) {
        musicList.add(new MusicItemBean(i, "未知歌手-未知歌曲"));
      }
      if (sum > 8) {
        srlMusic.setEnableLoadMore(true);
      } else {
        srlMusic.setEnableLoadMore(false);
      }
      musicRvAdapter.notifyDataSetChanged();
    }
  }

  public void setVoiceSum(int sum) {
    this.voiceSum = sum;
    tvVoiceNum.setText("语音列表" + "(" + sum + ")");
    // Follows the same rule as setMusicSum, and empties voices along with the rows so name
    // positions restart at 0.
    if (sum != voiceList.size()) {
      voiceList.clear();
      voices.clear();
      int num = sum > 8 ? 8 : sum;
      for (int i = 0; i < num; i++) {
        voiceList.add(new MusicItemBean(i, "未知语音"));
      }
      if (sum > 8) {
        srlVoice.setEnableLoadMore(true);
      } else {
        srlVoice.setEnableLoadMore(false);
      }
      voiceRvAdapter.notifyDataSetChanged();
    }
  }

  /**
   * A name already seen is ignored. A new name titles the row matching its arrival order, so the
   * third distinct name titles row 2, and voiceList must already hold that many rows or get
   * throws.
   */
  public void setVoice(String voice) {
    if (!voices.contains(voice)) {
      voices.add(voice);
      int pos = voices.size() - 1;
      voiceList.get(pos).setTitle(voice);
      voiceRvAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Finds the row whose stored name equals id and replaces its title with a name decoded from msg.
   * An id not in voices changes nothing.
   */
  public void setSelectVoice(String id, String msg) {
    for (int i = 0; i < voices.size(); i++) {
      if (voices.get(i).equals(id)) {
        // Keeps msg without its first 10 and last 4 characters, so msg needs at least 14
        // characters.
        String info = msg.substring(10, msg.length() - 4);
        try {
          info = new String(DataTypeUtil.hexStringToBytes(info), "utf-8");
          // Keeps the text after the last slash, or all of it when there is no slash, then drops a
          // trailing .txt. The tail check needs at least 4 characters.
          info = info.substring(info.lastIndexOf("/") + 1, info.length());
          String type = info.substring(info.length() - 4, info.length());
          if (".txt".equals(type)) {
            info = info.substring(0, info.length() - 4);
          }
          voiceList.get(i).setTitle(info);
          voiceRvAdapter.notifyDataSetChanged();
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

  @Override
  public void show(@NonNull FragmentManager manager, @Nullable String tag) {
    // Ignores show while the fragment is already attached, so it is not added twice.
    if (isAdded()) {
      return;
    }
    super.show(manager, tag);
  }

  /**
   * pos must index an existing row, because no range check is made here.
   */
  public void setMusic(int pos, String music) {
    musicList.get(pos).setTitle(music);
    musicRvAdapter.notifyDataSetChanged();
  }

  public void setCurrentMusic(int pos, String[] info) {
    // Positions beyond the loaded rows are ignored. Otherwise info[0] and info[1] are joined with
    // a hyphen into the title, and pos becomes the only selected row.
    if(pos < musicList.size()){
      musicList.get(pos).setTitle(info[0] + "-" + info[1]);
      for (int i = 0; i < musicList.size(); i++) {
        musicList.get(i).setSelected(pos == i);
      }
      musicRvAdapter.notifyDataSetChanged();
    }
  }

  public void setOnResponseListener(OnResponseListener onResponseListener) {
    this.onResponseListener = onResponseListener;
  }

  public interface OnResponseListener {

  }
}
