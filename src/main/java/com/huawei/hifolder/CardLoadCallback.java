package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

import java.util.List;

/**
 * Results of AppDetailMoreManager.load: the more-apps page is either one banner card or a page of
 * list cards; a failed request reports its HTTP status.
 */
public interface CardLoadCallback {
    void onBannerLoaded(String folderType, HorizontalCardInfo cardInfo);

    void onListLoaded(String folderType, List<HorizontalCardInfo> cardInfos, int pageNum, boolean hasNextPage);

    void onLoadFailed(int errorCode);
}
