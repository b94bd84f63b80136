/*
 * Loads the app card list for each launcher folder from one of three sources: the disk
 * TabDetailCache, a preset app list, or a server DetailRequest. Results go to the registered
 * FolderDetailCallback. When a folder is flagged as having presets, a PreConfigAppDetailRequest
 * (answered in PreConfigAppCallback) and a DetailRequest (answered in onResponse) run side by
 * side, and handlePreConfigResult merges them only after both flag maps mark the folder. Server
 * lists are filtered through AppFilterChain, cut to display_app, and saved with a "_bak" backup;
 * background refresh results are parked in the static memoryCache until refreshMemoryCache writes
 * them. notifyUpdate and refreshAllFolders request every folder through FolderRefreshCallback and
 * count the responses to tell the RefreshListener when all have answered.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.detail.DetailRequest;
import com.huawei.hifolder.detail.DetailResponse;
import com.huawei.hifolder.detail.PreConfigAppDetailRequest;
import com.huawei.hifolder.detail.PreConfigAppDetailResponse;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.detail.cache.TabDetailCache;
import com.huawei.hifolder.detail.cache.TabDetailScope;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.entity.tabdetail.FolderCardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton manager that loads folder card lists from the disk cache, the preset list or the
 * server, and reports them to one FolderDetailCallback. As its own StoreCallback, it receives folder
 * detail responses sent with this.
 */
public class CloudTabDetailMgr implements StoreCallback {

    /**
     * Used only for writes; every read in this class builds a fresh TabDetailCache and asks it for
     * a scope.
     */
    private final TabDetailCache cacheStore;

    /**
     * Server beans keyed by folder uri, held here instead of being delivered. This happens for
     * background refreshes and in the preset merge. Static, so the entries outlive clear() and are
     * shared by every instance until refreshMemoryCache saves and empties them.
     */
    private static final ConcurrentHashMap<String, TabDetailBean> memoryCache = new ConcurrentHashMap<>();

    private static final CloudTabDetailMgr instance = new CloudTabDetailMgr();

    private RefreshListener refreshListener;

    private FolderDetailCallback cardLoadListener;

    private TabDetailBean latestBean;

    /**
     * Last failing response or return code recorded by checkResultFromServer; onResponse passes it
     * to notifyFailure.
     */
    private int lastErrorCode;

    /**
     * Set by each loadCloudTabDetail call and read by SourceTypeFilter in every filterCards call,
     * including for responses that arrive after a later load has changed it.
     */
    private int sourceType;

    /**
     * Counts FolderRefreshCallback responses during a bulk refresh; notifyUpdate resets it
     * together with errorCount.
     */
    private int refreshCount;

    /**
     * Number of failed bulk refresh responses; once non-zero, later responses are no longer
     * processed and only completion is checked.
     */
    private int errorCount;

    /**
     * Server details of the preset apps per folder uri, stored by PreConfigAppCallback; an empty
     * list means the server answered with none.
     */
    private ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>> preConfigCards;

    /**
     * Filtered, truncated server card list per folder uri, stored by onResponse and read by
     * handlePreConfigResult.
     */
    private ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>> serverCards;

    /**
     * Holds true once the preset detail response for a uri has arrived, whatever its outcome;
     * handlePreConfigResult waits for this and the server flag.
     */
    private ConcurrentHashMap<String, Boolean> preConfigCallbackFlags;

    /**
     * Holds true once the folder detail response for a uri has been handled; removed after a merge
     * or failure report so the next load waits again.
     */
    private ConcurrentHashMap<String, Boolean> serverCallbackFlags;

    public CloudTabDetailMgr() {
        // Starting value kept until checkResultFromServer records a failing code.
        this.lastErrorCode = -1000;
        this.cacheStore = new TabDetailCache();
        this.sourceType = 0;
        this.refreshCount = 0;
        this.errorCount = 0;
        this.preConfigCards = new ConcurrentHashMap<>();
        this.serverCards = new ConcurrentHashMap<>();
        this.preConfigCallbackFlags = new ConcurrentHashMap<>();
        this.serverCallbackFlags = new ConcurrentHashMap<>();
        // launcherShowCache is declared near the end of the class but must be created here, since
        // saveLauncherShowDataCache writes to it directly.
        this.launcherShowCache = new ConcurrentHashMap<>();
    }

    public static CloudTabDetailMgr getInstance() {
        return instance;
    }

    /**
     * Checked in loadCloudTabDetail; false sends the folder to the cache and server path instead
     * of the preset path.
     */
    public boolean canUseCloud() {
        return HomeCountryUtils.isChina();
    }

    /**
     * The uri travels in the request so PreConfigAppCallback can file the response under the right
     * folder key.
     */
    private void requestPreConfigAppDetail(String idList, String uri) {
        Logger2.info("CloudTabDetailMgr", "getPreConfigAppDetailFromServer appIdList is " + idList);
        PreConfigAppCallback preConfigAppCallback = new PreConfigAppCallback();
        PreConfigAppDetailRequest preConfigAppDetailRequest = new PreConfigAppDetailRequest();
        preConfigAppDetailRequest.setIdList(idList);
        preConfigAppDetailRequest.setIdType(1);
        preConfigAppDetailRequest.setUri(uri);
        RequestSender.send(preConfigAppDetailRequest, preConfigAppCallback);
    }

    /**
     * Joins the app ids of the filtered preset list with commas, for example ids A, B, C give
     * "A,B,C". Returns "" when no preset survives filtering, and loadCloudTabDetail then drops the
     * preset flag so the merge does not wait for a preset response.
     */
    private String buildAppIdString(String folderType) {
        ArrayList<HorizontalCardInfo> preConfigAppList = PreConfigAppHelper.getPreConfigAppList(folderType);
        ArrayList<HorizontalCardInfo> filteredList = filterCards(preConfigAppList, false, folderType, true);
        if (ListUtils.isListEmpty(filteredList)) {
            return "";
        }
        int size = filteredList.size();
        if (size == 1) {
            return filteredList.get(0).getAppid();
        }
        StringBuilder appIds = new StringBuilder(filteredList.get(0).getAppid());
        for (int i = 1; i < size; i++) {
            appIds.append(",").append(filteredList.get(i).getAppid());
        }
        return appIds.toString();
    }

    /**
     * Shows the preset list without contacting the server. An empty list reports code 0 with null
     * card lists; otherwise the list is filtered including the preset filter, given localized
     * names, converted, and reported with fromServer false.
     */
    private void loadPreConfigAppFromAssets(String folderType) {
        Logger2.info("CloudTabDetailMgr", "getPreConfigAppListFromAssert " + folderType);
        ArrayList<HorizontalCardInfo> preConfigAppList = PreConfigAppHelper.getPreConfigAppList(folderType);
        if (ListUtils.isListEmpty(preConfigAppList)) {
            notifyCallback(0, folderType, null, null, false);
            return;
        }
        ArrayList<HorizontalCardInfo> filteredList = filterCards(preConfigAppList, false, folderType, true);
        ArrayList<FolderCardInfo> appInfoList = toAppInfoList(filteredList);
        Logger2.info("CloudTabDetailMgr", folderType + " PreConfigApp after filter " + appInfoList.size() + " before filter " + (preConfigAppList == null ? 0 : preConfigAppList.size()));
        ArrayList<FolderCardInfo> convertCards = FolderCardConverter.convertPreConfigCards(appInfoList);
        if (!ListUtils.isListEmpty(convertCards)) {
            // The "in" flag marks a pending preset merge and is cleared by handlePreConfigResult.
            // The "before" flag is not reset in this class; hasPreConfigAppsBefore reads it so
            // that a folder whose presets are later disabled falls back to the cache path.
            PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_in_" + folderType, true);
            PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_before_in_" + folderType, true);
        }
        notifyCallback(0, folderType, convertCards, filteredList, false);
    }

    /**
     * Drops the result when no listener is registered, for example after clear().
     */
    private void notifyCallback(int responseCode, String uri, List<FolderCardInfo> localCards,
                                ArrayList<HorizontalCardInfo> serverCards, boolean fromServer) {
        if (this.cardLoadListener != null) {
            this.cardLoadListener.onSuccess(responseCode, uri, localCards, serverCards, fromServer);
        }
    }

    /**
     * Joins the preset detail response and the server folder response for one uri, then saves and
     * reports the result. Both PreConfigAppCallback and onResponse call it, so with presets
     * flagged the first caller returns early and the second does the work.
     */
    private void handlePreConfigResult(String uri, int errorCode) {
        boolean hasPreConfig = PreferenceStore.getInstance().getBoolean("has_preconfigure_apps_in_" + uri, false);
        // With presets flagged, both response flags must be true; a single arrival only records
        // its data and waits.
        if (hasPreConfig && (!hasPreConfigCallBack(uri) || !hasServerCallBack(uri))) {
            Logger2.info("CloudTabDetailMgr", uri + " has hasPreConfigAppFlag, but hasPreConfigCallBack = " + hasPreConfigCallBack(uri) + " hasServerCallBack = " + hasServerCallBack(uri) + ", do nothing!");
            return;
        }
        ArrayList<HorizontalCardInfo> appList = new ArrayList<>();
        // A missing server entry, for example after a failed request removed it, leaves an empty
        // list so the preset details can still be used.
        if (this.serverCards != null && this.serverCards.containsKey(uri)) {
            appList = this.serverCards.get(uri);
        }
        if (hasPreConfig) {
            if (!ListUtils.isListEmpty(appList)) {
                // Keeps the full server bean for refreshMemoryCache, because the list delivered
                // below may be the merged preset list rather than the server list.
                memoryCache.put(uri, this.latestBean);
            }
            // Example: presets A, B, C, server details for A and C only, and server list X, A, Y
            // give A, X, C, with X filling B's place.
            appList = replaceOffPreConfigApps(appList, uri);
            Logger2.info("CloudTabDetailMgr", uri + " after replace off pre config app, list is " + appList.size());
        }
        // Nothing to show: the listener gets the incoming error code with null lists, and the
        // preset state is cleared so the next load does not wait for a preset response.
        if (ListUtils.isListEmpty(appList)) {
            notifyCallback(errorCode, uri, null, null, true);
            if (hasPreConfig) {
                PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_in_" + uri, false);
                clearCache(uri);
            }
            this.serverCallbackFlags.remove(uri);
            return;
        }
        if (hasPreConfig) {
            PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_in_" + uri, false);
            clearCache(uri);
        }
        this.serverCallbackFlags.remove(uri);
        // latestBean can still be null when the server failed but preset details supplied the
        // list, so a blank bean is used as the saved wrapper.
        if (this.latestBean == null) {
            this.latestBean = new TabDetailBean();
        }
        // Saving also backs up the previous cache and stamps refresh_data_time_in_ for
        // isCacheExpired.
        saveTabDetailCache(this.latestBean, uri, appList);
        List<FolderCardInfo> convertCards = FolderCardConverter.convertCards(toFolderCardInfos(appList));
        AdShowUtils.saveShowAdInfoTag(uri, this.latestBean);
        // Reports 0 whenever a list was produced, even when errorCode came from a failed request.
        notifyCallback(0, uri, convertCards, appList, true);
    }

    /**
     * An absent key reads as false; the shown code only ever stores true.
     */
    private boolean hasPreConfigCallBack(String uri) {
        if (this.preConfigCallbackFlags == null || !this.preConfigCallbackFlags.containsKey(uri)) {
            return false;
        }
        return this.preConfigCallbackFlags.get(uri);
    }

    private boolean hasServerCallBack(String uri) {
        if (this.serverCallbackFlags == null || !this.serverCallbackFlags.containsKey(uri)) {
            return false;
        }
        return this.serverCallbackFlags.get(uri);
    }

    /**
     * Expired means more seconds have passed since the last stamp than refresh_time, which is
     * 604800 seconds (seven days) by default. Example: stamp 1,000,000 and now 1,700,000 give
     * 700,000 > 604,800, so the cache is expired. A missing stamp reads as 0 and counts as
     * expired. Special tabs use the shared notify_update_time stamp instead of the per-folder one.
     */
    private boolean isCacheExpired(String uri) {
        long refreshTime = OaidConfig.getInstance().getLong("refresh_time", 604800L);
        long currLastModifyTime = StringUtils.isSpecialTab(uri) ? OaidConfig.getInstance().getLong("notify_update_time", 0)
                : OaidConfig.getInstance().getLong("refresh_data_time_in_" + uri, 0);
        boolean isExpire = System.currentTimeMillis() / 1000 - currLastModifyTime > refreshTime;
        Logger2.info("CloudTabDetailMgr", "isCacheExpire " + isExpire);
        return isExpire;
    }

    // Where the filtered server details of the pre-configured apps no longer line up with the local
    // pre-configured list, fills the gaps with apps from appList that are not yet included.
    private ArrayList<HorizontalCardInfo> replaceOffPreConfigApps(ArrayList<HorizontalCardInfo> appList, String uri) {
        ArrayList<HorizontalCardInfo> preConfigAppList = new ArrayList<>();
        if (this.preConfigCards.containsKey(uri)) {
            preConfigAppList = this.preConfigCards.get(uri);
        }
        // The locally stored preset list gives the reference order; the preset details in
        // preConfigCards are checked against it position by position.
        ArrayList<HorizontalCardInfo> serverPreConfigAppList = PreConfigAppHelper.getPreConfigAppList(uri);
        ArrayList<HorizontalCardInfo> filteredServerConfigApps = filterCards(serverPreConfigAppList, false, uri, true);
        ArrayList<HorizontalCardInfo> filteredNewPreConfigAppList = filterCards(preConfigAppList, false, uri, true);
        // If either list filters down to nothing, the plain server folder list is used.
        if (ListUtils.isListEmpty(filteredServerConfigApps) || ListUtils.isListEmpty(filteredNewPreConfigAppList)) {
            return appList;
        }
        if (ListUtils.isListEmpty(appList)) {
            return filteredNewPreConfigAppList;
        }
        // Equal sizes are treated as complete, and the server's preset details are used unchanged.
        if (filteredNewPreConfigAppList.size() == filteredServerConfigApps.size()) {
            return filteredNewPreConfigAppList;
        }
        int preConfigSize = filteredNewPreConfigAppList.size();
        ArrayList<String> appIdList = new ArrayList<>();
        for (int i = 0; i < preConfigSize; i++) {
            appIdList.add(filteredNewPreConfigAppList.get(i).getAppid());
        }
        // Example: local A, B, C, details A, C, and appList X, A, Y. At i=0 A matches. At i=1 B
        // differs from C, so the first appList id not yet used, X, is inserted at 1, giving A, X,
        // C. At i=2 C matches.
        for (int i = 0; i < filteredServerConfigApps.size(); i++) {
            boolean isMainList = i < preConfigSize;
            if (!isMainList || TextUtils.isEmpty(filteredServerConfigApps.get(i).getAppid()) || TextUtils.isEmpty(filteredNewPreConfigAppList.get(i).getAppid()) || !filteredServerConfigApps.get(i).getAppid().equals(filteredNewPreConfigAppList.get(i).getAppid())) {
                HorizontalCardInfo card = findReplacementCard(appIdList, appList);
                if (card != null) {
                    filteredNewPreConfigAppList.add(i, card);
                    // The size grows with each insert, so positions past the original end still
                    // compare against the lengthened list.
                    preConfigSize = filteredNewPreConfigAppList.size();
                    appIdList.add(card.getAppid());
                    Logger2.info("CloudTabDetailMgr", "replacesOffPreConfigApps " + card.getName() + " replace off app : " + filteredServerConfigApps.get(i).getName());
                }
            }
        }
        return filteredNewPreConfigAppList;
    }

    /**
     * Builds the cards for preset display; each one gets the name chosen by getLocalizedAppName,
     * and its icon URL field is set to the app id.
     */
    private ArrayList<FolderCardInfo> toAppInfoList(List<HorizontalCardInfo> horizontalCardInfos) {
        ArrayList<FolderCardInfo> appInfoList = new ArrayList<>();
        if (!ListUtils.isListEmpty(horizontalCardInfos)) {
            for (HorizontalCardInfo horizontalCardInfo : horizontalCardInfos) {
                FolderCardInfo appInfo = horizontalCardInfo.convertToFolderCardInfo();
                appInfo.setAppName(getLocalizedAppName(horizontalCardInfo));
                appInfo.setIconUrl(horizontalCardInfo.getAppid());
                appInfoList.add(appInfo);
            }
        }
        return appInfoList;
    }

    /**
     * Returns the first card in the given list whose id is not yet used, the first card when no
     * ids are used, and null when the list is empty or every id is taken.
     */
    private HorizontalCardInfo findReplacementCard(ArrayList<String> appIdList, ArrayList<HorizontalCardInfo> preConfigAppList) {
        if (ListUtils.isListEmpty(preConfigAppList)) {
            return null;
        }
        if (ListUtils.isListEmpty(appIdList)) {
            return preConfigAppList.get(0);
        }
        for (int i = 0; i < preConfigAppList.size(); i++) {
            if (!appIdList.contains(preConfigAppList.get(i).getAppid())) {
                return preConfigAppList.get(i);
            }
        }
        return null;
    }

    /**
     * Chinese, Uyghur and Tibetan locales get getName; every other language, for example "fr",
     * gets getEnglishName.
     */
    private String getLocalizedAppName(HorizontalCardInfo horizontalCardInfo) {
        String language = Locale.getDefault().getLanguage();
        if ("zh".equalsIgnoreCase(language)) {
            return horizontalCardInfo.getName();
        }
        if ("ug".equalsIgnoreCase(language)) {
            return horizontalCardInfo.getName();
        }
        if ("bo".equalsIgnoreCase(language)) {
            return horizontalCardInfo.getName();
        }
        return horizontalCardInfo.getEnglishName();
    }

    /**
     * Keeps the first display_app cards, 12 by default. Example: 20 filtered cards with the
     * default give cards 0 to 11. An empty input gives an empty list, never null.
     */
    private ArrayList<HorizontalCardInfo> truncateToDisplayCount(List<HorizontalCardInfo> cardInfoList) {
        ArrayList<HorizontalCardInfo> cards = new ArrayList<>();
        if (ListUtils.isListEmpty(cardInfoList)) {
            Logger2.info("CloudTabDetailMgr", "list after filter is empty");
            return cards;
        }
        int displayApp = OaidConfig.getInstance().getInt("display_app", 12);
        int min = Math.min(cardInfoList.size(), displayApp);
        for (int i = 0; i < min; i++) {
            cards.add(cardInfoList.get(i));
        }
        return cards;
    }

    /**
     * Writes a copy of the bean holding appList, after backupCache has moved the previous data to
     * uri + "_bak". It then stamps the save time in seconds for isCacheExpired.
     */
    private void saveTabDetailCache(TabDetailBean tabDetailBean, String uri, ArrayList<HorizontalCardInfo> appList) {
        TabDetailBean newTabDetailBean = tabDetailBean.copy();
        newTabDetailBean.setDataList(appList);
        backupCache(uri);
        this.cacheStore.saveTabDetail(newTabDetailBean, uri);
        OaidConfig.getInstance().putLong("refresh_data_time_in_" + uri, System.currentTimeMillis() / 1000);
    }

    /**
     * Stored under folderType + "CardFolder", a separate key from the folder's main cache, so it
     * does not disturb getTabDetailBean reads.
     */
    private void writeLauncherShowDataToFile(String folderType, ArrayList<HorizontalCardInfo> cardList) {
        TabDetailBean tabDetailBean = new TabDetailBean();
        tabDetailBean.setDataList(cardList);
        this.cacheStore.saveTabDetail(tabDetailBean, folderType + "CardFolder");
        Logger2.info("CloudTabDetailMgr", folderType + " writeLauncherShowDataToFile after " + (cardList == null ? 0 : cardList.size()));
    }

    /**
     * Returns false without a listener, and notifyFailure then does nothing. The response code is
     * checked before the return code; a successful return code on a response of the wrong type
     * records 0 as the error.
     */
    private boolean checkResultFromServer(ResponseBean baseResponse) {
        if (this.cardLoadListener == null) {
            return false;
        }
        if (baseResponse.getResponseCode() != 0) {
            this.lastErrorCode = baseResponse.getResponseCode();
            Logger2.info("CloudTabDetailMgr", "checkResultFromServer ResponseCode " + this.lastErrorCode);
            return false;
        } else if (baseResponse.getRtnCode() != 0 || !(baseResponse instanceof DetailResponse)) {
            this.lastErrorCode = baseResponse.getRtnCode();
            Logger2.info("CloudTabDetailMgr", "checkResultFromServer RtnCode " + this.lastErrorCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Drops the preset data, the preset flag and the server list for uri; the caller removes the
     * server flag itself.
     */
    private void clearCache(String uri) {
        this.preConfigCards.remove(uri);
        this.preConfigCallbackFlags.remove(uri);
        this.serverCards.remove(uri);
        PreConfigAppHelper.removeFromCache(uri);
    }

    private ArrayList<FolderCardInfo> toFolderCardInfos(ArrayList<HorizontalCardInfo> horizontalCardInfos) {
        ArrayList<FolderCardInfo> folderCardInfos = new ArrayList<>();
        if (!ListUtils.isListEmpty(horizontalCardInfos)) {
            for (HorizontalCardInfo horizontalCardInfo : horizontalCardInfos) {
                folderCardInfos.add(horizontalCardInfo.convertToFolderCardInfo());
            }
        }
        return folderCardInfos;
    }

    /**
     * Without presets the failure goes straight to the listener. With presets whose detail
     * response has not yet arrived, nothing happens here: that later response calls
     * handlePreConfigResult, which then finds the server flag set. With both responses in, the
     * merge runs with errCode.
     */
    private void notifyFailure(int errCode, String uri) {
        if (this.cardLoadListener == null) {
            return;
        }
        if (!PreferenceStore.getInstance().getBoolean("has_preconfigure_apps_in_" + uri, false)) {
            this.cardLoadListener.onFailed(errCode, uri);
            this.serverCallbackFlags.remove(uri);
        } else if (!hasPreConfigCallBack(uri)) {
        } else {
            handlePreConfigResult(uri, errCode);
        }
    }

    @Override
    public void onProgress(RequestBean request, ResponseBean baseResponse) {

    }

    /**
     * Uses a fixed filter chain that differs from filterCards: it has no SourceTypeFilter and no
     * preset filter, and ExposureCollector is built with false.
     */
    public List<HorizontalCardInfo> getFilteredCachedCards(String uri) {
        return AppFilterChain.create()
                .addFilter(new ExposureCollector(false))
                .addFilter(new DownloadedAppFilter())
                .addFilter(new CardTypeThreeFilter())
                .addFilter(new HorizontalCardType11Filter())
                .addFilter(new CardTypeTwelveFilter())
                .addFilter(new PackageNameFilter())
                .filter(getCachedCards(uri));
    }

    /**
     * Prefers the "_bak" backup written by saveTabDetailCache and deletes it after taking its
     * scope, so the backup can be read only once. After that the current cache is read, and an
     * empty bean is returned when neither exists.
     */
    public TabDetailBean getExposureTabDetailBean(String uri) {
        String tempUri = uri + "_bak";
        TabDetailBean tabDetailBean = new TabDetailBean();
        TabDetailCache tabDetailCacheStore = new TabDetailCache();
        TabDetailScope cacheInstance = tabDetailCacheStore.getScope(tempUri);
        if (cacheInstance != null) {
            Logger2.info("CloudTabDetailMgr", "getExposureTabDetailBeanFromCache has cache");
            tabDetailCacheStore.deleteCache(tempUri);
        } else {
            cacheInstance = tabDetailCacheStore.getScope(uri);
        }
        if (cacheInstance != null) {
            return cacheInstance.getTabDetailBean();
        }
        return tabDetailBean;
    }

    /**
     * Never returns null; a missing cache or missing data list yields an empty list.
     */
    public ArrayList<HorizontalCardInfo> getCachedCards(String uri) {
        TabDetailBean tabDetailBean = getTabDetailBean(uri);
        ArrayList<HorizontalCardInfo> arrayList = new ArrayList<>();
        if (tabDetailBean != null && tabDetailBean.getDataList() != null) {
            return tabDetailBean.getDataList();
        }
        return arrayList;
    }

    /**
     * Returns null when no cache scope or bean exists, unlike getCachedCards. The cards are
     * filtered without the preset filter and with ExposureCollector built with false.
     */
    public List<HorizontalCardInfo> getCardsFromScope(String uri) {
        TabDetailScope cacheInstance = new TabDetailCache().getScope(uri);
        if (cacheInstance == null) {
            return null;
        }
        TabDetailBean detailBean = cacheInstance.getTabDetailBean();
        if (detailBean != null) {
            return filterCards(detailBean.getDataList(), false, uri, false);
        }
        return null;
    }

    /**
     * Asks for up to 32 entries, which filtering and truncateToDisplayCount later reduce. The
     * callback decides how the answer is used: this instance for folder loads,
     * FolderRefreshCallback for bulk refreshes.
     */
    public void requestDetailFromServer(String uri, StoreCallback resultCallback) {
        Logger2.info("CloudTabDetailMgr", "get CloudTabDetail Data from server!");
        Context context = AppContextHolder.getInstance().getContext();
        DetailRequest detailRequest = new DetailRequest(context, uri);
        detailRequest.setUri(uri);
        detailRequest.setMaxResults(32);
        RequestSender.send(detailRequest, resultCallback);
    }

    /**
     * Filters run in the order added, with the preset filter last when enabled. The cast assumes
     * the chain returns an ArrayList.
     */
    private ArrayList<HorizontalCardInfo> filterCards(ArrayList<HorizontalCardInfo> origCards, boolean visibility, String uri, boolean enablePreConfigFilter) {
        AppFilterChain chain = AppFilterChain.create()
                .addFilter(new ExposureCollector(visibility))
                .addFilter(new DownloadedAppFilter())
                .addFilter(new PackageNameFilter())
                .addFilter(new HorizontalCardFilter())
                .addFilter(new CardTypeFilter())
                .addFilter(new SourceTypeFilter(this.sourceType));
        if (enablePreConfigFilter) {
            chain.addFilter(new PreConfigFilter(uri));
        }
        return (ArrayList<HorizontalCardInfo>) chain.filter(origCards);
    }

    /**
     * Looks up one app by id in the folder's disk cache; null when the cache is empty or the id is
     * absent.
     */
    public HorizontalCardInfo findCardInCache(String folderType, String appId) {
        List<HorizontalCardInfo> cardInfoList = getCachedCards(folderType);
        return findCardInList(cardInfoList, folderType, appId);
    }

    /**
     * Returns the first card with a matching app id; an empty appId never matches.
     */
    public HorizontalCardInfo findCardInList(List<HorizontalCardInfo> cardList, String folderType, String appId) {
        if (!ListUtils.isListEmpty(cardList)) {
            for (HorizontalCardInfo horizontalCardInfo : cardList) {
                if (!TextUtils.isEmpty(appId) && appId.equals(horizontalCardInfo.getAppid())) {
                    return horizontalCardInfo;
                }
            }
            Logger2.info("CloudTabDetailMgr", appId + " can not find info from cache in folder of " + folderType);
            return null;
        }
        Logger2.info("CloudTabDetailMgr", folderType + " get card info list from cache is empty!");
        return null;
    }

    /**
     * Replaces the cached list on disk. When no cache exists, getTabDetailBean supplies a blank
     * bean, so a new bean holding the list is written.
     */
    public void updateCardList(String uri, ArrayList<HorizontalCardInfo> horizontalCardInfos) {
        TabDetailBean tabDetailBean = getTabDetailBean(uri);
        if (tabDetailBean != null) {
            tabDetailBean.setDataList(horizontalCardInfos);
        }
        this.cacheStore.saveTabDetail(tabDetailBean, uri);
    }

    /**
     * Checks run in this order. An invalid folder fails with 1012 when online and 3 when offline.
     * The cache path is taken in the target region (isNotTargetRegion false), when cloud use is
     * off, or when preset apps were shown before and presets are now disabled. Otherwise the preset list is shown.
     */
    public void loadCloudTabDetail(String folderType, int folderSourceType, boolean preConfigEnabled, FolderDetailCallback listener) {
        // Overwrites the listener and source type used by every response still in flight, not only
        // by this load.
        this.cardLoadListener = listener;
        this.sourceType = folderSourceType;
        if (!FolderInnerSwitchUtils.isFolderInnerEnabled(folderType)) {
            if (NetworkUtil.isNetworkConnected(AppContextHolder.getInstance().getContext())) {
                this.cardLoadListener.onFailed(1012, folderType);
            } else {
                this.cardLoadListener.onFailed(3, folderType);
            }
        } else if (!HiFolderUtils.isNotTargetRegion() || !canUseCloud() || (hasPreConfigAppsBefore(folderType) && !preConfigEnabled)) {
            // No cached data yet: refresh_data_next is cleared so the server answer is delivered
            // instead of parked, and a preset request is sent alongside when presets are flagged.
            TabDetailScope cacheInstance = new TabDetailCache().getScope(folderType);
            if (cacheInstance == null || cacheInstance.getTabDetailBean() == null) {
                OaidConfig.getInstance().putBoolean("refresh_data_next_in_" + folderType, false);
                if (PreferenceStore.getInstance().getBoolean("has_preconfigure_apps_in_" + folderType, false)) {
                    String idStr = buildAppIdString(folderType);
                    if (!TextUtils.isEmpty(idStr)) {
                        requestPreConfigAppDetail(idStr, folderType);
                    } else {
                        PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_in_" + folderType, false);
                    }
                }
                // Sent in every no-cache case; with presets flagged, handlePreConfigResult joins
                // its answer with the preset response.
                requestDetailFromServer(folderType, this);
                return;
            }
            TabDetailBean tabDetailBean = cacheInstance.getTabDetailBean();
            refreshFromCache(folderType, tabDetailBean);
        } else {
            loadPreConfigAppFromAssets(folderType);
        }
    }

    public boolean hasPreConfigAppsBefore(String folderType) {
        return PreferenceStore.getInstance().getBoolean("has_preconfigure_apps_before_in_" + folderType, false);
    }

    /**
     * Shows the cached cards first and, when the cache has expired, asks the server again with
     * refresh_data_next set. The answer is then parked in memoryCache instead of replacing what is
     * on screen.
     */
    private void refreshFromCache(String folderType, TabDetailBean tabDetailBean) {
        boolean isNeedRefresh = isCacheExpired(folderType);
        OaidConfig.getInstance().putBoolean("refresh_data_next_in_" + folderType, isNeedRefresh);
        boolean hasInstalledApp = hasInstalledApps(folderType);
        Logger2.info("CloudTabDetailMgr", folderType + " has installed app " + hasInstalledApp);
        List<HorizontalCardInfo> dataList = tabDetailBean.getDataList();
        ArrayList<HorizontalCardInfo> filterCards = filterCards((ArrayList<HorizontalCardInfo>) dataList,
                true, folderType, false);
        // Reports 0 once after refreshMemoryCache or a bulk refresh saved new data, and 1001
        // otherwise; the flag is cleared below, so the 0 appears only on the first load
        // afterwards.
        int responseCode = OaidConfig.getInstance().getBoolean("refresh_data_to_new_in_" + folderType, false)
                ? 0 : 1001;
        if (OaidConfig.getInstance().getBoolean("refresh_data_to_new_in_" + folderType,
                false)) {
            OaidConfig.getInstance().putBoolean("refresh_data_to_new_in_" + folderType,
                    false);
        }
        ArrayList<FolderCardInfo> localFolderCards = toFolderCardInfos(filterCards);
        Logger2.info("CloudTabDetailMgr", folderType + " after filter " + localFolderCards.size() + " before filter " + (dataList == null ? 0 : dataList.size()));
        // An empty filtered cache with no installed apps is treated as no cache: the server is
        // asked and, with refresh_data_next cleared, its answer is delivered to the listener.
        if (ListUtils.isListEmpty(localFolderCards) && !hasInstalledApp) {
            OaidConfig.getInstance().putBoolean("refresh_data_next_in_" + folderType, false);
            requestDetailFromServer(folderType, this);
            return;
        }
        notifyCallback(responseCode, folderType, localFolderCards, filterCards, false);
        Logger2.info("CloudTabDetailMgr", folderType + " get app list from cache, refresh " + isNeedRefresh);
        if (isNeedRefresh) {
            requestDetailFromServer(folderType, this);
        }
    }

    /**
     * Resolves the folder key and normalizes any casing of "lifestyle" to "Lifestyle" before
     * reading the has_installed_apps_in_ flag.
     */
    private boolean hasInstalledApps(String uri) {
        String uriTemp = StringUtils.resolveKey(uri, ContinueFolderConstantManager.getInstance().getFolderKey(), "");
        if (!TextUtils.isEmpty(uriTemp) && uriTemp.equalsIgnoreCase("Lifestyle")) {
            uriTemp = "Lifestyle";
        }
        return OaidConfig.getInstance().getBoolean("has_installed_apps_in_" + uriTemp, false);
    }

    /**
     * Returns a blank bean when no scope exists, but returns whatever the scope holds, which may
     * be null, when one does.
     */
    public TabDetailBean getTabDetailBean(String uri) {
        TabDetailBean tabDetailBean = new TabDetailBean();
        TabDetailCache tabDetailCacheStore = new TabDetailCache();
        TabDetailScope cacheInstance = tabDetailCacheStore.getScope(uri);
        if (cacheInstance != null) {
            return cacheInstance.getTabDetailBean();
        }
        return tabDetailBean;
    }

    /**
     * Handles responses to requestDetailFromServer calls made with this instance, so the request
     * is cast to DetailRequest. During a background refresh, failures and empty answers are
     * dropped and a good bean is parked; otherwise each outcome sets the server flag and goes to
     * the merge or the failure report.
     */
    @Override
    public void onResponse(RequestBean request, ResponseBean baseResponse) {
        String uri = ((DetailRequest) request).getUri();
        Logger2.info("CloudTabDetailMgr", uri + " data from server back notify");
        if (this.serverCallbackFlags == null) {
            this.serverCallbackFlags = new ConcurrentHashMap<>();
        }
        if (this.serverCards == null) {
            this.serverCards = new ConcurrentHashMap<>();
        }
        boolean refreshNext = OaidConfig.getInstance().getBoolean("refresh_data_next_in_" + uri, false);
        if (!checkResultFromServer(baseResponse)) {
            Logger2.info("CloudTabDetailMgr", "failed " + this.lastErrorCode + ", uri : " + uri + ", refresh " + refreshNext);
            if (!refreshNext) {
                this.serverCards.remove(uri);
                this.serverCallbackFlags.put(uri, true);
                notifyFailure(this.lastErrorCode, uri);
            }
        } else if (ListUtils.isListEmpty(((DetailResponse) baseResponse).getLayoutData())) {
            Logger2.info("CloudTabDetailMgr", "data is null from server 3, uri=" + uri + ", refresh " + refreshNext);
            if (!refreshNext) {
                this.serverCards.remove(uri);
                this.serverCallbackFlags.put(uri, true);
                handlePreConfigResult(uri, 1002);
            }
        } else {
            Logger2.info("CloudTabDetailMgr", uri + " data from server has no error");
            // When several beans are returned, the last one wins.
            for (TabDetailBean tabDetailBean : ((DetailResponse) baseResponse).getLayoutData()) {
                this.latestBean = tabDetailBean;
            }
            if (refreshNext) {
                Logger2.info("CloudTabDetailMgr", uri + " do not need call back to owner this time");
                memoryCache.put(uri, this.latestBean);
                return;
            }
            ArrayList<HorizontalCardInfo> appList = this.latestBean.getDataList();
            if (ListUtils.isListEmpty(appList)) {
                Logger2.info("CloudTabDetailMgr", uri + " data list is null from server");
                this.serverCards.remove(uri);
                this.serverCallbackFlags.put(uri, true);
                handlePreConfigResult(uri, 0);
                return;
            }
            ArrayList<HorizontalCardInfo> tmpFilterList = filterCards(appList, true, uri, true);
            if (ListUtils.isListEmpty(tmpFilterList)) {
                Logger2.info("CloudTabDetailMgr", uri + " after filter, app list is null");
                this.serverCards.remove(uri);
                this.serverCallbackFlags.put(uri, true);
                handlePreConfigResult(uri, 0);
                return;
            }
            appList = truncateToDisplayCount(tmpFilterList);
            Logger2.info("CloudTabDetailMgr", uri + " info after handle size is " + appList.size());
            // The list is stored before the flag is set and before the merge, so
            // handlePreConfigResult finds it.
            this.serverCards.put(uri, appList);
            this.serverCallbackFlags.put(uri, true);
            handlePreConfigResult(uri, 0);
            Logger2.info("CloudTabDetailMgr", uri + " get app list success " + baseResponse.getResponseType() + " size=" + appList.size());
        }
    }

    /**
     * Returns null when the folder has no presets; otherwise it returns the presets filtered with
     * the preset filter, localized and converted.
     */
    public List<FolderCardInfo> getPreConfigureAppInfos(String folderType) {
        Logger2.info("CloudTabDetailMgr", "getPreConfigureAppInfos");
        ArrayList<HorizontalCardInfo> cardList = PreConfigAppHelper.getPreConfigAppList(folderType);
        if (ListUtils.isListEmpty(cardList)) {
            return null;
        }
        List<HorizontalCardInfo> cardResultList = filterCards(cardList, false, folderType, true);
        return FolderCardConverter.convertPreConfigCards(toAppInfoList(cardResultList));
    }

    /**
     * Only source type 0 is written; an empty list is skipped, so the previous file stays in
     * place.
     */
    public void saveLauncherShowData(int sourceType, String uri, ArrayList<HorizontalCardInfo> horizontalCardInfos) {
        boolean isHorizontalCardInfosEmpty = ListUtils.isListEmpty(horizontalCardInfos);
        Logger2.info("CloudTabDetailMgr", uri + " saveLauncherShowDataCache sourceType " + sourceType + ", isHorizontalCardInfosEmpty " + isHorizontalCardInfosEmpty);
        if (sourceType != 0) {
            return;
        }
        if (!isHorizontalCardInfosEmpty) {
            writeLauncherShowDataToFile(uri, horizontalCardInfos);
        }
    }

    /**
     * Resets the bulk counters, then refreshes every folder if the shared stamp has expired or any
     * folder lacks a cache. Otherwise it reports onCacheLoaded at once.
     */
    public void notifyUpdate() {
        Logger2.info("CloudTabDetailMgr", "Start notifyUpdate");
        this.refreshCount = 0;
        this.errorCount = 0;
        if (isCacheExpired(null)) {
            Logger2.warn("CloudTabDetailMgr", "cache expire get data form server");
            refreshAllFolders();
            return;
        }
        TabDetailCache tabDetailCacheStore = new TabDetailCache();
        for (Map.Entry<String, String> entry : CategoryMapper.getFolderNameMap().entrySet()) {
            TabDetailScope cacheInstance = tabDetailCacheStore.getScope(entry.getValue());
            if (cacheInstance == null) {
                Logger2.info("CloudTabDetailMgr", "Get data from server data" + entry.getValue());
                refreshAllFolders();
                return;
            }
        }
        Logger2.info("CloudTabDetailMgr", "Get data from cache");
        if (this.refreshListener != null) {
            this.refreshListener.onCacheLoaded();
        }
    }

    /**
     * Sends one request per folder name map value; FolderRefreshCallback decides completion by
     * comparing refreshCount with the category id count.
     */
    public void refreshAllFolders() {
        FolderRefreshCallback folderRefreshCallback = new FolderRefreshCallback();
        for (Map.Entry<String, String> entry : CategoryMapper.getFolderNameMap().entrySet()) {
            Logger2.info("CloudTabDetailMgr", "updateAllCloudFolder " + entry.getKey());
            requestDetailFromServer(entry.getValue(), folderRefreshCallback);
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Called when the launcher disconnects: drops both listeners, so late responses answer no
     * one, and the half-joined preset and server results. Disk caches and memoryCache are kept.
     */
    public void clear() {
        this.cardLoadListener = null;
        this.refreshListener = null;
        this.preConfigCards.clear();
        this.serverCards.clear();
        this.preConfigCallbackFlags.clear();
        this.serverCallbackFlags.clear();
    }

    /**
     * Copies the current cache scope to uri + "_bak"; does nothing when there is no cached bean.
     */
    public void backupCache(String uri) {
        TabDetailCache tabDetailCacheStore = new TabDetailCache();
        TabDetailScope cacheInstance = tabDetailCacheStore.getScope(uri);
        if (cacheInstance != null && cacheInstance.getTabDetailBean() != null) {
            tabDetailCacheStore.saveScope(cacheInstance, uri + "_bak");
        }
    }

    /**
     * Runs only in the target region (isNotTargetRegion false) and when memoryCache has entries.
     * Each parked bean is filtered, cut to display_app and saved. refresh_data_to_new is set so the next
     * refreshFromCache reports 0.
     */
    public void refreshMemoryCache() {
        if (HiFolderUtils.isNotTargetRegion() || memoryCache.isEmpty()) {
            Logger2.info("CloudTabDetailMgr", "disAgreePact or MEMORY_CACHE is empty do not need refresh cache");
            return;
        }
        for (Map.Entry<String, TabDetailBean> entry : memoryCache.entrySet()) {
            TabDetailBean tabDetailBean = entry.getValue();
            ArrayList<HorizontalCardInfo> filterCards = filterCards(tabDetailBean.getDataList(),
                    false, entry.getKey(), false);
            ArrayList<HorizontalCardInfo> listAfterFilter = truncateToDisplayCount(filterCards);
            saveTabDetailCache(tabDetailBean, entry.getKey(), listAfterFilter);
            OaidConfig.getInstance().putBoolean("refresh_data_to_new_in_" + entry.getKey(), true);
            FolderCardConverter.convertCards(toFolderCardInfos(listAfterFilter));
        }
        // Cleared only after every parked bean has been saved.
        memoryCache.clear();
    }

    /**
     * Copies the identifying and display fields of a card; a null card gives null.
     */
    public AppInfo toAppInfo(HorizontalCardInfo horizontalCardInfo) {
        if (horizontalCardInfo == null) {
            Logger2.info("CloudTabDetailMgr", "can not get data from cache!");
            return null;
        }
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId(horizontalCardInfo.getAppid());
        appInfo.setAppName(horizontalCardInfo.getName());
        appInfo.setPackageName(horizontalCardInfo.getPackageName());
        appInfo.setDetailId(horizontalCardInfo.getDetailId());
        appInfo.setFlyerUrl(horizontalCardInfo.getFlyerUrl());
        return appInfo;
    }

    public ConcurrentHashMap<String, List<FolderCardInfo>> getLauncherShowCache() {
        return launcherShowCache;
    }

    /**
     * Keeps the list in memory only, replacing any earlier list for uri; a null list is ignored.
     */
    public void saveLauncherShowDataCache(String uri, List<FolderCardInfo> appInfoList) {
        boolean hasAppInfoList = appInfoList != null;
        Logger2.info("CloudTabDetailMgr", uri + " saveLauncherShowDataCache , folderType " + uri + " appInfoList " + hasAppInfoList);
        if (appInfoList != null) {
            launcherShowCache.put(uri, appInfoList);
        }
    }

    private ConcurrentHashMap<String, List<FolderCardInfo>> launcherShowCache;

    /**
     * The flag is set before any branch, so handlePreConfigResult sees the preset response as
     * arrived whatever its outcome. A failure removes the stored details; an empty answer stores
     * an empty list and reports 1002.
     */
    public class PreConfigAppCallback implements StoreCallback {
        @Override
        public void onProgress(RequestBean request, ResponseBean baseResponse) {

        }

        @Override
        public void onResponse(RequestBean request, ResponseBean baseResponse) {
            String uri = ((PreConfigAppDetailRequest) request).getUri();
            if (CloudTabDetailMgr.this.preConfigCallbackFlags == null) {
                CloudTabDetailMgr.this.preConfigCallbackFlags = new ConcurrentHashMap<>();
            }
            CloudTabDetailMgr.this.preConfigCallbackFlags.put(uri, true);
            if (CloudTabDetailMgr.this.preConfigCards == null) {
                CloudTabDetailMgr.this.preConfigCards = new ConcurrentHashMap<>();
            }
            if (baseResponse.getResponseCode() != 0) {
                Logger2.error("CloudTabDetailMgr", "PreConfigAppDetailCallBack failed, ResponseCode = " + baseResponse.getResponseCode());
                CloudTabDetailMgr.this.preConfigCards.remove(uri);
                CloudTabDetailMgr.this.handlePreConfigResult(uri, baseResponse.getResponseCode());
            } else if (baseResponse.getRtnCode() != 0 || !(baseResponse instanceof PreConfigAppDetailResponse)) {
                Logger2.error("CloudTabDetailMgr", "PreConfigAppDetailCallBack failed, RtnCode = " + baseResponse.getRtnCode());
                CloudTabDetailMgr.this.preConfigCards.remove(uri);
                CloudTabDetailMgr.this.handlePreConfigResult(uri, baseResponse.getRtnCode());
            } else {
                PreConfigAppDetailResponse preConfigAppDetailResponse = (PreConfigAppDetailResponse) baseResponse;
                if (ListUtils.isListEmpty(preConfigAppDetailResponse.getPreConfigAppList())) {
                    CloudTabDetailMgr.this.preConfigCards.put(uri, new ArrayList<>());
                    CloudTabDetailMgr.this.handlePreConfigResult(uri, 1002);
                    return;
                }
                CloudTabDetailMgr.this.preConfigCards.put(uri, preConfigAppDetailResponse.getPreConfigAppList());
                CloudTabDetailMgr.this.handlePreConfigResult(uri, 0);
            }
        }
    }

    /**
     * Handles bulk refresh answers. Each response raises refreshCount. After the first error,
     * later responses skip processing and only check completion. A good answer is filtered,
     * truncated, saved and marked with refresh_data_to_new, so the next refreshFromCache reports
     * 0.
     */
    public class FolderRefreshCallback implements StoreCallback {
        @Override
        public void onProgress(RequestBean request, ResponseBean baseResponse) {

        }

        @Override
        public void onResponse(RequestBean request, ResponseBean baseResponse) {
            CloudTabDetailMgr.this.refreshCount++;
            // A non-zero errorCount skips even a successful response, so its data is not saved.
            if (CloudTabDetailMgr.this.errorCount != 0) {
                notifyServerUpdated();
            } else if (baseResponse.getResponseCode() != 0) {
                Logger2.info("CloudTabDetailMgr", "failed: " + baseResponse.getResponseCode());
                CloudTabDetailMgr.this.errorCount++;
                notifyServerUpdated();
            } else if (baseResponse.getRtnCode() != 0 || !(baseResponse instanceof DetailResponse)) {
                Logger2.info("CloudTabDetailMgr", "get app list failed " + baseResponse.getResponseType());
                CloudTabDetailMgr.this.errorCount++;
                notifyServerUpdated();
            } else {
                // Stays "" only if the request is not a DetailRequest, in which case data would be
                // saved under an empty key.
                String uri = "";
                if (request instanceof DetailRequest) {
                    uri = ((DetailRequest) request).getUri();
                }
                List<TabDetailBean> layoutData = ((DetailResponse) baseResponse).getLayoutData();
                if (ListUtils.isListEmpty(layoutData)) {
                    Logger2.info("CloudTabDetailMgr", "data is null from server 2, uri=" + uri);
                    notifyCacheLoaded();
                    return;
                }
                for (TabDetailBean tabDetailBean : layoutData) {
                    CloudTabDetailMgr.this.latestBean = tabDetailBean;
                }
                ArrayList<HorizontalCardInfo> appList = CloudTabDetailMgr.this.latestBean.getDataList();
                if (ListUtils.isListEmpty(appList)) {
                    Logger2.info("CloudTabDetailMgr", " data list is null from server");
                    notifyCacheLoaded();
                    return;
                }
                ArrayList<HorizontalCardInfo> filterCardList = CloudTabDetailMgr.this.filterCards(appList, true, uri, true);
                if (ListUtils.isListEmpty(filterCardList)) {
                    Logger2.info("CloudTabDetailMgr", "after filter, app list is null from server");
                    notifyCacheLoaded();
                    return;
                }
                appList = CloudTabDetailMgr.this.truncateToDisplayCount(filterCardList);
                Logger2.info("CloudTabDetailMgr", uri + " info after handle size is " + appList.size());
                CloudTabDetailMgr.this.saveTabDetailCache(CloudTabDetailMgr.this.latestBean, uri, appList);
                OaidConfig.getInstance().putBoolean("refresh_data_to_new_in_" + uri, true);
                AdShowUtils.saveShowAdInfoTag(uri, CloudTabDetailMgr.this.latestBean);
                ArrayList<FolderCardInfo> localCards = new ArrayList<>();
                for (HorizontalCardInfo horizontalCardInfo : appList) {
                    localCards.add(horizontalCardInfo.convertToFolderCardInfo());
                }
                List<FolderCardInfo> localFolderCards = FolderCardConverter.convertCards(localCards);
                notifyCacheLoaded();
                Logger2.info("CloudTabDetailMgr", "get app list success " + baseResponse.getResponseType() + " size=" + localFolderCards.size());
            }
        }

        /**
         * Fires once the count reaches the number of category ids. For example, with 5 categories
         * the fifth response triggers it: onCacheLoaded if no errors were counted, otherwise
         * onServerUpdated.
         */
        private void notifyCacheLoaded() {
            int continuityFolderSize = CategoryMapper.getCategoryIds().size();
            Logger2.debug("CloudTabDetailMgr", "continuityFolderSize:" + continuityFolderSize);
            if (CloudTabDetailMgr.this.refreshCount == continuityFolderSize && CloudTabDetailMgr.this.refreshListener != null) {
                if (CloudTabDetailMgr.this.errorCount == 0) {
                    CloudTabDetailMgr.this.refreshListener.onCacheLoaded();
                } else {
                    CloudTabDetailMgr.this.refreshListener.onServerUpdated();
                }
            }
        }

        /**
         * Used on error paths; it reports onServerUpdated once all responses have been counted.
         */
        private void notifyServerUpdated() {
            int continuityFolderSize = CategoryMapper.getCategoryIds().size();
            if (CloudTabDetailMgr.this.refreshCount == continuityFolderSize && CloudTabDetailMgr.this.refreshListener != null) {
                CloudTabDetailMgr.this.refreshListener.onServerUpdated();
            }
        }
    }

    /**
     * Told when a bulk refresh finishes: onCacheLoaded when caches were usable or every refresh
     * succeeded, onServerUpdated when any refresh response failed.
     */
    public interface RefreshListener {
        void onServerUpdated();

        void onCacheLoaded();
    }
}
