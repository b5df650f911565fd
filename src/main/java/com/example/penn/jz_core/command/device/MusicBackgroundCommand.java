/*
 * Builds background-music command frames from a lazily created singleton that holds no other
 * state. Queries and controls both become a SubMusicCmd, an inner frame with an FA head and FE
 * foot. It carries a room number, a content length, the content and a capped checksum. That inner
 * frame becomes the data of a TRANSPARENT, NODE-addressed CmdFrame.Command and is returned from
 * getFrameValue. A query sends its DeviceQuery code as the data id with no data, while a control
 * sends the fixed id "10" with the DeviceControl code as data.
 */
package com.example.penn.jz_core.command.device;

import com.example.penn.jz_core.base.CmdFrame;
import com.example.penn.jz_core.base.CmdID;
import com.example.penn.jz_core.base.DstAddrFmt;
import com.example.penn.jz_core.util.DataTypeUtil;

/**
 * <b>文件名:</b> MusicBackgroundCommand <br>
 *
 * <b>功能描述:</b>
 * - 背景音乐指令
 *
 */
public class MusicBackgroundCommand {


    private static volatile MusicBackgroundCommand INSTANCE = null;
    public static MusicBackgroundCommand getInstance() {
        if(INSTANCE == null) {
            synchronized (MusicBackgroundCommand.class) {
                if(INSTANCE == null) INSTANCE = new MusicBackgroundCommand();
            }
        }
        return INSTANCE;
    }
    private MusicBackgroundCommand() {}


    public String getQueryCmd(String srcAddr, String dstAddr, int room, DeviceQuery query) {
        // The query code is the data id and data stays empty, so the content is one byte.
        SubMusicCmd subMusicCmd = new SubMusicCmd(room, query.getValue());
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subMusicCmd.getCmdValue());
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.TRANSPARENT,
                DstAddrFmt.NODE,
                srcAddr,
                dstAddr,
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }

    public String getControlCmd(String srcAddr, String dstAddr, int room, DeviceControl deviceControl) {
        // "10" is the data id for every control code; the DeviceControl value follows as data, so
        // PLAY gives the content "1002".
        SubMusicCmd subMusicCmd = new SubMusicCmd(room, "10",deviceControl.getValue());
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(subMusicCmd.getCmdValue());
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
     * The inner music frame; the shorter constructors set roomNumber to 0 and data to "".
     */
    public static class SubMusicCmd {

        public static final String CMD_HEAD = "FA";
        public static final String CMD_FOOT = "FE";

        private int roomNumber;
        private String dataId;
        private String data;

        public SubMusicCmd(String dataId) {
            this.roomNumber = 0;
            this.dataId = dataId;
            this.data = "";
        }

        public SubMusicCmd(int roomNumber, String dataId) {
            this.roomNumber = roomNumber;
            this.dataId = dataId;
            this.data = "";
        }

        public SubMusicCmd(int roomNumber, String dataId, String data) {
            this.roomNumber = roomNumber;
            this.dataId = dataId;
            this.data = data;
        }

        public String getCmdValue() {
            String content = dataId + data;
            // The room goes through decimalToHex with 4 as second argument; the length counts
            // content bytes only, so "1002" gives decimalToHex(2).
            String result = DataTypeUtil.decimalToHex(this.roomNumber, 4) + DataTypeUtil.decimalToHex(content.length()/2) + content;
            // The checksum covers the room, the length and the content, but not the FA head or FE
            // foot.
            return CMD_HEAD + result + getCheckData(result) + CMD_FOOT;
        }


        /**
         * 累加校验，超过0xF9时取0xF9
         */
        private String getCheckData(String data) {
            String result = DataTypeUtil.getAddCheck(data);
            // A checksum value above F9, such as FC, is replaced by "F9".
            if(DataTypeUtil.hexToDecimal(result) > 0xF9) result = "F9";
            return result;
        }


    }






    /**
     * Codes sent as the data id of a query, with no data after them.
     */
    public enum DeviceQuery {

        DEVICE_INFO("01"),

        /**
         * 运行状态查询
         */
        DEVICE_STATE("0C"),
        DEVICE_SWITCH("13"),

        /**
         * 音量查询
         */
        DEVICE_VOLUME("15"),

        /**
         * 静音状态
         */
        DEVICE_MUTE("17"),

        VOICE_NUM("60"),
        VOICE_NAME("6E"),

        /**
         * 音乐播放状态
         */
        MUSIC_STATE("80"),
        MUSIC_NAME("82"),
        MUSIC_PLAYING("84"),
        MUSIC_NUM("8B"),


        ;



        private String value;

        DeviceQuery(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * Codes sent as data after the fixed id "10" in getControlCmd.
     */
    public enum DeviceControl {

        OPEN("00"),

        CLOSE("01"),

        /**
         * 播放
         */
        PLAY("02"),

        /**
         * 暂停
         */
        PAUSE("03"),

        /**
         * 播放or暂停
         */
        PLAY_PAUSE("04"),

        VOLUME_DOWN("06"),

        VOLUME_UP("07"),

        MUTE_CLOSE("08"),

        MUTE_OPEN("09"),

        MUTE_SWITCH("0A"),

        PREVIOUS_MUSIC("0B"),

        NEXT_MUSIC("0C"),




        ;

        private String value;

        DeviceControl(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
