// Stand-in for the Shephertz App42 PaaS SDK (not available here): a timer's state, or the server time.
package com.shephertz.app42.paas.sdk.android.timer;

import java.util.Date;

public class Timer {
    public boolean isTimerActive;
    private final Date endTime, currentTime;

    Timer(boolean isTimerActive, Date endTime, Date currentTime) {
        this.isTimerActive = isTimerActive;
        this.endTime = endTime;
        this.currentTime = currentTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getCurrentTime() {
        return currentTime;
    }
}
