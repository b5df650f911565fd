package com.example.penn.gtjhome.rx.rxevent;

import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;

/**
 * Posted by CameraDeviceDetailActivity after a camera was changed (e.g. renamed), so the camera
 * list shows the new state.
 */
public class RxEzChangeEvent {

    private EzChildDeviceBean ezChildDeviceBean;

    public RxEzChangeEvent(EzChildDeviceBean ezChildDeviceBean) {
        this.ezChildDeviceBean = ezChildDeviceBean;
    }

    public EzChildDeviceBean getEzChildDeviceBean() {
        return ezChildDeviceBean;
    }
}
