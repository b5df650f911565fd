package com.example.widget.timeruler;

/**
 * One recorded span shown on the TimeRulerView, from startTime to endTime in epoch milliseconds.
 */
public class RecordInfo {
    private long startTime;
    private long endTime;

    public RecordInfo(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
