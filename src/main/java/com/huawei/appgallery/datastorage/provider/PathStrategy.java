package com.huawei.appgallery.datastorage.provider;

import android.net.Uri;

import java.io.File;

/**
 * Strategy for mapping between {@link File} and {@link Uri}.
 */
interface PathStrategy {
    /**
     * Return the {@link File} that the given {@link Uri} represents, or null if it cannot be resolved.
     */
    File getFileForUri(Uri uri);
}
