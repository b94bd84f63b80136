/*
 * Process-wide holder of two settings, an app name and an issue country code, kept both in memory
 * and in SettingsStore. Getters reload the stored value on every call and overwrite the in-memory
 * copy. Setters write to the store only when the new value differs from that copy.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApp;

public class GrsSettings {
    private static final Object LOCK = new Object();
    private static GrsSettings instance = null;

    private GrsSettings() {
        this.issueCountryCode = "";
        this.appName = "";
    }

    public static GrsSettings getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new GrsSettings();
            }
        }
        return instance;
    }

    public String getAppName(Context context) {
        SettingsStore settings = new SettingsStore(context);
        this.appName = settings.getString("grs_app_name", "");
        return this.appName;
    }

    public void setAppName(Context context, String appName) {
        String tmpAppName = "";
        // Null is stored as the empty string, so both fields stay non-null for the equals checks
        // in the setters.
        if (appName != null) {
            tmpAppName = appName;
        }
        if (!this.appName.equals(tmpAppName)) {
            this.appName = tmpAppName;
            SettingsStore settings = new SettingsStore(context);
            settings.putString("grs_app_name", tmpAppName);
        }
    }

    public String getCountryCode(Context context) {
        SettingsStore settings = new SettingsStore(context);
        // An empty stored code falls back to GrsApp's code for the context; that fallback is kept
        // in memory but not written to the store.
        this.issueCountryCode = settings.getString("hc", "");
        if (TextUtils.isEmpty(this.issueCountryCode)) {
            this.issueCountryCode = GrsApp.getInstance().getIssueCountryCode(context);
        }
        return this.issueCountryCode;
    }

    public void setCountryCode(Context context, String countryCode) {
        String tmpcountryCode;
        if (countryCode == null) {
            tmpcountryCode = "";
        } else {
            tmpcountryCode = countryCode;
        }
        if (!this.issueCountryCode.equals(tmpcountryCode)) {
            this.issueCountryCode = tmpcountryCode;
            SettingsStore settings = new SettingsStore(context);
            settings.putString("hc", tmpcountryCode);
        }
    }

    private String issueCountryCode;
    private String appName;
}
