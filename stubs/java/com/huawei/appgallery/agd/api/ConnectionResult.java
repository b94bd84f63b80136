// Stand-in for the app market download SDK's connection result (com.huawei.appgallery.agd.api.ConnectionResult).
package com.huawei.appgallery.agd.api;

import android.app.PendingIntent;

/**
 * Why a connection failed, and the screen that may fix it (null when none).
 */
public class ConnectionResult {
    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
