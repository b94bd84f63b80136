/*
 * Sends analytics events on a background pool, adding session and entry data to each event.
 * updateEntryType and updateForeground set static state that each event's parameters read when the
 * task runs. Events raised before the analytics SDK is initialized are stored in preferences. The
 * next event sent after initialization replays them in order, clears them, and then sends itself.
 * reportIfEnabled and flush check the report switch first; reportEvent and reportError do not.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.support.entity.core.ConnectInfo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * HMS数据分析管理
 */
public class HAEventReporter {

    /**
     * 1 or 0, set by updateForeground and sent as appIsForeground.
     */
    private static int foreground = 1;

    // 文件夹模式 默认0,通过消息通知进入： 1, 通过系统文件夹进入：2
    private static int entryType = 0;

    /**
     * 配置分析项参数
     */
    public static void configure(String appId) {
        Logger2.debug("HAEventReporterManager", "configAnalytics");
        AnalyticsInitializer.init(new GrsUrlProcessor(AppContextHolder.getInstance().getContext()), appId);
    }

    /**
     * 事件上报
     *
     * @param eventId event id
     * @param params extra params
     */
    public static void reportEvent(final String eventId, final LinkedHashMap<String, String> params) {

        // The task fills in the caller's own map on the pool thread rather than a copy.
        Runnable task = new Runnable() {
            /**
             * 当前的 linkedHashMap 有序
             */
            private LinkedHashMap<String, String> linkedHashMap = params;

            @Override
            public void run() {
                appendSessionInfo(linkedHashMap);
                // entryType is read when the task runs, and a folderMode the caller already set is
                // kept.
                if (TextUtils.isEmpty(linkedHashMap.get("folderMode"))) {
                    linkedHashMap.put("folderMode", (entryType) + "");
                }
                // While the SDK is not initialized, the event and its parameters are appended to
                // the list stored under "analytic_list_status".
                if (!AnalyticsSdk.isInitialized()) {
                    Logger2.debug("HAEventReporterManager", "onHiAnalyticsEvent=noInitFlag ");
                    NamedHeaders mapValue = new NamedHeaders(eventId, linkedHashMap);
                    PreferenceStore.getInstance().addAnalyticInfo("analytic_list_status", mapValue);
                } else {
                    List list = PreferenceStore.getInstance().getAnalyticInfoList("analytic_list_status");
                    int length = list.size();
                    // Stored events are sent in stored order before the current one, and the key
                    // is removed only after all of them are sent.
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            if (Logger2.isDebugEnabled()) {
                                Logger2.debug("HAEventReporterManager", eventId + " cache--eventId = "
                                        + ((NamedHeaders) list.get(i)).getName()
                                        + ",mapValue=" + ((NamedHeaders) list.get(i)).getHeaders());
                            }
                            AnalyticsSdk.onEvent(((NamedHeaders) list.get(i)).getName(),
                                    ((NamedHeaders) list.get(i)).getHeaders());
                        }
                        PreferenceStore.getInstance().removeKey("analytic_list_status");
                    }
                    if (Logger2.isDebugEnabled()) {
                        Logger2.debug("HAEventReporterManager", "switch: 0,key = " + eventId + ",mapValue=" + JsonUtil.toJson(linkedHashMap));
                    }
                    AnalyticsSdk.onEvent(eventId, linkedHashMap);
                }
            }
        };

        ThreadPool.getInstance().execute(task);
    }

    /**
     * 获取文件夹入口模式
     *
     * @return folder type
     */
    public static int getEntryType() {
        return entryType;
    }

    /**
     * 配置开关开启时才上报
     *
     * @param eventId id
     * @param params  参数
     */
    public static void reportIfEnabled(final String eventId, final LinkedHashMap<String, String> params) {
        if (ReportUtils2.isReportEnabled()) {
            reportEvent(eventId, params);
        }
    }

    /**
     * report error event
     *
     * @param cause error cause
     */
    public static void reportError(String cause) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cause", cause);
        // Sends a single "cause" parameter without checking the report switch.
        reportEvent("1000502", params);
    }

    /**
     * 把出队事件上报
     */
    public static void flush() {
        if (ReportUtils2.isReportEnabled()) {
            AnalyticsSdk.onReport();
        }
    }


    /**
     * 通知文件夹入口来源模式
     *
     * @param bean connectInfo对象
     */
    public static void updateEntryType(ConnectInfo bean) {
        // Maps ConnectInfo entry type 4 to 2 and 3 to 1; any other value gives 0.
        if (bean.getEntryType() == 4) {
            entryType = 2;
        } else if (bean.getEntryType() == 3) {
            entryType = 1;
        } else {
            entryType = 0;
        }
    }

    /**
     * 通知进入文件夹时应用是否前台
     *
     * @param bean ConnectInfo 对象
     */
    public static void updateForeground(ConnectInfo bean) {
        if (bean.isForegroundEntry()) {
            foreground = 1;
        } else {
            foreground = 0;
        }
    }

    /**
     * 把会话的信息加到字段 LinkedHashMap 中，
     *
     * @param linkedHashMap map
     */
    public static void appendSessionInfo(LinkedHashMap<String, String> linkedHashMap) {
        // The session sign comes from the current session id, so each event carries the session at
        // the time it runs.
        linkedHashMap.put("sessionSign", ConfigureManager.getInstance().getSessionSign(AppContextHolder.getInstance().getSessionId()));

        linkedHashMap.put("appIsForeground", String.valueOf(foreground));
    }
}
