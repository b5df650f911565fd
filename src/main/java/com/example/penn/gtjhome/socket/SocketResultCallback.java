/*
 * Turns raw reply bytes or a failure code into a SocketResult and passes it to the one abstract
 * method, onResult. A null reply still counts as success, with no data set. Replies of 12 bytes or
 * more have their fields logged, and every non-null reply is passed on unchanged. Failures carry
 * the code and message they were given.
 */
package com.example.penn.gtjhome.socket;

import android.util.Log;

/**
 * socket连接回调
 */
public abstract class SocketResultCallback {

    public abstract void onResult(SocketResult result);
    public void onSuccess(byte[] bytes) {
        if (null == bytes) {
            SocketResult result = new SocketResult();
            result.setSocketCode(SocketCode.SUCCESS);
            onResult(result);
            return;
        }
        Log.i("SocketResultCallback===", "第二种指令 返回成功");
        //命令标识 1 0x81 0x81是成功，0x80是失败
        //节点MAC地址 8 低字节在前高字节在后
        //索引 2 低字节在前高字节在后
        //子索引 1
        if (bytes.length >= 12) {
            // Twelve bytes cover the status byte, 8 MAC bytes, 2 index bytes and the sub-index
            // logged here; shorter replies skip the logging but still count as success.
            Log.i("SocketResultCallback===", "命令标识：" + BytesUtil.byteToHexStr(bytes[0]));
            Log.i("SocketResultCallback===", "节点MAC地址：" + BytesUtil.byteArrayToHexStr(" ",
                    new byte[]{bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7], bytes[8]}));
            Log.i("SocketResultCallback===", "索引：" + BytesUtil.byteArrayToHexStr(" ",
                    new byte[]{bytes[9], bytes[10]}));
            Log.i("SocketResultCallback===", "子索引：" + BytesUtil.byteToHexStr(bytes[11]));
        }


        SocketResult result = new SocketResult();
        result.setSocketCode(SocketCode.SUCCESS);
        result.setDatas(bytes);
        onResult(result);
    }

    /**
     * Logs the caller's code, such as a SocketCode value, and forwards it with the message
     * unchanged.
     */
    public void onFailed(int code, String errorMsg) {
        Log.i("SocketResultCallback===", "第二种指令 失败：code=" + code + " message=" + errorMsg);
        SocketResult result = new SocketResult();
        result.setSocketCode(code);
        result.setErrorMsg(errorMsg);
        onResult(result);
    }
}
