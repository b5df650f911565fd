package com.example.penn.gtjhome.bean.param;

/**
 * Body of the Wasu set-top box bind (no id) and update (with id) calls. Only the fields that are
 * set are sent, since Gson leaves null fields out.
 */
public class WasuParam {

    private Long id;
    private Long homeid;
    private String mac;
    private String name;
    private String imgUrl;
    private Integer type;

    public WasuParam() {
    }

    public WasuParam(long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHomeid() {
        return homeid;
    }

    public void setHomeid(Long homeid) {
        this.homeid = homeid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
