/*
 * Collects analytics events as JSON objects in one shared list and sends them in batches. onEvent
 * queues each event whether or not a URL is set, while flush returns early until init has given a
 * non-empty URL. Events gathered before init therefore stay queued and go out with the first flush
 * after it. flush drains the list under its lock and hands the batch to ThreadPool, where post
 * sends it once.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Analytics events: kept in memory once a collector URL is set (HaUrlManager), and posted there
 * as one JSON array on flush. Before init, callers keep their events themselves.
 */
public final class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    /**
     * Shared by all callers; every read and write happens inside a synchronized block on this
     * list.
     */
    private static final List<JSONObject> PENDING = new ArrayList<>();

    /**
     * volatile, so a URL set by init on one thread is seen by flush on another.
     */
    private static volatile String collectorUrl;

    private AnalyticsAgent() {
    }

    public static void init(String url) {
        collectorUrl = url;
    }

    public static boolean isInitialized() {
        return !TextUtils.isEmpty(collectorUrl);
    }

    public static void onEvent(String eventId, Map<String, String> data) {
        JSONObject event = new JSONObject();
        try {
            event.put("eventId", eventId);
            event.put("time", System.currentTimeMillis());
            event.put("data", new JSONObject(data));
        } catch (Exception e) {
            Logger2.warn(TAG, "event not recorded: " + eventId);
            // A failure while building the event drops only that event; nothing is queued for it.
            return;
        }
        synchronized (PENDING) {
            PENDING.add(event);
        }
    }

    /**
     * Sends the kept events in the background. Events that fail to send are dropped.
     */
    public static void flush() {
        // The URL is read once, so the emptiness check and the later post use the same value even
        // if init runs in between.
        final String url = collectorUrl;
        final JSONArray events = new JSONArray();
        synchronized (PENDING) {
            // Returning here leaves queued events in place for a later flush.
            if (TextUtils.isEmpty(url) || PENDING.isEmpty()) {
                return;
            }
            for (JSONObject event : PENDING) {
                events.put(event);
            }
            PENDING.clear();
        }
        // The batch is copied into a local array first, so new events can be queued while the
        // network call runs off the calling thread.
        ThreadPool.getInstance().execute(() -> post(url, events.toString()));
    }

    private static void post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode waits for the server's reply; the code is only logged, so any status
            // counts as sent.
            Logger2.info(TAG, "flush result " + connection.getResponseCode());
        } catch (IOException | RuntimeException e) {
            Logger2.warn(TAG, "flush failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
