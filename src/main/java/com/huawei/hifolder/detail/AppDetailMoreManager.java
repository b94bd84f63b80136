/*
 * Loads the app cards for a folder category, serving page 1 from static in-memory caches once a
 * card type is known and otherwise sending a DetailRequest whose response comes back through
 * onSuccess. The last tab of a response decides the path: a "hifolderlistcard" layout is filtered,
 * reported, appended to the list cache and dispatched with its page number, while any other layout
 * caches and dispatches only its first card as a banner. The card type in AppConfig is shared
 * state: 1 selects the list cache, 2 the banner cache, and 0 sends even page 1 to the server.
 * Results go to the one AppDetailCallback stored by the most recent loadData call, so a newer
 * caller replaces an older one.
 */
package com.huawei.hifolder.detail;

import android.content.Context;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.RequestCallback;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.AppConfig;
import com.huawei.hifolder.AppListReporter;
import com.huawei.hifolder.AppDetailCallback;
import com.huawei.hifolder.CardFilterChain;
import com.huawei.hifolder.CardTypeTwelveFilter;
import com.huawei.hifolder.CategoryMapper;
import com.huawei.hifolder.CollectionUtils;
import com.huawei.hifolder.DownloadedAppFilter;
import com.huawei.hifolder.ExposureCollector;
import com.huawei.hifolder.FolderTypeFilter;
import com.huawei.hifolder.HorizontalCardType11Filter;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.PackageFilter;
import com.huawei.hifolder.RequestSender;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AppDetailMoreManager to manage requests and cache of app detail
 */
public class AppDetailMoreManager implements RequestCallback {
    private static final String TAG = "AppDetailMoreMgr";

    /**
     * Static and keyed by alias, so cached pages are shared by every user of the singleton until
     * clearCache runs.
     */
    private static final ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>> cardListCache =
            new ConcurrentHashMap<>();

    /**
     * Holds one banner card per alias; a newer response replaces the old one.
     */
    private static final ConcurrentHashMap<String, HorizontalCardInfo> bannerCache = new ConcurrentHashMap<>();

    /**
     * Alias used when a response's URI is not among the category map values, so all unknown
     * categories share this one cache slot.
     */
    private static final String SERVICETYPE_ZERO = "0";

    /**
     * Minimum number of cached list cards that must survive filtering before the cache is served
     * instead of the server.
     */
    private static final int LISTCARD_FILTER_AFTER_SIZE = 3;

    private static final AppDetailMoreManager INSTANCE = new AppDetailMoreManager();

    /**
     * Set from the most recent successful response that carried layout data, and overwritten by
     * each such response.
     */
    private TabDetailBean currentTab;

    private int layoutId = -1;

    private String folderType;

    private AppDetailCallback callback;

    /**
     * A hit dispatches at once; a miss requests page 1, and the response refills this cache
     * through onSuccess.
     */
    private void loadBannerCache(String alias) {
        Logger2.info(TAG, "get Banner From Cache folderType " + alias);
        HorizontalCardInfo horizontalCardInfo = bannerCache.get(alias);
        if (horizontalCardInfo != null) {
            dispatchBanner(alias, horizontalCardInfo);
        } else {
            requestFromServer(alias, 1);
        }
    }

    private void cacheBanner(String alias, HorizontalCardInfo appInfo) {
        bannerCache.remove(alias);
        bannerCache.put(alias, appInfo);
    }

    /**
     * Appends the new page to what is already cached, so the cache grows across pages: 5 cached
     * cards plus a page of 4 stores 9. With nothing cached, the incoming list itself is stored.
     */
    private void cacheListCards(String alias, ArrayList<HorizontalCardInfo> appInfoList) {
        ArrayList<HorizontalCardInfo> allDataBeforeFilterData = new ArrayList<>();
        Logger2.info(TAG, "write detail cache to memory");
        List<HorizontalCardInfo> appList = cardListCache.get(alias);
        if (CollectionUtils.isEmpty(appList)) {
            Logger2.warn(TAG, "all data from cache after filter is null");
        } else {
            allDataBeforeFilterData.addAll(appList);
            allDataBeforeFilterData.addAll(appInfoList);
            appInfoList = allDataBeforeFilterData;
        }
        cardListCache.put(alias, appInfoList);
    }

    private void dispatchBanner(String folderType, HorizontalCardInfo horizontalCardInfo) {
        if (callback != null) {
            callback.onBannerLoaded(folderType, horizontalCardInfo);
        }
    }

    private void dispatchListCards(String alias, ArrayList<HorizontalCardInfo> appInfoList,
        int newCurrentPageNum, boolean hasNextPage) {
        if (callback != null) {
            callback.onListLoaded(alias, appInfoList, newCurrentPageNum, hasNextPage);
        }
    }

    private boolean isEmptyList(List list) {
        return (list == null) || list.isEmpty();
    }

    /**
     * Runs the same filter chain as the server path, except that ExposureCollector is built with
     * false. For example, 10 cached cards with 8 surviving are dispatched as page 1, while 2
     * survivors drop the cache entry and trigger a server request.
     */
    private void loadListCardCache(String alias) {
        Logger2.info(TAG, "get ListCard From Cache folderType " + alias);
        ArrayList<HorizontalCardInfo> appInfoList = cardListCache.get(alias);
        CardFilterChain cardFilterChain = CardFilterChain.create();
        cardFilterChain.addFilter(new ExposureCollector(false));
        cardFilterChain.addFilter(new DownloadedAppFilter());
        cardFilterChain.addFilter(new PackageFilter());
        cardFilterChain.addFilter(new HorizontalCardType11Filter());
        cardFilterChain.addFilter(new CardTypeTwelveFilter());
        cardFilterChain.addFilter(new FolderTypeFilter(alias, false));
        appInfoList = (ArrayList<HorizontalCardInfo>) cardFilterChain.filter(appInfoList);
        int filterSize = appInfoList == null ? 0 : appInfoList.size();
        Logger2.info(TAG, alias + " get listcard cache after filter is: " + filterSize);
        // Fewer than 3 surviving cards dispatches nothing from cache. Page 1 is requested from the
        // server instead, replacing what is cached for the alias.
        if (isEmptyList(appInfoList) || (appInfoList.size() < LISTCARD_FILTER_AFTER_SIZE)) {
            cardListCache.remove(alias);
            requestFromServer(alias, 1);
            return;
        }
        // Cached data is always reported as page 1 with no next page, even if the server had more
        // pages.
        boolean hasNextPage = false;
        dispatchListCards(alias, appInfoList, 1, hasNextPage);
    }

    /**
     * Any card type other than 1 or 2 only logs here, so the callback receives nothing.
     */
    private void loadCache(String alias) {
        if (AppConfig.getInstance().getCardType() == 1) {
            Logger2.info(TAG, "getListCardCache folderType " + alias);
            loadListCardCache(alias);
        } else if (AppConfig.getInstance().getCardType() == 2) {
            Logger2.info(TAG, "getBannerCache folderType " + alias);
            loadBannerCache(alias);
        } else {
            Logger2.debug(TAG, "getDataFromCache:" + alias);
        }
    }

    /**
     * Get the instance of AppDetailMoreManager
     *
     * @return AppDetailMoreManager Instance
     */
    public static AppDetailMoreManager getInstance() {
        return INSTANCE;
    }

    /**
     * Clear Cache
     */
    public void clearCache() {
        // The card type in AppConfig is not reset, so a later page-1 loadData still goes through
        // loadCache.
        cardListCache.clear();
        bannerCache.clear();
        layoutId = -1;
        folderType = null;
    }

    /**
     * Request failed
     *
     * @param failurecode  int error code
     */
    protected void dispatchError(int failurecode) {
        if (callback != null) {
            callback.onError(failurecode);
        }
    }

    @Override
    public void onFailure(RequestBean requestBean, ResponseBean responseBean) {
    }

    @Override
    public void onSuccess(RequestBean requestBean, ResponseBean responseBean) {
        // Defaults used when the request is not a DetailRequest: page 1 and the shared "0" alias.
        int reqPageNum = 1;
        String alias = SERVICETYPE_ZERO;
        if (requestBean instanceof DetailRequest) {
            DetailRequest request = (DetailRequest) requestBean;
            String serviceType = request.getUri();
            // A URI found among the category map values becomes the alias; any other URI falls
            // back to "0".
            alias = CategoryMapper.getCategoryMap().containsValue(serviceType) ? serviceType : SERVICETYPE_ZERO;
            reqPageNum = request.getReqPageNum();
        }

        // A nonzero response code is reported to the callback as the HTTP status code, not as the
        // response code.
        if (responseBean.getResponseCode() != 0) {
            Logger2.info(TAG, "get app list failed " + responseBean.getResponseType());
            dispatchError(responseBean.getHttpStatusCode());
            return;
        }

        if (responseBean.getRtnCode() == 0 && responseBean instanceof DetailResponse) {
            DetailResponse detailResp = (DetailResponse) responseBean;
            // The server marks a further page with 1; any other value means this is the last page.
            boolean hasNextPage = detailResp.getHasNextPage() == 1;
            Logger2.info(TAG, "uri " + alias + " data list from server hasNextPage:" + hasNextPage);
            List<TabDetailBean> layoutData = detailResp.getLayoutData();
            if (isEmptyList(layoutData)) {
                Logger2.info(TAG, "data is null from server, uri=" + alias);
                // An empty layout still dispatches, with a null list, so the caller learns the
                // page has no data.
                dispatchListCards(alias, null, reqPageNum, hasNextPage);
                return;
            }

            // the last tab of the response is the one that is used
            for (TabDetailBean tab : layoutData) {
                currentTab = tab;
            }
            // Layout id and folder type are recorded before the data list is checked, so they
            // change even when the method returns early below.
            AppDetailMoreManager.getInstance().setLayoutId(currentTab.getLayoutId());
            AppDetailMoreManager.getInstance().setFolderType(currentTab.getName());

            ArrayList<HorizontalCardInfo> dataList = currentTab.getDataList();
            // Returns without any callback, so the caller is not told about an empty card list.
            if (isEmptyList(dataList)) {
                Logger2.warn(TAG, " data list is null from server");
                return;
            }

            String layoutName = currentTab.getLayoutName();
            // The layout name chooses between list and banner handling; any other name is treated
            // as a banner.
            if ("hifolderlistcard".equals(layoutName)) {
                CardFilterChain cardFilterChain = CardFilterChain.create();
                cardFilterChain.addFilter(new ExposureCollector(true));
                cardFilterChain.addFilter(new DownloadedAppFilter());
                cardFilterChain.addFilter(new PackageFilter());
                cardFilterChain.addFilter(new HorizontalCardType11Filter());
                cardFilterChain.addFilter(new CardTypeTwelveFilter());
                cardFilterChain.addFilter(new FolderTypeFilter(alias, false));
                dataList = (ArrayList<HorizontalCardInfo>) cardFilterChain.filter(dataList);
                // If the filters remove every card, the method returns with no callback and
                // nothing is cached.
                if (isEmptyList(dataList)) {
                    Logger2.info(TAG, "after filter, app list is null from server");
                    return;
                }
                AppListReporter.report(dataList);

                Logger2.info(TAG, "get app list success " + responseBean.getResponseType() + " size=" + dataList.size());
                // Switching to card type 1 makes later page-1 loads read the list cache.
                AppConfig.getInstance().setCardType(1);
                // Caching happens before dispatch so the cache already holds this page when the
                // callback runs.
                cacheListCards(alias, dataList);
                dispatchListCards(alias, dataList, reqPageNum, hasNextPage);
            } else {
                // The card type is switched to banner before the first card is checked for null.
                AppConfig.getInstance().setCardType(2);
                // Only the first card of a banner layout is kept.
                HorizontalCardInfo appInfo = dataList.get(0);
                if (appInfo == null) {
                    return;
                }
                cacheBanner(alias, appInfo);
                dispatchBanner(alias, appInfo);
            }
        } else {
            // A nonzero rtnCode or an unexpected response type is reported as an error with the
            // HTTP status code.
            Logger2.info(TAG, "get app list failed " + responseBean.getResponseType());
            dispatchError(responseBean.getHttpStatusCode());
        }
    }

    /**
     * Request data from server
     *
     * @param folderType String request type
     * @param selectPageNum int page number
     */
    public void requestFromServer(String folderType, int selectPageNum) {
        Context context = LauncherConfig.getInstance().getContext();
        Logger2.info(TAG, "get Data From Server folderType " + folderType);
        // The folder type is passed to the constructor and also set as the URI, which onSuccess
        // maps back to the cache alias.
        DetailRequest request = new DetailRequest(context, folderType);
        request.setUri(folderType);
        request.setReqPageNum(selectPageNum);
        request.setMaxResults(DetailRequest.DEFAULT_MAX_CONTINUITY_RESULTS);
        // The response arrives later through onSuccess or onFailure on this singleton.
        RequestSender.send(request, this);
    }

    /**
     * Load data from cache or server
     *
     * @param folderType String request type
     * @param requestPageNumber int page number
     * @param getDataCallback AppDetailCallback
     */
    public void loadData(String folderType, int requestPageNumber, AppDetailCallback getDataCallback) {
        // Page 1 uses the cache only once a card type has been set by an earlier response. Later
        // pages always go to the server, and their responses are appended to the cache. For
        // example, loadData("x", 2, cb) requests page 2.
        this.callback = getDataCallback;
        if (requestPageNumber == 1 && AppConfig.getInstance().getCardType() != 0) {
            loadCache(folderType);
        } else {
            requestFromServer(folderType, requestPageNumber);
        }
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int id) {
        this.layoutId = id;
    }

    public String getFolderType() {
        return folderType;
    }

    public void setFolderType(String type) {
        this.folderType = type;
    }
}
