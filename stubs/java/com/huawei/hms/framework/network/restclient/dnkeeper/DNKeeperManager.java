// Stand-in for the maker's backup DNS service client
// (com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager): there is no backup DNS
// service here, so every query answers with no addresses.
package com.huawei.hms.framework.network.restclient.dnkeeper;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

/**
 * A backup DNS client without a service: queries come back empty and nothing is cached.
 */
public final class DNKeeperManager {
    private static final DNKeeperManager INSTANCE = new DNKeeperManager();

    private DNKeeperManager() {
    }

    public static DNKeeperManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void init(Context context, int timeoutMillis) {
    }

    public DnsResult queryIpsSync(RequestHost requestHost) {
        return new DnsResult();
    }

    /**
     * Nothing is cached, so nothing is removed.
     */
    public boolean removeCache(String host) {
        return false;
    }
}
