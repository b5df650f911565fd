/*
 * Simple XML mapping of a zhishus element whose zhishu children fill a list; strict = false lets
 * unknown content pass without failing.
 */
package com.example.penn.gtjhome.bean.weather;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "zhishus", strict = false)
public class Zhishus {

    @ElementList(inline = true, name = "zhishu")
    List<Zhishu> zhishuList;

    public List<Zhishu> getZhishuList() {
        return zhishuList;
    }

    public void setZhishuList(List<Zhishu> zhishuList) {
        this.zhishuList = zhishuList;
    }
}
