/*
 * Runs as a timer task that posts a request body to an app-specific A/B test config endpoint and,
 * on an HTTP 200 reply, turns the reply into real-time event configs. Configs picked out by the
 * "isRealTime" key are grouped into lists by event id, saved as JSON in config storage and handed
 * to the manager reached through the callback. Any other status code takes a branch that logs a
 * warning.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.config.remote.model.AbConfigResponse;
import com.huawei.hianalytics.config.remote.model.RealTimeConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class RemoteConfigFetchTask extends TimerTask {
    public final RemoteConfigCache cache;
    public final MarkerInterface callback;
    public final Context context;
    public final String baseUrl;

    public RemoteConfigFetchTask(RemoteConfigCache remoteConfigCache, Context context, String baseUrl, MarkerInterface markerInterface) {
        this.cache = remoteConfigCache;
        this.context = context;
        this.baseUrl = baseUrl;
        this.callback = markerInterface;
    }

    @Override
    public void run() {
        Context context = this.context;
        String baseUrl = this.baseUrl;
        HashMap<String, List<RealTimeConfig>> configMap = null;
        String url;
        if (context == null) {
            AnalyticsLog.warn("RemoteConfigRequestBackend", "build request url but context is null");
            url = null;
        } else {
            // The app id read from storage fills the single %s placeholder in the path appended to
            // the base URL.
            url = String.format(baseUrl + "/abtest/1.0/%s/WiseUBA/config", ConfigStorage.getAppId(context));
        }
        String requestBody = JsonUtil.getRequestBody();
        MarkerInterface callback = this.callback;
        HttpResult result = HttpRequests.create(url, null, requestBody.getBytes(StandardCharsets.UTF_8), 1).execute();
        // Only exactly 200 counts as success; any other code, including other 2xx codes, takes the
        // failure branch.
        if (result.getCode() == 200) {
            String responseBody = result.getBody();
            RemoteConfigManager manager = ((RemoteConfigRequestCallback) callback).manager;
            // The fetch time is written before parsing, so it is updated even when the body yields
            // no configs.
            ConfigStorage.putLong("real_time_config", "ha_remote_config_fetch_time", System.currentTimeMillis());
            AbConfigResponse response = JsonUtil.fromJson(responseBody, AbConfigResponse.class, AbConfigResponse.AbConfigResult.class,
                    AbConfigResponse.AbConfigResult.FeatureConfigValue.class);
            List configList;
            if (response == null) {
                AnalyticsLog.warn("RemoteConfigCache", "extractSpecificConfig abConfigResponse is null");
                configList = null;
            } else {
                configList = response.extractSpecificConfig(RealTimeConfig.class, "isRealTime");
            }
            if (configList == null) {
                AnalyticsLog.warn("RemoteConfigCache", "saveRemoteConfig specificConfigList is null");
            } else {
                // Group the real-time configs by event id
                configMap = new HashMap<>();
                for (RealTimeConfig config : (List<RealTimeConfig>) configList) {
                    String eventId = config.getEventId();
                    // Configs with a null or empty event id are dropped, so the map never holds an
                    // empty key.
                    if (TextUtils.isEmpty(eventId)) {
                        continue;
                    }
                    List<RealTimeConfig> eventConfigs;
                    // For configs with ids A, B, A in that order the map ends as A mapped to the
                    // first and third and B to the second, each list keeping response order.
                    if (!configMap.containsKey(eventId)) {
                        eventConfigs = new ArrayList<>();
                    } else {
                        eventConfigs = configMap.get(eventId);
                    }
                    eventConfigs.add(config);
                    configMap.put(eventId, eventConfigs);
                }
                String configJson = JsonUtil.toJson(configMap);
                // The JSON is stored under the key "real_time_config_spkey" in the
                // "real_time_config" store.
                ConfigStorage.putString("real_time_config", "real_time_config" + "_spkey", configJson);
            }
            // When no config list was extracted, configMap is still null here, so the manager's
            // map is set to null.
            manager.realTimeConfigMap = configMap;
            AnalyticsLog.info("RemoteConfigManager", "RemoteConfigManager realTimeConfigMap success");
        } else {
            ((RemoteConfigManager.Holder) null).instance.remoteConfigEnabled = false;
            AnalyticsLog.warn("RemoteConfigManager", "fail to request remote config and start default timed config");
        }
    }
}
