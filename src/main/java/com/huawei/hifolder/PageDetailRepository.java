package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paged card lists of the side folders. Each page request runs on its own ContinuityDetailPolicy,
 * registered in ListenerRegistry until its result is handed to the caller; the cards themselves
 * are kept in the policies' shared caches.
 */
public class PageDetailRepository implements ContinuityDetailListener {
    private static final String TAG = "PageDetailRepository";

    private static final PageDetailRepository INSTANCE = new PageDetailRepository();

    /**
     * The apps last sent to the launcher, by folder uri.
     */
    private final ConcurrentHashMap<String, List<AppInfo>> appInfoMap = new ConcurrentHashMap<>();

    public static PageDetailRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Loads one page of a folder's cards; the callback gets it once, from the local cache or the
     * server.
     *
     * @param uri folder uri
     * @param page page index, from 1
     * @param pageSize cards per page
     * @param callback result callback
     */
    public void requestPage(String uri, int page, int pageSize, TabDetailCallback callback) {
        ContinuityDetailPolicy policy = new ContinuityDetailPolicy();
        policy.setListener(this);
        // Registered before the request starts, since page 1 may be answered from the cache at once.
        ListenerRegistry.getInstance().getCallbackMap().put(policy, callback);
        policy.startRequest(uri, page, pageSize);
    }

    @Override
    public void onResult(ContinuityDetailPolicy policy, int resultCode, CardListResult result, boolean isFromServer) {
        TabDetailCallback callback = ListenerRegistry.getInstance().getCallbackMap().remove(policy);
        if (callback == null) {
            Logger2.info(TAG, "no callback for result " + resultCode);
            return;
        }
        if (resultCode == 0) {
            callback.onSuccess(result, isFromServer);
        } else {
            callback.onFailure(result);
        }
    }

    /**
     * Remembers the apps sent to the launcher for a folder; a null list is not stored.
     *
     * @param uri folder uri
     * @param appInfos apps
     */
    public void saveCards(String uri, List<AppInfo> appInfos) {
        if (uri != null && appInfos != null) {
            appInfoMap.put(uri, appInfos);
        }
    }

    public ConcurrentHashMap<String, List<AppInfo>> getAppInfoMap() {
        return appInfoMap;
    }

    /**
     * The cards handed out so far for a folder, or null.
     *
     * @param uri folder uri
     * @return cards
     */
    public List<HorizontalCardInfo> getCachedCards(String uri) {
        return new ContinuityDetailPolicy().getCachedInfos(uri);
    }

    /**
     * The stored tab detail of a folder, or null.
     *
     * @param uri folder uri
     * @return tab detail
     */
    public TabDetailBean getTabDetailBean(String uri) {
        return new ContinuityDetailPolicy().getCachedTabDetailBean(uri);
    }

    /**
     * A card handed out for a folder, by app id, or null.
     *
     * @param uri folder uri
     * @param appId app id
     * @return card
     */
    public HorizontalCardInfo getCardInfo(String uri, String appId) {
        return new ContinuityDetailPolicy().getAppInfoFromCache(uri, appId);
    }
}
