/*
 * Plain data holder for a list of IrcodeBean entries, each pairing an id string with an
 * AcstateBean and a list of function strings. There is no logic, and every field stays null until
 * its setter is called.
 */
package com.example.penn.gtjhome.bean.blbean;

import java.util.List;

public class CodeFunctionBean {


    /**
     * Null until setIrcode runs. The setter stores the caller's list reference as is, so later
     * changes to that list show up through getIrcode.
     */
    private List<IrcodeBean> ircode;

    public List<IrcodeBean> getIrcode() {
        return ircode;
    }

    public void setIrcode(List<IrcodeBean> ircode) {
        this.ircode = ircode;
    }

    public static class IrcodeBean {

        private AcstateBean acstate;
        private String ircodeid;
        /**
         * Free-form strings. Nothing here checks them against ircodeid or against each other.
         */
        private List<String> allfunction;

        public String getIrcodeid() {
            return ircodeid;
        }

        public void setIrcodeid(String ircodeid) {
            this.ircodeid = ircodeid;
        }

        public AcstateBean getAcstate() {
            return acstate;
        }

        public void setAcstate(AcstateBean acstate) {
            this.acstate = acstate;
        }

        public List<String> getAllfunction() {
            return allfunction;
        }

        public void setAllfunction(List<String> allfunction) {
            this.allfunction = allfunction;
        }

        /**
         * Declares no fields, so an acstate value carries no data beyond being present or null.
         */
        public static class AcstateBean {

        }
    }
}
