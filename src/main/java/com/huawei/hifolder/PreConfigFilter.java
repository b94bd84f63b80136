package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Used on fresh server and preset lists of one folder, which are matched against each other by
 * app id: drops cards without an app id and every repeat of an app id already kept in the same
 * pass. The ids seen are forgotten when the chain resets the filter.
 */
public class PreConfigFilter extends CardFilter {
    private final String uri;

    private final Set<String> keptAppIds = new HashSet<>();

    public PreConfigFilter(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean matches(HorizontalCardInfo cardInfo) {
        String appId = cardInfo.getAppid();
        if (TextUtils.isEmpty(appId)) {
            Logger2.info("PreConfigFilter", uri + " drops a card without app id");
            return true;
        }
        return !keptAppIds.add(appId);
    }

    @Override
    public void reset() {
        keptAppIds.clear();
    }
}
