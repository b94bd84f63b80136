package com.huawei.hifolder;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Copies the OAID and the ad tracking limit from the system settings (pps_oaid, pps_track_limit)
 * into OaidSingleInstance. OaidSingleInstance's adTrackingAllowed flag means "a copy is due": a
 * change of either setting raises it, and sync lowers it.
 */
final class OaidSync {
    private static final String TAG = "OaidSync";

    private OaidSync() {
    }

    /**
     * A missing limit setting counts as limited.
     */
    static void sync() {
        OaidSingleInstance instance = OaidSingleInstance.getInstance();
        Context context = LauncherConfig.getInstance().getContext();
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            String oaid = Settings.Global.getString(resolver, "pps_oaid");
            String trackLimit = Settings.Global.getString(resolver, "pps_track_limit");
            instance.setOaid(oaid);
            instance.setLimitAdTracking(trackLimit == null || Boolean.parseBoolean(trackLimit));
            AppLogger.debug(TAG, "oaid synced, limit:" + trackLimit);
        }
        instance.setAdTrackingAllowed(false);
    }

    static void onSettingsChanged() {
        OaidSingleInstance.getInstance().setAdTrackingAllowed(true);
    }
}
