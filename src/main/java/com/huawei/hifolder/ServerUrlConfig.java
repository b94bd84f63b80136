/*
 * Maps short server names to configuration keys and publishes the URL stored under each key.
 * registerDefaults fills the static name-to-key map. reportServerUrls then reads all entries from
 * ConfigStore and, for each registered key, looks up its URL and registers a ServerSettingsEditor
 * carrying it with ConfigProvider under that key. When logging is on, it also collects
 * "[key:editor]" pieces into one log line. Only the map's values are used while reporting, and
 * without an earlier registerDefaults call nothing is registered or logged.
 */
package com.huawei.hifolder;

import java.util.HashMap;
import java.util.Map;

public class ServerUrlConfig {
    // Server name -> configuration key holding its URL
    private static final Map<String, String> serverUrls = new HashMap<>();

    /**
     * Falls back to defaultValue when the map or key is null or the key is absent. A key that is
     * present but maps to null yields null, not the default.
     */
    private static String resolve(Map<String, String> map, String key, String defaultValue) {
        if (map == null || key == null || !map.containsKey(key)) {
            return defaultValue;
        }
        return map.get(key);
    }

    /**
     * Calling this again overwrites the same fifteen entries, so repeats add no duplicates.
     */
    public static void registerDefaults() {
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

    public static void reportServerUrls() {
        Map<String, String> config = ConfigStore.getAll();
        StringBuilder stringBuilder = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of entries in the log line can
        // vary.
        for (Map.Entry<String, String> entry : serverUrls.entrySet()) {
            appendUrl(config, entry.getValue(), stringBuilder);
        }
        Logger2.log("ServerUrl", stringBuilder.toString());
    }

    private static void appendUrl(Map<String, String> map, String key, StringBuilder stringBuilder) {
        // With a null default, a key missing from the configuration still registers an editor
        // whose URL is null.
        String url = resolve(map, key, null);
        ConfigProvider.ServerSettingsEditor serverSettingsEditor = new ConfigProvider.ServerSettingsEditor();
        serverSettingsEditor.setUrl(url);
        ConfigProvider.register(key, serverSettingsEditor);
        // Registration above happens whether or not logging is enabled; only the text building
        // depends on it.
        if (Logger2.isLoggable()) {
            stringBuilder.append("[");
            stringBuilder.append(key);
            stringBuilder.append(":");
            stringBuilder.append(serverSettingsEditor);
            stringBuilder.append("]");
        }
    }
}
