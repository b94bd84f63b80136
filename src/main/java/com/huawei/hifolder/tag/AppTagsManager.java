/*
 * Fetches app tags from the store service through one shared instance and hands the result to a
 * single registered TagsCallback. requestTags sends an AppTagsRequest with this object as the
 * StoreCallback. onResponse ignores other request types, checks both result codes, and then calls
 * onTagsLoaded with a non-empty list or onError on failure. setListener must be called before the
 * response arrives, because a result that comes in with no listener is dropped.
 */
package com.huawei.hifolder.tag;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.CollectionUtils;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.NetworkUtil;
import com.huawei.hifolder.RequestSender;
import com.huawei.hifolder.StoreCallback;

import java.util.List;

public class AppTagsManager implements StoreCallback {

    private static final AppTagsManager INSTANCE = new AppTagsManager();
    /**
     * Holds only one listener. Setting a new one replaces the old one, and null stops all
     * callbacks.
     */
    private TagsCallback listener;

    public static AppTagsManager getInstance() {
        return INSTANCE;
    }

    public void requestTags() {
        AppTagsRequest tagsRequest = new AppTagsRequest();
        // Each call sends a new request, so two calls can produce two callbacks.
        RequestSender.send(tagsRequest, this);
    }

    @Override
    public void onResponse(RequestBean reqBean, ResponseBean resBean) {
        if (reqBean instanceof AppTagsRequest) {
            // Success needs both codes to be 0. For example, rtnCode 0 with responseCode 1 goes to
            // the error branch.
            if (resBean.getRtnCode() == 0 && resBean.getResponseCode() == 0) {
                if (resBean instanceof AppTagsResponse) {
                    AppTagsResponse response = (AppTagsResponse) resBean;
                    List<Tags> tagsList = response.getTags();
                    // An empty list, or a success response that is not an AppTagsResponse, returns
                    // without calling either callback method.
                    if (CollectionUtils.isEmpty(tagsList)) {
                        return;
                    }
                    Logger2.info("AppTagsMgr", "tagList " + tagsList.size());
                    if (listener != null) {
                        listener.onTagsLoaded(tagsList);
                    }
                }
            } else {
                // The log includes the current network type so that failures can be told apart by
                // connectivity.
                Logger2.warn("AppTagsMgr",
                        "AppTagsRequest notifyResult "
                        + NetworkUtil.getNetworkType(LauncherConfig.getInstance().getContext())
                        + " , rtnCode : " + resBean.getRtnCode()
                        + " , response code : " + resBean.getResponseCode());
                if (listener != null) {
                    listener.onError();
                }
            }
        }
    }

    public void setListener(TagsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(RequestBean reqBean, ResponseBean resBean) {
        // DO NOTHING
    }

    public interface TagsCallback {
        void onError();

        void onTagsLoaded(List<Tags> tagsList);
    }
}
