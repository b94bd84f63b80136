/*
 * Orientation listener tied to an Activity and a VideoPlayer. Each sensor reading is mapped to a
 * target orientation of 0, 90, 180 or 270. When that target equals the orientation set through
 * setLockedOrientation, the player is notified and the activity's requested orientation is set
 * back to -1. Readings are handled only while the player screen is unlocked and rotation is
 * allowed.
 */
package com.huawei.hifolder;

import android.app.Activity;
import android.content.Context;

import com.huawei.appmarket.support.video.VideoPlayer;

/**
 * Releases the requested orientation once the device is turned back to the
 * locked orientation.
 */
public class OrientationResetListener extends BaseOrientationListener {
    private Activity activity;
    private int lockedOrientation;
    /**
     * The target starts at -1, so no reset happens until a reading falls into a band.
     * lockedOrientation starts at 0 until it is set.
     */
    private int targetOrientation = -1;
    private VideoPlayer videoPlayer;

    public OrientationResetListener(Context context, int rate, VideoPlayer videoPlayer2) {
        super(context, rate);
        activity = (Activity) context;
        videoPlayer = videoPlayer2;
    }

    @Override 
    public boolean isOrientationEnabled() {
        // A locked player screen turns handling off whatever the system rotation setting is.
        if (videoPlayer.isScreenLocked()) {
            return false;
        }
        return OrientationUtils.isRotationAllowed(activity);
    }

    @Override 
    public void handleOrientationChanged(int orientation) {
        // A reading of -1 is skipped. Readings of 76–105 give 90 and 256–285 give 270, readings
        // from 0 to 15 or above 345 give 0, and other readings are only logged and keep the
        // previous target. For example, a reading of 200 on a phone leaves the target unchanged.
        if (orientation != -1) {
            if (orientation > 75 && orientation <= 105) {
                targetOrientation = 90;
            } else if (orientation > 255 && orientation <= 285) {
                targetOrientation = 270;
            } else if (orientation <= 345 && orientation > 15) {
                AppLogger.info("OrientationResetListener", "orientation=" + orientation);
            } else {
                targetOrientation = 0;
            }
            // On large screens this runs after the bands above and sets 180 for readings of
            // 166–195, which the chain would otherwise only log.
            if (DeviceTypeUtils.isLargeScreen() && orientation > 165 && orientation <= 195) {
                targetOrientation = 180;
            }
            if (targetOrientation == lockedOrientation) {
                Activity activity2 = activity;
                if (activity2 != null) {
                    videoPlayer.onOrientationReset();
                    // The player is told first, and then -1 is requested through OrientationUtils
                    // or directly on the activity, depending on useCompatOrientation.
                    if (OrientationUtils.useCompatOrientation(activity2)) {
                        OrientationUtils.setRequestedOrientation(activity, -1);
                    } else {
                        activity.setRequestedOrientation(-1);
                    }
                }
            }
        }
    }

    public void setLockedOrientation(int orientation) {
        lockedOrientation = orientation;
    }
}
