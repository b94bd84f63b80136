package com.huawei.hifolder;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Glide request builders for an image URL, as still image or GIF; null without a context.
 */
final class GlideBuilders {
    private GlideBuilders() {
    }

    static RequestBuilder createBuilder(Context context, String url, boolean skipMemory) {
        return context == null ? null : Glide.with(context).load(url).skipMemoryCache(skipMemory);
    }

    static RequestBuilder createGifBuilder(Context context, String url, boolean skipMemory) {
        return context == null ? null : Glide.with(context).asGif().load(url).skipMemoryCache(skipMemory);
    }
}
