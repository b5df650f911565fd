// Stand-in for AndroidSocketClient (com.vilyever.socketclient), which no registry serves: how
// SocketClient cuts the incoming bytes into frames. With ReadStrategy.AutoReadByLength a frame
// is: the header bytes, receivePacketLengthDataLength length bytes, then as many bytes as the
// ReceivePacketDataLengthConvertor returns for those length bytes (body plus trailer), the last
// of which must be the trailer bytes.
package com.vilyever.socketclient.helper;

public class SocketPacketHelper {

    public enum ReadStrategy {
        AutoReadByLength
    }

    public interface ReceivePacketDataLengthConvertor {

        int obtainReceivePacketDataLength(SocketPacketHelper helper, byte[] receivePacketLengthData);
    }

    private ReadStrategy readStrategy = ReadStrategy.AutoReadByLength;
    private byte[] receiveHeaderData;
    private byte[] receiveTrailerData;
    private int receivePacketLengthDataLength;
    private ReceivePacketDataLengthConvertor receivePacketDataLengthConvertor;

    public ReadStrategy getReadStrategy() {
        return readStrategy;
    }

    public void setReadStrategy(ReadStrategy readStrategy) {
        this.readStrategy = readStrategy;
    }

    public byte[] getReceiveHeaderData() {
        return receiveHeaderData;
    }

    public void setReceiveHeaderData(byte[] receiveHeaderData) {
        this.receiveHeaderData = receiveHeaderData;
    }

    public byte[] getReceiveTrailerData() {
        return receiveTrailerData;
    }

    public void setReceiveTrailerData(byte[] receiveTrailerData) {
        this.receiveTrailerData = receiveTrailerData;
    }

    public int getReceivePacketLengthDataLength() {
        return receivePacketLengthDataLength;
    }

    public void setReceivePacketLengthDataLength(int receivePacketLengthDataLength) {
        this.receivePacketLengthDataLength = receivePacketLengthDataLength;
    }

    public ReceivePacketDataLengthConvertor getReceivePacketDataLengthConvertor() {
        return receivePacketDataLengthConvertor;
    }

    public void setReceivePacketDataLengthConvertor(ReceivePacketDataLengthConvertor convertor) {
        this.receivePacketDataLengthConvertor = convertor;
    }

    public int getReceivePacketDataLength(byte[] packetLengthData) {
        return receivePacketDataLengthConvertor.obtainReceivePacketDataLength(this, packetLengthData);
    }
}
