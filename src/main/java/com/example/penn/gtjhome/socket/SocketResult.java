package com.example.penn.gtjhome.socket;

/**
 * socket请求结果
 *
 * socketCode is one of SocketCode; datas holds the reply payload on success and errorMsg the
 * reason on failure.
 */
public class SocketResult {

    private int socketCode;
    private String errorMsg;
    private byte[] datas;

    public int getSocketCode() {
        return socketCode;
    }

    public void setSocketCode(int socketCode) {
        this.socketCode = socketCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public byte[] getDatas() {
        return datas;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }
}
