/*
 * Abstract accessors for one network diagnosis record: code, level, location, source and signal
 * metrics.
 */
package com.huawei.hifolder;

import com.huawei.hms.network.netdiag.info.SignalInfoMetrics;

public abstract class NetDiagInfo {
    public abstract int getCode();

    public abstract NetDiagLocation getLocation();

    public abstract NetDiagSource getSource();

    public abstract SignalInfoMetrics getSignalInfo();

    public abstract int getLevel();
}
