package com.huawei.hifolder;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The app's settings, loaded at start from the asset config.properties (server URLs such as
 * server.store). A JVM system property of the same name overrides a setting, and one named
 * server.* adds one, so a host can point the app at its own server.
 */
public class ConfigStore {
    private static final String CONFIG_ASSET = "config.properties";

    private static final String SERVER_PREFIX = "server.";

    private static Map<String, String> config;

    /**
     * Device identifiers read once and kept by the instance AppCacheManager holds (DeviceIdProvider);
     * null or empty means not read yet.
     */
    public String serialNumber;

    public String deviceId;

    public static synchronized void load() {
        Properties properties = new Properties();
        Context context = AppContextHolder.getInstance().getContext();
        try (InputStream input = context.getAssets().open(CONFIG_ASSET)) {
            properties.load(input);
        } catch (IOException e) {
            Logger2.info("ConfigStore", "no " + CONFIG_ASSET + " asset");
        }
        Map<String, String> loaded = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            loaded.put(key, System.getProperty(key, properties.getProperty(key)));
        }
        // Server addresses (server.store, ...) may come as system properties alone, without the
        // asset.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith(SERVER_PREFIX)) {
                loaded.put(key, System.getProperty(key));
            }
        }
        config = loaded.isEmpty() ? null : loaded;
    }

    /**
     * Null when no setting was loaded.
     */
    public static synchronized Map<String, String> getConfig() {
        return config;
    }

    public static synchronized Map<String, String> getAll() {
        return config == null ? new HashMap<>() : new HashMap<>(config);
    }

    public static Map<String, String> getSdkConfig() {
        return getAll();
    }

    public static boolean isDebuggable() {
        Context context = AppContextHolder.getInstance().getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
