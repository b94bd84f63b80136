/*
 * Reports the outcome of a silent apk install flow to an InstallCallback, acting as the callback
 * for both the market info query and the apk download task. queryMarketInfo checks the network and
 * starts the query. State 3 in onStateChanged starts the download, which first saves the market
 * info under a newly created download path. A single failResult is filled across these calls and
 * handed to the callback by notifyFailure, which also deletes the file at the apk path.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.appgallery.marketinstallerservice.api.FailResultParam;
import com.huawei.appgallery.marketinstallerservice.api.InstallCallback;
import com.huawei.appgallery.marketinstallerservice.api.InstallParamSpec;
import com.huawei.appgallery.marketinstallerservice.api.MarketInfo;

import java.io.File;

/**
 * apk静默下载管理类
 */
public class SilentDownloadManager implements MarketInfoQueryTask.QueryCallback, ApkDownloadTask.DownloadCallback {
    private Context context;

    private InstallParamSpec paramSpec;

    private InstallCallback callback;

    private MarketInfoQueryTask queryTask;

    private String downloadPath = "";

    /**
     * Collects the response code, return code, result and reason from different callbacks; fields
     * set earlier stay set when a later failure is reported.
     */
    private FailResultParam failResult = new FailResultParam();

    @Override
    public Context getContext() {
        return context;
    }

    public SilentDownloadManager(Context context, InstallParamSpec paramSpec, InstallCallback callback) {
        this.context = context;
        this.paramSpec = paramSpec;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            failResult.setResult(-2);
            failResult.setReason(-10001);
            notifyFailure();
            // Drops the market info and callback stored under the current download path.
            DownloadFileUtils.clearMarketInfo(downloadPath);
            DownloadFileUtils.clearCallback(downloadPath);
        }
    }

    private void notifyFailure() {
        failResult.setMarketInfo(paramSpec.getMarketInfo());
        // The callback may be null; the apk file is still deleted, and a failed delete is only
        // logged.
        if (null != callback) {
            callback.onFailed(failResult);
        }
        String apkPath = MarketInstallPaths.getApkPath(context);
        File file = new File(apkPath);
        if (file.exists() && !file.delete()) {
            MarketInstallLogger.info("SilentDownloadManager", "delete DownloadFile failed");
        }
    }

    private void startDownload() {
        if (ApkDownloadTask.canDownload(context)) {
            downloadPath = DownloadFileUtils.createDownloadPath(callback);
            DownloadFileUtils.saveMarketInfo(downloadPath, paramSpec.getMarketInfo());
            new ApkDownloadTask(this, paramSpec, downloadPath).execute();
        } else {
            failResult.setResult(-2);
            notifyFailure();
        }
    }

    @Override
    public void onStateChanged(int downState, int code) {
        switch (downState) {
            case 2:
            case 4:
                failResult.setResult(-3);
                notifyFailure();
                break;
            // Records the reason and result without notifying, so they stay in failResult for a
            // later report. States not listed here do nothing.
            case 5:
                failResult.setReason(-10002);
                failResult.setResult(-3);
                break;
            case 3:
                startDownload();
        }
    }

    @Override
    public void onMarketInfo(MarketInfo marketInfo, int responseCode, int rtnCode) {
        failResult.setResponseCode(responseCode);
        failResult.setRtnCode(rtnCode);
        paramSpec.setMarketInfo(marketInfo);
        // paramSpec takes the value even when it is null, before the failure is reported.
        if (null == marketInfo) {
            failResult.setResult(-4);
            notifyFailure();
        }
    }

    /**
     * 开始下载前检测网络是否可用，并获取MarketInfo
     */
    public void queryMarketInfo() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            failResult.setResult(-1);
            notifyFailure();
            return;
        }
        queryTask = new MarketInfoQueryTask(this, paramSpec);
        queryTask.execute();
    }

}
