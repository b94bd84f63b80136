package com.huawei.hifolder;

public class IconPathCache {
    private static IconPathCache instance;
    private LruCache2<String, String> cache = new LruCache2<>(1000L);

    public static IconPathCache getInstance() {
        if (instance == null) {
            instance = new IconPathCache();
        }
        return instance;
    }

    /**
     * An empty token or path is logged and not stored.
     */
    public synchronized void putMapping(String iconToken, String iconCache) {
        if (StringUtils.isEmpty(iconToken) || StringUtils.isEmpty(iconCache)) {
            AppLogger.warn("MappingData", "addMappingData fail! iconToken : " + iconToken + " , iconCache : " + iconCache);
        } else {
            this.cache.put(iconToken, iconCache);
        }
    }

    /**
     * An empty token returns "" without a lookup. Otherwise the result comes straight from the
     * cache.
     */
    public synchronized String getCachePath(String iconToken) {
        if (StringUtils.isEmpty(iconToken)) {
            AppLogger.warn("MappingData", "getCachePath fail! iconToken : " + iconToken);
            return "";
        }
        return this.cache.get(iconToken);
    }
}
