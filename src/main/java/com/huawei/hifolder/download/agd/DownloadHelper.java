/*
 * Turns a tap on a horizontal app card into a download action. It checks the network and free
 * space, reports the click, then either resumes an existing task found for the card or builds
 * StartDownloadParams and hands them to DownloadManager. Card fields are copied into a
 * DownloadInfo under differently named properties, and getDownloadTaskInfo and startDownload read
 * them back from those same properties, so the mappings in buildDownloadInfo and startDownload
 * must change together. The singleton also holds cat, dataSource, appId and clickType values
 * behind plain getters and setters.
 */
package com.huawei.hifolder.download.agd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hifolder.AidlResponse;
import com.huawei.hifolder.CategoryMapper;
import com.huawei.hifolder.MaintenanceReporter;
import com.huawei.hifolder.IoUtils;
import com.huawei.hifolder.FolderToastUtils;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.ReportUtils2;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.DownloadTaskManager;
import com.huawei.hifolder.TaskInfo;
import com.huawei.hifolder.download.agd.bean.StartDownloadParams;
import com.huawei.hifolder.download.app.DownloadInfo;
import com.huawei.hifolder.support.entity.uiskip.AppSkipInfo;

public class DownloadHelper {
    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance.
     */
    private static volatile DownloadHelper instance;

    private String cat = "";

    private int dataSource = -1;

    /**
     * App id and click type of the last handled click, for the fast-click check; "" and -1
     * before any click.
     */
    private String appId = "";

    private int clickType = -1;

    private DownloadHelper() {
    }

    /**
     * Returns the card's size as the number of bytes needed, or 0 for a null card; that 0 passes
     * unchanged to IoUtils.hasEnoughSpace.
     */
    private long getLeftSize(HorizontalCardInfo horizontalCardInfo) {
        if (horizontalCardInfo == null) {
            Logger2.warn("DownloadHelper", "horizontalCardInfo is null");
            return 0L;
        }
        long leftSize = horizontalCardInfo.getSize();
        Logger2.debug("DownloadHelper", "leftSize = " + leftSize);
        return leftSize;
    }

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
     * The task is looked up by the DownloadInfo url, which buildDownloadInfo fills from the card's
     * package name. When a task is found, its app id and download params are overwritten from
     * packageName and sha256 where those are non-null. Returns null when nothing matches.
     */
    public TaskInfo getDownloadTaskInfo(DownloadInfo appDownloadInfo) {
        if (appDownloadInfo == null) {
            Logger2.warn("DownloadHelper", "appDownloadInfo is null");
            return null;
        }
        TaskInfo downloadTask = DownloadTaskManager.getInstance().getDownloadTask(appDownloadInfo.getUrl());
        if (downloadTask != null) {
            if (appDownloadInfo.getPackageName() != null) {
                downloadTask.setAppId(appDownloadInfo.getPackageName());
            }
            if (appDownloadInfo.getSha256() != null) {
                downloadTask.setDownloadParams(appDownloadInfo.getSha256());
            }
        }
        return downloadTask;
    }

    /**
     * Returns an empty DownloadInfo, not null, for a null card. Mapping: savePath from app id,
     * fileHash from icon, appName from name, url from package name, versionName from category,
     * fileSize from size, versionCode from non-adapt type, packageName from detail id, and sha256
     * from download params; the last two are set only when non-null.
     */
    public DownloadInfo buildDownloadInfo(String mCat, HorizontalCardInfo horizontalCardInfo) {
        DownloadInfo appDownloadInfo = new DownloadInfo();
        if (horizontalCardInfo == null) {
            Logger2.warn("DownloadHelper", "horizontalCardInfo is null");
            return appDownloadInfo;
        }
        appDownloadInfo.setSavePath(horizontalCardInfo.getAppid());
        appDownloadInfo.setFileHash(horizontalCardInfo.getIcon());
        appDownloadInfo.setAppName(horizontalCardInfo.getName());
        appDownloadInfo.setUrl(horizontalCardInfo.getPackageName());
        Logger2.info("DownloadHelper", "appDownloadInfo mCat " + mCat);
        appDownloadInfo.setVersionName(mCat);
        appDownloadInfo.setFileSize(horizontalCardInfo.getSize());
        appDownloadInfo.setVersionCode(horizontalCardInfo.getNonAdaptType());
        if (horizontalCardInfo.getDetailId() != null) {
            appDownloadInfo.setPackageName(horizontalCardInfo.getDetailId());
        }
        if (horizontalCardInfo.getDownloadParams() != null) {
            appDownloadInfo.setSha256(horizontalCardInfo.getDownloadParams());
        }
        return appDownloadInfo;
    }

    public String getCat() {
        return this.cat;
    }

    /**
     * An empty category falls back to a fixed placeholder string. The result is the side name when
     * CategoryMapper has an id for the category, and the recommend name otherwise.
     */
    public String getCatId(String catStr) {
        if (StringUtils.isEmpty(catStr)) {
            Logger2.warn("DownloadHelper", "catStr is empty");
            catStr = "HITOP88888888";
        }
        String catAppId = CategoryMapper.getIdByAltId(catStr);
        Log.i("DownloadHelper", "catAppId = " + catAppId);
        return !TextUtils.isEmpty(catAppId) ? CategoryMapper.getSideNameByAltId(catStr) : CategoryMapper.getRecommendName(catStr);
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Does nothing unless context, info and pageName are all present. The fields map as
     * packageName←url, appId←packageName, downloadParams←sha256 ("" if null), title←category,
     * extra←pageName, appType←the dataSource argument (not the field), name←appName,
     * iconUrl←fileHash.
     */
    public void startDownload(Context context, DownloadInfo appDownloadInfo, String pageName, String mCat, int dataSource) {
        if (context == null || appDownloadInfo == null || StringUtils.isEmpty(pageName)) {
            Logger2.warn("DownloadHelper", "parameter is null");
            return;
        }
        if (StringUtils.isEmpty(mCat)) {
            Logger2.warn("DownloadHelper", "cat is empty");
            mCat = "HITOP88888888";
        }
        StartDownloadParams mStartDownloadParams = new StartDownloadParams();
        mStartDownloadParams.setPackageName(appDownloadInfo.getUrl());
        if (appDownloadInfo.getPackageName() != null) {
            mStartDownloadParams.setAppId(appDownloadInfo.getPackageName());
        }
        String downloadParams;
        if (appDownloadInfo.getSha256() != null) {
            downloadParams = appDownloadInfo.getSha256();
        } else {
            Logger2.warn("DownloadHelper", "downloadParams is null");
            downloadParams = "";
        }
        mStartDownloadParams.setDownloadParams(downloadParams);
        mStartDownloadParams.setTitle(mCat);
        mStartDownloadParams.setExtra(pageName);
        Logger2.info("DownloadHelper", "dataSource " + dataSource);
        mStartDownloadParams.setAppType(dataSource);
        mStartDownloadParams.setName(appDownloadInfo.getAppName());
        mStartDownloadParams.setIconUrl(appDownloadInfo.getFileHash());
        DownloadManager.getInstance().startDownload(mStartDownloadParams, context);
    }

    /**
     * Responds at most once: code 1000 for a missing entity or card, the entity itself after a
     * download action, or 1030 for a card of type 11 or 12 without a no-apk url. A null response,
     * no network, or too little space end the call without any response.
     */
    public void onCardClick(AppSkipInfo entity, AidlResponse response, HorizontalCardInfo info) {
        if (response == null) {
            Logger2.warn("DownloadHelper", "response is null");
            return;
        }
        if (entity == null || info == null) {
            Logger2.warn("DownloadHelper", "entity or info is null");
            response.respondCode(1000);
            return;
        }
        Context context = LauncherConfig.getInstance().getContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            FolderToastUtils.showNoNetworkToast(context);
            return;
        }
        // Card types 11 and 12 skip reporting, the space check and the download path.
        if (info.getCtype() != 11 && info.getCtype() != 12) {
            ReportUtils2.reportEvent("1000116",
                    info.getDetailId(), info.getPackageName());
            String mCat = entity.getCat();
            String catId = getCatId(mCat);
            MaintenanceReporter.reportPackageDetailAdd(info.getPackageName(),
                    catId, info.getDetailId());
            DownloadInfo appDownloadInfo = buildDownloadInfo(mCat, info);
            TaskInfo downloadTaskInfo = getDownloadTaskInfo(appDownloadInfo);
            long leftSize = getLeftSize(info);
            // Space is checked before choosing between resume and start, so neither happens when
            // space is short.
            if (!IoUtils.hasEnoughSpace(leftSize)) {
                FolderToastUtils.showNoSpaceToast(context);
                return;
            } else if (downloadTaskInfo != null) {
                // An existing task is resumed by its task id instead of starting a second
                // download.
                DownloadManager.getInstance().resumeDldTask(downloadTaskInfo.getTaskId());
            } else {
                // The category name from getCatId is passed as pageName, and dataSource is fixed
                // at 0 here.
                startDownload(context, appDownloadInfo, catId, mCat, 0);
            }
            response.respondEntity(entity);
            return;
        }
        if (info.getNoApkUrl() == null) {
            Logger2.warn("DownloadHelper", "noapk url is null, cancel noapk click in folder");
            response.respondCode(1030);
        }
    }

    public int getDataSource() {
        return this.dataSource;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getClickType() {
        return this.clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}
