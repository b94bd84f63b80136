/*
 * Handles a folder detail request. It maps the incoming cat to a folder name, may turn on
 * recommendation switches, and then asks the cloud tab-detail manager to load that folder's cards.
 * Both callbacks answer through the inherited responder. If the folder is empty, has never
 * received preconfigured apps and cloud use is allowed, the preconfigured app list replaces the
 * result with response code 0, and two preference flags record this. On success the code also
 * caches the shown data and reports load time when cards are present.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.support.entity.tabdetail.FolderCardInfo;
import com.huawei.hifolder.support.entity.tabdetail.FolderDetailInfo;
import com.huawei.hifolder.support.entity.tabdetail.TabDetailResp;

import java.util.ArrayList;
import java.util.List;

public class FolderDetailRequest extends AidlRequest<FolderDetailInfo> {
    @Override
    protected void onRequest(FolderDetailInfo folderDetailInfo) {
        // folderUri keys both the switch call and the cloud load, while the callbacks work with
        // the folderType they are given.
        final String folderUri = CategoryMapper.getSideNameByAltId(folderDetailInfo.getCat());
        Logger2.i("FolderDetailAIDLRequest", "onRequest folderUriWithFolderType = " + folderUri + ", isOpenRecommend = " + folderDetailInfo.isOpenRecommend());

        // Only a true isOpenRecommend turns the switches on; a false value leaves the stored
        // switches untouched.
        if (folderDetailInfo.isOpenRecommend()) {
            FolderInnerSwitchUtils.setFolderInnerSwitch(folderUri, 1);
            // This switch is keyed by display name, which is reached by mapping the cat's alt id
            // to an id first.
            MoreRecommendSwitchUtils.setSwitch(CategoryMapper.getDisplayName(CategoryMapper.getIdByAltId(folderDetailInfo.getCat())), 1);
        }

        // Both values are read once before the async load, so the callbacks act on the cloud and
        // empty-folder state as it was at request time.
        final boolean isCloudFlowOpen = CloudTabDetailMgr.getInstance().canUseCloud();
        final boolean isFolderEmpty = folderDetailInfo.getFolderEmptyState();
        CloudTabDetailMgr.getInstance().loadCloudTabDetail(folderUri, folderDetailInfo.getShowAppType(), isFolderEmpty, new FolderDetailCallback() {
            @Override
            public void onSuccess(int sourceType, String folderType, List<FolderCardInfo> infos, ArrayList<HorizontalCardInfo> horizontalInfos,
                                  boolean isLoadDataFromNet) {
                // These are read before the flags below are written, so they reflect earlier calls
                // only. For example, the first fallback still sees isPreconfigureApps as false.
                final boolean hasPreConfigAppsBefore = CloudTabDetailMgr.getInstance().hasPreConfigAppsBefore(folderType);
                final boolean isPreconfigureApps = PreferenceStore.getInstance().getBoolean("has_preconfigure_apps_in_" + folderType, false);
                // infos may be null; the size falls back to 0 and is used only for logging.
                int infoSize = 0;
                if (infos != null) {
                    infoSize = infos.size();
                }
                Logger2.i("FolderDetailAIDLRequest", "success, folderType = " + folderType + ", source type " + sourceType + ", isFolderEmpty " + isFolderEmpty + ", "
                        + "isLoadDataFromNet " + isLoadDataFromNet + ", infos size is " + infoSize + ", hasPreConfigAppBefore = " + hasPreConfigAppsBefore + ", "
                        + "isPreConfigApp = " + isPreconfigureApps);
                TabDetailResp tabDetailResp = new TabDetailResp();
                // The source type doubles as the response code unless preconfigured apps replace
                // the result.
                int responseCode = sourceType;
                // The fallback needs all four conditions. Example: the folder is empty, infos is
                // empty, no earlier preconfigured apps exist and the cloud is usable, so the
                // preconfigured list is returned.
                if (isFolderEmpty && ListUtils.isListEmpty(infos) && !hasPreConfigAppsBefore && isCloudFlowOpen) {
                    infos = CloudTabDetailMgr.getInstance().getPreConfigureAppInfos(folderType);
                    // Cleared even if the preconfigured list is empty; it only feeds the report at
                    // the end, which is skipped for an empty list.
                    isLoadDataFromNet = false;
                    if (!ListUtils.isListEmpty(infos)) {
                        Logger2.i("FolderDetailAIDLRequest", "onSuccess infos is null, folder is empty, return pre config apps");
                        responseCode = 0;
                        // The "before" flag blocks this fallback on later calls. The "in" flag
                        // makes later successes skip saveLauncherShowData.
                        PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_in_" + folderType, true);
                        PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_before_in_" + folderType, true);
                    }
                }
                boolean isShowAdInfo = PreferenceStore.getInstance().getBoolean("show_ad_info_in_" + folderType, false);
                Logger2.i("FolderDetailAIDLRequest", folderType + " isShowAdInfo " + isShowAdInfo);
                tabDetailResp.setResponseCode(responseCode);
                tabDetailResp.setShowAdInfo(isShowAdInfo);
                tabDetailResp.setFolderAppList(infos);
                // A reverse lookup turns folderType back into the alt id that the caller sent as
                // cat.
                String catAppId = CategoryMapper.findKeyByValue(CategoryMapper.getAltIdToFolderNameMap(), folderType);

                Logger2.i("FolderDetailAIDLRequest", "onSuccess catAppId " + catAppId + " folderType " + folderType);
                tabDetailResp.setCat(catAppId);

                // Skipped once an earlier call has served preconfigured apps for this folder; the
                // cache save below runs either way.
                if (!isPreconfigureApps) {
                    CloudTabDetailMgr.getInstance().saveLauncherShowData(sourceType, folderType, horizontalInfos);
                }
                CloudTabDetailMgr.getInstance().saveLauncherShowDataCache(folderType, infos);
                responder.respondEntity(tabDetailResp);
                // The report runs only for a non-empty list and gives the elapsed milliseconds
                // since the app state's start time.
                if (infos != null && infos.size() > 0) {
                    long startTimeMs = AppState.getInstance().startTimeMs;
                    MaintenanceReporter.reportModelState(folderType, System.currentTimeMillis() - startTimeMs, isLoadDataFromNet);
                }
            }

            @Override
            public void onFailed(int responseCode, String folderType) {
                Logger2.e("FolderDetailAIDLRequest", "folderType:" + folderType + "failed: " + responseCode);
                TabDetailResp tabDetailResp = new TabDetailResp();
                String catAppId = CategoryMapper.findKeyByValue(CategoryMapper.getAltIdToFolderNameMap(), folderType);
                tabDetailResp.setCat(catAppId);
                boolean hasPreConfigAppsBefore = CloudTabDetailMgr.getInstance().hasPreConfigAppsBefore(folderType);
                // This matches the success fallback without the empty-list test. If no
                // preconfigured apps exist, the failure code is kept and no app list is set.
                if (isFolderEmpty && !hasPreConfigAppsBefore && isCloudFlowOpen) {
                    List<FolderCardInfo> folderCardInfos = CloudTabDetailMgr.getInstance().getPreConfigureAppInfos(folderType);
                    if (!ListUtils.isListEmpty(folderCardInfos)) {
                        Logger2.i("FolderDetailAIDLRequest", "onFailed infos is null, folder is empty, return pre config apps");
                        // Overwrites the failure code parameter, so the caller receives 0 together
                        // with the preconfigured list.
                        responseCode = 0;
                        PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_in_" + folderType, true);
                        PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_before_in_" + folderType, true);
                        tabDetailResp.setFolderAppList(folderCardInfos);
                    }
                }
                tabDetailResp.setResponseCode(responseCode);
                responder.respondEntity(tabDetailResp);
            }
        });
    }
}
