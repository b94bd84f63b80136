package com.huawei.hifolder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the fallback image URL into a view whose first image failed.
 */
final class ImageFallbackManager {
    private static final ImageFallbackManager INSTANCE = new ImageFallbackManager();

    static ImageFallbackManager getInstance() {
        return INSTANCE;
    }

    void load(ImageView view, String url) {
        if (view != null) {
            Glide.with(view).load(url).into(view);
        }
    }
}
