package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.support.entity.core.ConnectInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The type Maintenance reporter.
 */
public class MaintenanceReporter {
    /**
     * Runs on a pool thread. It adds session info and a "module" entry to the caller's map, so a
     * map handed to report is changed later on another thread.
     */
    private static void reportSwitch(LinkedHashMap mapValue, String eventId) {
        HAEventReporterManager.addCommonParams(mapValue);
        mapValue.put("module", "" + HAEventReporterManager.getEntryType());
        AnalyticsAgent.onEvent(eventId, mapValue);
        if (AppLogger.isLoggable()) {
            AppLogger.log("MaintenanceDirectReporter", "switch: 1,key = " + eventId
                    + ",mapValue=" + mapValue);
        }
    }

    /**
     * Report.
     *
     * @param eventId  the event id
     * @param mapValue the map value
     */
    public static synchronized void report(String eventId, LinkedHashMap<String, String>
            mapValue) {
        // When reporting is switched off, the event is dropped, not kept for later.
        if (ReportUtils2.isReportEnabled()) {
            // The lock only covers handing the task to the pool. The actual report runs
            // afterwards, outside the lock.
            ThreadPool.getInstance().execute(() ->
                    reportSwitch(mapValue, eventId));
        }
    }

    /**
     * Report task option.
     *
     * @param type            the type
     * @param taskPackageName the task package name
     * @param option          the option
     */
    public static void reportTaskOption(String type, String taskPackageName, String option) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("type", type);
        mapValue.put("taskPackageName", taskPackageName);
        mapValue.put("option", option);
        report("3010500201", mapValue);
    }

    /**
     * Report package type.
     *
     * @param type        the type
     * @param packageName the package name
     */
    public static void reportPackageType(String type, String packageName) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("type", type);
        mapValue.put("packageName", packageName);
        report("3010500101", mapValue);
    }

    /**
     * Report ag country.
     *
     * @param agCountry the ag country
     * @param info      the info
     * @param type      the type
     */
    public static void reportAgCountry(String agCountry, ConnectInfo info, int type) {
        // A null info sends nothing.
        if (info != null) {
            LinkedHashMap mapValue = new LinkedHashMap();
            // A null or empty country is stored as an explicit null value rather than as an empty
            // string.
            if (TextUtils.isEmpty(HomeCountryUtils.getOobeCountry())) {
                mapValue.put("country", null);
            } else {
                mapValue.put("country", HomeCountryUtils.getOobeCountry());
            }
            mapValue.put("agCountry", agCountry);
            mapValue.put("isForeground", info.getEntryType() + "");
            mapValue.put("folderType", info.getFolderType());
            // Types 3 and 4 map to the ids in reverse order: 3 sends 1000404 and 4 sends 1000403.
            // Any other type sends nothing.
            switch (type) {
                case 1:
                    report("1000401", mapValue);
                    break;
                case 2:
                    report("1000402", mapValue);
                    break;
                case 3:
                    report("1000404", mapValue);
                    break;
                case 4:
                    report("1000403", mapValue);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Report model state.
     *
     * @param model      the model
     * @param time       the time
     * @param newVersion the new version
     */
    public static void reportModelState(String model, long time, boolean newVersion) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("type", model);
        mapValue.put("time", String.valueOf(time));

        // The flag is inverted into the value: true gives "0" and false gives "1".
        if (newVersion) {
            mapValue.put("model", "0");
        } else {
            mapValue.put("model", "1");
        }
        report("3010600101", mapValue);
    }

    /**
     * Report package detail add.
     *
     * @param packageName the package name
     * @param type        the type
     * @param detailId    the detail id
     */
    public static void reportPackageDetailAdd(String packageName, String type, String detailId) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("packageName", packageName);
        mapValue.put("type", type);
        mapValue.put("detailID", detailId);
        report("3010400201", mapValue);
    }

    /**
     * Report package detail click.
     *
     * @param packageName the package name
     * @param type        the type
     * @param detailId    the detail id
     */
    public static void reportPackageDetailClick(String packageName, String type, String detailId) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("packageName", packageName);
        mapValue.put("type", type);
        mapValue.put("detailID", detailId);
        report("3010400101", mapValue);
    }

    /**
     * Report pending events.
     */
    public static void reportPendingEvents() {
        // The cache is flushed before the server URL event is sent.
        CacheManager.getInstance().flush();
        reportServerUrl();
    }

    /**
     * Report package card show.
     *
     * @param packageName the package name
     * @param type        the type
     * @param detailId    the detail id
     */
    public static void reportPackageCardShow(String packageName, String type, String detailId) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("packageName", packageName);
        mapValue.put("type", type);
        mapValue.put("detailID", detailId);
        report("3010300201", mapValue);
    }

    /**
     * Flush cached events.
     *
     * @param time the time
     */
    public static void flushCachedEvents(long time) {
        // If events are stored, they are replayed and the list is deleted. Otherwise a single
        // agree event is sent with the given time.
        if (PreferenceStore.getInstance().containsKey("maintenance_analytic_list")) {
            List<NamedHeaders> events = new ArrayList<>();
            // The events are copied into a new list, but the map objects are the stored ones, so
            // the isAgree change below alters them in place.
            events.addAll(PreferenceStore.getInstance()
                    .getAnalyticInfoList("maintenance_analytic_list"));
            int size = events.size();
            if (size > 0) {
                String eventId;
                LinkedHashMap mapValue;
                for (int i = 0; i < size; i++) {
                    NamedHeaders event = events.get(i);
                    // Null entries, and entries with no id or map, are skipped without reporting.
                    eventId = null;
                    if (event != null) {
                        eventId = event.getName();
                    }
                    mapValue = null;
                    if (event != null) {
                        mapValue = event.getHeaders();
                    }
                    // the last cached event carries the agreement
                    if (i == size - 1 && mapValue != null) {
                        // Only the final entry is forced to "1". For example, with three cached
                        // events only the third reports isAgree "1". The others keep their stored
                        // value, which cacheAgreeEvent sets to "0".
                        mapValue.put("isAgree", String.valueOf(1));
                    }
                    if (eventId != null && mapValue != null) {
                        if (AppLogger.isLoggable()) {
                            AppLogger.log("MaintenanceDirectReporter", "Maintenance Cache" +
                                    "--eventId = " + eventId + ",mapValue=" + mapValue);
                        }
                        report(eventId, mapValue);
                    }
                }
            }
            // Removed even when the list was empty or fully skipped, so stored events are never
            // replayed twice. The reports are only queued at this point.
            PreferenceStore.getInstance().removeKey("maintenance_analytic_list");
        } else {
            // Same event id as cacheAgreeEvent, but sent at once with isAgree "1".
            LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
            mapValue.put("country", HomeCountryUtils.getHomeCountry());
            mapValue.put("isAgree",
                    String.valueOf(1));
            mapValue.put("versionName", AppVersionInfo.getVersionName());
            mapValue.put("clientVersion", AppVersionInfo.getClientVersion());
            mapValue.put("time", String.valueOf(time));
            report("3010200101", mapValue);
        }
    }

    /**
     * Report layout click.
     *
     * @param layoutId    the layout id
     * @param detailId    the detail id
     * @param packageName the package name
     * @param type        the type
     */
    public static void reportLayoutClick(String layoutId, String detailId, String packageName, String type) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("layoutId", layoutId);
        mapValue.put("packageName", packageName);
        mapValue.put("type", type);
        mapValue.put("detailID", detailId);
        report("3010300101", mapValue);
    }

    /**
     * Report network status.
     *
     * @param networkStatus the network status
     */
    public static synchronized void reportNetworkStatus(NetworkStatus networkStatus) {
        // networkStatus must not be null, because its getters are called without a check.
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("errCode", networkStatus.getErrCode());
        mapValue.put("httpErrCode", networkStatus.getHttpErrCode());
        mapValue.put("timeDelay", networkStatus.getTimeDelay());
        mapValue.put("name", networkStatus.getName());
        mapValue.put("uri", networkStatus.getUri());
        mapValue.put("wifiSignalLevel", networkStatus.getWifiSignalLevel());
        mapValue.put("netType", networkStatus.getNetType());
        // This event id is a name rather than a numeric code.
        report("netInterfaceStatus", mapValue);
    }

    /**
     * Report server url.
     */
    public static void reportServerUrl() {
        String url = ConfigProvider.getServerUrl("server.store");
        // A null or empty URL sends nothing.
        if (!TextUtils.isEmpty(url)) {
            LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
            mapValue.put("url", url);
            report("3010700101", mapValue);
        }
    }

    /**
     * Report model install.
     *
     * @param model the model
     * @param info  the info
     */
    public static void reportModelInstall(String model, String info) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        // Install sends option "2" and update sends option "1", both under the same event id.
        mapValue.put("option", "2");
        mapValue.put("model", model);
        mapValue.put("info", info);
        report("3010600201", mapValue);
    }

    /**
     * Report model update.
     *
     * @param model the model
     * @param info  the info
     */
    public static void reportModelUpdate(String model, String info) {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("option", "1");
        mapValue.put("model", model);
        mapValue.put("info", info);
        report("3010600201", mapValue);
    }

    /**
     * Cache agree event.
     *
     * @param time the time
     */
    public static void cacheAgreeEvent(long time) {
        // Cached with isAgree "0". When flushCachedEvents replays the list, it rewrites the last
        // event to "1".
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        mapValue.put("country", HomeCountryUtils.getHomeCountry());
        mapValue.put("isAgree",
                String.valueOf(0));
        mapValue.put("versionName", AppVersionInfo.getVersionName());
        mapValue.put("clientVersion", AppVersionInfo.getClientVersion());
        mapValue.put("time", String.valueOf(time));
        NamedHeaders event = new NamedHeaders("3010200101", mapValue);

        // Only appends to storage. Nothing is reported until flushCachedEvents runs.
        PreferenceStore.getInstance().addAnalyticInfo("maintenance_analytic_list", event);
    }
}
