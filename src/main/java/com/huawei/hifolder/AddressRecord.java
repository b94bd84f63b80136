package com.huawei.hifolder;

import java.util.Date;

/**
 * createTime is epoch milliseconds, compared with the clock from Date.getTime.
 */
public class AddressRecord {
    public String domain;
    public String ip;
    public long createTime;
    public int source;
    public long ttl = DnsConfig.defaultTtl();

    private long currentTime() {
        return new Date().getTime();
    }

    // Expired when created more than a day ago or more than a day ahead of the clock.
    public boolean isExpired() {
        // Example: createTime 1,000 ms ahead gives elapsed -1,000, not expired.
        long elapsed = currentTime() - this.createTime;
        return elapsed > 86400000 || elapsed < -86400000;
    }

    @Override
    public String toString() {
        return "Address{domain='" + this.domain + "', ip=" + this.ip + ", ttl=" + this.ttl + ", createTime=" + this.createTime + ", source=" + DnsSourceRegistry.getInstance().getSourceName(this.source) + '}';
    }
}
