/*
 * Renders a RecyclerView list of Device rows; each row shows the device's name, an icon resolved
 * by name from the mipmap resources, and a one-line status. The status wording, colour, warning
 * icon and offline marker depend on the device's type, odIndex, deviceType and productType codes.
 * onBindListViewHolder first resets every per-row view property it may change, then picks a
 * time-ago display, an off-network or offline state, or an online state. The online case goes to
 * setDeviceState, which parses the device's actions JSON into an ActionBean and hands it to small
 * helpers that each write one kind of status into the holder they receive. All parsing shares the
 * single Gson field.
 */
package com.example.penn.gtjhome.ui.index.home.roomdevice;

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
import com.example.penn.gtjhome.bean.mqtt.MqttWifiCurtain;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.google.gson.Gson;

/**
 * Binds Device items held by BaseRVAdapter to RoomDeviceViewHolder rows; mContext and getData come
 * from the base class.
 */
public class RoomDevice2RVAdapter extends BaseRVAdapter<Device, RoomDevice2RVAdapter.RoomDeviceViewHolder> {


    public RoomDevice2RVAdapter(Context Context) {
        super(Context);
    }

    @Override
    public RoomDeviceViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can attach the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_device_rv, parent, false);
        return new RoomDeviceViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(RoomDeviceViewHolder holder, int position) {
        // A null item returns before the resets below, so the row keeps whatever the previously
        // bound device left in its views.
        Device device = getData(position);
        if (device == null) {
            return;
        }

        holder.tvDeviceName.setText(device.getName());

        // The icon is found by building a resource name, e.g. an imgUrl of "light" gives the
        // mipmap name "icon_light"; the id from ResUtil is passed on unchecked.
        String iconName = "icon_" + device.getImgUrl();
        int deviceIcon = ResUtil.getResourceID(mContext, "mipmap", iconName);
        ImageManager.loadResImage(mContext, holder.ivDevice, deviceIcon);

        // Rows are recycled, so each property a later branch may change is reset first: without
        // this, a warning icon, offline marker, half alpha, old status text or the smaller text
        // size 10 from another device would carry over. Text colour is not reset here; each branch
        // that writes text sets its own colour.
        holder.ivWarn.setVisibility(View.GONE);
        holder.ivOffline.setVisibility(View.GONE);
        holder.llItem.setAlpha(1);
        holder.tvDeviceStatus.setText("");
        holder.tvDeviceStatus.setTextSize(11);
        //根据不同的设备类型，展示不同的属性
        if (device.getType() == 1) {
            // Only the exact odIndex 0FBE with deviceType 02 shows the elapsed time since
            // switchTime instead of a state, and it skips all of the offline checks below.
            if (device.getOdIndex().equals("0FBE") && device.getDeviceType().equals("02")) {
                // The absolute value makes a switchTime in the future count the same as one the
                // same distance in the past.
                long time = Math.abs(System.currentTimeMillis() - device.getSwitchTime()); //最近操作时间差
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                // Above one hour (3,600,000 ms) whole hours are shown, otherwise whole minutes,
                // both truncated: 90 minutes (5,400,000 ms) shows 1 hour ago and 59.9 minutes
                // shows 59 minutes ago. Exactly 3,600,000 ms takes the minutes branch and shows
                // 60.
                if (time > 1000 * 60 * 60) {
                    int hours = (int) (time / (1000 * 60 * 60));
                    holder.tvDeviceStatus.setText(hours + "小时前");
                } else {
                    int minutes = (int) (time / (1000 * 60));
                    holder.tvDeviceStatus.setText(minutes + "分钟前");
                }
            } else {
                //判断设备在线
                long timeDiff = 70 * 60 * 1000; //时间阈值 超过70分钟没有上报，判定为设备离线
                // The default offline threshold is 70 minutes (4,200,000 ms). Any odIndex
                // containing 0FBE, and the two exact combined codes checked next, get 250 minutes
                // (15,000,000 ms) instead.
                if (device.getOdIndex().contains("0FBE")) {
                    timeDiff = 250 * 60 * 1000; //超过250分钟判定为设备离线
                }
                // Joins the three codes so that one string compare covers all of them, e.g.
                // odIndex 0FAA, deviceType 8A and productType 07 give 0FAA8A07.
                String with8a = device.getOdIndex() + device.getDeviceType() + device.getProductType();
                if (TextUtils.equals(with8a, "0FAA8A07") || TextUtils.equals(with8a, "0FAA8A08")){
                    timeDiff = 250 * 60 * 1000;
                }
                // Order matters: the lwbz flag wins over the time check, and it is ignored for any
                // odIndex containing 0FBE. The time check uses the device's own nowTime, not the
                // phone clock, and needs a gap strictly above the threshold. With the default
                // threshold a gap of 71 minutes shows offline, while exactly 70 minutes still
                // counts as online.
                if (!device.getOdIndex().contains("0FBE") && device.getLwbz() == 1) {
                    //网络不通 离网
                    holder.ivOffline.setVisibility(View.VISIBLE);
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_off_network));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#FF3D55"));
                } else if (device.getNowTime() - device.getSwitchTime() > timeDiff) {
                    //最近上报时间间隔大于timeDiff  设备离线
                    holder.ivOffline.setVisibility(View.VISIBLE);
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_offline));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                } else {
                    //设备在线
                    holder.ivOffline.setVisibility(View.GONE);
                    // Only this online path reaches setDeviceState, so per-odIndex states are
                    // never shown for off-network or offline devices.
                    setDeviceState(device, holder);
                }
            }

        } else if (device.getType() == 2) {
            // Type 2 devices get no offline check; a WifiCurtain reads its state from the actions
            // JSON, and every other type 2 device shows the normal text.
            if (TextUtils.equals(device.getDeviceType(), "WifiCurtain")) {
                //wifi窗帘
                String actions = device.getActions();
                // Gson returns null for null or empty JSON, so a fresh ActionBean is used then and
                // the helper never receives null.
                ActionBean actionBean = mGson.fromJson(actions, ActionBean.class);
                if (actionBean == null) {
                    actionBean = new ActionBean();
                }
                setWifiCurtainSwitchState(actionBean, holder);
            } else {
                holder.ivOffline.setVisibility(View.GONE);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
            }
        } else if (device.getType() > 3) {
            // Types above 3 always read normal. Type 3 and types below 1 match no branch and keep
            // the empty status left by the resets.
            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * A single Gson instance is reused by every bind. Field initialisers run at construction, so
     * it is ready before the first bind even though it is declared below the method that uses it.
     */
    private Gson mGson = new Gson();

    /**
     * 设置设备状态
     */
    private void setDeviceState(Device device, RoomDeviceViewHolder holder) {
        String actions = device.getActions();
        // The bean is parsed once per bind and shared by every branch below; the empty-bean
        // fallback lets the branches call getters without null checks.
        ActionBean actionBean = mGson.fromJson(actions, ActionBean.class);
        if (actionBean == null) {
            actionBean = new ActionBean();
        }

        // An odIndex that matches no case writes nothing, leaving the empty text set in
        // onBindListViewHolder.
        switch (device.getOdIndex()) {
            case "0FAA":
                if (device.getDeviceType().equals("02")) {
                    // Product types 11, 12 and 13 use the variant that also knows the stop state
                    // 04. Other deviceType 02 products use the plain on/off display with dimming.
                    if (device.getProductType().equals("11") || device.getProductType().equals("12") || device.getProductType().equals("13")) {
                        setDeviceControlState(device.getSwitchState(), holder);
                    } else {
                        setDeviceSwitchState(device.getSwitchState(), holder);
                    }

                } else if (device.getDeviceType().equals("09")) {
                    //若状态为报警 报警图标 报警状态文字
                    if (!TextUtils.isEmpty(device.getSwitchState()) && device.getSwitchState().equals("01")) {
                        // Here the alarm flag is the device's own switchState, not the ActionBean
                        // alarmState read by setDeviceAlarmState.
                        holder.ivWarn.setVisibility(View.VISIBLE);
                        ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_device);
                        holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_alarm));
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#FF3D55"));
                    } else {
                        holder.ivWarn.setVisibility(View.GONE);
                        holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                    }

                } else if (device.getDeviceType().equals("8A")) {
                    // productType is matched by substring, so any value containing 09_ takes the
                    // switch display. The rest show normal, with a low-battery override for
                    // productType 07.
                    if (device.getProductType().contains("09_")) {
                        setDeviceSwitchState(device.getSwitchState(), holder);
                    } else {
                        holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                        if (TextUtils.equals(device.getProductType(), "07")) {
                            //电压低于2.5时提示电量不足
                            if (!TextUtils.isEmpty(actionBean.getDianya()) && Float.valueOf(actionBean.getDianya()) < 2.5f) {
                                // The voltage is parsed as a float from the actions JSON. For
                                // example, "2.4" is below 2.5 and replaces the normal text with
                                // the low-battery text in red, while "2.5" keeps the normal text.
                                holder.tvDeviceStatus.setText("电量不足");
                                holder.tvDeviceStatus.setTextColor(Color.parseColor("#FF3D55"));
                            }
                        }
                    }
                } else if (device.getDeviceType().equals("81")) {
                    // deviceType 81 splits by productType. 05 checks SOS before falling back to
                    // the human-presence display, 06 shows the card state, and any other value
                    // uses the generic alarm display.
                    if (device.getProductType().equals("05")) {
                        //求救器
                        //若状态为报警 报警图标 报警状态文字
                        if (!TextUtils.isEmpty(actionBean.getSosState()) && actionBean.getSosState().equals("01")) {
                            holder.ivWarn.setVisibility(View.VISIBLE);
                            ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_sos);
                            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_sos));
                            holder.tvDeviceStatus.setTextColor(Color.parseColor("#FF3D55"));
                        } else {
                            //无求救报警
                            setDeviceAlarmHumanState(actionBean, holder);
                        }
                    } else if (device.getProductType().equals("06")) {
                        //插卡状态
                        if (TextUtils.isEmpty(actionBean.getCardState())) {
                            // A missing cardState shows unknown rather than not-inserted; only
                            // exactly 01 counts as inserted.
                            holder.tvDeviceStatus.setText("未知");
                            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                        } else if (actionBean.getCardState().equals("01")) {
                            holder.tvDeviceStatus.setText("已插卡");
                            holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
                        } else {
                            holder.tvDeviceStatus.setText("未插卡");
                            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                        }
                    } else {
                        setDeviceAlarmState(actionBean, holder);
                    }
                } else if (device.getDeviceType().equals("0C")) {
                    // deviceType 0C reads normal whatever its switch state or actions hold.
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));

                } else {
                    setDeviceSwitchState(device.getSwitchState(), holder);
                }
                break;
            case "0FAB":
                // odIndex 0FAB always uses the plain on/off display, including its half-alpha
                // dimming when off.
                setDeviceSwitchState(device.getSwitchState(), holder);
                break;
            case "0FAC":
                // Setting an empty or null switchState to 02 lets the equals call below run and
                // shows the closed text. The change only touches this bind's parsed bean, not the
                // Device.
                if (TextUtils.isEmpty(actionBean.getSwitchState())) {
                    //开关状态为空时按关闭处理
                    actionBean.setSwitchState("02");
                }
                if (actionBean.getSwitchState().equals("01")) {
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_open1));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
                } else {
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close1));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case "0FB4":
                if (device.getDeviceType().equals("01")) {
                    //温湿度
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                    //转换格式
                    String tem = String.format(mContext.getString(R.string.room_device_states_tem_and_humidity),
                            TextUtils.isEmpty(actionBean.getTemp()) ? "0" : actionBean.getTemp(), TextUtils.isEmpty(actionBean.getHumidity()) ? "0" : actionBean.getHumidity()) + "%";
                    // The resource template is filled with temperature and then humidity, each 0
                    // when empty, and a percent sign is appended; e.g. temp 25 and humidity 60
                    // fill it with 25 and 60 followed by %. The text size 10 is undone by the
                    // reset to 11 on the next bind.
                    holder.tvDeviceStatus.setText(tem);
                    holder.tvDeviceStatus.setTextSize(10);
                } else {
                    setDeviceAlarmState(actionBean, holder);
                }
                break;
            case "0FBE":
                if (device.getDeviceType().equals("01") || device.getDeviceType().equals("81")) {
                    // Tamper state takes priority. When it is 01, the loose icon and #F5A623 text
                    // show and the switch state is not read. Otherwise a switchState of 01 shows
                    // open, and anything else, including empty, shows closed.
                    if (!TextUtils.isEmpty(actionBean.getTamperState()) && actionBean.getTamperState().equals("01")) {
                        holder.ivWarn.setVisibility(View.VISIBLE);
                        ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_loose);
                        holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_loose));
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#F5A623"));
                    } else {
                        holder.ivWarn.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(device.getSwitchState())) {
                            if (device.getSwitchState().equals("01")) {
                                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_open1));
                                holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
                            } else {
                                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close1));
                                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                            }
                        } else {
                            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close1));
                            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                } else if (device.getDeviceType().equals("02")) {
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                } else if (device.getDeviceType().equals("04") || device.getDeviceType().equals("86")) {
                    //只有人体报警状态
                    setDeviceAlarmHumanState(actionBean, holder);
                } else if (device.getDeviceType().equals("A0") && device.getProductType().equals("02")) {
                    if (actionBean != null) {
                        //温湿度
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                        //转换格式
                        String tem = String.format(mContext.getString(R.string.room_device_states_tem_and_humidity),
                                TextUtils.isEmpty(actionBean.getTemp()) ? "0" : actionBean.getTemp(), TextUtils.isEmpty(actionBean.getHumidity()) ? "0" : actionBean.getHumidity()) + "%";
                        // Same temperature-and-humidity format and text size as odIndex 0FB4
                        // deviceType 01.
                        holder.tvDeviceStatus.setText(tem);
                        holder.tvDeviceStatus.setTextSize(10);
                    }
                } else if (TextUtils.equals("08", device.getDeviceType())) {
                    // deviceType 08 shows low battery below 2.5 volts and normal otherwise, the
                    // same threshold as odIndex 0FAA deviceType 8A productType 07.
                    if (!TextUtils.isEmpty(actionBean.getDianya()) && Float.valueOf(actionBean.getDianya()) < 2.5f) {
                        holder.tvDeviceStatus.setText("电量不足");
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#FF3D55"));
                    } else {
                        holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                        holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    setDeviceAlarmState(actionBean, holder);
                }
                break;
            case "0FC8":
                // Only deviceType 04 under 0FC8 reflects its switch state; every other deviceType
                // reads normal.
                if (TextUtils.equals(device.getDeviceType(), "04")) {
                    setDeviceSwitchState(device.getSwitchState(), holder);
                } else {
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case "0FE6":
                // Product types 02, 03, 06 and 07 read normal. 09 and 10 derive open or closed
                // from position, 11 uses the inverted position rule, and any other productType
                // falls to the plain switch display.
                if (device.getProductType().equals("03") || device.getProductType().equals("07") || device.getProductType().equals("06")) {
                    holder.ivWarn.setVisibility(View.GONE);
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                } else if (device.getProductType().equals("02")) {
                    holder.ivWarn.setVisibility(View.GONE);
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_normal));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                } else if (TextUtils.equals("09", device.getProductType()) || TextUtils.equals("10", device.getProductType())) {
                    //智能窗帘
                    setCurtainSwitchState(device, actionBean, holder);
                } else if (TextUtils.equals("11", device.getProductType())) {
                    //平易窗帘
                    setPingyiCurtainSwitchState(actionBean, holder);
                } else {
                    setDeviceSwitchState(device.getSwitchState(), holder);
                }
                break;
        }
    }

    /**
     * 设置设备开关状态
     *
     * @param switchState 设备开关状态
     */
    private void setDeviceSwitchState(String switchState, RoomDeviceViewHolder holder) {
        // Exactly 01 is on, at full opacity. Any other non-empty value is off and dims the whole
        // row to half alpha. An empty or null state also reads closed but keeps the row fully
        // opaque.
        if (!TextUtils.isEmpty(switchState)) {
            if (switchState.equals("01")) {
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_open));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
                holder.llItem.setAlpha(1);

            } else {
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                holder.llItem.setAlpha((float) 0.5);
            }
        } else {
            //没有状态
            holder.llItem.setAlpha(1);
            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 设置设备开关状态（含停止状态）
     */
    private void setDeviceControlState(String switchState, RoomDeviceViewHolder holder) {
        if (!TextUtils.isEmpty(switchState)) {
            // Unlike setDeviceSwitchState, this never dims the row, so the alpha stays at 1 from
            // the reset. A non-empty value other than 01, 02 or 04 matches no case and leaves the
            // empty text from onBindListViewHolder.
            switch (switchState) {
                case "01":
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_open));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
                    break;
                case "04":
                    //停止
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_stop));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                    break;
                case "02":
                    holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
                    holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        } else {
            //没有状态
            holder.llItem.setAlpha(1);
            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
        }
    }


    /**
     * 设置窗帘开关状态
     *
     * @param device      窗帘设备
     */
    private void setCurtainSwitchState(Device device, ActionBean actionBean, RoomDeviceViewHolder holder) {
        String curtainAction = device.getActions();
        if (!TextUtils.isEmpty(actionBean.getPosition())) {
            // position is parsed as hexadecimal. Any value above zero means open, e.g. "01", or
            // "64", which is 100. "00" or an empty position means closed.
            if (Integer.parseInt(actionBean.getPosition(), 16) > 0) {
                //窗帘打开
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_open));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
            } else {
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 设置平易窗帘开关状态
     */
    private void setPingyiCurtainSwitchState(ActionBean actionBean, RoomDeviceViewHolder holder) {
        if (!TextUtils.isEmpty(actionBean.getPosition())) {
            // This is the opposite sense to setCurtainSwitchState: a hexadecimal position below 10
            // means open. For example, "09" is 9 and reads open, while "0A" is 10 and reads
            // closed; an empty position reads closed.
            if (Integer.parseInt(actionBean.getPosition(), 16) < 10) {
                //窗帘打开
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_open));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
            } else {
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 设置Wifi窗帘开关状态
     */
    private void setWifiCurtainSwitchState(ActionBean actionBean, RoomDeviceViewHolder holder) {
        // The wifi curtain's state comes from a nested info object in the actions JSON. With no
        // info object it reads closed; with one, a deviceState above 0 reads open.
        MqttWifiCurtain.InfoBean wifiCurtainInfo = actionBean.getWifiCurtainInfo();
        if (wifiCurtainInfo != null) {
            if (wifiCurtainInfo.getDeviceState() > 0) {
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_open));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
            } else {
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_close));
            holder.tvDeviceStatus.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 设置设备报警状态
     */
    private void setDeviceAlarmState(ActionBean actionBean, RoomDeviceViewHolder holder) {
        if (actionBean != null) {
            // alarmState 01 is checked before fangChaiState 01, so a device that reports both
            // shows only the alarm icon and red alarm text.
            if (!TextUtils.isEmpty(actionBean.getAlarmState()) && actionBean.getAlarmState().equals("01")) {
                //报警
                holder.ivWarn.setVisibility(View.VISIBLE);
                ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_device);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_alarm));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#FF3D55"));
            } else if (!TextUtils.isEmpty(actionBean.getFangChaiState()) && actionBean.getFangChaiState().equals("01")) {
                //防拆
                holder.ivWarn.setVisibility(View.VISIBLE);
                ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_loose);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_loose));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#F5A623"));
            } else {
                //无报警状态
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
     * 设置人体报警状态
     */
    private void setDeviceAlarmHumanState(ActionBean actionBean, RoomDeviceViewHolder holder) {
        if (actionBean != null) {
            // Same priority order as setDeviceAlarmState, but alarmState 01 here means a person
            // was detected. It shows the human icon and text in #3FC8A2 rather than the red alarm.
            if (!TextUtils.isEmpty(actionBean.getAlarmState()) && actionBean.getAlarmState().equals("01")) {
                //有人
                holder.ivWarn.setVisibility(View.VISIBLE);
                ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_human);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_human));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#3FC8A2"));
            } else if (!TextUtils.isEmpty(actionBean.getFangChaiState()) && actionBean.getFangChaiState().equals("01")) {
                //防拆
                holder.ivWarn.setVisibility(View.VISIBLE);
                ImageManager.loadResImage(mContext, holder.ivWarn, R.mipmap.icon_warn_loose);
                holder.tvDeviceStatus.setText(mContext.getString(R.string.room_device_states_loose));
                holder.tvDeviceStatus.setTextColor(Color.parseColor("#F5A623"));
            } else {
                //无报警状态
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
     * Holds the six row views; the fields are package-private so that the binding class can assign
     * and clear them.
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
            // Fills the @BindView fields from the inflated row; a missing id in
            // item_room_device_rv makes this throw rather than leave a null field.
            ButterKnife.bind(this, view);
        }
    }
}
