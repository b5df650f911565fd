package com.example.penn.gtjhome.bean.blbean;

import java.util.List;

/**
 * The decoded cookie of a paired RM device (DevicePairInfo.cookie is its Base64 text). The app
 * replaces ircode and writes the cookie back, so device has to carry every field of the pairing
 * for the round trip to keep it.
 */
public class RMDeviceCookie {

    private DeviceBean device;
    private IrcodeBean ircode;

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public IrcodeBean getIrcode() {
        return ircode;
    }

    public void setIrcode(IrcodeBean ircode) {
        this.ircode = ircode;
    }

    /**
     * The device as written by BLSmartHomeAPI.devicePair.
     */
    public static class DeviceBean {

        private int id;
        private String key;
        private String aeskey;
        private String did;
        private String pid;
        private String mac;
        private String lanaddr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getAeskey() {
            return aeskey;
        }

        public void setAeskey(String aeskey) {
            this.aeskey = aeskey;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getLanaddr() {
            return lanaddr;
        }

        public void setLanaddr(String lanaddr) {
            this.lanaddr = lanaddr;
        }
    }

    /**
     * Either the library code set the device uses (ircodeid) or, for a learned button, the code
     * data to send (ircodedata).
     */
    public static class IrcodeBean {

        private String ircodeid;
        private IrcodedataBean ircodedata;

        public String getIrcodeid() {
            return ircodeid;
        }

        public void setIrcodeid(String ircodeid) {
            this.ircodeid = ircodeid;
        }

        public IrcodedataBean getIrcodedata() {
            return ircodedata;
        }

        public void setIrcodedata(IrcodedataBean ircodedata) {
            this.ircodedata = ircodedata;
        }

        public static class IrcodedataBean {

            private List<FunctionListBean> functionList;

            public List<FunctionListBean> getFunctionList() {
                return functionList;
            }

            public void setFunctionList(List<FunctionListBean> functionList) {
                this.functionList = functionList;
            }

            /**
             * One button: its function name and its learned code.
             */
            public static class FunctionListBean {

                private String function;
                private String code;

                public String getFunction() {
                    return function;
                }

                public void setFunction(String function) {
                    this.function = function;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }
            }
        }
    }
}
