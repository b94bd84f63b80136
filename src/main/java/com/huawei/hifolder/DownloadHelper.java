/*
 * Turns a click on an app card into a download. handleCardClick checks its inputs, the network and
 * free space, and reports the click. It then builds an AppDownloadInfo with buildDownloadParams
 * and either resumes the task findDownloadTask returns for the package or starts a new one through
 * startDownload and DownloadManager. The outcome goes back through IEntityDeal, but only on some
 * paths. One lazily created instance is shared, and its cat and source fields are only read and
 * written through their accessors.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.download.agd.bean.StartDownloadParams;
import com.huawei.hifolder.support.entity.uiskip.AppSkipInfo;

/**
 * 下载工具类
 */
public class DownloadHelper {
    private static final String TAG = "DownloadHelper";

    private static final String DEFAULT_CAT = "HITOP88888888";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DownloadHelper instance;

    private String cat = "";

    private int source = -1;

    private DownloadHelper() {
    }

    /**
     * get download singleton
     *
     * @return DownloadHelper instance
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Space the card needs, taken from its size; 0 when the card is null.
     */
    private long getLeftSize(HorizontalCardInfo horizontalCardInfo) {
        if (horizontalCardInfo == null) {
            AppLogger.warn(TAG, "horizontalCardInfo is null");
            return 0;
        }
        long leftSize = horizontalCardInfo.getSize();
        AppLogger.debug(TAG, "leftSize = " + leftSize);
        return leftSize;
    }

    /**
     * start download app
     *
     * @param context active
     * @param appDownloadInfo app info
     * @param catAppId appId
     * @param cat catId
     * @param dataSource sourceType
     */
    public void startDownload(Context context, AppDownloadInfo appDownloadInfo, String catAppId,
                              String cat, int dataSource) {
        // Returns without starting anything when the context, the info or catAppId is missing; an
        // empty cat falls back to DEFAULT_CAT instead.
        if (context == null || appDownloadInfo == null || StringUtils.isEmpty(catAppId)) {
            AppLogger.warn(TAG, "parameter is null");
            return;
        }
        if (StringUtils.isEmpty(cat)) {
            AppLogger.warn(TAG, "cat is empty");
            cat = DEFAULT_CAT;
        }
        StartDownloadParams startDownloadParams = new StartDownloadParams();
        startDownloadParams.setPackageName(appDownloadInfo.getPackageName());

        if (appDownloadInfo.getAppId() != null) {
            startDownloadParams.setAppId(appDownloadInfo.getAppId());
        }

        if (appDownloadInfo.getDownloadParams() != null) {
            startDownloadParams.setDownloadParams(appDownloadInfo.getDownloadParams());
        } else {
            AppLogger.warn(TAG, "downloadParams is null");
            // Missing download params are sent as an empty string.
            startDownloadParams.setDownloadParams("");
        }

        // cat becomes the request title and catAppId its extra.
        startDownloadParams.setTitle(cat);
        startDownloadParams.setExtra(catAppId);
        AppLogger.info(TAG, "dataSource " + dataSource);
        startDownloadParams.setAppType(dataSource);
        startDownloadParams.setName(appDownloadInfo.getName());
        startDownloadParams.setIconUrl(appDownloadInfo.getIconUrl());
        DownloadManager.getInstance().startDownload(startDownloadParams, context);
    }

    /**
     * handle the click operation of the card
     *
     * @param appSkipInfo app skip info
     * @param iEntityDeal bus response
     * @param horizontalCardInfo app card entity
     */
    public void handleCardClick(AppSkipInfo appSkipInfo, IEntityDeal iEntityDeal,
                                HorizontalCardInfo horizontalCardInfo) {
        // Without a callback nothing can be reported, so it returns silently. A missing skip info
        // or card is reported as failure code 1000.
        if (iEntityDeal == null) {
            AppLogger.warn(TAG, "response is null");
            return;
        }
        if (appSkipInfo == null || horizontalCardInfo == null) {
            AppLogger.warn(TAG, "entity or info is null");
            iEntityDeal.onFailure(1000);
            return;
        }

        Context context = AppContextHolder.getInstance().getContext();

        // No network here, and too little space further down, each show a message and return
        // without calling iEntityDeal.
        if (!NetworkUtil.isNetworkConnected(context)) {
            LogUploader.showNoNetwork(context);
            return;
        }

        // Cards of ctype 11 or 12 never start a download here. Failure 1030 is reported only when
        // their no-APK URL is null; otherwise the method returns with no callback.
        if (horizontalCardInfo.getCtype() == 11 || horizontalCardInfo.getCtype() == 12) {
            if (horizontalCardInfo.getNoApkUrl() == null) {
                AppLogger.warn(TAG, "noapk url is null, cancel noapk click in folder");
                iEntityDeal.onFailure(1030);
            }
            return;
        }

        ReportSwitch.reportDetailEvent("1000116", horizontalCardInfo.getDetailId(),
                horizontalCardInfo.getPackageName());

        String cat = appSkipInfo.getCat();
        String catAppId = resolveCatAppId(cat);
        MaintenanceReporter.reportPackageDetailAdd(horizontalCardInfo.getPackageName(), catAppId,
                horizontalCardInfo.getDetailId());

        AppDownloadInfo appDownloadInfo = buildDownloadParams(cat, horizontalCardInfo);
        // The existing task is looked up before the space check, and the check uses the full card
        // size even when that task will only be resumed.
        TaskInfo taskInfo = findDownloadTask(appDownloadInfo);

        if (!IoUtils.hasEnoughSpace(getLeftSize(horizontalCardInfo))) {
            LogUploader.showNoSpace(context);
            return;
        }

        if (taskInfo != null) {
            DownloadManager.getInstance().resumeDldTask(taskInfo.getTask());
        } else {
            startDownload(context, appDownloadInfo, catAppId, cat, 0);
        }
        // Success is reported once the download was resumed or handed to startDownload.
        iEntityDeal.onSuccess(appSkipInfo);
    }

    /**
     * build download data
     *
     * @param cat card
     * @param horizontalCardInfo app card data
     * @return a perfect download model
     */
    public AppDownloadInfo buildDownloadParams(String cat, HorizontalCardInfo horizontalCardInfo) {
        // Copies the card's fields into a new AppDownloadInfo, setting detail id and download
        // params only when they are not null. A null card gives an empty AppDownloadInfo rather
        // than null.
        AppDownloadInfo appDownloadInfo = new AppDownloadInfo();
        if (horizontalCardInfo == null) {
            AppLogger.warn(TAG, "horizontalCardInfo is null");
            return appDownloadInfo;
        }
        appDownloadInfo.setAppId(horizontalCardInfo.getAppid());
        appDownloadInfo.setIconUrl(horizontalCardInfo.getIcon());
        appDownloadInfo.setName(horizontalCardInfo.getName());
        appDownloadInfo.setPackageName(horizontalCardInfo.getPackageName());
        AppLogger.info(TAG, "appDownloadInfo mCat " + cat);
        appDownloadInfo.setCat(cat);
        appDownloadInfo.setSize(horizontalCardInfo.getSize());
        appDownloadInfo.setNonAdaptType(horizontalCardInfo.getNonAdaptType());

        if (horizontalCardInfo.getDetailId() != null) {
            appDownloadInfo.setDetailId(horizontalCardInfo.getDetailId());
        }
        if (horizontalCardInfo.getDownloadParams() != null) {
            appDownloadInfo.setDownloadParams(horizontalCardInfo.getDownloadParams());
        }
        return appDownloadInfo;
    }

    /**
     * Converts the CAT ID to the application ID.
     * If the CAT ID is empty, DEFAULT_CAT is used instead.
     *
     * @param catStr catId
     * @return catAppId appId
     */
    public String resolveCatAppId(String catStr) {
        if (StringUtils.isEmpty(catStr)) {
            AppLogger.warn(TAG, "catStr is empty");
            catStr = DEFAULT_CAT;
        }

        String catAppId;
        catAppId = CategoryMapper.getIdByAltId(catStr);
        Log.i("DownloadHelper", "catAppId = " + catAppId);
        // The value from getIdByAltId only picks the branch. A non-empty result returns the side
        // name for catStr, otherwise the recommend name is returned, so the result comes from one
        // of those two lookups.
        if (!TextUtils.isEmpty(catAppId)) {
            catAppId = CategoryMapper.getSideNameByAltId(catStr);
        } else {
            catAppId = CategoryMapper.getRecommendName(catStr);
        }

        return catAppId;
    }

    public String getCat() {
        return cat;
    }

    public int getSource() {
        return source;
    }

    /**
     * Finds the task information of the application by its package name.
     *
     * @param appDownloadInfo appDownloadInfo
     * @return detail information about an active task
     */
    public TaskInfo findDownloadTask(AppDownloadInfo appDownloadInfo) {
        if (appDownloadInfo == null) {
            AppLogger.warn(TAG, "appDownloadInfo is null");
            return null;
        }
        TaskInfo taskInfo = DownloadTaskManager.getInstance().getDownloadTask(appDownloadInfo.getPackageName());

        // When a task exists for the package, the app id and download params from appDownloadInfo
        // are written onto it if they are not null.
        if (taskInfo != null) {
            if (appDownloadInfo.getAppId() != null) {
                taskInfo.setAppId(appDownloadInfo.getAppId());
            }

            if (appDownloadInfo.getDownloadParams() != null) {
                taskInfo.setDownloadParams(appDownloadInfo.getDownloadParams());
            }
        }
        return taskInfo;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
