/*
 * Shared ApiClient that describes the IACTransport interface inside the package
 * com.huawei.hifolder; every method returns a fixed value and isConnected always returns true.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.core.api.IACTransport;

public final class IacTransportInfo implements ApiClient {
    /**
     * Built eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final IacTransportInfo INSTANCE = new IacTransportInfo();

    private IacTransportInfo() {
    }

    public static IacTransportInfo getInstance() {
        return INSTANCE;
    }

    @Override
    public String getVersion() {
        return "999999999";
    }

    @Override
    public String getInterfaceName() {
        return IACTransport.class.getName();
    }

    @Override
    public String getPackageName() {
        return "com.huawei.hifolder";
    }

    @Override
    public boolean isConnected() {
        return true;
    }
}
