/*
 * Shows a curtain's timers as list rows. Each row decodes the timer's weekday bitmask into day
 * numbers, formats the time with the action, and sets the switch from the enable flag. Toggling a
 * switch does one of two things. In a shared home it only shows a no-permission toast. Otherwise,
 * if a listener is set, it writes the new enable flag into the item, redraws the list and notifies
 * the listener. Timers whose week value is zero or less show "未设置" with the time and the switch
 * hidden.
 */
package com.example.penn.gtjhome.ui.devicedetail.curtaindevice.wificurtain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.mqtt.MqttWifiCurtain;
import com.example.penn.gtjhome.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiCurtainTimerRVAdapter extends BaseRVAdapter<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean,
    WifiCurtainTimerRVAdapter.WifiCurtainTimerViewHolder> {
  /**
   * Set through setSharedHome. When true, switch toggles never change the data and only show a
   * toast.
   */
  private boolean isSharedHome = false;
  private OnSwitchEnableListener enableListener;

  public WifiCurtainTimerRVAdapter(Context context) {
    super(context);
  }

  public void setEnableListener(OnSwitchEnableListener enableListener) {
    this.enableListener = enableListener;
  }

  public void setSharedHome(boolean sharedHome) {
    isSharedHome = sharedHome;
  }

  @Override
  public WifiCurtainTimerViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
    View view = mLayoutInflater.inflate(R.layout.item_wifi_curtain_timer_rv, parent, false);
    return new WifiCurtainTimerViewHolder(view);
  }

  @Override
  public void onBindListViewHolder(WifiCurtainTimerViewHolder holder, final int position) {
    MqttWifiCurtain.Timer.TimerBean.TimerArrayBean timerArrayBean = getData(position);
    // A week value of zero or below means no day is selected, so the row takes the else branch.
    if (timerArrayBean.getWeek() > 0) {
      List<String> week = new ArrayList<>();
      // Bit 0x01 is day 1 through bit 0x40 for day 7, and higher bits are ignored. For example,
      // week 0x15 (1 + 4 + 16) yields days 1, 3 and 5, shown as 每周(1、3、5).
      if ((timerArrayBean.getWeek() & 0x01) == 0x01) {
        week.add("1");
      }
      if ((timerArrayBean.getWeek() & 0x02) == 0x02) {
        week.add("2");
      }
      if ((timerArrayBean.getWeek() & 0x04) == 0x04) {
        week.add("3");
      }
      if ((timerArrayBean.getWeek() & 0x08) == 0x08) {
        week.add("4");
      }
      if ((timerArrayBean.getWeek() & 0x10) == 0x10) {
        week.add("5");
      }
      if ((timerArrayBean.getWeek() & 0x20) == 0x20) {
        week.add("6");
      }
      if ((timerArrayBean.getWeek() & 0x40) == 0x40) {
        week.add("7");
      }
      StringBuilder weekBuilder = new StringBuilder();
      for (int i = 0; i < week.size(); i++) {
        weekBuilder.append(week.get(i));
        if (i < week.size() - 1) {
          weekBuilder.append("、");
        }
      }
      holder.tvWeek.setText("每周(" + weekBuilder.toString() + ")");
      holder.tvTimeAndOption.setVisibility(View.VISIBLE);
      holder.sbSwitch.setVisibility(View.VISIBLE);
      StringBuilder timeBuilder = new StringBuilder();
      // Each field is padded to two digits by prepending 0 when it is below 10, so hour 7 prints
      // "07". A negative value prints "00", because both the pad and the value become 0.
      timeBuilder.append(timerArrayBean.getHour() < 10 ? 0 : "");
      timeBuilder.append(timerArrayBean.getHour() < 0 ? 0 : timerArrayBean.getHour());
      timeBuilder.append(":");
      timeBuilder.append(timerArrayBean.getMinute() < 10 ? 0 : "");
      timeBuilder.append(timerArrayBean.getMinute() < 0 ? 0 : timerArrayBean.getMinute());
      timeBuilder.append(":");
      timeBuilder.append(timerArrayBean.getSecond() < 10 ? 0 : "");
      timeBuilder.append(timerArrayBean.getSecond() < 0 ? 0 : timerArrayBean.getSecond());
      timeBuilder.append("   ");
      // For type 2, controlState is an open percentage: above 0 prints 打开N%, otherwise 关闭. For
      // type 1, it is a command: 0 closes, 1 opens 100%, 2 stops. Any other type or state adds
      // nothing after the time.
      if (timerArrayBean.getControlType() == 2) {
        if (timerArrayBean.getControlState() > 0) {
          timeBuilder.append("打开");
          timeBuilder.append(timerArrayBean.getControlState());
          timeBuilder.append("%");
        } else {
          timeBuilder.append("关闭");
        }
      } else if (timerArrayBean.getControlType() == 1) {
        switch (timerArrayBean.getControlState()) {
          case 0:
            timeBuilder.append("关闭");
            break;
          case 1:
            timeBuilder.append("打开");
            timeBuilder.append(100);
            timeBuilder.append("%");
            break;
          case 2:
            timeBuilder.append("停止");
            break;
        }
      }
      holder.tvTimeAndOption.setText(timeBuilder.toString());
      // The switch is on only when enable is exactly 1.
      holder.sbSwitch.setOpened(timerArrayBean.getEnable() == 1);
    } else {
      holder.tvWeek.setText("未设置");
      holder.tvTimeAndOption.setVisibility(View.GONE);
      holder.sbSwitch.setVisibility(View.GONE);
    }
    // The listener is replaced on every bind and uses the position this row was bound with, so
    // getData(position) refers to the item at that index.
    holder.sbSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
      @Override
      public void toggleToOn(SwitchView switchView) {
        // When the home is not shared and no listener is set, nothing happens and the item's
        // enable flag is left as it was.
        if (isSharedHome) {
          ToastUtils.showToast(R.string.app_common_no_permission);
        } else if(enableListener != null) {
          // The item is updated before notifyDataSetChanged so the rebind shows the new state. The
          // listener gets no arguments and must read the changed item from the adapter's data
          // itself.
          getData(position).setEnable(1);
          notifyDataSetChanged();
          enableListener.onSwitchEnable();
        }
      }

      @Override
      public void toggleToOff(SwitchView switchView) {
        if (isSharedHome) {
          ToastUtils.showToast(R.string.app_common_no_permission);
        } else if (enableListener != null) {
          // Mirrors toggleToOn, but stores 0 for off.
          getData(position).setEnable(0);
          notifyDataSetChanged();
          enableListener.onSwitchEnable();
        }
      }
    });
  }

  /**
   * The constructor fills the annotated fields through ButterKnife.bind on the item view.
   */
  static class WifiCurtainTimerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_time_and_option)
    TextView tvTimeAndOption;
    @BindView(R.id.sb_switch)
    SwitchView sbSwitch;

    WifiCurtainTimerViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Called after a timer's enable flag has been changed in the adapter's data.
   */
  public interface OnSwitchEnableListener {
    void onSwitchEnable();
  }
}
