package com.huawei.hifolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Icon files in Glide's disk cache. An icon's token is the name of the file Glide writes for the
 * icon URL when it downloads the original data (ImageLoader.loadImageFile), so a token found here
 * needs no download.
 */
public final class IconFileUtils {
    private static final String TAG = "IconFileUtils";

    /**
     * Suffix of the first (only) value file of a Glide disk cache entry.
     */
    private static final String ENTRY_SUFFIX = ".0";

    private IconFileUtils() {
    }

    /**
     * The token of the icon at url: the SHA-256 hex of Glide's data cache key for it, plus ".0";
     * null for an empty url.
     */
    public static String getIconToken(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            new GlideUrl(url).updateDiskCacheKey(digest);
            EmptySignature.obtain().updateDiskCacheKey(digest);
            return Util.sha256BytesToHex(digest.digest()) + ENTRY_SUFFIX;
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(TAG, "getIconToken: no SHA-256");
            return null;
        }
    }

    /**
     * The cache file for the token; it may not exist. Null without a context or cache directory.
     */
    public static File getIconFile(String iconToken) {
        if (iconToken == null || AppContextHolder.getInstance().getContext() == null) {
            return null;
        }
        File cacheDir = Glide.getPhotoCacheDir(AppContextHolder.getInstance().getContext());
        return cacheDir == null ? null : new File(cacheDir, iconToken);
    }
}
