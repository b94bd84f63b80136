// Stand-in for the maker's global route service SDK callback
// (com.huawei.hms.framework.network.grs.IQueryUrlsCallBack).
package com.huawei.hms.framework.network.grs;

import java.util.Map;

/**
 * Told the URLs of one service (key to URL), or a failure code.
 */
public interface IQueryUrlsCallBack {
    void onCallBackSuccess(Map<String, String> urls);

    void onCallBackFail(int code);
}
