/*
 * Handles an app click request carrying an AppSkipInfo and answers the caller through the
 * responder, either with an entity or with a numeric code. onRequest fills in a default folder id,
 * rejects an empty app id and drops fast repeat clicks. For folder ids in the alt-id map it finds
 * the app in CloudTabDetailMgr card caches; for other ids it asks TabDetailManager. With no app
 * found it answers from network and preconfiguration state; otherwise click type 0 runs a click
 * action, 1 hands off to DownloadHelper and 2 opens the market detail page. Some answers arrive
 * later, through clickCallback from a click action or downloadListener from the no-APK dialog.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.hifolder.detail.TabDetailManager;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.download.agd.DownloadHelper;
import com.huawei.hifolder.download.agd.DownloadManager;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.entity.uiskip.AppClickResp;
import com.huawei.hifolder.support.entity.uiskip.AppSkipInfo;

import java.util.ArrayList;

public class AppClickRequestHandler extends AidlRequest<AppSkipInfo> {
    /**
     * The action made by the last clickToDetail call; its result reaches the caller through
     * clickCallback.
     */
    ClickAction currentAction;

    /**
     * Success answers with an empty AppClickResp; failure answers code 1022.
     */
    DataCallback clickCallback = new DataCallback() {
        @Override
        public void onItem(ClickAction clickAction) {
            Logger2.info("AppClickRequest", "click success");
            AppClickResp appClickResp = new AppClickResp();
            AppClickRequestHandler.this.responder.respondEntity(appClickResp);
        }

        @Override
        public void onItemWithCode(ClickAction clickAction, int i) {
            Logger2.debug("AppClickRequest", "click failed");
            AppClickRequestHandler.this.responder.respondCode(1022);
            // A failure code of -2 also shows a load-failed toast on the main thread after the
            // code has been sent.
            if (i == -2) {
                Context context = LauncherConfig.getInstance().getContext();
                ToastUtil.showToastOnMain(context, context.getResources().getString(R.string.loaded_failed));
            }
        }
    };

    /**
     * Confirming answers with a response holding the start time the dialog supplies; cancelling
     * answers code 1030.
     */
    NoApkAppWarnDialog.Callback downloadListener = new NoApkAppWarnDialog.Callback() {
        @Override
        public void onConfirmed(long j) {
            Logger2.debug("AppClickRequest", "startTime:" + j);
            AppClickResp appClickResp = new AppClickResp();
            appClickResp.setStartTime(j);
            AppClickRequestHandler.this.responder.respondEntity(appClickResp);
        }

        @Override
        public void cancel() {
            AppClickRequestHandler.this.responder.respondCode(1030);
        }
    };

    private AppInfo findAppInfo(String cat, String appId) {
        AppInfo appInfo;
        // With the preference "RequestByPageForTabDetail" on, the folder id is mapped to its
        // recommend name before the lookup; the preference reads false when missing, so the raw id
        // is used by default.
        if (PreferenceStore.getInstance().getBoolean("RequestByPageForTabDetail", false)) {
            appInfo = TabDetailManager.getInstance().getAppInfo(CategoryMapper.getRecommendName(cat), appId);
        } else {
            appInfo = TabDetailManager.getInstance().getAppInfo(cat, appId);
        }
        return appInfo;
    }

    private void handleNoNetwork(Context context) {
        // On supported devices the caller gets a failed response carrying a toast key and shows
        // the message itself; on other devices the toast is shown here and nothing is sent back.
        if (DeviceCheck.isSupported()) {
            AppClickResp appClickResp = new AppClickResp();
            appClickResp.setSuccess(false);
            appClickResp.setToastContent("no_available_network_prompt_toast");
            this.responder.respondEntity(appClickResp);
            return;
        }
        FolderToastUtils.showNoNetworkToast(context);
    }

    private void reportCardClick(Context context, HorizontalCardInfo horizontalCardInfo, String folderName, String cat) {
        // A card click is reported only when every argument is non-null, the card's package is not
        // installed and the folder id is in the alt-id map.
        if (context != null && horizontalCardInfo != null && folderName != null && cat != null && !new PackageManagerHelper(context).isAppInstalled(horizontalCardInfo.getPackageName()) && CategoryMapper.getAltIdToFolderNameMap().containsKey(cat)) {
            ReportUtils2.reportCardClick(horizontalCardInfo.getPackageName(), folderName, horizontalCardInfo.getDetailId());
        }
    }

    @Override
    protected void onRequest(AppSkipInfo appSkipInfo) {
        int clickType = appSkipInfo.getClickType();
        if (StringUtils.isEmpty(appSkipInfo.getCat())) {
            Logger2.warn("AppClickRequest", "folder id is empty.");
            // An empty folder id is replaced by a fixed default id so the lookups below still have
            // a key.
            appSkipInfo.setCat("HITOP88888888");
        }
        if (StringUtils.isEmpty(appSkipInfo.getAppId())) {
            Logger2.warn("AppClickRequest", "app id is empty.");
            this.responder.respondCode(1000);
        } else if (isFastClick(appSkipInfo, clickType)) {
            // isFastClick has already answered code 1022 on this path; only the red dot for the
            // app is cleared here.
            RedDotManager.getInstance().onRedDotClicked(appSkipInfo.getAppId());
        } else {
            // Storing the app id and click type here lets isFastClick compare the next download
            // click against this one.
            DownloadHelper.getInstance().setAppId(appSkipInfo.getAppId());
            DownloadHelper.getInstance().setClickType(appSkipInfo.getClickType());
            String cat = appSkipInfo.getCat();
            String appId = appSkipInfo.getAppId();
            HorizontalCardInfo horizontalCardInfo = null;
            AppInfo appInfo = null;
            String folderName;
            if (CategoryMapper.getAltIdToFolderNameMap().containsKey(cat)) {
                folderName = CategoryMapper.getSideNameByAltId(cat);
                // With status 3 the card is looked up first under the folder name with
                // "CardFolder" appended; on a miss the cached card list is searched and then saved
                // as launcher show data.
                if (AppState.getInstance().getStatus() == 3) {
                    horizontalCardInfo = CloudTabDetailMgr.getInstance().findCardInCache(folderName + "CardFolder", appId);
                    if (horizontalCardInfo == null) {
                        ArrayList<HorizontalCardInfo> cardList = CloudTabDetailMgr.getInstance().getCachedCards(folderName);
                        horizontalCardInfo = CloudTabDetailMgr.getInstance().findCardInList(cardList, folderName, appId);
                        CloudTabDetailMgr.getInstance().saveLauncherShowData(0, folderName, cardList);
                    }
                } else {
                    horizontalCardInfo = CloudTabDetailMgr.getInstance().findCardInCache(folderName, appId);
                }
                appInfo = CloudTabDetailMgr.getInstance().toAppInfo(horizontalCardInfo);
            } else {
                appInfo = findAppInfo(cat, appId);
                // Folders outside the alt-id map have no folder name, so a later preconfiguration
                // lookup uses the key "has_preconfigure_apps_in_" with nothing appended.
                folderName = "";
            }
            if (appInfo == null) {
                checkPreconfigured(LauncherConfig.getInstance().getContext(), folderName);
            } else if (clickType == 0) {
                clickToDetail(cat, folderName, horizontalCardInfo, appInfo);
            } else if (clickType == 1) {
                startDownloadAgd(appSkipInfo, this.responder, horizontalCardInfo);
            } else if (clickType != 2) {
                Logger2.debug("AppClickRequest", "no click type");
            } else {
                openDetailPage(appInfo);
            }
        }
    }

    private boolean isFastClick(AppSkipInfo appSkipInfo, int clickType) {
        boolean isFast = true;
        // Parsed as (download click for a different type or app) or (the guard reports no fast
        // click), and the guard is not called when the first part holds. For example, a download
        // click on app B after one on app A is never fast; a repeated click on app A is fast only
        // when ClickGuard.isFastClick returns true.
        if (clickType == 1 && (DownloadHelper.getInstance().getClickType() != appSkipInfo.getClickType()
                || !DownloadHelper.getInstance().getAppId().equals(appSkipInfo.getAppId())) || !ClickGuard.isFastClick()) {
            isFast = false;
        } else {
            Logger2.warn("AppClickRequest", "app click fast.");
            // A fast click is answered here with code 1022, so onRequest sends nothing more.
            this.responder.respondCode(1022);
        }
        return isFast;
    }

    private void checkPreconfigured(Context context, String folderName) {
        String logMessage;
        // A null context is only logged, with no answer to the caller.
        if (context == null) {
            logMessage = "context is null";
        } else if (!NetworkUtil.isNetworkConnected(context)) {
            handleNoNetwork(context);
            return;
        } else if (!PreferenceStore.getInstance().getBoolean("has_preconfigure_apps_in_" + folderName, true)) {
            if (DeviceCheck.isSupported()) {
                showConnectError();
            } else {
                ToastUtil.showToastOnMain(context, context.getResources().getString(R.string.hifolder_warning_connect_server_failed));
            }
            return;
        } else {
            logMessage = "pre config app no toast";
        }
        Logger2.warn("AppClickRequest", logMessage);
    }

    private void clickToDetail(String cat, String folderName, HorizontalCardInfo horizontalCardInfo, AppInfo appInfo) {
        // Card types 11 and 12 bypass the normal detail action. On supported devices type 11 opens
        // the no-APK dialog and type 12 follows its deep link and clears the red dot; on other
        // devices both open the no-APK dialog. Any other card type falls through to the card click
        // report.
        if (horizontalCardInfo != null) {
            if (DeviceCheck.isSupported()) {
                if (horizontalCardInfo.getCtype() == 11) {
                    handleNoApkClick(horizontalCardInfo, folderName);
                    return;
                } else if (horizontalCardInfo.getCtype() == 12) {
                    handleDeepLinkClick(horizontalCardInfo, folderName);
                    RedDotManager.getInstance().onRedDotClicked(horizontalCardInfo.getAppid());
                    return;
                }
            } else if (horizontalCardInfo.getCtype() == 11 || horizontalCardInfo.getCtype() == 12) {
                handleNoApkClick(horizontalCardInfo, folderName);
                return;
            }
            reportCardClick(LauncherConfig.getInstance().getContext(), horizontalCardInfo, folderName, cat);
        }
        Logger2.debug("AppClickRequest", "appClickToDetail entity getCat " + cat);
        String resolvePackageName = HiFolderUtils.resolvePackageName(cat);
        MaintenanceReporter.reportPackageDetailClick(appInfo.getPackageName(), resolvePackageName, appInfo.getDetailId());
        reportOperLog(horizontalCardInfo, appInfo);
        // The factory may return null, which is answered with code 1022.
        this.currentAction = ClickActionFactory.create(appInfo, cat);
        ClickAction clickAction = this.currentAction;
        if (clickAction == null) {
            Logger2.warn("AppClickRequest", "can not create click action");
            this.responder.respondCode(1022);
            return;
        }
        // The callback is set before onAppClicked so the action's result is routed to
        // clickCallback.
        clickAction.setCallback(this.clickCallback);
        this.currentAction.onAppClicked(appInfo);
    }

    private void reportOperLog(HorizontalCardInfo horizontalCardInfo, AppInfo appInfo) {
        OperReportSender operLogReporter = new OperReportSender();
        // Uses the app's detail id when there is no card or the card type is 1 or 3, and the
        // card's own detail id for every other card type.
        String detailId = (horizontalCardInfo == null || (horizontalCardInfo.getCtype() == 1 || horizontalCardInfo.getCtype() == 3)) ? appInfo.getDetailId() : horizontalCardInfo.getDetailId();
        operLogReporter.sendReport("16", detailId);
    }

    private void handleNoApkClick(HorizontalCardInfo horizontalCardInfo, String folderName) {
        if (horizontalCardInfo.getNoApkUrl() == null) {
            Logger2.warn("AppClickRequest", "noapk url is null, cancel noapk click in folder");
            this.responder.respondCode(1030);
            return;
        }
        ReportUtils2.reportAppClick(horizontalCardInfo.getPackageName(), folderName);
        boolean z = true;
        // Any showDisclaimer value other than 0 makes the dialog show its disclaimer.
        if (horizontalCardInfo.getShowDisclaimer() == 0) {
            z = false;
        }
        // The dialog answers through the listener, so its callbacks reach this request.
        new NoApkAppWarnDialog(LauncherConfig.getInstance().getContext(), horizontalCardInfo.getPackageName(),
            horizontalCardInfo.getNoApkUrl(), z, this.downloadListener).show();
    }

    private void handleDeepLinkClick(HorizontalCardInfo horizontalCardInfo, String folderName) {
        if (horizontalCardInfo.getDeepLink() == null) {
            Logger2.warn("AppClickRequest", "noapk url is null, cancel noapk click in folder");
            this.responder.respondCode(1030);
        } else if (checkAppMarketInstalled()) {
            ReportUtils2.reportAppClickDetail(horizontalCardInfo.getPackageName(), folderName, horizontalCardInfo.getDetailId());
            AppDetailLauncher.launchApp(LauncherConfig.getInstance().getContext(), "com.huawei.appmarket", horizontalCardInfo.getDeepLink());
        }
    }

    private void openDetailPage(AppInfo appInfo) {
        if (checkAppMarketInstalled()) {
            // This path sends no answer through the responder.
            AppDetailLauncher.launch(LauncherConfig.getInstance().getContext(), appInfo.getDetailId(), appInfo.getPackageName());
        }
    }

    /**
     * Returns true when the market app is installed; otherwise starts downloading it with no
     * callback and returns false.
     */
    private boolean checkAppMarketInstalled() {
        if (AppMarketChecker.isInstalled()) {
            return true;
        }
        Logger2.warn("AppClickRequest", "click MoreDetailTv, AppMarket is not Installed!");
        DownloadManager.getInstance().startDownloadHiApp((DownloadManager.HiAppDownloadCallback) null, LauncherConfig.getInstance().getContext());
        return false;
    }

    private void showConnectError() {
        Logger2.debug("AppClickRequest", "launcherShowToastForInfoIsNull");
        AppClickResp appClickResp = new AppClickResp();
        appClickResp.setSuccess(false);
        appClickResp.setToastContent("hifolder_warning_connect_server_failed");
        this.responder.respondEntity(appClickResp);
    }

    private void startDownloadAgd(AppSkipInfo appSkipInfo, AidlResponse aidlResponse, HorizontalCardInfo horizontalCardInfo) {
        // The responder is passed along, so DownloadHelper is the one that answers the caller for
        // download clicks.
        DownloadHelper.getInstance().onCardClick(appSkipInfo, aidlResponse, horizontalCardInfo);
    }
}
