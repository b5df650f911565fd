/*
 * Builds short framed byte commands for a node device behind a gateway and posts them to the cloud
 * through the cmdSend API. Most methods follow the same path: create a SocketParams with mac set
 * to deviceId and node mac set to key, then assemble a body of pwCode bytes, a count byte, a
 * control code and optional argument bytes. They then append a checksum from getCheckData, wrap
 * the result between 0xFA and 0xFE, and post the hex of socketParams.getValues() with deviceId as
 * gatewayMac. queryRoomNum instead frames five fixed bytes with no pwCode or checksum, and the two
 * ...Cmd methods return the hex string instead of sending it. No state is shared between calls, so
 * they can run in any order.
 */
package com.example.penn.gtjhome.command.music;

import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.socket.BytesUtil;
import com.example.penn.gtjhome.socket.SocketParams;
import com.example.penn.gtjhome.socket.enums.DstAddrFmtEnum;
import com.example.penn.gtjhome.socket.enums.TabEnum;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.example.penn.gtjhome.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and the nested Callback interface and declares no fields, so nothing
 * is kept from one call to the next.
 */
public class MusicCommand {

    /**
     * 切换背景音乐开关
     */
    public static void switchMusicBackground(String deviceId, String key, String pwCode, boolean flag) {

        // Every frame in this class uses the same PENETRATE tab and NODE address format; only the
        // mac, the node mac and the data bytes vary between commands.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        // deviceId is also sent as gatewayMac in the request map below, so one value addresses
        // both the frame and the cloud request.
        socketParams.setMac(deviceId);
        // key only fills the node mac slot; it is not part of the checksum, which getCheckData
        // computes over data alone.
        socketParams.setNodeMac(key);

        // Each BytesUtil step returns the array that is reassigned to data, so the order of the
        // calls below is exactly the byte order of the frame.
        byte[] data = new byte[0];

        // pwCode is parsed as a hex string, and its bytes lead the body, so they are covered by
        // the checksum computed further down.
        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        // Count byte: 0x02 equals the two bytes that follow before the checksum, the control code
        // and the on/off argument; queries without an argument use 0x01 instead.
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x10);// 控制码

        // The argument is inverted against flag: false sends 0x01 and true sends 0x00. Example:
        // flag true ends the body with 0x10 0x00 before the checksum.
        if (!flag) {
            data = BytesUtil.add(data, (byte) 0x01);
        } else {
            data = BytesUtil.add(data, (byte) 0);
        }
        //获取校验值
        byte checkData = getCheckData(data);

        // The checksum is computed before the head is added, so it covers pwCode, count, control
        // code and argument but not 0xFA or 0xFE.
        data = BytesUtil.add(data, checkData);

        // Head is prepended only after the checksum step and the tail is appended last, giving
        // 0xFA, pwCode bytes, 0x02, 0x10, argument, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        // The bytes that are actually sent come from socketParams.getValues() below, not from data
        // directly.
        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        // The cmd value is the hex text of socketParams.getValues(); getValues is called twice,
        // once for the bytes and once for their length.
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        // The request is fire-and-forget: the success callback has an empty body, so the Boolean
        // in the reply is never read and the caller gets no result.
        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are reported only as a toast of the throwable's message; there
                        // is no retry and no callback to the caller.
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 询问设备开关状态
     */
    public static void getDeviceOpenFlag(String deviceId, String key, String pwCode) {
        // Returns before building or sending anything when pwCode is null, so the caller sees
        // neither an error nor a toast.
        if (pwCode == null) {
            return;
        }

        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        // Count 0x01 covers only the control code; this query carries no argument byte.
        data = BytesUtil.add(data, (byte) 0x01);
        // With no argument, the body checked by getCheckData is just pwCode bytes, 0x01, 0x13.
        data = BytesUtil.add(data, (byte) 0x13);// 控制码
        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x01, 0x13, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        // The reply is ignored; whatever state the device reports is not read in this method.
        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 询问音乐状态
     */
    public static void getMusicInfo(String deviceId, String key, String pwCode) {
        // Same query shape as getDeviceOpenFlag, with control code 0x80 in place of 0x13.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        // Count 0x01: only the control code follows before the checksum.
        data = BytesUtil.add(data, (byte) 0x01);

        data = BytesUtil.add(data, (byte) 0x80);// 控制码
        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x01, 0x80, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 询问音量状态
     */
    public static void getVolume(String deviceId, String key, String pwCode) {
        // A null pwCode ends the call here with nothing sent.
        if (pwCode == null) {
            return;
        }

        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x01);

        // Query code 0x15 with no argument; setVolume, by contrast, uses control code 0x11
        // followed by one volume byte.
        data = BytesUtil.add(data, (byte) 0x15);// 控制码
        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x01, 0x15, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));


        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 询问房间号
     */
    public static void queryRoomNum(String deviceId, String key) {

        // Takes no pwCode and never calls getCheckData; the frame is built only from fixed bytes.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        // These five bytes are written as they stand, with no count byte and no checksum derived
        // from them, so changing one leaves every other byte of the frame unchanged.
        data = BytesUtil.add(data, (byte) 0);
        data = BytesUtil.add(data, (byte) 0);
        data = BytesUtil.add(data, (byte) 1);
        data = BytesUtil.add(data, (byte) 1);
        data = BytesUtil.add(data, (byte) 2);

        // Resulting frame: 0xFA 0x00 0x00 0x01 0x01 0x02 0xFE, seven bytes in all.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        // As in the other senders, the reply is discarded and only the error path shows a toast.
        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 播放音乐
     */
    public static void playMusic(String deviceId, String key, String pwCode) {

        // Shares control code 0x10 with switchMusicBackground, pauseMusic, playLastSong,
        // playNextSong, setVolumeUp and setVolumeDown; these frames differ only in the argument
        // byte and the checksum derived from it.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x10);// 控制码
        // Argument 0x02 is what sets this command apart from the others sent under 0x10. Body
        // before checksum: pwCode bytes, 0x02, 0x10, 0x02.
        data = BytesUtil.add(data, (byte) 0x02);

        // The checksum must be computed after the argument byte is added; calling it earlier would
        // leave 0x02 outside the checked bytes.
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x02, 0x10, 0x02, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 暂停音乐
     */
    public static void pauseMusic(String deviceId, String key, String pwCode) {

        // Same layout as playMusic; only the argument after 0x10 changes.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x10);// 控制码
        // Argument 0x03 under 0x10. Compared with playMusic's 0x02, the frames differ in this byte
        // and in the checksum that depends on it.
        data = BytesUtil.add(data, (byte) 0x03);

        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x02, 0x10, 0x03, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        // The reply is not inspected, so a pause that the device rejects goes unnoticed here
        // unless the request itself fails.
        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));

    }

    /**
     * 上一首音乐
     */
    public static void playLastSong(String deviceId, String key, String pwCode) {

        // Another 0x10 command with a single argument byte and count 0x02.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x10);// 控制码
        // Argument 0x0B under control code 0x10.
        data = BytesUtil.add(data, (byte) 0x0B);

        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x02, 0x10, 0x0B, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 下一首音乐
     */
    public static void playNextSong(String deviceId, String key, String pwCode) {

        // Mirrors playLastSong; the two differ only in the argument byte.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x10);// 控制码
        // Argument 0x0C, one above playLastSong's 0x0B.
        data = BytesUtil.add(data, (byte) 0x0C);

        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x02, 0x10, 0x0C, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }


    /**
     * 播歌模式
     */
    public static void setPlayMode(String deviceId, String key, String pwCode, byte mode) {

        // The caller supplies the mode byte and it is written unchecked; any value from 0x00 to
        // 0xFF is sent, and only the checksum depends on it.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        // Control code 0x86; count 0x02 covers this code plus the mode byte.
        data = BytesUtil.add(data, (byte) 0x86);// 控制码
        data = BytesUtil.add(data, mode);

        // Example of the cap in getCheckData: if BytesUtil.check gave 0xFB for this body, 0xF9
        // would be sent instead.
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x02, 0x86, mode, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 音效调节
     */
    public static void setSoundEffect(String deviceId, String key, String pwCode, byte effect) {

        // Same layout as setPlayMode with control code 0x87; the effect byte is passed through
        // without any range check.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x87);// 控制码
        // effect is the only caller-controlled byte in the body, so it alone decides how this
        // frame's checksum differs from that of another 0x87 frame with the same pwCode.
        data = BytesUtil.add(data, effect);

        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x02, 0x87, effect, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 音量增加
     */
    public static void setVolumeUp(String deviceId, String key, String pwCode) {

        // Sends a one-step change rather than a level; no volume value is included.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x10);// 控制码
        // Argument 0x07 under control code 0x10.
        data = BytesUtil.add(data, (byte) 0x07);

        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 音量减小
     */
    public static void setVolumeDown(String deviceId, String key, String pwCode) {

        // Counterpart of setVolumeUp, with the same layout and a different argument.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x10);// 控制码
        // Argument 0x06, one below setVolumeUp's 0x07.
        data = BytesUtil.add(data, (byte) 0x06);

        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 调整音量
     */
    public static void setVolume(String deviceId, String key, String pwCode, byte volume) {

        // Sends an absolute level instead of a step: control code 0x11 followed by the caller's
        // volume byte.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x11);// 控制码
        // Java bytes are signed, so a level above 127 must be cast by the caller; for example
        // (byte) 200 is stored and sent as 0xC8.
        data = BytesUtil.add(data, volume);

        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x02, 0x11, volume, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 音乐总量询问
     */
    public static void getMusicSum(String deviceId, String key, String pwCode) {
        // A null pwCode ends the call here with nothing sent.
        if (pwCode == null) {
            return;
        }

        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x01);

        // Query code 0x8B with no argument, hence count 0x01.
        data = BytesUtil.add(data, (byte) 0x8B);// 控制码
        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));

    }


    /**
     * 语音总量询问
     */
    public static void getVoiceSum(String deviceId, String key, String pwCode) {
        // A null pwCode ends the call here with nothing sent.
        if (pwCode == null) {
            return;
        }

        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x01);

        // Query code 0x60 with no argument, hence count 0x01.
        data = BytesUtil.add(data, (byte) 0x60);// 控制码
        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 是否存在此音乐
     */
    public static void getMusicName(String deviceId, String key, String pwCode, String music) {

        // Only pwCode is checked for null; music is passed to hexStrToByteArray as given.
        if (pwCode == null) {
            return;
        }

        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        // The count 0x04 is fixed. It equals the bytes that follow before the checksum (0x82, 0x01
        // and the music bytes) when music decodes to exactly two bytes; for example, music bytes
        // 0x00 0x05 give 0x82 0x01 0x00 0x05.
        data = BytesUtil.add(data, (byte) 0x04);
        data = BytesUtil.add(data, (byte) 0x82);// 控制码
        // This 0x01 sits between the control code and the music bytes and is included in the
        // checksum.
        data = BytesUtil.add(data, (byte) 0x01);

        // music is parsed as a hex string like pwCode, and its bytes are appended after the fixed
        // prefix, so they are covered by the checksum that follows.
        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(music));

        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x04, 0x82, 0x01, music bytes, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 询问语音名称
     */
    public static void getVoiceName(String deviceId, String key, String pwCode, byte order) {

        // A null pwCode ends the call here with nothing sent.
        if (pwCode == null) {
            return;
        }

        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x6E);//命令标识
        // order is the single argument byte after code 0x6E, and count 0x02 covers both; a value
        // above 127 has to be cast by the caller, since byte is signed.
        data = BytesUtil.add(data, order);

        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 播放某条语音
     */
    public static void playThatVoice(String deviceId, String key, String pwCode, byte order) {

        if (pwCode == null) {
            return;
        }

        // Same layout as getVoiceName, with code 0x62 in place of 0x6E.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x62);//命令标识
        // order is written unchecked, so any byte value is sent.
        data = BytesUtil.add(data, order);

        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x02, 0x62, order, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 生成播放某条语音的指令
     */
    public static String playThatVoiceCmd(String deviceId, String key, String pwCode, byte order) {

        // Returns an empty string, not null, for a null pwCode; callers can test isEmpty() to see
        // that no command was built.
        if (pwCode == null) {
            return "";
        }

        // Builds the byte-for-byte same frame as playThatVoice for the same arguments, but returns
        // it instead of posting it, so the caller decides when and how it is sent.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x02);
        data = BytesUtil.add(data, (byte) 0x62);//命令标识
        data = BytesUtil.add(data, order);

        //获取校验值
        byte checkData = getCheckData(data);

        // The checksum is computed over the same bytes as in playThatVoice, so both methods
        // produce identical check bytes for equal inputs.
        data = BytesUtil.add(data, checkData);

        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        // Uses the same hex encoding as the cmd field in the sending methods, so the returned
        // string has the form they put into the cmdSend map.
        return DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length);
    }

    /**
     * 播放某首音乐
     */
    public static void playThatMusic(String deviceId, String key, String pwCode, String music) {

        // Only pwCode is checked for null; music goes straight to hexStrToByteArray.
        if (pwCode == null) {
            return;
        }

        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        // Same fixed count 0x04 and trailing 0x01 prefix as getMusicName, but with control code
        // 0x89.
        data = BytesUtil.add(data, (byte) 0x04);
        data = BytesUtil.add(data, (byte) 0x89);// 控制码
        data = BytesUtil.add(data, (byte) 0x01);

        // The music bytes come last in the body, so a longer music value lengthens the frame while
        // the count byte stays 0x04.
        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(music));

        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        // Resulting frame: 0xFA, pwCode bytes, 0x04, 0x89, 0x01, music bytes, checksum, 0xFE.
        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        //发送数据到云
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", deviceId);
        map.put("cmd", DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));

        RetrofitClient.getApiService().cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> options) throws Exception {

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 生成播放某首音乐的指令
     */
    public static String playThatMusicCmd(String deviceId, String key, String pwCode, String music) {

        // Empty string for a null pwCode, matching playThatVoiceCmd.
        if (pwCode == null) {
            return "";
        }

        // Builds the same frame as playThatMusic for the same arguments, without sending it.
        SocketParams socketParams = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);

        socketParams.setMac(deviceId);
        socketParams.setNodeMac(key);

        byte[] data = new byte[0];

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(pwCode));
        data = BytesUtil.add(data, (byte) 0x04);
        data = BytesUtil.add(data, (byte) 0x89);// 控制码
        data = BytesUtil.add(data, (byte) 0x01);

        data = BytesUtil.concat(data, BytesUtil.hexStrToByteArray(music));

        //获取校验值
        byte checkData = getCheckData(data);

        data = BytesUtil.add(data, checkData);

        data = BytesUtil.concat(new byte[]{(byte) 0xFA}, data);//帧头

        data = BytesUtil.add(data, (byte) 0xFE);//帧尾

        socketParams.setData(data);

        // Returned in the same hex form that playThatMusic sends as cmd.
        return DataTypeUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length);
    }

    /**
     * 校验码，大于249时取0xF9
     */
    private static byte getCheckData(byte[] datas) {


        // BytesUtil.check produces the raw check byte over the body it is given; every caller in
        // this class passes the body before the 0xFA head and 0xFE tail are added.
        byte checkData = BytesUtil.check(datas);

        // The byte is passed through hex text and hexToDecimal so that it is compared as an
        // unsigned 0..255 value; a direct checkData > 249 test on the signed byte could never
        // pass. Example: 0xFC becomes 252, which is above 249, so 0xF9 is returned, while 0xF0
        // becomes 240 and is kept.
        if (DataTypeUtil.hexToDecimal(DataTypeUtil.bytes2HexString(new byte[]{checkData}, 1)).intValue() > 249) {
            // Every value from 250 to 255 collapses to 249, so the returned check byte is never
            // 0xFA or 0xFE, the values used for the frame head and tail; as a result, different
            // bodies can share a check byte.
            return (byte) 0xF9;
        }

        // Values from 0 to 249 are returned unchanged.
        return checkData;
    }

    /**
     * A listener with one success method that receives a command string and one failure method
     * that receives an error message.
     */
    public interface Callback {

        void successful(String cmd);

        void error(String errorMsg);
    }
}
