// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: a recording in the EZVIZ cloud,
// from start to stop time.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZCloudRecordFile {

    private Calendar startTime;
    private Calendar stopTime;

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }
}
