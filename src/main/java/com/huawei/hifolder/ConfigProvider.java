package com.huawei.hifolder;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server addresses by setting key (server.store, ota.host...). ServerUrlConfig registers one
 * ServerSettingsEditor per key from the settings; a key never registered, or registered without a
 * URL, is read from ConfigStore directly.
 */
public final class ConfigProvider {
    private static final Map<String, ServerSettingsEditor> SERVERS = new ConcurrentHashMap<>();

    private ConfigProvider() {
    }

    /**
     * A later registration under the same key replaces the earlier one. Null arguments are
     * ignored.
     */
    public static void register(String key, ServerSettingsEditor editor) {
        if (key != null && editor != null) {
            SERVERS.put(key, editor);
        }
    }

    /**
     * Null when neither a registration nor a setting gives a URL.
     */
    public static String getServerUrl(String key) {
        ServerSettingsEditor editor = key == null ? null : SERVERS.get(key);
        if (editor != null && !TextUtils.isEmpty(editor.getUrl())) {
            return editor.getUrl();
        }
        return get(key);
    }

    /**
     * The setting of that name, or null.
     */
    public static String get(String key) {
        if (key == null) {
            return null;
        }
        return ConfigStore.getAll().get(key);
    }

    /**
     * The address registered for one server key.
     */
    public static class ServerSettingsEditor {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return String.valueOf(url);
        }
    }
}
