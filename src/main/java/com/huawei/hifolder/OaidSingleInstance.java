/*
 * Holds the app's advertising-ID state as a lazily created singleton and decides whether the ID
 * may be returned and which tracking status to report. The constructor records whether an
 * advertising ID is available and watches two global settings, whose changes go to
 * OaidSync.onSettingsChanged. The package-private setters let other classes fill in the ID and its
 * flags. getTrackingStatus and getOaid read those values together with values cached in
 * PreferenceStore.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

public class OaidSingleInstance {
    private static final Uri CHILD_MODE_URI = Uri.parse("content://com.huawei.appmarket.commondata/item/15");
    private static OaidSingleInstance instance;
    private String oaid = null;
    /**
     * Starts as limited, so the non-sync branch of getOaid returns no ID until a setter or a
     * stored preference clears this.
     */
    private boolean limitAdTracking = true;
    /**
     * getOaid returns null while this is false.
     */
    private boolean limitOverride = false;
    private boolean adTrackingAllowed = true;
    private boolean advertisingIdAvailable;

    private static class OaidObserver extends ContentObserver {
        OaidObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean z) {
            super.onChange(z);
            OaidSync.onSettingsChanged();
        }
    }

    private OaidSingleInstance() {
        this.advertisingIdAvailable = AdvertisingIdClient.isAdvertisingIdAvailable(LauncherConfig.getInstance().getContext());
        registerObservers();
    }

    private boolean queryChildMode() {
        Context context = LauncherConfig.getInstance().getContext();
        // No data, an empty cursor or any exception leaves this true, which getTrackingStatus
        // reports as status 1.
        boolean childMode = true;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CHILD_MODE_URI, null, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                AppLogger.warn("OaidSingleInstance", "AG disagree protocol or not obtained child mode, so as it is");
            } else {
                cursor.moveToFirst();
                childMode = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("childMode")));
            }
        } catch (Exception unused) {
            // On failure the child mode stays at its default.
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return childMode;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and register the
     * observers once.
     */
    public static synchronized OaidSingleInstance getInstance() {
        if (instance == null) {
            instance = new OaidSingleInstance();
        }
        return instance;
    }

    private void registerObservers() {
        Uri uriFor = Settings.Global.getUriFor("pps_oaid");
        Uri uriFor2 = Settings.Global.getUriFor("pps_track_limit");
        // Observers are registered only when both settings URIs resolve, and one observer serves
        // both.
        if (uriFor != null && uriFor2 != null) {
            Context context = LauncherConfig.getInstance().getContext();
            Handler handler = new Handler(Looper.getMainLooper());
            OaidObserver oaidObserver = new OaidObserver(handler);
            context.getContentResolver().registerContentObserver(uriFor, false, oaidObserver);
            context.getContentResolver().registerContentObserver(uriFor2, false, oaidObserver);
        }
    }

    public String getOaid() {
        if (!isLimitOverride()) {
            return null;
        }
        if (this.adTrackingAllowed) {
            // After syncing, the value is read again through the singleton, so what is returned
            // depends on the flags OaidSync.sync leaves set.
            OaidSync.sync();
            return getInstance().getOaid();
        } else {
            int status = OaidConfig.getInstance().getOaidSwitch();
            // Only switch values -1 and 1 allow the stored ID, and even then only while tracking
            // is not limited.
            if (status == -1 || status == 1) {
                return this.limitAdTracking ? null : this.oaid;
            }
            return null;
        }
    }

    void setOaid(String str) {
        this.oaid = str;
    }

    public void setLimitOverride(boolean z) {
        this.limitOverride = z;
    }

    void setLimitAdTracking(boolean z) {
        this.limitAdTracking = z;
    }

    void setAdTrackingAllowed(boolean z) {
        this.adTrackingAllowed = z;
    }

    public boolean isLimitOverride() {
        return this.limitOverride;
    }

    boolean isAdTrackingAllowed() {
        return this.adTrackingAllowed;
    }

    public int getTrackingStatus() {
        // Returns -2 when HomeCountryUtils.isOverseasNotChina is true, -1 when no advertising ID
        // is available, 1 when tracking is limited or child mode is on, and 0 otherwise; for
        // example, a stored restrict_ad_track_status of false with a cached child_mode_status of
        // false gives 0.
        if (HomeCountryUtils.isOverseasNotChina()) {
            return -2;
        }
        if (!this.advertisingIdAvailable) {
            return -1;
        }
        if (PreferenceStore.getInstance().containsKey("restrict_ad_track_status")) {
            this.limitAdTracking = PreferenceStore.getInstance().getBoolean("restrict_ad_track_status", true);
        } else {
            this.adTrackingAllowed = true;
            OaidSync.sync();
        }
        AppLogger.debug("OaidSingleInstance", "isLimitAdTracking :" + this.limitAdTracking);
        if (this.limitAdTracking) {
            return 1;
        }
        boolean childMode;
        // Child mode is queried again and cached when ConfigureManager reports the startup as
        // expired or when nothing is cached yet.
        if (ConfigureManager.getInstance().isStartUpExpired() || !PreferenceStore.getInstance().containsKey("child_mode_status")) {
            childMode = queryChildMode();
            PreferenceStore.getInstance().putBoolean("child_mode_status", childMode);
        } else {
            childMode = PreferenceStore.getInstance().getBoolean("child_mode_status", true);
        }
        AppLogger.debug("OaidSingleInstance", "isChildMode :" + childMode);
        return childMode ? 1 : 0;
    }
}
