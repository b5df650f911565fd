/*
 * Builds heater command frames from a lazily created singleton that holds no other state. Each
 * method passes a function code and its argument to SubHeaterCmd. SubHeaterCmd prefixes "07",
 * appends the current local time, and wraps the result in its own 2A head, length and 23 foot,
 * with no checksum. That inner frame becomes the data of a TRANSPARENT, NODE-addressed
 * CmdFrame.Command, so the returned string nests one frame inside another. Because the time is
 * read on every call, two calls with the same arguments usually give different frames.
 */
package com.example.penn.jz_core.command.device;

import android.util.Log;

import com.example.penn.jz_core.base.CmdFrame;
import com.example.penn.jz_core.base.CmdID;
import com.example.penn.jz_core.base.DstAddrFmt;
import com.example.penn.jz_core.util.DataTypeUtil;

import java.util.Calendar;

/**
 * <b>文件名:</b> HeaterCommand <br>
 *
 * <b>功能描述:</b>
 * - 暖气指令
 *
 */
public class HeaterCommand {


    /**
     * Uses the same double-checked, volatile lazy singleton as the other device command classes.
     */
    private static volatile HeaterCommand INSTANCE = null;
    public static HeaterCommand getInstance() {
        if(INSTANCE == null) {
            synchronized (HeaterCommand.class) {
                if(INSTANCE == null) INSTANCE = new HeaterCommand();
            }
        }
        return INSTANCE;
    }
    private HeaterCommand() {}


    /**
     * 开关机指令
     * @param open 开启or关闭
     * @param srcAddr
     * @param dstAddr
     * @return
     */
    public String getSwitchCmd(boolean open, String srcAddr, String dstAddr) {
        // open selects "51" and otherwise "50"; this code is the whole argument to SubHeaterCmd.
        SubHeaterCmd subHeaterCmd = new SubHeaterCmd(open ? "51" : "50");
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subHeaterCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }


    /**
     * 温度设置指令
     * @param temp 温度
     * @param srcAddr
     * @param dstAddr
     * @return
     */
    public String getHeaterTempCmd(int temp, String srcAddr, String dstAddr) {
        // temp is appended after code "57" as given, with no range check.
        SubHeaterCmd subHeaterCmd = new SubHeaterCmd("57" + DataTypeUtil.decimalToHex(temp));
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subHeaterCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }


    /**
     * 手动操作指令
     * @param srcAddr
     * @param dstAddr
     * @return
     */
    public String getHeaterManualModeCmd(String srcAddr, String dstAddr) {
        // A fixed argument with no parameters; only the time trailer differs between calls.
        SubHeaterCmd subHeaterCmd = new SubHeaterCmd("58010000");
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subHeaterCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }


    /**
     * 定时模式
     * @param startValue 开始时间
     * @param endValue 结束时间
     * @param srcAddr
     * @param dstAddr
     * @return
     */
    public String getHeaterTimedModeCmd(int startValue, int endValue, String srcAddr, String dstAddr) {
        // startValue and then endValue follow "5803", each through decimalToHex, with no check
        // that start comes before end.
        SubHeaterCmd subHeaterCmd = new SubHeaterCmd("5803" + DataTypeUtil.decimalToHex(startValue) + DataTypeUtil.decimalToHex(endValue));
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subHeaterCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }


    /**
     * 设备状态指令
     * @param srcAddr
     * @param dstAddr
     * @return
     */
    public String getDeviceStatusCmd(String srcAddr, String dstAddr) {
        // "5a00" is lowercase here, but SubCommand uppercases its data and getFrameValue
        // uppercases the whole frame, so the output reads 5A00.
        SubHeaterCmd subHeaterCmd = new SubHeaterCmd("5a00");
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subHeaterCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }



    public static class SubHeaterCmd {

        /**
         * These public head and foot values are the same as the private ones in CmdFrame, so the
         * inner frame looks like a full frame without a checksum.
         */
        public static final String CMD_HEAD = "2A";
        public static final String CMD_FOOT = "23";

        private String cmd;

        public SubHeaterCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getCmdValue() {
            // The inner length byte counts "07", the command and the time, but not the head or
            // foot.
            String result = "07" + cmd + getTimeHex();
            return CMD_HEAD + DataTypeUtil.decimalToHex(result.length()/2) + result + CMD_FOOT;
        }


        /**
         * 当前时间：年(减2000)、月、星期(周日为7)、日、时、分、秒，各占一字节
         */
        private String getTimeHex() {
            StringBuilder sb = new StringBuilder();
            // Calendar.getInstance uses the default time zone, so the time sent is the device's
            // local time.
            Calendar mCalendar = Calendar.getInstance();
            int currentYear    = mCalendar.get(Calendar.YEAR);
            // Calendar.MONTH starts at zero, so January becomes 1.
            int currentMonth = mCalendar.get(Calendar.MONTH) + 1;
            int currentWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; subtracting 1 gives Monday 1 through
            // Saturday 6 and Sunday 0, and the next line turns 0 into 7.
            currentWeek -= 1;
            if(currentWeek == 0) currentWeek = 7;
            int currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = mCalendar.get(Calendar.MINUTE);
            int currentSecond = mCalendar.get(Calendar.SECOND);

            // The year is sent as its offset from 2000, so an offset of 25 goes through
            // decimalToHex(25); the fields follow in the order year, month, weekday, day, hour,
            // minute, second.
            sb.append(DataTypeUtil.decimalToHex(currentYear - 2000) )
                    .append(DataTypeUtil.decimalToHex(currentMonth) )
                    .append(DataTypeUtil.decimalToHex(currentWeek))
                    .append(DataTypeUtil.decimalToHex(currentDay))
                    .append(DataTypeUtil.decimalToHex(currentHour))
                    .append(DataTypeUtil.decimalToHex(currentMinute))
                    .append(DataTypeUtil.decimalToHex(currentSecond) );

            // Logs the timestamp at debug level each time a heater frame is built.
            Log.d("--Heater--", "时间戳：" + sb.toString());
            return sb.toString();
        }

    }



}
