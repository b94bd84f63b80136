/*
 * Supplies a folder's app cards, page by page, to a ContinuityDetailListener from the tab-detail
 * cache and from detail requests to the server. startRequest maps the folder type, may answer page
 * 1 at once from the local cache, and always sends a DetailRequest, whose reply is handled in
 * onSuccess or onFailure. The reply is saved to the local cache, filtered, and cut into page-sized
 * batches by handlePageData and buildPageInfos. Three static maps keyed by folder type are shared
 * by every instance: cards already handed out, filtered server cards still waiting, and a page-2
 * backup of the waiting cards.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.RequestCallback;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.detail.DetailRequest;
import com.huawei.hifolder.detail.DetailResponse;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.detail.cache.TabDetailCacheManager;
import com.huawei.hifolder.detail.cache.TabDetailScope;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * dataSource, request net and setListener
 */
public class ContinuityDetailPolicy implements RequestCallback {
    private static final String TAG = "ContinuityDetailPolicy";

    /**
     * Cards already handed to the listener, per folder type; buildPageInfos appends each new batch
     * to it, so it holds every page so far, not just the last one.
     */
    private static final ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>> MEMORY_CACHE = new ConcurrentHashMap<>();
    /**
     * Filtered server cards not yet moved into MEMORY_CACHE, per folder type; page 1 clears it for
     * all folder types before new cards are added.
     */
    private static final ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>> MEMORY_SERVER_CACHE = new ConcurrentHashMap<>();
    /**
     * Copy of a folder's waiting cards, taken at a page-2 build while this map is empty; a later
     * page-2 build for that folder reads it back and empties the map.
     */
    private static final ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>> BACKUP_MEMORY_SERVER_CACHE = new ConcurrentHashMap<>();

    /**
     * Stored flag: false once page 1 was answered from the local cache, true when page 1 must come
     * from the server; buildPageInfos reads it on page 2, defaulting to true.
     */
    private static final String FIRST_PAGE_DATA_IS_NEW = "first_page_data_is_new";

    /**
     * Replaced by each startRequest; it is used as a divisor, so a page size of 0 throws
     * ArithmeticException once remainders are taken.
     */
    private int mPageSize =4;

    /**
     * True when page 1 has to be answered by the server reply; while false, page-1 server cards
     * are only stored and no page-1 result is sent.
     */
    private boolean mIsLastRequest = false;

    /**
     * Set when the local cache holds under two pages; from then on each successful reply with
     * layout data clears MEMORY_CACHE for all folder types before it is used, and it stays set for
     * this instance.
     */
    private boolean bServerFetchOnce = false;

    /**
     * Last failure code from updateFailedReason: 0 on success, otherwise the response or return
     * code; it starts at -1000 before any reply.
     */
    private int mFailedReason = -1000;

    /**
     * Cleared after a local-cache answer, so later replies still update the caches but reach no
     * listener until setListener is called again.
     */
    private ContinuityDetailListener mListener;

    /**
     * Stores the filtered server batch, then either holds it back (page 1 while mIsLastRequest is
     * false, returning null) or builds the next list of cards for the listener.
     */
    private ArrayList<HorizontalCardInfo> handlePageData(String folderType, ArrayList<HorizontalCardInfo> data,
                                                         boolean hasNextPage, int pageIndex) {
        FolderLog.debug(TAG, "page index is " + pageIndex);

        cacheServerInfos(pageIndex, folderType, data);

        if (pageIndex == 1 && !mIsLastRequest) {
            FolderLog.warn(TAG, "page is 1 , handler data in next time");
            return null;
        }

        return buildPageInfos(folderType, hasNextPage, pageIndex);
    }

    /**
     * Moves waiting server cards into the folder's handed-out list and returns the whole
     * handed-out list. With more pages to come, only enough cards move to make the total a
     * multiple of the page size when none are duplicates; the rest wait in MEMORY_SERVER_CACHE. On
     * the last page every waiting card is moved.
     */
    private ArrayList<HorizontalCardInfo> buildPageInfos(String folderType, boolean hasNextPage, int pageIndex) {
        // On page 2 after a local-cache page 1, the handed-out lists of all folder types are
        // dropped, so the server cards build the list afresh.
        if (pageIndex == 2 && !PreferenceStore.getInstance().getBoolean(FIRST_PAGE_DATA_IS_NEW, true)) {
            MEMORY_CACHE.clear();
            FolderLog.info(TAG, "getInfosToCalling MEMORY_CACHE.clear()!");
        }

        ArrayList<HorizontalCardInfo> launcherInfoList = MEMORY_CACHE.get(folderType);

        int launcherListSize = 0;
        if (CollectionUtils.isEmpty(launcherInfoList)) {
            launcherInfoList = new ArrayList<>();
        } else {
            launcherListSize = launcherInfoList.size();
        }

        ArrayList<HorizontalCardInfo> sourceList = getSourceListFromServerCache(folderType, pageIndex);

        int sourceListSize = 0;
        if (!CollectionUtils.isEmpty(sourceList)) {
            sourceListSize = sourceList.size();
        } else {
            sourceList = new ArrayList<>();

            FolderLog.warn(TAG, "source list should have something");
        }

        FolderLog.info(TAG, "launcherListSize is " + launcherListSize + ", sourceListSize is " + sourceListSize);

        if (hasNextPage) {
            if (launcherListSize + sourceListSize > mPageSize) {
                // Example with page size 4: 8 handed out and 7 waiting give 15, remainder 3, so
                // the first 4 waiting cards move and 3 stay for the next page.
                int removeLastCount = (launcherListSize + sourceListSize) % mPageSize;

                ArrayList<HorizontalCardInfo> removeInfoList = new ArrayList<>();
                // If the remainder exceeds the waiting count (6 handed out, 1 waiting: remainder
                // 3), the bound is negative and nothing moves.
                for (int i = 0; i < sourceListSize - removeLastCount; i++) {
                    HorizontalCardInfo info = sourceList.get(i);
                    removeInfoList.add(info);
                }
                sourceList.removeAll(removeInfoList);

                // handle removeAppsList
                mergeUniqueApps(launcherInfoList, removeInfoList);
            } else {
                // handle sourceList
                mergeUniqueApps(launcherInfoList, sourceList);
                sourceList.clear();
            }
        } else {
            // handle sourceList
            mergeUniqueApps(launcherInfoList, sourceList);
            sourceList.clear();
        }

        // removeInfoList don't need to cache in MEMORY_SERVER_CACHE, only MEMORY_CACHE
        MEMORY_SERVER_CACHE.put(folderType, sourceList);
        MEMORY_CACHE.put(folderType, launcherInfoList);

        FolderLog.warn(TAG, "after add to target source list size is :" + sourceList.size());
        return launcherInfoList;
    }

    /**
     * Turns each card into an AppInfo; null or empty input gives an empty list, never null.
     */
    private ArrayList<AppInfo> convertToAppInfos(List<HorizontalCardInfo> horizontalCardInfoList) {
        ArrayList<AppInfo> appCardInfoArrayList = new ArrayList<>();
        if (CollectionUtils.isEmpty(horizontalCardInfoList)) {
            FolderLog.info(TAG, "source list is null!");
        } else {
            for (HorizontalCardInfo horizontalCardInfo : horizontalCardInfoList) {
                appCardInfoArrayList.add(horizontalCardInfo.convertToAppCardInfo());
            }
        }
        return appCardInfoArrayList;
    }

    /**
     * Merges a raw server page into the folder's cached TabDetailScope: page 1 first empties the
     * scope's card list, later pages keep it and add the new cards after it. The combined list
     * becomes the bean's data list and the scope is saved; a missing scope is replaced by a new
     * one.
     */
    private void saveTabDetailToCache(int pageIndex, String folderType, TabDetailBean tabDetailBean,
            ArrayList<HorizontalCardInfo> horizontalCardInfoArrayList) {
        ArrayList<HorizontalCardInfo> appInfoList = new ArrayList<>();
        TabDetailScope tabDetailCache = TabDetailCacheManager.getInstance().getScope(folderType);
        if (tabDetailCache != null) {
            if (pageIndex == 1) {
                tabDetailCache.getCardInfoList().clear();
            }
            appInfoList.addAll(tabDetailCache.getCardInfoList());
            FolderLog.warn(TAG, "all data from cache size is " + appInfoList.size());
        } else {
            FolderLog.warn(TAG, "tab detail scope from cache is null");
            tabDetailCache = new TabDetailScope();
        }
        appInfoList.addAll(horizontalCardInfoArrayList);
        tabDetailBean.setDataList(appInfoList);
        tabDetailCache.setTabDetailBean(tabDetailBean);
        TabDetailCacheManager.getInstance().saveScope(tabDetailCache, folderType);
    }

    /**
     * Adds a filtered server batch to the folder's waiting list. Page 1 clears the map for every
     * folder type; when no waiting list exists, the given list itself is stored, so later pages
     * append into that same list object.
     */
    private void cacheServerInfos(int pageIndex, String folderType,
                                  ArrayList<HorizontalCardInfo> horizontalCardInfoArrayList) {
        if (pageIndex == 1) {
            MEMORY_SERVER_CACHE.clear();
        }

        ArrayList<HorizontalCardInfo> serverCardInfoList = MEMORY_SERVER_CACHE.get(folderType);
        if (CollectionUtils.isEmpty(serverCardInfoList)) {
            FolderLog.info(TAG, "server cache is null!");

            serverCardInfoList = horizontalCardInfoArrayList;
        } else {
            FolderLog.info(TAG, "get infos from server before add , size is " + serverCardInfoList.size());

            serverCardInfoList.addAll(horizontalCardInfoArrayList);
        }

        FolderLog.info(TAG, "get infos from server after add  , size is : " + serverCardInfoList.size());
        MEMORY_SERVER_CACHE.put(folderType, serverCardInfoList);
    }

    /**
     * A non-zero response code wins; otherwise a DetailResponse with return code 0 gives 0, and
     * anything else gives its return code.
     */
    private void updateFailedReason(ResponseBean responseBean) {
        mFailedReason = responseBean.getResponseCode();
        if (mFailedReason != 0) {
            return;
        }
        if (responseBean.getRtnCode() == 0 && (responseBean instanceof DetailResponse)) {
            mFailedReason = 0;
        } else {
            mFailedReason = responseBean.getRtnCode();
        }
    }

    /**
     * Asks the server for one page of the folder, sized by getMaxResults; the reply comes back to
     * this object as its RequestCallback.
     */
    private void requestDetailPage(String folderType, int pageIndex) {
        Context context =  LauncherConfig.getInstance().getContext();
        DetailRequest request = new DetailRequest(context);
        request.setReqPageNum(pageIndex);
        request.setUri(folderType);
        request.setMaxResults(getMaxResults());
        RequestSender.send(request, this);
    }

    /**
     * Answers page 1 from the cached tab detail when, after filtering, it holds at least two
     * pages; otherwise it marks page 1 for the server. The answer is trimmed to whole pages and
     * stored as the handed-out list. A null bean changes nothing, leaving mIsLastRequest as it
     * was.
     */
    private void loadFromLocalCache(String folderType, TabDetailScope tabDetailScope) {
        String mapRecommendType = mapFolderType(folderType);
        TabDetailBean tabDetailBean = tabDetailScope.getTabDetailBean();

        if (tabDetailBean != null) {
            ArrayList<HorizontalCardInfo> horizontalCardInfoArrayList = tabDetailBean.getDataList();

            CardListResult appGroupBean = new CardListResult();
            appGroupBean.setFolderType(mapRecommendType);
            appGroupBean.setHasNextPage(true);
            appGroupBean.setPageIndex(1);
            AppFilterChain chain = AppFilterChain.create();
            chain.addFilter(new ExposureCollector(false));
            chain.addFilter(new DownloadedAppFilter());
            chain.addFilter(new CardTypeThreeFilter());
            chain.addFilter(new HorizontalCardType11Filter());
            chain.addFilter(new CardTypeTwelveFilter());
            chain.addFilter(new FolderTypeFilter(mapRecommendType, true));
            ArrayList<HorizontalCardInfo> tempHorizontalCardInfoList = (ArrayList<HorizontalCardInfo>) chain.filter(horizontalCardInfoArrayList);
            if (!CollectionUtils.isEmpty(tempHorizontalCardInfoList)) {
                ArrayList<AppInfo> appInfoArrayList = new ArrayList<>();

                for (HorizontalCardInfo tempHorizontalCardInfo : tempHorizontalCardInfoList) {
                    appInfoArrayList.add(tempHorizontalCardInfo.convertToAppCardInfo());
                }

                //Is there less than 2 pages of data?
                if (appInfoArrayList.size() < mPageSize * 2) {
                    FolderLog.info(TAG, "data from file size is too little, must request server!");
                    // Less than 2 pages of data, indicating that data needs to be requested from the server
                    mIsLastRequest = true;
                    PreferenceStore.getInstance().putBoolean(FIRST_PAGE_DATA_IS_NEW, true);
                    bServerFetchOnce = true;
                    return;
                }

                // Example with page size 4 on a phone: 19 cards give defSize 16, remainder 0, all
                // 16 kept; 10 cards give defSize 10, remainder 2, so 8 are kept.
                int defSize = Math.min(appInfoArrayList.size(), getMaxResults());
                int lackCount = defSize % mPageSize;

                FolderLog.warn(TAG, "info size is " + defSize + " ,lack num is " + lackCount);

                ArrayList<AppInfo> appInfoList = new ArrayList<>();
                ArrayList<HorizontalCardInfo> filterInfoArrayList = new ArrayList<>();
                for (int i = 0; i < defSize - lackCount; i++) {
                    appInfoList.add(appInfoArrayList.get(i));
                    filterInfoArrayList.add(tempHorizontalCardInfoList.get(i));
                }

                MEMORY_CACHE.put(mapRecommendType, filterInfoArrayList);
                appGroupBean.setAppInfoList(appInfoList);
                appGroupBean.setCardInfoList(filterInfoArrayList);
                PreferenceStore.getInstance().putBoolean(FIRST_PAGE_DATA_IS_NEW, false);
                // The false flag marks this as the local-cache answer; dropping the listener stops
                // the server reply for this request from reporting again.
                mListener.onResult(this, 0, appGroupBean, false);
                mListener = null;
            } else {
                // No data in the local cache. Continue to obtain data from the server
                mIsLastRequest = true;
                PreferenceStore.getInstance().putBoolean(FIRST_PAGE_DATA_IS_NEW, true);
                FolderLog.warn(TAG, "data from file is empty after filter, go to server! folderType=" + mapRecommendType);
            }
        }
    }

    /**
     * merge unique app list
     *
     * @param finalAppList finalAppList
     * @param appList      appList
     */
    private void mergeUniqueApps(ArrayList<HorizontalCardInfo> finalAppList, ArrayList<HorizontalCardInfo> appList) {
        // Adds, in order, each non-null card whose package name is not yet in finalAppList;
        // duplicates within appList are dropped too, since earlier additions are checked.
        for (HorizontalCardInfo app : appList) {
            if (app == null) {
                continue;
            }
            boolean isExit = false;
            for (HorizontalCardInfo info : finalAppList) {
                if (info != null && info.getPackageName().equals(app.getPackageName())) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {
                finalAppList.add(app);
            }
        }
    }

    /**
     * Cards asked for per request: 32 on a tablet or an unfolded foldable, 16 otherwise;
     * loadFromLocalCache also caps page 1 at this count.
     */
    private int getMaxResults() {
        if (DeviceTypeUtils.isTablet() || (DeviceTypeUtils.isFoldable() && DeviceTypeUtils.isUnfolded())) {
            return 32;
        }
        return 16;
    }

    /**
     * Returns the folder's waiting list, or a new empty list if none. On page 2 with an empty
     * backup and waiting cards, a copy is saved; a later page-2 call for the same folder uses that
     * copy instead and clears the backup for all folders.
     */
    private ArrayList<HorizontalCardInfo> getSourceListFromServerCache(String folderType, int pageIndex) {
        ArrayList<HorizontalCardInfo> sourceList = MEMORY_SERVER_CACHE.get(folderType);
        if (sourceList == null) {
            sourceList = new ArrayList<>();
        }

        if (pageIndex == 2 && BACKUP_MEMORY_SERVER_CACHE.size() == 0 && sourceList.size() > 0) {
            BACKUP_MEMORY_SERVER_CACHE.put(folderType, new ArrayList<>(sourceList));

            FolderLog.info(TAG, "back MEMORY_SERVER_CACHE in page 2 for " + folderType);
        } else if (pageIndex == 2 && BACKUP_MEMORY_SERVER_CACHE.containsKey(folderType)) {
            sourceList = BACKUP_MEMORY_SERVER_CACHE.get(folderType);
            BACKUP_MEMORY_SERVER_CACHE.clear();

            FolderLog.info(TAG, "get BACKUP_MEMORY_SERVER_CACHE in page 2 for " + folderType);
        } else {
            FolderLog.debug(TAG, "getSourceListFromServerCache");
        }

        return sourceList;
    }

    /**
     * Outside China the recommend folder is served as the app folder; every other type passes
     * through unchanged.
     */
    private String mapFolderType(String folderType) {
        if ("hiFolderRecommend".equals(folderType)
                && !HomeCountryUtils.isChina()) {
            folderType = "hiFolderApp";
        }
        return folderType;
    }

    /**
     * The top folder is the recommend folder in China and the app folder elsewhere; it decides
     * whether onSuccess adds the folder-type filter.
     */
    private boolean isTopAppFolder(String folderType) {
        String topAppFolderId;
        if (HomeCountryUtils.isChina()) {
            topAppFolderId = "hiFolderRecommend";
        } else {
            topAppFolderId = "hiFolderApp";
        }
        return topAppFolderId.equals(folderType);
    }

    /**
     * Finds a handed-out card by app id in the folder's MEMORY_CACHE list; the first match wins,
     * and an empty id, an empty list or no match gives null.
     */
    HorizontalCardInfo getAppInfoFromCache(String folderType, String appId) {
        FolderLog.debug(TAG, "get app info from cache ");
        if (StringUtils.isEmpty(appId)) {
            return null;
        }

        String mapRecommendType = mapFolderType(folderType);
        ArrayList<HorizontalCardInfo> cacheInfoList = MEMORY_CACHE.get(mapRecommendType);

        if (CollectionUtils.isEmpty(cacheInfoList)) {
            FolderLog.info(TAG, " infos in cache is null ");
            return null;
        }

        int size = cacheInfoList.size();
        HorizontalCardInfo cacheInfo = null;
        for (int i = 0; i < size; i++) {
            HorizontalCardInfo obj = cacheInfoList.get(i);
            if (appId.equals(obj.getAppid())) {
                cacheInfo = obj;
                FolderLog.debug(TAG, " get infos from cache success ");
                break;
            }
        }
        return cacheInfo;
    }

    /**
     * Returns the folder's handed-out list itself, not a copy, so changes to it change the cache;
     * null for an empty type or an empty list.
     */
    List<HorizontalCardInfo> getCachedInfos(String folderType) {
        FolderLog.debug(TAG, "get app info from cache ");
        if (StringUtils.isEmpty(folderType)) {
            return null;
        }

        String mapRecommendType = mapFolderType(folderType);
        ArrayList<HorizontalCardInfo> cacheInfoList = MEMORY_CACHE.get(mapRecommendType);

        if (CollectionUtils.isEmpty(cacheInfoList)) {
            FolderLog.info(TAG, " infos in cache is null ");
            return null;
        }
        return cacheInfoList;
    }

    /**
     * Empties all three static maps, for every folder type and every instance.
     */
    void clearAllCaches() {
        MEMORY_CACHE.clear();
        MEMORY_SERVER_CACHE.clear();
        BACKUP_MEMORY_SERVER_CACHE.clear();
    }

    /**
     * Handles both success and failure replies. Page and folder come from the DetailRequest; any
     * other request type falls back to folder "0" and page 0.
     */
    @Override
    public void onSuccess(RequestBean request, ResponseBean response) {
        String folderType = "0";
        int pageIndex = 0;
        if (request instanceof DetailRequest) {
            DetailRequest detailRequest = (DetailRequest) request;
            pageIndex = detailRequest.getReqPageNum();
            folderType = detailRequest.getUri();
        }

        updateFailedReason(response);
        FolderLog.warn(TAG, " data list from server : " + folderType + ", page index is :" + pageIndex + ", mFailedReason is " + mFailedReason);

        // Only a DetailResponse with return code 0 is read as data; anything else goes to
        // notifyError with the failure code.
        if (response.getRtnCode() == 0 && response instanceof DetailResponse) {
            // Filled first from the current handed-out list, so the early returns below report the
            // cards given so far.
            ArrayList<AppInfo> appInfoArrayList = convertToAppInfos(MEMORY_CACHE.get(folderType));

            CardListResult appGroupBean = new CardListResult();
            appGroupBean.setFolderType(folderType);
            appGroupBean.setPageIndex(pageIndex);
            appGroupBean.setAppInfoList(appInfoArrayList);
            appGroupBean.setCardInfoList(MEMORY_CACHE.get(folderType));
            appGroupBean.setFailedReason(mFailedReason);

            DetailResponse detailResponse = (DetailResponse) response;
            boolean hasNextPage = detailResponse.getHasNextPage() == 1;
            FolderLog.info(TAG, " more recommend hasNextPage " + hasNextPage);
            appGroupBean.setHasNextPage(hasNextPage);

            List<TabDetailBean> tabDetailBeanList = detailResponse.getLayoutData();
            if (CollectionUtils.isEmpty(tabDetailBeanList)) {
                FolderLog.warn(TAG, "data is null from server, folderType " + folderType);
                notifyListener(appGroupBean, pageIndex);
                return;
            }

            if (bServerFetchOnce) {
                FolderLog.info(TAG, " clear data ,add new data");
                MEMORY_CACHE.clear();
            }
            TabDetailBean tabDetailBean = new TabDetailBean();
            // When several beans come back, only the last one is used.
            for (TabDetailBean item : tabDetailBeanList) {
                tabDetailBean = item;
            }

            ArrayList<HorizontalCardInfo> horizontalCardInfoArrayList = tabDetailBean.getDataList();
            if (CollectionUtils.isEmpty(horizontalCardInfoArrayList)) {
                FolderLog.warn(TAG, "tabDetailBean dataList is null, folderType " + folderType + " ,pageIndex  " + pageIndex);

                notifyListener(appGroupBean, pageIndex);
                return;
            }

            FolderLog.warn(TAG, " get app list success before filter size is : " + horizontalCardInfoArrayList.size());
            // The raw server page is cached before conversion and filtering, so loadFromLocalCache
            // filters it again on a later page 1.
            saveTabDetailToCache(pageIndex, folderType, tabDetailBean, horizontalCardInfoArrayList);

            FolderCardConverter.convert(horizontalCardInfoArrayList);

            // firstly, filter the common elements
            AppFilterChain chain = AppFilterChain.create();
            chain.addFilter(new ExposureCollector(true));
            chain.addFilter(new DownloadedAppFilter());
            chain.addFilter(new CardTypeThreeFilter());
            chain.addFilter(new HorizontalCardType11Filter());
            chain.addFilter(new CardTypeTwelveFilter());
            ArrayList<HorizontalCardInfo> tempHorizontalCardInfoList = (ArrayList<HorizontalCardInfo>) chain.filter(horizontalCardInfoArrayList);
            // Non-top folders wait 100 ms, then keep only cards matching this folder type; an
            // interrupt is logged and filtering goes on.
            if (!isTopAppFolder(folderType)) {
                FolderLog.info(TAG, "judgeIsTopAppFolder is cloudFolder. uri = " + folderType);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    FolderLog.error(TAG, "InterruptedException " + folderType);
                }
                // If it is not a top-level folder, use a different filter chain
                chain = AppFilterChain.create();
                chain.addFilter(new FolderTypeFilter(folderType, false));
                tempHorizontalCardInfoList = (ArrayList<HorizontalCardInfo>) chain.filter(tempHorizontalCardInfoList);
            }

            if (CollectionUtils.isEmpty(tempHorizontalCardInfoList)) {
                FolderLog.info(TAG, " data list is null after filter");

                notifyListener(appGroupBean, pageIndex);
                return;
            }

            FolderLog.warn(TAG, "get app list success " + response.getResponseType() + "after filter size=" + tempHorizontalCardInfoList.size());

            // On page 1 with mIsLastRequest false this is null, so the result carries an empty app
            // list and no cards, and notifyListener sends nothing.
            ArrayList<HorizontalCardInfo> horizontalCardInfoList = handlePageData(folderType, tempHorizontalCardInfoList, hasNextPage, pageIndex);
            ArrayList<AppInfo> appInfoList = convertToAppInfos(horizontalCardInfoList);
            appGroupBean.setAppInfoList(appInfoList);
            appGroupBean.setCardInfoList(horizontalCardInfoList);

            FolderLog.warn(TAG, "get app list success from " + folderType + " size is " + (CollectionUtils.isEmpty(appInfoList) ? 0 : appInfoList.size()));

            notifyListener(appGroupBean, pageIndex);
        } else {
            FolderLog.info(TAG, "get app list failed " + response.getResponseType() + " when request page " + pageIndex);
            notifyError(folderType, pageIndex, mFailedReason);
        }
    }

    /**
     * Failures take the same path; the return code and response type decide whether the reply is
     * read as data or reported as an error.
     */
    @Override
    public void onFailure(RequestBean request, ResponseBean response) {
        onSuccess(request, response);
    }

    /**
     * If a listener is set but this object is no longer in the ListenerRegistry map, the reply is
     * dropped and every cache is cleared. Otherwise the listener gets the result flagged true,
     * except for page 1 while the local cache is still answering it.
     */
    protected void notifyListener(CardListResult appGroupBean, int pageIndex) {
        ConcurrentHashMap<RequestCallback, TabDetailCallback> requestCallbackTabDetailCallbackConcurrentHashMap = ListenerRegistry.getInstance().getCallbackMap();

        if (mListener != null && !requestCallbackTabDetailCallbackConcurrentHashMap.containsKey(this)) {
            FolderLog.info(TAG, "data is invalid");
            clearAllCaches();
            return;
        }

        // If it is a local cache of the first page of data, not inform and continue requesting a server.
        if (mListener != null && (pageIndex != 1 || mIsLastRequest)) {
            mListener.onResult(this, 0, appGroupBean, true);
        }
    }

    /**
     * loadFromLocalCache calls the listener without a null check, so it must be set before
     * startRequest.
     */
    public void setListener(ContinuityDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * Reports a failed page with code -1, no next page and the failure reason; nothing happens
     * without a listener.
     */
    protected void notifyError(String folderType, int pageIndex, int failedReason) {
        if (mListener != null) {
            CardListResult appGroupBean = new CardListResult();
            appGroupBean.setPageIndex(pageIndex);
            appGroupBean.setHasNextPage(false);
            appGroupBean.setFolderType(folderType);
            appGroupBean.setFailedReason(failedReason);
            mListener.onResult(this, -1, appGroupBean, true);
        }
    }

    /**
     * Returns the cached tab detail for the mapped folder type, or null when the scope or its bean
     * is missing.
     */
    TabDetailBean getCachedTabDetailBean(String folderType) {
        TabDetailScope cacheScope = TabDetailCacheManager.getInstance().getScope(mapFolderType(folderType));
        if (cacheScope == null) {
            FolderLog.info(TAG, "tab detail cache is null!");
            return null;
        }
        if (cacheScope.getTabDetailBean() == null) {
            FolderLog.info(TAG, "tab detail cache is null!");
            return null;
        }
        return cacheScope.getTabDetailBean();
    }

    /**
     * pageSize must be positive. On page 1 the local cache is tried first; with no scope, the
     * server reply is marked as the page-1 answer. A server request is then sent for every page,
     * even after a local answer.
     */
    public void startRequest(String folderType, int pageIndex, int pageSize) {
        String tempFolderType = mapFolderType(folderType);
        mPageSize = pageSize;

        if (pageIndex == 1) {
            TabDetailScope tabDetailScope = TabDetailCacheManager.getInstance().getScope(tempFolderType);
            if (tabDetailScope != null) {
                loadFromLocalCache(tempFolderType, tabDetailScope);
            } else {
                //local cache is null, request server
                mIsLastRequest = true;
                PreferenceStore.getInstance().putBoolean(FIRST_PAGE_DATA_IS_NEW, true);
                FolderLog.warn(TAG, "data from file is null ,go to server! folderType=" + tempFolderType);
            }
        }

        requestDetailPage(tempFolderType, pageIndex);
    }
}
