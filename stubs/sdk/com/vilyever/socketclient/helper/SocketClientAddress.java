// Stand-in for AndroidSocketClient (com.vilyever.socketclient), which no registry serves: where
// SocketClient connects to, and how long it may take (ms).
package com.vilyever.socketclient.helper;

public class SocketClientAddress {

    private String remoteIP;
    private int remotePort;
    private int connectionTimeout = 15 * 1000;

    public String getRemoteIP() {
        return remoteIP;
    }

    public void setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePortWithInteger(int remotePort) {
        this.remotePort = remotePort;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }
}
