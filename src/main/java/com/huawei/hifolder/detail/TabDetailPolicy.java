/*
 * Loads a folder's recommended app list, from a static in-memory cache when a fresh entry exists
 * and otherwise from the server, whose reply comes back through this class's own RequestCallback
 * methods. getTabDetailData picks the path. The cache path and onSuccess both pass the cards
 * through exposure, downloaded-app and folder-type filters, map the survivors to AppInfo and hand
 * them to onAppListLoaded. That method notifies the RecommendCallback and then stores a
 * re-filtered copy under an "_afterfilter" key. Keys join the launcher package, folder type and
 * home country; only getTabDetailData sets the country used when responses are cached.
 */
package com.huawei.hifolder.detail;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.RequestCallback;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.AppFilterChain;
import com.huawei.hifolder.CategoryMapper;
import com.huawei.hifolder.DownloadedAppFilter;
import com.huawei.hifolder.ExposureCollector;
import com.huawei.hifolder.FolderCardConverter;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.FolderTypeFilter;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.RecommendCallback;
import com.huawei.hifolder.RequestSender;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TabDetailPolicy implements RequestCallback {

    private static final String TAG = "TabDetailPolicy";
    private RecommendCallback callback;
    /**
     * Static, so it is shared by every instance. The plain key holds the server bean with its
     * fetch time; the same key plus "_afterfilter" holds a filtered copy with time 0.
     */
    private static ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap();
    /**
     * Read only in getTabDetailData. onSuccess and onAppListLoaded use it to build their write
     * keys, so results are stored under the country read by the latest getTabDetailData call.
     */
    private String currentCountry;
    /**
     * Set either to the cached bean or to the last bean of a server reply; onAppListLoaded filters
     * its data list again.
     */
    private TabDetailBean tabDetailBean;

    /**
     * cachedTime is in System.currentTimeMillis units and is compared against the five-minute
     * window in isCacheValid.
     */
    public static class CacheEntry {
        TabDetailBean bean;
        long cachedTime;
    }

    private void loadAppListFromCache(String folderType, CacheEntry cacheEntry) {
        AppLogger.info(TAG, "get app list from cache : folderType " + folderType);
        tabDetailBean = cacheEntry.bean;

        AppFilterChain filterChain = AppFilterChain.create();
        filterChain.addFilter(new ExposureCollector(false));
        filterChain.addFilter(new DownloadedAppFilter());
        filterChain.addFilter(new FolderTypeFilter(folderType, false));
        ArrayList<HorizontalCardInfo> infos = (ArrayList<HorizontalCardInfo>)filterChain.filter(cacheEntry.bean.getDataList());
        // If the filters remove every card, a fresh entry still falls back to a network request.
        if (isListEmpty(infos)) {
            requestAppListFromServer(folderType);
            return;
        }
        // Unlike onSuccess, this path does not copy the flyer URL.
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (HorizontalCardInfo info : infos) {
            AppInfo app = new AppInfo();
            app.setAppId(info.getAppid());
            app.setVersionCode(info.getVersionCode());
            app.setAppName(info.getName());
            app.setPackageName(info.getPackageName());
            app.setIconUrl(info.getIcon());
            apps.add(app);
        }
        AppLogger.info(TAG, " app list size from cache : " + infos.size());
        onAppListLoaded(folderType, apps);
    }

    private void writeDetailToCache(String folderType, String country, long cacheTime, TabDetailBean bean) {
        AppLogger.info(TAG, "write detail cache to memory");
        if(bean == null) {
            AppLogger.info(TAG, "tab detail bean is null ,can not be written");
            return;
        }

        // Same key form as getTabDetailData; launcher package "p", folder "3" and country "CN"
        // give "p3CN".
        String cacheFolderType = buildCacheKey(folderType + country);
        cache.remove(cacheFolderType);
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.bean = bean;
        cacheEntry.cachedTime = cacheTime;
        cache.put(cacheFolderType, cacheEntry);
    }

    private void writeInfosToCache(String folderType, String country, ArrayList<HorizontalCardInfo> infos) {
        AppLogger.info(TAG, "write infos cache to memory");
        if(isListEmpty(infos)) {
            AppLogger.info(TAG, "horizontal info list is null");
            return;
        }

        String cacheFolderType = buildCacheKey(folderType + country);
        // The filtered copy is written only when the base entry exists, so onSuccess must have
        // cached a bean for this key first.
        CacheEntry cacheEntry = cache.get(cacheFolderType);
        if (cacheEntry == null) {
            AppLogger.info(TAG, "card info cache is null");
            return;
        }
        // setDataList is called on the bean returned by copy(), not on the cached bean, so the
        // base entry keeps its full list.
        TabDetailBean bean = cacheEntry.bean.copy();
        bean.setDataList(infos);

        CacheEntry tempCacheEntry = new CacheEntry();
        tempCacheEntry.bean = bean;
        // With time 0, isCacheValid would treat this entry as expired.
        tempCacheEntry.cachedTime = 0;

        cache.put(cacheFolderType + "_afterfilter", tempCacheEntry);
    }

    static void clearCache() {
        cache.clear();
    }

    private boolean isCacheValid(CacheEntry cacheEntry) {
        // 300000 ms is five minutes. An entry cached at 1000 is still valid when read at 301000
        // (difference exactly 300000) and stale at 301001.
        return System.currentTimeMillis() - cacheEntry.cachedTime <= 300000;
    }

    private boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    private String buildCacheKey(String key) {
        // Prefixing the launcher package keeps entries of different launchers apart in the shared
        // static map.
        return LauncherConfig.getInstance().getLauncherPackage() + key;
    }

    public void setCallback(RecommendCallback callback) {
        this.callback = callback;
    }

    public void getTabDetailData(String folderType) {
        AppLogger.info(TAG, "get Tab Detail Data: folderType " + folderType);
        currentCountry = HomeCountryUtils.getHomeCountry();
        String cacheFolderType = buildCacheKey(folderType + currentCountry);
        CacheEntry cacheEntry = cache.get(cacheFolderType);
        // A missing or expired entry goes to the server; an expired entry stays in the map until
        // it is overwritten.
        if(cacheEntry != null && isCacheValid(cacheEntry)) {
            AppLogger.info(TAG, "cache is valid");
            loadAppListFromCache(folderType, cacheEntry);
        } else {
            requestAppListFromServer(folderType);
        }
    }

    public void requestAppListFromServer(String folderType) {
        AppLogger.info(TAG, "get app list from server: folderType " + folderType);
        Context context = LauncherConfig.getInstance().getContext();
        DetailRequest request = new DetailRequest(context);
        // uri is set only when folderType is a value of the alt-id map. Otherwise the request
        // keeps its default, and onSuccess keys the result under "0".
        if (CategoryMapper.getAltIdToFolderNameMap().containsValue(folderType)) {
            request.setUri(folderType);
        }
        RequestSender.send(request, this);
    }

    /**
     * The callback fires first with code 0, even when appList is null. After that, tabDetailBean's
     * full list is filtered again and stored as the "_afterfilter" entry.
     */
    protected void onAppListLoaded(String folderType, ArrayList<AppInfo> appList) {
        if(callback != null) {
            callback.onLoaded(this, 0, appList);
        }
        // On an empty server reply tabDetailBean can still hold an earlier bean, which is then
        // filtered and written for this folder.
        if (tabDetailBean == null) {
            AppLogger.debug(TAG, "the recommend list data is null!");
            return;
        }

        AppFilterChain filterChain = AppFilterChain.create();
        filterChain.addFilter(new ExposureCollector(false));
        filterChain.addFilter(new DownloadedAppFilter());
        filterChain.addFilter(new FolderTypeFilter(folderType, false));
        ArrayList<HorizontalCardInfo> infos = (ArrayList<HorizontalCardInfo>) filterChain.filter(tabDetailBean.getDataList());
        writeInfosToCache(folderType, currentCountry, infos);
    }

    /**
     * folderType is an alternate id here. A known id maps to its side name; anything else maps to
     * "0", the key onSuccess uses for an unrecognised uri. The bean is returned even when its list
     * is empty.
     */
    TabDetailBean getTabDetailFromCache(String folderType) {
        //获取相应文件夹的数据
        String cacheFolder = CategoryMapper.getAltIdToFolderNameMap().containsKey(folderType)
                ? CategoryMapper.getSideNameByAltId(folderType) : "0";
        String cacheFolderType = buildCacheKey(cacheFolder + HomeCountryUtils.getHomeCountry());

        CacheEntry cacheEntry = cache.get(cacheFolderType);
        if (cacheEntry == null) {
            AppLogger.info(TAG, "tab detail cache is null!");
            return null;
        } else if (isListEmpty(cacheEntry.bean.getDataList())) {
            AppLogger.info(TAG, "tab detail data list is null!");
        }
        return cacheEntry.bean;
    }

    /**
     * The country is passed in rather than read. Returns the unfiltered list of the base entry, or
     * null when it is missing or empty.
     */
    ArrayList<HorizontalCardInfo> getInfosFromCache(String folderType, String country) {
        AppLogger.debug(TAG, "get infos build cache key cat : " + folderType + ", currentCountry : " + country);
        String cacheFolder = CategoryMapper.getAltIdToFolderNameMap().containsKey(folderType)
                ? CategoryMapper.getSideNameByAltId(folderType) : "0";
        String cacheFolderType = buildCacheKey(cacheFolder + country);
        CacheEntry cacheEntry = cache.get(cacheFolderType);
        if (cacheEntry == null) {
            AppLogger.info(TAG, "get infos build cache is null ");
            return null;
        } else if (isListEmpty(cacheEntry.bean.getDataList())) {
            AppLogger.info(TAG, "get infos build list is null ");
            return null;
        }

        AppLogger.debug(TAG, "get appinfos from cache success ");
        return cacheEntry.bean.getDataList();
    }

    /**
     * Uses the same key derivation as getTabDetailFromCache, then scans the unfiltered list for
     * the first matching app id; returns null if none matches.
     */
    HorizontalCardInfo getAppInfoFromCache(String folderType, String appId) {
        AppLogger.debug(TAG, "get app info from cache cat : " + folderType);
        if (TextUtils.isEmpty(appId)) {
            AppLogger.info(TAG, "app id is null! ");
            return null;
        }
        String cacheFolder = CategoryMapper.getAltIdToFolderNameMap().containsKey(folderType)
                ? CategoryMapper.getSideNameByAltId(folderType) : "0";
        String cacheFolderType = buildCacheKey(cacheFolder + HomeCountryUtils.getHomeCountry());
        CacheEntry cacheEntry = cache.get(cacheFolderType);
        if (cacheEntry == null) {
            AppLogger.info(TAG, " cache is null ");
            return null;
        } else if (isListEmpty(cacheEntry.bean.getDataList())) {
            AppLogger.info(TAG, " infos in cache is null ");
            return null;
        }
        //根据appid获取相应APP数据直接返回
        int size = cacheEntry.bean.getDataList().size();
        for (int i = 0; i < size; i++) {
            HorizontalCardInfo info = cacheEntry.bean.getDataList().get(i);
            if (appId.equals(info.getAppid())) {
                AppLogger.debug(TAG, " get infos from cache success ");
                return info;
            }
        }
        return null;
    }

    /**
     * -1 is the failure code and 0 the success code passed to onLoaded.
     */
    protected void notifyFailed() {
        if (callback != null) {
            callback.onLoaded(this, -1, null);
        }
    }

    @Override
    public void onSuccess(RequestBean requestBean, ResponseBean response) {
        // "0" is kept unless the request's uri is a known folder name, matching the fallback key
        // in the getters.
        String uri = "0";
        if (requestBean instanceof DetailRequest){
            DetailRequest request = (DetailRequest) requestBean;
            if (CategoryMapper.getAltIdToFolderNameMap().containsValue(request.getUri())){
                uri = request.getUri();
            }
        }
        // A non-zero return code, or a response of another type, reports failure without touching
        // the cache.
        if (!(response.getRtnCode() == 0 && response instanceof DetailResponse)){
            AppLogger.info(TAG, "get app list failed " + response.getResponseType());
            notifyFailed();
            return;
        }
        List<TabDetailBean> beans = ((DetailResponse) response).getLayoutData();
        if (isListEmpty(beans)) {
            AppLogger.info(TAG, "data is null from server 1, uri=" + uri);
            // An empty reply still goes through onAppListLoaded, so the callback gets code 0 with
            // a null list.
            onAppListLoaded(uri, (ArrayList<AppInfo>) null);
            return;
        }
        ArrayList<AppInfo> apps = new ArrayList<>();
        //拿到该项数据, 一直覆盖, 最后一个有效
        for(TabDetailBean bean : beans) {
            tabDetailBean = bean;
        }
        if (isListEmpty(tabDetailBean.getDataList())) {
            AppLogger.warn(TAG, " data list is null from server");
            onAppListLoaded(uri, (ArrayList<AppInfo>) null);
            return;
        }
        // The unfiltered bean is cached before filtering, so the base entry keeps every card from
        // the server.
        writeDetailToCache(uri,currentCountry,System.currentTimeMillis(),tabDetailBean);
        // The filter chain gets a new list instead of the bean's own list.
        ArrayList<HorizontalCardInfo> tmpList =  new ArrayList<>(tabDetailBean.getDataList());
        AppFilterChain filterChain = AppFilterChain.create();
        // Unlike the cache path and onAppListLoaded, this chain builds ExposureCollector with
        // true.
        filterChain.addFilter(new ExposureCollector(true));
        filterChain.addFilter(new DownloadedAppFilter());
        filterChain.addFilter(new FolderTypeFilter(uri, false));
        ArrayList<HorizontalCardInfo> tmp = (ArrayList<HorizontalCardInfo>) filterChain.filter(tmpList);
        if (isListEmpty(tmp)) {
            AppLogger.info(TAG, "after filter, app list is null from server");
            onAppListLoaded(uri, (ArrayList<AppInfo>) null);
            return;
        }

        for(HorizontalCardInfo info : tmp) {
            AppInfo app = new AppInfo();
            app.setAppId(info.getAppid());
            app.setVersionCode(info.getVersionCode());
            app.setAppName(info.getName());
            app.setPackageName(info.getPackageName());
            app.setIconUrl(info.getIcon());
            app.setFlyerUrl(info.getFlyerUrl());
            apps.add(app);
        }
        // Only server results are readied by FolderCardConverter; cache hits are not.
        FolderCardConverter.convertCards(apps);
        AppLogger.info(TAG, "get app list success " + response.getResponseType()
                + " size=" + apps.size());
        // onAppListLoaded then filters tabDetailBean again to write the "_afterfilter" entry.
        onAppListLoaded(uri, apps);
    }

    @Override
    public void onFailure(RequestBean requestBean, ResponseBean response) {
        // Both arguments are ignored; every transport failure gets the same -1 callback.
        notifyFailed();
    }
}
