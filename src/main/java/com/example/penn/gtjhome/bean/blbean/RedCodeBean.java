package com.example.penn.gtjhome.bean.blbean;

import java.util.ArrayList;
import java.util.List;

/**
 * One candidate code set (panel) of the BroadLink library: its ircodeid, the pid it is sent with,
 * and the codes of its keys, tried one after another while matching.
 */
public class RedCodeBean {

    private String ircodeid;
    private String pid;
    private List<IrcodeBean> ircode;

    public String getIrcodeid() {
        return ircodeid;
    }

    public void setIrcodeid(String ircodeid) {
        this.ircodeid = ircodeid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<IrcodeBean> getIrcode() {
        return ircode;
    }

    public void setIrcode(List<IrcodeBean> ircode) {
        this.ircode = ircode;
    }

    /**
     * A copy with its own ircode list (the keys themselves are shared), so keys added to the copy
     * while walking one branch of the match tree do not show up in the sibling branches.
     */
    @Override
    public Object clone() {
        RedCodeBean bean = new RedCodeBean();
        bean.ircodeid = ircodeid;
        bean.pid = pid;
        if (ircode != null) {
            bean.ircode = new ArrayList<>(ircode);
        }
        return bean;
    }

    /**
     * One key: function is the library's key name (e.g. "power"), name its display text, code
     * the hex code.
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
