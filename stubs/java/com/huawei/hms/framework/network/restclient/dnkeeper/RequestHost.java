// Stand-in for the maker's backup DNS service query (com.huawei.hms.framework.network.restclient.dnkeeper.RequestHost).
package com.huawei.hms.framework.network.restclient.dnkeeper;

/**
 * One backup DNS query: the host and why the normal lookup failed.
 */
public class RequestHost {
    private final String domainName;

    private String apkName;

    private long time;

    private String dnsFailType;

    private String failIP;

    private boolean accelerate;

    public RequestHost(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApkName() {
        return apkName;
    }

    /**
     * The query timeout in milliseconds.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setDnsFailType(String dnsFailType) {
        this.dnsFailType = dnsFailType;
    }

    public String getDnsFailType() {
        return dnsFailType;
    }

    public void setFailIP(String failIP) {
        this.failIP = failIP;
    }

    public String getFailIP() {
        return failIP;
    }

    public void enableAccelerate(boolean accelerate) {
        this.accelerate = accelerate;
    }

    public boolean isAccelerate() {
        return accelerate;
    }
}
