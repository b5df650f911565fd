/*
 * Builds the request that sends one key of a library code set through a paired RM device:
 * devicePairedInfo says which device sends it, and data says which code set and which key. Only
 * devicePairedInfo starts out null. data and data.ircode are created with the object, so
 * getData().getIrcode().setCode(...) works straight after construction, unless setData or
 * setIrcode is later given null.
 */
package com.example.penn.gtjhome.bean.blbean;

/**
 * Input of BLSmartHomeAPI.deviceControl("RM_Panel_Test", json): sends one code of the library
 * through the paired RM device. data and its ircode exist from construction, so callers fill them
 * in place.
 */
public class RMDescParam {

    /**
     * Left null by construction, so this is the one part a caller has to supply.
     */
    private DevicePairInfo devicePairedInfo;
    private DataBean data = new DataBean();

    public DevicePairInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    public void setDevicePairedInfo(DevicePairInfo devicePairedInfo) {
        this.devicePairedInfo = devicePairedInfo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirrors one RedCodeBean with a single key: pid and ircodeid name the code set, and ircode is
     * the key to send.
     */
    public static class DataBean {

        private String pid;
        private String ircodeid;
        /**
         * Created eagerly, like data, so callers fill the key in place instead of building one.
         */
        private IrcodeBean ircode = new IrcodeBean();

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getIrcodeid() {
            return ircodeid;
        }

        public void setIrcodeid(String ircodeid) {
            this.ircodeid = ircodeid;
        }

        public IrcodeBean getIrcode() {
            return ircode;
        }

        public void setIrcode(IrcodeBean ircode) {
            this.ircode = ircode;
        }

        /**
         * The code to send; code is hex text.
         */
        public static class IrcodeBean {

            private String name;
            private String function;
            private String code;
            private String desc;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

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

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
