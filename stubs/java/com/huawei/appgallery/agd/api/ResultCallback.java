// Stand-in for the app market download SDK's result callback (com.huawei.appgallery.agd.api.ResultCallback).
package com.huawei.appgallery.agd.api;

import com.huawei.appmarket.framework.coreservice.Status;

/**
 * Told the outcome of one download service call.
 */
public interface ResultCallback<R> {
    void onResult(Status<R> status);
}
