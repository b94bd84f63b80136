package com.huawei.hifolder;

/**
 * The client an ApiRequest goes through: names the transport class that carries the request and
 * tells whether it can be used. The caller's identity is taken from it as well.
 */
public interface ApiClient {
    String getVersion();

    String getInterfaceName();

    String getPackageName();

    boolean isConnected();

    /**
     * The transport class, built by reflection, is the one the interface name gives.
     */
    default String getTransportName() {
        return getInterfaceName();
    }

    /**
     * An in-process caller identifies itself by its package name.
     */
    default String getAppId() {
        return getPackageName();
    }
}
