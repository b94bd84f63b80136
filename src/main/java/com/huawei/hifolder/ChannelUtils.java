package com.huawei.hifolder;

import android.content.Context;

/**
 * The distribution channel sent with store requests.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    /**
     * The setting ext.channel, or null (then the parameter is left out of the request).
     */
    public static String getExtChannel(Context context) {
        return ConfigProvider.get("ext.channel");
    }
}
