// Stand-in for the EspTouch library (com.espressif.iot.esptouch), which no registry serves: told
// of each device as it answers, on the task's thread.
package com.espressif.iot.esptouch;

public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
