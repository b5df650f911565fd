/*
 * Holds two independent structures: a HotircodeBean that groups IrCode entries under string keys
 * alongside a separate id list, and a MatchtreeBean tree. In the tree, each node has a key and a
 * list of CodeListBean candidates. Each candidate carries a code string, an id, and an optional
 * child MatchtreeBean, so the same node type repeats at every level. A walk starts at
 * getMatchtree, reads getCodelist, and descends through getChirdren. Depth is whatever the data
 * supplies, and nothing here bounds it or checks ids between the two halves.
 */
package com.example.penn.gtjhome.bean.blbean;

import java.util.List;
import java.util.Map;

public class RedCodeTreeBean {


    private HotircodeBean hotircode;
    private MatchtreeBean matchtree;

    public HotircodeBean getHotircode() {
        return hotircode;
    }

    public void setHotircode(HotircodeBean hotircode) {
        this.hotircode = hotircode;
    }

    public MatchtreeBean getMatchtree() {
        return matchtree;
    }

    public void setMatchtree(MatchtreeBean matchtree) {
        this.matchtree = matchtree;
    }

    public static class HotircodeBean {

        /**
         * Each list is filed under a map key, and each IrCode also holds its own key field.
         * Nothing here keeps the map key and the entries' key values in step.
         */
        private Map<String, List<IrCode>> ircode;
        /**
         * Kept apart from the ircode map. No code here ties these ids to the map's keys or
         * entries.
         */
        private List<String> ircodeid;


        public Map<String, List<IrCode>> getIrcode() {
            return ircode;
        }

        public void setIrcode(Map<String, List<IrCode>> ircode) {
            this.ircode = ircode;
        }

        public List<String> getIrcodeid() {
            return ircodeid;
        }

        public void setIrcodeid(List<String> ircodeid) {
            this.ircodeid = ircodeid;
        }

        public static class IrCode {
            private String key;
            private String codestr;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getCodestr() {
                return codestr;
            }

            public void setCodestr(String codestr) {
                this.codestr = codestr;
            }
        }

    }

    /**
     * One level of the match tree. The key names the level and codelist holds the alternatives at
     * that level. An empty or null codelist gives a node with nothing to descend into.
     */
    public static class MatchtreeBean {

        private String key;
        private List<CodeListBean> codelist;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<CodeListBean> getCodelist() {
            return codelist;
        }

        public void setCodelist(List<CodeListBean> codelist) {
            this.codelist = codelist;
        }

        public static class CodeListBean {

            private String codestr;
            private String ircodeid;
            /**
             * Typed as MatchtreeBean, so candidates nest into further levels. A null value means
             * that branch has no deeper level, and a walker has to test for null before
             * descending.
             */
            private MatchtreeBean chirdren;

            public String getCodestr() {
                return codestr;
            }

            public void setCodestr(String codestr) {
                this.codestr = codestr;
            }

            public String getIrcodeid() {
                return ircodeid;
            }

            public void setIrcodeid(String ircodeid) {
                this.ircodeid = ircodeid;
            }

            public MatchtreeBean getChirdren() {
                return chirdren;
            }

            public void setChirdren(MatchtreeBean chirdren) {
                this.chirdren = chirdren;
            }
        }
    }
}
