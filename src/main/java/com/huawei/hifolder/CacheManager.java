package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records how icon requests from the launcher were served: when each was asked for, where it came
 * from and whether the cached file was already there. flush writes the records to the log and
 * starts over.
 */
public final class CacheManager {
    private static final String TAG = "CacheManager";

    /**
     * Records kept before the oldest are dropped.
     */
    private static final int MAX_RECORDS = 200;

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Long> requestTimes = new ConcurrentHashMap<>();

    private final List<String> records = new ArrayList<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Notes the time an image for url was asked for.
     */
    public void recordRequest(String url) {
        if (url != null) {
            requestTimes.put(url, System.currentTimeMillis());
        }
    }

    /**
     * Notes how the request for url ended: source tells where the image came from, cached is "1"
     * when the file was already there and "0" when it was loaded.
     */
    public void recordResult(String url, String source, String cached) {
        if (url == null) {
            return;
        }
        Long start = requestTimes.remove(url);
        long cost = start == null ? -1 : System.currentTimeMillis() - start;
        synchronized (records) {
            if (records.size() >= MAX_RECORDS) {
                records.remove(0);
            }
            records.add("source=" + source + ",cached=" + cached + ",cost=" + cost);
        }
    }

    /**
     * Logs the records gathered so far and clears them.
     */
    public void flush() {
        List<String> pending;
        synchronized (records) {
            pending = new ArrayList<>(records);
            records.clear();
        }
        requestTimes.clear();
        for (String record : pending) {
            Logger2.info(TAG, "icon request: " + record);
        }
    }
}
