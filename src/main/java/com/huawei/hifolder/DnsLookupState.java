/*
 * Mutable holder for one DNS lookup's finished flag, timestamp, Future and DnsResult, with plain
 * getters and setters and no synchronization.
 */
package com.huawei.hifolder;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.util.concurrent.Future;

public class DnsLookupState {
    private boolean finished = false;
    private long timestamp = 0;
    private Future future;
    /**
     * Starts as a new DnsResult, so getDnsResult returns non-null unless setDnsResult is given
     * null.
     */
    private DnsResult dnsResult = new DnsResult();

    public DnsResult getDnsResult() {
        return dnsResult;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDnsResult(DnsResult dnsResult) {
        this.dnsResult = dnsResult;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Future getFuture() {
        return future;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFinished() {
        return finished;
    }
}
