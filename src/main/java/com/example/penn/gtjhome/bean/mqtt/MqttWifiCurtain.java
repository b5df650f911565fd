/*
 * Holds the two shapes of curtain motor report as nested types; the outer class has no state of
 * its own. A state message maps onto InfoBean. A timer message maps onto Timer, whose TimerBean
 * wraps the list of per-slot TimerArrayBean entries. TimerArrayBean is also what the timer screen
 * edits: it travels as a Parcelable of eight ints in a fixed order, which its Parcel constructor
 * and writeToParcel must keep in step.
 */
package com.example.penn.gtjhome.bean.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reports of a Wi-Fi curtain motor on "client/cmotor/_<mac>". A report is either its state
 * (InfoBean) or its timers (Timer); both are kept in the device's ActionBean.
 */
public class MqttWifiCurtain {

    /**
     * State report.
     */
    public static class InfoBean {

        private String mac;
        private String version;
        /**
         * 2 is a curtain, whose deviceState is the open percentage (0-100).
         */
        private int deviceType;
        /**
         * Read through deviceType, and only type 2 gives it a meaning here: 100 is fully open and
         * 0 is closed.
         */
        private int deviceState;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public int getDeviceState() {
            return deviceState;
        }

        public void setDeviceState(int deviceState) {
            this.deviceState = deviceState;
        }
    }

    /**
     * Timer report: {"timer":{"timerArray":[...]}}.
     */
    public static class Timer {

        private TimerBean timer;

        public TimerBean getTimer() {
            return timer;
        }

        public void setTimer(TimerBean timer) {
            this.timer = timer;
        }

        public static class TimerBean {

            /**
             * No list is created by default, so this is null until it is set or filled from a
             * report.
             */
            private List<TimerArrayBean> timerArray;

            public List<TimerArrayBean> getTimerArray() {
                return timerArray;
            }

            public void setTimerArray(List<TimerArrayBean> timerArray) {
                this.timerArray = timerArray;
            }

            /**
             * One of the curtain's timers. number is its 1-based slot. week is a bit set, 0x01
             * Monday to 0x40 Sunday; 0 means the slot is unset. controlType 2 makes controlState
             * the open percentage. It is Parcelable because the timer screen takes and returns it
             * under the "timer" extra.
             */
            public static class TimerArrayBean implements Parcelable {

                private int number;
                private int enable;
                /**
                 * Days are ORed together: Monday and Friday give 0x01 | 0x10 = 0x11 (17), and
                 * every day gives 0x7F (127).
                 */
                private int week;
                /**
                 * No range is checked on the time fields; they are stored and parcelled as given.
                 */
                private int hour;
                private int minute;
                private int second;
                private int controlType;
                /**
                 * With controlType 2, for example, 60 opens the curtain to 60 percent.
                 */
                private int controlState;

                /**
                 * Leaves every field at 0, giving slot 0 with week 0, which counts as unset.
                 */
                public TimerArrayBean() {
                }

                /**
                 * An unset timer in slot number.
                 */
                public TimerArrayBean(int number) {
                    // The other seven fields stay 0, so for example new TimerArrayBean(3) has week
                    // 0 and is unset.
                    this.number = number;
                }

                /**
                 * Reads back the eight ints in the order writeToParcel wrote them: number, enable,
                 * week, hour, minute, second, controlType, controlState. A field added to only one
                 * side, or at a different position, shifts every later value into the wrong
                 * member.
                 */
                protected TimerArrayBean(Parcel in) {
                    number = in.readInt();
                    enable = in.readInt();
                    week = in.readInt();
                    hour = in.readInt();
                    minute = in.readInt();
                    second = in.readInt();
                    controlType = in.readInt();
                    controlState = in.readInt();
                }

                /**
                 * Android's Parcelable contract needs this static field to rebuild the timer, here
                 * through the Parcel constructor, when the "timer" extra is read.
                 */
                public static final Creator<TimerArrayBean> CREATOR = new Creator<TimerArrayBean>() {
                    @Override
                    public TimerArrayBean createFromParcel(Parcel in) {
                        return new TimerArrayBean(in);
                    }

                    @Override
                    public TimerArrayBean[] newArray(int size) {
                        return new TimerArrayBean[size];
                    }
                };

                /**
                 * Nothing special, such as a file descriptor, is written, so this returns 0.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Written in the same order the Parcel constructor reads.
                    dest.writeInt(number);
                    dest.writeInt(enable);
                    dest.writeInt(week);
                    dest.writeInt(hour);
                    dest.writeInt(minute);
                    dest.writeInt(second);
                    dest.writeInt(controlType);
                    dest.writeInt(controlState);
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public int getEnable() {
                    return enable;
                }

                public void setEnable(int enable) {
                    this.enable = enable;
                }

                public int getWeek() {
                    return week;
                }

                public void setWeek(int week) {
                    this.week = week;
                }

                public int getHour() {
                    return hour;
                }

                public void setHour(int hour) {
                    this.hour = hour;
                }

                public int getMinute() {
                    return minute;
                }

                public void setMinute(int minute) {
                    this.minute = minute;
                }

                public int getSecond() {
                    return second;
                }

                public void setSecond(int second) {
                    this.second = second;
                }

                public int getControlType() {
                    return controlType;
                }

                public void setControlType(int controlType) {
                    this.controlType = controlType;
                }

                public int getControlState() {
                    return controlState;
                }

                public void setControlState(int controlState) {
                    this.controlState = controlState;
                }
            }
        }
    }
}
