// Stand-in for the EspTouch library (com.espressif.iot.esptouch), which no registry serves: one
// smart-config run.
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {

    void setEsptouchListener(IEsptouchListener listener);

    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();

    boolean isCancelled();
}
