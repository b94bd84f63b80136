package com.huawei.hifolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Loads images through Glide: into views, or as the cached original file.
 */
public final class ImageLoader {
    private static final String TAG = "ImageLoader";

    private ImageLoader() {
    }

    /**
     * Downloads the image at url into Glide's disk cache and returns the cached file, or null on
     * failure. Blocks, so it must not run on the main thread.
     */
    public static File loadImageFile(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context.getApplicationContext()).downloadOnly().load(url).submit().get();
        } catch (ExecutionException e) {
            Logger2.warn(TAG, "loadImageFile failed: " + e.getClass().getSimpleName());
        } catch (InterruptedException e) {
            Logger2.warn(TAG, "loadImageFile interrupted");
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "loadImageFile error: " + e.getClass().getSimpleName());
        }
        return null;
    }

    /**
     * Shows the image at url in the view; the drawable named placeholderName shows while it loads
     * and when it fails.
     */
    public static void loadImage(ImageView view, String url, String placeholderName) {
        if (view == null) {
            return;
        }
        request(view, url, placeholderName).into(view);
    }

    /**
     * As loadImage; centerCrop fills the view and crops, otherwise the whole image fits in it.
     */
    public static void displayImage(ImageView view, String url, boolean centerCrop, String placeholderName) {
        if (view == null) {
            return;
        }
        RequestBuilder<Drawable> builder = request(view, url, placeholderName);
        builder = centerCrop ? builder.centerCrop() : builder.fitCenter();
        builder.into(view);
    }

    private static RequestBuilder<Drawable> request(ImageView view, String url,
            String placeholderName) {
        Context context = view.getContext();
        RequestOptions options = new RequestOptions();
        int placeholder = TextUtils.isEmpty(placeholderName) ? 0
                : context.getResources().getIdentifier(placeholderName, "drawable", context.getPackageName());
        if (placeholder != 0) {
            // a Drawable, not the id: Glide resolves ids through appcompat, which this build lacks
            options = options.placeholder(context.getDrawable(placeholder)).error(context.getDrawable(placeholder));
        }
        return Glide.with(context).load(url).apply(options);
    }
}
