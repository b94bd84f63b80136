package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

/**
 * Drops the cards the launcher folder cannot show. Show type 0, the launcher's default, takes
 * every card; any other show type asks for installable apps only, so no-APK cards (card types
 * 11 and 12) are dropped.
 */
public class SourceTypeFilter extends CardFilter {
    private final int sourceType;

    public SourceTypeFilter(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public boolean matches(HorizontalCardInfo cardInfo) {
        if (sourceType == 0) {
            return false;
        }
        return cardInfo.getCtype() == HorizontalCardInfo.CTYPE_NO_APK_AUTH
                || cardInfo.getCtype() == HorizontalCardInfo.CTYPE_NO_APK_UNAUTH;
    }
}
