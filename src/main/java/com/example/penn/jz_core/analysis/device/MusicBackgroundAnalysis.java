/*
 * Decodes one hex-text packet from a background music device into a map of named fields.
 * getInstance hands out one shared instance, and analysis keeps no fields, so each call builds its
 * own HashMap. analysis strips the outer frame and checks the protocol byte, the window and the
 * FC…FE markers. It records the MAC, room number and data ID, then picks a value by data ID,
 * either directly or through a private helper that decodes fixed offsets and a trailing UTF-8 name
 * into the same map.
 */
package com.example.penn.jz_core.analysis.device;

import android.text.TextUtils;

import com.example.penn.jz_core.util.DataTypeUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能:背景音乐状态分析外设
 */

public class MusicBackgroundAnalysis {
    /**
     * Volatile so that a thread passing the unlocked check in getInstance does not see a
     * half-built instance.
     */
    private volatile static MusicBackgroundAnalysis INSTANCE;
    private MusicBackgroundAnalysis(){
        //nothing
    }
    public static MusicBackgroundAnalysis getInstance(){
        if (INSTANCE==null){
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (MusicBackgroundAnalysis.class){
                if (INSTANCE==null){
                    INSTANCE=new MusicBackgroundAnalysis();
                }
            }
        }
        return INSTANCE;
    }

    /**------------------------------------ 字段说明 ------------------------------------*/

    /**电源状态*/
    public static final String SWITCH_STATE="switchState";
    /**音量*/
    public static final String VOLUME="volume";
    /**静音*/
    public static final String MUTE="mute";
    /**音效*/
    public static final String SOUND_EFFECTS="soundEffects";
    /**播放顺序*/
    public static final String PLAY_MODE="playMode";
    /**播放状态*/
    public static final String PLAY_STATE="playState";
    /**MAC*/
    public static final String MAC="mac";
    /**房间号*/
    public static final String ROOM_NUMBER="roomNumber";
    /**数据ID*/
    public static final String DATA_ID="dataId";
    /**音乐编号*/
    public static final String NUMBER="number";
    /**音乐名称*/
    public static final String NAME="name";
    /**播放进度*/
    public static final String PLAY_PROGRESS="playProgress";
    /**进度总时间*/
    public static final String PLAY_TOTAL="playTotal";
    /**语音条数*/
    public static final String VOICE_COUNT="voiceCount";
    /**音乐条数*/
    public static final String MUSIC_COUNT="musicCount";


    /**
     * 说明：解析背景音乐设备数据，
     * 返回数据已解析完毕，不需要进行转义
     * @param soure : 背景音乐转义后数据包
     * @return HashMap<<key:数据字段名,value:数据字段值>>
     */
    public HashMap<String,Object> analysis(String soure){
        // Input is hex text with two characters per byte: a two-character lead, a length byte at
        // chars 2–4, then that many bytes of content. For example, length "20" gives 32 bytes,
        // which is chars 4–68. Input shorter than any offset used here throws
        // StringIndexOutOfBoundsException.
        HashMap<String,Object>map=new HashMap<>();
        //去掉头尾
        String content=soure.substring(4,4+DataTypeUtil.hexToDecimal(soure.substring(2,4))*2);
        // Content starts with a protocol byte (2 chars), an 8-byte MAC (16 chars) and a 4-byte
        // window (8 chars) ending at char 26.
        String prtoType=content.substring(0,2);
        String mac=content.substring(2,18);
        String window=content.substring(18,26);
        // Any other protocol or window yields an empty map rather than an error.
        if (!TextUtils.equals(prtoType,"07")||!TextUtils.equals(window,"0FE60203")){
            return map;
        }

        //除窗口部分的数据
        map.put(MAC,mac);
        // The MAC is already stored, so a frame that fails the marker check below still returns
        // it. Cutting at 36 passes over chars 26–35, which are never read.
        content=content.substring(36);
        String headToken=content.substring(0,2);
        String tailToken=content.substring(content.length()-2);
        // The remainder must start with FC and end with FE; otherwise the map holds only the MAC.
        if (!TextUtils.equals("FC",headToken) || !TextUtils.equals("FE",tailToken)){
            return map;
        }
        //房间号
        String roomNumber=content.substring(2,6);
        map.put(ROOM_NUMBER,roomNumber);

        // Chars 6–8 give the payload length in bytes, and the payload starts at char 8. Its first
        // byte is the data ID and the rest goes to the matching decoder. Room number and data ID
        // are stored before the switch, so an unknown ID returns just MAC, room number and data
        // ID.
        headToken=content.substring(8,8+DataTypeUtil.hexToDecimal(content.substring(6,8))*2);
        String dataId=headToken.substring(0,2);
        headToken=headToken.substring(2);
        map.put(DATA_ID,dataId);
        switch (dataId){
            case("03"):analysisDeviceControlBack(map,headToken);break;
            case("0D"):analysisDeviceState(map,headToken);break;
            case("14"):map.put(SWITCH_STATE,DataTypeUtil.hexToDecimal(headToken));break;
            case("16"):map.put(VOLUME,DataTypeUtil.hexToDecimal(headToken));break;
            case("18"):map.put(MUTE,DataTypeUtil.hexToDecimal(headToken));break;
            case("6F"):analysisVoiceInfo(map,headToken);break;
            case("61"):map.put(VOICE_COUNT,DataTypeUtil.hexToDecimal(headToken));break;
            // Only the first payload byte is read as the music count; any further bytes are
            // ignored.
            case("8C"):map.put(MUSIC_COUNT,DataTypeUtil.hexToDecimal(headToken.substring(0,2)));break;
            case("81"):analysisPlayerState(map,headToken);break;
            case("83"):analysisMusicInfo(map,headToken);break;
            case("85"):analysisPlayingInfo(map,headToken);break;
            case("86"):map.put(PLAY_MODE,DataTypeUtil.hexToDecimal(headToken));break;
            case("87"):map.put(SOUND_EFFECTS,DataTypeUtil.hexToDecimal(headToken));break;
            default:break;
        }

        return map;
    }

    /**
     * 解析设备控制回复数据，
     *  @param map 存储解析结果
     * @param content 数据内容
     */
    private void  analysisDeviceControlBack(Map<String, Object> map, String content) {
        // The first byte is the control type and the rest is its value. Types 00 and 01 set the
        // switch state without reading the value. Types 0B and 0C decode the value with the
        // player-state layout, and unknown types add nothing.
        String type=content.substring(0,2);
        String vdata=content.substring(2);
        switch (type){
            case("00"):map.put(SWITCH_STATE,0);break;
            case("01"):map.put(SWITCH_STATE,1);break;
            case("02"):
            case("03"):
            case("04"):
            case("05"):map.put(PLAY_STATE,DataTypeUtil.hexToDecimal(vdata));break;
            case("06"):
            case("07"):map.put(VOLUME,DataTypeUtil.hexToDecimal(vdata));break;
            case("08"):
            case("09"):
            case("0A"):map.put(MUTE,DataTypeUtil.hexToDecimal(vdata));break;
            case("0B"):
            case("0C"):analysisPlayerState(map,vdata);break;
            default:break;
        }
    }


    /**
     * 功能：设备状态
     * @param map 数据存储
     * @param soure 数据源
     */
    private void analysisDeviceState(Map<String, Object> map, String soure) {
        // Fixed layout: byte 0 is the track number, byte 1 packs volume, switch and mute bits,
        // char 4 is the play mode, char 5 is the sound effect and byte 3 is the play state.
        int number=DataTypeUtil.hexToDecimal(soure.substring(0,2));
        map.put(NUMBER,number);
        // Example: "C6" becomes 11000110, giving volume 110001 = 49, switch 1 and mute 0.
        String bin=DataTypeUtil.hexToBinary(soure.substring(2,4),8);
        //3，获取最高6位0-63
        int volume= DataTypeUtil.binaryToDecimal(bin.substring(0,6));
        map.put(VOLUME,volume);
        //4，获取第7位开关状态
        int state=DataTypeUtil.binaryToDecimal(bin.substring(6,7));
        map.put(SWITCH_STATE,state);
        //5：获取第8位静音状态
        int muteState=DataTypeUtil.hexToDecimal(bin.substring(7));
        map.put(MUTE,muteState);
        //6：播放模式
        int mode=DataTypeUtil.hexToDecimal(soure.substring(4,5));
        map.put(PLAY_MODE,mode);
        //7：音效模式
        int soundE=DataTypeUtil.hexToDecimal(soure.substring(5,6));
        map.put(SOUND_EFFECTS,soundE);
        //8：取低两位为播放状态
        bin=DataTypeUtil.hexToBinary(soure.substring(6,8),8);
        int playState=DataTypeUtil.binaryToDecimal(bin.substring(6,8));
        map.put(PLAY_STATE,playState);
    }

    /**
     * 播放器状态
     * @param map 数据存储
     * @param soure 待解析数据
     */
    private void analysisPlayerState(Map<String, Object> map, String soure) {
        //音效模式
        int sound=DataTypeUtil.hexToDecimal(soure.substring(0,1));
        // The first two chars are single-hex-digit fields: char 0 is the sound effect and char 1
        // is the play mode.
        map.put(SOUND_EFFECTS,sound);
        //播放模式
        int mode=DataTypeUtil.hexToDecimal(soure.substring(1,2));
        map.put(PLAY_MODE,mode);
        //播放状态，取低两位
        String bin=DataTypeUtil.hexToBinary(soure.substring(2,4),8);
        int state=DataTypeUtil.binaryToDecimal(bin.substring(6,8));
        map.put(PLAY_STATE,state);
        // Chars 4–8 hold a two-byte track number, so "0102" gives 258. Everything after char 8 is
        // decoded as the UTF-8 name.
        int number=DataTypeUtil.hexToDecimal(soure.substring(4,8));
        map.put(NUMBER,number);
        soure=soure.substring(8);
        String name= new String(DataTypeUtil.hexStringToBytes(soure),
                StandardCharsets.UTF_8);
        map.put(NAME,name);
    }

    /**
     * 功能：解析播放信息
     * @param map 存储地址
     * @param soure 音乐信息数据
     */
    private void analysisPlayingInfo(Map<String, Object> map, String soure) {
        // Layout: byte 0 is the track number, then progress and total time, each as a minutes byte
        // followed by a seconds byte, then the UTF-8 name.
        int number=DataTypeUtil.hexToDecimal(soure.substring(0,2));
        map.put(NUMBER,number);
        String tem=soure.substring(2,4);
        int min=DataTypeUtil.hexToDecimal(tem);
        tem=soure.substring(4,6);;
        // Times are stored in seconds: minutes "02" and seconds "1E" give 2*60+30 = 150. The total
        // time below follows the same rule.
        int p=min*60+DataTypeUtil.hexToDecimal(tem);
        map.put(PLAY_PROGRESS,p);
        tem=soure.substring(6,8);
        min=DataTypeUtil.hexToDecimal(tem);
        tem=soure.substring(8,10);
        p=min*60+DataTypeUtil.hexToDecimal(tem);
        map.put(PLAY_TOTAL,p);
        tem=soure.substring(10);
        String name= new String(DataTypeUtil.hexStringToBytes(tem),
                StandardCharsets.UTF_8);
        map.put(NAME,name);
    }
    /*
     * 功能：语音信息
     * @param map 数据存储
     * @param soure 数据源
     */
    private void analysisVoiceInfo(Map<String, Object> map, String soure) {
        // The whole payload is the UTF-8 name; no number is read.
        String name= new String(DataTypeUtil.hexStringToBytes(soure),
                StandardCharsets.UTF_8);
        map.put(NAME,name);
    }



    /**
     * 功能：音频信息
     * @param map 数据存储
     * @param soure 数据源
     */
    private void analysisMusicInfo(Map<String, Object> map, String soure) {
        // A two-byte track number comes first, then the UTF-8 name from char 4 on.
        int number=DataTypeUtil.hexToDecimal(soure.substring(0,4));
        map.put(NUMBER,number);
        soure=soure.substring(4);
        String name= new String(DataTypeUtil.hexStringToBytes(soure),
                StandardCharsets.UTF_8);
        map.put(NAME,name);
    }




}
