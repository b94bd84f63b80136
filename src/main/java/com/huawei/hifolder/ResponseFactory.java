package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The response class of each store method (filled by ResponseTypeRegistry.registerAll). create
 * makes an empty response of that class, or a plain ResponseBean for a method never registered.
 */
public final class ResponseFactory {
    private static final Map<String, Class<? extends ResponseBean>> TYPES = new ConcurrentHashMap<>();

    static {
        // Nothing else registers the store methods' response types, so they are registered with
        // the first use of this class.
        ResponseTypeRegistry.registerAll();
    }

    private ResponseFactory() {
    }

    public static void register(String method, Class<? extends ResponseBean> responseClass) {
        if (method != null && responseClass != null) {
            TYPES.put(method, responseClass);
        }
    }

    public static ResponseBean create(String method) throws InstantiationException, IllegalAccessException {
        Class<? extends ResponseBean> responseClass = method == null ? null : TYPES.get(method);
        if (responseClass == null) {
            AppLogger.warn("ResponseFactory", "no response type registered for method:" + method);
            return new ResponseBean();
        }
        return responseClass.newInstance();
    }
}
