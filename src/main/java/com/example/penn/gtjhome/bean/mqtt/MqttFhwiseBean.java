package com.example.penn.gtjhome.bean.mqtt;

/**
 * Background music report on the "<gwMac>_Fhwise" topic: the player's MAC and the raw frame as
 * hex text.
 */
public class MqttFhwiseBean {

    private String deviceMac;
    private FrameBean frame;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public FrameBean getFrame() {
        return frame;
    }

    public void setFrame(FrameBean frame) {
        this.frame = frame;
    }

    public static class FrameBean {

        /**
         * Uppercase hex text of the whole frame.
         */
        private String hexData;

        public String getHexData() {
            return hexData;
        }

        public void setHexData(String hexData) {
            this.hexData = hexData;
        }
    }
}
