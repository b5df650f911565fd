// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: the answer of
// EZOpenSDK.probeDeviceInfo, the device's capabilities and/or the error.
package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

public class EZProbeDeviceInfoResult {

    private EZProbeDeviceInfo ezProbeDeviceInfo;
    private BaseException baseException;

    public EZProbeDeviceInfo getEZProbeDeviceInfo() {
        return ezProbeDeviceInfo;
    }

    public void setEZProbeDeviceInfo(EZProbeDeviceInfo ezProbeDeviceInfo) {
        this.ezProbeDeviceInfo = ezProbeDeviceInfo;
    }

    public BaseException getBaseException() {
        return baseException;
    }

    public void setBaseException(BaseException baseException) {
        this.baseException = baseException;
    }
}
