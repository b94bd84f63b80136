package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The method names the modules serve, each with the request class that handles it. A lookup makes
 * a new request object for each call.
 */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<String, Class<?>> requests = new LinkedHashMap<>();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, Class<?> requestClass) {
        requests.put(name, requestClass);
    }

    /**
     * Makes a new handler for the name, or returns null when the name is not registered or its
     * class cannot be created.
     */
    @SuppressWarnings("rawtypes")
    public AidlRequest getRequest(String uri) {
        Class<?> requestClass;
        synchronized (this) {
            requestClass = requests.get(uri);
        }
        if (requestClass == null || !AidlRequest.class.isAssignableFrom(requestClass)) {
            return null;
        }
        try {
            return (AidlRequest) requestClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Logger2.error("ServiceRegistry", "cannot create handler for " + uri + ": " + e);
            return null;
        }
    }

    public synchronized List<String> getNames() {
        return new ArrayList<>(requests.keySet());
    }
}
