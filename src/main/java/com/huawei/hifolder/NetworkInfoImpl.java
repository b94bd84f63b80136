/*
 * Mutable holder for a network type, its detailed connection state and a timestamp. Values are
 * read through the NetworkInfoEx getters and filled in through plain setters with no checks.
 */
package com.huawei.hifolder;

import android.net.NetworkInfo;

/**
 * 网络信息获取类
 */
public class NetworkInfoImpl implements NetworkInfoEx {
    public int networkType;

    /**
     * Stays null until setDetailedState is called.
     */
    public NetworkInfo.DetailedState detailedState;

    public long timeStamp;

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    public int getNetworkType() {
        return this.networkType;
    }

    @Override
    public NetworkInfo.DetailedState getDetailedState() {
        return this.detailedState;
    }

    public void setDetailedState(NetworkInfo.DetailedState detailedState) {
        this.detailedState = detailedState;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkInfoImpl{networkType=");
        sb.append(this.networkType);
        sb.append(", networkDetailState=");
        sb.append(this.detailedState);
        sb.append(", networkTimeStamp=");
        sb.append(this.timeStamp);
        sb.append('}');
        return sb.toString();
    }
}
