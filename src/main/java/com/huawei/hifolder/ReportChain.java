/*
 * Interface for report loggers that can be linked to one another with chain, set up with a context
 * and a string through init, and then receive log calls.
 */
package com.huawei.hifolder;

import android.content.Context;

public interface ReportChain {
    ReportChain chain(ReportChain reportChain);

    ReportChain init(Context context, String str);

    void log(String str, int i, String str2, String str3);
}
