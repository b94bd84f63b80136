/*
 * Plain data holder for a received time, a current host and an estimated bandwidth value, which
 * default to zero, "unknown" and zero. toString prints all three.
 */
package com.huawei.hifolder;

public class BandwidthInfo {
    public long receivedTime = 0;

    public String currentHost = "unknown";

    public long estimatedBandwidthBps = 0;

    public String getCurrentHost() {
        return currentHost;
    }

    public long getEstimatedBandwidthBps() {
        return estimatedBandwidthBps;
    }

    @Override
    public String toString() {
        return "BandwidthInfo{" + "receivedTime=" + receivedTime + ", currentHost='" + currentHost + '\'' + ", estimatedBandwidthBps=" + estimatedBandwidthBps + '}';
    }
}
