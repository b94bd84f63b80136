package com.huawei.hifolder;

import java.util.LinkedHashMap;

/**
 * Analytics events about the folders, as the launcher reports them through dataAnalyse.API. Each
 * event carries the folder name under "folderName" and goes out through HAEventReporterManager
 * while reporting is enabled. The event ids are this app's numbering for folder actions.
 */
public final class ReportUtils2 {
    private static final String EVENT_FOLDER_TIME = "1000201";

    private static final String EVENT_FOLDER_CONTENT = "1000202";

    private static final String EVENT_FOLDER_DELETE = "1000203";

    private static final String EVENT_FOLDER_OPEN = "1000204";

    private static final String EVENT_FOLDER_EXPAND = "1000205";

    private static final String EVENT_FOLDER_ACTION = "1000206";

    private static final String EVENT_FOLDER_EXTRA = "1000207";

    private static final String EVENT_FOLDER_SCROLL = "1000208";

    private static final String EVENT_FOLDER_RESUME = "1000209";

    private static volatile boolean reportEnabled = true;

    private ReportUtils2() {
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Switches reporting off (or back on), e.g. when the market tells that analytics are not
     * allowed.
     */
    public static void setEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public static void reportFolderTime(long time, String folderName) {
        LinkedHashMap<String, String> value = folderParams(folderName);
        value.put("time", String.valueOf(time));
        HAEventReporterManager.reportEventIfEnabled(EVENT_FOLDER_TIME, value);
    }

    public static void reportFolderContent(String content, String folderName) {
        reportFolderEvent(EVENT_FOLDER_CONTENT, folderName, content);
    }

    public static void reportFolderDelete(String folderName) {
        reportFolderEvent(EVENT_FOLDER_DELETE, folderName, null);
    }

    public static void reportFolderOpen(String folderName) {
        reportFolderEvent(EVENT_FOLDER_OPEN, folderName, null);
    }

    public static void reportFolderExpand(String folderName) {
        reportFolderEvent(EVENT_FOLDER_EXPAND, folderName, null);
    }

    public static void reportFolderAction(String folderName, String content) {
        reportFolderEvent(EVENT_FOLDER_ACTION, folderName, content);
    }

    public static void reportFolderExtra(String folderName, String content) {
        reportFolderEvent(EVENT_FOLDER_EXTRA, folderName, content);
    }

    public static void reportFolderScroll(String folderName) {
        reportFolderEvent(EVENT_FOLDER_SCROLL, folderName, null);
    }

    public static void reportFolderResume(String folderName) {
        reportFolderEvent(EVENT_FOLDER_RESUME, folderName, null);
    }

    private static void reportFolderEvent(String eventId, String folderName, String content) {
        LinkedHashMap<String, String> value = folderParams(folderName);
        if (content != null) {
            value.put("content", content);
        }
        HAEventReporterManager.reportEventIfEnabled(eventId, value);
    }

    // App and download events: ids given by the caller, or this app's numbering below.

    private static final String EVENT_CARD_CLICK = "1000301";

    private static final String EVENT_NO_APK_CLICK = "1000302";

    private static final String EVENT_DEEP_LINK_CLICK = "1000303";

    private static final String EVENT_DOWNLOAD_ERROR = "1000304";

    private static final String EVENT_DOWNLOAD_TIME = "1000305";

    private static final String EVENT_DOWNLOAD_START_FAILED = "1000306";

    public static void reportEvent(String eventId, String detailId, String packageName) {
        HAEventReporterManager.reportEventIfEnabled(eventId, appParams(detailId, packageName));
    }

    public static void report(String eventId, String detailId, String packageName, String folderName) {
        LinkedHashMap<String, String> value = appParams(detailId, packageName);
        value.put("folderName", folderName);
        HAEventReporterManager.reportEventIfEnabled(eventId, value);
    }

    public static void reportCardClick(String packageName, String folderName, String detailId) {
        report(EVENT_CARD_CLICK, detailId, packageName, folderName);
    }

    public static void reportAppClick(String packageName, String folderName) {
        report(EVENT_NO_APK_CLICK, null, packageName, folderName);
    }

    public static void reportAppClickDetail(String packageName, String folderName, String detailId) {
        report(EVENT_DEEP_LINK_CLICK, detailId, packageName, folderName);
    }

    public static void reportErrorDetail(String status, String detailId, String packageName) {
        LinkedHashMap<String, String> value = appParams(detailId, packageName);
        value.put("status", status);
        HAEventReporterManager.reportEventIfEnabled(EVENT_DOWNLOAD_ERROR, value);
    }

    public static void reportStartDownloadFailed(String code, String detailId, String packageName) {
        LinkedHashMap<String, String> value = appParams(detailId, packageName);
        value.put("code", code);
        HAEventReporterManager.reportEventIfEnabled(EVENT_DOWNLOAD_START_FAILED, value);
    }

    /**
     * A start time of 0 (never recorded) gives no duration.
     */
    public static void reportTimeSpan(String detailId, String packageName, long startTime, long endTime) {
        LinkedHashMap<String, String> value = appParams(detailId, packageName);
        value.put("duration", startTime > 0 ? String.valueOf(endTime - startTime) : "");
        HAEventReporterManager.reportEventIfEnabled(EVENT_DOWNLOAD_TIME, value);
    }

    private static final String EVENT_INSTALLED_APK_LIST = "1000601";

    /**
     * Recommended apps left out of a folder list because they are already installed, as
     * comma-joined package names.
     */
    public static void reportApkList(String packageNames) {
        LinkedHashMap<String, String> value = new LinkedHashMap<>();
        value.put("apkList", packageNames);
        HAEventReporterManager.reportEventIfEnabled(EVENT_INSTALLED_APK_LIST, value);
    }

    // Folder switch, protocol and detail page events, this app's numbering.

    private static final String EVENT_EXPOSURE_CACHED = "1000602";

    private static final String EVENT_FOLDER_RESULT = "1000603";

    private static final String EVENT_FOLDER_STATUS_UPDATE = "1000604";

    private static final String EVENT_FOLDER_STATUS_RESULT = "1000605";

    private static final String EVENT_DISAGREE_CLICK = "1000606";

    private static final String EVENT_DISAGREE_CANCEL = "1000607";

    private static final String EVENT_DETAIL_SLIDE = "1000608";

    private static final String EVENT_PRIVACY_OPEN = "1000609";

    private static final String EVENT_PERMISSION_OPEN = "1000610";

    private static final String EVENT_SETTINGS_SHOWN = "1000611";

    /**
     * The settings page was opened for a folder.
     */
    public static void reportFolderCat(String folderName) {
        HAEventReporterManager.reportEventIfEnabled(EVENT_SETTINGS_SHOWN, folderParams(folderName));
    }

    /**
     * How many exposure uploads failed and were kept for later.
     */
    public static void reportNumberCount(String count) {
        LinkedHashMap<String, String> value = new LinkedHashMap<>();
        value.put("count", count);
        HAEventReporterManager.reportEventIfEnabled(EVENT_EXPOSURE_CACHED, value);
    }

    /**
     * The recommend switch state a folder ended up with after the user confirmed it.
     */
    public static void reportFolderResult(boolean isOpen, String folderName) {
        LinkedHashMap<String, String> value = folderParams(folderName);
        value.put("status", isOpen ? "1" : "0");
        HAEventReporterManager.reportEventIfEnabled(EVENT_FOLDER_RESULT, value);
    }

    /**
     * The in-folder recommend switch of a folder was changed to status.
     */
    public static void reportFolderStatusUpdate(String folderName, String status) {
        LinkedHashMap<String, String> value = folderParams(folderName);
        value.put("status", status);
        HAEventReporterManager.reportEventIfEnabled(EVENT_FOLDER_STATUS_UPDATE, value);
    }

    /**
     * The more-recommend switch of a folder was changed to status.
     */
    public static void reportFolderStatusResult(String folderName, String status) {
        LinkedHashMap<String, String> value = folderParams(folderName);
        value.put("status", status);
        HAEventReporterManager.reportEventIfEnabled(EVENT_FOLDER_STATUS_RESULT, value);
    }

    /**
     * The user asked to withdraw consent, in the given app state and home country.
     */
    public static void reportDisagreeClick(int state, String country) {
        HAEventReporterManager.reportEventIfEnabled(EVENT_DISAGREE_CLICK, stateParams(state, country));
    }

    /**
     * The user backed out of withdrawing consent.
     */
    public static void reportDisagreeCancel(int state, String country) {
        HAEventReporterManager.reportEventIfEnabled(EVENT_DISAGREE_CANCEL, stateParams(state, country));
    }

    /**
     * A card of the app detail pages was slid to, in the given direction.
     */
    public static void reportSlide(String direction, String detailId, String packageName) {
        LinkedHashMap<String, String> value = appParams(detailId, packageName);
        value.put("direction", direction);
        HAEventReporterManager.reportEventIfEnabled(EVENT_DETAIL_SLIDE, value);
    }

    /**
     * The privacy policy of an app was opened from its detail card.
     */
    public static void reportPackageAdded(String packageName, String detailId) {
        reportEvent(EVENT_PRIVACY_OPEN, detailId, packageName);
    }

    /**
     * The permission list of an app was opened from its detail card.
     */
    public static void reportPackageRemoved(String packageName, String detailId) {
        reportEvent(EVENT_PERMISSION_OPEN, detailId, packageName);
    }

    private static LinkedHashMap<String, String> stateParams(int state, String country) {
        LinkedHashMap<String, String> value = new LinkedHashMap<>();
        value.put("state", String.valueOf(state));
        value.put("country", country == null ? "" : country);
        return value;
    }

    private static LinkedHashMap<String, String> appParams(String detailId, String packageName) {
        LinkedHashMap<String, String> value = new LinkedHashMap<>();
        value.put("detailId", detailId == null ? "" : detailId);
        value.put("packageName", packageName == null ? "" : packageName);
        return value;
    }

    private static LinkedHashMap<String, String> folderParams(String folderName) {
        LinkedHashMap<String, String> value = new LinkedHashMap<>();
        value.put("folderName", folderName);
        return value;
    }
}
