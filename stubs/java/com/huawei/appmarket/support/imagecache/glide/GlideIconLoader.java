package com.huawei.appmarket.support.imagecache.glide;

import android.util.Log;

/**
 * Stand-in for the app market's icon-load reporter: it logs when an image load starts and how it
 * ended (the market's statistics service is not here).
 */
public final class GlideIconLoader {
    private static final GlideIconLoader INSTANCE = new GlideIconLoader();

    private GlideIconLoader() {
    }

    public static GlideIconLoader getInstance() {
        return INSTANCE;
    }

    public void onLoadStart(String url) {
        Log.d("GlideIconLoader", "load start " + url);
    }

    public void onLoadResult(String url, String type, String result) {
        Log.d("GlideIconLoader", "load result " + url + " type " + type + " result " + result);
    }
}
