// Stand-in for the maker's backup DNS service query (com.huawei.hms.framework.network.restclient.dnkeeper.RequestHost).
package com.huawei.hms.framework.network.restclient.dnkeeper;

/**
 * One backup DNS query: the host and why the normal lookup failed. The stand-in DNKeeperManager has
 * no service to send it to, so what the app sets on it is not kept.
 */
public class RequestHost {
    public RequestHost(String domainName) {
    }

    public void setApkName(String apkName) {
    }

    /**
     * The query timeout in milliseconds.
     */
    public void setTime(long time) {
    }

    public void setDnsFailType(String dnsFailType) {
    }

    public void setFailIP(String failIP) {
    }

    public void enableAccelerate(boolean accelerate) {
    }
}
