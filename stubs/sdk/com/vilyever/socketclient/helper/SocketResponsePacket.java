// Stand-in for AndroidSocketClient (com.vilyever.socketclient), which no registry serves: one
// received frame. getData() is the frame's body: what follows the header and the length bytes,
// without the trailer.
package com.vilyever.socketclient.helper;

public class SocketResponsePacket {

    private final byte[] headerData;
    private final byte[] packetLengthData;
    private final byte[] data;
    private final byte[] trailerData;

    public SocketResponsePacket(byte[] headerData, byte[] packetLengthData, byte[] data, byte[] trailerData) {
        this.headerData = headerData;
        this.packetLengthData = packetLengthData;
        this.data = data;
        this.trailerData = trailerData;
    }

    public byte[] getHeaderData() {
        return headerData;
    }

    public byte[] getPacketLengthData() {
        return packetLengthData;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getTrailerData() {
        return trailerData;
    }
}
