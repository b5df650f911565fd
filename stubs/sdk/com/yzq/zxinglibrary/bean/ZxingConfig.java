// Stand-in for the zxing scanner library's ZxingConfig (com.yzq.zxinglibrary.bean), which no
// registry serves: the scanner settings, passed to CaptureActivity as the "zxingConfig" extra.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    private boolean isPlayBeep = true;
    private boolean isShake = true;
    private boolean isDecodeBarCode = true;
    private boolean isFullScreenScan = true;
    private int reactColor;
    private int frameLineColor = -1;

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        isDecodeBarCode = decodeBarCode;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        isFullScreenScan = fullScreenScan;
    }

    /**
     * A colour resource id.
     */
    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    /**
     * A colour resource id.
     */
    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }
}
