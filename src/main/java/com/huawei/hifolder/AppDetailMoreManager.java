/*
 * Loads cards for a folder from static in-memory caches or from the server and reports them to one
 * CardLoadCallback. load stores the listener and chooses between cache and server. Replies arrive
 * in onResponse, which filters and converts list layouts or takes the first card as a banner. It
 * then caches the result, sets AppState's display count to 1 or 2, and notifies the listener. That
 * display count decides which cache a later page-1 load reads. The caches are static, while the
 * listener, last tab bean and layout fields live on the singleton.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.detail.DetailRequest;
import com.huawei.hifolder.detail.DetailResponse;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理更多协同应用数据
 */
public class AppDetailMoreManager implements StoreCallback {

    private static final String TAG = "AppDetailMoreMgr";

    /**
     * Folder key used when the request is not a DetailRequest or its uri is not one of the map's
     * more-names.
     */
    private static final String DETAIL_UNDEFINED = "0";

    /**
     * Converted list cards per folder key; cacheList appends each new server page after what is
     * already held.
     */
    private static final ConcurrentHashMap<String, ArrayList<HorizontalCardInfo>> listCardCache = new ConcurrentHashMap<>();

    /**
     * At most one banner card per folder key; a new one replaces the old.
     */
    private static final ConcurrentHashMap<String, HorizontalCardInfo> bannerCache = new ConcurrentHashMap<>();

    private static final AppDetailMoreManager instance = new AppDetailMoreManager();

    /**
     * Set to the last TabDetailBean of the most recent successful response that had layout data.
     */
    private TabDetailBean tabDetail;

    /**
     * The single receiver of every callback; load replaces it, and callbacks are dropped while it
     * is null.
     */
    private CardLoadCallback listener;

    /**
     * -1 until a response with layout data sets it; reset returns it to -1.
     */
    private int layoutId = -1;

    private String layoutName;

    private void notifyBanner(String folderType, HorizontalCardInfo data) {
        // Reading the field once into a local means the null check and the call use the same
        // listener even if load swaps it meanwhile.
        CardLoadCallback callback = this.listener;
        if (callback != null) {
            callback.onBannerLoaded(folderType, data);
        }
    }

    private void notifyList(String folderType, ArrayList<HorizontalCardInfo> list, int pageNum, boolean hasNextPage) {
        CardLoadCallback callback = this.listener;
        if (callback != null) {
            callback.onListLoaded(folderType, list, pageNum, hasNextPage);
        }
    }

    private void loadBannerFromCache(final String folderType) {
        Logger2.info("AppDetailMoreMgr", "get Banner From Cache folderType " + folderType);
        HorizontalCardInfo cache = bannerCache.get(folderType);
        // A cache miss falls through to a page-1 server request.
        if (cache != null) {
            notifyBanner(folderType, cache);
        } else {
            requestFromServer(folderType, 1);
        }
    }

    private void loadFromCache(String folderType) {
        // Count 1 is set after a list response and 2 after a banner response; any other value only
        // logs, with no callback and no request.
        if (AppState.getInstance().getDisplayCount() == 1) {
            Logger2.info("AppDetailMoreMgr", "getListCardCache folderType " + folderType);
            loadListCardFromCache(folderType);
        } else if (AppState.getInstance().getDisplayCount() == 2) {
            Logger2.info("AppDetailMoreMgr", "getBannerCache folderType " + folderType);
            loadBannerFromCache(folderType);
        } else {
            Logger2.debug(TAG, "getDataFromCache:" + folderType);
        }
    }

    public static AppDetailMoreManager getInstance() {
        return instance;
    }

    /**
     * 从缓存中加载展示卡片数据
     */
    private void loadListCardFromCache(String folderType) {
        Logger2.info("AppDetailMoreMgr", "get ListCard From Cache folderType " + folderType);
        ArrayList<HorizontalCardInfo> cache = listCardCache.get(folderType);
        // Cached data is filtered again on read, with ExposureCollector(false) where server data uses
        // ExposureCollector(true).
        ArrayList<HorizontalCardInfo> filterCache = (ArrayList<HorizontalCardInfo>) AppFilterChain.create()
                .addFilter(new ExposureCollector(false))
                .addFilter(new DownloadedAppFilter())
                .addFilter(new CardTypeThreeFilter())
                .addFilter(new HorizontalCardType11Filter())
                .addFilter(new CardTypeTwelveFilter())
                .addFilter(new FolderTypeFilter(folderType, false))
                .filter(cache);
        Logger2.info(TAG, folderType + " get listcard cache after filter is: " + (filterCache == null ? 0
                : filterCache.size()));
        // Fewer than three cards after filtering asks the server for page 1 instead, replacing what
        // is cached for the folder. A cached list is always reported as page 1 with no next page.
        if (!isEmptyList(filterCache) && filterCache.size() >= 3) {
            notifyList(folderType, filterCache, 1, false);
        } else {
            listCardCache.remove(folderType);
            requestFromServer(folderType, 1);
        }
    }

    private boolean isEmptyList(List list) {
        // True for null as well as for an empty list.
        return list == null || list.isEmpty();
    }

    private void cacheBanner(String folderType, HorizontalCardInfo data) {
        // Replaces any banner already held for this folder.
        bannerCache.remove(folderType);
        bannerCache.put(folderType, data);
    }

    private void cacheList(String folderType, ArrayList<HorizontalCardInfo> dataList) {
        // Example: with 5 cached cards and a 4-card page, the folder ends up holding a new list of
        // 9, old cards first.
        ArrayList<HorizontalCardInfo> cacheList = new ArrayList<>();
        Logger2.info(TAG, "write detail cache to memory");
        ArrayList<HorizontalCardInfo> cache = listCardCache.get(folderType);
        // With nothing cached, the incoming list itself is stored rather than a merged list.
        if (ListUtils.isListEmpty(cache)) {
            Logger2.warn(TAG, "all data from cache after filter is null");
        } else {
            cacheList.addAll(cache);
            cacheList.addAll(dataList);
            dataList = cacheList;
        }
        listCardCache.put(folderType, dataList);
    }

    /**
     * Handles every server reply; the request supplies the folder key and page number, and the
     * response decides between list path, banner path, empty notice or error.
     */
    @Override
    public void onResponse(RequestBean requestBean, ResponseBean responseBean) {
        // Defaults used when the request is not a DetailRequest: folder "0" and page 1.
        String uri = DETAIL_UNDEFINED;
        int requestPageNum = 1;
        boolean hasNextPage = false;
        if (requestBean instanceof DetailRequest) {
            DetailRequest request = (DetailRequest) requestBean;
            uri = request.getUri();
            // An unknown uri is replaced by "0", so caching and callbacks then use "0" rather than
            // the folder that was requested.
            if (!CategoryMapper.getAltIdToMoreNameMap().containsValue(uri)) {
                uri = DETAIL_UNDEFINED;
            }
            requestPageNum = request.getReqPageNum();
        }
        // Success needs response code 0, return code 0 and a DetailResponse; any other reply goes
        // to notifyError with the HTTP status.
        if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0
                && (responseBean instanceof DetailResponse)) {
            DetailResponse detailResponse = (DetailResponse) responseBean;
            // Only the value 1 means another page exists.
            hasNextPage = detailResponse.getHasNextPage() == 1;
            Logger2.info(TAG, "uri " + uri + " data list from server hasNextPage:" + hasNextPage);
            List<TabDetailBean> layoutData = detailResponse.getLayoutData();
            if (isEmptyList(layoutData)) {
                Logger2.info(TAG, "data is null from server, uri=" + uri);
                // An empty layout still reaches the listener, as a null list with the requested
                // page number.
                notifyList(uri, null, requestPageNum, hasNextPage);
            } else {
                // loop through to get tab bean
                for (TabDetailBean tabBean : layoutData) {
                    // Each pass overwrites tabDetail, so when there are several tabs only the last
                    // one is used below.
                    tabDetail = tabBean;
                }
                // The layout id and name stay readable through the getters until reset or the next
                // response.
                AppDetailMoreManager.getInstance().setLayoutId(tabDetail.getLayoutId());
                AppDetailMoreManager.getInstance().setLayoutName(tabDetail.getName());
                ArrayList<HorizontalCardInfo> dataList = tabDetail.getDataList();
                if (isEmptyList(dataList)) {
                    // An empty data list only logs; the listener gets no callback.
                    Logger2.warn(TAG, " data list is null from server");
                } else if ("hifolderlistcard".equals(tabDetail.getLayoutName())) {
                    final ArrayList<HorizontalCardInfo> filterListData = (ArrayList<HorizontalCardInfo>) AppFilterChain.create()
                            .addFilter(new ExposureCollector(true))
                            .addFilter(new DownloadedAppFilter())
                            .addFilter(new CardTypeThreeFilter())
                            .addFilter(new HorizontalCardType11Filter())
                            .addFilter(new CardTypeTwelveFilter())
                            .addFilter(new FolderTypeFilter(uri, false))
                            .filter(dataList);
                    // If filtering leaves no cards, the method returns with nothing cached, no
                    // count change and no callback.
                    if (isEmptyList(filterListData)) {
                        Logger2.info(TAG, "after filter, app list is null from server");
                        return;
                    }
                    final ArrayList<HorizontalCardInfo> convertListCardInfoList =
                            FolderCardConverter.convert(filterListData);
                    Logger2.info(TAG, "get app list success " + responseBean.getResponseType() + " size="
                            + convertListCardInfoList.size());
                    // Count 1 sends the next page-1 load to the list cache.
                    AppState.getInstance().setDisplayCount(1);
                    // Later pages are appended to the same folder entry, so the list cache grows
                    // page by page.
                    cacheList(uri, convertListCardInfoList);
                    notifyList(uri, convertListCardInfoList, requestPageNum, hasNextPage);
                } else {
                    // The count becomes 2 before the null check, so even a null first card sends
                    // later page-1 loads to the banner cache.
                    AppState.getInstance().setDisplayCount(2);
                    // dataList is known to be non-empty here, so index 0 exists.
                    HorizontalCardInfo card = dataList.get(0);
                    if (card == null) {
                        return;
                    }
                    cacheBanner(uri, card);
                    notifyBanner(uri, card);
                }
            }
            // The success branch ends here so that notifyError is reached only for failed replies.
            return;
        }
        Logger2.info(TAG, "get app list failed " + responseBean.getResponseType());
        notifyError(responseBean.getHttpStatusCode());
    }

    /**
     * Leaves the AppState display count and the listener untouched.
     */
    public void reset() {
        // The caches are static, so clearing them affects every user of the manager; the next
        // page-1 load then misses and asks the server.
        listCardCache.clear();
        bannerCache.clear();
        layoutId = -1;
        layoutName = null;
    }

    @Override
    public void onProgress(RequestBean requestBean, ResponseBean responseBean) {
    }

    protected void notifyError(int errorCode) {
        CardLoadCallback callback = listener;
        if (callback != null) {
            callback.onLoadFailed(errorCode);
        }
    }

    /**
     * 从服务器请求数据
     */
    public void requestFromServer(String folderType, int pageNum) {
        // folderType is both the request's constructor argument and its uri, and onResponse reads
        // that uri back as the cache and callback key.
        Context context = AppContextHolder.getInstance().getContext();
        Logger2.info(TAG, "get Data From Server folderType " + folderType);
        DetailRequest detailRequest = new DetailRequest(context, folderType);
        detailRequest.setUri(folderType);
        detailRequest.setReqPageNum(pageNum);
        // Each request asks for at most 16 results, and the reply comes back to this singleton's
        // onResponse.
        detailRequest.setMaxResults(16);
        RequestSender.send(detailRequest, this);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getLayoutName() {
        return layoutName;
    }

    /**
     * CardLoadCallback 回调是在 load 函数使用时通知的
     */
    public void load(final String folderType, int pageNum, CardLoadCallback listener) {
        // Each call replaces the listener. Once the display count is nonzero, page 1 comes from
        // cache when it holds the folder, while later pages always go to the server.
        this.listener = listener;
        if (pageNum == 1) {
            // A display count of 0 skips the caches and asks the server for page 1.
            if (AppState.getInstance().getDisplayCount() != 0) {
                loadFromCache(folderType);
            } else {
                requestFromServer(folderType, pageNum);
            }
        } else {
            requestFromServer(folderType, pageNum);
        }
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }
}
