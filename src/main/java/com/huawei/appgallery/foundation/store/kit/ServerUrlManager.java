/*
 * Registers a server-settings editor under each configured key, filling its URL from the
 * feature-switch extra parameters, and logs the results. initServerUrls must run before
 * printServerUrls; otherwise the shared static map is empty and nothing is registered.
 */
package com.huawei.appgallery.foundation.store.kit;

import com.huawei.hifolder.ConfigProvider;
import com.huawei.hifolder.FeatureSwitches;
import com.huawei.hifolder.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置服务器URL地址类
 */
public class ServerUrlManager {

    /**
     * Maps a short name to a configuration key; only the keys (values) are used later.
     */
    private static final Map<String, String> serverUrls = new HashMap<String, String>();

    /**
     * Returns the default when the map or key is null or the key is absent; a present key mapped
     * to null yields null.
     */
    private static String getValueOrDefault(Map<String, String> map, String key, String defaultValue) {
        String value = defaultValue;
        if (map == null || key == null || !map.containsKey(key)) {
            return value;
        }
        return map.get(key);
    }

    public static void initServerUrls() {
        serverUrls.put("STORE", "server.store");
        serverUrls.put("UC", "server.uc");
        serverUrls.put("MW", "mobileweb.url");
        serverUrls.put("JXS", "jxs.url");
        serverUrls.put("UAS", "uas.url");
        serverUrls.put("GAMEWEB", "gamewap.url.local");
        serverUrls.put("FORUMAPI", "jgw.url");
        serverUrls.put("FORUMWAP", "forumwap.url");
        serverUrls.put("CASDOMAIN", "casdomain.url");
        serverUrls.put("GALLERYDOMAIN", "gallery.domain.url");
        serverUrls.put("DEVDOMAIN", "developer.domain.url");
        serverUrls.put("OTAHOST", "ota.host");
        serverUrls.put("AHEADCONN", "ahead.conn.url");
        serverUrls.put("DPS", "server.dps");
        serverUrls.put("REGION", "ServerNameOfRegion");
    }

    /**
     * With no entry for the key in extra, the editor gets a null URL but is still registered.
     */
    private static void appendServerUrl(Map<String, String> extra, String key, StringBuilder info) {
        String value = getValueOrDefault(extra, key, null);
        ConfigProvider.ServerSettingsEditor urlAssist = new ConfigProvider.ServerSettingsEditor();
        urlAssist.setUrl(value);
        ConfigProvider.register(key, urlAssist);
        // Entries are only collected at debug level, so otherwise the logged string is empty.
        if (Logger2.isDebugEnabled()) {
            info.append("[").append(key).append(":").append(urlAssist).append("]");
        }
    }

    public static void printServerUrls() {
        Map<String, String> extra = FeatureSwitches.getExtraParams();
        StringBuilder info = new StringBuilder();

        // HashMap iteration order is unspecified, so the logged order can vary.
        for (Map.Entry<String, String> url : serverUrls.entrySet()) {
            appendServerUrl(extra, url.getValue(), info);
        }

        Logger2.info("ServerUrl", info.toString());
    }
}
