package com.huawei.hifolder;

/**
 * 解决问题链接
 */
public class TroubleshootingLinks {
    /**
     * 获取 url
     *
     * @param slug slug
     * @return url
     */
    public static String troubleshootingUrl(String slug) {
        // Appends the slug as the fragment of a fixed troubleshooting page address.
        return "https://github.com/google/gson/blob/main/Troubleshooting.md#" + slug;
    }
}
