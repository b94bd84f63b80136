/*
 * Callbacks for a market install: start, status code, progress against a total, cancellation, and
 * completion with market info.
 */
package com.huawei.hifolder;

import com.huawei.appgallery.marketinstallerservice.api.MarketInfo;

public interface MarketInstallListener
{
    void onCancelled();

    void onInstalled(MarketInfo marketInfo);

    void onProgressUpdate(int progress,int total);

    void onStart();

    void onStatus(int status);
}
