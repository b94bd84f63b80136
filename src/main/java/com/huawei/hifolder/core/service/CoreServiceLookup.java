package com.huawei.hifolder.core.service;

/**
 * Core service look up
 */
public final class CoreServiceLookup {
    private static final CoreServiceLookup INSTANCE = new CoreServiceLookup();

    private final ConnectionDispatcher registry = new ConnectionDispatcher();

    private CoreServiceLookup() {}

    /**
     * Get connection dispatcher service.
     *
     * @param name must be "connect" otherwise no service will be returned.
     * @return connection dispatcher service
     */
    public static Object getService(String name) {
        // Only "connect" is recognised. Any other name, including null, returns null. Every call
        // returns the same dispatcher.
        if ("connect".equals(name)) {
            return INSTANCE.registry;
        }
        return null;
    }
}
