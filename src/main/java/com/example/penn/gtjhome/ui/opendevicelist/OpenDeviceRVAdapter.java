/*
 * Renders each Device as a grid cell with its name, an icon, status text and optional offline and
 * warning badges. onBindListViewHolder first resets the badges, alpha, text and text size that a
 * recycled holder may still carry. It then fills in status only for devices whose type is 1. A
 * 0FBE/02 device shows the time since its last switch; any other device shows off-network, offline
 * or its switch state through setDeviceSwitchState. setDeviceState maps odIndex, deviceType and
 * productType to alarm, SOS, loose, temperature and humidity, or switch labels, using the two
 * alarm helpers. Green #3FC8A2 marks active states, grey #999999 neutral ones, red #FF3D55
 * off-network and SOS, and orange #F5A623 the loose state.
 */
package com.example.penn.gtjhome.ui.opendevicelist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.google.gson.Gson;

public class OpenDeviceRVAdapter extends BaseRVAdapter<Device, OpenDeviceRVAdapter.RoomDeviceViewHolder> {

    public OpenDeviceRVAdapter(Context context) {
        super(context);
    }

    @Override
    public RoomDeviceViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_device_rv, parent, false);
        return new RoomDeviceViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(RoomDeviceViewHolder holder, int position) {
        final Device device = getData(position);
        if (device == null) {
            return;
        }
        holder.tvDeviceName.setText(device.getName());
        // The icon is looked up by resource name, so an imgUrl of abc resolves the mipmap
        // icon_abc.
        String imgName = "icon_" + device.getImgUrl();
        int resId = ResUtil.getResourceID(mContext, "mipmap", imgName);
        ImageManager.loadResImage(mContext, holder.ivDevice, resId);
        // A recycled holder keeps the previous device's badges, alpha and status, so all of them
        // are reset before any branch runs. Devices whose type is not 1 end with an empty status.
        holder.ivWarn.setVisibility(View.GONE);
        holder.ivOffline.setVisibility(View.GONE);
        holder.llItem.setAlpha(1f);
        holder.tvDeviceStatus.setText("");
        holder.tvDeviceStatus.setTextSize(11);
        if (device.getType() == 1) {
            if (device.getOdIndex().equals("0FBE") && device.getDeviceType().equals("02")) {
                // Math.abs keeps the label non-negative if switchTime is later than the current
                // phone time.
                long diff = Math.abs(System.currentTimeMillis() - device.getSwitchTime());
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                // Example: a diff of 5,400,000 ms (90 minutes) is over an hour, and integer
                // division gives 5,400,000 / 3,600,000 = 1 hour. A diff of 1,800,000 ms shows 30
                // minutes. Exactly one hour is not greater than the limit, so it falls to the
                // minutes branch and shows 60.
                if (diff > 60 * 60 * 1000) {
                    int diffHours = (int) (diff / (60 * 60 * 1000));
                    holder.tvDeviceStatus.setText(diffHours + "小时前");
                } else {
                    int diffMinutes = (int) (diff / (60 * 1000));
                    holder.tvDeviceStatus.setText(diffMinutes + "分钟前");
                }

            } else {
                // time since the last report after which the device counts as offline
                long s;
                // This test uses contains rather than equals, so any odIndex containing 0FBE gets
                // the 15,000,000 ms (250 minute) threshold. Every other odIndex gets 4,200,000 ms
                // (70 minutes).
                if (device.getOdIndex().contains("0FBE")) {
                    s = 5000 * 60 * 50L;
                } else {
                    s = 70 * 60 * 1000L;
                }
                // The lwbz flag takes precedence over staleness, and only a device that is neither
                // flagged nor stale shows its switch state.
                if (device.getLwbz() == 1) {
                    holder.ivOffline.setVisibility(View.VISIBLE);
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_off_network));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#FF3D55"));
                } else if (device.getNowTime() - device.getSwitchTime() > s) {
                    holder.ivOffline.setVisibility(View.VISIBLE);
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_offline));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.ivOffline.setVisibility(View.GONE);
                    setDeviceSwitchState(device.getSwitchState(), holder);
                }
            }
        }
    }

    /**
     * actions holds JSON that is parsed into an ActionBean. When Gson yields null, for example for
     * null or empty actions, an empty bean is used instead, so the helpers below always receive a
     * bean.
     */
    private void setDeviceState(Device device, RoomDeviceViewHolder holder) {
        String actions = device.getActions();
        ActionBean actionBean = new Gson().fromJson(actions, ActionBean.class);
        if (actionBean == null) {
            actionBean = new ActionBean();
        }
        // An odIndex that matches no case leaves the holder's status exactly as it was before this
        // call.
        switch (device.getOdIndex()) {
            case "0FAA":
                // For 0FAA/09 the alarm is read from switchState, not from the actions JSON.
                if (device.getDeviceType().equals("09")) {
                    if (!TextUtils.isEmpty(device.getSwitchState()) && device.getSwitchState().equals("01")) {
                        holder.ivWarn.setVisibility(View.VISIBLE);
                        ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_device);
                        holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_alarm));
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
                    } else {
                        holder.ivWarn.setVisibility(View.GONE);
                        holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                    }
                } else if (device.getDeviceType().equals("8A")) {
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                } else if (device.getDeviceType().equals("81")) {
                    // For productType 05 the SOS state is checked first, and only when it is not
                    // 01 does the human alarm helper decide. Other 0FAA/81 product types use the
                    // plain alarm helper.
                    if (device.getProductType().equals("05")) {
                        if (!TextUtils.isEmpty(actionBean.getSosState()) && actionBean.getSosState().equals("01")) {
                            holder.ivWarn.setVisibility(View.VISIBLE);
                            ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_sos);
                            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_sos));
                            holder.tvDeviceStatus.setTextColor(Color.parseColor("#FF3D55"));
                        } else {
                            setDeviceAlarmHumanState(actionBean, holder);
                        }
                    } else {
                        setDeviceAlarmState(actionBean, holder);
                    }
                }
                break;
            case "0FAB":
                setDeviceSwitchState(device.getSwitchState(), holder);
                break;
            case "0FB4":
                // 0FB4/01 shows temperature and humidity from the actions JSON, substituting 0 for
                // empty values. A percent sign is appended and the text size drops to 10.
                if (device.getDeviceType().equals("01")) {
                    if (actionBean != null) {
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                        holder.tvDeviceStatus.setText(String.format(mContext.getString(R.string.room_device_states_tem_and_humidity),
                                TextUtils.isEmpty(actionBean.getTemp()) ? "0" : actionBean.getTemp(),
                                TextUtils.isEmpty(actionBean.getHumidity()) ? "0" : actionBean.getHumidity()) + "%");
                        holder.tvDeviceStatus.setTextSize(10);
                    }
                } else {
                    setDeviceAlarmState(actionBean, holder);
                }
                break;
            case "0FBE":
                // 0FBE/01 and 0FBE/81 use the open1/close1 labels and leave alpha unchanged; an
                // empty state falls back to the plain close label.
                if (device.getDeviceType().equals("01") || device.getDeviceType().equals("81")) {
                    if (!TextUtils.isEmpty(device.getSwitchState())) {
                        if (device.getSwitchState().equals("01")) {
                            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_open1));
                            holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
                        } else {
                            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close1));
                            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                        }
                    } else {
                        holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                    }
                } else if (device.getDeviceType().equals("02")) {
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                } else if (device.getDeviceType().equals("04") || device.getDeviceType().equals("86")) {
                    // Types 04 and 86 use the human-alarm variant; all remaining 0FBE types use
                    // the plain alarm helper.
                    setDeviceAlarmHumanState(actionBean, holder);
                } else {
                    setDeviceAlarmState(actionBean, holder);
                }
                break;
            case "0FC8":
                setDeviceSwitchState(device.getSwitchState(), holder);
                break;
            case "0FE6":
                // 0FE6 with productType 03 reads normal, productType 02 leaves the status
                // untouched, and every other product type shows its switch state.
                if (device.getProductType().equals("03")) {
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                } else if (!device.getProductType().equals("02")) {
                    setDeviceSwitchState(device.getSwitchState(), holder);
                }
                break;
        }
    }


    /**
     * The value 01 means on: the open label in green at full opacity. Any other non-empty value
     * shows the close label and dims the cell to half opacity. A null or empty state also shows
     * close but keeps full opacity. For example, 02 gives half opacity and an empty string gives
     * full opacity.
     */
    private void setDeviceSwitchState(String switchState, RoomDeviceViewHolder holder) {
        if (!TextUtils.isEmpty(switchState)) {
            if (switchState.equals("01")) {
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_open));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
                holder.llItem.setAlpha(1f);
            } else {
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                holder.llItem.setAlpha(0.5f);
            }
        } else {
            holder.llItem.setAlpha(1f);
            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * The alarm state takes precedence over the fangChai state, and each counts only when it
     * equals 01 exactly. A null bean or any other values give the normal label with the warning
     * badge hidden.
     */
    private void setDeviceAlarmState(ActionBean actionBean, RoomDeviceViewHolder holder) {
        if (actionBean != null) {
            if (!TextUtils.isEmpty(actionBean.getAlarmState()) && actionBean.getAlarmState().equals("01")) {
                holder.ivWarn.setVisibility(View.VISIBLE);
                ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_device);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_alarm));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
            } else if (!TextUtils.isEmpty(actionBean.getFangChaiState()) && actionBean.getFangChaiState().equals("01")) {
                holder.ivWarn.setVisibility(View.VISIBLE);
                ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_loose);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_loose));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#F5A623"));
            } else {
                holder.ivWarn.setVisibility(View.GONE);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.ivWarn.setVisibility(View.GONE);
            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Uses the same precedence as setDeviceAlarmState and differs only in the human icon and label
     * shown for an active alarm.
     */
    private void setDeviceAlarmHumanState(ActionBean actionBean, RoomDeviceViewHolder holder) {
        if (actionBean != null) {
            if (!TextUtils.isEmpty(actionBean.getAlarmState()) && actionBean.getAlarmState().equals("01")) {
                holder.ivWarn.setVisibility(View.VISIBLE);
                ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_human);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_human));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
            } else if (!TextUtils.isEmpty(actionBean.getFangChaiState()) && actionBean.getFangChaiState().equals("01")) {
                holder.ivWarn.setVisibility(View.VISIBLE);
                ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_loose);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_loose));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#F5A623"));
            } else {
                holder.ivWarn.setVisibility(View.GONE);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.ivWarn.setVisibility(View.GONE);
            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Holds one cell's views. ButterKnife fills the annotated fields when the holder is created,
     * so they are usable from the first bind.
     */
    static class RoomDeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.iv_offline)
        ImageView ivOffline;
        @BindView(R.id.iv_warn)
        ImageView ivWarn;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_status)
        TextView tvDeviceStatus;

        RoomDeviceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
