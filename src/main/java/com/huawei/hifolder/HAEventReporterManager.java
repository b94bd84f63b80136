package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.support.entity.core.ConnectInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Service status reporting model class
 */
public class HAEventReporterManager {
    /**
     * Reused scratch list. It is cleared and refilled from the stored events on each initialized
     * report.
     */
    private static List<NamedHeaders> analyticsQueue = new ArrayList<NamedHeaders>();

    /**
     * 1 if the current connection entry is in the foreground, else 0.
     */
    private static int foregroundState = 1;

    /**
     * 2 for entry type 4, 1 for entry type 3, 0 otherwise. Used as the default folderMode of an
     * event.
     */
    private static int entryType = 0;

    /**
     * Records the entry type reported with events.
     *
     * @param connectInfo information about the entrance way
     */
    public static void updateEntryType(ConnectInfo connectInfo) {
        if (connectInfo.getEntryType() == 4) {
            entryType = 2;
        } else if (connectInfo.getEntryType() == 3) {
            entryType = 1;
        } else {
            entryType = 0;
        }
    }

    /**
     * Configures analytics.
     *
     * @param url value passed to the analytics configuration.
     */
    public static void configure(String url) {
        AppLogger.debug("HAEventReporterManager", "configAnalytics");
        HaUrlManager.init(new GrsUrlProcessor(LauncherConfig.getInstance().getContext()), url);
    }

    /**
     * Reports an event in the background. Until analytics is initialized, events are cached;
     * afterwards, cached events are sent first.
     *
     * @param key       Is the service value ID
     * @param dataValue Combined map mapped by the service component.
     */
    public static void reportEvent(String key, final LinkedHashMap<String, String> dataValue) {
        final String finalEventId = key;
        Runnable rl = new Runnable() {
            @Override
            public void run() {
                // The caller's map is modified in place. It gains sessionSign and appIsForeground,
                // and folderMode when that is absent.
                LinkedHashMap<String, String> value = dataValue;
                // Common params are read when the task runs, not when reportEvent was called.
                HAEventReporterManager.addCommonParams(value);
                String glanceMode = value.get("folderMode");
                if (TextUtils.isEmpty(glanceMode)) {
                    value.put("folderMode", entryType + "");
                }
                if (AnalyticsAgent.isInitialized()) {
                    // Stored events are sent before the current one, so they keep their order.
                    // They are removed from the store only after all have been sent.
                    analyticsQueue.clear();
                    analyticsQueue.addAll(PreferenceStore.getInstance().getAnalyticInfoList("analytic_list_status"));
                    int size = analyticsQueue.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            if (AppLogger.isDebugEnabled()) {
                                AppLogger.debug("HAEventReporterManager", finalEventId + " cache--eventId = "
                                        + analyticsQueue.get(i).getName() + ",mapValue="
                                        + analyticsQueue.get(i).getHeaders());
                            }
                            AnalyticsAgent.onEvent(analyticsQueue.get(i).getName(), analyticsQueue.get(i).getHeaders());
                        }
                        PreferenceStore.getInstance().removeKey("analytic_list_status");

                    }
                    if (AppLogger.isDebugEnabled()) {
                        AppLogger.debug("HAEventReporterManager",
                                "switch: 0,key = " + finalEventId + ",mapValue=" + value);
                    }
                    AnalyticsAgent.onEvent(finalEventId, value);
                } else {
                    AppLogger.debug("HAEventReporterManager", "onHiAnalyticsEvent=noInitFlag ");
                    // Stored with its common params already added, so replaying it later keeps the
                    // values from this moment.
                    NamedHeaders list = new NamedHeaders(finalEventId, value);
                    PreferenceStore.getInstance().addAnalyticInfo("analytic_list_status", list);
                }
            }
        };
        ThreadPool.getInstance().execute(rl);
    }


    /**
     * Adds the session sign and foreground state to the event data.
     *
     * @param dataValue Combined map mapped by the service component.
     */
    public static void addCommonParams(LinkedHashMap<String, String> dataValue) {
        String sessionSign = ConfigureManager.getInstance().getSign(LauncherConfig.getInstance().getLauncherPackage());
        dataValue.put("sessionSign", sessionSign);
        dataValue.put("appIsForeground", foregroundState + "");
    }

    public static int getEntryType() {
        return entryType;
    }

    /**
     * Receive connection way, save data to memory.
     *
     * @param connectInfo Center connected through data.
     */
    public static void updateForegroundState(ConnectInfo connectInfo) {
        foregroundState = connectInfo.isForegroundEntry() ? 1 : 0;
    }

    public static void reportCause(String cause) {
        LinkedHashMap<String, String> value = new LinkedHashMap<String, String>();
        value.put("cause", cause);
        // Always uses event id 1000502 with a single cause field.
        reportEvent("1000502", value);
    }

    /**
     * Flushes analytics events if reporting is enabled.
     */
    public static void flushEvents() {
        if (ReportUtils2.isReportEnabled()) {
            AnalyticsAgent.flush();
        }
    }

    /**
     * Reports the event if reporting is enabled.
     */
    public static void reportEventIfEnabled(String cause, LinkedHashMap<String, String> value) {
        // reportEvent itself does not check the report switch; only this wrapper and flushEvents
        // do.
        if (ReportUtils2.isReportEnabled()) {
            reportEvent(cause, value);
        }
    }
}
