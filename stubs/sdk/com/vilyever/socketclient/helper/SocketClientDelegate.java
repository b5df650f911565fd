// Stand-in for AndroidSocketClient (com.vilyever.socketclient), which no registry serves: what a
// SocketClient reports, always on the main looper.
package com.vilyever.socketclient.helper;

import com.vilyever.socketclient.SocketClient;

public interface SocketClientDelegate {

    void onConnected(SocketClient client);

    void onDisconnected(SocketClient client);

    void onResponse(SocketClient client, SocketResponsePacket responsePacket);
}
