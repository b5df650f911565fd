/*
 * Builds commands as SocketParams frames addressed to a node behind a gateway, then hex-encodes
 * params.getValues(). Each payload is an opcode byte, its argument bytes, one or two 0x08 bytes,
 * and last an XOR byte from InfrareUtil.getXor over the bytes before it. setACCode and openAC post
 * that hex through cmdSend and report the result to the callback, while the get...Cmd methods only
 * return the hex and send nothing.
 */
package com.example.penn.gtjhome.command.aircondition;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.socket.BytesUtil;
import com.example.penn.gtjhome.socket.SocketParams;
import com.example.penn.gtjhome.socket.enums.DstAddrFmtEnum;
import com.example.penn.gtjhome.socket.enums.TabEnum;
import com.example.penn.gtjhome.util.InfrareUtil;
import com.example.penn.gtjhome.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ACCommand {

    /**
     * 发送空调编码
     *
     * @param gatewayMac
     * @param deviceMac
     * @param code
     * @param callback
     */
    public void setACCode(String gatewayMac, String deviceMac, int code, final CommonCallback callback) {
        // Payload is 02, the two bytes from BytesUtil.getBytes(code, 2), one 0x08 and the XOR
        // byte, five bytes in all; the frame is typed PENETRATE with a NODE address, so setMac
        // takes the gateway and setNodeMac the device.
        SocketParams params = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);
        params.setMac(gatewayMac);
        params.setNodeMac(deviceMac);
        byte[] codeBu = BytesUtil.getBytes(code, 2);
        byte[] template = new byte[]{0x02};
        byte[] data = BytesUtil.concat(template, codeBu);
        data = BytesUtil.add(data, (byte) 0x08);
        // The XOR is computed before it is appended, so it covers the opcode through the 0x08 byte
        // but not itself.
        byte xor = InfrareUtil.getXor(data);
        data = BytesUtil.add(data, xor);
        params.setData(data);
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", gatewayMac);
        map.put("cmd", BytesUtil.byteArrayToHexStr(params.getValues()));
        // The server call and its callback handling match Command.sendCmd, apart from the extra
        // toast on failure.
        RetrofitClient.getApiService()
            .cmdSend(map)
            .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
            .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                @Override
                public void response(BaseResponse<Boolean> response) throws Exception {
                    if (response.isSuccess()) {
                        callback.success(response.getMsg());
                    } else {
                        callback.error(response.getMsg());
                    }
                }
            }, new ErrorConsumer(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A request failure is both toasted here and passed to callback.error, so a
                    // caller that also toasts shows it twice.
                    ToastUtils.showToast(throwable.getMessage());
                    callback.error(throwable.getMessage());
                }
            }));
    }

    /**
     * 打开空调
     *
     * @param gatewayMac
     * @param deviceMac
     * @param callback
     */
    public void openAC(String gatewayMac, String deviceMac, final CommonCallback callback) {
        // Same sending path as setACCode with the fixed payload 04 FF 08 08 plus XOR; getACOpenCmd
        // builds the identical bytes without sending them.
        SocketParams params = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);
        params.setMac(gatewayMac);
        params.setNodeMac(deviceMac);
        // Each BytesUtil.add result is assigned back to data, so the array grows 04, FF, 08, 08 in
        // that order.
        byte[] data = new byte[0];
        data = BytesUtil.add(data, (byte)0x04);
        data = BytesUtil.add(data, (byte)0xFF);
        data = BytesUtil.add(data, (byte)0x08);
        data = BytesUtil.add(data, (byte)0x08);

        byte xor = InfrareUtil.getXor(data);
        data = BytesUtil.add(data, xor);
        params.setData(data);
        Map<String, Object> map = new HashMap<>();
        map.put("gatewayMac", gatewayMac);
        map.put("cmd", BytesUtil.byteArrayToHexStr(params.getValues()));
        RetrofitClient.getApiService()
                .cmdSend(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> response) throws Exception {
                        if (response.isSuccess()) {
                            callback.success(response.getMsg());
                        } else {
                            callback.error(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Returns the hex that openAC would post and leaves sending to the caller; the SocketParams
     * frame is rebuilt on every call.
     */
    public String getACOpenCmd(String gatewayMac, String deviceMac) {
        SocketParams params = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);
        params.setMac(gatewayMac);
        params.setNodeMac(deviceMac);
        byte[] data = new byte[0];
        data = BytesUtil.add(data, (byte)0x04);
        data = BytesUtil.add(data, (byte)0xFF);
        data = BytesUtil.add(data, (byte)0x08);
        data = BytesUtil.add(data, (byte)0x08);

        byte xor = InfrareUtil.getXor(data);
        data = BytesUtil.add(data, xor);
        params.setData(data);
        return BytesUtil.byteArrayToHexStr(params.getValues());
    }

    /**
     * modeCode is a single hex byte string parsed by BytesUtil.hexStrToByte and placed after
     * opcode 05; unlike ACPanelCommand, the result here is a SocketParams frame, not a wrapped hex
     * string.
     */
    public String getACModeCmd(String gatewayMac, String deviceMac, String modeCode) {
        SocketParams params = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);
        params.setMac(gatewayMac);
        params.setNodeMac(deviceMac);
        byte[] data = new byte[0];
        data = BytesUtil.add(data, (byte)0x05);
        data = BytesUtil.add(data, BytesUtil.hexStrToByte(modeCode));
        data = BytesUtil.add(data, (byte)0x08);
        data = BytesUtil.add(data, (byte)0x08);

        byte xor = InfrareUtil.getXor(data);
        data = BytesUtil.add(data, xor);
        params.setData(data);
        return BytesUtil.byteArrayToHexStr(params.getValues());
    }

    /**
     * temp is turned into hex text before parsing, so 26 becomes 1a and then one byte; the payload
     * is 06, that byte, 08, 08 and the XOR.
     */
    public String getACTempCmd(String gatewayMac, String deviceMac, int temp) {
        SocketParams params = new SocketParams(TabEnum.PENETRATE, DstAddrFmtEnum.NODE);
        params.setMac(gatewayMac);
        params.setNodeMac(deviceMac);
        String s = Integer.toHexString(temp);
        Byte tempByte = BytesUtil.hexStrToByte(s);
        byte[] data = new byte[0];
        data = BytesUtil.add(data, (byte)0x06);
        data = BytesUtil.add(data, tempByte);
        data = BytesUtil.add(data, (byte)0x08);
        data = BytesUtil.add(data, (byte)0x08);
        byte xor = InfrareUtil.getXor(data);
        data = BytesUtil.add(data, xor);
        params.setData(data);
        return BytesUtil.byteArrayToHexStr(params.getValues());
    }
}
