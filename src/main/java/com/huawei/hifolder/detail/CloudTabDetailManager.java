/*
 * Supplies the app cards shown in cloud folders, choosing for each folder among preconfigured
 * cards from DatabaseHelper2, a file cache kept by TabDetailCache, and a server request whose
 * reply arrives in onSuccess. When preconfigured cards were shown earlier, a second request
 * fetches their details, and handlePreConfigCache acts only once per-folder flags show that both
 * replies have arrived; it then merges them, saves the result and notifies the
 * FolderDetailCallback stored by the last loadFolderData call. Replies to requests sent only to
 * refresh an expired cache are parked in MEMORY_CACHE until refreshMemoryCache filters and saves
 * them. notifyUpdate and updateAllFolders refresh every mapped folder and count the replies before
 * telling the FolderUpdateListener. All of this state lives in one shared singleton, so each load
 * overwrites the callback, source type and last server bean used by the earlier one.
 */
package com.huawei.hifolder.detail;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.RequestCallback;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.HiFolderUtils;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.detail.cache.TabDetailCache;
import com.huawei.hifolder.detail.cache.TabDetailScope;
import com.huawei.hifolder.FolderConstantManager;
import com.huawei.hifolder.AppListReporter;
import com.huawei.hifolder.OaidConfig;
import com.huawei.hifolder.PreferenceStore;
import com.huawei.hifolder.CategoryMapper;
import com.huawei.hifolder.CollectionUtils;
import com.huawei.hifolder.CardFilterChain;
import com.huawei.hifolder.HorizontalCardType11Filter;
import com.huawei.hifolder.DownloadedAppFilter;
import com.huawei.hifolder.PackageFilter;
import com.huawei.hifolder.CardTypeFilter;
import com.huawei.hifolder.CardTypeTwelveFilter;
import com.huawei.hifolder.CountryFilter;
import com.huawei.hifolder.TabFilter;
import com.huawei.hifolder.ShieldFilter;
import com.huawei.hifolder.HorizontalCardFilter;
import com.huawei.hifolder.ExposureCollector;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.FolderDetailCallback;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.RequestSender;
import com.huawei.hifolder.DatabaseHelper2;
import com.huawei.hifolder.FolderInnerSwitchUtils;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.support.entity.recommend.AppInfo;
import com.huawei.hifolder.support.entity.tabdetail.FolderCardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudTabDetailManager implements RequestCallback {
    private static final String TAG = "CloudTabDetailMgr";

    /**
     * Server beans keyed by folder id. They are added when a reply arrives for a refresh-only
     * request, or when a preconfig merge has server cards, and they stay unfiltered until
     * refreshMemoryCache filters them, writes them to file and clears the map.
     */
    private static final ConcurrentHashMap<String, TabDetailBean> MEMORY_CACHE = new ConcurrentHashMap<>();

    private static final CloudTabDetailManager INSTANCE = new CloudTabDetailManager();

    /**
     * File cache used for every save; reads in this class create their own TabDetailCache
     * instances instead.
     */
    private final TabDetailCache mCache = new TabDetailCache();

    /**
     * Last failure code recorded by checkResponse and passed on by onSuccess to dispatchResult; it
     * holds -1000 until the first failure.
     */
    private int mErrorCode = -1000;

    /**
     * Last bean taken from a server reply, shared by both request callbacks; handlePreConfigCache
     * and CloudFolderUpdateCallback save using whatever bean was stored most recently.
     */
    private TabDetailBean mTabDetailBean;

    /**
     * Set on every loadFolderData call, so any later async result for any folder goes to the most
     * recent caller.
     */
    private FolderDetailCallback mCallback;

    /**
     * Source type of the last load; filterCards passes it to CountryFilter, and
     * saveLauncherShowDataCache checks its own argument instead.
     */
    private int mSourceType = 0;

    private FolderUpdateListener mListener;

    /**
     * Replies received in the current bulk update; notifyUpdate resets it to zero and
     * CloudFolderUpdateCallback increments it.
     */
    private int mSuccessCount = 0;

    /**
     * Failed replies in the current bulk update; once it is non-zero, later replies only report
     * failure.
     */
    private int mErrorCount = 0;

    /**
     * Card details returned for a folder's preconfigured apps. An empty list means the server sent
     * nothing, and a missing key means the request failed or the state was cleared.
     */
    private ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>> mPreConfigCards = new ConcurrentHashMap<>();

    /**
     * Server cards per folder, already filtered and limited, waiting for handlePreConfigCache to
     * merge them.
     */
    private ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>> mServerCards = new ConcurrentHashMap<>();

    /**
     * Marks that the preconfig detail reply for a folder has come back, whether it succeeded or
     * failed.
     */
    private ConcurrentHashMap<String, Boolean> mPreConfigCallbackFlag = new ConcurrentHashMap<>();

    /**
     * Marks that the server list reply for a folder has come back; it is removed after the merge
     * or after an immediate failure.
     */
    private ConcurrentHashMap<String, Boolean> mServerCallbackFlag = new ConcurrentHashMap<>();

    /**
     * Get instance.
     *
     * @return CloudTabDetailManager
     */
    public static CloudTabDetailManager getInstance() {
        return INSTANCE;
    }

    /**
     * Check the response of server.
     *
     * @param responseBean Response
     * @return is response success
     */
    private boolean checkResponse(ResponseBean responseBean) {
        // Without a callback nothing can be delivered, so the reply counts as failed and onSuccess
        // takes its failure path.
        if (mCallback == null) {
            return false;
        }
        // The transport code is checked before the return code, so mErrorCode holds whichever
        // check failed first.
        if (responseBean.getResponseCode() != 0) {
            mErrorCode = responseBean.getResponseCode();
            Logger2.i(TAG, "checkResultFromServer ResponseCode " + mErrorCode);
            return false;
        }
        // A reply of the wrong type also fails here; mErrorCode then takes its rtnCode, which may
        // be 0.
        if (responseBean.getRtnCode() != 0
                || !(responseBean instanceof DetailResponse)) {
            mErrorCode = responseBean.getRtnCode();
            Logger2.i(TAG, "checkResultFromServer RtnCode " + mErrorCode);
            return false;
        }
        return true;
    }

    /**
     * Update cache.
     *
     * @param folderId folder id
     * @param cardList card list
     */
    public void updateCache(String folderId, ArrayList<HorizontalCardInfo> cardList) {
        // Reads the bean from file, or a new empty bean if no file exists, swaps in the given list
        // and writes it back under the same folder id.
        TabDetailBean tabDetailBean = getTabDetailBean(folderId);
        if (tabDetailBean != null) {
            tabDetailBean.setDataList(cardList);
        }
        mCache.saveTabDetail(tabDetailBean, folderId);
    }

    /**
     * Limit the number of apps displayed on the cloud.
     *
     * @param preHorizontalCardInfos card list
     * @return horizontalCardInfoList
     */
    private ArrayList<HorizontalCardInfo> limitDisplayCount(
            List<HorizontalCardInfo> preHorizontalCardInfos) {
        // Keeps the first N cards in their original order, where N is the "display_app" config
        // value with a default of 12. With 20 cards and the default, cards 0 to 11 remain; with 5
        // cards, all 5 remain.
        ArrayList<HorizontalCardInfo> horizontalCardInfoList = new ArrayList<>();
        if (CollectionUtils.isEmpty(preHorizontalCardInfos)) {
            Logger2.i(TAG, "list after filter is empty");
            return horizontalCardInfoList;
        }
        int limitDisplaySize = OaidConfig.getInstance()
                .getInt("display_app", 12);
        int count = Math.min(preHorizontalCardInfos.size(), limitDisplaySize);
        for (int i = 0; i < count; i++) {
            horizontalCardInfoList.add(preHorizontalCardInfos.get(i));
        }
        return horizontalCardInfoList;
    }

    /**
     * Request data from server.
     *
     * @param folderId folder Id
     * @param callback request callback
     */
    public void requestServerData(String folderId, RequestCallback callback) {
        // The folder id is also set as the request URI, and onSuccess reads it back to tell which
        // folder replied. The callback decides how the reply is handled: this instance for the
        // single-folder load, or CloudFolderUpdateCallback for bulk updates.
        Logger2.i(TAG, "get CloudTabDetail Data from server!");
        Context context = LauncherConfig.getInstance().getContext();
        DetailRequest detailRequest = new DetailRequest(context, folderId);
        detailRequest.setUri(folderId);
        // Asks the server for up to 32 entries, which limitDisplayCount later trims further.
        detailRequest.setMaxResults(32);
        RequestSender.send(detailRequest, callback);
    }

    /**
     * Save application list to cache.
     *
     * @param folderId folder id
     * @param list card list
     */
    private void saveCardList(TabDetailBean tabDetailBean, String folderId, ArrayList<HorizontalCardInfo> list) {
        // Sets the list on the result of copy() rather than on the bean passed in, then writes
        // that result.
        TabDetailBean cloneTabDetailBean = tabDetailBean.copy();
        cloneTabDetailBean.setDataList(list);
        // The backup must be taken before the save; done afterwards, the "_bak" file would hold
        // the new data instead of the previous data.
        backupCache(folderId);
        mCache.saveTabDetail(cloneTabDetailBean, folderId);
        // 记录缓存时间
        OaidConfig.getInstance()
                .putLong("refresh_data_time_in_" + folderId,
                        System.currentTimeMillis() / 1000L);
    }

    /**
     * Save a backup to the cache.
     *
     * @param folderId folder Id
     */
    public void backupCache(String folderId) {
        // 把之前的缓存保存为备份缓存
        TabDetailCache tabDetailCache = new TabDetailCache();
        // Copies the current cache file, if it has a bean, to folderId + "_bak";
        // getExposureTabDetailBeanFromCache reads that backup once and then deletes it.
        TabDetailScope tabDetailScope = tabDetailCache.loadFromFile(folderId);
        if (tabDetailScope == null || tabDetailScope.getTabDetailBean() == null) {
            return;
        }
        tabDetailCache.saveScope(tabDetailScope, folderId + "_bak");
    }

    /**
     * Save application list to file.
     *
     * @param sourceType 响应来源
     * @param convertId folder id
     * @param horizontalCardInfos card list
     */
    public void saveLauncherShowDataCache(int sourceType, String convertId,
                                          ArrayList<HorizontalCardInfo> horizontalCardInfos) {
        // Writes only for source type 0 with a non-empty list; source type 1, or an empty list,
        // leaves the stored data untouched.
        boolean isHorizontalCardInfosEmpty = CollectionUtils.isEmpty(horizontalCardInfos);
        Logger2.i(TAG, convertId + " saveLauncherShowDataCache sourceType " + sourceType
                + ", isHorizontalCardInfosEmpty " + isHorizontalCardInfosEmpty);

        if (sourceType == 0 && !isHorizontalCardInfosEmpty) {
            saveLauncherShowData(convertId, horizontalCardInfos);
        }
    }

    private void saveLauncherShowData(String convertId, ArrayList<HorizontalCardInfo> horizontalCardInfos) {
        // The new bean carries only the card list and is stored under convertId + "CardFolder",
        // separate from the folder's main cache entry.
        TabDetailBean tabDetailBean = new TabDetailBean();
        tabDetailBean.setDataList(horizontalCardInfos);
        mCache.saveTabDetail(tabDetailBean, convertId + "CardFolder");
        Logger2.i(TAG, convertId + " writeLauncherShowDataToFile after "
                + (horizontalCardInfos == null ? 0 : horizontalCardInfos.size()));
    }

    /**
     * Set the callback interface for updating application data in the folder each time.
     *
     * @param listener folder update call back
     */
    public void setListener(FolderUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * Load folder data.
     *
     * @param folderId folder id
     * @param sourceType source type
     * @param isFolderPage 是否在桌面显示
     * @param callback detail call back
     */
    public void loadFolderData(final String folderId, int sourceType, boolean isFolderPage,
                               FolderDetailCallback callback) {
        // Both fields are stored before any checks, because replies that arrive later read them
        // when they filter and notify.
        mCallback = callback;
        mSourceType = sourceType;
        // 检查是否后台下发开关为开启状态
        if (!FolderInnerSwitchUtils.isFolderInnerEnabled(folderId)) {
            // The folder switch is off: the failure code is 1012 when the device is online and 3
            // when it is offline, and no request is sent.
            if (NetworkUtil.isNetworkConnected(LauncherConfig.getInstance().getContext())) {
                mCallback.onFailed(1012, folderId);
            } else {
                mCallback.onFailed(3, folderId);
            }
            return;
        }

        // 预置文件夹的逻辑
        if (HiFolderUtils.isNotTargetRegion() && isPreConfigEnabled()
                && (!hasPreConfigBefore(folderId) || isFolderPage)) {
            // Preconfigured cards are used when HiFolderUtils.isNotTargetRegion and
            // isPreConfigEnabled are both true and either they were never shown before or this is
            // the folder page; this path returns without contacting the server.
            loadPreConfigFromAssets(folderId);
            return;
        }

        // 从缓存读取，返回数据到owner
        TabDetailCache tabDetailCache = new TabDetailCache();
        // If a cached bean exists, refreshFromCache shows it and decides by itself whether a
        // server request is also needed.
        TabDetailScope tabDetailScope = tabDetailCache.loadFromFile(folderId);
        if (tabDetailScope != null && tabDetailScope.getTabDetailBean() != null) {
            refreshFromCache(folderId, tabDetailScope.getTabDetailBean());
            return;
        }

        // There is no cache, so the refresh flag is cleared; onSuccess then delivers the reply to
        // the callback instead of parking it in MEMORY_CACHE.
        OaidConfig.getInstance()
                .putBoolean("refresh_data_next_in_" + folderId, false);

        // 看服务器返回之前是否给用户显示过预置的应用卡片
        boolean hasPreConfigAppFlag = PreferenceStore.getInstance().getBoolean(
                "has_preconfigure_apps_in_" + folderId, false);
        // Preconfigured cards were shown earlier, so their details are requested alongside the
        // server list and both replies meet in handlePreConfigCache. If filtering leaves no ids,
        // the flag is cleared so dispatchResult and handlePreConfigCache do not wait for a detail
        // reply that never comes.
        if (hasPreConfigAppFlag) {
            // 从服务器获取预置应用详情, 再与服务器下发的应用列表进行比较，把已存在的应用过滤掉
            String appIdList = joinPreConfigAppIds(folderId);
            if (!TextUtils.isEmpty(appIdList)) {
                requestPreConfigDetail(appIdList, folderId);
            } else {
                PreferenceStore.getInstance().putBoolean(
                        "has_preconfigure_apps_in_" + folderId, false);
            }
        }
        // The server list is requested in this branch whether or not a preconfig detail request
        // was sent.
        requestServerData(folderId, this);
    }

    /**
     * Join the preset application id together.
     *
     * @param folderId folder id
     * @return application id
     */
    private String joinPreConfigAppIds(final String folderId) {
        // 从数据库中获取预置卡片信息
        ArrayList<HorizontalCardInfo> dbCardInfos = DatabaseHelper2.queryCards(folderId);
        // Builds a comma-separated id list from the filtered database cards, in order: ids A, B
        // and C give "A,B,C", one card gives "A", and none gives "".
        final ArrayList<HorizontalCardInfo> filteredPreConfigApps =
                filterCards(dbCardInfos, false, folderId, true);
        if (CollectionUtils.isEmpty(filteredPreConfigApps)) {
            return "";
        }
        int len = filteredPreConfigApps.size();
        if (len == 1) {
            return filteredPreConfigApps.get(0).getAppid();
        }

        StringBuilder appIdList = new StringBuilder(filteredPreConfigApps.get(0).getAppid());
        for (int i = 1; i < len; i++) {
            appIdList.append(",").append(filteredPreConfigApps.get(i).getAppid());
        }
        return appIdList.toString();
    }

    /**
     * Request pre-configured apps information.
     *
     * @param appIdList appIdList
     * @param folderId folderId
     */
    private void requestPreConfigDetail(String appIdList, String folderId) {
        // Sends the joined ids with id type 1 and the folder id as URI; PreConfigAppDetailCallback
        // reads that URI back to store its result under the right folder.
        Logger2.i(TAG, "getPreConfigAppDetailFromServer appIdList is " + appIdList);
        PreConfigAppDetailCallback callback = new PreConfigAppDetailCallback();
        PreConfigAppDetailRequest request = new PreConfigAppDetailRequest();
        request.setIdList(appIdList);
        request.setIdType(1);
        request.setUri(folderId);
        RequestSender.send(request, callback);
    }

    /**
     * Get preset application data from assets.
     *
     * @param folderId folder id
     */
    private void loadPreConfigFromAssets(String folderId) {
        // Reads the cards with DatabaseHelper2.queryCards; when there are none, it reports success
        // code 0 with null lists and sets no flags.
        Logger2.i(TAG, "getPreConfigAppListFromAssert " + folderId);
        ArrayList<HorizontalCardInfo> cardInfosOriginal = DatabaseHelper2.queryCards(folderId);
        if (CollectionUtils.isEmpty(cardInfosOriginal)) {
            notifyFolderData(0, folderId, null, null, false);
            return;
        }
        ArrayList<HorizontalCardInfo> cardInfosFiltered =
                filterCards(cardInfosOriginal, false, folderId, true);
        ArrayList<FolderCardInfo> cardInfos = convertToAppInfos(cardInfosFiltered);
        Logger2.i(TAG, folderId + " PreConfigApp after filter " + cardInfos.size()
                + " before filter " + (cardInfosOriginal == null ? 0 : cardInfosOriginal.size()));
        AppListReporter.reportPreConfig(cardInfos);
        // The flags are set only when some card survives filtering. The first flag makes the next
        // load request details for these apps; the "before" flag makes later loads skip this
        // branch unless they come from the folder page.
        if (!CollectionUtils.isEmpty(cardInfos)) {
            // 使用预置数据时，修改标志位 hasPreConfigApp
            PreferenceStore.getInstance().putBoolean(
                    "has_preconfigure_apps_in_" + folderId, true);
            PreferenceStore.getInstance().putBoolean(
                    "has_preconfigure_apps_before_in_" + folderId, true);
        }
        // Delivered with isPreConfigApp false, even though these are preconfigured cards.
        notifyFolderData(0, folderId, cardInfos,
                cardInfosFiltered, false);
    }

    /**
     * Whether the version has a preset application.
     *
     * @param folderId folder_id
     * @return boolean
     */
    public boolean hasPreConfigBefore(String folderId) {
        return PreferenceStore.getInstance().getBoolean(
                "has_preconfigure_apps_before_in_" + folderId, false);
    }

    public boolean isPreConfigEnabled() {
        return HomeCountryUtils.isChina();
    }

    /**
     * Unlike convertToFolderCards, this replaces each converted card's name with the
     * locale-specific one and sets its icon URL field from the card's app id.
     */
    private ArrayList<FolderCardInfo> convertToAppInfos(List<HorizontalCardInfo> horizontalCardInfos) {
        ArrayList<FolderCardInfo> folderCardInfos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(horizontalCardInfos)) {
            for (HorizontalCardInfo horizontalCardInfo : horizontalCardInfos) {
                AppInfo appInfo = horizontalCardInfo.convertToFolderCardInfo();
                appInfo.setAppName(getLocalizedName(horizontalCardInfo));
                appInfo.setIconUrl(horizontalCardInfo.getAppid());
                folderCardInfos.add(appInfo);
            }
        }
        return folderCardInfos;
    }

    private String getLocalizedName(HorizontalCardInfo horizontalCardInfo) {
        // Chinese, Uyghur and Tibetan locales get getName, and every other language gets
        // getEnglishName; for example, "en" yields the English name.
        String language = Locale.getDefault().getLanguage();
        // 中文，维语，藏语优先显示中文名，其它优先显示英文名
        if ("zh".equalsIgnoreCase(language)
                || "ug".equalsIgnoreCase(language)
                || "bo".equalsIgnoreCase(language)) {
            return horizontalCardInfo.getName();
        } else {
            return horizontalCardInfo.getEnglishName();
        }
    }

    private void notifyFolderData(int responseCode, String folderId, List<FolderCardInfo> cardInfos,
                                  ArrayList<HorizontalCardInfo> horizontalCardInfos, boolean isPreConfigApp) {
        // Results are dropped silently when no callback has been set.
        if (mCallback != null) {
            mCallback.onSuccess(responseCode, folderId, cardInfos, horizontalCardInfos, isPreConfigApp);
        }
    }

    /**
     * Handles a failed server list reply. Without the preconfig flag, it fails at once and clears
     * the server flag. With the flag, it waits until the detail reply has arrived and then lets
     * handlePreConfigCache merge, which can still produce cards from the detail reply.
     */
    private void dispatchResult(int errorCode, String folderId) {
        if (mCallback == null) {
            return;
        }
        if (!PreferenceStore.getInstance().getBoolean("has_preconfigure_apps_in_" + folderId, false)) {
            mCallback.onFailed(errorCode, folderId);
            mServerCallbackFlag.remove(folderId);
            return;
        }
        // 预置应用详情尚未返回时等待其回调
        if (!isPreConfigCallback(folderId)) {
            return;
        }
        handlePreConfigCache(folderId, errorCode);
    }

    /**
     * Check the card according to the conditions.
     *
     * @param cardInfosIn all of cards
     * @param isIncludeInvest contain invest
     * @param folderId folder id
     * @param isIncludeTermType contain term
     * @return filter cards
     */
    private ArrayList<HorizontalCardInfo> filterCards(ArrayList<HorizontalCardInfo> cardInfosIn,
                                                      boolean isIncludeInvest, String folderId, boolean isIncludeTermType) {
        // A new chain is built on each call. ExposureCollector comes first with the include-invest
        // setting, CountryFilter uses mSourceType from the last load, and TabFilter is added only
        // when isIncludeTermType is true. The cast requires chain.filter to return an ArrayList.
        CardFilterChain chain = CardFilterChain.create();
        chain.addFilter(new ExposureCollector(isIncludeInvest));
        chain.addFilter(new DownloadedAppFilter());
        chain.addFilter(new ShieldFilter());
        chain.addFilter(new HorizontalCardFilter());
        chain.addFilter(new CardTypeFilter());
        chain.addFilter(new CountryFilter(mSourceType));
        if (isIncludeTermType) {
            chain.addFilter(new TabFilter(folderId));
        }
        return (ArrayList<HorizontalCardInfo>) chain.filter(cardInfosIn);
    }

    private void refreshFromCache(final String folderId, TabDetailBean tabDetailBean) {
        // When the cache is expired, the refresh flag makes the upcoming server reply go to
        // MEMORY_CACHE instead of the callback, because the cached cards have already been
        // delivered.
        boolean isRefresh = isCacheExpired(folderId);
        OaidConfig.getInstance().putBoolean("refresh_data_next_in_" + folderId,
                isRefresh);
        int responseCode;
        boolean isHasInstalledApp = hasInstalledApps(folderId);
        Logger2.i(TAG, folderId + " has installed app " + isHasInstalledApp);
        ArrayList<HorizontalCardInfo> horizontalCardInfos = tabDetailBean.getDataList();
        ArrayList<HorizontalCardInfo> filteredHorizontalCardList =
                filterCards(horizontalCardInfos, true, folderId, false);
        // Code 0 is reported once, right after a background refresh has written new data, and the
        // flag is then cleared; otherwise 1001 marks the list as plain cached data.
        if (OaidConfig.getInstance().getBoolean("refresh_data_to_new_in_" + folderId,
                false)) {
            responseCode = 0;
            OaidConfig.getInstance()
                    .putBoolean("refresh_data_to_new_in_" + folderId, false);
        } else {
            responseCode = 1001;
        }
        ArrayList<FolderCardInfo> folderCardInfos = convertToFolderCards(filteredHorizontalCardList);
        Logger2.i(TAG, folderId + " after filter " + folderCardInfos.size() + " before filter "
                + (horizontalCardInfos == null ? 0 : horizontalCardInfos.size()));
        // When filtering empties the cache and no apps are installed, nothing is shown and the
        // refresh flag is cleared, so the server request that follows delivers its reply directly.
        // Otherwise the cache is shown, and the server is asked only when the cache has expired.
        if (CollectionUtils.isEmpty(folderCardInfos) && !isHasInstalledApp) {
            OaidConfig.getInstance().putBoolean("refresh_data_next_in_" + folderId,
                    false);
        } else {
            notifyFolderData(responseCode, folderId, folderCardInfos,
                    filteredHorizontalCardList, false);
            Logger2.i(TAG, folderId + " get app list from cache, refresh " + isRefresh);
            if (!isRefresh) {
                return;
            }
        }
        requestServerData(folderId, this);
    }

    /**
     * Joins the server and preconfig replies. With the preconfig flag set, it returns until both
     * callback flags are true, and whichever reply arrives last runs the full merge. Without the
     * flag, it goes straight on with the server cards alone.
     */
    private void handlePreConfigCache(String folderId, int responseErrorCode) {
        boolean hasPreConfigAppFlag = PreferenceStore.getInstance().getBoolean(
                "has_preconfigure_apps_in_" + folderId, false);
        if (hasPreConfigAppFlag && (!isPreConfigCallback(folderId) || !isServerCallback(folderId))) {
            Logger2.i(TAG, folderId + " has hasPreConfigAppFlag, but hasPreConfigCallBack = "
                    + isPreConfigCallback(folderId) + " hasServerCallBack = "
                    + isServerCallback(folderId) + ", do nothing!");
            return;
        }
        // 获取后台下发卡片信息
        ArrayList<HorizontalCardInfo> result = new ArrayList<>();
        // Defaults to an empty list when the server reply failed or was empty.
        if (mServerCards != null && mServerCards.containsKey(folderId)) {
            result = mServerCards.get(folderId);
        }
        if (hasPreConfigAppFlag) {
            // The server cards are parked in MEMORY_CACHE before the merge, then
            // replaceOffPreConfigApps builds the list to show from the preconfig details and the
            // server cards.
            if (!CollectionUtils.isEmpty(result)) {
                // 由外部来判断刷新内存中的数据
                MEMORY_CACHE.put(folderId, mTabDetailBean);
            }
            result = replaceOffPreConfigApps(result, folderId);
            Logger2.i(TAG, folderId + " after replace off pre config app, list is " + result.size());
        }
        // Nothing to show: the caller gets the error code with null lists. Any preconfig state,
        // including its database rows, is cleared so later loads take the normal path.
        if (CollectionUtils.isEmpty(result)) {
            notifyFolderData(responseErrorCode, folderId, null, null, true);
            if (hasPreConfigAppFlag) {
                PreferenceStore.getInstance().putBoolean(
                        "has_preconfigure_apps_in_" + folderId, false);
                dealPreConfigCardShow(folderId);
            }
            mServerCallbackFlag.remove(folderId);
            return;
        }
        // Preconfig state is cleared before saving, so the next load reads the saved merged list
        // from the file cache.
        if (hasPreConfigAppFlag) {
            PreferenceStore.getInstance().putBoolean(
                    "has_preconfigure_apps_in_" + folderId, false);
            dealPreConfigCardShow(folderId);
        }
        mServerCallbackFlag.remove(folderId);
        // mTabDetailBean can still be null when no server bean has arrived, for example after a
        // failed list reply merged with preconfig details.
        if (mTabDetailBean == null) {
            mTabDetailBean = new TabDetailBean();
        }
        // saveCardList also backs up the old file and stamps the refresh time that isCacheExpired
        // reads.
        saveCardList(mTabDetailBean, folderId, result);

        ArrayList<FolderCardInfo> cardInfos = convertToFolderCards(result);
        AppListReporter.report(cardInfos);
        // true 的时候是预置卡片
        notifyFolderData(0, folderId, cardInfos, result, true);
    }

    private ArrayList<FolderCardInfo> convertToFolderCards(ArrayList<HorizontalCardInfo> list) {
        ArrayList<FolderCardInfo> cardInfos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (HorizontalCardInfo horizontalCardInfo : list) {
                FolderCardInfo folderCardInfo = horizontalCardInfo.convertToFolderCardInfo();
                cardInfos.add(folderCardInfo);
            }
        }
        return cardInfos;
    }

    /**
     * Get application data from server and put it into pre-config data
     *
     * @param cardInfos cardInfos
     * @param folderId folder id
     * @return cardInfosFiltered
     */
    private ArrayList<HorizontalCardInfo> replaceOffPreConfigApps(
            ArrayList<HorizontalCardInfo> cardInfos, String folderId) {
        // Merges three lists: the preconfig rows from the database, the detail reply for those
        // apps, and the server cards. The first two are filtered the same way so that their
        // positions can be compared.
        ArrayList<HorizontalCardInfo> replaceCards = new ArrayList<>();
        if (mPreConfigCards.containsKey(folderId)) {
            replaceCards = mPreConfigCards.get(folderId);
        }

        // 从数据库里拿， 不走缓存
        ArrayList<HorizontalCardInfo> preConfigCardsInDb = DatabaseHelper2.queryCards(folderId);
        ArrayList<HorizontalCardInfo> cardsDownFilter
                = filterCards(preConfigCardsInDb, false, folderId, true);
        ArrayList<HorizontalCardInfo> cardsReplaceFilter
                = filterCards(replaceCards, false, folderId, true);

        // If either preconfig list is empty after filtering, there is nothing to merge and the
        // server cards are returned unchanged.
        if (CollectionUtils.isEmpty(cardsDownFilter) || CollectionUtils.isEmpty(cardsReplaceFilter)) {
            return cardInfos;
        }
        // With no server cards, the detail list is shown as it is.
        if (CollectionUtils.isEmpty(cardInfos)) {
            return cardsReplaceFilter;
        }
        // Equal sizes mean no preconfigured app was lost from the detail reply, so nothing is
        // replaced.
        if (cardsReplaceFilter.size() == cardsDownFilter.size()) {
            return cardsReplaceFilter;
        }
        // Ids already in the result, used so that findReplacementCard picks a server card that is
        // not yet shown.
        ArrayList<String> lastAppId = new ArrayList<>();
        int length = cardsReplaceFilter.size();
        for (int j = 0; j < length; j++) {
            lastAppId.add(cardsReplaceFilter.get(j).getAppid());
        }

        // Walks the database list by position. Where the detail list holds the same id at that
        // index, the card stays; otherwise the first unused server card is inserted at that index.
        // Example: database [A,B,C], details [A,C], server [X,A,Y]. At i=0 the ids match; at i=1,
        // B differs from C, so X is inserted, giving [A,X,C]; at i=2, C matches. The result is
        // [A,X,C].
        for (int i = 0; i < cardsDownFilter.size(); i++) {
            // 按照顺序替换
            if (i < length) {
                String appid = cardsDownFilter.get(i).getAppid();
                String appid2 = cardsReplaceFilter.get(i).getAppid();
                if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appid2)
                        && appid.equals(appid2)) {
                    continue;
                }
            }
            HorizontalCardInfo infoCache = findReplacementCard(lastAppId, cardInfos);
            if (infoCache != null) {
                cardsReplaceFilter.add(i, infoCache);
                // The length is updated so that later indexes are compared against the list as it
                // has grown.
                length = cardsReplaceFilter.size();
                lastAppId.add(infoCache.getAppid());
                Logger2.i(TAG, "replacesOffPreConfigApps " + infoCache.getName()
                        + " replace off app : " + cardsDownFilter.get(i).getName());
            }
        }
        return cardsReplaceFilter;
    }

    private HorizontalCardInfo findReplacementCard(ArrayList<String> appIdList,
                                                   ArrayList<HorizontalCardInfo> cardInfos) {
        // Returns the first card whose id is not in appIdList, or null if every card is already
        // used; with an empty appIdList, it returns the first card.
        if (CollectionUtils.isEmpty(cardInfos)) {
            return null;
        }
        // 取第一个不在 appIdList 中的卡片
        int i = 0;
        if (!CollectionUtils.isEmpty(appIdList)) {
            for (; i < cardInfos.size(); i++) {
                if (!appIdList.contains(cardInfos.get(i).getAppid())) {
                    break;
                }
            }
            if (i < cardInfos.size()) {
                return cardInfos.get(i);
            } else {
                return null;
            }
        }
        return cardInfos.get(i);
    }

    /**
     * Derives the folder's prefix and matches "Lifestyle" case-insensitively, so that any spelling
     * of it reads the same "has_installed_apps_in_Lifestyle" key.
     */
    private boolean hasInstalledApps(String folderId) {
        String prefix = StringUtils.getPrefixedName(
                folderId, FolderConstantManager.getInstance().getFolderPrefix(), "");
        if (!TextUtils.isEmpty(prefix)
                && prefix.equalsIgnoreCase("Lifestyle")) {
            prefix = "Lifestyle";
        }
        return OaidConfig.getInstance()
                .getBoolean("has_installed_apps_in_" + prefix, false);
    }

    /**
     * True only when an entry exists and is true; the containsKey check keeps a missing key from
     * being unboxed from null.
     */
    private boolean isServerCallback(String folderId) {
        return mServerCallbackFlag != null && mServerCallbackFlag.containsKey(folderId)
                && mServerCallbackFlag.get(folderId);
    }

    private boolean isPreConfigCallback(String folderId) {
        return mPreConfigCallbackFlag != null && mPreConfigCallbackFlag.containsKey(folderId)
                && mPreConfigCallbackFlag.get(folderId);
    }

    /**
     * Clears the in-memory preconfig state and deletes the folder's database rows, so
     * joinPreConfigAppIds and loadPreConfigFromAssets find nothing on later loads. The server flag
     * is left for the caller to remove.
     */
    private void dealPreConfigCardShow(final String folderId) {
        // 删除预置卡片的缓存
        mPreConfigCards.remove(folderId);
        mPreConfigCallbackFlag.remove(folderId);
        mServerCards.remove(folderId);
        DatabaseHelper2.deleteCards(folderId);
    }

    /**
     * Whether to refresh the application data in the cache.
     * @param folderId folder Id
     * @return boolean
     */
    private boolean isCacheExpired(String folderId) {
        // Times are in seconds, and the default window is 604800 s, which is 7 days. Example: last
        // refresh at 1000 and now 700000 give 699000 > 604800, so the cache has expired; a folder
        // with no recorded time (0) counts as expired at any present-day clock.
        long cacheTime = OaidConfig.getInstance().getLong("refresh_time",
                604800L);
        long lastRefreshTime;
        // 文件夹的刷新时间
        if (StringUtils.isNotifyUpdateId(folderId)) {
            lastRefreshTime =
                    OaidConfig.getInstance().getLong("notify_update_time", 0L);
        } else {
            lastRefreshTime = OaidConfig.getInstance()
                    .getLong("refresh_data_time_in_" + folderId, 0L);
        }
        // 判断距上次刷新的时间是否已经超过缓存有效期
        long now = System.currentTimeMillis() / 1000L;
        boolean needRefresh = now - lastRefreshTime > cacheTime;
        Logger2.i(TAG, "isCacheExpire " + needRefresh);
        return needRefresh;
    }

    /**
     * Find the card info of an app in the cached card list of a folder.
     *
     * @param folderId folder id
     * @param appId app id
     * @return card info, or null if not found
     */
    public HorizontalCardInfo findCardInfo(String folderId, String appId) {
        // Reads the folder file on every call and returns the first card with a matching id; an
        // empty appId never matches.
        List<HorizontalCardInfo> cardList = getCardList(folderId);
        String message;
        if (!CollectionUtils.isEmpty(cardList)) {
            for (HorizontalCardInfo horizontalCardInfo : cardList) {
                if (!TextUtils.isEmpty(appId) && appId.equals(horizontalCardInfo.getAppid())) {
                    return horizontalCardInfo;
                }
            }
            message = appId + " can not find info from cache in folder of " + folderId;
        } else {
            message = folderId + " get card info list from cache is empty!";
        }
        Logger2.i(TAG, message);
        return null;
    }

    /**
     * Find the card info of an app in the given card list.
     *
     * @param cardList card list
     * @param folderId folder id
     * @param appId app id
     * @return card info, or null if not found
     */
    public HorizontalCardInfo findCardInfoInList(List<HorizontalCardInfo> cardList, String folderId, String appId) {
        // Same search as findCardInfo, but over a list the caller supplies instead of the file
        // cache.
        String message;
        if (!CollectionUtils.isEmpty(cardList)) {
            for (HorizontalCardInfo horizontalCardInfo : cardList) {
                if (!TextUtils.isEmpty(appId) && appId.equals(horizontalCardInfo.getAppid())) {
                    return horizontalCardInfo;
                }
            }
            message = appId + " can not find info from cache in folder of " + folderId;
        } else {
            message = folderId + " get card info list from cache is empty!";
        }
        Logger2.i(TAG, message);
        return null;
    }

    /**
     * Convert card info to app info.
     *
     * @param horizontalCardInfo card info
     * @return app info
     */
    public AppInfo convertToAppInfo(HorizontalCardInfo horizontalCardInfo) {
        // Copies only id, name, package, detail id and flyer URL; a null card yields null.
        if (horizontalCardInfo == null) {
            Logger2.i(TAG, "can not get data from cache!");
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

    /**
     * Get the cached card list of a folder.
     *
     * @param folderId folder id
     * @return card list
     */
    public ArrayList<HorizontalCardInfo> getCardList(String folderId) {
        // Returns an empty list instead of null when there is no file or no data list.
        TabDetailBean tabDetailBean = getTabDetailBean(folderId);
        ArrayList<HorizontalCardInfo> list = new ArrayList<>();
        return tabDetailBean != null && tabDetailBean.getDataList() != null ? tabDetailBean.getDataList() : list;
    }

    /**
     * Update application data in the folder each time the Launcher starts.
     */
    public void notifyUpdate() {
        // Resets the counters before anything can reply. When the cache has expired, or when any
        // mapped folder has no cache file, every folder is refreshed; otherwise the listener is
        // told at once that the cached data stands.
        Logger2.i(TAG, "Start notifyUpdate");
        mSuccessCount = 0;
        mErrorCount = 0;
        if (isCacheExpired(null)) {
            Logger2.w(TAG, "cache expire get data form server");
        } else {
            // 遍历后是否需要请求服务器数据
            TabDetailCache tabDetailCache = new TabDetailCache();
            for (Map.Entry<String, String> entry : CategoryMapper.getFolderNameMap().entrySet()) {
                TabDetailScope tabDetailScope =
                        tabDetailCache.loadFromFile(entry.getValue());
                if (tabDetailScope == null) {
                    Logger2.i(TAG, "Get data from server data" + entry.getValue());
                    updateAllFolders();
                    return;
                }
            }
            Logger2.i(TAG, "Get data from cache");
            if (mListener != null) {
                mListener.onSuccess();
            }
            return;
        }
        updateAllFolders();
    }

    /**
     * Update folder data after starting Launcher.
     */
    public void updateAllFolders() {
        // A single callback instance serves every folder's reply so that it can count them against
        // the shared counters.
        CloudFolderUpdateCallback callback = new CloudFolderUpdateCallback();
        for (Map.Entry<String, String> entry : CategoryMapper.getFolderNameMap().entrySet()) {
            // 通过文件夹的ID去发网络请求
            Logger2.i(TAG, "updateAllCloudFolder " + entry.getKey());
            requestServerData(entry.getValue(), callback);
        }
    }

    /**
     * Filter the cached cards of a folder for display.
     *
     * @param folderId folder id.
     * @return list
     */
    public List<HorizontalCardInfo> filterCardsForDisplay(String folderId) {
        // Applies a different filter chain from filterCards, one that uses neither mSourceType nor
        // the folder's tab.
        CardFilterChain chain = CardFilterChain.create();
        chain.addFilter(new ExposureCollector(false));
        chain.addFilter(new DownloadedAppFilter());
        chain.addFilter(new PackageFilter());
        chain.addFilter(new HorizontalCardType11Filter());
        chain.addFilter(new CardTypeTwelveFilter());
        chain.addFilter(new ShieldFilter());
        return chain.filter(getCardList(folderId));
    }


    public void refreshMemoryCache() {
        // Skipped when HiFolderUtils.isNotTargetRegion is true or nothing is parked.
        if (HiFolderUtils.isNotTargetRegion() || MEMORY_CACHE.isEmpty()) {
            Logger2.i(TAG, "disAgreePact or MEMORY_CACHE is empty do not need refresh cache");
            return;
        }
        // Each parked bean is filtered, trimmed, saved with backup and timestamp, and flagged so
        // that the next refreshFromCache reports code 0 for the new data.
        for (Map.Entry<String, TabDetailBean> entry : MEMORY_CACHE.entrySet()) {
            TabDetailBean tabDetailBean = entry.getValue();
            ArrayList<HorizontalCardInfo> list = filterCards(tabDetailBean.getDataList(), false, entry.getKey(), false);
            list = limitDisplayCount(list);
            saveCardList(tabDetailBean, entry.getKey(), list);
            OaidConfig.getInstance()
                    .putBoolean("refresh_data_to_new_in_" + entry.getKey(), true);
            ArrayList<FolderCardInfo> folderCardInfos = convertToFolderCards(list);
            AppListReporter.report(folderCardInfos);
        }
        MEMORY_CACHE.clear();
    }

    @Override
    public void onSuccess(RequestBean req, ResponseBean response) {
        // The cast assumes the request is a DetailRequest; its URI is the folder id set in
        // requestServerData.
        String uri = ((DetailRequest) req).getUri();
        Logger2.i(TAG, uri + " data from server back notify");

        // Recreates the maps if they are null, because the reply may arrive and be stored here
        // before any other code touches them.
        if (mServerCallbackFlag == null) {
            mServerCallbackFlag = new ConcurrentHashMap<>();
        }
        if (mServerCards == null) {
            mServerCards = new ConcurrentHashMap<>();
        }
        // True when refreshFromCache already showed cached cards and found them expired; such
        // replies are stored for later instead of being delivered.
        boolean isRefresh = OaidConfig.getInstance()
                .getBoolean("refresh_data_next_in_" + uri, false);
        // A failed refresh-only reply is dropped and the cached display stays as it is. Otherwise
        // the server side is marked as returned with no cards and dispatchResult decides between
        // failing and merging.
        if (!checkResponse(response)) {
            Logger2.i(TAG, "failed " + mErrorCode + ", uri : " + uri + ", refresh " + isRefresh);
            if (!isRefresh) {
                mServerCards.remove(uri);
                mServerCallbackFlag.put(uri, true);
                dispatchResult(mErrorCode, uri);
            }
            return;
        }
        DetailResponse detailResponse = (DetailResponse) response;
        List<TabDetailBean> tabDetailBeans = detailResponse.getLayoutData();
        // An empty layout counts as returned with no cards and is merged with code 1002.
        if (CollectionUtils.isEmpty(tabDetailBeans)) {
            Logger2.i(TAG, "data is null from server 3, uri=" + uri + ", refresh " + isRefresh);
            if (!isRefresh) {
                mServerCards.remove(uri);
                mServerCallbackFlag.put(uri, true);
                handlePreConfigCache(uri, 1002);
            }
            return;
        }
        Logger2.i(TAG, uri + " data from server has no error");
        // Only the last bean of the layout list is kept.
        for (TabDetailBean tabDetailBean : tabDetailBeans) {
            mTabDetailBean = tabDetailBean;
        }

        // The bean is parked unfiltered; refreshMemoryCache filters and saves it later.
        if (isRefresh) {
            Logger2.i(TAG, uri + " do not need call back to owner this time");
            MEMORY_CACHE.put(uri, mTabDetailBean);
            return;
        }

        ArrayList<HorizontalCardInfo> horizontalCardInfoList = mTabDetailBean.getDataList();
        // An empty list goes through the merge with code 0; without preconfig cards, that delivers
        // code 0 with null lists.
        if (CollectionUtils.isEmpty(horizontalCardInfoList)) {
            Logger2.i(TAG, uri + " data list is null from server");
            // 服务器下发的数据为空
            mServerCards.remove(uri);
            mServerCallbackFlag.put(uri, true);
            handlePreConfigCache(uri, 0);
            return;
        }
        ArrayList<HorizontalCardInfo> horizontalCardInfos =
                filterCards(horizontalCardInfoList, true, uri, true);
        if (CollectionUtils.isEmpty(horizontalCardInfos)) {
            Logger2.i(TAG, uri + " after filter, app list is null");
            mServerCards.remove(uri);
            mServerCallbackFlag.put(uri, true);
            handlePreConfigCache(uri, 0);
            return;
        }

        // 后台服务配置文件夹中展示个数，对数据再次过滤
        ArrayList<HorizontalCardInfo> horizontalCardInfoResult = limitDisplayCount(horizontalCardInfos);
        Logger2.i(TAG, uri + " info after handle size is " + horizontalCardInfoResult.size());

        // The trimmed list must be stored and the flag set before the merge, because
        // handlePreConfigCache reads both.
        mServerCards.put(uri, horizontalCardInfoResult);
        mServerCallbackFlag.put(uri, true);
        handlePreConfigCache(uri, 0);
        Logger2.i(TAG, uri + " get app list success " + response.getResponseType()
                + " size=" + horizontalCardInfoResult.size());
    }

    @Override
    public void onFailure(RequestBean req, ResponseBean resp) {
        // Failures run the same path, where checkResponse sends them into the error branch.
        onSuccess(req, resp);
    }

    /**
     * Returns null when there is no file or no bean; otherwise it returns the cards filtered
     * without TabFilter.
     */
    public List<HorizontalCardInfo> getCachedCards(String folderId) {
        TabDetailCache tabDetailCache = new TabDetailCache();
        TabDetailScope tabDetailScope = tabDetailCache.loadFromFile(folderId);
        if (tabDetailScope == null) {
            return null;
        }
        TabDetailBean tabDetailBean = tabDetailScope.getTabDetailBean();
        if (tabDetailBean != null) {
            return filterCards(tabDetailBean.getDataList(), false, folderId, false);
        }
        return null;
    }

    /**
     * Get the tab detail bean from the backup cache, falling back to the normal cache.
     *
     * @param folderId folder id
     * @return tab detail bean
     */
    public TabDetailBean getExposureTabDetailBeanFromCache(String folderId) {
        // Prefers the backup written by backupCache and deletes it after reading, so a second call
        // falls back to the main file; if neither file exists, a new empty bean is returned.
        String bakFolderId = folderId + "_bak";
        TabDetailBean tabDetailBean = new TabDetailBean();
        TabDetailCache tabDetailCache = new TabDetailCache();
        TabDetailScope tabDetailScope = tabDetailCache.loadFromFile(bakFolderId);
        if (tabDetailScope != null) {
            Logger2.i(TAG, "getExposureTabDetailBeanFromCache has cache");
            tabDetailCache.deleteFromFile(bakFolderId);
        } else {
            tabDetailScope = tabDetailCache.loadFromFile(folderId);
        }
        return tabDetailScope != null ? tabDetailScope.getTabDetailBean() : tabDetailBean;
    }

    /**
     * Get the pre-configured app infos of a folder.
     *
     * @param folderId folder id
     * @return app infos, or null if there are none
     */
    public List<FolderCardInfo> getPreConfigureAppInfos(String folderId) {
        Logger2.i(TAG, "getPreConfigureAppInfos");
        ArrayList<HorizontalCardInfo> cardInfosOriginal = DatabaseHelper2.queryCards(folderId);
        if (CollectionUtils.isEmpty(cardInfosOriginal)) {
            return null;
        }
        ArrayList<FolderCardInfo> cardInfos =
                convertToAppInfos(filterCards(cardInfosOriginal, false, folderId, true));
        AppListReporter.reportPreConfig(cardInfos);
        return cardInfos;
    }

    /**
     * Get the cached tab detail bean of a folder.
     *
     * @param folderId folder id
     * @return tab detail bean
     */
    public TabDetailBean getTabDetailBean(String folderId) {
        // Returns a new empty bean when no file exists, and otherwise whatever bean the file
        // holds.
        TabDetailBean tabDetailBean = new TabDetailBean();
        TabDetailScope tabDetailScope = new TabDetailCache().loadFromFile(folderId);
        return tabDetailScope != null ? tabDetailScope.getTabDetailBean() : tabDetailBean;
    }

    /**
     * Callback interface for updating application data in the folder each time.
     */
    public interface FolderUpdateListener {
        /**
         * Applications in the cell phone folder should refresh the update interface.
         */
        void onSuccess();

        /**
         * There is no data displayed.
         */
        void onFailure();
    }

    /**
     * Callback after refreshing all cells phone folders.
     */
    public class CloudFolderUpdateCallback implements RequestCallback {

        /**
         * Callback on success.
         *
         * @param req request bean
         * @param response Response of server
         */
        @Override
        public void onSuccess(RequestBean req, ResponseBean response) {
            // Every reply counts toward the total. After the first error, later replies skip
            // processing and only check whether the last reply has arrived, so that the failure
            // can be reported.
            mSuccessCount += 1;
            if (mErrorCount != 0) {
                notifyFailure();
                return;
            }
            if (response.getResponseCode() != 0) {
                Logger2.i(TAG, "failed: " + response.getResponseCode());
                mErrorCount++;
                notifyFailure();
                return;
            }
            if (response.getRtnCode() != 0
                    || !(response instanceof DetailResponse)) {
                Logger2.i(TAG, "get app list failed " + response.getResponseType());
                mErrorCount++;
                notifyFailure();
                return;
            }
            // The URI stays "" when the request is not a DetailRequest, and the cards are then
            // saved under that key.
            String uri = "";
            if (req instanceof DetailRequest) {
                uri = ((DetailRequest) req).getUri();
            }
            DetailResponse detailResponse = (DetailResponse) response;
            List<TabDetailBean> tabDetailBeans = detailResponse.getLayoutData();
            if (CollectionUtils.isEmpty(tabDetailBeans)) {
                Logger2.i(TAG, "data is null from server 2, uri=" + uri);
                notifySuccess();
                return;
            }
            // Overwrites the shared mTabDetailBean with the last bean in the layout list.
            for (TabDetailBean tabDetailBean : tabDetailBeans) {
                mTabDetailBean = tabDetailBean;
            }
            ArrayList<HorizontalCardInfo> horizontalCardInfoList = mTabDetailBean.getDataList();
            if (CollectionUtils.isEmpty(horizontalCardInfoList)) {
                Logger2.i(TAG, " data list is null from server");
                notifySuccess();
                return;
            }
            ArrayList<HorizontalCardInfo> horizontalCardInfos
                    = filterCards(horizontalCardInfoList, true, uri, true);
            if (CollectionUtils.isEmpty(horizontalCardInfos)) {
                Logger2.i(TAG, "after filter, app list is null from server");
                notifySuccess();
                return;
            }

            ArrayList<HorizontalCardInfo> horizontalCardInfosLimit = limitDisplayCount(horizontalCardInfos);
            Logger2.i(TAG, uri + " info after handle size is " + horizontalCardInfosLimit.size());

            // Saves with backup and timestamp, then flags the folder so that the next
            // refreshFromCache reports code 0 for this new data.
            saveCardList(mTabDetailBean, uri, horizontalCardInfosLimit);
            OaidConfig.getInstance()
                    .putBoolean("refresh_data_to_new_in_" + uri, true);
            ArrayList<FolderCardInfo> folderCardInfos = new ArrayList<>();
            for (HorizontalCardInfo horizontalCardInfo : horizontalCardInfosLimit) {
                FolderCardInfo folderCardInfo = horizontalCardInfo.convertToFolderCardInfo();
                folderCardInfos.add(folderCardInfo);
            }
            AppListReporter.report(folderCardInfos);
            notifySuccess();
            Logger2.i(TAG, "get app list success " + response.getResponseType()
                    + " size=" + folderCardInfos.size());
        }

        /**
         * Callback on failure.
         *
         * @param req request bean
         * @param resp Response of server
         */
        @Override
        public void onFailure(RequestBean req, ResponseBean resp) {
            onSuccess(req, resp);
        }

        /**
         * Fires only when the reply count equals the size of CategoryMapper.getCategoryIds().
         * Example: with 3 categories, the third reply calls onSuccess if no error was counted and
         * onFailure if one was.
         */
        private void notifySuccess() {
            int size = CategoryMapper.getCategoryIds().size();
            Logger2.d(TAG, "continuityFolderSize:" + size);
            if (mSuccessCount == size && mListener != null) {
                if (mErrorCount == 0) {
                    mListener.onSuccess();
                } else {
                    mListener.onFailure();
                }
            }
        }

        /**
         * Reports failure only when the last reply has arrived, so an early error does not end the
         * update before all replies are in.
         */
        private void notifyFailure() {
            int size = CategoryMapper.getCategoryIds().size();
            if (mSuccessCount == size && mListener != null) {
                mListener.onFailure();
            }
        }
    }

    public class PreConfigAppDetailCallback implements RequestCallback {
        /**
         * Callback on success of server.
         *
         * @param req request bean
         * @param resp Response of server
         */
        @Override
        public void onSuccess(RequestBean req, ResponseBean resp) {
            // The flag is set first, even on failure, so that handlePreConfigCache knows this side
            // has returned.
            String uri = ((PreConfigAppDetailRequest) req).getUri();
            if (mPreConfigCallbackFlag == null) {
                mPreConfigCallbackFlag = new ConcurrentHashMap<>();
            }
            mPreConfigCallbackFlag.put(uri, true);

            if (mPreConfigCards == null) {
                mPreConfigCards = new ConcurrentHashMap<>();
            }
            // On failure the stored details are removed, so replaceOffPreConfigApps falls back to
            // the server cards.
            if (resp.getResponseCode() != 0) {
                Logger2.e(TAG,
                        "PreConfigAppDetailCallBack failed, ResponseCode = " + resp.getResponseCode());
                mPreConfigCards.remove(uri);
                handlePreConfigCache(uri, resp.getResponseCode());
                return;
            }
            if (resp.getRtnCode() != 0
                    || !(resp instanceof PreConfigAppDetailResponse)) {
                Logger2.e(TAG, "PreConfigAppDetailCallBack failed, RtnCode = " + resp.getRtnCode());
                mPreConfigCards.remove(uri);
                handlePreConfigCache(uri, resp.getRtnCode());
                return;
            }
            PreConfigAppDetailResponse preConfigResp = (PreConfigAppDetailResponse) resp;
            ArrayList<HorizontalCardInfo> cardInfos = preConfigResp.getPreConfigAppList();
            // An empty reply stores an empty list and merges with code 1002; a non-empty one
            // replaces the folder's preconfig details and merges with code 0.
            if (CollectionUtils.isEmpty(cardInfos)) {
                // 以空数据替换
                mPreConfigCards.put(uri, new ArrayList<>());
                handlePreConfigCache(uri, 1002);
            } else {
                // 替换此文件夹预置卡片数据
                mPreConfigCards.put(uri, preConfigResp.getPreConfigAppList());
                handlePreConfigCache(uri, 0);
            }
        }

        /**
         * Callback when failure of server.
         *
         * @param req request bean
         * @param resp Response of server
         */
        @Override
        public void onFailure(RequestBean req, ResponseBean resp) {
            onSuccess(req, resp);
        }
    }
}
