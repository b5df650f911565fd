package com.example.penn.gtjhome.bean.blbean;

import java.io.Serializable;

/**
 * A brand of the BroadLink code library (air conditioner, TV or set-top box). It is Serializable
 * because the brand screen hands it on under the "bean" extra.
 */
public class AcBrand implements Serializable {

    private int brandid;
    private String brand;

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
