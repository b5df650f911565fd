/*
 * Entity stored by ObjectBox that pairs a zigbeeMac string with an int sort value, with an id set
 * by the store.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.annotation.Id;

public class DeviceSort {
    @Id
    public long id;

    private String zigbeeMac;
    private int sort;


    public String getZigbeeMac() {
        return zigbeeMac;
    }

    public void setZigbeeMac(String zigbeeMac) {
        this.zigbeeMac = zigbeeMac;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
