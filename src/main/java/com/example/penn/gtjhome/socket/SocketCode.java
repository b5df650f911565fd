package com.example.penn.gtjhome.socket;

/**
 * socket连接状态
 */
public class SocketCode {
    /**
     * 执行成功
     */
    public static final int SUCCESS = 0;
    /**
     * 连接超时
     */
    public static final int TIME_OUT = 10001;
    /**
     * 节点重复连接
     */
    public static final int OD_REPEAT = 10002;
    /**
     * 连接失败
     */
    public static final int CONNECT_FAILED = 10003;

}
