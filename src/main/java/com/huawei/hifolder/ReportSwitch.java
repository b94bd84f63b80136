package com.huawei.hifolder;

import java.util.LinkedHashMap;

/**
 * Analytics events of the protocol and folder screens, sent through HAEventReporterManager.
 */
public final class ReportSwitch {
    private ReportSwitch() {
    }

    /**
     * Reports eventId with value as its "cause" field.
     */
    public static void reportFailureCause(String eventId, String value) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cause", value);
        HAEventReporterManager.reportEvent(eventId, params);
    }

    /**
     * The time the market's download protocol was agreed to, for the app whose download asked for it.
     */
    public static void reportClickTime(long time, String packageName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("time", String.valueOf(time));
        params.put("packageName", packageName);
        HAEventReporterManager.reportEventIfEnabled("1000307", params);
    }

    /**
     * The about page was opened while the app was in the given state (AppState status).
     */
    public static void setStatus(int status) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("status", String.valueOf(status));
        HAEventReporterManager.reportEventIfEnabled("1000308", params);
    }

    /**
     * The recommend management page was opened for a folder.
     */
    public static void reportFolderStatusNotify(String folderName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("folderName", folderName);
        HAEventReporterManager.reportEventIfEnabled("1000309", params);
    }
}
