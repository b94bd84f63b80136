package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers store methods the server asked to leave alone: after an HTTP 503 with Retry-After
 * seconds, get answers for that method with a 503 response, without a call, until the time is
 * up.
 */
public final class ResponseCache {
    private static final ResponseCache INSTANCE = new ResponseCache();

    private final Map<String, Long> blockedUntil = new ConcurrentHashMap<>();

    private ResponseCache() {
    }

    public static ResponseCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null unless the method is in a server-requested pause.
     */
    public ResponseBean get(String method) {
        if (method == null) {
            return null;
        }
        Long until = blockedUntil.get(method);
        if (until == null) {
            return null;
        }
        if (System.currentTimeMillis() >= until) {
            blockedUntil.remove(method);
            return null;
        }
        return createUnavailable(method);
    }

    /**
     * The response for a 503 answer; retryAfter is the header's number of seconds (no pause when
     * absent or not a number).
     */
    public ResponseBean getOnServiceUnavailable(String method, String retryAfter) {
        long seconds = parseSeconds(retryAfter);
        if (method != null && seconds > 0) {
            blockedUntil.put(method, System.currentTimeMillis() + seconds * 1000L);
        }
        return createUnavailable(method);
    }

    public ResponseBean get(String method, String retryAfter) {
        return getOnServiceUnavailable(method, retryAfter);
    }

    private static long parseSeconds(String retryAfter) {
        if (TextUtils.isEmpty(retryAfter)) {
            return 0;
        }
        try {
            return Long.parseLong(retryAfter.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static ResponseBean createUnavailable(String method) {
        ResponseBean response = null;
        try {
            response = ResponseFactory.create(method);
        } catch (InstantiationException | IllegalAccessException e) {
            AppLogger.warn("ResponseCache", "create response error, method:" + method);
        }
        if (response == null) {
            response = new ResponseBean();
        }
        ResponseBean.setResponseCode(response, ResponseBean.SERVER_DELAY_RETRY);
        ResponseBean.setHttpStatusCode(response, ResponseBean.SERVER_DELAY_RETRY);
        ResponseBean.setResponseType(response, ResponseBean.ResponseType.FROM_CACHE);
        return response;
    }
}
