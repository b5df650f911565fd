package com.example.penn.gtjhome.bean;

import java.util.ArrayList;

/**
 * Maps a result shaped like the sample below but declares only ws; sn, ls, bg and ed in the sample
 * have no field here. Fields are public with no accessors, and ws stays null unless filled.
 */
public class Voice {
    /**
     * sn : 1
     * ls : false
     * bg : 0
     * ed : 0
     * ws : [{"bg":0,"cw":[{"sc":0,"w":"打开"}]},{"bg":0,"cw":[{"sc":0,"w":"打眼"}]},{"bg":0,"cw":[{"sc":0,"w":"打孔"}]},{"bg":0,"cw":[{"sc":0,"w":"打围"}]},{"bg":0,"cw":[{"sc":0,"w":"大宛"}]},{"bg":0,"cw":[{"sc":0,"w":"大王"}]},{"bg":0,"cw":[{"sc":0,"w":"大碗"}]},{"bg":0,"cw":[{"sc":0,"w":"大王"}]},{"bg":0,"cw":[{"sc":0,"w":"大宛"}]},{"bg":0,"cw":[{"sc":0,"w":"打开"}]},{"bg":0,"cw":[{"sc":0,"w":"打捆"}]},{"bg":0,"cw":[{"sc":0,"w":"大王"}]},{"bg":0,"cw":[{"sc":0,"w":"大绾"}]},{"bg":0,"cw":[{"sc":0,"w":"大碗"}]},{"bg":0,"cw":[{"sc":0,"w":"大宛"}]},{"bg":0,"cw":[{"sc":0,"w":"达旺"}]},{"bg":0,"cw":[{"sc":0,"w":"大王"}]},{"bg":0,"cw":[{"sc":0,"w":"大网"}]},{"bg":0,"cw":[{"sc":0,"w":"打魏"}]},{"bg":0,"cw":[{"sc":0,"w":"达蒙"}]},{"bg":0,"cw":[{"sc":0,"w":"道王"}]},{"bg":0,"cw":[{"sc":0,"w":"导网"}]},{"bg":0,"cw":[{"sc":0,"w":"大伟"}]},{"bg":0,"cw":[{"sc":0,"w":"打网"}]},{"bg":0,"cw":[{"sc":0,"w":"大王"}]}]
     * ls : false
     */

    public ArrayList<WSBean> ws;


    /**
     * This is a non-static inner class, so each WSBean holds a reference to a Voice and can only
     * be created through one. Only cw is declared; bg has no field.
     */
    public class WSBean {
        /**
         * bg : 0
         * cw : [{"sc":0,"w":"打开"}]
         * bg : 0
         * cw : [{"sc":0,"w":"打眼"}]
         * bg : 0
         * cw : [{"sc":0,"w":"打孔"}]
         * bg : 0
         * cw : [{"sc":0,"w":"打围"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大宛"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大王"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大碗"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大王"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大宛"}]
         * bg : 0
         * cw : [{"sc":0,"w":"打开"}]
         * bg : 0
         * cw : [{"sc":0,"w":"打捆"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大王"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大绾"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大碗"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大宛"}]
         * bg : 0
         * cw : [{"sc":0,"w":"达旺"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大王"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大网"}]
         * bg : 0
         * cw : [{"sc":0,"w":"打魏"}]
         * bg : 0
         * cw : [{"sc":0,"w":"达蒙"}]
         * bg : 0
         * cw : [{"sc":0,"w":"道王"}]
         * bg : 0
         * cw : [{"sc":0,"w":"导网"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大伟"}]
         * bg : 0
         * cw : [{"sc":0,"w":"打网"}]
         * bg : 0
         * cw : [{"sc":0,"w":"大王"}]
         */

        public ArrayList<CWBean> cw;


    }

    /**
     * This is also a non-static inner class; only w is declared, and sc has no field. To read the
     * words, walk ws, then each cw list, and take w, checking each list for null.
     */
    public class CWBean {
        /**
         * sc : 0
         * w : 打开
         * sc : 0
         * w : 打眼
         * sc : 0
         * w : 打孔
         * sc : 0
         * w : 打围
         * sc : 0
         * w : 大宛
         * sc : 0
         * w : 大王
         * sc : 0
         * w : 大碗
         * sc : 0
         * w : 大王
         * sc : 0
         * w : 大宛
         * sc : 0
         * w : 打开
         * sc : 0
         * w : 打捆
         * sc : 0
         * w : 大王
         * sc : 0
         * w : 大绾
         * sc : 0
         * w : 大碗
         * sc : 0
         * w : 大宛
         * sc : 0
         * w : 达旺
         * sc : 0
         * w : 大王
         * sc : 0
         * w : 大网
         * sc : 0
         * w : 打魏
         * sc : 0
         * w : 达蒙
         * sc : 0
         * w : 道王
         * sc : 0
         * w : 导网
         * sc : 0
         * w : 大伟
         * sc : 0
         * w : 打网
         * sc : 0
         * w : 大王
         */

        public String w;

    }
}
