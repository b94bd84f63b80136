package com.huawei.hifolder.detail;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.HomeCountryUtils;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.RecommendCallback;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TabDetailManager to get app detail info
 */
public class TabDetailManager implements RecommendCallback {
    private static TabDetailManager INSTANCE = new TabDetailManager();

    /**
     * Raw map from each per-request policy object to its callback. ConcurrentHashMap rejects null
     * values, so requestTabDetail needs a non-null callback.
     */
    private final ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap<>();

    public static TabDetailManager getInstance() {
        return INSTANCE;
    }

    private void notifyFailure(TabDetailCallback tabDetailCallback) {
        if (tabDetailCallback != null) {
            tabDetailCallback.onFailure();
        }
    }

    /**
     * Get App Info
     *
     * @param category category type
     * @param detailID app detail id
     * @return HorizontalCardInfo AppInfo Object
     */
    public HorizontalCardInfo getCardFromCache(String category, String detailID) {
        // Each call builds a fresh policy that only reads the cache. No request is sent.
        return new TabDetailPolicy().getAppInfoFromCache(category, detailID);
    }

    /**
     * Get App Info
     *
     * @param category category type
     * @param packageName app package name
     * @return AppInfo AppInfo Object
     */
    public AppInfo getAppInfo(String category, String packageName) {
        // An empty package name returns null before any cache lookup.
        if (StringUtils.isEmpty(packageName)) {
            return null;
        }

        HorizontalCardInfo horizontalCardInfo = new TabDetailPolicy().getAppInfoFromCache(category, packageName);
        if (horizontalCardInfo == null) {
            Logger2.info("TabDetailMgr", "can not get data from cache!");
            return null;
        }
        // Only these five fields are copied into the returned AppInfo.
        AppInfo item = new AppInfo();
        item.setAppId(horizontalCardInfo.getAppid());
        item.setAppName(horizontalCardInfo.getName());
        item.setPackageName(horizontalCardInfo.getPackageName());
        item.setDetailId(horizontalCardInfo.getDetailId());
        item.setFlyerUrl(horizontalCardInfo.getFlyerUrl());
        return item;
    }

    /**
     * Get CardInfos from memory cache
     *
     * @param type String category type
     * @return ArrayList App Info List
     */
    public ArrayList<HorizontalCardInfo> getCards(String type) {
        // The cache key is the home country plus "_afterfilter"; for example, "CN" gives
        // "CN_afterfilter".
        String country = HomeCountryUtils.getHomeCountry() + "_afterfilter";
        return new TabDetailPolicy().getInfosFromCache(type, country);
    }

    /**
     * Get TabDetailBean Info
     *
     * @param type String category type
     * @return TabDetailBean object
     */
    public TabDetailBean getTabDetail(String type) {
        return new TabDetailPolicy().getTabDetailFromCache(type);
    }

    /**
     * onLoaded
     *
     * @param policy TabDetailPolicy object
     * @param errorCode int error code
     * @param infos List
     */
    @Override
    public void onLoaded(TabDetailPolicy policy, int errorCode, List<AppInfo> infos) {
        // A null or unregistered policy gets no callback, so its result or failure is dropped.
        TabDetailCallback cb =
                (policy != null) && pendingCallbacks.containsKey(policy) ? (TabDetailCallback) pendingCallbacks.get(
                        policy) : null;
        if (errorCode == 0) {
            if (cb != null) {
                cb.onSuccess(infos);
            }
        } else {
            notifyFailure(cb);
        }
        // The entry is removed after the first onLoaded, so a repeated onLoaded for the same
        // policy notifies nobody.
        if (cb != null) {
            pendingCallbacks.remove(policy);
        }
    }

    /**
     * Request tab detail from data cache or server
     *
     * @param category String category type
     * @param tabDetailCallback TabDetailCallback
     */
    public void requestTabDetail(String category, TabDetailCallback tabDetailCallback) {
        TabDetailPolicy policy = new TabDetailPolicy();
        // The callback and the map entry are set before getTabDetailData, so an onLoaded that
        // arrives synchronously still finds its callback.
        policy.setCallback(this);
        pendingCallbacks.put(policy, tabDetailCallback);
        policy.getTabDetailData(category);
    }

    /**
     * Drops the shared memory cache of tab details (used when the app data is cleared).
     */
    public void clearCache() {
        TabDetailPolicy.clearCache();
    }

    /**
     * TabDetailCallback For callback
     */
    public interface TabDetailCallback {
        void onFailure();

        void onSuccess(List<AppInfo> list);
    }
}
